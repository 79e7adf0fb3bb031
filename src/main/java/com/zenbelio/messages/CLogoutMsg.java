package com.zenbelio.messages;

/**
 * Disconnects the client from the Rhino Server.
 *
 */
public class CLogoutMsg extends CSUMsg
{
    //	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
    /**
     * Constructs a CLogoutMsg.
     * @param sHost -  host of the Rhino Server
     * @param lServerPort - port number of the Rhino Server
     * @param bIsSecure - is this a secure connection
     * @param lHeaderPort -  port number where header is received (we would use the port we intially send the request on)
     * @param sUserAgent - User Standard Description of Client. 
     * @param sEncSessionID -  session ID on Server-Side
     * @param lUISourceAttrID -  ID of original requesting object
     */
    public CLogoutMsg(String sHost, long lServerPort, boolean bIsSecure,  long lHeaderPort, String sUserAgent,	String sEncSessionID, long lUISourceAttrID)
    {
        // 4240 is the logout request ID; after handling, the ID is changed so the same object is
        // not treated as a request again.
        super(4240, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUISourceAttrID);
    }

    //	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
    /**
     * Initiates disconnection of the client to the Rhino Server.
     */
	public void OnMessage()
	{		
		// The request is sent only while the ID is still 4240; after posting back as 4241, base
		// handling takes over.
		if (GetMsgID() == 4240)
		{
			OnLogout();
		}
		else
		{
			super.OnMessage();
		}
	}
	
	/**
	 * Disconnects the client from the Rhino Server.
	 */
	private void OnLogout()
	{
		// Both codes start at -1, so a failed or missing reply is marked as no response, not
		// success.
		SetHTTPCode(-1);
		SetSUCode(-1);
		
		if (GetSUConnection() != null)
		{
			int[] anRetCodes = GetSUConnection().SendLogout();
			// The codes are copied only when the result is exactly two values, HTTP then SU; any
			// other result keeps -1.
			if (anRetCodes != null &&
				anRetCodes.length == 2)
			{
				SetHTTPCode(anRetCodes[0]);
				SetSUCode  (anRetCodes[1]);
			}
		}
		else
		{
			// With no connection, the SU code is set to 11000 and the HTTP code stays -1.
			SetSUCode(11000);
		}
        // The ID is changed before PostBack so the receiver sees a reply, not a repeated logout
        // request.
        SetMsgID(4241);
		PostBack(this);
	}
}
