/*
 * Backs both a JList and a JTable with one ordered vector of attribute wrappers, plus a map from
 * attribute to wrapper for lookup. The add, insert and remove methods keep the vector and the map
 * in step, then notify listeners of both kinds. Both kinds of listener share one
 * EventListenerList. Each fire method takes a boolean flag that sends the matching event of the
 * other kind once, without bouncing back. OnMessage runs load and save hooks for two message ids
 * and then forwards every message to each wrapped attribute. Sort column and direction are only
 * stored here.
 */
package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * 
 * @Title: CRhinoModel.java
 * @Package com.zenbelio.ui.controls.grids
 * @Description: List and Table models
 * 
 */
public abstract class CRhinoModel implements ListModel, TableModel, IRhinoOnMessage, Comparator<CRhinoModelItem>
{
	/**
	 * Copied from CAttr.DEBUG once, when the class is initialized; it gates the assertions below.
	 */
	protected static boolean DEBUG = CAttr.DEBUG;
	/**
	 * Gates the console trace lines printed in compare.
	 */
	protected static boolean DEBUG_TRACE_METHODS = false;
	static { if( DEBUG ) { DEBUG_TRACE_METHODS = false; } }

	
	// special columns
	public static final int COL_1 = 0;
	/**
	 * COL_1 and COL_2 index m_asColHeaders, and only two columns exist.
	 */
	public static final int COL_2 = 1;

	// sorting direction
	public static final int SORT_OFF = 0;
	/**
	 * These values are stored by SetSortDirection and tested by IsAscending and IsDescending.
	 */
	public static final int SORT_ASCENDING = 1;
	public static final int SORT_DESCENDING = 2;


	
	public CRhinoModel() { _CRhinoModel(); }
	private void _CRhinoModel()
	{
		// initialize your member data
		m_aItemMap = new HashMap<CAttr, CRhinoModelItem>();
		m_aItems = new Vector<CRhinoModelItem>();
		// Listeners of both kinds go into this one list, tagged by their listener class.
		// InitTableHeaders runs next from this constructor, so an override in a subclass runs
		// before that subclass's own field initializers.
		m_aListenerList = new EventListenerList();

		// build headers
		InitTableHeaders();

		// sorting
		m_nSortModelCol = -1;
		// Column -1 together with SORT_OFF means no sort has been chosen yet.
		m_nSortDirection = SORT_OFF; // disabled
	}
	// override and add column headers
	protected void InitTableHeaders()
	{
		// The base version only flags a debug assertion and then installs placeholder headers, so
		// getColumnName still has strings to return.
		if( DEBUG ) CDebugLog.ASSERT( CRhinoModel.class.getName(), CDebugLog.GetLineNumber(),
				"Programming error, you should derive and override!" );

		int nCount = 2;
		m_asColHeaders = new String[ nCount ];
		m_asColHeaders[COL_1] = "<insert your column 1";
		m_asColHeaders[COL_2] = "<insert your column 2";
	}


	// =================== GUIListModel ==============================
	@Override
	public int getSize()
	{
		// The vector size drives getRowCount and therefore IsValidIndex.
		return m_aItems.size();
	}
	@Override
	public CRhinoModelItem getElementAt( int nIndex )
	{
		// An index outside 0 to size-1 makes Vector.get throw ArrayIndexOutOfBoundsException.
		return m_aItems.get( nIndex );
	}
	@Override
	public void addListDataListener( ListDataListener rListener )
	{
		m_aListenerList.add( ListDataListener.class, rListener );
	}
	@Override
	public void removeListDataListener( ListDataListener rListener )
	{
		m_aListenerList.remove( ListDataListener.class, rListener );
	}
	/**
	 * The map is keyed by attribute. Adding the same attribute twice adds two rows, but the map
	 * keeps only the newer wrapper, because put overwrites the key.
	 */
	private HashMap<CAttr, CRhinoModelItem> m_aItemMap;
	/**
	 * Holds the row order that both the list view and the table view index into.
	 */
	private Vector<CRhinoModelItem> m_aItems;
	protected EventListenerList m_aListenerList;


