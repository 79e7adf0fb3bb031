package com.zenbelio.app.attrs;

/**
 * Boolean setting migrated from "ConfirmUploadOverwrite". The default is true in both versions.
 */
public class CConfirmUploadFileOverwrites extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old upload overwrite warning
	 * values.
	 */
	private static final String KEY_CONFIRM_UPLOAD_OVERWRITE_v1 = "ConfirmUploadOverwrite";
	private static final boolean DEF_CONFIRM_UPLOAD_OVERWRITE_v1 = true; /* Show warning dlg upon upload overwrite by default. */
	
	public CConfirmUploadFileOverwrites()
	{
		super( true, true, "ConfirmUploadFileOverwrites" );
	}
	
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_CONFIRM_UPLOAD_OVERWRITE_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_CONFIRM_UPLOAD_OVERWRITE_v1;
	}
}
