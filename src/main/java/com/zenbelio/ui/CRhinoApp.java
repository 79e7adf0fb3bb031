package com.zenbelio.ui;

import com.zenbelio.archive.CRhinoArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CContainerAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.attrs.CStringURLAttr;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.files.CFile;
import com.zenbelio.files.cache.CRhinoFileInfoCache;
import com.zenbelio.images.CCachedImageIcon;
import com.zenbelio.images.CGraphicsUtilities;
import com.zenbelio.images.CJarImages;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAllowJSObjectMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CConnectionInfoMsg;
import com.zenbelio.messages.CDialogModalityMsg;
import com.zenbelio.messages.CDialogShowMsg;
import com.zenbelio.messages.CFetchBrowserInfoMsg;
import com.zenbelio.messages.CFetchCurWorkingDirMsg;
import com.zenbelio.messages.CHelpDocMsg;
import com.zenbelio.messages.CListing;
import com.zenbelio.messages.CLocalListing;
import com.zenbelio.messages.CNoopMsg;
import com.zenbelio.messages.CRemoteListing;
import com.zenbelio.messages.CRightClickMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CUpdateCenterPointMsg;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.net.HTTP.SU.CSUConnection;
import com.zenbelio.net.HTTP.SU.CSUURLFactory;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.controls.CLanguageComboBox;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Extends CWorkerThread, so the application is itself a message target with an archive and
 * attribute load and save, and implements IRhinoEventQueue; this instance is passed to the
 * CRhinoEventQueue created in the constructor. Static helpers reach the running application only
 * through GET_RHINO_APP, which looks up global attribute ID 1L.
 */
public abstract class CRhinoApp extends CWorkerThread implements IRhinoEventQueue {

    public static boolean DEBUG_ICED_TEA = DEBUG ? false : false;
    public static boolean DEBUG_ON_MESSAGES = DEBUG ? false : false;
    public static boolean DEBUG_SHOW_LOCALHOST_WARNING = DEBUG ? true : true;
    public static boolean DEBUG_PACE_IT_TO_CHECK_GUI = DEBUG ? false : false;
    public static boolean DEBUG_SHOW_EXTRA_XFER_COLS = DEBUG ? false : false;
    public static boolean DEBUG_BROWSER_URLS = DEBUG ? false : false;
    public static boolean DEBUG_CREATE_DEBUG_LOG = DEBUG ? false : false;

    public static boolean DEBUG_ASSERT_ON_NON_RHINO_EVENTS = DEBUG ? false : false;
    public static boolean DEBUG_TRANSFERS_IN_PROGRESS = DEBUG ? false : false;
    public static boolean DEBUG_LOG_RAW_ARGUMENTS = DEBUG ? false : false;

    /*
     * All startup args are constructed to include a key/value pair, separated by a comma.
     */
    public static final String STARTUP_PARAM_LOGIN = "-login";
    /**
     * Arguments that start with this key are skipped by DecodeArguments, so a password argument
     * reaches the parsers exactly as it was passed, without URL decoding.
     */
    public static final String STARTUP_PARAM_PASSWORD = "-pw";
    public static final String STARTUP_PARAM_HOST = "-hh";
    public static final String STARTUP_PARAM_PORT = "-sp";
    public static final String STARTUP_PARAM_HEADER_PORT = "-hp";
    public static final String STARTUP_PARAM_ENC_SESSION_ID = "-esi";
    public static final String STARTUP_PARAM_SESSION_ID = "-si";
    public static final String STARTUP_PARAM_LOGIN_ID = "-li";
    /**
     * -hl takes two values, language then country, as in -hl,fr,FR; any other number of parts
     * makes InitStartupLocale apply en and US instead.
     */
    public static final String STARTUP_PARAM_LOCALE_CODES = "-hl";
    public static final String STARTUP_PARAM_SUPPORT_URL = "-sl";
    public static final String STARTUP_PARAM_HEADER_URL = "-hu";
    /**
     * InitStartupHost treats only the value 1 as secure; -is,0 or any other number stores false.
     */
    public static final String STARTUP_PARAM_IS_SECURE = "-is";
    /**
     * For this key, -ila and -csea, InitStartupUser parses the value as an int and treats any
     * non-zero value as true, so -ccp,2 enables the flag just as -ccp,1 does.
     */
    public static final String STARTUP_PARAM_CAN_CHANGE_PWORD = "-ccp";
    public static final String STARTUP_PARAM_IS_LOCAL_ADMIN = "-ila";
    public static final String STARTUP_PARAM_USER_EMAIL_ADDRESS = "-uea";
    public static final String STARTUP_PARAM_USER_CAN_SET_EMAIL_ADDRESS = "-csea";

    /*
     * All startup debug args DO NOT contain a comma, thus, they are boolean.
     */
    public static final String STARTUP_PARAM_DEBUG_MEDIA = "-debugMedia";
    public static final String STARTUP_PARAM_DEBUG_STARTUP_PARAMS = "-logStartupParms";
    /**
     * The method and thread-life keys take effect only when DEBUG is also true; InitDebugFlags
     * combines the two.
     */
    public static final String STARTUP_PARAM_DEBUG_METHODS = "-logMethods";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIFE = "-logThreadLife";
    public static final String STARTUP_PARAM_DEBUG_THREAD_LIST = "-trackThreadList";
    public static final String STARTUP_PARAM_DEBUG_DLG_LIST = "-trackDialogList";
    public static final String STARTUP_PARAM_DEBUG_LOG_LEVEL = "-debugLogLevel";

    public static final int INITIAL_FRAME_WIDTH = 800;
    public static final int INITIAL_FRAME_HEIGHT = 600;

    /**
     * LoadBuildDate looks for the first line containing this key and splits the text after it on
     * BUILD_DATE_TOKEN into six date and time fields.
     */
    protected static final String BUILD_DATE_KEY = "IDS_BUILD_DATE=";
    protected static final String BUILD_DATE_TOKEN = ",";
    /**
     * Resource prefix inside the jar; LoadBuildDate reads BuildDate.txt from here, and
     * GetJarPathToBinDir exposes the same value.
     */
    public static final String JAR_PATH_TO_BIN_DIR = "/bin/";
    public static final String FILE_EXT_ARCHIVE = ".properties";// NOTE: the period is important!

    /**
     * The noop timer first fires 50,000 ms after InitNoopTimer, then every 55,000 ms, because the
     * period adds 5,000 ms to the initial delay.
     */
    public static final int TIMER_INITIAL_DELAY_NOOP = 50 * 1000;       // 50 seconds
    public static final int TIMER_DELAY_NOOP = TIMER_INITIAL_DELAY_NOOP + (5 * 1000); // 50 seconds + 5 seconds

    /**
     * Wait in milliseconds that the one-argument KillThread gives a thread to die after its quit
     * message is posted.
     */
    private static final int KILL_THREAD_TIMEOUT = 5 * 1000;     // 5 seconds

    /**
     * Thumbnail directories hang off the storage root as <root>/Thumbs/Local/ and
     * <root>/Thumbs/Remote/, and DestroyRootThumbCache deletes the Thumbs directory on exit.
     */
    public static final String THUMB_CACHE_ROOT_DIR = "Thumbs";
    public static final String THUMB_CACHE_ROOT_DIR_LOCAL = "Local";
    public static final String THUMB_CACHE_ROOT_DIR_REMOTE = "Remote";

    /**
     * Base name of the string table that InitStrings loads and RemoveStrings unloads for a
     * language and country pair.
     */
    private static final String PATH_TO_RHINO_STRINGS = "com/zenbelio/strings/Strings";

    private String m_sAppName;
    /**
     * Version parts A.B.C.D, filled by the subclass's InitVersionNumbers through the setters and
     * formatted by GetAppNameVersion.
     */
    private int m_nVersionMajor1;
    private int m_nVersionMajor2;
    private int m_nVersionMinor1;
    private int m_nVersionMinor2;
    /**
     * Holds the caller's array; DecodeArguments rewrites its elements in place, so GetArguments
     * returns the URL-decoded values.
     */
    private String[] m_asArguments;
    /**
     * Null until a subclass calls InitMainWnd; GetMainWnd and OnMessage check for null, so
     * messages handled before then skip the main window.
     */
    protected CContainerAttr m_MainWndAttr;
    /**
     * Static, so every instance shares it; it is created only when DEBUG_CREATE_DEBUG_LOG is set,
     * and the Debug_ methods fall back to the global logger while it is null.
     */
    private static CDebugLog m_DebugLog;
    /**
     * Connection and user state parsed from the startup arguments; OnRecvNoop's loopback fallback
     * can rewrite its host, and most getters return defaults while it is null.
     */
    protected CConnectionAttrs m_ConnectionInfo;
    /**
     * Built once in the constructor from the startup security flag, host, header port and encoded
     * session ID; ShowHelpDoc needs it to build help URLs.
     */
    private CSUURLFactory m_URLFactory;
    /**
     * Stays null when BuildDate.txt has no line with BUILD_DATE_KEY or its value is not exactly
     * six comma-separated fields.
     */
    private Date m_dtBuildDate;
    private CLookAndFeel m_LookAndFeel;
    /**
     * Created in the constructor before Start is called, and destroyed and cleared in OnDestroy.
     */
    private CRhinoEventQueue m_EventQueue;
    private CActionFactory m_ActionFactory;
    /**
     * Null when the file types storage path is not valid; GetIcon16 and GetIcon32 then return null
     * and GetType returns an empty string.
     */
    private CRhinoFileInfoCache m_FileInfoCache;
    /**
     * Starts false and changes only when the reply to a communication-check noop arrives in
     * OnRecvNoop.
     */
    private boolean m_bHasServerCommunication = false;
    /**
     * Created at most once by InitNoopTimer; the Timer is a daemon, so it does not keep the JVM
     * alive.
     */
    private Timer m_NoopTimer;
    /**
     * Worker that receives every noop through PostNoop and is handed to each cached image for
     * fetching; OnDestroy kills it.
     */
    private CWorkerThread m_tGeneralThread;
    /**
     * Passed into every noop message, and loaded and saved with the other application attributes.
     */
    private CBoolAttr m_bConfirmErrorNoop;
    private CBoolAttr m_bConfirmErrorOnCloseNoop;

    /**
     * Persistent transfer and display options; each one created in InitApplicationAttrs must also
     * be listed in both LoadApplicationAttrs and SaveApplicationAttrs to keep its value across
     * runs.
     */
    private CIntAttr m_nNumOfTransferThreads;
    private CIntAttr m_nWatchdogExpiration;
    private CBoolAttr m_bColorRows;
    private CColorAttr m_clrEvenRows;
    private CColorAttr m_clrOddRows;
    private CBoolAttr m_bShowDST;
    private CBoolAttr m_bUseDateFormatString;
    private CStringAttr m_sDateFormatString;
    
    private CBoolAttr m_bAutoExpandNewTransfers;
    private CBoolAttr m_bAutoStartNewTransfers;
    private CBoolAttr m_bAutoRemoveCompletedTransfers;
    private CBoolAttr m_bAutoResumeTransfers;
    private CBoolAttr m_bConfirmUploadFileOverwrites;
    private CBoolAttr m_bConfirmDownloadFileOverwrites;
    private CBoolAttr m_bConfirmUploadFolderOverwrites;
    private CBoolAttr m_bConfirmDownloadFolderOverwrites;
    private CBoolAttr m_bConfirmFileDeletes;
    private CBoolAttr m_bConfirmFolderDeletes;
    private CBoolAttr m_bConfirmMultiDeletes;
    private CBoolAttr m_bConfirmLogoutDlg;
    private CBoolAttr m_bConfirmTransferRelistDlg;
    private CBoolAttr m_bConfirmCancelCloseDlg;
    private CIntAttr m_nOptionUploadFileOverwrites;
    private CIntAttr m_nOptionDownloadFileOverwrites;
    private CIntAttr m_nOptionUploadFolderOverwrites;
    private CIntAttr m_nOptionDownloadFolderOverwrites;
    private CIntAttr m_nAutoResumeSecondInterval;
    private CIntAttr m_nAutoResumeMinuteMax;
   
    private Container m_rCurrentDialog = null;// the dialog that is visible on the application
    /**
     * First-in, first-out queue of dialogs waiting to be shown: OnProcessDlgQueue shows index 0
     * and removes it once it returns, and OnMessage forwards every message to each queued dialog
     * and file chooser.
     */
    private Vector<CDialogShowMsg> m_vectDialogShowMsgs;
    /**
     * Set after each dialog finishes showing, to that dialog's container.
     */
    private Container m_rPrevDialog;
    private boolean m_bShowingOpaqueLayer = false;// only used for modal dialogs
    /**
     * Center reported by the last 3530 message; GetCenterPoint prefers a live value measured from
     * the main window and writes it into this same object when one exists.
     */
    private Point m_ptCenterPoint = null;
    /**
     * Image icons keyed by file name, filled by InitImageCache; CleanImageCacheDir keeps only
     * files in the images directory whose names are keys here.
     */
    private HashMap<String, CCachedImageIcon> m_aCachedImages;
    private CJarImages m_JarImages;
    /**
     * Together with the next flag, bounds OnRecvNoop's loopback fallback: starting from localhost
     * the check is retried at most twice, and starting from either loopback address at most once,
     * before the error is reported.
     */
    private boolean m_bTriedIPv6Loopback = false;
    private boolean m_bTryingIPv6Loopback = false;
    /**
     * Raised and lowered by the 8005 and 8006 messages; AreTransfersInProgress reports whether it
     * is above zero.
     */
    private int m_nTransfersInProgressCounter = 0;

    /**
     * Passes false to the worker thread base and does all setup in _CRhinoApp; that setup calls
     * overridable methods, so subclass overrides run while the subclass's own fields still hold
     * Java defaults.
     */
    public CRhinoApp(long lStaticUniqueID, String sAppName, String[] asArguments) {
        super(lStaticUniqueID, false);

        _CRhinoApp(sAppName, asArguments);
    }

    /**
     * Order matters here: versions must exist before the user agent is built, connection info
     * before the argument parsers write into it, locale codes before the string table, the general
     * thread and host before the image cache, the login ID before the archive path, and the
     * archive before the attributes.
     */
    private void _CRhinoApp(String sAppName, String[] asArguments) {
        SetHasCommunication(false);

        m_sAppName = sAppName;
        m_asArguments = asArguments;

        // Reads the debug flags from the raw arguments, before DecodeArguments rewrites them.
        InitDebugFlags(asArguments);

        // Version numbers must be set before InitStartupHost, which builds the initial user agent
        // from GetAppNameVersion.
        InitVersionNumbers();

        InitLoadingScreen();
        // The loading screen hooks are empty in this class; the progress values 10 through 70 only
        // matter to an override.
        SendLoadScreenEvent(10, CString.LoadString("IDS_LOADING_SCREEN_1"));

        m_EventQueue = new CRhinoEventQueue(this);

        Start();

        if (DEBUG_CREATE_DEBUG_LOG) {
            m_DebugLog = CreateDebugLog();
            CDebugLog.INFO("Created debug log.");
        }

        // Must exist before DecodeArguments, InitStartupHost and InitStartupLocale, which write
        // into it without null checks.
        m_ConnectionInfo = new CConnectionAttrs();

        DecodeArguments(asArguments);
        InitStartupHost(asArguments);
        InitStartupLocale(asArguments);

        LoadBuildDate();

        if (CString.DEBUG_STRING_TABLES) {
            StartSpeedTest();
        }

        SendLoadScreenEvent(30, CString.LoadString("IDS_LOADING_SCREEN_3"));
        // Loads the string table for whatever language and country codes the connection info holds
        // after InitStartupLocale.
        InitStrings(GetLanguageCode(), GetCountryCode());

        if (CString.DEBUG_STRING_TABLES) {
            StopSpeedTest("Strings");
        }

        SendLoadScreenEvent(40, CString.LoadString("IDS_LOADING_SCREEN_4"));

        // The general thread has to exist before InitImageCache, which hands it to every cached
        // image it registers.
        InitGeneralThread();
        SendLoadScreenEvent(50, CString.LoadString("IDS_LOADING_SCREEN_5"));

        // Goes through GetLocalStoragePathFileTypes, which builds <root>/File Types/ and may run
        // the one-time file types upgrade.
        m_FileInfoCache = CreateFileInfoCache();
        SendLoadScreenEvent(60, CString.LoadString("IDS_LOADING_SCREEN_7"));

        // The look and feel is created before InitAttrs, whose odd-row colour default reads the
        // table background from UIManager.
        m_LookAndFeel = CreateLookAndFeel();
        InitImageCache();
        m_JarImages = CreateJarImages();

        // Login and user flags are read late but still before InitArchive, whose per-user file
        // path includes the login ID.
        InitStartupUser(asArguments);

        CConnectionAttrs rConnAttrs = GetConnectionAttrs();
        // The URL factory is built only when connection info exists; otherwise GetURLFactory stays
        // null and ShowHelpDoc does nothing.
        if (null != rConnAttrs) {
            InitURLFactory(rConnAttrs.IsSecure(), rConnAttrs.GetHost(), rConnAttrs.GetHeaderPort(),
                    rConnAttrs.GetEncSessionID());
        }

        // OnMessage and OnAddToDlgQueue skip queue work while this is still null.
        m_vectDialogShowMsgs = new Vector<CDialogShowMsg>();

        /*
         * NOTE: the look and feel is created before the app archive is created.
         */
        SendLoadScreenEvent(70, CString.LoadString("IDS_LOADING_SCREEN_6"));
        // When GetAppArchiveFilePath yields no valid path, CreateArchive returns null, and the
        // attribute load and save methods in this class skip their work.
        InitArchive();

        InitAttrs();
    }

