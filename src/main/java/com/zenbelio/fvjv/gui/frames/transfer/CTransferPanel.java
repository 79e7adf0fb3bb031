/*
 * Builds the dockable panel that holds the transfer scroll pane and reacts to application UI
 * messages. On construction it sets the per-user layout file, creates the scroll pane and places
 * it in its docking workspace. OnMessage routes each message by ID. It activates the outer
 * Transfer_2 frame when one of its own components is the source, toggles its toolbar, refreshes
 * toolbar button selection, switches the pane's focus colours as frames activate or deactivate,
 * and moves focus on request. Every message is then passed to the base class.
 */
package com.zenbelio.fvjv.gui.frames.transfer;

import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.TransferPanel.CTransferScrollPane;
import com.zenbelio.app.CApp;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CBaseNestedFrame;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CTransferPanel extends CFVJVDockPanel
{
	public final static String STORED_LAYOUT_TRANSFER_FILE_NAME = "TransferPane";
	private CTransferScrollPane m_cTransferPane;

	public CTransferPanel(RootPaneContainer rootPaneContainer)
	{
		super(rootPaneContainer);

		InitVars();
	}

	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		return new CTransferFrameFactory();
	}

	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		return new CTransferBarFactory(this);
	}

	/**
	 * Builds the path from the user directory, then the separator helper's result, then
	 * TransferPane.layout. If the application or the user directory is missing, the builder stays
	 * empty and the File is made from that empty text.
	 */
	protected void InitStoredLayout()
	{
		StringBuilder sRetPath = new StringBuilder();
		if (CMainFrame.GET_APP() != null)
		{
			String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
			if (sTemp != null && !sTemp.isEmpty())
			{
				sRetPath.append(sTemp);
				sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);

				sRetPath.append(STORED_LAYOUT_TRANSFER_FILE_NAME);
				sRetPath.append(".layout");
			}
		}

		SetStoredLayout(new File(sRetPath.toString()));
	}

	private void InitVars()
	{
		// The stored layout is set before the scroll pane is created and added to the workspace.
		InitStoredLayout();

		m_cTransferPane = new CTransferScrollPane();
		if (GetTransferScrollPane() != null)
		{
			GetTransferScrollPane().OnCreate();

			getDockingManager().getWorkspace().add(GetTransferScrollPane());
		}
	}

	protected CTransferScrollPane GetTransferScrollPane()
	{
		return m_cTransferPane;
	}

	/**
	 * Treats a source as its own if it is this panel itself or if the toolbar or the scroll pane
	 * claims it. Later checks are skipped once one matches.
	 */
	private boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;
		if (objSource == this)
			bIsEventSource = true;

		if (!bIsEventSource && GetToolbar() != null && GetToolbar().IsEventSource(objSource))
			bIsEventSource = true;

		if (!bIsEventSource && GetTransferScrollPane() != null && GetTransferScrollPane().IsEventSource(objSource))
			bIsEventSource = true;

		return bIsEventSource;
	}

	/**
	 * Returns the argument only when it is the same CBaseNestedFrame that encloses this panel. Any
	 * other frame, or null, gives null.
	 */
	private DockableFrame GetMatchingDockableFrame(DockableFrame rFindMatch)
	{
		DockableFrame rRetDockFrame = null;
		if (rFindMatch != null)
		{
			CBaseNestedFrame rFrame = (CBaseNestedFrame) (CBaseNestedFrame) SwingUtilities.getAncestorOfClass(
					CBaseNestedFrame.class, this);
			if (rFrame != null && rFindMatch == rFrame)
				rRetDockFrame = rFrame;
		}

		return rRetDockFrame;
	}

	/**
	 * Every activation resets the colours: they turn on when this panel's own frame was activated
	 * and off for any other frame.
	 */
	private void OnUpdateFocusClrsActivated(DockableFrame rActivated, DockableFrame rDeactivated)
	{
		boolean bHasClrsTable = false;

		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rActivated);
		if (rMatchingFrame != null)
			bHasClrsTable = true;

		if (GetTransferScrollPane() != null)
			GetTransferScrollPane().SetHasFocusClrs(bHasClrsTable);
	}

	/**
	 * Only the deactivation of this panel's own frame turns the colours off. Other frames leave
	 * them as they are.
	 */
	private void OnUpdateFocusClrsDeactivated(DockableFrame rDeactivated, DockableFrame rActivated)
	{
		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);
		if (rMatchingFrame != null)
		{
			if (GetTransferScrollPane() != null)
				GetTransferScrollPane().SetHasFocusClrs(false);
		}
	}

	private void OnSetFocus(CUIMessage rUIMsg)
	{
		if (rUIMsg != null)
		{
			// The attached object is read as an array of at least three items: the outer frame
			// key, the inner frame key and the component to focus.
			Object[] arItems = (Object[]) (Object[]) rUIMsg.GetAttachedObject();
			if (arItems != null)
			{
				String sOuterFrameKey = (String) (String) arItems[0];
				String sInnerFrameKey = (String) (String) arItems[1];
				Component cNeedsFocus = (Component) (Component) arItems[2];

				if (cNeedsFocus != null)
				{
					// The viewport takes focus first. The colours are then turned on only if the
					// target component belongs to the scroll pane.
					if (GetTransferScrollPane().getViewport() != null)
						GetTransferScrollPane().getViewport().requestFocusInWindow();

					if (GetTransferScrollPane() != null)
					{
						boolean bHasSelClrs = false;
						if (GetTransferScrollPane().IsEventSource(cNeedsFocus))
							bHasSelClrs = true;

						GetTransferScrollPane().SetHasFocusClrs(bHasSelClrs);
					}
				}

				// The outer frame is activated in the main docking manager before the inner one is
				// activated in this panel's own manager.
				if (sOuterFrameKey != null && CMainFrame.GET_APP().getDockingManager() != null)
					CMainFrame.GET_APP().getDockingManager().activateFrame(sOuterFrameKey);

				if (sInnerFrameKey != null && getDockingManager() != null)
					getDockingManager().activateFrame(sInnerFrameKey);
			}
		}
	}

	private void UpdateBtnStates()
	{
	}

	private void UpdateBtnSelections()
	{
		if (getDockableBarManager() != null)
		{
			// Each row pairs a button event ID with a toolbar key. The button's selected state is
			// set to whether that bar is visible.
			Object[][] aItems = {{12093, GetToolbarKey()}};

			for (int nIdx = 0; nIdx < aItems.length; nIdx++)
			{
				Integer nEventID = (Integer) (Integer) aItems[nIdx][0];
				String sKey = (String) (String) aItems[nIdx][1];

				if (nEventID != null && sKey != null)
				{
					DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
					if (rBar != null)
						SetBtnSelected(nEventID, rBar.isVisible());
				}
			}
		}
	}

	private void SetBtnSelected(int nEventID, boolean bSelected)
	{
		// The event ID and the flag travel as a two-item array in message 19022, which is handed
		// to the application's OnMessage.
		Object[] anItems = {nEventID, bSelected};

		if (CApp.GET_APP() != null)
			CApp.GET_APP().OnMessage(new CUIMessage(19022, this, anItems));
	}

	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
				// When one of its own components raised the message, the outer Transfer_2 frame is
				// activated.
				case 3494:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;

						if (IsEventSource(rUIMsg.GetSource()))
						{
							if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
								CMainFrame.GET_APP().getDockingManager().activateFrame("Transfer_2");
						}
					}

					break;
				}

				case 12093:
				{
					if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
					{
						String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
						// Acts only if the active outer frame's key starts with Transfer_2, so
						// requests while another pane is active are ignored. The bar's current
						// hidden state is passed to ShowToolbar.
						if (sActiveFrameKey != null && sActiveFrameKey.startsWith("Transfer_2"))
						{
							if (getDockableBarManager() != null)
							{
								String sKey = GetToolbarKey();
								if (sKey != null)
								{
									DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
									if (rBar != null)
										ShowToolbar(sKey, rBar.isHidden());
								}
							}
						}
					}

					break;
				}

				// The outer labels and the inner switch both test 19021 and 19023, so each
				// inner branch is reached for its own message.
				case 19021:
				case 19023:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;

						if (IsEventSource(rUIMsg.GetSource()))
						{
							switch (rMsg.GetMsgID())
							{
								case 19021:
									UpdateBtnStates();
									break;
								case 19023:
									UpdateBtnSelections();
									break;
							}
						}
					}

					break;
				}

				case 19140:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;

						// For 19140 the source is the activated frame and the attachment is the
						// deactivated one. Case 19141 reverses the two.
						DockableFrame rActivated = (DockableFrame) (DockableFrame) rUIMsg.GetSource();
						DockableFrame rDeactivated = (DockableFrame) (DockableFrame) rUIMsg.GetAttachedObject();

						OnUpdateFocusClrsActivated(rActivated, rDeactivated);
					}

					break;
				}

				case 19141:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;

						DockableFrame rDeactivated = (DockableFrame) (DockableFrame) rUIMsg.GetSource();
						DockableFrame rActivated = (DockableFrame) (DockableFrame) rUIMsg.GetAttachedObject();

						OnUpdateFocusClrsDeactivated(rDeactivated, rActivated);
					}

					break;
				}

				case 19147:
				{
					// Uses the current keyboard focus owner, not the message source, to decide
					// whether this panel owns the event.
					Component cHasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					if (cHasFocus != null && IsEventSource(cHasFocus))
					{
						if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
							CMainFrame.GET_APP().getDockingManager().activateFrame("Transfer_2");
					}

					break;
				}

				case 19200:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnSetFocus(rUIMsg);
					}

					break;
				}
			}
		}

		// Runs after every case, including unmatched IDs and a null message.
		super.OnMessage(rMsg);
	}

}
