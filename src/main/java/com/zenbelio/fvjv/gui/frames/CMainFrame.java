/*
 * Builds and runs the application's main window. main starts it on the Swing event thread, and the
 * constructor's InitVars does the rest: it decodes the command line, logs in or reads the session
 * details, and loads strings, actions, the look and feel, the docking layout and the window
 * geometry. It also starts the local and remote worker threads. processEvent is the hub every
 * CRhinoEvent passes through, routing by numeric id to the active frame, to frames of one class,
 * to the local or remote root file, or through RelayEvent and RelayEventEx to bars, frames, the
 * status bar and the sync-folders dialogs. Thread results arrive as 3005 (run through the Error
 * handlers), 3020 and 3021 (run through the plain OnRecv handlers), each carrying a CThreadMsg.
 * Closing runs OnExit, CanExit and Logout, then ExitApp saves the layouts, kills the threads and
 * ends the process.
 */
package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.event.DockableBarEvent;
import com.jidesoft.action.event.DockableBarListener;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;
import com.jidesoft.utils.Lm;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.dialogs.CChangeEmailDlg;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.app.dialogs.COptionsDlg;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.CWaitGlassPane;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.base.threads.CRhinoThread;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.cipher.CDESCipher;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.docking.fvjv.media.CMediaDockFrame;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFolderFrame;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFoldersDlg;
import com.zenbelio.fvjv.cache.CFileCache;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CAboutDlg;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.dialogs.CBrowserLayoutDlg;
import com.zenbelio.fvjv.gui.dialogs.CChangePasswordDlg;
import com.zenbelio.fvjv.gui.dialogs.CFileTargetDlg;
import com.zenbelio.fvjv.gui.dialogs.CLoginDlg;
import com.zenbelio.fvjv.gui.dialogs.CLogoutDlg;
import com.zenbelio.fvjv.gui.dialogs.CNewFolderDlg;
import com.zenbelio.fvjv.gui.dialogs.CPropertiesDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.dialogs.CSaveLoginDlg;
import com.zenbelio.fvjv.gui.dialogs.CTargetNestedFrameDlg;
import com.zenbelio.fvjv.gui.dialogs.CWelcomeMsgDlg;
import com.zenbelio.fvjv.gui.events.CActionFactory;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;
import com.zenbelio.fvjv.gui.events.CMainEventQueue;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import com.zenbelio.fvjv.gui.frames.transfer.CNestedTransferFrame;
import com.zenbelio.fvjv.gui.images.CFVJVJarImages;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.net.CSUURLFactory;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.strings.CStringTable;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.local.CLocalThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import com.zenbelio.fvjv.threads.remote.CThreadMsgChangeEmail;
import com.zenbelio.fvjv.threads.remote.CThreadMsgChangePassword;
import com.zenbelio.fvjv.threads.remote.CThreadMsgLogout;
import com.zenbelio.fvjv.threads.remote.CThreadMsgNoop;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CFetchActiveTransferInfo;
import com.zenbelio.messages.CTransferMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoEvent;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

@SuppressWarnings("serial")
public class CMainFrame extends CBaseMainFrame implements ComponentListener {

    /**
     * Main method.
     *
     * @param asArguments The list of arguments
     */
    public static void main(String[] asArguments) {
        // Runs the whole startup on the Swing event thread, so the frame, its look and feel and
        // every modal dialog the constructor opens are created there; events posted to the queue
        // during startup wait until this task returns.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Registers the docking library's license before any of its bars, frames or
                // managers are created; the next line prints the library's version to standard
                // output.
                Lm.verifyLicense("Example Vendor Ltd", "FTP Voyager JV", "YOUR_JIDE_LICENSE_KEY");
                System.out.printf("JIDE Version: %s\r\n", Lm.getProductVersion());

                // pre-properties
                CLookAndFeels.SetLookAndFeel(UIManager.getSystemLookAndFeelClassName(), 3, "NormalColor");

                // -debug must be known before the base frame makes its debug logger, which gets
                // its log file only in debug mode.
                DEBUG = CAttr.HasStartupKey(asArguments, STARTUP_PARAM_DEBUG);
                // So must the level that -debugLogLevel,<level> gives it; a name that is no level keeps the default.
                String[] asLogLevel = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_DEBUG_LOG_LEVEL).split(",");
                try {
                    DEBUG_LOG_LEVEL = Level.parse(asLogLevel[asLogLevel.length - 1]);
                } catch (IllegalArgumentException e) {
                    // Any text that Level.parse rejects falls back to Level.ALL, the same default
                    // the field started with.
                    DEBUG_LOG_LEVEL = DEBUG_DEF_LOG_LEVEL;
                }

