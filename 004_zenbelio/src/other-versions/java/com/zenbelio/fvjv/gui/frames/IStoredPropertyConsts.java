/*
 * Shared names and default values for the settings read and written through CStoredProperties.
 * Each KEY_ string is the name under which a value is kept, and a DEF_ constant, where one exists,
 * has the type the matching typed GetValue or SetValue overload takes as its default. Which store
 * a key lands in is decided only by the list in CStoredProperties.GetUIPropertyKeys: listed keys
 * go to the UI store, and all others go to the server store.
 */
package com.zenbelio.fvjv.gui.frames;

public interface IStoredPropertyConsts
{
	/**
	 * The String overloads of CStoredProperties answer these two keys from in-memory fields and do
	 * not pass them to either store.
	 */
	public static final String KEY_STARTUP_NODE_ABOUT			= "StartupNodeAboutDlg";
	public static final String KEY_STARTUP_NODE_OPTIONS			= "StartupNodeOptionsDlg";
	public static final String KEY_TRANSFER_REMOVE_DONE			= "TransferRemoveDone";
	/**
	 * DEF_ primitives and strings are compile-time constants, so changing one requires recompiling
	 * every class that reads it.
	 */
	public static final boolean DEF_TRANSFER_REMOVE_DONE		= false;
	public static final String KEY_SHOW_DST						= "ShowDST";
	public static final boolean DEF_SHOW_DST					= false;
	public static final String KEY_USE_DATE_FORMAT_STRING		= "UseDateFormatString";
	public static final boolean DEF_USE_DATE_FORMAT_STRING		= false;
	/**
	 * No DEF_ constant exists for this key, so each caller passes its own default string.
	 */
	public static final String KEY_DATE_FORMAT_STRING			= "DateFormatString";
	public static final String KEY_CONFIRM_UPLOAD_OVERWRITE		= "ConfirmUploadOverwrite";
	public static final boolean DEF_CONFIRM_UPLOAD_OVERWRITE	= true;
	public static final String KEY_CONFIRM_DOWNLOAD_OVERWRITE	= "ConfirmDownloadOverwrite";
	public static final boolean DEF_CONFIRM_DOWNLOAD_OVERWRITE	= true;
	public static final String KEY_CONFIRM_FILE_READ_ONLY		= "ConfirmFileReadOnly";
	public static final boolean DEF_CONFIRM_FILE_READ_ONLY		= true;
	public static final String KEY_CONFIRM_FILE_DEL				= "ConfirmFileDel";
	public static final boolean DEF_CONFIRM_FILE_DEL			= true;
	public static final String KEY_CONFIRM_FOLDER_DEL			= "ConfirmFolderDel";
	public static final boolean DEF_CONFIRM_FOLDER_DEL			= true;
	public static final String KEY_DO_NOT_SHOW_LOGOUT_DLG		= "DoNotShowLogoutDlg";
	public static final boolean DEF_DO_NOT_SHOW_LOGOUT_DLG		= false;
	public static final String KEY_LOGOUT						= "Logout";
	public static final boolean DEF_LOGOUT						= true;

	// Action layouts are pairs of (action id, visibility flag).
	public static final String KEY_ACTION_LAYOUT_MAIN			= "ActionLayoutMain";
	/**
	 * Six pairs, twelve ints, all with flag 1; keeping the length even keeps each id next to its
	 * flag.
	 */
	public static final int[] DEF_ACTION_LAYOUT_MAIN			= new int[]
	{
		2024, 1,
		2141, 1,
		2142, 1,
		2143, 1,
		2144, 1,
		2014, 1
	};
	public static final String KEY_ACTION_LAYOUT_LOCAL			= "ActionLayoutLocal";
	/**
	 * Eight pairs; only the last one has flag 0.
	 */
	public static final int[] DEF_ACTION_LAYOUT_LOCAL			= new int[]
	{
		2112, 1,
		2113, 1,
		2114, 1,
		2008, 1,
		2003, 1,
		2005, 1,
		2100, 1,
		2115, 0
	};
	public static final String KEY_ACTION_LAYOUT_REMOTE			= "ActionLayoutRemote";
	/**
	 * Nine pairs, sharing seven ids with the local layout, and again ending with a flag-0 entry.
	 */
	public static final int[] DEF_ACTION_LAYOUT_REMOTE			= new int[]
	{
		2112, 1,
		2113, 1,
		2114, 1,
		2009, 1,
		2003, 1,
		2005, 1,
		2100, 1,
		2010, 1,
		2115, 0
	};
	public static final String KEY_ACTION_LAYOUT_TRANSFER		= "ActionLayoutTransfer";
	/**
	 * Six pairs, all with flag 1.
	 */
	public static final int[] DEF_ACTION_LAYOUT_TRANSFER		= new int[]
	{
		2160, 1,
		2161, 1,
		2162, 1,
		2163, 1,
		2164, 1,
		2165, 1
	};
	/**
	 * Unlike the four other action layouts, this key is absent from the UI key list, so it is kept
	 * in the server store; its default has four pairs.
	 */
	public static final String KEY_ACTION_LAYOUT_PREVIEW		= "ActionLayoutPreview";
	public static final int[] DEF_ACTION_LAYOUT_PREVIEW			= new int[]
	{
		8000, 1,
		8002, 1,
		20345, 1,
		8004, 1
	};

