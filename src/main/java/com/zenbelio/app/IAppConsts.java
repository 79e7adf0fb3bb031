/*
 * Gathers the application's fixed names and numbers in one interface built on IRhinoConsts, so an
 * implementing class sees both sets by simple name. It holds file names for saved layouts and
 * settings, keys for dockable frames, preference keys with their defaults, integer message ids,
 * help page names, and an enum that pairs image file names with pixel sizes. Most preference key
 * strings are followed by a constant of the same name plus _DEF holding the default value. Several
 * default arrays are built from message ids declared further down the same interface. Nothing here
 * holds state; the only methods are the enum's accessors.
 */
package com.zenbelio.app;

import com.zenbelio.graphs.IRhinoGraphConsts;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Color;

/**
 * Interface fields are implicitly public, static and final, so the modifiers repeated on every
 * line below change nothing; a class implementing this interface, or an interface extending it,
 * reaches every constant here and every one inherited from IRhinoConsts without qualification.
 */
public interface IAppConsts extends IRhinoConsts
{
	// Internet Related Constants

	public static final String URL_APP = "http://viewer.example/";

	// File Related Constants

	public static final String FILE_EXT_LAYOUT = ".layout"; // JIDE layout
	/**
	 * Both extensions are joined to base names below; since every part is a compile-time constant
	 * string, each result is a constant too, so changing an extension here renames every file name
	 * built from it.
	 */
	public static final String FILE_EXT_PROPERTIES = ".properties"; // App Config

	//********************************************************
	// Window List JIDE Config ..
	//********************************************************

	public static final String FILE_NAME_WINDOW		= "Window";
	/**
	 * Evaluates to "Window.properties"; the base name is also kept on its own in FILE_NAME_WINDOW.
	 */
	public static final String FILE_NAME_WINDOW_PROPERTIES	= FILE_NAME_WINDOW + FILE_EXT_PROPERTIES;

	//********************************************************
	// Main UI JIDE Config ..
	//********************************************************

	public static final String FILE_NAME_UI_PROPERTIES	= "UI" + FILE_EXT_PROPERTIES;
	/**
	 * Each area below pairs an Initial...xml name with a name ending in FILE_EXT_LAYOUT, and the
	 * two differ in both base name and extension; the speed pane, sync folder and sync pane areas
	 * declare only the Initial name.
	 */
	public static final String FILE_NAME_UI_LAYOUT_INITIAL	= "InitialUILayout.xml";
	/**
	 * Gives "UI.layout", which shares the base "UI" with FILE_NAME_UI_PROPERTIES ("UI.properties")
	 * and differs only by extension, so the two must keep distinct extensions to stay apart.
	 */
	public static final String FILE_NAME_UI_LAYOUT		= "UI" + FILE_EXT_LAYOUT;

	//********************************************************
	// Local/Remote Browser Config ..
	//********************************************************

	public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT_INITIAL 	= "InitialBrowserLayout.xml"; 		
	/**
	 * Evaluates to "BrowserTemplate.layout".
	 */
	public static final String FILE_NAME_BROWSER_TEMPLATE_LAYOUT 		= "BrowserTemplate" + FILE_EXT_LAYOUT;

	//********************************************************
	// Transfer Template Config ..
	//********************************************************

	public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT_INITIAL 	= "InitialTransferLayout.xml"; 		
	/**
	 * Evaluates to "TransferTemplate.layout".
	 */
	public static final String FILE_NAME_TRANSFER_TEMPLATE_LAYOUT 		= "TransferTemplate" + FILE_EXT_LAYOUT;

	//********************************************************
	// Media Playlist Template Config..
	//********************************************************

	public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT_INITIAL 	= "InitialMediaPlaylistLayout.xml";
	/**
	 * Evaluates to "MediaPlaylistTemplate.layout".
	 */
	public static final String FILE_NAME_MEDIA_PLAYLIST_TEMPLATE_LAYOUT 		= "MediaPlaylistTemplate" + FILE_EXT_LAYOUT;

	//********************************************************
	// Speed Pane Template Config..
	//********************************************************

	public static final String FILE_NAME_SPEED_PANE_TEMPLATE_LAYOUT_INITIAL 	= "InitialSpeedPaneLayout.xml";		

	//********************************************************
	// Sync Folder Template Config..
	//********************************************************

	public static final String FILE_NAME_SYNC_FOLDER_TEMPLATE_LAYOUT_INITIAL 	= "InitialSyncFolderLayout.xml";	

	//********************************************************
	// Sync Folders Browse Pane Template Config..
	//********************************************************

	public static final String FILE_NAME_SYNC_PANE_TEMPLATE_LAYOUT_INITIAL 	= "InitialSyncPaneLayout.xml";	

	//********************************************************
	// Dock Related Constants
	//********************************************************

	public static final String KEY_DOCK_MAIN_MENU 		= "MainMenu";

	/**
	 * Main menu and main toolbar keys are plain words with no index suffix.
	 */
	public static final String KEY_DOCK_MAIN_TOOLBAR 	= "MainToolbar";

	/**
	 * Base names for browser frame keys; they are joined to KEY_DOCKABLE_FRAME_SEPARATOR and an
	 * index just below.
	 */
	public static final String KEY_DOCKABLE_FRAME_LOCAL 				= "Local";		
	public static final String KEY_DOCKABLE_FRAME_REMOTE 				= "Remote";		
	/**
	 * Separator between a frame's base name and its index; changing it changes every key built
	 * from it, but not the literal "Transfer_2".
	 */
	public static final String KEY_DOCKABLE_FRAME_SEPARATOR				= "_";

	/**
	 * String concatenation turns the int 0 into text, giving "Local_0"; because all operands are
	 * constants, the result is still a compile-time constant usable wherever a constant expression
	 * is required.
	 */
	public static final String KEY_DOCKABLE_FRAME_LOCAL_0          = KEY_DOCKABLE_FRAME_LOCAL + KEY_DOCKABLE_FRAME_SEPARATOR + 0;
	/**
	 * Evaluates to "Remote_1" by the same concatenation.
	 */
	public static final String KEY_DOCKABLE_FRAME_REMOTE_1         = KEY_DOCKABLE_FRAME_REMOTE + KEY_DOCKABLE_FRAME_SEPARATOR + 1;

	// Others

	public static final String KEY_DOCKABLE_FRAME_TRANSFER				= "Transfer_2";

	/**
	 * Written as a plain literal with no separator or index, unlike the Local_0 and Remote_1 keys;
	 * the transfer key above follows the same name_index shape as those two but is spelled out as
	 * "Transfer_2" rather than built from the separator.
	 */
	public static final String KEY_DOCKABLE_FRAME_MEDIA_PLAYLIST		= "MediaPlaylist"; 		

	/**
	 * Plain key, no index suffix.
	 */
	public static final String KEY_DOCKABLE_FRAME_SPEED_PANE			= "SpeedPane"; 			

	/**
	 * Base name for sync folder frame keys.
	 */
	public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS         = "SyncFolders";

