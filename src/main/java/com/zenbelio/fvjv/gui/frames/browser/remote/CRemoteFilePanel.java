/*
 * Gives CFilePanel the remote-side keys under which it records sort state, view mode and column
 * layout. It also fills the sync-folder menu from the app's local working directories.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;

import javax.swing.JMenu;

public class CRemoteFilePanel extends CFilePanel 
{
	public CRemoteFilePanel( CBaseThread rtGeneralThread, 
							 CBaseThread rtThumbThread,
							 long lUniqueID )
	{
		super( rtGeneralThread, rtThumbThread, lUniqueID );
	}

	protected String GetKeySortCol()
	{
		return "RemoteSortCol";
	}

	protected String GetKeySortDir()
	{
		return "RemoteSortDir";
	}

	//Status Record Related
	protected String GetKeyViewMode()
	{		
		// Appends the unique ID so each panel instance keeps its own view mode, e.g. ID 2 gives
		// "RemoteViewMode_2"; the sort keys above are shared by all remote panels.
		StringBuilder sRet = new StringBuilder( "RemoteViewMode" );
		sRet.append( "_" );
		sRet.append( GetUniqueID() );
		return sRet.toString();
	}

	/**
	 * Maps model columns 0 to 4 (name, size, type, modified, parent) to keys; any other index
	 * returns null.
	 */
	protected String GetKeyColIndex( int nModelCol )
	{
		String sKey = null;

		switch( nModelCol )
		{
			case 0:
				sKey = "RemoteColIndexName";
				break;
			case 1:
				sKey = "RemoteColIndexSize";
				break;
			case 2:
				sKey = "RemoteColIndexType";
				break;
			case 3:
				sKey = "RemoteColIndexModified";
				break;
			case 4:
				sKey = "RemoteColIndexParent";
				break;
		}

		return sKey;
	}

	/**
	 * Uses the same column mapping as GetKeyColIndex, but for widths; an out-of-range index also
	 * returns null.
	 */
	protected String GetKeyColWidth( int nModelCol )
	{
		String sKey = null;

		switch( nModelCol )
		{
			case 0:
				sKey = "RemoteColWidthName";
				break;
			case 1:
				sKey = "RemoteColWidthSize";
				break;
			case 2:
				sKey = "RemoteColWidthType";
				break;
			case 3:
				sKey = "RemoteColWidthModified";
				break;
			case 4:
				sKey = "RemoteColWidthParent";
				break;
		}

		return sKey;
	}
	
	/**
	 * Offers the local side's working directories as sync targets for a remote panel; with no app,
	 * the menu is left untouched.
	 */
	protected void LoadSyncFoldersToMenuItems( JMenu rMenu )
	{
		if( CMainFrame.GET_APP() != null )
			LoadSyncFoldersToMenuItems( rMenu, CMainFrame.GET_APP().GetLocalWorkingDirs() );
	}
	
} /* End of class CRemoteFilePanel */