	// =================== TableModel ==============================
	@Override
	public int getRowCount()
	{
		return getSize();
	}
	@Override
	public int getColumnCount()
	{
		// The count is fixed at two, whatever the length of m_asColHeaders.
		return 2;
	}
	@Override
	public String getColumnName( int nColumnIndex )
	{
		// A column index beyond the headers array throws.
		return m_asColHeaders[nColumnIndex];
	}
	@Override
	public Class<?> getColumnClass( int nColumnIndex )
	{
		return String.class;
	}
	@Override
	public boolean isCellEditable( int nRowIndex, int nColumnIndex )
	{
		// The model is read-only, so setValueAt below never receives edits from a table.
		return false;
	}
	// pass a WrappedAttr
	@Override
	public CRhinoModelItem getValueAt( int nRowIndex, int nColumnIndex )
	{
		// Both columns of a row return the same wrapper object, so a renderer gets the whole item
		// and has to pick what to show for each column.
		return getElementAt( nRowIndex );
	}
	// nothing to do
	@Override
	public void setValueAt( Object rValue, int nRowIndex, int nColumnIndex )
	{
		// do nothing
	}
	@Override
	public void addTableModelListener( TableModelListener rListener )
	{
		m_aListenerList.add( TableModelListener.class, rListener );
	}
	@Override
	public void removeTableModelListener( TableModelListener rListener )
	{
		m_aListenerList.remove( TableModelListener.class, rListener );
	}
	/**
	 * Filled by InitTableHeaders, which runs from the constructor.
	 */
	protected String[] m_asColHeaders;


	// ================= Inquiry ===========================
	private CRhinoModelItem WrapAttr( CAttr rAttr )
	{
		// Each call makes a new wrapper. CRhinoModelItem does not override equals, so indexOf and
		// remove on the vector match by identity.
		return new CRhinoModelItem( rAttr );
	}
	private void AddItem( CRhinoModelItem rItem )
	{
		// -1 is never a valid index, so this always appends.
		InsertItem( rItem, -1 );
	}
	private void InsertItem( CRhinoModelItem rItem, int nIndex )
	{
		// An index equal to the size is not valid, so inserting after the last row goes to the
		// append branch. For example, with three rows, inserting after row 2 gives index 3; 3 < 3
		// is false, so the item is appended at index 3.
		if( IsValidIndex( nIndex ) )
		{
			m_aItems.insertElementAt( rItem, nIndex );
		}
		else
		{
			m_aItems.add( rItem );
			// The index is recomputed so that the insert event reports the row actually used.
			nIndex = m_aItems.size() - 1;
		}

		m_aItemMap.put( rItem.GetAttr(), rItem );

		// This fires a table INSERT event and then a list INTERVAL_ADDED event for the single row.
		fireTableRowsInserted( nIndex, nIndex, true );
	}
	private boolean RemoveItem( CRhinoModelItem rItem )
	{
		boolean bRemoved = false;

		if( rItem != null )
		{
			// The row index is taken before removal, because the delete event must report where
			// the row was.
			int nIndex = m_aItems.indexOf( rItem );
			if( IsValidIndex( nIndex ) )
			{
				bRemoved = m_aItems.remove( rItem );
				// The map key goes away even if another row wraps the same attribute.
				m_aItemMap.remove( rItem.GetAttr() );

				// notify all listeners
				fireTableRowsDeleted( nIndex, nIndex );
			}
		}

		// Returns false for a null item or one that is not in the vector, and no event fires in
		// that case.
		return bRemoved;
	}

	// public
	public void AddItem( CAttr rAttr )
	{
		AddItem( WrapAttr( rAttr ) );
	}
	public boolean InsertItemAfter( CAttr rInsertAttr, CAttr rInsertAfterAttr )
	{
		boolean bInserted = false;

		// If the anchor attribute is unknown or the new attribute is null, nothing is inserted and
		// false is returned.
		CRhinoModelItem rInsertAfterItem = FindItem( rInsertAfterAttr );
		if( rInsertAttr != null && rInsertAfterItem != null )
		{
			int nIndex = FindIndex( rInsertAfterItem );
			// The new row goes directly below the anchor. For example, an anchor at row 0 gives an
			// insert at row 1.
			++ nIndex;
			InsertItem( WrapAttr( rInsertAttr ), nIndex );
			bInserted = true;
		}

		return bInserted;
	}
	public CRhinoModelItem FindItem( CAttr rAttr )
	{
		return m_aItemMap.get( rAttr );
	}
	public int FindIndex( CRhinoModelItem rItem )
	{
		return m_aItems.indexOf( rItem );
	}
	public boolean IsValidIndex( int nIndex )
	{
		// Bounds follow the current row count, so size itself counts as out of range.
		return (nIndex >= 0 && nIndex < getRowCount());
	}
	public void RemoveItem( CAttr rAttr )
	{
		CRhinoModelItem rRemoveItem = FindItem( rAttr );
		// Calls the wrapper overload, which fires the delete events. An attribute that is not in
		// the map is ignored.
		if( rRemoveItem != null && RemoveItem( rRemoveItem ) )
		{
			rRemoveItem = null;
		}
	}