	/**
	 * Evaluates to "SyncFolders_0", the same shape as "Local_0".
	 */
	public static final String KEY_DOCKABLE_FRAME_SYNC_FOLDERS_0       = KEY_DOCKABLE_FRAME_SYNC_FOLDERS + KEY_DOCKABLE_FRAME_SEPARATOR + 0;

	/**
	 * Tree and preview frame keys are plain words.
	 */
	public static final String KEY_DOCKABLE_FRAME_TREE      = "Tree";
	public static final String KEY_DOCKABLE_FRAME_PREVIEW   = "Preview";

	//********************************************************
	// Jar Image Related Constants
	//********************************************************  

	public static final String JAR_IMG_APP_16x16_PNG 		= "FVJV_16x16.png";

	/**
	 * Both app icon names are reused by CACHE_IMAGES_APP.IMG_APP_16x16_PNG and IMG_APP_32x32_PNG,
	 * so renaming either here also renames the image those enum entries point to.
	 */
	public static final String JAR_IMG_APP_32x32_PNG 		= "FVJV_32x32.png";

	//********************************************************
	// Config Value Constants..
	//********************************************************

	public static final String		ARCHIVE_SHOW_SHADE_NO_LISTING_LOCAL			= "ShowShadeNoListingLocal";
	/**
	 * Local and remote flags for the no-listing shade are the only pair in this group whose
	 * defaults differ: false for local, true for remote.
	 */
	public static final boolean		ARCHIVE_SHOW_SHADE_NO_LISTING_LOCAL_DEF		= false;

	public static final String  	ARCHIVE_SHOW_SHADE_NO_LISTING_REMOTE		= "ShowShadeNoListingRemote";
	public static final boolean		ARCHIVE_SHOW_SHADE_NO_LISTING_REMOTE_DEF	= true;

	public static final String 		ARCHIVE_SHOW_SHADE_HIDDEN_LOCAL				= "ShowShadeHiddenLocal";
	public static final boolean		ARCHIVE_SHOW_SHADE_HIDDEN_LOCAL_DEF			= true;

	public static final String		ARCHIVE_SHOW_SHADE_HIDDEN_REMOTE			= "ShowShadeHiddenRemote";
	/**
	 * Hidden-file shading defaults to true on both sides.
	 */
	public static final boolean 	ARCHIVE_SHOW_SHADE_HIDDEN_REMOTE_DEF		= true;

	public static final String 		ARCHIVE_SHOW_COMPRESSED_COLOR_LOCAL			= "ShowCompressedColorLocal";
	public static final boolean		ARCHIVE_SHOW_COMPRESSED_COLOR_LOCAL_DEF		= true;

	public static final String 		ARCHIVE_SHOW_COMPRESSED_COLOR_REMOTE		= "ShowCompressedColorRemote";
	/**
	 * Compressed-file colouring is on by default for both local and remote.
	 */
	public static final boolean		ARCHIVE_SHOW_COMPRESSED_COLOR_REMOTE_DEF	= true;

	public static final String 		ARCHIVE_COMPRESSED_COLOR					= "CompressedColor";
	/**
	 * Uses the shared Color.BLUE instance as the default.
	 */
	public static final Color		ARCHIVE_COMPRESSED_COLOR_DEF				= Color.BLUE;

	public static final String 		ARCHIVE_SHOW_ENCRYPTED_COLOR_LOCAL			= "ShowEncryptedColorLocal";
	public static final boolean		ARCHIVE_SHOW_ENCRYPTED_COLOR_LOCAL_DEF		= true;

	public static final String 		ARCHIVE_SHOW_ENCRYPTED_COLOR_REMOTE			= "ShowEncryptedColorRemote";
	/**
	 * Encrypted-file colouring is likewise on by default on both sides.
	 */
	public static final boolean		ARCHIVE_SHOW_ENCRYPTED_COLOR_REMOTE_DEF		= true;

	public static final String 		ARCHIVE_ENCRYPTED_COLOR						= "EncryptedColor";
	/**
	 * Three-argument Color takes red, green and blue from 0 to 255 and sets alpha to 255, so this
	 * default is fully opaque.
	 */
	public static final Color		ARCHIVE_ENCRYPTED_COLOR_DEF					= new Color(19, 146, 13);

	// Misc

	public static final String 		ARCHIVE_CONFIRM_FILE_READ_ONLY		= "ConfirmFileReadOnly";
	/**
	 * Boolean defaults in this group are all true.
	 */
	public static final boolean		ARCHIVE_CONFIRM_FILE_READ_ONLY_DEF	= true;

	public static final String 		ARCHIVE_LOCK_NAV_AUTO_ADJUST_ROOT		= "LockNavAutoAdjustRoot";
	public static final boolean		ARCHIVE_LOCK_NAV_AUTO_ADJUST_ROOT_DEF	= true;

	public static final String 		ARCHIVE_SWITCH_LISTING_TO_THUMBVIEW		= "SwitchListingToThumbView";
	public static final boolean		ARCHIVE_SWITCH_LISTING_TO_THUMBVIEW_DEF	= true; 

	/**
	 * Unlike its neighbours, this key has no _DEF constant beside it.
	 */
	public static final String 		ARCHIVE_SOUND_FILE_LOOKIN_DIR				= "SoundFileLookinDir";

	public static final String 		ARCHIVE_SOUND_FILE_TRANSFER_DONE			= "SoundFileTransferDone";
	public static final String  	ARCHIVE_SOUND_FILE_TRANSFER_DONE_DEF		= "";

	public static final String 		ARCHIVE_SOUND_FILE_TRANSFER_ERROR			= "SoundFileTransferError";
	public static final String  	ARCHIVE_SOUND_FILE_TRANSFER_ERROR_DEF		= "";

	public static final String 		ARCHIVE_AUTO_LOGOUT_USER			= "AutoLogoutUser";
	/**
	 * Auto logout is on by default.
	 */
	public static final boolean 	ARCHIVE_AUTO_LOGOUT_USER_DEF		= true;

	// Layouts (pairs of action id, visible flag)
	public static final String 		ARCHIVE_ACTION_LAYOUT_MAIN			= "ActionLayoutMain_v2";
	/**
	 * Layout defaults follow the format in the comment above: an int array of even length, where
	 * each even index holds an action id and the next odd index is 1 or 0; here five pairs make
	 * ten ints, all flagged 1. Some ids are bare numbers with no named constant in this interface.
	 */
	public static final int[]		ARCHIVE_ACTION_LAYOUT_MAIN_DEF		= new int[] {2024,		 1,
			2141,		     1,	
			2142,	 1,			
			2144,            1,	
			2015,          1};	

