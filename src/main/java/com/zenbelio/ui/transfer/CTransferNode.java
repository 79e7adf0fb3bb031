package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.dialogs.CRhinoOverwriteFileBtn;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.files.CRemoteFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CSUSourceMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.messages.CTransferStatsMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.CSUConnection;
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.trees.CFileTreeNode;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * 
 * A transfer
 * 
 */
public class CTransferNode extends CFileTreeNode implements IListDirListener<CFile> {
	// DEBUG
	public static boolean DEBUG = CAttr.DEBUG;
	
	private static boolean DEBUG_PERCENT_DONE_SHOW_BYTES = false && DEBUG;
	private static boolean DEBUG_PERCENT_DONE_PRINT = false && DEBUG;
	private static boolean DEBUG_REMOVE_CHILD = false && DEBUG;
	private static boolean DEBUG_PARENT_CHILD_COUNT_TOTAL = false && DEBUG;
	private static boolean DEBUG_ADD_CHILD_AS_XFER = false && DEBUG;
	private static boolean DEBUG_INIT_XFER_MSG = false && DEBUG;
	private static boolean DEBUG_FILE_READ = false && DEBUG;
	private static boolean DEBUG_THREAD_ATTACH = false && DEBUG;
	private static boolean DEBUG_REPAINT_ROOT = true && DEBUG;
	private static boolean DEBUG_STAT_MSGS = false && DEBUG;
	private static boolean DEBUG_STAT_MSGS_RATE = false && DEBUG;
	private static boolean DEBUG_ELAPSED = false && DEBUG;
	private static boolean DEBUG_ELAPSED_ENDED = false && DEBUG;
	private static boolean DEBUG_TRACK_BYTES_PER_SEC = false && DEBUG;
	private static boolean DEBUG_STATS_PARENT = false && DEBUG;
	
	// Constants
	public static final int THREAD_DETACHED = -1;
	public static final int IDX_ENABLE_CONFIRM_DELETE_FOLDERS = 0;
	public static final int IDX_ENABLE_CONFIRM_DELETE_FILES = 1;
	public static final int IDX_ENABLE_CONFIRM_OVERWRITE_UPLOAD_FILES = 2;
	public static final int IDX_ENABLE_CONFIRM_OVERWRITE_DOWNLOAD_FILES = 3;
	public static final int IDX_ENABLE_STOP = 4;
	public static final int IDX_ENABLE_SKIP = 5;
	public static final int IDX_ENABLE_PAUSE = 6;
	public static final int IDX_ENABLE_RESUME = 7;
	public static final int IDX_ENABLE_START = 8;
	public static final int IDX_ENABLE_RESTART = 9;
	public static final int IDX_ENABLE_CANCEL = 10;
	public static final int IDX_ENABLE_MAX_SIZE = 11;
	
	public static final int BITMASK_BTN_STATE_STOP = 1;
	public static final int BITMASK_BTN_STATE_SKIP = 2;
	public static final int BITMASK_BTN_STATE_PAUSE =  4;
	public static final int BITMASK_BTN_STATE_RESUME = 8;
	public static final int BITMASK_BTN_STATE_START = 16;
	public static final int BITMASK_BTN_STATE_RESTART = 32;
	public static final int BITMASK_BTN_STATE_CANCEL = 64;
	
	// ***************************************************
	// Public Types
	public enum STATUS {
		PENDING(0),			// Pending = Not started.
		WAITING (1),		// Waiting = The child transfer waits for an open transfer thread.
		RUNNING(2),			// Running = Occurs when the transfer is listing a folder,
							//           uploading a file, downloading a file, or deleting an 
							//	    	 item. 
		PAUSED(3),			// Paused = Occurs when issuing the pause command, until
		  	    	     	//			the resume command is issued.
		STOPPED(4),			// Stopped = Occurs when the stop command is issued.
		SKIPPED(5),			// Skipped = Occurs when the transfer has received the skip command.
		CANCELLED(6),		// Cancelled = Occurs when the cancel command is issued or when the
						    //			   confirmation results in cancelling the item.
		ERROR(7),			// Error = file exists, permission-based errors, and user
							//         clicks cancel in error dialog.
		QUESTION(8),		// Question = Occurs during the confirmation dialog.
		DONE_GREEN(9),		// Done = Completed successfully without errors or warnings.
		DONE_YELLOW(10);	// Done = Completed with errors, warnings or skipped items.
								
		private STATUS(int nVal) {
			// Constructor
			m_nValue = nVal;
		}
		private int GetValue() {
			// Accessor Method
			return m_nValue;
		}
		private int m_nValue = 0;
	}
	public enum TYPE {
		// Enum Type
		UNKNOWN,
		UPLOAD,
		DOWNLOAD,
		DELETE
	}
	
	// ***************************************************
	// Confirmation Dialog Information
	// ***************************************************
	private class CConfirmations {
		private boolean m_bShowConfirmDlg = true;
		private int m_nConfirmDlgResult = -5;
		
		public CConfirmations(boolean bShowConfirmDlg, int nConfirmDlgResult) {
			// Constructor
			m_bShowConfirmDlg = bShowConfirmDlg;
			m_nConfirmDlgResult = nConfirmDlgResult;
		}
		
		public boolean GetShowConfirmDlg() {
			// Accessor Method
			return m_bShowConfirmDlg;
		}
		public void SetShowConfirmDlg(boolean bShowConfirmDlg) {
			// Accessor Method
			m_bShowConfirmDlg = bShowConfirmDlg;		
		}
		public int GetConfirmDlgResult() {
			// Accessor Method
			return m_nConfirmDlgResult;
		}
		public void SetConfirmDlgResult(int nConfirmDlgResult)  {
			// Accessor Method
			m_nConfirmDlgResult = nConfirmDlgResult;		
		}
	}
	
	// ***************************************************
	// Confirmation Dialogs
	// ***************************************************
	private CConfirmations m_ConfirmDlg_Error 				= new CConfirmations(true, 2);
	private CConfirmations m_ConfirmDlg_MergeFolder 		= new CConfirmations(true, 2);
	private CConfirmations m_ConfirmDlg_Overwrite 			= new CConfirmations(true, 2);
	private CConfirmations m_ConfirmDlg_DeleteFolder 	= new CConfirmations(true, 2);
	private CConfirmations m_ConfirmDlg_DeleteFile   	= new CConfirmations(true, 2);
	private CConfirmations m_ConfirmDlg_MultiDelete 	    = new CConfirmations(true, 2);

	//  Public  explicit UI attributes
	private String            m_sAbsTargetPath = null;
	private boolean           m_bTargetIsDir = false;
	private STATUS            m_nThreadStatus;
	private int				  m_nChildStatusPending = 0;
	private int               m_nChildStatusWaiting = 0;
	private int               m_nChildStatusRunning = 0;
	private int				  m_nChildStatusPaused = 0;
	private int               m_nChildStatusStopped = 0;
	private int				  m_nChildStatusSkipped = 0;
	private int				  m_nChildStatusCancelled = 0;
	private int				  m_nChildStatusError = 0;
	private int				  m_nChildStatusQuestion = 0;
	private int				  m_nChildStatusDoneGreen = 0;
	private int				  m_nChildStatusDoneYellow = 0;
	private HashMap<Long, CTransferNode> m_arAllDoneDirs = null;
	private int				  m_nChildCountDirsComplete = 0;
	private TYPE              m_nType;
	private long			  m_lPrevFileRead = 0;     // Previous value of m_lFileRead
	private long              m_lFileRead = 0;         // Number of bytes read, includes resume
	private long              m_lFileTotal = 0;        // Number of bytes total, includes resume
	private boolean			  m_bHasListing = false;
	private STATUS            m_nAfterListingStatus = STATUS.PENDING;
	private	boolean			  m_bHasListingForTarget = false;		
	
	// For Accumulation of Elapsed Time
	private long            m_lStartTimeOverall = 0;        // Starting execution point - down/upload start
	private long            m_lEndTimeOverall = 0;          // End time updated as each chunk is written
	private long            m_lEndTimeOverallMarker = 0;    // Marker for next chunk - builds on previous total elapsed.
	private long            m_lElapsedTime = 0;             // in milliseconds
	private long			m_lFileReadAccumulated = 0;     // Cumulative version of m_lFileRead - doesn't subtract prev value.
	private long			m_lResumeTime = 0;				// Time when resume issued
	private boolean			m_bIsRecording = false;			// Indicates whether we're currently recording stats
	
	// For Each Cycle of Accumulating Read
	private long            m_lStartTimePerCycle = 0;      // Starting execution point - down/upload start
	private long            m_lEndTimePerCycle = 0;        // End time update as chunk is written
	private long            m_lElapsedTimePerCycle = 0;    // In milliseconds
	
	// Stats Synchronization
	private final Object        m_ParentStatsCrit = new Object();
	
	// Children
	private Vector<CTransferNode> m_aActiveChildTransfers = null;
	private ArrayList<CTransferNode> m_aPendingChildren = null;
	private int               m_nChildCountComplete = 0;
	private int               m_nChildCountListed = 0;
	private int               m_nChildCountListedDir = 0;
	private int               m_nChildCountTotal = 0;
	private int               m_nChildCountDirs = 0;
	private int               m_nChildCountFiles = 0;
	
	// Parent
	private CTransferTreeTableModel m_rTransferTreeTableModel = null;
	private CTransferThread   m_rTransferThread = null;	
	private boolean           m_bStop = false;   // Stop flag
	
	// Global Configurable Attributes
	private CBoolAttr m_rbConfirmUploadFileOverwrites  = null;
	private CIntAttr  m_rnOptionUploadFileOverwrites   = null;
	private CBoolAttr m_rbConfirmDownloadFileOverwrites  = null;
	private CIntAttr  m_rnOptionDownloadFileOverwrites   = null;
	private CBoolAttr m_rbConfirmUploadFolderOverwrites  = null;
	private CIntAttr  m_rnOptionUploadFolderOverwrites   = null;
	private CBoolAttr m_rbConfirmDownloadFolderOverwrites  = null;
	private CIntAttr  m_rnOptionDownloadFolderOverwrites   = null;
	
	private CBoolAttr m_rbConfirmFileDeletes = null;            // User preference for prompting
	private CBoolAttr m_rbConfirmFolderDeletes = null;          // User preference for prompting
	
	// Transfer Management attributes and methods
    private boolean		      m_bDontAutoSetUserConfirmations = false;
    private boolean           m_bIsManualStart = false;
	
    // Helpers
    private boolean           m_bIsResume = false;   // Resume flag
    	
	// **** Button Management
	private int m_anEnableBtns[] = new int[IDX_ENABLE_MAX_SIZE];

	// ***************************************************
	// Move
	// ***************************************************
	private boolean           m_bIsMove = false;				// Type of transfer
	
	// ****************************************************************
	// ****************************************************************
	// Constructor
	protected CTransferNode(CTransferTreeTableModel rModel, TYPE nType, boolean bIsMove) {
		InitVars(rModel, nType, bIsMove);
	}
	
	// ****************************************************************	
	// Initialize Member Variables
	private void InitVars(CTransferTreeTableModel rModel, TYPE nType, boolean bIsMove) {
		m_nThreadStatus = STATUS.PENDING;
		m_nType = nType;
		m_bIsMove = bIsMove;
		m_bStop = false;
	    m_bTargetIsDir = false;
		m_lPrevFileRead = 0;
		m_lFileRead = 0;
		m_lFileTotal = 0;
		m_bHasListing = false;
		m_bHasListingForTarget = false;
		m_nChildCountComplete = 0;
		m_nChildCountListed = 0;
		m_nChildCountListedDir = 0;
		m_nChildCountTotal = 0;
		m_nChildCountDirs = 0;
		m_nChildCountFiles = 0;
		m_arAllDoneDirs = new HashMap<Long, CTransferNode>();
		m_aPendingChildren = new ArrayList<CTransferNode>();
		m_aActiveChildTransfers = new Vector<CTransferNode>();
		m_rTransferTreeTableModel = rModel;
		m_bIsResume = false;
		InitGlobalAttrs();
	}	
	
	// Destroy
	public void Destroy() {
		if (m_arAllDoneDirs != null)
			m_arAllDoneDirs.clear();
		m_arAllDoneDirs = null;
		m_ConfirmDlg_Error = null;
		m_ConfirmDlg_MergeFolder = null;
		m_ConfirmDlg_Overwrite = null;
		m_ConfirmDlg_DeleteFolder = null;
		m_ConfirmDlg_DeleteFile = null;
		m_ConfirmDlg_MultiDelete = null;

		if (m_aActiveChildTransfers != null)
			m_aActiveChildTransfers.clear();
		m_aActiveChildTransfers = null;
		if (m_aPendingChildren != null)
			m_aPendingChildren.clear();
		m_aPendingChildren = null;
		m_rTransferTreeTableModel = null;
		m_rTransferThread = null;
		
		m_rbConfirmUploadFileOverwrites = null;
		m_rnOptionUploadFileOverwrites = null;
		m_rbConfirmDownloadFileOverwrites = null;
		m_rnOptionDownloadFileOverwrites = null;
		m_rbConfirmUploadFolderOverwrites = null;
		m_rnOptionUploadFolderOverwrites = null;
		m_rbConfirmDownloadFolderOverwrites = null;
		m_rnOptionDownloadFolderOverwrites = null;
		
		m_rbConfirmFileDeletes = null;
		m_rbConfirmFolderDeletes = null;
		
		m_anEnableBtns = null;
		
		super.Destroy();
	}
	
	// ****************************************************************
	// InitTreePath
	public void InitTreePath() {
		// Initialize Parent
		super.InitTreePath();
		// Initialize Confirmation Information
		InitConfirmationInfo();
	}

	// ****************************************************************
	// InitConfirmationInfo
	private void InitConfirmationInfo() {
		// Initialize Confirmation Information

		// Initialize if necessary
		if (IsParentGroup() == false &&
			GetParentGroup() != null &&
			GetSourceIsDir() == true) {
			
			// Setup Enum value range
			CConfirmDlg.TYPE[] aTypes = CConfirmDlg.TYPE.values();
			
			// Loop through list for each general type
			for (int nIdx = 0; nIdx < aTypes.length; nIdx++) {
				// Grab the next value
				CConfirmDlg.TYPE rType = aTypes[nIdx];
				if (rType != null) {
					// Grab the boolean and result from parent group
					boolean bShow = GetParentGroup().GetShowConfirmDlg(rType);
					int nResult = GetParentGroup().GetConfirmDlgResult(rType);
					// Set the next type
					UpdateShowConfirmDlg(rType, bShow, nResult);
				} // non-null enum
			} // loop through each enum value
		} // transfer node is the child of a parent group
	}
	
	// ****************************************************************
	// Public Helper Attribute Methods			
	public final TYPE GetType() {
		// Accessor Method
		return m_nType;
	}
	public final boolean IsUpload() {
		// Accessor Method
		return (m_nType == TYPE.UPLOAD);
	}
	public final boolean IsDownload() {
		// Accessor Method
		return (m_nType == TYPE.DOWNLOAD);
	}
	public final boolean IsDelete() {
		// Accessor Method
		return (m_nType == TYPE.DELETE);
	}

	protected void InitSource(boolean bIsLocal, String sAbsSourcePath, boolean bIsDir) {
		// Initialize SetSource with CFile
		SetSource(CreateFile(bIsLocal, sAbsSourcePath, bIsDir));
	}
	
	private CFile CreateFile(boolean bIsLocal, String sAbsPath, boolean bIsDir) {
		CFile fFile = null;
		if (bIsLocal)
			fFile = CreateLocalFile(sAbsPath, bIsDir);
		else
			fFile = CreateRemoteFile(sAbsPath, bIsDir);
		
		// Return
		return fFile;
	}
	private CLocalFile CreateLocalFile(String sAbsPath, boolean bIsDir) {
		CLocalFile fRet = null;
		
		// bIsDir is not used for local files
		fRet = new CLocalFile(new File(sAbsPath));
				
		// Return
		return fRet;
	}
	private CRemoteFile CreateRemoteFile(String sAbsPath, boolean bIsDir) {
		return new CRemoteFile(sAbsPath, bIsDir);
	}

	protected void InitTarget(String sAbsTargetPath, boolean bIsDir) {
		// Initialize Target Information
		m_sAbsTargetPath = sAbsTargetPath;
	    m_bTargetIsDir   = bIsDir;
	}
	
	public void SetTarget(String sAbsTargetPath) {
		// Set the new target
		m_sAbsTargetPath = sAbsTargetPath;
	}
	
	public boolean IsParentGroup() {
		// Accessor Method
		// Returns false; Implemented in CTransferNodeParentGroup => true;
		return false;
	}
	
	// ****************************************************************
	// Thread Management Methods	
	private void SetTransferThread(CTransferThread rTransferThread) {
		// Set the active transfer
		CTransferThread rPrevThread = m_rTransferThread;
		m_rTransferThread = rTransferThread;
		
		if (rTransferThread != null) {
			m_rTransferThread.SetTreeNode(this);
			
			// Add to the list of children
			AddChildAsTransfer(GetParent(), this);
		}
		
		// The new thread is linked and counted on the ancestors before the previous one is
		// unlinked and removed from them.
		if (rPrevThread != null) {
			rPrevThread.SetTreeNode(null);
			RemoveChildAsTransfer(GetParent(), this);
		}
	}
	public CTransferThread GetTransferThread() {
		// Accessor Method
		return m_rTransferThread;
	}
	public void AttachThread(CTransferThread rTransferThread) {
		if (DEBUG_THREAD_ATTACH)
			System.out.printf("AttachThread(%s) to: %s\r\n", 
					          rTransferThread.GetThreadName(), GetSourcePath());
		
		// Attaching resets the status recorded for after the listing, and counts one more transfer
		// in progress.
		SetTransferThread(rTransferThread);
		SetAfterListingStatus(STATUS.PENDING);
		
		// Count the transfer as in progress
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostIncTransfersInProgress();
	}
	public CTransferThread DetachThread() {
		// Detach the worker thread
		CTransferThread rDetachedThread = GetTransferThread();
		if (DEBUG_THREAD_ATTACH)
			System.out.printf("DetachThread(%s) from: %s\r\n", 
				              rDetachedThread.GetThreadName(), GetSourcePath());

		SetTransferThread(null);
		SetAfterListingStatus(STATUS.PENDING);
		
		// No longer in progress
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostDecTransfersInProgress();
		
		// Notify the parent that I've stopped recording
		if (GetParent() != null)
			GetParent().StopRecording();
		
		// Return the thread object
		return rDetachedThread;
	}
	public boolean IsThreadAttached() {
		// Helper method - is there an active thread?
		boolean bThreadIsAttached = false;
		
		// Thread is attached if it's non-null
		if (GetTransferThread() != null)
			bThreadIsAttached = true;
		
		// Return boolean high/low result
		return bThreadIsAttached;
	}
	public boolean IsThreadDone() {
		// Helper method - returns true if thread is done else false.
		boolean bThreadIsDone = true;
		
		// Set to false while still in progress.
		switch(GetThreadStatus())
		{
			case PENDING:
			case RUNNING:
			case QUESTION:
				bThreadIsDone = false;
				break;
			default: // No-op
				break;
		}
		
		// Return boolean high/low result
		return bThreadIsDone;
	}
	public String GetTargetPath() {
		// Accessor Method
		return m_sAbsTargetPath;
	}
	public boolean GetTargetIsDir() {
		// Accessor Method
		return m_bTargetIsDir;
	}

