package com.zenbelio.docking.fvjv.speedPane;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CFVJVDockBarFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;

/**
 * Builds the toolbars for the speed pane panel; only keys that begin with "Toolbar" produce a bar.
 */
public class CSpeedPaneBarFactory
extends CFVJVDockBarFactory
{
	public CSpeedPaneBarFactory(CFVJVDockPanel rOwner)
	{
		super(rOwner);
	}

	/**
	 * Creates a dockable bar using the given dockable bar key
	 * @param sKey  The command bar key
	 * @return      A {@code CommandBar} instance
	 */
	@Override
	protected CommandBar CreateDockBar(String sKey)
	{
		CommandBar rBar = null;

		// Any other key, or a null key, returns null and no bar is created.
		if(sKey != null && sKey.startsWith("Toolbar"))
		{
			rBar = new CSpeedPaneToolbar(sKey);
		}

		return (rBar);
	}

	/** Layouts the dockable bar
	 * @param sKey  The key for the dockable bar
	 * @param rDockBar  A <code>DockableBar</code> instance, representing the
	 *                  dockable bar
	 */
	@Override
	protected void Layout(String sKey, DockableBar rDockBar)
	{
		if(sKey != null && sKey.startsWith("Toolbar"))
		{
			// The owner's toolbar is recorded only when the bar is a CFVJVCommandBar, because
			// SetToolbar takes that type.
			if (GetOwner() != null && rDockBar instanceof CFVJVCommandBar)
			{
				GetOwner().SetToolbar((CFVJVCommandBar)rDockBar);
			}
		}
	}

} // end of class CSpeedPaneBarFactory