	/**
	 * Key names carry a suffix such as _v2 or _v1, so each layout is read and written under
	 * exactly the string given here.
	 */
	public static final String 		ARCHIVE_ACTION_LAYOUT_LOCAL			= "ActionLayoutLocal_v2";
	/**
	 * Ten pairs, twenty ints; RENAME and PROPERTIES are the only entries flagged 0. The ids are
	 * qualified with the interface name because they are declared further down; as compile-time
	 * constants they are initialised first, so the array gets real values, for example 12230 for
	 * ON_MSG_NAV_HISTORY in slot 0.
	 */
	public static final int[]		ARCHIVE_ACTION_LAYOUT_LOCAL_DEF		= new int[] {IAppConsts.ON_MSG_NAV_HISTORY, 1,
			IAppConsts.ON_MSG_UP_DIR,		        1,
			IAppConsts.ON_MSG_UPLOAD,		        1,
			IAppConsts.ON_MSG_NEW_FOLDER,		        1,
			IAppConsts.ON_MSG_DELETE, 1,
			3243,	    1,
			IAppConsts.ON_MSG_SYNC_FOLDERS,	        1,
			IAppConsts.ON_MSG_RENAME,	                0,
			IAppConsts.ON_MSG_PROPERTIES,	            0,
			IAppConsts.ON_MSG_LOCK_NAV_INIT_SOURCE,	                1};	

	/**
	 * Remote layout key, paired with the default below.
	 */
	public static final String 		ARCHIVE_ACTION_LAYOUT_REMOTE		= "ActionLayoutRemote_v2";
	/**
	 * Matches the local default pair for pair except the third, which is ON_MSG_DOWNLOAD (12009)
	 * where local has ON_MSG_UPLOAD (12008); RENAME and PROPERTIES again start hidden.
	 */
	public static final int[]		ARCHIVE_ACTION_LAYOUT_REMOTE_DEF	= new int[] {IAppConsts.ON_MSG_NAV_HISTORY, 1,
			IAppConsts.ON_MSG_UP_DIR,		        1,
			IAppConsts.ON_MSG_DOWNLOAD,		        1,
			IAppConsts.ON_MSG_NEW_FOLDER,		        1,
			IAppConsts.ON_MSG_DELETE, 1,
			3243,	    1,
			IAppConsts.ON_MSG_SYNC_FOLDERS,	        1,
			IAppConsts.ON_MSG_RENAME,	                0,
			IAppConsts.ON_MSG_PROPERTIES,	            0,
			IAppConsts.ON_MSG_LOCK_NAV_INIT_SOURCE,	                1};	

	public static final String 		ARCHIVE_ACTION_LAYOUT_TRANSFER		= "ActionLayoutTransfer_v2";
	/**
	 * Twelve pairs: eleven bare ids plus ON_MSG_TRANSFER_WORKERS (12650) at the end. Counting the
	 * flags gives six entries visible and six hidden by default, for example 3500 to 3503 all
	 * flagged 0.
	 */
	public static final int[]		ARCHIVE_ACTION_LAYOUT_TRANSFER_DEF	= new int[] {3500,	0,
			3501,		0,
			3502,	   	0,
			3503,		0,
			3504,			1,
			3505,		1,
			3506,		0,
			3507,	0,
			3508,			1,
			3509,		1,
			3517,       1,
			IAppConsts.ON_MSG_TRANSFER_WORKERS, 1};

	/**
	 * The only layout key here ending in _v1.
	 */
	public static final String 		ARCHIVE_ACTION_LAYOUT_SPEED			= "ActionLayoutSpeed_v1";	
	/**
	 * Four pairs; legend and clear data start visible, pause and resume start hidden.
	 */
	public static final int[]		ARCHIVE_ACTION_LAYOUT_SPEED_DEF	    = new int[] {IAppConsts.ON_MSG_SPEED_PANE_SHOW_LEGEND, 1,
			IAppConsts.ON_MSG_SPEED_PANE_PAUSE, 0,
			IAppConsts.ON_MSG_SPEED_PANE_RESUME, 0,
			IAppConsts.ON_MSG_SPEED_PANE_CLEAR_DATA, 1};

	// Sort Cols & Dirs

	public static final String 		ARCHIVE_SORT_COL_LOCAL			= "LocalSortCol";
	/**
	 * Sort column and direction keys for both sides have no defaults in this interface.
	 */
	public static final String 		ARCHIVE_SORT_DIR_LOCAL			= "LocalSortDir";
	public static final String 		ARCHIVE_SORT_COL_REMOTE			= "RemoteSortCol";
	public static final String 		ARCHIVE_SORT_DIR_REMOTE			= "RemoteSortDir";

	// View Mode Local Remote

	public static final String 		ARCHIVE_VIEW_MODE_LOCAL		= "LocalViewMode";
	/**
	 * View mode keys likewise have no _DEF values here.
	 */
	public static final String 		ARCHIVE_VIEW_MODE_REMOTE	= "RemoteViewMode";

	// Initial Table Values for Local

	public static final String 		ARCHIVE_LOCAL_COL_INDEX_NAME		= "LocalColIndexName";
	/**
	 * One index key per column of the local table: name, size, type, modified and parent.
	 */
	public static final String 		ARCHIVE_LOCAL_COL_INDEX_SIZE		= "LocalColIndexSize";
	public static final String 		ARCHIVE_LOCAL_COL_INDEX_TYPE		= "LocalColIndexType";
	public static final String 		ARCHIVE_LOCAL_COL_INDEX_MODIFIED	= "LocalColIndexModified";
	public static final String 		ARCHIVE_LOCAL_COL_INDEX_PARENT		= "LocalColIndexParent";

	/**
	 * One width key per column, in the same order as the index keys above.
	 */
	public static final String 		ARCHIVE_LOCAL_COL_WIDTH_NAME		= "LocalColWidthName";
	public static final String 		ARCHIVE_LOCAL_COL_WIDTH_SIZE		= "LocalColWidthSize";
	public static final String 		ARCHIVE_LOCAL_COL_WIDTH_TYPE		= "LocalColWidthType";
	public static final String 		ARCHIVE_LOCAL_COL_WIDTH_MODIFIED	= "LocalColWidthModified";
	public static final String 		ARCHIVE_LOCAL_COL_WIDTH_PARENT		= "LocalColWidthParent";

	// Initial Table Values for Remote

	public static final String 		ARCHIVE_REMOTE_COL_INDEX_NAME		= "RemoteColIndexName";
	/**
	 * Remote counterparts of the local index keys, same five columns.
	 */
	public static final String 		ARCHIVE_REMOTE_COL_INDEX_SIZE		= "RemoteColIndexSize";
	public static final String 		ARCHIVE_REMOTE_COL_INDEX_TYPE		= "RemoteColIndexType";
	public static final String 		ARCHIVE_REMOTE_COL_INDEX_MODIFIED	= "RemoteColIndexModified";
	public static final String 		ARCHIVE_REMOTE_COL_INDEX_PARENT		= "RemoteColIndexParent";

