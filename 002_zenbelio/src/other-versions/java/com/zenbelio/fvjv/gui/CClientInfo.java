/*
 * Holds one client connection's settings (host, ports, session IDs, login, locale and permission
 * flags) and fills them from defaults, from another instance, or from numeric or comma-separated
 * argument strings. Most setters build a four-slot array of change flag, new value, current value
 * and default. They pass it to GetValue through a typed wrapper, store the result, and return the
 * flag GetValue wrote into slot 0. The *Parsed methods turn raw text into typed values and
 * delegate to those setters. Static helpers make a host usable in a path and test for the
 * localhost name.
 */
package com.zenbelio.fvjv.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Locale;

public class CClientInfo
{
	/**
	 * Decides whether the parsed setters print a stack trace when their number fails to parse.
	 */
	public static final boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * A negative port marks the port as unset: HasMinimumRequirements rejects a port below zero,
	 * and GetPublicPort ignores a header port that is not positive.
	 */
	public static final int DEF_PORT = -1;
	public static final String DEF_USER = "DefaultUser";

	// WARNING:  Changing this to a non-default will change it for all!
	//  Some changing methods try to compare against system defaults.
	public static final String DEF_LANGUAGE_CODE = "en";

	// WARNING:  Changing this to a non-default will change it for all!
	//  Some changing methods try to compare against system defaults.
	public static final String DEF_COUNTRY_CODE = "US";

	public static final boolean DEF_SECURE = false;
	public static final boolean DEF_CAN_CHANGE_PASSWORD = false;
	public static final boolean DEF_IS_LOCAL_ADMIN = false;
	public static final boolean DEF_REQUIRE_EMAIL_ADDRESS = false;
	public static final boolean DEF_CAN_SET_EMAIL_ADDRESS = false;
	public static final boolean DEF_CASE_SENSITIVE_OS = true;
	/**
	 * Of these loopback forms, CheckForLocalhost compares only against LOOPBACK_LOCALHOST.
	 */
	public static final String LOOPBACK_LOCALHOST = "localhost";
	public static final String LOOPBACK_IPv6 = "[::1]";
	public static final String LOOPBACK_IPv6_EXPANDED = "0000:0000:0000:0000:0000:0000:0000:0001";
	public static final String LOOPBACK_IPv4 = "127.0.0.1";

	private String m_sHost;
	private long m_lPort;
	private long m_lHeaderPort;
	private String m_sEncSessionID;
	private String m_sSessionID;
	private String m_sLoginID;
	private String m_sLanguageCode;
	private String m_sCountryCode;
	private String m_sTechSupportURL;
	private boolean m_bIsSecure;
	private boolean m_bCanChangePassword;
	private boolean m_bIsLocalTrayAdmin;
	private String m_sEmailAddress;
	private boolean m_bRequireEmailAddress;
	private boolean m_bUserCanSetEmailAddress;
	private boolean m_bIsCaseSensitiveOS;
	/**
	 * Set to true by SetHost when the host name is localhost; the copy constructor copies it
	 * directly.
	 */
	private boolean m_bIsLocalhost = false;

	public CClientInfo()
	{
		super();
		InitVars();
	}

