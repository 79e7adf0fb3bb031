/*
 * Builds the local-file-system variant of the browser panel by filling in the factory and hook
 * methods that CBrowserPanel calls. Dock frames, command bars, the file panel and four named
 * worker threads all come from local-side classes or from the running CMainFrame app. Construction
 * runs the base constructor, then loads the working directory only when an app with a local root
 * exists. Session directories fall back to the platform's default user directory. One kind of
 * thread message triggers a reload, which is then forwarded to the bread bar and the tree.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;

import java.awt.AWTEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.filechooser.FileSystemView;

public class CLocalPanel extends CBrowserPanel
{
	/**
	 * Names handed to the app when each worker thread is created; each differs from its
	 * CRemotePanel counterpart by the "Local" prefix.
	 */
	public final static String THREAD_NAME_GENERAL = "LocalGeneral";
	public final static String THREAD_NAME_THUMBS = "LocalThumbs";
	public final static String THREAD_NAME_PREVIEW = "LocalPreview";
	public final static String THREAD_NAME_SEARCH = "LocalSearch";

	/**
	 * Stand-alone preview entry: installs the JIDE look and feel, then places a panel with key ID
	 * 0 in a frame, so that panel's key is "Local_0".
	 */
	public static void main( String[] args )
	{
		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
		JFrame frame = new JFrame( "Preview of initial layout designed by Visual Designer" );
		frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		CLocalPanel panel = new CLocalPanel( frame, 0 );
		frame.getContentPane().add( panel );
		frame.toFront();
	}
	public CLocalPanel( RootPaneContainer rootPaneContainer, long lKeyID )
	{
		super( rootPaneContainer, lKeyID );

		InitVars();
	}

	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		return new CLocalFrameFactory( this );
	}

	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		return new CLocalBarFactory( this );
	}

	/**
	 * Returns null when no CMainFrame app exists; otherwise the app builds the thread from the
	 * given name. Each of the four thread getters below passes that result through unchanged.
	 */
	protected CBaseThread CreateThread( String sName )
	{
		CBaseThread tThread = null;

		if( CMainFrame.GET_APP() != null )
			tThread = CMainFrame.GET_APP().CreateLocalThread( sName );	

		return tThread;
	}

	protected CBaseThread CreateThreadGeneral()
	{
		return CreateThread( THREAD_NAME_GENERAL );
	}

	protected CBaseThread CreateThreadThumbs()
	{
		return CreateThread( THREAD_NAME_THUMBS );
	}

	protected CBaseThread CreateThreadPreview()
	{
		return CreateThread( THREAD_NAME_PREVIEW );
	}
	
	protected CBaseThread CreateThreadSearch()
	{
		return CreateThread( THREAD_NAME_SEARCH );
	}
	
	/**
	 * Joins "Local", "_" and the key ID, e.g. key ID 3 gives "Local_3", which keeps it apart from
	 * a remote panel with the same ID.
	 */
	protected String GetKey()
	{
		String sRet = String.format( "%s%s%d", "Local", "_", GetKeyID() );

		return sRet;
	}
	
	/**
	 * Absolute path of the platform's default user directory as reported by FileSystemView.
	 */
	protected String GetDefLastSessionDir()
	{
		return FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
	}
	
	/**
	 * Calls LoadWorkingDir(false) only when both the app and its local root are present; otherwise
	 * nothing is loaded here.
	 */
	private void InitVars()
	{
		if( CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetLocalRoot() != null )
		{
			LoadWorkingDir( false );	
		}
	}
	
	protected boolean IsLocal()
	{ return true; }
	
	protected CFilePanel CreateFilePanel( CBaseThread rtGeneralThread, 
										  CBaseThread rtThumbThread,
										  long lUniqueID )
	{
		return new CLocalFilePanel( rtGeneralThread, rtThumbThread, lUniqueID );
	}
	
	/**
	 * Takes the base result and, when that path does not exist on disk, replaces it with the
	 * default directory's path, unless FileSystemView reports none. For example, a last-session
	 * folder that has since been deleted falls back to the user's default folder.
	 */
	protected String GetLastSessionDir( boolean bLoadDefaultDir )
	{
		String sLastSessionDir = super.GetLastSessionDir( bLoadDefaultDir );
		File fLastPath  = new File( sLastSessionDir );
		if( fLastPath == null || fLastPath.exists() == false )
		{
			if( FileSystemView.getFileSystemView() != null && FileSystemView.getFileSystemView().getDefaultDirectory() != null )
				sLastSessionDir = FileSystemView.getFileSystemView().getDefaultDirectory().getPath();// default directory of the user
		}
		return sLastSessionDir;
	}
	
	/**
	 * Only a CRhinoEvent with ID 3021 that carries a CThreadMsg with ID 6 is handled here: the
	 * working directory is reloaded, then the same event is dispatched to the bread bar and the
	 * tree if they exist. Other message IDs, other event IDs and non-CRhinoEvent events go to the
	 * base class. An event with ID 3021 whose payload is not a CThreadMsg is consumed without any
	 * action.
	 */
	protected void processEvent( AWTEvent event )
	{
		if( event instanceof CRhinoEvent )
		{
			CRhinoEvent rEvent = (CRhinoEvent)event;
			switch( event.getID() )
			{
				case 3021:
					if( rEvent.GetEventObj() instanceof CThreadMsg )
					{
						CThreadMsg rThreadMsg = (CThreadMsg)( rEvent.GetEventObj() );					
						switch( rThreadMsg.GetMsgID() )
						{
							case 6:
								{
									//Reload the working dir and pass the message on to the bread bar and tree
									LoadWorkingDir( false );
									if( GetBreadBar() != null )
									{
										GetBreadBar().dispatchEvent( rEvent );
									}
									if( GetTree() != null )
									{
										GetTree().dispatchEvent( rEvent );
									}
								}
								break;
							default:
								super.processEvent( event );
						} /* End of the switch nMsgID. */
					}
					break;
				default:
					super.processEvent( event );
			} /* End of the switch */
		} /* End of the if( event instanceof CRhinoEvent ) */
		else
			super.processEvent( event );
	} /* End of the processEvent() */
}
