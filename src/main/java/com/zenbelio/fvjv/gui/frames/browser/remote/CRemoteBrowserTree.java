package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;

/**
 * Folder tree of the remote side; it starts from the remote root.
 */
public class CRemoteBrowserTree extends CBrowserTree
{
	public CRemoteBrowserTree()
	{
		super();
		// InitVars runs after super(), so the base tree exists when SetRoot is called. With no app
		// or no remote root, no root is set here.
		InitVars();
	}

	private void InitVars()
	{
		// A tree made after the remote root exists has missed the root's update message, so it
		// starts from the root the main frame holds; later updates still come by message.
		if( (CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().GetRemoteRoot() != null) )
		{
			SetRoot(CMainFrame.GET_APP().GetRemoteRoot());
		}
	}
}
