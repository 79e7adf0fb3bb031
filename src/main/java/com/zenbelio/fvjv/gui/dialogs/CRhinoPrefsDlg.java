/*
 * Shows a dialog built around a CRhinoPrefsDlgMainPanel. On close with exit code 0 or -1 it
 * validates that panel, saves it for code 0, and stays open if validation fails.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;

import java.awt.Dimension;
import java.awt.Frame;

public class CRhinoPrefsDlg extends CDialog 
{
	// *** CONSTRUCTORS ***
	public CRhinoPrefsDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	}
	
	private void InitVars()
	{
		
	}
	
	@Override
	protected CDialogMainPanel CreateMainPanel()
	{
		return new CRhinoPrefsDlgMainPanel();
	}
	
	@Override
	public CRhinoPrefsDlgMainPanel GetMainPanel()
	{
		CRhinoPrefsDlgMainPanel rRet = null;
		
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		// Yields null when the base panel is of another type, which is why OnClose checks for
		// null.
		if (rMainPanel instanceof CRhinoPrefsDlgMainPanel)
			rRet = (CRhinoPrefsDlgMainPanel)rMainPanel;
		
		return rRet;
	}
	
	@Override
	protected Dimension CreateInitialSize()
	{
		Dimension dimSize = new Dimension(600, 500);
		
		// On systems where IsNIX holds, the size becomes 650 by 500.
		if (CFileSystemUtils.GetFileSysUtils().IsNIX())
			dimSize.width += 50;
		
		return dimSize;
	}
	
	// *** VIRTUALS ***
	@Override
	public void OnClose(int nExitCode)
	{
		boolean bCanExit = true;
		
		// Code -1 validates only, code 0 validates then saves, and any other code closes
		// unchecked.
		if (nExitCode == -1)
		{
			if (GetMainPanel() != null)
				bCanExit = GetMainPanel().ValidatePage();
		}
		else if (nExitCode == 0)
		{
			if (GetMainPanel() != null)
			{
				bCanExit = GetMainPanel().ValidatePage();
				if (bCanExit)
					GetMainPanel().SavePage();
			}
		}
		
		// A failed validation skips the base close, so the dialog remains open.
		if (bCanExit)
			super.OnClose(nExitCode);
	}
}
