package com.zenbelio.app.attrs;

/**
 * Shared by the local and remote browser toolbars. Holds the old IDs that both of their maps
 * translate.
 */
public abstract class CActionLayoutToolbarBrowser extends CActionLayoutToolbarAttr
{
	/*
	 * Old (v1) action IDs. These IDs are used in the map in derived classes
	 * to get from the old IDs to the new toolbar button IDs.
	 */
	
	/** Create a new folder under current folder */
	protected static final int ON_ACTION_NEW_FOLDER = 2003;
	/** Delete selected item(files or folders) */
	protected static final int ON_ACTION_DELETE = 2005;
	/** Change view - layout */
	protected static final int ON_ACTION_VIEWS = 2100;
	/** Cancel current transfer */
	protected static final int ON_ACTION_STOP = 2010;
	/** Refresh the currently displayed view */
	protected static final int ON_ACTION_REFRESH = 2115;
	/** Go up one level in the directory tree */
	protected static final int ON_ACTION_UP_DIR = 2114;
	/** Go to the previous item folder */
	protected static final int ON_ACTION_BACK = 2112;
	/** Go to the next item folder */
	protected static final int ON_ACTION_FORWARD = 2113;
	
	/**
	* Lock the address bar on the file browser window to the source navigated to initially.
	*/
	protected static final int ON_LOCK_NAV_INIT_SOURCE = 9625;
	
	public CActionLayoutToolbarBrowser( int[] anValue, int[] anDefault, String sArchiveKey )
	{
		super( anValue, anDefault, sArchiveKey );
	}
}
