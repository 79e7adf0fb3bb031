/*
 * Carries an old and a new password to the remote connection and reports the outcome by posting
 * messages. ProcessEvent runs OnChangePassword, which resets the error, HTTP and result fields and
 * sends the pair. On HTTP 200 with result 0 it posts a clone with 13021; otherwise it posts itself
 * with 13005 and error 80. OnError sends error 80 to a modal dialog whose exit code picks retry or
 * cancel, and both paths go through OnCancel. The setters must run before the event is processed,
 * because both passwords start null.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.app.dialogs.CConfirmChangePasswordFailedDlg;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.strings.CString;

public class CThreadMsgChangePassword extends CThreadMsg {
	private String m_sOldPassword;
	private String m_sNewPassword;
	
	public CThreadMsgChangePassword(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		super(tThread, 32, rSource, rClientInfo, nCompressionType);
	}

	protected CThreadMsgChangePassword(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgChangePassword)
			Copy((CThreadMsgChangePassword) rCopyFrom, false);
	}

	/**
	 * Copies both passwords, and the base fields first when bCallSuper is true; returns true if
	 * anything changed. Because the setters ignore null, a source with a null password leaves this
	 * object's value in place.
	 */
	public boolean Copy(CThreadMsgChangePassword rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		
		if (rCopyFrom != null) {
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper))
				bChanged = true;
			if (this.SetOldPassword(rCopyFrom.GetOldPassword()))
				bChanged = true;
			if (this.SetNewPassword(rCopyFrom.GetNewPassword()))
				bChanged = true;
		}
		
		return bChanged;
	}
	
	@Override
	public Object clone() {
		// Goes through the copy constructor, so the clone gets the base fields from super and both
		// passwords from Copy.
		return new CThreadMsgChangePassword(this);
	}
	
	private String GetOldPassword() {
		return m_sOldPassword;
	}
	
	public boolean SetOldPassword(String sOldPassword) {
		boolean bChanged = false;
		
		// Null is ignored and an equal value reports no change, so true means the stored password
		// really differs.
		if (sOldPassword != null && sOldPassword.equals(m_sOldPassword) == false) {
			m_sOldPassword = sOldPassword;
			bChanged = true;
		}
		
		return bChanged;
	}

	private String GetNewPassword() {
		return m_sNewPassword;
	}
	
	public boolean SetNewPassword(String sNewPassword) {
		boolean bChanged = false;
		
		if (sNewPassword != null && sNewPassword.equals(m_sNewPassword) == false) {
			m_sNewPassword = sNewPassword;
			bChanged = true;
		}
		
		return bChanged;
	}

	@Override
	public void ProcessEvent() {
		OnChangePassword();
	}

	private void OnChangePassword() {
		// The reset comes first so that a missing connection or a malformed reply leaves -1
		// markers rather than values from an earlier run.
		SetErrorID(0);
		SetHTTPCode(-1);
		SetSUResult(-1);

		String sOldPword = GetOldPassword();
		String sNewPword = GetNewPassword();

		if (this.GetSUConnection() != null) {
			int[] anRetCodes = GetSUConnection().SendChangePassword(sOldPword, sNewPword);
			// A reply that is null or does not have exactly two entries keeps both codes at -1, so
			// the success test below fails.
			if (anRetCodes != null && anRetCodes.length == 2) {
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
			} // end (anRetCodes != null && anRetCodes.length == 2)

			// Success posts a clone, while each failure path posts this same instance, and the
			// receiver reads its error ID through OnError.
			if (GetHTTPCode() == 200 && GetSUResult() == 0)
				PostMessage(13021, this.clone());
			else {
				SetErrorID(80);
				PostMessage(13005, this);
			} // end if (result successful)
		} else {
			// With no connection, result 11000 and error 80 are set, so the same dialog path
			// handles it as a failed reply.
			SetSUResult(11000);
			SetErrorID(80);
			PostMessage(13005, this);
		}
	}

	@Override
	public void OnError() {
		switch (GetErrorID()) {
		case 80:
			OnConfirmChangePasswordError();
			break;
		default:
			if (DEBUG)
				System.out.println("Unhandled error | " + CThreadMsgChangePassword.class.getSimpleName() + ".OnError");
			break;
		} // end switch (GetErrorID())
	}

	private void OnConfirmChangePasswordError() {
		// No dialog is shown when there is no main frame or thread, or when the message is already
		// cancelled.
		if (CMainFrame.GET_APP() != null && GetThread() != null && !GetCancel()) {
			long lThreadID = GetThread().getId();
			CConfirmChangePasswordFailedDlg dlg = new CConfirmChangePasswordFailedDlg(CMainFrame.GET_APP(), true,
					lThreadID);
			String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_FAILED_DEF_MSG");
			// The loaded default text, a blank line, and then the text that GetSUError gives for
			// the stored result.
			sMsg = String.format("%s\r\n\r\n%s", sMsg, GetSUError(GetSUResult()));
			dlg.SetMainMsg(sMsg);
			String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
			dlg.SetBtnMsg(sBtnMsg);
			
			String sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
			dlg.SetDetailMsg(sDetails);
			dlg.setVisible(true);
			// Exit code 0 retries; any other code cancels.
			switch (dlg.GetExitCode()) {
			case 0:
				OnRetry();
				break;
			default:
				OnCancel(true);
				break;
			} // end switch (dlg.GetExitCode())
		}
	}

	public void OnRetry() {
		// A retry first cancels this message and posts it with 13020, then posts 12014 with no
		// payload.
		OnCancel(true);
		PostMessage(12014);
	}

	public void OnCancel(boolean bPostEvent) {
		// Stop is cleared while cancel is set, so the message ends as cancelled rather than
		// stopped.
		SetStop(false);
		SetCancel(true);

		if (bPostEvent)
			PostMessage(13020, this);
	}

}