	/**
	 * Remote counterparts of the local width keys.
	 */
	public static final String 		ARCHIVE_REMOTE_COL_WIDTH_NAME		= "RemoteColWidthName";
	public static final String 		ARCHIVE_REMOTE_COL_WIDTH_SIZE		= "RemoteColWidthSize";
	public static final String 		ARCHIVE_REMOTE_COL_WIDTH_TYPE		= "RemoteColWidthType";
	public static final String 		ARCHIVE_REMOTE_COL_WIDTH_MODIFIED	= "RemoteColWidthModified";
	public static final String 		ARCHIVE_REMOTE_COL_WIDTH_PARENT		= "RemoteColWidthParent";

	// Sync Folders
	public static final String 		ARCHIVE_DO_NOT_SHOW_SYNC_FOLDER_EXECUTE     = "DoNotShowSyncFolderExecute";
	/**
	 * The only sync-folder boolean defaulting to false.
	 */
	public static final boolean 	ARCHIVE_DO_NOT_SHOW_SYNC_FOLDER_EXECUTE_DEF = false;

	// Speed Pane

	public static final String 	ARCHIVE_SPEED_PANE_CLR_BACKGROUND = "SpeedPaneClrBackground";
	/**
	 * Four-argument Color adds alpha; 255 is fully opaque, so this behaves like the three-argument
	 * form with the same RGB.
	 */
	public static final Color	ARCHIVE_SPEED_PANE_CLR_BACKGROUND_DEF = new Color(240, 240, 240, 255); 

	public static final String  ARCHIVE_SPEED_PANE_CLR_GRAPH_AREA = "SpeedPaneClrGraphArea";
	/**
	 * Graph area and axes defaults use the shared Color.WHITE and Color.BLACK instances.
	 */
	public static final Color	ARCHIVE_SPEED_PANE_CLR_GRAPH_AREA_DEF = Color.WHITE;

	public static final String  ARCHIVE_SPEED_PANE_CLR_AXES = "SpeedPaneClrAxes";
	public static final Color	ARCHIVE_SPEED_PANE_CLR_AXES_DEF = Color.BLACK;

	public static final String ARCHIVE_SPEED_PANE_GRID_IN_FRONT_OF_DATA = "SpeedPaneGridInFrontOfData";
	/**
	 * Grid is drawn in front of data by default.
	 */
	public static final boolean ARCHIVE_SPEED_PANE_GRID_IN_FRONT_OF_DATA_DEF = true;

	public static final String ARCHIVE_SPEED_PANE_SHOW_X_GRID_LINES = "SpeedPaneShowXGridLines";
	public static final boolean ARCHIVE_SPEED_PANE_SHOW_X_GRID_LINES_DEF = true;

	public static final String  ARCHIVE_SPEED_PANE_X_GRID_LINE_TYPE = "SpeedPaneXAxisGridLineType";
	/**
	 * Calling GetID() makes this int a plain static final rather than a compile-time constant, so
	 * it is set when the interface initialises and is not inlined into classes that read it; its
	 * value is whatever GetID returns for TICK_MARKS.
	 */
	public static final int ARCHIVE_SPEED_PANE_X_GRID_LINE_TYPE_DEF = IRhinoGraphConsts.GRID_LINE_TYPE.TICK_MARKS.GetID();

	public static final String ARCHIVE_SPEED_PANE_SHOW_Y_GRID_LINES = "SpeedPaneShowYGridLines";
	/**
	 * Y grid lines are shown by default, as are X lines.
	 */
	public static final boolean ARCHIVE_SPEED_PANE_SHOW_Y_GRID_LINES_DEF = true;

	public static final String  ARCHIVE_SPEED_PANE_Y_GRID_LINE_TYPE = "SpeedPaneYAxisGridLineType";
	/**
	 * Set at interface initialisation from DASHED_LINE's GetID, so the X and Y defaults differ:
	 * tick marks versus dashed lines.
	 */
	public static final int ARCHIVE_SPEED_PANE_Y_GRID_LINE_TYPE_DEF = IRhinoGraphConsts.GRID_LINE_TYPE.DASHED_LINE.GetID();

	public static final String  ARCHIVE_SPEED_PANE_CLR_OVERALL_DOWNLOAD_RATE = "SpeedPaneClrOverallDownloadRate";
	/**
	 * Opaque RGB default for the overall download rate line.
	 */
	public static final Color 	  ARCHIVE_SPEED_PANE_CLR_OVERALL_DOWNLOAD_RATE_DEF = new Color(153, 255, 255, 255); 

	public static final String  ARCHIVE_SPEED_PANE_CLR_OVERALL_UPLOAD_RATE = "SpeedPaneClrOverallUploadRate";
	/**
	 * Opaque RGB default for the overall upload rate line.
	 */
	public static final Color 	  ARCHIVE_SPEED_PANE_CLR_OVERALL_UPLOAD_RATE_DEF = new Color(255, 153, 255, 255);

	public static final String ARCHIVE_SEARCH_LINK_TARGETS = "SearchLinkTargets";
	/**
	 * Searching link targets is off by default.
	 */
	public static final boolean ARCHIVE_SEARCH_LINK_TARGETS_DEF = false;

	public static final String ARCHIVE_THUMB_WIDTH = "ThumbWidth";
	/**
	 * Thumbnail width and height both default to 100, giving 100 by 100.
	 */
	public static final int    ARCHIVE_THUMB_WIDTH_DEF = 100; 

	public static final String ARCHIVE_THUMB_HEIGHT = "ThumbHeight";
	public static final int    ARCHIVE_THUMB_HEIGHT_DEF  = 100; 

	/**
	 * A default string with no key constant of its own next to it.
	 */
	public static final String ARCHIVE_LOCK_NAV_PREV_TARGET_DEF = "<unlocked>";

	//***************************************
	// Sync Folders Config  
	//***************************************
	public static final String ARCHIVE_SYNC_FOLDERS_COMPARE_SIZE              = "SyncFolders_CompareSize";
	/**
	 * Every sync-folder boolean default from here to the prompt settings is true.
	 */
	public static final boolean ARCHIVE_SYNC_FOLDERS_COMPARE_SIZE_DEF         = true;

	public static final String ARCHIVE_SYNC_FOLDERS_COMPARE_DATE_MODIFIED     = "SyncFolders_CompareDateModified";
	public static final boolean ARCHIVE_SYNC_FOLDERS_COMPARE_DATE_MODIFIED_DEF = true;

	public static final String ARCHIVE_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS        = "SyncFolders_IncludeSubFolders";
	public static final boolean ARCHIVE_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS_DEF   = true;

	public static final String ARCHIVE_SYNC_FOLDERS_DELETE                     = "SyncFolders_Delete";
	public static final boolean ARCHIVE_SYNC_FOLDERS_DELETE_DEF                = true;

	public static final String ARCHIVE_SYNC_FOLDERS_PROMPT_OVERWRITE             = "SyncFolders_ConfirmOverwrite";
	public static final boolean ARCHIVE_SYNC_FOLDERS_PROMPT_OVERWRITE_DEF        = true;

	public static final String ARCHIVE_SYNC_FOLDERS_PROMPT_DELETE                = "SyncFolders_ConfirmDelete";
	public static final boolean ARCHIVE_SYNC_FOLDERS_PROMPT_DELETE_DEF           = true;

