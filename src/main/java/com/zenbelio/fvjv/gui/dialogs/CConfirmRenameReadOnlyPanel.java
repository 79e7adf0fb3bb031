package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBoxMainPanel;

/**
 * Plain message box panel with no added state.
 */
public class CConfirmRenameReadOnlyPanel extends CMsgBoxMainPanel
{
	/**
	 * Create an instance of the panel.
	 */
	public CConfirmRenameReadOnlyPanel()
	{
		super();
	}
}