    protected void InitDebugFlags(String[] asArguments) {
        // CAttr reads its own debug and future-feature flags from the same raw arguments.
        CAttr.InitDebugFlag(asArguments);
        CAttr.InitFutureFeatureFlag(asArguments);

        /*
         * initialize a static flag so that we don't have to constantly call GetStartupArgument().
         */
        CWorkerThread.DEBUG_LOG_METHODS = CAttr.HasStartupKey(asArguments, STARTUP_PARAM_DEBUG_METHODS) && DEBUG ? true
                : false;
        // Precedence makes this (key present && DEBUG) ? true : false, so without DEBUG the
        // -logThreadLife key is ignored, and the same holds for -logMethods above.
        CWorkerThread.DEBUG_LOG_THREAD_LIFE = CAttr.HasStartupKey(asArguments, STARTUP_PARAM_DEBUG_THREAD_LIFE) && DEBUG ? true
                : false;
    }

    /**
     * The constructor does not call this. It creates the actions before the main window attribute,
     * then queues create, load session, update UI and initial update as AWT events, which are
     * handled in that order when the queue dispatches them; CheckCommunication then sends a
     * communication-check noop to the general thread.
     */
    protected void InitMainWnd() {
        // create the global list of UI actions
        m_ActionFactory = CreateActionFactory();

        // create the frame
        m_MainWndAttr = CreateMainWndAttr();

        PostOnCreate();
        PostOnLoadSession();
        PostUpdateUI();
        PostOnInitialUpdate();

        CheckCommunication();
    }

    /**
     * Maps message IDs to their constant names for logging. Any ID without a case, including IDs
     * that OnMessage handles such as 5014, 7000 and 8005, returns Unknown.
     */
    public static String RhinoConstToString(int nID) {
        String sRet = "Unknown";

        switch (nID) {
            case 2015:
                sRet = "ON_MSG_EXIT";
            break;

            case 2024:
                sRet = "ON_MSG_OPTIONS";
            break;

            case 2141:
                sRet = "ON_MSG_HELP_TOPICS";
            break;

            case 2142:
                sRet = "ON_MSG_HELP_OVERVIEW";
            break;

            case 2143:
                sRet = "ON_MSG_SUPPORT";
            break;

            case 2144:
                sRet = "ON_MSG_ABOUT";
            break;

            case 3000:
                sRet = "ON_MSG_QUIT";
            break;

            case 3001:
                sRet = "ON_MSG_THREAD_STATUS_STARTED";
            break;

            case 3002:
                sRet = "ON_MSG_THREAD_STATUS_WAITING";
            break;

            case 3003:
                sRet = "ON_MSG_THREAD_STATUS_RUNNING";
            break;

            case 3004:
                sRet = "ON_MSG_THREAD_STATUS_DEAD";
            break;

            case 3005:
                sRet = "ON_MSG_FILE";
            break;

            case 3006:
                sRet = "ON_MSG_SHUTDOWN";
            break;

            case 3010:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE_DEFAULT";
            break;

            case 3100:
                sRet = "ON_MSG_EDIT";
            break;

            case 3101:
                sRet = "ON_MSG_SELECT_ALL";
            break;

            case 3102:
                sRet = "ON_MSG_INVERT_SELECTION";
            break;

            case 3104:
                sRet = "ON_MSG_UPDATE_UI";
            break;

            case 3200:
                sRet = "ON_MSG_VIEW";
            break;

            case 3201:
                sRet = "ON_MSG_THEME";
            break;

            case 3202:
                sRet = "ON_MSG_LNF_METAL";
            break;

            case 3203:
                sRet = "ON_MSG_LNF_NIMBUS";
            break;

            case 3204:
                sRet = "ON_MSG_LNF_ECLIPSE3X";
            break;

            case 3205:
                sRet = "ON_MSG_LNF_ECLIPSE";
            break;

            case 3206:
                sRet = "ON_MSG_LNF_WINDOWS";
            break;

            case 3207:
                sRet = "ON_MSG_LNF_WINDOWS_DEFAULT";
            break;

            case 3208:
                sRet = "ON_MSG_LNF_WINDOWS_VSNET";
            break;

            case 3209:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE";
            break;

            case 3211:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE_GRAY";
            break;

            case 3212:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE_HOMESTEAD";
            break;

            case 3213:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE_METALLIC";
            break;

            case 3215:
                sRet = "ON_MSG_LNF_WINDOWS_OFFICE_BLUE";
            break;

            case 3217:
                sRet = "ON_MSG_LNF_XERTO";
            break;

            case 3218:
                sRet = "ON_MSG_LNF_NIX_GTK_PLUS";
            break;

            case 3219:
                sRet = "ON_MSG_LNF_MAC_AQUA";
            break;

            case 3230:
                sRet = "ON_MSG_TOOLBARS";
            break;

            case 3231:
                sRet = "ON_MSG_TOGGLE_TOOLBAR";
            break;

            case 3232:
                sRet = "ON_MSG_TOGGLE_MAIN_TOOLBAR";
            break;

            case 3233:
                sRet = "ON_MSG_PANES";
            break;

            case 3234:
                sRet = "ON_MSG_TOGGLE_FRAME";
            break;

            case 3243:
                sRet = "ON_MSG_VIEWS";
            break;

            case 3244:
                sRet = "ON_MSG_VIEW_LARGE_ICONS";
            break;

            case 3245:
                sRet = "ON_MSG_VIEW_SMALL_ICONS";
            break;

            case 3246:
                sRet = "ON_MSG_VIEW_LIST";
            break;

            case 3247:
                sRet = "ON_MSG_VIEW_DETAILS";
            break;

            case 3248:
                sRet = "ON_MSG_VIEW_THUMBS";
            break;

            case 3249:
                sRet = "ON_MSG_VIEW_THUMBS_75x75";
            break;

            case 3250:
                sRet = "ON_MSG_VIEW_THUMBS_100x100";
            break;

            case 3251:
                sRet = "ON_MSG_VIEW_THUMBS_150x150";
            break;

            case 3252:
                sRet = "ON_MSG_VIEW_THUMBS_200x200";
            break;

            case 3253:
                sRet = "ON_MSG_VIEW_THUMBS_250x250";
            break;

            case 3300:
                sRet = "ON_MSG_WINDOWS";
            break;

            case 3301:
                sRet = "ON_MSG_FRAME_CLOSE";
            break;

            case 3302:
                sRet = "ON_MSG_FRAME_FLOATING";
            break;

            case 3303:
                sRet = "ON_MSG_FRAME_AUTO_HIDE";
            break;

            case 3304:
                sRet = "ON_MSG_FRAME_AUTO_HIDE_HIDE";
            break;

            case 3305:
                sRet = "ON_MSG_FRAME_AUTO_HIDE_SHOW";
            break;

            case 3306:
                sRet = "ON_MSG_FRAME_DOCKABLE";
            break;

            case 3307:
                sRet = "ON_MSG_FRAME_AUTO_HIDE_ALL";
            break;

            case 3308:
                sRet = "ON_MSG_FRAME_CLOSE_ALL";
            break;

            case 3309:
                sRet = "ON_MSG_FRAME_RESET_LAYOUT";
            break;

            case 3310:
                sRet = "ON_MSG_FRAME_ACTIVATE";
            break;

            case 3311:
                sRet = "ON_MSG_ACTIVATE_TRANSFER_FRAME";
            break;

            case 3312:
                sRet = "ON_MSG_SHOW_WINDOWS_DLG";
            break;

            case 3400:
                sRet = "ON_MSG_HELP";
            break;

            case 3403:
                sRet = "ON_MSG_KNOWLEDGE_BASE";
            break;

            case 3499:
                sRet = "ON_MSG_CUSTOMIZE";
            break;

            case 3500:
                sRet = "ON_MSG_TRANSFER_SHOW_IN_FOLDER";
            break;

            case 3501:
                sRet = "ON_MSG_TRANSFER_OPEN_FILE";
            break;

            case 3502:
                sRet = "ON_MSG_TRANSFER_STOP_AT_NEXT_FILE";
            break;

            case 3503:
                sRet = "ON_MSG_TRANSFER_SKIP_FILE";
            break;

            case 3504:
                sRet = "ON_MSG_TRANSFER_PAUSE";
            break;

            case 3505:
                sRet = "ON_MSG_TRANSFER_RESUME";
            break;

            case 3506:
                sRet = "ON_MSG_TRANSFER_START";
            break;

            case 3507:
                sRet = "ON_MSG_TRANSFER_RESTART";
            break;

            case 3508:
                sRet = "ON_MSG_TRANSFER_CANCEL";
            break;

            case 3509:
                sRet = "ON_MSG_TRANSFER_REMOVE";
            break;

            case 3511:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_COMPLETED";
            break;

            case 3512:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_CANCELLED";
            break;

            case 3513:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_SKIPPED";
            break;

            case 3514:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_PAUSED";
            break;

            case 3515:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_WAITING";
            break;

            case 3516:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL_STOPPED";
            break;

            case 3517:
                sRet = "ON_MSG_TRANSFER_REMOVE_ALL";
            break;

            case 3518:
                sRet = "ON_MSG_RESET_TOOLBAR";
            break;

            case 3523:
                sRet = "ON_MSG_UPDATE_VIEWPORT_COLOR";
            break;

            case 3530:
                sRet = "ON_MSG_UPDATE_CENTER_POINT";
            break;

            case 4000:
                sRet = "ON_MSG_SET_STATUS_TXT";
            break;

            case 4004:
                sRet = "ON_MSG_LOAD_ATTRS";
            break;

            case 4005:
                sRet = "ON_MSG_SAVE_ATTRS";
            break;

            case 4020:
                sRet = "ON_MSG_CREATE";
            break;

            case 4021:
                sRet = "ON_MSG_DESTORY";
            break;

            case 4022:
                sRet = "ON_MSG_INITIAL_UPDATE";
            break;

            case 4023:
                sRet = "ON_MSG_UPDATE_DYNAMIC_BTNS";
            break;

            case 4024:
                sRet = "ON_MSG_UPDATE_TRANSFER_BTNS";
            break;

            case 4050:
                sRet = "ON_MSG_DOCK_FRAME_ADDED";
            break;

            case 4051:
                sRet = "ON_MSG_DOCK_FRAME_REMOVED";
            break;

            case 4052:
                sRet = "ON_MSG_DOCK_FRAME_ACTIVATED";
            break;

            case 4053:
                sRet = "ON_MSG_DOCK_FRAME_DEACTIVATED";
            break;

            case 4054:
                sRet = "ON_MSG_DOCK_BAR_ADDED";
            break;

            case 4055:
                sRet = "ON_MSG_DOCK_BAR_REMOVED";
            break;

            case 4060:
                sRet = "ON_MSG_ADD_TOGGLE_DOCK_BAR_ITEMS_TO_POPUP";
            break;

            case 4070:
                sRet = "ON_MSG_REMOVED_MODEL_ITEM";
            break;

            case 4200:
                sRet = "ON_MSG_RECV_STARTED";
            break;

            case 4201:
                sRet = "ON_MSG_RECV_ERROR";
            break;

            case 4202:
                sRet = "ON_MSG_RECV_CONFIRM";
            break;

            case 4203:
                sRet = "ON_MSG_RECV_DONE";
            break;

            case 4204:
                sRet = "ON_MSG_RECV_UNKNOWN";
            break;

            case 4210:
                sRet = "ON_MSG_SEND_LIST";
            break;

            case 4211:
                sRet = "ON_MSG_RECV_LIST_PARENT";
            break;

            case 4212:
                sRet = "ON_MSG_RECV_LIST_CHILD";
            break;

            case 4220:
                sRet = "ON_MSG_SEND_NOOP";
            break;

            case 4221:
                sRet = "ON_MSG_SEND_MKDIR";
            break;

            case 4222:
                sRet = "ON_MSG_SEND_RENAME";
            break;

            case 4223:
                sRet = "ON_MSG_SEND_DELETE";
            break;

            case 4224:
                sRet = "ON_MSG_RECV_DELETE";
            break;

            case 4225:
                sRet = "ON_MSG_SEND_UPLOAD";
            break;

            case 4226:
                sRet = "ON_MSG_RECV_UPLOAD";
            break;

            case 4227:
                sRet = "ON_MSG_SEND_DOWNLOAD";
            break;

            case 4228:
                sRet = "ON_MSG_RECV_DOWNLOAD";
            break;

            case 4234:
                sRet = "ON_MSG_SEND_CACHE_IMAGE";
            break;

            case 4235:
                sRet = "ON_MSG_RECV_CACHE_IMAGE";
            break;

            case 4244:
                sRet = "ON_MSG_RETRY_NOOP";
            break;

            case 4260:
                sRet = "ON_MSG_RECV_NOOP";
            break;

            case 4263:
                sRet = "ON_MSG_RECV_UPLOADING";
            break;

            case 4264:
                sRet = "ON_MSG_RECV_DOWNLOADING";
            break;

            case 4265:
                sRet = "ON_MSG_RECV_DELETING";
            break;

            case 4266:
                sRet = "ON_MSG_RECV_TRANSFER_STATS";
            break;

            case 4268:
                sRet = "ON_MSG_RECV_TRANSFER_LISTED_SOURCE";
            break;

            case 4269:
                sRet = "ON_MSG_RECV_TRANSFERRED_TARGET_DIR";
            break;

            case 4270:
                sRet = "ON_MSG_RECV_TRANSFER_RETARGETED";
            break;

            case 4300:
                sRet = "ON_MSG_THREAD_IS_PROCESSING";
            break;

            case 5000:
                sRet = "ON_MSG_UPDATE_CONNECTION_INFO";
            break;

            case 5001:
                sRet = "ON_MSG_UPDATE_LOCALE";
            break;

            case 5002:
                sRet = "ON_MSG_DOWNLOAD_ITEMS";
            break;

            case 5003:
                sRet = "ON_MSG_UPLOAD_ITEMS";
            break;

            case 5004:
                sRet = "ON_MSG_DELETE_ITEMS";
            break;

            case 5005:
                sRet = "ON_MSG_SHOW_CONNECTION_INFO";
            break;

            case 5006:
                sRet = "ON_MSG_SHOW_LOCALE";
            break;

            case 5015:
                sRet = "ON_MSG_DIALOG_ADD_TO_QUEUE";
            break;

            case 5016:
                sRet = "ON_MSG_DIALOG_SHOW";
            break;

            case 5017:
                sRet = "ON_MSG_RIGHT_CLICK";
            break;

        }

        return sRet;
    }

    /**
     * Hook for subclasses to add their own attributes; calling super matters, because the load and
     * save methods dereference the application attributes without null checks.
     */
    protected void InitAttrs() {
        InitApplicationAttrs();
    }

