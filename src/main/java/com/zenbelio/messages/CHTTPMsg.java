package com.zenbelio.messages;

import com.zenbelio.strings.CString;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Base class for sending a HTTP request to the Rhino Server.
 */
public class CHTTPMsg extends CSocketMsg
{

	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************	
	private long m_lHeaderPort;
	private String m_sUserAgent;
	/**
	 * Built once when the class loads, so every lookup shares one map and the strings are loaded
	 * once, not per message.
	 */
	private static HashMap<Integer, String> m_aHTTPErrorText =CreateHTTPErrorText();
	
	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
	/**
	 * Constructs a CHTTPMsg.
	 * @param nMsgID  message ID for the communication. 
	 * @param sHost -  host of the Rhino Server
	 * @param lServerPort - port number of the Rhino Server
	 * @param bIsSecure - is this a secure connection
	 * @param lHeaderPort  port number where header is received (we would use the port we intially send the request on)
	 * @param sUserAgent - User Standard Description of Client. 
	 */
	public CHTTPMsg(int nMsgID, String sHost, long lServerPort, boolean bIsSecure,  long lHeaderPort, String sUserAgent)
	{
		super(nMsgID, sHost, lServerPort, bIsSecure);
		_CHTTPMsg(lHeaderPort, sUserAgent);
	}
	
	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	/**
	 * Initializes the class object
	 * @param lHeaderPort  port number where header is received (we would use the port we initially send the request on)
	 * @param sUserAgent  - User Standard Description of Client to send in the request header. 
	 */
	private void _CHTTPMsg(long lHeaderPort, String sUserAgent)
	{
		m_lHeaderPort = lHeaderPort;
		m_sUserAgent = sUserAgent;
	}
	
