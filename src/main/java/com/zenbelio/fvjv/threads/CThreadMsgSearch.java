/*
 * Runs a recursive file search as a list message whose state lives partly here and partly in the
 * owning CBaseThread. OnList walks the from-path list by index, expanding the root first and each
 * directory as it is reached. Each entry is tested against the date, size, attribute, dir/file and
 * wildcard filters, and matches are posted as messages. Path index, cancel, pause and the throttle
 * counter are read from and written to the thread whenever one is attached, so repeated OnList
 * calls resume where the last one stopped. A throttle step is counted for each visited entry and
 * released when IsRecvItemDone is set.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.docking.fvjv.search.CSearchEvent;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.io.File;
import java.util.Calendar;

// Inherits from CThreadMsgList
public class CThreadMsgSearch extends CThreadMsgList
{
	private CFile				m_rRootDir;
	private String				m_sSearchFilter;
	private CSearchEvent.DATE_TYPE		m_nDateType;
	private CSearchEvent.DATE_CONTEXT	m_nDateContext;
	private long				m_lSearchDate;
	private CSearchEvent.SIZE_CONTEXT	m_nSizeContext;
	private long				m_lSearchFileSize;
	private int					m_nBitmaskFileAttribs;
	private int					m_nDirAndFilesOpt;
	private boolean				m_bIsRecvItemDone;
	
	/**
	 * Passes the fixed type value 7 to the base list message, then registers for directory-list
	 * callbacks and clears earlier list state.
	 */
	public CThreadMsgSearch(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{
		super(tThread, 7, rSource, rClientInfo, nCompressionType);

		InitVars();
	}
	
	/**
	 * Copies the base state through super(rCopyFrom), and this class's search fields only when the
	 * source is also a CThreadMsgSearch.
	 */
	protected CThreadMsgSearch(CWorkerThreadID rCopyFrom, boolean bCallSuper) // 'Copy' constructor
	{
		super(rCopyFrom);

		if(rCopyFrom instanceof CThreadMsgSearch)
		{
			CThreadMsgSearch rMsg = (CThreadMsgSearch) rCopyFrom;
		
			Copy(rMsg, bCallSuper);
		}
	}
	
	private void InitVars()
	{
		// First add 'this' to list of CSUConnection's listeners
		if(GetSUConnection() != null) GetSUConnection().AddListDirListener(this);
		
		ResetPrevListData();
		
		m_bIsRecvItemDone = false;
	}
	
	/**
	 * Returns true if any setter reported a change. The root dir is cloned so the copy does not
	 * share the source's CFile, and the throttle count is written to this message's thread rather
	 * than to a field.
	 */
	public boolean Copy(CThreadMsgSearch rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;
		
		if(rCopyFrom != null)
		{
			if(bCallSuper && super.Copy(rCopyFrom, bCallSuper)) bChanged = true;

			CFile rRootDir = null;
			if(rCopyFrom.GetRootDir() != null) rRootDir = rCopyFrom.GetRootDir().clone();
			if(SetRootDir(rRootDir)) 									bChanged = true;
			if(SetSearchFilter(rCopyFrom.GetSearchFilter()))			bChanged = true;
			if(SetDateType(rCopyFrom.GetDateType()))					bChanged = true;
			if(SetDateContext(rCopyFrom.GetDateContext()))				bChanged = true;
			if(SetSearchDate(rCopyFrom.GetSearchDate()))				bChanged = true;
			if(SetSizeContext(rCopyFrom.GetSizeContext()))				bChanged = true;
			if(SetSearchSize(rCopyFrom.GetSearchSize()))				bChanged = true;
			if(SetBitmaskFileAttribs(rCopyFrom.GetBitmaskFileAttribs()))bChanged = true;
			if(SetDirAndFilesOpt(rCopyFrom.GetDirAndFilesOpt())) 		bChanged = true;
			if(SetThrottleCount(rCopyFrom.GetThrottleCount()))			bChanged = true;
			if(SetIsRecvItemDone(rCopyFrom.IsRecvItemDone()))			bChanged = true;
		}
		
		return bChanged;
	}
	
	public Object clone()
	{
		return new CThreadMsgSearch(this, true);
	}
	
	public CFile GetRootDir()
	{
		return m_rRootDir;
	}
	
	/**
	 * Reports a change only when both the old and new roots have paths and those paths differ; in
	 * every other case the new value is still stored, so setting a first root from null returns
	 * false.
	 */
	public boolean SetRootDir(CFile rRootDir)
	{
		boolean bChanged = false;
		
		if(rRootDir != null && rRootDir.GetPath() != null &&
		   m_rRootDir != null && !m_rRootDir.GetPath().equals(rRootDir.GetPath()))
		{
			bChanged = true;
			m_rRootDir = rRootDir;
		}
		else
		{
			// If it's null then none of the previous path matter so always set it
			m_rRootDir = rRootDir;
		}
		
		return bChanged;
	}
	
	public String GetSearchFilter()
	{
		return m_sSearchFilter;
	}
	
	/**
	 * Follows the same rule as SetRootDir: the filter is always stored, but true is returned only
	 * when replacing one non-null filter with a different one.
	 */
	public boolean SetSearchFilter(String sSearchFilter)
	{
		boolean bChanged = false;
		
		if(sSearchFilter != null &&
		   m_sSearchFilter != null && !m_sSearchFilter.equals(sSearchFilter))
		{
			bChanged = true;
			m_sSearchFilter = sSearchFilter;
		}
		else
		{
			m_sSearchFilter = sSearchFilter;
		}
		
		return bChanged;
	}
	
	public CSearchEvent.DATE_TYPE GetDateType()
	{
		return m_nDateType;
	}
	
	public boolean SetDateType(CSearchEvent.DATE_TYPE nDateType)
	{
		boolean bChanged = false;
		
		if(m_nDateType != nDateType)
		{
			bChanged = true;
			m_nDateType = nDateType;
		}
		
		return bChanged;
	}
	
	public CSearchEvent.DATE_CONTEXT GetDateContext()
	{
		return m_nDateContext;
	}
	
	public boolean SetDateContext(CSearchEvent.DATE_CONTEXT nDateContext)
	{
		boolean bChanged = false;
		
		if(m_nDateContext != nDateContext)
		{
			bChanged = true;
			m_nDateContext = nDateContext;
		}
		
		return bChanged;
	}
	
	public long GetSearchDate()
	{
		return m_lSearchDate;		
	}
	
	public boolean SetSearchDate(long lDate)
	{
		boolean bChanged = false;
		
		if(m_lSearchDate != lDate)
		{
			bChanged = true;
			m_lSearchDate = lDate;
		}
		
		return bChanged;
	}
	
	public CSearchEvent.SIZE_CONTEXT GetSizeContext()
	{
		return m_nSizeContext;
	}
	
	public boolean SetSizeContext(CSearchEvent.SIZE_CONTEXT nSizeContext)
	{
		boolean bChanged = false;
		
		if(m_nSizeContext != nSizeContext)
		{
			bChanged = true;
			m_nSizeContext = nSizeContext;
		}
		
		return bChanged;
	}
	
	public long GetSearchSize()
	{
		return m_lSearchFileSize;
	}
	
	public boolean SetSearchSize(long lFileSize)
	{
		boolean bChanged = false;
		
		if(m_lSearchFileSize != lFileSize)
		{
			bChanged = true;
			m_lSearchFileSize = lFileSize;
		}
		
		return bChanged;
	}
	
	public int GetBitmaskFileAttribs()
	{
		return m_nBitmaskFileAttribs;
	}
	
	public boolean SetBitmaskFileAttribs(int nBitmaskFileAttribs)
	{
		boolean bChanged = false;
		
		if(m_nBitmaskFileAttribs != nBitmaskFileAttribs)
		{
			bChanged = true;
			m_nBitmaskFileAttribs = nBitmaskFileAttribs;
		}
		
		return bChanged;
	}
	public int GetDirAndFilesOpt()
	{
		return m_nDirAndFilesOpt;
	}
	
	public boolean SetDirAndFilesOpt(int nDirAndFilesOpt)
	{
		boolean bChanged = false;
		
		if(m_nDirAndFilesOpt != nDirAndFilesOpt)
		{
			bChanged = true;
			m_nDirAndFilesOpt = nDirAndFilesOpt;
		}
		
		return bChanged;
	}
	
	/**
	 * Returns false when the search cannot go on now (throttle not resumable, paused or cancelled)
	 * and true otherwise. With no thread attached, CheckResumeThrottleCount yields false, so
	 * nothing is searched.
	 */
	protected boolean OnList(boolean bUpdateGUIStopBtn)
	{
		boolean bContinue = true;
		
		if(DEBUG) System.out.println("CThreadMsgSearch.OnList -->");
		
		// A received item frees one throttle slot taken by an earlier progress post, and the flag
		// is cleared so the slot is freed only once.
		if(IsRecvItemDone()) { SetIsRecvItemDone(false); DecThrottleCount(); }

		if(CheckResumeThrottleCount() == false || CheckPaused() == true) bContinue = false;
		else
		{
			SetErrorID(0);
			SetHTTPCode(-1);
			SetSUResult(-1);
			SetListFile(null);
			
			// If the index is at the start expand the root dir. Don't expand link dirs yet.
			if(GetPathIndex() == 0) ExpandPath(GetRootDir(), false);
			
			// Stops at the end of the list, on cancel, or when the thread reports too many
			// unacknowledged progress posts; the index is kept, so the next call continues from
			// the same entry.
			while(GetPathIndex() < GetFromPathSize() && !GetCancel() && !CheckExceedsThrottleCount())
			{
				// Get the object at the current index
				CFile rFile = (CFile)((CFile)GetFromPath(GetPathIndex()));
				
				if(rFile != null)
				{
					if(DEBUG) System.out.printf("Search within %s for %s\r\n", rFile.GetPath(), GetSearchFilter());
					
					String sPath = rFile.GetPath(); 
					if(sPath != null && !sPath.isEmpty())
					{
						String sName = CString.MakeForwardSlashes(sPath);
						sName = CString.EnsureLastCharIsNotAForwardSlash(sName);
						// Takes the text after the last slash: for "/a/b/file.txt" lastIndexOf
						// gives 4, so the name is "file.txt"; with no slash, -1 + 1 = 0 keeps the
						// whole string.
						int nLastSlash = sName.lastIndexOf("/") + 1;
						if(nLastSlash >= 0 && nLastSlash < sName.length())
						{
							sName = sName.substring(nLastSlash, sName.length());
						}
						
						// Check to see if the file matches all filters
						boolean bIsMatch = CheckSearchDate(rFile) &&
										   CheckSearchSize(rFile) &&
										   CheckFileAttribs(rFile) &&
										   CheckDirAndFilesOpt(rFile);
						
						String sSearchFilter = GetSearchFilter();
						if(bIsMatch &&
						   sSearchFilter != null && !sSearchFilter.isEmpty())
						{
							// Local files ignore case only on Windows, and remote files only when
							// the app reports a case-insensitive OS; if either singleton is
							// missing the compare stays case sensitive.
							boolean bIgnoreCase = false;
							
							if(rFile.IsLocal())
							{
								if(CFileSystemUtils.GetFileSysUtils() != null)
									bIgnoreCase = CFileSystemUtils.GetFileSysUtils().IsWindows();
							}
							else
							{
								if(CMainFrame.GET_APP() != null)
									bIgnoreCase = !CMainFrame.GET_APP().IsCaseSensitiveOS();
							}
							
							// Finally compare with the search filter as these
							// can be CASE SENSITIVE
							if(CString.WildcardCompare(GetSearchFilter(), sName, bIgnoreCase))
								bIsMatch = true;
							else bIsMatch = false;
						}
						
						if(bIsMatch)
						{
							// Add the file
							PostMessage(12250, rFile);
						}
					}
					
					// Expand a dir
					if(rFile.IsDir())
					{
						ExpandPath(rFile, false);
					}
					
					if(!GetCancel())
					{
						// Each visited entry takes one throttle slot, which is released later
						// through IsRecvItemDone.
						IncThrottleCount();
						PostMessage(13021, this);
					}
				}

				// The index does not advance on cancel, so the current entry is not counted as
				// done.
				if(!GetCancel()) SetPathIndex(GetPathIndex() + 1);
			}
			
			if(GetCancel())
			{
				if(DEBUG) System.out.println("CThreadMsgSearch.OnList | Cancelled");
				PostMessage(13020, this);
				bContinue = false;
			}
			else if(CheckPaused() == false && GetThrottleCount() < 1)
			{
				PostMessage(13022, this);
			}
		}

		if(DEBUG) System.out.println("CThreadMsgSearch.OnList <--");
		
		return bContinue;
	}
	
	// These four methods check the search filters
	private boolean CheckSearchDate(CFile rFile)
	{
		boolean bIsMatch = true;
		
		if(rFile != null)
		{
			long lSearchDate = GetSearchDate();		
			long lFileDate = -1;
			
			switch(GetDateType())
			{
				case MODIFIED:
				{
					lFileDate = rFile.GetLastModified();
					break;
				}
				default:
				{
					// Only the modified time is available
					break;
				}
			}
			
			switch(GetDateContext())
			{
				case ANY:
				{
					bIsMatch = true;
					break;
				}
				case EQUALS:
				{
					// Compare only the year, month and day, not the exact time
					Calendar calSearch = Calendar.getInstance();
					calSearch.setTimeInMillis(lSearchDate);
					Calendar calFile = Calendar.getInstance();
					calFile.setTimeInMillis(lFileDate);
					bIsMatch = (calFile.get(Calendar.YEAR) == calSearch.get(Calendar.YEAR)) &&
							   (calFile.get(Calendar.MONTH) == calSearch.get(Calendar.MONTH)) &&
							   (calFile.get(Calendar.DAY_OF_MONTH) == calSearch.get(Calendar.DAY_OF_MONTH));
					break;
				}
				case IS_BEFORE:
				{
					bIsMatch = (lFileDate < lSearchDate);
					break;
				}
				case IS_AFTER:
				{
					bIsMatch = (lFileDate > lSearchDate);
					break;
				}
				default:
				{
					bIsMatch = false;
					break;
				}
			}
		}
		
		return bIsMatch;
	}

	private boolean CheckSearchSize(CFile rFile)
	{
		boolean bIsMatch = true;
		
		if(rFile != null)
		{
			long lSearchSize = GetSearchSize();
			long lFileSize = rFile.GetSize();
			
			switch(GetSizeContext())
			{
				case ANY:
				{
					bIsMatch = true;
					break;
				}
				case EQUALS:
				{
					bIsMatch = (lFileSize == lSearchSize);
					break;
				}
				case IS_GREATER_THAN:
				{
					bIsMatch = (lFileSize > lSearchSize);
					break;
				}
				case IS_LESS_THAN:
				{
					bIsMatch = (lFileSize < lSearchSize);
					break;
				}
				default:
				{
					bIsMatch = false;
					break;
				}
			}
		}
		
		return bIsMatch;
	}
	
	// Read-only, hidden, compressed and encrypted all set
	public boolean GetIncludeAll()
	{
		// Masking with 0x1e keeps bits 2, 4, 8 and 16, so this is true only when all four include
		// flags are set.
		return ((m_nBitmaskFileAttribs & 0x1e) == 30);
	}
	
	public boolean GetIncludeReadOnly()
	{
		return ((m_nBitmaskFileAttribs & 2) == 2);
	}
	
	public boolean GetIncludeHidden()
	{
		return ((m_nBitmaskFileAttribs & 4) == 4);
	}
	
	public boolean GetIncludeCompressed()
	{
		return ((m_nBitmaskFileAttribs & 8) == 8);
	}
	
	public boolean GetIncludeEncrypted()
	{
		return ((m_nBitmaskFileAttribs & 0x10) == 16);
	}
	
	private boolean CheckFileAttribs(CFile rFile)
	{
		boolean bIsMatch = true;
		
		if(rFile != null && !GetIncludeAll())
		{
			bIsMatch = false;
			
			if(GetIncludeReadOnly()  && rFile.IsReadOnly())  	bIsMatch = true;
			if(GetIncludeHidden() 	 && rFile.IsHidden()) 		bIsMatch = true;
			if(GetIncludeCompressed()&& rFile.IsCompressed())	bIsMatch = true;
			if(GetIncludeEncrypted() && rFile.IsEncrypted())	bIsMatch = true;
		}
		
		return bIsMatch;
	}
	
	private boolean CheckDirAndFilesOpt(CFile rFile)
	{
		boolean bIsMatch = true;
		
		if(rFile != null)
		{
			switch(GetDirAndFilesOpt())
			{
				case 1: // Dirs only
				{
					if(!rFile.IsDirectory()) bIsMatch = false;
					break;
				}
				case 2: // Files only
				{
					if(rFile.IsDirectory()) bIsMatch = false;
					break;
				}
				default:
				{
					break;
				}
			}
		}
		
		return bIsMatch;
	}
	
	// Throttling is delegated to the owning thread
	private int GetThrottleCount()
	{
		int nThrottleCount = 0;
		
		if(GetThread() != null) 
			nThrottleCount = GetThread().GetThrottleCount();
		
		return nThrottleCount;
	}
	
	private boolean SetThrottleCount(int nThrottleCount)
	{
		boolean bChanged = false;
		
		if(GetThread() != null) 
			bChanged = GetThread().SetThrottleCount(nThrottleCount);
		
		return bChanged;
	}
	
	private void IncThrottleCount()
	{
		if(GetThread() != null) GetThread().IncThrottleCount();
	}
	
	private void DecThrottleCount()
	{
		if(GetThread() != null) GetThread().DecThrottleCount();
	}
	
	private boolean CheckExceedsThrottleCount()
	{
		boolean bExceedsCount = false;
		
		if(GetThread() != null) 
			bExceedsCount = GetThread().CheckExceedsThrottleCount();
		
		return bExceedsCount;
	}
	
	private boolean CheckResumeThrottleCount()
	{
		boolean bCanResume = false;
		
		if(GetThread() != null) 
			bCanResume = GetThread().CheckResumeThrottleCount();
		
		return bCanResume;
	}
	
	/**
	 * Narrows the base thread to CBaseThread so the throttle, pause and link-target calls are
	 * available. This assumes every attached thread is of that type.
	 */
	public CBaseThread GetThread()
	{
		return (CBaseThread) super.GetThread();
	}
	
	// Re-implement these two functions so that the path index is
	// always in sync with the thread.
	public int GetPathIndex()
	{
		int nIndex = super.GetPathIndex();
		
		if(GetThread() != null) 
			nIndex = GetThread().GetPathIndex();
				
		return nIndex;
	}
	
	public boolean SetPathIndex(int nIdx)
	{
		// Both copies are updated so they stay equal, but when a thread exists its result decides
		// the return value.
		boolean bChanged = super.SetPathIndex(nIdx);
		
		if(GetThread() != null) 
			bChanged = GetThread().SetPathIndex(nIdx);
		
		return bChanged;
	}
	
	public boolean IsRecvItemDone()
	{
		return m_bIsRecvItemDone;
	}
	
	public boolean SetIsRecvItemDone(boolean bIsRecvItemDone)
	{
		boolean bChanged = false;
		
		if(m_bIsRecvItemDone != bIsRecvItemDone)
		{
			bChanged = true;
			m_bIsRecvItemDone = bIsRecvItemDone;
		}
		
		return bChanged;
	}
	
	public boolean GetCancel()
	{
		boolean bCancel = super.GetCancel();
		
		if(GetThread() != null) 
			bCancel = GetThread().GetCancel();
				
		return bCancel;
	}
	
	protected CPath CreateResolvedLinkPath(File fChild)
	{
		//
		// NOTE: for the Search thread the resolved target of a Windows link
		//       is added to the from path when link targets are searched.
		//
		
		CPath rRetPath = null;
		String sResolvedPath = null;
		
		if(fChild != null)
		{
			String sPath = fChild.getAbsolutePath();			
			
			if(CPath.IsWindowsLink(sPath)) 
			{
				CWindowsLink link = new CWindowsLink(sPath);
				
				String sTargetPath = link.GetResolvedPath();
				if(sTargetPath != null && !sTargetPath.isEmpty())
				{
					File fTarget = new File(sTargetPath);
					if(fTarget != null)
					{
						sResolvedPath = fTarget.getAbsolutePath();
						
						if(sResolvedPath != null)
						{
							if(GetSearchLinkTargets())
							{
								CLocalFile fLocal = CreateLocalFile(new File(sResolvedPath));
								
								// Add it to the from path
								AddFromPath(fLocal);
							}
						}
					}
				}
			}
		}
		
		if(rRetPath == null) rRetPath = super.CreateResolvedLinkPath(fChild);
		
		return rRetPath;
	}
	
	private boolean CheckPaused()
	{
		boolean bIsPaused = false;
		
		if(GetThread() != null) bIsPaused = GetThread().CheckPaused();
		
		return bIsPaused;
	}
	
	protected boolean GetSearchLinkTargets()
	{
		boolean bSearchLinkTargets = false;
		
		if(GetThread() != null) bSearchLinkTargets = GetThread().GetSearchLinkTargets();
		
		return bSearchLinkTargets;
	}
}
