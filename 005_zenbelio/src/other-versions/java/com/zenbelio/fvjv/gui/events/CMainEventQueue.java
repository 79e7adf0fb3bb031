/*
 * Routes events taken off the queue: a CRhinoEvent goes straight to the target component's
 * dispatchEvent, and every other event, key and mouse events included, goes on to the base queue's
 * dispatchEvent. The target is set in the constructor and can be swapped later with SetTarget, and
 * the next CRhinoEvent then goes to the new component.
 */
package com.zenbelio.fvjv.gui.events;

import com.zenbelio.base.gui.events.CBaseEventQueue;
import com.zenbelio.base.gui.events.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

//##############################################################################
public class CMainEventQueue extends CBaseEventQueue
{
    /**
     * Compile-time switch that is read only inside the Shift+Tab branch of dispatchEvent.
     */
    public final static boolean DEBUG_FOCUS = true;
    public final static boolean DEBUG_FOCUS_EXCLUDED_LAYERS = false;

    //- Data -

    private Component m_cTarget;

    //- Constructor(s) -

    /** This is the only Constructor.
    *-      @param cTarget (Component): The target component of this.
    */
    public CMainEventQueue(Component cTarget)
    {
        SetTarget(cTarget);
    }

    //###########################################################################
    //- set/get methods -

    public void SetTarget(Component cTarget)
    {
        m_cTarget = cTarget;
    }
    
    //---------------------------------------------------------------------------
    public Component GetTarget()
    {
        return(m_cTarget);
    }

    //############################################################################
    //- protected methods -

    /** Forwards CRhinoEvents to the target component; everything else goes to the default queue. */
    protected void dispatchEvent(AWTEvent rAWTEvent)
    {
        // Stays false unless a CRhinoEvent reaches a target. Only in that case is the base queue
        // skipped, so no event is dispatched twice.
        boolean bHandled = false;

        // Key and mouse events are examined here but never set bHandled, so they always end up in
        // the base queue below.
        if (rAWTEvent instanceof KeyEvent)
        {
            KeyEvent rEvent = (KeyEvent)rAWTEvent;

            if (rEvent.getKeyCode() == KeyEvent.VK_TAB)
            {
                if (rEvent.isShiftDown() == true)
                {
                    if (DEBUG_FOCUS == true)
                    {
                    }
                }
            }
        }
        else if (rAWTEvent instanceof MouseEvent)
        {
            MouseEvent rEvent = (MouseEvent)rAWTEvent;

            if ((rEvent.getID() == MouseEvent.MOUSE_PRESSED) ||
                (rEvent.getID() == MouseEvent.MOUSE_RELEASED) ||
                (rEvent.getID() == MouseEvent.MOUSE_CLICKED))
            {
            }
        }
        else if (rAWTEvent instanceof CRhinoEvent)
        {
            // With no target set, a CRhinoEvent is not lost: bHandled stays false and the base
            // queue dispatches it.
            if (GetTarget() != null)
            {
                GetTarget().dispatchEvent(rAWTEvent);

                bHandled = true;
            }
        }

        if (bHandled == false)
            super.dispatchEvent(rAWTEvent);
    }

    //----------------------------------------------------------------------------
} //eof: class CMainEventQueue
