/*
 * Shows a logout confirmation message box whose body is a CLogoutPanel and records the answer in
 * an IArchive when the box is destroyed. The super constructor runs before InitVars stores the
 * archive, so if CreateMainPanel runs during that call, it builds the panel with a null archive.
 * InitVars then hands the archive to the panel. OnDestroy stores "Logout" as true only when the
 * exit code is JOptionPane.YES_OPTION.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.archive.IArchive;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class CLogoutDlg extends CMsgBox {
	//*********************************************************************************
	//
	// MEMBERS
	//
	//*********************************************************************************
	private IArchive m_rArchive;

	//*********************************************************************************
	//
	// CONSTRUCTORS
	//
	//*********************************************************************************
	//=============================================================
	// CLogoutDlg
	//=============================================================
	public CLogoutDlg(Frame wndOwner, boolean bIsModal, long nDlgID, IArchive rArchive) {
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars(rArchive);
	}	// CLogoutDlg()
	
	//=============================================================
	// CLogoutDlg
	//=============================================================
	public CLogoutDlg(Dialog wndOwner, boolean bIsModal, long nDlgID, IArchive rArchive) {
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars(rArchive);
	}	// CLogoutDlg()
	
	//=============================================================
	// InitVars
	//=============================================================
	private void InitVars(IArchive rArchive) {
		m_rArchive = rArchive;
		
		// Gives the panel the archive it could not receive when it was created during the super
		// constructor.
		if (GetMainPanel() instanceof CLogoutPanel) {
			((CLogoutPanel)GetMainPanel()).SetArchive(m_rArchive);
		}
		
		setTitle(CString.LoadString("IDS_LOGOUT_DLG_TITLE"));
		
		SetMainMsg(CString.LoadString("IDS_LOGOUT_DLG_MSG"));
		
		// Combined with the fixed 450x220 size below, the box keeps that size.
		setResizable(false);
	}	// InitVars()

	//*********************************************************************************
	//
	// IMPLEMENTATION
	//
	//*********************************************************************************
	//=============================================================
	// CreateMainPanel
	//=============================================================
	protected CDialogMainPanel CreateMainPanel() {
		// m_rArchive is still null if this runs before InitVars; InitVars fills it in afterwards.
		return new CLogoutPanel(m_rArchive);
	}	// CreateMainPanel()
	
	//=============================================================
	// CreateInitialSize
	//=============================================================
	protected Dimension CreateInitialSize() {
		Dimension dimSize = null;
		
		dimSize = new Dimension(450,220);
		
		return dimSize;
	}	// CreateInitialSize()
	
	//=============================================================
	// OnDestroy
	//=============================================================
	protected void OnDestroy() {
		// The base class's teardown runs first, then the exit code is read.
		super.OnDestroy();
		
		if (m_rArchive != null) {
			// Only Yes maps to true; No, Cancel or any other exit code stores false.
			boolean bLogout = (GetExitCode() == JOptionPane.YES_OPTION);
			m_rArchive.SetValue("Logout", bLogout, true);
		}
	}	// OnDestroy()
}
