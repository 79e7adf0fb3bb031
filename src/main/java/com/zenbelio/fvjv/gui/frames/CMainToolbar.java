/*
 * Builds the main frame's command bar from five buttons, each tied to a message ID: 2015 exit,
 * 2024 preferences, 2141 help context, 2142 user manual and 2144 about. CreateToolbarComponent
 * makes and stores the button for an ID. AddToolbarComponent then places it and SetEnabled toggles
 * it, both finding it through GetButton. Calling either before the button is created finds null
 * and only logs a debug assertion. Layout attributes, the customize key and its image go to the
 * base class through the Fetch and Get overrides.
 */
package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.dialogs.COptionsToolbarMainPanel;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.awt.Component;

import javax.swing.ImageIcon;

//--------------------------------------------------------------------------------
/**
 * The CMainToolbar class is the main frame's toolbar.
 * buttons on this toolbar facilitate the following actions:
 * <p/>
 * Preferences
 * Help Context
 * User Manual
 * About
 * Exit
 */
public class CMainToolbar extends CFVJVCommandBar {

    //--------------------------------------------------------------------------------
    // GUI objects.
    private JideButton m_cPreferences;            // Preferences.
    private JideButton m_cHelpContext;            // Help Context.
    private JideButton m_cUserManual;             // User Manual.
    private JideButton m_cAbout;            // About.
    private JideButton m_cExit;            // Exit.

    //--------------------------------------------------------------------------------
    public CMainToolbar(String sKey) {
        super(sKey);
    }

    //--------------------------------------------------------------------------------
    @Override
    protected String GetCustomizeStartupKey() {
        return COptionsToolbarMainPanel.GetKey();
    }

    //--------------------------------------------------------------------------------
    @Override
    protected ImageIcon FetchCustomizeImage() {
        return CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_MAIN_16_PNG.GetFileName());
    }

    //--------------------------------------------------------------------------------
    @Override
    protected CActionLayoutToolbarAttr FetchToolbarAttr() {
        // Null when no application instance exists, otherwise the application's main toolbar
        // layout attribute.
        CActionLayoutToolbarAttr rToolbarAttr = null;

        if (CApp.GET_APP() != null) {
            rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarMain();
        }
        return rToolbarAttr;
    }

    //--------------------------------------------------------------------------------
    @Override
    protected Component[] GetAllComponents() {
        // Fixed order is preferences, help context, user manual, about, exit. Slots for buttons
        // not yet created hold null, so callers always get five entries whatever was built.
        Component[] aComps = new Component[5];

        aComps[0] = m_cPreferences;
        aComps[1] = m_cHelpContext;
        aComps[2] = m_cUserManual;
        aComps[3] = m_cAbout;
        aComps[4] = m_cExit;

        return aComps;
    }

    //--------------------------------------------------------------------------------
    @Override
    protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible) {

        switch (nMsgID) {
            case 2015: {
                // The exit button keeps whatever text CreateJideButton gives it, while the other
                // four take a caption from a string resource, e.g. IDS_PREFERENCES_BTN for 2024.
                m_cExit = CreateJideButton(nMsgID, bIsVisible);
                break;
            }
            case 2024: {
                m_cPreferences = CreateJideButton(nMsgID, bIsVisible);
                m_cPreferences.setText(CString.LoadString("IDS_PREFERENCES_BTN"));
                break;
            }
            case 2141: {
                m_cHelpContext = CreateJideButton(nMsgID, bIsVisible);
                m_cHelpContext.setText(CString.LoadString("IDS_HELP_TOPICS_BTN"));
                break;
            }
            case 2142: {
                m_cUserManual = CreateJideButton(nMsgID, bIsVisible);
                m_cUserManual.setText(CString.LoadString("IDS_HELP_OVERVIEW_BTN"));
                break;
            }
            case 2144: {
                m_cAbout = CreateJideButton(nMsgID, bIsVisible);
                m_cAbout.setText(CString.LoadString("IDS_ABOUT_BTN"));
                break;
            }

            // Unknown IDs create nothing, so GetButton later returns null for them.
            default: {
                // Don't create toolbar components that shouldn't be here.
                break;
            }
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the button instance associated with the specified MsgID.
     *
     * @param nMsgID the MsgID of the button to return.
     * @return the button instance associated with the specified MsgID.
     */
    protected JideButton GetButton(int nMsgID) {
        JideButton rBtn = null;

        // Mirrors the ID set of CreateToolbarComponent: an ID outside it, or one whose button was
        // never created, returns null.
        switch (nMsgID) {

            case 2015: {
                rBtn = m_cExit;
                break;
            }
            case 2024: {
                rBtn = m_cPreferences;
                break;
            }
            case 2141: {
                rBtn = m_cHelpContext;
                break;
            }
            case 2142: {
                rBtn = m_cUserManual;
                break;
            }
            case 2144: {
                rBtn = m_cAbout;
                break;
            }
            default: {
                break;
            }
        }

        return rBtn;
    }

    //--------------------------------------------------------------------------------
    @Override
    protected void AddToolbarComponent(int nMsgID, boolean bIsVisible) {
        switch (nMsgID) {

            case 2015:
            case 2024:
            case 2141:
            case 2142:
            case 2144:
            {
                // Visibility is set before the button is added, so a hidden button still takes its
                // place in the bar's component list.
                JideButton rBtn = GetButton(nMsgID);
                if (rBtn != null) {
                    rBtn.setVisible(bIsVisible);
                    add(rBtn);
                } else {
                    // A null here means CreateToolbarComponent was not run for this ID. The
                    // assertion fires only when CAttr.DEBUG is set; otherwise the ID is skipped
                    // without notice.
                    if (CAttr.DEBUG) {
                        CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the button doesn't match a MsgID.");
                    }
                }
                break;
            }

            // Unlike SetEnabled, unknown IDs are ignored here rather than passed to the base
            // class.
            default: {
                // Don't add toolbar components that shouldn't be here.
                break;
            }
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Updates the enable/disable state for the component with the specified MsgID.
     *
     * @param nMsgID     the MsgID of the component to update.
     * @param bIsEnabled the enable state to set on the component.
     */
    @Override
    protected void SetEnabled(int nMsgID, boolean bIsEnabled) {
        switch (nMsgID) {

            case 2015:
            case 2024:
            case 2141:
            case 2142:
            case 2144:
            {
                JideButton rBtn = GetButton(nMsgID);
                if (rBtn != null) {
                    // Only the enabled flag changes; the visibility set in AddToolbarComponent is
                    // untouched.
                    rBtn.setEnabled(bIsEnabled);
                } else {
                    if (CAttr.DEBUG) {
                        CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the button doesn't match a MsgID.");
                    }
                }
                break;
            }
            // IDs outside the five buttons are handled by the base class SetEnabled.
            default: {
                super.SetEnabled(nMsgID, bIsEnabled);
            }
        }
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
