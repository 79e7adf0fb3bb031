/*
 * Runs one file or folder transfer on a worker thread and reports the outcome back as UI messages.
 * OnSendTransfer posts a transferring status, then either lists a server-built source through
 * listing listeners or hands off to OnTransferFile or OnTransferDir, and finally posts this
 * message back with its HTTP code, SU code and message ID set. Both handlers list the target to
 * choose between overwriting, resuming, renaming, merging or waiting for the user, while
 * subclasses supply folder creation, the file transfer itself and the success message IDs. The
 * cached target CFile and its codes in m_anRetCodeTarget are shared state refreshed by
 * GetTargetFile, and the handlers read those codes only after such a lookup. The confirm dialogs
 * built here are queued on the application and are given this message itself.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.dialogs.CConfirmFolderMergeDlg;
import com.zenbelio.dialogs.CConfirmOverwriteDlg;
import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Component;
import java.io.File;

public abstract class CTransferMsg extends CSUSourceMsg
{
        // Debug related
        private static boolean DEBUG_PACE_IT_TO_CHECK_GUI = CRhinoApp.DEBUG_PACE_IT_TO_CHECK_GUI;

	private boolean		m_bTargetIsLocal;
	private String		m_sAbsPathTarget;
	private boolean		m_bTargetIsDir;
        /**
         * Free sibling path found by InitRenameTargetTo, or null when no search ran or it gave up;
         * the overwrite dialog shows it and option 5 transfers to it.
         */
        private String          m_sAbsRenameTargetTo;

        // Internals
        private int[] 		m_anRetCodeTarget;
	/**
	 * Cached listing of the target, owned by this message: SetTarget(null) and Destroy release it,
	 * and TakeTarget hands it to the caller. The codes of the lookup that filled it are kept in
	 * m_anRetCodeTarget as {HTTP code, SU code}.
	 */
	private CFile 		m_fTarget;

        //
	// Public constructor/destructor
        //
	public CTransferMsg( int nMsgID,
					String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort,
					String sUserAgent, String sEncSessionID, long lUITransferID,
					boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir, boolean bIsMove,
					boolean bTargetIsLocal, String sAbsPathTarget, boolean bTargetIsDir )
	{
		super( nMsgID, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID,
			bSourceIsLocal, sAbsPathSource, bSourceIsDir, bIsMove );
		InitVars( bTargetIsLocal, sAbsPathTarget, bTargetIsDir );
	}

	/**
	 * Leaves the target path null and not a folder; target lookups use whatever SetTargetPath and
	 * SetTargetIsDir set later.
	 */
	public CTransferMsg( int nMsgID,
					String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort,
					String sUserAgent, String sEncSessionID, long lUITransferID,
					boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir, boolean bIsMove,
					boolean bTargetIsLocal )
	{
		super( nMsgID, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID,
			bSourceIsLocal, sAbsPathSource, bSourceIsDir, bIsMove );
		InitVars( bTargetIsLocal, null, false );
	}

	private void InitVars( boolean bTargetIsLocal, String sAbsPathTarget, boolean bTargetIsDir )
	{
		m_bTargetIsLocal = bTargetIsLocal;
		m_sAbsPathTarget = sAbsPathTarget;
		m_bTargetIsDir = bTargetIsDir;

		m_fTarget = null;
	}

	//
	// Overidden method(s)
	//
	@Override
	public void Destroy( )
	{
		// Drops the target codes and releases the cached target before the base class cleans up
		// its own state.
		m_anRetCodeTarget = null;

		if( m_fTarget != null )
		{
			m_fTarget.Destroy();
		}

		m_fTarget = null;

		super.Destroy();
	}

	//
	// Method(s) to override
	//

	protected abstract int GetMsgID_OnRecvTransferring( );

	/**
	 * Message ID that OnTransferFile sets when TransferFile returns 200 and 0;
	 * GetMsgID_OnRecvTransferring gives the ID of the status message posted as OnSendTransfer
	 * starts.
	 */
	protected abstract int GetMsgID_OnRecvTransfer( );

	/**
	 * OnTransferDir ignores the returned codes and relists the target to see whether the folder
	 * now exists.
	 */
	protected abstract int[] CreateTargetDir( );
	/**
	 * Returns {HTTP code, SU code}; the offset is 0 for a full transfer or the resume start chosen
	 * in OnTransferFile.
	 */
	protected abstract int[] TransferFile( long lResumeStartIndex );


	//
	// Public method(s)
	//
        public boolean IsTargetLocal()
        {
		return m_bTargetIsLocal;
        }

        public boolean IsTargetRemote()
        {
                return !IsTargetLocal();
        }

	public String GetTargetPath()
	{
		return m_sAbsPathTarget;
	}

	public void SetTargetPath( String sAbsPathTarget )
	{
		m_sAbsPathTarget = sAbsPathTarget;
	}


	public boolean IsDirTarget()
	{
		return m_bTargetIsDir;
	}

	public void SetTargetIsDir( boolean bIsDir )
	{
		m_bTargetIsDir = bIsDir;
	}

	protected int CreateLocalDirectory( String sAbsNewDir )
	{
		return CreateLocalDirectory( sAbsNewDir, true );
	}

	//
	// Private method(s)
	//
	private int CreateLocalDirectory( String sAbsNewDir, boolean bRetryOnException )
	{
		// Starts at 1, which survives only when mkdir returns false; 0 means created, 12 means
		// something already exists at the path, file or folder, and -3 means mkdir threw.
		int			nRet = 1;

		File			fTemp = new File( sAbsNewDir );

		if( fTemp != null && !fTemp.exists() )
		{
			try
			{
				// mkdir makes only the last path element, so a missing parent folder leaves the
				// result at 1.
				if( fTemp.mkdir() )
				{
					nRet = 0;
				}
			}
			catch( Exception ex )
			{
				if( DEBUG )System.out.println( "ASSERT:  file system error, could not create a new folder" );

				nRet = -3;
			}
		}
		else
		{
			// Folder already exists
			nRet = 12;
		}

		return nRet;
	}

        /**
         * Builds the overwrite dialog for this message and queues it on the application; without
         * an application instance the dialog is built but never queued.
         */
        private void ShowConfirmFileOverwriteDlg( Component rSource, Component rCenterTo )
        {
                CWorkerThread rThumbThread = null;
                CConnectionAttrs rConnAttrs = null;

                if( CRhinoApp.GET_RHINO_APP() != null )
                {
                        // HACK'ish...  perhaps the dialog should have it's own set of threads?
                        rThumbThread = CRhinoApp.GET_RHINO_APP().GetGeneralThread();
                        rConnAttrs = CRhinoApp.GET_RHINO_APP().GetConnectionAttrs();
                }

                boolean bIsMove = false;
                CConfirmOverwriteDlg dlg = new CConfirmOverwriteDlg( CRhinoApp.GetParentWindow(rCenterTo), this,
                        GetSourceFile(), rThumbThread, rConnAttrs, GetUISourceAttrID(), bIsMove );

                // Do we want to show the "Resume / Overwrite" button?
                boolean bShowResume = GetCanResume();
                // OnTransferFile clears the can-resume flag and sets it again only when it finds
                // an existing target smaller than the source.
                dlg.ShowResumeBtn( bShowResume );

                // Do we want to show the "do not ask again" checkbox?
                dlg.SetVisible_DoNotAskAgain( GetShowDoNotAskAgainBtn() );

		// The information about the file about to be overwritten...
		dlg.SetTargetFile( GetTargetFile() );

		// Populate w/ information to rename source to...
		dlg.SetAbsRenameTo( GetAbsRenameTargetTo() );

                // Asks before closing by default when no application instance exists.
                boolean bShowConfirmCancelCloseDlg = true;
                if( CRhinoApp.GET_RHINO_APP() != null )
                {
                        bShowConfirmCancelCloseDlg = CRhinoApp.GET_RHINO_APP().GetShowConfirmCancelCloseDlg();
                }
                dlg.SetConfirmClose( bShowConfirmCancelCloseDlg );

                if( CRhinoApp.GET_RHINO_APP() != null )
                {
                        CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue( rSource, dlg );
                }
        }

        /**
         * The merge dialog gets the source and the cached target only; unlike the overwrite dialog
         * it gets no resume, rename, do-not-ask or close options.
         */
        private void ShowConfirmFolderMergeDlg( Component rSource, Component rCenterTo )
        {
                CConfirmFolderMergeDlg dlg = new CConfirmFolderMergeDlg( CRhinoApp.GetParentWindow(rCenterTo), this,
                        GetSourceFile(), GetTargetFile() );

                if( CRhinoApp.GET_RHINO_APP() != null )
                {
                        CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue( rSource, dlg );
                }
        }

        /**
         * Picks the dialog by source kind, folder gives merge and file gives overwrite, matching
         * GetConfirmDlgType.
         */
        @Override
        public void OnConfirm( Component rSource, Component rCenterTo )
        {
                if( IsDirSource() )
                {
                        ShowConfirmFolderMergeDlg( rSource, rCenterTo );
                }
                else
                {
                        ShowConfirmFileOverwriteDlg( rSource, rCenterTo );
                }
        }

	// Returns the translated title for the error dialog
	@Override
	protected String GetErrorDlgTitle()
	{
		// The title resource is a format string filled with one label; a transfer that is neither
		// upload nor download, such as local to local, gets the moving label.
		String sTitle = CString.LoadString( "IDS_ERROR_FMT_TITLE" );

                if( IsUpload() )
                {
		        sTitle = String.format( sTitle, CString.LoadString("IDS_ERROR_TITLE_UPLOAD") );
                }
		else if( IsDownload() )
		{
			sTitle = String.format( sTitle, CString.LoadString("IDS_ERROR_TITLE_DOWNLOAD") );
		}
		else
		{
			sTitle = String.format( sTitle, CString.LoadString("IDS_ERROR_TITLE_MOVING") );
		}

		return sTitle;
	}

	@Override
	protected int GetErrorDlgType( )
	{
		return 9;
	}

	@Override
	protected String GetErrorDlgMsg( )
	{
		// Puts the target path in quotes after a blank CRLF line, e.g. a base message followed by
		// two line breaks and then "/docs/a.txt" in quotes.
		String sMsg = super.GetErrorDlgMsg();

		if( GetTargetPath() != null )
		{
			// TODO:  translate into proper slash based on type of system...
			sMsg = String.format( "%s\r\n\r\n\"%s\"", sMsg, GetTargetPath() );
		}

		return sMsg;
	}

	/**
	 * Looks for the first free name of the form "name (N).ext" in the target's parent folder,
	 * built from the source's file name, trying N from 2 upward until a listing reports the path
	 * missing, the user cancels, or N reaches Short.MAX_VALUE. For example a source named
	 * report.pdf yields candidates "report (2).pdf", "report (3).pdf" and so on next to the
	 * target.
	 */
	protected void InitRenameTargetTo( )
	{
		if( GetTargetPath() != null )
		{
			if( GetSourcePath() != null )
			{
				String sTargetDir = CString.GetParentPath( GetTargetPath(), true );
				String sTargetName = CString.GetFileName( GetSourcePath() );
				String sRenameTo = sTargetDir + sTargetName;

				if( sRenameTo != null && !sRenameTo.isEmpty() )
				{
					String sExt = CString.GetFileExtension( sRenameTo, false, true );

					String sPathAndName = sRenameTo;
					if( sExt != null )
					{
						// Strips the extension so the number goes before it.
						sPathAndName = sRenameTo.replace( sExt, "" );
					}

					for( int nIdx=2; nIdx<Short.MAX_VALUE && !GetCancel(); nIdx++ )
					{
						sRenameTo = String.format( "%s (%d)%s", sPathAndName, nIdx, (sExt != null ? sExt : "") );

						// Lists each candidate with the target's folder flag and side, so the
						// check runs locally or on the server as the target does.
						int[] anRet = GetListing( sRenameTo, IsDirTarget(), IsTargetLocal() );

						// HTTP 200 with SU code 0 means the name is taken and the loop tries the
						// next number; SU code 6 ends it with a free name, and any other code or a
						// failed request gives up with null.
						if( anRet[0] == 200 )
						{
							if( anRet[1] == 6 )
							{
								// Found a usable name!
								break;
							}
							else if( anRet[1] != 0 )
							{
								if( DEBUG )CDebugLog.ASSERT( CTransferMsg.class.getName(),
									CDebugLog.GetLineNumber(), "If we're not cancelled, and we assert, then we may have a problem." );

								// An error occurred; don't rename
								sRenameTo = null;
								break;
							}
						}
						else
						{
							// Failed to communicate with server; don't show rename button
							sRenameTo = null;
							break;
						}
					}
				}
				else
				{
					if( DEBUG )CDebugLog.ASSERT( CTransferMsg.class.getName(),
						CDebugLog.GetLineNumber(), "Programming error, sRenameTo variable is invalid." );
				}

				// Stored even when the search gave up, so a null here clears any earlier
				// suggestion.
				m_sAbsRenameTargetTo = sRenameTo;
			}
			else
			{
				if( DEBUG )CDebugLog.ASSERT( CTransferMsg.class.getName(),
					CDebugLog.GetLineNumber(), "Programming error, source is invalid." );
			}
		}
		else
		{
			if( DEBUG )CDebugLog.ASSERT( CTransferMsg.class.getName(),
				CDebugLog.GetLineNumber(), "Programming error, target is invalid." );
		}
	}

	public String GetAbsRenameTargetTo( )
	{
		return m_sAbsRenameTargetTo;
	}

	//
	// Protected method(s)
	//

	// Called by worker thread to transfer a file...
	protected void OnSendTransfer( )
	{
                // Tells the UI the transfer has begun before any work, using the subclass's
                // transferring ID.
                CUIMessage rStatusMsg = new CUIMessage( GetMsgID_OnRecvTransferring(), GetThreadAttrID(), GetUISourceAttrID() );
                PostBack( rStatusMsg );

                // Clears codes left from any earlier run of this message before the branches below
                // set new ones.
                SetHTTPCode( -1 );
                SetSUCode( -1 );
                SetMsgID( 4201 );

                if( GetSUConnection() != null )
                {
                        // A null source means the server builds the source listing, so this branch
                        // only lists and leaves the transfers to the listeners.
                        if( GetSource() == null )
                        {
                                // Special case server generating the source listing for wildcards

                                // Add the listener object if we are uploading, or GetSUConnection()
                                IListDirListener<CFile> rListenerObj = null;
                                // The UI source attribute may wrap a listing listener; it is
                                // attached to this message for uploads and to the connection for
                                // downloads, so listing callbacks reach it while GetSourceFileEx
                                // runs.
                                CObjectAttr rObj = (CObjectAttr)CRhinoApp.FindGlobalAttr( GetUISourceAttrID() );
                                if( rObj != null )
                                {
                                        Object rTarget = rObj.GetObject();
                                        if( rTarget instanceof IListDirListener )
                                        {
                                                rListenerObj = (IListDirListener<CFile>)rTarget;

                                                if( IsUpload() )
                                                {
                                                        AddListDirListener( rListenerObj );
                                                }
                                                else if( IsDownload() && GetSUConnection() != null )
                                                {
                                                        GetSUConnection().AddListDirListener( rListenerObj );
                                                }
                                        }
                                }

                                // Grab remote listing, running callbacks already added...
                                GetSourceFileEx();

                                // Remove the listener object we previously added...
                                if( rListenerObj != null )
                                {
                                        // Detached on the same side it was attached, so later
                                        // listings do not call it.
                                        if( IsUpload() )
                                        {
                                                RemoveListDirListener( rListenerObj );
                                        }
                                        else if( IsDownload() && GetSUConnection() != null )
                                        {
                                                GetSUConnection().RemoveListDirListener( rListenerObj );
                                        }
                                }

                                // Reads the codes GetSourceFileEx left in the inherited
                                // m_anRetCodeSource; anything but 200 and 0, or no codes, gives ID
                                // 4201 with SU code 11010, success gives 4268.
                                if( m_anRetCodeSource == null ||
                                        m_anRetCodeSource[0] != 200 ||
                                        m_anRetCodeSource[1] != 0 )
                                {
                                        SetMsgID( 4201 );
                                        SetSUCode( 11010 );
                                }
                                else
                                {
                                        // No error event triggered when retrieving recursively??!!
                                        SetMsgID( 4268 );
                                }
                        }
                        else if( !IsDirSource() )
                        {
                                OnTransferFile();
                        }
                        else
                        {
                                OnTransferDir();
                        }

                        if( DEBUG_PACE_IT_TO_CHECK_GUI )
                        {
                                try
	                        {
        	                        Thread.sleep( 2000 );
                                }
                                catch( Exception e )
                                {
                                        e.printStackTrace();
                                }
                        }
                }
                else
                {
                        if( DEBUG )CDebugLog.ASSERT( CTransferMsg.class.getName(),
                                CDebugLog.GetLineNumber(), "Programming error; GetSUConnection() is null" );

                        // Nothing is attempted without a connection, but the message still posts
                        // back with SU code 11000.
                        SetSUCode( 11000 );
                        SetMsgID( 4201 );
                }

                // Posts this message back with the final codes and ID, on every path through the
                // method.
                PostBack( this );
	}

	/**
	 * Always lists afresh; the result is {HTTP code, SU code}, and on 200 and 0 GetTargetFile
	 * takes the listed file with TakeListFile.
	 */
	protected int[] GetTargetListing( )
	{
		return GetListing( GetTargetPath(), IsDirTarget(), IsTargetLocal() );
	}

	// Transfers a single file, checking for an existing target first...
	protected void OnTransferFile( )
	{
		// These defaults, codes -1 and ID 4201, stay unless a branch below changes them.
		int				nHTTPCode = -1;

		int				nSUCode = -1;

		int				nMsgID = 4201;

		SetCanResume( false );

		if( GetSourceFileEx() != null )
		{
			if( !GetSourceFileEx().IsDirectory() )
			{
				// Default to overwrite unless the user still has to be asked...
				int nUserConfirmedOption = 0;
				// While the user still wants a confirm dialog, option -2 is used, which ends with
				// ID 4202 and no transfer; otherwise the choice saved from an earlier dialog
				// decides.
				if( GetUserWantsConfirmDlg() )
				{
					nUserConfirmedOption = -2;
				}
				else
				{
					// Otherwise use the option the user confirmed...
					nUserConfirmedOption = GetUserConfirmDlgResult();
				}

				// Relists the target so the choice rests on its current state rather than a cached
				// listing.
				CFile fTarget = GetTargetFile_Relist();
				if( m_anRetCodeTarget[0] == 200 )
				{
					// An existing target allows resume only when smaller, e.g. 400 of 1000 bytes
					// sets the resume start to 400, and a rename suggestion is prepared for the
					// dialog.
					if( m_anRetCodeTarget[1] == 0 && fTarget != null  )
					{
						// Check to see if we can resume, file must already exist
						long lTargetFileSize = fTarget.GetSize();

						// Only resume when the target is smaller than the source
						if( lTargetFileSize < GetSourceFileEx().GetSize() )
						{
							SetCanResume( true );
							SetResumeStartIndex( lTargetFileSize );
						}

                                                // Also, populate the name of the file to rename to...
                                                InitRenameTargetTo();
					}
					else if( m_anRetCodeTarget[1] == 6 )
					{
						// File not found means we don't have to overwrite
						nUserConfirmedOption = 0;
					}
					else
					{
						// Unable to determine whether or not file exists
						// TODO:  localize retrieving file information when uploading
						nUserConfirmedOption = -1;
						// A failed target lookup forces option -1, so no transfer runs and the
						// message ends with ID 4201 and SU code 11011.
						nSUCode = 11011;
					}
				}
				else
				{
					// Unable to determine whether or not file exists
					// TODO:  localize retrieving file information when uploading
					nUserConfirmedOption = -1;
					nSUCode = 11011;
				}

				// 0 = overwrite, 4 = resume, 5 = rename
				if( nUserConfirmedOption == 0 || nUserConfirmedOption == 4 || nUserConfirmedOption == 5 )
				{
					// anRet starts as {-1, -1}, so a rename that finds no free name reports both
					// codes as -1 and ID 4201 without transferring.
					long lResumeStartIdx = 0;
					int[] anRet = { -1, -1 };
					boolean bHaveTarget = true;

					// Set the resume index if user clicked "Resume" button
					if( nUserConfirmedOption == 4 )
					{
						// Recomputes the start from the fresh listing; a target no longer smaller
						// than the source restarts at 0, e.g. 1000 of 1000 bytes.
						if( m_anRetCodeTarget[0] == 200 && m_anRetCodeTarget[1] == 0
							&& fTarget != null  )
						{
							// Check to see if we can resume, file must already exist
							long lTargetFileSize = fTarget.GetSize();

							// Only resume when the target is smaller than the source
							if( lTargetFileSize < GetSourceFileEx().GetSize() )
							{
								SetResumeStartIndex( lTargetFileSize );
							}
							else
							{
								SetResumeStartIndex( 0 );
							}
						}

						lResumeStartIdx = GetResumeStartIndex();
						// The connection is told to resume only for a positive start, so a start
						// of 0 passes false.
						GetSUConnection().SetResume( lResumeStartIdx > 0 );
					}
					else if( nUserConfirmedOption == 5 )
					{
						// Transfer under a new, unused name and tell the UI about it
						SetTarget( null );
						InitRenameTargetTo();
						// With a free name the target path switches to it and the UI gets message
						// 4270 holding the source attribute ID and the new path.
						bHaveTarget = GetAbsRenameTargetTo() != null;
						if( bHaveTarget )
						{
							SetTargetPath( GetAbsRenameTargetTo() );

							Object[] anItems = { GetUISourceAttrID(), GetAbsRenameTargetTo() };
							CUIMessage rRetargetMsg = new CUIMessage( 4270, GetThreadAttrID(), anItems );
							PostBack( rRetargetMsg );
						}
					}

					// Do the actual transfer...
					if( bHaveTarget )
					{
						anRet = TransferFile( lResumeStartIdx );
					}

					nHTTPCode = anRet[0];
					nSUCode = anRet[1];

					if( nHTTPCode == 200 && nSUCode == 0 )
					{
						// On success the subclass's ID is used, the 70x70 source thumbnail is
						// copied into the target's cache root, and the target is relisted so the
						// cached file matches the new copy.
						nMsgID = GetMsgID_OnRecvTransfer();

                                                // Steal thumbnail...
                                                // sorta HACK'ish
                                                String sAbsPathSourceThumbFile = CFile.GetAbsPathThumbFile( GetSourcePath(),
                                                        GetThumbCacheRootDir_Source(), 70, 70 );
                                                String sAbsPathTargetThumbFile = CFile.GetAbsPathThumbFile( GetTargetPath(),
                                                        GetThumbCacheRootDir_Target(), 70, 70 );

                                                if( CLocalFileSystem.GetLocalFileSystem() != null )
                                                {
                                                        CLocalFileSystem.GetLocalFileSystem().Copy( sAbsPathSourceThumbFile, sAbsPathTargetThumbFile );
                                                }

						// Refresh the target object after the transfer
						GetTargetFile( true );
					}
					else
					{
						nMsgID = 4201;
					}
				}
				else if( nUserConfirmedOption == 1 || nUserConfirmedOption == 2 || nUserConfirmedOption == -5
					|| nUserConfirmedOption == -2 )
				{
					// Options 1, 2, -5 and -2 end with ID 4202 and no transfer; any other option
					// ends with 4201.
					nMsgID = 4202;
				}
				else
				{
					nMsgID = 4201;
				}
			}
			else
			{
				// A source that lists as a folder gives SU code 13, and a source that cannot be
				// listed gives SU code 6, both without any transfer.
				nSUCode = 13;
			}
		}
		else
		{
			nSUCode = 6;
		}

		SetHTTPCode( nHTTPCode );
		SetSUCode( nSUCode );
		SetMsgID( nMsgID );
	}

	protected void OnTransferDir( )
	{
		int				nHTTPCode = -1;

		int				nSUCode = -1;

		int				nMsgID = 4201;


		// Fetch the source listing...
		GetSourceFileEx();
		// m_anRetCodeSource is read only when the listing returned codes.
		if( m_anRetCodeSource != null )
		{
			nHTTPCode = m_anRetCodeSource[0];
			nSUCode = m_anRetCodeSource[1];
		}

		// Unlike the file case, a failed source listing here ends with SU code 11010, and a source
		// that is not a folder with SU code 14.
		if( m_anRetCodeSource != null && nHTTPCode == 200 && nSUCode == 0 )
		{
			if( GetSourceFileEx().IsDirectory() )
			{
				// Default to merging unless the user still has to be asked...
				int nUserConfirmedOption = 0;

				if( GetUserWantsConfirmDlg() )
				{
					nUserConfirmedOption = -2;
				}
				else
				{
					// Otherwise use the option the user confirmed...
					nUserConfirmedOption = GetUserConfirmDlgResult();
				}

				// The path doesn't exist, so return code force create...
				boolean bCreateImmediately = false;

				// Uses the cached target when there is one, treating it as found, and lists only
				// otherwise.
				CFile fTarget = GetTargetFile();
				if( m_anRetCodeTarget[0] == 200 )
				{
					// An existing folder keeps the user's option, so option 0 merges into it.
					if( !(m_anRetCodeTarget[1] == 0 && fTarget != null ) )
					{
						if( m_anRetCodeTarget[1] == 6 )
						{
							// Folder not found means we create it
							bCreateImmediately = true;
							nUserConfirmedOption = 0;
						}
						else
						{
							// Unable to determine whether or not file exists
							// TODO:  localize retrieving file information when uploading
							nUserConfirmedOption = -1;
							nSUCode = 11011;
						}
					}
				}
				else
				{
					// Unable to determine whether or not file exists
					// TODO:  localize retrieving file information when uploading
					nUserConfirmedOption = -1;
					nSUCode = 11011;
				}

				if( nUserConfirmedOption == 0 )
				{
					// Reset, ensuring we have a NULL target at this point
					// This way, we are free to use the other call to GetTargetFile()...
					if( bCreateImmediately || GetTargetFile_Relist() == null )
					{
						CreateTargetDir();
					}

					// A second relisting confirms the folder now exists; then source codes of 200
					// and 0 give ID 4269, while a folder still missing gives SU code 6.
					if( GetTargetFile_Relist() != null )
					{
						nHTTPCode = m_anRetCodeSource[0];
						nSUCode = m_anRetCodeSource[1];

						if( nHTTPCode == 200 && nSUCode == 0 )
						{
							// Recursive GetListing needed here
							nMsgID = 4269;   // Populate children nodes...
						}
						else
						{
							nMsgID = 4201;
						}
					}
					else
					{
						nSUCode = 6;
						nMsgID = 4201;
					}
				}
				else if( nUserConfirmedOption == 1 || nUserConfirmedOption == 2 || nUserConfirmedOption == -5
					|| nUserConfirmedOption == -2 )
				{
					nMsgID = 4202;
				}
				else
				{
					nMsgID = 4201;
				}
			}
			else
			{
				nSUCode = 14;
			}
		}
		else
		{
			nSUCode = 11010;
		}


		SetHTTPCode( nHTTPCode );
		SetSUCode( nSUCode );
		SetMsgID( nMsgID );
	}

	public CFile GetTargetFile( )
	{
		return GetTargetFile( false );
	}

	protected CFile GetTargetFile_Relist( )
	{
		return GetTargetFile( true );
	}

	/**
	 * With false and a cached target the codes are set to {200, 0} without listing; otherwise the
	 * cache is released, the target is listed and on 200 and 0 the listed file becomes the cache.
	 * Returns null when the target is missing or the listing failed.
	 */
	protected CFile GetTargetFile( boolean bFetchListing )
	{
		if( !bFetchListing && GetTarget() != null )
		{
			m_anRetCodeTarget = new int[2];
			m_anRetCodeTarget[0] = 200;
			m_anRetCodeTarget[1] = 0;
		}
		else
		{
			SetTarget( null );

			m_anRetCodeTarget = GetTargetListing();

			if( m_anRetCodeTarget != null && m_anRetCodeTarget[0] == 200 && m_anRetCodeTarget[1] == 0 )
			{
				SetTarget( TakeListFile() );
			}
		}

		return GetTarget();
	}

	/**
	 * Destroys the held file only when clearing to null; passing the same object again does
	 * nothing.
	 */
	protected final synchronized void SetTarget( CFile fTarget )
	{
		if( m_fTarget != fTarget )
		{
			if( fTarget == null && m_fTarget != null )
			{
				m_fTarget.Destroy();
			}

			m_fTarget = fTarget;
		}
	}

	protected CFile GetTarget( )
	{
		return m_fTarget;
	}

	/**
	 * Hands the cached file to the caller and forgets it, so a later Destroy or SetTarget(null)
	 * leaves it alone.
	 */
	public CFile TakeTarget( )
	{
		CFile fTarget = m_fTarget;
		m_fTarget = null;

		return fTarget;
	}


	//
	// Inheritable method(s)
	//

	public boolean IsUpload()
	{
		// Upload means local source and remote target, download the reverse; local to local and
		// remote to remote are neither.
		boolean bIsUpload = false;

		if( IsSourceLocal() && IsTargetRemote() )
		{
                        bIsUpload = true;
		}

		return bIsUpload;
	}

	public boolean IsDownload()
	{
		boolean bIsDownload = false;

		if( IsSourceRemote() && IsTargetLocal() )
		{
                        bIsDownload = true;
		}

		return bIsDownload;
	}


        @Override
	public CConfirmDlg.TYPE GetConfirmDlgType( )
	{
                // Keeps any type the base class reports and fills in only UNKNOWN, from the source
                // kind.
                CConfirmDlg.TYPE nType = super.GetConfirmDlgType();

                if( nType == CConfirmDlg.TYPE.UNKNOWN )
                {
                        // Calculate known source types
                        if( IsDirSource() )
                        {
                                nType =  CConfirmDlg.TYPE.MERGE_FOLDER;
                        }
                        else
                        {
                                nType = CConfirmDlg.TYPE.OVERWRITE_FILE;
                        }
                }

                return nType;
	}


	@Override
	public void Reset( )
	{
		super.Reset();

		// Releasing the cached target makes the next GetTargetFile list the target again.
		ResetTarget();
	}

	public void ResetTarget( )
	{
		SetTarget( null );
	}


	//
	// States
        //
        @Override
        protected boolean CanUpdateTransferStats( )
        {
                return true;
        }


        //
        // Protected method(s)
        //
        // For stealing thumb images
        protected String GetThumbCacheRootDir_Source( )
        {
                // Thumbnails live under the root "Local" for local files and under the host name
                // for remote ones; OnTransferFile copies between the two roots after a successful
                // transfer.
                String sThumbCacheRootDir = "Local";

                if( IsSourceRemote() )
                {
                        // Try to retrieve from cache...
                        sThumbCacheRootDir = GetHost();
                }

                return sThumbCacheRootDir;
        }

        // For stealing thumb images
        protected String GetThumbCacheRootDir_Target( )
        {
                String sThumbCacheRootDir = "Local";

                if( IsTargetRemote() )
                {
                        // Try to retrieve from cache...
                        sThumbCacheRootDir = GetHost();
                }

                return sThumbCacheRootDir;
        }
}
