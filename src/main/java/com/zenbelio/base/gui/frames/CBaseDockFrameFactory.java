/*
 * Builds dockable frames by key for a docking manager. create passes the key through CheckKey,
 * builds the frame from the result, and calls Layout on it before returning it.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableFrameFactory;

public abstract class CBaseDockFrameFactory implements DockableFrameFactory
{


	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////

	//Interface:  DockableFrameFactory
	@Override public DockableFrame create(String sKey)
	{
		sKey = CheckKey(sKey);
		DockableFrame rDockFrame = CreateDockFrame(sKey);
		Layout(rDockFrame);
		return(rDockFrame);
	}


	///////////////////////////////////////////////////////////////////////////
	//Protected Methods
	///////////////////////////////////////////////////////////////////////////
	protected String CheckKey(String sKey)
	{
		// By default the key is returned unchanged; an override may map it to another key, which
		// is then the one CreateDockFrame receives.
		return(sKey);
	}

	protected abstract DockableFrame CreateDockFrame(String sKey);
	protected abstract void Layout(DockableFrame rDockFrame);



} //end class
