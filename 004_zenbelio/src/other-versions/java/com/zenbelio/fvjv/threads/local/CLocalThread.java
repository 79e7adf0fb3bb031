/*
 * Builds the local-file-system messages for a worker thread and queues them with PostMessage. The
 * public Post methods for root listing, copying and opening build a message and fill it in before
 * queuing it. For the copy and open messages, that means the from and to directories, each
 * selected path, and a path index reset to the first path. The protected factory overrides build
 * the listing, thumbnail, delete, create-directory and rename messages for the base class
 * CBaseThread. Uploads are refused, and download requests are queued only when files are being
 * opened, so each Post method returns true exactly when it posted a message.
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

//******************************************************************************
//**  CLocalThread
//******************************************************************************
/**
 *   Extends CBaseThread, and is used exclusively for Local File Source listings.
 * Threads of this class listen independently for messages related to browsing the
 * Local file system.
 * </br></br>
 *   CLocalThread creates the local messages for Listing, Thumbnails, Copying,
 * Opening, Deleting, Creating Directories and Renaming.
 *
 *******************************************************************************/

public class CLocalThread extends CBaseThread 
{
	// ************************    STATIC VARIABLES    **************************
	
	public static final String		THREAD_NAME_GENERAL				= "LocalGeneralThread";
	/**
	 * Thread names for the thumbnail, delete, copy and open workers, beside the general name
	 * above; the constructor takes whichever name the caller passes.
	 */
	public static final String		THREAD_NAME_THUMBS				= "LocalThumbThread";
	public static final String		THREAD_NAME_DELETE				= "LocalDeleteThread";
	public static final String		THREAD_NAME_COPY				= "LocalCopyThread";
	public static final String		THREAD_NAME_OPEN				= "LocalOpenThread";


	// **************************    CONSTRUCTORS    ***************************

	public CLocalThread(Component rcEventSource, String sThreadName)
	{	super(rcEventSource, sThreadName);							InitVars();
	}
	
	private void InitVars()
	{
	}


	// ***************************    PUBLIC METHODS    ***************************	   	 
			
	public boolean PostListRootDir(Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	boolean								bRet = false;
		
		// Message ID 6 is the value CThreadMsgListLocal.OnList tests to list the local root
		// instead of a stored path; CreateThreadMsgList below uses 5, so those listings take the
		// path branch.
		CThreadMsgListLocal	rMsg = 	new CThreadMsgListLocal(	this, 6, 
																				rSource, rClientInfo, nCompressionType);
		if (rMsg != null)
		{	PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Ordinary listings use ID 5 and are bound to the tThread passed in, whereas the root listing
	 * above is bound to this thread.
	 */
	@Override
	protected CThreadMsgList CreateThreadMsgList(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	return new CThreadMsgListLocal(	tThread, 5, rSource, rClientInfo, nCompressionType);
	}
	
	@Override
	public boolean PostCopyFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles)
	{	boolean		bRet		= false;
		// The bMovingFiles flag set below makes CThreadMsgCopyLocal.CopyFile try a rename, then a
		// copy followed by a delete, instead of a plain copy.
		CThreadMsgTransfer				rMsg = new CThreadMsgCopyLocal(this, rSource, rClientInfo, nCompressionType);
		
		if (rMsg != null)
		{	rMsg.SetMovingFiles(bMovingFiles);
			rMsg.SetTransferFromPath(sAbsFromPath);
			rMsg.SetTransferToPath(sAbsToPath);

			// A null array still posts a message, carrying only the from and to directories and no
			// added paths.
			if (arTransferPaths != null)
			{	for (int nIdx=0; nIdx<arTransferPaths.length; ++nIdx)
				{	rMsg.AddFromPath(arTransferPaths[nIdx]);
				}
			}
			// Set after the paths are added, so the worker begins with the first path that was
			// added.
			rMsg.SetPathIndex(0);	// INDEX ALWAYS STARTS AT ZERO

			PostMessage(rMsg);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Unlike the other factories, the thumbnail message is bound to this thread, not to the
	 * tThread argument.
	 */
	@Override
	protected CThreadMsgThumb CreateThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview)
	{	return new CThreadMsgThumbLocal(	this, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
	}

	/**
	 * With bOpeningFiles false, nothing is posted and false is returned. Otherwise the message
	 * also carries the search and opening flags, and CThreadMsgDownloadLocal.Transfer reports
	 * success without moving any data.
	 */
	@Override
	public boolean PostDownloadFiles(	Object rSource, CClientInfo rClientInfo, int nCompressionType,
										String sAbsFromPath, String sAbsToPath,
										CPath[] arTransferPaths, boolean bMovingFiles, 
										boolean bOpeningFiles, boolean bIsSearch)
	{	boolean		bRet		= false;
		if (bOpeningFiles)
		{	CThreadMsgTransfer				rMsg = new CThreadMsgDownloadLocal(this, rSource, rClientInfo, nCompressionType);
		
			if (rMsg != null)
			{	rMsg.SetIsSearch(bIsSearch);
				rMsg.SetMovingFiles(bMovingFiles);
				rMsg.SetOpeningFiles(bOpeningFiles);
				rMsg.SetTransferFromPath(sAbsFromPath);
				rMsg.SetTransferToPath(sAbsToPath);

				if (arTransferPaths != null)
				{	for (int nIdx=0; nIdx<arTransferPaths.length; ++nIdx)
					{	rMsg.AddFromPath(arTransferPaths[nIdx]);
					}
				}
				rMsg.SetPathIndex(0);	// INDEX ALWAYS STARTS AT ZERO

				PostMessage(rMsg);
				bRet = true;
			}					
		}
		// LOCAL FILES ARE ONLY "DOWNLOADED" WHEN OPENING THEM
		return bRet;
	}

	/**
	 * Returns false without posting anything, whatever the arguments, so a local source never
	 * queues an upload.
	 */
	@Override
	public boolean PostUploadFiles(	Object rSource, CClientInfo rClientInfo, int nCompressionType,
									String sAbsFromPath, String sAbsToPath,
									CPath[] arTransferPaths, boolean bMovingFiles, boolean bIsSearch)
	{	return false;
	}

	/**
	 * The delete, create-directory and rename factories all bind their messages to the tThread
	 * argument.
	 */
	@Override
	protected CThreadMsgDelete CreateThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	return new CThreadMsgDeleteLocal(	tThread, rSource, rClientInfo, nCompressionType);
	}

	/**
	 * bWhenDoneEnterRename is passed through here, whereas the copy and download messages build
	 * their directory messages with it set to false.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename)
	{	return new CThreadMsgCreateDirLocal(	tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
	}

	@Override
	protected CThreadMsgRename CreateThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	return new CThreadMsgRenameLocal(	tThread, rSource, rClientInfo, nCompressionType);
	}
}

// end of CLocalThread.java
//******************************************************************************
