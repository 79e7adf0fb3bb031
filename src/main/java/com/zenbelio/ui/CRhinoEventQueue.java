/*
 * Pushes itself onto the system event queue when constructed, then screens events before normal
 * dispatch. Tab presses outside dialogs are turned into CRhinoEvent messages for the target, and
 * CRhinoEvents are handed to the target. Mouse press, release, click and drag events, and non-Tab
 * keys, are consumed while the target reports that it wants the hourglass. That answer comes from
 * a query message whose Object array the target fills in. Create runs from the constructor;
 * Destroy empties the queue and then pops this queue off.
 */
package com.zenbelio.ui;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CWorkerThreadMsg;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EmptyStackException;

/*****
 * CRhinoEventQueue can be used to process events before the target gets them.
 * 
 */
public class CRhinoEventQueue extends EventQueue 
{
	protected static boolean DEBUG = CAttr.DEBUG;
	
	protected static boolean DEBUG_DESTROY = (DEBUG && false) ? true : false;
	
	public final static boolean DEBUG_TRACE_HOURGLASS = (DEBUG && false) ? true : false;
	
	/**
	 * Max number of events to process before another thread has a chance to get some work done
	 */
	protected static final int MAX_EVENTS_TO_PROCESS = 10;
	
	/**
	 * Receives forwarded events and hourglass queries. When it is null, every forwarding step is
	 * skipped and events fall through to the standard dispatch.
	 */
	private IRhinoEventQueue m_rTarget;
	
