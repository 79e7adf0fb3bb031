/*
 * Runs a multi-item file transfer as a worker-thread message. It walks the from-path list from the
 * current path index, builds each target path lazily, creates target directories or hands files to
 * the subclass's Transfer, and posts numbered events, mostly carrying clones as progress
 * snapshots. While ProcessEvent runs, the connection's stats callback feeds the byte counters.
 * Failures set an error ID that ProcessError routes to modal dialogs, and their choices either
 * re-post this message to its thread or cancel it. When moving, sources are deleted as they
 * finish, and a one-shot Swing timer retries failed items by resuming until a configured deadline
 * passes.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg.RESULT;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CTransferStatsEvent;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.net.HTTP.SU.ITransferStatsListener;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Subclasses supply the direction, target directory creation, the per-file Transfer and the
 * create-directory message. ITransferStatsListener brings in progress updates, and ActionListener
 * receives the auto-resume timer's tick.
 */
public abstract class CThreadMsgTransfer extends CThreadMsgList
                                         implements ITransferStatsListener, ActionListener
{
   /**
    * Both trace flags are ANDed with a literal false, so they stay false whatever DEBUG is, and
    * every printf they guard is skipped.
    */
   public static final boolean DEBUG_TRACK_STATS_READ;
   public static final boolean DEBUG_TRACK_STATS_OVERALL;
   static
   {
      DEBUG_TRACK_STATS_READ = (false && DEBUG);
      DEBUG_TRACK_STATS_OVERALL = (false && DEBUG);
   }

   /**
    * Root directories of the transfer, as absolute strings; InitPathInfo, ResolveToPath and
    * CreateResolvedLinkPath cut source paths against the from-root and append the remainder to the
    * to-root.
    */
   private String m_sAbsTransferFrom;
   private String m_sAbsTransferTo;
   /**
    * Bytes done and size of the current item; StartTransfer sets both to -1 between items to mean
    * no current file.
    */
   private long m_lFileRead      = 0L;
   private long m_lFileTotal     = 0L;
   /**
    * Bytes done and total across all items; ExpandPath grows the total, and OnRetry and
    * OnInternalSkip adjust the read count when an item restarts or is skipped.
    */
   private long m_lOverallRead   = 0L;
   private long m_lOverallTotal  = 0L;
   private long m_lBytesPerSec   = 0L;
   private long m_lStartTime     = 0L;
   /**
    * Wall-clock time in milliseconds of the last stats update from the connection.
    */
   private long m_lMarkerTime    = 0L;
   /**
    * Resume offset reported by the last stats event that asked for a recalculation; 0 otherwise.
    */
   private long m_lResumeStartIndex = 0L;
   private boolean m_bMovingFiles     = false;
   private boolean m_bOpeningFiles    = false;
   /**
    * Stop-at-next-item value captured at the start of each StartTransfer run, before the flag is
    * cleared.
    */
   private boolean m_bPrevStopAtNextItem = false;
   private long m_lPrevFileRead       = 0L;
   /**
    * Both flags are read and written only through synchronized accessors, because another thread
    * sets them while the transfer loop polls them.
    */
   private boolean m_bStopAtNextItem     = false;
   private boolean m_bMoveToNextItem     = false;
   /**
    * One-entry cache for CanResume: the to-path object last checked and the answer found for it.
    */
   private CPath m_rPrevResumePath;
   private boolean m_bCanResume          = false;
   /**
    * Running sum of every stats event's transferred count, kept apart from the overall read count.
    */
   private long m_lTransferred           = 0L;
   /**
    * Source directories already copied during a move, in the order they were reached, waiting to
    * be deleted once they are empty.
    */
   private Vector<CPath> m_arDelDirs;
   private boolean m_bIsSearch;
   /**
    * Auto-resume deadline in epoch milliseconds; 0 means no window is open.
    */
   private long m_lAutoResumeExpires     = 0L;
   /**
    * Latches true once the auto-resume deadline has passed, so later checks report expiry without
    * reading the clock again; it is volatile because the timer tick runs on the Swing thread.
    */
   private volatile boolean m_bAutoResumeFullCycle = false;
   private Timer m_AutoResumeTimer;
   /**
    * Latches true once a failure reports SU result -4; the failure dialog offers its resume button
    * only while this is set.
    */
   private volatile boolean m_bSocketWasLost = false;

   /**
    * Public constructor: the base class takes the thread and message settings, then InitVars
    * allocates the pending-delete list.
    */
   public CThreadMsgTransfer(Thread tThread,
                             int nMsgID,
                             Object rSource,
                             CClientInfo rClientInfo,
                             int nCompressionType)
   {
      super(tThread,
            nMsgID,
            rSource,
            rClientInfo,
            nCompressionType);
      InitVars();
   }

   /**
    * The copy path does not call InitVars, so m_arDelDirs stays null in the copy; the
    * pending-delete helpers check for null before using it.
    */
   protected CThreadMsgTransfer(CWorkerThreadID rCopyFrom)
   {
      super(rCopyFrom);

      if( rCopyFrom instanceof CThreadMsgTransfer )
      {
         // Passing false means only this class's fields are copied here, and the base-class Copy
         // is not run from this call.
         Copy( (CThreadMsgTransfer)rCopyFrom, false);
      }
   }

   public abstract boolean IsDownload();
   protected abstract CFile  CreateTargetDir( CPath   rTargetDir);
   protected abstract boolean Transfer( CPath rFromPath, CPath rToPath );
   protected abstract CThreadMsgCreateDir CreateThreadMsgCreateDir( CThreadMsg rMsg);

   private void InitVars()
   {
      m_arDelDirs = new Vector<CPath>();
   }

   /**
    * Each setter returns true only when its value changes, and any true makes the result true. The
    * stop and move-to-next flags, the CanResume cache, the pending-delete list, the timer and the
    * socket-lost latch are not copied. The full-cycle latch has no setter, so it is assigned
    * directly.
    */
   public boolean Copy(CThreadMsgTransfer rCopyFrom, boolean bCallSuper)
   {
      boolean bChanged = false;

      if( rCopyFrom != null )
      {
         if( bCallSuper )
         {
            if( super.Copy( rCopyFrom, bCallSuper ))
            {
               bChanged = true;
            }
         }

         if( SetTransferFromPath( rCopyFrom.GetTransferFromPath()))
            bChanged = true;

         if( SetTransferToPath( rCopyFrom.GetTransferToPath()))
            bChanged = true;

         if( SetFileRead( rCopyFrom.GetFileRead()))
            bChanged = true;

         if( SetFileTotal( rCopyFrom.GetFileTotal()))
            bChanged = true;

         if( SetOverallRead( rCopyFrom.GetOverallRead()))
         {
            bChanged=true;
         }

         if(SetOverallTotal( rCopyFrom.GetOverallTotal()))
         {
            bChanged=true;
         }

         if(SetBytesPerSecond( rCopyFrom.GetBytesPerSecond()))
            bChanged=true;

         if(SetStartTime( rCopyFrom.GetStartTime()))
            bChanged=true;

         if(SetMarkerTime( rCopyFrom.GetMarkerTime()))
            bChanged=true;

         if( SetMovingFiles( rCopyFrom.GetMovingFiles()))
         {
            bChanged=true;
         }

         if( SetOpeningFiles( rCopyFrom.GetOpeningFiles()))
         {
            bChanged=true;
         }

         if(SetCanOverwrite( rCopyFrom.GetCanOverwrite()))
            bChanged=true;

         if(SetResumeStartIndex( rCopyFrom.GetResumeStartIndex()))
            bChanged=true;

         if(SetTransferred( rCopyFrom.GetTransferred()))
            bChanged=true;

         if( SetIsSearch( rCopyFrom.IsSearch()))
            bChanged = true;

         if( SetAutoResumeExpires( rCopyFrom.GetAutoResumeExpires()))
            bChanged=true;

         m_bAutoResumeFullCycle = rCopyFrom.m_bAutoResumeFullCycle;

      }


      return bChanged;
   }

   /**
    * A null current value always counts as a change, even when the new value is also null, so null
    * to null returns true.
    */
   public boolean SetTransferFromPath(String sAbsDirPath)
   {
      boolean bChanged = false;

      if( m_sAbsTransferFrom == null || !m_sAbsTransferFrom.equals(sAbsDirPath))
      {
         m_sAbsTransferFrom = sAbsDirPath;
         bChanged=true;
      }

      return bChanged;
   }

   public String GetTransferFromPath()
   {
      return m_sAbsTransferFrom;
   }

   /**
    * Same rule as SetTransferFromPath: a null current value is always reported as changed.
    */
   public boolean SetTransferToPath(String sAbsDirPath)
   {
      boolean bChanged = false;

      if( m_sAbsTransferTo == null || !m_sAbsTransferTo.equals(sAbsDirPath))
      {
         m_sAbsTransferTo = sAbsDirPath;
         bChanged=true;
      }

      return bChanged;
   }

   public String GetTransferToPath()
   {
      return m_sAbsTransferTo;
   }

   public boolean SetFileRead(long lNumOfBytes)
   {
      boolean bChanged = false;

      if( m_lFileRead != lNumOfBytes )
      {
         m_lFileRead=lNumOfBytes;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetFileRead()
   {
      return m_lFileRead;
   }

   public boolean SetFileTotal(long lNumOfBytes)
   {
      boolean bChanged = false;

      if( m_lFileTotal != lNumOfBytes )
      {
         m_lFileTotal= lNumOfBytes;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetFileTotal()
   {
      return m_lFileTotal;
   }

   public boolean SetOverallRead(long lNumOfBytes)
   {
      boolean bChanged = false;

      if( m_lOverallRead != lNumOfBytes )
      {
         m_lOverallRead = lNumOfBytes;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetOverallRead()
   {
      return m_lOverallRead;
   }

   public boolean SetOverallTotal(long lNumOfBytes)
   {
      boolean bChanged = false;

      if( m_lOverallTotal != lNumOfBytes )
      {
         m_lOverallTotal= lNumOfBytes;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetOverallTotal()
   {
      return m_lOverallTotal;
   }

   public boolean SetBytesPerSecond( long lBytesPerSec )
   {
      boolean bChanged = false;

      if( m_lBytesPerSec != lBytesPerSec )
      {
         m_lBytesPerSec = lBytesPerSec;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetBytesPerSecond()
   {
      return m_lBytesPerSec;
   }

   public boolean SetStartTime( long lTime )
   {
      boolean bChanged = false;
      if( m_lStartTime != lTime)
      {
         m_lStartTime = lTime;
         bChanged = true;
      }

      return bChanged;
   }

   public long GetStartTime()
   {
      return m_lStartTime;
   }

   public boolean SetMarkerTime( long lTime )
   {
      boolean bChanged = false;
      if( m_lMarkerTime != lTime)
      {
         m_lMarkerTime = lTime;
         bChanged = true;
      }

      return bChanged;
   }

   public long GetMarkerTime()
   {
      return m_lMarkerTime;
   }

   public boolean SetMovingFiles( boolean bMovingFiles )
   {
      boolean bChanged = false;

      if( m_bMovingFiles != bMovingFiles )
      {
         m_bMovingFiles = bMovingFiles;
         bChanged=true;
      }

      return bChanged;
   }

   public boolean GetMovingFiles()
   {
      return m_bMovingFiles;
   }

   public boolean SetOpeningFiles( boolean bOpeningFiles )
   {
      boolean bChanged = false;

      if( m_bOpeningFiles != bOpeningFiles )
      {
         m_bOpeningFiles = bOpeningFiles;
         bChanged=true;
      }

      return bChanged;
   }

   public boolean GetOpeningFiles()
   {
      return m_bOpeningFiles;
   }

   /**
    * Registers for stats callbacks only for the duration of this call. A message already in resume
    * mode skips preparation and starts at the current path index. Otherwise it prepares first and
    * transfers only if preparation finished; an unfinished preparation leaves the items untouched.
    */
   @Override
   public void ProcessEvent()
   {
      if( GetSUConnection() != null )
         GetSUConnection().AddTransferStatsListener(this);

      // Event 2902 receives a snapshot before any work, so listeners see the message as queued.
      PostEvent(2902, clone());

      if( GetResume() )
      {
         if( DEBUG_TRACK_STATS_READ || DEBUG_TRACK_STATS_OVERALL )
            System.out.printf("\r\n\r\nResuming...\r\n\r\n");
         StartTransfer();
      }
      else
      {
         PrepareTransfer(true);

         if( IsPrepDone() )
            StartTransfer();
      }

      if( GetSUConnection() != null )
         GetSUConnection().RemoveTransferStatsListener(this);
   }

   /**
    * Prepares the transfer once through PrepareTransfer(). When the preparation is done, the new
    * transfer is announced if bPostInitTransfer is set, and listeners are told with 6053.
    */
   protected void PrepareTransfer(boolean bPostInitTransfer)
   {
      // Once preparation is done this method does nothing, so a resumed or retried message never
      // expands its paths twice.
      if( !IsPrepDone() )
      {
         PrepareTransfer();

         // PrepareTransfer() may return without finishing, so done is checked again, and events
         // 6050 and 6053 are posted only when it did finish.
         if( IsPrepDone() )
         {
            if( bPostInitTransfer )
               PostNewTransferEvent();

            PostEvent(6053, clone());
         }
      }
   }

   /**
    * Message IDs 20, 22 and 23 skip event 6050. Every other ID posts it with the live object
    * together with a snapshot, so the receiver can keep a handle on the running transfer as well
    * as its current state. Event 2902 is posted in every case.
    */
   protected void PostNewTransferEvent()
   {
      //analyze if we should post 6050
      boolean bPostRecvTransferNew = true;

      if( GetMsgID() == 23 )
         bPostRecvTransferNew = false;
      else if( GetMsgID() == 22 )
         bPostRecvTransferNew = false;
      else if( GetMsgID() == 20 )
         bPostRecvTransferNew = false;

      if( bPostRecvTransferNew)
      {
         Object[] anItems = new Object[]{this, clone()};
         PostEvent( 6050, anItems);
      }

      //clone: create a copy of the current thread object & enqueue it
      PostEvent(2902, clone());
   }

   /**
    * File counters come straight from the event. When the event asks for a recalculation, overall
    * read is rebuilt from scratch: the sizes of all items before the current path index plus the
    * read position. Example: items of 100 and 200 bytes, path index 2, read position 50 gives 350.
    * Otherwise the event's transferred count is added to the stored value, so 1000 plus 64 gives
    * 1064. Every call ends by posting event 6052 with a snapshot.
    */
   @Override
   public void OnUpdateTransferStats( CTransferStatsEvent event)
   {
      SetFileRead( event.GetReadPos());
      SetFileTotal( event.GetReadMax());

      if( DEBUG_TRACK_STATS_READ )
      {
         System.out.printf("File Read: %d | File Total: %d\r\n",
                            GetFileRead(),
                            GetFileTotal());
         System.out.printf("Transferred: %d | Read: %d | Read Total: %d\r\n",
                            event.GetTransferred(),
                            event.GetReadPos(),
                            event.GetReadMax());
      }

      long lOverallRead = GetOverallRead();

      //if we've just resumed, recalculate overall read
      if( event.GetRecalcOverall() && GetSUConnection() != null )
      {
         lOverallRead = 0L;

         // The loop is bounded by both the list size and the path index, so an index past the end
         // cannot read beyond the list.
         for( int nIdx = 0; nIdx < this.GetFromPathSize() && nIdx < GetPathIndex(); ++nIdx )
         {
            CPath rPath = GetFromPath( nIdx );

            if( rPath != null )
            {
               lOverallRead += rPath.GetSize();
            }
         }

         lOverallRead += event.GetReadPos();

         SetResumeStartIndex( event.GetResumeStartIndex());
      }
      else
      {
         lOverallRead += event.GetTransferred();
         // Ordinary updates clear the resume offset, so it is non-zero only right after a
         // recalculating event.
         SetResumeStartIndex( 0L );
      }

      SetOverallRead( lOverallRead );

      if( DEBUG_TRACK_STATS_OVERALL )
      {
         System.out.printf("Overall Read: %d | Overall Total: %d | Resume Start: %d\r\n",
                           GetOverallRead(),
                           GetOverallTotal(),
                           event.GetResumeStartIndex());
      }

      //set marker time - the time that the object was modified
      SetMarkerTime( System.currentTimeMillis());

      // The cumulative count also grows on recalculating events, unlike overall read, so the two
      // can differ after a resume.
      SetTransferred( GetTransferred() + event.GetTransferred());
      SetBytesPerSecond( event.GetBytesPerSecond());

      PostEvent( 6052, clone());
   }

   /**
    * Transfers items from the current path index until one fails, the user cancels, or a
    * stop-at-next-item request arrives. Directories are created, files go through Transfer, and
    * each item is followed by move cleanup. A failure leaves an error ID and posts event 3005,
    * which ProcessError handles later. The final completion step runs only if the loop was never
    * aborted.
    */
   private void StartTransfer()
   {
      boolean bContinue = true;
      // Stop and cancel are cleared first, because a message re-posted by retry, resume or rename
      // still carries the flags from its last run.
      SetCancel(false);
      SetStop(false);

      // Clearing the stop request also posts event 9024 with the thread's ID through
      // SetStopAtNextItem.
      m_bPrevStopAtNextItem = GetStopAtNextItem();
      SetStopAtNextItem(false);

      String sDestination = null;

      // Starting at the stored path index lets a retried or resumed message continue at the item
      // that failed, rather than at the first item.
      for( int nIdx = GetPathIndex();
           nIdx < GetFromPathSize() &&
           bContinue &&
           !GetCancel() &&
           !GetStopAtNextItem();
           ++nIdx)
      {
         // Pessimistic defaults for each item (HTTP 503, SU result 1) make a failure that never
         // sets its own codes still report as a failure.
         SetErrorID(0);
         SetHTTPCode( HttpURLConnection.HTTP_UNAVAILABLE );
         SetSUResult( 1 );

         // Builds this item's target path if it is missing and records the index, so the error
         // handlers read the right item.
         InitPathInfo(nIdx);

         CPath rFromPath = GetFromPath(nIdx);
         CPath rToPath = GetToPath(nIdx);

         //check for invalid paths
         if( rFromPath == null || rToPath == null )
         {
            if( DEBUG )
               System.out.println("ASSERT:  rFromPath or rToPath = null");

            // Error 40 is the generic transfer failure; ProcessError shows the failed-transfer
            // dialog for it.
            SetErrorID( 40 );
            PostEvent(3005, this);

            bContinue=false;
         }
         else
         {
            //else check the overwrite flag
            boolean bCanOverwrite = VerifyOverwrite(true);

            // Overwrite is refused and there is no resume to continue into, so this item cannot
            // proceed without asking the user.
            if( !bCanOverwrite && !GetResume() )
            {
               // Shows the item as 0 of its full size in the snapshot posted next.
               SetFileRead(0L);
               SetFileTotal(rFromPath.GetSize());

               //clone: create a copy of the current thread object & enqueue it
               PostEvent(6052, clone());

               //make sure the error code is not overwrite
               boolean bPreListOK = true;

               // If the last availability listing of the target did not return HTTP 200 with SU
               // result 0, the problem is reported as a general failure (40) rather than as an
               // overwrite prompt (41).
               if( m_anPathAvailRetCodes != null &&
                  (m_anPathAvailRetCodes[0] != HttpURLConnection.HTTP_OK ||
                   m_anPathAvailRetCodes[1] != 0) )
               {
                  bPreListOK = false;
               }

               if( !bCanOverwrite && bPreListOK )
               {
                  SetErrorID( 41 );
               }
               else
               {
                  SetErrorID( 40 );
               }

               //if we cannot overwrite, then post msg 3005
               PostEvent(3005, this);

               // The loop ends here; the user's answer to the prompt later re-posts the message or
               // cancels it.
               bContinue=false;
            }
            else
            {
               //else: create the directory or transfer file to the server

               //initiate transfer for a given path
               //returns false if unable to initiate transfer
               bContinue = InitiateTransfer( rFromPath, rToPath);

               if( bContinue )
               {
                  // InitiateTransfer already created the directory; event 3021 announces it, and
                  // per-item flags are reset before the next item.
                  if(rFromPath.IsDir() )
                  {
                     //if the rFromPath is a directory,
                     //then it was created inside
                     //'InitiateTransfer'

                     //if the path represents a directory
                     //post message 3021
                     CThreadMsgCreateDir CreatedDirMsg =
                     CreateThreadMsgCreateDir();
                     PostEvent( 3021, CreatedDirMsg );
                     ResetFlags();
                     ResetPrevListData();

                     if( GetMovingFiles() )
                     {
                        // During a move the source directory cannot be removed yet, because its
                        // children come later; it waits in the pending list.
                        AddDelDir( rFromPath );
                     }
                  }
                  else
                  {
                     //we are transfering a file

                     bContinue = OnTransferItemDone();

                     //reset the file stats
                     //if more items remain to be transferred
                     if( (nIdx + 1) < GetFromPathSize() )
                     {
                         // Only resets when more items follow, so after the last file the progress
                         // display keeps its final full counts.
                         SetFileRead(-1);
                         SetFileTotal(-1);
                     }
                  }

                  // During a move this deletes a finished source file right away; for a directory
                  // it checks pending directories the walk has left. The directory just added is a
                  // prefix of its own path, so it stays pending.
                  OnCheckMove(rFromPath);
               }
               else
               {
                  //something went wrong with
                  //transfering the file

                  //Set Error Messages
                  //send it out to the user via msg 3005
                  SetErrorID(40);
                  // A failed item normally stops the loop; it continues only when a skip to the
                  // next item was requested.
                  bContinue = OnTransferItemFailed();
               }
            }
         }
      }

      // A stop request ends the run with error 10, which ProcessError ignores, so no dialog
      // follows.
      if( GetStopAtNextItem() )
      {
         SetErrorID( 10 );
         PostEvent( 3005, this );
      }

      // After a stop request bContinue is still true, but CheckOpAllDone finishes the operation
      // only if the index reached the last item.
      if( bContinue )
      {
         CheckOpAllDone();
      }
   }

   /**
    * Every expanded path adds its size to the overall total before the base class expands it, so
    * the total covers each listed item.
    */
   @Override
   protected boolean ExpandPath(CPath rPath)
   {
      AdjustOverallTotal(rPath);
      return super.ExpandPath(rPath);
   }

   /**
    * For a local Windows shortcut that has a previous path but no link path yet, the target's size
    * replaces the shortcut's own size. File.length returns 0 for a missing target, and any
    * exception leaves the path's own size in place.
    */
   protected void AdjustOverallTotal(CPath rPath)
   {
      if( rPath != null )
      {
         long lSize = rPath.GetSize();

         //attempt to get size of linked file
         if( rPath.IsLocal() && rPath.IsLink())
         {
            String sAbsPrevPath = rPath.GetPrevPath();
            String sAbsLinkPath = rPath.GetLinkPath();

            if( sAbsPrevPath != null && sAbsLinkPath == null )
            {
               //resolve the shortcut
               CWindowsLink link =
               new CWindowsLink(sAbsPrevPath);

               if( link != null && link.GetResolvedPath() != null )
               {
                  try
                  {
                     File fFile =
                     new File(link.GetResolvedPath());

                     lSize = fFile.length();
                  }
                  catch(Exception e)
                  {
                     if( DEBUG )
                        e.printStackTrace();
                  }
               }
            }
         }

         SetOverallTotal(GetOverallTotal() + lSize);
      }
   }

   @Override
   public void OnError()
   {
      ProcessError();
   }

   /**
    * Maps error IDs to handlers: 41 prompts for overwrite, 10 (user stop) does nothing, 43 and 20
    * show the delete-failed dialog for the source or target delete path, and 40 shows the
    * failed-transfer dialog. Any other ID goes to the base class.
    */
   @Override
   protected void ProcessError()
   {
      switch( GetErrorID() )
      {
         case 41:
            OnConfirmOverwrite();
            break;

         case 10:
            break;

         //Failed to Delete Source
         case 43:
         {
            CPath rDelPath = GetDelPath(true);
            OnConfirmFailedToDelete(rDelPath);
            break;
         }

         case 20:
         {
            //Failed to Delete Target
            CPath rDelPath = GetDelPath(false);
            OnConfirmFailedToDelete(rDelPath);
            break;
         }

         case 40:
            //Prep error & post msg 3005
            OnConfirmFailedToTransfer();
            break;

         default:
            super.ProcessError();
            break;
      }
   }

   /**
    * Resume state lives only on the connection; without one this does nothing, and GetResume then
    * returns false.
    */
   public void SetResume( boolean bResume )
   {
      if( GetSUConnection() != null )
      {
         GetSUConnection().SetResume(bResume);
      }
   }

   /**
    * Reading has a side effect. If apply-to-all is on with RESUME_SOURCE as its result, resume is
    * switched on at the connection first, so every later item resumes without a prompt.
    */
   public boolean GetResume()
   {
      boolean bResume = false;
      boolean bApplyToAllIsResume = false;

      if( GetApplyToAllOverwriteResult() == RESULT.RESUME_SOURCE )
         bApplyToAllIsResume = true;

      if( GetApplyToAllOverwrite() && bApplyToAllIsResume )
         SetResume(true);

      if( GetSUConnection() != null )
         bResume = GetSUConnection().GetResume();

      return bResume;
   }

   public synchronized boolean GetStopAtNextItem()
   {
      return m_bStopAtNextItem;
   }

   /**
    * Posts event 9024 with the thread's ID on every call, including when the flag is cleared, so
    * listeners can refresh the stop control.
    */
   public synchronized void SetStopAtNextItem( boolean bStopAtNextItem )
   {
      m_bStopAtNextItem = bStopAtNextItem;

      if( GetThread() != null )
         PostEvent(9024, GetThread().getId());
   }

   public synchronized boolean GetMoveToNextItem()
   {
      return m_bMoveToNextItem;
   }

   /**
    * With bSetCancel the current item is cancelled as well. OnTransferItemFailed then sees the
    * flag and skips to the next item instead of reporting the failure.
    */
   public synchronized void SetMoveToNextItem( boolean bMoveToNextItem, boolean bSetCancel  )
   {
      m_bMoveToNextItem = bMoveToNextItem;

      if( bSetCancel )
         SetCancel(true);
   }

   /**
    * Only message ID 24 treats the target as remote; InitPathInfo overrides this for message 20,
    * where it follows the source.
    */
   protected boolean IsTargetLocal( int nPathIdx )
   {
      boolean bIsTargetLocal = true;

      if( GetMsgID() == 24 )
         bIsTargetLocal = false;

      return bIsTargetLocal;
   }

   /**
    * Builds the target path for one item only if none is set. A link uses its previous path. A
    * search result is rebuilt relative to the parent of the originally selected path. Any other
    * path goes through FmtDestinationPath. An empty or null result leaves the target unset, so
    * StartTransfer reports error 40 for that item.
    */
   private void InitPathInfo( int nPathIdx )
   {
      if( GetPathIndex() != nPathIdx )
         SetPathIndex(nPathIdx);

      if( GetToPath(nPathIdx) == null )
      {
         //if we still need to initialize the 'to' path
         CPath rSourcePath = GetFromPath(nPathIdx);

         if( rSourcePath != null )
         {
            boolean bIsTargetLocal = IsTargetLocal(nPathIdx);
            String sDestination = null;

            if( rSourcePath.IsLink())
            {
               sDestination = rSourcePath.GetPrevPath();
            }
            else
            {
               if( IsSearch() )
               {

                  //replace the path /Shared folders/My Folder/My File.txt
                  //                  with
                  //                  /My Folder/My File.txt

                  //or replace the path /home/user/My Folder/My File.txt
                  //                  with
                  //                  /My Folder/My File.txt

                  String sSourcePath = rSourcePath.GetPath();

                  if( rSourcePath.IsLink())
                  {
                     //we need to remove the unresolved link expression from the path
                     //Regardless whether the user selected the link or the resolved
                     //link, we do this, because it prevents a possible bug from
                     //occurring

                     //If the non-resolved link is in the selection, adding the
                     //resolved link results in a recursive loop & if the user
                     //is interrupted, this would result in files that the
                     //user does not want to be included
                     sSourcePath = rSourcePath.GetPrevPath();
                  }


                  //original is originally added
                  CPath rFromPathBeforeExpandPaths =
                  GetFromPathBeforeExpandPaths( sSourcePath );

                  if( rFromPathBeforeExpandPaths != null )
                  {
                     String sParentPath = rFromPathBeforeExpandPaths.GetPath();

                     sParentPath =
                     CString.MakeForwardSlashes(sParentPath);

                     // The trailing slash is dropped so lastIndexOf finds the separator before the
                     // last name, not a trailing one: "/Shared/My Folder/" gives "/Shared". A
                     // root-level selection such as "/Docs" leaves an empty parent, so the whole
                     // source path becomes the relative part.
                     sParentPath = CString.EnsureLastCharIsNotAForwardSlash(sParentPath);

                     //this will replace it by a single slash
                     //as long as it's not root
                     int nLastIdx = sParentPath.lastIndexOf('/');

                     if( nLastIdx >= 0 &&
                         nLastIdx < sParentPath.length())
                     {
                        sParentPath =
                        sParentPath.substring( 0, nLastIdx );
                     }

                     if( sParentPath != null )
                     {
                        String sRelPath =
                        sSourcePath.substring( sParentPath.length());
                        sRelPath = CString.MakeForwardSlashes( sRelPath );

                        sRelPath = CString.EnsureFirstCharIsAForwardSlash(sRelPath);

                        String sToPath = GetTransferToPath();

                        sToPath =
                        CString.MakeForwardSlashes(sToPath);

                        // The to-root loses its trailing slash because the relative part always
                        // starts with one, which keeps the joined path to a single separator.
                        sToPath = CString.EnsureLastCharIsNotAForwardSlash(sToPath);

                        sToPath += sRelPath;

                        if( DEBUG )
                        {
                           System.out.printf("Parent Path:  %s | Source Path: %s | RelPath: %s\r\nToPath: %s\r\n",
                                           sParentPath,
                                           sSourcePath,
                                           sRelPath,
                                           sToPath);
                        }

                        sDestination = sToPath;

                        // These message IDs take platform separators for the target. Message 20
                        // does so only when the source is local.
                        if( GetMsgID() == 21 ||
                            GetMsgID() == 23 ||
                            GetMsgID() == 22 ||
                           (GetMsgID() == 20 && rSourcePath.IsLocal()))
                        {
                           sDestination = sDestination.replace( "/", File.separator );
                        }
                     }
                  }
               }
               else
               {
                  sDestination =
                  CBaseThread.FmtDestinationPath(GetTransferFromPath(),
                                                 rSourcePath.GetPath(),
                                                 GetTransferToPath(),
                                                 IsDownload());
               }
            }


            // For message 20 the target is local exactly when the source is local, and in that
            // case forward slashes become the platform separator.
            if( GetMsgID() == 20 )
            {
               bIsTargetLocal = rSourcePath.IsLocal();

               if( bIsTargetLocal && sDestination != null )
                  sDestination = sDestination.replace( '/', File.separatorChar);
            }


         if( sDestination != null && !sDestination.isEmpty())
         {
               // The target copies the source's directory flag and size, so later size comparisons
               // and progress use the source's numbers.
               CPath rToPath = new CPath(sDestination,
                                     rSourcePath.IsDir(),
                                     bIsTargetLocal,
                                     rSourcePath.GetSize());

               SetToPath( nPathIdx, rToPath);
         }
         }
      }
   }

   /**
    * Directories are created through CreateTargetDir, and the returned CFile is stored as the list
    * file for the create-directory message; null means failure. Files go to the subclass's
    * Transfer. Null paths give false.
    */
   protected boolean InitiateTransfer( CPath rFromPath, CPath rToPath)
   {
      boolean bSuccessful = false;

      if( rFromPath != null &&
         rToPath != null )
      {
         if( rFromPath.IsDir())
         {
            CFile fCreatedDir =  CreateTargetDir(rToPath);
            SetListFile( fCreatedDir );
            bSuccessful = fCreatedDir != null;
         }
         else
         {
            bSuccessful = Transfer( rFromPath, rToPath );
         }
      }

      return bSuccessful;
   }

   /**
    * True when the index is at or past the last item; with an empty list the bound is -1, so any
    * index counts as last.
    */
   protected boolean IsLastItem()
   {
      return GetPathIndex() >= (GetFromPathSize()-1);
   }

   /**
    * On the last item, pending source directories of a move are checked and deleted before
    * completion is posted.
    */
   protected void CheckOpAllDone()
   {
      if( IsLastItem() )
      {
         //remove the last directory to delete
         OnCheckMove(null);

         //notify parent thread.  that transfering is completed
         PostOpAllDone();
      }
   }

   /**
    * The index is pinned to the last item so the posted object reports itself as finished; event
    * 3022 carries the live object, not a clone.
    */
   protected void PostOpAllDone()
   {
      //finish it up
      SetPathIndex( GetFromPathSize()-1 );
      PostEvent( 3022, this );
   }

   //-------------------------------------------------------
   //Applies the result of an overwrite prompt
   private void OnConfirmOverwriteResult( RESULT result )
   {
      // Every concrete choice is stored as the apply-to-all result, so GetResume and later prompts
      // can reuse it. Anything else, including CANCELLED, cancels and posts event 3020.
      switch( result )
      {
         case OVERWRITE_TARGET:
            SetApplyToAllOverwriteResult(RESULT.OVERWRITE_TARGET);
            OnOverwrite();
            break;

         case DO_NOTHING:
            SetApplyToAllOverwriteResult(RESULT.DO_NOTHING);
            OnSkip();
            break;

         case RESUME_SOURCE:
            SetApplyToAllOverwriteResult(RESULT.RESUME_SOURCE);
            OnResume();
            break;

         case RENAME_TARGET:
            SetApplyToAllOverwriteResult(RESULT.RENAME_TARGET);
            OnOverwriteRename();
            break;

         default:
            //cancel it
            OnCancel(true);
            break;
      }
   }

   /**
    * With apply-to-all set, the stored result is applied again without a dialog. Otherwise a modal
    * dialog asks for the choice. The result is reset to CANCELLED before the answer is applied, so
    * it stays CANCELLED only when the answer falls to the default branch.
    */
   private void OnConfirmOverwrite()
   {
      CPath rToPath = GetToPath(GetPathIndex());

      if( rToPath != null )
      {
         long lThreadID = -1;

         if( GetThread() != null )
            lThreadID = GetThread().getId();

         if( GetApplyToAllOverwrite() )
         {
            OnConfirmOverwriteResult(GetApplyToAllOverwriteResult());
         }
         else
         {
            boolean bIsMove = GetMovingFiles();
            CRhinoOverwriteDlg dlg = new CRhinoOverwriteDlg(GetDeleteFrame(),
                                                            CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_TITLE"),
                                                            bIsMove);

            // Registers the open dialog with the main frame while it is shown.
            CMainFrame.GET_APP().SetOverwriteDlg(dlg);

            // Resume is offered only when CanResume finds a partial target; apply-to-all is
            // offered only when more than one item exists.
            boolean bShowResume = CanResume();
            dlg.ShowResumeBtn( bShowResume);
            dlg.ShowApplyToAllBtn( GetFromPathSize() > 1 );

            //do-not-ask-again is disabled
            boolean bShowDoNotAskAgain = false;

            dlg.ShowDoNotAskAgain(bShowDoNotAskAgain);

            CPath rSource = GetFromPath( GetPathIndex());
            CPath rTarget = GetToPath( GetPathIndex());

            dlg.SetSource( rSource );
            dlg.SetTarget( rTarget );
            dlg.SetAbsRenameTo( GetAbsRenameTo(rTarget));


            //Display the dialog & wait to be dismissed
            dlg.setVisible(true);

            CRhinoOverwriteDlg.RESULT result = dlg.GetResult();

            SetApplyToAllOverwrite(dlg.GetApplyToAll());
            SetApplyToAllOverwriteResult(RESULT.CANCELLED);

            OnConfirmOverwriteResult( result );
         }
      }
   }

   /**
    * Resume is considered only between a local side and a remote side. A target is resumable when
    * it exists, is non-empty and is shorter than the source: a target of 400 bytes against a
    * 1000-byte source is resumable, 1000 against 1000 is not. The cache is keyed by object
    * identity (==), so a new CPath for the same path is checked again.
    */
   protected boolean CanResume()
   {
      boolean bCanResume = false;
      CPath rFromPath = GetFromPath( GetPathIndex());
      CPath rToPath = GetToPath( GetPathIndex());

      if( rFromPath != null && rToPath != null )
      {
         //check if source - local, target -remote
         //vice-versa
         if((rFromPath.IsLocal() && !rToPath.IsLocal()) ||
            (!rFromPath.IsLocal() && rToPath.IsLocal()))
         {
            if( rToPath == m_rPrevResumePath )
            {
               bCanResume = m_bCanResume;
            }
            else
            {
               if( rToPath.IsLocal())
               {
                  File fToFile = new File(rToPath.GetPath());

                  if( fToFile != null && fToFile.exists() )
                  {
                     bCanResume = fToFile.length() > 0L &&
                                  fToFile.length() < rFromPath.GetSize();
                  }
               }
               else
               {
                  CFile rParent = null;

                  // A remote target reuses the previous listing when CanUsePrevListPath allows it;
                  // otherwise it is listed with list updates suspended, so the browser view does
                  // not change.
                  if( CanUsePrevListPath( rToPath.GetPath()))
                  {
                     rParent = GetPrevListDir();
                  }
                  else
                  {
                     //get the file object & try to resume it
                     TurnOffListUpdates();
                     int[] anRetCodes = ListPath(rToPath);
                     TurnOnListUpdates();

                     // Only HTTP 200 with SU result 0 counts as a good listing. A single child is
                     // taken as the target file and remembered with its size; any other count
                     // remembers the path with size 0.
                     if( anRetCodes[0] == HttpURLConnection.HTTP_OK &&
                         anRetCodes[1] == 0 &&
                         GetSUConnection() != null )
                     {
                        rParent = GetSUConnection().GetListDir();
                        SetPrevListDir( rParent );

                        if( rParent != null &&
                            rParent.GetChildFileCount() == 1 )
                        {
                           CFile rListedFile = rParent.GetChildFile(0);

                           if( rListedFile != null )
                           {
                              SetPrevListPath( rListedFile.GetPath(), rListedFile.GetSize());
                           }
                        }
                        else
                        {
                           SetPrevListPath( rToPath.GetPath(), 0L );
                        }
                     }
                  }

                  if( rParent != null &&
                      rParent.GetChildFileCount() == 1 )
                  {
                     CFile fChildFile = rParent.GetChildFile(0);

                     if( fChildFile != null )
                     {
                        bCanResume = fChildFile.GetSize() > 0L &&
                                     fChildFile.GetSize() < rFromPath.GetSize();
                     }
                  }
               }

               //store the results
               m_rPrevResumePath = rToPath;
               m_bCanResume = bCanResume;
            }
         }
      }

      return bCanResume;
   }

   /**
    * Clears stop and cancel, turns on resume and overwrite, allows read-only deletes, drops the
    * cached listing, and re-posts this message to its own CBaseThread. With resume set,
    * ProcessEvent skips preparation and continues at the current path index.
    */
   public void OnResume()
   {
      SetStop(false);
      SetCancel(false);
      SetResume(true);
      SetCanOverwrite(true);
      SetCanDelReadOnly(true);
      ResetPrevListData();

      //free the thread & resume transfer
      Thread tThread = GetThread();

      if( tThread != null && tThread instanceof CBaseThread )
      {
         CBaseThread tTransferThread = (CBaseThread)tThread;

         tTransferThread.PostMessage( this );
      }
   }

   /**
    * Resume is cleared first, so the connection is not left in resume mode for an overwrite.
    */
   @Override
   public void OnOverwrite()
   {
      SetResume(false);
      super.OnOverwrite();
   }

   /**
    * Runs after each finished item, so stop, resume and overwrite permission never carry over to
    * the next item.
    */
   @Override
   protected void ResetFlags()
   {
      super.ResetFlags();
      SetStop(false);
      SetResume(false);
      SetCanOverwrite(false);
   }

   /**
    * Posts event 3021 with a snapshot, resets the per-item flags and listing, and clears the
    * auto-resume and socket-lost latches so the next item's failures are judged on their own.
    * Always returns true.
    */
   protected boolean OnTransferItemDone()
   {
      boolean bContinue = true;

      PostEvent(3021, clone());
      ResetFlags();
      ResetPrevListData();

      m_bAutoResumeFullCycle = false;

      if( m_bSocketWasLost )
         m_bSocketWasLost = false;

      return bContinue;
   }

   /**
    * A requested move-to-next skips the item and lets the loop continue. Otherwise the target is
    * listed so a single existing entry can be kept as the list file for the dialogs. Then exactly
    * one event is posted: 3005 with error 10 after a stop, 3020 after a cancel, or 3005 with the
    * caller's error ID.
    */
   protected boolean OnTransferItemFailed()
   {
      boolean bContinue = false;

      if( GetMoveToNextItem())
      {
         OnInternalSkip();

         bContinue = true;
      }
      else
      {
         //check if things went wrong
         TurnOffListUpdates();
         int[] anRc = ListPath( GetToPath(GetPathIndex()));
         TurnOnListUpdates();

         if( anRc != null &&
             anRc[0] == HttpURLConnection.HTTP_OK &&
             anRc[1] == 0 &&
             GetSUConnection() != null )
         {
             CFile fDir = GetSUConnection().GetListDir();

             if( fDir != null && fDir.GetChildFileCount() == 1 )
             {
                //if this file exists, get a copy of what the server or
                //local file system has to offer
                SetListFile(fDir.GetChildFile(0));
             }
         }

         //if this thread was told to stop by the user
         //do not send the prep error, else the user will get 2 dialog boxes
         if( GetStop() )
         {
            SetErrorID(10);
            PostEvent( 3005, this );
         }
         else if( GetCancel() )
         {
            PostEvent( 3020, this );
         }
         else
            PostEvent( 3005, this );
      }

      return bContinue;
   }

   /**
    * Requires the app and a thread; without them nothing is shown and nothing is chosen. The
    * message wording depends on whether files are moving. Remote paths show HTTP and SU details,
    * local ones the SU error text. Exit code 0 retries, 1 skips, and any other code cancels with
    * event 3020.
    */
   @Override
   protected void OnConfirmFailedToDelete( CPath rDelPath )
   {
      if( CMainFrame.GET_APP() != null && GetThread() != null )
      {
         //Calling this event will prompt the user to retry, skip or cancel
         long lThreadID = GetThread().getId();
         CConfirmDeleteFailedDlg dlg = new CConfirmDeleteFailedDlg(GetDeleteFrame(),
                                                                   true,
                                                                   lThreadID);

         String sMsg = CString.LoadString("IDS_CONFIRM_DELETE_FAILED_DEF_MSG");

         if( rDelPath != null )
         {
            if( GetMovingFiles())
               sMsg = String.format(CString.LoadString("IDS_CONFIRM_TRANSFER_DELETE_FAILED_FMT_MSG1"), rDelPath.GetPath() );
            else
               sMsg = String.format(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_FMT_MSG"), rDelPath.GetPath() );
         }

         dlg.SetMainMsg(sMsg);

         String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
         dlg.SetBtnMsg(sBtnMsg);

         String sDetails;

         if( rDelPath != null && !rDelPath.IsLocal())
         {
            sDetails = CThreadMsg.FormatErrorMsg( GetHTTPCode(), GetSUResult() );
         }
         else
         {
            sDetails = String.format("%s", GetSUError(GetSUResult()));
         }

         dlg.SetDetailMsg(sDetails);

         dlg.setVisible(true);

         switch( dlg.GetExitCode() )
         {
            case 0:
               OnRetry();
               break;

            case 1:
               OnSkip();
               break;

            default:
               OnCancel(true);
               break;
         }
      }
   }

   /**
    * The skipped file counts as fully read. Example: overall 5000, file read 300, size 1000 gives
    * overall 5700 and file read 1000. Resume, overwrite and move-to-next are cleared, and event
    * 6052 posts the snapshot.
    */
   @Override
   protected void OnInternalSkip()
   {
      super.OnInternalSkip();

      SetResume(false);
      SetCanOverwrite(false);
      SetMoveToNextItem( false, false );


      CPath rFromPath = GetFromPath(GetPathIndex());
      if( rFromPath != null )
      {
         SetOverallRead( GetOverallRead() - GetFileRead() + rFromPath.GetSize() );
         SetFileRead( rFromPath.GetSize());
      }

      PostEvent( 6052, clone());
   }

   /**
    * The base class is called with false so event 3020 is posted at most once, here, and only when
    * asked.
    */
   @Override
   public void OnCancel( boolean bPostEvent )
   {
      super.OnCancel(false);

      SetResume(false);
      SetCanOverwrite(false);

      if( bPostEvent )
      {
         PostEvent(3020, this);
      }
   }

   /**
    * The icon follows the source side: upload when it is local, download otherwise. SU result 3
    * adds a permission-denied line for the direction. When auto-resume is enabled and its window
    * is still open, no dialog appears: the timer is started and later resumes the item. Otherwise
    * the window is reset and the dialog asks the user.
    */
   protected void OnConfirmFailedToTransfer()
   {
      CPath rFromPath = GetFromPath( GetPathIndex());
      CPath rToPath = GetToPath( GetPathIndex());

      if( CMainFrame.GET_APP() != null &&
          GetThread() != null &&
          rFromPath != null && rToPath != null )
      {
         long lThreadID = GetThread().getId();

         CConfirmTransferFailedDlg dlg =
         new CConfirmTransferFailedDlg(GetDeleteFrame(),
                                       true,
                                       lThreadID);

         ImageIcon rIcon = null;

         if( rFromPath.IsLocal() )
            rIcon = CMainFrame.GetJARImage("FileUpload.png");
         else
            rIcon = CMainFrame.GetJARImage("FileDownload.png");

         if( rIcon != null )
         {
            Image rImage = rIcon.getImage();

            if( rImage != null )
               dlg.setIconImage( rImage );
         }

         String sMsg = String.format( CString.LoadString("IDS_CONFIRM_TRANSFER_FAILED_FMT_MSG"),
                                      rFromPath.GetPath(),
                                      rToPath.GetPath() );

         if( GetSUResult() == 3 )
         {
            if( rFromPath.IsLocal() && !rToPath.IsLocal())
            {
               sMsg = String.format("%s\r\n\r\n%s",
                                    sMsg,
                                    CString.LoadString( "IDS_CONFIRM_TRANSFER_FAILED_FMT_MSG_UPLOAD_PERM_DENIED" ));
            }
            else if( !rFromPath.IsLocal() && rToPath.IsLocal() )
            {
               sMsg = String.format("%s\r\n\r\n%s",
                                    sMsg,
                                    CString.LoadString( "IDS_CONFIRM_TRANSFER_FAILED_FMT_MSG_DOWNLOAD_PERM_DENIED" ));
            }
         }

         dlg.SetMainMsg(sMsg);

         String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
         dlg.SetBtnMsg(sBtnMsg);

         String sDetails;

         if( rFromPath.IsLocal() && rToPath.IsLocal() )
         {
            sDetails = String.format("%s\r\n\r\n%s",
                                     GetSUError(GetSUResult()),
                                     CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
         }
         else
         {
            sDetails = CThreadMsg.FormatErrorMsg( GetHTTPCode(), GetSUResult() );
            sDetails = String.format("%s\r\n\r\n%s",
                                     sDetails,
                                     CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
         }

         dlg.SetDetailMsg(sDetails);


         boolean bAutoResumeEnabled = GetAutoResumeEnabled();
         boolean bAutoResumeHasExpired = GetAutoResumeHasExpired();


         if(  bAutoResumeEnabled && !bAutoResumeHasExpired )
         {
            StartAutoResumeTimer();
         }
         else
         {
            ResetAutoResumeTimer();

            //figure out if the socket was lost
            if( !m_bSocketWasLost )
            {
               // The socket-lost latch is set only from SU result -4 and stays set until an item
               // finishes, so the resume button remains on retries of the same item.
               m_bSocketWasLost = GetSUResult() == -4;
            }

            dlg.SetResumeBtnVisible( m_bSocketWasLost );
            dlg.setVisible(true);

            // Exit code -2 resumes, 0 retries, 1 skips, and any other code cancels with event
            // 3020.
            switch( dlg.GetExitCode() )
            {
               case -2:
                  OnConfirmOverwriteResult( RESULT.RESUME_SOURCE );
                  break;

               case 0:
                  OnRetry();
                  break;

               case 1:
                  OnSkip();
                  break;

               default:
                  OnCancel(true);
                  break;
            }
         }
      }
      else if( rFromPath == null || rToPath == null )
      {
         CConfirmTransferFailedDlg dlg =
         new CConfirmTransferFailedDlg(GetDeleteFrame(),
                                       true,
                                       -1);
         dlg.SetMainMsg(CString.LoadString("IDS_NOTIFY_PREP_FAILED_DEF_MSG"));

         String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
         dlg.SetBtnMsg(sBtnMsg);

         String sDetails = CThreadMsg.FormatErrorMsg( GetHTTPCode(), GetSUResult() );
         sDetails = String.format("%s\r\n\r\n%s",
                                  sDetails,
                                  CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
         dlg.SetDetailMsg(sDetails);
         dlg.setVisible(true);

         switch( dlg.GetExitCode() )
         {
            case -2:
               OnConfirmOverwriteResult( RESULT.RESUME_SOURCE );
               break;

            case 0:
               OnRetry();
               break;

            case 1:
               OnSkip();
               break;

            default:
               OnCancel(true);
               break;
         }
      }
   }

   /**
    * Removes the current file's partial bytes from the overall count before retrying. Example:
    * overall 5000 with 300 read becomes 4700, and the file counter becomes 0.
    */
   @Override
   public void OnRetry()
   {
      //must adjust overall reads
      SetOverallRead( GetOverallRead() - GetFileRead());
      SetFileRead( 0L );
      super.OnRetry();
   }

   /**
    * The new message holds a single from-path: the target directory that was just created. Its
    * index is 0, and it carries the CFile stored by InitiateTransfer.
    */
   protected CThreadMsgCreateDir CreateThreadMsgCreateDir()
   {
      CThreadMsgCreateDir rCreatedDirMsg = CreateThreadMsgCreateDir( this );
      rCreatedDirMsg.AddFromPath( GetToPath( GetPathIndex()));
      rCreatedDirMsg.SetPathIndex(0);
      rCreatedDirMsg.SetListFile( GetListFile());

      return rCreatedDirMsg;
   }

   /**
    * While files are being opened the user is never asked; otherwise the base class decides. The
    * default read first is replaced in both branches.
    */
   @Override
   protected boolean GetConfirmOverwrite()
   {
      boolean bNotifyUser = GetDefConfirmOverwrite();

      if( GetOpeningFiles() )
      {
         bNotifyUser = false;
      }
      else
      {
         bNotifyUser = super.GetConfirmOverwrite();
      }

      return bNotifyUser;
   }

   public boolean SetResumeStartIndex( long lIndex )
   {
      boolean bChanged = false;

      if( m_lResumeStartIndex != lIndex )
      {
         m_lResumeStartIndex = lIndex;
         bChanged=true;
      }

      return bChanged;
   }

   public long GetResumeStartIndex()
   {
      return m_lResumeStartIndex;
   }

   public long GetTransferred()
   {
      return m_lTransferred;
   }

   public boolean SetTransferred(  long lTransferred )
   {
      boolean bChanged = false;

      if( m_lTransferred != lTransferred )
      {
         m_lTransferred = lTransferred;
         bChanged=true;
      }

      return bChanged;
   }


   /**
    * Deletes a directory only if it is empty. A local one needs listFiles to return null or
    * nothing; null is also returned for a non-directory. A missing local path passes. A remote
    * listing with SU result 6 passes without a delete. A delete succeeds on HTTP 200 with SU
    * result 0 or 6; failure sets error 20, posts event 3005 and returns false.
    */
   protected boolean CheckDeleteDir( String sAbsPath, boolean bIsLocal  )
   {
      boolean bContinue = true;
      boolean bCanDelDir = false;

      CPath rPath = new CPath( sAbsPath, true, bIsLocal );

      if( rPath.IsLocal())
      {
         File fTemp = new File(rPath.GetPath());

         if( fTemp.exists())
         {
            File[] afList = fTemp.listFiles();

            if( afList == null || afList.length < 1 )
            {
               //call delete function on dir
               bCanDelDir = true;
            }
         }
         else
         {
            //OK since the path does not exist
            bContinue = true;
         }
      }
      else
      {
         //1. List the path to determine whether the directory
         //exists and is empty
         int[] anRet = ListPath( rPath );

         if( anRet[0] == HttpURLConnection.HTTP_OK )
         {
            if( anRet[1] == 6 )
            {
               //allow this to pass
               bContinue = true;
            }
            else if( anRet[1] == 0 &&
                       GetSUConnection() != null )
            {
               CFile fListFile = GetSUConnection().GetListDir();

               if( fListFile != null && fListFile.GetChildFileCount() < 1 )
               {
                  //call delete function on dir
                  bCanDelDir = true;
               }
            }
         }
      }

      if( bCanDelDir )
      {
         SetDeletePath( rPath );
         int[] anRetCodes = Delete( rPath );

         // Delete results other than exactly two codes leave bContinue true without a delete
         // notice or error.
         if( anRetCodes != null && anRetCodes.length == 2 )
         {
            SetHTTPCode( anRetCodes[0] );
            SetSUResult( anRetCodes[1] );

            bContinue = (anRetCodes[0] == HttpURLConnection.HTTP_OK &&
                  (anRetCodes[1] == 0 ||
                   anRetCodes[1] == 6));

            if( bContinue )
            {
               PostDelete( rPath );
            }
            else
            {
               SetErrorID( 20 );
               PostEvent( 3005, this );
            }
         }
      }

      return bContinue;
   }

   private boolean AddDelDir( CPath rDelDir )
   {
      boolean bAdded = false;

      if( m_arDelDirs != null )
      {
         bAdded = m_arDelDirs.add(rDelDir);
      }

      return bAdded;
   }

   /**
    * Uses indexOf, so matching depends on CPath.equals; -1 means not found.
    */
   private int GetDelDirIdx( CPath rDelDir )
   {
      int         nIdx = -1;

      if( m_arDelDirs != null )
      {
         nIdx = m_arDelDirs.indexOf(rDelDir);
      }

      return nIdx;
   }

   private CPath GetDelDir(int nIdx)
   {
      CPath       rPath = null;
      if( m_arDelDirs != null )
         rPath = m_arDelDirs.get(nIdx);
      return rPath;
   }

   private CPath RemoveDelDir(int nIdx)
   {
      CPath       rPath = null;
      if( m_arDelDirs != null )
         rPath = m_arDelDirs.remove(nIdx);
      return rPath;
   }

   /**
    * Lists the directory with updates suspended and deletes it only if it is listed with no
    * children. A successful delete posts a notice with a copy of the path. The directory leaves
    * the pending list whether the delete worked or not; a non-empty one stays pending.
    */
   private void OnCheckDelDirRemove( CPath rDelDir )
   {
      if( rDelDir != null )
      {
         //check if there are items in it
         TurnOffListUpdates();
         int[] anRc = ListPath( rDelDir );
         TurnOnListUpdates();

         if( anRc[0] == HttpURLConnection.HTTP_OK &&
             anRc[1] == 0 &&
             GetSUConnection() != null )
         {
            CFile rDir = GetSUConnection().GetListDir();

            if( rDir != null && rDir.GetChildFileCount() < 1 )
            {
               //then it's ok to remove it
               anRc = Delete( rDelDir );

               if( anRc[0] == HttpURLConnection.HTTP_OK &&
                   (anRc[1] == 0 || anRc[1] == 6))
               {
                  PostDelete(rDelDir.clone());
               }

               RemoveDelDir(GetDelDirIdx(rDelDir));
            }
         }
      }
   }


   /**
    * Only acts while moving. With null, the walk is over and every pending directory is checked.
    * For a directory, pending entries whose path is not a prefix of the next path are checked,
    * because the walk has left them. For a file, the source is deleted at once; a failed delete
    * posts nothing here.
    */
   private void OnCheckMove( CPath rNextPath )
   {
      if( GetMovingFiles() )
      {
         if( rNextPath == null )
         {
            //then this is the last dir
            if( m_arDelDirs != null && m_arDelDirs.size() > 0 )
            {
               // Walking backwards checks later-added directories before those added earlier, and
               // keeps indices valid while OnCheckDelDirRemove removes entries.
               for( int nIdx = m_arDelDirs.size()-1;
                    nIdx >= 0;
                    --nIdx )
               {
                  CPath rDelDir = m_arDelDirs.get(nIdx);

                  if( rDelDir != null )
                  {
                     OnCheckDelDirRemove( rDelDir );
                  }
               }
            }
         }
         else if( rNextPath.IsDir() )
         {
            //remove pending dirs that are not parents of the next path
            String sNextPath = rNextPath.GetPath();

            if( sNextPath != null &&
                m_arDelDirs != null && m_arDelDirs.size() > 0 )
            {
               for( int nIdx = m_arDelDirs.size()-1;
                    nIdx >= 0;
                    --nIdx )
               {
                  CPath rDelDir = m_arDelDirs.get(nIdx);

                  if( rDelDir != null )
                  {
                     String sDelDirPath = rDelDir.GetPath();

                     if( sDelDirPath != null )
                     {
                        if( !sNextPath.startsWith(sDelDirPath))
                        {
                           OnCheckDelDirRemove( rDelDir );
                        }
                     }
                  }
               }
            }
         }
         else
         {
            //nothing special
            //delete the file
            int[] anRc = Delete( rNextPath );

            if( anRc[0] == HttpURLConnection.HTTP_OK &&
               (anRc[1] == 0 ||
                anRc[1] == 6))
            {
               PostDelete(rNextPath.clone());
            }
         }
      }
   }

   //resolved to path will be -> sTransferTo + Target dir
   //Use on windows links only
   private String ResolveToPath( String sAbsLink,
                                 String sAbsLinkTarget )
   {
      // Target is to-root, then the link's folder relative to the from-root, then the link
      // target's last name. Example: from-root "C:/Data/Desk", link "C:/Data/Desk/Sub/Proj.lnk",
      // target "D:/Work/Proj", to-root "/in" gives "/in/Sub/Proj". A link outside the from-root,
      // or one with no folder part, lands directly under the to-root. Null inputs return null.
      String sToPath = null;
      String sTransferFrom = GetTransferFromPath();
      String sTransferTo = GetTransferToPath();

      if( sAbsLink != null &&
          sAbsLinkTarget != null &&
          sTransferFrom != null && sTransferTo != null )
      {
         sTransferFrom = CString.MakeForwardSlashes(sTransferFrom);
         sTransferTo = CString.MakeForwardSlashes(sTransferTo);
         sAbsLink = CString.MakeForwardSlashes(sAbsLink);
         sAbsLinkTarget = CString.MakeForwardSlashes(sAbsLinkTarget);

         String sRelPath = "";

         //select the parent of the link
         if( sAbsLink.startsWith(sTransferFrom) )
         {
            sRelPath = sAbsLink.substring(sTransferFrom.length());
         }

         int nLastSlashIdx = sRelPath.lastIndexOf('/');

         if( nLastSlashIdx >= 0 && nLastSlashIdx < sRelPath.length() )
         {
            sRelPath = sRelPath.substring(0,nLastSlashIdx);
         }
         else
         {
            sRelPath = "";
         }

         //The Path to the link target
         String sName = sAbsLinkTarget;

         nLastSlashIdx = sName.lastIndexOf('/');

         if( nLastSlashIdx >= 0 && nLastSlashIdx < sName.length() )
         {
            sName = sName.substring(nLastSlashIdx,
                                    sName.length());
         }

         sToPath = CString.EnsureLastCharIsAForwardSlash(sTransferTo);
         sToPath += CString.EnsureFirstCharIsNotAForwardSlash(sRelPath);
         sToPath = CString.EnsureLastCharIsAForwardSlash(sToPath);
         sToPath += CString.EnsureFirstCharIsNotAForwardSlash(sName);
      }

      return sToPath;
   }


   /**
    * Only Windows shortcut files with a non-empty resolved target produce a path; anything else
    * returns null. The result maps the target into the transfer through ResolveToPath and copies
    * its kind, size, read-only state and modification time.
    */
   @Override
   protected CPath CreateResolvedLinkPath( String sAbsFilePath )
   {
      CPath rRetPath          = null;
      String sResolvedPath    = null;

      if( sAbsFilePath != null && CPath.IsWindowsLink( sAbsFilePath ))
      {
         CWindowsLink link = new CWindowsLink( sAbsFilePath );
         String sTargetPath = link.GetResolvedPath();

         if( sTargetPath != null && !sTargetPath.isEmpty())
         {
            File fTarget = new File(sTargetPath);

            if( fTarget != null )
            {
               sResolvedPath = fTarget.getAbsolutePath();

               if( sResolvedPath != null )
               {
                  String sToPath = ResolveToPath( sAbsFilePath,
                                                  sResolvedPath );

                  String sLinkPath = null;

                  rRetPath = CreateLinkPath( sToPath,
                                             sResolvedPath,
                                             sAbsFilePath,
                                             fTarget.isDirectory(),
                                             true,
                                             fTarget.length(),
                                             !fTarget.canWrite(),
                                             fTarget.lastModified());
               }
            }
         }
      }

      return rRetPath;
   }

   /**
    * A shortcut is resolved as in the String overload. For any other file, the method scans back
    * from the current index for a link item whose path is a prefix of this file, and the first
    * match builds the target.
    */
   @Override
   protected CPath CreateResolvedLinkPath( File fChild )
   {
      CPath rRetPath          = null;
      String sResolvedPath    = null;

      if( fChild != null )
      {
         String sPath = fChild.getAbsolutePath();

         if( CPath.IsWindowsLink( sPath ))
         {
         CWindowsLink link = new CWindowsLink( sPath );
         String sTargetPath = link.GetResolvedPath();

         if( sTargetPath != null && !sTargetPath.isEmpty())
         {
            File fTarget = new File(sTargetPath);

            if( fTarget != null )
            {
               sResolvedPath = fTarget.getAbsolutePath();

               if( sResolvedPath != null )
               {
                  String sToPath = ResolveToPath( sPath,
                                                  sResolvedPath );

                  String sLinkPath = sPath;
                     rRetPath = CreateLinkPath( sToPath,
                                                sResolvedPath,
                                                sLinkPath,
                                                fTarget.isDirectory(),
                                                true,
                                                fTarget.length(),
                                                !fTarget.canWrite(),
                                                fTarget.lastModified());
               }
            }
         }
         }
         else
         {
            //Handle the case where a non-link is added to a dir,
            //where the parent is a link

            //which prev path is the best to use
            String sLinkRoot = "";

            //index and find the best
            for( int nIdx = GetPathIndex();
                 nIdx >= 0 && rRetPath == null;
                 --nIdx )
            {
               CPath rPrevFrom = GetFromPath(nIdx);

               if( rPrevFrom != null && rPrevFrom.IsLink())
               {
                  //determine whether the current prev from link
                  //is a parent of the fChild file
                  //if so, reformat the path
                  //and form the target path

                  String sFromPath = rPrevFrom.GetPath();
                  String sToPath   = rPrevFrom.GetPrevPath();
                  String sMarker   = rPrevFrom.GetLinkPath();

                  // Example: link item path "D:/W/P", link path "C:/F/S/P.lnk", from-root "C:/F",
                  // child "D:/W/P/a.txt", to-root "/in". This gives rel "/S", rel2 "/P", name
                  // "/a.txt", and the target "/in/S/P/a.txt".
                  sPath     = CString.MakeForwardSlashes(sPath);
                  sFromPath = CString.MakeForwardSlashes(sFromPath);
                  sToPath   = CString.MakeForwardSlashes(sToPath);
                  sMarker   = CString.MakeForwardSlashes(sMarker);

                  if( sMarker != null && !sMarker.isEmpty() &&
                      sFromPath != null &&
                      sPath.startsWith(sFromPath))
                  {
                     String sFromParent = GetTransferFromPath();


                     sFromParent = CString.MakeForwardSlashes(sFromParent);

                     String sRelPath = "";

                     //select the parent of the link
                     if( sMarker.startsWith(sFromParent) )
                     {
                        sRelPath = sMarker.substring(sFromParent.length());
                     }

                     int nLastSlashIdx = sRelPath.lastIndexOf('/');

                     if( nLastSlashIdx >= 0 && nLastSlashIdx < sRelPath.length() )
                     {
                        sRelPath = sRelPath.substring(0,nLastSlashIdx);
                     }
                     else
                     {
                        sRelPath = "";
                     }

                     String sRelPath2 =
                     "";

                     String sName = "";

                     //The Path to the link target
                     if( sPath.startsWith(sFromPath))
                     {
                        nLastSlashIdx = sFromPath.lastIndexOf('/');

                        if( nLastSlashIdx >= 0 && nLastSlashIdx < sFromPath.length() )
                        {
                           sRelPath2 = sFromPath.substring(nLastSlashIdx,
                                                           sFromPath.length());
                        }

                        sName = sPath.substring(sFromPath.length(),sPath.length());
                     }

                     String sToPath2 = CString.EnsureLastCharIsAForwardSlash(GetTransferToPath());
                     sToPath2 += CString.EnsureFirstCharIsNotAForwardSlash(sRelPath);
                     sToPath2 = CString.EnsureLastCharIsAForwardSlash(sToPath2);
                     sToPath2 += CString.EnsureFirstCharIsNotAForwardSlash(sRelPath2);
                     sToPath2 = CString.EnsureLastCharIsAForwardSlash(sToPath2);
                     sToPath2 += CString.EnsureFirstCharIsNotAForwardSlash(sName);

                     // The link-path argument is null because this child is an ordinary file found
                     // inside a resolved link directory.
                     rRetPath = CreateLinkPath( sToPath2,
                                                fChild.getAbsolutePath(),
                                                null,
                                                fChild.isDirectory(),
                                                true,
                                                fChild.length(),
                                                !fChild.canWrite(),
                                                fChild.lastModified());
                  }
               }
            }
         }
      }

      return rRetPath;
   }

   public boolean IsSearch()
   {
      return m_bIsSearch;
   }

   public boolean SetIsSearch( boolean bIsSearch )
   {
      boolean bChanged = false;

      if( m_bIsSearch != bIsSearch )
      {
         bChanged = true;
         m_bIsSearch = bIsSearch;
      }

      return bChanged;
   }

   /**
    * Like OnResume, except resume stays off. Before the message is re-posted, the target path is
    * replaced by the rename path, so the transfer writes to a new name instead of the existing
    * file.
    */
   private void OnOverwriteRename()
   {
      SetStop(false);
      SetCancel(false);
      SetResume(false);
      SetCanOverwrite(true);
      SetCanDelReadOnly(true);
      ResetPrevListData();

      //free the thread & resume transfer
      Thread tThread = GetThread();

      if( tThread != null && tThread instanceof CBaseThread )
      {
         CBaseThread tTransferThread = (CBaseThread)tThread;
         CPath rToPath = GetToPath( GetPathIndex());

         if( rToPath != null )
         {
            String sPath = rToPath.GetPath();

            sPath = GetAbsRenameTo( rToPath );

            if( sPath != null )
            {
               rToPath.SetPath( sPath );
            }
         }

         tTransferThread.PostMessage( this );
      }
   }

   /**
    * Finds the target in the main frame's local or remote tree and asks its parent to format a
    * rename. If the target is not in the tree, its current path comes back unchanged.
    */
   private String GetAbsRenameTo( CPath rTarget )
   {
      //This method attempts to generate a rename label using the
      //file's root as the current parent

      String sRenameTo = null;

      if( rTarget != null )
      {
         sRenameTo = rTarget.GetPath();

         CFile fRoot = null;

         if( rTarget.IsLocal() )
         {
            fRoot = CMainFrame.GET_APP().GetLocalRoot();
         }
         else
         {
            fRoot = CMainFrame.GET_APP().GetRemoteRoot();
         }

         if( fRoot != null )
         {
            CFile fChild = fRoot.FindFile( rTarget.GetPath(), false );

            if( fChild != null )
            {
               CFile fParent = fChild.GetParent();

               if( fParent != null )
               {
                  sRenameTo = fParent.FmtRenameTo( rTarget.GetPath() );
               }
            }
         }
      }

      return sRenameTo;
   }

   /**
    * Enabled by default when no app or settings archive is present.
    */
   private boolean GetAutoResumeEnabled()
   {
      boolean bAutoResumeEnabled = true;

      if( CMainFrame.GET_APP() != null &&
          CMainFrame.GET_APP().GetArchive() != null )
      {
         bAutoResumeEnabled =
         CMainFrame.GET_APP().GetArchive().GetValueBool( "AutoResumeEnabled", true );
      }

      return bAutoResumeEnabled;
   }

   /**
    * The setting is in seconds and is converted to milliseconds: the default of 20 becomes 20000.
    */
   private int GetAutoResumeIntervalMillis()
   {
      int nAutoResumeSecInterval = 20;

      if( CMainFrame.GET_APP() != null &&
          CMainFrame.GET_APP().GetArchive() != null )
      {
         nAutoResumeSecInterval =
         CMainFrame.GET_APP().GetArchive().GetValueInt( "AutoResumeSecondInterval", 20 );
      }

      nAutoResumeSecInterval *= 1000;

      return nAutoResumeSecInterval;
   }

   /**
    * A deadline is set only when none is open, so repeated failures share one window. The default
    * of 5 minutes puts it 300000 ms from now.
    */
   public void MarkAutoResumeExpires()
   {
      if( GetAutoResumeExpires() < 1L )
      {
         long lAutoResumeMinuteMax = 5L;   //five minutes

         if( CMainFrame.GET_APP() != null &&
             CMainFrame.GET_APP().GetArchive() != null )
         {
            lAutoResumeMinuteMax =
            CMainFrame.GET_APP().GetArchive().GetValueInt( "AutoResumeMinuteMax", 5 );
         }

         lAutoResumeMinuteMax = lAutoResumeMinuteMax * 60L *  1000L;

         SetAutoResumeExpires( System.currentTimeMillis() + lAutoResumeMinuteMax );
      }
   }

   private boolean SetAutoResumeExpires( long lAutoResumeExpires )
   {
      boolean bChanged = false;

      if( lAutoResumeExpires != m_lAutoResumeExpires )
      {
         bChanged = true;
         m_lAutoResumeExpires = lAutoResumeExpires;
      }

      return bChanged;
   }

   private long GetAutoResumeExpires()
   {
      return m_lAutoResumeExpires;
   }

   /**
    * An unset deadline (0) is never expired. Once the clock passes the deadline the latch is set
    * and later calls return true at once. Example: deadline T, checked at T+1, gives true.
    */
   public boolean GetAutoResumeHasExpired()
   {
      boolean bHasExpired = false;

      //short circuit to mark b has expired
      if( !m_bAutoResumeFullCycle )
      {
         if( GetAutoResumeExpires() > 0L )
         {
            bHasExpired = System.currentTimeMillis() >=  GetAutoResumeExpires();

            //Once expired, ensure that it can safely be marked as expired
            if( bHasExpired )
            {
               m_bAutoResumeFullCycle = true;
            }
         }
      }
      else
      {
         bHasExpired = true;
      }

      return bHasExpired;
   }


   /**
    * The timer is created once and fires a single time; its interval is read only at creation, so
    * changing the setting later does not affect this object. It is restarted only when not already
    * running.
    */
   private void StartAutoResumeTimer()
   {
      MarkAutoResumeExpires();

      if( m_AutoResumeTimer == null )
      {
         m_AutoResumeTimer = new Timer(GetAutoResumeIntervalMillis(),this);
         m_AutoResumeTimer.setRepeats(false);
      }

      if( m_AutoResumeTimer != null )
      {
         if( !m_AutoResumeTimer.isRunning() )
         {
            m_AutoResumeTimer.start();
         }
      }
   }

   /**
    * Clearing the deadline lets the next failure open a new window; a running timer is stopped.
    */
   private void ResetAutoResumeTimer()
   {
      SetAutoResumeExpires( 0L );

      if( m_AutoResumeTimer != null )
      {
         if( m_AutoResumeTimer.isRunning() )
            m_AutoResumeTimer.stop();
      }
   }

   /**
    * Swing timers fire on the event dispatch thread. When the window has expired, the deadline and
    * timer are reset first, but the item is still resumed this one last time.
    */
   @Override
   public void actionPerformed(ActionEvent event)
   {
      if( event.getSource() == m_AutoResumeTimer )
      {
         if( GetAutoResumeHasExpired() )
         {
            //If it will expire or has expired
            ResetAutoResumeTimer();
         }

         OnConfirmOverwriteResult( RESULT.RESUME_SOURCE );
      }
   }
}
