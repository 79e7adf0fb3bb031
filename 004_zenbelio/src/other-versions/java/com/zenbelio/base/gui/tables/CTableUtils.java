package com.zenbelio.base.gui.tables;

import com.zenbelio.FilePanel.CFileTableCellRenderer;
import com.zenbelio.FilePanel.ICellRendererColumnWidths;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is a class with little or no domain knowledge that will return a number of table headings utilities
 */
public class CTableUtils 
{
    
    //~ Static variables/initializers ----------------------------------------------------------------------------------
    
	public static final int SORT_CLR_OFFSET = 10;
    
    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Gets the column x locations given the model column
     * @param jTable (JTable to search)
     * @param nModelCol (int index of the model column to check)
     * @return int[]
     */
    public static int[] GetColXLocs(JTable jTable, int nModelCol)
    {
        int[] nXLocs = {0,0};
        // The bound is checked against the view column count, so a model index at or past it
        // returns {0,0}.
        if ( (nModelCol >= 0) && (nModelCol < jTable.getColumnCount()) )
        {
            JTableHeader jHeader = jTable.getTableHeader();
            if (jHeader != null)
            {
                TableCellRenderer jHeaderRenderer = jHeader.getDefaultRenderer();
                int nViewCol = jTable.convertColumnIndexToView(nModelCol);
                if (nViewCol >= 0)
                {
                    nXLocs = GetColXLocs(jTable,jHeaderRenderer,nViewCol);
                }
            }
        }
        return (nXLocs);
    }

    /**
     * Gets the column x locations given the view column
     * @param jTable (JTable to search)
     * @param jHeaderRenderer (TableCellRenderer defining the header)
     * @param nViewCol (int index of the view column to check)
     * @return int[]
     */
    private static int[] GetColXLocs(JTable jTable, TableCellRenderer jHeaderRenderer, int nViewCol)
    {
        int[] nXLocs = {0,0};
        if (jTable != null)
        {
            TableModel jModel = jTable.getModel();
            JTableHeader jHeader = jTable.getTableHeader();
            if (jHeader != null)
            {
                TableColumnModel jColModel = jHeader.getColumnModel();
                if (jColModel != null)
                {
                	int nTableColCount = jTable.getColumnCount();
                    int[] naColWidths = new int[nTableColCount];
                    for (int nColIdx = 0; nColIdx < nTableColCount; nColIdx++)
                    {
                        TableColumn jNextCol = jColModel.getColumn(nColIdx);
                        if (jNextCol != null)
                        {
                            naColWidths[nColIdx] = jNextCol.getWidth();
                        }
                    }
                    // The left edge is the sum of the widths of the view columns before nViewCol,
                    // e.g. widths 100,80,60 and view column 2 give {180,240}.
                    for (int nIdx = 0; nIdx < nViewCol; nIdx++)
                    {
                        nXLocs[0] += naColWidths[nIdx];
                    }
                    // A nViewCol of -1 (an unmapped model column) or one past the end makes this
                    // index throw ArrayIndexOutOfBoundsException.
                    nXLocs[1] = nXLocs[0] + naColWidths[nViewCol];
                    naColWidths = null;
                }
            }
        }
        return (nXLocs);
    }

