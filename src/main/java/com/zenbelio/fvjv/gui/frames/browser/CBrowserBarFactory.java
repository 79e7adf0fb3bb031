package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.zenbelio.docking.fvjv.search.CSearchBar;
import com.zenbelio.fvjv.gui.crumbbar.CBreadBar;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;

/**
 * Factory class that creates the dockable bar for the given key (sKey) and hands the created
 * bar to the owning browser panel.
 *
 * The bar type is chosen by checking whether the owner's navigation, toolbar or search bar key
 * starts with the given key.
 */
public abstract class CBrowserBarFactory extends CCustomBarFactory
{
	// Private Members
	private CBrowserPanel m_rOwner;
	
	// Public Overloaded Functions
	public CBrowserBarFactory( CFVJVDockPanel rOwner )
	{
		// Owner is stored by the base class; GetOwner narrows it to CBrowserPanel or returns null.
		super( rOwner );
	}
	
	// Protected Virtual Functions
	protected abstract CommandBar CreateBreadBar( String sKey );
	protected abstract CommandBar CreateToolbar( String sKey );
	protected abstract CommandBar CreateSearchBar( String sKey );
	
	// Protected Inherited Functions
	@Override
	protected CBrowserPanel GetOwner()
	{
		CBrowserPanel rRet = null;
		// Returns null when the owner is any other panel type, so every caller here checks for
		// null before use.
		if ( super.GetOwner() instanceof CBrowserPanel )
		{
			rRet = (CBrowserPanel)super.GetOwner();
		}
		return rRet;
	}
	
	@Override
	protected DockableBar CreateDockBar( String sKey )
	{
		DockableBar bar = null;

		// Null or empty sKey yields no bar; an empty string would otherwise prefix every key and
		// always pick the bread bar.
		if( null != sKey && !sKey.isEmpty() )
		{
			// The test is reversed: the owner's full key must start with sKey, so a prefix such as
			// "NavigationBar" matches "NavigationBar_5". Branch order decides which bar wins when
			// one sKey prefixes several keys.
			if( GetKeyNavigation().startsWith( sKey ) )
			{
				bar = CreateBreadBar( sKey );
			}
			else if( GetKeyToolbar().startsWith( sKey ) )
			{
				bar = CreateToolbar( sKey );
			}
			else if( GetKeySearchBar().startsWith( sKey ) )
			{
				bar = CreateSearchBar( sKey );
			}
		}

		return bar;
	}
	
	@Override
	protected void Layout( String sKey, DockableBar rDockBar )
	{
		// Each setter runs only when the bar built for that key has the matching class; a
		// mismatched bar is left unregistered without error.
		if( null != sKey && null != rDockBar )
		{
			if( GetKeyNavigation().startsWith( sKey ) )
			{
				if( null != GetOwner() && rDockBar instanceof CBreadBar )
				{
					CBreadBar rBreadBar = (CBreadBar)rDockBar;
					GetOwner().SetBreadBar( rBreadBar );
				}
			}
			else if( GetKeyToolbar().startsWith( sKey ) )
			{
				if( null != GetOwner() && rDockBar instanceof CFVJVCommandBar )
				{
					GetOwner().SetToolbar( (CFVJVCommandBar)rDockBar );
				}
			}
			else if( GetKeySearchBar().startsWith( sKey ) )
			{
				if( null != GetOwner() && rDockBar instanceof CSearchBar )
				{
					GetOwner().SetSearchBar( (CSearchBar)rDockBar );
				}
			}
		}
		return;
	}
}
