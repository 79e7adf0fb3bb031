package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Implements a dialog showing a message and an image in case the noop that checks the connection
 * to the server fails.
 * 
 * 
 */
public class CConfirmNoopFailedDlg extends CConfirmThreadOpFailedDlg
{   
	public CConfirmNoopFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID) 
	{  
		// Only a Frame owner is accepted here, unlike the other dialogs in this package.
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	}
	
	
	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CONFIRM_NOOP_FAILED_CONNECTION_TITLE"));       
		Image rImage = null;
		
		// The icon comes from the application image cache, not from the JAR. A missing image
		// leaves the inherited icon in place.
		ImageIcon rIcon = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName());
		if(rIcon != null) 
			rImage = rIcon.getImage();   
		
		if(rImage != null) 
			setIconImage(rImage);
		
		// Button 0 is the default, as in the other failure dialogs.
		SetDefaultBtn(0);
	}
	
	//overwritten from CConfirmThreadOpFailedDlg
	@Override
	protected Dimension CreateDlgSizeMin()
	{
		// 440x280, and 540x330 on Mac.
		Dimension dimSize = new Dimension(440, 280);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
			dimSize.width += 100;
			dimSize.height += 50;
		}
		
		return dimSize;
	}
	
	//overwritten from CConfirmThreadOpFailedDlg
	@Override
	protected Dimension CreateDlgSizeMax()
	{
		// 440x380, and 540x430 on Mac.
		Dimension dimSize = new Dimension(440, 380);

		if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
			dimSize.width += 100;
			dimSize.height += 50;
		}
		
		return dimSize;
	}  
}
