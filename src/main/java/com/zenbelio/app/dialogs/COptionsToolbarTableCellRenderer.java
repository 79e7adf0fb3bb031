/*
 * Draws the button column of the toolbar table as the action's icon and display name, looked up by
 * action id from the running app. Default rendering runs first, then the colours are replaced
 * based on the table's selected row, so a row is highlighted as a unit even with cell selection
 * on. Values that are not table items keep the default rendering.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class COptionsToolbarTableCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable jTable, Object oValue, boolean isSelected, boolean hasFocus, int nRow, int nColumn) {
        
        super.getTableCellRendererComponent(jTable, oValue, isSelected, hasFocus, nRow, nColumn);
    
        if (jTable.getSelectedRow() == nRow) {
            super.setForeground(jTable.getSelectionForeground());
            super.setBackground(jTable.getSelectionBackground());
        } else {
            setForeground(jTable.getForeground());
            setBackground(jTable.getBackground());
        }
        
        if (oValue instanceof COptionsToolbarTableItem) {
            COptionsToolbarTableItem rItem = (COptionsToolbarTableItem) oValue;
            
            switch(nColumn) // only have 2 columns: command (icon and name) and enabled
            {
                case 0:
                    setIcon(rItem.getIcon());
                    setText(CApp.GET_APP().GetAction(rItem.getAction()).GetName());
                    break;
                    
                case 1: // enable
                    rItem.getActive();
                    break;
                    
                default:
                    break;
            }
        }
        return (this);
    }
}
