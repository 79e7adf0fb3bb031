/*
 * Menu item driven by application action 12012 that shows the lock-navigation state by switching
 * between two resource-loaded texts and two icons. After construction the state changes only
 * through SetLocked, which is called directly or when a CRhinoEvent carrying message 12202
 * delivers a CLockNavInfo. All other events get normal Swing processing.
 */
package com.zenbelio.fvjv.gui.events;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

//A menu item which sync's a menu item with a lock navigation state
public class CLockNavsMenuItem extends JMenuItem 
				implements IRhinoOnMessage {
	//Member variables
	private boolean m_bLocked;
	private DockableFrame m_rDockFrameSource;
	
	//String locked and unlocked
	private String m_sLockTxt; 
	private String m_sUnlockTxt; 
	private ImageIcon m_iLockedIcon;
	private ImageIcon m_iUnlockedIcon;
	
	public CLockNavsMenuItem(DockableFrame rDockFrameSource) {
		super();
		// The action is set before the texts and icons so that the UpdateText and UpdateIcon calls
		// below replace the action's own name and icon; the tooltip the action supplied is then
		// cleared.
		setAction(CApp.GET_APP().GetAction(12012));
		setToolTipText(null);
		
		m_sLockTxt = CString.LoadString("IDS_LOCK_NAV_MENU");
		m_sUnlockTxt = CString.LoadString("IDS_UNLOCK_NAV_MENU");  
		m_iLockedIcon = CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_LOCKED_PNG.GetFileName());
		m_iUnlockedIcon = CRhinoApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_LOCK_NAV_UNLOCKED_PNG.GetFileName());
		// Starts unlocked, so the item first shows the lock text and the unlocked icon.
		m_bLocked = false;
		
		m_rDockFrameSource = rDockFrameSource;

		UpdateText();
		UpdateIcon();
	}

	/**
	 * A CRhinoEvent is consumed here only when its source is a CAttrMsg; any other event goes to
	 * the base class.
	 */
	protected void processEvent(AWTEvent event) {
		//If processing Rhino events
		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent)event;
			if (rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
				OnMessage(rMsg);
			} else {
				super.processEvent(event);
			}
		} else {
			//Base processing
			super.processEvent(event);
		}
	}
	
	/**
	 * Acts only on id 12202 and ignores every other id; when no info is attached, the state stays
	 * as it was.
	 */
	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			//Get the message id
			long lMsgID = rMsg.GetMsgID();
			switch ((int)lMsgID) {
				case 12202: {
					if (rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						
						CLockNavInfo rLockNavInfo = 
							(CLockNavInfo)rUIMsg.GetAttachedObject();
						
						if (rLockNavInfo != null) {
							boolean bIsLocked = rLockNavInfo.IsLocked();
							SetLocked(bIsLocked);
						}
					}
				} //End of update lock navigation info.
				break;
			} //End of msg ID switch
		}		
	}
	
	/**
	 * Icon and text are recomputed right after the flag changes, so they always match it.
	 */
	public void SetLocked(boolean bLocked) {
		m_bLocked = bLocked;
		
		UpdateIcon();
		UpdateText();
	}
	
	//Updates the icons on the menu item
	public void UpdateIcon() {
		ImageIcon icon = m_iUnlockedIcon;
		if (IsLocked()) {
			icon = m_iLockedIcon;
		}
		setIcon(icon);
	}
	
	/**
	 * The text is the reverse of the state: unlocked shows m_sLockTxt and locked shows
	 * m_sUnlockTxt.
	 */
	public void UpdateText() {
		String sText = m_sLockTxt;
		if (IsLocked()) {
			sText = m_sUnlockTxt;
		}
		setText(sText);
	}
	
	public boolean IsLocked() {
		return m_bLocked;
	}
	
	public DockableFrame GetDockFrameSource() {
		return m_rDockFrameSource;
	}
	
	public void SetDockFrameSource(DockableFrame rDockFrame) {
		m_rDockFrameSource = rDockFrame;
	}
}
