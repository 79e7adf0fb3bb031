package com.zenbelio.app.attrs;

import com.zenbelio.archive.IArchive;

/**
 * Boolean setting migrated from the old "Logout" key to "AutoLogoutUser".
 */
public class CAutoLogoutUser extends CUpgradeBoolAttr
{
	/*
	 * Following keys and values needed to get old values for backwards
	 * compatibility.
	 */
	private static final String KEY_LOGOUT_v1 = "Logout";
	private static final boolean DEF_LOGOUT_v1 = true; /* should logout the user by default */
	
	public CAutoLogoutUser()
	{
		// The new default equals the old default, so an un-migrated value behaves the same.
		super( DEF_LOGOUT_v1, DEF_LOGOUT_v1, "AutoLogoutUser" );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_LOGOUT_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#GetOldDefaultValue()
	 */
	@Override
	protected boolean GetOldDefaultValue()
	{
		return DEF_LOGOUT_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CUpgradeBoolAttr#Load(com.zenbelio.archive.IArchive)
	 */
	@Override
	public void Load( IArchive rArchive )
	{
		// Only delegates. The migration itself lives in CUpgradeBoolAttr.
		super.Load( rArchive );
	}
}
