/*
 * Base class for requests sent over an SU connection. It owns that connection, turns SU result
 * codes into names and localized text, lists and deletes local or remote paths, and forwards
 * transfer progress. Construction asks the application object for a connection and registers this
 * message as its transfer-stats listener; each stats event then updates the read and total
 * counters and may be forwarded to the UI. The listing and delete helpers return a two-slot int
 * array: a status in slot 0 and an SU result code in slot 1, which the static tables render for
 * error dialogs. A listing leaves its result in a held file that a caller must claim with
 * TakeListFile before Destroy runs.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.dialogs.CConfirmErrorDlg;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.CSUConnection;
import com.zenbelio.fvjv.net.CTransferStatsEvent;
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.net.HTTP.SU.ITransferStatsListener;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.transfer.CTransferNode;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public abstract class CSUMsg extends CHTTPMsg implements ITransferStatsListener
{
	/**
	 * Both debug flags evaluate to false whatever DEBUG is, so the stats assertion and console
	 * trace they guard stay off until the expression itself is edited.
	 */
	public static final boolean DEBUG_TRACK_STATS_READ = DEBUG ? false : false; 
	public static final boolean DEBUG_TRACK_STATS_OVERALL = DEBUG ? false : false;
	/**
	 * Works together with CanUpdateTransferStats in PostBackTransferStats; both must be true for
	 * any stats to reach the UI.
	 */
	private static final boolean SEND_TRANSFER_STATS = true;	
	
	/**
	 * Built once when the class is initialized; GetSUErrorText uses it to map each SU result code
	 * to its symbolic name.
	 */
	private static HashMap<Integer, String> m_aSUErrorText = CreateSUErrorText();
	/**
	 * Localized descriptions, built once at class initialization. The entries that embed the
	 * application name (codes 35 and 906) keep whatever GetAppName returned at that moment, which
	 * is "Unknown" if the application object did not exist yet.
	 */
	private static HashMap<Integer, String> m_aSUErrorDesc = CreateSUErrorDesc(); 
	private String m_sEncSessionID;
	/**
	 * Last SU result code stored through SetSUCode; OnMessage and the error-dialog text read it,
	 * and it is 0 until set.
	 */
	private int m_nSUCode;
	private CSUConnection m_SUConnection;	
	/**
	 * Bytes read so far, as reported by the most recent stats event.
	 */
	private long m_lFileRead = 0;
	/**
	 * Size reported by the most recent stats event; each event overwrites it, even when it
	 * disagrees with the earlier value.
	 */
	private long m_lFileTotal = 0;
	private long m_lResumeStartIndex = 0;
	private boolean m_bCanResume = false;
	/**
	 * PostBackTransferStats looks up the global attribute with this ID to find the UI transfer
	 * node; it stays -1 until the constructor or SetUISourceAttrID supplies one.
	 */
	private long m_lUISourceAttrID = -1;
	private boolean m_bUserWantsConfirmDlg = true;
	/**
	 * GetUserConfirmDlgResult returns 1 until a dialog result is stored with
	 * SetUserConfirmDlgResult.
	 */
	private int m_nUserConfirmDlgResult = 1;
	/**
	 * Listing result owned by this message until TakeListFile hands it off. SetListFile destroys
	 * any previous value, and Destroy destroys one that was never taken.
	 */
	private CFile m_fListFile;	
	private boolean m_bShowDoNotAskAgain = false;
	/**
	 * Receivers of parent and child-file events. The vector is created in _CSUMsg and set to null
	 * by Destroy; after that, add, remove, count and indexed lookups do nothing or return empty
	 * results.
	 */
	private Vector<IListDirListener<CFile>> m_aListDirListeners;
	
	public CSUMsg(int nMsgID, String sHost, long lServerPort, boolean bIsSecure, 
				long lHeaderPort, String sUserAgent, String sEncSessionID,
				long lUISourceAttrID)
	{
		super(nMsgID, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent);
		// The base constructor has already run here, so base state such as the user agent is in
		// place before InitSUConnection reads it.
		_CSUMsg(sEncSessionID, lUISourceAttrID);
	}
	
	private void _CSUMsg(String sEncSessionID, long lUISourceAttrID)
	{
		m_sEncSessionID = sEncSessionID;
		m_lUISourceAttrID = lUISourceAttrID;
		// The listener vector is created before the connection is requested, so it exists even
		// when no application object is present and no connection is made.
		m_aListDirListeners = new Vector<IListDirListener<CFile>>();
		InitSUConnection();
		// Replies are posted back to the application object only when one exists; otherwise no
		// post-back target is set here.
		if (CRhinoApp.GET_RHINO_APP() != null)
			SetPostBackTo(CRhinoApp.GET_RHINO_APP());			
	}
	
	public void Destroy()
	{
		// The connection is destroyed directly rather than through SetSUConnection, so
		// RemoveTransferStatsListener is not called on it first.
		if (m_SUConnection != null)
			m_SUConnection.Destroy();			
		m_SUConnection = null;		
		if (m_aListDirListeners != null)
			m_aListDirListeners.clear();
		m_aListDirListeners = null;
		
		// A listing still held here means no caller claimed it with TakeListFile. In debug builds
		// that trips an assertion, and in every build the file is destroyed before the reference
		// is dropped.
		if (m_fListFile != null)
		{
			if (DEBUG)
				CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), 
						"Programming error, we should never reach this.  Some other obj should have taken ownership of our member var.");
			m_fListFile.Destroy();
		}
		m_fListFile = null;
		
		// Base cleanup runs last, after this class has released its connection, listeners and
		// listing.
		super.Destroy();
	}	
	
	/**
	 * Code-to-name table. Codes missing from it, such as 32, 36 or 37, fall back to "SESS_UNKNOWN"
	 * in GetSUErrorText.
	 */
	private static HashMap<Integer, String> CreateSUErrorText()
	{
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		
        map.put(0, "SESS_OKAY");
        map.put(1, "SESS_FAIL");
        map.put(2, "SESS_PENDING");
        map.put(3, "SESS_PERMISSION_DENIED");
        map.put(4, "SESS_INVALID_PARAMETER");
        map.put(5, "SESS_BAD_SEQUENCE_OF_COMMANDS");
        map.put(6, "SESS_NOT_FOUND");
        map.put(7, "SESS_PATH_IS_PORT");
        map.put(8, "SESS_LOGIN_TOO_MANY_INVALID_TRIES");	//Number of invalid logins exceed the server's maximum
        map.put(9, "SESS_COMMAND_PENDING");
        map.put(10, "SESS_COMMAND_ABORTED");
        map.put(11, "SESS_INTERNAL_ERROR");
        map.put(12, "SESS_ALREADY_EXISTS");
        map.put(13, "SESS_FILE_IS_DIR");
        map.put(14, "SESS_DIR_IS_FILE");
        map.put(15, "SESS_CANT_REST_EMPTY_FILE");
        map.put(16, "SESS_CANT_REST_BEYOND_EOF");
        map.put(17, "SESS_CANT_SET_FILE_POS");
        map.put(18, "SESS_COMPRESSED_TRANSFER_COMPLETE");
        map.put(19, "SESS_UNAUTHORIZED_IP");
        map.put(20, "SESS_TIME_OUT");
        map.put(21, "SESS_EXCEEDED_MAX_SESSION_TIME");
        map.put(22, "SESS_TOO_MANY_SESSIONS_IP");
        map.put(23, "SESS_TOO_MANY_SESSIONS");
        map.put(24, "SESS_BLOCKED");
        map.put(25, "SESS_DATA_SOCKET_CONNECT");
        map.put(26, "SESS_DATA_SOCKET_CLOSED");
        map.put(27, "SESS_DECR_USER_QUOTA");
        map.put(28, "SESS_NO_FILES_FOUND");
        map.put(29, "SESS_LOCK_CONFLICT");
        map.put(30, "SESS_ADMIN_ABORTED");
        map.put(31, "SESS_UNAUTHORIZED");
        map.put(33, "SESS_NO_SUCH_PATH");
        map.put(34, "SESS_INVALID_PATH");
        map.put(35, "SESS_PROTOCOL_NOT_ALLOWED_FOR_USER");
        map.put(38, "SESS_REVERSE_DNS_NAME_REQUIRED_TO_LOGIN");
        
        //	Login error messages
        map.put(100, "SESS_USER_OKAY_NEED_PWD");		
        map.put(101, "SESS_USER_NOT_FOUND");			
        map.put(102, "SESS_USER_OKAY_NEED_EMAIL");		
        map.put(104, "SESS_USER_NEED_SECURE_CONNECTION");
        map.put(202, "SESS_PASSWORD_EXPIRED_CHANGE");	
        
        //	Chg Pword error messages
        map.put(300, "SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH");	        
        map.put(301, "SESS_CHG_PASSWORD_TOO_SHORT");			        
        map.put(302, "SESS_CHG_PASSWORD_NOT_COMPLEX");       
        map.put(303, "SESS_CHG_PASSWORD_OLD_NEW_MATCH");     		        
        map.put(304, "SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS");
        
        //	XCRC
        map.put(400, "SESS_XCRC_CANNOT_READ_FROM_FILE");
        
        //	Preview error messages
        map.put(601, "SESS_CANT_LOAD_GDI_PLUS");
        map.put(602, "SESS_CANT_CREATE_THUMBNAIL");             
        map.put(603, "SESS_CANT_SAVE_THUMBNAIL");               
        map.put(605, "SESS_CANT_WRITE");           
        
        //	Server Admin error messages
        map.put(606, "SESS_SERVER_STOP_PENDING");
        map.put(607, "SESS_RETR_INSUFFICIENT_CREDIT");           
        map.put(608, "SESS_STOR_INSUFFICIENT_DISK_QUOTA");       
        map.put(609, "SESS_STOR_INSUFFICIENT_DISK_SPACE");       
        map.put(610, "SESS_STOR_FILE_TOO_LARGE");
        
        //	Abnormal error messages
        map.put(700, "SESS_FUTURE_TIME");
        
        //	License error messages
        map.put(906, "SESS_LIC_NO_FVJV");
        
        //	Validation error messages
		map.put(5053, "SU_VALID_CANT_SET_ANONYMOUS_EMAIL_ADDRESS");
		map.put(5052, "SU_VALID_EMAIL_ADDRESS_EMPTY");
		map.put(5042, "SU_VALID_INVALID_EMAIL_ADDRESS");        
		// -1 is the placeholder that the local listing and delete helpers put in slot 1 before a
		// result is known, so a result left at that placeholder still resolves to a name.
		map.put(-6, "SESS_CANT_OPEN_LOCAL_FILE");
		map.put(-7, "SESS_TIME_OUT_WATCHDOG");
		map.put(-1, "DEFAULT_SU_RESULT_CODE");
		
		//	Client-side errors
		map.put(11000, "ERROR_NO_SUCONNECTION");
		map.put(11001, "ERROR_NO_URL_FACTORY");
		map.put(11002, "ERROR_HTTP_REQUEST_FAILED");
		map.put(11003, "ERROR_NO_INPUT_STREAM_FOR_SOCKET");
		map.put(11004, "ERROR_NO_OUTPUT_STREAM_FOR_SOCKET");
		map.put(11005, "ERROR_NO_INPUT_STREAM_FOR_FILE");
		map.put(11006, "ERROR_NO_OUTPUT_STREAM_FOR_FILE");
		map.put(11007, "ERROR_NO_RESOURCE_FILENAME");
		map.put(11008, "ERROR_NO_FILE_PATH_SERVER");
		map.put(11009, "ERROR_NO_FILE_PATH_CLIENT");
		map.put(11010, "ERROR_FAILED_TO_LIST_SOURCE_FILE");
		map.put(11011, "ERROR_FAILED_TO_LIST_TARGET_FILE");
		map.put(11012, "ERROR_NO_LOCAL_SOURCE_FILE");
		map.put(11013, "ERROR_NO_LOCAL_TARGET_FILE");
		map.put(11014, "ERROR_NO_REMOTE_SOURCE_FILE");
		map.put(11015, "ERROR_SET_MODIFIED_TIMESTAMP");
		map.put(11016, "ERROR_GET_HEADER_CONTENT_LEN");
		map.put(11017, "ERROR_GET_HEADER_XCONTENT_LEN");
		map.put(11018, "ERROR_GET_HEADER_CONTENT_TYPE");
		map.put(11019, "ERROR_GET_HEADER_LAST_MODIFIED");
		map.put(11020, "ERROR_GET_HEADER_SU_LAST_MODIFIED");
		map.put(11021, "ERROR_CANT_REST_BEYOND_EOF");
		map.put(11022, "ERROR_INVALID_FILE_SIZE");
		map.put(11023, "ERROR_NO_URL");
		map.put(11024, "ERROR_NO_PARSER");
		map.put(11025, "ERROR_NO_DELETE_FILE");
		map.put(11030, "ERROR_NPE_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11031, "ERROR_FILE_NOT_FOUND_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11032, "ERROR_NUM_FORMAT_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11033, "ERROR_ILLEGAL_ARG_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11034, "ERROR_SECURITY_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11035, "ERROR_IO_EXCEPTION_IN_DOWNLOAD_TO_FILE");
		map.put(11036, "ERROR_NPE_EXCEPTION_IN_UPLOAD_FILE");
		map.put(11037, "ERROR_IO_EXCEPTION_IN_UPLOAD_FILE");
		map.put(11038, "ERROR_IO_EXCEPTION_IN_CHG_PWORD");
		map.put(11039, "ERROR_IO_EXCEPTION_IN_CHG_EMAIL");
		map.put(11040, "ERROR_MOVE_FAILED_TO_DEL_SOURCE");
		

		return map;
	}
	
	/**
	 * Uses the same keys as CreateSUErrorText except 202, which has a name but no description
	 * here, so GetSUError returns the generic failure text for it.
	 */
	private static HashMap<Integer, String> CreateSUErrorDesc()
	{
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		
		map.put(0, CString.LoadString("IDS_SU_CODE_SESS_OKAY"));
		map.put(1, CString.LoadString("IDS_SU_CODE_SESS_FAIL"));
		map.put(2, CString.LoadString("IDS_SU_CODE_SESS_PENDING"));
		map.put(3, CString.LoadString("IDS_SU_CODE_SESS_PERMISSION_DENIED"));
		map.put(4, CString.LoadString("IDS_SU_CODE_SESS_INVALID_PARAMETER"));
		map.put(5, CString.LoadString("IDS_SU_CODE_SESS_BAD_SEQUENCE_OF_COMMANDS"));
		map.put(6, CString.LoadString("IDS_SU_CODE_SESS_NOT_FOUND"));
		map.put(7, CString.LoadString("IDS_SU_CODE_SESS_PATH_IS_PORT"));
		map.put(8, CString.LoadString("IDS_SU_CODE_SESS_LOGIN_TOO_MANY_INVALID_TRIES"));	//Number of invalid logins exceed the server's maximum
        map.put(9, CString.LoadString("IDS_SU_CODE_SESS_COMMAND_PENDING"));
        map.put(10, CString.LoadString("IDS_SU_CODE_SESS_COMMAND_ABORTED"));
        map.put(11, CString.LoadString("IDS_SU_CODE_SESS_INTERNAL_ERROR"));
        map.put(12, CString.LoadString("IDS_SU_CODE_SESS_ALREADY_EXISTS"));
        map.put(13, CString.LoadString("IDS_SU_CODE_SESS_FILE_IS_DIR"));
        map.put(14, CString.LoadString("IDS_SU_CODE_SESS_DIR_IS_FILE"));
        map.put(15, CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_EMPTY_FILE"));
        map.put(16, CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_BEYOND_EOF"));
        map.put(17, CString.LoadString("IDS_SU_CODE_SESS_CANT_SET_FILE_POS"));
        map.put(18, CString.LoadString("IDS_SU_CODE_SESS_COMPRESSED_TRANSFER_COMPLETE"));
        map.put(19, CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED_IP"));
        map.put(20, CString.LoadString("IDS_SU_CODE_SESS_TIME_OUT"));
        map.put(21, CString.LoadString("IDS_SU_CODE_SESS_EXCEEDED_MAX_SESSION_TIME"));
        map.put(22, CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS_IP"));
        map.put(23, CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS"));
        map.put(24, CString.LoadString("IDS_SU_CODE_SESS_BLOCKED"));
        map.put(25, CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CONNECT"));
        map.put(26, CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CLOSED"));
        map.put(27, CString.LoadString("IDS_SU_CODE_SESS_DECR_USER_QUOTA"));
        map.put(28, CString.LoadString("IDS_SU_CODE_SESS_NO_FILES_FOUND"));
        map.put(29, CString.LoadString("IDS_SU_CODE_SESS_LOCK_CONFLICT"));
        map.put(30, CString.LoadString("IDS_SU_CODE_SESS_ADMIN_ABORTED"));
        map.put(31, CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED"));
        map.put(33, CString.LoadString("IDS_SU_CODE_SESS_NO_SUCH_PATH"));
        map.put(34, CString.LoadString("IDS_SU_CODE_SESS_INVALID_PATH"));
        // String.format fills the loaded pattern with the application name; this happens once
        // during class initialization, not each time the error is shown.
        map.put(35, String.format(CString.LoadString("IDS_SU_CODE_SESS_PROTOCOL_NOT_ALLOWED_FOR_USER"), GetAppName()));
        map.put(38, CString.LoadString("IDS_SU_CODE_SESS_REVERSE_DNS_NAME_REQUIRED_TO_LOGIN"));
        
        //	Login error messages
        map.put(100, CString.LoadString("IDS_SU_CODE_SESS_USER_OKAY_NEED_PWD"));
        map.put(101, CString.LoadString("IDS_SU_CODE_SESS_USER_NOT_FOUND"));
        map.put(102, CString.LoadString("IDS_SU_CODE_SESS_USER_OKAY_NEED_EMAIL"));
        map.put(104, CString.LoadString("IDS_SU_CODE_SESS_USER_NEED_SECURE_CONNECTION"));

        //	Chg Pword error messages
        map.put(300, CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH"));
        map.put(301, CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_TOO_SHORT"));
        map.put(302, CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NOT_COMPLEX"));
        map.put(303, CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_OLD_NEW_MATCH"));
        map.put(304, CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS"));
        
        //	XCRC
        map.put(400, CString.LoadString("IDS_SU_CODE_SESS_XCRC_CANNOT_READ_FROM_FILE"));
        
        //	Preview error messages
        map.put(601, CString.LoadString("IDS_SU_CODE_SESS_CANT_LOAD_GDI_PLUS"));
        map.put(602, CString.LoadString("IDS_SU_CODE_SESS_CANT_CREATE_THUMBNAIL"));            
        map.put(603, CString.LoadString("IDS_SU_CODE_SESS_CANT_SAVE_THUMBNAIL"));            
        map.put(605, CString.LoadString("IDS_SU_CODE_SESS_CANT_WRITE"));            
        
        //	Server Admin error messages
        map.put(606, CString.LoadString("IDS_SU_CODE_SESS_SERVER_STOP_PENDING"));
        map.put(607, CString.LoadString("IDS_SU_CODE_SESS_RETR_INSUFFICIENT_CREDIT"));            
        map.put(608, CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_QUOTA"));        
        map.put(609, CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_SPACE"));
        map.put(610, CString.LoadString("IDS_SU_CODE_SESS_STOR_FILE_TOO_LARGE"));
        
        //	Abnormal error messages
        map.put(700, CString.LoadString("IDS_SU_CODE_SESS_FUTURE_TIME"));
        

        //	License error messages
        map.put(906, String.format(CString.LoadString("IDS_SU_CODE_SESS_LIC_NO_FVJV"), GetAppName()));
            
        //	Validation error messages
		map.put(5042, CString.LoadString("IDS_SU_CODE_SU_VALID_INVALID_EMAIL_ADDRESS"));
		map.put(5052, CString.LoadString("IDS_SU_CODE_SU_VALID_EMAIL_ADDRESS_EMPTY"));
		map.put(5053, CString.LoadString("IDS_SU_CODE_SU_VALID_CANT_SET_ANONYMOUS_EMAIL_ADDRESS"));
        map.put(-6, CString.LoadString("IDS_SU_CODE_SESS_CANT_OPEN_LOCAL_FILE"));        
        // The watchdog code -7 loads the same time-out text as code 20, so in a dialog the two
        // differ only in the formatted code name.
        map.put(-7, CString.LoadString("IDS_SU_CODE_SESS_TIME_OUT"));
        map.put(-1, CString.LoadString("IDS_ERR_CODE_DEFAULT_SU_RESULT_CODE"));
        
		//	Client-side errors
        map.put(11000, CString.LoadString("IDS_ERR_ERROR_NO_SUCONNECTION"));
        map.put(11001, CString.LoadString("IDS_ERR_ERROR_NO_URL_FACTORY"));
        map.put(11002, CString.LoadString("IDS_ERR_ERROR_HTTP_REQUEST_FAILED"));
        map.put(11003, CString.LoadString("IDS_ERR_ERROR_NO_INPUT_STREAM_FOR_SOCKET"));
        map.put(11004, CString.LoadString("IDS_ERR_ERROR_NO_OUTPUT_STREAM_FOR_SOCKET"));
        map.put(11005, CString.LoadString("IDS_ERR_ERROR_NO_INPUT_STREAM_FOR_FILE"));
        map.put(11006, CString.LoadString("IDS_ERR_ERROR_NO_OUTPUT_STREAM_FOR_FILE"));
        map.put(11007, CString.LoadString("IDS_ERR_ERROR_NO_RESOURCE_FILENAME"));
        map.put(11008, CString.LoadString("IDS_ERR_ERROR_NO_FILE_PATH_SERVER"));
        map.put(11009, CString.LoadString("IDS_ERR_ERROR_NO_FILE_PATH_CLIENT"));
        map.put(11010, CString.LoadString("IDS_ERR_ERROR_FAILED_TO_LIST_SOURCE_FILE"));
        map.put(11011, CString.LoadString("IDS_ERR_ERROR_FAILED_TO_LIST_TARGET_FILE"));
        map.put(11012, CString.LoadString("IDS_ERR_ERROR_NO_LOCAL_SOURCE_FILE"));
        map.put(11013, CString.LoadString("IDS_ERR_ERROR_NO_LOCAL_TARGET_FILE"));
        map.put(11014, CString.LoadString("IDS_ERR_ERROR_NO_REMOTE_SOURCE_FILE"));
        map.put(11015, CString.LoadString("IDS_ERR_ERROR_SET_MODIFIED_TIMESTAMP"));
        map.put(11016, CString.LoadString("IDS_ERR_ERROR_GET_HEADER_CONTENT_LEN"));
        map.put(11017, CString.LoadString("IDS_ERR_ERROR_GET_HEADER_XCONTENT_LEN"));
        map.put(11018, CString.LoadString("IDS_ERR_ERROR_GET_HEADER_CONTENT_TYPE"));
        map.put(11019, CString.LoadString("IDS_ERR_ERROR_GET_HEADER_LAST_MODIFIED"));
        map.put(11020, CString.LoadString("IDS_ERR_ERROR_GET_HEADER_SU_LAST_MODIFIED"));
        map.put(11021, CString.LoadString("IDS_ERR_ERROR_CANT_REST_BEYOND_EOF"));
        map.put(11022, CString.LoadString("IDS_ERR_ERROR_INVALID_FILE_SIZE"));
        map.put(11023, CString.LoadString("IDS_ERR_ERROR_NO_URL"));
        map.put(11024, CString.LoadString("IDS_ERR_ERROR_NO_PARSER"));
        map.put(11025, CString.LoadString("IDS_ERR_ERROR_NO_DELETE_FILE"));
        map.put(11030, CString.LoadString("IDS_ERR_ERROR_NPE_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11031, CString.LoadString("IDS_ERR_ERROR_FILE_NOT_FOUND_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11032, CString.LoadString("IDS_ERR_ERROR_NUM_FORMAT_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11033, CString.LoadString("IDS_ERR_ERROR_ILLEGAL_ARG_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11034, CString.LoadString("IDS_ERR_ERROR_SECURITY_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11035, CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_DOWNLOAD_TO_FILE"));
        map.put(11036, CString.LoadString("IDS_ERR_ERROR_NPE_EXCEPTION_IN_UPLOAD_FILE"));
        map.put(11037, CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_UPLOAD_FILE"));
        map.put(11038, CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_CHG_PWORD"));
        map.put(11039, CString.LoadString("IDS_ERR_ERROR_IO_EXCEPTION_IN_CHG_EMAIL"));
        map.put(11040, CString.LoadString("IDS_ERR_ERROR_MOVE_FAILED_TO_DEL_SOURCE"));
		
		return map;
	}
	
	/**
	 * Falls back to "Unknown" when no application object exists.
	 */
	public static String GetAppName()  {
		String sAppName = "Unknown";
		if (CRhinoApp.GET_RHINO_APP() != null)
			sAppName = CRhinoApp.GET_RHINO_APP().GetAppName();
		return sAppName;	
	}

    /**
     * Returns the symbolic name for a code, or "SESS_UNKNOWN" when the code is absent or mapped to
     * an empty string. For example, 29 gives "SESS_LOCK_CONFLICT" and 32 gives "SESS_UNKNOWN".
     */
    public static String GetSUErrorText(int nSUCode) {
        String sError = "SESS_UNKNOWN";

        if (m_aSUErrorText != null) {
            String sItem = m_aSUErrorText.get(nSUCode);
            if (sItem != null && !sItem.isEmpty())
                sError = sItem;
        }

        return sError;
    }

    /**
     * Same lookup against the localized table, with the generic failure text as the fallback for
     * absent or empty entries.
     */
    public static String GetSUError(int nSUCode) {
        String sError = CString.LoadString("IDS_SU_CODE_SESS_FAIL");

        if (m_aSUErrorDesc != null) {
            String sItem = m_aSUErrorDesc.get(nSUCode);
            if (sItem != null && !sItem.isEmpty())
                sError = sItem;
        }

        return sError;
    }

	/**
	 * Builds "name (code)"; for example, 6 yields "SESS_NOT_FOUND (6)" and the unmapped 32 yields
	 * "SESS_UNKNOWN (32)". The bare-number form is used only when GetSUErrorText gives null or an
	 * empty string.
	 */
	public static String FormatSUTextError(int nSUCode)
	{
		String sSUError = "";
		String sError = GetSUErrorText(nSUCode);
		if (sError != null && !sError.isEmpty())
            sSUError = String.format("%s (%d)", sError, nSUCode);
        else
            sSUError = String.format("%d", nSUCode);
		return sSUError;
	}
	
	/**
	 * Combines three pieces, in this order, into the IDS_HTTP_ERROR_SU_RESULT pattern: the HTTP
	 * code text from the base class, the "name (code)" SU text, and the localized description.
	 */
	public static String FormatErrorMsg(int nHTTPCode, int nSUCode)
	{
		String sHTTPError = CHTTPMsg.FormatHTTPTextError(nHTTPCode);
		String sSUError = FormatSUTextError(nSUCode);
		String sError = GetSUError(nSUCode);
		String sErrorMsg = String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"), sHTTPError, sSUError, sError);		
		return sErrorMsg;
	}
	
	
	/**
	 * Swaps the connection. The new one gets this message as a transfer-stats listener before the
	 * old one loses it and is destroyed. Passing the connection already held does nothing, so a
	 * held connection is never destroyed.
	 */
	protected void SetSUConnection(CSUConnection rSUConnection)
	{
		if (m_SUConnection != rSUConnection)
		{
			CSUConnection rPrevConn = m_SUConnection;
			m_SUConnection = rSUConnection;

			if (m_SUConnection != null)
				m_SUConnection.AddTransferStatsListener(this);

			if (rPrevConn != null)
			{
				rPrevConn.RemoveTransferStatsListener(this);
				rPrevConn.Destroy();
			}	
		}
	}
	
	/**
	 * Unregisters from and destroys the current connection and leaves the field null; later remote
	 * listing or delete calls then report 11000.
	 */
	public void RemoveSUConnection()
	{
		SetSUConnection(null);
	}
	
	/**
	 * Any existing connection is destroyed first. A new one is built from the application's
	 * connection attributes and this message's user agent only when an application object exists;
	 * otherwise the field stays null.
	 */
	protected void InitSUConnection()
	{
		if (GetSUConnection() != null)
			SetSUConnection(null);
		
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CConnectionAttrs rConnInfo = CRhinoApp.GET_RHINO_APP().GetConnectionAttrs();
			CSUConnection pConnection = CRhinoApp.GET_RHINO_APP().CreateSUConnection(GetUserAgent(), rConnInfo, 0);
			SetSUConnection(pConnection);
		}
	}
	
	protected final CSUConnection GetSUConnection() {	return m_SUConnection;	}
	
	public final String GetEncSessionID()	{	return m_sEncSessionID;	}
	public void SetEncSessionID(String sEncSessionID)	{	m_sEncSessionID = sEncSessionID;	}
	public void SetSUCode(int nSUCode)	{	m_nSUCode = nSUCode;	}
	public int GetSUCode()			{	return m_nSUCode;	}
	
	// Override
	public void OnMessage()
	{
		// In debug builds only, logs the full formatted error when the message ID differs from the
		// original and a non-zero SU code was recorded. The base handler then runs in every case.
		if (DEBUG)
		{
			if (GetOriginalMsgID() != GetMsgID() && GetSUCode() != 0)
			{
				String sDetails = FormatErrorMsg(GetHTTPCode(), GetSUCode());
				CDebugLog.INFO(sDetails);
			}
		}
		super.OnMessage();
	}
	
	protected String GetErrorDlgTitle() {	return CString.LoadString("IDS_ERROR_TITLE"); }
    protected int GetErrorDlgType() { return 7; }
    /**
     * The main dialog text is the localized description alone; the HTTP code, code name and number
     * go into the details from GetErrorDlgDetails.
     */
    protected String GetErrorDlgMsg() { return GetSUError(GetSUCode()); }
	protected String GetErrorDlgDetails() {	return FormatErrorMsg(GetHTTPCode(), GetSUCode()); }
	/**
	 * Builds the error dialog on the window that CRhinoApp.GetParentWindow finds for rOwner, from
	 * the overridable title, type, message and details hooks. It hides the do-not-ask-again option
	 * regardless of m_bShowDoNotAskAgain.
	 */
	protected CConfirmErrorDlg CreateErrorDlg(Component rOwner)
	{
        CConfirmErrorDlg dlg = new CConfirmErrorDlg(CRhinoApp.GetParentWindow(rOwner), this,
				                        GetErrorDlgTitle(), GetErrorDlgType(), 
				                        GetErrorDlgMsg(), GetErrorDlgDetails(), 
                                GetConfirmErrorOnCloseAttr());
		dlg.SetVisible_DoNotAskAgain(false);
		return dlg;
	}

    /**
     * @param rSource The component the error dialog is queued for
     * @param rCenterTo Where to center the error dialog
     */
    public void OnError(Component rSource, Component rCenterTo)
    {
        // The message might have been canceled just before or in the process of being canceled.
		// Consequently, we will receive an error, but we don't need to display any confirmation window.
        if (!GetCancel())
        {
			// Reached only when the message was not cancelled. rCenterTo is used to find the
			// dialog's parent window, while rSource is what the dialog is queued for.
			CConfirmDlg dlg = CreateErrorDlg(rCenterTo);
			// Without an application object, the dialog is built but never queued.
			if (CRhinoApp.GET_RHINO_APP() != null)
				CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue(rSource, dlg);
        }
		else
		{
			if (DEBUG)
				CDebugLog.TRACE("CTransferMsg.OnError - Don't display confirmation b/c the message was cancelled!");
		}
    }
	
	// ITransferStatsListener
	public void OnUpdateTransferStats(CTransferStatsEvent event)
	{
		// The read position is stored first. The total is then compared with the event's maximum
		// before being replaced: a listed total of 1000 and an event maximum of 1200 trips the
		// assertion when DEBUG_TRACK_STATS_READ is on, and the total becomes 1200.
		SetFileRead(event.GetReadPos());
		if (GetFileTotal() != event.GetReadMax())
		{
			if (DEBUG_TRACK_STATS_READ)
				CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), 
					"Transferred data doesn't match the size of the listed file!");
		}
		SetFileTotal(event.GetReadMax());
		if (DEBUG_TRACK_STATS_READ)
			System.out.printf ("File Read: %d | File Total: %d\r\n", GetFileRead(), GetFileTotal());
		// Forwarding is attempted on every event, whether or not the counters changed.
		PostBackTransferStats(event);
	}
	
	
	// Post information to the UI
	private void PostBackTransferStats(CTransferStatsEvent event)
	{
		// Nothing is forwarded unless CanUpdateTransferStats returns true, which it does not at
		// this level; a subclass must override it to enable forwarding.
		if (SEND_TRANSFER_STATS && CanUpdateTransferStats())
		{
			boolean bNotifyDirect = false;		
			
			//	Try to notify the transfer node's model directly; otherwise post the stats back.
			bNotifyDirect = true;  
			// Direct delivery resolves the UI source attribute ID to a global attribute. If that
			// wraps a CTransferNode, a CTransferStatsMsg goes straight to the node's model, and is
			// skipped when the model is null.
			if (bNotifyDirect)
			{
				// If no attribute is found under the ID, the flag stays true, so the event is
				// neither delivered directly nor posted back.
				CAttr rAttr = CAttr.FindGlobalAttr(GetUISourceAttrID());
				if (rAttr != null)
				{                                
					if (rAttr instanceof CObjectAttr)
					{
						CObjectAttr rObjAttr = (CObjectAttr)rAttr;
						if (rObjAttr != null)
						{
							Object rObj = rObjAttr.GetObject();
							if (rObj instanceof CTransferNode)
							{
								CTransferNode rNode = (CTransferNode)rObj;
								if (rNode != null)
								{
									CTransferStatsMsg rMsg = new CTransferStatsMsg(GetThreadAttrID(), GetUISourceAttrID(), event);
									
									if (rNode.GetModel() != null)
										rNode.GetModel().OnMessage(rMsg);
								}
							}
							else
								bNotifyDirect = false;
						}
					}
					else
						bNotifyDirect = false;
				}
			}		
			
			// Fallback for when the attribute is not a CObjectAttr, or its object is not a
			// CTransferNode: the same kind of message is posted back through PostBack instead.
			if (!bNotifyDirect)
			{
	            CTransferStatsMsg rMsg = new CTransferStatsMsg(GetThreadAttrID(), GetUISourceAttrID(), event);
	            PostBack(rMsg);
			}
		}
	}
	
	//	State Flags
	public boolean SetFileRead(long lNumOfBytes)
	{
		// Returns true only when the stored count actually changes, so callers can skip redundant
		// updates.
		boolean bChanged = false;
		if (m_lFileRead != lNumOfBytes)
		{
			m_lFileRead = lNumOfBytes;
			bChanged = true;
		}
		return bChanged;
	}
	
	public long GetFileRead()
	{
		return m_lFileRead;
	}
	
	public boolean SetFileTotal(long lNumOfBytes)
	{
		// Same change-reporting rule as SetFileRead; OnUpdateTransferStats ignores the return
		// value.
		boolean bChanged = false;
		if (m_lFileTotal != lNumOfBytes)
		{
			m_lFileTotal = lNumOfBytes;
			bChanged = true;
		}
		return bChanged;
	}
	
	public long GetFileTotal()
	{
		return m_lFileTotal;
	}

	public boolean SetResumeStartIndex(long lIndex)
	{
		// Offset to resume a transfer from, with the same changed or unchanged result as the byte
		// counters; it is 0 until set.
		boolean bChanged = false;
		if (m_lResumeStartIndex != lIndex)
		{
			m_lResumeStartIndex = lIndex;
			bChanged = true;
		}
		return bChanged;
	}
	
	public long GetResumeStartIndex()
	{
		return m_lResumeStartIndex;
	}
	
	public long GetUISourceAttrID()	{	return m_lUISourceAttrID;	}
	public void SetUISourceAttrID(long lUISourceAttrID)	{	m_lUISourceAttrID = lUISourceAttrID;	}
	
	public boolean SetCancel(boolean bCancel)
	{
		// The base flag is set first, then the connection's, if one exists, so a request already
		// running on the connection also sees the cancel. The return value reflects only the
		// base's change.
		boolean bChanged = super.SetCancel(bCancel);
		if (GetSUConnection() != null)
			GetSUConnection().SetCancel(bCancel);
		return bChanged;
	}
	
	public void SetUserWantsConfirmDlg(boolean bUserWantsConfirmDlg)	{	m_bUserWantsConfirmDlg = bUserWantsConfirmDlg;	}
	public boolean GetUserWantsConfirmDlg() {	return m_bUserWantsConfirmDlg;	}
	public void SetUserConfirmDlgResult(int nDlgResult) {	m_nUserConfirmDlgResult = nDlgResult;	}
	public int GetUserConfirmDlgResult() {	return m_nUserConfirmDlgResult;	}			
	
	/**
	 * Only this class and subclasses can mark a message resumable; the default is false.
	 */
	protected void SetCanResume(boolean bCanResume) {	m_bCanResume = bCanResume;	}
	public boolean GetCanResume() {	return m_bCanResume; }
	
	/**
	 * Dispatches to the local or remote lister. The local one always allocates its array, so a
	 * null result can only come from the remote side, and in debug builds that is reported as an
	 * exception.
	 */
	protected final int[] GetListing(String sAbsPath, boolean bIsDir, boolean bIsLocal)
	{
		int[] anRet = null;
		
		if (bIsLocal)
			anRet = GetListingLocal(sAbsPath, bIsDir);
		else
			anRet = GetListingRemote(sAbsPath, bIsDir);
			
		if (anRet == null && DEBUG)
			CDebugLog.EXCEPTION(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the array is null!", true);
		
		return anRet;
	}
	
	private int[] GetListingLocal(String sAbsPath, boolean bIsDir)
	{
		// Starts as [200, -1]. An existing path gives SU code 0 and is held through SetListFile, a
		// missing path gives 6 (SESS_NOT_FOUND), and a null path gives 11009. bIsDir is not read;
		// File.isDirectory decides whether children are listed.
		int[] anRet = new int[2];
		anRet[0] = 200;
		anRet[1] = -1;	//	our default
		
		// Construct the file and, if it exists, list it and its children
      	if (sAbsPath != null)
       	{
       		File fFile = new File(sAbsPath);
       		if (fFile != null)
       		{
       			boolean bExists = fFile.exists();
       			if (bExists)
       			{
       				//Construct CLocalFile
		       		CLocalFile fLocalFile = new CLocalFile(fFile);
	       			//Keep the listed parent
	       			SetListFile(fLocalFile);                 
           			anRet[1] = 0;	                    

	       			if (fFile.isDirectory())
	       			{
	       				//Add child files to CLocalFile
		       			File[] afFiles = fFile.listFiles();
		       			// listFiles returns null when the directory cannot be read; in that case
		       			// the result code stays 0 and no child events are fired.
		       			if (afFiles != null)
        				{
		       				Vector<CFile> aChildFiles = new Vector<CFile>();
			       			for (int nIdx = 0; nIdx < afFiles.length; nIdx++)
			       			{
			       				CLocalFile fChild = new CLocalFile(afFiles[nIdx]);
			       				fLocalFile.AddFile(fChild);
			       				aChildFiles.add(fChild);
			       				// Called after each child with bForce false, so it fires only once
			       				// the batch reaches 250 and then empties the vector. For example,
			       				// 600 children fire batches of 250 and 250 inside the loop.
			       				FireChildFiles(fLocalFile, aChildFiles, false);
			       			}
			       			// The forced call flushes whatever is left, the last 100 in the
			       			// 600-child example. It fires even when the vector is empty, as for an
			       			// empty directory or exactly 500 children.
			       			FireChildFiles(fLocalFile, aChildFiles, true);	       			

			       			aChildFiles.clear();
			       			aChildFiles = null;
            			}
	       			}
       			}
       			else
       			{
       				anRet[1] = 6;
       			}
       		}
       		else
       		{
       			anRet[1] = 11009;
       		}
       	}
       	else
       	{
       		anRet[1] = 11009;
       	}

		return anRet;
	}

	private int[] GetListingRemote(String sAbsPath, boolean bIsDir)
	{
		int[] anRet = null;

       	// Without a path the result is [-1, 11008]; without a connection it is [-1, 11000].
       	// Otherwise the connection's reply array is returned as is, apart from the downgrade in
       	// the file case.
       	if (sAbsPath != null)
       	{
       		if (GetSUConnection() != null)
       		{
       			if (bIsDir)
       			{
	       			anRet = GetSUConnection().SendListDir(sAbsPath);
	    			// Only a reply of [200, 0] hands over a tree; on any other reply the listing
	    			// already held is left in place.
	    			if (anRet != null && anRet[0] == 200 && anRet[1] == 0)
	    			{
	    				//	Take ownership of the dir
	    				SetListFile(GetSUConnection().TakeListDir());
	    			}
       			}
       			else
       			{
       				// A file listing comes back as a parent holding that file. The child is
       				// detached and held on its own, and slot 1 becomes 6 when the parent had other
       				// entries or no child came back.
       				anRet = GetSUConnection().SendListFile(sAbsPath);
       				if (anRet != null && anRet[0] == 200 && anRet[1] == 0)
    				{
       					//	Note that listing a file returns a parent with 1 subfile, which
						//	is what we want
       					CFile fParent = GetSUConnection().TakeListDir();
	    				if (fParent != null)
						{
							//	Remove the file from its parent
							CFile rChild = fParent.GetFile(0);
							fParent.RemoveFile(rChild);
							if (fParent.GetTotalNumOfChildren() != 0 || rChild == null)
								anRet[1] = 6;
							else
								SetListFile(rChild);
							// The parent is destroyed only after the child has been removed from
							// it, so the held child is no longer part of the tree being destroyed.
							fParent.Destroy();
						}
						fParent = null;
	    			}       				
       			}
            }
       		else
       		{
	       		anRet = new int[2];
	       		anRet[0] = -1;
	       		anRet[1] = 11000;
       		}
        }
       	else
       	{
       		anRet = new int[2];
       		anRet[0] = -1;
       		anRet[1] = 11008;
       	}
		
		return anRet;
	}
	
	/**
	 * Destroys any listing already held before storing the new one, so a caller must not pass the
	 * file that is currently held. Passing null simply releases the current listing.
	 */
	protected void SetListFile(CFile fListFile)
	{
		if (m_fListFile != null)
		{
			m_fListFile.Destroy();
			m_fListFile = null;
		}
		m_fListFile = fListFile;
	}
	
	/**
	 * Hands the listing to the caller, who then becomes responsible for destroying it; a second
	 * call returns null.
	 */
	protected CFile TakeListFile()
	{
		CFile fListFile = m_fListFile;
		m_fListFile = null;
		return fListFile;
	}
	
	/**
	 * Four-way dispatch on local versus remote and directory versus file. Each local helper
	 * allocates its own array, so a null result can only come from a connection reply.
	 */
	protected final int[] Delete(String sAbsPath, boolean bIsDir, boolean bIsLocal)
	{
		int[] anRetCodes = null;
		
		if (bIsLocal)
		{
			if (bIsDir)
				anRetCodes = DeleteLocalDir(sAbsPath);
			else
				anRetCodes = DeleteLocalFile(sAbsPath);
		}
		else
		{
			if (bIsDir)
				anRetCodes = DeleteRemoteDir(sAbsPath);
			else
				anRetCodes = DeleteRemoteFile(sAbsPath);
		}
		
		if (anRetCodes == null && DEBUG)
			CDebugLog.EXCEPTION(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, our return cannot be null!", true);		
		
		return anRetCodes;
	}
		
	private int[] DeleteLocalDir(String sAbsPath)
	{
		// Starts as [200, -1]. The outcomes are 0 after a successful delete, 1 (SESS_FAIL) when
		// the local file system refuses, 14 when the path is a file, 6 when it does not exist, and
		// 11009 for a null or empty path.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = 200;
		anRetCodes[1] = -1;	//	our default
		
    	if (sAbsPath != null && !sAbsPath.isEmpty())      		    		
    	{
    		File fFile = new File(sAbsPath);
    		if (fFile != null && fFile.exists())
    		{     		
    			//	Make sure we have a directory before deleting it.
    			if (fFile.isDirectory())
		    	{       				 			
    				if (CLocalFileSystem.GetLocalFileSystem().Delete(new File(sAbsPath)))
    		    	{
		    			anRetCodes[1] = 0;
    		    	}
		    		else
		    			anRetCodes[1] = 1;
		    	}
		    	else
		    		anRetCodes[1] = 14;
    		}
    		else
    			anRetCodes[1] = 6;
       	}
    	else
    	{
    		if (DEBUG)
    			CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the path is invalid.");
    		anRetCodes[1] = 11009;
    	}    	

		return anRetCodes;
	}
		
	private int[] DeleteLocalFile(String sAbsPath)
	{
		// Mirrors DeleteLocalDir with the type check reversed: a directory yields 13
		// (SESS_FILE_IS_DIR) instead of being deleted.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = 200;
		anRetCodes[1] = -1;	//	our default
		
    	if (sAbsPath != null && !sAbsPath.isEmpty())      		    		
    	{
    		File fFile = new File(sAbsPath);
    		if (fFile != null && fFile.exists())
    		{     		
    			//	Make sure we have a file before deleting it.
    			if (!fFile.isDirectory())
		    	{       				 			
    				if (CLocalFileSystem.GetLocalFileSystem().Delete(new File(sAbsPath)))
    		    	{
		    			anRetCodes[1] = 0;
    		    	}
		    		else
		    			anRetCodes[1] = 1;
		    	}
		    	else
		    		anRetCodes[1] = 13;
    		}
    		else
    			anRetCodes[1] = 6;
       	}
    	else
    	{
    		if (DEBUG)
    			CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the path is invalid.");
    		anRetCodes[1] = 11009;
    	}    	

		return anRetCodes;
	}

	private int[] DeleteRemoteDir(String sAbsPath)
	{
		// Starts as [-1, -1]. When a connection exists, the whole array is replaced by its reply,
		// so slot 0 then carries the server's status. An empty path counts as missing here, unlike
		// in GetListingRemote.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = -1;
		anRetCodes[1] = -1;
		
    	if (sAbsPath != null && !sAbsPath.isEmpty())      		    		
    	{
    		if (GetSUConnection() != null)
    		{
    			anRetCodes = GetSUConnection().SendDeleteDir(sAbsPath);
    		}
    		else
    			anRetCodes[1] = 11000;
       	}
    	else
    	{
    		if (DEBUG)
    			CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, sAbsPath is null.");
    		anRetCodes[1] = 11008;
    	}    	
		
		return anRetCodes;
	}
	
	private int[] DeleteRemoteFile(String sAbsPath)
	{
		// Same shape and codes as DeleteRemoteDir, but sends a file delete request.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = -1;
		anRetCodes[1] = -1;
		
    	if (sAbsPath != null && !sAbsPath.isEmpty())      		    		
    	{
    		if (GetSUConnection() != null)
    		{
    			anRetCodes = GetSUConnection().SendDeleteFile(sAbsPath);
    		}
    		else
    			anRetCodes[1] = 11000;
       	}
    	else
    	{
    		if (DEBUG)
    			CDebugLog.ASSERT(CSUMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, sAbsPath is null.");
    		anRetCodes[1] = 11008;
    	}    	
		
		return anRetCodes;
	}

	public boolean GetShowDoNotAskAgainBtn()	{	return m_bShowDoNotAskAgain;	}
	public void SetVisible_DoNotAskAgain(boolean bShowDoNotAskAgain)	{	m_bShowDoNotAskAgain = bShowDoNotAskAgain;	}	
	/**
	 * Only message ID 4201 is reported as an error-type confirmation; every other ID gives
	 * UNKNOWN.
	 */
	public CConfirmDlg.TYPE GetConfirmDlgType()
	{
		CConfirmDlg.TYPE nType = CConfirmDlg.TYPE.UNKNOWN;
		if (GetMsgID() == 4201)
			nType = CConfirmDlg.TYPE.ERROR;
		return nType;
	}  	
	
	/**
	 * Returning false here keeps PostBackTransferStats from forwarding anything; a subclass has to
	 * override this to turn forwarding on.
	 */
	protected boolean CanUpdateTransferStats() {	return false;	}
	
	public boolean IsWatchDogExpired()
	{
		// Reports false when there is no connection, so a message without one never counts as
		// expired.
		boolean bWatchDogExpired = false;
		if (GetSUConnection() != null)
			bWatchDogExpired = GetSUConnection().IsWatchDogExpired();
		return bWatchDogExpired;
	}
	
	public void OnTriggeredWatchDog()
	{
		// Passed on to the connection; without one, the call does nothing.
		if (GetSUConnection() != null)
			GetSUConnection().OnTriggeredWatchDog();
	}
	
	/////////////////////////////////////////////
	// IListDirListener
	protected Vector<IListDirListener<CFile>> GetListDirListeners()	{	return m_aListDirListeners;	}
	protected void AddListDirListener(IListDirListener<CFile> rListener)
	{
		// Null listeners are ignored, but the same listener can be added twice and is then
		// notified twice per event.
		if (GetListDirListeners() != null && rListener != null)
		{
			GetListDirListeners().add(rListener);
		}
	}
	
	protected void RemoveListDirListener(IListDirListener<CFile> rListener)
	{
		if (GetListDirListeners() != null && rListener != null)
		{
			// Vector.remove drops only the first matching entry, so a listener added twice must be
			// removed twice.
			GetListDirListeners().remove(rListener);
		}			
	}

	protected int GetListDirListenerCount()
	{
		int nCount = 0;
		if (GetListDirListeners() != null)
			nCount = GetListDirListeners().size();
		return nCount;
	}
	
	protected IListDirListener<CFile> GetListDirListener(int nIndex)
	{
		IListDirListener<CFile> rListener = null;
		// Returns null for an index outside 0 to count-1, and after Destroy has cleared the
		// vector.
		if (GetListDirListeners() != null && nIndex >= 0 && nIndex < GetListDirListenerCount())
		{
			rListener = (IListDirListener<CFile>) GetListDirListeners().get(nIndex);
		}
		return rListener;
	}
	
	protected void FireRecvParent(CListDirEvent<CFile> rEvent)
	{
		assert rEvent != null;
		assert GetListDirListeners() != null;
		// Walks the listeners from last to first, so a listener that removes itself during its
		// callback does not shift any listener not yet visited. The asserts are checked only when
		// JVM assertions are enabled.
		for (int nIdx = GetListDirListeners().size()-1; nIdx >= 0; nIdx--)
		{
			IListDirListener<CFile> rListener = (IListDirListener<CFile>) GetListDirListeners().get(nIdx);
			if (rListener != null)
				rListener.OnRecvParentFile(rEvent);
		}		
	}
	
	private void FireRecvChildFiles(CListDirEvent<CFile> rEvent)
	{
		assert rEvent != null;
		assert GetListDirListeners() != null;
		// Same reverse walk as FireRecvParent, delivering one batch of child files per call.
		for (int nIdx = GetListDirListeners().size()-1; nIdx >= 0; nIdx--)
		{
			IListDirListener<CFile> rListener = (IListDirListener<CFile>) GetListDirListeners().get(nIdx);
			if (rListener != null)
				rListener.OnRecvChildFiles(rEvent);
		}		
	}
	
	protected void FireChildFiles(CFile fParent, Vector<CFile> aChildFiles, boolean bForce)
	{
		final int MAX_FILES_PER_EVENT = 250;

		// Fires when the buffer holds at least 250 files or bForce is set, then clears the buffer
		// so the caller keeps filling the same vector. A null parent or vector fires nothing.
		if (fParent != null && aChildFiles != null &&
    			(aChildFiles.size() >= MAX_FILES_PER_EVENT || bForce))
    		{
    			CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(fParent);
    			rEvent.SetFiles(aChildFiles);
    			FireRecvChildFiles(rEvent);
    			aChildFiles.clear();
    		}
	}
	
	/**
	 * Error sounds are turned off at this level.
	 */
	public boolean CanPlayErrorSound()	{	return false;	}
}