	/**
	 * Column width keys for the two sync tables have no defaults here.
	 */
	public static final String ARCHIVE_SYNC_FOLDERS_LOCAL_COL_WIDTHS              = "SyncFolders_LocalColWidths";

	public static final String ARCHIVE_SYNC_FOLDERS_REMOTE_COL_WIDTHS             = "SyncFolders_RemoteColWidths";

	/**
	 * Same "_" text as KEY_DOCKABLE_FRAME_SEPARATOR but a separate constant, so changing one
	 * leaves the other as it is.
	 */
	public static final String ARCHIVE_SYNC_FOLDERS_WND_SEP = "_";

	/**
	 * Sync window geometry keys have no _DEF values, unlike the main window below.
	 */
	public static final String ARCHIVE_SYNC_FOLDERS_WND_X                = "SyncFolders_Wnd_X";

	public static final String ARCHIVE_SYNC_FOLDERS_WND_Y                = "SyncFolders_Wnd_Y";

	public static final String ARCHIVE_SYNC_FOLDERS_WND_WIDTH            = "SyncFolders_Wnd_Width";

	public static final String ARCHIVE_SYNC_FOLDERS_WND_HEIGHT           = "SyncFolders_Wnd_Height";

	//***************************************
	// Main Wnd
	//***************************************
	public static final String ARCHIVE_MAIN_WND_X                 = "MainWnd_X";
	/**
	 * Main window defaults place it at 0,0 with size 1024 by 768.
	 */
	public static final int    ARCHIVE_MAIN_WND_X_DEF             = 0;

	public static final String ARCHIVE_MAIN_WND_Y                 = "MainWnd_Y";
	public static final int    ARCHIVE_MAIN_WND_Y_DEF             = 0;

	public static final String ARCHIVE_MAIN_WND_WIDTH             = "MainWnd_Width";
	public static final int    ARCHIVE_MAIN_WND_WIDTH_DEF         = 1024;

	public static final String ARCHIVE_MAIN_WND_HEIGHT            = "MainWnd_Height";
	public static final int    ARCHIVE_MAIN_WND_HEIGHT_DEF        = 768;                      

	public static final String ARCHIVE_MAIN_WND_MAXIMIZED         = "MainWnd_Maximized";
	/**
	 * Not maximised by default.
	 */
	public static final boolean ARCHIVE_MAIN_WND_MAXIMIZED_DEF    = false;

	//********************************************************
	// Msgs Constants

	public static final int ON_MSG_DEACTIVATE_NESTED_WKSP_HIGHLIGHT     = 15095;

	// Main Menu
	public static final int ON_MSG_NEW_LOCAL_BROWSER        = 12001;
	/**
	 * No two ids among the message constants in this interface share a value; an int comparison
	 * cannot tell equal ids apart, so a new id should avoid every value here and in IRhinoConsts.
	 */
	public static final int ON_MSG_NEW_REMOTE_BROWSER       = 12002;
	/**
	 * NEW_FOLDER, DELETE, RENAME, PROPERTIES, UPLOAD, DOWNLOAD, SYNC_FOLDERS and
	 * LOCK_NAV_INIT_SOURCE also appear in the local and remote layout defaults above.
	 */
	public static final int ON_MSG_NEW_FOLDER               = 12003;
	public static final int ON_MSG_OPEN                     = 12004;
	public static final int ON_MSG_DELETE                   = 12005;
	public static final int ON_MSG_RENAME                   = 12006;
	public static final int ON_MSG_PROPERTIES               = 12007;
	public static final int ON_MSG_UPLOAD                   = 12008;
	public static final int ON_MSG_DOWNLOAD                 = 12009;
	public static final int ON_MSG_STOP                     = 12010;
	public static final int ON_MSG_SYNC_FOLDERS             = 12011;
	public static final int ON_MSG_LOCK_NAV_INIT_SOURCE     = 12012;
	public static final int ON_MSG_SAVE_LOGIN               = 12013;
	public static final int ON_MSG_CHANGE_PASSWORD          = 12014;
	public static final int ON_MSG_CHANGE_EMAIL             = 12015;
	/**
	 * The main menu ids jump from 12015 to 12023 and then to 12025; the values in between are not
	 * used here.
	 */
	public static final int ON_MSG_FIND_IN_FILES            = 12023;
	public static final int ON_MSG_EDIT_BROWSER_TEMPLATE    = 12025;

	// Frame Menu
	public static final int ON_MSG_SHOW_TOOLBAR_MAIN                     = 12091;
	/**
	 * Frame menu ids 12092, 12093, 12098 and 12099 follow the main toolbar's 12091.
	 */
	public static final int ON_MSG_FRAME_SHOW_CRUMB_BAR                  = 12092;
	public static final int ON_MSG_FRAME_SHOW_TOOLBAR                    = 12093;
	public static final int ON_MSG_FRAME_SHOW_TREE_PANE                  = 12098;
	public static final int ON_MSG_FRAME_SHOW_PREVIEW_PANE               = 12099;

	// Toolbar
	public static final int ON_MSG_GOTO                     = 12111;
	/**
	 * Navigation ids run 12111 to 12115 without gaps.
	 */
	public static final int ON_MSG_BACK                     = 12112;
	public static final int ON_MSG_FORWARD                  = 12113;
	public static final int ON_MSG_UP_DIR                   = 12114;
	public static final int ON_MSG_REFRESH                  = 12115;

	/**
	 * Four label display ids, 12151 to 12154.
	 */
	public static final int ON_MSG_NO_TXT_LABELS            = 12151;
	public static final int ON_MSG_SHOW_TXT_LABELS          = 12152;
	public static final int ON_MSG_SEL_TXT_ON_RIGHT         = 12153;
	public static final int ON_MSG_SHOW_NAVIGATION_LIST     = 12154;

	/**
	 * Lock-nav ids 12200 to 12203; ON_MSG_LOCK_NAV_INIT_SOURCE sits apart at 12012.
	 */
	public static final int ON_MSG_LOCK_NAV_INIT_TARGET     = 12200;
	public static final int ON_MSG_SET_LOCK_NAV_INFO        = 12201;
	public static final int ON_MSG_LOCK_NAV_UPDATE_UI       = 12202;
	public static final int ON_MSG_LOCK_NAV_UNLOCK          = 12203;

	// Media Tool Bar

