/*
 * Event queue that reroutes input to one target component and blocks mouse and key input while a
 * wait cursor is wanted. dispatchEvent turns Tab presses outside dialogs into CRhinoEvents for the
 * target, forwards CRhinoEvents to it, and sends a cancel event on Escape. WantsHourglass decides
 * the blocking by polling the main application and then the component under the pointer, using
 * CRhinoEvents that carry a one-element reply array. CheckForHourglass applies that answer as the
 * frame's cursor. Anything not handled here goes on to the base queue.
 */
package com.zenbelio.fvjv.gui.events;

import com.zenbelio.base.gui.events.CBaseEventQueue;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class CMainEventQueue extends CBaseEventQueue {

    public static final boolean DEBUG_FOCUS = false && DEBUG;
    public static final boolean DEBUG_FOCUS_EXCLUDED_LAYERS = false && DEBUG;
    public static final boolean DEBUG_TRACE_HOURGLASS = false && DEBUG;

    /**
     * Receives rerouted Tab and CRhinoEvent traffic. When it is null, those events fall through to
     * the base queue, and Escape sends no cancel event.
     */
    private Component m_cTarget;

    public CMainEventQueue(Component cTarget) {
        super();
        SetTarget(cTarget);
    }

    public void SetTarget(Component cTarget) {
        m_cTarget = cTarget;
    }
    public Component GetTarget() {
        return m_cTarget;
    }

    /**
     * bHandled decides whether the event also reaches the base queue. Each branch that consumes or
     * reroutes an event sets it, so the original is not dispatched a second time.
     */
    protected void dispatchEvent(AWTEvent event) {
        boolean bHandled = false;

        if (event instanceof KeyEvent) {
            KeyEvent rEvent = (KeyEvent) event;
            // Only the KEY_PRESSED event of Tab is rerouted. Tab releases, typed events and Tab
            // with a Dialog source still go to the base queue. Shift+Tab becomes event id 9621 and
            // plain Tab becomes 9620.
            if (rEvent.getKeyCode() == KeyEvent.VK_TAB) {
                if (rEvent.getID() == KeyEvent.KEY_PRESSED) {
                    boolean bIsDlg = rEvent.getSource() instanceof Dialog;
                    if (!bIsDlg) {
                        CRhinoEvent rTabEvent = null;
                        if (rEvent.isShiftDown()) {
                            rTabEvent = new CRhinoEvent(GetTarget(), 9621);
                        } else {
                            rTabEvent = new CRhinoEvent(GetTarget(), 9620);
                        }
                        if (GetTarget() != null && rTabEvent != null) {
                            GetTarget().dispatchEvent(rTabEvent);
                            bHandled = true;
                        }
                    }
                }
            } else {
                // Escape still runs its cancel and cursor reset even when the hourglass check
                // below then swallows the key.
                if (rEvent.getKeyCode() == 27) { // escape
                    // cancel any status updates...
                    if (GetTarget() != null) {
                        GetTarget().dispatchEvent(new CRhinoEvent(CMainFrame.GET_APP(), 2019));
                    }

                    // reset Cursor
                    Cursor cCurTo = Cursor.getDefaultCursor();
                    if (CMainFrame.GET_APP() != null) {
                        CMainFrame.GET_APP().setCursor(cCurTo);
                    }
                }
                // While a wait cursor is wanted, any non-Tab key is consumed and kept from the
                // base queue.
                if (WantsHourglass()) {
                    rEvent.consume();
                    bHandled = true;
                }
            }
        } else if (event instanceof MouseEvent) {
            MouseEvent rEvent = (MouseEvent) event;
            // Press, release and click are each blocked while a wait cursor is wanted. Moves,
            // drags and other mouse events still pass on, and moves first refresh the cursor.
            if (rEvent.getID() == MouseEvent.MOUSE_PRESSED) {
                if (WantsHourglass()) {
                    rEvent.consume();
                    bHandled = true;
                }
            } else if (rEvent.getID() == MouseEvent.MOUSE_RELEASED) {
                if (WantsHourglass()) {
                    rEvent.consume();
                    bHandled = true;
                }
            } else if (rEvent.getID() == MouseEvent.MOUSE_CLICKED) {
                if (WantsHourglass()) {
                    rEvent.consume();
                    bHandled = true;
                }
            } else if (rEvent.getID() == MouseEvent.MOUSE_MOVED) {
                CheckForHourglass();
            }
        } else if (event instanceof CRhinoEvent) {
            if (GetTarget() != null) {
                GetTarget().dispatchEvent(event);
                // Ids 9642 and 9643 also trigger a cursor re-check after the target has processed
                // them.
                if ((event.getID() == 9642) || (event.getID() == 9643)) {
                    CheckForHourglass();
                }
                bHandled = true;
            }
        }

        if (!bHandled) {
            super.dispatchEvent(event);
        }
    }

    /**
     * Picks the default or the wait cursor and sets it on the main frame. When no application
     * exists, the cursor is left unchanged.
     */
    private void CheckForHourglass() {
        Cursor cCurTo = Cursor.getDefaultCursor();
        if (WantsHourglass()) {
            cCurTo = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        }
        if (CMainFrame.GET_APP() != null) {
            CMainFrame.GET_APP().setCursor(cCurTo);
        }
    }

    // Asks the app, then the component under the mouse, whether a wait cursor is wanted
    private boolean WantsHourglass() {
        boolean bWantsHourglass = false;
        Point ptMouseOnScreen = MouseInfo.getPointerInfo().getLocation();
        // The reply slot starts at false, so the app must write true to ask for the wait cursor; a
        // null reply also leaves the answer false.
        Object[] aObjs = new Object[1];
        aObjs[0] = (Boolean) false;
        CRhinoEvent rEvent = new CRhinoEvent(ptMouseOnScreen, 9640, aObjs);
        if (CMainFrame.GET_APP() != null) {
            CMainFrame.GET_APP().SendWantsHourglass(rEvent);
        }

        Boolean brWantsHourglass = (Boolean) aObjs[0];
        if (brWantsHourglass != null) {
            bWantsHourglass = brWantsHourglass.booleanValue();
        }

        if (bWantsHourglass) {
            // pt is the same Point object as ptMouseOnScreen, so converting it to frame
            // coordinates also changes the point carried by the component event below.
            Point pt = ptMouseOnScreen;
            SwingUtilities.convertPointFromScreen(pt, CMainFrame.GET_APP());
            Component rComp = SwingUtilities.getDeepestComponentAt(CMainFrame.GET_APP(), pt.x, pt.y);
            if (rComp != null) {
                Object[] aObjs1 = new Object[1];
                // This slot starts at true, so the component under the pointer keeps the app's
                // request unless it writes false; a null reply also leaves it true.
                aObjs1[0] = (Boolean) true;
                CRhinoEvent rCompEvent = new CRhinoEvent(ptMouseOnScreen, 9641, aObjs1);

                rComp.dispatchEvent(rCompEvent);

                Boolean brAskWantsHourglass = (Boolean) aObjs1[0];
                if (brAskWantsHourglass != null) {
                    bWantsHourglass = brAskWantsHourglass.booleanValue();
                }
            }
        }

        if (DEBUG_TRACE_HOURGLASS) {
            System.out.printf("Wants Hourglass: %s\r\n", Boolean.toString(bWantsHourglass));
        }

        return bWantsHourglass;
    }
}
