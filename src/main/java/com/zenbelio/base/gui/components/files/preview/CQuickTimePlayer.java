/*
 * Supplies a CPlayListPanel whose Play, Stop and PlayFile have empty bodies, so files added to its
 * playlist are indexed but never loaded; it only stores an auto-start flag and lays itself out
 * with a BorderLayout.
 */
package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.files.CFile;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingUtilities;

public class CQuickTimePlayer extends CPlayListPanel
{
	private static final boolean USE_SWING = true;
	
	private static final boolean DEBUG = true;
	
	private static final boolean DEBUG_QUICKTIME = true;
	
	// b Auto Start
	// The auto start flag
	private boolean m_bAutoStart;
	
	private Component m_cPlayerComponent;
	
	/*
	main:
	*/
	public static void main(String[] args)
	{
		// Queues an empty Runnable on the Swing event thread, so running main builds no player.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
								
			}
		}); 
	}
		
	/*
	CQuickTimePlayer instantiation
	*/
	public CQuickTimePlayer(boolean bAutoStart)
	{
		// The CPlayListPanel constructor has already built the playlist model, list panel and
		// dialog before this runs.
		InitVars(bAutoStart);
	}

	/*
	InitVars:
	*/
	private void InitVars(boolean bAutoStart)
	{
		// INIT: class loader
		InitQuickTime();
		
		// automatically start when connected?
		SetAutoStart(bAutoStart);
		
		setLayout(new BorderLayout());
	}
	
	private void InitQuickTime()
	{
	}
	
	private void DestroyQuickTime()
	{
	}
	
	/**
	 * Destroy:
	 */
	public void Destroy()
	{
		DestroyQuickTime();
	}
	
	/*
	GetAutoStart:
	*/
	public boolean GetAutoStart()
	{
		return m_bAutoStart;
	}
	
	/*
	SetAutoStart:
	*/
	public void SetAutoStart(boolean bAutoStart)
	{
		// Stored only; GetAutoStart is the sole reader here.
		m_bAutoStart = bAutoStart;
	}
	
	public void Play()
	{
	}
	
	public void Stop()
	{
	}
	
	/**
	 * CPlayListPanel.SetPlayListIndex calls this on each index change.
	 */
	protected void PlayFile(CFile fChild)
	{
	}

	/*
	OnResize:
	*/
	public void OnResize()
	{
		
	}
	
}
