/*
 * Renames each source/destination pair in turn, starting at the stored path index, and leaves the
 * actual operation to the subclass's Rename. For each pair it resets the error state, checks
 * overwrite permission and renames. On success it posts event 3021 with a clone. On failure it
 * sets an error ID, posts 3005 with this message and stops. ProcessError then shows a dialog for
 * error 41 (overwrite confirmation) or error 60 (rename failed); the dialog can lead to overwrite,
 * retry or cancel. The constructor passes message ID 9 to the superclass.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmRenameFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CConfirmRenameOverwriteDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

public abstract class CThreadMsgRename extends CThreadMsgList
{
	/**
	 * Expected to return {HTTP code, SU result}. Any other result leaves the failure defaults set
	 * in OnRename.
	 */
	protected abstract int[] Rename(CPath rSourcePath, CPath rDestPath);



	public CThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{
		super(tThread, 9, rSource, rClientInfo, nCompressionType);
		InitVars();
	}

	protected CThreadMsgRename(CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);
		if(rCopyFrom instanceof CThreadMsgRename)
			Copy((CThreadMsgRename)rCopyFrom, false);
	}

	private void InitVars()
	{
	}

	/**
	 * Has no fields of its own to copy, so it changes something only when bCallSuper lets the
	 * superclass copy.
	 */
	public boolean Copy(CThreadMsgRename rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;

		if(rCopyFrom != null)
		{
			if(bCallSuper)
			{
				if(super.Copy(rCopyFrom, bCallSuper))
					bChanged = true;
			}
		}

		return bChanged;
	}

	@Override
	public void ProcessEvent()
	{
		OnRename();
	}

	private void OnRename()
	{
		boolean bContinue = true;

		// Starts at the stored index rather than 0. It also writes each nIdx back, so the error
		// handlers can see which pair was being processed.
		for(int nIdx = GetPathIndex(); nIdx < GetFromPathSize() && bContinue && GetCancel() == false; nIdx++)
		{
			// The defaults of 503 and SU 1 mean that a null or wrongly sized Rename result is
			// treated as failure and ends with error 60.
			SetErrorID(0);
			SetHTTPCode(503);
			SetSUResult(1);

			SetPathIndex(nIdx);

			CPath rFromPath = GetFromPath(nIdx);
			CPath rToPath = GetToPath(nIdx);

			if(rFromPath != null && rToPath != null)
			{
				boolean bCanOverwrite = VerifyOverwrite(false);

				if(bCanOverwrite)
				{
					int[] anRetCodes = Rename(rFromPath, rToPath);
					if(anRetCodes != null && anRetCodes.length == 2)
					{
						SetHTTPCode(anRetCodes[0]);
						SetSUResult(anRetCodes[1]);
					}

					// Success needs both HTTP 200 and SU result 0.
					if(GetHTTPCode() == 200 && GetSUResult() == 0)
						PostEvent(3021, clone());
					else
					{
						SetErrorID(60);
						PostEvent(3005, this);
						bContinue = false;
					}
				}
				else
				{
					SetErrorID(41);
					PostEvent(3005, this);
					bContinue = false;
				}
			}
		}
	}

	@Override
	protected void ProcessError()
	{
		// Handles the same IDs that OnRename sets: 41 when overwrite is refused, 60 when a rename
		// fails.
		switch(GetErrorID())
		{
			case 41:
				OnConfirmOverwrite(false);
				break;

			case 60:
				OnConfirmFailedToRename();
				break;

			default:
				if(DEBUG)
					System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
				break;
		}
	}


	private void OnConfirmOverwrite(boolean bIsReadOnly)
	{
		// Reads the current path index, which is the pair where OnRename stopped.
		CPath rToPath = GetToPath(GetPathIndex());
		if(rToPath != null)
		{
			long lThreadID = -1;
			if(GetThread() != null)
				lThreadID = GetThread().getId();

			CConfirmRenameOverwriteDlg dlg = new CConfirmRenameOverwriteDlg(CMainFrame.GET_APP(), true, lThreadID);

			String sMsg = String.format(CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_MSG1"), rToPath.GetPath());
			dlg.SetMainMsg(sMsg);
			sMsg = CString.LoadString("IDS_CONFIRM_REPLACE_DLG_MSG2");
			dlg.SetBtnMsg(sMsg);

			dlg.setVisible(true);
			int nRc = dlg.GetExitCode();

			// Exit code 0 goes ahead with the overwrite. Any other code cancels and posts error
			// 60, which leads to the rename-failed dialog.
			switch(nRc)
			{
				case 0:
					OnOverwrite();
					break;

				default:
					OnCancel(true);
					SetErrorID(60);
					PostEvent(3005, this);
					break;
			}
		}
	}

	private void OnConfirmFailedToRename()
	{
		if(CMainFrame.GET_APP() != null && GetThread() != null && GetCancel() == false)
		{
			long lThreadID = GetThread().getId();
			CConfirmRenameFailedDlg dlg = new CConfirmRenameFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

			String sMsg = CString.LoadString("IDS_CONFIRM_RENAME_FAILED_DEF_MSG");

			CPath rFromPath = GetFromPath(GetPathIndex());
			CPath rToPath = GetToPath(GetPathIndex());

			if(rFromPath != null && rToPath != null)
			{
				// SU result 3 selects the permission-denied wording.
				if(GetSUResult() == 3)
					sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_FAILED_FMT_MSG_PERM_DENIED"), rFromPath.GetPath(), rToPath.GetPath());
				else
					sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_FAILED_FMT_MSG"), rFromPath.GetPath(), rToPath.GetPath());
			}

			dlg.SetMainMsg(sMsg);
			String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
			dlg.SetBtnMsg(sBtnMsg);
			String sDetails;

			// For remote sources the details come from the HTTP code and SU result; for local ones
			// they come from GetSUError.
			if(rFromPath != null && rFromPath.IsLocal() == false)
			{
				sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
				sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
			}
			else
				sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
			dlg.SetDetailMsg(sDetails);
			dlg.setVisible(true);
			int nRc = dlg.GetExitCode();

			switch(nRc)
			{
				case 0:
					OnRetry();
					break;

				default:
					// When cancelling with SU result 6, a delete of the source path is still
					// posted.
					if(GetSUResult() == 6)
						PostDelete(rFromPath);
					OnCancel(true);
					break;
			}
		}
	}

	/**
	 * Deletes the destination only when overwrite is allowed and the two paths do not match.
	 * Renaming onto the same path therefore never deletes the file being renamed. The delete is
	 * posted only for SU result 0 or 6, and the rename-replace flag is set just for that post.
	 */
	protected void CheckFileReplace(CPath rSourcePath, CPath rDestinationPath)
	{
		if(rSourcePath != null && rDestinationPath != null)
		{
			boolean bCanOverwrite = GetCanOverwrite();
			if(bCanOverwrite)
			{
				boolean bCanDelete = (GetPathsMatch(rSourcePath.GetPath(), rDestinationPath.GetPath(), rDestinationPath.IsLocal() == false) == false);
				if(bCanDelete)
				{
					int[] anRc = Delete(rDestinationPath);
					if(anRc != null && anRc.length == 2 && (anRc[1] == 0 || anRc[1] == 6))
					{
						SetIsRenameReplace(true);
						PostDelete(rDestinationPath);
						SetIsRenameReplace(false);
					}
				}
			}
		}
	}

	// Also allows renaming onto the same path, ignoring case on Windows or remote paths.
	@Override
	protected boolean VerifyOverwrite(boolean bIgnoreDirs)
	{
		boolean bCanOverwrite = super.VerifyOverwrite(bIgnoreDirs);

		if(bCanOverwrite == false)
		{
			CPath rFromPath = GetFromPath(GetPathIndex());
			CPath rToPath = GetToPath(GetPathIndex());

			if(rFromPath != null && rToPath != null)
			{
				if(GetPathsMatch(rFromPath.GetPath(), rToPath.GetPath(), rToPath.IsLocal() == false))
				{
					// Records the permission so that later GetCanOverwrite calls see it.
					SetCanOverwrite(true);
					bCanOverwrite = true;
				}
			}
		}

		return bCanOverwrite;
	}

	/**
	 * Returns false if either string is empty. The comparison ignores case on Windows or for
	 * remote paths and is exact otherwise. For example, "A.txt" and "a.txt" match for a remote
	 * path but not for a local one on a non-Windows system. A null file-system utility is treated
	 * as non-Windows.
	 */
	private boolean GetPathsMatch(String sFromPath, String sToPath, boolean bIsRemote)
	{
		boolean bMatch = false;

		if(sFromPath.isEmpty() == false && sToPath.isEmpty() == false)
		{
			boolean bIsWindows = false;

			if(CFileSystemUtils.GetFileSysUtils() != null)
				bIsWindows = CFileSystemUtils.GetFileSysUtils().IsWindows();

			if((bIsWindows || bIsRemote) && sFromPath.equalsIgnoreCase(sToPath))
				bMatch = true;
			else if(sFromPath.equals(sToPath))
				bMatch = true;
		}

		return bMatch;
	}


}
