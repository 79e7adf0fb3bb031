/*
 * Changes the account e-mail on the server. ProcessEvent sends the new address through the SU
 * connection and reads back an HTTP code and a result code. Success posts a clone under event
 * 13021. Any failure sets error 120 and posts this message under 13005, after which OnError shows
 * a dialog that leads either to a retry or to a cancel.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.app.dialogs.CConfirmChangeEmailFailedDlg;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.strings.CString;

/**
 * Remote thread message for changing the user's e-mail address on the remote server
 * 
 */
public class CThreadMsgChangeEmail extends CThreadMsg {
	/**
	 * Set only by OnRetry, and cleared at the start of each send attempt.
	 */
	private boolean	m_bIsRetry	= false;
	private	String	m_sNewEmail;

	public CThreadMsgChangeEmail(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		super(tThread, 35, rSource, rClientInfo, nCompressionType);
	}

	protected CThreadMsgChangeEmail(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgChangeEmail) {
			Copy((CThreadMsgChangeEmail) rCopyFrom, false);
		}
	}

	public boolean	Copy(CThreadMsgChangeEmail rCopyFrom, boolean bCallSuper) {
		boolean	bChanged	= false;

		if (rCopyFrom != null) {
			if (bCallSuper) {
				if (super.Copy(rCopyFrom, bCallSuper)) {
					bChanged	= true;
				}
			}
			// Runs whether or not bCallSuper is set, so the copy constructor, which passes false,
			// still copies the address.
			if (SetNewEmail(rCopyFrom.GetNewEmail())) {
				bChanged	= true;
			}
		}
		return bChanged;
	}

	public Object	clone() {
		return new CThreadMsgChangeEmail(this);
	}

	public String	GetNewEmail() { return m_sNewEmail; }

	public boolean	SetNewEmail(String sNewEmail) {
		boolean	bChanged	= false;

		// Null is ignored, and an equal value returns false without any change.
		if (sNewEmail != null && ! sNewEmail.equals(m_sNewEmail)) {
			m_sNewEmail	= sNewEmail;
			bChanged	= true;
		}
		return bChanged;
	}
	
	public void ProcessEvent() {
			OnChangeEmail();
	}
	
	private void OnChangeEmail() {
		m_bIsRetry		= false;
		// Codes of -1 mean no reply yet. If the reply array is null or not two long, they stay -1,
		// and the 200 check below treats that as a failure.
		SetErrorID(0);
		SetHTTPCode(-1);
		SetSUResult(-1);

		String	sNewEmail	= GetNewEmail();

		if (GetSUConnection() != null) {
			int	[] anRetCodes	= GetSUConnection().SendChangeEmail(sNewEmail);
			if (anRetCodes != null && anRetCodes.length == 2) {
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
			}

			if (GetHTTPCode() == 200 && GetSUResult() == 0) {
				PostMessage(13021, clone());
			}
			else {
				SetErrorID(120);
				PostMessage(13005, this);
			}
		}
		else {
			// With no connection, result 11000 is recorded and the same error path as a failed
			// reply follows.
			SetSUResult(11000);
			SetErrorID(120);
			PostMessage(13005, this);
		}
	}
	
	public void OnError() {
		// Only error 120 opens a dialog; any other error is only printed when DEBUG is on.
		switch (GetErrorID()) {
			case 120:
				OnConfirmChangeEmailError();
				break;
			default:
				if (DEBUG) {
					System.out.println("Unhandled error | CThreadMsgChangeEmail.OnError");
				}
		}
	}
	
	private void OnConfirmChangeEmailError() {
		// Prompt user in a dialog
		if (CMainFrame.GET_APP() != null && GetThread() != null && ! GetCancel()) {
			long						lThreadID	= GetThread().getId();
			CConfirmChangeEmailFailedDlg	dlg	= new CConfirmChangeEmailFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

			String	sMsg	= CString.LoadString("IDS_CONFIRM_CHANGE_EMAIL_FAILED_DEF_MSG");
			String	sError	= GetSUError(GetSUResult());
			// Result 3 swaps the server's error text for a permission-denied message, here and in
			// the details below.
			if (GetSUResult() == 3) {
				sError	= CString.LoadString("IDS_CONFIRM_CHANGE_EMAIL_FAILED_MSG_PERM_DENIED");
			}

			sMsg	= String.format("%s\r\n\r\n%s", sMsg, sError);
			dlg.SetMainMsg(sMsg);

			String	sBtnMsg	= CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
			dlg.SetBtnMsg(sBtnMsg);

			String	sDetails	= CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
			if (GetSUResult() == 3) {
				String	sHTTPError	= CThreadMsg.FormatHTTPTextError(GetHTTPCode());
				String	sSUError	= CThreadMsg.FormatSUTextError(GetSUResult());
				sError				= CString.LoadString("IDS_CONFIRM_CHANGE_EMAIL_FAILED_MSG_PERM_DENIED");
				sDetails			= String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"), sHTTPError, sSUError, sError);
			}
			dlg.SetDetailMsg(sDetails);

			dlg.setVisible(true);
			// Exit code 0 retries; any other exit code cancels and posts the cancel event.
			switch (dlg.GetExitCode()) {
				case 0:
					OnRetry();
					break;
				default:
					OnCancel(true);
					break;
			}
		}
	}
	
	public void	OnRetry() {
		// The flag is set before OnCancel posts this message under 13020, so IsRetry already reads
		// true there; 12015 is posted after that.
		m_bIsRetry		= true;
		OnCancel(true);

		PostMessage(12015);
	}

	public void	OnCancel(boolean bPostEvent) {
		SetStop(false);
		SetCancel(true);

		if (bPostEvent) {
			PostMessage(13020, this);
		}
	}

	public boolean	IsRetry()					{ return m_bIsRetry; }

}
