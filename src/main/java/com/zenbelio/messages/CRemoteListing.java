package com.zenbelio.messages;

import com.zenbelio.files.CFile;
import com.zenbelio.files.CRemoteFile;
import com.zenbelio.log.CDebugLog;

/**
 * Gets a listing of remote files in the given directory.
 */
public class CRemoteListing extends CListing
{
	public CRemoteListing(long lThreadID, long lTargetID, boolean bIsRefresh)
	{
		super(lThreadID, lTargetID, bIsRefresh);
		_CRemoteListing();
	}
	
	private void _CRemoteListing()
	{
		
	}

	public void SetListFile(CFile fListFile)
	{
		// Only remote files belong in a remote listing; anything else is a programming error.
		if ( ! (fListFile instanceof CRemoteFile))
		{
			// The mismatch is logged, but the file is still stored below, so a later GetListFile
			// cast can throw ClassCastException.
			CDebugLog.EXCEPTION(CRemoteListing.class.getName(), CDebugLog.GetLineNumber(), "Programming error, need correct type!", true);
		}
		super.SetListFile(fListFile);
	}

	public CRemoteFile GetListFile()
	{
		// The cast holds only if SetListFile was given a CRemoteFile; a null list file passes
		// through as null.
		return (CRemoteFile)super.GetListFile();
	}
}
