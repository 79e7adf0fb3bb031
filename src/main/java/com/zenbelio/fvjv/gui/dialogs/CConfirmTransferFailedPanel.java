package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

/**
 * Panel for a failed transfer; it keeps every button of the base panel.
 */
public class CConfirmTransferFailedPanel extends CConfirmThreadOpFailedPanel
{
	/**
	 * Create an instance of the panel.
	 */
	public CConfirmTransferFailedPanel()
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
