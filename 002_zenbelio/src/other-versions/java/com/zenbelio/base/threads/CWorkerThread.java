/*
 * Worker thread that runs CWorkerThreadID messages one at a time from a CAsynchQueue. Other
 * threads call PostMessage, which puts message ID 0 at the head of the queue and any other ID at
 * the tail. run takes items with GetHead, records each one as the current message and passes it to
 * OnMessage, which calls its ProcessEvent. A message with ID 0, the quit flag or an
 * InterruptedException ends the loop. The cancel, stop and watchdog methods forward to the current
 * message while one is set. The loop posts numbered events that carry the thread id at start, on
 * each turn and at exit.
 */
package com.zenbelio.base.threads;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;

import java.awt.Component;

public class CWorkerThread extends CRhinoThread
{



	//*************************************************************************
	//   Constants
	//*************************************************************************

	public static final boolean DEBUG_SINGLE_THREADED = false;



	//*************************************************************************
	//   Private Variables
	//*************************************************************************

	protected CAsynchQueue m_AsynchQueue;
	/**
	 * Set by run while a message is being processed and null between messages; IsProcessingJob and
	 * the cancel and watchdog methods read it from the calling thread.
	 */
	protected CWorkerThreadID m_rCurrentMsg;
	/**
	 * Thread-level cancel flag, read and written only through the synchronized SetCancel and
	 * GetCancel; CancelCurrentOperation sets it.
	 */
	private boolean m_bCancel;


	//*************************************************************************
	//   Constructors
	//*************************************************************************

	public CWorkerThread(Component rcEventSource, String sThreadName)
	{
		super(rcEventSource, sThreadName);
		// The queue exists from construction, so PostMessage and the run loop share one queue for
		// the thread's whole life.
		m_AsynchQueue = new CAsynchQueue(this);
		m_bCancel = false;
	}

	public void finalize() throws Throwable
	{
		m_AsynchQueue = null;
		super.finalize();
	}


	/**
	 * Called first in run, on the worker thread itself; subclasses can override it for per-thread
	 * setup.
	 */
	public void InitInstance()
	{
		if (CMainFrame.DEBUG_LOG_THREAD_LIFE)
		{
			String sTrack = String.format("%40s %s-%d is alive.", "<<< DEBUG_LOG_THREAD_LIFE >>>", this.getName(), this.getId());
			System.out.println(sTrack);
		}
	}



	//*************************************************************************
	//   run
	//*************************************************************************

