/*
 * Fills the options dialog's left-hand tree with preference pages and arranges the tree, logo,
 * page area and OK, Cancel and Help buttons in one GroupLayout. InitTreePanels registers each page
 * under a path, where a comma separates a parent label from a child label, so four toolbar pages
 * sit under one toolbar intro page. OnCreate builds the layout, makes OK the dialog's default
 * button, expands two tree nodes and sets the footer text. GetStoredTreePath and SetStoredTreePath
 * read and write the last selected node under the archive key StartupNodeOptionsDlg, with the
 * General page as the default.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.controls.CLinkLabel;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * The tree, dynamic page area, footer and buttons are all inherited getters; this subclass decides
 * only which pages exist and how they are arranged.
 */
public class COptionsDlgMainPanel extends CRhinoPrefsDlgMainPanel
{
    // construction, initialization, destruction
    public COptionsDlgMainPanel()
    {
        super();
        InitVars();;
    }
    
    // InitVars - initialize miscellaneous vars
    private void InitVars()
    {
    }
    
    // ****************************************************************************
    //
    // event handlers
    //
    // ****************************************************************************
    
    // InitTreePanels - adds child tree panels - must be implemented by derived class
    protected void InitTreePanels()
    {
        // get the app object
        CMainFrame rMainFrame = GetMainFrame();
        // Without a main frame no page is registered, and the tree stays empty.
        if ( rMainFrame != null )
        {
            // general panel
            AddTreePanel( CString.LoadString( "IDS_OPTIONS_GENERAL_PANEL" ) ,
                new COptionsGeneral( CString.LoadString( "IDS_OPTIONS_GENERAL_PANEL" ) , rMainFrame )
                );
            
            // confirmations panel
            AddTreePanel( CString.LoadString( "IDS_OPTIONS_CONFIRM_PANEL" ) ,
                new COptionsConfirm( CString.LoadString( "IDS_OPTIONS_CONFIRM_PANEL" ) , rMainFrame )
                );
            
            // toolbar intro panel
            String sToolbarPanel = CString.LoadString( "IDS_OPTIONS_TOOLBAR_PANEL" );
            // The same sToolbarPanel string is used here and as the prefix of each child path
            // below, so the children attach to this node; for a label "Toolbars", a child path
            // reads "Toolbars,Main".
            AddTreePanel( sToolbarPanel ,
                new CRhinoPrefsTreePanel( CString.LoadString( "IDS_OPTIONS_TOOLBAR_PANEL" ) , rMainFrame )
                );
           
            // main toolbar
            AddTreePanel( sToolbarPanel + "," + CString.LoadString( "IDS_OPTIONS_MAIN_TOOLBAR_PANEL" ) ,
                new COptionsToolbarPanel( CString.LoadString( "IDS_OPTIONS_MAIN_TOOLBAR_PANEL" ) , rMainFrame )
                );
            
            // local toolbar
            AddTreePanel( sToolbarPanel + "," + CString.LoadString( "IDS_OPTIONS_LOCAL_TOOLBAR_PANEL" ) ,
                new COptionsToolbarPanel( CString.LoadString( "IDS_OPTIONS_LOCAL_TOOLBAR_PANEL" ) , rMainFrame )
                );
            
            // remote toolbar
            AddTreePanel( sToolbarPanel + "," + CString.LoadString( "IDS_OPTIONS_REMOTE_TOOLBAR_PANEL" ) ,
                new COptionsToolbarPanel( CString.LoadString( "IDS_OPTIONS_REMOTE_TOOLBAR_PANEL" ) , rMainFrame )
                );
            
            // transfer toolbar
            AddTreePanel( sToolbarPanel + "," + CString.LoadString( "IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL" ) ,
                new COptionsToolbarPanel( CString.LoadString( "IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL" ) , rMainFrame )
                );
        }
    }
    
    // CreateLogoCtrl - creates the logo control - must be implemented by derived class
    protected JLabel CreateLogoCtrl()
    {
        // The logo is a link label built from a fixed web address; the layout places it beneath
        // the tree.
        return( new CLinkLabel( "http://www.vendor-site.example/" ) );
    }