	/**
	 * Creates hash map for error text for all possible HTTP Error codes.
	 * @return A hash map with the error text.
	 */
	private static HashMap<Integer, String> CreateHTTPErrorText()
	{
		// Only the codes put here have text; any other code falls back to the default text in
		// GetHTTPError.
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		
		map.put(200, CString.LoadString("IDS_HTTP_CODE_OK"));
		map.put(201, CString.LoadString("IDS_HTTP_CODE_CREATED"));
		map.put(202, CString.LoadString("IDS_HTTP_CODE_ACCEPTED"));
		map.put(203, CString.LoadString("IDS_HTTP_CODE_NOT_AUTHORITATIVE"));
		map.put(204, CString.LoadString("IDS_HTTP_CODE_NO_CONTENT"));
		map.put(205, CString.LoadString("IDS_HTTP_CODE_RESET"));
		map.put(206, CString.LoadString("IDS_HTTP_CODE_PARTIAL"));
		
		map.put(300, CString.LoadString("IDS_HTTP_CODE_MULT_CHOICE"));
		map.put(301, CString.LoadString("IDS_HTTP_CODE_MOVED_PERM"));
		map.put(302, CString.LoadString("IDS_HTTP_CODE_MOVED_TEMP"));
		map.put(303, CString.LoadString("IDS_HTTP_CODE_SEE_OTHER"));
		map.put(304, CString.LoadString("IDS_HTTP_CODE_NOT_MODIFIED"));
		map.put(305, CString.LoadString("IDS_HTTP_CODE_USE_PROXY"));
		map.put(307, CString.LoadString("IDS_HTTP_CODE_TEMP_REDIR"));
		
		map.put(400, CString.LoadString("IDS_HTTP_CODE_BAD_REQUEST"));
		map.put(401, CString.LoadString("IDS_HTTP_CODE_UNAUTHORIZED"));
		map.put(402, CString.LoadString("IDS_HTTP_CODE_PAYMENT_REQUIRED"));
		map.put(403, CString.LoadString("IDS_HTTP_CODE_FORBIDDEN"));
		map.put(404, CString.LoadString("IDS_HTTP_CODE_NOT_FOUND"));
		map.put(405, CString.LoadString("IDS_HTTP_CODE_BAD_METHOD"));
		map.put(406, CString.LoadString("IDS_HTTP_CODE_NOT_ACCEPTABLE"));
		map.put(407, CString.LoadString("IDS_HTTP_CODE_PROXY_AUTH"));
		map.put(408, CString.LoadString("IDS_HTTP_CODE_CLIENT_TIMEOUT"));
		map.put(409, CString.LoadString("IDS_HTTP_CODE_CONFLICT"));
		map.put(410, CString.LoadString("IDS_HTTP_CODE_GONE"));
		map.put(411, CString.LoadString("IDS_HTTP_CODE_LENGTH_REQUIRED"));
		map.put(412, CString.LoadString("IDS_HTTP_CODE_PRECON_FAILED"));
		map.put(413, CString.LoadString("IDS_HTTP_CODE_ENTITY_TOO_LARGE"));
		map.put(414, CString.LoadString("IDS_HTTP_CODE_REQ_TOO_LONG"));
		map.put(415, CString.LoadString("IDS_HTTP_CODE_UNSUPPORTED_TYPE"));
		
		map.put(500, CString.LoadString("IDS_HTTP_CODE_INTERNAL_ERROR"));
		map.put(501, CString.LoadString("IDS_HTTP_CODE_NOT_IMPLEMENTED"));
		map.put(502, CString.LoadString("IDS_HTTP_CODE_BAD_GATEWAY"));
		map.put(503, CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE"));
		map.put(504, CString.LoadString("IDS_HTTP_CODE_GATEWAY_TIMEOUT"));
		map.put(505, CString.LoadString("IDS_HTTP_CODE_VERSION"));
		
		// Key -1 is the value the logout and noop messages set before sending, so a request that
		// never got a reply still maps to readable text.
		map.put(-1, CString.LoadString("IDS_ERR_CODE_DEFAULT_HTTP_RESPONSE_CODE"));
		
		return map;
	}
	
	/**
	 * Formats the specified HTTP Code for error messages.
	 * @param nHTTPCode - HTTP status code for the communication.
	 * @return a HTTP Code text matching the HTTP code.
	 */
	public static String FormatHTTPTextError(int nHTTPCode)
	{
		// Example: code 404 gives "<not found text> (404)", and only the number is shown when no
		// text is found.
		String sHTTPError = "";
		String sError = GetHTTPError(nHTTPCode);
		// Only an empty string from the resource lookup reaches the plain-number branch, because
		// GetHTTPError falls back to the unavailable text and does not return null for a missing
		// key.
		if (sError == null || sError.isEmpty())
		{
			sHTTPError = String.format("%d", nHTTPCode);
		}
		else
		{
			sHTTPError = String.format("%s (%d)", sError, nHTTPCode);
		}
		return sHTTPError;
	}
	
	/**
	 * Returns the HTTP code text for the specified code.
	 * @param nHTTPCode - HTTP Code status integer code for http communication.
	 * @return a HTTP Code text matching the HTTP code.
	 */
	public static String GetHTTPError(int nHTTPCode)
	{
		// The 503 text is the default, so an unknown code such as 418 reads as unavailable, not as
		// blank.
		String sError = CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE");
		if (m_aHTTPErrorText != null)
		{
			String sItem = m_aHTTPErrorText.get(nHTTPCode);
			// An empty loaded string is treated the same as a missing entry, so the default text
			// is kept.
			if (sItem != null && !sItem.isEmpty())
			{
				sError = sItem;
			}
		}
		return sError;
	}
	
	public final long GetHeaderPort()
	{
		return m_lHeaderPort;
	}

	public void SetHeaderPort(long lHeaderPort)
	{
		m_lHeaderPort = lHeaderPort;
	}
	
	public final String GetUserAgent()
	{
		return m_sUserAgent;
	}

	public void SetUserAgent(String sUserAgent)
	{
		m_sUserAgent = sUserAgent;
	}
	
	/**
	 * Notifies the message class that it has submitted the message to the message class. 
	 */
	public void OnMessage()
	{
		// The status is printed only in debug builds, only once the message ID has changed from
		// the one it was created with, and only when the code is not 200.
		if (DEBUG && 
		    GetOriginalMsgID() != GetMsgID() &&
		    GetHTTPCode()      != 200 )
		{
			String sDetails = FormatHTTPTextError(GetHTTPCode());
			System.out.println(sDetails);
		}
		// The base handling always runs, whether or not the debug output was printed.
		super.OnMessage();
	}
    
	/**
	 * Creates and writes to a message box the error message.
	 * @param rSource -- Source component of the request return.
	 * @param rCenterTo - Component that we want to center the message box on top of.
	 */
	public void OnError(Component rSource, Component rCenterTo)
	{
		String sDetails = FormatHTTPTextError(GetHTTPCode());
        // The dialog appears only in debug builds; otherwise this override shows nothing to the
        // user.
        if (DEBUG)
        {
        	JOptionPane.showMessageDialog(rCenterTo, sDetails, "HTTP Error", JOptionPane.ERROR_MESSAGE);
        }
	}
	
	/**
	 * Returns the HTTP code of the message class. 
	 * @return HTTP code.
	 */
	public int GetHTTPCode()
	{
		// The HTTP code is kept in the socket response code, so setting one always changes the
		// other.
		return GetSocketResponseCode();
	}
	
	/**
	 * Sets the HTTP code of the message class.
	 * @param nHttpResponseCode HTTP code.
	 */
	public void SetHTTPCode(int nHttpResponseCode)
	{
		SetSocketResponseCode(nHttpResponseCode);
	}		
}
