/*
 * Defines, as compile-time constants in one interface, the names and defaults of archived UI
 * settings, an enum that ties image file names to declared pixel sizes, a few long UIDs, and a
 * large set of int message IDs. A class that implements the interface uses all of these names
 * unqualified, and nothing here holds mutable shared state. Many message IDs are built by adding
 * an offset to a base value or to the constant just before them. Changing a base therefore moves
 * every ID derived from it. As the values now stand, no two ON_MSG_ constants are equal, so a new
 * one needs a value outside all existing ones.
 */
package com.zenbelio.ui;

/**
 * Every field below is implicitly public, static and final whether or not those modifiers are
 * written, and the nested enum is implicitly static, so implementing classes see all of them
 * without qualification.
 */
public interface IRhinoConsts {
// Resources          //////////////////////////////////////////////////////////////////////////////////////
    public final static String IDS_WWW_ZENBELIO_DOT_COM = "www.acmeware.example";
    public final static String IDS_ZENBELIO = "Acmeware";
    public final static String IDS_ZENBELIO_STREET_ADDRESS = "P.O. Box 100";
    public final static String IDS_ZENBELIO_CITY_STATE_ZIP_ADDRESS = "Springfield, ST  00000  USA";

    /**
     * Web addresses kept as complete strings, with scheme and path or query already in place, so a
     * caller can use them without joining any parts.
     */
    public final static String URL_WWW_ZENBELIO_DOT_COM = "http://www.acmeware.example/";
    public final static String URL_CONTACT_INFORMATION = "http://www.acmeware.example/contact.asp?prod=su";
    public final static String URL_SERVU_KNOWLEDGE_BASE = "http://www.acmeware.example/KnowledgeBase/?prod=su";

    /**
     * A bare file name with no folder part, and FILE_NAME_IMAGES below is a bare name too, so any
     * path built from them has to supply its own separator.
     */
    public final static String JAR_IMG_RHINO_TRAY_ICON = "RhinoTrayIcon_16x16.png";
    public final static String FILE_NAME_IMAGES = "Images";
// Archive Keys       //////////////////////////////////////////////////////////////////////////////////////
// Application Resources
    public final static String KEY_LNF_MSG_ID = "LnFMsgID";
    /**
     * This key has no _DEF partner, so how an absent value is treated is left to the code that
     * reads it.
     */
    public final static String KEY_MAIN_TBAR_LAYOUT = "MainTbarActionIDs";
    /**
     * Key and default come in pairs: the key's constant name plus _DEF names the default, and the
     * default's type (boolean here, true) shows what kind of value the key holds.
     */
    public final static String ARCHIVE_SET_APP_SIZE_LOCATION = "SetAppSizeLocation";
    public final static boolean ARCHIVE_SET_APP_SIZE_LOCATION_DEF = true;
// Transfer Resources
    public final static String KEY_TRANSFER_COL_INDEX_OPERATION = "TransferColIndexOperation";
    public final static String KEY_TRANSFER_COL_INDEX_NAME = "TransferColIndexName";
    public final static String KEY_TRANSFER_COL_INDEX_STATUS = "TransferColIndexStatus";
    public final static String KEY_TRANSFER_COL_INDEX_COMPLETION = "TransferColIndexCompletion";
    public final static String KEY_TRANSFER_COL_INDEX_SOURCE = "TransferColIndexSource";
    public final static String KEY_TRANSFER_COL_INDEX_TARGET = "TransferColIndexTarget";
    /**
     * The width-set flag defaults to false. The six width keys after it, in the same column order
     * as the index keys, have no default constants of their own.
     */
    public final static String ARCHIVE_TRANSFER_COL_WIDTHS_ARE_SET = "TransferColWidthsAreSet";
    public final static boolean ARCHIVE_TRANSFER_COL_WIDTHS_ARE_SET_DEF = false;
    public final static String KEY_TRANSFER_COL_WIDTH_OPERATION = "TransferColWidthOperation";
    public final static String KEY_TRANSFER_COL_WIDTH_NAME = "TransferColWidthName";
    public final static String KEY_TRANSFER_COL_WIDTH_STATUS = "TransferColWidthStatus";
    public final static String KEY_TRANSFER_COL_WIDTH_COMPLETION = "TransferColWidthCompletion";
    public final static String KEY_TRANSFER_COL_WIDTH_SOURCE = "TransferColWidthSource";
    public final static String KEY_TRANSFER_COL_WIDTH_TARGET = "TransferColWidthTarget";
    /**
     * These two confirm-error keys have no _DEF partner, unlike the confirm keys in the options
     * group further down.
     */
    public final static String ARCHIVE_CONFIRM_ERROR_NOOP = "ConfirmErrorNoop";
    public final static String ARCHIVE_CONFIRM_ERROR_ON_CLOSE_NOOP = "ConfirmErrorOnCloseNoop";
    /**
     * Boolean flag with default false.
     */
    public final static String ARCHIVE_SHOW_DST = "ShowDST";
    public final static boolean ARCHIVE_SHOW_DST_DEF = false;
    /**
     * The use flag is a boolean defaulting to false, while DateFormatString two lines down is the
     * key for the string itself and has no default constant.
     */
    public final static String ARCHIVE_USE_DATE_FORMAT_STRING = "UseDateFormatString";
    public final static boolean ARCHIVE_USE_DATE_FORMAT_STRING_DEF = false;
    public final static String ARCHIVE_KEY_DATE_FORMAT_STRING = "DateFormatString";
    /**
     * The row color flag defaults to false. The odd and even color keys after it have no defaults
     * here, so their value type is not fixed by this interface.
     */
    public final static String ARCHIVE_TRANSFER_ROW_COLOR_ON = "TransferRowColorOn";
    public final static boolean ARCHIVE_TRANSFER_ROW_COLOR_ON_DEF = false;
    public final static String ARCHIVE_TRANSFER_ROW_COLOR_ODD = "TransferRowColorOdd";
    public final static String ARCHIVE_TRANSFER_ROW_COLOR_EVEN = "TransferRowColorEven";

    /**
     * Default true.
     */
    public final static String ARCHIVE_AUTO_EXPAND_NEW_TRANSFERS = "AutoExpandNewTransfers";
    public final static boolean ARCHIVE_AUTO_EXPAND_NEW_TRANSFERS_DEF = true;

    /**
     * Default true, the same as the expand flag above.
     */
    public final static String ARCHIVE_AUTO_START_NEW_TRANSFERS = "AutoStartNewTransfers";
    public final static boolean ARCHIVE_AUTO_START_NEW_TRANSFERS_DEF = true;

