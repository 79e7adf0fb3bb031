/*
 * Resolves image file names to ImageIcon objects for the GUI, drawing on the inherited CJarImages
 * lookup. The public KEY_ constants are file names. The constructor stores a resource folder path
 * with backslashes turned into forward slashes. GetImage joins that folder to a file name and
 * passes the result to the inherited GetMappedItem, returning whatever icon it gives back.
 * GetPercentImage turns a numerator and denominator into a whole percentage and picks one of the
 * seventeen Percent images by range.
 */
package com.zenbelio.fvjv.gui.images;

import com.zenbelio.images.CJarImages;

import javax.swing.ImageIcon;

/**
 * Holds one resource folder per instance, so two instances built with different paths resolve the
 * same key to different resource paths.
 */
public class CFVJVJarImages extends CJarImages
{
 /* Key constants start here */
 public static final String KEY_SPACER_16x16_PNG = "Spacer-16x16.png";
 public static final String KEY_SPACER_43x48_PNG = "Spacer-43x48.png";

 /**
  * Callers pass these constants to GetImage rather than literal strings, so renaming an image file
  * means changing only its constant here.
  */
 public static final String KEY_ABOUT_PNG = "About.png";
 public static final String KEY_ADD_REMOVE_BTNS_PNG = "AddRemoveButtons.png";
 public static final String KEY_ARROW_BOTTOM_16_PNG = "ArrowBottom16.png";
 public static final String KEY_ARROW_EAST_16_PNG = "ArrowEast16.png";
 public static final String KEY_ARROW_DOWN_16_PNG = "ArrowDown16.png";
 public static final String KEY_ARROW_TOP_16_PNG = "ArrowTop16.png";
 public static final String KEY_ARROW_UP_16_PNG = "ArrowUp16.png";
 public static final String KEY_BACK_PNG = "FolderBack.png";
 public static final String KEY_CALENDAR_PNG = "Calendar.png";
 public static final String KEY_CHECK_FILE_PNG = "FileProperties.png";
 public static final String KEY_CHECK_LIST_PNG = "Preferences.png";
 public static final String KEY_CLOSE_PNG = "Close.png";
 public static final String KEY_COMPUTER_PNG = "Computer.png";
 public static final String KEY_COMPUTER_REMOTE_PNG = "ComputerRemote.png";
 public static final String KEY_COPY_16_PNG = "Copy16.png";
 public static final String KEY_COPY_32_PNG = "Copy32.png";
 public static final String KEY_DELETE_PNG = "Delete.png";
 public static final String KEY_DOOR_PNG = "Exit.png";
 public static final String KEY_DOWN_ARROW_PNG = "DownArrow.png";
 public static final String KEY_DOWNLOAD_PNG = "FileDownload.png";
 public static final String KEY_DRIVE_CDROM_16_PNG = "DriveCDROM16.png";
 public static final String KEY_DRIVE_CDROM_32_PNG = "DriveCDROM32.png";
 public static final String KEY_DRIVE_FIXED_16_PNG = "DriveFixed16.png";
 public static final String KEY_DRIVE_FIXED_32_PNG = "DriveFixed32.png";
 public static final String KEY_DRIVE_NO_ROOT_DIR_16_PNG = "DriveNoRootDir16.png";
 public static final String KEY_DRIVE_NO_ROOT_DIR_32_PNG = "DriveNoRootDir32.png";
 public static final String KEY_DRIVE_RAMDISK_16_PNG = "DriveRAMDisk16.png";
 public static final String KEY_DRIVE_RAMDISK_32_PNG = "DriveRAMDisk32.png";
 public static final String KEY_DRIVE_REMOTE_16_PNG = "DriveRemote16.png";
 public static final String KEY_DRIVE_REMOTE_32_PNG = "DriveRemote32.png";
 public static final String KEY_DRIVE_REMOVABLE_16_PNG = "DriveRemovable16.png";
 public static final String KEY_DRIVE_REMOVABLE_32_PNG = "DriveRemovable32.png";
 public static final String KEY_DRIVE_UNKNOWN_16_PNG = "DriveUnknown16.png";
 public static final String KEY_DRIVE_UNKNOWN_32_PNG = "DriveUnknown32.png";
 public static final String KEY_FILM_STRIP_16_PNG = "FilmStrip16.png";
 public static final String KEY_FOLDER_OPEN_16_PNG = "FolderOpen16.png";
 public static final String KEY_FOLDER_OPEN_NET_16_PNG = "FolderOpenNet16.png";
 public static final String KEY_FOLDER_OPENED_PNG = "FolderOpened.png";
 public static final String KEY_FOLDER_SYNC_16_PNG = "FolderSync16.png";
 public static final String KEY_FOLDER_SYNC_32_PNG = "FolderSync32.png";
 public static final String KEY_FORWARD_PNG = "FolderForward.png";
 /**
  * The four program icons differ only in the pixel size written into their names: 16, 32, 36 and
  * 48.
  */
 public static final String KEY_FTPVOYAGER_JV_16x16_PNG = "FVJV_16x16.png";
 public static final String KEY_FTPVOYAGER_JV_32x32_PNG = "FVJV_32x32.png";
 public static final String KEY_FTPVOYAGER_JV_36x36_PNG = "FVJV_36x36.png";
 public static final String KEY_FTPVOYAGER_JV_48x48_PNG = "FVJV_48x48.png";
 public static final String KEY_GO_TO_PNG = "FolderGoTo.png";
 public static final String KEY_HELP_OVERVIEW_PNG = "HelpOverview.png";
 public static final String KEY_HELP_TOPICS_PNG = "HelpTopics.png";
 public static final String KEY_KEYS_PNG = "Keys.png";
 public static final String KEY_LOCK_PNG = "Lock.png";
 /**
  * These two lock keys, like the magnifying glass key below, name a 16-pixel file even though the
  * constant names leave out the size.
  */
 public static final String KEY_LOCK_NAV_LOCKED_PNG = "LockNavLocked16.png";
 public static final String KEY_LOCK_NAV_UNLOCKED_PNG = "LockNavUnlocked16.png";
 public static final String KEY_MAGNIFING_GLASS_PNG = "MagnifingGlass16.png";
 public static final String KEY_MEDIA_NEXT_PNG = "MediaNext.png";
 public static final String KEY_MEDIA_PAUSE_PNG = "MediaPause.png";
 public static final String KEY_MEDIA_PLAY_PNG = "MediaPlay.png";
 public static final String KEY_MEDIA_PLAYLIST_PNG = "MediaPlaylist.png";
 public static final String KEY_MEDIA_PREVIOUS_PNG = "MediaPrevious.png";
 public static final String KEY_MEDIA_STOP_PNG = "MediaStop.png";
 public static final String KEY_MULTIPLE_FILES_32x32_PNG = "MultipleFiles-32x32.png";
 public static final String KEY_NEW_FOLDER_PNG = "FolderNew.png";
 /**
  * This names the same file as KEY_FOLDER_OPEN_16_PNG, so both keys resolve to one resource path;
  * changing one value splits them apart.
  */
 public static final String KEY_PANE_FOLDERS_PNG = "FolderOpen16.png";
 /**
  * Shares its file with KEY_FILM_STRIP_16_PNG in the same way.
  */
 public static final String KEY_PANE_PREVIEW_PNG = "FilmStrip16.png";
 public static final String KEY_PANES_PNG = "Panes.png";
 public static final String KEY_PANE_TRANSFER_PNG = "Pane_Transfer.png";
 public static final String KEY_REFRESH_PNG = "Refresh.png";
 public static final String KEY_RENAME_PNG = "FileRename.png";
 public static final String KEY_RESELLER_CHINESE_PNG = "Reseller_Chinese.png";
 public static final String KEY_RESELLER_FRENCH_PNG = "Reseller_French.png";
 public static final String KEY_RESELLER_GERMAN_PNG = "Reseller_German.png";
 public static final String KEY_RESELLER_ITALIAN_PNG = "Reseller_Italian.png";
 public static final String KEY_RESELLER_JAPANESE_PNG = "Reseller_Japanese.png";
 public static final String KEY_RESELLER_SWEDISH_PNG = "Reseller_Swedish.png";
 public static final String KEY_RESET_TOOLBAR_PNG = "ResetToolbar.png";
 public static final String KEY_RESIZE_PNG = "Resize.png";
 public static final String KEY_ZENBELIO_LOGO_PNG = "ZenbeLio.com-Logo.png";
 public static final String KEY_ROWS_SELECT_ALL_PNG = "RowsSelectAll16.png";
 public static final String KEY_ROWS_INVERT_SELECTION_PNG = "RowsInvertSelection16.png";
 public static final String KEY_RUNNING_PNG = "TransferRunning.png";
 public static final String KEY_RUNNING_CANCELLED_PNG = "TransferCancelled.png";
 public static final String KEY_RUNNING_DONE_PNG = "TransferDone.png";
 public static final String KEY_RUNNING_ERROR_PNG = "TransferError.png";
 public static final String KEY_RUNNING_PAUSE_PNG = "TransferPaused.png";
 public static final String KEY_RUNNING_QUESTION_PNG = "TransferQuestion.png";
 public static final String KEY_RUNNING_STOP_PNG = "TransferStop.png";
 public static final String KEY_SAVE_LOGIN_PNG = "SaveLogin.png";
 public static final String KEY_SEARCH_PAUSE_PNG = "SearchPause.png";
 public static final String KEY_SEARCH_STOP_PNG = "SearchStop.png";
 public static final String KEY_SORT_DOWN_ARROW_PNG = "SortDownArrow.png";
 public static final String KEY_SORT_UP_ARROW_PNG = "SortUpArrow.png";
 public static final String KEY_STOP_PNG = "Stop.png";
 public static final String KEY_STYLE_PNG = "Style.png";
 public static final String KEY_STYLE_AQUA_PNG = "Style_Aqua.png";
 public static final String KEY_STYLE_ECLIPSE_PNG = "Style_Eclipse.png";
 public static final String KEY_STYLE_ECLIPSE_3X_PNG = "Style_Eclipse3x.png";
 public static final String KEY_STYLE_GTK_PLUS_PNG = "Style_GTK.png";
 public static final String KEY_STYLE_METAL_PNG = "Style_Metal.png";
 public static final String KEY_STYLE_NIMBUS_PNG = "Style_Nimbus.png";
 public static final String KEY_STYLE_OFFICE_PNG = "Style_Office.png";
 public static final String KEY_STYLE_OFFICE_BLUE_PNG = "Style_Office2003_Blue.png";
 public static final String KEY_STYLE_OFFICE_DEFAULT_PNG = "Style_Office2003_Default.png";
 public static final String KEY_STYLE_OFFICE_GRAY_PNG = "Style_Office2003_Gray.png";
 public static final String KEY_STYLE_OFFICE_HOMESTEAD_PNG = "Style_Office2003_Homestead.png";
 public static final String KEY_STYLE_OFFICE_METALLIC_PNG = "Style_Office2003_Metallic.png";
 public static final String KEY_STYLE_WINDOWS_PNG = "Style_Windows.png";
 public static final String KEY_STYLE_WINDOWS_DEFAULT_PNG = "Style_Windows_Default.png";
 public static final String KEY_STYLE_WINDOWS_VSNET_PNG = "Style_Windows_VSNet.png";
 public static final String KEY_STYLE_XERTO_PNG = "Style_Xerto.png";