	/**
	 * Starts from defaults, then copies each field. Null strings in the source are skipped so the
	 * defaults stay, and a null source gives a default instance.
	 */
	public CClientInfo(CClientInfo rCopyFrom)
	{
		InitVars();

		if (rCopyFrom != null)
		{
			if (rCopyFrom.GetHost() != null)
			{
				SetHost(new String(rCopyFrom.GetHost()));
			}
			// Copied from the source rather than recomputed from the host.
			m_bIsLocalhost = rCopyFrom.m_bIsLocalhost;

			SetPort(rCopyFrom.GetPort());
			SetHeaderPort(rCopyFrom.GetHeaderPort());
			if (rCopyFrom.GetEncSessionID() != null)
			{
				SetEncSessionID(new String(rCopyFrom.GetEncSessionID()));
			}
			if (rCopyFrom.GetSessionID() != null)
			{
				SetSessionID(new String(rCopyFrom.GetSessionID()));
			}
			if (rCopyFrom.GetLoginID() != null)
			{
				SetLoginID(new String(rCopyFrom.GetLoginID()));
			}
			if (rCopyFrom.GetLanguageCode() != null)
			{
				SetLanguageCode(new String(rCopyFrom.GetLanguageCode()));
			}
			if (rCopyFrom.GetCountryCode() != null)
			{
				SetCountryCode(new String(rCopyFrom.GetCountryCode()));
			}
			if (rCopyFrom.GetTechSupportURL() != null)
			{
				SetTechSupportURL(new String(rCopyFrom.GetTechSupportURL()));
			}
			SetIsSecure(rCopyFrom.IsSecure());
			SetCanChangePassword(rCopyFrom.CanChangePassword());
			SetIsLocalTrayAdmin(rCopyFrom.IsLocalTrayAdmin());
			SetUserEmailAddress(rCopyFrom.GetUserEmailAddress());
			SetRequireEmailAddress(rCopyFrom.GetRequireEmailAddress());
			SetUserCanSetEmailAddress(rCopyFrom.GetUserCanSetEmailAddress());
			SetCaseSensitiveOS(rCopyFrom.IsCaseSensitiveOS());
		}
	}

	/**
	 * Puts every field that has a default into its default state; host, session IDs, support URL
	 * and email address are not assigned and stay null.
	 */
	private void InitVars()
	{
		m_bIsSecure = DEF_SECURE;
		m_lPort = DEF_PORT;
		m_lHeaderPort = DEF_PORT;
		m_sLoginID = DEF_USER;
		m_sLanguageCode = DEF_LANGUAGE_CODE;
		m_sCountryCode = DEF_COUNTRY_CODE;
		m_bCanChangePassword = DEF_CAN_CHANGE_PASSWORD;
		m_bIsLocalTrayAdmin = DEF_IS_LOCAL_ADMIN;
		m_bRequireEmailAddress = DEF_REQUIRE_EMAIL_ADDRESS;
		m_bUserCanSetEmailAddress = DEF_CAN_SET_EMAIL_ADDRESS;
		m_bIsCaseSensitiveOS = DEF_CASE_SENSITIVE_OS;
	}

