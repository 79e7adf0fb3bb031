package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Creates one local directory and sets it as the list file.
 */
public class CThreadMsgCreateDirLocal extends CThreadMsgCreateDir
{

/*** public methods ****************************************/

public CThreadMsgCreateDirLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename)
{
	super(tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
	
	
	
	InitVars();
}

/*** protected methods ****************************************/

protected CThreadMsgCreateDirLocal(CWorkerThreadID rCopyFrom)
{
	super(rCopyFrom);
	
	
	// If it is of the correct class type, do the copy
	if (rCopyFrom instanceof CThreadMsgCreateDirLocal)
	{
		Copy((CThreadMsgCreateDirLocal)rCopyFrom, false);
	}
}

/*** private methods ****************************************/

private void InitVars()
{
}

/** Makes a copy of the source object and adds it to this object.  This method is used in the clone method to maintain any
 * overrides that may have occurred.
 * @param rCopyFrom
 * @param bCallSuper
 * @return true if changes were made, false otherwise.
 */
public boolean Copy(CThreadMsgCreateDirLocal rCopyFrom, boolean bCallSuper)
{
	boolean						bChanged				= false;
	
	
	if (rCopyFrom != null)
	{
		if (bCallSuper)
		{
			if (super.Copy(rCopyFrom, bCallSuper))
			{
				bChanged			= true;
			}
		}
	}
	
	return bChanged;
}

@Override
public Object clone()
{
	return new CThreadMsgCreateDirLocal(this);
}

/**
 * Slot 1 is 0 when the directory exists afterwards, whether it was just made or was already there;
 * the 12 set for an existing folder is always overwritten.
 */
@Override
protected int[] CreateDir(CPath rPath)
{
	int[]									anRetCodes							= new int[2];
	
	
	anRetCodes[0] = HttpURLConnection.HTTP_OK;
	anRetCodes[1] = -1;
	if (rPath != null)
	{
		String								sSep						= null;


		// Determine the path separator to use
		if (rPath.IsLocal())
		{
			sSep					= File.separator;
		}
		else
		{
			sSep					= CRemoteFile.GetFileSeparatorStatic();
		}

		File								fParent						= new File(CPath.GetParentPath(rPath.GetPath(), sSep));
		
		if (fParent != null)
		{
			File if_exdir_nt_exists	= new File(rPath.GetPath());
			
			if (if_exdir_nt_exists != null)
			{
				if (if_exdir_nt_exists.exists() == false)
				{
					try
					{
						// Create a new folder locally with this path
						if_exdir_nt_exists.mkdir();
						
					}
					catch (Exception e)
					{
						if (DEBUG)
						{
							System.out.println("ASSERT:  file system error, could not create a new folder");
						}
						anRetCodes[1]						= -3;
					}
				}
				else
				{
					anRetCodes[1] = 12;
				}
				if (if_exdir_nt_exists != null && if_exdir_nt_exists.exists())
				{
					// Create a new local folder
					CLocalFile rNewLocalFolder		= new CLocalFile(if_exdir_nt_exists);
					if (rNewLocalFolder != null)
					{
						// Set the new local folder for return
						anRetCodes[1] = 0;
						SetListFile(rNewLocalFolder);
					}
				}
			}
		}
		else
		{
			anRetCodes[1]				= 11009;
		}
	}
	else
	{
		anRetCodes[1]						= 11009;
	}

	
	return anRetCodes;
}

}
