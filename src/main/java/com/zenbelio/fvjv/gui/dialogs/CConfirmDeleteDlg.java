/*
 * Message box that confirms a delete, with a delete icon, button 0 as default and a preferred size
 * taken from the minimum size. Each button setter forwards to CConfirmDeletePanel and does nothing
 * when that panel is missing. Closing the window asks for confirmation first and closes with code
 * 2 only on Yes.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CConfirmDeleteDlg extends CMsgBox
{

	public CConfirmDeleteDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars();
	}
	
	public CConfirmDeleteDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars();
	}
	
	private void InitVars()
	{
		// Set the title
		setTitle(CString.LoadString("IDS_CONFIRM_DEL_TITLE1"));
		
		// Set the icon
		Image rImage = null;
		ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName());
		if(rIcon != null)
		{
			rImage = rIcon.getImage();
		}
		
		if(rImage != null)
		{
			setIconImage(rImage);
		}
		
		// Set the dialogs size
		setPreferredSize(CreateDlgSizeMin());
		
		// Set the default button
		SetDefaultBtn(0);
	}
	
	protected CConfirmDeletePanel CreateMainPanel()
	{
		return new CConfirmDeletePanel();
	}
	
	
	/**
	 * Returns null when there is no main panel or it is another type; every forwarding method
	 * below relies on this to do nothing in that case.
	 */
	public CConfirmDeletePanel GetMainPanel()
	{
		CConfirmDeletePanel rRet = null;
		
		CDialogMainPanel rMainPanel =  super.GetMainPanel();
		if(rMainPanel != null)
		{
			if(rMainPanel instanceof CConfirmDeletePanel)
			{
				rRet = (CConfirmDeletePanel) rMainPanel;
			}
		}
		
		return rRet;
	}
	
	
	public void SetNoBtnText(String sTxt)
	{
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			rMainPanel.SetNoBtnText(sTxt);
		}
	}
	
	
	public void HideCancelBtn()
	{
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			rMainPanel.HideCancelBtn();
		}
	}
	
	public void ShowSkipBtn(boolean bShow)
	{
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			rMainPanel.ShowSkipBtn(bShow);
		}
	}
	
	public void ShowResumeBtn(boolean bShow)
	{
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			rMainPanel.ShowResumeBtn(bShow);
		}
	}
	
	
	public void ShowApplyToAllBtn(boolean bShow)
	{
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			rMainPanel.ShowApplyToAllBtn(bShow);
		}
	}
	
	
	// WindowListener
	public void windowClosing(WindowEvent rWndEvent)
	{
		// YES_NO_OPTION yields 0 for Yes. No, or dismissing the prompt, returns another value and
		// leaves the delete dialog open.
		int nRc = JOptionPane.showConfirmDialog(this, 
				CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"), 
				CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"),  
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		
		// The values are specific to the button...so in this case the 
		// exit action is when the user clicks yes.
		if(nRc == 0)
		{
			OnClose(2);
		}
	}
	
	
	
	/**
	 * Minimum is 320x200 (420x250 on a Mac), narrower than the 380 used by the failure dialogs.
	 */
	protected Dimension CreateDlgSizeMin()
	{
		Dimension dimSize = new Dimension(320, 200);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			dimSize.width = dimSize.width + 100;
			dimSize.height = dimSize.height + 50;
		}
		
		return dimSize;
	}
	
	/**
	 * Maximum is 320x300 (420x350 on a Mac), so only the height can exceed the minimum.
	 */
	protected Dimension CreateDlgSizeMax()
	{
		Dimension dimSize = new Dimension(320, 300);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			dimSize.width = dimSize.width + 100;
			dimSize.height = dimSize.height + 50;
		}
		
		return dimSize;
	}
	

	/**
	 * Reports false when there is no main panel to ask.
	 */
	public boolean GetApplyToAll()
	{
		boolean bApplyToAll = false;
		
		CConfirmDeletePanel rMainPanel = GetMainPanel();
		if(rMainPanel != null)
		{
			bApplyToAll = rMainPanel.GetApplyToAll();
		}
		
		return bApplyToAll;
	}
}
