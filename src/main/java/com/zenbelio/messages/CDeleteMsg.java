/*
 * Carries a request to delete one local or remote file or directory through its message lifecycle.
 * When it is dispatched with ID 4223, OnMessage calls OnSendDelete, which posts a status UI
 * message, resets the codes and chooses OnDeleteFile or OnDeleteDir depending on whether the
 * source is a directory. Both resolve the source file and hand it to OnDelete, which reads the
 * stored confirmation result, runs Delete only when that result is 0, and returns the HTTP code,
 * SU code and message ID through a three-slot array. The outcome is stored on the message, and the
 * message itself is posted back. Confirmation is started separately through OnConfirm, which
 * queues a delete dialog built from this message.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.dialogs.CConfirmDeleteDlg;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.transfer.CTransferNode;

import java.awt.Component;

public class CDeleteMsg extends CSUSourceMsg
{
    private CTransferNode m_rTreeNode = null;
    /**
     * Working directory fetched from the application at construction; it stays null when no
     * application instance exists.
     */
    private String m_sWorkingDir = null;
    
	/**
	 * Convenience constructor that creates a non-move delete by passing false for bIsMove.
	 */
	public CDeleteMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, String sEncSessionID, long lUITransferID, boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir)
	{
		this(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID, bSourceIsLocal, sAbsPathSource, bSourceIsDir, false);
	}
	
	public CDeleteMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, String sEncSessionID, long lUITransferID, boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir, boolean bIsMove)
	{
		// The base class receives message ID 4223, the ID that OnMessage dispatches to
		// OnSendDelete, together with the connection and source details.
		super(4223, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID, bSourceIsLocal, sAbsPathSource, bSourceIsDir, bIsMove);

		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			m_sWorkingDir = CRhinoApp.GET_RHINO_APP().FetchCurWorkingDir(this);
		}
	}

	@Override
	public void Destroy() 
	{
		m_rTreeNode = null;
		super.Destroy();
	}
	
	@Override
	public void OnMessage()
	{
		final int nMsgID = GetMsgID();

		// Only ID 4223 is handled here; once OnSendDelete changes the ID, later dispatches of the
		// same message fall through to the base class.
		switch (nMsgID)
		{
			case 4223:
			{
				OnSendDelete();
				break;
			}
			default:
			{
				super.OnMessage();
				break;
			}
		}
	}
	
	protected void OnSendDelete() 
	{
		// A status UI message 4265, tagged with the thread and UI source attribute IDs, is posted
		// before any deletion work starts.
		final CUIMessage rStatusMsg = new CUIMessage(4265, GetThreadAttrID(), GetUISourceAttrID());
		PostBack(rStatusMsg);
		
		// The codes start at -1 and the ID at 4201, the same ID used when a delete fails, so any
		// branch that sets nothing reports that state.
		SetHTTPCode(-1);
		SetSUCode(-1);
		
		SetMsgID(4201);
		
		// Without a connection no delete is attempted, and SU code 11000 is recorded.
		if (GetSUConnection() != null)
		{
			if (!IsDirSource())
			{
				OnDeleteFile();
			}
			else
			{
				OnDeleteDir();
			}		
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.ASSERT(CTransferMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error; GetSUConnection() is null");
			}
			SetMsgID(4201);
			SetSUCode(11000);
		}
		
		// The message is posted back in every case and carries whichever codes the branches above
		// set.
		PostBack(this);
	} 
	
	@Override
	protected String GetErrorDlgTitle()
	{
		// The generic format title resource is filled in with the delete-specific title string.
		String sTitle = CString.LoadString("IDS_ERROR_FMT_TITLE");
		sTitle = String.format(sTitle, CString.LoadString("IDS_ERROR_TITLE_DELETE"));
		return(sTitle);
	}
	
	@Override
	protected int GetErrorDlgType()
	{
		return 9;
	}

	/**
	 * anRetVals needs at least three slots: on return, slot 0 holds the HTTP code, slot 1 the SU
	 * code and slot 2 the message ID. The incoming HTTP and SU values are kept whenever no delete
	 * runs.
	 */
	protected void OnDelete(CFile fSource, int[] anRetVals)
	{		
		if (anRetVals != null)
		{
			if (fSource != null)
			{
				int nHTTPCode = anRetVals[0];
				int nSUCode = anRetVals[1];
				int nMsgID = anRetVals[2];
				
				// The confirmation option decides the outcome: 0 runs the delete; 1, 2, -5 and -2
				// give ID 4202; any other value gives 4201.
				int nUserConfirmedOption = -2;
				
				// When the user still wants a confirmation dialog, the option is forced to -2, so
				// no delete happens and the ID becomes 4202. For a file source, the cached source
				// is also cleared and fetched again.
				if (GetUserWantsConfirmDlg())
				{
					nUserConfirmedOption = -2;
					if (!IsDirSource())
					{
						SetSource(null);
						GetSourceFile(true);
					}
				}	
				else
				{
					// Otherwise the result stored by an earlier confirmation dialog is used.
					nUserConfirmedOption = GetUserConfirmDlgResult();
				}
								
				if (nUserConfirmedOption == 0)
				{						
					int []anRet = Delete(fSource.GetAbsPath(), fSource.IsDirectory(), fSource.IsLocal());
					nHTTPCode = anRet[0];
					nSUCode = anRet[1];
					// Success needs HTTP 200 with SU code 0 or 6. For example, 200 with 6 gives ID
					// 4224, while 200 with 3 gives 4201.
					if ( (nHTTPCode == 200) && 
						 ((nSUCode == 0) || (nSUCode == 6)))
					{
						// On success, UI message 8012 is passed directly to the application's
						// OnMessage rather than posted, and only when the application exists.
						CUIMessage rUIMsg = new CUIMessage(8012, this);
						if (CRhinoApp.GET_RHINO_APP() != null)
						{
							CRhinoApp.GET_RHINO_APP().OnMessage(rUIMsg);
						}
                    	nMsgID = 4224;
					}
					else
					{
                    	nMsgID = 4201;
                    	// For a move, a failed delete replaces the SU code with 11040.
                    	if (IsMove())
                    	{
                    		nSUCode = 11040;
                    	}
					}
				}
				else if ((nUserConfirmedOption == 1) ||
						 (nUserConfirmedOption == 2) ||
						 (nUserConfirmedOption == -5) ||
						 (nUserConfirmedOption == -2))
				{
					nMsgID = 4202;
				}
				else
				{
					nMsgID = 4201;
				}
				
				anRetVals[0] = nHTTPCode;
				anRetVals[1] = nSUCode;
				anRetVals[2] = nMsgID;
			}
			else
			{
				// A null source sets SU code 11025 and leaves the HTTP and ID slots untouched.
				anRetVals[1] = 11025;
			}
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.EXCEPTION(CDeleteMsg.class.getName(), CDebugLog.GetLineNumber(), "Invalid parameters.", true);
			}
		}
	}
	
	protected void OnDeleteFile()
	{	
		int nHTTPCode = -1;
		int nSUCode = -1;
		int nMsgID = 4201;
		// A source that resolves to a directory is not deleted here and gets SU code 13 instead.
		CFile fSource = GetSourceFile(true);
		if (fSource != null)
		{
			if (!fSource.IsDirectory())
			{
				int []anCodes = new int[3];
				OnDelete(fSource, anCodes);
				nHTTPCode = anCodes[0];
				nSUCode = anCodes[1];
				nMsgID = anCodes[2];
			}
			else
			{
				nSUCode = 13;
			}
		}
		else if ( (m_anRetCodeSource != null) && 
				  (m_anRetCodeSource.length == 2) &&
				  (m_anRetCodeSource[0] == 200) &&
				  (m_anRetCodeSource[1] == 6) )
		{
			// When no source file resolves but the earlier source lookup returned exactly HTTP 200
			// and SU code 6, the delete is reported as a success with ID 4224 and codes 200 and 0.
			nMsgID = 4224;
			nHTTPCode = 200;
			nSUCode = 0;
		}
		else
		{
			// Any other missing-source case reports SU code 6 with ID 4201.
			nSUCode = 6;			
		}
		SetHTTPCode(nHTTPCode);
		SetSUCode(nSUCode);
		SetMsgID(nMsgID);
	}
	
	/**
	 * Works the same way as OnDeleteFile but requires a directory source; a source that is not a
	 * directory gets SU code 14.
	 */
	protected void OnDeleteDir()
	{
		int nHTTPCode = -1;
		int nSUCode = -1;
		int nMsgID = 4201;
		CFile fSource = GetSourceFile(true);
		if (fSource != null)
		{
			if (fSource.IsDirectory())
			{
				int []anCodes = new int[3];
				OnDelete(fSource, anCodes);
				nHTTPCode = anCodes[0];
				nSUCode = anCodes[1];
				nMsgID = anCodes[2];
			}
			else
			{
				nSUCode = 14;
			}
		}
		else if ( (m_anRetCodeSource != null) && 
				  (m_anRetCodeSource.length == 2) &&
				  (m_anRetCodeSource[0] == 200) &&
				  (m_anRetCodeSource[1] == 6) )
		{
			nMsgID = 4224;
			nHTTPCode = 200;
			nSUCode = 0;			
		}
		else
		{
			nSUCode = 6;			
		}
		SetHTTPCode(nHTTPCode);
		SetSUCode(nSUCode);
		SetMsgID(nMsgID);		
	}
	
	@Override
	public CConfirmDlg.TYPE GetConfirmDlgType()
	{
		// Only an UNKNOWN type from the base class is replaced: DELETE_FOLDER is chosen for
		// directory sources and DELETE_FILE otherwise.
		CConfirmDlg.TYPE nType = super.GetConfirmDlgType();
		if (nType == CConfirmDlg.TYPE.UNKNOWN)
		{
			nType = CConfirmDlg.TYPE.DELETE_FILE;
			if (IsDirSource())
			{
				nType = CConfirmDlg.TYPE.DELETE_FOLDER;
			}
		}
		return(nType);
	}
	
	@Override
	protected String GetErrorDlgMsg()
	{
		String sMsg = super.GetErrorDlgMsg();
		if (GetSourcePath() != null)
		{
			sMsg = String.format("%s\r\n\r\n\"%s\"", sMsg, GetSourcePath());
		}
		return(sMsg);
	}
	
	private void ShowConfirmFileDeleteDlg(Component rSource, Component rCenterTo)
	{
		// The thread and connection attributes stay null when the application is absent and are
		// then passed to the dialog as null.
		CWorkerThread rThumbThread = null;
		CConnectionAttrs rConnAttrs = null;
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			rThumbThread = CRhinoApp.GET_RHINO_APP().GetGeneralThread();
			rConnAttrs = CRhinoApp.GET_RHINO_APP().GetConnectionAttrs();
		}
		
		// The dialog is parented to the window that contains rCenterTo and receives this message
		// along with the source and directory flag.
		CConfirmDeleteDlg dlg = new CConfirmDeleteDlg(CRhinoApp.GetParentWindow(rCenterTo), this, IsDirSource(), GetSource(), rThumbThread, rConnAttrs, GetUISourceAttrID());
		// The dialog is only queued here, not shown, and nothing is queued without an application
		// instance.
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue(rSource, dlg);
		}
	}
	
	@Override 
	public void OnConfirm(Component rSource, Component rCenterTo)
	{
		ShowConfirmFileDeleteDlg(rSource, rCenterTo);
	}
	
	public String GetWorkingDir()
	{
		return(m_sWorkingDir);
	}
	
	@Override 
	protected boolean CanUpdateTransferStats()
	{
		return(true);
	}
}
