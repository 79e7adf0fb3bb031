/*
 * Reads an XML reply and, once the whole document is parsed, pulls several values from children of
 * the root tag: the result code, the case-sensitivity flag and two one-shot startup switches.
 * ProcessData lets the base parser run first and reads values only when that returned 0 at end of
 * file. The two static flags are shared by every instance. The Debug and FutureFeatures switches
 * are acted on until one reply carries a numeric value, and later replies ignore them.
 * Cancellation combines the base parser's state with the connection's.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.net.CHTTPConnection;
import com.zenbelio.base.parsers.CParsedXML;
import com.zenbelio.base.parsers.CXMLTag;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

public class CNoop extends CParsedXML {
    private final static String XML_TAG_RESULT = "Result";
    private final static String XML_TAG_CASE_SENSITIVE_OS = "CaseSensitiveOS";
    
    private final static String XML_TAG_DEBUG = "Debug";
    /**
     * Cleared after the first numeric Debug value, whether zero or not. A missing, empty or
     * non-numeric tag leaves it set, so a later reply is checked again.
     */
    private static boolean m_bInitDebugFlag = true;
    private final static String XML_TAG_FUTURE_FEATURES = "FutureFeatures";
    private static boolean m_bInitDebugFutureFeaturesFlag = true;
    
    /**
     * Stays 1 when the Result tag is absent, empty or not an integer.
     */
    protected int m_nResult = 1; //By default, generic return is a failure.
    protected boolean m_bIsCaseSensitiveOS = true; //By default, assume the system is case-sensitive
    private CHTTPConnection m_rSUConnection = null;

    public CNoop(CHTTPConnection rSUConnection) {
        m_rSUConnection = rSUConnection;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int GetResult() {
        return m_nResult;
    }

    @Override
    protected int ProcessData(boolean bIsEndOfFile) {
        int nRc = super.ProcessData(bIsEndOfFile);

        // A non-zero code from the base parser is returned as is and no field changes. Values are
        // read only on the end-of-file call, when the root tag is complete.
        if (nRc == 0) {
            if (bIsEndOfFile) {
                if (GetRootTag() != null) {
                    CXMLTag rTag = GetRootTag().GetChild(XML_TAG_RESULT);
                    if (rTag != null) {
                        String sVal = rTag.GetValue();
                        if (sVal != null && !sVal.isEmpty()) {
                            try {
                                Integer nVal = Integer.parseInt(sVal);
                                m_nResult = nVal;
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    //Check case sensitive.
                    rTag = GetRootTag().GetChild(XML_TAG_CASE_SENSITIVE_OS);
                    if (rTag != null) {
                        String sVal = rTag.GetValue();
                        if (sVal != null && !sVal.isEmpty()) {
                            try {
                                Integer nVal = Integer.parseInt(sVal);
                                // Any non-zero integer means case-sensitive: "2" gives true and
                                // "0" gives false. A non-numeric value keeps the previous setting.
                                m_bIsCaseSensitiveOS = nVal == 0 ? false : true;
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    
                    //Check if the startup debug flag is enabled or not.
                    if (m_bInitDebugFlag) {
                        rTag = GetRootTag().GetChild(XML_TAG_DEBUG);
                        if (rTag != null) {
                            String sVal = rTag.GetValue();
                            if (sVal != null && !sVal.isEmpty()) {
                                try {
                                    Integer nVal = Integer.parseInt(sVal);
                                    // A non-zero value hands "-debug" to the main frame's startup
                                    // debug setup, which is skipped when no app instance exists.
                                    // The one-shot flag is cleared in either case.
                                    if (nVal != 0) {
                                        //TODO:  Make this object passing more generic.
                                        String[] asDebugArgs = new String[1];
                                        asDebugArgs[0] = "-debug";
                                        if (CMainFrame.GET_APP() != null) {
                                            CMainFrame.GET_APP().InitStartupDebug(asDebugArgs);
                                        }
                                    }
                                    
                                    //Either way...set to false.
                                    m_bInitDebugFlag = false;
                                } catch (Exception e) {
                                    if (DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    //Check if the startup future features flag is enabled or not.
                    if (m_bInitDebugFutureFeaturesFlag) {
                        rTag = GetRootTag().GetChild(XML_TAG_FUTURE_FEATURES);
                        if (rTag != null) {
                            String sVal = rTag.GetValue();
                            if (sVal != null && !sVal.isEmpty()) {
                                try {
                                    Integer nVal = Integer.parseInt(sVal);
                                    // Follows the same one-shot handling as the Debug tag, passing
                                    // "-FutureFeatures" instead.
                                    if (nVal != 0) {
                                        //TODO:  Make this object passing more generic.
                                        String[] asDebugArgs = new String[1];
                                        asDebugArgs[0] = "-FutureFeatures";
                                        if (CMainFrame.GET_APP() != null) {
                                            CMainFrame.GET_APP().InitStartupDebug(asDebugArgs);
                                        }
                                    }
                                    
                                    //Either way...set to false.
                                    m_bInitDebugFutureFeaturesFlag = false;
                                } catch (Exception e) {
                                    if (DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        return nRc;
    }

    @Override
    protected boolean GetCancel() {
        // A cancel from the base parser wins. The connection is asked only when the base does not
        // cancel and a connection was supplied.
        boolean bCancel = super.GetCancel();
        if (!bCancel && m_rSUConnection != null) {
            bCancel = m_rSUConnection.GetCancel();
        }
        return bCancel;
    }

    protected CHTTPConnection GetSUConnection() {
        return m_rSUConnection;
    }

    public boolean IsCaseSensitiveOS() {
        return m_bIsCaseSensitiveOS;
    }
}
