package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

/**
 * Panel for a failed rename; the base panel is reused with its No button hidden after creation.
 */
public class CConfirmRenameFailedPanel extends CConfirmThreadOpFailedPanel
{
	/**
	 * Create an instance of the panel.
	 */
	public CConfirmRenameFailedPanel()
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

	/**
	 * Hides the No button after the panel has been created.
	 */
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		// No Button?
		if( GetNoBtn() != null )
		{
			// Only Yes/Cancel style choices remain after this, so callers never see a No result
			// from this panel.
			GetNoBtn().setVisible(false);
		}
	}
}
