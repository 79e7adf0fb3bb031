/*
 * Declares a base for actions that close dock tabs. It passes the integer ID to CBaseAction and
 * leaves actionPerformed for each subclass to define.
 */
package com.zenbelio.base.gui.frames;

import com.zenbelio.base.gui.events.CBaseAction;

import java.awt.event.ActionEvent;

public abstract class CBaseDockTabCloseAction extends CBaseAction
{


	///////////////////////////////////////////////////////////////////////////
	//Constructors
	///////////////////////////////////////////////////////////////////////////
	public CBaseDockTabCloseAction(int nID)
	{
		// The ID is handed to CBaseAction unchanged; what it identifies is decided there.
		super(nID);
	}



	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////
	//Interface:  ActionListener
	@Override public abstract void actionPerformed(ActionEvent evt);




} //end class
