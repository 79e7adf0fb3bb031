package com.zenbelio.docking.fvjv.speedPane;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.fvjv.gui.frames.CBaseNestedFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

/**
 * This frame displays the legend for a speed pane window.
 */
public class CSpeedPaneLegendFrame
extends CBaseNestedFrame
{
	/** Debugging flag for this class */
	public static boolean DEBUG = CApp.DEBUG;

	/** Key for legend dockable frame */
	public static final String DOCK_KEY_LEGEND = "Legend";

	/**
	 * Creates the legend frame under the given key and sets its icon and titles.
	 */
	public CSpeedPaneLegendFrame(String sKey)
	{
		super(sKey);

		InitVars();
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Initialization
	//
	//-----------------------------------------------------------------------------


	/*
	 * Initializes variables associated with this dockable frame
	 */
	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_LEGEND_PNG.GetFileName()));

		String sTitle = CString.LoadString("IDS_SPEED_PANE_LEGEND_TITLE");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Event Handling and Context Menus
	//
	//-----------------------------------------------------------------------------

	/**
	 * Handles specific events related to this dockable frame
	 * @param event     A {@code DockableFrameEvent} instance
	 */
	@Override
	public void dockableFrameShown(DockableFrameEvent event)
	{
		super.dockableFrameShown(event);

		// The titles are loaded again each time the frame is shown, so a changed string resource
		// is picked up.
		String sTitle = CString.LoadString("IDS_SPEED_PANE_LEGEND_TITLE");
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

	/**
	 * Handles the messages sent to this frame
	 * @param rMsg      A <code>CAttrMsg</code> instance containing the
	 *                  details of the message
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// This flag is never set to true, so the base handler always runs after the switch.
		boolean bHandled = (false);

		if (rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{

			case 3490:
				if (CRhinoApp.GET_RHINO_APP() != null)
				{
					CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
				}
				break;
			// The toggle goes through the docking manager by key, so its layout state stays in
			// step.
			case 12300:
				// Toggles the visibility of this frame
				if(isVisible())
				{
					getDockingManager().hideFrame(getKey());
				}
				else
				{
					getDockingManager().showFrame(getKey());
				}
				break;
			}

		}

		if (!bHandled)
		{
			super.OnMessage(rMsg);
		}
	}

} // end of class CSpeedPaneLegendFrame
