/*
 * Supplies ImageIcons by file name from a resource folder, using the CJarImages mapping inherited
 * from the base class. The constants name the image files that callers pass to GetImage. The
 * constructor stores the folder with forward slashes; GetImage joins that folder with a file name
 * and uses the result as the lookup key. GetPercentImage turns a numerator and denominator into an
 * integer percent and picks one of seventeen progress images by threshold.
 */
package com.zenbelio.fvjv.gui.images;

import com.zenbelio.base.gui.images.CJarImages;

import javax.swing.ImageIcon;

/**
 * Every image lookup goes through GetImage, so the constants below are file names relative to the
 * resource path, not full paths.
 */
public class CFVJVJarImages extends CJarImages
{
    /**
     * Four arrow images at 16 pixels, named for bottom, down, up and top.
     */
    public static final String KEY_ARROW_BOTTOM_16_PNG = "ArrowBottom16.png";
    public static final String KEY_ARROW_DOWN_16_PNG = "ArrowDown16.png";
    public static final String KEY_ARROW_UP_16_PNG = "ArrowUp16.png";
    public static final String KEY_ARROW_TOP_16_PNG = "ArrowTop16.png";
    public static final String KEY_CANCEL_PNG = "Cancel.png";
    public static final String KEY_CHECK_FILE_PNG = "CheckFile.png";
    public static final String KEY_CHECK_LIST_PNG = "CheckList.png";
    public static final String KEY_COMPUTER_PNG = "Computer.png";
    public static final String KEY_COMPUTER_REMOTE_PNG = "ComputerRemote.png";
    public static final String KEY_COPY_16_PNG = "Copy16.png";
    public static final String KEY_COPY_32_PNG = "Copy32.png";
    public static final String KEY_CALENDAR_PNG = "Calendar.png";
    public static final String KEY_DOOR_PNG = "Door.png";
    public static final String KEY_DELETE_PNG = "Delete.png";
    public static final String KEY_DOWNLOAD_PNG = "Download.png";
    /**
     * The drive images come in pairs, one at 16 and one at 32 pixels, so callers can pick a size
     * with the same drive kind.
     */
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
    public static final String KEY_DOWN_ARROW_PNG = "DownArrow.png";
    /**
     * Application icons at four sizes, from 16x16 to 48x48, named by size in the file name.
     */
    public static final String KEY_FTPVOYAGER_JV_16x16_PNG = "FTPVoyagerJV_16x16.png";
    public static final String KEY_FTPVOYAGER_JV_32x32_PNG = "FTPVoyagerJV_32x32.png";
    public static final String KEY_FTPVOYAGER_JV_36x36_PNG = "FTPVoyagerJV_36x36.png";
    public static final String KEY_FTPVOYAGER_JV_48x48_PNG = "FTPVoyagerJV_48x48.png";
    public static final String KEY_FILM_STRIP_16_PNG = "FilmStrip16.png";
    public static final String KEY_FOLDER_SYNC_16_PNG = "FolderSync16.png";
    public static final String KEY_FOLDER_SYNC_32_PNG = "FolderSync32.png";
    public static final String KEY_MEDIA_NEXT_PNG = "MediaNext.png";
    public static final String KEY_MEDIA_PAUSE_PNG = "MediaPause.png";
    public static final String KEY_MEDIA_PLAY_PNG = "MediaPlay.png";
    public static final String KEY_MEDIA_PLAYLIST_PNG = "MediaPlaylist.png";
    public static final String KEY_MEDIA_PREVIOUS_PNG = "MediaPrevious.png";
    public static final String KEY_MEDIA_STOP_PNG = "MediaStop.png";
    public static final String KEY_FORWARD_PNG = "Forward.png";
    public static final String KEY_FOLDER_CLOSED_PNG = "FolderClosed.png";
    public static final String KEY_FOLDER_OPEN_16_PNG = "FolderOpen16.png";
    public static final String KEY_FOLDER_OPENED_PNG = "FolderOpened.png";
    public static final String KEY_FOLDER_OPEN_NET_16_PNG = "FolderOpenNet16.png";
    public static final String KEY_FOCUS_BORDER_32x32_PNG = "FocusBorder_32x32.png";
    public static final String KEY_FOLDER_FIND_PNG = "FolderFind16.png";
    public static final String KEY_FOLDER_FIND_NEXT_PNG = "FolderFindNext16.png";
    public static final String KEY_HELP_OVERVIEW_PNG = "HelpOverview.png";
    public static final String KEY_HELP_TOPICS_PNG = "HelpTopics.png";
    public static final String KEY_KNOWLEDGEBASE_PNG = "KnowledgeBase.png";
    public static final String KEY_LOCK_PNG = "Lock.png";
    public static final String KEY_MAGNIFING_GLASS_PNG = "MagnifingGlass16.png";
    public static final String KEY_MULTIPLE_FILES_32x32_PNG = "MultipleFiles-32x32.png";
    public static final String KEY_NEW_FOLDER_PNG = "NewFolder.png";
    public static final String KEY_PLAYBACK_PAUSE_PNG = "PlaybackPause.png";
    public static final String KEY_PLAYBACK_PLAY_PNG = "PlaybackPlay.png";
    public static final String KEY_PLAYBACK_NEXT_PNG = "PlaybackNext.png";
    public static final String KEY_PLAYBACK_STOP_PNG = "PlaybackStop.png";
	public static final String KEY_REFRESH_PNG = "Refresh.png";
	public static final String KEY_RENAME_PNG = "Rename.png";
    public static final String KEY_RESIZE_PNG = "Resize.png";
    public static final String KEY_KEYS_PNG = "Keys.png";
    public static final String KEY_ZENBELIO_LOGO_PNG = "ZenbeLio.com-Logo.png";
    /**
     * Running-state images, one for each state name: running, cancelled, done, error, paused,
     * question and stop.
     */
    public static final String KEY_RUNNING_PNG = "Running.png";
    public static final String KEY_RUNNING_CANCELLED_PNG = "RunningCancelled.png";
    public static final String KEY_RUNNING_DONE_PNG = "RunningDone.png";
    public static final String KEY_RUNNING_ERROR_PNG = "RunningError.png";
    public static final String KEY_RUNNING_PAUSE_PNG = "RunningPaused.png";
    public static final String KEY_RUNNING_QUESTION_PNG = "RunningQuestion.png";
    public static final String KEY_RUNNING_STOP_PNG = "RunningStop.png";
    public static final String KEY_ROWS_INVERT_SELECTION_PNG = "RowsInvertSelection16.png";
    public static final String KEY_ROWS_SELECT_ALL_PNG = "RowsSelectAll16.png";
    public static final String KEY_SEARCH_PAUSE_PNG = "SearchPause.png";
    public static final String KEY_SEARCH_STOP_PNG = "SearchStop.png";
    public static final String KEY_SPACER_16x16_PNG = "Spacer-16x16.png";
    public static final String KEY_SPACER_43x48_PNG = "Spacer-43x48.png";
    public static final String KEY_SORT_DOWN_ARROW_PNG = "SortDownArrow.png";
    public static final String KEY_SORT_UP_ARROW_PNG = "SortUpArrow.png";
    public static final String KEY_ABOUT_PNG = "About.png";
    public static final String KEY_STOP_PNG = "Stop.png";
    public static final String KEY_TECH_SUPPORT_PNG = "TechSupport.png";
    /**
     * These seventeen timer images are the only ones GetPercentImage returns; the number in each
     * name is the lowest percent that selects it, except 000, which covers everything below 6 and
     * the fallback cases.
     */
    public static final String KEY_TIMER_PERCENT_000_PNG = "TimerPercent000.png";
    public static final String KEY_TIMER_PERCENT_006_PNG = "TimerPercent006.png";
    public static final String KEY_TIMER_PERCENT_012_PNG = "TimerPercent012.png";
    public static final String KEY_TIMER_PERCENT_018_PNG = "TimerPercent018.png";
    public static final String KEY_TIMER_PERCENT_025_PNG = "TimerPercent025.png";
    public static final String KEY_TIMER_PERCENT_031_PNG = "TimerPercent031.png";
    public static final String KEY_TIMER_PERCENT_037_PNG = "TimerPercent037.png";
    public static final String KEY_TIMER_PERCENT_043_PNG = "TimerPercent043.png";
    public static final String KEY_TIMER_PERCENT_050_PNG = "TimerPercent050.png";
    public static final String KEY_TIMER_PERCENT_056_PNG = "TimerPercent056.png";
    public static final String KEY_TIMER_PERCENT_062_PNG = "TimerPercent062.png";
    public static final String KEY_TIMER_PERCENT_068_PNG = "TimerPercent068.png";
    public static final String KEY_TIMER_PERCENT_075_PNG = "TimerPercent075.png";
    public static final String KEY_TIMER_PERCENT_081_PNG = "TimerPercent081.png";
    public static final String KEY_TIMER_PERCENT_087_PNG = "TimerPercent087.png";
    public static final String KEY_TIMER_PERCENT_093_PNG = "TimerPercent093.png";
    public static final String KEY_TIMER_PERCENT_100_PNG = "TimerPercent100.png";
	public static final String KEY_UP_DIR_PNG = "UpDir.png";
	public static final String KEY_UPLOAD_PNG = "Upload.png";
    /**
     * The view images cover details, large icons, list, small icons and thumbs layouts, plus a
     * general view image.
     */
    public static final String KEY_VIEW_PNG = "View.png";
	public static final String KEY_VIEW_DETAILS_PNG = "ViewDetails.png";
	public static final String KEY_VIEW_LARGE_ICONS_PNG = "ViewLargeIcons.png";
	public static final String KEY_VIEW_LIST_PNG = "ViewList.png";
	public static final String KEY_VIEW_SMALL_ICONS_PNG = "ViewSmallIcons.png";
	public static final String KEY_VIEW_THUMBS_PNG = "ViewThumbs.png";
	public static final String KEY_BACK_PNG = "Back.png";
    /**
     * One reseller image per language named in the constant.
     */
    public static final String KEY_RESELLER_CHINESE_PNG = "Reseller_Chinese.png"; 
    public static final String KEY_RESELLER_FRENCH_PNG = "Reseller_French.png"; 
    public static final String KEY_RESELLER_GERMAN_PNG = "Reseller_German.png"; 
    public static final String KEY_RESELLER_ITALIAN_PNG = "Reseller_Italian.png"; 
    public static final String KEY_RESELLER_JAPANESE_PNG = "Reseller_Japanese.png"; 
    public static final String KEY_RESELLER_SWEDISH_PNG = "Reseller_Swedish.png"; 