	/**
	 * The thumbnail keys are not in the UI key list and go to the server store; both defaults are
	 * 100.
	 */
	public static final String KEY_THUMB_WIDTH					= "ThumbWidth";
	public static final String KEY_THUMB_HEIGHT					= "ThumbHeight";
	public static final int DEF_THUMB_WIDTH						= 100;
	public static final int DEF_THUMB_HEIGHT					= 100;

	/**
	 * Every local-table key from here to KEY_VIEW_MODE_LOCAL is in the UI key list; none has a
	 * DEF_ constant in this interface.
	 */
	public static final String KEY_SORT_COL_LOCAL				= "LocalSortCol";
	public static final String KEY_SORT_DIR_LOCAL				= "LocalSortDir";
	public static final String KEY_LOCAL_COL_INDEX_NAME			= "LocalColIndexName";
	public static final String KEY_LOCAL_COL_INDEX_SIZE			= "LocalColIndexSize";
	public static final String KEY_LOCAL_COL_INDEX_TYPE			= "LocalColIndexType";
	public static final String KEY_LOCAL_COL_INDEX_MODIFIED		= "LocalColIndexModified";
	public static final String KEY_LOCAL_COL_INDEX_PARENT		= "LocalColIndexParent";
	public static final String KEY_LOCAL_COL_WIDTH_NAME			= "LocalColWidthName";
	public static final String KEY_LOCAL_COL_WIDTH_SIZE			= "LocalColWidthSize";
	public static final String KEY_LOCAL_COL_WIDTH_TYPE			= "LocalColWidthType";
	public static final String KEY_LOCAL_COL_WIDTH_MODIFIED		= "LocalColWidthModified";
	public static final String KEY_LOCAL_COL_WIDTH_PARENT		= "LocalColWidthParent";
	public static final String KEY_VIEW_MODE_LOCAL				= "LocalViewMode";

	/**
	 * The remote-table keys follow the same rule: all of them are in the UI key list and none has
	 * a default here.
	 */
	public static final String KEY_SORT_COL_REMOTE				= "RemoteSortCol";
	public static final String KEY_SORT_DIR_REMOTE				= "RemoteSortDir";
	public static final String KEY_REMOTE_COL_INDEX_NAME		= "RemoteColIndexName";
	public static final String KEY_REMOTE_COL_INDEX_SIZE		= "RemoteColIndexSize";
	public static final String KEY_REMOTE_COL_INDEX_TYPE		= "RemoteColIndexType";
	public static final String KEY_REMOTE_COL_INDEX_MODIFIED	= "RemoteColIndexModified";
	public static final String KEY_REMOTE_COL_INDEX_PARENT		= "RemoteColIndexParent";
	public static final String KEY_REMOTE_COL_WIDTH_NAME		= "RemoteColWidthName";
	public static final String KEY_REMOTE_COL_WIDTH_SIZE		= "RemoteColWidthSize";
	public static final String KEY_REMOTE_COL_WIDTH_TYPE		= "RemoteColWidthType";
	public static final String KEY_REMOTE_COL_WIDTH_MODIFIED	= "RemoteColWidthModified";
	public static final String KEY_REMOTE_COL_WIDTH_PARENT		= "RemoteColWidthParent";
	public static final String KEY_VIEW_MODE_REMOTE				= "RemoteViewMode";

