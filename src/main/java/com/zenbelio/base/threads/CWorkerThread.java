/*
 * Runs a message loop that takes CWorkerThreadID jobs from a queue and calls ProcessEvent on each
 * one, one at a time, on this thread. Other threads add jobs through PostMessage, where message ID
 * 0 is a quit request placed at the head of the queue. The job being handled is kept in
 * m_rCurrentMsg, so cancel, stop and watchdog calls made from other threads are forwarded to it.
 * When the loop ends, the thread sends UI event 3004 carrying its id to the application.
 */
package com.zenbelio.base.threads;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.threads.CAsynchQueue;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Component;

public class CWorkerThread 
	extends CRhinoThread
{
	public static final boolean DEBUG_SINGLE_THREADED = false;

	/**
	 * Shared between posting threads and run; CancelAllJobs empties it.
	 */
	protected CAsynchQueue m_AsynchQueue = new CAsynchQueue();


	/**
	 * Written only by run and read by the cancel, stop, watchdog and IsProcessingJob methods; null
	 * while no job is being handled.
	 */
	protected CWorkerThreadID			m_rCurrentMsg;
	private boolean					m_bCancel = false;

	public CWorkerThread(Component rcEventSource, String sThreadName)
	{
		super(rcEventSource, sThreadName);
	}

	public void finalize()
		throws Throwable
	{
		m_AsynchQueue = null;

		super.finalize();
	}

	/**
	 * Called first inside run, so it executes on the worker thread itself; override it for
	 * per-thread setup.
	 */
	public void InitInstance()
	{
		if(CMainFrame.DEBUG_LOG_THREAD_LIFE) {
			final String sTrack = String.format("%40s %s-%d is alive.", "<<< DEBUG_LOG_THREAD_LIFE >>>", this.getName(), this.getId());
			System.out.println(sTrack);
		}
	}

	public void run()
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "run");
		}
		InitInstance();

		CWorkerThreadID rMsg = null;
		while (true)
		{
			// Cleared at the top of each pass, so IsProcessingJob reports false while the loop
			// waits for the next job.
			SetCurrentMsg(null);
			if (GetShouldQuit())
			{
				SetCurrentMsg(null);
				break;
			}
			rMsg = null;
			try {
				// Anything in the queue that is not a CWorkerThreadID throws ClassCastException
				// here and ends the thread.
				rMsg = (CWorkerThreadID) m_AsynchQueue.GetHead();
			} catch (InterruptedException ie) {
				// An interrupt is treated like a quit: the loop ends and the exit event below is
				// still sent.
				if(CMainFrame.GetDebugLogger() != null)
					CMainFrame.GetDebugLogger().Warning(String.format("Thread-%d has been interrupted.", this.getId()));
				SetCurrentMsg(null);
				break;
			}
			SetCurrentMsg(rMsg);
			if (rMsg == null)
			{
				// A null head is skipped and the stop flag is checked again.
				continue;
			}

			// Message ID 0 is the quit request
			if (rMsg.GetMsgID() == 0)
			{
				SetCurrentMsg(null);
				break;
			}
			else
			{
				// The job runs synchronously, so the stop flag and the queue are not looked at
				// again until ProcessEvent returns.
				OnMessage(rMsg);
			}
		}

		if(CMainFrame.DEBUG_LOG_THREAD_LIFE) {
			final String sTrack = String.format("%40s %s-%d is dead.", "<<< DEBUG_LOG_THREAD_LIFE >>>", this.getName(), this.getId());
			System.out.println(sTrack);
		}

		// Event 3004 carries this thread's id to the application after the loop is left by a
		// break.
		CUIMessage rMsg2 = new CUIMessage(3004, GetEventSource(), this.getId());
		if(CRhinoApp.GET_RHINO_APP() != null) {
			CRhinoApp.GET_RHINO_APP().NewMessage(rMsg2);
		}
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "run");
		}
	}

	protected void OnMessage(CWorkerThreadID rMsg)
	{
		if (rMsg != null)
		{
			rMsg.ProcessEvent();
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rCmd = null");
			}
		}
	}

	public void PostMessage(CWorkerThreadID rMsg)
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CWorkerThread.class.getName(), "PostMessage", rMsg);
		}
		// A null job is logged and dropped instead of being queued.
		if (rMsg != null)
		{
			int nMsgID = rMsg.GetMsgID();
			// A quit request jumps ahead of any queued work
			if (nMsgID == 0)
			{
				m_AsynchQueue.AddHead(rMsg);
			}
			else
			{
				m_AsynchQueue.AddItem(rMsg);
			}
		}
		else
		{
			if(CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rCmd = null");
			}
		}
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CWorkerThread.class.getName(), "PostMessage");
		}
	}

	public void Quit(boolean bResume)
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CWorkerThread.class.getName(), "Quit", bResume);
		}
		// Posting ID 0 gives the loop a quit request to take from the queue, in addition to the
		// flag that super.Quit sets and that run checks before each take. Jobs still queued behind
		// it are not run.
		PostMessage(new CWorkerThreadID(this, 0, super.GetEventSource()));
		super.Quit(bResume);
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CWorkerThread.class.getName(), "Quit");
		}
	}

	public void StopCurrentOperation()
	{
		CWorkerThreadID rCurrentMsg = GetCurrentMsg();
		// Only CThreadMsg jobs receive Stop; every job then goes through the base Cancel path.
		if (rCurrentMsg != null && rCurrentMsg instanceof CThreadMsg)
		{
			((CThreadMsg) rCurrentMsg).Stop();
		}

		super.StopCurrentOperation();
	}

	/**
	 * Sets both the thread-level flag and the current job's flag; a job ends early only if its
	 * ProcessEvent checks GetCancel.
	 */
	protected void CancelCurrentOperation()
	{
		SetCancel(true);

		CWorkerThreadID rCurrentMsg = GetCurrentMsg();
		if (rCurrentMsg != null)
		{
			rCurrentMsg.SetCancel(true);
		}
	}

	protected CWorkerThreadID GetCurrentMsg() 		{ return m_rCurrentMsg; }

	private void SetCurrentMsg(CWorkerThreadID rCurrentMsg)
	{
		m_rCurrentMsg = rCurrentMsg;
	}
	/**
	 * Clearing the queue also drops a pending quit message (ID 0), but a stop flag already set by
	 * Quit stays set.
	 */
	public void CancelAllJobs()
	{
		m_AsynchQueue.Clear();
		CancelCurrentOperation();
	}

	public boolean IsProcessingJob()
	{
		return GetCurrentMsg() != null;
	}

	/**
	 * Returns whether the value changed: from false, SetCancel(true) returns true, and a second
	 * SetCancel(true) returns false.
	 */
	protected synchronized boolean SetCancel(boolean bCancel)
	{
		boolean bChanged = false;

		if (m_bCancel != bCancel)
		{
			bChanged = true;
			m_bCancel = bCancel;
		}
		return bChanged;
	}
	public synchronized boolean GetCancel() { return m_bCancel; }

	/**
	 * While a job is running, its answer replaces the base result; with no job the result is the
	 * base's false.
	 */
	public boolean IsWatchDogExpired()
	{
		boolean bWatchDogExpired = super.IsWatchDogExpired();

		CWorkerThreadID rCurrentMsg = GetCurrentMsg();
		if (rCurrentMsg != null)
		{
			bWatchDogExpired = rCurrentMsg.IsWatchDogExpired();
		}

		return bWatchDogExpired;
	}

	public void OnTriggeredWatchDog()
	{
		CWorkerThreadID rCurrentMsg = GetCurrentMsg();
		if (rCurrentMsg != null)
		{
			rCurrentMsg.OnTriggeredWatchDog();
		}
	}
}
