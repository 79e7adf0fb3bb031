package com.zenbelio.base.gui.tables;

import com.zenbelio.FilePanel.ICellRendererColumnWidths;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.IRhinoConsts;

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
 * Utility class.
 * 
 */
public
class CTableUtils
{
	/**
	 * Also the per-channel level at or below which a sort color counts as near-black.
	 */
	public static final int
	SORT_CLR_OFFSET = 10;
	
	public
	CTableUtils()
	{
		return;
	}

	/**
	 * Returns the {left, right} pixel edges of a model column in view order; an index out of range
	 * gives {0, 0}.
	 */
	public static int[] GetColXLocs(JTable jTable, int nModelCol)
	{
		int nXLocs[] = { 0, 0 };

		if (nModelCol >= 0 && nModelCol < jTable.getColumnCount()) {
			JTableHeader jHeader = jTable.getTableHeader();
			if (jHeader != null) {
				TableCellRenderer jHeaderRenderer = jHeader.getDefaultRenderer();
				int nViewCol = jTable.convertColumnIndexToView(nModelCol);
				if (nViewCol >= 0) {
					nXLocs = GetColXLocs(jTable, jHeaderRenderer, nViewCol);
				}
			}
		}

		return nXLocs;
	}

	private static int[] GetColXLocs(JTable jTable, TableCellRenderer jHeaderRenderer, int nViewCol)
	{
		int nXLocs[] = { 0, 0 };
		if (jTable != null) {
			jTable.getModel();
			JTableHeader jHeader = jTable.getTableHeader();
			if (jHeader != null) {
				TableColumnModel  jColModel = jHeader.getColumnModel();
				if (jColModel != null) {
					int nTableColCount = jTable.getColumnCount();
					int naColWidths[]  = new int[nTableColCount];

					for (int nColIdx = 0; nColIdx < nTableColCount; nColIdx++) {
						TableColumn jNextCol = jColModel.getColumn(nColIdx);
						if (jNextCol != null) {
							naColWidths[nColIdx] = jNextCol.getWidth();
						}
					}

					for (int nIdx = 0; nIdx < nViewCol; nIdx++) {
						nXLocs[0] += naColWidths[nIdx];
					}
					// Example: view widths 100, 80, 60 with nViewCol 2 gives {180, 240}.
					nXLocs[1] = nXLocs[0] + naColWidths[nViewCol];

					naColWidths = null;
				}
			}
		}

		return nXLocs;
	}
	
	/**
	 * Moves each channel by nOffset away from the background's brightness. A channel that would
	 * leave 0..255 keeps its original value, and a result at or below 10 in every channel becomes
	 * 30,30,30. Example: (5,5,5) brightened by 10 becomes (15,15,15).
	 */
	public static Color GetSortColor(Color rBackClr, int nOffset)
	{
		// Returned only when rBackClr is null.
		Color clrRet = Color.DARK_GRAY;
		
		//Determine if we need to make it brighter or darker
		//depending on the background color.
		boolean bMakeBrighter = CColorUtils.IsADarkColor(rBackClr);

		if (rBackClr != null) {
			int nRed   = (bMakeBrighter) ? rBackClr.getRed()   + nOffset : rBackClr.getRed()   - nOffset;
			int nGreen = (bMakeBrighter) ? rBackClr.getGreen() + nOffset : rBackClr.getGreen() - nOffset;
			int nBlue  = (bMakeBrighter) ? rBackClr.getBlue()  + nOffset : rBackClr.getBlue()  - nOffset;

			if (nRed < 0 || nRed > 255) {
				nRed = rBackClr.getRed();
			}

			if (nGreen < 0 || nGreen > 255) {
				nGreen = rBackClr.getGreen();
			}

			if (nBlue < 0 || nBlue > 255) {
				nBlue = rBackClr.getBlue();
			}

			if (nRed <= SORT_CLR_OFFSET && nGreen <= SORT_CLR_OFFSET && nBlue <= SORT_CLR_OFFSET) {
				nRed   = 30;
				nGreen = 30;
				nBlue  = 30;
			}

			clrRet = new Color(nRed, nGreen, nBlue);
		}

		return clrRet;
	}
	
	
	/**
	 * Returns -1 when the point is outside every header cell.
	 */
	public static int GetModelColFromPoint(JTable jTable,Point pt){
		int nModelCol = -1;
		JTableHeader jHeader = jTable.getTableHeader();
		for(int nCol = 0; nCol < jTable.getColumnCount(); nCol++) {
			int nViewCol = jTable.convertColumnIndexToView(nCol);
			Rectangle rCell = jHeader.getHeaderRect(nViewCol);
			if (CUtils.IsPointInRect(pt, rCell, 1)) {
				nModelCol = nCol;
				break;
			}
		}
		return nModelCol;
	}

/**
 * Given a point expand, determine which viewable column to expand
 * 
 * @param jTable table in which to expand
 * @param pt point of the expansion
 * @return int viewable column to expand
 */
	public static int GetViewColToExpand(JTable jTable, Point pt)
	{
		int nRetViewCol = -1;
		
		JTableHeader jTableHeader = jTable.getTableHeader();
		
		int nCursorType = jTableHeader.getCursor().getType();
		
		if (nCursorType == Cursor.E_RESIZE_CURSOR || nCursorType == Cursor.W_RESIZE_CURSOR)
		{
			// get the model column from the point, then convert it
			// to the view column.
			int nModelCol = GetModelColFromPoint(jTable,pt); 
			int nViewCol = jTable.convertColumnIndexToView(nModelCol);
			Rectangle rCell = jTableHeader.getHeaderRect(nViewCol);
			// use center point instead of right point to expand.
			int nMidPt = rCell.x + rCell.width / 2;
			if(pt.x >= nMidPt){
				nRetViewCol = nViewCol;
			}else {
				if (nViewCol  - 1 > -1){
					nRetViewCol = nViewCol - 1;
				}
			}
		}
		
		return nRetViewCol;
	}
	
