/*
 * Preferences page with five check boxes that turn confirmations on or off. OnCreate builds the
 * header, creates the boxes checked by default, lays them out under the title, header and
 * separator, and then calls LoadPage to overwrite those defaults from the main frame's archive.
 * SavePage writes the boxes back under the same five keys. The logout box is stored inverted: the
 * key "DoNotShowLogoutDlg" holds the opposite of the box's state. OnHelp posts a CRhinoEvent
 * naming this page's help file to the AWT event queue.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class COptionsConfirm extends CFVJVPrefsTreePanel
{
  /**
   * The five boxes are created in OnCreate and are null before it; each getter below returns one
   * of them.
   */
  private JCheckBox m_cConfirmUploadOverwrite;
  private JCheckBox m_cConfirmDownloadOverwrite;
  private JCheckBox m_cConfirmFileDelete;
  private JCheckBox m_cConfirmFolderDelete;
  private JCheckBox m_cConfirmLogout;

  // Constructor
  public COptionsConfirm(String sTitle, CMainFrame rMainFrame)
  {
    super(sTitle, rMainFrame);
    this.InitVars();
  }

  private void InitVars()
  {
  }

  @Override
  public void OnCreate()
  {
    super.OnCreate();

    if(this.GetHeaderIconCtrl() != null)
    {
      // Hides the header icon and fills the header message with the intro text, passing the same
      // name string as both format arguments.
      this.GetHeaderIconCtrl().setVisible(false);
    }
    if(this.GetHeaderMsgCtrl() != null)
    {
      this.GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL_INTRO"), "FTP Voyager JV", "FTP Voyager JV"));
    }

    m_cConfirmUploadOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_UPLOAD_OVERWRITE"));
    m_cConfirmDownloadOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_DOWNLOAD_OVERWRITE"));
    m_cConfirmFileDelete = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_FILE_DELETE"));
    m_cConfirmFolderDelete = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_FOLDER_DELETE"));
    m_cConfirmLogout = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_LOGOUT_DLG"));

    if(this.GetConfirmUploadOverwriteCtrl() != null)
    {
      // Checked defaults stay in effect when LoadPage finds no main frame or archive.
      this.GetConfirmUploadOverwriteCtrl().setSelected(true);
    }
    if(this.GetConfirmDownloadOverwriteCtrl() != null)
    {
      this.GetConfirmDownloadOverwriteCtrl().setSelected(true);
    }
    if(this.GetConfirmFileDeleteCtrl() != null)
    {
      this.GetConfirmFileDeleteCtrl().setSelected(true);
    }
    if(this.GetConfirmFolderDeleteCtrl() != null)
    {
      this.GetConfirmFolderDeleteCtrl().setSelected(true);
    }
    if(this.GetConfirmLogoutCtrl() != null)
    {
      this.GetConfirmLogoutCtrl().setSelected(true);
    }

    // Only the first four boxes are registered with the escape-key handling.
    this.AddEscapeKeyListener(this.GetConfirmUploadOverwriteCtrl());
    this.AddEscapeKeyListener(this.GetConfirmDownloadOverwriteCtrl());
    this.AddEscapeKeyListener(this.GetConfirmFileDeleteCtrl());
    this.AddEscapeKeyListener(this.GetConfirmFolderDeleteCtrl());

    GroupLayout cLayout = new GroupLayout(this);
    this.setLayout(cLayout);
    // Horizontally, all rows share one column; the title, header message and separator stretch to
    // the full width while the boxes keep their preferred width.
    cLayout.setHorizontalGroup(cLayout.createParallelGroup().
        addComponent(this.GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).
        addGroup(cLayout.createSequentialGroup().addComponent(this.GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
        addComponent(this.GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).
        addComponent(this.GetConfirmUploadOverwriteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmDownloadOverwriteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmFileDeleteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmFolderDeleteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmLogoutCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

    // Vertically, a 10-pixel gap follows the title and a gap fixed at 10 pixels separates the
    // header separator from the first box.
    cLayout.setVerticalGroup(cLayout.createSequentialGroup().addComponent(this.GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addGap(10).
        addGroup(cLayout.createParallelGroup().addComponent(this.GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).
        addComponent(this.GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).
        addComponent(this.GetConfirmUploadOverwriteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmDownloadOverwriteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmFileDeleteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmFolderDeleteCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetConfirmLogoutCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

    // Must run after the boxes exist, since LoadPage only touches boxes that are non-null.
    this.LoadPage();
  }

  private void LoadPage()
  {
    // Each key is read with the given default; a null result leaves the box at its OnCreate
    // default.
    if(this.GetMainFrame() != null && this.GetMainFrame().GetArchive() != null)
    {
      Boolean objBoolVal = null;
      objBoolVal = this.GetMainFrame().GetArchive().GetValueBool("ConfirmUploadOverwrite", true);
      if(objBoolVal != null && this.GetConfirmUploadOverwriteCtrl() != null)
      {
        this.GetConfirmUploadOverwriteCtrl().setSelected(objBoolVal);
      }
      objBoolVal = this.GetMainFrame().GetArchive().GetValueBool("ConfirmDownloadOverwrite", true);
      if(objBoolVal != null && this.GetConfirmDownloadOverwriteCtrl() != null)
      {
        this.GetConfirmDownloadOverwriteCtrl().setSelected(objBoolVal);
      }
      objBoolVal = this.GetMainFrame().GetArchive().GetValueBool("ConfirmFileDel", true);
      if(objBoolVal != null && this.GetConfirmFileDeleteCtrl() != null)
      {
        this.GetConfirmFileDeleteCtrl().setSelected(objBoolVal);
      }
      objBoolVal = this.GetMainFrame().GetArchive().GetValueBool("ConfirmFolderDel", true);
      if(objBoolVal != null && this.GetConfirmFolderDeleteCtrl() != null)
      {
        this.GetConfirmFolderDeleteCtrl().setSelected(objBoolVal);
      }
      objBoolVal = this.GetMainFrame().GetArchive().GetValueBool("DoNotShowLogoutDlg", false);
      if(objBoolVal != null && this.GetConfirmLogoutCtrl() != null)
      {
        // Inverted: with the default false, the box is checked, meaning the logout confirmation is
        // shown.
        this.GetConfirmLogoutCtrl().setSelected(!objBoolVal);
      }
    }
  }

  public void SavePage()
  {
    // The base page saves its own state first; nothing is written when the main frame or archive
    // is missing.
    super.SavePage();

    if(this.GetMainFrame() != null && this.GetMainFrame().GetArchive() != null)
    {
      boolean bIsSelected = false;
      if(this.GetConfirmUploadOverwriteCtrl() != null)
      {
        bIsSelected = this.GetConfirmUploadOverwriteCtrl().isSelected();
      }
      // The four confirmation keys are written with true as the third argument and the logout key
      // with false.
      this.GetMainFrame().GetArchive().SetValue("ConfirmUploadOverwrite", bIsSelected, true);
      if(this.GetConfirmDownloadOverwriteCtrl() != null)
      {
        bIsSelected = this.GetConfirmDownloadOverwriteCtrl().isSelected();
      }
      this.GetMainFrame().GetArchive().SetValue("ConfirmDownloadOverwrite", bIsSelected, true);
      if(this.GetConfirmFileDeleteCtrl() != null)
      {
        bIsSelected = this.GetConfirmFileDeleteCtrl().isSelected();
      }
      this.GetMainFrame().GetArchive().SetValue("ConfirmFileDel", bIsSelected, true);
      if(this.GetConfirmFolderDeleteCtrl() != null)
      {
        bIsSelected = this.GetConfirmFolderDeleteCtrl().isSelected();
      }
      this.GetMainFrame().GetArchive().SetValue("ConfirmFolderDel", bIsSelected, true);
      if(this.GetConfirmLogoutCtrl() != null)
      {
        bIsSelected = this.GetConfirmLogoutCtrl().isSelected();
      }
      // Stored inverted: unchecking the logout box writes DoNotShowLogoutDlg as true.
      this.GetMainFrame().GetArchive().SetValue("DoNotShowLogoutDlg", !bIsSelected, false);
    }
  }

  protected JCheckBox GetConfirmUploadOverwriteCtrl()
  {
    return m_cConfirmUploadOverwrite;
  }

  protected JCheckBox GetConfirmDownloadOverwriteCtrl()
  {
    return m_cConfirmDownloadOverwrite;
  }

  protected JCheckBox GetConfirmFileDeleteCtrl()
  {
    return m_cConfirmFileDelete;
  }

  protected JCheckBox GetConfirmFolderDeleteCtrl()
  {
    return m_cConfirmFolderDelete;
  }

  protected JCheckBox GetConfirmLogoutCtrl()
  {
    return m_cConfirmLogout;
  }

  public void OnHelp()
  {
    if(this.GetMainFrame() != null)
    {
      // The help page name and "none" travel as the event's data; postEvent queues the event, so
      // it is handled later on the event thread and not during this call.
      String[] asInfo = {"Help-Dlg-Prefs-Confirmations.htm", "none"};
      CRhinoEvent rEvent = new CRhinoEvent(this.GetMainFrame(), 7000, asInfo);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
    }
  }

} //END CLASS DEFINITION COptionsConfirm
