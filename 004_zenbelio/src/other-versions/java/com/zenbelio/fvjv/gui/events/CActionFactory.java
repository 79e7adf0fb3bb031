package com.zenbelio.fvjv.gui.events;

import java.awt.event.KeyEvent;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

/**
* Factory for making actions
*/
public class CActionFactory
{
	
	/****************************************************************
	**          S T A T I C   V A R I A B L E   S E C T I O N      **
	*****************************************************************/

    public static final String THUMB_SIZE_75x75		= "75x75"; //$NON-NLS-1$
    public static final String THUMB_SIZE_100x100	= "100x100"; //$NON-NLS-1$
    public static final String THUMB_SIZE_150x150	= "150x150"; //$NON-NLS-1$
    public static final String THUMB_SIZE_200x200	= "200x200"; //$NON-NLS-1$
    public static final String THUMB_SIZE_250x250	= "250x250"; //$NON-NLS-1$

	/****************************************************************
	**             C O N S T R U C T O R   S E C T I O N            **
	*****************************************************************/

	private CActionFactory()
	{
		// private ctor
	}

    /**
     * Creates a bare action for given EventID
     * @param nEventID
     * @return new CFVJVAction instance
     */
    public static CFVJVAction CreateOnAction(int nEventID)
    {
        CFVJVAction action = new CFVJVAction(nEventID);
        return action;
    }

