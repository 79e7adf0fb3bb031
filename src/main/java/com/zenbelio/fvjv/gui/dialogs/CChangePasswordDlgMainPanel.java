/*
 * Lays out a change-password form with an old-password field, a new-password field and a verify
 * field above OK and Cancel buttons, and handles both button clicks itself. On OK, actionPerformed
 * checks the old password and that the two new entries match. If both checks pass it closes the
 * enclosing CDialog with code 0. Otherwise it shows a CMsgBox giving the reason and selects the
 * verify field's text. Cancel closes the enclosing dialog with code 2, and GetOldPassword and
 * GetNewPassword let callers read the entries afterwards.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CChangePasswordDlgMainPanel extends CDialogMainPanel implements ActionListener
{
	/**
	 * The three fields are created only in OnCreate, so these fields and the getters that return
	 * them stay null until it has run.
	 */
	private JPasswordField	m_cOldPassword;
	private JPasswordField	m_cNewPassword;
	private JPasswordField	m_cNewPasswordEx;
	
	/**
	 * Both buttons send their clicks to actionPerformed, which tells them apart by comparing the
	 * event source with these references.
	 */
	private JButton			m_cOKBtn;
	private JButton			m_cCancelBtn;
	
	
	
	public CChangePasswordDlgMainPanel()
	{
		super();
		InitVars();
	}
	
	private void InitVars()
	{
	}

	protected JPasswordField GetOldPasswordCtrl()
	{
		return m_cOldPassword;
	}
	
	protected JPasswordField GetNewPasswordCtrl()
	{
		return m_cNewPassword;
	}
	
	protected JPasswordField GetNewPasswordExCtrl()
	{
		return m_cNewPasswordEx;
	}
	
	
	protected JButton GetOKBtn()
	{
		return m_cOKBtn;
	}
	
	protected JButton GetCancelBtn()
	{
		return m_cCancelBtn;
	}
	
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		// Create Labels
		JLabel cOldPassLabel   = new JLabel(CString.LoadString("IDS_OLD_PASSWORD_LABEL"));
		JLabel cNewPassLabel   = new JLabel(CString.LoadString("IDS_NEW_PASSWORD_LABEL"));
		JLabel cNewPassLabelEx = new JLabel(CString.LoadString("IDS_VERIFY_NEW_PASSWORD_LABEL"));
		
		// Create Passwords
		m_cOldPassword   = new JPasswordField();
		m_cNewPassword   = new JPasswordField();
		m_cNewPasswordEx = new JPasswordField();
		
		AddEscapeKeyListener(m_cOldPassword);
		AddEscapeKeyListener(m_cNewPassword);
		AddEscapeKeyListener(m_cNewPasswordEx);
		
		// Add the Buttons
		m_cOKBtn = new JButton(CString.LoadString("IDS_OK"));
		SetBtnTxt(GetOKBtn(), CString.LoadString("IDS_OK", false));
		if(GetOKBtn() != null)
		{
			GetOKBtn().addActionListener(this);
			// addKeyListener(this) compiles only because the inherited panel type is a
			// KeyListener; this class itself declares only ActionListener.
			GetOKBtn().addKeyListener(this);
			
			// If the panel is not yet inside a CDialog when OnCreate runs, no default button is
			// set, so Enter does not trigger OK.
			CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if(rDlg != null)
			{
				if(rDlg.getRootPane() != null)
				{
					rDlg.getRootPane().setDefaultButton(GetOKBtn());
				}
			}
			
			GetOKBtn().requestFocus();
		}
		
		m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));
		SetBtnTxt(GetCancelBtn(), CString.LoadString("IDS_CANCEL", false));
		if(GetCancelBtn() != null)
		{
			GetCancelBtn().addActionListener(this);
			GetCancelBtn().addKeyListener(this);
		}
		
		// GroupLayout needs every component in both the horizontal and the vertical group, so each
		// label, field and button appears in both chains below.
		GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        // Horizontally everything shares one column. Labels and fields may stretch to
        // Short.MAX_VALUE, while the button row puts a growable gap before OK and Cancel, which
        // keeps them at the right edge at their preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup()
        		 .addComponent(cOldPassLabel,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     .addComponent(GetOldPasswordCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     
        	     .addComponent(cNewPassLabel,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     .addComponent(GetNewPasswordCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     
        	     .addComponent(cNewPassLabelEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     .addComponent(GetNewPasswordExCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        	     
        	     .addGroup(layout.createSequentialGroup()
        	    		 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        	    		 .addComponent(GetOKBtn(),     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE)
        	    		 .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE)));
        	    		 
        
        // Vertically the rows stack at their preferred heights, and the growable gap before the
        // button row takes any extra height, which keeps the buttons at the bottom.
        layout.setVerticalGroup(layout.createSequentialGroup()
        		.addComponent(cOldPassLabel,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      	    	.addComponent(GetOldPasswordCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      	    	
      	    	.addComponent(cNewPassLabel,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        	    .addComponent(GetNewPasswordCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        	    
        	    .addComponent(cNewPassLabelEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
    	    	.addComponent(GetNewPasswordExCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
    	    
    	    	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    	    	.addGroup(layout.createParallelGroup()
    	    			.addComponent(GetOKBtn(),     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE)
    	                .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE)));
        
        
	}

	// ActionListener
	public void actionPerformed(ActionEvent rEvent)
	{
		if(rEvent != null)
		{
			if(rEvent.getSource() == GetOKBtn())
			{
				// Check the old password and whether the new passwords match.
				boolean bOldPasswordValid = VerifyOldPassword(GetOldPassword());
				// Both checks run before the branch so the failure path can tell which one failed.
				boolean bNewPasswordsValid = AreNewPasswordsValid();
				if(bOldPasswordValid && bNewPasswordsValid)
				{
					// Close the dialog
					CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
					if(rDlg != null)
					{
						// Code 0 marks a successful change; Cancel below closes with 2.
						rDlg.OnClose(0);
					}
				} else
				{
					// Display a message box, indicating why the change failed
					CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
					CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);
					
					dlg.setTitle(CString.LoadString("IDS_CHANGE_PASSWORDS_FAILED_TITLE"));
					if(rDlg != null)
					{
						if(rDlg.getIconImages() != null)
						{
							if(rDlg.getIconImages().size() > 0)
							{
								// Reuses the parent dialog's first icon; with no parent or an
								// empty icon list the message box keeps its own.
								dlg.setIconImage((Image) rDlg.getIconImages().get(0));
							}
						}
					}
					
					// The mismatch text is the default and is replaced when the old-password check
					// fails, so that reason wins when both checks fail.
					String sMainMsg = CString.LoadString("IDS_NEW_PASSWORDS_DIFFER_MSG");
					
					if(!bOldPasswordValid)
					{
						sMainMsg = CString.LoadString("IDS_NEED_OLD_PASSWORD_MSG");
					}
					dlg.SetMainMsg(sMainMsg);
					
					// Base size is 320x120; on a Mac it grows by 100 and 50 to 420x170.
					Dimension dimSize = new Dimension(320, 120);
					
					if(CFileSystemUtils.GetFileSysUtils().IsMac())
					{
						dimSize.width = dimSize.width + 100;
						dimSize.height = dimSize.height + 50;
					}
						
					
					dlg.setPreferredSize(dimSize);
					dlg.setResizable(false);		
					dlg.setVisible(true);
					
					if(GetNewPasswordExCtrl() != null)
					{
						// Selecting the verify field's text lets the next keystrokes replace it.
						GetNewPasswordExCtrl().selectAll();
					}
				}
			} else if(rEvent.getSource() == GetCancelBtn())
			{
				// Attempt to close the dialog
				CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
				if(rDlg != null)
				{
					rDlg.OnClose(2);
				}
			}
		}
	}
	
	
	//
	// GETTERS
	//
	public String GetOldPassword()
	{
		String sRet = "";
		if(GetOldPasswordCtrl() != null)
		{
			// getPassword yields a char array that is copied into a String; an empty string is
			// returned if OnCreate has not created the field yet.
			sRet = new String(GetOldPasswordCtrl().getPassword());
		}
		
		return sRet;
	}
	
	public String GetNewPassword()
	{
		String sRet = "";
		if(GetNewPasswordCtrl() != null)
		{
			sRet = new String(GetNewPasswordCtrl().getPassword());
		}
		
		return sRet;
	}
	
	
	
	
	
	private boolean AreNewPasswordsValid()
	{
		boolean bIsValid = false;
		
		// If either field is missing, as before OnCreate, the result stays false.
		if(GetNewPasswordCtrl() != null && GetNewPasswordExCtrl() != null)
		{
			String sTemp1 = new String(GetNewPasswordCtrl().getPassword());
			String sTemp2 = new String(GetNewPasswordExCtrl().getPassword());
			
			bIsValid = VerifyNewPasswords(sTemp1, sTemp2);
		}
		
		
		return bIsValid;
	}
	
	
	// The old password is always accepted here
	private boolean VerifyOldPassword(String sOldPword)
	{
		return true;
	}
	
	private boolean VerifyNewPasswords(String sNewPword, String sVerifyPword)
	{
		boolean bIsValid = false;
		// Validation logic
		if(sNewPword != null && sVerifyPword != null)
		{
			if(sNewPword.equals(sVerifyPword))
			{
				bIsValid = true;
			}
		} else if(sNewPword == null && sVerifyPword == null)
		{
			bIsValid = true;
		}
		
		return bIsValid;
	}
}
