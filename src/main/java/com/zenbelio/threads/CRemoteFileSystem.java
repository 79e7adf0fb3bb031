/*
 * Remote-side CFileSystem, reached through one shared instance built when the class initializes.
 */
package com.zenbelio.threads;

import com.zenbelio.files.CRemoteFile;
import com.zenbelio.messages.CListing;
import com.zenbelio.messages.CRemoteListing;

public class CRemoteFileSystem extends CFileSystem
{
	public static       CRemoteFileSystem m_gRemoteFileSystem = new CRemoteFileSystem();

	public static CRemoteFileSystem     GetRemoteFileSystem()
	{
		return m_gRemoteFileSystem;
	}


	public int      CheckExists(String sAbsPath)
	{
		int             nRc = SESS_NOT_FOUND;

		return nRc;
	}

	protected int   CreateAllDirs(String sAbsPath)
	{
		int             nRc = SESS_FAIL;

		return nRc;
	}

	protected CListing      CreateListMsg(long lTargetID, String sAbsPath, boolean bIsDir, boolean bIsRefresh)
	{
		// Each listing gets a fresh ID from GetUniqueID plus the caller's target ID and refresh
		// flag; the requested path and directory flag are wrapped in a CRemoteFile attached as the
		// list file.
		CRemoteListing          rListing = new CRemoteListing(GetUniqueID(), lTargetID, bIsRefresh);
		rListing.SetListFile(new CRemoteFile(sAbsPath, bIsDir));

		return rListing;
	}

	protected int                   List(CListing rListing)
	{
		int                             nRc = SESS_FAIL;

		return nRc;
	}
	
}
