/*
 * A panel that turns a CAttrMsg arriving inside a CRhinoEvent into an OnMessage call. It runs
 * OnCreate or OnInitialUpdate for two message ids, then wraps the message in a new event for each
 * direct child, so the message can pass down the component tree.
 */
package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class CRhinoPanel extends JPanel implements IRhinoOnMessage
{
	public static boolean DEBUG = CAttr.DEBUG;

	public CRhinoPanel() { _CRhinoPanel(); }
	private void _CRhinoPanel()
	{
		// initialize your member data
	}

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

		super.processEvent( event );
	}

	@Override public void OnMessage( CAttrMsg rMsg )
	{
		// A null message skips the hooks but is still sent to the children.
		if( rMsg != null )
		{
			switch( rMsg.GetMsgID() )
			{
			case 4020:
				OnCreate();
				break;
			case 4022:
				OnInitialUpdate();
				break;
			}
		}

		// dispatch the message to the child components
		for( int nIdx = 0; nIdx < getComponentCount(); ++ nIdx )
		{
			Component rNextComp = getComponent( nIdx );
			if( rNextComp != null )
			{
				// Each child gets its own new event carrying the same message.
				rNextComp.dispatchEvent( new CRhinoEvent( rMsg ) );
			}
		}
	}

	protected void OnCreate()
	{
		InitSizes();
	}
	protected void InitSizes()
	{
		// OnCreate sets both minimum and preferred size to 200 by 200. Subclasses override
		// InitSizes to change this.
		setMinimumSize( new Dimension( 200, 200 ) );
		setPreferredSize( new Dimension( 200, 200 ) );
	}
	protected void OnInitialUpdate() {}
}
