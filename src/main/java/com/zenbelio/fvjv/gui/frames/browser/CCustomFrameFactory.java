package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.strings.CString;

/**
 * Creates the docked frames of a CCustomPanel. The layout names them by the keys that start with
 * "Tree" and "Preview"; each such key is recorded on the owner as its tree or preview key, so the
 * owner (and the browser factories built on this one) find the frame under it. The template panel
 * itself gets a placeholder frame for each, as CCustomBarFactory gives it placeholder bars.
 */
public class CCustomFrameFactory extends CBaseDockFrameFactory {

  private CCustomPanel m_rOwner;

  public CCustomFrameFactory(CCustomPanel rOwner) {
    m_rOwner = rOwner;
  }

  protected CCustomPanel GetOwner() {
    return m_rOwner;
  }

  /**
   * Records a tree or preview key of the layout on the owner; the key itself is passed on unchanged.
   */
  @Override
  protected String CheckKey(String sKey) {
    if ((sKey != null) && (m_rOwner != null)) {
      if (sKey.startsWith(CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_FRAME_TREE)) {
        // A later tree key replaces an earlier one, so only the last recorded key gets a frame and
        // a title.
        m_rOwner.SetKeyTree(sKey);
      } else if (sKey.startsWith(CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_FRAME_PREVIEW)) {
        m_rOwner.SetKeyPreview(sKey);
      }//if
    }//if

    return sKey;
  }

  @Override
  protected DockableFrame CreateDockFrame(String sKey) {
    DockableFrame rRet = null;

    if ((sKey != null) && !sKey.isEmpty()) {
      String sKeyTree = GetKeyTree();
      String sKeyPreview = GetKeyPreview();

      // Matching is by prefix, so a shorter key from the layout still finds the full key recorded
      // by CheckKey. The frame is always named by that recorded key, which lets the exact test in
      // Layout match it. A key that is a prefix of both gets the tree frame, because the tree is
      // tested first.
      if ((sKeyTree != null) && sKeyTree.startsWith(sKey)) {
        rRet = new DockableFrame(sKeyTree);
      } else if ((sKeyPreview != null) && sKeyPreview.startsWith(sKey)) {
        rRet = new DockableFrame(sKeyPreview);
      }//if
    }

    // Null for a null, empty or unmatched key.
    return rRet;
  }

  @Override
  protected void Layout(DockableFrame rDockFrame) {
    if ((rDockFrame != null) && (rDockFrame.getKey() != null)) {
      String sTitle = null;

      // The test is exact, so a frame with any key other than the recorded ones keeps its titles.
      if (rDockFrame.getKey().equals(GetKeyTree())) {
        sTitle = CString.LoadString("IDS_FRAME_SHOW_TREE_PANE");
      } else if (rDockFrame.getKey().equals(GetKeyPreview())) {
        sTitle = CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE");
      }//if

      if (sTitle != null) {
        rDockFrame.setTabTitle(sTitle);
        rDockFrame.setTitle(sTitle);
        rDockFrame.setSideTitle(sTitle);
      }//if
    }//if
  }

  protected String GetKeyTree() {
    String sRet = null;

    if (GetOwner() != null) {
      sRet = GetOwner().GetKeyTree();
    }//if

    return sRet;
  }

  protected String GetKeyPreview() {
    String sRet = null;

    if (GetOwner() != null) {
      sRet = GetOwner().GetKeyPreview();
    }//if

    return sRet;
  }

}
