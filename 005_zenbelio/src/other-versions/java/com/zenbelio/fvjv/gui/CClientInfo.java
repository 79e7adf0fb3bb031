package com.zenbelio.fvjv.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Locale;

/**
 * Client information.
 * 
 * Stores information that can be shared across dialogs and frames.
 * All methods that set vars return true if the value has changed, 
 * otherwise false.
 * All Get methods return the cached value.
 */
public class CClientInfo {
	
	/**
	 * Debug output follows the main frame's flag, so one switch controls both.
	 */
	public static final boolean DEBUG = CMainFrame.DEBUG;	                	
	
	/**
	 * A negative port marks "not set", which makes HasMinimumRequirements fail until a real port
	 * is stored.
	 */
	public static final int DEF_PORT = -1;
	public static final String DEF_USER = "DefaultUser";
	public static final String DEF_LANGUAGE_CODE = "en";
	public static final String DEF_COUNTRY_CODE = "US";
	public static final boolean DEF_SECURE = false;
	public static final boolean DEF_CAN_CHANGE_PASSWORD = false;
	public static final boolean DEF_IS_LOCAL_ADMIN = false;
	
	private String  m_sHost;
	private int			m_nPort;
	private String  m_sEncSessionID;
	private String  m_sLoginID;
	private String  m_sLanguageCode;
	private String  m_sCountryCode;
	private String	m_sTechSupportURL;			// the url to get support (optional)
	private boolean	m_bIsSecure;						// is the host running a secure data service
	private boolean m_bCanChangePassword;		// does the user have the ability to change their password
	private boolean m_bIsLocalTrayAdmin;   // is the user an administrator of the local system.

	/**
	 * Default constructor
	 */
	public CClientInfo() {
		
		InitVars();
	}
	
	/**
	 * Copy constructor
	 */
	public CClientInfo(CClientInfo rCopyFrom) {
		
		// Defaults are applied first, so any string the source holds as null keeps this object's
		// default instead of being copied.
		InitVars();
		if (rCopyFrom != null) {
			if (rCopyFrom.GetHost() != null) {
				this.SetHost(new String(rCopyFrom.GetHost()));
			}
			this.SetPort(rCopyFrom.GetPort());
			if (rCopyFrom.GetEncSessionID() != null) {
				this.SetEncSessionID(new String(rCopyFrom.GetEncSessionID()));
			}
			if (rCopyFrom.GetLoginID() != null) {
				this.SetLoginID(new String(rCopyFrom.GetLoginID()));
			}
			if (rCopyFrom.GetLanguageCode() != null) {
				this.SetLanguageCode(new String(rCopyFrom.GetLanguageCode()));
			}
			if (rCopyFrom.GetCountryCode() != null) {
				this.SetCountryCode(new String(rCopyFrom.GetCountryCode()));
			}
			if (rCopyFrom.GetTechSupportURL() != null) {
				this.SetTechSupportURL(new String(rCopyFrom.GetTechSupportURL()));
			}
			this.SetIsSecure(rCopyFrom.IsSecure());
			this.SetCanChangePassword(rCopyFrom.CanChangePassword());
			this.SetIsLocalTrayAdmin(rCopyFrom.IsLocalTrayAdmin());
		}
	} 
	
	/**
	 * Initializes all vars to defaults
	 */
	private void InitVars() {
		// Host, session ID and support URL are not set here and stay null, so their getters can
		// return null on a fresh object.
		m_bIsSecure = DEF_SECURE;
		m_nPort = DEF_PORT;
		m_sLoginID = DEF_USER;
		m_sLanguageCode = DEF_LANGUAGE_CODE;
		m_sCountryCode = DEF_COUNTRY_CODE;
		m_bCanChangePassword = DEF_CAN_CHANGE_PASSWORD;
		m_bIsLocalTrayAdmin = DEF_IS_LOCAL_ADMIN;
	}
	
