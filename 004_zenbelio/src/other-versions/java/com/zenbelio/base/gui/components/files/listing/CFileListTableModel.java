/*
 * Exposes the file list as a five-column, read-only Swing table model while keeping the list-model
 * events of its base class. Each change is announced to both TableModelListeners and
 * ListDataListeners: the public fireTable methods send a table event and then the matching list
 * event, and the overridden list fire methods send the list event and then a table event. A
 * boolean flag on the private variants marks which half has already been sent, so the paired call
 * does not send it again. File additions and removals from the base class also produce table row
 * events.
 */
package com.zenbelio.base.gui.components.files.listing;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.strings.CString;

import java.util.EventListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class CFileListTableModel extends CFileListModel implements TableModel
{
	/**
	 * The indices are chained so that COL_MAX ends as the column count, 5, which sizes the header
	 * array.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_SIZE = COL_NAME + 1;
	public static final int COL_TYPE = COL_SIZE + 1;
	public static final int COL_MODIFIED = COL_TYPE + 1;
	public static final int COL_PARENT_PATH = COL_MODIFIED + 1;
	public static final int COL_MAX = COL_PARENT_PATH + 1;
	
	/**
	 * Localized header texts indexed by the COL_ constants.
	 */
	private String[] m_asColHeaders;
	
	public CFileListTableModel(boolean bSortWhileAddingItems)
	{
		super(bSortWhileAddingItems);
		InitVars();
	}
	
	private void InitVars()
	{
		m_asColHeaders = new String[COL_MAX];
		
		m_asColHeaders[COL_NAME] = CString.LoadString("IDS_TABLE_HEADER_NAME");
		m_asColHeaders[COL_SIZE] = CString.LoadString("IDS_TABLE_HEADER_SIZE");
		m_asColHeaders[COL_TYPE] = CString.LoadString("IDS_TABLE_HEADER_TYPE");
		m_asColHeaders[COL_MODIFIED] = CString.LoadString("IDS_TABLE_HEADER_MODIFIED");
		m_asColHeaders[COL_PARENT_PATH] = CString.LoadString("IDS_TABLE_HEADER_PARENT_PATH");
	}
	
	@Override
	public int getRowCount()
	{
		return getSize();
	}
	
	@Override
	public int getColumnCount()
	{
		// The -1 result appears only when the header array is absent; once InitVars has run, the
		// count is COL_MAX.
		int nSize = -1;
		if (m_asColHeaders != null)
			nSize = m_asColHeaders.length;
		return nSize;
	}
	
	@Override
	public String getColumnName(int nColumnIndex)
	{
		String sHeader = "";
		if (m_asColHeaders != null)
			sHeader = m_asColHeaders[nColumnIndex];
		
		return sHeader;
	}
	
	@Override
	public Class<?> getColumnClass(int nColumnIndex)
	{
		// Every header is a String, so each column reports String.class; an index outside 0..4
		// throws ArrayIndexOutOfBoundsException.
		Class cRet = String.class;
		if (m_asColHeaders != null)
			cRet = m_asColHeaders[nColumnIndex].getClass();
		
		return cRet;
	}
	
	@Override
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		return false;
	}
	
	@Override
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		// The column index is ignored, so each cell in a row holds that row's whole file object.
		return getElementAt(nRowIndex);
	}
	
	@Override
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		
	}
	
	@Override
	public void addTableModelListener(TableModelListener rListener)
	{
		// Table listeners go into the same base-class listener store as the list listeners, keyed
		// by listener class.
		AddListener(TableModelListener.class, rListener);
	}
	
	@Override
	public void removeTableModelListener(TableModelListener rListener)
	{
		RemoveListener(TableModelListener.class, rListener);
	}
	
	//	Controlling methods
	public void fireTableDataChanged()
	{
		fireTableDataChanged(true);
	}
	
	protected void fireTableDataChanged(boolean bFireListEvent)
	{
		// A TableModelEvent built from the source alone tells listeners that any row may have
		// changed.
		fireTableEvent(new TableModelEvent(this));
		if (bFireListEvent)
			fireContentsChanged(this, 0, getSize(), false);	//	Refresh All
	}
	
	public void fireTableStructureChanged()
	{
		fireTableStructureChanged(true);
	}
	
	private void fireTableStructureChanged(boolean bFireListEvent)
	{
		// HEADER_ROW signals a change in column structure, so a JTable rebuilds its columns as
		// well as its rows.
		fireTableEvent(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
		if (bFireListEvent)
			fireContentsChanged(this, 0, getSize(), false);	//	Refresh All
	}
	
	public void fireTableRowsInserted(int firstRow, int lastRow)
	{
		fireTableRowsInserted(firstRow, lastRow, true);
	}
	
	private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireListEvent)
	{
		fireTableEvent(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		if (bFireListEvent)
			fireIntervalAdded(this, firstRow, lastRow, false);
	}
	
	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		fireTableRowsUpdated(firstRow, lastRow, true);
	}
	
	private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireListEvent)
	{
		fireTableEvent(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
		if (bFireListEvent)
			fireContentsChanged(this, firstRow, lastRow, false);
	}
	
	public void fireTableRowsDeleted(int firstRow, int lastRow)
	{
		fireTableRowsDeleted(firstRow, lastRow, true);
	}
	
	private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireListEvent)
	{
		fireTableEvent(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
		if (bFireListEvent)
			fireIntervalRemoved(this, firstRow, lastRow, false);
	}
	
	public void fireTableCellUpdated(int row, int column)
	{
		fireTableCellUpdated(row, column, true);
	}
	
	private void fireTableCellUpdated(int row, int column, boolean bFireListEvent)
	{
		fireTableEvent(new TableModelEvent(this, row, row, column));
		if (bFireListEvent)
			fireContentsChanged(this, row, row, false);	//	Refresh One
	}
	
	/**
	 * Notifies listeners from last to first and returns whether any listener was registered under
	 * the key, whether or not it passed the instanceof check.
	 */
	protected boolean fireTableEvent(TableModelEvent rEvent)
	{
		boolean bSentToListeners = false;
		if (rEvent != null)
		{
			EventListener[] aListeners = GetListeners(TableModelListener.class);
			if (aListeners != null && aListeners.length > 0)
			{
				bSentToListeners = true;
				for (int nIdx = aListeners.length - 1; nIdx >= 0 ; nIdx--)
				{
					if (aListeners[nIdx] instanceof TableModelListener)
						((TableModelListener)aListeners[nIdx]).tableChanged(rEvent);
				}
			}
		}
		return bSentToListeners;
	}
	
	/**
	 * Base-class code that calls the three-argument form arrives here, so list changes also
	 * produce a table event.
	 */
	@Override
	protected void fireContentsChanged(Object source, int index0, int index1)
	{
		fireContentsChanged(source, index0, index1, true);
	}
	
	protected void fireContentsChanged(Object source, int index0, int index1, boolean bFireTableEvent)
	{
		super.fireContentsChanged(source, index0, index1);
		if (bFireTableEvent)
		{
			// A single in-range row becomes a row update, e.g. (this, 3, 3) on a 10-row list; any
			// wider range or out-of-range index is reported as a structure change with the list
			// event suppressed, since it was just sent.
			if (index0 >= 0 && index0 < getRowCount() && index0 == index1)
				fireTableRowsUpdated(index0, index1);
			else
				fireTableStructureChanged(false);
		}
	}
	
	@Override
	protected void fireIntervalAdded(Object source, int index0, int index1)
	{
		fireIntervalAdded(source, index0, index1, true);
	}
	
	/**
	 * The list event goes out first; false stops fireTableRowsInserted from sending the list event
	 * again.
	 */
	private void fireIntervalAdded(Object source, int index0, int index1, boolean bFireTableEvent)
	{
		super.fireIntervalAdded(source, index0, index1);
		if (bFireTableEvent)
			fireTableRowsInserted(index0, index1, false);
	}
	
	@Override
	protected void fireIntervalRemoved(Object source, int index0, int index1)
	{
		fireIntervalRemoved(source, index0, index1, true);
	}
	
	private void fireIntervalRemoved(Object source, int index0, int index1, boolean bFireTableEvent)
	{
		super.fireIntervalRemoved(source, index0, index1);
		if (bFireTableEvent)
			fireTableRowsDeleted(index0, index1, false);
	}
	
	//	Controlling methods
	@Override
	public boolean AddFile(CFile fAddFile, boolean bFireGUIEvent)
	{
		boolean bAdded = super.AddFile(fAddFile, bFireGUIEvent);
		if (bAdded)
		{
			// The new file is reported as the last row, e.g. row 4 once a fifth file is in the
			// list; false skips the list event.
			int nIndexAdded = getSize() - 1;
			fireTableRowsInserted(nIndexAdded, nIndexAdded, false);
		}
		return bAdded;
	}
	
	@Override
	public CFile RemoveFile(CFile fRemoved, boolean bFireGUIEvent)
	{
		// The index is read before the base call removes the file from the list.
		int nIndex = GetFileIndex(fRemoved);
		CFile fRet = super.RemoveFile(fRemoved, bFireGUIEvent);
		if (fRet != null)
		{
			fireTableRowsDeleted(nIndex, nIndex, false);
		}
		return fRet;
	}
}
