package com.zenbelio.app.dialogs;

import com.zenbelio.dialogs.CRhinoAboutDlg;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;

import java.awt.Window;

/**
 * The about dialog window
 */

public class CAboutDlg extends CRhinoAboutDlg {
  /**
   *  The class constructor
   *
   * @param wndOwner  the owner window of this dialog.
   * @param sTitle    the title of the dialog window.
   */
  public CAboutDlg(Window wndOwner, String sTitle) {
    super(wndOwner, sTitle);

    // Runs after the base constructor, so the title set here replaces the one passed in.
    OnCreate();
  }

  //  ------------------------------------------------------
  //  ---  IMPLEMENTATION  -----------------------------------
  //  ------------------------------------------------------
  /**
   *  Initializes the set of panels that
   *  are added to the panel tree container.
   */
  @Override
  protected void InitTreePanels() {
    // The panels appear in the tree in the order they are added: program information first, then
    // computer information.
    CRhinoPrefsTreePanel rPanel;

    //  program information panel

    rPanel = new CAboutProgInfoPanel(CString.LoadString("IDS_PROGRAM_INFO"),
                                     CString.LoadString("IDS_PROGRAM_INFO"));


    // The same localized string serves as both lookup key and tree title.
    AddTreePanel(rPanel);

    //  computer information panel
    rPanel = new CAboutComputerInfoPanel(CString.LoadString("IDS_COMPUTER_INFO"),
                                         CString.LoadString("IDS_COMPUTER_INFO"));
    AddTreePanel(rPanel);
  }

  //  ------------------------------------------------------
  //  ---  HANDLERS  -------------------------------------------
  //  ------------------------------------------------------
  /*
   *  Called in the body of the constructor,
   *  just after initializing all controls
   */
  private void OnCreate() {
    //  set the title for the dialogs
    setTitle(CString.LoadString("IDS_ABOUT_DLG_TITLE"));
  }

  @Override
  public void OnMessage(CAttrMsg rMsg) {
    // The base class handles the message first, and this class then reacts to the IDs it knows.
    super.OnMessage(rMsg);

    // A null message is passed to the base class but skipped here.
    if (rMsg != null) {
      switch (rMsg.GetMsgID()) {
        //  ----------------------------
        //  trace of the message routing
        case 25000:
          // Prints to standard output to trace message routing when ID 25000 reaches this dialog.
          System.out.println("Tracker at: CAboutDlg");
          break;
        //  ----------------------------
      }
    }
  }
}
