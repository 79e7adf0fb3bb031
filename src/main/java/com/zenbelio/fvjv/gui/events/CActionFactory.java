/*
 * Builds the CFVJVAction objects that back the program's menus, toolbars and status text, each
 * tied to an integer event ID. CreateAction is the entry point: a switch maps each listed ID to
 * one Create method. That method constructs a new action carrying the same ID, then fills in a
 * name, a tooltip and a status text from CString.LoadString keys, and often a small icon from
 * CMainFrame.GetJARImage and a key accelerator. The "Visible" variants reuse a command's name key
 * and build their tooltip and status through FormatVisibleTip and FormatVisibleStatus. Nothing is
 * cached and no state is shared between calls, so every call returns a separate object.
 */
package com.zenbelio.fvjv.gui.events;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/**
 * Every member is static and every Create call returns a new object. Two calls for the same ID
 * therefore give two separate actions, and state set on one, such as its selected flag, does not
 * reach the other.
 */
public class CActionFactory {
	/**
	 * Thumbnail size labels that CreateViewThumb uses as both name and tooltip. They are literal
	 * text rather than string-table keys, so they never pass through CString.LoadString. ID 2106
	 * takes the 75x75 label, 2108 to 2110 take the three largest, and any other ID falls to the
	 * 100x100 one.
	 */
	public static final String THUMB_SIZE_75x75 = "75x75";
	public static final String THUMB_SIZE_100x100 = "100x100";
	public static final String THUMB_SIZE_150x150 = "150x150";
	public static final String THUMB_SIZE_200x200 = "200x200";
	public static final String THUMB_SIZE_250x250 = "250x250";
	
	/**
	 * The private constructor blocks instances, since the class only offers static factory
	 * methods.
	 */
	private CActionFactory() {
		super();
	}
	
	/**
	 * Adds nothing to the constructor, so CreateOnAction(n) and new CFVJVAction(n) give equal
	 * results. The menu-header builders below call the constructor directly, most command builders
	 * call this helper, and the outcome is the same either way.
	 */
	public static CFVJVAction CreateOnAction(int nEventID) {
		CFVJVAction action = new CFVJVAction(nEventID);
		return action;
	}
	
	/**
	 * Picks the builder for an event ID. There is no default branch, so an unlisted ID such as
	 * 2015 or 0 leaves action null, and null is returned; callers must check the result. Each
	 * builder hard-codes its own ID. Adding an action therefore means a new case label here and
	 * the same number passed to CreateOnAction inside the new method; if the two differ, the
	 * action carries an ID other than the one it was requested by.
	 */
	public static CFVJVAction CreateAction(int nEventID) {
		CFVJVAction action = null;
		switch(nEventID) {
		// IDs 2000 to 2014 build the file-menu header and its commands. 2011, sync folders,
		// belongs to this block even though its builder is written among the edit commands further
		// down.
		case 2000:
			action = CreateFile();
			break;
		case 2001:
			action = CreateNewLocalBrowser();
			break;
		case 2002:
			action = CreateNewRemoteBrowser();
			break;
		case 2003:
			action = CreateNewFolder();
			break;
		case 2004:
			action = CreateOpen();
			break;
		case 2005:
			action = CreateDelete();
			break;
		case 2006:
			action = CreateRename();
			break;
		case 2007:
			action = CreateProperties();
			break;
		case 2008:
			action = CreateUpload();
			break;
		case 2009:
			action = CreateDownload();
			break;
		case 2010:
			action = CreateStop();
			break;
		case 2011:
			action = CreateSyncFolders();
			break;
		case 2012:
			action = CreateSaveLogin();
			break;
		case 2013:
			action = CreateChangePword();
			break;
		case 2014:
			action = CreateExit();
			break;
		// IDs 2020 to 2025 cover the edit-menu header and its commands, including preferences and
		// the browser-template editor.
		case 2020:
			action = CreateEdit();
			break;
		case 2021:
			action = CreateSelectAll();
			break;
		case 2022:
			action = CreateInvertSelection();
			break;
		case 2023:
			action = CreateFindInFiles();
			break;
		case 2024:
			action = CreatePreferences();
			break;
		case 2025:
			action = CreateEditBrowserTemplate();
			break;
		// IDs 2030 to 2080 cover the view header, the style header and the look-and-feel entries.
		// 2040 and 2043 are built with the plain constructor, as the other headers are, while the
		// entries that follow each of them use CreateOnAction.
		case 2030:
			action = CreateView();
			break;
		case 2031:
			action = CreateStyle();
			break;
		case 2032:
			action = CreateLnfMetal();
			break;
		case 2033:
			action = CreateLnfNimbus();
			break;
		case 2034:
			action = CreateLnfEclipse3x();
			break;
		case 2035:
			action = CreateLnfEclipse();
			break;
		case 2040:
			action = CreateLnfWindows();
			break;
		case 2041:
			action = CreateLnfWindowsDefault();
			break;
		case 2042:
			action = CreateLnfWindowsVSNET();
			break;
		case 2043:
			action = CreateLnfWindowsOffice();
			break;
		case 2044:
			action = CreateLnfWindowsOfficeDefault();
			break;
		case 2045:
			action = CreateLnfWindowsOfficeGray();
			break;
		case 2046:
			action = CreateLnfWindowsOfficeHomestead();
			break;
		case 2047:
			action = CreateLnfWindowsOfficeMetallic();
			break;
		case 2048:
			action = CreateLnfWindowsOfficeBlue();
			break;
		case 2060:
			action = CreateLnfXerto();
			break;
		case 2070:
			action = CreateLnfNixGTKPlus();
			break;
		case 2080:
			action = CreateLnfMacAqua();
			break;
		// IDs 2090 to 2099 cover the toolbar and pane headers and the show toggles under them;
		// 2094 to 2096 have no case and return null.
		case 2090:
			action = CreateToolbars();
			break;
		case 2091:
			action = CreateShowToolbarMain();
			break;
		case 2092:
			action = CreateShowCrumbBar();
			break;
		case 2093:
			action = CreateShowToolbar();
			break;
		case 2097:
			action = CreatePanes();
			break;
		case 2098:
			action = CreateShowTreePane();
			break;
		case 2099:
			action = CreateShowPreviewPane();
			break;
		// IDs 2100 to 2115 cover the views button, the view modes, the thumbnail sizes and the
		// folder navigation commands.
		case 2100:
			action = CreateViews();
			break;
		case 2101:
			action = CreateViewLargeIcons();
			break;
		case 2102:
			action = CreateViewSmallIcons();
			break;
		case 2103:
			action = CreateViewList();
			break;
		case 2104:
			action = CreateViewDetails();
			break;
		case 2105:
			action = CreateViewThumbs();
			break;
		// Five IDs share one builder that receives the ID itself. CreateViewThumb has no case for
		// 2107, so 2107 reaches its default branch and gets the 100x100 label and icon, the same
		// text the default gives any unexpected ID.
		case 2106:
		case 2107:
		case 2108:
		case 2109:
		case 2110:
			action = CreateViewThumb(nEventID);
			break;
		case 2111:
			action = CreateGoto();
			break;
		case 2112:
			action = CreateBack();
			break;
		case 2113:
			action = CreateForward();
			break;
		case 2114:
			action = CreateUpDir();
			break;
		case 2115:
			action = CreateRefresh();
			break;
		// IDs 2120 to 2135 cover the windows header, the docking-frame commands and the windows
		// dialog; 2131 to 2134 are not listed and return null.
		case 2120:
			action = CreateWindows();
			break;
		case 2121:
			action = CreateFrameClose();
			break;
		case 2122:
			action = CreateFrameFloating();
			break;
		case 2123:
			action = CreateFrameAutoHide();
			break;
		case 2124:
			action = CreateFrameAutoHideHide();
			break;
		case 2125:
			action = CreateFrameAutoHideShow();
			break;
		case 2126:
			action = CreateFrameDockable();
			break;
		case 2127:
			action = CreateFrameAutoHideAll();
			break;
		case 2128:
			action = CreateFrameCloseAll();
			break;
		case 2129:
			action = CreateFrameResetLayout();
			break;
		case 2130:
			action = CreateFrameActivate();
			break;
		case 2135:
			action = CreateShowWindowsDlg();
			break;
		// IDs 2140 to 2150 cover the help header, the help commands and customize.
		case 2140:
			action = CreateHelp();
			break;
		case 2141:
			action = CreateHelpTopics();
			break;
		case 2142:
			action = CreateHelpOverview();
			break;
		case 2143:
			action = CreateSupport();
			break;
		case 2144:
			action = CreateAbout();
			break;
		case 2150:
			action = CreateCustomize();
			break;
		// IDs 2160 to 2167 are the transfer-queue commands; each has a Visible partner 60 higher,
		// from 2220 to 2227.
		case 2160:
			action = CreateTransferStopAtNextFile();
			break;
		case 2161:
			action = CreateTransferSkipFile();
			break;
		case 2162:
			action = CreateTransferPause();
			break;
		case 2163:
			action = CreateTransferResume();
			break;
		case 2164:
			action = CreateTransferCancel();
			break;
		case 2165:
			action = CreateTransferRemove();
			break;
		case 2166:
			action = CreateTransferRemoveAllCompleted();
			break;
		case 2167:
			action = CreateTransferRemoveAllCancelled();
			break;
		// 2170, reset toolbar, precedes the Visible block. From 2171 on, each case builds the
		// Visible variant of a command above. For example, 2171 pairs with 2001, 2193 with 2003
		// and 2201 with 2101; each variant reuses its partner's name key.
		case 2170:
			action = CreateResetToolbar();
			break;
		case 2171:
			action = CreateNewLocalBrowserVisible();
			break;
		case 2172:
			action = CreateNewRemoteBrowserVisible();
			break;
		case 2173:
			action = CreateStopVisible();
			break;
		case 2174:
			action = CreateSaveLoginVisible();
			break;
		case 2175:
			action = CreateChangePwordVisible();
			break;
		case 2176:
			action = CreateExitVisible();
			break;
		case 2177:
			action = CreateSelectAllVisible();
			break;
		case 2178:
			action = CreateInvertSelectionVisible();
			break;
		case 2179:
			action = CreateSyncFoldersVisible();
			break;
		case 2180:
			action = CreatePreferencesVisible();
			break;
		case 2181:
			action = CreateHelpTopicsVisible();
			break;
		case 2182:
			action = CreateHelpOverviewVisible();
			break;
		case 2183:
			action = CreateSupportVisible();
			break;
		case 2184:
			action = CreateAboutVisible();
			break;
		case 2193:
			action = CreateNewFolderVisible();
			break;
		case 2194:
			action = CreateOpenVisible();
			break;
		case 2195:
			action = CreateDeleteVisible();
			break;
		case 2196:
			action = CreateRenameVisible();
			break;
		case 2197:
			action = CreatePropertiesVisible();
			break;
		case 2198:
			action = CreateUploadVisible();
			break;
		case 2199:
			action = CreateDownloadVisible();
			break;
		case 2200:
			action = CreateViewsVisible();
			break;
		case 2201:
			action = CreateViewLargeIconsVisible();
			break;
		case 2202:
			action = CreateViewSmallIconsVisible();
			break;
		case 2203:
			action = CreateViewListVisible();
			break;
		case 2204:
			action = CreateViewDetailsVisible();
			break;
		case 2205:
			action = CreateViewThumbsVisible();
			break;
		case 2206:
			action = CreateBackVisible();
			break;
		case 2207:
			action = CreateForwardVisible();
			break;
		case 2208:
			action = CreateUpDirVisible();
			break;
		case 2209:
			action = CreateRefreshVisible();
			break;
		case 2220:
			action = CreateTransferStopAtNextFileVisible();
			break;
		case 2221:
			action = CreateTransferSkipFileVisible();
			break;
		case 2222:
			action = CreateTransferPauseVisible();
			break;
		case 2223:
			action = CreateTransferResumeVisible();
			break;
		case 2224:
			action = CreateTransferCancelVisible();
			break;
		case 2225:
			action = CreateTransferRemoveVisible();
			break;
		case 2226:
			action = CreateTransferRemoveAllCompletedVisible();
			break;
		case 2227:
			action = CreateTransferRemoveAllCancelledVisible();
			break;
		case 2230:
			action = CreateNavHistory();
			break;
		case 2231:
			action = CreateNavHistoryVisible();
			break;
		// 2240 and 2241 start and cancel the available-dir-size calculation; their builders sit
		// next to the file commands.
		case 2240:
			action = CreateAvailableDirSize();
			break;
		case 2241:
			action = CreateCancelAvailableDirSize();
			break;
		// Media IDs come in pairs from 8000 to 8021: the even ID is the command and the next odd
		// ID is its Visible variant, so 8000 is play and 8001 its Visible variant.
		case 8000:
			action = CreateMediaPlayerPlay();
			break;
		case 8001:
			action = CreateMediaPlayerPlayVisible();
			break;
		case 8002:
			action = CreateMediaPlayerPause();
			break;
		case 8003:
			action = CreateMediaPlayerPauseVisible();
			break;
		case 8004:
			action = CreateMediaPlayerStop();
			break;
		case 8005:
			action = CreateMediaPlayerStopVisible();
			break;
		case 8006:
			action = CreateMediaPlayerSeekReverse();
			break;
		case 8007:
			action = CreateMediaPlayerSeekReverseVisible();
			break;
		case 8008:
			action = CreateMediaPlayerSeekForward();
			break;
		case 8009:
			action = CreateMediaPlayerSeekForwardVisible();
			break;
		case 8010:
			action = CreateMediaPlayerPreviousTrack();
			break;
		case 8011:
			action = CreateMediaPlayerPreviousTrackVisible();
			break;
		case 8012:
			action = CreateMediaPlayerNextTrack();
			break;
		case 8013:
			action = CreateMediaPlayerNextTrackVisible();
			break;
		case 8014:
			action = CreateMediaPlayerRepeat();
			break;
		case 8015:
			action = CreateMediaPlayerRepeatVisible();
			break;
		case 8016:
			action = CreateMediaPlayerMute();
			break;
		case 8017:
			action = CreateMediaPlayerMuteVisible();
			break;
		case 8018:
			action = CreateMediaPlayerShowPlaylist();
			break;
		case 8019:
			action = CreateMediaPlayerShowPlaylistVisible();
			break;
		case 8020:
			action = CreateMediaPlayerPlaylistRemove();;
			break;
		case 8021:
			action = CreateMediaPlayerPlaylistRemoveVisible();
			break;
		// 8100 stands alone, with no Visible partner at 8101.
		case 8100:
			action = CreatePlayerAddToPlaylist();;
			break;
		// The search actions 9501 to 9503 have no Visible partners.
		case 9501:
			action = CreateSearchSearch();
			break;
		case 9502:
			action = CreateSearchCancel();
			break;
		case 9503:
			action = CreateSearchPause();
			break;
		// 9625 and 9626 are a command and its Visible variant; 9630 has no partner.
		case 9625:
			action = CreateLockNavInitSource();
			break;
		case 9626:
			action = CreateLockNavInitSourceVisible();
			break;
		case 9630:
			action = CreateLockNavUnlock();
			break;
		}
		// Null here means no case matched the ID.
		return action;
	}
	
