package com.zenbelio.docking;

import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;

/**
 * Listener of a CDockableFactory: creates the dockable frames and bars that the docking managers
 * ask for by key while a layout loads.
 */
public interface IDockableFactory
{
	/**
	 * Creates the dockable frame for a key
	 * @param  sKey a unique identifier for the dockable frame object being created
	 * @return the created dockable frame
	 */
	public DockableFrame CreateDockableFrame(String sKey);
	
	/**
	 * Creates the dockable bar for a key
	 * @param  sKey a unique identifier for the dockable bar object being created
	 * @return the created dockable bar
	 */
	public DockableBar CreateDockableBar(String sKey);
}
