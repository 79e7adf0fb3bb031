/*
 * Builds the login form's main panel, which reuses the base login panel's controls and adds new
 * and verify entry fields, switching its text, visible rows and OK handling among a plain login, a
 * password change and an email change. The two mode flags must be set through SetIsChangeLogin and
 * SetIsChangeEmail before OnCreate runs, because OnCreate reads them once to pick messages,
 * labels, button text, hidden rows and the focused field. The extra controls exist only after
 * OnCreate, so the methods outside it check them for null. OnOK validates the password-change case
 * and then closes the enclosing dialog with the OK result, while OnCancel clears the two extra
 * fields first.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.fvjv.gui.dialogs.CBaseLoginPanel;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CLoginDlgMainPanel extends CBaseLoginPanel
{
  // controls
  private JLabel m_cNewPasswordLabel;
  private JPasswordField m_cNewPasswordField;
  private JLabel m_cVerifyPasswordLabel;
  private JPasswordField m_cVerifyPasswordField;

  // other instance variables
  private boolean m_bIsChangeLogin; // true when changing password, false otherwise
  private boolean m_bIsChangeEmail; // true when changing email, false otherwise

  private CLogin m_rLogin; // ref to login object

  public CLoginDlgMainPanel()
  {
    super();

    InitVars();
  }

  /**
   * Clears both mode flags, so a new panel starts as a plain login unless a setter changes them
   * before OnCreate.
   */
  private void InitVars()
  {
    m_rLogin = null;
    m_bIsChangeLogin = false;
    m_bIsChangeEmail = false;
  }

  // acccessors

  private JLabel GetNewPasswordLabel()
  {
    return m_cNewPasswordLabel;
  }

  private JPasswordField GetNewPasswordField()
  {
    return m_cNewPasswordField;
  }

  private JLabel GetVerifyPasswordLabel()
  {
    return m_cVerifyPasswordLabel;
  }

  private JPasswordField GetVerifyPasswordField()
  {
    return m_cVerifyPasswordField;
  }

  public void OnCreate()
  {
    super.OnCreate();

    // The default message fills the app name into the loaded format string; if both flags are set,
    // the password-change message wins because of the else-if.
    String sMsg = String.format(CString.LoadString("IDS_LOGIN_DLG_MSG"), CApp.GET_APP().GetAppName());
    
    if(IsChangeLogin())
      sMsg = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_MSG");
    else if(IsChangeEmail())
      sMsg = CString.LoadString("IDS_LOGIN_DLG_CHANGE_EMAIL_MSG");

    // set main messages
    if(GetMainMsgCtrl() != null)
      GetMainMsgCtrl().setText(sMsg);

    // password label
    String sPwordLbl = CString.LoadString("IDS_PASSWORD_LABEL");

    // Only a password change relabels the existing password field, as the old password; in
    // email-change mode it keeps the plain label and is hidden further down.
    if(IsChangeLogin())
      sPwordLbl = CString.LoadString("IDS_OLD_PASSWORD_LABEL");

    if(GetPasswordLabel() != null)
      GetPasswordLabel().setText(sPwordLbl);

    //
    // NEW password controls
    //

    // label
    String sNewLabel = CString.LoadString("IDS_NEW_PASSWORD_LABEL");

    // Email-change mode reuses the new and verify password fields for the address, so only their
    // labels change; the fields stay JPasswordField and mask what is typed.
    if(IsChangeEmail())
      sNewLabel = CString.LoadString("IDS_NEW_EMAIL_LABEL");

    // The extra labels and fields are created here and not in the constructor, so their accessors
    // return null until OnCreate has run.
    m_cNewPasswordLabel = new JLabel(sNewLabel);

    // field
    m_cNewPasswordField = new JPasswordField();
    // Gives the new field the same escape-key handling the base panel offers, and the verify field
    // gets it below.
    AddEscapeKeyListener(GetNewPasswordField());

    //
    // VERIFY NEW password controls
    //

    // label
    String sVerifyLabel = CString.LoadString("IDS_VERIFY_NEW_PASSWORD_LABEL");

    if(IsChangeEmail())
      sVerifyLabel = CString.LoadString("IDS_VERIFY_NEW_EMAIL_LABEL");

    m_cVerifyPasswordLabel = new JLabel(sVerifyLabel);

    // field
    m_cVerifyPasswordField = new JPasswordField();
    AddEscapeKeyListener(GetVerifyPasswordField());

    //
    // btns
    //

    String sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_BTN_OK", false);

    // Both change modes share the change OK text, while the cancel text below changes only for a
    // password change.
    if(IsChangeLogin() || IsChangeEmail())
      sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_OK_BTN", false);

    SetBtnTxt(GetOKBtn(), sOKBtnTxt);

    String sCancelBtnTxt = CString.LoadString("IDS_CANCEL", false);

    if(IsChangeLogin())
    {
      sCancelBtnTxt = CString.LoadString("IDS_LOGIN_DLG_CHANGE_PWORD_CANCEL_BTN", false);
    }

    SetBtnTxt(GetCancelBtn(), sCancelBtnTxt);

    //
    // layout
    //

    GroupLayout layout = new GroupLayout(this);
    // Every control sits in one column: the horizontal group is a single parallel group, and the
    // vertical group stacks each label above its field, so each label and field take two rows
    // rather than sitting side by side.
    setLayout(layout);

    layout.setAutoCreateContainerGaps(true);
    // Automatic gaps between components are off, so vertical spacing comes only from the explicit
    // gaps, such as the fixed 10-pixel gap above the host row and the fixed 20 plus a stretchable
    // gap before the buttons, which sit at the right after a stretchable horizontal gap.
    layout.setAutoCreateGaps(false);

    // Sizing runs only when the host field exists: each listed control gets the host field's
    // preferred height with the width forced to 300, so all rows ask for the same size.
    if(GetHostField() != null)
    {
      // based on host field size, set ALL fields to preferred sizes
      Dimension dimPrefSize = GetHostField().getPreferredSize();

      dimPrefSize.width = 300;

      JComponent[] aSizeComps =
      {
        GetHostLabel(), GetHostField(),
        GetPublicPortLabel(), GetPublicPortField(),
        GetUserLabel(), GetUserField(),
        GetPasswordLabel(), GetPasswordField(),

        GetNewPasswordLabel(), GetNewPasswordField(),
        GetVerifyPasswordLabel(), GetVerifyPasswordField(),

        GetLanguageLabel(), GetLanguageComboBox(),
        GetIsSecureCheckBox(),
      };

      for(int nIdx = 0; nIdx < aSizeComps.length; nIdx++)
      {
        JComponent rComp = aSizeComps[nIdx];

        // Null entries are skipped, so a base control that was never built does not stop the loop.
        if(rComp != null)
          rComp.setPreferredSize(dimPrefSize);
      }
    }

    // create horz and vert sequential / parallel groups

    // h group
    layout.setHorizontalGroup(layout.createParallelGroup()
              .addGroup( layout.createSequentialGroup()
                .addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
              )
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
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
              .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            )
    );

    // v group
    layout.setVerticalGroup(layout.createSequentialGroup()

              .addGroup(layout.createParallelGroup()
                .addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetMainMsgScrollCtrl(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              )

              // host
              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
              .addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // public port
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // user and password
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // new password
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetNewPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetNewPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // VERIFY new password
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetVerifyPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetVerifyPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // language
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // session is secure option
              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
              .addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

              // btns
              .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

              .addGroup(layout.createParallelGroup()

                .addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              )
    );

    //
    // adjust visible states
    //
    if(IsChangeLogin())
    {
      /*
       * Note: user name is hidden when changing login,
       * and so is the password when it is already known
       */
      JComponent[] aHideComps =
                    {GetUserLabel(), GetUserField(),
                     null, null};

      // The password row joins the hidden list only when GetPassword(false) returns a value;
      // otherwise slots 2 and 3 stay null and the loop skips them.
      if(GetPassword(false) != null)
      {
        aHideComps[2] = GetPasswordLabel();
        aHideComps[3] = GetPasswordField();
      }

      for(int nIdx = 0; nIdx < aHideComps.length; nIdx++)
      {
        JComponent rComp = aHideComps[nIdx];

        if(rComp != null)
          rComp.setVisible(false);
      }
    }

    // Email-change mode hides the user and password rows unconditionally, while password-change
    // mode keeps the password row when no password is known.
    if(IsChangeEmail())
    {
      /*
       * Note: user name and password are hidden
       * when changing email
       */
      JComponent[] aHideComps =
                    {GetUserLabel(), GetUserField(),
                     GetPasswordLabel(), GetPasswordField()};

      for(int nIdx = 0; nIdx < aHideComps.length; nIdx++)
      {
        JComponent rComp = aHideComps[nIdx];

        if(rComp != null)
          rComp.setVisible(false);
      }
    }

    // CONNECTION specific items
    {
      // Host, port, language and secure-session controls are hidden in every mode; GroupLayout by
      // default treats invisible components as absent, so their rows take no space.
      JComponent[] aHideComps =
                    {GetHostLabel(), GetHostField(),
                     GetPublicPortLabel(), GetPublicPortField(),

                     GetLanguageLabel(), GetLanguageComboBox(),
                     GetIsSecureCheckBox()};

      for(int nIdx = 0; nIdx < aHideComps.length; nIdx++)
      {
        JComponent rComp = aHideComps[nIdx];

        if(rComp != null)
          rComp.setVisible(false);
      }
    }

    // PASSWORD CHANGE SPECIFIC items
    {
      // The new and verify rows show only in a change mode; in a plain login they are hidden.
      boolean bShowPwordCtrls = (IsChangeLogin() || IsChangeEmail());

      ShowPasswordCtrls(bShowPwordCtrls);
    }

    // Focus goes to the new-password field in password-change mode and to the existing password
    // field in every other mode; selectAll makes typing replace any text already there.
    if(IsChangeLogin())
    {
      if(GetNewPasswordField() != null)
      {
        GetNewPasswordField().selectAll();
        GetNewPasswordField().requestFocusInWindow();
      }
    }
    else
    {
      if(GetPasswordField() != null)
      {
        GetPasswordField().selectAll();
        GetPasswordField().requestFocusInWindow();
      }
    }

    TrackDlgSize();
    RecalcLayout();
    TrackDlgSize();
  }

  // ShowPasswordCtrls
  private void ShowPasswordCtrls(boolean bShow)
  {
    // Toggles only the four controls this class adds; null entries, which occur before OnCreate
    // builds them, are skipped.
    JComponent[] aComps =
      {GetNewPasswordLabel(), GetNewPasswordField(),
       GetVerifyPasswordLabel(), GetVerifyPasswordField()};

    for(int nIdx = 0; nIdx < aComps.length; nIdx++)
    {
      JComponent rComp = aComps[nIdx];

      if(rComp != null)
        rComp.setVisible(bShow);
    }
  }

  // SetIsChangeLogin
  public void SetIsChangeLogin(boolean bIsChangeLogin)
  {
    // Takes effect on the built form only when set before OnCreate; a later change alters only
    // which branch OnOK takes.
    m_bIsChangeLogin = bIsChangeLogin;
  }

  // IsChangeLogin
  public boolean IsChangeLogin()
  {
    return m_bIsChangeLogin;
  }

  // SetIsChangeEmail
  public void SetIsChangeEmail(boolean bIsChangeEmail)
  {
    // Read by OnCreate like the login flag; OnOK does not check it, so an email-change form closes
    // through the same path as a plain login.
    m_bIsChangeEmail = bIsChangeEmail;
  }

  // IsChangeEmail
  public boolean IsChangeEmail()
  {
    return m_bIsChangeEmail;
  }

  /**
   * Clears the new and verify entries before the base cancel, so GetNewPassword afterward returns
   * an empty string rather than what was typed.
   */
  protected void OnCancel()
  {
    if(GetNewPasswordField() != null)
      GetNewPasswordField().setText(null);

    if(GetVerifyPasswordField() != null)
      GetVerifyPasswordField().setText(null);

    super.OnCancel();
  }

  // GetNewPassword
  public String GetNewPassword()
  {
    // Null only before OnCreate has built the field; otherwise the typed text, which may be empty.
    String sPword = null;

    if(GetNewPasswordField() != null)
      sPword = GetNewPasswordField().getText();

    return sPword;
  }

  // AreNewPasswordsValid
  // returns true if there are valid new and verify
  // new passwords, false otherwise
  private boolean AreNewPasswordsValid()
  {
    // Valid means only that the two entries are equal: two empty fields also match, and no length
    // or content rule applies; before OnCreate it returns false.
    boolean bIsValid = false;

    if((GetNewPasswordField() != null) &&
       (GetVerifyPasswordField() != null))
    {
      String sTemp1 = new String(GetNewPasswordField().getPassword());
      String sTemp2 = new String(GetVerifyPasswordField().getPassword());

      if((sTemp1 != null) && (sTemp2 != null) &&
         (sTemp1.equals(sTemp2)))
      {
        bIsValid = true;
      }
    }

    return bIsValid;
  }

  // SetLogin
  public void SetLogin(CLogin rLogin)
  {
    m_rLogin = rLogin;
  }
  
  // OnOK
  protected void OnOK()
  {
    // bCanClose decides whether the enclosing dialog is closed with the OK result; when the
    // password-change entries differ it stays false and the dialog remains open.
    boolean bCanClose = false;
    
    if(IsChangeLogin())
    {
      if(AreNewPasswordsValid())
        bCanClose = true;
      else
      {
        // The enclosing dialog, found by walking up the component tree, becomes the owner of the
        // error box; it is null when the panel is not inside one.
        CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
        CRhinoMessageBox dlg =
                          new CRhinoMessageBox
                            (rDlg,
                             CString.LoadString("IDS_CHANGE_PASSWORDS_FAILED_TITLE"),
                             null,
                             -1,
                             0,
                             CString.LoadString("IDS_NEW_PASSWORDS_DIFFER_MSG"));
      
        // The error box takes the owner's first icon image, and only when the owner exists and has
        // at least one.
        if(   (rDlg != null)
           && (rDlg.getIconImages() != null)
           && (rDlg.getIconImages().size() > 0))
        {
          dlg.setIconImage((Image)(rDlg.getIconImages().get(0)));
        }
 
        // Fixed error box size, enlarged on a Mac: 320 by 120 becomes 420 by 170.
        Dimension dimSize = new Dimension(320, 120);
        
        if(CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
          dimSize.width += 100;
          dimSize.height += 50;
        }
        
        dlg.setPreferredSize(dimSize);
        dlg.setResizable(false);
        dlg.setVisible(true);

        // The verify entry is selected once the box has been shown, so retyping replaces it.
        if(GetVerifyPasswordField() != null)
          GetVerifyPasswordField().selectAll();
      }
    }
    else
    {
      // check to be sure password is not null
      String sPassword = GetPassword(false);
      
      // In the plain-login and email-change paths a null password becomes an empty string, so this
      // branch always sets bCanClose.
      if(sPassword == null)
        sPassword = "";

      if(sPassword != null)
        bCanClose = true;
    }
    
    if(bCanClose)
    {
      // Closes with JOptionPane.OK_OPTION through the enclosing dialog; with no such ancestor
      // nothing happens.
      CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
  
      if(rDlg != null)
        rDlg.OnClose(JOptionPane.OK_OPTION);
    }
  }
}
