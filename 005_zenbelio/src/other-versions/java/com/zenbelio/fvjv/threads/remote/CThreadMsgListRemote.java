/*
 * Lists a remote directory and adds a fallback for the first listing of the initial home
 * directory. The "list initial home dir" flag lives on the CRemoteThread worker, so every message
 * on that thread shares it. This message keeps its own failed flag, and each change to it updates
 * a counter on the main frame. When the initial listing fails, ProcessError swaps the path for "~"
 * and lists again. If that retry also fails, a dialog asks what to do; other errors go to the base
 * handler. A successful listing clears both flags.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedInitialDirDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsgList;

public class CThreadMsgListRemote
	extends CThreadMsgList
{
	/**
	 * Set while the "~" retry after a failed initial listing is pending; every change goes through
	 * SetFailedToListInitialHomeDir so the main frame counter stays in step.
	 */
	private boolean	m_bFailedToListInitialHomeDir	= false;

	public CThreadMsgListRemote(final Thread tThread,
			final int nMsgID,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		super(tThread,
				nMsgID,
				rSource,
				rClientInfo);

		InitVars();
	}

	protected CThreadMsgListRemote(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgListRemote)
		{
			Copy((CThreadMsgListRemote) rCopyFrom,
					false);
		}
	}

	private void
			InitVars()
	{
	}

	/**
	 * No fields are added here, so with bCallSuper false nothing is copied and false is returned;
	 * with true the base copy's result is passed on.
	 */
	public boolean
			Copy(final CThreadMsgListRemote rCopyFrom,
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
		return new CThreadMsgListRemote(this);
	}

	private boolean
			GetFailedToListInitialHomeDir()
	{
		return m_bFailedToListInitialHomeDir;
	}

	/**
	 * Only a real change touches the counter, so setting the same value twice counts once: true
	 * increments and false decrements. The counter is skipped when no main frame exists.
	 */
	private boolean
			SetFailedToListInitialHomeDir(final boolean bVal)
	{
		boolean bChanged = false;

		if (m_bFailedToListInitialHomeDir != bVal)
		{
			m_bFailedToListInitialHomeDir = bVal;
			bChanged = true;

			if (CMainFrame.GET_APP() != null)
			{
				if (m_bFailedToListInitialHomeDir)
				{
					CMainFrame.GET_APP().IncFailedToListInitialHomeDir();
				}
				else
				{
					CMainFrame.GET_APP().DecFailedToListInitialHomeDir();
				}
			}
		}

		return bChanged;
	}

	@Override
	protected void
			OnSendListOK()
	{
		// Clearing the thread flag stops later listings on this thread from taking the fallback;
		// clearing the failed flag decrements the main frame counter if the flag was set.
		SetListInitialHomeDir(false);
		SetFailedToListInitialHomeDir(false);

		super.OnSendListOK();
	}

	@Override
	protected void
			ProcessError()
	{
		if (DEBUG)
		{
			System.out.println("CThreadMsgListRemote.ProcessError -->");
		}

		// Both the main frame and the thread are required; without either,
		// IllegalArgumentException is thrown.
		if ((CMainFrame.GET_APP() != null) &&
				(GetThread() != null))
		{
			final long lThreadID = GetThread().getId();
			final int nHTTPCode = GetHTTPCode();
			final int nSUResult = GetSUResult();

			// GetListInitialHomeDir returns true when the worker is not a CRemoteThread, so such a
			// message takes this branch.
			if (GetListInitialHomeDir())
			{
				if (DEBUG)
				{
					System.out.println("if | GetListInitialHomeDir");
				}

				// The thread flag is cleared before listing again, so a second failure reaches the
				// else branch instead of retrying "~" forever.
				SetListInitialHomeDir(false);
				SetFailedToListInitialHomeDir(true);

				// The path at the current index is replaced: a failed initial listing of, say,
				// "/data" becomes a listing of "~".
				final int nIdx = GetPathIndex();
				CPath rFromPath = GetFromPath(nIdx);

				RemoveFromPath(rFromPath);

				rFromPath = new CPath("~",
						true,
						false);

				AddFromPath(rFromPath);

				OnList(false);
			}
			else
			{
				if (DEBUG)
				{
					System.out.println("else | GetListInitialHomeDir");
				}

				// Reached when the "~" retry has failed as well.
				if (GetFailedToListInitialHomeDir())
				{
					if (DEBUG)
					{
						System.out.println("if | GetFailedToListInitialHomeDir");
					}

					OnConfirmFailedToListInitialHomeDir();
				}
				else
				{
					if (DEBUG)
					{
						System.out.println("else | GetFailedToListInitialHomeDir");
					}

					super.ProcessError();
				}
			}

			if (DEBUG)
			{
				System.out.println("CThreadMsgListRemote.ProcessError <--");
			}
		}
		else
		{
			throw new IllegalArgumentException("GetThread() or CMainFrame.GET_APP() == null");
		}
	}

	private void
			OnConfirmFailedToListInitialHomeDir()
	{
		if (DEBUG)
		{
			System.out.println("CThreadMsgListRemote.OnConfirmFailedToListInitialHomeDir -->");
		}

		// -1 is passed to the dialog as the thread ID when no thread is set.
		long lThreadID = -1;

		if (GetThread() != null)
		{
			lThreadID = GetThread().getId();
		}

		final CConfirmListFailedInitialDirDlg dlg = new CConfirmListFailedInitialDirDlg(CMainFrame.GET_APP(),
				true,
				lThreadID);
		String sMsg = CString.LoadString("IDS_CONFIRM_LIST_FAILED_DEF_MSG");
		// Without a path at the current index the default message text is kept.
		final CPath rFromPath = GetFromPath(GetPathIndex());

		if (rFromPath != null)
		{
			sMsg = String.format(CString.LoadString("IDS_CONFIRM_LIST_FAILED_INITIAL_FMT_MSG"),
							"FTP Voyager JV",
							rFromPath.GetPath(),
							"FTP Voyager JV",
							"Serv-U");
		}

		dlg.SetMainMsg(sMsg);

		final String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");

		dlg.SetBtnMsg(sBtnMsg);
		dlg.setVisible(true);

		// The exit code is read after setVisible returns: 0 lists again, and any other code
		// increments the main frame counter without changing the failed flag.
		final int nRc = dlg.GetExitCode();

		switch (nRc)
		{
			case 0:
				OnList(false);
			break;

			default:
				if (CMainFrame.GET_APP() != null)
				{
					CMainFrame.GET_APP().IncFailedToListInitialHomeDir();
				}
			break;
		}

		if (DEBUG)
		{
			System.out.println("CThreadMsgListRemote.OnConfirmFailedToListInitialHomeDir <--");
		}
	}

	/**
	 * Reads the shared flag from the worker thread; it is true when there is no worker or the
	 * worker is not a CRemoteThread.
	 */
	private boolean
			GetListInitialHomeDir()
	{
		boolean bVal = true;

		if ((GetWorkerThread() != null) &&
				(GetWorkerThread() instanceof CRemoteThread))
		{
			final CRemoteThread tThread = (CRemoteThread) GetWorkerThread();

			bVal = tThread.GetListInitialHomeDir();
		}

		return bVal;
	}

	/**
	 * Returns false when there is no CRemoteThread worker; otherwise returns what the thread
	 * reports as changed.
	 */
	private boolean
			SetListInitialHomeDir(final boolean bVal)
	{
		boolean bChanged = false;

		if ((GetWorkerThread() != null) &&
				(GetWorkerThread() instanceof CRemoteThread))
		{
			final CRemoteThread tThread = (CRemoteThread) GetWorkerThread();

			bChanged = tThread.SetListInitialHomeDir(bVal);
		}

		return bChanged;
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
