/*
 * Supplies the remote-side versions of the factory and hook methods that CBrowserPanel calls:
 * remote dock frames, command bars and file panel, plus four worker threads created by the running
 * CMainFrame app. Unlike the local panel, its constructor loads no working directory.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;

import javax.swing.RootPaneContainer;

public class CRemotePanel extends CBrowserPanel
{
	public final static String THREAD_NAME_GENERAL = "RemoteGeneral";
	public final static String THREAD_NAME_THUMBS = "RemoteThumbs";
	public final static String THREAD_NAME_PREVIEW = "RemotePreview";
	public final static String THREAD_NAME_SEARCH = "RemoteSearch";

	public CRemotePanel( RootPaneContainer rootPaneContainer, long lKeyID )
	{
		super( rootPaneContainer, lKeyID );
	}
	
	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		return new CRemoteFrameFactory( this );
	}
		
	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		return new CRemoteBarFactory( this );
	}

	/**
	 * Narrows the return type to CRemoteThread and yields null when no app exists. The getters
	 * below pass that result on; the search getter widens it back to CBaseThread.
	 */
	protected CRemoteThread CreateThread( String sName )
	{
		CRemoteThread tThread = null;

		if( CMainFrame.GET_APP() != null )
			tThread = CMainFrame.GET_APP().CreateRemoteThread( sName );

		return tThread;
	}

	protected CRemoteThread CreateThreadGeneral()
	{
		return CreateThread( THREAD_NAME_GENERAL );
	}

	protected CRemoteThread CreateThreadThumbs()
	{
		return CreateThread( THREAD_NAME_THUMBS );
	}

	protected CRemoteThread CreateThreadPreview()
	{
		return CreateThread( THREAD_NAME_PREVIEW );
	}	

	protected CBaseThread CreateThreadSearch()
	{
		return CreateThread( THREAD_NAME_SEARCH );
	}	
	
	/**
	 * Joins "Remote", "_" and the key ID, e.g. key ID 3 gives "Remote_3".
	 */
	protected String GetKey()
	{
		String sRet = String.format( "%s%s%d", "Remote", "_", GetKeyID() );
        
		return sRet;
	}
	
	/**
	 * Returns the literal "~" unchanged; it is not resolved to a local path here.
	 */
	protected String GetDefLastSessionDir()
	{
		return "~";
	}
	
	protected boolean IsLocal()
	{ return false; }
	
	protected CFilePanel CreateFilePanel( CBaseThread rtGeneralThread, 
										  CBaseThread rtThumbThread,
										  long lUniqueID )
	{
		return new CRemoteFilePanel( rtGeneralThread, rtThumbThread, lUniqueID );
	}
	
} /* End of class CRemotePanel */
