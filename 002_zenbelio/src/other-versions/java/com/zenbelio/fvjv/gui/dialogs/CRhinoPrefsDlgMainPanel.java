/*
 * Builds the body of a preferences dialog: a category tree on the left, a swappable panel area on
 * the right, optional logo labels under the tree, and an OK/Cancel/Help button row along the
 * bottom. A subclass registers its pages with AddTreePanel from InitTreePanels, and OnCreate turns
 * each registered key into a tree node, in insertion order, and calls that page's OnCreate. When a
 * node is selected, the current page is validated before the matching page is swapped in. SavePage
 * and ValidatePage fan out to every registered page. OnCreate must run before SetLogo or
 * SetResellerLogo, because it creates the controls those methods change.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own listener for all three buttons and for tree selection changes, so
 * actionPerformed and valueChanged are the only entry points for user actions.
 */
public class CRhinoPrefsDlgMainPanel extends CDialogMainPanel implements ActionListener, TreeSelectionListener
{
    private JLabel     m_cTreeLabelCtrl;
    private CTreeCtrl  m_cTreeCtrl;
    private JScrollPane m_cTreePaneCtrl;
    private JLabel     m_cLogoCtrl;
    private JLabel     m_cResellerLogoCtrl;
    private CTwoToneLabel m_cFooterTitleCtrl;
    private JButton    m_cOkBtn;
    private JButton    m_cCancelBtn;
    private JButton    m_cHelpBtn;
    private JPanel     m_cDynamicPanel;
    private CRhinoPrefsTreePanel m_cCurTreePanel;
    
    /**
     * Maps a formatted tree path to its page; LinkedHashMap keeps insertion order, which sets the
     * order of the tree nodes and the order in which pages are saved and validated.
     */
    private LinkedHashMap<String, CRhinoPrefsTreePanel> m_aTreePanels;
    
    /**
     * Link target for the main logo label built in OnCreate.
     */
    public static final String URL_ZENBELIO = "http://www.vendor.example/";
    
