/*
 * Handles local files in the transfer pipeline when they are opened. It reports each file as
 * transferred, with HTTP OK and result 0, without reading or writing any data. Target directories
 * are created as in the copy message, and overwrite checks go to IsLocalPathAvailable. No transfer
 * event is posted, and overwrite confirmation defaults to true. CLocalThread posts this message
 * only when files are being opened.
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

//******************************************************************************
//**  CThreadMsgDownloadLocal
//******************************************************************************
/**
 * Transfer message used when opening local files; no data is actually copied.
 *
 *******************************************************************************/

public class CThreadMsgDownloadLocal extends CThreadMsgTransfer
{

	//**************************    CONSTRUCTORS    ***************************

	public CThreadMsgDownloadLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	this(tThread, 21, rSource, rClientInfo, nCompressionType);
	}
	
	/**
	 * Message ID 21 is the value the shorter constructor supplies.
	 */
	public CThreadMsgDownloadLocal(	Thread tThread, int nMsgID,
									Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{	super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
	}

	protected CThreadMsgDownloadLocal(CWorkerThreadID rCopyFrom)
	{	super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgDownloadLocal)
		{	Copy((CThreadMsgDownloadLocal)rCopyFrom, false);
		}
	}

	//***********************    OVERRIDDEN METHODS    ************************

	@Override
	public boolean IsDownload()
	{	
		// Reported as a download, unlike CThreadMsgCopyLocal.
		return true;
	}
	
	@Override
	public Object clone()
	{	return new CThreadMsgDownloadLocal(this);
	}

	/**
	 * An overwrite target is judged only by IsLocalPathAvailable.
	 */
	@Override
	protected boolean IsOverwritePathAvailable(CPath rToPath)	// FROM CThreadMsgTransfer
	{	return IsLocalPathAvailable(rToPath);
	}

	@Override
	protected boolean Transfer(CPath rFromPath, CPath rToPath)
	{	

		// Both codes are set to success before returning true, and neither path argument is read,
		// so every file counts as transferred.
		SetHTTPCode(HttpURLConnection.HTTP_OK);
		SetSUResult(0);
		return true;
	}

	/**
	 * Unlike CThreadMsgCopyLocal, a directory that already exists sets result 0 but returns null
	 * instead of a CLocalFile.
	 */
	@Override
	protected CFile CreateTargetDir(CPath rPath)
	{	CFile				fCreatedDir	= null;

		if (rPath != null)
		{	SetHTTPCode(HttpURLConnection.HTTP_OK);
			File				fNewDir		= new File(rPath.GetPath());
			
			if (!fNewDir.exists())
			{	fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
				
				if (fNewDir.exists())
				{	SetSUResult(0);
					fCreatedDir = new CLocalFile(fNewDir);
				}
			}
			else	SetSUResult(0);
		}

		return fCreatedDir;
	}

	@Override
	protected void PostNewTransferEvent()
	{	// NO TRANSFER EVENT IS POSTED FOR LOCAL FILES
	}

	/**
	 * Overwrite confirmation defaults to true for this message.
	 */
	@Override
	protected boolean GetDefConfirmOverwrite()
	{	return true;
	}

	/**
	 * Returns null for a null rCopyFrom; otherwise the new message reuses its thread, source,
	 * client info and compression type.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)  // NO RENAME AFTER CREATING A LOCAL DIRECTORY
	{		CThreadMsgCreateDir		rMsg=null;
			if (rCopyFrom != null)
			{	
				rMsg = new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
			}
			return rMsg;
	}
}

// end of CThreadMsgDownloadLocal.java
//******************************************************************************
