package com.zenbelio.docking.fvjv.speedPane;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;

/**
 * Builds the nested frames inside the speed pane; only the legend frame is known here.
 */
public class CSpeedPaneFrameFactory
extends CBaseDockFrameFactory
{
	@Override
	protected DockableFrame CreateDockFrame(String sKey)
	{
		DockableFrame frame = null;

		if (sKey != null && !sKey.isEmpty())
		{
			// A prefix match lets keys that extend the legend key still create a legend frame.
			if (sKey.startsWith(CSpeedPaneLegendFrame.DOCK_KEY_LEGEND))
			{
				frame = new CSpeedPaneLegendFrame(sKey);
			}
		}
		return (frame);
	}

	/** Layouts the dockable frame
	 * @param rDockFrame  The dockable frame
	 */
	@Override
	protected void Layout(DockableFrame rDockFrame)
	{
		//nothing to do
	}

} // end of class CSpeedPaneFrameFactory
