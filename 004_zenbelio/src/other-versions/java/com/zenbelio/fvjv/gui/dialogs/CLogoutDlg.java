/*
 * Builds a fixed-size (400 by 220), non-resizable logout message box whose main panel is a
 * CLogoutPanel tied to the given archive. When the box is destroyed, it stores in that archive,
 * under "Logout", whether the box closed with exit code 0.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

public class CLogoutDlg extends CMsgBox {

	private IArchive m_rArchive;
	
	public CLogoutDlg(Frame wndOwner, boolean bIsModal, long nDlgID, IArchive rArchive) {
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars(rArchive);
	}
		
	public CLogoutDlg(Dialog wndOwner, boolean bIsModal, long nDlgID, IArchive rArchive) {
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars(rArchive);
	}
	
	private void InitVars(IArchive rArchive) {
		
		m_rArchive = rArchive;
		
		if (GetMainPanel() instanceof CLogoutPanel) {
			
			((CLogoutPanel)GetMainPanel()).SetArchive(m_rArchive);
		}
		
		setTitle(CString.LoadString("IDS_LOGOUT_DLG_TITLE"));
		SetMainMsg(CString.LoadString("IDS_LOGOUT_DLG_MSG"));
		setResizable(false);
	}

	protected CDialogMainPanel CreateMainPanel() {
		
		return new CLogoutPanel(m_rArchive);
	}

	protected Dimension CreateInitialSize() {
	
		Dimension dimSize = null;
		dimSize = new Dimension(400, 220);
	
		return dimSize;
	}

	protected void OnDestroy() {
	    
	    super.OnDestroy();

	    if (null != m_rArchive) {
	    	
	    	// Exit code 0 is stored as true and any other code as false. Nothing is written when
	    	// no archive was given.
	    	boolean bLogout = (GetExitCode() == 0);	    	
	    	m_rArchive.SetValue("Logout", bLogout, true);
	    }
	}
}
