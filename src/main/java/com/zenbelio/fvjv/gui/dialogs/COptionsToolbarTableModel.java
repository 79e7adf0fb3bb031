package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.COptionsToolbarTableItem;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the toolbar options page. The page fills the rows through addItem; ResetTable
 * refills them from the layout default (pairs of action id and visible flag).
 */
public class COptionsToolbarTableModel extends AbstractTableModel {
    /// The column names
    private String[] m_asColHeaders;
    /// The layout default
    private int[] m_anDefault;
    /// The rows
    private Vector<COptionsToolbarTableItem> m_Data;

    /**
     * anDefault is kept by reference and used only by ResetTable. With null, Reset empties the
     * table.
     */
    public COptionsToolbarTableModel(String[] asColumnNames, int[] anDefault) {
        m_asColHeaders = asColumnNames;
        m_anDefault = anDefault;
        m_Data = new Vector<COptionsToolbarTableItem>();
    }

    @Override
    public int getRowCount() {
        return m_Data.size();
    }

    @Override
    public int getColumnCount() {
        return m_asColHeaders.length;
    }

    @Override
    public String getColumnName(int nColumn) {
        return m_asColHeaders[nColumn];
    }

    @Override
    public Object getValueAt(int nRow, int nColumn) {
        // Every column gets the whole row item, so each renderer picks what it draws from it.
        return m_Data.get(nRow);
    }

    @Override
    public boolean isCellEditable(int nRow, int nColumn) {
        return nColumn == getColumnCount() - 1;
    }

    /**
     * The checkbox column flips the row's flag, as the checkbox editor is handed the row item, not its flag
     */
    @Override
    public void setValueAt(Object oValue, int nRow, int nColumn) {
        // oValue is ignored, so each commit flips the flag once, whatever the editor returns.
        m_Data.get(nRow).setActive(!m_Data.get(nRow).getActive());
        fireTableCellUpdated(nRow, nColumn);
    }

    public Vector<COptionsToolbarTableItem> getData() {
        return m_Data;
    }

    public void addItem(COptionsToolbarTableItem rItem) {
        m_Data.add(rItem);
        fireTableRowsInserted(m_Data.size() - 1, m_Data.size() - 1);
    }

    /**
     * Moves the row at nIndex to nDestination, the rows in between shift one step toward nIndex
     */
    public void ShuffleTable(int nIndex, int nDestination) {
        // The destination counts after the removal. Moving 0 to 2 in {A, B, C} gives {B, C, A}.
        m_Data.add(nDestination, m_Data.remove(nIndex));
        // A full data-changed event makes JTable clear its selection, which is why the page
        // selects the moved row again.
        fireTableDataChanged();
    }

    /**
     * Refills the rows from the layout default by the page's Load rule: 2113 is dropped and 2112 shows as 2230
     */
    public void ResetTable() {
        m_Data.removeAllElements();
        for (int nIdx = 0; m_anDefault != null && nIdx < m_anDefault.length; nIdx += 2) {
            int nActionID = (m_anDefault[nIdx] == 2112) ? 2230 : m_anDefault[nIdx];
            CFVJVAction rAction = (CMainFrame.GET_APP() != null) ? CMainFrame.GET_APP().GetAction(nActionID) : null;
            // A 2113 pair is still looked up, but it is never added as a row.
            if (m_anDefault[nIdx] != 2113 && rAction != null) {
                m_Data.add(new COptionsToolbarTableItem(rAction.GetSmallIcon(), Integer.valueOf(nActionID), m_anDefault[nIdx + 1] == 1));
            }
        }
        // Rows are added straight to the vector, so this one event covers the whole refill.
        fireTableDataChanged();
    }
}
