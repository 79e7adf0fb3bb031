package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;

/**
 * Turns the base panel into a single-button notice by relabelling Yes to OK and hiding No and
 * Cancel.
 */
public class CConfirmLoginFailedPanel extends CConfirmThreadOpFailedPanel 
{

    public CConfirmLoginFailedPanel()
	{
	} // end Constructor

	@Override
	public void OnCreate()
	{
		super.OnCreate();

		if(GetYesBtn() != null)
		{
			// Yes keeps its action, so pressing OK reports the Yes result.
			GetYesBtn().setText(CString.LoadString("IDS_OK"));
		} // end if
		if(GetNoBtn() != null)
		{
			GetNoBtn().setVisible(false);
		} // end if
		if(GetCancelBtn() != null)
		{
			GetCancelBtn().setVisible(false);;
		} // end if
	} // end OnCreate

} // end Class CConfirmLoginFailedPanel
