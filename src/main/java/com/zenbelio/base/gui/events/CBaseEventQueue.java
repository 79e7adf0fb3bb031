/*
 * Pushes a custom queue onto the AWT event stack as soon as it is built. When taken down, it
 * drains whatever is still pending, throws away CRhinoEvents, dispatches every other event on the
 * calling thread, and then pops itself. The static PostEvent helper always posts through the
 * toolkit's system queue.
 */
package com.zenbelio.base.gui.events;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.EmptyStackException;

/*
 * Event queue that pushes itself onto the system event queue when created.
 * Destroy() drains the pending events (dispatching all but CRhinoEvents)
 * and pops itself off again.
 */
@SuppressWarnings("serial")
public class CBaseEventQueue
	extends EventQueue
{
	//=============================================================================
	// Members
	//=============================================================================
	
	// Debugging Constants
	protected static final boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * Both flags evaluate to false whatever DEBUG is, so the tracing blocks below stay off.
	 */
	protected static final boolean DEBUG_EVENTS = (DEBUG&false);
	protected static final boolean DEBUG_DESTROY = (DEBUG&false);
	
	//=============================================================================
	// Constructors
	//=============================================================================
	public CBaseEventQueue()
	{
		Create();
	}
	
	//=============================================================================
	// Functions
	//=============================================================================
	public void Create()
	{		
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(this);
	}
	
	public void Destroy()
	{
		AWTEvent rEvent = null;
	
		do
		{
			// peekEvent does not block, so the loop ends as soon as the queue is empty and does
			// not wait for new events.
			rEvent = peekEvent();
			if (rEvent != null)
			{
				try
				{
					// getNextEvent removes the event that was just peeked, so each pass through
					// the loop takes one event off the queue.
					rEvent = getNextEvent();
				}
				catch (InterruptedException ex)
				{
					if ( CMainFrame.DEBUG )
					{
						ex.printStackTrace();
					}
				}
				
				/*-----------------------------
				|	CRhinoEvents
				+----------------------------*/
				if (rEvent instanceof CRhinoEvent)
				{
					if (DEBUG_DESTROY)
						System.out.println("CRhinoEventQueue.Destroy | CRhinoEvent | getNextEvent: " + rEvent.getID() );
				}
				else
				{
				/*-----------------------------
				|	Other Events
				+----------------------------*/
					if (DEBUG_DESTROY)
						System.out.println("CRhinoEventQueue.Destroy | getNextEvent: " + rEvent.toString());
					// Events are dispatched directly on the thread that calls Destroy.
					dispatchEvent(rEvent);
				}
			}
		} while (rEvent != null);
			
		/*-----------------------------
		|	Pop Ourself off the EventStack
		|	NOTE: EmptyStackException will be thrown if we're Popping on our last EventQueue
		+----------------------------*/
		try
		{
			// pop() hands any remaining events back to the queue beneath this one on the stack.
			pop();
		}
		catch (EmptyStackException ese)
		{
			System.out.println("CRhinoEventQueue.Destroy - No event queue to pop");
		}		
	}
	
	//=============================================================================
	// PostEvent
	//		-	Posts the given event to the system event queue.
	//=============================================================================
	public static void PostEvent(AWTEvent rEvent)
	{
		if ( DEBUG_EVENTS )
		{
			System.out.format("CurrentThread: (%s, %d) is calling CRhinoEventQueue.PostEvent -->\r\n", Thread.currentThread().getName(), Thread.currentThread().getId());
			if (rEvent instanceof CRhinoEvent)
				System.out.println("Event: " + rEvent.getID() );
		}
		
		// While an instance is pushed, posting to the system queue forwards the event to the queue
		// at the top of the stack.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
		
		if ( DEBUG_EVENTS )
		{
			System.out.format("CurrentThread: (%s, %d) is calling CRhinoEventQueue.PostEvent <--\r\n", Thread.currentThread().getName(), Thread.currentThread().getId());
		}
	}
	
}
