/*
 * Runs one background thread that takes CWorkerThreadMsg items from a blocking CAsynchQueue and
 * passes each one to OnMessage until it is told to stop. Other threads call NewMessage to add work
 * at the tail, or PostQuit to put a quit message at the head. The message being handled is kept
 * behind this object's monitor, so other threads can cancel it while it runs. The loop posts
 * status messages to the application object at start, around each wait, and at exit. Either
 * construct with bAutoStart set or call Start once.
 */
package com.zenbelio.threads;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.ui.CRhinoApp;

public class CWorkerThread extends CAttrs implements Runnable
{
	public static boolean DEBUG_LOG_METHODS = false || (DEBUG && false);
	public static boolean DEBUG_LOG_THREAD_LIFE = false || (DEBUG && false);
	public static final boolean DEBUG_TRACE_WAITS = false || (DEBUG && false);
	public static final boolean DEBUG_SINGLE_THREADED = false;
	
	/**
	 * Returned by GetThreadID when there is no Thread object; Java thread IDs are positive, so -1
	 * never matches a real thread.
	 */
	public static final long THREAD_ID_INVALID = -1;
	
	private Thread m_tWorkerThread;
	protected CAsynchQueue m_AsynchQueue;
	/**
	 * Read and written only through the synchronized accessors; run checks it once at the top of
	 * each loop pass.
	 */
	private boolean m_bShouldQuit;
	
	private boolean m_bIsProcessing;
	
	/**
	 * Null while the loop waits on the queue; other threads read it through GetCurrentMsg to
	 * cancel or inspect the active message.
	 */
	private CWorkerThreadMsg m_rCurrentMsg = null;
	
	public CWorkerThread(boolean bAutoStart)
	{
		_CWorkerThread(bAutoStart);
	}
	
	public CWorkerThread(long lUniqueID, boolean bAutoStart)
	{
		super(lUniqueID);
		
		_CWorkerThread(bAutoStart);
	}
	
	/**
	 * The queue comes from the overridable CreateAsynchQueue. Because this runs inside the
	 * constructor, a subclass override runs before the subclass's own fields are assigned. With
	 * bAutoStart set, run can also begin before the subclass constructor finishes.
	 */
	private void _CWorkerThread(boolean bAutoStart)
	{
		m_AsynchQueue = CreateAsynchQueue();
		m_tWorkerThread = new Thread(this);
		m_bShouldQuit = false;
		m_bIsProcessing = false;
		
		if(bAutoStart)
			Start();
	}
	
	private Thread GetThread()
	{
		return m_tWorkerThread;
	}
	
	public long GetThreadID()
	{
		long lThreadID = THREAD_ID_INVALID;
		if(m_tWorkerThread != null)
		{
			lThreadID = m_tWorkerThread.getId();
		}
		return lThreadID;
	}
	
	public String GetThreadName()
	{
		String sName = "Unknown";
		if(m_tWorkerThread != null)
		{
			sName = m_tWorkerThread.getName();
		}
		return sName;
	}
	
	public void SetThreadName(String sThreadName)
	{		
		if(m_tWorkerThread != null)
		{
			m_tWorkerThread.setName(sThreadName);
		}
	}
	
	public boolean GetThreadIsAlive()
	{
		boolean bIsAlive = false;
		if(m_tWorkerThread != null)
		{
			bIsAlive = m_tWorkerThread.isAlive();
		}
		return bIsAlive;
	}
	
