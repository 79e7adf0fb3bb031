package com.zenbelio.FilePanel;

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
 * A table and list model that represents a list of CFile objects.
 * The list is sortable and duplicate entries can be removed.
 * Duplicate entries are determined based on file abspath only.
 * <p>
 * Note that many of the CFileModel methods do not verify that the row index is in range.
 */
public class CFileModel implements ListModel, TableModel
{
  private static final boolean DEBUG = CMainFrame.DEBUG;
  private static final boolean DEBUG_TRACE_METHODS = DEBUG && false;
  
  private JTable                m_jTable;                       // The table that uses this model.
  private JList                 m_jList;                        // The list that uses this model.  Used as source of list events
  private CFileSelModel         m_SelModel;
  private CFile                 m_fDisplayFile;                 // The file we're displaying as a list
  private Vector<CFile>         m_afFiles;                      // All of the files displayed by this Model
  private String[]              m_saColHeaders;                 // Headers for each column
  protected EventListenerList   m_jListenerList;                // Listeners for this model
  private boolean               m_bIsFirstDisplayFileSet = false;
  
  public CFileModel()
  {
    m_jListenerList = new EventListenerList();
    m_saColHeaders = new String[4];
    m_saColHeaders[0] = CString.LoadString("IDS_TABLE_HEADER_NAME");      // Name
    m_saColHeaders[1] = CString.LoadString("IDS_TABLE_HEADER_SIZE");      // Size
    m_saColHeaders[2] = CString.LoadString("IDS_TABLE_HEADER_TYPE");      // Type
    m_saColHeaders[3] = CString.LoadString("IDS_TABLE_HEADER_MODIFIED");  // Modified
  }
  
  // BEGIN JList Support  
  @Override
  public int getSize()
  {
    int nSize = 0;
    if (m_afFiles != null)
    {
      nSize = m_afFiles.size();
    }
    return nSize;
  }
  // END JList Support
  
  // BEGIN JTable Support
  @Override
  public int getRowCount()
  {
    return getSize();
  }
  
  @Override
  public int getColumnCount()
  {
    return 4;
  }
  
