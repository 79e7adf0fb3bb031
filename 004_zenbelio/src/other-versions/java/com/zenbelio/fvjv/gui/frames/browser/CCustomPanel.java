/*
 * Holds a dock panel keyed by a long ID, which selects the stored layout file
 * "BrowserPane_<id>.layout" in the user directory and is appended as "_<id>" to the navigation,
 * toolbar and search bar keys. CCustomBarFactory reads those keys back from this panel to decide
 * which bars to create. IDs below zero skip setting the stored layout during construction. Tree
 * and preview keys are stored exactly as set, and the private getters can strip a trailing
 * "_<suffix>".
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CLocalPanel;
import com.zenbelio.fvjv.strings.CString;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

/**
 * Dock panel whose stored layout file and bar keys are tied to a numeric key ID.
 */
public class CCustomPanel extends CFVJVDockPanel
{
	// Constants
	public static final String INITIAL_LAYOUT_KEY_DOCK_FRAME_TREE					= "Tree";
	public static final String INITIAL_LAYOUT_KEY_DOCK_FRAME_PREVIEW				= "Preview";

	public static final String INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION				= "NavigationBar";
	public static final String INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR				= "SearchBar";
	
	// Private Members
	private long m_lKeyID;
	
	private String m_sKeyTree;
	private String m_sKeyPreview;
	
	// Functions (Public and Private)
	/**
	 * Builds a frame holding a local browser panel with the initial layout.
	 * @param args
	 */
	public static void main( String[] args )
	{
		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();

		JFrame frame = new JFrame( "Preview of initial layout designed by Visual Designer" );
		frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

		// The demo panel is built with key ID 0.
		int nKeyID = 0;
		CLocalPanel panel = new CLocalPanel( frame, nKeyID );
		frame.getContentPane().add( panel );

		frame.toFront();
	}

	public CCustomPanel( RootPaneContainer rootPaneContainer, long lKeyID )
	{
		super( rootPaneContainer );
		
		// The ID must be stored before InitStoredLayout runs, since the layout file name is built
		// from GetKeyID.
		InitVars( lKeyID );
	}
	
	// Protected Functions (Inherited)
	@Override
	protected void InitStoredLayout()
	{
		StringBuilder sRetPath = new StringBuilder();
		
		// With no application object or an empty user path, nothing is appended and the stored
		// layout becomes a File built from an empty path.
		if ( null != CMainFrame.GET_APP() )
		{
			String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
			if ( null != sTemp && !sTemp.isEmpty() )
			{
				sRetPath.append( sTemp );
				// The separator is ensured before the name is appended, so a user directory D with
				// ID 7 gives D plus separator plus "BrowserPane_7.layout".
				sRetPath = com.zenbelio.fvjv.strings.CString.EnsureLastCharIsAFileSeparator( sRetPath );
				sRetPath.append( "BrowserPane" );
				sRetPath.append( "_" );
				sRetPath.append( GetKeyID() );
				sRetPath.append( ".layout" );
			}
		}

		SetStoredLayout( new File( sRetPath.toString() ) );
	}
	
	// Private Functions
	private void InitVars( long lKeyID )
	{
		m_lKeyID = lKeyID;
		
		// Any ID of 0 or above loads the layout path; -1 and below leave the stored layout unset
		// here.
		if ( lKeyID > -1 )
		{
			InitStoredLayout();
		}
		
		return;
	}

	// Protected Virtual

	protected long GetKeyID()
	{
		return m_lKeyID;
	}
	
	// Protected Overriding
	@Override
	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		return new CCustomFrameFactory( this );
	}
	
	@Override
	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		return new CCustomBarFactory( this );
	}
	
	// Protected Inherited Functions (Setters and Getters)
	protected void SetKeyTree( String sKey )
	{
		// The key is kept as given; no ID suffix is added.
		m_sKeyTree = sKey;
	}

	protected void SetKeyPreview( String sKey )
	{
		m_sKeyPreview = sKey;
	}

	private String GetKeyPrefix( String sKey )
	{
		if ( null != sKey )
		{
			// Eg. "Tree" | "Tree_1234567890"
			int nFound = sKey.lastIndexOf( "_" );
			if ( nFound >= 0 && nFound < sKey.length() )
			{
				sKey = sKey.substring( 0, nFound );
			}
		}
		
		return sKey;
	}

	public String GetKeyTree()
	{
		return GetKeyTree( false );
	}

	private String GetKeyTree( boolean bStripID )
	{
		String sKey = m_sKeyTree;
		if ( bStripID )
		{
			sKey = GetKeyPrefix( sKey );
		}
		return sKey;
	}

	public String GetKeyPreview()
	{
		return GetKeyPreview( false );
	}

	private String GetKeyPreview( boolean bStripID )
	{
		String sKey = m_sKeyPreview;
		if ( bStripID )
		{
			sKey = GetKeyPrefix( sKey );
		}
		return sKey;
	}	

	public String GetKeyNavigation()
	{
		String sRet = INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION;

		// The initial value is replaced; with ID 42 the result is "NavigationBar_42", which
		// CCustomBarFactory matches with the prefix "NavigationBar".
		sRet = String.format( "%s%s%d", 
				INITIAL_LAYOUT_KEY_DOCK_BAR_NAVIGATION, 
				"_", 
				GetKeyID() );

		return sRet;
	}

	public String GetKeyToolbar()
	{
		String sRet = "Toolbar";

		// With ID 42 this yields "Toolbar_42".
		sRet = String.format( "%s%s%d", 
				"Toolbar", 
				"_", 
				GetKeyID() );

		return sRet;
	}

	public String GetKeySearchBar()
	{
		String sRet = INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR;

		// With ID 42 this yields "SearchBar_42".
		sRet = String.format( "%s%s%d", 
				INITIAL_LAYOUT_KEY_DOCK_BAR_SEARCHBAR, 
				"_", 
				GetKeyID() );

		return sRet;
	}
}
