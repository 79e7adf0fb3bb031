package com.zenbelio.fvjv.net;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.base.net.CHTTPConnection;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.parsers.CResult;

/**
 * Logs a user in to the file server and keeps what the reply carries: the session IDs, the support
 * link, the account rights and the welcome message. It also logs a session out and changes its
 * password. Each call opens its own connection to the host and port it is given.
 */
public class CLogin
{
	/**
	 * Both codes stay at -1 until the first Login. Each Login overwrites every field below, even
	 * when it fails.
	 */
	private int		m_nHTTPCode				= CSUConnection.DEFAULT_HTTP_RESPONSE_CODE;
	private int		m_nResult				= CSUConnection.DEFAULT_SU_RESULT_CODE;
	private String	m_sEncSessionID			= null;
	private String	m_sSessionID			= null;
	private String	m_sSupportLink			= null;
	private boolean	m_bCanChangePassword	= false;
	private boolean	m_bIsLocalAdmin			= false;
	private String	m_sWelcomeMsg			= null;

	public CLogin()
	{
	}

	/**
	 * Each call builds a fresh connection from its arguments. Nothing is kept between calls, so
	 * the session must be passed in every time.
	 */
	private CSUConnection CreateConnection( boolean bIsSecure, String sHost, long lPort, String sEncSessionID, int nCompressionType )
	{
		CConnectionAttrs rAttrs = new CConnectionAttrs();
		rAttrs.SetIsSecure( bIsSecure );
		rAttrs.SetHost( sHost );
		rAttrs.SetServerPort( lPort );
		rAttrs.SetEncSessionID( sEncSessionID );

		return new CSUConnection( new CClientInfo( rAttrs ), nCompressionType );
	}

	/**
	 * Sends the login and keeps the reply. Returns true when the server answered with HTTP 200;
	 * GetResult then tells whether the login was accepted (0), accepted with an expired password
	 * (202) or refused.
	 */
	public boolean Login( boolean bIsSecure, String sHost, long lPort, String sUser, String sPassword, String sLanguage, String sCountry )
	{
		// No session exists yet at login, so no EncSessionID is sent and the compression type is
		// left unknown.
		CSUConnection rConnection = CreateConnection( bIsSecure, sHost, lPort, null, CHTTPConnection.COMPRESSION_UNKNOWN );
		CLoginResult rResult = new CLoginResult( rConnection );

		// Compression is off for this request. anRet holds {HTTP code, result}, and the result
		// comes from the parser's first reply line.
		int[] anRet = rConnection.Get( rConnection.GetURLFactory().CreateLogin( sUser, sPassword, sLanguage, sCountry ), false, rResult );

		m_nHTTPCode = anRet[0];
		m_nResult = anRet[1];
		// The values are copied out before the parser and connection are destroyed below. The
		// getters read only these copies.
		m_sEncSessionID = rResult.m_sEncSessionID;
		m_sSessionID = rResult.m_sSessionID;
		m_sSupportLink = rResult.m_sSupportLink;
		m_bCanChangePassword = rResult.m_bCanChangePassword;
		m_bIsLocalAdmin = rResult.m_bIsLocalAdmin;
		m_sWelcomeMsg = rResult.m_sWelcomeMsg;

		rResult.Destroy();
		rConnection.Destroy();

		return ( m_nHTTPCode == 200 );
	}

	/**
	 * Ends the session named by sEncSessionID. Returns {HTTP code, result}.
	 */
	public int[] Logout( boolean bIsSecure, String sHost, long lPort, String sEncSessionID, int nCompressionType )
	{
		CSUConnection rConnection = CreateConnection( bIsSecure, sHost, lPort, sEncSessionID, nCompressionType );
		int[] anRet = rConnection.SendLogout();
		rConnection.Destroy();

		return anRet;
	}

	/**
	 * Changes the password of the session named by sEncSessionID. Returns {HTTP code, result}.
	 */
	public int[] ChangePassword( boolean bIsSecure, String sHost, long lPort, String sEncSessionID, String sOldPassword, String sNewPassword, int nCompressionType )
	{
		CSUConnection rConnection = CreateConnection( bIsSecure, sHost, lPort, sEncSessionID, nCompressionType );
		int[] anRet = rConnection.SendChangePassword( sOldPassword, sNewPassword );
		rConnection.Destroy();

		return anRet;
	}