	// use this to send Attr messages within the List/Table
	@Override public void OnMessage( CAttrMsg rMsg )
	{
		// A null message skips the id switch but still reaches the loop below.
		if( rMsg != null )
		{
			switch( rMsg.GetMsgID() )
			{
			// load / save attributes
			case 4004:
				// OnLoadAttrs and OnSaveAttrs are empty hooks for subclasses.
				OnLoadAttrs();
				break;
			case 4005:
				OnSaveAttrs();
				break;
			}
		}

		// Each non-null attribute receives the message, in row order.
		Iterator<CRhinoModelItem> itr = m_aItems.iterator();
		while( itr.hasNext() )
		{
			CRhinoModelItem rItem = itr.next();
			if( rItem != null )
			{
				// CAttr fire
				CAttr rAttr = rItem.GetAttr();
				if( rAttr != null )
				{
					rAttr.OnMessage( rMsg );
				}
			}
		}
	}


	// ============= fire your updates here ============

	public void fireTableDataChanged()
	{
		fireTableDataChanged( true );
	}
	protected void fireTableDataChanged( boolean bFireListEvent )
	{
		// A TableModelEvent built from the source alone marks every row as changed.
		fireTableChanged( new TableModelEvent( this ) );
		// Passing false keeps the list event from firing a second table event.
		if( bFireListEvent )
			this.fireContentsChanged( this, 0, getSize(), false );
	}
	public void fireTableStructureChanged()
	{
		this.fireTableStructureChanged( true );
	}
	private void fireTableStructureChanged( boolean bFireListEvent )
	{
		// HEADER_ROW tells table listeners that the columns may have changed, not just the data.
		fireTableChanged( new TableModelEvent( this, TableModelEvent.HEADER_ROW ) );
		if( bFireListEvent )
			this.fireContentsChanged( this, 0, getSize(), false );
	}
	public void fireTableRowsInserted( int firstRow, int lastRow )
	{
		fireTableRowsInserted( firstRow, lastRow, true );
	}
	private void fireTableRowsInserted( int firstRow, int lastRow, boolean bFireListEvent )
	{
		// ALL_COLUMNS with INSERT covers rows firstRow through lastRow, inclusive.
		fireTableChanged( new TableModelEvent( this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ) );
		if( bFireListEvent )
			this.fireIntervalAdded( this, firstRow, lastRow, false );
	}
	public void fireTableRowsUpdated( int firstRow, int lastRow )
	{
		fireTableRowsUpdated( firstRow, lastRow, true );
	}
	private void fireTableRowsUpdated( int firstRow, int lastRow, boolean bFireListEvent )
	{
		fireTableChanged( new TableModelEvent( this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE ) );
		if( bFireListEvent )
			this.fireContentsChanged( this, firstRow, lastRow, false );
	}
	public void fireTableRowsDeleted( int firstRow, int lastRow )
	{
		fireTableRowsDeleted( firstRow, lastRow, true );
	}
	private void fireTableRowsDeleted( int firstRow, int lastRow, boolean bFireListEvent )
	{
		fireTableChanged( new TableModelEvent( this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE ) );
		if( bFireListEvent )
			this.fireIntervalRemoved( this, firstRow, lastRow, false );
	}
	public void fireTableCellUpdated( int row, int column )
	{
		fireTableCellUpdated( row, column, true );
	}
	private void fireTableCellUpdated( int row, int column, boolean bFireListEvent )
	{
		fireTableChanged( new TableModelEvent( this, row, row, column ) );
		if( bFireListEvent )
			this.fireContentsChanged( this, row, row, false );
	}
	public void fireTableChanged( TableModelEvent e )
	{
		Object[] listeners = m_aListenerList.getListenerList();
		// getListenerList returns class and listener pairs. Stepping back by two from the end
		// notifies the most recently added listener first.
		for( int i = listeners.length - 2; i >= 0; i -= 2 )
		{
			// Only entries registered under TableModelListener.class are called here, which skips
			// the list listeners stored in the same array.
			if( listeners[i] == TableModelListener.class )
			{
				((TableModelListener)listeners[i+1]).tableChanged( e );
			}
		}
	}
	/**
	 * With the default of true, a list CONTENTS_CHANGED is followed by a table structure event.
	 */
	protected void fireContentsChanged( Object source, int index0, int index1 )
	{
		fireContentsChanged( source, index0, index1, true );
	}
	protected void fireContentsChanged( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		fireListEvent( new ListDataEvent( source, ListDataEvent.CONTENTS_CHANGED, index0, index1 ) );
		// The false passed on prevents a loop, since fireTableStructureChanged would otherwise
		// fire another contents event.
		if( bFireTableEvent )
			fireTableStructureChanged( false );
	}
	protected void fireIntervalAdded( Object source, int index0, int index1 )
	{
		fireIntervalAdded( source, index0, index1, true );
	}
	private void fireIntervalAdded( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		fireListEvent( new ListDataEvent( source, ListDataEvent.INTERVAL_ADDED, index0, index1 ) );
		// This mirrors fireTableRowsInserted with the flags reversed, so each path sends exactly
		// one event of each kind.
		if( bFireTableEvent )
			fireTableRowsInserted( index0, index1, false );
	}
	protected void fireIntervalRemoved( Object source, int index0, int index1 )
	{
		fireIntervalRemoved( source, index0, index1, true );
	}
	private void fireIntervalRemoved( Object source, int index0, int index1, boolean bFireTableEvent )
	{
		fireListEvent( new ListDataEvent( source, ListDataEvent.INTERVAL_REMOVED, index0, index1 ) );
		if( bFireTableEvent )
			fireTableRowsDeleted( index0, index1, false );
	}
	// dispatches a list event to the registered ListDataListeners
	private void fireListEvent( ListDataEvent jEvent )
	{
		Object[] listeners = m_aListenerList.getListenerList();
		for( int i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if( listeners[i] == ListDataListener.class )
			{
				// The event type picks which ListDataListener method gets called. Other types
				// reach no one.
				if( jEvent.getType() == ListDataEvent.CONTENTS_CHANGED )
					((ListDataListener)listeners[i+1]).contentsChanged( jEvent );
				else if( jEvent.getType() == ListDataEvent.INTERVAL_ADDED )
					((ListDataListener)listeners[i+1]).intervalAdded( jEvent );
				else if( jEvent.getType() == ListDataEvent.INTERVAL_REMOVED )
					((ListDataListener)listeners[i+1]).intervalRemoved( jEvent );
			}
		}
	}


