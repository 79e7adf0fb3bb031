package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.CRhinoHourGlassInfo;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Viewport that hosts one embedded grid component, forwards CRhinoEvent messages to its children
 * and runs its own hour glass timer for wait cursors.
 */
public class CRhinoViewport extends JViewport implements MouseListener, IRhinoOnMessage
{
	public static boolean DEBUG = CAttr.DEBUG;

	private JComponent m_rEmbeddedComp;
	private CRhinoHourGlassInfo m_HourGlassInfo;

	public CRhinoViewport(JComponent rEmbeddedComp)
	{
		_CRhinoViewport(rEmbeddedComp);
	}

	private void _CRhinoViewport(JComponent rEmbeddedComp)
	{
		m_rEmbeddedComp = rEmbeddedComp;

		m_HourGlassInfo = new CRhinoHourGlassInfo(this);
	}

	protected void OnCreate()
	{
		if (GetEmbeddedComp() != null)
		{
			// Setup needs the embedded component, so nothing here runs in the constructor; it
			// waits for message 4020.
			setView(GetEmbeddedComp());

			// Set the drop and drag handlers.
			setDropTarget(GetEmbeddedComp().getDropTarget());
			setTransferHandler(GetEmbeddedComp().getTransferHandler());

			MatchBackgroundColors();
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.ASSERT(CRhinoViewport.class.getName(), CDebugLog.GetLineNumber(), "ASSERT:  Programming error, GetEmbeddedComp() = null");
			}
		}

		// Add the click handler
		addMouseListener(this);
	}

	@Override
	/*
	  This prevents the pass through of click messages from the viewport to
	  the actual grid.  This is necessary so that users don't inadvertently
	  select an item between columns or rows
	 */
	public void mouseClicked(MouseEvent rMouseEvent)
	{	
		if (GetEmbeddedComp() != null)
		{
			if (javax.swing.SwingUtilities.isLeftMouseButton(rMouseEvent))
			{
				// We need to clear the selection here
				if (GetEmbeddedComp() instanceof JTable)
				{
					((JTable) GetEmbeddedComp()).clearSelection();
				}
				else if (GetEmbeddedComp() instanceof JList)
				{
					((JList) GetEmbeddedComp()).clearSelection();
				}

				// The left click is consumed after clearing the selection, so a click on the empty
				// viewport area never selects a row; other buttons still go to the embedded
				// component.
				rMouseEvent.consume();
			}
			else
			{
				GetEmbeddedComp().dispatchEvent(rMouseEvent);
			}

			// Focus goes to the embedded component for every button, so keyboard input keeps
			// working after a click on the empty area.
			GetEmbeddedComp().requestFocus();
		}
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{
	}

	@Override
	public void mouseExited(MouseEvent event)
	{
	}

	public JComponent GetEmbeddedComp()
	{
		return m_rEmbeddedComp;
	}

	// =========================================================
	// IRhinoOnMessage Overridables
	// =========================================================
	/*
	  We use this directly from our own events because we are passing
	  ourself off as a proxy that the inner components can talk to.

	  Anyway, we can get messages from the host too, so pass them
	  off to the embedded components
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;

			if (rEvent.getSource() instanceof CAttrMsg)
			{
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();

				OnMessage(rMsg);
			}
		}

		// Custom messages are handled first, and then every event, including CRhinoEvent, still
		// goes through normal AWT processing.
		super.processEvent(event);
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
				case 3490:
				{
					if (CRhinoApp.GET_RHINO_APP() != null)
					{
						CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
					}
					break;
				}

				case 3523:
				{
					MatchBackgroundColors();
					break;
				}

				case 4020:
				{
					// Calling OnCreate again would add this viewport as a mouse listener a second
					// time, so each click would then be handled twice.
					OnCreate();
					break;
				}

				default:
				{
					// Ignore
					break;
				}
			}
		}

		// Pass to the children
		// This is for translating the messages from the Viewport to the child component
		for (int nIdx = 0; nIdx < getComponentCount(); nIdx++)
		{
			// Pass message to children components
			Component rNextComp = getComponent(nIdx);
			if (rNextComp != null)
			{
				// Each child gets a new CRhinoEvent wrapping the same message, and a null message
				// is still forwarded.
				rNextComp.dispatchEvent(new CRhinoEvent(rMsg));
			}
		}

		// Now process using our own hour glass timer
		if (m_HourGlassInfo != null)
		{
			m_HourGlassInfo.OnMessage(rMsg);
		}
	}

	private void MatchBackgroundColors()
	{
		if (GetEmbeddedComp() != null)
		{
			setBackground(GetEmbeddedComp().getBackground());
		}
	}

	public void BeginWaitCursor()
	{
		if (m_HourGlassInfo != null)
		{
			m_HourGlassInfo.PostBeginWaitCursor();
		}
	}

	public void EndWaitCursor()
	{
		if (m_HourGlassInfo != null)
		{
			m_HourGlassInfo.PostEndWaitCursor();
		}
	}
}
