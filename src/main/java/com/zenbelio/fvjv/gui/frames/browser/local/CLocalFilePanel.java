/*
 * Gives CFilePanel the local-side keys under which it records sort state, view mode and column
 * layout. It also fills the sync-folder menu from the app's remote working directories.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;

import javax.swing.JMenu;

public class CLocalFilePanel extends CFilePanel 
{
	public CLocalFilePanel( CBaseThread rtGeneralThread, 
							CBaseThread rtThumbThread,
							long lUniqueID )
	{
		super( rtGeneralThread, rtThumbThread, lUniqueID );
	}

	protected String GetKeySortCol()
	{
		return "LocalSortCol";
	}

	protected String GetKeySortDir()
	{
		return "LocalSortDir";
	}

	//Status Record Related
	protected String GetKeyViewMode()
	{
		// Appends the unique ID so each panel instance keeps its own view mode, e.g. ID 2 gives
		// "LocalViewMode_2"; the sort keys above carry no ID and are shared by all local panels.
		StringBuilder sRet = new StringBuilder( "LocalViewMode" );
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
				sKey = "LocalColIndexName";
				break;
			case 1:
				sKey = "LocalColIndexSize";
				break;
			case 2:
				sKey = "LocalColIndexType";
				break;
			case 3:
				sKey = "LocalColIndexModified";
				break;
			case 4:
				sKey = "LocalColIndexParent";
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
				sKey = "LocalColWidthName";
				break;
			case 1:
				sKey = "LocalColWidthSize";
				break;
			case 2:
				sKey = "LocalColWidthType";
				break;
			case 3:
				sKey = "LocalColWidthModified";
				break;
			case 4:
				sKey = "LocalColWidthParent";
				break;
		}

		return sKey;	
	}
	
	/**
	 * Offers the remote side's working directories as sync targets for a local panel; with no app,
	 * the menu is left untouched.
	 */
	protected void LoadSyncFoldersToMenuItems( JMenu rMenu )
	{
		if( CMainFrame.GET_APP() != null )
			LoadSyncFoldersToMenuItems( rMenu, CMainFrame.GET_APP().GetRemoteWorkingDirs() );	
	}
	
} /* End of class CLocalFilePanel */
