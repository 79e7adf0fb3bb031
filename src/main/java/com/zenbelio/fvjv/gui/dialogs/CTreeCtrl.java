/*
 * Tree view whose nodes are addressed by comma-delimited path strings such as "DEFAULT_ROOT,A,B",
 * with node storage delegated to CTreeCtrlModel and drawing to CTreeCtrlRenderer. AddNode,
 * RemoveNode and GetNode pass paths to the model, which normalises them first. The control also
 * remembers one startup path: LoadPage reads it from CRhinoProperties and selects it, the
 * selection listener keeps it equal to the latest lead selection, and SavePage writes it back. The
 * listener is registered by LoadPage, so the path follows user selections only after LoadPage has
 * run.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class CTreeCtrl extends JTree implements TreeSelectionListener
{
    public static final String DEFAULT_ROOT_LABEL           = "DEFAULT_ROOT";

    /**
     * Property key under which the startup path is stored and read.
     */
    public static final String DATA_KEY_STARTUP_TREE_PATH   = "StartupTreePath";

    private CTreeCtrlModel      m_jModel;
    private CTreeCtrlRenderer   m_jRenderer;
    /**
     * Formatted path of the last lead selection, or the value loaded from properties. It is null
     * until one of those sets it.
     */
    private String              m_sStartupPath;

    public CTreeCtrl(boolean bShowRoot)
    {
        this(bShowRoot, DEFAULT_ROOT_LABEL);
    }

    public CTreeCtrl(boolean bShowRoot, String sRootLabel)
    {
        InitModel(sRootLabel);
        InitRenderer();
        setRootVisible(bShowRoot);
        setShowsRootHandles(true);
    }

    private void InitModel(String sRootLabel)
    {
        // Start Model.
        m_jModel = new CTreeCtrlModel(new DefaultMutableTreeNode(sRootLabel));
        setModel(m_jModel);
    }

    private void InitRenderer()
    {
        // Let super class set default rendering icons.
        m_jRenderer = new CTreeCtrlRenderer();
        setCellRenderer(m_jRenderer);
    }

    public void LoadPage(CRhinoProperties aUserProps)
    {
        // Select the saved startup path, or the first row if it can't be found.
        boolean bSelectionSet = false;

        if(aUserProps != null)
        {
            // Read with an empty default. An empty path makes GetTreePath return null, which leads
            // to the row-0 fallback below.
            String sStartupPath = aUserProps.GetValue(DATA_KEY_STARTUP_TREE_PATH, "");
            if(sStartupPath != null)
            {
                m_sStartupPath = sStartupPath;
            }
        }

        if(m_sStartupPath != null)
        {
            TreePath jTreePath = GetTreePath(m_sStartupPath);
            // GetTreePath has expanded every matched level. The target itself is then collapsed,
            // selected and scrolled into view.
            if(jTreePath != null)
            {
                // Collapse Node.
                collapsePath(jTreePath);

                // Select Item.
                setSelectionPath(jTreePath);

                // Scroll to make visible.
                scrollPathToVisible(jTreePath);

                bSelectionSet = true;
            }
        }

        if(bSelectionSet == false)
        {
            setSelectionRow(0);
        }

        // Added only after the initial selection, so that selection does not reach valueChanged
        // during loading.
        addTreeSelectionListener(this);
    }

    public void SavePage(CRhinoProperties aUserProps)
    {
        if(aUserProps != null)
        {
            // Writes the path tracked by valueChanged, which may still be null if nothing was
            // loaded or selected.
            aUserProps.SetValue(DATA_KEY_STARTUP_TREE_PATH, m_sStartupPath, "");
        }
    }

    /**
     * Returns the formatted path, or null when nothing is selected.
     */
    public String GetCurSelTreePath()                
    {
        TreePath jTreePath = this.getSelectionPath();
        if(jTreePath == null)
        {
            return null;
        }
        return FormatTreePath(jTreePath);
    }

    /**
     * TreePath.toString gives a bracketed list with comma-space separators, such as
     * "[DEFAULT_ROOT, A]". The model turns this into "DEFAULT_ROOT,A", the key format of its node
     * map.
     */
    public String FormatTreePath(TreePath jTreePath)
    {
        String sTreePath = null;
        if(jTreePath != null)
        {
            sTreePath = jTreePath.toString();
        }

        CTreeCtrlModel jModel = GetModel();
        if(jModel != null)
        {
            sTreePath = jModel.FormatTreePath(sTreePath);
        }

        return sTreePath;
    }

    public boolean AddNode(String sTreePath)
    {
        boolean             bAdded = false;

        CTreeCtrlModel      jModel = GetModel();

        if(jModel != null)
        {
            bAdded = jModel.AddNode(sTreePath);
        }

        return bAdded;
    }

    public boolean RemoveNode(TreePath jRemoveTreePath)
    {
        // Passes the bracketed toString form, which the model's formatting reduces to a map key.
        return RemoveNode(jRemoveTreePath.toString());
    }

    public boolean RemoveNode(String sRemoveTreePath)
    {
        boolean             bRemoved = false;

        CTreeCtrlModel      jModel = GetModel();

        if(jModel != null)
        { 
            bRemoved = jModel.RemoveNode(sRemoveTreePath);
        }

        return bRemoved;
    }

    public DefaultMutableTreeNode GetNode(String sTreePath)
    {
        DefaultMutableTreeNode jTreeNode = null;

        CTreeCtrlModel      jModel = GetModel();

        if(jModel != null)
        { 
            jTreeNode = jModel.GetNode(sTreePath);
        }

        return jTreeNode;
    }

    /**
     * Resolves a delimited path by searching each segment with JTree.getNextMatch, which matches
     * row text by prefix, ignoring case, starting from the row of the previous match. Each match
     * is expanded so its children become rows for the next search. The result belongs to the last
     * segment alone: a segment that finds nothing sets it to null, and the next segment searches
     * on from the last matched row. Only rows already shown, or revealed by these expansions, can
     * be found.
     */
    private TreePath GetTreePath(String sDelimitedPath)
    {
        TreePath jTreePath = null;

        int nRowCount = getRowCount();
        if((nRowCount > 0) && (sDelimitedPath != null) && (sDelimitedPath.length() > 0))
        {
            int nRow = 0;

            String [] sNodes = sDelimitedPath.split(CTreeCtrlModel.DELIMITER);

            for(int nIdx = 0; nIdx < sNodes.length; nIdx++)
            {
                String sNode = sNodes[nIdx];
                if(sNode != null)
                {
                    sNode = sNode.trim();

                    jTreePath = getNextMatch(sNode, nRow, Position.Bias.Forward);
                    if(jTreePath != null)
                    {
                        // Expand Row.
                        expandPath(jTreePath);

                        // Now that we've expanded row, get row number to search again.
                        nRow = getRowForPath(jTreePath);
                    }
                }
            }
        }

        return jTreePath;
    }

    protected CTreeCtrlModel GetModel()
    {
        return m_jModel;
    }

    protected CTreeCtrlRenderer GetRenderer()
    {
        return m_jRenderer;
    }

    public void SetShowCellIcons(boolean bShow)
    {
        if(m_jRenderer != null)
        {
            m_jRenderer.SetShowCellIcons(bShow);
        }
    }

    //
    // Handle TreeSelectionListener interface methods.
    //

    @Override
    public void valueChanged(TreeSelectionEvent jEvent)
    {
        // Only the new lead path is used. When the selection is cleared it is null, and the
        // remembered path stays as it was.
        TreePath jOldTreePath = jEvent.getOldLeadSelectionPath();
        TreePath jNewTreePath = jEvent.getNewLeadSelectionPath();

        if(jNewTreePath != null)
        {
            m_sStartupPath = FormatTreePath(jNewTreePath);
        }
    }

    public void SetStartupPath(String sTreePath)
    {
        m_sStartupPath = sTreePath;
    }

    public String GetStartupPath()
    {
        return m_sStartupPath;
    }

    public void ExpandNode(String sTreePath)
    {
        TreePath rPath = GetTreePath(sTreePath);

        // A path that GetTreePath cannot resolve is only logged, and only when a debug logger
        // exists.
        if (null != rPath) {
            expandPath(rPath);
        } else if (CMainFrame.GetDebugLogger() != null) {
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
        }
    }

    public void SetSelectionPath(String sTreePath)
    {
        TreePath rPath = GetTreePath(sTreePath);

        if (null != rPath) {
            setSelectionPath(rPath);
        } else if (CMainFrame.GetDebugLogger() != null) {
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
        }
    }
}