	/**
	 * With "en" stored, "fr" stores "fr" and returns true, "en" returns false, and null restores
	 * DEF_LANGUAGE_CODE and returns true. Empty text leaves the stored code unchanged.
	 */
	public boolean SetLanguageCode(String sNewVal)
	{
		Object[] aItems =
		{
			false, sNewVal, m_sLanguageCode, DEF_LANGUAGE_CODE
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			// Any casing of "jp" is replaced by Locale.JAPANESE's language code, "ja"; other codes
			// keep their case.
			if (sTemp.toLowerCase().equals("jp"))
			{
				sTemp = Locale.JAPANESE.getLanguage();
			}

			m_sLanguageCode = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetLanguageCode()
	{
		return(m_sLanguageCode);
	}

	/**
	 * Same flow as SetLanguageCode without the remapping: null restores DEF_COUNTRY_CODE, and
	 * empty text leaves the code unchanged.
	 */
	public boolean SetCountryCode(String sVal)
	{
		Object[] aItems =
		{
			false, sVal, m_sCountryCode, DEF_COUNTRY_CODE
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sCountryCode = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetCountryCode()
	{
		return(m_sCountryCode);
	}

	/**
	 * The default here is empty, so null or empty input makes GetValue yield an empty string and
	 * the non-empty check skips the store; a stored URL is never cleared this way.
	 */
	public boolean SetTechSupportURL(String sURL)
	{
		Object[] aItems =
		{
			false, sURL, m_sTechSupportURL, ""
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sTechSupportURL = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetTechSupportURL()
	{
		return(m_sTechSupportURL);
	}

	/**
	 * Like SetTechSupportURL, null or empty input leaves the stored value in place.
	 */
	public boolean SetEncSessionID(String sVal)
	{
		Object[] aItems =
		{
			false, sVal, m_sEncSessionID, ""
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sEncSessionID = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetEncSessionID()
	{
		return(m_sEncSessionID);
	}

	/**
	 * Like SetTechSupportURL, null or empty input leaves the stored value in place.
	 */
	public boolean SetSessionID(String sVal)
	{
		Object[] aItems =
		{
			false, sVal, m_sSessionID, ""
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sSessionID = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetSessionID()
	{
		return(m_sSessionID);
	}

	/**
	 * Null restores DEF_USER; empty text leaves the stored login ID unchanged.
	 */
	public boolean SetLoginID(String sVal)
	{
		Object[] aItems =
		{
			false, sVal, m_sLoginID, DEF_USER
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sLoginID = sTemp;
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public String GetLoginID()
	{
		return(m_sLoginID);
	}

	/**
	 * A primitive argument is never null, so GetValue always returns bVal, and the flag is true
	 * exactly when bVal differs from the current value.
	 */
	public boolean SetIsSecure(boolean bVal)
	{
		Object[] aItems =
		{
			false, bVal, m_bIsSecure, DEF_SECURE
		};
		Boolean bTemp = GetValueBool(aItems);

		if (bTemp != null)
		{
			m_bIsSecure = bTemp.booleanValue();
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public boolean IsSecure()
	{
		return(m_bIsSecure);
	}

	/**
	 * Null or empty input leaves the stored host unchanged, because GetValue's empty default fails
	 * the non-empty check.
	 */
	public boolean SetHost(String sVal)
	{
		Object[] aItems =
		{
			false, sVal, m_sHost, ""
		};
		String sTemp = GetValueString(aItems);

		if ((sTemp != null) && !sTemp.isEmpty())
		{
			m_sHost = sTemp;

			// Only a match sets the flag; nothing in this class sets it back to false.
			if (CheckForLocalhost(m_sHost))
			{
				m_bIsLocalhost = true;
			}
		}

		return((Boolean)aItems[0]).booleanValue();
	}
	public boolean IsLocalhost()
	{
		return(m_bIsLocalhost);
	}

	public String GetHost()
	{
		return(GetHost(false));
	}

	/**
	 * With true, returns the stored host passed through FormatHostForPath; with false, returns the
	 * raw stored host, which may be null.
	 */
	public String GetHost(boolean bRemoveInvalidPathChars)
	{
		String sRetHost = m_sHost;

		if (bRemoveInvalidPathChars)
		{
			sRetHost = FormatHostForPath(m_sHost);
		}

		return(sRetHost);
	}

	/**
	 * Replaces each of : * ? " < > | with '_' and keeps every other character, so "[::1]" becomes
	 * "[__1]" and "host:8080" becomes "host_8080". Null or empty input is returned unchanged.
	 */
	public static String FormatHostForPath(String sHost)
	{
		String sRetHost = sHost;

		if ((sHost != null) && !sHost.isEmpty())
		{
			/*
				To keep the path names readable, the reserved chars are
					replaced with an '_' instead of being URI encoded.
			*/
			StringBuilder sCompiledHost = new StringBuilder();
			char[] achExcludedChars =
			{
				':', '*','?','"','<','>','|'
			};
			char chNext;
			boolean bIsExcludedChar;

			for (int nIdx = 0; nIdx < sHost.length(); nIdx++)
			{
				chNext = sHost.charAt(nIdx);
				bIsExcludedChar = false;
				
				for (int nIdx2 = 0; nIdx2 < achExcludedChars.length; nIdx2++)
				{
					if (chNext == achExcludedChars[nIdx2])
					{
						bIsExcludedChar = true;
						break;
					}
				}

				if (!bIsExcludedChar)
				{
					sCompiledHost.append(chNext);
				}
				else
				{
					sCompiledHost.append('_');
				}
			}

			if ((sCompiledHost != null) && (sCompiledHost.length() > 0))
			{
				sRetHost = sCompiledHost.toString();
			}
		}

		return(sRetHost);
	}

	/**
	 * With the default -1 stored, SetPort(8080) stores 8080 and returns true; a second
	 * SetPort(8080) returns false. Any value is accepted, including negatives.
	 */
	public boolean SetPort(long lVal)
	{
		Object[] aItems =
		{
			false, lVal, m_lPort, DEF_PORT
		};
		Long lTemp = GetValueLong(aItems);

		if (lTemp != null)
		{
			m_lPort = lTemp.longValue();
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public long GetPort()
	{
		return(m_lPort);
	}

	public boolean SetHeaderPort(long lVal)
	{
		Object[] aItems =
		{
			false, lVal, m_lHeaderPort, DEF_PORT
		};
		Long lTemp = GetValueLong(aItems);

		if (lTemp != null)
		{
			m_lHeaderPort = lTemp.longValue();
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public long GetHeaderPort()
	{
		return(m_lHeaderPort);
	}

	/**
	 * Prefers the header port when it is positive and differs from the port: port 8080 with header
	 * port 443 yields 443, while a header port of -1 or 8080 yields 8080.
	 */
	public long GetPublicPort()
	{
		long lPublicPort = GetPort();

		if ((GetPort() != GetHeaderPort()) && (GetHeaderPort() > 0))
		{
			lPublicPort = GetHeaderPort();
		}

		return(lPublicPort);
	}

	public boolean SetCanChangePassword(boolean bVal)
	{
		Object[] aItems =
		{
			false, bVal, m_bCanChangePassword, DEF_CAN_CHANGE_PASSWORD
		};
		Boolean bTemp = GetValueBool(aItems);

		if (bTemp != null)
		{
			m_bCanChangePassword = bTemp.booleanValue();
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public boolean CanChangePassword()
	{
		return(m_bCanChangePassword);
	}

	/**
	 * Writes a ClassName header, then one tab-indented name=value line per field, each ended with
	 * CRLF; String.format prints null strings as "null".
	 */
	@Override
	public String toString()
	{
		StringBuilder sbTemp = new StringBuilder();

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

	/*
	 *-- Array Notes --
	 *	param 0 - Changed flag (output)
	 *	param 1 - New Value
	 *	param 2 - Existing Value
	 *	param 3 - Default Value
	 */
	private Object GetValue(Object[] aItems)
	{
		// Returns null and leaves slot 0 untouched unless the array has exactly four slots;
		// callers seed slot 0 with false, so a wrong-sized array reads as no change.
		Object rRet = null;

		if ((aItems != null) && (aItems.length == 4))
		{
			/*
				3-Scenarios:
					1-New value exists
					2-Existing value is used
					3-Null is sent
			*/
			aItems[0] = Boolean.FALSE;
			// Starting from the default means a null new value still returns the default when the
			// current value already equals it, with the flag left false.
			rRet = aItems[3];

			/*
				Test for the scenario which value to use.
			*/
			if (aItems[1] != null)
			{
				// Compares with equals, so a new value equal to the current one is returned with
				// the flag left false; new "fr" over current "en" returns "fr" and sets TRUE.
				if (!aItems[1].equals(aItems[2]))
				{
					rRet = aItems[1];
					aItems[0] = Boolean.TRUE;
				}
				else
				{
					//  Existing isn't changed, so use it and return false.
					rRet = aItems[1];
				}
			}
			else if (!aItems[3].equals(aItems[2]))
			{
				//  Set to default, since typically sending null.
				rRet = aItems[3];
				// Null new value: current "fr" with default "en" returns "en" and sets TRUE. This
				// branch calls equals on slot 3, so the default must not be null.
				aItems[0] = Boolean.TRUE;
			}
		}

		return(rRet);
	}

	private Boolean GetValueBool(Object[] aItems)
	{
		// Starts at FALSE, so a non-Boolean or null result from GetValue comes back as FALSE, not
		// null.
		Boolean bRet = Boolean.FALSE;
		Object rRet;

		rRet = GetValue(aItems);

		if (rRet instanceof Boolean)
		{
			bRet = (Boolean)rRet;
		}

		return(bRet);
	}

	private Integer GetValueInt(Object[] aItems)
	{
		Integer nRet = null;
		Object rRet;

		rRet = GetValue(aItems);

		if (rRet instanceof Integer)
		{
			nRet = (Integer)rRet;
		}

		return(nRet);
	}

	/**
	 * Returns null unless GetValue yields a Long; the primitive long arguments of SetPort and
	 * SetHeaderPort box to Long.
	 */
	private Long GetValueLong(Object[] aItems)
	{
		Long lRet = null;
		Object rRet;

		rRet = GetValue(aItems);

		if (rRet instanceof Long)
		{
			lRet = (Long)rRet;
		}

		return(lRet);
	}

	private String GetValueString(Object[] aItems)
	{
		String sRet = null;
		Object rRet;

		rRet = GetValue(aItems);

		if (rRet instanceof String)
		{
			sRet = (String)rRet;
		}

		return(sRet);
	}

	/**
	 * Builds a new instance through the copy constructor instead of Object.clone, so the class
	 * needs no Cloneable.
	 */
	@Override
	public Object clone()
	{
		return(new CClientInfo(this));
	}

	/**
	 * A fresh instance fails this check: the port starts at DEF_PORT (-1) and the host and
	 * encrypted session ID start null. The default login ID alone passes its own check.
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
	}

	public boolean SetIsLocalTrayAdmin(boolean bVal)
	{
		Object[] aItems =
		{
			false, bVal, m_bIsLocalTrayAdmin, DEF_IS_LOCAL_ADMIN
		};
		Boolean bTemp = GetValueBool(aItems);

		if (bTemp != null)
		{
			m_bIsLocalTrayAdmin = bTemp.booleanValue();
		}

		return ((Boolean)aItems[0]).booleanValue();
	}

	public boolean IsLocalTrayAdmin()
	{
		return(m_bIsLocalTrayAdmin);
	}

	/**
	 * Uses Integer.parseInt, so non-numeric text such as "80a" or text beyond int range is caught
	 * and returns false with the port unchanged; "8080" goes on to SetPort.
	 */
	public boolean SetPortParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			try
			{
				bChanged = SetPort(Integer.parseInt(sArg));
			}
			catch (Exception ex)
			{
				if (DEBUG)
				{
					ex.printStackTrace();
				}
			}
		}

		return(bChanged);
	}

	/**
	 * Needs exactly two comma-separated parts and uses the trimmed second: "abc, xyz" sets the
	 * login ID to "xyz". One part or three are ignored and return false; "abc," gives one part
	 * because split drops trailing empty strings.
	 */
	public boolean SetLoginIDParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			String sTemp = sArg;
			String[] asItems = sTemp.split(",");

			if ((asItems != null) &&
				(asItems.length == 2))
			{
				sTemp = asItems[1]; // User ID

				if (sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetLoginID(sTemp);
				}
			}
		}

		return(bChanged);
	}

	/**
	 * "en, US" sets language "en" and country "US"; each part is trimmed and both setters run. The
	 * returned flag is true only when both codes changed.
	 */
	public boolean SetLangLocaleParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			String sTemp = sArg;
			String[] asItems = sTemp.split(",");

			if ((asItems != null) &&
				(asItems.length == 2))
			{
				sTemp = asItems[0]; // Language Code

				if (sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetLanguageCode(sTemp);
				}

				sTemp = asItems[1]; // Country Code

				if (sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetCountryCode(sTemp) && bChanged;
				}
			}
		}

		return(bChanged);
	}

	public boolean SetTechSupportURLParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			String sTemp = sArg;
			String[] asItems = sTemp.split(",");

			if ((asItems != null) &&
				(asItems.length == 2))
			{
				sTemp = asItems[1]; // URL

				if (sTemp != null)
				{
					sTemp = sTemp.trim();
					bChanged = SetTechSupportURL(sTemp);
				}
			}
		}

		return(bChanged);
	}

	public boolean SetHeaderURLParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
		}

		return(bChanged);
	}

	/**
	 * Only the integer 1 means true. "0", "2" or unparseable text such as "yes" apply the default
	 * false, so such input still overwrites a stored true.
	 */
	public boolean SetIsSecureParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			boolean bIsSecure = DEF_SECURE;

			try
			{
				int nVal = Integer.parseInt(sArg);

				if (nVal == 1)
				{
					bIsSecure = true;
				}
			}
			catch (Exception ex)
			{
				if (DEBUG)
				{
					ex.printStackTrace();
				}
			}

			bChanged = SetIsSecure(bIsSecure);
		}

		return(bChanged);
	}

	/**
	 * Same rule as SetIsSecureParsed: "1" gives true, and any other non-empty text gives false.
	 */
	public boolean SetCanChangePasswordParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			String sTemp = sArg;
			boolean bCanChangePassword = DEF_CAN_CHANGE_PASSWORD;

			try
			{
				int nVal = Integer.parseInt(sArg);

				if (nVal == 1)
				{
					bCanChangePassword = true;
				}
			}
			catch (Exception ex)
			{
				if (DEBUG)
				{
					ex.printStackTrace();
				}
			}

			bChanged = SetCanChangePassword(bCanChangePassword);
		}

		return(bChanged);
	}

	/**
	 * Same rule as SetIsSecureParsed: "1" gives true, and any other non-empty text gives false.
	 */
	public boolean SetIsLocalAdminParsed(String sArg)
	{
		boolean bChanged = false;

		if ((sArg != null) && !sArg.isEmpty())
		{
			boolean bIsLocalTrayAdmin = DEF_IS_LOCAL_ADMIN;

			try
			{
				int nVal = Integer.parseInt(sArg);

				if (nVal == 1)
				{
					bIsLocalTrayAdmin = true;
				}
			}
			catch (Exception ex)
			{
				if (DEBUG)
				{
					ex.printStackTrace();
				}
			}

			bChanged = SetIsLocalTrayAdmin(bIsLocalTrayAdmin);
		}

		return(bChanged);
	}

	/**
	 * This setter and the three below are plain assignments with no default handling or change
	 * flag; null is stored as given.
	 */
	public void SetUserEmailAddress( String sEmailAddress )
	{
		m_sEmailAddress = sEmailAddress;
	}

	public final String GetUserEmailAddress()
	{
		return( m_sEmailAddress );
	}

	public void SetRequireEmailAddress( boolean bRequireEmailAddress )
	{
		m_bRequireEmailAddress = bRequireEmailAddress;
	}

	public boolean GetRequireEmailAddress()
	{
		return( m_bRequireEmailAddress );
	}

	public void SetUserCanSetEmailAddress( boolean bUserCanSetEmailAddress )
	{
		m_bUserCanSetEmailAddress = bUserCanSetEmailAddress;
	}

	public boolean GetUserCanSetEmailAddress()
	{
		return( m_bUserCanSetEmailAddress );
	}

	public void SetCaseSensitiveOS( boolean bIsCaseSensitiveOS )
	{
		m_bIsCaseSensitiveOS = bIsCaseSensitiveOS;
	}

	public boolean IsCaseSensitiveOS()
	{
		return(m_bIsCaseSensitiveOS);
	}
	
	public static boolean CheckForLocalhost(String sHost)
	{
		boolean bIsLocalhost = false;
		
		if (sHost != null)
		{
			sHost = sHost.toLowerCase();
			
			//TODO - ClientInfo - Add in a connection test for loopback
			if (  sHost.equals(LOOPBACK_LOCALHOST ) )
			{
				bIsLocalhost = true;
			}
		}
		
		return(bIsLocalhost);
	}
}
