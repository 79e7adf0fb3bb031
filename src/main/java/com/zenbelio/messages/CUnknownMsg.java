/*
 * Wraps another worker-thread message as message 4204 and keeps the original so a receiver can
 * read it back through GetSourceMsg.
 */
package com.zenbelio.messages;

public class CUnknownMsg extends CWorkerThreadMsg {

	private CWorkerThreadMsg m_rSourceMsg;
	
	public CUnknownMsg(long lThreadAttrID, CWorkerThreadMsg rSourceMsg) {
		super(4204, lThreadAttrID);
		_CUnknownMsg(rSourceMsg);
	}

	private void _CUnknownMsg(CWorkerThreadMsg rSourceMsg)
	{
		m_rSourceMsg = rSourceMsg;
	}
	
	public CWorkerThreadMsg GetSourceMsg()
	{
		return m_rSourceMsg;
	}

}
