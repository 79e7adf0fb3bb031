/*
 * Provides a dockable frame whose content pane is the tree returned by the overridable CreateTree.
 * CRhinoEvent instances reaching processEvent are dispatched to that tree, while all other events
 * go to the base handling. The localized title is set on the frame, tab and side title at
 * construction and reloaded whenever the frame is shown.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;

public class CBrowserTreeFrame extends CBrowserBaseNestedFrame
{
	public static final boolean		DEBUG_TRACK_EVENTS		= (DEBUG && false);
	
	// Private Members
	private CBrowserTree m_cTree;
	
	// Public Overloaded Functions
	public CBrowserTreeFrame( String sKey, CBrowserPanel rBrowserPanel )
	{
		super( sKey, rBrowserPanel );
		
		InitVars();
	}
	
	// Private Functions
	private void InitVars()
	{
		setFrameIcon( CMainFrame.GetJARImage( "FolderOpenNet16.png" ) );

		m_cTree = CreateTree();
		// If CreateTree returns null, the inherited content pane is left in place and CRhinoEvent
		// instances are later dropped.
		if ( null != GetTree() )
		{
			setContentPane( GetTree() );
		}

		String sTitle = com.zenbelio.fvjv.strings.CString.LoadString( "IDS_FRAME_SHOW_TREE_PANE" );
		// Setting the same text on the frame, tab and side titles keeps all three docked
		// presentations consistent.
		setTitle( sTitle );
		setTabTitle( sTitle );
		setSideTitle( sTitle );
	}
	
	// Protected Virtual Functions
	protected CBrowserTree CreateTree()
	{
		return new CBrowserTree();
	}
	
	// Public Virtual Functions
	public CBrowserTree GetTree()
	{
		return m_cTree;
	}

	// Public Inherited Functions
	@Override
	protected void processEvent( AWTEvent event )
	{
		if( DEBUG_TRACK_EVENTS ) System.out.printf( "CNestedFrame.processEvent(%d)\r\n", event.getID() );
		
		switch( event.getID() )
		{
			default:
				// Custom events go to the tree, everything else to the default handling
				if ( event instanceof CRhinoEvent )
				{
					if ( null != GetTree() )
					{
						GetTree().dispatchEvent( event );
					}
				}
				else
				{
					super.processEvent( event );
				}
				break;
		}
		
		return;
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent event)
	{
		super.dockableFrameShown( event );

		// Reload the localized title
		String sTitle = com.zenbelio.fvjv.strings.CString.LoadString( "IDS_FRAME_SHOW_TREE_PANE" );
		setTitle( sTitle );
		setTabTitle( sTitle );
		setSideTitle( sTitle );
	}
}
