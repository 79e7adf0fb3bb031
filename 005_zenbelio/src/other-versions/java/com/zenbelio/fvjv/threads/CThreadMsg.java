/*
 * Abstract worker-thread message that keeps per-message server results (HTTP code, SU result code,
 * error ID), a stop flag and an SU connection built from its own copy of the client info.
 * Subclasses implement ProcessEvent, OnError and clone, and report progress by posting
 * CRhinoEvents for the message's source onto the AWT system event queue through PostEvent.
 * Cancelling goes through the held connection, while stopping sets a synchronized local flag; Stop
 * does both. GetHTTPError and GetSUError turn the stored codes into localized text loaded by
 * resource key, using a fallback key for codes they do not list.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Toolkit;

public abstract class CThreadMsg extends CWorkerThreadID
{
	protected static boolean DEBUG=false;
	private CSUConnection m_SUConnection;
	/**
	 * Starts at 503, so until a subclass or Copy records a real response, GetHTTPCode reports 503
	 * and GetHTTPError returns the "unavailable" text.
	 */
	private int m_nHTTPCode = 503;
	/**
	 * Starts at 1, which GetSUError maps to the session-failure text; only 0 means success.
	 */
	private int m_nSUResult = 1;
	/**
	 * Package-visible, but the shown code reads and writes it only through the synchronized
	 * SetStop and GetStop.
	 */
	boolean m_bStop=false;
	private int m_nErrorID = 0;
	private CClientInfo m_ClientInfo;
    
	/**
	 * InitVars must run after super so that every message made this way owns a client-info copy
	 * and a connection before any work starts.
	 */
	public CThreadMsg(Thread tThread,int nMsgID,Object rSource, CClientInfo rClientInfo){						
        super(tThread,nMsgID,rSource);
        InitVars(rClientInfo);		 
	}
	
	/**
	 * The base constructor already copies the base fields, so Copy is called with bCallSuper false
	 * to avoid copying them a second time. Copy does not assign m_ClientInfo, so on this path it
	 * keeps its Java default of null.
	 */
	protected CThreadMsg(CWorkerThreadID rCopyFrom){
        super(rCopyFrom);        
        if(rCopyFrom instanceof CThreadMsg){
        	Copy((CThreadMsg)rCopyFrom,false);
        }
	}
	
	public abstract Object clone();
	

    @Override
    public abstract void ProcessEvent();
        
	@Override                                
    public abstract void OnError();

	/**
	 * The connection is built from the newly made CClientInfo copy rather than from the caller's
	 * rClientInfo object.
	 */
	private void InitVars(CClientInfo rClientInfo)
	{
		m_ClientInfo = new CClientInfo(rClientInfo);
		m_SUConnection = new CSUConnection(m_ClientInfo);//Initialize the m_SUConnection object                        
	}

	/**
	 * Returns true if at least one field differed and was overwritten, and false when rCopyFrom is
	 * null. The connection is assigned by reference, so both messages then hold the same
	 * CSUConnection, and cancelling either one reaches that shared connection.
	 */
	public boolean Copy(CThreadMsg rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged=false;
		if(rCopyFrom!=null){
			if(bCallSuper){
				if(super.Copy(rCopyFrom, bCallSuper)) bChanged=true;
			}             
			if(SetSUConnection(rCopyFrom.GetSUConnection()))
				 bChanged=true;
			if(SetHTTPCode(rCopyFrom.GetHTTPCode()))
				bChanged=true;
			if(SetSUResult(rCopyFrom.GetSUResult()))
				bChanged=true;
			if(SetErrorID(rCopyFrom.GetErrorID()))
				bChanged=true;
		}
		return bChanged;
	}
	
	/**
	 * Like the other setters, it returns whether the value actually changed, which Copy uses to
	 * build its own result.
	 */
	public boolean SetHTTPCode(int nHTTPCode)
	{
	 boolean bChanged=false;
	 if(this.m_nHTTPCode!=nHTTPCode)
	 {
	  this.m_nHTTPCode=nHTTPCode;
	  bChanged=true;
	 }
	 return bChanged;
	}

	public int GetHTTPCode()
	{
		return m_nHTTPCode;
	}

	public boolean SetSUResult(int nResult)
	{
	  boolean bChanged=false;
	  if(m_nSUResult!=nResult)
	  {
	   m_nSUResult=nResult;
	   bChanged=true;
	  }
	  return bChanged;
	}

	public int GetSUResult()
	{
	  return m_nSUResult;
	}

    /**
     * Posts the event with a null payload.
     */
    protected void PostEvent(int nEventID)
	{
      PostEvent(nEventID,null);
	}

	
	/**
	 * Nothing is posted when the source is null. postEvent only queues the event, so it is handled
	 * later on the AWT event dispatch thread while this worker keeps running. The payload object
	 * is handed over as given.
	 */
	protected void PostEvent(int nEventID,Object rEventObj)
	{
      if(GetSource()!=null)
      {
       CRhinoEvent rEvent=new CRhinoEvent(GetSource(),nEventID,rEventObj);
       Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
      }
	}

	private boolean SetSUConnection(CSUConnection rSUConnection)
	{
		boolean bChanged=false;
		if(this.m_SUConnection!=rSUConnection)
		{
		 this.m_SUConnection=rSUConnection;
		 bChanged=true;
		}
		return bChanged;
	}

	protected CSUConnection GetSUConnection()
	{
		return this.m_SUConnection;
	}

	/**
	 * Does nothing without a connection. Because Copy shares the connection reference, cancelling
	 * here also cancels every message that holds the same CSUConnection.
	 */
	public void SetCancel(boolean bCancel)
	{
		if(GetSUConnection()!=null)
		 GetSUConnection().SetCancel(bCancel);
	}

	/**
	 * Reports false when there is no connection, so a message without one never appears cancelled.
	 */
	public boolean GetCancel()
	{
	  boolean bCancel=false;
	  if(GetSUConnection()!=null)
	    bCancel=GetSUConnection().GetCancel();
	  return bCancel;
	}

	/**
	 * Synchronized so that a stop request made from another thread is seen by the worker that
	 * reads it through GetStop.
	 */
	public synchronized void SetStop(boolean bStop)
	{
	  m_bStop=bStop;
	}

	public synchronized boolean GetStop()
	{
	  return m_bStop;
	}

	/**
	 * Sets the stop flag and also cancels the connection, so both code that checks GetStop and
	 * code that checks the connection's cancel state see the request.
	 */
	public void Stop()
	{
	 SetStop(true);
	 SetCancel(true);
	}

	public CClientInfo GetClientInfo(){
		return m_ClientInfo;
	}

	/**
	 * Protected, so only this class and its subclasses can record an error ID; Copy also passes it
	 * on to copies.
	 */
	protected boolean SetErrorID(int nErrorID)
	{
		boolean bChanged=false;
		if(m_nErrorID!=nErrorID)
		{
			m_nErrorID=nErrorID;
			bChanged=true;
		}
		return bChanged;
	}


	public int GetErrorID()
	{
		return m_nErrorID;
	}
	/**
	 * Maps the listed standard HTTP status codes to localized text. For example, 404 loads
	 * IDS_HTTP_CODE_NOT_FOUND, while 306 or 416 are not listed and fall to the default.
	 */
	protected String GetHTTPError(int nHTTPCode)
	{
		String sErr = "";
		switch(nHTTPCode)
		{
			case 200:
			sErr = CString.LoadString("IDS_HTTP_CODE_OK");
			break;
			case 201:
			sErr = CString.LoadString("IDS_HTTP_CODE_CREATED");
			break;
			case 202:
			sErr = CString.LoadString("IDS_HTTP_CODE_ACCEPTED");
			break;
			case 203:
			sErr = CString.LoadString("IDS_HTTP_CODE_NOT_AUTHORITATIVE");
			break;
			case 204:
			sErr = CString.LoadString("IDS_HTTP_CODE_NO_CONTENT");
			break;
			case 205:
			sErr = CString.LoadString("IDS_HTTP_CODE_RESET");
			break;
			case 206:
			sErr = CString.LoadString("IDS_HTTP_CODE_PARTIAL");
			break;
			case 300:
			sErr = CString.LoadString("IDS_HTTP_CODE_MULT_CHOICE");
			break;
			case 301:
			sErr = CString.LoadString("IDS_HTTP_CODE_MOVED_PERM");
			break;
			case 302:
			sErr = CString.LoadString("IDS_HTTP_CODE_MOVED_TEMP");
			break;
			case 303:
			sErr = CString.LoadString("IDS_HTTP_CODE_SEE_OTHER");
			break;
			case 304:
			sErr = CString.LoadString("IDS_HTTP_CODE_NOT_MODIFIED");
			break;
			case 305:
			sErr = CString.LoadString("IDS_HTTP_CODE_USE_PROXY");
			break;
			case 307:
			sErr = CString.LoadString("IDS_HTTP_CODE_TEMP_REDIR");
			break;
			case 400:
			sErr = CString.LoadString("IDS_HTTP_CODE_BAD_REQUEST");
			break;
			case 401:
			sErr = CString.LoadString("IDS_HTTP_CODE_UNAUTHORIZED");
			break;
			case 402:
			sErr = CString.LoadString("IDS_HTTP_CODE_PAYMENT_REQUIRED");
			break;
			case 403:
			sErr = CString.LoadString("IDS_HTTP_CODE_FORBIDDEN");
			break;
			case 404:
			sErr = CString.LoadString("IDS_HTTP_CODE_NOT_FOUND");
			break;
			case 405:
			sErr = CString.LoadString("IDS_HTTP_CODE_BAD_METHOD");
			break;
			case 406:
			sErr = CString.LoadString("IDS_HTTP_CODE_NOT_ACCEPTABLE");
			break;
			case 407:
			sErr = CString.LoadString("IDS_HTTP_CODE_PROXY_AUTH");
			break;
			case 408:
			sErr = CString.LoadString("IDS_HTTP_CODE_CLIENT_TIMEOUT");
			break;
			case 409:
			sErr = CString.LoadString("IDS_HTTP_CODE_CONFLICT");
			break;
			case 410:
			sErr = CString.LoadString("IDS_HTTP_CODE_GONE");
			break;
			case 411:
			sErr = CString.LoadString("IDS_HTTP_CODE_LENGTH_REQUIRED");
			break;
			case 412:
			sErr = CString.LoadString("IDS_HTTP_CODE_PRECON_FAILED");
			break;
			case 413:
			sErr = CString.LoadString("IDS_HTTP_CODE_ENTITY_TOO_LARGE");
			break;
			case 414:
			sErr = CString.LoadString("IDS_HTTP_CODE_REQ_TOO_LONG");
			break;
			case 415:
			sErr = CString.LoadString("IDS_HTTP_CODE_UNSUPPORTED_TYPE");
			break;
			case 500:
			sErr = CString.LoadString("IDS_HTTP_CODE_INTERNAL_ERROR");
			break;
			case 501:
			sErr = CString.LoadString("IDS_HTTP_CODE_NOT_IMPLEMENTED");
			break;
			case 502:
			sErr = CString.LoadString("IDS_HTTP_CODE_BAD_GATEWAY");
			break;
			case 503:
			sErr = CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE");
			break;
			case 504:
			sErr = CString.LoadString("IDS_HTTP_CODE_GATEWAY_TIMEOUT");
			break;
			case 505:
			sErr = CString.LoadString("IDS_HTTP_CODE_VERSION");
			break;
			// Any code without a case, including 0 or a negative value, gets the same text as 503.
			default:
			sErr = CString.LoadString("IDS_HTTP_CODE_UNAVAILABLE");
		}
		return sErr;
	}
	
	/**
	 * Maps SU result codes to localized text. The codes come in groups: 0 to 31 and 33, 300 to
	 * 304, 400, 601 to 603 and 605 to 610, and 700. For example, 3 loads
	 * IDS_SU_CODE_SESS_PERMISSION_DENIED.
	 */
	protected String GetSUError(int nSUError)
	{
		String sErr="";
		switch(nSUError)
		{
			case 0:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_OKAY");
			break;
			case 1:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_FAIL");
			break;
			case 2:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_PENDING");
			break;
			case 3:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_PERMISSION_DENIED");
			break;
			case 4:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_INVALID_PARAMETER");
			break;
			case 5:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_BAD_SEQUENCE_OF_COMMANDS");
			break;
			case 6:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_NOT_FOUND");
			break;
			case 7:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_PATH_IS_PORT");
			break;
			case 8:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_LOGIN_TOO_MANY_INVALID_TRIES");
			break;
			case 9:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_COMMAND_PENDING");
			break;
			case 10:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_COMMAND_ABORTED");
			break;
			case 11:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_INTERNAL_ERROR");
			break;
			case 12:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_ALREADY_EXISTS");
			break;
			case 13:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_FILE_IS_DIR");
			break;
			case 14:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_DIR_IS_FILE");
			break;
			case 15:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_EMPTY_FILE");
			break;
			case 16:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_REST_BEYOND_EOF");
			break;
			case 17:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_SET_FILE_POS");
			break;
			case 18:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_COMPRESSED_TRANSFER_COMPLETE");
			break;
			case 19:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED_IP");
			break;
			case 20:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_TIME_OUT");
			break;
			case 21:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_EXCEEDED_MAX_SESSION_TIME");
			break;
			case 22:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS_IP");
			break;
			case 23:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_TOO_MANY_SESSIONS");
			break;
			case 24:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_BLOCKED");
			break;
			case 25:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CONNECT");
			break;
			case 26:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_DATA_SOCKET_CLOSED");
			break;
			case 27:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_DECR_USER_QUOTA");
			break;
			case 28:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_NO_FILES_FOUND");
			break;
			case 29:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_LOCK_CONFLICT");
			break;
			case 30:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_ADMIN_ABORTED");
			break;
			case 31:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_UNAUTHORIZED");
			break;
			case 33:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_NO_SUCH_PATH");
			break;
			case 300:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH");
			break;
			case 301:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_TOO_SHORT");
			break;
			case 302:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_NOT_COMPLEX");
			break;
			case 303:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_OLD_NEW_MATCH");
			break;
			case 304:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS");
			break;
			case 400:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_XCRC_CANNOT_READ_FROM_FILE");
			break;
			case 601:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_LOAD_GDI_PLUS");
			break;
			case 602:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_CREATE_THUMBNAIL");
			break;
			case 603:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_SAVE_THUMBNAIL");
			break;
			case 605:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_CANT_WRITE");
			break;
			case 606:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_SERVER_STOP_PENDING");
			break;
			case 607:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_RETR_INSUFFICIENT_CREDIT");
			break;
			case 608:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_QUOTA");
			break;
			case 609:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_STOR_INSUFFICIENT_DISK_SPACE");
			break;
			case 610:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_STOR_FILE_TOO_LARGE");
			break;	
			case 700:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_FUTURE_TIME");
			break;
			// Codes that are not listed, such as 32 or 604, get the same text as code 1, the
			// generic session failure.
			default:
			sErr = CString.LoadString("IDS_SU_CODE_SESS_FAIL");
		}
		return sErr;
	}

}
