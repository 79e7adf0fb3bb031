/*
 * Does copy and move work on the local disk for a transfer message, supplying the
 * directory-creation and per-file steps that CThreadMsgCopy declares abstract. CreateTargetDir
 * makes any missing directories and wraps the result in a CLocalFile. CopyFile returns two codes:
 * an HTTP status and a result where 0 means success, produced by a rename, a byte copy or both. A
 * move tries a rename first and, for a file, falls back to copy and delete. The byte copy checks
 * the message's cancel flag between blocks. Directories made during the transfer come from
 * CThreadMsgCreateDirLocal with renaming off.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCopy;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

//******************************************************************************
//**  CThreadMsgCopyLocal
//******************************************************************************
/**
 * A CWorkerThread message to copy or move files on the local file system.
 *
 *******************************************************************************/

public class CThreadMsgCopyLocal extends CThreadMsgCopy
{

	//**************************    CONSTRUCTORS    ***************************

	public CThreadMsgCopyLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	super(tThread, rSource, rClientInfo, nCompressionType);
	}

	/**
	 * Copy constructor behind clone(); the subclass Copy step runs only when rCopyFrom is itself a
	 * CThreadMsgCopyLocal.
	 */
	protected CThreadMsgCopyLocal(CWorkerThreadID rCopyFrom)
	{	super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgCopyLocal)
		{	Copy((CThreadMsgCopyLocal)rCopyFrom, false);
		}
	}


	//***********************    OVERRIDDEN METHODS    ************************

	@Override
	public Object clone()
	{	return new CThreadMsgCopyLocal(this);
	}

	/**
	 * False marks this message as a copy, in contrast with CThreadMsgDownloadLocal, which returns
	 * true.
	 */
	@Override
	public boolean IsDownload()							
	{
		return false;
	}

	// ****************************    IMPLEMENTED ABSTRACT METHODS    ***************************
			
	@Override
	protected CFile CreateTargetDir(CPath rPath)
	{	CFile				fCreatedDir	= null;

		// A null path returns null and leaves both the HTTP code and the result untouched.
		if (rPath != null)
		{
			// The HTTP code is OK whenever a path is given; success or failure shows only in the
			// result and the returned object.
			SetHTTPCode(HttpURLConnection.HTTP_OK);
			File				fNewDir		= new File(rPath.GetPath());
			
			if (!fNewDir.exists())
			{	fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
				
				// If CreateAllDirs leaves the path missing, the result is not changed and null is
				// returned; an existing directory is wrapped and counts as success.
				if (fNewDir.exists())
				{	SetSUResult(0);
					fCreatedDir = new CLocalFile(fNewDir);
				}
					
			}
			else
			{	fCreatedDir	= new CLocalFile(fNewDir);
				SetSUResult(0);
			}
		}

		return fCreatedDir;
	}
		
	/**
	 * Example of a move: renameTo fails for a regular file, the byte copy returns 0 and the source
	 * delete succeeds, giving {200, 0}, and PostDelete reports the source. If that delete fails,
	 * the result becomes 1 and nothing is posted.
	 */
	@Override
	protected int[] CopyFile(CPath rFromPath, CPath rToPath)
	{	int[]		anRetCodes={	HttpURLConnection.HTTP_OK, 1};	
		
		// A move is tried as a rename first, then, for a file, as a copy and a delete of the
		// source if the rename fails. The source is posted as deleted only when the HTTP code is OK and the
		// rename or copy returned 0.
		if (GetMovingFiles())
		{	if ((rFromPath != null) && (rToPath != null))
			{	anRetCodes[1] = Rename(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
				// Directories are never copied byte by byte, so a failed directory rename keeps
				// its nonzero code.
				if ((anRetCodes[1] != 0) && !new File(rFromPath.GetPath()).isDirectory())
				{	anRetCodes[1] = Copy(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
					if ((anRetCodes[1] == 0) && !new File(rFromPath.GetPath()).delete())
						anRetCodes[1] = 1;
				}
			}
			if ((anRetCodes[0] == HttpURLConnection.HTTP_OK) && (anRetCodes[1] == 0))
						PostDelete(rFromPath);
		}
		else					anRetCodes[1] = Copy(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
		return anRetCodes;
	}

	// PRIVATE CONVENIENCE METHODS
	
	private int Rename(File fSource, File fDestination)
	{	int			nRetCode=1;
		
		// Returns 1 for a null argument, a missing source or a rename that fails or throws, and 0
		// only when File.renameTo reports success.
		if (fSource != null  &&  fDestination != null)
		{	if (fSource.exists())
			{
				// CheckFileReplace is called on the destination before the rename, because whether
				// renameTo can overwrite an existing target depends on the platform.
				CheckFileReplace(new CPath(fDestination.getAbsolutePath(), fDestination.isDirectory(), true));
				
				try
				{	if (fSource.renameTo(fDestination))
								nRetCode = 0;
				}
				catch (SecurityException se)
				{	if (DEBUG)	se.printStackTrace();
				}
				catch (NullPointerException npe)
				{	if (DEBUG)	npe.printStackTrace();
				}
			}
		}
		return nRetCode;
	}

	/**
	 * Returns 6 when the source is null or missing or the target is null. Returns 0 when as many
	 * bytes were written as fFrom.length() reported, and 1 otherwise, including a copy cancelled
	 * partway.
	 */
	private int Copy(File fFrom, File fTo)
	{	int					nResult=1;

		if ((fFrom == null)  ||  (!fFrom.exists())  ||  (fTo == null))
		{	nResult = 6;
		}
		else
		{
			// The target is created empty first; if that fails, the file does not exist, the copy
			// is skipped and the result stays 1.
			if (!fTo.exists())
			{	try
				{	fTo.createNewFile();
				}
				catch (java.io.IOException ioe)
				{	if (DEBUG)	ioe.printStackTrace();
				}
				catch (SecurityException se)
				{	if (DEBUG)	se.printStackTrace();
				}
			}
		 
			if( fTo.exists() )
			{
				FileInputStream		rInStream=null;
				FileOutputStream	rOutStream=null;
				int					nNumBytesRead=0;
				// Data moves in 1 MiB blocks; a 2.5 MiB file takes three reads of 1, 1 and 0.5
				// MiB.
				byte[]				aReadBuf=new byte[1024 * 1024];
				long				nLen=0l;
				long				nTotalRead=0l;
	
				try
				{
					rInStream = new FileInputStream(fFrom);
					rOutStream = new FileOutputStream(fTo);
					nLen = fFrom.length();
	 
					// The length is read once before the loop. Copying stops when that many bytes
					// have been counted or the cancel flag is set, so a cancelled copy ends with
					// nTotalRead below nLen and result 1.
					while ((nTotalRead < nLen) && (!GetCancel()))
					{
						nNumBytesRead = rInStream.read(aReadBuf);
						nTotalRead += nNumBytesRead;
						rOutStream.write(aReadBuf, 0, nNumBytesRead);
					}
					
					if( nTotalRead == nLen )
							nResult = 0;
				}
				catch (FileNotFoundException fnfe)
				{
					if (DEBUG)	{
						System.out.println(String.format("EXCEPTION:  We couldn't find the file that the Streams are trying to connect to. (%s)", fnfe.getMessage()));
					}
				}
				catch (IOException ioe)
				{
					if (DEBUG)	{
						System.out.println(String.format("EXCEPTION:  EXCEPTION:  We couldn't read or write to the streams. (%s)", ioe.getMessage()));
					}
				}
				finally
				{
					// Both streams are closed in finally, on success, on a caught exception and
					// after cancellation alike.
					if( rInStream != null )
					{
						try {
							rInStream.close();
						}
						catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
	
					if( rOutStream != null )
					{
						try {
							rOutStream.close();
						}
						catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
				}
	
				// The modification time and read and write permissions are copied whenever the
				// target exists, even after a failed or cancelled copy.
				fTo.setLastModified(fFrom.lastModified());
				fTo.setWritable(fFrom.canWrite());
				fTo.setReadable(fFrom.canRead());
			}
		}
		return nResult;
	}
	
	/**
	 * Returns null for a null rCopyFrom; otherwise the new message takes its thread, source,
	 * client info and compression type.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)  
	{	// NO RENAME AFTER CREATING A LOCAL DIRECTORY
		CThreadMsgCreateDir		rMsg=null;
		if (rCopyFrom != null)
		{	rMsg = new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
		}
		return rMsg;
	}
}

// end of CThreadMsgCopyLocal.java
//******************************************************************************
