/*
 * Base for worker threads that turn GUI requests (list a directory, copy, download thumbnails,
 * delete, create directories, rename) into messages and queue them for the worker. Each public
 * Post method asks an abstract factory for a message, fills in its paths and options, resets its
 * path index to zero and hands it to PostMessage. PostMessage lets one message ID pre-empt
 * everything queued; other IDs go to the base queue. FmtDestinationPath maps a source file path to
 * its place under a destination directory, and a synchronized overwrite-confirmation flag is
 * shared between callers and the worker.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CHistoryItem;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.io.File;

public abstract class CBaseThread extends CWorkerThread
{
	private boolean m_bConfirmOverwrite = true;

	public CBaseThread(Component rcEventSource, String sThreadName)
	{
		super(rcEventSource, sThreadName);
		InitVars();
	}

	private void InitVars()
	{
	}
	
	/**
	 * Returns null if any argument is null or if the file is not under sAbsFrom; startsWith is
	 * case-sensitive. Otherwise the part of the file path after the source directory is appended
	 * to the destination. Example: from "/a", file "/a/b/c.txt", to "/x" become "/a/",
	 * "/a/b/c.txt" and "/x/", so the remainder "b/c.txt" gives "/x/b/c.txt". When
	 * bRetFileSeparators is true, the slashes are then turned into the platform separator.
	 */
	static public String FmtDestinationPath(String sAbsFrom, String sAbsFromFile, String sAbsTo, boolean bRetFileSeparators)
	{
		String sRet = null;
		if (sAbsFrom != null && sAbsFromFile != null && sAbsTo != null)
		{
			sAbsFrom = CString.MakeForwardSlashes(sAbsFrom);
			sAbsFromFile = CString.MakeForwardSlashes(sAbsFromFile);
			sAbsTo = CString.MakeForwardSlashes(sAbsTo);
			
			// Without the trailing slash, "/ab/c" would match the prefix "/a" and leave "b/c" with
			// a stray directory fragment.
			sAbsFrom = CString.EnsureLastCharIsAForwardSlash(sAbsFrom);
			sAbsTo = CString.EnsureLastCharIsAForwardSlash(sAbsTo);
			
			
			if (sAbsFromFile.startsWith(sAbsFrom))
			{
				String sTemp = sAbsFromFile.substring(sAbsFrom.length());
				sAbsTo += sTemp;
				if (bRetFileSeparators)
					sAbsTo = sAbsTo.replace('/', File.separatorChar);
				sRet = sAbsTo;
			}			
		}
		return sRet;
	}
	
	public static final int SESS_GUI_HAS_BEEN_NOTIFIED = -5;	
	@Override
	public void PostMessage(CWorkerThreadID rMsg)
	{
		// A null message is never queued; it is only logged, and only when a debug logger exists.
		if (rMsg != null)
		{
			int nMsgID = rMsg.GetMsgID();
			switch (nMsgID)
			{
			case 31 :  // cancel the current job and drop all queued ones
				// Clearing the queue before cancelling means no older queued job can start once
				// the current one stops.
				m_AsynchQueue.Clear();
				CancelCurrentOperation();
				m_AsynchQueue.AddHead(rMsg);  // By making this the first message, the thread will pick this up immediately after cancelling the current operation.
				break;
			default :
				super.PostMessage(rMsg);
				break;
			}
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null)
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rMsg = null");
		}	
	}
	
	/**
	 * Subclasses supply the concrete message types; a null return makes the matching Post method
	 * return false without posting anything.
	 */
	protected abstract CThreadMsgList CreateThreadMsgList(Thread rThread, Object rSource, CClientInfo rClientInfo);
	public boolean PostListDir(Object rSource, CClientInfo rClientInfo, CPath rListPath, boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile)
	{
		boolean bRet = false;
		
		// Only one path is listed, at index 0, so SetPathIndex(0) points the worker at it.
		CThreadMsgList msg = CreateThreadMsgList(this, rSource, rClientInfo);
		if (msg != null)
		{
			msg.SetIsSetWorkingDir(bIsSetWorkingDir);
			msg.SetExpandTreeNode(bExpandTreeNode);
			msg.SetRenameTreeNode(bRenameTreeNode);
			msg.SetHistoryItem(rHistoryItem);
			msg.AddFromPath(rListPath);
			msg.SetPathIndex(0);
			msg.SetListFile(fListFile);
			// The wait cursor is shown before the message is queued, and only for
			// working-directory lists.
			if (bIsSetWorkingDir && CMainFrame.GET_APP() != null)
				CMainFrame.GET_APP().ShowWaitCursor();
			PostMessage(msg);
			bRet = true;
		}
		
		return bRet;
	}
		
	public boolean PostListWorkingDir(Object rSource, CClientInfo rClientInfo, CPath rPath, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile)
	{
		return this.PostListDir(rSource, rClientInfo, rPath, true, bExpandTreeNode, bRenameTreeNode, rHistoryItem, fListFile);
	}	

	public abstract boolean PostCopyFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bCancelAllJobs);
	protected abstract CThreadMsgThumb CreateThreadMsgThumb(Thread rThread, Object rSource, CClientInfo rClientInfo, int nThumbWidth, int nThumbHeight, boolean bIsPreview);
	public boolean PostDownloadThumbs(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, int nThumbWidth, int nThumbHeight, boolean bIsPreview, boolean bCancelAllJobs)
	{
		// Cancelling before the new message is built and posted means the cancel cannot remove
		// this request.
		if (bCancelAllJobs)
			CancelAllJobs();
		boolean bRet = false;
		CThreadMsgThumb rMsg = CreateThreadMsgThumb(this, rSource, rClientInfo, nThumbWidth, nThumbHeight, bIsPreview);
		if (rMsg != null)
		{
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);
			// A null path array still posts a message, just with no paths in it.
			if (aTransferPaths != null)
			{
				for (int nIdx = 0; nIdx < aTransferPaths.length; nIdx++)
					rMsg.AddFromPath(aTransferPaths[nIdx]);
			}
			rMsg.SetPathIndex(0);
			
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}

	
	
	public abstract boolean PostDownloadFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bCancelAllJobs, boolean bDoPlayback);	
	public abstract boolean PostUploadFiles(Object rSource, CClientInfo rClientInfo, String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bCancelAllJobs);
	public boolean PostDeleteFiles(Object rSource, CClientInfo rClientInfo, CPath[] arDeletePaths)
	{
		boolean bRet = false;
		CThreadMsgDelete rMsg = CreateThreadMsgDelete(this, rSource, rClientInfo);
		if (rMsg != null)
		{
			// Paths are added in array order; SetPathIndex(0) makes the worker start from the
			// first one.
			if (arDeletePaths != null)
			{
				for (int nIdx = 0; nIdx < arDeletePaths.length; nIdx++)
					rMsg.AddFromPath(arDeletePaths[nIdx]);
			}
			rMsg.SetPathIndex(0);			
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}		
	protected abstract CThreadMsgDelete CreateThreadMsgDelete(Thread rThread, Object rSource, CClientInfo rClientInfo);
	
	public boolean PostCreateDirs(Object rSource, CClientInfo rClientInfo, CPath[] arCreatePaths, boolean bWhenDoneEnterRename)
	{
		boolean bRet = false;
		CThreadMsgCreateDir rMsg = CreateThreadMsgCreateDir(this, rSource, rClientInfo, bWhenDoneEnterRename);
		if (rMsg != null)
		{
			if (arCreatePaths != null)
			{
				for (int nIdx = 0; nIdx < arCreatePaths.length; nIdx++)
					rMsg.AddFromPath(arCreatePaths[nIdx]);
			}
			rMsg.SetPathIndex(0);			
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}
	protected abstract CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread rThread, Object rSource, CClientInfo rClientInfo, boolean bWhenDoneEnterRename);
	
	public boolean PostRenamePaths(Object rSource, CClientInfo rClientInfo, CPath[] arFromPaths, CPath[] arToPaths)
	{
		boolean bRet = false;
		CThreadMsgRename rMsg = CreateThreadMsgRename(this, rSource, rClientInfo);
		if (rMsg != null)
		{
			// Source and target paths go into separate lists in the order given, and a null array
			// leaves its list empty.
			if (arFromPaths != null)
			{
				for (int nIdx = 0; nIdx < arFromPaths.length; nIdx++)
					rMsg.AddFromPath(arFromPaths[nIdx]);				
			}
			if (arToPaths != null)
			{
				for (int nIdx = 0; nIdx < arToPaths.length; nIdx++)
					rMsg.AddToPath(arToPaths[nIdx]);				
			}
			
			rMsg.SetPathIndex(0);			
			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}	
	protected abstract CThreadMsgRename CreateThreadMsgRename(Thread rThread, Object rSource, CClientInfo rClientInfo);

	/**
	 * Returns true only when the value actually changes. The setter and GetConfirmOverwrite are
	 * both synchronized, so a value set from another thread is seen by the worker.
	 */
	public synchronized boolean SetConfirmOverwrite(boolean bConfirmOverwrite)
	{
		boolean bChanged = false;
		if (m_bConfirmOverwrite != bConfirmOverwrite)
		{
			m_bConfirmOverwrite = bConfirmOverwrite;
			bChanged = true;
		}
		
		return bChanged;
	}
	
	protected synchronized boolean GetConfirmOverwrite() {  return m_bConfirmOverwrite;  }
}
