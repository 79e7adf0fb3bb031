/*
 * Asks whether to log out with Yes, No and Cancel buttons, and on close writes whether Yes was
 * chosen into the boolean attribute passed to either constructor. Its panel type adds a
 * do-not-ask-again box.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class CLogoutDlg extends CMsgBox
{
  private CBoolAttr m_rbAutoLogoutUser;

  public CLogoutDlg(Frame wndOwner, boolean bIsModal, long nDlgID, CBoolAttr rbAutoLogoutUser)
  {
    super(wndOwner, bIsModal, nDlgID, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

    InitVars(rbAutoLogoutUser);
  }

  public CLogoutDlg(Dialog wndOwner, boolean bIsModal, long nDlgID, CBoolAttr rbAutoLogoutUser)
  {
    super(wndOwner, bIsModal, nDlgID, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

    InitVars(rbAutoLogoutUser);
  }

  /**
   * The message is set after the base constructor has reset the stored text to empty, so it
   * survives and is pushed to the panel when that is created.
   */
  private void InitVars(CBoolAttr rbAutoLogoutUser)
  {
    m_rbAutoLogoutUser = rbAutoLogoutUser;

    setTitle(CString.LoadString("IDS_LOGOUT_DLG_TITLE"));
    SetMainMsg(CString.LoadString("IDS_LOGOUT_DLG_MSG"));
    setResizable(false);
  }

  protected CDialogMainPanel CreateMainPanel()
  {
    return new CLogoutPanel();
  }

  /**
   * Base size 450 by 220, widened only on a Mac for longer languages: German gives 530, French and
   * Japanese 490.
   */
  protected Dimension CreateInitialSize()
  {
    Dimension dimSize = null;

    dimSize = new Dimension(450, 220);

    if(CApp.GET_APP() != null)
    {
      String sLang = CApp.GET_APP().GetLanguageCode();

      if((sLang != null) && (CLocalFileSystem.GetLocalFileSystem() != null))
      {
        if(CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
          if(sLang.equalsIgnoreCase("de"))
            dimSize.width += 80;
          else if(sLang.equalsIgnoreCase("fr"))
            dimSize.width += 40;
          else if(sLang.equalsIgnoreCase("ja"))
            dimSize.width += 40;
        }
        else if(CLocalFileSystem.GetLocalFileSystem().IsNIX())
        {
        }
      }
    }

    return dimSize;
  }

  /**
   * Yes stores true; No, Cancel or any other exit code stores false, and a null attribute skips
   * the write.
   */
  protected void OnDestroy()
  {
    super.OnDestroy();

    if(m_rbAutoLogoutUser != null)
    {
      boolean bLogout = (GetExitCode() == JOptionPane.YES_OPTION);

      m_rbAutoLogoutUser.SetValue(bLogout);
    }
  }
}