    // OnCreate - loads frame icons, child windows and other resources
    public void OnCreate()
    {
        // The superclass OnCreate runs first, so the tree, buttons and page area this layout
        // arranges are ready by the time it runs.
        super.OnCreate();
        
        // set the layout manager
        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        
        // create the bottom separator
        CSeparator cSouthSep = new CSeparator();
        
        // minimum width of the tree panel
        int nTreeWidthMin = 175;
        
        
        // Horizontally there is a 10-pixel margin on each side. The tree pane is at least
        // nTreeWidthMin (175) pixels wide, with the logo in the same column, and the page area
        // fills the rest. The separator can shrink to 0 width or stretch. In the footer the title
        // stretches and pushes OK, Cancel and Help to the right, with 5 pixels before Cancel and 8
        // before Help.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addGap( 10 )
            .addGroup( layout.createParallelGroup()
            
                .addComponent( GetTreeLabelCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                
                .addGroup( layout.createSequentialGroup()
                
                    .addGroup(  layout.createParallelGroup()
                        .addComponent( GetTreePaneCtrl() , nTreeWidthMin , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetLogoCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                    )
                
                    .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED , 5 , 5 )
                    .addComponent( GetDynamicPanel() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
                )
                
                .addComponent( cSouthSep , 0 , GroupLayout.DEFAULT_SIZE , Short.MAX_VALUE )
                
                .addGroup( layout.createSequentialGroup()
                    .addComponent( GetFooterTitleCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
                    .addComponent( GetOkBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                    .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED , 5 , 5 )
                    .addComponent( GetCancelBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                    .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED , 8 , 8 )
                    .addComponent( GetHelpBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                )
            )
            .addGap( 10 )
        );
        
        // Vertically the tree label sits 3 pixels from the top. Under it the tree pane and page
        // area both stretch, and the logo sits under the tree. The separator has 5 pixels above
        // and below it, and the footer row ends 10 pixels from the bottom. The footer title's
        // minimum, preferred and maximum heights are all set to GetNormalHeight, so that row never
        // grows.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGap( 3 )
            .addComponent( GetTreeLabelCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED , 3 , 3 )
            .addGroup( layout.createParallelGroup()
                .addGroup( layout.createSequentialGroup()
                    .addComponent( GetTreePaneCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
                    .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ) 
                    .addComponent( GetLogoCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                )
                .addComponent( GetDynamicPanel() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
            )
            .addGap( 5 )
            .addComponent( cSouthSep , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addGap( 5 )
            .addGroup( layout.createParallelGroup()
                .addComponent( GetFooterTitleCtrl() , GetFooterTitleCtrl().GetNormalHeight() , GetFooterTitleCtrl().GetNormalHeight() , GetFooterTitleCtrl().GetNormalHeight() )
                .addComponent( GetOkBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                .addComponent( GetCancelBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                .addComponent( GetHelpBtn() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            )
            .addGap( 10 )
        );
        
        // get the rootpane to the owning dialog
        JDialog rDlg = (JDialog)SwingUtilities.getAncestorOfClass( JDialog.class , this );
        // getAncestorOfClass returns null while this panel is not inside a JDialog; in that case
        // no default button is set, and Enter will not press OK.
        if ( rDlg != null )
        {
            // make the ok button the default button
            rDlg.getRootPane().setDefaultButton( GetOkBtn() );
        }
        
        // expand the ui node
        String sExpandNode = CTreeCtrlModel.FormatTreePath( CString.LoadString( "IDS_OPTIONS_UI_PANEL" ) , "DEFAULT_ROOT" );
        // Both paths are formatted under the "DEFAULT_ROOT" root, the same form that
        // GetStoredTreePath uses for its default.
        String sExpandToolbarNode = CTreeCtrlModel.FormatTreePath( CString.LoadString( "IDS_OPTIONS_TOOLBAR_PANEL" ) , "DEFAULT_ROOT" );
        // When the tree control is missing, no node is expanded, and the rest of OnCreate still
        // runs.
        if ( GetTreeCtrl() != null )
        {
            // expand the ui node
            GetTreeCtrl().ExpandNode( sExpandNode );
            
            // expand the toolbar ui node
            GetTreeCtrl().ExpandNode( sExpandToolbarNode );
        }
        
        // The footer shows the application name as fixed text; it is not loaded as a localized
        // string.
        if ( GetFooterTitleCtrl() != null )
        {
            GetFooterTitleCtrl().setText( "FTP Voyager JV" );
        }
    }
    
    // GetStoredTreePath - get the stored tree path from the archive under a dialog specific key
    protected String GetStoredTreePath()
    {
        // The result stays null when there is no main frame or archive, so callers must handle a
        // null path.
        String sTreePath = null;
        
        // The default is the General page's path, so the first time the dialog opens it shows
        // General.
        if ( GetMainFrame() != null && GetMainFrame().GetArchive() != null )
        {
            // create the default
            String sDefault = CTreeCtrlModel.FormatTreePath( CString.LoadString( "IDS_OPTIONS_GENERAL_PANEL" ) , "DEFAULT_ROOT" );
            
            // get from archive
            sTreePath = GetMainFrame().GetArchive().GetValue( "StartupNodeOptionsDlg" , sDefault );
        }
        
        // Otherwise the result is whatever the archive holds under StartupNodeOptionsDlg, or the
        // General default.
        return( sTreePath );
    }
    
    // SetStoredTreePath - store the last tree path to the archive under a dialog specific key
    protected void SetStoredTreePath( String sTreePath )
    {
        // The key and the default must match those used in GetStoredTreePath, or the last selected
        // node will not be restored.
        if ( GetMainFrame() != null && GetMainFrame().GetArchive() != null )
        {
            // create the default
            String sDefault = CTreeCtrlModel.FormatTreePath( CString.LoadString( "IDS_OPTIONS_GENERAL_PANEL" ) , "DEFAULT_ROOT" );
            
            // store in archive
            GetMainFrame().GetArchive().SetValue( "StartupNodeOptionsDlg" , sTreePath , sDefault );
        }
    }

}
