/*
 * Abstract worker thread that runs file-system operations queued as messages and reports progress
 * to the application object. PostListPath builds a subclass-specific CListing and hands it on.
 * When the worker receives message ID 4210, OnList posts a started event, calls the subclass's
 * List, and then posts done or error depending on whether List returned SESS_OKAY. Subclasses
 * supply existence checks, directory creation, listing and list-message creation, and may record
 * the root of the tree they build. The SESS_ constants are the result codes these operations
 * return.
 */
package com.zenbelio.threads;

import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CListing;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

public abstract class CFileSystem extends CWorkerThread
{
	public static final String      ROOT_DIR_PATH                           = "/";

	// Server responses
	public static final int SESS_LOCAL_CANT_CREATE_DIR                      = -3;
	/**
	 * The only code OnList treats as success; every other value, including SESS_PENDING, leads to
	 * an error post.
	 */
	public static final int SESS_OKAY                                       = 0;
	public static final int SESS_FAIL                                       = 1;
	public static final int SESS_PENDING                                    = 2;
	public static final int SESS_PERMISSION_DENIED                          = 3;
	public static final int SESS_INVALID_PARAMETER                          = 4;
	public static final int SESS_BAD_SEQUENCE_OF_COMMANDS                   = 5;
	public static final int SESS_NOT_FOUND                                  = 6;
	public static final int SESS_PATH_IS_PORT                               = 7;
	public static final int SESS_LOGIN_TOO_MANY_INVALID_TRIES               = 8;
	public static final int SESS_COMMAND_PENDING                            = 9;
	public static final int SESS_COMMAND_ABORTED                            = 10;
	public static final int SESS_INTERNAL_ERROR                             = 11;
	public static final int SESS_ALREADY_EXISTS                             = 12;
	public static final int SESS_FILE_IS_DIR                                = 13;
	public static final int SESS_DIR_IS_FILE                                = 14;
	public static final int SESS_CANT_REST_EMPTY_FILE                       = 15;
	public static final int SESS_CANT_REST_BEYOND_EOF                       = 16;
	public static final int SESS_CANT_SET_FILE_POS                          = 17;
	public static final int SESS_COMPRESSED_TRANSFER_COMPLETE               = 18;
	public static final int SESS_UNAUTHORIZED_IP                            = 19;
	public static final int SESS_TIME_OUT                                   = 20;
	public static final int SESS_EXCEEDED_MAX_SESSION_TIME                  = 21;
	public static final int SESS_TOO_MANY_SESSIONS_IP                       = 22;
	public static final int SESS_TOO_MANY_SESSIONS                          = 23;
	public static final int SESS_BLOCKED                                    = 24;
	public static final int SESS_DATA_SOCKET_CONNECT                        = 25;
	public static final int SESS_DATA_SOCKET_CLOSED                         = 26;
	public static final int SESS_DECR_USER_QUOTA                            = 27;
	public static final int SESS_NO_FILES_FOUND                             = 28;
	public static final int SESS_LOCK_CONFLICT                              = 29;
	public static final int SESS_ADMIN_ABORTED                              = 30;
	public static final int SESS_UNAUTHORIZED                               = 31;
	public static final int SESS_NO_SUCH_PATH                               = 33;
	public static final int SESS_INVALID_PATH                               = 34;

	public static final int SESS_PROTOCOL_NOT_ALLOWED_FOR_USER              = 35;

	public static final int SESS_REVERSE_DNS_NAME_REQUIRED_TO_LOGIN         = 38;

	public static final int SESS_USER_OKAY_NEED_PWD                         = 100;
	public static final int SESS_USER_NOT_FOUND                             = 101;
	public static final int SESS_USER_OKAY_NEED_EMAIL                       = 102;

	public static final int SESS_USER_NEED_SECURE_CONNECTION                = 104;
	public static final int SESS_PASSWORD_EXPIRED_CHANGE                    = 202;

