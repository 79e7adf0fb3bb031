package com.zenbelio.fvjv.gui.events;

import com.jidesoft.swing.JideButton;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.CRhinoHourGlassInfo;

import java.awt.AWTEvent;
import java.awt.Point;

import javax.swing.Action;

/**
 * Button whose hourglass info keeps the override turned on from construction, and which forwards
 * every message it receives to that hourglass info.
 */
public class CStopButton extends JideButton implements IRhinoOnMessage
{
        // static vars
    private static boolean      DEBUG			    = CAttr.DEBUG;

        // instance vars
    private CRhinoHourGlassInfo m_HourGlassInfo = new CRhinoHourGlassInfo(this);


    public CStopButton(Action rAction)
    {
        super(rAction);
        // Turned on here so the override is already in effect before the first message reaches
        // OnMessage.
        m_HourGlassInfo.TurnOnOverride();
    }

    /**
     * Overridden to process messages in the event dispatching thread
     * @param   event
     */
    protected void processEvent(AWTEvent event)
    {
        // Make sure this is a CRhinoEvent object
        if(event instanceof CRhinoEvent)
        {
            // Cast to a CRhinoEvent
            CRhinoEvent rEvent = (CRhinoEvent)event;

            // Check the rhino event source type
            if(rEvent.getSource() instanceof CAttrMsg)
            {
                // Notify the message handler
                CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
                // Only CRhinoEvents whose source is a CAttrMsg are consumed here; every other
                // event falls through to the normal JideButton processing below.
                OnMessage(rMsg);
            }else
            {
                // Pass the event to the superclass
                super.processEvent(event);
            }
        }else
        {
            // Pass the event to the superclass
            super.processEvent(event);
        }
    }

    /**
     * Message handler
     * @param   rMsg
     */
    public void OnMessage(CAttrMsg rMsg)
    {
        // Make sure we have a valid message
        if(rMsg != null)
        {
            // Take action based on the message ID
            switch(rMsg.GetMsgID())
            {
                // This case only prints a trace, and only when DEBUG is set and the mouse is over
                // the button; the message then still goes to the hourglass info below.
                case 3491 :
                    if(DEBUG)
                    {
                        if(rMsg instanceof CUIMessage)
                        {
                            CUIMessage rUIMsg = (CUIMessage)rMsg;
                            // The cast will throw if the attached object is not an Object array,
                            // even though the array itself is never read.
                            Object[] aObjs = (Object[])rUIMsg.GetAttachedObject();

                            // Get mouse pointer location.
                            Point rMouse = this.getMousePosition(true); // Returns null if the mouse pointer is outside the bounds of this component, otherwise, the current location of the mouse pointer.

                            if(rMouse != null)
                            {
                                System.out.println("Check the Stop buttons hourglass info...");
                            }
                            
                        }
                    }
                    
                    // fall thru
                default:
                    break;
            }
        }


        // This runs for every message, including null and unmatched IDs, so the hourglass info
        // sees everything this button receives.
        if(m_HourGlassInfo != null)
        {
            // Notify the hour glass of this message
            m_HourGlassInfo.OnMessage(rMsg);
        }
    }

}
