/*
 * Builds the body of a password-change dialog: labelled fields for the old password, the new one
 * and a verify copy, plus OK and Cancel buttons. OnCreate creates every control, so until it runs
 * the getters, GetOldPassword and GetNewPassword all return null. OK runs AreNewPasswordsValid and
 * then either closes the enclosing CDialog or shows a message box. Cancel closes the dialog with a
 * different code. The owning dialog is looked up through the Swing hierarchy each time it is
 * needed, so the panel keeps no reference to it.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.strings.CString;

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

/**
 * The panel is its own ActionListener for both buttons and, through its parent class, their key
 * listener as well.
 */
public class CChangePasswordDlgMainPanel extends CDialogMainPanel implements ActionListener
{
   /**
    * Constructors
    */
   public CChangePasswordDlgMainPanel()
   {
      InitVars();
   }
   
   /**
    * InitVars() initializes member variables.
    */
   private void InitVars()
   {
   }
   
   /**
    * These accessors give subclasses and the package the controls; each returns null until
    * OnCreate has run.
    */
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
   
   /**
    * OnCreate() overrides the parent method and creates the controls in the 
    * client window.
    */
   public void OnCreate()
   {
      // The parent's creation step runs before this panel adds its own controls.
      super.OnCreate();
      
      JLabel cOldPassLabel = new JLabel(CString.LoadString("IDS_OLD_PASSWORD_LABEL"));
      JLabel cNewPassLabel = new JLabel(CString.LoadString("IDS_NEW_PASSWORD_LABEL"));
      JLabel cNewPassLabelEx = new JLabel(CString.LoadString("IDS_VERIFY_NEW_PASSWORD_LABEL"));
      m_cOldPassword = new JPasswordField();
      m_cNewPassword = new JPasswordField();
      m_cNewPasswordEx = new JPasswordField();
      // Key events go to the focused component, not to the panel, so escape handling has to be
      // attached to each field separately.
      AddEscapeKeyListener(m_cOldPassword);
      AddEscapeKeyListener(m_cNewPassword);
      AddEscapeKeyListener(m_cNewPasswordEx);
      m_cOKBtn = new JButton(CString.LoadString("IDS_OK"));
      SetBtnTxt(GetOKBtn(), CString.LoadString("IDS_OK", false));
      if (GetOKBtn() != null)
      {
         GetOKBtn().addActionListener(this);
         GetOKBtn().addKeyListener(this);
         
         // OK becomes the root pane's default button only if the panel is already inside a CDialog
         // at this point; otherwise getAncestorOfClass returns null and no default button is set.
         CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
         if (rDlg != null)
         {
            if (rDlg.getRootPane() != null)
            {
               rDlg.getRootPane().setDefaultButton(GetOKBtn());
            }
         }
         // requestFocus is only a request; focus is granted once the button is showing in a
         // focusable window.
         GetOKBtn().requestFocus();
      }
      m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));
      SetBtnTxt(GetCancelBtn(), CString.LoadString("IDS_CANCEL", false));
      if (GetCancelBtn() != null)
      {
         GetCancelBtn().addActionListener(this);
         GetCancelBtn().addKeyListener(this);
      }
      
      // GroupLayout is installed on the panel itself, and the same component instances are placed
      // in both the horizontal and the vertical groups.
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      layout.setAutoCreateGaps(true); // Automatically creates gaps between components
      layout.setAutoCreateContainerGaps(true); // Creates automatic padding around components
      // Labels and fields are stacked in one parallel group with a maximum of Short.MAX_VALUE, so
      // they widen with the panel. The buttons sit in a sequential row, and a leading gap that can
      // stretch pushes them to the right edge at their preferred widths.
      layout.setHorizontalGroup(layout.createParallelGroup()
                                .addComponent(cOldPassLabel, GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE, 
                                              Short.MAX_VALUE)
                                .addComponent(GetOldPasswordCtrl(),
                                              GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE,
                                              Short.MAX_VALUE)
                                .addComponent(cNewPassLabel, GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE, 
                                              Short.MAX_VALUE)
                                .addComponent(GetNewPasswordCtrl(),
                                              GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE,
                                              Short.MAX_VALUE)
                                .addComponent(cNewPassLabelEx, GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(GetNewPasswordExCtrl(), 
                                              GroupLayout.DEFAULT_SIZE, 
                                              GroupLayout.PREFERRED_SIZE,
                                              Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                           GroupLayout.DEFAULT_SIZE, 
                                                           Short.MAX_VALUE)
                                          .addComponent(GetOKBtn(),
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE, 
                                                        GroupLayout.PREFERRED_SIZE)
                                          .addComponent(GetCancelBtn(), 
                                                        GroupLayout.DEFAULT_SIZE, 
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)));
      // Every label and field keeps its preferred height. The stretchable gap before the button
      // row takes up any extra height, and OK and Cancel share one row.
      layout.setVerticalGroup(layout.createSequentialGroup()
                              .addComponent(cOldPassLabel, GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addComponent(GetOldPasswordCtrl(),
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addComponent(cNewPassLabel, GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addComponent(GetNewPasswordCtrl(), 
                                            GroupLayout.DEFAULT_SIZE, 
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addComponent(cNewPassLabelEx, GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addComponent(GetNewPasswordExCtrl(),
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                               GroupLayout.DEFAULT_SIZE, 
                                               Short.MAX_VALUE)
                              .addGroup(layout.createParallelGroup()
                                        .addComponent(GetOKBtn(), 
                                                      GroupLayout.DEFAULT_SIZE, 
                                                      GroupLayout.PREFERRED_SIZE,
                                                      GroupLayout.PREFERRED_SIZE)
                                        .addComponent(GetCancelBtn(), 
                                                      GroupLayout.DEFAULT_SIZE, 
                                                      GroupLayout.PREFERRED_SIZE,
                                                      GroupLayout.PREFERRED_SIZE)));
   }

   /**
    * The handler checks the event source. OK either closes the dialog or reports a mismatch,
    * Cancel closes with code 2, and events from any other source do nothing.
    */
   public void actionPerformed(ActionEvent rEvent)
   {
      if (rEvent != null)
      {
         if (rEvent.getSource() == GetOKBtn())
         {
            // The dialog closes with code 0 only when both new-password fields hold identical
            // text.
            if (AreNewPasswordsValid())
            {
               CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
               if (rDlg != null)
               {
                  rDlg.OnClose(0);
               }
            }
            else
            {
               // When no CDialog encloses the panel, rDlg is null and the message box is built
               // with that null owner and no icon.
               CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
               CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);
               dlg.setTitle(CString.LoadString("IDS_NEW_PASSWORDS_DIFFER_TITLE"));
               if (rDlg != null)
               {
                  if (rDlg.getIconImages() != null)
                  {
                     // The message box takes the first of the owner's icon images, and only when
                     // that list is non-empty.
                     if (rDlg.getIconImages().size() > 0)
                     {
                        dlg.setIconImage(rDlg.getIconImages().get(0));
                     }
                  }
               }
               dlg.SetMainMsg(CString.LoadString("IDS_NEW_PASSWORDS_DIFFER_MSG"));
               // The size is 320x120, or 420x170 on Mac after the width and height are increased.
               Dimension dimSize = new Dimension(320, 120);
               if (CFileSystemUtils.GetFileSysUtils().IsMac())
               {
                  dimSize.width += 100;
                  dimSize.height += 50;
               }
               dlg.setPreferredSize(dimSize);
               dlg.setResizable(false);
               dlg.setVisible(true);
               // Once setVisible returns, the verify field's text is selected, so the next
               // keystroke replaces it.
               if (GetNewPasswordExCtrl() != null)
               {
                  GetNewPasswordExCtrl().selectAll();
               }
            }
         }
         else if (rEvent.getSource() == GetCancelBtn())
         {
            CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
            if (rDlg != null)
            {
               rDlg.OnClose(2);
            }
         }
      }
   }
   
   /**
    * Each call copies the field's char array into a new String. The result is null only before
    * OnCreate, and an empty string when the field is empty.
    */
   public String GetOldPassword()
   {
      String sRet = null;
      if (GetOldPasswordCtrl() != null)
      {
         sRet = new String(GetOldPasswordCtrl().getPassword());
      }
      return sRet;
   }
   
   /**
    * Works the same way as GetOldPassword, but reads the first new-password field rather than the
    * verify field.
    */
   public String GetNewPassword()
   {
      String sRet = null;
      
      if (GetNewPasswordCtrl() != null)
      {
         sRet = new String(GetNewPasswordCtrl().getPassword());
      }
      
      return sRet;
   }
   
   /**
    * Returns true only when both fields exist and their texts are equal. Two empty fields also
    * count as a match, so an empty new password lets OK close the dialog.
    */
   private boolean AreNewPasswordsValid()
   {
      boolean bIsValid = false;
      
      if ((GetNewPasswordCtrl() != null) && (GetNewPasswordExCtrl() != null))
      {
         String sTemp1 = new String(GetNewPasswordCtrl().getPassword());
         String sTemp2 = new String(GetNewPasswordExCtrl().getPassword());
         if ((sTemp1 != null) && (sTemp2 != null))
         {
            if (sTemp1.equals(sTemp2))
            {
               bIsValid = true;
            }
         }
      }

      return bIsValid;
   }

   private JPasswordField m_cOldPassword;
   private JPasswordField m_cNewPassword;
   /**
    * This is the verify field, and its text must equal m_cNewPassword's before OK closes the
    * dialog.
    */
   private JPasswordField m_cNewPasswordEx;
   private JButton m_cOKBtn;
   private JButton m_cCancelBtn;
}
