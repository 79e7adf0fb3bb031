/*
 * Keeps a Swing table model of transfer jobs, one CTransferRow per worker thread, with rows
 * matched to threads by thread id rather than by object reference. Rows enter through AddRow or
 * AddTransferRow, are updated by messages from their thread (OnTransferStats, OnTransferDone,
 * OnRecvSkipItem, processEvent), and leave either by user selection or, when the archive setting
 * "TransferRemoveDone" is true, after their transfer finishes. A Swing Timer started in the
 * constructor ticks every 250 ms and fires a row-updated event for each row whose HasChanged() is
 * true, so the display is refreshed on its own schedule rather than on each message. User commands
 * on selected row indexes (cancel, stop, resume, next item, stop at next file) are passed on to
 * the matching row objects. All methods share the m_arRows vector, whose positions are the model
 * row indexes.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.archive.IArchive;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

// ----------------------------------------------------------------------------
//  
// CTransferTableModel - CTransferTableModel.java
//
// This class is a table model for displaying "transfers".  There is one
// CTransferRow per row in the table model.
// 
// ----------------------------------------------------------------------------
public class CTransferTableModel extends AbstractTableModel
    implements ActionListener

{
    //
    //  Static ints used for accessing columns in the table model

    //  Note, if columns get added or removed - MAX_COLS should be edited.
    //  Also, the key file used for i18n still needs to be edited.

    public static final boolean DEBUG = CMainFrame.DEBUG;    
    
    /**
     * getColumnCount reports the header array length, not this constant, so changing the column
     * set means editing the COL_ chain, the header array and getValueAt together.
     */
    public static final int MAX_COLS = 7;

    /**
     * Column indexes are chained from 0 to 6; each must match the header slot filled in the
     * constructor and the branch taken in getValueAt.
     */
    public static final int COL_THREAD_STATUS = 0;
    public static final int COL_NAME = COL_THREAD_STATUS + 1;
    public static final int COL_STATUS = COL_NAME + 1;
    public static final int COL_COMPLETION = COL_STATUS + 1;
    public static final int COL_OVERALL = COL_COMPLETION + 1;
    public static final int COL_PATH_FROM = COL_OVERALL + 1;
    public static final int COL_PATH_TO = COL_PATH_FROM + 1;

    public static final int TIMER_INITIAL_DELAY = 0;
    /**
     * Milliseconds between refresh ticks, so a row that keeps changing is redrawn at most about
     * four times a second.
     */
    public static final int TIMER_DELAY = 250;

    /**
     * Header texts loaded from string resources in COL_ order; the array length is the column
     * count.
     */
    private String[] m_asColHeaders;
    /**
     * Rows in display order, so a vector position is the model row index; AddRow keeps at most one
     * row per thread id, except for rows with no thread.
     */
    private Vector<CTransferRow> m_arRows = new Vector<>();

    /**
     * Repeating timer whose ticks arrive in actionPerformed, with this model as the listener.
     */
    private Timer m_Timer;

    // ------------------------------------------------------------------------
    public CTransferTableModel()
        
    // ------------------------------------------------------------------------
    {
        super();
        // Slot n holds the header for the column whose COL_ constant is n, e.g. slot 2 is
        // COL_STATUS.
        m_asColHeaders = new String[7];
        m_asColHeaders[0] = CString.LoadString("IDS_TABLE_HEADER_THREAD_STATUS");
        m_asColHeaders[1] = CString.LoadString("IDS_TABLE_HEADER_NAME");
        m_asColHeaders[2] = CString.LoadString("IDS_TABLE_HEADER_STATUS");
        m_asColHeaders[3] = CString.LoadString("IDS_TABLE_HEADER_COMPLETION");
        m_asColHeaders[4] = CString.LoadString("IDS_TABLE_HEADER_OVERALL");
        m_asColHeaders[5] = CString.LoadString("IDS_TABLE_HEADER_PATH_FROM");
        m_asColHeaders[6] = CString.LoadString("IDS_TABLE_HEADER_PATH_TO");
        // The Timer constructor registers this model as its action listener, so each tick calls
        // actionPerformed.
        m_Timer = new Timer(TIMER_DELAY,this);
        // Passing false starts the timer only if it is idle, without resetting a countdown already
        // in progress.
        StartTimer(false);
    }

    // ------------------------------------------------------------------------
    public void finalize() throws Throwable
        
    // ------------------------------------------------------------------------
    {
        // Stops the refresh timer before handing over to the superclass finalizer.
        StopTimer();
        super.finalize();
    }

    // ------------------------------------------------------------------------
    private void StartTimer(boolean bRestart)
        
    // ------------------------------------------------------------------------
    {
        // With bRestart true the timer's countdown is reset and it runs again; otherwise it is
        // started only when not already running.
        if ( bRestart )
            m_Timer.restart();
        else if ( !m_Timer.isRunning() )
            m_Timer.start();
    }

    // ------------------------------------------------------------------------
    private void StopTimer()
        
    // ------------------------------------------------------------------------
    {
        // Stops the timer only if it is running, so calling this twice does nothing the second
        // time.
        if ( m_Timer.isRunning() )
            m_Timer.stop();
    }

    // ------------------------------------------------------------------------
    public int getRowCount()
        
    // ------------------------------------------------------------------------
    {
        // Returns -1 only if the vector is null; it is created at declaration, so normally this is
        // the row count.
        int nSize = -1;
        if ( m_arRows != null )
            nSize = m_arRows.size();
        return(nSize);
    }

    // ------------------------------------------------------------------------
    public int getColumnCount()
        
    // ------------------------------------------------------------------------
    {
        // After construction the header array always has 7 entries, so this returns 7.
        int nSize = -1;
        if ( m_asColHeaders != null )
            nSize = m_asColHeaders.length;
        return(nSize);
    }

    // ------------------------------------------------------------------------
    public String getColumnName(int columnIndex)

    // ------------------------------------------------------------------------
    {
        // No bounds check: an index outside 0..6 throws ArrayIndexOutOfBoundsException.
        return(m_asColHeaders[columnIndex]);
    }

    // ------------------------------------------------------------------------
    public Class<?> getColumnClass(int columnIndex)

    // ------------------------------------------------------------------------
    {
        // Every column is reported as String, so the table uses its text renderer for all cells.
        Class cRetClass;
        cRetClass = String.class;
        return(cRetClass);
    }

    // ------------------------------------------------------------------------
    public boolean isCellEditable(int rowIndex, int columnIndex)
        {
        // No cell can be edited; the table only displays transfer state.
        boolean bRet = false;
        return(bRet);
    }

    // ------------------------------------------------------------------------
    //  GetRowObj()
    //  Pre:  nRowIdx = Zero based index to a Row
    //  Post:  Returns the Row Data Object that implements the CTransferRow
    // ------------------------------------------------------------------------
    public CTransferRow GetRowObj(int nRowIdx)

    // ------------------------------------------------------------------------
    {
        // Out-of-range indexes, such as -1 from GetRowIdx or a selection index left over after a
        // removal, yield null instead of an exception.
        CTransferRow objRet = null;
        if ( ( m_arRows != null ) && ( nRowIdx > -1 ) && ( nRowIdx < m_arRows.size() ) )
            objRet = m_arRows.get(nRowIdx);
        return(objRet);
    }

    // ------------------------------------------------------------------------
    //  GetRowObj()
    //  Pre:  tThread = a ptr to a thread
    //  Post:  Returns the Row Data Object that implements the CTransferRow if
    //         it exists, otherwise NULL.
    // ------------------------------------------------------------------------
    public CTransferRow GetRowObj(Thread tThread)

    // ------------------------------------------------------------------------
    {
        // Chains the id lookup to the index lookup: a thread with no row gives index -1, which
        // GetRowObj turns into null.
        return(GetRowObj(GetRowIdx(tThread)));
    }

    // ------------------------------------------------------------------------
    //  GetRowIdx()
    //  Pre:  tThread = a ptr to a thread
    //  Post:  Returns -1 on error or the index of the row whose thread has
    //         the same id
    // ------------------------------------------------------------------------
    public int GetRowIdx(Thread tThread)

    // ------------------------------------------------------------------------
    {
        CTransferRow rNextRow;
        int nRowIdx = -1;
        // A null thread or null vector leaves the result at -1.
        if ( ( tThread != null ) && ( m_arRows != null ) )
        {
            // Linear scan that stops at the first row whose thread has the same id, so ids are
            // compared, not Thread references.
            for( int nIdx=0; nIdx < m_arRows.size(); ++nIdx)
            {
                Object RowObj = m_arRows.get(nIdx);
                // The instanceof test also rejects null elements, since null is never an instance
                // of anything.
                if ( RowObj instanceof CTransferRow )
                {
                    rNextRow = (CTransferRow)RowObj;
                    // Rows with no thread are skipped and can never be found by thread.
                    if ( ( rNextRow != null ) && ( rNextRow.GetThread() != null ) )
                        if ( rNextRow.GetThread().getId() == tThread.getId() )
                        {
                            nRowIdx = nIdx;
                            break;
                        }
                }
            }
        }
        return(nRowIdx);
    }

    // ------------------------------------------------------------------------
    public Object getValueAt(int rowIndex, int columnIndex)

    // ------------------------------------------------------------------------
    {
        Object objRet = null;

        // An out-of-range row gives null here, and an unknown column index also leaves the result
        // null.
        CTransferRow rRow = GetRowObj(rowIndex);
        if ( rRow != null )
        {
            // Each column reads a different accessor or formatter of the row; the order of tests
            // follows the COL_ constants.
            if(columnIndex == COL_THREAD_STATUS)
                objRet = rRow.GetThreadStatus();
            else if(	columnIndex == COL_NAME )
                objRet = rRow.GetDisplayName();
            else if ( columnIndex == COL_STATUS )
                objRet = rRow.FormatStatusTxt();
            else if ( columnIndex == COL_COMPLETION )
                objRet = rRow.FormatCompletionTxt();
            else if ( columnIndex == COL_OVERALL )
                objRet = rRow.FormatOverallTxt();
            else if (	columnIndex == COL_PATH_FROM )
                objRet = rRow.GetFromPath();
            else if ( columnIndex == COL_PATH_TO )
                objRet = rRow.GetToPath();
        }
        return(objRet);
    }

    // ------------------------------------------------------------------------
    //  AddRow()
    //  Pre:  rRowObj = a row object describing the contents of the row
    //  Post:  row is created in the table and an event is thrown.  If a row
    //         for the same thread already exists, its thread status is reset.
    // ------------------------------------------------------------------------
    public void AddRow(CTransferRow rRowObj)

    // ------------------------------------------------------------------------
    {
        int nAddedRow;
        
        if ( rRowObj != null )
        {
            // Duplicate check by thread id; a row with a null thread is never found (GetRowIdx
            // returns -1), so such rows are always appended.
            CTransferRow rExists = GetRowObj(rRowObj.GetThread());
            if ( rExists == null )
            {
                // The caller's object itself is stored, not a copy, so later changes made through
                // that reference show in the table.
                CTransferRow rCreateRow = rRowObj;
                if ( m_arRows != null )
                {
                    // Append, then report the new last index; e.g. with 3 rows already present the
                    // new row is index 3 and rows 3..3 are announced as inserted.
                    m_arRows.add(rCreateRow);
                    nAddedRow = m_arRows.size() - 1;
                    fireTableRowsInserted(nAddedRow, nAddedRow);
                }
                else if ( DEBUG )
                    throw(new NullPointerException("ASSERT:  programming error, unexpected null ptr" ));
            }
            else
            {
                // The existing row stays and the passed object is not stored; only its status is
                // set to 1, the same value OnTransferStats sets.
                rExists.SetThreadStatus(1);
            }
        }
        else if ( DEBUG )
            throw(new NullPointerException("ASSERT:  programming error, unexpected null ptr" ));
    }

    // ------------------------------------------------------------------------
    //  RemoveRows()
    //  Pre:  anRows = array of dataset indexes.  The rows will be removed in
    //  reverse order.  Note, the job must be complete in order for the row to
    //  be removed.
    //  Post:  Rows are removed and a single table-changed event is thrown.
    // ------------------------------------------------------------------------
    public void RemoveRows(int[] anRows)

    // ------------------------------------------------------------------------
    {
        int nRow;
        Object rObj;
        CTransferRow rRow;

        if ( anRows != null )
        {
            // Walks the indexes from last to first so that, for ascending input such as {1, 3},
            // removing row 3 first leaves row 1 at its index; going forward, removing row 1 would
            // shift the old row 3 down to 2.
            for(	int nIdx = anRows.length-1; nIdx >= 0; --nIdx )
            {
                nRow = anRows[nIdx];
                // GetRowObj returns either a CTransferRow or null, so the else branch is taken
                // only for out-of-range indexes, which are logged.
                rObj = GetRowObj(nRow);
                if ( rObj instanceof CTransferRow )
                {
                    rRow = (CTransferRow)rObj;
                    // Passes false so no per-row event is fired; RemoveRow may still keep the row
                    // if its worker thread is processing a job.
                    RemoveRow(rRow.GetThread(),false);
                }
                else if ( CMainFrame.GetDebugLogger() != null )
                    CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, unexpect object type");
            }
            // One table-changed event after all removals, so the view rereads the whole model once
            // instead of once per row.
            fireTableDataChanged();
        }
        else if ( CMainFrame.GetDebugLogger() != null )
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, anRows = null" );
    }

    // ------------------------------------------------------------------------
    //  RemoveRow()
    //  Pre:  tThread - a ptr to a thread row
    //        bFireEvent = true if the GUI should be notified
    // ------------------------------------------------------------------------
    public void RemoveRow(Thread tThread, boolean bFireEvent)

    // ------------------------------------------------------------------------
    {
        CTransferRow rRow;
        boolean bCanRemove;

        if ( m_arRows != null )
        {
            // The index is resolved by thread id; -1 means no row, and the upper bound test guards
            // against a row count that is no longer valid.
            int nRowIdx = GetRowIdx(tThread);
            if ( ( nRowIdx > -1 ) && ( nRowIdx < getRowCount() ) )
            {
                bCanRemove = true;
                if ( tThread != null )
                {
                    // A CWorkerThread whose IsProcessingJob() is true blocks removal; threads of
                    // any other type are removed without that check.
                    if ( tThread instanceof CWorkerThread )
                    {
                        CWorkerThread tWorkerThread = (CWorkerThread)tThread;
                        if ( tWorkerThread.IsProcessingJob() )
                            bCanRemove = false;
                    }
                }
                if ( bCanRemove )
                {
                    // GetTransferRow scans from index 0 and takes the first id match, as GetRowIdx
                    // does, so it returns the row at nRowIdx; it is cleared before it leaves the
                    // vector.
                    rRow = GetTransferRow(tThread.getId());
                    if ( rRow != null )
                        rRow.Clear();
                    // Removes by index, shifting every later row down by one.
                    m_arRows.remove(nRowIdx);
                    // Callers that remove several rows pass false and fire a single table-wide
                    // event themselves, as RemoveRows does.
                    if ( bFireEvent )
                        fireTableRowsDeleted(nRowIdx,nRowIdx);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    public void AddTransferRow(CTransferRow rTransferRow)

    // ------------------------------------------------------------------------
    {
        // A null row is ignored here, so the DEBUG assertion inside AddRow is never reached on
        // this path.
        if ( rTransferRow != null )
        {
            AddRow(rTransferRow);
        }
    }

    // ------------------------------------------------------------------------
    //  OnTransferStats()
    //  Pre:  rThreadMsg - a message sent from the thread to the main gui
    //        containing information about the status of the transfer.
    // ------------------------------------------------------------------------
    public void OnTransferStats(CThreadMsgTransfer rThreadMsg)

    // ------------------------------------------------------------------------
    {
        CTransferRow rRow;

        if ( rThreadMsg != null )
        {
            // Finds the row owning the message's thread; if none exists the stats are dropped, but
            // the stop check below still runs under its own null guard.
            rRow = GetRowObj(rThreadMsg.GetThread());
            if ( rRow != null )
            {
                // Each incoming message first marks the row with status 1 and then lets the row
                // copy the message data.
                rRow.SetThreadStatus(1);
                if(rRow.UpdateData(rThreadMsg))
                {
                }
            }
            // A stop or stop-at-next-item flag replaces the status 1 just set with 2, so for such
            // a message 2 is what the row keeps.
            if ( ( rThreadMsg.GetStopAtNextItem() ) || ( rThreadMsg.GetStop() ) )
            {
                if ( rRow != null )
                {
                    rRow.SetThreadStatus(2);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    //  OnTransferDone()
    //  Pre:  rThreadMsg - a message sent from the thread to the main gui
    //        containing information about the completion of the thread.
    //  Post:  Updates the transfer panel to reflect a "done" transfer.
    // ------------------------------------------------------------------------
    public void OnTransferDone(CThreadMsgTransfer rThreadMsg)

    // ------------------------------------------------------------------------
    {
        if ( rThreadMsg != null )
        {
            // Applies the final stats first so the row holds the last values before it may be
            // removed.
            OnTransferStats(rThreadMsg);

            // Removal needs the path index to have reached the last source path and the setting to
            // be on; e.g. with 3 source paths it happens once GetPathIndex() is 2 or more, while
            // with 0 paths the bound is -1 and any non-negative index qualifies.
            if ( ( rThreadMsg.GetPathIndex() >= rThreadMsg.GetFromPathSize() - 1 ) &&
                 ( GetRemoveRowAfterTransfer() ) )
                    RemoveRow(rThreadMsg.GetThread(),true);

        }
    }

    // ------------------------------------------------------------------------
    //  GetRemoveRowAfterTransfer()
    // ------------------------------------------------------------------------
    private boolean GetRemoveRowAfterTransfer()

    // ------------------------------------------------------------------------
    {
        boolean bRemoveRow = false;
        // Without an application object the answer is false; otherwise the archive value
        // "TransferRemoveDone" is read with false as its default.
        if ( CMainFrame.GET_APP() != null )
        {
            IArchive rArchive = CMainFrame.GET_APP().GetArchive();
            Boolean bVal = rArchive.GetValueBool("TransferRemoveDone",false);
            // A null Boolean from the archive also counts as false.
            if ( bVal != null )
                bRemoveRow = bVal.booleanValue();
        }
        return(bRemoveRow);
    }

    // ------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event)

    // ------------------------------------------------------------------------
    {
        CTransferRow rRow;
        Object objSource = event.getSource();

        // Only ticks from this model's own timer trigger a refresh; other event sources are
        // ignored.
        if ( objSource == m_Timer )
        {
            // On each tick, every row that reports a change gets its own one-row update event,
            // e.g. changes in rows 0 and 4 fire two separate events.
            for(int nIdx = 0; nIdx < getRowCount(); ++nIdx)
            {
                rRow = GetRowObj(nIdx);
                if ( ( rRow != null ) && ( rRow.HasChanged() ) )
                {
                    fireTableRowsUpdated(nIdx,nIdx);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    //  CancelTransfers()
    //  Pre:  anRows - an array or rows to cancel.  One or multiple indicies may
    //        be provided.
    //  Post:  The thread ids are collected first, then each matching row is
    //         looked up again and its transfer is cancelled.
    // ------------------------------------------------------------------------
    public void CancelTransfers(int[] anRows)

    // ------------------------------------------------------------------------
    {
        CTransferRow rTransferRow;
        long lThreadID;
        long[] alThreadIDs;

        if ( anRows != null )
        {
            // Row indexes are turned into thread ids up front, and each cancel then finds its row
            // by id rather than by index.
            alThreadIDs = GetThreadIDs(anRows);
            if ( alThreadIDs != null )
            {
                // Walks the ids from last to first, matching the reverse order used when removing
                // rows.
                for(int nIdx=alThreadIDs.length-1; nIdx >= 0; --nIdx)
                {
                    lThreadID = alThreadIDs[nIdx];
                    // An id of -1 (out-of-range index or row without a thread) matches no row,
                    // because Java thread ids are positive, so that entry is skipped.
                    rTransferRow = GetTransferRow(lThreadID);
                    if ( rTransferRow != null )
                        rTransferRow.CancelTransfer();
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    private long[] GetThreadIDs(int[] anRows)

    // ------------------------------------------------------------------------
    {
        int nRow;
        long[] alThreadIDs = null;
        if ( anRows != null )
        {
            // The result has one slot per requested index, in the same order, with -1 where no
            // thread id could be found.
            alThreadIDs = new long[anRows.length];
            for(int nIdx=0; nIdx < anRows.length; ++nIdx)
            {
                nRow = anRows[nIdx];
                alThreadIDs[nIdx] = GetThreadID(nRow);
            }
        }
        return(alThreadIDs);
    }

    // ------------------------------------------------------------------------
    private long GetThreadID(int nRow)

    // ------------------------------------------------------------------------
    {
        // -1 stays the result when the index is out of range or the row has no thread.
        long lThreadID = -1;
        CTransferRow rTransferRow;
        rTransferRow = GetRowObj(nRow);
        if ( ( rTransferRow != null ) && ( rTransferRow.GetThread() != null ) )
            lThreadID = rTransferRow.GetThread().getId();
        return(lThreadID);
    }

    // ------------------------------------------------------------------------
    //  GetTransferRow()
    //  Pre:  lThreadID = the id of a thread
    // ------------------------------------------------------------------------
    private CTransferRow GetTransferRow(long lThreadID)

    // ------------------------------------------------------------------------
    {
        CTransferRow rTransferRow = null;
        CTransferRow rRow;

        // The loop condition ends the scan at the first row whose thread id matches; no match
        // leaves the result null.
        for(int nIdx=0; nIdx < getRowCount() && rTransferRow == null; ++nIdx)
        {
            rRow = GetRowObj(nIdx);
            if ( ( ( rRow != null ) && ( rRow.GetThread() != null ) ) && ( rRow.GetThread().getId() == lThreadID ) )
                rTransferRow = rRow;
        }
        return(rTransferRow);
    }

    // ------------------------------------------------------------------------
    //  ProcessNextItem()
    //  Pre:  anRows = array of dataset rows.
    // ------------------------------------------------------------------------
    public void ProcessNextItem(int[] anRows)

    // ------------------------------------------------------------------------
    {
        int nRow;
        CTransferRow rTransferRow;

        if ( anRows != null )
        {
            // Indexes are processed in ascending order; out-of-range ones are skipped silently.
            for(int nIdx=0; nIdx < anRows.length; ++nIdx)
            {
                nRow = anRows[nIdx];
                rTransferRow = GetRowObj(nRow);
                if ( rTransferRow != null )
                    rTransferRow.ProcessNextItem();
            }
        }
    }

    // ------------------------------------------------------------------------
    //  StopProcessing()
    //  Pre:  anRows = array of dataset rows.
    // ------------------------------------------------------------------------
    public void StopProcessing(int[] anRows)

    // ------------------------------------------------------------------------
    {
        int nRow;
        CTransferRow rTransferRow;

        if ( anRows != null )
        {
            // Same per-index forwarding as ProcessNextItem, asking each selected row to stop.
            for(int nIdx=0; nIdx < anRows.length; ++nIdx)
            {
                nRow = anRows[nIdx];
                rTransferRow = GetRowObj(nRow);
                if ( rTransferRow != null )
                    rTransferRow.StopProcessing();
            }
        }
    }

    //------------------------------------------------------------------------
    //  ResumeProcessing()
    //  Pre:  anRows = array of dataset rows.
    //------------------------------------------------------------------------
    public void ResumeProcessing(int[] anRows)

    //------------------------------------------------------------------------
    {
        int nRow;
        CTransferRow rTransferRow;

        if ( anRows != null )
        {
            // Same per-index forwarding again, asking each selected row to resume processing.
            for(int nIdx=0; nIdx < anRows.length; ++nIdx)
            {
                nRow = anRows[nIdx];
                rTransferRow = GetRowObj(nRow);
                if ( rTransferRow != null )
                    rTransferRow.ResumeProcessing();
            }
        }
    }

    //------------------------------------------------------------------------
    //  processEvent()
    //  Forwards transfer events to the row owning the message's thread.
    //------------------------------------------------------------------------
    public void processEvent(AWTEvent event)

    //------------------------------------------------------------------------
    {
        CRhinoEvent rEvent;
        CTransferRow rRow;
        CThreadMsgTransfer rThreadMsg;

        // Only CRhinoEvent instances are handled, since the message travels as that event's
        // payload; other AWT events are ignored.
        if ( event instanceof CRhinoEvent )
        {
            rEvent = (CRhinoEvent) event;
            // Each handled id sends the event on to the row whose thread matches the message's
            // thread, provided the payload is a CThreadMsgTransfer with a thread.
            switch(event.getID())
            {
                case 2902:
                    if ( rEvent.GetEventObj() instanceof CThreadMsgTransfer )
                    {
                        rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                        if ( rThreadMsg.GetThread() != null )
                        {
                            rRow = GetRowObj(rThreadMsg.GetThread());
                            if ( rRow != null )
                                rRow.processEvent(event);
                        }
                    }
                    break;
                case 3005:
                    if ( rEvent.GetEventObj() instanceof CThreadMsgTransfer )
                    {
                        rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                        if ( rThreadMsg.GetThread() != null )
                        {
                            rRow = GetRowObj(rThreadMsg.GetThread());
                            if ( rRow != null )
                                rRow.processEvent(event);
                        }
                    }
                    break;
                // These two ids share a branch that, after forwarding, also removes the row when
                // the remove-after-transfer setting is on, without the last-path test that
                // OnTransferDone applies.
                case 3020:
                case 3022:
                    if ( rEvent.GetEventObj() instanceof CThreadMsgTransfer )
                    {
                        rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                        if ( rThreadMsg.GetThread() != null )
                        {
                            rRow = GetRowObj(rThreadMsg.GetThread());
                            if ( rRow != null )
                                rRow.processEvent(event);
                        }

                        // A null thread here reaches RemoveRow, whose lookup returns -1, so
                        // nothing is removed in that case.
                        if ( GetRemoveRowAfterTransfer() )
                            RemoveRow(rThreadMsg.GetThread(),true);
                    }

                    break;
                case 3021:
                    if ( rEvent.GetEventObj() instanceof CThreadMsgTransfer )
                    {
                        rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                        if ( rThreadMsg.GetThread() != null )
                        {
                            rRow = GetRowObj(rThreadMsg.GetThread());
                            if ( rRow != null )
                                rRow.processEvent(event);
                        }
                    }
                    break;
                // Any other event id is ignored.
                default:
                    break;
            }
        }
    }

    // ------------------------------------------------------------------------
    public void OnStopAtNextFile(int nRow)

    // ------------------------------------------------------------------------
    {
        // An out-of-range index gives null, so nothing is forwarded.
        CTransferRow rTransferRow = GetRowObj(nRow);
        if ( rTransferRow != null )
            rTransferRow.OnStopAtNextFile();
    }

    //------------------------------------------------------------------------
    public void OnRecvSkipItem(CThreadMsgTransfer rThreadMsg)

    //------------------------------------------------------------------------
    {
        // The message must be non-null: unlike OnTransferStats there is no null guard, so a null
        // message throws NullPointerException at GetThread.
        CTransferRow rRow = GetRowObj(rThreadMsg.GetThread());
        if ( rRow != null )
        {
            // Stats are applied only when the thread still has a row; OnTransferStats repeats the
            // same lookup itself.
            OnTransferStats(rThreadMsg);
        }
    }

    //------------------------------------------------------------------------
    //  UpdateTransferRowVisualMsg()
    //  pre:  rThreadMsg = a ref to a thread reponse to a user message
    //------------------------------------------------------------------------
    public void UpdateTransferRowVisualMsg(CThreadMsgSyncFoldersExecute rThreadMsg)

    //------------------------------------------------------------------------
    {
        CTransferRow rUpdateTo;

        if ( rThreadMsg != null )
        {
            // The visual message is stored on the row owning the message's thread; a thread
            // without a row leaves the table unchanged.
            rUpdateTo = GetRowObj(rThreadMsg.GetThread());
            if ( rUpdateTo != null )
                rUpdateTo.SetVisualMsg(rThreadMsg);
        }
    }
}
