package com.zenbelio.fvjv.gui.frames;
import com.jidesoft.action.event.DockableBarEvent;
import com.jidesoft.action.event.DockableBarListener;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CWaitGlassPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.base.threads.CRhinoThread;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFolderFrame;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFoldersDlg;
import com.zenbelio.fvjv.cache.CFileCache;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.dialogs.CFileTargetDlg;
import com.zenbelio.fvjv.gui.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.events.CMainEventQueue;
import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.fvjv.gui.images.CFVJVJarImages;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.strings.CStringTable;
import com.zenbelio.fvjv.threads.local.CLocalThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class CMainFrame extends CBaseMainFrame 
{
    public static boolean DEBUG_LOG_STARTUP_PARAMS    = DEBUG && true;
    public static boolean DEBUG_LOG_METHODS           = false;
    public static boolean DEBUG_TRACK_DOCK_FRAMES     = false;

    private CClientInfo     m_ClientInfo            = null;
    private CMainEventQueue m_EventQueue            = null;
    private CFVJVJarImages  m_JARImages             = null;
    private HashMap<Integer, CFVJVAction>   
                            m_aActionMap            = null;
    private CStoredProperties           
                            m_StoredProperties      = null;
    private CStringTable    m_StringTable           = null;
    private CStatusBar 	    m_cStatusBar   			= null;
    private CCustomPanel    m_BrowserTemplatePanel  = null;
    private HashMap<Long, CRhinoThread>     
                            m_aThreadMap            = null;
    private CFileCache      m_FileCache             = null;
    private CRemoteThread   m_tRemoteThread         = null;
    private CLocalThread    m_tLocalThread          = null;
    private CWaitGlassPane  m_cWaitGlass            = null;
    private CFileTargetDlg  m_cFileTargetDlg        = null;
    private CAllFramesDlg   m_cAllFramesDlg         = null;
    private CLogin          m_Login                 = null;
    private Vector<CSyncFoldersDlg>
                            m_aSyncFoldersDlg       = null;
    private CSortFrames     m_DockFrameSorter       = null;
    
    private void InitVars(String[] asArguments)
    {
        if(DEBUG_LOG_METHODS)
            Entering(getClass().toString(), "InitVars");
        
        // Everything below uses the decoded argument array, so the raw arguments passed in are
        // never read again.
        asArguments                                 					= DecodeArguments(asArguments);
        SetHasCommunication(false);
        SetNeedInitialRemoteListings(true);
        InitSizeTimer();
        m_Login                                     					= new CLogin();
        InitStartupDebug(asArguments);
        m_ClientInfo                                					= new CClientInfo();
        InitStartupLocale(asArguments);
        LoadBuildDate();
        
        // Closing the window does nothing by itself; windowClosing routes to OnExit, which can ask
        // about active transfers before anything shuts down.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // The loading screen must exist before the first SendLoadScreenEvent call. The numbers
        // passed to it climb from 10 to 90 in steps of 10 as startup moves on.
        InitLoadingScreen();
        SendLoadScreenEvent(10,CString.LoadString("IDS_LOADING_SCREEN_1"));
        m_cWaitGlass                                					= new CWaitGlassPane();
        // The event queue gets a reference to this frame, so it is created before anything below
        // that posts or relays events.
        m_EventQueue                                					= new CMainEventQueue(this);
        m_JARImages                                 					= new CFVJVJarImages("/images/");
        InitTitleBarImages();
        
        SendLoadScreenEvent(20,CString.LoadString("IDS_LOADING_SCREEN_2"));
        ExtractJARFiles();
        
        SendLoadScreenEvent(30,CString.LoadString("IDS_LOADING_SCREEN_3"));
        // The string table is refreshed here, after the JAR files are extracted and before the
        // action map is loaded.
        UpdateStringTable();
        m_aActionMap                                					= new HashMap<Integer, CFVJVAction>();
        
        SendLoadScreenEvent(40,CString.LoadString("IDS_LOADING_SCREEN_4"));
        LoadActionMap();

        // The thread map is created before either worker thread. Both threads are created with the
        // same "MainLocalGeneral" name.
        m_aThreadMap                                					= new HashMap<Long, CRhinoThread>();
        m_tRemoteThread                             					= CreateRemoteThread("MainLocalGeneral");
        m_tLocalThread                              					= CreateLocalThread("MainLocalGeneral");
        
        SendLoadScreenEvent(50,CString.LoadString("IDS_LOADING_SCREEN_5"));
        m_FileCache                                 					= CreateFileCache();
        
        // When InitStartupLogin reports a login start, InitStartupInfo is skipped. In that case
        // the client info is filled only by the login path.
        boolean bIsLogin                            					= InitStartupLogin(asArguments, GetClientInfo());
        if(!bIsLogin)
            InitStartupInfo(asArguments, GetClientInfo());
             
        if(DEBUG_LOG_STARTUP_PARAMS)
        {
            if(GetClientInfo() != null)
                Config(String.format("Startup parameters of CClientInfo: %s\r\n", GetClientInfo().toString()));
        }
        
        CheckMinimumRequirements();
        
        // These defaults are what reach InitURLFactory when there is no client info: not secure,
        // an empty host, port -1 and an empty session ID.
        boolean	bIsSecure			= false;
        String	sHost				= "";
        long	lPort				= -1;
        String	sSessionID			= "";
        
        if(GetClientInfo() != null)
        {
            bIsSecure		= GetClientInfo().IsSecure();
            sHost			= GetClientInfo().GetHost();
            lPort			= GetClientInfo().GetPublicPort();
            sSessionID		= GetClientInfo().GetSessionID();
        }
            
        InitURLFactory(bIsSecure, sHost, lPort, sSessionID);
        m_aSyncFoldersDlg		= new Vector<CSyncFoldersDlg>();
        SendLoadScreenEvent(60,CString.LoadString("IDS_LOADING_SCREEN_6"));
        // Stored properties are read from three disk paths at once: UI properties, host properties
        // and host resolution properties.
        m_StoredProperties                          					= new CStoredProperties(GetDiskPathUIProperties(), GetDiskPathFVJVHostProperties(), GetDiskPathFVJVHostResolutionProperties());
        SendLoadScreenEvent(70,CString.LoadString("IDS_LOADING_SCREEN_7"));
        // The look and feel is loaded before the browser template panel and the layouts, so the
        // components built below are created under it.
        LoadLookAndFeel();

        // The template panel uses -1L as its id. The initial layout file is set on it only after
        // the window position and size are loaded.
        m_BrowserTemplatePanel                      					= new CCustomPanel(this, -1L);

        LoadWindowPositionAndSize();
        m_BrowserTemplatePanel.SetInitialLayout(new File(GetDiskPathInitialBrowserTemplateLayout()));
        m_BrowserTemplatePanel.LoadInitialLayout();
        SendLoadScreenEvent(80,CString.LoadString("IDS_LOADING_SCREEN_8"));
        // The stored docking layout is loaded before the dock frames are walked below, so the
        // frame names found there come from this layout.
        LoadStoredLayout();
        InitLoadingScreenBounds();
        m_DockFrameSorter = new CSortFrames();

        if(GetMainMenu() != null)
            GetMainMenu().setTitle(CString.LoadString("IDS_DOCK_TITLE_MAIN_MENU"));
        if(GetMainToolbar() != null)
        {
	        // Action 2091 mirrors the main toolbar's visibility. Its check state is set once here,
	        // and then kept in step by the listener on show and hide events.
	        if(!GetMainToolbar().isHidden())
	        {
	            CFVJVAction rAction = GetAction(2091);
	            if(rAction != null)
	                rAction.SetSelected(true);
	        }
            GetMainToolbar().setTitle(CString.LoadString("IDS_DOCK_TITLE_MAIN_TOOLBAR"));
            // keep the toolbar action's check state in sync with the toolbar's visibility
            GetMainToolbar().addDockableBarListener(new DockableBarListener() 
                                                    {
                                                        public void dockableBarAdded(DockableBarEvent event) {
                                                            
                                                        }

                                                        public void dockableBarRemoved(DockableBarEvent event) {
                                                            
                                                        }

                                                        public void dockableBarShown(DockableBarEvent event) {
                                                            CFVJVAction rAction = GetAction(2091);
                                                            if(rAction != null)
                                                                rAction.SetSelected(true);
                                                        }

                                                        public void dockableBarHidden(DockableBarEvent event) {
                                                            CFVJVAction rAction = GetAction(2091);
                                                            if(rAction != null)
                                                                rAction.SetSelected(false);
                                                        }

                                                        public void dockableBarHoriDocked(DockableBarEvent event) {
                                                            
                                                        }

                                                        public void dockableBarVertDocked(DockableBarEvent event) {
                                                            
                                                        }

                                                        public void dockableBarFloating(DockableBarEvent event) {
                                                            
                                                        }
                                                    }
                                                   );
        }
        m_cStatusBar                                        = new CStatusBar(GetClientInfo());
        add(m_cStatusBar, java.awt.BorderLayout.SOUTH);
        if(getDockingManager()!=null)
        {
            // Every dock frame loses its title bar. Nested frames also get their titles set,
            // because they need InitTitles after the layout has created them.
            List<String>asDockKeys = getDockingManager().getAllFrameNames();
            if(asDockKeys != null)
            {
                Iterator<String> itr = asDockKeys.iterator();
                while(itr.hasNext())
                {
                    String sKey = itr.next();
                    if(sKey != null && !sKey.isEmpty())
                    {
                        DockableFrame rFrame = getDockingManager().getFrame(sKey);
                        if(rFrame != null)
                        {
                            rFrame.setShowTitleBar(false);
                            if(rFrame instanceof CNestedFrame)
                            {
                                CNestedFrame rNestedFrame = (CNestedFrame)rFrame;
                                rNestedFrame.InitTitles();
                            }
                        }
                    }
                }
            }
            getDockingManager().setEasyTabDock(true);
            if(getDockingManager() instanceof DefaultDockingManager)
            {
                DefaultDockingManager docMgr = (DefaultDockingManager)getDockingManager();
                if(DEBUG_TRACK_DOCK_FRAMES)
                {
                    System.out.println("isNestedFloatingAllowed: " + docMgr.isNestedFloatingAllowed());
                    System.out.println("isHideFloatingFramesOnSwitchOutOfApplication: " + docMgr.isHideFloatingFramesOnSwitchOutOfApplication());
                    System.out.println("isHideFloatingFramesWhenDeactivate: " + docMgr.isHideFloatingFramesWhenDeactivate());
                    System.out.println("isHideNewlyAddedFrames: " + docMgr.isHideNewlyAddedFrames());
                    System.out.println("isExclusive: " + DefaultDockingManager.isExclusive());
                }
                docMgr.setNestedFloatingAllowed(true);
            }
            
            // The frames with keys "Remote_1" and "Local_0" are shown only if the loaded layout
            // contains them. A key missing from the layout is skipped without any error.
            String asDefaultFrameKeys[] = { "Remote_1", "Local_0" };
            for(int nIdx = 0; nIdx < asDefaultFrameKeys.length; ++nIdx)
            {
                String sDefaultFrameKey = asDefaultFrameKeys[nIdx];
                if(sDefaultFrameKey != null)
                {
                    DockableFrame rDefaultFrame = getDockingManager().getFrame(sDefaultFrameKey);
                    if(rDefaultFrame != null)
                    {
                        if(sDefaultFrameKey != null)
                            getDockingManager().showFrame(sDefaultFrameKey, true);
                    }
                }
            }
        }
        UpdateMainTitle();
        
        SendLoadScreenEvent(90,CString.LoadString("IDS_LOADING_SCREEN_9"));

        // The local root listing is posted to the local thread once the frames are shown, so the
        // local view gets its first contents.
        if(GetLocalThread() != null)
            GetLocalThread().PostListRootDir(this, GetClientInfo(), GetCompressionType());

        m_cAllFramesDlg			= new CAllFramesDlg(this, true);
        m_cFileTargetDlg		= new CFileTargetDlg(this, true);
 
        // Event 5001 is posted to the system queue and handled later. Event 9025 is relayed right
        // away, on this call.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CRhinoEvent(this, 5001));
        CRhinoEvent rInitialUpdateEvent  = new CRhinoEvent(this, 9025);
        RelayEvent(rInitialUpdateEvent);

        // Every frame whose key starts with "Local" is activated in the order the docking manager
        // lists them, so the last such frame in that list ends up active.
        if(getDockingManager()!=null)
        {
            List<String>asDockKeys = getDockingManager().getAllFrameNames();
            if(asDockKeys != null)
            {
                Iterator<String> itr = asDockKeys.iterator();
                while(itr.hasNext())
                {
                    String sKey = itr.next();
                    if(sKey != null && !sKey.isEmpty())
                    {
                        if(sKey != null && !sKey.isEmpty())
                        {
                            if(sKey.startsWith("Local"))
                                getDockingManager().activateFrame(sKey);
                        }
                    }
                }
            }
        }
        // A no-op is sent to the remote side only when the minimum requirements are met, no
        // communication has happened yet, and the remote thread exists.
        if(GetClientInfo() != null && (GetClientInfo().HasMinimumRequirements() && !HasCommunication() && GetRemoteThread() != null))
            GetRemoteThread().PostNoop(this, GetClientInfo(), GetCompressionType(), true);
        
        if(GetLogin() != null)
            ShowWelcomeMsg(GetLogin().GetWelcomeMsg(true));

        if(DEBUG_LOG_METHODS)
            Exiting(getClass().toString(), "InitVars");
    }

    //#### BEGIN SECTION: Paths
    public static String GetFVJVUserDirectory()
    {
        // If the default directory path is null or empty, the USERPROFILE environment variable is
        // used instead. If both are missing, an empty string is returned, not a directory.
        String sUserDir = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        if(sUserDir == null || sUserDir.isEmpty())
            sUserDir = System.getenv("USERPROFILE");

        StringBuilder sAbsFile = new StringBuilder();
        
        // An example of the result: "C:\Users\x" becomes "C:\Users\x\FTP Voyager JV\". It always
        // ends in a separator, so callers can add a file name directly.
        if(sUserDir != null)
        {
            sAbsFile.append(sUserDir);
            sAbsFile = CString.EnsureLastCharIsAFileSeparator(sAbsFile);
            sAbsFile.append("FTP Voyager JV");
            sAbsFile = CString.EnsureLastCharIsAFileSeparator(sAbsFile);
        }
        return sAbsFile.toString();
    }

    private String GetUIPropertiesPath()
    {
        StringBuilder sAbsFile = new StringBuilder();
        sAbsFile.append(GetFVJVUserDirectory());
        // This relies on GetFVJVUserDirectory ending in a separator. When that method returns an
        // empty string, this gives the bare relative name "UI.properties".
        sAbsFile.append("UI.properties");
        return sAbsFile.toString();
    }
    //#### END SECTION: Paths
    
    //#### BEGIN SECTION: Getters, setters, accessors, mutators
    public final CClientInfo GetClientInfo()
    {
        return m_ClientInfo;
    }
    private CStringTable GetStringTable()
    {
        return m_StringTable;
    }
    public String GetTranslatedString(String sKey)
    {
        // If there is no string table, the key itself is returned unchanged.
        String sRet             = sKey;
        if(GetStringTable() != null)
            sRet                = GetStringTable().GetString(sKey);
        return sRet;
    }
    public Locale GetUserLocale()
    {
        // The locale falls back to Locale.US when the string table has not been loaded.
        Locale rLocale          = Locale.US;
        CStringTable rStringTable = GetStringTable();
        if(rStringTable != null)
            rLocale = rStringTable.GetUserLocale();
        return rLocale;
    }
    private CFVJVJarImages GetJarImages()
    {
        return m_JARImages;
    }
    public ImageIcon GetJarImage(String sKey)
    {
        ImageIcon image = null;
        if(GetJarImages() != null)
            image = GetJarImages().GetImage(sKey);
        return image;
    }
    public ImageIcon GetPercentImage(long nNumerator, long nDenominator)
    {
        ImageIcon rRetImage = null;
        if(GetJarImages() != null)
            rRetImage = GetJarImages().GetPercentImage(nNumerator, nDenominator);
        return rRetImage;
    }
    /**
     * The stored properties object is returned as the archive. It is null until InitVars has
     * created it.
     */
    public IArchive GetArchive()
    {
        return m_StoredProperties;
    }
    //#### END SECTION: Getters, setters, accessors, mutators
    
    /*
     * Support functions
     */
    @Override
    protected void InitTitleBarImages()
    {
        super.InitTitleBarImages();
        if(GetJarImages() != null)
        {
            // Both icon sizes are offered so the platform can pick the one it needs. setIconImage
            // is only a fallback, and it cannot run, because a non-null ico16 has already been
            // added to the list.
            ArrayList<Image> aImages = new ArrayList<Image>();
            ImageIcon ico16 = GetJarImages().GetImage("FVJV_16x16.png");
            if(ico16 != null)
                aImages.add(ico16.getImage());
            ImageIcon ico32 = GetJarImages().GetImage("FVJV_32x32.png");
            if(ico32 != null)
                aImages.add(ico32.getImage());
            
            if(aImages != null && aImages.size()>0)
                setIconImages(aImages);
            else if(ico16 != null)
                setIconImage(ico16.getImage());
        }
    }
    
    @Override
    protected CBaseDockFrameFactory CreateDockFrameFactory()
    {
        return new CMainDockFrameFactory();
    }
    @Override
    protected CBaseDockBarFactory CreateDockableBarFactory()
    {
        return new CMainDockBarFactory();
    }
    
    @Override
    public void windowClosing(WindowEvent event) 
    {
        OnExit();
    }
    
    private void OnExit()
    {
        // Event 5000 is processed on this call, before CanExit asks about transfers.
        CRhinoEvent rEvent = new CRhinoEvent(this, 5000);
        processEvent(rEvent);
        int nRet = CanExit();
        // A result of 0 or OK_OPTION both lead to logout. JOptionPane.OK_OPTION equals 0, so any
        // other result from the dialog cancels the exit.
        if(nRet == 0 || nRet == JOptionPane.OK_OPTION)
        {
        	Logout();
        }
    }
    
    public void ExitApp()
    {
        // Event 9400 is relayed before any layout is saved, so listeners run while every frame
        // still exists.
        CRhinoEvent event = new CRhinoEvent(this, 9400);
        RelayEventEx(event);
        if(getDockingManager()!=null)
        {
            List<String>asKeys = getDockingManager().getAllFrameNames();
            if(asKeys != null)
            {
                Iterator<String> itr = asKeys.iterator();
                while(itr.hasNext())
                {
                    String sKey = itr.next();
                    if(sKey != null && !sKey.isEmpty())
                    {
                        DockableFrame rNextFrame = getDockingManager().getFrame(sKey);
                        if(rNextFrame != null)
                        {
                            // Nested frames save their own layouts to disk. Sync folder frames are
                            // removed from the docking manager, so they are not part of the layout
                            // file saved below.
                            if((rNextFrame instanceof CNestedFrame) == true)
                            {
                                CNestedFrame rNestedFrame = (CNestedFrame)rNextFrame;
                                rNestedFrame.SaveLayoutToDisk();
                            }
                            else if((rNextFrame instanceof CSyncFolderFrame) == true)
                            {
                                CSyncFolderFrame rSyncFrame = (CSyncFolderFrame)rNextFrame;
                            	getDockingManager().removeFrame(rNextFrame.getKey());
                            }
                                    
                        }
                    }
                }
            }
        }
        
        String sLayoutPath = GetDiskPathUILayout();
        // The layout is saved only after the sync folder frames have been removed from the docking
        // manager.
        getLayoutPersistence().saveLayoutDataToFile(sLayoutPath);
        
        ExitAppEx();
    }
    
    private void ExitAppEx()
    {
        // The window is hidden first, so the user does not see it while teardown runs. System.exit
        // then ends the process even if other non-daemon threads are still alive.
        setVisible(false);
        OnDestroy();
        System.exit(0);
    }
    @Override
    protected void OnDestroy()
    {
        if(DEBUG_LOG_METHODS)
            Entering(CMainFrame.class.getName(), "OnDestroy");
        
        // The threads are killed before the event queue is destroyed, because the threads may
        // still post events while they shut down.
        KillThreads();
        if(m_EventQueue != null)
        {
            m_EventQueue.Destroy();
            m_EventQueue            = null;
        }
        
        if(DEBUG_LOG_METHODS)
            Exiting(CMainFrame.class.getName(), "OnDestroy");
        
        CFileSystemUtils.OnDestroy();
        super.OnDestroy();
    }
    public int CanExit()
    {
        // When no transfer is active, the result is OK_OPTION and no dialog is shown.
        int nRet                	= JOptionPane.OK_OPTION;
        if(IsATransferActive(false))
        {
			// This is a modal dialog, so setVisible blocks until the user picks a button.
			// GetExitCode then holds that choice, and button 1 is the default.
			CMsgBox dlg     		= new CMsgBox(GET_APP(), true, -1L, 0, 3);
			
			dlg.setTitle(String.format(CString.LoadString("IDS_CONFIRM_CLOSE_WITH_TRANSFERS_TITLE"), "FTP Voyager JV"));
			dlg.setPreferredSize(new Dimension(300, 150));
			dlg.SetMainMsg(String.format(CString.LoadString("IDS_CONFIRM_CLOSE_WITH_TRANSFERS_MSG"), "FTP Voyager JV"));
			dlg.SetBtnMsg(String.format(CString.LoadString("IDS_CONFIRM_CLOSE_WITH_TRANSFERS_BTNS"), "FTP Voyager JV"));
			dlg.SetDefaultBtn(1);
			dlg.setResizable(false);
			dlg.setVisible(true);
			nRet = dlg.GetExitCode();
        }
        return nRet;
    }
    
    /**
     * This builds the same path as GetFVJVUserDirectory, but returns null instead of an empty
     * string when no user directory is found. It also creates the directory tree whenever the path
     * is non-empty.
     */
    public static String GetDiskPathFVJV()
    {
        String sRetPath             = null;
        String sUserDir = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        if(sUserDir == null || sUserDir.isEmpty())
            sUserDir = System.getenv("USERPROFILE");

        if(sUserDir != null)
        {
            StringBuilder sTemp = new StringBuilder(sUserDir);
            sTemp           = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sTemp.append("FTP Voyager JV");
            sTemp           = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sRetPath        = sTemp.toString();
        }
        if(sRetPath != null && !sRetPath.isEmpty())
            CFileSystemUtils.GetFileSysUtils().CreateAllDirs(sRetPath);
        return sRetPath;
    }
}
