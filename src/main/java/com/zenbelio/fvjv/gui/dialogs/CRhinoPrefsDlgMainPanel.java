/*
 * Builds a preferences dialog body with a category tree on the left, a swappable page area on the
 * right, two optional logo labels under the tree and an OK/Cancel/Help footer. Subclasses register
 * pages through AddTreePanel from InitTreePanels, which OnCreate calls before it builds the tree,
 * so each registered key becomes a tree node in registration order. Selecting a node runs
 * valueChanged, which asks the current page to validate before the newly selected page replaces it
 * in the dynamic panel. ValidatePage and SavePage fan out to every registered page, and OK or
 * Cancel close the enclosing CDialog.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.controls.CLinkLabel;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as the button listener for its own footer buttons and the selection listener for its own
 * tree, so both event paths end up in this class.
 */
public class CRhinoPrefsDlgMainPanel extends CDialogMainPanel implements ActionListener, TreeSelectionListener
{
    /**
     * Link target of the main logo label built in OnCreate.
     */
    public static final String URL_ZENBELIO  = "http://www.vendor.example/";

    private JLabel              m_cTreeLabelCtrl;
    private CTreeCtrl           m_cTreeCtrl;
    private JScrollPane         m_cTreePaneCtrl;
    private JLabel              m_cLogoCtrl;
    private JLabel              m_cResellerLogoCtrl;
    private CTwoToneLabel       m_cFooterTitleCtrl;
    private JButton             m_cOkBtn;
    private JButton             m_cCancelBtn;
    private JButton             m_cHelpBtn;
    private JPanel              m_cDynamicPanel;
    /**
     * Page currently attached to the dynamic panel; null until a selection maps to a registered
     * page, and reset to null when a selection maps to none.
     */
    private CRhinoPrefsTreePanel m_cCurTreePanel;
    /**
     * Pages keyed by formatted tree path. The LinkedHashMap keeps registration order, which sets
     * the order of tree nodes and of the OnCreate, ValidatePage and SavePage calls on the pages.
     */
    private LinkedHashMap<String, CRhinoPrefsTreePanel>    m_aTreePanels;
   
    public CRhinoPrefsDlgMainPanel()
    {
        // The map exists from construction on, so AddTreePanel works before OnCreate runs.
        InitVars();
    }
   
    private void InitVars()
    {
        m_aTreePanels = new LinkedHashMap<>();
    }

    /**
     * Subclass hook for registering pages with AddTreePanel; left empty here, the tree gets no
     * page nodes.
     */
    protected void InitTreePanels()
    {
    }

