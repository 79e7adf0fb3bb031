/*
 * Local delete message whose deletion behaviour comes entirely from CThreadMsgDelete; this class
 * adds only construction, cloning and a Copy that can pass through to the base class.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;

//******************************************************************************
//**  CThreadMsgDeleteLocal
//******************************************************************************
/**
 * A CWorkerThread message to delete files on the local file system.
 *
 *******************************************************************************/

public class CThreadMsgDeleteLocal extends CThreadMsgDelete
{
	//**************************    CONSTRUCTORS    ***************************
	
	public CThreadMsgDeleteLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, 
																	int nCompressionType)
	{	super(tThread, rSource, rClientInfo, nCompressionType);			InitVars();
	}

	/**
	 * Copy constructor behind clone(); the Copy below runs only when rCopyFrom is a
	 * CThreadMsgDeleteLocal, and it passes false.
	 */
	protected CThreadMsgDeleteLocal(CWorkerThreadID rCopyFrom)
	{	super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgDeleteLocal)
		{	Copy((CThreadMsgDeleteLocal)rCopyFrom, false);
		}
	}


	private void InitVars()
	{	
	}

	/**
	 * With bCallSuper false the method copies nothing and returns false; with true it returns
	 * whatever super.Copy reports. A null rCopyFrom returns false.
	 */
	public boolean Copy(CThreadMsgDeleteLocal rCopyFrom, boolean bCallSuper)
	{	boolean		bChanged=false;

		if (rCopyFrom == null)	return false;

		if (bCallSuper  &&  super.Copy(rCopyFrom, bCallSuper))	bChanged = true;

		return bChanged;
	}

	// ***************************    OVERRIDDEN METHODS    ***************************
	
	@Override
	public Object clone()
	{	return new CThreadMsgDeleteLocal(this);
	}
}

// end of CThreadMsgDeleteLocal.java
//******************************************************************************
