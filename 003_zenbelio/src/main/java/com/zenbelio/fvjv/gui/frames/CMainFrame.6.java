package com.zenbelio.fvjv.gui.frames;
import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CWaitGlassPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.cache.CFileCache;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.dialogs.CAboutDlg;
import com.zenbelio.fvjv.gui.dialogs.CChangePasswordDlg;
import com.zenbelio.fvjv.gui.dialogs.CNewFolderDlg;
import com.zenbelio.fvjv.gui.dialogs.COptionsDlg;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.local.CLocalThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class CMainFrame extends CBaseMainFrame
{
                                                                              // Members
    private CRemoteFile          m_fRemoteRoot;                               // the root of the remote side
    private CLocalFile           m_fLocalRoot;                                // the root of the local side

    private CRemoteThread        m_tGeneral;                                  // used for sending general remote events
                                                                              // like : change password
    private CFileCache           m_FileCache;                                 // caches the images and types needed for each file
    private CRemoteThread        m_tRemoteThread;                             // used for specific remote functions
    private CLocalThread         m_tLocalThread;                              // used for executing local functions

    private CWaitGlassPane       m_cWaitGlass;                                // the wait glass
    private Component            m_cPrevGlass;                                // the previous glass pane instance,
                                                                              // before assigning the wait glass pane
    private CFrameCheckedMenuItem m_cFrameMenuItemFloating;                   // menu item used on any docking frame.
    private CFrameMenuItem       m_cFrameMenuItemClose;                       // menu item used on any docking frame.

                                                                              ////////////////////////////Event Handling
                                                                              ////////////////////////////

                                                                              /*
                                                                               * lets the thread message handle an error
                                                                               * that occurred in the thread
                                                                               */
    private void OnError( AWTEvent event )
    {
        if ( event instanceof CRhinoEvent )
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            if ( rEvent.GetEventObj() instanceof CThreadMsg )
            {
                CThreadMsg rThreadMsg = (CThreadMsg)rEvent.GetEventObj();
                rThreadMsg.OnError();
            }
        }
    }

    /*
     * Dispatches an AWTEvent to the different components of the GUI
     * It dispatches to the dockbars, dockframes, the status bar and the sync folders
     */
    private void RelayEventEx( AWTEvent event )
    {
        // Dispatch order is dock bars, dock frames, status bar, then sync folders; each is skipped
        // when its manager or list is missing.
        if ( getDockableBarManager() != null )
        {
            List< String > asDockBarKeys = getDockableBarManager().getAllDockableBarNames();
            if ( asDockBarKeys != null )
            {
                Iterator< String > itr = asDockBarKeys.iterator();
                while( itr.hasNext() == true )
                {
                    String sKey = itr.next();
                    if ( sKey != null && sKey.isEmpty() == false )
                    {
                        DockableBar rBar = getDockableBarManager().getDockableBar( sKey );
                        if ( rBar != null )
                        {
                            rBar.dispatchEvent( event );
                        }
                    }
                }
            }
        }

        if ( getDockingManager() != null )
        {
            List< String > asDockKeys = getDockingManager().getAllFrameNames();
            if ( asDockKeys != null )
            {
                Iterator< String > itr = asDockKeys.iterator();

                while( itr.hasNext() == true )
                {
                    String sKey = itr.next();
                    if ( sKey != null && sKey.isEmpty() == false )
                    {
                        DockableFrame rFrame = getDockingManager().getFrame( sKey );
                        if ( rFrame != null )                                 // null value ok, since there might be frames
                        {                                                     // missing
                            rFrame.dispatchEvent( event );
                        }
                    }
                }
            }
        }

        if ( GetStatusBar() != null )
        {
            GetStatusBar().dispatchEvent( event );
        }

        RelayEventToSyncFolders( event );
    }

    /*
     * relays an awt event to all dockable frames of this main frame
     * the events targeted to dockable bars are not relayed
     */
    private void RelayEvent( AWTEvent event )
    {
        // Unlike RelayEventEx, dock bars and the status bar are not reached here.
        if ( getDockingManager() != null )
        {
            List< String > asDockKeys = getDockingManager().getAllFrameNames();
            if ( asDockKeys != null )
            {
                Iterator< String > itr = asDockKeys.iterator();

                while( itr.hasNext() == true )
                {
                    String sKey = itr.next();
                    if ( sKey != null && sKey.isEmpty() == false )
                    {
                        DockableFrame rFrame = getDockingManager().getFrame( sKey );
                        if ( rFrame != null )                                 // null value ok, since there might be frames
                        {                                                     // missing
                            rFrame.dispatchEvent( event );
                        }
                    }
                }
            }
        }

        RelayEventToSyncFolders( event );
    }

    /*
     * relays an awt event to the specified type frame of the currently open dockable frames
     */
    private void RelayEvent( AWTEvent event, String sTargetFrameClassName )
    {
        if ( getDockingManager() != null )
        {
            List< String > asDockKeys = getDockingManager().getAllFrameNames();
            if ( asDockKeys != null )
            {
                Iterator< String > itr = asDockKeys.iterator();

                while( itr.hasNext() == true )
                {
                    String sKey = itr.next();
                    if ( sKey != null && sKey.isEmpty() == false )
                    {
                        DockableFrame rFrame = getDockingManager().getFrame( sKey );
                        if ( rFrame != null )                                 // null value ok, since there might be frames
                        {                                                     // missing

                            // A null class name means every frame gets the event; the match is on
                            // the exact runtime class name, so subclasses are excluded. Sync
                            // folders are not reached by this overload.
                            if ( sTargetFrameClassName != null )
                            {
                                if ( rFrame.getClass().getName().equals( sTargetFrameClassName ) )
                                {
                                    rFrame.dispatchEvent( event );
                                }
                            }
                            else
                            {
                                rFrame.dispatchEvent( event );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Response to change password
     * 1. Displays the ChangePasswordDlg
     * 2. Sends the change password to the server
     */
    public void OnChangePassword()
    {
        String sOldPassword = null;
        String sNewPassword = null;

        // The array starts as two nulls; the dialog helper fills slot 0 with the old password and
        // slot 1 with the new one, so the locals are read back from it afterwards.
        Object[] aPwords = { sOldPassword, sNewPassword };

        int nRc = ShowChangePasswordDlg( aPwords );
        // Exit code 0 means the dialog was confirmed; any other code, including the -1 returned
        // when the array is not two long, posts nothing.
        if ( nRc == 0 )                                                       // OK
        {
            sOldPassword = (String)aPwords[ 0 ];
            sNewPassword = (String)aPwords[ 1 ];

            // The general thread is created only by InitRemoteRoot, so before the remote root
            // exists the change is dropped without a message.
            if ( GetGeneralThread() != null )
            {
                GetGeneralThread().PostChangePassword( this, GetClientInfo(), GetCompressionType(),
                        sOldPassword, sNewPassword );
            }
        }
    }

    /*
     * displays the change password dialog box
     */
    private int ShowChangePasswordDlg( Object[] aPwords )
    {
        int nRc = -1;

        // The array is the output channel to the caller, so exactly two slots are required; any
        // other shape leaves the caller's values untouched and returns -1.
        if ( aPwords != null && aPwords.length == 2 )
        {
            CChangePasswordDlg dlg = new CChangePasswordDlg( GET_APP() );

            dlg.setVisible( true );

            nRc = dlg.GetExitCode();

            // Both slots are written whatever the exit code, so callers must check the return
            // value before trusting them.
            aPwords[ 0 ] = dlg.GetOldPassword();
            aPwords[ 1 ] = dlg.GetNewPassword();
        }

        return nRc;
    }

    /*
     * shows the options dialog, notifying its start and, when confirmed, its end
     */
    private void ShowOptionsDlg()
    {
        // Event 5000 is processed synchronously before the dialog opens, so listeners see it
        // before any option can change.
        CRhinoEvent event = new CRhinoEvent( this, 5000 );
        processEvent( event );

        ShowWaitCursor();

        COptionsDlg cDlg = new COptionsDlg( GET_APP(), true, -2L );
        cDlg.setVisible( true );

        // Event 5001 is sent only when the dialog exits with 0; a cancelled dialog produces the
        // start event without a matching end event.
        if ( cDlg.GetExitCode() == 0 )
        {
            event = new CRhinoEvent( this, 5001 );
            processEvent( event );
        }

        HideWaitCursor();

    }

    private void ShowAboutDlg()
    {
        ShowWaitCursor();
        CAboutDlg cDlg = new CAboutDlg( GET_APP(), true, -1L );

        cDlg.SetBuildDate( GetBuildDate() );

        cDlg.setVisible( true );

        HideWaitCursor();
    }

    /*
     * returns the remote root
     */
    public CRemoteFile GetRemoteRoot()
    {
        return m_fRemoteRoot;
    }

    /*
     * returns the local root
     */
    public CLocalFile GetLocalRoot()
    {
        return m_fLocalRoot;
    }

    /*
     * returns the local computer root
     * will not work if main frame has not been opened
     */
    public CFile GetComputerRoot()
    {
        return GetLocalSubRoot( "::{20D04FE0-3AEA-1069-A2D8-08002B30309D}" );
    }

    /*
     * returns the local network root
     * will not work if main frame has not been opened
     */
    public CFile GetNetworkRoot()
    {
        return GetLocalSubRoot( "::{F02C1A0D-BE21-4350-88B0-7367FC96EF3C}" );
    }

    /*
     * returns the child of the local root whose path ends with the ID
     */
    private CFile GetLocalSubRoot( String sPathID )
    {
        CFile fRet = null;

        if ( sPathID != null && sPathID.isEmpty() == false )
        {
            // The loop stops at the first child whose path ends with the ID, so if several
            // children match, the lowest index wins. GetLocalRoot() is not null-checked here, so
            // this must only run after the local root is set.
            for ( int nIdx = 0; nIdx < GetLocalRoot().GetChildFileCount() && fRet == null; nIdx++ )
            {
                CFile fNext = GetLocalRoot().GetChildFile( nIdx );
                if ( fNext != null )
                {
                    String sNextPath = fNext.GetPath();

                    if ( sNextPath != null && sNextPath.isEmpty() == false )
                    {
                        // Matching is by suffix, so a child path of any prefix followed by the ID
                        // is accepted.
                        if ( sNextPath.endsWith( sPathID ) == true )
                        {
                            fRet = fNext;
                        }
                    }
                }
            }
        }

        return fRet;
    }

    /*
     * returns the root object that can contain the path
     * checks the local root first, then the computer and the network roots
     */
    public CFile FindLocalSubRoot( String sAbsFromPath )
    {
        CFile fRet = null;

        if ( sAbsFromPath != null && sAbsFromPath.isEmpty() == false )
        {
            // The computer and network lookups walk the local root's children, so without a local
            // root none of the three searches is tried.
            if ( GetLocalRoot() != null )
            {
                // The top-level children are matched when the path ends with their path; the
                // computer and network children are matched when the path starts with theirs.
                fRet = FindRootParent( GetLocalRoot(), sAbsFromPath, false );
                if ( fRet == null )
                {
                    // With the starts-with test a match returns the searched root itself (computer
                    // or network), not the matching child.
                    fRet = FindRootParent( GetComputerRoot(), sAbsFromPath, true );
                }

                if ( fRet == null )
                {
                    fRet = FindRootParent( GetNetworkRoot(), sAbsFromPath, true );
                }
            }
        }

        return fRet;
    }

    /*
     * Tries to find any children of the first parameter that can match the root of the second parameter
     */
    private CFile FindRootParent( CFile fSearchInRoot, String sAbsFromPath,
            boolean bTestStartsWith )
    {
        CFile fFoundRoot = null;

        if ( fSearchInRoot != null )
        {
            // The search stops at the first match, so child order decides which root is returned
            // when several could contain the path.
            for ( int nIdx = 0; nIdx < fSearchInRoot.GetChildFileCount() && fFoundRoot == null; nIdx++ )
            {
                CFile fNext = fSearchInRoot.GetChildFile( nIdx );
                if ( fNext != null )
                {
                    String sNextPath = fNext.GetPath();
                    if ( sNextPath != null && sNextPath.isEmpty() == false )
                    {
                        if ( bTestStartsWith == false )
                        {
                            // This branch returns the matching child, unlike the starts-with
                            // branch, which returns the parent being searched.
                            if ( sAbsFromPath.endsWith( sNextPath ) == true )
                            {
                                fFoundRoot = fNext;
                            }
                        }
                        else
                        {
                            if ( sAbsFromPath.startsWith( sNextPath ) == true )
                            {
                                fFoundRoot = fSearchInRoot;
                            }
                        }
                    }
                }
            }
        }

        return fFoundRoot;
    }

    /*
     * creates the file cache on the image cache disk path
     */
    private CFileCache CreateFileCache()
    {
        String sAbsPath = GetDiskPathImageCacheForFileType();
        return new CFileCache( sAbsPath );
    }

    /*
     * creates in case it does not exist the file cache
     */
    private CFileCache GetFileCache()
    {
        // The cache is created lazily on first use and then reused; nothing here resets it, so a
        // later change of the image cache path is not picked up.
        if ( m_FileCache == null )
        {
            m_FileCache = CreateFileCache();
        }

        return m_FileCache;
    }

    /*
     * delegates GetImage to the file cache
     */
    public Icon GetFileImage( boolean bIsLocal, boolean bIs32x32,
            boolean bIsDrive, boolean bIsDir, String sFileExt )
    {
        Icon rRet = null;

        if ( GetFileCache() != null )
        {
            if ( bIs32x32 )
            {
                rRet = GetFileCache().GetImage32( bIsLocal, bIsDrive, bIsDir,
                        sFileExt );
            }
            else
            {
                rRet = GetFileCache().GetImage16( bIsLocal, bIsDrive, bIsDir,
                        sFileExt );
            }
        }

        return rRet;
    }

    /*
     * gets the file type name from the file cache
     */
    public String GetFileType( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sFileExt )
    {
        // An empty string, not null, is returned when there is no cache, so callers can display
        // the result directly.
        String sFileType = "";

        if ( GetFileCache() != null )
        {
            sFileType = GetFileCache().GetType( bIsLocal, bIsDrive, bIsDir, sFileExt );
        }

        return sFileType;
    }

    /*
     * returns the remote thread used for specific remote functions
     */
    protected CRemoteThread GetRemoteThread()
    {
        return m_tRemoteThread;
    }

    /*
     * returns the local thread used for executing local functions
     */
    protected CLocalThread GetLocalThread()
    {
        return m_tLocalThread;
    }

    /*
     * searches a component for a child, which is an Abstract Button, whose action has the
     * specified ID
     * searches only the direct first level children from search order from last to first
     */
    public AbstractButton GetButton( JComponent rFrom, int nEventID )
    {
        AbstractButton rBtn = null;

        if ( rFrom != null )
        {
            int nCompCount = rFrom.getComponentCount();
            if ( nCompCount > 0 )
            {
                // Children are scanned from last to first and the first hit ends the loop, so
                // among several buttons with the same ID the one added last is returned.
                for ( int nIdx = nCompCount - 1; nIdx >= 0 && rBtn == null; nIdx-- )
                {
                    Component rComp = rFrom.getComponent( nIdx );
                    if ( rComp != null )
                    {
                        if ( rComp instanceof AbstractButton )
                        {
                            AbstractButton rNextBtn = (AbstractButton)rComp;
                            Action cAction = rNextBtn.getAction();
                            if ( cAction != null )
                            {
                                Integer nID = null;
                                try
                                {

                                    // The action command is expected to hold an Integer. A value
                                    // of another type raises ClassCastException, which the catch
                                    // below does not handle.
                                    nID = (Integer)cAction.getValue( Action.ACTION_COMMAND_KEY );
                                }
                                catch ( NumberFormatException nfe )
                                {
                                    nID = null;
                                }

                                if ( nID != null )
                                {
                                    // The Integer unboxes here; a null was already excluded above.
                                    if ( nEventID == nID )
                                    {
                                        rBtn = rNextBtn;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return rBtn;
    }

    /*
     * Notifies that a root has changed
     */
    private void OnUpdateRoot( CFile fRoot )
    {
        if ( fRoot != null )
        {
            // Event 6000 carries the new root and is dispatched only for a non-null root, so
            // clearing a root notifies nobody.
            CRhinoEvent event = new CRhinoEvent( this, 6000, fRoot );
            if ( event != null )
            {
                dispatchEvent( event );
            }
        }
    }

    /*
     * sets the local root
     */
    private void SetLocalRoot( CLocalFile fRoot )
    {
        m_fLocalRoot = fRoot;

        // Listeners are notified before the loading screen is hidden, so they see the new root
        // while it is still shown.
        OnUpdateRoot( m_fLocalRoot );

        if ( m_fLocalRoot != null )
        {
            HideLoadingScreen();
        }
    }

    /*
     * initializes the remote root
     */
    private void InitRemoteRoot()
    {
        // The remote root and the general thread are created together and only once; a second call
        // does nothing.
        if ( GetRemoteRoot() == null )
        {
            SetRemoteRoot( new CRemoteFile( "/", true ) );
            m_tGeneral = CreateRemoteThread( "RemoteGeneralThread" );
        }
    }

    /*
     * sets the remote root
     */
    private void SetRemoteRoot( CRemoteFile fRoot )
    {
        m_fRemoteRoot = fRoot;
        OnUpdateRoot( m_fRemoteRoot );
    }

    /*
     * returns the general thread, responsible for non specific remote operations
     */
    private CRemoteThread GetGeneralThread()
    {
        return m_tGeneral;
    }

    /*
     * returns the current working dirs of the open browser frames of the specified class
     */
    private Vector< CFile > GetWorkingDirs( String sTargetFrameClassName )
    {
        Vector< CFile > afWorkingDirs = new Vector< CFile >();

        if ( getDockingManager() != null )
        {
            if ( sTargetFrameClassName != null && sTargetFrameClassName.isEmpty() == false )
            {
                List< String > asDockKeys = getDockingManager().getAllFrameNames();
                if ( asDockKeys != null )
                {
                    Iterator< String > itr = asDockKeys.iterator();

                    while( itr.hasNext() == true )
                    {
                        String sKey = itr.next();
                        if ( sKey != null && sKey.isEmpty() == false )
                        {
                            DockableFrame rFrame = getDockingManager().getFrame( sKey );

                            if ( rFrame != null )
                            {
                                // Only browser frames report a working dir. The class name must
                                // match exactly, so subclasses of the target class are left out.
                                if ( rFrame != null && rFrame instanceof CNestedBrowserFrame )
                                {
                                    if ( rFrame.getClass().getName().equals( sTargetFrameClassName ) )
                                    {
                                        CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rFrame;
                                        // The working dir is added as returned, so the vector may
                                        // hold null entries.
                                        afWorkingDirs.add( rBrowserFrame.GetWorkingDir() );
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        return afWorkingDirs;
    }

    /*
     * retrieves a list of all local file folders
     */
    public Vector< CFile > GetLocalWorkingDirs()
    {
        return GetWorkingDirs( CNestedLocalFrame.class.getName() );
    }

    /*
     * retrieves a list of all remote file folders
     */
    public Vector< CFile > GetRemoteWorkingDirs()
    {
        return GetWorkingDirs( CNestedRemoteFrame.class.getName() );
    }

    /*
     * starts the Create New Dir dialog
     */
    public String LaunchCreateDirDlg( String sAbsNewDir )
    {
        String sNewFolderName = null;

        // Slot 0 passes in the starting directory and slot 1 receives the dialog's result; the
        // empty string is replaced by the dialog.
        Object[] aPaths = { sAbsNewDir, "" };
        int nRet = ShowNewFolderDlg( aPaths );
        // A null result counts as no name, even on a confirmed dialog.
        if ( nRet == 0 && aPaths[ 1 ] != null )
        {
            sNewFolderName = (String)aPaths[ 1 ];
        }

        return sNewFolderName;
    }

    /*
     * Shows the New Folder Dlg
     */
    private int ShowNewFolderDlg( Object[] aPaths )
    {
        int nRc = -1;

        if ( aPaths != null && aPaths.length == 2 )
        {
            CNewFolderDlg dlg = new CNewFolderDlg( this );

            String sAbsNewDir = (String)aPaths[ 0 ];
            dlg.SetAbsNewDir( sAbsNewDir );
            dlg.setVisible( true );
            nRc = dlg.GetExitCode();

            // Slot 1 is overwritten whatever the exit code, which is why the caller also checks
            // the return value.
            aPaths[ 1 ] = dlg.GetAbsNewDir();
        }

        return nRc;
    }

    /*
     * Retrieves the wait glass
     */
    protected CWaitGlassPane GetWaitGlass()
    {
        return m_cWaitGlass;
    }

    /*
     * remembers the current glass pane, unless it is the loading screen
     */
    public void ShowWaitCursor()
    {
        if ( GetWaitGlass() != null )
        {
            // The loading screen is never recorded as the previous glass pane, so a later restore
            // cannot bring it back.
            if ( getGlassPane() != GetLoadingScreen() )
            {
                m_cPrevGlass = getGlassPane();
            }
        }
    }

    /*
     * does nothing
     */
    public void HideWaitCursor()
    {
    }

    private CRhinoEvent CreateLoadScreenEvent( int nProgLoc, String sMsg )
    {
        Object[] arItems = new Object[ 2 ];
        // The event payload is ordered as progress location first, then message; handlers of event
        // 9026 read it in that order.
        arItems[ 0 ] = nProgLoc;
        arItems[ 1 ] = sMsg;
        return new CRhinoEvent( this, 9026, arItems );
    }

    /*
     * fires the loading screen event
     */
    private void SendLoadScreenEvent( int nProgLoc, String sMsg )
    {
        CRhinoEvent rEvent = CreateLoadScreenEvent( nProgLoc, sMsg );
        // processEvent runs the handlers at once on the calling thread, so the screen updates
        // before this method returns.
        processEvent( rEvent );                                               // sent - no queue
    }

    /*
     * fires the loading screen event
     */
    private void PostLoadScreenEvent( int nProgLoc, String sMsg )
    {
        CRhinoEvent rEvent = CreateLoadScreenEvent( nProgLoc, sMsg );
        // Posting queues the event for the event dispatch thread, so this is the form to use off
        // that thread; it is handled later, not before return.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( rEvent );// posted - must go to queue
    }

    /*
     * returns true in case the key is the key of the default local docking frame
     */
    public boolean IsDefaultKeyLocal( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            // Only the exact key "Local_0" counts; other local keys such as "Local_3" are local
            // but not the default.
            if ( sKey.equals( "Local_0" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /*
     * helper function, returns true if the key represents a local browser
     */
    public boolean IsKeyLocal( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            // Prefix test: "Local_0" and "LocalX" both pass.
            if ( sKey.startsWith( "Local" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /*
     * returns true in case the key is the key of the default remote docking frame
     */
    public boolean IsDefaultKeyRemote( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            // Only the exact key "Remote_1" counts as the default remote frame.
            if ( sKey.equals( "Remote_1" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /*
     * helper function, returns true if the key represents a remote browser
     */
    public boolean IsKeyRemote( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            if ( sKey.startsWith( "Remote" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /*
     * returns true in case the key refers to the transfer docking frame
     */
    public boolean IsKeyTransfer( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            // A prefix test, so keys such as "Transfer_2" followed by more characters also match.
            if ( sKey.startsWith( "Transfer_2" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /*
     * helper function, returns true if the key represents a media playlist browser
     */
    public boolean IsKeyMediaPlaylist( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            if ( sKey.startsWith( "MediaPlaylist" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Returns true when the key starts with "SyncFolders"; null returns false.
     */
    public boolean IsKeySyncFolders( String sKey )
    {
        boolean bRet = false;

        if ( sKey != null )
        {
            if ( sKey.startsWith( "SyncFolders" ) == true )
            {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Customize the popup menu for a DockableFrame. after the popup menu is
     * created and before it is shown to users. You can add or remove any menu
     * item. This method is called by DockingManager automatically.
     *
     * @param cPopupMenu
     *            the popup menu you can modify
     * @param cDockingManager
     *            the docking manager
     * @param cDockableFrame
     *            the docking frame associated with the popup menu
     * @param bOnTab
     *            if the popup menu is shown on a tab or on a title bar. It is
     *            true when a user right clicks on the tab. It is false when a
     *            user click on the caption bar.
     */
    @Override
    public void customizePopupMenu( JPopupMenu cPopupMenu, DockingManager cDockingManager,
            DockableFrame cDockableFrame, boolean bOnTab )
    {
        super.customizePopupMenu( cPopupMenu, cDockingManager, cDockableFrame, bOnTab );
        // The menu items are shared by every frame, so they are pointed at this frame's key before
        // being added, or they would act on the frame last right-clicked.
        UpdateFrameMenuKey( cDockableFrame.getKey() );
        OnUpdatePopupItems( cDockableFrame.getKey() );
        // The same item instances are added to each new popup; a Swing component has one parent,
        // so each add moves it out of any earlier popup.
        cPopupMenu.add( GetFrameMenuItemClose() );
        cPopupMenu.addSeparator();
        cPopupMenu.add( GetFrameMenuItemAutoHide() );
        cPopupMenu.add( GetFrameMenuItemDockable() );
        cPopupMenu.add( GetFrameMenuItemFloating() );
    }

    /**
     * updates the associated frame key with the menu items
     */
    private void UpdateFrameMenuKey( String sKey )
    {
        if ( GetFrameMenuItemClose() != null )
        {
            GetFrameMenuItemClose().SetFrameKey( sKey );
        }

        if ( GetFrameMenuItemFloating() != null )
        {
            GetFrameMenuItemFloating().SetFrameKey( sKey );
        }

        if ( GetFrameMenuItemAutoHide() != null )
        {
            GetFrameMenuItemAutoHide().SetFrameKey( sKey );
        }

        if ( GetFrameMenuItemDockable() != null )
        {
            GetFrameMenuItemDockable().SetFrameKey( sKey );
        }
    }

    /*
     * get the menu item for the docking frames
     */
    private CFrameMenuItem GetFrameMenuItemClose()
    {
        if ( m_cFrameMenuItemClose == null )
        {
            // Created once from action 2121 and reused; its target frame is set through
            // SetFrameKey before each popup.
            m_cFrameMenuItemClose = new CFrameMenuItem( GetAction( 2121 ) );
        }

        return m_cFrameMenuItemClose;
    }

    /*
     * get the menu item for the docking frames
     */
    private CFrameCheckedMenuItem GetFrameMenuItemFloating()
    {
        if ( m_cFrameMenuItemFloating == null )
        {
            // Created once from action 2122 and shared across all frame popups, like the close
            // item.
            m_cFrameMenuItemFloating = new CFrameCheckedMenuItem( GetAction( 2122 ) );
        }

        return m_cFrameMenuItemFloating;
    }
}
