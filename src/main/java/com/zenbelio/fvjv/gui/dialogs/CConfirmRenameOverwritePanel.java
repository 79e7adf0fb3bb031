package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBoxMainPanel;

/**
 * Message box panel for the rename overwrite prompt.
 */
public class CConfirmRenameOverwritePanel extends CMsgBoxMainPanel
{
	// Public Constants
	public static final int OVERWRITE_OPTION = 0;
	
	/**
	 * Create an instance of the panel.
	 */
	public CConfirmRenameOverwritePanel()
	{
		super();
		InitVars();
	}
	
	// Framework Methods

	/**
	 * Initializes member variables.
	 */
	private void InitVars()
	{
	}
}
