/*
 * Builds the panel for naming a new folder: a label, a text field, and OK and Cancel buttons laid
 * out with GroupLayout. SetAbsNewDir stores a path and shows its file-name part in the text field.
 * GetAbsNewDir rebuilds a path from the stored path's directory part plus whatever is typed.
 * OnCreate creates the controls, so a path set before it is only stored until OnCreate calls
 * UpdateName to show it. Clicking a button closes the enclosing CDialog with code 0 for OK or 2
 * for Cancel.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.strings.CString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CNewFolderDlgMainPanel extends CDialogMainPanel implements ActionListener
{
  // Instance vars
  private JTextField m_cNewFolder;
  private JButton m_cOKBtn;
  private JButton m_cCancelBtn;
  /**
   * Path given through SetAbsNewDir; set to an empty string at construction so it is not null
   * unless a caller passes null.
   */
  private String m_sAbsNewDir;

  // Constructor
  public CNewFolderDlgMainPanel()
  {
    InitVars();
  }

  // Private
  private void InitVars()
  {
    this.m_sAbsNewDir = "";
  }
  
  // Protected
  protected JTextField GetNewFolderCtrl()
  {
    return m_cNewFolder;
  }

  protected JButton GetOKBtn()
  {
    return m_cOKBtn;
  }

  protected JButton GetCancelBtn()
  {
    return m_cCancelBtn;
  }

  // Public

  // Override from CDialogMainPanel
  public void OnCreate()
  {
    super.OnCreate();

    // Create the folder label
    JLabel cNewFolderLabel = new JLabel(CString.LoadString("IDS_NEW_FOLDER_DLG_LABEL"));

    m_cNewFolder = new JTextField();
    if(this.GetNewFolderCtrl() != null)
    {
      // Registers the field with the base panel's escape-key handling.
      this.AddEscapeKeyListener(this.GetNewFolderCtrl());
    }
    // Shows the name from any path set before OnCreate, then selects it all so typing replaces the
    // suggested name.
    this.UpdateName();
    if(this.GetNewFolderCtrl() != null)
    {
      this.GetNewFolderCtrl().selectAll();
    }

    m_cOKBtn = new JButton(CString.LoadString("IDS_OK"));
    this.SetBtnTxt(m_cOKBtn, CString.LoadString("IDS_OK", false));
    if(this.GetOKBtn() != null)
    {
      this.GetOKBtn().addActionListener(this);
      // getAncestorOfClass returns null until the panel sits inside a CDialog, so Enter only maps
      // to OK once the panel has been added to one.
      CDialog rDlg = (CDialog)(CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
      if(rDlg != null && rDlg.getRootPane() != null)
      {
        rDlg.getRootPane().setDefaultButton(this.GetOKBtn());
      }
      this.GetOKBtn().requestFocus();
    }

    m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));
    this.SetBtnTxt(m_cCancelBtn, CString.LoadString("IDS_CANCEL", false));
    if(this.GetCancelBtn() != null)
    {
      this.GetCancelBtn().addActionListener(this);
    }

    // Use a GroupLayout to make the title label and the text field pretty
    GroupLayout cLayout = new GroupLayout(this);
    this.setLayout(cLayout);

    cLayout.setAutoCreateGaps(true);
    cLayout.setAutoCreateContainerGaps(true);

    // Horizontally, label, field and button row share one column; the field stretches to the full
    // width and an expanding gap pushes both buttons to the right.
    cLayout.setHorizontalGroup(cLayout.createParallelGroup().
        addComponent(cNewFolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetNewFolderCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).
        addGroup(cLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addComponent(this.GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

    // Vertically, the label and field stack at their preferred heights and an expanding gap pushes
    // the button row to the bottom.
    cLayout.setVerticalGroup(cLayout.createSequentialGroup().addComponent(cNewFolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetNewFolderCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
        addGroup(cLayout.createParallelGroup().
        addComponent(this.GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(this.GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
  }

  /**
   * Only the two buttons register this listener; any other source is ignored, and nothing happens
   * if the panel has no CDialog ancestor.
   */
  public void actionPerformed(ActionEvent rEvent)
  {
    if(rEvent != null)
    {
      if(rEvent.getSource() == this.GetOKBtn())
      {
        CDialog rDlg = (CDialog)(CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
        if(rDlg != null)
        {
          rDlg.OnClose(0);
        }
      }
      else if(rEvent.getSource() == this.GetCancelBtn())
      {
        CDialog rDlg = (CDialog)(CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
        if(rDlg != null)
        {
          rDlg.OnClose(2);
        }
      }
    }
  }

  public String GetAbsNewDir()
  {
    // Returns null before OnCreate has created the field.
    String sAbsNewDir = null;
    if(this.GetNewFolderCtrl() != null)
    {
      // Joins the directory part of the stored path with the typed text; no separator is added
      // here, so any separator must come from GetFilePath.
      sAbsNewDir = CString.GetFilePath(this.GetAbsNewDirEx(), true);
      sAbsNewDir += this.GetNewFolderCtrl().getText();
    }
    return sAbsNewDir;
  }

  protected String GetAbsNewDirEx()
  {
    return m_sAbsNewDir;
  }

  public void SetAbsNewDir(String sAbsNewDir)
  {
    m_sAbsNewDir = sAbsNewDir;
    this.UpdateName();
  }

  /**
   * Called from both SetAbsNewDir and OnCreate, so the field is updated whichever of the two runs
   * last.
   */
  private void UpdateName()
  {
    String sName = CString.GetFileName(this.GetAbsNewDirEx());

    if(this.GetNewFolderCtrl() != null)
    {
      this.GetNewFolderCtrl().setText(sName);
    }
  }

} //END CLASS DEFINITION CNewFolderDlgMainPanel
