/*
 * Performs a copy or move between local paths on the worker thread. CopyFile takes the mode from
 * GetMovingFiles. A move tries a rename first, and if a file's rename fails it streams a copy and
 * then deletes the source. A plain copy streams the bytes directly. Results are a two-element
 * array: an HTTP-style status followed by an operation code where 0 means success. CreateTargetDir
 * makes missing directories.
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

public class CThreadMsgCopyLocal extends CThreadMsgCopy
{

/*** public methods ****************************************/

public CThreadMsgCopyLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	super(tThread, rSource, rClientInfo, nCompressionType);
}

/*** protected methods ****************************************/

protected CThreadMsgCopyLocal(CWorkerThreadID rCopyFrom)
{
	super(rCopyFrom);
	
	
	// If it is of the correct class type, do the copy
	if (rCopyFrom instanceof CThreadMsgCopyLocal)
	{
		Copy((CThreadMsgCopyLocal)rCopyFrom, false);
	}
}

/** Creates and returns a copy of this object.
*
* @return a copy of this object.
*
*/
@Override
public Object clone()
{
	return new CThreadMsgCopyLocal(this);
}

@Override
public boolean IsDownload()
{
	return false;
}

@Override
protected CFile CreateTargetDir(CPath rPath)
{
	CFile							fCreatedDir			= null;
	File							fNewDir				= null;


	if (rPath != null)
	{
		SetHTTPCode(HttpURLConnection.HTTP_OK);
		fNewDir			= new File(rPath.GetPath());
		if (! fNewDir.exists())
		{
			fNewDir				= CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
			if (fNewDir.exists())
			{
				SetSUResult(0);
				fCreatedDir		= new CLocalFile(fNewDir);
			}
		}
		else
		{
			fCreatedDir		= new CLocalFile(fNewDir);
			SetSUResult(0);
		}
	}
	else
	{
		SetSUResult(11009);
	}

	
	return fCreatedDir;
}