	/**
	 * The transfer keys are in the UI key list too; KEY_COL_INDICES_TRANSFER is a single key,
	 * while each column width has its own key.
	 */
	public static final String KEY_COL_INDICES_TRANSFER				= "TransferColIndices";
	public static final String KEY_TRANSFER_COL_WIDTH_THREAD_STATUS	= "TransferColWidthThreadStatus";
	public static final String KEY_TRANSFER_COL_WIDTH_NAME			= "TransferColWidthName";
	public static final String KEY_TRANSFER_COL_WIDTH_STATUS		= "TransferColWidthStatus";
	public static final String KEY_TRANSFER_COL_WIDTH_COMPLETION	= "TransferColWidthCompletion";
	public static final String KEY_TRANSFER_COL_WIDTH_OVERALL		= "TransferColWidthOverall";
	public static final String KEY_TRANSFER_COL_WIDTH_FROM			= "TransferColWidthFrom";
	public static final String KEY_TRANSFER_COL_WIDTH_TO			= "TransferColWidthTo";

	/**
	 * KEY_LNF_EVENT_ID is in the UI key list; the two keys after it are not, so they go to the
	 * server store.
	 */
	public static final String KEY_LNF_EVENT_ID					= "LnFEventID";
	public static final String KEY_SET_APP_SIZE_LOCATION		= "SetAppSizeLocation";
	public static final boolean DEF_SET_APP_SIZE_LOCATION		= true;
	public static final String KEY_SEARCH_LINK_TARGETS			= "SearchLinkTargets";
	public static final boolean DEF_SEARCH_LINK_TARGETS			= false;

	/**
	 * None of the SyncFolders keys is in the UI key list, so all of them are kept in the server
	 * store.
	 */
	public static final String KEY_SYNC_FOLDERS_COMPARE_SIZE			= "SyncFolders_CompareSize";
	public static final boolean DEF_SYNC_FOLDERS_COMPARE_SIZE			= true;
	public static final String KEY_SYNC_FOLDERS_COMPARE_DATE_MODIFIED	= "SyncFolders_CompareDateModified";
	public static final boolean DEF_SYNC_FOLDERS_COMPARE_DATE_MODIFIED	= true;
	public static final String KEY_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS		= "SyncFolders_IncludeSubFolders";
	public static final boolean DEF_SYNC_FOLDERS_INCLUDE_SUB_FOLDERS	= true;
	public static final String KEY_SYNC_FOLDERS_DELETE					= "SyncFolders_Delete";
	public static final boolean DEF_SYNC_FOLDERS_DELETE					= true;
	public static final String KEY_SYNC_FOLDERS_PROMPT_OVERWRITE		= "SyncFolders_ConfirmOverwrite";
	public static final boolean DEF_SYNC_FOLDERS_PROMPT_OVERWRITE		= true;
	public static final String KEY_SYNC_FOLDERS_PROMPT_DELETE			= "SyncFolders_ConfirmDelete";
	public static final boolean DEF_SYNC_FOLDERS_PROMPT_DELETE			= true;
	public static final String KEY_SYNC_FOLDERS_NUM_OF_THREADS			= "SyncFolders_NumOfThreads";
	/**
	 * An int default, matched to GetValueInt and the int SetValue overload.
	 */
	public static final int DEF_SYNC_FOLDERS_NUM_OF_THREADS				= 4;

	/**
	 * The separator is an underscore, the same character that joins the parts of the window key
	 * names below, for example "SyncFolders_Wnd_X".
	 */
	public static final String KEY_SYNC_FOLDERS_WND_SEP					= "_";
	/**
	 * None of the four window keys has a default in this interface.
	 */
	public static final String KEY_SYNC_FOLDERS_WND_X					= "SyncFolders_Wnd_X";
	public static final String KEY_SYNC_FOLDERS_WND_Y					= "SyncFolders_Wnd_Y";
	public static final String KEY_SYNC_FOLDERS_WND_WIDTH				= "SyncFolders_Wnd_Width";
	public static final String KEY_SYNC_FOLDERS_WND_HEIGHT				= "SyncFolders_Wnd_Height";
}
