package com.zenbelio.fvjv.gui.frames;

import java.awt.Color;

/**
 * Keys and defaults for settings stored between sessions. The key strings are the names under
 * which values are saved, so renaming one leaves any value already stored under the old name
 * unread. Each DEF_ constant is the value used when its key has no stored value.
 */
public interface IStoredPropertyConsts
{
	//=================================================
	//
	// The startup node key path for dialogs
	//
	// [String value]
	//
	//=================================================
	String KEY_STARTUP_NODE_ABOUT = "StartupNodeAboutDlg";
	String KEY_STARTUP_NODE_OPTIONS = "StartupNodeOptionsDlg";

	//=================================================
	//
	// If the transfer remove done
	//
	// [boolean value]
	//
	//=================================================
	String KEY_TRANSFER_REMOVE_DONE = "TransferRemoveDone";
	/**
	 * Starts false, so transfers are not removed when done unless the user opts in.
	 */
	boolean DEF_TRANSFER_REMOVE_DONE = false;

	//=================================================
	//
	// If the date/time fields should represent daylight saving time
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_DST = "ShowDST";
	/**
	 * Starts false, so daylight saving time is not reflected in displayed date/time values by
	 * default.
	 */
	boolean DEF_SHOW_DST = false;

	//=================================================
	//
	// If date format string should be used to display
	// file date/time values
	//
	// [boolean value]
	//
	//=================================================
	String KEY_USE_DATE_FORMAT_STRING = "UseDateFormatString";
	/**
	 * Starts false, so the format string stored under the following key is not applied by default.
	 */
	boolean DEF_USE_DATE_FORMAT_STRING = false;

	//=================================================
	//
	// Format string to display file date/time values
	//
	// [String value]
	//
	//=================================================
	String KEY_DATE_FORMAT_STRING = "DateFormatString";

	//=================================================
	//
	// If colored shade should be used to draw folder
	// elements without listing rights
	// (native file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_SHADE_NO_LISTING_LOCAL = "ShowShadeNoListingLocal";
	/**
	 * The local default is false, unlike the remote counterpart below.
	 */
	boolean DEF_SHOW_SHADE_NO_LISTING_LOCAL = false;

	//=================================================
	//
	// If colored shade should be used to draw folder
	// elements without listing rights
	// (remote file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_SHADE_NO_LISTING_REMOTE = "ShowShadeNoListingRemote";
	/**
	 * The remote default is true, while the matching local flag above is false.
	 */
	boolean DEF_SHOW_SHADE_NO_LISTING_REMOTE = true;

	//=================================================
	//
	// If colored shade should be used to draw folder
	// elements with hidden attributes
	// (native file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_SHADE_HIDDEN_LOCAL = "ShowShadeHiddenLocal";
	boolean DEF_SHOW_SHADE_HIDDEN_LOCAL = true;

	//=================================================
	//
	// If colored shade should be used to draw folder
	// elements with hidden attributes
	// (remote file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_SHADE_HIDDEN_REMOTE = "ShowShadeHiddenRemote";
	boolean DEF_SHOW_SHADE_HIDDEN_REMOTE = true;

	//=================================================
	//
	// If colored shade should be used to represent
	// compressed files and folders
	// (native file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_COMPRESSED_COLOR_LOCAL = "ShowCompressedColorLocal";
	boolean DEF_SHOW_COMPRESSED_COLOR_LOCAL = true;

	//=================================================
	//
	// If colored shade should be used to represent
	// compressed files and folders
	// (remote file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_COMPRESSED_COLOR_REMOTE = "ShowCompressedColorRemote";
	boolean DEF_SHOW_COMPRESSED_COLOR_REMOTE = true;

	//=================================================
	//
	// The colored shade  to represent compressed files
	// and folders
	//
	// [Color value]
	//
	//=================================================
	String KEY_COMPRESSED_COLOR = "CompressedColor";
	/**
	 * Used only when the matching local or remote compressed flag is true.
	 */
	Color DEF_COMPRESSED_COLOR = Color.BLUE;

