package com.zenbelio.ui.transfer;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.dialogs.CConfirmMultiDeleteDlg;
import com.zenbelio.dialogs.CConfirmRelistDlg;
import com.zenbelio.dialogs.CRhinoOverwriteFileBtn;
import com.zenbelio.dragdrop.CDndFile;
import com.zenbelio.dragdrop.CDndMsg;
import com.zenbelio.dragdrop.CFilesDragDropData;
import com.zenbelio.dragdrop.CRhinoDragDropData;
import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAddUploadItemsMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CDeleteMsg;
import com.zenbelio.messages.CDialogShowMsg;
import com.zenbelio.messages.CFetchActiveTransferInfo;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CSUSourceMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.messages.CTransferMsg;
import com.zenbelio.messages.CTransferStatsMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CUnknownMsg;
import com.zenbelio.messages.CUpdateDynamicBtns;
import com.zenbelio.messages.CUpdateTransferBtns;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableModel;
import com.zenbelio.utils.CSpeedTest;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree table model that holds the transfer and delete items
 * and hands them out to the worker threads.
 */
public class CTransferTreeTableModel extends CRhinoTreeTableModel implements ActionListener  {
	public static boolean DEBUG_UNKNOWN_MSG = DEBUG;
	public static boolean DEBUG_REPAINT_IMMEDIATELY = false;
	public static boolean DEBUG_SHOW_EXTRA_COLS = CRhinoApp.DEBUG_SHOW_EXTRA_XFER_COLS;
	public static boolean DEBUG_XFER_STATS_SIZE = false;
	public static boolean DEBUG_CHECK_NEXT_NODE = false;
	public static boolean DEBUG_ASSIGN_THREAD = false;
	public static boolean DEBUG_REMOVE_PARENTS = false;
	public static boolean DEBUG_WRONG_DLG_TYPE = false;
	public static boolean DEBUG_UPDATE_BTN_MSG = false;

	public static final int COL_OPERATION = 0;											/// Thread status
	public static final int COL_NAME = 1;												/// Tree Column
	public static final int COL_STATUS = 2;												/// Thread Status String desc
	public static final int COL_COMPLETION = 3;
	public static final int COL_PATH_SOURCE = 4;										/// Abs source path
	public static final int COL_PATH_TARGET = 5;										/// Abs target path

	public static int COL_MAX = 6;

	public static final int COL_THREAD = 6;												/// ThreadID
	public static final int COL_SOURCE_LISTED = 7;										/// Has Source Listing
	public static final int COL_TARGET_LISTED = 8;										/// Has Target Listing
	public static final int COL_NUM_LISTED = 9;											/// Total Number of Files Listed
	public static final int COL_NUM_PENDING = 10;
	public static final int COL_NUM_COMPLETE = 11;
	public static final int COL_NUM_CHILDREN = 12;
	public static final int COL_NUM_CHILD_DIRS = 13;
	public static final int COL_NUM_CHILD_FILES = 14;
	public static final int COL_CONFIRM_ERROR = 15;
	public static final int COL_CONFIRM_MERGE_FOLDER = 16;
	public static final int COL_CONFIRM_OVERWRITE = 17;
	public static final int COL_CONFIRM_DELETE_FOLDER = 18;
	public static final int COL_CONFIRM_DELETE_FILE = 19;
	public static final int COL_CONFIRM_MUTLI_DELETE = 20;
	public static final int COL_ENABLE_CONFIRM_DELETES_FOLDER = 21;
	public static final int COL_ENABLE_CONFIRM_DELETES_FILE = 22;
	public static final int COL_ENABLE_CONFIRM_OVERWRITES_UPLOAD_FILE = 23;
	public static final int COL_ENABLE_CONFIRM_OVERWRITES_DOWNLOAD_FILE = 24;
	public static final int COL_ENABLE_STOP = 25;
	public static final int COL_ENABLE_SKIP = 26;
	public static final int COL_ENABLE_PAUSE = 27;
	public static final int COL_ENABLE_RESUME = 28;
	public static final int COL_ENABLE_START = 29;
	public static final int COL_ENABLE_RESTART = 30;
	public static final int COL_ENABLE_CANCEL = 31;
	public static final int COL_STATUS_PENDING = 32;
	public static final int COL_STATUS_WAITING = 33;
	public static final int COL_STATUS_RUNNING = 34;
	public static final int COL_STATUS_PAUSED = 35;
	public static final int COL_STATUS_STOPPED = 36;
	public static final int COL_STATUS_SKIPPED = 37;
	public static final int COL_STATUS_CANCELLED = 38;
	public static final int COL_STATUS_ERROR = 39;
	public static final int COL_STATUS_QUESTION = 40;
	public static final int COL_STATUS_DONE_GREEN = 41;
	public static final int COL_STATUS_DONE_YELLOW = 42;
	public static final int COL_MAX_DEBUG = 43;
	private static int m_nWorkerNameIdx = 0;

	static {
		if ( DEBUG_SHOW_EXTRA_COLS )
			COL_MAX = COL_MAX_DEBUG;
	}

	private CTransferNode m_TransferRootNode;
	private CConnectionAttrs m_ConnectionAttrs;

	/// Simple attributes
	private CBoolAttr m_rbAutoExpandNewTransfers;
	private CBoolAttr m_rbAutoStartNewTransfers;
	private CBoolAttr m_rbAutoRemoveCompletedTransfers;

	private CIntAttr m_rnNumOfTransferThreads;

	private final Object m_TransferThreadVectorCrit = new Object();						/// Critical section, only 1 thread can modify this array at a time.
	private Vector<CTransferThread> m_aActiveThreads = new Vector<CTransferThread>();	/// List of the currently used worker threads
	private Vector<CTransferThread> m_aDeleteThreads = new Vector<CTransferThread>();	/// List of the threads that need to be deleted.

	private CTransferThread m_tSpareThread;						/// See CTransferTreeTableModel.GetSpareThread()

	private Timer m_WatchDogTimer;

	/// Number of parent groups created so far, per type
	private long m_lNumOfParentGroup_Unknown = 0;
	private long m_lNumOfParentGroup_Delete = 0;
	private long m_lNumOfParentGroup_Upload = 0;
	private long m_lNumOfParentGroup_Download = 0;
	private boolean m_bAllowDropData = false;

	public CTransferTreeTableModel(CTransferTreeTable rTreeTable) {
		super(rTreeTable);
		InitVars();
	}

	/**
	 * Init the attrs, create the top-most node in the tree, set up worker threads.
	 */
	private void InitVars() {
		InitSpareThread();

		m_TransferRootNode = new CTransferNodeRoot(this);
		SetRootNode(m_TransferRootNode);
		m_ConnectionAttrs = new CConnectionAttrs();
		m_aActiveThreads = new  Vector<CTransferThread>();
		m_aDeleteThreads = new  Vector<CTransferThread>();
		InitAttrs();

		UpdateNumOfTransferThreads();

		m_WatchDogTimer = new Timer(5000, this);
		StartWatchDogTimer(true);
	}

	private void InitSpareThread() {
		m_tSpareThread = new CTransferThread();
		m_tSpareThread.SetThreadName("Spare_TransferThread");
	}

	/**
	 * Update our local reference to the app-level configurable attrs.
	 */
	private void InitAttrs() {
		if ( CRhinoApp.GET_RHINO_APP() != null ) {
			m_rnNumOfTransferThreads = CRhinoApp.GET_RHINO_APP().GetAttr_NumOfTransferThreads();
			m_rbAutoExpandNewTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoExpandNewTransfers();
			m_rbAutoStartNewTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoStartNewTransfers();
			m_rbAutoRemoveCompletedTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoRemoveCompletedTransfers();
		}
	}