	public static final int SESS_CHG_PASSWORD_NO_OLD_PASSWORD_MATCH         = 300;
	public static final int SESS_CHG_PASSWORD_TOO_SHORT                     = 301;
	public static final int SESS_CHG_PASSWORD_NOT_COMPLEX                   = 302;
	public static final int SESS_CHG_PASSWORD_OLD_NEW_MATCH                 = 303;
	public static final int SESS_CHG_PASSWORD_CANT_CHANGE_ANONYMOUS         = 304;

	public static final int SESS_XCRC_CANNOT_READ_FROM_FILE                 = 400;

	public static final int SESS_CANT_LOAD_GDI_PLUS                         = 601;
	public static final int SESS_CANT_CREATE_THUMBNAIL                      = 602;
	public static final int SESS_CANT_SAVE_THUMBNAIL                        = 603;

	public static final int SESS_CANT_WRITE                                 = 605;
	public static final int SESS_SERVER_STOP_PENDING                        = 606;

	public static final int SESS_RETR_INSUFFICIENT_CREDIT                   = 607;

	public static final int SESS_STOR_INSUFFICIENT_DISK_QUOTA               = 608;
	public static final int SESS_STOR_INSUFFICIENT_DISK_SPACE               = 609;
	public static final int SESS_STOR_FILE_TOO_LARGE                        = 610;


	public static final int SESS_FUTURE_TIME                                = 700;

	public static final int SESS_LIC_NO_FVJV                                = 906;

	/**
	 * Stays null until a subclass calls SetTreeRoot; GetTreeRoot hands back whatever was set.
	 */
	private CFile                   m_fTreeRoot                             = null;

	public CFileSystem()
	{
		super(false);
	}


	/**
	 * Returns SESS_ALREADY_EXISTS without touching anything when CheckExists reports it. Any other
	 * CheckExists result, including an error code, falls through to CreateAllDirs, and that
	 * method's code is returned.
	 */
	public int      MakeDirectory(String sAbsPath)
	{
		int             nRc = SESS_FAIL;
				
		if (CheckExists(sAbsPath) == SESS_ALREADY_EXISTS)
		{
			nRc = SESS_ALREADY_EXISTS;
		}
		else
		{
			nRc = CreateAllDirs(sAbsPath);
		}

		return nRc;
	}

	public abstract int     CheckExists(String sAbsPath);
	protected abstract int  CreateAllDirs(String sAbsPath);

	/**
	 * Hands the request to NewMessage instead of listing here; List runs only when OnMessage later
	 * dispatches the message to OnList.
	 */
	public void     PostListPath(long lTargetID, String sAbsPath, boolean bIsDir, boolean bIsRefresh)
	{
		CListing                ListMsg = CreateListMsg(lTargetID, sAbsPath, bIsDir, bIsRefresh);

		NewMessage(ListMsg);
	}

	protected abstract CListing     CreateListMsg(long lTargetID, String sAbsPath, boolean bIsDir, boolean bIsRefresh);

	public void     OnMessage(CAttrMsg rMsg)
	{
		super.OnMessage(rMsg);

		if (rMsg != null)
		{
			// Besides the list request, no ID gets any action of its own here, but every non-null
			// message is still handed back to itself below.
			switch (rMsg.GetMsgID())
			{
				// List request
				case 4210:
					OnList((CListing)rMsg);
					break;

				default:
				{
				} 
				break;
			}

			// Hand the processed message back to itself
			rMsg.OnMessage(rMsg);

		}
		else
		{
			if (DEBUG)
				CDebugLog.ASSERT(CFileSystem.class.getName(),
						CDebugLog.GetLineNumber(),
						"Programming error:  rMsg = null");
		}
	}

