/*
 * Holds the connection and session settings a GUI client works with: host, port and header port,
 * two session IDs, login, language and country codes, a support URL and three flags. Each setter
 * packs {changed flag, new value, current value, default} into an array and passes it to GetValue,
 * which picks the value to keep and records whether it differs. The setter then stores that value,
 * skipping null or empty strings, and returns the flag. The ...Parsed methods turn raw text
 * (numbers, "1" flags, comma pairs) into calls to those setters. HasMinimumRequirements reports
 * whether host, port, encrypted session ID and login hold usable values.
 */
package com.zenbelio.fvjv.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Locale;

//=================================================================
/**
 * This class is used by the GUI to aggregate client info.<br/>
 * For most of the values, if setting a new value to a null or empty
 * String, then that value is not set unless that value is set to something
 * better than what exists, i.e. if you pass in a null or empty value it assumes
 * you aren't interested in that value.<br/>
 * I would hope the above is fixed, so details of use are simplified & easier to override.
 */
public class CClientInfo 
{
	//=============================================================
	public static final boolean DEBUG = CMainFrame.DEBUG;

	//=============================================================
	public static final int DEF_PORT = -1;
	public static final String DEF_USER = "DefaultUser";
	public static final String DEF_LANGUAGE_CODE = "en";
	public static final String DEF_COUNTRY_CODE = "US";
	public static final boolean DEF_SECURE = false;
	public static final boolean DEF_CAN_CHANGE_PASSWORD = false;
	public static final boolean DEF_IS_LOCAL_ADMIN = false;
	
	//=============================================================
	private String m_sHost;
	/**
	 * Both ports start at DEF_PORT (-1): a negative port fails HasMinimumRequirements, and
	 * GetPublicPort ignores a header port of 0 or below.
	 */
	private long   m_lPort;
	private long   m_lHeaderPort;
	/**
	 * InitVars gives host, both session IDs and the support URL no default, so they stay null
	 * until a setter stores a non-empty string.
	 */
	private String m_sEncSessionID;
	private String m_sSessionID;
	private String m_sLoginID;
	private String m_sLanguageCode;
	private String m_sCountryCode;
	
	private String m_sTechSupportURL;
	
