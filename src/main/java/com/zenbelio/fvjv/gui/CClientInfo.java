package com.zenbelio.fvjv.gui;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

/**
 * View of one connection's attributes. Every getter and setter works on a private copy made at
 * construction, so later changes to the caller's CConnectionAttrs never show up here.
 */
public class CClientInfo
{
	public final static boolean	DEBUG = CMainFrame.DEBUG;

	private CConnectionAttrs		m_ConnectionAttrs;
	
	
	/**
	 * Constructor, starts from the default connection attributes
	 */
	public CClientInfo()
	{
		InitVars(new CConnectionAttrs());
	}
	
	
	/**
	 * Constructor
	 * @param rConnAttrs
	 */
	public CClientInfo(CConnectionAttrs rConnAttrs)
	{
		InitVars(rConnAttrs);
	}
	
	
	/**
	 * Copy Constructor
	 * @param rCopyFrom
	 */
	public CClientInfo(CClientInfo rCopyFrom)
	{
		// Copies from the source's private attributes, not by sharing them, so a clone and its
		// source never alias the same CConnectionAttrs.
		InitVars(rCopyFrom.m_ConnectionAttrs);
	}
		
	
	
	/**
	 * Creates a private copy of the given connection attributes
	 */
	private void InitVars(CConnectionAttrs rConnAttrs)
	{
		// A fresh object is filled by Copy instead of keeping the caller's reference; assigning
		// rConnAttrs directly would let outside changes leak into this object and into its clones.
		m_ConnectionAttrs = new CConnectionAttrs();
		m_ConnectionAttrs.Copy(rConnAttrs);
	}
	
	
	/**
	 * Clones this object using this object's copy-constructor
	 */
	public Object clone()
	{
		// Returns a deep copy built through the copy constructor rather than super.clone(), which
		// would share m_ConnectionAttrs between both objects.
		return new CClientInfo(this);
	}
	// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 


