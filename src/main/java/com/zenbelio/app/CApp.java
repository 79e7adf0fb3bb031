package com.zenbelio.app;

import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.attrs.CActionLayoutToolbarLocal;
import com.zenbelio.app.attrs.CActionLayoutToolbarMain;
import com.zenbelio.app.attrs.CActionLayoutToolbarRemote;
import com.zenbelio.app.attrs.CActionLayoutToolbarSpeed;
import com.zenbelio.app.attrs.CActionLayoutToolbarTransfer;
import com.zenbelio.app.attrs.CAutoRemoveCompletedTransferAttr;
import com.zenbelio.app.attrs.CConfirmDownloadFileOverwrites;
import com.zenbelio.app.attrs.CConfirmFileDeletes;
import com.zenbelio.app.attrs.CConfirmFolderDeletes;
import com.zenbelio.app.attrs.CConfirmLogout;
import com.zenbelio.app.attrs.CConfirmUploadFileOverwrites;
import com.zenbelio.app.attrs.CSpeedPaneAttrs;
import com.zenbelio.archive.CRhinoArchive;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CContainerAttr;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.files.cache.CRhinoFileInfoCache;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.images.CCachedImageIcon;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.net.HTTP.IHTTPConsts;
import com.zenbelio.net.HTTP.SU.CSUConnection;
import com.zenbelio.net.HTTP.SU.CSUURLFactory;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CActionFactory;
import com.zenbelio.ui.CLookAndFeel;
import com.zenbelio.ui.CRhinoApp;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.filechooser.FileSystemView;

/**
 * The program's application object: the desktop counterpart of CRhinoAppletApp. It is registered
 * globally under id 1 and its main window is the CMainFrame handed to the constructor, so the
 * messages sent through NewMessage/OnMessage reach the main frame and, from there, its frames.
 */
public class CApp extends CRhinoApp
{
	private CMainFrame m_rMainFrame;

	private CBoolAttr m_bShowShadeNoListingLocal;
	private CBoolAttr m_bShowShadeNoListingRemote;
	private CBoolAttr m_bShowShadeHiddenLocal;
	private CBoolAttr m_bShowShadeHiddenRemote;
	private CBoolAttr m_bShowCompressedColorLocal;
	private CBoolAttr m_bShowCompressedColorRemote;
	private CColorAttr m_clrCompressedColor;
	private CBoolAttr m_bShowEncryptedColorLocal;
	private CBoolAttr m_bShowEncryptedColorRemote;
	private CColorAttr m_clrEncryptedColor;
	private CBoolAttr m_bConfirmFileReadOnly;
	private CBoolAttr m_bLockNavAutoAdjustRoot;
	private CBoolAttr m_bSwitchListingToThumbView;
	private CBoolAttr m_bSearchLinkTargets;
	private CFilePathAttr m_sAbsSoundLookinDir;
	private CFilePathAttr m_sAbsSoundFileTransferDone;
	private CFilePathAttr m_sAbsSoundFileTransferError;
	private CSpeedPaneAttrs m_attrsSpeedPane;
	private CActionLayoutToolbarAttr m_attrActionLayoutToolbarMain;
	private CActionLayoutToolbarAttr m_attrActionLayoutToolbarLocal;
	private CActionLayoutToolbarAttr m_attrActionLayoutToolbarRemote;
	private CActionLayoutToolbarAttr m_attrActionLayoutToolbarTransfer;
	private CActionLayoutToolbarAttr m_attrActionLayoutToolbarSpeed;

	/**
	 * The fields above have no initialisers on purpose: the base constructor fills them through
	 * InitApplicationAttrs, and an initialiser would reset them after it returns.
	 */
	public CApp(String[] asArguments, CMainFrame rMainFrame)
	{
		// The id 1 passed here is the one GET_APP looks up, so the two must stay the same.
		super(1L, CMainFrame.APP_NAME, asArguments);

		// The frame is only stored once the base constructor has returned. Anything that runs
		// CreateMainWndAttr before this point gets a window attr whose window is null.
		_CApp(rMainFrame);
	}

	private void _CApp(CMainFrame rMainFrame)
	{
		// This must come before InitMainWnd, because CreateMainWndAttr reads m_rMainFrame to give
		// the window attr its window.
		m_rMainFrame = rMainFrame;

		InitMainWnd();
	}

