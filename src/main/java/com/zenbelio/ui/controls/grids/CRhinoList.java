/*
 * A list component that unwraps a CAttrMsg carried as the source of a CRhinoEvent and passes it to
 * OnMessage. OnMessage is empty here, so subclasses supply the handling.
 */
package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.JList;

public class CRhinoList extends JList implements IRhinoOnMessage
{
	/**
	 * Sends <i>THE RIGHT</i> events to the Rhino app
	 */
	@Override protected void processEvent( AWTEvent event )
	{
		if( event instanceof CRhinoEvent )
		{
			CRhinoEvent rEvent = (CRhinoEvent)event;
			if( rEvent.getSource() instanceof CAttrMsg )
			{
				CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
				OnMessage( rMsg );
			}
		}

		// Every event, including one already unwrapped above, still goes through normal Swing
		// processing.
		super.processEvent( event );
	}

	@Override public void OnMessage( CAttrMsg rMsg )
	{
		//TODO: your overrides here!
	}
}
