/*
 * Provides a base thread that holds a cooperative stop flag, plus a second flag that decides
 * whether a cancel should also stop the thread. It also keeps a UI component that serves as the
 * source of messages posted to the application. Cancel and Quit both run the overridable
 * CancelCurrentOperation hook on the caller's thread. Quit always raises the stop flag, while
 * Cancel raises it only when SetCancelShouldQuit(true) was called. Subclass run loops poll
 * GetShouldQuit to notice a stop request. PostMessage wraps an event ID and payload in a
 * CUIMessage addressed to the source component and hands it to the application.
 */
package com.zenbelio.base.threads;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;

import java.awt.Component;

public class CRhinoThread
	extends Thread
	implements IWatchDogListener 
{
	/**
	 * The debug switches copy the main frame's values, so method and lifecycle logging here turn
	 * on and off together with the rest of the GUI.
	 */
	public static final boolean DEBUG = CMainFrame.DEBUG;
	public static final boolean DEBUG_LOG_METHODS = CMainFrame.DEBUG_LOG_METHODS;
	public static final boolean DEBUG_LOG_THREAD_LIFE = CMainFrame.DEBUG_LOG_THREAD_LIFE;
	public static final boolean DEBUG_TRACE_WAITS;

	static {
		// Both branches yield false, so wait tracing stays off whatever DEBUG is.
		DEBUG_TRACE_WAITS = DEBUG ? false : false;
	}

	private static final String RHINO_THREAD_NAME = "CRhinoThread";

	/**
	 * Both flags are volatile because other threads write them through Cancel, Quit and the
	 * setters, while this thread reads them in its loop. When m_bCancelShouldQuit is true, Cancel
	 * also stops the thread; it starts false.
	 */
	private volatile boolean			m_bCancelShouldQuit;
	private volatile boolean			m_bShouldQuit;

	/**
	 * Target component for PostMessage; while it is null, posting only logs an assertion and sends
	 * nothing.
	 */
	private Component               m_rcEventSource;

	private CRhinoThread(Component rcEventSource)
	{
		InitVars(rcEventSource, RHINO_THREAD_NAME);
	}

	public CRhinoThread(Component rcEventSource, String sThreadName)
	{
		InitVars(rcEventSource, sThreadName);
	}

	private void InitVars(Component rcEventSource, String sThreadName)
	{
		// The name is set before start, so lifecycle logs and toString already show it.
		this.setName(sThreadName);
		m_bShouldQuit = false;
		m_rcEventSource = rcEventSource;
	}

	@Override
	public void start() {
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "start");
		}
		if(DEBUG_LOG_THREAD_LIFE && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Fine(String.format("%40s %s-%d is ALIVE", "<<< DEBUG_LOG_THREAD_LIFE >>>", getName(), getId()));
		}
		super.start();
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "start");
		}
	}

	/**
	 * Runs on whichever thread calls Cancel or Quit, not on this thread, so overrides must only
	 * signal the running work and not do it.
	 */
	protected void CancelCurrentOperation()
	{
		/*** Implemented by subclass ***/
	}

	public void StopCurrentOperation()
	{
		Cancel();
	}

	public void Cancel()
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Cancel");
		}

		// For example, after SetCancelShouldQuit(true) a Cancel also sets the stop flag and the
		// loop exits at its next check; with the default false only the current operation is
		// cancelled.
		if (m_bCancelShouldQuit)
		{
			SetShouldQuit(true);
		}

		CancelCurrentOperation();
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Cancel");
		}
	}

	public boolean GetShouldQuit()
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetShouldQuit");
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetShouldQuit");
		}
		return m_bShouldQuit;
	}

	protected void SetShouldQuit(boolean bShouldQuit)
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "SetShouldQuit", bShouldQuit);
		}
		m_bShouldQuit = bShouldQuit;
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "SetShouldQuit", m_bShouldQuit);
		}
	}

	public void Quit(boolean bResume)
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "Quit", bResume);
		}
		// The flag is raised before the hook runs, so work that returns early because of the
		// cancel already finds the stop request when its loop checks again.
		SetShouldQuit(true);
		CancelCurrentOperation();
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "Quit");
		}
	}

	public boolean GetCancelShouldQuit()
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "GetCancelShouldQuit");
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "GetCancelShouldQuit");
		}
		return m_bCancelShouldQuit;
	}

	public void SetCancelShouldQuit(boolean bCancelShouldQuit)
	{
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Entering(CRhinoThread.class.getName(), "SetCancelShouldQuit", bCancelShouldQuit);
		}
		m_bCancelShouldQuit = bCancelShouldQuit;
		if(DEBUG_LOG_METHODS && CMainFrame.GetDebugLogger() != null) {
			CMainFrame.GetDebugLogger().Exiting(CRhinoThread.class.getName(), "SetCancelShouldQuit");
		}
	}

	protected Component GetEventSource()
	{
		return m_rcEventSource;
	}

	protected void PostEvent(int nEventID)
	{
		PostMessage(nEventID, null);
	}

	/**
	 * PostEvent(n) arrives here as PostMessage(n, null). The message is dropped without a log when
	 * no application instance exists.
	 */
	protected void PostMessage(int nEventID, Object rEventObj)
	{
		Component rcTarget = GetEventSource();
		if (rcTarget != null)
		{
			CUIMessage rUIMsg = new CUIMessage(nEventID, rcTarget, rEventObj);
			if(CApp.GET_APP() != null) {
				CApp.GET_APP().NewMessage(rUIMsg);
			}
		}
		else
		{
			if(CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetEventSource() = null");
			}
		}
	}

	/**
	* Returns the string representation of this thread. Otherwise known
	* as the toString value. We override it, so that we can add the
	* thread id to the toString result.
	*
	* @return a string representation of this thread.
	*/
	@Override
	public String toString() {
		// A thread named Worker with id 12 prints as "Worker - 12".
		return String.format("%s - %d", this.getName(), this.getId());
	}

	/**
	 * The base thread never reports an expired watchdog; subclasses decide from their own state.
	 */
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
