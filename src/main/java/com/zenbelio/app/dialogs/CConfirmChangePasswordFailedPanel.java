package com.zenbelio.app.dialogs;

/**
 * Failure panel that hides the No button and leaves the others as the base creates them.
 */
public class CConfirmChangePasswordFailedPanel extends CConfirmThreadOpFailedPanel 
{
    public CConfirmChangePasswordFailedPanel()
	{
	} // end Constructor

	@Override
	public void OnCreate()
	{
		super.OnCreate();

		if(GetNoBtn() != null)
		{
			// Runs after super.OnCreate, once the buttons exist.
			GetNoBtn().setVisible(false);;
		} // end if
	} // end OnCreate

} // end Class CConfirmChangePasswordFailedPanel
