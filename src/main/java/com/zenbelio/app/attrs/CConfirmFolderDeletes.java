package com.zenbelio.app.attrs;

/**
 * Boolean setting migrated from "ConfirmFolderDel". The default is true in both versions.
 */
public class CConfirmFolderDeletes extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old folder delete values
	 * for backwards compatibility.
	 */
	private static final String KEY_CONFIRM_FOLDER_DEL_v1 = "ConfirmFolderDel";
	private static final boolean DEF_CONFIRM_FOLDER_DEL_v1 = true; /* ask for confirmation before deleting folder */
	
	public CConfirmFolderDeletes()
	{
		super( true, true, "ConfirmFolderDeletes" );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_CONFIRM_FOLDER_DEL_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_CONFIRM_FOLDER_DEL_v1;
	}
}
