/*
 * Sends a logout request on the worker thread and routes the result. OnLogout presets failure
 * codes and calls SendLogout. On HTTP 200 with result 0 it posts event 3021 with a clone;
 * otherwise it sets error 90 and posts event 3005 with this message. OnError turns error 90 into a
 * dialog showing the HTTP and result details. Exit code 0 requeues this same message on its
 * CWorkerThread; any other code cancels it and posts event 3020.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmLogoutFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;

public class CThreadMsgLogout
	extends CThreadMsg
{
	public CThreadMsgLogout(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		// Fixes the message ID at 31.
		super(tThread,
				31,
				rSource,
				rClientInfo);
	}

	protected CThreadMsgLogout(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgLogout)
		{
			Copy((CThreadMsgLogout) rCopyFrom,
					false);
		}
	}

	/**
	 * No fields are added here, so with bCallSuper false nothing is copied and false is returned;
	 * with true the base copy's result is passed on.
	 */
	public boolean
			Copy(final CThreadMsgLogout rCopyFrom,
					final boolean bCallSuper)
	{
		boolean bChanged = false;

		if (rCopyFrom != null)
		{
			if (bCallSuper)
			{
				if (super.Copy(rCopyFrom,
						bCallSuper))
				{
					bChanged = true;
				}
			}
		}

		return bChanged;
	}

	@Override
	public Object clone()
	{
		return new CThreadMsgLogout(this);
	}

	@Override
	public void
			ProcessEvent()
	{
		OnLogout();
	}

	private void
			OnLogout()
	{
		boolean bContinue = true;

		// The preset 503 and 1 make a null or malformed reply (not exactly two codes) count as
		// failure; with no connection at all, nothing is posted.
		SetErrorID(0);
		SetHTTPCode(503);
		SetSUResult(1);

		if (GetSUConnection() != null)
		{
			int[] anRetCodes = GetSUConnection().SendLogout();

			if ((anRetCodes != null) &&
					(anRetCodes.length == 2))
			{
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
			}

			if ((GetHTTPCode() == 200) &&
					(GetSUResult() == 0))
			{
				// Success posts a clone, while failure posts this instance itself, which OnRetry
				// later puts back on the thread.
				PostEvent(3021,
						clone());
			}
			else
			{
				SetErrorID(90);

				PostEvent(3005,
						this);

				bContinue = false;
			}
		}
	}

	@Override
	public void
			OnError()
	{
		switch (GetErrorID())
		{
			case 90:
				OnConfirmLogoutError();
			break;

			default:
				if (DEBUG)
				{
					System.out.println("Unhandled error | CThreadMsgChangePassword.OnError");
				}
			break;
		}
	}

	private void
			OnConfirmLogoutError()
	{
		// The dialog is skipped when the message is cancelled or when there is no main frame or
		// thread.
		if ((CMainFrame.GET_APP() != null) &&
				(GetThread() != null) &&
				(!GetCancel()))
		{
			final long lThreadID = GetThread().getId();
			final CConfirmLogoutFailedDlg dlg = new CConfirmLogoutFailedDlg(CMainFrame.GET_APP(),
					true,
					lThreadID);
			String sMsg = String.format(CString.LoadString("IDS_CONFIRM_LOGOUT_FAILED_FMT_MSG"),
							"FTP Voyager JV");

			dlg.SetMainMsg(sMsg);

			final String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");

			dlg.SetBtnMsg(sBtnMsg);

			// The details show each code with its text form, then a blank line and a support note.
			String sDetails = String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"),
							GetHTTPCode(),
							GetHTTPError(GetHTTPCode()),
							GetSUResult(),
							GetSUError(GetSUResult()));

			sDetails = String.format("%s\r\n\r\n%s",
							sDetails,
							CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));

			dlg.SetDetailMsg(sDetails);
			dlg.setVisible(true);

			final int nRc = dlg.GetExitCode();

			switch (nRc)
			{
				case 0:
					OnRetry();
				break;

				default:
					OnCancel(true);
				break;
			}
		}
	}

	public void
			OnRetry()
	{
		// Both flags are cleared before requeueing so the message runs again; the requeue happens
		// only when the thread is a CWorkerThread.
		SetStop(false);
		SetCancel(false);

		if (GetThread() != null)
		{
			if (GetThread() instanceof CWorkerThread)
			{
				final CWorkerThread tThread = (CWorkerThread) GetThread();

				tThread.PostMessage(this);
			}
		}
	}

	public void
			OnCancel(final boolean bPostEvent)
	{
		// With bPostEvent false only the flags change and no event is posted.
		SetStop(false);
		SetCancel(true);

		if (bPostEvent)
		{
			PostEvent(3020,
					this);
		}
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
