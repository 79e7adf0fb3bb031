/*
 * Supplies the local panel's command bars to CBrowserBarFactory: a local bread bar built around a
 * fresh combo box, a local toolbar, and a search bar whose last flag is false, where the remote
 * factory passes true.
 */
package com.zenbelio.fvjv.gui.frames.browser.local;

import com.jidesoft.action.CommandBar;
import com.zenbelio.docking.fvjv.search.CSearchBar;
import com.zenbelio.fvjv.gui.crumbbar.CLocalBreadBar;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserBarFactory;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;

public class CLocalBarFactory extends CBrowserBarFactory
{
	public CLocalBarFactory( CBrowserPanel rOwner )
	{
		super( rOwner );
	}

	protected CommandBar CreateBreadBar( String sKey )
	{
		return new CLocalBreadBar( sKey, createComboBox( null ) );
	}

	protected CommandBar CreateToolbar( String sKey )
	{
		return new CLocalToolbar( sKey );
	}
	
	protected CommandBar CreateSearchBar( String sKey )
	{
		return new CSearchBar( sKey, GetOwner(), false );
	}
}
