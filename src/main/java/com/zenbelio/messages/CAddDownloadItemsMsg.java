/*
 * Queues remote items for download as transfer message 5002, always with the source marked as not
 * local. Sources arrive as a tokened string or as an alternating path/flag array. The caller
 * either gives a target path up front, or uses the boolean constructor, which leaves the target
 * null and records in GetFetchDownloadPath whether a download path still has to be fetched.
 */
package com.zenbelio.messages;

public class CAddDownloadItemsMsg extends CAddTransferItemsMsg
{
	/* Indicates whether a download path still has to be fetched when aggregating a
	 * list of files to add to the download queue. */
	private boolean m_bFetchDownloadPath = false;
	
	/* --------------------------------------------------------------------------------------
	 * --------------------------------- Constructors -------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public CAddDownloadItemsMsg(String sAbsSourcePathRoot, String sTokenedItems, String sAbsTargetPath)
	{
		// A concrete target path is given here, so nothing remains to be fetched and the flag is
		// false.
		super(5002, false, sAbsSourcePathRoot, sTokenedItems, sAbsTargetPath);
		InitVars(false);
	}
	
	public CAddDownloadItemsMsg(String sAbsSourcePathRoot, String sTokenedItems, boolean bFetchDownloadPath)
	{
		// In this form the target path stays null, so the flag is the only record of whether one
		// is still needed.
		super(5002, false, sAbsSourcePathRoot, sTokenedItems, null);
		InitVars(bFetchDownloadPath);
	}
	
	public CAddDownloadItemsMsg(String sAbsSourcePathRoot, Object[] arSourceInfo, String sAbsTargetPath)
	{
		super(5002, false, sAbsSourcePathRoot, arSourceInfo, sAbsTargetPath);
		InitVars(false);
	}

	private void InitVars(boolean bFetchDownloadPath)
	{
		m_bFetchDownloadPath = bFetchDownloadPath;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ----------------------------------- Accessors --------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public boolean GetFetchDownloadPath()
	{
		return m_bFetchDownloadPath;
	}
}
