/*
 * Provides the body of a rename dialog: a label calling the item a file or a folder, a text field
 * holding its current name, and OK and Cancel buttons. A caller passes in the file with
 * SetRenameFile, and the owner and thread the rename uses with SetOwner and SetThread. OnCreate
 * builds the widgets and fills the field. Pressing OK first asks for confirmation if the item is
 * read-only, renames only if that check passes, and then closes the enclosing CDialog with code 0.
 * Cancel closes it with code 2.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CRenameDlgMainPanel extends CDialogMainPanel implements ActionListener
{
   private JLabel m_cRenameLabel;
   private JTextField m_cRenameField;
   private JButton m_cOKBtn;
   private JButton m_cCancelBtn;

   private CFile m_rRenameFile;
   /**
    * Parent directory path of the rename file, filled lazily by GetRenameDir and kept from then
    * on.
    */
   private String m_sRenameDir;
   /**
    * Name part of the file path as first loaded, put back into the field when the read-only
    * confirmation is declined.
    */
   private String m_sRenameName;
   /**
    * Whether a read-only item needs confirmation before it is renamed.
    */
   private boolean m_bWarnOnReadOnly;
   /**
    * Component passed to Rename; without one, CommitNewFileName renames nothing.
    */
   private Component m_rOwner;
   private CBaseThread m_rThread;
 
   public CRenameDlgMainPanel()
   {
      InitVars();
   }
   
   private void InitVars()
   {
      m_rRenameFile = null;
      m_sRenameDir = null;
      m_sRenameName = null;
      // Confirmation defaults to on; the application's ConfirmFileReadOnly attribute overrides it
      // only when both the application and the attribute exist.
      m_bWarnOnReadOnly = true;
      
      if (CApp.GET_APP() != null) {
         CBoolAttr rConfirmReadOnly = CApp.GET_APP().GetAttr_ConfirmFileReadOnly();
         if (rConfirmReadOnly != null)
            m_bWarnOnReadOnly = rConfirmReadOnly.GetValue();
      }
   }

   protected JLabel GetRenameLabel()
   {
      return(m_cRenameLabel);
   }

   protected JTextField GetRenameField()
   {
      return(m_cRenameField);
   }
   
   protected JButton GetOKBtn()
   {
      return(m_cOKBtn);
   }
   
   protected JButton GetCancelBtn()
   {
      return(m_cCancelBtn);
   }

   private void UpdateMsg()
   {
      String sMsg = CString.LoadString("IDS_RENAME_DLG_MSG_FILE");
      if (IsDir())
         sMsg = CString.LoadString("IDS_RENAME_DLG_MSG_FOLDER");
      
      if (GetRenameLabel() != null)
         GetRenameLabel().setText(sMsg);
   }
   
   public void OnCreate()
   {
      super.OnCreate();
      
      m_cRenameLabel = new JLabel();

      m_cRenameField = new JTextField();
      if (GetRenameField() != null)
         AddEscapeKeyListener(GetRenameField());
      
      // Fills the field from a name set by an earlier SetRenameFile call; if SetRenameFile comes
      // after OnCreate, it loads the field itself.
      LoadName();
      UpdateMsg(); 
         
      // Selecting all the text lets typing replace the old name in one step.
      if (GetRenameField() != null)
         GetRenameField().selectAll();
      
      m_cOKBtn = new JButton(CString.LoadString("IDS_OK"));
      SetBtnTxt(m_cOKBtn, CString.LoadString("IDS_OK", false));
      if (GetOKBtn() != null) {
         GetOKBtn().addActionListener(this);
         
         // Making OK the root pane's default button lets Enter trigger it; this works only if the
         // panel is already inside a CDialog when OnCreate runs.
         CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
         if (rDlg != null) {
            if (rDlg.getRootPane() != null)
               rDlg.getRootPane().setDefaultButton(GetOKBtn());
         }
         
         // Give the OK button the initial focus.
         GetOKBtn().requestFocus();
      }
      
      m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));
      SetBtnTxt(m_cCancelBtn, CString.LoadString("IDS_CANCEL", false));
      if (GetCancelBtn() != null)
         GetCancelBtn().addActionListener(this);
      
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        // Label and field are stacked at full width, and the field may stretch without limit; the
        // leading flexible gap pushes the two buttons to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup()
                                  .addComponent(GetRenameLabel(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                                  .addComponent(GetRenameField(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
                                  .addGroup(layout.createSequentialGroup()
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(GetOKBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                                            .addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)));

        // The flexible gap sits above the button row, so extra height goes between the field and
        // the buttons.
        layout.setVerticalGroup(layout.createSequentialGroup()
                                .addComponent(GetRenameLabel(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addComponent(GetRenameField(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup()
                                          .addComponent(GetOKBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                                          .addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)));

   }

   public void actionPerformed(ActionEvent rEvent)
   {
      if (rEvent == null)
         return;
      
      if (rEvent.getSource() == GetOKBtn()) {
         // 0 means the rename may go ahead: either no confirmation was needed or the user accepted
         // it.
         int nRc = OnChangeName();

         if (nRc == 0) {
            if (GetRenameField() != null) {
               String sNewName = GetRenameField().getText();
               CommitNewFileName(sNewName);
            }
         }

         // Close this dialog.
         CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
         // The dialog closes with code 0 whether or not the rename went ahead.
         if (rDlg != null)
            rDlg.OnClose(0);
      }
      else if (rEvent.getSource() == GetCancelBtn()) {
         // Cancel closes with code 2 and never touches the file.
         CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
         if (rDlg != null)
            rDlg.OnClose(2);
      }
   }
   
   private String GetRenameDir()
   {
      // Computed once from the file's parent path and cached, so later calls return this first
      // value even after the file changes.
      if (m_sRenameDir == null) {
         if (GetRenameFile() != null)
            m_sRenameDir = GetRenameFile().GetParentPath(true);
      }
      
      return(m_sRenameDir);
   }

   private String GetRenameName()
   {
      return(m_sRenameName);
   }

   private void SetRenameName(String sName)
   {
      m_sRenameName = sName;
   }
   
   private boolean IsDir()
   {
      boolean bIsDir = false;
      if (GetRenameFile() != null)
         bIsDir = GetRenameFile().IsDir();
      
      return(bIsDir);
   }

   private CFile GetRenameFile()
   {
      return(m_rRenameFile);
   }
   
   public void SetRenameFile(CFile rRenameFile)
   {
      m_rRenameFile = rRenameFile;
      
      // The name is the part of the full path after the parent directory; for example, the path
      // "/a/b/dir/" with parent "/a/b/" gives substring(5), which is "dir/". For a folder the
      // separator is then passed to EnsureNotLastChar. Expects a non-null file.
      String sAbsRenamePath =  m_rRenameFile.GetPath();
      String sDir = GetRenameDir();
      int nStart = sDir.length();
      if (nStart >= 0) {
         String sName = sAbsRenamePath.substring(nStart);
         if (rRenameFile.IsDir())
            sName = CString.EnsureNotLastChar(rRenameFile.GetFileSeparatorChar(), sName);
         SetRenameName(sName);
      }

      // Both loads do nothing while OnCreate has not yet built the widgets.
      LoadName();
      LoadLabel();
   }

   private void LoadName()
   {
      if (GetRenameField() != null)
         GetRenameField().setText(GetRenameName());
   }

   private void LoadLabel()
   {
      String sLabel = CString.LoadString("IDS_RENAME_DLG_MSG_FILE");
      if (IsDir())
         sLabel = CString.LoadString("IDS_RENAME_DLG_MSG_FOLDER");
      if (GetRenameLabel() != null)
         GetRenameLabel().setText(sLabel);
   }

   public String GetAbsRenameToPath()
   {
      // Joins the cached directory with the raw field text, untrimmed; with no field, the
      // directory alone is returned.
      String sAbsRenameTo = GetRenameDir();
      
      if (GetRenameField() != null)
         sAbsRenameTo += GetRenameField().getText();
      
      return(sAbsRenameTo);     
   }

   /**
    * Returns 0 when the rename may go ahead: there is no file, the file is not read-only,
    * confirmation is off, or the confirmation dialog exits with 0. Any other exit code is returned
    * as is, and the field is reset to the original name and selected so the user can try again.
    */
   private int OnChangeName()
   {
      int nRc = 0;
      if (GetRenameFile() != null) {
         String sOriginalName = GetRenameName();
         String sNewName = GetRenameField().getText();
         // For folders a trailing separator is ensured on the new name, which is used here only in
         // the confirmation message.
         if (GetRenameFile() != null && GetRenameFile().IsDir())
            sNewName = CString.EnsureLastChar(GetRenameFile().GetFileSeparatorChar(), sNewName);
         boolean bIsReadOnly = GetRenameFile().IsReadOnly();

         if (m_bWarnOnReadOnly && bIsReadOnly) {
            // The message format receives the original name first and the new name second.
            String sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_READ_ONLY_MSG"), sOriginalName, sNewName);

            CConfirmRenameReadOnlyDlg dlg = new CConfirmRenameReadOnlyDlg(CMainFrame.GET_APP(), true, -1);
            dlg.SetMainMsg(sMsg);
            dlg.setVisible(true);
            
            nRc = dlg.GetExitCode();
            if (nRc != 0) {
               if (GetRenameField() != null) {
                  GetRenameField().setText(GetRenameName());
                  GetRenameField().selectAll();
               }
            }
         }
      }

      return(nRc);
   }

   private CBaseThread GetThread()
   {
      return(m_rThread);
   }
   
   /**
    * Returns true once Rename has been invoked; whether the rename itself succeeds is left to
    * Rename.
    */
   private boolean CommitNewFileName(String sRenameTo)
   {
      boolean bCommitted = false;
      
      if (GetRenameFile() != null) {
         // Surrounding whitespace is trimmed for non-local files and on Windows; local names on
         // other systems keep it.
         if (GetRenameFile().IsLocal() == false ||
             CFileSystemUtils.GetFileSysUtils().IsWindows()) {
            sRenameTo = sRenameTo.trim();
         }
         CString.ConvertRelativePath(GetRenameFile().GetParentPath(false), sRenameTo);

         // Both SetOwner and a running main application are required; otherwise the method returns
         // false and nothing is renamed.
         if (m_rOwner != null && CMainFrame.GET_APP() != null) {
            GetRenameFile().Rename(GetThread(), m_rOwner, sRenameTo);
            bCommitted = true;
         }
      }   

      return(bCommitted);
   }
   
   public void SetOwner(Component rOwner)
   {
      m_rOwner = rOwner;
   }
   
   public void SetThread(CBaseThread rThread)
   {
      m_rThread = rThread;
   }
}