	// ==================== Sorting ============================
	// Sort interface implementation
	public final int GetSortModelCol() { return m_nSortModelCol; }
	// stores m_nSortModelCol
	public boolean SetSortModelCol(int nSortModelCol)
	{
		// Returns true only when the stored column actually changes. Setting the same value again
		// returns false.
		boolean bDirty = false;

		// set the modelCol
		if( m_nSortModelCol != nSortModelCol )
		{
			bDirty = true;
			m_nSortModelCol = nSortModelCol;
		}

		return bDirty;
	}
	public boolean IsAscending() { return (m_nSortDirection == SORT_ASCENDING); }
	public boolean IsDescending() { return (m_nSortDirection == SORT_DESCENDING); }
	public int GetSortDirection() { return m_nSortDirection; }
	public boolean SetSortDirection(int nSortDirection) // OFF /ASCENDING /DESCENDING
	{
		boolean bDirty = false;

		// Any int is accepted; there is no check against the three SORT constants.
		if( m_nSortDirection != nSortDirection )
		{
			bDirty = true;
			m_nSortDirection = nSortDirection;
		}

		return bDirty;
	}

	/**
	 * This is a model column index; -1 means none has been chosen.
	 */
	private int m_nSortModelCol; // the column the user has clicked in
	private int m_nSortDirection;


	// Comparator implementation
	@Override
	public int compare( CRhinoModelItem rItem1, CRhinoModelItem rItem2 )
	{
		if( DEBUG_TRACE_METHODS ) System.out.println( "CFileTableSorter.compare -->" );
		int nRet = 0;

		if( rItem1 != null && rItem2 != null )
		{
			this.GetSortModelCol();
		}

		if( DEBUG_TRACE_METHODS ) System.out.println( "CFileTableSorter.compare <--" );
		return nRet;
	}

	// utilities
	protected void SendModelItemRemoved( CRhinoModelItem rModelItem )
	{
		// A null item only triggers a debug assertion. Otherwise message 4070, with this model as
		// its source, goes to the item, which passes it on to its wrapped attribute.
		if( rModelItem != null )
		{
			// let the Attr send the message in case you want to do something
			CUIMessage rUIMsg = new CUIMessage( 4070, this );
			rModelItem.OnMessage( rUIMsg );
		}
		else if( DEBUG )
		{
			CDebugLog.ASSERT( CRhinoModel.class.getName(), CDebugLog.GetLineNumber(), "Programming Error:  invalid object" );
		}
	}

	// override this to get your App's - standard ready-to-go event
	protected void OnLoadAppProps() {}
	// override this to listen to WM_SAVEATTR & WM_LOADATTR !
	protected void OnSaveAttrs() { }
	/**
	 * These hooks are called from OnMessage for ids 4005 and 4004.
	 */
	protected void OnLoadAttrs() { }
}
