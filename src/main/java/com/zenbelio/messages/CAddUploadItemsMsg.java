/*
 * Queues local items for upload as transfer message 5003, always with the source marked as local.
 * The boolean constructor passes no items at all, so parsing finds nothing and the path arrays
 * stay null. It also records, through GetFetchUploadPaths, whether upload paths still have to be
 * fetched. The other two constructors take items as a tokened string or as an alternating
 * path/flag array. A working directory can be attached after construction.
 */
package com.zenbelio.messages;

public class CAddUploadItemsMsg extends CAddTransferItemsMsg
{
	/* Indicates whether upload paths still have to be fetched when aggregating a
	 * list of files to add to the upload queue. */
	private boolean m_bFetchUploadPaths = false;
	private String m_sWorkingDir;
	
	/* --------------------------------------------------------------------------------------
	 * ----------------------------------- Constructors -------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public CAddUploadItemsMsg(String sAbsSourcePathRoot, String sAbsTargetPath, boolean bFetchUploadPaths)
	{
		// The cast selects the String overload of the base constructor, because a bare null would
		// match both the String and the Object[] versions and fail to compile.
		super(5003, true, sAbsSourcePathRoot, (String)null, sAbsTargetPath);
		InitVars(bFetchUploadPaths);
	}
	
	public CAddUploadItemsMsg(String sAbsSourcePathRoot, String sTokenedItems, String sAbsTargetPath)
	{
		super(5003, true, sAbsSourcePathRoot, sTokenedItems, sAbsTargetPath);
		InitVars(false);
	}
	
	public CAddUploadItemsMsg(String sAbsSourcePathRoot, Object[] arSourceInfo, String sAbsTargetPath)
	{
		super(5003, true, sAbsSourcePathRoot, arSourceInfo, sAbsTargetPath);
		InitVars(false);
	}

	private void InitVars(boolean bFetchUploadPaths)
	{
		m_bFetchUploadPaths = bFetchUploadPaths;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ------------------------------------- Accessors ------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public boolean GetFetchUploadPaths()
	{
		return m_bFetchUploadPaths;
	}
	
	/**
	 * No constructor sets this, so GetWorkingDir returns null until it is called.
	 */
	public void SetWorkingDir(String sWorkingDir)
	{
		m_sWorkingDir = sWorkingDir;
	}
	
	public String GetWorkingDir()
	{
		return m_sWorkingDir;
	}
}