    /**
     * Creates action for given EventID
     * @param nEventID
     * @return if action found, CFVJVAction instance is returned, null otherwise
     */
    public static CFVJVAction CreateAction(int nEventID)
    {
        CFVJVAction action;

        // Stays null when no case matches; this is the only "not found" signal the method gives.
        action = null;

        // Case order has no effect: each ID appears once and every case breaks. A new ID needs its
        // own case here as well as a builder, or CreateAction returns null for it.
        switch(nEventID)
        {
            case 2000:      action = CreateFile(); break;
            case 2001:      action = CreateNewLocalBrowser(); break;
            case 2002:      action = CreateNewRemoteBrowser(); break;
            case 2003:      action = CreateNewFolder(); break;
            case 2004:      action = CreateOpen(); break;
            case 2005:      action = CreateDelete(); break;
            case 2006:      action = CreateRename(); break;
            case 2007:      action = CreateProperties(); break;
            case 2008:      action = CreateUpload(); break;
            case 2009:      action = CreateDownload(); break;
            case 2010:      action = CreateStop(); break;
            case 2011:      action = CreateSyncFolders(); break;
            case 2012:      action = CreateSaveLogin(); break;
            case 2013:      action = CreateChangePword(); break;
            case 2014:      action = CreateExit(); break;
            case 2020:      action = CreateEdit(); break;
            case 2021:      action = CreateSelectAll(); break;
            case 2022:      action = CreateInvertSelection(); break;
            case 2023:      action = CreateFindInFiles(); break;
            case 2024:      action = CreatePreferences(); break;
            case 2025:      action = CreateEditBrowserTemplate(); break;
            case 2030:      action = CreateView(); break;
            case 2031:      action = CreateStyle(); break;
            case 2032:      action = CreateLnfMetal(); break;
            case 2033:      action = CreateLnfEclipse3x(); break;
            case 2034:      action = CreateLnfEclipse(); break;
            case 2040:      action = CreateLnfWindows(); break;
            case 2041:      action = CreateLnfWindowsDefault(); break;
            case 2042:      action = CreateLnfWindowsVSNET(); break;
            case 2043:      action = CreateLnfWindowsOffice(); break;
            case 2044:      action = CreateLnfWindowsOfficeDefault(); break;
            case 2045:      action = CreateLnfWindowsOfficeGray(); break;
            case 2046:      action = CreateLnfWindowsOfficeHomestead(); break;
            case 2047:      action = CreateLnfWindowsOfficeMetallic(); break;
            case 2048:      action = CreateLnfWindowsOfficeBlue(); break;
            case 2060:      action = CreateLnfXerto(); break;
            case 2070:      action = CreateLnfNixGTKPlus(); break;
            case 2080:      action = CreateLnfMacAqua(); break;
            case 2090:      action = CreateToolbars(); break;
            case 2091:      action = CreateShowToolbarMain(); break;
            case 2097:      action = CreatePanes(); break;
            case 2100:      action = CreateViews(); break;
            case 2101:      action = CreateViewLargeIcons(); break;
            case 2102:      action = CreateViewSmallIcons(); break;
            case 2103:      action = CreateViewList(); break;
            case 2104:      action = CreateViewDetails(); break;
            case 2105:      action = CreateViewThumbs(); break;
            // IDs 2106 to 2110 all go to one builder, which picks the size label from the ID it is
            // given.
            case 2106:      action = CreateViewThumb(nEventID); break;
            case 2107:      action = CreateViewThumb(nEventID); break;
            case 2108:      action = CreateViewThumb(nEventID); break;
            case 2109:      action = CreateViewThumb(nEventID); break;
            case 2110:      action = CreateViewThumb(nEventID); break;
            case 2111:      action = CreateGoto(); break;
            case 2112:      action = CreateBack(); break;
            case 2113:      action = CreateForward(); break;
            case 2114:      action = CreateUpDir(); break;
            case 2115:      action = CreateRefresh(); break;
            case 2120:      action = CreateWindows(); break;
            case 2121:      action = CreateFrameClose(); break;
            case 2122:      action = CreateFrameFloating(); break;
            case 2123:      action = CreateFrameAutoHide(); break;
            case 2124:      action = CreateFrameAutoHideHide(); break;
            case 2125:      action = CreateFrameAutoHideShow(); break;
            case 2126:      action = CreateFrameDockable(); break;
            case 2127:      action = CreateFrameAutoHideAll(); break;
            case 2128:      action = CreateFrameCloseAll(); break;
            case 2129:      action = CreateFrameResetLayout(); break;
            case 2130:      action = CreateFrameActivate(); break;
            case 2135:      action = CreateShowWindowsDlg(); break;
            case 2140:      action = CreateHelp(); break;
            case 2141:      action = CreateHelpTopics(); break;
            case 2142:      action = CreateHelpOverview(); break;
            case 2143:      action = CreateSupport(); break;
            case 2144:      action = CreateAbout(); break;
            case 2150:      action = CreateCustomize(); break;
            case 2160:      action = CreateTransferStopAtNextFile(); break;
            case 2161:      action = CreateTransferSkipFile(); break;
            case 2162:      action = CreateTransferPause(); break;
            case 2163:      action = CreateTransferResume(); break;
            case 2164:      action = CreateTransferCancel(); break;
            case 2165:      action = CreateTransferRemove(); break;
            case 2170:      action = CreateResetToolbar(); break;
            case 2171:      action = CreateNewLocalBrowserVisible(); break;
            case 2172:      action = CreateNewRemoteBrowserVisible(); break;
            case 2173:      action = CreateStopVisible(); break;
            case 2174:      action = CreateSaveLoginVisible(); break;
            case 2175:      action = CreateChangePwordVisible(); break;
            case 2176:      action = CreateExitVisible(); break;
            case 2177:      action = CreateSelectAllVisible(); break;
            case 2178:      action = CreateInvertSelectionVisible(); break;
            case 2179:      action = CreateFindInFilesVisible(); break;
            case 2180:      action = CreateSyncFoldersVisible(); break;
            case 2181:      action = CreatePreferencesVisible(); break;
            case 2182:      action = CreateHelpTopicsVisible(); break;
            case 2183:      action = CreateHelpOverviewVisible(); break;
            case 2184:      action = CreateSupportVisible(); break;
            case 2185:      action = CreateAboutVisible(); break;
            case 2193:      action = CreateNewFolderVisible(); break;
            case 2194:      action = CreateOpenVisible(); break;
            case 2195:      action = CreateDeleteVisible(); break;
            case 2196:      action = CreateRenameVisible(); break;
            case 2197:      action = CreatePropertiesVisible(); break;
            case 2198:      action = CreateUploadVisible(); break;
            case 2199:      action = CreateDownloadVisible(); break;
            case 2200:      action = CreateViewsVisible(); break;
            case 2201:      action = CreateViewLargeIconsVisible(); break;
            case 2202:      action = CreateViewSmallIconsVisible(); break;
            case 2203:      action = CreateViewListVisible(); break;
            case 2204:      action = CreateViewDetailsVisible(); break;
            case 2205:      action = CreateViewThumbsVisible(); break;
            case 2206:      action = CreateBackVisible(); break;
            case 2207:      action = CreateForwardVisible(); break;
            // Listed out of numeric order, next to the other navigation entries. This changes
            // nothing because switch cases are matched by value.
            case 2231:      action = CreateNavHistoryVisible(); break;
            case 2208:      action = CreateUpDirVisible(); break;
            case 2209:      action = CreateRefreshVisible(); break;
            case 2220:      action = CreateTransferStopAtNextFileVisible(); break;
            case 2221:      action = CreateTransferSkipFileVisible(); break;
            case 2222:      action = CreateTransferPauseVisible(); break;
            case 2223:      action = CreateTransferResumeVisible(); break;
            case 2224:      action = CreateTransferCancelVisible(); break;
            case 2225:      action = CreateTransferRemoveVisible(); break;
            case 2230:      action = CreateNavHistory(); break;
            case 8000:      action = CreateMediaPlayerPlay(); break;
            case 8001:      action = CreateMediaPlayerPlayVisible(); break;
            case 8002:      action = CreateMediaPlayerPause(); break;
            case 8003:      action = CreateMediaPlayerPauseVisible(); break;
            case 8004:      action = CreateMediaPlayerStop(); break;
            case 8005:      action = CreateMediaPlayerStopVisible(); break;
            case 8006:      action = CreateMediaPlayerSeekReverse(); break;
            case 8007:      action = CreateMediaPlayerSeekReverseVisible(); break;
            case 8008:      action = CreateMediaPlayerSeekForward(); break;
            case 8009:      action = CreateMediaPlayerSeekForwardVisible(); break;
            case 8010:      action = CreateMediaPlayerPreviousTrack(); break;
            case 8011:      action = CreateMediaPlayerPreviousTrackVisible(); break;
            case 8012:      action = CreateMediaPlayerNextTrack(); break;
            case 8013:      action = CreateMediaPlayerNextTrackVisible(); break;
            case 8014:      action = CreateMediaPlayerRepeat(); break;
            case 8015:      action = CreateMediaPlayerRepeatVisible(); break;
            case 8016:      action = CreateMediaPlayerMute(); break;
            case 8017:      action = CreateMediaPlayerMuteVisible(); break;
            case 8018:      action = CreateMediaPlayerShowPlaylist(); break;
            case 8019:      action = CreateMediaPlayerShowPlaylistVisible(); break;
            case 8020:      action = CreateMediaPlayerPlaylistRemove(); break;
            case 8021:      action = CreateMediaPlayerPlaylistRemoveVisible(); break;
            // These IDs come after the media-player block in the listing but are ordinary view
            // toggles; only the value matters.
            case 2093:      action = CreateShowToolbar(); break;
            case 2092:      action = CreateShowCrumbBar(); break;
            case 2099:      action = CreateShowPreviewPane(); break;
            case 2098:      action = CreateShowTreePane(); break;
            // A lone ID outside the media-player pairs; its builder has no "Visible" partner.
            case 8100:      action = CreatePlayerAddToPlaylist(); break;
            // The search actions use their own ID range.
            case 9501:      action = CreateSearchSearch(); break;
            case 9502:      action = CreateSearchCancel(); break;
            case 9503:      action = CreateSearchPause(); break;
        }

        return action;
    }