@Override
protected int[] CopyFile(CPath rFromPath, CPath rToPath)
{
	// Index 0 is never reassigned, so it stays HTTP_OK. Index 1 starts at -1 and takes the code
	// from Rename or Copy.
	int[]							anRetCodes			= new int[2];


	anRetCodes[0] = HttpURLConnection.HTTP_OK;
	anRetCodes[1] = -1;

	// Either copy or move to another location
	if (GetMovingFiles())
	{
		if (rFromPath != null && rToPath != null)
		{
			// Example: a file moved across file systems makes Rename return 1. Because the source
			// is not a directory, Copy runs and returns 0, and a successful delete keeps index 1
			// at 0, so the source is posted as deleted.
			anRetCodes[1]		= Rename(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
			// A file whose rename fails (as across file systems) is copied and its source deleted.
			if (anRetCodes[1] == 1 && !new File(rFromPath.GetPath()).isDirectory())
			{
				anRetCodes[1]	= Copy(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
				// If the copy succeeds but the source can't be deleted, the move reports 1 even
				// though the target now exists.
				if (anRetCodes[1] == 0 && !new File(rFromPath.GetPath()).delete())
				{
					anRetCodes[1] = 1;
				}
			}
		}
		// The source is posted as deleted only after a rename or copy that returned 0.
		if (anRetCodes[0] == HttpURLConnection.HTTP_OK && anRetCodes[1] == 0)
		{
			PostDelete(rFromPath);
		}
	}
	else
	{
		anRetCodes[1]		= Copy(new File(rFromPath.GetPath()), new File(rToPath.GetPath()));
	}

	return anRetCodes;
}

/**
 * Returns 0 when renameTo succeeds, 1 when it returns false or throws, and 11012 for a null file
 * or a missing source. CheckFileReplace runs before the rename, on the destination wrapped as a
 * CPath flagged by whether it is currently a directory.
 */
private int Rename(File fSource, File fDestination)
{
	int								nRetCode			= -1;

	if (fSource != null && fDestination != null)
	{
		if (fSource.exists())
		{
			CheckFileReplace(new CPath(fDestination.getAbsolutePath(), fDestination.isDirectory(), true));

			try
			{
				if (fSource.renameTo(fDestination))
				{
					nRetCode = 0;
				}
				else
				{
					nRetCode = 1;
				}
			}
			catch (SecurityException se)
			{
				if (DEBUG)
				{
					se.printStackTrace();
				}
				nRetCode = 1;
			}
			catch (NullPointerException npe)
			{
				if (DEBUG)
				{
					npe.printStackTrace();
				}
				nRetCode = 1;
			}
		}
		else
		{
			nRetCode = 11012;
		}
	}
	else
	{
		nRetCode = 11012;
	}
	
	return nRetCode;
}

/**
 * Streams fFrom into fTo in 1 MiB chunks. Returns 0 only when the bytes read equal the source
 * length, 1 on a stream error, 11013 if the target can't be created, 4 for a null target and 6 for
 * a missing or null source. A cancel ends the loop early and leaves -1.
 */
private int Copy(File fFrom, File fTo)
{
	int								nResult					= -1;

	if (fFrom != null && fFrom.exists())
	{
		if (fTo != null)
		{
			// If the file to copy to doesn't exist, try to create it
			if (! fTo.exists())
			{
				try
				{
					// Failures here are only logged, and the exists check below decides the
					// outcome.
					fTo.createNewFile();
				}
				catch (IOException ioe)
				{
					if (DEBUG)
					{
						ioe.printStackTrace();
					}
				}
				catch (SecurityException se)
				{
					if (DEBUG)
					{
						se.printStackTrace();
					}
				}
			}

			if (fTo.exists())
			{
				FileInputStream			rInStream				= null;
				FileOutputStream		rOutStream				= null;

				try
				{
					// Setup objects
					rInStream				= new FileInputStream(fFrom);
					rOutStream				= new FileOutputStream(fTo);
					byte[]					aReadBuf				= new byte[1024 * 1024];
					// Example: for a 2.5 MiB source, reads that fill the buffer give 1, 1 and 0.5
					// MiB, so nTotalRead reaches nLen and the result is 0.
					long					nLen					= (long)fFrom.length();
					int						nRead					= 0;
					long					nTotalRead				= 0;

					// Do the copy
					while (nTotalRead < nLen && (! GetCancel()))
					{
						nRead				= rInStream.read(aReadBuf);
						nTotalRead			= nTotalRead + (long)nRead;
						rOutStream.write(aReadBuf, 0, nRead);
					}
					if (nTotalRead == nLen)
					{
						nResult				= 0;
					}
				}
				catch(FileNotFoundException fnfe)
				{
					if (DEBUG)
					{
						System.out.println(String.format("EXCEPTION:  We couldn't find the file that the Streams are trying to connect to. (%s)", fnfe.getMessage()));
					}
					nResult				= 1;
				}  
				catch(IOException ioe)
				{
					if (DEBUG)
					{
						System.out.println(String.format("EXCEPTION:  EXCEPTION:  We couldn't read or write to the streams. (%s)", ioe.getMessage()));
					}
					nResult				= 1;
				}
				finally
				{
					// No matter what happens, try imperatively to close the stream
					if (rInStream != null)
					{
						try
						{
							rInStream.close();
						}
						catch (IOException ioe)
						{
							ioe.printStackTrace();
						}
					}
					if (rOutStream != null)
					{
						try
						{
							rOutStream.close();
						}
						catch (IOException ioe)
						{
							ioe.printStackTrace();
						}
					}
				}

				// Set the last modified time and same permissions
				fTo.setLastModified(fFrom.lastModified());
				// These attributes are applied to any existing target, even after a failed or
				// cancelled copy, because this runs after the try block.
				fTo.setWritable(fFrom.canWrite());
				fTo.setReadable(fFrom.canRead());
			}
			else
			{
				nResult					= 11013;
			}
		}
		else
		{
			nResult								= 4;
		}
	}
	else
	{
		nResult								= 6;
	}
	
	
	return nResult;
}

@Override
protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)
{
	CThreadMsgCreateDir			rMsg								= null;


	// Create it
	if (rCopyFrom != null)
	{
		// A null rCopyFrom yields null. Otherwise the new message takes rCopyFrom's thread,
		// source, client info and compression type, and false means it does not enter rename mode
		// when done.
		rMsg							= new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
	}
	
	// Return the result
	return rMsg;
}

}
