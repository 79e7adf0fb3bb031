/*
 * Specializes a transfer row for folder-sync messages by narrowing both message accessors to the
 * sync-folder message type, so inherited getters and controls operate only on messages of that
 * type.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute;

public class CTransferRowSyncFolders extends CTransferRow {
	public CTransferRowSyncFolders(CThreadMsgSyncFoldersExecute rVisualMsg, CThreadMsgSyncFoldersExecute rOriginalMsg) {
		super(rVisualMsg, rOriginalMsg);
		InitVars();
	}
	private void InitVars() {
	}
	/**
	 * Returns null when the stored message is of another type, so base getters then fall back to
	 * their defaults.
	 */
	protected CThreadMsgSyncFoldersExecute GetVisualMsg() {
		CThreadMsgSyncFoldersExecute rMsg = null;
		if (super.GetVisualMsg() instanceof CThreadMsgSyncFoldersExecute) {
			rMsg = (CThreadMsgSyncFoldersExecute) super.GetVisualMsg();
		}
		return rMsg;
	}
	
	@Override
	protected CThreadMsgSyncFoldersExecute GetOriginalMsg() {
		CThreadMsgSyncFoldersExecute rMsg = null;
		if (super.GetOriginalMsg() instanceof CThreadMsgSyncFoldersExecute) {
			rMsg = (CThreadMsgSyncFoldersExecute) super.GetOriginalMsg();
		}
		return rMsg;
	}

	public int GetType() {
		int nRet = TRANSFER_TYPE_UNKNOWN;
		if (GetVisualMsg() != null) {
			if (GetVisualMsg().IsDownload()) {
				nRet = TRANSFER_TYPE_DOWNLOAD;
			} else {
				nRet = TRANSFER_TYPE_UPLOAD;
			}
		}
		return nRet;
	}
}
