/*
 * Queues items for deletion as transfer message 5004 with a null target path. The inherited code
 * takes the sources either as a tokened string, parsed later in OnMessage, or as an array of
 * alternating paths and directory flags. On top of the inherited overwrite and merge
 * confirmations, it adds confirmation switches and preset results for deleting files and for
 * deleting folders, and TurnOffConfirmations clears all of them together.
 */
package com.zenbelio.messages;

public class CAddDeleteItemsMsg extends CAddTransferItemsMsg
{
	// deleting variables
	private boolean m_bConfirmDeleteFiles = true;
	/**
	 * Both delete results start at -5 and keep that value until TurnOffConfirmations replaces them
	 * with 0.
	 */
	private int m_nConfirmDeleteFilesResult = -5;
	private boolean m_bConfirmDeleteFolders = true;
	private int m_nConfirmDeleteFoldersResult = -5;
	
	/* --------------------------------------------------------------------------------
	 * ---------------------------------- Constructors --------------------------------
	 *--------------------------------------------------------------------------------*/
	
	public CAddDeleteItemsMsg(boolean bSourceIsLocal, String sAbsSourceRoot, String sTokenedItems)
	{
		// Passing null as the target path means GetAbsTargetPath returns null for any delete
		// message.
		super(5004, bSourceIsLocal, sAbsSourceRoot, sTokenedItems, null);
	}
	
	/**
	 * The array must alternate String paths and Boolean flags; the base constructor marks the data
	 * as parsed, so OnMessage skips token parsing.
	 */
	public CAddDeleteItemsMsg(boolean bSourceIsLocal, String sAbsSourceRoot, Object[] arSourceInfo)
	{
		super(5004, bSourceIsLocal, sAbsSourceRoot, arSourceInfo, null);
	}
	
	/* --------------------------------------------------------------------------------
	 * ------------------------------------ Accessors ---------------------------------
	 *--------------------------------------------------------------------------------*/
	
	public boolean GetConfirmDeleteFiles()
	{
		return m_bConfirmDeleteFiles;
	}
	
	public int GetConfirmDeleteFilesResult()
	{
		return m_nConfirmDeleteFilesResult;
	}
	
	public boolean GetConfirmDeleteFolders()
	{
		return m_bConfirmDeleteFolders;
	}
	
	public int GetConfirmDeleteFoldersResult()
	{
		return m_nConfirmDeleteFoldersResult;
	}
	
	/* --------------------------------------------------------------------------------
	 * ---------------------------------- Subclass Methods ----------------------------
	 *--------------------------------------------------------------------------------*/
	
	@Override
	public void TurnOffConfirmations()
	{
		// Calling super first also disables overwrite and merge confirmation, so afterwards all
		// four confirm getters return false and all four results are 0.
		super.TurnOffConfirmations();
		m_bConfirmDeleteFiles = false;
		m_nConfirmDeleteFilesResult = 0;
		m_bConfirmDeleteFolders = false;
		m_nConfirmDeleteFoldersResult = 0;
	}
}
