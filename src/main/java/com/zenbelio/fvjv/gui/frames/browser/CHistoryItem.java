/*
 * Menu check box item that stands for one file in the navigation history and carries an event ID.
 * Its label, icon and tooltip come from the file's path and GetIcon16 image, and they are
 * refreshed whenever the event ID is set and a file is present. Choosing the item posts a
 * CUIMessage with that ID and the item as source to the application.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

public class CHistoryItem extends JCheckBoxMenuItem implements ActionListener {
  private CFile m_fFile;
  private int m_nEventID;
  private CRhinoAction m_rBackAction, m_rForwardAction;

  public CHistoryItem(CFile fFile, int nEventID) {
    InitVars(fFile, nEventID);
  }

  private void InitVars(CFile fFile, int nEventID) {
    SetFile(fFile);
    if (CMainFrame.GET_APP() != null) {
      m_rBackAction = new CRhinoAction(CApp.GET_APP().GetAction(12112));
      m_rForwardAction = new CRhinoAction(CApp.GET_APP().GetAction(12113));
    }
    SetEventID(nEventID);

    addActionListener(this);
  }

  public CFile GetFile() {
    return m_fFile;
  }

  private void SetFile(CFile fFile) {
    m_fFile = fFile;
  }

  public int GetEventID() {
    return m_nEventID;
  }

  public void SetEventID(int nEventID) {
    m_nEventID = nEventID;
    // The refresh rewrites the text to the plain path, dropping any bold markup, so a caller that
    // shows the item as selected must reapply it afterwards.
    UpdateAction(nEventID, this.GetFile());
  }

  private void UpdateAction(int nEventID, CFile fFile) {
    if (fFile != null) {
      this.setIcon(fFile.GetIcon16());
      this.setText(fFile.GetPath());
      this.setToolTipText(fFile.GetPath());
    }//if
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    CUIMessage rMsg = new CUIMessage(GetEventID(), this);
    if (CApp.GET_APP() != null)
      CApp.GET_APP().OnMessage(rMsg);
  }

  @Override
  public String toString() {
    String sRet = super.toString();

    if (GetFile() != null) {
      sRet = GetFile().GetPath();
    }//if

    return sRet;
  }
}
