package com.zenbelio.ui.transfer;

import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.Icon;

public class CTransferNodeParentGroup extends CTransferNode {
	
	private String m_sAbsSourceRoot;
	private String m_sAbsTargetRoot;
	private boolean m_bShowMoveFailedToDelDlg;
	
	/**
	 * Grouping node for one batch; null roots are stored as empty strings, so the getters never
	 * return null.
	 */
	public CTransferNodeParentGroup(CTransferTreeTableModel rModel, TYPE nType, 
		boolean bIsMove, long lTransferItem, String sAbsSourceRoot, String sAbsTargetRoot) {
		super(rModel, nType, bIsMove);
		m_sAbsSourceRoot = "";
		m_sAbsTargetRoot = "";
		
		m_bShowMoveFailedToDelDlg = true;
		
		InitVars(lTransferItem, sAbsSourceRoot, sAbsTargetRoot);
	}

	/**
	 * The display text falls back to the unknown format when the type is none of upload, download
	 * or delete.
	 */
	private void InitVars(long lTransferItem, String sAbsSourceRoot, String sAbsTargetRoot) {
		
		//set our display text as appropriate
		String sDisplayText = String.format(CString.LoadString("IDS_FMT_PARENT_GROUP_UNKNOWN"), "");
		
		//make text a little more meaningful if we can
		if(IsUpload()) {
			if(IsMove()) {
				sDisplayText = String.format(
					CString.LoadString("IDS_FMT_PARENT_GROUP_UPLOAD_MOVE"),
					"");
			}
			else {
				sDisplayText = String.format(
						CString.LoadString("IDS_FMT_PARENT_GROUP_UPLOAD"),
						"");
			}
		}
		else if(IsDownload()) {
			if(IsMove()) {
				sDisplayText = String.format(
					CString.LoadString("IDS_FMT_PARENT_GROUP_DOWNLOAD_MOVE"),
					"");
			}
			else {
				sDisplayText = String.format(
						CString.LoadString("IDS_FMT_PARENT_GROUP_DOWNLOAD"),
						"");
			}
		}
		else if(IsDelete()) {
			sDisplayText = String.format(
				CString.LoadString("IDS_FMT_PARENT_GROUP_DELETE"),
				"");
		}
		
		SetDisplayText(sDisplayText);
		
		//set as having listing so we don't get the [+] sign next to us
		SetHasListing(true);
		
		//set the absolute root paths to store
		SetAbsSourceRoot(sAbsSourceRoot);
		SetAbsTargetRoot(sAbsTargetRoot);
	}
	

	/**
	 * @return the absolute path to the source root
	 */
	
	public String GetAbsSourceRoot() {
		return(m_sAbsSourceRoot);
	}
	
	private void SetAbsSourceRoot(String sAbsSourceRoot) {
		if(sAbsSourceRoot != null) {
			m_sAbsSourceRoot = sAbsSourceRoot;
		}
		else {
			m_sAbsSourceRoot = "";
		}
	}
	
	
	
	
	private void SetAbsTargetRoot(String sAbsTargetRoot) {
		if(sAbsTargetRoot != null) {
			m_sAbsTargetRoot = sAbsTargetRoot;
		}
		else {
			m_sAbsTargetRoot = "";
		}
	}

	/**
	 * Falls back to the stored source root when the base class has no paths to show, which may be
	 * an empty string.
	 */
	public @Override String FmtProcessingSourcePaths() {
		String sRet = super.FmtProcessingSourcePaths();
		if( (sRet == null) || (sRet.isEmpty()) ) {
			//we return our root instead
			sRet = m_sAbsSourceRoot;
		}
		return(sRet);
	}
	
	/**
	 * Same fallback as the source side, using the target root.
	 */
	public @Override String FmtProcessingTargetPaths() {
		String sRet = super.FmtProcessingTargetPaths();
		if( (sRet == null) || (sRet.isEmpty()) ) {
			//we return our root instead
			sRet = m_sAbsTargetRoot;
		}
		return(sRet);
	}

	public @Override boolean IsParentGroup() {
		return(true);
	}
	
	/**
	 * Upload, download and delete use their own icons; any other type keeps the base class icon.
	 */
	public @Override Icon GetDisplayIcon() {
		Icon icoIcon = super.GetDisplayIcon();
		
		if(IsUpload()) {
			icoIcon = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_UPLOADING_PNG.GetFileName()); 
		}
		else if(IsDownload()) {
			icoIcon = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DOWNLOADING_PNG.GetFileName());
		}
		else if(IsDelete()) {
			icoIcon = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DELETING_PNG.GetFileName());
		}
		
		return(icoIcon);
		
	}

	
	public @Override boolean isLeaf() {
		//a parent group always holds child nodes
		return(false);
	}
	
	/**
	 * A group runs no thread of its own, so it counts as done at all times.
	 */
	public @Override boolean IsThreadDone() {
		//we are "complete" and do not have a thread
		return(true);
	}
	
	
	/**
	 * Each removed child may be the last one, so completion is checked after every removal.
	 */
	protected @Override void RemoveChildTransfer(CTransferNode rNode) {
		super.RemoveChildTransfer(rNode);
		
		CheckAllDone();
	}
	
	/**
	 * The group is done only when no children are left to process and none are pending. The sound
	 * message is posted only for non-delete batches with at least one completed or green/yellow
	 * child, and only when the app instance exists.
	 */
	private boolean CheckAllDone() {
		boolean bIsAllDone = false;
		
		boolean bNoMorePending = CheckNoMoreChildrenToProcess();
		if(bNoMorePending) {
			if(GetNumStatusPending() < 1) { //make sure we don't have anything transferring
				bIsAllDone = true;
				
				//we just finished, so see if we have to play a sound
				if(GetChildCountComplete() > 0 ||
				   GetNumStatusDoneGreen() > 0 || 
				   GetNumStatusDoneYellow() > 0) 
				{
					//if not a delete, then show "completed" sound
					if(!IsDelete()) {
						CWorkerThreadMsg rSoundMsg = new CWorkerThreadMsg(8105);
						if(CRhinoApp.GET_RHINO_APP() != null) {
							CRhinoApp.GET_RHINO_APP().NewMessage(rSoundMsg);
						}
					}
				}
			}
		}
		
		return(bIsAllDone);
	}

	/**
	 * Per-batch switch for the dialog shown when a move fails to delete its source; it starts as
	 * true.
	 */
	public void SetShowMoveFailedToDelDlg(boolean bShowDlgForThisBatch) {
		m_bShowMoveFailedToDelDlg = bShowDlgForThisBatch;
	}

	public boolean GetShowMoveFailedToDelDlg() {
		return(m_bShowMoveFailedToDelDlg);
	}

}