	/**
	 * Given a column in the table get the width of the maximum cell and header text
	 * @param jTable
	 * @param nViewCol
	 * @param rArchive
	 * @return int maximum width
	 */
	public static int GetMaxCellWidth(JTable jTable, int nViewCol, IArchive rArchive)
	{
		int nMaxCellWidth = 0;
		
		if (jTable != null) {
			
			TableModel jModel = jTable.getModel();
			
			Font fFont = jTable.getFont();
			
			if (fFont != null) {
				
				Graphics2D g2d = (Graphics2D) jTable.getGraphics();
				
				if (g2d != null) {
					
					FontRenderContext fFontContext  = g2d.getFontRenderContext();
					
					if (fFontContext != null) {
						TableColumnModel jColModel = jTable.getColumnModel();
						if (jColModel != null) {
							TableColumn jCol = jColModel.getColumn(nViewCol);
							if (jCol != null) {
								Object objHeaderVal = jCol.getHeaderValue();
								
								if (objHeaderVal instanceof String) {
								
									String sColHeaderTxt = (String)objHeaderVal;
									Rectangle2D  rStringBounds = fFont.getStringBounds(sColHeaderTxt, fFontContext);
									
									int nHeaderTextWidth = (int)rStringBounds.getWidth();
									
									for (int nRow = 0; nRow < jModel.getRowCount(); nRow++) {
										//since this is a model, we always convert the view col to model Col
										// to index the model
										int nModelCol = jTable.convertColumnIndexToModel(nViewCol);
										Object objVal = jModel.getValueAt(nRow, nModelCol);
										
										if (objVal instanceof CFile) {
											
											CFile fFile = (CFile)objVal;
											
											String sCellVal = null;
											
											// Fixed model column layout: 0 name, 1 size
											// (directories have none), 2 type, 3 modified date.
											// Any other column adds no cell width.
											if (nModelCol == 0) {
												sCellVal = fFile.GetDisplayName();
											}
											else if (nModelCol == 1) {
												if (!fFile.IsDirectory()) {
													sCellVal = CFile.FormatFileSize(fFile.GetSize());
												}
											}
											else if (nModelCol == 2) {
												sCellVal = fFile.GetType();
											}
											else if (nModelCol == 3) {
												sCellVal = com.zenbelio.files.CFile.FormatFileTimestamp(fFile.GetModifiedDate(), rArchive, false);
											}
											
											if (sCellVal != null) {
												
												rStringBounds = fFont.getStringBounds(sCellVal, fFontContext);
												
												int nTextWidth = (int)rStringBounds.getWidth();
												
												if (nTextWidth > nMaxCellWidth) {
													//new max
													nMaxCellWidth = nTextWidth;
												}
											}
								
										}
									}
									//Get the Max width from the header text + cell text padding + cell renderer border size and/or img size
									nMaxCellWidth = GetMaxCellWidth(jTable, nViewCol, nHeaderTextWidth, nMaxCellWidth);
								}
							}
						}
					}
				}
			}
		}
		
		return nMaxCellWidth;
	}
	
