/*
 * An AWT event that carries an optional payload object next to its source and ID; the payload can
 * be set at construction or replaced later.
 */
package com.zenbelio.base.gui.events;

import java.awt.AWTEvent;

/*-----------------------------------------------------------------------------------------
 *
 *		Summary:
 *				AWTEvent subclass that carries an optional event object along with
 *				the source and event ID.
 *
 *------------------------------------------------------------------------------------------*/
@SuppressWarnings("serial")
public class CRhinoEvent
    extends AWTEvent
{	
	//=============================================================================
	// Members
	//=============================================================================
	private Object m_EventObj;	

	//=============================================================================
	// Constructors
	//=============================================================================
	public CRhinoEvent(Object rSource, int nEventID) 
	{
		super(rSource, nEventID);
		// The two-argument form leaves the payload null.
		Construct(null);
	}

	public CRhinoEvent(Object rSource, int nEventID, Object rEvent)
	{
		super(rSource, nEventID);
		Construct(rEvent);
	}
	
	private void Construct(Object rEvent)
	{
		m_EventObj = rEvent;
	}
	
	//=============================================================================
	// Accessors
	//=============================================================================
	public Object GetEventObj()
	{
		return m_EventObj;
	}
	public void SetEventObj(Object jEventObj)
	{
		m_EventObj = jEventObj;
	}
	
	//=============================================================================
	// Overridden toString
	//=============================================================================
	public String toString()
	{
		String sRet = super.toString();
		
		// Builds the text from the class name, the numeric ID and the payload's text, using a
		// fixed message when the payload is null.
		sRet = String.format(" {ClassName=%s, ID=%d, EventObj=%s}", this.getClass().getName(), (Integer)this.getID(), (this.GetEventObj() != null) ? this.GetEventObj().toString() : "NULL (Events can have NULL EventObjs)");
		
		return sRet;
	}
}
