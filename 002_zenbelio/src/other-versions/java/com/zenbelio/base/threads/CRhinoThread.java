/*
 * Base thread class that holds a volatile quit flag, an optional flag that turns a cancel into a
 * quit, and an AWT Component that is the target of CRhinoEvent objects handed to CBaseEventQueue.
 * Callers stop the thread with Quit, which sets the quit flag and then runs the overridable
 * CancelCurrentOperation hook. Cancel and StopCurrentOperation set the quit flag only after
 * SetCancelShouldQuit(true) has been called. Subclasses poll GetShouldQuit from their run loop and
 * use PostEvent to report progress to the event source. The watchdog methods report that the
 * watchdog never expires and do nothing when it fires; subclasses override them.
 */
package com.zenbelio.base.threads;

import com.zenbelio.base.gui.events.CBaseEventQueue;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;

public class CRhinoThread extends Thread implements IWatchDogListener
{

	//*************************************************************************
	//   Constants
	//*************************************************************************

	public static final boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * Every entry and exit trace in this class checks this flag and also checks that
	 * CMainFrame.GetDebugLogger() is non-null.
	 */
	public static final boolean DEBUG_LOG_METHODS = CMainFrame.DEBUG_LOG_METHODS;
	public static final boolean DEBUG_LOG_THREAD_LIFE = CMainFrame.DEBUG_LOG_THREAD_LIFE;

	public static final boolean DEBUG_TRACE_WAITS = false;


	//*************************************************************************
	//   Private Constants
	//*************************************************************************

	private static final String RHINO_THREAD_NAME = "CRhinoThread";


	//*************************************************************************
	//   Private Variables
	//*************************************************************************

	private volatile boolean m_bShouldQuit;

	/**
	 * Target component for posted events; when it is null, PostEvent drops the event and logs an
	 * assertion message instead.
	 */
	private Component m_rcEventSource;


	/**
	 * When true, Cancel also sets the quit flag, so a cancel ends the thread's loop rather than
	 * only the current operation; it starts out false.
	 */
	private volatile boolean m_bCancelShouldQuit;

	//*************************************************************************
	//   Constructors
	//*************************************************************************


	private CRhinoThread(Component rcEventSource)
	{
		// Uses the fixed default thread name.
		InitVars(rcEventSource, RHINO_THREAD_NAME);
	}

	public CRhinoThread(Component rcEventSource, String sThreadName)
	{
		InitVars(rcEventSource, sThreadName);
	}




	//*************************************************************************
	//   InitVars
	//*************************************************************************

	private void InitVars(Component rcEventSource, String sThreadName)
	{
		// The name is set at construction, before start, so log lines and toString show it from
		// the first message.
		setName(sThreadName);
		m_bShouldQuit = false;
		m_rcEventSource = rcEventSource;
	}



	//*************************************************************************
	//   start
	//*************************************************************************
	public void start()
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "start");
		if ( (DEBUG_LOG_THREAD_LIFE) && (CMainFrame.GetDebugLogger() != null) )
		{
			// This is logged before super.start(), so it appears just before the new thread begins
			// running.
			CMainFrame.GetDebugLogger().Fine(String.format("%40s %s-%d is ALIVE", "<<< DEBUG_LOG_THREAD_LIFE >>>", this.getName(), this.getId()));
		}
		// Thread.start may be called only once per object; a second call throws
		// IllegalThreadStateException from here.
		super.start();
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "start");
	}




	/**
	 * Hook called by Cancel and by Quit; it is empty here, and subclasses override it to abort the
	 * work in progress.
	 */
	protected void CancelCurrentOperation()
	{
		// Cancel any current operation in progress
	}

	public void StopCurrentOperation()
	{
		// In this class it is the same as Cancel; CWorkerThread extends it to also stop the
		// current message.
		Cancel();
	}


	public void Cancel()
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Cancel");
		// A cancel becomes a quit only when the cancel-should-quit flag is set; otherwise the
		// thread keeps running after the current operation is cancelled.
		if (m_bCancelShouldQuit)
		{
			SetShouldQuit(true);
		}
		CancelCurrentOperation();
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Cancel");
	}

	public boolean GetShouldQuit()
	{
		{
			if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
				CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetShouldQuit");
			if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
				CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetShouldQuit");
			// Read by the subclass run loop before each dequeue; because the field is volatile, a
			// Quit made on another thread is seen here.
			return(m_bShouldQuit);
		}
	}

	protected void SetShouldQuit(boolean bShouldQuit)
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "SetShouldQuit", bShouldQuit);
		{
			m_bShouldQuit = bShouldQuit;
		}
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "SetShouldQuit", m_bShouldQuit);
	}

	/**
	 * bResume is only logged; the quit flag is set before the cancel hook runs, so it is already
	 * set when the hook acts.
	 */
	public void Quit(boolean bResume)
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Quit", bResume);
		SetShouldQuit(true);
		CancelCurrentOperation();
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "Quit");
	}

	public boolean GetCancelShouldQuit()
	{
		{
			if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
				CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetCancelShouldQuit");
			if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
				CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "GetCancelShouldQuit");
			return (m_bCancelShouldQuit);
		}
	}

	public void SetCancelShouldQuit(boolean bCancelShouldQuit)
	{
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "SetCancelShouldQuit", bCancelShouldQuit);
		{
			m_bCancelShouldQuit = bCancelShouldQuit;
		}
		if ( (DEBUG_LOG_METHODS) && (CMainFrame.GetDebugLogger() != null) )
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "SetCancelShouldQuit");
	}



	protected Component GetEventSource()
	{
		return (m_rcEventSource);
	}

	/**
	 * Convenience overload that posts an event with a null payload.
	 */
	protected void PostEvent(int nEventID)
	{
		PostEvent(nEventID, null);
	}

	protected void PostEvent(int nEventID, Object rEventObj)
	{
		Component rcTarget = GetEventSource();
		// A null source leaves no component to target, so the event is not built and only an
		// assertion message is logged.
		if (rcTarget != null)
		{
			// The event source component becomes the event's target; the ID and payload pass
			// through unchanged.
			CRhinoEvent rEvent = new CRhinoEvent(rcTarget, nEventID, rEventObj);
			CBaseEventQueue.PostEvent(rEvent);
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null)
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetEventSource() = null");
		}
	}

	//*************************************************************************
	//   toString
	//*************************************************************************
	public String toString()
	{
		// For example, a thread named CRhinoThread with id 12 prints as "CRhinoThread - 12".
		String sString = String.format("%s - %d", getName(), getId());
		return(sString);
	}

	public boolean IsWatchDogExpired()
	{
		// Base threads never report an expired watchdog; CWorkerThread defers to its current
		// message.
		return false;
	}


	/**
	 * Does nothing by default.
	 */
	@Override
	public void OnTriggeredWatchDog()
	{
	}


}
