package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.utils.Lm;
import com.zenbelio.base.gui.CWaitGlassPane;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.base.threads.CRhinoThread;
import com.zenbelio.docking.fvjv.media.CMediaDockFrame;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFoldersDlg;
import com.zenbelio.fvjv.cache.CFileCache;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.dialogs.CFileTargetDlg;
import com.zenbelio.fvjv.gui.dialogs.CPropertiesDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.events.CMainEventQueue;
import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.fvjv.gui.images.CFVJVJarImages;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.net.CSUURLFactory;
import com.zenbelio.fvjv.strings.CStringTable;
import com.zenbelio.fvjv.threads.local.CLocalThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import java.awt.Component;
import java.awt.HeadlessException;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class CMainFrame extends CBaseMainFrame {

    /**
     * Main method.
     *
     * @param asArguments The list of arguments
     */
    public static void main(String[] asArguments) {
        // Everything in run() executes on the Swing event dispatch thread, so the license check,
        // look and feel and frame construction all happen before any other UI work.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The license is verified before any JIDE component, including the frame's
                // CommandBar members, is created.
                Lm.verifyLicense("Example Vendor Ltd", "FTP Voyager JV", "YOUR_JIDE_LICENSE_KEY");
                System.out.printf("JIDE Version: %s\r\n", Lm.getProductVersion());

                // pre-properties
                CLookAndFeels.SetLookAndFeel(UIManager.getSystemLookAndFeelClassName(), 3, "NormalColor");

                // The look and feel is set first so that components built by the constructor pick
                // it up; setting it afterwards would leave them with the previous look.
                new CMainFrame("FTP Voyager JV", asArguments);

            }
        });
    }

    /**
     * Constants for debug
     */
    public static boolean DEBUG_MEDIA = false; // enable for debug media
    /**
     * Follows the DEBUG value inherited from the base class when this class is initialised;
     * changing DEBUG at run time does not update it.
     */
    public static boolean DEBUG_TRACK_RECV_CHILD_FILES = DEBUG;

    public static final String STARTUP_PARAM_LOGIN = "-login";
    public static final String STARTUP_PARAM_PASSWORD = "-pw";
    public static final String STARTUP_PARAM_HOST = "-hh";
    public static final String STARTUP_PARAM_PORT = "-sp";
    public static final String STARTUP_PARAM_HEADER_PORT = "-hp";
    public static final String STARTUP_PARAM_ENC_SESSION_ID = "-esi";
    public static final String STARTUP_PARAM_SESSION_ID = "-si";
    public static final String STARTUP_PARAM_LOGIN_ID = "-li";
    public static final String STARTUP_PARAM_LOCALE_CODES = "-hl";
    public static final String STARTUP_PARAM_SUPPORT_URL = "-sl";
    public static final String STARTUP_PARAM_HEADER_URL = "-hu";
    public static final String STARTUP_PARAM_IS_SECURE = "-is";
    public static final String STARTUP_PARAM_CAN_CHANGE_PWORD = "-ccp";
    public static final String STARTUP_PARAM_IS_LOCAL_ADMIN = "-ila";

    public static final String STARTUP_PARAM_DEBUG = "-debug";
    public static final String STARTUP_PARAM_DEBUG_FUTURE_FEATURES = "-debugFutureFeatures";
    public static final String STARTUP_PARAM_DEBUG_MEDIA = "-debugMedia";
    public static final String STARTUP_PARAM_DEBUG_STARTUP_PARAMS = "-logStartupParms";
    public static final String STARTUP_PARAM_DEBUG_METHODS = "-logMethods";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIFE = "-logThreadLife";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIST = "-trackThreadList";
    public static final String STARTUP_PARAM_DEBUG_DLG_LIST = "-trackDialogList";
    public static final String STARTUP_PARAM_DEBUG_LOG_LEVEL = "-debugLogLevel";

    /**
     * These flags are public and mutable so that startup switches such as -logStartupParms can
     * turn them on after class initialisation.
     */
    public static boolean DEBUG_LOG_RAW_ARGUMENTS = DEBUG;
    public static boolean DEBUG_LOG_STARTUP_PARAMS = DEBUG;
    public static boolean DEBUG_LOG_METHODS = false;
    public static boolean DEBUG_LOG_THREAD_LIFE = false;
    public static boolean DEBUG_TRACK_THREAD_LIST = false;
    public static boolean DEBUG_TRACK_DIALOG_LIST = false;
    public static boolean DEBUG_TRACK_EVENTS = false;
    public static boolean DEBUG_BROWSER_URLS = false;
    public static boolean DEBUG_TRACK_DOCK_FRAMES = false;
    public static boolean DEBUG_TRACK_FRAME_CLOSE = false;
    public static boolean DEBUG_VISIBLE_TARGET_DIRS = false;
    public static boolean DEBUG_LOADING_SCREEN = false;
    public static boolean DEBUG_FOCUS_OWNER = false;
    public static boolean DEBUG_TEST_PWORD_EXPIRED = false;

    public static final String DEBUG_LOGGER_KEY = "com.zenbelio.FVJV_DEBUG";
    public static final String DEBUG_LOGGER_FILE_NAME = "FTPVoyagerJV_DEBUG.log";
    /**
     * Used as the debug logger's level when -debugLogLevel does not supply one.
     */
    private static final Level DEBUG_DEF_LOG_LEVEL = Level.ALL;

    public static final String JAR_PATH_TO_BIN = "/bin/";

    /**
     * Constants
     */
    public static final String JAR_PATH_TO_IMAGES = "/images/";

    /**
     * A resource bundle base name, so it uses slashes and has no leading slash or file extension,
     * unlike the JAR_PATH_TO_ image and bin paths.
     */
    public static final String JAR_PATH_TO_STRINGS = "com/zenbelio/fvjv/strings/Strings";

    public static final String APP_NAME = "FTP Voyager JV";
    public static final String SERVER_NAME = "Serv-U";

    public static int VERSION_MAJOR_1 = 10;
    public static int VERSION_MAJOR_2 = 4;
    public static int VERSION_MINOR_1 = 0;
    public static int VERSION_MINOR_2 = 0;

    /**
     * A separate version number that is reported when future features are being debugged.
     */
    public static int FF_VERSION_MAJOR_1 = 10;
    public static int FF_VERSION_MAJOR_2 = 9;
    public static int FF_VERSION_MINOR_1 = 0;
    public static int FF_VERSION_MINOR_2 = 0;

    public static final String DISK_PATH_IMAGE_CACHE_FOR_FILE_TYPES = "Image Cache for File Types";

    public static final String URL_ZENBELIO = "http://www.vendor.example/";
    public static final String URL_SERV_U = "http://www.server-product.example/";
    public static final String URL_FTP_VOYAGER_JV = "http://client.server-product.example/";
    public static final String URL_CONTACT_INFORMATION = "http://www.vendor.example/contact.asp?prod=su";

    /**
     * Must stay below the VERSION_ fields, because static initialisers run in text order and would
     * otherwise read zeros.
     */
    public static final String APP_NAME_VERSION = String.format("%s %d.%d.%d.%d", APP_NAME,
            VERSION_MAJOR_1, VERSION_MAJOR_2, VERSION_MINOR_1, VERSION_MINOR_2);

    /**
     * UI layout helper constants
     */
    public static final String FILE_NAME_UI_LAYOUT_INITIAL = "InitialUILayout.xml";
    public static final String FILE_NAME_UI_LAYOUT = "UI.layout";
    public static final String FILE_EXT_PROPERTIES = ".properties";
    public static final String FILE_NAME_UI_PROPERTIES = "UI.properties";
    public static final String FILE_NAME_WINDOW = "Window";
    /**
     * Built from the base name so that the name and extension stay in step with
     * FILE_EXT_PROPERTIES.
     */
    public static final String FILE_NAME_WINDOW_PROPERTIES = FILE_NAME_WINDOW + FILE_EXT_PROPERTIES; // "Window.properties"
    public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT_INITIAL = "InitialBrowserLayout.xml";
    public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT = "BrowserTemplate.layout";
    public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT_INITIAL = "InitialTransferLayout.xml";
    public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT = "TransferTemplate.layout";
    public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT_INITIAL = "InitialMediaPlaylistLayout.xml";
    public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT = "MediaPlaylistTemplate.layout";
    public static final String KEY_DOCK_MAIN_MENU = "MainMenu";
    public static final String KEY_DOCK_MAIN_TOOLBAR = "MainToolbar";
    public static final String KEY_DOCKABLE_FRAME_LOCAL = "Local";
    public static final String KEY_DOCKABLE_FRAME_REMOTE = "Remote";
    /**
     * Dockable frame keys are formed as base name, separator and index, for example "Local_0";
     * code that splits keys on the separator depends on this format.
     */
    public static final String KEY_DOCKABLE_FRAME_SEPARATOR = "_";
    public static final String KEY_DOCKABLE_FRAME_LOCAL_0 = KEY_DOCKABLE_FRAME_LOCAL + KEY_DOCKABLE_FRAME_SEPARATOR + "0"; // "Local_0"
    public static final String KEY_DOCKABLE_FRAME_REMOTE_1 = KEY_DOCKABLE_FRAME_REMOTE + KEY_DOCKABLE_FRAME_SEPARATOR + "1"; //"Remote_1"
    /**
     * Written as a literal, but it still follows the name, separator and index pattern of the
     * other frame keys.
     */
    public static final String KEY_DOCKABLE_FRAME_TRANSFER = "Transfer_2";
    public static final String KEY_DOCKABLE_FRAME_MEDIA_PLAYLIST = "MediaPlaylist";
    public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS = "SyncFolders";
    public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS_0 = KEY_DOCKABLE_FRAME_SYNC_FOLDERS + KEY_DOCKABLE_FRAME_SEPARATOR + "0"; //"SyncFolders_0"
    public static final String KEY_DOCKABLE_FRAME_TREE = "Tree";
    public static final String KEY_DOCKABLE_FRAME_PREVIEW = "Preview";

    /**
     * In milliseconds.
     */
    private static final int KILL_THREAD_TIMEOUT = 5000;
    private static final int ERR_DLG_WIDTH = 300;
    private static final int ERR_DLG_HEIGHT = 210;

    public static final String FILE_NAME_LOCAL_ROOT = "LocalRoot";

    /**
     * The dialog id for the about dialog
     */
    private static final long DLG_ID_ABOUT = -1;

    /**
     * The dialog id for the option dialog
     */
    private static final long DLG_ID_OPTIONS = -2;

    /**
     * Thread names
     */
    public static final String THREAD_NAME_MAIN_REMOTE_GENERAL = "MainRemoteGeneral";
    public static final String THREAD_NAME_MAIN_LOCAL_GENERAL = "MainLocalGeneral";

    /**
     * Timers
     */
    public static final int TIMER_INITIAL_DELAY_NOOP = 50000; // 50 seconds
    /**
     * In milliseconds; the first NOOP fires after 50 s and then every 55 s.
     */
    public static final int TIMER_DELAY_NOOP = 55000; //55 seconds
    /**
     * In milliseconds; the size timer fires after 3 s and then every 3 s.
     */
    public static final int TIMER_INITIAL_DELAY_SIZE = 3000; // 3 seconds
    public static final int TIMER_DELAY_SIZE = 3000; // 3 seconds

    /**
     * Cipher Key
     */
    public static final String CIPHER_DES_KEY = "YOUR_DES_KEY";

    /**
     * Members
     */
    private CSUURLFactory m_URLFactory;
    private CClientInfo m_ClientInfo;
    private CMainEventQueue m_EventQueue;
    private CFVJVJarImages m_JARImages;
    private HashMap<Integer, CFVJVAction> m_aActionMap;
    private CStoredProperties m_StoredProperties;
    private CStringTable m_StringTable;
    private CommandBar m_cMainMenu;
    private CFVJVCommandBar m_cMainToolbar;
    private CStatusBar m_cStatusBar;
    private CCustomPanel m_BrowserTemplatePanel;
    private HashMap<Long, CRhinoThread> m_aThreadMap;
    private CRemoteThread m_tGeneral;
    private CLocalFile m_fLocalRoot;
    private CRemoteFile m_fRemoteRoot;
    private CFileCache m_FileCache;
    private CRemoteThread m_tRemoteThread;
    private CLocalThread m_tLocalThread;
	private Component m_cPrevGlass;
	private CWaitGlassPane m_cWaitGlass;
	private JPanel m_cLoadingScreen;
    private CFrameMenuItem m_cFrameMenuItemClose;
    private CFrameCheckedMenuItem m_cFrameMenuItemFloating;
    private CFrameCheckedMenuItem m_cFrameMenuItemAutoHide;
    private CFrameCheckedMenuItem m_cFrameMenuItemDockable;
	private CFileTargetDlg m_cFileTargetDlg;
	private CAllFramesDlg m_cAllFramesDlg;
    private int m_nFailedToListInitialHomeDir = 0;
	private Timer m_NoopTimer;
	/**
	 * Fully qualified because java.util.Timer is imported for m_NoopTimer. The Swing timer runs
	 * its action on the event dispatch thread, while the java.util timer does not.
	 */
	private javax.swing.Timer m_SizeTimer;
	private Date m_dtBuildDate;
	private CLogin m_Login;
	private boolean m_bHasServerCommunication = false;
	private boolean m_bNeedInitialRemoteListings = true;
	private boolean m_bLoggedIn = false;
	private CMediaDockFrame m_MediaDockFrame;
	/**
	 * -1 means no sync folder is selected.
	 */
	private long m_lSyncFolderID = -1;
	private int m_nTargetDlgRetCode;
	private int m_nSyncFolderID = -1;
    private Vector<CSyncFoldersDlg> m_aSyncFoldersDlg;
    private int m_nCompressionType = 0;
    private CPropertiesDlg m_PropertiesDlg;
	private CRhinoOverwriteDlg m_rOverwriteDlg = null;
	private CSortFrames m_DockFrameSorter;
    private boolean m_bBusyWithChildFiles = false;
    private boolean m_bBusy = false;
    /**
     * Created at construction, so it is never null, unlike most other members, which are filled in
     * later.
     */
    private HashMap<String, String> m_aLockKeys = new HashMap<String, String>();
    
    /**
     * Constructor.
     *
     * @param sTitle The application title.
     * @param asArguments The list of passed arguments.
     * @throws java.awt.HeadlessException
     */
    public CMainFrame( String sTitle, String [ ] asArguments ) throws HeadlessException {
        // The base frame must be built before InitVars runs, since InitVars works on this frame's
        // state and receives the raw command line arguments.
        super( sTitle );
        InitVars( asArguments );
    }
	
    /**
     * Returns this application instance
     *
     * @return The this instance
     */
    public static final CMainFrame GET_APP() {
        // The cast assumes the base class's m_App was assigned a CMainFrame; before that
        // assignment this returns null.
        return (CMainFrame) m_App;
    }

    /**
     * Convenience method that returns the translated string for a key.
     *
     * @param sKey The string key
     * @return The translated string, or the key itself if there is no application instance
     */
    public static String GetString(String sKey) {

        // The key is the fallback, so callers always receive a non-null string when the key is
        // non-null, even before the application instance exists.
        String sRet = sKey;
        CMainFrame rApp = GET_APP();

        // Lets static helpers be called during startup or from code running without an application
        // instance.
        if (rApp != null) {
            sRet = rApp.GetTranslatedString(sKey);
        }

        return sRet;
    }

    /**
     * Convenience method that returns the JAR image for a key.
     * 
     * @param sKey The image key
     * @return The image, or null if there is no application instance
     */
    public static ImageIcon GetJARImage(String sKey) {

        // Unlike GetString there is no fallback, so callers must handle null before the
        // application instance exists.
        ImageIcon rRet = null;
        CMainFrame rApp = GET_APP();

        if (rApp != null) {
            rRet = rApp.GetJarImage(sKey);
        }

        return rRet;
    }

}
