/*
 * Specialises the thread-operation failure dialog for a failed delete. It sets a title, reuses the
 * delete icon, makes button 0 the default, and supplies CConfirmDeleteFailedPanel as its main
 * panel with sizes that grow on a Mac.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class CConfirmDeleteFailedDlg extends CConfirmThreadOpFailedDlg
{
	public CConfirmDeleteFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();		
	}

	public CConfirmDeleteFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();		
	}
	
	private void InitVars()
	{
		// Set the title
		setTitle(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_TITLE"));
		
		// Set the icon
		Image rImage = null;
		// Without the icon the dialog keeps whatever icon the base set.
		ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName());
		if(rIcon != null)
		{
			rImage = rIcon.getImage();
		}
		
		if(rImage != null)
		{
			setIconImage(rImage);
		}
		
		// Set the default button
		SetDefaultBtn(0);
	}
	
	protected CConfirmDeleteFailedPanel CreateMainPanel()
	{
		return new CConfirmDeleteFailedPanel();
	}
	
	
	/**
	 * Returns null when there is no main panel or it is of another type.
	 */
	public CConfirmDeleteFailedPanel GetMainPanel()
	{
		CConfirmDeleteFailedPanel rRet = null;
		
		CDialogMainPanel rMainPanel =  super.GetMainPanel();
		if(rMainPanel != null)
		{
			if(rMainPanel instanceof CConfirmDeleteFailedPanel)
			{
				rRet = (CConfirmDeleteFailedPanel) rMainPanel;
			}
		}
		
		return rRet;
	}
	
	@Override
	protected Dimension CreateDlgSizeMin()
	{
		// Minimum is 380x200; on a Mac it becomes 480x250.
		Dimension dimSize = new Dimension(380, 200);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			dimSize.width = dimSize.width + 100;
			dimSize.height = dimSize.height + 50;
		}
		
		return dimSize;
	}
	
	@Override
	protected Dimension CreateDlgSizeMax()
	{
		// Maximum is 380x300 (480x350 on a Mac), keeping the minimum's width.
		Dimension dimSize = new Dimension(380, 300);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			dimSize.width = dimSize.width + 100;
			dimSize.height = dimSize.height + 50;
		}
		
		return dimSize;
	}
}
