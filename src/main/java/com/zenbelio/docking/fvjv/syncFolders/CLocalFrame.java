/*
 * Supplies the local side of the folder sync view. It is a CBaseFrame subclass that passes true to
 * the base constructor. It gives the title bar a computer icon and a localized title, uses a
 * download icon for the sync button, and gets its worker thread from the main frame.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.Icon;

public class CLocalFrame extends CBaseFrame
{
	public CLocalFrame(String sKey,DockableHolder rDockableHolderParent, int nInitMode, int nInitSide)
	{
		super(sKey,rDockableHolderParent, nInitMode, nInitSide,true);
		InitVars();
	}
	
	private void InitVars()
	{
	}

	protected void InitTitleBarComponent()
	{
    	super.InitTitleBarComponent();
    	GetTitleBarComponent().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName()));
	}

	protected String GetTitleBarText()
	{
		return CString.LoadString("IDS_SYNC_LOCAL");
	}

	protected CBaseThread CreateThread()
	{
		CBaseThread rThread = null;
		// Returns null when no main-frame application exists, so callers must allow for a missing
		// thread.
		if(CMainFrame.GET_APP()!=null)
		{
			rThread = CMainFrame.GET_APP().CreateLocalThread("LOCAL_SYNC_THREAD");
		}
		return rThread;
	}

	protected Icon GetSyncBtnIcon()
	{
		return CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_DOWNLOAD_PNG.GetFileName());
	}

}