	/**
	 * Returns null when the attribute with id 1 is missing or is not a CApp.
	 */
	public static CApp GET_APP()
	{
		CApp rApp = null;
		// This is the same id 1 that the constructor hands to the base class.
		CAttr rAttr = FindGlobalAttr(1L);
		if (rAttr instanceof CApp)
		{
			rApp = (CApp) rAttr;
		}

		return rApp;
	}

	@Override
	protected CContainerAttr CreateMainWndAttr()
	{
		CMainWndAttr rRet = new CMainWndAttr();
		// The window attr wraps the frame given to the constructor, and GetMainWnd casts back to
		// that type.
		rRet.SetWindow(m_rMainFrame);
		return rRet;
	}

	@Override
	public CMainFrame GetMainWnd()
	{
		// The cast holds only while the main window is the CMainFrame set in CreateMainWndAttr;
		// any other window type throws here.
		return (CMainFrame) super.GetMainWnd();
	}

	/**
	 * The main frame checks the session itself: it posts its Noop at the start, and with -login,
	 * once it has logged in, hands the session over and posts this object's check.
	 */
	@Override
	protected void CheckCommunication()
	{
	}

	/**
	 * The per-server store is the main frame's stored properties, which file each key under the
	 * server, global or window properties; null until the main frame has created them.
	 */
	public IArchive GetServerArchive()
	{
		IArchive rArchive = null;
		// GetMainWnd is asked twice, so a main window that is there for the check is also expected
		// for the call.
		if (GetMainWnd() != null)
		{
			rArchive = GetMainWnd().GetArchive();
		}

		return rArchive;
	}

	/**
	 * Window sizes and places go to the same stored properties, whose window keys are kept per
	 * screen resolution, so the main frame reads back what is saved here.
	 */
	public IArchive GetWindowArchive()
	{
		return GetServerArchive();
	}

	public boolean IsLnF_Xerto()
	{
		// With no look and feel yet, this answers false rather than failing.
		return (GetLookAndFeel() != null) && GetLookAndFeel().IsXerto();
	}

	public void InitVersionNumbers()
	{
		SetVersionMajor1(CMainFrame.VERSION_MAJOR_1);
		SetVersionMajor2(CMainFrame.VERSION_MAJOR_2);
		SetVersionMinor1(CMainFrame.VERSION_MINOR_1);
		SetVersionMinor2(CMainFrame.VERSION_MINOR_2);
	}

	protected CDebugLog CreateDebugLog()
	{
		// The file name is appended with no separator, so the app storage path is taken to end
		// with one.
		String sDebugLogPath = GetLocalStoragePathApp() + "DebugLog.html";
		return new CDebugLog(GetAppName() + " - Debug Log", true, 1, sDebugLogPath, System.out);
	}

	@Override
	protected CLookAndFeel CreateLookAndFeel()
	{
		return new CJIDELookAndFeel(2L, CLookAndFeel.GetDefaultLookAndFeelClassName(),
				CJIDELookAndFeel.DEFAULT_STYLE, CJIDELookAndFeel.DEFAULT_THEME);
	}

	public void LayoutThemeMenu(JMenu rMenu)
	{
		// Only the JIDE look and feel can fill the theme menu; with any other, the menu is left as
		// it is.
		if (GetLookAndFeel() instanceof CJIDELookAndFeel)
		{
			((CJIDELookAndFeel) GetLookAndFeel()).LayoutThemeMenu(rMenu);
		}
	}

