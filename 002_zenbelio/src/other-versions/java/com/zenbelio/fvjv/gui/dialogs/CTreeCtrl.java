package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/* +++TreeCtrl CTreeCtrl+++
Class used to maintain a JTree control and separate the model and renderer

---TreeCtrl CTreeCtrl--- */
public class CTreeCtrl extends JTree implements TreeSelectionListener
{
    /*  Public Constants  */
    public static final String DEFAULT_ROOT_LABEL = "DEFAULT_ROOT";
    /**
     * Property key under which the lead selected path is saved between sessions.
     */
    public static final String DATA_KEY_STARTUP_TREE_PATH = "StartupTreePath";

    /*  Private Member Variables  */
    private CTreeCtrlRenderer m_jRenderer;
    private CTreeCtrlModel m_jModel;
    private String m_sStartupPath;

    /* +++Ctor CTreeCtrl+++
    ###Desc###
    Constructor method for this object--prepares the class object by
    initializing its model and renderer.
    ###Parms###
    bShowRoot:boolean;Whether the root node is shown
    */
    public CTreeCtrl(boolean bShowRoot)
    {
        this(bShowRoot, DEFAULT_ROOT_LABEL);
    }
    /* ---Ctor CTreeCtrl--- */

    /* +++Ctor CTreeCtrl+++
    ###Desc###
    Constructor method for this object--prepares the class object by
    initializing its model and renderer.
    ###Parms###
    bShowRoot:boolean;Whether the root node is shown
    sRootLabel:String;Label of the root node
    */
    public CTreeCtrl(boolean bShowRoot, String sRootLabel)
    {
        super();

        InitModel(sRootLabel);

        InitRenderer();

        this.setRootVisible(bShowRoot);
        // Root handles stay on so top-level nodes can still be expanded when the root is hidden.
        this.setShowsRootHandles(true);
    }
    /* ---Ctor CTreeCtrl--- */

    private void InitModel(String sRootLabel)
    {
        m_jModel = new CTreeCtrlModel(new DefaultMutableTreeNode(sRootLabel));

        setModel(m_jModel);
    }

    private void InitRenderer()
    {
        m_jRenderer = new CTreeCtrlRenderer();
        setCellRenderer(m_jRenderer);
    }

    /**
     * Set CTreeCtrl to previously selected node
     *
     * @param aUserProps - CRhinoProperties
     */
    public void LoadPage(CRhinoProperties aUserProps)
    {
        boolean bSelectionSet = false;

        if (aUserProps != null)
        {
            // Retain previous tree selections
            String sStartupPath = aUserProps.GetValue(DATA_KEY_STARTUP_TREE_PATH, "");
            if (sStartupPath != null)
            {
                m_sStartupPath = sStartupPath;
            }
        }

        if (m_sStartupPath != null)
        {
            TreePath jTreePath = GetTreePath(m_sStartupPath);
            if (jTreePath != null)
            {
                // Collapsed first so the restored node is selected without its subtree left open.
                collapsePath(jTreePath);
                this.setSelectionPath(jTreePath);
                scrollPathToVisible(jTreePath);
                bSelectionSet = true;
            }
        }

        if (!bSelectionSet)
        {
            // Falls back to the first visible row when no saved path matches.
            this.setSelectionRow(0);
        }

        // Added after the initial selection, so restoring it does not count as a user change to
        // m_sStartupPath.
        addTreeSelectionListener(this);
    }

    /**
     * Save off the current tree path
     *
     * @param aUserProps - CRhinoProperties
     */
    public void SavePage(CRhinoProperties aUserProps)
    {
        if (aUserProps != null)
        {
            // Retain previous tree selections
            aUserProps.SetValue(DATA_KEY_STARTUP_TREE_PATH, m_sStartupPath, "");
        }
    }

    public String GetCurSelTreePath()
    {
        TreePath jTreePath = this.getSelectionPath();

        // Null when nothing is selected.
        return FormatTreePath(jTreePath);
    } // GetCurSelTreePath()


