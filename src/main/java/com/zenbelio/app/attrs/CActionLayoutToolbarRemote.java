package com.zenbelio.app.attrs;

import com.zenbelio.app.IAppConsts;

import java.util.HashMap;

public class CActionLayoutToolbarRemote extends CActionLayoutToolbarBrowser
{
	/*
	 * Old (v1) action ID, used in the map below to get from the old ID
	 * to the new toolbar button ID.
	 */
	
	/** Download */
	protected static final int ON_ACTION_DOWNLOAD = 2009;
	

	/**
	 * Old key. The new key adds the "_v2" suffix.
	 */
	private static final String KEY_ACTION_LAYOUT_REMOTE_v1 = "ActionLayoutRemote";
	
	public CActionLayoutToolbarRemote()
	{
		super( IAppConsts.ARCHIVE_ACTION_LAYOUT_REMOTE_DEF, IAppConsts.ARCHIVE_ACTION_LAYOUT_REMOTE_DEF, "ActionLayoutRemote_v2" );
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_ACTION_LAYOUT_REMOTE_v1;
	}

	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#AddOldIDsToMap(java.util.HashMap)
	 */
	@Override
	protected void AddOldIDsToMap( HashMap< Integer, Integer > rMapAddTo )
	{
		if ( rMapAddTo != null )
		{
			// Back and forward both map to the same new toolbar button.
			rMapAddTo.put( ON_ACTION_BACK, 12230 );
			// Back and forward both map to 12230. Migration keeps only the first one in the old
			// layout order.
			rMapAddTo.put( ON_ACTION_FORWARD, 12230 );
			rMapAddTo.put( ON_ACTION_UP_DIR, 12114 );
			rMapAddTo.put( ON_ACTION_DOWNLOAD, 12009 );
			rMapAddTo.put( ON_ACTION_NEW_FOLDER, 12003 );
			rMapAddTo.put( ON_ACTION_DELETE, 12005 );
			rMapAddTo.put( ON_ACTION_VIEWS, 3243 );
			rMapAddTo.put( ON_ACTION_STOP, 12010 );
			rMapAddTo.put( ON_ACTION_REFRESH, 12115 );
			rMapAddTo.put( ON_LOCK_NAV_INIT_SOURCE, 12012 );
		}
	}
}
