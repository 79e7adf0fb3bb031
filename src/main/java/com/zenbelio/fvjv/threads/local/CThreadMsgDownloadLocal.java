/*
 * Represents a local download, which CLocalThread posts only when files are being opened. Transfer
 * moves no data. It records HTTP OK and an SU result of 0 and returns true, so each path counts as
 * handled where it already lies. Overwrite availability is decided by IsLocalPathAvailable, and
 * overwrite confirmation defaults to true.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.io.File;
import java.net.HttpURLConnection;

public class CThreadMsgDownloadLocal extends CThreadMsgTransfer
{

/*** public methods ****************************************/

public CThreadMsgDownloadLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	this(tThread, 21, rSource, rClientInfo, nCompressionType);
}

public CThreadMsgDownloadLocal(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
}

@Override
public boolean IsDownload()
{
	// Reports this message as a download, whereas the local copy message reports false.
	return true;
}

/*** protected methods ****************************************/

protected CThreadMsgDownloadLocal(CWorkerThreadID rCopyFrom)
{
	super(rCopyFrom);


	// If it is of the correct class type, do the copy
	if (rCopyFrom instanceof CThreadMsgDownloadLocal)
	{
		Copy((CThreadMsgDownloadLocal)rCopyFrom, false);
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
	return new CThreadMsgDownloadLocal(this);
}

@Override
protected boolean IsOverwritePathAvailable(CPath rToPath)
{
	return IsLocalPathAvailable(rToPath);
}

@Override
protected boolean Transfer(CPath rFromPath, CPath rToPath)
{
	SetHTTPCode(HttpURLConnection.HTTP_OK);
	SetSUResult(0);

	return true;
}

@Override
protected CFile CreateTargetDir(CPath rPath)
{
	CFile						fCreatedDir			= null;
	File						fNewDir				= null;

	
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
			else
			{
				SetSUResult(1);
			}
		}
		else
		{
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
protected boolean GetDefConfirmOverwrite()
{
	return true;
}

@Override
protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)
{
	CThreadMsgCreateDir			rMsg								= null;


	if (rCopyFrom != null)
	{
		// Built the same way as in the copy message, with rename mode off and null returned for a
		// null rCopyFrom.
		rMsg							= new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
	}

	// Return the result
	return rMsg;
}

}
