/*
 * Supplies the docked frame that hosts a local browser panel. Its constructor sets the computer
 * icon, the initial mode and side, and the tab title. Its panel factory creates a CLocalPanel for
 * each key ID.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.RootPaneContainer;

public class CNestedLocalFrame extends CNestedBrowserFrame
{

	public CNestedLocalFrame(String sDockKey)
	{
		super(sDockKey);

		InitVars();
	}

	@Override
	protected CBrowserPanel CreatePanel(RootPaneContainer rootPaneContainer, long lKeyID)
	{
		// The base frame supplies the root pane container and key ID for the new panel.
		return new CLocalPanel(rootPaneContainer, lKeyID);
	}

	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName()));
		setInitMode(4);
		// The mode value matches the remote frame, but the side value differs, so the two frames
		// start in different places.
		setInitSide(8);
		
		setTabTitle(CString.LoadString("IDS_DOCK_TITLE_PANE_LOCAL"));
	}
	
	@Override
	public void InitTitles()
	{
		// The base titles are set first, and then the frame, tab and side titles are all
		// overwritten with the local pane string.
		super.InitTitles();
		
		String sTitle = CString.LoadString("IDS_DOCK_TITLE_PANE_LOCAL");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
	}
	
	@Override
	public boolean IsLocal()
	{
		return true;
	}
}
