/*
 * Holds the lock-navigation pairing between a source and a target nested browser frame: each
 * frame, a root path taken from its working directory, the frame it replaced, and a locked flag.
 * The frame setters record the previous frame whenever the frame changes and refresh the matching
 * root path. Changing the target can also send message 12203, with false attached, to the old
 * target. The IsDockFrame checks compare a DockableFrame by reference.
 */
package com.zenbelio.fvjv.gui.events;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.messages.CUIMessage;

public class CLockNavInfo {
	/**
	 * Frame that was the source before the last change; only SetDockFrameSource writes it, so it
	 * stays null after construction.
	 */
	private CNestedBrowserFrame m_rPrevDockFrameSource;
	private CNestedBrowserFrame m_rDockFrameSource; 
	private String m_sRootPathSource;
	private CNestedBrowserFrame m_rPrevDockFrameTarget;
	private CNestedBrowserFrame m_rDockFrameTarget;
	private String m_sRootPathTarget;
	private boolean m_bLocked;
	
	public CLockNavInfo() {
		_CLockNavInfo(null, null, null, null, false);
	}
	
	/**
	 * Root paths start null here and are filled only by the frame setters or the SetRootPath
	 * calls.
	 */
	public CLockNavInfo(CNestedBrowserFrame rDockFrameSource,
						CNestedBrowserFrame rDockFrameTarget,
						boolean bLocked) {
		_CLockNavInfo(rDockFrameSource,
					  null,
					  rDockFrameTarget,
					  null,
					  bLocked);
	}
	
	public CLockNavInfo(CNestedBrowserFrame rDockFrameSource,
						String sRootPathSource, 
						CNestedBrowserFrame rDockFrameTarget,
						String sRootPathTarget,
						boolean bLocked){
		_CLockNavInfo(rDockFrameSource,
					  sRootPathSource, 
					  rDockFrameTarget,
					  sRootPathTarget,
					  bLocked);
	}
	
	/**
	 * Assigns the fields directly, bypassing the setters, so no previous frames are recorded, no
	 * root paths are derived and no message is sent.
	 */
	private void _CLockNavInfo(CNestedBrowserFrame rDockFrameSource,
							   String sRootPathSource, 
							   CNestedBrowserFrame rDockFrameTarget,
							   String sRootPathTarget,
							   boolean bLocked) {
		
		m_rDockFrameSource = rDockFrameSource;
		m_sRootPathSource = sRootPathSource;
		
		m_rDockFrameTarget = rDockFrameTarget;
		m_sRootPathTarget = sRootPathTarget;
		
		m_bLocked = bLocked; 
	}
	
	public CNestedBrowserFrame GetPrevDockFrameSource() {
		return m_rPrevDockFrameSource;
	}
	
	public CNestedBrowserFrame GetDockFrameSource() {
		return m_rDockFrameSource;
	}
	
	/**
	 * Does nothing when the same frame is passed again. On a change the old frame becomes the
	 * previous one; the root path is replaced only when the new frame has a working directory, so
	 * a null frame or null directory keeps the old path.
	 */
	public void SetDockFrameSource(CNestedBrowserFrame rDockFrame) {
		//If the value has changed
		if (m_rDockFrameSource != rDockFrame) {
			m_rPrevDockFrameSource = m_rDockFrameSource;
			m_rDockFrameSource = rDockFrame;
	
			//Set the root path for the dock frame as well
			if (m_rDockFrameSource != null) {
				CFile fFile = m_rDockFrameSource.GetWorkingDir();
				if (fFile != null) {
					SetRootPathSource(fFile.GetPath());
				}
			}
		}
	}
	
	public String GetRootPathSource() {
		return m_sRootPathSource;
	}
	
	public void SetRootPathSource(String sRootPath) {
		m_sRootPathSource = sRootPath;
	}
	
	public CNestedBrowserFrame GetPrevDockFrameTarget() {
		return m_rPrevDockFrameTarget;
	}
	
	public CNestedBrowserFrame GetDockFrameTarget() {
		return m_rDockFrameTarget;
	}
	
	/**
	 * Same change tracking as the source setter. With bDispatchUnlock true and an earlier target
	 * present, that old frame receives message 12203 with Boolean false attached; for example,
	 * moving the target from frame A to frame B notifies A, and setting the target to null
	 * notifies the old target too.
	 */
	public void SetDockFrameTarget(CNestedBrowserFrame rDockFrame, boolean bDispatchUnlock) {
		//If the value has changed
		if (m_rDockFrameTarget != rDockFrame) {
			//The target has changed
			m_rPrevDockFrameTarget = m_rDockFrameTarget;
			m_rDockFrameTarget = rDockFrame;

			//Set the root path for the dock frame as well
			if (m_rDockFrameTarget != null) {
				CFile fFile = m_rDockFrameTarget.GetWorkingDir();
				if (fFile != null) {
					SetRootPathTarget(fFile.GetPath());
				}
			}
			
			if (bDispatchUnlock == true &&
					m_rPrevDockFrameTarget != null &&
							m_rPrevDockFrameTarget != m_rDockFrameTarget) {
				
				//Message for unlocking the dock target
				CUIMessage rUIMsg = new CUIMessage(12203,
						m_rPrevDockFrameTarget,
						Boolean.valueOf(false));
				
				m_rPrevDockFrameTarget.OnMessage(rUIMsg);
			}
		}
	}
	
	public String GetRootPathTarget() {
		return m_sRootPathTarget;
	}
	
	public void SetRootPathTarget(String sRootPath) {
		m_sRootPathTarget = sRootPath;
	}
	
	public boolean IsLocked() {
		return m_bLocked;
	}
	
	public void SetLocked(boolean bLocked) {
		m_bLocked = bLocked;
	}
	
	/**
	 * Reference comparison, so a null frame matches when no source is set.
	 */
	public boolean IsDockFrameSource(DockableFrame rFrame) {
		boolean bIsSource = false;
		
		if (GetDockFrameSource() == rFrame) {
			bIsSource = true;
		}
		
		return bIsSource;
	}
	
	/**
	 * Reference comparison, so a null frame matches when no target is set.
	 */
	public boolean IsDockFrameTarget(DockableFrame rFrame) {
		boolean bIsTarget = false;
		
		if (GetDockFrameTarget() == rFrame) {
			bIsTarget = true;
		}
		
		return bIsTarget;
	}
}