 /**
  * The toolbar keys sit together here, and KEY_TBAR_SEARCH_PNG reuses the magnifying glass file
  * rather than naming its own.
  */
 public static final String KEY_TBAR_MAIN_PNG = "Tbar_Main.png";
 public static final String KEY_TBAR_NAVIGATION_PNG = "Tbar_Navigation.png";
 public static final String KEY_TBAR_TOOLBAR_PNG = "Tbar_Toolbar.png";
 /**
  * Set from another constant instead of a literal, so it always follows KEY_MAGNIFING_GLASS_PNG if
  * that file name changes.
  */
 public static final String KEY_TBAR_SEARCH_PNG = KEY_MAGNIFING_GLASS_PNG;
 public static final String KEY_TBARS_PNG = "Toolbars.png";

 public static final String KEY_TECH_SUPPORT_PNG = "TechSupport.png";
 public static final String KEY_THUMBS_75_PNG = "Thumbs_75.png";
 public static final String KEY_THUMBS_100_PNG = "Thumbs_100.png";
 public static final String KEY_THUMBS_150_PNG = "Thumbs_150.png";
 public static final String KEY_THUMBS_200_PNG = "Thumbs_200.png";
 public static final String KEY_THUMBS_250_PNG = "Thumbs_250.png";
 /**
  * Seventeen progress images step by one sixteenth (6.25 percent), and each name holds that step
  * cut down to a whole number, e.g. 18.75 gives 018. GetPercentImage's thresholds use the same
  * whole numbers.
  */
 public static final String KEY_TIMER_PERCENT_000_PNG = "Percent000.png";
 public static final String KEY_TIMER_PERCENT_006_PNG = "Percent006.png";
 public static final String KEY_TIMER_PERCENT_012_PNG = "Percent012.png";
 public static final String KEY_TIMER_PERCENT_018_PNG = "Percent018.png";
 public static final String KEY_TIMER_PERCENT_025_PNG = "Percent025.png";
 public static final String KEY_TIMER_PERCENT_031_PNG = "Percent031.png";
 public static final String KEY_TIMER_PERCENT_037_PNG = "Percent037.png";
 public static final String KEY_TIMER_PERCENT_043_PNG = "Percent043.png";
 public static final String KEY_TIMER_PERCENT_050_PNG = "Percent050.png";
 public static final String KEY_TIMER_PERCENT_056_PNG = "Percent056.png";
 public static final String KEY_TIMER_PERCENT_062_PNG = "Percent062.png";
 public static final String KEY_TIMER_PERCENT_068_PNG = "Percent068.png";
 public static final String KEY_TIMER_PERCENT_075_PNG = "Percent075.png";
 public static final String KEY_TIMER_PERCENT_081_PNG = "Percent081.png";
 public static final String KEY_TIMER_PERCENT_087_PNG = "Percent087.png";
 public static final String KEY_TIMER_PERCENT_093_PNG = "Percent093.png";
 public static final String KEY_TIMER_PERCENT_100_PNG = "Percent100.png";

