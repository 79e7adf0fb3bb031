package com.zenbelio.FilePanel;

import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CDateFormatStringVerifier;
import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.fvjv.gui.dialogs.COptionsGeneral;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableModel;

/**
 * Cell renderer for file table rows.
 */
public class CFileTableCellRenderer extends CTableCellRenderer
{
	/** Key used to get the drop row location. */
	public static final String KEY_DROP_ROW	= "DropRow";
	
	/** A reference to the document's options archive. */
	private IArchive m_rArchive;
	
	/**
	 * Construct a CFileTableCellRenderer.
	 */
	public CFileTableCellRenderer(JTable rTable, JViewport rViewport, IArchive rArchive)
	{
		super(rTable, rViewport);
		m_rArchive = rArchive;
	}
	
	/**
	 * True if the row is currently in a drop state.
	 * 
	 * @param rTable - table of interest.
	 * @param nRow - row in question.
	 * @param nModelCol - model column being renderered.
	 * @return true if we are in a drop state and this rows file is a folder.
	 */
	public static boolean IsDropDir(JTable rTable, int nRow, int nModelCol)
	{
		boolean bIsDropDir = false;
		
		if (rTable != null)
		{
			Object objDropVal = rTable.getClientProperty(KEY_DROP_ROW);
			
			// The client property holds the row under a drag; the drop row is set by whoever
			// handles the drop.
			int nDropVal = CConversionUtils.ConvertToInt(objDropVal);
			if (CConversionUtils.IsValidInt(nDropVal) && nDropVal == nRow)
			{
				TableModel rModel = rTable.getModel();
				if (rModel instanceof CFileModel)
				{
					CFileModel rFileModel = (CFileModel)rModel;
					
					CFile fRowFile = rFileModel.GetFileAt(nDropVal);
					// Only folders get the drop highlight; files under the cursor render normally.
					if (fRowFile != null && fRowFile.IsDirectory())
						bIsDropDir = true;
				}
			}
		}
		else if (CMainFrame.GetDebugLogger() != null)
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rTable = null");
		
		return bIsDropDir;
	}
	
	/**
	 * The renderer will format differently on column index.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable rTable, Object rVal, boolean bIsSelected, 
									boolean bHasFocus, int nRow, int nCol)
	{		
		// A folder under an active drop is drawn as selected to show the drop target.
		if (IsDropDir(rTable, nRow, nCol))
			bIsSelected = true;
		
		super.getTableCellRendererComponent(rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);
		
		if (rVal instanceof CFile)
		{			
			CFile fFile = (CFile)rVal;
			
			String sText = null;
			Icon icoIcon = null;
			int nAlignHorz = LEFT;
			
			// Switching on the model column keeps the formatting right after the user reorders
			// columns.
			int nModelCol = rTable.convertColumnIndexToModel(nCol);
			
			if (nModelCol == 0)
			{
				icoIcon = fFile.GetIcon16();
				sText = fFile.GetDisplayName();
			}
			else if (nModelCol == 1)
			{
				nAlignHorz = RIGHT;

				// Folders leave the size column blank.
				if (!fFile.IsDirectory())
					sText = CFile.FormatFileSize(fFile.GetSize(), false);
			}
			else if (nModelCol == 2)
			{
				sText = fFile.GetType();
			}
			else if (nModelCol == 3)
			{
				sText = FmtDisplayDate(fFile.GetModifiedDate(), GetArchive(), false);
			}
			else if (nModelCol == 4)
			{
				sText = fFile.GetParentPath(true);
			}
			
			setText(sText);
			setIcon(icoIcon);
			setHorizontalAlignment(nAlignHorz);
		}
		
		return this;
	}

	/**
	 * @return  formatted date according to the options settings in Options->Options->General. 
	 */
	public static String FmtDisplayDate(Date dtGMT, IArchive rArchive, boolean bSetToCST)
	{
		String sRet = "";
		
		// A null date or one at or before the epoch renders as an empty string.
		if (dtGMT != null && dtGMT.getTime() > 0)
		{
			boolean bShowDST = COptionsGeneral.GetDefaultShowDST();
			String sDateFmtString = CRhinoProperties.GetDefaultDatePattern();
			
			if (rArchive != null)
			{
				// Archive settings override the defaults; a null result keeps the default.
				Boolean bVal = rArchive.GetValueBool("ShowDST", bShowDST);
				if (bVal != null)
					bShowDST = bVal.booleanValue();
				
				bVal = rArchive.GetValueBool("UseDateFormatString", false);
				if (bVal != null && bVal.booleanValue())
					sDateFmtString = rArchive.GetValue("DateFormatString", CRhinoProperties.GetDefaultDatePattern());
			}
			
			Date dtAdjusted = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtGMT, bShowDST);
			sRet = CDateFormatStringVerifier.Format(sDateFmtString, dtAdjusted, bSetToCST);
		}
		