  @Override
  public String getColumnName(int columnIndex)
  {
    return m_saColHeaders[columnIndex];
  }
  
  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    Class cRetClass = String.class;
    return cRetClass;
  }
  
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
  
  @Override
  public Object getElementAt(int index)
  {
    Object objRet = null;
    if (m_afFiles != null && index > -1 && index < m_afFiles.size())
    {
      objRet = m_afFiles.get(index);
    }
    return objRet;
  }
  
  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    return getElementAt(rowIndex);
  }
  
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    // Do nothing, the table data is read only
  }
  // END JTable Support
  
  @Override
  public void addListDataListener(ListDataListener jListener)
  {
    m_jListenerList.add(ListDataListener.class, jListener);
  }
  
  @Override
  public void removeListDataListener(ListDataListener jListener)
  {
    m_jListenerList.remove(ListDataListener.class, jListener);
  }
  
  @Override
  public void addTableModelListener(TableModelListener jListener)
  {
    m_jListenerList.add(TableModelListener.class, jListener);
  }
  
  @Override
  public void removeTableModelListener(TableModelListener jListener)
  {
    m_jListenerList.remove(TableModelListener.class, jListener);
  }

  /**
   * Notification from the model that the contents have changed.  Sends list
   * and table events.
   */
  public void fireTableDataChanged()
  {
    fireTableDataChanged(true);
  }
  
  /**
   * Sends a data changed TableModelEvent and, if requested, a contents changed
   * ListDataEvent covering the range 0 to getSize().
   *
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see  TableModelEvent
   * @see  ListDataEvent
   * @see  EventListenerList
   */
  protected void fireTableDataChanged(boolean bFireListEvent)
  {
    // The single-argument TableModelEvent tells table listeners that all row data may have
    // changed, but the columns have not.
    fireTableChanged(new TableModelEvent(this));
    if (bFireListEvent)
    {
      // The list event spans 0 to getSize(), one past the last index, so listeners see every
      // current row even when the list is empty (0 to 0).
      fireContentsChanged(m_jList, 0, getSize(), false);
    }
  }
  
  /**
   * Notification from the model that the structure has changed.  Sends list
   * and table events.
   */
  public void fireTableStructureChanged()
  {
    fireTableStructureChanged(true);
  }
  
  /**
   * Notifies all listeners that the table's structure has changed.
   * The number of columns in the table, and the names and types of
   * the new columns may be different from the previous state.
   *
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see TableModelEvent
   * @see ListDataEvent
   * @see EventListenerList
   */
  private void fireTableStructureChanged(boolean bFireListEvent)
  {
    // Row -1 is TableModelEvent.HEADER_ROW, which makes the table rebuild its columns as well as
    // its rows.
    fireTableChanged(new TableModelEvent(this, -1));
    if (bFireListEvent)
    {
      fireContentsChanged(m_jList, 0, getSize(), false);
    }
  }

  /**
   * Fires a TableModelEvent indicating that the specified range of rows
   * has been inserted, where first is less than or equal to last.  
   */
  public void fireTableRowsInserted(int firstRow, int lastRow)
  {
    fireTableRowsInserted(firstRow, lastRow, true);
  }

  /**
   * Formats and fires a TableModelEvent and a ListDataEvent indicating that the 
   * specified range of rows has been inserted, where first is less than or
   * equal to last.
   *
   * @param firstRow first row
   * @param lastRow last row
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see TableModelEvent
   * @see ListDataEvent
   * @see EventListenerList
   */
  private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireListEvent)
  {
    fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
         TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    if (bFireListEvent)
    {
      fireIntervalAdded(m_jList, firstRow, lastRow, false);
    }
  }
  
  /**
   * Fires a TableModelEvent indicating that the contents of the
   * specified range of rows are updated, where first is less than or
   * equal to last.  
   */
  public void fireTableRowsUpdated(int firstRow, int lastRow)
  {
    fireTableRowsUpdated(firstRow, lastRow, true);
  }
  
  /**
   * Formats and fires a TableModelEvent and a ListDataEvent indicating that the 
   * contents of the specified range of rows are updated, where first is less than or
   * equal to last.
   *
   * @param firstRow first row
   * @param lastRow last row
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see TableModelEvent
   * @see ListDataEvent
   * @see EventListenerList
   */
  private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireListEvent)
  {
    fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                       TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    if (bFireListEvent)
    {
      fireContentsChanged(m_jList, firstRow, lastRow, false);
    }
  }

  /**
   * Fires a TableModelEvent indicating that the deletion of the
   * specified range of rows, first and last are rows that were valid before the deletion.
   */
  public void fireTableRowsDeleted(int firstRow, int lastRow)
  {
    fireTableRowsDeleted(firstRow, lastRow, true);
  }
  
  /**
   * Formats and fires a TableModelEvent and a ListDataEvent indicating the
   * deletion of the specified range of rows, first and last are rows that were
   * valid before the deletion.
   *
   * @param firstRow first row
   * @param lastRow last row
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see TableModelEvent
   * @see ListDataEvent
   * @see EventListenerList
   */
  private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireListEvent)
  {
    fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
       TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    if (bFireListEvent)
    {
      // Marks the selection model so it ignores the next index removal. The table event above
      // already adjusted the selection, and the list event below would otherwise shift it a second
      // time.
      if (GetSelModel() != null)
      {
        // The flag stays set until the selection model receives its next removeIndexInterval or
        // removeSelectionInterval call.
        GetSelModel().SkipUpdate();             // Skip this update, it's already been taken care of by fireTableChanged
      }
      fireIntervalRemoved(m_jList, firstRow, lastRow, false);
    }
  }
  
  /**
   * Notifies all listeners that the value of the cell at
   * <code>[row, column]</code> has been updated.
   *
   * @param row    row index of the cell that changed
   * @param column column index of the cell that changed
   * @see TableModelEvent
   * @see EventListenerList
   */
  public void fireTableCellUpdated(int row, int column)
  {
    fireTableCellUpdated(row, column, true);
  }
  
  /**
   * Formats and fires a TableModelEvent and a ListDataEvent indicating that the
   * value of the cell specified by row and column have been updated.
   *
   * @param row    row index of the cell that changed
   * @param column column index of the cell that changed
   * @param bFireListEvent  <code>true</code>  fires list and table events,
   *                        <code>false</code> fires table event only because
   *                        the list will be notified outside the method.
   * @see TableModelEvent
   */
  private void fireTableCellUpdated(int row, int column, boolean bFireListEvent)
  {
    fireTableChanged(new TableModelEvent(this, row, row, column));
    if (bFireListEvent)
    {
      fireContentsChanged(m_jList, row, row, false);
    }
  }

  /**
   * Forwards the given notification event to all
   * <code>TableModelListeners</code> that
   * registered themselves as listeners for this table model.
   * @param e the event to be forwarded
   * @see #addTableModelListener
   * @see TableModelEvent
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
  
  /**
   * Forwards the given notification event to all
   * <code>ListDataListeners</code> that
   * registered themselves as listeners for this list model.
   * @param source the event source
   * @param index0 the first row index that changed
   * @param index1 the last row index that changed
   * @see ListDataEvent
   * @see #addListDataListener
   * @see EventListenerList
   */
  protected void fireContentsChanged(Object source, int index0, int index1)
  {
    fireContentsChanged(source, index0, index1, true);
  }
  
  /**
   * With bFireTableEvent true a contents change is mirrored as a table structure change, not a row
   * update, so the table also rebuilds its columns. The mirrored call passes false so the two
   * sides do not bounce events back and forth.
   */
  protected void fireContentsChanged(Object source, int index0, int index1, boolean bFireTableEvent)
  {
    fireListEvent(new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1));
    if (bFireTableEvent)
    {
      fireTableStructureChanged(false);
    }
  }
  
  /**
   * Forwards the given notification event to all
   * <code>ListDataListeners</code> that
   * registered themselves as listeners for this list model.
   * @param source the event source
   * @param index0 the first row index that was added
   * @param index1 the last row index that was added
   * @see ListDataEvent
   * @see #addListDataListener
   * @see EventListenerList
   */
  protected void fireIntervalAdded(Object source, int index0, int index1)
  {
    fireIntervalAdded(source, index0, index1, true);
  }
  
  private void fireIntervalAdded(Object source, int index0, int index1, boolean bFireTableEvent)
  {
    fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1));
    if (bFireTableEvent)
    {
      fireTableRowsInserted(index0, index1, false);
    }
  }
  
  /**
   * Forwards the given notification event to all
   * <code>ListDataListeners</code> that
   * registered themselves as listeners for this list model.
   * @param source the event source
   * @param index0 the first row index that was removed
   * @param index1 the last row index that was removed
   * @see ListDataEvent
   * @see #addListDataListener
   * @see EventListenerList
   */
  protected void fireIntervalRemoved(Object source, int index0, int index1)
  {
    fireIntervalRemoved(source, index0, index1, true);
  }
  
  private void fireIntervalRemoved(Object source, int index0, int index1, boolean bFireTableEvent)
  {
    fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1));
    if (bFireTableEvent)
    {
      // Same skip as in fireTableRowsDeleted. Here the list event has just been sent, and the
      // table deletion event sent next must not shift the selection again.
      if (GetSelModel() != null)
      {
        GetSelModel().SkipUpdate();   // Skip this update, it's already been taken care of by fireTableChanged
      }
      fireTableRowsDeleted(index0, index1, false);
    }
  }
  
  /**
   * Sends a ListDataEvent to listeners.
   * @param jEvent the event to send
   */
  private void fireListEvent(ListDataEvent jEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = m_jListenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      // Table listeners share the same EventListenerList, so only entries registered under
      // ListDataListener.class are sent list events.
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
  
  // BEGIN public/protected functions
  /**
   * Changes the directory we're displaying.
   */
  public void SetDisplayFile(CFile fDisplayFile)
  {
    SetDisplayFile(fDisplayFile, true);
  }
  
  public void SetDisplayFile(CFile fDisplayFile, boolean bGetUpToDateFileList)
  {
    // Thumbnails of the old directory's children are released before the reference to it is
    // replaced. A null argument still releases them and clears m_fDisplayFile, but the rows stay
    // as they were.
    if (m_fDisplayFile != null)
    { // Release old file thumbs
      m_fDisplayFile.ReleaseChildThumbs();
    }
    m_fDisplayFile = fDisplayFile;
    LoadRows(fDisplayFile, bGetUpToDateFileList);
    // Only ever changes from false to true, so IsFirstDisplayFileSet reports whether
    // SetDisplayFile has been called at least once.
    if (!m_bIsFirstDisplayFileSet)
    {
      m_bIsFirstDisplayFileSet = true;
    }
  }
  
  public CFile GetDisplayFile()
  {
    return m_fDisplayFile;
  }
  
  /**
   * Loads the file list of <code>fDisplayFile</code> into the model.
   * Does nothing if <code>fDisplayFile</code> == <code>null</code>.
   */
  private void LoadRows(CFile fDisplayFile, boolean bGetUpToDateFileList)
  {
    if (fDisplayFile != null)
    { // Load new contents
      // The model keeps the list from CloneFileList, so sorting and removing rows here change only
      // that list.
      m_afFiles = fDisplayFile.CloneFileList(bGetUpToDateFileList);
      fireTableDataChanged();
    }
  }
  
  /**
   * Sets the table this model is attached to.
   * @param jTable
   */
  public void SetOwnerTable(JTable jTable)
  {
    m_jTable = jTable;
  }
  
  /**
   * Sets the list this model is attached to.
   */
  public void SetOwnerList(JList jList)
  {
    m_jList = jList;
  }
  
  public CFile GetFileAt(int nRow)
  {
    Object objRet = getElementAt(nRow);
    CFile fRet = null;
    if (objRet instanceof CFile)
    {
      fRet = (CFile)objRet;
    }
    return fRet;
  }
  
  /**
   * Gets the row index of the file passed in.
   * <p>
   * Entries are compared by reference, not by name.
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
          // Matches the same object reference only. A different CFile object with the same path
          // returns -1.
          if (fNext == fFile)
          {
            nRow = nIdx;
            break;
          }
        }
      }
    }
    return nRow;
  }
  
  public int GetRowIndex(String sAbsPath)
  {
    int nRow = -1;
    // An empty or null path is logged and returns -1; it never matches a row.
    if (sAbsPath == null || sAbsPath.isEmpty())
    {
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, sAbsPath = null");
      }
    }
    else if (m_afFiles != null)
    {
      for (int nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
      {
        CFile fNext = m_afFiles.get(nIdx);
        if (fNext != null)
        {
          // GetAbsFileName is assumed non-null for every non-null entry; a null name here would
          // throw.
          if (fNext.GetAbsFileName().equals(sAbsPath))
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
   * Sorts the model files directly with the given comparator.
   * No change events are fired.
   */
  public void Sort(Comparator jComparator)
  {
    if (DEBUG_TRACE_METHODS)
    {
      System.out.println("CFileModel.Sort -->");
    }
    if (jComparator != null)
    {
      if (m_afFiles != null)
      {
        // The list is reordered in place with no change event, so the caller must fire
        // fireTableDataChanged or similar afterwards for views to repaint.
        Collections.sort(m_afFiles, jComparator);
      }
      else
      {
        if (CMainFrame.GetDebugLogger() != null)
        {
          CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_afFiles = null");
        }
      }
    }
    else
    {
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, jComparator = null");
      }
    }    
    if (DEBUG_TRACE_METHODS)
    {
      System.out.println("CFileModel.Sort <--");
    }
  }
  
  /**
   * Removes a row from the model.
   */
  public void RemoveRow(int nRowIdx)
  {
    if (IsValidRow(nRowIdx))
    {
      m_afFiles.remove(nRowIdx);      // remove the row
      
      fireIntervalRemoved(this, nRowIdx, nRowIdx);
    }
  }
  
  /**
   * Replaces the old entry with fFile <br>
   *  Both files pass equals().
   */
  public void UpdateRow(CFile fFile)
  {
    if (fFile != null && m_afFiles != null)
    {
      int nUpdateRow = -1;      // Skipped if not found
      
      // The loop stops at the first row that equals fFile, so only one duplicate is replaced.
      for (int nIdx = 0; nIdx < m_afFiles.size() && nUpdateRow < 0; nIdx++)
      {
        CFile fNext = m_afFiles.get(nIdx);
        if (fNext != null)
        {
          if (fFile.equals(fNext))
          {
            nUpdateRow = nIdx;
            // Removing and reinserting at the same index keeps the row position while swapping in
            // the new object.
            m_afFiles.remove(nUpdateRow);     // Remove old
            m_afFiles.insertElementAt(fFile, nUpdateRow);
          }
        }
      }
      if (nUpdateRow > -1)      // Send the event
      {
        fireTableRowsUpdated(nUpdateRow, nUpdateRow);
      }
    }
  }
  
  /**
   * Check if the row index nRow is valid
   */
  public boolean IsValidRow(int nRow)
  {
    boolean bIsValid = false;
    // m_afFiles must be set before this is called; the field is not checked for null.
    if (nRow >= 0 && nRow < m_afFiles.size())
    {
      bIsValid = true;
    }
    return bIsValid;
  }
  
  /**
   * Adds fAddFile to the end of the model unless a file with the same path is already there.
   */
  public int AddRow(CFile fAddFile, boolean bUpdateGUI)
  {
    boolean bAdded = false;
    if (fAddFile != null)
    {
      // Duplicates are found by absolute path, so a second CFile for a path already listed is not
      // added.
      int nRowIdx = GetRowIndex(fAddFile.GetAbsFileName());    // convenient way to ensure its not added twice
      if (nRowIdx < 0 || nRowIdx >= m_afFiles.size())
      {
        m_afFiles.add(fAddFile);                              // Add to end of list
        bAdded = true;
      }
    }
    // Returns the last index whether or not a file was added. For example, with 5 rows and a
    // duplicate path it returns 4; an insert event is fired only when a row was actually
    // inserted. m_afFiles must already be loaded.
    int nInserted = m_afFiles.size() - 1;
    if (bUpdateGUI && bAdded)
    {
      fireIntervalAdded(this, nInserted, nInserted);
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
  
  /**
   * Removes all entries with the path sAbsFileName from this model, except fKeepFile.
   */
  public void RemoveDuplicates(String sAbsFileName, CFile fKeepFile)
  {
    if (sAbsFileName != null && !sAbsFileName.isEmpty() && m_afFiles != null)
    {
      // WARNING, the size of m_afFiles is changing through the successive entries of this loop.
      for (int nRow = 0; nRow < m_afFiles.size(); nRow++)
      {
        CFile fNext = m_afFiles.get(nRow);
        // fKeepFile is compared by reference, so the kept entry is the given object even if other
        // entries share its path.
        if (fNext != null && fNext != fKeepFile)
        {
          String sAbsTemp = fNext.GetAbsFileName();
          if (sAbsTemp != null && sAbsTemp.equals(sAbsFileName))
          {
            // RemoveRow fires its own remove event for each row, so listeners get one event per
            // duplicate.
            RemoveRow(nRow);
            nRow--;     // Revisit this index, the next entry moved into it
          }
        }
      }
    }
  }
  
  public boolean IsFirstDisplayFileSet()
  {
    return m_bIsFirstDisplayFileSet;
  }
  
  public void UpdateRow(int nRow)
  {
    // Only fires an update event; the row data itself is left alone.
    if (nRow >= 0 && nRow < getRowCount())
    {
      fireTableRowsUpdated(nRow, nRow);
    }
  }  
}
