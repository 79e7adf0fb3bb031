/*
 * Draws table cells that hold a CFile, choosing text, icon and alignment by model column: 0 gives
 * the small icon and display name, 1 a right-aligned formatted size (blank for directories), 2 the
 * type, 3 the modified date's string form. Other values keep the default rendering.
 */
package com.zenbelio.base.gui.renderers.files;

import com.zenbelio.base.files.CFile;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class CFileTableCellRenderer extends DefaultTableCellRenderer
{
	//~ Methods --------------------------------------------------------------------------------------------------------
	
    /**
     * Returns the renderer
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable rTable, Object rVal, boolean bIsSelected,boolean bHasFocus,int nRow,int nCol)
    {
    	// The superclass call sets selection colors, border and default text first; the CFile
    	// branch then overwrites text, icon and alignment.
    	super.getTableCellRendererComponent(rTable,rVal,bIsSelected,bHasFocus,nRow,nCol);
        Font font = (Font)UIManager.get("List.font");
        if (rVal instanceof CFile)
        {
            CFile fFile = (CFile) rVal;
            String sText = null;
            Icon icoIcon = null;
            int nAlignHorz = SwingConstants.LEFT;
            // Using the model index keeps each column tied to its content when the user reorders
            // columns.
            int nModelCol = rTable.convertColumnIndexToModel(nCol);
            if (nModelCol == 0)
            {
                icoIcon = fFile.GetIcon16();
                sText = fFile.GetDisplayName();
            }
            else if (nModelCol == 1)
            {
                nAlignHorz = SwingConstants.RIGHT;
                if ( !fFile.IsDirectory() )
                {
                    sText = CFile.FormatFileSize(fFile.GetSize(),false);
                }
            }
            else if (nModelCol == 2)
            {
                sText = fFile.GetType();
            }
            else if (nModelCol == 3)
            {
                sText = fFile.GetModifiedDate().toString();
            }
            // One component paints every cell, so text, icon and alignment are set every time,
            // even to null or LEFT, or values from the previous cell would carry over.
            setText(sText);
            setIcon(icoIcon);
            setHorizontalAlignment(nAlignHorz);
        }
        return (this);
    }
    
}