 /**
  * Transfer queue action and state images; KEY_TRANSFER_QUESTION_32_PNG is a separate larger file
  * from KEY_RUNNING_QUESTION_PNG.
  */
 public static final String KEY_TRANSFER_DELETE_PNG = "TransferDelete.png";
 public static final String KEY_TRANSFER_DONE_REMOVE_ALL_PNG = "TransferRemoveAllDone.png";
 public static final String KEY_TRANSFER_QUESTION_32_PNG = "TransferQuestion32.png";
 public static final String KEY_TRANSFER_REMOVE_ALL_CANCELLED_PNG = "TransferRemoveAllCancelled.png";
 public static final String KEY_TRANSFER_RESUME_PNG = "TransferResume.png";
 public static final String KEY_TRANSFER_SKIPPED_PNG = "TransferSkipped.png";
 public static final String KEY_TRANSFER_STOPPED_PNG = "TransferStopped.png";
 public static final String KEY_UP_DIR_PNG = "FolderUpDir.png";
 public static final String KEY_UPLOAD_PNG = "FileUpload.png";
 public static final String KEY_VIEW_PNG = "View.png";
 public static final String KEY_VIEW_DETAILS_PNG = "ViewDetails.png";
 public static final String KEY_VIEW_LARGE_ICONS_PNG = "ViewLargeIcons.png";
 public static final String KEY_VIEW_LIST_PNG = "ViewList.png";
 public static final String KEY_VIEW_SMALL_ICONS_PNG = "ViewSmallIcons.png";
 public static final String KEY_VIEW_THUMBS_PNG = "ViewThumbs.png";
 public static final String KEY_WINDOWS_DLG_PNG = "WindowsDlg.png";