	//=================================================
	//
	// If colored shade should be used to represent
	// encrypted files and folders
	// (native file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_ENCRYPTED_COLOR_LOCAL = "ShowEncryptedColorLocal";
	boolean DEF_SHOW_ENCRYPTED_COLOR_LOCAL = true;

	//=================================================
	//
	// If colored shade should be used to represent
	// encrypted files and folders
	// (remote file system)
	//
	// [boolean value]
	//
	//=================================================
	String KEY_SHOW_ENCRYPTED_COLOR_REMOTE = "ShowEncryptedColorRemote";
	/**
	 * The remote counterpart of the local encrypted flag; both default to true.
	 */
	boolean DEF_SHOW_ENCRYPTED_COLOR_REMOTE = true;

	//=================================================
	//
	// The colored shade  to represent encrypted files
	// and folders
	//
	// [Color value]
	//
	//=================================================
	String KEY_ENCRYPTED_COLOR = "EncryptedColor";
	/**
	 * The default shade is given as RGB 19, 146, 13 rather than a named Color constant.
	 */
	Color DEF_ENCRYPTED_COLOR = new Color(19, 146, 13);

	//=================================================
	//
	// If upload overwrites need to be confirmed
	//
	// [boolean value]
	//
	//=================================================
	String KEY_CONFIRM_UPLOAD_OVERWRITE = "ConfirmUploadOverwrite";
	boolean DEF_CONFIRM_UPLOAD_OVERWRITE = true;

	//=================================================
	//
	// If download overwrites need to be confirmed
	//
	// [boolean value]
	//
	//=================================================
	String KEY_CONFIRM_DOWNLOAD_OVERWRITE = "ConfirmDownloadOverwrite";
	boolean DEF_CONFIRM_DOWNLOAD_OVERWRITE = true;

	//=================================================
	//
	// If deletes of read-only files need to be confirmed
	// for single files
	//
	// [boolean value]
	//
	//=================================================
	String KEY_CONFIRM_FILE_READ_ONLY = "ConfirmFileReadOnly";
	/**
	 * Applies to single files, and starts true like the other delete confirmations.
	 */
	boolean DEF_CONFIRM_FILE_READ_ONLY = true;

	//=================================================
	//
	// If deletes of files need to be confirmed
	//
	// [boolean value]
	//
	//=================================================
	String KEY_CONFIRM_FILE_DEL = "ConfirmFileDel";
	boolean DEF_CONFIRM_FILE_DEL = true;

	//=================================================
	//
	// If deletes of folders need to be confirmed
	//
	// [boolean value]
	//
	//=================================================
	String KEY_CONFIRM_FOLDER_DEL = "ConfirmFolderDel";
	boolean DEF_CONFIRM_FOLDER_DEL = true;

	//=================================================
	//
	// If the Do Not Show This Message Again checkbox
	// is selected for the Logout Message
	//
	// [boolean value]
	//
	//=================================================
	String KEY_DO_NOT_SHOW_LOGOUT_DLG = "DoNotShowLogoutDlg";
	/**
	 * Starts false, so the logout message shows until the user checks the box.
	 */
	boolean DEF_DO_NOT_SHOW_LOGOUT_DLG = false;

	//=================================================
	//
	// If the Do You Want To Logout Message Checkbox
	// is selected.
	//
	// [boolean value]
	//
	//=================================================
	String KEY_LOGOUT = "Logout";
	/**
	 * Starts true, matching the checkbox's default checked state.
	 */
	boolean DEF_LOGOUT = true;

	//=================================================
	//
	// Main actions layout settings
	// Layout: action id, action state
	//
	// [int array of action id/state pairs]
	//
	//=================================================
	String KEY_ACTION_LAYOUT_MAIN = "ActionLayoutMain";
	/**
	 * Each array holds flat pairs of action id then state, so its length must stay even. Entry 2i
	 * is an id and entry 2i+1 is that id's state. Adding an action means adding both numbers
	 * together, or every later pair shifts out of step.
	 */
	int[] DEF_ACTION_LAYOUT_MAIN =
	{
		2024, 1,
		2141, 1,
		2142, 1,
		2143, 1,
		2144, 1,
		2014, 1
	};

