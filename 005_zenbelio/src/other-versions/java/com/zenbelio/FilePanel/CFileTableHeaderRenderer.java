package com.zenbelio.FilePanel;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Paints the header of the file list table, including the sort arrow
 * of the column currently sorted by the CFileTableSorter.
 */
public class CFileTableHeaderRenderer extends CLnFTableHeaderRenderer
{
  public static final int HEADER_LABEL_ICON_GAP = 4;      // Pixels between header label and icon
  
  private CFileTableSorter m_jSorter;
  
  /**
   * @param rSorter reference to the CFileTableSorter used by this CFileTableHeaderRenderer
   */
  public CFileTableHeaderRenderer(CFileTableSorter rSorter)
  {
    m_jSorter = rSorter;
  }
  
  /**
   * Gets the sort icon and formats the column based on the model index of the view column nCol.
   * Only the column matching <code>m_jSorter.GetSortModelCol()</code> gets a sort icon.
   */
  @Override protected Component FormatLnFCell(JTable rTable, Object rValObj, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
  {
    Component rRenderedCell = super.FormatLnFCell(rTable, rValObj, bIsSelected, bHasFocus, nRow, nCol);
    if (rRenderedCell instanceof DefaultTableCellRenderer)
    {
      DefaultTableCellRenderer rDefCell = (DefaultTableCellRenderer) rRenderedCell;
      // LEFT places the text left of the icon, which puts the sort arrow after the label.
      rDefCell.setHorizontalTextPosition(SwingConstants.LEFT);  // Put icon to right of header text
      rDefCell.setIconTextGap(HEADER_LABEL_ICON_GAP);
      
      // The sorter tracks the model column, so the view index is converted before comparing, which
      // keeps the arrow correct after columns are dragged.
      int nModelCol = rTable.convertColumnIndexToModel(nCol);
      ImageIcon icoIcon = GetSortIcon(m_jSorter.GetSortDirection(), nModelCol, rTable);
      rDefCell.setIcon(icoIcon);
      if (nModelCol == 1)   // Right justify the size column
      {
        rDefCell.setHorizontalAlignment(SwingConstants.RIGHT);
      }
    }
    return rRenderedCell;
  }
  
  /**
   * Retrieves the sort icon if the nModelColToRender is the one currently being sorted
   */
  private ImageIcon GetSortIcon(int nSortDirection, int nModelColToRender, JTable rTable)
  {
    ImageIcon icoSortArrow = null;
    boolean bGetSortIcon = false;
    if (nModelColToRender == m_jSorter.GetSortModelCol())
    {
      bGetSortIcon = true;
    }
    
    if (bGetSortIcon)
    {
      icoSortArrow = GetSortIcon(nSortDirection, rTable);
    }
    
    return icoSortArrow;
  }
  
  /**
   * Gets the sort icon based on the sort direction passed in (1 ascending, 2 descending)
   */
  private ImageIcon GetSortIcon(int nSortDirection, JTable rTable)
  {
    ImageIcon icoSortArrow = null;
    if (rTable != null)
    {
      // Any direction other than 1 or 2 gives no icon, so the column shows no arrow.
      if (nSortDirection == 1)
      {
        icoSortArrow = CMainFrame.GetJARImage("SortUpArrow.png");
      }
      else if (nSortDirection == 2)
      {
        icoSortArrow = CMainFrame.GetJARImage("SortDownArrow.png");
      }
    }
    return icoSortArrow;
  }
}
