/*
 * Backs a Swing table of sync rows with a Vector of CSyncTableRow objects and column headers
 * loaded from string resources. Rows are added, removed or sorted through the mutators here. An
 * add, a single-row removal and an action edit each notify the registered TableModelListeners
 * through the fireTable helpers, which all end in fireTableChanged. Table and list listeners share
 * one EventListenerList; the fireInterval and fireContentsChanged helpers send a ListDataEvent
 * and, when the flag is set, the matching table event. Cell values are whole row objects, so the
 * text for a column has to be taken from the row object itself.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.base.files.CFile;
import com.zenbelio.strings.CString;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class CSyncTableModel implements TableModel {
	/**
	 * Header text indexed by the CSyncTableRow column constants; its length is COL_MAX, so every
	 * index below getColumnCount has an entry.
	 */
	private				String					m_saColHeaders[];
	/**
	 * Rows in display order; the row index used by every accessor and event is the position in
	 * this Vector.
	 */
	private 			Vector<CSyncTableRow>	m_aRows;
	/**
	 * Holds TableModelListener and ListDataListener entries together; each fire method filters by
	 * listener class when dispatching.
	 */
	protected 	EventListenerList 		    m_jListenerList;

	public CSyncTableModel() {
		super();
		
		InitVars();
	}
	
	private void InitVars() {
        m_aRows = new Vector<CSyncTableRow>();
        m_saColHeaders = new String[ CSyncTableRow.COL_MAX ];
        // Each slot is filled by its column constant rather than by position, so header order
        // follows the values 0 to 6 defined in CSyncTableRow.
        m_saColHeaders[ CSyncTableRow.COL_ROW_NAME ] = CString.LoadString("IDS_SYNC_COL_NAME");
        m_saColHeaders[ CSyncTableRow.COL_ROW_RESULTS ] = CString.LoadString("IDS_SYNC_COL_RESULTS");
        m_saColHeaders[ CSyncTableRow.COL_ROW_ACTION ] = CString.LoadString("IDS_SYNC_COL_ACTION");
        m_saColHeaders[ CSyncTableRow.COL_ROW_REMOTE_SIZE ] = CString.LoadString("IDS_SYNC_COL_REMOTE_SIZE");
        m_saColHeaders[ CSyncTableRow.COL_ROW_LOCAL_SIZE ] = CString.LoadString("IDS_SYNC_COL_LOCAL_SIZE");
        m_saColHeaders[ CSyncTableRow.COL_ROW_REMOTE_DATE_MODIFIED ] = CString.LoadString("IDS_SYNC_COL_REMOTE_DATE_MODIFIED");
        m_saColHeaders[ CSyncTableRow.COL_ROW_LOCAL_DATE_MODIFIED ] = CString.LoadString("IDS_SYNC_COL_LOCAL_DATE_MODIFIED");

        m_jListenerList = new EventListenerList();
	}

    @Override
    public int getColumnCount() {
        return CSyncTableRow.COL_MAX;
    }

    @Override
    public String getColumnName(int nColIndex) {
        // An index outside 0 to COL_MAX-1 throws ArrayIndexOutOfBoundsException.
        return m_saColHeaders[nColIndex];
    }

    @Override
    public Class<?> getColumnClass(int nColIndex) {
        // Every column reports String, whatever object getValueAt actually returns.
        Class cRetClass = String.class;
        return cRetClass;
    }

    @Override
    public boolean isCellEditable(int nRowIndex, int nColIndex) {
        boolean isEditable = false;
        return isEditable;
    }

    @Override
    public void setValueAt(Object rValue, int nRowIndex, int nColIndex) {
        // Only the action column is written. The value must be a String, or the cast throws
        // ClassCastException, and it is matched against the localized action labels by
        // CSyncTableRow.SetAction(String). The cell-updated event fires even when no label matched
        // and the row is unchanged.
        if ( nColIndex == ( CSyncTableRow.COL_ROW_ACTION ) ) {
            String sVal = (String) rValue;
            CSyncTableRow rRow = GetRow(nRowIndex);
            if ( rRow != null ) {
                rRow.SetAction(sVal);
                fireTableCellUpdated(nRowIndex, nColIndex);
            }
        }
    }

    public Object getElementAt(int nIndex) {
        Object objRet = null;
        // Out-of-range indexes, including -1, yield null rather than throwing.
        if ( m_aRows != null && nIndex > -1 && nIndex < m_aRows.size() ) {
            objRet = m_aRows.elementAt(nIndex);
        }
        return objRet;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The column index is ignored: every cell in a row returns the same CSyncTableRow object.
        return getElementAt(rowIndex);
    }
    
	public CSyncTableRow GetRow(int nRow) {
		Object objRet = getElementAt(nRow);
		CSyncTableRow rRowObj = null;
		// Null for out-of-range rows, so callers must check the result before use.
		if ( objRet instanceof CSyncTableRow ) { rRowObj = (CSyncTableRow) objRet; }
		return rRowObj;
	}

	public boolean IsValidRow(int nRow) {
		boolean bIsValid = false;
		if ( nRow >= 0 && nRow < m_aRows.size() ) {
			bIsValid = true;
		}
		return bIsValid;
	}
	
	public void AddRow(CSyncTableRow rRow) {
		if ( rRow != null ) {
			m_aRows.add(rRow);
			// The new row is always last: with 3 rows before the add, the size becomes 4 and the
			// event covers index 3 alone.
			int nInserted = m_aRows.size()-1;
			fireTableRowsInserted(nInserted, nInserted);
		}
	}
	
	public void RemoveRow(int nRowIdx) {
		// Invalid indexes are ignored, and no event is sent.
		if ( IsValidRow(nRowIdx) ) {
			m_aRows.remove(nRowIdx);
			// Fired after the removal, so listeners already see the shorter row count.
			fireTableRowsDeleted(nRowIdx,nRowIdx);
		}
	}
	
	public int getSize() {
		int nSize = 0;
		if ( m_aRows != null ) { nSize = m_aRows.size(); }
		return nSize;
	}
	
	// ---- START - JTable interface methods ----
	@Override
	public int getRowCount() {
		return getSize();
	}

    @Override
	public void addTableModelListener(TableModelListener jListener) {
        m_jListenerList.add(TableModelListener.class,jListener);
	}

	@Override
	public void removeTableModelListener(TableModelListener jListener) {
        m_jListenerList.remove(TableModelListener.class,jListener);
	}

    
    //
    // Fire Table Events
    //
    
	public void fireTableDataChanged() {
	    fireTableDataChanged(true);
	}
	
    protected void fireTableDataChanged(boolean bFireListEvent) {
        fireTableChanged(new TableModelEvent(this));
    }
	
    public void fireTableStructureChanged() {
        fireTableStructureChanged(true);
    }
        
    private void fireTableStructureChanged(boolean bFireListEvent) {
	    // HEADER_ROW marks a structure change, which a JTable answers by rebuilding its columns
	    // from the model.
	    fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
	}

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableRowsInserted(firstRow, lastRow, true);
    }
    
    private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireListEvent) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
	                                         TableModelEvent.ALL_COLUMNS,
	                                         TableModelEvent.INSERT));
	}

    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableRowsUpdated(firstRow, lastRow, true);
    }

    private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireListEvent) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
	                                         TableModelEvent.ALL_COLUMNS,
	                                         TableModelEvent.UPDATE));
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableRowsDeleted(firstRow, lastRow, true);
    }

    private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireListEvent) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
	                                         TableModelEvent.ALL_COLUMNS,
	                                         TableModelEvent.DELETE));
    }
    
    public void fireTableCellUpdated(int row, int column) {
        fireTableCellUpdated(row, column, true);
    }

    private void fireTableCellUpdated(int row, int column, boolean bFireListEvent) {
        // Equal first and last rows with a single column mark just that one cell.
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }

    public void fireTableChanged(TableModelEvent e) {
        // Guaranteed to return a non-null array
        Object[] listeners = m_jListenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // getListenerList returns class/listener pairs, hence the start at length-2 and the
            // step of 2. With two listeners the array has 4 entries and i takes the values 2 and
            // then 0.
            if (listeners[i]==TableModelListener.class) {
                ((TableModelListener)listeners[i+1]).tableChanged(e);
            }
        }
    }

    //
    // Fire JList Events
    //

    protected void fireContentsChanged(Object source, int index0, int index1) {
        fireContentsChanged(source, index0, index1, true);
    }

    protected void fireContentsChanged(Object source, int index0, int index1, boolean bFireTableEvent) {
        fireListEvent(new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1));
        if ( bFireTableEvent ) {
            // With the flag set, a list contents change reaches table listeners as a structure
            // change, not as a row update.
            fireTableStructureChanged(false);
        }
    }
    
    protected void fireIntervalAdded(Object source, int index0, int index1) {
        fireIntervalAdded(source, index0, index1, true);
    }

    private void fireIntervalAdded(Object source, int index0, int index1, boolean bFireTableEvent) {
        fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1));
        if ( bFireTableEvent ) {
            // The list interval maps directly onto the inserted table rows index0 to index1.
            fireTableRowsInserted(index0, index1, false);
        }
    }
    
    protected void fireIntervalRemoved(Object source, int index0, int index1) {
        fireIntervalRemoved(source, index0, index1, true);
    }

    private void fireIntervalRemoved(Object source, int index0, int index1, boolean bFireTableEvent) {
        fireListEvent(new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1));
        if ( bFireTableEvent ) {
            fireTableRowsDeleted(index0, index1, false);
        }
    }

    private void fireListEvent(ListDataEvent jEvent) {
        // Guaranteed to return a non-null array
        Object[] listeners = m_jListenerList.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ListDataListener.class) {
                // The event type selects which ListDataListener callback runs; any other type
                // reaches no listener.
                if (jEvent.getType() == ListDataEvent.CONTENTS_CHANGED ) {
                    ((ListDataListener)listeners[i+1]).contentsChanged(jEvent);
                }
                else if ( jEvent.getType() == ListDataEvent.INTERVAL_ADDED ) {
                    ((ListDataListener)listeners[i+1]).intervalAdded(jEvent);
                }
                else if ( jEvent.getType() == ListDataEvent.INTERVAL_REMOVED ) {
                    ((ListDataListener)listeners[i+1]).intervalRemoved(jEvent);
                }
            }
        }
    }

    // ---- END - JTable interface methods ----

    
    //
    // Utility Methods
    //
    
	public void RemoveAllRows() {
		// No table event is fired here, so listeners keep the old row count until one of the fire
		// methods is called.
		m_aRows.removeAllElements();
	}
	
	@SuppressWarnings("unchecked")
    public void Sort( Comparator rComparator ) {
	    if ( rComparator != null && m_aRows != null ) {
	        // Reorders in place, and no event is fired. A comparator written for another type
	        // throws ClassCastException during the sort.
	        Collections.sort(m_aRows, rComparator);
	    }
	}
	
	public void GetData( Vector<CSyncTableRow> aRows ) {
		if ( aRows != null ) {
			// Appends to the caller's vector in current row order without clearing it, so entries
			// already there stay in front.
			for ( int nRow = 0; nRow < getRowCount(); nRow++ ) {
			    CSyncTableRow rRow = GetRow(nRow);
				if ( rRow != null ) {
					aRows.add(rRow);
				}
			}
		}
	}

	public void RemoveRow( String sAbsPath, boolean bGetLocal ) {
		// Walks from the last row down, so that a removal does not shift the rows still to be
		// visited. Every matching row is removed, each with its own delete event.
		for ( int nRow = ( getRowCount() - 1); nRow >= 0 ; nRow-- ) {
			CSyncTableRow rRow = GetRow(nRow);
			if ( rRow != null) {
				CFile rFile = null;
				// bGetLocal selects which side's path is compared; the local file is taken as
				// stored, without resolving links.
				if ( bGetLocal ) { rFile = rRow.GetLocalFile(); }
				else { rFile = rRow.GetRemoteFile(); }
				if ( rFile != null ) {
					String sAbsFilePath = rFile.GetPath();
					// A null path on either side matches nothing.
					if ( sAbsFilePath != null && sAbsPath != null ) {
						if ( sAbsFilePath.equals(sAbsPath) ) { 
							RemoveRow(nRow);
						}
					}
				}
			}
		}
	}
}