 /**
  * Window-management images, grouped apart from the view and toolbar keys.
  */
 public static final String KEY_WINDOWS_AUTO_HIDE_PNG = "Windows_AutoHide.png";
 public static final String KEY_WINDOWS_AUTO_HIDE_ALL_PNG = "Windows_AutoHide_All.png";
 public static final String KEY_WINDOWS_AUTO_HIDE_HIDE_PNG = "Windows_AutoHide_Hide.png";
 public static final String KEY_WINDOWS_AUTO_HIDE_SHOW_PNG = "Windows_AutoHide_Show.png";
 public static final String KEY_WINDOWS_CLOSE_ALL_FRAMES_PNG = "Windows_CloseAllFrames.png";
 public static final String KEY_WINDOWS_DOCKABLE_PNG = "Windows_Dockable.png";
 public static final String KEY_WINDOWS_FLOATING_PNG = "Windows_Floating.png";
 /* Key constants end here */

 private String m_sResourcePath;

 /**
  * Constructor
  **/

 public CFVJVJarImages(String sResourcePath)
  {
   // The superclass is built with its no-argument constructor, so the folder kept here is the only
   // path information this class adds.
   super();
   // Turning backslashes into slashes lets a Windows-style folder such as images\icons become
   // images/icons, the form used when joining below. A null argument throws NullPointerException
   // here, so the stored path is never null.
   m_sResourcePath = sResourcePath.replace('\\', '/');
  }