	// ****************************************************************
	// UI Representations of Transfer Node Data
	public String FmtThreadStatus() {
		// Format a status string based on thread status
		return FmtThreadStatus(GetThreadStatus());
	}
	private String FmtThreadStatus(STATUS nThreadStatus) {
		// Get the status string based on thread status
		String sStatus = CString.LoadString("IDS_TRANSFER_RUNNING");
		
		// Get a status string based on the status value
		switch(nThreadStatus)
		{
		    case RUNNING:
		    case PENDING:
		    	// Pending vs running?
		    	if (m_nThreadStatus == STATUS.PENDING && 
		    		IsParentGroup() == false && GetSourceIsDir() == false) 
		    	{
		    		// Single file not yet started
		    		sStatus = CString.LoadString("IDS_TRANSFER_PENDING");
		    		break;
		    	}
		    	
		    	if (IsDelete()) {
		    		// Merged Delete Code
		    		sStatus = CString.LoadString("IDS_TRANSFER_DELETING");
		    		if (GetHasListingForAllChildren() == false &&
		    			CanOverrideThreadStatusForUI(nThreadStatus) == true) 
		    		{
		    			// Check the status of the children
		    			STATUS nCurStatus = FetchThreadStatus(true);
		    			
		    			// Update
		    			if (nCurStatus != STATUS.PENDING && nCurStatus != STATUS.RUNNING)
		    				sStatus = FmtThreadStatus(nCurStatus);
		    		} // Override thread status for UI?
		    	}
		    	else if (GetHasListingForAllChildren() == false) {
		    		sStatus = CString.LoadString("IDS_TRANSFER_LISTING");
		    		if (CanOverrideThreadStatusForUI(nThreadStatus) == true) 
		    		{
		    			// Check the status of the children
		    			STATUS nCurStatus = FetchThreadStatus(true);
		    			
		    			// Update
		    			if (nCurStatus != STATUS.PENDING && nCurStatus != STATUS.RUNNING)
		    				sStatus = FmtThreadStatus(nCurStatus);
		    		} // Override thread status for UI?
		    			
		    	}
		        else {
		        	// Listing complete...
		        	if (IsUpload())
		        		if (IsResume() == true)
		        			sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING_RESUMED");
		        		else
		        			sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING");
		        	else if (IsDownload()) 
		        		if (IsResume() == true)
		        			sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING_RESUMED");
		        		else
		        			sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING");
		        }
		    	break;
			case QUESTION:
				sStatus = CString.LoadString("IDS_TRANSFER_CONFIRMING");
				break;
			case DONE_GREEN:
			case DONE_YELLOW:
				sStatus = CString.LoadString("IDS_TRANSFER_COMPLETED");
				break;
			case CANCELLED:
				sStatus = CString.LoadString("IDS_TRANSFER_CANCELLED");
				break;
			case SKIPPED:
				sStatus = CString.LoadString("IDS_TRANSFER_SKIPPED");
      			break;
			case ERROR:
				sStatus = CString.LoadString("IDS_TRANSFER_ERROR");
				break;	
			case WAITING:
				sStatus = CString.LoadString("IDS_TRANSFER_WAITING");
				break;		
			case PAUSED:
				sStatus = CString.LoadString("IDS_TRANSFER_PAUSED");
				break;	
			case STOPPED:
				sStatus = CString.LoadString("IDS_TRANSFER_STOPPED");
				break;	
			default:
				break;
		}
		
		// Return Status String
		return sStatus;
			
	}
	
	private boolean CanOverrideThreadStatusForUI(STATUS nThreadStatus) {
		// Logic to determine whether we should generate the UI string based
		//       on the individual item's status.
		boolean bCheckOtherStatus = false;
		// A listed folder or group with no active child, while still pending, may show the summary
		// of its children instead of "listing" or "deleting".
		if (GetHasListing() == true && 
		    (IsParentGroup() == true || GetSourceIsDir() == true) &&
			    nThreadStatus == STATUS.PENDING && GetActiveChildCount() < 1)
		{
			// N.B. GetHasListingForAllChildren() == false implied at the call site
			bCheckOtherStatus = true;
		}
		return bCheckOtherStatus;
	}
	
	// get threadstatus icon
	public ImageIcon GetIconTransferStatus() {
		// Return the icon based on the transfer status
		return GetIconTransferStatus(GetThreadStatus());	
	}
	private ImageIcon GetIconTransferStatus(STATUS nThreadStatus) {
		// Get Status Icon
		ImageIcon icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_PNG.GetFileName());
		
