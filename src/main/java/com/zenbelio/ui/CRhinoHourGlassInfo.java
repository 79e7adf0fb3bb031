/*
 * Tracks, per owner component, a count of open wait-cursor requests and answers cursor queries
 * that arrive as application messages. PostBeginWaitCursor and PostEndWaitCursor post messages
 * 3492 and 3493 with the owner as their source. OnMessage receives those back and raises or lowers
 * the count, but only when the source is this owner. Message 3491 writes whether an hourglass is
 * wanted into the caller's array when the mouse is over the owner. Message 3490 asks the app to
 * update the owner's cursor and can reset the count, and the override flag hides the hourglass
 * without touching the count.
 */
package com.zenbelio.ui;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;

import java.awt.Container;

public class CRhinoHourGlassInfo implements IRhinoOnMessage
{
	public static boolean DEBUG = CAttr.DEBUG;
	
	private Container			m_rOwner;
	/**
	 * Net number of begin requests not yet matched by an end; it is kept at zero or above.
	 */
	private int					m_nWantsHourglass	= 0;
	private boolean				m_bOverrideWantsHourglass = false;
	
	public CRhinoHourGlassInfo(Container rOwner)
	{
		m_rOwner = rOwner;
		m_nWantsHourglass = 0;
		m_bOverrideWantsHourglass = false;
	}

	public void			TurnOnOverride()	{m_bOverrideWantsHourglass = true;}
	public void			TurnOffOverride()	{m_bOverrideWantsHourglass = false;}
	
	/**
	 * Example: a count of 2 with override on gives false, and a count of 0 gives false whatever
	 * the override says.
	 */
	private boolean WantsHourglass()	
	{
		boolean	bWantsHourglass = m_nWantsHourglass > 0;
		
		if (bWantsHourglass && m_bOverrideWantsHourglass)
			bWantsHourglass = false; //if override is occuring, no hourglass.
		
		return bWantsHourglass;
	}
	/**
	 * From 0, two begins give 2; a negative count is snapped to 0 without counting this begin.
	 */
	private void						IncWantHourglass()	
	{
		if (m_nWantsHourglass < 0)	
			m_nWantsHourglass = 0;
		else
			m_nWantsHourglass++;
	}
	/**
	 * Floors at zero, so an unmatched end on a count of 0 leaves 0 rather than -1 and later begins
	 * still take effect.
	 */
	private void						DecWantHourglass()	
	{
		if (m_nWantsHourglass > 0)	
			m_nWantsHourglass--;
		else
			m_nWantsHourglass = 0;
	}
	
	
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
				case 3490:  
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage 		rUIMsg = (CUIMessage)rMsg;						
						// The attached object must be an Object[]; any other type makes this cast
						// throw ClassCastException.
						Object[]		aObjs = (Object[])rUIMsg.GetAttachedObject();
						if (aObjs != null)
						{	
							//update the cursor on the owner
							if (CRhinoApp.GET_RHINO_APP() != null)
							{
								CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_rOwner);
							}
						
							//optional second element resets the hourglass count
							if (aObjs.length > 1)
							{
								// The optional second element must be a Boolean, and only true
								// clears every outstanding request.
								Boolean rbReset = (Boolean)aObjs[1];
								if (rbReset != null && rbReset)
									m_nWantsHourglass = 0;
							}
						}
					}
					else if (DEBUG)
						CDebugLog.ASSERT(CRhinoHourGlassInfo.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument");
					break;	
				case 3491:				
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage 		rUIMsg = (CUIMessage)rMsg;
						Object[]		aObjs = (Object[])rUIMsg.GetAttachedObject();
					
						//only answer if the mouse is within us.
						if (m_rOwner.getMousePosition(true) != null)
						{
							boolean 		bWantsHourglass = this.WantsHourglass();
							if (aObjs.length > 0)
								aObjs[0] = bWantsHourglass;
						}
					}
					else if (DEBUG)
						CDebugLog.ASSERT(CRhinoHourGlassInfo.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument");
					break;
				case 3492:
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage 		rUIMsg = (CUIMessage)rMsg;
						// Identity comparison, so only begin requests posted for this owner are
						// counted.
						if (m_rOwner == rUIMsg.GetSource())
							IncWantHourglass();
					}
					else if (DEBUG)
						CDebugLog.ASSERT(CRhinoHourGlassInfo.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument");
					break;
				case 3493:
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage 		rUIMsg = (CUIMessage)rMsg;
						if (m_rOwner == rUIMsg.GetSource())
							DecWantHourglass();
					}
					else if (DEBUG)
						CDebugLog.ASSERT(CRhinoHourGlassInfo.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument");
					break;
				default: break;
			}
		}
	}
	
	public void PostBeginWaitCursor()
	{
		// Without an app instance nothing is posted and the count stays put; begin and end calls
		// need to be paired to bring it back to zero.
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().NewMessage(new CUIMessage(3492, m_rOwner));
	}
	public void PostEndWaitCursor()
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().NewMessage(new CUIMessage(3493, m_rOwner));
	}
}