    /**
     * Returns the application's main frame, which may be null.
     */
    protected CMainFrame GetMainFrame()
    {
        return CMainFrame.GET_APP();
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();
       
        // Must run before the tree is filled, because the loop below reads the map that this hook
        // fills.
        InitTreePanels();
       
        m_cTreeLabelCtrl = new JLabel( CString.LoadString("IDS_TREE_CATEGORY") );
        // The root name matches the one AddTreePanel uses to format keys; valueChanged looks pages
        // up by the path this tree formats, so the two must agree for a selection to find its
        // page.
        m_cTreeCtrl = new CTreeCtrl(false, "DEFAULT_ROOT");
        if ( GetTreeCtrl() != null )
        {
            AddEscapeKeyListener( GetTreeCtrl() );
           
            // Single selection means the new lead path in valueChanged names exactly one page.
            GetTreeCtrl().getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
            GetTreeCtrl().SetShowCellIcons( false );
            // Registered before the initial SetSelectionPath at the end of OnCreate, so any
            // selection event raised there is handled by valueChanged.
            GetTreeCtrl().addTreeSelectionListener( this );
           
            LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
            if ( aTreePanels != null )
            {
                boolean                 bChildOfRoot = true;
                DefaultMutableTreeNode  jParentNode = null;
                CRhinoPrefsTreePanel     rTreePanel;
               
                Set<String>             sKeySet = aTreePanels.keySet();
               
                Iterator<String> iIdx = sKeySet.iterator();
                while (iIdx.hasNext())
                {
                    String sKey = ( String )iIdx.next();
                   
                    // A key with a null page still gets a node, but its OnCreate is skipped; each
                    // non-null page is created once here, in map order.
                    GetTreeCtrl().AddNode( sKey );
                   
                    rTreePanel = (CRhinoPrefsTreePanel) aTreePanels.get( sKey );
                    if ( rTreePanel != null )
                        rTreePanel.OnCreate();
                }
            }
        }
        // The scroll pane is created whether or not the tree exists, because the layout always
        // places it.
        m_cTreePaneCtrl = new JScrollPane(GetTreeCtrl());

        // Both logo labels start hidden (see below) and become visible only when SetLogo or
        // SetResellerLogo receives an icon.
        m_cLogoCtrl = CreateLinkLabel(GetMainFrame(), URL_ZENBELIO);
        if ( GetLogoCtrl() != null )
        {
            GetLogoCtrl().setBorder( BorderFactory.createLoweredBevelBorder() );
        }
      
        // The reseller link target comes from the string resources rather than a constant.
        String sResellerURL = CString.LoadString("IDS_RESELLER_COMPANY_URL");
        m_cResellerLogoCtrl = CreateLinkLabel(GetMainFrame(), sResellerURL);
        if ( GetResellerLogoCtrl() != null )
        {
            GetResellerLogoCtrl().setBorder( BorderFactory.createLoweredBevelBorder() );
        }
       
        m_cFooterTitleCtrl = new CTwoToneLabel();
       
        // A 100 by 100 minimum keeps the tree usable until a logo sets its own size; SetLogo with
        // null applies the same minimum.
        if ( GetTreePaneCtrl() != null )
            GetTreePaneCtrl().setMinimumSize( new Dimension(100, 100) );
       
        // Each button is built from one string lookup, then its text is set again through
        // SetBtnTxt with the two-argument lookup of the same resource.
        m_cOkBtn = new JButton( CString.LoadString("IDS_OK") );
        SetBtnTxt( m_cOkBtn, CString.LoadString(  "IDS_OK", false ) );
        m_cOkBtn.addActionListener( this );
       
        m_cCancelBtn = new JButton( CString.LoadString("IDS_CANCEL") );
        SetBtnTxt( m_cCancelBtn, CString.LoadString( "IDS_CANCEL", false ) );
        m_cCancelBtn.addActionListener( this );
       
        m_cHelpBtn = new JButton( CString.LoadString("IDS_HELP_MENU") );
        SetBtnTxt( m_cHelpBtn, CString.LoadString( "IDS_HELP_MENU", false ) );
        m_cHelpBtn.addActionListener( this );
       
        // BorderLayout lets SetCurTreePanel drop each page into CENTER so it fills the area.
        m_cDynamicPanel = new JPanel();
        if ( GetDynamicPanel() != null )
            GetDynamicPanel().setLayout( new BorderLayout() );

        if ( GetLogoCtrl() != null )
            GetLogoCtrl().setVisible( false );
        if ( GetResellerLogoCtrl() != null )
            GetResellerLogoCtrl().setVisible( false );
       
        // The initial selection is whatever GetStoredTreePath returns, which here is the formatted
        // path of row 0.
        if ( GetTreeCtrl() != null )
            GetTreeCtrl().SetSelectionPath( GetStoredTreePath() );
        // Layout is built last because it places every component created above.
        RecalcLayout();
    }

