package com.zenbelio.FilePanel;

import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.util.Collections;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Backs both a JList and a JTable with one CFile list, so every change notice is sent to both
 * kinds of listener. The list is guarded by m_Crit because sorting runs on a separate worker
 * thread.
 */
public class CFileModel implements ListModel, TableModel
{
    private static boolean DEBUG = CMainFrame.DEBUG;
    private static boolean DEBUG_TRACE_METHODS = (DEBUG) ? (false) : (false);
	public static boolean DEBUG_SORTING = (DEBUG) ? (false) : (false);

    private JTable m_jTable;
    private JList m_jList;

    private CFileSelModel m_SelModel;

    private CFile m_fDisplayFile;

    private final Object m_Crit = new Object();

    // list of <CFile>

    // Sorting of m_afFiles is done on the sort thread (m_SortThread), under m_Crit
    private Vector<CFile> m_afFiles;

    private String[] m_saColHeaders;

    // List and table event listeners
    protected javax.swing.event.EventListenerList m_jListenerList;

    private boolean m_bIsFirstDisplayFileSet;

    private CSpeedTest m_SpeedTest = new CSpeedTest();

    private CWorkerThread m_SortThread;

    private CFileTableSorter m_Comparator;

    public CFileModel()
    {
        m_bIsFirstDisplayFileSet = false;
        m_jListenerList = new EventListenerList();

        m_saColHeaders= new String[5];
        m_saColHeaders[0] = CString.LoadString("IDS_TABLE_HEADER_NAME");
        m_saColHeaders[1] = CString.LoadString("IDS_TABLE_HEADER_SIZE");
        m_saColHeaders[2] = CString.LoadString("IDS_TABLE_HEADER_TYPE");
        m_saColHeaders[3] = CString.LoadString("IDS_TABLE_HEADER_MODIFIED");
        m_saColHeaders[4] = CString.LoadString("IDS_TABLE_HEADER_PARENT_PATH");

        m_SortThread = new CWorkerThread(CMainFrame.GET_APP(), "Sort_Thread");
        m_SortThread.start();
    }
	
    public int getSize()
    {
        int nSize = 0;
        synchronized (m_Crit)
        {
            if (m_afFiles != null)
            {
                nSize = m_afFiles.size();
            }
        }

        return nSize;
    }

    public int getRowCount()
    {
        return getSize();
    }

    public int getColumnCount()
    {
        return 5;
    }

    public String getColumnName(int columnIndex)
    {
        // columnIndex must be 0..4. Anything else throws ArrayIndexOutOfBoundsException.
        return m_saColHeaders[columnIndex];
    }

    public Class<?> getColumnClass(int columnIndex)
    {
        Class cRetClass = String.class;
        return cRetClass;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    public Object getElementAt(int index)
    {
        Object objRet = null;
        synchronized (m_Crit)
        {
            // Returns null for a missing list or an out-of-range index, rather than throwing.
            if ((m_afFiles != null) && (index > -1) && (index < m_afFiles.size()))
            {
                objRet = (CFile)m_afFiles.get(index);
            }
        }

        return objRet;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Every column returns the whole CFile for the row. The renderer decides which attribute
        // to show for each column.
        return getElementAt(rowIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Nothing to do
    }

    public void addListDataListener(ListDataListener jListener)
    {
        m_jListenerList.add(javax.swing.event.ListDataListener.class, jListener);
    }

    public void removeListDataListener(ListDataListener jListener)
    {
        m_jListenerList.remove(javax.swing.event.ListDataListener.class, jListener);
    }

    public void addTableModelListener(TableModelListener jListener)
    {
        m_jListenerList.add(javax.swing.event.TableModelListener.class, jListener);
    }

    public void removeTableModelListener(TableModelListener jListener)
    {
        m_jListenerList.remove(javax.swing.event.TableModelListener.class, jListener);
    }

    // Table Notifications
    public void fireTableDataChanged()
    {
        fireTableDataChanged(true);
    }

    protected void fireTableDataChanged(boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            // The bFireListEvent=false/bFireTableEvent=false flag on each mirrored call stops the
            // table and list notifications from re-firing each other without end.
            fireContentsChanged(m_jList, 0, getSize(), false);
        }
    }

    public void fireTableStructureChanged()
    {
        fireTableStructureChanged(true);
    }

    private void fireTableStructureChanged(boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            fireContentsChanged(m_jList, 0, getSize(), false);
        }
    }

