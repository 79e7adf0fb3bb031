package com.zenbelio.base.gui.components.files.listing;

import com.zenbelio.base.files.CFile;
import com.zenbelio.strings.CString;

import java.util.EventListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class CFileListTableModel extends CFileListModel implements TableModel
{
	public static final int COL_NAME = 0;
	public static final int COL_SIZE = 1;
	public static final int COL_TYPE = 2;
	public static final int COL_MODIFIED = 3;
	public static final int COL_PARENT_PATH = 4;
	
	/**
	 * Sets the header array length and the column count, so it must stay one past the highest COL_
	 * index.
	 */
	public static final int COL_MAX = 5;
	
	// stores the column names
	private String[] m_asColHeaders;
	
	public CFileListTableModel(boolean bSortWhileAddingItems)
	{
		super(bSortWhileAddingItems);
		
		// Headers are loaded only after the base constructor has finished.
		InitVars();
	}
	
	private void InitVars()
	{
		m_asColHeaders = new String[COL_MAX];
		
		m_asColHeaders[COL_NAME]        = CString.LoadString("IDS_TABLE_HEADER_NAME");
		m_asColHeaders[COL_SIZE]        = CString.LoadString("IDS_TABLE_HEADER_SIZE");
		m_asColHeaders[COL_TYPE]        = CString.LoadString("IDS_TABLE_HEADER_TYPE");
		m_asColHeaders[COL_MODIFIED]    = CString.LoadString("IDS_TABLE_HEADER_MODIFIED");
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
		int nSize = -1;
		
		if ( m_asColHeaders != null )
		{
			nSize = m_asColHeaders.length;
		}
		
		return nSize;
	}

	@Override
	public String getColumnName(int nColumnIndex) 
	{
		String sHeader = "";
		
		if ( m_asColHeaders != null )
		{
			// nColumnIndex must be between 0 and COL_MAX - 1, or the array lookup throws.
			sHeader = m_asColHeaders[ nColumnIndex ];
		}
		
		return sHeader;
	}

	@Override
	public Class<?> getColumnClass(int nColumnIndex)
	{
		Class cRet = String.class;
		
		// if we have headers at all (shouldn't be null!)
		if ( m_asColHeaders != null )
		{
			// use the class of the header at the given column
			cRet = m_asColHeaders[ nColumnIndex ].getClass();
		}
		
		return cRet;
	}

	@Override
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		// No cell is editable, so a JTable never starts an edit on this model.
		return false;
	}

	@Override
	public Object getValueAt(int nRowIndex, int nColumnIndex) 
	{
		// Every column gets the whole row element, so a renderer has to pick out the field it
		// shows.
		return getElementAt( nRowIndex );
	}

	@Override
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) 
	{
	}

	@Override
	public void addTableModelListener(TableModelListener rListener) 
	{
		AddListener( TableModelListener.class, rListener );
	}

	@Override
	public void removeTableModelListener(TableModelListener rListener) 
	{
		RemoveListener( TableModelListener.class, rListener );
	}
	
	public void fireTableDataChanged()
	{
		fireTableDataChanged( true );
	}
	
	protected void fireTableDataChanged( boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this ) );
		
		if ( bFireListEvent == true )
		{
			fireContentsChanged( this, 0, getSize(), false );
		}
	}
	
	public void fireTableStructureChanged()
	{
		fireTableStructureChanged( true );
	}
	
	private void fireTableStructureChanged( boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this, TableModelEvent.HEADER_ROW  ) );
		
		if ( bFireListEvent == true )
		{
			fireContentsChanged( this, 0, getSize(), false );
		}
	}

	public void fireTableRowsInserted(int firstRow, int lastRow)
	{
		fireTableRowsInserted( firstRow, lastRow, true );
	}
	
	private void fireTableRowsInserted( int firstRow, int lastRow, boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this, firstRow, lastRow, 
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ) );
		
		if ( bFireListEvent == true )
		{
			fireIntervalAdded( this, firstRow, lastRow, false );
		}
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		fireTableRowsUpdated( firstRow, lastRow, true );
	}
	
	private void fireTableRowsUpdated( int firstRow, int lastRow, boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this, firstRow, lastRow, 
				TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE ) );
		
		if ( bFireListEvent == true )
		{
			fireContentsChanged( this, firstRow, lastRow, false );
		}
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow)
	{
		fireTableRowsDeleted( firstRow, lastRow, true );
	}
	
	private void fireTableRowsDeleted( int firstRow, int lastRow, boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this, firstRow, lastRow, 
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE ) );
		
		if ( bFireListEvent == true )
		{
			fireIntervalRemoved( this, firstRow, lastRow, false );
		}
	}

	public void fireTableCellUpdated(int row, int column)
	{
		fireTableCellUpdated( row, column, true );
	}
	
	private void fireTableCellUpdated( int row, int column, boolean bFireListEvent )
	{
		// Tell our table listeners that the event has occurred
		fireTableEvent( new TableModelEvent( this, row, row, column ) );
		
		if ( bFireListEvent == true )
		{
			fireContentsChanged( this, row, row, false );
		}
	}
	
	/**
	 * Returns true whenever any listener is registered for TableModelListener, even if none of
	 * them passes the instanceof check.
	 */
	protected boolean fireTableEvent( TableModelEvent rEvent )
	{
		boolean bSentToListeners = false;
		
		if ( rEvent != null )
		{
			EventListener[] aListeners = GetListeners( TableModelListener.class );

			// Process the listeners last to first, notifying
			// those that are interested in this event
			if ( aListeners != null && aListeners.length > 0 )
			{
				bSentToListeners = true;
				for ( int nIdx = aListeners.length - 1; nIdx >= 0; nIdx-- )
				{
					// GetListeners gives plain EventListener objects, so each one is checked
					// before the cast.
					if ( aListeners[ nIdx ] instanceof TableModelListener )
					{
						((TableModelListener)aListeners[ nIdx ]).tableChanged( rEvent );
					}
				}
			}
		}
		
		return bSentToListeners;
	}
	
	/**
	 * List change events raised by the base class also reach table listeners through this method.
	 */
	@Override
	protected void fireContentsChanged( Object source, int index0, int index1 )
	{
		fireContentsChanged( source, index0, index1, true );
	}
	
	/**
	 * The flag keeps the list and table paths from calling each other back and forth: a table fire
	 * method that reaches this passes false, so only the list listeners are told.
	 */
	protected void fireContentsChanged( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		super.fireContentsChanged( source, index0, index1 );
		
		if ( bFireTableEvent == true )
		{
			// if the index(es) are valid and are the same
			// then notify the table listeners this is a row update.
			if ( index0 >= 0 && 
				index0 < getRowCount() &&
				index0 == index1 )
			{
				fireTableRowsUpdated( index0, index1 );
			}
			// otherwise, let the table listeners know the structure has changed...
			else
			{
				fireTableStructureChanged( false );
			}
		}
	}
	
	@Override
	protected void fireIntervalAdded( Object source, int index0, int index1 )
	{
		fireIntervalAdded( source, index0, index1, true );
	}
	
	private void fireIntervalAdded( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		super.fireIntervalAdded( source, index0, index1 );
		
		if ( bFireTableEvent == true )
		{
			fireTableRowsInserted( index0, index1, false );
		}
	}
	
	@Override
	protected void fireIntervalRemoved( Object source, int index0, int index1 )
	{
		fireIntervalRemoved( source, index0, index1, true );
	}
	
	private void fireIntervalRemoved( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		super.fireIntervalRemoved( source, index0, index1 );
		
		if ( bFireTableEvent == true )
		{
			fireTableRowsDeleted( index0, index1, false );
		}
	}
	
	@Override
	public boolean AddFile( CFile fAddFile, boolean bFireGUIEvent )
	{
		boolean bAdded = super.AddFile( fAddFile, bFireGUIEvent );
		if ( bAdded == true )
		{
			// fire table rows inserted
			int nIndexAdded = GetFileIndex( fAddFile );
			// The new file is reported at the row where it now sits in the list. False stops the
			// list event from firing a second time.
			fireTableRowsInserted( nIndexAdded, nIndexAdded, false );
		}
		
		return bAdded;
	}
	
	@Override
	public CFile RemoveFile( CFile fRemoved, boolean bFireGUIEvent )
	{
		// The index has to be looked up before the base class removes the file, because afterwards
		// the file can no longer be found in the list.
		int nIndex = GetFileIndex( fRemoved );
		CFile fRet = super.RemoveFile( fRemoved, bFireGUIEvent );
		
		if ( fRet != null )
		{
			// rows deleted at index.
			fireTableRowsDeleted( nIndex, nIndex, false );
		}
		
		return fRet;
	}
}