	/**
	 * toString - used for debugging
	 */
	public String toString()
	{
		StringBuilder	sbTemp = new StringBuilder();
		
		// Builds one "Name=value" line per attribute with CRLF endings. Session IDs are written
		// too, so this output ends up wherever the string is logged.
		sbTemp.append(String.format("ClassName=%s\r\n", getClass().getName()));
		sbTemp.append(String.format("\t%s=%s\r\n", "Host", GetHost()));
		sbTemp.append(String.format("\t%s=%s\r\n", "Port", Long.toString(GetServerPort())));
		sbTemp.append(String.format("\t%s=%s\r\n", "HeaderPort", Long.toString(GetHeaderPort())));
		sbTemp.append(String.format("\t%s=%s\r\n", "EncSessionID", GetEncSessionID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "SessionID", GetSessionID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "LoginID", GetLoginID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "LanguageCode", GetLanguageCode()));
		sbTemp.append(String.format("\t%s=%s\r\n", "CountryCode", GetCountryCode()));
		sbTemp.append(String.format("\t%s=%s\r\n", "IsSecure", Boolean.toString(IsSecure())));
		sbTemp.append(String.format("\t%s=%s\r\n", "CanChangePassword", Boolean.toString(CanChangePassword())));
		// Labelled IsLocalAdmin but reports IsLocalTrayAdmin(), which reads IsLocalAdmin() on the
		// attributes.
		sbTemp.append(String.format("\t%s=%s\r\n", "IsLocalAdmin", Boolean.toString(IsLocalTrayAdmin())));
	
		return sbTemp.toString();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
		
	/**
	 * Returns the preferred languagename
	 */
	public String GetLanguageCode()
	{
		return m_ConnectionAttrs.GetLanguageCode();
	}
	
	
	/**
	 * Sets the preferred language, keeping the country code
	 */
	public void SetLanguageCode(String sLanguageCode)
	{
		m_ConnectionAttrs.SetLocaleCodes(sLanguageCode, GetCountryCode());
	}
	
	
	/**
	 * Retrieve the preferred CountryCode
	 */
	public String GetCountryCode()
	{
		return m_ConnectionAttrs.GetCountryCode();
	}
	
	
	/**
	 * Sets the preferred CountryCode, keeping the language code
	 */
	public void SetCountryCode(String sCountryCode)
	{
		m_ConnectionAttrs.SetLocaleCodes(GetLanguageCode(), sCountryCode);
	}
	
	
	/**
	 * Returns the Encrypted Session ID
	 */
	public String GetEncSessionID()
	{
		return m_ConnectionAttrs.GetEncSessionID();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the Encrypted Session ID
	 */
	public void SetEncSessionID(String sVal)
	{
		m_ConnectionAttrs.SetEncSessionID(sVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	

	/**
	 * Returns the xsrf token
	 */
	public String GetXsrfToken()
	{
		return m_ConnectionAttrs.GetXsrfToken();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	/**
	 * Returns the xsrf token cookie value
	 */
	public String GetXsrfTokenCookie()
	{
		return m_ConnectionAttrs.GetXsrfTokenCookie();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	/**
	 * Returns the session ID
	 */
	public String GetSessionID()
	{
		return m_ConnectionAttrs.GetSessionID();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the session ID
	 */
	public void SetSessionID(String sVal)
	{
		m_ConnectionAttrs.SetSessionID(sVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	

	/**
	 * Returns the login id of the user that is logged into the FV Server
	 */
	public String GetLoginID()
	{
		return m_ConnectionAttrs.GetLoginID();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the login id of the user that is logged into the FV Server
	 */
	public void SetLoginID(String sVal)
	{
		m_ConnectionAttrs.SetLoginID(sVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	

	/**
	 * Returns true if the connection header was done using SSL
	 */
	public boolean IsSecure()
	{
		return m_ConnectionAttrs.IsSecure();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets whether the connection header is done using SSL
	 */
	public void SetIsSecure(boolean bVal)
	{
		m_ConnectionAttrs.SetIsSecure(bVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	

	/**
	 * Returns the hostname
	 */
	public String GetHost()
	{
		// Same as GetHost(false): the host is returned without path-character stripping.
		return GetHost(false);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 


	/**
	 * Returns the hostname, if bRemoveInvalidPathChars == true then removes any invalid
	 * chars from the host, so if host = 192.168.1.1 then the return value would be 192.168.1.1
	 * if host = FV Server then the return value would be FVServer
	 */
	public String GetHost(boolean bRemoveInvalidPathChars)
	{
		return m_ConnectionAttrs.GetHost(bRemoveInvalidPathChars);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the hostname
	 */
	public void SetHost(String sVal)
	{
		m_ConnectionAttrs.SetHost(sVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	/**
	 * Replaces the chars of the host that are invalid in a path with '_'
	 */
	public static String FormatHostForPath(String sHost)
	{
		return CConnectionAttrs.FormatHostForPath(sHost);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	


	/**
	 * Returns the 'Server' port number to use when connecting to the FV Server
	 */
	public long GetServerPort()
	{
		return m_ConnectionAttrs.GetServerPort();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Returns the 'Server' port number, same as GetServerPort()
	 */
	public long GetPort()
	{
		return GetServerPort();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	/**
	 * Sets the 'Server' port number
	 */
	public void SetPort(long lVal)
	{
		m_ConnectionAttrs.SetServerPort(lVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	
	/**
	 * Returns the 'Header' port number to use when connecting to the FV Server
	 */
	public long GetHeaderPort()
	{
		return m_ConnectionAttrs.GetHeaderPort();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the 'Header' port number
	 */
	public void SetHeaderPort(long lVal)
	{
		m_ConnectionAttrs.SetHeaderPort(lVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	


	/**
	 * Returns the 'Public' port number to use when connecting to the FV Server
	 */
	public long GetPublicPort()
	{
		return m_ConnectionAttrs.GetPublicPort();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	
	/**
	 * Returns true if this user can change their login password
	 */
	public boolean CanChangePassword()
	{
		// Public name differs from the attribute's GetCanChangePword; both mean the same flag.
		return m_ConnectionAttrs.GetCanChangePword();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets whether this user can change their login password
	 */
	public void SetCanChangePassword(boolean bVal)
	{
		m_ConnectionAttrs.SetCanChangePword(bVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	
	/**
	 * Returns true if this user running a local admin GUI tool from the file server host
	 */
	public boolean IsLocalTrayAdmin()
	{
		return m_ConnectionAttrs.IsLocalAdmin();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets whether this user runs a local admin GUI tool from the file server host
	 */
	public void SetIsLocalTrayAdmin(boolean bVal)
	{
		m_ConnectionAttrs.SetIsLocalAdmin(bVal);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	

	
	/**
	 * Returns the user's notification email address
	 */
	final public String GetUserEmailAddress()
	{
		return m_ConnectionAttrs.GetUserEmailAddress();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	/**
	 * Retrieve the following attribute, email address required for notifications
	 */
	public boolean GetRequireEmailAddress()
	{
		return m_ConnectionAttrs.GetRequireEmailAddress();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	/**
	 * Retrieve the following attribute, user can change email address
	 */
	public boolean GetUserCanSetEmailAddress()
	{
		return m_ConnectionAttrs.GetUserCanSetEmailAddress();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	
	/**
	 * Retrieve the bool indicating the operating sys is case sensitive
	 */
	public boolean IsCaseSensitiveOS()
	{
		return m_ConnectionAttrs.IsCaseSensitiveOS();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	/**
	 * Sets the bool indicating the operating sys is case sensitive
	 */
	public void SetCaseSensitiveOS(boolean bIsCaseSensitiveOS)
	{
		m_ConnectionAttrs.SetCaseSensitiveOS(bIsCaseSensitiveOS);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	


	/**
	 * Returns the technical support URL
	 */
	public String GetTechSupportURL()
	{
		return m_ConnectionAttrs.GetSupportLink();
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	/**
	 * Sets the technical support URL
	 */
	public void SetTechSupportURL(String sURL)
	{
		m_ConnectionAttrs.SetSupportLink(sURL);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	/**
	 * The port check is only that it is not negative, so the default of -1 fails but 0 passes.
	 * Session ID and the email fields are not checked.
	 */
	public boolean HasMinimumRequirements()
	{
		boolean bHasMinimumRequirements = true;

		if (  (GetHost() == null) || GetHost().isEmpty()
		  ||  (GetPort() < 0      )
		  ||  (GetEncSessionID() == null) || GetEncSessionID().isEmpty()
		  ||  (GetLoginID() == null) || GetLoginID().isEmpty() )
		{
			bHasMinimumRequirements = false;
		}

		return(bHasMinimumRequirements);
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
}
