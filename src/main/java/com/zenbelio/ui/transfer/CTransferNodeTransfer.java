/*
 * Represents one upload or download as a transfer-tree node and builds the message that carries it
 * out. Either constructor records the source and target through InitSource or SetSource, then
 * InitTarget. For an upload whose source is a local link, both constructors first swap in the
 * link's destination and put its file name on the target path. CreateTransferMsgEx then reads
 * those stored values to build a CUploadMsg when the node is an upload and a CDownloadMsg
 * otherwise.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.messages.CDownloadMsg;
import com.zenbelio.messages.CSUSourceMsg;
import com.zenbelio.messages.CTransferMsg;
import com.zenbelio.messages.CUploadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.io.File;

@SuppressWarnings("serial")
public class CTransferNodeTransfer extends CTransferNode {
	final private static boolean DEBUG_SHOW_BYTES;
	
	static {
		if(DEBUG) { 
		}
		// The flag is always false, whatever DEBUG is.
		DEBUG_SHOW_BYTES = false; 
		
	}
	
	public CTransferNodeTransfer(CTransferTreeTableModel rModel, 
								 CTransferNode.TYPE nType, 
								 boolean bIsMove, 
								 CConnectionAttrs rConnInfo,
								 String sAbsSourcePath, 
								 boolean bSourceIsDir,
								 String sAbsTargetPath,
								 boolean bTargetIsDir) {
		// The type is stored here first, because the IsUpload call further down depends on it.
		super(rModel, nType, bIsMove);
		InitVars();
		
		//special check if file is a shortcut, because in that case we
		//will upload the actual file and not the shortcut
		if(nType == CTransferNode.TYPE.UPLOAD &&
		   CLocalFileSystem.GetLocalFileSystem().IsWindowsLink(sAbsSourcePath)) 
		{
			String sLinkPath;
			CLocalFile rLocalFile = new CLocalFile(new File(sAbsSourcePath));
			if(rLocalFile != null && rLocalFile.IsLink()) {
				sLinkPath = rLocalFile.GetLinkPath();
				if(sLinkPath != null) {
					File fLocalFile = new File(sLinkPath);
					if(fLocalFile != null) {
						sAbsSourcePath = sLinkPath;
						// The link's destination decides whether the source is a directory, and
						// the target flag copies it so both sides agree.
						bSourceIsDir = fLocalFile.isDirectory();
						bTargetIsDir = bSourceIsDir;
						
						//add the file part of the shortcut to our target file path
						String sFileName = fLocalFile.getName();
						// The target keeps its folder part and takes the destination's file name
						// in place of the shortcut's name.
						sAbsTargetPath = CString.GetFilePath(sAbsTargetPath, true);
						sAbsTargetPath = sAbsTargetPath + sFileName;
					}
				}
				
				//release the local file object
				rLocalFile.Destroy();
			}
		}
		
		// IsUpload is passed as the is-local flag: an upload reads a local source and a download
		// reads a remote one.
		InitSource(IsUpload(), sAbsSourcePath, bSourceIsDir);
		InitTarget(sAbsTargetPath, bTargetIsDir);
	}

	/**
	 * Only the first element of arSource is used, so the array must be non-null with at least one
	 * element.
	 */
	public CTransferNodeTransfer(CTransferTreeTableModel rModel, TYPE nType,
			boolean bIsMove, CConnectionAttrs rConnInfo, CFile[] arSource,
			String sAbsTargetPath) {
		super(rModel, nType, bIsMove);
		InitVars();
		
		//special check if file is a shortcut, because in that case we
		//will upload the actual file and not the shortcut
		if(nType == CTransferNode.TYPE.UPLOAD &&
		   arSource != null &&
		   arSource[0] != null &&
		   arSource[0].IsLocal() &&
		   arSource[0].IsLink()) 
		{
			String sLinkPath;
			sLinkPath = arSource[0].GetLinkPath();
			if(sLinkPath != null) {
				File fLocalFile = new File(sLinkPath);
				if(fLocalFile != null) {
					// The link entry is destroyed and replaced in the caller's own array, so the
					// caller sees the new CLocalFile afterwards.
					arSource[0].Destroy();
					arSource[0] = new CLocalFile(fLocalFile);
					
					//add the file part of the shortcut to our target file path
					String sFileName = fLocalFile.getName();
					sAbsTargetPath = CString.GetFilePath(sAbsTargetPath, true);
					sAbsTargetPath = sAbsTargetPath + sFileName;
				}
			}
		}
		
		SetSource(arSource[0]);
		
		boolean bIsDir = false;
		// A null first element leaves the target flagged as a file.
		if(arSource[0] != null) {
			bIsDir = arSource[0].IsDirectory();
		}
		InitTarget(sAbsTargetPath, bIsDir);
		
	}

	private void InitVars() {
		
	}

	
	@Override
	protected CSUSourceMsg CreateTransferMsgEx(CConnectionAttrs rConnInfo) {
		//create the CTransferMsg transfer object
		CTransferMsg rMsg = null;
		
		// The move flag goes to both message types, so either direction can remove its source
		// after copying.
		boolean bIsMove = IsMove();
		if(IsUpload()) {
			rMsg = new CUploadMsg(rConnInfo.GetHost(),
			                                  rConnInfo.GetServerPort(),
			                                  rConnInfo.IsSecure(),
			                                  rConnInfo.GetHeaderPort(), 
			                                  rConnInfo.GetUserAgent(),
			                                  rConnInfo.GetEncSessionID(),
			                                  GetAttrID(),
			                                  GetSourcePath(),
			                                  GetSourceIsDir(),
			                                  bIsMove,
			                                  GetTargetPath(),
			                                  GetTargetIsDir());
		}
		else {
			// Every type other than UPLOAD falls into this branch and builds a download message.
			rMsg = new CDownloadMsg(rConnInfo.GetHost(),
			               rConnInfo.GetServerPort(),
			               rConnInfo.IsSecure(),
			               rConnInfo.GetHeaderPort(), 
			               rConnInfo.GetUserAgent(),
			               rConnInfo.GetEncSessionID(),
			               GetAttrID(),
			               GetSourcePath(),
			               GetSourceIsDir(),
			               bIsMove,
			               GetTargetPath(),
			               GetTargetIsDir());
		}
		
		return(rMsg);
		
	}


}
