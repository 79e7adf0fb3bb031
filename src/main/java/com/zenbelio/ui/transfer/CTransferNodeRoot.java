package com.zenbelio.ui.transfer;

@SuppressWarnings("serial")
public class CTransferNodeRoot extends CTransferNode {

	/**
	 * Invisible tree root with no transfer type; it has no thread and always has children.
	 */
	public CTransferNodeRoot(CTransferTreeTableModel rModel) {
		super(rModel, CTransferNode.TYPE.UNKNOWN, false);
		
		InitVars();
	}
	
	private void InitVars() {
		SetDisplayText("<root>");
		
		//set as having listing so we don't get the [+] sign next to us
		SetHasListing(true);
	}
	
	public @Override boolean IsRoot() {
		return(true);
	}

	public @Override boolean isLeaf() {
		return(false);
	}
	
	public @Override boolean IsThreadDone() {
		//we are "complete" and do not have a thread
		return(true);
	}



}