	/**
	 * Because OnMessage casts, any message with ID 4210 must be a CListing or a ClassCastException
	 * results. The started event is posted before List runs, and exactly one of done or error
	 * follows it.
	 */
	protected void  OnList(CListing rMsg)
	{
		if (rMsg != null)
		{			
			PostRecvFileSysOpStarted(rMsg);

			int             nRc = List(rMsg);

			if (nRc == SESS_OKAY)
			{
				PostRecvFileSysOpDone(rMsg);
			}
			else
			{
				PostRecvFileSysOpError(rMsg);
			}
		}
		else
		{
			if (DEBUG)
				CDebugLog.ASSERT(CFileSystem.class.getName(),
						CDebugLog.GetLineNumber(),
						"Programming error:  rMsg = null");
		}
	}

	/**
	 * Each Post method forwards to the application object only when GET_RHINO_APP() returns
	 * non-null; otherwise the event is dropped silently. The ListParent and ListChild variants are
	 * available to subclasses' List code.
	 */
	protected void  PostRecvFileSysOptListParent(CListing rSourceMsg)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostRecvFileSysOptListParent(rSourceMsg);
		}
	}

	protected void  PostRecvFileSysOptListChild(CFile rChild, CListing rSourceMsg)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostRecvFileSysOptListChild(rChild, rSourceMsg);
		}
	}

	protected abstract int          List(CListing rListing);

	protected void  PostRecvFileSysOpStarted(CWorkerThreadMsg rMsg)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostRecvFileSysOpStarted(rMsg);
		}
	}

	protected void  PostRecvFileSysOpError(CWorkerThreadMsg rMsg)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostRecvFileSysOpError(rMsg);
		}
	}

	protected void  PostRecvFileSysOpDone(CWorkerThreadMsg rMsg)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostRecvFileSysOpDone(rMsg);
		}
	}

	public String   GetRootPath()
	{
		return ROOT_DIR_PATH;
	}

	/**
	 * Counts path levels: the leading separator counts as one, then each segment, and a UNC prefix
	 * counts as one level. With "/", the path "/a/b/" gives 3, since the separators at 0, 2 and 4
	 * move the index to 1, 3 and 5, adding one each time. With "\", the path "\\srv\share\" jumps
	 * to index 6 for a prefix count of 1, then the separator at 11 adds 1, giving 2. A null or
	 * empty path returns 0.
	 */
	public static int       GetMaxDepth(String sAbsPath, String sFileSep)
	{
		int             nMaxDepth = 0;

		if (sAbsPath != null && ! sAbsPath.isEmpty())
		{
			sAbsPath = CString.EnsureLastChar(sFileSep.charAt(0), sAbsPath);

			int                 nCurIndex = 0;
			if (    sAbsPath.charAt(0) == sFileSep.charAt(0) 
					&&  sAbsPath.length() > 2
					&&  sAbsPath.charAt(1) == sFileSep.charAt(0) )
			{
				// Skip THE UNC part of the path:                               \\SERVER\...
				nCurIndex = sAbsPath.indexOf(sFileSep, 2);
				nCurIndex ++;
				nMaxDepth ++;
			}

			while (nCurIndex < sAbsPath.length())
			{
				int             nNextIndex = sAbsPath.indexOf(sFileSep, nCurIndex);

				if (nNextIndex < 0 
						||  nNextIndex > sAbsPath.length() )
				{
					nNextIndex = sAbsPath.length();
				}

				nCurIndex = nNextIndex + 1;
				nMaxDepth ++ ;
			}
		}

		return nMaxDepth;
	}



	/**
	 * True only when IsValid accepts the path and it equals GetRootPath exactly, so a subclass
	 * overriding GetRootPath changes what counts as root; "/" matches, while "/a" and "//" do not.
	 */
	public boolean  IsARoot(String sAbsPath)
	{
		boolean         bIsRoot = false;

		if (IsValid(sAbsPath))
		{
			if (sAbsPath.equals(GetRootPath()))
			{
				bIsRoot = true;
			}
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.TRACE("CFileSystem.IsARoot | sAbsPath is null");
			}
		}

		return bIsRoot;
	}


	protected void          SetTreeRoot(CFile rTreeRoot)
	{
		m_fTreeRoot = rTreeRoot;
	}
	public CFile    GetTreeRoot()
	{
		return m_fTreeRoot;
	}



}
