/*
 * Sets up the dockable frame that hosts the transfer panel. The constructor sets its icon, its
 * initial mode and side, and its localized titles. CreatePanel supplies a CTransferPanel, and the
 * layout template path comes from the main application when one exists. Messages 9497 and 9498 are
 * relayed to the application as UI messages that carry this frame and its dock key, and every
 * message then goes on to the base class.
 */
package com.zenbelio.fvjv.gui.frames.transfer;

import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.CNestedFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.RootPaneContainer;

public class CNestedTransferFrame extends CNestedFrame
{
	public CNestedTransferFrame(String sDockKey)
	{
		super(sDockKey);
		InitVars();
	}

	protected String GetAbsLayoutFilePath()
	{
		String sPath = null;
		if (CMainFrame.GET_APP() != null)
			sPath = CMainFrame.GET_APP().GetDiskPathInitialTransferTemplateLayout();

		return sPath;
	}

	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PANE_TRANSFER_PNG.GetFileName()));
		setInitMode(4);
		setInitSide(2);

		InitTitles();
	}

	protected CFVJVDockPanel CreatePanel(RootPaneContainer rootPaneContainer)
	{
		return new CTransferPanel(rootPaneContainer);
	}
	
	public void InitTitles()
	{
		super.InitTitles();
		
		String sTitle = CString.LoadString("IDS_DOCK_TITLE_PANE_TRANSFER");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
	}

	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
				case 9497:
				{
					// 9497 becomes 12622 and 9498 becomes 12623. If no application instance
					// exists, the relay is skipped but the base handler still runs.
					CUIMessage rUIMsg = new CUIMessage(12622, this, getKey());

					if (CApp.GET_APP() != null)
						CApp.GET_APP().NewMessage(rUIMsg);

					break;
				}
				case 9498:
				{
					CUIMessage rUIMsg = new CUIMessage(12623, this, getKey());
					
					if (CApp.GET_APP() != null)
						CApp.GET_APP().NewMessage(rUIMsg);

					break;
				}
			
			}
		}
		
		super.OnMessage(rMsg);
	}
	
	

}