	/**
	 * Menu header: only a name and a status text are set, with no tooltip, icon or accelerator. It
	 * is built with the constructor directly, which gives the same result as CreateOnAction.
	 */
	public static CFVJVAction CreateFile() {
		CFVJVAction rAction = new CFVJVAction(2000);
		rAction.SetName(CString.LoadString("IDS_FILE_MENU", false));
		rAction.SetLongDesc(CString.LoadString("IDS_FILE_STATUS"));
		return rAction;
	}
	
	/**
	 * This is the shape most command builders follow. The name is loaded with LoadString(key,
	 * false) and the tooltip and status with the one-argument form. Here name and tooltip read the
	 * same key, IDS_NEW_LOCAL_BROWSER_MENU, through the two forms, so any difference between them
	 * comes from that flag. F6 is set with the one-argument SetAccelerator, the form used in this
	 * class for keys with no modifier.
	 */
	public static CFVJVAction CreateNewLocalBrowser() {
		CFVJVAction rAction = CreateOnAction(2001);
		rAction.SetName(CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_LOCAL_BROWSER_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F6);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Computer.png"));
		return rAction;
	}
	
	/**
	 * Matches CreateNewLocalBrowser except for F7 instead of F6 and the remote icon. The two key
	 * choices must stay different for both shortcuts to remain distinct.
	 */
	public static CFVJVAction CreateNewRemoteBrowser() {
		CFVJVAction rAction = CreateOnAction(2002);
		rAction.SetName(CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_REMOTE_BROWSER_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F7);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png"));
		return rAction;
	}
	
	/**
	 * Ctrl+N. The second SetAccelerator argument is an extended modifier mask from KeyEvent, and
	 * the same CTRL_DOWN_MASK form is used by every Ctrl shortcut in this class.
	 */
	public static CFVJVAction CreateNewFolder() {
		CFVJVAction rAction = CreateOnAction(2003);
		rAction.SetName(CString.LoadString("IDS_NEW_FOLDER_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_NEW_FOLDER_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_FOLDER_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderNew.png"));
		return rAction;
	}
	
	/**
	 * Ctrl+O. FolderOpened.png is also loaded by CreateOpenVisible, so both entries change
	 * together if the image file changes.
	 */
	public static CFVJVAction CreateOpen() {
		CFVJVAction rAction = CreateOnAction(2004);
		rAction.SetName(CString.LoadString("IDS_OPEN_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_OPEN_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_OPEN_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderOpened.png"));
		return rAction;
	}
	
	/**
	 * Delete key, no modifier. Delete.png is also the icon of CreateCancelAvailableDirSize,
	 * CreateDeleteVisible and both playlist-remove actions, so replacing that file changes all of
	 * them.
	 */
	public static CFVJVAction CreateDelete() {
		CFVJVAction rAction = CreateOnAction(2005);
		rAction.SetName(CString.LoadString("IDS_DELETE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_DELETE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_DELETE_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_DELETE);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png"));
		return rAction;
	}
	
	/**
	 * F2 with no modifier. Shift+F2 belongs to CreateShowTreePane, so only the modifier mask keeps
	 * the two bindings apart.
	 */
	public static CFVJVAction CreateRename() {
		CFVJVAction rAction = CreateOnAction(2006);
		rAction.SetName(CString.LoadString("IDS_RENAME_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RENAME_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_RENAME_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F2);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileRename.png"));
		return rAction;
	}
	
