package com.zenbelio.messages;

import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.log.CDebugLog;

/**
 * Gets a listing of local files in the given directory.
 */
public class CLocalListing extends CListing
{
	public CLocalListing(long lThreadID, long lTargetID, boolean bIsRefresh)
	{
		super(lThreadID, lTargetID, bIsRefresh);
		_CLocalListing();
	}
	
	private void _CLocalListing()
	{
		
	}

	public void SetListFile(CFile fListFile)
	{
		// Only local files belong in a local listing; anything else is a programming error.
		if ( ! (fListFile instanceof CLocalFile))
		{
			// The mismatch is logged, but the file is still stored below, so a later GetListFile
			// cast can throw ClassCastException.
			CDebugLog.EXCEPTION(CLocalListing.class.getName(), CDebugLog.GetLineNumber(), "Programming error, need correct type!", true);
		}
		super.SetListFile(fListFile);
	}

	public CLocalFile GetListFile()
	{
		// The cast holds only if SetListFile was given a CLocalFile; a null list file passes
		// through as null.
		return (CLocalFile)super.GetListFile();
	}
}
