/*
 * Builds a login dialog that sets its title and the application icons, then hands host, port,
 * user, language, locale and a CLogin object to a CLoginDlgMainPanel and reads the user, password,
 * new password and a result code back from it. CreateMainPanel supplies the panel. Every setter
 * and getter reaches the panel through GetMainPanel, which yields null when the base holds no
 * CLoginDlgMainPanel. In that case the setters do nothing and the getters return null, or 1 for
 * GetSUResult.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CLoginDlg extends CDialog {
	//*********************************************************************************
	//
	// STATIC MEMBERS
	//
	//*********************************************************************************
	//=============================================================
	// main
	//=============================================================
	public static void main(String[] asArguments) {
		// Stand-alone launcher: an owner frame that exits the process on close, with the dialog
		// shown before the frame.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				
				CLoginDlg dlg = new CLoginDlg(frame);
				dlg.setVisible(true);
				
				frame.setVisible(true);
			}
		});
	}	// main()

	//*********************************************************************************
	//
	// CONSTRUCTORS
	//
	//*********************************************************************************
	//=============================================================
	// CLoginDlg
	//=============================================================
	public CLoginDlg(Frame wndOwner) {
		// Both constructors pass true and -1 to CDialog before InitVars sets the title and icons.
		super(wndOwner, true, -1);		
		InitVars();
	}	// CLoginDlg()
	
	//=============================================================
	// CLoginDlg
	//=============================================================
	public CLoginDlg(Dialog wndOwner) {
		super(wndOwner, true, -1);		
		InitVars();
	}	// CLoginDlg()

	//=============================================================
	// InitVars
	//=============================================================
	private void InitVars() {
		setTitle(CString.LoadString("IDS_LOGIN_DLG_TITLE"));
		
		// Set the application icons on the dialog.
		if (CMainFrame.GET_APP() != null) {
			
			ArrayList<Image> aImages = new ArrayList<Image>();
			ImageIcon ico16 = CMainFrame.GetJARImage("FVJV_16x16.png");
			if (ico16 != null) aImages.add(ico16.getImage());
			ImageIcon ico32 = CMainFrame.GetJARImage("FVJV_32x32.png");
			if (ico32 != null) aImages.add(ico32.getImage());
			
			// If neither image loaded, the list is empty and ico16 is null, so the dialog's icon
			// is left unchanged.
			if (aImages != null && aImages.size() > 0) {
				setIconImages(aImages);
			} else if (ico16 != null) {
				setIconImage(ico16.getImage());
			}
		}
	
		SetRecalcLayout(true);
	}	// InitVars()

	//*********************************************************************************
	//
	// IMPLEMENTATION
	//
	//*********************************************************************************
	//=============================================================
	// CreateMainPanel
	//=============================================================
	protected CLoginDlgMainPanel CreateMainPanel() {
		// Covariant return type, so the base stores the panel that GetMainPanel casts back to.
		return new CLoginDlgMainPanel();
	}	// CreateMainPanel()
	
	//=============================================================
	// GetMainPanel
	//=============================================================
	public CLoginDlgMainPanel GetMainPanel() {
		// Returns null when the base has no panel yet or holds some other panel type; callers must
		// check for null.
		CLoginDlgMainPanel rRet = null;
		
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		
		if ((rMainPanel != null) &&
			(rMainPanel instanceof CLoginDlgMainPanel)) {
			rRet = (CLoginDlgMainPanel)rMainPanel;
		}
		
		return rRet;
	}	// GetMainPanel()
	
	//=============================================================
	// CreateInitialSize
	//=============================================================
	protected Dimension CreateInitialSize() {
		// Mac gets a larger starting size: 350x300 becomes 450x350.
		Dimension dimSize = new Dimension(350,300);
		
		if (CFileSystemUtils.GetFileSysUtils().IsMac()) {
			dimSize.width += 100;
			dimSize.height += 50;
		}
		
		return dimSize;
	}	// CreateInitialSize()
	
	//=============================================================
	// SetConnectionInfo
	//=============================================================
	public void SetConnectionInfo(boolean bIsSecure, String sHost, long lPort, String sUserID, String sLanguage, String sLocale, CLogin rLogin) {
		// The title includes the host only when a non-empty host is given; otherwise the plain
		// title from InitVars stays.
		if ((sHost != null) && (sHost.isEmpty() == false)) {
			setTitle(String.format(CString.LoadString("IDS_LOGIN_DLG_TITLE_FMT"),sHost));
		}
		
		if (GetMainPanel() != null) {
			GetMainPanel().SetConnectionInfo(bIsSecure, sHost, lPort, sUserID, sLanguage, sLocale);
		}
		
		// Applied after the panel receives the connection details; like SetConnectionInfo, it is
		// skipped when there is no panel.
		SetLogin(rLogin);
	}	// SetConnectionInfo()
	
	//=============================================================
	// SetIsChangeLogin
	//=============================================================
	public void SetIsChangeLogin(boolean bIsChangeLogin) {
		if (GetMainPanel() != null) {
			GetMainPanel().SetIsChangeLogin(bIsChangeLogin);
		}
	}	// SetIsChangeLogin()

	//=============================================================
	// SetLogin
	//=============================================================
	public void SetLogin(CLogin rLogin) {
		if (GetMainPanel() != null) {
			GetMainPanel().SetLogin(rLogin);
		}
	}	// SetLogin()
	
	//=============================================================
	// GetUserID
	//=============================================================
	public String GetUserID() {
		String sUserID = null;
		
		if (GetMainPanel() != null) {
			// Returns null when there is no login panel.
			sUserID = GetMainPanel().GetUser(true);
		}
		
		return sUserID;
	}	// GetUserID()
	
	//=============================================================
	// GetPassword
	//=============================================================
	public String GetPassword() {
		String sPassword = null;
		
		if (GetMainPanel() != null) {
			sPassword = GetMainPanel().GetPassword(true);
		}
		
		return sPassword;
	}	// GetPassword()
	
	//=============================================================
	// GetNewPassword
	//=============================================================
	public String GetNewPassword() {
		String sPassword = null;
		
		if (GetMainPanel() != null) {
			sPassword = GetMainPanel().GetNewPassword();
		}
		
		return sPassword;
	}	// GetNewPassword()

	//=============================================================
	// SetPassword
	//=============================================================
	public void SetPassword(String sPassword) {
		if (GetMainPanel() != null) {
			GetMainPanel().SetPassword(sPassword);
		}
	}	// SetPassword()

	//=============================================================
	// GetSUResult
	//=============================================================
	public int GetSUResult() {
		// 1 is returned as-is when there is no panel to ask.
		int nSUResult = 1;
		
		if (GetMainPanel() != null) {
			nSUResult = GetMainPanel().GetSUResult();
		}
		
		return nSUResult;
	}	// GetSUResult()
}