    /**
     * Gets a color that is in relation to the background color but different.
     * If the background color is dark, the new color will get brighter by the nOffset.
     * If the background color is light, the new color will get darker by the nOffset.
     * @param rBackClr (Color the background color that we will adjust)
     * @param nOffset (int the offset to add or subtract to the color)
     * @return Color
     */
    public static Color GetSortColor(Color rBackClr, int nOffset)
    {
        Color clrRet = Color.DARK_GRAY;
        // Whether to brighten or darken is decided once from the whole colour, so all three
        // channels move in the same direction.
        boolean bMakeBrighter = CColorUtils.IsADarkColor(rBackClr);
        if (rBackClr != null)
        {
            int nRed = (bMakeBrighter ? rBackClr.getRed() + nOffset : rBackClr.getRed() - nOffset);
            int nGreen = (bMakeBrighter ? rBackClr.getGreen() + nOffset : rBackClr.getGreen() - nOffset);
            int nBlue = (bMakeBrighter ? rBackClr.getBlue() + nOffset : rBackClr.getBlue() - nOffset);
            // A channel that would leave 0..255 keeps its original value instead of being clamped,
            // e.g. red 250 with offset 10 stays 250.
            if ( (nRed < 0) || (nRed > 255) )
            {
                nRed = rBackClr.getRed();
            }
            if ( (nGreen < 0) || (nGreen > 255) )
            {
                nGreen = rBackClr.getGreen();
            }
            if ( (nBlue < 0) || (nBlue > 255) )
            {
                nBlue = rBackClr.getBlue();
            }
            // A result of almost pure black is lifted to a grey of 30 so that the sort colour
            // stays visible, e.g. black background with offset 10 gives (10,10,10), then
            // (30,30,30).
            if ( (nRed < 11) && (nGreen < 11) && (nBlue < 11) )
            {
                nRed = 30;
                nGreen = 30;
                nBlue = 30;
            }
            clrRet = new Color(nRed,nGreen,nBlue);
        }
        return (clrRet);
    }
    
    /**
     * Gets the model column based on the x/y location from a mouse click
     * @param jTable (JTable to search)
     * @param pt (Point to check)
     * @return int
     */
    public static int GetModelColFromPoint(JTable jTable, Point pt)
    {
        int nModelCol = -1;
        JTableHeader jHeader = jTable.getTableHeader();
        Rectangle rCell = null;
        // Loops over model indexes and maps each to a view index, so the result is a model column
        // even after columns are reordered.
        for (int nCol = 0; nCol < jTable.getColumnCount(); nCol++)
        {
            int nViewCol = jTable.convertColumnIndexToView(nCol);
            rCell = jHeader.getHeaderRect(nViewCol);
            // The last argument is a tolerance passed to IsPointInRect, so a point just outside a
            // header rectangle can still match it.
            if ( CUtils.IsPointInRect(pt,rCell,1) )
            {
                nModelCol = nCol;
                break;
            }
        }
        return (nModelCol);
    }
    
    
    /**
     * Gets the view column to expand based on the x/y location from a mouse click
     * @param jTable (JTable to search)
     * @param pt (Point to check)
     * @return int
     */
    public static int GetViewColToExpand(JTable jTable, Point pt)
    {
    	int nRetViewCol = -1;
    	
        JTableHeader jTableHeader = jTable.getTableHeader();
        int nCursorType = jTableHeader.getCursor().getType();
        // Only acts while the header shows a resize cursor, which means the point is near a column
        // boundary.
        if ( (nCursorType == Cursor.E_RESIZE_CURSOR) || (nCursorType == Cursor.W_RESIZE_CURSOR) )
        {
        	int nModelCol = CTableUtils.GetModelColFromPoint(jTable, pt);
        	// If no column contains the point, nModelCol is -1 and the result of this mapping is
        	// passed to getHeaderRect unchecked.
        	int nViewCol = jTable.convertColumnIndexToView(nModelCol);
        	Rectangle rCell = jTableHeader.getHeaderRect(nViewCol);
        	int nMidPt = rCell.x + (rCell.width/2);
        	// A click in the right half of the cell belongs to this column's right edge; one in
        	// the left half belongs to the previous column's right edge.
        	if (pt.x >= nMidPt)
        	{
        		nRetViewCol = nViewCol;
        	}
        	else
        	{
        		// The first column has no edge to its left, so a click there returns -1.
        		if (nViewCol - 1 > -1)
        		{
        			nRetViewCol = nViewCol - 1;
        		}
        	}
        }

        return( nRetViewCol );
    }
    