	/**
	 * Sets the language code
	 * 
	 * @param sNewVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetLanguageCode(String sNewVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sNewVal;
		aItems[2] = m_sLanguageCode;
		aItems[3] = DEF_LANGUAGE_CODE;
		
		String sTemp = GetValueString(aItems);
		// A null or empty result never overwrites the field, so a string setter cannot store an
		// empty value.
		if (sTemp != null && !sTemp.isEmpty()) {
			// The match ignores case, so "JP" and "Jp" are normalized as well.
			if (sTemp.toLowerCase().equals("jp")) {
				// Normalize "jp" to the standard Japanese language code.
				sTemp = Locale.JAPANESE.getLanguage();
			}
			m_sLanguageCode = sTemp;
		}
		
		// The flag is true whenever the new value, or the default when the new value is null,
		// differs from the old one, even if the normalized value ends up equal to what was stored.
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the language code
	 * 
	 * @return  Language code.
	 */
	public String GetLanguageCode() {
		
		return m_sLanguageCode;
	}
	
	/**
	 * Sets the country code
	 * 
	 * @param sVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetCountryCode(String sVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sVal;
		aItems[2] = m_sCountryCode;
		aItems[3] = DEF_COUNTRY_CODE;
		
		String sTemp = GetValueString(aItems);
		if (sTemp != null && !sTemp.isEmpty()) {
			m_sCountryCode = sTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the country code
	 * 
	 * @return  Country code.
	 */
	public String GetCountryCode() {
		return m_sCountryCode;
	}
	
	/**
	 * Sets the Technical Support URL
	 * 
	 * @param sURL  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetTechSupportURL(String sURL) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sURL;
		aItems[2] = m_sTechSupportURL;
		// With an empty default, passing null reports a change but leaves the old URL in place,
		// because empty results are never stored.
		aItems[3] = "";
		
		String sTemp = GetValueString(aItems);
		if (sTemp != null && !sTemp.isEmpty()) {
			m_sTechSupportURL = sTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the Technical Support URL
	 * 
	 * @return  Technical Support URL.
	 */
	public String GetTechSupportURL() {
		return m_sTechSupportURL;
	}
	
	/**
	 * Sets the EncSessionID
	 * 
	 * @param sVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetEncSessionID(String sVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sVal;
		aItems[2] = m_sEncSessionID;
		aItems[3] = "";
		
		String sTemp = GetValueString(aItems);
		if (sTemp != null) {
			m_sEncSessionID = sTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the EncSessionID
	 * 
	 * @return  EncSessionID
	 */
	public String GetEncSessionID() {
		return m_sEncSessionID;
	}
	
	/**
	 * Sets the LoginID
	 * 
	 * @param sVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetLoginID(String sVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sVal;
		aItems[2] = m_sLoginID;
		aItems[3] = DEF_USER;
		
		String sTemp = GetValueString(aItems);
		if (sTemp != null && !sTemp.isEmpty()) {
			m_sLoginID = sTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the LoginID
	 * 
	 * @return  LoginID
	 */
	public String GetLoginID() {
		return m_sLoginID;
	}
	
	/**
	 * Sets the IsSecure flag
	 * 
	 * @param bVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetIsSecure(boolean bVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = bVal;
		aItems[2] = m_bIsSecure;
		aItems[3] = DEF_SECURE;
		
		Boolean bTemp = GetValueBool(aItems);
		// GetValueBool never returns null, so this check always passes; a malformed array yields
		// false.
		if (bTemp != null) {
			m_bIsSecure = bTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the IsSecure state
	 * 
	 * @return  IsSecure
	 */
	public boolean IsSecure() {
		return m_bIsSecure;
	}
	
