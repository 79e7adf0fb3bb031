package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Renames one local file or directory.
 */
public class CThreadMsgRenameLocal extends CThreadMsgRename{

/*** public methods ****************************************/

public CThreadMsgRenameLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	super(tThread, rSource, rClientInfo, nCompressionType);
	
	
	
	InitVars();
}

/*** protected methods ****************************************/

protected CThreadMsgRenameLocal(CWorkerThreadID rCopyFrom)
{
	super(rCopyFrom);
	
	
	// If it is of the correct class type, do the copy
	if (rCopyFrom instanceof CThreadMsgRenameLocal)
	{
		Copy((CThreadMsgRenameLocal)rCopyFrom, false);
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
public boolean Copy(CThreadMsgRenameLocal rCopyFrom, boolean bCallSuper)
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
	return new CThreadMsgRenameLocal(this);
}

/**
 * Slot 1 is 0 on success, 1 on failure, and 6 when the source is missing. Null paths are not
 * checked.
 */
@Override
protected int[] Rename(CPath rSourcePath, CPath rDestinationPath)
{
	int[]							anRetCodes		= new int[2];


	anRetCodes[0]			= HttpURLConnection.HTTP_OK;
	anRetCodes[1]			= -1;
	
	File						fSource			= new File(rSourcePath.GetPath());
	File						fDest			= new File(rDestinationPath.GetPath());

	if (fSource.exists())
	{
		// Replace handling runs before the rename, so an existing destination is dealt with first.
		CheckFileReplace(rSourcePath, rDestinationPath);

		try
		{
			if (fSource.renameTo(fDest))
			{
				anRetCodes[1]		= 0;
			}
			else
			{
				anRetCodes[1]		= 1;
			}
		}
		catch (SecurityException se)
		{
			if (DEBUG)
			{
				se.printStackTrace();
			}
			anRetCodes[1]			= 1;
		}
		catch (NullPointerException npe)
		{
			if (DEBUG)
			{
				npe.printStackTrace();
			}
			anRetCodes[1]			= 1;
		}
	}
	else
	{
		anRetCodes[1]			= 6;
	}

	// Return the result
	return anRetCodes;
}

}
