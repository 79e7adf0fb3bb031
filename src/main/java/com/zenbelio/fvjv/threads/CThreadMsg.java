/*
 * Runs one request to a server as a worker-thread message and reports its outcome to the UI. The
 * normal constructor copies the caller's client info and builds a fresh CSUConnection from it. The
 * copy constructor and Copy instead take the source's connection by reference, so copies share one
 * connection and its cancel and watchdog state. The last HTTP status, the last SU result code and
 * an error ID are kept here so that subclasses implementing ProcessEvent and OnError can report
 * them. Static tables, built once when the class loads, turn those codes into text for
 * FormatErrorMsg.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.app.CApp;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Toolkit;
import java.net.HttpURLConnection;
import java.util.HashMap;

public abstract class CThreadMsg extends CWorkerThreadID
{
  /**
   * Evaluates to false whatever CMainFrame.DEBUG holds, and being static and protected it is one
   * switch shared by every subclass.
   */
  protected static boolean DEBUG = CMainFrame.DEBUG && false;

  /**
   * Either created by InitVars or taken by reference from another message in Copy, and set back to
   * null by Destroy; every method that forwards to it checks for null first.
   */
  private CSUConnection m_SUConnection = null; // ref to the connection object

  /**
   * -1 until a subclass stores a status; the HTTP text table has its own entry for -1, so an unset
   * code still formats as readable text.
   */
  private int m_nHTTPCode = -1; // last HTTP commands code
  /**
   * Starts at -1, which the SU name and description tables both map to a default-result entry.
   */
  private int m_nSUResult = -1; // last Serv-U filtered commands code

  /**
   * Read and written here only through the synchronized SetStop and GetStop, so a stop request
   * made on one thread is seen by the thread running the message.
   */
  boolean m_bStop = false;
  /**
   * 0 until SetErrorID changes it; Copy carries it over to the target.
   */
  private int m_nErrorID = 0; // actual error

  /**
   * Set only by InitVars; neither the copy constructor nor Copy assigns it, so a copy-constructed
   * message returns null from GetClientInfo.
   */
  private CClientInfo m_ClientInfo;

  public CThreadMsg(Thread tThread, 
                    int nMsgID, 
                    Object rSource, 
                    CClientInfo rClientInfo, 
                    int nCompressionType)
  {
    // Java requires the super call first; InitVars then builds the client info and connection.
    super(tThread, nMsgID, rSource);

    // Sets up the connection for this message, so a message built this way does not share one with
    // any other.
    InitVars(rClientInfo, nCompressionType);
  }

  protected CThreadMsg(CWorkerThreadID rCopyFrom) { 
    // The base constructor copies the CWorkerThreadID state.
    super(rCopyFrom); 

    // Passing bCallSuper false stops Copy from repeating the base copy that the super constructor
    // has just done. When the source is some other kind of CWorkerThreadID, the connection stays
    // null, the codes stay -1 and the error ID stays 0.
    if (rCopyFrom instanceof CThreadMsg)
      Copy((CThreadMsg)rCopyFrom, false); 
  }

  /**
   * After this call, cancel and compression queries fall back to their no-connection defaults, and
   * the watchdog uses the base class answer.
   */
  public void Destroy() 
  {
    // Clears only this message's reference; a connection shared with a copy remains in use by that
    // copy.
    m_SUConnection = null;
    m_ClientInfo = null;

    super.Destroy();
  }

  /**
   * Subclasses must return an instance of their own type; the protected copy constructor gives
   * them a way to carry over this class's fields.
   */
  public abstract Object clone(); 

  /**
   * Subclasses do their request work here; they can record the results with SetHTTPCode,
   * SetSUResult and SetErrorID and report them with PostMessage or PostEvent.
   */
  public abstract void ProcessEvent();

  /**
   * Subclasses handle a failure here; FormatErrorMsg with GetHTTPCode and GetSUResult gives a text
   * that includes both codes.
   */
  public abstract void OnError();

  /**
   * Order matters: the connection is built from the new client-info object, not from the caller's,
   * so the two objects this message holds refer to each other.
   */
  private void InitVars(CClientInfo rClientInfo, int nCompressionType)
  {
    m_ClientInfo = new CClientInfo(rClientInfo);
    m_SUConnection = new CSUConnection(m_ClientInfo, nCompressionType);
  }

  /**
   * Returns true when at least one copied field differed. For example, if both messages share the
   * connection and codes but the source has error ID 5 and this one 0, only SetErrorID reports a
   * change and the result is true. A null source changes nothing and returns false. The stop flag
   * and client info are not copied.
   */
  public boolean Copy(CThreadMsg rCopyFrom, boolean bCallSuper) { 
    boolean bChanged = false; 

    if (rCopyFrom != null) { 
      if (bCallSuper) {
        // Only with bCallSuper true are the base class fields copied too; the copy constructor
        // passes false because its super call already did that.
        if (super.Copy(rCopyFrom, bCallSuper)) {
          bChanged = true; 
        }
      }

      // Compares references, so after this the two messages hold the same connection object and a
      // cancel on either reaches both.
      if (SetSUConnection(rCopyFrom.GetSUConnection()) ) {
        bChanged = true; 
      }
      if (SetHTTPCode(rCopyFrom.GetHTTPCode()) ) {
        bChanged = true; 
      }
      if (SetSUResult(rCopyFrom.GetSUResult()) ) {
        bChanged = true; 
      }

      if (SetErrorID(rCopyFrom.GetErrorID()) ) { 
        bChanged = true; 
      }
    }

    return bChanged; 
  }

  /**
   * Reports whether the value changed: storing 404 over 404 returns false, storing 404 over -1
   * returns true. Copy relies on this return value.
   */
  public boolean SetHTTPCode(int nHTTPCode) {
    boolean bChanged = false; 

    if (m_nHTTPCode != nHTTPCode) { 
      m_nHTTPCode = nHTTPCode; 
      bChanged = true; 
    }
    return bChanged; 
  }
  public int GetHTTPCode() { return m_nHTTPCode; }

  /**
   * Same change-detecting pattern as SetHTTPCode, for the SU result code.
   */
  public boolean SetSUResult(int nResult) {
    boolean bChanged = false; 

    if (m_nSUResult != nResult) { 
      m_nSUResult = nResult; 
      bChanged = true; 
    }
    return bChanged; 
  }
  public int GetSUResult() { return m_nSUResult; }

  /**
   * Posts with no attached object.
   */
  protected void PostMessage(int nEventID) { PostMessage(nEventID, null);  }

  /**
   * Routes through the application's message handling rather than the AWT queue that PostEvent
   * uses. The message is silently dropped when there is no source or no application instance.
   */
  protected void PostMessage(int nEventID, Object rAttachedObj)
  {
    if (GetSource() != null)
    {
      // The source object from the base class becomes the sender, so the receiver can tell which
      // component the message is for.
      CUIMessage rUIMsg=new CUIMessage(nEventID, GetSource(), rAttachedObj);

      if (CApp.GET_APP() != null)
        CApp.GET_APP().NewMessage(rUIMsg);
    }
  }

    protected void PostEvent(int nEventID)
	{
      PostEvent(nEventID,null);
	}

	
	/**
	 * Posting to the AWT system event queue is asynchronous, and the event is later dispatched on
	 * the event dispatch thread, so a worker thread can notify Swing components this way. Nothing
	 * is posted without a source.
	 */
	protected void PostEvent(int nEventID,Object rEventObj)
	{
      if(GetSource()!=null)
      {
       CRhinoEvent rEvent=new CRhinoEvent(GetSource(),nEventID,rEventObj);
       Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
      }
	}

  // only used in the copy methods 
  private boolean SetSUConnection(CSUConnection rSUConnection) 
  {
    // Used only by Copy; a change here means the message now points at a different connection
    // object.
    boolean bChanged = false; 

    if (m_SUConnection != rSUConnection) { 
      m_SUConnection = rSUConnection; 
      bChanged = true; 
    }
    return bChanged; 
  }

  protected CSUConnection GetSUConnection() { return m_SUConnection; }

  /**
   * The cancel flag lives in the connection, not in this object, so it is lost with Destroy and
   * shared between copies; with no connection the call does nothing.
   */
  public void SetCancel(boolean bCancel) {
    if (GetSUConnection() != null) { 
      GetSUConnection().SetCancel(bCancel); 
    }
  }

  /**
   * Reports false when there is no connection, so a destroyed message never appears cancelled.
   */
  public boolean GetCancel() { 
    boolean bCancel = false; 

    if (GetSUConnection() != null) { 
      bCancel = GetSUConnection().GetCancel();       
    }

    return bCancel; 
  }

  /**
   * Both accessors lock this instance, which makes m_bStop visible across threads without the
   * field being volatile.
   */
  synchronized public void SetStop(boolean bStop) { m_bStop = bStop; }
  synchronized public boolean GetStop() { return m_bStop; }

  /**
   * Sets two separate flags: the local stop flag, checked via GetStop, and the connection's cancel
   * flag, which reaches every message sharing that connection.
   */
  public void Stop() { 
    SetStop(true); 

    SetCancel(true); 
  }

  public CClientInfo GetClientInfo() { return m_ClientInfo; }

  /**
   * Protected, so only subclasses set the error ID; like the other setters it returns true only on
   * an actual change.
   */
  protected boolean SetErrorID(int nErrorID) {
    boolean bChanged = false; 

    // return bChanged=true if nErrorID has changed:
    if (m_nErrorID != nErrorID) { 
      m_nErrorID = nErrorID; 
      bChanged = true; 
    }
    return bChanged; 
  }

  public int GetErrorID() {
    return m_nErrorID;
  }

  /**
   * Fills the IDS_HTTP_ERROR_SU_RESULT template with three strings in order: HTTP text, SU name
   * text, SU description. For HTTP 404 and SU code 6 the arguments are the not-found HTTP text
   * followed by "(404)", then "SESS_NOT_FOUND (6)", then the IDS_SU_CODE_SESS_NOT_FOUND text.
   * String.format throws if the template asks for more arguments than these three.
   */
  public static String FormatErrorMsg(int nHTTPCode, int nSUCode) {
    String sHTTPError = FormatHTTPTextError(nHTTPCode);
    String sSUError = FormatSUTextError(nSUCode);

    String sError = GetSUError(nSUCode); 

    String sErrorMsg = String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"), 
                                     sHTTPError, 
                                     sSUError, 
                                     sError);
    return sErrorMsg;
  }

  /**
   * GetHTTPError returns the text for a listed code and the IDS_HTTP_CODE_UNAVAILABLE text for an
   * unlisted one. For example, 999 formats as that text followed by "(999)". The code alone is
   * used only if the loaded text is null or empty.
   */
  public static String FormatHTTPTextError(int nHTTPCode) {
    String sHTTPError = ""; 

    String sError = GetHTTPError(nHTTPCode); 
    if ( (sError != null) && (!sError.isEmpty()) ) {
      sHTTPError = String.format("%s (%d)", sError, nHTTPCode); 
    }
    else {
      sHTTPError = String.format("%d", nHTTPCode); 
    }

    return sHTTPError; 
  }

  /**
   * Unknown codes come back from GetSUErrorText as SESS_UNKNOWN, so 42 gives "SESS_UNKNOWN (42)"
   * and 0 gives "SESS_OKAY (0)".
   */
  public static String FormatSUTextError(int nSUCode) {
    String sSUError = ""; 

    String sError = GetSUErrorText(nSUCode); 
    if ( (sError != null) && (!sError.isEmpty()) ) {
      sSUError = String.format("%s (%d)", sError, nSUCode); 
    }
    else {
      sSUError = String.format("%d", nSUCode); 
    }

    return sSUError; 
  }

  /**
   * The default is loaded on every call. An entry that is present but empty also falls back to it,
   * so a missing translation never produces an empty string.
   */
  public static String GetHTTPError(int nHTTPCode) {
    String sError = CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE"); 

    // A null table also yields the default text.
    if (m_aHTTPErrorText != null) {
      String sItem = m_aHTTPErrorText.get(Integer.valueOf(nHTTPCode));
      if ( (sItem != null) && (!sItem.isEmpty()) ) {
        sError = sItem;
      }
    }

    return sError;
  }

  /**
   * Unlisted codes get the same text as code 1; for example, 32 has no entry and returns the
   * IDS_SU_CODE_SESS_FAIL text.
   */
  public static String GetSUError(int nSUCode) {
    String sError =  CString.LoadString("IDS_SU_CODE_SESS_FAIL"); 

    if (m_aSUErrorDesc != null) {
      String sItem = m_aSUErrorDesc.get(Integer.valueOf(nSUCode));
      if ( (sItem != null) && (!sItem.isEmpty()) ) {
        sError = sItem;
      }
    }

    return sError;
  }

  /**
   * Returns a fixed symbolic name rather than localized text, with SESS_UNKNOWN for codes not in
   * the table.
   */
  public static String GetSUErrorText(int nSUCode) {
    String sError = "SESS_UNKNOWN";

    if (m_aSUErrorText != null) {
      String sItem = m_aSUErrorText.get(Integer.valueOf(nSUCode));
      if ( (sItem != null) && (!sItem.isEmpty()) ) {
        sError = sItem;
      }
    }

    return sError;
  }

  /**
   * Static fields initialize in declaration order when the class loads, so CString must be able to
   * load strings by then. The texts are loaded once and kept, not reloaded per call.
   */
  private static HashMap<Integer, String> m_aHTTPErrorText = CreateHTTPErrorText();
  /**
   * Keys are mostly HttpURLConnection constants.
   */
  private static HashMap<Integer, String> CreateHTTPErrorText() {
    HashMap<Integer, String> map = 
      new HashMap<Integer, String>();

    // HttpURLConnection defines no constant for 307, so the code further down puts that entry in
    // by its literal number.
    map.put(HttpURLConnection.HTTP_OK, 
            CString.LoadString("IDS_HTTP_CODE_OK"));
    map.put(HttpURLConnection.HTTP_CREATED, 
            CString.LoadString("IDS_HTTP_CODE_CREATED"));
    map.put(HttpURLConnection.HTTP_ACCEPTED, 
            CString.LoadString("IDS_HTTP_CODE_ACCEPTED"));
    map.put(HttpURLConnection.HTTP_NOT_AUTHORITATIVE, 
            CString.LoadString("IDS_HTTP_CODE_NOT_AUTHORITATIVE"));
    map.put(HttpURLConnection.HTTP_NO_CONTENT, 
            CString.LoadString("IDS_HTTP_CODE_NO_CONTENT"));
    map.put(HttpURLConnection.HTTP_RESET, 
            CString.LoadString("IDS_HTTP_CODE_RESET"));
    map.put(HttpURLConnection.HTTP_PARTIAL, 
            CString.LoadString("IDS_HTTP_CODE_PARTIAL"));

    map.put(HttpURLConnection.HTTP_MULT_CHOICE, 
            CString.LoadString("IDS_HTTP_CODE_MULT_CHOICE"));
    map.put(HttpURLConnection.HTTP_MOVED_PERM, 
            CString.LoadString("IDS_HTTP_CODE_MOVED_PERM"));
    map.put(HttpURLConnection.HTTP_MOVED_TEMP, 
            CString.LoadString("IDS_HTTP_CODE_MOVED_TEMP"));
    map.put(HttpURLConnection.HTTP_SEE_OTHER, 
            CString.LoadString("IDS_HTTP_CODE_SEE_OTHER"));
    map.put(HttpURLConnection.HTTP_NOT_MODIFIED, 
            CString.LoadString("IDS_HTTP_CODE_NOT_MODIFIED"));
    map.put(HttpURLConnection.HTTP_USE_PROXY, 
            CString.LoadString("IDS_HTTP_CODE_USE_PROXY"));
    // 307 Temporary Redirect
    map.put(307, 
            CString.LoadString("IDS_HTTP_CODE_TEMP_REDIR"));

    map.put(HttpURLConnection.HTTP_BAD_REQUEST, 
            CString.LoadString("IDS_HTTP_CODE_BAD_REQUEST"));
    map.put(HttpURLConnection.HTTP_UNAUTHORIZED, 
            CString.LoadString("IDS_HTTP_CODE_UNAUTHORIZED"));
    map.put(HttpURLConnection.HTTP_PAYMENT_REQUIRED, 
            CString.LoadString("IDS_HTTP_CODE_PAYMENT_REQUIRED"));
    map.put(HttpURLConnection.HTTP_FORBIDDEN, 
            CString.LoadString("IDS_HTTP_CODE_FORBIDDEN"));
    map.put(HttpURLConnection.HTTP_NOT_FOUND, 
            CString.LoadString("IDS_HTTP_CODE_NOT_FOUND"));
    map.put(HttpURLConnection.HTTP_BAD_METHOD, 
            CString.LoadString("IDS_HTTP_CODE_BAD_METHOD"));
    map.put(HttpURLConnection.HTTP_NOT_ACCEPTABLE, 
            CString.LoadString("IDS_HTTP_CODE_NOT_ACCEPTABLE"));
    map.put(HttpURLConnection.HTTP_PROXY_AUTH, 
            CString.LoadString("IDS_HTTP_CODE_PROXY_AUTH"));
    map.put(HttpURLConnection.HTTP_CLIENT_TIMEOUT, 
            CString.LoadString("IDS_HTTP_CODE_CLIENT_TIMEOUT"));

    map.put(HttpURLConnection.HTTP_CONFLICT, 
            CString.LoadString("IDS_HTTP_CODE_CONFLICT"));
    map.put(HttpURLConnection.HTTP_GONE, 
            CString.LoadString("IDS_HTTP_CODE_GONE"));
    map.put(HttpURLConnection.HTTP_LENGTH_REQUIRED, 
            CString.LoadString("IDS_HTTP_CODE_LENGTH_REQUIRED"));
    map.put(HttpURLConnection.HTTP_PRECON_FAILED, 
            CString.LoadString("IDS_HTTP_CODE_PRECON_FAILED"));
    map.put(HttpURLConnection.HTTP_ENTITY_TOO_LARGE, 
            CString.LoadString("IDS_HTTP_CODE_ENTITY_TOO_LARGE"));
    map.put(HttpURLConnection.HTTP_REQ_TOO_LONG, 
            CString.LoadString("IDS_HTTP_CODE_REQ_TOO_LONG"));
    map.put(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, 
            CString.LoadString("IDS_HTTP_CODE_UNSUPPORTED_TYPE"));

    map.put(HttpURLConnection.HTTP_INTERNAL_ERROR, 
            CString.LoadString("IDS_HTTP_CODE_INTERNAL_ERROR"));
    map.put(HttpURLConnection.HTTP_NOT_IMPLEMENTED, 
            CString.LoadString("IDS_HTTP_CODE_NOT_IMPLEMENTED"));
    map.put(HttpURLConnection.HTTP_BAD_GATEWAY, 
            CString.LoadString("IDS_HTTP_CODE_BAD_GATEWAY"));
    map.put(HttpURLConnection.HTTP_UNAVAILABLE, 
            CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE"));
    map.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, 
            CString.LoadString("IDS_HTTP_CODE_GATEWAY_TIMEOUT"));
    map.put(HttpURLConnection.HTTP_VERSION, 
            CString.LoadString("IDS_HTTP_CODE_VERSION"));

    // Key -1 matches the initial value of m_nHTTPCode, for a message that never stored a status.
    map.put(-1, 
            CString.LoadString("IDS_ERR_CODE_DEFAULT_HTTP_RESPONSE_CODE"));

    return map; 
  }

  /**
   * Fixed symbolic names keyed by SU result code, shown by FormatSUTextError. Keys are not
   * contiguous: 32, 36 and 37, among others, are absent and resolve to SESS_UNKNOWN.
   */
  private static HashMap<Integer, String> m_aSUErrorText = CreateSUErrorText();
  private static HashMap<Integer, String> CreateSUErrorText() {
    HashMap<Integer, String> map = 
      new HashMap<Integer, String>();

    map.put(Integer.valueOf(0), "SESS_OKAY");
    map.put(Integer.valueOf(1), "SESS_FAIL");
    map.put(Integer.valueOf(2), "SESS_PENDING");
    map.put(Integer.valueOf(3), "SESS_PERMISSION_DENIED");
    map.put(Integer.valueOf(4), "SESS_INVALID_PARAMETER");
    map.put(Integer.valueOf(5), "SESS_BAD_SEQUENCE_OF_COMMANDS");
    map.put(Integer.valueOf(6), "SESS_NOT_FOUND");
    map.put(Integer.valueOf(7), "SESS_PATH_IS_PORT");
    map.put(Integer.valueOf(8), "SESS_LOGIN_TOO_MANY_INVALID_TRIES");
    map.put(Integer.valueOf(9), "SESS_COMMAND_PENDING");
    map.put(Integer.valueOf(10), "SESS_COMMAND_ABORTED");
    map.put(Integer.valueOf(11), "SESS_INTERNAL_ERROR");
    map.put(Integer.valueOf(12), "SESS_ALREADY_EXISTS");
    map.put(Integer.valueOf(13), "SESS_FILE_IS_DIR");
    map.put(Integer.valueOf(14), "SESS_DIR_IS_FILE");
    map.put(Integer.valueOf(15), "SESS_CANT_REST_EMPTY_FILE");
    map.put(Integer.valueOf(16), "SESS_CANT_REST_BEYOND_EOF");
    map.put(Integer.valueOf(17), "SESS_CANT_SET_FILE_POS");
    map.put(Integer.valueOf(18), "SESS_COMPRESSED_TRANSFER_COMPLETE");
    map.put(Integer.valueOf(19), "SESS_UNAUTHORIZED_IP");
    map.put(Integer.valueOf(20), "SESS_TIME_OUT");
    map.put(Integer.valueOf(21), "SESS_EXCEEDED_MAX_SESSION_TIME");
    map.put(Integer.valueOf(22), "SESS_TOO_MANY_SESSIONS_IP");
    map.put(Integer.valueOf(23), "SESS_TOO_MANY_SESSIONS");
    map.put(Integer.valueOf(24), "SESS_BLOCKED");
    map.put(Integer.valueOf(25), "SESS_DATA_SOCKET_CONNECT");
    map.put(Integer.valueOf(26), "SESS_DATA_SOCKET_CLOSED");
    map.put(Integer.valueOf(27), "SESS_DECR_USER_QUOTA");
    map.put(Integer.valueOf(28), "SESS_NO_FILES_FOUND");
    map.put(Integer.valueOf(29), "SESS_LOCK_CONFLICT");
    map.put(Integer.valueOf(30), "SESS_ADMIN_ABORTED");
    map.put(Integer.valueOf(31), "SESS_UNAUTHORIZED");
    map.put(Integer.valueOf(33), "SESS_NO_SUCH_PATH");
    map.put(Integer.valueOf(34), "SESS_INVALID_PATH");
    map.put(Integer.valueOf(35), "SESS_PROTOCOL_NOT_ALLOWED_FOR_USER");
    map.put(Integer.valueOf(38), "SESS_REVERSE_DNS_NAME_REQUIRED_TO_LOGIN");
    map.put(Integer.valueOf(100), "SESS_USER_OKAY_NEED_PWD");
    map.put(Integer.valueOf(101), "SESS_USER_NOT_FOUND");
    map.put(Integer.valueOf(102), "SESS_USER_OKAY_NEED_EMAIL");
    map.put(Integer.valueOf(104), "SESS_USER_NEED_SECURE_CONNECTION");
    map.put(Integer.valueOf(202), "SESS_PASSWORD_EXPIRED_CHANGE");
    map.put(Integer.valueOf(300), "SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH");
    map.put(Integer.valueOf(301), "SESS_CHG_PASSWORD_TOO_SHORT");
    map.put(Integer.valueOf(302), "SESS_CHG_PASSWORD_NOT_COMPLEX");
    map.put(Integer.valueOf(303), "SESS_CHG_PASSWORD_OLD_NEW_MATCH");
    map.put(Integer.valueOf(304), "SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS");
    map.put(Integer.valueOf(400), "SESS_XCRC_CANNOT_READ_FROM_FILE");
    map.put(Integer.valueOf(601), "SESS_CANT_LOAD_GDI_PLUS");
    map.put(Integer.valueOf(602), "SESS_CANT_CREATE_THUMBNAIL");
    map.put(Integer.valueOf(603), "SESS_CANT_SAVE_THUMBNAIL");
    map.put(Integer.valueOf(605), "SESS_CANT_WRITE");
    map.put(Integer.valueOf(606), "SESS_SERVER_STOP_PENDING");
    map.put(Integer.valueOf(607), "SESS_RETR_INSUFFICIENT_CREDIT");
    map.put(Integer.valueOf(608), "SESS_STOR_INSUFFICIENT_DISK_QUOTA");
    map.put(Integer.valueOf(609), "SESS_STOR_INSUFFICIENT_DISK_SPACE");
    map.put(Integer.valueOf(610), "SESS_STOR_FILE_TOO_LARGE");
    map.put(Integer.valueOf(700), "SESS_FUTURE_TIME");
    map.put(Integer.valueOf(906), "SESS_LIC_NO_FVJV");
    map.put(Integer.valueOf(5042), "SU_VALID_INVALID_EMAIL_ADDRESS");
    map.put(Integer.valueOf(5052), "SU_VALID_EMAIL_ADDRESS_EMPTY");
    map.put(Integer.valueOf(5053), "SU_VALID_CANT_SET_ANONYMOUS_EMAIL_ADDRESS");

    // Negative keys: -6 and -7 here, and -1, the initial value of m_nSUResult, below.
    map.put(Integer.valueOf(-6), "SESS_CANT_OPEN_LOCAL_FILE");
    map.put(Integer.valueOf(-7), "SESS_TIME_OUT_WATCHDOG");

    map.put(Integer.valueOf(-1), "DEFAULT_SU_RESULT_CODE");
    // The 11000-range keys sit in the same table as server result codes, so a code from this range
    // set with SetSUResult formats the same way.
    map.put(Integer.valueOf(11000), "ERROR_NO_SUCONNECTION");
    map.put(Integer.valueOf(11001), "ERROR_NO_URL_FACTORY");
    map.put(Integer.valueOf(11002), "ERROR_HTTP_REQUEST_FAILED");
    map.put(Integer.valueOf(11003), "ERROR_NO_INPUT_STREAM_FOR_SOCKET");
    map.put(Integer.valueOf(11004), "ERROR_NO_OUTPUT_STREAM_FOR_SOCKET");
    map.put(Integer.valueOf(11005), "ERROR_NO_INPUT_STREAM_FOR_FILE");
    map.put(Integer.valueOf(11006), "ERROR_NO_OUTPUT_STREAM_FOR_FILE");
    map.put(Integer.valueOf(11007), "ERROR_NO_RESOURCE_FILENAME");
    map.put(Integer.valueOf(11008), "ERROR_NO_FILE_PATH_SERVER");
    map.put(Integer.valueOf(11009), "ERROR_NO_FILE_PATH_CLIENT");

    map.put(Integer.valueOf(11010), "ERROR_FAILED_TO_LIST_SOURCE_FILE");
    map.put(Integer.valueOf(11011), "ERROR_FAILED_TO_LIST_TARGET_FILE");

    map.put(Integer.valueOf(11012), "ERROR_NO_LOCAL_SOURCE_FILE");
    map.put(Integer.valueOf(11013), "ERROR_NO_LOCAL_TARGET_FILE");

    map.put(Integer.valueOf(11014), "ERROR_NO_REMOTE_SOURCE_FILE");

    map.put(Integer.valueOf(11015), "ERROR_SET_MODIFIED_TIMESTAMP");
    map.put(Integer.valueOf(11016), "ERROR_GET_HEADER_CONTENT_LEN");
    map.put(Integer.valueOf(11017), "ERROR_GET_HEADER_XCONTENT_LEN");
    map.put(Integer.valueOf(11018), "ERROR_GET_HEADER_CONTENT_TYPE");
    map.put(Integer.valueOf(11019), "ERROR_GET_HEADER_LAST_MODIFIED");
    map.put(Integer.valueOf(11020), "ERROR_GET_HEADER_SU_LAST_MODIFIED");

    map.put(Integer.valueOf(11021), "ERROR_CANT_REST_BEYOND_EOF");
    map.put(Integer.valueOf(11022), "ERROR_INVALID_FILE_SIZE");
    map.put(Integer.valueOf(11023), "ERROR_NO_URL");

    map.put(Integer.valueOf(11024), "ERROR_NO_PARSER");

    map.put(Integer.valueOf(11025), "ERROR_NO_DELETE_FILE");
    map.put(Integer.valueOf(11030), "ERROR_NPE_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11031), "ERROR_FILE_NOT_FOUND_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11032), "ERROR_NUM_FORMAT_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11033), "ERROR_ILLEGAL_ARG_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11034), "ERROR_SECURITY_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11035), "ERROR_IO_EXCEPTION_IN_DOWNLOAD_TO_FILE");
    map.put(Integer.valueOf(11036), "ERROR_NPE_EXCEPTION_IN_UPLOAD_FILE");
    map.put(Integer.valueOf(11037), "ERROR_IO_EXCEPTION_IN_UPLOAD_FILE");
    map.put(Integer.valueOf(11038), "ERROR_IO_EXCEPTION_IN_CHG_PWORD");
    map.put(Integer.valueOf(11039), "ERROR_IO_EXCEPTION_IN_CHG_EMAIL");

    return map; 
  }

  /**
   * Localized descriptions used by GetSUError; the keys largely mirror m_aSUErrorText. Code 202
   * has a name there but no entry here, so it formats with its name and the default failure
   * description.
   */
  private static HashMap<Integer, String> m_aSUErrorDesc = CreateSUErrorDesc();
  private static HashMap<Integer, String> CreateSUErrorDesc() {

    HashMap<Integer, String> map = 
      new HashMap<Integer, String>();

    map.put(Integer.valueOf(0), CString.LoadString("IDS_SU_CODE_SESS_OKAY"));
    map.put(Integer.valueOf(1), CString.LoadString("IDS_SU_CODE_SESS_FAIL"));
    map.put(Integer.valueOf(2), CString.LoadString("IDS_SU_CODE_SESS_PENDING"));
    map.put(Integer.valueOf(3), CString.LoadString("IDS_SU_CODE_SESS_PERMISSION_DENIED"));
    map.put(Integer.valueOf(4), CString.LoadString("IDS_SU_CODE_SESS_INVALID_PARAMETER"));
    map.put(Integer.valueOf(5), CString.LoadString("IDS_SU_CODE_SESS_BAD_SEQUENCE_OF_COMMANDS"));
    map.put(Integer.valueOf(6), CString.LoadString("IDS_SU_CODE_SESS_NOT_FOUND"));
    map.put(Integer.valueOf(7), CString.LoadString("IDS_SU_CODE_SESS_PATH_IS_PORT"));
    map.put(Integer.valueOf(8), CString.LoadString("IDS_SU_CODE_SESS_LOGIN_TOO_MANY_INVALID_TRIES"));
    map.put(Integer.valueOf(9), CString.LoadString("IDS_SU_CODE_SESS_COMMAND_PENDING"));
    map.put(Integer.valueOf(10), CString.LoadString("IDS_SU_CODE_SESS_COMMAND_ABORTED"));
    map.put(Integer.valueOf(11), CString.LoadString("IDS_SU_CODE_SESS_INTERNAL_ERROR"));
    map.put(Integer.valueOf(12), CString.LoadString("IDS_SU_CODE_SESS_ALREADY_EXISTS"));
    map.put(Integer.valueOf(13), CString.LoadString("IDS_SU_CODE_SESS_FILE_IS_DIR"));
    map.put(Integer.valueOf(14), CString.LoadString("IDS_SU_CODE_SESS_DIR_IS_FILE"));
    map.put(Integer.valueOf(15), CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_EMPTY_FILE"));
    map.put(Integer.valueOf(16), CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_BEYOND_EOF"));
    map.put(Integer.valueOf(17), CString.LoadString("IDS_SU_CODE_SESS_CANT_SET_FILE_POS"));
    map.put(Integer.valueOf(18), CString.LoadString("IDS_SU_CODE_SESS_COMPRESSED_TRANSFER_COMPLETE"));
    map.put(Integer.valueOf(19), CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED_IP"));
    map.put(Integer.valueOf(20), CString.LoadString("IDS_SU_CODE_SESS_TIME_OUT"));
    map.put(Integer.valueOf(21), CString.LoadString("IDS_SU_CODE_SESS_EXCEEDED_MAX_SESSION_TIME"));
    map.put(Integer.valueOf(22), CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS_IP"));
    map.put(Integer.valueOf(23), CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS"));
    map.put(Integer.valueOf(24), CString.LoadString("IDS_SU_CODE_SESS_BLOCKED"));
    map.put(Integer.valueOf(25), CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CONNECT"));
    map.put(Integer.valueOf(26), CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CLOSED"));
    map.put(Integer.valueOf(27), CString.LoadString("IDS_SU_CODE_SESS_DECR_USER_QUOTA"));
    map.put(Integer.valueOf(28), CString.LoadString("IDS_SU_CODE_SESS_NO_FILES_FOUND"));
    map.put(Integer.valueOf(29), CString.LoadString("IDS_SU_CODE_SESS_LOCK_CONFLICT"));
    map.put(Integer.valueOf(30), CString.LoadString("IDS_SU_CODE_SESS_ADMIN_ABORTED"));
    map.put(Integer.valueOf(31), CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED"));
    map.put(Integer.valueOf(33), CString.LoadString("IDS_SU_CODE_SESS_NO_SUCH_PATH"));
    map.put(Integer.valueOf(34), CString.LoadString("IDS_SU_CODE_SESS_INVALID_PATH"));
    // the product name is passed as a format argument:
    map.put(Integer.valueOf(35),String.format(CString.LoadString("IDS_SU_CODE_SESS_PROTOCOL_NOT_ALLOWED_FOR_USER"), 
                                              "FTP Voyager JV"));
    map.put(Integer.valueOf(38), CString.LoadString("IDS_SU_CODE_SESS_REVERSE_DNS_NAME_REQUIRED_TO_LOGIN"));
    map.put(Integer.valueOf(100), CString.LoadString("IDS_SU_CODE_SESS_USER_OKAY_NEED_PWD"));
    map.put(Integer.valueOf(101), CString.LoadString("IDS_SU_CODE_SESS_USER_NOT_FOUND"));
    map.put(Integer.valueOf(102), CString.LoadString("IDS_SU_CODE_SESS_USER_OKAY_NEED_EMAIL"));
    map.put(Integer.valueOf(104), CString.LoadString("IDS_SU_CODE_SESS_USER_NEED_SECURE_CONNECTION"));
    map.put(Integer.valueOf(300), CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH"));
    map.put(Integer.valueOf(301), CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_TOO_SHORT"));
    map.put(Integer.valueOf(302), CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NOT_COMPLEX"));
    map.put(Integer.valueOf(303), CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_OLD_NEW_MATCH"));
    map.put(Integer.valueOf(304), CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS"));
    map.put(Integer.valueOf(400), CString.LoadString("IDS_SU_CODE_SESS_XCRC_CANNOT_READ_FROM_FILE"));
    map.put(Integer.valueOf(601), CString.LoadString("IDS_SU_CODE_SESS_CANT_LOAD_GDI_PLUS"));
    map.put(Integer.valueOf(602), CString.LoadString("IDS_SU_CODE_SESS_CANT_CREATE_THUMBNAIL"));
    map.put(Integer.valueOf(603), CString.LoadString("IDS_SU_CODE_SESS_CANT_SAVE_THUMBNAIL"));
    map.put(Integer.valueOf(605), CString.LoadString("IDS_SU_CODE_SESS_CANT_WRITE"));
    map.put(Integer.valueOf(606), CString.LoadString("IDS_SU_CODE_SESS_SERVER_STOP_PENDING"));
    map.put(Integer.valueOf(607), CString.LoadString("IDS_SU_CODE_SESS_RETR_INSUFFICIENT_CREDIT"));
    map.put(Integer.valueOf(608), CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_QUOTA"));
    map.put(Integer.valueOf(609), CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_SPACE"));
    map.put(Integer.valueOf(610), CString.LoadString("IDS_SU_CODE_SESS_STOR_FILE_TOO_LARGE"));
    map.put(Integer.valueOf(700), CString.LoadString("IDS_SU_CODE_SESS_FUTURE_TIME"));
    // the product name is passed as a format argument:
    map.put(Integer.valueOf(906), String.format(CString.LoadString("IDS_SU_CODE_SESS_LIC_NO_FVJV"), 
                                                "FTP Voyager JV"));
    map.put(Integer.valueOf(5042), CString.LoadString("IDS_SU_CODE_SU_VALID_INVALID_EMAIL_ADDRESS"));
    map.put(Integer.valueOf(5052), CString.LoadString("IDS_SU_CODE_SU_VALID_EMAIL_ADDRESS_EMPTY"));
    map.put(Integer.valueOf(5053), CString.LoadString("IDS_SU_CODE_SU_VALID_CANT_SET_ANONYMOUS_EMAIL_ADDRESS"));

    map.put(Integer.valueOf(-6), CString.LoadString("IDS_SU_CODE_SESS_CANT_OPEN_LOCAL_FILE"));
    // -7 reuses the same time-out description as code 20, while its symbolic name differs.
    map.put(Integer.valueOf(-7), CString.LoadString("IDS_SU_CODE_SESS_TIME_OUT"));

    // Pairs with the -1 name entry so that an unset SU result still gets a description.
    map.put(Integer.valueOf(-1), CString.LoadString("IDS_ERR_CODE_DEFAULT_SU_RESULT_CODE"));
    map.put(Integer.valueOf(11000), CString.LoadString("IDS_ERR_ERROR_NO_SUCONNECTION"));
    map.put(Integer.valueOf(11001), CString.LoadString("IDS_ERR_ERROR_NO_URL_FACTORY"));
    map.put(Integer.valueOf(11002), CString.LoadString("IDS_ERR_ERROR_HTTP_REQUEST_FAILED"));
    map.put(Integer.valueOf(11003), CString.LoadString("IDS_ERR_ERROR_NO_INPUT_STREAM_FOR_SOCKET"));
    map.put(Integer.valueOf(11004), CString.LoadString("IDS_ERR_ERROR_NO_OUTPUT_STREAM_FOR_SOCKET"));
    map.put(Integer.valueOf(11005), CString.LoadString("IDS_ERR_ERROR_NO_INPUT_STREAM_FOR_FILE"));
    map.put(Integer.valueOf(11006), CString.LoadString("IDS_ERR_ERROR_NO_OUTPUT_STREAM_FOR_FILE"));
    map.put(Integer.valueOf(11007), CString.LoadString("IDS_ERR_ERROR_NO_RESOURCE_FILENAME"));
    map.put(Integer.valueOf(11008), CString.LoadString("IDS_ERR_ERROR_NO_FILE_PATH_SERVER"));
    map.put(Integer.valueOf(11009), CString.LoadString("IDS_ERR_ERROR_NO_FILE_PATH_CLIENT"));

    map.put(Integer.valueOf(11010), CString.LoadString("IDS_ERR_ERROR_FAILED_TO_LIST_SOURCE_FILE"));
    map.put(Integer.valueOf(11011), CString.LoadString("IDS_ERR_ERROR_FAILED_TO_LIST_TARGET_FILE"));

    map.put(Integer.valueOf(11012), CString.LoadString("IDS_ERR_ERROR_NO_LOCAL_SOURCE_FILE"));
    map.put(Integer.valueOf(11013), CString.LoadString("IDS_ERR_ERROR_NO_LOCAL_TARGET_FILE"));

    map.put(Integer.valueOf(11014), CString.LoadString("IDS_ERR_ERROR_NO_REMOTE_SOURCE_FILE"));

    map.put(Integer.valueOf(11015), CString.LoadString("IDS_ERR_ERROR_SET_MODIFIED_TIMESTAMP"));
    map.put(Integer.valueOf(11016), CString.LoadString("IDS_ERR_ERROR_GET_HEADER_CONTENT_LEN"));
    map.put(Integer.valueOf(11017), CString.LoadString("IDS_ERR_ERROR_GET_HEADER_XCONTENT_LEN"));
    map.put(Integer.valueOf(11018), CString.LoadString("IDS_ERR_ERROR_GET_HEADER_CONTENT_TYPE"));
    map.put(Integer.valueOf(11019), CString.LoadString("IDS_ERR_ERROR_GET_HEADER_LAST_MODIFIED"));
    map.put(Integer.valueOf(11020), CString.LoadString("IDS_ERR_ERROR_GET_HEADER_SU_LAST_MODIFIED"));

    map.put(Integer.valueOf(11021), CString.LoadString("IDS_ERR_ERROR_CANT_REST_BEYOND_EOF"));
    map.put(Integer.valueOf(11022), CString.LoadString("IDS_ERR_ERROR_INVALID_FILE_SIZE"));
    map.put(Integer.valueOf(11023), CString.LoadString("IDS_ERR_ERROR_NO_URL"));

    map.put(Integer.valueOf(11024), CString.LoadString("IDS_ERR_ERROR_NO_PARSER"));

    map.put(Integer.valueOf(11025), CString.LoadString("IDS_ERR_ERROR_NO_DELETE_FILE"));
    map.put(Integer.valueOf(11030), CString.LoadString("IDS_ERR_ERROR_NPE_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11031), CString.LoadString("IDS_ERR_ERROR_FILE_NOT_FOUND_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11032), CString.LoadString("IDS_ERR_ERROR_NUM_FORMAT_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11033), CString.LoadString("IDS_ERR_ERROR_ILLEGAL_ARG_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11034), CString.LoadString("IDS_ERR_ERROR_SECURITY_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11035), CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
    map.put(Integer.valueOf(11036), CString.LoadString("IDS_ERR_ERROR_NPE_EXCEPTION_IN_UPLOAD_FILE"));
    map.put(Integer.valueOf(11037), CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_UPLOAD_FILE"));
    map.put(Integer.valueOf(11038), CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_CHG_PWORD"));
    map.put(Integer.valueOf(11039), CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_CHG_EMAIL"));

    return map; 
  }

  // 0 when there is no connection
  public int GetCompressionType() 
  { 
    // Returns 0 when there is no connection, for example after Destroy; otherwise the value given
    // to the connection at construction or shared through Copy.
    int nCompressionType = 0; 
    if (GetSUConnection() != null) { 
      nCompressionType = GetSUConnection().GetCompressionType(); 
    }

    return nCompressionType; 
  }

  public boolean IsWatchDogExpired()
  {
    // The base result is always computed, but the connection's answer replaces it whenever a
    // connection exists; the base answer counts only when there is none.
    boolean bWatchDogExpired = super.IsWatchDogExpired();
    if (GetSUConnection() != null) { 
      bWatchDogExpired = GetSUConnection().IsWatchDogExpired(); 
    }
    return bWatchDogExpired; 
  } 

  public void OnTriggeredWatchDog() 
  { 
    // The base class handler is not called here; the trigger goes only to the connection, and
    // without one the call has no effect.
    if (GetSUConnection() != null) { 
      //forward to referenced ref:
      GetSUConnection().OnTriggeredWatchDog();
    }
  }
}
