/*
 * Shows file transfers in a tree table and turns application messages into calls on its transfer
 * model. Some download and upload requests carry no paths. For those, a file chooser is queued
 * with the application. When it is approved, OnShowDialog posts message 5309 back to this table,
 * and OnRecvTransferAdd turns the chosen files into path arrays for the model. Delete requests are
 * re-posted as message 5310 before they reach the model, with a wait cursor held in between. The
 * table also builds a context menu from application actions and keeps the last-used upload and
 * download directories, loading and saving them with the archive.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.dialogs.CFileChooserTransfer;
import com.zenbelio.dragdrop.CRhinoDragDropHandler;
import com.zenbelio.dragdrop.CTransfersDragDropHandler;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAddDeleteItemsMsg;
import com.zenbelio.messages.CAddDownloadItemsMsg;
import com.zenbelio.messages.CAddUploadItemsMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CConnectionInfoMsg;
import com.zenbelio.messages.CDialogShowMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CUpdateDynamicBtns;
import com.zenbelio.messages.CUpdateTransferBtns;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CTypeAhead;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

/**
 * Source and target path arrays in this class are flat pairs: an absolute path String followed by
 * a Boolean that is true for a directory. Two selected items therefore give an array of length 4,
 * and the loops below step by 2 and read index + 1, so the length must be even.
 */
public class CTransferTreeTable extends CRhinoTreeTable {
	/**
	 * Constant switch for the tree's root node: while false, the root stays hidden and its
	 * children show as top-level rows with handles.
	 */
	private static final boolean DEBUG_SHOW_ROOT = false;
	/**
	 * Persisted copy of the download directory, stored under the key TransferDownloadDir;
	 * m_fCurrentDownloadDir is the live value that choosers start in.
	 */
	private CFilePathAttr m_TransferDownloadDir;
	private File m_fCurrentDownloadDir;
	/**
	 * Persisted copy of the upload directory, stored under the key TransferUploadDir;
	 * m_fCurrentUploadDir is the live value that choosers start in.
	 */
	private CFilePathAttr m_TransferUploadDir;
	private File m_fCurrentUploadDir;
	/**
	 * Read by the status renderer when it is built, so it must be set before InitProgressRenderers
	 * runs.
	 */
	private CBoolAttr m_ShowProgBar;
	private CTransferTreeTableProgressRenderer m_TableCellRendererStatus;
	private JMenuItem m_cShowInFolderBtn;
	private JMenuItem m_cOpenFileBtn;
	private JMenuItem m_cStopAtNextFileBtn;
	private JMenuItem m_cSkipFileBtn;
	private JMenuItem m_cPauseBtn;
	private JMenuItem m_cStartBtn;
	private JMenuItem m_cResumeBtn;
	private JMenuItem m_cRestartBtn;
	private JMenuItem m_cCancelBtn;
	private JMenuItem m_cRemoveBtn;
	private JMenu m_cRemoveAllMenu;
	private JMenuItem m_cRemoveAllCompletedBtn;
	private JMenuItem m_cRemoveAllCancelledBtn;
	private JMenuItem m_cRemoveAllSkippedBtn;
	private JMenuItem m_cRemoveAllPausedBtn;
	private JMenuItem m_cRemoveAllWaitingBtn;
	private JMenuItem m_cRemoveAllStoppedBtn;
	private JMenuItem m_cRemoveAllBtn;
	/**
	 * Last CUpdateTransferBtns received in OnUpdateDynamicBtns; null until the first one arrives.
	 */
	private CUpdateTransferBtns m_rUpdateTransferBtnMsg = null;

	public CTransferTreeTable() {
		super();
		_CTransferTreeTable();
	}

	private void _CTransferTreeTable() {
		// No vertical grid lines, only light grey horizontal lines between rows.
		setShowGrid(false);
		setShowHorizontalLines(true);
		setGridColor(Color.decode("#DFDFDF")); //$NON-NLS-1$
		// Must be created before InitProgressRenderers, because CreateTableCellRendererStatus
		// reads it through GetShowProgBar.
		m_ShowProgBar = new CBoolAttr(false, false);
		InitProgressRenderers();
		if ((GetTreeRenderer() != null) && (DEBUG_SHOW_ROOT == false)) {
			GetTreeRenderer().setRootVisible(false);
			GetTreeRenderer().setShowsRootHandles(true);
		}
		// Zero horizontal gap and a 1-pixel vertical gap between cells, which leaves room for the
		// horizontal lines.
		setIntercellSpacing(new Dimension(0, 1));
		
		// Attributes and menu items are created last; LoadPopupMenu later adds the items built by
		// InitButtons.
		InitAttrs();
		InitButtons();
	}
	
	private void InitAttrs() {
		// Only with an application instance are the directory attributes created; both directories
		// start at the platform's default directory from FileSystemView, which is also each
		// attribute's default value.
		if (CRhinoApp.GET_RHINO_APP() != null) {		
			m_fCurrentUploadDir = FileSystemView.getFileSystemView().getDefaultDirectory();
			m_TransferUploadDir = new CFilePathAttr(m_fCurrentUploadDir.getAbsolutePath(), m_fCurrentUploadDir.getAbsolutePath(), "TransferUploadDir"); //$NON-NLS-1$
			m_fCurrentDownloadDir = FileSystemView.getFileSystemView().getDefaultDirectory();
			m_TransferDownloadDir = new CFilePathAttr(m_fCurrentDownloadDir.getAbsolutePath(), m_fCurrentDownloadDir.getAbsolutePath(), "TransferDownloadDir"); //$NON-NLS-1$
		}
	}

	@Override
	protected void OnCreate() {
		super.OnCreate();
	}

