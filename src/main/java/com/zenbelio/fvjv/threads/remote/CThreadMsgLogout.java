/*
 * Logs the client out of the server connection and reports the outcome as a posted message.
 * ProcessEvent runs OnLogout, which resets the status codes and sends the logout. On success it
 * posts 13021 with a clone of this message. On failure it sets error 90 and posts 13005 with this
 * instance. OnError then turns error 90 into a dialog whose answer either re-queues this same
 * message on its worker thread through OnRetry or cancels it and posts 13020 through OnCancel.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmLogoutFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.strings.CString;

/**
 *  provides message functions
 *  @see com.zenbelio.fvjv.threads.CThreadMsg
 */
public class CThreadMsgLogout extends CThreadMsg {

    /** Constructor
      */
    public CThreadMsgLogout(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        super(tThread, 31, rSource, rClientInfo, nCompressionType);
    }

    /** Constructor
      */
    protected CThreadMsgLogout(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        // The base portion was already copied by super(rCopyFrom), and this class adds no fields,
        // so Copy with false leaves everything unchanged.
        if (rCopyFrom instanceof CThreadMsgLogout) Copy((CThreadMsgLogout)rCopyFrom, false);
    }

    /** Copy method
      * @param rCopyFrom the source to copy
      * @param bCallSuper call super implementation, true to copy the base portion
      * @return boolean true if a change has been made; otherwise, false
      */
    public boolean Copy(CThreadMsgLogout rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;
        // With bCallSuper false nothing is copied and false is returned; the result is otherwise
        // the base class result.
        if ( (rCopyFrom != null) && (bCallSuper) ) { if (super.Copy(rCopyFrom, bCallSuper)) bChanged = true; }

        return bChanged;
    }

    /** @return clone
      */
    public Object clone() {
        return new CThreadMsgLogout(this);
    }

    /** Thread event callback method, see CWorkerThread
      */
    public void ProcessEvent() {
        OnLogout();
    }

    /** process logout
      */
    private void OnLogout() {
        // Codes are reset on every run so a retried message does not keep the previous attempt's
        // values; -1 means no response was recorded.
        SetErrorID(0);
        SetHTTPCode(-1);
        SetSUResult(-1);
        if (GetSUConnection() != null) {
            int[] anRetCodes = GetSUConnection().SendLogout();
            // The reply is used only when it holds exactly two values, HTTP status then result.
            // Any other reply leaves both at -1, which falls into the error branch.
            if ( (anRetCodes != null) && (anRetCodes.length == 2) ) {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
            }
            // Both checks must pass: HTTP 200 with result 5 still sets error 90.
            if ( (GetHTTPCode() == 200) && (GetSUResult() == 0) ) { //success
                PostMessage(13021, clone());
            }
            else { //error
                SetErrorID(90);
                PostMessage(13005, this);
            }
        }
        else { //error, no connection
            // Without a connection the HTTP code stays -1, and result 11000 is what FormatErrorMsg
            // later shows in the dialog details.
            SetSUResult(11000);
            SetErrorID(90);
            PostMessage(13005, this);
        }
    }

    /** Problem occurred
      * @override
      */
    public void OnError() {
        // Only error 90 gets handling; any other ID is just printed in debug builds.
        switch(GetErrorID()) {
        case 90: //"Failed to logout"
            OnConfirmLogoutError();
            break;

        default:
            if (DEBUG) System.out.println("Unhandled error | CThreadMsgChangePassword.OnError");
            break;
        }
    }

	/** Confirm a failed logout
	  */
    private void OnConfirmLogoutError() {
        // If there is no main frame, no thread, or the message is already cancelled, nothing
        // happens: no retry and no 13020 post.
        if ( (CMainFrame.GET_APP() != null) && (GetThread() != null) && (!GetCancel()) ) {
            long lThreadID = GetThread().getId();
	        CConfirmLogoutFailedDlg dlg = new CConfirmLogoutFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

            String sMsg = String.format(CString.LoadString("IDS_CONFIRM_LOGOUT_FAILED_FMT_MSG"), "FTP Voyager JV");
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            String sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
            // Details become the formatted HTTP/result codes, a blank line, then the support text.
            sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            dlg.SetDetailMsg(sDetails);

	        dlg.setVisible(true);
	        // Only exit code 0 retries; every other code, including a closed dialog, cancels and
	        // posts 13020.
	        switch(dlg.GetExitCode()) {
	        case 0: //retry
                OnRetry();
	            break;

	        default: //cancel, or the dialog closed unexpectedly
                OnCancel(true);
	            break;
	        }
        }
    }

	/** overridders can override this as necessary
	  */
	public void OnRetry() {
        // Both flags are cleared so the re-queued run is not skipped. It is re-queued only when
        // the thread is a CWorkerThread; otherwise the flags are reset but nothing is posted.
        SetStop(false);
        SetCancel(false);

        if ( (GetThread() != null) && (GetThread() instanceof CWorkerThread) ) {
            CWorkerThread tThread = (CWorkerThread)GetThread();
            tThread.PostMessage(this);
        }
	}

	/** Cancelled this event
	  */
	public void OnCancel(boolean bPostEvent) {
        SetStop(false);
        SetCancel(true);

        // Passing false lets a caller mark the message cancelled without notifying anyone.
        if (bPostEvent) PostMessage(13020, this);
	}
}
