/*
 * Represents one delete as a leaf node of the transfer tree. The constructor records the path to
 * delete through InitSource. CreateTransferMsgEx later packs the connection settings and that
 * source into a CDeleteMsg. GetWorkingDirPath treats the parent folder of that path as the working
 * directory.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.messages.CDeleteMsg;
import com.zenbelio.messages.CSUSourceMsg;
import com.zenbelio.strings.CString;

public class CTransferNodeDelete extends CTransferNode {
	
	public CTransferNodeDelete(CTransferTreeTableModel rModel, 
	                           CConnectionAttrs rConnInfo, 
	                           boolean bIsLocal,
	                           String sAbsSourcePath, 
	                           boolean bSourceIsDir) {
		// The move flag is fixed to false, since a delete has no target to move to.
		super(rModel, TYPE.DELETE, false);
		
		InitSource(bIsLocal, sAbsSourcePath, bSourceIsDir);
	}
	
	public @Override boolean isLeaf() {
		return(true);
	}
	
	
	@Override
	protected CSUSourceMsg CreateTransferMsgEx(CConnectionAttrs rConnInfo) {
		//create the CSUSourceMsg transfer object
		CSUSourceMsg rMsg = new CDeleteMsg(rConnInfo.GetHost(),
		                              rConnInfo.GetServerPort(),
		                              rConnInfo.IsSecure(),
		                              rConnInfo.GetHeaderPort(), 
		                              rConnInfo.GetUserAgent(),
		                              rConnInfo.GetEncSessionID(),
		                              GetAttrID(),
		                              GetSourceIsLocal(),
		                              GetSourcePath(),
		                              GetSourceIsDir());
		// The message gets the node's source object as well as the separate path and directory
		// flag already passed to its constructor.
		rMsg.SetSource(GetSource());
		return(rMsg);
	}

	@Override
	public String GetWorkingDirPath(boolean bIncludeLastSlash) {
		//NOTE: for the delete node we use the parent folder of the
		//file currently being deleted as the working directory
		String sWorkingDir = null;
		String sSourcePath = GetSourcePath();
		if(sSourcePath != null) {
			// The path stays null when no source path has been set.
			sWorkingDir = CString.GetParentPath(sSourcePath, bIncludeLastSlash);
		}
		return(sWorkingDir);
	}

}
