package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.app.CApp;
import com.zenbelio.base.gui.frames.CBaseDockTabCloseAction;
import com.zenbelio.messages.CUIMessage;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------------------
/**
 * The CFVJVDockTabCloseAction class performs the close action for a dock frame tab.
 * The frame is identified by its key, taken either from this action or from the
 * DockableFrame reporting the event.
 *
 * @see CFrameCheckedMenuItem
 * @see CFrameMenuItem
 */
public class CFVJVDockTabCloseAction extends CBaseDockTabCloseAction {

    //--------------------------------------------------------------------------------
    private String m_sKey;

    //--------------------------------------------------------------------------------
    /**
     * Creates a new CFVJVDockTabCloseAction instance initialized to the values for the specified properties.
     */
    public CFVJVDockTabCloseAction(int nID) {
        super(nID);
    }

    //--------------------------------------------------------------------------------
    /**
     * Creates a new CFVJVDockTabCloseAction instance initialized to the values for the specified properties.
     */
    public CFVJVDockTabCloseAction(int nID, String sKey) {
        super(nID);
        SetKey(sKey);
    }

    //--------------------------------------------------------------------------------
    private void SetKey(String sKey) {
        m_sKey = sKey;
    }

    //--------------------------------------------------------------------------------
    private String GetKey() {
        return m_sKey;
    }

    //--------------------------------------------------------------------------------
    /**
     * Performs the action.
     *
     * @param event a standard action event object.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // A key given at construction takes precedence over the key of the frame raising the
        // event.
        String sSourceFrameKey = GetKey();

        // If we don't have a custom key then lets try and get one from the event.
        if (sSourceFrameKey == null
                && event.getSource() instanceof DockableFrame) {
            // Only a DockableFrame source can supply a key; any other source leaves the key null.
            DockableFrame rFrame = (DockableFrame) event.getSource();
            sSourceFrameKey = rFrame.getKey();
        }

        // Notify the application with the key of the frame to close as attached object.
        if (CApp.GET_APP() != null
                && GetEventID() != null) {
            // Without an event ID nothing is sent; the key may still be null when it reaches the
            // application.
            CApp.GET_APP().OnMessage(new CUIMessage(
                    GetEventID(),
                    this,
                    sSourceFrameKey));
        }

    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
