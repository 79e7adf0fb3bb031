package com.zenbelio.docking.fvjv.speedPane;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.CNestedFrame;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.RootPaneContainer;

/**
 * This docking frame lets the user view statistics on the overall
 * uploading and downloading rates.
 */
public class CNestedSpeedFrame
extends CNestedFrame
{
	/**
	 * Creates the speed pane docking frame under the given dock key; the icon, initial placement
	 * and titles are set once the base frame exists.
	 */
	public CNestedSpeedFrame(String sDockKey)
	{
		super(sDockKey);

		InitVars();
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Stored Layout
	//
	//-----------------------------------------------------------------------------

	/** @return		The absolute path to the template layout */
	@Override
	protected String GetAbsLayoutFilePath()
	{
		String sPath = null;

		if (CMainFrame.GET_APP() != null)
		{
			// A null application leaves the path null, so no template layout is offered.
			sPath = CMainFrame.GET_APP().GetDiskPathInitialSpeedPaneTemplateLayout();
		}
		return (sPath);
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Initialization
	//
	//-----------------------------------------------------------------------------

	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_16_PNG.GetFileName()));
		// The initial mode and side values are passed through unchanged to the docking framework.
		setInitMode(4);
		setInitSide(2);

		InitTitles();
	}

	/**
	 * Creates the panel for this docking frame
	 * @param rootPaneContainer The root panel container
	 * @return A <code>CFVJVDockPanel</code> instance
	 */
	@Override
	protected CFVJVDockPanel CreatePanel(RootPaneContainer rootPaneContainer)
	{
		// Each call builds a new panel that holds its own graph and plot lines.
		return (new CSpeedPanePanel(rootPaneContainer));
	}

	/** Initializes the titles for the dockable frame */
	@Override
	public void InitTitles()
	{
		// The base titles are set first so that the speed pane title written below overrides them.
		super.InitTitles();

		String sTitle = CString.LoadString("IDS_DOCK_TITLE_PANE_SPEED");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Messages
	//
	//-----------------------------------------------------------------------------

	/** Handles the messages sent to this docking frame
	 * @param rMsg      A <code>CAttrMsg</code> instance containing the
	 *                  details of the message
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if(rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
			// Both cases pass the frame's own key in a new UI message; nothing is posted while no
			// application exists.
			case 9497:
			{
				CUIMessage rUIMsg = new CUIMessage(12622, this, getKey());
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rUIMsg);
				}
			}break;
			case 9498:
			{
				CUIMessage rUIMsg = new CUIMessage(12623, this, getKey());
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rUIMsg);
				}
			}break;
			}
		}

		// The base handler runs for every message, including the two handled above and a null
		// message.
		super.OnMessage(rMsg);
	}

	/**
	 * The transfer stats (6052) that the main frame relays to every frame go to the graph.
	 * @param event The event
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		if (event.getID() == 6052 && event instanceof CRhinoEvent && GetDockPanel() instanceof CSpeedPanePanel
				&& ((CRhinoEvent)event).GetEventObj() instanceof CThreadMsgTransfer)
		{
			((CSpeedPanePanel)GetDockPanel()).OnTransferStats((CThreadMsgTransfer)((CRhinoEvent)event).GetEventObj());
		}

		super.processEvent(event);
	}

} // end of class CNestedSpeedFrame