    /**
     * Builds a new GroupLayout on each call; OnCreate and UpdateLogoSizes both call it, so a new
     * logo width reaches the tree column.
     */
    private void RecalcLayout()
    {
        // *** Layout ***
        GroupLayout         layout = new GroupLayout( this );
        setLayout( layout );
        if (layout != null)
        {
            JSeparator  cSep;
           
            cSep = new JSeparator();
            cSep.setOrientation( JSeparator.HORIZONTAL );

            // Starts from the logo width, which is 150 when no icon is set. With app and client
            // info present, Mac forces 160 and NIX forces 200, and Russian adds 40: on NIX with
            // "ru" the column is 240. Without app or client info the logo width stands.
            int nTreeWidth = GetLogoCtrlWidth();
           
            if (CMainFrame.GET_APP() != null &&
                CMainFrame.GET_APP().GetClientInfo() != null)
            {
                if ( CFileSystemUtils.GetFileSysUtils().IsMac() )
                {
                    nTreeWidth = 160;
                }
                else if ( CFileSystemUtils.GetFileSysUtils().IsNIX() )
                {
                    nTreeWidth = 200;
                }                
           
                String sLang = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
                if (sLang != null && sLang.equalsIgnoreCase( "ru" ))
                    nTreeWidth += 40;
            }
           
            // Horizontally: 10 px margins, a fixed-width left column for tree and logos (min,
            // preferred and max all equal nTreeWidth), a 5 px gap, then the stretching page area;
            // in the footer the title stretches and pushes the three buttons right.
            layout.setHorizontalGroup( layout.createSequentialGroup()
                .addGap( 10 )
                .addGroup( layout.createParallelGroup()
                    .addComponent( GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    .addGroup( layout.createSequentialGroup()
                        .addGroup( layout.createParallelGroup()
                            .addComponent( GetTreePaneCtrl(), nTreeWidth, nTreeWidth, nTreeWidth )
                            .addComponent( GetResellerLogoCtrl(), nTreeWidth, nTreeWidth, nTreeWidth )
                            .addComponent( GetLogoCtrl(), nTreeWidth, nTreeWidth, nTreeWidth ) )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                        .addComponent( GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE ) )
                    .addComponent( cSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                    .addGroup( layout.createSequentialGroup()
                        .addComponent( GetFooterTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                        .addComponent( GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                        .addComponent( GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8 )
                        .addComponent( GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE ) ) )
                .addGap( 10 ) );
           
            // Vertically the tree pane takes spare height while the logos keep preferred heights
            // beneath it; the footer title is pinned to its normal height, and the separator is at
            // least 3 px tall.
            layout.setVerticalGroup( layout.createSequentialGroup()
                .addGap( 3 )
                .addComponent( GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 3, 3 )
                .addGroup( layout.createParallelGroup()
                    .addGroup( layout.createSequentialGroup()
                        .addComponent( GetTreePaneCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 4, 4 )   
                        .addComponent( GetResellerLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 4, 4 ) 
                        .addComponent( GetLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE ) )
                    .addComponent( GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE ) )
                .addGap( 10 )
                .addComponent( cSep, 3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                .addGap( 5 )
                .addGroup( layout.createParallelGroup()
                    .addComponent( GetFooterTitleCtrl(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight() )
                    .addComponent( GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    .addComponent( GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    .addComponent( GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE ) )
                .addGap( 10 ) );
        }
    }

    /**
     * Saves every non-null page in registration order without validating first; any validation
     * must come from the caller.
     */
    public void SavePage()
    {
        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if ( aTreePanels != null )
        {
            boolean                 bChildOfRoot = true;
            DefaultMutableTreeNode  jParentNode = null;
            CRhinoPrefsTreePanel     rTreePanel;
           
            Set<String>             sKeySet = aTreePanels.keySet();
           
            Iterator<String> iIdx = sKeySet.iterator();
            while (iIdx.hasNext())
            {
                String sKey = ( String )iIdx.next();
               
                rTreePanel = (CRhinoPrefsTreePanel) aTreePanels.get( sKey );
                       
                if ( rTreePanel != null )
                    rTreePanel.SavePage();
            }
        }
    }
   
    /**
     * Returns null when there is no tree; otherwise the formatted path of the first row.
     * Overridable together with SetStoredTreePath, which valueChanged calls for each accepted
     * selection.
     */
    protected String GetStoredTreePath()
    {
        String sTreePath = null;
        if ( GetTreeCtrl() != null )
            sTreePath = GetTreeCtrl().FormatTreePath( GetTreeCtrl().getPathForRow(0) );
        return sTreePath;
    }

    /**
     * Empty here; valueChanged passes it each selection path it accepts.
     */
    protected void SetStoredTreePath(String sTreePath)
    {
    }
   
    @Override
    public void OnInitialUpdate()
    {       
        super.OnInitialUpdate();
    }

    @Override
    public boolean ValidatePage()
    {
        // The overall result starts from the base class check and is then combined with each
        // page's result.
        boolean bIsValid = super.ValidatePage();
       
        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if ( aTreePanels != null )
        {
            boolean                 bChildOfRoot = true;
            DefaultMutableTreeNode  jParentNode = null;
            CRhinoPrefsTreePanel     rTreePanel;
           
            Set<String>             sKeySet = aTreePanels.keySet();
           
            Iterator<String> iIdx = sKeySet.iterator();
            while (iIdx.hasNext())
            {
                String  sKey = ( String )iIdx.next();
                rTreePanel = (CRhinoPrefsTreePanel) aTreePanels.get( sKey );
               
                if ( rTreePanel != null )
                    bIsValid = rTreePanel.ValidatePage() && bIsValid;
            }
        }
               
        return bIsValid;
    }
   
    /**
     * Returns the icon width plus the border's left and right insets, or 150 with no logo or icon.
     * A 140 px icon with insets of 2 on each side gives 144.
     */
    private int GetLogoCtrlWidth()
    {
        int nWidth = 150;
       
        if ( GetLogoCtrl() != null &&
             GetLogoCtrl().getIcon() != null )
        {
            // Simple icon widget
            nWidth = GetLogoCtrl().getIcon().getIconWidth();
           
            // Add border widths
            if (GetLogoCtrl().getBorder() != null)
            {
                Insets rInsets = GetLogoCtrl().getBorder().getBorderInsets( GetLogoCtrl() );
                if (rInsets != null)
                    nWidth += (rInsets.left + rInsets.right);
            }
        }
       
        return nWidth;
    }

    /**
     * Gives both logo labels the main logo's width and icon height and the tree pane that width by
     * 100, then rebuilds the layout. It reads the main logo's icon, so it needs that icon set
     * first; SetLogo calls it only after setIcon with a non-null icon.
     */
    private void UpdateLogoSizes()
    {
        if ( GetLogoCtrl() != null )
        {
            int nWidth = GetLogoCtrlWidth();

            GetLogoCtrl().setMinimumSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );
            GetLogoCtrl().setPreferredSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );
            GetLogoCtrl().setSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );

            if ( GetResellerLogoCtrl() != null )
            {
                GetResellerLogoCtrl().setMinimumSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );
                GetResellerLogoCtrl().setPreferredSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );
                GetResellerLogoCtrl().setSize( new Dimension(nWidth, GetLogoCtrl().getIcon().getIconHeight()) );
            }
           
            if ( GetTreePaneCtrl() != null )
            {
                GetTreePaneCtrl().setMinimumSize( new Dimension(nWidth, 100) );
                GetTreePaneCtrl().setPreferredSize( new Dimension(nWidth, 100) );
                GetTreePaneCtrl().setSize( new Dimension(nWidth, 100) );
            }
        }
       
        RecalcLayout();
    }

    /**
     *
     * @param icoLogo
     */
    public void SetLogo(ImageIcon icoLogo)
    {
        // A non-null icon shows the main logo and resizes the left column around it; null leaves
        // the label untouched and only restores the tree pane's 100 by 100 minimum.
        if (icoLogo != null )
        {
            if ( GetLogoCtrl() != null )
            {
                GetLogoCtrl().setVisible( true );

                GetLogoCtrl().setIcon( icoLogo );

                UpdateLogoSizes();
            }
        }
        else
        {
            if ( GetTreePaneCtrl() != null )
                GetTreePaneCtrl().setMinimumSize( new Dimension(100, 100) );           
        }
    }

    /**
     *
     * @param icoLogo
     */
    public void SetResellerLogo(ImageIcon icoLogo)
    {
        // Only shows the reseller logo and sets its icon; its size comes from UpdateLogoSizes,
        // which runs only through SetLogo. A null icon does nothing.
        if (icoLogo != null )
        {
            if ( GetResellerLogoCtrl() != null )
            {
                GetResellerLogoCtrl().setVisible( true );

                GetResellerLogoCtrl().setIcon( icoLogo );
            }
        }
    }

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
   
    @Override
    public void actionPerformed(ActionEvent rActionEvent)
    {
        // Dispatches by identity of the event source; events from any other source are ignored.
        if ( rActionEvent != null )
        {
            if ( rActionEvent.getSource() == GetOkBtn() )
                OnOk();
            else if ( rActionEvent.getSource() == GetCancelBtn() )
                OnCancel();
            else if ( rActionEvent.getSource() == GetHelpBtn() )
                OnHelp();
        }
    }
   
    /**
     * Closes the nearest enclosing CDialog with code 0; does nothing if the panel is not inside
     * one.
     */
    private void OnOk()
    {
        CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass( CDialog.class, this );
        if (rDlg != null)    
            rDlg.OnClose( 0 );
    }

    /**
     * Same lookup as OnOk, but closes with code 2.
     */
    private void OnCancel()
    {
        CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass( CDialog.class, this );
        if (rDlg != null)    
            rDlg.OnClose( 2 );
    }

    /**
     * Help is delegated to the page on show; with no current page the button does nothing.
     */
    private void OnHelp()
    {
        if ( GetCurTreePanel() != null )
            GetCurTreePanel().OnHelp();
    }
   
    protected CTreeCtrl GetTreeCtrl()
    {
        return m_cTreeCtrl;
    }

    /**
     * Runs on each tree selection change and decides whether the newly selected page may replace
     * the current one.
     */
    @Override
    public void valueChanged(TreeSelectionEvent rTreeEvent)
    {
        if ( rTreeEvent != null )
        {
            TreePath rNewTreePath = rTreeEvent.getNewLeadSelectionPath();

            if ( rNewTreePath != null &&
                 GetTreeCtrl() != null )
            {
                // The selected path is formatted the same way as the map keys so it can be used
                // for lookup.
                String sSelTreePath = GetTreeCtrl().FormatTreePath( rNewTreePath );
                if (GetTreePanels() != null)
                {
                    // A path with no registered page (such as the root row) yields null, and
                    // accepting it empties the page area.
                    CRhinoPrefsTreePanel cNewPanel = (CRhinoPrefsTreePanel) GetTreePanels().get( sSelTreePath );
                   
                    boolean bChangePanel = true;
           
                    // Preliminary validation from the original panel
                    if ( GetCurTreePanel() != null)
                        bChangePanel = GetCurTreePanel().ValidatePage();   
                   
                    if ( bChangePanel )
                    {
                        // The stored path is updated before the page is swapped in.
                        SetStoredTreePath( sSelTreePath );
                        SetCurTreePanel( cNewPanel );                        
                    }
                    else
                    {
                        // On failure the selection is put back on the key GetKey finds for the
                        // current page, so the tree keeps showing the page that is still
                        // displayed.
                        GetTreeCtrl().SetSelectionPath( GetKey(GetCurTreePanel()) );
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
     *
     * @param rTreePanel
     * @return
     */
    protected   String  GetKey(CRhinoPrefsTreePanel rTreePanel)
    {
        String      sRetKey = null;

        LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
        if ( aTreePanels != null )
        {
            Collection<String>  aKeys = aTreePanels.keySet();
            Iterator<String>    itr = aKeys.iterator();
            Object              objVal;
            String              sKey;

            while (itr.hasNext())
            {
                sKey = (String)itr.next();

                if ( sKey != null &&
                     !sKey.isEmpty() )
                {
                    objVal = aTreePanels.get( sKey );
                    if (objVal == rTreePanel)
                    {
                        sRetKey = sKey;
                        break;
                    }
                }
            }
        }
        else if ( CMainFrame.GetDebugLogger() != null )
        {
            // Only logs when the map is missing; the method still returns null.
            CMainFrame.GetDebugLogger().Info( "ASSERT:  Programming error, aTreePanels = null" );
        }

        return sRetKey;
    }

    /**
     * Rejects a null key or page, normalizes the key to a full tree path under "DEFAULT_ROOT", and
     * stores the page. Returns true only if it stored it.
     */
    protected boolean AddTreePanel(String sKey, CRhinoPrefsTreePanel rTreePanel)
    {
        boolean bAdded = false;

        if ( sKey != null &&
             rTreePanel != null )
        {
            LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();
            if ( aTreePanels != null )
            {
                boolean bCanAdd = true;  // Only add if no dup

                sKey = CTreeCtrlModel.FormatTreePath( sKey, "DEFAULT_ROOT" );
                // A key already mapped to a non-null page is refused and the first page kept:
                // adding "General" twice returns true, then false. A key mapped to null is
                // overwritten.
                if ( aTreePanels.containsKey( sKey ) )
                {
                    Object objVal = aTreePanels.get( sKey );
                    if (objVal != null)
                        bCanAdd = false;
                }

                if ( bCanAdd )
                {
                    aTreePanels.put( sKey, rTreePanel );
                   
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
     * Detaches the old page and attaches the new one at CENTER; passing null just empties the
     * area. With no dynamic panel nothing changes, not even the current page.
     */
    private void SetCurTreePanel(CRhinoPrefsTreePanel rNewPanel)
    {
        if ( GetDynamicPanel() != null )
        {
            if ( GetCurTreePanel() != null)
            {
                // Hiding before removal keeps the detached page invisible if it is added again
                // later.
                GetCurTreePanel().setVisible( false );
                GetDynamicPanel().remove( GetCurTreePanel() );
            }

            m_cCurTreePanel = rNewPanel;

            if ( GetCurTreePanel() != null)
            {
                GetCurTreePanel().setVisible( true );
                GetDynamicPanel().add( BorderLayout.CENTER, GetCurTreePanel() );
                // Validation lays out the new child so it shows at once.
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
     *
     * @param rFrame
     * @param sURL
     * @return
     */ 
    private CLinkLabel CreateLinkLabel(CMainFrame rFrame, String sURL)
    {
        CLinkLabel cLinkLabel;
       
        cLinkLabel = new CLinkLabel(sURL)
        {
            @Override
            protected void paintComponent(Graphics rGraphics)
            {
                Graphics2D      g2d;
                Paint          oldPaint;
                GradientPaint   paint;
                int             nWidth, nHeight;
       
                g2d = (Graphics2D) rGraphics;
                oldPaint = g2d.getPaint();
               
                nWidth  = getWidth();
                nHeight = getHeight();

                // Both gradient colors are white, so the fill is uniformly white across the
                // label's bounds.
                paint = new GradientPaint(0,0, Color.WHITE,
                                nWidth, nHeight, Color.WHITE, true);
                g2d.setPaint(paint);
                g2d.fillRect(0, 0, nWidth, nHeight);
               
                // Restoring the previous paint keeps the white fill from carrying over into the
                // label's own painting in super.paintComponent.
                g2d.setPaint(oldPaint);
               
                super.paintComponent(rGraphics);
            }
        };
        cLinkLabel.setHorizontalAlignment( SwingConstants.CENTER );

        return cLinkLabel;
    }   
}
