/*
 * Builds a message box asking whether to cancel when a window is closed, with title and message
 * loaded from string resources and the application's 16x16 and 32x32 icons attached.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.strings.CString;

import java.awt.Dialog;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class CConfirmCloseDlg extends CRhinoMessageBox
{

	public CConfirmCloseDlg(Window rOwner)
	{
		super(rOwner, Dialog.DEFAULT_MODALITY_TYPE, CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"), null, 
			0, 3, 
			CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"));
		
		_CConfirmCloseDlg();
	}
	
	
	private void _CConfirmCloseDlg()
	{
		// Set the image for windows
		ArrayList<Image> aImages = new ArrayList<Image>();
		
		ImageIcon ico16 = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_16x16_PNG.GetFileName());
		if(ico16 != null)
		{
			aImages.add(ico16.getImage());
		}
		
		ImageIcon ico32 = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_32x32_PNG.GetFileName());
		if(ico32 != null)
		{
			aImages.add(ico32.getImage());
		}
		
		// setIconImages hands over every size that loaded, so the platform can pick the best match
		// for each place the icon is shown.
		if(aImages != null && aImages.size() > 0)
		{
			setIconImages(aImages);
		} else
		{
			setIconImage(ico16.getImage());
		}
	}
}
