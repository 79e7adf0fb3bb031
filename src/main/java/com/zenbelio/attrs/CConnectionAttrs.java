/*
 * Holds the settings of one client connection: host and ports, session and XSRF tokens, user
 * agent, locale, login ID and a set of account flags. The constructor gives the fields starting
 * values, and Copy clones another instance field by field. Most other members are plain setters
 * and getters. Three results are derived: a host string cleaned for use in file paths, a public
 * port that prefers a positive header port over the server port, and a login ID that follows the
 * local-admin flag. Setting the locale also rewrites global Swing UIManager entries, so its effect
 * reaches beyond this object.
 */
package com.zenbelio.attrs;

import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.util.Locale;

import javax.swing.UIManager;

public class CConnectionAttrs extends CAttrs {
  public CConnectionAttrs() {
    _CConnectionAttrs();
  }

  // Constants
  private static final String DEFAULT_USER = "DefaultUser";
  /**
   * These are the only login IDs the object assigns itself. SetIsLocalAdmin switches between them
   * or fills an empty ID, so any other login ID the caller sets survives.
   */
  private static final String LOCAL_ADMIN_USER = "LocalAdmin";

  // Private
  private void _CConnectionAttrs() {
    m_sHost = null;
    // -1 marks a port as unset. GetPublicPort ignores a header port that is not positive, so with
    // both ports at -1 it returns -1.
    m_lServerPort = -1;
    m_lHeaderPort = -1;
    m_sEncSessionID = null;
    m_sSessionID = null;
    m_sXsrfToken = null;
    m_sXsrfTokenCookie = null;
    m_sUserAgent = null;
    m_Locale = Locale.getDefault();
    // The ID starts as DEFAULT_USER, which lets a later SetIsLocalAdmin(true) turn it into
    // LOCAL_ADMIN_USER.
    m_sLoginID = DEFAULT_USER;
    m_sSupportLink = null;
    m_bIsSecure = false;
    m_bIsCaseSensitiveOS = true;
    m_bCanChangePword = false;
    m_bIsLocalAdmin = false;
    m_bUserCanSetEmailAddress = false;
    m_bRequireEmailAddress = false;
  }

  // CAttrs
  public void Copy(CConnectionAttrs rConnAttr) {
    // A null source leaves this object unchanged. Strings are immutable, so sharing their
    // references is enough.
    if (rConnAttr != null) {
      m_sHost = rConnAttr.m_sHost;
      m_lServerPort = rConnAttr.m_lServerPort;
      m_lHeaderPort = rConnAttr.m_lHeaderPort;
      m_sEncSessionID = rConnAttr.m_sEncSessionID;
      m_sSessionID = rConnAttr.m_sSessionID;
      m_sXsrfToken = rConnAttr.m_sXsrfToken;
      m_sXsrfTokenCookie = rConnAttr.m_sXsrfTokenCookie;
      m_sUserAgent = rConnAttr.m_sUserAgent;
      // A new Locale is built from the language and country only, so the copy never shares the
      // source's Locale instance and drops any variant or script.
      m_Locale = new Locale(rConnAttr.m_Locale.getLanguage(), rConnAttr.m_Locale.getCountry());
      m_sLoginID = rConnAttr.m_sLoginID;
      m_sSupportLink = rConnAttr.m_sSupportLink;
      m_bIsSecure = rConnAttr.m_bIsSecure;
      m_bIsCaseSensitiveOS = rConnAttr.m_bIsCaseSensitiveOS;
      m_bCanChangePword = rConnAttr.m_bCanChangePword;
      m_bIsLocalAdmin = rConnAttr.m_bIsLocalAdmin;
      m_sEmailAddress = rConnAttr.m_sEmailAddress;
      m_bUserCanSetEmailAddress = rConnAttr.m_bUserCanSetEmailAddress;
      m_bRequireEmailAddress = rConnAttr.m_bRequireEmailAddress;
    }
  }

  // Vars
  public void SetHost(String sHost) {
    m_sHost = sHost;
  }

  public String GetHost() {
    return GetHost(false);
  }

  /**
   * With true this returns the host run through FormatHostForPath; with false it returns the
   * stored value, which may be null.
   */
  public String GetHost(boolean bRemoveInvalidPathChars) {
    String sRetHost = m_sHost;

    if (bRemoveInvalidPathChars) {
      sRetHost = FormatHostForPath(m_sHost);
    }

    return sRetHost;
  }

  /**
   * Each of the seven listed characters becomes '_' and every other character is kept, so the
   * length never changes. For example, "host:8080" becomes "host_8080" and "a|b?" becomes "a_b_".
   * A null or empty host is returned as given.
   */
  public static String FormatHostForPath(String sHost) {
    String sRetHost = sHost;

    if (sHost != null && !sHost.isEmpty()) {
      StringBuilder sCompiledHost = new StringBuilder();

      // Replace invalid characters
      char[] achExcludedChars = {':', '*', '?', '"', '<', '>', '|'};
      for (int nIdx = 0; nIdx < sHost.length(); nIdx++) {
        char chNext = sHost.charAt(nIdx);
        boolean bIsExcludedChar = false;
        for (int nIdx2 = 0; nIdx2 < achExcludedChars.length; nIdx2++) {
          if (chNext == achExcludedChars[nIdx2]) {
            bIsExcludedChar = true;
            break;
          }
        }

        if (!bIsExcludedChar) {
          sCompiledHost.append(chNext);
        } else {
          sCompiledHost.append('_');
        }
      }

      if (sCompiledHost != null && sCompiledHost.length() > 0) {
        sRetHost = sCompiledHost.toString();
      }
    }

    return sRetHost;
  }