	public int GetHTTPResponseCode()
	{
		return m_nHTTPCode;
	}

	/**
	 * This is -1 before the first Login, and also when the reply carried no parsable result
	 * column.
	 */
	public int GetResult()
	{
		return m_nResult;
	}

	public String GetEncSessionID()
	{
		return m_sEncSessionID;
	}

	public String GetSessionID()
	{
		return m_sSessionID;
	}

	public String GetSupportLink()
	{
		return m_sSupportLink;
	}

	public boolean GetCanChangePassword()
	{
		return m_bCanChangePassword;
	}

	public boolean IsLocalAdmin()
	{
		return m_bIsLocalAdmin;
	}

	/**
	 * With bClear the message is handed out once: later calls return null until the next login.
	 */
	public String GetWelcomeMsg( boolean bClear )
	{
		String sWelcomeMsg = m_sWelcomeMsg;

		if( bClear )
			m_sWelcomeMsg = null;

		return sWelcomeMsg;
	}

	/**
	 * Reads the login reply, one comma-separated line:
	 * result, EncSessionID, SessionID, support link (URL encoded), can change password (int),
	 * is local admin (int), welcome message (URL encoded). A refused login may send the result alone.
	 */
	private static class CLoginResult extends CResult
	{
		public static final int CSV_COL_ENC_SESSION_ID		= 1;
		public static final int CSV_COL_SESSION_ID			= 2;
		public static final int CSV_COL_SUPPORT_LINK		= 3;
		public static final int CSV_COL_CAN_CHANGE_PASSWORD	= 4;
		public static final int CSV_COL_IS_LOCAL_ADMIN		= 5;
		public static final int CSV_COL_WELCOME_MSG			= 6;

		private String	m_sEncSessionID			= null;
		private String	m_sSessionID			= null;
		private String	m_sSupportLink			= null;
		private boolean	m_bCanChangePassword	= false;
		private boolean	m_bIsLocalAdmin			= false;
		private String	m_sWelcomeMsg			= null;

		public CLoginResult( CSUConnection rSUConnection )
		{
			super( rSUConnection );
		}

		@Override
		protected int ProcessLine( StringBuilder rsLine )
		{
			int nRet = 0;

			if( rsLine.length() > 0 && m_nLineNumber == 0 )
			{
				String[] asCols = MakeArray( rsLine );

				// Columns missing from a short line keep their defaults: null strings, false
				// flags. Columns past the welcome message are ignored.
				for( int nIdx = 0; nIdx < asCols.length; nIdx++ )
				{
					String sValue = asCols[nIdx];
					Integer nVal = null;
					Boolean bVal = null;

					switch( nIdx )
					{
						case CSV_COL_RESULT:
							// An unparsable column returns 21 but does not stop the loop, so the
							// remaining columns are still stored. The result keeps its previous
							// value.
							nVal = ParseInteger( sValue );
							if( nVal != null )
								m_nResult = nVal;
							else
								nRet = 21;
							break;

						case CSV_COL_ENC_SESSION_ID:
							// The session IDs are stored as sent. Only the support link and the
							// welcome message are URL decoded.
							m_sEncSessionID = sValue;
							break;

						case CSV_COL_SESSION_ID:
							m_sSessionID = sValue;
							break;

						case CSV_COL_SUPPORT_LINK:
							m_sSupportLink = CSUURLFactory.URLDecode( sValue );
							break;

						case CSV_COL_CAN_CHANGE_PASSWORD:
							bVal = ParseBoolean( sValue, true );
							if( bVal != null )
								m_bCanChangePassword = bVal;
							else
								nRet = 21;
							break;

						case CSV_COL_IS_LOCAL_ADMIN:
							bVal = ParseBoolean( sValue, true );
							if( bVal != null )
								m_bIsLocalAdmin = bVal;
							else
								nRet = 21;
							break;

						case CSV_COL_WELCOME_MSG:
							m_sWelcomeMsg = CSUURLFactory.URLDecode( sValue );
							break;

						default:
							break;
					}
				}
			}
			m_nLineNumber++;

			return nRet;
		}
	}
}
