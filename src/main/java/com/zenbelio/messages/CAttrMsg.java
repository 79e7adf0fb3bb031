package com.zenbelio.messages;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CAttrs;

/**
 * Base for messages that are attribute sets. The current ID can change, while the original ID
 * stays what the constructor gave.
 */
public abstract class CAttrMsg extends CAttrs
{
	/* The default message ID is set using the constructors, but this
	 * message ID can be altered and reset as necessary. */
	private int m_nOriginalMsgID;
	private int m_nCurrentMsgID;
	
	//--------------------------------
	// Constructors
	//--------------------------------
	
	public CAttrMsg(int nMsgID)
	{
		_CAttrMsg(nMsgID);
	}
	
	private void _CAttrMsg(int nMsgID)
	{
		m_nCurrentMsgID = nMsgID;
		m_nOriginalMsgID = nMsgID;
		
		// The message is taken off the global attribute list as soon as it is built.
		CAttr.RemoveGlobalAttr(this);
	}

	//--------------------------------
	// Message ID Methods
	//--------------------------------
	
	public void SetMsgID(int nMsgID)
	{		
		m_nCurrentMsgID = nMsgID;
	}
	
	protected int GetOriginalMsgID()
	{
		return m_nOriginalMsgID;
	}
	
	public int GetMsgID()
	{
		return m_nCurrentMsgID;
	}
	
	/**
	 * Sets the current ID back to the ID given to the constructor, e.g. after CCacheMsg switches
	 * 4234 to 4235.
	 */
	public void ResetMsgID()
	{
		m_nCurrentMsgID = m_nOriginalMsgID;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ------------------------------------ Processing ----------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	/* Is overridden and used by messages that need to process information
	 * that was not available when the message was instantiated. */
	public void OnMessage()
	{
		
	}
}
