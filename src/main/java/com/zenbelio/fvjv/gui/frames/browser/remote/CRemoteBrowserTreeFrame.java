/*
 * Supplies the remote variant of the browser tree frame. It builds a remote tree for the base
 * frame and shows a networked open-folder icon.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTreeFrame;
import com.zenbelio.ui.IRhinoConsts;

public class CRemoteBrowserTreeFrame extends CBrowserTreeFrame
{
	public CRemoteBrowserTreeFrame(String sKey, CBrowserPanel rBrowserPanel)
	{
		super(sKey, rBrowserPanel);
		// Runs after the base constructor, so the icon set here replaces any icon set by the base
		// frame.
		InitVars();
	}

	@Override
	protected CBrowserTree CreateTree()
	{
		return new CRemoteBrowserTree();
	}
	
	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPEN_NET_16_PNG.GetFileName()));
	}

}
