package com.zenbelio.FilePanel;

import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table model for files and folders.
 */
public class CFileModel implements ListModel, TableModel
{
	private static final boolean DEBUG						= CMainFrame.DEBUG;
	/**
	 * The trailing "&& DEBUG" keeps tracing off unless both this flag and the frame-wide DEBUG are
	 * true.
	 */
	private static final boolean DEBUG_TRACE_METHODS		= false && DEBUG;
	private static final boolean DEBUG_SORTING				= false && DEBUG;
	
	/** Owner table and list. */
	private JTable m_jTable;
	private JList m_jList;
	
	/** Cached reference to the current instance of the selection model. */
	private CFileSelModel m_SelModel;
	
	private CFile m_fDisplayFile;
	/**
	 * Null until a display file is loaded or a row is added; every reader checks for null and
	 * treats it as zero rows.
	 */
	private Vector<CFile> m_afFiles;
	private String[] m_saColHeaders;

	/** Listener maintenance. */
	protected EventListenerList m_jListenerList;
	
	/** If the first file has been set to be displayed in this panel. */
	private boolean m_bIsFirstDisplayFileSet;

    private CSpeedTest m_SpeedTest = new CSpeedTest();	
	
    /**
     * Construct a CFileModel.
     */
	public CFileModel()
	{
		m_bIsFirstDisplayFileSet = false;
		m_jListenerList = new EventListenerList();
		
		// Five headers, one per model column; the count must stay in step with getColumnCount and
		// the renderer's column switch (0 name, 1 size, 2 type, 3 modified, 4 parent path).
		m_saColHeaders = new String[5];
		m_saColHeaders[0] = CString.LoadString("IDS_TABLE_HEADER_NAME");
		m_saColHeaders[1] = CString.LoadString("IDS_TABLE_HEADER_SIZE");
		m_saColHeaders[2] = CString.LoadString("IDS_TABLE_HEADER_TYPE");
		m_saColHeaders[3] = CString.LoadString("IDS_TABLE_HEADER_MODIFIED");
		m_saColHeaders[4] = CString.LoadString("IDS_TABLE_HEADER_PARENT_PATH");
	}
	
	/**
	 * ListModel method, converts to JTable model terminology.  Returns number of files. 
	 */
	public int getSize()
	{
		int nSize = 0;
		
		if (m_afFiles != null)
			nSize = m_afFiles.size();
		
		return nSize;
	}
	
	/**
	 * TableModel method, converts to JList model terminology.  Returns number of files. 
	 */
	public int getRowCount()
	{
		return getSize();
	}
	
	/**
	 * @return  so far we always return 5 columns.
	 */
	public int getColumnCount()
	{
		return 5;
	}
	
	/**
	 * Return the column header string.
	 */
	public String getColumnName(int columnIndex)
	{	
		// No bounds check: an index outside 0..4 throws ArrayIndexOutOfBoundsException.
		return m_saColHeaders[columnIndex];
	}
	
	/**
	 * A cell value uniformly returns the file at that row.  The renderer handles formatting depending on column index. 
	 */
	public Class<?> getColumnClass(int columnIndex)
	{
		// Every column reports String although getValueAt returns the CFile itself; the renderer
		// does the per-column formatting.
		Class cRetClass = String.class;
		return cRetClass;
	}
	
	/**
	 * @return false as we do not allow editing in the cell itself. 
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
	
	/**
	 * Return the CFile to be displayed in row with "index". 
	 */
	public Object getElementAt(int index)
	{
		Object objRet = null;
		
		if (m_afFiles != null)
		{
			// Out-of-range indexes, including -1, yield null rather than an exception, so
			// GetFileAt and the renderers can pass any row.
			if (index > -1 && index < m_afFiles.size())
			{
				objRet = m_afFiles.get(index);
			}
		}
		
		return objRet;
	}

	/**
	 * @return  simply getElementAt(rowIndex);
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// The column is ignored: every cell in a row holds the same CFile.
		return getElementAt(rowIndex);
	}

	/**
	 * Dummy implementation, here to meet TableModel interface.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		return;
	}
	
	/**
	 * Add an Object from the interface ListDataListener.
	 */
	public void addListDataListener(ListDataListener jListener)
	{
		m_jListenerList.add(ListDataListener.class, jListener);
	}

	/**
	 * Remove an Object from the interface ListDataListener.
	 */
	public void removeListDataListener(ListDataListener jListener)
	{
		m_jListenerList.remove(ListDataListener.class, jListener);
	}
	
