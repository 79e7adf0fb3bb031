/*
 * Worker-thread message that takes a caller-chosen ID and thread ID and stores a source ID
 * alongside them.
 */
package com.zenbelio.messages;

public class CCmdMsg extends CWorkerThreadMsg
{
	private long m_lSourceID;
	
	//--------------------------------
	// Constructors
	//--------------------------------

	public CCmdMsg(int nMsgID, long lThreadID, long lSourceID)
	{
		super(nMsgID, lThreadID);
		_CCmdMsg(lSourceID);
	}
	
	private void _CCmdMsg(long lSourceID)
	{
		m_lSourceID = lSourceID;
	}
}
