/*
 * Base work message queued on a CWorkerThread; it records the owning thread, an integer message
 * ID, a source object and a cancel flag. The worker calls ProcessEvent to run it, but it treats ID
 * 0 as a quit request and never processes that message. ProcessEvent, OnError and the watchdog
 * methods are empty defaults for subclasses to override. Copy lets a subclass copy constructor
 * take over another message's fields.
 */
package com.zenbelio.base.threads;

public class CWorkerThreadID implements IWatchDogListener
{

	private Thread m_tThread;
	private int m_nMsgID;

	private Object m_rSource;


	/**
	 * Set by CWorkerThread.CancelCurrentOperation while this message is current; subclasses read
	 * it through GetCancel.
	 */
	private boolean m_bCancel;



	public CWorkerThreadID(Thread tThread, int nMsgID, Object rSource)
	{
		m_rSource = null;
		m_bCancel = false;
		InitVars(tThread, nMsgID, rSource);
	}

	protected CWorkerThreadID(CWorkerThreadID rCopyFrom)
	{
		m_rSource = null;
		m_bCancel = false;
		// bCallSuper is not read by Copy in this class.
		Copy(rCopyFrom, false);
	}

	/**
	 * Returns whether the source, thread or ID differed; for example, copying a message that
	 * differs only in its cancel state returns false, although the cancel flag is still copied.
	 */
	public boolean Copy(CWorkerThreadID rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;
		if (rCopyFrom != null)
		{
			if (SetSource(rCopyFrom.GetSource())) bChanged = true;
			if (SetThread(rCopyFrom.GetThread())) bChanged = true;
			if (SetMsgID(rCopyFrom.GetMsgID())) bChanged = true;
			// The cancel flag is copied but not counted as a change
			SetCancel(rCopyFrom.GetCancel());
		}
		return(bChanged);
	}


	//-------------------------------------------------------------------------


	private void InitVars(Thread tThread, int nMsgID, Object rSource)
	{
		m_tThread = tThread;
		m_nMsgID = nMsgID;
		m_rSource = rSource;
	}



	//-------------------------------------------------------------------------

	public Object GetSource()
	{
		return m_rSource;
	}
	private boolean SetSource(Object objSource)
	{
		boolean bChanged = false;
		// Compares by reference, so an equal but distinct source object counts as a change.
		if (m_rSource != objSource)
		{
			m_rSource = objSource;
			bChanged = true;
		}
		return(bChanged);
	}

	//-------------------------------------------------------------------------


	public Thread GetThread()
	{
		return(m_tThread);
	}
	private boolean SetThread(Thread tThread)
	{
		boolean bChanged = false;
		if (m_tThread != tThread)
		{
			m_tThread = tThread;
			bChanged = true;
		}
		return(bChanged);
	}

	//-------------------------------------------------------------------------


	public int GetMsgID()
	{
		return (m_nMsgID);
	}
	public boolean SetMsgID(int nMsgID)
	{
		boolean bChanged = false;
		if (m_nMsgID != nMsgID)
		{
			m_nMsgID = nMsgID;
			bChanged = true;
		}
		return(bChanged);
	}




	//-------------------------------------------------------------------------



	public void ProcessEvent()
	{
	}

	public void OnError()
	{
	}


	public void SetCancel(boolean bCancel)
	{
		m_bCancel = bCancel;
	}
	public boolean GetCancel()
	{
		return (m_bCancel);
	}

	public boolean IsWatchDogExpired()
	{
		return false;
	}


	@Override
	public void OnTriggeredWatchDog()
	{
	}


}
