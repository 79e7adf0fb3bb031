/*
 * Dockable frame that shows a browser tree as its content and passes application messages on to
 * it. The tree is built once in the constructor through the overridable CreateTree. The localized
 * title is applied then and again each time the frame is shown. OnMessage sets the cursor for
 * message 3490 and then forwards every message to the base class and the tree.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

public class CBrowserTreeFrame extends CBrowserBaseNestedFrame {
  public static final boolean DEBUG_TRACK_EVENTS;
  private CBrowserTree m_cTree;

  static {
    DEBUG_TRACK_EVENTS = false;
  }

  public CBrowserTreeFrame(String sKey, CBrowserPanel rBrowserPanel) {
    super(sKey, rBrowserPanel);
    InitVars();
  }

  private void InitVars() {
   this.setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPEN_NET_16_PNG.GetFileName()));

   // CreateTree runs from the constructor, so a subclass override executes before that subclass's
   // own field initializers have run.
   m_cTree = CreateTree();
   // Only setContentPane depends on this check; the three title calls below run even when no tree
   // was created.
   if (this.GetTree() != null)
    this.setContentPane(this.GetTree());
    String sTitle = CString.LoadString("IDS_FRAME_SHOW_TREE_PANE");
    this.setTitle(sTitle);
    this.setTabTitle(sTitle);
    this.setSideTitle(sTitle);
  }

  protected CBrowserTree CreateTree() {
    return new CBrowserTree();
  }

  public CBrowserTree GetTree() {
    return m_cTree;
  }

  @Override
  public void dockableFrameShown(DockableFrameEvent event) {
    super.dockableFrameShown(event);
    String sTitle = CString.LoadString("IDS_FRAME_SHOW_TREE_PANE");
    this.setTitle(sTitle);
    this.setTabTitle(sTitle);
    this.setSideTitle(sTitle);
  }

  @Override
  public void OnMessage(CAttrMsg rMsg) {
    boolean bHandled = false;

    if (rMsg != null) {
      switch (rMsg.GetMsgID()) {
        case 3490:
          if (CRhinoApp.GET_RHINO_APP() != null)
           CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);

          break;
      } // switch
    }//if

    // bHandled is never set true, so every message, 3490 included, also reaches the base class and
    // then the tree, in that order.
    if (!bHandled) {
      super.OnMessage(rMsg);

      if (GetTree() != null)
        GetTree().OnMessage(rMsg);
    }//if
  }
}
