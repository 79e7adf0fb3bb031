package com.zenbelio.app.attrs;

/**
 * Boolean setting migrated from "TransferRemoveDone". The default is false in both versions.
 */
public class CAutoRemoveCompletedTransferAttr extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old values for backwards
	 * compatibility.
	 */
	private static final String KEY_TRANSFER_REMOVE_DONE_v1 = "TransferRemoveDone";
	private static final boolean DEF_TRANSFER_REMOVE_DONE_v1 = false; /* don't remove completed transfers by default */
	
	public CAutoRemoveCompletedTransferAttr()
	{
		super( false, false, "AutoRemoveCompletedTransfers" );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_TRANSFER_REMOVE_DONE_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_TRANSFER_REMOVE_DONE_v1;
	}
}
