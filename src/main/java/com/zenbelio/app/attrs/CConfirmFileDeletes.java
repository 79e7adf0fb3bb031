package com.zenbelio.app.attrs;

/**
 * Boolean setting migrated from "ConfirmFileDel". The default is true in both versions.
 */
public class CConfirmFileDeletes extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old file delete values
	 * for backwards compatibility.
	 */
	private static final String KEY_CONFIRM_FILE_DEL_v1 = "ConfirmFileDel";
	private static final boolean DEF_CONFIRM_FILE_DEL_v1 = true; /* ask for confirmation before deleting file(s) */
	
	public CConfirmFileDeletes()
	{
		super( true, true, "ConfirmFileDeletes" );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_CONFIRM_FILE_DEL_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_CONFIRM_FILE_DEL_v1;
	}
}