	public CRhinoEventQueue(IRhinoEventQueue rTarget)
	{
		m_rTarget = rTarget;
		Create();
	}
	
	
	public void Create()
	{
		if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Create -->");
		// After push, the AWT dispatch thread pulls events from this queue, so every later event
		// passes through dispatchEvent below.
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(this);
		if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Create <--");
	}
	
	
	/**
	 * Process all queued events.  If not for this method being called, pending
	 * events could fall through to target onces this event queue was removed,
	 * thus being handled by EventQueue when they shouldn't be.
	 */
	public void Destroy()
	{
		if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Destroy -->");
		AWTEvent rEvent = null;
		// The loop ends once peekEvent finds the queue empty. CRhinoEvents taken off here are only
		// logged and never reach the target; all other events go through this class's
		// dispatchEvent.
		do
		{
			rEvent = peekEvent();
			
			if (rEvent != null)
			{	
				try
				{
					rEvent = getNextEvent();	
				}
				
				catch (InterruptedException ex)
				{
					if (DEBUG_DESTROY)
					{
						CDebugLog.EXCEPTION(CRhinoEventQueue.class.getName(), 
											CDebugLog.GetLineNumber(), 
											"Could not get next event.", false);
						ex.printStackTrace();
					}
				}
				
				if (rEvent instanceof CRhinoEvent)
				{
					int nMsgID = rEvent.getID();
					if (rEvent.getSource() instanceof CWorkerThreadMsg)
						nMsgID = ((CWorkerThreadMsg)rEvent.getSource()).GetMsgID();
					if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Destroy | CRhinoEvent | getNextEvent: " + nMsgID);	
				}
				
				else
				{
					if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Destroy | getNextEvent: " + rEvent.toString());	
					dispatchEvent(rEvent);
				}					
			}
		}
		while (rEvent != null);
		
		try
		{
			// pop reinstates the queue that was current before Create. An EmptyStackException is
			// only logged, and only when debugging is on.
			pop();	
		}
		
		catch (EmptyStackException ese)
		{
			if (DEBUG_DESTROY)
			{
				CDebugLog.EXCEPTION(CRhinoEventQueue.class.getName(), 
									CDebugLog.GetLineNumber(), 
									"Could not \"pop\" our event queue off.", false);
				ese.printStackTrace();
			}
		}
		if (DEBUG_DESTROY) System.out.println("CRhinoEventQueue.Destroy <--");
	}
	
	
	public void SetTarget(IRhinoEventQueue rTarget)
	{
		m_rTarget = rTarget;
	}
	
	
	public IRhinoEventQueue GetTarget()
	{
		return m_rTarget;
	}
	
	
	/**
	 * Pre-processes key, mouse and CRhinoEvent events: tab keys and CRhinoEvents
	 * are forwarded to the target, and input is consumed while the target wants
	 * the hourglass cursor.
	 */
	protected void dispatchEvent(AWTEvent rAWTEvent)
	{
		boolean bHandled = false;
		if (rAWTEvent instanceof KeyEvent)
		{
			KeyEvent rEvent = (KeyEvent)rAWTEvent;	
			if (rEvent.getKeyCode() == KeyEvent.VK_TAB)
			{
				if (rEvent.getID() == KeyEvent.KEY_PRESSED)
				{
					// Tab presses whose source is a Dialog skip this branch and get standard
					// dispatch.
					boolean bIsDlg = (rEvent.getSource() instanceof Dialog);
					
					if (!bIsDlg)
					{
						CRhinoEvent rTabEvent = null;
						// Message ID 9498 is used when Shift is held and 9497 otherwise, with the
						// target as the message owner.
						if (rEvent.isShiftDown())
							rTabEvent = new CRhinoEvent(new CUIMessage(9498, GetTarget()));
						
						else
							rTabEvent = new CRhinoEvent(new CUIMessage(9497, GetTarget()));

						// With no target, bHandled stays false, so the Tab key still reaches
						// super.dispatchEvent.
						if ((GetTarget() != null) && (rTabEvent != null))
						{
							GetTarget().dispatchEvent(rTabEvent);
							bHandled = true;
						}
					}
				}
			}
			
			else
			{
				// Escape resets the cursor to the default (reset flag true) before the hourglass
				// check, so the reset happens even when the key is then consumed.
				if (rEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
					SendChangeCursor(Cursor.getDefaultCursor(), true);
				
				// Each call sends a fresh query to the target, so the answer follows the pointer
				// position at this moment.
				if (WantsHourglass())
				{
					rEvent.consume();
					bHandled = true;
				}
			}
		}
		
		else if (rAWTEvent instanceof MouseEvent)
		{
			// Press, release, click and drag are consumed while the hourglass is wanted. Moves are
			// never consumed and only refresh the cursor. Other mouse IDs, such as enter and exit,
			// pass through untouched.
			MouseEvent rEvent = (MouseEvent)rAWTEvent;	
			
			// Process mouse events.
			if (rEvent.getID() == MouseEvent.MOUSE_PRESSED)
			{	
				if (WantsHourglass())
				{
					rEvent.consume();
					bHandled = true;
				}
			}

			else if (rEvent.getID() == MouseEvent.MOUSE_RELEASED)
			{
				if (WantsHourglass())
				{
					rEvent.consume();
					bHandled = true;
				}
			}

			else if ((rEvent.getID() == MouseEvent.MOUSE_CLICKED)
					|| (rEvent.getID() == MouseEvent.MOUSE_DRAGGED))
			{
				if (WantsHourglass())
				{
					rEvent.consume();
					bHandled = true;
				}					
			}			
		
			else if (rEvent.getID() == MouseEvent.MOUSE_MOVED)
				CheckForHourglass();
		}
		
		else if (rAWTEvent instanceof CRhinoEvent)
		{
			if (GetTarget() != null)
			{
				GetTarget().dispatchEvent(rAWTEvent);
				
				// Only after message 3492 or 3493 is the cursor re-evaluated against the target's
				// hourglass answer.
				if ((rAWTEvent.getID() == 3492)
					|| (rAWTEvent.getID() == 3493))
					CheckForHourglass();
				
				bHandled = true;
			}
		}
		
		// Consumed events are also withheld from the standard dispatcher, so components never
		// receive them.
		if (!bHandled)
			super.dispatchEvent(rAWTEvent);
	}	
	
	
	private void SendChangeCursor(Cursor rCursor, boolean bReset)
	{
		if (GetTarget() != null)
		{
			// Payload layout: element 0 holds the cursor and element 1 holds the reset flag as a
			// Boolean.
			Object[] aObjs = new Object[2];
			aObjs[0] = rCursor;
			aObjs[1] = bReset;
			GetTarget().dispatchEvent(new CRhinoEvent(new CUIMessage(3490, GetTarget(), aObjs)));	
		}		
	}	
	
	
	private void CheckForHourglass()
	{
		Cursor cCursor = Cursor.getDefaultCursor();
		
		// If the target answers true, WAIT_CURSOR is sent; if it answers false, the default cursor
		// is sent. In both cases the reset flag is false.
		if (WantsHourglass())
			cCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		
		SendChangeCursor(cCursor, false);
	}
	
	
	/**
	 * Asks the target whether the hourglass cursor is wanted at the current
	 * mouse position.
	 */
	private boolean WantsHourglass()
	{
		boolean bWantsHourglass = false;
		
		// Query target to determine if cursor state is hourglass based on mouse position.
		if (GetTarget() != null)
		{
			// Without pointer info no query is sent, and the result stays false.
			if (MouseInfo.getPointerInfo() != null)
			{
				Point ptMouseOnScreen = MouseInfo.getPointerInfo().getLocation();
				Object[] aObjs = new Object[2];
				// Slot 0 is the reply slot and starts as false. It is read as soon as
				// dispatchEvent returns, so only a value written during that call counts, and a
				// null reply is treated as false.
				aObjs[0] = false;
				aObjs[1] = ptMouseOnScreen;
				
				CRhinoEvent rEvent = new CRhinoEvent(new CUIMessage(3491, GetTarget(), aObjs));				
				GetTarget().dispatchEvent(rEvent);

				Boolean brAskWantsHourglass = (Boolean)aObjs[0];
				
				if (brAskWantsHourglass != null)
					bWantsHourglass = brAskWantsHourglass.booleanValue();
			}
		}
		
		if (DEBUG_TRACE_HOURGLASS)
			System.out.printf("Wants Hourglass: %s\r\n", Boolean.toString(bWantsHourglass));
		
		return bWantsHourglass;
	}
}
