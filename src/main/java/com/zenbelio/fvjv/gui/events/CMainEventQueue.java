package com.zenbelio.fvjv.gui.events;

import com.zenbelio.base.gui.events.CBaseEventQueue;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Event queue that turns Tab keys into events for the target and swallows input while a wait
 * cursor is wanted.
 */
public class CMainEventQueue extends CBaseEventQueue 
{
	public static final boolean DEBUG_FOCUS = false;
	public static final boolean DEBUG_FOCUS_EXCLUDED_LAYERS = false;
	public static final boolean DEBUG_TRACE_HOURGLASS = false;

	//	Data members
	//
	private Component m_cTarget;
	
	//	Construction
	//
	public CMainEventQueue(Component cTarget)
	{
		SetTarget(cTarget);
	}
	
	//	Access
	//
	public void SetTarget(Component cTarget)
	{
		m_cTarget = cTarget;
	}
	
	public Component GetTarget()
	{
		return m_cTarget;
	}
	
	//	Implementation
	//
	@Override
	protected void dispatchEvent(AWTEvent rAWTEvent) 
	{
		boolean bHandled = false;
		if (rAWTEvent instanceof KeyEvent)
		{
			KeyEvent rEvent = (KeyEvent)rAWTEvent;
			if (rEvent.getKeyCode() == KeyEvent.VK_TAB)
			{
				// Only the press is rerouted; release and typed Tab events reach the default
				// dispatch, as do Tab presses from dialogs.
				if (rEvent.getID() == KeyEvent.KEY_PRESSED)
				{
					//	If the source is a dialog then skip sending the
					//  event and let the default handler handle it
					boolean bIsDlg = (rEvent.getSource() instanceof Dialog);
					if (!bIsDlg)
					{
						//	Send Rhino Tab event
						//
						CRhinoEvent rTabEvent = null;
						// 9621 is sent for Shift+Tab and 9620 for plain Tab.
						if (rEvent.isShiftDown())
						{
							rTabEvent = new CRhinoEvent(GetTarget(),
										  				9621);
						}
						else
						{
							rTabEvent = new CRhinoEvent(GetTarget(),
										  			    9620);
						}
						
						// With no target the Tab press falls through to normal dispatch.
						if (GetTarget() != null &&
							rTabEvent != null)
						{
							GetTarget().dispatchEvent(rTabEvent);
							bHandled = true;
						}
					}
				}
			}
			else if (WantsHourglass())
			{
				rEvent.consume();
				bHandled = true;
			}
		}
		else if (rAWTEvent instanceof MouseEvent)
		{
			MouseEvent rEvent = (MouseEvent)rAWTEvent;
			// Press, release and click are swallowed while busy; movement only refreshes the
			// cursor, so the wait cursor follows the pointer.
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
			else if (rEvent.getID() == MouseEvent.MOUSE_CLICKED)
			{
				if (WantsHourglass())
				{
					rEvent.consume();
					bHandled = true;
				}
			}
			else if (rEvent.getID() == MouseEvent.MOUSE_MOVED)
			{
				CheckForHourglass();
			}
		}
		else if (rAWTEvent instanceof CRhinoEvent)
		{
			// Events of this type go straight to the target; with no target they take the normal
			// path.
			if (GetTarget() != null)
			{
				// The framework's messages go to the application, which hands each one on to
				// the main window; the other events go to the target directly.
				if (rAWTEvent.getSource() instanceof CWorkerThreadMsg && CRhinoApp.GET_RHINO_APP() != null)
					CRhinoApp.GET_RHINO_APP().dispatchEvent(rAWTEvent);
				else
					GetTarget().dispatchEvent(rAWTEvent);
				
				//	If a respond event was sent check for hourglass
				//
				if (rAWTEvent.getID() == 9642 ||
					rAWTEvent.getID() == 9643)
					CheckForHourglass();
				
				bHandled = true;
			}
		}
		
		if (!bHandled)
			super.dispatchEvent(rAWTEvent);
	}
	
	private void CheckForHourglass()
	{
		Cursor cCurTo = Cursor.getDefaultCursor();
		if (WantsHourglass())
			cCurTo = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		
		//	Set the new cursor
		//
		if (CMainFrame.GET_APP() != null)
			CMainFrame.GET_APP().setCursor(cCurTo);
	}
	
	/**
	 * Two-stage vote: the main frame answers 9640 first, then the component under the pointer may
	 * override it through 9641. The answer comes back in slot 0 of the array passed as the event
	 * object.
	 */
	private boolean WantsHourglass()
	{
		boolean bWantsHourglass = false;
		Point ptMouseOnScreen = MouseInfo.getPointerInfo().getLocation();
		Object aObjs[] = new Object[1];
		// Defaults to no hourglass if the main frame is absent or does not answer.
		aObjs[0] = (Boolean)false;
		//	Ask does the frame want hourglass
		//
		CRhinoEvent rEvent = new CRhinoEvent(ptMouseOnScreen,
							                 9640,
							                 aObjs);
		if (CMainFrame.GET_APP() != null)
			CMainFrame.GET_APP().SendWantsHourglass(rEvent);
		
		
		Boolean brWantsHourglass = (Boolean)aObjs[0];
		if (brWantsHourglass != null)
			bWantsHourglass = brWantsHourglass;
		
		//	If hourglass - ask the component under the mouse whether it
		//	wants it too
		//
		if (bWantsHourglass)
		{
			// Same Point object, so the conversion below also changes ptMouseOnScreen; the 9641
			// event then carries frame-relative coordinates.
			Point pt = ptMouseOnScreen;
			
			//	Convert screen to client
			//
			SwingUtilities.convertPointFromScreen(pt, CMainFrame.GET_APP());
			
			//	Get the component at the mouse point
			//
			Component rComp = SwingUtilities.getDeepestComponentAt(CMainFrame.GET_APP(),
																   pt.x, 
																   pt.y);
			if (rComp != null)
			{
				Object aObjs1[] = new Object[1];
				// Seeded true, so a component that ignores 9641 keeps the hourglass.
				aObjs1[0] = (Boolean)true;
				//	Ask does the component want hourglass
				//
				CRhinoEvent rCompEvent = new CRhinoEvent(ptMouseOnScreen,
									                     9641,
									                     aObjs1);
				
				rComp.dispatchEvent(rCompEvent);
				
				Boolean brAskWantsHourglass = (Boolean)aObjs1[0];
				if (brAskWantsHourglass != null)
					bWantsHourglass = brAskWantsHourglass;
			}
		}
		
		if (DEBUG_TRACE_HOURGLASS)
			System.out.printf("Wants Hourglass: %s\r\n", Boolean.toString(bWantsHourglass));
		
		return bWantsHourglass;
	}

}
