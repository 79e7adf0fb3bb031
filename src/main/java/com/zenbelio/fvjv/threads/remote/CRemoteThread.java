/*
 * Worker thread for the remote side. Each Post method builds a message object, fills it from its
 * arguments and hands it to PostMessage, while SendLogout passes its message to OnMessage instead.
 * The Create overrides give CBaseThread remote variants whenever it asks for a list, thumbnail,
 * delete, create-directory or rename message. Transfer posts share one order: set flags, set the
 * from and to paths, add each CPath, then set the path index to zero before posting. A
 * synchronized flag records whether the initial home directory is listed, and finalize cancels the
 * timer if one is held.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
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

public class CRemoteThread extends CBaseThread {

    /**
     * Names that can be given as sThreadName to the constructor.
     */
    public static final String THREAD_NAME_GENERAL = "RemoteGeneralThread";
    public static final String THREAD_NAME_THUMBS = "RemoteThumbThread";
    public static final String THREAD_NAME_DELETE = "RemoteDeleteThread";
    public static final String THREAD_NAME_COPY = "RemoteCopyThread";
    public static final String THREAD_NAME_DOWNLOAD = "RemoteDownloadThread";
    public static final String THREAD_NAME_UPLOAD = "RemoteUploadThread";
    public static final String THREAD_NAME_OPEN = "RemoteOpenThread";
    public static final String THREAD_NAME_SYNC_FOLDERS_COMPARISON = "SyncFoldersComparisonThread";
    public static final String THREAD_NAME_SYNC_FOLDERS_EXECUTE = "SyncFoldersExecuteThread";
    
    public static final int 	TIMER_INITIAL_DELAY_NOOP	= 50000;
    public static final int 	TIMER_DELAY_NOOP			= 55000;
    public static final boolean DEF_LIST_INITIAL_HOME_DIR	= true;
    private Timer				m_Timer;	
    /**
     * Read and written in this class only through the synchronized accessors below, starting at
     * DEF_LIST_INITIAL_HOME_DIR.
     */
    private boolean				m_bListInitialHomeDir	= DEF_LIST_INITIAL_HOME_DIR;
	
    public CRemoteThread(Component rcEventSource, String sThreadName) {
        super(rcEventSource, sThreadName);
        InitVars();
    }

    private void InitVars() {
    }

    @Override
    public void finalize() throws Throwable {
        // The timer is cancelled before the reference is dropped, so no scheduled task keeps
        // running for this object; the null check covers the case where no timer is held.
        if( m_Timer != null )
            m_Timer.cancel();
		m_Timer	= null;
        super.finalize();
    }

    @Override
    protected CThreadMsgList CreateThreadMsgList(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        return new CThreadMsgListRemote(tThread, 5, rSource, rClientInfo, nCompressionType);
    }

    @Override
    protected CThreadMsgThumb CreateThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
        // The thumbnail message is created with this thread object as its owner, whatever tThread
        // is passed in.
        return new CThreadMsgThumbRemote(this, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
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
		// Queued behind any messages already posted, unlike SendLogout below.
		CThreadMsgLogout rMsg = new CThreadMsgLogout( this, rSource, rClientInfo, nCompressionType );
		if( rMsg != null )
		{
			PostMessage( rMsg );
			bRet = true;
		}
		return bRet;
	}

    /**
     *  Send a Logout msg directly instead of posting it onto the work queue
     * 
     * @return <code>true</code> if the message has been sent
     */
    public boolean	SendLogout(Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        // Returns true once OnMessage has been called with the new logout message.
        boolean	bRet	= false;

        CThreadMsgLogout	rMsg	= new CThreadMsgLogout(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            // Make sure it all goes out RIGHT NOW
            OnMessage(rMsg);
			bRet	= true;
        }
 
        return bRet;
    }

    public boolean	PostCopyFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles) {
        boolean	bRet	= false;
		
        CThreadMsgTransfer	rMsg	= new CThreadMsgCopyRemote(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            rMsg.SetMovingFiles(bMovingFiles);
            rMsg.SetTransferFromPath(sAbsFromPath);
            rMsg.SetTransferToPath(sAbsToPath);
            // A null array adds no paths, but the message is still posted with no from paths in
            // it.
            if (arTransferPaths != null) {
                for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
                    rMsg.AddFromPath(arTransferPaths[nIdx]);
                }
            }
            // Points the message at the first added path before it goes on the queue.
            rMsg.SetPathIndex(0);

            PostMessage(rMsg);
            bRet	= true;
        }
 
        return bRet;
    }

    public boolean	PostDownloadFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths, boolean bMovingFiles, boolean bOpeningFiles, boolean bIsSearch) {
        boolean	bRet	= false;

        // Same setup as PostCopyFiles, but this message also carries the search and open flags.
        CThreadMsgTransfer	rMsg	= new CThreadMsgDownloadRemote(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            rMsg.SetIsSearch(bIsSearch);
            rMsg.SetMovingFiles(bMovingFiles);
            rMsg.SetOpeningFiles(bOpeningFiles);
            rMsg.SetTransferFromPath(sAbsFromPath);
            rMsg.SetTransferToPath(sAbsToPath);
            if (arTransferPaths != null) {
                for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
                    rMsg.AddFromPath(arTransferPaths[nIdx]);
                }
            }
            rMsg.SetPathIndex(0);

            PostMessage(rMsg);
            bRet	= true;
        }

        return bRet;
    }

    public boolean	PostDownloadMedia(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sAbsFromPath, String sAbsToPath, CPath[] arTransferPaths) {
        boolean	bRet	= false;

        // SetIsMedia(true) is the only flag set here, so moving, opening and search keep whatever
        // values the message starts with.
        CThreadMsgDownloadRemote	rMsg	= new CThreadMsgDownloadRemote(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            rMsg.SetIsMedia(true);
            rMsg.SetTransferFromPath(sAbsFromPath);
            rMsg.SetTransferToPath(sAbsToPath);
            if (arTransferPaths != null) {
                for (int nIdx = 0; nIdx < arTransferPaths.length; nIdx++) {
                    rMsg.AddFromPath(arTransferPaths[nIdx]);
                }
            }
            rMsg.SetPathIndex(0);

            PostMessage(rMsg);
            bRet	= true;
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

		// Same order as the download post: search and move flags, from and to paths, each transfer
		// path in array order, then index 0.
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
		// bCheckingCommunication travels with the message, so its handler can tell a communication
		// check from an ordinary no-op.
		CThreadMsgNoop rMsg =  new CThreadMsgNoop( this, rSource, rClientInfo, nCompressionType, bCheckingCommunication );
		if( rMsg != null )
		{
			PostMessage( rMsg );
			bRet = true;
		}
		return bRet;
	}

	@Override
	protected CThreadMsgDelete CreateThreadMsgDelete( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		// This factory and the two below pass tThread through unchanged, unlike the thumbnail
		// factory.
		return new CThreadMsgDeleteRemote( tThread, rSource, rClientInfo, nCompressionType );
	}

    @Override
    protected CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename) {
        return new CThreadMsgCreateDirRemote(tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
    }

    @Override
    protected CThreadMsgRename CreateThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        return new CThreadMsgRenameRemote(tThread, rSource, rClientInfo, nCompressionType);
    }
	
    public boolean PostChangePassword(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sOldPassword, String sNewPassword) {
        boolean	bRet	= false;

        // Both passwords are stored on the message as given and travel with it on the queue.
        CThreadMsgChangePassword	rMsg	= new CThreadMsgChangePassword(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            rMsg.SetOldPassword(sOldPassword);
            rMsg.SetNewPassword(sNewPassword);

            PostMessage(rMsg);
            bRet	= true;
        }

        return bRet;
    }
	
    public boolean PostChangeEmail(Object rSource, CClientInfo rClientInfo, int nCompressionType, String sNewEmail) {
        boolean	bRet	= false;

        // SetNewEmail ignores null, so posting with a null address leaves the message without one.
        CThreadMsgChangeEmail	rMsg	= new CThreadMsgChangeEmail(this, rSource, rClientInfo, nCompressionType);
        if (rMsg != null) {
            rMsg.SetNewEmail(sNewEmail);

            PostMessage(rMsg);
            bRet	= true;
        }

        return bRet;
    }
	
    /**
     * Synchronized together with the setter, so a value written on one thread is seen by a reader
     * on another.
     */
    public synchronized boolean GetListInitialHomeDir() { return m_bListInitialHomeDir; }

    public synchronized boolean SetListInitialHomeDir(boolean bVal) {
        boolean bChanged    = false;

        // Returns true only when the stored value changes; setting the same value twice returns
        // false the second time.
        if( m_bListInitialHomeDir != bVal ) {
            m_bListInitialHomeDir   = bVal;
            bChanged                = true;
        }

        return( bChanged );
    }
	
    public boolean	PostSyncFoldersCompare(Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath rLocalPath, CPath rRemotePath, boolean bCompareSize, boolean bCompareDateModified, boolean bIncludeDeletions, boolean bIncludeSubfolders, CThreadMsgSyncFoldersCompare[] arRetMsg) {
        boolean	bRet	= false;

        // Both paths are required: if either one is null, nothing is posted, arRetMsg is left
        // untouched and false is returned.
        if (rLocalPath != null && rRemotePath != null) {
            CThreadMsgSyncFoldersCompare	rMsg	= new CThreadMsgSyncFoldersCompare(this, rSource, rClientInfo, nCompressionType);
            if (rMsg != null) {
                // The caller gets the same instance the worker will process through arRetMsg[0],
                // before it is queued; a null or empty array skips this step.
                if (arRetMsg != null && arRetMsg.length > 0) {
                    arRetMsg[0] = rMsg;
                }
				
                rMsg.SetLocalPath(rLocalPath);
                rMsg.SetRemotePath(rRemotePath);
                rMsg.SetCompareSize(bCompareSize);
                rMsg.SetCompareDateModified(bCompareDateModified);
                rMsg.SetIncludeDeletions(bIncludeDeletions);
                rMsg.SetIncludeSubFolders(bIncludeSubfolders);

                // The cancel state is reset before the message goes on the queue, so the reset is
                // already in place when the worker picks it up.
                SetCancel(false);
				
                PostMessage(rMsg);
                bRet	= true;

            }
        }

        return bRet;
    }
	
    public boolean PostCompareItemDone(CThreadMsgSyncFoldersCompare rThreadMsg) {
        boolean bRet = false;

        if (rThreadMsg != null) {
            // The item-done flag is set on a clone, and the clone is what gets posted, not
            // rThreadMsg itself.
            CThreadMsgSyncFoldersCompare    msg = (CThreadMsgSyncFoldersCompare)(rThreadMsg).clone();
            if (msg != null) {
                msg.SetIsRecvItemDone(true);
                PostMessage(msg);
                bRet = true;
            }
        }

        return( bRet );
    }
}