	/**
	 * Alt+Enter, given as VK_ENTER with ALT_DOWN_MASK.
	 */
	public static CFVJVAction CreateProperties() {
		CFVJVAction rAction = CreateOnAction(2007);
		rAction.SetName(CString.LoadString("IDS_PROPERTIES_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_PROPERTIES_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_PROPERTIES_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileProperties.png"));
		return rAction;
	}
	
	/**
	 * ID 2240. It is shaped like a command but has no accelerator, and it shares Refresh.png with
	 * CreateRefresh and CreateRefreshVisible.
	 */
	public static CFVJVAction CreateAvailableDirSize() {
		CFVJVAction rAction = CreateOnAction(2240);
		rAction.SetName(CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Refresh.png"));
		return rAction;
	}
	
	/**
	 * ID 2241, the cancel partner of 2240. It takes Delete.png and, like 2240, has no accelerator.
	 */
	public static CFVJVAction CreateCancelAvailableDirSize() {
		CFVJVAction rAction = CreateOnAction(2241);
		rAction.SetName(CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png"));
		return rAction;
	}

	/**
	 * Ctrl+U. The download builder below uses Ctrl+D and the next ID, 2009.
	 */
	public static CFVJVAction CreateUpload() {
		CFVJVAction rAction = CreateOnAction(2008);
		rAction.SetName(CString.LoadString("IDS_UPLOAD_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_UPLOAD_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_UPLOAD_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileUpload.png"));
		return rAction;
	}

	/**
	 * Ctrl+D. Its Visible partner, 2199, keeps the icon but not the shortcut.
	 */
	public static CFVJVAction CreateDownload() {
		CFVJVAction rAction = CreateOnAction(2009);
		rAction.SetName(CString.LoadString("IDS_DOWNLOAD_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_DOWNLOAD_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_DOWNLOAD_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileDownload.png"));
		return rAction;
	}

	/**
	 * Ctrl+F9. Plain F9 is taken by CreatePreferences, so dropping the mask here would give both
	 * actions the same key.
	 */
	public static CFVJVAction CreateStop() {
		CFVJVAction rAction = CreateOnAction(2010);
		rAction.SetName(CString.LoadString("IDS_STOP_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_STOP_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_STOP_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Stop.png"));
		return rAction;
	}

	/**
	 * Ctrl+F10. Plain F10 is CreateChangePword's shortcut, so the Ctrl mask is the only thing
	 * separating the two.
	 */
	public static CFVJVAction CreateSaveLogin() {
		CFVJVAction rAction = CreateOnAction(2012);
		rAction.SetName(CString.LoadString("IDS_SAVE_LOGIN_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_SAVE_LOGIN_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_SAVE_LOGIN_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("SaveLogin.png"));
		return rAction;
	}
	
	/**
	 * F10 alone. Keys.png is shared with CreateChangePwordVisible.
	 */
	public static CFVJVAction CreateChangePword() {
		CFVJVAction rAction = CreateOnAction(2013);
		rAction.SetName(CString.LoadString("IDS_CHANGE_PASSWORD_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CHANGE_PASSWORD_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CHANGE_PASSWORD_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F10);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Keys.png"));
		return rAction;
	}
	
	/**
	 * Exit gets no accelerator, unlike most file commands. Its tooltip has its own _TIP key rather
	 * than reusing the name key.
	 */
	public static CFVJVAction CreateExit() {
		CFVJVAction rAction = CreateOnAction(2014);
		rAction.SetName(CString.LoadString("IDS_EXIT_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_EXIT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_EXIT_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Exit.png"));
		return rAction;
	}
	
	/**
	 * Edit menu header, built like CreateFile: a name and a status text only, using the
	 * constructor directly.
	 */
	public static CFVJVAction CreateEdit() {
		CFVJVAction rAction = new CFVJVAction(2020);
		rAction.SetName(CString.LoadString("IDS_EDIT_MENU", false));
		rAction.SetLongDesc(CString.LoadString("IDS_EDIT_STATUS"));
		return rAction;
	}

	/**
	 * Ctrl+A. Name and tooltip both read IDS_SELECT_ALL_MENU, the name through the two-argument
	 * form.
	 */
	public static CFVJVAction CreateSelectAll() {
		CFVJVAction rAction = CreateOnAction(2021);
		rAction.SetName(CString.LoadString("IDS_SELECT_ALL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_SELECT_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_SELECT_ALL_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsSelectAll16.png"));
		return rAction;
	}
	
	/**
	 * Ctrl+I. As with select all, the tooltip reuses the menu key instead of a _TIP key.
	 */
	public static CFVJVAction CreateInvertSelection() {
		CFVJVAction rAction = CreateOnAction(2022);
		rAction.SetName(CString.LoadString("IDS_INVERT_SELECTION_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_INVERT_SELECTION_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_INVERT_SELECTION_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_I, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsInvertSelection16.png"));
		return rAction;
	}
	
	/**
	 * Ctrl+F. MagnifingGlass16.png is also the icon of CreateSearchSearch.
	 */
	public static CFVJVAction CreateFindInFiles() {
		CFVJVAction rAction = CreateOnAction(2023);
		rAction.SetName(CString.LoadString("IDS_FIND_IN_FILES_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FIND_IN_FILES_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FIND_IN_FILES_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MagnifingGlass16.png"));
		return rAction;
	}
	
	/**
	 * Carries ID 2011 even though it is written among the edit commands. It has Ctrl+S, and its
	 * Visible partner is 2179.
	 */
	public static CFVJVAction CreateSyncFolders() {
		CFVJVAction rAction = CreateOnAction(2011);
		rAction.SetName(CString.LoadString("IDS_SYNC_FOLDERS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_SYNC_FOLDERS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_SYNC_FOLDERS_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderSync16.png"));
		return rAction;
	}

	/**
	 * F9 with no modifier; Ctrl+F9 is CreateStop.
	 */
	public static CFVJVAction CreatePreferences() {
		CFVJVAction rAction = CreateOnAction(2024);
		rAction.SetName(CString.LoadString("IDS_PREFERENCES_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_PREFERENCES_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_PREFERENCES_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F9);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Preferences.png"));
		return rAction;
	}

	/**
	 * ID 2025 has no accelerator and no icon; SetSmallIcon is never called for it.
	 */
	public static CFVJVAction CreateEditBrowserTemplate() {
		CFVJVAction rAction = CreateOnAction(2025);
		rAction.SetName(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_STATUS"));
		return rAction;
	}

	/**
	 * View header. Unlike the File and Edit headers, it also sets a tooltip, reading the same key
	 * as its name.
	 */
	public static CFVJVAction CreateView() {
		CFVJVAction rAction = new CFVJVAction(2030);
		rAction.SetName(CString.LoadString("IDS_VIEW_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_STATUS"));
		return rAction;
	}

	/**
	 * Style header, built with the constructor. It has an icon but no accelerator, like the
	 * look-and-feel entries it comes before in the switch.
	 */
	public static CFVJVAction CreateStyle() {
		CFVJVAction rAction = new CFVJVAction(2031);
		rAction.SetName(CString.LoadString("IDS_STYLE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_STYLE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_STYLE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style.png"));
		return rAction;
	}

	/**
	 * The look-and-feel entries from 2032 to 2080 share one status key, IDS_LNF_DESC, so every one
	 * shows the same status text. They differ only in ID, name key and icon, and each name key
	 * also serves as the tooltip.
	 */
	public static CFVJVAction CreateLnfMetal() {
		CFVJVAction rAction = CreateOnAction(2032);
		rAction.SetName(CString.LoadString("IDS_LNF_METAL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_METAL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Metal.png"));
		return rAction;
	}

	/**
	 * ID 2033, same shape as the Metal entry.
	 */
	public static CFVJVAction CreateLnfNimbus() {
		CFVJVAction rAction = CreateOnAction(2033);
		rAction.SetName(CString.LoadString("IDS_LNF_NIMBUS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_NIMBUS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Nimbus.png"));
		return rAction;
	}

	/**
	 * ID 2034 and ID 2035 are separate entries with separate icons, although their name keys
	 * differ only by the 3X suffix.
	 */
	public static CFVJVAction CreateLnfEclipse3x() {
		CFVJVAction rAction = CreateOnAction(2034);
		rAction.SetName(CString.LoadString("IDS_LNF_ECLIPSE3X_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE3X_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Eclipse3x.png"));
		return rAction;
	}

	public static CFVJVAction CreateLnfEclipse() {
		CFVJVAction rAction = CreateOnAction(2035);
		rAction.SetName(CString.LoadString("IDS_LNF_ECLIPSE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_ECLIPSE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Eclipse.png"));
		return rAction;
	}

	/**
	 * 2040 is built with the constructor like the menu headers, yet it carries the shared
	 * IDS_LNF_DESC status and an icon. The entries 2041 and 2042 follow it in the switch.
	 */
	public static CFVJVAction CreateLnfWindows() {
		CFVJVAction rAction = new CFVJVAction(2040);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Windows.png"));
		return rAction;
	}

	/**
	 * ID 2041, created through CreateOnAction like the other selectable entries.
	 */
	public static CFVJVAction CreateLnfWindowsDefault() {
		CFVJVAction rAction = CreateOnAction(2041);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_DEFAULT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Windows_Default.png"));
		return rAction;
	}

	/**
	 * ID 2042. Its icon file is Style_Windows_VSNet.png, which differs in case from the VSNET in
	 * the key and method name; the file name is what GetJARImage receives.
	 */
	public static CFVJVAction CreateLnfWindowsVSNET() {
		CFVJVAction rAction = CreateOnAction(2042);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_VSNET_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Windows_VSNet.png"));
		return rAction;
	}

	/**
	 * 2043 is constructor-built like 2040. The five entries 2044 to 2048 follow it and use
	 * Style_Office2003_* icons.
	 */
	public static CFVJVAction CreateLnfWindowsOffice() {
		CFVJVAction rAction = new CFVJVAction(2043);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office.png"));
		return rAction;
	}

	/**
	 * IDs 2044 to 2048 share one shape in which only the ID, name key and icon file change. Adding
	 * another colour therefore takes a new ID, a new case in CreateAction and a new method.
	 */
	public static CFVJVAction CreateLnfWindowsOfficeDefault() {
		CFVJVAction rAction = CreateOnAction(2044);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_DEFAULT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office2003_Default.png"));
		return rAction;
	}

	/**
	 * ID 2045, gray colour entry.
	 */
	public static CFVJVAction CreateLnfWindowsOfficeGray() {
		CFVJVAction rAction = CreateOnAction(2045);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_GRAY_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office2003_Gray.png"));
		return rAction;
	}

	/**
	 * ID 2046, homestead colour entry.
	 */
	public static CFVJVAction CreateLnfWindowsOfficeHomestead() {
		CFVJVAction rAction = CreateOnAction(2046);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_HOMESTEAD_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office2003_Homestead.png"));
		return rAction;
	}

	/**
	 * ID 2047, metallic colour entry.
	 */
	public static CFVJVAction CreateLnfWindowsOfficeMetallic() {
		CFVJVAction rAction = CreateOnAction(2047);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_METALLIC_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office2003_Metallic.png"));
		return rAction;
	}

	/**
	 * ID 2048, the last of the Office colour entries.
	 */
	public static CFVJVAction CreateLnfWindowsOfficeBlue() {
		CFVJVAction rAction = CreateOnAction(2048);
		rAction.SetName(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_WINDOWS_OFFICE_BLUE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Office2003_Blue.png"));
		return rAction;
	}

	/**
	 * ID 2060 is the only entry between 2048 and 2070 in the switch.
	 */
	public static CFVJVAction CreateLnfXerto() {
		CFVJVAction rAction = CreateOnAction(2060);
		rAction.SetName(CString.LoadString("IDS_LNF_XERTO_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_XERTO_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Xerto.png"));
		return rAction;
	}

	/**
	 * Unlike the other style entries, its key has no _MENU suffix. The same key is read for both
	 * name and tooltip, and the ID is 2070.
	 */
	public static CFVJVAction CreateLnfNixGTKPlus() {
		CFVJVAction rAction = CreateOnAction(2070);
		rAction.SetName(CString.LoadString("IDS_LNF_NIX_GTK_PLUS", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_NIX_GTK_PLUS"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_GTK.png"));
		return rAction;
	}

	/**
	 * ID 2080, same form as the GTK entry: a key without the _MENU suffix, read for both name and
	 * tooltip.
	 */
	public static CFVJVAction CreateLnfMacAqua() {
		CFVJVAction rAction = CreateOnAction(2080);
		rAction.SetName(CString.LoadString("IDS_LNF_MAC_AQUA", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LNF_MAC_AQUA"));
		rAction.SetLongDesc(CString.LoadString("IDS_LNF_DESC"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Style_Aqua.png"));
		return rAction;
	}

	/**
	 * Toolbars header 2090, constructor-built, with an icon and a tooltip that repeats the name
	 * key.
	 */
	public static CFVJVAction CreateToolbars() {
		CFVJVAction rAction = new CFVJVAction(2090);
		rAction.SetName(CString.LoadString("IDS_TOOLBARS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TOOLBARS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Toolbars.png"));
		return rAction;
	}

	/**
	 * The action is created unselected. Any check mark a menu or button draws from this flag
	 * starts cleared until other code sets it.
	 */
	public static CFVJVAction CreateShowToolbarMain() {
		CFVJVAction rAction = CreateOnAction(2091);
		rAction.SetName(CString.LoadString("IDS_TOOLBARS_MAIN_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TOOLBARS_MAIN_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_MAIN_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Tbar_Main.png"));
		rAction.SetSelected(false);
		return rAction;
	}

	/**
	 * Panes header 2097, constructor-built, with an icon.
	 */
	public static CFVJVAction CreatePanes() {
		CFVJVAction rAction = new CFVJVAction(2097);
		rAction.SetName(CString.LoadString("IDS_PANES_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_PANES_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_PANES_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Panes.png"));
		return rAction;
	}

	/**
	 * ID 2100 reads IDS_VIEWS_BTN, a button key rather than a _MENU key, for name and tooltip.
	 * CreateViewsVisible reads the same key.
	 */
	public static CFVJVAction CreateViews() {
		CFVJVAction rAction = CreateOnAction(2100);
		rAction.SetName(CString.LoadString("IDS_VIEWS_BTN", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEWS_BTN"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEWS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("View.png"));
		return rAction;
	}

	/**
	 * IDs 2101 to 2105 are the view modes. None sets an accelerator or a selected state at
	 * creation; among the view actions, only CreateViewDetailsVisible starts selected.
	 */
	public static CFVJVAction CreateViewLargeIcons() {
		CFVJVAction rAction = CreateOnAction(2101);
		rAction.SetName(CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_LARGE_ICONS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewLargeIcons.png"));
		return rAction;
	}

	/**
	 * ID 2102, small-icons mode.
	 */
	public static CFVJVAction CreateViewSmallIcons() {
		CFVJVAction rAction = CreateOnAction(2102);
		rAction.SetName(CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_SMALL_ICONS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewSmallIcons.png"));
		return rAction;
	}

	/**
	 * ID 2103, list mode.
	 */
	public static CFVJVAction CreateViewList() {
		CFVJVAction rAction = CreateOnAction(2103);
		rAction.SetName(CString.LoadString("IDS_VIEW_LIST_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_LIST_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_LIST_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewList.png"));
		return rAction;
	}

	/**
	 * ID 2104. The details command itself starts with no selected state set, unlike its Visible
	 * partner 2204.
	 */
	public static CFVJVAction CreateViewDetails() {
		CFVJVAction rAction = CreateOnAction(2104);
		rAction.SetName(CString.LoadString("IDS_VIEW_DETAILS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_DETAILS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_DETAILS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewDetails.png"));
		return rAction;
	}

	/**
	 * ID 2105. The size choices under it come from CreateViewThumb rather than from separate
	 * methods.
	 */
	public static CFVJVAction CreateViewThumbs() {
		CFVJVAction rAction = CreateOnAction(2105);
		rAction.SetName(CString.LoadString("IDS_VIEW_THUMBS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_VIEW_THUMBS_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_THUMBS_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewThumbs.png"));
		return rAction;
	}

	/**
	 * 2111 is built with the constructor like the other headers, with an icon and a tooltip taken
	 * from the name key.
	 */
	public static CFVJVAction CreateGoto() {
		CFVJVAction rAction = new CFVJVAction(2111);
		rAction.SetName(CString.LoadString("IDS_GOTO_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_GOTO_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_GOTO_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderGoTo.png"));
		return rAction;
	}

	/**
	 * ID 2112. FolderBack.png is shared with CreateNavHistory, CreateBackVisible and
	 * CreateNavHistoryVisible.
	 */
	public static CFVJVAction CreateBack() {
		CFVJVAction rAction = CreateOnAction(2112);
		rAction.SetName(CString.LoadString("IDS_BACK_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_BACK_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_BACK_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderBack.png"));
		return rAction;
	}

	/**
	 * ID 2113. Neither back nor forward sets an accelerator here.
	 */
	public static CFVJVAction CreateForward() {
		CFVJVAction rAction = CreateOnAction(2113);
		rAction.SetName(CString.LoadString("IDS_FORWARD_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FORWARD_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FORWARD_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderForward.png"));
		return rAction;
	}

	/**
	 * ID 2230, created through CreateOnAction. Its name key doubles as the tooltip, and it borrows
	 * the back icon.
	 */
	public static CFVJVAction CreateNavHistory() {
		CFVJVAction rAction = CreateOnAction(2230);
		rAction.SetName(CString.LoadString("IDS_NAV_HISTORY_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_NAV_HISTORY_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_NAV_HISTORY_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderBack.png"));
		return rAction;
	}

	/**
	 * The tooltip reads IDS_UP_DIR_BTN while the name reads IDS_UP_DIR_MENU, so the two texts can
	 * differ.
	 */
	public static CFVJVAction CreateUpDir() {
		CFVJVAction rAction = CreateOnAction(2114);
		rAction.SetName(CString.LoadString("IDS_UP_DIR_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_UP_DIR_BTN"));
		rAction.SetLongDesc(CString.LoadString("IDS_UP_DIR_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderUpDir.png"));
		return rAction;
	}

	/**
	 * F5 with no modifier. Refresh.png is also used by the available-dir-size action 2240.
	 */
	public static CFVJVAction CreateRefresh() {
		CFVJVAction rAction = CreateOnAction(2115);
		rAction.SetName(CString.LoadString("IDS_REFRESH_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REFRESH_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REFRESH_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F5);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Refresh.png"));
		return rAction;
	}

	/**
	 * Help header 2140: a name, a tooltip from the same key and a status text, with no icon.
	 */
	public static CFVJVAction CreateHelp() {
		CFVJVAction rAction = new CFVJVAction(2140);
		rAction.SetName(CString.LoadString("IDS_HELP_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_STATUS"));
		return rAction;
	}

	/**
	 * F1. The tooltip comes from its own _TIP key.
	 */
	public static CFVJVAction CreateHelpTopics() {
		CFVJVAction rAction = CreateOnAction(2141);
		rAction.SetName(CString.LoadString("IDS_HELP_TOPICS_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_TOPICS_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_TOPICS_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F1);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpTopics.png"));
		return rAction;
	}

	/**
	 * ID 2142, with no accelerator.
	 */
	public static CFVJVAction CreateHelpOverview() {
		CFVJVAction rAction = CreateOnAction(2142);
		rAction.SetName(CString.LoadString("IDS_HELP_OVERVIEW_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_OVERVIEW_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_OVERVIEW_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpOverview.png"));
		return rAction;
	}

	/**
	 * ID 2143. Its keys use the HELP_SUPPORT prefix although the method is named CreateSupport.
	 */
	public static CFVJVAction CreateSupport() {
		CFVJVAction rAction = CreateOnAction(2143);
		rAction.SetName(CString.LoadString("IDS_HELP_SUPPORT_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_HELP_SUPPORT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_HELP_SUPPORT_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TechSupport.png"));
		return rAction;
	}

	/**
	 * ID 2144 with F12. The loaded name is treated as a format pattern.
	 */
	public static CFVJVAction CreateAbout() {
		CFVJVAction rAction = CreateOnAction(2144);
		String sName = CString.LoadString("IDS_ABOUT_MENU", false);
		// String.format fills a %s in the pattern with the fixed product text. For example, a
		// pattern of the form "About %s" becomes "About " followed by that text. A pattern without
		// a specifier comes back unchanged, because String.format ignores extra arguments. The
		// pattern must not be null, or String.format throws NullPointerException.
		sName = String.format(sName,"FTP Voyager JV");
		rAction.SetName(sName);
		rAction.SetShortDesc(CString.LoadString("IDS_ABOUT_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_ABOUT_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F12);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("About.png"));
		return rAction;
	}

	/**
	 * ID 2150 is text only: no icon, no accelerator.
	 */
	public static CFVJVAction CreateCustomize() {
		CFVJVAction rAction = CreateOnAction(2150);
		rAction.SetName(CString.LoadString("IDS_CUSTOMIZE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CUSTOMIZE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CUSTOMIZE_STATUS"));
		return rAction;
	}

	/**
	 * ID 2160 starts unselected, as CreateShowToolbarMain does; its Visible partner 2220 leaves
	 * the flag unset.
	 */
	public static CFVJVAction CreateTransferStopAtNextFile() {
		CFVJVAction rAction = CreateOnAction(2160);
		rAction.SetName(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferStopped.png"));
		rAction.SetSelected(false);
		return rAction;
	}

	/**
	 * ID 2161. As with 2160, the tooltip reuses the _MENU key.
	 */
	public static CFVJVAction CreateTransferSkipFile() {
		CFVJVAction rAction = CreateOnAction(2161);
		rAction.SetName(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_SKIP_FILE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferSkipped.png"));
		return rAction;
	}

	/**
	 * From here to 2167, the transfer commands take their tooltips from separate _TIP keys instead
	 * of reusing the name key.
	 */
	public static CFVJVAction CreateTransferPause() {
		CFVJVAction rAction = CreateOnAction(2162);
		rAction.SetName(CString.LoadString("IDS_TRANSFER_PAUSE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_TRANSFER_PAUSE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_PAUSE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferPaused.png"));
		return rAction;
	}

	/**
	 * The keys here drop the TRANSFER_ prefix (IDS_RESUME_*), as do cancel and the three remove
	 * actions that follow.
	 */
	public static CFVJVAction CreateTransferResume() {
		CFVJVAction rAction = CreateOnAction(2163);
		rAction.SetName(CString.LoadString("IDS_RESUME_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RESUME_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_RESUME_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferResume.png"));
		return rAction;
	}

	/**
	 * ID 2164, keys under IDS_CANCEL_*.
	 */
	public static CFVJVAction CreateTransferCancel() {
		CFVJVAction rAction = CreateOnAction(2164);
		rAction.SetName(CString.LoadString("IDS_CANCEL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_CANCEL_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_CANCEL_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferCancelled.png"));
		return rAction;
	}

	/**
	 * ID 2165. Its icon is TransferDelete.png, not the Delete.png used by the file delete command.
	 */
	public static CFVJVAction CreateTransferRemove() {
		CFVJVAction rAction = CreateOnAction(2165);
		rAction.SetName(CString.LoadString("IDS_REMOVE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferDelete.png"));
		return rAction;
	}

	/**
	 * ID 2166, keys under IDS_REMOVE_ALL_COMPLETED_*.
	 */
	public static CFVJVAction CreateTransferRemoveAllCompleted() {
		CFVJVAction rAction = CreateOnAction(2166);
		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_COMPLETED_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferRemoveAllDone.png"));
		return rAction;
	}

	/**
	 * ID 2167, the last transfer command; its Visible partner is 2227.
	 */
	public static CFVJVAction CreateTransferRemoveAllCancelled() {
		CFVJVAction rAction = CreateOnAction(2167);
		rAction.SetName(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_TIP"));
		rAction.SetLongDesc(CString.LoadString("IDS_REMOVE_ALL_CANCELLED_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferRemoveAllCancelled.png"));
		return rAction;
	}

	/**
	 * Builds a Visible variant's status text. It loads the show/hide status pattern and
	 * substitutes the name, passed through CString.RemoveMnemonic first, as the pattern's one
	 * argument. With a pattern of the form "Show or hide %s", the result is that text with %s
	 * replaced by whatever RemoveMnemonic returns for the name.
	 */
	public static String FormatVisibleStatus(String sName) {
		String sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_STATUS");
		// The check keeps a null pattern from reaching String.format, which would throw. In that
		// case null is returned and becomes the status text.
		if (sRet != null) {
			sRet = String.format(sRet, CString.RemoveMnemonic(sName));
		}
		return sRet;
	}
	
	/**
	 * Same steps as FormatVisibleStatus but with the tooltip pattern key. Each Visible builder
	 * calls both helpers, so one action costs two pattern lookups besides the name lookup.
	 */
	public static String FormatVisibleTip(String sName) {
		String sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_TIP");
		if (sRet != null) {
			sRet = String.format(sRet, CString.RemoveMnemonic(sName));
		}
		return sRet;
	}
	
	/**
	 * ID 2170 precedes the Visible block in the switch but is an ordinary command, built from
	 * plain keys with an icon.
	 */
	public static CFVJVAction CreateResetToolbar() {
		CFVJVAction rAction = CreateOnAction(2170);
		rAction.SetName(CString.LoadString("IDS_RESET_TOOLBAR_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_RESET_TOOLBAR_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_RESET_TOOLBAR_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ResetToolbar.png"));
		return rAction;
	}

	/**
	 * Visible variant of 2001. The name key is read once with the false flag, and that one string
	 * feeds the name and both helpers. No Visible variant in this class sets an accelerator, so F6
	 * is bound here only through CreateNewLocalBrowser.
	 */
	public static CFVJVAction CreateNewLocalBrowserVisible() {
		CFVJVAction rAction = CreateOnAction(2171);
		String sName = CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Computer.png"));
		return rAction;
	}

	/**
	 * Partner of 2002. It keeps ComputerRemote.png but not F7.
	 */
	public static CFVJVAction CreateNewRemoteBrowserVisible() {
		CFVJVAction rAction = CreateOnAction(2172);
		String sName = CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ComputerRemote.png"));
		return rAction;
	}

	/**
	 * Partner of 2010. It keeps Stop.png but not Ctrl+F9.
	 */
	public static CFVJVAction CreateStopVisible() {
		CFVJVAction rAction = CreateOnAction(2173);
		String sName = CString.LoadString("IDS_STOP_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Stop.png"));
		return rAction;
	}

	/**
	 * Partner of 2012, reusing IDS_SAVE_LOGIN_MENU for its name.
	 */
	public static CFVJVAction CreateSaveLoginVisible() {
		CFVJVAction rAction = CreateOnAction(2174);
		String sName = CString.LoadString("IDS_SAVE_LOGIN_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("SaveLogin.png"));
		return rAction;
	}

	/**
	 * Partner of 2013, reusing the change-password name key and Keys.png.
	 */
	public static CFVJVAction CreateChangePwordVisible() {
		CFVJVAction rAction = CreateOnAction(2175);
		String sName = CString.LoadString("IDS_CHANGE_PASSWORD_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Keys.png"));
		return rAction;
	}

	/**
	 * Partner of 2014; like exit itself, it has no accelerator.
	 */
	public static CFVJVAction CreateExitVisible() {
		CFVJVAction rAction = CreateOnAction(2176);
		String sName = CString.LoadString("IDS_EXIT_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Exit.png"));
		return rAction;
	}

	/**
	 * Partner of 2021. It reads IDS_SELECT_ALL_MENU with the false flag, the same call that names
	 * the command itself.
	 */
	public static CFVJVAction CreateSelectAllVisible() {
		CFVJVAction rAction = CreateOnAction(2177);
		String sName = CString.LoadString("IDS_SELECT_ALL_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsSelectAll16.png"));
		return rAction;
	}

	/**
	 * Partner of 2022.
	 */
	public static CFVJVAction CreateInvertSelectionVisible() {
		CFVJVAction rAction = CreateOnAction(2178);
		String sName = CString.LoadString("IDS_INVERT_SELECTION_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("RowsInvertSelection16.png"));
		return rAction;
	}

	/**
	 * Partner of 2011, even though its own ID, 2179, is written among the 2177 to 2180 block.
	 */
	public static CFVJVAction CreateSyncFoldersVisible() {
		CFVJVAction rAction = CreateOnAction(2179);
		String sName = CString.LoadString("IDS_SYNC_FOLDERS_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderSync16.png"));
		return rAction;
	}

	/**
	 * Reads IDS_PREFERENCES_BTN, not the _MENU key used by CreatePreferences, so its label can
	 * differ from the menu entry. The help, support and about Visible variants below also read
	 * _BTN keys.
	 */
	public static CFVJVAction CreatePreferencesVisible() {
		CFVJVAction rAction = CreateOnAction(2180);
		String sName = CString.LoadString("IDS_PREFERENCES_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Preferences.png"));
		return rAction;
	}

	/**
	 * Partner of 2141, named from IDS_HELP_TOPICS_BTN and without F1.
	 */
	public static CFVJVAction CreateHelpTopicsVisible() {
		CFVJVAction rAction = CreateOnAction(2181);
		String sName = CString.LoadString("IDS_HELP_TOPICS_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpTopics.png"));
		return rAction;
	}

	/**
	 * Partner of 2142, named from IDS_HELP_OVERVIEW_BTN.
	 */
	public static CFVJVAction CreateHelpOverviewVisible() {
		CFVJVAction rAction = CreateOnAction(2182);
		String sName = CString.LoadString("IDS_HELP_OVERVIEW_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("HelpOverview.png"));
		return rAction;
	}

	/**
	 * Partner of 2143, named from IDS_HELP_SUPPORT_BTN.
	 */
	public static CFVJVAction CreateSupportVisible() {
		CFVJVAction rAction = CreateOnAction(2183);
		String sName = CString.LoadString("IDS_HELP_SUPPORT_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TechSupport.png"));
		return rAction;
	}

	/**
	 * No String.format is applied to this name. It comes from IDS_ABOUT_BTN, a different key from
	 * the IDS_ABOUT_MENU pattern that CreateAbout formats, and it has no F12 shortcut.
	 */
	public static CFVJVAction CreateAboutVisible() {
		CFVJVAction rAction = CreateOnAction(2184);
		String sName = CString.LoadString("IDS_ABOUT_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("About.png"));
		return rAction;
	}

	/**
	 * IDs 2193 to 2199 pair in order with 2003 to 2009: new folder, open, delete, rename,
	 * properties, upload, download.
	 */
	public static CFVJVAction CreateNewFolderVisible() {
		CFVJVAction rAction = CreateOnAction(2193);
		String sName = CString.LoadString("IDS_NEW_FOLDER_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderNew.png"));
		return rAction;
	}

	/**
	 * Partner of 2004, without Ctrl+O.
	 */
	public static CFVJVAction CreateOpenVisible() {
		CFVJVAction rAction = CreateOnAction(2194);
		String sName = CString.LoadString("IDS_OPEN_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderOpened.png"));
		return rAction;
	}

	/**
	 * Partner of 2005; the Delete key binding is not copied.
	 */
	public static CFVJVAction CreateDeleteVisible() {
		CFVJVAction rAction = CreateOnAction(2195);
		String sName = CString.LoadString("IDS_DELETE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png"));
		return rAction;
	}

	/**
	 * Partner of 2006, without F2.
	 */
	public static CFVJVAction CreateRenameVisible() {
		CFVJVAction rAction = CreateOnAction(2196);
		String sName = CString.LoadString("IDS_RENAME_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileRename.png"));
		return rAction;
	}

	/**
	 * Partner of 2007, without Alt+Enter.
	 */
	public static CFVJVAction CreatePropertiesVisible() {
		CFVJVAction rAction = CreateOnAction(2197);
		String sName = CString.LoadString("IDS_PROPERTIES_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileProperties.png"));
		return rAction;
	}

	/**
	 * Partner of 2008.
	 */
	public static CFVJVAction CreateUploadVisible() {
		CFVJVAction rAction = CreateOnAction(2198);
		String sName = CString.LoadString("IDS_UPLOAD_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileUpload.png"));
		return rAction;
	}

	/**
	 * Partner of 2009, the last in the 2193 to 2199 run.
	 */
	public static CFVJVAction CreateDownloadVisible() {
		CFVJVAction rAction = CreateOnAction(2199);
		String sName = CString.LoadString("IDS_DOWNLOAD_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FileDownload.png"));
		return rAction;
	}

	/**
	 * IDs 2200 to 2205 pair with 2100 to 2105, and 2206 to 2209 pair with back, forward, up and
	 * refresh. 2200 reads IDS_VIEWS_BTN, the same key CreateViews reads.
	 */
	public static CFVJVAction CreateViewsVisible() {
		CFVJVAction rAction = CreateOnAction(2200);
		String sName = CString.LoadString("IDS_VIEWS_BTN", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("View.png"));
		return rAction;
	}

	/**
	 * Partner of 2101.
	 */
	public static CFVJVAction CreateViewLargeIconsVisible() {
		CFVJVAction rAction = CreateOnAction(2201);
		String sName = CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewLargeIcons.png"));
		return rAction;
	}

	/**
	 * Partner of 2102.
	 */
	public static CFVJVAction CreateViewSmallIconsVisible() {
		CFVJVAction rAction = CreateOnAction(2202);
		String sName = CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewSmallIcons.png"));
		return rAction;
	}

	/**
	 * Partner of 2103.
	 */
	public static CFVJVAction CreateViewListVisible() {
		CFVJVAction rAction = CreateOnAction(2203);
		String sName = CString.LoadString("IDS_VIEW_LIST_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewList.png"));
		return rAction;
	}

	public static CFVJVAction CreateViewDetailsVisible() {
		CFVJVAction rAction = CreateOnAction(2204);
		String sName = CString.LoadString("IDS_VIEW_DETAILS_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		// The only view Visible variant created with its selected flag set to true; the others
		// leave it untouched.
		rAction.SetSelected(true);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewDetails.png"));
		return rAction;
	}

	/**
	 * Partner of 2105. The size entries 2106 to 2110 have no Visible partners.
	 */
	public static CFVJVAction CreateViewThumbsVisible() {
		CFVJVAction rAction = CreateOnAction(2205);
		String sName = CString.LoadString("IDS_VIEW_THUMBS_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("ViewThumbs.png"));
		return rAction;
	}

	/**
	 * Partner of 2112, sharing FolderBack.png.
	 */
	public static CFVJVAction CreateBackVisible() {
		CFVJVAction rAction = CreateOnAction(2206);
		String sName = CString.LoadString("IDS_BACK_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderBack.png"));
		return rAction;
	}

	/**
	 * Partner of 2113.
	 */
	public static CFVJVAction CreateForwardVisible() {
		CFVJVAction rAction = CreateOnAction(2207);
		String sName = CString.LoadString("IDS_FORWARD_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderForward.png"));
		return rAction;
	}

	/**
	 * ID 2231 is written here beside back and forward, though in CreateAction it follows 2230 near
	 * the end. Its icon is also FolderBack.png.
	 */
	public static CFVJVAction CreateNavHistoryVisible() {
		CFVJVAction rAction = CreateOnAction(2231);
		String sName = CString.LoadString("IDS_NAV_HISTORY_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderBack.png"));
		return rAction;
	}

	/**
	 * Uses the _MENU key for name and helpers, not the _BTN key that CreateUpDir uses for its
	 * tooltip.
	 */
	public static CFVJVAction CreateUpDirVisible() {
		CFVJVAction rAction = CreateOnAction(2208);
		String sName = CString.LoadString("IDS_UP_DIR_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderUpDir.png"));
		return rAction;
	}

	/**
	 * Partner of 2115, without F5.
	 */
	public static CFVJVAction CreateRefreshVisible() {
		CFVJVAction rAction = CreateOnAction(2209);
		String sName = CString.LoadString("IDS_REFRESH_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Refresh.png"));
		return rAction;
	}

	/**
	 * IDs 2220 to 2227 pair with 2160 to 2167 in order. This one does not set the selected flag
	 * that CreateTransferStopAtNextFile clears.
	 */
	public static CFVJVAction CreateTransferStopAtNextFileVisible() {
		CFVJVAction rAction = CreateOnAction(2220);
		String sName = CString.LoadString("IDS_TRANSFER_STOP_AT_NEXT_FILE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferStopped.png"));
		return rAction;
	}

	/**
	 * Partner of 2161.
	 */
	public static CFVJVAction CreateTransferSkipFileVisible() {
		CFVJVAction rAction = CreateOnAction(2221);
		String sName = CString.LoadString("IDS_TRANSFER_SKIP_FILE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferSkipped.png"));
		return rAction;
	}

	/**
	 * Partner of 2162. It reads IDS_TRANSFER_PAUSE_MENU, as the command does for its name.
	 */
	public static CFVJVAction CreateTransferPauseVisible() {
		CFVJVAction rAction = CreateOnAction(2222);
		String sName = CString.LoadString("IDS_TRANSFER_PAUSE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferPaused.png"));
		return rAction;
	}

	/**
	 * Partner of 2163, reading the IDS_RESUME_MENU key without the TRANSFER_ prefix.
	 */
	public static CFVJVAction CreateTransferResumeVisible() {
		CFVJVAction rAction = CreateOnAction(2223);
		String sName = CString.LoadString("IDS_RESUME_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferResume.png"));
		return rAction;
	}

