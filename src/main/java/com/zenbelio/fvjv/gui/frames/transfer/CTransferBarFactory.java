package com.zenbelio.fvjv.gui.frames.transfer;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CFVJVDockBarFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;

/**
 * Builds the toolbar of the transfer panel; only keys that begin with "Toolbar" produce a bar.
 */
public class CTransferBarFactory extends CFVJVDockBarFactory
{
	public CTransferBarFactory(CFVJVDockPanel rOwner)
	{
		super(rOwner);
	}

	@Override
	protected CommandBar CreateDockBar(String sKey)
	{
		CommandBar rBar = null;

		// Any other key, or a null key, returns null and no bar is created.
		if(sKey != null && sKey.startsWith(CFVJVDockPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_TOOLBAR))
		{
			// The bar is made under the full key the layout passed, not the bare prefix.
			rBar = new CTransferToolbar(sKey);
		}

		return rBar;
	}

	@Override
	protected void Layout(String sKey, DockableBar rDockBar)
	{
		if(sKey != null && sKey.startsWith(CFVJVDockPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_TOOLBAR))
		{
			// The bar becomes the owner's toolbar, which the panel's button states follow.
			if(GetOwner() != null && rDockBar instanceof CFVJVCommandBar)
			{
				// A bar that is not a CFVJVCommandBar is left alone and never becomes the owner's
				// toolbar.
				GetOwner().SetToolbar((CFVJVCommandBar)rDockBar);
			}
		}
	}
}
