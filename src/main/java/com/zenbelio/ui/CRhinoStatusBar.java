/*
 * Abstract Swing status panel holding a status label and a resize label, which subclasses lay out
 * through LayoutControls. Text arrives either through SetStatus directly or as message 4000,
 * routed from processEvent through OnMessage, and null text is shown as empty.
 */
package com.zenbelio.ui;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;

import java.awt.AWTEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CRhinoStatusBar extends JPanel
{
	public static boolean	DEBUG = CAttr.DEBUG;									//mimic CAttr.DEBUG
	/**
	 * When true, each SetStatus also echoes the text to standard output.
	 */
	public static boolean	DEBUG_STATUS_TXT = false;

	private JLabel m_cStatusArea;
	private JLabel m_cResizeArea;
	
	private String m_sCurStatusTxt; 
	
	public CRhinoStatusBar ()
	{
		super();		
		InitVars();
	}
	
	protected abstract void LayoutControls();	//must override to layout the controls		

	private void InitVars ()
	{
		m_sCurStatusTxt = ""; 
		m_cStatusArea = new JLabel();
		// Both labels are bottom-aligned, and the resize label is also right-aligned, for whatever
		// layout the subclass installs.
		if (GetStatusArea() != null)
			GetStatusArea().setAlignmentY(BOTTOM_ALIGNMENT);
		m_cResizeArea = new JLabel();
		if (GetResizeArea() != null)
		{
			GetResizeArea().setAlignmentX(RIGHT_ALIGNMENT);
			GetResizeArea().setAlignmentY(BOTTOM_ALIGNMENT);
		}
	}

	protected JLabel GetStatusArea()
	{
		return m_cStatusArea;
	}
	protected JLabel GetResizeArea()
	{
		return m_cResizeArea;
	}


	/**
	 * The text is stored and shown only while the status label exists.
	 */
	public void SetStatus(String sStatus)
	{
		if (sStatus == null)
			sStatus = "";
		
		if (GetStatusArea() != null)
		{
			SetCurStatusTxt(sStatus);
			GetStatusArea().setText(GetCurStatusTxt() );
			if (DEBUG_STATUS_TXT)
				System.out.printf ("CRhinoStatusBar.SetStatus(%s)\r\n", GetCurStatusTxt());
		}
	}
	
	// routine to handle setting the status text on the JLabel
	private void SetCurStatusTxt (String sCurStatus)
	{
		if (sCurStatus == null)
			sCurStatus = "";
		if (m_sCurStatusTxt != null)
		{
			if (!m_sCurStatusTxt.equals(sCurStatus))
			{
				m_sCurStatusTxt = sCurStatus;
			}
		}		
		else
		{
			m_sCurStatusTxt = sCurStatus;
		}
	}
	
	protected String GetCurStatusTxt ()
	{
		return m_sCurStatusTxt;
	}
	
	@Override
	protected void processEvent(AWTEvent event)
    {
	    // The base handler runs first so ordinary listeners see every event; only a CRhinoEvent
	    // whose source is a CAttrMsg is then routed to OnMessage.
	    super.processEvent(event);

	    if (event instanceof CRhinoEvent)
	    {
	    	CRhinoEvent		rEvent = (CRhinoEvent)event;
	    	if (rEvent.getSource() instanceof CAttrMsg)
	    		OnMessage((CAttrMsg)event.getSource());
	    }
    }	

	
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg == null)	return;
		
		switch (rMsg.GetMsgID())
		{
			case 4000:				
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					// The message's status text may be null; SetStatus shows that as an empty
					// label.
					SetStatus(rUIMsg.GetStatusBarText());
				}
				else if (DEBUG)
					CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  invalid message.", false);
				break;
			default:
				break;
		}
	}
}