	@Override
	public void OnDestroy() {
		synchronized ( m_TransferThreadVectorCrit ) {
			Iterator<CTransferThread> itr = m_aDeleteThreads.iterator();
			while ( itr.hasNext() ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null ) {
					rNextThread.PostQuit();
					itr.remove();
				}
			}

			itr = m_aActiveThreads.iterator();
			while ( itr.hasNext() ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null ) {
					rNextThread.PostQuit();
					itr.remove();
				}
			}
		}

		StopWatchDogTimer();

		super.OnDestroy();
	}

	@Override
	protected int GetColIndexTree() {
		return COL_NAME;
	}

	@Override
	protected void InitTableHeaders() {
		/// Init the column description headers
		m_asColHeaders = new String[COL_MAX];
		m_asColHeaders[COL_OPERATION] = CString.LoadString("IDS_TABLE_HEADER_THREAD_STATUS");
		m_asColHeaders[COL_NAME] = CString.LoadString("IDS_TABLE_HEADER_NAME");
		m_asColHeaders[COL_STATUS] = CString.LoadString("IDS_TABLE_HEADER_STATUS");
		m_asColHeaders[COL_COMPLETION] = CString.LoadString("IDS_TABLE_HEADER_COMPLETION");
		m_asColHeaders[COL_PATH_SOURCE] = CString.LoadString("IDS_TABLE_HEADER_PATH_FROM");
		m_asColHeaders[COL_PATH_TARGET] = CString.LoadString("IDS_TABLE_HEADER_PATH_TO");
		if ( COL_MAX == COL_MAX_DEBUG ) {
			m_asColHeaders[COL_THREAD] = "Thread ID";
			m_asColHeaders[COL_SOURCE_LISTED] = "Has Source Listing";
			m_asColHeaders[COL_TARGET_LISTED] = "Has Target Listing";
			m_asColHeaders[COL_NUM_LISTED] = "Num Listed";
			m_asColHeaders[COL_NUM_PENDING] = "Num Pending";
			m_asColHeaders[COL_NUM_COMPLETE] = "Num Files Complete";
			m_asColHeaders[COL_NUM_CHILDREN] = "Num Children";
			m_asColHeaders[COL_NUM_CHILD_DIRS] = "Num Dirs";
			m_asColHeaders[COL_NUM_CHILD_FILES] = "Num Files";
			m_asColHeaders[COL_CONFIRM_ERROR] = "Confirm Error";
			m_asColHeaders[COL_CONFIRM_MERGE_FOLDER] = "Confirm Merge Folder";
			m_asColHeaders[COL_CONFIRM_OVERWRITE] = "Confirm Overwrite";
			m_asColHeaders[COL_CONFIRM_DELETE_FOLDER] = "Confirm Delete Folder";
			m_asColHeaders[COL_CONFIRM_DELETE_FILE] = "Confirm Delete File";
			m_asColHeaders[COL_CONFIRM_MUTLI_DELETE] = "Confirm Multi-Delete";
			m_asColHeaders[COL_ENABLE_CONFIRM_DELETES_FOLDER] = "Enable ConfirmDeletesFolder";
			m_asColHeaders[COL_ENABLE_CONFIRM_DELETES_FILE] = "Enable ConfirmDeletesFile";
			m_asColHeaders[COL_ENABLE_CONFIRM_OVERWRITES_UPLOAD_FILE] = "Enable ConfirmOverwrites UploadFile";
			m_asColHeaders[COL_ENABLE_CONFIRM_OVERWRITES_DOWNLOAD_FILE] = "Enable ConfirmOverwrites DownloadFile";
			m_asColHeaders[COL_ENABLE_STOP] = "Enable Stop";
			m_asColHeaders[COL_ENABLE_SKIP] = "Enable Skip";
			m_asColHeaders[COL_ENABLE_PAUSE] = "Enable Pause";
			m_asColHeaders[COL_ENABLE_RESUME] = "Enable Resume";
			m_asColHeaders[COL_ENABLE_START] = "Enable Start";
			m_asColHeaders[COL_ENABLE_RESTART] = "Enable Restart";
			m_asColHeaders[COL_ENABLE_CANCEL] = "Enable Cancel";
			m_asColHeaders[COL_STATUS_PENDING] = "Status Pending";
			m_asColHeaders[COL_STATUS_WAITING] = "Status Waiting";
			m_asColHeaders[COL_STATUS_RUNNING] = "Status Running";
			m_asColHeaders[COL_STATUS_PAUSED] = "Status Paused";
			m_asColHeaders[COL_STATUS_STOPPED] = "Status Stopped";
			m_asColHeaders[COL_STATUS_SKIPPED] = "Status Skipped";
			m_asColHeaders[COL_STATUS_CANCELLED] = "Status Cancelled";
			m_asColHeaders[COL_STATUS_ERROR] = "Status Error";
			m_asColHeaders[COL_STATUS_QUESTION] = "Status Question";
			m_asColHeaders[COL_STATUS_DONE_GREEN] = "Status DoneGreen";
			m_asColHeaders[COL_STATUS_DONE_YELLOW] = "Status DoneYellow";
		}
	}

	@Override
	public Class<?> getColumnClass(int nColumnIndex) {
		Class rRet = super.getColumnClass(nColumnIndex);
		if ( nColumnIndex == COL_STATUS) {
			rRet = CTransferTreeTableProgressRenderer.class;
		}
		return rRet;
	}

	@Override
	public CTransferNode GetTreeNode(int nRow) {
		return (CTransferNode)super.GetTreeNode(nRow);
	}

	@Override
	public CTransferNode GetTreeNode(TreePath rTreePath) {
		return (CTransferNode)super.GetTreeNode(rTreePath);
	}

	/**
	 * Initialize the variables given to us from the message.
	 * @param sAbsSourceRoot - if this is a folder upload/download,
	 * we should be sending the parent folder as the source root.
	 * And, on the target side, we just send the newly named folder.
	 * If source root is null, we are going to assume that we are
	 * browsing the parent folder and the Target list is the exact
	 * mirror of the source list.
	 * @param asAbsSourcePaths - pairs of absolute path (String) and is-dir flag (Boolean)
	 * @param asAbsTargetPaths - pairs of absolute path (String) and is-dir flag (Boolean)
	 * @param bIsUpload - set to true if this is an upload.  Otherwise, set to
	 * false if this is a download.
	 * @param bIgnoreNames - set to true if you want to ignore the names, and
	 * only the path itself is available.  This is useful if you are doing an
	 * Upload or Download, and you would like to override the Target name.
	 * @param bConfirmOverwriteFiles - determines if we should ignore the set
	 * result (set in the next param).
	 * @param nConfirmOverwriteFilesResult - set to the result you would like
	 * if bConfirmOverwriteFiles is set to false.
	 * @param bConfirmMergeFolders - determines if we should ignore the set
	 * result (set in the next param).
	 * @param nConfirmMergeFoldersResult - set to the result you would like
	 * if bConfirmMergeFolders is set to false.
	 * @param bIsMove - set to true if this is a move operation.
	 */
	protected void InitTransferItems(String sAbsSourceRoot,
			String sAbsTargetRoot, Object[] asAbsSourcePaths,
			Object[] asAbsTargetPaths, boolean bIsUpload, boolean bIgnoreNames,
			boolean bConfirmOverwriteFiles, int nConfirmOverwriteFilesResult,
			boolean bConfirmMergeFolders, int nConfirmMergeFoldersResult,
			boolean bIsMove) {
		if ( asAbsSourcePaths != null &&
				asAbsTargetPaths != null &&
				asAbsSourcePaths.length > 0 &&
				asAbsTargetPaths.length > 0 ) {
			// Both arrays must have the same length because the target at index nIdx is paired
			// with the source at the same index. A mismatch only logs an assert in debug builds,
			// and nothing is added to the tree.
			if ( asAbsSourcePaths.length == asAbsTargetPaths.length ) {
				CTransferNode.TYPE nType = CTransferNode.TYPE.DOWNLOAD;
				if ( bIsUpload )
					nType = CTransferNode.TYPE.UPLOAD;

				/// Create the top-most parent node
				CTransferNode rParentGroupNode = CreateTransferParentGroupNode(nType, sAbsSourceRoot, sAbsTargetRoot, bIsMove);
				if ( rParentGroupNode != null ) {
					/// Set the overwrite confirm msg result
					if ( !bConfirmOverwriteFiles )
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE, false, nConfirmOverwriteFilesResult, false);

					/// Another convenience, set the merge folders result
					if ( !bConfirmMergeFolders )
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.MERGE_FOLDER, false, nConfirmMergeFoldersResult, false);

					/// Init the child values within the top-most parent group
					for ( int nIdx = 0; nIdx < asAbsSourcePaths.length; nIdx += 2 ) {
						// The path arrays are flat pairs, so the loop steps by 2: for 3 items the
						// length is 6 and the indices visited are 0, 2 and 4. An odd length would
						// make index nIdx + 1 read past the end of the array.
						String sAbsSourcePath = (String)asAbsSourcePaths[nIdx];
						Boolean bSourceIsDir = (Boolean)asAbsSourcePaths[nIdx + 1];
						String sAbsTargetPath = (String)asAbsTargetPaths[nIdx];
						Boolean bTargetIsDir = (Boolean)asAbsTargetPaths[nIdx + 1];

						/// The target should match whatever is in the source path,
						/// at the sub-directory level
						if ( !bIgnoreNames ) {
							/// Check to see if the SOURCE root exists
							if ( sAbsSourceRoot != null ) {
								// The target path is rebuilt from the source path relative to the
								// source root. For example, a root of /a, a source of /a/b/c.txt
								// and a target of /x give /x/b/c.txt. When the relative path is
								// null or empty, the target path is used exactly as it was passed
								// in.
								String sRelPath = CString.GetRelativePath(sAbsSourceRoot, sAbsSourcePath);
								if ( sRelPath != null && !sRelPath.isEmpty() ) {
									/// Yep, use the same file path
									sAbsTargetPath = CString.MakeForwardSlashes(sAbsTargetPath);
									sAbsTargetPath = CString.EnsureLastCharIsAForwardSlash(sAbsTargetPath);
									sRelPath = CString.EnsureFirstCharIsNotAForwardSlash(sRelPath);
									sAbsTargetPath += sRelPath;

									/// The path is built with "/" file separators.  So, if this is a
									/// Download, then we must turn it into local file separators
									if ( !bIsUpload )
										sAbsTargetPath = CString.MakeFileSeparators(sAbsTargetPath);
								}
							}
							else {
								/// Ugh, you should always pass the parameters in!
								if ( DEBUG )
									CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
											"Programming error, you should always include the SourceRoot parameter!",
											true);

								/// No source root, assume we are just uploading or downloading
								/// to the same target folder
								String sName = CString.GetFileName(sAbsSourcePath);
								if ( sName != null && !sName.isEmpty() ) {
									if ( !bIsUpload )
										sAbsTargetPath = CString.EnsureLastCharIsAFileSeparator(sAbsTargetPath);
									else
										sAbsTargetPath = CString.EnsureLastCharIsAForwardSlash(sAbsTargetPath);
									sAbsTargetPath += sName;
								}
							}
						}

						CTransferNode rChildNode = new CTransferNodeTransfer(this, nType, bIsMove, m_ConnectionAttrs,
								sAbsSourcePath, bSourceIsDir, sAbsTargetPath, bTargetIsDir);
						AddChildEx(rParentGroupNode, rChildNode, true, false, false);

						/// Set the default confirm results as needed
						if ( !rChildNode.GetSourceIsDir() && !bConfirmOverwriteFiles )
							rChildNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE, false, nConfirmOverwriteFilesResult, false);
						else
						if ( !bConfirmMergeFolders )
							rChildNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.MERGE_FOLDER, false, nConfirmMergeFoldersResult, false);

						if ( bIsUpload ) {
							if ( rChildNode.GetSource() != null && !rChildNode.GetSourceIsDir() ) {
								/// This came from a listing, so we have the file size
								rChildNode.SetFileTotal(rChildNode.GetSource().GetSize(), true);
								rChildNode.SetHasListing(true);
							}
							else {
								/// Still needs a listing, set the status to pending
								rChildNode.SetThreadStatus(CTransferNode.STATUS.PENDING, true);
							}
						}
						else {
							/// Set the status to pending
							rChildNode.SetThreadStatus(CTransferNode.STATUS.PENDING, true);
						}

						/// Might as well just start the item immediately
						if ( GetAutoStartNewTransfers() )
							rChildNode.SetThreadStatus(CTransferNode.STATUS.PENDING, true);
					}

					/// Expand the new parent group node by default
					if ( GetTree() != null && GetAutoExpandNewTransfers() )
						GetTree().expandPath(rParentGroupNode.GetTreePath());
				}

				/// Check to see if we can attach any worker threads to our TreeNodes
				AssignThreads();
			}
			else {
				if ( DEBUG )
					CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(),
							"Programming error, 'mismatch' between source and target paths");
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid args");
		}
	}

	/**
	 * Initialize the variables given to us from the message.
	 * @param bIsSourceLocal - set to true if the delete is local.
	 * @param sAbsSourceRoot - the parent dir of the items you would like to delete.
	 * @param asAbsSourcePaths - pairs of absolute path (String) and is-dir flag (Boolean)
	 * @param bConfirmDeleteFiles - determines if we should ignore the set
	 * result (set in the next param).
	 * @param nConfirmDeleteFilesResult - set to the result you would like
	 * if bConfirmDeleteFiles is set to false.
	 * @param bConfirmDeleteFolders - determines if we should ignore the set
	 * result (set in the next param).
	 * @param nConfirmDeleteFoldersResult - set to the result you would like
	 * if bConfirmDeleteFolders is set to false.
	 */
	protected void InitDeleteItems(boolean bIsSourceLocal, String sAbsSourceRoot,
			Object[] asAbsSourcePaths, boolean bConfirmDeleteFiles, int nConfirmDeleteFilesResult,
			boolean bConfirmDeleteFolders, int nConfirmDeleteFoldersResult) {
		if ( asAbsSourcePaths != null && asAbsSourcePaths.length > 0 ) {
			/// Handle the multi-delete situation
			int nUserConfirmDlgResult = -5;
			int nUserConfirmFileResult = -5;
			int nUserConfirmFolderResult = -5;
			boolean bUserWantsConfirmMultiDels = true;
			boolean bShownMultiDelDlg = false;
			if ( CRhinoApp.GET_RHINO_APP() != null ) {
				CBoolAttr rAttr = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmMultiDeletes();
				if ( rAttr != null )
					bUserWantsConfirmMultiDels = rAttr.GetValue();
			}

			/// Quick pre-check, if the delete file/folder confirmations are
			/// disabled, then just go with whatever result was given
			if ( !bConfirmDeleteFiles && !bConfirmDeleteFolders )
				bUserWantsConfirmMultiDels = false;

			if ( bUserWantsConfirmMultiDels ) {
				/// Determine if we have both files and folders
				boolean bFoundDir = false;
				boolean bFoundFile = false;
				// This starts at index 1 so that only the is-dir flag of each pair is read. It
				// stops early once both a folder and a file have been seen.
				for ( int nIdx = 1; nIdx < asAbsSourcePaths.length; nIdx += 2 ) {
					Boolean bSourceIsDir = (Boolean)asAbsSourcePaths[nIdx];
					if ( bSourceIsDir != null ) {
						if ( bSourceIsDir )
							bFoundDir = true;
						else
							bFoundFile = true;
					}

					if ( bFoundDir && bFoundFile )
						break;
				}

				/// If we found both... then we have a mix of files and folders.
				/// We will let the user decide how to handle the entire set.
				if ( bFoundDir && bFoundFile ) {
					Component rCenterTo = null;
					if ( CRhinoApp.GET_RHINO_APP() != null )
						rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();

					// The count passed here is the number of items, which is half the length of
					// the pair array.
					CConfirmMultiDeleteDlg dlg = new CConfirmMultiDeleteDlg(CRhinoApp.GetParentWindow(rCenterTo), asAbsSourcePaths.length / 2);
					dlg.setVisible(true);
					bShownMultiDelDlg = true;
					nUserConfirmDlgResult = dlg.GetResult();
				}
			}
			else
				nUserConfirmDlgResult = 0;

			/// If the user confirmed deletion, or if the multi-delete dialog
			/// was not shown, then proceed with the delete.
			if ( nUserConfirmDlgResult == -5 || nUserConfirmDlgResult == 0 ) {
				nUserConfirmFileResult = nUserConfirmDlgResult;
				if ( !bConfirmDeleteFiles )
					nUserConfirmFileResult = nConfirmDeleteFilesResult;
				nUserConfirmFolderResult = nUserConfirmDlgResult;
				if ( !bConfirmDeleteFolders )
					nUserConfirmFolderResult = nConfirmDeleteFoldersResult;

				/// Create the top-most parent node
				CTransferNode rParentGroupNode = CreateTransferParentGroupNode(CTransferNode.TYPE.DELETE, sAbsSourceRoot, null, false);
				if ( rParentGroupNode != null ) {
					/// Set the delete file confirm msg result
					if ( !bConfirmDeleteFiles )
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FILE, false, nUserConfirmFileResult, false);

					/// Set the delete folder confirm msg result
					if ( !bConfirmDeleteFolders )
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FOLDER, false, nUserConfirmFolderResult, false);

					/// Init the child values within the top-most parent group
					for ( int nIdx = 0; nIdx < asAbsSourcePaths.length; nIdx += 2 ) {
						String sAbsSourcePath = (String)asAbsSourcePaths[nIdx];
						Boolean bSourceIsDir = (Boolean)asAbsSourcePaths[nIdx + 1];
                        // The return value of this call is discarded.
                        CString.GetFileName(sAbsSourcePath);

						CTransferNode rChildNode = new CTransferNodeDelete(this, m_ConnectionAttrs, bIsSourceLocal, sAbsSourcePath, bSourceIsDir);
						AddChild(rParentGroupNode, rChildNode, true, false);

						/// Update the parent status mask to show that this pending node exists
						rChildNode.SetHasListing(true);
						// The parent's status counts must include each pending child. Otherwise
						// the group's button states and removal checks would not see the child.
						rParentGroupNode.IncParentStatus(rChildNode.GetThreadStatus());

						/// Set the multi-delete confirmations, if applicable (prevent us
						/// from bringing up a Yes/No confirm box for this item)
						if ( nUserConfirmDlgResult == 0) {
							rChildNode.SetDontAutoSetUserConfirmations(true);

							if (bSourceIsDir) {
								rChildNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FOLDER, false, nUserConfirmFolderResult);
							}
							else {
								rChildNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FILE, false, nUserConfirmFileResult);
							}
						}
					}

					/// Set the result for the parent group node as well
					if (bShownMultiDelDlg) {
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FOLDER, false, nUserConfirmFolderResult, false);
						rParentGroupNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FILE, false, nUserConfirmFileResult, false);
					}

					/// Expand the new parent group node by default
					if ( GetTree() != null && GetAutoExpandNewTransfers() )
						GetTree().expandPath(rParentGroupNode.GetTreePath());
				}
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid args");
		}
	}

	/**
	 * Add the child, then set it to PENDING (and assign threads) or WAITING.
	 */
	protected boolean AddChildEx(CRhinoTreeNode rParentNode, CRhinoTreeNode rChildNode,
			boolean bAddToModel, boolean bAppend, boolean bAssignThreads) {
		// WAITING is the status used when threads are not assigned right away. PENDING together
		// with AssignThreads queues the node for a worker immediately.
		boolean bAdded = super.AddChild(rParentNode, rChildNode, bAddToModel, bAppend);
		if ( bAdded ) {
			if ( bAssignThreads ) {
				SetThreadStatus((CTransferNode)rChildNode, CTransferNode.STATUS.PENDING);
				AssignThreads();
			}
			else
				SetThreadStatus((CTransferNode)rChildNode, CTransferNode.STATUS.WAITING);
		}
		return bAdded;
	}

	@Override
	protected boolean AddChild(CRhinoTreeNode rParentNode, CRhinoTreeNode rChildNode,
			boolean bAddToModel, boolean bAppend) {
		// Every plain AddChild goes through here with bAssignThreads set to true. This includes
		// adding a parent group under the root in CreateTransferParentGroupNode.
		return AddChildEx(rParentNode, rChildNode, bAddToModel, bAppend, true);
	}

	/**
	 * Create a parent group node and add it under the tree root.
	 * @param nType - see CTransferNode.TYPE
	 * @param sAbsSourceRoot - see CTransferNodeParentGroup
	 * @param sAbsTargetRoot - see CTransferNodeParentGroup
	 * @param bIsMove - set to true if this is a move operation
	 * @return the newly created parent group node.
	 */
	public CTransferNode CreateTransferParentGroupNode(CTransferNode.TYPE nType,
			String sAbsSourceRoot, String sAbsTargetRoot, boolean bIsMove) {
		// The counters are kept per type and start from 1, so the first upload group gets 1, the
		// second upload group gets 2, and the first delete group also gets 1.
		long lNumOfParentGroupNodes = 1;
		if ( nType == CTransferNode.TYPE.UPLOAD ) {
			lNumOfParentGroupNodes = ++m_lNumOfParentGroup_Upload;
		}
		else if ( nType == CTransferNode.TYPE.DOWNLOAD ) {
			lNumOfParentGroupNodes = ++m_lNumOfParentGroup_Download;
		}
		else if ( nType == CTransferNode.TYPE.DELETE ) {
			lNumOfParentGroupNodes = ++m_lNumOfParentGroup_Delete;
		}
		else {
			lNumOfParentGroupNodes = ++m_lNumOfParentGroup_Unknown;
		}

		CTransferNode rParentNode =  new CTransferNodeParentGroup(this, nType, bIsMove, lNumOfParentGroupNodes, sAbsSourceRoot, sAbsTargetRoot);
		if ( rParentNode != null && GetRootNode() != null ) {
			/// Add the new parent group to the top-most root
			AddChild(GetRootNode(), rParentNode, true, true);
		}
		return rParentNode;
	}

	@Override
	public void SetRootNode(CRhinoTreeNode rRoot) {
		super.SetRootNode(rRoot);
		if ( GetRootNode() != null ) {
			// The root is marked as listed so that the scheduler treats it as already known and
			// does not try to list it.
			GetRootNode().SetHasListing(true);
		}
	}

	@Override
	protected CTransferNode GetRootNode() {
		return m_TransferRootNode;
	}

	private CTransferThread GetNextAvailableThread() {
		CTransferThread rNextAvailableThread = null;

		synchronized ( m_TransferThreadVectorCrit ) {
			Iterator<CTransferThread> itr = m_aActiveThreads.iterator();
			// This returns the first active thread that is not processing, searching in vector
			// order. It returns null when every thread is busy.
			while ( itr.hasNext() && rNextAvailableThread == null ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null ) {
					if ( DEBUG ) {
						if ( rNextThread.GetDelete() )
							CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
									"Programming error, a thread marked for deletion is not supposed to be in the active thread vector!");
					}

					if ( !rNextThread.IsProcessing() ) {
						rNextAvailableThread = rNextThread;
					}
				}
			}
		}

		return rNextAvailableThread;
	}

	private void AssignThreads() {
		synchronized ( m_TransferThreadVectorCrit ) {
			Iterator<CTransferThread> itr = m_aActiveThreads.iterator();
			while ( itr.hasNext() ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null ) {
					if ( DEBUG ) {
						if ( rNextThread.GetDelete() )
							CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
									"Programming error, a thread marked for deletion is not supposed to be in the active thread vector!");
					}

					// A thread must be idle and also have no node attached. A thread that is idle
					// but still holds a node is left alone until DetachThread clears it.
					boolean bAssignThread = !rNextThread.IsProcessing() && rNextThread.GetTreeNode() == null;
					if ( bAssignThread ) {
						AssignThread(rNextThread);
					}
				}
			}
		}
	}

	/**
	 * Assign the thread to a node.
	 * This method also prepares the thread.
	 */
	private void AssignThread(CTransferThread rThread) {
		// If the given thread is null or flagged for deletion, a free active thread is used in its
		// place.
		if ( rThread == null || rThread.GetDelete() )
			rThread = GetNextAvailableThread();

		if ( rThread != null ) {
			CTransferNode rNextTransferTreeNode = GetNextTransferTreeNode();
			if ( rNextTransferTreeNode != null ) {
				/// Found a node that can be processed... assign it
				rNextTransferTreeNode.AttachThread(rThread);
				// The node and the thread are linked both ways before the item is posted, so the
				// thread's node is already set by the time the worker reports back.
				rThread.SetTreeNode(rNextTransferTreeNode);
				if ( DEBUG_ASSIGN_THREAD )
					System.out.printf("Assigned tree node (%s) to a worker thread (%d)\r\n",
						rNextTransferTreeNode.GetDisplayText(),
						rThread.GetUniqueID());

				/// Post the msg to the thread
				rThread.PostTransferItem(rNextTransferTreeNode, m_ConnectionAttrs);
			}
		}
	}

	/**
	 * Get the next tree node that needs a thread attached to it.
	 * @return a valid node or perhaps null if nothing needs a thread attached.
	 */
	private CTransferNode GetNextTransferTreeNode() {
		CTransferNode rNextTransferTreeNode = null;

		CTransferNode rRootNode = GetRootNode();
		if  ( rRootNode != null ) {
			// Parent groups are searched in tree order, and the search stops at the first node
			// found. This means earlier groups are served first.
			for ( int nIdx = 0; nIdx < rRootNode.getChildCount() && rNextTransferTreeNode == null; nIdx++ ) {
				CTransferNode rChild = (CTransferNode)rRootNode.getChildAt(nIdx);
				if ( rChild.IsParentGroup() ) {
					CTransferNodeParentGroup rParentGroup = (CTransferNodeParentGroup)rChild;
					boolean bHasListingForAllChildren = rParentGroup.GetHasListingForAllChildren();
					rNextTransferTreeNode = GetNextTransferTreeNode(rParentGroup, bHasListingForAllChildren, null);
				}
				else {
					if ( DEBUG )
						CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
							"Next TreeNode under root is not a ParentGroup!");
				}
			}
		}

		return rNextTransferTreeNode;
	}

	/**
	 * Recursively check to see if the tree has a node that
	 * can have a thread attached to it.
	 * @param rNode - this node and its children will be checked recursively.
	 * @param bParentGroupHasEntireListing - set to true if the ParentGroup
	 * has full listing for all children; file nodes are only picked then.
	 * @param rNodeNeedsTargetListed - this is filled in as you
	 * recurse down the tree.
	 * Set to the first CTransferNode whose target hasn't been
	 * listed yet AND the source IS a directory.
	 * @return the next node, or null if none was found.
	 */
	private CTransferNode GetNextTransferTreeNode(CTransferNode rNode,
			boolean bParentGroupHasEntireListing, CTransferNode rNodeNeedsTargetListed) {
		CTransferNode rNextTransferTreeNode = null;

		if ( rNode != null ) {
			if ( rNode.IsDelete() ) {
				// A delete node that has children is never handed out itself. Only its leaves are,
				// and a delete node never needs a target listing.
				if ( rNode.getChildCount() > 0 ) {
					/// Check the children
					for ( int nIdx = 0; nIdx < rNode.getChildCount() && rNextTransferTreeNode == null; nIdx++ ) {
						CTransferNode rChild = (CTransferNode)rNode.getChildAt(nIdx);
						rNextTransferTreeNode = GetNextTransferTreeNode(rChild, bParentGroupHasEntireListing, null);
					}
				}
				else {
					/// Child is a delete node, we have enough
					/// info to assign this guy a thread
					rNextTransferTreeNode = CheckForNextNode(rNode, rNodeNeedsTargetListed);
				}
			}
			else {
				if ( rNode.GetHasListing() ) {
					/// Source path is listed, meaning that we know if this source is a directory or file
					if ( rNode.GetSourceIsDir() || rNode.IsParentGroup() ) {
						/// Dir, not ParentGroup, and we need to update our target listing state
						if ( !rNode.IsParentGroup() && rNode.GetHasListing() && !rNode.GetHasListingForTarget() ) {
							/// We need a dir listing of our target
							if ( rNodeNeedsTargetListed == null ) {
								/// Only interested in the first one we encounter!
								rNodeNeedsTargetListed = rNode;
							}
						}

						if ( rNode.getChildCount() > 0 ) {
							/// Yes, we need to dig down one more level
							for ( int nIdx = 0; nIdx < rNode.getChildCount() && rNextTransferTreeNode == null; nIdx++ ) {
								CTransferNode rChild = (CTransferNode)rNode.getChildAt(nIdx);
								rNextTransferTreeNode = GetNextTransferTreeNode(rChild, bParentGroupHasEntireListing, rNodeNeedsTargetListed);
							}
						}
						else {
							/// No children... use the node that needs a target listing.
							rNextTransferTreeNode = CheckForNextNode(rNodeNeedsTargetListed, null);
						}
					}
					else {
						/// Leaf node, the ParentGroup has to have listing info
						/// for all nodes, otherwise, we cannot determine if the
						/// node has a directory for its target.
						if ( bParentGroupHasEntireListing )
							rNextTransferTreeNode = CheckForNextNode(rNode, rNodeNeedsTargetListed);
					}
				}
				else {
					/// Not listed yet, this node needs a listing
					rNextTransferTreeNode = CheckForNextNode(rNode, rNodeNeedsTargetListed);
				}
			}
		}

		return rNextTransferTreeNode;
	}

	/**
	 * Check if this node can have a thread attached to it.
	 * @param rNode - if valid, and doesn't currently have a thread,
	 * then we can return this value.
	 * @param rNodeNeedsTargetListed - if rNode is listed and this is set,
	 * then this folder gets its target listed first.
	 * @return the node to attach a thread to, or null.
	 */
	private CTransferNode CheckForNextNode(CTransferNode rNode,
			CTransferNode rNodeNeedsTargetListed) {
		CTransferNode rNextTransferTreeNode = null;
		if ( rNode != null ) {
			boolean bStopped = rNode.GetStop();
			if ( !rNode.IsThreadAttached() && !rNode.IsThreadDone() && !bStopped  ) {
				if ( DEBUG_CHECK_NEXT_NODE )
					System.out.println("(1) Get Listing for: " + rNode.GetDisplayText());
				// When a target listing is owed higher up the tree, that folder is served before
				// this listed node.
				if ( rNode.GetHasListing() && rNodeNeedsTargetListed != null) {
					/// Get the target listing of the folder first
					rNextTransferTreeNode = CheckForNextNode(rNodeNeedsTargetListed, null);
				}
				else {
					// A folder is handed out only once all of its child folders are listed. For
					// example, with 3 child folders of which 2 are listed, the folder is skipped
					// for now.
					if ( !rNode.GetSourceIsDir() || rNode.GetChildCountListedDir() == rNode.GetChildCountDirs() )
						rNextTransferTreeNode = rNode;
				}
			}
		}
		return rNextTransferTreeNode;
	}

	public int GetNumOfTransferThreads() {
		// This falls back to 4 workers when no app attribute is bound.
		int nNumOfThreads = 4;
		if ( m_rnNumOfTransferThreads != null )
			nNumOfThreads = m_rnNumOfTransferThreads.GetValueInt();
		return nNumOfThreads;
	}

	public void SetNumOfTransferThreads(int nNumOfWorkers) {
		if ( m_rnNumOfTransferThreads != null )
			m_rnNumOfTransferThreads.SetValue(nNumOfWorkers);
		UpdateNumOfTransferThreads();
	}

	private void UpdateNumOfTransferThreads() {
		synchronized ( m_TransferThreadVectorCrit ) {
			// Extra threads are not stopped here. They are moved to the delete list, from highest
			// index down, and can be reused later.
			if ( m_aActiveThreads.size() > GetNumOfTransferThreads() ) {
				/// We've got too many threads... flag the extra ones for deletion
				for ( int nIdx = m_aActiveThreads.size() - 1; nIdx >= GetNumOfTransferThreads(); nIdx-- ) {
					CTransferThread rNextThread = m_aActiveThreads.get(nIdx);
					if ( rNextThread != null ) {
						/// We are only going to flag threads for deletion, BUT, we will not
						/// handle the 'delete' operation here.
						rNextThread.SetDelete(true);

						if ( m_aActiveThreads.remove(rNextThread) ) {
							m_aDeleteThreads.add(rNextThread);
						}
					}
				}
			}
			else if ( m_aActiveThreads.size() < GetNumOfTransferThreads() ) {
				/// We don't have enough threads

				/// First, reuse the threads flagged for deletion before we create
				/// additional threads.
				int nNeeded = GetNumOfTransferThreads() - m_aActiveThreads.size();
				// Threads flagged for deletion are reused before new ones are made, starting from
				// the end of the delete list. For example, if 3 are needed and 1 is flagged, that
				// 1 is reused and 2 are created.
				for ( int nIdx = m_aDeleteThreads.size() - 1; nIdx >= 0 && nNeeded > 0; nIdx-- ) {
					CTransferThread rNextThread = m_aDeleteThreads.get(nIdx);
					if ( rNextThread != null ) {
						/// Unflag the thread for deletion
						rNextThread.SetDelete(false);

						if ( m_aDeleteThreads.remove(rNextThread) ) {
							m_aActiveThreads.add(rNextThread);
							nNeeded--;
						}
					}
				}

				/// Create any additional threads
				while ( nNeeded > 0 ) {
					CTransferThread rNewThread = CreateTransferThread();
					m_aActiveThreads.add(rNewThread);

					nNeeded--;
				}
			}
		}

		/// Our batch of new threads may not have any work -- so let's
		/// go ahead and check to see if this is the case.
		AssignThreads();
	}

	protected CTransferThread CreateTransferThread() {
		CTransferThread rTransferThread = new CTransferThread();
		// The name index is static and only grows, so worker names stay unique across all model
		// instances.
		rTransferThread.SetThreadName(String.format("TransferWorker_%d", m_nWorkerNameIdx++));
		return rTransferThread;
	}

	/**
	 * Init the worker queue's message values.
	 */
	public void InitConnection( String sHost, long lServerPort, long lHeaderPort, String sUserAgent, String sEncSessionID, boolean bIsCaseSensitiveOS ) {
		m_ConnectionAttrs.SetHost(sHost);
		m_ConnectionAttrs.SetServerPort(lServerPort);
		m_ConnectionAttrs.SetHeaderPort(lHeaderPort);
		m_ConnectionAttrs.SetUserAgent(sUserAgent);
		m_ConnectionAttrs.SetEncSessionID(sEncSessionID);
		m_ConnectionAttrs.SetCaseSensitiveOS(bIsCaseSensitiveOS);
	}

	public void InitLocale(String sLanguageCode, String sCountryCode) {
		m_ConnectionAttrs.SetLocaleCodes(sLanguageCode, sCountryCode);
	}

	public String toStringConnectionInfo() {
		String sOut = String.format("Host: %s | ServerPort: %d | HeaderPort: %d | EncSessionID: %s\r\n",
				m_ConnectionAttrs.GetHost(),
				m_ConnectionAttrs.GetServerPort(),
				m_ConnectionAttrs.GetHeaderPort(),
				m_ConnectionAttrs.GetEncSessionID());
		return sOut;
	}

	public String toStringLocale() {
		String sOut = String.format("LanguageCode: %s | CountryCode: %s\r\n",
				m_ConnectionAttrs.GetLanguageCode(),
				m_ConnectionAttrs.GetCountryCode());
		return sOut;
	}

	/**
	 * Get the CTransferNode associated to the attribute ID.
	 */
	protected CTransferNode GetTreeNode(long lAttrID) {
		CTransferNode rNode = null;
		// The global attr found for the ID must be a CObjectAttr, or this cast throws. A non-node
		// object returns null.
		CObjectAttr rObjAttr = (CObjectAttr)CAttr.FindGlobalAttr(lAttrID);
		if ( rObjAttr != null ) {
			if ( rObjAttr.GetObject() instanceof CTransferNode )
				rNode = (CTransferNode)rObjAttr.GetObject();
		}
		return rNode;
	}

	@Override
	public void OnMessage(CAttrMsg rMsg) {
		// The base handler runs first for every message, before the switch on the ID below.
		super.OnMessage(rMsg, false);

		boolean bRelayToNodes = false;
		if ( rMsg != null ) {
			switch ( rMsg.GetMsgID() ) {
				case 3500:
					OnTransferShowInFolder();
					break;
				case 3501:
					OnTransferOpen(false);
					break;
				case 3502:
					OnTransferStopAtNextFile();
					break;
				case 3503:
					OnTransferSkip();
					break;
				case 3504:
					OnTransferPause();
					break;
				case 3505:
					OnTransferResume();
					break;
				case 3506:
					OnTransferStart();
					break;
				case 3507:
					OnTransferRestart();
					break;
				case 3508:
					OnTransferCancel();
					break;
				case 3509:
					OnTransferRemove();
					break;
				case 3511:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.COMPLETED);
					break;
				case 3512:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.CANCELLED);
					break;
				case 3513:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.SKIPPED);
					break;
				case 3514:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.PAUSED);
					break;
				case 3515:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.WAITING);
					break;
				case 3516:
					OnTransferRemoveAll(STATES_TO_REMOVE_ALL.STOPPED);
					break;
				case 3517:
					OnTransferRemoveAll();
					break;
				// A worker that has finished and waits for work (3002) is offered the next node: a
				// transfer's end may be handled before its worker is idle again.
				case 3002:
				case 3519:
					AssignThreads();
					break;
				case 3521:
					OnTransferCancelAll();
					break;
				case 4201:
					// The cast assumes message 4201 always carries a CSUSourceMsg. Thumbnail
					// errors are routed to the thumbnail handler.
					CSUSourceMsg rSUSourceMsg = (CSUSourceMsg)rMsg;
					if ( rSUSourceMsg instanceof CThumbnailMsg ) {
						CThumbnailMsg rThumbMsg = (CThumbnailMsg)rSUSourceMsg;
						OnRecvError_Thumb(rThumbMsg);
					}
					else {
						OnRecvError(rSUSourceMsg);
					}
					if ( GetTreeTable() != null )
						GetTreeTable().StartUpdateBtnTimer();
					break;
				case 4202:
					OnRecvConfirm((CSUSourceMsg)rMsg);
					break;
				case 4204:
					if ( DEBUG_UNKNOWN_MSG ) {
						JOptionPane.showMessageDialog(null, "ASSERT:  An unknown message has been received, please investigate!");
					}

					CUnknownMsg rUnknownMsg = (CUnknownMsg)rMsg;
					if ( rUnknownMsg != null && rUnknownMsg.GetSourceMsg() instanceof CSUSourceMsg ) {
						CSUSourceMsg rSourceMsg = (CSUSourceMsg)rUnknownMsg.GetSourceMsg();
						CTransferNode rNode = GetTreeNode(rSourceMsg.GetUISourceAttrID());
						if ( rNode != null ) {
							rNode.SetThreadStatus(CTransferNode.STATUS.CANCELLED, false);
							DetachThread(rNode);
							RepaintRow(rNode);
						}
					}
					break;
				case 4224:
					OnRecvDelete((CDeleteMsg)rMsg);
					if ( GetTreeTable() != null )
						GetTreeTable().StartUpdateBtnTimer();
					break;
				case 4226:
					/// Fall-thru
				case 4228:
					OnRecvTransfer((CTransferMsg)rMsg);
					if ( GetTreeTable() != null )
						GetTreeTable().StartUpdateBtnTimer();
					break;
				case 4239:
					CThumbnailMsg rThumbMsg = (CThumbnailMsg)rMsg;
					OnRecvThumbnail(rThumbMsg);
					break;
				case 4263:
					/// Fall-thru
				case 4264:
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					// For these messages the source must be a boxed Long attribute ID.
					CTransferNode rNode = GetTreeNode(((Long)rUIMsg.GetSource()).longValue());
					if ( rNode != null ) {
						SetThreadStatus(rNode, CTransferNode.STATUS.RUNNING);
					}
					break;
				case 4265:
					rUIMsg = (CUIMessage)rMsg;
					rNode = GetTreeNode(((Long)rUIMsg.GetSource()).longValue());
					// A move node does not go back to RUNNING on message 4265.
					if ( rNode != null && !rNode.IsMove() ) {
						SetThreadStatus(rNode, CTransferNode.STATUS.RUNNING);
					}
					break;
				case 4266:
					CTransferStatsMsg rStatsMsg = (CTransferStatsMsg)rMsg;
					rNode = GetTreeNode(rStatsMsg.GetUITransferID());
					if ( rNode != null ) {
						if ( DEBUG_XFER_STATS_SIZE && rNode.GetFileTotal() != rStatsMsg.GetFileTotal() ) {
							CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
									"Somehow, the file size has changed from the time it was listed to when we are transferring it!");
						}
						rNode.OnMessage(rMsg);

						if ( DEBUG_REPAINT_IMMEDIATELY )
							RepaintRow(rNode);

						/// Turn on the refresh timer, if applicable
						if ( GetTreeTable() != null )
							GetTreeTable().StartRefreshTimer();
					}
					break;
				case 4268: {
					CTransferMsg rListedMsg = (CTransferMsg)rMsg;
					if ( rListedMsg.IsDirSource() )
						OnRecvListedDir(rListedMsg);
					else
						OnRecvListedFile(rListedMsg);
					break;
				}
				case 4269:
					CTransferMsg rTransferMsg = (CTransferMsg)rMsg;
					rNode = GetTreeNode(rTransferMsg.GetUISourceAttrID());
					if ( rNode != null ) {
						rNode.SetHasListingForTarget(true);
						boolean bCanRemove_HasNoChildren = false;
						if ( rTransferMsg.IsDirSource() ) {
							/// Check to see the number of children, if none,
							/// show this guy as done green
							CFile rListDir = rTransferMsg.GetSourceFile();
							if ( rListDir != null ) {
								long lNumOfChildren = rListDir.GetTotalNumOfChildren();
								// An empty folder finishes as DONE_GREEN as soon as its target is
								// listed, because no children will arrive to complete it.
								if ( lNumOfChildren < 1 ) {
									/// No children, this means we're all done
									rNode.SetThreadStatus(CTransferNode.STATUS.DONE_GREEN, false);
									bCanRemove_HasNoChildren = true;
								}
							}
						}

						/// Update.. see if we completed the move operation
						CheckIsMove(rNode);
						DetachThread(rNode);
						RepaintRow(rNode);

						/// Check to see if the dir we just finished is the same as the one we're watching
						CheckAllDoneInWorkingDir(rNode);

						if ( bCanRemove_HasNoChildren ) {
							/// User may wish to automatically remove completed transfers
							/// (e.g., you're transferring an empty directory)
							if ( GetAutoRemoveCompletedTransfers() )
								RemoveNode(rNode, STATES_TO_REMOVE_ALL.COMPLETED, true);
						}
					}
					break;
				case 4270:
					CUIMessage rUIMsg2 = (CUIMessage)rMsg;
					Object[] anItems = (Object[])rUIMsg2.GetSource();
					// The source of this message is an Object pair: element 0 is the Long
					// attribute ID and element 1 is the new absolute target path.
					long lSourceAttrID = ((Long)anItems[0]).longValue();
					String sAbsTargetPath = (String)anItems[1];
					rNode = GetTreeNode(lSourceAttrID);
					if ( rNode != null ) {
						/// The target path has changed
						rNode.SetTarget(sAbsTargetPath);
						RepaintRow(rNode);
					}
					break;
				case 4272:
					CUIMessage rUIMsg3 = (CUIMessage)rMsg;
					CTransferNode rListedNode = (CTransferNode)rUIMsg3.GetSource();
					// The attached object must be a Vector of CFile, and this unchecked cast does
					// not verify it.
					Vector<CFile> afChildren = (Vector)rUIMsg3.GetAttachedObject();
					if ( rListedNode != null && afChildren != null && rListedNode.GetSourceIsDir() ) {
						int [] anChildIndices = new int[afChildren.size()];
						Object [] arChildren = new Object[afChildren.size()];
						for ( int nIdx = 0; nIdx < afChildren.size(); nIdx++ ) {
							CFile fChild = afChildren.get(nIdx);
							if ( fChild != null ) {
								CFile [] aRetChild = new CFile[1];
								aRetChild[0] = fChild;
								CTransferNode rNewChild = CreateChild(aRetChild, rListedNode);
								fChild = aRetChild[0];
								// The child is added with bAddToModel set to false, then inserted
								// into the node by hand. The whole batch is announced once by the
								// single fireTreeNodesInserted call below.
								AddChildEx(rListedNode, rNewChild, false, true, false);
								try {
									rListedNode.insert(rNewChild, rListedNode.getChildCount());
									rNewChild.InitTreePath();
								} catch (Exception e) {
									e.printStackTrace();
								}
								rListedNode.IncParentStatus(rNewChild.GetThreadStatus());
								if ( !rNewChild.GetSourceIsDir() ) {
									/// Files are listed already
									OnRecvListedFile(rNewChild, 0, fChild.GetSize());
								}
								else {
									/// Folders still have to be listed
									SetThreadStatus(rNewChild, CTransferNode.STATUS.PENDING);
								}
								// This index is the position within the batch and not the node's
								// real child index. Null entries leave 0 and a null object in
								// these arrays.
								anChildIndices[nIdx] = nIdx;
								arChildren[nIdx] = rNewChild;
							}
						}

						/// Fire changed event
						fireTreeNodesInserted(this, getPathToRoot(rListedNode), anChildIndices, arChildren);
						if ( DEBUG )
							System.out.printf("Processed %d children.  Parent count is up to %d.\r\n", afChildren.size(), rListedNode.GetChildCountTotal());
					}

					/// Repaint
					RepaintRow(rListedNode);

					// The message is destroyed here after it has been handled.
					rUIMsg3.Destroy();
					rUIMsg3 = null;
					break;
				case 5016:
					OnShowDialog((CDialogShowMsg)rMsg);
					break;
				case 5300:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						// Messages 5300 to 5311 are posted by this model's own On... methods with
						// the tree table as the source. Messages from any other table are ignored.
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferStopAtNextFile();
					}
					break;
				case 5301:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferSkip();
					}
					break;
				case 5302:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferPause();
					}
					break;
				case 5303:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferResume();
					}
					break;
				case 5304:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferStart();
					}
					break;
				case 5305:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferRestart();
					}
					break;
				case 5306:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferCancel();
					}
					break;
				case 5307:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferRemove();
					}
					break;
				case 5308:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() ) {
							Object[] aObjs = (Object[])rUIMsg3.GetAttachedObject();
							if ( aObjs != null ) {
								try {
									// The attached pair holds the remove state and then the
									// assign-threads flag, in the same order that
									// OnTransferRemoveAll(nState, bAssignThreads) writes them.
									STATES_TO_REMOVE_ALL nState = (STATES_TO_REMOVE_ALL)aObjs[0];
									boolean bAssignThreads = ((Boolean)aObjs[1]).booleanValue();
									OnRecvTransferRemoveAll(nState, bAssignThreads);
								}
								catch ( Exception e ) {
									if ( DEBUG )
										CDebugLog.EXCEPTION(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
											"Programming error, invalid args.", true);
								}
							}
						}
					}
					break;
				case 5311:
					if ( rMsg instanceof CUIMessage ) {
						rUIMsg3 = (CUIMessage)rMsg;
						if ( rUIMsg3.GetSource() == GetTreeTable() )
							OnRecvTransferCancelAll();
					}
					break;
				case 8106:
					OnFetchActiveTransferInfo((CFetchActiveTransferInfo)rMsg);
					break;
				default:
					/// Don't do anything
					break;
			}
		}
	}

	private void OnRecvListedDir(CTransferMsg rTransferMsg) {
		if ( rTransferMsg != null && CRhinoApp.GET_RHINO_APP() != null ) {
			CTransferNode rNode = GetTreeNode(rTransferMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Returned a directory listing, update tree
				CFile rListDir = rTransferMsg.GetSourceFile();
				if ( rListDir != null ) {
					long lNumOfChildren = rListDir.GetTotalNumOfChildren();
					CTransferNode.STATUS nStatus = rNode.GetAfterListingStatus();
					// Without auto-start, a listed folder waits for the user. A parent group keeps
					// its after-listing status either way.
					if ( !rNode.IsParentGroup() && !GetAutoStartNewTransfers() )
						nStatus = CTransferNode.STATUS.WAITING;
					rNode.SetThreadStatus(nStatus, false);

					/// Update the confirm dialog status based on the parent
					/// group node (the confirmation setting is shared amongst the group)
					CTransferNodeParentGroup rGroup = rNode.GetParentGroup();
					if ( rGroup != null ) {
						// The confirm answers are shared across the group, so each newly listed
						// folder copies every type of answer from its parent group.
						CConfirmDlg.TYPE [] aTypes = CConfirmDlg.TYPE.values();
						for ( int nIdx = 0; nIdx < aTypes.length; nIdx++ ) {
							CConfirmDlg.TYPE rType = aTypes[nIdx];
							if ( rType != null ) {
								boolean bShowConfirmDlg = rGroup.GetShowConfirmDlg(rType);
								int nDlgResult = rGroup.GetConfirmDlgResult(rType);

								/// Update the result only if this node is not the parent itself
								if ( rNode != rGroup )
									rNode.UpdateShowConfirmDlg(rType, bShowConfirmDlg, nDlgResult);
							}
						}

						// The UNKNOWN type carries the allow-drop flag.
						rNode.UpdateShowConfirmDlg(CConfirmDlg.TYPE.UNKNOWN, m_bAllowDropData, 0);
					}

					rNode.SetHasListing(true);
					rNode.SetIsManualStart(false);

					/// Attempt to expand the node
					if ( GetTree() != null && GetAutoExpandNewTransfers() )
						GetTree().expandPath(rNode.GetTreePath());
				}

				/// Free the thread for the next node
				DetachThread(rNode);
				RepaintRow(rNode);
			}
		}
	}

	/**
	 * Attempt to create a child node given the items passed in.
	 * @param afChild - the listed child file in the first element.
	 * @param rParentNode - the node the child belongs to.
	 * @return the newly created node, OR null if you have invalid input.
	 */
	private CTransferNode CreateChild(CFile[] afChild, CTransferNode rParentNode) {
		CTransferNode rNewChild = null;

		// Only the first element of the array is used. The array form exists because the
		// constructor takes the array.
		if ( rParentNode != null && afChild != null && afChild[0] != null ) {
			String sAbsSourcePath = afChild[0].GetAbsPath();
			String sAbsTargetPath = rParentNode.GetTargetPath();
			if ( rParentNode.IsUpload() )
				sAbsTargetPath = CString.EnsureLastCharIsAForwardSlash(sAbsTargetPath);
			else
				sAbsTargetPath = CString.EnsureLastCharIsAFileSeparator(sAbsTargetPath);
			// The child target is the parent's target with the source file name appended. Upload
			// parents join with "/" and download parents with the local separator.
			sAbsTargetPath += CString.GetFileName(sAbsSourcePath);

			/// Create the child
			CTransferNode.TYPE nType = CTransferNode.TYPE.DOWNLOAD;
			if ( rParentNode.IsUpload() )
				nType = CTransferNode.TYPE.UPLOAD;

			/// The child inherits the move value from its parent
			boolean bIsMove = rParentNode.IsMove();
			rNewChild = new CTransferNodeTransfer(this, nType, bIsMove, m_ConnectionAttrs, afChild, sAbsTargetPath);
		}

		return rNewChild;
	}

	private void OnRecvListedFile(CTransferMsg rTransferMsg) {
		if ( rTransferMsg != null ) {
			/// See if the node exists within our cache
			CTransferNode rNode = GetTreeNode(rTransferMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Returned a file listing, update tree
				CFile rListedFile = rTransferMsg.TakeSourceFile();
				if ( rListedFile != null )
					rNode.SetSource(rListedFile);

				OnRecvListedFile(rNode, rTransferMsg.GetFileRead(), rTransferMsg.GetFileTotal());
				DetachThread(rNode);
				RepaintRow(rNode);
			}
		}
	}

	private void OnRecvListedFile(CTransferNode rNode, long lNumOfBytesRead, long lNumOfBytesTotal) {
		if ( rNode != null ) {
			/// We have the file listing by this time
			rNode.SetHasListing(true);
			CTransferNode.STATUS nStatus = rNode.GetAfterListingStatus();
			// A manual start goes on even when auto-start is off, and the flag is cleared just
			// after it is used.
			if ( !rNode.IsParentGroup() && !GetAutoStartNewTransfers() && !rNode.IsManualStart() )
				nStatus = CTransferNode.STATUS.WAITING;
			rNode.SetThreadStatus(nStatus, false);
			rNode.SetIsManualStart(false);

			/// Status mask shows that we know the file size now
			rNode.SetFileTotal(lNumOfBytesTotal, false);

			/// We should NOT have read any bytes when we just
			/// retrieved listing info
			rNode.SetFileRead(lNumOfBytesRead, false);
			if ( DEBUG && lNumOfBytesRead > 0)
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
						"Error:  Just listed file, but you have read data from the stream?");
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, null variable.");
		}
	}

	/**
	 * Get the active transfer thread with the given ID, or null.
	 */
	private CTransferThread GetTransferThread(long lThreadID) {
		CTransferThread rThread = null;
		synchronized ( m_TransferThreadVectorCrit ) {
			Iterator<CTransferThread> itr = m_aActiveThreads.iterator();
			while ( itr.hasNext() && rThread == null ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null && rNextThread.GetUniqueID() == lThreadID ) {
					rThread = rNextThread;
				}
			}
		}
		return rThread;
	}

	private void StartWatchDogTimer(boolean bRestart) {
		// A stopped timer is started, while a running one is only restarted when asked. This
		// resets the 5 second period.
		if ( !m_WatchDogTimer.isRunning() ) {
			m_WatchDogTimer.start();
		}
		else if ( bRestart ){
			m_WatchDogTimer.restart();
		}
	}

	/**
	 * Stop the watch dog timer if it is running.
	 */
	private void StopWatchDogTimer() {
		if ( m_WatchDogTimer.isRunning() ) {
			m_WatchDogTimer.stop();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object objSource = event.getSource();
		if ( objSource == m_WatchDogTimer ) {
			OnCheckWatchDogs();
		}
	}

	protected void OnConfirmDlgResult(int nResult, CSUMsg rMsg, boolean bWaitingForThumb) {
		if ( rMsg != null ) {
			/// Unset auto-ask condition if need be
			rMsg.SetUserWantsConfirmDlg(false);
			rMsg.SetUserConfirmDlgResult(nResult);

			/// Determine the type of confirm dialog we expected results for
			CConfirmDlg.TYPE nDlgType = rMsg.GetConfirmDlgType();
			switch ( nDlgType ) {
				case DELETE_FOLDER:
					/// Fall-thru
				case DELETE_FILE:
					OnConfirmDeleteFile(nResult, rMsg, bWaitingForThumb);
					break;
				case DELETE_MULTI:
					OnConfirmMultiDelete(nResult, rMsg);
					break;
				case OVERWRITE_FILE:
					OnConfirmOverwriteFile(nResult, rMsg, bWaitingForThumb);
					break;
				case MERGE_FOLDER:
					OnConfirmMergeFolder(nResult, rMsg);
					break;
				case ERROR:
					OnConfirmError(nResult, rMsg);
					break;
				default:
					/// Don't do anything with other confirm types
					break;
			}
		}

		/// Start the update button timer
		if ( GetTreeTable() != null )
			GetTreeTable().StartUpdateBtnTimer();
	}

	private void OnConfirmDeleteFile(int nResult, CSUMsg rMsg, boolean bWaitingForThumb) {
		if ( rMsg != null ) {
			/// Reset the msg ID before it is re-dispatched
			rMsg.ResetMsgID();

			CTransferNode rNode = GetTreeNode(rMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Update the confirm dialog default result for this file
				rNode.UpdateShowConfirmDlg(rMsg.GetConfirmDlgType(), false, nResult);
				if ( !bWaitingForThumb ) {
					switch ( nResult ) {
						// Result 0 re-runs the delete on the same worker, 1 skips the item, and
						// any other result cancels it.
						case 0:
							/// Put the status as pending
							SetThreadStatus(rNode, CTransferNode.STATUS.PENDING);
	
							/// Re-dispatch the delete message again, same thread and everything
							CWorkerThread rThread = (CWorkerThread)CAttr.FindGlobalAttr(rMsg.GetThreadAttrID());
							if ( rThread != null ) {
								rThread.NewMessage(rMsg);
							}
							break;
						case 1:
							/// Simply unflag the thread
							SetThreadStatus(rNode, CTransferNode.STATUS.SKIPPED);
							DetachThread(rNode);
							break;
						default:
							// SU code 11040 is the failed move-delete case. The node is detached
							// without being marked CANCELLED, so it keeps the status it already
							// had.
							if ( rMsg.GetSUCode() != 11040 )
								SetThreadStatus(rNode, CTransferNode.STATUS.CANCELLED);
							DetachThread(rNode);
							break;
					}
				}

				RepaintRow(rNode);
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Invalid argument.");
		}
	}

	private void OnConfirmMultiDelete(int nResult, CSUMsg rMsg) {
		if ( rMsg != null ) {
			/// Reset the msg ID before it is re-dispatched
			rMsg.ResetMsgID();

			CTransferNode rNode = GetTreeNode(rMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Update the confirm dialog default result for this file
				rNode.UpdateShowConfirmDlg(rMsg.GetConfirmDlgType(), false, nResult);

				switch ( nResult ) {
					case 0:
						/// Put the status as pending
						SetThreadStatus(rNode, CTransferNode.STATUS.PENDING);

						/// Re-dispatch the delete message again, same thread and everything
						CWorkerThread rThread = (CWorkerThread)CAttr.FindGlobalAttr(rMsg.GetThreadAttrID());
						if ( rThread != null ) {
							rThread.NewMessage(rMsg);
						}
						break;
					case 1:
						/// Simply unflag the thread
						SetThreadStatus(rNode, CTransferNode.STATUS.SKIPPED);
						DetachThread(rNode);
						break;
					default:
						SetThreadStatus(rNode, CTransferNode.STATUS.CANCELLED);
						DetachThread(rNode);
						break;
				}

				RepaintRow(rNode);
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Invalid argument.");
		}
	}

	private void OnConfirmMergeFolder(int nResult, CSUMsg rMsg) {
		if ( rMsg != null ) {
			/// Reset the msg ID before it is re-dispatched
			rMsg.ResetMsgID();

			CTransferNode rNode = GetTreeNode(rMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Update the confirm dialog default result for this file
				rNode.UpdateShowConfirmDlg(rMsg.GetConfirmDlgType(), false, nResult);

				switch ( nResult ) {
					case 0:
						/// Put the status as pending
						SetThreadStatus(rNode, CTransferNode.STATUS.PENDING);

						/// Re-dispatch the directory listing msg again, same thread and everything
						CWorkerThread rThread = (CWorkerThread)CAttr.FindGlobalAttr(rMsg.GetThreadAttrID());
						if ( rThread != null ) {
							rThread.NewMessage(rMsg);
						}
						break;
					case 1:
						/// Make sure that this dir knows it has nothing else
						/// to process
						rNode.SetHasListing(true);
						rNode.SetHasListingForTarget(true);

						/// Do not process anything beneath this directory
						rNode.OnTransferSkip();
						DetachThread(rNode);
						break;
					default:
						/// Make sure that this dir knows it has nothing else
						/// to process
						rNode.SetHasListing(true);
						rNode.SetHasListingForTarget(true);

						/// Do not process anything beneath this directory
						rNode.OnTransferCancel();
						DetachThread(rNode);
						break;
				}

				RepaintRow(rNode);
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Invalid argument.");
		}
	}

	private void OnConfirmOverwriteFile(int nResult, CSUMsg rMsg, boolean bWaitingForThumb) {
		if ( rMsg != null ) {
			/// Reset the msg ID before it is re-dispatched
			rMsg.ResetMsgID();

			CTransferNode rNode = GetTreeNode(rMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// Update the confirm dialog default result for this file
				rNode.UpdateShowConfirmDlg(rMsg.GetConfirmDlgType(), false, nResult);

				rNode.SetDontAutoSetUserConfirmations(true);

				/// Turn off the resume flag
				rNode.SetIsResume(false);

				if ( !bWaitingForThumb ) {
					switch ( nResult ) {
						case 0:
							/// Fall-thru
						case 4:
							/// Fall-thru
						case 5:
							/// In case we renamed the file, update our values
							if ( nResult == 5 ) {
								if ( rMsg instanceof CTransferMsg ) {
									CTransferMsg rTransferMsg = (CTransferMsg)rMsg;
									rNode.SetTarget(rTransferMsg.GetAbsRenameTargetTo());
									rTransferMsg.SetTargetPath(rTransferMsg.GetAbsRenameTargetTo());
								}
							}
							else if ( nResult == 4 ) {
								/// If we have already finished
								/// transferring the entire file
								/// then we aren't actually resuming,
								/// we're overwriting the file!
								if ( rNode.GetFileRead() == rNode.GetFileTotal() )
									rNode.SetFileRead(0, true);
								else
									rNode.SetIsResume(true);
							}

							SetThreadStatus(rNode, CTransferNode.STATUS.PENDING);

							/// Re-dispatch the transfer message again, same thread and everything
							if ( rNode.IsThreadAttached() ) {
								CWorkerThread rThread = (CWorkerThread)CAttr.FindGlobalAttr(rMsg.GetThreadAttrID());
								if ( rThread != null ) {
									rThread.NewMessage(rMsg);
								}
							}
							break;
						case 1:
							/// Simply unflag the thread
							SetThreadStatus(rNode, CTransferNode.STATUS.SKIPPED);
							DetachThread(rNode);
							break;
						default:
							SetThreadStatus(rNode, CTransferNode.STATUS.CANCELLED);
							DetachThread(rNode);
							break;
					}
				}
				else {
					if ( DEBUG )
						CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
							"Warning:  A thumbnail may be in transit, so when that comes in, then perform the user action (e.g., if you try to delete a file when SU is generating a thumb, you'll fail).");
				}

				RepaintRow(rNode);
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Invalid argument.");
		}
	}

	private void OnConfirmError(int nResult, CSUMsg rMsg) {
		if ( rMsg != null ) {
			/// Reset the msg ID before it is re-dispatched
			rMsg.ResetMsgID();

			CTransferNode rNode = GetTreeNode(rMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				switch ( nResult ) {
					case 0:
						// A yes to an error on a cancelled message frees the node without retrying
						// it.
						if ( rMsg.GetCancel() ) {
							/// Cancelled, simply detach the node (no PENDING)
							DetachThread(rNode);
						}
						else {
							/// Re-dispatch the message again, same thread and everything
							SetThreadStatus(rNode, CTransferNode.STATUS.PENDING);
							CWorkerThread rThread = (CWorkerThread)CAttr.FindGlobalAttr(rMsg.GetThreadAttrID());
							if ( rThread != null ) {
								rThread.NewMessage(rMsg);
							}
						}
						break;
					case 1:
						/// Simply unflag the thread
						rNode.OnTransferSkip();
						DetachThread(rNode);
						break;
					default:
						if ( rMsg.GetSUCode() != 11040 )
							rNode.OnTransferCancel();
						DetachThread(rNode);
						break;
				}

				RepaintRow(rNode);
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Invalid argument.");
		}
	}

	@Override
	protected void OnLoadAttrs() {
		super.OnLoadAttrs();
		IArchive rArchive = GetArchive();
		if ( rArchive != null ) {
			// The attrs must already have been bound by InitAttrs, otherwise these calls throw.
			m_rnNumOfTransferThreads.Load(rArchive);
			m_rbAutoExpandNewTransfers.Load(rArchive);
			m_rbAutoStartNewTransfers.Load(rArchive);
			m_rbAutoRemoveCompletedTransfers.Load(rArchive);
		}

		/// Init the transfer thread vector
		UpdateNumOfTransferThreads();
	}

	@Override
	protected void OnSaveAttrs() {
		super.OnSaveAttrs();
		IArchive rArchive = GetArchive();
		if ( rArchive != null ) {
			m_rnNumOfTransferThreads.Save(rArchive);
			m_rbAutoExpandNewTransfers.Save(rArchive);
			m_rbAutoStartNewTransfers.Save(rArchive);
			m_rbAutoRemoveCompletedTransfers.Save(rArchive);
		}
	}

	private void OnTransferPause() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		// The work is posted as a message rather than done inline. The message comes back here
		// with this table as its source and is handled by OnRecvTransferPause.
		CUIMessage rUIMsg = new CUIMessage(5302, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	private void OnRecvTransferPause() {
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					rNode.OnTransferPause();
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Load a thread up with the transfer
		AssignThreads();
	}

	private void OnTransferResume(CTransferNode rNode) {
		if ( rNode != null && !rNode.IsDelete() ) {
            if (!rNode.GetSourceIsDir() && !rNode.IsParentGroup() ) {
				/// A file paused after all its bytes were read has not finished: it is sent again
				if ( rNode.GetThreadStatus() == CTransferNode.STATUS.PAUSED && rNode.GetFileRead() == rNode.GetFileTotal() )
					rNode.SetFileRead(0, true);
				/// Only resume unfinished files that are not waiting on a question or running
				if ( (rNode.GetFileRead() < rNode.GetFileTotal() || rNode.GetFileTotal() == 0) &&
						(rNode.GetThreadStatus() != CTransferNode.STATUS.QUESTION) &&
						(rNode.GetThreadStatus() != CTransferNode.STATUS.RUNNING) ) {
					/// Create a transfer msg for the node and handle it as a resume answer
					CSUSourceMsg rResumeMsg = rNode.CreateTransferMsg( m_ConnectionAttrs );
					// Result 4 is sent as the resume answer. The source file is taken back before
					// the temporary message is destroyed, so the node keeps its CFile.
					OnConfirmDlgResult( 4, rResumeMsg, false );
					rResumeMsg.TakeSourceFile();
					rResumeMsg.Destroy();
					rResumeMsg = null;					
				}
			}
			else {
				/// This node contains other transfer nodes, recurse down into them
				for ( int nIdx = 0; nIdx < rNode.getChildCount(); nIdx++ ) {
					TreeNode rNext = rNode.getChildAt(nIdx);
					if ( rNext instanceof CTransferNode )
						OnTransferResume((CTransferNode)rNext);
				}
			}
		}
	}

	private void OnTransferResume() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5303, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	/**
	 * Unlike the other transfer operations, if a directory is selected,
	 * then we must recurse down to find files that were unfinished.
	 */
	private void OnRecvTransferResume() {
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				OnTransferResume(rNode);
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Load a thread up with the transfer
		AssignThreads();
	}

	/**
	 * Post a message to start the selected transfers.
	 */
	private void OnTransferStart() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5304, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	/**
	 * Start the selected transfers, then attach worker threads
	 * to any queued nodes.
	 */
	private void OnRecvTransferStart() {
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					rNode.OnTransferStart();
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Load a thread up with the transfer
		AssignThreads();
	}

	private void OnTransferRestart() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5305, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	/**
	 * Restart the selected transfers.  If folders would be re-listed,
	 * the user may be asked to confirm first.
	 */
	private void OnRecvTransferRestart() {
		int [] anSelRows = null;
		if ( GetTreeTable() != null )
			anSelRows = GetTreeTable().getSelectedRows();

		if ( anSelRows != null ) {
			boolean bConfirmRelist = true;
			if ( CRhinoApp.GET_RHINO_APP() != null ) {
				CBoolAttr rAttr = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmTransferRelistDlg();
				if ( rAttr != null )
					bConfirmRelist = rAttr.GetValue();
			}

			/// IF we want to do the check, let's see if we really need to...
			if ( bConfirmRelist ) {
				/// If all the restartable transfers are files, then we don't
				/// need to ask the user.
				bConfirmRelist = false;
				for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
					int nRow = anSelRows[nIdx];
					CTransferNode rNode = GetTreeNode(nRow);
					if ( rNode != null ) {
						/// A parent group needs to ask the user as long as
						/// it has MORE than 1 child that is a directory
						if ( rNode.IsParentGroup() ) {
							// A group only causes the relist question when it has more than 1
							// child folder. A single non-group folder always causes it.
							if ( rNode.GetChildCountDirs() > 1 )
								bConfirmRelist = true;
						}
						else {
							if ( rNode.GetSourceIsDir() ) {
								bConfirmRelist = true;
							}
						}
					}
				}
			}

			int nResult = 0;
			if ( bConfirmRelist ) {
				CConfirmRelistDlg rDlg = new CConfirmRelistDlg(CRhinoApp.GetParentWindow(GetTreeTable()));
				rDlg.setVisible(true);
				nResult = rDlg.GetResult();
			}

			/// Start doing the work only if the user agrees
			if ( nResult == 0 ) {
				for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
					int nRow = anSelRows[nIdx];
					CTransferNode rNode = GetTreeNode(nRow);
					if ( rNode != null ) {
						rNode.OnTransferRestart();
					}
				}
			}

			// This path assumes the tree table exists whenever selected rows were read, which is
			// true because rows are only read from the table.
			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();

			/// Let the queue run
			AssignThreads();
		}
	}

	/**
	 * Set the node's status and repaint its row.
	 */
	protected void SetThreadStatus(CTransferNode rNode, CTransferNode.STATUS nStatus) {
		if ( rNode != null ) {
			rNode.SetThreadStatus(nStatus, false);
			RepaintRow(rNode);
		}
	}

	/**
	 * Detach the worker thread from the node.
	 * This method also attempts to assign a thread
	 * to another queued node.
	 * @param rDetachFrom - may be NULL (nothing is done then).  The node
	 * itself should be set to a non-processing state before you call this method.
	 */
	protected void DetachThread(CTransferNode rDetachFrom) {
		if ( rDetachFrom != null ) {
			// The node itself must already be in a non-processing state. The freed worker is then
			// offered the next queued node.
			rDetachFrom.DetachThread();

			/// Try to assign a queue'd node to the thread
			AssignThreads();
		}
	}

	/**
	 * Open the file.
	 * NOTE:  We ASSUME that the file exists locally!
	 * This is guaranteed by the Open button enable
	 * state logic.
	 */
	private void OnTransferOpen(boolean bFromDoubleClick, boolean bIsShowInFolder) {
		// Element 0 receives the is-dir flag and element 1 receives the target path. This is
		// filled only for a single selected row.
		Object [] arRetVals = new Object[2];
		if ( IsValidOpenFileRow(arRetVals) ) {
			if ( arRetVals != null ) {
				Boolean bIsDir = (Boolean)arRetVals[0];
				String sAbsPath = (String)arRetVals[1];
				if ( bIsDir != null && sAbsPath != null && !sAbsPath.isEmpty() ) {
					boolean bAllowIt = true;

					if ( bIsDir ) {
						/// For directories, prevent double-click, but allow opening it up by menu
						if ( bFromDoubleClick )
							bAllowIt = false;
					}
					else {
						/// Not a dir and you want to show it... then we should
						/// prepare to show the parent dir instead.
						if ( bIsShowInFolder )
							sAbsPath = CString.GetParentPath(sAbsPath, true);
					}

					if ( bAllowIt )
						CLocalFileSystem.GetLocalFileSystem().OpenFile(sAbsPath);
				}
			}
		}

		arRetVals = null;
	}

	protected void OnTransferShowInFolder() {
		OnTransferOpen(false, true);
	}

	protected void OnTransferOpen(boolean bFromDoubleClick) {
		OnTransferOpen(bFromDoubleClick, false);
	}

	/**
	 * Wait for current file transfer to finish,
	 * then perform a stop afterwards.
	 */
	protected void OnTransferStopAtNextFile() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5300, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	protected void OnRecvTransferStopAtNextFile() {
		/*
		 * Someone could select a parent group node and a child of the group.
		 * In this case, we only want to issue one stop request
		 * to the parent group node.
		 */
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			Vector<CTransferNodeParentGroup> aParentGroups = new Vector<CTransferNodeParentGroup>();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					CTransferNodeParentGroup rParentGroup = rNode.GetParentGroup();
					// Each parent group is stopped once, even when several of its rows are
					// selected.
					if ( rParentGroup != null && !aParentGroups.contains(rParentGroup) )
						aParentGroups.add(rParentGroup);
				}
			}

			/// Execute the stop command
			Iterator<CTransferNodeParentGroup> itr = aParentGroups.iterator();
			while ( itr.hasNext() ) {
				CTransferNodeParentGroup rParentGroup = itr.next();
				if ( rParentGroup != null ) {
					rParentGroup.OnTransferStop();
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}
	}

	/**
	 * Post a message to skip the selected transfers.
	 */
	protected void OnTransferSkip() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5301, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	protected void OnRecvTransferSkip() {
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					rNode.OnTransferSkip();
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Put any free threads to work
		AssignThreads();
	}

	protected void OnRecvTransferCancel() {
		if ( GetTreeTable() != null ) {
			int [] anSelRows = GetTreeTable().getSelectedRows();
			for ( int nIdx = 0; nIdx < anSelRows.length; nIdx++ ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					rNode.OnTransferCancel();
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Put any free threads to work
		AssignThreads();
	}

	protected void OnTransferCancel() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5306, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	protected void OnTransferCancelAll() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5311, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	/**
	 * Cycles through all the children of the root
	 * node and issues a Cancel command on each parent group.
	 */
	protected void OnRecvTransferCancelAll() {
		CTransferNode rRootNode = GetRootNode();
		// This assumes the root and the tree table are both present, and neither is checked for
		// null here.
		for ( int nIdx = 0; nIdx < rRootNode.getChildCount(); nIdx++ ) {
			TreeNode rChildNode = rRootNode.getChildAt(nIdx);
			if ( rChildNode != null && rChildNode instanceof CTransferNodeParentGroup ) {
				CTransferNodeParentGroup rParentGroupNode = (CTransferNodeParentGroup)rChildNode;
				rParentGroupNode.OnTransferCancel();
			}
		}

		GetTreeTable().EndWaitCursor();
		GetTreeTable().StartUpdateBtnTimer();
	}

	/**
	 * Post a message to remove the selected nodes from the UI Table.
	 */
	protected void OnTransferRemove() {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		CUIMessage rUIMsg = new CUIMessage(5307, GetTreeTable());
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	/**
	 * Remove the selected nodes from the UI Table.
	 * Because the node is removed from the UI,
	 * we are also going to cancel the transfer.
	 */
	protected void OnRecvTransferRemove() {
		int [] anSelRows = null;
		if ( GetTreeTable() != null ) {
			anSelRows = GetTreeTable().getSelectedRows();

			/// Remove from last to first row
			for ( int nIdx = anSelRows.length - 1; nIdx >= 0; nIdx-- ) {
				int nRow = anSelRows[nIdx];
				CTransferNode rNode = GetTreeNode(nRow);
				// Removing an earlier node can take its selected descendants with it, so this
				// checks that the row is still selected.
				if ( rNode != null && IsSelected(rNode) ) {
					rNode.OnTransferCancel();
					RemoveNode(rNode, STATES_TO_REMOVE_ALL.OVERRIDE);
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		/// Put any free threads to work
		AssignThreads();
	}

	private void RemoveNode(CTransferNode rRemoveNode, STATES_TO_REMOVE_ALL nStateToRemove) {
		RemoveNode(rRemoveNode, nStateToRemove, false);
	}

	/**
	 * @see #OnTransferRemove()
	 * @param rRemoveNode - this guy will be removed from the tree
	 * @param nStateToRemove - only nodes in this state are removed.  If set to OVERRIDE,
	 * then it doesn't matter what the state was, you are getting removed.
	 * @param bIsAutoRemove - set to true if this is an automatic removal
	 * of a completed transfer.
	 */
	private void RemoveNode(CTransferNode rRemoveNode, STATES_TO_REMOVE_ALL nStateToRemove, boolean bIsAutoRemove) {
		if ( rRemoveNode != null ) {
			CTransferNode rParentNode = rRemoveNode.GetParent();

			/// Remove the node and its children first
			RemoveChildren(rParentNode, rRemoveNode, nStateToRemove, bIsAutoRemove);

			/// Remove parents if needed
			if ( rParentNode != null )
				RemoveParents(rParentNode.GetParent(), rParentNode, nStateToRemove, bIsAutoRemove);
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid args.");
		}
	}

	/**
	 * Recursively remove the children.
	 * @param rParentNode - must be valid, nothing is removed otherwise.
	 * @param rChildNode - must be valid, you cannot remove the root node!
	 * @param nStateToRemove - only nodes in this state are removed.  If set to OVERRIDE,
	 * then it doesn't matter what the state was, you are getting removed.
	 * @param bIsAutoRemove - set to true if this is an automatic removal
	 * of a completed transfer.
	 */
	private void RemoveChildren(CTransferNode rParentNode, CTransferNode rChildNode,
			STATES_TO_REMOVE_ALL nStateToRemove, boolean bIsAutoRemove) {
		if ( rParentNode != null && rChildNode != null ) {
			/// Attempt to remove the children first
			for ( int nIdx = rChildNode.getChildCount() - 1; nIdx >= 0; nIdx-- ) {
				CTransferNode rNextChild = (CTransferNode)rChildNode.getChildAt(nIdx);
				if ( rNextChild != null ) {
					RemoveChildren(rChildNode, rNextChild, nStateToRemove, bIsAutoRemove);
				}
			}

			// A parent group with no children is removed whatever state was asked for.
			if ( rChildNode.IsParentGroup() && rChildNode.getChildCount() < 1 ) {
				/// Always remove parent groups with no children
				rChildNode.Remove(rParentNode, bIsAutoRemove);
			}
			else {
				/// Determine which queue type to remove
				switch ( nStateToRemove ) {
					case COMPLETED:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					case CANCELLED:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.CANCELLED ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					case SKIPPED:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.SKIPPED ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					case PAUSED:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.PAUSED ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					case STOPPED:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.STOPPED ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					case WAITING:
						if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.WAITING ) {
							rChildNode.Remove(rParentNode, bIsAutoRemove);
						}
						break;
					// OVERRIDE removes the node whatever its status is.
					default: {
						rChildNode.Remove(rParentNode, bIsAutoRemove);
						break;
					}
				}
			}
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid args.");
		}
	}

	/**
	 * Recursively remove any parent nodes that no longer have any items.
	 * @param rParentNode - parent of rChildNode; nothing is done if NULL
	 * @param rChildNode - will be removed if it no longer has any items;
	 * nothing is done if NULL
	 * @param nStateToRemove - if COMPLETED, then only completed nodes and
	 * parent groups are removed; otherwise empty nodes are always removed.
	 * @param bIsAutoRemove - set to true if this is an automatic removal
	 * of a completed transfer.
	 */
	private void RemoveParents(CTransferNode rParentNode,
			CTransferNode rChildNode, STATES_TO_REMOVE_ALL nStateToRemove, boolean bIsAutoRemove) {
		if ( rParentNode != null && rChildNode != null ) {
			/// The root node is never removed
			if ( !rChildNode.isLeaf() && rChildNode.getChildCount() < 1 && !rChildNode.isRoot() ) {
				/// Remove this guy as well as the parent hierarchy
				if ( nStateToRemove == STATES_TO_REMOVE_ALL.COMPLETED ) {
					// An automatic or completed-only removal keeps empty folders that did not
					// finish green.
					if ( rChildNode.GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN || rChildNode.IsParentGroup() ) {
						rChildNode.Remove(rParentNode, bIsAutoRemove);
					}
				}
				else {
					rChildNode.Remove(rParentNode, bIsAutoRemove);
				}

				RemoveParents(rParentNode.GetParent(), rParentNode, nStateToRemove, bIsAutoRemove);
			}
		}
		else {
			if ( DEBUG_REMOVE_PARENTS )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid args.");
		}
	}

	/**
	 * Remove all nodes from the UI Table, whatever their state.
	 */
	protected void OnTransferRemoveAll() {
		OnTransferRemoveAll(STATES_TO_REMOVE_ALL.OVERRIDE, false);
	}

	private enum STATES_TO_REMOVE_ALL {
		OVERRIDE,
		COMPLETED,
		CANCELLED,
		SKIPPED,
		PAUSED,
		WAITING,
		STOPPED
	};

	protected void OnTransferRemoveAll(STATES_TO_REMOVE_ALL nState) {
		OnTransferRemoveAll(nState, true);
	}

	protected void OnTransferRemoveAll(STATES_TO_REMOVE_ALL nState, boolean bAssignThreads) {
		if ( GetTreeTable() != null )
			GetTreeTable().BeginWaitCursor();

		Object [] aObjs = new Object[2];
		aObjs[0] = nState;
		aObjs[1] = Boolean.valueOf(bAssignThreads);
		// The attached pair is read back in message 5308 in this same order.
		CUIMessage rUIMsg = new CUIMessage(5308, GetTreeTable(), aObjs);
		if ( CRhinoApp.GET_RHINO_APP() != null )
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
	}

	protected void OnRecvTransferRemoveAll(STATES_TO_REMOVE_ALL nState, boolean bAssignThreads) {
		if ( GetTreeTable() != null ) {
			/// Remove from last to first row
			for ( int nRow = GetTreeTable().getRowCount() - 1; nRow >= 0; nRow-- ) {
				CTransferNode rNode = GetTreeNode(nRow);
				if ( rNode != null ) {
					RemoveNode(rNode, nState);
				}
			}

			GetTreeTable().EndWaitCursor();
			GetTreeTable().StartUpdateBtnTimer();
		}

		if ( bAssignThreads ) {
			/// Put any free threads to work
			AssignThreads();
		}
	}

	public boolean GetAutoExpandNewTransfers() {
		// When no app attribute is bound, auto-expand and auto-start default to true and
		// auto-remove defaults to false.
		boolean bVal = true;
		if ( m_rbAutoExpandNewTransfers != null )
			bVal = m_rbAutoExpandNewTransfers.GetValue();
		return bVal;
	}

	public boolean GetAutoStartNewTransfers() {
		boolean bVal = true;
		if ( m_rbAutoStartNewTransfers != null )
			bVal = m_rbAutoStartNewTransfers.GetValue();
		return bVal;
	}

	public boolean GetAutoRemoveCompletedTransfers() {
		boolean bVal = false;
		if ( m_rbAutoRemoveCompletedTransfers != null )
			bVal = m_rbAutoRemoveCompletedTransfers.GetValue();
		return bVal;
	}

	/**
	 * Check to see if we ask the user a confirmation dialog question,
	 * or reuse the answer the user already gave.
	 */
	private void OnRecvConfirm(CSUSourceMsg rSourceMsg) {
		if ( rSourceMsg != null ) {
			CTransferNode rNode = GetTreeNode(rSourceMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				CConfirmDlg.TYPE nType = rSourceMsg.GetConfirmDlgType();
				boolean bShowConfirmDlg = rNode.GetUserWantsConfirmDlg(nType);
				// An answer that has already been stored is applied straight away, without showing
				// a dialog.
				if ( !bShowConfirmDlg ) {
					/// User has already confirmed this action, perform the same action
					int nResult = rNode.GetUserConfirmDlgResult(nType);
					OnConfirmDlgResult(nResult, rSourceMsg, false);
				}
				else {
					/// Put the status to question
					SetThreadStatus(rNode, CTransferNode.STATUS.QUESTION);

					/// Ask the question
					Component rCenterTo = null;
					if ( CRhinoApp.GET_RHINO_APP() != null )
						rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
					rSourceMsg.OnConfirm(GetTreeTable(), rCenterTo);
				}
			}
		}
	}

	private void OnRecvError(CSUSourceMsg rSourceMsg) {
		if ( rSourceMsg != null ) {
			CTransferNode rNode = GetTreeNode(rSourceMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// The error is shown for a running node, or otherwise
				/// only if this is a move.
				boolean bIsCancelled = rSourceMsg.GetCancel();
				boolean bShowErrorDlg = false;
				// Only a running node changes to CANCELLED or ERROR. A node that is not running
				// only shows the dialog when it is part of a move.
				if ( rNode.GetThreadStatus() == CTransferNode.STATUS.RUNNING ) {
					/// Change node status to Cancelled or Error
					if ( bIsCancelled )
						SetThreadStatus(rNode, CTransferNode.STATUS.CANCELLED);
					else
						SetThreadStatus(rNode, CTransferNode.STATUS.ERROR);
					bShowErrorDlg = true;
				}
				else {
					if ( rNode.IsMove() )
						bShowErrorDlg = true;
				}

				/// Display the error dialog itself
				if ( bShowErrorDlg ) {
					CConfirmDlg.TYPE nType = rSourceMsg.GetConfirmDlgType();
					boolean bShowConfirmDlg = rNode.GetShowConfirmDlg(nType);
					if ( bShowConfirmDlg ) {
						Component rCenterTo = null;
						if ( CRhinoApp.GET_RHINO_APP() != null )
							rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
						rSourceMsg.OnError(GetTreeTable(), rCenterTo);
					}
				}

				// A cancelled node is unlinked from its thread here, and AssignThreads is not run
				// afterwards.
				if ( bIsCancelled ) {
					/// Detach the source msg thread if we were cancelled
					rNode.DetachThread();
				}
			}
		}
	}

	/**
	 * Show a confirm dialog for a transfer node, then handle the answer.
	 * The node is looked up from the source message's attribute ID.
	 */
	private void OnShowDialog(CDialogShowMsg rDlgMsg) {
		if ( rDlgMsg != null && !rDlgMsg.IsConsumed() ) {
			/// Only handle dialogs that came from the main window or this tree-table
			Component rCenterTo = null;
			if ( CRhinoApp.GET_RHINO_APP() != null )
				rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
			// Only dialogs raised for the main window or this table are handled here.
			if ( rDlgMsg.GetSource() == rCenterTo || rDlgMsg.GetSource() == GetTreeTable() ) {
				JDialog rDlg = rDlgMsg.GetDialog();
				if ( rDlg != null ) {
					if ( rDlg instanceof CConfirmDlg ) {
						CConfirmDlg rConfirmDlg = (CConfirmDlg)rDlg;
						CSUMsg rSourceMsg = rConfirmDlg.GetSUMsg();
						if ( rSourceMsg != null ) {
							CConfirmDlg.TYPE nType = rSourceMsg.GetConfirmDlgType();
							CTransferNode rNode = GetTreeNode(rSourceMsg.GetUISourceAttrID());
							if ( rNode != null ) {
								CTransferNodeParentGroup rParentGroupNode = rNode.GetParentGroup();
								if ( rParentGroupNode != null ) {
									/// By default, we are to display every dialog as needed
									boolean bShowConfirmDlg = rNode.GetUserWantsConfirmDlg(nType);

									/// A failed move delete uses the parent group's setting
									if ( rNode.IsMove() && rSourceMsg.GetSUCode() == 11040 )
										bShowConfirmDlg = rParentGroupNode.GetShowMoveFailedToDelDlg();

									int nResult = rNode.GetUserConfirmDlgResult(nType);
									boolean bWaitingForThumb = false;
									if ( bShowConfirmDlg ) {
										rConfirmDlg.SetVisible_DoNotAskAgain(rParentGroupNode.GetShowDoNotAskAgain());

										// The in-progress count is raised only while the modal
										// dialog is open, and lowered right after it closes.
										if ( CRhinoApp.GET_RHINO_APP() != null )
											CRhinoApp.GET_RHINO_APP().PostIncTransfersInProgress();

										/// Show the dialog
										rDlgMsg.DoModal();

										if ( CRhinoApp.GET_RHINO_APP() != null )
											CRhinoApp.GET_RHINO_APP().PostDecTransfersInProgress();

										/// Get the result code
										nResult = rConfirmDlg.GetResult();

										if ( nResult == 0 ) {
											bWaitingForThumb = rConfirmDlg.GetWaitForThumb();
										}

										/// Update the tree node, has the user said: Do not ask me again?
										boolean bDoNotAskAgain = rConfirmDlg.GetDoNotShowAgain();
										if ( bDoNotAskAgain && rSourceMsg != null ) {
											if ( rNode.IsMove() && rSourceMsg.GetSUCode() == 11040 ) {
												rParentGroupNode.SetShowMoveFailedToDelDlg(!bDoNotAskAgain);
											}
											else {
												// "Do not ask again" on a yes to an error only
												// affects this node. For any other answer it is
												// saved to the whole group.
												if ( rConfirmDlg.GetType() == CConfirmDlg.TYPE.ERROR && nResult == 0 ) {
													/// Error dialog answered with Yes
													rNode.SetShowErrorConfirmDlg(true);
												}
												else {
													/// Any other confirmation dialog, do not ask confirmation
													/// for any subsequent commands.
													rParentGroupNode.UpdateShowConfirmDlg(rConfirmDlg.GetType(), false, nResult);
												}
											}
										}
									}

									/// Update the source message and nodes
									OnConfirmDlgResult(nResult, rSourceMsg, bWaitingForThumb);
								}
								else {
									if ( DEBUG )
										CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
											"ParentGroupTreeNode is invalid.");
								}
							}
							else {
								if ( DEBUG )
									CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
										"Could not find tree node.");
							}
						}
						else {
							if ( DEBUG )
								CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
									"No source message in the dialog.");
						}
					}
					else {
						if ( DEBUG_WRONG_DLG_TYPE )
							CDebugLog.INFO(CTransferTreeTableModel.class.getName() + " failed to show the dialog.");
					}
				}
			}
		}
	}

	/**
	 * The transfer has completed.
	 */
	private void OnRecvTransfer(CTransferMsg rTransferMsg) {
		if ( rTransferMsg != null ) {
			CTransferNode rNode = GetTreeNode(rTransferMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				/// We know we have a target
				if ( !rNode.IsRoot() && !rNode.IsParentGroup() && !rNode.GetSourceIsDir() )
					rNode.SetHasListingForTarget(true);

				SetThreadStatus(rNode, CTransferNode.STATUS.DONE_GREEN);

				/// See if we completed the move
				CheckIsMove(rNode);

				DetachThread(rNode);

				/// Check to see if the dir we just finished is the same as the one we're watching
				CheckAllDoneInWorkingDir(rNode);

				/// User may wish to automatically remove completed transfers
				if ( !rTransferMsg.IsDirSource() && GetAutoRemoveCompletedTransfers() && rNode.GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN ) {
					RemoveNode(rNode, STATES_TO_REMOVE_ALL.COMPLETED, true);
				}
			}
		}
	}

	/**
	 * The delete has completed.
	 */
	private void OnRecvDelete(CDeleteMsg rDeleteMsg) {
		if ( rDeleteMsg != null ) {
			// The return value of this call is discarded.
			rDeleteMsg.GetThreadAttrID();
			CTransferNode rNode = GetTreeNode(rDeleteMsg.GetUISourceAttrID());
			if ( rNode != null ) {
				SetThreadStatus(rNode, CTransferNode.STATUS.DONE_GREEN);
				DetachThread(rNode);

				/// Check to see if the dir we just finished is the same as the one we're watching
				CheckAllDoneInWorkingDir(rNode);

				// The return value of this call is discarded.
				rNode.GetParentGroup();

				/// User may wish to automatically remove completed transfers
				if ( GetAutoRemoveCompletedTransfers() && rNode.GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN ) {
					RemoveNode(rNode, STATES_TO_REMOVE_ALL.COMPLETED, true);
				}
			}
			else {
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, invalid CTransferNode");
			}
		}
		else {
			CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
				"Programming error, invalid CDeleteMsg");
		}
	}

	/**
	 * Determine if this folder is the same as the one we're watching.
	 * If so, then post the all-done message so the folder gets refreshed.
	 * @param rCurNode - may be NULL.
	 * @return true if the all the files completed transferring for the current working directory.
	 */
	private boolean CheckAllDoneInWorkingDir(CTransferNode rCurNode) {
		boolean bAffectsCurWorkingDir = false;

		/// Downloads never affect the current working dir
		if ( rCurNode != null && !rCurNode.IsDownload() ) {
			String sWorkingDirPage = null;
			if ( CRhinoApp.GET_RHINO_APP() != null )
				sWorkingDirPage = CRhinoApp.GET_RHINO_APP().FetchCurWorkingDir(this);

			/// Check to see if we just uploaded into the current folder (we should re-load the folder)
			if ( GetTreeTable() != null ) {
				CTransferNodeParentGroup rParentGroup = rCurNode.GetParentGroup();
				if ( rParentGroup != null ) {
					/// Only when the whole parent group is done processing
					boolean bAllDoneProcessingChildren = rParentGroup.CheckNoMoreChildrenToProcess();
					if ( bAllDoneProcessingChildren ) {
						if ( sWorkingDirPage != null && !sWorkingDirPage.isEmpty() && rParentGroup.getChildCount() > 0 ) {
							/// All the items have been processed.
							/// Compare the working dir of the first child with the current one
							Object rChildObj = rParentGroup.getChildAt(0);
							if ( rChildObj instanceof CTransferNode ) {
								CTransferNode rChildNode = (CTransferNode)rChildObj;
								if ( rChildNode != null ) {
									String sWorkingDir = rChildNode.GetWorkingDirPath(false);

									if ( sWorkingDir != null && !sWorkingDir.isEmpty() && sWorkingDir != null && !sWorkingDir.isEmpty() ) {
										if ( sWorkingDir.equals(sWorkingDirPage) ) {
											bAffectsCurWorkingDir = true;
										}
									}
								}
							}
						}
					}
				}
			}

			/// See if the msg actually affects the current UI dir
			if ( bAffectsCurWorkingDir && CRhinoApp.GET_RHINO_APP() != null )
				CRhinoApp.GET_RHINO_APP().PostTransferAllDoneInCurDir();
		}

		return bAffectsCurWorkingDir;
	}

	@Override
	public void StartRefreshTimer() {
		if ( GetTreeTable() != null )
			GetTreeTable().StartRefreshTimer();
	}

	@Override
	public CUpdateTransferBtns CreateUpdateDynamicBtnMsg() {
		return new CUpdateTransferBtns(GetTreeTable());
	}

	@Override
	public boolean InitUpdateDynamicBtnMsg(CUpdateDynamicBtns rMsg1) {
		CSpeedTest sp = null;
		if ( DEBUG_UPDATE_BTN_MSG ) {
			sp = new CSpeedTest();
			sp.Start();
		}

		if ( rMsg1 != null && rMsg1 instanceof CUpdateTransferBtns ) {
			CUpdateTransferBtns rMsg = (CUpdateTransferBtns)rMsg1;
			rMsg.InitBtnStates(false, true);

			/// The Remove All button must always have something to remove
			CTransferNode rRoot = GetRootNode();
			if ( rRoot != null ) {
				rMsg.SetEnabled_StopBtn(rRoot.GetEnableStop() > 0);
				rMsg.SetEnabled_SkipBtn(rRoot.GetEnableSkip() > 0);
				rMsg.SetEnabled_PauseBtn(rRoot.GetEnablePause() > 0);
				rMsg.SetEnabled_ResumeBtn(rRoot.GetEnableResume() > 0);
				rMsg.SetEnabled_StartBtn(rRoot.GetEnableStart() > 0);
				rMsg.SetEnabled_RestartBtn(rRoot.GetEnableRestart() > 0);
				rMsg.SetEnabled_CancelBtn(rRoot.GetEnableCancel() > 0);
				if ( rRoot.GetNumStatusDoneGreen() > 0 )
					rMsg.SetEnabled_RemoveAllCompletedBtn(true);
				if ( rRoot.GetNumStatusWaiting() > 0 )
					rMsg.SetEnabled_RemoveAllWaitingBtn(true);
				if ( rRoot.GetNumStatusPaused() > 0 )
					rMsg.SetEnabled_RemoveAllPausedBtn(true);
				if ( rRoot.GetNumStatusStopped() > 0 )
					rMsg.SetEnabled_RemoveAllStoppedBtn(true);
				if ( rRoot.GetNumStatusCancelled() > 0 )
					rMsg.SetEnabled_RemoveAllCancelledBtn(true);
				if ( rRoot.GetNumStatusSkipped() > 0 )
					rMsg.SetEnabled_RemoveAllSkippedBtn(true);
				if ( GetTreeTable() != null )
					rMsg.SetEnabled_RemoveBtn( GetTreeTable().getSelectedRowCount() > 0 );
				rMsg.SetEnabled_RemoveAllBtn(rRoot.getChildCount() > 0);
			}

			Object [] arRetVals = new Object[1];
			if ( IsValidOpenFileRow(arRetVals) ) {
				rMsg.SetEnabled_ShowInFolderBtn(true);
				Boolean rVal = (Boolean)arRetVals[0];
				if ( rVal != null ) {
					boolean bIsDir = rVal.booleanValue();
					rMsg.SetEnabled_OpenBtn( !bIsDir );
				}
			}

			/// Count the pending confirmations and update the start/restart descriptions
			if ( CRhinoApp.GET_RHINO_APP() != null ) {
				CBoolAttr rbConfirmDeletes_Folders = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFolderDeletes();
				CBoolAttr rbConfirmDeletes_Files = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFileDeletes();
				CBoolAttr rbConfirmOverwrite_UploadFile = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmUploadFileOverwrites();
				CBoolAttr rbConfirmOverwrite_DownloadFile = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmDownloadFileOverwrites();

				String sStartInfo = CString.LoadString("IDS_START_MENU");
				// These attrs are used without a null check, so the app must supply all four of
				// them.
				if ( rbConfirmDeletes_Folders.GetValue() || rbConfirmDeletes_Files.GetValue() ||
						rbConfirmOverwrite_UploadFile.GetValue() || rbConfirmOverwrite_DownloadFile.GetValue() ) {

					int nNumOfConfirmDeletes = 0;
					int nNumOfConfirmOverwrites = 0;
					// Only the top-level groups are counted here. Each group's count is added on
					// top of the group's own match above. The totals are not used after the loop.
					for ( int nIdx = 0; nIdx < rRoot.getChildCount(); nIdx++ ) {
						TreeNode rChild = rRoot.getChildAt(nIdx);
						if ( rChild != null && rChild instanceof CTransferNode ) {
							CTransferNode rNextChild = (CTransferNode)rChild;
							if ( rNextChild.IsDelete() ) {
								if ( rNextChild.GetSourceIsDir() ) {
									if ( rbConfirmDeletes_Folders.GetValue() ) {
										if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FOLDER) ) {
											nNumOfConfirmDeletes++;
										}
									}
								}
								else {
									if ( rbConfirmDeletes_Files.GetValue() ) {
										if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FILE) ) {
											nNumOfConfirmDeletes++;
										}
									}
								}
							}
							else {
								/// Upload or download
								if ( rNextChild.IsUpload() ) {
									if ( rbConfirmOverwrite_UploadFile.GetValue() ) {
										if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE) ) {
											nNumOfConfirmOverwrites++;
										}
									}
								}
								else if ( rNextChild.IsDownload() ) {
									if ( rbConfirmOverwrite_DownloadFile.GetValue() ) {
										if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE) ) {
											nNumOfConfirmOverwrites++;
										}
									}
								}
							}

							/// Update the local var if we're actually showing the confirmation dialog
							if ( rbConfirmDeletes_Folders.GetValue() ) {
								if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FOLDER) ) {
									nNumOfConfirmDeletes += rNextChild.GetEnableConfirmDeleteFolders();
								}
							}

							if ( rbConfirmDeletes_Files.GetValue() ) {
								if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.DELETE_FILE) ) {
									nNumOfConfirmDeletes += rNextChild.GetEnableConfirmDeleteFiles();
								}
							}

							if ( rbConfirmOverwrite_UploadFile.GetValue() ) {
								if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE) ) {
									nNumOfConfirmOverwrites += rNextChild.GetEnableConfirmOverwriteUploadFiles();
								}
							}

							if ( rbConfirmOverwrite_DownloadFile.GetValue() ) {
								if ( rNextChild.GetShowConfirmDlg(CConfirmDlg.TYPE.OVERWRITE_FILE) ) {
									nNumOfConfirmOverwrites += rNextChild.GetEnableConfirmOverwriteDownloadFiles();
								}
							}
						}
					}
				}

				/// Now update the tool tips
				rMsg.SetStartBtnDesc(sStartInfo);
				sStartInfo = CString.LoadString("IDS_RESTART_MENU");
				if ( !GetAutoStartNewTransfers() )
					sStartInfo = CString.LoadString("IDS_RELIST_MENU");
				rMsg.SetRestartBtnDesc(sStartInfo);
			}
		}

		if ( sp != null ) {
			sp.Stop();
			sp.PrintResults("InitUpdateDynamicBtnMsg");
		}

		return super.InitUpdateDynamicBtnMsg(rMsg1);
	}

	@Override
	protected void OnDnDInitDragData(CDndMsg rDndMsg) {
		/// Nothing is dragged out of this tree
	}

	@Override
	protected boolean OnDnDInitDropData(CDndMsg rDndMsg) {
		boolean bCanImport = false;
		if ( rDndMsg != null ) {
			CRhinoDragDropData rData = rDndMsg.GetDragDropData();
			// Type 1 is file drag data, the only kind accepted here.
			if ( rData.GetType() == 1 ) {
				CFilesDragDropData rDragData = (CFilesDragDropData)rData;
				bCanImport = true;
				rDragData.SetCanImport(bCanImport);
				rDragData.SetShowDropLocation(false);
				rDragData.SetCursorState(1);
			}
		}

		/// Prevent the drop from being allowed if drag+drop disabled
		if ( !GetAllowDropData() )
			bCanImport = false;

		return bCanImport;
	}

	@Override
	protected boolean OnDnDImportDropData(CDndMsg rDndMsg) {
		boolean bImported = false;
		if ( rDndMsg != null ) {
			CRhinoDragDropData rData = rDndMsg.GetDragDropData();
			if ( rData.GetType() == 1 ) {
				CFilesDragDropData rDragData = (CFilesDragDropData)rData;
				TransferHandler.TransferSupport rTransferSupport = rDndMsg.GetTransferSupport();
				if ( rTransferSupport != null ) {
					TransferHandler.DropLocation rDropLocation = rTransferSupport.getDropLocation();
					if ( rDropLocation != null ) {
						Point ptDropLoc = rDropLocation.getDropPoint();
						if ( ptDropLoc != null ) {
							/// Drop the items (i.e., upload to the current folder)
							CDndFile rDragSourceDir = rDragData.GetDragSourceDir();
							if ( rDragSourceDir != null ) {
								if ( rDragSourceDir.IsLocal() ) {
									String sWorkingDir = null;
									if ( CRhinoApp.GET_RHINO_APP() != null )
										sWorkingDir = CRhinoApp.GET_RHINO_APP().FetchCurWorkingDir(this);
									if ( sWorkingDir != null && !sWorkingDir.isEmpty() ) {
										if ( rDragData.GetFileCount() > 0 ) {
											StringBuilder sbFileData = new StringBuilder();

											// Two slots are used per dropped file: the path and
											// the is-dir flag. A null file leaves its pair empty
											// but still moves on by 2.
											Object [] arAbsSourcePaths = new Object[rDragData.GetFileCount() * 2];

											/// Init the source dir
											String sAbsSourceRootPath = null;
											for ( int nIdx = 0, nIdx2 = 0; nIdx < rDragData.GetFileCount(); nIdx++ ) {
												CDndFile rUploadFile = rDragData.GetFile(nIdx);
												if ( rUploadFile != null ) {
													String sAbsPath = rUploadFile.GetAbsPath();
													boolean bIsDir = rUploadFile.IsDir();
													// The source root ends up as the parent of the last
													// non-null file. This assumes all the dropped files
													// share one parent.
													sAbsSourceRootPath = CString.GetParentPath(sAbsPath, true);

													arAbsSourcePaths[nIdx2] = sAbsPath;
													arAbsSourcePaths[nIdx2 + 1] = Boolean.valueOf(bIsDir);

													// The items are sent as "path,flag" pairs joined by
													// commas, for example "%2Fa%2Fx.txt,0,%2Fa%2Fdir,1". The
													// path is URL-encoded, as the message decodes it, so a
													// comma in it does not break the split.
													sbFileData.append(CString.URLEncode(sAbsPath));
													sbFileData.append(',');
													if ( bIsDir )
														sbFileData.append("1");
													else
														sbFileData.append("0");
													if ( nIdx + 1 < rDragData.GetFileCount() )
														sbFileData.append(',');
												}
												nIdx2 += 2;
											}

											if ( GetTreeTable() != null ) {
												if ( CRhinoApp.GET_RHINO_APP() != null ) {
													/// Send message to add the upload items
													CAddUploadItemsMsg rMsg = new CAddUploadItemsMsg(sAbsSourceRootPath, sbFileData.toString(), sWorkingDir);
													CRhinoApp.GET_RHINO_APP().NewMessage(rMsg);
												}

												bImported = true;
												rDragData.SetHasImportedData(bImported);
											}
										}
									}
									else {
										if ( DEBUG )
											CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
												"We do not have a directory to upload to.");
									}
								}
								else {
									if ( DEBUG )
										CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
											"Programming error:  We do not support remote drag data.");
								}
							}
						}
					}
				}
			}
		}
		return bImported;
	}

	@Override
	public CTransferTreeTable GetTreeTable() {
		return (CTransferTreeTable)super.GetTreeTable();
	}

	public boolean GetAllowDropData() {
		return m_bAllowDropData;
	}

	public void SetAllowDropData(boolean bAllowDropData) {
		m_bAllowDropData = bAllowDropData;
	}

	@Override
	public void OnKeyDelete() {
		OnTransferRemove();
	}

	protected void OnRecvThumbnail(CThumbnailMsg rThumbMsg) {
		if ( CRhinoOverwriteFileBtn.DEBUG_AFTER_ACTION_THUMB ) CDebugLog.ENTERING(CTransferTreeTableModel.class.getName(), "OnRecvThumbnail");

		if ( rThumbMsg != null ) {
			CTransferNode rNode = GetTreeNode(rThumbMsg.GetUISourceAttrID_AfterThumb());
			if ( rNode != null ) {
				rNode.OnRecvThumbnail(rThumbMsg);
			}
		}
		if ( CRhinoOverwriteFileBtn.DEBUG_AFTER_ACTION_THUMB ) CDebugLog.EXITING(CTransferTreeTableModel.class.getName(), "OnRecvThumbnail");
	}

	private void OnRecvError_Thumb(CThumbnailMsg rThumbMsg) {
		if ( CRhinoOverwriteFileBtn.DEBUG_AFTER_ACTION_THUMB ) CDebugLog.ENTERING(CTransferTreeTableModel.class.getName(), "OnRecvError_Thumb");

		OnRecvThumbnail(rThumbMsg);

		if ( CRhinoOverwriteFileBtn.DEBUG_AFTER_ACTION_THUMB ) CDebugLog.EXITING(CTransferTreeTableModel.class.getName(), "OnRecvError_Thumb");
	}

	/**
	 * Check whether the single selected row can be opened.
	 * @param arRetVals - returned items get sent into this parameter.
	 * Expected length:  space for 2 items.
	 * 1st item:  directory boolean flag
	 * 2nd item:  string of the absolute target path
	 * @return true if the row is valid (a completed download)
	 */
	private boolean IsValidOpenFileRow(Object [] arRetVals) {
		boolean bIsValid = false;
		if ( GetTreeTable() != null ) {
			int nSelRowCount = GetTreeTable().getSelectedRowCount();
			if ( nSelRowCount == 1 ) {
				int nRow = GetTreeTable().getSelectedRow();
				if ( IsValidRow(nRow) ) {
					CTransferNode rTransferNode = GetTreeNode(nRow);
					if ( rTransferNode != null ) {
						// Only a download that finished green can be opened, because only
						// downloads exist locally. The return values are filled in even when the
						// row is not valid.
						if ( rTransferNode.IsDownload() && rTransferNode.GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN &&
								!rTransferNode.IsParentGroup() ) {
							bIsValid = true;
						}

						if ( arRetVals != null ) {
							if ( arRetVals.length > 0 )
								arRetVals[0] = Boolean.valueOf(rTransferNode.GetSourceIsDir());
							if ( arRetVals.length > 1 )
								arRetVals[1] = (Object)rTransferNode.GetTargetPath();
						}
					}
				}
			}
		}
		return bIsValid;
	}

	/**
	 * This is triggered by the Watch Dog timer.
	 */
	private void OnCheckWatchDogs() {
		// The timer runs on the event thread, so the lock keeps the worker list from changing
		// while each watchdog is checked.
		synchronized ( m_TransferThreadVectorCrit ) {
			Iterator<CTransferThread> itr = m_aActiveThreads.iterator();
			while ( itr.hasNext() ) {
				CTransferThread rNextThread = itr.next();
				if ( rNextThread != null ) {
					if ( rNextThread.IsWatchDogExpired() )
						rNextThread.OnTriggeredWatchDog();
				}
			}
		}
	}

	private void OnFetchActiveTransferInfo(CFetchActiveTransferInfo rMsg) {
		if ( rMsg != null ) {
			/// Count the active threads that are processing
			int nNumOfActiveThreads = 0;

			synchronized ( m_TransferThreadVectorCrit ) {
				if ( m_aActiveThreads.size() > 0 ) {
					for ( int nIdx = 0; nIdx < m_aActiveThreads.size(); nIdx++ ) {
						CTransferThread rNextThread = m_aActiveThreads.get(nIdx);
						if ( rNextThread != null && rNextThread.IsProcessing() )
							nNumOfActiveThreads++;
					}
				}
			}

			/// Set the result
			rMsg.SetNumOfActiveTransfers(nNumOfActiveThreads);
		}
		else {
			if ( DEBUG )
				CDebugLog.ASSERT(CTransferTreeTableModel.class.getName(), CDebugLog.GetLineNumber(),
					"Programming error, message is null.");
		}
	}

	/**
	 * Called when a transfer has completed.  For a move, this
	 * deletes the source once the file, or every child of the
	 * folder, is complete, then checks the parents the same way.
	 */
	private void CheckIsMove(CTransferNode rNode) {
		if ( rNode != null && !rNode.IsParentGroup() && rNode.IsMove() ) {
			boolean bCanDelete = false;
			if ( rNode.GetSourceIsDir() ) {
				/// Ok, if #children equals #childrenComplete, then we are ok
				if ( rNode.GetChildCountComplete() == rNode.GetChildCountTotal() )
					bCanDelete = true;
			}
			else {
				/// This must be a file, issue the delete logic
				bCanDelete = true;
			}

			if ( bCanDelete ) {
				CTransferNodeParentGroup rParentGroup = rNode.GetParentGroup();
				if ( rParentGroup != null ) {
					rNode.SetDontAutoSetUserConfirmations(true);
					// The move's source delete is sent already confirmed with answer 0, so the
					// user is not asked a second time.
					CSUSourceMsg rMsg = new CDeleteMsg(m_ConnectionAttrs.GetHost(), m_ConnectionAttrs.GetServerPort(), m_ConnectionAttrs.IsSecure(),
							m_ConnectionAttrs.GetHeaderPort(), m_ConnectionAttrs.GetUserAgent(), m_ConnectionAttrs.GetEncSessionID(),
							rNode.GetAttrID(), rNode.GetSourceIsLocal(),
							rNode.GetSourcePath(), rNode.GetSourceIsDir(), true);
					rMsg.SetSource(rNode.GetSource());
					rMsg.SetUserWantsConfirmDlg(false);
					rMsg.SetUserConfirmDlgResult(0);

					/// Send the delete message request to
					/// execute on the spare thread
					if ( GetSpareThread() != null )
						GetSpareThread().NewMessage(rMsg);
				}
			}

			/// Always check to see if we need to
			/// delete the parents.
			CheckIsMove(rNode.GetParent());
		}
	}

	/**
	 * Thread used for the source deletes of move operations.
	 */
	private CTransferThread GetSpareThread() {
		return m_tSpareThread;
	}
}