    public String FormatTreePath(TreePath jTreePath)
    {
        String sTreePath = null;

        if (jTreePath != null)
        {
            sTreePath = jTreePath.toString();
        }

        CTreeCtrlModel jModel = GetModel();

        if (jModel != null && sTreePath != null)
        {
            sTreePath = jModel.FormatTreePath(sTreePath);
        }

        return sTreePath;
    } // FormatTreePath()


    public boolean AddNode(String sTreePath, Icon rIcon)
    {
        boolean bAdded = false;
        CTreeCtrlModel jModel = GetModel();

        if (jModel != null)
        {
            bAdded = jModel.AddNode(sTreePath, rIcon);
        }

        return bAdded;
    } // AddNode()


    public boolean RemoveNode(TreePath jRemoveTreePath)
    {
        // Throws NullPointerException for a null path, unlike the String overload.
        return RemoveNode(jRemoveTreePath.toString());
    }


    public boolean RemoveNode(String sRemoveTreePath)
    {
        boolean bRemoved = false;

        CTreeCtrlModel jModel = GetModel();
        if (jModel != null)
        {
            bRemoved = jModel.RemoveNode(sRemoveTreePath);
        }

        return bRemoved;
    } // RemoveNode()


    public DefaultMutableTreeNode GetNode(String sTreePath)
    {
        DefaultMutableTreeNode jTreeNode = null;

        CTreeCtrlModel jModel = GetModel();
        if (jModel != null)
        {
            jTreeNode = jModel.GetNode(sTreePath);
        }

        return jTreeNode;
    } // GetNode()


    /**
     * Walks the delimited path, expanding each matched node, and returns
     * the path of the last match.
     *
     * @param sDelimitedPath
     *
     * @return
     */
    private TreePath GetTreePath(String sDelimitedPath)
    {
        TreePath jTreePath = null;
        // Only visible rows are counted, so the search can reach a node only after its ancestors
        // are expanded; the loop expands each match for that reason.
        int nRowCount = getRowCount();

        if (nRowCount > 0 && sDelimitedPath != null && sDelimitedPath.length() > 0)
        {
            int nRow = 0;
            String[] sNodes = sDelimitedPath.split(CTreeCtrlModel.DELIMITER);

            for (int nIdx = 0; nIdx < sNodes.length; nIdx++)
            {
                String sNode = sNodes[nIdx];

                if (sNode != null)
                {
                    sNode = sNode.trim();
                    // getNextMatch compares against the start of the row text from nRow on, so
                    // each segment matches the first visible row at or below its parent that
                    // begins with it, not necessarily an exact name.
                    jTreePath = getNextMatch(sNode, nRow, Position.Bias.Forward);

                    if (jTreePath != null)
                    {
                        // When a segment fails, the earlier match is kept and the next segment is
                        // searched from the same row, so a partial path yields the deepest match
                        // found.
                        expandPath(jTreePath);
                        nRow = getRowForPath(jTreePath);
                    }
                }
            }
        }

        return jTreePath;
    } // GetTreePath()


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
        if (m_jRenderer != null)
        {
            m_jRenderer.SetShowCellIcons(bShow);
        }
    }

    /**
     * This is the listener method when a TreePath is selected.
     *
     * @param jEvent
     */
    @Override
    public void valueChanged(TreeSelectionEvent jEvent)
    {
        jEvent.getOldLeadSelectionPath();
        TreePath jNewTreePath = jEvent.getNewLeadSelectionPath();

        // Store the lead selected node in the case of multiple selections
        if (jNewTreePath != null)
        {
            // Only the lead path is kept, and clearing the selection leaves the previous value
            // untouched.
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
        TreePath rPath = this.GetTreePath(sTreePath);

        if (rPath != null)
        {
            this.expandPath(rPath);
        }
        else
        {
            if (CMainFrame.GetDebugLogger() != null)
            {
                CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
            }
        }
    }

    public void SetSelectionPath(String sTreePath)
    {
        TreePath rPath = this.GetTreePath(sTreePath);

        if (rPath != null)
        {
            this.setSelectionPath(rPath);
        }
        else
        {
            if (CMainFrame.GetDebugLogger() != null)
            {
                CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
            }
        }
    }
}
