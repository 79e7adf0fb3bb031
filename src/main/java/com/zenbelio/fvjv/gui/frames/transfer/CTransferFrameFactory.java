package com.zenbelio.fvjv.gui.frames.transfer;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;

/**
 * Frame factory of the transfer panel. The panel's only content is the transfer table, which it
 * puts in the docking workspace itself, so no key of its layout makes a frame.
 */
public class CTransferFrameFactory extends CBaseDockFrameFactory
{
	@Override
	protected DockableFrame CreateDockFrame(String sKey)
	{
		// This is null for every key, so the transfer table reaches the workspace only through
		// CTransferPanel.InitVars.
		return null;
	}

	@Override
	protected void Layout(DockableFrame rDockFrame)
	{
		//nothing to do
	}
}