	//=================================================
	//
	// Local listing panel actions layout settings
	// Layout: action id, action state
	//
	// [int array of action id/state pairs]
	//
	//=================================================
	String KEY_ACTION_LAYOUT_LOCAL = "ActionLayoutLocal";
	/**
	 * Nine pairs, 18 ints. Here 2115 is the only action with state 0, while the rest have state 1.
	 */
	int[] DEF_ACTION_LAYOUT_LOCAL =
	{
		2112, 1,
		2113, 1,
		2114, 1,
		2008, 1,
		2003, 1,
		2005, 1,
		2100, 1,
		2115, 0,
		9625, 1
	};

	//=================================================
	//
	// Remote listing panel actions layout settings
	// Layout: action id, action state
	//
	// [int array of action id/state pairs]
	//
	//=================================================
	String KEY_ACTION_LAYOUT_REMOTE = "ActionLayoutRemote";
	/**
	 * Ten pairs: the local set with 2009 in place of 2008 and 2010 added. 2115 keeps state 0 as in
	 * the local layout.
	 */
	int[] DEF_ACTION_LAYOUT_REMOTE =
	{
		2112, 1,
		2113, 1,
		2114, 1,
		2009, 1,
		2003, 1,
		2005, 1,
		2100, 1,
		2010, 1,
		2115, 0,
		9625, 1
	};

	//=================================================
	//
	// Transfer panel actions layout settings
	// Layout: action id, action state
	//
	// [int array of action id/state pairs]
	//
	//=================================================
	String KEY_ACTION_LAYOUT_TRANSFER = "ActionLayoutTransfer";
	/**
	 * Eight pairs. 2160, 2161 and 2167 start with state 0, while the other five start with state
	 * 1.
	 */
	int[] DEF_ACTION_LAYOUT_TRANSFER =
	{
		2160, 0,
		2161, 0,
		2162, 1,
		2163, 1,
		2164, 1,
		2165, 1,
		2166, 1,
		2167, 0
	};

	//=================================================
	//
	// Preview panel actions layout settings
	// Layout: action id, action state
	//
	// [int array of action id/state pairs]
	//
	//=================================================
	String KEY_ACTION_LAYOUT_PREVIEW = "ActionLayoutPreview";
	/**
	 * Four pairs. Every state is 1.
	 */
	int[] DEF_ACTION_LAYOUT_PREVIEW =
	{
		8000, 1,
		8002, 1,
		20345, 1,
		8004, 1
	};

	//=================================================
	//
	// Sort and view mode properties of
	// (local) file table
	//
	//=================================================
	// sort column
	String KEY_SORT_COL_LOCAL = "LocalSortCol";
	// sort direction
	String KEY_SORT_DIR_LOCAL = "LocalSortDir";
	// view mode
	String KEY_VIEW_MODE_LOCAL = "LocalViewMode";

	//=================================================
	//
	// Sort and view mode properties of
	// (remote) file table
	//
	//=================================================
	// sort column
	String KEY_SORT_COL_REMOTE = "RemoteSortCol";
	// sort direction
	String KEY_SORT_DIR_REMOTE = "RemoteSortDir";
	// view mode
	String KEY_VIEW_MODE_REMOTE = "RemoteViewMode";

	//=================================================
	//
	// Column position properties of
	// transfer list
	//
	//=================================================
	// position by column
	String KEY_COL_INDICES_TRANSFER = "TransferColIndices";

	//=================================================
	//
	// Last saved L&F event id
	//
	// [int value]
	//
	//=================================================
	String KEY_LNF_EVENT_ID = "LnFEventID";