	public static final int ON_MSG_MEDIA_PLAYER_PLAY                    = 12204; 
	/**
	 * Media toolbar ids continue from 12204 to 12216 with no gaps.
	 */
	public static final int ON_MSG_MEDIA_PLAYER_PAUSE                   = 12205;
	public static final int ON_MSG_MEDIA_PLAYER_STOP                    = 12206;
	public static final int ON_MSG_MEDIA_PLAYER_SEEK_REVERSE            = 12207;
	public static final int ON_MSG_MEDIA_PLAYER_SEEK_FORWARD            = 12208;
	public static final int ON_MSG_MEDIA_PLAYER_PREVIOUS_TRACK          = 12209;
	public static final int ON_MSG_MEDIA_PLAYER_NEXT_TRACK              = 12210;
	public static final int ON_MSG_MEDIA_PLAYER_REPEAT                  = 12211;
	public static final int ON_MSG_MEDIA_PLAYER_MUTE                    = 12212;
	public static final int ON_MSG_MEDIA_PLAYER_SHOW_PLAYLIST           = 12213;
	public static final int ON_MSG_MEDIA_PLAYER_PLAYLIST_REMOVE         = 12214;
	public static final int ON_MSG_ADD_TO_PLAYLIST                      = 12215;
	public static final int ON_MSG_PLAYER_ADD_TO_PLAYLIST               = 12216;

	/**
	 * Used as the first action in both local and remote layout defaults.
	 */
	public static final int ON_MSG_NAV_HISTORY                          = 12230;

	/**
	 * Start and cancel ids for the directory size action, 12240 and 12241.
	 */
	public static final int ON_MSG_AVAILABLE_DIR_SIZE                   = 12240;
	public static final int ON_MSG_CANCEL_AVAILABLE_DIR_SIZE            = 12241;

	// Search

	public static final int ON_MSG_SEARCH_FOUND_MATCH                   = 12250;
	/**
	 * Search ids run 12250 to 12253.
	 */
	public static final int ON_MSG_SEARCH_SEARCH                        = 12251;
	public static final int ON_MSG_SEARCH_CANCEL                        = 12252;
	public static final int ON_MSG_SEARCH_PAUSE                         = 12253;

	// Speed Pane Messages

	public static final int ON_MSG_SPEED_PANE_SHOW_LEGEND               = 12300;
	/**
	 * These four speed pane ids, along with SHOW_LEGEND, make up the speed layout default.
	 */
	public static final int ON_MSG_SPEED_PANE_OPTIONS                   = 12301;
	public static final int ON_MSG_SPEED_PANE_PAUSE                     = 12302;
	public static final int ON_MSG_SPEED_PANE_RESUME                    = 12303;
	public static final int ON_MSG_SPEED_PANE_CLEAR_DATA                = 12304;

	// Tab / Shift Tab Outer for Dialog
	public static final int ON_MSG_TAB_OUTER                            = 12622;
	/**
	 * Forward and backward outer tab ids, 12622 and 12623.
	 */
	public static final int ON_MSG_SHIFT_TAB_OUTER                      = 12623;

	// Other 
	public static final int ON_MSG_TRANSFER_WORKERS                     = 12650;
	/**
	 * 12651 follows ON_MSG_TRANSFER_WORKERS (12650), which closes the transfer layout default.
	 */
	public static final int ON_MSG_CREATE_DOCKABLE_CONTEXT_MENU         = 12651;

	public static final int ON_MSG_SHOW_TRANSFER_OPTIONS_PAGE           = 12652;

	/**
	 * Stands alone at 12904.
	 */
	public static final int ON_MSG_USE_COMPRESSION                      = 12904;

	//********************************************************

	public static final int ON_MSG_RECV_THREAD_OP_ERROR                = 13005;
	/**
	 * Thread operation results: error at 13005, then cancelled, item done and all done at 13020 to
	 * 13022.
	 */
	public static final int ON_MSG_RECV_THREAD_OP_CANCELLED            = 13020;
	public static final int ON_MSG_RECV_THREAD_OP_ITEM_DONE            = 13021;
	public static final int ON_MSG_RECV_THREAD_OP_ALL_DONE             = 13022;

	//********************************************************

	public static final int ON_MSG_LIST_PATH                           = 14000;
	/**
	 * Listing ids run 14000 to 14003.
	 */
	public static final int ON_MSG_RECV_PARENT_FILE                    = 14001;
	public static final int ON_MSG_RECV_CHILD_FILE                     = 14002;
	public static final int ON_MSG_RECV_CHILD_FILES                    = 14003;

	//********************************************************
	// GUI Msgs

	public static final int ON_MSG_UPDATE_GUI_ROOT_FILE                    = 16000;   
	/**
	 * GUI update ids continue from the root file at 16000 through 16009.
	 */
	public static final int ON_MSG_UPDATE_GUI_FILE_ADDED                   = 16001;  
	public static final int ON_MSG_UPDATE_GUI_FILE_ADDED_ALL               = 16002;
	public static final int ON_MSG_UPDATE_GUI_FILE_REMOVED                 = 16003;
	public static final int ON_MSG_UPDATE_GUI_FILE_REMOVED_ALL             = 16004;
	public static final int ON_MSG_UPDATE_GUI_FILE_UPDATED                 = 16005;
	public static final int ON_MSG_UPDATE_GUI_FILE_RENAMED                 = 16006;
	public static final int ON_MSG_UPDATE_GUI_FILE_RENAMED_ERROR           = 16007;
	public static final int ON_MSG_UPDATE_GUI_SET_WORKING_DIR              = 16008;
	public static final int ON_MSG_UPDATE_GUI_FILE_THUMB                   = 16009;

	/**
	 * Stands alone at 16054.
	 */
	public static final int ON_MSG_RECV_TRANSFER_PREP_FAILED               = 16054;   

	// Media Player Internal
	public static final int ON_MSG_MEDIA_PLAYER_SET_SOURCE                 = 18030;   
	/**
	 * Ids in the 18030s go to the player; the 18040s, with RECV in the name, are results coming
	 * back from it.
	 */
	public static final int ON_MSG_MEDIA_PLAYER_SET_MEDIA_TIME             = 18031;   
	public static final int ON_MSG_MEDIA_PLAYER_SET_VOLUME                 = 18032;
	public static final int ON_MSG_RECV_MEDIA_PLAYER_SET_SOURCE_OK         = 18040; 
	public static final int ON_MSG_RECV_MEDIA_PLAYER_SET_SOURCE_ERROR      = 18041;
	public static final int ON_MSG_RECV_MEDIA_PLAYER_DURATION_CHANGED      = 18042;
	public static final int ON_MSG_RECV_MEDIA_PLAYER_END_OF_MEDIA          = 18043;

	/**
	 * Stands alone at 19010.
	 */
	public static final int ON_MSG_STORED_LAYOUT_REMOVE                    = 19010;

	/**
	 * Set and get pairs alternate: state at 19020 and 19021, selection at 19022 and 19023.
	 */
	public static final int ON_MSG_UPDATE_GUI_SET_BTN_STATE                = 19020;
	public static final int ON_MSG_UPDATE_GUI_GET_BTN_STATE                = 19021;
	public static final int ON_MSG_UPDATE_GUI_SET_BTN_SELECTION            = 19022;
	public static final int ON_MSG_UPDATE_GUI_GET_BTN_SELECTION            = 19023;
	public static final int ON_MSG_UPDATE_GUI_STOP_AT_FILE_FLAG            = 19024;

