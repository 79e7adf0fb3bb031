/*
 * Rebuilds a list model of docking frames from the running application, using the show-local flag
 * to decide which output argument of GetSortedFrames receives the frames, then sorts the model
 * with its inherited sorter.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Iterator;
import java.util.Vector;

public class CTargetNestedFrameDlgListModel extends CAllFramesDlgListModel
{

	// >>>>> Getters/Setters
	
	private boolean m_bShowLocal = false;
	/**
	 * Read only by InitFrames, so a change takes effect on the next call to it; defaults to false.
	 */
	public void							    ShowLocal( boolean bShowLocal ){ m_bShowLocal = bShowLocal; }
	public boolean 						    GetShowLocal(){ return m_bShowLocal; }

	// <<<<< Getters/Setters
	

	// >>>>> Public methods
	
	/**
	 *  Populates the list model with docking frames
	 */
	@Override
	public void InitFrames()
	{
		// Clearing first keeps repeated calls from duplicating entries.
		removeAllElements();
		Vector< DockableFrame > aTargets = new Vector< DockableFrame >();
		if( CMainFrame.GET_APP() != null )
		{
			if ( GetShowLocal() )
				CMainFrame.GET_APP().GetSortedFrames( aTargets, null );

			else
			{
				
				CMainFrame.GET_APP().GetSortedFrames( null, aTargets );
			}


			if( aTargets != null )
			{
				for( Iterator< DockableFrame > itr = aTargets.iterator(); itr.hasNext(); )
				{
					DockableFrame rFrame = ( DockableFrame )itr.next();
					add( rFrame );
				}
			}

		}
		
		// Runs even without an application, leaving the model empty.
		Sort( GetSorter() );
	}

	// <<<<< Public methods
	
}