    /**
     * Creates every application attribute with two equal initial values and, for persisted ones,
     * the archive key name; seven of them come from Create* hooks so a subclass can change their
     * defaults.
     */
    protected void InitApplicationAttrs() {
        m_bConfirmErrorNoop = new CBoolAttr(true, true, "ConfirmErrorNoop");
        m_bConfirmErrorOnCloseNoop = new CBoolAttr(true, true, "ConfirmErrorOnCloseNoop");

        // The default of four threads lies inside the 1 to 10 range that
        // GetNumOfTransferThreadsMin and GetNumOfTransferThreadsMax give the spinner.
        m_nNumOfTransferThreads = new CIntAttr(4, 4, "TransferNumOfThreads");
        // In seconds; the connections take it in milliseconds through GetWatchdogExpiration.
        m_nWatchdogExpiration = new CIntAttr(180, 180, "TransferWatchdogExpiration");
        m_bColorRows = new CBoolAttr(false, false, "TransferRowColorOn");
        
        // Read from the look and feel installed at this point, so the odd-row default follows the
        // active theme's table background.
        Color clrTemp = UIManager.getColor("Table.background");
        m_clrOddRows = new CColorAttr(clrTemp, clrTemp, "TransferRowColorOdd");
        
        // Even rows default to a fixed light grey, whatever the theme.
        clrTemp = Color.decode("#eeeeee");
        m_clrEvenRows = new CColorAttr(clrTemp, clrTemp, "TransferRowColorEven");
        
        m_bAutoExpandNewTransfers = new CBoolAttr(true, true, "AutoExpandNewTransfers");
        m_bAutoStartNewTransfers = new CBoolAttr(true, true, "AutoStartNewTransfers");
        
        m_bAutoRemoveCompletedTransfers = CreateAttrAutoRemoveCompletedTransfer();
        
        m_bAutoResumeTransfers = CreateAttrAutoResumeTransfers();
        
        m_bConfirmUploadFileOverwrites = CreateAttrConfirmUploadFileOverwrites();
        
        m_bConfirmDownloadFileOverwrites = CreateAttrConfirmDownloadFileOverwrites();
        m_bConfirmUploadFolderOverwrites = new CBoolAttr(true, true, "ConfirmUploadFolderOverwrites");
        m_bConfirmDownloadFolderOverwrites = new CBoolAttr(true, true, "ConfirmDownloadFolderOverwrites");
        m_bConfirmFileDeletes = CreateAttrConfirmFileDeletes();
        
        m_bConfirmFolderDeletes = CreateAttrConfirmFolderDeletes();
        m_bConfirmMultiDeletes = new CBoolAttr(true, true, "ConfirmMultiDeletes");
        
        m_bConfirmLogoutDlg = CreateAttrConfirmLogoutDlg();
        
        m_bConfirmTransferRelistDlg = new CBoolAttr(true, true, "ConfirmTransferRelist");
        // Has no archive key and is in neither the load list nor the save list, so its value lasts
        // only for the current session.
        m_bConfirmCancelCloseDlg = new CBoolAttr(true, true);
        m_nOptionUploadFileOverwrites = new CIntAttr(0, 0, "OptionUploadFileOverwrites");
        m_nOptionDownloadFileOverwrites = new CIntAttr(0, 0, "OptionDownloadFileOverwrites");
        m_nOptionUploadFolderOverwrites = new CIntAttr(0, 0, "OptionUploadFolderOverwrites");
        m_nOptionDownloadFolderOverwrites = new CIntAttr(0, 0, "OptionDownloadFolderOverwrites");
        
        boolean bDefault = CFile.GetDefaultShowDST();
        m_bShowDST = new CBoolAttr(bDefault, bDefault, "ShowDST");
        
        m_bUseDateFormatString = new CBoolAttr(false, false, "UseDateFormatString");
        
        String sDefault = CFile.GetDefaultDatePattern();
        m_sDateFormatString = new CStringAttr(sDefault, sDefault, "DateFormatString");
        
        m_nAutoResumeSecondInterval = new CIntAttr(20, 20,"AutoResumeSecondInterval");
        m_nAutoResumeMinuteMax = new CIntAttr(5, 5,"AutoResumeMinuteMax");
    }

    /**
     * Created through the overridable CreateWorkerThread, so a subclass can supply its own worker
     * type.
     */
    private void InitGeneralThread() {
        m_tGeneralThread = CreateWorkerThread();
    }

    protected CWorkerThread CreateWorkerThread() {
        return new CWorkerThread(true);
    }

    /**
     * Finds the application in the global attribute table under ID 1L and returns it only if that
     * entry is a CRhinoApp. Otherwise it returns null and prints a note in DEBUG builds, which is
     * why every static helper here checks for null first.
     */
    public static CRhinoApp GET_RHINO_APP() {
        CRhinoApp rApp = null;
        CAttr rAttr = FindGlobalAttr(1L);

        if (rAttr instanceof CRhinoApp) {
            rApp = (CRhinoApp) rAttr;
        }

        if (null == rApp) {
            assert (null == rApp);

            if (DEBUG) {
                System.out.println("CRhinoApp.GET_APP is null");
            }
        }

        return rApp;
    }

    protected abstract CDebugLog CreateDebugLog();

    public abstract void LayoutThemeMenu(JMenu rMenu);