	public void run()
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "run");
		InitInstance();
		// Posted once before the loop, with the thread id boxed as a Long.
		PostEvent(2900, Long.valueOf(getId()));



		CWorkerThreadID rMsg = null;
		while (true)
		{

			// Cleared at the top of each turn, so IsProcessingJob reports false while the loop
			// waits for the next item.
			SetCurrentMsg(null);
			// Either this flag or the ID 0 message that Quit also queues ends the loop, whichever
			// the thread reaches first.
			if (GetShouldQuit())
			{
				SetCurrentMsg(null);
				break;
			}
			PostEvent(2901, Long.valueOf(getId()));
			rMsg = null;
			try
			{
				// PostMessage only adds CWorkerThreadID objects, so the cast matches what it
				// queues.
				rMsg = (CWorkerThreadID)m_AsynchQueue.GetHead();
			}
			catch (InterruptedException ie)
			{
				// An interrupt ends the thread the same way a quit does, after a warning is
				// logged.
				if (CMainFrame.GetDebugLogger() != null)
					CMainFrame.GetDebugLogger().Warning(String.format("Thread-%d has been interrupted.", this.getId()));
				SetCurrentMsg(null);
				break;
			}
			SetCurrentMsg(rMsg);
			PostEvent(2902, Long.valueOf(getId()));

			// A null item is skipped, and the next turn checks the quit flag again.
			if (rMsg == null)
			{
				continue;
			}
			// Message ID 0 tells the thread to quit
			if (rMsg.GetMsgID() == 0)
			{
				SetCurrentMsg(null);
				break;
			}
			else
			{
				// The message runs on this worker thread, and the next item is not taken until it
				// returns.
				OnMessage(rMsg);
			}
		} //while(true)
		if (CMainFrame.DEBUG_LOG_THREAD_LIFE)
		{
			String sTrack = String.format("%40s %s-%d is dead.", "<<< DEBUG_LOG_THREAD_LIFE >>>", this.getName(), this.getId());
			System.out.println(sTrack);
		}
		// Posted on every exit path, including an interrupt.
		PostEvent(2903, Long.valueOf(getId()));
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "run");
	}



	//*************************************************************************
	//   OnMessage
	//*************************************************************************

	protected void OnMessage(CWorkerThreadID rMsg)
	{
		if (rMsg != null)
		{
			rMsg.ProcessEvent();
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null)
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rCmd = null");
		}
	}


	//*************************************************************************
	//   PostMessage
	//   a MsgID of 0 goes to the head of the queue, ahead of all queued messages... used to quit the thread
	//*************************************************************************

	public void PostMessage(CWorkerThreadID rMsg)
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CWorkerThread.class.getName(), "PostMessage", rMsg);
		if (rMsg != null)
		{
			int nMsgID = rMsg.GetMsgID();
			// ID 0 goes ahead of queued work so a quit is not delayed behind pending messages; for
			// example, with messages 5 and 7 queued, posting 0 makes the order 0, 5, 7, and the
			// loop exits without running 5 or 7.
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
			if (CMainFrame.GetDebugLogger() != null)
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rCmd = null");
		}
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CWorkerThread.class.getName(), "PostMessage");
	}



	public void Quit(boolean bResume)
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CWorkerThread.class.getName(), "Quit", bResume);
		// The quit message is queued before the base Quit sets the flag and cancels the current
		// message, so a thread waiting on the queue also has an item to take.
		PostMessage(new CWorkerThreadID(this, 0, GetEventSource()));
		super.Quit(bResume);
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CWorkerThread.class.getName(), "Quit");
	}



	public void StopCurrentOperation()
	{
		super.StopCurrentOperation();
		// The base call has already set the cancel flags through CancelCurrentOperation; a current
		// message that is a CThreadMsg is also told to Stop.
		if ( (GetCurrentMsg() != null) && (GetCurrentMsg() instanceof CThreadMsg) )
		{
			((CThreadMsg)GetCurrentMsg()).Stop();
		}
	}



	protected void CancelCurrentOperation()
	{
		// Sets the thread's own cancel flag and the flag of the message being processed; with no
		// current message, only the thread flag changes.
		SetCancel(true);
		if (GetCurrentMsg() != null)
		{
			GetCurrentMsg().SetCancel(true);
		}
	}



	protected CWorkerThreadID GetCurrentMsg()
	{
		{
			return (m_rCurrentMsg);
		}
	}

	private void SetCurrentMsg(CWorkerThreadID rCurrentMsg)
	{
		{
			m_rCurrentMsg = rCurrentMsg;
		}
	}


	public void CancelAllJobs()
	{
		// Queued messages are dropped first, then the message in progress is cancelled; the quit
		// flag is not set.
		m_AsynchQueue.Clear();

		CancelCurrentOperation();
	}

	public boolean IsProcessingJob()
	{
		return (GetCurrentMsg() != null);
	}

	/**
	 * Returns true only when the value actually changes; for example, SetCancel(true) called twice
	 * returns true and then false.
	 */
	protected synchronized boolean SetCancel(boolean bCancel)
	{
		boolean bChanged = false;
		if (m_bCancel != bCancel)
		{
			bChanged = true;
			m_bCancel = bCancel;
		}

		return(bChanged);
	}

	public synchronized boolean GetCancel()
	{
		return(m_bCancel);
	}

	@Override
	public boolean IsWatchDogExpired()
	{
		boolean bWatchDogExpired = super.IsWatchDogExpired();
		// With a message in progress, its answer replaces the base answer; an idle thread reports
		// the base value, which is false.
		if (GetCurrentMsg() != null)
		{
			bWatchDogExpired = GetCurrentMsg().IsWatchDogExpired();
		}
		return bWatchDogExpired;
	}


	@Override
	public void OnTriggeredWatchDog()
	{
		// Forwards to the running message; an idle thread ignores the trigger.
		if (GetCurrentMsg() != null)
		{
			GetCurrentMsg().OnTriggeredWatchDog();
		}
	}

}
