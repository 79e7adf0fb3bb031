/*
 * Builds a plain CommandBar for any key that is a prefix of the owner's navigation or toolbar key,
 * and lays each bar out by handing CFVJVCommandBar instances to the owner as its toolbar and
 * adding a placeholder button. The key getters read this owner's ID-suffixed keys and fall back to
 * the unsuffixed constants when the owner is not a CCustomPanel.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.swing.JideButton;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CFVJVDockBarFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.strings.CString;

/**
 * Factory class that creates the dockable bar for the given key (sKey).
 *
 * The bar is created when the owner's navigation or toolbar key starts with the given key.
 */
public class CCustomBarFactory extends CFVJVDockBarFactory
{
	// Public Overloaded/Virtual Functions
	public CCustomBarFactory( CFVJVDockPanel rOwner )
	{
		super( rOwner );
	}
	
	// Protected Inherited Functions
	@Override
	protected DockableBar CreateDockBar( String sKey )
	{
		DockableBar bar = null;

		if( null != sKey && !sKey.isEmpty() )
		{
			// The test is a prefix match against the full key, so "NavigationBar" matches the
			// owner key "NavigationBar_3", and navigation is tested before toolbar; a search bar
			// key matches neither and yields null.
			if( GetKeyNavigation().startsWith( sKey ) )
			{
				bar = new CommandBar( sKey );
			}
			else if( GetKeyToolbar().startsWith( sKey ) )
			{
				bar = new CommandBar( sKey );
			}
		}

		return bar;
	}
	
	@Override
	protected void Layout( String sKey, DockableBar rDockBar )
	{
		if( null != sKey && null != rDockBar )
		{
			// Only CFVJVCommandBar instances become the owner's toolbar, but the placeholder
			// button is added to any non-null bar with a non-null key.
			if( rDockBar instanceof CFVJVCommandBar )
			{
				if( null != GetOwner() )
				{
					GetOwner().SetToolbar( (CFVJVCommandBar)rDockBar );
				}
			}

			// Placeholder toolbar button
			JideButton btn = new JideButton(
				com.zenbelio.fvjv.strings.CString.LoadString(
					"IDS_DUMMY_TOOLBAR_BTN" ));
			rDockBar.add( btn );
		}
		return;
	}
	
	@Override
	protected CCustomPanel GetOwner()
	{
		CCustomPanel rRet = null;
		// Returns null for owners of any other type, which makes the key getters below use their
		// fallback constants.
		if ( super.GetOwner() instanceof CCustomPanel )
		{
			rRet = (CCustomPanel)super.GetOwner();
		}
		return rRet;
	}
	
	protected String GetKeyNavigation()
	{
		// The fallback carries no "_<id>" suffix.
		String sRet = CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION;
		if ( null != GetOwner() ) sRet = GetOwner().GetKeyNavigation();
		return sRet;
	}
	
	protected String GetKeyToolbar()
	{
		String sRet = "Toolbar";
		if ( null != GetOwner() ) sRet = GetOwner().GetKeyToolbar();
		return sRet;
	}
	
	protected String GetKeySearchBar()
	{
		String sRet = CCustomPanel.INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR;
		if ( null != GetOwner() ) sRet = GetOwner().GetKeySearchBar();
		return sRet;
	}
}
