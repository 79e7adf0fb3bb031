/*
 * Renames a file on the local file system for the generic rename message and reports the outcome
 * as an HTTP-style code plus a result code, in the same shape as a server reply. Copying and
 * cloning go through the copy constructor, which adds no state of its own beyond what the base
 * class copies.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

import java.io.File;

public class CThreadMsgRenameLocal
	extends CThreadMsgRename
{
	//
	// CONSTRUCTORS
	//
	public CThreadMsgRenameLocal( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		super( tThread, rSource, rClientInfo, nCompressionType );
		InitVars();
	}
	protected CThreadMsgRenameLocal( CWorkerThreadID rCopyFrom )
	{
		super( rCopyFrom );
		// Copy is called with bCallSuper false because super(rCopyFrom) has already copied the
		// base state, so nothing more is copied here.
		if( rCopyFrom instanceof CThreadMsgRenameLocal )
			Copy( (CThreadMsgRenameLocal)rCopyFrom, false );
	}
	private void InitVars()
	{
	}
	public boolean Copy( CThreadMsgRenameLocal rCopyFrom, boolean bCallSuper )
	{
		boolean bChanged = false;

		if( rCopyFrom != null && bCallSuper )
		{
			if( super.Copy( rCopyFrom, bCallSuper ) )
				bChanged = true;
		}

		return bChanged;
	}
	@Override
	public Object clone()
	{
		return new CThreadMsgRenameLocal( this );
	}


	//
	// SERVER REQUESTS
	//
	@Override
	protected int[] Rename( CPath rSourcePath, CPath rDestinationPath )
	{
		// [0] is the HTTP code, [1] the result code
		int[] anRetCodes = new int[2];
		// The HTTP code stays 200 for every outcome; only [1] varies: 0 means renamed, 1 means
		// renameTo failed or threw, and 6 means the source does not exist.
		anRetCodes[0] = 200;
		anRetCodes[1] = 1;
		File fSource = new File( rSourcePath.GetPath() );
		File fDest = new File( rDestinationPath.GetPath() );
		if( fSource.exists() )
		{
			// Runs before renameTo so an existing destination is dealt with first; only the result
			// of renameTo decides [1].
			CheckFileReplace( rSourcePath, rDestinationPath );

			try
			{
				if( fSource.renameTo( fDest ) )
					anRetCodes[1] = 0;
			}
			catch( SecurityException se )
			{
				if( DEBUG )
					se.printStackTrace();
			}
			catch( NullPointerException npe )
			{
				if( DEBUG )
					npe.printStackTrace();
			}
		}
		else
			anRetCodes[1] = 6;
			
		return anRetCodes;
	}

}// class