    /**
     * Set once in the constructor and never changed; it holds forward slashes only.
     */
    private String m_sResourcePath;

    public CFVJVJarImages(String sResourcePath)
    {
        super();

        // Make sure the resource path contains '/' as the slash character (not '\')
        m_sResourcePath = sResourcePath.replace('\\', '/');
    }

    private String GetResourcePath()
    {
        return m_sResourcePath;
    }

    /**
     * Joins the folder and the file name with exactly one '/': "images" or "images/" with
     * "Cancel.png" both give "images/Cancel.png". When the folder is null or empty, or the name is
     * null, the folder is returned unchanged and the name is ignored.
     */
    private String GetResourcePath(String sFileName)
    {
        String sResPath = GetResourcePath();

        if (sResPath != null && !sResPath.isEmpty() && sFileName != null)
        {
            if (!sResPath.endsWith("/"))
            {
                sResPath += '/';
            }

            sResPath += sFileName;
        }

        return sResPath;
    }

    public ImageIcon GetImage(String sFileName)
    {
        // The joined path is the key handed to the base class's GetMappedItem; the returned icon
        // is whatever that lookup gives for the key.
        return GetMappedItem(GetResourcePath(sFileName));
    }

    /**
     * The 000 image is the default, kept when the denominator is zero and when the percent falls
     * below 6, including negative results.
     */
    public ImageIcon GetPercentImage(long nNumerator, long nDenominator)
    {
        ImageIcon rRet = GetImage(KEY_TIMER_PERCENT_000_PNG);
        if (nDenominator != 0)
        {
            // Integer division truncates, so 45 of 60 gives 4500 / 60 = 75 and the 075 image,
            // while 999 of 1000 gives 99 and the 093 image.
            long nPercent = (nNumerator * 100) / nDenominator;
            // Only an exact 100 selects the full image; a percent above 100, such as 150 from 3 of
            // 2, fails this test and falls into the 93 branch.
            if (nPercent == 100)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_100_PNG);
            }
            else if (nPercent >= 93)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_093_PNG);
            }
            else if (nPercent >= 87)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_087_PNG);
            }
            else if (nPercent >= 81)
            {
                // Each branch below tests only a lower bound, because the earlier branches have
                // already caught larger values; 1 of 3 gives 33, which passes 31 first and selects
                // the 031 image.
                rRet = GetImage(KEY_TIMER_PERCENT_081_PNG);
            }
            else if (nPercent >= 75)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_075_PNG);
            }
            else if (nPercent >= 68)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_068_PNG);
            }
            else if (nPercent >= 62)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_062_PNG);
            }
            else if (nPercent >= 56)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_056_PNG);
            }
            else if (nPercent >= 50)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_050_PNG);
            }
            else if (nPercent >= 43)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_043_PNG);
            }
            else if (nPercent >= 37)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_037_PNG);
            }
            else if (nPercent >= 31)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_031_PNG);
            }
            else if (nPercent >= 25)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_025_PNG);
            }
            else if (nPercent >= 18)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_018_PNG);
            }
            else if (nPercent >= 12)
            {
                rRet = GetImage(KEY_TIMER_PERCENT_012_PNG);
            }
            else if (nPercent >= 6)
            {
                // Any percent from 6 to 11 reaches this branch; for example, 1 of 10 gives 10 and
                // the 006 image.
                rRet = GetImage(KEY_TIMER_PERCENT_006_PNG);
            }
        }
        // A non-zero denominator with a percent from 0 to 5 leaves the default 000 image in place.
        return rRet;
    }
}
