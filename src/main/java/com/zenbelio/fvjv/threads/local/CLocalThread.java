/*
 * Builds message objects for operations on the local file system and posts them to this worker
 * thread. The public Post methods create a message, store the flags and paths on it, reset its
 * path index to 0 and hand it to PostMessage. The protected Create overrides return the local
 * message subclass for listing, thumbnails, deleting, creating directories and renaming. Uploading
 * always returns false without posting, and a download is queued only when files are being opened.
 */
package com.zenbelio.fvjv.threads.local;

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

public class CLocalThread extends CBaseThread
{

// Public Members
public final static String	THREAD_NAME_GENERAL				= "LocalGeneralThread";
public final static String	THREAD_NAME_THUMBS				= "LocalThumbThread";
public final static String	THREAD_NAME_DELETE				= "LocalDeleteThread";
public final static String	THREAD_NAME_COPY				= "LocalCopyThread";
public final static String	THREAD_NAME_OPEN				= "LocalOpenThread";


/*** public methods ****************************************/

public CLocalThread(Component rcEventSource, String sThreadName)
{
	super(rcEventSource, sThreadName);

	InitVars();
}

private void InitVars()
{
}

/**
 * Queues a listing of the local root. Message ID 6 is the value CThreadMsgListLocal.OnList checks
 * to fetch the root through CLocalFile.GetLocalRoot instead of listing a stored path. Returns true
 * once the message is posted.
 */
public boolean PostListRootDir(Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	boolean			bRet = false;
	CThreadMsgList		rMsg = null;


	// Create the message object (message ID 6 requests the root listing)
	rMsg				= new CThreadMsgListLocal(this, 6, rSource, rClientInfo, nCompressionType);
	if (rMsg != null)
	{
		PostMessage(rMsg);
		bRet				= true;
	}

	// Return the result
	return bRet;
}

@Override
protected CThreadMsgList CreateThreadMsgList(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	// Ordinary listings get message ID 5 rather than the root's 6. The message is bound to the
	// thread passed in, whereas PostListRootDir binds it to this.
	return new CThreadMsgListLocal(tThread, 5, rSource, rClientInfo, nCompressionType);
}

@Override
public boolean PostCopyFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles)
{
	boolean								bRet				= false;
	CThreadMsgTransfer			rMsg				= null;
	int									nIdx				= 0;
	
	
	// Create a message object
	rMsg				= new CThreadMsgCopyLocal(this, rSource, rClientInfo, nCompressionType);
	if (rMsg != null)
	{
		rMsg.SetMovingFiles(bMovingFiles);
		rMsg.SetTransferFromPath(sAbsFromPath);
		rMsg.SetTransferToPath(sAbsToPath);
		if (arTransferPaths != null)
		{
			for (nIdx = 0; nIdx < arTransferPaths.length; nIdx++)
			{
				rMsg.AddFromPath(arTransferPaths[nIdx]);
			}
		}
		rMsg.SetPathIndex(0);
		PostMessage(rMsg);
		bRet				= true;
	}
	
	// Return the result
	return bRet;
}

@Override
protected CThreadMsgThumb CreateThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview)
{
	// Unlike the delete, create-dir and rename overrides, this passes this rather than tThread as
	// the message's thread.
	return new CThreadMsgThumbLocal(this, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
}

@Override
public boolean PostDownloadFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles, boolean bOpeningFiles, boolean bIsSearch)
{
	boolean								bRet				= false;
	CThreadMsgTransfer			rMsg				= null;
	int									nIdx				= 0;


	// Local "downloads" are only used for opening files
	if (bOpeningFiles)
	{
		// Create a message object
		rMsg				= new CThreadMsgDownloadLocal(this, rSource, rClientInfo, nCompressionType);
		if (rMsg != null)
		{
			rMsg.SetIsSearch(bIsSearch);
			rMsg.SetMovingFiles(bMovingFiles);
			rMsg.SetOpeningFiles(bOpeningFiles);
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);
			if (arTransferPaths != null)
			{
				for (nIdx = 0; nIdx < arTransferPaths.length; nIdx++)
				{
					rMsg.AddFromPath(arTransferPaths[nIdx]);
				}
			}
			rMsg.SetPathIndex(0);
			PostMessage(rMsg);
			bRet				= true;
		}
	}

	// Return the result
	return bRet;
}

	/**
	 * Local uploads are refused, so nothing is posted.
	 */
	@Override
	public boolean PostUploadFiles(	Object rSource, CClientInfo rClientInfo, int nCompressionType,
									String sAbsFromPath, String sAbsToPath,
									CPath[] arTransferPaths, boolean bMovingFiles, boolean bIsSearch)
	{	return false;
	}

	@Override
	protected CThreadMsgDelete CreateThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	return new CThreadMsgDeleteLocal(	tThread, rSource, rClientInfo, nCompressionType);
	}

@Override
protected CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename)
{
	return new CThreadMsgCreateDirLocal(tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
}

@Override
protected CThreadMsgRename CreateThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	return new CThreadMsgRenameLocal(tThread, rSource, rClientInfo, nCompressionType);
}

}
