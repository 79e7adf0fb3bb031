package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;

//--------------------------------------------------------------------------------
/**
 * The CMainDockBarFactory is the factory object used to recreate the main window's dockable
 * bars: the main menu (key "MainMenu") and the main toolbar (key "MainToolbar").
 *
 * @see CBaseDockBarFactory
 */
public class CMainDockBarFactory extends CBaseDockBarFactory {

    //--------------------------------------------------------------------------------
    @Override
    protected DockableBar CreateDockBar(String sKey) {
        // Null is the result for every key not handled below. Which keys the base factory asks for
        // is decided outside this class.
        DockableBar rBar = null;

        // Null, empty or unrecognised keys produce no bar and return null.
        if (sKey != null && !sKey.isEmpty()) {
            // The comparison is exact and case sensitive, so the key must equal
            // CMainFrame.KEY_DOCK_MAIN_MENU.
            if (sKey.equals(CMainFrame.KEY_DOCK_MAIN_MENU)) {
                // The bar is given its key as its name, which ties it to the name the bar manager
                // uses for it.
                rBar = new CMainMenu(sKey);
            } else if (sKey.equals(CMainFrame.KEY_DOCK_MAIN_TOOLBAR)) {
                // CMainFrame shows and hides this bar by the literal "MainToolbar", which must
                // equal this key.
                rBar = new CMainToolbar(sKey);
            }
        }
        return rBar;
    }

    //--------------------------------------------------------------------------------
    /**
     * Hands the bar just made to the main window, which keeps its main menu and main toolbar.
     */
    @Override
    protected void Layout(String sKey, DockableBar rBar) {
        // When no application instance exists, the bar is built but never handed over, so the
        // frame's main menu and toolbar stay null.
        if (CMainFrame.GET_APP() != null) {
            if (rBar instanceof CMainMenu) {
                // The menu is handed over as a plain CommandBar. CMainFrame.OnMessage checks again
                // for CMainMenu before forwarding to it.
                CMainFrame.GET_APP().SetMainMenu((CommandBar) rBar);
            } else if (rBar instanceof CMainToolbar) {
                // SetMainToolbar takes a CFVJVCommandBar, so CMainToolbar must stay one. That call
                // also makes the toolbar the bar manager's popup customizer.
                CMainFrame.GET_APP().SetMainToolbar((CMainToolbar) rBar);
            }
        }
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
