package com.zenbelio.docking;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBarHolder;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Title: CDockableBar
 * </p>
 * 
 * <p>
 * Description: <br>
 * This class represents a CDockableBar for Rhino Docking framework
 * 
 */
public class CDockableBar extends CommandBar implements ActionListener,
		IRhinoOnMessage {

	/** The m_r dockable bar holder parent. */
	private DockableBarHolder m_rDockableBarHolderParent = null;

	/**
	 * Instantiates a new c dockable bar.
	 * 
	 * @param sKey
	 *            the s key
	 * @param rDockableBarHolderParent
	 *            the r dockable bar holder parent
	 */
	public CDockableBar(String sKey, DockableBarHolder rDockableBarHolderParent) {

		// The key is handed to CommandBar as the bar's name, so it must be set before the holder
		// is stored.
		super(sKey);

		InitVars(rDockableBarHolderParent);
	}

	/**
	 * Inits the vars.
	 * 
	 * @param rDockableBarHolderParent
	 *            the r dockable bar holder parent
	 */
	private void InitVars(DockableBarHolder rDockableBarHolderParent) {

		SetDockableBarHolderParent(rDockableBarHolderParent);
	}

	/**
	 * Sets the dockable bar holder parent.
	 * 
	 * @param rDockableBarHolderParent
	 *            the new dockable bar holder parent
	 */
	private void SetDockableBarHolderParent(
			DockableBarHolder rDockableBarHolderParent) {

		// The holder is only kept as a reference; the constructor does not add this bar to it, so
		// callers still add it to a manager.
		m_rDockableBarHolderParent = rDockableBarHolderParent;
	}

	/**
	 * Gets the dockable bar holder parent.
	 * 
	 * @return the dockable bar holder parent
	 */
	protected DockableBarHolder GetDockableBarHolderParent() {

		return m_rDockableBarHolderParent;
	}

	/**
	 * Process a CRhinoEvent event.
	 * 
	 * @param event
	 *            AWT event
	 */
	protected void processEvent(AWTEvent event) {

		// Only a CRhinoEvent whose source is a CAttrMsg is consumed here; every other event,
		// including a CRhinoEvent with another source, goes to the normal AWT handling.
		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;

			if (rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();

				OnMessage(rMsg);
			} else
				super.processEvent(event);
		} else
			super.processEvent(event);
	}

	/**
	 * Represents a CRhinoEvent
	 * 
	 * @see com.zenbelio.attrs.IRhinoOnMessage #OnMessage(com.zenbelio.messages
	 *      .CAttrMsg)
	 */
	public void OnMessage(CAttrMsg rMsg) {

		if (null != rMsg) {
			switch (rMsg.GetMsgID()) {
			// Message 3490 asks the application to set the cursor for this bar, and is skipped
			// when no application instance exists.
			case 3490:
				if (null != CRhinoApp.GET_RHINO_APP())
					CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
				break;
			default:
			}
		}

		/* Relay the received Rhino Msg to the bar components */
		for (int nIdx = 0; nIdx < this.getComponentCount(); nIdx++) {
			Component rComp = this.getComponent(nIdx);

			// A fresh event is built per child, so each child sees its own copy of the wrapper
			// around the same message.
			if (null != rComp)
				rComp.dispatchEvent(new CRhinoEvent(rMsg));
		}
	}

	/**
	 * Handles the action event
	 * 
	 * @param event
	 *            the event
	 * @see java.awt.event. ActionListener#actionPerformed (java.awt.event.
	 *      ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
	}

	/**
	 * Checks if is valid.
	 * 
	 * @param rObj
	 *            the r obj
	 * @return true, if is valid
	 */
	public static boolean IsValid(Object rObj) {

		// Both checks delegate to CDockablePanel so bars, frames and panels apply one shared rule.
		return CDockablePanel.IsValid(rObj);
	}

	/**
	 * Checks if is valid.
	 * 
	 * @param sArg
	 *            the s arg
	 * @param bCheckEmpty
	 *            the b check empty
	 * @return true, if is valid
	 */
	public static boolean IsValid(String sArg, boolean bCheckEmpty) {

		return CDockablePanel.IsValid(sArg, bCheckEmpty);
	}

	/**
	 * Checks if is event source.
	 * 
	 * @param objSource
	 *            the obj source
	 * @return true, if is event source
	 */
	public boolean IsEventSource(Object objSource) {
		boolean bIsEventSource = false;

		// The bar itself counts as a source, as does any direct child; nested descendants are not
		// searched.
		if (objSource == this)
			bIsEventSource = true;

		if (false == bIsEventSource) {
			/* See if we have the components for the source */
			for (int nIdx = 0; nIdx < this.getComponentCount(); nIdx++) {
				Component rComp = this.getComponent(nIdx);

				if ((null != rComp) && (rComp == objSource)) {
					bIsEventSource = true;
					break;
				}
			}
		}

		return bIsEventSource;
	}

	/**
	 * Gets the component offset.
	 * 
	 * @param rFirstComponent
	 *            the r first component
	 * @return the component offset
	 */
	protected int GetComponentOffset(Component rFirstComponent) {
		// Returns 0 both when the component is the first child and when it is not found, so
		// callers cannot tell those two cases apart.
		int nOffset = 0;

		/* Find the index of the given component */
		for (int nIdx = 0; nIdx < this.getComponentCount(); nIdx++) {
			Component rNextComp = this.getComponent(nIdx);

			if ((null != rNextComp) && rNextComp == rFirstComponent) {
				nOffset = nIdx;
				break;
			}
		}

		return nOffset;
	}
}
