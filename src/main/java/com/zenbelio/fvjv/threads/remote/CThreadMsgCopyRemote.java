/*
 * Copies or moves items within the remote file system over the shared remote connection, and
 * reports itself as not a download. Moves are done as server-side renames. After each item, the
 * destination is listed again so that the list file matches the server before a clone is posted.
 * Directory creation goes through the static CThreadMsgCreateDirRemote.CreateDir, which stores the
 * listed directory on this message.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCopy;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

public class CThreadMsgCopyRemote extends CThreadMsgCopy {

	public CThreadMsgCopyRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		super(tThread, rSource, rClientInfo, nCompressionType);
	}

	protected CThreadMsgCopyRemote(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgCopyRemote)
			Copy((CThreadMsgCopyRemote) rCopyFrom, false);
	}

	@Override
	public Object clone() {
		return new CThreadMsgCopyRemote(this);
	}

	@Override
	public boolean IsDownload() {
		return false;
	}

	@Override
	protected CFile CreateTargetDir(CPath rPath) {
		CThreadMsgCreateDirRemote.CreateDir(this, GetSUConnection(), rPath);
		// CreateDir stores the listed directory through SetListFile, which is why GetListFile
		// returns it here; its return codes are not checked.
		return GetListFile();
	}

	@Override
	protected int[] CopyFile(CPath rFromPath, CPath rToPath) {
		// Both codes, HTTP code first and result second, start at -1, so the item does not count
		// as a success unless the server replies.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = -1;
		anRetCodes[1] = -1;

		/* We use rename to move the files */
		if (GetMovingFiles()) {
			// The destination is checked for an existing item before the rename is sent.
			CheckFileReplace(new CPath(rToPath.GetPath(), rToPath.IsDir(), true));

			if (GetSUConnection() != null)
				anRetCodes = GetSUConnection().SendRenamePath(rFromPath.GetPath(), rToPath.GetPath());

			// The source path is queued for deletion only on HTTP 200 with result 0.
			if (anRetCodes[0] == 200 && anRetCodes[1] == 0) {
				PostDelete(rFromPath);
			} // end if (anRetCodes[0] == 200 && ...)
		} // end if (GetMovingFiles())
		else {
			if (DEBUG)
				System.out.println("Remote File System does not support this at this time.");
		} // end else

		return anRetCodes;
	}

	@Override
	protected boolean OnTransferItemDone() {
		boolean bContinue = true;
		CPath rToPath = GetToPath(GetPathIndex());

		if (rToPath != null) {
			CRemoteFile fListFile = null;
			int[] anListCodes = null;

			// Before we run ListPath, turn off list updates for all other list threads
			if (GetSUConnection() != null) {
				TurnOffListUpdates();

				if (rToPath.IsDir())
					anListCodes = GetSUConnection().SendListDir(rToPath.GetPath());
				else
					anListCodes = GetSUConnection().SendListFile(rToPath.GetPath());

				// Updates are turned back on right after the send, before the reply is checked, so
				// a failed listing does not leave them off.
				TurnOnListUpdates();
			} // end if (GetSUConnection() != null)

			// For a directory target the listed directory itself becomes the list file; for a file
			// target it is the first child of the listing.
			if (anListCodes != null && anListCodes[0] == 200 && anListCodes[1] == 0) {
				// the get list should work
				if (GetSUConnection() != null) {
					CRemoteFile fDir = (CRemoteFile) GetSUConnection().GetListDir();
					if (fDir != null) {
						if (rToPath.IsDir() == true)
							fListFile = fDir;
						else
							fListFile = (CRemoteFile) fDir.GetChildFile(0);
					} // if (fDir != null)
				}
			} // if (anListCodes != null && anListCodes[0] == 200 && anListCodes[1] == 0)

			// A missing listing sets error 30, posts this message with 13005 and returns false, so
			// the caller stops.
			bContinue = (fListFile != null);
			if (!bContinue) {
				SetErrorID(30);
				PostMessage(13005, this);
			} // end if (!bContinue)
			
			// This runs even when the list file is null, so a failed item clears any earlier list
			// file.
			SetListFile(fListFile);
		} // if (rToPath != null)

		if (bContinue) {
			// The clone is taken before ResetFlags and ResetPrevListData run, so the posted copy
			// keeps this item's state while this message starts the next item clean.
			PostMessage(13021, this.clone());
			
			ResetFlags();
			ResetPrevListData();
		} // end if (bContinue)

		return bContinue;
	}

	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
		CThreadMsgCreateDir rMsg = null;
		
		if (rCopyFrom != null)
			rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
	
		return rMsg;
	}
}
