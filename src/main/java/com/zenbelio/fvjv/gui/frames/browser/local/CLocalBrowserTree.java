package com.zenbelio.fvjv.gui.frames.browser.local;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;

/**
 * Folder tree of the local side; it starts from the local root.
 */
public class CLocalBrowserTree extends CBrowserTree
{
	public CLocalBrowserTree()
	{
		super();
		// InitVars runs after super(), so the base tree exists when SetRoot is called. With no app
		// or no local root, no root is set here.
		InitVars();
	}

	private void InitVars()
	{
		// A tree made after the local root exists has missed the root's update message, so it
		// starts from the root the main frame holds; later updates still come by message.
		if( (CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().GetLocalRoot() != null) )
		{
			SetRoot(CMainFrame.GET_APP().GetLocalRoot());
		}
	}
}