	/**
	 * Sets the Host
	 * 
	 * @param sVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetHost(String sVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = sVal;
		aItems[2] = m_sHost;
		aItems[3] = "";
		
		String sTemp = GetValueString(aItems);
		if (sTemp != null && !sTemp.isEmpty()) {
			m_sHost = sTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the Host
	 * 
	 * @return  Host
	 */
	public String GetHost() {
		return m_sHost;
	}
	
	/**
	 * Sets the Port
	 * 
	 * @param nVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetPort(int nVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = nVal;
		aItems[2] = m_nPort;
		aItems[3] = DEF_PORT;
		
		Integer nTemp = GetValueInt(aItems);
		// GetValueInt can return null when the value is not an Integer, in which case the port is
		// left unchanged.
		if (nTemp != null) {
			m_nPort = nTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the Port
	 * 
	 * @return  Port
	 */
	public int GetPort() {
		return m_nPort;
	}
	
	/**
	 * Sets the CanChangePassword
	 * 
	 * @param bVal  new value
	 * 
	 * @return  True if the value was changed, otherwise False.
	 */
	public boolean SetCanChangePassword(boolean bVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = bVal;
		aItems[2] = m_bCanChangePassword;
		aItems[3] = DEF_CAN_CHANGE_PASSWORD;
		
		Boolean bTemp = GetValueBool(aItems);
		if (bTemp != null) {
			m_bCanChangePassword = bTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the CanChangePassword
	 * 
	 * @return  CanChangePassword
	 */
	public boolean CanChangePassword() {
		return m_bCanChangePassword;
	}
	
	/**
     * Converts the object to string format
     * 
     * @return   String representation of this object.
     */
    public String toString() {
        StringBuilder sbTemp = new StringBuilder();
        
        // The closing brace comes right after Port, so the fields that follow appear outside the
        // braces.
        sbTemp.append(String.format(" {ClassName=%s,", this.getClass().getName()));	
        sbTemp.append(String.format(" %s=%s,", "Host", GetHost()));
        sbTemp.append(String.format(" %s=%s}", "Port", Integer.toString(GetPort())));
        // The session ID is written into this text as it is, so anything that logs this object
        // also logs it.
        sbTemp.append(String.format(" %s=%s,", "SessionID", GetEncSessionID()));
        sbTemp.append(String.format(" %s=%s,", "LoginID", GetLoginID()));
        sbTemp.append(String.format(" %s=%s,", "LanguageCode", GetLanguageCode()));
        sbTemp.append(String.format(" %s=%s,", "CountryCode", GetCountryCode()));
        sbTemp.append(String.format(" %s=%s,", "SupportURL", GetTechSupportURL()));
        sbTemp.append(String.format(" %s=%s,", "IsSecure", Boolean.toString(IsSecure())));
        sbTemp.append(String.format(" %s=%s,", "CanChangePassword", Boolean.toString(CanChangePassword())));
        sbTemp.append(String.format(" %s=%s,", "IsLocalAdmin", Boolean.toString(IsLocalTrayAdmin())));
        
        return sbTemp.toString();
    }
	
	/**
	 * Gets the value
	 *
	 * @param aItems  array that is used to compare whether the value needs to be changed
	 * 							  where index 0 - return value of whether the item has changed.
	 * 							  				1 - new item value
	 * 							  				2 - old item value
	 * 							  				3 - default item value (used when new item value is null)
	 * 
	 * @return  Item value
	 */
	private Object GetValue(Object[] aItems) {
		// Only the change flag at index 0 is written back; the other entries are only read.
		Object rRet = null;
		
		// Any array that is not exactly four entries long yields null and leaves index 0 as it is.
		if (aItems != null && aItems.length == 4) {
			aItems[0] = false;
			rRet = aItems[2];
			
			// When a new value is given, it is used if it differs from the old one. Otherwise the
			// default is used if it differs. Example: old "fr", new null, default "en" gives "en"
			// with the flag true.
			if (aItems[1] != null) {
				if (!aItems[1].equals(aItems[2])) {
					rRet = aItems[1];
					aItems[0] = true;
				}
			}
			else {
				// The comparison is called on the default, so index 3 must not be null.
				if (!aItems[3].equals(aItems[2])) {
					rRet = aItems[3];
					aItems[0] = true;
				}
			}
		}
		
		return rRet;
	}
	
	/**
	 * Gets the Boolean value
	 * 
	 * @param aItems  array that is used to compare whether the value needs to be changed
	 * 							  where index 0 - return value of whether the item has changed.
	 * 							  				1 - new item value
	 * 							  				2 - old item value
	 * 							  				3 - default item value (used when new item value is null)
	 * 
	 * @return  Boolean item value
	 */
	private Boolean GetValueBool(Object[] aItems) {
		// This starts at false instead of null, so a missing or non-Boolean value reads as false.
		Boolean bRet = false;
		
		Object rRet = GetValue(aItems);
		if (rRet instanceof Boolean) {
			bRet = (Boolean)rRet;
		}
		
		return bRet;
	}
	
	/**
	 * Gets the Integer value
	 * 
	 * @param aItems  array that is used to compare whether the value needs to be changed
	 * 							  where index 0 - return value of whether the item has changed.
	 * 							  				1 - new item value
	 * 							  				2 - old item value
	 * 							  				3 - default item value (used when new item value is null)
	 * 
	 * @return  Integer item value
	 */
	private Integer GetValueInt(Object[] aItems) {
		Integer nRet = null;
		
		Object rRet = GetValue(aItems);
		if (rRet instanceof Integer) {
			nRet = (Integer)rRet;
		}
		
		return nRet;
	}
	
	/**
	 * Gets the String value
	 * 
	 * @param aItems  array that is used to compare whether the value needs to be changed
	 * 							  where index 0 - return value of whether the item has changed.
	 * 							  				1 - new item value
	 * 							  				2 - old item value
	 * 							  				3 - default item value (used when new item value is null)
	 * 
	 * @return  String item value
	 */
	private String GetValueString(Object[] aItems) {
		String sRet = null;
		
		Object rRet = GetValue(aItems);
		if (rRet instanceof String) {
			sRet = (String)rRet;
		}
		
		return sRet;
	}
	
  /**
   * Creates a copy of this object
   *
   * @return  Complete copy of this object
   */
  public Object clone()
  {
    // Every string field goes through its setter again, so the copy follows the same rules about
    // null and empty values.
    return new CClientInfo(this);
  }
  
  /**
   * Determines whether the minimim required information is available
   * 
   * @return whether the minimim required information is available
   */
  public boolean HasMinimumRequirements() {
  	boolean bHasMinimumRequirements = true;
  	
  	// All four values must be present, and the port must be zero or more. The defaults from
  	// InitVars alone fail, because the host and session ID are still null.
  	if (GetHost() == null || GetHost().isEmpty() ||
  			GetPort() < 0 ||
  			GetEncSessionID() == null || GetEncSessionID().isEmpty() ||
  			GetLoginID() == null || GetLoginID().isEmpty()) {
  		bHasMinimumRequirements = false;
  	}
  	
  	return bHasMinimumRequirements;
  }
  
	/**
	 * Sets the local admin user flag.
	 */
	public boolean SetIsLocalTrayAdmin(boolean bVal) {
		Object[] aItems = new Object[4];
		aItems[0] = false;
		aItems[1] = bVal;
		aItems[2] = m_bIsLocalTrayAdmin;
		aItems[3] = DEF_IS_LOCAL_ADMIN;
		
		Boolean bTemp = GetValueBool(aItems);
		if (bTemp != null) {
			m_bIsLocalTrayAdmin = bTemp;
		}
		
		return (Boolean)aItems[0];
	}
	
	/**
	 * Gets the val for this flag.
	 */
	public boolean IsLocalTrayAdmin() {
		return m_bIsLocalTrayAdmin;
	}  
}
