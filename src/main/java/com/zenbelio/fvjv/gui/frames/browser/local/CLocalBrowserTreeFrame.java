/*
 * Supplies the local-filesystem variant of the browser tree frame. It builds a local tree for the
 * base frame and shows an open-folder icon.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTreeFrame;
import com.zenbelio.ui.IRhinoConsts;

public class CLocalBrowserTreeFrame extends CBrowserTreeFrame
{

	public CLocalBrowserTreeFrame(String sKey, CBrowserPanel rBrowserPanel)
	{
		super(sKey, rBrowserPanel);
		// Runs after the base constructor, so the icon set here replaces any icon set by the base
		// frame.
		InitVars();
	}

	@Override
	protected CBrowserTree CreateTree()
	{
		return new CLocalBrowserTree();
	}
	
	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPEN_16_PNG.GetFileName()));
	}
}
