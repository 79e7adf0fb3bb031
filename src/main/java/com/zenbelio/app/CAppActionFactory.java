/*
 * Builds and registers the application's menu and toolbar actions, each keyed by an integer event
 * id. LoadActionMap walks a fixed id list, gets each action from CreateAction and registers it
 * with AddAction under that same id. It then joins the look-and-feel ids into one selection group.
 * CreateAction routes every id it knows to a private builder and passes all other ids to the
 * superclass factory. Each builder obtains an action object for its id, sets its name and its
 * short and long descriptions from CString.LoadString, and where given an icon from
 * CRhinoApp.GetImage and a keyboard accelerator; the builders share no state beyond the thumbnail
 * size labels.
 */
package com.zenbelio.app;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CActionFactory;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/**
 * CreateAction here handles the application's own ids and ends in a call to the base
 * CActionFactory version, so any id not matched in its switch is still built, by the base factory.
 */
public class CAppActionFactory extends CActionFactory {

	/**
	 * These five labels are literals, not resource keys. CreateViewThumb sets one of them as both
	 * the name and the short description, so those two texts are never loaded through CString;
	 * only the long description of a thumbnail-size action is loaded.
	 */
	private static final String THUMB_SIZE_75x75 = "75x75";
	private static final String THUMB_SIZE_100x100 = "100x100";
	private static final String THUMB_SIZE_150x150 = "150x150";
	private static final String THUMB_SIZE_200x200 = "200x200";
	private static final String THUMB_SIZE_250x250 = "250x250";

