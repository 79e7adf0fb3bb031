/*
 * Worker thread whose OnMessage lets the base class run first, then calls each message's own
 * no-argument OnMessage; a null message only raises a debug assertion.
 */
package com.zenbelio.threads;

import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;

public class CDialogQueue extends CWorkerThread
{
	public CDialogQueue()
	{
		super(true);
	}

	public void OnMessage(CAttrMsg rMsg)
	{
		super.OnMessage(rMsg);

		if (rMsg != null)
		{
			rMsg.OnMessage();

			switch (rMsg.GetMsgID())
			{
				default:
				{
				} 
				break;
			}
		}
		else
		{
			if (DEBUG)
				CDebugLog.ASSERT(CWorkerThread.class.getName(),
						CDebugLog.GetLineNumber(),
						"Programming error:  rMsg = null");
		}
	}
}
