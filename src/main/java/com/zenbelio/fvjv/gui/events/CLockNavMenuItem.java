package com.zenbelio.fvjv.gui.events;

import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

//A menu item which synchronizes two navigation frames
public class CLockNavMenuItem extends JCheckBoxMenuItem 
				implements ActionListener, IRhinoOnMessage {
	
	private CNestedBrowserFrame m_rDockFrameSource;
	private CNestedBrowserFrame m_rDockFrameTarget;
	
	public CLockNavMenuItem(CNestedBrowserFrame rDockFrameSource,
							CNestedBrowserFrame rDockFrameTarget) {
		
		m_rDockFrameSource = rDockFrameSource;
		m_rDockFrameTarget = rDockFrameTarget;
		
		//Sync action listener
		addActionListener(this);
		// A null target fails here, so the constructor requires a non-null target.
		setIcon(GetDockFrameTarget().getFrameIcon());
		
		//Set the target info
		UpdateTargetInfo();
	}
	
	public CNestedBrowserFrame GetDockFrameSource() {
		return m_rDockFrameSource;
	}
	
	public void SetDockFrameSource(CNestedBrowserFrame rSource) {
		m_rDockFrameSource = rSource;
	}
	
	public CNestedBrowserFrame GetDockFrameTarget() {
		return m_rDockFrameTarget;
	}
	
	public void SetDockFrameTarget(CNestedBrowserFrame rTarget) {
		m_rDockFrameTarget = rTarget;
	}
	
	//Sets the text for the menu
	public void UpdateTargetInfo() {
		if (GetDockFrameTarget() != null) {
			setText(GetDockFrameTarget().getTabTitle());		
		}
	}
	
	/**
	 * Both frames are locked to each other: each side records itself as source and the other as
	 * target, then gets message 12201.
	 */
	public void actionPerformed(ActionEvent event) {
		//If the source and the target are valid
		if (GetDockFrameSource() != null &&
				GetDockFrameTarget() != null &&
				CMainFrame.GET_APP() != null) {

			CLockNavInfo rLockNavInfo = null;
			CUIMessage rMsg = null;

			//Update the source
			if (GetDockFrameSource().GetBrowserPanel() != null) {
				rLockNavInfo = GetDockFrameSource().GetBrowserPanel().GetLockNavInfo();
			}
			if (rLockNavInfo != null) {
				rLockNavInfo.SetLocked(true);
				rLockNavInfo.SetDockFrameSource(GetDockFrameSource());
				rLockNavInfo.SetDockFrameTarget(GetDockFrameTarget(), true);
				
				//Message for locking the dock source
				rMsg = new CUIMessage(12201,
									  GetDockFrameSource(),
									  rLockNavInfo);
				
				GetDockFrameSource().OnMessage(rMsg);
			}

			//Update the target
			if (GetDockFrameTarget().GetBrowserPanel() != null) {
				rLockNavInfo = GetDockFrameTarget().GetBrowserPanel().GetLockNavInfo();
			}
			if (rLockNavInfo != null) {
				rLockNavInfo.SetLocked(true);
				rLockNavInfo.SetDockFrameSource(GetDockFrameTarget());
				rLockNavInfo.SetDockFrameTarget(GetDockFrameSource(), true);
				
				//Message for locking the dock target
				rMsg = new CUIMessage(12201,
						GetDockFrameTarget(),
						rLockNavInfo);
				
				GetDockFrameTarget().OnMessage(rMsg);
			}
		}
	}
	
	/**
	 * Rhino events that carry a CAttrMsg are handled here instead of going to Swing.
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

	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			//Get the message id
			long lMsgID = rMsg.GetMsgID();
			switch ((int)lMsgID) {
				
				// The item is checked only when the lock info's target is this item's target
				// frame.
				case 12202: {
					if (rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						boolean bSelected = false;

						// The attached object must be a CLockNavInfo, or this cast throws.
						CLockNavInfo rLockNavInfo = 
							(CLockNavInfo)rUIMsg.GetAttachedObject();
						
						//If we have the lock navigation info
						if (rLockNavInfo != null &&
								GetDockFrameTarget() == rLockNavInfo.GetDockFrameTarget()) {
							bSelected = true;
						} 
						//Set the selection of the menu item
						setSelected(bSelected);
					}
				} //End of update lock navigation info.
				break;
			} //End of msg ID switch
		}
	}
}
