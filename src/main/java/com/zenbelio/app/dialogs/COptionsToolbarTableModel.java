/*
 * Holds the rows of a toolbar-layout editing table, one item per toolbar action with its small
 * icon, action id and active flag. Rows are first built from the attribute's default pairs of
 * action id and flag. LoadToolbarComponents then reorders and re-flags them from the attribute's
 * stored value pairs, and setValueAt and ShuffleTable edit them. SaveToolbarComponents writes the
 * current order back as pairs and saves the attribute to the application archive. The attribute is
 * shared with the code that builds the model, and a selected-row index is set by callers or by
 * ShuffleTable.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

public class COptionsToolbarTableModel extends AbstractTableModel {

	public static final int ICON_INDEX       = 0;
	public static final int ACTIVE_INDEX     = 1;
	
	private	String[]                  m_asColHeaders = null;
	protected CActionLayoutToolbarAttr m_rattrActionLayoutToolbarAttr = null;	//this table model does not own this attr

	private Vector<COptionsToolbarTableItem>	m_Data = null;
	/**
	 * Set to -1 in the constructor, meaning no row is selected, until SetSelRow or ShuffleTable
	 * sets it.
	 */
	private int								  m_nSelRow = 0;
	
	COptionsToolbarTableModel(String[] asColumnNames, CActionLayoutToolbarAttr rToolbarAttr) {
		m_asColHeaders = asColumnNames;
		m_rattrActionLayoutToolbarAttr = rToolbarAttr;
		m_Data = new Vector<COptionsToolbarTableItem>();
		m_nSelRow = -1;
		
		InitToolbarComponents();
	}

	@Override public int getRowCount() {
		return m_Data.size();
	}

	@Override public int getColumnCount() {
		return m_asColHeaders.length;
	}

	@Override public String getColumnName(int nColumn) {
		return m_asColHeaders[nColumn];
	}
	
	/**
	 * Ignores the column and returns the whole row item, so the icon and active columns both
	 * receive the same object.
	 */
	@Override public Object getValueAt(int nRow, int nColumn) {
		return m_Data.get(nRow);
	}
	
	public int GetSelRow() {
		return m_nSelRow;
	}
	
	public void SetSelRow(int nRow) {
		m_nSelRow = nRow;
	}
	
	@SuppressWarnings("unchecked")
	@Override public Class getColumnClass(int nColumn)  {
		Class cColumn;
		
		switch (nColumn) {
		case COptionsToolbarTableModel.ICON_INDEX:
			cColumn = Icon.class;
			break;
		case COptionsToolbarTableModel.ACTIVE_INDEX:
			cColumn = Boolean.class;
			break;
		default:
			cColumn = null;
			break;
		}

		return cColumn;
	}

	/**
	 * On the active column the passed value is ignored and the row's flag is flipped, so each edit
	 * toggles it. A cell-updated event is fired for every column, including out-of-range ones.
	 */
	@Override public void setValueAt(Object oItem, int nRow, int nColumn)  {
		switch (nColumn) {
		case COptionsToolbarTableModel.ICON_INDEX:
			m_Data.get(nRow).setIcon((Icon) oItem);
			break;
		
		case COptionsToolbarTableModel.ACTIVE_INDEX:

			if (!m_Data.get(nRow).getActive()) {
				m_Data.get(nRow).setActive(new Boolean(true));
			}
			else {
				m_Data.get(nRow).setActive(new Boolean(false));
			}
			
			break;
		default:
			System.out.printf("Column outside of scope of table\n");
			break;
		}
		
		fireTableCellUpdated(nRow, nColumn);	
	}

	@Override public void fireTableCellUpdated(int nRow, int nColumn) {
		super.fireTableCellUpdated(nRow, nColumn);
	}

	/**
	 * Moves the row at nIndex to nDestination and shifts the rows in between by one, keeping their
	 * order; adjacent indexes are a plain swap. For example, with A,B,C,D, nIndex 0 and
	 * nDestination 2, C is held and A is written at 2, then the loop carries C into 1 and B into
	 * 0, giving B,C,A,D. The selection follows the destination even when nothing moves.
	 */
	public void ShuffleTable(int nIndex, int nDestination) {

		m_nSelRow = nDestination;
		
		if (nIndex != nDestination) {

			COptionsToolbarTableItem cHolder = m_Data.get(nDestination);
			m_Data.set(nDestination, m_Data.get(nIndex));
			
			if ((nIndex - 1 == nDestination) || (nIndex + 1 == nDestination)) {
				m_Data.set(nIndex, cHolder);
			} 
			else {
				if (nIndex < nDestination) {
					for (int nIdx = nDestination - 1; nIdx >=  nIndex; nIdx--) {
						COptionsToolbarTableItem cHolder2 = m_Data.get(nIdx);
						m_Data.set(nIdx, cHolder);
						cHolder = (COptionsToolbarTableItem) cHolder2;
					}
				} 
				else {
					for (int nIdx = nDestination + 1; nIdx <=  nIndex; nIdx++) {
						
						COptionsToolbarTableItem cHolder2 = m_Data.get(nIdx);
						
						m_Data.set(nIdx, cHolder);
						cHolder = (COptionsToolbarTableItem) cHolder2;
					}
				}
			}
			this.fireTableDataChanged();
		}	
	}

	/**
	 * Linear search for the first row whose action id equals nMsgID, skipping null entries;
	 * returns null when none matches.
	 */
	private COptionsToolbarTableItem GetItem(int nMsgID) {
		
		COptionsToolbarTableItem rFoundItem = null;
		
		if (m_Data != null) {
			
			for (Iterator<COptionsToolbarTableItem> itr = m_Data.iterator(); itr.hasNext() && (rFoundItem == null); ) {
				
				COptionsToolbarTableItem rNextItem = itr.next();
				if (rNextItem != null) {
					if (rNextItem.getAction() == nMsgID) {
						rFoundItem = rNextItem;
					}
				}
			}
		}
		
		return rFoundItem;
	}
	
	public void ResetTable() {
		InitToolbarComponents();
		fireTableDataChanged();		
	}

	@Override public boolean isCellEditable(int nRow, int nColumn)  {
		boolean bEdit = false;
		
		if (nColumn == COptionsToolbarTableModel.ACTIVE_INDEX) { 
			bEdit = true;
		}
		
		return bEdit;
	}

	/**
	 * Clears all rows and rebuilds them from the default pairs in order. A flag of exactly 1 means
	 * active and any other value inactive, and ids with no resolvable action add no row.
	 */
	private void InitToolbarComponents() {
		
		m_Data.removeAllElements();
		
		if (GetToolbarAttr() != null) {
			
			// defaults are stored as pairs of action id and visible flag
			int [] anDefaults = GetToolbarAttr().GetDefault();
			
			for (int nIdx = 0; nIdx < anDefaults.length; nIdx += 2) {
				
				int     nMsgID    = anDefaults[nIdx];
				
				boolean bVisible  = false;
				
				if (anDefaults[nIdx + 1] == 1 ? true : false) {
					bVisible = true;
				}
				
				CreateToolbarComponent(nMsgID, bVisible);
			}
		}
		else if (CAttr.DEBUG) {
			CDebugLog.ASSERT(CFVJVCommandBar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument.");	
		}
	
	}

	protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible) {
		
		CRhinoAction rAction = GetAction(nMsgID);
		
		if (rAction != null) {
			m_Data.add(new COptionsToolbarTableItem(rAction.GetSmallIcon(), Integer.valueOf(nMsgID), Boolean.valueOf(bIsVisible)));
		}
	}

	
	/**
	 * Each stored pair's row is moved to the index of that pair. When every stored id has a row,
	 * the listed rows lead in stored order and the unlisted rows follow in their previous relative
	 * order. A repeated id moves the same row again, and its later pair sets the flag.
	 */
	protected void LoadToolbarComponents() {
		
		if (GetToolbarAttr() != null) {

			int [] anValues = GetToolbarAttr().GetValue();
			int    nInsertAt = 0;
			
			for (int nIdx = 0; nIdx < anValues.length; nIdx += 2) {
				
				int nMsgID = anValues[nIdx];

				boolean bVisible = false;
				
				if (anValues[nIdx + 1] == 1 ? true : false) {
					bVisible = true;
				}
				
				AddToolbarComponent(nMsgID, bVisible, nInsertAt);

				nInsertAt++;
			}
		}
		else if (CAttr.DEBUG) {
			CDebugLog.ASSERT(CFVJVCommandBar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument.");	
		}
	}
	
	protected void AddToolbarComponent(int nMsgID, boolean bVisible, int nInsertAt) {

		COptionsToolbarTableItem rItem = GetItem(nMsgID);
		
		if ((rItem != null) && (nInsertAt >= 0)) {
			
			// Removal comes before insertion so nInsertAt counts positions among the other rows;
			// when it is past the end the row is appended.
			m_Data.remove(rItem);
			
			rItem.setActive(bVisible);
			
			if (nInsertAt < m_Data.size()) {
				m_Data.insertElementAt(rItem, nInsertAt);
			}
			else {
				m_Data.add(rItem);
			}
		}
		else if (CAttr.DEBUG) {
			CDebugLog.ASSERT(COptionsToolbarTableModel.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid item or position.");	
		}	
	}

	protected CRhinoAction GetAction(int nActionID) {
		
		CRhinoAction rAction = null;
		
		if (CApp.GET_APP() != null) {
			rAction = CApp.GET_APP().GetAction(nActionID);
		}
		
		return rAction;
	}


	protected CActionLayoutToolbarAttr GetToolbarAttr() {
		return m_rattrActionLayoutToolbarAttr;
	}


	public void SaveToolbarComponents() {
		
		if (GetToolbarAttr() != null) {
			
			// Two ints per row, action id then 1 or 0 for active. For example, rows (5, active)
			// and (9, inactive) give {5, 1, 9, 0}, the layout the load and default readers expect.
			int[] anItems = new int[m_Data.size() * 2];
			
			for (int nIdx = 0, nIdx2 = 0; nIdx < m_Data.size(); nIdx++, nIdx2 += 2) {
				
				int nActionID = m_Data.get(nIdx).getAction();
				int nVisible = (m_Data.get(nIdx).getActive() == true ? 1 : 0);

				anItems[nIdx2] = nActionID;
				anItems[nIdx2 + 1] = nVisible;
			}
			
			if (GetToolbarAttr() != null) {
				GetToolbarAttr().SetValue(anItems);
			}
		}
		
		// The attribute's value is set above before it is saved here, so the archive receives the
		// current table order. Nothing is archived when no application or archive is available.
		IArchive rArchive = null;

		if (CRhinoApp.GET_RHINO_APP() != null) {
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}

		if (rArchive != null) {
			GetToolbarAttr().Save(rArchive);
		}
	}
}
