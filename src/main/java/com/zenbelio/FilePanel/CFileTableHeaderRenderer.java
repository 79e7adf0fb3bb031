package com.zenbelio.FilePanel;

import com.zenbelio.app.CApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header renderer that puts a sort arrow to the right of the label for the column the sorter
 * currently sorts on.
 */
public class CFileTableHeaderRenderer extends CLnFTableHeaderRenderer
{
	public static final int HEADER_LABEL_ICON_GAP = 4; 
	//-----------------------------------------------------------------
	
	/**
	 *  Our sorter
	 */
	private ITableSorter		m_rSorter;
	 
	//---------------------------------------------------------------------------
	
	/**
	 * Uses the specified sorter to render the header
	 * @param rSorter
	 */
	public CFileTableHeaderRenderer(ITableSorter rSorter)
	{
		super();
		m_rSorter	= rSorter;
		
	}//CFileTableHeaderRenderer
	
	//----------------------------------------------------------------------------
	
    /**
     * Formats the cell look and feel for this header
     * @param rTable
     * @param aValue
     * @param bIsSelected
     * @param bHasFocus
     * @param row
     * @param nCol
     * @return
     */
	@Override
	protected Component FormatLnFCell(JTable rTable, Object aValue,
			boolean bIsSelected, boolean bHasFocus, int row, int nCol) 
	{

        // Let the base class apply the look and feel first; the icon, gap and alignment set below
        // would otherwise be overwritten.
        Component   rRenderedCell   = super.FormatLnFCell(rTable,aValue,bIsSelected,bHasFocus,row,nCol);
        int         nModelCol       = -1;
        ImageIcon   icoIcon         = null;
   
        // Only a DefaultTableCellRenderer supports icon and alignment changes, so any other
        // component is returned exactly as the base class produced it.
        if (rRenderedCell instanceof DefaultTableCellRenderer)
        {
            DefaultTableCellRenderer    rDefCell    = (DefaultTableCellRenderer)rRenderedCell;
                                        rDefCell.setHorizontalTextPosition(JLabel.LEFT);
                                        rDefCell.setIconTextGap(HEADER_LABEL_ICON_GAP);
            // The sorter works in model columns, so the view index is converted first; otherwise
            // the arrow would land on the wrong header once the user reorders columns.
            nModelCol       = rTable.convertColumnIndexToModel(nCol);
            // Every header cell is given an icon, and a null one clears any arrow left on it from
            // an earlier call.
            icoIcon         = GetSortIcon(m_rSorter.GetSortDirection(), nModelCol,rTable);
            rDefCell.setIcon(icoIcon);
            
            //size column is right aligned
            if (nModelCol == 1)
            {
                // Model column 1 is the size column, and its header is right aligned to match the
                // cell contents.
                rDefCell.setHorizontalAlignment(JLabel.RIGHT);
            }//if (nModelCol == 1)
        }//if (rRenderedCell instanceof DefaultTableCellRenderer)
		
        return rRenderedCell;
        
	}//FormatLnFCell

	//---------------------------------------------------------------------------
	
	/**
	 * Returns the image to display for the sort direction based on which column
	 * we are sorting on
	 * @param nSortDirection
	 * @param nModelColToRender
	 * @param rTable
	 * @return
	 */
	private ImageIcon GetSortIcon(int nSortDirection, int nModelColToRender, JTable rTable)
	{
	    ImageIcon   icoSortArrow    = null;
	    boolean     bGetSortIcon    = false;
	    
	    //which column are we sorting on ?
        if (nModelColToRender == m_rSorter.GetSortModelCol())
        {
            bGetSortIcon    = true;
        }//if (nModelColToRender == m_rSorter.GetSortModelCol())
	    
        if (bGetSortIcon)
        {
            icoSortArrow = GetSortIcon(nSortDirection,rTable);
        }//if (bGetSortIcon)
	    
	    return icoSortArrow;
	}//GetSortIcon
	
	/**
	 * Gets the correct icon to display for the specified sort direction
	 * (1 = ascending, 2 = descending)
	 * @param nSortDirection
	 * @param rTable
	 * @return
	 */
	private ImageIcon GetSortIcon(int nSortDirection, JTable rTable)
	{
	    ImageIcon   icoSortArrow    = null;
	    
	    // A null table yields no icon, whatever the direction.
	    if (rTable != null)
	    {
	        // Any direction other than 1 or 2 yields null, so the header shows no arrow.
	        if (nSortDirection == 1)
	        {
	            icoSortArrow = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SORT_UP_ARROW_PNG.GetFileName());
	        }//if (nSortDirection == 1)
	        else if (nSortDirection == 2)
	        {
	            icoSortArrow = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SORT_DOWN_ARROW_PNG.GetFileName());	            
	        }//else if (nSortDirection == 2)
	    }//if (rTable != null)
	    
	    return icoSortArrow;
	}//GetSortIcon
	
}//CFileTableHeaderRenderer