	/**
	 * Adds the paddings for the header text or the cell text to the widest width
	 * Must be called after cell and text have been initialized
	 * @param jTable
	 * @param nViewCol
	 * @param nHeaderTextWidth
	 * @param nMaxCellWidth
	 * @return int text width
	 */
	public static int GetMaxCellWidth(JTable jTable, int nViewCol, int nHeaderTextWidth, int nMaxCellWidth) {
		
		if (nHeaderTextWidth > nMaxCellWidth) {
			
			nMaxCellWidth = nHeaderTextWidth;
			
			TableCellRenderer jRenderer = jTable.getCellRenderer(0, 0);
			if (jRenderer instanceof DefaultTableCellRenderer) {
				
				DefaultTableCellRenderer jDefRenderer = (DefaultTableCellRenderer)jRenderer;
				
				Border jBorder = jDefRenderer.getBorder();
				if (jBorder != null) {
					
					Insets jInset = jBorder.getBorderInsets(jDefRenderer);
					
					if (jInset != null) {
						
						nMaxCellWidth += jInset.left + jInset.right;
					}
				}
				
				//when the table is in the main frame, add the header sort image size
				CMainFrame rMainPanel = (CMainFrame) SwingUtilities.getAncestorOfClass(CMainFrame.class, jTable);
				
				if (rMainPanel != null) {
					//the sort up arrow image is used as the image size
					ImageIcon icoImage = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SORT_UP_ARROW_PNG.GetFileName());
					
					if (icoImage != null) {
						nMaxCellWidth += icoImage.getIconWidth();
					}
					
					nMaxCellWidth += jDefRenderer.getIconTextGap();
				}
			}
			
		}
		
		else {
			//Add the cell renderer widths
			TableCellRenderer rCellRenderer = jTable.getCellRenderer(0, nViewCol);
			
			if (rCellRenderer instanceof ICellRendererColumnWidths) {
				ICellRendererColumnWidths rCellRendererColumnWidths = (ICellRendererColumnWidths)rCellRenderer;
				
				//add the size of the border, the icon and the icon text gap
				nMaxCellWidth += rCellRendererColumnWidths.GetBorderWidthLeftRight();
				
				nMaxCellWidth += rCellRendererColumnWidths.GetIconWidth();
				
				nMaxCellWidth += rCellRendererColumnWidths.GetIconTxtGap(true);
			}
		}
		return nMaxCellWidth;
	}

	public static Border GetFocusCellBorder() {
		
		Border rRet = null;
		
		Object objTemp = UIManager.get("Table.focusCellHighlightBorder");
		if (objTemp instanceof Border) {
			rRet = (Border)objTemp;
		}
		
		return rRet;
	}
	
	/**
	 * Returns an empty border with the same insets as the focus border, so a cell keeps its size
	 * when it gains or loses focus. The given empty border is reused when its insets already
	 * match.
	 */
	public static Border GetEmptyCellBorder(JComponent jComp, Border jFocusBorder, Border jEmptyBorder) {
		Border jRetBorder = jEmptyBorder;
		
		if (jComp != null && jFocusBorder != null) {
			
			Insets jFocusInsets = jFocusBorder.getBorderInsets(jComp);
			if (jFocusInsets != null) {
				
				//if no matching empty border then create an empty border
				boolean bCreateEmptyBorder = true;
				
				if (jEmptyBorder != null) {
					
					Insets jEmptyInsets = jEmptyBorder.getBorderInsets(jComp);
					
					if (jEmptyInsets != null && 
						jEmptyInsets.top == jFocusInsets.top && 
						jEmptyInsets.bottom == jFocusInsets.bottom && 
						jEmptyInsets.left == jFocusInsets.left && 
						jEmptyInsets.right == jFocusInsets.right) {
						//the existing empty border already matches
						bCreateEmptyBorder = false;
					}
				}
				
				if (bCreateEmptyBorder) {
					
					jRetBorder = BorderFactory.createEmptyBorder(jFocusInsets.top, jFocusInsets.left, jFocusInsets.bottom, jFocusInsets.right);
				}
			}
		}
		
		return jRetBorder;
	}
}
