/*
 * Creates and lays out the command bars for a CCustomPanel. Bar keys come from the owning panel,
 * which suffixes them with its ID; when the owner is not a CCustomPanel the unsuffixed defaults
 * are used instead. CreateDockBar makes a CommandBar for the navigation and toolbar keys. Layout
 * then registers a CFVJVCommandBar as the owner's toolbar and adds a placeholder button to every
 * non-null bar.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.swing.JideButton;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CFVJVDockBarFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.strings.CString;

public class CCustomBarFactory extends CFVJVDockBarFactory {

  public CCustomBarFactory(CFVJVDockPanel rOwner) {
    super(rOwner);
  }

  @Override
  protected DockableBar CreateDockBar(String sKey) {
    DockableBar rRet = null;

    if ((sKey != null) && !sKey.isEmpty()) {
      // The match runs backwards: the owner's full key must start with the requested one, so with
      // ID 7 both "NavigationBar" and "NavigationBar_7" match "NavigationBar_7". Any other key,
      // the search bar's included, yields null.
      if (GetKeyNavigation().startsWith(sKey)) {
        rRet = new CommandBar(sKey);
      } else if (GetKeyToolbar().startsWith(sKey)) {
        rRet = new CommandBar(sKey);
      }//if
    }

    return rRet;
  }

  @Override
  protected void Layout(String sKey, DockableBar rDockBar) {
    if ((sKey != null) && (rDockBar != null)) {
      if (rDockBar instanceof CFVJVCommandBar) {
        if (GetOwner() != null) {
          GetOwner().SetToolbar((CFVJVCommandBar) rDockBar);
        }//if
      }//if

      //Placeholder button added to the bar.
      JideButton btn = new JideButton(CString.LoadString("IDS_DUMMY_TOOLBAR_BTN"));
      rDockBar.add(btn);
    }//if
  }//Layout

  @Override
  protected CCustomPanel GetOwner() {
    CCustomPanel rRet = null;

    if (super.GetOwner() instanceof CCustomPanel)
      rRet = (CCustomPanel) super.GetOwner();

    return rRet;
  }

  protected String GetKeyNavigation() {
    String sRet = CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION;

    if (GetOwner() != null) {
      sRet = GetOwner().GetKeyNavigation();
    }//if

    return sRet;
  }

  protected String GetKeyToolbar() {
    String sRet;

    sRet = "Toolbar";

    if (GetOwner() != null) {
      sRet = GetOwner().GetKeyToolbar();
    }//if

    return sRet;
  }

  protected String GetKeySearchBar() {
    String sRet;

    sRet = CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR;

    if (GetOwner() != null) {
      sRet = GetOwner().GetKeySearchBar();
    }//if

    return sRet;
  }

}