	/**
	 * Thread.start may be called only once; a second call, including one after auto-start, throws
	 * IllegalThreadStateException.
	 */
	public void Start()
	{
		if(GetThread() != null)
			GetThread().start();
		else
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  GetThread == null", false);
		}
	}
	
	private synchronized void SetShouldQuit(boolean bShouldQuit)
	{
		if(DEBUG_LOG_METHODS)
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "SetShouldQuit", bShouldQuit);
		
		m_bShouldQuit = bShouldQuit;
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.EXITING(CWorkerThread.class.getName(), "SetShouldQuit", m_bShouldQuit);
	}
	
	protected synchronized boolean GetShouldQuit()
	{
		if(DEBUG_LOG_METHODS)
		{
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "GetShouldQuit");
			CDebugLog.EXITING(CWorkerThread.class.getName(), "GetShouldQuit");
		}

		return m_bShouldQuit;
	}
	
	/**
	 * Only the message now being handled is affected, and the result is whatever its SetCancel
	 * returns. When the thread is idle this returns false, and messages queued later are not
	 * cancelled.
	 */
	public boolean SetCancel(boolean bCancel)
	{
		boolean bChanged = false;
		if(DEBUG_LOG_METHODS)
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "SetCancel");
		
		CWorkerThreadMsg rMsg = GetCurrentMsg();
		if(rMsg != null)
		{
			bChanged = rMsg.SetCancel(bCancel);
		}
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.EXITING(CWorkerThread.class.getName(), "SetCancel");
		
		return bChanged;
	}
	
	public boolean GetCancel()
	{
		boolean bCancel = false;
		CWorkerThreadMsg rMsg = GetCurrentMsg();
		if(rMsg != null)
		{
			bCancel = rMsg.GetCancel();
		}
		return bCancel;	
	}

	protected synchronized void SetCurrentMsg(CWorkerThreadMsg rMsg)
	{
		m_rCurrentMsg = rMsg;
	}
	
	protected synchronized CWorkerThreadMsg GetCurrentMsg()
	{
		return m_rCurrentMsg;
	}
	
	public boolean IsValidCurrentMsg()
	{
		return (GetCurrentMsg() != null);
	}
	
	@Override
	public void run()
	{
		//This method dispatches all messages.  It is the core of this class.
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "run");
		
		//Thread starting.
		PostThreadStatus(3001);
		
		while (true)
		{
			SetIsProcessing(false);
			
			if(GetShouldQuit())
			{
				//Break out here, so that we exit this thread.  This prevents the thread from accepting further messages.
				break;
			}
			
			
			//Waiting for the queue head.
			if (!IsMainThread())
				PostThreadStatus(3002);
			
			//NOTE:  GetHead() will block here.
			
			CWorkerThreadMsg rMsg = null;
			// Cleared before blocking, so GetCancel and IsValidCurrentMsg report idle while the
			// thread waits.
			SetCurrentMsg(null);
			

			try
			{
				// Blocks until an item is available.
				rMsg = (CWorkerThreadMsg)m_AsynchQueue.GetHead();
			}
			catch (InterruptedException ie)
			{
				CDebugLog.WARNING(String.format("Thread-%d has been interrupted.", GetThreadID()));
				
				// Leaving through an interrupt skips any queued messages but still reaches the
				// closing status post.
				break; //Break here.  This is not ideal, so something has gotten whacked.
			}
			
			
			//Done waiting for the queue head.
			if (!IsMainThread())
				PostThreadStatus(3003);
			
			SetCurrentMsg(rMsg);
			
			SetIsProcessing(true);
			
			
			// A null head is skipped; the loop resets state and waits again.
			if (rMsg == null)
				continue;
			
			//Quit message.
			if (rMsg.GetMsgID() == 3000)
			{
				//Break out here, so that we exit this thread.  This prevents the thread from accepting further messages.
				break;
			}
			
			//Post request to proper place:
			OnMessage(rMsg);
		} //end while()
		
		if (DEBUG_LOG_THREAD_LIFE)
		{
			String sTrack = String.format("%40s %s-%d is dead.", "<<< DEBUG_LOG_THREAD_LIFE >>>", GetThread().getName(), GetThread().getId());
			
			CDebugLog.TRACE(sTrack);
		}
		
		//Thread ending.
		PostThreadStatus(3004);
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.EXITING(CWorkerThread.class.getName(), "run");
	}
	
	@Override
	public void NewMessage(CAttrMsg rMsg)
	{
		if(rMsg != null)
		{
			// Any message that is not a CWorkerThreadMsg fails this cast with ClassCastException.
			NewMessage((CWorkerThreadMsg)rMsg, false);
		}
		else if(DEBUG)
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error: rMsg = null");
		}
	}
	
	protected void NewMessage(CWorkerThreadMsg rMsg, boolean bHead)
	{
		if(rMsg != null)
		{
			// Each queued message carries this worker's unique ID.
			rMsg.SetThreadAttrID(GetUniqueID());
		}
		else if(DEBUG)
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error: rMsg = null");
		}
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "NewMessage", rMsg);
		
		if (rMsg != null)
		{			
			//This will add the new message to the asynch queue message list.
			if(bHead)
				m_AsynchQueue.AddHead(rMsg);
			else
				m_AsynchQueue.AddItem(rMsg);
		}
		else
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error, rCmd = null", false);
		}
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.EXITING(CWorkerThread.class.getName(), "NewMessage");
	}
	

	public void PostQuit()
	{
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.ENTERING(CWorkerThread.class.getName(), "Quit");
		// Setting the flag first means that if the worker is busy, it stops at its next
		// top-of-loop check. The quit message at the head then wakes a worker blocked in GetHead,
		// ahead of any queued items, which are never handled.
		SetShouldQuit(true);
		SetCancel(true);
		//Queue the quit message at the head.
		NewMessage(new CWorkerThreadMsg(3000, GetThreadID()), true);
		
		if(DEBUG_LOG_METHODS)
			CDebugLog.EXITING(CWorkerThread.class.getName(), "Quit");
	}
	
	protected void PostToMainThread(CWorkerThreadMsg rMsg)
	{
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().NewMessage(rMsg);
		}
		else if (DEBUG)
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "GET_APP() is NULL");
		}
	}
	
	/**
	 * The status goes straight to the application object, not through this worker's queue, and
	 * carries the current thread ID (-1 if none).
	 */
	protected void PostThreadStatus(int nThreadStatusMsgID)
	{
		//Get our current status.
		CWorkerThreadMsg rMsg = new CWorkerThreadMsg(nThreadStatusMsgID, GetThreadID());
		//This is only posted to the main thread and not to any other listeners.
		PostToMainThread(rMsg);
	}
	
	
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// Base handling runs first, then the message's own OnMessage. The switch has only a
		// default, so subclasses add cases by overriding.
		super.OnMessage(rMsg);
		if(rMsg != null)
		{
			rMsg.OnMessage();
			
			switch(rMsg.GetMsgID())
			{
			
			
			default:
				//Unknown message.
				break;
			}
		}
		else if (DEBUG)
		{
			CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  rMsg = null");
		}
	}
	
	protected void SetIsProcessing(boolean bIsProcessing)
	{
		m_bIsProcessing = bIsProcessing;
	}
	
	public boolean IsProcessing()
	{
		return m_bIsProcessing;
	}
	
	/**
	 * Subclasses that return true stop the two wait-status posts (3002 and 3003) in run.
	 */
	protected boolean IsMainThread()
	{
		return false;
	}
	
	/**
	 * Sleeps only when called on this worker's own thread; on any other thread it returns at once.
	 * An interrupt ends the sleep early and is swallowed.
	 */
	public void Sleep(long lMilliSecs)
	{
		try
		{
			if(Thread.currentThread() == GetThread())
				Thread.sleep(lMilliSecs);
		}
		catch (InterruptedException ex)
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CWorkerThread.class.getName(), CDebugLog.GetLineNumber(), "Thread.sleep failed.");
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Factory hook called from the constructor; overrides must not rely on subclass fields.
	 */
	protected CAsynchQueue CreateAsynchQueue()
	{
		return new CAsynchQueue();
	}
}
