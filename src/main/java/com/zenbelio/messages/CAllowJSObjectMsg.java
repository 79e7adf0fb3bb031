/*
 * Carries a single allow flag for a JS object as UI message 8002 from a given source object. The
 * flag can still be changed after construction.
 */
package com.zenbelio.messages;

public class CAllowJSObjectMsg extends CUIMessage
{
	private boolean m_bAllowJSObject;
	
	/* --------------------------------------------------------------------------------------
	 * ---------------------------------- Constructors ----------------------------------
	 *--------------------------------------------------------------------------------------*/

	public CAllowJSObjectMsg(Object objSource, boolean bAllowJSObject)
	{
		super(8002, objSource);
		_CAllowJSObjectMsg(bAllowJSObject);
	}
	
	private void _CAllowJSObjectMsg(boolean bAllowJSObject)
	{
		m_bAllowJSObject = bAllowJSObject;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ------------------------------------ Accessors -------------------------------------
	 *--------------------------------------------------------------------------------------*/

	public void SetAllowJSObject(boolean bAllowJSObject)
	{
		// Overwrites the constructor's value; the message ID stays 8002.
		m_bAllowJSObject = bAllowJSObject;
	}
	
	public boolean GetAllowJSObject()
	{
		return m_bAllowJSObject;
	}
}