	/**
	 * Load screen progress and hide ids sit next to each other at 19026 and 19027.
	 */
	public static final int ON_MSG_SET_LOAD_SCREEN_PROGRESS                = 19026;
	public static final int ON_MSG_HIDE_LOADING_SCREEN                     = 19027;

	/**
	 * Stands alone at 19099.
	 */
	public static final int ON_MSG_UPDATE_GUI_GET_WINDOW_STATE             = 19099;

	/**
	 * Frame added, updated and removed, 19100 to 19102.
	 */
	public static final int ON_MSG_UPDATE_MENU_DOCK_FRAME_ADDED            = 19100;
	public static final int ON_MSG_UPDATE_MENU_DOCK_FRAME_UPDATED          = 19101;
	public static final int ON_MSG_UPDATE_MENU_DOCK_FRAME_REMOVED          = 19102;

	/**
	 * Auto-hide show and hide, then preview, 19105 to 19107.
	 */
	public static final int ON_MSG_UPDATE_GUI_FRAME_AUTO_HIDE_SHOW         = 19105;
	public static final int ON_MSG_UPDATE_GUI_FRAME_AUTO_HIDE_HIDE         = 19106;
	public static final int ON_MSG_UPDATE_GUI_PREVIEW                      = 19107;

	/**
	 * Created-dir and crumb-button ids, 19111 and 19112.
	 */
	public static final int ON_MSG_GUI_NOTIFY_CREATED_DIR                  = 19111;
	public static final int ON_MSG_GUI_SHOW_CRUMB_BTNS                     = 19112;

	/**
	 * Enable and disable ids for the stop-list button, 19113 and 19114.
	 */
	public static final int ON_MSG_STOP_LIST_BTN_ENABLE                    = 19113;
	public static final int ON_MSG_STOP_LIST_BTN_DISABLE                   = 19114;

	/**
	 * Closes the 19111 to 19115 run.
	 */
	public static final int ON_MSG_LOAD_WORKING_DIR                        = 19115;

	//********************************************************
	// DockingManager/WorkspacePane Messages
	//********************************************************

	public static final int ON_DOCK_FRAME_ACTIVATED                 = 19140; 
	/**
	 * These dock ids use the ON_DOCK prefix instead of ON_MSG but share the same number space,
	 * 19140 to 19143.
	 */
	public static final int ON_DOCK_FRAME_DEACTIVATED               = 19141;
	public static final int ON_DOCK_FRAME_REMOVED                   = 19142;
	public static final int ON_DOCK_FRAME_ACTIVATE_WKSP             = 19143;

	//********************************************************
	// Other

	public static final int ON_MSG_RECV_OPEN_FAILED             = 19145;
	/**
	 * ON_DND_COMPLETE (19146) sits between 19145 and the sync id at 19147.
	 */
	public static final int ON_DND_COMPLETE                     = 19146;

	// Sync

	public static final int ON_MSG_SYNC_ACTIVE_FRAME            = 19147;

	//********************************************************
	// WorkspacePane Messages
	//********************************************************

	public static final int ON_MSG_SET_FOCUS                    = 19200;	
	/**
	 * Focus and crumb-edit ids, 19200 and 19201.
	 */
	public static final int ON_MSG_ENTER_CRUMB_EDIT             = 19201;

	//********************************************************
	// Sync Folders
	//********************************************************

	public static final int ON_MSG_RECV_SYNC_FOLDERS_CONFIRM_DUPLICATES = 19600;
	/**
	 * Sync folder ids run 19600 to 19603.
	 */
	public static final int ON_MSG_RECV_SYNC_FOLDERS_ADD_LOCAL_ROW      = 19601;
	public static final int ON_MSG_RECV_SYNC_FOLDERS_ADD_REMOTE_ROW     = 19602;
	public static final int ON_MSG_SYNC_FOLDERS_TO                      = 19603;

	/**
	 * Sort, stop-sorting and kill-threads ids, 19644 to 19646.
	 */
	public static final int ON_MSG_SORT                                 = 19644;
	public static final int ON_MSG_STOP_SORTING                         = 19645;
	public static final int ON_MSG_KILL_THREADS                         = 19646;

	//********************************************************

	public static final int ON_MSG_TRACKER              = 25000;

	//********************************************************

	public static final String HELP_OVERVIEW_FILE             = "Help-Overview.htm";
	/**
	 * Help constants come in FILE and NODE pairs, and every NODE value in this interface is
	 * "none".
	 */
	public static final String HELP_OVERVIEW_NODE             = "none";

	// ABOUT DLG Help Files Content Constants
	public static final String HELP_ABOUT_DLG_PROG_INFO_FILE  = "Help-Dlg-About-ProgramInfo.htm";
	/**
	 * About dialog pages: program info here, computer info below.
	 */
	public static final String HELP_ABOUT_DLG_PROG_INFO_NODE  = "none";

	public static final String HELP_ABOUT_DLG_COMP_INFO_FILE  = "Help-Dlg-About-ComputerInfo.htm";
	public static final String HELP_ABOUT_DLG_COMP_INFO_NODE  = "none"; 

	// PREFS DLG Help Files Content Constants
	public static final String HELP_OPTIONS_DLG_GENERAL_FILE  = "Help-Dlg-Prefs-General.htm";
	/**
	 * Preference dialog pages, one pair per page.
	 */
	public static final String HELP_OPTIONS_DLG_GENERAL_NODE  = "none";

	public static final String HELP_OPTIONS_DLG_CONFIRM_FILE  = "Help-Dlg-Prefs-Confirmations.htm";
	public static final String HELP_OPTIONS_DLG_CONFIRM_NODE  = "none";

	public static final String HELP_OPTIONS_DLG_TRANSFER_FILE = "Help-Dlg-Prefs-Transfers.htm";
	public static final String HELP_OPTIONS_DLG_TRANSFER_NODE = "none";

	public static final String HELP_OPTIONS_DLG_SOUNDS_FILE = "Help-Dlg-Prefs-Sounds.htm";
	public static final String HELP_OPTIONS_DLG_SOUNDS_NODE = "none";

	public static final String HELP_OPTIONS_DLG_SPEED_PANE_FILE = "Help-Dlg-Prefs-SpeedPane.htm";
	public static final String HELP_OPTIONS_DLG_SPEED_PANE_NODE = "none";

	public static final String HELP_OPTIONS_DLG_TOOLBARS_FILE   = "Help-Dlg-Prefs-Toolbars.htm";
	public static final String HELP_OPTIONS_DLG_TOOLBARS_NODE   = "none";

	public final static String HELP_BROWSER_PANE_FILE = "Help-Layout-Browser-Overview.htm";
	/**
	 * These help constants are written public final static; the modifier order changes nothing.
	 */
	public final static String HELP_BROWSER_PANE_NODE = "none";

    public final static String HELP_BROWSER_TREE_PANE_FILE = "Help-Layout-Browser-Tree-Overview.htm";
    /**
     * Tree pane help pair.
     */
    public final static String HELP_BROWSER_TREE_PANE_NODE = "none";

