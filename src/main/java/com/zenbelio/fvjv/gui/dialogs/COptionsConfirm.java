/*
 * Builds a preferences page with five checkboxes and stores their states under the keys
 * ConfirmUploadOverwrite, ConfirmDownloadOverwrite, ConfirmFileDel, ConfirmFolderDel and
 * ConfirmLogout. OnCreate creates the checkboxes, ticks all of them, and lays them out below the
 * inherited title, header and separator. It then calls LoadPage, which replaces each tick with the
 * boolean read from the main frame's archive. SavePage writes the five states back under the same
 * keys, so the key strings in the two methods must stay identical. OnHelp does not call the main
 * frame directly; it posts a help event on the AWT event queue.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

/**
 * The title, header icon, header message and separator controls, GetMainFrame and
 * AddEscapeKeyListener all come from the superclass chain; this class adds only the five
 * checkboxes and their load, save and help handling.
 */
public class COptionsConfirm extends CRhinoPrefsTreePanel
{
    // ****************************************************************************
    //
    // member variables
    //
    // ****************************************************************************
    
    // ************ gui controls ************
    
    private JCheckBox       m_cConfirmUploadOverwrite;      // confirm upload overwrite
    private JCheckBox       m_cConfirmDownloadOverwrite;    // confirm download overwrite
    private JCheckBox       m_cConfirmFileDelete;           // confirm file deletion
    private JCheckBox       m_cConfirmFolderDelete;         // confirm folder deletion
    private JCheckBox       m_cConfirmLogout;               // confirm user logoff
    
    // ****************************************************************************
    //
    // construction, initialization, destruction
    //
    // ****************************************************************************
    
    // constructor
    public COptionsConfirm( String sTitle , CMainFrame rFrame )
    {
        // Only the title and frame are passed on here; no checkbox exists until OnCreate runs.
        super( sTitle , rFrame );
        
        InitVars();
    }
    
    // InitVars - initialize miscellaneous vars
    private void InitVars()
    {
    }
    
