/*
 * Downloads a remote file to a local path over the connection returned by GetSUConnection.
 * Transfer stamps a start time, calls DownloadFile, records the two returned codes as the HTTP
 * code and the result, and reports success only for HTTP 200 or 206 with a zero result.
 * DownloadFile passes a resume offset when the previous listing's path matches the target. Target
 * directories are created on the local disk. The message that CreateThreadMsgCreateDir builds is a
 * CThreadMsgCreateDirRemote.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;

public class CThreadMsgDownloadRemote
	extends CThreadMsgTransferRemote
{
	public CThreadMsgDownloadRemote(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		// Fixes the message ID at 21 for callers that do not choose one.
		this(tThread,
				21,
				rSource,
				rClientInfo);
	}

	public CThreadMsgDownloadRemote(final Thread tThread,
			final int nMsgID,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		super(tThread,
				nMsgID,
				rSource,
				rClientInfo);
	}

	protected CThreadMsgDownloadRemote(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgDownloadRemote)
		{
			Copy((CThreadMsgDownloadRemote) rCopyFrom,
					false);
		}
	}

	@Override
	public boolean
			IsDownload()
	{
		return true;
	}

	/**
	 * Going through the copy constructor keeps the runtime type, so a clone is still a download
	 * message.
	 */
	@Override
	public Object clone()
	{
		return new CThreadMsgDownloadRemote(this);
	}

	/**
	 * A download writes to the local disk, so overwrite availability is judged by the local path
	 * check.
	 */
	@Override
	protected boolean
			IsOverwritePathAvailable(final CPath rToPath)
	{
		return IsLocalPathAvailable(rToPath);
	}

	@Override
	protected boolean
			Transfer(final CPath rFromPath,
					final CPath rToPath)
	{
		boolean bContinue = false;

		// The start time is reset when it was never set (zero or less) or when resuming, so timing
		// restarts at the resume point.
		if ((GetStartTime() <= 0) ||
				(GetResume()))
		{
			SetStartTime(System.currentTimeMillis());
		}

		if ((rFromPath != null) &&
				(rToPath != null))
		{
			int[] anRetCodes = DownloadFile(rFromPath.GetPath(),
					rFromPath.GetSize(),
					rToPath.GetPath());

			// A null reply, or one without exactly two codes, leaves bContinue false and the
			// recorded codes unchanged.
			if ((anRetCodes != null) &&
					(anRetCodes.length == 2))
			{
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);

				// 206 is HTTP Partial Content, the reply to a ranged request, so a resumed
				// download also counts as success; for example {206, 0} continues but {200, 3}
				// does not.
				if (((anRetCodes[0] == 200) ||
						(anRetCodes[0] == 206)) &&
						(anRetCodes[1] == 0))
				{
					bContinue = true;
				}
			}
		}

		return bContinue;
	}

	protected int[]
			DownloadFile(final String sFromPath,
					final long lFromSize,
					final String sToPath)
	{
		int[] anRetCodes = null;

		if (GetSUConnection() != null)
		{
			// -1 means no resume offset; when the previous listing path can be reused for sToPath,
			// its size becomes the byte offset to resume from.
			long lResumeStartIdx = -1;

			if (CanUsePrevListPath(sToPath))
			{
				lResumeStartIdx = GetPrevListPathSize();
			}

			// The false flag and the two zero sizes request the whole file, unlike the thumbnail
			// message, which passes true with a width and height.
			anRetCodes = GetSUConnection().SendDownload(sFromPath,
					lFromSize,
					sToPath,
					false,
					0,
					0,
					lResumeStartIdx);
		}

		return anRetCodes;
	}

	@Override
	protected CFile
			CreateTargetDir(final CPath rPath)
	{
		CFile fCreatedDir = null;

		if (rPath != null)
		{
			// No network request is made here, so the HTTP code is set to 200 at once; the result
			// becomes 0 only once the directory exists, and otherwise null is returned.
			SetHTTPCode(200);

			File fNewDir = new File(rPath.GetPath());

			if (fNewDir != null)
			{
				if (!fNewDir.exists())
				{
					fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());

					if (fNewDir.exists())
					{
						SetSUResult(0);

						fCreatedDir = new CLocalFile(fNewDir);
					}
				}
				else
				{
					// A directory that already exists counts as success without any creation step.
					fCreatedDir = new CLocalFile(fNewDir);
					SetSUResult(0);
				}
			}
		}

		return fCreatedDir;
	}

	@Override
	protected CThreadMsgCreateDir
			CreateThreadMsgCreateDir(final CThreadMsg rCopyFrom)
	{
		CThreadMsgCreateDir rMsg = null;

		// A null source message yields null; the new message takes its thread, source and client
		// info.
		if (rCopyFrom != null)
		{
			rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(),
					rCopyFrom.GetSource(),
					rCopyFrom.GetClientInfo(),
					false);
		}

		return rMsg;
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
