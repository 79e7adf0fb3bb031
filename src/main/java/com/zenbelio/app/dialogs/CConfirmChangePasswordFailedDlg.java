/*
 * Specializes the failure confirmation for a failed password change: it sets its own title and the
 * common keys icon, supplies a CConfirmChangePasswordFailedPanel as main panel, and narrows the
 * size limits. The base class reads CreateDlgSizeMin and CreateDlgSizeMax during its own
 * construction, so these overrides compute from constants only.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class CConfirmChangePasswordFailedDlg extends CConfirmThreadOpFailedDlg 
{

	public CConfirmChangePasswordFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	} // end Constructor(Frame)

	public CConfirmChangePasswordFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	} // end Constructor(Dialog)

	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_FAILED_TITLE"));
		Image rImage = null;
		// No icon is set when the image cannot be loaded.
		ImageIcon rIcon = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_KEYS_PNG.GetFileName());
		if(rIcon != null)
		{
			rImage = rIcon.getImage();
		} // end if
		if(rImage != null)
		{
			setIconImage(rImage);
		} // end if

		SetDefaultBtn(0);
	} // end InitVars

	@Override
	protected CConfirmChangePasswordFailedPanel CreateMainPanel()
	{
		return new CConfirmChangePasswordFailedPanel();
	} // end CreateMainPanel

	@Override
	public CConfirmChangePasswordFailedPanel GetMainPanel()
	{
		CConfirmChangePasswordFailedPanel rRet = null;
		// Null when the base panel is absent or not a CConfirmChangePasswordFailedPanel.
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if(rMainPanel != null
				&& rMainPanel instanceof CConfirmChangePasswordFailedPanel)
		{
			rRet = (CConfirmChangePasswordFailedPanel) rMainPanel;
		} // end if

		return rRet;
	} // end GetMainPanel

	@Override
	protected Dimension CreateDlgSizeMin()
	{
		// Also serves as the initial size; on a Mac 320 x 260 becomes 470 x 360.
		Dimension dimSize = new Dimension(320, 260);
		if(CLocalFileSystem.GetLocalFileSystem().IsMac())
		{
			dimSize.width += 150;
			dimSize.height += 100;
		} // end if
		return dimSize;
	} // end CreateDlgSizeMin

    @Override
	protected Dimension CreateDlgSizeMax()
    {
		// On a Mac 320 x 300 becomes 420 x 350.
		Dimension dimSize = new Dimension(320, 300);
		if(CLocalFileSystem.GetLocalFileSystem().IsMac())
		{
			dimSize.width += 100;
			dimSize.height += 50;
		} // end if
		return dimSize;
    } // end CreateDlgSizeMax

} // end Class CConfirmChangePasswordFailedDlg
