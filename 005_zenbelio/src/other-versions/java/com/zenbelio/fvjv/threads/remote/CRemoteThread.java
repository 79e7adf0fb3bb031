package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.Component;
import java.util.Timer;

/** Uses a worker thread to facilitate the list, copy, move, and delete operations 
 * for the remote file system.
 */
public class CRemoteThread extends CBaseThread {
	
	/** Name of the general remote thread.
	 */
	public static final String THREAD_NAME_GENERAL = "RemoteGeneralThread";
	
	/** Name of the remote thumbnail thread.
	 */
	public static final String THREAD_NAME_THUMBS = "RemoteThumbThread";
	
	/** Name of the remote delete thread.
	 */
	public static final String THREAD_NAME_DELETE = "RemoteDeleteThread";
	
	/** Name of the remote copy thread.
	 */
	public static final String THREAD_NAME_COPY = "RemoteCopyThread";
	
	/** Name of the remote download thread.
	 */
	public static final String THREAD_NAME_DOWNLOAD = "RemoteDownloadThread";
	
	/** Name of the remote upload thread.
	 */
	public static final String THREAD_NAME_UPLOAD = "RemoteUploadThread";
	
	/** Name of the remote open thread.
	 */
	public static final String THREAD_NAME_OPEN = "RemoteOpenThread";
	
	/** Initial delay in msecs before the first no-op is sent to the server.
	 */
	public static final int TIMER_INITIAL_DELAY_NOOP = 50000;
	
	/** Interval in msecs at which a no-op is sent to the server so the session does not time out.
	 */
	public static final int TIMER_DELAY_NOOP = 55000;
	
	/** By default we always list the home directory after logging in. 
	 */
	public static final boolean DEF_LIST_INITIAL_HOME_DIR = true;
	
	
	/** Timer that is cancelled when this thread is finalized.
	 */
	private Timer m_Timer;
	
	/** Whether the home dir is listed when creating a remote connection.
	 */
	private boolean m_bListInitialHomeDir;
	
	/**
	 * The home directory listing flag starts at DEF_LIST_INITIAL_HOME_DIR, which is true.
	 */
	public CRemoteThread(Component rcEventSource, String sThreadName) {
		super(rcEventSource, sThreadName);
		m_bListInitialHomeDir = DEF_LIST_INITIAL_HOME_DIR;
		InitVars();
	}
	
	private void InitVars() {
		
	}
	
	@Override
    public void finalize() throws Throwable {
		if (m_Timer != null) {
			m_Timer.cancel();
		}
		m_Timer = null;
		super.finalize();
	}

	
	/** Returns a new remote list message.
	 */
	@Override
	protected CThreadMsgList CreateThreadMsgList(Thread tThread, Object rSource, CClientInfo rClientInfo) {
		// Unlike the other factories, the thumbnail message is bound to this thread instead of
		// tThread.
		return new CThreadMsgListRemote(tThread, 5, 
				rSource, rClientInfo);
	}
	
	/** Returns a new remote thumbnail message.
	 */
	@Override
	protected CThreadMsgThumb CreateThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, 
		int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
		