  public void SetUserAgent(String sUserAgent) {
    m_sUserAgent = sUserAgent;
  }

  public final String GetUserAgent() {
    return m_sUserAgent;
  }

  public void SetServerPort(long lPort) {
    m_lServerPort = lPort;
  }

  public final long GetServerPort() {
    return m_lServerPort;
  }

  public void SetHeaderPort(long lPort) {
    m_lHeaderPort = lPort;
  }

  public final long GetHeaderPort() {
    return m_lHeaderPort;
  }

  /**
   * Starts from the server port and switches to the header port only when the two differ and the
   * header port is positive. Server 8080 with header 443 gives 443; with header -1 or 0 it gives
   * 8080.
   */
  public long GetPublicPort() {
    long lPublicPort = GetServerPort();
    if (lPublicPort != GetHeaderPort()) {
      if (GetHeaderPort() > 0) {
        lPublicPort = GetHeaderPort();
      }
    }

    return lPublicPort;
  }

  public void SetEncSessionID(String sID) {
    m_sEncSessionID = sID;
  }

  public final String GetEncSessionID() {
    return m_sEncSessionID;
  }

  public void SetSessionID(String sID) {
    m_sSessionID = sID;
  }

  public final String GetSessionID() {
    return m_sSessionID;
  }

  public final String GetXsrfToken() {
    return m_sXsrfToken;
  }

  public final String GetXsrfTokenCookie() {
    return m_sXsrfTokenCookie;
  }

  /**
   * The locale changes only when both codes are non-null and non-empty; otherwise the old locale
   * and the file-chooser labels stay as they were.
   */
  public void SetLocaleCodes(String sLanguageCode, String sCountryCode) {
    // If we get an incorrect language code, try correcting it
    if (sLanguageCode != null && sLanguageCode.toLowerCase().equals("jp")) {
      // Maps "jp" in any letter case to the ISO language code "ja".
      sLanguageCode = Locale.JAPANESE.getLanguage();
    }

    if (sLanguageCode != null && !sLanguageCode.isEmpty()
        && sCountryCode != null && !sCountryCode.isEmpty()) {
      m_Locale = new Locale(sLanguageCode, sCountryCode);

      // Update file chooser strings
      try {
        // Overwrites the global UIManager file-chooser entries with strings loaded by resource ID,
        // so file choosers created afterwards pick up these labels.
        UIManager.put("FileChooser.lookInLabelText",          CString.LoadString("IDS_FILE_CHOOSER_LOOK_IN_LABEL"));
        UIManager.put("FileChooser.filesOfTypeLabelText",     CString.LoadString("IDS_FILE_CHOOSER_FILES_OF_TYPE_LABEL"));
        UIManager.put("FileChooser.upFolderToolTipText",      CString.LoadString("IDS_FILE_CHOOSER_UP_FOLDER_TIP"));
        UIManager.put("FileChooser.fileNameLabelText",        CString.LoadString("IDS_FILE_CHOOSER_FILENAME_LABEL"));
        UIManager.put("FileChooser.homeFolderToolTipText",    CString.LoadString("IDS_FILE_CHOOSER_HOME_FOLDER_TIP"));
        UIManager.put("FileChooser.newFolderToolTipText",     CString.LoadString("IDS_FILE_CHOOSER_NEW_FOLDER_TIP"));
        UIManager.put("FileChooser.listViewButtonToolTipText",  CString.LoadString("IDS_FILE_CHOOSER_LIST_VIEW_TIP"));
        UIManager.put("FileChooser.detailsViewButtonToolTipText",  CString.LoadString("IDS_FILE_CHOOSER_DETAILS_VIEW_TIP"));
        UIManager.put("FileChooser.saveButtonText",           CString.LoadString("IDS_FILE_CHOOSER_SAVE_BTN"));
        UIManager.put("FileChooser.openButtonText",           CString.LoadString("IDS_FILE_CHOOSER_OPEN_BTN"));
        UIManager.put("FileChooser.cancelButtonText",         CString.LoadString("IDS_FILE_CHOOSER_CANCEL_BTN"));
        UIManager.put("FileChooser.updateButtonText",         CString.LoadString("IDS_FILE_CHOOSER_UPDATE_BTN"));
        UIManager.put("FileChooser.helpButtonText",           CString.LoadString("IDS_FILE_CHOOSER_HELP_BTN"));
        UIManager.put("FileChooser.saveButtonToolTipText",    CString.LoadString("IDS_FILE_CHOOSER_SAVE_TIP"));
        UIManager.put("FileChooser.openButtonToolTipText",    CString.LoadString("IDS_FILE_CHOOSER_OPEN_TIP"));
        UIManager.put("FileChooser.cancelButtonToolTipText",  CString.LoadString("IDS_FILE_CHOOSER_CANCEL_TIP"));
        UIManager.put("FileChooser.updateButtonToolTipText",  CString.LoadString("IDS_FILE_CHOOSER_UPDATE_TIP"));
        UIManager.put("FileChooser.helpButtonToolTipText",    CString.LoadString("IDS_FILE_CHOOSER_HELP_TIP"));
      } catch(Exception e) {
        // Ignore
        if (DEBUG) {
          // A failure while loading any string skips the remaining entries but keeps the new
          // locale. It is logged only when DEBUG is on.
          CDebugLog.EXCEPTION(CConnectionAttrs.class.getName(), CDebugLog.GetLineNumber(), e.getMessage(), false);
        }
      }
    }
  }