    public void fireTableRowsInserted(int firstRow, int lastRow)
    {
        fireTableRowsInserted(firstRow, lastRow, true);
    }

    private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            fireIntervalAdded(m_jList, firstRow, lastRow, false);
        }
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow)
    {
        fireTableRowsUpdated(firstRow, lastRow, true);
    }

    private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            fireContentsChanged(m_jList, firstRow, lastRow, false);
        }
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow)
    {
        fireTableRowsDeleted(firstRow, lastRow, true);
    }

    private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            if (GetSelModel() != null)
            {
                // SkipUpdate is called before the removal is announced, so the selection model can
                // ignore the selection churn the deletion causes.
                GetSelModel().SkipUpdate();
            }

            fireIntervalRemoved(m_jList, firstRow, lastRow, false);
        }
    }

    public void fireTableCellUpdated(int row, int column)
    {
        fireTableCellUpdated(row, column, true);
    }

    private void fireTableCellUpdated(int row, int column, boolean bFireListEvent)
    {
        fireTableChanged(new TableModelEvent(this, row, row, column));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireListEvent)
        {
            fireContentsChanged(m_jList, row, row, false);
        }
    }
    
    /**
     * Forwards the given notification event to all
     * <code>TableModelListeners</code> that registered
     * themselves as listeners for this table model.
     *
     * @param e  the event to be forwarded
     *
     * @see EventListenerList
     */
    public void fireTableChanged(TableModelEvent e)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = m_jListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==TableModelListener.class)
            {
                ((TableModelListener)listeners[i+1]).tableChanged(e);
            }
        }
    }

    // ListModel Notifications
    // The following methods are from AbstractListModel
    protected void fireContentsChanged(Object source, int index0, int index1)
    {
        fireContentsChanged(source, index0, index1, true);
    }

    protected void fireContentsChanged(Object source, int index0, int index1, boolean bFireTableEvent)
    {
        fireListEvent(new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireTableEvent)
        {
            // A list content change is mirrored as a table structure change, not a row update, so
            // the table rebuilds its header and all rows.
            fireTableStructureChanged(false);
        }
    }

    protected void fireIntervalAdded(Object source, int index0, int index1)
    {
        fireIntervalAdded(source, index0, index1, true);
    }

    private void fireIntervalAdded(Object source, int index0, int index1, boolean bFireTableEvent)
    {
        fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireTableEvent)
        {
            fireTableRowsInserted(index0, index1, false);
        }
    }

    protected void fireIntervalRemoved(Object source, int index0, int index1)
    {
        fireIntervalRemoved(source, index0, index1, true);
    }

    private void fireIntervalRemoved(Object source, int index0, int index1, boolean bFireTableEvent)
    {
        fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1));

        // Because we have 2 models reflecting the same underlying data (abstraction artifact)
        // we need to make sure both the TableModel and ListModel (if we use the same underlying model interface to manage the CFile collection)
        // updates are reflected in the associated components
        if (bFireTableEvent)
        {
            if (GetSelModel() != null)
            {
                // Same as in fireTableRowsDeleted: the selection model is told to skip its update
                // before the table learns of the removal.
                GetSelModel().SkipUpdate();
            }

            fireTableRowsDeleted(index0, index1, false);
        }
    }

    private void fireListEvent(ListDataEvent jEvent)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = m_jListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==ListDataListener.class)
            {
                if (jEvent.getType() == ListDataEvent.CONTENTS_CHANGED)
                {
                    ((ListDataListener)listeners[i+1]).contentsChanged(jEvent);
                }
                else if (jEvent.getType() == ListDataEvent.INTERVAL_ADDED)
                {
                    ((ListDataListener)listeners[i+1]).intervalAdded(jEvent);
                }
                else if (jEvent.getType() == ListDataEvent.INTERVAL_REMOVED)
                {
                    ((ListDataListener)listeners[i+1]).intervalRemoved(jEvent);
                }
            }
        }
    }

    public void SetDisplayFile(CFile fDisplayFile, boolean bGetUpToDateFileList)
    {
        m_fDisplayFile = fDisplayFile;
        LoadRows(fDisplayFile, bGetUpToDateFileList);
        // Set only after the first non-null or null display file has been passed in, even when
        // LoadRows changed nothing.
        if (!m_bIsFirstDisplayFileSet)
        {
            m_bIsFirstDisplayFileSet = true;
        }
    }

    public CFile GetDisplayFile()
    {
        return m_fDisplayFile;
    }

    // If fDisplayFile == null, the current rows are left unchanged
    private void LoadRows(CFile fDisplayFile, boolean bGetUpToDateFileList)
    {
        if (fDisplayFile != null)
        {
            synchronized (m_Crit)
            {
                // The list is replaced with a clone, not edited in place, so later changes to the
                // display file's own list don't reach the rows until the next load.
                m_afFiles = fDisplayFile.CloneFileList(bGetUpToDateFileList);
            }
            // Fired outside m_Crit, so listeners that call back into getSize or getElementAt can't
            // deadlock against the sort thread.
            fireTableDataChanged();
        }
    }

    public void SetOwnerTable(JTable jTable)
    {
        m_jTable = jTable;
    }

    public void SetOwnerList(JList jList)
    {
        m_jList = jList;
    }
    
    public CFile GetFileAt(int nRow)
    {
        Object objRet = getElementAt(nRow);
        CFile fRet = null;
        // Null for an invalid row, so callers need to check the result.
        if (objRet instanceof CFile)
        {
            fRet = (CFile)objRet;
        }
        return fRet;
    }

    // return:  > -1 for valid index, -1 for no index
    public int GetRowIndex(CFile fFile)
    {
        int nRow = -1;
        
        synchronized (m_Crit)
        {
            if ( m_afFiles != null )
            {
                for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
                {
                    CFile fNext = (CFile) m_afFiles.get(nIdx);
                    if (fNext != null)
                    {
                        String sAbsFilePath = fFile.GetAbsFileName();
                        String sAbsNextPath = fNext.GetAbsFileName();
                        // A row matches by identity or by equal absolute path. A null fFile throws
                        // here, but only once the list holds a non-null entry.
                        if (    (fNext == fFile)
                                || (    ( sAbsFilePath != null )
                                        && ( sAbsNextPath != null )
                                        && ( sAbsFilePath.equals( sAbsNextPath ) )
                                )
                        )
                        {
                            nRow = nIdx;
                            break;
                        }
                    }
                }
            }
        }

        return nRow;
    }

    // return:  > -1 for valid index, -1 for no index
    public int GetRowIndex(String sAbsPath)
    {
        int nRow = -1;
        
        if ( (sAbsPath != null) && (!sAbsPath.isEmpty() ) )
        {
            synchronized (m_Crit)
            {
                if ( m_afFiles != null )
                {
                    for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
                    {
                        CFile fNext = (CFile) m_afFiles.get(nIdx);
                        // Compares GetAbsFileName() directly, so an entry whose absolute name is
                        // null throws NullPointerException here.
                        if (    ( fNext != null )
                                && ( fNext.GetAbsFileName().equals( sAbsPath ) )
                        )
                        {
                            nRow = nIdx;
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            if (CMainFrame.GetDebugLogger() != null)
                CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, sAbsPath = null");
        }

        return nRow;
    }

    // return:  > -1 for valid index, -1 for no index
    public int GetRowIndexPrevPath(String sAbsPrevPath)
    {
        int nRow = -1;
        
        if ( (sAbsPrevPath != null) && (!sAbsPrevPath.isEmpty() ) )
        {
            synchronized (m_Crit)
            {
                if ( m_afFiles != null )
                {
                    for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
                    {
                        CFile fNext = (CFile) m_afFiles.get(nIdx);
                        if (fNext != null)
                        {
                            if (fNext.GetPrevFileName() != null)
                            {
                                if ( fNext.GetPrevFileName().equals( sAbsPrevPath ) )
                                {
                                    nRow = nIdx;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            if (CMainFrame.GetDebugLogger() != null)
                CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, sAbsPath = null");
        }

        return nRow;
    }
    
    // NOTE:  Run from sub-thread
    protected void Compare()
    {
    	if (DEBUG_SORTING) 
    	{
    		System.out.println("CFileModel.Compare -->");
    	}

        synchronized (m_Crit)
        {
            if (m_Comparator != null)
            {
                if (m_afFiles != null)
                {
                    // Sorts the shared Vector in place while holding m_Crit, so readers such as
                    // getElementAt never see a list that is half sorted.
                    Collections.sort(m_afFiles, m_Comparator);
                }
                else if (DEBUG_SORTING)
                {
                    CMainFrame.Info("ASSERT:  Programming error, m_afFiles = null");
                }
            }
            else if (CMainFrame.GetDebugLogger() != null)
            {
                CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, jComparator = null");
            }
        }

    	if (DEBUG_SORTING) 
    	{
    		System.out.println("CFileModel.Compare <--");
    	}
    }

    // Sorts the underlying data with jComparator, on the sort thread when there is one
    public void Sort(CFileTableSorter jComparator)
    {
    	if (DEBUG_SORTING) 
    	{
    		System.out.println("CFileModel.Sort -->");
    	}

        m_Comparator = jComparator;

        // Queue a message containing the data for sort thread to process
        if (m_SortThread != null)
        {
            // only want most recent sort request
            m_SortThread.CancelAllJobs();

            // The comparator is read from m_Comparator when the job runs, not copied into the
            // message, so it must be set before posting.
            CSortMsg rMsg = new CSortMsg(m_SortThread, this);
            rMsg.SetFileModel(this);

            m_SortThread.PostMessage(rMsg);
        }
        else
        {
            // No sort thread, sort on the calling thread
            Compare();
        }

    	if (DEBUG_SORTING) 
    	{
    		System.out.println("CFileModel.Sort <--");
    	}

    }

    public CFileTableSorter GetComparator()
    {
        return m_Comparator;
    }

    public void RemoveRow(int nRowIdx)
    {
        // The check and the removal take m_Crit separately, so the index could go stale if another
        // thread changes the list in between.
        if (IsValidRow(nRowIdx))
        {
            synchronized (m_Crit)
            {
                m_afFiles.remove(nRowIdx);
            }
            fireIntervalRemoved(this, nRowIdx, nRowIdx);
        }
    }
    
    // Returns true if the file list existed and was cleared
    public boolean RemoveAllRows()
    {
        boolean bRemovedAll = false;
        // The size is taken before clearing, so the removal event covers the old rows. For 3 rows,
        // rows 0..2 are reported removed.
        int nSize = getSize()-1;
        if (m_afFiles != null)
        {
            synchronized (m_Crit)
            {
                m_afFiles.removeAllElements();
            }
            // An empty list still returns true, but no event is fired, because nothing was
            // removed.
            if (nSize >= 0)
            {
                fireIntervalRemoved(this, 0, nSize);
            }
            bRemovedAll = true;
        }
        
        return bRemovedAll;
    }
    
    // Replaces the matching file in the list and refreshes its row
    public void UpdateRow(CFile fFile)
    {
        if ( (fFile != null) && (m_afFiles != null) )
        {
            int nUpdateRow = -1;
            synchronized (m_Crit)
            {
                // Stops at the first match, because nUpdateRow becomes >= 0. Only that single row
                // is swapped for fFile.
                for (int nIdx = 0; (nIdx < m_afFiles.size()) && (nUpdateRow < 0); nIdx++)
                {
                    CFile fNext = m_afFiles.get(nIdx);
                    if ( (fNext != null) && (fFile.equals(fNext)) )
                    {
                        nUpdateRow = nIdx;
                        
                        // The stored element is replaced by fFile at the same index. It may be
                        // equal to fFile without being the same object.
                        m_afFiles.remove(nUpdateRow);
                        m_afFiles.insertElementAt(fFile, nUpdateRow);
                    }
                }
            }
            if (nUpdateRow > -1)
            {
                fireTableRowsUpdated(nUpdateRow, nUpdateRow);
            }
        }
    }
    
    public boolean IsValidRow(int nRowIdx)
    {
        boolean bIsValid = false;
        synchronized (m_Crit)
        {
            // Throws NullPointerException if no rows were ever loaded or added, because m_afFiles
            // is not null-checked.
            if ( (nRowIdx >= 0) && ( nRowIdx < m_afFiles.size() ) )
            {
                bIsValid = true;
            }
        }
        return bIsValid;
    }

    // Return:  Row idx of added row, -1 == invalid index
    public int AddRow(CFile fAddFile, boolean bUpdateGUI)
    {
        int nInserted = -1;
        synchronized (m_Crit)
        {
            if (m_afFiles == null)
            {
                m_afFiles = new Vector<CFile>();
            }

            // The list always exists at this point. Even when fAddFile is null the result is the
            // last index, or -1 for an empty list.
            if (m_afFiles != null)
            {
                if (fAddFile != null)
                {
                    m_afFiles.add(fAddFile);
                }
                // For example, after adding to a list of 4 files the new row index is 4.
                nInserted = m_afFiles.size()-1;

                if (bUpdateGUI)
                {
                    if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
                    {
                        m_SpeedTest.Start();
                    }

                    // Listeners are notified while m_Crit is still held. Any listener that blocks
                    // on another thread that needs m_Crit would deadlock.
                    fireIntervalAdded(this, nInserted, nInserted);

                    if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
                    {
                        m_SpeedTest.Stop();
                        m_SpeedTest.PrintResults("Add file to UI | CFilePanel | fireIntervalAdded");
                    }
                }
            }
        }
        return nInserted;
    }

    public void SetSelModel(CFileSelModel rSelModel)
    {
        m_SelModel = rSelModel;
    }

    private CFileSelModel GetSelModel()
    {
        return m_SelModel;
    }

    public boolean IsFirstDisplayFileSet()
    {
        return m_bIsFirstDisplayFileSet;
    }


    public void UpdateRow(int nRow)
    {
        if ((nRow >=0) && (nRow < getRowCount()))
        {
            fireTableRowsUpdated(nRow, nRow);
        }
    }

    public Object[] GetFilesAsArray()
    {
        Object[] aFiles = null;
        synchronized (m_Crit)
        {
            if (m_afFiles != null)
            {
                aFiles = m_afFiles.toArray();
            }
        }
        return aFiles;
    }

    public int GetSortDirection()
    {
        // Defaults to 1 and column 0 (in GetSortModelCol) when no sort has ever been requested.
        int nSortDir = 1;
        if (m_Comparator != null)
        {
            nSortDir = m_Comparator.GetSortDirection();
        }

        return  nSortDir;
    }

    public int GetSortModelCol()
    {
        int nSortCol = 0;
        if (m_Comparator != null)
        {
            nSortCol = m_Comparator.GetSortModelCol();
        }

        return nSortCol;
    }

    // aSorted = the files in their sorted order
    public void Sorted(Object[] aSorted)
    {
        // aSorted is a copy taken before the sort, so it lacks rows added or loaded since. The
        // current rows are sorted in place under m_Crit instead of being replaced by it.
        Compare();

        // The views are only repainted, not sent model events, so the row count is assumed not to
        // change while sorting.
        if (m_jTable != null)
        {
            m_jTable.invalidate();
            m_jTable.repaint();
        }

        if (m_jList != null)
        {
            m_jList.invalidate();
            m_jList.repaint();
        }

        // restore the selections after sorting
        if (m_jTable != null)
        {
            // The selection is reapplied by the enclosing panel, because row indices now point to
            // different files.
            CFilePanel rPanel = (CFilePanel)SwingUtilities.getAncestorOfClass(CFilePanel.class, m_jTable);
            if (rPanel != null)
            {
                rPanel.LoadSelections();
            }
        }
    }

    public void KillThreads()
    {
        // When the application object exists it is asked to stop the sort thread. Otherwise the
        // thread is told to quit directly.
        if (CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().KillThread(m_SortThread);
        }
        else if (m_SortThread != null)
        {
            m_SortThread.Quit(true);
        }
    }

    public void StopSorting()
    {
        // Drops queued sort jobs but leaves the thread running, so Sort can still be called
        // afterwards.
        if (m_SortThread != null)
        {
            m_SortThread.CancelAllJobs();
        }
    }
}
