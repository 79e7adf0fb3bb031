/*
 * Supplies the remote panel's command bars to CBrowserBarFactory: a remote bread bar built around
 * a fresh combo box, a remote toolbar, and a search bar whose last flag is true, where the local
 * factory passes false.
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.jidesoft.action.CommandBar;
import com.zenbelio.docking.fvjv.search.CSearchBar;
import com.zenbelio.fvjv.gui.crumbbar.CRemoteBreadBar;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserBarFactory;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;

public class CRemoteBarFactory extends CBrowserBarFactory
{
	public CRemoteBarFactory( CBrowserPanel rOwner )
	{
		super( rOwner );
	}

	protected CommandBar CreateBreadBar( String sKey )
	{
		return new CRemoteBreadBar( sKey, createComboBox( null ) );
	}

	protected CommandBar CreateToolbar( String sKey )
	{
		return new CRemoteToolbar( sKey );
	}

	protected CommandBar CreateSearchBar( String sKey )
	{
		return new CSearchBar( sKey, GetOwner(), true );
	}
}
