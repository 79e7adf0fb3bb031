package com.zenbelio.messages;

import com.zenbelio.files.CFile;
import com.zenbelio.files.CFiles;

/**
 * Gets a listing of the file(s) in the given directory.  This listing may be a search for files or a quick listing of the directory.
 * @see CRemoteListing
 * @see CLocalListing
 */
public abstract class CListing extends CResult
{
	//	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************
	private boolean m_bIsSearch;	
	private CFile m_ListFile;
	private CFiles m_ChildFiles;	
	private boolean m_bIsRefresh;
	
	//	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
	public CListing(long lThreadID, long lTargetID, boolean bIsRefresh)
	{
		// Every listing, local or remote, shares message ID 4210, so the subclass type shows which
		// side is being listed.
		super(4210, lThreadID, lTargetID);
		_CListing(bIsRefresh);
	}
	
	//	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	/**
	 * Initializes the class object
	 * @param bIsRefresh - is the listing a refresh.
	 */
	private void _CListing(boolean bIsRefresh)
	{
		m_bIsRefresh = bIsRefresh;
		m_bIsSearch = false;
		// Starts with an empty collection, so AddChildFile never sees a null list.
		m_ChildFiles = new CFiles();
	}
	
	/**
	 * Sets the currently listed file
	 * @param fListFile - current directory to be listed
	 */
	public void SetListFile(CFile fListFile)
	{
		// Subclasses override this to check that the file is of the right type before storing it.
		m_ListFile = fListFile;
	}

	/**
	 * Returns the currently listed file
	 * @return Currently listed file
	 */
	public CFile GetListFile()
	{
		return m_ListFile;
	}

	/**
	 * Gets a list of files that are contained in the currenlty listed file.
	 * @return Currently listed files.
	 */
	private CFiles GetChildFiles()
	{
		// Kept private, so callers can only add children, not replace or read the collection
		// directly.
		return m_ChildFiles;
	}

	/**
	 * Adds a child file to the list.
	 * @param fFile - file to be added to the list
	 */
	public void AddChildFile(CFile fFile)
	{
		// Adds files one at a time; any duplicate check is left to CFiles.
		GetChildFiles().AddFile(fFile);
	}

	/**
	 * Is the listing that we are attempting to do a search
	 * @return true if the listing we are doing is a search, false is is not a search (granular directory listing).
	 */
	public boolean IsSearch()
	{
		return m_bIsSearch;
	}

	/**
	 * Sets the flag to indicate whether we are doing a granular directory listing or a search for a child file.
	 * @param bIsSearch - true if the listing is a search.
	 */
	public void SetIsSearch(boolean bIsSearch)
	{
		// Defaults to false, which means a plain directory listing, until this is called.
		m_bIsSearch = bIsSearch;
	}
}
