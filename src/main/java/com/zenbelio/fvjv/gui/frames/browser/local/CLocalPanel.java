/*
 * Supplies the local-filesystem variant of the browser panel by overriding the base panel's hooks.
 * It returns local frame and bar factories, a local file panel, and four worker threads that the
 * application creates under fixed names. Docking keys are built from the panel's key ID. The
 * working directory is loaded when the panel is constructed and again when a particular thread
 * message arrives. If the saved session path no longer exists on disk, the panel falls back to the
 * user's home directory on Windows or the default directory elsewhere.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;

import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.filechooser.FileSystemView;

public class CLocalPanel extends CBrowserPanel
{
	/**
	 * Each thread factory below passes one of these names to the application, which creates the
	 * thread.
	 */
	public static final String THREAD_NAME_GENERAL = "LocalGeneral";
	public static final String THREAD_NAME_THUMBS = "LocalThumbs";
	public static final String THREAD_NAME_PREVIEW = "LocalPreview";
	public static final String THREAD_NAME_SEARCH = "LocalSearch";
	
	public CLocalPanel(RootPaneContainer rootPaneContainer, long lKeyID)
	{
		super(rootPaneContainer, lKeyID);
		InitVars();
	}
	
	@Override
	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		// Local Pane factory...
		return new CLocalFrameFactory(this);
	}
	
	// Override this method to provide factory specific for the DockBar
	@Override
	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		// Local Dock Bar factory...
		return new CLocalBarFactory(this);
	}
	
	@Override
	protected CBaseThread CreateThread(String sName)
	{
		// Stays null when no application instance exists yet, so callers must handle a missing
		// thread.
		CBaseThread tThread = null;
		
		if( CMainFrame.GET_APP() != null )
		{
			tThread = CMainFrame.GET_APP().CreateLocalThread(sName);
		}
		
		return tThread;
	}
	
	@Override
	protected CBaseThread CreateThreadGeneral()
	{
		return CreateThread(THREAD_NAME_GENERAL);
	}
	
	@Override
	protected CBaseThread CreateThreadThumbs()
	{
		return CreateThread(THREAD_NAME_THUMBS);
	}
	
	@Override
	protected CBaseThread CreateThreadPreview()
	{
		return CreateThread(THREAD_NAME_PREVIEW);
	}
	
	@Override
	protected CBaseThread CreateThreadSearch()
	{
		return CreateThread(THREAD_NAME_SEARCH);
	}
	
	@Override
	protected String GetKey()
	{
		String sRet;

		// For key ID 3 this gives "Local_3".
		sRet = String.format("%s%s%d", "Local", "_", this.GetKeyID());
		
		return sRet;
	}

	@Override
	protected String GetKeyPrevLockFrame()
	{
		String sRet;

		// For key ID 3 this gives "Locked_Local_3", the key for the previously locked frame.
		sRet = String.format("%s%s%s%d", "Locked_", "Local", "_", this.GetKeyID());
		
		return sRet;
	}
	
	@Override
	protected String GetDefLastSessionDir()
	{
		String path;
		
		// Use the user's home dir (Windows) or default dir (Everything else)
		if( CFileSystemUtils.GetFileSysUtils().IsWindows() )
		{
			path = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
		}
		else
		{
			path = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
		}
		
		return path;
	}
	
	private void InitVars()
	{
		// The working directory is loaded only when both the application and its local root
		// already exist; otherwise construction skips the load.
		if( 	(CMainFrame.GET_APP() != null) 
			&&	(CMainFrame.GET_APP().GetLocalRoot() != null)
		  )
		{
			LoadWorkingDir(false);
		}
	}
	
	
	@Override
	protected boolean IsLocal()
	{
		return true;
	}

	@Override
	protected CFilePanel CreateFilePanel(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID)
	{
		return new CLocalFilePanel(rtGeneralThread, rtThumbThread, lUniqueID);
	}

	@Override
	protected String GetLastSessionDir(boolean bLoadDefaultDir)
	{
		// The base class supplies the saved path, or the default path when bLoadDefaultDir asks
		// for it.
		String sLastSessionDir = super.GetLastSessionDir(bLoadDefaultDir);
		File fLastPath = new File(sLastSessionDir);

		// If the path doesn't exist then load the default one.
		if( fLastPath == null || !fLastPath.exists()  )
		{
			if( FileSystemView.getFileSystemView() != null)
				sLastSessionDir = GetDefLastSessionDir();
		}

		return sLastSessionDir;
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if( rMsg != null )
		{
			switch( rMsg.GetMsgID() )
			{
				// Only a UI message that carries a thread message with ID 6 triggers a reload of
				// the working directory; every other combination falls through without action.
				case 13021:
			    	{
			    		if( rMsg instanceof CUIMessage)
			    		{
			    			CUIMessage rUIMsg = (CUIMessage) rMsg;
			    			
			    			if( rUIMsg.GetAttachedObject() instanceof CThreadMsg)
			    			{
			    				CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();

			    				switch( rThreadMsg.GetMsgID() )
			    				{
									case 6:
									{
										LoadWorkingDir(false);
									}
									break;
									
									default:
									break;
			    				}
			    			}
			    		}
			    	}
			    	break;
			    	
				default:
				break;
			}
		}
		
		// Pass the message on to the base class last
		super.OnMessage(rMsg);
	}
}