	@Override
	protected CTransferTreeTableModel CreateModel() {
		return new CTransferTreeTableModel(this);
	}

	/**
	 * The cast holds because CreateModel always builds a CTransferTreeTableModel.
	 */
	@Override
	public CTransferTreeTableModel GetModel() {
		return (CTransferTreeTableModel) super.GetModel();
	}

	/**
	 * Registers the status renderer for cells whose column class is
	 * CTransferTreeTableProgressRenderer, and keeps it in a field.
	 */
	protected void InitProgressRenderers() {
		m_TableCellRendererStatus = CreateTableCellRendererStatus();
		setDefaultRenderer(CTransferTreeTableProgressRenderer.class, m_TableCellRendererStatus);
	}

	protected CTransferTreeTableProgressRenderer CreateTableCellRendererStatus() {
		return new CTransferTreeTableProgressRenderer(this, GetShowProgBar());
	}

	@Override
	protected CTransferTreeTableTreeRenderer CreateTreeRenderer() {
		return new CTransferTreeTableTreeRenderer(GetModel(), this, GetDefaultRowHeight());
	}

	@Override
	protected CTransferTreeTableTreeNodeRenderer CreateTreeNodeRenderer() {
		return new CTransferTreeTableTreeNodeRenderer(GetTreeRenderer(), this);
	}

	@Override
	protected CTransferTreeTableTreeNodeRenderer GetTreeNodeRenderer() {
		return (CTransferTreeTableTreeNodeRenderer) super.GetTreeNodeRenderer();
	}

	@Override
	protected CTransferTreeTableCellRenderer CreateTableCellRenderer() {
		return new CTransferTreeTableCellRenderer(this);
	}
	
	/**
	 * Uses -5 as the result value for both confirmations, with file and folder confirmation turned
	 * on.
	 */
	public void DeleteItems(boolean bSourceIsLocal, String sAbsSourceRoot, Object[] asAbsSourcePaths)
	{
		DeleteItems(bSourceIsLocal, sAbsSourceRoot, asAbsSourcePaths, true, -5, true, -5);
	}
	
	/**
	 * Reached from message 5310. EndWaitCursor runs even when there is no model, which closes the
	 * wait cursor that case 5004 began.
	 */
	public void DeleteItems(boolean bSourceIsLocal, String sAbsSourceRoot,
							Object[] asAbsSourcePaths, boolean bConfirmDeleteFiles,
							int nConfirmDeleteFilesResult, boolean bConfirmDeleteFolders,
							int nConfirmDeleteFoldersResult)
	{
		if (GetModel() != null)
		{
			GetModel().InitDeleteItems(bSourceIsLocal, sAbsSourceRoot, asAbsSourcePaths,
										bConfirmDeleteFiles, nConfirmDeleteFilesResult,
										bConfirmDeleteFolders, nConfirmDeleteFoldersResult);
		}

		EndWaitCursor();
	}
	
	/**
	 * Common end point for every upload and download: it does nothing when no model exists.
	 */
	protected void InitTransferItems(String sAbsSourcePathRoot, String sAbsTargetPathRoot, Object[] asAbsSourcePaths, Object[] asAbsTargetPaths, 
			boolean bIsUpload, boolean bIgnoreNames,
			boolean bConfirmOverwriteFiles, int nConfirmOverwriteFilesResult, 
			boolean bConfirmMergeFolders, int nConfirmMergeFoldersResult,
			boolean bIsMove)
	{
		if (GetModel() != null)
		{
			GetModel().InitTransferItems(sAbsSourcePathRoot, sAbsTargetPathRoot, asAbsSourcePaths, asAbsTargetPaths, bIsUpload, bIgnoreNames, 
									bConfirmOverwriteFiles, nConfirmOverwriteFilesResult, 
									bConfirmMergeFolders, nConfirmMergeFoldersResult, bIsMove);
		}
	}
	