    // OnCreate - loads frame icons, child windows and other resources
    public void OnCreate()
    {
        // call the superclass
        super.OnCreate();
        
        // hide the icon
        if ( GetHeaderIconCtrl() != null )
        {
            // Hiding the icon also frees its space in the layout below, because a GroupLayout by
            // default leaves invisible components out of its size calculations.
            GetHeaderIconCtrl().setVisible( false );
        }
        // The loaded intro string is used as a format pattern and receives the application name
        // twice; String.format ignores any arguments the pattern does not reference.
        if ( GetHeaderMsgCtrl() != null )
        {
            // set the intro text
            GetHeaderMsgCtrl().setText( String.format(
                    CString.LoadString( "IDS_OPTIONS_CONFIRM_PANEL_INTRO" ) ,
                    "FTP Voyager JV" , "FTP Voyager JV"
                    ) );
        }
        
        // The checkboxes are created here, not in the constructor, so each getter returns null
        // until OnCreate has run.
        m_cConfirmUploadOverwrite = new JCheckBox( CString.LoadString( "IDS_SHOW_CONFIRM_UPLOAD_OVERWRITE" ) );
        m_cConfirmDownloadOverwrite = new JCheckBox( CString.LoadString( "IDS_SHOW_CONFIRM_DOWNLOAD_OVERWRITE" ) );
        m_cConfirmFileDelete = new JCheckBox( CString.LoadString( "IDS_SHOW_CONFIRM_FILE_DELETE" ) );
        m_cConfirmFolderDelete = new JCheckBox( CString.LoadString( "IDS_SHOW_CONFIRM_FOLDER_DELETE" ) );
        m_cConfirmLogout = new JCheckBox( CString.LoadString( "IDS_SHOW_CONFIRM_LOGOUT_DLG" ) );
        
        // Ticking every box first means that if LoadPage finds no main frame or archive, all five
        // stay checked; when the archive is present, LoadPage, called at the end of OnCreate,
        // overwrites these ticks.
        if ( GetConfirmUploadOverwriteCtrl() != null )
        {
            GetConfirmUploadOverwriteCtrl().setSelected( true );
        }
        if ( GetConfirmDownloadOverwriteCtrl() != null )
        {
            GetConfirmDownloadOverwriteCtrl().setSelected( true );
        }
        if ( GetConfirmFileDeleteCtrl() != null )
        {
            GetConfirmFileDeleteCtrl().setSelected( true );
        }
        if ( GetConfirmFolderDeleteCtrl() != null )
        {
            GetConfirmFolderDeleteCtrl().setSelected( true );
        }
        if ( GetConfirmLogoutCtrl() != null )
        {
            GetConfirmLogoutCtrl().setSelected( true );
        }
        
        // add escape key handlers to the checkboxes
        AddEscapeKeyListener( GetConfirmUploadOverwriteCtrl() );
        AddEscapeKeyListener( GetConfirmDownloadOverwriteCtrl() );
        AddEscapeKeyListener( GetConfirmFileDeleteCtrl() );
        AddEscapeKeyListener( GetConfirmFolderDeleteCtrl() );
        
        // setup the layout manager
        GroupLayout layout = new GroupLayout( this );
        // The panel itself hosts the GroupLayout, and each component named in the groups below is
        // added to this panel by the layout.
        setLayout( layout );
        
        // Horizontally everything is stacked in one left-aligned column; the title, header message
        // and separator stretch to the panel width (maximum Short.MAX_VALUE), while each checkbox
        // keeps its preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addComponent( GetTitleCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
            .addGroup( layout.createSequentialGroup()
                .addComponent( GetHeaderIconCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                .addComponent( GetHeaderMsgCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE ) )
            .addComponent( GetHeaderSeparator() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , Short.MAX_VALUE )
            .addComponent( GetConfirmUploadOverwriteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmDownloadOverwriteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmFileDeleteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmFolderDeleteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmLogoutCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
        );
        
        // Vertically the order is title, a fixed 10-pixel gap, a row holding the icon and the
        // message side by side, the separator, a gap fixed at 10 pixels, and then the five
        // checkboxes one under another with no extra spacing.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent( GetTitleCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addGap( 10 )
            .addGroup( layout.createParallelGroup()
                .addComponent( GetHeaderIconCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
                .addComponent( GetHeaderMsgCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE ) )
            .addComponent( GetHeaderSeparator() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED , 10 , 10 )
            .addComponent( GetConfirmUploadOverwriteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmDownloadOverwriteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmFileDeleteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmFolderDeleteCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
            .addComponent( GetConfirmLogoutCtrl() , GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE , GroupLayout.PREFERRED_SIZE )
        );
        
        // load the page
        LoadPage();
    }
    
    // LoadPage - loads the data from the archive
    private void LoadPage()
    {
        // Without a main frame or archive nothing is read, and the defaults set in OnCreate stay
        // on screen.
        if ( GetMainFrame() != null && GetMainFrame().GetArchive() != null )
        {
            // create a boolean value
            Boolean objBoolVal = null;
            
            // confirm upload overwrite
            objBoolVal = GetMainFrame().GetArchive().GetValueBool( "ConfirmUploadOverwrite" , true );
            // GetValueBool returns a Boolean object, and passing a null to setSelected would throw
            // a NullPointerException when it is unboxed, so a null result leaves the box as it
            // was.
            if ( objBoolVal != null && GetConfirmUploadOverwriteCtrl() != null )
            {
                GetConfirmUploadOverwriteCtrl().setSelected( objBoolVal );
            }
            
            // confirm download overwrite
            objBoolVal = GetMainFrame().GetArchive().GetValueBool( "ConfirmDownloadOverwrite" , true );
            if ( objBoolVal != null && GetConfirmDownloadOverwriteCtrl() != null )
            {
                GetConfirmDownloadOverwriteCtrl().setSelected( objBoolVal );
            }
            
            // confirm delete files
            objBoolVal = GetMainFrame().GetArchive().GetValueBool( "ConfirmFileDel" , true );
            if ( objBoolVal != null && GetConfirmFileDeleteCtrl() != null )
            {
                GetConfirmFileDeleteCtrl().setSelected( objBoolVal );
            }
            
            // confirm delete folders
            objBoolVal = GetMainFrame().GetArchive().GetValueBool( "ConfirmFolderDel" , true );
            if ( objBoolVal != null && GetConfirmFolderDeleteCtrl() != null )
            {
                GetConfirmFolderDeleteCtrl().setSelected( objBoolVal );
            }
            
            // confirm logout
            objBoolVal = GetMainFrame().GetArchive().GetValueBool( "ConfirmLogout" , true );
            if ( objBoolVal != null && GetConfirmLogoutCtrl() != null )
            {
                GetConfirmLogoutCtrl().setSelected( objBoolVal );
            }
        }
    }
    // SavePage - saves the data to the archive
    public void SavePage()
    {
        // The superclass save runs first, before this page writes its own keys.
        super.SavePage();
        
        // Without a main frame or archive nothing is written, and the on-screen choices are lost
        // when the dialog closes.
        if ( GetMainFrame() != null && GetMainFrame().GetArchive() != null )
        {
            // store the selection state
            boolean bIsSelected = false;
            
            // confirm upload overwrite
            if ( GetConfirmUploadOverwriteCtrl() != null )
            {
                bIsSelected = GetConfirmUploadOverwriteCtrl().isSelected();
            }
            // This key string must match the one read in LoadPage, or the saved choice will not be
            // shown the next time the page opens.
            GetMainFrame().GetArchive().SetValue( "ConfirmUploadOverwrite" , bIsSelected , true );
            
            // confirm download overwrite
            if ( GetConfirmDownloadOverwriteCtrl() != null )
            {
                bIsSelected = GetConfirmDownloadOverwriteCtrl().isSelected();
            }
            GetMainFrame().GetArchive().SetValue( "ConfirmDownloadOverwrite" , bIsSelected , true );
            
            // confirm delete file
            if ( GetConfirmFileDeleteCtrl() != null )
            {
                bIsSelected = GetConfirmFileDeleteCtrl().isSelected();
            }
            GetMainFrame().GetArchive().SetValue( "ConfirmFileDel" , bIsSelected , true );
            
            // confirm delete folder
            if ( GetConfirmFolderDeleteCtrl() != null )
            {
                bIsSelected = GetConfirmFolderDeleteCtrl().isSelected();
            }
            GetMainFrame().GetArchive().SetValue( "ConfirmFolderDel" , bIsSelected , true );
            
            // confirm logout
            if ( GetConfirmLogoutCtrl() != null )
            {
                bIsSelected = GetConfirmLogoutCtrl().isSelected();
            }
            // The logout key is written last; the order of writes does not matter as each key is
            // independent.
            GetMainFrame().GetArchive().SetValue( "ConfirmLogout" , bIsSelected , true );
        }
    }
    
    // ****************************************************************************
    //
    // properties
    //
    // ****************************************************************************
    
    // GetConfirmUploadOverwriteCtrl - confirm upload overwrite checkbox
    protected JCheckBox GetConfirmUploadOverwriteCtrl()
    {
        // Each of these getters returns the field directly, so it returns null before OnCreate;
        // being protected, they let subclasses reach the checkboxes.
        return( m_cConfirmUploadOverwrite );
    }
    
    // GetConfirmDownloadOverwriteCtrl - confirm download overwrite checkbox
    protected JCheckBox GetConfirmDownloadOverwriteCtrl()
    {
        return( m_cConfirmDownloadOverwrite );
    }
    
    // GetConfirmFileDeleteCtrl - confirm file delete checkbox
    protected JCheckBox GetConfirmFileDeleteCtrl()
    {
        return( m_cConfirmFileDelete );
    }
    
    // GetConfirmFolderDeleteCtrl - confirm folder delete checkbox
    protected JCheckBox GetConfirmFolderDeleteCtrl()
    {
        return( m_cConfirmFolderDelete );
    }
    
    // GetConfirmLogoutCtrl - confirm logout checkbox
    protected JCheckBox GetConfirmLogoutCtrl()
    {
        return( m_cConfirmLogout );
    }
    
    // ****************************************************************************
    //
    // event handlers
    //
    // ****************************************************************************
    
    // OnHelp - displays help for this panel
    public void OnHelp()
    {
        // With no main frame there is nowhere to send the request, so the Help action does
        // nothing.
        if ( GetMainFrame() != null )
        {
            // pass the help file and an id (none in this case, just open file)
            String[] asInfo = new String[ 2 ];
            // Slot 0 holds the help page file name and slot 1 the "none" marker; the receiver of
            // event 7000 reads this two-element layout.
            asInfo[ 0 ] = "Help-Dlg-Prefs-Confirmations.htm";
            asInfo[ 1 ] = "none";
            
            // the help info goes to the main frame via the event queue
            
            // create the event
            CRhinoEvent rEvent = new CRhinoEvent( GetMainFrame() , 7000 , asInfo );
            
            // pass off to the event queue
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            EventQueue queue = toolkit.getSystemEventQueue();
            // postEvent only queues the event, so OnHelp returns at once and the main frame
            // handles the help request later, when the queue dispatches it on the event dispatch
            // thread.
            queue.postEvent( rEvent );
        }
    }
}
