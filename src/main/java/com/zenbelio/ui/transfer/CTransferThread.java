package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CSUSourceMsg;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.threads.IWatchDogListener;

/* Worker thread that processes transfer items posted to it
 */

@SuppressWarnings("serial")
public class CTransferThread extends CWorkerThread implements IWatchDogListener {
	
	private boolean           m_bDelete;       //if true, the thread is to be deleted
	private CTransferNode m_rTreeNode;
	

	/**
	 * Constructor
	 */
	public CTransferThread() {
		// Worker thread that runs transfer messages one at a time and forwards watchdog checks to
		// the message in progress.
		super(true);
		
		_CTransferThread();
	}

	private void _CTransferThread() {
		m_bDelete = false;
		
	}

	public void SetDelete(boolean bDelete) {
		m_bDelete = bDelete;
	}
	
	public boolean GetDelete() {
		return(m_bDelete);
	}

	/**
	 * Adds a transfer item to the thread for processing
	 * @param rTransferTreeNode the CTransferNode with the properties we need
	 * @param rConnInfo the CConnectionAttrs for the transfer
	 */
	public void PostTransferItem(CTransferNode rTransferTreeNode, CConnectionAttrs rConnInfo) {
		if(rTransferTreeNode != null) {
			CSUSourceMsg rMsg = rTransferTreeNode.CreateTransferMsg(rConnInfo);
			NewMessage(rMsg);
		}
		else if(DEBUG) {
			CDebugLog.ASSERT(CTransferThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args");
		}
	}

	public void SetTreeNode(CTransferNode rTreeNode) {
		m_rTreeNode = rTreeNode;
	}
	
	public CTransferNode GetTreeNode() {
		return(m_rTreeNode);
	}

	/**
	 * With no message in progress the watchdog never counts as expired.
	 */
	public boolean IsWatchDogExpired() {
		boolean bIsWatchDogExpired = false; //assume not
		CWorkerThreadMsg rMsg = GetCurrentMsg();
		if(rMsg != null) {
			bIsWatchDogExpired = rMsg.IsWatchDogExpired();
		}
		return(bIsWatchDogExpired);
	}

	/**
	 * With no current message the trigger is ignored.
	 */
	public void OnTriggeredWatchDog() {
		CWorkerThreadMsg rMsg = GetCurrentMsg();
		if(rMsg != null) {
			rMsg.OnTriggeredWatchDog();
		}
	}

	
	
}
