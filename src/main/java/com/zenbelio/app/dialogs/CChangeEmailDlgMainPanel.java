/*
 * Builds the change-email form: an email field prefilled from the app's connection attributes, a
 * second field to repeat it, and OK and Cancel buttons in a GroupLayout. OK closes the enclosing
 * CDialog with code 0 only when both fields match exactly; otherwise a message box reports the
 * mismatch and the repeat field is selected for retyping. Cancel closes with code 2, and the
 * logout flag only changes the Cancel label and is read back by the dialog. The controls exist
 * only after OnCreate, so the getters return null before it.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CChangeEmailDlgMainPanel extends CDialogMainPanel implements ActionListener 
{
	private JTextField m_cNewEmail;
	private JTextField m_cNewEmailEx;
	private JButton m_cOKBtn;
	private JButton m_cCancelBtn;

	/**
	 * Holds the latest Cancel label, so a SetIsLogoutOnCancel call made before OnCreate still
	 * reaches the button built there.
	 */
	private String m_sCancelText;
	/**
	 * Only stored and reported; nothing in this panel acts on it beyond the button label.
	 */
	private boolean m_bIsLogoutOnCancel;

	public CChangeEmailDlgMainPanel()
	{
		InitVars();
	} // end Constructor

	private void InitVars()
	{
		m_bIsLogoutOnCancel = false;

		m_sCancelText = CString.LoadString("IDS_CANCEL", false);
	} // end InitVars

	protected JTextField GetNewEmailCtrl()
	{
		return m_cNewEmail;
	} // end GetNewEmailCtrl

    protected JTextField GetNewEmailExCtrl()
	{
		return m_cNewEmailEx;
	} // end GetNewEmailExCtrl

	protected JButton GetOKBtn()
	{
		return m_cOKBtn;
	} // end GetOKBtn

	protected JButton GetCancelBtn()
	{
		return m_cCancelBtn;
	} // end GetCancelBtn

	@Override
	public void OnCreate() 
	{
	    // call base class OnCreate first
	    super.OnCreate();

		JLabel cNewEmailLabel = new JLabel(CString.LoadString("IDS_NEW_EMAIL_LABEL"));
        JLabel cNewEmailLabelEx = new JLabel(CString.LoadString("IDS_VERIFY_NEW_EMAIL_LABEL"));

		m_cNewEmail = new JTextField();   // new login email
		// Without an app or connection attributes the field starts empty.
		if((CApp.GET_APP() != null)
				&& (CApp.GET_APP().GetConnectionAttrs() != null))
		{
			m_cNewEmail.setText(CApp.GET_APP().GetConnectionAttrs().GetUserEmailAddress());
		} // end if

        m_cNewEmailEx = new JTextField();   // verify new login email
		
		AddEscapeKeyListener(m_cNewEmail);
		AddEscapeKeyListener(m_cNewEmailEx);

        m_cOKBtn = new JButton(CString.LoadString("IDS_OK"));
		SetBtnTxt(GetOKBtn(), CString.LoadString("IDS_OK", false));

		if(GetOKBtn() != null)
		{
			GetOKBtn().addActionListener(this);
			GetOKBtn().addKeyListener(this);

			// The panel must already sit inside a CDialog for OK to become the root pane's default
			// button, which makes Enter trigger it; otherwise the lookup yields null and no
			// default is set.
			CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if(rDlg != null
					&& rDlg.getRootPane() != null)
			{
				rDlg.getRootPane().setDefaultButton(GetOKBtn());
			} // end if

			GetOKBtn().requestFocus();
		} // end if

		m_cCancelBtn = new JButton(m_sCancelText);
		SetBtnTxt(GetCancelBtn(), m_sCancelText);

		if(GetCancelBtn() != null)
		{
			GetCancelBtn().addActionListener(this);
			GetCancelBtn().addKeyListener(this);
		} // end if

		GroupLayout layout = new GroupLayout(this);
                setLayout(layout);

        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Every row spans the full width, and the stretching gap in front of the buttons pushes OK
        // and Cancel to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
				.addComponent(cNewEmailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetNewEmailCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(cNewEmailLabelEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetNewEmailExCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						)
		);

		// Rows stack top to bottom, and the stretching gap keeps the button row at the bottom as
		// the panel grows taller.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addComponent(cNewEmailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetNewEmailCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cNewEmailLabelEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetNewEmailExCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup()
                    .addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					)
		);

		// When the field was prefilled with a non-blank email, focus moves to the repeat field; a
		// blank or whitespace-only value leaves the earlier focus request on OK in effect.
		String sOldEmail = m_cNewEmail.getText();
		if(sOldEmail != null)
		{
			sOldEmail = sOldEmail.trim();
			if(!sOldEmail.isEmpty())
			{
				if(m_cNewEmailEx != null)
				{
					m_cNewEmailEx.requestFocusInWindow(); // put cursor in verify new email (field is now pre-populated)
				} // end if
			} // end if
		} // end if

	} // end OnCreate

	@Override
	public void actionPerformed(ActionEvent rEvent) 
	{
		if(rEvent != null)
		{
			if(rEvent.getSource() == GetOKBtn())
			{
				boolean bNewEmailsValid = AreNewEmailsValid();
				if(bNewEmailsValid)
				{
					CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
					if(rDlg != null)
					{
						// Both fields matched, so the dialog closes with code 0 and the caller can
						// read the email through GetNewEmail.
						rDlg.OnClose(0);
					} // end if
				} // end if
				else
				{
					CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
					// The owner may be null here, in which case no icon is copied to the message
					// box.
					CMsgBox dlg = new CMsgBox(rDlg, true, -1, -1, 0);
					dlg.setTitle(CString.LoadString("IDS_CHANGE_EMAILS_FAILED_TITLE"));
					if(rDlg != null
							&& (rDlg.getIconImages()!= null)
							&& (rDlg.getIconImages().size()>0))
					{
						dlg.setIconImage(rDlg.getIconImages().get(0));
					} // end if
					String sMainMsg = CString.LoadString("IDS_NEW_EMAILS_DIFFER_MSG");
					dlg.SetMainMsg(sMainMsg);
		   			// On a Mac the message box grows from 320 x 120 to 420 x 170.
		   			Dimension dimSize = new Dimension(320, 120);
					if(CLocalFileSystem.GetLocalFileSystem().IsMac())
					{
						dimSize.width += 100;
						dimSize.height += 50;
					} // end if
		    		dlg.setPreferredSize(dimSize);
		    		dlg.setResizable(false);

					dlg.setVisible(true);

					// Runs once setVisible returns, so the user can overwrite the repeat field
					// straight away.
					if(GetNewEmailExCtrl() != null)
					{
						GetNewEmailExCtrl().selectAll();
					} // end if
				} // end else
			} // end if
			else if(rEvent.getSource() == GetCancelBtn())
			{
				CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
				if(rDlg != null)
				{
					rDlg.OnClose(2);
				} // end if
			} // end if
	    } // end if
	} // end actionPerformed

	/**
	 * Returns the raw text, untrimmed, and an empty string when the field does not exist yet.
	 */
	public String GetNewEmail()
	{
		String sRet = "";
		if(GetNewEmailCtrl() != null)
		{
			sRet = GetNewEmailCtrl().getText();
		} // end if
		return sRet;
	} // end GetNewEmail

    private boolean AreNewEmailsValid()
	{
		// Missing fields count as a mismatch, so OK cannot close the dialog before OnCreate has
		// built them.
		boolean bIsValid = false;
		if((GetNewEmailCtrl() != null)
				&& (GetNewEmailExCtrl() != null))
		{
			String sTemp1 = GetNewEmailCtrl().getText();
			String sTemp2 = GetNewEmailExCtrl().getText();
			bIsValid = VerifyNewEmails(sTemp1, sTemp2);
	    } // end if
		return bIsValid;
	} // end AreNewEmailsValid

	private boolean VerifyNewEmails(String sNewPword, String sVerifyPword)
	{
		boolean bIsValid = false;
		if((sNewPword != null)
				&& (sVerifyPword != null)
				&& (sNewPword.equals(sVerifyPword)))
		{
			bIsValid = true;
		} // end if
		else if((sNewPword == null)
				&& (sVerifyPword == null))
		{
			bIsValid = true;
		} // end else if
		return bIsValid;
	} // end VerifyNewEmails

	public boolean IsLogoutOnCancel() 
	{
		return m_bIsLogoutOnCancel;
	} // end IsLogoutOnCancel

	public void SetIsLogoutOnCancel(boolean bIsLogoutOnCancel) 
	{
		// The label is rebuilt from the default on every call, so setting false after true
		// restores the Cancel text.
		m_bIsLogoutOnCancel = bIsLogoutOnCancel;

		m_sCancelText = CString.LoadString("IDS_CANCEL", false);
		if(m_bIsLogoutOnCancel)
		{
			m_sCancelText = CString.LoadString("IDS_LOGOUT", false);
		} // end if
		SetBtnTxt(GetCancelBtn(), m_sCancelText);
	} // end SetIsLogoutOnCancel

} // CChangeEmailDlgMainPanel