	/**
	 * Add an Object from the interface TableModelListener.
	 */
	public void addTableModelListener(TableModelListener jListener)
	{
        m_jListenerList.add(TableModelListener.class, jListener);        
	}

	/**
	 * Remove an Object from the interface TableModelListener.
	 */
	public void removeTableModelListener(TableModelListener jListener)
	{
        m_jListenerList.remove(TableModelListener.class, jListener);
	}
	
	/**
	 * A full table update.
	 */
	public void fireTableDataChanged()
	{
		fireTableDataChanged(true);
	}
	
	/**
	 * A full table update.
	 */
	protected void fireTableDataChanged(boolean bFireListEvent)
	{
		// The table event goes out first, then the list event; the false argument stops the list
		// path from firing a second table event back.
		fireTableChanged(new TableModelEvent(this));
		
		if (bFireListEvent)
			fireContentsChanged(m_jList, 0, getSize(), false);
	}

	/**
	 * A full table update.
	 */
	public void fireTableStructureChanged()
	{
		fireTableStructureChanged(true);
	}
	
	/**
	 * A full table update.
	 * 
	 * @param bFireListEvent  - fire a list event directly here.
	 */
	private void fireTableStructureChanged(boolean bFireListEvent)
	{
		// HEADER_ROW tells JTable the columns themselves changed, so it rebuilds columns as well
		// as rows.
		fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
		
		if (bFireListEvent)
			fireContentsChanged(m_jList, 0, getSize(), false);
	}

	/**
	 * Add rows to the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	public void fireTableRowsInserted(int firstRow, int lastRow)
	{
		fireTableRowsInserted(firstRow, lastRow, true);
	}
	
	/**
	 * Add rows to the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireListEvent)
	{
		// Table and list share this model; each public fire method notifies both views exactly
		// once by passing false to the paired method.
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, 
							TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		
		if (bFireListEvent)
			fireIntervalAdded(m_jList, firstRow, lastRow, false);
	}
	
	/**
	 * Update rows in the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		fireTableRowsUpdated(firstRow, lastRow, true);
	}
	
	/**
	 * Update rows in the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireListEvent)
	{
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, 
							TableModelEvent.UPDATE));
		
		if (bFireListEvent)
			fireContentsChanged(m_jList, firstRow, lastRow, false);
	}

	/**
	 * Delete rows in the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	public void fireTableRowsDeleted(int firstRow, int lastRow)
	{
		fireTableRowsDeleted(firstRow, lastRow, true);
	}

	/**
	 * Delete rows in the table.  This is a partial table update.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireListEvent)
	{
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
				TableModelEvent.DELETE));
		
		if (bFireListEvent)
		{
			// Tell the selection model to skip its next update while rows are removed.
			if (GetSelModel() != null)
			{	
				// Called before the list listeners are told of the removal, so the selection model
				// is already primed when the removal event reaches it.
				GetSelModel().SkipUpdate();
			}
			
			fireIntervalRemoved(m_jList, firstRow, lastRow, false);
		}
	}
	
	/**
	 * Update a single cell in the table.
	 * 
	 * @param row
	 * @param column
	 */
	public void fireTableCellUpdated(int row, int column)
	{
		fireTableCellUpdated(row, column, true);
	}
	
	/**
	 * Update a single cell in the table.
	 * 
	 * @param row
	 * @param column
	 */
	private void fireTableCellUpdated(int row, int column, boolean bFireListEvent)
	{
		// Only the one column is signalled to the table, while the list is told the whole row
		// changed.
		fireTableChanged(new TableModelEvent(this, row, row, column));
		
		if (bFireListEvent)
			fireContentsChanged(m_jList, row, row, false);
	}
	
