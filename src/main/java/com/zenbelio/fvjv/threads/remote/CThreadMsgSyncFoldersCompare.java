/*
 * Compares a local folder tree with a remote one and posts, for each difference, one row for the
 * local side and one for the remote side. ProcessEvent runs OnCompare, which calls
 * CompareDirectories on the two root paths. CompareDirectories lists the local folder through
 * java.io.File and the remote folder synchronously through GetSUConnection, matches each remote
 * child to local entries by name, recurses into matched folder pairs, hands other pairs to
 * CompareFiles, and finally reports local entries that had no remote match. When a remote name
 * matches several local entries, the compare thread posts message 19600 and blocks on m_Crit until
 * ResumeFromConfirmDuplicates is called. Failures set error ID 110, which ProcessError turns into
 * a retry-or-cancel dialog unless errors are suppressed.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.docking.fvjv.syncFolders.CSyncTableRow;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.strings.CString;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class CThreadMsgSyncFoldersCompare extends CThreadMsgListRemote
{

	/**
	 * Static and public, so it is shared by every instance; when true, the compare prints trace
	 * lines to standard output, and otherwise it has no effect.
	 */
	public static boolean DEBUG_COMPARE = false;
	/**
	 * The answer used when one remote name matches more than one local entry. In this class only
	 * EXCLUDE changes anything: any other value keeps every match, so each is compared against the
	 * same remote file.
	 */
	public enum MULTIPLE_LOCAL_FILE_ACTION
	{
		EXCLUDE,
		RENAME,
	}

	/**
	 * Root of the local tree. It is passed to CompareDirectories, used as the base for relative
	 * names in FormatName, and stored in every row built by CreateSyncTableRow.
	 */
	private CPath m_rLocalPath;
	private CPath m_rRemotePath;
	/**
	 * Only read and written through its getter, its setter and Copy in this class.
	 */
	private boolean m_bIsRecvItemDone = false;
	private boolean m_bCompareSize = true;
	private boolean m_bCompareDateModified = true;
	private boolean m_bIncludeDeletions = true;
	private boolean m_bIncludeSubFolders = true;
	/**
	 * Monitor that guards m_bConfirmingDuplicates. InitVars creates a new one for each instance,
	 * so a clone never shares this lock with the task it was copied from.
	 */
	private Object m_Crit;
	/**
	 * True while the compare thread waits in PauseToConfirmDuplicates. Copy does not carry it
	 * over, so a clone always starts with it false.
	 */
	private boolean m_bConfirmingDuplicates;
	private boolean m_bApplyToAllDuplicates;
	private MULTIPLE_LOCAL_FILE_ACTION m_nActionForMultipleLocalFiles;
	/**
	 * Volatile because another thread may set it while the compare runs. When true,
	 * CompareDirectories resets the error ID to 0 after a failure, and
	 * OnFailedToCompareSyncFolders shows no dialog.
	 */
	private volatile boolean m_bSuppressError = false;
	
	
	public CThreadMsgSyncFoldersCompare(Thread tThread, Object rSource,
			CClientInfo rClientInfo, int nCompressionType)
	{
		super(tThread, 40, rSource,
				rClientInfo, nCompressionType);
		
		// Field initializers have already run by this point, so every compare option starts out
		// true. InitVars then sets the lock, clears the duplicate flags and selects RENAME.
		InitVars();
	}
	
	/**
	 * Used by clone. InitVars runs before Copy, so the clone gets its own lock before any values
	 * are copied into it.
	 */
	protected CThreadMsgSyncFoldersCompare(CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);
		InitVars();
		
		if (rCopyFrom instanceof CThreadMsgSyncFoldersCompare)
		{
			Copy((CThreadMsgSyncFoldersCompare)rCopyFrom, false);
			// Copy does not include the suppress flag, so it is copied here. A clone posted with
			// an error therefore keeps the same suppression choice.
			SetSuppressError(((CThreadMsgSyncFoldersCompare)rCopyFrom).GetSuppressError());
		}
	}
	
	private void InitVars()
	{
		m_bIsRecvItemDone = false;
		m_Crit = new Object();
		m_bConfirmingDuplicates = false;
		m_bApplyToAllDuplicates = false;
		// RENAME is the default, so until the user answers otherwise, duplicate local matches are
		// all kept and compared.
		m_nActionForMultipleLocalFiles = MULTIPLE_LOCAL_FILE_ACTION.RENAME;
	}
	
	/**
	 * Copies the superclass fields only when bCallSuper is true; the copy constructor passes false,
	 * since super(rCopyFrom) has copied them, so a clone carries these settings. The copy
	 * constructor sets m_Crit through InitVars before copying.
	 */
	public boolean Copy(CThreadMsgSyncFoldersCompare rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;
		if (rCopyFrom != null)
		{
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper)) { bChanged = true; }
			
			// The path setters compare by reference. A different CPath object that holds the same
			// path still counts as a change and sets bChanged.
			if (SetLocalPath(rCopyFrom.GetLocalPath())) { bChanged = true; }
			if (SetRemotePath(rCopyFrom.GetRemotePath())) { bChanged = true; }
			if (SetIsRecvItemDone(rCopyFrom.IsRecvItemDone())) { bChanged = true; }
			if (SetCompareSize(rCopyFrom.GetCompareSize())) { bChanged = true; }
			if (SetCompareDateModified(rCopyFrom.GetCompareDateModified())) { bChanged = true; }
			if (SetIncludeDeletions(rCopyFrom.GetIncludeDeletions())) { bChanged = true; }
			if (SetIncludeSubFolders(rCopyFrom.GetIncludeSubFolders())) { bChanged = true; }
			if (SetApplyToAllDuplicates(rCopyFrom.GetApplyToAllDuplicates())) { bChanged = true; }
			// m_bConfirmingDuplicates, m_Crit and the suppress flag are not copied by this method.
			if (SetActionForMultipleLocalFile(rCopyFrom.GetActionForMultipleLocalFile())) { bChanged = true; }
		}
		return bChanged;
	}

	@Override
	public Object clone()
	{
		// The copy has its own m_Crit and starts with m_bConfirmingDuplicates false, so waiting on
		// one instance never blocks the other.
		return new CThreadMsgSyncFoldersCompare(this);
	}

	@Override
	public void ProcessEvent()
	{
		// The whole compare runs on the calling thread and returns only when it finishes, is
		// cancelled, or fails. While a duplicate confirmation is pending, that thread stays
		// blocked.
		OnCompare();
	}

	@Override
	protected void ProcessError()
	{
		// 110 is the only error ID this class sets; every other ID goes to the base handling.
		switch (GetErrorID())
		{
			case 110:
				OnFailedToCompareSyncFolders();
				break;

			default:
				super.ProcessError();
				break;
		}
	}
	
	/**
	 * 
	 * @param rLocalPath
	 * @return True if value was changed
	 */
	public boolean SetLocalPath(CPath rLocalPath)
	{
		boolean bChanged = false;
		// Null is accepted. Because the check is by reference, passing the same object again
		// returns false.
		if (m_rLocalPath != rLocalPath)
		{
			m_rLocalPath = rLocalPath;
			bChanged = true;
		}
		return bChanged;
	}//end SetLocalPath

	protected CPath GetLocalPath()
	{
		return m_rLocalPath;
	}//end GetLocalPath

	/**
	 * 
	 * @param rRemotePath
	 * @return True if value was changed
	 */
	public boolean SetRemotePath(CPath rRemotePath)
	{
		boolean bChanged = false;
		if (m_rRemotePath != rRemotePath)
		{
			m_rRemotePath = rRemotePath;
			bChanged = true;
		}
		return bChanged;
	}//end SetRemotePath

	public CPath GetRemotePath()
	{
		return m_rRemotePath;
	}//end GetRemotePath
	
	/**
	 * A listing counts as successful only when exactly two codes come back, the first is 200 and
	 * the second is 0. For example, {200, 0} gives true, while {200, 6}, null or a one-element
	 * array give false. CompareDirectories checks the second code for 6 on its own.
	 */
	private boolean IsSuccessfulList(int[] anRetCodes)
	{
		boolean bIsSuccessful = false;
		if ((anRetCodes != null) && (anRetCodes.length == 2))
		{
			if ((anRetCodes[0] == 200) && (anRetCodes[1] == 0))
			{
				bIsSuccessful = true;
			}
		}
		return bIsSuccessful;
	}//end IsSuccessfulList

	private void OnCompare()
	{
		// When either root is null nothing is compared, but the completion messages below are
		// still posted if the task was not cancelled.
		if ((GetLocalPath() != null) && (GetRemotePath() != null))
		{
			CompareDirectories(GetLocalPath().GetPath(), GetRemotePath().GetPath(), GetCompareSize(),
					GetCompareDateModified(), GetIncludeSubFolders(), GetIncludeDeletions());
		}
		else
		{
			if (DEBUG_COMPARE) { System.out.println("ASSERT:  Local or Remote path is NULL"); }
		}
		
		if (!GetCancel())
		{
			// Two messages go out: a copy made by clone with 13021, then this instance with 13022.
			// When cancelled, only 13020 is posted, carrying this instance.
			PostMessage(13021, clone());
			PostMessage(13022, this);
		}
		else
		{
			if (DEBUG_COMPARE) { System.out.println("CThreadMsgSyncFoldersCompare.OnCompare | Cancelled"); }
			PostMessage(13020, this);
		}
	}//end OnCompare

	@Override
	public CBaseThread GetThread()
	{
		// The owning thread must be a CBaseThread or null; any other Thread type makes this cast
		// throw ClassCastException.
		return (CBaseThread) super.GetThread();
	}

	@Override
	public int GetPathIndex()
	{
		// When an owning thread exists, its path index wins; this task's own value is used only
		// when there is no thread.
		int nIndex = super.GetPathIndex();
		if (GetThread() != null)
		{
			nIndex = GetThread().GetPathIndex();
		}
		return nIndex;
	}

	@Override
	public boolean SetPathIndex(int nIdx)
	{
		// Both this task and the thread are updated. When a thread exists, the returned flag is
		// the thread's result alone.
		boolean bChanged = super.SetPathIndex(nIdx);
		if (GetThread() != null)
		{
			bChanged = GetThread().SetPathIndex(nIdx);
		}
		return bChanged;
	}
	
	public boolean IsRecvItemDone()
	{
		return m_bIsRecvItemDone;
	}

	/**
	 * 
	 * @param bIsRecvItemDone
	 * @return True if the value was changed
	 */
	public boolean SetIsRecvItemDone(boolean bIsRecvItemDone)
	{
		boolean bChanged = false;
		if (m_bIsRecvItemDone != bIsRecvItemDone)
		{
			bChanged = true;
			m_bIsRecvItemDone = bIsRecvItemDone;
		}
		return bChanged;
	}//end SetIsRecvItemDone
	
	@Override
	public boolean GetCancel()
	{
		// The task counts as cancelled if either its own flag or its thread's flag is set, so
		// cancelling the thread ends every loop in this class at its next check.
		boolean bCancel = super.GetCancel();
		if (!bCancel && (GetThread() != null))
		{
			bCancel = GetThread().GetCancel();
		}
		return bCancel;
	}

	public boolean GetCompareSize() {
		return m_bCompareSize;
	}

	/**
	 * 
	 * @param bCompareSize
	 * @return True if the value was changed
	 */
	public boolean SetCompareSize(boolean bCompareSize) {
		boolean bChanged = false;
		if (m_bCompareSize != bCompareSize)
		{
			m_bCompareSize = bCompareSize;
			bChanged = true;
		}
		return bChanged;
	}

	public boolean GetCompareDateModified() {
		return m_bCompareDateModified;
	}

	/**
	 * 
	 * @param bCompareDateModified
	 * @return True if the value was changed
	 */
	public boolean SetCompareDateModified(boolean bCompareDateModified) {
		boolean bChanged = false;
		if (m_bCompareDateModified != bCompareDateModified)
		{
			m_bCompareDateModified = bCompareDateModified;
			bChanged = true;
		}
		return bChanged;
	}

	public boolean GetIncludeDeletions() {
		return m_bIncludeDeletions;
	}

	/**
	 * 
	 * @param bIncludeDeletions
	 * @return True if the value was changed
	 */
	public boolean SetIncludeDeletions(boolean bIncludeDeletions) {
		boolean bChanged = false;
		if (m_bIncludeDeletions != bIncludeDeletions)
		{
			m_bIncludeDeletions = bIncludeDeletions;
			bChanged = true;
		}
		return bChanged;
	}

	public boolean GetIncludeSubFolders() {
		return m_bIncludeSubFolders;
	}

	/**
	 * 
	 * @param bIncludeSubFolders
	 * @return True if the value was changed
	 */
	public boolean SetIncludeSubFolders(boolean bIncludeSubFolders) {
		boolean bChanged = false;
		if (m_bIncludeSubFolders != bIncludeSubFolders)
		{
			m_bIncludeSubFolders = bIncludeSubFolders;
			bChanged = true;
		}
		return bChanged;
	}


	/**
	 * Returns every local entry whose name equals sFileName. The result is never null: it is empty
	 * for a null or empty name or a null list, and partial if a cancel stops the loop. For
	 * example, on a case-insensitive compare, remote "Report.txt" matches both local "report.txt"
	 * and a shortcut "Report.txt.lnk" whose target ends in "Report.txt".
	 */
	private Vector<File> GetLocalFile(String sFileName, Vector<File> arLocalFiles, boolean bIgnoreCase)
	{
		Vector<File> afLocalMatches = new Vector<File>();
		if (	(sFileName != null) && !sFileName.isEmpty() &&
				(arLocalFiles != null)
			)
		{
			if (bIgnoreCase) { sFileName = sFileName.toLowerCase(); }
			Iterator<File> itr = arLocalFiles.iterator();
			while (itr.hasNext() && !GetCancel())
			{
				File fNext = itr.next();
				// Null slots, which setSize leaves behind when listing was cancelled, and entries
				// deleted since the listing are skipped.
				if ((fNext != null) && fNext.exists())
				{
					String sAbsPath = fNext.getAbsolutePath();
					
					String sNextName = CString.GetFileName(sAbsPath);
					
					if ((sNextName != null) && !sNextName.isEmpty())
					{
						// Only paths ending in lowercase "lnk" are treated as shortcuts. If the
						// target cannot be resolved to a non-empty path, the shortcut's own name
						// is used for the match.
						if (sAbsPath.endsWith("lnk"))
						{
							CWindowsLink link = new CWindowsLink(sAbsPath);
							String sResolvedPath = link.GetResolvedPath();
							if ((sResolvedPath != null) && !sResolvedPath.isEmpty())
							{
								sNextName = CString.GetFileName(sResolvedPath);
							}
						}
						
						if (bIgnoreCase) { sNextName = sNextName.toLowerCase(); }
						if (sFileName.equals(sNextName))
						{
							afLocalMatches.add(fNext);
						}
					}
				}
			}//end while
		}
		return afLocalMatches;
	}
	
	/**
	 * Blocks the compare thread until ResumeFromConfirmDuplicates clears m_bConfirmingDuplicates.
	 * The while loop guards against spurious wakeups. An interrupt ends the wait silently, and the
	 * compare then carries on with the action last chosen (every match, by default). Nothing is
	 * blocked if the task is already cancelled.
	 */
	private void PauseToConfirmDuplicates()
	{
		if (!GetCancel())
		{
			synchronized (m_Crit)
			{
				m_bConfirmingDuplicates = true;
				try
				{
					while (m_bConfirmingDuplicates)
					{
						// wait releases m_Crit, which lets ResumeFromConfirmDuplicates take the
						// lock, clear the flag and notify this thread.
						m_Crit.wait();
						if (DEBUG_COMPARE) { System.out.println("Resuming thread."); }
					}
				}
				catch (Exception ex)
				{
					if (DEBUG_COMPARE) { ex.printStackTrace(); }
				}
			}//end synchronized block
		}
	}
	
	/**
	 * Clears the wait flag under m_Crit and wakes one waiter. The only wait on m_Crit is the one
	 * in PauseToConfirmDuplicates.
	 */
	public void ResumeFromConfirmDuplicates()
	{
		synchronized (m_Crit)
		{
			m_bConfirmingDuplicates = false;
			m_Crit.notify();
		}
	}

	public boolean GetApplyToAllDuplicates()
	{
		return m_bApplyToAllDuplicates;
	}
	
	/**
	 * When true, later names with several local matches do not pause; they reuse whatever action
	 * is currently set.
	 */
	public boolean SetApplyToAllDuplicates(boolean bApplyToAllDuplicates)
	{
		boolean bChanged = false;
		if (m_bApplyToAllDuplicates != bApplyToAllDuplicates)
		{
			m_bApplyToAllDuplicates = bApplyToAllDuplicates;
			bChanged = true;
		}
		return bChanged;
	}

	public MULTIPLE_LOCAL_FILE_ACTION GetActionForMultipleLocalFile()
	{
		return m_nActionForMultipleLocalFiles;
	}
	
	public boolean SetActionForMultipleLocalFile(
			MULTIPLE_LOCAL_FILE_ACTION nActionForMultipleLocalFile)
	{
		boolean bChanged = false;
		if (m_nActionForMultipleLocalFiles != nActionForMultipleLocalFile)
		{
			m_nActionForMultipleLocalFiles = nActionForMultipleLocalFile;
			bChanged = true;
		}
		return bChanged;
	}

	/**
	 * Decides the action and result for the local row and the remote row of one pair, and posts
	 * those rows. It returns false only when the date compare is on and either date is missing. If
	 * both size and date differ, the date results overwrite the size results because they are set
	 * second. For example, a local file that is smaller but newer ends up as local NEWER and
	 * remote OLDER.
	 */
	private boolean CompareFiles
	(
		File fLocalFile, CFile fRemoteFile,
		boolean bCompareSize, boolean bCompareDateModified,
		boolean bIncludeSubDirs, boolean bIncludeDeletions
	)
	{
		boolean bContinue = true;
		// All four values start as EXCLUDE and stay that way when size and date agree, and that
		// stops any row from being posted below.
		CSyncTableRow.ROW_ACTION rLocalAction = CSyncTableRow.ROW_ACTION.EXCLUDE;
		CSyncTableRow.ROW_RESULT rLocalResult = CSyncTableRow.ROW_RESULT.EXCLUDE;
		CSyncTableRow.ROW_ACTION rRemoteAction = CSyncTableRow.ROW_ACTION.EXCLUDE;
		CSyncTableRow.ROW_RESULT rRemoteResult = CSyncTableRow.ROW_RESULT.EXCLUDE;

		CLocalFile rNewLocalFile = null;
		if (fLocalFile != null)
		{
			rNewLocalFile = new CLocalFile(fLocalFile);
		}
		
		// A null local file means a remote entry with no local counterpart; CompareDirectories
		// passes null for exactly that case.
		if (rNewLocalFile == null)
		{
			rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
			rLocalResult = CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL;
			rRemoteAction = CSyncTableRow.ROW_ACTION.DELETE;
			rRemoteResult = CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL;
		}
		else
		{
			if (fRemoteFile == null)
			{
				rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
				rLocalResult = CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE;
				rRemoteAction = CSyncTableRow.ROW_ACTION.DELETE;
				rRemoteResult = CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE;
			}
			else
			{
				//Compare Size first
				if (bCompareSize)
				{
					// Equal sizes leave the four values untouched, so a date difference checked
					// next can still set them.
					if (rNewLocalFile.GetSize(true) < fRemoteFile.GetSize())
					{
						rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
						rLocalResult = CSyncTableRow.ROW_RESULT.SMALLER;
						rRemoteAction = CSyncTableRow.ROW_ACTION.UPLOAD;
						rRemoteResult = CSyncTableRow.ROW_RESULT.LARGER;
					}
					else if (rNewLocalFile.GetSize(true) > fRemoteFile.GetSize())
					{
						rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
						rLocalResult = CSyncTableRow.ROW_RESULT.LARGER;
						rRemoteAction = CSyncTableRow.ROW_ACTION.UPLOAD;
						rRemoteResult = CSyncTableRow.ROW_RESULT.SMALLER;
					}
				}
				
				if (bCompareDateModified)
				{
					//Compare Date Modified
					Date dtLocal = rNewLocalFile.GetModifiedDate(true);
					Date dtRemote = fRemoteFile.GetModifiedDate();
					if (	(dtLocal != null) && (dtRemote != null)
						)
					{

						// Both dates go through CUtils.ConvertDateToTimeT first, and the converted
						// values are compared rather than the raw millisecond times.
						long lLocalNumOfSecsFromEpoch = CUtils.ConvertDateToTimeT(dtLocal.getTime());
						long lRemoteNumOfSecsFromEpoch = CUtils.ConvertDateToTimeT(dtRemote.getTime());

						if (lLocalNumOfSecsFromEpoch < lRemoteNumOfSecsFromEpoch)
						{
							rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
							rLocalResult = CSyncTableRow.ROW_RESULT.OLDER;
							rRemoteAction = CSyncTableRow.ROW_ACTION.UPLOAD;
							rRemoteResult = CSyncTableRow.ROW_RESULT.NEWER;
						}
						else if (lLocalNumOfSecsFromEpoch > lRemoteNumOfSecsFromEpoch)
						{
							rLocalAction = CSyncTableRow.ROW_ACTION.DOWNLOAD;
							rLocalResult = CSyncTableRow.ROW_RESULT.NEWER;
							rRemoteAction = CSyncTableRow.ROW_ACTION.UPLOAD;
							rRemoteResult = CSyncTableRow.ROW_RESULT.OLDER;
						}
					}
					else
					{
						if (DEBUG_COMPARE) { System.out.println("ASSERT:  Remote file LastModifiedDate is NULL"); }
						// Returning false makes CompareDirectories stop its loops. Rows can still
						// be posted below if the size check already found a difference.
						bContinue = false;
					}
				}
			}//end else fRemoteFile == null
			
		}//end else fLocalFile == null
		
		// Every branch above sets all four values together, so this test passes exactly when some
		// difference was found.
		if (	(rLocalAction != CSyncTableRow.ROW_ACTION.EXCLUDE) &&
				(rLocalResult != CSyncTableRow.ROW_RESULT.EXCLUDE) &&
				(rRemoteAction != CSyncTableRow.ROW_ACTION.EXCLUDE) &&
				(rRemoteResult != CSyncTableRow.ROW_RESULT.EXCLUDE)
			)
		{
			boolean bCanShowDirs = true;
			// With subfolders off, a pair where either side is a directory posts no rows at all.
			if (!bIncludeSubDirs &&
					(
							((rNewLocalFile != null) && rNewLocalFile.IsDirectory()) ||
							((fRemoteFile != null) && fRemoteFile.IsDirectory())
					)
				)
			{
				bCanShowDirs = false; 
			}
			// Rows whose action is DELETE are posted only when deletions are included; rows with
			// any other action are always posted. The local-side row goes out as 19601 and the
			// remote-side row as 19602.
			if (bCanShowDirs && (rLocalAction != CSyncTableRow.ROW_ACTION.DELETE || bIncludeDeletions)) {
				CSyncTableRow LocalRow = CreateSyncTableRow(rNewLocalFile, fRemoteFile, FormatName(rNewLocalFile, fRemoteFile, true), rLocalAction, rLocalResult);

				PostMessage(19601, LocalRow);
			}
			if (bCanShowDirs && (rRemoteAction != CSyncTableRow.ROW_ACTION.DELETE || bIncludeDeletions)) {
				CSyncTableRow RemoteRow = CreateSyncTableRow(rNewLocalFile, fRemoteFile, FormatName(rNewLocalFile, fRemoteFile, false), rRemoteAction, rRemoteResult);

				PostMessage(19602, RemoteRow);
			}
		}//end if rLocalAction != CSyncTableRow.ROW_ACTION.EXCLUDE && rLocalResult != CSyncTableRow.ROW_RESULT.EXCLUDE
		else
		{
			if (DEBUG_COMPARE) { System.out.println("We're excluding the files from synchronize operation, so don't update the GUI."); }
		}
		return bContinue;
	}//end CompareFiles
	

	/**
	 * Returns false to stop the caller's loops when a listing fails, a root path is empty, or
	 * CompareFiles reports a missing date. Recursion goes through the same method, so a false
	 * result anywhere in a subfolder ends the whole walk.
	 */
	private boolean CompareDirectories
	(
		String sLocalPath, String sRemotePath,
		boolean bCompareSize, boolean bCompareDateModified,
		boolean bIncludeSubDirs, boolean bIncludeDeletions
	)
	{
		boolean bContinue = true;
		if (
				(sLocalPath != null) && !sLocalPath.isEmpty() &&
				(sRemotePath != null) && !sRemotePath.isEmpty()
		   )
		{
			File fLocalDir = new File(sLocalPath);
			boolean bLocalExists = ((fLocalDir != null) && fLocalDir.exists());
			boolean bRemoteExists = false;
			CRemoteFile fRemoteDir = null;
			boolean bSuccessfulList = false;
			
			// With no connection, or once cancelled, the remote side counts as absent and the
			// listing as unsuccessful.
			if ((GetSUConnection() != null) && !GetCancel())
			{
				//need to synchronously do the directory listing
				int[] anRetCodesRemote = GetSUConnection().SendListDir(sRemotePath);
				bSuccessfulList = IsSuccessfulList(anRetCodesRemote);
				if (bSuccessfulList)
				{
					// The listing is read from the connection's state after SendListDir succeeds,
					// so the two calls must stay in this order.
					fRemoteDir = GetSUConnection().GetListDir();
					bRemoteExists = (fRemoteDir != null);
				}
				else if ((anRetCodesRemote != null) && (anRetCodesRemote.length > 1) && (anRetCodesRemote[1] == 6))
				{
					// the remote folder is missing, which still counts as a valid listing
					bSuccessfulList = true;
				}
			}

			// A full compare runs only when both folders exist. Otherwise the branch below runs
			// only when subfolders are included, so a missing root with subfolders off posts
			// nothing.
			if (bLocalExists && bRemoteExists)
			{
				if (DEBUG_COMPARE) { System.out.printf("Local (%s) and Remote (%s) exist\r\n", fLocalDir.getAbsolutePath(), fRemoteDir.GetPath()); }
				Vector<File> afLocalFiles = new Vector<File>();	//might have matches
				Vector<CFile> afRemoteFiles = new Vector<CFile>(); //might match
				
				
				//Get all local files
				File[] afTemp = fLocalDir.listFiles();
				if ((afTemp != null) && (afTemp.length > 0))
				{
					// setSize reserves the slots and the loop fills them by index. If the loop is
					// cancelled part way, the remaining slots stay null, and the later loops skip
					// them.
					afLocalFiles.setSize(afTemp.length);
					for (int nIdx = 0;
							(nIdx < afTemp.length) && !GetCancel();
							nIdx++
						)
					{
						File fLocalFile = (File) afTemp[nIdx];
						afLocalFiles.set(nIdx, fLocalFile);
					}//next local file
				}

				//Get all remote files
				if (fRemoteDir.GetChildFileCount() > 0)
				{
					afRemoteFiles.setSize(fRemoteDir.GetChildFileCount());
					for (int nIdx = 0;
							(nIdx < fRemoteDir.GetChildFileCount()) && !GetCancel();
							nIdx++
						)
					{
						CFile fRemoteFile = fRemoteDir.GetChildFile(nIdx);
						afRemoteFiles.set(nIdx, fRemoteFile);
					}//next remote file
				}

				// Each remote child is handled once. Every local entry it matches is removed from
				// afLocalFiles, so what remains after this loop has no remote counterpart.
				Vector<File> afLocalMatches;
				if ((afRemoteFiles != null) && (afLocalFiles != null))
				{
					Iterator<CFile> itr = afRemoteFiles.iterator();
					while (itr.hasNext() && !GetCancel() && bContinue)
					{
						CFile fRemoteFile = itr.next();
						if (fRemoteFile != null)
						{
							String sFileName = CString.GetFileName(fRemoteFile.GetPath());
							
							// The case rule is read again for each remote entry: names are
							// compared ignoring case only when the file system utilities report
							// Windows.
							boolean bIgnoreCase = false;
							if (CFileSystemUtils.GetFileSysUtils() != null)
							{
								bIgnoreCase = CFileSystemUtils.GetFileSysUtils().IsWindows();
							} 
							afLocalMatches = GetLocalFile(sFileName, afLocalFiles, bIgnoreCase);
							if ((afLocalMatches != null) && (afLocalMatches.size() > 0))
							{
								if (DEBUG_COMPARE) { System.out.printf("Found %d LOCAL matches for %s\r\n", afLocalMatches.size(), sFileName); }
								// More than one local match happens when names differ only by case
								// on a case-insensitive file system, or when a .lnk shortcut
								// resolves to the same name as a real file. The thread blocks
								// until ResumeFromConfirmDuplicates is called, unless the user
								// already chose to apply the answer to all duplicates. With the
								// exclude action the matches are left out: none is compared, and
								// none is listed as missing on the remote side.
								if ((afLocalMatches.size() > 1) && !GetApplyToAllDuplicates())
								{
									PostMessage(19600, this);
									PauseToConfirmDuplicates();
								}
								if ((afLocalMatches.size() > 1) && (GetActionForMultipleLocalFile() == MULTIPLE_LOCAL_FILE_ACTION.EXCLUDE))
								{
									afLocalFiles.removeAll(afLocalMatches);
									afLocalMatches.clear();
								}
								Iterator<File> itrLocal = afLocalMatches.iterator();
								while (itrLocal.hasNext() && !GetCancel() && bContinue)
								{
									File fNext = itrLocal.next();
									if ((fNext != null) && fNext.exists())
									{
										// Only a pair where both sides are directories can
										// recurse. A directory paired with a file goes to
										// CompareFiles. With subfolders off, a matched folder pair
										// is skipped but still removed below, so it is not
										// reported as missing.
										if (fNext.isDirectory() && fRemoteFile.IsDirectory())
										{
											if (DEBUG_COMPARE) { System.out.printf("CompareDirectories:  %s - %s\r\n", fNext.getAbsolutePath(), fRemoteFile.GetPath()); }
											if (bIncludeSubDirs)
											{
												//Recursive call
												bContinue = CompareDirectories(fNext.getAbsolutePath(), fRemoteFile.GetPath(), bCompareSize, bCompareDateModified, bIncludeSubDirs, bIncludeDeletions);
											}
										}
										else
										{
											if (DEBUG_COMPARE) { System.out.printf("CompareFiles:  %s - %s\r\n", fNext.getAbsolutePath(), fRemoteFile.GetPath()); }
											bContinue = CompareFiles(fNext, fRemoteFile, bCompareSize, bCompareDateModified, bIncludeSubDirs, bIncludeDeletions);
										}
										
										// Removing the handled entry keeps the leftover loop from
										// reporting it as local-only.
										afLocalFiles.remove(fNext);
										
									}
									else
									{
										if (DEBUG_COMPARE) { System.out.println("ASSERT:  Local file no longer exists?"); }
									}
								}//end while itrLocal.hasNext() && !GetCancel() && bContinue
							}//end if afLocalMatches.size() > 0
							else
							{
								if (DEBUG_COMPARE) { System.out.printf("No LOCAL match was found for %s\r\n", sFileName); }
								// With a null local file, CompareFiles never reaches the date
								// check and returns true, so ignoring its result here changes
								// nothing.
								CompareFiles(null, fRemoteFile, bCompareSize, bCompareDateModified, bIncludeSubDirs, bIncludeDeletions);
							}
							// Removing each handled entry means afRemoteFiles is empty once the
							// loop finishes normally.
							itr.remove();
						}
					}//end while remote files have more elements
					
					//delete the remaining files that weren't matched
					Iterator<File> itrLocal = afLocalFiles.iterator();
					while (itrLocal.hasNext() && !GetCancel() && bContinue)
					{
						File fLocal = itrLocal.next();
						if ( 
								(fLocal != null) && fLocal.exists() &&
								(!fLocal.isDirectory() || bIncludeSubDirs)
						   )
						{
								CLocalFile fNewLocal = new CLocalFile(fLocal);
								if(bIncludeDeletions) {
									CSyncTableRow LocalRow = CreateSyncTableRow(fNewLocal, null, FormatName(fNewLocal, null, true), CSyncTableRow.ROW_ACTION.DELETE, CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE);

									PostMessage(19601, LocalRow);
								}

								CSyncTableRow RemoteRow = CreateSyncTableRow(fNewLocal, null, FormatName(fNewLocal, null, false), CSyncTableRow.ROW_ACTION.UPLOAD, CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE);

								PostMessage(19602, RemoteRow);
						}
					}//end while local files have more elements
				}
				else
				{
					if (DEBUG_COMPARE) { System.out.println("ASSERT:  We should never get here if both directories exist!"); }
					SetErrorID(110);
					PostMessage(13005, Integer.valueOf(30));
					bContinue = false;
				}
			}
			else if (bIncludeSubDirs && !GetCancel())
			{
				// At most one of these branches runs per call: a missing local folder is checked
				// first, so when both sides are missing, only the local-missing rows are posted.
				CFile fNewLocal = new CLocalFile(fLocalDir);
					
				if (!bLocalExists)
				{
					if (DEBUG_COMPARE) { System.out.printf("Local (%s) does not exist\r\n", (fLocalDir != null ? fLocalDir.getAbsolutePath() : "null")); }
					CSyncTableRow LocalRow = CreateSyncTableRow(fNewLocal, fRemoteDir, FormatName(fNewLocal, fRemoteDir, true), CSyncTableRow.ROW_ACTION.DOWNLOAD, CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL);

					PostMessage(19601, LocalRow);

					if(bIncludeDeletions) {
						CSyncTableRow RemoteRow = CreateSyncTableRow(fNewLocal, fRemoteDir, FormatName(fNewLocal, fRemoteDir, false), CSyncTableRow.ROW_ACTION.DELETE, CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL);

						PostMessage(19602, RemoteRow);
					}
				}
				else if (!bRemoteExists)
				{
					if (DEBUG_COMPARE) { System.out.printf("Remote (%s) does not exist\r\n", (fRemoteDir != null ? fRemoteDir.GetPath() : "null")); }
					// A successful listing with no folder (code 6, or a listing that returned
					// null) means the remote folder is really absent, which gives upload rows. A
					// failed listing is an error instead.
					if(bSuccessfulList){
						if(bIncludeDeletions) {
							CSyncTableRow LocalRow = CreateSyncTableRow(fNewLocal, fRemoteDir, FormatName(fNewLocal, fRemoteDir, true), CSyncTableRow.ROW_ACTION.DELETE, CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE);

							PostMessage(19601, LocalRow);
						}

						CSyncTableRow RemoteRow = CreateSyncTableRow(fNewLocal, fRemoteDir, FormatName(fNewLocal, fRemoteDir, false), CSyncTableRow.ROW_ACTION.UPLOAD, CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE);

						PostMessage(19602, RemoteRow);
					}
					else
					{
						if (DEBUG_COMPARE) { System.out.println("Could not determine Remote listing"); }
						SetErrorID(110);
						// The error goes out with a copy of this task, made after the error ID was
						// set.
						PostMessage(13005, clone());
						bContinue = false;
					}
				}
			}//end if Local or Remote directory NULL
		}
		else
		{
			if (DEBUG_COMPARE) { System.out.println("Local or Remote path is invalid"); }
			SetErrorID(110);
			PostMessage(13005, clone());
			bContinue = false;
		}
		// Only this instance's error ID is reset; anything already posted above is left as it was.
		if (!bContinue && GetSuppressError())
		{
			SetErrorID(0);
		}
		return bContinue;
	}//end CompareDirectories
	
	/**
	 * With an empty root, the result is just the file name. Otherwise the relative path is used,
	 * and its leading slash is dropped only when there is no other '/' after the first character.
	 * For example, "/c.txt" gives lastIndexOf 0 and becomes "c.txt", while "/b/c.txt" gives
	 * lastIndexOf 2 and keeps its slash. A trailing slash is dropped whenever the name is longer
	 * than one character.
	 */
	private String GetRelativePath(String sRootPath, String sFilePath)
	{
		String sName = "";
		if ((sFilePath != null) && !sFilePath.isEmpty())
		{
			sName = CString.GetFileName(sFilePath);
			
			if ((sRootPath != null) && !sRootPath.isEmpty())
			{
				sName = CString.GetRelativePath(sRootPath, sFilePath);
				if ((sName != null) && (sName.lastIndexOf('/') < 1))
				{
					sName = CString.EnsureFirstCharIsNotAForwardSlash(sName);
				}
			}
		}
		if ((sName != null) && (sName.length() > 1))
		{
			sName = CString.EnsureLastCharIsNotAForwardSlash(sName);
		}
		return sName;
	}

	/**
	 * When both files exist, the local-side name is built from the remote path and remote root,
	 * and the remote-side name from the local path and local root. When only one file exists, its
	 * own path and root are used for both sides. When neither exists, the name is empty.
	 */
	private String FormatName(CFile rLocalPath, CFile rRemotePath, boolean bIsLocal)
	{
		String sRootPath = "";
		String sFilePath = "";
		if ((rLocalPath != null) && (rRemotePath != null))
		{
			if (bIsLocal)
			{
				if (GetRemotePath() != null)
				{
					sRootPath = GetRemotePath().GetPath();
				}
				sFilePath = rRemotePath.GetPath();
			}
			else
			{
				if (GetLocalPath() != null)
				{
					sRootPath = GetLocalPath().GetPath();
				}
				sFilePath = rLocalPath.GetPath();
			}
		}
		else if (rLocalPath != null)
		{
			if (GetLocalPath() != null)
			{
				sRootPath = GetLocalPath().GetPath();
			}
			sFilePath = rLocalPath.GetPath();
		}
		else if (rRemotePath != null)
		{
			if (GetRemotePath() != null)
			{
				sRootPath = GetRemotePath().GetPath();
			}
			sFilePath = rRemotePath.GetPath();
		}
		String sName = GetRelativePath(sRootPath, sFilePath);
		
		// For a local link with a display name, the directory part of the name is kept and the
		// last segment is replaced by the display name; a name without '/' becomes just the
		// display name.
		if ((rLocalPath != null) && rLocalPath.IsLink())
		{
			String sDisplayName = rLocalPath.GetDisplayName();
			if ((sDisplayName != null) && !sDisplayName.isEmpty())
			{
				if (sName.indexOf("/") >= 0)
				{
					sName = CString.GetFilePath(sName, true);
					sName += sDisplayName;
				}
				else
				{
					sName = sDisplayName;
				}
			}
		}
		return sName;
	}//end FormatName

	private CSyncTableRow CreateSyncTableRow
	(
		CFile rLocalFile, CFile rRemoteFile,
		String sName, CSyncTableRow.ROW_ACTION nAction, CSyncTableRow.ROW_RESULT nResult
	)
	{
		// Each row gets both root paths from this task; a root that is null is left unset on the
		// row.
		CSyncTableRow SyncTableRow = new CSyncTableRow();
		if (GetLocalPath() != null)
		{
			SyncTableRow.SetLocalRootPath(GetLocalPath().GetPath());
		}
		if (GetRemotePath() != null)
		{
			SyncTableRow.SetRemoteRootPath(GetRemotePath().GetPath());
		}
		SyncTableRow.SetLocalFile(rLocalFile);
		SyncTableRow.SetRemoteFile(rRemoteFile);
		SyncTableRow.SetFileName(sName);
		SyncTableRow.SetAction(nAction);
		SyncTableRow.SetResult(nResult);
		
		return SyncTableRow;
	}//end CreateSyncTableRow

	/**
	 * Shows the dialog only when both roots are set, errors are not suppressed, and both the
	 * application and the thread exist. An exit code of 0 retries, and any other exit code cancels
	 * the task.
	 */
	protected void OnFailedToCompareSyncFolders()
	{
		if ( 		(GetLocalPath() != null) && (GetRemotePath() != null) &&
				!GetSuppressError()
		   )
		{
			CPath rLocalPath = GetLocalPath();
			CPath rRemotePath = GetRemotePath();
			if ((CMainFrame.GET_APP() != null) && (GetThread() != null))
			{
				long lThreadID = GetThread().getId();
				CConfirmTransferFailedDlg dlg = new CConfirmTransferFailedDlg(GetDeleteFrame(), true, lThreadID, 2, 0);
				
				{
					dlg.setTitle(CString.LoadString("IDS_SYNC_FOLDERS_COMPARE_ERROR_TITLE"));
					String sMsg = CString.LoadString("IDS_SYNC_FOLDERS_COMPARE_ERROR_DEF_MSG");
					if ((rLocalPath != null) && (rRemotePath != null))
					{
						sMsg = String.format(CString.LoadString("IDS_SYNC_FOLDERS_COMPARE_ERROR_FMT_MSG"), rLocalPath.GetPath(), rRemotePath.GetPath());
					}

					// This particular result code adds a second paragraph to the message.
					if (GetSUResult() == 3)
					{
						sMsg = String.format("%s\r\n\r\n%s", sMsg, CString.LoadString("IDS_SYNC_FOLDERS_COMPARE_ERROR_FMT_MSG_PERM_DENIED"));
					}

					dlg.SetMainMsg(sMsg);

					String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
					dlg.SetBtnMsg(sBtnMsg);
					String sDetails;
					// When both paths are local, the details come from GetSUError; otherwise they
					// are built from the HTTP code and the result code.
					if ((rLocalPath.IsLocal() && rRemotePath.IsLocal()))
					{
						sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
					}
					else
					{
						sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
						sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
					}	
					dlg.SetDetailMsg(sDetails);

					dlg.setVisible(true);
				}
				
				// The exit code is read only after setVisible returns.
				switch(dlg.GetExitCode())
				{
					case 0:
						OnRetry();
						break;
	
					default:
						OnCancel(true);
						break;
				}//end switch
			}
		}//end if local or remote path is null
	}//end OnFailedToCompareSyncFolders

	
	@Override
	protected JFrame GetDeleteFrame()
	{
		JFrame rFrame = null;
		if (CMainFrame.GET_APP() != null)
		{
			// Uses the frame tied to this task's source, and falls back to the base class frame
			// when the application is missing or the lookup returns null.
			rFrame = CMainFrame.GET_APP().GetSourceFrame(GetSource());
		}
		if (rFrame == null)
		{
			rFrame = super.GetDeleteFrame();
		}
		return rFrame;
	}//end GetDeleteFrame

	/**
	 * Set the suppress error flag, which decides whether or not an error message is displayed
	 * @param bSuppressError
	 */
	public void SetSuppressError(boolean bSuppressError)
	{
		// The compare thread picks up a new value the next time it checks, because the field is
		// volatile.
		m_bSuppressError = bSuppressError;
	}
	
	public boolean GetSuppressError()
	{
		return m_bSuppressError;
	}
}
