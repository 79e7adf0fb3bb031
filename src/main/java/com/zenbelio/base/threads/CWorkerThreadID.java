/*
 * Represents one job for CWorkerThread, holding the owning thread, a message ID, a source object
 * and a cancel flag. Subclasses put the work in ProcessEvent, which the worker loop calls on its
 * own thread; ID 0 is taken by the loop as a quit request. Copy and the setters report whether
 * anything changed, and Destroy drops the thread and source references.
 */
package com.zenbelio.base.threads;

import com.zenbelio.attrs.IRhinoDestroy;

public class CWorkerThreadID implements IWatchDogListener, IRhinoDestroy
{
	private Thread		m_tThread;
	private int			m_nMsgID;
	private Object		m_rSource = null;
	private boolean		m_bCancel = false;

	public CWorkerThreadID(Thread tThread, int nMsgID, Object rSource)
	{
		InitVars(tThread, nMsgID, rSource);
	}

	protected CWorkerThreadID(CWorkerThreadID rCopyFrom)
	{
		Copy(rCopyFrom, false);
	}

	public void Destroy()
	{
		m_tThread = null;
		m_rSource = null;
	}

	/**
	 * Returns true when the source, thread or ID differed from the other job's; the cancel flag is
	 * copied but does not count as a change.
	 */
	public boolean Copy(CWorkerThreadID rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;
		if (rCopyFrom != null)
		{
			if(SetSource(rCopyFrom.GetSource())) {
				bChanged = true;
			}
			if(SetThread(rCopyFrom.GetThread())) {
				bChanged = true;
			}
			if(SetMsgID(rCopyFrom.GetMsgID())) {
				bChanged = true;
			}
			SetCancel(rCopyFrom.GetCancel());
		}
		return bChanged;
	}

	private void InitVars(Thread tThread, int nMsgID, Object rSource)
	{
		m_tThread = tThread;
		m_nMsgID = nMsgID;
		m_rSource = rSource;
	}
	public Object GetSource() { return m_rSource; }

	/**
	 * Compared by reference, so a distinct but equal object still counts as a change.
	 */
	private boolean SetSource(Object objSource) {
		boolean bChanged = false;
		if(m_rSource != objSource) {
			m_rSource = objSource;
			bChanged = true;
		}
		return bChanged;
	}

	public Thread GetThread() { return m_tThread; }

	private boolean SetThread(Thread tThread) {
		boolean bChanged = false;
		if(m_tThread != tThread) {
			m_tThread = tThread;
			bChanged = true;
		}
		return bChanged;
	}

	public int GetMsgID() { return m_nMsgID; }

	/**
	 * For example, SetMsgID(5) on a job whose ID is already 5 returns false.
	 */
	public boolean SetMsgID(int nMsgID)
	{
		boolean bChanged = false;
		if (m_nMsgID != nMsgID)
		{
			m_nMsgID = nMsgID;
			bChanged = true;
		}
		return bChanged;
	}

	/**
	 * Called by CWorkerThread.OnMessage on the worker thread; a long job should poll GetCancel.
	 */
	public void ProcessEvent()
	{
		/* Subclass Implements this method */
	}

	public void OnError()
	{
		/* Subclass implements this method */
	}

	/**
	 * Set from other threads through CWorkerThread.CancelCurrentOperation.
	 */
	public void SetCancel(boolean bCancel)
	{
		m_bCancel = bCancel;
	}

	public boolean GetCancel()
	{
		return m_bCancel;
	}

	public boolean IsWatchDogExpired()
	{
		boolean bWatchDogExpired = false;
		return bWatchDogExpired;
	}

	public void OnTriggeredWatchDog()
	{
		/* Subclass implements this method in event a timeout has occurred */
	}
}
