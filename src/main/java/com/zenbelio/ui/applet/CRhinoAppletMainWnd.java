/*
 * Swing panel that receives framework messages wrapped in AWT events and dispatches them by
 * message ID to cursor, UI refresh and create handlers.
 */
package com.zenbelio.ui.applet;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.JPanel;

public class CRhinoAppletMainWnd  extends JPanel {

	private static boolean DEBUG_FIRING_MESSAGES = CAttr.DEBUG && false;
	
	
	@Override
	protected void processEvent(AWTEvent event) {

		// Only CRhinoEvents whose source is a CAttrMsg are dispatched; every event still reaches
		// normal Swing processing afterwards.
		if( event instanceof CRhinoEvent ) {
			CRhinoEvent rEvent = (CRhinoEvent)event;
			
			if( rEvent.getSource() instanceof CAttrMsg ) {
				CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
				OnMessage(rMsg);
			}
		}
		
		super.processEvent(event);
	}
	
	
	public void OnMessage(CAttrMsg rMsg) {
		if( DEBUG_FIRING_MESSAGES ) {
			System.out.println(String.format("OnMessage - MsgID = %s", CRhinoApp.RhinoConstToString(rMsg.GetMsgID())));
		}
		
		if( rMsg != null ) {
			switch ( rMsg.GetMsgID() ) {

				case 3490: { // Set cursor
					// The cursor is set only when a global app instance exists; otherwise the
					// message is ignored.
					if( CRhinoAppletApp.GET_RHINO_APP() != null ) {
						CRhinoAppletApp.GET_RHINO_APP().SetCursor(rMsg, this);
					}
				}
				break;
	
				case 3104: { // Update UI
					updateUI();
				}
				break;

				case 4020: { // On create
					OnCreate();
				}
				break;

				default: {
					//-- No Op
				}
				break;

			}//-- switch 
		}
	}

	/**
	 * Empty hook run for message 4020; subclasses override it.
	 */
	protected void OnCreate() {
		//-- Override to implement, called on the create message
	}

	
}
