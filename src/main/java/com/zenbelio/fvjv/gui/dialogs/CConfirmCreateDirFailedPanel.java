/*
 * Failure-confirm panel that hides the No button once the base OnCreate has built it.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

public class CConfirmCreateDirFailedPanel extends CConfirmThreadOpFailedPanel
{
	public CConfirmCreateDirFailedPanel()
	{
		super();
	}
	
	
	//
	// Events
	//
	public void OnCreate()
	{
		super.OnCreate();
		
		if(GetNoBtn() != null)
		{
			GetNoBtn().setVisible(false);
		}
	}
	
}
