/*
 * Queries the hosting page's DOM for browser identity and visible client size. Each sender builds
 * a CRhinoAppletCommMsg with ID 8010, the thread's applet and its post-back target, sets the DOM
 * expression, and passes the message to OnMessage. It then unpacks the {success, value} return
 * array. A sender returns null unless the query succeeded and produced a value of the expected
 * type.
 */
package com.zenbelio.ui.applet;

import com.zenbelio.threads.CWorkerThread;

public class CRhinoAppletCommThread extends CWorkerThread {

	private CRhinoApplet m_rApplet;
	/**
	 * Handed to every message built here as its post-back target.
	 */
	private CWorkerThread m_rPostBackTo;
	
	public CRhinoAppletCommThread(
			CRhinoApplet rApplet,
			CWorkerThread rPostBackToMainThread
			) {
		  super(true);
		_CRhinoAppletCommThread(rApplet, rPostBackToMainThread);
	}

	private void _CRhinoAppletCommThread(
			CRhinoApplet rApplet,
			CWorkerThread rPostBackToMainThread
			) {
		m_rApplet = rApplet;
		m_rPostBackTo = rPostBackToMainThread;
	}

	protected CRhinoApplet GetApplet() {
		return m_rApplet;
	}
	protected CWorkerThread GetPostBackTo() {
		return m_rPostBackTo;
	}

	public String SendGetUserAgent() {
		String sUserAgent = null;
		
		CRhinoAppletCommMsg rMsg = new CRhinoAppletCommMsg(
						8010, // Java to Javascript: DOM get member
						GetApplet(),
						GetPostBackTo());
	
		if( rMsg != null ) {
			rMsg.SetDomMember("navigator.userAgent");
			// The return array is read as soon as OnMessage returns; if it is still null the
			// method returns null.
			OnMessage(rMsg);
			Object[] arRetVal = rMsg.GetReturnObjs();
			if( arRetVal != null ) {
				boolean bSucceeded = false;
				if( arRetVal.length > 0 ) {
					// Element 0 is the Boolean success flag set by the message; element 1 is read
					// only when that flag is true.
					bSucceeded = ((Boolean)arRetVal[0]).booleanValue();
				}
				if( (bSucceeded == true ) && ( arRetVal.length > 1) ) {
					Object rRetVal = arRetVal[1];
					if(    rRetVal != null
						&& rRetVal instanceof String ) {
						sUserAgent = (String)rRetVal;
					}
				}
			}
		}
		return sUserAgent;		
	}

	public String SendGetAppName() {
		String sAppName = null;
		
		CRhinoAppletCommMsg rMsg = new CRhinoAppletCommMsg(
						8010, // Java to Javascript: DOM get member
						GetApplet(),
						GetPostBackTo());
	
		if( rMsg != null ) {
			rMsg.SetDomMember("navigator.appName");
			OnMessage(rMsg);
			Object[] arRetVal = rMsg.GetReturnObjs();
			if( arRetVal != null ) {
				boolean bSucceeded = false;
				if( arRetVal.length > 0 ) {
					bSucceeded = ((Boolean)arRetVal[0]).booleanValue();
				}
				if( (bSucceeded == true ) && ( arRetVal.length > 1) ) {
					Object rRetVal = arRetVal[1];
					if(    rRetVal != null
						&& rRetVal instanceof String ) {
						sAppName = (String)rRetVal;
					}
				}
			}
		}
		return sAppName;		
	}

	public Integer SendGetClientWidth() {
		Integer nWidth = null;
		
		CRhinoAppletCommMsg rMsg = new CRhinoAppletCommMsg(
						8010, // Java to Javascript: DOM get member
						GetApplet(),
						GetPostBackTo());
	
		if( rMsg != null ) {
			String sMemberName = null;
			// The browser check picks both the DOM member that is read and the amount subtracted
			// from the result.
			boolean bIsMicrosoftBrowser = GetApplet().IsMicrosoftBrowser();
			if( bIsMicrosoftBrowser ) {
				sMemberName = "document.body.clientWidth";
			}
			else {				
				sMemberName = "window.innerWidth";
			}
			rMsg.SetDomMember(sMemberName);
			OnMessage(rMsg);
			Object[] arRetVal = rMsg.GetReturnObjs();
			if( arRetVal != null ) {
				boolean bSucceeded = false;
				if( arRetVal.length > 0 ) {
					bSucceeded = ((Boolean)arRetVal[0]).booleanValue();
				}
				if( (bSucceeded == true ) && ( arRetVal.length > 1) ) {
					Object rRetVal = arRetVal[1];
					// Only an Integer result is used; any other value type leaves the width null.
					if(    rRetVal instanceof Integer ) {
						nWidth = (Integer)rRetVal;
						// Browser specific width adjustment
						if( bIsMicrosoftBrowser ) {
							// Example: a clientWidth of 1024 gives 1020 here, while an innerWidth
							// of 1024 gives 1009 in the other branch.
							nWidth = nWidth - 4;
						}
						else {
							nWidth = nWidth - 15;
						}
					}
				}
			}
		}
		return nWidth;		
	}
	
	public Integer SendGetClientHeight() {
		Integer nHeight = null;
		
		CRhinoAppletCommMsg rMsg = new CRhinoAppletCommMsg(
						8010, // Java to Javascript: DOM get member
						GetApplet(),
						GetPostBackTo());
	
		if( rMsg != null ) {
			String sMemberName = null;
			// Same member choice and subtraction as the width query, applied to the height
			// members.
			boolean bIsMicrosoftBrowser = GetApplet().IsMicrosoftBrowser();
			if( bIsMicrosoftBrowser ) {
				sMemberName = "document.body.clientHeight";
			}
			else {				
				sMemberName = "window.innerHeight";
			}
			rMsg.SetDomMember(sMemberName);
			OnMessage(rMsg);
			Object[] arRetVal = rMsg.GetReturnObjs();
			if( arRetVal != null ) {
				boolean bSucceeded = false;
				if( arRetVal.length > 0 ) {
					bSucceeded = ((Boolean)arRetVal[0]).booleanValue();
				}
				if( (bSucceeded == true ) && ( arRetVal.length > 1) ) {
					Object rRetVal = arRetVal[1];
					if(    rRetVal instanceof Integer ) {
						nHeight = (Integer)rRetVal;
						// Browser specific height adjustment
						if( bIsMicrosoftBrowser ) {
							// Example: 768 becomes 764 here, or 753 through the other branch.
							nHeight = nHeight - 4;
						}
						else {
							nHeight = nHeight - 15;
						}
					}
				}
			}
		}
		return nHeight;		
	}
}