		// Pick icon based on status
		switch(nThreadStatus)
		{
			case PENDING:
			case RUNNING:
		    	// Pending vs running?
		        if (nThreadStatus == STATUS.PENDING && 
		        	IsParentGroup() == false && GetSourceIsDir() == false) 
		        {
		        	// Single file not yet started
		        	icoImage = GetPendingIcon();
		        	break;
		        }
		        
		        if (IsDelete()) {
		        	// Merged Delete Code
		        	icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DELETING_PNG.GetFileName());
		        	if (GetHasListingForAllChildren() == false &&
		        	    CanOverrideThreadStatusForUI(nThreadStatus) == true) 
		        	{
		        		// Check the status of the children
		        		STATUS nCurStatus = FetchThreadStatus(true);
		        		
		        		// Update
		        		if (nCurStatus != STATUS.PENDING && nCurStatus != STATUS.RUNNING)
		        			icoImage = GetIconTransferStatus(nCurStatus);
		        	} // Override thread status for UI?
		        }
		        else if (GetHasListingForAllChildren () == false) {
		        	icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_LISTING_PNG.GetFileName());
		        	if (CanOverrideThreadStatusForUI(nThreadStatus) == true) 
		        	{
		        		// Check the status of the children
		        		STATUS nCurStatus = FetchThreadStatus(true);
		        		
		        		// Update
		        		if (nCurStatus != STATUS.PENDING && nCurStatus != STATUS.RUNNING)
		        			icoImage = GetIconTransferStatus(nCurStatus);
		        	} // Override thread status for UI?
		        }
		        else {
		        	// Listing complete...
		        	if (IsUpload())
		        		icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_UPLOADING_PNG.GetFileName());	
		        	else if (IsDownload()) 
		        		icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DOWNLOADING_PNG.GetFileName());	
		        }
		        break;
			case QUESTION:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_QUESTION_PNG.GetFileName());
				break;
			case DONE_GREEN:
				icoImage = GetDoneIconGreen();
				break;
			case DONE_YELLOW:
				icoImage = GetDoneIconYellow();
				break;
			case CANCELLED:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_CANCELLED_PNG.GetFileName());
				break;
			case SKIPPED:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_SKIPPED_PNG.GetFileName());
				break;
			case ERROR:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_ERROR_PNG.GetFileName());
				break;
			case WAITING:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_WAITING_PNG.GetFileName());
				break;
			case PAUSED:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PAUSED_PNG.GetFileName());
				break;
			case STOPPED:
				icoImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_STOPPED_PNG.GetFileName());
				break;
			default:
				break;
		}
		
		// Return icon
		return icoImage;
	}

	// ****************************************************************
	// Status
	private boolean CanUpdateParentStatusInfo() {
		// Helper method to figure out when we do and when we don't roll
		//   parent status information.
		return (IsRoot() == false && IsParentGroup() == false && (GetSourceIsDir() == false || IsDelete() == true));
	}

	/**
	 * Only nodes that pass CanUpdateParentStatusInfo() store a status of their own. For other
	 * nodes the call is a no-op and returns false, because their status is computed from child
	 * counters in GetThreadStatus().
	 */
	public boolean SetThreadStatus(STATUS nThreadStatus, boolean bRepaintRow) {
		// Set the status of the thread
		boolean bChanged = false;
		// Setting the same status again changes nothing. This matters because every real change
		// moves one count from the old status bucket to the new one on every ancestor, and a
		// repeat would count the node twice.
		if (CanUpdateParentStatusInfo() == true && (m_nThreadStatus != nThreadStatus)) {
			// Adjust counts
			STATUS nPrevThreadStatus = m_nThreadStatus;
			m_nThreadStatus = nThreadStatus;
			
			// Restart/Start
			if (nPrevThreadStatus == STATUS.STOPPED)
				SetStop(false);
			
			// Update parent status info on all the way up to root
			DecParentStatus(nPrevThreadStatus);
			IncParentStatus(nThreadStatus);
			
			// Handle special cases
			if (m_nThreadStatus == STATUS.STOPPED)
			{
				SetStop(true);
			} // STOPPED special case
			if (m_nThreadStatus == STATUS.CANCELLED)
			{
				// Cancel the current work order
				CancelWorkOrder(this);
			} // CANCELLED special case
			if (m_nThreadStatus == STATUS.PENDING)
			{
				// Show the error dialog again
				SetShowConfirmDlg(CConfirmDlg.TYPE.ERROR, true);
			} // PENDING special case, Restart has been issued.
			
			// Add or Remove Pending Child
			bChanged = true;
			// PENDING, QUESTION, RUNNING and ERROR keep the node in the pending lists of all
			// ancestors. Every other status removes it. StopRecording reads those lists to decide
			// when timing ends.
			if (m_nThreadStatus == STATUS.PENDING ||
	    		m_nThreadStatus == STATUS.QUESTION ||
				m_nThreadStatus == STATUS.RUNNING ||
				m_nThreadStatus == STATUS.ERROR)
		    {
	    		// Add the child
	    		AddPendingChild(this);
		    }
		    else
		    {
		    	// Remove the child
		    	RemovePendingChild(this);
		    } // else - Remove Pending Child
			
			// Repaint
			if (bRepaintRow == true) {
				Repaint();
			}
			else if (DEBUG)
				CDebugLog.INFO("SetThreadStatus without repainting.");
			if (GetModel() != null)
				GetModel().StartRefreshTimer();
				
		} // Changing Status
		
		// Return changed result
		return bChanged;
	}
	
	public STATUS GetThreadStatus() {
		// Get the current status of the thread
		STATUS nStatus = STATUS.PENDING;
		// File and delete nodes report their stored status. Folders, parent groups and the root
		// derive theirs from child counts, so setting their status directly has no effect.
		if (CanUpdateParentStatusInfo() == true) {
			// Return Actual status value
			nStatus = m_nThreadStatus;
		}
		else {
			// Computed from the children
			nStatus = FetchThreadStatus();
		}
		
		// Return
		return nStatus;
	}

	// ****************************************************************
	// File Read/Total updates
	private void IncFileRead(long lNumOfBytes, boolean bRepaint) {
		// Synchronize parent stats crit
		synchronized(m_ParentStatsCrit) {
			// Adjust statistics
			SetFileRead(GetFileRead() + lNumOfBytes, bRepaint);
			
			// Accumulated
			m_lFileReadAccumulated += lNumOfBytes;
			
			// Ancestors are updated while this node's lock is held, so locks are always taken from
			// child toward root.
			if (GetParent() != null)
				// Increment the parent
				GetParent().IncFileRead(lNumOfBytes, bRepaint);
		} // Parent Stats Crit
	}
	private void DecFileRead(long lNumOfBytes, boolean bRepaint, boolean bIsAutoRemove) {
		// Subtract the number of bytes to be re-written
		// Synchronize the access
		synchronized(m_ParentStatsCrit) {
			// Calculate the number of bytes to be rewritten
			if (bIsAutoRemove == false) {
				SetFileRead(GetFileRead() - lNumOfBytes, bRepaint, bIsAutoRemove);
			}
			if (GetParent() != null)
				// Decrement the parent
				GetParent().DecFileRead(lNumOfBytes, bRepaint, bIsAutoRemove);
		} // Parent Stats Crit
	}
	public boolean SetFileRead(long lNumOfBytes, boolean bRepaint) {
		// Set the file read attribute
		return SetFileRead(lNumOfBytes, bRepaint, false);
	}
	public boolean SetFileRead(long lNumOfBytes, boolean bRepaint, boolean bIsAutoRemove) {
		// Set the file read attribute
		boolean bChanged = false;
		
		// Synchronize
		synchronized(m_ParentStatsCrit) {
			// The root keeps no byte counts. An unchanged value does nothing and does not push any
			// change up.
			if (m_lFileRead != lNumOfBytes && !IsRoot()) {
				// Set data bytes
				m_lPrevFileRead = m_lFileRead;
				m_lFileRead = lNumOfBytes;
				bChanged = true;
				
				// Check for END condition
				if (m_lFileRead == m_lFileTotal) {
					if (DEBUG_FILE_READ)
						System.out.printf("%s has received all bytes.\r\n", GetDisplayText());
				}
				else if (m_lFileRead > m_lFileTotal && DEBUG) {
					CDebugLog.ASSERT(CTransferNode.class.getName(), 
							         CDebugLog.GetLineNumber(), 
							         "File Read cannot be greater than File Total!");
				} // FileRead > FileTotal		
				
				// Only file nodes push their changes up to the parents
				if (GetSourceIsDir() == false && IsParentGroup() == false) {
					CTransferNode rParent = GetParent();
					if (rParent != null)
					{
						// Only the difference travels up. Example: read moving from 300 to 500
						// adds 200 to every ancestor, and moving from 500 to 0 removes 500.
						if ( m_lFileRead > m_lPrevFileRead)
						  rParent.IncFileRead( m_lFileRead - m_lPrevFileRead, bRepaint );
						else
						  rParent.DecFileRead( m_lPrevFileRead - m_lFileRead, bRepaint, bIsAutoRemove);
					}
				} // Source is not Dir & !IsParentGroup
		
				// Repaint
				if (bRepaint == true) {
					Repaint();
				}
			} // New FileRead 
		} // Parent Stats Crit
			
		// Return changed result
		return bChanged;
		
	}
	public long GetFileRead() {
		// Accessor Method
		long lFileRead = 0;
		// Synchronize
		synchronized(m_ParentStatsCrit) {
			// Read bytes
			lFileRead = m_lFileRead;
		}
		// Return
		return lFileRead;
	}
	private void IncFileTotal(long lNumOfBytes, boolean bRepaint) {
		// Synchronize parent stats crit
		synchronized(m_ParentStatsCrit) {
			// Adjust statistics
			SetFileTotal(GetFileTotal() + lNumOfBytes, bRepaint);
			if (GetParent() != null)
				// Increment the parent
				GetParent().IncFileTotal(lNumOfBytes, bRepaint);
		} // Parent Stats Crit
	}
	private void DecFileTotal(long lNumOfBytes, boolean bRepaint, boolean bIsAutoRemove) {
		// Subtract the number of total bytes
		synchronized(m_ParentStatsCrit) {
			// Same rule as for read bytes: auto-remove lowers only the ancestors, not this node's
			// total.
			if (bIsAutoRemove == false) {
				SetFileTotal(GetFileTotal() - lNumOfBytes, bRepaint, bIsAutoRemove);
			}
			if (GetParent() != null)
				// Decrement the parent
				GetParent().DecFileTotal(lNumOfBytes, bRepaint, bIsAutoRemove);
		} // Parent Stats Crit
	}
	public boolean SetFileTotal(long lNumOfBytes, boolean bRepaint) {
		return SetFileTotal(lNumOfBytes, bRepaint, false);
	}
	public boolean SetFileTotal(long lNumOfBytes, boolean bRepaint, boolean bIsAutoRemove) {
		// Set File Total
		boolean bChanged = false;
		
		// Synchronize
		synchronized(m_ParentStatsCrit) {
			
			if (m_lFileTotal != lNumOfBytes && !IsRoot()) {
				// Set data
				long lPrevFileTotal = m_lFileTotal;
				m_lFileTotal = lNumOfBytes;
				bChanged = true;
				
				// Only file nodes push their changes up to the parents
				if (GetSourceIsDir() == false && IsParentGroup() == false) {
					CTransferNode rParent = GetParent();
					if (rParent != null)
					{
					    if ( m_lFileTotal > lPrevFileTotal)
						  rParent.IncFileTotal( m_lFileTotal - lPrevFileTotal, bRepaint );
					    else
					      rParent.DecFileTotal( lPrevFileTotal - m_lFileTotal, bRepaint, bIsAutoRemove);
					}
				} // Source is not Dir & !IsParentGroup
							
				// Repaint
				if (bRepaint == true) {
					Repaint();
				}
			} // New FileTotal
		} // Parent Stats Crit
		
		// Return changed result
		return bChanged;
	}
	public long GetFileTotal() {
		// Accessor Method
		long lFileTotal = 0;
		// Synchronize
		synchronized(m_ParentStatsCrit) {
			// Read Bytes
			lFileTotal = m_lFileTotal;
		}
		// Return
		return lFileTotal;
	}
	
	// ****************************************************************
	// Status Strings and FormatStatusTxt()
	private String FormatPercentDone(long lRead, long lTotal, boolean bShowAccumulated) {
		// Generate the status string with % done and total
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		if (DEBUG_PERCENT_DONE_PRINT)
			System.out.printf("%s -> %s of %s | Percent Done = %s\r\n", 
							  GetDisplayText(),
							  lRead, 
							  lTotal,
							  lTotal > 0 ? Float.toString(lRead * 100.0f / lTotal) : "0");
		
		// Folders and parent groups without bytes show the item counts
		boolean bShowTransfers = false;
		if (IsParentGroup() == true || GetSourceIsDir() == true) {
			// A folder or group with all listings done and 0 of 0 bytes shows item counts instead
			// of bytes. Example: 4 of 10 items.
			if (GetHasListingForAllChildren() == true && lRead == 0 && lRead == lTotal) {
				// Overriding - transfers only for parents with listings
				bShowTransfers = true;
				lRead = GetChildCountComplete();
				lTotal = GetChildCountTotal();
			} // 0 of 0 bytes
		}	  // Parent Group or Dir
		
		if (DEBUG_PERCENT_DONE_SHOW_BYTES)
			sRet = String.format("%s of %s", lRead, lTotal);
		else
		{
			float fPercentDone = 0f;
			String sPercentDone = null;
			
			String sTotal, sRead;
			if (bShowTransfers == true) {
				// Initialize values
			    sTotal = String.format("%s %s",
			    				CString.FormatNumberForThousands(lTotal),
			    				CString.LoadString("IDS_SEARCH_POPUP_DIR_AND_FILES"));
				sRead = CString.FormatNumberForThousands(lRead);
			}
			else {
				sTotal = CString.FormatNumOfBytesDouble(lTotal, true, 2);
				sRead = CString.FormatNumOfBytesDouble(lRead, true, 2);
			}
			
			if (lTotal > 0) {
				// Example: 512 of 2048 bytes gives 25.00 percent.
				fPercentDone = lRead * 100.0f / lTotal;
				
				// Round to the nearest hundreth
				sPercentDone = CString.FormatFloat(fPercentDone, 2);
			}
			else if (lTotal == 0) {
				// Case 1: Empty Item
				if (GetHasListing() == true) {
					// Listing Complete

					// Case 2: Empty Target
					if (IsEmptyItemDone() == true)
						fPercentDone = 100;
					
					sPercentDone = CString.FormatFloat(fPercentDone, 2);
				}
			} // else 0 total				
			
			// Set the string
			if (sPercentDone != null)
				if (bShowAccumulated)
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE2"), sPercentDone, sRead, sTotal);
				else
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE"), sPercentDone, sTotal);
		}
		
		// Return String
		return sRet;
	}
	
	public String FormatStatusTxt() {
		// Generate a status string for auto-rollup of number of complete and total
		boolean bShowAccumulated = true;
		return FormatPercentDone(GetFileRead(), GetFileTotal(), bShowAccumulated);
	}
	
	public String FormatCompletionTxt() {
		// Generate the time remaining - for display
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		long lElapsedTime = 0;
		long lBytesPerSec = 0;
				
		// Only Upload and Download have eta
		if (IsUpload() == true || IsDownload() == true) {
			long lFileTotal = GetFileTotal();
			long lFileRead = GetFileRead();

			// Calculate remaining bytes
			long lRemainingBytes = lFileTotal - lFileRead;			
			
			// Elapsed Time
			lElapsedTime = GetElapsedTime();
			
			synchronized(m_ParentStatsCrit) {
				if (GetSourceIsDir() == true || IsParentGroup() == true) {
					// Initialize Temp Values for Reading
					lFileRead = m_lFileReadAccumulated;
					
					// While a folder is recording, elapsed time includes the unfinished stretch
					// since the last resume. Example: end 10,000, start 0, resumed 3,000 ms ago
					// gives 13,000 ms.
					if (m_bIsRecording == true)
						// Recording directly for the folders...
						lElapsedTime = m_lEndTimeOverall + 
							           (System.currentTimeMillis() - m_lResumeTime) -
							           m_lStartTimeOverall;
					
					if (DEBUG_STATS_PARENT)
						System.out.printf("(%s) | [IsRecording] = %s | [bytes total] = %d | [bytes read] = %d | [elapsed time] = %s\r\n", 
										GetDisplayText(),
										Boolean.toString(m_bIsRecording),
										lFileTotal,
										lFileRead,
										FmtCompletionTime(lElapsedTime));
				}
			} // Parent Stats Crit
			
			// Calculate the bytes per second
			lBytesPerSec = CSUConnection.CalcBytesPerSecond(lElapsedTime, lFileRead);
			
			// The ETA is the remaining bytes divided by the rate, rounded up to whole seconds.
			// Example: 10,000,000 bytes left at 2,000,000 B/s gives 5 s, or 5000 ms.
			if (lRemainingBytes > 0) {
				// Initialize rate
				double dElapsedTime = 0.0;
				if (lBytesPerSec > 0) 
					dElapsedTime = (double) lRemainingBytes / lBytesPerSec;

				// Round up to the nearest second
				dElapsedTime = Math.ceil(dElapsedTime);
				lElapsedTime = ((long) dElapsedTime) * 1000;						
			}
			else
				lElapsedTime = 0;
			
			// With no measurable rate there is no ETA, and the "not available" text is kept.
			if (lElapsedTime >= 0 && lBytesPerSec > 0) {
				String sBytesPerSecond = FmtBytesPerSecond(lBytesPerSec);
				String sCompletionTime = FmtCompletionTime(lElapsedTime);					

				// Done!
				sRet = String.format("%s (%s)", sCompletionTime, sBytesPerSecond);
			}
		} // Upload or download
		else if (IsDelete() == true) {
			sRet = "";
		}
			
		// Return
		return sRet;
	}
	
	public ImageIcon GetPercentImage() {
		// Used for GUI Progress Indicator Images - .PNG files
		ImageIcon rIcoRet = null;
		rIcoRet = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_000_PNG.GetFileName());
		
		// Hard-set values
		long lRead = GetFileRead();
		long lTotal = GetFileTotal();
		
		// Pick sequence of image
		if (GetHasListing() == false)
			// Pending
			rIcoRet = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_000_PNG.GetFileName());
		else if (IsEmptyItemDone() == true)
			// Done
			rIcoRet = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PERCENT_100_PNG.GetFileName());
		else
		   rIcoRet = CRhinoApp.GetPercentImage(lRead, lTotal);
		
		// Return
		return rIcoRet;
	}
	
	private boolean IsEmptyItemDone() {
		// Logic for the 0 of 0 bytes condition
		boolean bIsEmptyDone = false;
	    // Empty items count as done only when the status is DONE_GREEN. A group also needs every
	    // child listed, and any other node needs its target listing.
	    if (GetHasListing() == true && GetThreadStatus() == STATUS.DONE_GREEN) {
			long lTotal = GetFileTotal();
	    	if (IsParentGroup() == true) {
	    		// Parent Group Options:
	    		if (GetHasListingForAllChildren() == true && lTotal == 0)
	    			bIsEmptyDone = true;
	    	} // Parent Group
	    	else {
				if (GetHasListingForTarget() == true && lTotal == 0)
					bIsEmptyDone = true;
			} // if IsParentGroup == false
	    } // Has listing - Green Done
	    
		// Return Empty Item Done results
		return bIsEmptyDone;
	}

	// ****************************************************************
	// Handle Message Methods
	public void OnMessage(CAttrMsg rMsg) {
		// OnMessage Method
		if (rMsg != null) {
			// Switch out message ID
			switch(rMsg.GetMsgID()) {
				case 3002:
					// Status waiting
					if (DEBUG)
						CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Status waiting...");
					break;
				case 4266:
					{
						// Performance Stats
						CTransferStatsMsg rStatsMsg = (CTransferStatsMsg) rMsg;
						OnUpdateStats(rStatsMsg);
						break;
					}
				default:
				    super.OnMessage(rMsg);
					break;
			}  // Switch out each potential message
		} // non-null message container
	}
	
	// ****************************************************************
	// Statistics Methods
	private String FmtBytesPerSecond(long lBytesPerSec)
	{
		return CString.FormatBytesPerSecond(lBytesPerSec, 2);
	}
	private String FmtCompletionTime(long lElapsedTimeInMillis)
	{
		String sCompletionTime = "00:00:00";
		if (lElapsedTimeInMillis > 0) {
			// Convert from milliseconds into hours, minutes and seconds
			long lHours = lElapsedTimeInMillis / (60 * 60 * 1000);
			long lMins = (lElapsedTimeInMillis / (60 * 1000)) % 60;
			long lSecs = (lElapsedTimeInMillis / 1000) % 60;
								
			// ETA String
			sCompletionTime = String.format("%02d:%02d:%02d", lHours, lMins, lSecs);
		}
		return sCompletionTime;
	}	
	private void OnUpdateStats(CTransferStatsMsg rStatsMsg) {
		// OnUpdateStats message handler
		if (DEBUG_ELAPSED_ENDED)
			DEBUG_ELAPSED = false;
		
		if (rStatsMsg != null) {
			// Values 
			long lNumOfBytesRead = rStatsMsg.GetFileRead();
			long lNumOfBytesTotal = rStatsMsg.GetFileTotal();
		    long lStartPos = rStatsMsg.GetStartPos();
		    long lStartTime = rStatsMsg.GetStartTime();
		    long lEndTime = rStatsMsg.GetEndTime();
		    
		    switch(rStatsMsg.GetState()) {
		    	case STARTED:
		    		// Start
		    		if (DEBUG_STAT_MSGS) {
				    	DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG);
				        String sDt = df.format(Long.valueOf(lStartTime));
		    		    System.out.printf("\r\nOnUpdateStats - (%d) STARTED_STREAM | StartTime: %d (%s) | StartPos: %d\r\n", 
		    				          Long.valueOf(Thread.currentThread().getId()), lStartTime, sDt, lStartPos);
		    		}
		    		if (DEBUG && GetFileTotal() != lNumOfBytesTotal)
		    			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "The file size doesn't match the number of bytes expected - they really should match!");
		    		// A start position below 1 means a fresh transfer and resets all overall
		    		// timing. A positive position is a resumed stream, so only the cycle start
		    		// moves and earlier elapsed time is kept.
		    		if (lStartPos < 1)
		    			// Reset the cycle start/end times, elapsed time
			    		SetStartTimeOverall(lStartTime);
		    		else
		    			SetStartTimePerCycle(lStartTime);
		    		
		    		if (GetParent() != null)
		    			GetParent().StartRecording();
		    		
		    		break;
		    	case PROCESSING:
		    		// Processing
		    		SetFileRead(lNumOfBytesRead, true);
		    		SetEndTimePerCycle(lEndTime);
		    		
		    		TrackStats("PROCESSING", lNumOfBytesRead, lNumOfBytesTotal);
		    		break;
		    	case ENDED:
		    		if (DEBUG_ELAPSED_ENDED)
		    			DEBUG_ELAPSED = true;
		    		
		    		// End of Transfer
		    		SetFileRead(lNumOfBytesRead, true);
		    		SetEndTimePerCycle(lEndTime);
		    		synchronized(m_ParentStatsCrit) {
		    			// The marker takes the end time reached so far. The next cycle's elapsed
		    			// time is added on top of it instead of replacing it.
		    			m_lEndTimeOverallMarker = m_lEndTimeOverall;
		    		}
		    		
		    		TrackStats("ENDED", lNumOfBytesRead, lNumOfBytesTotal);
		    		
		    		if (DEBUG_STAT_MSGS) {
		    			DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG);
				        String sDt = df.format(Long.valueOf(lEndTime));
		    			System.out.printf("OnUpdateStats - (%d) ENDED_STREAM | EndTime: %d (%s) | EndPos: %d\r\n", 
		    					          Long.valueOf(Thread.currentThread().getId()), lEndTime, sDt, lNumOfBytesRead);
		    		}
		    		
		    		// Notify the parent that I'm done recording
		    		if (GetParent() != null)
		    			GetParent().StopRecording();
		    		
		    		break;
		    	default:
		    		if (DEBUG)
		    			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, unexpected case.");
		    		break;
		    } // switch - STATUS Enum
		} // non-null container
	}
	
	private void TrackStats(String sSection, long lNumOfBytesRead, long lNumOfBytesTotal) {
		if (DEBUG_TRACK_BYTES_PER_SEC && sSection != null) {
			long lElapsedTime = GetElapsedTime();
			
			// Header
			System.out.printf("%s (%d) -->\r\n", sSection, Long.valueOf(Thread.currentThread().getId()));
			
			// Elapsed Time
			System.out.printf("     [elapsed time] = %d\r\n", lElapsedTime);
			
			// Bytes Total
			System.out.printf("     Total => [number of bytes] = %d\r\n", lNumOfBytesTotal);
			
			// Bytes Per Second
			long lBytesPerSec = CSUConnection.CalcBytesPerSecond(lElapsedTime, lNumOfBytesRead);
			System.out.printf("     [bytes per second] = %s\r\n", FmtBytesPerSecond(lBytesPerSec));

			// Time Elapsed / Completion Time
			System.out.printf("     Read => [number of bytes] = %d | [completed in] = %s\r\n", lNumOfBytesRead, FmtCompletionTime(lElapsedTime));
			
			// Time Remaining / ETA
			long lRemainingBytes = lNumOfBytesTotal - lNumOfBytesRead;
			double dETA = 0;
			if (lBytesPerSec > 0) 
				dETA = lRemainingBytes / lBytesPerSec;
			dETA = Math.ceil(dETA);
			long lProjectedElapsedTime = ((long) dETA) * 1000;
			System.out.printf("     Remaining => [number of bytes] = %d | [eta] = %s\r\n", lRemainingBytes, FmtCompletionTime(lProjectedElapsedTime));

			// Footer
			System.out.printf("%s <--\r\n", sSection);
		} // has debug tracking enabled
	}
		
	private boolean SetStartTimeOverall(long lTimestamp) {
		// Set the overall start time for elapsed time accumulation
		boolean bChanged = false;
				
		// Also re-set the per cycle start time
		SetStartTimePerCycle(lTimestamp);
		
		// Clear the per cycle end time
		SetEndTimePerCycle(0);
		
		// Init elapsed times
		SetElapsedTime(0);
		
		//Synchronize
		synchronized(m_ParentStatsCrit) {
			// time accumulator
			if (m_lStartTimeOverall != lTimestamp) {
				// Track timestamp
				m_lStartTimeOverall = lTimestamp;
				// A new start also resets the marker, so earlier cycles no longer count.
				m_lEndTimeOverallMarker = lTimestamp;
				
				// Init elapsed for GUI - in motion
				SetEndTimeOverall(lTimestamp);			
				
				// Set changed flag for return value
				bChanged = true;
	
				if (DEBUG_STAT_MSGS_RATE)
					System.out.println("SetStartTimeOverall: " + lTimestamp);
			} // if new start look
		} // synchronized block
		
		return bChanged;
	}
	
	private void StartRecording() {
		// Start accumulating elapsed time for this node and its parents
		if (IsRoot() == false)
		{
			// Synchronize Access
			synchronized(m_ParentStatsCrit) {
				// A node with no bytes read starts a fresh measurement. It resets the accumulated
				// read counter on itself and every ancestor, so rates do not include earlier runs.
				if (GetFileRead() == 0) {
					m_lStartTimeOverall = System.currentTimeMillis();
					SetEndTimeOverall(m_lStartTimeOverall);
					m_lResumeTime = m_lStartTimeOverall;

					CTransferNode rNode = this;
					while (rNode != null && rNode.IsRoot() == false)
					{
						// Reset the parent stats
						rNode.m_lFileReadAccumulated = 0;							
						// Next level
						rNode = rNode.GetParent();
					}
					
					if (DEBUG_STATS_PARENT)
						System.out.printf("StartRecording (%s)\r\n", GetDisplayText());
				}
				else if (m_bIsRecording == false) {
					m_lResumeTime = System.currentTimeMillis();
					
					if (DEBUG_STATS_PARENT)
						System.out.printf("StartRecording (%s)\r\n", GetDisplayText());
				}
				m_bIsRecording = true;
				
				// Recording propagates to every ancestor, so folder rates cover all active
				// children.
				if (GetParent() != null)
					GetParent().StartRecording();
			} // Synchronize m_ParentStatsCrit
		}
	}
	
	private void StopRecording() {
		// Stop accumulating elapsed time once no more items are pending
		if (IsRoot() == false) {
			// Synchronize Access
			synchronized(m_ParentStatsCrit) {
				int nChildCountPending = GetChildCountPending();
				// The node that calls this is usually still in the pending list itself. Timing
				// therefore stops only when at most one pending item remains.
				boolean bHasMoreItems = (nChildCountPending > 1);
			
				// The time since the last resume is folded into the overall end time. Example: end
				// 20,000 ms, resumed at 50,000, now 53,000 gives a new end of 23,000.
				if (m_bIsRecording && bHasMoreItems == false) {				
					// Get elapsed time for this sprint
					SetEndTimeOverall(m_lEndTimeOverall + (System.currentTimeMillis() - m_lResumeTime));
					
					// Clear the resume time
					m_lResumeTime = 0;
					
					if (DEBUG_STATS_PARENT)
						System.out.printf("StopRecording (%s) | [elapsed] = %s\r\n", GetDisplayText(), FmtCompletionTime(m_lEndTimeOverall - m_lStartTimeOverall));				
					m_bIsRecording = false;
				}
				
				if (GetParent() != null)
					GetParent().StopRecording();
			} // synchronized m_ParentStatsCrit
		} // Check to see if root has been stopped
	}
	
	private long GetElapsedTime() {
		// Accessor Method
		long lElapsedTime = 0;
		synchronized(m_ParentStatsCrit) {
			lElapsedTime = m_lElapsedTime;
		}
		return lElapsedTime;
	}
	private void SetElapsedTime(long lElapsedTime) {
		// Accessor Method
		synchronized(m_ParentStatsCrit) {
			m_lElapsedTime = lElapsedTime;
		}
	}
	private void InitElapsedTime() {
		// Initialization method
		SetElapsedTime(m_lEndTimeOverall - m_lStartTimeOverall);
	}

	private boolean SetStartTimePerCycle(long lTimestamp) {
		// Set the cycle start timestamp
		boolean bChanged = false;
		if (m_lStartTimePerCycle != lTimestamp) {
			// Track time stamp
			m_lStartTimePerCycle = lTimestamp;
			
			// Set changed flag for return value
			bChanged = true;
			if (DEBUG_STAT_MSGS_RATE)
				System.out.println("SetStartTimePerCycle: " + lTimestamp);
		} // new start time for cycle
		return bChanged;
	}
	
	private boolean SetEndTimePerCycle(long lTimestamp) {
		// Set the cycle end timestamp
		boolean bChanged = false;
		if (m_lEndTimePerCycle != lTimestamp) {
			// Track time stamp
			m_lEndTimePerCycle = lTimestamp;
			
			// Set changed flag for return value
			bChanged = true;
			if (DEBUG_STAT_MSGS_RATE)
				System.out.println("SetEndTimePerCycle: " + lTimestamp);

			// An end time before the cycle start is ignored, and the previous cycle elapsed time
			// is kept.
			if (m_lEndTimePerCycle >= m_lStartTimePerCycle) {
			    // Calculate elapsed time
				long lElapsedTimePerCycle = m_lEndTimePerCycle - m_lStartTimePerCycle;
				
				// Done!
				SetElapsedTimePerCycle(lElapsedTimePerCycle);
			}
			else if (DEBUG)
				CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, how did the times get messed up?");
		} // new end time for cycle
		return bChanged;
	}
	
	private boolean SetElapsedTimePerCycle(long lElapsedTime) {
		// Set elapsed time
		boolean bChanged = false;
		
		// Set if new values
		if (m_lElapsedTimePerCycle != lElapsedTime) {
			// Track time elapsed
			m_lElapsedTimePerCycle = lElapsedTime;
			
			// Changed
			bChanged = true;			
			
			// Increase time data
			long lEndTimeOverall = m_lEndTimeOverallMarker + m_lElapsedTimePerCycle;
			SetEndTimeOverall(lEndTimeOverall);
			
			if (DEBUG_ELAPSED)
				System.out.printf("(%d) Elapsed Time (per cycle):  %d millis | %d seconds\r\n", 
						          Long.valueOf(Thread.currentThread().getId()), m_lElapsedTimePerCycle, Long.valueOf(m_lElapsedTimePerCycle / 1000));
		}

		// Return
		return bChanged;
	}
	
	// Encapsulated
	private boolean SetEndTimeOverall(long lTimestamp) {
		// Set the overall end timestamp
		boolean bChanged = false;
		
		//Synchronize
		synchronized(m_ParentStatsCrit) {
			// time accumulator
			if (m_lEndTimeOverall != lTimestamp) {
				bChanged = true;
				// Set time stamp
				m_lEndTimeOverall = lTimestamp;	
				
				// Calculate elapsed time
				InitElapsedTime();

				if (DEBUG_ELAPSED) {
				    long lElapsedTime = m_lEndTimeOverall - m_lStartTimeOverall;
					System.out.printf("(%d) Elapsed Time (overall):  %d millis | %d seconds\r\n", 
					                  Long.valueOf(Thread.currentThread().getId()), 
					                  lElapsedTime, 
					                  Long.valueOf(lElapsedTime / 1000));
				}
			}
		}
		
		// Return
		return bChanged; 
	}
	
	public CTransferNode GetParent() {
		// Accessor Method
		CTransferNode rParent = null;
		
		// Parents that are not transfer nodes are reported as null, which ends every upward walk
		// at the first such node.
		CRhinoTreeNode rTemp = super.GetParent();
		if (rTemp instanceof CTransferNode) {
			// Cast for return type
			rParent = (CTransferNode) rTemp;
		}
		// Return
		return rParent;
	}
	
	public CTransferNodeParentGroup GetParentGroup()  {
		// Accessor Method
		CTransferNodeParentGroup rParentGroup = null;
		
		// Check to see if this node is the parent group
		if (IsParentGroup() == true)
			rParentGroup = (CTransferNodeParentGroup) this;
		
		// Otherwise search up the parents
		if (rParentGroup == null) {
			CTransferNode rParent = GetParent();
			while (rParent != null && rParentGroup == null) {
				// Check the parent and cast to parent group if
				// successful.
				if (rParent.IsParentGroup() == true)
					rParentGroup = (CTransferNodeParentGroup) rParent;
				// Keep on climbing
				rParent = rParent.GetParent();
			}
		}
		
		// Return
		return rParentGroup;		
	}

	// AddChildAsTransfer
	private void AddChildAsTransfer(CTransferNode rParent, CTransferNode rChildTransferNode) {
		// Pass in parent and child
		if (rParent != null) {
			rParent.AddChildTransfer(rChildTransferNode);
			AddChildAsTransfer(rParent.GetParent(), rChildTransferNode);
		}
		else if (DEBUG_ADD_CHILD_AS_XFER)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error: Invalid args.");
	}
	// RemoveChildAsTransfer
	private void RemoveChildAsTransfer(CTransferNode rParent, CTransferNode rChildTransferNode) {
		// Pass in parent and child
		if (rParent != null) {
			rParent.RemoveChildTransfer(rChildTransferNode);
			RemoveChildAsTransfer(rParent.GetParent(), rChildTransferNode);
		}
		else if (DEBUG_REMOVE_CHILD)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error: Invalid args.");
	}
	// AddChildTransfer
	private void AddChildTransfer(CTransferNode rNode) {
		// Accessor Method
		m_aActiveChildTransfers.add(rNode);
	}
	// RemoveChildTransfer
	protected void RemoveChildTransfer(CTransferNode rNode) {
		// Accessor Method
		m_aActiveChildTransfers.remove(rNode);
	}
	// Repaint
	private void Repaint() {
		// Repaint
		if (GetModel() != null) {
			if (CTransferTreeTableModel.DEBUG_REPAINT_IMMEDIATELY)
				GetModel().RepaintRow(this);
			GetModel().StartRefreshTimer();
		}
	}
	// GetModel
	public CTransferTreeTableModel GetModel() {
		// Accessor Method
		return m_rTransferTreeTableModel;
	}	
	// GetActiveChildCount
	protected int GetActiveChildCount() {
		// Return active children - 
		return m_aActiveChildTransfers.size();
	}
	// SetHasListingForTarget
	public void SetHasListingForTarget(boolean bHasListing) {
		// Notify when the target listing is complete
		m_bHasListingForTarget = bHasListing;
		// Each time a target listing is set, this node is offered again to the parents'
		// finished-folder maps. Nodes already in a map are not counted again.
		IncParentChildCountDirComplete();
	}
	// GetHasListingForTarget
	public boolean GetHasListingForTarget() {
		// Accessor Method
		return m_bHasListingForTarget;
	}
	// SetHasListing
	public void SetHasListing(boolean bHasListing) {
		// SetHasListing
		boolean bPrevHasListing = m_bHasListing;
		m_bHasListing = bHasListing;
		
		// Fix false case for delete
		if (bHasListing == false && IsDelete()) {
			m_bHasListing = true;
		}
		
		if (m_bHasListing) {
			// Increment the count for all parents
			if (bPrevHasListing == false)
			    IncParentChildCountListed(GetParent(), GetSourceIsDir());
		}
		else {
			// Clear has listing for target
			SetHasListingForTarget(false);
			// Decrement the count for all parents
			if (bPrevHasListing == true)
			    DecParentChildCountListed(GetParent(), GetSourceIsDir());
		}
		
		// Keep the source file in sync
		if (GetSource() != null)
		    GetSource().SetHasListing(bHasListing);
	}
	// GetHasListing
	public boolean GetHasListing() {
		// Accessor Method
		return m_bHasListing;
	}
	
	// IncChildCountTotal - m_nChildCountTotal
	private void IncChildCountTotal(boolean bIsDir) {
		// The root node does not keep counts
		if (!IsRoot()) {
			// Increment for the number of files and/or directories total
			m_nChildCountTotal++;
			
			if (bIsDir == true)
				m_nChildCountDirs++;
			else
				m_nChildCountFiles++;
		}
	}

	// IncParentChildCountTotal - m_nChildCountTotal
	public void IncParentChildCountTotal(CTransferNode rParent, boolean bIsDir) {
		// Recurse up the parent chain to figure out the total child count
		if (rParent != null) {
			// Add to the count
			rParent.IncChildCountTotal(bIsDir);
			// Continue with the next parent
			if (rParent.GetParent() != null)
				IncParentChildCountTotal(rParent.GetParent(), bIsDir);
		} // rParent is valid
		else if (DEBUG_PARENT_CHILD_COUNT_TOTAL)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error: Invalid args.");
	}

	// DecChildCountTotal
	private void DecChildCountTotal(boolean bIsDir) {
		// Decrement the count of the total children
		if (!IsRoot())
		{
			// Grab the root node for resume decrement
			CTransferNode rRootNode = null;
			if (GetModel() != null)
				rRootNode = GetModel().GetRootNode();
			
			// Calculate button affects
			if (IsSelected() == true && 
				CheckEnableResumeBtn() == true &&
				rRootNode != null)
			{
				rRootNode.DecEnableResume();
			} // is selected and check resume enabled == true
			
			// Decrement children total
			m_nChildCountTotal--;
			
			if (bIsDir == true)
				m_nChildCountDirs--;
			else
				m_nChildCountFiles--;

			// Calculate button affects
			if (IsSelected() == true && 
				CheckEnableResumeBtn() == true &&
				rRootNode != null)
			{
				rRootNode.IncEnableResume();
			} // is selected and check resume enabled == true			
		}
	}

	// DecParentChildCountTotal
	private void DecParentChildCountTotal(CTransferNode rParent, boolean bIsDir) {
		// Recurse up the parent chain
		if (rParent != null) {
			// Subtract from the count
			rParent.DecChildCountTotal(bIsDir);
			// Continue with the next parent
			if (rParent.GetParent() != null)
				DecParentChildCountTotal(rParent.GetParent(), bIsDir);
		} // rParent is valid
		else if (DEBUG)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error: Invalid args.");
	}
	
	public int GetChildCountTotal() {
		// Accessor Method
		return m_nChildCountTotal;
	}
	
	public int GetChildCountDirs() {
		// Accessor Method
		return m_nChildCountDirs;
	}
	public int GetChildCountFiles() {
		// Accessor Method
		return m_nChildCountFiles;
	}

	public int GetChildCountPending() {
		// Accessor Method
		int nPending = 0;
		synchronized(m_ParentStatsCrit) {
			if (m_aPendingChildren != null)
				nPending = m_aPendingChildren.size();
		}
		
		return nPending;
	}
	// GetChildCountComplete
	public int GetChildCountComplete() {
		// Accessor Method
		return (m_nChildCountComplete + m_nChildCountDirsComplete);
	}
	// GetChildCountListed
	public int GetChildCountListed() {
		// Accessor Method
		return m_nChildCountListed;
	}
	// GetChildCountListedDir
	public int GetChildCountListedDir() {
		// Accessor Method
		return m_nChildCountListedDir;
	}
	// IncChildCountListed
	private void IncChildCountListed(boolean bIsDir) {
		// Increment the count of listed children
		if (!IsRoot()) {
			m_nChildCountListed++;		
			if (bIsDir)
				// Increment the number of directories
				m_nChildCountListedDir++;
		}
	}

	// IncParentChildCountListed
	private void IncParentChildCountListed(CTransferNode rParent, boolean bIsDir) {
		// Recurse up the parent chain
		if (rParent != null) {
			rParent.IncChildCountListed(bIsDir);
			if (rParent.GetParent() != null)
				IncParentChildCountListed(rParent.GetParent(), bIsDir);
		}
	}
 	
	// DecChildCountListed
	private void DecChildCountListed(boolean bIsDir) {
		// Decrement the count of listed children
		if (!IsRoot()) {
			m_nChildCountListed--;
			if (bIsDir == true)
				// Decrement the number of directories
				m_nChildCountListedDir--;
		}
	}
	
	// DecParentChildCountListed
	private void DecParentChildCountListed(CTransferNode rParent, boolean bIsDir) {
		// Recurse up the parent chain
		if (rParent != null) {
			// Subtract from the count
			rParent.DecChildCountListed(bIsDir);
			// Continue with the next parent
			if (rParent.GetParent() != null)
				DecParentChildCountListed(rParent.GetParent(), bIsDir);
		} // rParent is valid
		else if (DEBUG)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error: Invalid args.");
	}
	
	// AddPendingChild 
	private void AddPendingChild(CTransferNode rChildNode) {
		// Parent groups are never put on pending lists.
		if (rChildNode != null && rChildNode.IsParentGroup() == false) {
			
			// Synchronize to allow pending child count
			synchronized(m_ParentStatsCrit) {
				if (IsRoot() == false) {
					if (m_aPendingChildren.contains(rChildNode) == false)
						m_aPendingChildren.add(rChildNode);
					
					// Add Pending for all parents
					if (rChildNode.GetParent() != null)
						GetParent().AddPendingChild(rChildNode);
				}
			}
		}
	}
	
	// RemovePendingChild
	private void RemovePendingChild(CTransferNode rChildNode) {
		if (rChildNode != null) {
			synchronized(m_ParentStatsCrit) {
				if (IsRoot() == false) {
					if (m_aPendingChildren.contains(rChildNode))
						m_aPendingChildren.remove(rChildNode);
					
					// Remove Pending for all parents
					if (rChildNode.GetParent() != null)
						GetParent().RemovePendingChild(rChildNode);
				}
			}
		}
	}
	
	// GetPendingIcon
	protected ImageIcon GetPendingIcon() {
		// Accessor method
		ImageIcon rImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PENDING_PNG.GetFileName());
		return rImage;
	}
	
	// GetDoneIconGreen
	public ImageIcon GetDoneIconGreen() {
		// Accessor method
		return CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DONE_GREEN_PNG.GetFileName());	
	}
	
	// GetDoneIconYellow
	public ImageIcon GetDoneIconYellow() {
		// Accessor method
		return CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DONE_YELLOW_PNG.GetFileName());	
	}
	
	// GetUserWantsConfirmDlg
	public boolean GetUserWantsConfirmDlg(CConfirmDlg.TYPE nDlgType) {
		// Should you show the confirmation dialog for this operation?
		boolean bUserWantsConfirmation = true;
		
		// Get parent attribute
		if (GetParentGroup() != null) {
			// Get user pref from parent group - 
			//     Top-level rollup for multiSelect dlgs
			bUserWantsConfirmation = GetParentGroup().GetShowConfirmDlg(nDlgType);
		}
		// Rollup says no dialog, then check the local setting
		if (bUserWantsConfirmation == false)
			bUserWantsConfirmation = GetShowConfirmDlg(nDlgType);
		
		// Reset upon global preference settings
		if (GetGlobalShowConfirmDlg() == false)
			// No confirmation dialog to be displayed - global preference
			bUserWantsConfirmation = false;
		// Resume turns off confirmations, after the group, local and global checks.
		if (IsResume())
			// When 'resume' issued, remove dialog from the equation
			bUserWantsConfirmation = false;
		// Error dialogs always follow the node's own setting, whatever was decided above.
		if (nDlgType == CConfirmDlg.TYPE.ERROR) {
			// Always a special case
			bUserWantsConfirmation = GetShowConfirmDlg(CConfirmDlg.TYPE.ERROR);
		}
		
		// Return True/False 
		return bUserWantsConfirmation;
	}
	
	// GetUserConfirmDlgResult
	public int GetUserConfirmDlgResult(CConfirmDlg.TYPE nDlgType) {
		// Get the confirmation results from the user
		int nUserConfirmationResult = -5;
		
		// Get parent attribute
		if (GetParentGroup() != null) {
			// Get user pref from parent group - Top-level rollup for multiSelect dlgs
			nUserConfirmationResult = GetParentGroup().GetConfirmDlgResult(nDlgType);
		}
		// No parent group result, use the local result.
		if (nUserConfirmationResult == -5)
			nUserConfirmationResult = GetConfirmDlgResult(nDlgType);
		
		// Reset upon global preference settings
		if (GetGlobalShowConfirmDlg() == false)
			// No confirmation dialog to be displayed - global preference
			nUserConfirmationResult = GetGlobalConfirmDlgResult();
		// When resuming, the result is forced to the fixed value 4, overriding the global and
		// local results.
		if (IsResume() == true)
			// When 'resume' issued, remove dialog from the equation
			nUserConfirmationResult = 4;
		if (nDlgType == CConfirmDlg.TYPE.ERROR) {
			// Always a special case
			nUserConfirmationResult = GetConfirmDlgResult(CConfirmDlg.TYPE.ERROR);
		}
		
		// Return the user result
		return nUserConfirmationResult;
	}
	
	// ****************************************************************
	// CreateTransferMsg
	public CSUSourceMsg CreateTransferMsg(CConnectionAttrs rConnInfo) {
		// Generate a message
		CSUSourceMsg rMsg = CreateTransferMsgEx(rConnInfo);
		
		// Fill in the blanks.
		InitTransferMsg(rMsg);
		
		// Return new message
		return rMsg;
	}
	
	// ****************************************************************
	// CreateTransferMsgEx
	protected CSUSourceMsg CreateTransferMsgEx(CConnectionAttrs rConnInfo) {
		// Override this method in CTransferNode derivatives
		return null;
	}
	
	// ****************************************************************
	// InitTransferMsg
	protected void InitTransferMsg(CSUSourceMsg rMsg) {
		// Fill in the base attributes that are common for transferring.
		if (rMsg != null) {
			// Reset the message ID
			rMsg.ResetMsgID();
			
			// Cancel has not been issued
			rMsg.SetCancel(false);
			// Set the flag
			boolean bUserWantsConfirmation = GetUserWantsConfirmDlg(rMsg.GetConfirmDlgType());
			// The skip flag applies to one message only and is cleared right after.
			if (GetDontAutoSetUserConfirmations() == false)
				// Normal case - set to user's preferences.
				rMsg.SetUserWantsConfirmDlg(bUserWantsConfirmation);

			int nUserConfirmDlgResult = GetUserConfirmDlgResult(rMsg.GetConfirmDlgType());
			if (GetDontAutoSetUserConfirmations() == false) 
				// Normal case - set to user's preferences.
				rMsg.SetUserConfirmDlgResult(nUserConfirmDlgResult);
			
			// Reset this flag back to the default value - nothing.
			SetDontAutoSetUserConfirmations(false);
			
			// Source information
			rMsg.SetUISourceAttrID(GetAttrID());
			rMsg.SetSourcePath(GetSourcePath());
			rMsg.SetSourceIsDir(GetSourceIsDir());
			// The source is handed over only when both the node and the source file report a
			// listing.
			if (GetHasListing() == true && GetSource() != null && GetSource().HasListing() == true)
				// Hand over the source if it already has its listing
				rMsg.SetSource(GetSource());
		} // non-null msg container
		else if (DEBUG)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, rMsg cannot be null!", true);
	}
	
	// ****************************************************************
	// Helper Methods
	
	// FmtProcessingSourcePaths()
	public String FmtProcessingSourcePaths()
	{
		// Build a string of the currently processing items
		String sRet = "";
		String sNextPath = "";
		
		// Grind through children
		Iterator<CTransferNode> itr = m_aActiveChildTransfers.iterator();
		while (itr.hasNext()) {
			// Grab the next transfer node
			CTransferNode rNode = itr.next();
			if (rNode != null) 
			{
				// Grab the current path
				sNextPath = rNode.GetSourcePath();
				// Updating string?
				if (sNextPath != null)
					sRet += sNextPath;
				else if (DEBUG)
					CDebugLog.ASSERT(CTransferNode.class.getName(), 
							         CDebugLog.GetLineNumber(), 
							         "Programming error, why is rNode.GetSourcePath null?");
				// More to add?
				if (itr.hasNext())
					sRet += ";";	
			} // non - null next node
		} // loop through each child
		
		// Return
		return sRet;
	}
		
	// FmtProcessingTargetPaths()
	public String FmtProcessingTargetPaths()
	{
		// Build a string of the currently processing items
		String sRet = "";
		
		// Only for transfers of type upload or download
		if (IsUpload() || IsDownload())
		{
			// Grind through children
			Iterator<CTransferNode> itr = m_aActiveChildTransfers.iterator();
			while (itr.hasNext()) {
				// Grab the next transfer node
				CTransferNode rNode = itr.next();
				if (rNode != null) {
					// Updating string
					sRet += rNode.GetTargetPath();
					
					// More to add?
					if (itr.hasNext())
						sRet += ";";	
				} // non - null next node
			} // loop through each child
		}
		
		// Return
		return sRet;
	}
	
	// FmtProcessingThreads
	public String FmtProcessingThreads()
	{
		// Build a string containing the thread ids for detail view
		String sRet = "";
		
		// Grind through children for the current active threads
		Iterator<CTransferNode> itr = m_aActiveChildTransfers.iterator();
		while (itr.hasNext()) {
			// Grab the next transfer node
			CTransferNode rNode = itr.next();
			if (rNode != null && rNode.GetTransferThread() != null) 
			{
				// Grab the essential information for details
				sRet += Long.toString(rNode.GetTransferThread().GetUniqueID());
				
				// To be added?
				if (itr.hasNext())
					sRet += ";";	
			} // non - null next node
		} // loop through each child
		
		// Return
		return sRet;
	}	
	
	// ****************************************************************
	// Stop Management
	protected void SetStop(boolean bStop) {
		// Accessor Method
		m_bStop = bStop;
	}
	public boolean GetStop() {
		// Accessor Method
		return m_bStop;
	}
	
	// ****************************************************************
	// GetHasListingForAllChildren()
	public boolean GetHasListingForAllChildren() {
		// Get the listing status on all the child transfer nodes
		boolean bHasListingForAllChildren = false;
		if (GetHasListing() == true) {
			// Check counts
			if (GetChildCountListed() == GetChildCountTotal()) {
				// Total match - good to go ...
				bHasListingForAllChildren = true;
				// Folders also need their target listing
				if (IsDelete() == false && GetSourceIsDir() == true && IsRoot() == false &&
					IsParentGroup() == false && GetHasListingForTarget() == false)
					bHasListingForAllChildren = false;
			}		
			else if (DEBUG && GetChildCountListed() > GetChildCountTotal())
				CDebugLog.ASSERT(CTransferNode.class.getName(), 
						         CDebugLog.GetLineNumber(), 
						         "Programming error:  ChildCountListed is greater than ChildCountTotal.");
		} // Has Listing
		return bHasListingForAllChildren;
	}
	
	// GetShowDoNotAskAgain
	public boolean GetShowDoNotAskAgain() {
		// Accessor Method
		
		// Assumptions
		boolean bShowDoNotAskAgain = (getChildCount() > 1);
		// "Don't ask again" is offered for more than one child or, outside deletes, when any child
		// is a folder.
		if (bShowDoNotAskAgain == false && IsDelete() == false) {
			// Compute based on children
			for (int nIdx = 0; nIdx < getChildCount() && bShowDoNotAskAgain == false; nIdx++) {
				// Grab the next child
				CTransferNode rChild = (CTransferNode) getChildAt(nIdx);
				if (rChild != null && rChild.GetSourceIsDir())
					// Directory selected
					bShowDoNotAskAgain = true;
			}
		} // Independant Files
		return bShowDoNotAskAgain;
	}
	
	/**
	 * GetGlobalShowConfirmDlg
	 * Global preference for showing the confirmation dialog
	 * based on the transfer type and whether the source is a folder.
	 */
	public boolean GetGlobalShowConfirmDlg() {
		// Boolean helper
		boolean bRet = true;
		
		// Setting is based on the type and target path
		switch (GetType()) {
			case DELETE:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder delete
					bRet = GetShowConfirmDlg_DeleteFolder_Global();
				}
				else {
					// Confirmation for file delete
					bRet = GetShowConfirmDlg_DeleteFile_Global();
				}
				break;
			case DOWNLOAD:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder download
					bRet = GetShowConfirmDlg_DownloadFolder_Global();
				}
				else {
					// Confirmation for file download
					bRet = GetShowConfirmDlg_DownloadFile_Global();
				}
				break;
			case UPLOAD:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder upload
					bRet = GetShowConfirmDlg_UploadFolder_Global();
				}
				else {
					// Confirmation for file upload
					bRet = GetShowConfirmDlg_UploadFile_Global();
				}
				break;
			default:
				break;
		}
		return bRet;
	}
	/**
	 * GetGlobalConfirmDlgResult
	 * Global preference for the confirmation dialog result
	 * based on the transfer type and whether the source is a folder.
	 */
	public int GetGlobalConfirmDlgResult() {
		// Logic copied from GetGlobalShowConfirmDlg
		int nRet = 2;  // Default value
		
		// Setting is based on the type and target path
		switch (GetType()) {
			case DELETE:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder delete
					nRet = GetConfirmDlgResult_DeleteFolder_Global();
				}
				else {
					// Confirmation for file delete
					nRet = GetConfirmDlgResult_DeleteFile_Global();
				}
				break;
			case DOWNLOAD:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder download
					nRet = GetConfirmDlgResult_DownloadFolder_Global();
				}
				else {
					// Confirmation for file download
					nRet = GetConfirmDlgResult_DownloadFile_Global();
				}
				break;
			case UPLOAD:
				// Setting is based on whether is directory or file
				if (GetSourceIsDir() == true) {
					// Confirmation for folder upload
					nRet = GetConfirmDlgResult_UploadFolder_Global();
				}
				else {
					// Confirmation for file upload
					nRet = GetConfirmDlgResult_UploadFile_Global();
				}
				break;
			default:
				break;
		}
		return nRet;
	}
	
	// InitGlobalAttrs
	protected void InitGlobalAttrs() {
		// Grab the global attributes
		if (CRhinoApp.GET_RHINO_APP() != null) {	
			// Setup default from the global application
			m_rbConfirmUploadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmUploadFileOverwrites();
			m_rnOptionUploadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionUploadFileOverwrites();
			m_rbConfirmDownloadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmDownloadFileOverwrites();
			m_rnOptionDownloadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionDownloadFileOverwrites();
			m_rbConfirmUploadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmUploadFolderOverwrites();
			m_rnOptionUploadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionUploadFolderOverwrites();
			m_rbConfirmDownloadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmDownloadFolderOverwrites();
			m_rnOptionDownloadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionDownloadFolderOverwrites();	
			
			// Delete
			m_rbConfirmFileDeletes = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFileDeletes();
			m_rbConfirmFolderDeletes = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFolderDeletes();
		}
	}

	// GetShowConfirmDlg_DeleteFolder_Global
	public boolean GetShowConfirmDlg_DeleteFolder_Global() {
		return m_rbConfirmFolderDeletes.GetValue();
	}
	
	// GetShowConfirmDlg_DeleteFile_Global
	public boolean GetShowConfirmDlg_DeleteFile_Global() {
		return m_rbConfirmFileDeletes.GetValue();
	}

	// GetShowConfirmDlg_UploadFile_Global
	public boolean GetShowConfirmDlg_UploadFile_Global() {
		return m_rbConfirmUploadFileOverwrites.GetValue();
	}
	
	// GetShowConfirmDlg_DownloadFile_Global
	public boolean GetShowConfirmDlg_DownloadFile_Global() {
		return m_rbConfirmDownloadFileOverwrites.GetValue();
	}

	// GetShowConfirmDlg_UploadFolder_Global
	public boolean GetShowConfirmDlg_UploadFolder_Global() {
		return m_rbConfirmUploadFolderOverwrites.GetValue();
	}
	
	// GetShowConfirmDlg_DownloadFolder_Global
	public boolean GetShowConfirmDlg_DownloadFolder_Global() {
		return m_rbConfirmDownloadFolderOverwrites.GetValue();
	}
	
	// GetConfirmDlgResult_DeleteFolder_Global
	public int GetConfirmDlgResult_DeleteFolder_Global() {
		// Default Value
		return 0;
	}
	
	// GetConfirmDlgResult_DeleteFile_Global
	public int GetConfirmDlgResult_DeleteFile_Global() {
		// Default Value
		return 0;
	}

	// GetConfirmDlgResult_UploadFolder_Global
	public int GetConfirmDlgResult_UploadFolder_Global() {
		return m_rnOptionUploadFolderOverwrites.GetValueInt();
	}
	
	// GetConfirmDlgResult_UploadFile_Global
	public int GetConfirmDlgResult_UploadFile_Global() {
		return m_rnOptionUploadFileOverwrites.GetValueInt();
	}

	// GetConfirmDlgResult_DownloadFolder_Global
	public int GetConfirmDlgResult_DownloadFolder_Global() {
		return m_rnOptionDownloadFolderOverwrites.GetValueInt();
	}
	
	// GetConfirmDlgResult_DownloadFile_Global
	public int GetConfirmDlgResult_DownloadFile_Global() {
		return m_rnOptionDownloadFileOverwrites.GetValueInt();
	}
	
	// ****************************************************************
	// Transfer Management Methods
	
	// ****************************************************************
	// OnTransferStart
	protected void OnTransferStart(CTransferNode rNextNode) {
		// Process the button starts
		if (rNextNode != null) {
			if (rNextNode.IsParentGroup() == true) {
				// Parent group - process each child
				if (rNextNode.getChildCount() > 0) {
					for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++) {
						// Process each child
						CTransferNode rChild = (CTransferNode) rNextNode.getChildAt(nIdx);
						OnTransferStart(rChild);
					} // loop through children
				} // has children
			}
			else {
				// Post-order traversal
				if (rNextNode.getChildCount() > 0) {
					for (int nIdx = rNextNode.getChildCount() - 1; nIdx >= 0; nIdx--) {
						TreeNode rChild = rNextNode.getChildAt(nIdx);
						if (rChild instanceof CTransferNode) {
							// Process each child
							CTransferNode rChildXfer = (CTransferNode) rChild;
							OnTransferStart(rChildXfer);
						}
					} // loop through children
				} // has children
				
				// Skip items already running or waiting on a question
				if (rNextNode.GetThreadStatus() != STATUS.QUESTION &&
				    rNextNode.GetThreadStatus() != STATUS.RUNNING) {
					
					// A transfer that already read all its bytes is reset to 0 first, so Start
					// runs it again from the beginning.
					if (rNextNode.GetFileRead() == rNextNode.GetFileTotal())
						// If the transfer is complete, start again from the beginning
						rNextNode.SetFileRead(0, true);
					
					// Start it up ...
					rNextNode.SetIsResume(false);
					
					if (rNextNode.GetSourceIsDir() == false) {
						// Start file transfers
						
						// File node simply begins listing for target
						rNextNode.SetHasListingForTarget(false);

						rNextNode.SetIsManualStart(true);
						
						// Switch out the filename in the target path
						String sTargetDir  = CString.GetParentPath(rNextNode.GetTargetPath(), true);
						String sTargetName = CString.GetFileName(rNextNode.GetSourcePath());
						// The target keeps its folder, but its name is rebuilt from the source
						// name.
						rNextNode.SetTarget(sTargetDir + sTargetName);
						
						// Set to the global setting default
						rNextNode.CheckResetShowConfirmDlg();
						
						// Initialize - default reset values for restart
						rNextNode.SetThreadStatus(STATUS.PENDING, true);
					}
					else {
						// Start directory transfers
						if (rNextNode.GetHasListing() == true &&
						    rNextNode.GetHasListingForTarget() == true) {
							// Folder already listed without children
							if (rNextNode.GetHasListingForTarget() == true && rNextNode.GetChildCountTotal() < 1) {
								// Reset for next pass
								rNextNode.SetHasListingForTarget(false);
								
								// Initialize - default reset values for restart
								rNextNode.SetThreadStatus(STATUS.PENDING, true);
							}  // Has listing for target and no children listed
						}
						else {
							// Initialize - default reset values for restart
							rNextNode.SetThreadStatus(STATUS.PENDING, true);
						}
					} // Transfer Node traversal
				} // Start it up
			} // not a parent group
		} // non-null node
	}
	
	// ****************************************************************
	// OnTransferStart
	public void OnTransferStart() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferStart(this);
	}

	// ****************************************************************
	// OnTransferRestart
	protected void OnTransferRestart(CTransferNode rNextNode, boolean bStartedAtParentGroup) {
		// Process the button restarts to re-transfer all of the files
		if (rNextNode != null) {

			// Reset confirmation dialogs on restart
			rNextNode.ResetShowConfirmDlgs(true);
			
			// Logic
			if (rNextNode.IsParentGroup() == true) {
				// Parent group - process each child
				if (rNextNode.getChildCount() > 0) {
					// A group with no folder children clears the flag before it is passed down.
					if (rNextNode.GetChildCountDirs() < 1)
						bStartedAtParentGroup = false;
					for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++ ) {
						// Process each child
						CTransferNode rChild = (CTransferNode) rNextNode.getChildAt(nIdx);
						OnTransferRestart(rChild, bStartedAtParentGroup);
					} // loop through children
				} // has children
			}
			else {
				// Post-order traversal, removing the children
				if (rNextNode.getChildCount() > 0) {
					// Children are visited from last to first because each one is removed from the
					// tree after it is restarted. The indexes still to be visited do not move.
					for (int nIdx = rNextNode.getChildCount() - 1; nIdx >= 0; nIdx--) {
						TreeNode rChild = rNextNode.getChildAt(nIdx);
						if (rChild instanceof CTransferNode) {
							CTransferNode rChildXfer = (CTransferNode) rChild;
							OnTransferRestart(rChildXfer, bStartedAtParentGroup);
							rChildXfer.Remove(rNextNode);
						}
					} // loop through children
				} // has children
				
				if (rNextNode.GetThreadStatus() != STATUS.QUESTION &&
				    rNextNode.GetThreadStatus() != STATUS.RUNNING) {
					// Get target dir and source name
					String sTargetDir  = CString.GetParentPath(rNextNode.GetTargetPath(), true);
					String sTargetName = CString.GetFileName(rNextNode.GetSourcePath());
					
					// Reset transfer information
					STATUS nStatus = STATUS.PENDING;
					rNextNode.SetThreadStatus(nStatus, false);
					rNextNode.SetHasListing(false);
					rNextNode.SetIsResume(false);
					
					// Whether the manual-start flag is set depends on the model's auto-start
					// setting.
					boolean bStartAfterSourceListing = true;
					if ((GetModel() != null) &&
						(GetModel().GetAutoStartNewTransfers() == false))
							bStartAfterSourceListing = false;
					rNextNode.SetIsManualStart(bStartAfterSourceListing);
					
					// Reset file read and total
					rNextNode.SetFileRead(0, true);
					rNextNode.SetFileTotal(0, true);
					
					// Reset target directory, file name
					rNextNode.SetTarget(sTargetDir + sTargetName);
				}
			} // not a parent group
		} // non-null node
	}
	
	// ****************************************************************
	// OnTransferRestart
	public void OnTransferRestart() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferRestart(this, this.IsParentGroup());
	}
	
	// ****************************************************************
	// OnTransferPause
	protected void OnTransferPause(CTransferNode rNextNode) {
		// Process the button pauses
		if (rNextNode != null) {
			// Post-order traversal
			if (rNextNode.getChildCount() > 0) {
				for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++) {
					TreeNode rChild = rNextNode.getChildAt(nIdx);
					if (rChild instanceof CTransferNode)
					{
						// Process each child
						CTransferNode rChildXfer = (CTransferNode) rChild;
						OnTransferPause(rChildXfer);
					}
				} // loop through children
			} // has children
			
			// Cancel the thread and set the next status to paused
			if (rNextNode.GetThreadStatus() == STATUS.PENDING ||
				rNextNode.GetThreadStatus() == STATUS.RUNNING ||
				rNextNode.GetThreadStatus() == STATUS.PAUSED || 
				rNextNode.GetThreadStatus() == STATUS.STOPPED ||
				rNextNode.GetThreadStatus() == STATUS.SKIPPED) 
			{
				// A node with a running thread also records the new status for after the listing,
				// so the thread applies it when listing ends.
				if (rNextNode.IsThreadAttached() == true)
					rNextNode.SetAfterListingStatus(STATUS.PAUSED);
				// Initialize - default reset values for pause
				rNextNode.SetThreadStatus(STATUS.PAUSED, false);
				// Cancel the current work order
				CancelWorkOrder(rNextNode);
			} // Verify status prior to Pause ability
		} // non-null node
	}

	// ****************************************************************
	// OnTransferPause
	public void OnTransferPause() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferPause(this);
	}
	
	// ****************************************************************
	// OnTransferStop
	protected void OnTransferStop(CTransferNode rNextNode) {
		// Stop prevents pause and resume
		if (rNextNode != null) {
			// Post-order traversal
			if (rNextNode.getChildCount() > 0) {
				for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++) {
					TreeNode rChild = rNextNode.getChildAt(nIdx);
					if (rChild instanceof CTransferNode)
					{
						// Process each child
						CTransferNode rChildXfer = (CTransferNode) rChild;
						OnTransferStop(rChildXfer);
					}
				} // loop through children
			} // has children
			
			// Mark the stop for attached threads, otherwise set the status directly
			if (rNextNode.IsThreadAttached() == true)
				rNextNode.SetAfterListingStatus(STATUS.STOPPED);
			else if (rNextNode.IsParentGroup() == false &&
				     rNextNode.GetSourceIsDir() == false &&
				     rNextNode.GetThreadStatus() != STATUS.DONE_GREEN) {
				// Initialize - default reset values for stop
				 rNextNode.SetThreadStatus(STATUS.STOPPED, true);
			}
		} // non-null node
	}
	
	// ****************************************************************
	// OnTransferStop
	public void OnTransferStop() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferStop(this);
	}
	
	// ****************************************************************
	// OnTransferSkip
	protected void OnTransferSkip(CTransferNode rNextNode) {
		// Process the button skips
		if (rNextNode != null) {
			// Post-order traversal
			if (rNextNode.getChildCount() > 0) {
				for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++ ) {
					TreeNode rChild = rNextNode.getChildAt(nIdx);
					if (rChild instanceof CTransferNode)
					{
						// Process each child
						CTransferNode rChildXfer = (CTransferNode) rChild;
						OnTransferSkip(rChildXfer);
					}
				} // loop through children
			} // has children
			
			// Cancel the thread			
			if (rNextNode.GetThreadStatus() == STATUS.PENDING ||
				rNextNode.GetThreadStatus() == STATUS.ERROR ||	
			    rNextNode.GetThreadStatus() == STATUS.RUNNING ||
				rNextNode.GetThreadStatus() == STATUS.PAUSED || 
				rNextNode.GetThreadStatus() == STATUS.STOPPED ||
				rNextNode.GetThreadStatus() == STATUS.QUESTION ||
				rNextNode.GetThreadStatus() == STATUS.SKIPPED) {
				
				if (rNextNode.IsThreadAttached() == true)
					rNextNode.SetAfterListingStatus(STATUS.SKIPPED);
				// Initialize - default reset values for skip
				rNextNode.SetThreadStatus(STATUS.SKIPPED, true);
				// Cancel the current work order
				CancelWorkOrder(rNextNode);
			} // Validate status prior to Skipping ability
				
		} // non-null node
	}
	
	// ****************************************************************
	// OnTransferSkip
	public void OnTransferSkip() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferSkip(this);
	}
	
	// ****************************************************************
	// OnTransferCancel
	protected void OnTransferCancel(CTransferNode rNextNode) {
		// Process the button cancels
		if (rNextNode != null) {
			// Post-order traversal
			if (rNextNode.getChildCount() > 0) {
				for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++) {
					TreeNode rChild = rNextNode.getChildAt(nIdx);
					if (rChild instanceof CTransferNode)
					{
						// Process each child
						CTransferNode rChildXfer = (CTransferNode) rChild;
						OnTransferCancel(rChildXfer);
					}
				} // loop through children
			} // has children
			
			// Cancel the thread			
			if (rNextNode.GetThreadStatus() == STATUS.PENDING ||	
			    rNextNode.GetThreadStatus() == STATUS.ERROR ||
			    rNextNode.GetThreadStatus() == STATUS.RUNNING ||
				rNextNode.GetThreadStatus() == STATUS.PAUSED || 
				rNextNode.GetThreadStatus() == STATUS.STOPPED ||
				rNextNode.GetThreadStatus() == STATUS.SKIPPED) 
			{
				if (rNextNode.IsThreadAttached() == true)
					rNextNode.SetAfterListingStatus(STATUS.CANCELLED);
				// Initialize - default reset values for cancel
				rNextNode.SetThreadStatus(STATUS.CANCELLED, true);
				// Cancel the current work order
				CancelWorkOrder(rNextNode);
			}
		} // non-null node
	}
	
	
	// ****************************************************************
	// OnTransferCancel
	public void OnTransferCancel() {
		// Initiate the calculations for button affects and initialize transfers
		OnTransferCancel(this);
	}
	
	// ****************************************************************
	/**
	 * Adds this node to the given parent.  
	 * 
	 * @param rParentNode   the parent node to add this node to
	 * @param bAddToModel   true to insert the node into the model
	 * @param bAppend   true to append child otherwise insert based on sorted order
	 * @return true if the node was added
	 */	
	public boolean Add(CRhinoTreeNode rParentNode, boolean bAddToModel, boolean bAppend) {
		boolean bAdded = super.Add(rParentNode, bAddToModel, bAppend);

		if (rParentNode != null)
		{
			if (bAddToModel == true) {
				// Add to the model if necessary
			    int nInsertIndex = rParentNode.getChildCount();  // Simply append ...
			    if (bAppend == false) {
			        // Insert at the next index position
			    	nInsertIndex = GetInsertIndex(rParentNode, this);
			    }
			    
			    // Insert through the TreeTableModel.
				if (GetModel() != null)
				    GetModel().insertNodeInto(this, rParentNode, nInsertIndex);
				// A node added to the model counts its current status on every ancestor, and its
				// file or folder on every ancestor total.
				IncParentStatus(GetThreadStatus());
			}

		    IncParentChildCountTotal((CTransferNode)rParentNode, GetSourceIsDir());				
 			
			// Notify we're complete
			bAdded = true;
		} // pass
		
		// Return result
		return bAdded;
	}
	
	/**
	 * Removes this node from its parent.  
	 * 
	 * @param rParentNode   the parent node of this node
	 * @return a boolean result that is true for success
	 */
	public boolean Remove(CRhinoTreeNode rParentNode) {
		// Delegate
		return Remove(rParentNode, false);
	}
	
	public boolean Remove(CRhinoTreeNode rParentNode, boolean bIsAutoRemove) {
		boolean bRemoved = super.Remove(rParentNode);

		if (rParentNode != null) 
		{
			CTransferNode rParentNodeForXfer = null;
		
			// Check for class version
			if (rParentNode instanceof CTransferNode) 
			{
				rParentNodeForXfer = (CTransferNode) rParentNode;
				
				// Remove this node from the completed folder counts of the parents
				DecParentChildCountDirComplete(true);
				CancelWorkOrder(this);
				
				// Reset child counts
				SetHasListing(false);
				SetThreadStatus(STATUS.CANCELLED, true);
				if (GetSourceIsDir() == false) {
					// Notify parents to decrement the GUI
				    SetFileRead(0, false, bIsAutoRemove);
				    SetFileTotal(0, false, bIsAutoRemove);
				}
				// After the switch to CANCELLED, that count is also taken off again, so the
				// removed node leaves no status behind on its ancestors.
				if (CanUpdateParentStatusInfo() == true)
				    DecParentStatus(STATUS.CANCELLED);
			    DecParentChildCountTotal(rParentNodeForXfer, GetSourceIsDir());
			    
				// Recount completed folders for the remaining parents
				if (rParentNodeForXfer.GetChildCountTotal() > 0)
				{
				    CTransferNode rNextParentNode = rParentNodeForXfer;
				    while (rNextParentNode != null) {
			            rNextParentNode.IncParentChildCountDirComplete();
				        rNextParentNode = rNextParentNode.GetParent();
				    }
				} // Check for at least 1 child
			}
			
			// DetachThread runs for every removal, including removals from a parent that is not a
			// transfer node.
			DetachThread();
			
			if (GetModel() != null)
				GetModel().removeNodeFromParent(this);
			
			// Notify we're complete
			bRemoved = true;
		} // pass
		
		return bRemoved;	
	}
	
	// GetDontAutoSetUserConfirmations
	private boolean GetDontAutoSetUserConfirmations() {
		// Accessor Method
		return m_bDontAutoSetUserConfirmations;
	}
	// SetDontAutoSetUserConfirmations
	public void SetDontAutoSetUserConfirmations(boolean bDontAutoSetUserConfirmations) {
		// Accessor Method
		m_bDontAutoSetUserConfirmations = bDontAutoSetUserConfirmations;
	}
	
	// IsManualStart
	public boolean IsManualStart() {
		// Accessor Method
		return m_bIsManualStart;
	}
	// SetIsManualStart
	public void SetIsManualStart(boolean bIsManualStart) {
		// Accessor Method
		m_bIsManualStart = bIsManualStart;
	}
	
	// GetShowConfirmDlg
	public boolean GetShowConfirmDlg(CConfirmDlg.TYPE nType) {
		// Accessor methods
		boolean bRet = true; // Show the confirmation dialog by default
		switch(nType) {
			case DELETE_FOLDER:
				bRet = m_ConfirmDlg_DeleteFolder.GetShowConfirmDlg();
				break; 
			case DELETE_FILE:
				bRet = m_ConfirmDlg_DeleteFile.GetShowConfirmDlg();
				break; 
			case DELETE_MULTI:
				bRet = m_ConfirmDlg_MultiDelete.GetShowConfirmDlg();
				break;
			case OVERWRITE_FILE:
				bRet = m_ConfirmDlg_Overwrite.GetShowConfirmDlg();
				break;
			case MERGE_FOLDER:
				bRet = m_ConfirmDlg_MergeFolder.GetShowConfirmDlg();
				break;		
			case ERROR:
				bRet = m_ConfirmDlg_Error.GetShowConfirmDlg();
				// An error dialog whose stored result is 0 is shown again even when it was hidden.
				if (bRet == false && GetConfirmDlgResult(CConfirmDlg.TYPE.ERROR) == 0) {
					bRet = true; // Continue to show this dialog regardless.
				}
				break;
		}
		return bRet;
	}
	
	// SetShowConfirmDlg
	private void SetShowConfirmDlg(CConfirmDlg.TYPE nDlgType, boolean bShowConfirmDlg) {
		// Mutator method
		switch(nDlgType) {
			case DELETE_FOLDER:
				m_ConfirmDlg_DeleteFolder.SetShowConfirmDlg(bShowConfirmDlg);
				break; 
			case DELETE_FILE:
				m_ConfirmDlg_DeleteFile.SetShowConfirmDlg(bShowConfirmDlg);
				break; 
			case DELETE_MULTI:
				m_ConfirmDlg_MultiDelete.SetShowConfirmDlg(bShowConfirmDlg);
				break;
			case OVERWRITE_FILE:
				m_ConfirmDlg_Overwrite.SetShowConfirmDlg(bShowConfirmDlg);
				break;
			case MERGE_FOLDER:
				m_ConfirmDlg_MergeFolder.SetShowConfirmDlg(bShowConfirmDlg);
				break;
			case ERROR:
				SetShowErrorConfirmDlg(bShowConfirmDlg);
				break;
		}
	}
		
	// SetShowErrorConfirmDlg
	public void SetShowErrorConfirmDlg(boolean bShowConfirmDlg) {
		// Set the value
		m_ConfirmDlg_Error.SetShowConfirmDlg(bShowConfirmDlg);        
	}
	
	// GetConfirmDlgResult
	public int GetConfirmDlgResult(CConfirmDlg.TYPE nDlgType) {
		// Get the confirmation dialog result based on type
		int nRet = -5;
		switch(nDlgType) {
			case DELETE_FOLDER:
				nRet = m_ConfirmDlg_DeleteFolder.GetConfirmDlgResult();
				break; 
			case DELETE_FILE:
				nRet = m_ConfirmDlg_DeleteFile.GetConfirmDlgResult();
				break; 
			case DELETE_MULTI:
				nRet = m_ConfirmDlg_MultiDelete.GetConfirmDlgResult();
				break;
			case OVERWRITE_FILE:
				nRet = m_ConfirmDlg_Overwrite.GetConfirmDlgResult();
				break;
			case MERGE_FOLDER:
				nRet = m_ConfirmDlg_MergeFolder.GetConfirmDlgResult();
				break;		
			case ERROR:
				nRet = m_ConfirmDlg_Error.GetConfirmDlgResult();
				break;
		}
		return nRet;		
	}
	
	// SetConfirmDlgResult
	private void SetConfirmDlgResult(CConfirmDlg.TYPE nDlgType, int nConfirmDlgResult) {
		// Mutator method
		switch(nDlgType) {
			case DELETE_FOLDER:
				m_ConfirmDlg_DeleteFolder.SetConfirmDlgResult(nConfirmDlgResult);
				break; 
			case DELETE_FILE:
				m_ConfirmDlg_DeleteFile.SetConfirmDlgResult(nConfirmDlgResult);
				break; 
			case DELETE_MULTI:
				m_ConfirmDlg_MultiDelete.SetConfirmDlgResult(nConfirmDlgResult);
				break;
			case OVERWRITE_FILE:
				m_ConfirmDlg_Overwrite.SetConfirmDlgResult(nConfirmDlgResult);
				break;
			case MERGE_FOLDER:
				m_ConfirmDlg_MergeFolder.SetConfirmDlgResult(nConfirmDlgResult);
				break;	
			case ERROR:
				m_ConfirmDlg_Error.SetConfirmDlgResult(nConfirmDlgResult);
				
				// Apply the remembered error result to pending items
				if (m_ConfirmDlg_Error.GetShowConfirmDlg() == false && GetThreadStatus() == STATUS.PENDING)
				{
					STATUS nStatus = STATUS.CANCELLED;
					if (nConfirmDlgResult == 1)
						nStatus = STATUS.SKIPPED;
					SetThreadStatus(nStatus, true);
				}
				
				break;
		}		
	}

	// UpdateShowConfirmDlg
	protected void UpdateShowConfirmDlg(CTransferNode rNextNode, 
			                            CConfirmDlg.TYPE nDlgType, 
			                            boolean bShowConfirmDlg, 
			                            int nConfirmDlgResult,
			                            boolean bUpdateChildren) {
		// Initialize confirmation dialog attributes
		if (rNextNode != null) {
			if (bUpdateChildren == true && rNextNode.getChildCount() > 0) {
				for (int nIdx = 0; nIdx < rNextNode.getChildCount(); nIdx++) {
					// Process each child
					TreeNode rChild = rNextNode.getChildAt(nIdx);
					if (rChild instanceof CTransferNode) {
						CTransferNode rChildXfer = (CTransferNode) rChild;
						UpdateShowConfirmDlg(rChildXfer, nDlgType, bShowConfirmDlg, nConfirmDlgResult, true);
					}
				} // loop through children
			} // update children
			
			rNextNode.SetShowConfirmDlg(nDlgType, bShowConfirmDlg);
			rNextNode.SetConfirmDlgResult(nDlgType, nConfirmDlgResult);
		} // non-null node		
	}
	
	// UpdateShowConfirmDlg
	public void UpdateShowConfirmDlg(CConfirmDlg.TYPE nDlgType, boolean bShowConfirmDlg, int nConfirmDlgResult) {
		// Initialize confirmation dialog attributes
		UpdateShowConfirmDlg(this, nDlgType, bShowConfirmDlg, nConfirmDlgResult, true);
	}
	// UpdateShowConfirmDlg
	public void UpdateShowConfirmDlg(CConfirmDlg.TYPE nDlgType, boolean bShowConfirmDlg, int nConfirmDlgResult, boolean bUpdateChildren) {
		// Initialize confirmation dialog attributes
		UpdateShowConfirmDlg(this, nDlgType, bShowConfirmDlg, nConfirmDlgResult, bUpdateChildren);
	}
	// ResetShowConfirmDlgs
	public void ResetShowConfirmDlgs(boolean bResetParentGroup) {
		// Reset the confirmation dialogs
		// Setup Enum value range
		CConfirmDlg.TYPE[] aTypes = CConfirmDlg.TYPE.values();
		
		// Loop through list for each general type
		for (int nIdx = 0; nIdx < aTypes.length; nIdx++) {
			// Grab the next value
			CConfirmDlg.TYPE rType = aTypes[nIdx];
			if (rType != null) {
				// Check for resetting logic
				if (bResetParentGroup == true) {
					// Also reset the parent group
					if (IsParentGroup() == false &&
						GetParentGroup() != null)
						GetParentGroup().UpdateShowConfirmDlg(rType, true, -5);
				}
				// Set the next type
				UpdateShowConfirmDlg(rType, true, -5);
			} // non-null enum
		} // loop through each enum value			
	}
	
	// CheckResetShowConfirmDlg
	private void CheckResetShowConfirmDlg() {
		// Initialize confirmation dialog based on the parent group
		// - helper for manual restarts
		if (GetParentGroup() != null) {
			// Setup Enum value range
			CConfirmDlg.TYPE[] aTypes = CConfirmDlg.TYPE.values();
			
			// Loop through list for each general type
			for (int nIdx = 0; nIdx < aTypes.length; nIdx++) {
				// Grab the next value
				CConfirmDlg.TYPE rType = aTypes[nIdx];
				// On a manual start, the error dialog is hidden and its result cleared. Other
				// types are reset only where the group still shows them, and otherwise keep their
				// local values.
				if (rType != null) {
					// Now, initialize as per parent, confirm if necessary
					if (rType == CConfirmDlg.TYPE.ERROR)
						UpdateShowConfirmDlg(rType, false, -5);
					else if (GetParentGroup().GetShowConfirmDlg(rType) == true)
						UpdateShowConfirmDlg(rType, true, -5);
					// Otherwise, use the local settings
				} // non-null enum
			} // loop through each enum value
		} // Has parent group
	}

	protected void OnRecvThumbnail(CThumbnailMsg rThumbMsg) {
		// Handle the after thumbnail received notification
		if (rThumbMsg != null) {
			// The thumbnail message is handled only when its attribute ID matches this node. Its
			// connection is released whether or not the path matches.
			if (GetAttrID() == rThumbMsg.GetUISourceAttrID_AfterThumb()) {
				// Grab the paths
				String sMsgFilePath = rThumbMsg.GetSourcePath();
				String sSourcePath = GetSourcePath();
				String sTargetPath = GetTargetPath();
				
				// Check for non-null and a match, else nothing to perform.
				if (sMsgFilePath != null && 
					((sSourcePath != null && sMsgFilePath.equals(sSourcePath)) ||
					 (sTargetPath != null && sMsgFilePath.equals(sTargetPath))))
				{
					// Perform the action described by the message
					CThumbnailMsg.AFTER_THUMB_ACTION nAction = rThumbMsg.GetAfterThumbAction();
					if (nAction == CThumbnailMsg.AFTER_THUMB_ACTION.DELETE ||
				        nAction == CThumbnailMsg.AFTER_THUMB_ACTION.OVERWRITE)
					{
						if (CRhinoOverwriteFileBtn.DEBUG_AFTER_ACTION_THUMB)
							CDebugLog.INFO("Perform after thumb action");
					    
						// Pass the confirmation result on to the model
					    if (GetModel() != null)
					    	GetModel().OnConfirmDlgResult(0, rThumbMsg.GetFileOpMsg(), false);
					}
				} // path match & good paths
				
				// Clean up the connection
				rThumbMsg.RemoveSUConnection();
			} // matching attrIDs
		} // non-null containers 
	}
	// CheckNoMoreChildrenToProcess
	protected boolean CheckNoMoreChildrenToProcess() {
		// Check for whether transfer has completely processed any remaining children
		// Returns false if remaining children to process, true if no more
		boolean bAllDoneProcessing = true;  // Assumption - Done processing
		if (GetActiveChildCount() > 0)
			// More children to process
			bAllDoneProcessing = false;
		return bAllDoneProcessing;
	}
	
	// GetAfterListingStatus
	public STATUS GetAfterListingStatus() {
		// Accessor Method
		return m_nAfterListingStatus;
	}
	private void SetAfterListingStatus(STATUS nStatus) {
		// Accessor Method
		m_nAfterListingStatus = nStatus;		
	}
	
	// SetIsResume
	public void SetIsResume(boolean bIsResume) {
		// Accessor Method
		m_bIsResume = bIsResume;
		
		if (IsParentGroup() == false) {
			// Update the parent group too when it has only this one child
			CTransferNodeParentGroup rParentGroup = GetParentGroup();
			// The group mirrors the resume flag only when it holds exactly one item.
			if (rParentGroup != null && rParentGroup.GetChildCountTotal() == 1) {
				// Update parent
				rParentGroup.SetIsResume(bIsResume);
			} // 1 child
		} // Check parent group - resume
	}
	// IsResume
	public boolean IsResume() {
		// Accessor method
		return m_bIsResume;
	}
	
	// SetEnableBtnCount
	private void SetEnableBtnCount(int nIndex, int nValue) {
		// Logic
		if (m_anEnableBtns != null) {
			// Out-of-range indexes and a released array are ignored.
			if (nIndex > -1 && nIndex < m_anEnableBtns.length) { 
				m_anEnableBtns[nIndex] = nValue;
			}
			else if (DEBUG)
				CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
		}
		else if (DEBUG)
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
	}
	
	// IncEnableBtnCount
	private void IncEnableBtnCount(int nIndex) {
		// Logic
		if (m_anEnableBtns != null) {
			if (nIndex < m_anEnableBtns.length) {
				if (m_anEnableBtns[nIndex] > -1)
					m_anEnableBtns[nIndex] += 1;
				else if (DEBUG) 
					CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, investigate this b/c the member variable is in an invalid state!");
			}
			else if (DEBUG) 
				CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
		}
		else if (DEBUG) 
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
	}
	// DecEnableBtnCount
	private void DecEnableBtnCount(int nIndex) {
		// Decrement the button count if enabled
		if (m_anEnableBtns != null) {
			if (nIndex < m_anEnableBtns.length) {
				// Counters are only decremented from positive values, so a root count never drops
				// below zero.
				if (m_anEnableBtns[nIndex] > 0)
					// Decrement the array value
					m_anEnableBtns[nIndex] -= 1;
				else if (DEBUG) 
					CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, investigate this b/c the member variable is in an invalid state!");
			}
			else if (DEBUG) 
				CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
		}
		else if (DEBUG) 
			CDebugLog.ASSERT(CTransferNode.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.");
	}
		
	// GetEnableConfirmDeleteFolders
	public int GetEnableConfirmDeleteFolders() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_CONFIRM_DELETE_FOLDERS];
	}
	// IncEnableConfirmDeleteFolders
	private void IncEnableConfirmDeleteFolders() {
		// Increment the number of enabled delete folders
		IncEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FOLDERS);
	}
	// DecEnableConfirmDeleteFolders
	private void DecEnableConfirmDeleteFolders() {
		// Decrement the number of enabled delete folders
		DecEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FOLDERS);
	}
	// ResetEnableConfirmDeleteFolders
	private void ResetEnableConfirmDeleteFolders() {
		// Reset the number - starts from 0
		SetEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FOLDERS, 0);
	}
	
	// GetEnableConfirmDeleteFiles 
	public int GetEnableConfirmDeleteFiles() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_CONFIRM_DELETE_FILES];
	}

	// IncEnableConfirmDeleteFiles
	private void IncEnableConfirmDeleteFiles() {
		// Increment the number of enabled delete files
		IncEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FILES);
	}
	// DecEnableConfirmDeleteFiles
	private void DecEnableConfirmDeleteFiles() {
		// Decrement the number of enabled delete files
		DecEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FILES);
	}
	// ResetEnableConfirmDeleteFiles
	private void ResetEnableConfirmDeleteFiles() {
		// Reset the number to 0
		SetEnableBtnCount(IDX_ENABLE_CONFIRM_DELETE_FILES, 0);
	}	

	// GetEnableConfirmOverwriteUploadFiles
	public int GetEnableConfirmOverwriteUploadFiles() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_CONFIRM_OVERWRITE_UPLOAD_FILES];
	}
	// IncEnableConfirmOverwriteUploadFiles
	private void IncEnableConfirmOverwriteUploadFiles() {
		// Increment the number of enabled
		IncEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_UPLOAD_FILES);
	}
	// DecEnableConfirmOverwriteUploadFiles
	private void DecEnableConfirmOverwriteUploadFiles() {
		// Decrement the number of enabled
		DecEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_UPLOAD_FILES);
	}
	// ResetEnableConfirmOverwriteUploadFiles
	private void ResetEnableConfirmOverwriteUploadFiles() {
		// Reset the number - starts from 0
		SetEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_UPLOAD_FILES, 0);
	}
	
	// GetEnableConfirmOverwriteDownloadFiles
	public int GetEnableConfirmOverwriteDownloadFiles() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_CONFIRM_OVERWRITE_DOWNLOAD_FILES];
	}
	// IncEnableConfirmOverwriteDownloadFiles
	private void IncEnableConfirmOverwriteDownloadFiles() {
		// Increment the number of enabled
		IncEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_DOWNLOAD_FILES);
	}
	// DecEnableConfirmOverwriteDownloadFiles
	private void DecEnableConfirmOverwriteDownloadFiles() {
		// Decrement the number of enabled
		DecEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_DOWNLOAD_FILES);
	}
	// ResetEnableConfirmOverwriteDownloadFiles
	private void ResetEnableConfirmOverwriteDownloadFiles() {
		// Reset the number - starts from 0
		SetEnableBtnCount(IDX_ENABLE_CONFIRM_OVERWRITE_DOWNLOAD_FILES, 0);
	}	
	
	// GetEnableStop()
	public int GetEnableStop() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_STOP];
	}
	
	// IncEnableStop
	private void IncEnableStop() {
		// Increment enable stop
		IncEnableBtnCount(IDX_ENABLE_STOP);
	}
	
	// DecEnableStop
	private void DecEnableStop() {
		// Decrement enable stop
		DecEnableBtnCount(IDX_ENABLE_STOP);
	}
	
	// ResetEnableStop
	private void ResetEnableStop() {
		// Reset the value for enable stop
		SetEnableBtnCount(IDX_ENABLE_STOP, 0);
	}
	
	// GetEnableSkip()
	public int GetEnableSkip() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_SKIP];
	}
	
	// IncEnableSkip
	private void IncEnableSkip() {
		// Increment the skip button
		IncEnableBtnCount(IDX_ENABLE_SKIP);		
	}
	
	// DecEnableSkip
	private void DecEnableSkip() {
		// Decrement the skip button
		DecEnableBtnCount(IDX_ENABLE_SKIP);
	}
	
	// ResetEnableSkip
	private void ResetEnableSkip() {
		// Reset the value for the array value
		SetEnableBtnCount(IDX_ENABLE_SKIP, 0);
	}
	
	// GetEnablePause()
	public int GetEnablePause() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_PAUSE];
	}
	
	// IncEnablePause
	private void IncEnablePause() {
		// Increment the pause button
		IncEnableBtnCount(IDX_ENABLE_PAUSE);
	}
	
	// DecEnablePause
	private void DecEnablePause() {
		// Decrement the pause state
		DecEnableBtnCount(IDX_ENABLE_PAUSE);
	}
	
	// ResetEnablePause
	private void ResetEnablePause() {
		// Reset the value of the button count
		SetEnableBtnCount(IDX_ENABLE_PAUSE, 0);
	}

	// GetEnableResume()
	public int GetEnableResume() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_RESUME];
	}
	
	// IncEnableResume
	private void IncEnableResume() {
		// Increment the resume button
		IncEnableBtnCount(IDX_ENABLE_RESUME);
	}
	
	// DecEnableResume
	private void DecEnableResume() {
		// Decrement the button count
		DecEnableBtnCount(IDX_ENABLE_RESUME);
	}
	
	// ResetEnableResume
	private void ResetEnableResume() {
		// Reset the button count
		SetEnableBtnCount(IDX_ENABLE_RESUME, 0);
	}

	// GetEnableStart()
	public int GetEnableStart() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_START];
	}
	
	// IncEnableStart
	private void IncEnableStart() {
		// Increment the start button
		IncEnableBtnCount(IDX_ENABLE_START);
	}
	
	// DecEnableStart
	private void DecEnableStart() {
		// Decrement the button count
		DecEnableBtnCount(IDX_ENABLE_START);
	}
	
	// ResetEnableStart
	private void ResetEnableStart() {
		// Reset the button count
		SetEnableBtnCount(IDX_ENABLE_START, 0);
	}

	// GetEnableRestart()
	public int GetEnableRestart() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_RESTART];
	}
	
	// IncEnableRestart
	private void IncEnableRestart() {
		// Increment the restart button
		IncEnableBtnCount(IDX_ENABLE_RESTART);
	}
	
	// DecEnableRestart
	private void DecEnableRestart() {
		// Decrement the button count
		DecEnableBtnCount(IDX_ENABLE_RESTART);
	}
	
	// ResetEnableRestart
	private void ResetEnableRestart() {
		// Set the value of restart button count
		SetEnableBtnCount(IDX_ENABLE_RESTART, 0);
	}

	// GetEnableCancel()
	public int GetEnableCancel() {
		// Accessor Method
		return m_anEnableBtns[IDX_ENABLE_CANCEL];
	}
	
	// IncEnableCancel
	private void IncEnableCancel() {
		// Increment the cancel button
		IncEnableBtnCount(IDX_ENABLE_CANCEL);		
	}
	
	// DecEnableCancel
	private void DecEnableCancel() {
		// Decrement the button count
		DecEnableBtnCount(IDX_ENABLE_CANCEL);
	}
	
	// ResetEnableCancel
	private void ResetEnableCancel() {
		// Set the cancel button count
		SetEnableBtnCount(IDX_ENABLE_CANCEL, 0);
	}
	
	// CheckEnableResumeBtn
	private boolean CheckEnableResumeBtn() {
		// Can this item be resumed?
		boolean bEnableResumeBtn = false;
		
		// Example: a file with 400 of 1000 bytes read can resume. With 0 or all 1000 bytes read it
		// cannot.
		if (GetSourceIsDir() == false && IsParentGroup() == false) {
			if (GetFileRead() > 0 && GetFileRead() < GetFileTotal()) 
				bEnableResumeBtn = true;
		} // Files
		else {
			// Partial completion
			if (FetchThreadStatus(true) == STATUS.DONE_YELLOW)
				bEnableResumeBtn = true;
		} // Directory and parent group node
		
		// Return
		return bEnableResumeBtn;
	}
	
	// Bitwise Helper Static Method
	public static boolean IsBitSet(int nBitMask, short nTest) {
		// Test the bitmask against the value
		boolean bIsBitSet = false;
		
		// Bit set?
		if (((nTest & nBitMask) != 0))
			bIsBitSet = true;
		
		// Return
		return bIsBitSet;
	}
			
	// Button Enablement code:
	// GetButtonStates
	private short GetButtonStates() {
		// Internal method to get current button states for comparison
		short nRetMask = 0;
		
		// Rules for button enablement
		if (GetNumStatusPending() > 0) {
			// Each status bucket that has any entries turns on its buttons. The mask is the union
			// over all statuses present under this node.
			nRetMask |= BITMASK_BTN_STATE_STOP;
			nRetMask |= BITMASK_BTN_STATE_SKIP;
			nRetMask |= BITMASK_BTN_STATE_CANCEL;
		}
		if (GetNumStatusWaiting() > 0) {
			nRetMask |= BITMASK_BTN_STATE_START;
			nRetMask |= BITMASK_BTN_STATE_RESTART;
			nRetMask |= BITMASK_BTN_STATE_CANCEL;
		}
		if (GetNumStatusRunning() > 0) {
			nRetMask |= BITMASK_BTN_STATE_STOP;
			nRetMask |= BITMASK_BTN_STATE_SKIP;
			nRetMask |= BITMASK_BTN_STATE_PAUSE;
			nRetMask |= BITMASK_BTN_STATE_CANCEL;
		}
		// Resume is offered only when CheckEnableResumeBtn() agrees: a partly read file, or a
		// folder or group whose summary is DONE_YELLOW.
		if (GetNumStatusPaused() > 0 || GetNumStatusStopped() > 0 || GetNumStatusSkipped() > 0) {
			if (CheckEnableResumeBtn() == true) 
				nRetMask |= BITMASK_BTN_STATE_RESUME;
			nRetMask |= BITMASK_BTN_STATE_START;
			nRetMask |= BITMASK_BTN_STATE_RESTART;
			nRetMask |= BITMASK_BTN_STATE_CANCEL;
		}
		if (GetNumStatusError() > 0 || GetNumStatusCancelled() > 0 || GetNumStatusDoneYellow() > 0) {
			if (CheckEnableResumeBtn() == true) 
				nRetMask |= BITMASK_BTN_STATE_RESUME;
			nRetMask |= BITMASK_BTN_STATE_START;
			nRetMask |= BITMASK_BTN_STATE_RESTART;
		}
		if (GetNumStatusDoneGreen() > 0) {
			nRetMask |= BITMASK_BTN_STATE_START;
			nRetMask |= BITMASK_BTN_STATE_RESTART;
		}
		// Single-select file or folder allowances
		if (nRetMask == 0 && (IsParentGroup() || (GetSourceIsDir() && GetHasListing())))
		{
			nRetMask |= BITMASK_BTN_STATE_START;
			nRetMask |= BITMASK_BTN_STATE_RESTART;
		}
		
		// Return
		return nRetMask;
	}
	
	// IncButtonStates
	private void IncButtonStates(CTransferNode rRootNode) {
		// Add this node's button states to the root counts
		if (rRootNode != null) {
			// Grab the current mask representing button states
			short nBtnStates = GetButtonStates();
			if (IsBitSet(BITMASK_BTN_STATE_STOP, nBtnStates) == true) 
				rRootNode.IncEnableStop();
			if (IsBitSet(BITMASK_BTN_STATE_SKIP, nBtnStates) == true) 
				rRootNode.IncEnableSkip();
			if (IsBitSet(BITMASK_BTN_STATE_PAUSE, nBtnStates) == true) 
				rRootNode.IncEnablePause();
			if (IsBitSet(BITMASK_BTN_STATE_RESUME, nBtnStates) == true) 
				rRootNode.IncEnableResume();
			if (IsBitSet(BITMASK_BTN_STATE_START, nBtnStates) == true) 
				rRootNode.IncEnableStart();
			if (IsBitSet(BITMASK_BTN_STATE_RESTART, nBtnStates) == true) 
				rRootNode.IncEnableRestart();
			if (IsBitSet(BITMASK_BTN_STATE_CANCEL, nBtnStates) == true) 
				rRootNode.IncEnableCancel();
		} // non-null root
	}
		
	// DecButtonStates
	private void DecButtonStates(CTransferNode rRootNode) {
		// Remove this node's button states from the root counts
		if (rRootNode != null) {
			// Grab the current mask representing button states
			short nBtnStates = GetButtonStates();
			if (IsBitSet(BITMASK_BTN_STATE_STOP, nBtnStates) == true) 
				rRootNode.DecEnableStop();
			if (IsBitSet(BITMASK_BTN_STATE_SKIP, nBtnStates) == true) 
				rRootNode.DecEnableSkip();
			if (IsBitSet(BITMASK_BTN_STATE_PAUSE, nBtnStates) == true) 
				rRootNode.DecEnablePause();
			if (IsBitSet(BITMASK_BTN_STATE_RESUME, nBtnStates) == true) 
				rRootNode.DecEnableResume();
			if (IsBitSet(BITMASK_BTN_STATE_START, nBtnStates) == true) 
				rRootNode.DecEnableStart();
			if (IsBitSet(BITMASK_BTN_STATE_RESTART, nBtnStates) == true) 
				rRootNode.DecEnableRestart();
			if (IsBitSet(BITMASK_BTN_STATE_CANCEL, nBtnStates) == true) 
				rRootNode.DecEnableCancel();
		} // non-null root
	}
	
	// IsSelected
	private boolean IsSelected() {
		// Return whether the current transfer is selected or not
		boolean bIsSelected = false;
		if (GetModel() != null)
			// Return True/False
			bIsSelected = GetModel().IsSelected(this);		
		return bIsSelected;		
	}
	
	// UpdateSelectionButtons
	private void UpdateSelectionButtons(CRhinoTreeNode rRootNodeParm, boolean bIsSelected)  {
		// Update the button enablement based on select/deselect
		if (rRootNodeParm == this)
			// Nothing to do for the root itself
			return;
		
		if (rRootNodeParm != null) {
		    // Grab root node for updating the root node's dynamic button counts
			CTransferNode rRootNode = null;
			if (rRootNodeParm != null && rRootNodeParm instanceof CTransferNode)
				rRootNode = (CTransferNode) rRootNodeParm;
			
			if (rRootNode != null) {
				if (bIsSelected == true)
					IncButtonStates(rRootNode);
				else
					DecButtonStates(rRootNode);
			} // non-null rRootNode
		} // non-null rRootNode		
	}
	
	// UpdateDynamicButtonsForSelModel
	public void UpdateDynamicButtonsForSelModel(CRhinoTreeNode rRootNode, boolean bIsSelected) {
		// Override
		if (rRootNode == this)
			// Nothing to do for the root itself
			return;
		
		// Call super
		super.UpdateDynamicButtonsForSelModel(rRootNode, bIsSelected);
		
		// Update multi-selection dynamic rollup button count
		UpdateSelectionButtons(rRootNode, bIsSelected);
	}
	
	// ResetDynamicButtonsForSelModel
	public void ResetDynamicButtonsForSelModel() {
		// Override
		// Call super
		super.ResetDynamicButtonsForSelModel();
		
		// Reset the button enablement
		if (this != getRoot())
			// Only applies to the root node
			return;
		
		ResetEnableStop(); 
		ResetEnableSkip();
		ResetEnablePause();
		ResetEnableResume();
		ResetEnableStart();
		ResetEnableRestart();
		ResetEnableCancel();
		
		// Delete buttons for confirm dialogs
		ResetEnableConfirmDeleteFolders();
		ResetEnableConfirmDeleteFiles();
		ResetEnableConfirmOverwriteUploadFiles();
		ResetEnableConfirmOverwriteDownloadFiles();
		
		// Reset the confirmation counts of the first level children
		for (int nIdx = 0; nIdx < this.getChildCount(); nIdx++) 
		{
			TreeNode rNode = this.getChildAt(nIdx);
			if (rNode != null && rNode instanceof CTransferNode)
			{
				// Cast to Transfer Node
				CTransferNode rTransferNode = (CTransferNode) rNode;
				
				// Initialize 
				rTransferNode.ResetEnableConfirmDeleteFolders();
				rTransferNode.ResetEnableConfirmDeleteFiles();
				rTransferNode.ResetEnableConfirmOverwriteUploadFiles();
				rTransferNode.ResetEnableConfirmOverwriteDownloadFiles();
			}
		}
	}
	
	// CancelWorkOrder
	private void CancelWorkOrder(CTransferNode rNode) {
		// Cancel the work order of the attached transfer thread
		if (rNode != null && rNode.GetTransferThread() != null) {
			rNode.GetTransferThread().SetCancel(true);
		} // Has valid transfer thread
	}
	
	// GetDisplayText
	public String GetDisplayText() {
		// Override
		String sRet = super.GetDisplayText();
		
		if (IsDelete() == false && (GetSourceIsDir() || IsParentGroup())) {
			// Add the item counts for folders and parent groups
			String sChildCountTotal = CString.FormatNumberForThousands(GetChildCountTotal());
			
			 if (GetModel() != null && GetModel().GetAutoRemoveCompletedTransfers() == false)
			 {
				 String sChildCountComplete = CString.FormatNumberForThousands(GetChildCountComplete());
				 String sFmt = CString.LoadString("IDS_TRANSFERS_COMPLETE");
				 sRet = String.format(sFmt, sRet, sChildCountComplete, sChildCountTotal);
			 }
			 else {
				 String sFmt = CString.LoadString("IDS_TRANSFERS_PENDING");
				 sRet = String.format(sFmt, sRet, sChildCountTotal); 
			 }
		}
		
		// Return concatenated results if any
		return sRet;
	}

	// GetWorkingDirPath()
	public String GetWorkingDirPath(boolean bIncludeLastSlash) {
		// Get the parent directory of the target path
		String sWorkingDir = null;
		
		// Construct the path from the parent directory
		String sTargetPath = GetTargetPath();
		if (sTargetPath != null)
			sWorkingDir = CString.GetParentPath(sTargetPath, bIncludeLastSlash);
		
		// Return working directory
		return sWorkingDir;		
	}
	
	// ****************************************************************
	// Implement Interface Methods
	public void OnRecvParentFile(CListDirEvent<CFile> rEvent) {
		if (DEBUG)
			System.out.println("OnRecvParentFile");
	}	
	
	public void OnRecvChildFile(CListDirEvent<CFile> rEvent) {
		if (DEBUG)
			System.out.println("OnRecvChildFile");
	}	
	
	public void OnRecvChildFiles(CListDirEvent<CFile> rEvent) {
		if (DEBUG)
			System.out.println("OnRecvChildFiles");
		
		if (CRhinoApp.GET_RHINO_APP() != null) {
			// Post the child list to the UI to process
		    Vector<CFile> afChildren = rEvent.GetFiles();
		    // The child listing is handed to the UI as a message and is not applied on the listing
		    // thread.
		    CUIMessage rMsg = new CUIMessage(4272, this, afChildren);
		    CRhinoApp.GET_RHINO_APP().NewMessage(rMsg);
		} // Have access to the UI		
	}

	// ****************************************************************
	// Helper Method - Sync Buttons
	private void SyncBtnStates(short nPrevBtnState, short nCurBtnState) {
		// Just a helper method for syncing buttons after state change
		if ((nPrevBtnState != nCurBtnState) && 
		    (GetModel() != null))
		{
			// Grab the root node
			CTransferNode rRootNode = GetModel().GetRootNode();
			boolean bPrevState;
			boolean bCurState;
			
			// Update buttons
			// BITMASK_BTN_STATE_STOP
            bPrevState = IsBitSet(BITMASK_BTN_STATE_STOP, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_STOP, nCurBtnState);
            // Only a transition of a bit changes the root counter: set to clear decrements, clear
            // to set increments. A bit that stays the same leaves the count alone.
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableStop();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableStop();

			// BITMASK_BTN_STATE_SKIP
            bPrevState = IsBitSet(BITMASK_BTN_STATE_SKIP, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_SKIP, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableSkip();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableSkip();
            
            // BITMASK_BTN_STATE_PAUSE
            bPrevState = IsBitSet(BITMASK_BTN_STATE_PAUSE, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_PAUSE, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnablePause();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnablePause();           

            // BITMASK_BTN_STATE_RESUME
            bPrevState = IsBitSet(BITMASK_BTN_STATE_RESUME, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_RESUME, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableResume();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableResume();
            
            // BITMASK_BTN_STATE_START
            bPrevState = IsBitSet(BITMASK_BTN_STATE_START, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_START, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableStart();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableStart();
            
            // BITMASK_BTN_STATE_RESTART
            bPrevState = IsBitSet(BITMASK_BTN_STATE_RESTART, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_RESTART, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableRestart();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableRestart();
            
            // BITMASK_BTN_STATE_CANCEL
            bPrevState = IsBitSet(BITMASK_BTN_STATE_CANCEL, nPrevBtnState);
            bCurState  = IsBitSet(BITMASK_BTN_STATE_CANCEL, nCurBtnState);
            if (bPrevState == true && bCurState == false)
                rRootNode.DecEnableCancel();
            else if (bPrevState == false && bCurState == true)
				rRootNode.IncEnableCancel();    
		}
	}
	
	// IncParentChildCountDirComplete
	private void IncParentChildCountDirComplete() {
		// Increment the number of completed children directories
		if ((IsParentGroup() == true 
			 || IsDelete() == true
			 || GetSourceIsDir() == true) && 
		    (GetThreadStatus() == STATUS.DONE_GREEN))
		{
			// Loop through parents, adding to each parent's map of completed items
			CTransferNode rParent = GetParent();
			while (rParent != null)
			{
				// Finished folders are keyed by attribute ID on every ancestor. A folder reported
				// twice therefore still counts once.
				if (rParent.m_arAllDoneDirs.containsKey(Long.valueOf(this.GetAttrID())) == false) {
					// Add to the map if not present
					rParent.m_arAllDoneDirs.put(Long.valueOf(this.GetAttrID()), this);
					rParent.m_nChildCountDirsComplete++;
				}
				// Next parent
				rParent = rParent.GetParent();
			}
		} // Done green
	}
	
	private void DecParentChildCountDirComplete() {
		// Decrement the number of completed children directories
		DecParentChildCountDirComplete(false);
	}
	
	// DecParentChildCountDirComplete
	private void DecParentChildCountDirComplete(boolean bEnsureRemoval) {
		// Decrement the number of completed children directories
		boolean bCanRemove = ((IsParentGroup() == true 
							 || IsDelete() == true
							 || GetSourceIsDir() == true) && 
							(GetThreadStatus() == STATUS.DONE_GREEN));
		
		// Forced removal
		if (bEnsureRemoval == true) {
			bCanRemove = true;
		} // ensure removal
		
		if (bCanRemove) {
			// Loop through parents, removing from each parent's map of completed items
			CTransferNode rParent = GetParent();
			while (rParent != null)
			{
				if (rParent.m_arAllDoneDirs.containsKey(Long.valueOf(this.GetAttrID())))
				{
					// Remove from the map if present
					rParent.m_arAllDoneDirs.remove(Long.valueOf(this.GetAttrID()));
					rParent.m_nChildCountDirsComplete--;
				}
				// Next parent
				rParent = rParent.GetParent();
			}
		}
	}
	
	// DecParentStatusEx
	private void DecParentStatusEx(STATUS nStatus) {
		// Decrement the status count on this node
		int nValue = 0;
		// The button mask is read before the counter changes. SyncBtnStates can then adjust the
		// root only for bits that actually flipped.
		short nPrevBtnState = GetButtonStates();
		switch(nStatus) {
			// Pending
			case PENDING:
				// Decrements stop at zero, so a counter never goes negative when a status is
				// removed more often than it was added.
				if (m_nChildStatusPending - 1 >= 0) {
				    nValue = --m_nChildStatusPending;
				}
				break;
			
			// Running
			case RUNNING:
				if (m_nChildStatusRunning - 1 >= 0) {
				    nValue = --m_nChildStatusRunning;
				}
				break;
			
			// Question
			case QUESTION:
				if (m_nChildStatusQuestion - 1 >= 0) {
				    nValue = --m_nChildStatusQuestion;
				} // non-negative result
				break;
			
			// Done Green
			case DONE_GREEN:
				// Dir Complete Adjustments
				DecParentChildCountDirComplete();
				
				if (m_nChildStatusDoneGreen - 1 >= 0) {
					nValue = --m_nChildStatusDoneGreen;
				} // non-negative result
				// m_nChildCountComplete moves together with the green counter, and
				// GetChildCountComplete() adds the finished-folder count on top of it.
				if (m_nChildCountComplete - 1 >= 0) {
				    // Subtract 1 from complete
					nValue = --m_nChildCountComplete;
				} // non-negative result
				break;

			// Done Yellow
			case DONE_YELLOW:
				if (m_nChildStatusDoneYellow - 1 >= 0) {
					nValue = --m_nChildStatusDoneYellow;
				}
				break;
				
			// Cancelled
			case CANCELLED:
				if (m_nChildStatusCancelled - 1 >= 0) {
					nValue = --m_nChildStatusCancelled;
				}
				break;
				
			// Skipped
			case SKIPPED:
				if (m_nChildStatusSkipped - 1 >= 0) {
					nValue = --m_nChildStatusSkipped;
				}
				break;
			
			// Error	
			case ERROR:
				if (m_nChildStatusError - 1 >= 0) {
					// Decrement the number of children with errors
					nValue = --m_nChildStatusError;
				}
				break;
			
			// Waiting
			case WAITING:
				if (m_nChildStatusWaiting - 1 >= 0) {
					nValue = --m_nChildStatusWaiting;
				}
				break;
			
			// Paused
			case PAUSED:
				if (m_nChildStatusPaused - 1 >= 0) {
					nValue = --m_nChildStatusPaused;
				}
				break;
			
			// Stopped
			case STOPPED:
				if (m_nChildStatusStopped - 1 >= 0) {
					nValue = --m_nChildStatusStopped;
				}
				break;	
			
			default:
				break;
		}
		
		// Adjust button states based on selections
		if (IsSelected() == true)
			SyncBtnStates(nPrevBtnState, GetButtonStates());		
	}
	private void DecParentStatus(STATUS nStatus) {
		// Check for valid status
		if (CanUpdateParentStatusInfo() == true) {
			DecParentStatus(this, nStatus);			
		} // valid status
	}
	private void DecParentStatus(CTransferNode rNode, STATUS nStatus) {
		// Recursive helper method - work your way to the top!
		if (rNode != null) {
			// Decrement the status on this item
			rNode.DecParentStatusEx(nStatus);
			// Decrement counts all the way up
			DecParentStatus(rNode.GetParent(), nStatus);
		}
	}
	
	// IncParentStatusEx
	private void IncParentStatusEx(STATUS nStatus) {
		// Increment the status count on this node
		int nValue = 0;
		short nPrevButtonStates = GetButtonStates();
		
		switch(nStatus) {
			// Pending 
			case PENDING:
				nValue = ++m_nChildStatusPending;
				break;
			
			// Running
			case RUNNING:
				nValue = ++m_nChildStatusRunning;
				break;
			
			// Question
			case QUESTION:
				nValue = ++m_nChildStatusQuestion;
				break;
			
			// Done Green
			case DONE_GREEN:
				nValue = ++m_nChildStatusDoneGreen;
				nValue = ++m_nChildCountComplete;
				IncParentChildCountDirComplete();
				break;
			
			// Done Yellow
			case DONE_YELLOW:
				nValue = ++m_nChildStatusDoneYellow;
				break;
			
			// Cancelled
			case CANCELLED:
				nValue = ++m_nChildStatusCancelled;
				break;
			
			// Skipped
			case SKIPPED:
				nValue = ++m_nChildStatusSkipped;
      			break;
			
			// Error
			case ERROR:
				nValue = ++m_nChildStatusError;
				break;

			// Waiting
			case WAITING:
				nValue = ++m_nChildStatusWaiting;
				break;
				
			// Paused
			case PAUSED:
				nValue = ++m_nChildStatusPaused;
				break;
			
			// Stopped
			case STOPPED:
				nValue = ++m_nChildStatusStopped;
				break;
			
			default:
				break;
		}
	    // Adjust button states based on selections
		if (IsSelected() == true)
			SyncBtnStates(nPrevButtonStates, GetButtonStates());		
	}
	public void IncParentStatus(STATUS nStatus) {
		// Start the chain
		if (CanUpdateParentStatusInfo() == true) {
			IncParentStatus(this, nStatus);			
		} // Check for valid status
	}
	private void IncParentStatus(CTransferNode rNode, STATUS nStatus)
	{
		if (rNode != null) {
			// Increment the status on this item
			rNode.IncParentStatusEx(nStatus);
			// Increment counts all the way up
			IncParentStatus(rNode.GetParent(), nStatus);
		}
	}
	
	// GetNumStatusPending
	public final int GetNumStatusPending() {
		// Accessor Method
		return m_nChildStatusPending;
	}
	
	// GetNumStatusWaiting
	public final int GetNumStatusWaiting() {
		// Accessor Method
		return m_nChildStatusWaiting;
	}
	
	// GetNumStatusRunning
	public final int GetNumStatusRunning() {
		// Accessor Method
		return m_nChildStatusRunning;
	}
	// GetNumStatusPaused
	public final int GetNumStatusPaused() {
		// Accessor Method
		return m_nChildStatusPaused;
	}
	// GetNumStatusStopped
	public final int GetNumStatusStopped() {
		// Accessor Method
		return m_nChildStatusStopped;
	}
	// GetNumStatusSkipped
	public final int GetNumStatusSkipped() {
		// Accessor Method
		return m_nChildStatusSkipped;
	}
	// GetNumStatusCancelled
	public final int GetNumStatusCancelled() {
		// Accessor Method
		return m_nChildStatusCancelled;
	}
	// GetNumStatusError
	public final int GetNumStatusError() {
		// Accessor Method
		return m_nChildStatusError;
	}
	// GetNumStatusQuestion  
	public final int GetNumStatusQuestion() {
		// Accessor Method
		return m_nChildStatusQuestion;
	}
	// GetNumStatusDoneGreen 
	public final int GetNumStatusDoneGreen() {
		// Accessor Method
		return m_nChildStatusDoneGreen;
	}
	
	// GetNumStatusDoneYellow 
	public final int GetNumStatusDoneYellow() {
		// Accessor Method
		return m_nChildStatusDoneYellow;
	}	
	
	/**
	 * FetchThreadStatus
	 * Computes the summary status from the child status counts.
	 */
	private STATUS FetchThreadStatus(boolean bOverrideListingAllChildren) {
		// Init for return
		STATUS nThreadStatus = STATUS.PENDING;
		
		// Without the override, the summary stays PENDING until every child has been listed. The
		// UI passes true so it can show a partial summary while listing is still under way.
		if (bOverrideListingAllChildren == true || GetHasListingForAllChildren() == true) {
			int nTotalNumOfFiles = GetChildCountFiles();
			// The counters below are compared with the file count, because folders do not store a
			// status of their own. Delete nodes count folders as well, so they compare with the
			// full total.
			if (IsDelete())
				nTotalNumOfFiles = GetChildCountTotal();
			
			// Start with questions - if we have any waiting on user
			// 		input then we need to prompt for the user to respond.
			if (m_nChildStatusQuestion > 0)
			{
				nThreadStatus = STATUS.QUESTION;
			}
			else if (m_nChildStatusError > 0)
			{
				// No questions to ask - errors next.
				nThreadStatus = STATUS.ERROR;
			}
			else if (m_nChildStatusDoneGreen == nTotalNumOfFiles) 
			{
				// All file complete
				nThreadStatus = STATUS.DONE_GREEN;
			}
			else if (m_nChildStatusCancelled == nTotalNumOfFiles)
			{
				// All files cancelled
				nThreadStatus = STATUS.CANCELLED;
			}
			else if (m_nChildStatusSkipped == nTotalNumOfFiles)
			{
				// All files skipped
				nThreadStatus = STATUS.SKIPPED;
			}
			else if (m_nChildStatusStopped == nTotalNumOfFiles)
			{
				// All child files stopped
				nThreadStatus = STATUS.STOPPED;
			}
			else if (m_nChildStatusWaiting == nTotalNumOfFiles)
			{
				// All child files waiting
				nThreadStatus = STATUS.WAITING;
			}
			else if (m_nChildStatusPaused == nTotalNumOfFiles)
			{
				// All child files paused - ready to resume
				nThreadStatus = STATUS.PAUSED;
			}
			else if (m_nChildStatusRunning == nTotalNumOfFiles)
			{
				// All child files running
				nThreadStatus = STATUS.RUNNING;
			}
			else if (m_nChildStatusPending == nTotalNumOfFiles)
			{
				// Still pending, pending parent
				nThreadStatus = STATUS.PENDING;
			}
			else if (m_nChildStatusRunning > 0)
			{
				// Some children still being processed
				nThreadStatus = STATUS.RUNNING;
			}
			else if (m_nChildStatusPending > 0)
			{
				// Some child file(s) nodes pending, not all ...
				nThreadStatus = STATUS.PENDING;
			}
			else
			{
				// Mixed results
				nThreadStatus = STATUS.DONE_YELLOW;
			}
		} // Has Listing for All Children - 
		  //    May be overriden for UI status strings for current 
		  //    processing items

		// Return computed status
		return nThreadStatus;
	}
	
	private STATUS FetchThreadStatus()
	{
		// Helper method
		return FetchThreadStatus(false);
	}

	public boolean IsMove() {
		return m_bIsMove;
	}	
}
