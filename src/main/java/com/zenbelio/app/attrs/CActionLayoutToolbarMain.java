package com.zenbelio.app.attrs;

import com.zenbelio.app.IAppConsts;

import java.util.HashMap;

/**
 * The main toolbar keeps the same IDs across versions, so migration only restores order and
 * visibility.
 */
public class CActionLayoutToolbarMain extends CActionLayoutToolbarAttr
{
	/*
	 * Old (v1) action IDs, used in the map below to get from the old IDs
	 * to the new toolbar button IDs.
	 */
	
	private static final int ON_ACTION_PREFERENCES = 2024;
	private static final int ON_ACTION_HELP_TOPICS = 2141;
	private static final int ON_ACTION_HELP_OVERVIEW = 2142;
	private static final int ON_ACTION_ABOUT = 2144;
	/** Close application menu action. */
	private static final int ON_ACTION_CLOSE_APP = 2015;
	
	
	/**
	 * Old key. The new key adds the "_v2" suffix.
	 */
	private static final String KEY_ACTION_LAYOUT_MAIN_v1 = "ActionLayoutMain";
	
	public CActionLayoutToolbarMain()
	{
		super( IAppConsts.ARCHIVE_ACTION_LAYOUT_MAIN_DEF, IAppConsts.ARCHIVE_ACTION_LAYOUT_MAIN_DEF, "ActionLayoutMain_v2" );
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
		return KEY_ACTION_LAYOUT_MAIN_v1;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#AddOldIDsToMap(java.util.HashMap)
	 */
	@Override
	protected void AddOldIDsToMap( HashMap< Integer, Integer > rMapAddTo )
	{
		if ( rMapAddTo != null )
		{
			// Identity mappings. Old and new IDs are equal for these actions.
			rMapAddTo.put( ON_ACTION_PREFERENCES, 2024 );
			rMapAddTo.put( ON_ACTION_HELP_TOPICS, 2141 );
			rMapAddTo.put( ON_ACTION_HELP_OVERVIEW, 2142 );
			rMapAddTo.put( ON_ACTION_ABOUT, 2144 );
			rMapAddTo.put( ON_ACTION_CLOSE_APP, 2015 );
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.app.attrs.CActionLayoutToolbarAttr#SetValue(int[])
	 */
	@Override
	public void SetValue(int[] anValues)
	{
		// Only delegates to the superclass. Behaviour is unchanged.
		super.SetValue(anValues);
	}
}