    /**
     * Default false, the only one of the three automatic transfer flags that starts off.
     */
    public final static String ARCHIVE_AUTO_REMOVE_COMPLETED_TRANSFERS = "AutoRemoveCompletedTransfers";
    public final static boolean ARCHIVE_AUTO_REMOVE_COMPLETED_TRANSFERS_DEF = false;

    /**
     * Default true.
     */
    public final static String ARCHIVE_AUTO_RESUME_ENABLED = "AutoResumeEnabled";
    public final static boolean ARCHIVE_AUTO_RESUME_ENABLED_DEF = true;

    /**
     * Int setting with default 5. Its name gives minutes, while the interval below is named in
     * seconds, so comparing the two defaults takes a conversion: 5 x 60 = 300 seconds.
     */
    public final static String ARCHIVE_AUTO_RESUME_MINUTE_MAX = "AutoResumeMinuteMax";
    public final static int ARCHIVE_AUTO_RESUME_MINUTE_MAX_DEF = 5;

    /**
     * Int setting with default 20, in seconds by name; at that interval 300 seconds holds 15
     * intervals.
     */
    public final static String ARCHIVE_AUTO_RESUME_SECOND_INTERVAL = "AutoResumeSecondInterval";
    public final static int ARCHIVE_AUTO_RESUME_SECOND_INTERVAL_DEF = 20;

    /**
     * The default of 4 sits inside the bounds of 1 and 10 declared just after it. Nothing in this
     * interface enforces that, so changing any of the three means checking the other two by hand.
     */
    public final static String ARCHIVE_TRANSFER_NUM_OF_THREADS = "TransferNumOfThreads";
    public final static int ARCHIVE_TRANSFER_NUM_OF_THREADS_DEF = 4;
    public final static int ARCHIVE_TRANSFER_NUM_OF_THREADS_MIN_DEF = 1;
    public final static int ARCHIVE_TRANSFER_NUM_OF_THREADS_MAX_DEF = 10;

