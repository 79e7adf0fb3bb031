/*
 * Builds dockable bars by key for a bar manager. create makes the bar through CreateDockBar and
 * then hands the same key and bar to Layout before returning it.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.action.CommandBarFactory;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarFactory;

public abstract class CBaseDockBarFactory extends CommandBarFactory implements DockableBarFactory
{


	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////

	//Interface:  DockableBarFactory
	public DockableBar create(String sKey)
	{
		DockableBar rBar = CreateDockBar(sKey);
		// Layout runs before the bar is returned, so the caller receives a bar that is already
		// laid out. Layout is called even if CreateDockBar returned null.
		Layout(sKey, rBar);
		return(rBar);
	}



	///////////////////////////////////////////////////////////////////////////
	//Protected Methods
	///////////////////////////////////////////////////////////////////////////
	protected abstract DockableBar CreateDockBar(String sKey);
	protected abstract void Layout(String sKey, DockableBar rBar);



} //end class
