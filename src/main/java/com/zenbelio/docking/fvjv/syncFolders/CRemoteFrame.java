/*
 * A CBaseFrame subclass that shows a remote-computer icon and the IDS_SYNC_REMOTE text in its
 * title bar and an upload icon on its sync button. It asks the application for a thread named
 * REMOTE_SYNC_THREAD. The superclass constructor receives false as its final argument.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.Icon;

public class CRemoteFrame extends CBaseFrame
{
	public CRemoteFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide)
	{
		super(sKey, rDockableHolderParent, nInitMode, nInitSide, false);
		InitVars();
	}

	@Override
	protected void InitTitleBarComponent()
	{
		super.InitTitleBarComponent();
		GetTitleBarComponent().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName()));
	}

	@Override
	protected String GetTitleBarText()
	{
		return CString.LoadString("IDS_SYNC_REMOTE");
	}

	private void InitVars()
	{

	}

	/**
	 * This returns null when CMainFrame.GET_APP() is null. Otherwise the application is asked for
	 * a thread each time the method is called.
	 */
	@Override
	protected CBaseThread CreateThread()
	{
		CBaseThread rThread = null;
		if (CMainFrame.GET_APP() != null)
		{
			rThread = CMainFrame.GET_APP().CreateRemoteThread("REMOTE_SYNC_THREAD");
		}
		return rThread;
	}

	@Override
	protected Icon GetSyncBtnIcon()
	{
		return CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_UPLOAD_PNG.GetFileName());
	}
}
