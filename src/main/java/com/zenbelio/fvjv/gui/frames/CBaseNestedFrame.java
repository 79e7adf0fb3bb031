package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

/**
 * Base dockable frame that listens to its own docking events, turning frame removal and activation
 * changes into messages to the app and handing ID 4022 to OnInitialUpdate.
 */
public class CBaseNestedFrame extends DockableFrame implements DockableFrameListener, IRhinoOnMessage
{
    // static vars
    public static     boolean       DEBUG							= CMainFrame.DEBUG;
    /**
     * Each of these flags is always false, whatever DEBUG holds, so the trace output below stays
     * off unless the leading condition is changed.
     */
    public static final boolean     DEBUG_TRACE_INITIAL_DOCK_EVENTS = (false) ? DEBUG : false;
    public static final boolean     DEBUG_ACTIVATE_EVENTS           = (false) ? DEBUG : false;
    public static final boolean     DEBUG_FLOAT_DOCK_EVENTS         = (false) ? DEBUG : false;
    public static final boolean     DEBUG_AUTO_HIDE_EVENTS          = (false) ? DEBUG : false;

    
    /**
     * Kept public so other code can build or split compound dock keys with it; this class never
     * uses it itself.
     */
    public final static String KEY_DOCKABLE_FRAME_SEPARATOR = "_";
  

    public CBaseNestedFrame(String sDockKey)
    {
        // Call the superclass constructor
        super(sDockKey);

        // Initialize variables
        InitVars();
    }

    /**
     * Initialize variables
     */
    private void InitVars()
    {
        // Registering itself is what makes the dockableFrame callbacks below run for this frame.
        addDockableFrameListener(this);
    }//END InitVars

    /**
     * The method invoked when a DockableFrame is added
     * into the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameAdded(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameAdded:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameAdded//(event)

    /**
     * The method invoked when a DockableFrame is
     * hidden from the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameHidden(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameHidden:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameHidden//(event)

    /**
     * The method invoked when a DockableFrame is removed
     * from the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameRemoved(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        // The app is only told about a removal when the event names a frame, because that frame
        // and its key go into the message.
        if(rEventFrame != null)
        {
            if(DEBUG_TRACE_INITIAL_DOCK_EVENTS)
            {
                System.out.printf("dockableFrameRemoved:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
            }

            // Notify the app that this frame was removed
            if(CApp.GET_APP() != null)
            {
                // The removed frame is the message source and its key is the attached object, so
                // handlers can identify the frame after it has left the layout.
                CApp.GET_APP().OnMessage((new CUIMessage(19142, rEventFrame, rEventFrame.getKey())));
            }
        }
    }//END dockableFrameRemoved//(event)

    /**
     * The method invoked when a DockableFrame is shown
     * in the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameTabShown(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameTabShown:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameTabShown//(event)

    /**
     * The method invoked when a DockableFrame is
     * automatically hidden.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameAutohidden(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && (DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_AUTO_HIDE_EVENTS))
        {
            System.out.printf("dockableFrameAutohidden:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameAutohidden//(event)

    /**
     * The method invoked when a DockableFrame is autohide showing.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameAutohideShowing(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && (DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_AUTO_HIDE_EVENTS))
        {
            System.out.printf("dockableFrameAutohideShowing:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameAutohideShowing//(event)

    /**
     * The method invoked when a DockableFrame is
     * displayed in the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameShown(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameShown:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameShown//(event)

    /**
     * The method invoked when a DockableFrame is
     * docked into a parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameDocked(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && (DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_FLOAT_DOCK_EVENTS))
        {
            System.out.printf("dockableFrameDocked:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameDocked//(event)

    /**
     * The method invoked when a DockableFrame is
     * floated from a parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameFloating(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && (DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_FLOAT_DOCK_EVENTS))
        {
            System.out.printf("dockableFrameFloating:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameFloating//(event)

    /**
     * The method invoked when a DockableFrame is
     * deactivated
     * @param event the DockableFrameEvent
     */
    public void dockableFrameDeactivated(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rDeactivated = event.getDockableFrame();
        // The opposite frame is the one gaining focus, and it may be null when focus leaves the
        // docked frames entirely.
        DockableFrame rActivated = event.getOppositeDockableFrame();

        if(DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_ACTIVATE_EVENTS)
        {
            // Index 0 holds the deactivated frame and index 1 the activated frame; a slot stays
            // null when its frame is absent, and printf prints it as "null".
            String[] asKey = { null, null };
            String[] asTabTitle = { null, null };
            if(rDeactivated != null)
            {
                asKey[0] = rDeactivated.getKey();
                asTabTitle[0] = rDeactivated.getTabTitle();
            }
            if(rActivated != null)
            {
                asKey[1] = rActivated.getKey();
                asTabTitle[1] = rActivated.getTabTitle();
            }

            System.out.printf("dockableFrameDeactivated:  Deactivated: %s (%s)\tActivated: %s (%s)\r\n", asKey[0], asTabTitle[0], asKey[1], asTabTitle[1]);
        }

        // Create the deactivated message
        CUIMessage rUIMsg = new CUIMessage(19141, rDeactivated, rActivated);
        // Unlike activation, the deactivation message is sent even when either frame is null.
        if(CApp.GET_APP() != null)
        {
            // Send the message to the app
            CApp.GET_APP().OnMessage(rUIMsg);
        }

    }//END dockableFrameDeactivated//(event)

