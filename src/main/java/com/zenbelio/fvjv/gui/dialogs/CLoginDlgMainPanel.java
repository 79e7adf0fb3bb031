/*
 * Drives the login dialog's panel in two modes: a plain login and a change-password mode chosen by
 * SetIsChangeLogin. OnCreate reads that mode to pick the message and button texts, creates the new
 * and verify password rows, and lays out every row in one column. It then hides the rows that mode
 * does not use and sets the focus. OnOK then either sends the credentials through the CLogin set
 * by SetLogin or sends the old and new passwords. On success it closes the enclosing CDialog with
 * code 0; on failure it shows an error box and keeps the panel open.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmLoginFailedDlg;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CLoginDlgMainPanel extends CBaseLoginPanel {

	
	private JLabel m_cNewPasswordLabel;
	private JPasswordField m_cNewPasswordField;
	
	private JLabel m_cVerifyPasswordLabel;
	private JPasswordField m_cVerifyPasswordField;
	
	/**
	 * Read only inside OnCreate and OnOK. It must therefore be set before OnCreate runs; changing
	 * it later does not relabel, re-show or re-hide any controls.
	 */
	private boolean m_bIsChangeLogin;
	
	/**
	 * Network login object supplied through SetLogin. While it is null, OnOK only raises a debug
	 * assertion and GetSUResult reports 1.
	 */
	private CLogin m_rLogin;

	public CLoginDlgMainPanel() {
		super();
		
		InitVars();
	}	

	private void InitVars() {
				
		m_rLogin = null;
		m_bIsChangeLogin = false;
	}

	private JLabel GetNewPasswordLabel() {
		return m_cNewPasswordLabel;
	}

	private JPasswordField GetNewPasswordField() {
		return m_cNewPasswordField;
	}

	private JLabel GetVerifyPasswordLabel() {
		return m_cVerifyPasswordLabel;
	}

	private JPasswordField GetVerifyPasswordField() {
		return m_cVerifyPasswordField;
	}

	/**
	 * Builds the panel once: texts first, then the two extra password rows, then the layout, then
	 * visibility and focus. Layout must come after the rows are created, because the getters
	 * return null for them until this point.
	 */
	public void OnCreate() {
	
		super.OnCreate();
		
		// The login message is a format string that receives the product name. In change mode it
		// is replaced outright by a message that takes no argument.
		String sMsg = String.format(CString.LoadString("IDS_LOGIN_DLG_MSG"), "FTP Voyager JV");
		if (IsChangeLogin()) {
			sMsg = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_MSG");
		}
		
		if (null != GetMainMsgCtrl()) {		
			GetMainMsgCtrl().setText(sMsg);
		}
		
		String sPwordLbl = CString.LoadString("IDS_PASSWORD_LABEL");
		if (IsChangeLogin()) {
			sPwordLbl = CString.LoadString("IDS_OLD_PASSWORD_LABEL");
		}
		if (null != GetPasswordLabel()) {
			GetPasswordLabel().setText(sPwordLbl);
		}
		
		// These four controls exist only from here on. ShowPasswordCtrls, OnCancel, GetNewPassword
		// and AreNewPasswordsValid all check for null so that they can run before OnCreate.
		m_cNewPasswordLabel = new JLabel(CString.LoadString("IDS_NEW_PASSWORD_LABEL"));
		m_cNewPasswordField = new JPasswordField();
		AddEscapeKeyListener(GetNewPasswordField());

		m_cVerifyPasswordLabel = new JLabel(CString.LoadString("IDS_VERIFY_NEW_PASSWORD_LABEL"));
		m_cVerifyPasswordField = new JPasswordField();
		AddEscapeKeyListener(GetVerifyPasswordField());

		String sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_BTN_OK", false);
		if (IsChangeLogin()) {
			sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_OK_BTN", false);
		}		
		SetBtnTxt(GetOKBtn(), sOKBtnTxt);

		String sCancelBtnTxt = CString.LoadString("IDS_CANCEL", false);
		if (IsChangeLogin()) {
			sCancelBtnTxt = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_CANCEL_BTN", false);
		}		
		SetBtnTxt(GetCancelBtn(), sCancelBtnTxt);
		
		GroupLayout layout = new GroupLayout(this);
	
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(false);
		
		// Every listed component gets the host field's preferred height with the width forced to
		// 300, so all rows share one width. When there is no host field, this whole step is
		// skipped and each component keeps its own size.
		if (null != GetHostField()) {
		
			Dimension dimPrefSize = GetHostField().getPreferredSize();		
			dimPrefSize.width = 300;
	
			JComponent[] aSizeComps = {
				GetHostLabel(),
				GetHostField(),
				
				GetPublicPortLabel(),
				GetPublicPortField(),
	
				GetUserLabel(),
				GetUserField(),
				
				GetPasswordLabel(),
				GetPasswordField(),
				
				GetNewPasswordLabel(),
				GetNewPasswordField(),
	
				GetVerifyPasswordLabel(),
				GetVerifyPasswordField(),
				
				GetLanguageLabel(),
				GetLanguageComboBox(),
				
				GetIsSecureCheckBox()
			};
			
			for (int nIdx = 0; nIdx < aSizeComps.length; ++nIdx) {
			
				JComponent rComp = aSizeComps[nIdx];
				if (null != rComp) {
					
					rComp.setPreferredSize(dimPrefSize);
				}
			}
		}	
		
        // Horizontally, each label and each field is its own full-width row in one parallel group.
        // The first row holds the message image beside the scrolling message text, and a growing
        // gap pushes the OK and Cancel buttons to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
				.addGroup(
					layout.createSequentialGroup()
	            		.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
	            		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	            		.addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
	            		
	            .addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetNewPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetNewPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetVerifyPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetVerifyPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            
	            .addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
	            
	            .addGroup(layout.createSequentialGroup()
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                .addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

        
		// Vertically, the message row is followed by a fixed 10-pixel gap, then each label stacked
		// over its field with related gaps between pairs. A fixed 20-pixel gap plus a stretchable
		// gap keep the button row at the bottom when the panel grows.
		layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
					.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetMainMsgScrollCtrl(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
	    
				.addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetNewPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetNewPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetVerifyPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetVerifyPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
				.addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                
                .addGroup(layout.createParallelGroup()
                    .addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
	
		// In change mode the user row is always hidden. The old-password row is hidden only when
		// GetPassword(false) returns a value; when it returns null the row stays visible so the
		// old password can be typed.
		if (IsChangeLogin()) {

			JComponent[] aHideComps = 	{	
										GetUserLabel(),
										GetUserField(),
										
										null,
										null
										};
			
			if (null != GetPassword(false)) {			
				aHideComps[2] = GetPasswordLabel();
				aHideComps[3] = GetPasswordField();
			}
										
			
			for (int nIdx = 0; nIdx < aHideComps.length; ++nIdx) {
			
				JComponent rComp = aHideComps[nIdx];
				if (null != rComp) {
					
					rComp.setVisible(false);
				}
			}			
		}
		
		// Host, port, language and the secure checkbox are hidden in both modes. GroupLayout by
		// default reserves no space for invisible components, so the remaining rows close up.
		JComponent[] aHideComps = 	{	
									GetHostLabel(),
									GetHostField(),
									
									GetPublicPortLabel(),
									GetPublicPortField(),
									
									GetLanguageLabel(),
									GetLanguageComboBox(),
									
									GetIsSecureCheckBox()
									};
		
		for (int nIdx = 0; nIdx < aHideComps.length; ++nIdx) {
		
			JComponent rComp = aHideComps[nIdx];
			if (null != rComp) {
				
				rComp.setVisible(false);
			}
		}			

		// The new and verify rows are visible only in change mode.
		ShowPasswordCtrls(IsChangeLogin());

		// Focus goes to the first field the user must fill: the new password in change mode,
		// otherwise the password. selectAll makes typing replace any existing text.
		if (IsChangeLogin()) {

			if (null != GetNewPasswordField()) {
				
				GetNewPasswordField().selectAll();
				GetNewPasswordField().requestFocusInWindow();
			}
		}
		else {
			
			if (null != GetPasswordField()) {
				
				GetPasswordField().selectAll();
				GetPasswordField().requestFocusInWindow();
			}
		}

		TrackDlgSize();
		RecalcLayout();
		TrackDlgSize();
	}
	
	/**
	 * Sets the visibility of the new and verify label and field pairs together. Entries that are
	 * still null are skipped.
	 */
	private void ShowPasswordCtrls(boolean bShow) {
	
		JComponent[] aComps = 	{
								GetNewPasswordLabel(),
								GetNewPasswordField(),
								
								GetVerifyPasswordLabel(),
								GetVerifyPasswordField()
								};
		
		for (int nIdx = 0; nIdx < aComps.length; ++nIdx) {
		
			JComponent rComp = aComps[nIdx];
			if (null != rComp) {
				
				rComp.setVisible(bShow);
			}
		}
	}

	public void SetIsChangeLogin(boolean bIsChangeLogin) {
	
		m_bIsChangeLogin = bIsChangeLogin;
	}

	public boolean IsChangeLogin() {
		
		return m_bIsChangeLogin;
	}

	/**
	 * Empties both new-password fields before the base cancel handling, so a later showing of the
	 * panel does not start with the old entries.
	 */
	protected void OnCancel() {
	
		if (null != GetNewPasswordField()) {
		
			GetNewPasswordField().setText(null);
		}
		
		if (null != GetVerifyPasswordField()) {
		
			GetVerifyPasswordField().setText(null);
		}
		
		super.OnCancel();
	}

	/**
	 * Returns null until OnCreate has created the field, and an empty string when nothing was
	 * typed.
	 */
	public String GetNewPassword() {
		
		String sPword = null;
		if (null != GetNewPasswordField()) {
		
			sPword = GetNewPasswordField().getText();
		}
		
		return sPword;
	}
	
	/**
	 * True only when both fields exist and hold exactly the same characters. For example "abc"
	 * against "abd" gives false, and two empty fields give true.
	 */
	private boolean AreNewPasswordsValid() {
	
		boolean bIsValid = false;
		if (null != GetNewPasswordField() && null != GetVerifyPasswordField()) {
		
			String sTemp1 = new String(GetNewPasswordField().getPassword());
			String sTemp2 = new String(GetVerifyPasswordField().getPassword());
			
			if (null != sTemp1 && null != sTemp2 && sTemp1.equals(sTemp2)) {
				
				bIsValid = true;
			}
		}
		
		return bIsValid;
	}
	
	public void SetLogin(CLogin rLogin) {
	
		m_rLogin = rLogin;
	}

	protected CLogin GetLogin() {
	
		return m_rLogin;
	}

	/**
	 * bCanClose starts false and becomes true only on a confirmed password change or a confirmed
	 * login. Every failure path leaves the panel open.
	 */
	protected void OnOK() {
	
		boolean bCanClose = false;
		
		if (null != GetLogin()) {

			if (IsChangeLogin()) {
				
				if (AreNewPasswordsValid()) {
					
					// The change request uses the session ID already held by the login object,
					// together with the old password, the new password and the application's
					// compression type.
					int[] anRet = GetLogin().ChangePassword(	GetIsSecure(false),
																GetHost(false), 
																GetPublicPort(false), 
																GetLogin().GetEncSessionID(), 
																GetPassword(false),
																GetNewPassword(),
																GetCompressionType());
					
					// Success requires exactly two result values with the second equal to 0. For
					// example {n, 0} succeeds, while {n, 4}, a null result or a three-element
					// array counts as a failure.
					if (null != anRet && anRet.length == 2 && anRet[1] == 0) {
					
						String sTitle = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_TITLE");
						String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_DEF_MSG");
						JOptionPane.showMessageDialog(this, sMsg, sTitle, JOptionPane.INFORMATION_MESSAGE);
						
						bCanClose = true;
					}
					else {

						bCanClose = false;
						Dialog rDlg = (Dialog)SwingUtilities.getAncestorOfClass(Dialog.class, this);
						CConfirmChangePasswordFailedDlg dlg = new CConfirmChangePasswordFailedDlg(rDlg, true, -1);
						String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_FAILED_DEF_MSG");
						
						// The error text and details are appended whenever at least two values
						// came back. A longer array therefore shows details even though it was
						// treated as a failure.
						boolean bHasRet = null != anRet && anRet.length >= 2;
						if (bHasRet) {
							sMsg = String.format("%s\r\n\r\n%s", sMsg, CThreadMsg.GetSUError(anRet[1]));
						}
						dlg.SetMainMsg(sMsg);
						
						String sBtnMsg  = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
						dlg.SetBtnMsg(sBtnMsg);
						
						if (bHasRet) {
							dlg.SetDetailMsg(CThreadMsg.FormatErrorMsg(anRet[0], anRet[1]));
						}
	
						dlg.setVisible(true);
						
						// retry the change when the first button was chosen
						switch (dlg.GetExitCode()) {
						
							case 0:
								// The retry calls OnOK again with the current field contents. If
								// it fails again, another failure dialog opens inside this call,
								// so each retry nests one level deeper before control returns
								// here.
								OnOK();
								break;
						}		
						
						// Runs after the dialog, and after any nested retry, returns, so the
						// verify text is selected for re-entry.
						if (null != GetVerifyPasswordField()) {

							GetVerifyPasswordField().selectAll();
						}			
					}
				}
				else {			
							
					// Mismatched new passwords never reach the server. A plain message box is
					// shown instead, borrowing the first icon of the enclosing dialog when it has
					// one.
					CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
					
					CMsgBox dlg = new CMsgBox(rDlg, true, -1, -1, 0);
					dlg.setTitle(CString.LoadString("IDS_CHANGE_PASSWORDS_FAILED_TITLE"));
					
					if (null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0) {					

						dlg.setIconImage(rDlg.getIconImages().get(0));
					}
					
					dlg.SetMainMsg(CString.LoadString("IDS_NEW_PASSWORDS_DIFFER_MSG"));
					
					// The base size is 320 by 120; on a Mac it becomes 420 by 170.
					Dimension dimSize = new Dimension(320, 120);
					if (CFileSystemUtils.GetFileSysUtils().IsMac()) {
					
						dimSize.width += 100;
						dimSize.height += 50;
					}
					
					dlg.setPreferredSize(dimSize);
					dlg.setResizable(false);
					dlg.setVisible(true);
					
					if (null != GetVerifyPasswordField()) {
					
						GetVerifyPasswordField().selectAll();
					}
				}
			}
			else {
							
				// A null password is replaced by an empty string, so the null check that follows
				// always passes and Login is always called.
				String sPassword = GetPassword(false);
				if (null == sPassword) {
				
					sPassword = "";
				}
				
				if (null != sPassword) {
					
					if (GetLogin().Login(GetIsSecure(false), GetHost(false), GetPublicPort(false), GetUser(false), sPassword, GetLanguageCode(), GetCountryCode())) {
					
						// HTTP 200 and a result of 0 or 202 count as a successful login
						if (	200 == GetLogin().GetHTTPResponseCode() &&
								(
								0 == GetLogin().GetResult() || 
								202 == GetLogin().GetResult())) {

							// For example, HTTP 200 with result 202 closes the dialog, while HTTP
							// 200 with result 1, or any other HTTP code, shows the failure dialog.
							bCanClose = true;
						}
						else {
							
							bCanClose = false;
							
							PrintFocusOwner();
							Dialog rDlg = (Dialog)SwingUtilities.getAncestorOfClass(Dialog.class, this);
							CConfirmLoginFailedDlg dlg = new CConfirmLoginFailedDlg(rDlg, true, -1);
							String sMsg = CString.LoadString("IDS_CONFIRM_LOGIN_FAILED_DEF_MSG"); 
							dlg.SetMainMsg(sMsg);
							String sDetails = CThreadMsg.FormatErrorMsg(GetLogin().GetHTTPResponseCode(), GetLogin().GetResult());
							dlg.SetDetailMsg(sDetails);						
							
							// The failure dialog is disposed and released once setVisible returns,
							// since it is not reused.
							dlg.setVisible(true);						
							dlg.dispose();
							dlg = null;
							
							if (null != GetNewPasswordField()) {
					
								GetNewPasswordField().selectAll();
							}
						}
					}
					else {
						
						// Login itself returned false. The same failure dialog is shown with the
						// HTTP code and result held by the login object, but no field text is
						// selected afterwards.
						Dialog rDlg = (Dialog)SwingUtilities.getAncestorOfClass(Dialog.class, this);
						CConfirmLoginFailedDlg dlg = new CConfirmLoginFailedDlg(rDlg, true, -1);
						String sMsg = CString.LoadString("IDS_CONFIRM_LOGIN_FAILED_DEF_MSG"); 
						dlg.SetMainMsg(sMsg);
						
						String sDetails = CThreadMsg.FormatErrorMsg(GetLogin().GetHTTPResponseCode(), GetLogin().GetResult());
						dlg.SetDetailMsg(sDetails);						
						
						dlg.setVisible(true);
						dlg.dispose();
						dlg = null;
					}
				}
			}
		}
		else {
			
			// Without a login object nothing is sent. Debug builds report it, and bCanClose stays
			// false, so the dialog remains open.
			if (DEBUG) {
			
				CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "GetLogin() = null", true);
			}
		}
	
		if (bCanClose) {
		
			// Closes the nearest enclosing CDialog with code 0. If the panel is not inside a
			// CDialog, nothing closes.
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if (rDlg != null) {
				
				rDlg.OnClose(0);
			}
		}
	}
	
	/**
	 * Reports the login object's result, or 1 when no login object has been set.
	 */
	public int GetSUResult() {
	
		int nSUResult = 1;
		
		if (null != GetLogin()) {
		
			nSUResult = GetLogin().GetResult();
		}
		
		return nSUResult;
	}
	
	/**
	 * Falls back to 0 when there is no main application instance to ask.
	 */
	private int GetCompressionType() {
		
		int nCompressionType = 0;
		if (CMainFrame.GET_APP() != null) {
			
			nCompressionType = CMainFrame.GET_APP().GetCompressionType();
		}
		
		return nCompressionType;
	}
}
