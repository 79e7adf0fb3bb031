/*
 * Turns file-operation requests from the GUI into message objects and queues them on a worker
 * thread for asynchronous processing. Most Post methods obtain a message from a factory that
 * subclasses supply or override, fill in its paths and options, set its path index to 0 and pass
 * it to PostMessage. PostMessage handles message ID 31 by emptying the queue, cancelling the
 * running operation and placing that message first. Alongside the queue, the class keeps state
 * that message processing consults: confirmation flags, a throttle counter with upper and lower
 * thresholds, a path index, and a pause flag plus the message captured when a pause is noticed,
 * which ResumeThread reposts.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.docking.fvjv.search.CSearchEvent;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CHistoryItem;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

public abstract class CBaseThread extends CWorkerThread
{


  ////* Members  
  
  // optimistically return this from some fxns to let the GUI know that
  //  we already notified it, and we don't want to be notified again
  public static final int SESS_GUI_HAS_BEEN_NOTIFIED = -5;

  /**
   * True only in debug builds; it turns on the path-index trace printed when the throttle limit is
   * reached.
   */
  public static boolean DEBUG_THROTTLING = DEBUG ? true : false;

  /**
   * The two limits form a band: CheckExceedsThrottleCount is true from 10 upward and
   * CheckResumeThrottleCount only from 5 downward, so counts 6 to 9 satisfy neither check.
   */
  private static final int THROTTLE_MAX = 10;
  private static final int THROTTLE_MIN = THROTTLE_MAX / 2;

  /**
   * Both confirmation flags start true and are otherwise read and written through synchronized
   * accessors.
   */
  private boolean m_bConfirmOverwrite;
  private boolean m_bConfirmDelete;


  /**
   * Raised and lowered by IncThrottleCount and DecThrottleCount; SetThrottleCount reports a
   * negative value in debug builds.
   */
  private int m_nThrottleCount;

  private int m_nPathIndex;

  private boolean m_bPaused;
  /**
   * Message that was current when CheckPaused found the thread paused; ResumeThread reposts it and
   * clears this field.
   */
  private CWorkerThreadID m_rPauseMsg;

  private boolean m_bSearchLinkTargets;


  ////* Methods

  public CBaseThread(Component rcEventSource, String sThreadName)
  {
    super(rcEventSource, sThreadName);

    // Puts every flag, counter and captured message into its starting state.
    InitVars();
  }

  private void InitVars()
  {
    m_bConfirmOverwrite = true;
    m_bConfirmDelete = true;
    m_nThrottleCount = 0;
    m_nPathIndex = 0;
    m_bPaused = false;
    m_rPauseMsg = null;
    m_bSearchLinkTargets = false;
  }

  /**
   * Maps a file under a source root to the same relative location under a destination root. For
   * example, from "/a/", file "/a/b/c.txt" and to "/x/" give "/x/b/c.txt". Returns null when any
   * argument is null or the file does not lie under the source root.
   */
  public static String FmtDestinationPath(String sAbsFrom, String sAbsFromFile, String sAbsTo, boolean bRetFileSeparators)
  {
    String sRet = null;
    if ((sAbsFrom != null) && (sAbsFromFile != null) && (sAbsTo != null)) {
      sAbsFrom = CString.MakeForwardSlashes(sAbsFrom);
      sAbsFromFile = CString.MakeForwardSlashes(sAbsFromFile);
      sAbsTo = CString.MakeForwardSlashes(sAbsTo);

      // With the source root ending in a slash, the prefix test matches whole directory names, so
      // root "/a/" does not claim "/ab/c.txt".
      sAbsFrom = CString.EnsureLastCharIsAForwardSlash(sAbsFrom);
      sAbsTo = CString.EnsureLastCharIsAForwardSlash(sAbsTo);

      // String.startsWith compares case-sensitively, so roots that differ only in letter case
      // produce null.
      if (sAbsFromFile.startsWith(sAbsFrom))
      {
        String sTemp = sAbsFromFile.substring(sAbsFrom.length());
        sAbsTo += sTemp;
        // Converts to the platform separator only on request; where that separator is already '/',
        // the path is unchanged.
        if (bRetFileSeparators)
          sAbsTo = sAbsTo.replace('/', File.separatorChar);
        sRet = sAbsTo;
      }
    }
    return sRet;
  }

  @Override
  public void PostMessage(CWorkerThreadID rMsg)
  {
    // A null message is never queued; it is only logged, and only when a debug logger exists.
    if (rMsg != null)
    {
      int nMsgID = rMsg.GetMsgID();
      // request to cancel the current operation
      if (nMsgID == 31)
      {
        // clear out all previous messages
        m_AsynchQueue.Clear();

        // cancel the currently executing message
        CancelCurrentOperation();

        // post message
        m_AsynchQueue.AddHead(rMsg);
      }
      else
      {
        super.PostMessage(rMsg);
      }
    }
    else
    {
      if (CMainFrame.GetDebugLogger() != null)
        CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rMsg = null");
    }
  }
  
  /**
   * Subclasses build the listing message; a null result makes PostListDir return false without
   * posting anything.
   */
  protected abstract CThreadMsgList CreateThreadMsgList(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType);

  public boolean PostListDir(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    CPath rListPath, boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile, boolean bRelayToLockNav)
  {
    boolean bRet = false;
    CThreadMsgList msg = CreateThreadMsgList(this, rSource, rClientInfo, nCompressionType);
    if (msg != null) {
      msg.SetIsSetWorkingDir(bIsSetWorkingDir);
      msg.SetExpandTreeNode(bExpandTreeNode);
      msg.SetRenameTreeNode(bRenameTreeNode);
      msg.SetHistoryItem(rHistoryItem);
      msg.SetRelayToLockNav(bRelayToLockNav);
      msg.AddFromPath(rListPath);
      msg.SetPathIndex(0);
      msg.SetListFile(fListFile);
      // The wait cursor is shown only for working-directory listings and only when the main frame
      // is available.
      if (bIsSetWorkingDir && (CMainFrame.GET_APP() != null))
      {
        CMainFrame.GET_APP().ShowWaitCursor();
      }
      PostMessage(msg);
      bRet = true;
    }
    return bRet;
  }

  public boolean PostListWorkingDir(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    CPath rPath, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile, boolean bRelayToLockNav)
  {
    // Same as PostListDir with bIsSetWorkingDir forced true, which also brings up the wait cursor.
    return PostListDir(rSource, rClientInfo, nCompressionType, rPath, true, bExpandTreeNode, bRenameTreeNode, rHistoryItem, fListFile, bRelayToLockNav);
  }
  
  public abstract boolean PostCopyFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bCancelAllJobs);

  protected abstract CThreadMsgThumb CreateThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview);

  public boolean PostDownloadThumbs(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, int nThumbWidth, int nThumbHeight, boolean bIsPreview, boolean bCancelAllJobs)
  {
    // CancelAllJobs runs before the factory, so it runs even if no thumbnail message is created.
    if (bCancelAllJobs) this.CancelAllJobs();
    boolean bRet = false;
    CThreadMsgThumb rMsg = CreateThreadMsgThumb(this, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
    if (rMsg != null) {
      rMsg.SetTransferFromPath(sAbsFromPath);
      rMsg.SetTransferToPath(sAbsToPath);
      // A null path array still posts a message with no paths and returns true; the same holds for
      // the delete, create-directory and rename posts below.
      if (aTransferPaths != null) {
        for (int nIdx = 0; (nIdx < aTransferPaths.length); nIdx++)
        {
          rMsg.AddFromPath(aTransferPaths[nIdx]);
        }
      }
      rMsg.SetPathIndex(0);
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;
  }

  public abstract boolean PostDownloadFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bRecursive, boolean bConfirmOverwrite, boolean bConfirmDelete);

  public abstract boolean PostUploadFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    String sAbsFromPath, String sAbsToPath, CPath[] aTransferPaths, boolean bRecursive, boolean bConfirmOverwrite);

  public boolean PostDeleteFiles(Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath[] arDeletePaths)
  {
    boolean bRet = false;
    CThreadMsgDelete rMsg = CreateThreadMsgDelete(this, rSource, rClientInfo, nCompressionType);
    if (rMsg != null) {
      if (arDeletePaths != null) {
        for (int nIdx = 0; (nIdx < arDeletePaths.length); nIdx++)
        {
          rMsg.AddFromPath(arDeletePaths[nIdx]);
        }
      }
      rMsg.SetPathIndex(0);
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;
  }

  protected abstract CThreadMsgDelete CreateThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType);

  public boolean PostCreateDirs(Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath[] arCreatePaths, boolean bWhenDoneEnterRename)
  {
    boolean bRet = false;
    CThreadMsgCreateDir rMsg = CreateThreadMsgCreateDir(this, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
    if (rMsg != null) {
      if (arCreatePaths != null) {
        for (int nIdx = 0; (nIdx < arCreatePaths.length); nIdx++)
        {
          rMsg.AddFromPath(arCreatePaths[nIdx]);
        }
      }
      rMsg.SetPathIndex(0);
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;
  }

  protected abstract CThreadMsgCreateDir CreateThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename);

  public boolean PostRenamePaths(Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath[] arFromPaths, CPath[] arToPaths)
  {
    boolean bRet = false;
    CThreadMsgRename rMsg = CreateThreadMsgRename(this, rSource, rClientInfo, nCompressionType);
    if (rMsg != null) {
      // From and to paths go into separate lists in array order, so positions in the two arrays
      // line up in the message.
      if (arFromPaths != null) {
        for (int nIdx = 0; (nIdx < arFromPaths.length); nIdx++)
        {
          rMsg.AddFromPath(arFromPaths[nIdx]);
        }
      }
      if (arToPaths != null) {
        for (int nIdx = 0; (nIdx < arToPaths.length); nIdx++)
        {
          rMsg.AddToPath(arToPaths[nIdx]);
        }
      }
      rMsg.SetPathIndex(0);
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;
  }

  protected abstract CThreadMsgRename CreateThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType);

  /**
   * Returns true only when the stored value actually changes; the lock is shared with
   * GetConfirmOverwrite, so a change made on one thread is seen by the other.
   */
  public synchronized boolean SetConfirmOverwrite(boolean bConfirmOverwrite)
  {
    boolean bChanged = false;
    if (m_bConfirmOverwrite != bConfirmOverwrite)
    {
      m_bConfirmOverwrite = bConfirmOverwrite;
      bChanged = true;
    }
    return bChanged;
  }

  protected synchronized boolean GetConfirmOverwrite()
  {
    return m_bConfirmOverwrite;
  }

  /**
   * Same change-reporting pattern as SetConfirmOverwrite, guarded by the same object lock.
   */
  public synchronized boolean SetConfirmDelete(boolean bConfirmDelete)
  {
    boolean bChanged = false;
    if (m_bConfirmDelete != bConfirmDelete)
    {
      m_bConfirmDelete = bConfirmDelete;
      bChanged = true;
    }
    return bChanged;
  }

  protected synchronized boolean GetConfirmDelete()
  {
    return m_bConfirmDelete;
  }
  
  public boolean PostSearch(Object rSource, CClientInfo rClientInfo, int nCompressionType,
      CFile rRootDir, String sSearchFilter, CSearchEvent.DATE_TYPE nDateType,
      CSearchEvent.DATE_CONTEXT nDateContext, long lSearchDate,
      CSearchEvent.SIZE_CONTEXT nSizeContext, long lSearchFileSize,
      int nBitmaskFileAttribs, int nDirAndFilesOpt)
  {
    boolean bRet = false;

    CThreadMsgSearch msg = new CThreadMsgSearch(this, rSource, rClientInfo, nCompressionType);
    if (msg != null)
    {
      // rRootDir must be non-null because clone is called on it.
      msg.SetRootDir(rRootDir.clone());
      msg.SetPathIndex(0);
      msg.SetIsRecvItemDone(false);
      msg.SetSearchFilter(sSearchFilter);
      msg.SetDateType(nDateType);
      msg.SetDateContext(nDateContext);
      msg.SetSearchDate(lSearchDate);
      msg.SetSizeContext(nSizeContext);
      msg.SetSearchSize(lSearchFileSize);
      msg.SetBitmaskFileAttribs(nBitmaskFileAttribs);
      msg.SetDirAndFilesOpt(nDirAndFilesOpt);
      // Cancel and pause state left from an earlier operation is cleared before this search is
      // queued.
      SetCancel(false);
      SetIsPaused(false);
      
      PostMessage(msg);
      bRet = true;
    }
    return bRet;
  }
  
  /**
   * Queues a clone of the given search message with IsRecvItemDone set to true; returns false for
   * a null message or a null clone.
   */
  public boolean PostSearchItemDone(CThreadMsgSearch rThreadMsg)
  {
    boolean bRet = false;

    if(rThreadMsg != null)
    {
      CThreadMsgSearch msg = (CThreadMsgSearch)((CThreadMsgSearch)rThreadMsg).clone();
      if (msg != null)
      {
        msg.SetIsRecvItemDone(true);
        PostMessage(msg);
        bRet = true;
      }
    }
    return bRet;
  }
  
  public int GetThrottleCount()
  {
    return m_nThrottleCount;
  }

  /**
   * Returns whether the stored count changed; in debug builds it also prints the count and pops up
   * a dialog if the count went below 0.
   */
  public boolean SetThrottleCount(int nThrottleCount)
  {
    boolean bChanged = false;
    if (m_nThrottleCount != nThrottleCount)
    {
      bChanged = true;
      m_nThrottleCount = nThrottleCount;
    }
    if (DEBUG)
    {
      System.out.printf("ThrottleCount: %d\r\n", m_nThrottleCount);
      if (m_nThrottleCount < 0)
      {
        String sErr = "Throttle count cannot be less than 0.  Something is seriously wrong.";
        JOptionPane.showConfirmDialog(null, sErr);
      }
    }
    return bChanged;
  }

  /**
   * Example: at 9, one increment makes the count 10 and CheckExceedsThrottleCount becomes true; it
   * then takes five decrements, down to 5, before CheckResumeThrottleCount is true.
   */
  public void IncThrottleCount()
  {
    int nThrottleCount = GetThrottleCount();
    nThrottleCount++;
    SetThrottleCount(nThrottleCount);
  }

  public void DecThrottleCount()
  {
    int nThrottleCount = GetThrottleCount();
    nThrottleCount--;
    SetThrottleCount(nThrottleCount);
  }

  public boolean CheckExceedsThrottleCount()
  {
    // The trace is printed only at or above the limit and only when DEBUG_THROTTLING is set; the
    // return value does not depend on it.
    if (CBaseThread.DEBUG_THROTTLING && (m_nThrottleCount >= THROTTLE_MAX))
    {
      System.out.printf("CThreadMsgSearch.CheckExceedsThrottleCount | PathIndex: %d\r\n", GetPathIndex());
    }
    return (m_nThrottleCount >= THROTTLE_MAX);
  }

  public boolean CheckResumeThrottleCount()
  {
    return (m_nThrottleCount <= THROTTLE_MIN);
  }

  /**
   * Returns true only when the index actually changes.
   */
  public boolean SetPathIndex(int nIndex)
  {
    boolean bChanged = false;
    if (m_nPathIndex != nIndex)
    {
      bChanged = true;
      m_nPathIndex = nIndex;
    }
    return bChanged;
  }

  public int GetPathIndex()
  {
    return m_nPathIndex;
  }

  public synchronized boolean IsPaused()
  {
    return m_bPaused;
  }

  public synchronized void SetIsPaused(boolean bIsPaused)
  {
    m_bPaused = bIsPaused;
  }

  public void PauseThread()
  {
    SetIsPaused(true);
  }

  /**
   * Clears the pause flag and reposts the captured message; if nothing was captured, PostMessage
   * receives null and only logs it.
   */
  public void ResumeThread()
  {
    SetIsPaused(false);
    CWorkerThreadID rPauseMsg = GetPauseMsg();
    SetPauseMsg(null);
    PostMessage(rPauseMsg);
  }

  protected void SetPauseMsg(CWorkerThreadID rPausedMsg)
  {
    m_rPauseMsg = rPausedMsg;
  }

  protected CWorkerThreadID GetPauseMsg()
  {
    return m_rPauseMsg;
  }

  /**
   * While paused, records the current message for ResumeThread and hands the pause flag back to
   * the caller.
   */
  protected boolean CheckPaused()
  {
    boolean bIsPaused = IsPaused();
    if (bIsPaused)
    {
      SetPauseMsg(GetCurrentMsg());
    }
    return bIsPaused;
  }

  /**
   * Returns true only when the flag changes; like the confirmation flags, it is accessed under the
   * object lock.
   */
  public synchronized boolean SetSearchLinkTargets(boolean bVal)
  {
    boolean bChanged = false;
    if (m_bSearchLinkTargets != bVal)
    {
      m_bSearchLinkTargets = bVal;
      bChanged = true;
    }
    return bChanged;
  }

  public synchronized boolean GetSearchLinkTargets()
  {
    return m_bSearchLinkTargets;
  }
  /**
   * Default factories for the directory-size and free-space messages. Subclasses may override
   * them, and a null return makes the matching Post method return false.
   */
  protected CThreadMsgDirSize CreateThreadMsgGetDirectorySize(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
  {
    CThreadMsgDirSize rDirInfo = new CThreadMsgDirSize(tThread, rSource, rClientInfo, nCompressionType);
    return rDirInfo;
  }

  protected CThreadMsgSpaceAvailable CreateThreadMsgGetSpaceAvailable(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
  {
    CThreadMsgSpaceAvailable rDirInfo = new CThreadMsgSpaceAvailable(tThread, rSource, rClientInfo, nCompressionType);
    return rDirInfo;
  }

  /**
   * Queues a directory-size request for a single path, starting at path index 0.
   */
  public boolean PostGetDirectorySize(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    CPath rListPath)
  {
    boolean bRet = false;
    CThreadMsgDirSize msg = CreateThreadMsgGetDirectorySize(this, rSource, rClientInfo, nCompressionType);
    if (msg != null) {
      msg.AddFromPath(rListPath);
      msg.SetPathIndex(0);
      PostMessage(msg);
      bRet = true;
    }
    return bRet;
  }

  /**
   * Free-space counterpart of PostGetDirectorySize, with the same single-path message setup.
   */
  public boolean PostGetSpaceAvailable(Object rSource, CClientInfo rClientInfo, int nCompressionType,
    CPath rListPath)
  {
    boolean bRet = false;
    CThreadMsgSpaceAvailable msg = CreateThreadMsgGetSpaceAvailable(this, rSource, rClientInfo, nCompressionType);
    if (msg != null) {
      msg.AddFromPath(rListPath);
      msg.SetPathIndex(0);
      PostMessage(msg);
      bRet = true;
    }
    return bRet;
  }

}