                // The instance is not stored here; GET_APP later reaches it by casting the base
                // class field m_App.
                new CMainFrame("FTP Voyager JV", asArguments);

            }
        });
    }

    /**
     * Constants for debug
     */
    /** Flag to print debugging for showing the preview media */
    public static boolean DEBUG_MEDIA = false; // enable for debug media
    /**
     * Follows the DEBUG value inherited from the base class when this class is initialised;
     * changing DEBUG at run time does not update it.
     */
    //This flag enables you to print the speed results of processing the received child files.
    public static boolean DEBUG_TRACK_RECV_CHILD_FILES = DEBUG;

    /**
     * Command line switches. GetStartupKeyIndex matches them as prefixes, and InitStartupLogin and
     * InitStartupInfo expect each one as its own argument with the value after one comma. For
     * example, -sp,21 splits into -sp and 21 and sets port 21, while -sp21 has no comma and is
     * ignored.
     */
    public static final String STARTUP_PARAM_LOGIN = "-login";
    public static final String STARTUP_PARAM_PASSWORD = "-pw";
    public static final String STARTUP_PARAM_HOST = "-hh";
    public static final String STARTUP_PARAM_PORT = "-sp";
    public static final String STARTUP_PARAM_HEADER_PORT = "-hp";
    /**
     * Encrypted and plain session ids; only InitStartupInfo reads them, since a -login start takes
     * both from the login object instead.
     */
    public static final String STARTUP_PARAM_ENC_SESSION_ID = "-esi";
    public static final String STARTUP_PARAM_SESSION_ID = "-si";
    public static final String STARTUP_PARAM_LOGIN_ID = "-li";
    /**
     * Carries language and country as -hl,de,DE; InitStartupLocale needs exactly three comma
     * pieces and otherwise falls back to en and US.
     */
    public static final String STARTUP_PARAM_LOCALE_CODES = "-hl";
    public static final String STARTUP_PARAM_SUPPORT_URL = "-sl";
    public static final String STARTUP_PARAM_HEADER_URL = "-hu";
    /**
     * For -is, -ccp and -ila the value 0 means false and any other value true; a value that is not
     * a number parses as -1 and so also means true.
     */
    public static final String STARTUP_PARAM_IS_SECURE = "-is";
    public static final String STARTUP_PARAM_CAN_CHANGE_PWORD = "-ccp";
    public static final String STARTUP_PARAM_IS_LOCAL_ADMIN = "-ila";

    /**
     * Debug switches read by InitStartupDebug. Matching is by prefix, so any argument beginning
     * with -debug, such as -debugMedia or -debugLogLevel,FINE, also turns DEBUG on. Every switch
     * that method reads, except -debug itself, takes effect only together with DEBUG.
     */
    public static final String STARTUP_PARAM_DEBUG = "-debug";
    /**
     * With DEBUG on as well, switches the version numbers to the FF_ set and allows -debugMedia to
     * take effect.
     */
    public static final String STARTUP_PARAM_DEBUG_FUTURE_FEATURES = "-debugFutureFeatures";
    public static final String STARTUP_PARAM_DEBUG_MEDIA = "-debugMedia";
    public static final String STARTUP_PARAM_DEBUG_STARTUP_PARAMS = "-logStartupParms";
    public static final String STARTUP_PARAM_DEBUG_METHODS = "-logMethods";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIFE = "-logThreadLife";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIST = "-trackThreadList";
    public static final String STARTUP_PARAM_DEBUG_DLG_LIST = "-trackDialogList";
    /**
     * Read in main, before the frame exists, in the form -debugLogLevel,<level>.
     */
    public static final String STARTUP_PARAM_DEBUG_LOG_LEVEL = "-debugLogLevel";

    /**
     *  Debug switches
     * These flags are public and mutable so that startup switches such as -logStartupParms can
     * turn them on after class initialisation.
     */
    public static boolean DEBUG_LOG_RAW_ARGUMENTS = DEBUG;
    /** Flag to print debugging for the startup key=value parms */
    public static boolean DEBUG_LOG_STARTUP_PARAMS = DEBUG;
    /** Flag to print debugging for methods automatically logged when entered */
    public static boolean DEBUG_LOG_METHODS = false;
    /** Flag to print debugging log for threads that start and stop */
    //This flag logs received thread death notices.
    public static boolean DEBUG_LOG_THREAD_LIFE = false;
    /** Flag to keep a list of all active threads in memory. */
    public static boolean DEBUG_TRACK_THREAD_LIST = false;
    /** Flag to debug the list of active dialogs. */
    public static boolean DEBUG_TRACK_DIALOG_LIST = false;
    //This flag lets you track events that are processed by this class.
    public static boolean DEBUG_TRACK_EVENTS = false;
    /**
     * Makes LaunchURL log every URL it opens at info level.
     */
    public static boolean DEBUG_BROWSER_URLS = false;
    /**
     * Makes InitVars print the docking manager's floating and hiding settings to standard output.
     */
    public static boolean DEBUG_TRACK_DOCK_FRAMES = false;
    /**
     * Makes CloseFrame print the key and tab title of each frame it closes.
     */
    public static boolean DEBUG_TRACK_FRAME_CLOSE = false;
    /**
     * Makes GetTransferTargetPath print the visibility and auto-hide state of each candidate
     * browser frame.
     */
    public static boolean DEBUG_VISIBLE_TARGET_DIRS = false;
    /**
     * Makes HideLoadingScreen print a line each time it runs.
     */
    public static boolean DEBUG_LOADING_SCREEN = false;
    /** Flag to warn when the focus owner is out of step with the active frame */
    public static boolean DEBUG_FOCUS_OWNER = false;

    /**
     * Same text that GetDebugLoggerKey returns as the debug logger's name.
     */
    public static final String DEBUG_LOGGER_KEY = "com.zenbelio.FVJV_DEBUG";
    /**
     * Same text that GetDebugLoggerFileName returns as the debug log's file name.
     */
    public static final String DEBUG_LOGGER_FILE_NAME = "FTPVoyagerJV_DEBUG.log";
    /**
     * Default debugging level.
     * Used as the debug logger's level when -debugLogLevel does not supply one.
     */
    private static final Level DEBUG_DEF_LOG_LEVEL = Level.ALL;
    /**
     * Set once in main from -debugLogLevel before the frame is built, and handed to the base class
     * through GetDebugLoggerLvl.
     */
    private static Level DEBUG_LOG_LEVEL = DEBUG_DEF_LOG_LEVEL;

    /**
     * Folder inside the JAR that holds the initial layout templates; ExtractJARFiles copies each
     * one from here to the application folder on disk.
     */
    public static final String JAR_PATH_TO_BIN = "/bin/";

    /**
     * Constants
     */
    public static final String JAR_PATH_TO_IMAGES = "/images/";

    /**
     * Base name of the translated string bundle; InitStringTable passes the same path together
     * with the client's language and country.
     */
    public static final String JAR_PATH_TO_STRINGS = "com/zenbelio/fvjv/strings/Strings";

    /**
     * Used in APP_NAME_VERSION. The same name appears as the folder name under the user's
     * documents directory, in the window title and in the exit and requirement messages.
     */
    public static final String APP_NAME = "FTP Voyager JV";
    public static final String SERVER_NAME = "Serv-U";

    public static int VERSION_MAJOR_1 = 10;
    public static int VERSION_MAJOR_2 = 4;
    public static int VERSION_MINOR_1 = 0;
    public static int VERSION_MINOR_2 = 0;

    /**
     * Points to future version numbers
     *   - used in place of the version numbers when DEBUG_FUTURE_FEATURES is set
     * A separate version number that is reported when future features are being debugged.
     */
    public static int FF_VERSION_MAJOR_1 = 10;
    public static int FF_VERSION_MAJOR_2 = 9;
    public static int FF_VERSION_MINOR_1 = 0;
    public static int FF_VERSION_MINOR_2 = 0;

    /**
     * Sub-folder of the application folder where the file cache keeps images and type names per
     * file extension; GetDiskPathImageCacheForFileType creates it.
     */
    public static final String DISK_PATH_IMAGE_CACHE_FOR_FILE_TYPES = "Image Cache for File Types";

    public static final String URL_ZENBELIO = "http://www.vendor.example/";
    public static final String URL_SERV_U = "http://www.server-product.example/";
    public static final String URL_FTP_VOYAGER_JV = "http://client.server-product.example/";
    public static final String URL_CONTACT_INFORMATION = "http://www.vendor.example/contact.asp?prod=su";

    /**
     * Formats as the application name, a space and the four version numbers joined by dots, here
     * ending in 10.4.0.0.
     */
    public static final String APP_NAME_VERSION = String.format("%s %d.%d.%d.%d", APP_NAME,
            VERSION_MAJOR_1, VERSION_MAJOR_2, VERSION_MINOR_1, VERSION_MINOR_2);

    /**
     * UI layout helper constants
     */
    public static final String FILE_NAME_UI_LAYOUT_INITIAL = "InitialUILayout.xml";
    /**
     * Per-user docking layout of the main window: ExitApp writes it, and LoadStoredLayout reads it
     * over the initial layout.
     */
    public static final String FILE_NAME_UI_LAYOUT = "UI.layout";
    public static final String FILE_EXT_PROPERTIES = ".properties";
    /**
     * Stored user-interface properties, kept directly in the application folder and shared by all
     * hosts and users.
     */
    public static final String FILE_NAME_UI_PROPERTIES = "UI.properties";
    public static final String FILE_NAME_WINDOW = "Window";
    /**
     * Window geometry file, kept in a per-screen-arrangement folder under the user folder, so each
     * monitor setup remembers its own window bounds.
     */
    public static final String FILE_NAME_WINDOW_PROPERTIES = FILE_NAME_WINDOW + FILE_EXT_PROPERTIES; // "Window.properties"
    /**
     * The Initial... names are templates copied out of the JAR at every start; the matching
     * .layout names are the user's saved versions.
     */
    public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT_INITIAL = "InitialBrowserLayout.xml";
    public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT = "BrowserTemplate.layout";
    public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT_INITIAL = "InitialTransferLayout.xml";
    public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT = "TransferTemplate.layout";
    public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT_INITIAL = "InitialMediaPlaylistLayout.xml";
    public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT = "MediaPlaylistTemplate.layout";
    /**
     * Keys of the two dockable bars; the toolbar key is the one that actions 2091 and 12091 show
     * and hide.
     */
    public static final String KEY_DOCK_MAIN_MENU = "MainMenu";
    public static final String KEY_DOCK_MAIN_TOOLBAR = "MainToolbar";
    /**
     * Frame keys are a prefix, the separator and a number, e.g. Local_0 or Remote_5. GetUniqueID
     * reads the number back by splitting on the separator, while IsKeyLocal and IsKeyRemote test
     * only the prefix.
     */
    public static final String KEY_DOCKABLE_FRAME_LOCAL = "Local";
    public static final String KEY_DOCKABLE_FRAME_REMOTE = "Remote";
    public static final String KEY_DOCKABLE_FRAME_SEPARATOR = "_";
    public static final String KEY_DOCKABLE_FRAME_LOCAL_0 = KEY_DOCKABLE_FRAME_LOCAL + KEY_DOCKABLE_FRAME_SEPARATOR + "0"; // "Local_0"
    public static final String KEY_DOCKABLE_FRAME_REMOTE_1 = KEY_DOCKABLE_FRAME_REMOTE + KEY_DOCKABLE_FRAME_SEPARATOR + "1"; //"Remote_1"
    /**
     * The transfer frame has one fixed key. CloseFrame only hides it, and GetNextDockFrame uses it
     * as the step between the remote and the local browsers.
     */
    public static final String KEY_DOCKABLE_FRAME_TRANSFER = "Transfer_2";
    public static final String KEY_DOCKABLE_FRAME_MEDIA_PLAYLIST = "MediaPlaylist";
    public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS = "SyncFolders";
    /**
     * Key of the first sync-folders frame; later ones take their number from GetNextSyncFolderID.
     */
    public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS_0 = KEY_DOCKABLE_FRAME_SYNC_FOLDERS + KEY_DOCKABLE_FRAME_SEPARATOR + "0"; //"SyncFolders_0"
    public static final String KEY_DOCKABLE_FRAME_TREE = "Tree";
    public static final String KEY_DOCKABLE_FRAME_PREVIEW = "Preview";

    /**
     * Same value as the 5000 ms that the single-argument KillThread passes as its wait limit.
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
     * Keep-alive schedule: InitNoopTimer sends the first noop 50 seconds after the first remote
     * listing, then one every 55 seconds.
     */
    public static final int TIMER_DELAY_NOOP = 55000; //55 seconds
    public static final int TIMER_INITIAL_DELAY_SIZE = 3000; // 3 seconds
    /**
     * Quiet period before the window geometry is saved. InitSizeTimer uses 3000 ms, so a move or
     * resize is written 3 seconds after the last one.
     */
    public static final int TIMER_DELAY_SIZE = 3000; // 3 seconds

    /**
     * Cipher Key
     */
    public static final String CIPHER_DES_KEY = "YOUR_DES_KEY";

    /**
     * Members
     */
    /** URL factory. */
    private CSUURLFactory m_URLFactory;
    /**
     * Connection and locale details of this session, filled from the command line or the login
     * step during InitVars; the paths, the title, the URL factory and every thread request read
     * it.
     */
    private CClientInfo m_ClientInfo;
    /**
     * Created in InitVars and destroyed in OnDestroy, after the threads have been stopped.
     */
    private CMainEventQueue m_EventQueue;
    /**
     * Images loaded from the JAR's /images/ folder; GetJarImage and GetPercentImage return null
     * while it is unset.
     */
    private CFVJVJarImages m_JARImages;
    /**
     * Actions keyed by event id, filled by LoadActionMap; GetAction returns null for an id that
     * was never added.
     */
    private HashMap<Integer, CFVJVAction> m_aActionMap;
    /**
     * Stored settings built from three property files (UI, host and screen arrangement).
     * GetArchive returns it as the IArchive that the rest of the code reads and writes.
     */
    private CStoredProperties m_StoredProperties;
    /**
     * Translation table built by InitStringTable; GetTranslatedString returns the key itself while
     * it is unset.
     */
    private CStringTable m_StringTable;
	/**
	 * Panel shown over the whole window during startup, placed on the layered pane one layer above
	 * popups and removed by OnHideLoadingScreen.
	 */
	private JPanel m_cLoadingScreen;
    /**
     * Auto-hide and dockable check items of the frame popup menu, created on first use and shared
     * by every frame; UpdateFrameMenuKey points them at the frame whose menu is open.
     */
    private CFrameCheckedMenuItem m_cFrameMenuItemAutoHide;
    private CFrameCheckedMenuItem m_cFrameMenuItemDockable;
	/**
	 * Target folder dialog, created in InitVars and reused by ShowTargetDlg whenever a transfer
	 * has no single visible target; InitFileTargetDlg creates it again only if it is null.
	 */
	private CFileTargetDlg m_cFileTargetDlg;
	/**
	 * Dialog that lists all frames, reused by ShowAllFramesDlg and ShowTargetFramesDlg.
	 */
	private CAllFramesDlg m_cAllFramesDlg;
    /**
     * Counter raised and lowered through IncFailedToListInitialHomeDir and
     * DecFailedToListInitialHomeDir; HasFailedToListInitialHomeDir reports true while it is above
     * zero.
     */
    private int m_nFailedToListInitialHomeDir = 0;
	/**
	 * Keep-alive timer, created once by InitNoopTimer on the first remote listing and never
	 * recreated.
	 */
	private Timer m_NoopTimer;
	/**
	 * One-shot Swing timer that delays saving the window geometry until moves and resizes have
	 * paused.
	 */
	private javax.swing.Timer m_SizeTimer;
	/**
	 * Build date read from the JAR by LoadBuildDate; it stays null if the resource or its date
	 * line is missing.
	 */
	private Date m_dtBuildDate;
	/**
	 * True until the first remote listing request has gone out after the server answered a
	 * checking noop. CheckNeedInitialRemoteListings clears it, so the request is made once.
	 */
	private boolean m_bNeedInitialRemoteListings = true;
	/**
	 * Set only when the -login startup path logs in; Logout then posts a logout without asking.
	 */
	private boolean m_bLoggedIn = false;
	private CMediaDockFrame m_MediaDockFrame;
	/**
	 * Starts at -1, so the first GetNextSyncFolderID returns 0.
	 */
	private long m_lSyncFolderID = -1;
	/**
	 * Result of the last ShowTargetDlg: 2 while the dialog is being prepared, then the dialog's
	 * own code, where 0 means a folder was chosen.
	 */
	private int m_nTargetDlgRetCode;
	private int m_nSyncFolderID = -1;
    /**
     * Registered sync-folders dialogs. RelayEventToSyncFolders sends events to each one, and
     * GetNextSyncFoldersIndex counts them to number the next one.
     */
    private Vector<CSyncFoldersDlg> m_aSyncFoldersDlg;
    /**
     * Compression setting received in event 2904 and passed along with every request posted to a
     * thread.
     */
    private int m_nCompressionType = 0;
    /**
     * Last properties dialog opened; processEvent forwards thread results to it so it can update
     * sizes and listings while it is open.
     */
    private CPropertiesDlg m_PropertiesDlg;
	/**
	 * Overwrite dialog registered through SetOverwriteDlg; it receives the 3021 results and the
	 * 6009 events.
	 */
	private CRhinoOverwriteDlg m_rOverwriteDlg = null;
	/**
	 * Comparator that GetSortedFrames uses to order the local and remote frames. It must exist
	 * before the first sort, so InitVars creates it right after the layout is loaded.
	 */
	private CSortFrames m_DockFrameSorter;
    /**
     * Set at the start and cleared at the end of processEvent. Because processEvent calls itself
     * for some events, an inner call clears it on return while the outer call is still running.
     */
    private boolean m_bBusy = false;
    /**
     * Startup lock-navigation pairs, mapping a source key to a target key; AddStartupLockKey locks
     * a pair once both directions have been recorded.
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
        // The title passed here is replaced later by UpdateMainTitle, which adds the host.
        super( sTitle );
        // The application object takes this frame as its main window; it must exist before
        // InitVars builds the menus, toolbars and frames, which ask it for actions and attrs. It
        // gets its own copy of the arguments, since both decode them in place.
        new CApp( asArguments.clone(), this );
        // All of startup, including a modal login that may end the process, runs inside the
        // constructor, so main's call returns only once the window is fully set up.
        InitVars( asArguments );
    }
	
    /**
     * Returns this application instance
     *
     * @return The this instance
     */
    public static final CMainFrame GET_APP() {
        // Casts the base class's shared application field; GetString, GetJARImage and SetStatus
        // check the result for null before using it.
        return (CMainFrame) m_App;
    }

    /**
     * Convenience method that returns the translated string for a key.
     *
     * @param sKey The string key
     * @return The translated string, or the key itself if there is no application instance
     */
    public static String GetString(String sKey) {

        // Falls back to the key itself, so GetString of IDS_X returns IDS_X before the frame
        // exists.
        String sRet = sKey;
        CMainFrame rApp = GET_APP();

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

        // Null until the frame exists; callers such as ShowConfirmDeleteDlg check the icon before
        // using it.
        ImageIcon rRet = null;
        CMainFrame rApp = GET_APP();

        if (rApp != null) {
            rRet = rApp.GetJarImage(sKey);
        }

        return rRet;
    }

    private void InitVars(String[] asArguments)
    {
        // Entry and exit are logged only under -logMethods. InitStartupDebug reads that switch a
        // few lines below, so this first check still sees the value from before the command line
        // was read.
        if(DEBUG_LOG_METHODS)
            Entering(getClass().toString(), "InitVars");
        
        // URL-decodes every argument except -pw in place, before anything reads them; the rest of
        // InitVars works on the decoded array.
        asArguments                                 					= DecodeArguments(asArguments);
        // No server contact is assumed until a checking noop is answered (OnRecvNoop), and the
        // remote frames still need their first listing.
        SetHasCommunication(false);
        SetNeedInitialRemoteListings(true);
        // Created early because the component listener methods call StartSizeTimer, which does
        // nothing while the timer is null.
        InitSizeTimer();
        // The login object must exist before InitStartupLogin uses it and before the welcome
        // message at the end is read from it.
        m_Login                                     					= new CLogin();
        // Re-reads the debug switches from the decoded arguments, overriding the values the static
        // fields received at class initialisation.
        InitStartupDebug(asArguments);
        // The client info is filled in two more steps: the locale here, then the login or the
        // startup arguments below. The locale must come first because UpdateStringTable picks the
        // language from it.
        m_ClientInfo                                					= new CClientInfo();
        InitStartupLocale(asArguments);
        // Reads the build date from the JAR for the about dialog.
        LoadBuildDate();
        
        // Closing the window only calls windowClosing; OnExit decides whether the application
        // really ends.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // The loading screen must exist before the first progress event, which processEvent hands
        // to it under id 9026.
        InitLoadingScreen();
        // Progress steps by ten through startup. SendLoadScreenEvent processes each step at once,
        // because queued events cannot run until this event-thread task returns.
        SendLoadScreenEvent(10,CString.LoadString("IDS_LOADING_SCREEN_1"));
        m_cWaitGlass                                					= new CWaitGlassPane();
        m_EventQueue                                					= new CMainEventQueue(this);
        // The images must be loaded before InitTitleBarImages asks for the window icons.
        m_JARImages                                 					= new CFVJVJarImages("/images/");
        InitTitleBarImages();
        
        SendLoadScreenEvent(20,CString.LoadString("IDS_LOADING_SCREEN_2"));
        // Copies the layout templates out of the JAR before anything loads them; the template
        // panel and LoadStoredLayout below read these files.
        ExtractJARFiles();
        
        SendLoadScreenEvent(30,CString.LoadString("IDS_LOADING_SCREEN_3"));
        // Builds the string table from the locale set by InitStartupLocale, or US English when
        // there is no client info.
        UpdateStringTable();
        // The map must exist before LoadActionMap, because AddAction does nothing while it is
        // null.
        m_aActionMap                                					= new HashMap<Integer, CFVJVAction>();
        
        SendLoadScreenEvent(40,CString.LoadString("IDS_LOADING_SCREEN_4"));
        // Actions are needed before the toolbar listener, LoadLookAndFeel and the frame menu
        // items, which all look them up by id.
        LoadActionMap();

        // The thread map must exist before the threads are created, since CreateRemoteThread and
        // CreateLocalThread register each thread in it.
        m_aThreadMap                                					= new HashMap<Long, CRhinoThread>();
        // Both threads start at once. The stored properties are created only later, so GetArchive
        // is still null here and CreateRemoteThread leaves the confirm-overwrite flag at its
        // default of true.
        m_tRemoteThread                             					= CreateRemoteThread("MainLocalGeneral");
        m_tLocalThread                              					= CreateLocalThread("MainLocalGeneral");
        
        SendLoadScreenEvent(50,CString.LoadString("IDS_LOADING_SCREEN_5"));
        // The file-type image cache lives in its own folder under the application folder, which
        // GetDiskPathImageCacheForFileType creates.
        m_FileCache                                 					= CreateFileCache();
        
        // A first argument of exactly -login logs in here, possibly with dialogs or a process
        // exit. Any other command line is taken to carry the session details already, which
        // InitStartupInfo reads.
        boolean bIsLogin                            					= InitStartupLogin(asArguments, GetClientInfo());
        if(!bIsLogin)
            InitStartupInfo(asArguments, GetClientInfo());
             
        // Under -logStartupParms, the filled client info is logged at config level.
        if(DEBUG_LOG_STARTUP_PARAMS)
        {
            if(GetClientInfo() != null)
                Config(String.format("Startup parameters of CClientInfo: %s\r\n", GetClientInfo().toString()));
        }
        
        // Shows an error box when the client info lacks its minimum requirements, but startup
        // continues either way.
        CheckMinimumRequirements();
        
        // Without client info, the URL factory gets these defaults: insecure, no host, port -1 and
        // no session.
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
            
        // URLs for help, downloads and previews are built from the public port, not the private
        // one.
        InitURLFactory(bIsSecure, sHost, lPort, sSessionID);
        m_aSyncFoldersDlg		= new Vector<CSyncFoldersDlg>();
        SendLoadScreenEvent(60,CString.LoadString("IDS_LOADING_SCREEN_6"));
        // The property file paths depend on the host and login id in the client info, so this must
        // follow the login step. With no login id, the host and resolution paths are empty
        // strings.
        m_StoredProperties                          					= new CStoredProperties(GetDiskPathUIProperties(), GetDiskPathFVJVHostProperties(), GetDiskPathFVJVHostResolutionProperties());
        SendLoadScreenEvent(70,CString.LoadString("IDS_LOADING_SCREEN_7"));
        // Applies the stored look and feel now that both the archive and the actions exist; it
        // runs the chosen action through processEvent.
        LoadLookAndFeel();

        // Built with id -1; ShowEditBrowserTemplateDlg and SaveBrowserLayoutFromTemplate both work
        // on this panel.
        m_BrowserTemplatePanel                      					= new CCustomPanel(this, -1L);

        // The window geometry is restored from the archive before the docking layout is loaded.
        LoadWindowPositionAndSize();
        m_BrowserTemplatePanel.SetInitialLayout(new File(GetDiskPathInitialBrowserTemplateLayout()));
        // The template starts from the extracted initial browser layout;
        // GetBrowserTemplatePanel(true) later loads the user's saved template over it.
        m_BrowserTemplatePanel.LoadInitialLayout();
        SendLoadScreenEvent(80,CString.LoadString("IDS_LOADING_SCREEN_8"));
        // Loads the initial main layout and then the user's, and makes sure a local and a remote
        // browser frame exist.
        LoadStoredLayout();
        // The loading screen is resized to the window size just restored.
        InitLoadingScreenBounds();
        m_DockFrameSorter = new CSortFrames();

        // The bars come from the layout load above, so they may be missing; each title is set only
        // when its bar exists.
        if(GetMainMenu() != null)
            GetMainMenu().setTitle(CString.LoadString("IDS_DOCK_TITLE_MAIN_MENU"));
        if(GetMainToolbar() != null)
        {
	        // Action 2091, and the menus' 12091, mirror the main toolbar's visibility. Their check state
	        // is set once here, and then kept in step by the listener on show and hide events.
	        if(!GetMainToolbar().isHidden())
	        {
	            CFVJVAction rAction = GetAction(2091);
	            if(rAction != null)
	                rAction.SetSelected(true);
	            CApp.GET_APP().GetAction(12091).SetSelected(true);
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
                                                            CApp.GET_APP().GetAction(12091).SetSelected(true);
                                                        }

                                                        public void dockableBarHidden(DockableBarEvent event) {
                                                            CFVJVAction rAction = GetAction(2091);
                                                            if(rAction != null)
                                                                rAction.SetSelected(false);
                                                            CApp.GET_APP().GetAction(12091).SetSelected(false);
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
        // The status bar is given the client info and placed on the south edge of the frame.
        m_cStatusBar                                        = new CStatusBar(GetClientInfo());
        add(m_cStatusBar, java.awt.BorderLayout.SOUTH);
        // Every frame restored from the layout has its title bar hidden, and nested frames are
        // asked to set up their titles.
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
            // Turns on easy tab docking and, when the manager is the default one, nested floating.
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
            
            // The default remote and local browsers are shown, remote first, when the layout
            // contains them; a missing key is skipped.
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
        // The title becomes host - application name when a host is known.
        UpdateMainTitle();
        
        SendLoadScreenEvent(90,CString.LoadString("IDS_LOADING_SCREEN_9"));

        // Asks the local thread for the root listing. Its answer, a 3021 event with message id 6,
        // reaches OnRecvListRootDir, which sets the local root and so hides the loading screen.
        if(GetLocalThread() != null)
            GetLocalThread().PostListRootDir(this, GetClientInfo(), GetCompressionType());

        // Both dialogs are built once here and reused; the Init... methods recreate them only if
        // these fields are null.
        m_cAllFramesDlg			= new CAllFramesDlg(this, true);
        m_cFileTargetDlg		= new CFileTargetDlg(this, true);
 
        // Event 5001 is posted, so it runs after this constructor returns. The toolbar and the
        // browser and transfer frames receive it, and UpdateThreadVars loads the overwrite
        // settings into the threads.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CRhinoEvent(this, 5001));
        // Event 9025 goes straight to every frame and sync-folders dialog through RelayEvent, not
        // through processEvent, where 9025 without an attached component would do nothing.
        CRhinoEvent rInitialUpdateEvent  = new CRhinoEvent(this, 9025);
        RelayEvent(rInitialUpdateEvent);

        // Activates each frame whose key starts with Local, in the manager's order; the last one
        // activated stays active.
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
        // With the minimum requirements met and no server contact yet, a checking noop (true) is
        // posted. OnRecvNoop then marks communication and requests the first remote listings.
        if(GetClientInfo() != null && (GetClientInfo().HasMinimumRequirements() && !HasCommunication() && GetRemoteThread() != null))
            GetRemoteThread().PostNoop(this, GetClientInfo(), GetCompressionType(), true);
        
        // A non-empty welcome message from the login is shown in a modal dialog.
        if(GetLogin() != null)
            ShowWelcomeMsg(GetLogin().GetWelcomeMsg(true));

        if(DEBUG_LOG_METHODS)
            Exiting(getClass().toString(), "InitVars");
    }

    //#### BEGIN SECTION: Paths
    public static String GetFVJVUserDirectory()
    {
        // Uses the file chooser's default directory, normally the user's documents folder, and
        // falls back to USERPROFILE only if that path is empty.
        String sUserDir = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        if(sUserDir == null || sUserDir.isEmpty())
            sUserDir = System.getenv("USERPROFILE");

        // The result ends with a separator, e.g. <documents>/<application name>/. It is empty when
        // no user directory is found, and unlike GetDiskPathFVJV this method does not create the
        // folder.
        StringBuilder sAbsFile = new StringBuilder();
        
        if(sUserDir != null)
        {
            sAbsFile.append(sUserDir);
            sAbsFile = CString.EnsureLastCharIsAFileSeparator(sAbsFile);
            sAbsFile.append("FTP Voyager JV");
            sAbsFile = CString.EnsureLastCharIsAFileSeparator(sAbsFile);
        }
        return sAbsFile.toString();
    }

    /**
     * Same file as GetDiskPathUIProperties, built without creating the folder.
     */
    private String GetUIPropertiesPath()
    {
        StringBuilder sAbsFile = new StringBuilder();
        sAbsFile.append(GetFVJVUserDirectory());
        sAbsFile.append("UI.properties");
        return sAbsFile.toString();
    }
    //#### END SECTION: Paths
    
    //#### BEGIN SECTION: Getters, setters, accessors, mutators
    public final CClientInfo GetClientInfo()
    {
        return m_ClientInfo;
    }
    /**
     * Font changes are disabled for Japanese and Chinese, read from the client's language.
     */
    public boolean CanChangeFont()
    {
        // Compares the exact language code, so ja and zh disable font changes while an upper-case
        // JA does not.
        boolean bCanChangeFont = true;
        if(GetClientInfo() != null)
        {
            String sLang = GetClientInfo().GetLanguageCode();
            if((sLang != null) && !sLang.isEmpty())
            {
                if(sLang.equals(Locale.JAPANESE.getLanguage()) || sLang.equals(Locale.CHINESE.getLanguage()))
                    bCanChangeFont = false;
            }
        }
        return bCanChangeFont;
    }
    /**
     * Whether the server's file system is case sensitive, as the last Noop told; true until then.
     */
    public boolean IsCaseSensitiveOS()
    {
        boolean bIsCaseSensitiveOS = true;
        if(GetClientInfo() != null)
            bIsCaseSensitiveOS = GetClientInfo().IsCaseSensitiveOS();
        return bIsCaseSensitiveOS;
    }
    private CStringTable GetStringTable()
    {
        return m_StringTable;
    }
    public String GetTranslatedString(String sKey)
    {
        // The key itself is the fallback while there is no string table.
        String sRet             = sKey;
        if(GetStringTable() != null)
            sRet                = GetStringTable().GetString(sKey);
        return sRet;
    }
    public Locale GetUserLocale()
    {
        // US is the locale until the string table exists.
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
    public IArchive GetArchive()
    {
        // The stored properties double as the archive. They are null until InitVars creates them,
        // which is why callers check the result.
        return m_StoredProperties;
    }
    //#### END SECTION: Getters, setters, accessors, mutators
    
    /*
     * Support functions
     */
    @Override
    protected void InitTitleBarImages()
    {
        // The base class sets its own icons first; these JAR icons then replace them.
        super.InitTitleBarImages();
        if(GetJarImages() != null)
        {
            // Both sizes are offered so the platform can pick the better one for the title bar and
            // the task switcher.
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
    
    /**
     * The docking manager builds frames and bars by key through these factories;
     * CreateNewDockFrame asks the frame factory for each new browser.
     */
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
        // Closing the window is handled the same way as the Exit action 2014.
        OnExit();
    }
    
    private void OnExit()
    {
        // Event 5000 is processed synchronously first, so the frames and toolbar are notified, the
        // thread settings refreshed and the window geometry saved before anything is asked.
        CRhinoEvent rEvent = new CRhinoEvent(this, 5000);
        processEvent(rEvent);
        // JOptionPane.OK_OPTION is 0, so only a result of 0 goes on: either no active transfer, or
        // the confirmation box returning 0.
        int nRet = CanExit();
        if(nRet == 0 || nRet == JOptionPane.OK_OPTION)
        {
        	// Logout may post a logout to the server and, unless the logout dialog keeps the
        	// application open, calls ExitApp.
        	Logout();
        }
    }
    
    public void ExitApp()
    {
        // Event 9400 reaches every bar and frame, the status bar and the sync-folders dialogs
        // before anything is saved or removed.
        CRhinoEvent event = new CRhinoEvent(this, 9400);
        RelayEventEx(event);
        // Each nested frame writes its own layout, and sync-folders frames are removed from the
        // manager, so they are not part of the main layout saved below.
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
        
        // The main layout is written after the loop, so it records the frame set without the
        // removed sync-folders frames.
        String sLayoutPath = GetDiskPathUILayout();
        getLayoutPersistence().saveLayoutDataToFile(sLayoutPath);
        
        ExitAppEx();
    }
    
    private void ExitAppEx()
    {
        // Hides the window, stops the threads and the event queue, then ends the process with
        // status 0.
        setVisible(false);
        OnDestroy();
        System.exit(0);
    }
    @Override
    protected void OnDestroy()
    {
        // Order: the threads are stopped first, then the event queue is destroyed, then the file
        // system utilities, and finally the base class.
        if(DEBUG_LOG_METHODS)
            Entering(CMainFrame.class.getName(), "OnDestroy");
        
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
        // Returns OK_OPTION when no transfer is running; thumbnail threads do not count. Otherwise
        // it returns the exit code of the confirmation box, which OnExit compares with 0.
        int nRet                	= JOptionPane.OK_OPTION;
        if(IsATransferActive(false))
        {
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
    
    public static String GetDiskPathFVJV()
    {
        String sRetPath             = null;
        // Creates the folder on every call when the path is known; returns null when no user
        // directory is found.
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

    protected String GetDiskPathImageCacheForFileType()
    {
        String sRetPath = null;
        // E.g. <application folder>/Image Cache for File Types/; the folder is created if it is
        // missing.
        StringBuilder sTemp = new StringBuilder(CMainFrame.GetDiskPathFVJV());
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append( "Image Cache for File Types" );
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils.GetFileSysUtils().CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    public String GetDiskPathFVJVHost()
    {
        String sRetPath = null;
        CClientInfo clientInfo = GetClientInfo();
        if (clientInfo != null)
        {
            // The host form that GetHost(true) returns becomes a folder name, e.g. <application
            // folder>/<host>/; null when there is no client info or no host.
            String sHost = clientInfo.GetHost(true);
            if (sHost != null && !sHost.isEmpty())
            {
                StringBuilder sTemp = new StringBuilder(CMainFrame.GetDiskPathFVJV());
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                sTemp.append(sHost);
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                sRetPath = sTemp.toString();
            }
        }
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
            if (fsu != null)
                fsu.CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    public String GetDiskPathFVJVUser()
    {
        String sRetPath = null;
        CClientInfo clientInfo = GetClientInfo();
        if (clientInfo != null)
        {
            // Nested one level below the host folder: <application folder>/<host>/<login id>/.
            // Null without a login id; in debug mode a missing host folder is logged as severe.
            String sUserID = clientInfo.GetLoginID();
            if (sUserID != null && !sUserID.isEmpty())
            {
                if(GetDiskPathFVJVHost() != null)
                {
                    StringBuilder sTemp = new StringBuilder(GetDiskPathFVJVHost());
                    sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                    sTemp.append(sUserID);
                    sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                    sRetPath = sTemp.toString();
                }
                else if(DEBUG)
                    CMainFrame.Severe("ASSERT:  GetDiskPathFVJVHost() == null");
            }
        }
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
            if (fsu != null)
                fsu.CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    /**
     * JAR resource paths, which ExtractJARFile reads with getResourceAsStream.
     */
    protected String GetJARPathInitialUILayout()
    {
        return "/bin/InitialUILayout.xml";
    }

    /**
     * Copy of the initial UI layout in the application folder; an empty string when that folder is
     * unknown.
     */
    protected String GetDiskPathInitialUILayout()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("InitialUILayout.xml");
        }
        return sRet.toString();
    }

     /**
      * Per-user layout file <user folder>/UI.layout; empty when the login id or the host is
      * unknown.
      */
     protected String GetDiskPathUILayout()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("UI.layout");
        }
        return sRet.toString();
    }

    /**
     * E.g. host example.host and login alice give <application
     * folder>/example.host/alice/example.host.properties. Empty when the user folder or the host
     * is missing.
     */
    private String GetDiskPathFVJVHostProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
            CClientInfo clientInfo = GetClientInfo();
            if (clientInfo != null)
            {
                String sHost = clientInfo.GetHost(true);
                if (sHost != null && !sHost.isEmpty())
                {
                    sRet.append(sTemp);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    sRet.append(sHost);
                    sRet.append(".properties");
                }
            }
        }
        return sRet.toString();
    }

    /**
     * The folder name is the combined rectangle of all screens from GetScreenSize: one 1920x1080
     * screen at the origin gives <user folder>/0_0_1920_1080/Window.properties. GetScreenRects
     * adds widths and heights, so two such screens side by side give 0_0_3840_2160.
     */
    public String GetDiskPathFVJVHostResolutionProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
                    sRet.append(sTemp);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    Rectangle rScreenSize = GET_APP().GetScreenSize();
                    String sScreenSize = String.format("%d_%d_%d_%d", rScreenSize.x, rScreenSize.y, rScreenSize.width, rScreenSize.height);
                    sRet.append(sScreenSize);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    sRet.append("Window.properties");
         }
        return sRet.toString();
    }

    /**
     * Shared properties file in the application folder, independent of host and user.
     */
    private String GetDiskPathUIProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("UI.properties");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialBrowserTemplateLayout()
    {
        return "/bin/InitialBrowserLayout.xml";
    }

    /**
     * Initial browser template copied from the JAR; the template panel loads it first.
     */
    public String GetDiskPathInitialBrowserTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialBrowserLayout.xml");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialTransferTemplateLayout()
    {
        return "/bin/InitialTransferLayout.xml";
    }

    public String GetDiskPathInitialTransferTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialTransferLayout.xml");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialMediaPlaylistTemplateLayout()
    {
        return "/bin/InitialMediaPlaylistLayout.xml";
    }

    public String GetDiskPathInitialMediaPlaylistTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialMediaPlaylistLayout.xml");
        }
        return sRet.toString();
    }

    /**
     * The speed-pane, sync-folder and sync-pane templates take their file names from IAppConsts,
     * and ExtractJARFiles copies them under the same names.
     */
    public String GetDiskPathInitialSpeedPaneTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append(IAppConsts.FILE_NAME_SPEED_PANE_TEMPLATE_LAYOUT_INITIAL);
        }
        return sRet.toString();
    }

    public String GetDiskPathInitialSyncFolderTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append(IAppConsts.FILE_NAME_SYNC_FOLDER_TEMPLATE_LAYOUT_INITIAL);
        }
        return sRet.toString();
    }

    public String GetDiskPathInitialSyncPaneTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append(IAppConsts.FILE_NAME_SYNC_PANE_TEMPLATE_LAYOUT_INITIAL);
        }
        return sRet.toString();
    }

    /**
     * The user's saved browser template; it lives in the application folder, so all hosts share
     * it.
     */
    public String GetDiskPathBrowserTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("BrowserTemplate.layout");
        }
        return sRet.toString();
    }

    protected HashMap<Integer, CFVJVAction> GetActionMap()
    {
        return m_aActionMap;
    }

    /**
     * Returns true only when the id already had an action, since put returns the replaced value;
     * the first add of an id returns false even though it succeeded.
     */
    protected boolean AddAction(int nID, CFVJVAction action)
    {
        boolean bRet = false;
        if (GetActionMap() != null)
            if (GetActionMap().put(nID, action) != null)
                bRet = true;
        return bRet;
    }

    protected boolean RemoveAction(int nID)
    {
        // True when an action was removed.
        return (RemoveActionEx(nID) != null);
    }

    protected CFVJVAction RemoveActionEx(int nID)
    {
        CFVJVAction action = null;
        if (GetActionMap() != null)
            action = GetActionMap().remove(nID);
        return action;
    }

    public CFVJVAction GetAction(int nID)
    {
        CFVJVAction action = null;
        if (GetActionMap() != null)
            action = GetActionMap().get(nID);
        return action;
    }

    /**
     * Maps a visible-button id to the action it stands for, e.g. 2171 to 2001 (new local browser)
     * and 8001 to 8000; -1 for any id without a pair. GetVisibleToActionID is the exact inverse.
     */
    public int GetActionToVisibleID(int nVisibleActionID)
    {
        int nRetActionID = -1;
        switch(nVisibleActionID)
        {
            case 2171:
                nRetActionID = 2001;
                break;
            case 2172:
                nRetActionID = 2002;
                break;
            case 2173:
                nRetActionID = 2010;
                break;
            case 2174:
                nRetActionID = 2012;
                break;
            case 2175:
                nRetActionID = 2013;
                break;
            case 2176:
                nRetActionID = 2014;
                break;
            case 2177:
                nRetActionID = 2021;
                break;
            case 2178:
                nRetActionID = 2022;
                break;
            case 2179:
                nRetActionID = 2011;
                break;
            case 2180:
                nRetActionID = 2024;
                break;
            case 2181:
                nRetActionID = 2141;
                break;
            case 2182:
                nRetActionID = 2142;
                break;
            case 2183:
                nRetActionID = 2143;
                break;
            case 2184:
                nRetActionID = 2144;
                break;
            case 2193:
                nRetActionID = 2003;
                break;
            case 2194:
                nRetActionID = 2004;
                break;
            case 2195:
                nRetActionID = 2005;
                break;
            case 2196:
                nRetActionID = 2006;
                break;
            case 2197:
                nRetActionID = 2007;
                break;
            case 2198:
                nRetActionID = 2008;
                break;
            case 2199:
                nRetActionID = 2009;
                break;
            case 2200:
                nRetActionID = 2100;
                break;
            case 2201:
                nRetActionID = 2101;
                break;
            case 2202:
                nRetActionID = 2102;
                break;
            case 2203:
                nRetActionID = 2103;
                break;
            case 2204:
                nRetActionID = 2104;
                break;
            case 2205:
                nRetActionID = 2105;
                break;
            case 2206:
                nRetActionID = 2112;
                break;
            case 2207:
                nRetActionID = 2113;
                break;
            case 2208:
                nRetActionID = 2114;
                break;
            case 2209:
                nRetActionID = 2115;
                break;
            case 2220:
                nRetActionID = 2160;
                break;
            case 2221:
                nRetActionID = 2161;
                break;
            case 2222:
                nRetActionID = 2162;
                break;
            case 2223:
                nRetActionID = 2163;
                break;
            case 2224:
                nRetActionID = 2164;
                break;
            case 2225:
                nRetActionID = 2165;
                break;
            case 2226:
                nRetActionID = 2166;
                break;
            case 2227:
                nRetActionID = 2167;
                break;
            case 2231:
                nRetActionID = 2230;
                break;
            case 8001:
                nRetActionID = 8000;
                break;
            case 8003:
                nRetActionID = 8002;
                break;
            case 8005:
                nRetActionID = 8004;
                break;
            case 8007:
                nRetActionID = 8006;
                break;
            case 8009:
                nRetActionID = 8008;
                break;
            case 8011:
                nRetActionID = 8010;
                break;
            case 8013:
                nRetActionID = 8012;
                break;
            case 8015:
                nRetActionID = 8014;
                break;
            case 8017:
                nRetActionID = 8016;
                break;
            case 8019:
                nRetActionID = 8018;
                break;
            case 8021:
                nRetActionID = 8020;
                break;
            case 9626:
                nRetActionID = 9625;
                break;
            default:
                break;
        }
        return nRetActionID;
    }

    public int GetVisibleToActionID(int nActionID)
    {
        // Inverse of GetActionToVisibleID: 2001 gives 2171 and 9625 gives 9626; -1 for ids without
        // a visible button.
        int nRetVisibleActionID = -1;
        switch(nActionID)
        {
            case 2001:
                nRetVisibleActionID = 2171;
                break;
            case 2002:
                nRetVisibleActionID = 2172;
                break;
            case 2003:
                nRetVisibleActionID = 2193;
                break;
            case 2004:
                nRetVisibleActionID = 2194;
                break;
            case 2005:
                nRetVisibleActionID = 2195;
                break;
            case 2006:
                nRetVisibleActionID = 2196;
                break;
            case 2007:
                nRetVisibleActionID = 2197;
                break;
            case 2008:
                nRetVisibleActionID = 2198;
                break;
            case 2009:
                nRetVisibleActionID = 2199;
                break;
            case 2010:
                nRetVisibleActionID = 2173;
                break;
            case 2011:
                nRetVisibleActionID = 2179;
                break;
            case 2012:
                nRetVisibleActionID = 2174;
                break;
            case 2013:
                nRetVisibleActionID = 2175;
                break;
            case 2014:
                nRetVisibleActionID = 2176;
                break;
            case 2021:
                nRetVisibleActionID = 2177;
                break;
            case 2022:
                nRetVisibleActionID = 2178;
                break;
            case 2024:
                nRetVisibleActionID = 2180;
                break;
            case 2100:
                nRetVisibleActionID = 2200;
                break;
            case 2101:
                nRetVisibleActionID = 2201;
                break;
            case 2102:
                nRetVisibleActionID = 2202;
                break;
            case 2103:
                nRetVisibleActionID = 2203;
                break;
            case 2104:
                nRetVisibleActionID = 2204;
                break;
            case 2105:
                nRetVisibleActionID = 2205;
                break;
            case 2112:
                nRetVisibleActionID = 2206;
                break;
            case 2113:
                nRetVisibleActionID = 2207;
                break;
            case 2114:
                nRetVisibleActionID = 2208;
                break;
            case 2115:
                nRetVisibleActionID = 2209;
                break;
            case 2141:
                nRetVisibleActionID = 2181;
                break;
            case 2142:
                nRetVisibleActionID = 2182;
                break;
            case 2143:
                nRetVisibleActionID = 2183;
                break;
            case 2144:
                nRetVisibleActionID = 2184;
                break;
            case 2160:
                nRetVisibleActionID = 2220;
                break;
            case 2161:
                nRetVisibleActionID = 2221;
                break;
            case 2162:
                nRetVisibleActionID = 2222;
                break;
            case 2163:
                nRetVisibleActionID = 2223;
                break;
            case 2164:
                nRetVisibleActionID = 2224;
                break;
            case 2165:
                nRetVisibleActionID = 2225;
                break;
            case 2166:
                nRetVisibleActionID = 2226;
                break;
            case 2167:
                nRetVisibleActionID = 2227;
                break;
            case 2230:
                nRetVisibleActionID = 2231;
                break;
            case 8000:
                nRetVisibleActionID = 8001;
                break;
            case 8002:
                nRetVisibleActionID = 8003;
                break;
            case 8004:
                nRetVisibleActionID = 8005;
                break;
            case 8006:
                nRetVisibleActionID = 8007;
                break;
            case 8008:
                nRetVisibleActionID = 8009;
                break;
            case 8010:
                nRetVisibleActionID = 8011;
                break;
            case 8012:
                nRetVisibleActionID = 8013;
                break;
            case 8014:
                nRetVisibleActionID = 8015;
                break;
            case 8016:
                nRetVisibleActionID = 8017;
                break;
            case 8018:
                nRetVisibleActionID = 8019;
                break;
            case 8020:
                nRetVisibleActionID = 8021;
                break;
            case 9625:
                nRetVisibleActionID = 9626;
                break;
            default:
                break;
        }
        return nRetVisibleActionID;
    }

    protected void LoadActionMap()
    {
        // Every id that gets an action, each one built by CActionFactory. An id missing here has
        // no action, so GetAction returns null for it even if processEvent handles that id.
        int[] anActions = new int[]
        {
            2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2240, 2241, 2008, 2009, 2010, 2012, 2013,
            2014, 2020, 2021, 2022, 2023, 2011, 9625, 9630, 2024, 2025, 2030, 2031, 2032, 2033, 2034,
            2035, 2040, 2041, 2042, 2043, 2044, 2045, 2046, 2047, 2048, 2060, 2070, 2080, 2090, 2091,
            2092, 2093, 2097, 2098, 2099, 2100, 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109,
            2110, 2111, 2112, 2113, 2230, 2114, 2115, 2120, 2121, 2122, 2123, 2124, 2125, 2126, 2127,
            2128, 2129, 2130, 2135, 2140, 2141, 2142, 2143, 2144, 2160, 2161, 2162, 2163, 2164, 2165,
            2166, 2167, 2170, 2171, 2172, 2173, 2174, 2175, 2176, 2177, 2178, 2179, 9626, 2180, 2181,
            2182, 2183, 2184, 2193, 2194, 2195, 2196, 2197, 2198, 2199, 2200, 2201, 2202, 2203, 2204,
            2205, 2206, 2207, 2231, 2208, 2209, 2220, 2221, 2222, 2223, 2224, 2225, 2226, 2227, 8000,
            8001, 8002, 8003, 8004, 8005, 8006, 8007, 8008, 8009, 8010, 8011, 8012, 8013, 8014, 8015,
            8016, 8017, 8018, 8019, 8020, 8021, 8100
        };
        int nIdx;
        for (nIdx = 0; nIdx < anActions.length; nIdx++)
        {
            int nEventID = anActions[nIdx];
            AddAction(nEventID, CreateAction(nEventID));
        }
        // View choices 2101 to 2105 form one group of actions.
        int[] anViewsGroup = new int[]
        {
            2101, 2102, 2103, 2104, 2105
        };
        InitActionGroup(anViewsGroup);
        // The look-and-feel choices form a second group; StoreLookAndFeel reads the selected
        // member through action 2048.
        int[] anLnFGroup = new int[]
        {
          2032, 2033, 2034, 2035, 2041, 2042, 2044, 2045, 2046, 2047, 2048, 2060, 2070, 2080
        };
        InitActionGroup(anLnFGroup);
    }

    private void InitActionGroup(int[] anActionGroupIDs)
    {
        if(anActionGroupIDs != null && anActionGroupIDs.length > 0)
        {
            int nIdx;
            int nIdx2;
            CFVJVAction rAction;

            // Created once, so every member receives the same array of all members, with null
            // where an id has no action.
            CFVJVAction[] anGroup = new CFVJVAction[anActionGroupIDs.length];

            for (nIdx = 0; nIdx < anActionGroupIDs.length; nIdx++)
            {
                for (nIdx2 = 0; nIdx2 < anActionGroupIDs.length; nIdx2++)
                {
                    rAction = GetAction(anActionGroupIDs[nIdx2]);
                    anGroup[nIdx2] = rAction;
                }

                rAction = GetAction(anActionGroupIDs[nIdx]);
                if(rAction != null)
                    rAction.SetActionGroup(anGroup);
            }
        }
    }

    private CFVJVAction CreateAction(int nEventID)
    {
        return CActionFactory.CreateAction(nEventID);
    }

    public void OnAction(Object rSource, CFVJVAction rAction)
    {
        // Turns an action into a CRhinoEvent with the action's event id and the action attached,
        // and runs it through processEvent synchronously; a null source or action is ignored.
        if (rSource != null && rAction != null)
        {
            final AWTEvent evtComp = new CRhinoEvent(rSource,rAction.GetEventID().intValue(),rAction);
            this.processEvent(evtComp);
        }
    }

	/**
     * Main menu. 
     */
	private CommandBar m_cMainMenu;
	/**
     * The CFVJVMainFrame's command bar instance.
     */
	private CFVJVCommandBar m_cMainToolbar;
	/**
     * The CFVJVMainFrame's status bar instance.
     */
	private CStatusBar m_cStatusBar;
	/**
     * Browser template panel. 
     */
	private CCustomPanel m_BrowserTemplatePanel;
	/**
     * The tracked threads, keyed by thread id.
     */
	private HashMap<Long,CRhinoThread> m_aThreadMap;
	
	/************************************************************************
	 *	Method	:	OnSupport()
	 *
	 *	Purpose	:	Called when [Technical Support] button is pressed.
	 *				Tries to go to the technical support url of the
	 *				client info or presents a message box when no url
	 *				is set.
	 ***********************************************************************/				
	private void OnSupport()
	{
		CClientInfo rClientInfo = GetClientInfo();
		if(rClientInfo !=  null)
		{
			// The support link comes from -sl or from the login. A malformed link leaves the URL
			// null, which LaunchURL ignores; only a missing link shows the message box.
			String sSupportURL = rClientInfo.GetTechSupportURL();
			if(sSupportURL != null)
			{
				URL rURL = null;
				try
				{
					rURL = new URL(sSupportURL);
				}
				catch (MalformedURLException mue)
				{/* Ignored */
					if(DEBUG)mue.printStackTrace();
				}
				LaunchURL(rURL);
			}
			else
			{
				CMsgBox dlg =	new CMsgBox(this, true, -1L, -1,
				                            2);
				dlg.setTitle(CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_TITLE"));
				ImageIcon rIcon = GetJarImage("TechSupport.png");
				if(rIcon != null)
				{
					dlg.setIconImage(rIcon.getImage());
				}
				dlg.setPreferredSize(new Dimension(260, 160));
				dlg.SetMainMsg(CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_MSG"));
				dlg.setResizable(false);
				dlg.setVisible(true);
			}
		}
	}
	/************************************************************************
	 *	Method	:	GetMainMenu()
	 *
	 *	Purpose	:	The main menu instance.
	 *
	 *	Returns	:	The main menu.
	 ***********************************************************************/				
	private CommandBar GetMainMenu()
	{
		return m_cMainMenu;
	}	
	/**
	 * OnMessage
	 * 
	 * 3310 shows and activates the frame whose key the message carries; every other message
	 * (e.g. 19021, the refresh of the Goto items) goes to the main menu.
	 * 
	 * @param rMsg CUIMessage
	 */
	public void OnMessage(CUIMessage rMsg)
	{
		if(rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
				case 3310:
				{
					// A non-string attachment or a missing docking manager makes 3310 do nothing.
					if((rMsg.GetAttachedObject() instanceof String) && (getDockingManager() != null))
					{
						getDockingManager().showFrame((String)rMsg.GetAttachedObject());
					}
					break;
				}
				default:
				{
					if(GetMainMenu() instanceof CMainMenu)
					{
						((CMainMenu)GetMainMenu()).OnMessage(rMsg);
					}
					break;
				}
			}
		}
	}
	/************************************************************************
     *	Method	:	GetResellerLogo()
     *	Purpose	:	Picks the reseller logo for the client's language.
     *	Returns	:	The logo, or null when no language specific logo exists.
     ***********************************************************************/
	public ImageIcon GetResellerLogo()
	{
		ImageIcon icoRet = null;
		if(GetClientInfo() != null)
		{
			String sLangCode = GetClientInfo().GetLanguageCode();
			if((sLangCode != null) &&!sLangCode.isEmpty())
			{
				// The language code is lowercased first, so DE picks the German logo. jp is
				// accepted as Japanese along with ja, and every other language gets null.
				sLangCode = sLangCode.toLowerCase();
				if(sLangCode.equals(Locale.GERMAN.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_German.png");
				}
				else if(sLangCode.equals(Locale.FRENCH.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_French.png");
				}
				else if(sLangCode.equals(Locale.ITALIAN.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_Italian.png");
				}
				else if(sLangCode.equals(Locale.CHINESE.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_Chinese.png");
				}
				else if(	sLangCode.equals(Locale.JAPANESE.getLanguage()) ||
							sLangCode.equals("jp")											)
				{
					icoRet = GetJarImage("Reseller_Japanese.png");
				}
			}
		}
		return icoRet;
	}
	/************************************************************************
	 *	Method	:	SetMainMenu(CommandBar rBar)
	 *
	 *	Purpose	:	The main menu instance.
	 *
	 *	Arguments	:	Main menu instance for object.
	 ***********************************************************************/				
	public void SetMainMenu(CommandBar rBar)
	{
		m_cMainMenu = rBar;
	}
	/**
	 * GetMainToolbar
	 * 
	 * @return CFVJVCommandBar
	 */
	private CFVJVCommandBar GetMainToolbar()
	{
		return m_cMainToolbar;
	}
	/**
	 * SetMainToolbar
	 * 
	 * @param rBar CFVJVCommandBar
	 */
	public void SetMainToolbar(CFVJVCommandBar rBar)
	{
		m_cMainToolbar = rBar;
		
		// The toolbar also customises the popup menu of every dockable bar, so it is registered
		// with the bar manager when it is set.
		if( getDockableBarManager() != null )
			getDockableBarManager().setDockableBarPopupMenuCustomizer(GetMainToolbar());
	}
	/**
	 * GetStatusBar
	 * 
	 * @return CStatusBar
	 */
	private CStatusBar GetStatusBar()
	{
		return m_cStatusBar;
	}
	/**
	 * SetStatus
	 * 
	 * Shows the text in the main window's status bar.
	 * 
	 * @param sStatus String
	 */
	public static void SetStatus(String sStatus)
	{
		// Static so any code can write status text; it does nothing before the application exists
		// or before InitVars has created the status bar.
		CMainFrame rApp = GET_APP();
		if((rApp != null) && (rApp.GetStatusBar() != null))
			rApp.GetStatusBar().SetStatus(sStatus);
	}
	/**
	 * StoreLookAndFeel
	 * 
	 */
	public void StoreLookAndFeel()
	{
		if(GetArchive() != null)
		{
	   		//	Store look and feel
			int n16BitID = 2048;
	   		// Saves the event id of the selected look-and-feel action. The group array is shared,
	   		// so asking action 2048 gives the group's selection; without a selection, 2048 itself
	   		// is stored.
	   		CFVJVAction cSelected =	GetAction(2048);
	   		if(cSelected != null)
	   		{
		   		CRhinoAction bSelected =	cSelected.GetSelectedGroupItem();
	   			if(bSelected != null)
	   			{
	   				Integer IDBase =  bSelected.GetEventID();
	   				if(IDBase != null)
	   				{
			   			n16BitID = IDBase;
	   				}
	   			}
	   		}
			GetArchive().SetValue("LnFEventID", n16BitID, GetDefLnFID());
		}									
 	}
	/**
	 * ShowHelpDoc
	 * 
	 * @param sFile String
	 * @param sNode String
	 */
	private void ShowHelpDoc(String sFile, String sNode)
	{
		if(GetURLFactory() != null)
		{
			// The language parameter is language,country, e.g. de,DE; a Japanese ja becomes jp,
			// giving jp,JP. Without client info, only en is sent.
			String sTemp = Locale.ENGLISH.getLanguage();
			if(GetClientInfo() != null)
			{
				String sLang = GetClientInfo().GetLanguageCode();
				if(	(sLang != null) &&
					sLang.toLowerCase().equals(Locale.JAPANESE.getLanguage())	)
				{
					sLang = "jp";
				}
				sTemp = String.format("%s,%s",
				            sLang,
				            GetClientInfo().GetCountryCode());
			}
			URL rURL =	GetURLFactory().CreateHelp(sFile, sNode, sTemp);
			LaunchURL(rURL);
		}
	}
	/**
	 * GetURLFactory
	 * 
	 * @return CSUURLFactory
	 */
	public CSUURLFactory GetURLFactory()
	{
		return m_URLFactory;
	}
	/**
	 * LaunchURL
	 * 
	 * @param rURL URL
	 */
	public void LaunchURL(URL rURL)
	{
		// A null URL is ignored; otherwise the file system utilities open it in the platform
		// browser.
		if(rURL != null)
		{
			if(DEBUG_BROWSER_URLS)Info(rURL.toString());
			CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
			if(fsu != null)
			{
				fsu.ShowURLInBrowser(rURL.toString());
			}
		}
	}
	/************************************************************************
	 *	Method	:	LoadLookAndFeel()
	 *
	 *	Purpose	:	Retrive stored look and feel.
	 ***********************************************************************/									
	public void LoadLookAndFeel()
	{
		//	Do the Look and Feel change(s)
		if(GetArchive() != null)
		{
	   		//	Set the seleted look and feel
			int nSelectedActionID = GetArchive().GetValueInt("LnFEventID",
			                                                 GetDefLnFID());
			// The stored id defaults to the platform's look and feel. Marking the action selected
			// and then running it through OnAction applies it; an id with no action applies
			// nothing.
			CFVJVAction rAction = GetAction(nSelectedActionID);
			if(rAction != null)
			{
				rAction.SetSelected(true);
				OnAction(this, GetAction(nSelectedActionID));
			}
		}
	}
	/**
	 * GetDefLnFID
	 * 
	 * @return int
	 */
	public int GetDefLnFID()
	{
		// The cross-platform look (2032) is the default; Windows uses 2048, Unix-like systems 2070
		// and Mac 2080, the same ids that processEvent maps to look-and-feel classes.
		int nID = 2032;
		if(CFileSystemUtils.GetFileSysUtils() != null)
		{
			if(CFileSystemUtils.GetFileSysUtils().IsWindows())
			{
				nID = 2048;
			}
			else if(CFileSystemUtils.GetFileSysUtils().IsNIX())
			{
				nID = 2070;
			}
			else if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				nID = 2080;
			}
		}
		return nID;
	}
	/**
	 * GetNextLocalFrameName
	 * 
	 * @return String
	 */
	public String GetNextLocalFrameName()
	{
		// E.g. Local_3 when GetNextUniqueID returns 3.
		StringBuilder sRet = new StringBuilder();
		sRet.append("Local");
		sRet.append("_");
		sRet.append(GetNextUniqueID());
		return sRet.toString();
	}
	/**
	 * GetNextRemoteFrameName
	 * 
	 * @return String
	 */
	public String GetNextRemoteFrameName()
	{
		// E.g. Remote_4 when GetNextUniqueID returns 4.
		StringBuilder sRet = new StringBuilder();
		sRet.append("Remote");
		sRet.append("_");
		sRet.append(GetNextUniqueID());
		return sRet.toString();
	}
	/**
	 * GetNextSyncFoldersFrameName
	 * 
	 * @return String
	 */
	public String GetNextSyncFoldersFrameName()
	{
		// Sync-folders numbers come from their own counter: SyncFolders_0, SyncFolders_1 and so
		// on.
		StringBuilder sRet = new StringBuilder();
		sRet.append("SyncFolders");
		sRet.append("_");
		sRet.append(GetNextSyncFolderID());
		return sRet.toString();
	}
	/**
	 * GetUniqueID
	 * 
	 * @param sKey String
	 * @return long
	 */
	public long GetUniqueID(String sKey)
	{
		// Reads the number after the separator: Remote_12 gives 12 and Transfer_2 gives 2. A key
		// with no separator or several, such as SyncFolders_Wnd_X_1, or a non-number such as
		// Local_x, gives -1.
		long lUniqueID = -1;
		if(sKey != null)
		{
			String[] asParms = sKey.split("_");
			if((asParms != null) && (asParms.length == 2))
			{
				try
				{
					lUniqueID = Long.parseLong(asParms[1]);
				}
				catch(NumberFormatException nfe)
				{
					lUniqueID = -1;
					if(DEBUG)nfe.printStackTrace();
				}
			}
		}
		return lUniqueID;
	}
	/**
	 * ShowEditBrowserTemplateDlg
	 * 
	 */
	private void ShowEditBrowserTemplateDlg()
	{
		// Loads the user's saved template and lends the panel to the dialog as its dock container
		// while the modal dialog is open, then hands it back to this frame afterwards.
		CCustomPanel rPanel = GetBrowserTemplatePanel(true);
		CBrowserLayoutDlg dlg = new CBrowserLayoutDlg(this, rPanel);
		if(rPanel != null)
		{
			rPanel.SetDockContainer(dlg);
		}
		dlg.pack();
		dlg.setVisible(true);
		if(rPanel != null)
		{
			rPanel.SetDockContainer(this);
		}
	}
	/**
	 * GetBrowserTemplatePanel
	 * 
	 * @param bLoadTemplateLayout boolean
	 * @return CCustomPanel
	 */
	private CCustomPanel GetBrowserTemplatePanel(boolean bLoadTemplateLayout)
	{
		// With true, the user's saved template is reloaded into the panel each time it is asked
		// for.
		if((m_BrowserTemplatePanel != null) && bLoadTemplateLayout)
		{
			m_BrowserTemplatePanel.
			    SetStoredLayout(new File(GetDiskPathBrowserTemplateLayout()));
			m_BrowserTemplatePanel.LoadStoredLayout();
		}
		return m_BrowserTemplatePanel;
	}
	/**
	 * SaveBrowserLayoutFromTemplate
	 * 
	 * @param fDest File
	 */
	public void SaveBrowserLayoutFromTemplate(File fDest)
	{
		// Loads the template, then saves it under fDest, e.g. a new browser's
		// BrowserPane_<id>.layout. The panel's stored-layout file stays fDest until the next
		// GetBrowserTemplatePanel(true) points it back at the template file.
		if(fDest != null)
		{
			CCustomPanel rTemplate = GetBrowserTemplatePanel(true);
			if(rTemplate != null)
			{
				rTemplate.SetStoredLayout(fDest);
				rTemplate.SaveStoredLayout();
			}
		}
	}
	/**
	 * ExtractJARFiles
	 * 
	 */
	private void ExtractJARFiles()
	{
		// Every template is copied with overwrite on, so the disk copies are replaced by the JAR
		// versions at every start.
		ExtractJARFile(GetJARPathInitialUILayout(),
		               GetDiskPathInitialUILayout(),
		               true);
		ExtractJARFile(GetJARPathInitialBrowserTemplateLayout(),
		               GetDiskPathInitialBrowserTemplateLayout(),
		               true);
		ExtractJARFile(GetJARPathInitialTransferTemplateLayout(),
		               GetDiskPathInitialTransferTemplateLayout(),
		               true);
		ExtractJARFile(GetJARPathInitialMediaPlaylistTemplateLayout(),
                       GetDiskPathInitialMediaPlaylistTemplateLayout(),
                       true);
		ExtractJARFile("/bin/" + IAppConsts.FILE_NAME_SPEED_PANE_TEMPLATE_LAYOUT_INITIAL,
		               GetDiskPathInitialSpeedPaneTemplateLayout(),
		               true);
		ExtractJARFile("/bin/" + IAppConsts.FILE_NAME_SYNC_FOLDER_TEMPLATE_LAYOUT_INITIAL,
		               GetDiskPathInitialSyncFolderTemplateLayout(),
		               true);
		ExtractJARFile("/bin/" + IAppConsts.FILE_NAME_SYNC_PANE_TEMPLATE_LAYOUT_INITIAL,
		               GetDiskPathInitialSyncPaneTemplateLayout(),
		               true);
	}
	/**
	 * ExtractJARFile
	 * 
	 * @param sJARPath String
	 * @param sDiskPath String
	 * @param bOverwrite boolean
	 */
	private void ExtractJARFile(	String sJARPath,
									String sDiskPath,
									boolean bOverwrite	)
	{
		// Empty paths, or an existing file when overwrite is off, leave the disk untouched; a
		// missing resource copies nothing.
		if(	(sJARPath != null) && !sJARPath.isEmpty() &&
			(sDiskPath != null) && !sDiskPath.isEmpty()	)
		{
			File fDest = new File(sDiskPath);
			if(bOverwrite || !fDest.exists())
			{
				InputStream inStream = getClass().getResourceAsStream(sJARPath);
				if(inStream != null)
				{
					FileOutputStream outStream = null;
					// Copies in 1 KB chunks until read returns -1. Errors are only printed in
					// debug mode, so a failed copy can leave a partial or empty file; both streams
					// are closed in finally.
					byte[] aBuf = new byte[1024];
					try
					{
						outStream = new FileOutputStream(fDest);
						int nRead = 0;
						while( (nRead = inStream.read(aBuf, 0, aBuf.length))
								> -1										)
						{
							outStream.write(aBuf, 0, nRead);
						}
					}
					catch(FileNotFoundException fnfe)
					{
						if(DEBUG)fnfe.printStackTrace();
					}
					catch(IOException ioe)
					{
						if(DEBUG)ioe.printStackTrace();
					}
					finally
					{
						try
						{
							if(outStream != null)outStream.close();
							inStream.close();
						}
						catch(IOException ioe)
						{
							if(DEBUG)ioe.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * GetThreadMap
	 * 
	 * @return HashMap<Long,CRhinoThread>
	 */
	private HashMap<Long,CRhinoThread> GetThreadMap()
	{
		return m_aThreadMap;
	}
	/**
	 * Method	:	GetThread(long nThreadID)
	 *
	 * @param	nThreadID long
	 * @return	CRhinoThread     
	 */                   
	public CRhinoThread GetThread(long nThreadID)
	{
		// Null for an unknown id or before the map exists.
		CRhinoThread tThread = null;
		if(GetThreadMap() != null)
		{
			tThread = (CRhinoThread) GetThreadMap().get(nThreadID);
		}	
		return tThread;
	}	
	/**
	 * AddThread
	 * 
	 * @param tThread CRhinoThread
	 */
	private void AddThread(CRhinoThread tThread)
	{
		// Threads are keyed by their Java thread id; a null thread is only logged as a programming
		// error.
		if(tThread != null)
		{
			if(DEBUG_TRACK_THREAD_LIST)
			{
				String sTrack =	String.format("%40s %s-%d has been added to the internal array.",
												"<<< DEBUG_TRACK_THREAD_LIST >>>",
												tThread.getName(),
												tThread.getId());
				System.out.println(sTrack);
				Finer(sTrack);
			}		
			if(GetThreadMap() != null)
			{
				GetThreadMap().put(tThread.getId(), tThread);
			}
		}
		else
		{
			Info("ASSERT:  Programming error, tThread == null");
		}				
	}	
	/**
	 * RemoveThread
	 * 
	 * @param lThreadID long
	 * @return CRhinoThread
	 */
	private CRhinoThread RemoveThread(long lThreadID)
	{
		CRhinoThread tRemoved = null;
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(),
			         "RemoveThread", 
			         lThreadID);
		}
		if(GetThreadMap() != null)
		{
			// Removing an unknown id returns null and leaves the map unchanged.
			tRemoved = GetThreadMap().remove(lThreadID);
			if(	(tRemoved != null) && DEBUG_TRACK_THREAD_LIST )
			{
				String sTrack =	String.format("%40s %s-%d has been removed from the internal array.",
												"<<< DEBUG_TRACK_THREAD_LIST >>>",
												tRemoved.getName(),
												tRemoved.getId());
				System.out.println(sTrack);
				Finer(sTrack);
			}
		}					
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "RemoveThread", tRemoved);
		}
		return tRemoved;
	}	
	/**
	 * RemoveThread
	 * 
	 * @param tThread CRhinoThread
	 * @return boolean
	 */
	private boolean RemoveThread(CRhinoThread tThread)
	{
		// True only when the entry removed for that id is this very thread object.
		CRhinoThread tRemoved = RemoveThread(tThread.getId());
		return (tRemoved == tThread)?true:false;
	}	
	/**
	 * KillThreads
	 * 
	 */
	private void KillThreads()
	{
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(), "KillThreads");
		}
		// Event 9646 goes to all bars, frames, the status bar and the sync-folders dialogs before
		// any thread is stopped.
		RelayEventEx(new CRhinoEvent(this, 9646));
		HashMap<Long,CRhinoThread> rThreadMap = GetThreadMap();
		if(rThreadMap != null)
		{
			// Each thread is stopped in turn with up to 5 seconds' wait, so four threads that
			// ignore Quit hold up shutdown for about 20 seconds. The map is cleared whether or not
			// they died.
			Collection<CRhinoThread> aThreads = rThreadMap.values();
			Iterator<CRhinoThread> itr = aThreads.iterator();
			while(itr.hasNext())
			{
				CRhinoThread tThread = itr.next();
				KillThread(tThread);
			}
			rThreadMap.clear();
		}
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "KillThreads");
		}
	}
	/**
	 * KillThread
	 * 
	 * @param lThreadID long
	 * @return CRhinoThread
	 */
	public CRhinoThread KillThread(long lThreadID)
	{
		// Returns the thread found for the id, or null; a null thread only makes KillThread log a
		// programming error.
		CRhinoThread tThread = GetThread(lThreadID);
		KillThread(tThread);
		return tThread;
	}
	/**
	 * KillThread
	 * 
	 * @param tThread CRhinoThread
	 * @return boolean
	 */
	public boolean KillThread(CRhinoThread tThread)
	{
		// give them up to 5 seconds to die
		return KillThread(tThread, 5000);
	}
	/**
	 * KillThread
	 * 
	 * @param tThread CRhinoThread
	 * @param nTimeout int
	 * @return boolean
	 */
	private boolean KillThread(CRhinoThread tThread, int nTimeout)
	{
		boolean	bIsDead = false;
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(), "KillThread");
		}
		if(tThread != null)
		{
			if(DEBUG_LOG_THREAD_LIFE)
			{
				Log(Level.CONFIG,
					String.format("%40s KillThread | %s-%d", "<<< DEBUG >>>", tThread.getName(), tThread.getId()));
			}
			// Asks the thread to quit, then polls isAlive about once a millisecond. The expiry
			// test comes before the sleep, so the loop ends on the first check after the deadline.
			tThread.Quit(true);
			long nExpire = System.currentTimeMillis() + nTimeout;
			boolean bExpired = false;
			while((tThread.isAlive() == true) && (bExpired == false))
			{
				bExpired =	(System.currentTimeMillis() >=	nExpire)?
				             true:
				             false;
				try
				{
					Thread.currentThread().sleep(1);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
			if( (bExpired == true) && DEBUG_LOG_THREAD_LIFE )
			{
				String sTrack =	String.format("%40s Expired waiting on %s-%d to die.",
												"<<< DEBUG_LOG_THREAD_LIFE >>>",
												tThread.getName(),
												tThread.getId() );
				System.out.println(sTrack);
				Finest(sTrack);
			}
			// The result is whether the thread is dead now, even when the wait expired.
			bIsDead = (tThread.isAlive() == true)?false:true;
		}
		else
		{
			Info("ASSERT:  Programming error, tThread == null");
		}				
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "KillThread");
		}
		return bIsDead;
	}
	/**
	 * IsATransferActive
	 * 
	 * @param bCheckThumbThreads boolean
	 * @return boolean
	 */
	public boolean IsATransferActive(boolean bCheckThumbThreads)
	{
		boolean bIsActive = false;
		if(GetThreadMap() != null)
		{
			Set<Long> aKeys = GetThreadMap().keySet();
			Iterator<Long> itr = aKeys.iterator();
			// Stops at the first worker thread that is busy with a job. A busy thumbnail thread,
			// named LocalThumbs or RemoteThumbs, counts only when bCheckThumbThreads is true.
			while(itr.hasNext() && !bIsActive)
			{
				Long lKey = itr.next();
				if(lKey != null)
				{
					Thread tThread = GetThreadMap().get(lKey);
					if((tThread != null) && (tThread instanceof CWorkerThread))
					{
						CWorkerThread tWorkerThread = (CWorkerThread) tThread;
						bIsActive =	(tWorkerThread.IsProcessingJob())?
									true:
									false;
						boolean bIsThumbThread =	tWorkerThread.getName().
															equals("LocalThumbs")	||
													tWorkerThread.getName().
															equals("RemoteThumbs")	;
						if( !bCheckThumbThreads && bIsThumbThread)
						{
							bIsActive = false;
						}
					}
				}
			}
		}
		// The transfer queue's threads are not in the thread map: the queue counts its busy ones.
		CFetchActiveTransferInfo rFetchMsg = new CFetchActiveTransferInfo(this);
		CApp.GET_APP().OnMessage(rFetchMsg);
		// Either source is enough: e.g. no busy thread but two active queue transfers gives true.
		return bIsActive || rFetchMsg.GetNumOfActiveTransfers() > 0;
	}	
	/**
	 * CreateRemoteThread
	 * 
	 * @param sThreadName String
	 * @return CRemoteThread
	 */
	public CRemoteThread CreateRemoteThread(String sThreadName)
	{
		CRemoteThread tThread =	new CRemoteThread(this, sThreadName);
		// The thread is registered before it starts, so its death notice (2903) finds it in the
		// map.
		AddThread(tThread);
		boolean bVal = true;
		if(GetArchive() != null)
		{
			// Only threads named RemoteDownloadThread or RemoteUploadThread read their
			// confirm-overwrite setting, defaulting to true; any other name, or no archive yet,
			// keeps true.
			if(sThreadName.equals("RemoteDownloadThread"))
			{
					bVal = GetArchive().
					                GetValueBool(
					                	"ConfirmDownloadOverwrite",
					                	true	);
			}
			else if(sThreadName.equals("RemoteUploadThread"))
			{
					bVal = GetArchive().
					                GetValueBool(
					                	"ConfirmUploadOverwrite",
					                	true	);
			}
		}
		tThread.SetConfirmOverwrite(bVal);
		tThread.start();
		return tThread;		
	}	
	/**
	 * CreateLocalThread
	 * 
	 * @param sThreadName String
	 * @return CLocalThread
	 */
	public CLocalThread CreateLocalThread(String sThreadName)
	{
		CLocalThread tThread = new CLocalThread(this, sThreadName);
		// Registered in the thread map and started at once.
		AddThread(tThread);
		tThread.start();
		return tThread;
	}
	/**
	 * Logout
	 * 
	 */
	private void Logout()
	{
		boolean bExitApp = true;
		// Without server contact the application simply exits. With contact, a session opened by
		// the -login path is logged out without asking.
		if(HasCommunication() == true)
		{
			boolean bLogout = false;
			if(IsLoggedIn() == true)
			{
				bLogout = true;
			}
			else if(GetArchive() != null)
			{
				// Otherwise the logout dialog is shown unless DoNotShowLogoutDlg is true. Exit
				// codes 0 and 1 close the application; any other code keeps it open.
				Boolean bConfirmLogout =	GetArchive().
											GetValueBool(
												"DoNotShowLogoutDlg",
												false	);
				if((bConfirmLogout != null) &&(bConfirmLogout == false))
				{
					CLogoutDlg dlg =	new CLogoutDlg(this,
													true,
													0L, GetArchive() );
					dlg.setVisible(true);
					int nRc = dlg.GetExitCode();
					bExitApp =	( (nRc == 0) || (nRc == 1) )?
								true:
								false;
				}
				else
				{
					bExitApp = true;
				}
				// The Logout setting, default true, decides whether the server logout is posted;
				// it is read whatever the dialog returned.
				Boolean bCanLogout =	GetArchive().
											GetValueBool("Logout", true);
				if(bCanLogout != null)
				{
					bLogout = bCanLogout;
				}
			}			
			// Posting needs the general thread, which exists only once the first remote parent
			// file has created the remote root.
			if((bLogout == true) && (GetGeneralThread() != null))
			{
				GetGeneralThread().PostLogout(this,
												GetClientInfo(),
												GetCompressionType() );
			}
		}
		if(bExitApp)
		{
			ExitApp();
		}
	}

	//Set while received child files are being processed.
	private boolean m_bBusyWithChildFiles = false;


	@Override
	protected void processEvent(AWTEvent event)
	{
		m_bBusy = true;

		if (DEBUG_TRACK_EVENTS)
		{
			System.out.printf("CMainFrame.processEvent(%d)\r\n", event.getID());
		}

		// The threads answer through the app, as messages with the newer ids (the older id + 10000)
		// and the result attached: the frames get the message, this frame handles the older id.
		if (event instanceof CRhinoEvent && event.getSource() instanceof CUIMessage)
		{
			CUIMessage rUIMsg = (CUIMessage) event.getSource();
			int nID = rUIMsg.GetMsgID();

			// E.g. message 13021 is relayed as it is to the bars, frames, status bar and sync
			// dialogs, then given to the properties dialog, and then handled below as 3021 with
			// the message's attachment as its event object. 14000 falls outside these ranges and
			// keeps its own case.
			if (nID == 13005 || (nID >= 13020 && nID <= 13022) || (nID >= 14001 && nID <= 14003) || nID == 19145)
			{
				RelayEventEx(event);
				// The properties dialog reads its size results under the newer ids, as a message.
				if (m_PropertiesDlg != null)
				{
					m_PropertiesDlg.dispatchEvent(event);
				}
				// The replacement event has this frame as its source, so the cases below no longer
				// see the message for these ids.
				event = new CRhinoEvent(this, nID - 10000, rUIMsg.GetAttachedObject());
			}
		}

		// Only CRhinoEvents are routed by id; every other AWT event goes to the base class.
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;

			switch(event.getID())
			{
				case 2001:
				case 2002:
				case 12001:
				case 12002:
				{
					// A new docked browser frame is only made once the docking manager and its
					// frame factory exist. 2002 makes a remote frame and 2001 a local one; 12002
					// and 12001 are the same commands as the application's actions post them.
					if (getDockingManager() != null && getDockingManager().getDockableFrameFactory() != null)
					{
						String sKey = null;

						if (event.getID() == 2002 || event.getID() == 12002)
						{
							sKey = GetNextRemoteFrameName();
						}
						else
						{
							sKey = GetNextLocalFrameName();
						}

						// The new browser's stored layout (BrowserPane_<id>.layout) starts as the template's.
						SaveBrowserLayoutFromTemplate(new File(GetDiskPathFVJVUser(), CBrowserPanel.STORED_LAYOUT_BROWSER_FILE_NAME + "_" + GetUniqueID(sKey) + ".layout"));
						// The frame is created and added to the manager, which also gives it the
						// initial update 4022.
						CreateNewDockFrame(sKey, true);
					}
					break;
				}
				case 2003:
				case 2004:
				case 2005:
				case 2006:
				case 2007:
				case 2021:
				case 2022:
				case 2098:
				case 2099:
				case 2100:
				case 2101:
				case 2102:
				case 2103:
				case 2104:
				case 2106:
				case 2107:
				case 2108:
				case 2109:
				case 2110:
				case 2112:
				case 2113:
				case 2114:
				case 2115:
				case 2230:
				case 12003:
				case 12004:
				case 12005:
				case 12006:
				case 12007:
				case 3101:
				case 3102:
				case 12098:
				case 12099:
				case 3243:
				case 3244:
				case 3245:
				case 3246:
				case 3247:
				case 3248:
				case 3249:
				case 3250:
				case 3251:
				case 3252:
				case 3253:
				case 12112:
				case 12113:
				case 12114:
				case 12115:
				{
					// These view and browser commands go only to the active outer frame, found
					// through its key.
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}

					break;
				}
				case 2008:
				case 2009:
				case 12008:
				case 12009:
				{
					// 2009 and 12009 need a local target folder; 2008 and 12008 need a remote one.
					// When there is not exactly one visible frame of that side, the target dialog
					// is shown; a cancelled dialog leaves the path null, and the event is still
					// sent.
					CPath rTargetPath = null;

					if (event.getID() == 2009 || event.getID() == 12009)
					{
						rTargetPath = GetTransferTargetPath(CNestedLocalFrame.class.getName(), true);
					}
					else
					{
						rTargetPath = GetTransferTargetPath(CNestedRemoteFrame.class.getName(), true);
					}

					rEvent.SetEventObj(rTargetPath);
					// The newer message carries it as its attachment, which the frames read.
					if (rEvent.getSource() instanceof CUIMessage)
						((CUIMessage) rEvent.getSource()).SetAttachedObject(rTargetPath);

					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						// With no active frame, the frame that opened the target dialog receives
						// the command.
						if(rActiveFrame == null && GetFileTargetDlg() != null)
						{
							rActiveFrame = GetFileTargetDlg().GetSource();
						}

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 2010:
				case 12010:
				{
					if (getDockingManager() != null)
					{
						// Sent to the active frame found directly, not through its key.
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 2011:
				case 12011:
				{
					if (getDockingManager() != null && getDockingManager().getDockableFrameFactory() != null)
					{
						// Sync folders need a local and a remote path. Paths passed as a CPath[2]
						// are used as given; a missing one is asked for, and the cancelled flag
						// reflects the last target dialog's result.
						boolean bWasTargetDlgCancelled = false;
						CPath rLocalPath = null;
						CPath rRemotePath = null;

						// The newer message carries the paths as its attachment.
						if (rEvent.getSource() instanceof CUIMessage)
							rEvent.SetEventObj(((CUIMessage) rEvent.getSource()).GetAttachedObject());
						if (rEvent.GetEventObj() != null && rEvent.GetEventObj() instanceof CPath[])
						{
							CPath[] arPaths = (CPath[]) rEvent.GetEventObj();

							if (arPaths.length == 2)
							{
								rLocalPath = arPaths[0];
								rRemotePath = arPaths[1];
							}
						}

						if (rLocalPath == null)
						{
							rLocalPath = GetTransferTargetPath(CNestedLocalFrame.class.getName(), true);
							bWasTargetDlgCancelled = m_nTargetDlgRetCode != 0;
						}

						if (rRemotePath == null)
						{
							rRemotePath = GetTransferTargetPath(CNestedRemoteFrame.class.getName(), true);
							bWasTargetDlgCancelled = m_nTargetDlgRetCode != 0;
						}

						if (rLocalPath != null && rRemotePath != null)
						{
							// The new sync-folders window is numbered by
							// GetNextSyncFoldersFrameName.
							String sKey = GetNextSyncFoldersFrameName();
							CreateNewSyncFolderFrame(sKey, rLocalPath, rRemotePath);
						}
						else
						{
							// In debug mode a missing path is asserted unless it came from a
							// cancelled dialog.
							if (!bWasTargetDlgCancelled && DEBUG)
							{
								CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(),
									"If the user cancelled the TargetDirDlg, you can ignore this ASSERTION.  Otherwise, you should investigate what went wrong.",
									true);
							}
						}
					}
					break;
				}
				case 2012:
				case 12013:
				{
					// Fills the save-login dialog with the current connection, including the
					// private port.
					CSaveLoginDlg dlg = new CSaveLoginDlg(this);

					if (GetClientInfo() != null)
					{
						dlg.SetConnectionInfo(GetClientInfo().IsSecure(), GetClientInfo().GetHost(), GetClientInfo().GetHeaderPort(), GetClientInfo().GetLoginID(),
							GetClientInfo().GetLanguageCode(), GetClientInfo().GetCountryCode());
					}

					dlg.SetPrivatePort(GetClientInfo().GetPort());

					dlg.setVisible(true);
					break;
				}
				case 2013:
				case 12014:
				{
					OnChangePassword();
					break;
				}
				case 12015:
				{
					// The new email address is posted only when the dialog returns 0 and the
					// general thread exists; a 3021 answer with message id 35 then stores it in
					// the connection attributes.
					CChangeEmailDlg dlg = new CChangeEmailDlg(this);
					dlg.setVisible(true);

					if (dlg.GetExitCode() == 0 && GetGeneralThread() != null)
					{
						GetGeneralThread().PostChangeEmail(this, GetClientInfo(), GetCompressionType(), dlg.GetNewEmail());
					}
					break;
				}
				case 2014:
				{
					// The Exit action runs the same path as closing the window.
					OnExit();
					break;
				}
				case 2023:
				case 8000:
				case 8001:
				case 8002:
				case 8003:
				case 8004:
				case 8005:
				case 8006:
				case 8007:
				case 8008:
				case 8009:
				case 8010:
				case 8011:
				case 8012:
				case 8013:
				case 8014:
				case 8015:
				case 8016:
				case 8017:
				case 8018:
				case 8019:
				case 8020:
				case 8021:
				case 8030:
				case 8031:
				case 8032:
				case 8040:
				case 8041:
				case 8042:
				case 8100:
				case 8101:
				case 9205:
				case 9206:
				case 9500:
				{
					// Broadcast to every bar, every frame, the status bar and the sync-folders
					// dialogs.
					RelayEventEx(event);
					break;
				}
				case 2024:
				{
					// A message may name the page to open at (a toolbar's customize, the speed
					// pane's graph options).
					Object rPage = rEvent.getSource() instanceof CUIMessage ? ((CUIMessage) rEvent.getSource()).GetAttachedObject() : null;
					ShowOptionsDlg(rPage instanceof String ? (String) rPage : null);
					break;
				}
				case 2025:
				case 12025:
				{
					ShowEditBrowserTemplateDlg();
					break;
				}
				case 2032:
				case 3202:
				{
					// Look-and-feel actions, where each action id has a second id with the same
					// effect. These are the members of the look-and-feel group: StoreLookAndFeel
					// saves the selected one, and LoadLookAndFeel replays it at startup.
					CLookAndFeels.SetLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
					break;
				}
				case 2033:
				case 3203:
				{
					CLookAndFeels.SetLookAndFeel(CLookAndFeels.GetNimbusClassName());
					break;
				}
				case 2034:
				case 3204:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 5);
					break;
				}
				case 2035:
				case 3205:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 2);
					break;
				}
				case 2041:
				case 3207:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					break;
				}
				case 2042:
				case 3208:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 1);
					break;
				}
				case 2044:
				case 3010:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Default");
					break;
				}
				case 2045:
				case 3211:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Gray");
					break;
				}
				case 2046:
				case 3212:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "HomeStead");
					break;
				}
				case 2047:
				case 3213:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Metallic");
					break;
				}
				case 2048:
				case 3215:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "NormalColor");
					break;
				}
				case 2060:
				case 3217:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 4);
					break;
				}
				case 2070:
				case 3218:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
					break;
				}
				case 2080:
				case 3219:
				{
					CLookAndFeels.SetLookAndFeel("apple.laf.AquaLookAndFeel");
					break;
				}
				case 2091:
				case 12091:
				{
					// For 2091 the toolbar action comes with the event; for 12091 the
					// application's own action is read. Its selected state decides whether the
					// MainToolbar bar is shown or hidden, and the bar listener in InitVars then
					// updates both check states.
					Object rObj = event.getID() == 2091 ? rEvent.GetEventObj() : CApp.GET_APP().GetAction(12091);

					if (rObj instanceof CRhinoAction)
					{
						CRhinoAction rAction = (CRhinoAction) rObj;

						if (getDockableBarManager() != null)
						{
							if (rAction.IsSelected() == true)
							{
								getDockableBarManager().showDockableBar("MainToolbar");
							}
							else
							{
								getDockableBarManager().hideDockableBar("MainToolbar");
							}
						}
					}
					break;
				}
				case 2092:
				case 2093:
				case 9600:
				case 9601:
				case 9602:
				{
					// Relayed to frames and sync-folders dialogs only, not to bars or the status
					// bar.
					RelayEvent(event);
					break;
				}
				case 2105:
				{
					// Cycles the thumbnail size from the current choice in action 2107's group:
					// 2107 to 2108, 2108 to 2109, 2109 to 2110, 2110 to 2106, and 2106 or anything
					// else back to 2107. Per GetThumbSizeWidth, the sizes are 100, 150, 200, 250
					// and 75 pixels.
					int nNextID = 2107;

					CFVJVAction rGroupAction = GetAction(2107);

					if (rGroupAction != null)
					{
						CRhinoAction rSelAction = rGroupAction.GetSelectedGroupItem();

						if (rSelAction != null)
						{
							Integer rID = rSelAction.GetEventID();

							if (rID != null)
							{
								nNextID = rID;

								//Cycle to the next item of the group
								switch (nNextID)
								{
									case 2107:
									{
										nNextID = 2108;
										break;
									}
									case 2108:
									{
										nNextID = 2109;
										break;
									}
									case 2109:
									{
										nNextID = 2110;
										break;
									}
									case 2110:
									{
										nNextID = 2106;
										break;
									}
									default:
									{
										nNextID = 2107;
										break;
									}
								}
							}
						}
					}

					//Now we have to set the newly selected item to selected, then process this event
					CFVJVAction rSelAction = GetAction(nNextID);

					if (rSelAction != null)
					{
						rSelAction.SetSelected(true);
					}

					// The chosen action is processed again as its own event, which lands among the
					// ids sent to the active frame.
					processEvent(new CRhinoEvent(event.getSource(), (rSelAction.GetEventID().intValue()), rSelAction));
					break;
				}
				case 2121:
				case 2122:
				case 2123:
				case 2124:
				case 2125:
				case 2126:
				case 2127:
				case 2128:
				case 2129:
				{
					// Frame menu commands 2121 to 2129 are handled by the main menu.
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}
					break;
				}
				case 2130:
				{
					// 2130 carries the key of a frame to show; other payloads are ignored.
					if (rEvent.GetEventObj() instanceof String)
					{
						String sKey = (String) rEvent.GetEventObj();

						if (getDockingManager() != null)
						{
							getDockingManager().showFrame(sKey);
						}
					}
					break;
				}
				case 2135:
				case 3312:
				{
					ShowAllFramesDlg();
					break;
				}
				case 2141:
				{
					// Picks the help page from the active frame's name. Browsers get the browser
					// overview, or the tree or preview page when that inner pane is active, and
					// the transfer frame gets its own page. E.g. Remote_1 with an active inner
					// Tree pane opens the tree page.
					Component rActiveFrame = getDockingManager().getActiveFrame();

					if (rActiveFrame instanceof CNestedFrame)
					{
						CNestedFrame rFrame = (CNestedFrame) rActiveFrame;

						String sName = rFrame.getName();

						if (sName != null && ! sName.isEmpty())
						{
							String sHelpDoc = "Help-Layout-Browser-Overview.htm";
							String sHelpNode = "none";

							if (sName.startsWith("Local") ||
									sName.startsWith("Remote"))
							{
								CFVJVDockPanel rSubFrame = rFrame.GetDockPanel();

								if (rSubFrame != null && rSubFrame.getDockingManager() != null)
								{
									Component rSubActiveFrame = rSubFrame.getDockingManager().getActiveFrame();

									if (rSubActiveFrame != null)
									{
										String sSubName = rSubActiveFrame.getName();

										if (sSubName != null && ! sSubName.isEmpty())
										{
											if (sSubName.startsWith("Tree"))
											{
												sHelpDoc = "Help-Layout-Browser-Tree-Overview.htm";
												sHelpNode = "none";
											}
											else if (sSubName.startsWith("Preview"))
											{
												sHelpDoc = "Help-Layout-Browser-Preview-Overview.htm";
												sHelpNode = "none";
											}
										}
									}
								}
							}
							else if (sName.startsWith("Transfer"))
							{
								sHelpDoc = "Help-Layout-Transfer-Overview.htm";
								sHelpNode = "none";
							}

							ShowHelpDoc(sHelpDoc, sHelpNode);
						}
					}
					break;
				}
				case 2142:
				{
					ShowHelpDoc("Help-Overview.htm", "none");
					break;
				}
				case 2143:
				{
					OnSupport();
					break;
				}
				case 2144:
				{
					ShowAboutDlg();
					break;
				}
				case 2160:
				case 2161:
				case 2162:
				case 2163:
				case 2164:
				case 2165:
				case 2166:
				case 2167:
				{
					// Transfer queue commands go only to the transfer frames.
					RelayEvent(event, CNestedTransferFrame.class.getName());

					break;
				}
				case 2170:
				case 2171:
				case 2172:
				case 2173:
				case 2174:
				case 2175:
				case 2176:
				case 2177:
				case 2178:
				case 2179:
				case 2180:
				case 2181:
				case 2182:
				case 2183:
				case 2184:
				case 2193:
				case 2194:
				case 2195:
				case 2196:
				case 2197:
				case 2198:
				case 2199:
				case 2200:
				case 2201:
				case 2202:
				case 2203:
				case 2204:
				case 2205:
				case 2206:
				case 2207:
				case 2208:
				case 2209:
				case 2220:
				case 2221:
				case 2222:
				case 2223:
				case 2224:
				case 2225:
				case 2226:
				case 2227:
				case 2231:
				case 9626:
				{
					// Visible-button commands go to the toolbar and to the local, remote and
					// transfer frames, matched by exact class.
					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}
					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 2902:
				{
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 2903:
				{
					Object rObj = rEvent.GetEventObj();

					// Death notice: the thread id comes as a Long and that thread is dropped from
					// the map; anything else is ignored.
					if (rObj instanceof Long)
					{
						Long lThreadID = (Long) rObj;
						
						if (DEBUG_LOG_THREAD_LIFE)
						{
							String sTrack = String.format("%40s Received Thread %d's death notice.", "<<< DEBUG_LOG_THREAD_LIFE >>>", lThreadID);
							System.out.println(sTrack);
							Finest(sTrack);
						}

						RemoveThread(lThreadID.longValue());
					}
					break;
				}
				case 2904:
				{
					Integer nCompressionType = (Integer) rEvent.GetEventObj();

					// Stores the new compression type used by later thread requests, then
					// broadcasts the event.
					if (nCompressionType != null)
					{
						SetCompressionType(nCompressionType);
					}

					RelayEventEx(event);
					break;
				}
				case 3005:
				{
					// The CThreadMsg's message id picks the Error handler.
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						// For a local tray admin, any negative server result only shows the tray
						// error box. The break leaves the whole 3005 case, so the properties
						// dialog does not see that error.
						if (GetClientInfo() != null && GetClientInfo().IsLocalTrayAdmin() && rThreadMsg.GetSUResult() < 0)	
						{
								//Warn user about tray error
								JOptionPane.showMessageDialog(this, CString.LoadString("IDS_TRAY_ERR_MSG"), CString.LoadString("IDS_TRAY_ERR_TITLE"), JOptionPane.ERROR_MESSAGE);
								break;
						}
						else
						{
							switch(rThreadMsg.GetMsgID())
							{
								case 5:
								{
									OnRecvListError(rEvent, rThreadMsg);
									break;
								}
								case 6:
								{
									OnRecvListRootDirError(rEvent, rThreadMsg);
									break;
								}
								case 8:
								{
									OnRecvDeleteError(rEvent, rThreadMsg);
									break;
								}
								case 9:
								{
									OnRecvRenameError(rEvent, rThreadMsg);
									break;
								}
								case 10:
								{
									OnRecvCreateDirError(rEvent, rThreadMsg);
									break;
								}
								case 20:
								case 21:
								case 23:
								case 24:
								{
									// Message ids 20, 21, 23 and 24 run the transfer error
									// handler; 22 is broadcast instead.
									OnRecvTransferError(rEvent, rThreadMsg);
									break;
								}
								case 22:
								{
									RelayEventEx(rEvent);
									break;
								}
								case 30:
								{
									OnRecvNoopError(rEvent, rThreadMsg);
									break;
								}
								case 31:
								{
									OnRecvLogoutError(rEvent, rThreadMsg);
									break;
								}
								case 32:
								{
									OnRecvChangePasswordError(rEvent, rThreadMsg);
									break;
								}
								case 35:
								case 40:
								case 41:
								{
									// Message IDs 35, 40 and 41 let the message handle its own error.
									if (rThreadMsg != null)
									{
										rThreadMsg.OnError();
									}
									break;
								}
								default:
								{
									break;
								}
							}
						}
					}

					// Every other error also reaches an open properties dialog.
					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					break;
				}
				case 3020:
				{
					// List messages end the wait cursor, and transfer messages 20 to 24 go to the
					// local or remote root; the event is then broadcast and given to the
					// properties dialog.
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						if (rThreadMsg instanceof CThreadMsgList)
						{
							CThreadMsgList rMsg = (CThreadMsgList) rThreadMsg;

							HideWaitCursor();
						}

						switch(rThreadMsg.GetMsgID())
						{
							case 20:
							case 21:
							case 22:
							case 23:
							case 24:
							{
								SendTransferToFileSystem(rEvent, rThreadMsg);
								break;
							}

							default:
							{
								break;
							}
						}
					}

					RelayEventEx(event);

					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					break;
				}
				case 3021:
				{
					//Relay over to DockableFrames
					RelayEvent(event);

					// After the frames have seen the event, the message id picks the OnRecv
					// handler, which mostly passes the event on to the local or remote root.
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						switch(rThreadMsg.GetMsgID())
						{
							case 5:
							{
								OnRecvList(rEvent, rThreadMsg);
								break;
							}
							case 6:
							{
								OnRecvListRootDir(rEvent, rThreadMsg);
								break;
							}
							case 8:
							{
								OnRecvDelete(rEvent, rThreadMsg);
								break;
							}
							case 9:
							{
								OnRecvRename(rEvent, rThreadMsg);
								break;
							}
							case 10:
							{
								OnRecvCreateDir(rEvent, rThreadMsg);
								break;
							}
							case 20:
							case 21:
							case 22:
							case 23:
							case 24:
							{
								OnRecvTransfer(rEvent, rThreadMsg);
								break;
							}
							case 30:
							{
								OnRecvNoop(rEvent, rThreadMsg);
								break;
							}
							case 31:
							{
								OnRecvLogout(rEvent, rThreadMsg);
								break;
							}
							case 32:
							{
								OnRecvChangePassword(rEvent, rThreadMsg);
								break;
							}
							case 35:
							{
								// The email dialog starts from the address the server now has.
								CApp.GET_APP().GetConnectionAttrs().SetUserEmailAddress(((CThreadMsgChangeEmail) rThreadMsg).GetNewEmail());
								break;
							}
							default:
							{
								break;
							}
						}
					}

					// Afterwards an open properties dialog and the overwrite dialog also receive
					// the result.
					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					if (GetOverwriteDlg() != null)
					{
						GetOverwriteDlg().dispatchEvent(event);
					}

					break;
				}
				case 3022:
				case 9107:
				case 9641:
				{
					// Broadcast to bars, frames, the status bar and sync-folders dialogs.
					RelayEventEx(event);
					break;
				}
				case 4000:
				{	
					// The first item is a Boolean: true sends the event to the local root, false
					// to the remote root; with no root, nothing happens.
					Object[] anItems = (Object[]) rEvent.GetEventObj();

					if (anItems != null && anItems.length > 0)
					{
						CFile fFile = null;
						Boolean bIsLocal = (Boolean) anItems[0];

						if (bIsLocal != null)
						{
							if (bIsLocal == true)
							{
								fFile = GetLocalRoot();
							}
							else
							{
								fFile = GetRemoteRoot();
							}
						}

						if (fFile != null)
						{
							fFile.processEvent(rEvent);
						}
					}

					break;
				}
				case 14000:
				{
					// The newer list request (five items, the first picking the side) goes to the
					// root of its side, which takes it in OnMessage.
					CUIMessage rUIMsg = (CUIMessage) rEvent.getSource();
					Object[] anItems = (Object[]) rUIMsg.GetAttachedObject();
					CFile fFile = ((Boolean) anItems[0]) ? GetLocalRoot() : GetRemoteRoot();

					if (fFile != null)
					{
						fFile.OnMessage(rUIMsg);
					}

					break;
				}
				case 4224:
				{
					// The transfer queue's delete is done: the transfer pane marks its row, and a
					// root drops the deleted file from the folder of its side.
					RelayEventEx(event);
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().OnMessage((CAttrMsg) rEvent.getSource());
					}
					break;
				}
				case 4226:
				case 4228:
				case 4269:
				{
					// A transfer of the queue is done: the transfer pane marks its row, and the root
					// of the target's side adds the transferred file to its folder.
					RelayEventEx(event);
					CFile fRoot = ((CTransferMsg) rEvent.getSource()).IsTargetLocal() ? GetLocalRoot() : GetRemoteRoot();
					if (fRoot != null)
					{
						fRoot.OnMessage((CAttrMsg) rEvent.getSource());
					}
					break;
				}
				case 4001:
				{
					//Received parent file from worker thread
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						CLocalFile fListFile = (CLocalFile) rEvent.GetEventObj();

						if (GetLocalRoot() != null)
						{
							GetLocalRoot().OnRecvParentFile(fListFile);
						}
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						CRemoteFile fListFile = (CRemoteFile) rEvent.GetEventObj();

						// The first remote parent file creates the remote root and the general
						// remote thread, which logout, change-password, change-email and
						// keep-alive requests need.
						InitRemoteRoot();

						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().OnRecvParentFile(fListFile);
						}
					}

					break;
				}
				case 4002:
				{
					//Received Child Dir from Local or Remote Worker Thread
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						CLocalFile fListFile = (CLocalFile) rEvent.GetEventObj();

						if (GetLocalRoot() != null)
						{
							GetLocalRoot().OnRecvChildFile(fListFile);
						}
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						CRemoteFile fListFile = (CRemoteFile) rEvent.GetEventObj();

						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().OnRecvChildFile(fListFile);
						}
					}

					break;
				}
				case 4003:
				{
					//Flag that child files are being processed
					m_bBusyWithChildFiles = true;

					CSpeedTest spt = new CSpeedTest();

					if (DEBUG_TRACK_RECV_CHILD_FILES)
					{
						spt.Start();
					}

					// Carries the parent folder and its listed children; the parent's side decides
					// which root takes them.
					CListDirEvent<CFile> rListEvent = (CListDirEvent<CFile>) rEvent.GetEventObj();

					if (rListEvent != null)
					{
						CFile fParent = rListEvent.GetFile();

						if (fParent != null)
						{
							String sAbsParentPath = fParent.GetPath();
							Vector<CFile> afFiles = rListEvent.GetFiles();

							if(fParent.IsLocal())
							{
								if(GetLocalRoot() != null)
								{
									GetLocalRoot().OnRecvChildFiles(sAbsParentPath, afFiles);
								}
							}
							else
							{
								if(GetRemoteRoot() != null)
								{
									GetRemoteRoot().OnRecvChildFiles(sAbsParentPath, afFiles);
								}
							}
						}
					}

					if (DEBUG_TRACK_RECV_CHILD_FILES)
					{
						spt.Stop();
						spt.PrintResults("Speed test for processing received child files from worker thread");
					}

					//Switch back
					m_bBusyWithChildFiles = false;
					break;
				}
				// 5000 is sent before settings may change (by OnExit and ShowOptionsDlg) and 5001
				// after them, and once after startup. Both notify the toolbar and the browser and
				// transfer frames and reload the overwrite settings into the threads; only 5000
				// saves the window geometry.
				case 5000:
				case 5001:
				{
					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}

					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());

					UpdateThreadVars();

					if (event.getID() == 5000)
					{
						SaveWindowPositionAndSize();
					}

					break;
				}
				case 6000:
				{
					// A file-based event reaches only the frame kind that matches the file's side, as
					// the root message (16000) that the frames read.
					event = new CRhinoEvent(new CUIMessage(16000, this, rEvent.GetEventObj()));
					// The class-filtered RelayEvent used here does not reach the sync-folders
					// dialogs.
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						RelayEvent(event, CNestedLocalFrame.class.getName());
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						RelayEvent(event, CNestedRemoteFrame.class.getName());
					}
					break;
				}
				case 6001:
				case 6002:
				case 6003:
				case 6004:
				case 6005:
				{
					// Broadcast to all frames and the sync-folders dialogs.
					RelayEvent(event);
					break;
				}
				case 6006:
				{
					// Rename: the root's own copy is looked up by the file's previous path and, if
					// not found, by its new path. When that copy is a different object it is
					// renamed too, and then the frames of that side are told. A file of neither
					// side leaves the class name null, and RelayEvent then sends to every frame.
					CFile rOwner = (CFile) rEvent.GetEventObj();
					CFile fInternalRoot = null;
					String sClassNameForRelay = null;

					if (rOwner instanceof CLocalFile)
					{
						fInternalRoot = GetLocalRoot();
						sClassNameForRelay = CNestedLocalFrame.class.getName();
					}
					else if (rOwner instanceof CRemoteFile)
					{
						fInternalRoot = GetRemoteRoot();
						sClassNameForRelay = CNestedRemoteFrame.class.getName();
					}

					if (fInternalRoot != null)
					{
						//Assume it's in directory somewhere
						CFile fChanged = fInternalRoot.FindFile(rOwner.GetPrevPath(), rOwner.IsDir());

						if (fChanged == null)
						{
							//It's the root
							fChanged = fInternalRoot.FindFile(rOwner.GetPath(), rOwner.IsDir());
						}

						if (fChanged != null && fChanged != rOwner)
						{
							fChanged.Rename(rOwner.GetPath(), false, false);
						}
					}

					//Relay only to appropriate DockableFrames
					RelayEvent(event, sClassNameForRelay);
					break;
				}
				case 6007:
				{
					// Same lookup as 6006, but nothing is changed; only the frames of the file's
					// side are told, or all frames when the side is unknown.
					CFile rOwner = (CFile) rEvent.GetEventObj();
					CFile fInternalRoot = null;
					String sClassNameForRelay = null;

					if (rOwner instanceof CLocalFile)
					{
						fInternalRoot = GetLocalRoot();
						sClassNameForRelay = CNestedLocalFrame.class.getName();
					}
					else if (rOwner instanceof CRemoteFile)
					{
						fInternalRoot = GetRemoteRoot();
						sClassNameForRelay = CNestedRemoteFrame.class.getName();
					}

					if (fInternalRoot != null)
					{
						//Assume it's in directory somewhere
						CFile fChanged = fInternalRoot.FindFile(rOwner.GetPrevPath(), rOwner.IsDir());

						if (fChanged == null)
						{
							//It's the root
							fChanged = fInternalRoot.FindFile(rOwner.GetPath(), rOwner.IsDir());
						}
					}

					//Relay only to appropriate DockableFrames
					RelayEvent(event, sClassNameForRelay);
					break;
				}
				case 6008:
				{
					RelayEvent(event);
					break;
				}
				case 6009:
				{
					// Three items, the first a file whose side picks the frames; the overwrite
					// dialog receives the event in any case.
					Object[] anItems = (Object[]) rEvent.GetEventObj();

					if (anItems != null && anItems.length == 3)
					{
						if (anItems[0] instanceof CLocalFile)
						{
							RelayEvent(event, CNestedLocalFrame.class.getName());
						}
						else if (anItems[0] instanceof CRemoteFile)
						{
							RelayEvent(event, CNestedRemoteFrame.class.getName());
						}
					}

					if (GetOverwriteDlg() != null)
					{
						GetOverwriteDlg().dispatchEvent(event);
					}
					break;
				}
				// Transfer progress goes to the transfer frames and then through the broad relay.
				case 6050:
				case 6051:
				case 6052:
				case 6053:
				case 6054:
				{
					//Relay over to Transfer DockableFrame
					RelayEvent(event, CNestedTransferFrame.class.getName());

					//Relay over to any additional windows.
					RelayEventEx(event);
					break;
				}
				case 7000:
				{
					// Two strings, help file and node, open a help page; any other shape is
					// ignored.
					String[] asHelpInfo = (String[]) rEvent.GetEventObj();

					if (asHelpInfo != null && asHelpInfo.length == 2)
					{
						ShowHelpDoc(asHelpInfo[0], asHelpInfo[1]);
					}
					break;
				}
				case 8043:
				{
					RelayEventEx(event);
					break;
				}
				case 9020:
				case 9022:
				{
					// Sent to the main menu, the toolbar and every frame.
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}

					RelayEvent(event);
					break;
				}
				case 9021:
				case 9023:
				case 19021:
				case 19023:
				{
					// Sent to the active frame, then to the main menu and the toolbar.
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}

					}

					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}
					break;
				}
				case 9024:
				{
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 9025:
				{
					// Dispatches to the component carried as the event object; without one,
					// nothing happens.
					if (rEvent.GetEventObj() instanceof Component)
					{
						((Component) rEvent.GetEventObj()).dispatchEvent(event);
					}
					break;
				}
				case 9026:
				{
					// Progress updates {percent, text} from CreateLoadScreenEvent go to the
					// loading screen.
					if (GetLoadingScreen() != null)
					{
						GetLoadingScreen().dispatchEvent(event);
					}
					break;
				}
				case 9027:
				{
					// Runs from the queue after HideLoadingScreen posted it, so it comes after
					// events queued earlier.
					OnHideLoadingScreen();
					break;
				}
				case 9099:
				{
					// The main menu receives the event, and an attached frame key refreshes the
					// popup check items for that frame.
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (rEvent.GetEventObj() instanceof String)
					{
						OnUpdatePopupItems((String) rEvent.GetEventObj());
					}
					break;
				}
				case 9100:
				case 9101:
				case 9102:
				case 9105:
				case 9106:
				case 9642:
				case 9643:
				{
					RelayEventEx(event);
					break;
				}
				case 9111:
				{
					RelayEvent(event);
					break;
				}
				case 9114:
				{
					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 9140:
				case 9141:
				case 9146:
				{
					RelayEvent(event);
					break;
				}
				case 9142:
				{
					// The source is the frame being removed, which receives the event itself.
					DockableFrame rRemoved = (DockableFrame) rEvent.getSource();

					if (rRemoved != null)
					{
						rRemoved.dispatchEvent(rEvent);
					}
					break;
				}
				case 9145:
				{
					// Shows the file-open error with the path filled into the translated message.
					String sAbsPath = (String) rEvent.GetEventObj();
					String sMsg = String.format(CString.LoadString("IDS_FILE_OPEN_ERR_MSG"), sAbsPath);

					JOptionPane.showMessageDialog(this, sMsg, CString.LoadString("IDS_FILE_OPEN_ERR_TITLE"), JOptionPane.ERROR_MESSAGE);
					break;
				}
				case 9200:
				case 19200:
				{
					// Both 9200 and its message form 19200 set focus inside the named outer frame.
					OnSetFocus(rEvent);
					break;
				}
				case 9201:
				{
					RelayEvent(event);
					break;
				}
				case 9620:
				case 9621:
				{
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}

					break;
				}
				case 9622:
				{
					// 9622 activates the next frame and 9623 the previous one, in the order
					// GetNextDockFrame uses; the key carried only has to be non-empty.
					String sOuterKey = (String) rEvent.GetEventObj();

					if (sOuterKey != null && !sOuterKey.isEmpty())
					{
						//Find the next inner frame and show it.
						DockableFrame rActivateFrame = GetNextDockFrame(false);

						if (rActivateFrame != null)
						{
							getDockingManager().activateFrame(rActivateFrame.getKey());
						}
					}
					
					break;
				}
				case 9623:
				{
					String sOuterKey = (String) rEvent.GetEventObj();

					if (sOuterKey != null && !sOuterKey.isEmpty())
					{
						//Find the next inner frame and show it.
						DockableFrame rActivateFrame = GetNextDockFrame(true);

						if (rActivateFrame != null)
						{
							getDockingManager().activateFrame(rActivateFrame.getKey());
						}
					}
					
					break;
				}
				case 9625:
				case 12012:
				{
					//Get the active frame
					boolean bDispatchInitSource = true;
					// Lock-navigation toggle. If the event did not come from the lock-navigation
					// init button and the active browser already has lock navigation on, an unlock
					// (9630, or 12203 for the message form) is sent instead of the toggle.
					DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
					
					if (rActiveFrame != null)
					{
						CMainMenu rMenu = (CMainMenu) GetMainMenu();

						if (rMenu != null && ! rMenu.IsLockNavInitSourceBtn(event.getSource() instanceof CUIMessage ? ((CUIMessage) event.getSource()).GetSource() : event.getSource()))
						{
							//If nav lock is enabled, then turn it off instead
							if (rActiveFrame instanceof CNestedBrowserFrame)
							{
								CNestedBrowserFrame rNestedBrowserFrame = (CNestedBrowserFrame) rActiveFrame;

								if (rNestedBrowserFrame.GetBrowserPanel() != null &&
										rNestedBrowserFrame.GetBrowserPanel().IsLockNavEnabled())
								{
									bDispatchInitSource = false;
									CRhinoEvent rUnlockEvent = event.getID() == 9625 ? new CRhinoEvent(rActiveFrame, 9630) : new CRhinoEvent(new CUIMessage(12203, rActiveFrame));

									rNestedBrowserFrame.dispatchEvent(rUnlockEvent);
								}
							}
						}

						if (bDispatchInitSource)
						{
							//Only this frame should deal with this event
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 9627:
				case 12200:
				{
					// Lock setup. The candidate targets are the browsers of the other side, so a
					// local source gets the remote frames. One candidate is used directly, several
					// open a chooser, and none does nothing.
					CLockNavInfo rLockNavInfo = (CLockNavInfo) (event.getID() == 9627 ? rEvent.GetEventObj() : ((CUIMessage) event.getSource()).GetAttachedObject());
					
					if (rLockNavInfo != null)
					{
						CNestedBrowserFrame rDockFrameSource = rLockNavInfo.GetDockFrameSource();
						CNestedBrowserFrame rDockFrameTarget = null;
						Vector<DockableFrame> aTargetFrames = new Vector<DockableFrame>();
						
						if (rDockFrameSource.IsLocal())
						{
							GetSortedFrames(null, aTargetFrames);
						}
						else
						{
							GetSortedFrames(aTargetFrames, null);
						}
						
						// A single candidate that is not a browser frame yields no target and no
						// chooser, since the chooser needs more than one candidate.
						if (aTargetFrames.size() == 1 && aTargetFrames.get(0) instanceof CNestedBrowserFrame)
						{
							rDockFrameTarget = (CNestedBrowserFrame) aTargetFrames.get(0);
						}
						
						if (rDockFrameTarget == null && aTargetFrames.size() > 1)
						{
							//Let the user pick the target frame
							CTargetNestedFrameDlg dlg = new CTargetNestedFrameDlg(this,	true);
							
							//Show enabled frames from the opposite side of this one
							dlg.ShowLocal(!rDockFrameSource.IsLocal());
							dlg.SetDockingManager(getDockingManager());
							dlg.UpdateActiveFrames();
							dlg.setVisible(true);
							
							int nRc = dlg.GetDlgRetCode();
							
							if (nRc == 0)
							{
								DockableFrame rSelectedFrame = dlg.GetSelectedFrame();
								
								if (rSelectedFrame instanceof CNestedBrowserFrame)
								{
									rDockFrameTarget = (CNestedBrowserFrame) rSelectedFrame;
								}
							}
						}
						
						// The lock info is completed with the target and then sent as 9628, or
						// 12201 in message form, to both the source and the target.
						if (rDockFrameTarget != null)
						{
							//Tell the Source CBrowserFrame the Target
							rLockNavInfo.SetDockFrameTarget(rDockFrameTarget, true);
							
							//Send the locking info to both the Source and the Target
							CRhinoEvent rNewEvent = event.getID() == 9627 ? new CRhinoEvent(rDockFrameSource, 9628, rLockNavInfo) : new CRhinoEvent(new CUIMessage(12201, rDockFrameSource, rLockNavInfo));

							rDockFrameSource.dispatchEvent(rNewEvent);
							
							rNewEvent = event.getID() == 9627 ? new CRhinoEvent(rDockFrameTarget, 9628, rLockNavInfo) : new CRhinoEvent(new CUIMessage(12201, rDockFrameTarget, rLockNavInfo));

							rDockFrameTarget.dispatchEvent(rNewEvent);
						}
					}
					else if (DEBUG)
					{
						CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(), 
								"We have to have a DockableFrame Source in order to process this message.", true);
					}
					break;
				}
				case 9628:
				{
					// Relays an existing lock to both of its frames, each as a new 9628 whose
					// source is that frame.
					CLockNavInfo rLockNavInfo = (CLockNavInfo) rEvent.GetEventObj();
					
					if (rLockNavInfo != null)
					{
						CRhinoEvent rNewEvent = new CRhinoEvent(rLockNavInfo.GetDockFrameSource(), 9628, rLockNavInfo);

						rLockNavInfo.GetDockFrameSource().dispatchEvent(rNewEvent);
						
						rNewEvent = new CRhinoEvent(rLockNavInfo.GetDockFrameTarget(), 9628, rLockNavInfo); 
						
						rLockNavInfo.GetDockFrameTarget().dispatchEvent(rNewEvent);
					}
					break;
				}
				case 9630:
				case 12203:
				{
					// Unlock goes only to the active frame.
					DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
					
					if (rActiveFrame != null)
					{
						//Only this frame should deal with this event
						rActiveFrame.dispatchEvent(event);
					}
					break;
				}
				default:
				{
					// A message from the application goes on to the dock bars and frames, which
					// handle it in their OnMessage.
					if (rEvent.getSource() instanceof CAttrMsg)
						RelayEventEx(event);
					// Unhandled ids go to the base class after the optional relay.
					super.processEvent(event);
					break;
				}
			}
		}
		else
		{
			super.processEvent(event);
		}

		m_bBusy = false;
	}

                                                                              // Members
    private CRemoteFile          m_fRemoteRoot;                               // the root of the remote side
    /**
     * Set by OnRecvListRootDir when the local root listing arrives and null before that, so the
     * local handlers check it.
     */
    private CLocalFile           m_fLocalRoot;                                // the root of the local side

    private CRemoteThread        m_tGeneral;                                  // used for sending general remote events
                                                                              // like : change password
    private CFileCache           m_FileCache;                                 // caches the images and types needed for each file
    /**
     * Created in InitVars; it carries the initial checking noop.
     */
    private CRemoteThread        m_tRemoteThread;                             // used for specific remote functions
    /**
     * Created in InitVars; it lists the local root at startup.
     */
    private CLocalThread         m_tLocalThread;                              // used for executing local functions

    private CWaitGlassPane       m_cWaitGlass;                                // the wait glass
    /**
     * Glass pane remembered by ShowWaitCursor; it is never the loading screen.
     */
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
        // Order: every dockable bar, then every frame, then the status bar, then the sync-folders
        // dialogs; keys without a bar or frame are skipped.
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
        // Unlike RelayEventEx, this leaves out the bars and the status bar.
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
        // Compares the exact class name, so a subclass of the target class is not matched, and a
        // null class name sends to every frame. Sync-folders dialogs never receive events from
        // this overload.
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

        // The array carries the passwords out of the dialog; ShowChangePasswordDlg replaces its
        // null start values.
        Object[] aPwords = { sOldPassword, sNewPassword };

        int nRc = ShowChangePasswordDlg( aPwords );
        if ( nRc == 0 )                                                       // OK
        {
            sOldPassword = (String)aPwords[ 0 ];
            sNewPassword = (String)aPwords[ 1 ];

            // The change is posted only once the general thread exists. Answer 32 shows a
            // confirmation; an error runs the message's own error handling.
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
        // Needs an array of exactly two slots, otherwise returns -1 without showing anything; the
        // dialog's passwords are copied out whatever its exit code.
        int nRc = -1;

        if ( aPwords != null && aPwords.length == 2 )
        {
            CChangePasswordDlg dlg = new CChangePasswordDlg( GET_APP() );

            dlg.setVisible( true );

            nRc = dlg.GetExitCode();

            aPwords[ 0 ] = dlg.GetOldPassword();
            aPwords[ 1 ] = dlg.GetNewPassword();
        }

        return nRc;
    }

    /*
     * shows the options dialog, notifying its start and, when confirmed, its end
     */
    private void ShowOptionsDlg(String sStartupKey)
    {
        // Announces a possible settings change (5000) before the modal dialog. Only on exit code 0
        // does it announce the end (5001) and ask the application to reload the saved settings.
        CRhinoEvent event = new CRhinoEvent( this, 5000 );
        processEvent( event );

        ShowWaitCursor();

        COptionsDlg cDlg = new COptionsDlg( GET_APP(), CString.LoadString( "IDS_OPTIONS_DLG_TITLE" ) );
        cDlg.SetInitialStartupKey( sStartupKey );
        cDlg.setVisible( true );

        if ( cDlg.GetExitCode() == 0 )
        {
            event = new CRhinoEvent( this, 5001 );
            processEvent( event );
            // The application's bars, frames and attrs load the saved settings again (4004), so
            // the toolbars show the chosen buttons at once.
            CApp.GET_APP().OnMessage( new CUIMessage( 4004, this ) );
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
        // The local root's child whose path ends with this identifier, or null if none does. Needs
        // the local root, which arrives with the root listing.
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
            // The first matching child wins.
            for ( int nIdx = 0; nIdx < GetLocalRoot().GetChildFileCount() && fRet == null; nIdx++ )
            {
                CFile fNext = GetLocalRoot().GetChildFile( nIdx );
                if ( fNext != null )
                {
                    String sNextPath = fNext.GetPath();

                    if ( sNextPath != null && sNextPath.isEmpty() == false )
                    {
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

        // Three tries in order. First, a child of the local root whose path is a suffix of the
        // given path. Then the computer root and the network root, when the path starts with the
        // path of one of their children; those two return the root searched, not the child.
        if ( sAbsFromPath != null && sAbsFromPath.isEmpty() == false )
        {
            if ( GetLocalRoot() != null )
            {
                fRet = FindRootParent( GetLocalRoot(), sAbsFromPath, false );
                if ( fRet == null )
                {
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

        // Suffix mode returns the matching child; prefix mode returns the searched root. E.g. a
        // child path /home and the path /home/alice/docs make prefix mode return the root that
        // holds /home.
        if ( fSearchInRoot != null )
        {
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
        // Recreates the cache if it was never made, so it never returns null.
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
            // Picks the 32 by 32 or 16 by 16 image according to bIs32x32.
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

                                    // A button matches when its action's command value is an
                                    // Integer equal to nEventID; buttons without an action are
                                    // skipped.
                                    nID = (Integer)cAction.getValue( Action.ACTION_COMMAND_KEY );
                                }
                                catch ( NumberFormatException nfe )
                                {
                                    nID = null;
                                }

                                if ( nID != null )
                                {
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
            // Event 6000 with the root is dispatched synchronously; processEvent turns it into
            // message 16000 for the frames of that root's side.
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
        // Storing the root notifies the local frames, and once a root exists the loading screen is
        // hidden.
        m_fLocalRoot = fRoot;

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
        // Only the first call does anything: it creates the remote root at / and the general
        // remote thread.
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
        // Collects each frame's working dir, which may be null, for frames of exactly the given
        // class; the result is empty without a manager or a class name.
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
                                if ( rFrame != null && rFrame instanceof CNestedBrowserFrame )
                                {
                                    if ( rFrame.getClass().getName().equals( sTargetFrameClassName ) )
                                    {
                                        CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rFrame;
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
        // Returns the new folder path only when the dialog returns 0 and gives a value; otherwise
        // null.
        String sNewFolderName = null;

        Object[] aPaths = { sAbsNewDir, "" };
        int nRet = ShowNewFolderDlg( aPaths );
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
        // Needs a two-slot array: slot 0 carries the parent path in, and slot 1 carries the
        // dialog's path out.
        int nRc = -1;

        if ( aPaths != null && aPaths.length == 2 )
        {
            CNewFolderDlg dlg = new CNewFolderDlg( this );

            String sAbsNewDir = (String)aPaths[ 0 ];
            dlg.SetAbsNewDir( sAbsNewDir );
            dlg.setVisible( true );
            nRc = dlg.GetExitCode();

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
        // The items are {percent, text}, e.g. {50, the IDS_LOADING_SCREEN_5 text}; the loading
        // screen reads them under id 9026.
        Object[] arItems = new Object[ 2 ];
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
        processEvent( rEvent );                                               // sent - no queue
    }

    /*
     * fires the loading screen event
     */
    private void PostLoadScreenEvent( int nProgLoc, String sMsg )
    {
        CRhinoEvent rEvent = CreateLoadScreenEvent( nProgLoc, sMsg );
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
            // Exact match only: Local_0 is the default local frame, Local_3 is not.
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
            // Prefix test, so every key starting with Local counts, e.g. Local_0 and Local_7.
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
            // Exact match only: Remote_1 is the default remote frame.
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
            // Prefix test against the full key Transfer_2, so Transfer_20 would also match but
            // Transfer_1 would not.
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
        // The base menu is built first; the shared items are then pointed at this frame and their
        // check states refreshed before they are appended.
        super.customizePopupMenu( cPopupMenu, cDockingManager, cDockableFrame, bOnTab );
        UpdateFrameMenuKey( cDockableFrame.getKey() );
        OnUpdatePopupItems( cDockableFrame.getKey() );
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
        // All four shared items take the key, so their actions act on the frame whose popup is
        // open.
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
            // Created on first use around action 2121; processEvent sends ids 2121 to 2129 to the
            // main menu.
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
            // Floating item built around action 2122.
            m_cFrameMenuItemFloating = new CFrameCheckedMenuItem( GetAction( 2122 ) );
        }

        return m_cFrameMenuItemFloating;
    }

	private CFrameCheckedMenuItem GetFrameMenuItemAutoHide() {
		if (m_cFrameMenuItemAutoHide == null) {
			// Auto-hide item built around action 2123.
			m_cFrameMenuItemAutoHide = new CFrameCheckedMenuItem(GetAction(2123));
		}
		return m_cFrameMenuItemAutoHide;
	}
	
	private CFrameCheckedMenuItem GetFrameMenuItemDockable() {
		if (m_cFrameMenuItemDockable == null) {
			// Dockable item built around action 2126.
			m_cFrameMenuItemDockable = new CFrameCheckedMenuItem(GetAction(2126));
		}
		return m_cFrameMenuItemDockable;
	}
	
	private void OnUpdatePopupItems(String sKey) {
		if (getDockingManager()!=null && sKey!=null && !sKey.isEmpty()) {
			DockableFrame rFrame = getDockingManager().getFrame(sKey);
			if (rFrame != null) {
				// Auto-hide is ticked when the frame is auto-hidden or sliding out, and disabled
				// while the frame floats; floating is disabled while it is auto-hidden. E.g. a
				// floated frame shows auto-hide unticked and greyed out, and floating ticked.
				boolean bVisible = !rFrame.isHidden();
				boolean bIsFloated = rFrame.isFloated();
				boolean bIsDocked = rFrame.isDocked();
				boolean bIsAutoHide = rFrame.isAutohide() || rFrame.isAutohideShowing();
				AbstractButton rBtn;
				rBtn = GetFrameMenuItemAutoHide();
				if (rBtn != null) {
					rBtn.setSelected(bIsAutoHide);
					rBtn.setEnabled(!bIsFloated); 
				}
				rBtn = GetFrameMenuItemDockable();
				if (rBtn != null) {
					rBtn.setSelected(bIsDocked);
				}
				rBtn = GetFrameMenuItemFloating();
				if (rBtn != null) {
					rBtn.setSelected(bIsFloated);
					rBtn.setEnabled(!bIsAutoHide); 
				}
			}
		}
	}
	
	@Override
	protected CRhinoAction CreateDockTabCloseAction() {
		// Tab close buttons use the same id 2121 as the popup's close item.
		return new CFVJVDockTabCloseAction(2121);
	}
	
	public void CloseFrame(String sKey) {
		if (getDockingManager()!=null && sKey!=null && !sKey.isEmpty()) {
		    DockableFrame rFrame = getDockingManager().getFrame(sKey);
			if (rFrame != null) {
				
				if (DEBUG_TRACK_FRAME_CLOSE) {
					System.out.printf("CMainFrame.CloseFrame: %s - %s\r\n", rFrame.getKey(), rFrame.getTabTitle());
				}
				
				// The frame is hidden first. Transfer, media playlist and sync-folders frames stop
				// there so they can be shown again by key; others are removed from the manager's
				// hidden list and from the manager.
				getDockingManager().hideFrame(rFrame.getKey());
				
				if (sKey.startsWith("Transfer_2") || sKey.startsWith("MediaPlaylist") || sKey.startsWith("SyncFolders")) {
					// These frames are only hidden, never removed.
				} else {
					// Otherwise, we need to remove the frame entirely.
					rFrame.getDockingManager().removeFromHiddenFrames(sKey);
					rFrame.getDockingManager().removeFrame(sKey);

					// Event 9010 goes to the frame itself, then 9102 carries the frame to the
					// frame and is relayed onward, all after removal from the docking manager;
					// 19102 then tells the application, as 19100 did when the frame was added.
					CRhinoEvent rEvent = new CRhinoEvent(this, 9010);
					rFrame.dispatchEvent(rEvent);
					
					rEvent = new CRhinoEvent(this, 9102, rFrame);
					rFrame.dispatchEvent(rEvent);

					RelayEventEx(rEvent);
					CApp.GET_APP().OnMessage(new CUIMessage(19102, this, rFrame));
					
					// Then blank it out, just for good measure
		            rFrame = null;

				}
			}
		}
	}
	
			
		private int[] GetNumOfDirsAndFilesAndReadOnly(CFile[] afFiles) {
			// Returns {folders, files, read-only}; read-only counts across both kinds, and null
			// entries are skipped. E.g. two folders and three files, one of them read-only, give
			// {2, 3, 1}.
			int[] anCounts = {0,0,0};
			if (afFiles != null) {
				for (int nIdx = 0; nIdx < afFiles.length; nIdx++) {
					CFile fNextFile = afFiles[nIdx];
					if (fNextFile != null) {
						if (fNextFile.IsDirectory()) {
							anCounts[0] = ++anCounts[0];
						} else {
							anCounts[1] = ++anCounts[1];
						}
						if (fNextFile.IsReadOnly()) {
							anCounts[2] = ++anCounts[2];
						}
					}
				}
			}
			return anCounts;
		}
	
		public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles) {
			
			bPermanentDel = true; // The Recycle bin is not used; always delete permanently
			boolean bCanDelete = true;
			int[] anCounts = GetNumOfDirsAndFilesAndReadOnly(afSelFiles);
			int nNumOfDirs = anCounts[0];
			int nNumOfFiles = anCounts[1];
			int nNumOfReadOnly = anCounts[2];
			boolean bShowDlg = false;
			// The dialog appears only when a kind is present whose confirmation is on, so one
			// folder with folder confirmation off returns true without asking.
			if ((bConfirmFolderDelete && nNumOfDirs > 0) || (bConfirmFileDelete && nNumOfFiles > 0)) {
				bShowDlg = true;
			}
			if (bShowDlg) {
				String sTitle = null;
				String sMsg = null;
				// A mixed selection uses the plural title with the total count. A single folder is
				// named by its display name and a single file by its path, and several of one kind
				// use the count. The r variants are chosen when any item is read-only.
				if (nNumOfDirs >= 1 && nNumOfFiles >= 1) {
					sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3");
					if (bPermanentDel) {
						if (nNumOfReadOnly > 0) {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), (nNumOfDirs + nNumOfFiles));
						} else {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), (nNumOfDirs + nNumOfFiles));
						}
					} else {
						if (nNumOfReadOnly > 0) {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), (nNumOfDirs + nNumOfFiles));
						} else {
							sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), (nNumOfDirs + nNumOfFiles));
						}
					}
				} else if (nNumOfDirs >= 1) {
					if (nNumOfDirs == 1) {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE2");
						CFile fFile = afSelFiles[0];
						if (fFile != null) {
							String sName = fFile.GetDisplayName();
							if (bPermanentDel) {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT2r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT2"), sName);
								}
							} else {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE2r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE2"), sName);
								}
							}
						}
					} else {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3"); 
						if (bPermanentDel) {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), nNumOfDirs);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), nNumOfDirs);
							}
						} else {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), nNumOfDirs);
							} else {	
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), nNumOfDirs);
							}
						}
					}
				} else if (nNumOfFiles >= 1) {
					if (nNumOfFiles == 1) {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE1"); 
						CFile fFile = afSelFiles[0];
						if (fFile != null) {
							String sName = fFile.GetPath();
							if (bPermanentDel) {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT1r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT1"), sName);
								}
							} else {
								if (nNumOfReadOnly > 0) {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE1r"), sName);
								} else {
									sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE1"), sName);
								}
							}
						}
					} else {
						sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3");
						if (bPermanentDel) {
							if (nNumOfReadOnly > 0) {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), nNumOfFiles);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), nNumOfFiles);
							}
						} else {
							if (nNumOfReadOnly > 0) {	
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3r"), nNumOfFiles);
							} else {
								sMsg = String.format(CString.LoadString("IDS_CONFIRM_DEL_RECYCLE3"), nNumOfFiles);
							}
						}
					}
				}
				
				int nMsgType = 2;
				if (!bPermanentDel) {
					nMsgType = 3;
				}
				
				String[] asBtns = new String[2];
				// Show 2 Buttons
				asBtns[0] = CString.LoadString("IDS_YES");
				asBtns[1] = CString.LoadString("IDS_NO");
				
				 final CMsgBox dlg = new CMsgBox(CMainFrame.GET_APP(), true, -1L, 0, 3);
		        
		        dlg.setTitle(sTitle);
		        ImageIcon rIcon = GetJARImage("Delete.png");
		        if (rIcon != null) {
		        	dlg.setIconImage(rIcon.getImage());
		        }
		        dlg.setPreferredSize(new Dimension(330, 200));
		        dlg.SetMainMsg(sMsg);
		        dlg.setResizable(false);
		        dlg.SetDefaultBtn(1);
		        dlg.setVisible(true);
		        int nRc = dlg.GetExitCode();
		        // Exit code 0 is the yes answer and allows the delete; any other code refuses it.
		        if (nRc == 0) {
		        	bCanDelete = true;
		        } else {
		        	bCanDelete = false;
		        }
			}
			return bCanDelete;
		}
		
		private CPath GetTransferTargetPath(String sTargetFrameClassName, boolean bShowTargetDlg) {
			CPath rTargetPath = null;
			if (getDockingManager()!=null && sTargetFrameClassName!=null && !sTargetFrameClassName.isEmpty()) {
				List<String> asDockKeys = getDockingManager().getAllFrameNames();
				if (asDockKeys != null) {
					// Collect the visible, non auto-hidden browser frames of the requested class
					Vector<DockableFrame> arVisibleFrames = new Vector<DockableFrame>();
					Iterator<String> itr = asDockKeys.iterator();
					while(itr.hasNext()) {
						String sKey = itr.next();
						if (sKey!=null && !sKey.isEmpty()) {
							DockableFrame rFrame = getDockingManager().getFrame(sKey);
							if (rFrame != null) {
								if (rFrame != null && rFrame instanceof CNestedBrowserFrame) {
									Class<? extends DockableFrame> classType = rFrame.getClass();
									if (classType.getName().equals(sTargetFrameClassName)) {
										CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rFrame;
										boolean bIsAutoHide = rFrame.isAutohide();
										boolean bIsAutoHideShowing = rFrame.isAutohideShowing();
										if (DEBUG_VISIBLE_TARGET_DIRS) {
											System.out.printf("%s - isVisible: %s - isAutoHide: %s - isAutoHideShowing: %s\r\n", 
													rFrame.getTabTitle(),
													rFrame.isVisible()?"TRUE":"FALSE",
													bIsAutoHide?"TRUE":"FALSE",
													bIsAutoHideShowing?"TRUE":"FALSE");
										}
										// Only visible frames that are not auto-hidden count, so
										// an auto-hidden frame that is sliding out is still
										// excluded.
										if (rFrame.isVisible() && !bIsAutoHide) {
											arVisibleFrames.add(rFrame);
										}
									}
								}
							}
						}
					}
					// Exactly one candidate gives its working dir as the target. None or several,
					// e.g. two visible local browsers, fall through to the target dialog when it
					// is allowed.
					if (arVisibleFrames != null && arVisibleFrames.size()==1) {
						DockableFrame rOnlyVisibleFrame = arVisibleFrames.get(0);
						if (rOnlyVisibleFrame != null && rOnlyVisibleFrame instanceof CNestedBrowserFrame) {
							CNestedBrowserFrame rBrowserFrame = (CNestedBrowserFrame)rOnlyVisibleFrame;
							if (rBrowserFrame.GetWorkingDir() != null) {
								rTargetPath = rBrowserFrame.GetWorkingDir().CreatePath();
							}
						}
					}
				}
			}
			if (rTargetPath == null) {
				// We could not identify 1 visible target dir - so see if we should show the Dialog
				if (bShowTargetDlg) {
					rTargetPath = ShowTargetDlg(sTargetFrameClassName);
				}
			}
			return rTargetPath;
		}
		
		private CFileTargetDlg GetFileTargetDlg() {
			return m_cFileTargetDlg;
		}
		
		private CFileTargetDlg CreateFileTargetDlg() {
			final CFileTargetDlg cDlg = new CFileTargetDlg(this, true);
			return cDlg;
		}
		
		private CFileTargetDlg InitFileTargetDlg() {
			CFileTargetDlg cDlg = GetFileTargetDlg();
			if (cDlg == null) {
				m_cFileTargetDlg = CreateFileTargetDlg();
			}
			return GetFileTargetDlg();
		}
		

		private CPath ShowTargetDlg(String sTargetFrameClassName) {
			// The code is 2 until the modal dialog returns its own code; 0 means a folder was
			// chosen.
			m_nTargetDlgRetCode = 2;
			CPath rTargetPath = null;
			CFileTargetDlg cDlg = InitFileTargetDlg();
			if (cDlg != null) {
				// The dialog offers the working dirs of every frame of the class and remembers the
				// active frame as its source, which processEvent uses when no frame is active.
				cDlg.SetTargetDirs(GetWorkingDirs(sTargetFrameClassName));
				if (getDockingManager() != null) {
					cDlg.SetSource(getDockingManager().getActiveFrame());
				}
				// Go MODAL SYNCHRONOUS! 
				cDlg.setVisible(true);
				m_nTargetDlgRetCode = cDlg.GetDlgRetCode();
				if (m_nTargetDlgRetCode == 0) {
					rTargetPath = cDlg.GetTargetPath();
				}
			}
			return rTargetPath;
		}
		
		@Override
		public void componentHidden(ComponentEvent event) {}

		@Override
		public void componentMoved(ComponentEvent event) {
			// Keeps the loading screen the size of the window and restarts the 3 second save
			// timer, so dragging for ten seconds saves once, 3 seconds after the last move.
			InitLoadingScreenBounds();
			if (event.getID() == ComponentEvent.COMPONENT_MOVED) {
				StartSizeTimer();
			}
		}
		
		@Override
		public void componentResized(ComponentEvent event) {
			// Same handling as componentMoved, for size changes.
			InitLoadingScreenBounds();
			if (event.getID() == ComponentEvent.COMPONENT_RESIZED) {
				StartSizeTimer();
			}
		}

		@Override
		public void componentShown(ComponentEvent event) {}

		private JPanel GetLoadingScreen() {
			return m_cLoadingScreen;
		}
		
		private void HideLoadingScreen() {
			if (DEBUG_LOADING_SCREEN) {
				System.out.println("HideLoadingScreen");
			}
			// Shows 100 percent, tells every frame with 9147, and posts 9027 so the screen is
			// removed only after the events already queued.
			SendLoadScreenEvent(100, CString.LoadString("IDS_LOADING_SCREEN_10"));
			CRhinoEvent rEvent = new CRhinoEvent(this, 9147);
			RelayEvent(rEvent);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CRhinoEvent(this, 9027));
		}
		
		
		private void OnHideLoadingScreen() {
			if (GetLoadingScreen() != null) {
				GetLoadingScreen().setVisible(false);
				if (getLayeredPane() != null) {
					getLayeredPane().remove(GetLoadingScreen());
				}			
			}
		}
		
		private int GetLoadingScreenLayer() {
			// One above Swing's popup layer of 300, so 301, keeping the screen above popups.
			return JLayeredPane.POPUP_LAYER.intValue()+1;
		}
		
		private void InitLoadingScreen() {
			if (getLayeredPane() != null) {
				m_cLoadingScreen = new CLoadingScreen();
				// Added at index 0 within its layer and sized to the window before it is shown.
				getLayeredPane().add(GetLoadingScreen(),(Integer)GetLoadingScreenLayer(),0);
				InitLoadingScreenBounds();
				GetLoadingScreen().setVisible(true);
			}
		}
		
		private void InitLoadingScreenBounds() {
			if (GetLoadingScreen() != null) {
				// Only the size follows the window; the position stays at the layered pane's
				// origin.
				Dimension dimSize = getSize();
				GetLoadingScreen().setSize(dimSize);
			}

		}
		
		private CAllFramesDlg GetAllFramesDlg() {
			return m_cAllFramesDlg;
		}
		
		private CAllFramesDlg CreateAllFramesDlg() {
			final CAllFramesDlg cDlg = new CAllFramesDlg(this, true);
			return cDlg;
		}
		
		private CAllFramesDlg InitAllFramesDlg() {
			CAllFramesDlg cDlg = GetAllFramesDlg();
			if (cDlg == null) {
				m_cAllFramesDlg = CreateAllFramesDlg();
			}
			return GetAllFramesDlg();
		}
		
		private void ShowAllFramesDlg() {
			CAllFramesDlg cDlg = InitAllFramesDlg();
			if (getDockingManager() != null && cDlg != null) {
				// The dialog's frame list is refreshed from the docking manager each time it
				// opens; on exit code 0 the chosen frame is activated, which also shows it.
				GetAllFramesDlg().SetDockingManager(getDockingManager());
				GetAllFramesDlg().UpdateActiveFrames();
				// Go SYNCHRONOUS! 
				cDlg.setVisible(true);
				int nRc = cDlg.GetDlgRetCode();
				if (nRc == 0) {
					DockableFrame rSelectedFrame = cDlg.GetSelectedFrame();
					if (rSelectedFrame != null) {
						
						// Activating the frame makes it visible
						getDockingManager().activateFrame(rSelectedFrame.getKey());
					}

				}
			}
		}

		private CPropertiesDlg CreatePropertiesDlg(CFile[] afFiles) {
			final CPropertiesDlg dlg = new CPropertiesDlg(this, true, afFiles);
			return dlg;
		}
		
		public void ShowPropertiesDlg(final CFile[] afFiles) {
			// Each call replaces the remembered dialog, and processEvent forwards thread results
			// to the latest one.
			m_PropertiesDlg = CreatePropertiesDlg(afFiles);
			if (m_PropertiesDlg != null) {
				m_PropertiesDlg.setVisible(true);
			}
		}

	private DockableFrame ShowTargetFramesDlg()
	{
		DockableFrame rTargetFrame = null;

		CAllFramesDlg cDlg = InitAllFramesDlg();
		if (getDockingManager() != null && cDlg != null)
		{
			GetAllFramesDlg().SetDockingManager(getDockingManager());
			GetAllFramesDlg().UpdateActiveFrames();
			cDlg.setVisible(true); // The user might cancel the dialog
			int nRc = cDlg.GetDlgRetCode();
			// OK_OPTION is 0, the same code that ShowAllFramesDlg tests.
			if (nRc == JOptionPane.OK_OPTION)
			{
				rTargetFrame = cDlg.GetSelectedFrame();
			}
		}

		return rTargetFrame;
	}

	private void UpdateThreadVars()
	{
		// Both settings default to true when there is no archive; only threads named
		// RemoteDownloadThread or RemoteUploadThread are updated.
		boolean bConfirmUploadOverwrite = true;
		boolean bConfirmDownloadOverwrite = true;
		if (GetArchive() != null)
		{
			bConfirmUploadOverwrite = GetArchive().GetValueBool("ConfirmUploadOverwrite", true);
			bConfirmDownloadOverwrite = GetArchive().GetValueBool("ConfirmDownloadOverwrite", true);
		}

		HashMap<Long, CRhinoThread> rThreadMap = GetThreadMap();
		if (rThreadMap != null)
		{
			Set<Long> keySet = rThreadMap.keySet();
			Iterator<Long> itr = keySet.iterator();
			while (itr.hasNext())
			{
				Long lThreadID = itr.next();
				if (lThreadID != null)
				{
					CRhinoThread tThread = rThreadMap.get(lThreadID);
					if (tThread != null && tThread instanceof CBaseThread)
					{
						CBaseThread tBaseThread = (CBaseThread) tThread;

						String sThreadName = tBaseThread.getName();
						if (sThreadName.equals("RemoteDownloadThread"))
						{
							tBaseThread.SetConfirmOverwrite(bConfirmDownloadOverwrite);
						} else if (sThreadName.equals("RemoteUploadThread"))
						{
							tBaseThread.SetConfirmOverwrite(bConfirmUploadOverwrite);
						}
					}
				}
			}
		}

	}

	private void OnRecvListRootDir(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		// Only a list message counts. A local list file becomes the local root, and the local
		// frames are told in any case.
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();
			CFile fListFile = rMsg.GetListFile();
			if (fListFile != null)
			{
				if (fListFile instanceof CLocalFile)
				{
					CLocalFile fRoot = (CLocalFile) fListFile;
					SetLocalRoot(fRoot);
				}
				RelayEvent(rEvent, CNestedLocalFrame.class.getName());
			}
		}
	}

	private void OnRecvListRootDirError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			// The local frames still receive the failure, and the loading screen is hidden so
			// startup does not stay covered.
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();

			RelayEvent(rEvent, CNestedLocalFrame.class.getName());
			HideLoadingScreen();
		}
	}

	private void OnRecvList(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();
			CFile fListFile = rMsg.GetListFile();
			if (fListFile != null)
			{
				// A remote listing starts the keep-alive timer (only the first time) and goes to
				// the remote root, and a directory message from the server is shown in an
				// information box. Local listings go to the local root.
				if (!fListFile.IsLocal())
				{
					InitNoopTimer();
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}

					String sChangeDirMsg = rMsg.GetDirChangeMsg();
					if (sChangeDirMsg != null && !sChangeDirMsg.isEmpty())
					{
						JOptionPane.showMessageDialog(this, sChangeDirMsg,
								CString.LoadString("IDS_CHANGE_DIR_MSG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}

		HideWaitCursor();
	}

	private void OnRecvListError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rEvent != null && rThreadMsg != null)
		{
			boolean bHandleError = true;
			if (rThreadMsg instanceof CThreadMsgList)
			{
				CThreadMsgList rMsg = (CThreadMsgList) rThreadMsg;
				// Message 6 on the local side is not reported; instead the panel that sent it is
				// returned to the local root with event 2115. Message 5 is relayed to all frames,
				// and with no list file the loading screen is hidden.
				if (rThreadMsg.GetMsgID() == 6)
				{
					// If this was on the local file system, then do not report it
					CFile fListFile = rMsg.GetListFile();
					if (fListFile != null && fListFile.IsLocal())
					{
						bHandleError = false;

						// Put the panel back to a known state
						CRhinoEvent rSetRootAsWorkingDirEvent = new CRhinoEvent(this, 2115,
								GetLocalRoot());
						if (rEvent.getSource() instanceof CBrowserPanel)
						{
							CBrowserPanel rPanel = (CBrowserPanel) rEvent.getSource();
							if (rPanel != null)
							{
								rPanel.dispatchEvent(rSetRootAsWorkingDirEvent);
							}
						}
					}
				} else if (rThreadMsg.GetMsgID() == 5)
				{
					RelayEvent(rEvent);
					if (rMsg.GetListFile() == null)
					{
						HideLoadingScreen();
					}
				}
			}

			if (DEBUG)
			{
				System.out.printf("CMainFrame.OnRecvListError | bHandleError = %s\r\n",
						Boolean.toString(bHandleError));
			}

			if (bHandleError)
			{
				// Every error still marked for handling runs the message's own error handling.
				rThreadMsg.OnError();
			}
		}
	}

	private void OnRecvDelete(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgDelete)
		{
			CThreadMsgDelete rMsg = (CThreadMsgDelete) rThreadMsg;
			CPath rDelPath = rMsg.GetDeletePath();
			if (rDelPath != null)
			{
				// The delete path's side picks the root.
				if (rDelPath.IsLocal())
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvDeleteError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void SendTransferToFileSystem(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer rTransfer = (CThreadMsgTransfer) rEvent.GetEventObj();

			// Root choice: by default downloads go to the local root and uploads to the remote
			// root. Messages 22 and 23 go to the remote root when their source path is remote, and
			// message 20 goes local exactly when its source path is local. E.g. a message 20 from
			// a local path goes to the local root whatever IsDownload says.
			boolean bSendToLocalFileSystem = true;
			// Default to local file system if download
			if (!rTransfer.IsDownload())
			{
				bSendToLocalFileSystem = false;
			}

			// Override the download check based on where the transfer comes from
			if (rTransfer.GetMsgID() == 22
					|| rTransfer.GetMsgID() == 23)
			{
				CPath rFromPath = rTransfer.GetFromPath(rTransfer.GetPathIndex());
				if (rFromPath != null && !rFromPath.IsLocal())
				{
					bSendToLocalFileSystem = false;
				}
			} else if (rTransfer.GetMsgID() == 20)
			{
				CPath rFromPath = rTransfer.GetFromPath(rTransfer.GetPathIndex());
				if (rFromPath != null && rFromPath.IsLocal())
				{
					bSendToLocalFileSystem = true;
				} else
				{
					bSendToLocalFileSystem = false;
				}
			}

			if (bSendToLocalFileSystem)
			{
				if (GetLocalRoot() != null)
				{
					GetLocalRoot().processEvent(rEvent);
				}
			} else
			{
				if (GetRemoteRoot() != null)
				{
					GetRemoteRoot().processEvent(rEvent);
				}
			}
		}
	}

	private void OnRecvTransfer(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		SendTransferToFileSystem(rEvent, rThreadMsg);
	}

	private void OnRecvTransferError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			// The transfer frames see the error, the root of the affected side updates, and then
			// the message handles the error itself.
			RelayEvent(rEvent, CNestedTransferFrame.class.getName());
			SendTransferToFileSystem(rEvent, rThreadMsg);

			rThreadMsg.OnError();
		}
	}

	private void OnRecvRename(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgRename)
		{
			CThreadMsgRename rMsg = (CThreadMsgRename) rEvent.GetEventObj();
			// The source path at the current index decides the side.
			CPath rPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			if (rPath != null)
			{
				if (!rPath.IsLocal())
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvRenameError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			// Refresh the affected file system on rename errors, except for error 41
			if (rThreadMsg.GetErrorID() != 41 && rThreadMsg instanceof CThreadMsgRename)
			{
				CThreadMsgRename rMsg = (CThreadMsgRename) rThreadMsg;
				CPath rPath = rMsg.GetFromPath(rMsg.GetPathIndex());
				if (rPath != null)
				{
					if (!rPath.IsLocal())
					{
						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().processEvent(rEvent);
						}
					} else
					{
						if (GetLocalRoot() != null)
						{
							GetLocalRoot().processEvent(rEvent);
						}
					}
				}
			}

			rThreadMsg.OnError();
		}
	}

	private void OnRecvCreateDir(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgCreateDir)
		{
			CThreadMsgCreateDir rMsg = (CThreadMsgCreateDir) rEvent.GetEventObj();
			// The source path at the current index decides which root updates.
			CPath rCreateDirPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			if (rCreateDirPath != null)
			{
				if (!rCreateDirPath.IsLocal())
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvCreateDirError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void OnRecvChangePassword(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgChangePassword)
		{
			CThreadMsgChangePassword rMsg = (CThreadMsgChangePassword) rEvent.GetEventObj();

			// Shows a fixed confirmation from the string table; the message's own content is not
			// shown.
			String sTitle = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_TITLE");
			String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_DEF_MSG");
			JOptionPane.showMessageDialog(this, sMsg, sTitle, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void OnRecvChangePasswordError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void OnRecvLogout(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgLogout)
		{
			CThreadMsgLogout rMsg = (CThreadMsgLogout) rEvent.GetEventObj();

			// The logout answer closes the application through ExitApp.
			ExitApp();
		}
	}

	private void OnRecvLogoutError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	public void IncFailedToListInitialHomeDir()
	{
		m_nFailedToListInitialHomeDir = ++m_nFailedToListInitialHomeDir;
	}

	public void DecFailedToListInitialHomeDir()
	{
		m_nFailedToListInitialHomeDir = --m_nFailedToListInitialHomeDir;
	}

	private boolean HasFailedToListInitialHomeDir()
	{
		return m_nFailedToListInitialHomeDir > 0;
	}

	private void OnRecvNoop(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgNoop)
		{
			CThreadMsgNoop rMsg = (CThreadMsgNoop) rEvent.GetEventObj();
			// Only a checking noop (posted with true) marks communication and triggers the first
			// remote listings; the keep-alive noops from the timer are posted with false.
			if (rMsg.IsCheckingCommunication())
			{
				SetHasCommunication(true);
				CheckNeedInitialRemoteListings();
			}
		}
	}

	private void OnRecvNoopError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void InitNoopTimer()
	{
		if (m_NoopTimer == null)
		{
			// A daemon timer, so it does not keep the process alive. Its task runs on the timer's
			// own thread and posts through the general thread, passing the task itself as the
			// source. Fixed rate: the first noop after 50 s, then one every 55 s.
			m_NoopTimer = new Timer(true);
			m_NoopTimer.scheduleAtFixedRate(new TimerTask()
			{
				@Override
				public void run()
				{
					if (GetGeneralThread() != null)
					{
						GetGeneralThread().PostNoop(this, GetClientInfo(), GetCompressionType(), false);
					}
				}
			}, 50000, 55000);
		}
	}

	private void LoadBuildDate()
	{
		Date rDate = null;
		InputStream rInStream = null;
		BufferedReader bufReader = null;
		try
		{
			// Reads only the first line that contains the marker. E.g. a month field of 3 becomes
			// Calendar month 2, since Calendar months start at 0, and the date is taken in the CST
			// zone. With other than six fields the date stays null.
			rInStream = getClass().getResourceAsStream("/bin/BuildDate.txt");

			if (rInStream != null)
			{
				bufReader = new BufferedReader(new InputStreamReader(rInStream));
			}
			if (bufReader != null)
			{
				// Format: IDS_BUILD_DATE=YYYY,MM,DD,HH,MM,SS
				String sDateIdentifier = "IDS_BUILD_DATE=";

				String sLine = null;
				while ((sLine = bufReader.readLine()) != null)
				{
					int nStartIdx = sLine.indexOf(sDateIdentifier);
					if (nStartIdx >= 0)
					{
						String sTemp = sLine.substring(nStartIdx + sDateIdentifier.length(), sLine.length());
						sTemp = sTemp.trim();
						// Format: YYYY,MM,DD,HH,MM,SS-Split in pieces
						String[] asItems = sTemp.split(",");
						if (asItems.length == 6)
						{
							Calendar cCal = Calendar.getInstance(TimeZone.getTimeZone("CST"), new Locale("en", "US"));

							int nYear = Integer.parseInt(asItems[0]);
							int nMonth = Integer.parseInt(asItems[1]);
							int nDay = Integer.parseInt(asItems[2]);
							int nHour = Integer.parseInt(asItems[3]);
							int nMin = Integer.parseInt(asItems[4]);
							int nSec = Integer.parseInt(asItems[5]);

							cCal.set(nYear, (nMonth - 1) /* 0 based */, nDay, nHour, nMin, nSec);
							m_dtBuildDate = cCal.getTime();
						}
						break;
					}
				}
			}
		} catch (IOException ioe)
		{
			if (DEBUG)
			{
				ioe.printStackTrace();
			}
		}
		try
		{
			// Closing the reader also closes the resource stream it wraps.
			if (bufReader != null)
			{
				bufReader.close();
			}
		} catch (IOException ioe)
		{
			if (DEBUG)
			{
				ioe.printStackTrace();
			}
		}
	}

	public Date GetBuildDate()
	{
		return m_dtBuildDate;
	}

	public int GetThumbSizeEventID(int nThumbWidth, int nThumbHeight)
	{
		// Only the square sizes 75, 150, 200 and 250 have their own id; any other size, e.g. 120
		// by 90, maps to 2107.
		int nEventID = 2107;
		if (nThumbWidth == 250
				&& nThumbHeight == 250)
		{
			nEventID = 2110;
		} else if (nThumbWidth == 200
				&& nThumbHeight == 200)
		{
			nEventID = 2109;
		} else if (nThumbWidth == 150
				&& nThumbHeight == 150)
		{
			nEventID = 2108;
		} else if (nThumbWidth == 75
				&& nThumbHeight == 75)
		{
			nEventID = 2106;
		} else
		{
			nEventID = 2107;
		}
		return nEventID;
	}

	public int GetThumbSizeWidth(int nEventID)
	{
		// Both the action ids and the second ids 3249 and 3251 to 3253 map to sizes; 2107 and
		// every other id give 100.
		int nVal = 100;
		switch (nEventID)
		{
			case 2106:
			case 3249:
				nVal = 75;
				break;

			case 2108:
			case 3251:
				nVal = 150;
				break;

			case 2109:
			case 3252:
				nVal = 200;
				break;

			case 2110:
			case 3253:
				nVal = 250;
				break;

			default:
				nVal = 100;
				break;
		}
		return nVal;
	}

	public int GetThumbSizeHeight(int nEventID)
	{
		int nVal = 100;
		switch (nEventID)
		{
			case 2106:
			case 3249:
				nVal = 75;
				break;

			case 2108:
			case 3251:
				nVal = 150;
				break;

			case 2109:
			case 3252:
				nVal = 200;
				break;

			case 2110:
			case 3253:
				nVal = 250;
				break;

			default:
				nVal = 100;
				break;
		}
		return nVal;
	}

	private DockableFrame CreateNewDockFrame(String sNewFrameKey, boolean bAddToMgr)
	{
		DockableFrame rNewFrame = null;

		if (sNewFrameKey != null && !sNewFrameKey.isEmpty() && getDockingManager() != null)
		{
			// The frame factory builds a frame for the key; callers check that the key is new.
			rNewFrame = getDockingManager().getDockableFrameFactory().create(sNewFrameKey);
			if (rNewFrame != null)
			{
				if (bAddToMgr)
				{
					AddNewDockFrame(rNewFrame);
					// The initial update (4022) is sent only after the frame has been added to the manager.
					rNewFrame.dispatchEvent(new CRhinoEvent(new CUIMessage(4022, this)));
				}

				// Hide the frame's title bar
				rNewFrame.setShowTitleBar(false);
			}
		}
		return rNewFrame;
	}

	/** 
	 * The login object.
	 */
	private CLogin m_Login;

	/** 
	 * Whether there is communication with the server.
	 */
	private boolean m_bHasServerCommunication = false;
	
	private DockableFrame CreateNewSyncFolderFrame(String sNewFrameKey, CPath rLocalPath, CPath rRemotePath) {
		DockableFrame rNewFrame = null;
		// Sync folders open in a separate dialog window rather than a docked frame, numbered by
		// how many dialogs are registered, so the result stays null.
		CSyncFoldersDlg dlg = new CSyncFoldersDlg(GetNextSyncFoldersIndex());	
		dlg.CreateNewDockFrame(sNewFrameKey);
		// The geometry keys carry the same number, e.g. SyncFolders_Wnd_X_1 for the second dialog.
		// Stored values override the defaults, which take the main window's position and 95
		// percent of its size.
		String sWndKeyX = GetNextSyncFoldersWndKey("SyncFolders_Wnd_X");
		String sWndKeyY = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Y");
		String sWndKeyWidth = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Width");
		String sWndKeyHeight = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Height");
		int nX = GetDefSyncFoldersX();
		int nY = GetDefSyncFoldersY();
		int nWidth = GetDefSyncFoldersWidth();
		int nHeight = GetDefSyncFoldersHeight();
		if (GetArchive() != null) {
			nX = GetArchive().GetValueInt(sWndKeyX, nX);
			nY = GetArchive().GetValueInt(sWndKeyY, nY);
			nWidth = GetArchive().GetValueInt(sWndKeyWidth, nWidth);
			nHeight = GetArchive().GetValueInt(sWndKeyHeight, nHeight);
		}
		dlg.setSize(new Dimension(nWidth, nHeight));
		dlg.setLocation(new Point(nX, nY));
		dlg.SetArchiveKeyWndX(sWndKeyX);
		dlg.SetArchiveKeyWndY(sWndKeyY);
		dlg.SetArchiveKeyWndWidth(sWndKeyWidth);
		dlg.SetArchiveKeyWndHeight(sWndKeyHeight);
		dlg.SetLocalPath(rLocalPath);
		dlg.SetRemotePath(rRemotePath);
		dlg.setVisible(true);
		// The dialog reads the newer messages: load its options and column widths (4004), then the initial update (4022).
		dlg.dispatchEvent(new CRhinoEvent(new CUIMessage(4004, this)));
		CRhinoEvent rEvent = new CRhinoEvent(new CUIMessage(4022, this));
		dlg.dispatchEvent(rEvent);
		// Starts the folder comparison once the options and the initial update have been applied.
		dlg.OnCompare();
		return(rNewFrame);
	}
	
	private boolean AddNewDockFrame(DockableFrame rNewFrame) {
		boolean bAdded = false;
		if (rNewFrame != null) {
			bAdded = AddDockableFrame(rNewFrame);
			// The new frame is moved onto the first docked, visible frame with the same init mode
			// and init side, the values that InitFrame sets per side. With server contact, the
			// frame is then asked (19115, true) to load its working dir.
			DockableFrame rFindFrame = FindDockFrame(getDockingManager(), rNewFrame.getInitMode(), rNewFrame.getInitSide());
			if (rFindFrame != null) {
				getDockingManager().moveFrame(rNewFrame.getKey(), rFindFrame.getKey());
			}
			if (HasCommunication()) {
				CRhinoEvent rLoadWorkingDir = new CRhinoEvent(new CUIMessage(19115, rNewFrame, (Boolean)true));
				rNewFrame.dispatchEvent(rLoadWorkingDir);
			}
		}
		return(bAdded);
	}
	
	private DockableFrame FindDockFrame(DockingManager docMgr, int nInitMode, int nInitSide) {
		DockableFrame rFound = null;
		if (docMgr != null) {
			List<String> asDockKeys = docMgr.getAllFrameNames();
			if (asDockKeys != null) {
				Iterator<String> itr = asDockKeys.iterator();
				while (itr.hasNext() && rFound == null) {
					String sKey = itr.next();
					if (sKey != null && !sKey.isEmpty()) {
						DockableFrame rFrame = docMgr.getFrame(sKey);
						// The first match in the manager's order is used.
						if (   rFrame != null 
							&& rFrame.getInitMode() == nInitMode 
							&& rFrame.getInitSide() == nInitSide
							&& rFrame.isDocked()
							&& !rFrame.isHidden()) {
							rFound = rFrame;
						}
					}
				}
			}
		}
		return(rFound);
	}
	
	private boolean LoadLayout(String sAbsPath) {
		return(LoadLayout(getLayoutPersistence(), sAbsPath));
	}
	
	public static boolean LoadLayout(LayoutPersistence rLayoutPersistence, String sAbsPath) {
		// Loads only a file that exists, and returns whether it did.
		boolean bLoaded = false;
		if (   rLayoutPersistence != null 
			&& sAbsPath != null
			&& !sAbsPath.isEmpty()) {
			File fLayoutFile = new File(sAbsPath);
			if (fLayoutFile != null && fLayoutFile.exists()) {
				rLayoutPersistence.loadLayoutDataFromFile(fLayoutFile.getPath());
				bLoaded = true;
			}
		}
		return(bLoaded);
	}
	
	private Vector<DockableFrame> GetDockFrames(DockingManager docMgr, String sKeyStartsWith) {
		Vector<DockableFrame> afFrames = new Vector<DockableFrame>();
		// Frames whose key starts with the given text, e.g. Local picks Local_0 and Local_5.
		if (docMgr != null && sKeyStartsWith != null  && !sKeyStartsWith.isEmpty()) {
			List<String> asDockKeys = docMgr.getAllFrameNames();
			if (asDockKeys != null) {
				Iterator<String> itr = asDockKeys.iterator();
				while (itr.hasNext()) {
					String sKey = itr.next();
					if (sKey != null && !sKey.isEmpty()) {
						DockableFrame rFrame = docMgr.getFrame(sKey);
						if (rFrame != null && sKey.startsWith(sKeyStartsWith)) {
							afFrames.add(rFrame);
						}
					}
				}
			}
		}
		return(afFrames);
	}
	
	private void CheckInitialFrames() {
		if (getDockingManager() != null) {
			Vector<DockableFrame> afFrames = null;
			DockableFrame rFrame = null;
			String sNewFrameKey = null;
			// Index 0 is the local frame, index 1 the remote frame
			for (int nIdx = 0; nIdx < 2; nIdx++) {
				afFrames = null;
				rFrame = null;
				sNewFrameKey = null;
				if (nIdx == 0) {
					afFrames = GetDockFrames(getDockingManager(), "Local");
					sNewFrameKey = "Local_0";							
				} else {
					afFrames = GetDockFrames(getDockingManager(), "Remote");
					sNewFrameKey = "Remote_1";							
				}
				// A side without any frame gets its default key and the settings from InitFrame.
				// It is added without the 4022 initial update that CreateNewDockFrame sends when
				// it adds a frame itself.
				if (afFrames == null || afFrames.isEmpty()) {
					rFrame = CreateNewDockFrame(sNewFrameKey, false);
					InitFrame(rFrame, (nIdx == 0) );
					AddNewDockFrame(rFrame);
				}
			}
		}
	}

	private void InitFrame(DockableFrame rFrame, boolean bIsLocal) {
		if (rFrame != null) {
			// Both sides share these settings and differ only in init side and undocked bounds;
			// the init side is what FindDockFrame matches when later frames are added.
			rFrame.setAutohidable(true);
			rFrame.setAutohideHeight(200);
			rFrame.setAutohideWidth(200);
			rFrame.setAvailableButtons(15);
			rFrame.setDefaultCloseAction(0);
			rFrame.setDefaultEscapeAction(0);
			rFrame.setDockable(true);
			rFrame.setDockedHeight(371);
			rFrame.setDockedWidth(200);
			rFrame.setFloatable(true);
			rFrame.setHidable(true);
			rFrame.setInitIndex(0);
			rFrame.setInitMode(4);
			rFrame.setMaximizable(true);
			rFrame.setPreferredAutohideSide(-1);
			rFrame.setPreferredSize(new java.awt.Dimension(200, 371));
			rFrame.setRearrangable(true);
			rFrame.setShowContextMenu(true);
			rFrame.setShowGripper(false);
			rFrame.setShowTitleBar(false);
			rFrame.setSideDockAllowed(true);
			rFrame.setSlidingAutohide(true);
			rFrame.setTabDockAllowed(true);
			if (bIsLocal) {
				rFrame.setInitSide(8);
				rFrame.setUndockedBounds(new java.awt.Rectangle(1060, 239, 200, 200));
			} else {
				rFrame.setInitSide(4);
				rFrame.setUndockedBounds(new java.awt.Rectangle(20, 20, 200, 200));	
			}
		}
	}
	
	private void LoadStoredLayout() {
		try {
	    	// The extracted initial layout is loaded first and the user's saved layout on top of
	    	// it; parse and read errors are only printed in debug mode.
	    	String sPath = GetDiskPathInitialUILayout();
	    	if (sPath != null && !sPath.isEmpty()) {
		    	File fFile = new File(sPath);
		    	LoadInitialLayout(fFile);
		    	String sLayoutPath = GetDiskPathUILayout();
		    	getLayoutPersistence().loadLayoutDataFromFile(sLayoutPath);			
		    	toFront();
	    	}	
		} catch (ParserConfigurationException pce) {
			if (DEBUG) pce.printStackTrace();
		} catch (SAXException se) {
			if (DEBUG) se.printStackTrace();
		} catch (IOException ioe) {
			if (DEBUG) ioe.printStackTrace();
		}
    	// Runs even after a failed load, so a local and a remote browser exist either way.
    	CheckInitialFrames();
	}
	
    private void OnSetFocus(CRhinoEvent rEvent) {
    	if (rEvent != null) {
			// The newer message (19200) carries the items attached to it.
			Object[] arItems = (Object[]) (rEvent.getSource() instanceof CUIMessage ? ((CUIMessage) rEvent.getSource()).GetAttachedObject() : rEvent.GetEventObj());
			if (arItems != null) {
				String sOuterFrameKey = (String)(String)arItems[0];
				String sInnerFrameKey = (String)(String)arItems[1];
				Component cNeedsFocus = (Component)(Component)arItems[2];
				// Only the outer frame named by the first item receives the event; that frame
				// handles the inner key and the component itself.
				if (sOuterFrameKey != null && getDockingManager() != null) {
					DockableFrame rFrame = getDockingManager().getFrame(sOuterFrameKey);
					rFrame.dispatchEvent(rEvent);
				}
			}
    	}
    }
    
    public boolean IsPointInMainMenu(Point ptLoc) {
    	boolean bHasPoint = false;
    	if (GetMainMenu() != null && GetMainMenu().isVisible()) {
	    	Rectangle rBounds = GetMainMenu().getBounds();
	    	// A copy of the screen point is converted, so the caller's point is unchanged.
	    	Point ptTemp = new Point(ptLoc);
	    	SwingUtilities.convertPointFromScreen(ptTemp, GetMainMenu());
	    	if (rBounds.contains(ptTemp)) {
	    		bHasPoint = true;
	    	}
    	}
    	return(bHasPoint);
    }
    
    public boolean IsPointInMainToolbar(Point ptLoc) {
    	boolean bHasPoint = false;
    	if (GetMainToolbar() != null && GetMainToolbar().isVisible()) {
	    	Point ptTemp = new Point(ptLoc);
	    	SwingUtilities.convertPointFromScreen(ptTemp, GetMainToolbar());
	    	// The point is in the toolbar's own space, so it is tested against the toolbar's own area.
	    	if (GetMainToolbar().contains(ptTemp)) {
	    		bHasPoint = true;
	    	}
    	}
    	return(bHasPoint);
    }
    
	public void OnUpdateFocus() {
		boolean bChangeFocus = false;
		// Detects a focus owner inside a nested frame other than the docking manager's active
		// frame, and then moves focus into the active browser. Focus goes to the tree when the
		// inner active pane is a Tree; with no inner active pane, it goes to the file table in
		// view 3 and to the file list otherwise.
		Component rHasFocusComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (rHasFocusComp != null) {
			CNestedFrame rNestedFrame = (CNestedFrame) SwingUtilities.getAncestorOfClass(CNestedFrame.class, rHasFocusComp);
			if (rNestedFrame != null) {
				String sActiveKey = getDockingManager().getActiveFrameKey();
				if (getDockingManager() != null) {
					List<String> asDockKeys = getDockingManager().getAllFrameNames();
					if (asDockKeys != null) {
						Iterator<String> itr = asDockKeys.iterator();
						while (itr.hasNext() && !bChangeFocus) {
							String sKey = itr.next();
							if (sKey != null && !sKey.isEmpty()) {
								DockableFrame rFrame = getDockingManager().getFrame(sKey);
								if (rFrame != null) {
									if (rFrame == rNestedFrame) {
										if (sActiveKey != null && sKey != null && 
												!sKey.equals(sActiveKey)) {
											bChangeFocus = true;
										}
									}
								}
							}
						}
					}					
				}
			}
		}
		if (bChangeFocus) {
			if (DEBUG_FOCUS_OWNER) {
				Warning("FocusBUG!  This should never be called if we (or JIDE) updated the focus owner correctly.");
			}
			String sKey = getDockingManager().getActiveFrameKey();
			if (sKey != null) {
				DockableFrame rFrame = getDockingManager().getFrame(sKey);
				if (rFrame != null && 
						rFrame instanceof CNestedFrame &&
						((CNestedFrame)rFrame).GetDockPanel() instanceof CBrowserPanel) {
					CBrowserPanel rPanel = (CBrowserPanel) (CBrowserPanel)((com.zenbelio.fvjv.gui.frames.CNestedFrame)rFrame).GetDockPanel();
					if (rPanel.getDockingManager() != null) {
						String sInner = rPanel.getDockingManager().getActiveFrameKey();
						if (sInner != null) {
							DockableFrame rInnerFrame = rPanel.getDockingManager().getFrame(sInner);
							if (rInnerFrame != null) {
								if (sInner.startsWith("Tree")) {
									if (rPanel.GetTree() != null) {
										if (rPanel.GetTree().GetTree() != null) {
											rPanel.GetTree().GetTree().requestFocusInWindow();
										}
									}
								}
							}
						} else {
							if (rPanel.GetFilePanel() != null) {
								if (rPanel.GetFilePanel().GetView() == 3 && rPanel.GetFilePanel().GetTable() != null) {
									rPanel.GetFilePanel().GetTable().requestFocusInWindow();
								} else {
									if (rPanel.GetFilePanel().GetList() != null) 
										rPanel.GetFilePanel().GetList().requestFocusInWindow();
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected String GetDebugLoggerFileName() {
		return("FTPVoyagerJV_DEBUG.log");
	}

	@Override
	protected String GetDebugLoggerKey() {
		return("com.zenbelio.FVJV_DEBUG");
	}

	@Override
	protected Level GetDebugLoggerLvl() {
		// The level from -debugLogLevel, or Level.ALL.
		return(DEBUG_LOG_LEVEL);
	}

	public URL GetPreviewURL(String sAbsPath) {
		URL rURL = null;
		if (GetURLFactory() != null) {
			// Null without a URL factory.
			rURL =  GetURLFactory().CreateDownloadMedia(sAbsPath);
		}
		return(rURL);
	}
	
	private void UpdateMainTitle() {
		String sAppTitle = "FTP Voyager JV";
		if (GetClientInfo() != null && GetClientInfo().GetHost() != null && !GetClientInfo().GetHost().isEmpty()) {
			sAppTitle = String.format("%s - %s", GetClientInfo().GetHost(), "FTP Voyager JV");
		}
		setTitle(sAppTitle);
	}

	private CLogin GetLogin() {
		return(m_Login);
	}
	
	private boolean HasCommunication() {
		return(m_bHasServerCommunication);
	}
	
	private void SetHasCommunication(boolean bHasCommunication) {
		m_bHasServerCommunication = bHasCommunication;
	}
	
	private boolean HasStartupKey(String[] asArguments, String sKey) {
		boolean bHasStartupKey = false;
		// True when some argument starts with the key.
		int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
		if (nFoundIdx > -1 && nFoundIdx < asArguments.length) {
			bHasStartupKey = true;
		}
		return(bHasStartupKey);
	}
	
	private int GetStartupKeyIndex(String[] asArguments, String sKey) {
		int nFoundIndex = -1;
		if (asArguments != null && asArguments.length > 0 && 
				    sKey != null && !sKey.isEmpty()) {
			// The first argument that starts with the key, or -1; null and empty arguments are
			// skipped.
			for (int nIdx = 0; nIdx < asArguments.length && nFoundIndex == -1; nIdx++) {
				String sNextArg = asArguments[nIdx];
				if (sNextArg != null && !sNextArg.isEmpty() && 
						sNextArg.startsWith(sKey)) {
					nFoundIndex = nIdx;
				}
			}
		}
		return(nFoundIndex);
	}
	
	private String GetStartupArgument(String[] asArguments, String sKey) {
		String sFoundArgument = "";
		if (asArguments != null) {
			int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
			// Returns the whole argument including the key, e.g. -sp,21, or an empty string when
			// the key is absent.
			if (nFoundIdx > -1 && nFoundIdx < asArguments.length) {
				// The whole comma separated argument string is returned
				sFoundArgument = asArguments[nFoundIdx];
			}
		}
		return(sFoundArgument);
	}
	
	/**
	 * Builds a single string representing a key,value pair for 
	 * startup arguments.
	 *  
	 * @param sKey - value used to detect a specific argument
	 * @param sValue - associated with that argument.
	 * @return string with both values joined by a comma, or an empty string.
	 */
	public String FormatStartupArgument(String sKey, String sValue) {
		String sFormatted = "";
		if (sKey != null && sValue != null) {
			// E.g. -sp and 21 give -sp,21, which GetStartupArgument finds and InitStartupInfo
			// splits back into key and value.
			sFormatted = String.format("%s,%s", sKey, sValue);
		}
		return(sFormatted);
	}
	
	public void InitStartupDebug(String[] asArguments) {
		// Each flag is recomputed from scratch, so a flag is off unless its switch is present now,
		// and prefix matching means -debugMedia alone also sets DEBUG. Future features need DEBUG,
		// and media debugging needs future features.
		DEBUG = HasStartupKey(asArguments, "-debug") ? true : false;
		DEBUG_FUTURE_FEATURES = HasStartupKey(asArguments, "-debugFutureFeatures") && DEBUG ? true : false;
		if (DEBUG_FUTURE_FEATURES) {
			VERSION_MAJOR_1 = FF_VERSION_MAJOR_1;
			VERSION_MAJOR_2 = FF_VERSION_MAJOR_2;   
			VERSION_MINOR_1 = FF_VERSION_MINOR_1;
			VERSION_MINOR_2 = FF_VERSION_MINOR_2;
		}
		DEBUG_MEDIA = HasStartupKey(asArguments, "-debugMedia") && DEBUG_FUTURE_FEATURES ? true : false;
		DEBUG_LOG_STARTUP_PARAMS = HasStartupKey(asArguments, "-logStartupParms") && DEBUG ? true : false;
		DEBUG_LOG_METHODS = HasStartupKey(asArguments, "-logMethods") && DEBUG ? true : false;
		DEBUG_LOG_THREAD_LIFE = HasStartupKey(asArguments, "-logThreadLife") && DEBUG ? true : false;
		DEBUG_TRACK_THREAD_LIST = HasStartupKey(asArguments, "-trackThreadList") && DEBUG ? true : false;
		DEBUG_TRACK_DIALOG_LIST = HasStartupKey(asArguments, "-trackDialogList") && DEBUG ? true : false;
	}
	
	private void InitStartupLocale(String[] asArguments) {
		String sArgument = GetStartupArgument(asArguments, "-hl");
		if (sArgument != null && !sArgument.isEmpty()) {
			String sLanguageCode = "en";
			String sCountryCode = "US";
			// Needs exactly three pieces: -hl,de,DE sets de and DE, while -hl,de sets en and US.
			// Without -hl, the client info is left as it was.
			String[] asSplit = sArgument.split(",");
			if (asSplit != null && asSplit.length == 3) {
				sLanguageCode = asSplit[1];
				sCountryCode = asSplit[2];
			}
			if (GetClientInfo() != null) {
				GetClientInfo().SetLanguageCode(sLanguageCode);
				GetClientInfo().SetCountryCode(sCountryCode);
			}
		}
	}

/** When set, the startup login treats the result as a password-expired login (for testing). */
public static boolean DEBUG_TEST_PWORD_EXPIRED = false;

	/** *************************************************************
	 * Rebuilds the string table from the client's language and country,
	 * falling back to US English when no client info is available.
	 ***************************************************************
	*/
	private void UpdateStringTable()
	{
		String sLanguageCode = Locale.US.getLanguage();
		String sCountryCode = Locale.US.getCountry();
		if (GetClientInfo()!=null)
		{
			sLanguageCode = GetClientInfo().GetLanguageCode();
			sCountryCode = GetClientInfo().GetCountryCode();
		}
		InitStringTable(sLanguageCode, sCountryCode);
	}
	/** *************************************************************
	 * Creates the string table to use.
	 * <br><b>Arguments:</b><br>
	 * sLanguageCode -- language code
	 * <br>sCountryCode -- country code
	 * 	<br><b>Returns:</b><br>
	 * void.
	 * @param  sLanguageCode
	 * @param  sCountryCode
	 ***************************************************************
	*/
	private void InitStringTable(String sLanguageCode, String sCountryCode)
	{
		m_StringTable = CreateStringTable("com/zenbelio/fvjv/strings/Strings", sLanguageCode, sCountryCode);
	}
	private CStringTable CreateStringTable(String sPathToResources, String sLanguageCode, String sCountryCode)
	{
		return new CStringTable(sPathToResources, sLanguageCode, sCountryCode);
	}
	/** *************************************************************
	 * Used for initializing the main start URLs this program uses.
	 * <br><b>Arguments:</b><br>
	 * bIsSecure[in] -- Whether the connection is secure.
	 * <br>sHost[in] -- The server host.
	 * <br>lPort[in] -- The server port.
	 * <br>sSessionID[in] -- The current session.
	 * <br><b>Returns:</b><br>
	 * void.
	 * @param bIsSecure
	 * @param sHost
	 * @param lPort
	 * @param sSessionID
	 ***************************************************************
	*/
	private void InitURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		m_URLFactory = CreateURLFactory(bIsSecure, sHost, lPort, sSessionID);
	}
	private CSUURLFactory CreateURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		return new CSUURLFactory(bIsSecure, sHost, lPort, sSessionID);
	}
	
	
	/** *************************************************************
	 * Handles a "-login" command line: reads the connection arguments,
	 * logs in and shows the login dialog where needed.
	 * <br><b>Arguments:</b><br>
	 * asArguments[in] -- The command line.
	 * <br>rClientInfo[in] -- The client info to fill in.
	 * <br><b>Returns:</b><br>
	 * boolean -- true if the command line was a login command line.
	 * @param  asArguments
	 * @param  rClientInfo
	 * @return  boolean
	 ***************************************************************
	*/
	private boolean InitStartupLogin(String[] asArguments, CClientInfo rClientInfo)
	{
		boolean bIsLogin = false;
		if (asArguments!=null &&
			asArguments.length>0 &&
			rClientInfo!=null)
		{
			// Only a first argument of exactly -login starts this path; -login found elsewhere on
			// the line does not.
			String sArgument = asArguments[0];
			if (sArgument!=null &&
				!sArgument.isEmpty() &&
				sArgument.equals("-login"))
			{
				bIsLogin = true;
				//===>login -hh203.0.113.10,-sp21,-hp443,-li<name>,-pw<enc>,-is1
				String[] asSplit = null;
				// Each key is one argument with its value after one comma; a missing key or an
				// empty value leaves that field unset.
				String[] asKeys = {"-hh","-sp","-hp","-li","-is"};
				for (int nIdx = 0; nIdx < asKeys.length; nIdx++)
				{
					sArgument = GetStartupArgument(asArguments, asKeys[nIdx]);
					if (sArgument!=null &&
						!sArgument.isEmpty())
					{
						asSplit = sArgument.split(",");
						if (asSplit!=null &&
							asSplit.length==2)
						{
							String sKey = asSplit[0];
							String sValue = asSplit[1];
							if (sValue!=null &&
								!sValue.isEmpty())
							{
								if (sKey.equals("-hh"))
								{
									rClientInfo.SetHost(sValue);
								}
								else if (sKey.equals("-sp"))
								{
									// A port that is not a number becomes -1 through ParseInt.
									rClientInfo.SetPort(ParseInt(sValue));
								}
								else if (sKey.equals("-hp"))
								{
									rClientInfo.SetHeaderPort(ParseInt(sValue));
								}
								else if (sKey.equals("-li"))
								{
									rClientInfo.SetLoginID(sValue);
								}
								else if (sKey.equals("-is"))
								{
									rClientInfo.SetIsSecure((ParseInt(sValue)==0)?false:true);
								}
							}
						}
					}
				}
				
				// The encrypted password argument.
				sArgument = GetStartupArgument(asArguments, "-pw");
				// The encrypted password argument is not URL-decoded by DecodeArguments. With no
				// -pw argument the split yields one piece, and the cipher gets null.
				asSplit = sArgument.split(",");
				if (asSplit!=null &&
					asSplit.length==2)
				{
					sArgument = asSplit[1];
				}
				else
				{
					sArgument = null;
				}
				
				String sUserID = rClientInfo.GetLoginID();
				
				CDESCipher cipher = new CDESCipher("DES_KEY_PLACEHOLDER", DEBUG);
				String sPassword = cipher.Decrypt(sArgument);
				
				// 503 and 1 stay as the result when Login itself returns false.
				int nHTTPCode = 503;
				int nSUResult = 1;
				if (GetLogin().Login(rClientInfo.IsSecure(), 
									rClientInfo.GetHost(), 
									rClientInfo.GetPublicPort(), 
									rClientInfo.GetLoginID(), 
									sPassword, 
									rClientInfo.GetLanguageCode(), 
									rClientInfo.GetCountryCode())==true)
				{
					nHTTPCode = GetLogin().GetHTTPResponseCode();
					nSUResult = GetLogin().GetResult();
				}
				boolean bCancelled = false;
				if (nHTTPCode == 200 &&
					nSUResult != 0 &&
					nSUResult != 202)
				{
					// The server answered but refused the login; let the user retry.
					Object[] aRC = ShowLoginDlg(rClientInfo);
					// The dialog's array is {result, user id, password, cancelled}; only results 0
					// and 202 replace the user id and password.
					bCancelled = (Boolean)aRC[3];
					Integer nVal = (Integer)aRC[0];
					if (nVal!=null)
					{
						nSUResult = nVal;
						if (nSUResult == 0||
							nSUResult == 202)
						{
							sUserID = (String)aRC[1];
							sPassword = (String)aRC[2];
						}
					}
				}
				if (DEBUG_TEST_PWORD_EXPIRED)
				{
					nSUResult = 202;
				}
				if (bCancelled==false)
				{
					// 202: password expired, ask for a new one.
					if (nSUResult == 202 &&
						GetLogin().GetCanChangePassword()==true)
					{
						// When a password change is allowed, the login dialog opens in change mode
						// with the current password filled in; success sets the result to 0,
						// anything else to 1.
						Frame rMainFrame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
						CLoginDlg dlg = new CLoginDlg(rMainFrame);
						dlg.SetConnectionInfo(rClientInfo.IsSecure(), 
												rClientInfo.GetHost(), 
												rClientInfo.GetPublicPort(), 
												rClientInfo.GetLoginID(), 
												rClientInfo.GetLanguageCode(), 
												rClientInfo.GetCountryCode(),
												GetLogin());
						dlg.SetPassword(sPassword);
						dlg.SetIsChangeLogin(true);
						dlg.setVisible(true);
						int nDlgCode = dlg.GetExitCode();
						if (nDlgCode == 0)
						{
							nSUResult = 0;
						}
						else
						{
							nSUResult = 1;
						}
					}
					
					if (nSUResult==0)
					{
						// Success copies the session, the support link and the permissions from
						// the login object into the client info.
						rClientInfo.SetLoginID(sUserID);
						rClientInfo.SetEncSessionID(GetLogin().GetEncSessionID());
						rClientInfo.SetSessionID(GetLogin().GetSessionID());
						rClientInfo.SetTechSupportURL(GetLogin().GetSupportLink());
						rClientInfo.SetCanChangePassword(GetLogin().GetCanChangePassword());
						rClientInfo.SetIsLocalTrayAdmin(GetLogin().IsLocalAdmin());
						SetLoggedIn(true);
					}
					else
					{
						// Otherwise the half-open session is logged out and the login dialog shown
						// again; a result other than 0 there, including a cancel, ends the
						// process.
						GetLogin().Logout(rClientInfo.IsSecure(), 
											rClientInfo.GetHost(), 
											rClientInfo.GetPublicPort(), 
											GetLogin().GetEncSessionID(), 
											GetCompressionType());
						
						Object[] aRC = ShowLoginDlg(rClientInfo);
						bCancelled = (Boolean)aRC[3];
						Integer nVal = (Integer)aRC[0];
						if (nVal!=null)
						{
							nSUResult = nVal;
						}
						if (nSUResult == 0)
						{
							sUserID = (String)aRC[1];
							rClientInfo.SetLoginID(sUserID);
							rClientInfo.SetEncSessionID(GetLogin().GetEncSessionID());
							rClientInfo.SetSessionID(GetLogin().GetSessionID());
							rClientInfo.SetTechSupportURL(GetLogin().GetSupportLink());
							rClientInfo.SetCanChangePassword(GetLogin().GetCanChangePassword());
							rClientInfo.SetIsLocalTrayAdmin(GetLogin().IsLocalAdmin());
							SetLoggedIn(true);
						}
						else
						{
							System.exit(0);
						}
					}
				}
				else
				{
					// Cancelling the first retry dialog ends the process.
					System.exit(0);
				}
				// Logged in: the application object works on the same session and checks it now.
				CApp.GET_APP().GetConnectionAttrs().SetEncSessionID(rClientInfo.GetEncSessionID());
				CApp.GET_APP().GetConnectionAttrs().SetSessionID(rClientInfo.GetSessionID());
				// The checking noop is posted through the application object, with the session ids
				// it has just received.
				CApp.GET_APP().PostNoop(true);
			}
		}
		return bIsLogin;
	}
	public int ParseInt(String sValue)
	{
		// Returns -1 for null, empty or non-numeric text: 21 gives 21, abc gives -1.
		int nValue = -1;
		if (sValue!=null && 
			!sValue.isEmpty())
		{
			try
			{
				Integer temp = Integer.parseInt(sValue);
				nValue = temp;
			}
			catch(Exception e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
		return nValue;
	}
	/** *************************************************************
	 * Used for initializing the startup parameters for this frame.
	 * <br><b>Arguments:</b><br>
	 * asArguments[in] -- The command line.
	 * <br>rClientInfo[in] -- The client info to fill in.
	 * <br><b>Returns:</b><br>
	 * void.
	 * @param  asArguments
	 * @param  rClientInfo
	 ***************************************************************
	*/
	private void InitStartupInfo(String[] asArguments, CClientInfo rClientInfo)
	{
		if (asArguments!=null &&
			rClientInfo!=null)
		{
			//===>login -hh203.0.113.10,-sp21,-hp443,-esi<enc>,-si<sid>,-li<name>,-sl<support link>,-is1
			String[] asSplit = null;
			String sArgument = null;
			// Same key,value shape as the -login path, with session ids, support link and
			// permission flags as well.
			String[] asKeys = {"-hh","-sp","-hp","-esi","-si","-li","-sl","-hu","-is","-ccp","-ila"};
			for (int nIdx = 0; nIdx < asKeys.length; nIdx++)
			{
				sArgument = GetStartupArgument(asArguments, asKeys[nIdx]);
				if (sArgument!=null &&
					!sArgument.isEmpty())
				{
					asSplit = sArgument.split(",");
					if (asSplit!=null &&
						asSplit.length==2)
					{
						String sKey = asSplit[0];
						String sValue = asSplit[1];
						if (sValue!=null &&
							!sValue.isEmpty())
						{
							if (sKey.equals("-hh"))
							{
								rClientInfo.SetHost(sValue);
							}
							else if (sKey.equals("-sp"))
							{
								rClientInfo.SetPort(ParseInt(sValue));
							}
							else if (sKey.equals("-hp"))
							{
								rClientInfo.SetHeaderPort(ParseInt(sValue));
							}
							else if (sKey.equals("-esi"))
							{
								rClientInfo.SetEncSessionID(sValue);
							}
							else if (sKey.equals("-si"))
							{
								rClientInfo.SetSessionID(sValue);
							}
							else if (sKey.equals("-li"))
							{
								rClientInfo.SetLoginID(sValue);
							}
							else if (sKey.equals("-sl"))
							{
								rClientInfo.SetTechSupportURL(sValue);
							}
							else if (sKey.equals("-is"))
							{
								rClientInfo.SetIsSecure((ParseInt(sValue)==0)?false:true);
							}
							else if (sKey.equals("-ccp"))
							{
								rClientInfo.SetCanChangePassword((ParseInt(sValue)==0)?false:true);
							}
							else if (sKey.equals("-ila"))
							{
								rClientInfo.SetIsLocalTrayAdmin((ParseInt(sValue)==0)?false:true);
							}
						}
					}
				}
			}
		}
	}
	
	private boolean GetNeedInitialRemoteListings() {
		return m_bNeedInitialRemoteListings;
	}
	
	private void SetNeedInitialRemoteListings(boolean bNeedInitialRemoteListings) {
		m_bNeedInitialRemoteListings = bNeedInitialRemoteListings;
	}
	
	private void CheckNeedInitialRemoteListings() {
		// Runs once: after server contact is confirmed, the remote frames are asked (19115, false)
		// to load their working dirs, and the flag is cleared.
		if (HasCommunication() &&
			GetNeedInitialRemoteListings()){
			// Get the initial listing for the remote side.
			CRhinoEvent rLoadWorkingDir = new CRhinoEvent(new CUIMessage(19115,this,false));
			RelayEvent(rLoadWorkingDir,CNestedRemoteFrame.class.getName());
			SetNeedInitialRemoteListings(false);
		}
	}
	
	private void CheckMinimumRequirements() {
		// Now check the minimum requirements.
		boolean bHasMinimumRequirements = false;
		
		if (GetClientInfo()!=null){
			bHasMinimumRequirements = GetClientInfo().HasMinimumRequirements();
		}
		
		if (bHasMinimumRequirements==false){
					
			String sMsg = GetString("IDS_ERR_MINIMUM_REQUIREMENTS_MSG");
			sMsg = String.format(sMsg,"FTP Voyager JV","FTP Voyager JV");
			
			String sTitle = GetString("IDS_ERR_MINIMUM_REQUIREMENTS_TITLE");
			if (DEBUG){
				CBaseMainFrame.Severe(sMsg);
			}						
			// A modal error box with no parent window; startup continues after it.
			JOptionPane.showConfirmDialog(null, sMsg, sTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
	}

	private void ShowWelcomeMsg(String sWelcomeMsg) {
		if (sWelcomeMsg!=null &&
			!sWelcomeMsg.isEmpty()){
			// Show the welcome message here.
			CWelcomeMsgDlg dlg = new CWelcomeMsgDlg(this);
			dlg.SetWelcomeMsg(sWelcomeMsg);
			dlg.setVisible(true);
		}
	}
	
	private void SetLoggedIn(boolean bLoggedIn)
	{
		m_bLoggedIn = bLoggedIn;
	}
	
	private boolean IsLoggedIn()
	{
		return m_bLoggedIn;
	}
	
	/** Shows the login dialog; returns {result, user id, password, cancelled}. */
	private Object[] ShowLoginDlg(CClientInfo rClientInfo) {
		// Defaults {1, empty, empty, false}, which a missing client info returns unchanged. Exit
		// code 0 returns the dialog's result, user id and password; any other code returns result
		// 1 with cancelled set to true.
		Object[] aRet = new Object[4];
		aRet[0] = 1;
		aRet[1] = "";
		aRet[2] = "";
		aRet[3] = false;
		if (rClientInfo!=null) 
		{		
			CLoginDlg dlg = new CLoginDlg((Dialog)null);
			dlg.SetConnectionInfo(rClientInfo.IsSecure(), 
									rClientInfo.GetHost(), 
									rClientInfo.GetPublicPort(), 
									rClientInfo.GetLoginID(), 
									rClientInfo.GetLanguageCode(), 
									rClientInfo.GetCountryCode(),
									GetLogin());
			dlg.setVisible(true);
			int nDlgCode = dlg.GetExitCode();
			if (nDlgCode == 0)
			{
				aRet[0] = dlg.GetSUResult();
				aRet[1] = dlg.GetUserID();
				aRet[2] = dlg.GetPassword();
			}
			else
			{
				aRet[0] = 1;
				aRet[3] = true;
			}
		}
		return aRet;
	}
	/** *************************************************************
	 * Used for getting the media playlist initial layout file.
	 * <br><b>Arguments:</b>
	 * <br>Nothing <br>
	 * <br><b>Returns:</b><br>
	 * File -- The media playlist initial layout file.
	 * <br><b>Throws:</b> <br>Nothing
	 * <p>
	 * <br><b>Example:</b>
	 * <PRE>
	 * GET_APP().GetInitialLayoutFileMediaPlaylist();
	 * </PRE>
	 * @return  File
	 ***************************************************************
	*/
	public File GetInitialLayoutFileMediaPlaylist()
	{
		File fInitialLayout = new File(GET_APP().GetDiskPathInitialMediaPlaylistTemplateLayout());
		return fInitialLayout;
	}
	
	/** *************************************************************
	 * Used for getting the media playlist stored layout file.
	 * <br><b>Arguments:</b>
	 * <br>Nothing <br>
	 * <br><b>Returns:</b><br>
	 * File -- The media playlist stored layout file, or null if the user path is unknown.
	 * <br><b>Throws:</b> <br>Nothing
	 * <p>
	 * <br><b>Example:</b>
	 * <PRE>
	 * GET_APP().GetStoredLayoutFileMediaPlaylist();
	 * </PRE>
	 * @return  File
	 ***************************************************************
	*/
	public File GetStoredLayoutFileMediaPlaylist()
	{
		// E.g. <user folder>/MediaPlaylist.layout; null when the user folder is unknown.
		StringBuilder sRetPath = new StringBuilder();
		if (GET_APP()!=null)
		{
			String sTemp = GET_APP().GetDiskPathFVJVUser();
			if (sTemp!=null &&
				!sTemp.isEmpty())
			{
				sRetPath.append(sTemp);
				sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
				sRetPath.append("MediaPlaylist");
				sRetPath.append(".layout");
			}
		}
		File fLayoutFile = null;
		if (sRetPath!=null &&
			!sRetPath.toString().isEmpty())
		{
			fLayoutFile = new File(sRetPath.toString());
		}
		return fLayoutFile;
	}
	public long GetNextSyncFolderID()
	{
		// Pre-increments from -1, so it returns 0, 1, 2 and so on.
		return ++m_lSyncFolderID;
	}
	public boolean AddSyncFolderDlg(CSyncFoldersDlg rDlg)
	{
		boolean bAdded = false;
		if (m_aSyncFoldersDlg!=null)
		{
			bAdded = m_aSyncFoldersDlg.add(rDlg);
		}
		return bAdded;
	}
	public boolean RemoveSyncFolderDlg(CSyncFoldersDlg rDlg)
	{
		// Returns true when there is no list, as if the dialog had been removed.
		boolean bRemoved = true;
		if (m_aSyncFoldersDlg!=null)
		{
			bRemoved = m_aSyncFoldersDlg.remove(rDlg);
		}
		return bRemoved;
	}
	private void RelayEventToSyncFolders(AWTEvent event)
	{
		// Each registered dialog receives the event, in registration order.
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext())
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null)
				{
					rDlg.dispatchEvent(event);
				}
			}
		}
	}
	public JFrame GetSourceFrame(Object objSource)
	{
		// The first visible registered dialog that reports objSource as its own event source, or
		// null.
		JFrame rFrame = null;
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext() &&
					rFrame==null)
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null &&
					rDlg.IsEventSource(objSource) &&
					rDlg.isVisible())
				{
					rFrame = rDlg;
				}
			}
		}
		return rFrame;
	}
	private int GetNextSyncFoldersIndex()
	{
		// Counts registered, non-null dialogs, so with two open the next index is 2.
		int nSyncFolderID = 0;
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext())
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null)
				{
					nSyncFolderID++;
				}
			}
		}
		return nSyncFolderID;
	}
	private String GetNextSyncFoldersWndKey(String sSyncFolderKey)
	{
		String sKey = "";
		// E.g. SyncFolders_Wnd_X with one dialog open gives SyncFolders_Wnd_X_1.
		int nIndex = GetNextSyncFoldersIndex();
		sKey = String.format("%s%s%d", sSyncFolderKey, "_", nIndex);
		return sKey;
	}
	/**
	 * The archive key of one sync-folders dialog's value, e.g. ("SyncFolders_Delete", 3) gives
	 * "SyncFolders_Delete_3", the same form as GetNextSyncFoldersWndKey.
	 */
	public static String FormatSyncFoldersWndKey(String sSyncFolderKey, int nIndex)
	{
		return String.format("%s%s%d", sSyncFolderKey, "_", nIndex);
	}
	public int GetDefSyncFoldersX()
	{
		int nDefVal = 0;
		Point ptLoc = getLocation();
		Dimension dimSize = getSize();
		if (ptLoc!=null &&
			dimSize!=null)
		{
			// Shrinks the width to 95 percent, then adds and subtracts the same half width, so the
			// result equals the window's x: x 100 and width 1000 give 950, a centre of 575, and a
			// result of 100.
			dimSize.width = (int)(dimSize.width*0.95f);
			int nMidX = ptLoc.x + (dimSize.width/2);
			nDefVal = nMidX - (dimSize.width/2);
		}
		return nDefVal;
	}
	public int GetDefSyncFoldersY()
	{
		int nDefVal = 0;
		Point ptLoc = getLocation();
		Dimension dimSize = getSize();
		if (ptLoc!=null &&
			dimSize!=null)
		{
			// Same arithmetic as the x default, so the result equals the window's y.
			dimSize.height = (int)(dimSize.height*0.95f);
			int nMidY = ptLoc.y + (dimSize.height/2);
			nDefVal = nMidY - (dimSize.height/2);
		}
		return nDefVal;
	}
	public int GetDefSyncFoldersWidth()
	{
		int nDefVal = 0;
		Dimension dimSize = getSize();
		if (dimSize!=null)
		{
			// 95 percent, truncated: 1000 gives 950, and 801 gives 760.
			dimSize.width = (int)(dimSize.width*0.95f);
		}
		return dimSize.width;
	}
	public int GetDefSyncFoldersHeight()
	{
		int nDefVal = 0;
		Dimension dimSize = getSize();
		if (dimSize!=null)
		{
			// 95 percent, truncated: 600 gives 570.
			dimSize.height = (int)(dimSize.height*0.95f);
		}
		return dimSize.height;
	}

    public boolean IsActiveFrame(Container rContainer)  {
        boolean bIsActiveFrame = false;
        // True when the container lies in a nested frame whose key is the docking manager's active
        // key; false outside any nested frame.
        CNestedFrame rNestedFrame = (CNestedFrame) SwingUtilities.getAncestorOfClass(CNestedFrame.class, rContainer);
        if (rNestedFrame != null)  {
            String sActiveKey = getDockingManager().getActiveFrameKey();

            if (getDockingManager() != null)  {
                List<String> asDockKeys = getDockingManager().getAllFrameNames();
                if (asDockKeys != null)  {
                    Iterator<String> itr = asDockKeys.iterator();
                    while (itr.hasNext() && !bIsActiveFrame)  {
                        String sKey = itr.next();
                        if (sKey != null && !sKey.isEmpty())  {
                            DockableFrame rFrame = (DockableFrame) getDockingManager().getFrame(sKey);
                            if (rFrame != null && rFrame == rNestedFrame)  {
                                //Key 1) Active window/frame key
                                //Key 2) DockManager active key
                                //===================================
                                //Key 1 != Key 2 means not active
                                //Key 1 == Key 2 means active
                                if (sActiveKey != null && sKey != null)  {
                                    if (sKey.equals(sActiveKey))  {
                                        bIsActiveFrame = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return bIsActiveFrame;
    }

    private String[] DecodeArguments(String[] asArguments)  {
        if (DEBUG_LOG_RAW_ARGUMENTS)
            System.out.println("RAW Program Arguments...");

        if (asArguments != null)  {
            for (int nIdx = 0; nIdx < asArguments.length; nIdx++)  {
                String sArgument = asArguments[nIdx];
                // Arguments starting with -pw keep their raw text; every other argument is
                // replaced by its decoded form when decoding gives a result.
                if (sArgument != null && !sArgument.startsWith("-pw"))  {
                    String sDecoded;
                    sDecoded = CUtils.UrlDecode(sArgument);
                    if (DEBUG_LOG_RAW_ARGUMENTS)
                        System.out.printf("Argument:  %s | Decoded:  %s\r\n", sArgument, sDecoded);

                    if (sDecoded != null)
                        asArguments[nIdx] = sDecoded;
                }
            }
        }

        if (DEBUG_LOG_RAW_ARGUMENTS)
            System.out.println("...RAW Program Arguments");

        return asArguments;
    }

    public int GetCompressionType()  {
        return m_nCompressionType;
    }

    public void SetCompressionType(int nCompressionType)  {
        m_nCompressionType = nCompressionType;
    }

    public void SetOverwriteDlg(CRhinoOverwriteDlg rDlg)  {
        m_rOverwriteDlg = rDlg;
    }

    private CRhinoOverwriteDlg GetOverwriteDlg()  {
        return m_rOverwriteDlg;
    }

    public Rectangle GetScreenSize()  {
        // Only the combined rectangle of all screens is filled, summed as GetScreenRects does.
        Rectangle rRect = new Rectangle(0, 0, 0, 0);
        GetScreenRects(rRect, null);
        return rRect;
    }

    private void LoadWindowPositionAndSize()  {
        if (GetArchive() != null)  {
            // Defaults are 0, 0 and 800 by 600.
            int     nX = GetArchive().GetValueInt("MainWnd_X", 0);
            int     nY = GetArchive().GetValueInt("MainWnd_Y", 0);
            int     nWidth = GetArchive().GetValueInt("MainWnd_Width", 800);
            int     nHeight = GetArchive().GetValueInt("MainWnd_Height", 600);
            boolean bSetAppSizeLoc = true;
            boolean bMaximized = false;

            if (GetArchive() != null)  {
                bSetAppSizeLoc = GetArchive().GetValueBool("SetAppSizeLocation", true);
                bMaximized = GetArchive().GetValueBool("MainWnd_Maximized", false);
            }

            boolean bOutOfBounds = false;
            Rectangle rMainScreen = new Rectangle(0, 0, 0, 0);
            Rectangle rAllScreens = new Rectangle(0, 0, 0, 0);
            GetScreenRects(rAllScreens, rMainScreen);
            // Out of bounds when the stored window lies past the summed screen size or ends before
            // the screens' minimum corner, e.g. x 4000 with screens 3840 wide in total.
            if (nX > rAllScreens.width || nY > rAllScreens.height || nX + nWidth < rAllScreens.x || nY + nHeight < rAllScreens.y)  {
                bOutOfBounds = true;
            }

            // The first start (SetAppSizeLocation true) or an off-screen position recentres the
            // window on the main screen at four fifths of its size, and stores the flag as false.
            // E.g. 1920 by 1080 gives 1536 by 864 at 192, 108. A side that would fall under 800 by
            // 600 keeps its stored position and gets the minimum: 1000 by 700 gives width 800 at x
            // 100, but height 600 at the stored y.
            if (bSetAppSizeLoc || bOutOfBounds)  {
                GetArchive().SetValue("SetAppSizeLocation", false, true);

                if (rMainScreen != null)  {
                    //Let's take 1/5 out of the width and height and center X,Y
                    int nAdjWidth = rMainScreen.width - (rMainScreen.width / 5);
                    int nAdjHeight = rMainScreen.height - (rMainScreen.height / 5);

                    if (nAdjWidth < 800)
                        nWidth = 800;
                    else  {
                        nX = (rMainScreen.width / 2) - (nAdjWidth / 2);
                        nWidth = nAdjWidth;
                    }
                    if (nAdjHeight < 600)
                        nHeight = 600;
                    else  {
                        nY = (rMainScreen.height / 2) - (nAdjHeight / 2);
                        nHeight = nAdjHeight;
                    }
                }

            }

            setLocation(nX, nY);
            setSize(nWidth, nHeight);
            // Maximising comes after setting the normal bounds, which remain the restore size.
            if (bMaximized)  {
                setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
        }
    }

    private void SaveWindowPositionAndSize()  {
        if (GetArchive() != null)  {
            // For a maximised window only the maximised flag is stored, so the normal bounds saved
            // earlier survive.
            boolean bMaximized = ((getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH);
            GetArchive().SetValue("MainWnd_Maximized", bMaximized, false);
            if (!bMaximized)  {
                Point ptLoc = getLocation();
                Dimension dimSize = getSize();

                // The window properties path is switched to the current screen arrangement's
                // folder before writing, so each arrangement keeps its own geometry.
                if (m_StoredProperties != null)
                    m_StoredProperties.SetWindowPropertiesPath(GetDiskPathFVJVHostResolutionProperties());

                GetArchive().SetValue("MainWnd_X", ptLoc.x, 0);
                GetArchive().SetValue("MainWnd_Y", ptLoc.y, 0);
                GetArchive().SetValue("MainWnd_Width", dimSize.width, 800);
                GetArchive().SetValue("MainWnd_Height", dimSize.height, 600);
            }
        }
    }

    private void GetScreenRects(Rectangle rAllScreens, Rectangle rMainScreen) {
        GraphicsDevice[] aDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        for (int nIdx = 0; nIdx < aDevices.length; nIdx++) {
            if (rMainScreen != null)  {
                // The main screen is the device whose bounds start at 0,0. For all screens, widths
                // and heights are added and the minimum x and y kept; since the corner starts from
                // 0, it never becomes positive. Two 1920 by 1080 screens side by side give 3840 by
                // 2160.
                if (aDevices[nIdx].getDefaultConfiguration().getBounds().x == 0 &&
                    aDevices[nIdx].getDefaultConfiguration().getBounds().y == 0)  {
                    rMainScreen.width = aDevices[nIdx].getDefaultConfiguration().getBounds().width;
                    rMainScreen.height = aDevices[nIdx].getDefaultConfiguration().getBounds().height;
                }
            }
            if (rAllScreens != null)  {
                rAllScreens.width += aDevices[nIdx].getDefaultConfiguration().getBounds().width;
                rAllScreens.height += aDevices[nIdx].getDefaultConfiguration().getBounds().height;
                rAllScreens.x = Math.min(rAllScreens.x, aDevices[nIdx].getDefaultConfiguration().getBounds().x);
                rAllScreens.y = Math.min(rAllScreens.y, aDevices[nIdx].getDefaultConfiguration().getBounds().y);
           }
        }

        // Sizes still at zero fall back to the toolkit's screen size.
        Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (rAllScreens != null)  {
            if (rAllScreens.width <= 0)
                rAllScreens.width = dimScreenSize.width;
            if (rAllScreens.height <= 0)
                rAllScreens.height = dimScreenSize.height;
        }
        if (rMainScreen != null)  {
            if (rMainScreen.width <= 0)
                rMainScreen.width = dimScreenSize.width;
            if (rMainScreen.height <= 0)
                rMainScreen.height = dimScreenSize.height;
        }
    }

    private void InitSizeTimer() {
        // Every firing stops the timer first, so each restart gives one save, 3 seconds after the
        // last move or resize; the action runs on the event thread.
        m_SizeTimer = new javax.swing.Timer(3000, new ActionListener()  {
            @Override
            public void actionPerformed(ActionEvent event) {
                StopSizeTimer();
                SaveWindowPositionAndSize();
            }
        });
    }
    
    public void StartSizeTimer() {
        if (m_SizeTimer != null)
            m_SizeTimer.restart();
    }
    
    public void StopSizeTimer() {
        if (m_SizeTimer != null)
            m_SizeTimer.stop();
    }

    private DockableFrame GetNextDockFrame(boolean bGetPrevious)  {
        DockableFrame        rRetFrame = null;
        // The cycle order is the sorted local frames, then the sorted remote frames, then
        // Transfer_2, then back to the first local frame; previous walks it backwards. E.g. with
        // Local_0, Local_3 and Remote_1, next from Local_3 is Remote_1, then Transfer_2, then
        // Local_0.
        Vector<DockableFrame>    arLocalFrames = new Vector<>();
        Vector<DockableFrame>    arRemoteFrames = new Vector<>();

        GetSortedFrames(arLocalFrames, arRemoteFrames);

        DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
        boolean bIsActiveLocal = IsKeyLocal(rActiveFrame.getKey());
        boolean bIsActiveRemote = IsKeyRemote(rActiveFrame.getKey());

        if (bIsActiveLocal)  {
            //When active frame is local and not remote...
            for (int nIdx = 0; nIdx < arLocalFrames.size(); nIdx++)  {
                DockableFrame rNextFrame = arLocalFrames.get(nIdx);
                if (rNextFrame != null)  {
                    if (rNextFrame == rActiveFrame)  {
                        if (bGetPrevious)  {
                            if (nIdx - 1 >= 0)
                                rRetFrame = arLocalFrames.get(nIdx - 1);
                        }
                        else  {
                            if (nIdx + 1 < arLocalFrames.size())
                                rRetFrame = arLocalFrames.get(nIdx + 1);
                        }
                        break;
                    }
                }
            }

            // Going back from the first local frame leads to Transfer_2, or to the last remote
            // frame when Transfer_2 is missing.
            if (bGetPrevious)  {
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(arRemoteFrames.size() - 1);
            }
            else  {
                //When active frame is local and not remote and the last local frame active...
                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(0);
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
            }
        }
        else if (bIsActiveRemote)  {
            //When active frame is remote and not local...
            for (int nIdx = 0; nIdx < arRemoteFrames.size(); nIdx++)  {
                DockableFrame rNextFrame = arRemoteFrames.get(nIdx);
                if (rNextFrame != null)  {
                    if (rNextFrame == rActiveFrame)  {
                        if (bGetPrevious)  {
                            if (nIdx - 1 >= 0)
                                rRetFrame = arRemoteFrames.get(nIdx - 1);
                        }
                        else  {
                            if (nIdx + 1 < arRemoteFrames.size())
                                rRetFrame = arRemoteFrames.get(nIdx + 1);
                        }
                        break;
                    }
                }
            }

            // Going back from the first remote frame leads to the last local frame, or to
            // Transfer_2 when there is none.
            if (bGetPrevious)  {
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(arLocalFrames.size() - 1);
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
            }
            else  {
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(0);
            }
        }
        else  {
            //Transfer_2 is currently the last frame active...
            if (bGetPrevious)  {
                //And PREV... prior to Transfer_2 is least significant remote window
                if (arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(arRemoteFrames.size() - 1);
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(arLocalFrames.size() - 1);
            }
            else  {
                //Then NEXT... next is most significant local window
                if (arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(0);

                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(0);
            }
        }

        return rRetFrame;
    }

    public void GetSortedFrames(Vector<DockableFrame> rLocalFrames, Vector<DockableFrame> rRemoteFrames) {
        if (getDockingManager() != null)  {
            // Only frames of exactly the local or the remote browser class are collected, and a
            // null vector skips that side; both lists are then sorted with the frame sorter.
            Collection<String> asDockKeys = getDockingManager().getAllFrames();
            if (asDockKeys != null)  {
                Iterator<String> itr = asDockKeys.iterator();
                while (itr.hasNext())  {
                    String sKey = itr.next();
                    if (sKey != null && !sKey.isEmpty())  {
                        DockableFrame rFrame = (DockableFrame) getDockingManager().getFrame(sKey);
                        if (rFrame != null)  {
                            if (rFrame.getClass().getName().equals(CNestedLocalFrame.class.getName()) && rLocalFrames != null)
                                rLocalFrames.add(rFrame);
                            else if (rFrame.getClass().getName().equals(CNestedRemoteFrame.class.getName()) && rRemoteFrames != null)
                                rRemoteFrames.add(rFrame);
                        }
                    }
                }
            }
        }

        if (rLocalFrames != null)
            Collections.sort(rLocalFrames, m_DockFrameSorter);
        if (rRemoteFrames != null)
            Collections.sort(rRemoteFrames, m_DockFrameSorter);
    }
    
    public void LoadLockNavMenuItems(CRhinoSplitBtn rLockNavBtn)  {
        if (rLockNavBtn != null)  {
            Vector<DockableFrame> rFrames = new Vector<>();

            // A button on the local side lists the remote browsers and vice versa, with one lock
            // item per target in sorted order.
            if (rLockNavBtn.IsLocal())
                GetSortedFrames(null, rFrames);
            else
                GetSortedFrames(rFrames, null);

            if (rFrames.size() > 0)  {
                Iterator<DockableFrame> itr = rFrames.iterator();
                while (itr.hasNext())  {
                    DockableFrame rDockFrameTarget = itr.next();
                    if (rDockFrameTarget instanceof CNestedBrowserFrame)  {
                        JMenuItem cMenuItem = new CLockNavMenuItem(rLockNavBtn.GetDockFrameSource(), (CNestedBrowserFrame) rDockFrameTarget);
                        rLockNavBtn.add(cMenuItem);
                    }
                }
            }

        }
    }

    public void LoadLockNavMenuItems(JMenu rMenu, boolean bIsLocal, CNestedBrowserFrame rFrameSource)  {
        if (rMenu != null)  {
            Vector<DockableFrame> rFrames = new Vector<>();

            // Same as the button form, with the source frame given directly.
            if (bIsLocal)
                GetSortedFrames(null, rFrames);
            else
                GetSortedFrames(rFrames, null);

            if (rFrames.size() > 0)  {
                Iterator<DockableFrame> itr = rFrames.iterator();
                while (itr.hasNext())  {
                    DockableFrame rDockFrameTarget = itr.next();
                    if (rDockFrameTarget instanceof CNestedBrowserFrame)  {
                        JMenuItem cMenuItem = new CLockNavMenuItem(rFrameSource, (CNestedBrowserFrame) rDockFrameTarget);
                        rMenu.add(cMenuItem);
                    }
                }
            }

        }
    }

    public boolean IsEventSource(JPopupMenu rMenu, Object rSource)  {
        boolean bIsEventSource = false;

        // Searches the popup's items by identity, descending into submenus.
        for (int nIdx = 0; nIdx < rMenu.getComponentCount() && !bIsEventSource; nIdx++)  {
            Component rComp = rMenu.getComponent(nIdx);
            if (rComp != null)  {
                if (rComp == rSource)
                    bIsEventSource = true;
                else if (rComp instanceof JMenu)
                    bIsEventSource = IsEventSource((JMenu) rComp, rSource);
            }
        }

        return bIsEventSource;
    }

    public boolean IsEventSource(JMenu rMenu, Object rSource)  {
        boolean bIsEventSource = false;

        for (int nIdx = 0; nIdx < rMenu.getMenuComponentCount() && !bIsEventSource; nIdx++)  {
            Component rComp = rMenu.getMenuComponent(nIdx);
            if (rComp != null)  {
                if (rComp == rSource)
                    bIsEventSource = true;
                else if (rComp instanceof JMenu)
                    bIsEventSource = IsEventSource((JMenu) rComp, rSource);
            }
        }

        return bIsEventSource;
    }
    
    public boolean IsBusyWithChildFiles()  {
        return m_bBusyWithChildFiles;
    }
    
    public boolean IsBusy()  {
        return m_bBusy;
    }
    
    public void SendWantsHourglass(CRhinoEvent rEvent)  {
        // Broadcast to all bars, frames, the status bar and the sync-folders dialogs.
        RelayEventEx(rEvent);
    }
        
    @Override 
    public void setCursor(Cursor rCursor)  {
        super.setCursor(rCursor);
        // Every bar, frame, the status bar and the sync-folders dialogs receive 9639 with the new
        // cursor after the frame has set its own.
        CRhinoEvent     rEvent = new CRhinoEvent(this, 9639, rCursor);
        RelayEventEx(rEvent);
    }

    public void AddStartupLockKey(String sSource, String sTarget) {
        //Unidirectional: sSource will lock to sTarget
        if (sSource != null && sTarget != null)  {
            m_aLockKeys.put(sSource, sTarget);
            // The lock is made only once the target has also been recorded as a source. E.g.
            // adding Local_0 to Remote_1 does nothing yet; adding Remote_1 to Local_0 afterwards
            // posts a locked 9628 with source Remote_1 and target Local_0, which processEvent
            // later sends to both frames from the event queue.
            if (m_aLockKeys.containsKey(sTarget))  {
                CLockNavInfo rLockNavInfo = new CLockNavInfo();
                CNestedBrowserFrame rSourceFrame = (CNestedBrowserFrame) getDockingManager().getFrame(sSource);
                CNestedBrowserFrame rTargetFrame = (CNestedBrowserFrame) getDockingManager().getFrame(sTarget);
                if (rSourceFrame != null && rTargetFrame != null)  {
                    rLockNavInfo.SetDockFrameSource(rSourceFrame);
                    rLockNavInfo.SetDockFrameTarget(rTargetFrame, true);
                    rLockNavInfo.SetLocked(true);
                    CRhinoEvent rNewEvent = new CRhinoEvent(rSourceFrame, 9628, rLockNavInfo);
                    java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rNewEvent);
                }
            }
        }
    }
}