 /* Meat & potatoes start here */

 private String GetResourcePath()
  {
   // Returns the folder exactly as normalized in the constructor, with or without a trailing
   // slash.
   return (m_sResourcePath);
  }

 /**
  * Builds the full resource path. For example, folder images/icons and file Close.png give
  * images/icons/Close.png. A folder already ending in a slash gets no second one.
  */
 private String GetResourcePath(String sFileName)
  {
   String sResPath = GetResourcePath();

   // If the folder is empty or the file name is null, nothing is appended and the folder alone is
   // returned. In that case an empty folder does not yield the bare file name.
   if ((sResPath != null) && (!sResPath.isEmpty()) && (sFileName != null))
    {
     // Only forward slashes are checked, which is enough because the constructor already replaced
     // every backslash.
     if (!sResPath.endsWith("/"))
      {
       sResPath += '/';
      }

     sResPath += sFileName;
    }

   return (sResPath);
  }

 public ImageIcon GetImage(String sFileName)
  {
   // The joined path, not the bare key, is what reaches GetMappedItem. Two different folders
   // therefore never collide on the same key.
   return (GetMappedItem(GetResourcePath(sFileName)));
  }

 /**
  * Maps a progress fraction to one of the Percent images. The result is the Percent000 image
  * unless a positive denominator gives at least 6 percent.
  */
 public ImageIcon GetPercentImage(long nNumerator, long nDenominator)
  {
   // Starts from the 0 percent image, which is what is returned when the denominator is zero or
   // the percentage falls below the lowest threshold of 6.
   ImageIcon rRet = GetImage(KEY_TIMER_PERCENT_000_PNG);
   // Guarding on zero avoids an ArithmeticException from the long division below.
   if (nDenominator != 0L)
    {
     // Multiplying before dividing keeps whole-percent accuracy, and long division truncates. For
     // example, 7 of 9 gives 700 / 9 = 77, which lands in the 75 band. A numerator above
     // Long.MAX_VALUE / 100 overflows the product. Negative results fall through every branch and
     // keep the 0 percent image.
     long nPercent = ((nNumerator * 100L) / nDenominator);
     // Only exactly 100 selects the full image. A value above 100, such as 150 of 100 giving 150,
     // fails this test but passes the 93 test below, so it shows the 093 image.
     if (nPercent == 100L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_100_PNG);
      }
     else if (nPercent >= 93L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_093_PNG);
      }
     else if (nPercent >= 87L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_087_PNG);
      }
     else if (nPercent >= 81L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_081_PNG);
      }
     else if (nPercent >= 75L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_075_PNG);
      }
     else if (nPercent >= 68L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_068_PNG);
      }
     else if (nPercent >= 62L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_062_PNG);
      }
     else if (nPercent >= 56L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_056_PNG);
      }
     else if (nPercent >= 50L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_050_PNG);
      }
     else if (nPercent >= 43L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_043_PNG);
      }
     else if (nPercent >= 37L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_037_PNG);
      }
     else if (nPercent >= 31L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_031_PNG);
      }
     else if (nPercent >= 25L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_025_PNG);
      }
     else if (nPercent >= 18L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_018_PNG);
      }
     else if (nPercent >= 12L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_012_PNG);
      }
     else if (nPercent >= 6L)
      {
       rRet = GetImage(KEY_TIMER_PERCENT_006_PNG);
      }
    }

   // A single return at the end means every branch only replaces rRet, so the 0 percent default
   // stands whenever no branch matched.
   return (rRet);
  }
 /* Meat & potatoes end here */
}