	/**
	 * Actions are created and registered in array order. Ids with no case in CreateAction below,
	 * such as 3005, 2015 or 3100, reach super.CreateAction through the switch default. Every id
	 * that has a case in that switch also appears in this array, so a new builder needs its id
	 * added here too, or this loop never creates it.
	 */
	protected void LoadActionMap() {
		int[] anActions = {
				 3005, 12001, 12002, 12003, 12004, 12005, 12006, 12007, 12240, 12241, 12008, 12009, 12010
				,12012, 12203, 12011, 12013, 12014, 12015, 2015, 3100, 3101, 3102, 2024, 12023, 12025, 3200, 3201, 3202
				,3203, 3204, 3205, 3206, 3207, 3208, 3209, 3010, 3211, 3212, 3213, 3215, 3217, 3218, 3219, 3230, 3231
				,12091, 12092, 12093, 3233, 3234, 12098, 12099, 3243, 3244, 3245, 3246, 3247, 3248, 3249, 3250, 3251
				,3252, 3253, 12111, 12112, 12113, 12230, 12114, 12115, 3300, 3301, 3302, 3303, 3304, 3305, 3306, 3307
				,3308, 3309, 3310, 3311, 3312, 3400, 2141, 2142, 2143, 3403, 2144, 3501, 3500, 3502, 3503, 3504, 3506, 3505
				,3507, 3508, 3509, 3510, 3511, 3512, 3513, 3514, 3515, 3516, 3517, 12650, 3499, 12652, 12251, 12253
				,12252, 12300, 12301, 12302, 12303, 12304, 12204, 12205, 12206, 12207, 12208, 12209, 12210, 12211, 12212
				,12213, 12214, 12215
		};
		// CreateAction is an ordinary virtual call, so a subclass that overrides it changes what
		// this loop registers; whatever it returns is passed to AddAction with the id it was built
		// from.
		for ( int nIdx = 0; nIdx < anActions.length; nIdx++ ) {
			int nEventID = anActions[nIdx];
			AddAction( nEventID, CreateAction( nEventID ) );
		}
		// Look-and-feel actions form one selection group
		int[] anLnFGroup = {
				 3202, 3203, 3204, 3205, 3207, 3208, 3010, 3211, 3212, 3213, 3215, 3217, 3218, 3219
		};
		// The group is formed after the loop has run, so every id in anLnFGroup, 3010 included,
		// has already gone through CreateAction and AddAction. 3200, 3201, 3206 and 3209 are
		// registered above but are left out of this group.
		InitActionGroup( anLnFGroup );
	}
	/**
	 * Most ids match exactly one case and one builder. The builders take no arguments and
	 * hard-code their own id, so a case label and the id inside its builder must stay equal. Case
	 * order carries no meaning, because every case ends in break.
	 */
	protected CRhinoAction CreateAction( int nEventID ) {
		CRhinoAction rAction = null;
		switch ( nEventID ) {
			case 12001:
				rAction = CreateNewLocalBrowser();
				break;
			case 12002:
				rAction = CreateNewRemoteBrowser();
				break;
			case 12003:
				rAction = CreateNewFolder();
				break;
			case 12004:
				rAction = CreateOpen();
				break;
			case 12005:
				rAction = CreateDelete();
				break;
			case 12006:
				rAction = CreateRename();
				break;
			case 12007:
				rAction = CreateProperties();
				break;
			case 12240:
				rAction = CreateAvailableDirSize();
				break;
			case 12241:
				rAction = CreateCancelAvailableDirSize();
				break;
			case 12008:
				rAction = CreateUpload();
				break;
			case 12009:
				rAction = CreateDownload();
				break;
			case 12010:
				rAction = CreateStop();
				break;
			case 12203:
				rAction = CreateLockNavUnlock();
				break;
			case 12230:
				rAction = CreateNavHistory();
				break;
			case 12012:
				rAction = CreateLockNavInitSource();
				break;
			case 12013:
				rAction = CreateSaveLogin();
				break;
			case 12014:
				rAction = CreateChangePword();
				break;
			case 12015:
				rAction = CreateChangeEmail();
				break;
			case 12023:
				rAction = CreateFindInFiles();
				break;
			case 12011:
				rAction = CreateSyncFolders();
				break;
			case 12025:
				rAction = CreateEditBrowserTemplate();
				break;
			case 12111:
				rAction = CreateGoto();
				break;
			case 12114:
				rAction = CreateUpDir();
				break;
			case 12112:
				rAction = CreateBack();
				break;
			case 12113:
				rAction = CreateForward();
				break;
			case 12115:
				rAction = CreateRefresh();
				break;
			case 12091:
				rAction = CreateShowToolbarMain();
				break;
			case 12092:
				rAction = CreateShowCrumbBar();
				break;
			case 12093:
				rAction = CreateShowToolbar();
				break;
			case 12098:
				rAction = CreateShowTreePane();
				break;
			case 12099:
				rAction = CreateShowPreviewPane();
				break;
			case 3243:
				rAction = CreateViews();
				break;
			case 3244:
				rAction = CreateViewLargeIcons();
				break;
			case 3245:
				rAction = CreateViewSmallIcons();
				break;
			case 3246:
				rAction = CreateViewList();
				break;
			case 3247:
				rAction = CreateViewDetails();
				break;
			case 3248:
				rAction = CreateViewThumbs();
				break;
			case 3249:
			case 3250:
			case 3251:
			case 3252:
			case 3253:
				// The five thumbnail ids fall through to one builder that receives the id and
				// picks the size label and icon from it, so a new size needs both a case label
				// here and a branch inside CreateViewThumb.
				rAction = CreateViewThumb( nEventID );
				break;
			case 12300:
				rAction = CreateSpeedPaneShowLegend();
				break;
			case 12301:
				rAction = CreateSpeedPaneOptions();
				break;
			case 12302:
				rAction = CreateSpeedPanePause();
				break;
			case 12303:
				rAction = CreateSpeedPaneResume();
				break;
			case 12304:
				rAction = CreateSpeedPaneClearData();
				break;
			case 12204:
				rAction = CreateMediaPlayerPlay();
				break;
			case 12205:
				rAction = CreateMediaPlayerPause();
				break;
			case 12206:
				rAction = CreateMediaPlayerStop();
				break;
			case 12207:
				rAction = CreateMediaPlayerSeekReverse();
				break;
			case 12208:
				rAction = CreateMediaPlayerSeekForward();
				break;
			case 12209:
				rAction = CreateMediaPlayerPreviousTrack();
				break;
			case 12210:
				rAction = CreateMediaPlayerNextTrack();
				break;
			case 12211:
				rAction = CreateMediaPlayerRepeat();
				break;
			case 12212:
				rAction = CreateMediaPlayerMute();
				break;
			case 12213:
				rAction = CreateMediaPlayerShowPlaylist();
				break;
			case 12214:
				rAction = CreateMediaPlayerPlaylistRemove();
				break;
			case 12215:
				rAction = CreatePlayerAddToPlaylist();
				break;
			case 12251:
				rAction = CreateSearchSearch();
				break;
			case 12252:
				rAction = CreateSearchCancel();
				break;
			case 12253:
				rAction = CreateSearchPause();
				break;
			case 12652:
				rAction = CreateShowTransferOptionsPage();
				break;
			case 12650:
				rAction = CreateTransferWorkers();
				break;
			default:
				// Ids with no case here, including those in the look-and-feel group, are built by
				// the superclass, and its result is returned unchanged.
				rAction = super.CreateAction( nEventID );
				break;
		}
		return rAction;
	}
	/**
	 * Forms a pair with 12012: both use IDS_LOCK_NAV_STATUS as their long description, but this
	 * one shows the locked icon from the application image cache while 12012 shows the unlocked
	 * one. Unlike 12012 it sets no accelerator and does not call InitVisibleAction.
	 */
	private CRhinoAction CreateLockNavUnlock() {
		CRhinoAction rAction = CreateActionObj( 12203 );
		rAction.SetName(CString.LoadString("IDS_UNLOCK_NAV_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_UNLOCK_NAV_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_LOCK_NAV_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_LOCKED_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The same _MENU key is loaded twice: once with the false flag for the name and once with the
	 * one-argument overload for the short description. CreateNavHistory uses the same back icon.
	 */
	private CRhinoAction CreateBack() {
		CRhinoAction rAction = CreateActionObj(12112);
		rAction.SetName(CString.LoadString("IDS_BACK_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_BACK_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_BACK_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_BACK_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Mirrors CreateBack with the forward key and icon; neither sets an accelerator or calls
	 * InitVisibleAction.
	 */
	private CRhinoAction CreateForward() {
		CRhinoAction rAction = CreateActionObj(12113);
		rAction.SetName(CString.LoadString("IDS_FORWARD_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_FORWARD_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_FORWARD_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_FORWARD_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The short description comes from a separate _BTN key rather than from the menu key. Like
	 * every builder here that calls InitVisibleAction, it makes that call last, after the text and
	 * icon are set.
	 */
	private CRhinoAction CreateUpDir() {
		CRhinoAction rAction = CreateActionObj(12114);
		rAction.SetName(CString.LoadString("IDS_UP_DIR_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_UP_DIR_BTN") );
		rAction.SetLongDesc(CString.LoadString("IDS_UP_DIR_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_UPDIR_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Upload is Ctrl+U and download is Ctrl+D. Both pass CTRL_DOWN_MASK, the extended modifier
	 * mask, as the second argument.
	 */
	private CRhinoAction CreateUpload() {
		CRhinoAction rAction = CreateActionObj(12008);
		rAction.SetName(CString.LoadString("IDS_UPLOAD_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_UPLOAD_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_UPLOAD_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_UPLOAD_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateDownload() {
		CRhinoAction rAction = CreateActionObj(12009);
		rAction.SetName(CString.LoadString("IDS_DOWNLOAD_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_DOWNLOAD_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_DOWNLOAD_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_DOWNLOAD_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * New folder takes Ctrl+N.
	 */
	private CRhinoAction CreateNewFolder() {
		CRhinoAction rAction = CreateActionObj(12003);
		rAction.SetName(CString.LoadString("IDS_NEW_FOLDER_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_NEW_FOLDER_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_FOLDER_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_NEW_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * The one-argument SetAccelerator overload binds the bare Delete key with no modifier. The
	 * same delete icon also appears on 12241, 12304 and 12214.
	 */
	private CRhinoAction CreateDelete() {
		CRhinoAction rAction = CreateActionObj(12005);
		rAction.SetName(CString.LoadString("IDS_DELETE_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_DELETE_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_DELETE_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_DELETE);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Takes both its name and its tip from IDS_VIEWS_BTN and sets no accelerator. The individual
	 * view modes 3244–3253 are built separately below.
	 */
	private CRhinoAction CreateViews() {
		CRhinoAction rAction = CreateActionObj(3243);
		rAction.SetName(CString.LoadString("IDS_VIEWS_BTN", false));
		rAction.SetShortDesc( CString.LoadString("IDS_VIEWS_BTN") );
		rAction.SetLongDesc(CString.LoadString("IDS_VIEWS_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Stop is Ctrl+F5 while Refresh (12115) is plain F5, so the two bindings differ only by the
	 * Ctrl modifier.
	 */
	private CRhinoAction CreateStop() {
		CRhinoAction rAction = CreateActionObj(12010);
		rAction.SetName(CString.LoadString("IDS_STOP_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_STOP_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_STOP_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_STOP_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * The refresh icon is shared with CreateAvailableDirSize.
	 */
	private CRhinoAction CreateRefresh() {
		CRhinoAction rAction = CreateActionObj(12115);
		rAction.SetName(CString.LoadString("IDS_REFRESH_MENU", false));
		rAction.SetShortDesc(  CString.LoadString("IDS_REFRESH_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_REFRESH_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F5 );
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Ctrl+L. The name comes from IDS_LOCK_NAV_MAIN_MENU, but the short description comes from
	 * IDS_LOCK_NAV_MENU, a different key.
	 */
	private CRhinoAction CreateLockNavInitSource() {
		CRhinoAction rAction = CreateActionObj(12012);
		rAction.SetName(CString.LoadString("IDS_LOCK_NAV_MAIN_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_LOCK_NAV_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_LOCK_NAV_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_UNLOCKED_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * F6 is bound here and F7 in CreateNewRemoteBrowser, with no modifier in either case. Neither
	 * builder calls InitVisibleAction.
	 */
	private CRhinoAction CreateNewLocalBrowser() {
		CRhinoAction rAction = CreateActionObj(12001);
		rAction.SetName(CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_NEW_LOCAL_BROWSER_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_LOCAL_BROWSER_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F6);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Uses the remote computer icon, where CreateNewLocalBrowser uses the plain one.
	 */
	private CRhinoAction CreateNewRemoteBrowser() {
		CRhinoAction rAction = CreateActionObj(12002);
		rAction.SetName(CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_NEW_REMOTE_BROWSER_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_NEW_REMOTE_BROWSER_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F7);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Ctrl+O. Open, rename and properties set accelerators but, unlike upload or delete, do not
	 * call InitVisibleAction.
	 */
	private CRhinoAction CreateOpen() {
		CRhinoAction rAction = CreateActionObj(12004);
		rAction.SetName(CString.LoadString("IDS_OPEN_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_OPEN_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_OPEN_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPENED_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Plain F2 is bound here, while Shift+F2 belongs to 12098 (show tree pane).
	 */
	private CRhinoAction CreateRename() {
		CRhinoAction rAction = CreateActionObj(12006);
		rAction.SetName(CString.LoadString("IDS_RENAME_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_RENAME_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_RENAME_STATUS"));
		rAction.SetAccelerator(KeyEvent.VK_F2);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_RENAME_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Alt+Enter is set with ALT_DOWN_MASK, the only Alt binding in this factory.
	 */
	private CRhinoAction CreateProperties() {
		CRhinoAction rAction = CreateActionObj(12007);
		rAction.SetName(CString.LoadString("IDS_PROPERTIES_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_PROPERTIES_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_PROPERTIES_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_PROPERTIES_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * 12240 and 12241 form a start/cancel pair with no accelerators. The start action reuses the
	 * refresh icon and the cancel action reuses the delete icon.
	 */
	private CRhinoAction CreateAvailableDirSize() {
		CRhinoAction rAction = CreateActionObj(12240);
		rAction.SetName(CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_CALCULATE_AVAIL_DIR_SIZE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateCancelAvailableDirSize() {
		CRhinoAction rAction = CreateActionObj(12241);
		rAction.SetName(CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_CANCEL_AVAIL_DIR_SIZE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Three account actions share F10 and differ only in modifier: Ctrl+F10 here, plain F10 for
	 * 12014 and Shift+F10 for 12015. This one takes its icon from the application cache; the other
	 * two share IMG_KEYS_PNG.
	 */
	private CRhinoAction CreateSaveLogin() {
		CRhinoAction rAction = CreateActionObj(12013);
		rAction.SetName(CString.LoadString("IDS_SAVE_LOGIN_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SAVE_LOGIN_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SAVE_LOGIN_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SAVE_LOGIN_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateChangePword() {
		CRhinoAction rAction = CreateActionObj(12014);
		rAction.SetName(CString.LoadString("IDS_CHANGE_PASSWORD_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_CHANGE_PASSWORD_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_CHANGE_PASSWORD_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F10);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_KEYS_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateChangeEmail() {
		CRhinoAction rAction = CreateActionObj(12015);
		rAction.SetName(CString.LoadString("IDS_CHANGE_EMAIL_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_CHANGE_EMAIL_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_CHANGE_EMAIL_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F10, KeyEvent.SHIFT_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_KEYS_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Ctrl+F. The magnifying-glass icon is also used by the search action 12251.
	 */
	private CRhinoAction CreateFindInFiles() {
		CRhinoAction rAction = CreateActionObj(12023);
		rAction.SetName(CString.LoadString("IDS_FIND_IN_FILES_MENU", false));
		rAction.SetShortDesc(  CString.LoadString("IDS_FIND_IN_FILES_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_FIND_IN_FILES_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Ctrl+S, shown with the 16-pixel folder sync icon.
	 */
	private CRhinoAction CreateSyncFolders() {
		CRhinoAction rAction = CreateActionObj(12011);
		rAction.SetName(CString.LoadString("IDS_SYNC_FOLDERS_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SYNC_FOLDERS_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_SYNC_FOLDERS_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_16_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Sets text only: no icon, no accelerator and no InitVisibleAction call.
	 */
	private CRhinoAction CreateEditBrowserTemplate() {
		CRhinoAction rAction = CreateActionObj(12025);
		rAction.SetName(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_EDIT_BROWSER_TEMPLATE_STATUS"));
		return rAction;
	}
	
	/**
	 * Created with the CRhinoAction constructor directly, not through CreateActionObj, in the same
	 * way that CreateViewThumb creates its actions.
	 */
	private CRhinoAction CreateGoto() {
		CRhinoAction rAction = new CRhinoAction(12111);
		rAction.SetName(CString.LoadString("IDS_GOTO_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_GOTO_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_GOTO_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_GOTO_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Shares the back icon with 12112. The name and the short description come from the same _MENU
	 * key.
	 */
	private CRhinoAction CreateNavHistory() {
		CRhinoAction rAction = CreateActionObj(12230);
		rAction.SetName(CString.LoadString("IDS_NAV_HISTORY_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_NAV_HISTORY_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_NAV_HISTORY_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_BACK_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The name and the short description both come from the toolbar key IDS_NUM_OF_THREADS_TBAR,
	 * and the long description from IDS_NUM_OF_THREADS.
	 */
	private CRhinoAction CreateTransferWorkers() {
		CRhinoAction rAction = CreateActionObj(12650);
		rAction.SetName(CString.LoadString("IDS_NUM_OF_THREADS_TBAR", false));
		rAction.SetShortDesc( CString.LoadString("IDS_NUM_OF_THREADS_TBAR") );
		rAction.SetLongDesc(CString.LoadString("IDS_NUM_OF_THREADS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_TRANSFER_WORKERS_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The only builder here that sets a selection state; it starts deselected. The crumb bar,
	 * toolbar, tree pane and preview pane builders below leave the selection state unset.
	 */
	private CRhinoAction CreateShowToolbarMain() {
		CRhinoAction rAction = CreateActionObj(12091);
		rAction.SetName(CString.LoadString("IDS_TOOLBARS_MAIN_MENU", false));
		rAction.SetShortDesc(  CString.LoadString("IDS_TOOLBARS_MAIN_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_TOOLBARS_MAIN_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TBAR_MAIN_PNG.GetFileName()));
		rAction.SetSelected( false);
		return rAction;
	}
	private CRhinoAction CreateShowCrumbBar() {
		CRhinoAction rAction = CreateActionObj(12092);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR", false));
		rAction.SetShortDesc( CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR") );
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_CRUMB_BAR_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TBAR_NAVIGATION_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateShowToolbar() {
		CRhinoAction rAction = CreateActionObj(12093);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR", false));
		rAction.SetShortDesc( CString.LoadString("IDS_FRAME_SHOW_TOOLBAR") );
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TOOLBAR_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TBAR_TOOLBAR_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Shift+F2 is bound here and Shift+F4 in CreateShowPreviewPane; plain F2 remains with rename.
	 */
	private CRhinoAction CreateShowTreePane() {
		CRhinoAction rAction = CreateActionObj(12098);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE", false));
		rAction.SetShortDesc( CString.LoadString("IDS_FRAME_SHOW_TREE_PANE") );
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_TREE_PANE_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F2, KeyEvent.SHIFT_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPEN_16_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateShowPreviewPane() {
		CRhinoAction rAction = CreateActionObj(12099);
		rAction.SetName(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE", false));
		rAction.SetShortDesc( CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE") );
		rAction.SetLongDesc(CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE_STATUS"));
		rAction.SetAccelerator( KeyEvent.VK_F4, KeyEvent.SHIFT_DOWN_MASK);
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILM_STRIP_16_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The view-mode builders 3244–3248 share one shape: the _MENU key for the name and short
	 * description, the _STATUS key for the long description, an icon, and no accelerator or
	 * InitVisibleAction call.
	 */
	private CRhinoAction CreateViewLargeIcons() {
		CRhinoAction rAction = CreateActionObj(3244);
		rAction.SetName(CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU", false));
		rAction.SetShortDesc(  CString.LoadString("IDS_VIEW_LARGE_ICONS_MENU") );
		rAction.SetLongDesc( CString.LoadString("IDS_VIEW_LARGE_ICONS_STATUS") );
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_LARGE_ICONS_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateViewSmallIcons() {
		CRhinoAction rAction = CreateActionObj(3245);
		rAction.SetName(CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_VIEW_SMALL_ICONS_MENU") );
		rAction.SetLongDesc( CString.LoadString("IDS_VIEW_SMALL_ICONS_STATUS") );
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_SMALL_ICONS_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateViewList() {
		CRhinoAction rAction = CreateActionObj(3246);
		rAction.SetName( CString.LoadString("IDS_VIEW_LIST_MENU", false) );
		rAction.SetShortDesc( CString.LoadString("IDS_VIEW_LIST_MENU") );
		rAction.SetLongDesc( CString.LoadString("IDS_VIEW_LIST_STATUS") );
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_LIST_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateViewDetails() {
		CRhinoAction rAction = CreateActionObj(3247);
		rAction.SetName(CString.LoadString("IDS_VIEW_DETAILS_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_VIEW_DETAILS_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_DETAILS_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_DETAILS_PNG.GetFileName()));
		return rAction;
	}
	private CRhinoAction CreateViewThumbs() {
		CRhinoAction rAction = CreateActionObj(3248);
		rAction.SetName(CString.LoadString("IDS_VIEW_THUMBS_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_VIEW_THUMBS_MENU") );
		rAction.SetLongDesc(CString.LoadString("IDS_VIEW_THUMBS_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_VIEW_THUMBS_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The size label and icon depend on the id. For example, 3251 yields "150x150" with
	 * IMG_THUMBS_150_PNG, and 3253 yields "250x250". 3250 has no case of its own and takes the
	 * default branch, giving "100x100" with IMG_THUMBS_100_PNG; any other id would too, so the
	 * 100x100 action is really the fallback.
	 */
	private CRhinoAction CreateViewThumb( int nEventID ) {
		CRhinoAction rAction = new CRhinoAction( nEventID );
		// The long description is loaded once, before the switch, and is the same status text for
		// every size; CreateViewThumbs also uses it for 3248. The empty strings and the null icon
		// are only placeholders, because every branch, including the default, overwrites all
		// three.
		String sName = "", sShortDesc = "", sLongDesc = CString.LoadString("IDS_VIEW_THUMBS_STATUS");
		ImageIcon ico = null;
		switch ( nEventID ) {
			case 3249:
				sName = sShortDesc = THUMB_SIZE_75x75;
				ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_THUMBS_75_PNG.GetFileName());
				break;
			case 3251:
				sName = sShortDesc = THUMB_SIZE_150x150;
				ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_THUMBS_150_PNG.GetFileName());
				break;
			case 3252:
				sName = sShortDesc = THUMB_SIZE_200x200;
				ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_THUMBS_200_PNG.GetFileName());
				break;
			case 3253:
				sName = sShortDesc = THUMB_SIZE_250x250;
				ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_THUMBS_250_PNG.GetFileName());
				break;
			default:
				sName = sShortDesc = THUMB_SIZE_100x100;
				ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_THUMBS_100_PNG.GetFileName());
				break;
		}
		// The setters run after the switch, so they always receive values chosen by one branch,
		// never the initial placeholders.
		rAction.SetName( sName );
		rAction.SetShortDesc( sShortDesc );
		rAction.SetLongDesc( sLongDesc );
		rAction.SetSmallIcon(ico);
		return rAction;
	}
	
	/**
	 * The speed pane actions 12300–12304 all call InitVisibleAction. Their icons come from two
	 * caches: the legend and options icons from IAppConsts, and the pause, resume and clear icons
	 * from IRhinoConsts.
	 */
	private CRhinoAction CreateSpeedPaneShowLegend() {
		CRhinoAction rAction = CreateActionObj(12300);
		rAction.SetName(CString.LoadString("IDS_SPEED_PANE_SHOW_LEGEND", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SPEED_PANE_SHOW_LEGEND_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SPEED_PANE_SHOW_LEGEND_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_LEGEND_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateSpeedPaneOptions() {
		CRhinoAction rAction = CreateActionObj(12301);
		rAction.SetName(CString.LoadString("IDS_SPEED_PANE_OPTIONS_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SPEED_PANE_OPTIONS_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SPEED_PANE_OPTIONS_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_16_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateSpeedPanePause() {
		CRhinoAction rAction = CreateActionObj(12302);
		rAction.SetName(CString.LoadString("IDS_SPEED_PANE_PAUSE_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SPEED_PANE_PAUSE_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SPEED_PANE_PAUSE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PAUSED_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateSpeedPaneResume() {
		CRhinoAction rAction = CreateActionObj(12303);
		rAction.SetName(CString.LoadString("IDS_SPEED_PANE_RESUME_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SPEED_PANE_RESUME_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SPEED_PANE_RESUME_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_RESUME_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Clear reuses the shared delete icon rather than an image of its own.
	 */
	private CRhinoAction CreateSpeedPaneClearData() {
		CRhinoAction rAction = CreateActionObj(12304);
		rAction.SetName(CString.LoadString("IDS_SPEED_PANE_CLEAR_MENU", false));
		rAction.SetShortDesc( CString.LoadString("IDS_SPEED_PANE_CLEAR_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_SPEED_PANE_CLEAR_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * The media player builders 12204–12214 load one key for both the name and the short
	 * description and call InitVisibleAction last; only some of them set an icon.
	 */
	private CRhinoAction CreateMediaPlayerPlay() {
		CRhinoAction rAction = CreateActionObj(12204);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAY", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_PLAY") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAY_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_PLAY_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerPause() {
		CRhinoAction rAction = CreateActionObj( 12205 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_PAUSE") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PAUSE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_PAUSE_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerStop() {
		CRhinoAction rAction = CreateActionObj( 12206 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_STOP", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_STOP") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_STOP_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_STOP_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Seek reverse, seek forward, repeat and mute set no small icon, so they carry text only.
	 */
	private CRhinoAction CreateMediaPlayerSeekReverse() {
		CRhinoAction rAction = CreateActionObj( 12207 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_REVERSE_STATUS"));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerSeekForward() {
		CRhinoAction rAction = CreateActionObj( 12208 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SEEK_FORWARD_STATUS"));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerPreviousTrack() {
		CRhinoAction rAction = CreateActionObj( 12209 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PREVIOUS_TRACK_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_PREVIOUS_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerNextTrack() {
		CRhinoAction rAction = CreateActionObj( 12210 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_NEXT_TRACK_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_NEXT_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerRepeat() {
		CRhinoAction rAction = CreateActionObj( 12211 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_REPEAT") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_REPEAT_STATUS"));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerMute() {
		CRhinoAction rAction = CreateActionObj( 12212 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_MUTE", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_MUTE") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_MUTE_STATUS"));
		rAction.InitVisibleAction();
		return rAction;
	}
	private CRhinoAction CreateMediaPlayerShowPlaylist() {
		CRhinoAction rAction = CreateActionObj( 12213 );
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST", false));
		rAction.SetShortDesc( CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_SHOW_PLAYLIST_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_MEDIA_PLAY_LIST_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * Playlist remove reuses the shared delete icon, taken from the common cache like other
	 * delete-style actions here.
	 */
	private CRhinoAction CreateMediaPlayerPlaylistRemove() {
		CRhinoAction rAction = CreateActionObj(12214);
		rAction.SetName(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE", false));
		rAction.SetShortDesc(  CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE") );
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_PLAYER_PLAYLIST_REMOVE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName()));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * The short description is built instead of loaded. The name is loaded with the false flag,
	 * passed through RemoveMnemonic, and substituted into the IDS_FMT_SHOW_HIDE_TIP template by
	 * String.format. If the template lookup returns null, formatting is skipped and null goes to
	 * SetShortDesc. No icon is set.
	 */
	private CRhinoAction CreatePlayerAddToPlaylist() {
		CRhinoAction rAction = CreateActionObj(12215 );
		String sName = CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST", false);
		rAction.SetName(sName );
		String sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_TIP");
		if (sRet != null) {
			// Only one argument is supplied. A template with one specifier gets the stripped name
			// in its place; extra arguments would be ignored, but a template with two specifiers
			// would throw MissingFormatArgumentException.
			sRet = String.format(sRet, CString.RemoveMnemonic(sName));
		}
		rAction.SetShortDesc(sRet);
		rAction.SetLongDesc(CString.LoadString("IDS_MEDIA_ADD_TO_PLAYLIST_STATUS"));
		rAction.InitVisibleAction();
		return rAction;
	}
	/**
	 * The three search builders load their _MENU key once and pass that same string to both
	 * SetName and SetShortDesc. Other builders instead load the key a second time with the
	 * one-argument overload, so here the short description is exactly the flagged name string.
	 */
	private CRhinoAction CreateSearchSearch() {
		CRhinoAction rAction = CreateActionObj(12251);
		String sName = CString.LoadString("IDS_SEARCH_MENU", false);
		rAction.SetName( sName );
		rAction.SetShortDesc( sName );
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Same pattern as CreateSearchSearch, with its own stop icon.
	 */
	private CRhinoAction CreateSearchCancel() {
		CRhinoAction rAction = CreateActionObj(12252);
		String sName = CString.LoadString("IDS_SEARCH_CANCEL_MENU", false);
		rAction.SetName( sName );
		rAction.SetShortDesc( sName );
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_CANCEL_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SEARCH_STOP_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * Same pattern again, with the search pause icon from the common cache.
	 */
	private CRhinoAction CreateSearchPause() {
		CRhinoAction rAction = CreateActionObj(12253);
		String sName = CString.LoadString("IDS_SEARCH_PAUSE_MENU", false);
		rAction.SetName( sName );
		rAction.SetShortDesc( sName );
		rAction.SetLongDesc(CString.LoadString("IDS_SEARCH_PAUSE_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SEARCH_PAUSE_PNG.GetFileName()));
		return rAction;
	}
	/**
	 * The name, tip and status text come from three separate keys; the icon is the 16-pixel
	 * transfer pane image, and no accelerator is set.
	 */
	private CRhinoAction CreateShowTransferOptionsPage() {
		CRhinoAction rAction = CreateActionObj(12652);
		String sName = CString.LoadString("IDS_TRANSFER_OPTIONS_MENU", false);
		rAction.SetName( sName );
		rAction.SetShortDesc( CString.LoadString("IDS_TRANSFER_OPTIONS_TIP") );
		rAction.SetLongDesc(CString.LoadString("IDS_TRANSFER_OPTIONS_STATUS"));
		rAction.SetSmallIcon(CRhinoApp.GetImage(	IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PANE_16_PNG.GetFileName()));
		return rAction;
	}
}