	//=================================================
	//
	// Column position properties of local file table
	//
	//=================================================
	// position by column
	// name
	String KEY_LOCAL_COL_INDEX_NAME = "LocalColIndexName";
	// size
	String KEY_LOCAL_COL_INDEX_SIZE = "LocalColIndexSize";
	// type
	String KEY_LOCAL_COL_INDEX_TYPE = "LocalColIndexType";
	// modified
	String KEY_LOCAL_COL_INDEX_MODIFIED = "LocalColIndexModified";
	// parent
	String KEY_LOCAL_COL_INDEX_PARENT = "LocalColIndexParent";

	//=================================================
	//
	// Column width properties of local file table
	//
	//=================================================
	// name
	String KEY_LOCAL_COL_WIDTH_NAME = "LocalColWidthName";
	// size
	String KEY_LOCAL_COL_WIDTH_SIZE = "LocalColWidthSize";
	// type
	String KEY_LOCAL_COL_WIDTH_TYPE = "LocalColWidthType";
	// modified
	String KEY_LOCAL_COL_WIDTH_MODIFIED = "LocalColWidthModified";
	// parent
	String KEY_LOCAL_COL_WIDTH_PARENT = "LocalColWidthParent";

	//=================================================
	//
	// Column position properties of (remote) file table
	//
	//=================================================
	// position by column
	// name
	String KEY_REMOTE_COL_INDEX_NAME = "RemoteColIndexName";
	// size
	String KEY_REMOTE_COL_INDEX_SIZE = "RemoteColIndexSize";
	// type
	String KEY_REMOTE_COL_INDEX_TYPE = "RemoteColIndexType";
	// modified
	String KEY_REMOTE_COL_INDEX_MODIFIED = "RemoteColIndexModified";
	// parent
	String KEY_REMOTE_COL_INDEX_PARENT = "RemoteColIndexParent";

	//=================================================
	//
	// Column width properties of (remote) file table
	//
	//=================================================
	// name
	String KEY_REMOTE_COL_WIDTH_NAME = "RemoteColWidthName";
	// size
	String KEY_REMOTE_COL_WIDTH_SIZE = "RemoteColWidthSize";
	// type
	String KEY_REMOTE_COL_WIDTH_TYPE = "RemoteColWidthType";
	// modified
	String KEY_REMOTE_COL_WIDTH_MODIFIED = "RemoteColWidthModified";
	// parent
	String KEY_REMOTE_COL_WIDTH_PARENT = "RemoteColWidthParent";

	//=================================================
	//
	// Column width properties of transfer list view
	//
	//=================================================
	// thread
	String KEY_TRANSFER_COL_WIDTH_THREAD_STATUS = "TransferColWidthThreadStatus";
	// name
	String KEY_TRANSFER_COL_WIDTH_NAME = "TransferColWidthName";
	// status
	String KEY_TRANSFER_COL_WIDTH_STATUS = "TransferColWidthStatus";
	// completion
	String KEY_TRANSFER_COL_WIDTH_COMPLETION = "TransferColWidthCompletion";
	// overall
	String KEY_TRANSFER_COL_WIDTH_OVERALL = "TransferColWidthOverall";
	// from
	String KEY_TRANSFER_COL_WIDTH_FROM = "TransferColWidthFrom";
	// to
	String KEY_TRANSFER_COL_WIDTH_TO = "TransferColWidthTo";

	//=================================================
	//
	// Sync Folders functionality related configuration
	//
	//=================================================
	// number of threads to process transfers
	String KEY_SYNC_FOLDERS_NUM_OF_THREADS = "SyncFolders_NumOfThreads";
	/**
	 * The number of transfer threads Sync Folders uses, which defaults to 4.
	 */
	int DEF_SYNC_FOLDERS_NUM_OF_THREADS = 4;