		return new CThreadMsgThumbRemote(this, rSource, rClientInfo, nThumbWidth, nThumbHeight, bIsPreview);
	}

	/** Tells the worker thread to log out of the remote connection.
	 */
	public boolean PostLogout(Object rSource, CClientInfo rClientInfo) {
		boolean bRet = false;
		CThreadMsgLogout rMsg = new CThreadMsgLogout(this, rSource, rClientInfo);
		// The constructor never returns null, so this always posts and returns true.
		if (rMsg != null) {
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}
	
	/** Tells the worker thread to copy the given paths to the remote destination.
	 */
	@Override
	public boolean PostCopyFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, 
		boolean bMovingFiles) {
		
		boolean bRet = false;
		CThreadMsgTransfer rMsg = new CThreadMsgCopyRemote(this, rSource, rClientInfo);
		if (rMsg != null) {
			rMsg.SetMovingFiles(bMovingFiles);
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);
			if (arTransferPaths != null) {
				for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
					rMsg.AddFromPath(arTransferPaths[nIdx]);
				}
			}
			// Processing starts with the first added path; with a null array no paths are added
			// but the message is still posted.
			rMsg.SetPathIndex(0);
			PostMessage(rMsg);
			bRet = true;
		}
		
		return bRet;
	}
	
	/** Tells the worker thread to download the given paths.
	 */
	@Override
	public boolean PostDownloadFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, 
		boolean bMovingFiles, boolean bOpeningFiles) {
		
		boolean bRet = false;
		CThreadMsgTransfer rMsg = new CThreadMsgDownloadRemote(this, rSource, rClientInfo);
		if (rMsg != null) {
			rMsg.SetMovingFiles(bMovingFiles);
			rMsg.SetOpeningFiles(bOpeningFiles);
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);
			if (arTransferPaths != null) {
				for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
					rMsg.AddFromPath(arTransferPaths[nIdx]);
				}
			}
			// Same order as copy: set flags and both root paths, add the items, then start at
			// index 0 before posting.
			rMsg.SetPathIndex(0);
			PostMessage(rMsg);
			bRet = true;
		}
		
		return bRet;
	}
	
	/** Tells the worker thread to upload the given paths to the remote destination.
	 */
	@Override
	public boolean PostUploadFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, 
		boolean bMovingFiles) {
		
		boolean bRet = false;
		CThreadMsgTransfer rMsg = new CThreadMsgUploadRemote(this, rSource, rClientInfo);
		if (rMsg != null) {
			rMsg.SetMovingFiles(bMovingFiles);
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);
			if (arTransferPaths != null) {
				for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
					rMsg.AddFromPath(arTransferPaths[nIdx]);
				}
			}
			// Posting last means the worker never sees a half-built message.
			rMsg.SetPathIndex(0);
			PostMessage(rMsg);
			bRet = true;
		}
		
		return bRet;
	}

	/** Returns a new remote delete message.
	 */
	@Override
	protected CThreadMsgDelete CreateThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo) {
		return new CThreadMsgDeleteRemote(tThread, rSource, rClientInfo);
	}
	
	/** Creates a new create dir message.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread tThread, Object rSource,
		CClientInfo rClientInfo, boolean bWhenDoneEnterRename) {
		
		return new CThreadMsgCreateDirRemote(tThread, rSource, rClientInfo, bWhenDoneEnterRename);
	}
	
	/** Creates a new rename message.
	 */
	@Override
	protected CThreadMsgRename CreateThreadMsgRename(Thread tThread, Object rSource, 
		CClientInfo rClientInfo) {
		return new CThreadMsgRenameRemote(tThread, rSource, rClientInfo);
	}
	
	/** Tells the worker thread to change the password.
	 */
	public boolean PostChangePassword(Object rSource, CClientInfo rClientInfo, String sOldPassword, String sNewPassword) {
		boolean bRet = false;
		CThreadMsgChangePassword rMsg = new CThreadMsgChangePassword(this, rSource, rClientInfo);
		if (rMsg != null) {
			rMsg.SetOldPassword(sOldPassword);
			rMsg.SetNewPassword(sNewPassword);
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}

	/** Tells the worker thread to send a no-op to the server to keep the connection alive. 
	 */
	public boolean PostNoop(Object rSource, CClientInfo rClientInfo) {
		boolean bRet = false;
		CThreadMsgNoop rMsg = new CThreadMsgNoop(this, rSource, rClientInfo);
		if (rMsg != null) {
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Synchronized because the flag is read from the worker thread while the GUI may change it.
	 */
	public synchronized boolean GetListInitialHomeDir() {
		return m_bListInitialHomeDir;
	}
	
	/**
	 * Returns true only when the value actually changed.
	 */
	public synchronized boolean SetListInitialHomeDir(boolean bVal) {
		boolean bChanged = false;
		if (m_bListInitialHomeDir != bVal) {
			m_bListInitialHomeDir = bVal;
			bChanged = true;
		}
		return bChanged;
	}
	
}