	/****************************************************************
	**               P U B L I C   M E T H O D   S E C T I O N      **
	*****************************************************************/

    /**
     * Creates CFVJVAction for "File" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFile()
    {
        CFVJVAction         rAction;

        // Top-level menu holder: it gets a name and a status text but no icon, accelerator or
        // short description.
        rAction = new CFVJVAction(2000);

        // The name is always loaded with the two-argument LoadString form and the descriptions
        // with the one-argument form. This pattern holds throughout the file.
        rAction.SetName(CString.LoadString("IDS_FILE_MENU", false)); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FILE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Local Browser" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewLocalBrowser()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2001);

        rAction.SetName(CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_NEW_LOCAL_BROWSER_STATUS")); //$NON-NLS-1$
        // Plain F6 opens a local browser and F7 opens a remote one (next method). Check for
        // clashes before reassigning either key.
        rAction.SetAccelerator(KeyEvent.VK_F6);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Computer.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Remote Browser" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewRemoteBrowser()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2002);

        rAction.SetName(CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_NEW_REMOTE_BROWSER_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_F7);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Folder" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewFolder()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2003);

        rAction.SetName(CString.LoadString("IDS_NEW_FOLDER_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_NEW_FOLDER_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_NEW_FOLDER_STATUS")); //$NON-NLS-1$
        // Ctrl+N. Accelerators given with a modifier mask use the KeyEvent *_DOWN_MASK constants.
        rAction.SetAccelerator(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("NewFolder.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Open" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateOpen()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2004);

        rAction.SetName(CString.LoadString("IDS_OPEN_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_OPEN_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_OPEN_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderOpened.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Delete" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateDelete()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2005);

        rAction.SetName(CString.LoadString("IDS_DELETE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_DELETE_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_DELETE_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_DELETE);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Rename" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateRename()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2006);

        rAction.SetName(CString.LoadString("IDS_RENAME_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_RENAME_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_RENAME_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_F2);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Rename.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Properties" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateProperties()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2007);

        rAction.SetName(CString.LoadString("IDS_PROPERTIES_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_PROPERTIES_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_PROPERTIES_STATUS")); //$NON-NLS-1$
        // Alt+Enter.
        rAction.SetAccelerator(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("CheckFile.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Upload" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateUpload()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2008);

        rAction.SetName(CString.LoadString("IDS_UPLOAD_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_UPLOAD_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_UPLOAD_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Upload.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Download" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateDownload()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2009);

        rAction.SetName(CString.LoadString("IDS_DOWNLOAD_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_DOWNLOAD_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_DOWNLOAD_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Download.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Stop" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateStop()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2010);

        rAction.SetName(CString.LoadString("IDS_STOP_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_STOP_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_STOP_STATUS")); //$NON-NLS-1$
        // Ctrl+F9 here is separate from plain F9, which opens Preferences. The modifier is the
        // only thing that tells the two apart.
        rAction.SetAccelerator(KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Stop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Save Login" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSaveLogin()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2012);

        rAction.SetName(CString.LoadString("IDS_SAVE_LOGIN_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_SAVE_LOGIN_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_SAVE_LOGIN_STATUS")); //$NON-NLS-1$
        // Ctrl+F10 saves the login, while plain F10 changes the password. The two bindings must
        // stay distinct.
        rAction.SetAccelerator(KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK);
        // Shares the remote-browser icon.
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Change Password" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateChangePword()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2013);

        rAction.SetName(CString.LoadString("IDS_CHANGE_PASSWORD_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_CHANGE_PASSWORD_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_CHANGE_PASSWORD_STATUS")); //$NON-NLS-1$
        // Plain F10; see the Ctrl+F10 binding on Save Login.
        rAction.SetAccelerator(KeyEvent.VK_F10);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Keys.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Exit" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateExit()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2014);

        rAction.SetName(CString.LoadString("IDS_EXIT_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_EXIT_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_EXIT_STATUS")); //$NON-NLS-1$
        // Exit has no accelerator.
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Door.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Edit" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateEdit()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2020);

        rAction.SetName(CString.LoadString("IDS_EDIT_MENU", false)); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_EDIT_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "SelectAll" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSelectAll()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2021);

        rAction.SetName(CString.LoadString("IDS_SELECT_ALL_MENU", false)); //$NON-NLS-1$
        // The short description (tooltip) reuses the menu string rather than a separate _TIP key.
        rAction.SetShortDesc(CString.LoadString("IDS_SELECT_ALL_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_SELECT_ALL_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsSelectAll16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Invert Selection" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateInvertSelection()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2022);

        rAction.SetName(CString.LoadString("IDS_INVERT_SELECTION_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_INVERT_SELECTION_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_INVERT_SELECTION_STATUS")); //$NON-NLS-1$
        rAction.SetAccelerator(KeyEvent.VK_I, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsInvertSelection16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Find in Files" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFindInFiles()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2023);

        rAction.SetName(CString.LoadString("IDS_FIND_IN_FILES_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FIND_IN_FILES_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_FIND_IN_FILES_STATUS")); //$NON-NLS-1$
        // Ctrl+F. This action sets no icon, while its "Visible" variant does.
        rAction.SetAccelerator(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Sync Folders" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSyncFolders()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2011);

        rAction.SetName(CString.LoadString("IDS_SYNC_FOLDERS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_SYNC_FOLDERS_MENU"));
        rAction.SetLongDesc(CString.LoadString("IDS_SYNC_FOLDERS_STATUS")); //$NON-NLS-1$
        // Ctrl+S is bound to folder sync.
        rAction.SetAccelerator(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderSync16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Preferences" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreatePreferences()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2024);

        rAction.SetName(CString.LoadString("IDS_PREFERENCES_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_PREFERENCES_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_PREFERENCES_STATUS")); //$NON-NLS-1$
        // Plain F9; Ctrl+F9 belongs to Stop.
        rAction.SetAccelerator(KeyEvent.VK_F9);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("CheckList.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Edit Browse Template" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateEditBrowserTemplate()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2025);

        rAction.SetName(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_TIP")); //$NON-NLS-1$
        // This action has no icon and no accelerator.
        rAction.SetLongDesc(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "View" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateView()
    {
        CFVJVAction         rAction;

        // Menu holder built directly rather than through CreateOnAction. As shown, both do the
        // same thing: construct with the ID only.
        rAction = new CFVJVAction(2030);

        rAction.SetName(CString.LoadString("IDS_VIEW_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_STATUS")); //$NON-NLS-1$

        return rAction;
    }


    /**
     * Creates CFVJVAction for "Style" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateStyle()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2031);

        rAction.SetName(CString.LoadString("IDS_STYLE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_STYLE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_STYLE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Java Metal Look and Feel" menu
     * @return CFVJVAction instance
	 * 
     */
    public static CFVJVAction CreateLnfMetal()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2032);

        rAction.SetName(CString.LoadString("IDS_LNF_METAL_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_METAL_MENU")); //$NON-NLS-1$
        // Every look-and-feel entry shares the single IDS_LNF_DESC status text; only the name
        // differs.
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Eclipse Platform 3X Look and Feel" menu
     * @return CFVJVAction instance
     * 
     */
    public static CFVJVAction CreateLnfEclipse3x()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2033);

        rAction.SetName(CString.LoadString("IDS_LNF_ECLIPSE3X_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE3X_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Eclipse Look and Feel" menu
     * @return CFVJVAction instance
     * 
     */
    public static CFVJVAction CreateLnfEclipse()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2034);

        rAction.SetName(CString.LoadString("IDS_LNF_ECLIPSE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Style Look and Feel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindows()
    {
        CFVJVAction         rAction;

        // Submenu holder for the Windows look-and-feel variants (2041 to 2048), built directly
        // like the other holders.
        rAction = new CFVJVAction(2040);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Default Windows Look and Feel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsDefault()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2041);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel VSNET" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsVSNET()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2042);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Style Look and Feel Office" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOffice()
    {
        CFVJVAction         rAction;

        // Submenu holder for the Office variants (2044 to 2048).
        rAction = new CFVJVAction(2043);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel Office Default" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOfficeDefault()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2044);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel Office Gray" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOfficeGray()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2045);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel Office Homestead" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOfficeHomestead()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2046);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel Office Metallic" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOfficeMetallic()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2047);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Windows Look and Feel Office Blue" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfWindowsOfficeBlue()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2048);

        rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Xerto Look and Feel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfXerto()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2060);

        rAction.SetName(CString.LoadString("IDS_LNF_XERTO_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_XERTO_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "GTKPlus Look and Feel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfNixGTKPlus()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2070);

        // The key has no _MENU suffix; it is used for both name and tooltip.
        rAction.SetName(CString.LoadString("IDS_LNF_NIX_GTK_PLUS", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_NIX_GTK_PLUS")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Mac Aqua Look and Feel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateLnfMacAqua()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2080);

        rAction.SetName(CString.LoadString("IDS_LNF_MAC_AQUA", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_LNF_MAC_AQUA")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Toolbars" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateToolbars()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2090);

        rAction.SetName(CString.LoadString("IDS_TOOLBARS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_TOOLBARS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Main Toolbar" toolbar
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowToolbarMain()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2091);

        rAction.SetName(CString.LoadString("IDS_TOOLBARS_MAIN_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_TOOLBARS_MAIN_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_MAIN_STATUS")); //$NON-NLS-1$
        // Starts unselected. The toggle state is expected to be updated elsewhere once the
        // toolbar's real visibility is known.
        rAction.SetSelected(false);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Panes" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreatePanes()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2097);

        rAction.SetName(CString.LoadString("IDS_PANES_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_PANES_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_PANES_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Views" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViews()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2100);

        rAction.SetName(CString.LoadString("IDS_VIEWS_BTN", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEWS_BTN")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEWS_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("View.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Crates CFVJVAction for "Large Icons" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewLargeIcons()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2101);

        rAction.SetName(CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_LARGE_ICONS_STATUS")); //$NON-NLS-1$
        // This icon name has no NON-NLS marker, unlike most others. The string itself is still a
        // resource path, not user-visible text.
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewLargeIcons.png"));

        return rAction;
    }

    /**
     * Crates CFVJVAction for "Small Icons" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewSmallIcons()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2102);

        rAction.SetName(CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_SMALL_ICONS_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewSmallIcons.png"));

        return rAction;
    }

    /**
     * Crates CFVJVAction for "List" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewList()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2103);

        rAction.SetName(CString.LoadString("IDS_VIEW_LIST_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_LIST_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_LIST_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewList.png"));

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Details" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewDetails()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2104);

        rAction.SetName(CString.LoadString("IDS_VIEW_DETAILS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_DETAILS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_DETAILS_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewDetails.png"));

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Thumbnails" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewThumbs()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2105);

        rAction.SetName(CString.LoadString("IDS_VIEW_THUMBS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_VIEW_THUMBS_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_VIEW_THUMBS_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewThumbs.png"));

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Goto" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateGoto()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2111);

        rAction.SetName(CString.LoadString("IDS_GOTO_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_GOTO_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_GOTO_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Create CFVJVAction for "Back" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateBack()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2112);

        rAction.SetName(CString.LoadString("IDS_BACK_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_BACK_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_BACK_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Back.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Create CFVJVAction for "Forward" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateForward()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2113);

        rAction.SetName(CString.LoadString("IDS_FORWARD_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FORWARD_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FORWARD_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Forward.png")); //$NON-NLS-1$

        return rAction;
    }
    
    /**
     * Create CFVJVAction for navigation "History" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNavHistory()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2230);

        rAction.SetName(CString.LoadString("IDS_NAV_HISTORY_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_NAV_HISTORY_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_NAV_HISTORY_STATUS")); //$NON-NLS-1$
        // Reuses the Back icon.
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Back.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Up Dir" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateUpDir()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2114);

        rAction.SetName(CString.LoadString("IDS_UP_DIR_MENU", false)); //$NON-NLS-1$
        // The tooltip comes from a _BTN key, while the name comes from the _MENU key.
        rAction.SetShortDesc(CString.LoadString("IDS_UP_DIR_BTN")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_UP_DIR_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("UpDir.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Refresh" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateRefresh()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2115);

        rAction.SetName(CString.LoadString("IDS_REFRESH_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_REFRESH_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_REFRESH_STATUS")); //$NON-NLS-1$
        // Plain F5.
        rAction.SetAccelerator(KeyEvent.VK_F5);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Refresh.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Help" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateHelp()
    {
        CFVJVAction         rAction;

        rAction = new CFVJVAction(2140);

        rAction.SetName(CString.LoadString("IDS_HELP_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_HELP_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_HELP_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Help Topics" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateHelpTopics()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2141);

        rAction.SetName(CString.LoadString("IDS_HELP_TOPICS_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_HELP_TOPICS_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_HELP_TOPICS_STATUS")); //$NON-NLS-1$
        // Plain F1.
        rAction.SetAccelerator(KeyEvent.VK_F1);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpTopics.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Help Overview" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateHelpOverview()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2142);

        rAction.SetName(CString.LoadString("IDS_HELP_OVERVIEW_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_HELP_OVERVIEW_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_HELP_OVERVIEW_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpOverview.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Customer Support" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSupport()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2143);

        rAction.SetName(CString.LoadString("IDS_HELP_SUPPORT_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_HELP_SUPPORT_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_HELP_SUPPORT_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("TechSupport.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "About" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateAbout()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2144);

        // The loaded text is a format pattern. Its placeholder is filled with the product name
        // literal on the next line.
        String sName = CString.LoadString("IDS_ABOUT_MENU", false); //$NON-NLS-1$
        // If the resource has no format specifier, the extra argument is ignored and the text
        // stays unchanged. A malformed specifier would throw IllegalFormatException.
        sName = String.format(sName, "FTP Voyager JV"); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(CString.LoadString("IDS_ABOUT_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_ABOUT_STATUS")); //$NON-NLS-1$
        // Plain F12.
        rAction.SetAccelerator(KeyEvent.VK_F12);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("About.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Customize" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateCustomize()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2150);

        rAction.SetName(CString.LoadString("IDS_CUSTOMIZE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_CUSTOMIZE_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_CUSTOMIZE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Stop At Next File" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferStopAtNextFile()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2160);

        rAction.SetName(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("PlaybackStop.png")); //$NON-NLS-1$
        // Starts unselected; this action behaves as a toggle.
        rAction.SetSelected(false);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Skip File" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferSkipFile()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2161);

        rAction.SetName(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("PlaybackNext.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Pause" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferPause()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2162);

        rAction.SetName(CString.LoadString("IDS_TRANSFER_PAUSE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_PAUSE_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_PAUSE_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RunningPaused.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Resume" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferResume()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2163);

        rAction.SetName(CString.LoadString("IDS_RESUME_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_RESUME_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_RESUME_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Running.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Cancel" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferCancel()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2164);

        rAction.SetName(CString.LoadString("IDS_CANCEL_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_CANCEL_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_CANCEL_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RunningCancelled.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Remove" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferRemove()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2165);

        rAction.SetName(CString.LoadString("IDS_REMOVE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_TIP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_STATUS")); //$NON-NLS-1$
        // Reuses the Delete icon.
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates string for visible command base on the given name
     * @param sName
     * @return string containing formatted long desription
     */
    public static String FormatVisibleStatus(String sName)
    {
        String      sRet;

        sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_STATUS"); //$NON-NLS-1$

        // A missing resource yields null, and null is returned unchanged rather than formatted.
        // The action then gets a null long description.
        if (sRet != null)
        {
            // The mnemonic marker is removed so it does not appear literally inside the sentence.
            sRet = String.format(sRet, CString.RemoveMnemonic(sName));
        }

        return sRet;
    }

    /**
     * Creates string for visible command base on the given name
     * @param sName
     * @return string containing formatted tip
     */
    public static String FormatVisibleTip(String sName)
    {
        String      sRet;

        sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_TIP"); //$NON-NLS-1$

        if (sRet != null)
        {
            sRet = String.format(sRet, CString.RemoveMnemonic(sName));
        }

        return sRet;
    }

    /**
     * Creates CFVJVAction for "Reset Toolbar" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateResetToolbar()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2170);

        rAction.SetName(CString.LoadString("IDS_RESET_TOOLBAR_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_RESET_TOOLBAR_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_RESET_TOOLBAR_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Local Browser Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewLocalBrowserVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2171);

        // Loaded once and passed to all three setters, so the name, tip and status always refer to
        // the same text.
        sName = CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Computer.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Remote Browser Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewRemoteBrowserVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2172);

        sName = CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Stop Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateStopVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2173);

        sName = CString.LoadString("IDS_STOP_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Stop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Save Login Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSaveLoginVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2174);

        sName = CString.LoadString("IDS_SAVE_LOGIN_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Change Password Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateChangePwordVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2175);

        sName = CString.LoadString("IDS_CHANGE_PASSWORD_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Keys.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Exit Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateExitVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2176);

        sName = CString.LoadString("IDS_EXIT_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Door.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Select All Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSelectAllVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2177);

        sName = CString.LoadString("IDS_SELECT_ALL_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsSelectAll16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Invert Selection Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateInvertSelectionVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2178);

        sName = CString.LoadString("IDS_INVERT_SELECTION_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsInvertSelection16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Find In Files Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFindInFilesVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2179);

        sName = CString.LoadString("IDS_FIND_IN_FILES_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderFind16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Sync Folders Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSyncFoldersVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2180);

        sName = CString.LoadString("IDS_SYNC_FOLDERS_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderSync16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Preferences" button
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreatePreferencesVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2181);

        // The name comes from a _BTN key rather than the _MENU key used by the base Preferences
        // action.
        sName = CString.LoadString("IDS_PREFERENCES_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("CheckList.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Help Topics Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateHelpTopicsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2182);

        sName = CString.LoadString("IDS_HELP_TOPICS_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpTopics.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Help Overview Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateHelpOverviewVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2183);

        sName = CString.LoadString("IDS_HELP_OVERVIEW_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpOverview.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Support Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSupportVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2184);

        sName = CString.LoadString("IDS_HELP_SUPPORT_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("TechSupport.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "About Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateAboutVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2185);

        sName = CString.LoadString("IDS_ABOUT_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("About.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "New Folder Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNewFolderVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2193);

        sName = CString.LoadString("IDS_NEW_FOLDER_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("NewFolder.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Open Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateOpenVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2194);

        sName = CString.LoadString("IDS_OPEN_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderOpened.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Delete Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateDeleteVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2195);

        sName = CString.LoadString("IDS_DELETE_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Rename Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateRenameVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2196);

        sName = CString.LoadString("IDS_RENAME_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Rename.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Properties Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreatePropertiesVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2197);

        sName = CString.LoadString("IDS_PROPERTIES_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("CheckFile.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Upload Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateUploadVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2198);

        sName = CString.LoadString("IDS_UPLOAD_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Upload.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Download Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateDownloadVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2199);

        sName = CString.LoadString("IDS_DOWNLOAD_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Download.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Views Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2200);

        sName = CString.LoadString("IDS_VIEWS_BTN", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("View.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Large Icons Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewLargeIconsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2201);

        sName = CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewLargeIcons.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Small Icons Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewSmallIconsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2202);

        sName = CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU", false);  //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewSmallIcons.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "List Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewListVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2203);

        sName = CString.LoadString("IDS_VIEW_LIST_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewList.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Details Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewDetailsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2204);

        sName = CString.LoadString("IDS_VIEW_DETAILS_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        // The only "Visible" action that starts selected.
        rAction.SetSelected(true);
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewDetails.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Thumbs Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewThumbsVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2205);

        sName = CString.LoadString("IDS_VIEW_THUMBS_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewThumbs.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Back Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateBackVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2206);

        sName = CString.LoadString("IDS_BACK_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Back.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Forward Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateForwardVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2207);

        sName = CString.LoadString("IDS_FORWARD_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Forward.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for navigation "History Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateNavHistoryVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2231);

        sName = CString.LoadString("IDS_NAV_HISTORY_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Back.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Up Dir Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateUpDirVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2208);

        sName = CString.LoadString("IDS_UP_DIR_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("UpDir.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Refresh Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateRefreshVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2209);

        sName = CString.LoadString("IDS_REFRESH_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Refresh.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Stop At Next File Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferStopAtNextFileVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2220);

        sName = CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("PlaybackStop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Skip File Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferSkipFileVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2221);

        sName = CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("PlaybackNext.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Pause Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferPauseVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2222);

        sName = CString.LoadString("IDS_TRANSFER_PAUSE_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RunningPaused.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Resume Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferResumeVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2223);

        sName = CString.LoadString("IDS_RESUME_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Running.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Cancel Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferCancelVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2224);

        sName = CString.LoadString("IDS_CANCEL_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("RunningCancelled.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Remove Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateTransferRemoveVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(2225);

        sName = CString.LoadString("IDS_REMOVE_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Window" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateWindows()
    {
        CFVJVAction         rAction;

        // Window menu holder. It is built through CreateOnAction, unlike the other holders, with
        // the same result.
        rAction = CreateOnAction(2120);

        rAction.SetName(CString.LoadString("IDS_WINDOWS_MENU", false)); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_WINDOWS_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Floating" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameFloating()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2122);

        rAction.SetName(CString.LoadString("IDS_FRAME_FLOATING_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_FLOATING_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_FLOATING_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Dockable" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameDockable()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2126);

        rAction.SetName(CString.LoadString("IDS_FRAME_DOCKABLE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_DOCKABLE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_DOCKABLE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Auto Hide" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameAutoHide()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2123);

        rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Auto Hide Hide" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameAutoHideHide()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2124);

        rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Auto Hide Show" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameAutoHideShow()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2125);

        rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Close" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameClose()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2121);

        rAction.SetName(CString.LoadString("IDS_FRAME_CLOSE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Auto Hide All" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameAutoHideAll()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2127);

        rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Close All" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameCloseAll()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2128);

        rAction.SetName(CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Reset Layout" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameResetLayout()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2129);

        rAction.SetName(CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Frame Activate" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateFrameActivate()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2130);

        rAction.SetName(CString.LoadString("IDS_FRAME_ACTIVATE_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_ACTIVATE_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_ACTIVATE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Show Crumb Bar" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowCrumbBar()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2092);

        rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Show Toolbar" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowToolbar()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2093);

        rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Show Tree Pane" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowTreePane()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2098);

        rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE_STATUS")); //$NON-NLS-1$
        // Shift+F2. Plain F2 is Rename, so the modifier must be kept.
        rAction.SetAccelerator(KeyEvent.VK_F2, KeyEvent.SHIFT_DOWN_MASK);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Show Preview Pane" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowPreviewPane()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2099);

        rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE_STATUS")); //$NON-NLS-1$
        // Shift+F4.
        rAction.SetAccelerator(KeyEvent.VK_F4, KeyEvent.SHIFT_DOWN_MASK);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Show Windows Dialog" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateShowWindowsDlg()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(2135);

        rAction.SetName(CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "View Thumb" menu
     * @param nEventID
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateViewThumb(int nEventID)
    {
        CFVJVAction         rAction;
        String              sName, sShortDesc, sLongDesc;

        // The action keeps the caller's ID even when the label falls back to the default.
        rAction = new CFVJVAction(nEventID);
        // Placeholders only; the switch below always overwrites both.
        sName = ""; //$NON-NLS-1$
        sShortDesc = ""; //$NON-NLS-1$
        sLongDesc = CString.LoadString("IDS_VIEW_THUMBS_STATUS"); //$NON-NLS-1$

        switch(nEventID)
        {
            case 2106: sName = THUMB_SIZE_75x75; sShortDesc = THUMB_SIZE_75x75; break;
            case 2108: sName = THUMB_SIZE_150x150; sShortDesc = THUMB_SIZE_150x150; break;
            case 2109: sName = THUMB_SIZE_200x200; sShortDesc = THUMB_SIZE_200x200; break;
            case 2110: sName = THUMB_SIZE_250x250; sShortDesc = THUMB_SIZE_250x250; break;
            // 2107 and any unlisted ID fall through to 100x100. For example, nEventID 2106 gives
            // "75x75", while 2107 or 9999 gives "100x100". The action still keeps the ID it was
            // given.
            case 2107: 
            default:
                sName = THUMB_SIZE_100x100; sShortDesc = THUMB_SIZE_100x100;
                break;
        }

        rAction.SetName(sName);
        rAction.SetShortDesc(sShortDesc);
        rAction.SetLongDesc(sLongDesc);

        return rAction;
    }

    /**
     * Creates CFVJVAction for "MediaPlayer Play" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPlay()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8000);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAY", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAY")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAY_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlay.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Play Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPlayVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8001);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_PLAY", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlay.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "MediaPlayer Pause" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPause()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8002);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPause.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction menu "MediaPlayer Pause Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPauseVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8003);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_PAUSE", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPause.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Stop"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerStop()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8004);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_STOP", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_STOP")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_STOP_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaStop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "MediaPlayer Stop Visible" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerStopVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8005);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_STOP", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaStop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Seek Reverse"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerSeekReverse()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8006);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Seek Reverse Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerSeekReverseVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        // Seek actions set no icon, for both the base and the "Visible" forms.
        rAction = CreateOnAction(8007);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Seek Forward"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerSeekForward()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8008);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Seek Forward Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerSeekForwardVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8009);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Previous Track"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPreviousTrack()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8010);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPrevious.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Previous Track Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPreviousTrackVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8011);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPrevious.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Next Track"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerNextTrack()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8012);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaNext.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Next Track Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerNextTrackVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8013);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaNext.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Repeat"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerRepeat()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8014);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Repeat Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerRepeatVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8015);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_REPEAT", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Mute"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerMute()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8016);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_MUTE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_MUTE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_MUTE_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Mute Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerMuteVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8017);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_MUTE", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Show Playlist"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerShowPlaylist()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8018);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlaylist.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Show Playlist Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerShowPlaylistVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        // Uses its own odd ID, paired with the even ID of the base action.
        rAction = CreateOnAction(8019);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlaylist.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Playlist Remove"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPlaylistRemove()
    {
        CFVJVAction         rAction;

        rAction = CreateOnAction(8020);

        rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE", false)); //$NON-NLS-1$
        rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE")); //$NON-NLS-1$
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for menu "MediaPlayer Playlist Remove Visible"
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateMediaPlayerPlaylistRemoveVisible()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8021);

        sName = CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(FormatVisibleStatus(sName));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Add to playlist" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreatePlayerAddToPlaylist()
    {
        CFVJVAction         rAction;
        String              sName;

        rAction = CreateOnAction(8100);

        sName = CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST", false); //$NON-NLS-1$

        rAction.SetName(sName);
        // The tooltip uses the show/hide pattern, but the status text is a fixed resource, not
        // FormatVisibleStatus.
        rAction.SetShortDesc(FormatVisibleTip(sName));
        rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST_STATUS")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Search" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSearchSearch()
    {
        // The search actions use the menu name directly as the tooltip rather than a _TIP key.
        CFVJVAction         rAction = CreateOnAction(9501);
        String              sName   = CString.LoadString("IDS_SEARCH_MENU", false); //$NON-NLS-1$

        rAction.SetName(sName);
        rAction.SetShortDesc(sName);
        rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_STATUS")); //$NON-NLS-1$
        rAction.SetSmallIcon(CMainFrame.GetJARImage("MagnifingGlass16.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Search Cancel" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSearchCancel()
    {
        CFVJVAction         rAction = CreateOnAction(9502);
        // These keys carry no NON-NLS marker. They are still resource keys passed to LoadString.
        String              sName   = CString.LoadString("IDS_SEARCH_CANCEL_MENU", false);

        rAction.SetName(sName);
        rAction.SetShortDesc(sName);
        rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_CANCEL_STATUS"));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("SearchStop.png")); //$NON-NLS-1$

        return rAction;
    }

    /**
     * Creates CFVJVAction for "Search Pause" menu
     * @return CFVJVAction instance
     */
    public static CFVJVAction CreateSearchPause()
    {
        CFVJVAction         rAction = CreateOnAction(9503);
        String              sName   = CString.LoadString("IDS_SEARCH_PAUSE_MENU", false);

        rAction.SetName(sName);
        rAction.SetShortDesc(sName);
        rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_PAUSE_STATUS"));
        rAction.SetSmallIcon(CMainFrame.GetJARImage("SearchPause.png")); //$NON-NLS-1$

        return rAction;
    }
 }
