/*
 * Carries one request from Java into the hosting web page's JavaScript and stores its outcome on
 * the message itself. A caller builds it with an ID and an applet, then sets either a DOM member
 * expression (ID 8010) or a function name plus parameters (ID 8011), and has OnMessage run it. The
 * outcome is read back through GetReturnObjs. Both request paths get the page window through
 * JSObject.getWindow and produce the same two-element array: a Boolean success flag followed by
 * the JavaScript value or null.
 */
package com.zenbelio.ui.applet;

import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;

import javax.swing.JOptionPane;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class CRhinoAppletCommMsg  extends CWorkerThreadMsg {
	public static boolean DEBUG_ICED_TEA = CRhinoApp.DEBUG_ICED_TEA || false;
	public static boolean DEBUG_ICED_TEA_JAVASCRIPT_CALLS = DEBUG_ICED_TEA && false;
	public static boolean DEBUG_PARMS = CRhinoApplet.DEBUG_PARMS;
	public static boolean DEBUG_JSOBJECT = DEBUG && false;

	/**
	 * Applet whose page window is looked up on each request; GetAllowJSObject on it must be true
	 * before any JavaScript is touched.
	 */
	private CRhinoApplet m_rApplet;
	private String m_sFunctionName;
	private String[] m_asFunctionParms;
	private String m_sDomMember;
	
	/**
	 * Set by OnMessage to the two-element result of the request; stays null until ID 8010 or 8011
	 * is handled, and Destroy clears it.
	 */
	protected Object[] m_arReturnObjs;

	/**
	 * The post-back thread goes to the base message, while the applet is kept for the JavaScript
	 * calls.
	 */
	public CRhinoAppletCommMsg(int nMsgID, CRhinoApplet rApplet, CWorkerThread rPostBackTo) {
		super(nMsgID);
		_CRhinoAppletCommMsg(rApplet, rPostBackTo);
	}

	private void _CRhinoAppletCommMsg(CRhinoApplet rApplet, CWorkerThread rPostBackTo) {
		m_rApplet = rApplet;
		SetPostBackTo(rPostBackTo);
	}
	
	@Override
	public void Destroy() {	
		m_rApplet = null;
		m_asFunctionParms = null;	
		m_arReturnObjs = null;
		super.Destroy();
	}

	protected CRhinoApplet GetApplet() {
		return m_rApplet;
	}

	protected String GetDomMember() {
		return m_sDomMember;
	}
	
	public void SetDomMember(String sDomMember) {
		m_sDomMember = sDomMember;
	}

	public void SetFunctionName(String sFunctionName) {
		m_sFunctionName = sFunctionName;
	}
	
	protected String GetFunctionName() {
		return m_sFunctionName;
	}

	/**
	 * Wraps the single parameter in a one-element array, so it is later sent exactly like a list
	 * of one.
	 */
	public void SetFunctionParms(String sFuncParm) {		
		String[] asFuncParms = { sFuncParm };
		SetFunctionParms(asFuncParms);
	}
	
	public void SetFunctionParms(String[] asFuncParms) {		
		m_asFunctionParms = asFuncParms;	
	}
	
	protected String[] GetFunctionParms() {
		return m_asFunctionParms;
	}
	
	public Object[] GetReturnObjs() {
		return m_arReturnObjs;
	}

	@Override
	public void OnMessage() {		
		// Base handling runs first; IDs other than 8010 and 8011 leave the return array as it was.
		super.OnMessage();

		switch( GetMsgID() ) {
		case 8010: { // Java to Javascript: DOM get member
			m_arReturnObjs = JavaToJavascript_DOM_GetMember(GetApplet(), GetDomMember());
		}
		break;

		case 8011: { // Java to Javascript: function call
			m_arReturnObjs = JavaToJavascriptCall(GetApplet(), GetFunctionName(), GetFunctionParms());
		}
		break;

		default: {
			// No Op
		}
		break;
		}//-- switch
	}

    /**
     * Calls a page JavaScript function. Parameters are joined with commas into one string that is
     * passed as the single argument to JSObject.call, so {"a","b"} becomes call(sFunction,
     * ["a,b"]). With no parameters, or when the join gives an empty string, the name is evaluated
     * as an expression instead. A null applet, an applet that disallows JSObject, or a null or
     * empty name skips the call and yields {false, null}.
     */
    protected Object[] JavaToJavascriptCall(CRhinoApplet rApplet, String sFunction, String[] asFuncParms) {
    	
    	if( DEBUG_ICED_TEA_JAVASCRIPT_CALLS ) {
    		JOptionPane.showMessageDialog(null, "JavaToJavascriptCall -->");
    	}
    	
        boolean bSuccessful = false;
        Object objRetValue = null;

        if(    (rApplet != null) && rApplet.GetAllowJSObject()
            && (sFunction != null) 
            && (!sFunction.isEmpty()) 
          ) {
            	String sFirstParmByArray = null;
            	if( (asFuncParms != null) && (asFuncParms.length > 0) ) {            		
            		StringBuilder sbFunc = new StringBuilder();
            		for(int nIdx = 0; nIdx < asFuncParms.length; nIdx++ ) {
            			sbFunc.append(asFuncParms[nIdx]);
            			if( nIdx < (asFuncParms.length - 1)) {
            				sbFunc.append(",");              				
            			}
            		}
            		sFirstParmByArray = sbFunc.toString();
            	}
                try {
                	if( DEBUG_JSOBJECT ) {
                		System.out.printf("%s | JSObject.getWindow -->\r\n", Thread.currentThread().getName());
                	}
                    // getWindow is found and invoked statically through reflection, so a missing
                    // method or a failure inside it ends in the generic Exception handler and the
                    // call reports failure.
                    JSObject rWebPage = (JSObject) JSObject.class.getMethod("getWindow", java.applet.Applet.class).invoke(null, rApplet);
                	if( DEBUG_JSOBJECT ) {
                		System.out.printf("%s | JSObject.getWindow <--\r\n", Thread.currentThread().getName());
                	}
                    if( DEBUG_PARMS ) {
                        System.out.printf("(JSObject) Calling WebPage javascript function: %s\r\n", sFunction);
                    }

                    if( sFirstParmByArray != null && !sFirstParmByArray.isEmpty() ) {
	                    Object[] aArray = { sFirstParmByArray };
	                    objRetValue = rWebPage.call(sFunction, aArray); /// Calls Java to Javascript callback(s)
                    } else {
                    	StringBuilder sbFunc = new StringBuilder(sFunction);
                    	// Appends "()" unless the text already ends in ")" or ";", so "refresh" is
                    	// evaluated as "refresh()" while "refresh(1)" or "x=1;" run unchanged.
                    	if(    !(sFunction.endsWith(")"))
                    		&& !(sFunction.endsWith(";")) ) {
                    		sbFunc.append("("); // If it is missing, but the user intended this as so
                    		sbFunc.append(")"); // If it is missing, but the user intended this as so
                    	}
                        objRetValue = rWebPage.eval(sbFunc.toString());                    	
                    }
                    // Reached only when the JavaScript call returned without throwing; a null
                    // value from the page still counts as success.
                    bSuccessful = true;
                }
                catch (JSException jse) {
                    // Failures are reported only under DEBUG; in every case the flag stays false
                    // and the value null.
                    if (DEBUG) {
                        String sException = String.format("EXCEPTION:  %s.CallJavaScriptFunc failed | %s\r\n", CRhinoApplet.class.getName(), jse.getMessage());
                        System.out.print(sException);
                        
                        if( DEBUG_ICED_TEA ) {
    	                    JOptionPane.showMessageDialog(null, sException);
                        }
                        jse.printStackTrace();
                    }
                } 
                catch (Exception e) {
                    if (DEBUG) {
                        String sException = String.format("EXCEPTION:  %s.CallJavaScriptFunc failed | %s\r\n", CRhinoApplet.class.getName(), e.getMessage());
                        System.out.print(sException);
                        
                        if( DEBUG_ICED_TEA ) {
    	                    JOptionPane.showMessageDialog(null, sException);
                        }
                        e.printStackTrace();
                    }
                }
        }
        else {                    
            if (DEBUG) {
                System.out.println("ASSERT:  Programming error:  CallJavaScript_JSObject_ByArray - function name is null or empty.");
            }                    
        }
        
        // Index 0 holds the boxed success flag and index 1 the JavaScript value, the layout the
        // CRhinoAppletCommThread senders unpack.
        Object[] arRetVals = new Object[2];
        arRetVals[0] = bSuccessful;
        arRetVals[1] = objRetValue;

    	if( DEBUG_ICED_TEA_JAVASCRIPT_CALLS ) {
    		JOptionPane.showMessageDialog(null, "JavaToJavascriptCall <--");
    	}

        return arRetVals;
    } // End of method JavaToJavascriptCall


    /**
     * Evaluates a DOM expression such as navigator.userAgent in the page window and returns
     * {success, value} in the same layout as JavaToJavascriptCall. The expression goes to eval as
     * given, with no parentheses added; a null or empty expression, or an applet that disallows
     * JSObject, yields {false, null}.
     */
    protected Object[] JavaToJavascript_DOM_GetMember(CRhinoApplet rApplet, String sDomMember) {
        boolean bSuccessful = false;
        Object objRetValue = null;

        if( (rApplet != null)  && rApplet.GetAllowJSObject()
	         && (sDomMember != null) 
	         && (!sDomMember.isEmpty())
	          ) {
	        	
	            try {
	                JSObject rWebPage = (JSObject) JSObject.class.getMethod("getWindow", java.applet.Applet.class).invoke(null, rApplet);
	                if( DEBUG_PARMS ) {
	                    System.out.printf("(JSObject) Calling WebPage javascript to return member variable: %s\r\n", sDomMember);
	                }
	
	                objRetValue = rWebPage.eval(sDomMember);                    	
	                bSuccessful = true;
	            }
	            catch (JSException jse) {
	                if (DEBUG) {
	                    System.out.printf("EXCEPTION:  %s.CallJavaScriptFunc failed | %s\r\n", CRhinoApplet.class.getName(), jse.getMessage());
	                    jse.printStackTrace();
	                }
	            } 
	            catch (Exception e) {
	                if (DEBUG) {
	                    System.out.printf("EXCEPTION:  %s.CallJavaScriptFunc failed | %s\r\n", CRhinoApplet.class.getName(), e.getMessage());
	                    e.printStackTrace();
	                }
	            }
        }
        else {                    
            if (DEBUG) {
                System.out.println("ASSERT:  Programming error:  CallJavaScript_JSObject_ByArray - function name is null or empty.");
            }                    
        }
        Object[] arRetVals = new Object[2];
        arRetVals[0] = bSuccessful;
        arRetVals[1] = objRetValue;
        return arRetVals;
    } // End of method JavaToJavascript_DOM_GetMember


} // End of CRhinoAppletCommMsg