    /**
     * The method invoked when a DockableFrame is
     * activated
     * @param event the DockableFrameEvent
     */
    public void dockableFrameActivated(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rDeactivated = event.getOppositeDockableFrame();
        // This handler swaps the roles: the event frame is the activated one, and the opposite
        // frame is the one being deactivated.
        DockableFrame rActivated = event.getDockableFrame();

        if(DEBUG_TRACE_INITIAL_DOCK_EVENTS || DEBUG_ACTIVATE_EVENTS)
        {
            String[] asKey = { null, null };
            String[] asTabTitle = { null, null };
            if(rActivated != null)
            {
                asKey[0] = rActivated.getKey();
                asTabTitle[0] = rActivated.getTabTitle();
            }
            if(rDeactivated != null)
            {
                asKey[1] = rDeactivated.getKey();
                asTabTitle[1] = rDeactivated.getTabTitle();
            }

            System.out.printf("dockableFrameActivated:  Activated: %s (%s)\tDeactivated: %s (%s)\r\n", asKey[0], asTabTitle[0], asKey[1], asTabTitle[1]);
        }

        // Make sure we have an activated frame
        if(rActivated != null && CApp.GET_APP() != null)
        {
            // Send the activate messages to the app
            CApp.GET_APP().OnMessage(new CUIMessage(19021, this));

            // The two activation messages always carry this frame as their source, whichever
            // docked frame was actually activated.
            CApp.GET_APP().OnMessage(new CUIMessage(19023, this));
            
            // Send the dock frame activated message
            SendDockFrameActivated(rActivated, rDeactivated);

        }
    }//END dockableFrameActivated//(event)


    /**
     * Sends the dock frame activated message to the app
     * @param   rActivated
     * @param   rDeactivated
     */
    protected void SendDockFrameActivated(DockableFrame rActivated, DockableFrame rDeactivated)
    {
        // Create the activated message
        CUIMessage rUIMsg = new CUIMessage(19140, rActivated, rDeactivated);
        // The app is checked again here because subclasses may call this method directly, outside
        // dockableFrameActivated.
        if(CApp.GET_APP() != null)
        {
            // Send the message to the app
            CApp.GET_APP().OnMessage(rUIMsg);
        }
    }


    /**
     * The method invoked when a DockableFrame is
     * hidden in the parent window.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameTabHidden(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameTabHidden:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameTabHidden//(event)

    /**
     * The method invoked when a DockableFrame is maximized.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameMaximized(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameMaximized:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameMaximized//(event)

    /**
     * The method invoked when a DockableFrame is restored.
     * @param event the DockableFrameEvent
     */
    public void dockableFrameRestored(DockableFrameEvent event)
    {
        // Get the dockframe from the event
        DockableFrame rEventFrame = event.getDockableFrame();
        if(rEventFrame != null && DEBUG_TRACE_INITIAL_DOCK_EVENTS)
        {
            System.out.printf("dockableFrameRestored:  %s (%s)\r\n", rEventFrame.getKey(), rEventFrame.getTabTitle());
        }
    }//END dockableFrameRestored//(event)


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
                // Only CRhinoEvents whose source is a CAttrMsg are routed to OnMessage; every
                // other event keeps the normal DockableFrame handling.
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
                // Message 4022 triggers the one-time startup hook that subclasses override.
                case 4022 :
                    // Notify derived classes
                    OnInitialUpdate();
                    break;

                // Message 25000 only prints a trace line showing that this class received it.
                case 25000 :
                    System.out.println("Tracker at: CBaseNestedFrame");
                    break;

                default :
                    break;
            }
        }

    }


    /**
     * Frames should override this to perform actions one time at startup
     */
    protected void OnInitialUpdate()
    {
        // Derived classes should handle this message
    }

    /**
     * The method invoked when a DockableFrame is transferred.
     * @param dfe the DockableFrameEvent
     */
    public void dockableFrameTransferred(DockableFrameEvent dfe)
    {
    }//END dockableFrameTransferred//(event)

    /**
     * The method invoked when a DockableFrame is moved.
     * @param dfe the DockableFrameEvent
     */
    public void dockableFrameMoved(DockableFrameEvent dfe)
    {
    }//END dockableFrameMoved//(event)
}
