/*
 * Handles copy and move requests on the remote server. Moves are done as a server rename followed
 * by a posted delete of the source, while plain copies return a failure code. Target directories
 * are made through the shared remote CreateDir helper. After each item, the new path is listed on
 * the server and either a cloned success message or error 30 is posted.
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

	public CThreadMsgCopyRemote(Thread tThread, Object rSource, CClientInfo rClientInfo) {
		super(tThread, rSource, rClientInfo);
	}
	
	protected CThreadMsgCopyRemote(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgCopyRemote) {
			Copy((CThreadMsgCopyRemote)rCopyFrom, false);
		}
	}
	
	@Override
	public Object clone() {
		return new CThreadMsgCopyRemote(this);
	}
	
	/** Returns false, since this is NOT a download.
	 */
	@Override
	public boolean IsDownload() {
		return false;
	}

	/** Special case to create a dir on the remote file system.
	 */
	@Override
	protected CFile CreateTargetDir(CPath rPath) {
		// The helper's result codes are not checked. The returned list file is the one the helper
		// set after a successful listing; otherwise it is whatever was set before.
		CThreadMsgCreateDirRemote.CreateDir(this, GetSUConnection(), rPath);
		return GetListFile();
	}
	
	/** Sends a rename command if moving files; copying remote files
	 * is not supported.
	 */
	@Override
	protected int[] CopyFile(CPath rFromPath, CPath rToPath) {
		
		// The 503/1 defaults are returned unchanged for plain copies, or when there is no
		// connection.
		int[] anRetCodes = new int[2];
		anRetCodes[0] = 503;
		anRetCodes[1] = 1;
		if (GetMovingFiles()) {
			CheckFileReplace(new CPath(rFromPath.GetPath(), rFromPath.IsDir(), true));
			if(GetSUConnection() != null)
				anRetCodes = GetSUConnection().SendRenamePath(rFromPath.GetPath(), rToPath.GetPath());
			// Only a rename answered with 200 and result 0 passes the source path to PostDelete.
			if (anRetCodes[0] == 200 &&
				anRetCodes[1] == 0) {
				PostDelete(rFromPath);
			}
		} else {
			if (DEBUG) {
				System.out.println("Remote File System does not support this at this time.");
			}
		}
		return anRetCodes;
	}

	/** Overridden to list the new file
	 */
	@Override
	protected boolean OnTransferItemDone() {
		boolean bContinue = true;
		CPath rToPath = GetToPath(GetPathIndex());
		if (rToPath != null) {
			CRemoteFile fListFile = null;
			int[] anListCodes = null;
			if(GetSUConnection() != null) {
				// Directories are listed with SendListDir and files with SendListFile. List
				// updates are switched back on before the reply is examined.
				TurnOffListUpdates();
				if (rToPath.IsDir()) {
					anListCodes = GetSUConnection().SendListDir(rToPath.GetPath());
				} else {
					anListCodes = GetSUConnection().SendListFile(rToPath.GetPath());
				}
				TurnOnListUpdates();
			}
			if (anListCodes != null && 
					anListCodes[0] == 200 &&
					anListCodes[1] == 0 &&
					GetSUConnection() != null) {
				
					CRemoteFile fDir = GetSUConnection().GetListDir();
					if (fDir != null) {
						if (!rToPath.IsDir()) {
							// For a file, the first child of the listed directory is taken as the
							// file's entry.
							fListFile = (CRemoteFile)((CRemoteFile)fDir.GetChildFile(0));
						} else {
							fListFile = fDir;
						}
					}
			}
			
			// With no list file, error 30 is posted and the method returns false; SetListFile
			// still runs and stores null.
			bContinue = (fListFile != null);
			if (!bContinue) {
				SetErrorID(30);
				PostEvent(3005, this);
			}
			SetListFile(fListFile);
		}
		
		if (bContinue) {
			// The clone is taken before the flags and previous list data are reset.
			PostEvent(3021, clone());
			ResetFlags();
			ResetPrevListData();
		}
		
		return bContinue;
	}
	
	/** Generic method to return a create dir message specific to this thread.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
		// A null source message gives null. Otherwise the new message reuses its thread, source
		// and client info, with rename-after-create turned off.
		CThreadMsgCreateDir rMsg = null;
		if (rCopyFrom != null) {
			rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(), rCopyFrom.GetSource(), 
				rCopyFrom.GetClientInfo(), false);
		}
		return rMsg;
	}

}