	/**
	 * Uses the same default confirmation settings as DeleteItems: confirmation on, with -5 as the
	 * result value.
	 */
	public void DownloadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir, boolean bIsMove) {
		DownloadItems(sAbsSourcePathRoot, asAbsSourcePaths, sAbsTargetDir, true, -5, true, -5, bIsMove);
	}

	/**
	 * Caller supplies the target pairs, so lengths must match. Names are ignored (true) and
	 * default confirmations apply; in a debug build, invalid arguments only raise a debug
	 * assertion.
	 */
	public void DownloadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir, Object[] asAbsTargetPaths, boolean bIsMove) {
		if ((asAbsSourcePaths != null) && (asAbsSourcePaths.length > 0)
				&& (sAbsTargetDir != null) && (!sAbsTargetDir.isEmpty()) && (asAbsTargetPaths != null) && (asAbsSourcePaths.length == asAbsTargetPaths.length))
		{
			InitTransferItems(sAbsSourcePathRoot, sAbsTargetDir, asAbsSourcePaths, asAbsTargetPaths, false, true,
								true, -5, true, -5, bIsMove);
		} else if (DEBUG) {
			CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds the target pairs from one target directory. The directory flag for each pair comes
	 * from the target on disk when it exists. Otherwise it is copied from the source flag.
	 */
	public void DownloadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir,
			boolean bConfirmOverwriteFiles, int nConfirmOverwriteFilesResult, 
			boolean bConfirmMergeFolders, int nConfirmMergeFoldersResult, boolean bIsMove) {
		if ((asAbsSourcePaths != null) && (asAbsSourcePaths.length > 0) && (sAbsTargetDir != null) && (!sAbsTargetDir.isEmpty())) {
			
			boolean bIgnoreNames = false;
			
			Object[] asAbsTargetPaths = new Object[asAbsSourcePaths.length];
			// Example: source {"/r/a.txt", false} with target "/dl/b.txt" missing. The flag stays
			// false, and the array has length 2, so bIgnoreNames becomes true. If "/dl" is an
			// existing directory, the flag becomes true and names are kept.
			for (int nSourceIdx = 0; nSourceIdx < asAbsSourcePaths.length; nSourceIdx += 2)
			{
				asAbsTargetPaths[nSourceIdx] = sAbsTargetDir;
				Boolean bIsDir = (Boolean)asAbsSourcePaths[nSourceIdx + 1];
				File fTemp = new File(sAbsTargetDir);
				if ((fTemp != null) && (fTemp.exists()))
					bIsDir = fTemp.isDirectory();
				
				asAbsTargetPaths[nSourceIdx + 1] = bIsDir;	
				
				// Only for a lone non-directory item is the name ignored; with more than one pair,
				// bIgnoreNames stays false whatever the flags are.
				if (!bIsDir && (asAbsSourcePaths.length == 2))
					bIgnoreNames = true;
			}
			
			InitTransferItems(sAbsSourcePathRoot, sAbsTargetDir, asAbsSourcePaths, asAbsTargetPaths, false, bIgnoreNames,
								bConfirmOverwriteFiles, nConfirmOverwriteFilesResult, bConfirmMergeFolders, nConfirmMergeFoldersResult, bIsMove);
		} else if (DEBUG) {
			CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Used when a download message asks for the target to be chosen. The chooser starts in the
	 * remembered download directory and carries the source root and paths, so OnRecvTransferAdd
	 * can start the download after approval.
	 */
	public void DownloadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths) {
		
		Component rCenterTo = this;
		if (CRhinoApp.GET_RHINO_APP() != null)
			rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
		
		// Without an application instance the chooser is created but never queued, so nothing
		// happens.
		final CFileChooserTransfer fc = new CFileChooserTransfer(rCenterTo, m_fCurrentDownloadDir, true, sAbsSourcePathRoot, asAbsSourcePaths);
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue(this, fc, CString.LoadString("IDS_DOWNLOAD_BTN")); //$NON-NLS-1$
	}
	
	/**
	 * Used when an upload message asks for the source files to be chosen. The target directory is
	 * stored on the chooser and read back by OnRecvTransferAdd.
	 */
	public void UploadItems(String sAbsTargetDir) {
		
		Component rCenterTo = this;
		if (CRhinoApp.GET_RHINO_APP() != null)
			rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
		
		CFileChooserTransfer fc = new CFileChooserTransfer(rCenterTo, m_fCurrentUploadDir, false, null);
		fc.SetAbsTargetDir(sAbsTargetDir);
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostAddDialogToQueue(this, fc, CString.LoadString("IDS_UPLOAD_BTN")); //$NON-NLS-1$
	}
	
	public void UploadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir, boolean bIsMove) {
		UploadItems(sAbsSourcePathRoot, asAbsSourcePaths, sAbsTargetDir, true, -5, true, -5, bIsMove);		
	}

	/**
	 * Unlike the download form, each target flag is copied from its source flag without looking at
	 * the disk, and names are never ignored.
	 */
	public void UploadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir,
			boolean bConfirmOverwriteFiles, int nConfirmOverwriteFilesResult, 
			boolean bConfirmMergeFolders, int nConfirmMergeFoldersResult, boolean bIsMove) {
		if ((asAbsSourcePaths != null) && (asAbsSourcePaths.length > 0) && (sAbsTargetDir != null) && (!sAbsTargetDir.isEmpty())) {
			
			Object[] asAbsTargetPaths = new Object[asAbsSourcePaths.length];
			for (int nSourceIdx = 0; nSourceIdx < asAbsSourcePaths.length; nSourceIdx += 2)
			{
				asAbsTargetPaths[nSourceIdx] = sAbsTargetDir;
				asAbsTargetPaths[nSourceIdx + 1] = asAbsSourcePaths[nSourceIdx + 1];
			}
			
			InitTransferItems(sAbsSourcePathRoot, sAbsTargetDir, asAbsSourcePaths, asAbsTargetPaths, true, false, 
								bConfirmOverwriteFiles, nConfirmOverwriteFilesResult, bConfirmMergeFolders, nConfirmMergeFoldersResult, bIsMove);
		} else if (DEBUG) {
			CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Caller supplies the target pairs, with default confirmations and names ignored. Array
	 * lengths must be equal.
	 */
	public void UploadItems(String sAbsSourcePathRoot, Object[] asAbsSourcePaths, String sAbsTargetDir, Object[] asAbsTargetPaths, boolean bIsMove) {
		if ((asAbsSourcePaths != null) && (asAbsSourcePaths.length > 0) && (sAbsTargetDir != null) && (!sAbsTargetDir.isEmpty()) && (asAbsTargetPaths != null) && (asAbsSourcePaths.length == asAbsTargetPaths.length))
		{
			InitTransferItems(sAbsSourcePathRoot, sAbsTargetDir, asAbsSourcePaths, asAbsTargetPaths, true, true,
								true, -5, true, -5, bIsMove);
		} else if (DEBUG) {
			CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args"); //$NON-NLS-1$
		}
	}
	
	public void InitConnection(String sHost, long lServerPort, long lHeaderPort, String sUserAgent, String sEncSessionID, boolean bIsCaseSensitiveOS){
		if (GetModel() != null)
			GetModel().InitConnection(sHost, lServerPort, lHeaderPort, sUserAgent, sEncSessionID, bIsCaseSensitiveOS);
	}
	
	public void InitLocale(String sLanguageCode, String sCountryCode){
		if (GetModel() != null)
			GetModel().InitLocale(sLanguageCode, sCountryCode);
	}
	
	/**
	 * The base class handles the message first; the switch then adds this table's own handling.
	 */
	public void OnMessage(CAttrMsg rMsg){
		super.OnMessage(rMsg);
		if (rMsg != null){
			switch (rMsg.GetMsgID()){
			// Posted by the timer in OnShowDialog once a chooser is approved. The chooser is used
			// and destroyed only when this table is the source, but the message itself is
			// destroyed in either case.
			case 5309:
					if (rMsg instanceof CUIMessage){
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						if (rUIMsg.GetSource() == this){
							CFileChooserTransfer rFileChooserTransfer = (CFileChooserTransfer)rUIMsg.GetAttachedObject();
							OnRecvTransferAdd(rFileChooserTransfer);
							rFileChooserTransfer.Destroy();	
						}
						rUIMsg.Destroy();
					}
					break;
				// Cases 5005 and 5006 show the connection or locale text from the model in a
				// message box.
				case 5005:
					OnShowConnectionInfo();
					break;
				case 5006:
					OnShowLocale();
					break;
				case 5016:
					OnShowDialog((CDialogShowMsg)rMsg);
					break;
				// The cast assumes the sender always uses CConnectionInfoMsg for this ID; any
				// other type throws ClassCastException.
				case 5000:
					CConnectionInfoMsg rConnMsg = (CConnectionInfoMsg)rMsg;
					InitConnection(rConnMsg.GetHost(), rConnMsg.GetServerPort(), rConnMsg.GetHeaderPort(), rConnMsg.GetUserAgent(), rConnMsg.GetEncSessionID(), rConnMsg.IsCaseSensitiveOS());
					break;
				case 5001:
					// rConnMsg was declared in case 5000. Its scope is the whole switch block, so
					// this case assigns it again instead of declaring it.
					rConnMsg = (CConnectionInfoMsg)rMsg;
					InitLocale(rConnMsg.GetLanguageCode(), rConnMsg.GetCountryCode());
					break;
				// When the fetch flag is set, the user picks the target folder in a chooser first.
				// Otherwise the message's own target and confirmation settings are used.
				case 5002:
					CAddDownloadItemsMsg rAddTransfersMsg = (CAddDownloadItemsMsg)rMsg;
					if (rAddTransfersMsg.GetFetchDownloadPath())
						DownloadItems(rAddTransfersMsg.GetAbsSourcePathRoot(), rAddTransfersMsg.GetSourcePaths());
					else
						DownloadItems(rAddTransfersMsg.GetAbsSourcePathRoot(), rAddTransfersMsg.GetSourcePaths(), rAddTransfersMsg.GetAbsTargetPath(), rAddTransfersMsg.GetConfirmOverwriteFiles(),
										rAddTransfersMsg.GetConfirmOverwriteFilesResult(), rAddTransfersMsg.GetConfirmMergeFolders(),
										rAddTransfersMsg.GetConfirmMergeFoldersResult(), rAddTransfersMsg.IsMove());
																
					break;
				// When the fetch flag is set, the user picks the files to upload in a chooser.
				// Otherwise the message's own source pairs and target are used.
				case 5003:
					CAddUploadItemsMsg rAddTransfersMsg1 = (CAddUploadItemsMsg)rMsg;
					if (rAddTransfersMsg1.GetFetchUploadPaths())
						UploadItems(rAddTransfersMsg1.GetAbsTargetPath());
					else
						UploadItems(rAddTransfersMsg1.GetAbsSourcePathRoot(), rAddTransfersMsg1.GetSourcePaths(), rAddTransfersMsg1.GetAbsTargetPath(),
								rAddTransfersMsg1.GetConfirmOverwriteFiles(), rAddTransfersMsg1.GetConfirmOverwriteFilesResult(),
								rAddTransfersMsg1.GetConfirmMergeFolders(), rAddTransfersMsg1.GetConfirmMergeFoldersResult(), rAddTransfersMsg1.IsMove());
					break;
				case 5004:
					// Re-post the delete request so it is handled through the application's message queue
					BeginWaitCursor();
					// The original delete message rides along as the attached object, and case
					// 5310 reads it back as CAddDeleteItemsMsg.
					CUIMessage rUIMsg = new CUIMessage(5310, this, rMsg);
					if (CRhinoApp.GET_RHINO_APP() != null)
						CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
					break;
				// Only 5310 messages sent by this table are handled; DeleteItems then ends the
				// wait cursor begun in case 5004.
				case 5310:
					if (rMsg instanceof CUIMessage){
						CUIMessage rUIMsg1 = (CUIMessage)rMsg;
						if (rUIMsg1.GetSource() == this){
							CAddDeleteItemsMsg rDelItemsMsg = (CAddDeleteItemsMsg)rUIMsg1.GetAttachedObject();
							DeleteItems(rDelItemsMsg.GetSourceIsLocal(),
									rDelItemsMsg.GetAbsSourcePathRoot(),
									rDelItemsMsg.GetSourcePaths(),
									rDelItemsMsg.GetConfirmDeleteFiles(),
									rDelItemsMsg.GetConfirmDeleteFilesResult(),
									rDelItemsMsg.GetConfirmDeleteFolders(),
									rDelItemsMsg.GetConfirmDeleteFoldersResult());
						}
					}
					break;
			}
		}
	}
	
	/**
	 * Falls back to "Unavailable" when there is no model.
	 */
	public void OnShowConnectionInfo() {
		String sOut = "Unavailable"; //$NON-NLS-1$
		
		if (GetModel() != null)
			sOut = GetModel().toStringConnectionInfo();
		
		JOptionPane.showMessageDialog(this, sOut);
		if (DEBUG) {
			System.out.printf(sOut);
		}
	}
	
	public void OnShowLocale() {
		String sOut = "Unavailable"; //$NON-NLS-1$
		
		if (GetModel() != null)
			sOut = GetModel().toStringLocale();		
		
		JOptionPane.showMessageDialog(this, sOut);
		if (DEBUG) {
			System.out.printf(sOut);
		}
	}
	
	/**
	 * Only forwarded to the model; with no model, the count is dropped.
	 */
	public void SetNumOfWorkers(int nNumOfWorkers) {
		
		if (GetModel() != null)
			GetModel().SetNumOfTransferThreads(nNumOfWorkers);
	}
	
	private boolean GetShowProgBar() {
		return m_ShowProgBar.GetValue();
	}
	
	/**
	 * Maps model columns 0 to 42 to the attribute key for each column's saved index; any other
	 * column gives null. Keep the numbering in step with GetKeyColWidth and the model's columns.
	 */
	protected String GetKeyColIndex(int nModelCol){
		String sKey = null;
		switch (nModelCol){
			case 0:
				sKey = "TransferColIndexOperation"; //$NON-NLS-1$
				break;
			case 1:
				sKey = "TransferColIndexName"; //$NON-NLS-1$
				break;
			case 2:
				sKey = "TransferColIndexStatus"; //$NON-NLS-1$
				break;
			case 3:
				sKey = "TransferColIndexCompletion"; //$NON-NLS-1$
				break;
			case 4:
				sKey = "TransferColIndexSource"; //$NON-NLS-1$
				break;
			case 5:
				sKey = "TransferColIndexTarget"; //$NON-NLS-1$
				break;
			case 6:
				sKey = "TransferColIndexThread"; //$NON-NLS-1$
				break;
			case 7:
				sKey = "TransferColIndexSourceListed"; //$NON-NLS-1$
				break;
			case 8:
				sKey = "TransferColIndexTargetListed"; //$NON-NLS-1$
				break;
			case 9:
				sKey = "TransferColIndexNumListed"; //$NON-NLS-1$
				break;
			case 10:
				sKey = "TransferColIndexNumPending"; //$NON-NLS-1$
				break;
			case 11:
				sKey = "TransferColIndexNumComplete"; //$NON-NLS-1$
				break;
			case 12:
				sKey = "TransferColIndexNumChildren"; //$NON-NLS-1$
				break;
			case 13:
				sKey = "TransferColIndexNumChildDirs"; //$NON-NLS-1$
				break;
			case 14:
				sKey = "TransferColIndexNumChildFiles"; //$NON-NLS-1$
				break;
			case 15:
				sKey = "TransferColIndexConfirmError"; //$NON-NLS-1$
				break;
			case 16:
				sKey = "TransferColIndexConfirmMergeFolder"; //$NON-NLS-1$
				break;
			case 17:
				sKey = "TransferColIndexConfirmOverwrite"; //$NON-NLS-1$
				break;
			case 18:
				sKey = "TransferColIndexConfirmDelFolder"; //$NON-NLS-1$
				break;
			case 19:
				sKey = "TransferColIndexConfirmDelFile"; //$NON-NLS-1$
				break;
			case 20:
				sKey = "TransferColIndexConfirmMultiDel"; //$NON-NLS-1$
				break;
			case 21:
				sKey = "TransferColIndexConfirmDelsFolder"; //$NON-NLS-1$
				break;
			case 22:
				sKey = "TransferColIndexConfirmDelsFile"; //$NON-NLS-1$
				break;
			case 23:
				sKey = "TransferColIndexConfirmOverwriteUpload"; //$NON-NLS-1$
				break;
			case 24:
				sKey = "TransferColIndexConfirmOverwriteDownload"; //$NON-NLS-1$
				break;
			case 25:
				sKey = "TransferColIndexEnableStop"; //$NON-NLS-1$
				break;
			case 26:
				sKey = "TransferColIndexEnableSkip"; //$NON-NLS-1$
				break;
			case 27:
				sKey = "TransferColIndexEnablePause"; //$NON-NLS-1$
				break;
			case 28:
				sKey = "TransferColIndexEnableResume"; //$NON-NLS-1$
				break;
			case 29:
				sKey = "TransferColIndexEnableStart"; //$NON-NLS-1$
				break;
			case 30:
				sKey = "TransferColIndexEnableRestart"; //$NON-NLS-1$
				break;
			case 31:
				sKey = "TransferColIndexEnableCancel"; //$NON-NLS-1$
				break;
			case 32:
				sKey = "TransferColIndexStatusPending"; //$NON-NLS-1$
				break;
			case 33:
				sKey = "TransferColIndexStatusWaiting"; //$NON-NLS-1$
				break;
			case 34:
				sKey = "TransferColIndexStatusRunning"; //$NON-NLS-1$
				break;
			case 35:
				sKey = "TransferColIndexStatusPaused"; //$NON-NLS-1$
				break;
			case 36:
				sKey = "TransferColIndexStatusStopped"; //$NON-NLS-1$
				break;
			case 37:
				sKey = "TransferColIndexStatusSkipped"; //$NON-NLS-1$
				break;
			case 38:
				sKey = "TransferColIndexStatusCancelled"; //$NON-NLS-1$
				break;
			case 39:
				sKey = "TransferColIndexStatusError"; //$NON-NLS-1$
				break;
			case 40:
				sKey = "TransferColIndexStatusQuestion"; //$NON-NLS-1$
				break;
			case 41:
				sKey = "TransferColIndexStatusDoneGreen"; //$NON-NLS-1$
				break;
			case 42:
				sKey = "TransferColIndexStatusDoneYellow"; //$NON-NLS-1$
				break;
		}
		return sKey;
	}
	
	/**
	 * Same column numbering as GetKeyColIndex, giving the attribute key for each column's saved
	 * width; any column outside 0 to 42 gives null.
	 */
	protected String GetKeyColWidth(int nModelCol){
		String sKey = null;
		switch (nModelCol){
			case 0:
				sKey = "TransferColWidthOperation"; //$NON-NLS-1$
				break;
			case 1:
				sKey = "TransferColWidthName"; //$NON-NLS-1$
				break;
			case 2:
				sKey = "TransferColWidthStatus"; //$NON-NLS-1$
				break;
			case 3:
				sKey = "TransferColWidthCompletion"; //$NON-NLS-1$
				break;
			case 4:
				sKey = "TransferColWidthSource"; //$NON-NLS-1$
				break;
			case 5:
				sKey = "TransferColWidthTarget"; //$NON-NLS-1$
				break;
			case 6:
				sKey = "TransferColWidthThread"; //$NON-NLS-1$
				break;
			case 7:
				sKey = "TransferColWidthSourceListed"; //$NON-NLS-1$
				break;
			case 8:
				sKey = "TransferColWidthTargetListed"; //$NON-NLS-1$
				break;
			case 9:
				sKey = "TransferColWidthNumListed"; //$NON-NLS-1$
				break;
			case 10:
				sKey = "TransferColWidthNumPending"; //$NON-NLS-1$
				break;
			case 11:
				sKey = "TransferColWidthNumComplete"; //$NON-NLS-1$
				break;
			case 12:
				sKey = "TransferColWidthNumChildren"; //$NON-NLS-1$
				break;
			case 13:
				sKey = "TransferColWidthNumChildDirs"; //$NON-NLS-1$
				break;
			case 14:
				sKey = "TransferColWidthNumChildFiles"; //$NON-NLS-1$
				break;
			case 15:
				sKey = "TransferColWidthConfirmError"; //$NON-NLS-1$
				break;
			case 16:
				sKey = "TransferColWidthConfirmMergeFolder"; //$NON-NLS-1$
				break;
			case 17:
				sKey = "TransferColWidthConfirmOverwrite"; //$NON-NLS-1$
				break;
			case 18:
				sKey = "TransferColWidthConfirmDelFolder"; //$NON-NLS-1$
				break;
			case 19:
				sKey = "TransferColWidthConfirmDelFile"; //$NON-NLS-1$
				break;
			case 20:
				sKey = "TransferColWidthConfirmMultiDel"; //$NON-NLS-1$
				break;
			case 21:
				sKey = "TransferColWidthConfirmDelsFolder"; //$NON-NLS-1$
				break;
			case 22:
				sKey = "TransferColWidthConfirmDelsFile"; //$NON-NLS-1$
				break;
			case 23:
				sKey = "TransferColWidthConfirmOverwriteUpload"; //$NON-NLS-1$
				break;
			case 24:
				sKey = "TransferColWidthConfirmOverwriteDownload"; //$NON-NLS-1$
				break;
			case 25:
				sKey = "TransferColWidthEnableStop"; //$NON-NLS-1$
				break;
			case 26:
				sKey = "TransferColWidthEnableSkip"; //$NON-NLS-1$
				break;
			case 27:
				sKey = "TransferColWidthEnablePause"; //$NON-NLS-1$
				break;
			case 28:
				sKey = "TransferColWidthEnableResume"; //$NON-NLS-1$
				break;
			case 29:
				sKey = "TransferColWidthEnableStart"; //$NON-NLS-1$
				break;
			case 30:
				sKey = "TransferColWidthEnableRestart"; //$NON-NLS-1$
				break;
			case 31:
				sKey = "TransferColWidthEnableCancel"; //$NON-NLS-1$
				break;
			case 32:
				sKey = "TransferColWidthStatusPending"; //$NON-NLS-1$
				break;
			case 33:
				sKey = "TransferColWidthStatusWaiting"; //$NON-NLS-1$
				break;
			case 34:
				sKey = "TransferColWidthStatusRunning"; //$NON-NLS-1$
				break;
			case 35:
				sKey = "TransferColWidthStatusPaused"; //$NON-NLS-1$
				break;
			case 36:
				sKey = "TransferColWidthStatusStopped"; //$NON-NLS-1$
				break;
			case 37:
				sKey = "TransferColWidthStatusSkipped"; //$NON-NLS-1$
				break;
			case 38:
				sKey = "TransferColWidthStatusCancelled"; //$NON-NLS-1$
				break;
			case 39:
				sKey = "TransferColWidthStatusError"; //$NON-NLS-1$
				break;
			case 40:
				sKey = "TransferColWidthStatusQuestion"; //$NON-NLS-1$
				break;
			case 41:
				sKey = "TransferColWidthStatusDoneGreen"; //$NON-NLS-1$
				break;
			case 42:
				sKey = "TransferColWidthStatusDoneYellow"; //$NON-NLS-1$
				break;
		}
		return sKey;
	}
	
	@Override
	protected void LoadPopupMenu(){
		super.LoadPopupMenu();
		JPopupMenu rPopupMenu = GetPopupMenu();
		if (rPopupMenu != null){
			rPopupMenu.add(m_cShowInFolderBtn);
			rPopupMenu.add(m_cOpenFileBtn);
			rPopupMenu.addSeparator();
			rPopupMenu.add(m_cStopAtNextFileBtn);
			rPopupMenu.add(m_cSkipFileBtn);
			rPopupMenu.addSeparator();
			rPopupMenu.add(m_cPauseBtn);
			rPopupMenu.add(m_cStartBtn);
			rPopupMenu.add(m_cResumeBtn);
			rPopupMenu.add(m_cRestartBtn);
			rPopupMenu.addSeparator();
			rPopupMenu.add(m_cCancelBtn);
			rPopupMenu.add(m_cRemoveBtn);
			rPopupMenu.add(m_cRemoveAllMenu);
		}
	}
	
	@Override
    protected void OnRecvCacheImage(String sFileName){
		super.OnRecvCacheImage(sFileName);
    	if ((GetPopupMenu() != null) &&
    		((IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_CANCELLED_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DELETE_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DONE_GREEN_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DONE_YELLOW_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DOWNLOADING_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_ERROR_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PAUSED_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_1_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_2_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_3_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_4_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_5_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_6_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_7_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_QUESTION_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_OPENED_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_CANCELLED.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_REMOVE_ALL_DONE.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_RESTART_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_RESUME_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_SKIPPED_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_START_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_STOPPED_PNG.GetFileName().equals(sFileName)) ||
    		(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_UPLOADING_PNG.GetFileName().equals(sFileName)) )){
    		for (int nIdx = 0; nIdx < GetPopupMenu().getComponentCount(); nIdx++){
    			Component rComp = GetPopupMenu().getComponent(nIdx);
    			if (rComp != null){
    				rComp.repaint();
    			}
    		}
    		GetPopupMenu().repaint();
    	}
    }
	
	/**
	 * Each item wraps a shared application action by ID, so its text, icon and enabled state come
	 * from that action. Enter and Delete in keyPressed use IDs 3506 and 3509, the same IDs as the
	 * start and remove items.
	 */
	private void InitButtons(){
		
		m_cShowInFolderBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3500));
		m_cOpenFileBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3501));
		m_cStopAtNextFileBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3502));
		m_cSkipFileBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3503));
		m_cPauseBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3504));
		m_cResumeBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3505));
		m_cStartBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3506));
		m_cRestartBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3507));
		m_cCancelBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3508));
		m_cRemoveBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3509));
		
		// Filtered remove-all items are grouped under the submenu built from action 3510, with
		// remove-everything placed after a separator.
		m_cRemoveAllCompletedBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3511));
		m_cRemoveAllCancelledBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3512));
		m_cRemoveAllSkippedBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3513));		
		m_cRemoveAllPausedBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3514));
		m_cRemoveAllWaitingBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3515));
		m_cRemoveAllStoppedBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3516));
		m_cRemoveAllBtn = new JMenuItem(CRhinoApp.GET_RHINO_APP().GetAction(3517));
		
		m_cRemoveAllMenu = new JMenu(CRhinoApp.GET_RHINO_APP().GetAction(3510));
		m_cRemoveAllMenu.add(m_cRemoveAllCompletedBtn);
		m_cRemoveAllMenu.add(m_cRemoveAllCancelledBtn);
		m_cRemoveAllMenu.add(m_cRemoveAllSkippedBtn);
		m_cRemoveAllMenu.add(m_cRemoveAllPausedBtn);
		m_cRemoveAllMenu.add(m_cRemoveAllWaitingBtn);
		m_cRemoveAllMenu.add(m_cRemoveAllStoppedBtn);
		m_cRemoveAllMenu.addSeparator();
		m_cRemoveAllMenu.add(m_cRemoveAllBtn);
	}
	
	@Override
	protected void OnUpdateDynamicBtns(CUpdateDynamicBtns rBtnMsg){
		if ((rBtnMsg != null) && (rBtnMsg instanceof CUpdateTransferBtns)){
			m_rUpdateTransferBtnMsg = ((CUpdateTransferBtns)rBtnMsg);
			m_rUpdateTransferBtnMsg.OnUpdateStates();
			Action rAction = m_cStartBtn.getAction();
			if (rAction instanceof CRhinoAction){
				CRhinoAction rRhinoAction = (CRhinoAction)rAction;
				String sDesc = m_rUpdateTransferBtnMsg.GetStartBtnDesc();
				if (sDesc != null){
					rRhinoAction.SetName(sDesc);
					rRhinoAction.SetShortDesc(sDesc);
				}
			}
			rAction = m_cRestartBtn.getAction();
			if (rAction instanceof CRhinoAction){
				CRhinoAction rRhinoAction = (CRhinoAction)rAction;
				String sDesc = m_rUpdateTransferBtnMsg.GetRestartBtnDesc();
				if (sDesc != null){
					rRhinoAction.SetName(sDesc);
					rRhinoAction.SetShortDesc(sDesc);
				}
			}
		}
	}
	
	@Override
	public void keyPressed(KeyEvent rEvent){
		int nKeyCode = rEvent.getKeyCode();
		switch (nKeyCode){
			case KeyEvent.VK_ENTER:
				OnMessage(new CWorkerThreadMsg(3506));
				rEvent.consume();
				break;
			case KeyEvent.VK_DELETE:
				OnMessage(new CWorkerThreadMsg(3509));
				rEvent.consume();
				break;
			}
		
		if (!rEvent.isConsumed()){
			super.keyPressed(rEvent);
		}
	}

	@Override
	protected int GetTypeAheadCol(){
		return 1;
	}

	@Override
	protected CTypeAhead CreateTypeAhead(){
		return new CTypeAhead_Transfer();
	}
	
	@Override
	protected CRhinoDragDropHandler CreateDragDropHandler(){
		return new CTransfersDragDropHandler(this);
	}
	
	/**
	 * Forwarded to the model only when one exists.
	 */
	public void SetAllowDropData(boolean bAllowDropData){
		if (GetModel() != null){
			GetModel().SetAllowDropData(bAllowDropData);
		}
	}

	/**
	 * Runs the chooser modally only for unconsumed messages from the main window or this table.
	 * When the user approves, a one-shot 250 ms Swing timer posts message 5309 on the event thread
	 * after DoModal has returned, and starts the wait cursor that OnRecvTransferAdd ends.
	 */
	private void OnShowDialog(CDialogShowMsg rDlgMsg){
		if ((rDlgMsg != null) && (rDlgMsg.IsConsumed() == false)){
			Component rCenterTo = null;
			if (CRhinoApp.GET_RHINO_APP() != null)
				rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
			
			// With no application instance rCenterTo is null, so only messages whose source is
			// this table match.
			if ((rDlgMsg.GetSource() == rCenterTo) || (rDlgMsg.GetSource() == this)){
				JFileChooser rFileChooser = rDlgMsg.GetFileChooser();
				if ((rFileChooser != null) && (rFileChooser instanceof CFileChooserTransfer)){
					final CFileChooserTransfer rFileChooserTransfer = (CFileChooserTransfer)rFileChooser;
					rDlgMsg.DoModal();
					final int nRetVal = rDlgMsg.GetResult();
					if (nRetVal == JFileChooser.APPROVE_OPTION){
						final CTransferTreeTable rTreeTable = this;
			
						Timer rTimer = new Timer(250, new java.awt.event.ActionListener(){
							public void actionPerformed(java.awt.event.ActionEvent evt){
								BeginWaitCursor();
								CUIMessage rUIMsg = new CUIMessage(5309, rTreeTable, rFileChooserTransfer);
								
								if (CRhinoApp.GET_RHINO_APP() != null)
									CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
							}
						});
						rTimer.setRepeats(false);
					    rTimer.start();
					}
				}
			}		
		}
	}
	
	/**
	 * Download: the remembered directory becomes the selection if it is a folder, otherwise its
	 * parent, but the target passed on is the selection's own path. Upload: the chooser's current
	 * directory becomes both the remembered directory and the source root.
	 */
	private void OnRecvTransferAdd(CFileChooserTransfer rFileChooserTransfer){
		if (rFileChooserTransfer != null) {
			if (rFileChooserTransfer.IsDownload()){
				File fCurrentDownloadDir = rFileChooserTransfer.getSelectedFile();
				if (fCurrentDownloadDir != null) {
					if (fCurrentDownloadDir.isDirectory())
						m_fCurrentDownloadDir = fCurrentDownloadDir;
					else
						m_fCurrentDownloadDir = fCurrentDownloadDir.getParentFile();
					
					DownloadItems(rFileChooserTransfer.GetAbsSourcePathRoot(), rFileChooserTransfer.GetAbsSourcePaths(), fCurrentDownloadDir.getAbsolutePath(), false);
				}
			} else {
				m_fCurrentUploadDir = rFileChooserTransfer.getCurrentDirectory();
				File[] aSelFiles = rFileChooserTransfer.getSelectedFiles();
				
				if (aSelFiles.length > 0) {
					
					// Example: selecting /u/a.txt and folder /u/docs gives {"/u/a.txt", false,
					// "/u/docs", true}.
					Object[] asAbsSourcePaths = new Object[aSelFiles.length * 2];
					int nIdx = 0;
					for (File fNext : aSelFiles) {
						asAbsSourcePaths[nIdx] = fNext.getAbsolutePath();
						asAbsSourcePaths[nIdx + 1] = fNext.isDirectory();
						nIdx += 2;
					}
					
					String sCurDir = null;
										
					if (m_fCurrentUploadDir != null)
						sCurDir = m_fCurrentUploadDir.getAbsolutePath();
				
					UploadItems(sCurDir, asAbsSourcePaths, rFileChooserTransfer.GetAbsTargetDir(), false);
				}
			}
		} else if (DEBUG) {
			CDebugLog.ASSERT(CTransferTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args."); //$NON-NLS-1$
		}
		// Runs on every path, including an empty upload selection, and closes the wait cursor
		// begun in the OnShowDialog timer.
		EndWaitCursor();
	}
	
	@Override
	protected void OnLeftDoubleClick(MouseEvent rEvent){
		super.OnLeftDoubleClick(rEvent);
		if (!rEvent.isConsumed() && GetModel() != null){
			GetModel().OnTransferOpen(true);
		}
	}
	
	@Override
	public void OnLoadAttrs() {
		super.OnLoadAttrs();
		IArchive rArchive = GetArchive();
		if (rArchive != null) {
			m_TransferUploadDir.Load(rArchive);
			File fTemp = new File(m_TransferUploadDir.GetValue());
			if ((fTemp != null) && (fTemp.exists())) {
				m_fCurrentUploadDir = fTemp;
			}
			m_TransferDownloadDir.Load(rArchive);
			fTemp = new File(m_TransferDownloadDir.GetValue());
			if ((fTemp != null) && (fTemp.exists())) {
				m_fCurrentDownloadDir = fTemp;
			}
		}
	}
	
	@Override
	public void OnSaveAttrs() {
		super.OnSaveAttrs();
		IArchive rArchive = GetArchive();
		if (rArchive != null){
			if ((m_fCurrentUploadDir != null) && (m_fCurrentUploadDir.exists())) {
				m_TransferUploadDir.SetValue(m_fCurrentUploadDir.getAbsolutePath());
			}
			m_TransferUploadDir.Save(rArchive);
			if ((m_fCurrentDownloadDir != null) && (m_fCurrentDownloadDir.exists())) {
				m_TransferDownloadDir.SetValue(m_fCurrentDownloadDir.getAbsolutePath());
			}
			m_TransferDownloadDir.Save(rArchive);
		}
	}
}
