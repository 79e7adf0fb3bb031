package com.zenbelio.fvjv.gui.frames.browser.local;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserFrameFactory;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;

/**
 * Builds the docked frames of a local browser panel: the tree frame is the local one, the
 * preview frame is the shared one.
 */
public class CLocalFrameFactory extends CBrowserFrameFactory
{
	public CLocalFrameFactory(CBrowserPanel rOwner)
	{
		super(rOwner);
	}

	@Override
	protected DockableFrame CreateDockFrame(String sKey)
	{
		DockableFrame frame = null;
		String sKeyTree = GetKeyTree();

		// This uses the same prefix rule as the base factory, and the frame takes the recorded
		// full tree key, not sKey. All other keys, including preview, go to the base factory.
		if(sKey != null && !sKey.isEmpty() && sKeyTree != null && sKeyTree.startsWith(sKey))
		{
			frame = new CLocalBrowserTreeFrame(sKeyTree, GetOwner());
		}
		else
		{
			frame = super.CreateDockFrame(sKey);
		}
		return frame;
	}
}