	/**
	 * Actually fires all the table events.
	 * 
	 * @param e
	 */
	public void fireTableChanged(TableModelEvent e)
	{
        // Guaranteed to return a non-null array.
        Object[] listeners = m_jListenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            // EventListenerList stores class/listener pairs, so the loop steps by 2 and checks
            // only the class slot.
            if (listeners[i] == TableModelListener.class) 
            {
                ((TableModelListener)listeners[i+1]).tableChanged(e);
            }
        }
	}
	
	/**
	 * Fires a ListDataEvent.CONTENTS_CHANGED event followed by a table structure changed event.
	 * 
    * @param source  - normally the list.
	 * @param index0  - first row to signal changed
	 * @param index1  - last row to signal changed
	 */
    protected void fireContentsChanged(Object source, int index0, int index1)
    {
		// With bFireTableEvent true, a list change also fires a table structure change, not a row
		// update.
		fireContentsChanged(source, index0, index1, true);
    }
	
	/**
	 * Fires a ListDataEvent.CONTENTS_CHANGED event.
	 * 
    * @param source  - normally the list.
	 * @param index0  - first row to signal changed
	 * @param index1  - last row to signal changed
	 * @param bFireTableEvent  - fire a table structure changed.
	 */
    protected void fireContentsChanged(Object source, int index0, int index1, boolean bFireTableEvent)
    {
    	// The list event goes first; the paired table event, when asked for, follows it.
    	fireListEvent(new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1));		
    	
		if (bFireTableEvent)
			fireTableStructureChanged(false);
    }
	
	/**
	 * Fires a ListDataEvent.INTERVAL_ADDED event followed by a table rows inserted event.
	 * 
    * @param source  - normally the list.
	 * @param index0  - first row pf interval added
	 * @param index1  - last row of interval added
	 */
    protected void fireIntervalAdded(Object source, int index0, int index1)
    {
    	fireIntervalAdded(source, index0, index1, true);
    }
    	
	/**
	 * Fires a ListDataEvent.INTERVAL_ADDED event.
	 * 
    * @param source  - normally the list.
	 * @param index0  - first row pf interval added
	 * @param index1  - last row of interval added
	 * @param bFireTableEvent  - fire a table event.
	 */
    private void fireIntervalAdded(Object source, int index0, int index1, boolean bFireTableEvent)
    {
    	fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1));		
    	
		if (bFireTableEvent)
			fireTableRowsInserted(index0, index1, false);
    }

	/**
	 * Fires a ListDataEvent.INTERVAL_REMOVED event followed by a table rows deleted event.
	 * 
    * @param source  - normally the list.
    * @param index0  - first row of interval removed
    * @param index1  - last row of interval removed
	 */
    protected void fireIntervalRemoved(Object source, int index0, int index1)
    {
    	fireIntervalRemoved(source, index0, index1, true);
    }
    
	/**
	 * Fires a ListDataEvent.INTERVAL_REMOVED event.
	 * 
    * @param source  - normally the list.
    * @param index0  - first row of interval removed
    * @param index1  - last row of interval removed
    * @param bFireTableEvent  - fire a table event.
	 */
    private void fireIntervalRemoved(Object source, int index0, int index1, boolean bFireTableEvent)
    {
    	fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1));		
    	
		if (bFireTableEvent)
		{
			// Tell the selection model to skip its next update while rows are removed.
			if (GetSelModel() != null)
			{	
				// Same order as the table path: the selection model is told to skip before any
				// rows-deleted event fires.
				GetSelModel().SkipUpdate();
			}
			
			fireTableRowsDeleted(index0, index1, false);
		}
    }
	
	/**
	 * Helper method fires the list event and determines the type so it can make the proper call in the listener list.
	 * 
	 * @param jEvent
	 */
	private void fireListEvent(ListDataEvent jEvent)
	{
        // Guaranteed to return a non-null array.
        Object[] listeners = m_jListenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            if (listeners[i] == ListDataListener.class) 
            {
    			// A single loop serves all three list event types; any other type reaches no
    			// listener.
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
	
	/**
	 * Set the selected file.  This is normally a folder.  The selected file's contents are what we display.
	 * 
	 * @param fDisplayFile  - the folder who's contents we will display.
	 * @param bGetUpToDateFileList  - true if we should run getFiles on this folder to get the most up to date file list.
	 */
	public void SetDisplayFile(CFile fDisplayFile, boolean bGetUpToDateFileList)
	{
		m_fDisplayFile = fDisplayFile;
		// The field is set before loading, so GetDisplayFile already returns the new folder while
		// listeners react to the reload.
		LoadRows(fDisplayFile, bGetUpToDateFileList);
		
		// Once set, this stays true even if a later call passes null.
		if (!m_bIsFirstDisplayFileSet)
			m_bIsFirstDisplayFileSet = true;
	}
	
	/**
	 * @return  the file who's contents we are viewing.
	 */
	public CFile GetDisplayFile()
	{
		return m_fDisplayFile;
	}
	
	/**
	 * Load the table with the files.  This will trigger updating the owner table and list.
	 */
	private void LoadRows(CFile fDisplayFile, boolean bGetUpToDateFileList)
	{
		// A null folder leaves the previous rows and fires nothing.
		if (fDisplayFile != null)
		{
			// The model keeps the list CloneFileList returns, so later row edits here work on that
			// list.
			m_afFiles = fDisplayFile.CloneFileList(bGetUpToDateFileList);
			fireTableDataChanged();
		}
	}
	
	/**
	 * Set the JTable owner.
	 * 
	 * @param jTable  - owner's JTable object
	 */
	public void SetOwnerTable(JTable jTable)
	{
		m_jTable = jTable;
	}

	/**
	 * Set owner list.
	 * 
	 * @param jList
	 */
	public void SetOwnerList(JList jList)
	{
		m_jList = jList;
	}

	/**
	 * Safely grab the CFile TableModel at row "nRow".
	 * 
	 * @param nRow
	 * @return  CFile found at nRow.
	 */
	public CFile GetFileAt(int nRow)
	{
		Object objRet = getElementAt(nRow);
		
		CFile fRet = null;
		if (objRet instanceof CFile)
			fRet = (CFile)objRet;
	
		return fRet;
	}

	/**
	 * Get row location of file "fFile".  If not found returns -1.
	 * 
	 * @param fFile  - file we want the row index for.
	 * @return  - index of found file, otherwise -1.
	 */
	public int GetRowIndex(CFile fFile)
	{
		int nRow = -1;
		
		if (m_afFiles != null)
		{
			for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
			{
				CFile fNext = m_afFiles.get(nIdx);
				
				if (fNext != null)
				{
					// fFile is dereferenced inside the loop, so a null fFile throws once a
					// non-null row is reached; with no rows it returns -1.
					String sAbsFilePath = fFile.GetAbsFileName();
					String sAbsNextPath = fNext.GetAbsFileName();
					
					// A match is either the same instance or an equal non-null absolute path, so a
					// fresh CFile for the same path finds the row.
					if (fNext == fFile || (sAbsFilePath != null && sAbsNextPath != null && 
										   sAbsFilePath.equals(sAbsNextPath)))
					{
						nRow = nIdx;
						break;
					}
				}
			}
		}
		
		return nRow;
	}
	
	/**
	 * Get the row index of file with absolute path "sAbsPath".
	 * 
	 * @param sAbsPath  - path of file we want the index for.
	 * @return  - index of found file or -1.
	 */
	public int GetRowIndex(String sAbsPath)
	{
		int nRow = -1;
		
		if (sAbsPath != null && !sAbsPath.isEmpty())
		{
			if (m_afFiles != null)
			{
				for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
				{
					CFile fNext = m_afFiles.get(nIdx);
					
					// A row whose GetAbsFileName returns null throws here, unlike the CFile
					// overload, which checks for null.
					if (fNext != null && fNext.GetAbsFileName().equals(sAbsPath))
					{
						nRow = nIdx;
						break;
					}
				}
			}
		}
		else if (CMainFrame.GetDebugLogger() != null)
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, sAbsPath = null");
		
		return nRow;
	}	

	/**
	 * Get the row index of file with previous absolute path "sAbsPrevPath".
	 * 
	 * @param sAbsPrevPath  - previous path of file we want the index for.
	 * @return  - index of found file or -1.
	 */
	public int GetRowIndexPrevPath(String sAbsPrevPath)
	{
		int nRow = -1;
		
		if (sAbsPrevPath != null && !sAbsPrevPath.isEmpty())
		{
			if (m_afFiles != null)
			{
				for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
				{
					CFile fNext = m_afFiles.get(nIdx);
					
					// Matches a renamed file by the name it had before the rename; the first match
					// wins.
					if (fNext != null && fNext.GetPrevFileName() != null && 
						fNext.GetPrevFileName().equals(sAbsPrevPath))
					{
						nRow = nIdx;
						break;
					}
				}
			}
		}
		else if (CMainFrame.GetDebugLogger() != null)
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, sAbsPath = null");
		
		return nRow;
	}
	
	/**
	 * Sort the files according to the comparator "jComparator". 
	 * 
	 * @param jComparator  - comparator who's compare method we will use in the collection sort.
	 */
	public void Sort(Comparator jComparator)
	{
		if (DEBUG_TRACE_METHODS)
			System.out.println("CFileModel.Sort -->");
		
		if (jComparator != null)
		{
			// Only the backing vector is reordered; no event fires, so callers must refresh the
			// views themselves.
			if (m_afFiles != null)
				Collections.sort(m_afFiles, jComparator);
			else if (DEBUG_SORTING)
				CMainFrame.Info("ASSERT:  Programming error, m_afFiles = null");
		}
		else if (CMainFrame.GetDebugLogger() != null)
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, jComparator = null");
		
		if (DEBUG_TRACE_METHODS)
			System.out.println("CFileModel.Sort <--");
	}
	
	/**
	 * Remove "nRowIdx" from the table.  Also fires a table event.
	 * 
	 * @param nRowIdx  - index of row to remove
	 */
	public void RemoveRow(int nRowIdx)
	{
		if (IsValidRow(nRowIdx))
		{
			m_afFiles.remove(nRowIdx);
			// The model itself is the event source here, not the owner list as in fireTable*.
			fireIntervalRemoved(this, nRowIdx, nRowIdx);
		}
	}
	
	/**
	 * Remove all the rows in the table.
	 * 
	 * @return  true if the table was cleared, has a return value so caller can check if call did operation.
	 */
	public boolean RemoveAllRows()
	{
		boolean bRemovedAll = false;
		// Taken before the clear: the last index, or -1 when empty, so an empty model clears
		// without firing an event.
		int nSize = getSize() - 1;
		
		if (m_afFiles != null)
		{
			m_afFiles.removeAllElements();
			// For 4 rows this fires a removal of 0..3; a null vector returns false and fires
			// nothing.
			if (nSize >= 0)
			{
				fireIntervalRemoved(this, 0, nSize);
			}
			
			bRemovedAll = true;
		}
		
		return bRemovedAll;
	}
	
	/**
	 * Replace the first row holding a file equal to "fFile" with "fFile" and fire a row update for it.
	 * 
	 * @param fFile  - fFile is updated row.
	 */
	public void UpdateRow(CFile fFile)
	{
		if (fFile != null && m_afFiles != null)
		{
			int nUpdateRow = -1;
			
			// Do the search for row.
			for (int nIdx = 0; nIdx < m_afFiles.size() && nUpdateRow < 0; nIdx++)
			{
				CFile fNext = m_afFiles.get(nIdx);
				if (fNext != null && fFile.equals(fNext))
				{
					nUpdateRow = nIdx;
					m_afFiles.remove(nUpdateRow);
					// The stored instance is replaced by the caller's object, so its newer fields
					// are what renders.
					m_afFiles.insertElementAt(fFile, nUpdateRow);
				}
			}
			
			// Update specified row if it exists.
			if (nUpdateRow > -1)
				fireTableRowsUpdated(nUpdateRow, nUpdateRow);
		}
	}
	
	/**
	 * @param nRow - row idx to validate.
	 * @return - true if nRow is a valid index in this model, else false.
	 */
	public boolean IsValidRow(int nRow)
	{
		boolean bIsValid = false;
		if (m_afFiles != null && nRow >= 0 && nRow < m_afFiles.size())
			bIsValid = true;

		return bIsValid;
	}
	
	/**
	 * Add row to end of table.
	 * 
	 * @param fAddFile  - file to addit at end.
	 * @param bUpdateGUI  - flag indicates a table event should be sent.
	 * @return  position the file was added.
	 */
	public int AddRow(CFile fAddFile, boolean bUpdateGUI)
	{
		int nInserted = -1;
		
		// The vector is created on first add, so the later null check always passes.
		if (m_afFiles == null)
			m_afFiles = new Vector<CFile>();
		
		if (m_afFiles != null)
		{
			if (fAddFile != null)
				m_afFiles.add(fAddFile);
			
			// The new row is always the last: with 3 rows before, this is 3.
			nInserted = m_afFiles.size() - 1;
			
			if (bUpdateGUI)
			{
				if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES) m_SpeedTest.Start();
				
				fireIntervalAdded(this, nInserted, nInserted);
				
				if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
				{
					m_SpeedTest.Stop();
					m_SpeedTest.PrintResults("Add file to UI | CFilePanel | fireIntervalAdded");
				}
			}
		}
		
		return nInserted;
	}
	
	/**
	 * Unidirectional association from the file model to selection stays current with operations on the table that 
	 * impact selected files.
	 * 
	 * @param rSelModel  - the instance of the selection model.
	 */
	public void SetSelModel(CFileSelModel rSelModel)
	{
		m_SelModel = rSelModel;
	}
	
	private CFileSelModel GetSelModel()
	{
		return m_SelModel;
	}
	
	/**
	 * @return  true if the first file was set in this file panel.  False if the user has yet to open
	 * a folder in this file panel.
	 */
	public boolean IsFirstDisplayFileSet()
	{
		return m_bIsFirstDisplayFileSet;
	}

	public void UpdateRow(int nRow) 
	{
		// Signals a repaint of one existing row without touching the data; out-of-range rows are
		// ignored.
		if (nRow >= 0 && nRow < getRowCount())
			fireTableRowsUpdated(nRow, nRow);
	}
	
}
