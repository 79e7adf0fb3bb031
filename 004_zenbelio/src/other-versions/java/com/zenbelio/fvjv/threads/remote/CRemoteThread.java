package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.fvjv.syncFolders.CSyncTableRow;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.Component;
import java.util.Timer;
import java.util.Vector;

/**
 * Worker thread that builds and posts server-side messages; each Post method returns true once its
 * message is queued.
 */
public class CRemoteThread
	extends CBaseThread
{
	// Thread names.
	public static final String THREAD_NAME_GENERAL = "RemoteGeneralThread";
	public static final String THREAD_NAME_THUMBS = "RemoteThumbThread";			
	public static final String THREAD_NAME_DELETE = "RemoteDeleteThread";		
	public static final String THREAD_NAME_COPY = "RemoteCopyThread";		
	public static final String THREAD_NAME_DOWNLOAD = "RemoteDownloadThread";
	public static final String THREAD_NAME_UPLOAD = "RemoteUploadThread";
	public static final String THREAD_NAME_OPEN = "RemoteOpenThread";
	public static final String THREAD_NAME_SYNC_FOLDERS_COMPARISON = "SyncFoldersComparisonThread";
	public static final String THREAD_NAME_SYNC_FOLDERS_EXECUTE = "SyncFoldersExecuteThread";

	/**
	 * The first keep-alive fires 50 s after start, then every 55 s.
	 */
	public static final int TIMER_INITIAL_DELAY_NOOP = 50 * 1000;	// 50 seconds
	public static final int TIMER_DELAY_NOOP = 55 * 1000;			// 55 seconds

	public static final boolean DEF_LIST_INITIAL_HOME_DIR = true;

	private Timer m_Timer;
	private boolean m_bListInitialHomeDir = DEF_LIST_INITIAL_HOME_DIR;


	//
	// CONSTRUCTORS
	//
	public CRemoteThread( Component rcEventSource, String sThreadName )
	{
		super( rcEventSource, sThreadName );
		InitVars();
	}
	private void InitVars()
	{
	}
	@Override
	public void finalize()
		throws Throwable
	{
		// Stops the keep-alive timer so its task cannot run after this thread is collected.
		if( m_Timer != null )
			m_Timer.cancel();
		m_Timer = null;

		super.finalize();
	}


	//
	// MESSAGE CREATION
	//

	@Override
	protected CThreadMsgList CreateThreadMsgList( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		// Unlike the other factories this passes 5 as the message type, and the thumb factory
		// passes this rather than tThread.
		return new CThreadMsgListRemote( tThread, 5, rSource, rClientInfo, nCompressionType );
	}
	@Override
	protected CThreadMsgThumb CreateThreadMsgThumb( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview
											)
	{
		return new CThreadMsgThumbRemote( this, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview );
	}

	/**
	 * Send a logout message.
	 * @param rSource The Object requesting the logout.
	 * @param rClientInfo The attached CClientInfo object.
	 * @param nCompressionType The compression type.
	 * @return Return if the msg was successfully posted.
	 */
	public boolean PostLogout( Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		boolean bRet = false;
		CThreadMsgLogout rMsg = new CThreadMsgLogout( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			PostMessage( rMsg );
			bRet = true;
		}
		return bRet;
	}
	/**
	 * @param rSource The Object which made the request.
	 * @param rClientInfo The attached CClientInfo.
	 * @param nCompressionType The compression type.
	 * @param sAbsFromPath The source.
	 * @param sAbsToPath The destination.
	 * @param arTransferPaths The files and dirs to transfer.
	 * @param bMovingFiles If true, the files and dirs are moved.
	 * @return  Return if the msg was successfully posted.
	 */
	@Override
	public boolean PostCopyFiles( Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles )
	{
		boolean bRet = false;

		CThreadMsgTransfer rMsg = new CThreadMsgCopyRemote( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			rMsg.SetMovingFiles( bMovingFiles );
			rMsg.SetTransferFromPath( sAbsFromPath );
			rMsg.SetTransferToPath( sAbsToPath );
			if( arTransferPaths != null )
			{
				// A null array posts a message with no paths; elements are added in array order.
				for( int nIdx=0; nIdx<arTransferPaths.length; nIdx++ )
					rMsg.AddFromPath( arTransferPaths[nIdx] );
			}

			// Processing starts at the first added path.
			rMsg.SetPathIndex( 0 );
			PostMessage( rMsg );
			bRet = true;
		}

		return bRet;
	}

	/**
	 * @param rSource The Object which made the request.
	 * @param rClientInfo The attached CClientInfo.
	 * @param nCompressionType The compression type.
	 * @param sAbsFromPath The source.
	 * @param sAbsToPath The destination.
	 * @param arTransferPaths The files and dirs to transfer.
	 * @param bMovingFiles If true, the files and dirs are moved.
	 * @param bOpeningFiles If true, the files are opened.
	 * @param bIsSearch If true, the transfer is a search.
	 * @return  Return if the msg was successfully posted.
	 */
	@Override
	public boolean PostDownloadFiles( Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles, boolean bOpeningFiles, boolean bIsSearch )
	{
		boolean bRet = false;

		CThreadMsgTransfer rMsg = new CThreadMsgDownloadRemote( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			rMsg.SetIsSearch( bIsSearch );
			rMsg.SetMovingFiles( bMovingFiles );
			rMsg.SetOpeningFiles( bOpeningFiles );
			rMsg.SetTransferFromPath( sAbsFromPath );
			rMsg.SetTransferToPath( sAbsToPath );
			if( arTransferPaths != null )
			{
				for( int nIdx=0; nIdx<arTransferPaths.length; nIdx++ )
					rMsg.AddFromPath( arTransferPaths[nIdx] );
			}

			rMsg.SetPathIndex( 0 );
			PostMessage( rMsg );
			bRet = true;
		}

		return bRet;
	}

	/**
	 * @param rSource The Object which made the request.
	 * @param rClientInfo The attached CClientInfo.
	 * @param nCompressionType The compression type.
	 * @param sAbsFromPath The source.
	 * @param sAbsToPath The destination.
	 * @param arTransferPaths The files and dirs to transfer.
	 * @return  Return if the msg was successfully posted.
	 */
	public boolean PostDownloadMedia( Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths
									)
	{
		boolean bRet = false;

		CThreadMsgDownloadRemote rMsg = new CThreadMsgDownloadRemote( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			// Media downloads leave moving, opening and search at their message defaults.
			rMsg.SetIsMedia( true );
			rMsg.SetTransferFromPath( sAbsFromPath );
			rMsg.SetTransferToPath( sAbsToPath );
			if( arTransferPaths != null )
			{
				for( int nIdx=0; nIdx<arTransferPaths.length; nIdx++ )
					rMsg.AddFromPath( arTransferPaths[nIdx] );
			}

			rMsg.SetPathIndex( 0 );
			PostMessage( rMsg );
			bRet = true;
		}

		return bRet;
	}

	/**
	 * @param rSource The Object which made the request.
	 * @param rClientInfo The attached CClientInfo.
	 * @param nCompressionType The compression type.
	 * @param sAbsFromPath The source.
	 * @param sAbsToPath The destination.
	 * @param arTransferPaths The files and dirs to transfer.
	 * @param bMovingFiles If true, the files and dirs are moved.
	 * @param bIsSearch If true, the transfer is a search.
	 * @return  Return if the msg was successfully posted.
	 */
	@Override
	public boolean PostUploadFiles( Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles, boolean bIsSearch )
	{
		boolean bRet = false;

		CThreadMsgTransfer rMsg = new CThreadMsgUploadRemote( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			rMsg.SetIsSearch( bIsSearch );
			rMsg.SetMovingFiles( bMovingFiles );
			rMsg.SetTransferFromPath( sAbsFromPath );
			rMsg.SetTransferToPath( sAbsToPath );
			if( arTransferPaths != null )
			{
				for( int nIdx=0; nIdx<arTransferPaths.length; nIdx++ )
					rMsg.AddFromPath( arTransferPaths[nIdx] );
			}

			rMsg.SetPathIndex( 0 );
			PostMessage( rMsg );
			bRet = true;
		}

		return bRet;
	}

	@Override
	protected CThreadMsgDelete CreateThreadMsgDelete( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		return new CThreadMsgDeleteRemote( tThread, rSource, rClientInfo, nCompressionType );
	}
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename
										)
	{
		return new CThreadMsgCreateDirRemote( tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename );
	}
	@Override
	protected CThreadMsgRename CreateThreadMsgRename( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		return new CThreadMsgRenameRemote( tThread, rSource, rClientInfo, nCompressionType );
	}
	
	public boolean PostChangePassword( Object rSource, CClientInfo rClientInfo, int nCompressionType, String sOldPassword, String sNewPassword )
	{
		boolean bRet = false;
		CThreadMsgChangePassword rMsg =  new CThreadMsgChangePassword( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			rMsg.SetOldPassword( sOldPassword );
			rMsg.SetNewPassword( sNewPassword );
			PostMessage( rMsg );
			bRet = true;
		}
		return bRet;
	}

	/**
	 * @param rSource The Object which made the request.
	 * @param rClientInfo The attached CClientInfo.
	 * @param nCompressionType The compression type.
	 * @param bCheckingCommunication True if we're checking communication.
	 * @return Return if the msg was successfully posted.
	 */
	public boolean PostNoop( Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bCheckingCommunication )
	{
		boolean bRet = false;
		CThreadMsgNoop rMsg =  new CThreadMsgNoop( this, rSource, rClientInfo, nCompressionType, bCheckingCommunication );
		if( rMsg != null )
		{
			PostMessage( rMsg );
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Synchronized because it is read and set from different threads.
	 */
	public synchronized boolean GetListInitialHomeDir(){ return m_bListInitialHomeDir; }
	/**
	 * Returns true only when the value actually changed.
	 */
	public synchronized boolean SetListInitialHomeDir( boolean bVal )
	{
		boolean bChanged = false;
		if( m_bListInitialHomeDir != bVal )
		{
			m_bListInitialHomeDir = bVal;
			bChanged = true;
		}
		return bChanged;
	}
	
	public boolean PostSyncFoldersCompare( Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath rLocalPath, CPath rRemotePath, boolean bCompareSize, boolean bCompareDateModified, boolean bIncludeDeletions, boolean bIncludeSubfolders)
	{
		boolean bRet = false;

		// Verify Arguments
		if( rLocalPath  != null && rRemotePath != null )
		{
			CThreadMsgSyncFoldersCompare rMsg = new CThreadMsgSyncFoldersCompare( this, rSource, rClientInfo, nCompressionType );
			if( rMsg != null )
			{
				rMsg.SetLocalPath( rLocalPath );
				rMsg.SetRemotePath( rRemotePath );
				rMsg.SetCompareSize( bCompareSize );
				rMsg.SetCompareDateModified( bCompareDateModified );
				rMsg.SetIncludeDeletions( bIncludeDeletions );
				rMsg.SetIncludeSubFolders( bIncludeSubfolders );

				// Clears an earlier cancel so the new comparison is not stopped at once.
				SetCancel( false );

				PostMessage( rMsg );
				bRet = true;
			}
		}
	
		return bRet;
	}
	
	/**
	 * Posts a copy of the compare message, marked as a received item that is done.
	 * @param rThreadMsg The compare message to copy.
	 * @return Return if the msg was successfully posted.
	 */
	public boolean PostCompareItemDone(CThreadMsgSyncFoldersCompare rThreadMsg)
	{
		boolean bRet = false;
		
		if(rThreadMsg != null)
		{
			// A clone is posted so the caller's message is not changed by the done flag.
			CThreadMsgSyncFoldersCompare msg = (CThreadMsgSyncFoldersCompare)(rThreadMsg.clone());
			if( msg != null )
			{
				msg.SetIsRecvItemDone(true);
				PostMessage( msg );
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public boolean PostSyncFoldersExecute( Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath rLocalPath, CPath rRemotePath, Vector<CSyncTableRow> aSyncData, boolean bConfirmOverwrite, boolean bConfirmDelete)
	{
		boolean bRet = false;

		// Verify Arguments
		if( rLocalPath  != null && rRemotePath != null )
		{
			CThreadMsgSyncFoldersExecute rMsg = new CThreadMsgSyncFoldersExecute( this, rSource, rClientInfo, nCompressionType );

			if( rMsg != null )
			{
				rMsg.SetIsSearch( false );
				rMsg.SetMovingFiles( false );
				rMsg.SetLocalPath( rLocalPath );
				rMsg.SetRemotePath( rRemotePath );
				// The confirm flags are set on this thread rather than the message, so they apply
				// to later sync work too.
				SetConfirmOverwrite(bConfirmOverwrite);
				SetConfirmDelete(bConfirmDelete);
				
				rMsg.SetSyncData( aSyncData );

				SetCancel( false );

				PostMessage( rMsg );
				bRet = true;
			}
		}
	
		return bRet;
	}
}// class
