package com.zenbelio.FilePanel;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header renderer that shows a sort arrow on the sorted column.
 */
public class CFileTableHeaderRenderer extends CLnFTableHeaderRenderer
{
	/**
	 * Pixels between header text and sort arrow; text sits left of the icon.
	 */
	public static final int HEADER_LABEL_ICON_GAP			= 4;
	
	/** Sort service reference. */
	private ITableSorter m_rSorter;
	
	/**
	 * For each column, public constructor.
	 * 
	 * @param rSorter  - the sort service that performs actions based on sort.
	 */
	public CFileTableHeaderRenderer(ITableSorter rSorter)
	{
		m_rSorter = rSorter;
	}
	
	/**
	 * Place the text left of the sort icon and right align the size column.
	 */
	@Override
	 protected Component FormatLnFCell(JTable rTable, Object rValObj, boolean bIsSelected, 
									   boolean bHasFocus, int nRow, int nCol)
	 {
		 Component rRenderedCell = super.FormatLnFCell(rTable, rValObj, bIsSelected, bHasFocus, nRow, nCol);
		 
		 if (rRenderedCell instanceof DefaultTableCellRenderer)
		 {
			 DefaultTableCellRenderer rDefCell = (DefaultTableCellRenderer)rRenderedCell;
			 
			 rDefCell.setHorizontalTextPosition(SwingConstants.LEFT);
			 rDefCell.setIconTextGap(HEADER_LABEL_ICON_GAP);
			 
			 // The sorter keys on model columns, so the view index is converted before comparing.
			 int nModelCol = rTable.convertColumnIndexToModel(nCol);
			 
			 ImageIcon icoIcon = GetSortIcon(m_rSorter.GetSortDirection(), nModelCol, rTable);
			 rDefCell.setIcon(icoIcon); 
			 
			 // Model column 1 is size, right-aligned to match its cells.
			 if (nModelCol == 1)
			 {
				 rDefCell.setHorizontalAlignment(SwingConstants.RIGHT);
			 }
		 }
		 
		 return rRenderedCell;
	 }
	
	/**
	 * If we are currently sorted by this column we include the indicator arrow.
	 *  
	 * @return icon indicating sort for the editor.
	 */
	 private ImageIcon GetSortIcon(int nSortDirection, int nModelColToRender, JTable rTable)
	 {
		 ImageIcon icoSortArrow = null;
		 boolean bGetSortIcon = false;
		 
		 // Only the sorted column gets an arrow; every other column gets null, which clears any
		 // earlier arrow.
		 if (nModelColToRender == m_rSorter.GetSortModelCol())
			 bGetSortIcon = true;
		 
		 if (bGetSortIcon)
			 icoSortArrow = GetSortIcon(nSortDirection, rTable);
		 
		 return icoSortArrow;
	}
	
	/**
	 *  Helper method returns the sort icon depending on direction (1 ascending, 2 descending).
	 */
	 private ImageIcon GetSortIcon(int nSortDirection, JTable rTable)
	 {
		 ImageIcon icoSortArrow = null;
		 
		 if (rTable != null)
		 {
			 // Any direction other than 1 or 2 yields no arrow.
			 if (nSortDirection == 1)
			 {
				 icoSortArrow =  CMainFrame.GetJARImage("SortUpArrow.png");
			 }
			 else if (nSortDirection == 2)
			 {
				 icoSortArrow =  CMainFrame.GetJARImage("SortDownArrow.png");
			 }
		 }
	 
		 return icoSortArrow;
	 }
}