    /**
     * Gets the max cell width for a given column
     * @param jTable (JTable to search)
     * @param nViewCol (int view column to resize)
     * @param rArchive (IArchive to read data from)
     * @return int
     */
    public static int GetMaxCellWidth(JTable jTable, int nViewCol, IArchive rArchive)
    {
    	int nMaxCellWidth = 0;
        
        if (jTable != null)
        {
            TableModel jModel = jTable.getModel();
	    	Font fFont = jTable.getFont();
	    	if (fFont != null)
	    	{
		    	// getGraphics returns null until the table is displayable, so the result stays 0
		    	// before the table is shown.
		    	Graphics2D g2d = (Graphics2D) jTable.getGraphics();
	    		if (g2d != null)
	    		{
			    	FontRenderContext fFontContext = g2d.getFontRenderContext();
			    	if (fFontContext != null)
			    	{
			    		TableColumnModel jColModel = jTable.getColumnModel();
			    		if (jColModel != null)
			    		{
			    			TableColumn jCol = jColModel.getColumn(nViewCol);
			    			if (jCol != null)
			    			{
			    				Object objHeaderVal = jCol.getHeaderValue();
			    				if (objHeaderVal instanceof String)
			    				{
			    					String sColHeaderTxt = (String) objHeaderVal;
			    					Rectangle2D rStringBounds = fFont.getStringBounds(sColHeaderTxt, fFontContext);
			    					int nHeaderTextWidth = (int) rStringBounds.getWidth();
			    					
						    		for (int nRow = 0; nRow < jModel.getRowCount(); nRow++)
						    		{
						    			// The model index does not change inside the loop; the
						    			// value is the one the renderer switch also uses, so
						    			// measured text matches what is drawn.
						    			int nModelCol = jTable.convertColumnIndexToModel(nViewCol);
						    			Object objVal = jModel.getValueAt(nRow,nModelCol);
						    			// Only CFile values are measured; rows holding anything
						    			// else add nothing to the width.
						    			if (objVal instanceof CFile)
						    			{
						    				CFile fFile = (CFile) objVal;
						    				String sCellVal = null;
										    if (nModelCol == 0)
										    {
									    		sCellVal = fFile.GetDisplayName();
										    }
										    else if (nModelCol == 1)
										    {
										        if ( !fFile.IsDirectory() )
										        {
											    	sCellVal = CFile.FormatFileSize(fFile.GetSize(),false);
										        }
										    }
										    else if (nModelCol == 2)
										    {
										    	sCellVal = fFile.GetType();
										    }
										    else if (nModelCol == 3)
										    {
										    	// The date is formatted the same way the FilePanel
										    	// renderer shows it, so the measured width matches
										    	// the displayed text.
										    	sCellVal = CFileTableCellRenderer.FmtDisplayDate(fFile.GetModifiedDate(),rArchive,false);
										    }
										    if (sCellVal != null)
										    {
								    		    rStringBounds = fFont.getStringBounds(sCellVal, fFontContext);
								    		    int nTextWidth = (int) rStringBounds.getWidth();
									    		if (nTextWidth > nMaxCellWidth)
									    		{
									    			nMaxCellWidth = nTextWidth;
									    		}
										    }
						    			}
						    		}
						    		
						    		nMaxCellWidth = CTableUtils.GetMaxCellWidth(jTable, nViewCol, nHeaderTextWidth, nMaxCellWidth);
			    				}
			    			}
			    		}
			    	}
	    		}
	    	}
        }
    	
    	return( nMaxCellWidth ); 
    }
    
