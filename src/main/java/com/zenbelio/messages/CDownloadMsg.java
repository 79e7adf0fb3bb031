/*
 * Download transfer message: it dispatches ID 4227 to the shared transfer routine of the base
 * class. It supplies the download-specific pieces: the message IDs for progress and completion,
 * local target directory creation, and the per-file call that fetches a remote source to a local
 * target.
 */
package com.zenbelio.messages;

public class CDownloadMsg extends CTransferMsg
{
	public CDownloadMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, String sEncSessionID, long lUITransferID, String sAbsPathSource, boolean bSourceIsDir, boolean bIsMove, String sAbsPathTarget, boolean bTargetIsDir)
	{
		// The source is marked remote and the target local, which fixes the direction of the
		// transfer.
		super(4227, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID, false, sAbsPathSource, bSourceIsDir, bIsMove, true, sAbsPathTarget, bTargetIsDir);
		
	}

	@Override
	public void OnMessage()
	{
		final int nMsgID = GetMsgID();
		
		switch (nMsgID)
		{
			case 4227:
			{
				OnSendDownload();
				break;
			}
			default:
			{
				super.OnMessage();
				break;
			}
		}
	}
	
	protected void OnSendDownload() 
	{
		OnSendTransfer();
	}
	
	@Override
	protected int GetMsgID_OnRecvTransferring()
	{
		return(4264);
	}
	
	@Override
	protected int GetMsgID_OnRecvTransfer()
	{
		return(4228);
	}

	@Override
	protected int[] CreateTargetDir()
	{
		// Slot 0 is always 200 because no server call is made; slot 1 takes the result of creating
		// the local directory.
		int []anRet = new int[2];
		anRet[0] = 200;
		anRet[1] = -1;
		anRet[1] = CreateLocalDirectory(GetTargetPath());
		return(anRet);
	}

	@Override
	protected int[] TransferFile(long lResumeStartIdx)
	{
		// Both slots default to -1; slot 1 becomes 11014 when source file info is missing and
		// 11000 when there is no connection.
		int []anRet = new int[2];
		anRet[0] = -1;
		anRet[1] = -1;
		
		if (GetSUConnection() != null)
		{
			if (GetSourceFileEx() != null)
			{				
				// The source size taken from the file info and the resume index go to
				// SendDownload, whose returned array replaces the defaults.
				anRet = GetSUConnection().SendDownload(GetSourcePath(), GetSourceFileEx().GetSize(), GetTargetPath(), false, 0, 0, lResumeStartIdx);
			}
			else
			{
				anRet[1] = 11014;	
			}
		}
		else
		{
			anRet[1] = 11000;
		}
		return(anRet);
	}
	
	@Override
	public boolean CanPlayErrorSound()
	{
		return(true);
	}
}
