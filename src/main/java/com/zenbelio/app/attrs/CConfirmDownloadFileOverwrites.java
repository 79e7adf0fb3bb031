package com.zenbelio.app.attrs;

/**
 * Boolean setting migrated from "ConfirmDownloadOverwrite". The default is true in both versions.
 */
public class CConfirmDownloadFileOverwrites extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old download overwrite warning
	 * values.
	 */
	private static final String KEY_CONFIRM_DOWNLOAD_OVERWRITE_v1 = "ConfirmDownloadOverwrite";
	private static final boolean DEF_CONFIRM_DOWNLOAD_OVERWRITE_v1 = true; /* Show warning dlg upon download overwrite by default. */
	
	public CConfirmDownloadFileOverwrites()
	{
		super( true, true, "ConfirmDownloadFileOverwrites" );
	}
	
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_CONFIRM_DOWNLOAD_OVERWRITE_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_CONFIRM_DOWNLOAD_OVERWRITE_v1;
	}
}