	//=================================================
	//
	// Layout settings for the thumbnail viewer
	// Layout: takes thumbnail width/height
	//
	// [int value to set thumbnail width/height]
	//
	//=================================================
	String KEY_THUMB_WIDTH = "ThumbWidth";
	String KEY_THUMB_HEIGHT = "ThumbHeight";
	/**
	 * Thumbnail width and height in the same unit, both 100 by default, which gives square
	 * thumbnails.
	 */
	int DEF_THUMB_WIDTH = 100;
	int DEF_THUMB_HEIGHT = 100;

	//=====================================================================
	//
	// Search in file list for symbolic links which are targets of other
	// listed symbolic links
	//
	// [boolean value]
	//
	//=====================================================================
	String KEY_SEARCH_LINK_TARGETS = "SearchLinkTargets";
	/**
	 * Starts false, so the file list is not searched for links that are targets of other links.
	 */
	boolean DEF_SEARCH_LINK_TARGETS = false;

	//=======================================================================
	//
	// Consider file size when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_SYNC_FOLDERS_COMPARE_SIZE = "SyncFolders_CompareSize";
	/**
	 * Starts true, so file size is compared during synchronization.
	 */
	boolean DEF_SYNC_FOLDERS_COMPARE_SIZE = true;

	//==============================================================================
	//
	// Consider file date modified when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//==============================================================================
	String KEY_SYNC_FOLDERS_COMPARE_DATE_MODIFIED = "SyncFolders_CompareDateModified";
	/**
	 * Starts true, so date modified is compared during synchronization.
	 */
	boolean DEF_SYNC_FOLDERS_COMPARE_DATE_MODIFIED = true;

	//=============================================================================
	//
	// Include sub folders when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//=============================================================================
	String KEY_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS = "SyncFolders_IncludeSubFolders";
	/**
	 * Starts true, so sub folders are included in synchronization.
	 */
	boolean DEF_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS = true;

	//=======================================================================
	//
	// Delete when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_SYNC_FOLDERS_DELETE = "SyncFolders_Delete";
	/**
	 * Starts true.
	 */
	boolean DEF_SYNC_FOLDERS_DELETE = true;

	//=======================================================================
	//
	// Confirm overwrite when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_SYNC_FOLDERS_PROMPT_OVERWRITE = "SyncFolders_ConfirmOverwrite";
	/**
	 * Starts true.
	 */
	boolean DEF_SYNC_FOLDERS_PROMPT_OVERWRITE = true;

	//======================================================================
	//
	// Confirm deletes when synchronizing remote/local files and folders
	//
	// [boolean value]
	//
	//======================================================================
	String KEY_SYNC_FOLDERS_PROMPT_DELETE = "SyncFolders_ConfirmDelete";
	/**
	 * Starts true.
	 */
	boolean DEF_SYNC_FOLDERS_PROMPT_DELETE = true;

	//=======================================================================
	//
	// KEYS FOR WINDOW LAYOUT PERSISTENCE
	//
	//=======================================================================
	String KEY_SYNC_FOLDERS_WND_SEP = "_";
	/**
	 * Every sync window key is built from this separator, so changing it renames all four stored
	 * keys at once. For example, the X key comes out as "SyncFolders_Wnd_X".
	 */
	String KEY_SYNC_FOLDERS_WND_X = "SyncFolders_Wnd" + KEY_SYNC_FOLDERS_WND_SEP + "X";
	String KEY_SYNC_FOLDERS_WND_Y = "SyncFolders_Wnd" + KEY_SYNC_FOLDERS_WND_SEP + "Y";
	String KEY_SYNC_FOLDERS_WND_WIDTH = "SyncFolders_Wnd" + KEY_SYNC_FOLDERS_WND_SEP + "Width";
	String KEY_SYNC_FOLDERS_WND_HEIGHT = "SyncFolders_Wnd" + KEY_SYNC_FOLDERS_WND_SEP + "Height";
	//=======================================================================
	//
	// Main window position and size
	//
	// [int value]
	//
	//=======================================================================
	String KEY_MAIN_WND_X = "MainWnd_X";
	/**
	 * Main window defaults put the frame at the origin, 0,0, with a size of 800 by 600.
	 */
	int DEF_MAIN_WND_X = 0;
	String KEY_MAIN_WND_Y = "MainWnd_Y";
	int DEF_MAIN_WND_Y = 0;
	String KEY_MAIN_WND_WIDTH = "MainWnd_Width";
	int DEF_MAIN_WND_WIDTH = 800;
	String KEY_MAIN_WND_HEIGHT = "MainWnd_Height";
	int DEF_MAIN_WND_HEIGHT = 600;
	//=======================================================================
	//
	// Flag indicating if main window X, Y, width, height values and maximized
	// state should be used on startup
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_SET_APP_SIZE_LOCATION = "SetAppSizeLocation";
	/**
	 * When false, the stored X, Y, width, height and maximized values are all ignored at startup.
	 */
	boolean DEF_SET_APP_SIZE_LOCATION = true;

