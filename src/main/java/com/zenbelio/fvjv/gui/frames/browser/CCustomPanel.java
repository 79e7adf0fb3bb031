/*
 * Docking panel for one browser instance, identified by a numeric key ID. The ID names the saved
 * layout file and is appended to each dock bar key, so panels with different IDs use different
 * layout files and bar keys. It supplies CCustomFrameFactory and CCustomBarFactory, each given
 * this panel as owner. Tree and preview frame keys are stored only through their setters and stay
 * null until set.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.io.File;

import javax.swing.RootPaneContainer;

public class CCustomPanel extends CFVJVDockPanel {
  public static final String INITIAL_LAYOUT_KEY_DOCK_FRAME_TREE = "Tree";
  public static final String INITIAL_LAYOUT_KEY_DOCK_FRAME_PREVIEW = "Preview";

  public static final String INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION = "NavigationBar";
  public static final String INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR = "SearchBar";
  private long m_lKeyID;
  private String m_sKeyTree, m_sKeyPreview;

  public CCustomPanel(RootPaneContainer rootPaneContainer, long lKeyID) {
    super(rootPaneContainer);
    InitVars(lKeyID);
  }

  @Override
  protected void InitStoredLayout() {
    // Builds <user dir>/BrowserPane_<ID>.layout, for example BrowserPane_3.layout for ID 3; if the
    // application or its user path is missing, the builder stays empty and is still passed to
    // SetStoredLayout.
    StringBuilder sRetPath = new StringBuilder();

    if (CMainFrame.GET_APP() != null) {
      String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();

      if ((sTemp != null) && !sTemp.isEmpty()) {
        sRetPath.append(sTemp);

        sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
        sRetPath.append("BrowserPane");
        sRetPath.append("_");

        sRetPath.append(GetKeyID());
        sRetPath.append(".layout");
      }//if
    }//if

    SetStoredLayout(new File(sRetPath.toString()));
  }

  private void InitVars(long lKeyID) {
    m_lKeyID = lKeyID;

    // Only IDs of zero or more get a stored layout file here; a negative ID leaves the stored
    // layout untouched by this class.
    if (lKeyID > -1) {
      InitStoredLayout();
    }
  }

  protected long GetKeyID() {
    return m_lKeyID;
  }

  @Override
  protected CBaseDockFrameFactory CreateDockFrameFactory() {
    return new CCustomFrameFactory(this);
  }

  @Override
  protected CBaseDockBarFactory CreateDockableBarFactory() {
    return new CCustomBarFactory(this);
  }

  protected void SetKeyTree(String sKey) {
    m_sKeyTree = sKey;
  }

  protected void SetKeyPreview(String sKey) {
    m_sKeyPreview = sKey;
  }

  private String GetKeyPrefix(String sKey) {
    String sRet = sKey;

    if (sRet != null) {
      // Cuts at the last underscore, so "Tree_5" becomes "Tree" and "A_B_2" becomes "A_B"; a key
      // without an underscore, or null, is returned unchanged.
      int nFound = sRet.lastIndexOf("_");
      if ((nFound >= 0) && (nFound < sRet.length())) {
        sRet = sRet.substring(0, nFound);
      }
    }

    return sRet;
  }

  public String GetKeyTree() {
    return GetKeyTree(false);
  }

  private String GetKeyTree(boolean bStripID) {
    String sKey = m_sKeyTree;

    if (bStripID)
      sKey = GetKeyPrefix(sKey);

    return sKey;
  }

  public String GetKeyPreview() {
    return GetKeyPreview(false);
  }

  private String GetKeyPreview(boolean bStripID) {
    String sKey = m_sKeyPreview;

    if (bStripID)
      sKey = GetKeyPrefix(sKey);

    return sKey;
  }

  public String GetKeyNavigation() {
    String sRet = INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION;
    // The ID follows an underscore, so ID 7 gives "NavigationBar_7" and ID -1 gives
    // "NavigationBar_-1"; the toolbar and search bar keys follow the same pattern.
    sRet = String.format("%s%s%d", INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION, "_", GetKeyID());
    return sRet;
  }

  public String GetKeyToolbar() {
    String sRet;
    sRet = "Toolbar";
    sRet = String.format("%s%s%d", "Toolbar", "_", GetKeyID());
    return sRet;
  }

  public String GetKeySearchBar() {
    String sRet;
    sRet = INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR;
    sRet = String.format("%s%s%d", INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR, "_", GetKeyID());
    return sRet;
  }

}
