/*
 * Shows a dialog that collects a new login email, leaving input, validation and button handling to
 * a CChangeEmailDlgMainPanel that the base dialog obtains through CreateMainPanel. The public
 * accessors read and write through that panel, fall back to a default when it is missing, and the
 * starting size depends on the operating system.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class CChangeEmailDlg extends CDialog 
{

    public CChangeEmailDlg(Frame wndOwner)
    {
		super(wndOwner, true, -1);
        InitVars();
    } // end Constructor(Frame)

    public CChangeEmailDlg(Dialog wndOwner)
    {
		super(wndOwner, true, -1);
        InitVars();
    } // end Constructor(Dialog)

	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CHANGE_EMAIL_DLG_TITLE"));
		// The icon is optional; when the image cannot be loaded the dialog keeps its default icon.
		ImageIcon rIcon = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_CHANGE_EMAIL_PNG.GetFileName());
		if(rIcon != null)
		{
			Image rImage = rIcon.getImage();
			setIconImage(rImage);
		}
	} // end InitVars

    @Override
    protected CChangeEmailDlgMainPanel CreateMainPanel()
    {
        return new CChangeEmailDlgMainPanel();
    } // end CreateMainPanel

    public CChangeEmailDlgMainPanel GetMainPanel()
    {
        CChangeEmailDlgMainPanel rRet = null;
        // Yields null when the base panel is absent or of another type, so every caller below
        // checks for null.
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if(rMainPanel != null && rMainPanel instanceof CChangeEmailDlgMainPanel)
        {
            rRet = (CChangeEmailDlgMainPanel) rMainPanel;
        } // end if

        return rRet;
    } // end GetMainPanel

	@Override
	protected Dimension CreateInitialSize() 
	{
		// Off Windows the size grows, so 250 x 220 becomes 350 x 270.
		Dimension dimSize = new Dimension(250, 220);
		if(!CLocalFileSystem.GetLocalFileSystem().IsWindows())
		{
			dimSize.width += 100;
			dimSize.height += 50;
		} // end if
		return dimSize;
	} // end CreateInitialSize

	public String GetNewEmail()
	{
		// Yields null when there is no panel, whereas the panel itself returns an empty string
		// when its field is missing.
		String sRet = null;
		if(GetMainPanel() != null)
		{
			sRet = GetMainPanel().GetNewEmail();
		} // end if
		return sRet;
	} // end GetNewEmail

	public boolean IsLogoutOnCancel()
	{
		boolean bIsLogoutOnCancel = false;
		if(GetMainPanel() != null)
		{
			bIsLogoutOnCancel = GetMainPanel().IsLogoutOnCancel();
		} // end if
		return bIsLogoutOnCancel;
	} // end IsLogoutOnCancel

	public void SetIsLogoutOnCancel(boolean bIsLogoutOnCancel)
	{
		// Without a panel the flag is dropped, so a later IsLogoutOnCancel call returns false.
		if(GetMainPanel() != null)
		{
			GetMainPanel().SetIsLogoutOnCancel(bIsLogoutOnCancel);
		} // end if
	} // end SetIsLogoutOnCancel

} // end Class CChangeEmailDlg