		return sRet;
	}
	
	/**
	 * Get the rectangle this renderer will take for editing.
	 * 
	 * @param rTable - this columns table.
	 * @param nViewCol - this columns view column index.
	 * @param nRow - row being edited.
	 * @return rectangle this will use for editing in screen coords.
	 */
    @Override
    public Rectangle GetEditorRect(JTable rTable, int nViewCol, int nRow)
    {
    	Rectangle rScreenCoords = new Rectangle(0, 0, 0, 0);
    	
    	if (rTable != null)
    	{
    		Point ptScreenLoc = new Point(0, 0);
	    	// includeSpacing true gives the full cell including intercell spacing, before
	    	// conversion to screen coordinates.
	    	Rectangle rCellRect = rTable.getCellRect(nRow, nViewCol, true);
	    	ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
	    	
	    	SwingUtilities.convertPointToScreen(ptScreenLoc, rTable);
	    	
	    	rScreenCoords.x = ptScreenLoc.x;
	    	rScreenCoords.y = ptScreenLoc.y;
	    	rScreenCoords.width = rCellRect.width;
	    	rScreenCoords.height = rCellRect.height;
	    	
	    	int x2 = rScreenCoords.x;
	    	int nWidth2 = rScreenCoords.width;
	    	
	    	// Adjust for the border insets.
	    	Border rBorder = getBorder();
	    	if (rBorder != null)
	    	{
	    		Insets rInsets = rBorder.getBorderInsets(this);
	    		
	    		if (rInsets != null)
	    		{
	    			x2 += rInsets.left;
	    			nWidth2 -= rInsets.left;
	    		}
	    	}
	    	
	    	// Adjust for the icon.
	    	Icon rIcon = getIcon();	    	
	    	if (rIcon != null)
	    	{
	    		int nImageWidth = rIcon.getIconWidth();
	    		x2 += nImageWidth;
		    	nWidth2 -= nImageWidth;
	    	}
	    	
	    	// Adjust for the gap between icon and text.
	    	int nImageGap = 1;
	    	
	    	x2 += nImageGap;
    		nWidth2 -= nImageGap;
    		
    		rScreenCoords.x = x2;
    		// If insets, icon and gap use up the cell, the width stays the full cell width rather
    		// than going to zero or below.
    		if (nWidth2 > 0)
    			rScreenCoords.width = nWidth2;
    	}
    	else if (CMainFrame.GetDebugLogger() != null)
    		CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null");
    	
    	return rScreenCoords;    	
    }
    
    /**
     * Return the a reference to the docment's IArchive.
     */
    protected IArchive GetArchive()
    {
    	return m_rArchive;
    }
    
    @Override
	public String toString()
	{
		String sText = (getText() != null) ? getText() : "";
		String sIcon = (getIcon() != null) ? "true" : "false";
		
		String sTxt = String.format("\nText: %s\nHasIcon: %s", sText, sIcon);
		
		return sTxt;
	}
}
