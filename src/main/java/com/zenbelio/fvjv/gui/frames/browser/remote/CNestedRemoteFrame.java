/*
 * Supplies the docked frame that hosts a remote browser panel. It mirrors the local frame but uses
 * the remote computer icon, the remote pane title and a different initial side. Its panel factory
 * creates a CRemotePanel for each key ID.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.RootPaneContainer;

public class CNestedRemoteFrame extends CNestedBrowserFrame
{

	public CNestedRemoteFrame(String sDockKey)
	{
		super(sDockKey);

		InitVars();
	}
	
	@Override
	protected CBrowserPanel CreatePanel(RootPaneContainer rootPaneContainer, long lKeyID)
	{
		// The base frame supplies the root pane container and key ID for the new panel.
		return new CRemotePanel(rootPaneContainer, lKeyID);
	}

	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName()));
		setInitMode(4);
		setInitSide(4);
		
		setTabTitle(CString.LoadString("IDS_DOCK_TITLE_PANE_REMOTE"));
	}
	
	@Override
	public void InitTitles()
	{
		// The base titles are set first, and then the frame, tab and side titles are all
		// overwritten with the remote pane string.
		super.InitTitles();
		
		String sTitle = CString.LoadString("IDS_DOCK_TITLE_PANE_REMOTE");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
	}
	
	@Override
	public boolean IsLocal()
	{
		// Returning false tells shared browser code that this frame shows the remote side.
		return false;
	}
}
