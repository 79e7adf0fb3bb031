package com.zenbelio.app.attrs;

import com.zenbelio.app.IAppConsts;

import java.util.HashMap;

/**
 * Transfer toolbar. Its migration translates the old transfer action IDs.
 */
public class CActionLayoutToolbarTransfer extends CActionLayoutToolbarAttr
{
	/*
	 * Old (v1) action IDs, used in the map below to get from the old IDs
	 * to the new toolbar button IDs.
	 */
	
	/** Stop the transfer as soon as the current file transfer completes */
	private static final int ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE = 2160;
	/** Skip the current file being transferred */
	private static final int ON_ACTION_TRANSFER_SKIP_FILE = 2161;
	/** Suspend / pause the file transfer but don't cancel it */
	private static final int ON_ACTION_TRANSFER_PAUSE = 2162;
	/** Resume (unsuspend / unpause) the file transfer */
	private static final int ON_ACTION_TRANSFER_RESUME = 2163;
	/** Cancel the file transfer. */
	private static final int ON_ACTION_TRANSFER_CANCEL = 2164;
	/** Remove one or more of the completed or cancelled file transfers. */
	private static final int ON_ACTION_TRANSFER_REMOVE = 2165;
	/** Remove all of the completed file transfers. */
	private static final int ON_ACTION_TRANSFER_REMOVE_ALL_COMPLETED = 2166;
	/** Remove all of the cancelled file transfers. */
	private static final int ON_ACTION_TRANSFER_REMOVE_ALL_CANCELLED = 2167;
	
	/**
	 * Old key. The new key adds the "_v2" suffix.
	 */
	private static final String KEY_ACTION_LAYOUT_TRANSFER_v1 = "ActionLayoutTransfer";
	
	public CActionLayoutToolbarTransfer()
	{
		super( IAppConsts.ARCHIVE_ACTION_LAYOUT_TRANSFER_DEF, IAppConsts.ARCHIVE_ACTION_LAYOUT_TRANSFER_DEF, "ActionLayoutTransfer_v2" );
		InitVars();
	}
	
	private void InitVars()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#GetOldArchiveKey()
	 */
	@Override
	protected String GetOldArchiveKey()
	{
		return KEY_ACTION_LAYOUT_TRANSFER_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#AddOldIDsToMap(java.util.HashMap)
	 */
	@Override
	protected void AddOldIDsToMap( HashMap< Integer, Integer > rMapAddTo )
	{
		if ( rMapAddTo != null )
		{
			rMapAddTo.put( ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE, 3502 );
			rMapAddTo.put( ON_ACTION_TRANSFER_SKIP_FILE, 3503 );
			rMapAddTo.put( ON_ACTION_TRANSFER_PAUSE, 3504 );
			rMapAddTo.put( ON_ACTION_TRANSFER_RESUME, 3505 );
			rMapAddTo.put( ON_ACTION_TRANSFER_CANCEL, 3508 );
			rMapAddTo.put( ON_ACTION_TRANSFER_REMOVE, 3509 );
			// Both "remove all" actions map to the same new toolbar button.
			rMapAddTo.put( ON_ACTION_TRANSFER_REMOVE_ALL_COMPLETED, 3517 );
			// Both old IDs map to 3517. Migration keeps only the first one in the old layout
			// order.
			rMapAddTo.put( ON_ACTION_TRANSFER_REMOVE_ALL_CANCELLED, 3517 );
		}
	}
}
