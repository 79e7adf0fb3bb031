package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * 
 * @Title: CRhinoScrollPane.java
 * @Package com.zenbelio.ui.controls.grids
 * @Description: contains other components through an adaptor, so it can listen to the adaptor's events. nice.
 * 
 */
public abstract class CRhinoScrollPane extends JScrollPane implements IRhinoOnMessage
{
	/**
	 * The viewport is not made in the constructor; it is built on message 4020 through
	 * CreateViewport, which subclasses supply.
	 */
	public static boolean DEBUG = CAttr.DEBUG;

	public CRhinoScrollPane() { _CRhinoScrollPane(); }
	public CRhinoScrollPane( JComponent rComponent )
	{
		super( rComponent );
		_CRhinoScrollPane();
	}
	private void _CRhinoScrollPane()
	{
		// initialize your member data
	}

	// pure virtual
	protected abstract CRhinoViewport CreateViewport();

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

	// When you did not create the container, this event system allows
	// you to drill into the desired panels, scrollpanes, tables, etc to interact with
	// Rhino's event system without having to constantly override your base classes.
	@Override public void OnMessage( CAttrMsg rMsg )
	{
		if( rMsg != null )
		{
			switch( rMsg.GetMsgID() )
			{
			case 3490:
				// The cursor is changed only when an app instance exists.
				if( CRhinoApp.GET_RHINO_APP() != null )
				{
					CRhinoApp.GET_RHINO_APP().SetCursor( rMsg, this );
				}
				break;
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
				rNextComp.dispatchEvent( new CRhinoEvent( rMsg ) );
			}
		}
	}

	// creation
	private CRhinoViewport m_Viewport;
	protected CRhinoViewport GetViewport() { return m_Viewport; }
	protected void OnCreate()
	{
		InitViewport();
	}
	protected void InitViewport()
	{
		// get the first Scrolled Component
		m_Viewport = CreateViewport();
		// Replaces any viewport set by the JScrollPane(JComponent) constructor.
		setViewport( GetViewport() );
	}
	protected void OnInitialUpdate() {}
}
