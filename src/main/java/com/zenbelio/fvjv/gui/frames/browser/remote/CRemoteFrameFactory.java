package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserFrameFactory;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;

/**
 * Builds the docked frames of a remote browser panel: the tree frame is the remote one, the
 * preview frame is the shared one.
 */
public class CRemoteFrameFactory extends CBrowserFrameFactory
{
	public CRemoteFrameFactory(CBrowserPanel rOwner)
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
			frame = new CRemoteBrowserTreeFrame(sKeyTree, GetOwner());
		}
		else
		{
			frame = super.CreateDockFrame(sKey);
		}
		return frame;
	}
}