    public abstract CSUURLFactory CreateURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID);

    public abstract CSUConnection CreateSUConnection(String sHost, CConnectionAttrs rConnAttrs, int nPort);

    protected void InitStrings(String sLanguageCode, String sCountryCode) {
        CString.InitStringTable(PATH_TO_RHINO_STRINGS, sLanguageCode, sCountryCode);
    }

    protected CJarImages CreateJarImages() {
        return new CJarImages();
    }

    /**
     * Null when connection info has not been created; otherwise whatever locale it holds.
     */
    public final Locale GetUserLocale() {
        Locale rLocale = null;
        if (null != m_ConnectionInfo) {
            rLocale = m_ConnectionInfo.GetLocale();
        }

        return rLocale;
    }

    /**
     * Falls back to en (Locale.ENGLISH) only when there is no connection info; otherwise returns
     * the code stored there as is.
     */
    public final String GetLanguageCode() {
        String sLangCode = Locale.ENGLISH.getLanguage();
        if (null != m_ConnectionInfo) {
            sLangCode = m_ConnectionInfo.GetLanguageCode();
        }
        return sLangCode;
    }

    public final String GetCountryCode() {
        String sCountryCode = Locale.US.getCountry();
        if (null != m_ConnectionInfo) {
            sCountryCode = m_ConnectionInfo.GetCountryCode();
        }

        return sCountryCode;
    }

    public final String GetAppName() {
        return m_sAppName;
    }

    public final String[] GetArguments() {
        return m_asArguments;
    }

    /**
     * URL-decodes each argument in place in the caller's array, skipping nulls and any argument
     * that starts with -pw; a null decode result leaves the original text. Runs before the startup
     * parsers, so they all see decoded values, and the constructor ignores the return value
     * because the array itself changes.
     */
    private String[] DecodeArguments(String[] asArguments) {
        if (DEBUG_LOG_RAW_ARGUMENTS) {
            CDebugLog.INFO("RAW Program Arguments...");
        }

        if (null != asArguments) {
            for (int nIdx = 0; nIdx < asArguments.length; nIdx++) {
                String sArgument = asArguments[nIdx];
                if ((null != sArgument) && (!sArgument.startsWith(STARTUP_PARAM_PASSWORD))) {
                    String sDecoded = CStringURLAttr.URLDecode(sArgument);

                    if (DEBUG_LOG_RAW_ARGUMENTS) {
                        CDebugLog.INFO(String.format("Argument:  %s | URLDecoded:  %s\r\n", sArgument, sDecoded));
                    }

                    if (null != sDecoded) {
                        asArguments[nIdx] = sDecoded;
                    }
                }
            }
        }

        if (DEBUG_LOG_RAW_ARGUMENTS) {
            CDebugLog.INFO("...RAW Program Arguments");
        }

        return asArguments;
    }

    /**
     * Each key is looked up as a single argument of the form key,value and split on commas, and
     * only a two-part result is used. For example, -hh,myhost sets the host to myhost, while a
     * value containing a comma splits into three parts and is ignored, with an assert only in
     * DEBUG builds. A missing key leaves the connection info unchanged.
     */
    private void InitStartupHost(String[] asArguments) {
        String sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_HOST);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetHost(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_PORT);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetServerPort(CIntAttr.ConvertToInt(asSplit[1]));
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_HEADER_PORT);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetHeaderPort(CIntAttr.ConvertToInt(asSplit[1]));
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_IS_SECURE);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                boolean bIsSecure = false;

                // Only exactly 1 means secure, and the result is stored either way, so -is,0
                // explicitly clears the flag.
                int nSecure = CIntAttr.ConvertToInt(asSplit[1]);
                if (1 == nSecure) {
                    bIsSecure = true;
                }

                m_ConnectionInfo.SetIsSecure(bIsSecure);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_ENC_SESSION_ID);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetEncSessionID(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_SESSION_ID);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetSessionID(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        // Initialize our first user agent from the app name and version.
        m_ConnectionInfo.SetUserAgent(GetAppNameVersion());

        // The support link comes from -sl; without it, the support message shows a message box
        // instead of opening a browser.
        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_SUPPORT_URL);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetSupportLink(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }
    }

    /**
     * Unlike the other keys, -hl expects three parts, and any other count still stores en and US
     * rather than leaving the codes alone: -hl,de,DE sets de and DE, while -hl,de sets en and US.
     */
    private void InitStartupLocale(String[] asArguments) {
        String sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_LOCALE_CODES);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String sLanguageCode = "en";
            String sCountryCode = "US";

            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (3 == asSplit.length)) {
                sLanguageCode = asSplit[1];
                sCountryCode = asSplit[2];
            }

            m_ConnectionInfo.SetLocaleCodes(sLanguageCode, sCountryCode);
        }
    }

    /**
     * Protected so that subclasses can read further user arguments; it runs after the image cache
     * is set up but before the archive, whose file path is built from the login ID.
     */
    protected void InitStartupUser(String[] asArguments) {
        String sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_LOGIN_ID);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetLoginID(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_CAN_CHANGE_PWORD);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value, and
                // nothing here catches it, so the exception propagates out of the constructor; the
                // same applies to the two keys below.
                Integer nVal = Integer.parseInt(asSplit[1]);
                if (null != nVal) {
                    boolean bVal = (0 != nVal ? true : false);
                    m_ConnectionInfo.SetCanChangePword(bVal);
                }
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_IS_LOCAL_ADMIN);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                Integer nVal = Integer.parseInt(asSplit[1]);
                if (null != nVal) {
                    boolean bVal = (0 != nVal ? true : false);
                    m_ConnectionInfo.SetIsLocalAdmin(bVal);
                }
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_USER_CAN_SET_EMAIL_ADDRESS);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                Integer nVal = Integer.parseInt(asSplit[1]);
                if (null != nVal) {
                    boolean bVal = (0 != nVal ? true : false);
                    m_ConnectionInfo.SetUserCanSetEmailAddress(bVal);
                }
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }

        sArgument = CAttr.GetStartupArgument(asArguments, STARTUP_PARAM_USER_EMAIL_ADDRESS);
        if ((null != sArgument) && (!sArgument.isEmpty())) {
            String[] asSplit = sArgument.split(",");
            if ((null != asSplit) && (2 == asSplit.length)) {
                m_ConnectionInfo.SetUserEmailAddress(asSplit[1]);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  invalid startup argument");
                }
            }
        }
    }

    /**
     * Chooses the reseller image by lower-cased language code: de, fr, it, zh, ja or jp, es and sr
     * each map to their own image, and any other code, empty or null, returns null.
     */
    public IRhinoConsts.CACHE_IMAGES_COMMON GetResellerImage() {
        IRhinoConsts.CACHE_IMAGES_COMMON rRet = null;

        String sLangCode = GetLanguageCode();
        if ((null != sLangCode) && (!sLangCode.isEmpty())) {
            sLangCode = sLangCode.toLowerCase();
            if (sLangCode.equals(Locale.GERMAN.getLanguage())) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_GERMAN_PNG;
            } else if (sLangCode.equals(Locale.FRENCH.getLanguage())) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_FRENCH_PNG;
            } else if (sLangCode.equals(Locale.ITALIAN.getLanguage())) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_ITALIAN_PNG;
            } else if (sLangCode.equals(Locale.CHINESE.getLanguage())) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_CHINESE_PNG;
            } else if (sLangCode.equals(Locale.JAPANESE.getLanguage()) || sLangCode.equals("jp")) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_JAPANESE_PNG;
            } else if (sLangCode.equals("es")) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_SPANISH_PNG;
            } else if (sLangCode.equals("sr")) {
                rRet = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESELLER_SERBIAN_PNG;
            }
        }

        return rRet;
    }

    /**
     * Null when the language has no reseller image or that image is not in the cache.
     */
    public ImageIcon GetResellerLogo() {
        ImageIcon icoRet = null;

        IRhinoConsts.CACHE_IMAGES_COMMON rImage = GetResellerImage();
        if (null != rImage) {
            icoRet = GetImage(rImage.GetFileName());
        }

        return icoRet;
    }

    /**
     * Scans BuildDate.txt from the jar's bin directory for the first line containing
     * BUILD_DATE_KEY, trims the text after it and expects six comma-separated integers: year,
     * month, day, hour, minute and second, interpreted in the CST time zone. Scanning stops at
     * that first match whether or not it parses, and read or close errors are printed only in
     * DEBUG builds.
     */
    private void LoadBuildDate() {
        Date rDate = null;
        BufferedReader bufReader = null;

        try {
            InputStream rInStream = getClass().getResourceAsStream(JAR_PATH_TO_BIN_DIR + "BuildDate.txt");

            bufReader = new BufferedReader(new InputStreamReader(rInStream));
            if (null != bufReader) {
                String sLine = null;
                while (null != (sLine = bufReader.readLine())) {
                    String sIdentifier = BUILD_DATE_KEY;
                    int nStartIdx = sLine.indexOf(sIdentifier);
                    if (nStartIdx >= 0) {
                        String sTemp = sLine.substring(nStartIdx + sIdentifier.length(), sLine.length());
                        sTemp = sTemp.trim();

                        String[] asItems = sTemp.split(BUILD_DATE_TOKEN);
                        if (asItems.length == 6) {
                            Calendar cCal = Calendar.getInstance(TimeZone.getTimeZone("CST"), new Locale("en", "US"));

                            // The year must be given as the full year, including century.
                            int nYear = Integer.parseInt(asItems[0]);
                            // Java Gregorian Calendar months range from 0 to 11!!!
                            int nMonth = Integer.parseInt(asItems[1]);

                            int nDay = Integer.parseInt(asItems[2]);
                            int nHour = Integer.parseInt(asItems[3]);
                            int nMin = Integer.parseInt(asItems[4]);
                            int nSec = Integer.parseInt(asItems[5]);

                            // finally, set the date using the fields above
                            cCal.set(nYear, nMonth - 1, nDay, nHour, nMin, nSec);

                            // Because Calendar months are zero-based, a month field of 1 was
                            // stored as 0 above; a non-numeric field throws NumberFormatException,
                            // which the IOException handler does not catch.
                            m_dtBuildDate = cCal.getTime();
                        }
                        break;
                    }
                }
            }
        } catch (IOException ioe) {
            if (DEBUG) {
                ioe.printStackTrace();
            }

        } finally {
            try {
                if (null != bufReader) {
                    bufReader.close();
                }
            } catch (IOException ioe) {
                if (DEBUG) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    public Date GetBuildDate() {
        return m_dtBuildDate;
    }

    protected CLookAndFeel CreateLookAndFeel() {
        return new CLookAndFeel(2L, CLookAndFeel.GetDefaultLookAndFeelClassName());
    }

    public CLookAndFeel GetLookAndFeel() {
        return m_LookAndFeel;
    }

    /**
     * Null until InitMainWnd has created the container attribute.
     */
    public Container GetMainWnd() {
        Container rRet = null;
        if (null != GetMainWndAttr()) {
            rRet = GetMainWndAttr().GetContainer();
        }
        return rRet;
    }

    protected CContainerAttr CreateMainWndAttr() {
        return new CContainerAttr();
    }

    protected CContainerAttr GetMainWndAttr() {
        return m_MainWndAttr;
    }

    /**
     * Each Debug_ method writes to the instance's debug log when one was created, otherwise to the
     * global logger in DEBUG builds only, and otherwise drops the message.
     */
    public void Debug_Entering(String sSourceClass, String sSourceMethod) {
        if (null != m_DebugLog) {
            m_DebugLog.Entering(sSourceClass, sSourceMethod);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod);
        }
    }

    /**
     * With the instance's debug log, the object argument is dropped; only the global logger
     * receives it.
     */
    public void Debug_Entering(String sSourceClass, String sSourceMethod, Object rFromObject) {
        if (null != m_DebugLog) {
            m_DebugLog.Entering(sSourceClass, sSourceMethod);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod, rFromObject);
        }
    }

    public void Debug_Entering(String sSourceClass, String sSourceMethod, Object[] arFromObjects) {
        if (null != m_DebugLog) {
            m_DebugLog.Entering(sSourceClass, sSourceMethod);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod, arFromObjects);
        }
    }

    public void Debug_Exiting(String sSourceClass, String sSourceMethod) {
        if (null != m_DebugLog) {
            m_DebugLog.Exiting(sSourceClass, sSourceMethod);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod);
        }
    }

    public void Debug_Exiting(String sSourceClass, String sSourceMethod, Object rFromObject) {
        if (null != m_DebugLog) {
            m_DebugLog.Exiting(sSourceClass, sSourceMethod, rFromObject);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().entering(sSourceClass, sSourceMethod, rFromObject);
        }
    }

    /**
     * Falls back to the same formatted severe message as Debug_Exception; the message box flag
     * reaches only the instance's debug log.
     */
    public void Debug_Assert(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox) {
        if (null != m_DebugLog) {
            m_DebugLog.Assert(sClassName, sLineNumber, sMsg, bShowMsgBox);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().severe(CDebugLog.FormatAssert(sClassName, sLineNumber, sMsg));
        }
    }

    public void Debug_Exception(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox) {
        if (null != m_DebugLog) {
            m_DebugLog.Exception(sClassName, sLineNumber, sMsg, bShowMsgBox);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().severe(CDebugLog.FormatAssert(sClassName, sLineNumber, sMsg));
        }
    }

    public void Debug_Info(String sMsg) {
        if (null != m_DebugLog) {
            m_DebugLog.Info(sMsg);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().info(sMsg);
        }
    }

    public void Debug_Trace(String sMsg) {
        if (null != m_DebugLog) {
            m_DebugLog.Trace(sMsg);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().finer(sMsg);
        }
    }

    public void Debug_Trace1(String sMsg) {
        if (null != m_DebugLog) {
            m_DebugLog.Trace1(sMsg);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().fine(sMsg);
        }
    }

    public void Debug_Warning(String sMsg) {
        if (null != m_DebugLog) {
            m_DebugLog.Warning(sMsg);
        } else if (DEBUG) {
            CDebugLog.GetGlobalDebugLogger().warning(sMsg);
        }
    }

    /**
     * A quit (3000) goes straight to the worker thread's own queue at the head, ahead of messages
     * already waiting there. Anything else is wrapped in a CRhinoEvent and posted to the AWT
     * system event queue, where dispatchEvent later passes it to OnMessage, so for these the bHead
     * argument has no effect and AWT order applies.
     */
    @Override
    protected void NewMessage(CWorkerThreadMsg rMsg, boolean bHead) {
        if (DEBUG_LOG_METHODS) {
            CDebugLog.ENTERING(CWorkerThread.class.getName(), "NewMessage", rMsg);
        }

        if (null != rMsg) {
            if (rMsg.GetMsgID() == 3000) { // don't add a quit message to the rhino event queue!
                super.NewMessage(rMsg, true);
            } else {
                CRhinoEvent rEvent = new CRhinoEvent(rMsg);

                // Add the event to the event queue.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
            }
        } else {
            CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(),
                    "Programming error, rCmd = null", false);
        }

        if (DEBUG_LOG_METHODS) {
            CDebugLog.EXITING(CWorkerThread.class.getName(), "NewMessage");
        }
    }

    /**
     * Unwraps a CRhinoEvent whose source is a CWorkerThreadMsg and runs OnMessage on it. Every
     * other event is ignored, asserting only when DEBUG_ASSERT_ON_NON_RHINO_EVENTS is set, and no
     * event is passed on to a superclass.
     */
    @Override
    public void dispatchEvent(AWTEvent rEvent) {
        if (rEvent instanceof CRhinoEvent) {
            CRhinoEvent rRhinoEvent = (CRhinoEvent) rEvent;

            Object objSource = rRhinoEvent.getSource();
            if (objSource instanceof CWorkerThreadMsg) {
                CWorkerThreadMsg rMsg = (CWorkerThreadMsg) objSource;
                OnMessage(rMsg);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "Programming error:  We only handle CWorkerThreadMsg objects!");
                }
            }
        } else {
            if (DEBUG_ASSERT_ON_NON_RHINO_EVENTS) {
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                        "Programming error:  We only handle CRhinoEvent objects!");
            }
        }
    }

    /**
     * Sequence number printed by OnMessage when DEBUG_ON_MESSAGES is on.
     */
    private long m_nIndex = 0;

    /**
     * Handles one message in three stages: the first switch runs application actions; the message
     * then goes to the look and feel, the main window attribute and every queued dialog and file
     * chooser; and the last switch handles noop replies and dialog display after all of those have
     * seen it. Messages with IDs not listed in either switch only reach the listeners.
     */
    @Override
    public void OnMessage(CAttrMsg rMsg) {
        super.OnMessage(rMsg);

        if (DEBUG_ON_MESSAGES) {
            System.out.printf("OnMessage | Index: %d | ID: %d\r\n", m_nIndex++, rMsg.GetMsgID());
        }

        if (null != rMsg) {
            switch (rMsg.GetMsgID()) {
                // RhinoConstToString names 2015 ON_MSG_EXIT; the subclass's OnExit decides what
                // exiting does.
                case 2015:
                    OnExit();
                break;

                case 2142:
                    // With the base GetHelpDoc and GetHelpNode both returning null, this help
                    // request reaches ShowHelpDoc but launches nothing unless a subclass supplies
                    // them.
                    PostShowHelpDoc(GetHelpDoc(), GetHelpNode());
                break;

                case 2143: {
                    String sURL = GetSupportURLString();
                    // A missing or empty support link shows a fixed, non-resizable 260 by 160
                    // message box, parented to the main window's Window, instead of opening a
                    // browser.
                    if ((null != sURL) && (!sURL.isEmpty())) {
                        CLocalFileSystem.GetLocalFileSystem().LaunchURL(sURL);
                    } else {
                        ArrayList<Image> aWindowImages = new ArrayList<Image>();
                        ImageIcon rImg = GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TECH_SUPPORT_PNG.GetFileName());
                        if (null != rImg) {
                            aWindowImages.add(rImg.getImage());
                        }

                        CRhinoMessageBox dlg = new CRhinoMessageBox(GetParentWindow(GetMainWnd()),
                                CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_TITLE"),
                                aWindowImages, -1, 2,
                                CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_MSG"));
                        dlg.setPreferredSize(new Dimension(260, 160));
                        dlg.setResizable(false);
                        dlg.setVisible(true);
                    }
                }
                break;

                case 3006:
                    OnShutdown();
                break;

                case 3010:
                case 3202:
                case 3203:
                case 3204:
                case 3205:
                case 3207:
                case 3208:
                case 3211:
                case 3212:
                case 3213:
                case 3215:
                case 3217:
                case 3218:
                // Selects the theme action matching the look-and-feel ID; IDs such as 3206 and
                // 3209 are not in this list and select nothing here.
                case 3219: {
                    CRhinoAction rAction = GetAction(rMsg.GetMsgID());
                    if (null != rAction) { // right now, this is only themes! :-)
                        rAction.SetSelected(true);
                    }
                }
                break;

                case 3403: {
                    String sURL = GetKnowledgeBaseURLString();
                    if ((null != sURL) && (!sURL.isEmpty())) {
                        CLocalFileSystem.GetLocalFileSystem().LaunchURL(sURL);
                    }
                }
                break;

                case 3530:
                    // The cast requires every 3530 message to be a CUpdateCenterPointMsg; a null
                    // point leaves the stored center unchanged.
                    CUpdateCenterPointMsg rUpdateCenterPtMsg = (CUpdateCenterPointMsg) rMsg;
                    if (null != rUpdateCenterPtMsg.GetCenterPoint()) {
                        SetCenterPoint(rUpdateCenterPtMsg.GetCenterPoint());
                    }
                break;

                case 3525: {
                    CUIMessage rUIMsg = (CUIMessage) rMsg;
                    if (null != rUIMsg) {
                        // The source of this message is the absolute path string, formatted into
                        // the error text after the application name.
                        String sAbsPath = (String) rUIMsg.GetSource();

                        String sMsg = String.format(CString.LoadString("IDS_FILE_OPEN_ERR_MSG"),
                                GetAppName(), sAbsPath);

                        JOptionPane.showMessageDialog(GetMainWnd(), sMsg,
                                CString.LoadString("IDS_FILE_OPEN_ERR_TITLE"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;

                case 4020:
                    OnCreate();
                break;

                case 4022:
                    OnInitialUpdate();
                break;

                case 4244: {
                    CNoopMsg rNoopMsg = (CNoopMsg) rMsg;
                    // Retries only noops this application created, matched by unique ID; the ID is
                    // reset to 4220 (ON_MSG_SEND_NOOP) before the same message object goes back to
                    // the general thread.
                    if (rNoopMsg.GetUISourceAttrID() == GetUniqueID()) {
                        // Requeue it to try again.
                        rNoopMsg.SetMsgID(4220);
                        PostNoop(rNoopMsg);
                    }
                }
                break;

                case 5015: {
                    CDialogShowMsg rDlgMsg = (CDialogShowMsg) rMsg;
                    OnAddToDlgQueue(rDlgMsg);
                }
                break;

                case 5014: {
                    // 5014 comes from PostProcessDlgQueue and re-runs the dialog queue without
                    // adding anything to it.
                    OnProcessDlgQueue();
                }
                break;

                case 7000: {
                    CHelpDocMsg rHelpMsg = (CHelpDocMsg) rMsg;
                    // 7000 carries the help file and node given to PostShowHelpDoc.
                    ShowHelpDoc(rHelpMsg.GetHelpDoc(), rHelpMsg.GetHelpNode());
                }
                break;

                case 8005:
                    // 8005 and 8006 come from PostIncTransfersInProgress and
                    // PostDecTransfersInProgress, so counter changes are applied in the order they
                    // were posted.
                    IncTransfersInProgress();
                break;

                case 8006:
                    DecTransfersInProgress();
                break;
            }
        }

        if (GetLookAndFeel() != null) {
            GetLookAndFeel().OnMessage(rMsg);
        }

        if (null != GetMainWndAttr()) {
            GetMainWndAttr().OnMessage(rMsg);
        }

        if (null != m_vectDialogShowMsgs) {
            // One wrapper event is built and dispatched to each queued dialog and file chooser, so
            // a dialog still waiting in the queue receives every message.
            CRhinoEvent rSourceEvent = new CRhinoEvent(rMsg);
            for (Iterator<CDialogShowMsg> itr = m_vectDialogShowMsgs.iterator(); itr.hasNext();) {
                CDialogShowMsg rDlgMsg = itr.next();

                if (null != rDlgMsg) {
                    if (null != rDlgMsg.GetDialog()) {
                        rDlgMsg.GetDialog().dispatchEvent(rSourceEvent);
                    }

                    if (null != rDlgMsg.GetFileChooser()) {
                        rDlgMsg.GetFileChooser().dispatchEvent(rSourceEvent);
                    }
                }
            }

            rSourceEvent = null;
        }

        if (null != rMsg) {
            switch (rMsg.GetMsgID()) {
                // Noop replies are handled after every listener has seen them, so listeners
                // observe a reply before OnRecvNoop retries or reports it.
                case 4260:
                    OnRecvNoop((CNoopMsg) rMsg);
                break;

                case 5016:
                    // Dialog display runs last, so OnShowDialog can skip a message that the main
                    // window or a queued dialog has already consumed.
                    OnShowDialog((CDialogShowMsg) rMsg);
                break;
            }
        }
    }

    /**
     * Returns a fixed default link; it is protected, so a subclass can return its own.
     */
    protected String GetKnowledgeBaseURLString() {
        String sKBLink = "http://www.support-portal.example/KnowledgeBase/?prod=su"; // default KB link

        return sKBLink;
    }

    /**
     * Null when there is no connection info or no -sl argument was given.
     */
    protected String GetSupportURLString() {
        String sSupportLink = null;
        if (null != GetConnectionAttrs()) {
            sSupportLink = GetConnectionAttrs().GetSupportLink();
        }
        return sSupportLink;
    }

    public abstract void OnCloseMainWnd();

    public abstract void OnExit();

    public abstract void OnShutdown();

    /*
     * Protected methods that only sub-classes can access.
     */
    protected void ExitApp() {
        // Saves the session first, synchronously and only while a main window exists; then deletes
        // the thumbnail cache, runs OnDestroy to notify listeners and stop threads, and finally
        // hides and destroys the window.
        if (null != GetMainWnd()) {
            SendOnSaveSession();
        }

        DestroyRootThumbCache();

        if (DEBUG) {
            CDebugLog.INFO("Application Stop.");
        }

        OnDestroy();

        if (null != GetMainWnd()) {
            GetMainWnd().setVisible(false);
            DestroyMainWnd();
        }
    }

    /**
     * Calls the window's own Destroy when it implements IRhinoDestroy, then disposes it if it is a
     * Window; a container that is neither is left as is, and GetMainWnd still returns it
     * afterwards.
     */
    protected void DestroyMainWnd() {
        if (null != GetMainWnd()) {
            if (GetMainWnd() instanceof IRhinoDestroy) {
                ((IRhinoDestroy) GetMainWnd()).Destroy();
            }

            if (GetMainWnd() instanceof Window) {
                ((Window) GetMainWnd()).dispose();
            }
        }
    }

    /**
     * Dispatches 4021 synchronously through OnMessage so that listeners run before any thread
     * stops, then posts this thread's quit and waits up to KILL_THREAD_TIMEOUT for the general
     * thread. After that it deletes image files no longer registered in the cache and destroys the
     * event queue last.
     */
    protected void OnDestroy() {

        if (DEBUG_LOG_METHODS) {
            CDebugLog.ENTERING(CRhinoApp.class.getName(), "OnDestroy");
        }

        CWorkerThreadMsg rMsg = new CWorkerThreadMsg(4021);
        OnMessage(rMsg);

        PostQuit();

        KillThread(m_tGeneralThread);

        CleanImageCacheDir();

        if (null != m_EventQueue) {
            m_EventQueue.Destroy();
            m_EventQueue = null;
        }

        if (DEBUG_LOG_METHODS) {
            CDebugLog.EXITING(CRhinoApp.class.getName(), "OnDestroy");
        }
    }

    /**
     * Posts 4000 with the status text attached; it is delivered later through the AWT queue.
     */
    public void PostStatusBarMsg(Object objSource, String sStatusText) {
        CUIMessage rMsg = new CUIMessage(4000, objSource);
        if (null != rMsg) {
            rMsg.SetStatusBarText(sStatusText);
            NewMessage(rMsg);
        }
    }

    public void PostExit() {
        CUIMessage rMsg = new CUIMessage(2015, this);
        if (null != rMsg) {
            NewMessage(rMsg);
        }
    }

    public void PostOnTreeTableRightClick(Object objSource, java.awt.Point ptInSourceCoords) {
        CRightClickMsg rMsg = new CRightClickMsg(objSource, ptInSourceCoords);
        if (null != rMsg) {
            NewMessage(rMsg);
        }
    }

    /**
     * The message ID is the action's event ID and the source is the caller's object; if either is
     * null, nothing is posted.
     */
    public void PostActionMsg(Object rSource, CRhinoAction rAction) {
        if ((null != rSource) && (null != rAction)) {
            CUIMessage rMsg = new CUIMessage(rAction.GetEventID(), rSource);
            NewMessage(rMsg);
        }
    }

    protected abstract CActionFactory CreateActionFactory();

    /**
     * Null until InitMainWnd creates the factory, so GetAction returns null before then.
     */
    protected CActionFactory GetActionFactory() {
        return m_ActionFactory;
    }

    public CRhinoAction GetAction(int nID) {
        CRhinoAction rAction = null;
        if (null != GetActionFactory()) {
            rAction = GetActionFactory().GetAction(nID);
        }
        return rAction;
    }

    /*
     * For local files...
     */
    protected abstract String GetLocalStoragePathRoot(boolean bEnsureExists);

    /**
     * Always asks the subclass to make sure the root directory exists.
     */
    public String GetLocalStoragePathRoot() {
        return GetLocalStoragePathRoot(true);
    }

    protected abstract void DeleteOldLocalStoragePathApp();

    private boolean m_bUpgradeOldLocalStoragePathApp = false;

    /**
     * Runs the subclass's upgrade on the first call only, but DeleteOldLocalStoragePathApp sits
     * outside the guard and runs on every call.
     */
    private void UpgradeOldLocalStoragePathApp(String sAbsNewPath) {
        if (!m_bUpgradeOldLocalStoragePathApp) {
            m_bUpgradeOldLocalStoragePathApp = true;
            UpgradeOldLocalStoragePathAppEx(sAbsNewPath);
        }

        // After upgrade, delete any residual data left in the older storage directory.
        DeleteOldLocalStoragePathApp();
    }

    protected abstract void UpgradeOldLocalStoragePathAppEx(String sAbsNewPath);

    /**
     * Builds <root>/<app name>/ with a trailing separator, optionally creates it, then runs the
     * upgrade hook; for example, a root of /data and an app name of Files give /data/Files/.
     */
    public String GetLocalStoragePathApp(boolean bEnsureExists) {
        String sRetPath = null;

        StringBuilder sTemp = new StringBuilder(GetLocalStoragePathRoot(bEnsureExists));
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append(GetAppName());
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();

        if (bEnsureExists) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        UpgradeOldLocalStoragePathApp(sRetPath);

        return sRetPath;
    }

    public String GetLocalStoragePathApp() {
        return GetLocalStoragePathApp(true);
    }

    protected abstract void UpgradeOldLocalStoragePathFileTypesEx(String sAbsNewPath);

    private boolean m_bUpgradeOldLocalStoragePathFileTypes = false;

    /**
     * Uses the same guard pattern as UpgradeOldLocalStoragePathApp and likewise calls
     * DeleteOldLocalStoragePathApp on every call.
     */
    private void UpgradeOldLocalStoragePathFileTypes(String sAbsNewPath) {
        if (!m_bUpgradeOldLocalStoragePathFileTypes) {
            m_bUpgradeOldLocalStoragePathFileTypes = true;
            UpgradeOldLocalStoragePathFileTypesEx(sAbsNewPath);
        }

        // After upgrade, delete any residual data left in the older storage directory.
        DeleteOldLocalStoragePathApp();
    }

    /**
     * Builds <root>/File Types/, which sits directly under the root rather than inside the
     * application folder.
     */
    public String GetLocalStoragePathFileTypes(boolean bEnsureExists) {
        String sRetPath = null;

        StringBuilder sTemp = new StringBuilder(GetLocalStoragePathRoot(bEnsureExists));
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append("File Types");
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();

        if (bEnsureExists) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        UpgradeOldLocalStoragePathFileTypes(sRetPath);

        return sRetPath;
    }

    public String GetLocalStoragePathFileTypes() {
        return GetLocalStoragePathFileTypes(true);
    }

    protected abstract void UpgradeOldLocalStoragePathHostEx(String sAbsNewPath);

    private boolean m_bUpgradeOldLocalStoragePathHost = false;

    private void UpgradeOldLocalStoragePathHost(String sAbsNewPath) {
        if (!m_bUpgradeOldLocalStoragePathHost) {
            m_bUpgradeOldLocalStoragePathHost = true;
            UpgradeOldLocalStoragePathHostEx(sAbsNewPath);
        }

        // After upgrade, delete any residual data left in the older storage directory.
        DeleteOldLocalStoragePathApp();
    }

    /**
     * Builds <root>/<app>/<host>/ from the host with invalid path characters removed. With no host
     * it returns null, and the upgrade hook and directory creation still receive that null path.
     */
    public String GetLocalStoragePathHost(boolean bEnsureExists) {
        String sRetPath = null;

        String sHost = GetHost(true);
        if ((null != sHost) && (!sHost.isEmpty())) {
            StringBuilder sTemp = new StringBuilder(GetLocalStoragePathApp(bEnsureExists));
            sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sTemp.append(sHost);
            sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sRetPath = sTemp.toString();
        }

        UpgradeOldLocalStoragePathHost(sRetPath);

        if (bEnsureExists) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        return sRetPath;
    }

    public String GetLocalStoragePathHost() {
        return GetLocalStoragePathHost(true);
    }

    /**
     * Builds <root>/<app>/<host>/<login ID>/ and returns null when there is no login ID or no
     * host; it calls GetLocalStoragePathHost twice, so the host upgrade and delete hooks run twice
     * per call.
     */
    public String GetLocalStoragePathUserID(boolean bEnsureExists) {
        String sRetPath = null;

        String sUserID = GetLoginID();
        if ((null != sUserID) && (!sUserID.isEmpty())) {
            if (null != GetLocalStoragePathHost(bEnsureExists)) {
                StringBuilder sTemp = new StringBuilder(GetLocalStoragePathHost(bEnsureExists));
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                sTemp.append(sUserID);
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);

                sRetPath = sTemp.toString();
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                            "GetLocalStoragePathUserID() == null");
                }
            }
        }

        if (bEnsureExists) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        return sRetPath;
    }

    public String GetLocalStoragePathUserID() {
        return GetLocalStoragePathUserID(true);
    }

    /**
     * Builds <root>/<app>/<host>/Images/, the local directory for downloaded images; returns null
     * when no host is known.
     */
    public String GetLocalStoragePathImages(boolean bEnsureExists) {
        String sRetPath = null;

        if (null != GetLocalStoragePathHost(bEnsureExists)) {
            StringBuilder sTemp = new StringBuilder(GetLocalStoragePathHost(bEnsureExists));
            sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sTemp.append("Images");
            sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sRetPath = sTemp.toString();
        } else {
            if (DEBUG) {
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                        "GetLocalStoragePathUserID() == null");
            }
        }

        if (bEnsureExists) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        return sRetPath;
    }

    public String GetLocalStoragePathImages() {
        return GetLocalStoragePathImages(true);
    }

    /**
     * Get the server host address, NOT any proxy hosts!!!
     */
    public String GetHost() {
        return GetHost(false);
    }

    /**
     * Passing true returns the host with invalid path characters removed, as used for directory
     * names, while false returns it as stored; either way it is the server host, not a proxy.
     */
    public String GetHost(boolean bRemoveInvalidPathChars) {
        String sHost = null;

        if (null != m_ConnectionInfo) {
            sHost = m_ConnectionInfo.GetHost(bRemoveInvalidPathChars);
        }
        return sHost;
    }

    /**
     * Get the server connection port, NOT any proxy ports!!!
     */
    public long GetServerPort() {
        long lPort = 0;

        if (null != m_ConnectionInfo) {
            lPort = m_ConnectionInfo.GetServerPort();
        }
        return lPort;
    }

    public long GetHeaderPort() {
        long lPort = 0;

        if (null != m_ConnectionInfo) {
            lPort = m_ConnectionInfo.GetHeaderPort();
        }
        return lPort;
    }

    public String GetEncSessionID() {
        String sEncSessionID = null;

        if (null != m_ConnectionInfo) {
            sEncSessionID = m_ConnectionInfo.GetEncSessionID();
        }

        return sEncSessionID;
    }

    public boolean IsSecure() {
        boolean bIsSecure = false;

        if (null != m_ConnectionInfo) {
            bIsSecure = m_ConnectionInfo.IsSecure();
        }

        return bIsSecure;
    }

    public String GetLoginID() {
        String sLoginID = null;

        if (null != m_ConnectionInfo) {
            sLoginID = m_ConnectionInfo.GetLoginID();
        }

        return sLoginID;
    }

    public String GetJarPathToBinDir() {
        return JAR_PATH_TO_BIN_DIR;
    }

    /**
     * Places App.properties in the per-user directory, giving
     * <root>/<app>/<host>/<login>/App.properties; returns null when IsValid rejects that directory
     * path.
     */
    protected String GetAppArchiveFilePath() {
        String sRetPath = null;
        String sLocalDir = GetLocalStoragePathUserID();
        if (IsValid(sLocalDir)) {
            StringBuilder sTemp = new StringBuilder(sLocalDir);
            sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
            sTemp.append(GetArchiveFileName());
            sRetPath = sTemp.toString();
        }

        return sRetPath;
    }

    /**
     * Because FILE_EXT_ARCHIVE includes its period, the result is App.properties.
     */
    protected String GetArchiveFileName() {
        return "App" + FILE_EXT_ARCHIVE;
    }

    protected void InitArchive() {
        SetArchive(CreateArchive());
    }

    @Override
    public CRhinoArchive GetArchive() {
        return super.GetArchive();
    }

    /**
     * Returns null when there is no valid per-user path, for example without a host or a login ID;
     * SetArchive then stores null, and the load and save methods here skip their work.
     */
    @Override
    protected CRhinoArchive CreateArchive() {
        CRhinoArchive rArchive = null;

        String sAppArchiveFilePath = GetAppArchiveFilePath();
        if (IsValid(sAppArchiveFilePath)) {
            rArchive = new CRhinoArchive(sAppArchiveFilePath);
        }

        return rArchive;
    }

    private void PostOnCreate() {
        CWorkerThreadMsg rMsg = new CWorkerThreadMsg(4020);
        NewMessage(rMsg);
    }

    protected void PostOnLoadSession() {
        CWorkerThreadMsg rAttrMsg = new CWorkerThreadMsg(4004);
        NewMessage(rAttrMsg);
    }

    // Handled directly instead of posting through NewMessage.
    private void SendOnSaveSession() {
        CWorkerThreadMsg rAttrMsg = new CWorkerThreadMsg(4005);
        // Because the call is synchronous, the save has completed before ExitApp goes on to
        // destroy the main window.
        OnMessage(rAttrMsg);
    }

    private void PostOnInitialUpdate() {
        CWorkerThreadMsg rMsg = new CWorkerThreadMsg(4022);
        NewMessage(rMsg);
    }

    /**
     * File system operation replies wrap the original request as the attachment;
     * RhinoConstToString names 4200, 4201 and 4203 as started, error and done.
     */
    public void PostRecvFileSysOpStarted(CWorkerThreadMsg rSourceMsg) {
        CUIMessage rMsg = new CUIMessage(4200, rSourceMsg);
        NewMessage(rMsg);
    }

    public void PostRecvFileSysOpError(CWorkerThreadMsg rSourceMsg) {
        CUIMessage rMsg = new CUIMessage(4201, rSourceMsg);
        NewMessage(rMsg);
    }

    public void PostRecvFileSysOpDone(CWorkerThreadMsg rSourceMsg) {
        CUIMessage rMsg = new CUIMessage(4203, rSourceMsg);
        NewMessage(rMsg);
    }

    public void PostRecvFileSysOptListParent(CListing rSourceMsg) {
        CUIMessage rMsg = new CUIMessage(4211, rSourceMsg);
        NewMessage(rMsg);
    }

    /**
     * The attachment is an array with the child first and the listing second; receivers must read
     * it in that order.
     */
    public void PostRecvFileSysOptListChild(CFile rChild, CListing rSourceMsg) {
        Object[] aObjs = { rChild, rSourceMsg };
        CUIMessage rMsg = new CUIMessage(4212, aObjs);
        NewMessage(rMsg);
    }

    /**
     * Creates the cache only for a valid file types path; CreateFileInfoCacheEx lets a subclass
     * supply its own cache type.
     */
    private CRhinoFileInfoCache CreateFileInfoCache() {
        CRhinoFileInfoCache rCache = null;

        String sAbsPath = GetLocalStoragePathFileTypes();
        if (IsValid(sAbsPath)) {
            rCache = CreateFileInfoCacheEx(sAbsPath);
        }

        return rCache;
    }

    protected CRhinoFileInfoCache CreateFileInfoCacheEx(String sAbsPath) {
        return new CRhinoFileInfoCache(sAbsPath);
    }

    public Icon GetIcon16(CFile rFile) {
        Icon icoRet = null;

        if (null != GetFileInfoCache()) {
            icoRet = GetFileInfoCache().GetIcon16(rFile);
        }

        return icoRet;
    }

    public Icon GetIcon32(CFile rFile) {
        Icon icoRet = null;

        if (null != GetFileInfoCache()) {
            icoRet = GetFileInfoCache().GetIcon32(rFile);
        }

        return icoRet;
    }

    public String GetType(CFile rFile) {
        String sType = "";

        if (null != GetFileInfoCache()) {
            sType = GetFileInfoCache().GetType(rFile);
        }

        return sType;
    }

    protected CRhinoFileInfoCache GetFileInfoCache() {
        return m_FileInfoCache;
    }

    /**
     * PostListPath posts a local or remote listing message for the given lTargetID, as specified by bIsLocal.
     */
    public void PostListPath(long lTargetID, String sAbsPath, boolean bIsLocal, boolean bIsDir, boolean bIsRefresh) {
        // Builds a local or remote listing addressed from this thread's ID to lTargetID, carrying
        // the refresh flag, and posts it like any other message.
        CListing rListing = null;

        if (bIsLocal) {
            rListing = new CLocalListing(GetThreadID(), lTargetID, bIsRefresh);
        } else {
            rListing = new CRemoteListing(GetThreadID(), lTargetID, bIsRefresh);
        }

        NewMessage(rListing);
    }

    public void PostShowConnectionInfo() {
        CWorkerThreadMsg rMsg = new CWorkerThreadMsg(5005);
        if (null != rMsg) {
            NewMessage(rMsg);
        }
    }

    public void PostShowLocale() {
        CWorkerThreadMsg rMsg = new CWorkerThreadMsg(5006);
        if (null != rMsg) {
            NewMessage(rMsg);
        }
    }

    public void PostWorkerThreadResponse(CWorkerThreadMsg rMsg) {
        NewMessage(rMsg);
    }

    /*
     * Protected virtuals for sub-classes...
     */
    protected void OnCreate() {
    }

    protected void OnInitialUpdate() {
    }

    public String GetUserAgent() {
        String sUserAgent = null;

        if (null != m_ConnectionInfo) {
            sUserAgent = m_ConnectionInfo.GetUserAgent();
        }

        return sUserAgent;
    }

    protected void OnRecvNoop(CNoopMsg rMsg) {
        boolean bIsSuccessful = false;

        if ((200 == rMsg.GetHTTPCode()) && (0 == rMsg.GetSUCode())) {
            bIsSuccessful = true;
        }

        boolean bHandleError = true;
        if (!bIsSuccessful) {
            if (rMsg.IsCheckingCommunication() && (GetConnectionAttrs() != null)) {
                String sHost = GetConnectionAttrs().GetHost();
                if (sHost != null) {
                    String sLowerHost = sHost.toLowerCase();
                    if (sLowerHost.equals("localhost")) {
                        // retry with the IPv6 loopback address
                        GetConnectionAttrs().SetHost("[::1]");
                        bHandleError = false;
                    } else if (sLowerHost.equals("[::1]") || sLowerHost.equals("0000:0000:0000:0000:0000:0000:0000:0001")) {
                        if (!m_bTryingIPv6Loopback) {
                            m_bTriedIPv6Loopback = true;
                            GetConnectionAttrs().SetHost("127.0.0.1");
                            bHandleError = false;
                        }
                    } else if (sLowerHost.equals("127.0.0.1")) {
                        if (!m_bTriedIPv6Loopback) {
                            m_bTryingIPv6Loopback = true;
                            GetConnectionAttrs().SetHost("[::1]");
                            bHandleError = false;
                        }
                    }
                }
            }

            if (bHandleError) {
                Component rOwner = null;
                if (GetMainWnd() instanceof Component) {
                    rOwner = GetMainWnd();
                }

                rMsg.OnError(rOwner, rOwner);
            } else {
                if (null != GetGeneralThread()) {
                    // Reuses the same message object, resetting its ID to 4220 and its host to the
                    // new connection host before the general thread sends it again; the connection
                    // info keeps the new host for later noops.
                    rMsg.SetMsgID(4220);

                    rMsg.SetHost(GetConnectionAttrs().GetHost());
                    PostNoop(rMsg);
                }
            }
        }

        // Only communication checks update HasCommunication, so a failed periodic noop from the
        // timer leaves the flag as it was.
        if (rMsg.IsCheckingCommunication()) {
            SetHasCommunication(bIsSuccessful);
            OnUpdateHasCommunication(rMsg);
        }
    }

    /**
     * On success, posts a CConnectionInfoMsg with the current host, ports, user agent, encoded
     * session ID and case sensitivity; after a loopback fallback, this carries the host that
     * answered.
     */
    protected void OnUpdateHasCommunication(CNoopMsg rMsg) {
        boolean bIsSuccessful = false;

        if (null != rMsg) {
            if ((200 == rMsg.GetHTTPCode()) && (0 == rMsg.GetSUCode())) {
                bIsSuccessful = true;
            }

            // post the current connection information
            if (bIsSuccessful) {
                CWorkerThreadMsg rConnMsg = new CConnectionInfoMsg(GetHost(), GetServerPort(), GetHeaderPort(),
                        GetUserAgent(),
                        GetEncSessionID(),
                        IsCaseSensitiveOS());
                NewMessage(rConnMsg);
            }
        }
    }

    /*
     * Public virtuals
     */
    public boolean HasCommunication() {
        return m_bHasServerCommunication;
    }

    private void SetHasCommunication(boolean bHasCommunication) {
        m_bHasServerCommunication = bHasCommunication;
    }

    public CWorkerThread GetGeneralThread() {
        return m_tGeneralThread;
    }

    /**
     * Starts a daemon timer at most once; nothing in this class calls it, so periodic noops begin
     * only when a subclass does. Each tick runs on the timer thread and only builds a message and
     * hands it to the general thread.
     */
    protected void InitNoopTimer() {
        if (null == m_NoopTimer) {
            m_NoopTimer = new Timer(true);
            m_NoopTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    PostNoop();
                }
            }, TIMER_INITIAL_DELAY_NOOP, TIMER_DELAY_NOOP);
        }
    }

    public boolean KillThread(CWorkerThread tThread) {
        return KillThread(tThread, KILL_THREAD_TIMEOUT);
    }

    /**
     * Posts quit to the thread, then polls GetThreadIsAlive with 1 ms sleeps until the thread dies
     * or nTimeout milliseconds pass, so with the default of 5000 the wait ends about 5 seconds
     * after the quit at most. An interrupt is printed and the wait continues. Returns whether the
     * thread is dead at the end, or false with an assert for a null thread.
     */
    private boolean KillThread(CWorkerThread tThread, int nTimeout) {
        boolean bIsDead = false;

        if (DEBUG_LOG_METHODS) {
            Debug_Entering(CRhinoApp.class.getName(), "KillThread");
        }

        if (null != tThread) {
            if (DEBUG_LOG_THREAD_LIFE) {
                Debug_Info(String.format("%40s KillThread | %s-%d", "<<< DEBUG >>>", tThread.GetThreadName(),
                        tThread.GetThreadID()));
            }

            tThread.PostQuit();

            long nExpire = System.currentTimeMillis() + nTimeout;
            boolean bExpired = false;
            while (tThread.GetThreadIsAlive() && (!bExpired)) {
                bExpired = (System.currentTimeMillis() >= nExpire);

                try {
                    Thread.currentThread();
                    Thread.sleep(1);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            if (bExpired && DEBUG_LOG_THREAD_LIFE) {
                String sTrack = String.format("%40s Expired waiting on %s-%d to die.", "<<< DEBUG_LOG_THREAD_LIFE >>>",
                        tThread.GetThreadName(), tThread.GetThreadID());
                System.out.println(sTrack); // console version shows this useful information
                Debug_Info(sTrack); // log file will show this information
            }

            bIsDead = !tThread.GetThreadIsAlive();
        } else {
            Debug_Assert(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                    "Programming error, tThread == null", false);
        }

        if (DEBUG_LOG_METHODS) {
            Debug_Exiting(CRhinoApp.class.getName(), "KillThread");
        }

        return bIsDead;
    }

    /**
     * Sends a noop marked as a communication check, whose reply sets HasCommunication and may
     * start the loopback fallback.
     */
    protected void CheckCommunication() {
        PostNoop(true);
    }

    /**
     * Factory hook, so a subclass can return a CNoopMsg subtype built from the same fields.
     */
    protected CNoopMsg CreateNoopMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort,
            String sUserAgent, String sEncSessionID, long lUISourceAttrID, boolean bCheckingCommunication,
            CBoolAttr rbConfirmError, CBoolAttr rbConfirmOnCloseError) {
        return new CNoopMsg(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUISourceAttrID,
                bCheckingCommunication, rbConfirmError, rbConfirmOnCloseError);
    }

    public void PostNoop() {
        PostNoop(false);
    }

    /**
     * Snapshots host, ports, security, user agent and session from the connection info at call
     * time, so a host changed by the loopback fallback is used by every later noop.
     */
    public void PostNoop(boolean bCheckingCommunication) {
        CNoopMsg rMsg = CreateNoopMsg(GetHost(), GetServerPort(), IsSecure(), GetHeaderPort(), GetUserAgent(),
                GetEncSessionID(),
                GetUniqueID(), bCheckingCommunication,
                m_bConfirmErrorNoop,
                m_bConfirmErrorOnCloseNoop);
        PostNoop(rMsg);
    }

    /**
     * The message is dropped without notice when the general thread does not exist.
     */
    protected void PostNoop(CNoopMsg rMsg) {
        if (null != GetGeneralThread()) {
            GetGeneralThread().NewMessage(rMsg);
        }
    }

    /**
     * Loads inherited attributes first, then the logout confirmation, then the application
     * attributes, all from the archive; with no archive, the last two do nothing.
     */
    @Override
    public void OnLoadAttrs() {
        super.OnLoadAttrs();
        LoadConfirmLogoutDlgAttr(m_bConfirmLogoutDlg);
        LoadApplicationAttrs();
    }

    public void LoadConfirmLogoutDlgAttr(CBoolAttr rAttr) {
        CRhinoArchive rArchive = GetArchive();
        if ((null != rArchive) && (null != rAttr)) {
            rAttr.Load(rArchive);
        }
    }

    /**
     * Each field here must match a line in SaveApplicationAttrs and a field created in
     * InitApplicationAttrs; the fields are dereferenced directly, so one that was never created
     * throws NullPointerException here.
     */
    protected void LoadApplicationAttrs() {
        CRhinoArchive rAppArchive = GetArchive();

        if (null != rAppArchive) {
            m_bConfirmErrorNoop.Load(rAppArchive);
            m_bConfirmErrorOnCloseNoop.Load(rAppArchive);
            m_nNumOfTransferThreads.Load(rAppArchive);
            m_nWatchdogExpiration.Load(rAppArchive);
            m_bColorRows.Load(rAppArchive);
            m_clrOddRows.Load(rAppArchive);
            m_clrEvenRows.Load(rAppArchive);
            m_bAutoExpandNewTransfers.Load(rAppArchive);
            m_bAutoStartNewTransfers.Load(rAppArchive);
            m_bAutoRemoveCompletedTransfers.Load(rAppArchive);
            m_bAutoResumeTransfers.Load(rAppArchive);
            m_bConfirmUploadFileOverwrites.Load(rAppArchive);
            m_bConfirmDownloadFileOverwrites.Load(rAppArchive);
            m_bConfirmUploadFolderOverwrites.Load(rAppArchive);
            m_bConfirmDownloadFolderOverwrites.Load(rAppArchive);
            m_bConfirmFileDeletes.Load(rAppArchive);
            m_bConfirmFolderDeletes.Load(rAppArchive);
            m_bConfirmMultiDeletes.Load(rAppArchive);
            m_bConfirmTransferRelistDlg.Load(rAppArchive);
            m_nOptionUploadFileOverwrites.Load(rAppArchive);
            m_nOptionDownloadFileOverwrites.Load(rAppArchive);
            m_nOptionUploadFolderOverwrites.Load(rAppArchive);
            m_nOptionDownloadFolderOverwrites.Load(rAppArchive);
            
            m_nAutoResumeSecondInterval.Load(rAppArchive);
            m_nAutoResumeMinuteMax.Load(rAppArchive);
            
            m_bShowDST.Load(rAppArchive);
            m_bUseDateFormatString.Load(rAppArchive);
            m_sDateFormatString.Load(rAppArchive);            
        }
    }

    @Override
    public void OnSaveAttrs() {
        super.OnSaveAttrs();
        SaveConfirmLogoutDlgAttr(m_bConfirmLogoutDlg);        
        SaveApplicationAttrs();
    }    

    public void SaveConfirmLogoutDlgAttr(CBoolAttr rAttr) {
        CRhinoArchive rArchive = GetArchive();
        if ((null != rArchive) && (null != rAttr)) {
            rAttr.Save(rArchive);
        }
    }

    protected void SaveApplicationAttrs() {
        CRhinoArchive rAppArchive = GetArchive();

        if (null != rAppArchive) {
            m_bConfirmErrorNoop.Save(rAppArchive);
            m_bConfirmErrorOnCloseNoop.Save(rAppArchive);
            m_nNumOfTransferThreads.Save(rAppArchive);
            m_nWatchdogExpiration.Save(rAppArchive);
            m_bColorRows.Save(rAppArchive);
            m_clrOddRows.Save(rAppArchive);
            m_clrEvenRows.Save(rAppArchive);
            m_bAutoExpandNewTransfers.Save(rAppArchive);
            m_bAutoStartNewTransfers.Save(rAppArchive);
            m_bAutoRemoveCompletedTransfers.Save(rAppArchive);
            m_bAutoResumeTransfers.Save(rAppArchive);
            m_bConfirmUploadFileOverwrites.Save(rAppArchive);
            m_bConfirmDownloadFileOverwrites.Save(rAppArchive);
            m_bConfirmUploadFolderOverwrites.Save(rAppArchive);
            m_bConfirmDownloadFolderOverwrites.Save(rAppArchive);
            m_bConfirmFileDeletes.Save(rAppArchive);
            m_bConfirmFolderDeletes.Save(rAppArchive);
            m_bConfirmMultiDeletes.Save(rAppArchive);
            m_bConfirmTransferRelistDlg.Save(rAppArchive);
            m_nOptionUploadFileOverwrites.Save(rAppArchive);
            m_nOptionDownloadFileOverwrites.Save(rAppArchive);
            m_nOptionUploadFolderOverwrites.Save(rAppArchive);
            m_nOptionDownloadFolderOverwrites.Save(rAppArchive);
            
            m_nAutoResumeSecondInterval.Save(rAppArchive);
            m_nAutoResumeMinuteMax.Save(rAppArchive);            
            
            m_bShowDST.Save(rAppArchive);
            m_bUseDateFormatString.Save(rAppArchive);
            m_sDateFormatString.Save(rAppArchive);
        }
    }

    public CIntAttr GetAttr_NumOfTransferThreads() {
        return m_nNumOfTransferThreads;
    }

    public CIntAttr GetAttr_WatchdogExpiration() {
        return m_nWatchdogExpiration;
    }

    /**
     * Converts the stored seconds to the milliseconds the connections take, so the default of 180
     * gives 180000.
     */
    public int GetWatchdogExpiration() {
        return m_nWatchdogExpiration.GetValueInt() * 1000;
    }

    public CBoolAttr GetAttr_TransferRowsEnableColor() {
        return m_bColorRows;
    }

    public CColorAttr GetAttr_TransferRowColorOdd() {
        return m_clrOddRows;
    }

    public CColorAttr GetAttr_TransferRowColorEven() {
        return m_clrEvenRows;
    }

    public CBoolAttr GetAttr_ConfirmUploadFileOverwrites() {
        return m_bConfirmUploadFileOverwrites;
    }

    public CBoolAttr GetAttr_ConfirmDownloadFileOverwrites() {
        return m_bConfirmDownloadFileOverwrites;
    }

    public CBoolAttr GetAttr_ConfirmUploadFolderOverwrites() {
        return m_bConfirmUploadFolderOverwrites;
    }

    public CBoolAttr GetAttr_ConfirmDownloadFolderOverwrites() {
        return m_bConfirmDownloadFolderOverwrites;
    }

    public CBoolAttr GetAttr_ConfirmFileDeletes() {
        return m_bConfirmFileDeletes;
    }

    public CBoolAttr GetAttr_ConfirmFolderDeletes() {
        return m_bConfirmFolderDeletes;
    }

    public CBoolAttr GetAttr_ConfirmMultiDeletes() {
        return m_bConfirmMultiDeletes;
    }

    public CBoolAttr GetAttr_ConfirmLogoutDlg() {
        return m_bConfirmLogoutDlg;
    }

    public CBoolAttr GetAttr_ConfirmTransferRelistDlg() {
        return m_bConfirmTransferRelistDlg;
    }

    public int GetNumOfTransferThreadsMin() {
        return 1; // this is used by the number of transfer threads spinner.
    }

    public int GetNumOfTransferThreadsMax() {
        return 10; // this is used by the number of transfer threads spinner.
    }

    /**
     * If user returns true, the log out dialog will be shown to confirm that the user truly wants to log-out.
     */
    public boolean GetShowConfirmLogout() {
        return true;
    }

    public CIntAttr GetAttr_OptionUploadFileOverwrites() {
        return m_nOptionUploadFileOverwrites;
    }

    public CIntAttr GetAttr_OptionDownloadFileOverwrites() {
        return m_nOptionDownloadFileOverwrites;
    }

    public CIntAttr GetAttr_OptionUploadFolderOverwrites() {
        return m_nOptionUploadFolderOverwrites;
    }

    public CIntAttr GetAttr_OptionDownloadFolderOverwrites() {
        return m_nOptionDownloadFolderOverwrites;
    }

    public CBoolAttr GetAttr_ConfirmCancelCloseDlg() {
        return m_bConfirmCancelCloseDlg;
    }

    /**
     * Falls back to true only if the attribute is missing; since it is never loaded, each session
     * starts from the true it was created with.
     */
    public boolean GetShowConfirmCancelCloseDlg() {
        boolean bShowConfirmCancelCloseDlg = true;
        CBoolAttr rAttr = GetAttr_ConfirmCancelCloseDlg();
        if (null != rAttr) {
            bShowConfirmCancelCloseDlg = rAttr.GetValue();
        }

        return bShowConfirmCancelCloseDlg;
    }

    public void SetShowConfirmCancelCloseDlg(boolean bConfirm) {
        CBoolAttr rAttr = GetAttr_ConfirmCancelCloseDlg();
        if (null != rAttr) {
            rAttr.SetValue(bConfirm);
        }
    }

    /**
     * Appends to the end of the queue and immediately tries to show the head, which does nothing
     * while another dialog is being shown.
     */
    private void OnAddToDlgQueue(CDialogShowMsg rDlgMsg) {
        if (null != m_vectDialogShowMsgs) {
            m_vectDialogShowMsgs.add(rDlgMsg);
        }

        OnProcessDlgQueue();
    }

    /**
     * Returning false keeps dialogs queued, though the opaque layer has already been raised; a
     * later queue addition or PostProcessDlgQueue tries again.
     */
    protected boolean CheckCanShowDialogs() {
        return true;
    }

    /**
     * Re-runs the queue later through message 5014, for example once CheckCanShowDialogs would
     * return true.
     */
    public void PostProcessDlgQueue() {
        CUIMessage rMsg = new CUIMessage(5014, GetMainWnd());
        NewMessage(rMsg);
    }

    /**
     * Shows queued dialogs one at a time, head first. m_rCurrentDialog is non-null while a dialog
     * is being shown, so a nested call made meanwhile leaves new entries queued; once the dialog
     * returns, it is removed and the method recurses to the next entry. Message 5200 is posted
     * when the first entry arrives with no layer up, and 5201 when the queue is found empty with
     * the layer up.
     */
    private void OnProcessDlgQueue() {
        if ((null != m_vectDialogShowMsgs) && (m_vectDialogShowMsgs.size() > 0)) {
            if (null == m_rCurrentDialog) {
                CDialogShowMsg rDlgMsg = m_vectDialogShowMsgs.get(0);
                if (null != rDlgMsg) {
                    // The layer is raised only when exactly one dialog is queued, so dialogs added
                    // while others wait do not post 5200 again.
                    if ((!m_bShowingOpaqueLayer) && (1 == m_vectDialogShowMsgs.size())) {
                        m_bShowingOpaqueLayer = true;
                        OnModalDlgIsUp();
                    }

                    if (CheckCanShowDialogs()) {
                        m_rCurrentDialog = rDlgMsg.GetDlgContainer();

                        // The same message is relabelled 5016 and run through OnMessage, whose
                        // final stage calls OnShowDialog.
                        rDlgMsg.SetMsgID(5016);
                        OnMessage(rDlgMsg);

                        m_rPrevDialog = m_rCurrentDialog;
                        m_rCurrentDialog = null;
                        m_vectDialogShowMsgs.remove(rDlgMsg);

                        OnProcessDlgQueue();
                    }
                }
            }
        } else if (m_bShowingOpaqueLayer) {
            m_bShowingOpaqueLayer = false;
            OnModalDlgIsDown();
        }
    }

    public void PostAddDialogToQueue(Component rSource, JDialog rDlg) {
        NewMessage(new CDialogShowMsg(5015, rSource, rDlg));
    }

    public void PostAddDialogToQueue(Component rSource, JFileChooser rFileChooser, String sApproveBtnTxt) {
        NewMessage(new CDialogShowMsg(5015, rSource, rFileChooser, sApproveBtnTxt));
    }
    
    public CBoolAttr GetAttr_AutoExpandNewTransfers() {
        return m_bAutoExpandNewTransfers;
    }
    
    public CBoolAttr GetAttr_AutoStartNewTransfers() {
        return m_bAutoStartNewTransfers;
    }
    
    public CBoolAttr GetAttr_AutoRemoveCompletedTransfers() {
        return m_bAutoRemoveCompletedTransfers;
    }

    public CBoolAttr GetAttr_AutoResumeTransfers() {
        return m_bAutoResumeTransfers;
    }
    
    
    public CBoolAttr GetAttr_ShowDST() {
        return m_bShowDST;   
    }
   
    public CBoolAttr GetAttr_UseDateFormatString() {
        return m_bUseDateFormatString;
    }
    
    public CStringAttr GetAttr_DateFormatString() {
        return m_sDateFormatString;
    }

    /**
     * Returning false makes GetCenterPoint use the point from the last 3530 message instead of
     * measuring the main window.
     */
    protected boolean GetAlwaysFetchCenterPoint() {
        return true;
    }

    protected void SetCenterPoint(Point ptCenterPoint) {
        m_ptCenterPoint = ptCenterPoint;
    }

    /**
     * Only for a visible main window with positive size: reads its screen position and skips the
     * update when x exceeds the width of the combined screen rectangle, y exceeds its height, or
     * either is below its origin. Otherwise it posts a CUpdateCenterPointMsg with the given
     * container size and the window's position and size. Any exception, such as one from
     * getLocationOnScreen, is caught and printed only in DEBUG builds.
     */
    public void PostOnUpdateCenterPoint(int nContainerWidth, int nContainerHeight) {
        if (null != GetMainWnd()) {
            Dimension dimMainWndSize = GetMainWnd().getSize();
            if ((GetMainWnd().isVisible()) && (dimMainWndSize.width > 0) && (dimMainWndSize.height > 0)) {                
                try {
                    Point ptMainWndLoc = GetMainWnd().getLocationOnScreen();
                    boolean bOutOfBounds = false;

                    Rectangle rMainScreen = new Rectangle(0, 0, 0, 0);
                    Rectangle rAllScreens = new Rectangle(0, 0, 0, 0);
                    CGraphicsUtilities.GetScreenRects(rAllScreens, rMainScreen);

                    if ((ptMainWndLoc.x > rAllScreens.width) || // Too far right?
                            (ptMainWndLoc.y > rAllScreens.height) || // Too far down ?
                            (ptMainWndLoc.x < rAllScreens.x) || // Too far left ?
                            (ptMainWndLoc.y < rAllScreens.y)) { // Too far up?
                        bOutOfBounds = true;
                    }

                    if (!bOutOfBounds) {
                        CUpdateCenterPointMsg rMsg = new CUpdateCenterPointMsg(GetMainWnd(), nContainerWidth, nContainerHeight, ptMainWndLoc, dimMainWndSize);
                        if (null != rMsg) {
                            NewMessage(rMsg);
                        }
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }               
            }
        }
    }

    /**
     * Prefers the live center of a visible main window: a window at (100, 50) of size 800 by 600
     * gives (500, 350), written into the stored point object when one exists. Otherwise it returns
     * the point from the last 3530 message, and failing that the center of the screen under the
     * main window; it returns null when none of these applies.
     */
    public Point GetCenterPoint() {
        Point ptCenter = m_ptCenterPoint;

        if ((GetAlwaysFetchCenterPoint()) && (null != GetMainWnd()) && (GetMainWnd().isVisible())) {
            Point ptScreenLoc = GetMainWnd().getLocationOnScreen();
            Dimension dimSize = GetMainWnd().getSize();

            int nX = ptScreenLoc.x + (dimSize.width / 2);
            int nY = ptScreenLoc.y + (dimSize.height / 2);

            if (null == ptCenter) {
                ptCenter = new Point(nX, nY);
            } else {
                ptCenter.x = nX;
                ptCenter.y = nY;
            }
        }
        
        // If we are unable to derive the center point from the main window, calculate it based on the nearest screen,
        // which should be the same screen as the main window is on, if the main window is visible.
        if ( (null == ptCenter) && (null != GetMainWnd()) && (GetMainWnd().isVisible()) ) {
            try {
                Point ptScreenLoc = GetMainWnd().getLocationOnScreen();
                if ( null != ptScreenLoc ) {
                    Rectangle rRect = CGraphicsUtilities.GetScreenRect(ptScreenLoc);
                    ptCenter = new Point(rRect.x + (rRect.width/2), rRect.y + (rRect.height/2) );
                }
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
            
        }

        return ptCenter;
    }

    public void CenterWindow(Window rWnd) {
        CenterWindow(rWnd, GetMainWnd());
    }

    /**
     * Centers the window around the Main application's CenterPoint, which is based off of its current center.
     * 
     * @param rWnd - The window component to center around the center of the parent.
     * @param rOwner - The component used for relative placement when no center point is available.
     */
    public void CenterWindow(Window rWnd, Component rOwner) {
        // Uses the center point of the application returned by GET_RHINO_APP rather than this
        // instance's own; with a center of (500, 350), a 300 by 200 dialog is placed at (350,
        // 250). Without a center point it falls back to setLocationRelativeTo on rOwner, and a
        // null window only asserts in DEBUG builds.
        if (null != rWnd) {
            Point ptCenter = null;
            if (null != GET_RHINO_APP()) {
                ptCenter = GET_RHINO_APP().GetCenterPoint();
            }

            if (null != ptCenter) {
                Dimension dimSizeDlg = rWnd.getSize();

                int nX = ptCenter.x;
                int nY = ptCenter.y;

                nX -= (dimSizeDlg.width / 2);
                nY -= (dimSizeDlg.height / 2);

                rWnd.setLocation(nX, nY);
            } else {
                rWnd.setLocationRelativeTo(rOwner);
            }
        } else {
            if (DEBUG) {
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args.");
            }
        }
    }

    /**
     * Reports this worker as the main thread to the CWorkerThread base.
     */
    @Override
    protected boolean IsMainThread() {
        return true;
    }

    /**
     * Only common images have a server directory here; for any other image this returns null
     * unless a subclass overrides it.
     */
    public String GetRemoteStoragePathImages(boolean bIsCommon) {
        String sServerDirPath = null;
        if (bIsCommon) {
            sServerDirPath = "/Common/Java/Images/";
        }

        return sServerDirPath;
    }

    /**
     * Resets the map, registers every common image and then the subclass's product images, all
     * keyed by file name, and finally asks each one to fetch itself; a product image registered
     * under an existing name replaces the common entry.
     */
    private void InitImageCache() {
        if (null == m_aCachedImages) {
            m_aCachedImages = new HashMap<String, CCachedImageIcon>();
        } else {
            m_aCachedImages.clear();
        }

        LoadImageCacheCommon(GetConnectionAttrs(), GetGeneralThread());
        LoadImageCacheProduct(GetConnectionAttrs(), GetGeneralThread());
        FetchImageCache();
    }

    /**
     * Reads host, ports, security and user agent once and passes them to every image's FetchImage;
     * with no connection info, nothing is fetched.
     */
    private void FetchImageCache() {
        if (null != m_aCachedImages) {
            Collection<CCachedImageIcon> arCacheImages = m_aCachedImages.values();
            if (null != arCacheImages) {
                CConnectionAttrs rConnAttrs = GetConnectionAttrs();
                if (null != rConnAttrs) {
                    String sHost = rConnAttrs.GetHost();
                    long lServerPort = rConnAttrs.GetServerPort();
                    boolean bIsSecure = rConnAttrs.IsSecure();
                    long lHeaderPort = rConnAttrs.GetHeaderPort();
                    String sUserAgent = rConnAttrs.GetUserAgent();

                    for (Iterator<CCachedImageIcon> itr = arCacheImages.iterator(); itr.hasNext();) {
                        CCachedImageIcon rNext = itr.next();
                        if (null != rNext) {
                            rNext.FetchImage(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent);
                        }
                    }
                }
            }
        } else {
            if (DEBUG) {
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(),
                        "m_aCachedImages is null?  We have a race-condition!");
            }
        }
    }

    /**
     * Rejects null or empty names and null icons; a repeated name replaces the earlier icon, as
     * HashMap.put does.
     */
    protected boolean AddCachedImage(String sFileName, CCachedImageIcon rCachedImageIcon) {
        boolean bAdded = false;

        if ((null != sFileName) && (!sFileName.isEmpty()) && (null != rCachedImageIcon)) {
            m_aCachedImages.put(sFileName, rCachedImageIcon);
            bAdded = true;
        }

        return bAdded;
    }

    protected abstract void LoadImageCacheProduct(CConnectionAttrs rConnInfo, CWorkerThread rThread);

    /**
     * All common images share the same local images directory and server path, and each receives
     * the connection info and thread passed in, which the constructor supplies as the general
     * thread.
     */
    protected void LoadImageCacheCommon(CConnectionAttrs rConnInfo, CWorkerThread rThread) {
        IRhinoConsts.CACHE_IMAGES_COMMON[] arImages = IRhinoConsts.CACHE_IMAGES_COMMON.values();
        if (null != arImages) {
            String sClientDirPath = GetLocalStoragePathImages();
            String sServerDirPath = GetRemoteStoragePathImages(true);

            for (int nIdx = 0; nIdx < arImages.length; nIdx++) {
                IRhinoConsts.CACHE_IMAGES_COMMON rImg = arImages[nIdx];
                if (null != rImg) {
                    AddCachedImage(rImg.GetFileName(),
                            new CCachedImageIcon(rImg.GetFileName(),
                                    rImg.IsCommon(),
                                    rImg.GetWidth(),
                                    rImg.GetHeight(),
                                    rConnInfo,
                                    rThread,
                                    sClientDirPath,
                                    sServerDirPath));
                }
            }
        }
    }

    /**
     * Deletes each file in the images directory whose name is not a key in the image cache, so
     * only files of registered images remain; it passes false, so the directory is never created
     * just to be cleaned.
     */
    protected void CleanImageCacheDir() {
        String sStoragePath = GetLocalStoragePathImages(false);

        if ((null != sStoragePath) && (!sStoragePath.isEmpty())) {
            File fCacheDir = new File(sStoragePath);
            if ((null != fCacheDir) && (fCacheDir.exists())) {
                File[] afFiles = fCacheDir.listFiles();
                if ((null != afFiles) && (afFiles.length > 0)) {
                    for (int nIdx = 0; nIdx < afFiles.length; nIdx++) {
                        File fCachedImg = afFiles[nIdx];
                        if (null != fCachedImg) {
                            String sFileName = fCachedImg.getName();
                            if ((null != sFileName) && (!sFileName.isEmpty()) && (!m_aCachedImages.containsKey(sFileName))) {
                                CLocalFileSystem.GetLocalFileSystem().Delete(fCachedImg, true);
                            }
                        }
                    }
                }
            }
        } else {
            if (DEBUG) {
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Missing local storage path for application images.");
            }
        }
    }

    protected ImageIcon GetJARImage(String sFileName) {
        ImageIcon rImageIcon = null;

        if (null != m_JarImages) {
            rImageIcon = m_JarImages.GetImage(sFileName);
        }

        return rImageIcon;
    }

    protected ImageIcon GetCachedImage(String sFileName) {
        ImageIcon rImageIcon = null;

        if (null != m_aCachedImages) {
            rImageIcon = m_aCachedImages.get(sFileName);
        }

        return rImageIcon;
    }

    public final CConnectionAttrs GetConnectionAttrs() {
        return m_ConnectionInfo;
    }

    /**
     * Static entry point for the UI; returns null when no application is registered or the name is
     * not in the cache.
     */
    public static ImageIcon GetImage(String sFileName) {
        return GetImage(sFileName, false);
    }

    public static ImageIcon GetImage(String sFileName, boolean bIsJARImage) {
        ImageIcon rImageIcon = null;

        if (null != GET_RHINO_APP()) {
            rImageIcon = GET_RHINO_APP().GetImageEx(sFileName, bIsJARImage);
        }

        return rImageIcon;
    }

    /**
     * JAR images come from CJarImages, and all others from the downloaded image cache map.
     */
    protected ImageIcon GetImageEx(String sFileName, boolean bIsJARImage) {
        ImageIcon rImageIcon = null;

        if (bIsJARImage) {
            rImageIcon = GetJARImage(sFileName);
        } else {
            rImageIcon = GetCachedImage(sFileName);
        }

        return rImageIcon;
    }

    /**
     * Picks the largest step at or below the integer percent, using cached images only. For
     * example, 45 of 100 is 45 and selects the 43 image, and 999 of 1000 truncates to 99 and
     * selects the 93 image; anything below 6, or a zero denominator, keeps the 0 image, and a
     * missing application returns null.
     */
    public static ImageIcon GetPercentImage(long nNumerator, long nDenominator) {
        ImageIcon rRet = null;
        boolean bIsJARImage = false;

        CRhinoApp rApp = CRhinoApp.GET_RHINO_APP();
        if (null != rApp) {

            rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_000_PNG.GetFileName(), bIsJARImage);
            if (0 != nDenominator) {
                long nPercent = (nNumerator * 100) / nDenominator;
                if (nPercent == 100) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_100_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 93) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_093_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 87) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_087_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 81) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_081_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 75) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_075_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 68) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_068_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 62) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_062_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 56) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_056_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 50) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_050_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 43) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_043_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 37) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_037_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 31) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_031_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 25) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_025_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 18) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_018_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 12) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_012_PNG.GetFileName(), bIsJARImage);
                } else if (nPercent >= 6) {
                    rRet = rApp.GetImageEx(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_006_PNG.GetFileName(), bIsJARImage);
                }
            }

        }

        return rRet;
    }

    /**
     * Returns false for the ja and zh language codes, and true otherwise, including when no code
     * is known.
     */
    public boolean CanChangeFont() {
        boolean bCanChangeFont = true;

        String sLang = GetLanguageCode();
        if ((null != sLang) && (!sLang.isEmpty())) {
            if (sLang.equals(Locale.JAPANESE.getLanguage()) || sLang.equals("ja") || sLang.equals(Locale.CHINESE.getLanguage()))
                bCanChangeFont = false;
        }

        return bCanChangeFont;
    }

    /**
     * Gets the root thumbnail cache directory path without creating it.
     * 
     * @return local root thumbnail cache dir.
     */
    public String GetLocalStoragePathThumbnailRoot() {
        return GetLocalStoragePathThumbnailRoot(false);
    }

    /**
     * Builds <root>/Thumbs/ and creates it only when asked; the no-argument form passes false, so
     * it never creates the directory.
     */
    public String GetLocalStoragePathThumbnailRoot(boolean bCreateDir) {
        String sRetPath = null;

        StringBuilder sTemp = new StringBuilder(GetLocalStoragePathRoot(bCreateDir));
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append(THUMB_CACHE_ROOT_DIR);
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();

        if (bCreateDir) {
            CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);
        }

        return sRetPath;
    }

    /**
     * Gets/creates the local thumbnail cache directory under the thumbnail root.
     * 
     * @param sThumbRootDir - Local or Remote.
     * @return Local thumbnail cache directory for Local or Remote thumbnails.
     */
    public String GetLocalStoragePathThumbnailRoot(String sThumbRootDir) {
        // Builds and always creates <root>/Thumbs/<sThumbRootDir>/, where the argument is
        // THUMB_CACHE_ROOT_DIR_LOCAL or THUMB_CACHE_ROOT_DIR_REMOTE.
        String sRetPath = null;

        StringBuilder sTemp = new StringBuilder(GetLocalStoragePathThumbnailRoot());
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append(sThumbRootDir);
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();

        CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRetPath);

        return sRetPath;
    }

    /**
     * Called by ExitApp()
     */
    public void DestroyRootThumbCache() {
        /*
         * NOTE: we use GetLocalStoragePathThumbnailRoot(false) here to prevent the directory from being created simply
         * so that it can be deleted right away.
         */
        String sThumbRoot = GetLocalStoragePathThumbnailRoot(false);

        if (null != sThumbRoot) {
            CLocalFileSystem.GetLocalFileSystem().Delete(new File(sThumbRoot), true);
        }

    }

    private void OnModalDlgIsUp() {
        CUIMessage rMsg = new CUIMessage(5200, GetMainWnd());
        NewMessage(rMsg);
    }

    private void OnModalDlgIsDown() {
        CUIMessage rMsg = new CUIMessage(5201, GetMainWnd());
        NewMessage(rMsg);
    }

    public void PostTransferAllDoneInCurDir() {
        CUIMessage rUIMsg = new CUIMessage(3520, GetMainWnd());
        NewMessage(rUIMsg);
    }

    public abstract String GetHTTPHeader_ClientName();

    public void PostUpdateUI() {
        NewMessage(new CWorkerThreadMsg(3104));
    }

    public void PostShowHelpDoc(String sHelpFile, String sHelpNode) {
        CHelpDocMsg rMsg = new CHelpDocMsg(sHelpFile, sHelpNode);
        NewMessage(rMsg);
    }

    /**
     * Builds a language,country string for the help URL, replacing ja with jp, so ja and JP become
     * jp,JP; without connection info the string is just en. It needs the URL factory plus non-null
     * help path, file and node before building the URL and opening it through LaunchURL.
     */
    private void ShowHelpDoc(String sFile, String sNode) {
        if (null != GetURLFactory()) {
            String sTemp = Locale.ENGLISH.getLanguage(); // default locale
            CConnectionAttrs rConnAttrs = GetConnectionAttrs();
            if (null != rConnAttrs) {
                String sLang = rConnAttrs.GetLanguageCode();
                if ((null != sLang) && (sLang.toLowerCase().equals(Locale.JAPANESE.getLanguage()))) {
                    sLang = "jp";
                }

                sTemp = String.format("%s,%s", sLang, rConnAttrs.GetCountryCode());
            }

            if ((null != GetHelpPath()) && (null != sFile) && (null != sNode)) {
                URL rURL = GetURLFactory().CreateHelp(GetHelpPath(), sFile, sNode, sTemp);
                LaunchURL(rURL);
            } else {
                if (DEBUG) {
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args.");
                }
            }
        }

    }

    protected abstract String GetHelpPath();

    public CSUURLFactory GetURLFactory() {
        return m_URLFactory;
    }

    /**
     * Logs the URL only when DEBUG_BROWSER_URLS is set and hands its string form to the local file
     * system's launcher; a null URL does nothing.
     */
    public void LaunchURL(URL rURL) {
        if (null != rURL) {
            if (DEBUG_BROWSER_URLS) {
                CDebugLog.INFO(rURL.toString());
            }

            CLocalFileSystem fsu = CLocalFileSystem.GetLocalFileSystem();
            if (null != fsu) {
                fsu.LaunchURL(rURL.toString());
            }
        }
    }

    private void InitURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID) {
        m_URLFactory = CreateURLFactory(bIsSecure, sHost, lPort, sSessionID);
    }

    public static String GetAppNameAndVersion() {
        String sAppNameVersion = "Rhino Java App 1.0.0.0";

        if (null != GET_RHINO_APP()) {
            sAppNameVersion = GET_RHINO_APP().GetAppNameVersion();
        }

        return sAppNameVersion;
    }

    public String GetAppNameVersion() {
        String sAppName = GetAppName();
        int nVersionMajor1 = GetVersionMajor1();
        int nVersionMajor2 = GetVersionMajor2();
        int nVersionMinor1 = GetVersionMinor1();
        int nVersionMinor2 = GetVersionMinor2();

        String sAppNameVersion = String.format("%s %d.%d.%d.%d", sAppName, nVersionMajor1, nVersionMajor2, nVersionMinor1, nVersionMinor2);
        return sAppNameVersion;
    }

    /**
     * These static accessors return the DEF_VERSION_ values when no application is registered.
     */
    public static int GetAppVersionMajor1() {
        int nVersion = DEF_VERSION_MAJOR_1;

        if (null != GET_RHINO_APP()) {
            nVersion = GET_RHINO_APP().GetVersionMajor1();
        }

        return nVersion;
    }

    public static int GetAppVersionMajor2() {
        int nVersion = DEF_VERSION_MAJOR_2;

        if (null != GET_RHINO_APP()) {
            nVersion = GET_RHINO_APP().GetVersionMajor2();
        }

        return nVersion;
    }

    public static int GetAppVersionMinor1() {
        int nVersion = DEF_VERSION_MINOR_1;

        if (null != GET_RHINO_APP()) {
            nVersion = GET_RHINO_APP().GetVersionMinor1();
        }

        return nVersion;
    }

    public static int GetAppVersionMinor2() {
        int nVersion = DEF_VERSION_MINOR_2;

        if (null != GET_RHINO_APP()) {
            nVersion = GET_RHINO_APP().GetVersionMinor2();
        }

        return nVersion;
    }

    // Default version numbers used when no application instance exists.
    public static int DEF_VERSION_MAJOR_1 = 1;
    public static int DEF_VERSION_MAJOR_2 = 0;
    public static int DEF_VERSION_MINOR_1 = 0;
    public static int DEF_VERSION_MINOR_2 = 0;

    public final int GetVersionMajor1() {
        return m_nVersionMajor1;
    }

    public final int GetVersionMajor2() {
        return m_nVersionMajor2;
    }

    public final int GetVersionMinor1() {
        return m_nVersionMinor1;
    }

    public final int GetVersionMinor2() {
        return m_nVersionMinor2;
    }

    protected void SetVersionMajor1(int nNum) {
        m_nVersionMajor1 = nNum;
    }

    protected void SetVersionMajor2(int nNum) {
        m_nVersionMajor2 = nNum;
    }

    protected void SetVersionMinor1(int nNum) {
        m_nVersionMinor1 = nNum;
    }

    protected void SetVersionMinor2(int nNum) {
        m_nVersionMinor2 = nNum;
    }

    /*
     * This method should set the application specific version numbers A.B.C.D, where...
     * Major1 = A;
     * Major2 = B;
     * Minor1 = C;
     * Minor2 = D;
     */
    public abstract void InitVersionNumbers();

    /**
     * Returns rCheckComp when it is itself a Window; otherwise the main window when that is a
     * Window; otherwise the nearest Window ancestor of rCheckComp, or of the main window when
     * rCheckComp is null. Returns null when no application is registered or no ancestor Window
     * exists.
     */
    public static Window GetParentWindow(Component rCheckComp) {
        Window rParentWindow = null;

        if ((null != rCheckComp) && (rCheckComp instanceof Window)) {
            rParentWindow = (Window) rCheckComp;
        } else {
            if (null != CRhinoApp.GET_RHINO_APP()) {
                Container rComp = GET_RHINO_APP().GetMainWnd();

                if (null != rComp) {
                    // As always, if the main window exists, we will attach the message to it.
                    if (rComp instanceof Window) {
                        rParentWindow = (Window) rComp;
                    } else {
                        /*
                         * Find the first usable parent window.
                         */
                        Component rStart = rCheckComp;
                        if (null == rCheckComp) {
                            rStart = rComp;
                        }

                        Window rCheck = (Window) SwingUtilities.getAncestorOfClass(Window.class, rStart);
                        if (null != rCheck) {
                            rParentWindow = rCheck;
                        }
                    }
                }
            }
        }

        return rParentWindow;
    }

    /**
     * The query passes synchronously through OnMessage so that a listener can set the modality;
     * the returned value is always the message's own, so the message's default applies when no
     * listener answers.
     */
    public Dialog.ModalityType SendFetchDialogModalityType(Component rSource) {
        Dialog.ModalityType nDlgType = Dialog.ModalityType.DOCUMENT_MODAL;// document modal is the default

        CDialogModalityMsg rFetchMsg = new CDialogModalityMsg(rSource);
        OnMessage(rFetchMsg);

        if (null != rFetchMsg) {
            nDlgType = rFetchMsg.GetModalityType();
        }

        return nDlgType;
    }

    /**
     * Returns the message itself after every OnMessage listener has had the chance to fill it in.
     */
    public CFetchBrowserInfoMsg SendFetchBrowserInfo(Component rSource) {
        CFetchBrowserInfoMsg rFetchMsg = new CFetchBrowserInfoMsg(rSource);
        OnMessage(rFetchMsg);

        return rFetchMsg;
    }

    /**
     * Shows only dialogs whose source is the main window and that no earlier listener has
     * consumed; after DoModal returns, the message is consumed so it is handled only once.
     */
    protected void OnShowDialog(CDialogShowMsg rDlgMsg) {
        if ((null != rDlgMsg) && (rDlgMsg.GetSource() == GetMainWnd())) {
            if (!rDlgMsg.IsConsumed()) {
                rDlgMsg.DoModal();
                rDlgMsg.GetResult();

                rDlgMsg.Consume();
            }
        }
    }

    /**
     * Override to allow drag sources to pass String flavors locally.
     */
    public boolean AllowDragDropStringFlavors() {
        return true;
    }

    /**
     * Synchronous query: listeners fill in the message during OnMessage, and the result is
     * whatever the message holds afterwards.
     */
    public String FetchCurWorkingDir(Object objSource) {
        String sCurWorkingDir = null;

        CFetchCurWorkingDirMsg rMsg = new CFetchCurWorkingDirMsg(objSource);
        OnMessage(rMsg);

        sCurWorkingDir = rMsg.GetCurWorkingDir();

        return sCurWorkingDir;
    }

    /**
     * Delivers the setting synchronously to every OnMessage listener.
     */
    public void SetAllowJSObject(Object objSource, boolean bAllowJSObject) {
        CAllowJSObjectMsg rMsg = new CAllowJSObjectMsg(objSource, bAllowJSObject);
        OnMessage(rMsg);
    }

    /**
     * Runs from OnMessage for 8005; the counter has no lower bound, so an extra decrement makes it
     * negative and AreTransfersInProgress false.
     */
    protected void IncTransfersInProgress() {
        m_nTransfersInProgressCounter++;

        if (DEBUG_TRANSFERS_IN_PROGRESS) {
            CDebugLog.INFO("m_nTransfersInProgressCounter: " + m_nTransfersInProgressCounter);
        }
    }

    protected void DecTransfersInProgress() {
        m_nTransfersInProgressCounter--;

        if (DEBUG_TRANSFERS_IN_PROGRESS) {
            CDebugLog.INFO("m_nTransfersInProgressCounter: " + m_nTransfersInProgressCounter);
        }
    }

    public void PostIncTransfersInProgress() {
        CUIMessage rUIMsg = new CUIMessage(8005, GetMainWnd());
        NewMessage(rUIMsg);
    }

    public void PostDecTransfersInProgress() {
        CUIMessage rUIMsg = new CUIMessage(8006, GetMainWnd());
        NewMessage(rUIMsg);
    }

    protected boolean AreTransfersInProgress() {
        return (m_nTransfersInProgressCounter > 0);
    }

    public boolean IsCaseSensitiveOS() {
        boolean bIsCaseSensitiveOS = false;

        if (null != m_ConnectionInfo) {
            bIsCaseSensitiveOS = m_ConnectionInfo.IsCaseSensitiveOS();
        }

        return bIsCaseSensitiveOS;
    }

    protected CBoolAttr GetConfirmErrorNoop() {
        return m_bConfirmErrorNoop;
    }

    protected CBoolAttr GetConfirmErrorOnCloseNoop() {
        return m_bConfirmErrorOnCloseNoop;
    }

    /**
     * Expects a CUIMessage whose attachment is an Object array with a Cursor at index 0, and
     * changes the component's cursor only when the cursor type differs.
     */
    public void SetCursor(CAttrMsg rMsg, Component rComp) {
        if ((null != rMsg) && (null != rComp) && (rMsg instanceof CUIMessage)) {
            CUIMessage rUIMsg = (CUIMessage) rMsg;

            Object[] aObjs = (Object[]) rUIMsg.GetAttachedObject();
            if ((null != aObjs) && (aObjs.length > 0)) {
                Cursor rCursorTo = (Cursor) aObjs[0];
                if (rComp.getCursor().getType() != rCursorTo.getType()) {
                    rComp.setCursor(rCursorTo);
                }

            }
        }
    }

    protected boolean RemoveStrings(String sLanguageCode, String sCountryCode) {
        return CString.RemoveStringTable(PATH_TO_RHINO_STRINGS, sLanguageCode, sCountryCode);
    }

    /**
     * Removal must come first, because RemoveStrings reads the current codes from the connection
     * info; only when removal succeeds are the new table loaded and the connection codes updated,
     * so a failed removal loads nothing and keeps the old codes.
     */
    protected boolean ReplaceStrings(String sLanguageCode, String sCountryCode) {
        // First, remove the current locale...
        boolean bReplaced = RemoveStrings(GetLanguageCode(), GetCountryCode());
        // Next, add the new locale...
        if (bReplaced) {
            InitStrings(sLanguageCode, sCountryCode);
        }

        // Finally, update the connection locale codes...
        if (bReplaced) {
            m_ConnectionInfo.SetLocaleCodes(sLanguageCode, sCountryCode);
        }

        return bReplaced;
    }

    public CLanguageComboBox.LANGUAGE GetLanguage() {
        return CLanguageComboBox.GetLanguage(GetLanguageCode(), GetCountryCode());
    }

    /**
     * Empty hooks for startup progress; the constructor calls SendLoadScreenEvent at 10, 30, 40,
     * 50, 60 and 70.
     */
    protected void InitLoadingScreen() {

    }

    protected void SendLoadScreenEvent(int nProgLoc, String sMsg) {

    }

    /**
     * A null help doc and node make the help overview launch nothing until a subclass returns
     * values.
     */
    protected String GetHelpDoc() {
        return null;
    }

    protected String GetHelpNode() {
        return null;
    }

    /*
     * The attrs listed below can be created differently by each application, for example with
     * different default values.
     */
    protected CBoolAttr CreateAttrAutoRemoveCompletedTransfer() {
        return new CBoolAttr(false, false, "AutoRemoveCompletedTransfers");
    }
    
    protected CBoolAttr CreateAttrAutoResumeTransfers() {
        // Stored under the archive key AutoResumeEnabled.
        return new CBoolAttr(true, true, "AutoResumeEnabled");
    }
    
    protected CBoolAttr CreateAttrConfirmUploadFileOverwrites() {
        return new CBoolAttr(true, true, "ConfirmUploadFileOverwrites");
    }
    
    protected CBoolAttr CreateAttrConfirmDownloadFileOverwrites() {
        return new CBoolAttr(true, true, "ConfirmDownloadFileOverwrites");
    }
    
    protected CBoolAttr CreateAttrConfirmFileDeletes() {
        return new CBoolAttr(true, true, "ConfirmFileDeletes");
    }
    
    protected CBoolAttr CreateAttrConfirmFolderDeletes() {
        return new CBoolAttr(true, true, "ConfirmFolderDeletes");
    }
    
    protected CBoolAttr CreateAttrConfirmLogoutDlg() {
        return new CBoolAttr(true, true, "ConfirmLogout");
    }
    
    public CIntAttr GetAttr_AutoResumeSecondInterval() {
        return m_nAutoResumeSecondInterval;
    }
    
    public CIntAttr GetAttr_AutoResumeMinuteMax() {
        return m_nAutoResumeMinuteMax;
    }
    
    public boolean IsAppletApp() {
        return false;
    }
}
