package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgList;

/** Basic message header class used for Remote file system creating directories.
 */
public class CThreadMsgCreateDirRemote extends CThreadMsgCreateDir {
	
	public CThreadMsgCreateDirRemote(Thread tThread, Object rSource, 
		CClientInfo rClientInfo, boolean bWhenDoneEnterRename) {
		super(tThread, rSource, rClientInfo, bWhenDoneEnterRename);
		InitVars();
	}
	
	protected CThreadMsgCreateDirRemote(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgCreateDirRemote) {
			Copy((CThreadMsgCreateDirRemote)rCopyFrom, false);
		}
	}

	private void InitVars() {

	}
	
	public boolean Copy(CThreadMsgCreateDirRemote rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if (rCopyFrom != null) {
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper)) {
				bChanged = true;
			}
		}
		return bChanged;
	}
	
	@Override
	public Object clone() {
		return new CThreadMsgCreateDirRemote(this);
	}
	
	/** Overridden to create a remote dir
	 */
	@Override
	protected int[] CreateDir(CPath rPath) {
		// Shared with the copy message, which calls the static form with itself as the list
		// message.
		return CreateDir(this, GetSUConnection(), rPath);
	}
	
	/** Shared method (used by several Remote classes) to create the 
	 * directory on the remote file system. Does the following:
	 * <p>
	 * 1. Sends command to server to create the directory.</p>
	 * <p>
	 * 2. Tells the specified list message to stop receiving listing data.</p>
	 * <p>
	 * 3. Lists the newly created directory and sets it as the list file.</p>
	 * <p>
	 * 4. Sets the folder's last modified date to now if the server returned none.</p>
	 * <p>
	 * 5. Turns the list message back on to continue receiving listing data.</p>
	 * <p>
	 * 6. Returns the result codes of the create dir command.</p>
	 */
	public static int[] CreateDir(CThreadMsgList rMsg, CSUConnection rSUConn, CPath rPath) {
		int[] anRetCodes = null;
		if (rMsg != null && rSUConn != null && rPath != null) {
			anRetCodes = rSUConn.SendCreateDir(rPath.GetPath());
			// On success or SU result 12, retrieve the directory info
			if (anRetCodes != null) {
				// Result 12 is accepted like success, so the folder is listed as well.
				if (anRetCodes[0] == 200 && 
					(anRetCodes[1] == 0 ||
					anRetCodes[1] == 12
					)) {
					rMsg.TurnOffListUpdates();
					int[] anRetCodes2 = rMsg.ListPath(rPath);
					if (anRetCodes2 != null) {
						if (anRetCodes2[0] == 200 && 
							anRetCodes2[1] == 0) {
							CFile fListFile = rSUConn.GetListDir();
							if (fListFile != null) {
								rMsg.SetListFile(fListFile);
								// A missing or zero modified time is replaced by the current time
								// so the folder shows a date.
								if (fListFile.GetLastModified() < 1) {
									fListFile.SetModifiedDate(System.currentTimeMillis());
								}
							}
						}
					}
				}
			}
			// Always reenables updates once inputs are valid, even when create or list failed;
			// returns null when an input was null.
			rMsg.TurnOnListUpdates();
		}
		return anRetCodes;
	}
	
}