    /**
     * Adds the renderer border, icon and gap widths to the larger of the header and cell text widths
     * @param jTable (JTable to search)
     * @param nViewCol (int view column to resize)
     * @param nHeaderTextWidth (int width of the header text)
     * @param nMaxCellWidth (int widest cell text)
     * @return int
     */
    public static int GetMaxCellWidth(JTable jTable, int nViewCol, int nHeaderTextWidth, int nMaxCellWidth)
    {
		// When the header is wider, padding is taken from the renderer at cell (0,0) plus the sort
		// arrow icon and gap, since the header also shows a sort arrow.
		if (nHeaderTextWidth > nMaxCellWidth)
		{
		    nMaxCellWidth = nHeaderTextWidth;
			// getCellRenderer(0, 0) is called even when the table has no rows; it asks for a
			// renderer by column class and does not read row data.
			TableCellRenderer jRenderer = jTable.getCellRenderer(0, 0);
			if (jRenderer instanceof DefaultTableCellRenderer)
			{
				DefaultTableCellRenderer jDefRenderer = (DefaultTableCellRenderer) jRenderer;
				Border jBorder = jDefRenderer.getBorder();
				if (jBorder != null)
				{
					Insets jInset = jBorder.getBorderInsets(jDefRenderer);
					if (jInset != null)
					{
						nMaxCellWidth += (jInset.left + jInset.right);
					}
				}
		        // The icon width and gap are added only when the table sits inside a CMainFrame.
		        CMainFrame rMainPanel = (CMainFrame) SwingUtilities.getAncestorOfClass(CMainFrame.class,jTable);
		        if (rMainPanel != null)
		        {
                    ImageIcon icoImage = rMainPanel.GetJarImage("SortUpArrow.png"); 
                    if (icoImage != null)
                    {
                        nMaxCellWidth += icoImage.getIconWidth();
                    }
                    nMaxCellWidth += jDefRenderer.getIconTextGap();
		        }
			}
		}
		else
		{
			// When the cell text is wider, the column's own renderer reports the padding, and only
			// if it implements ICellRendererColumnWidths; otherwise the bare text width is
			// returned.
			TableCellRenderer rCellRenderer = jTable.getCellRenderer(0,nViewCol);
			if(rCellRenderer instanceof ICellRendererColumnWidths)
			{
				ICellRendererColumnWidths rCellRendererColumnWidths = (ICellRendererColumnWidths) rCellRenderer;
				nMaxCellWidth += rCellRendererColumnWidths.GetBorderWidthLeftRight();
	    		nMaxCellWidth += rCellRendererColumnWidths.GetIconWidth();
	    		nMaxCellWidth += rCellRendererColumnWidths.GetIconTxtGap(true);
			}
		}
    	return( nMaxCellWidth );
    }
    
    /**
     * Gets the standard cell highlight border for tables in this system
     * @param none
     * @return Border
     */
    public static Border GetFocusCellBorder()
    {
    	Border rRet = null;
      	// Returns null when the look and feel defines no such border or defines a different kind
      	// of object.
      	Object objTemp = UIManager.get("Table.focusCellHighlightBorder");
      	if (objTemp instanceof Border)
      	{
      		rRet = (Border) objTemp;
      	}
      	return( rRet );
    }
    
    /**
     * Gets and/or creates a cell border that is non 0
     * @param jComp (JComponent to peform the checks on)
     * @param jFocusBorder (Border the focus border)
     * @param jEmptyBorder (Border the empty border)
     * @return Border
     */
    public static Border GetEmptyCellBorder(JComponent jComp, Border jFocusBorder, Border jEmptyBorder)
    {
       	Border jRetBorder = jEmptyBorder;
       	// Without a component or focus border, the empty border passed in is returned unchanged,
       	// even if it is null.
       	if ( (jComp != null) && (jFocusBorder != null) )
       	{
	      	Insets jFocusInsets = jFocusBorder.getBorderInsets(jComp);
	      	if (jFocusInsets != null)
	      	{
	      		boolean bCreateEmptyBorder = true;
	      		if (jEmptyBorder != null)
	      		{
	      			Insets jEmptyInsets = jEmptyBorder.getBorderInsets(jComp);
	      			if (jEmptyInsets != null)
	      			{
	      				// An empty border with the same insets as the focus border is reused, so
	      				// switching focus on and off does not shift cell contents.
	      				if ( (jEmptyInsets.top == jFocusInsets.top) &&
	      					 (jEmptyInsets.bottom == jFocusInsets.bottom) &&
	      					 (jEmptyInsets.left == jFocusInsets.left) &&
	      					 (jEmptyInsets.right == jFocusInsets.right) )
	      				{
	      					bCreateEmptyBorder = false;
	      				}
	      			}
	      		}
	      		if (bCreateEmptyBorder)
	      		{
	      			// Otherwise a new empty border with the focus border's insets is created, for
	      			// example focus insets 1,1,1,1 give an empty 1-pixel border on each side.
	      			jRetBorder = BorderFactory.createEmptyBorder(jFocusInsets.top,jFocusInsets.left,jFocusInsets.bottom,jFocusInsets.right);
	      		}
	      	}
      	}
      	return( jRetBorder );
    }

}
