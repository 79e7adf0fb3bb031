/*
 * Creates one directory on the local disk for a worker message and, on success, stores it as the
 * message's list file. The folder is first made under the parent path with a default name by
 * Swing's FileSystemView, then renamed to the requested name. CreateDir returns the two-code pair
 * the other local messages use: an HTTP status that stays OK, and a result where 0 is success.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import javax.swing.filechooser.FileSystemView;

//******************************************************************************
//**  CThreadMsgCreateDirLocal
//******************************************************************************
/**
 * A CWorkerThread message to create a directory on a local drive.
 *
 *******************************************************************************/

public class CThreadMsgCreateDirLocal extends CThreadMsgCreateDir
{

	//**************************    CONSTRUCTORS    ***************************
	
	public CThreadMsgCreateDirLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, 
									int nCompressionType, boolean bWhenDoneEnterRename)
	{	super(tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);		InitVars();
	}


	/**
	 * Copy constructor behind clone(); the Copy below runs only when rCopyFrom is a
	 * CThreadMsgCreateDirLocal.
	 */
	protected CThreadMsgCreateDirLocal(CWorkerThreadID rCopyFrom)
	{	super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgCreateDirLocal)
		{	Copy((CThreadMsgCreateDirLocal)rCopyFrom, false);
		}

	}

	private void InitVars()
	{	
	}

	/**
	 * With bCallSuper false, as the copy constructor passes, this only checks rCopyFrom for null
	 * and returns false; with true it returns whatever super.Copy reports.
	 */
	public boolean Copy(CThreadMsgCreateDirLocal rCopyFrom, boolean bCallSuper)
	{	boolean		bChanged	= false;

		if (rCopyFrom == null)	return false;

		if (bCallSuper  &&  super.Copy(rCopyFrom, bCallSuper))	bChanged = true;

		return bChanged;
	}

	//***********************    OVERRIDDEN METHODS    ************************

	@Override
	public Object clone()
	{	return new CThreadMsgCreateDirLocal(this);
	}

	//********************************************************************************
	// Creates the directory described by rPath and returns the HTTP and SU result codes.
	//********************************************************************************	
	@Override
	protected int[] CreateDir(CPath rPath)
	{         
		int[]		anRetCodes=new int[2];
		anRetCodes[0] = HttpURLConnection.HTTP_OK;
		anRetCodes[1] = 1; 
		
		if (rPath != null)
		{	String						sSep		= null;
			
			// The separator used to find the parent depends on whether the path is local; a remote
			// path is split on the remote separator before java.io.File reads it.
			if (rPath.IsLocal())		sSep = File.separator;
			else						sSep = CRemoteFile.GetFileSeparatorStatic();
			
			File						fParent 	= new File(CPath.GetParentPath(rPath.GetPath(), sSep));
			
			if (fParent != null)
			{	File					fNewFolder	= null;
				
				File					fTemp	= new File(rPath.GetPath());
				// An existing target gives result 12 and nothing is created; an IOException from
				// createNewFolder gives -3.
				if (fTemp != null && !fTemp.exists())
				{	try	
					{	// CREATE A DEFAULT-NAMED FOLDER, THEN RENAME IT TO THE REQUESTED NAME
						fNewFolder 	= FileSystemView.getFileSystemView().createNewFolder(fParent);
						// The result of renameTo is not read here; success is decided below by
						// whether the requested path exists.
						fNewFolder.renameTo(fTemp);
						fNewFolder	= new File(rPath.GetPath());
					} 
					catch(IOException ex)
					{	if (DEBUG)	{
							System.out.println("ASSERT:  file system error, could not create a new folder");
						}
						anRetCodes[1] = -3;
					}
				}
				else
				{	anRetCodes[1] = 12;
				}
				
				// Result 0 is set only here. If the rename did not take effect, the requested path
				// is missing and the result stays 1, and an existing target keeps 12.
				if (fNewFolder != null && fNewFolder.exists())
				{	
					CLocalFile			fNewLocalFolder = new CLocalFile(fNewFolder);
					if (fNewLocalFolder != null)
					{	anRetCodes[1] = 0;
						SetListFile(fNewLocalFolder);
					}
				}
			}
		}

		return anRetCodes;
	}
}

// end of CThreadMsgCreateDirLocal.java
//******************************************************************************