    /**
     * Directory keys with no default constants.
     */
    public final static String ARCHIVE_TRANSFER_UPLOAD_DIR = "TransferUploadDir";
    public final static String ARCHIVE_TRANSFER_DOWNLOAD_DIR = "TransferDownloadDir";

// Options Resources
    public final static String ARCHIVE_CONFIRM_UPLOAD_FILE_OVERWRITES = "ConfirmUploadFileOverwrites";
    public final static boolean ARCHIVE_CONFIRM_UPLOAD_FILE_OVERWRITES_DEF = true;
    public final static String ARCHIVE_CONFIRM_DOWNLOAD_FILE_OVERWRITES = "ConfirmDownloadFileOverwrites";
    public final static boolean ARCHIVE_CONFIRM_DOWNLOAD_FILE_OVERWRITES_DEF = true;
    public final static String ARCHIVE_CONFIRM_UPLOAD_FOLDER_OVERWRITES = "ConfirmUploadFolderOverwrites";
    public final static boolean ARCHIVE_CONFIRM_UPLOAD_FOLDER_OVERWRITES_DEF = true;
    public final static String ARCHIVE_CONFIRM_DOWNLOAD_FOLDER_OVERWRITES = "ConfirmDownloadFolderOverwrites";
    public final static boolean ARCHIVE_CONFIRM_DOWNLOAD_FOLDER_OVERWRITES_DEF = true;
    public final static String ARCHIVE_CONFIRM_FILE_DELETES = "ConfirmFileDeletes";
    public final static boolean ARCHIVE_CONFIRM_FILE_DELETES_DEF = true;
    public final static String ARCHIVE_CONFIRM_FOLDER_DELETES = "ConfirmFolderDeletes";
    public final static boolean ARCHIVE_CONFIRM_FOLDER_DELETES_DEF = true;
    public final static String ARCHIVE_CONFIRM_MULTI_DELETES = "ConfirmMultiDeletes";
    public final static boolean ARCHIVE_CONFIRM_MULTI_DELETES_DEF = true;
    public final static String ARCHIVE_CONFIRM_LOGOUT = "ConfirmLogout";
    public final static boolean ARCHIVE_CONFIRM_LOGOUT_DEF = true;
    public final static String ARCHIVE_CONFIRM_TRANSFER_RELIST = "ConfirmTransferRelist";
    public final static boolean ARCHIVE_CONFIRM_TRANSFER_RELIST_DEF = true;
    /**
     * These four overwrite option keys match the four overwrite confirm keys above in direction
     * (upload or download) and kind (file or folder). They have no default constants, so their
     * value type is not set here.
     */
    public final static String ARCHIVE_OPTION_UPLOAD_FILE_OVERWRITES = "OptionUploadFileOverwrites";
    public final static String ARCHIVE_OPTION_DOWNLOAD_FILE_OVERWRITES = "OptionDownloadFileOverwrites";
    public final static String ARCHIVE_OPTION_UPLOAD_FOLDER_OVERWRITES = "OptionUploadFolderOverwrites";
    public final static String ARCHIVE_OPTION_DOWNLOAD_FOLDER_OVERWRITES = "OptionDownloadFolderOverwrites";
// Common cache images: file name, width and height
    public static enum CACHE_IMAGES_COMMON {
    // Images ////////////////////////////////////////////////////////////////////////////
        IMG_ABOUT_PNG("About.png", 16, 16),
        IMG_ADD_REMOVE_BTNS_PNG("AddRemoveButtons.png", 16, 16),
        IMG_ARROW_BOTTOM_16_PNG("ArrowBottom16.png", 16, 16),
        IMG_ARROW_DOWN_16_PNG("ArrowDown16.png", 16, 16),
        IMG_ARROW_EAST_16_PNG("ArrowEast16.png", 16, 16),
        IMG_ARROW_TOP_16_PNG("ArrowTop16.png", 16, 16),
        IMG_ARROW_UP_16_PNG("ArrowUp16.png", 16, 16),
        IMG_CALENDAR_PNG("Calendar.png", 16, 16),
        IMG_CLOSE_PNG("Close.png", 16, 16),
        IMG_COMPUTER_PNG("Computer.png", 16, 16),
        IMG_COMPUTER_REMOTE_PNG("ComputerRemote.png", 16, 16),
        IMG_CONFIRMATION_16_PNG("Confirmation16.png", 16, 16),
        IMG_CONFIRMATION_48_PNG("Confirmation48.png", 48, 48),
        IMG_COPY_16_PNG("Copy16.png", 16, 16),
        IMG_COPY_32_PNG("Copy32.png", 32, 32),
        IMG_DELETE_PNG("Delete.png", 16, 16),
        IMG_DELETE_FILE_32_PNG("DeleteFile32.png", 32, 32),
        IMG_DELETE_FOLDER_32_PNG("DeleteFolder32.png", 32, 32),
        /**
         * Width 7 and height 5 differ here, so GetWidth and GetHeight cannot be swapped for this
         * constant.
         */
        IMG_DOWN_ARROW_PNG("DownArrow.png", 7, 5),
        IMG_DRIVE_CDROM_16_PNG("DriveCDROM16.png", 16, 16),
        IMG_DRIVE_CDROM_32_PNG("DriveCDROM32.png", 32, 32),
        IMG_DRIVE_FIXED_16_PNG("DriveFixed16.png", 16, 16),
        IMG_DRIVE_FIXED_32_PNG("DriveFixed32.png", 32, 32),
        IMG_DRIVE_RAMDISK_16_PNG("DriveRAMDisk16.png", 16, 16),
        IMG_DRIVE_RAMDISK_32_PNG("DriveRAMDisk32.png", 32, 32),
        IMG_DRIVE_REMOTE_16_PNG("DriveRemote16.png", 16, 16),
        IMG_DRIVE_REMOTE_32_PNG("DriveRemote32.png", 32, 32),
        IMG_DRIVE_REMOVABLE_16_PNG("DriveRemovable16.png", 16, 16),
        IMG_DRIVE_REMOVABLE_32_PNG("DriveRemovable32.png", 32, 32),
        IMG_DRIVE_UNKNOWN_16_PNG("DriveUnknown16.png", 16, 16),
        IMG_DRIVE_UNKNOWN_32_PNG("DriveUnknown32.png", 32, 32),
        IMG_ERROR_16_PNG("Error16.png", 16, 16),
        IMG_ERROR_32_PNG("Error32.png", 32, 32),
        IMG_EXIT_PNG("Exit.png", 16, 16),
        IMG_FILE_DOWNLOAD_PNG("FileDownload.png", 16, 16),
        IMG_FILE_PROPERTIES_PNG("FileProperties.png", 16, 16),
        IMG_FILE_RENAME_PNG("FileRename.png", 16, 16),
        IMG_FILE_UPLOAD_PNG("FileUpload.png", 16, 16),
        IMG_FILM_STRIP_16_PNG("FilmStrip16.png", 16, 16),
        IMG_FOLDER_BACK_PNG("FolderBack.png", 16, 16),
        IMG_FOLDER_FORWARD_PNG("FolderForward.png", 16, 16),
        IMG_FOLDER_GOTO_PNG("FolderGoTo.png", 16, 16),
        IMG_FOLDER_NEW_PNG("FolderNew.png", 16, 16),
        IMG_FOLDER_OPEN_16_PNG("FolderOpen16.png", 16, 16),
        IMG_FOLDER_OPENED_PNG("FolderOpened.png", 16, 16),
        IMG_FOLDER_OPEN_NET_16_PNG("FolderOpenNet16.png", 16, 16),
        IMG_FOLDER_SYNC_16_PNG("FolderSync16.png", 16, 16),
        IMG_FOLDER_SYNC_32_PNG("FolderSync32.png", 32, 32),
        IMG_FOLDER_UPDIR_PNG("FolderUpDir.png", 16, 16),
        IMG_HELP_OVERVIEW_PNG("HelpOverview.png", 16, 16),
        IMG_HELP_TOPICS_PNG("HelpTopics.png", 16, 16),
        IMG_KEYS_PNG("Keys.png", 16, 16),
        IMG_KNOWLEDGEBASE_PNG("KnowledgeBase.png", 16, 16),
        IMG_LOCK_PNG("Lock.png", 16, 16),
        IMG_MAGNIFING_GLASS_PNG("MagnifingGlass16.png", 16, 16),
        /**
         * This file name writes its size with a hyphen, 'MultipleFiles-32x32.png', and the string
         * has to match the stored resource name exactly for a lookup by it to succeed.
         */
        IMG_MULTIPLE_FILES_32x32_PNG("MultipleFiles-32x32.png", 32, 32),
        IMG_NETWORK_INFO_16x16_PNG("NetworkInformation.png", 16, 16),
        IMG_OPTIONS_16_PNG("Options16.png", 16, 16),
        IMG_OPTIONS_48_PNG("Options48.png", 48, 48),
        IMG_PANE_TRANSFER_PNG("Pane_Transfer.png", 16, 16),
        IMG_PANES_PNG("Panes.png", 16, 16),
        /**
         * Seventeen percent images, 000 to 100. Each name is one sixteenth of 100 more than the
         * one before, with the fraction dropped: 3/16 of 100 is 18.75, which gives 018.
         */
        IMG_PERCENT_000_PNG("Percent000.png", 16, 16),
        IMG_PERCENT_006_PNG("Percent006.png", 16, 16),
        IMG_PERCENT_012_PNG("Percent012.png", 16, 16),
        IMG_PERCENT_018_PNG("Percent018.png", 16, 16),
        IMG_PERCENT_025_PNG("Percent025.png", 16, 16),
        IMG_PERCENT_031_PNG("Percent031.png", 16, 16),
        IMG_PERCENT_037_PNG("Percent037.png", 16, 16),
        IMG_PERCENT_043_PNG("Percent043.png", 16, 16),
        IMG_PERCENT_050_PNG("Percent050.png", 16, 16),
        IMG_PERCENT_056_PNG("Percent056.png", 16, 16),
        IMG_PERCENT_062_PNG("Percent062.png", 16, 16),
        IMG_PERCENT_068_PNG("Percent068.png", 16, 16),
        IMG_PERCENT_075_PNG("Percent075.png", 16, 16),
        IMG_PERCENT_081_PNG("Percent081.png", 16, 16),
        IMG_PERCENT_087_PNG("Percent087.png", 16, 16),
        IMG_PERCENT_093_PNG("Percent093.png", 16, 16),
        IMG_PERCENT_100_PNG("Percent100.png", 16, 16),
        IMG_PREFERENCES_PNG("Preferences.png", 16, 16),
        IMG_PROGRAM_INFO_16x16_PNG("ProgramInformation.png", 16, 16),
        IMG_QUESTION_16_PNG("Question16.png", 16, 16),
        IMG_QUESTION_32_PNG("Question32.png", 16, 16),
        IMG_REFRESH_PNG("Refresh.png", 16, 16),
        /**
         * The reseller images and the logo below share a declared 170 by 40 size, wider than tall,
         * unlike the square icons around them.
         */
        IMG_RESELLER_CHINESE_PNG("Reseller_Chinese.png", 170, 40),
        IMG_RESELLER_FRENCH_PNG("Reseller_French.png", 170, 40),
        IMG_RESELLER_GERMAN_PNG("Reseller_German.png", 170, 40),
        IMG_RESELLER_ITALIAN_PNG("Reseller_Italian.png", 170, 40),
        IMG_RESELLER_JAPANESE_PNG("Reseller_Japanese.png", 170, 40),
        IMG_RESELLER_SERBIAN_PNG("Reseller_Serbian.png", 170, 40),
        IMG_RESELLER_SPANISH_PNG("Reseller_Spanish.png", 170, 40),
        IMG_RESELLER_SWEDISH_PNG("Reseller_Swedish.png", 170, 40),
        IMG_RESET_LAYOUT_PNG("ResetLayout.png", 16, 16),
        IMG_RESET_TOOLBAR_PNG("ResetToolbar.png", 16, 16),
        IMG_RESIZE_PNG("Resize.png", 16, 16),
        /**
         * The constant names and the file names differ in this trio, so when looking for the
         * resource, search by the file name string rather than the constant name.
         */
        IMG_RHINO_16x16_PNG("RS_16x16.png", 16, 16),
        IMG_RHINO_32x32_PNG("RS_32x32.png", 32, 32),
        IMG_RHINO_48x48_PNG("RS_48x48.png", 48, 48),
        IMG_ZENBELIO_LOGO_PNG("ZenbeLio-Logo.png", 170, 40),
        IMG_ROWS_INVERT_SELECTION_PNG("RowsInvertSelection16.png", 16, 16),
        IMG_ROWS_SELECT_ALL_PNG("RowsSelectAll16.png", 16, 16),
        IMG_SEARCH_PAUSE_PNG("SearchPause.png", 16, 16),
        IMG_SEARCH_STOP_PNG("SearchStop.png", 16, 16),
        IMG_SORT_DOWN_ARROW_PNG("SortDownArrow.png", 7, 4),
        IMG_SORT_UP_ARROW_PNG("SortUpArrow.png", 7, 4),
        IMG_SPACER_16x16_PNG("Spacer-16x16.png", 16, 16),
        /**
         * A spacer declared 43 wide and 48 high, one of the few entries whose two sizes differ.
         */
        IMG_SPACER_43x48_PNG("Spacer-43x48.png", 43, 48),
        IMG_STOP_PNG("Stop.png", 16, 16),
        IMG_STYLE_PNG("Style.png", 16, 16),
        IMG_STYLE_AQUA_PNG("Style_Aqua.png", 16, 16),
        IMG_STYLE_ECLIPSE_PNG("Style_Eclipse.png", 16, 16),
        IMG_STYLE_ECLIPSE_3X_PNG("Style_Eclipse3x.png", 16, 16),
        IMG_STYLE_GTK_PNG("Style_GTK.png", 16, 16),
        IMG_STYLE_METAL_PNG("Style_Metal.png", 16, 16),
        IMG_STYLE_OFFICE_PNG("Style_Office.png", 16, 16),
        IMG_STYLE_OFFICE_2003_BLUE_PNG("Style_Office2003_Blue.png", 16, 16),
        IMG_STYLE_OFFICE_2003_DEFAULT_PNG("Style_Office2003_Default.png", 16, 16),
        IMG_STYLE_OFFICE_2003_GRAY_PNG("Style_Office2003_Gray.png", 16, 16),
        IMG_STYLE_OFFICE_2003_HOMESTEAD_PNG("Style_Office2003_Homestead.png", 16, 16),
        IMG_STYLE_OFFICE_2003_METALLIC_PNG("Style_Office2003_Metallic.png", 16, 16),
        IMG_STYLE_WINDOWS_PNG("Style_Windows.png", 16, 16),
        IMG_STYLE_WINDOWS_DEFAULT_PNG("Style_Windows_Default.png", 16, 16),
        IMG_STYLE_WINDOWS_VSNET_PNG("Style_Windows_VSNet.png", 16, 16),
        IMG_STYLE_XERTO_PNG("Style_Xerto.png", 16, 16),
        IMG_TBAR_MAIN_PNG("Tbar_Main.png", 16, 16),
        IMG_TBAR_NAVIGATION_PNG("Tbar_Navigation.png", 16, 16),
        IMG_TBAR_TOOLBAR_PNG("Tbar_Toolbar.png", 16, 16),
        IMG_TECH_SUPPORT_PNG("TechSupport.png", 16, 16),
        IMG_THUMBS_75_PNG("Thumbs_75.png", 16, 16),
        IMG_THUMBS_100_PNG("Thumbs_100.png", 16, 16),
        IMG_THUMBS_150_PNG("Thumbs_150.png", 16, 16),
        IMG_THUMBS_200_PNG("Thumbs_200.png", 16, 16),
        IMG_THUMBS_250_PNG("Thumbs_250.png", 16, 16),
        IMG_TOOLBARS_PNG("Toolbars.png", 16, 16),
        IMG_TRANSFER_CANCELLED_PNG("TransferCancelled.png", 16, 16),
        IMG_TRANSFER_DELETE_PNG("TransferDelete.png", 16, 16),
        IMG_TRANSFER_DELETING_PNG("TransferDeleting.png", 16, 16),
        IMG_TRANSFER_DONE_GREEN_PNG("TransferDoneGreen.png", 16, 16),
        IMG_TRANSFER_DONE_YELLOW_PNG("TransferDoneYellow.png", 16, 16),
        IMG_TRANSFER_DOWNLOADING_PNG("TransferDownloading.png", 16, 16),
        IMG_TRANSFER_ERROR_PNG("TransferError.png", 16, 16),
        IMG_TRANSFER_LISTING_PNG("TransferListing.png", 16, 16),
        IMG_TRANSFER_OPEN_FILE_PNG("TransferOpenFile.png", 16, 16),
        IMG_TRANSFER_PANE_16_PNG("TransferPane16.png", 16, 16),
        IMG_TRANSFER_PANE_48_PNG("TransferPane48.png", 48, 48),
        IMG_TRANSFER_PAUSED_PNG("TransferPaused.png", 16, 16),
        IMG_TRANSFER_PENDING_PNG("TransferPending.png", 16, 16),
        /**
         * Seven numbered pending images, 1 through 7, follow the unnumbered one, so there are
         * eight pending images in all.
         */
        IMG_TRANSFER_PENDING_1_PNG("TransferPending1.png", 16, 16),
        IMG_TRANSFER_PENDING_2_PNG("TransferPending2.png", 16, 16),
        IMG_TRANSFER_PENDING_3_PNG("TransferPending3.png", 16, 16),
        IMG_TRANSFER_PENDING_4_PNG("TransferPending4.png", 16, 16),
        IMG_TRANSFER_PENDING_5_PNG("TransferPending5.png", 16, 16),
        IMG_TRANSFER_PENDING_6_PNG("TransferPending6.png", 16, 16),
        IMG_TRANSFER_PENDING_7_PNG("TransferPending7.png", 16, 16),
        IMG_TRANSFER_QUESTION_PNG("TransferQuestion.png", 16, 16),
        /**
         * These seven remove-all constants leave off the _PNG suffix that the other constant names
         * carry, although their file names still end in .png.
         */
        IMG_TRANSFER_REMOVE_ALL("TransferRemoveAll.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_CANCELLED("TransferRemoveAllCancelled.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_DONE("TransferRemoveAllDone.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_PAUSED("TransferRemoveAllPaused.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_SKIPPED("TransferRemoveAllSkipped.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_STOPPED("TransferRemoveAllStopped.png", 16, 16),
        IMG_TRANSFER_REMOVE_ALL_WAITING("TransferRemoveAllWaiting.png", 16, 16),
        IMG_TRANSFER_RESTART_PNG("TransferRestart.png", 16, 16),
        IMG_TRANSFER_RESUME_PNG("TransferResume.png", 16, 16),
        IMG_TRANSFER_SHOW_IN_FOLDER_PNG("TransferShowInFolder.png", 16, 16),
        IMG_TRANSFER_SKIPPED_PNG("TransferSkipped.png", 16, 16),
        IMG_TRANSFER_START_PNG("TransferStart.png", 16, 16),
        IMG_TRANSFER_STOPPED_PNG("TransferStopped.png", 16, 16),
        IMG_TRANSFER_UPLOADING_PNG("TransferUploading.png", 16, 16),
        IMG_TRANSFER_WAITING_PNG("TransferWaiting.png", 16, 16),
        IMG_VIEW_PNG("View.png", 16, 16),
        IMG_VIEW_DETAILS_PNG("ViewDetails.png", 16, 16),
        IMG_VIEW_LARGE_ICONS_PNG("ViewLargeIcons.png", 16, 16),
        IMG_VIEW_LIST_PNG("ViewList.png", 16, 16),
        IMG_VIEW_SMALL_ICONS_PNG("ViewSmallIcons.png", 16, 16),
        IMG_VIEW_THUMBS_PNG("ViewThumbs.png", 16, 16),
        IMG_WINDOWS_AUTOHIDE_PNG("Windows_AutoHide.png", 16, 16),
        IMG_WINDOWS_AUTOHIDE_ALL_PNG("Windows_AutoHide_All.png", 16, 16),
        IMG_WINDOWS_AUTOHIDE_HIDE_PNG("Windows_AutoHide_Hide.png", 16, 16),
        IMG_WINDOWS_AUTOHIDE_SHOW_PNG("Windows_AutoHide_Show.png", 16, 16),
        IMG_WINDOWS_CLOSE_ALL_FRAMES_PNG("Windows_CloseAllFrames.png", 16, 16),
        IMG_WINDOWS_DOCKABLE_PNG("Windows_Dockable.png", 16, 16),
        IMG_WINDOWS_FLOATING_PNG("Windows_Floating.png", 16, 16),
        /**
         * The semicolon closes the constant list, so a new image constant must be added before it
         * and keep the same three-argument form.
         */
        IMG_WINDOWS_DLG_PNG("WindowsDlg.png", 16, 16);

        /**
         * These per-constant fields are not final, but only the private InitVars assigns them, so
         * after construction each constant keeps the values given in the list.
         */
        private int m_nWidth, m_nHeight;
        private String m_sImgFileName;
        /**
         * Enum constructors are implicitly private, so the only instances are the constants listed
         * above, and each one passes its three arguments unchanged to InitVars.
         */
        CACHE_IMAGES_COMMON( final String sImgFileName, final int nWidth, final int nHeight ) {
            InitVars( sImgFileName, nWidth, nHeight );
        }

        /**
         * Copies the arguments into the fields without any checks, so a null file name or a zero
         * or negative size would be stored as given.
         */
        private void InitVars( final String sImgFileName, final int nWidth, final int nHeight ) {
            m_sImgFileName = sImgFileName;
            m_nWidth = nWidth;
            m_nHeight = nHeight;
     }

        /**
         * Returns the bare file name with no folder prefix; for IMG_ABOUT_PNG this is "About.png".
         */
        public String GetFileName() {
            return m_sImgFileName;
        }

        /**
         * Returns the declared width in pixels, for example 170 for the reseller images.
         */
        public int GetWidth() {
            return m_nWidth;
        }

        /**
         * Returns the declared height in pixels, for example 40 for the same reseller images.
         */
        public int GetHeight() {
            return m_nHeight;
        }

        /**
         * Returns true for every constant, because no constant in this enum has its own body that
         * overrides it.
         */
        public boolean IsCommon() {
            return true;
        }
    };
    //////////////////////////////////////////////////////////////////////////////////////////////////////
// Constants
    public final static long UID_UNKNOWN = -1;
    public final static long UID_APPLICATION = 1;
    public final static long UID_LOOKANDFEEL = UID_APPLICATION + 1;
    public final static long UID_IMAGE_CACHE = UID_LOOKANDFEEL + 1;
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public final static int ON_MSG_START_IDS = 1999;
    public final static int ON_MSG_OPTIONS = ON_MSG_START_IDS + 25;
    public final static int ON_MSG_HELP_TOPICS = ON_MSG_START_IDS + 142;
    public final static int ON_MSG_HELP_OVERVIEW = ON_MSG_START_IDS + 143;
    public final static int ON_MSG_SUPPORT = ON_MSG_START_IDS + 144;
    public final static int ON_MSG_ABOUT = ON_MSG_START_IDS + 145;
    public final static int ON_MSG_EXIT = ON_MSG_START_IDS + 16;
    /**
     * From here most IDs are plain literals rather than offsets, grouped by hundreds: 3000s for
     * quit, thread state, file and shutdown; 3100s for edit; 3200s for view and look and feel;
     * 3300s for windows; 3400s for help and cursor.
     */
    public final static int ON_MSG_QUIT = 3000;
    public final static int ON_MSG_THREAD_STATUS_STARTED = 3001;
    public final static int ON_MSG_THREAD_STATUS_WAITING = 3002;
    public final static int ON_MSG_THREAD_STATUS_RUNNING = 3003;
    public final static int ON_MSG_THREAD_STATUS_DEAD = 3004;
    public final static int ON_MSG_FILE = 3005;
    public final static int ON_MSG_SHUTDOWN = 3006;
    public final static int ON_MSG_EDIT = 3100;
    public final static int ON_MSG_SELECT_ALL = 3101;
    public final static int ON_MSG_INVERT_SELECTION  = 3102;
    public final static int ON_MSG_UPDATE_UI = 3104;
    public final static int ON_MSG_LOG  = 3105;
    public final static int ON_MSG_VIEW = 3200;
    public final static int ON_MSG_THEME = 3201;
    public final static int ON_MSG_LNF_METAL = 3202;
    public final static int ON_MSG_LNF_NIMBUS = 3203;
    public final static int ON_MSG_LNF_ECLIPSE3X = 3204;
    public final static int ON_MSG_LNF_ECLIPSE = 3205;
    public final static int ON_MSG_LNF_WINDOWS = 3206;
    public final static int ON_MSG_LNF_WINDOWS_DEFAULT = 3207;
    public final static int ON_MSG_LNF_WINDOWS_VSNET = 3208;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE = 3209;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE_DEFAULT = 3010;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE_GRAY = 3211;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE_HOMESTEAD = 3212;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE_METALLIC = 3213;
    public final static int ON_MSG_LNF_WINDOWS_OFFICE_BLUE = 3215;
    public final static int ON_MSG_LNF_XERTO = 3217;
    public final static int ON_MSG_LNF_NIX_GTK_PLUS = 3218;
    public final static int ON_MSG_LNF_MAC_AQUA = 3219;
    public final static int ON_MSG_TOOLBARS = 3230;
    public final static int ON_MSG_TOGGLE_TOOLBAR = 3231;
    public final static int ON_MSG_TOGGLE_MAIN_TOOLBAR = 3232;
    public final static int ON_MSG_PANES = 3233;
    public final static int ON_MSG_TOGGLE_FRAME = 3234;
    /**
     * The view IDs run consecutively from 3243 to 3253, and the five thumbnail sizes take 3249 to
     * 3253 in increasing size.
     */
    public final static int ON_MSG_VIEWS = 3243;
    public final static int ON_MSG_VIEW_LARGE_ICONS = 3244;
    public final static int ON_MSG_VIEW_SMALL_ICONS = 3245;
    public final static int ON_MSG_VIEW_LIST = 3246;
    public final static int ON_MSG_VIEW_DETAILS = 3247;
    public final static int ON_MSG_VIEW_THUMBS = 3248;
    public final static int ON_MSG_VIEW_THUMBS_75x75 = 3249;
    public final static int ON_MSG_VIEW_THUMBS_100x100 = 3250;
    public final static int ON_MSG_VIEW_THUMBS_150x150 = 3251;
    public final static int ON_MSG_VIEW_THUMBS_200x200 = 3252;
    public final static int ON_MSG_VIEW_THUMBS_250x250 = 3253;
    public final static int ON_MSG_WINDOWS = 3300;
    public final static int ON_MSG_FRAME_CLOSE = 3301;
    public final static int ON_MSG_FRAME_FLOATING = 3302;
    public final static int ON_MSG_FRAME_AUTO_HIDE = 3303;
    public final static int ON_MSG_FRAME_AUTO_HIDE_HIDE = 3304;
    public final static int ON_MSG_FRAME_AUTO_HIDE_SHOW = 3305;
    public final static int ON_MSG_FRAME_DOCKABLE = 3306;
    public final static int ON_MSG_FRAME_AUTO_HIDE_ALL = 3307;
    public final static int ON_MSG_FRAME_CLOSE_ALL = 3308;
    public final static int ON_MSG_FRAME_RESET_LAYOUT = 3309;
    public final static int ON_MSG_FRAME_ACTIVATE = 3310;
    public final static int ON_MSG_ACTIVATE_TRANSFER_FRAME = 3311;
    public final static int ON_MSG_SHOW_WINDOWS_DLG = 3312;
    public final static int ON_MSG_HELP = 3400;
    public final static int ON_MSG_KNOWLEDGE_BASE = 3403;
    public final static int ON_MSG_SET_CURSOR = 3490;
    public final static int ON_MSG_WANTS_HOURGLASS = 3491;
    public final static int ON_MSG_SHOW_HOURGLASS = 3492;
    public final static int ON_MSG_HIDE_HOURGLASS = 3493;
    public final static int ON_MSG_SHOW_POPUP_MENU = 3494;
    public final static int ON_MSG_TAB_FORWARD = 9497;
    public final static int ON_MSG_TAB_BACKWARD = 9498;
    public final static int ON_MSG_CUSTOMIZE = 3499;
    /**
     * The transfer IDs start at the literal 3500 and 3501, then chain from 3502, each later one
     * adding 1 to the one before. SKIP_FILE is 3503, PAUSE is 3504 and TRANSFER_REMOVE_ALL is
     * 3517. Inserting a constant into the middle of the chain shifts every value after it.
     */
    public final static int ON_MSG_TRANSFER_SHOW_IN_FOLDER = 3500;
    public final static int ON_MSG_TRANSFER_OPEN_FILE = 3501;
    public final static int ON_MSG_TRANSFER_STOP_AT_NEXT_FILE = 3502;
    public final static int ON_MSG_TRANSFER_SKIP_FILE = ON_MSG_TRANSFER_STOP_AT_NEXT_FILE + 1;
    public final static int ON_MSG_TRANSFER_PAUSE = ON_MSG_TRANSFER_SKIP_FILE + 1;
    public final static int ON_MSG_TRANSFER_RESUME = ON_MSG_TRANSFER_PAUSE + 1;
    public final static int ON_MSG_TRANSFER_START = ON_MSG_TRANSFER_RESUME + 1;
    public final static int ON_MSG_TRANSFER_RESTART = ON_MSG_TRANSFER_START + 1;
    public final static int ON_MSG_TRANSFER_CANCEL = ON_MSG_TRANSFER_RESTART + 1;
    public final static int ON_MSG_TRANSFER_REMOVE = ON_MSG_TRANSFER_CANCEL + 1;
    public final static int ON_MSG_REMOVE_ALL = ON_MSG_TRANSFER_REMOVE + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_COMPLETED = ON_MSG_REMOVE_ALL + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_CANCELLED = ON_MSG_TRANSFER_REMOVE_ALL_COMPLETED + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_SKIPPED = ON_MSG_TRANSFER_REMOVE_ALL_CANCELLED + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_PAUSED = ON_MSG_TRANSFER_REMOVE_ALL_SKIPPED + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_WAITING = ON_MSG_TRANSFER_REMOVE_ALL_PAUSED + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL_STOPPED = ON_MSG_TRANSFER_REMOVE_ALL_WAITING + 1;
    public final static int ON_MSG_TRANSFER_REMOVE_ALL = ON_MSG_TRANSFER_REMOVE_ALL_STOPPED + 1;
    public final static int ON_MSG_RESET_TOOLBAR = ON_MSG_TRANSFER_REMOVE_ALL + 1;
    public final static int ON_MSG_TRANSFER_ASSIGN_THREADS = ON_MSG_RESET_TOOLBAR + 1;
    public final static int ON_MSG_TRANSFER_ALL_DONE_IN_CUR_DIR = ON_MSG_TRANSFER_ASSIGN_THREADS + 1;
    public final static int ON_MSG_TRANSFER_CANCEL_ALL = ON_MSG_TRANSFER_ALL_DONE_IN_CUR_DIR + 1;
    /**
     * The chain steps by 2 twice and then by 5: CANCEL_ALL is 3521, UPDATE_VIEWPORT_COLOR is 3523,
     * OPEN_FAILED is 3525 and UPDATE_CENTER_POINT is 3530. That leaves 3522, 3524 and 3526 to 3529
     * unassigned.
     */
    public final static int ON_MSG_UPDATE_VIEWPORT_COLOR = ON_MSG_TRANSFER_CANCEL_ALL + 2;
    public final static int ON_MSG_OPEN_FAILED = ON_MSG_UPDATE_VIEWPORT_COLOR + 2;
    public final static int ON_MSG_UPDATE_CENTER_POINT = ON_MSG_OPEN_FAILED + 5;
// Frame Window
    public final static int ON_MSG_SET_STATUS_TXT = 4000;
    public final static int ON_MSG_SAVE_DOCK_LAYOUT = ON_MSG_SET_STATUS_TXT + 1;
    public final static int ON_MSG_LOAD_ATTRS = ON_MSG_SAVE_DOCK_LAYOUT + 3;
    public final static int ON_MSG_SAVE_ATTRS = ON_MSG_LOAD_ATTRS + 1;
    /**
     * A second chain begins at 4020: ON_MSG_DESTORY is 4021, INITIAL_UPDATE is 4022,
     * UPDATE_DYNAMIC_BTNS is 4023 and UPDATE_TRANSFER_BTNS is 4024.
     */
    public final static int ON_MSG_CREATE = 4020;
    public final static int ON_MSG_DESTORY = ON_MSG_CREATE + 1;
    public final static int ON_MSG_INITIAL_UPDATE = ON_MSG_DESTORY + 1;
    public final static int ON_MSG_UPDATE_DYNAMIC_BTNS = ON_MSG_INITIAL_UPDATE + 1;
    public final static int ON_MSG_UPDATE_TRANSFER_BTNS = ON_MSG_UPDATE_DYNAMIC_BTNS + 1;
// Dock Bars
    public final static int ON_MSG_DOCK_FRAME_ADDED = 4050;
    public final static int ON_MSG_DOCK_FRAME_REMOVED = ON_MSG_DOCK_FRAME_ADDED + 1;
    public final static int ON_MSG_DOCK_FRAME_ACTIVATED = ON_MSG_DOCK_FRAME_REMOVED + 1;
    public final static int ON_MSG_DOCK_FRAME_DEACTIVATED = ON_MSG_DOCK_FRAME_ACTIVATED + 1;
    public final static int ON_MSG_DOCK_BAR_ADDED = ON_MSG_DOCK_FRAME_DEACTIVATED + 1;
    public final static int ON_MSG_DOCK_BAR_REMOVED = ON_MSG_DOCK_BAR_ADDED + 1;
    public final static int ON_MSG_ADD_TOGGLE_DOCK_BAR_ITEMS_TO_POPUP = ON_MSG_DOCK_BAR_REMOVED + 5;
    public final static int ON_MSG_REMOVED_MODEL_ITEM = ON_MSG_ADD_TOGGLE_DOCK_BAR_ITEMS_TO_POPUP + 10;
// Thread messages
    public final static int ON_MSG_RECV_STARTED = 4200;
    public final static int ON_MSG_RECV_ERROR = ON_MSG_RECV_STARTED + 1;
    public final static int ON_MSG_RECV_CONFIRM = ON_MSG_RECV_STARTED + 2;
    public final static int ON_MSG_RECV_DONE = ON_MSG_RECV_STARTED + 3;
    public final static int ON_MSG_RECV_UNKNOWN = ON_MSG_RECV_STARTED + 4;
// Work Messages
    public final static int ON_MSG_SEND_LIST = ON_MSG_RECV_STARTED + 10;
    public final static int ON_MSG_RECV_LIST_PARENT = ON_MSG_RECV_STARTED + 11;
    public final static int ON_MSG_RECV_LIST_CHILD = ON_MSG_RECV_STARTED + 12;
    public final static int ON_MSG_SEND_NOOP = ON_MSG_RECV_STARTED + 20;
    public final static int ON_MSG_SEND_MKDIR = ON_MSG_RECV_STARTED + 21;
    public final static int ON_MSG_SEND_RENAME = ON_MSG_RECV_STARTED + 22;
    public final static int ON_MSG_SEND_DELETE = ON_MSG_RECV_STARTED + 23;
    public final static int ON_MSG_RECV_DELETE = ON_MSG_RECV_STARTED + 24;
    public final static int ON_MSG_SEND_UPLOAD = ON_MSG_RECV_STARTED + 25;
    public final static int ON_MSG_RECV_UPLOAD = ON_MSG_RECV_STARTED + 26;
    public final static int ON_MSG_SEND_DOWNLOAD = ON_MSG_RECV_STARTED + 27;
    public final static int ON_MSG_RECV_DOWNLOAD = ON_MSG_RECV_STARTED + 28;
    public final static int ON_MSG_SEND_DOWNLOAD_RESOURCE = ON_MSG_RECV_STARTED + 30;
    public final static int ON_MSG_RECV_DOWNLOAD_RESOURCE = ON_MSG_RECV_STARTED + 31;
    public final static int ON_MSG_SEND_CACHE_IMAGE = ON_MSG_RECV_STARTED + 34;
    public final static int ON_MSG_RECV_CACHE_IMAGE = ON_MSG_RECV_STARTED + 35;
    public final static int ON_MSG_SEND_THUMBNAIL = ON_MSG_RECV_STARTED + 38;
    public final static int ON_MSG_RECV_THUMBNAIL = ON_MSG_RECV_STARTED + 39;
    public final static int ON_MSG_SEND_LOGOUT = ON_MSG_RECV_STARTED + 40;
    public final static int ON_MSG_RECV_LOGOUT = ON_MSG_RECV_STARTED + 41;
    /**
     * RETRY_NOOP is 4244 and RECV_NOOP is 4260, both far from SEND_NOOP at 4220, so the
     * send-then-receive adjacency does not hold for the noop IDs.
     */
    public final static int ON_MSG_RETRY_NOOP = ON_MSG_RECV_STARTED + 44;
    public final static int ON_MSG_RECV_NOOP  = ON_MSG_RECV_STARTED + 60;
    /**
     * Progress and status IDs run from 4263 to 4272, with 4267 left unassigned.
     */
    public final static int ON_MSG_RECV_UPLOADING = ON_MSG_RECV_STARTED + 63;
    public final static int ON_MSG_RECV_DOWNLOADING = ON_MSG_RECV_STARTED + 64;
    public final static int ON_MSG_RECV_DELETING = ON_MSG_RECV_STARTED + 65;
    public final static int ON_MSG_RECV_TRANSFER_STATS = ON_MSG_RECV_STARTED + 66;
    public final static int ON_MSG_RECV_TRANSFER_LISTED_SOURCE = ON_MSG_RECV_STARTED + 68;
    public final static int ON_MSG_RECV_TRANSFERRED_TARGET_DIR = ON_MSG_RECV_STARTED + 69;
    public final static int ON_MSG_RECV_TRANSFER_RETARGETED = ON_MSG_RECV_STARTED + 70;
    public final static int ON_MSG_RECV_THUMBNAIL_GENERATING = ON_MSG_RECV_STARTED + 71;
    public final static int ON_MSG_RECV_TRANSFER_LISTED_SOURCE_EX = ON_MSG_RECV_STARTED + 72;
// Other Messages
    public final static int ON_MSG_THREAD_IS_PROCESSING = ON_MSG_RECV_STARTED + 100;
// Drag & Drop messages
    public final static int ON_MSG_DND_INIT_DRAG_DATA = 4500;
    public final static int ON_MSG_DND_INIT_DROP_DATA = ON_MSG_DND_INIT_DRAG_DATA + 1;
    public final static int ON_MSG_DND_IMPORT_DROP_DATA = ON_MSG_DND_INIT_DRAG_DATA + 2;
    public final static int ON_MSG_DND_COMPLETE = ON_MSG_DND_INIT_DRAG_DATA + 3;
// Application messages
    public final static int ON_MSG_UPDATE_CONNECTION_INFO = 5000;
    public final static int ON_MSG_UPDATE_LOCALE = ON_MSG_UPDATE_CONNECTION_INFO + 1;
    public final static int ON_MSG_DOWNLOAD_ITEMS = ON_MSG_UPDATE_CONNECTION_INFO + 2;
    public final static int ON_MSG_UPLOAD_ITEMS = ON_MSG_UPDATE_CONNECTION_INFO + 3;
    public final static int ON_MSG_DELETE_ITEMS = ON_MSG_UPDATE_CONNECTION_INFO + 4;
    public final static int ON_MSG_SHOW_CONNECTION_INFO = ON_MSG_UPDATE_CONNECTION_INFO + 5;
    public final static int ON_MSG_SHOW_LOCALE = ON_MSG_UPDATE_CONNECTION_INFO + 6;
// Dialog Messages
    public final static int ON_MSG_DIALOG_PROCESS_QUEUE = ON_MSG_UPDATE_CONNECTION_INFO + 14;
    public final static int ON_MSG_DIALOG_ADD_TO_QUEUE = ON_MSG_UPDATE_CONNECTION_INFO + 15;
    public final static int ON_MSG_DIALOG_SHOW = ON_MSG_UPDATE_CONNECTION_INFO + 16;
    public final static int ON_MSG_RIGHT_CLICK = ON_MSG_UPDATE_CONNECTION_INFO + 17;
// Modal dialog state
    public final static int ON_MSG_MODAL_DLG_IS_UP = 5200;
    public final static int ON_MSG_MODAL_DLG_IS_DOWN = 5201;
// Transfer commands from the UI
    public final static int ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE = 5300;
    public final static int ON_MSG_RECV_UI_TRANSFER_SKIP_FILE = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 1;
    public final static int ON_MSG_RECV_UI_TRANSFER_PAUSE = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 2;
    public final static int ON_MSG_RECV_UI_TRANSFER_RESUME = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 3;
    public final static int ON_MSG_RECV_UI_TRANSFER_START = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 4;
    public final static int ON_MSG_RECV_UI_TRANSFER_RESTART = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 5;
    public final static int ON_MSG_RECV_UI_TRANSFER_CANCEL = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 6;
    public final static int ON_MSG_RECV_UI_TRANSFER_REMOVE = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 7;
    public final static int ON_MSG_RECV_UI_TRANSFER_REMOVE_ALL = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 8;
    public final static int ON_MSG_RECV_UI_TRANSFER_ADD = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 9;
    public final static int ON_MSG_RECV_UI_DELETE_ITEMS = ON_MSG_RECV_UI_TRANSFER_STOP_AT_NEXT_FILE + 10;
    public final static int ON_MSG_RECV_UI_TRANSFER_CANCEL_ALL = ON_MSG_RECV_UI_DELETE_ITEMS + 1;
// Help
    public final static int ON_MSG_SHOW_HELP_DOC = 7000;
    public final static String HELP_NODE_NONE = "none";

// Browser messages
    public final static int ON_MSG_FETCH_CUR_WORKING_DIR_FOR_UPLOADS = 8000;
    public final static int ON_MSG_FETCH_DLG_MODALITY_TYPE = 8001;
    public final static int ON_MSG_SET_ALLOW_JSOBJECT = 8002;
    public final static int ON_MSG_FETCH_BROWSER_INFO = 8003;
    public final static int ON_MSG_REPAINT_TABLE_HEADER = 8004;
    public final static int ON_MSG_INC_TRANSFERS_IN_PROGRESS = 8005;
    public final static int ON_MSG_DEC_TRANSFERS_IN_PROGRESS = 8006;
// Java to JavaScript messages
    public final static int ON_MSG_JAVA_TO_JAVASCRIPT_DOM_GET_MEMBER = 8010;
    public final static int ON_MSG_JAVA_TO_JAVASCRIPT_CALL_FUNCTION  = 8011;
// Applet Messages
    public final static int ON_MSG_APPLET_GRID_ITEM_INIT = 8012;

// New Messages
    public final static int ON_MSG_NEW_TRANSFER_ITEMS = 8100;
    public final static int ON_MSG_PLAY_SOUND_ALL_DONE = 8105;
    public final static int ON_MSG_FETCH_ACTIVE_TRANSFER_INFO = 8106;
}