    public final static String HELP_BROWSER_PREVIEW_PANE_FILE = "Help-Layout-Browser-Preview-Overview.htm";
    /**
     * Preview pane help pair.
     */
    public final static String HELP_BROWSER_PREVIEW_PANE_NODE = "none";

	public static final String HELP_TRANSFER_PANEL_FILE       = "Help-Layout-Transfer-Overview.htm";
	/**
	 * Transfer panel help pair.
	 */
	public static final String HELP_TRANSFER_PANEL_NODE       = "none";

	// Sync Folders
	public static final String HELP_SYNC_FOLDERS_FILE       = "Help-Dlg-SyncFolders.htm";
	/**
	 * Sync folder dialog help pair.
	 */
	public static final String HELP_SYNC_FOLDERS_NODE       = "none";

	/**
	 * Each constant carries an image file name and a declared width and height in pixels; the
	 * getters below return the stored values, and IsCommon returns false for all of them.
	 */
	public enum CACHE_IMAGES_APP
	{
		/**
		 * Declared as 16 by 16; the size comes from the two numbers here, not from reading the
		 * image.
		 */
		IMG_CHANGE_EMAIL_PNG ("ChangeEmail.png", 16, 16),

		/**
		 * Reuses JAR_IMG_APP_16x16_PNG, in scope here because the enum is nested in this
		 * interface.
		 */
		IMG_APP_16x16_PNG     (JAR_IMG_APP_16x16_PNG, 16, 16),

		/**
		 * App icon sizes run 16, 24, 32, 36, 48 and 64, each declared with equal width and height.
		 */
		IMG_APP_24x24_PNG     ("FVJV_24x24.png", 24, 24),

		IMG_APP_32x32_PNG     (JAR_IMG_APP_32x32_PNG, 32, 32),

		IMG_APP_36x36_PNG     ("FVJV_36x36.png", 36, 36),

		IMG_APP_48x48_PNG     ("FVJV_48x48.png", 48, 48),

		IMG_APP_64x64_PNG     ("FVJV_64x64.png", 64, 64),

		IMG_LOCK_NAV_LOCKED_PNG ("LockNavLocked16.png", 16, 16),

		IMG_LOCK_NAV_UNLOCKED_PNG ("LockNavUnlocked16.png", 16, 16),

		IMG_MEDIA_NEXT_PNG ("MediaNext.png", 16, 16),

		IMG_MEDIA_PAUSE_PNG ("MediaPause.png", 16, 16),

		IMG_MEDIA_PLAY_PNG ("MediaPlay.png", 16, 16),

		IMG_MEDIA_PLAY_LIST_PNG ("MediaPlaylist.png", 16, 16),

		IMG_MEDIA_PREVIOUS_PNG ("MediaPrevious.png", 16, 16),

		IMG_MEDIA_STOP_PNG ("MediaStop.png", 16, 16),

		IMG_OPTIONS_GENERAL_16_PNG ("OptionsGeneral.png", 16, 16),
		/**
		 * Option images come in pairs, a 16 by 16 entry and a 48 by 48 one whose file name ends in
		 * _48x48.
		 */
		IMG_OPTIONS_GENERAL_48_PNG ("OptionsGeneral_48x48.png", 48, 48),

		IMG_OPTIONS_SOUNDS_16_PNG ("OptionsSounds.png", 16, 16),
		IMG_OPTIONS_SOUNDS_48_PNG ("OptionsSounds_48x48.png", 48, 48),

		IMG_OPTIONS_TBAR_LOCAL_16_PNG ("OptionsToolbarLocal.png", 16, 16),
		IMG_OPTIONS_TBAR_LOCAL_48_PNG ("OptionsToolbarLocal_48x48.png", 48, 48),

		IMG_OPTIONS_TBAR_MAIN_16_PNG ("OptionsToolbarMain.png", 16, 16),
		IMG_OPTIONS_TBAR_MAIN_48_PNG ("OptionsToolbarMain_48x48.png", 48, 48),

		IMG_OPTIONS_TBAR_REMOTE_16_PNG ("OptionsToolbarRemote.png", 16, 16),
		IMG_OPTIONS_TBAR_REMOTE_48_PNG ("OptionsToolbarRemote_48x48.png", 48, 48),

		IMG_OPTIONS_TOOLBARS_16_PNG ("OptionsToolbars.png", 16, 16),
		IMG_OPTIONS_TOOLBARS_48_PNG ("OptionsToolbars_48x48.png", 48, 48),

		IMG_OPTIONS_TBAR_TRANSFER_16_PNG ("OptionsToolbarTransfer.png", 16, 16),
		IMG_OPTIONS_TBAR_TRANSFER_48_PNG ("OptionsToolbarTransfer_48x48.png", 48, 48),

		IMG_OPTIONS_TBAR_SPEED_PANE_16_PNG ("OptionsToolbarSpeedPane.png", 16, 16),
		IMG_OPTIONS_TBAR_SPEED_PANE_48_PNG ("OptionsToolbarSpeedPane_48x48.png", 48, 48),

		IMG_SAVE_LOGIN_PNG ("SaveLogin.png", 16, 16),

		IMG_SPEED_PANE_16_PNG ("SpeedPane16.png", 16, 16),
		/**
		 * Speed pane icon pair, 16 and 48.
		 */
		IMG_SPEED_PANE_48_PNG ("SpeedPane48.png", 48, 48),

		IMG_SPEED_PANE_LEGEND_PNG ("SpeedPaneLegend.png", 16, 16),

		IMG_TRANSFER_WORKERS_PNG ("TransferWorkers.png", 16, 16),

		/**
		 * The lone semicolon ends the constant list; the trailing comma before it is allowed, so
		 * entries can be appended without touching this line.
		 */
		;

		/**
		 * Assigned only in InitVars, which only the constructor calls, so each constant's values
		 * stay as declared.
		 */
		private String m_sImgFileName;
		private int    m_nWidth;
		private int    m_nHeight;

		/**
		 * Enum constructors are always private; this one only forwards its three arguments to
		 * InitVars.
		 */
		private CACHE_IMAGES_APP (String sImgFileName, int nWidth, int nHeight)
		{
			InitVars (sImgFileName, nWidth, nHeight);
		}

		/**
		 * Runs once per constant, during enum initialisation.
		 */
		private void InitVars (String sImgFileName, int nWidth, int nHeight)
		{
			m_sImgFileName = sImgFileName;
			m_nWidth       = nWidth;
			m_nHeight      = nHeight;
		}

		/**
		 * Returns the file name given at construction.
		 */
		public String GetFileName ()
		{
			return m_sImgFileName;
		}

		/**
		 * Returns the declared width, for example 48 for IMG_APP_48x48_PNG.
		 */
		public int GetWidth ()
		{
			return m_nWidth;
		}

		/**
		 * Returns the declared height, equal to the width for every entry here.
		 */
		public int GetHeight ()
		{
			return m_nHeight;
		}

		public boolean IsCommon ()
		{
			// Returns false for every constant of this enum.
			return false;
		}
	}
}
