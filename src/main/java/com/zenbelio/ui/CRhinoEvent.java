package com.zenbelio.ui;

import com.zenbelio.messages.CAttrMsg;

import java.awt.AWTEvent;

/**
 * CRhinoEvent is a subclass of AWT Event class.  It is similar to
 * CUIMessage (same interface, has the message ID) except that CRhinoEvent
 * gives us a place to cache the "source" object which is pulled back
 * out with using 'getSource()' method.
 */
public final class CRhinoEvent extends AWTEvent
{
	private Object m_EventObj;
	
	/**
	 * Creates a CRhinoEvent instance from the given message.
	 * 
	 * @param rMsg
	 */
	public CRhinoEvent(CAttrMsg rMsg)
	{
		// The message becomes the AWT event source, and its message ID becomes the event ID that
		// the queue later tests against.
		super(rMsg, rMsg.GetMsgID());
	}					

	public CRhinoEvent(Object rSource, int nEventID)
	{
		super(rSource, nEventID);
	}

	public CRhinoEvent(Object rSource, int nEventID, Object rEvent)
	{
		super(rSource, nEventID);
		m_EventObj = rEvent;
	}
	
	/**
	 * Gets the associated Event Object for this message.  Note that
	 * events do not always require an EventObj.
	 */
	public Object GetEventObj()
	{
		return m_EventObj;
	}
	
	/**
	 * Updates the EventObj and state data of this instance.
	 * @param jEventObj	The object to change existing object state to.
	 */
	public void SetEventObj(Object jEventObj)
	{
		m_EventObj = jEventObj;
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.AWTEvent#toString()
	 */
	public String toString()
	{
		String sRet = super.toString();
		// This overwrites the superclass text held in sRet, so only the bracketed summary is
		// returned.
		sRet = String.format(" {ClassName=%s, ID=%d, EventObj=%s}",
										this.getClass().getName(),
										this.getID(),
										(this.GetEventObj() != null) ?
											this.GetEventObj().toString() : 
											"NULL (Events can have NULL EventObjs)");
		return sRet;
	}
}
