/*
 * Speed toolbar layout attribute whose old-to-new ID map stays empty, so migrated button IDs keep
 * their values unchanged.
 */
package com.zenbelio.app.attrs;

import com.zenbelio.app.IAppConsts;

import java.util.HashMap;

public class CActionLayoutToolbarSpeed extends CActionLayoutToolbarAttr
{
	/**
	 * Passed as both the current and the old archive key, so the base migration reads the same
	 * property it just found missing.
	 */
	private static final String KEY_ACTION_LAYOUT_SPEED_v1 = "ActionLayoutSpeed_v1";
	
	public CActionLayoutToolbarSpeed()
	{
		super( IAppConsts.ARCHIVE_ACTION_LAYOUT_SPEED_DEF, IAppConsts.ARCHIVE_ACTION_LAYOUT_SPEED_DEF, KEY_ACTION_LAYOUT_SPEED_v1 );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_ACTION_LAYOUT_SPEED_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#AddOldIDsToMap(java.util.HashMap)
	 */
	@Override
	protected void AddOldIDsToMap( HashMap< Integer, Integer > rMapAddTo )
	{
	}
}