    /**
     * The map has to exist before OnCreate, because the subclass's InitTreePanels fills it through
     * AddTreePanel.
     */
    public CRhinoPrefsDlgMainPanel()
    {
        // Initialize vars first...
        InitVars();
    }
    private void InitVars()
    {
        m_aTreePanels = new LinkedHashMap<String, CRhinoPrefsTreePanel>();
    }
    /**
     * Hook for subclasses; with no override the map stays empty, the tree gets no nodes and the
     * dynamic area stays blank.
     */
    protected void InitTreePanels() 
    {
        // Must be done in the subclass...
        return;
    }
    /**
     * Order matters here: pages are registered first so that their nodes and panels exist before
     * the layout is built and the first selection is made.
     */
    public void OnCreate()
    {
        super.OnCreate();
        
        // Initialize tree panels here first...  Must be done in subclass...
        InitTreePanels();
        
        m_cTreeLabelCtrl  = new JLabel(CString.LoadString("IDS_TREE_CATEGORY"));
        // The root name must match the one AddTreePanel uses to format keys; valueChanged only
        // finds a page when the formatted selection path equals a stored key.
        m_cTreeCtrl = new CTreeCtrl(false, "DEFAULT_ROOT");
        if (GetTreeCtrl() != null)
        {
            AddEscapeKeyListener(GetTreeCtrl());
            
            // Set the selection model to single selection only...
            GetTreeCtrl().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            
            // Set the icon visibility to false...
            GetTreeCtrl().SetShowCellIcons(false);
            
            // Registered before SetSelectionPath further down, so that the initial selection
            // already goes through valueChanged and shows the first page.
            GetTreeCtrl().addTreeSelectionListener(this);
            
            // Add the tree panels to the tree model...
            LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
            if (aTreePanels != null)
            {
                boolean bChildOfRoot = true;
                DefaultMutableTreeNode jParentNode = null;
                Set sKeySet = aTreePanels.keySet();
                Iterator iIdx = sKeySet.iterator();
                // Walks keys in insertion order; each page gets its node before it builds its own
                // contents.
                while (iIdx.hasNext() == true)
                {
                    String sKey = (String)iIdx.next();
                    CRhinoPrefsTreePanel rTreePanel = (CRhinoPrefsTreePanel)aTreePanels.get(sKey);
                    if (rTreePanel != null)
                    {
                        // Add the node to the tree...
                        GetTreeCtrl().AddNode(sKey, rTreePanel.GetIcon());
                        // Create the panel...
                        rTreePanel.OnCreate();
                    }
                }
            }
        }
        // Wraps the tree so that long category lists scroll inside the fixed-width column.
        m_cTreePaneCtrl   = new JScrollPane(GetTreeCtrl());
        
        // Both logo labels are created here but hidden below until SetLogo or SetResellerLogo
        // supplies an icon.
        m_cLogoCtrl       = CreateLinkLabel(GetMainFrame(), URL_ZENBELIO);
        if (GetLogoCtrl() != null)
        {
            // Set the border to the default...
            GetLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
        }
        // The reseller link target comes from the string resources rather than a constant.
        String sResellerURL = CString.LoadString("IDS_RESELLER_COMPANY_URL");
        m_cResellerLogoCtrl = CreateLinkLabel(GetMainFrame(), sResellerURL);
        if (GetResellerLogoCtrl() != null)
            // Set the border to the default...
            GetResellerLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
        m_cFooterTitleCtrl= new CTwoToneLabel();
        // Default minimum size for the tree pane; UpdateLogoSizes replaces it when a logo is set,
        // and SetLogo(null) restores this value.
        if (GetTreePaneCtrl() != null)
            GetTreePaneCtrl().setMinimumSize(new Dimension(100, 100));
        // Each button is routed to actionPerformed, which tells them apart by object identity.
        m_cOkBtn       = new JButton(CString.LoadString("IDS_OK"));
        SetBtnTxt(m_cOkBtn, CString.LoadString("IDS_OK", false));
        m_cOkBtn.addActionListener(this);
        m_cCancelBtn   = new JButton(CString.LoadString("IDS_CANCEL"));
        SetBtnTxt(m_cCancelBtn, CString.LoadString("IDS_CANCEL", false));
        m_cCancelBtn.addActionListener(this);
        m_cHelpBtn     = new JButton(CString.LoadString("IDS_HELP_MENU"));
        SetBtnTxt(m_cHelpBtn, CString.LoadString("IDS_HELP_MENU", false));
        m_cHelpBtn.addActionListener(this);
        // BorderLayout lets the selected page fill the whole area, because SetCurTreePanel adds it
        // at CENTER.
        m_cDynamicPanel= new JPanel();
        if (GetDynamicPanel() != null)
            GetDynamicPanel().setLayout(new BorderLayout());
        
        // Set logo visibility to false...
        if (GetLogoCtrl() != null)
            GetLogoCtrl().setVisible(false);
        if (GetResellerLogoCtrl() != null)
            GetResellerLogoCtrl().setVisible(false);
        // Runs after the dynamic panel exists, because the resulting valueChanged calls
        // SetCurTreePanel, which changes nothing while that panel is null.
        if (GetTreeCtrl() != null)
            GetTreeCtrl().SetSelectionPath(GetStoredTreePath());
        
        // Recalculate the layout...
        RecalcLayout();
    }
    /**
     * Builds a fresh GroupLayout each time it is called, including a new separator; it runs once
     * from OnCreate and again from UpdateLogoSizes whenever the tree width changes.
     */
    private void RecalcLayout()
    {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        if (layout != null)
        {
            JSeparator cSep = new JSeparator();
            cSep.setOrientation(JSeparator.HORIZONTAL);
            // The tree pane and both logos get min = preferred = max = nTreeWidth, so the left
            // column has a fixed width and only the dynamic panel and the footer title stretch
            // horizontally, with 10-pixel outer margins.
            int nTreeWidth = GetTreeSizeWidth();
            layout.setHorizontalGroup(layout.createSequentialGroup()
                    // Left side gap...
                    .addGap(10)
                    .addGroup(layout.createParallelGroup()
                            .addComponent(GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup()
                                            .addComponent(GetTreePaneCtrl(), nTreeWidth, nTreeWidth, nTreeWidth)
                                            .addComponent(GetResellerLogoCtrl(), nTreeWidth, nTreeWidth, nTreeWidth)
                                            .addComponent(GetLogoCtrl(), nTreeWidth, nTreeWidth, nTreeWidth)
                                           )
                                    // 5 pixels...
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                                    .addComponent(GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                   )
                            .addComponent(cSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                    .addComponent(GetFooterTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                    .addComponent(GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    // 5 pixels...
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                                    .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    // 8 pixels...
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
                                    .addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                   )
                           )
                    .addGap(10)
                   );
            // Vertically, the tree column and the dynamic panel share the stretchable middle band;
            // the footer title's height is pinned to its GetNormalHeight and the buttons keep
            // their preferred heights.
            layout.setVerticalGroup(layout.createSequentialGroup()
                    // Top gap...
                    .addGap(3)
                    // Tree title...
                    .addComponent(GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    // 3 pixel gap...
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 3, 3)
                    // Tree and dynamic area...
                    .addGroup(layout.createParallelGroup()
                            .addGroup(layout.createSequentialGroup()
                                    .addComponent(GetTreePaneCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                    // Reseller and company logos...
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                                    .addComponent(GetResellerLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                                    .addComponent(GetLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                   )
                            .addComponent(GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                           )
                    // Bottom gap...
                    .addGap(10)
                    // Separator...
                    .addComponent(cSep, 3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    // Bottom items whose size needs to be set properly!
                    .addGap(5)
                    .addGroup(layout.createParallelGroup()
                            .addComponent(GetFooterTitleCtrl(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight())
                            .addComponent(GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                           )
                    // Last, but not least, the final gap...
                    .addGap(10)
                   );
        }
    }
    /**
     * Saves every registered page in insertion order, including pages that were never shown. No
     * validation happens here; that is ValidatePage's job.
     */
    public void SavePage()
    {
        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if (aTreePanels != null)
        {
            boolean bChildOfRoot = true;
            DefaultMutableTreeNode jParentNode = null;
            Set sKeySet = aTreePanels.keySet();
            Iterator iIdx = sKeySet.iterator();
            while (iIdx.hasNext() == true)
            {
                String sKey = (String)iIdx.next();
                CRhinoPrefsTreePanel rTreePanel = (CRhinoPrefsTreePanel)aTreePanels.get(sKey);
                if (rTreePanel != null)
                {
                    // Save the panel...
                    rTreePanel.SavePage();
                }
            }
        }
    }
    /**
     * The base version returns the formatted path of row 0, so the first visible category is
     * selected when the dialog opens; it returns null if the tree was not created.
     */
    protected String GetStoredTreePath()
    {
        String sTreePath = null;
        if (GetTreeCtrl() != null)
        {
            // Default to the top of the view...
            sTreePath = GetTreeCtrl().FormatTreePath(GetTreeCtrl().getPathForRow(0));
        }
        return sTreePath;
    }
    /**
     * Does nothing in the base class, so the selection is not remembered unless a subclass
     * overrides both this method and GetStoredTreePath.
     */
    protected void SetStoredTreePath(String sTreePath)
    {
        // Derived classes must implement...
    }
    public void OnInitialUpdate()
    {
        super.OnInitialUpdate();
    }
    /**
     * Combines the base class result with every page's result; the dialog is valid only if all of
     * them pass.
     */
    public boolean ValidatePage()
    {
        boolean bIsValid = super.ValidatePage();
        
        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if (aTreePanels != null)
        {
            boolean bChildOfRoot = true;
            DefaultMutableTreeNode jParentNode = null;
            Set sKeySet = aTreePanels.keySet();
            Iterator iIdx = sKeySet.iterator();
            while (iIdx.hasNext() == true)
            {
                String sKey = (String)iIdx.next();
                CRhinoPrefsTreePanel rTreePanel = (CRhinoPrefsTreePanel)aTreePanels.get(sKey);
                if (rTreePanel != null)
                {
                    // Logically && return values...
                    bIsValid = rTreePanel.ValidatePage() && bIsValid;
                }
            }
        }
        return bIsValid;
    }
    // Helper functions...
    protected final int GetTreeSizeWidth()
    {
        // Use a width setting...
        int nWidth = 170;
        // Only a logo with an icon replaces the 170 default, so the column matches the logo image
        // exactly.
        if (GetLogoCtrl() != null && GetLogoCtrl().getIcon() != null)
        {
            nWidth = GetLogoCtrl().getIcon().getIconWidth();
            if (GetLogoCtrl().getBorder() != null)
            {
                // The bevel border's left and right insets are added so that the image is not
                // clipped by the border.
                Insets rInsets = GetLogoCtrl().getBorder().getBorderInsets(GetLogoCtrl());
                if (rInsets != null)
                {
                    nWidth += rInsets.left + rInsets.right;
                }
            }
        }
        // Allow for varying sizes with the language used...
        if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null)
        {
            // If the app, its client info, the language code or the file-system utilities are
            // missing, no language padding is added and the width stays at the base value.
            String sLang = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
            if (sLang != null)
            {
                if (CFileSystemUtils.GetFileSysUtils() != null)
                {
                    // Three platform branches follow: Mac, IsNIX, and every other platform in the
                    // final else.
                    if (CFileSystemUtils.GetFileSysUtils().IsMac() == true)
                    {
                        // COptionsDlgMainPanel subclasses get their own padding table, usually
                        // larger for the same language, for example "es" on Mac adds 150 here
                        // against 40 below.
                        if (this instanceof COptionsDlgMainPanel)
                        {
                            // This table has no final else, so any language not listed, including
                            // "ru", adds nothing.
                            if (sLang.equalsIgnoreCase("de") == 	true)
                                nWidth += 20;
                            else if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 120;
                            else if (sLang.equalsIgnoreCase("es") == 	true)
                                nWidth += 150;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else if (sLang.equalsIgnoreCase("ja") == 	true)
                                nWidth += 20;
                        }
                        else
                        {
                            // Unlisted languages, "de" among them, fall into the final else and
                            // add 20.
                            if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 40;
                            else if (sLang.equalsIgnoreCase("es") == 	true)
                                nWidth += 40;
                            else if (sLang.equalsIgnoreCase("ru") == 	true)
                                nWidth += 60;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else if (sLang.equalsIgnoreCase("ja") == 	true)
                                nWidth += 20;
                            else
                                // All others have a similar size...
                                nWidth += 20;
                        }
                    }
                    else if (CFileSystemUtils.GetFileSysUtils().IsNIX() == true)
                    {
                        if (this instanceof COptionsDlgMainPanel)
                        {
                            // For example, on this platform an options dialog in "es" with no logo
                            // gets 170 + 180 = 350.
                            if (sLang.equalsIgnoreCase("de") == 	true)
                                nWidth += 80;
                            else if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 130;
                            else if (sLang.equalsIgnoreCase("es") == 	true)
                                nWidth += 180;
                            else if (sLang.equalsIgnoreCase("ru") == 	true)
                                nWidth += 60;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else if (sLang.equalsIgnoreCase("ja") == 	true)
                                nWidth += 20;
                        }
                        else
                        {
                            // "ja" is not listed here, so it takes the default padding of 20.
                            if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 60;
                            else if (sLang.equalsIgnoreCase("es") == 	true)
                                nWidth += 60;
                            else if (sLang.equalsIgnoreCase("ru") == 	true)
                                nWidth += 80;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else
                                // All others have a similar size...
                                nWidth += 20;
                        }
                    }
                    else
                    {
                        if (this instanceof COptionsDlgMainPanel)
                        {
                            // On other platforms, languages not listed add 5, while "zh" and "ja"
                            // add 0.
                            if (sLang.equalsIgnoreCase("de") == 	true)
                                nWidth += 10;
                            else if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 80;
                            else if (sLang.equalsIgnoreCase("es") == 	true)
                                nWidth += 100;
                            else if (sLang.equalsIgnoreCase("ru") == 	true)
                                nWidth += 5;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else if (sLang.equalsIgnoreCase("ja") == 	true)
                                nWidth += 0;
                            else
                                nWidth += 5;
                        }
                        else
                        {
                            // "es" and "de" are not listed in this table, so they take the 5-pixel
                            // default.
                            if (sLang.equalsIgnoreCase("it") == 	true)
                                nWidth += 20;
                            else if (sLang.equalsIgnoreCase("ru") == 	true)
                                nWidth += 20;
                            else if (sLang.equalsIgnoreCase("zh") == 	true)
                                nWidth += 0;
                            else if (sLang.equalsIgnoreCase("ja") == 	true)
                                nWidth += 0;
                            else
                                nWidth += 5;
                        }
                    }
                }
            }
        }
        // Callers bake this value into the layout as a fixed size, so a change in the result only
        // takes effect after RecalcLayout.
        return nWidth;
    }
    /**
     * Gives both logos and the tree pane the computed column width, then rebuilds the layout
     * because that width is a constant inside it. It reads the logo icon's height, so it relies on
     * the logo already holding an icon, which SetLogo ensures before calling it.
     */
    private void UpdateLogoSizes()
    {
        if (GetLogoCtrl() != null)
        {
            int nWidth = GetTreeSizeWidth();
            // The reseller logo gets this same height whatever its own icon's size is.
            int nHeight = GetLogoCtrl().getIcon().getIconHeight();
            GetLogoCtrl().setMinimumSize(new Dimension(nWidth, nHeight));
            GetLogoCtrl().setPreferredSize(new Dimension(nWidth, nHeight));
            GetLogoCtrl().setSize(new Dimension(nWidth, nHeight));
            if (GetResellerLogoCtrl() != null)
            {
                GetResellerLogoCtrl().setMinimumSize(new Dimension(nWidth, nHeight));
                GetResellerLogoCtrl().setPreferredSize(new Dimension(nWidth, nHeight));
                GetResellerLogoCtrl().setSize(new Dimension(nWidth, nHeight));
            }
            if (GetTreePaneCtrl() != null)
            {
                // 100 is only the floor and the preferred size; the vertical group lets the tree
                // pane grow up to Short.MAX_VALUE.
                int nMinHeight = 100;
                GetTreePaneCtrl().setMinimumSize(new Dimension(nWidth, nMinHeight));
                GetTreePaneCtrl().setPreferredSize(new Dimension(nWidth, nMinHeight));
                GetTreePaneCtrl().setSize(new Dimension(nWidth, nMinHeight));
            }
        }
        // Recalc layout sizes...
        RecalcLayout();
    }
    /**
     * A non-null icon shows the logo and resizes the left column to fit it. A null icon does not
     * hide or clear a logo shown earlier; it only restores the tree pane's 100x100 minimum. Before
     * OnCreate the controls are null, so the call has no effect.
     */
    public void SetLogo(ImageIcon icoLogo)
    {
        if (icoLogo != null)
        {
            if (GetLogoCtrl() != null)
            {
                GetLogoCtrl().setVisible(true);
                GetLogoCtrl().setIcon(icoLogo);
                UpdateLogoSizes();
            }
        }
        else if (GetTreePaneCtrl() != null)
        {
            // No logo, so fall back to the default tree pane size...
            GetTreePaneCtrl().setMinimumSize(new Dimension(100, 100));
        }
    }
    /**
     * Unlike SetLogo, this does not resize anything: the reseller logo takes the column width from
     * the last layout. A null icon leaves the label as it was.
     */
    public void SetResellerLogo(ImageIcon icoLogo)
    {
        if (icoLogo != null)
        {
            if (GetResellerLogoCtrl() != null)
            {
                GetResellerLogoCtrl().setVisible(true);
                GetResellerLogoCtrl().setIcon(icoLogo);
            }
        }
    }
    // Button accessors...
    protected JButton GetOkBtn()
    {
        return m_cOkBtn;
    }
    protected JButton GetCancelBtn()
    {
        return m_cCancelBtn;
    }
    protected JButton GetHelpBtn()
    {
        return m_cHelpBtn;
    }
    // Button handlers - (Common to all derived dialogs)...
    public void actionPerformed(ActionEvent rActionEvent)
    {
        if (rActionEvent != null)
        {
            if (rActionEvent.getSource() == GetOkBtn())
            {
                OnOk();
            }
            else if (rActionEvent.getSource() == GetCancelBtn())
            {
                OnCancel();
            }
            else if (rActionEvent.getSource() == GetHelpBtn())
            {
                OnHelp();
            }
        }
    }
    /**
     * Walks up the component tree to the enclosing CDialog and closes it with OK_OPTION; nothing
     * happens if this panel is not inside one. No page is validated or saved here.
     */
    private void OnOk()
    {
        CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(com.zenbelio.fvjv.gui.dialogs.CDialog.class, this);
        if (rDlg != null)
            rDlg.OnClose(JOptionPane.OK_OPTION);
    }
    /**
     * Same ancestor lookup as OnOk, closing with CANCEL_OPTION.
     */
    private void OnCancel()
    {
        CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(com.zenbelio.fvjv.gui.dialogs.CDialog.class, this);
        if (rDlg != null)
            rDlg.OnClose(JOptionPane.CANCEL_OPTION);
    }
    /**
     * Help is delegated to the page currently shown; with no page selected the button does
     * nothing.
     */
    private void OnHelp()
    {
        if (GetCurTreePanel() != null)
        {
            GetCurTreePanel().OnHelp();
        }
    }
    protected CTreeCtrl GetTreeCtrl()
    {
        return m_cTreeCtrl;
    }
    /**
     * Lets the user leave a page only if that page validates. On success the new path is stored
     * and its page is shown. On failure the selection is moved back to the current page's key,
     * which fires this listener again for that path.
     */
    public void valueChanged(TreeSelectionEvent rTreeEvent)
    {
        if (rTreeEvent != null)
        {
            TreePath rNewTreePath = rTreeEvent.getNewLeadSelectionPath();
            if (rNewTreePath != null && GetTreeCtrl() != null)
            {
                // Get the tree path...
                String sSelTreePath = GetTreeCtrl().FormatTreePath(rNewTreePath);
                if (GetTreePanels() != null)
                {
                    // Null when no page is registered under the selected path; in that case
                    // SetCurTreePanel below empties the dynamic area.
                    CRhinoPrefsTreePanel cNewPanel = (CRhinoPrefsTreePanel)GetTreePanels().get(sSelTreePath);
                    
                    // Validate the current panel before switching...
                    boolean bChangePanel = true;
                    if (GetCurTreePanel() != null)
                    {
                        bChangePanel = GetCurTreePanel().ValidatePage();
                    }
                    if (bChangePanel == true)
                    {
                        // Store the changes...
                        SetStoredTreePath(sSelTreePath);
                        SetCurTreePanel(cNewPanel);
                    }
                    else
                    {
                        // Set back to the current panel...
                        GetTreeCtrl().SetSelectionPath(GetKey(GetCurTreePanel()));
                    }
                }
            }
        }
    }
    protected LinkedHashMap<String, CRhinoPrefsTreePanel> GetTreePanels()
    {
        return m_aTreePanels;
    }
    /**
     * Reverse lookup by object identity, scanning in insertion order and returning the first key
     * whose value is this exact page. Null or empty keys are skipped, and null is returned when
     * nothing matches.
     */
    protected String GetKey(CRhinoPrefsTreePanel rTreePanel)
    {
        String sRetKey = null;
        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if (aTreePanels != null)
        {
            Collection<String> aKeys = aTreePanels.keySet();
            Iterator<String> itr = aKeys.iterator();
            while (itr.hasNext() == true)
            {
                String sKey = itr.next();
                if (sKey != null && sKey.isEmpty() == false)
                {
                    Object objChk = aTreePanels.get(sKey);
                    if (objChk == rTreePanel)
                    {
                        // Found it...  Set it...
                        sRetKey = sKey;
                        // Break out...
                        break;
                    }
                }
            }
        }
        else if (CMainFrame.GetDebugLogger() != null)
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, aTreePanels = null");
        return sRetKey;
    }
    /**
     * Keys are normalized with the same root name the tree uses, so that the key equals the path
     * valueChanged formats. The method returns false for a null key or page, or when a non-null
     * page already holds the key, so the first registration wins. Only pages added before
     * OnCreate's loop, that is from InitTreePanels, get a node and have their OnCreate called;
     * later ones are still included by SavePage and ValidatePage.
     */
    protected boolean AddTreePanel(String sKey, CRhinoPrefsTreePanel rTreePanel)
    {
        boolean bAdded = false;
        if (sKey != null && rTreePanel != null)
        {
            LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
            if (aTreePanels != null)
            {
                boolean bCanAdd = true;
                sKey = CTreeCtrlModel.FormatTreePath(sKey, "DEFAULT_ROOT");
                // See if the list contains the key...
                if (aTreePanels.containsKey(sKey) == true)
                {
                    Object objVal = aTreePanels.get(sKey);
                    if (objVal != null)
                        // Can't replace what is there...
                        bCanAdd = false;
                }
                if (bCanAdd == true)
                {
                    // Add it to the hash map...
                    aTreePanels.put(sKey, rTreePanel);
                    bAdded = true;
                }
            }
        }
        return bAdded;
    }
    protected CRhinoPrefsTreePanel GetCurTreePanel()
    {
        return m_cCurTreePanel;
    }
    protected JPanel GetDynamicPanel()
    {
        return m_cDynamicPanel;
    }
    /**
     * Hides and detaches the old page, then attaches the new one at CENTER and calls validate() so
     * the container lays out its new child. A null page leaves the area empty. If the dynamic
     * panel is null, nothing changes, including the current page.
     */
    private void SetCurTreePanel(CRhinoPrefsTreePanel rNewPanel)
    {
        if (GetDynamicPanel() != null)
        {
            // Remove the current panel from the view...
            if (GetCurTreePanel() != null)
            {
                GetCurTreePanel().setVisible(false);
                GetDynamicPanel().remove(GetCurTreePanel());
            }
            // Add the panel in the view...
            m_cCurTreePanel = rNewPanel;
            // Get the current tree panel...
            if (GetCurTreePanel() != null)
            {
                GetCurTreePanel().setVisible(true);
                GetDynamicPanel().add(BorderLayout.CENTER, GetCurTreePanel());
                // Validate/update the dynamic panel...
                GetDynamicPanel().validate();
            }
        }
    }
    protected JLabel GetTreeLabelCtrl()
    {
        return m_cTreeLabelCtrl;
    }
    protected JScrollPane GetTreePaneCtrl()
    {
        return m_cTreePaneCtrl;
    }
    protected JLabel GetLogoCtrl()
    {
        return m_cLogoCtrl;
    }
    protected JLabel GetResellerLogoCtrl()
    {
        return m_cResellerLogoCtrl;
    }
    protected CTwoToneLabel GetFooterTitleCtrl()
    {
        return m_cFooterTitleCtrl;
    }
    /**
     * Returns a link label centered on its icon whose custom painting fills its whole area with
     * white before the normal label painting, so the logo sits on a white background.
     */
    private CLinkLabel CreateLinkLabel(CMainFrame rFrame, String sURL)
    {
        CLinkLabel cLinkLabel = new CLinkLabel(rFrame, sURL)
        {
            protected void paintComponent(Graphics rGraphics)
            {
                Graphics2D g2d = (Graphics2D)rGraphics;
                Paint oldPaint = g2d.getPaint();
                int nWidth = getWidth();
                int nHeight = getHeight();
                // Both gradient colors are white, so this paints a solid white fill over the
                // label's full width and height.
                GradientPaint paint = new GradientPaint(0, 0, Color.WHITE, nWidth, nHeight, Color.WHITE, true);
                g2d.setPaint(paint);
                g2d.fillRect(0, 0, nWidth, nHeight);
                // The previous paint is restored before super.paintComponent, so the label's own
                // drawing is not affected by the fill.
                g2d.setPaint(oldPaint);
                super.paintComponent(rGraphics);
            }
        };
        cLinkLabel.setHorizontalAlignment(JLabel.CENTER);
        return cLinkLabel;
    }
}
