/*
 * Renders the sync table's headers with the file panel's header rendering and the shared sorter,
 * then sets alignment. Every header is left-aligned except model columns 3 and 4, the remote and
 * local file sizes, which are right-aligned.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.CFileTableHeaderRenderer;
import com.zenbelio.FilePanel.ITableSorter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSyncTableHeaderRenderer extends CFileTableHeaderRenderer
{

    public CSyncTableHeaderRenderer(ITableSorter rSorter)
    {
        super(rSorter);
    }

    protected Component FormatLnFCell(JTable rTable, Object rValObj,
            boolean bIsSelected, boolean bHasFocus,
            int nRow, int nCol)
    {
        Component rRenderedCell = super.FormatLnFCell(rTable, rValObj,
                bIsSelected, bHasFocus, nRow, nCol);

        if (rRenderedCell instanceof DefaultTableCellRenderer)
        {
            //
            // left align the column by default
            //
            DefaultTableCellRenderer rDefCell = (DefaultTableCellRenderer)rRenderedCell;
            int nAlignment = DefaultTableCellRenderer.LEFT;
            rDefCell.setHorizontalAlignment(nAlignment);

            // Alignment follows the model column, so if the remote size column is dragged to view
            // position 0, nCol 0 maps to model 3 and is still right-aligned.
            int nModelCol = rTable.convertColumnIndexToModel(nCol);
            switch (nModelCol)
            {
                //
                // right align the file size columns
                //
                case 3:
                case 4:

                    nAlignment = DefaultTableCellRenderer.RIGHT;
                    rDefCell.setHorizontalAlignment(nAlignment);
                    break;
            }
        }

        return rRenderedCell;
    }
}
