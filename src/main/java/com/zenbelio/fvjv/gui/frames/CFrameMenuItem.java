package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.app.CApp;
import com.zenbelio.messages.CUIMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;

//--------------------------------------------------------------------------------
/**
 * The CFrameMenuItem class represents an item in a menu.
 * When implementing frame menu items you simply instantiate this new object vise standard JMenuItem.
 * When created with a frame key, this object forwards an OnMessage() call to the application
 * asking it to activate the frame with that key.
 */
public class CFrameMenuItem extends JMenuItem implements IFrameMenuItem, ActionListener {

    //--------------------------------------------------------------------------------
    private String m_sFrameKey;

    //--------------------------------------------------------------------------------
    /**
     * Creates a new CFrameMenuItem initialized to the values for the specified properties.
     *
     * @param rAction the action to be used by this menu item.
     */
    public CFrameMenuItem(Action rAction) {
        // Action-driven items rely on the Action for behaviour, so no listener is added for them.
        super(rAction);
        InitVars(false);
    }

    //--------------------------------------------------------------------------------
    /**
     * Creates a new CFrameMenuItem initialized to the values for the specified properties.
     *
     * @param sFrameKey the frame key associated with this menu item.
     */
    public CFrameMenuItem(String sFrameKey) {
        // Keyed items listen to themselves so that a click reaches actionPerformed and sends the
        // activation message.
        InitVars(true);
        // Set after InitVars; no event can fire during construction, so the order has no effect.
        m_sFrameKey = sFrameKey;
    }

    //--------------------------------------------------------------------------------
    private void InitVars(boolean bOverrideActionListener) {
        // Set a default tooltip text value. The menu item is a button so it receives
        // this property automatically. But we will nullify the tooltip so it
        // doesn't display.
        setToolTipText(null);

        // The action needs this to fire to the listener.
        if (bOverrideActionListener) {
            addActionListener(this);
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Method invoked when an action is performed by this menu item.
     * Sends the message asking the application to activate the associated frame.
     *
     * @param event a standard action event object.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // With no application instance the click is ignored.
        if (CApp.GET_APP() != null) {
            // Message 3310 carries this item's frame key as the attached object; the key may be
            // null.
            CApp.GET_APP().OnMessage(new CUIMessage(
                    3310,
                    this,
                    GetFrameKey()));
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the frame key associated with this menu item.
     *
     * @return the frame key associated with this menu item.
     */
    @Override
    public String GetFrameKey() {
        return m_sFrameKey;
    }

    //--------------------------------------------------------------------------------
    /**
     * Set the frame key associated with this menu item.
     *
     * @param sKey the frame key associated with this menu item.
     */
    @Override
    public void SetFrameKey(String sKey) {
        m_sFrameKey = sKey;
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