	/**
	 * Partner of 2164.
	 */
	public static CFVJVAction CreateTransferCancelVisible() {
		CFVJVAction rAction = CreateOnAction(2224);
		String sName = CString.LoadString("IDS_CANCEL_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferCancelled.png"));
		return rAction;
	}

	/**
	 * Partner of 2165.
	 */
	public static CFVJVAction CreateTransferRemoveVisible() {
		CFVJVAction rAction = CreateOnAction(2225);
		String sName = CString.LoadString("IDS_REMOVE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferDelete.png"));
		return rAction;
	}

	/**
	 * Partner of 2166.
	 */
	public static CFVJVAction CreateTransferRemoveAllCompletedVisible() {
		CFVJVAction rAction = CreateOnAction(2226);
		String sName = CString.LoadString("IDS_REMOVE_ALL_COMPLETED_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferRemoveAllDone.png"));
		return rAction;
	}

	/**
	 * Partner of 2167, the last of the transfer Visible variants.
	 */
	public static CFVJVAction CreateTransferRemoveAllCancelledVisible() {
		CFVJVAction rAction = CreateOnAction(2227);
		String sName = CString.LoadString("IDS_REMOVE_ALL_CANCELLED_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("TransferRemoveAllCancelled.png"));
		return rAction;
	}
	
	/**
	 * Unlike the other headers, 2120 goes through CreateOnAction, which has the same effect. Only
	 * name and status text are set.
	 */
	public static CFVJVAction CreateWindows() {
		CFVJVAction rAction = CreateOnAction(2120);
		rAction.SetName(CString.LoadString("IDS_WINDOWS_MENU", false));
		rAction.SetLongDesc(CString.LoadString("IDS_WINDOWS_STATUS"));
		return rAction;
	}

	/**
	 * The window-frame commands 2121 to 2130 each read one key for both name and tooltip. The
	 * methods are written out of ID order (2122, 2126, 2123, 2124, 2125, 2121, 2127, ...), so find
	 * them by ID in CreateAction.
	 */
	public static CFVJVAction CreateFrameFloating() {
		CFVJVAction rAction = CreateOnAction(2122);
		rAction.SetName(CString.LoadString("IDS_FRAME_FLOATING_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_FLOATING_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_FLOATING_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_Floating.png"));
		return rAction;
	}

	/**
	 * ID 2126.
	 */
	public static CFVJVAction CreateFrameDockable() {
		CFVJVAction rAction = CreateOnAction(2126);
		rAction.SetName(CString.LoadString("IDS_FRAME_DOCKABLE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_DOCKABLE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_DOCKABLE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_Dockable.png"));
		return rAction;
	}

	/**
	 * ID 2123.
	 */
	public static CFVJVAction CreateFrameAutoHide() {
		CFVJVAction rAction = CreateOnAction(2123);
		rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_AutoHide.png"));
		return rAction;
	}

	/**
	 * ID 2124.
	 */
	public static CFVJVAction CreateFrameAutoHideHide() {
		CFVJVAction rAction = CreateOnAction(2124);
		rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_HIDE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_AutoHide_Hide.png"));
		return rAction;
	}

	/**
	 * ID 2125.
	 */
	public static CFVJVAction CreateFrameAutoHideShow() {
		CFVJVAction rAction = CreateOnAction(2125);
		rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_SHOW_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_AutoHide_Show.png"));
		return rAction;
	}

	/**
	 * ID 2121, with the generic Close.png icon.
	 */
	public static CFVJVAction CreateFrameClose() {
		CFVJVAction rAction = CreateOnAction(2121);
		rAction.SetName(CString.LoadString("IDS_FRAME_CLOSE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Close.png"));
		return rAction;
	}

	/**
	 * ID 2127.
	 */
	public static CFVJVAction CreateFrameAutoHideAll() {
		CFVJVAction rAction = CreateOnAction(2127);
		rAction.SetName(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_AUTO_HIDE_ALL_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_AutoHide_All.png"));
		return rAction;
	}

	/**
	 * ID 2128.
	 */
	public static CFVJVAction CreateFrameCloseAll() {
		CFVJVAction rAction = CreateOnAction(2128);
		rAction.SetName(CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_CLOSE_ALL_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Windows_CloseAllFrames.png"));
		return rAction;
	}

	/**
	 * ID 2129. This and the activate action set no icon, unlike the other frame commands.
	 */
	public static CFVJVAction CreateFrameResetLayout() {
		CFVJVAction rAction = CreateOnAction(2129);
		rAction.SetName(CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_RESET_LAYOUT_STATUS"));
		return rAction;
	}

	/**
	 * ID 2130, text only.
	 */
	public static CFVJVAction CreateFrameActivate() {
		CFVJVAction rAction = CreateOnAction(2130);
		rAction.SetName(CString.LoadString("IDS_FRAME_ACTIVATE_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_ACTIVATE_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_ACTIVATE_STATUS"));
		return rAction;
	}

	/**
	 * ID 2092. Despite the FRAME_ prefix in its keys, CreateAction reaches it from the toolbar
	 * block, between 2091 and 2093.
	 */
	public static CFVJVAction CreateShowCrumbBar() {
		CFVJVAction rAction = CreateOnAction(2092);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Tbar_Navigation.png"));
		return rAction;
	}

	/**
	 * ID 2093. Unlike CreateShowToolbarMain, it does not set the selected flag at creation.
	 */
	public static CFVJVAction CreateShowToolbar() {
		CFVJVAction rAction = CreateOnAction(2093);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Tbar_Toolbar.png"));
		return rAction;
	}

	/**
	 * Shift+F2, which shares the F2 key with CreateRename.
	 */
	public static CFVJVAction CreateShowTreePane() {
		CFVJVAction rAction = CreateOnAction(2098);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F2, KeyEvent.SHIFT_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FolderOpen16.png"));
		return rAction;
	}

	/**
	 * Shift+F4. No action in this class binds plain F4.
	 */
	public static CFVJVAction CreateShowPreviewPane() {
		CFVJVAction rAction = CreateOnAction(2099);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE"));
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F4, KeyEvent.SHIFT_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("FilmStrip16.png"));
		return rAction;
	}

	/**
	 * ID 2135, the last ID in the windows block.
	 */
	public static CFVJVAction CreateShowWindowsDlg() {
		CFVJVAction rAction = CreateOnAction(2135);
		rAction.SetName(CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_SHOW_WINDOWS_DLG_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("WindowsDlg.png"));
		return rAction;
	}

	/**
	 * Builds any thumbnail-size action from the ID it is given, and the action keeps that ID even
	 * when the default branch is taken. The status text is always IDS_VIEW_THUMBS_STATUS; name,
	 * tooltip and icon come from the switch. For example, 2108 gives "150x150" as name and tooltip
	 * with Thumbs_150.png. 2107 gives "100x100" with Thumbs_100.png through the default branch,
	 * yet stays distinct from 2106 because its ID differs.
	 */
	public static CFVJVAction CreateViewThumb(int nEventID) {
		CFVJVAction rAction = new CFVJVAction(nEventID);
		// These empty starting values never reach the action, because every branch, default
		// included, assigns all three variables.
		String sName = "";
		String sShortDesc = "";
		String sLongDesc = CString.LoadString("IDS_VIEW_THUMBS_STATUS");
		ImageIcon ico = null;
		switch (nEventID) {
		case 2106:
			sName = THUMB_SIZE_75x75;
			sShortDesc = THUMB_SIZE_75x75;
			ico = CMainFrame.GetJARImage("Thumbs_75.png");
			break;
		case 2108:
			sName = THUMB_SIZE_150x150;
			sShortDesc = THUMB_SIZE_150x150;
			ico = CMainFrame.GetJARImage("Thumbs_150.png");
			break;
		case 2109:
			sName = THUMB_SIZE_200x200;
			sShortDesc = THUMB_SIZE_200x200;
			ico = CMainFrame.GetJARImage("Thumbs_200.png");
			break;
		case 2110:
			sName = THUMB_SIZE_250x250;
			sShortDesc = THUMB_SIZE_250x250;
			ico = CMainFrame.GetJARImage("Thumbs_250.png");
			break;
		default:
			sName = THUMB_SIZE_100x100;
			sShortDesc = THUMB_SIZE_100x100;
			ico = CMainFrame.GetJARImage("Thumbs_100.png");
			break;
		}
		rAction.SetName(sName);
		rAction.SetShortDesc(sShortDesc);
		rAction.SetLongDesc(sLongDesc);
		rAction.SetSmallIcon(ico);
		return rAction;
	}
	
	/**
	 * Media-player commands run from 8000 to 8021, each written just before its Visible variant
	 * with the next odd ID.
	 */
	public static CFVJVAction CreateMediaPlayerPlay() {
		CFVJVAction rAction = CreateOnAction(8000);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAY", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAY"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAY_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlay.png"));
		return rAction;
	}
	/**
	 * Partner of 8000, reusing IDS_MEDIA_PLAYER_PLAY for its name.
	 */
	public static CFVJVAction CreateMediaPlayerPlayVisible() {
		CFVJVAction rAction = CreateOnAction(8001);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_PLAY", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlay.png"));
		return rAction;
	}

	/**
	 * ID 8002, with MediaPause.png.
	 */
	public static CFVJVAction CreateMediaPlayerPause() {
		CFVJVAction rAction = CreateOnAction(8002);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPause.png"));
		return rAction;
	}
	/**
	 * Partner of 8002.
	 */
	public static CFVJVAction CreateMediaPlayerPauseVisible() {
		CFVJVAction rAction = CreateOnAction(8003);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_PAUSE", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPause.png"));
		return rAction;
	}

	/**
	 * ID 8004, with MediaStop.png.
	 */
	public static CFVJVAction CreateMediaPlayerStop() {
		CFVJVAction rAction = CreateOnAction(8004);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_STOP", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_STOP"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_STOP_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaStop.png"));
		return rAction;
	}
	/**
	 * Partner of 8004.
	 */
	public static CFVJVAction CreateMediaPlayerStopVisible() {
		CFVJVAction rAction = CreateOnAction(8005);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_STOP", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaStop.png"));
		return rAction;
	}

	/**
	 * Seek reverse and its Visible variant set no icon; the same holds for seek forward, repeat
	 * and mute.
	 */
	public static CFVJVAction CreateMediaPlayerSeekReverse() {
		CFVJVAction rAction = CreateOnAction(8006);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE_STATUS"));
		return rAction;
	}
	/**
	 * Partner of 8006, text only.
	 */
	public static CFVJVAction CreateMediaPlayerSeekReverseVisible() {
		CFVJVAction rAction = CreateOnAction(8007);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		return rAction;
	}

	/**
	 * ID 8008, text only like seek reverse.
	 */
	public static CFVJVAction CreateMediaPlayerSeekForward() {
		CFVJVAction rAction = CreateOnAction(8008);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD_STATUS"));
		return rAction;
	}
	/**
	 * Partner of 8008.
	 */
	public static CFVJVAction CreateMediaPlayerSeekForwardVisible() {
		CFVJVAction rAction = CreateOnAction(8009);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		return rAction;
	}

	/**
	 * ID 8010, with MediaPrevious.png.
	 */
	public static CFVJVAction CreateMediaPlayerPreviousTrack() {
		CFVJVAction rAction = CreateOnAction(8010);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPrevious.png"));
		return rAction;
	}
	/**
	 * Partner of 8010.
	 */
	public static CFVJVAction CreateMediaPlayerPreviousTrackVisible() {
		CFVJVAction rAction = CreateOnAction(8011);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPrevious.png"));
		return rAction;
	}

	/**
	 * ID 8012, with MediaNext.png.
	 */
	public static CFVJVAction CreateMediaPlayerNextTrack() {
		CFVJVAction rAction = CreateOnAction(8012);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaNext.png"));
		return rAction;
	}
	/**
	 * Partner of 8012.
	 */
	public static CFVJVAction CreateMediaPlayerNextTrackVisible() {
		CFVJVAction rAction = CreateOnAction(8013);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaNext.png"));
		return rAction;
	}

	/**
	 * ID 8014. No icon is set and no selected state is given at creation.
	 */
	public static CFVJVAction CreateMediaPlayerRepeat() {
		CFVJVAction rAction = CreateOnAction(8014);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT_STATUS"));
		return rAction;
	}
	/**
	 * Partner of 8014.
	 */
	public static CFVJVAction CreateMediaPlayerRepeatVisible() {
		CFVJVAction rAction = CreateOnAction(8015);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_REPEAT", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		return rAction;
	}

	/**
	 * ID 8016, text only, with no selected state set.
	 */
	public static CFVJVAction CreateMediaPlayerMute() {
		CFVJVAction rAction = CreateOnAction(8016);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_MUTE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_MUTE"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_MUTE_STATUS"));
		return rAction;
	}
	/**
	 * Partner of 8016.
	 */
	public static CFVJVAction CreateMediaPlayerMuteVisible() {
		CFVJVAction rAction = CreateOnAction(8017);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_MUTE", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		return rAction;
	}
	
	/**
	 * ID 8018, with MediaPlaylist.png.
	 */
	public static CFVJVAction CreateMediaPlayerShowPlaylist() {
		CFVJVAction rAction = CreateOnAction(8018);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlaylist.png"));
		return rAction;
	}
	/**
	 * Partner of 8018.
	 */
	public static CFVJVAction CreateMediaPlayerShowPlaylistVisible() {
		CFVJVAction rAction = CreateOnAction(8019);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MediaPlaylist.png"));
		return rAction;
	}

	/**
	 * ID 8020, with Delete.png like the file delete command.
	 */
	public static CFVJVAction CreateMediaPlayerPlaylistRemove() {
		CFVJVAction rAction = CreateOnAction(8020);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE", false));
		rAction.SetShortDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE"));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png"));
		return rAction;
	}
	/**
	 * Partner of 8020, the last media pair.
	 */
	public static CFVJVAction CreateMediaPlayerPlaylistRemoveVisible() {
		CFVJVAction rAction = CreateOnAction(8021);
		String sName = CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("Delete.png"));
		return rAction;
	}
	
	/**
	 * ID 8100 mixes the two styles: the tooltip goes through FormatVisibleTip, while the status
	 * text is a plain key. No icon is set.
	 */
	public static CFVJVAction CreatePlayerAddToPlaylist() {
		CFVJVAction rAction = CreateOnAction(8100);
		String sName = CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST_STATUS"));
		return rAction;
	}
	
	/**
	 * The search actions 9501 to 9503 use the loaded name itself as the tooltip instead of a
	 * separate key.
	 */
	public static CFVJVAction CreateSearchSearch() {
		CFVJVAction rAction = CreateOnAction(9501);
		String sName = CString.LoadString("IDS_SEARCH_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(sName);
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("MagnifingGlass16.png"));
		return rAction;
	}

	/**
	 * ID 9502, with SearchStop.png.
	 */
	public static CFVJVAction CreateSearchCancel() {
		CFVJVAction rAction = CreateOnAction(9502);
		String sName = CString.LoadString("IDS_SEARCH_CANCEL_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(sName);
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_CANCEL_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("SearchStop.png"));
		return rAction;
	}

	/**
	 * ID 9503, with SearchPause.png.
	 */
	public static CFVJVAction CreateSearchPause() {
		CFVJVAction rAction = CreateOnAction(9503);
		String sName = CString.LoadString("IDS_SEARCH_PAUSE_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(sName);
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_PAUSE_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("SearchPause.png"));
		return rAction;
	}
	
	/**
	 * Ctrl+L. The name reads IDS_LOCK_NAV_MAIN_MENU while the tooltip reads IDS_LOCK_NAV_MENU,
	 * which is also the name key of the Visible variant 9626.
	 */
	public static CFVJVAction CreateLockNavInitSource() {
		CFVJVAction rAction = CreateOnAction(9625);
		rAction.SetName(CString.LoadString("IDS_LOCK_NAV_MAIN_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_LOCK_NAV_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LOCK_NAV_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CMainFrame.GetJARImage("LockNavUnlocked16.png"));
		return rAction;
	}
	
	/**
	 * Named from IDS_LOCK_NAV_MENU rather than the _MAIN_MENU key used by 9625. It shares the
	 * unlocked icon and has no Ctrl+L.
	 */
	public static CFVJVAction CreateLockNavInitSourceVisible() {
		CFVJVAction rAction = CreateOnAction(9626);
		String sName = CString.LoadString("IDS_LOCK_NAV_MENU", false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("LockNavUnlocked16.png"));
		return rAction;
	}
	
	/**
	 * ID 9630 shares the status key IDS_LOCK_NAV_STATUS with 9625 and shows LockNavLocked16.png
	 * where 9625 shows the unlocked icon. It has no accelerator.
	 */
	public static CFVJVAction CreateLockNavUnlock() {
		CFVJVAction rAction = CreateOnAction(9630);
		rAction.SetName(CString.LoadString("IDS_UNLOCK_NAV_MENU", false));
		rAction.SetShortDesc(CString.LoadString("IDS_UNLOCK_NAV_MENU"));
		rAction.SetLongDesc(CString.LoadString("IDS_LOCK_NAV_STATUS"));
		rAction.SetSmallIcon(CMainFrame.GetJARImage("LockNavLocked16.png"));
		return rAction;
	}
}
