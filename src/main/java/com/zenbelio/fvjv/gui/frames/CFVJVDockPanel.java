package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DefaultDockingManager;
import com.zenbelio.base.gui.frames.CBaseDockPanel;
import com.zenbelio.messages.CAttrMsg;

import javax.swing.RootPaneContainer;

//--------------------------------------------------------------------------------
/**
 * The CFVJVDockPanel class is the base class for the application's dock panels.
 * For more information see CBaseDockPanel.
 */
public abstract class CFVJVDockPanel extends CBaseDockPanel {

    //--------------------------------------------------------------------------------
    private static boolean DEBUG = CMainFrame.DEBUG;
    /**
     * Fixed at false in the static block, so the dock-manager trace in InitVars never prints
     * unless that assignment is changed.
     */
    public static final boolean DEBUG_TRACK_DOCK_FRAMES;    // Enables tracking of all docked frames.

    static {
        if (DEBUG) {
        }
        // A static final must be assigned exactly once here; the empty DEBUG branch leaves this
        // value independent of DEBUG.
        DEBUG_TRACK_DOCK_FRAMES = false;    // Enables tracking of all docked frames.
    }

    //--------------------------------------------------------------------------------
    // Static const.
    public static final String INITIAL_LAYOUT_KEY_SEPARATOR = "_";
    public static final String INITIAL_LAYOUT_KEY_DOCK_BAR_TOOLBAR = "Toolbar";

    //--------------------------------------------------------------------------------
    // Instance data:
    private CFVJVCommandBar m_cToolbar;    // The panel's main toolbar reference.

    //--------------------------------------------------------------------------------
    /**
     * Creates a new instance of CFVJVDockPanel initialized to the values for the specified properties.
     *
     * @param rootPaneContainer the root to find the parent frame from.
     */
    public CFVJVDockPanel(RootPaneContainer rootPaneContainer) {
        super(rootPaneContainer);

        // Runs after the base constructor, so the docking manager it inspects is whatever the base
        // class set up.
        InitVars();
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the toolbar instance for the dock panel.
     *
     * @return the toolbar instance.
     */
    public CFVJVCommandBar GetToolbar() {
        return m_cToolbar;
    }

    //--------------------------------------------------------------------------------
    /**
     * Sets the toolbar instance for the dock panel.
     *
     * @param rBar the new toolbar instance.
     */
    public void SetToolbar(CFVJVCommandBar rBar) {
        m_cToolbar = rBar;
        // Without a bar manager there is nothing to customize, but the toolbar reference is still
        // stored.
        if (getDockableBarManager() != null) {
            // The toolbar itself serves as the popup menu customizer for dockable bars, so
            // replacing the toolbar replaces the customizer too.
            getDockableBarManager().setDockableBarPopupMenuCustomizer(GetToolbar());
        }
    }

    //--------------------------------------------------------------------------------
    private void InitVars() {
        // Only a DefaultDockingManager exposes the floating-frame settings read below; other
        // managers are left untouched.
        if (getDockingManager() instanceof DefaultDockingManager) {
            DefaultDockingManager docMgr = (DefaultDockingManager) getDockingManager();
            if (DEBUG_TRACK_DOCK_FRAMES) {
                // Debug.
                System.out.println("isNestedFloatingAllowed: " + docMgr.isNestedFloatingAllowed());
                System.out.println("isHideFloatingFramesOnSwitchOutOfApplication: " + docMgr.isHideFloatingFramesOnSwitchOutOfApplication());
                System.out.println("isHideFloatingFramesWhenDeactivate: " + docMgr.isHideFloatingFramesWhenDeactivate());
                System.out.println("isHideNewlyAddedFrames: " + docMgr.isHideNewlyAddedFrames());
                System.out.println("isExclusive: " + DefaultDockingManager.isExclusive());
            }
        }
    }

    //--------------------------------------------------------------------------------
    protected void ShowToolbar(String sKey, boolean bShow) {
        // A null key or a missing bar manager makes this a silent no-op in both the show and hide
        // cases.
        if (sKey != null) {
            if (getDockableBarManager() != null) {
                if (bShow == true) {
                    getDockableBarManager().showDockableBar(sKey);
                } else {
                    getDockableBarManager().hideDockableBar(sKey);
                }
            }
        }
    }

    //--------------------------------------------------------------------------------
    public String GetToolbarKey() {
        // Stays null when no toolbar has been set.
        String sKey = null;

        if (GetToolbar() != null) {
            sKey = GetToolbar().getKey();
        }
        return sKey;
    }

    //--------------------------------------------------------------------------------
    public boolean IsToolbarVisible() {
        // With no toolbar the panel reports the toolbar as visible, not hidden.
        boolean bIsVisible = true;  // Default.

        if (GetToolbar() != null) {
            bIsVisible = !(GetToolbar().isHidden());
        }
        return bIsVisible;
    }

    //--------------------------------------------------------------------------------
    /**
     * Method invoked when the application must deliver a specific message to this object.
     *
     * @param rMsg the message to be delivered to this object.
     */
    @Override
    public void OnMessage(CAttrMsg rMsg) {

        if (rMsg != null) {
            switch (rMsg.GetMsgID()) {

                // Message 19010 drops the stored layout, then still falls through to the base
                // handler below.
                case 19010: {
                    RemoveStoredLayout();
                    break;
                }
                default: {
                    break;
                }
            }

        }

        // Called for every message, including null and those handled above, so the base class
        // always sees it.
        super.OnMessage(rMsg);
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
