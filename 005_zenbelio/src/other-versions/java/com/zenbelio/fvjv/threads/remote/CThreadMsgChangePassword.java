/*
 * Carries an old and a new password to a worker thread, which sends them over the remote
 * connection and reports the outcome by posting events. When the reply is not HTTP 200 with SU
 * result 0, the message records error 80 and posts itself. OnError then turns error 80 into a
 * dialog where the user chooses to retry or cancel. Both paths end in OnCancel, which marks the
 * message cancelled.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmChangePasswordFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;

public class CThreadMsgChangePassword extends CThreadMsg {
	
	/** The current password that is being changed
	 */
	private String m_sOldPassword;
	
	/** The password to change to
	 */
	private String m_sNewPassword;

	public CThreadMsgChangePassword(Thread tThread, Object rSource, CClientInfo rClientInfo) {
		super(tThread, 32, rSource, rClientInfo);
		m_sOldPassword = null;
		m_sNewPassword = null;
	}
	
	protected CThreadMsgChangePassword(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgChangePassword) {
			Copy((CThreadMsgChangePassword)rCopyFrom, false);
		}
	}
	
	public boolean Copy(CThreadMsgChangePassword rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if (rCopyFrom != null) {
			if (bCallSuper) {
				if (super.Copy(rCopyFrom, bCallSuper)) {
					bChanged = true;
				}
				if (SetOldPassword(rCopyFrom.GetOldPassword())) {
					bChanged = true;
				}
				if (SetNewPassword(rCopyFrom.GetNewPassword())) {
					bChanged = true;
				}
			}
		}
		return bChanged;
	}
	
	@Override
	public Object clone() {
		return new CThreadMsgChangePassword(this);
	}
	
	private String GetOldPassword() {
		return m_sOldPassword;
	}
	
	/**
	 * A null argument leaves the stored value as it is and returns false. Otherwise it returns
	 * true only when the value differs: setting "a" twice returns true, then false.
	 */
	public boolean SetOldPassword(String sOldPassword) {
		boolean bChanged = false;
		if (sOldPassword != null) {
			if (!sOldPassword.equals(m_sOldPassword)) {
				m_sOldPassword = sOldPassword;
				bChanged = true;
			}
		}
		return bChanged;
	}

	private String GetNewPassword() {
		return m_sNewPassword;
	}
	
	public boolean SetNewPassword(String sNewPassword) {
		boolean bChanged = false;
		if (sNewPassword != null) {
			if (!sNewPassword.equals(m_sNewPassword)) {
				m_sNewPassword = sNewPassword;
				bChanged = true;
			}
		}
		return bChanged;
	}

	/** Attempts to change password on remote server.
	 */
	@Override
	public void ProcessEvent() {
		OnChangePassword();
	}
	
	/** Attempts to change password on remote server.
	 */
	private void OnChangePassword() {
		
		boolean bContinue = true;
		
		// These failure defaults (HTTP 503, SU result 1) stand until a reply replaces them. With
		// no connection the whole block is skipped and no event is posted.
		SetErrorID(0);
		SetHTTPCode(503);
		SetSUResult(1);
		
		String sOldPword = GetOldPassword();
		String sNewPword = GetNewPassword();
		
		if (GetSUConnection() != null) {
			
			int[] anRetCodes = GetSUConnection().SendChangePassword(sOldPword, sNewPword);
			// Only a two-element reply overwrites the defaults. A null or wrong-length reply
			// leaves 503 and 1, so the failure branch runs.
			if (anRetCodes != null && anRetCodes.length == 2) {
				
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
				
			}
			
			if (GetHTTPCode() == 200 &&
				GetSUResult() == 0) {
				
				// Success posts a separate cloned message, while the failure branch posts this
				// instance itself.
				PostEvent(3021, clone());

			} else {
				
				// Error 80 is the only ID that OnError handles, so it is what brings up the
				// failure dialog.
				SetErrorID(80);
				PostEvent(3005, this);
				bContinue = false;

			}
		}

	}
	
	/** Display error if called by client class only.
	 */
	@Override
	public void OnError() {
		
		switch (GetErrorID()) {
		
			case 80:
			
				OnConfirmChangePasswordError();
			break;
			
			default:
				
				if (DEBUG) {
					System.out.println("Unhandled error | CThreadMsgChangePassword.OnError");
				}
			
		}
	}
	
	private void OnConfirmChangePasswordError() {
		
		// The dialog is skipped when there is no main frame, no thread, or the message is already
		// cancelled.
		if (CMainFrame.GET_APP() != null &&
			GetThread() != null && !GetCancel()) {
			
			long lThreadID = GetThread().getId();
			CConfirmChangePasswordFailedDlg dlg = new CConfirmChangePasswordFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
			
			String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_FAILED_DEF_MSG");
			// The main text is the loaded default message, a blank line, then the SU error text
			// for the current result.
			sMsg = String.format("%s\r\n\r\n%s",
				sMsg, GetSUError(GetSUResult()));
			
			dlg.SetMainMsg(sMsg);
			
			String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");

			dlg.SetBtnMsg(sBtnMsg);
			
			String sDetails = String.format(
				CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"), 
					
				GetHTTPCode(), GetHTTPError(GetHTTPCode()), 
				GetSUResult(), GetSUError(GetSUResult()));
			
			dlg.SetDetailMsg(sDetails);
			
			dlg.setVisible(true);
			// Exit code 0 retries; every other exit code cancels and posts the cancel event.
			switch (dlg.GetExitCode()) {
			
				case 0:
					OnRetry();
				break;
					
				default:
					OnCancel(true);
			}
		}
	}
	
	/** User wants to retry the failed change password request
	 */
	public void OnRetry() {
		// Cancelling first means event 3020 is posted before event 2011.
		OnCancel(true);
		PostEvent(2011);
	}
	
	
	/** Cancels the current attempt to change password
	 */
	public void OnCancel(boolean bPostEvent) {
		// Clears the stop flag and sets the cancel flag. The cancel flag also keeps
		// OnConfirmChangePasswordError from showing its dialog again.
		SetStop(false);
		SetCancel(true);
		if (bPostEvent) {
			PostEvent(3020, this);
		}
	}

}
