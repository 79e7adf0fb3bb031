/*
 * Shows a navigation lock toggle as a split button whose drop-down holds CLockNavMenuItem entries.
 * Its locked flag drives both label and icon, and each change goes through SetLocked so the two
 * stay in step. Messages arrive as CRhinoEvents or direct OnMessage calls and are passed on to
 * every lock-nav item. On messages 19100 and 19102 the item list is cleared and rebuilt by the
 * main frame.
 */
package com.zenbelio.docking;

import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class CRhinoSplitBtn extends JideSplitButton implements IRhinoOnMessage
{
	private boolean m_bIsLocal;
	private boolean m_bLocked;
	private CNestedBrowserFrame m_rDockFrameSource;	//source docking frame
	private String m_sLockTxt;
	private String m_sUnlockTxt;
	private ImageIcon m_iLockedIcon;
	private ImageIcon m_iUnlockedIcon;

	public CRhinoSplitBtn(Action rAction, boolean bIsLocal, CNestedBrowserFrame rDockFrameSource)
	{
		super(rAction);
		InitVars(bIsLocal, rDockFrameSource);
	}

	/**
	 * Takes its action from the application's action registry under ID 12012 instead of from the
	 * caller.
	 */
	public CRhinoSplitBtn(boolean bIsLocal, CNestedBrowserFrame rDockFrameSource)
	{
		super();
		setAction(CApp.GET_APP().GetAction(12012));
		InitVars(bIsLocal, rDockFrameSource);
	}

	/**
	 * Strings and icons must be loaded before UpdateText and UpdateIcon, which read them.
	 */
	private void InitVars(boolean bIsLocal, CNestedBrowserFrame rDockFrameSource)
	{
		m_sLockTxt = CString.LoadString("IDS_LOCK_NAV_MENU");
		m_sUnlockTxt = CString.LoadString("IDS_UNLOCK_NAV_MENU");
		m_iLockedIcon = CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_LOCKED_PNG.GetFileName());
		m_iUnlockedIcon = CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_UNLOCKED_PNG.GetFileName());

		m_bIsLocal = bIsLocal;
		m_bLocked = false;
		m_rDockFrameSource = rDockFrameSource;
		UpdateText();
		UpdateIcon();
	}

	public CNestedBrowserFrame GetDockFrameSource()
	{
		return m_rDockFrameSource;
	}

	/**
	 * The new frame is pushed to each CLockNavMenuItem present now; items added afterwards are not
	 * updated by this call.
	 */
	public void SetDockFrameSource(CNestedBrowserFrame rDockFrame)
	{
		m_rDockFrameSource = rDockFrame;

		for (int nIdx = 0; nIdx < getMenuComponentCount(); nIdx++)
		{
			Component rItem = getMenuComponent(nIdx);

			if (rItem instanceof CLockNavMenuItem)
			{
				CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
				rLockNavItem.SetDockFrameSource(rDockFrame);
			}
		}
	}

	public boolean IsLocal()
	{
		return m_bIsLocal;
	}

	public void SetLocked(boolean bLocked)
	{
		m_bLocked = bLocked;
		UpdateIcon();
		UpdateText();
	}

	public void UpdateIcon()
	{
		ImageIcon icon = m_iUnlockedIcon;
		if (IsLocked())
		{
			icon = m_iLockedIcon;
		}
		setIcon(icon);
	}

	/**
	 * The label names the action a click would take: unlocked shows the lock text, locked shows
	 * the unlock text.
	 */
	public void UpdateText()
	{
		String sText = m_sLockTxt;
		if (IsLocked())
		{
			sText = m_sUnlockTxt;
		}
		setText(sText);
	}

	public boolean IsLocked()
	{
		return m_bLocked;
	}

	public void UpdateTargetInfo()
	{
		for (int nIdx = 0; nIdx < getMenuComponentCount(); nIdx++)
		{
			Component rItem = getMenuComponent(nIdx);

			if (rItem instanceof CLockNavMenuItem)
			{
				CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
				rLockNavItem.UpdateTargetInfo();
			}
		}
	}

	@Override
	protected void processEvent(AWTEvent event)
	{
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;

			if (rEvent.getSource() instanceof CAttrMsg)
			{
				OnMessage((CAttrMsg) rEvent.getSource());
			}
			else
			{
				super.processEvent(event);
			}
		}
		else
		{
			super.processEvent(event);
		}
	}

	/**
	 * Returns the first selected CLockNavMenuItem in menu order, or null when none is selected or
	 * the menu is empty.
	 */
	private CLockNavMenuItem GetSelectedMenuItem()
	{
		CLockNavMenuItem rItem = null;

		for (int nIdx = 0; nIdx < getMenuComponentCount() && rItem == null; nIdx++)
		{
			Component rNextItem = getMenuComponent(nIdx);

			if (rNextItem instanceof CLockNavMenuItem)
			{
				CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rNextItem;

				if (rLockNavItem.isSelected())
				{
					rItem = rLockNavItem;
				}
			}
		}

		return rItem;
	}

	/**
	 * Only CLockNavMenuItem entries receive the message; other menu components are skipped.
	 */
	private void RelayEvent(CAttrMsg rMsg)
	{
		for (int nIdx = 0; nIdx < getMenuComponentCount(); nIdx++)
		{
			Component rItem = getMenuComponent(nIdx);

			if (rItem instanceof CLockNavMenuItem)
			{
				CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
				rLockNavItem.OnMessage(rMsg);
			}
		}
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		boolean bHandled = false;

		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
			// The attached object is cast to CLockNavInfo without a type check. A 12202 message
			// that is not a CUIMessage counts as handled but is neither applied nor relayed.
			case 12202:
				bHandled = true;

				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage) rMsg;

					CLockNavInfo rLockNavInfo = (CLockNavInfo) rUIMsg.GetAttachedObject();

					if (rLockNavInfo != null)
					{
						boolean bIsLocked = rLockNavInfo.IsLocked();
						SetLocked(bIsLocked);
					}

					RelayEvent(rMsg);
				}

				break;

			case 19100:
			case 19102:
				bHandled = true;
				// Relayed before removeAll so the current items see the message before they are
				// discarded.
				RelayEvent(rMsg);

				// rebuild the lock navigation menu items
				removeAll();

				if (CMainFrame.GET_APP() != null)
				{
					CMainFrame.GET_APP().LoadLockNavMenuItems(this);
				}

				break;

			// Leaves bHandled false, so after printing the message is still relayed to the items.
			case 25000:
				System.out.println("Tracker at: CBaseDockPanel");
				break;
			}
		}

		// Unknown IDs, and a null message, go to every lock-nav item's OnMessage.
		if (!bHandled)
		{
			RelayEvent(rMsg);
		}
	}
}
