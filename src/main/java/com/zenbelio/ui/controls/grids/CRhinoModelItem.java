package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;

/**
 * 
 * @Title: CRhinoModelItem.java
 * @Package com.zenbelio.ui.controls.grids
 * @Description: wraps a CAttr for the table & default list usage.
 * 
 */
public class CRhinoModelItem implements IRhinoOnMessage
{
	/**
	 * Wraps one CAttr, which may be null; the model uses that attribute as the lookup key.
	 */
	public CRhinoModelItem( CAttr rAttr )
	{
		_CRhinoModelItem( rAttr );
	}
	private void _CRhinoModelItem( CAttr rAttr )
	{
		// initialize your member data
		SetAttr( rAttr );
	}

	private void SetAttr( CAttr rAttr ) { m_rAttr = rAttr; }
	public CAttr GetAttr() { return m_rAttr; }

	// event listener
	@Override public void OnMessage( CAttrMsg rMsg )
	{
		// dispatch your own messages here
		if( rMsg != null )
		{
			switch( rMsg.GetMsgID() )
			{
			default:
				break;
			}
		}

		// forward the message to the wrapped attribute
		if( GetAttr() != null )
		{
			// Runs after the item's own switch and also for a null message, as long as an
			// attribute is present.
			GetAttr().OnMessage( rMsg );
		}
	}

	private CAttr m_rAttr;
}
