package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.files.CFile;
import com.zenbelio.media.CMediaThread;
import com.zenbelio.media.CRhinoMediaPlayer;

import java.net.URL;

import javax.swing.GroupLayout;

public class CMediaPlayer extends CPlayListPanel
{
	// t Thread
	// The thread which runs media playlists
	private CMediaThread m_tThread;
	
	// c Media Player
	// Used to display the media playlist and video frame.
	private CRhinoMediaPlayer m_cPlayer;
	
	/*
	CMediaPlayer:
	*/
	public CMediaPlayer()
	{
		InitVars();
	}
	
	private void InitVars()
	{
		// The media thread is started in the constructor, and Destroy stops it.
		m_tThread = new CMediaThread(this, "PreviewMediaThread");
		m_tThread.start();
		m_cPlayer = new CRhinoMediaPlayer(1);
		
		// INIT: player
		if (GetMediaPlayer() != null)
		{			
            GroupLayout rLayout = new GroupLayout(this);
			setLayout(rLayout);
			rLayout.setHorizontalGroup(
				rLayout.createParallelGroup()
					.addComponent(GetMediaPlayer(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			);
			rLayout.setVerticalGroup(
				rLayout.createSequentialGroup()
					.addComponent(GetMediaPlayer(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			);
		}
	}
	
	private CRhinoMediaPlayer GetMediaPlayer()
	{
		return m_cPlayer;
	}
	
	public void Destroy()
	{
		if (m_tThread != null)
		{
			m_tThread.interrupt();
			m_tThread = null;
		}
	}

	/*
	PlayFile:
	Loads the preview URL of the file in the media thread.
	*/
	protected void PlayFile(CFile fFile)
	{
		if (GetMediaPlayer() != null)
		{
			try
			{
				// The 100 x 100 size is fixed here and does not follow the pane size.
				URL rURL = fFile.GetPreviewURL(false, 100, 100);
				if (m_tThread != null)
					m_tThread.PostLoadURI(this, GetMediaPlayer(), rURL.toURI(), true);
			}
			catch (Exception e)
			{
				System.out.println("Error opening media" + e);
			}
		}
	}
	
	protected void Play()
	{
		if (GetMediaPlayer() != null)
		{
			try
			{
				GetMediaPlayer().Play();
			}
			catch (Exception e)
			{
				System.out.println("Error opening media" + e);
			}
		}
	}
	
	protected void Stop()
	{
		if (GetMediaPlayer() != null)
		{
			try
			{
				GetMediaPlayer().Stop();
			}
			catch (Exception e)
			{
				System.out.println("Error opening media" + e);
			}
		}
	}
	
	/**
	 * IsEventSource:
	 * Determines whether this object is the source of an event which may be caused by a program
	 	element not nessesarily in the local tree.
	 * @param objSource The source of the event
	 * @return True when this panel or its media player is the source
	 */
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = super.IsEventSource(objSource);
		if (GetMediaPlayer() != null &&
			GetMediaPlayer() == objSource)
			bIsEventSource = true;
		return bIsEventSource;
	}
	
}
