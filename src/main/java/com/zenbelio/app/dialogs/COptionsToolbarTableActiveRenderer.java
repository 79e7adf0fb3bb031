/*
 * Draws a row's active flag as a checkbox, and the toolbar panel also uses it as the editor
 * component for that column. Colours follow the table's selected row rather than the cell's own
 * selected state, so the whole row is highlighted together with the name column. Only table item
 * values change the check state. Any other value keeps whatever the reused checkbox showed last.
 */
package com.zenbelio.app.dialogs;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class COptionsToolbarTableActiveRenderer extends JCheckBox
                                                      implements TableCellRenderer {

    public COptionsToolbarTableActiveRenderer() {
        super();
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable jTable, Object oValue, boolean isSelected, boolean hasFocus, int nRow, int nColumn) 
    {
        if (jTable.getSelectedRow() == nRow) {
            super.setForeground(jTable.getSelectionForeground());
            super.setBackground(jTable.getSelectionBackground());
        } else {
            setForeground(jTable.getForeground());
            setBackground(jTable.getBackground());
        }

        if (oValue instanceof COptionsToolbarTableItem) {
            boolean isActive = ((COptionsToolbarTableItem) oValue).getActive();
            super.setSelected(isActive);
        }
        
        return this;
    }
}