	//=======================================================================
	//
	// Flag indicating if main window maximized state should be used on startup
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_MAIN_WND_MAXIMIZED = "MainWnd_Maximized";
	/**
	 * Only applied when the size and location flag above is true.
	 */
	boolean DEF_MAIN_WND_MAXIMIZED = false;

	//=======================================================================
	//
	// If the lock navigation mode should automatically be deactivated
	// when the target directory of the other panel changes its root
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_LOCK_NAV_AUTO_ADJUST_ROOT = "LockNavAutoAdjustRoot";
	/**
	 * Starts true, so the navigation lock turns itself off when the other panel's root changes.
	 */
	boolean DEF_LOCK_NAV_AUTO_ADJUST_ROOT = true;

	//=======================================================================
	//
	// If listings should switch automatically to thumbnail view
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_SWITCH_LISTING_TO_THUMBVIEW = "SwitchListingToThumbView";
	/**
	 * Starts true, so listings switch to thumbnail view automatically.
	 */
	boolean DEF_SWITCH_LISTING_TO_THUMBVIEW = true;

	//=======================================================================
	//
	// If the message before executing Sync Folders should not be shown
	//
	// [boolean value]
	//
	//=======================================================================
	String KEY_DO_NOT_SHOW_SYNC_FOLDER_EXECUTE = "DoNotShowSyncFolderExecute";
	/**
	 * Starts false, so the message before Sync Folders runs is shown by default.
	 */
	boolean DEF_DO_NOT_SHOW_SYNC_FOLDER_EXECUTE = false;

	//=======================================================================
	//
	// Default previous target value for the folder navigation lock
	//
	// [String value]
	//
	//=======================================================================
	String DEF_LOCK_NAV_PREV_TARGET = "<unlocked>";

	//=================================================
	//
	// Global settings to enable/disable
	// auto resume of file transfers
	//
	// [boolean value]
	//
	//=================================================
	String KEY_AUTO_RESUME_ENABLED = "AutoResumeEnabled";
	/**
	 * Starts true, so transfers resume automatically within the limits below.
	 */
	boolean DEF_AUTO_RESUME_ENABLED = true;

	//=================================================
	//
	// Global setting to determine the maximum
	// auto resume time in minutes
	//
	// [int value]
	//
	//=================================================
	String KEY_AUTO_RESUME_MINUTE_MAX = "AutoResumeMinuteMax";
	/**
	 * Read together with the interval below. With the defaults, a 5 minute maximum at 20 seconds
	 * per try gives 300 / 20 = 15 attempts.
	 */
	int DEF_AUTO_RESUME_MINUTE_MAX = 5;

	//=================================================
	//
	// Global setting to determine the time between
	// two attempts of auto resume
	//
	// [int value]
	//
	//=================================================
	String KEY_AUTO_RESUME_SECOND_INTERVAL = "AutoResumeSecondInterval";
	/**
	 * Measured in seconds, unlike the maximum above, which is in minutes.
	 */
	int DEF_AUTO_RESUME_SECOND_INTERVAL = 20;
}
