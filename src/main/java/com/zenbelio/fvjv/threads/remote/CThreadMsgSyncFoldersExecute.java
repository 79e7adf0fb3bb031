/*
 * Runs a folder synchronization as a remote transfer message, driven by a vector of sync table
 * rows, each marked as an upload, download or delete. PrepareTransfer walks the rows from the
 * current path index. It performs deletes at once, and adds upload and download sources plus their
 * totals to the message's path lists. It then drops the delete rows and marks preparation done.
 * Later, the current path index selects the row used to report paths, direction and target
 * locality. Transfer sends each path as an upload or download depending on whether the source path
 * is local.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.TransferPanel.CTransferRowSyncFolders;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.docking.fvjv.syncFolders.CSyncTableRow;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgPaths;
import com.zenbelio.fvjv.threads.local.CThreadMsgCreateDirLocal;

import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class CThreadMsgSyncFoldersExecute extends CThreadMsgTransferRemote {

	// /////////////////////////
	// debug
	// ////////////////////////
	public static boolean DEBUG_SYNC_FOLDERS = DEBUG && false;

	// ///////////////////////////
	// vars
	// //////////////////////////
	private CPath m_rLocalPath;
	private CPath m_rRemotePath;
	/**
	 * Rows copied by the copy constructor are deep copies; rows set from a vector are shared with
	 * the caller.
	 */
	private Vector<CSyncTableRow> m_aSyncData;

	// //////////////////////////
	// constructor
	// //////////////////////////
	public CThreadMsgSyncFoldersExecute(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		// The message type is fixed at 41 for every instance built through this constructor.
		super(tThread, 41, rSource, rClientInfo, nCompressionType);
		InitVars();
	}

	// ////////////////////////////
	// constructor
	// ////////////////////////////
	protected CThreadMsgSyncFoldersExecute(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		InitVars();
		// The base constructor receives any worker ID, so the sync-specific fields are copied only
		// when the source really is a sync message. The base copy is not repeated here.
		if (rCopyFrom instanceof CThreadMsgSyncFoldersExecute)
			Copy((CThreadMsgSyncFoldersExecute) rCopyFrom, false);
	}

	// ////////////////////////
	// Init
	// ////////////////////////
	private void InitVars() {
		m_aSyncData = new Vector<CSyncTableRow>();
	}

	// ///////////////////////////
	// copy
	// ///////////////////////////
	public boolean Copy(CThreadMsgSyncFoldersExecute rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if (rCopyFrom != null) {
			// The base state is copied only on request, but the paths and sync rows are copied
			// either way.
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper))
				bChanged = true;
			if (SetLocalPath(rCopyFrom.GetLocalPath()))
				bChanged = true;
			if (SetRemotePath(rCopyFrom.GetRemotePath()))
				bChanged = true;
			// Its return value is ignored, so a changed row list never makes Copy report true.
			SetSyncData(rCopyFrom);
		}
		return bChanged;
	}

	// ////////////////////////////
	// clone
	// ////////////////////////////
	@Override
	public Object clone() {
		return new CThreadMsgSyncFoldersExecute(this);
	}

	// ///////////////////////////
	// ProcessError
	// ///////////////////////////
	@Override
	protected void ProcessError() {
		switch (GetErrorID()) {
			// Error 6054 opens the retry or cancel prompt for a failed preparation; every other
			// error ID keeps the inherited handling.
			case 6054:
				OnFailedToPrepareTransfer();
				break;
			default:
				super.ProcessError();
				break;
		}
	}

	// /////////////////////
	// SetLocalPath
	// ////////////////////
	public boolean SetLocalPath(CPath rLocalPath) {
		boolean bChanged = false;
		// Compares references, not contents, so an equal but distinct path still counts as a
		// change.
		if (m_rLocalPath != rLocalPath) {
			m_rLocalPath = rLocalPath;
			bChanged = true;
		}
		return bChanged;
	}

	// /////////////////////
	// GetLocalPath
	// ////////////////////
	protected CPath GetLocalPath() {
		return (m_rLocalPath);
	}

	// /////////////////////
	// SetRemotePath
	// ////////////////////
	public boolean SetRemotePath(CPath rRemotePath) {
		boolean bChanged = false;
		if (m_rRemotePath != rRemotePath) {
			m_rRemotePath = rRemotePath;
			bChanged = true;
		}
		return bChanged;
	}

	// /////////////////////
	// GetRemotePath
	// ////////////////////
	public CPath GetRemotePath() {
		return (m_rRemotePath);
	}

	// ///////////////////////////
	// SetSyncData
	// //////////////////////////
	private boolean SetSyncData(CThreadMsgSyncFoldersExecute rCopyFrom) {
		boolean bChanged = false;
		if (rCopyFrom != null && m_aSyncData != null) {
			m_aSyncData.removeAllElements();
			// The list is first filled with nulls up to the source's size, so null rows in the
			// source stay null at the same index while every other row is replaced by a new copy.
			m_aSyncData.setSize(rCopyFrom.m_aSyncData.size());
			for (int nIdx = 0; nIdx < rCopyFrom.m_aSyncData.size(); nIdx++) {
				CSyncTableRow rCopyDataFrom = rCopyFrom.m_aSyncData.get(nIdx);
				if (rCopyDataFrom != null) {
					CSyncTableRow rCopy = new CSyncTableRow(rCopyDataFrom);
					m_aSyncData.set(nIdx, rCopy);
				}
			}
		}
		return bChanged;
	}

	// ///////////////////////////
	// SetSyncData
	// //////////////////////////
	public void SetSyncData(Vector<CSyncTableRow> aSyncData) {
		// Only row references are copied, so later edits to a row object are seen by both the
		// caller and this message.
		m_aSyncData.removeAllElements();
		if (m_aSyncData != null && aSyncData != null) {
			m_aSyncData.setSize(aSyncData.size());
			for (int nIdx = 0; nIdx < aSyncData.size(); nIdx++)
				m_aSyncData.set(nIdx, aSyncData.get(nIdx));
		}
	}

	// ///////////////////////////
	// GetSyncData
	// //////////////////////////
	protected Vector<CSyncTableRow> GetSyncData() {
		return (m_aSyncData);
	}

	// ///////////////////////////////
	// PrepareTransfer
	// ///////////////////////////////
	@Override
	protected void PrepareTransfer(boolean bPostInitTransfer) {
		if (!IsPrepDone()) {
			Vector<CSyncTableRow> aData = GetSyncData();
			if (aData != null) {
				boolean bContinue = true;
				boolean bAlreadyNotified = false;
				// Starts at the stored path index rather than zero, so a preparation interrupted
				// by a failed delete can resume at that row. The loop stops on the first failure
				// or on cancel.
				for (int nIndex = GetPathIndex(); nIndex < aData.size() && bContinue && !GetCancel(); nIndex++) {
					boolean bIsDownload = false;
					boolean bIsDelete = false;
					CPath rFromPath = null;
					// The index is stored before each row is handled, so GetDelPath and the path
					// getters resolve this same row while a delete is confirmed or reported.
					SetPathIndex(nIndex);
					CSyncTableRow rSyncRow = aData.get(nIndex);
					if (rSyncRow != null) {
						switch (rSyncRow.GetAction()) {
							case UPLOAD:
								if (rSyncRow.GetLocalFile() != null)
									rFromPath = rSyncRow.GetLocalFile().CreatePath();
								break;
							case DOWNLOAD:
								bIsDownload = true;
								if (rSyncRow.GetRemoteFile() != null)
									rFromPath = rSyncRow.GetRemoteFile().CreatePath();
								break;
							case DELETE:
								bIsDelete = true;
								rFromPath = GetDeletionPath(rSyncRow);
								break;
							default:
								break;
						}
					}
					if (bIsDelete) {
						boolean bCanDelete = VerifyDelete();
						// A delete that was not verified is still done when resuming. Otherwise
						// preparation stops at this row, reports event 6052 with a snapshot and
						// error 42, and sets bAlreadyNotified so the generic failure event is not
						// posted as well.
						if (!bCanDelete && !GetResume()) { // delete not verified
							// and not resuming
							SetFileRead(0);
							// The progress counters are set to 0 of the file's size so the posted
							// snapshot describes the pending delete.
							SetFileTotal(rFromPath.GetSize());
							PostEvent(6052, clone());
							SetErrorID(42);
							PostEvent(3005, this);
							bContinue = false;
							bAlreadyNotified = true;
						}
						else { // delete is good to go
							ResetFlags();
							int[] anRetCodes = Delete(rFromPath);
							if (anRetCodes != null && anRetCodes.length == 2) {
								// Success needs first code 200 with a second code of 0 or 6. Any
								// other pair, or a missing or wrong-length result, ends
								// preparation with error 20.
								if (anRetCodes[0] == 200 && (anRetCodes[1] == 0 || anRetCodes[1] == 6)) {
									PostDelete(rFromPath);
								}
								else {
									bContinue = false;
									bAlreadyNotified = true;
									SetErrorID(20);
									PostEvent(3005, this);
								}
							}
							else {
								bContinue = false;
								bAlreadyNotified = true;
								SetErrorID(20);
								PostEvent(3005, this);
							}
						}
					}
					else if (rFromPath != null) {
						// Upload and download rows add their source path and its size to the
						// overall total. Directories are then expanded recursively.
						AddFromPath(rFromPath);
						AdjustOverallTotal(rFromPath);
						AddAllChildFiles(rFromPath, bIsDownload);
					}
				}
				// The success branch runs only if every row was handled and nothing was cancelled.
				// The index is reset so the transfer phase starts at the first remaining row.
				if (bContinue && !GetCancel()) {
					// Delete rows are removed only after the loop, because the loop reads rows by
					// index and removing them earlier would shift the rows it still has to visit.
					RemoveDeletions();
					SetPathIndex(0);
					SetPrepDone(true);
					if (bPostInitTransfer && GetFromPathSize() > 0) {
						PostNewTransferEvent();
					}
					PostEvent(6053, clone());
				}
				else if (!bAlreadyNotified) {
					// Used when the loop stopped without posting its own event, such as on cancel.
					// A null row list also ends up here.
					PostEvent(6054, this);
				}
			}
			else {
				PostEvent(6054, this);
			}
		}
	}

	// ///////////////////////////////////
	// AddAllChildFiles
	// //////////////////////////////////
	private void AddAllChildFiles(CPath rFromPath, boolean bIsDownload) {
		// Files and non-directories end the recursion, and a listing that does not return 200 with
		// a zero second code adds nothing.
		if (rFromPath != null && rFromPath.IsDir()) {
			int[] anRet = ListPath(rFromPath);
			if (anRet[0] == 200 && anRet[1] == 0) {
				// Uploads read the message's own listing and downloads read the connection's
				// listed directory. Only downloads add the children as source paths; uploads only
				// add their sizes to the overall total.
				CFile fListed = GetListFile(); // use this for uploads
				if (bIsDownload)
					fListed = GetSUConnection().GetListDir();
				if (fListed != null) {
					for (int nIdx2 = 0; nIdx2 < fListed.GetChildFileCount(); nIdx2++) {
						CFile fChild = fListed.GetChildFile(nIdx2);
						if (fChild != null) {
							if (bIsDownload)
								AddFromPath(fChild);
							AdjustOverallTotal(fChild);
							if (fChild.IsDir())
								AddAllChildFiles(fChild, bIsDownload);
						}
					}
				}
			}
		}
	}

	// /////////////////////////////////
	// GetSyncTableRow
	// ////////////////////////////////
	public CSyncTableRow GetSyncTableRow(int nIdx) {
		CSyncTableRow rRow = null;
		// Returns null for a negative index, an index at or past the end, or a missing row list.
		if (GetSyncData() != null && nIdx > -1 && nIdx < GetSyncData().size()) {
			rRow = GetSyncData().get(nIdx);
		}
		return rRow;
	}

	// /////////////////////////////
	// GetTransferFromPath
	// ////////////////////////////
	@Override
	public String GetTransferFromPath() {
		String sPathFrom = null;
		CSyncTableRow rSyncRow = GetSyncTableRow(GetPathIndex());
		// The loop reads the row at each index before decrementing, stopping at the first non-null
		// row or after index 0. For example, with 3 rows left after delete rows are removed and
		// the path index at 3, it tries index 3, gets null, then returns row 2.
		if (rSyncRow == null) { // no row at this index, fall back to an earlier one
			for (int nIdx = GetPathIndex(); nIdx >= 0 && rSyncRow == null; rSyncRow = GetSyncTableRow(nIdx), nIdx
					--)
				;
		}
		if (rSyncRow != null) {
			switch (rSyncRow.GetAction()) {
				case UPLOAD:
					sPathFrom = rSyncRow.GetLocalRootPath();
					break;
				case DOWNLOAD:
					sPathFrom = rSyncRow.GetRemoteRootPath();
					break;
				case DELETE:
					// A delete row targets whichever side still has the file. A row marked
					// NOT_ON_LOCAL deletes on the remote side, so the remote root is reported as
					// the source; NOT_ON_REMOTE reports the local root.
					if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL)
						sPathFrom = rSyncRow.GetRemoteRootPath();
					else if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE)
						sPathFrom = rSyncRow.GetLocalRootPath();
					break;
				default:
					break;
			}
		}
		return (sPathFrom);
	}

	// //////////////////////////////
	// GetTransferToPath
	// /////////////////////////////
	@Override
	public String GetTransferToPath() {
		String sPathTo = null;
		CSyncTableRow rSyncRow = GetSyncTableRow(GetPathIndex());
		if (rSyncRow == null) { // no row at this index, fall back to an earlier one
			for (int nIdx = GetPathIndex(); nIdx >= 0 && rSyncRow == null; rSyncRow = GetSyncTableRow(nIdx), nIdx
					--)
				;
		}
		if (rSyncRow != null) {
			switch (rSyncRow.GetAction()) {
				case UPLOAD:
					sPathTo = rSyncRow.GetRemoteRootPath();
					break;
				case DOWNLOAD:
					sPathTo = rSyncRow.GetLocalRootPath();
					break;
				case DELETE:
					// This mirrors GetTransferFromPath: the side opposite the deleted file is
					// reported as the destination.
					if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL)
						sPathTo = rSyncRow.GetLocalRootPath();
					else if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE)
						sPathTo = rSyncRow.GetRemoteRootPath();
					break;
				default:
					break;
			}
		}
		return (sPathTo);
	}

	// ///////////////////////////
	// IsDownload
	// ///////////////////////////
	@Override
	public boolean IsDownload() {
		boolean bIsDownload = false;
		CSyncTableRow rSyncRow = GetSyncTableRow(GetPathIndex());
		if (rSyncRow == null) { // no row at this index, fall back to an earlier one
			for (int nIdx = GetPathIndex(); nIdx >= 0 && rSyncRow == null; rSyncRow = GetSyncTableRow(nIdx), nIdx
					--)
				;
		}
		// Only a download row gives true; uploads, deletes and the no-row case all report false.
		if (rSyncRow != null && rSyncRow.GetAction() == CSyncTableRow.ROW_ACTION.DOWNLOAD)
			bIsDownload = true;
		return bIsDownload;
	}

	// /////////////////////////////
	// IsOverwritePathAvailable
	// ////////////////////////////
	@Override
	protected boolean IsOverwritePathAvailable(CPath rToPath) {
		boolean bIsPathAvailable = false;
		if (rToPath != null) {
			// The destination side decides which availability check is used, so the same override
			// serves both uploads and downloads.
			if (rToPath.IsLocal()) {
				bIsPathAvailable = IsLocalPathAvailable(rToPath);
			}
			else {
				bIsPathAvailable = IsRemotePathAvailable(rToPath);
			}
		}
		return (bIsPathAvailable);
	}

	// ///////////////////////////
	// Transfer
	// //////////////////////////
	@Override
	protected boolean Transfer(CPath rFromPath, CPath rToPath) {
		boolean bContinue = false;
		// The clock restarts on every resumed transfer, or when no start time has been set yet.
		if (GetStartTime() <= 0 || GetResume()) {
			SetStartTime(System.currentTimeMillis());
		}
		if (rFromPath != null && rToPath != null) {
			// The direction comes from the source path, not from the sync row: a local source is
			// uploaded and anything else is downloaded.
			if (rFromPath.IsLocal()) {
				int[] anRetCodes = UploadFile(rFromPath.GetPath(), rFromPath.GetSize(), rToPath.GetPath());
				if (anRetCodes != null && anRetCodes.length == 2) {
					SetHTTPCode(anRetCodes[0]);
					SetSUResult(anRetCodes[1]);
					// Accepts codes 200 or 206 with a zero second code. Both codes are stored
					// first, so a failure can still be reported from them.
					if ((anRetCodes[0] == 200 || anRetCodes[0] == 206) && anRetCodes[1] == 0)
						bContinue = true;
				}
			}
			else {
				int[] anRetCodes = DownloadFile(rFromPath.GetPath(), rFromPath.GetSize(), rToPath.GetPath());
				if (anRetCodes != null && anRetCodes.length == 2) {
					SetHTTPCode(anRetCodes[0]);
					SetSUResult(anRetCodes[1]);
					if ((anRetCodes[0] == 200 || anRetCodes[0] == 206) && anRetCodes[1] == 0)
						bContinue = true;
				}
			}
		}
		return bContinue;
	}

	// //////////////////////////////
	// DownloadFile
	// /////////////////////////////
	protected int[] DownloadFile(String sFromPath, long lFromSize, String sToPath) {
		int[] anRetCodes = null;
		if (GetSUConnection() != null) {
			// A value of -1 is passed when no earlier listing of the destination can be reused.
			// Otherwise the download resumes from that listing's size.
			long lResumeStartIdx = -1;
			if (CanUsePrevListPath(sToPath))
				lResumeStartIdx = GetPrevListPathSize();
			anRetCodes = GetSUConnection().SendDownload(sFromPath, lFromSize, sToPath, false, 0, 0,
					lResumeStartIdx);
		}
		return (anRetCodes);
	}

	// /////////////////////////////
	// UploadFile
	// ////////////////////////////
	protected int[] UploadFile(String sFromPath, long lFromSize, String sToPath) {
		int[] anRetCodes = null;
		if (GetSUConnection() != null) {
			long lResumeStartIdx = -1;
			if (CanUsePrevListPath(sToPath))
				lResumeStartIdx = GetPrevListPathSize();
			else if (GetApplyToAllOverwrite()
					&& GetApplyToAllOverwriteResult() == CRhinoOverwriteDlg.RESULT.OVERWRITE_TARGET)
				lResumeStartIdx = 0; // always overwrite above everything else
			anRetCodes = GetSUConnection().SendUpload(CThreadMsgUploadRemote.GetNewTransferID(), sFromPath,
					lFromSize, sToPath, lResumeStartIdx);
		}
		return (anRetCodes);
	}

	// //////////////////////////////
	// CreateTargetDir
	// //////////////////////////////
	@Override
	protected CFile CreateTargetDir(CPath rPath) {
		CFile fCreatedDir = null;
		if (rPath != null) {
			if (rPath.IsLocal()) { // create on local machine
				// The HTTP code is set to 200 before any local work. The result code is set to 0
				// only when the directory exists afterward, so a failed local creation leaves the
				// earlier result code in place and returns null.
				SetHTTPCode(200);
				File fNewDir = new File(rPath.GetPath());
				if (fNewDir != null) {
					if (!fNewDir.exists()) {
						fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
						if (fNewDir.exists()) {
							SetSUResult(0);
							fCreatedDir = new CLocalFile(fNewDir);
						}
					}
					else {
						fCreatedDir = new CLocalFile(fNewDir);
						SetSUResult(0);
					}
				}
			}
			else {
				CThreadMsgCreateDirRemote.CreateDir(this, GetSUConnection(), rPath);
				// The remote helper updates this message, so the created directory is read back
				// from its listing.
				fCreatedDir = GetListFile();
			}
		}
		return (fCreatedDir);
	}

	// /////////////////////////////
	// CreateThreadMsgCreateDir
	// ////////////////////////////
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
		CThreadMsgCreateDir rMsg = null;
		if (rCopyFrom != null) {
			// Downloads create the directory on the local machine and everything else creates it
			// remotely. The new message's target is the caller's source path at its current index.
			if (IsDownload()) {
				rMsg = new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom
						.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
			}
			else {
				rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom
						.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
			}
			if (rMsg != null && rCopyFrom instanceof CThreadMsgPaths) {
				CThreadMsgPaths rMsgPaths = (CThreadMsgPaths) rCopyFrom;
				CPath rToPath = rMsgPaths.GetFromPath(rMsgPaths.GetPathIndex());
				rMsg.SetToPath(0, rToPath);
			}
		}
		return (rMsg);
	}

	// ////////////////////////////
	// GetDefConfirmOverwrite
	// ///////////////////////////
	@Override
	protected boolean GetDefConfirmOverwrite() {
		return (true);
	}

	// ////////////////////////////////
	// GetDelPath
	// /////////////////////////////
	@Override
	protected CPath GetDelPath(boolean bIsFromPath) {
		// The flag is ignored; the path always comes from the row at the current path index.
		CPath rDelPath = GetDeletionPath(GetSyncTableRow(GetPathIndex()));
		return (rDelPath);
	}

	// ////////////////////////
	// OnDeleteConfirmed
	// ////////////////////////
	@Override
	public void OnDeleteConfirmed() {
		// Clears the resume flag before the inherited confirmation handling runs. PrepareTransfer
		// treats a set resume flag as permission to delete without verification.
		SetResume(false);
		super.OnDeleteConfirmed();
	}

	// ////////////////////////////
	// GetDefConfirmDelete
	// ///////////////////////////
	@Override
	protected boolean GetDefConfirmDelete() {
		return (true);
	}

	// ///////////////////////////
	// GetDeletionPath
	// //////////////////////////
	private CPath GetDeletionPath(CSyncTableRow rSyncRow) {
		CPath rDelPath = null;
		if (rSyncRow != null) {
			// A row whose result is neither NOT_ON_LOCAL nor NOT_ON_REMOTE, or whose matching file
			// is missing, gives null.
			if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL) {
				if (rSyncRow.GetRemoteFile() != null)
					rDelPath = rSyncRow.GetRemoteFile().CreatePath();
			}
			else if (rSyncRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE) {
				if (rSyncRow.GetLocalFile() != null)
					rDelPath = rSyncRow.GetLocalFile().CreatePath();
			}
		}
		return (rDelPath);
	}

	// ////////////////////////
	// GetDeleteFrame
	// //////////////////////////
	@Override
	protected JFrame GetDeleteFrame() {
		JFrame rFrame = null;
		if (CMainFrame.GET_APP() != null)
			rFrame = CMainFrame.GET_APP().GetSourceFrame(GetSource());
		if (rFrame == null)
			rFrame = super.GetDeleteFrame();
		return (rFrame);
	}

	// ///////////////////////////
	// GetShowConfirmDeleteSkipBtn
	// ///////////////////////////
	@Override
	protected boolean GetShowConfirmDeleteSkipBtn() {
		boolean bShowSkipBtn = true;
		return (bShowSkipBtn);
	}

	// //////////////////////////////
	// GetShowConfirmDeleteApplyToAllBtn
	// //////////////////////////////
	@Override
	protected boolean GetShowConfirmDeleteApplyToAllBtn() {
		return (true);
	}

	// //////////////////////
	// RemoveDeletions
	// Delete all delete commands - these are done at prep and we
	// do not want the threads to do this command again
	// /////////////////////
	private void RemoveDeletions() {
		if (GetSyncData() != null) {
			Iterator<CSyncTableRow> itr = GetSyncData().iterator();
			while (itr.hasNext()) {
				CSyncTableRow rSyncRow = itr.next();
				if (rSyncRow != null) {
					switch (rSyncRow.GetAction()) {
						case DELETE:
							itr.remove();
							break;
						default:
							break;
					}
				}
			}
		}
	}

	// //////////////////////////////
	// PostNewTransferEvent
	// //////////////////////////////
	@Override
	protected void PostNewTransferEvent() {
		// The new transfer row wraps a separate copy of this message. A second copy is posted with
		// event 2902.
		CTransferRowSyncFolders rNewRow = new CTransferRowSyncFolders(new CThreadMsgSyncFoldersExecute(this), this);
		PostEvent(6051, rNewRow);
		PostEvent(2902, clone());
	}

	// /////////////////////////
	// OnFailedToPrepareTransfer
	// ////////////////////////
	public void OnFailedToPrepareTransfer() {
		// Shown only when the application exists and the message has a worker thread; otherwise
		// the failure is not handled here.
		if (CMainFrame.GET_APP() != null && GetThread() != null) {
			long lThreadID = GetThread().getId();
			CConfirmTransferFailedDlg dlg = new CConfirmTransferFailedDlg(GetDeleteFrame(), true, lThreadID, 2, 0);
			dlg.setMinimumSize(new Dimension(380, 150));
			dlg.setMaximumSize(new Dimension(380, 150));
			dlg.setTitle(CString.LoadString("IDS_SYNC_FOLDERS_PREP_ERROR_TITLE"));

			String sMsg = CString.LoadString("IDS_SYNC_FOLDERS_PREP_ERROR_DEF_MSG");
			dlg.SetMainMsg(sMsg);

			String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
			dlg.SetBtnMsg(sBtnMsg);

			String sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
			String sStr = CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT");
			// The formatted HTTP and result codes come first in the detail text, followed by a
			// blank line and the support text.
			sDetails = String.format("%s\r\n\r\n%s", sDetails, sStr);
			dlg.SetDetailMsg(sDetails);

			dlg.setVisible(true);

			// The exit code is read after setVisible returns. Code 0 retries, and any other code,
			// including unknown ones, cancels.
			switch (dlg.GetExitCode()) {
				case 0: // retry
					OnRetry();
					break;
				case 1: // cancel
				default:
					OnCancel(true);
					break;
			}
		}
	}

	// //////////////////////////////
	// IsTargetLocal
	// //////////////////////////////
	@Override
	protected boolean IsTargetLocal(int nPathIdx) {
		// Uses the same fallback to an earlier row as the path getters. An upload row forces a
		// remote target; any other row keeps the inherited answer.
		boolean bIsTargetLocal = super.IsTargetLocal(nPathIdx);
		CSyncTableRow rSyncRow = GetSyncTableRow(nPathIdx);
		if (rSyncRow == null) { // no row at this index, fall back to an earlier one
			for (int nIdx = nPathIdx; nIdx >= 0 && rSyncRow == null; rSyncRow = GetSyncTableRow(nIdx), nIdx--)
				;
		}
		if (rSyncRow != null && rSyncRow.GetAction() == CSyncTableRow.ROW_ACTION.UPLOAD)
			bIsTargetLocal = false;
		return bIsTargetLocal;
	}
}