	/**
	 * All three flags start false and become true only through their setters, or through the
	 * Parsed methods given the text "1".
	 */
	private boolean    m_bIsSecure;
	private boolean m_bCanChangePassword;
	private boolean m_bIsLocalTrayAdmin;
	//---------------------------------------------------------
	public CClientInfo()
	{
		InitVars();
	}
	//---------------------------------------------------------
	/**
	 * Copy constructor.
	 */
	public CClientInfo(CClientInfo rCopyFrom)
	{
		// Defaults are applied first, so any field that is null in the source keeps its default
		// here instead of being copied. Each value also goes through its setter, so the same
		// non-empty rules apply to the copy; a null rCopyFrom yields a default-initialized object.
		InitVars();
		if(rCopyFrom != null)
		{
			if(rCopyFrom.GetHost() != null)
				SetHost(new String(rCopyFrom.GetHost()));
			SetPort(rCopyFrom.GetPort());
			SetHeaderPort(rCopyFrom.GetHeaderPort());
			if(rCopyFrom.GetEncSessionID() != null)
				SetEncSessionID(new String(rCopyFrom.GetEncSessionID()));
			if(rCopyFrom.GetSessionID() != null)
				SetSessionID(new String(rCopyFrom.GetSessionID()));
			if(rCopyFrom.GetLoginID() != null)
				SetLoginID(new String(rCopyFrom.GetLoginID()));
			if(rCopyFrom.GetLanguageCode() != null)
				SetLanguageCode(new String(rCopyFrom.GetLanguageCode()));
			if(rCopyFrom.GetCountryCode() != null)
				SetCountryCode(new String(rCopyFrom.GetCountryCode()));
			if(rCopyFrom.GetTechSupportURL() != null)
				SetTechSupportURL(new String(rCopyFrom.GetTechSupportURL()));
			SetIsSecure(rCopyFrom.IsSecure());
			SetCanChangePassword(rCopyFrom.CanChangePassword());
			SetIsLocalTrayAdmin(rCopyFrom.IsLocalTrayAdmin());
		}
	}
	//---------------------------------------------------------
	private void InitVars()
	{
		// InitVars sets only these eight fields; the String fields not listed remain null.
		m_bIsSecure = DEF_SECURE;
		m_lPort = DEF_PORT;
		m_lHeaderPort = DEF_PORT;
		m_sLoginID = DEF_USER;
		m_sLanguageCode = DEF_LANGUAGE_CODE;
		m_sCountryCode = DEF_COUNTRY_CODE;
		m_bCanChangePassword = DEF_CAN_CHANGE_PASSWORD;
		m_bIsLocalTrayAdmin = DEF_IS_LOCAL_ADMIN;
	}
	//---------------------------------------------------------
	/**
	 * Will filter "jp" to Locale.JAPANESE
	 * Default is Locale.ENGLISH (en) if none of use
	 * @param sNewVal
	 * @return
	 */
	public boolean SetLanguageCode(String sNewVal)
	{
		// A null argument makes GetValue choose DEF_LANGUAGE_CODE, so passing null resets the
		// language to "en" rather than leaving it alone.
		Object[] aItems = new Object[]{false, sNewVal, m_sLanguageCode, DEF_LANGUAGE_CODE};
		String sTemp = GetValueString(aItems); 
		if(sTemp != null && !sTemp.isEmpty())
		{
			// The match ignores case, so "JP" maps too. The changed flag was computed against the
			// unmapped text, so passing "jp" when the code is already "ja" still returns true.
			if(sTemp.toLowerCase().equals("jp"))
			{
				sTemp = Locale.JAPANESE.getLanguage();
			}
			m_sLanguageCode = sTemp;
		}
		// Returns GetValue's flag, not whether the field was actually assigned.
		return((Boolean)aItems[0]);
	}
	//---------------------------------------------------------
	public String GetLanguageCode() { return(m_sLanguageCode); }
	//---------------------------------------------------------
	public boolean SetCountryCode(String sVal)
	{
		// A null argument resets the code to DEF_COUNTRY_CODE ("US") when the current code
		// differs; empty text is never stored.
		Object[] aItems = new Object[]{false, sVal, m_sCountryCode, DEF_COUNTRY_CODE};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sCountryCode = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public String GetCountryCode() { return(m_sCountryCode); }
	//---------------------------------------------------------
	public boolean SetTechSupportURL(String sURL)
	{
		// With "" as the default, a null argument yields "", which fails the check below, so the
		// stored URL stays as it was. The flag is still true, because "" never equals the stored
		// value. The session IDs and the host follow the same rule.
		Object[] aItems = new Object[]{false, sURL, m_sTechSupportURL, ""};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sTechSupportURL = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public String GetTechSupportURL() { return(m_sTechSupportURL); }
	//---------------------------------------------------------
	public boolean SetEncSessionID(String sVal)
	{
		Object[] aItems = new Object[]{false, sVal, m_sEncSessionID, ""};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sEncSessionID = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
		
	}
	//---------------------------------------------------------
	public String GetEncSessionID() { return(m_sEncSessionID); }
	//---------------------------------------------------------
	public boolean SetSessionID(String sVal)
	{
		Object[] aItems = new Object[]{false, sVal, m_sSessionID, ""};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sSessionID = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public String GetSessionID() { return(m_sSessionID); }
	//---------------------------------------------------------
	public boolean SetLoginID(String sVal)
	{
		// Null resets the login to DEF_USER, and empty text is never stored, so after construction
		// the login ID is never null or empty.
		Object[] aItems = new Object[]{false, sVal, m_sLoginID, DEF_USER};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sLoginID = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public String GetLoginID() { return(m_sLoginID); }
	//---------------------------------------------------------
	public boolean SetIsSecure(boolean bVal)
	{
		// bVal is boxed, so the new value is never null and GetValue always returns it. The field
		// therefore always takes bVal, and the result is true only when it differed.
		Object[] aItems = new Object[]{false, bVal, m_bIsSecure, DEF_SECURE};
		Boolean bTemp = GetValueBool(aItems);
		if(bTemp != null)
			m_bIsSecure = bTemp.booleanValue();
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public boolean IsSecure() { return(m_bIsSecure); }
	//---------------------------------------------------------
	public boolean SetHost(String sVal)
	{
		Object[] aItems = new Object[]{false, sVal, m_sHost, ""};
		String sTemp = GetValueString(aItems);
		if(sTemp != null && !sTemp.isEmpty())
			m_sHost = sTemp;
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	/**
	 * Returns the host of which this session is connected to.
	 * @return The host of which this session is connected to.
	 */
	public String GetHost() { return(GetHost(false)); }
	//---------------------------------------------------------
	/**
	 * Returns the host of which this session is connected to.
	 * @param bRemoveInvalidPathChars whether to make the host
	 * 		  usable as a path, i.e. for use for specifying a 
	 * 		  default path by host for instance.
	 * @return The host of which this session is connected to.
	 */
	public String GetHost(boolean bRemoveInvalidPathChars)
	{
		String sRetHost = m_sHost;
		if(bRemoveInvalidPathChars)
		{
			// Only the returned copy is altered; m_sHost keeps its original characters.
			sRetHost = FormatHostForPath(m_sHost);
		}
		return(sRetHost);
	}
	//---------------------------------------------------------
	/**
	 * Replaces characters not allowed in paths with '_'.
	 * @param sHost
	 * @return
	 */
	public static String FormatHostForPath(String sHost)
	{
		String sRetHost = sHost;
		// A null or empty host is returned unchanged.
		if(sHost != null && !sHost.isEmpty())
		{
			StringBuilder sCompiledHost = new StringBuilder();
		
			// Each of these seven characters is replaced one for one with '_', so the length is
			// kept: "host:8080" becomes "host_8080".
			char[] achExcludedChars = {':','*','?','\"','<', '>', '|'};
			for(int nIdx = 0; nIdx < sHost.length(); ++nIdx)
			{
				char chNext = sHost.charAt(nIdx);
				boolean bIsExcludedChar = false;
				
				for(int nIdx2 = 0; nIdx2 < achExcludedChars.length; ++nIdx2)
				{
					if(chNext == achExcludedChars[nIdx2])
					{
						bIsExcludedChar = true;
						break;
					}
				}

				if(bIsExcludedChar == false)
					sCompiledHost.append(chNext);
				else
					sCompiledHost.append('_');
			}
			
			if(sCompiledHost != null && sCompiledHost.length() > 0)
				sRetHost = sCompiledHost.toString();
		}
		
		return(sRetHost);
	}
	//---------------------------------------------------------
	public boolean SetPort(long lVal)
	{
		// lVal boxes to Long and is never null, so GetValue returns it. The port always takes
		// lVal, and the flag is true only for a different number.
		Object[] aItems = new Object[]{false, lVal, m_lPort, DEF_PORT};
		Long lTemp = GetValueLong(aItems);
		if(lTemp != null)
			m_lPort = lTemp.longValue();
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public long GetPort() { return(m_lPort); }
	//---------------------------------------------------------
	public boolean SetHeaderPort(long lVal)
	{
		Object[] aItems = new Object[]{false, lVal, m_lHeaderPort, DEF_PORT};
		Long lTemp = GetValueLong(aItems);
		if(lTemp != null)
			m_lHeaderPort = lTemp.longValue();
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public long GetHeaderPort() { return(m_lHeaderPort); }
	//---------------------------------------------------------
	/**
	 * Returns the header port when it differs from the port and is set,
	 * otherwise the port.
	 * @return
	 */
	public long GetPublicPort()
	{
		// Port 8080 with header port 443 gives 443. A header port of -1 (the default) or 0 gives
		// 8080, as does a header port equal to the port.
		long lPublicPort = GetPort();
		if( GetPort() != GetHeaderPort() )
		{
			if( GetHeaderPort() > 0 ) //If the header port is available, use it.
				lPublicPort = GetHeaderPort();
		}
		
		return lPublicPort;
	}
	//---------------------------------------------------------
	public boolean SetCanChangePassword(boolean bVal)
	{
		// Same boxed-boolean path as SetIsSecure: the field always takes bVal.
		Object[] aItems = new Object[] { Boolean.FALSE, Boolean.valueOf(bVal), Boolean.valueOf(m_bCanChangePassword), Boolean.valueOf(DEF_CAN_CHANGE_PASSWORD) };
		Boolean bTemp = GetValueBool(aItems);
		if(bTemp != null)
			m_bCanChangePassword = bTemp.booleanValue();
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public boolean CanChangePassword() { return(m_bCanChangePassword); }
	//---------------------------------------------------------
	@Override
	public String toString()
	{
		StringBuilder sbTemp = new StringBuilder();
		// Each line ends with CRLF and each field is tab-indented as Name=value; unset String
		// fields print as "null" through %s.
		sbTemp.append(String.format("ClassName=%s\r\n", this.getClass().getName()));
		sbTemp.append(String.format("\t%s=%s\r\n", "Host", GetHost()));
		sbTemp.append(String.format("\t%s=%s\r\n", "Port", Long.toString(GetPort())));
		sbTemp.append(String.format("\t%s=%s\r\n", "HeaderPort", Long.toString(GetHeaderPort())));
		sbTemp.append(String.format("\t%s=%s\r\n", "EncSessionID", GetEncSessionID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "SessionID", GetSessionID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "LoginID", GetLoginID()));
		sbTemp.append(String.format("\t%s=%s\r\n", "LanguageCode", GetLanguageCode()));
		sbTemp.append(String.format("\t%s=%s\r\n", "CountryCode", GetCountryCode()));
		sbTemp.append(String.format("\t%s=%s\r\n", "SupportURL", GetTechSupportURL()));
		sbTemp.append(String.format("\t%s=%s\r\n", "IsSecure", Boolean.toString(IsSecure())));
		sbTemp.append(String.format("\t%s=%s\r\n", "CanChangePassword", Boolean.toString(CanChangePassword())));
		sbTemp.append(String.format("\t%s=%s\r\n", "IsLocalAdmin", Boolean.toString(IsLocalTrayAdmin())));
		
		return(sbTemp.toString());
	}
	//---------------------------------------------------------
	/**
	 * aItems holds {changed flag, new value, current value, default value}.
	 * Returns the value to use and sets the changed flag in aItems[0].
	 */
	private Object GetValue(Object[] aItems)
	{
		// An array that is null or not of length 4 gives null and leaves the flag untouched.
		Object rRet = null;
		//TODO: check value type...so don't assign null
		if(aItems != null && aItems.length == 4)
		{
			// The flag starts false and the default is the fallback. A non-null new value always
			// wins and is flagged when it differs from the current one; a null current value
			// counts as different. A null new value yields the default, flagged when the default
			// differs from the current one. Example: {?, null, "fr", "en"} returns "en" with the
			// flag true.
			aItems[0] = Boolean.valueOf(false);
			rRet = aItems[3];
			if(aItems[1] != null)
			{
				if(!aItems[1].equals(aItems[2]))
				{
					rRet = aItems[1];
					aItems[0] = Boolean.valueOf(true);
				}
				else
				{
					rRet = aItems[1];
				}
			}
			else if(!aItems[3].equals(aItems[2]))
			{
				rRet = aItems[3];
				aItems[0] = Boolean.valueOf(true);
			}
		}
		
		return(rRet);
	}
	//---------------------------------------------------------
	private Boolean GetValueBool(Object[] aItems)
	{
		// Falls back to false rather than null when the chosen value is not a Boolean, so the
		// setters' null checks always pass.
		Boolean bRet = Boolean.valueOf(false);
		Object rRet = GetValue(aItems);
		if(rRet instanceof Boolean)
			bRet = (Boolean)rRet;
		
		return(bRet);
	}
	//---------------------------------------------------------
	private Integer GetValueInt(Object[] aItems)
	{
		Integer nRet = null;
		Object rRet = GetValue(aItems);
		if(rRet instanceof Integer)
			nRet = (Integer)rRet;
		
		return(nRet);
	}
	//---------------------------------------------------------
	private Long GetValueLong(Object[] aItems)
	{
		Long lRet = null;
		Object rRet = GetValue(aItems);
		if(rRet instanceof Long)
			lRet = (Long)rRet;
		
		return(lRet);
	}
	//---------------------------------------------------------
	private String GetValueString(Object[] aItems)
	{
		String sRet = null;
		Object rRet = GetValue(aItems);
		// Gives null for any non-String result, which the setters skip just as they skip empty
		// text.
		if(rRet instanceof String)
			sRet = (String)rRet;
		
		return(sRet);
	}
	//---------------------------------------------------------
	@Override
	public Object clone()
	{
		// Builds the copy through the copy constructor rather than Object.clone, so it follows the
		// same setter rules.
		return(new CClientInfo(this));
	}
	//---------------------------------------------------------
	public boolean HasMinimumRequirements()
	{
		boolean bHasMinimumRequirements = true;
		// InitVars leaves host and encrypted session ID null and the port at -1, so this is false
		// until those are set. The port test uses < 0, so 0 passes.
		if( GetHost() == null || GetHost().isEmpty()
		   || GetPort() < 0
		   || GetEncSessionID() == null || GetEncSessionID().isEmpty()
		   || GetLoginID() == null || GetLoginID().isEmpty() )
			bHasMinimumRequirements = false;
		
		return(bHasMinimumRequirements);
	}
	//---------------------------------------------------------
	public boolean SetIsLocalTrayAdmin(boolean bVal)
	{
		// Same boxed-boolean path as SetIsSecure: the field always takes bVal.
		Object[] aItems = new Object[] { Boolean.FALSE, Boolean.valueOf(bVal), Boolean.valueOf(m_bIsLocalTrayAdmin), Boolean.valueOf(DEF_IS_LOCAL_ADMIN) };
		Boolean bTemp = GetValueBool(aItems);
		if(bTemp != null)
			m_bIsLocalTrayAdmin = bTemp.booleanValue();
		return(((Boolean)aItems[0]).booleanValue());
	}
	//---------------------------------------------------------
	public boolean IsLocalTrayAdmin() { return(m_bIsLocalTrayAdmin); }
	//---------------------------------------------------------
	public boolean SetPortParsed(String sArg)
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
			try
			{
				// parseInt accepts only decimal text in int range, and the result is widened to
				// long. "8443" sets the port to 8443; "abc" or a value past the int range throws,
				// is caught, and leaves the port unchanged with false returned.
				bChanged = SetPort(Integer.parseInt(sArg));
			}
			catch(Exception rErr){ if(DEBUG) rErr.printStackTrace(); }
		}		
		return(bChanged);
	}
	//---------------------------------------------------------
	/**
	 * Expects a comma separated pair; the second item is the login ID.
	 * @param sArg
	 * @return
	 */
	public boolean SetLoginIDParsed( String sArg )
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{			
			String sTemp = sArg;
			// Anything but exactly two items, such as "a,b,c", changes nothing, and split drops
			// trailing empty items, so "a," also yields one item and is ignored. For "x, user1"
			// the login becomes "user1".
			String[] asItems = sTemp.split(","); 
			if(asItems != null && asItems.length == 2)
			{
				sTemp = asItems[1];
				if(sTemp != null)
				{
					// A second item that trims to empty is still passed on, but SetLoginID does
					// not store it.
					sTemp = sTemp.trim();
					bChanged = SetLoginID(sTemp);
				}
			}
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	/**
	 * Expects "language,country".
	 * @param sArg
	 * @return
	 */
	public boolean SetLangLocaleParsed( String sArg )
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{			
			String sTemp = sArg;
			String[] asItems = sTemp.split(","); 
			if(asItems != null && asItems.length == 2)
			{
				sTemp = asItems[0];
				if(sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetLanguageCode(sTemp);
				}
				sTemp = asItems[1];
				if(sTemp != null)
				{
					sTemp = sTemp.trim();
					// SetCountryCode is evaluated before bChanged, so it always runs. The result
					// is true only when both codes were reported changed. "ja, JP" sets language
					// "ja" and country "JP".
					bChanged = SetCountryCode(sTemp) && bChanged;
				}
			}
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	/**
	 * Expects a comma separated pair; the second item is the URL.
	 * @param sArg
	 * @return
	 */
	public boolean SetTechSupportURLParsed( String sArg )
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
			String sTemp = sArg;
			String[] asItems = sTemp.split(","); 
			if(asItems != null && asItems.length == 2)
			{
				// Only the second item is used: for "help, x" only "x" is stored. A URL that
				// itself contains a comma splits into more than two items and is ignored.
				sTemp = asItems[1];
				if(sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetTechSupportURL(sTemp);
				}
			}
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	/**
	 * Does nothing with the argument; always returns false.
	 * @param sArg
	 * @return
	 */
	public boolean SetHeaderURLParsed( String sArg )
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	public boolean SetIsSecureParsed(String sArg)
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
			boolean bIsSecure = DEF_SECURE;
			try
			{
				// Only the number 1 means true. Any other number, or text that does not parse,
				// falls back to DEF_SECURE, and that value is still applied, so "0" or "yes" turns
				// the flag off.
				int nVal = Integer.parseInt(sArg);
				if(nVal == 1)
					bIsSecure = true;
			}
			catch(Exception rErr) { if(DEBUG) rErr.printStackTrace(); }
			
			bChanged = SetIsSecure(bIsSecure);
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	public boolean SetCanChangePasswordParsed(String sArg)
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
			String sTemp = sArg;
			boolean bCanChangePassword = DEF_CAN_CHANGE_PASSWORD;
			try
			{
				// Same rule as SetIsSecureParsed: "1" enables the flag, and any other non-empty
				// text resets it to DEF_CAN_CHANGE_PASSWORD.
				int nVal = Integer.parseInt(sArg);
				if(nVal == 1)
					bCanChangePassword = true;
			}
			catch( Exception rErr ) { if( DEBUG ) rErr.printStackTrace(); }
			
			bChanged = SetCanChangePassword(bCanChangePassword);
		}
		
		return(bChanged);
	}
	//---------------------------------------------------------
	public boolean SetIsLocalAdminParsed(String sArg)
	{
		boolean bChanged = false;
		if(sArg != null && !sArg.isEmpty())
		{
			boolean bIsLocalTrayAdmin = DEF_IS_LOCAL_ADMIN;
			try
			{
				// Same rule as SetIsSecureParsed: "1" enables the flag, and any other non-empty
				// text resets it to DEF_IS_LOCAL_ADMIN.
				int nVal = Integer.parseInt(sArg);
				if(nVal == 1)
					bIsLocalTrayAdmin = true;
			}
			catch(Exception rErr) { if(DEBUG) rErr.printStackTrace(); }
			
			bChanged = SetIsLocalTrayAdmin(bIsLocalTrayAdmin);
		}
		
		return(bChanged);
	}
}