  public final String GetLanguageCode() {
    return m_Locale.getLanguage();
  }

  public final String GetCountryCode() {
    return m_Locale.getCountry();
  }

  public final Locale GetLocale() {
    return m_Locale;
  }

  public void SetLoginID(String sLoginID) {
    m_sLoginID = sLoginID;
  }

  public final String GetLoginID() {
    return m_sLoginID;
  }

  public void SetSupportLink(String sSupportLink) {
    m_sSupportLink = sSupportLink;
  }

  public final String GetSupportLink() {
    return m_sSupportLink;
  }

  public void SetIsSecure(boolean bIsSecure) {
    m_bIsSecure = bIsSecure;
  }

  public final boolean IsSecure() {
    return m_bIsSecure;
  }

  public void SetCaseSensitiveOS(boolean bIsCaseSensitiveOS) {
    m_bIsCaseSensitiveOS = bIsCaseSensitiveOS;
  }

  public final boolean IsCaseSensitiveOS() {
    return m_bIsCaseSensitiveOS;
  }

  public void SetCanChangePword(boolean bCanChangePword) {
    m_bCanChangePword = bCanChangePword;
  }

  public final boolean GetCanChangePword() {
    return m_bCanChangePword;
  }

  public void SetIsLocalAdmin(boolean bIsLocalAdmin) {
    m_bIsLocalAdmin = bIsLocalAdmin;
    // The login ID is rewritten only when it is null, empty or one of the two built-in IDs. For
    // example, "operator1" is kept whichever way the flag is set, while "DefaultUser" becomes
    // "LocalAdmin" when the flag turns true. Whether SetLoginID is called before or after this
    // method therefore decides whether the flag can rename the user.
    if (m_sLoginID == null || m_sLoginID.isEmpty() || m_sLoginID.equals(DEFAULT_USER) || m_sLoginID.equals(LOCAL_ADMIN_USER)) {
      if (m_bIsLocalAdmin) {
        SetLoginID(LOCAL_ADMIN_USER);
      } else {
        SetLoginID(DEFAULT_USER);
      }
    }
  }

  public final boolean IsLocalAdmin() {
    return m_bIsLocalAdmin;
  }

  public void SetUserEmailAddress(String sEmailAddress) {
    m_sEmailAddress = sEmailAddress;
  }

  public final String GetUserEmailAddress() {
    return m_sEmailAddress;
  }

  public void SetRequireEmailAddress(boolean bRequireEmailAddress) {
    m_bRequireEmailAddress = bRequireEmailAddress;
  }

  public boolean GetRequireEmailAddress() {
    return m_bRequireEmailAddress;
  }

  public void SetUserCanSetEmailAddress(boolean bUserCanSetEmailAddress) {
    m_bUserCanSetEmailAddress = bUserCanSetEmailAddress;
  }

  public boolean GetUserCanSetEmailAddress() {
    return m_bUserCanSetEmailAddress;    
  }

  // Member Vars
  private String m_sHost;
  /**
   * Both ports are kept; GetPublicPort picks between them and prefers a positive header port.
   */
  private long m_lServerPort;
  private long m_lHeaderPort;
  private String m_sEncSessionID;
  private String m_sSessionID;
  private String m_sXsrfToken;
  private String m_sXsrfTokenCookie;
  private String m_sUserAgent;
  /**
   * Stays non-null because the constructor, Copy and SetLocaleCodes only assign constructed
   * Locales, and the language and country getters use it without a null check.
   */
  private Locale m_Locale;
  private String m_sLoginID;
  private String m_sSupportLink;
  private boolean m_bIsSecure;
  private boolean m_bIsCaseSensitiveOS;
  private boolean m_bCanChangePword;
  private boolean m_bIsLocalAdmin;
  /**
   * The constructor does not set this field, so it is null until SetUserEmailAddress or Copy
   * assigns it.
   */
  private String m_sEmailAddress;
  private boolean m_bUserCanSetEmailAddress;
  private boolean m_bRequireEmailAddress;
}
