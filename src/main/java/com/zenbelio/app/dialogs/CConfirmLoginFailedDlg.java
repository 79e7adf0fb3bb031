/*
 * Specializes the failure confirmation for a failed login: it sets its own title and the common
 * keys icon, supplies a CConfirmLoginFailedPanel as main panel, and narrows the size limits.
 * Unlike the base class, closing from the title bar gives no confirmation prompt.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;

public class CConfirmLoginFailedDlg extends CConfirmThreadOpFailedDlg 
{

	public CConfirmLoginFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	} // end Constructor(Frame)

	public CConfirmLoginFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	} // end Constructor(Dialog)

	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CONFIRM_LOGIN_FAILED_TITLE"));
		Image rImage = null;
		// No icon is set when the image cannot be loaded.
		ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_KEYS_PNG.GetFileName());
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
	protected CConfirmLoginFailedPanel CreateMainPanel()
	{
		return new CConfirmLoginFailedPanel();
	} // end CreateMainPanel

	@Override
	public CConfirmLoginFailedPanel GetMainPanel()
	{
		CConfirmLoginFailedPanel rRet = null;
		// Null when the base panel is absent or not a CConfirmLoginFailedPanel.
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if(rMainPanel != null
				&& rMainPanel instanceof CConfirmLoginFailedPanel)
		{
			rRet = (CConfirmLoginFailedPanel) rMainPanel;
		} // end if

		return rRet;
	} // end GetMainPanel

	@Override
	protected Dimension CreateDlgSizeMin()
	{
		// Also serves as the initial size; on a Mac 320 x 200 becomes 470 x 300.
		Dimension dimSize = new Dimension(320, 200);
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

	@Override
	public void windowClosing(WindowEvent rWndEvent)
	{
		// Closes with code 2 at once, skipping the Yes/No prompt the base class shows.
		OnClose(2);
	} // end windowClosing

} // end Class CConfirmLoginFailedDlg