	public CSUURLFactory CreateURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		return new CAppURLFactory(bIsSecure, sHost, lPort, sSessionID);
	}

	/**
	 * CSUMsg passes the user agent first and the compression type last.
	 */
	public CSUConnection CreateSUConnection(String sUserAgent, CConnectionAttrs rConnAttrs, int nCompressionType)
	{
		return new CAppConnection(sUserAgent, rConnAttrs, nCompressionType);
	}

	protected CActionFactory CreateActionFactory()
	{
		return new CAppActionFactory();
	}

	@Override
	protected CRhinoFileInfoCache CreateFileInfoCacheEx(String sAbsPath)
	{
		return new CAppFileInfoCache(sAbsPath);
	}

	/**
	 * Closing the main window runs its own exit: the question about running transfers, the
	 * logout and the saving of the layout.
	 */
	public void OnCloseMainWnd()
	{
		if (GetMainWnd() != null)
		{
			// Sending WINDOW_CLOSING runs the frame's own window listeners, just as if the user
			// had closed it.
			GetMainWnd().dispatchEvent(new WindowEvent(GetMainWnd(), WindowEvent.WINDOW_CLOSING));
		}
	}

	public void OnExit()
	{
		// Exit goes through the window close instead of ExitApp, so it passes through the same
		// exit steps as closing the window.
		OnCloseMainWnd();
	}

	public void OnShutdown()
	{
		// Shutdown calls ExitApp directly and so skips the main window's close steps.
		ExitApp();
	}

	/**
	 * The program's own folder in the user's directory, the one the main frame keeps its files in.
	 */
	protected String GetLocalStoragePathRoot(boolean bEnsureExists)
	{
		String sRoot = CMainFrame.GetFVJVUserDirectory();
		// The folders are made only when asked. Otherwise the path is returned whether it exists
		// or not.
		if (bEnsureExists)
		{
			CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sRoot);
		}

		return sRoot;
	}

	/*
	 * This program has no older layout of the framework's local storage, so there is nothing to
	 * carry over or delete.
	 */
	protected void DeleteOldLocalStoragePathApp()
	{
	}

	protected void UpgradeOldLocalStoragePathAppEx(String sAbsNewPath)
	{
	}

	protected void UpgradeOldLocalStoragePathFileTypesEx(String sAbsNewPath)
	{
	}

	protected void UpgradeOldLocalStoragePathHostEx(String sAbsNewPath)
	{
	}

	/**
	 * One cache entry for each image of the program, in the same local folder as the common ones.
	 */
	protected void LoadImageCacheProduct(CConnectionAttrs rConnInfo, CWorkerThread rThread)
	{
		// Images are added in the order the enum declares them.
		IAppConsts.CACHE_IMAGES_APP[] arImages = IAppConsts.CACHE_IMAGES_APP.values();
		String sClientDirPath = GetLocalStoragePathImages();

		for (int nIdx = 0; nIdx < arImages.length; nIdx++)
		{
			IAppConsts.CACHE_IMAGES_APP rImg = arImages[nIdx];
			// The file name is both the cache key and the icon's name. IsCommon picks which remote
			// image folder the icon is fetched from.
			AddCachedImage(rImg.GetFileName(),
					new CCachedImageIcon(rImg.GetFileName(),
							rImg.IsCommon(),
							rImg.GetWidth(),
							rImg.GetHeight(),
							rConnInfo,
							rThread,
							sClientDirPath,
							GetRemoteStoragePathImages(rImg.IsCommon())));
		}
	}

	public String GetHTTPHeader_ClientName()
	{
		return IHTTPConsts.X_IS_FVJV;
	}

	/**
	 * No help page path is known to the framework here: the main frame opens the help itself for
	 * the same help ids, so null keeps the framework from opening it a second time.
	 */
	protected String GetHelpPath()
	{
		return null;
	}

	/**
	 * The support command (2143) is answered by the main frame too, with the link that the start or
	 * the login gave its client info; it goes only there, or the link or its box would come twice.
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// A null message, or a 2143 that arrives before there is a main window attr, goes to the
		// base class.
		if (rMsg != null && rMsg.GetMsgID() == 2143 && GetMainWndAttr() != null)
		{
			GetMainWndAttr().OnMessage(rMsg);
		}
		else
		{
			super.OnMessage(rMsg);
		}
	}

	@Override
	protected CBoolAttr CreateAttrAutoRemoveCompletedTransfer()
	{
		return new CAutoRemoveCompletedTransferAttr();
	}

	@Override
	protected CBoolAttr CreateAttrConfirmUploadFileOverwrites()
	{
		return new CConfirmUploadFileOverwrites();
	}

	@Override
	protected CBoolAttr CreateAttrConfirmDownloadFileOverwrites()
	{
		return new CConfirmDownloadFileOverwrites();
	}

	@Override
	protected CBoolAttr CreateAttrConfirmFileDeletes()
	{
		return new CConfirmFileDeletes();
	}

	@Override
	protected CBoolAttr CreateAttrConfirmFolderDeletes()
	{
		return new CConfirmFolderDeletes();
	}

	@Override
	protected CBoolAttr CreateAttrConfirmLogoutDlg()
	{
		return new CConfirmLogout();
	}

	@Override
	protected void InitApplicationAttrs()
	{
		// The base attrs are made first; the attrs below are this program's own, each tied to its
		// archive key.
		super.InitApplicationAttrs();

		// The default is passed as both of the first two arguments, so every attr starts at its
		// default until Load reads a stored value.
		m_bShowShadeNoListingLocal = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_LOCAL_DEF,
				IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_LOCAL_DEF, IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_LOCAL);
		m_bShowShadeNoListingRemote = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_REMOTE_DEF,
				IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_REMOTE_DEF, IAppConsts.ARCHIVE_SHOW_SHADE_NO_LISTING_REMOTE);
		m_bShowShadeHiddenLocal = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_LOCAL_DEF,
				IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_LOCAL_DEF, IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_LOCAL);
		m_bShowShadeHiddenRemote = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_REMOTE_DEF,
				IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_REMOTE_DEF, IAppConsts.ARCHIVE_SHOW_SHADE_HIDDEN_REMOTE);
		m_bShowCompressedColorLocal = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_LOCAL_DEF,
				IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_LOCAL_DEF, IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_LOCAL);
		m_bShowCompressedColorRemote = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_REMOTE_DEF,
				IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_REMOTE_DEF, IAppConsts.ARCHIVE_SHOW_COMPRESSED_COLOR_REMOTE);
		m_clrCompressedColor = new CColorAttr(IAppConsts.ARCHIVE_COMPRESSED_COLOR_DEF,
				IAppConsts.ARCHIVE_COMPRESSED_COLOR_DEF, IAppConsts.ARCHIVE_COMPRESSED_COLOR);
		m_bShowEncryptedColorLocal = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_LOCAL_DEF,
				IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_LOCAL_DEF, IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_LOCAL);
		m_bShowEncryptedColorRemote = new CBoolAttr(IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_REMOTE_DEF,
				IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_REMOTE_DEF, IAppConsts.ARCHIVE_SHOW_ENCRYPTED_COLOR_REMOTE);
		m_clrEncryptedColor = new CColorAttr(IAppConsts.ARCHIVE_ENCRYPTED_COLOR_DEF,
				IAppConsts.ARCHIVE_ENCRYPTED_COLOR_DEF, IAppConsts.ARCHIVE_ENCRYPTED_COLOR);
		m_bConfirmFileReadOnly = new CBoolAttr(IAppConsts.ARCHIVE_CONFIRM_FILE_READ_ONLY_DEF,
				IAppConsts.ARCHIVE_CONFIRM_FILE_READ_ONLY_DEF, IAppConsts.ARCHIVE_CONFIRM_FILE_READ_ONLY);
		m_bLockNavAutoAdjustRoot = new CBoolAttr(IAppConsts.ARCHIVE_LOCK_NAV_AUTO_ADJUST_ROOT_DEF,
				IAppConsts.ARCHIVE_LOCK_NAV_AUTO_ADJUST_ROOT_DEF, IAppConsts.ARCHIVE_LOCK_NAV_AUTO_ADJUST_ROOT);
		m_bSwitchListingToThumbView = new CBoolAttr(IAppConsts.ARCHIVE_SWITCH_LISTING_TO_THUMBVIEW_DEF,
				IAppConsts.ARCHIVE_SWITCH_LISTING_TO_THUMBVIEW_DEF, IAppConsts.ARCHIVE_SWITCH_LISTING_TO_THUMBVIEW);
		m_bSearchLinkTargets = new CBoolAttr(IAppConsts.ARCHIVE_SEARCH_LINK_TARGETS_DEF,
				IAppConsts.ARCHIVE_SEARCH_LINK_TARGETS_DEF, IAppConsts.ARCHIVE_SEARCH_LINK_TARGETS);

		// The sound files start empty; the folder the file chooser opens in starts at the user's
		// default folder.
		String sDefDir = null;
		// When the platform gives no default folder, the look-in folder starts as null.
		File fDefDir = FileSystemView.getFileSystemView().getDefaultDirectory();
		if (fDefDir != null)
		{
			sDefDir = fDefDir.getAbsolutePath();
		}
		m_sAbsSoundLookinDir = new CFilePathAttr(sDefDir, sDefDir, IAppConsts.ARCHIVE_SOUND_FILE_LOOKIN_DIR);
		m_sAbsSoundFileTransferDone = new CFilePathAttr(IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_DONE_DEF,
				IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_DONE_DEF, IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_DONE);
		m_sAbsSoundFileTransferError = new CFilePathAttr(IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_ERROR_DEF,
				IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_ERROR_DEF, IAppConsts.ARCHIVE_SOUND_FILE_TRANSFER_ERROR);

		// The speed pane and the five toolbar layouts each make their own defaults and keys.
		m_attrsSpeedPane = new CSpeedPaneAttrs();

		m_attrActionLayoutToolbarMain = new CActionLayoutToolbarMain();
		m_attrActionLayoutToolbarLocal = new CActionLayoutToolbarLocal();
		m_attrActionLayoutToolbarRemote = new CActionLayoutToolbarRemote();
		m_attrActionLayoutToolbarTransfer = new CActionLayoutToolbarTransfer();
		m_attrActionLayoutToolbarSpeed = new CActionLayoutToolbarSpeed();
	}

	/**
	 * Each attr is read from the archive its options page saves it to: the search flag from the
	 * server archive, all the others from the application archive. Keep in step with
	 * SaveApplicationAttrs.
	 */
	@Override
	protected void LoadApplicationAttrs()
	{
		// The base attrs load first, the same order SaveApplicationAttrs uses.
		super.LoadApplicationAttrs();

		CRhinoArchive rAppArchive = GetArchive();
		// Without an application archive nothing below is loaded, and each attr keeps the value
		// given in InitApplicationAttrs.
		if (rAppArchive != null)
		{
			m_bShowShadeNoListingLocal.Load(rAppArchive);
			m_bShowShadeNoListingRemote.Load(rAppArchive);
			m_bShowShadeHiddenLocal.Load(rAppArchive);
			m_bShowShadeHiddenRemote.Load(rAppArchive);
			m_bShowCompressedColorLocal.Load(rAppArchive);
			m_bShowCompressedColorRemote.Load(rAppArchive);
			m_clrCompressedColor.Load(rAppArchive);
			m_bShowEncryptedColorLocal.Load(rAppArchive);
			m_bShowEncryptedColorRemote.Load(rAppArchive);
			m_clrEncryptedColor.Load(rAppArchive);
			m_bConfirmFileReadOnly.Load(rAppArchive);
			m_bLockNavAutoAdjustRoot.Load(rAppArchive);
			m_bSwitchListingToThumbView.Load(rAppArchive);
			m_sAbsSoundLookinDir.Load(rAppArchive);
			m_sAbsSoundFileTransferDone.Load(rAppArchive);
			m_sAbsSoundFileTransferError.Load(rAppArchive);
			m_attrsSpeedPane.Load(rAppArchive);
			m_attrActionLayoutToolbarMain.Load(rAppArchive);
			m_attrActionLayoutToolbarLocal.Load(rAppArchive);
			m_attrActionLayoutToolbarRemote.Load(rAppArchive);
			m_attrActionLayoutToolbarTransfer.Load(rAppArchive);
			m_attrActionLayoutToolbarSpeed.Load(rAppArchive);
		}

		IArchive rServerArchive = GetServerArchive();
		// The server archive is null until the main frame has made its stored properties. In that
		// case the search flag keeps its current value.
		if (rServerArchive != null)
		{
			m_bSearchLinkTargets.Load(rServerArchive);
		}
	}

	@Override
	protected void SaveApplicationAttrs()
	{
		// The base attrs save first, mirroring LoadApplicationAttrs. Each attr below must go to
		// the same archive it is loaded from.
		super.SaveApplicationAttrs();

		CRhinoArchive rAppArchive = GetArchive();
		// Without an application archive none of these attrs is written, and their changes are not
		// kept.
		if (rAppArchive != null)
		{
			m_bShowShadeNoListingLocal.Save(rAppArchive);
			m_bShowShadeNoListingRemote.Save(rAppArchive);
			m_bShowShadeHiddenLocal.Save(rAppArchive);
			m_bShowShadeHiddenRemote.Save(rAppArchive);
			m_bShowCompressedColorLocal.Save(rAppArchive);
			m_bShowCompressedColorRemote.Save(rAppArchive);
			m_clrCompressedColor.Save(rAppArchive);
			m_bShowEncryptedColorLocal.Save(rAppArchive);
			m_bShowEncryptedColorRemote.Save(rAppArchive);
			m_clrEncryptedColor.Save(rAppArchive);
			m_bConfirmFileReadOnly.Save(rAppArchive);
			m_bLockNavAutoAdjustRoot.Save(rAppArchive);
			m_bSwitchListingToThumbView.Save(rAppArchive);
			m_sAbsSoundLookinDir.Save(rAppArchive);
			m_sAbsSoundFileTransferDone.Save(rAppArchive);
			m_sAbsSoundFileTransferError.Save(rAppArchive);
			m_attrsSpeedPane.Save(rAppArchive);
			m_attrActionLayoutToolbarMain.Save(rAppArchive);
			m_attrActionLayoutToolbarLocal.Save(rAppArchive);
			m_attrActionLayoutToolbarRemote.Save(rAppArchive);
			m_attrActionLayoutToolbarTransfer.Save(rAppArchive);
			m_attrActionLayoutToolbarSpeed.Save(rAppArchive);
		}

		IArchive rServerArchive = GetServerArchive();
		// While there is no server archive the search flag is not written, so a change made before
		// the main frame has its stored properties is lost.
		if (rServerArchive != null)
		{
			m_bSearchLinkTargets.Save(rServerArchive);
		}
	}

	public CBoolAttr GetAttr_ShowShadeNoListingLocal()
	{
		return m_bShowShadeNoListingLocal;
	}

	public CBoolAttr GetAttr_ShowShadeNoListingRemote()
	{
		return m_bShowShadeNoListingRemote;
	}

	public CBoolAttr GetAttr_ShowShadeHiddenLocal()
	{
		return m_bShowShadeHiddenLocal;
	}

	public CBoolAttr GetAttr_ShowShadeHiddenRemote()
	{
		return m_bShowShadeHiddenRemote;
	}

	public CBoolAttr GetAttr_ShowCompressedColorLocal()
	{
		return m_bShowCompressedColorLocal;
	}

	public CBoolAttr GetAttr_ShowCompressedColorRemote()
	{
		return m_bShowCompressedColorRemote;
	}

	public CColorAttr GetAttr_CompressedColor()
	{
		return m_clrCompressedColor;
	}

	public CBoolAttr GetAttr_ShowEncryptedColorLocal()
	{
		return m_bShowEncryptedColorLocal;
	}

	public CBoolAttr GetAttr_ShowEncryptedColorRemote()
	{
		return m_bShowEncryptedColorRemote;
	}

	public CColorAttr GetAttr_EncryptedColor()
	{
		return m_clrEncryptedColor;
	}

	public CBoolAttr GetAttr_ConfirmFileReadOnly()
	{
		return m_bConfirmFileReadOnly;
	}

	public CBoolAttr GetAttr_LockNavAutoAdjustRoot()
	{
		return m_bLockNavAutoAdjustRoot;
	}

	public CBoolAttr GetAttr_SwitchListingToThumbView()
	{
		return m_bSwitchListingToThumbView;
	}

	public CBoolAttr GetAttr_SearchLinkTargets()
	{
		return m_bSearchLinkTargets;
	}

	public CFilePathAttr GetAttr_AbsSoundLookinDir()
	{
		return m_sAbsSoundLookinDir;
	}

	public CFilePathAttr GetAttr_AbsSoundFileTransferDone()
	{
		return m_sAbsSoundFileTransferDone;
	}

	public CFilePathAttr GetAttr_AbsSoundFileTransferError()
	{
		return m_sAbsSoundFileTransferError;
	}

	public CSpeedPaneAttrs GetAttr_SpeedPane()
	{
		return m_attrsSpeedPane;
	}

	public CActionLayoutToolbarAttr GetAttr_ActionLayoutToolbarMain()
	{
		return m_attrActionLayoutToolbarMain;
	}

	public CActionLayoutToolbarAttr GetAttr_ActionLayoutToolbarLocal()
	{
		return m_attrActionLayoutToolbarLocal;
	}

	public CActionLayoutToolbarAttr GetAttr_ActionLayoutToolbarRemote()
	{
		return m_attrActionLayoutToolbarRemote;
	}

	public CActionLayoutToolbarAttr GetAttr_ActionLayoutToolbarTransfer()
	{
		return m_attrActionLayoutToolbarTransfer;
	}

	public CActionLayoutToolbarAttr GetAttr_ActionLayoutToolbarSpeed()
	{
		return m_attrActionLayoutToolbarSpeed;
	}
}
