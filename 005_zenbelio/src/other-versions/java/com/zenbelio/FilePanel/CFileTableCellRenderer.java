/*
 * Renders each row of the file table from the CFile held in the cell value, choosing content by
 * model column: icon and display name, right-aligned size, type, or formatted modified date. A row
 * named by the table's KEY_DROP_ROW client property is painted as selected when its file is a
 * directory. Dates are formatted with the IArchive given at construction, falling back to program
 * defaults. GetEditorRect places an editor over a cell to the right of the icon, using the border
 * and icon this component holds from its most recent render.
 */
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableModel;

/**
 * Renders the cells of the file table: icon and name, size, type and modified date.
 */
public class CFileTableCellRenderer extends CTableCellRenderer
{
  /**
   * Client property key on the JTable whose value is the row index currently under a
   * drag-and-drop; IsDropDir reads it.
   */
  public static final String KEY_DROP_ROW = "DropRow";
  
  private IArchive m_rArchive;
  
  /**
   * @param rTable     the table this renderer is used for
   * @param rViewport  reference to the viewport for this CTableCellRenderer's JTable. You can pass null if you do not have one
   * @param rArchive   settings used for formatting dates
   */
  public CFileTableCellRenderer(JTable rTable, JViewport rViewport, IArchive rArchive)
  {
    super(rTable, rViewport);
    m_rArchive = rArchive;
  }
  
  /**
   * Returns true only when the converted drop value passes IsValidInt, equals nRow, and the
   * model's file at that row is a directory.
   */
  public static boolean IsDropDir(JTable rTable, int nRow, int nModelCol)
  {
    boolean bIsDropDir = false;
    if (rTable != null)
    {
      Object objDropVal = rTable.getClientProperty(KEY_DROP_ROW);
      int nDropVal = CConversionUtils.ConvertToInt(objDropVal);
      if (CConversionUtils.IsValidInt(nDropVal))
      {
        if (nDropVal == nRow)
        {
          TableModel rModel = rTable.getModel();
          if (rModel instanceof CFileModel)
          {
            CFileModel rFileModel = (CFileModel)rModel;
            // GetFileAt bounds-checks and returns null for an out-of-range row, so a drop row left
            // over after rows were removed yields false instead of throwing.
            CFile fRowFile = rFileModel.GetFileAt(nDropVal);
            if (fRowFile != null) // if it gets deleted it should be a null value
            {
              if (fRowFile.IsDirectory())
              {
                bIsDropDir = true;
              }
            }      
          }
        }
      }
    }
    else
    {
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rTable = null");
      }
    }
    return bIsDropDir;
  }
  
  /**
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable rTable, Object rVal, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
  {
    // The drop directory is painted as selected to mark it as the drop target, and the flag must
    // change before super renders so the base class uses it.
    if (IsDropDir(rTable, nRow, nCol))
    {
      bIsSelected = true;
    }
    super.getTableCellRendererComponent(rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);
    if (rVal instanceof CFile)
    {
      CFile fFile = (CFile)rVal; 
      String sText = null;
      Icon icoIcon = null;
      
      int nAlignHorz = SwingConstants.LEFT;
      // Content is chosen by model index, so moved view columns keep their content; if Size is
      // dragged to view column 0, this still returns 1 and the cell stays right-aligned.
      int nModelCol = rTable.convertColumnIndexToModel(nCol);
      if (nModelCol == 0)   // image and display text
      {
        icoIcon = fFile.GetIcon16();
        sText = fFile.GetDisplayName();
      }
      else if (nModelCol == 1)    // disp size
      {
        nAlignHorz = SwingConstants.RIGHT;
        // Directories leave sText null, so their size cell stays blank.
        if (!fFile.IsDirectory())
        {
          sText = CFile.FormatFileSize(fFile.GetSize());
        }
      }
      else if (nModelCol == 2)    // display type
      {
        sText = fFile.GetType();
      }
      else if (nModelCol == 3)    // display date
      {
        sText = FmtDisplayDate(fFile.GetModifiedDate(), GetArchive(), false);
      }
      // All three are set for every CFile cell, nulls included, because this one component is
      // reused for every cell and would otherwise carry over the last cell's icon or alignment.
      setText(sText);
      setIcon(icoIcon);
      setHorizontalAlignment(nAlignHorz);
    }
    return this;
  }
  
  /**
   * Returns an empty string for a null date or one at or before the epoch. ShowDST comes from the
   * archive when present; DateFormatString is used only when UseDateFormatString is true, else the
   * default pattern applies.
   */
  public static String FmtDisplayDate(Date dtGMT, IArchive rArchive, boolean bSetToCST)
  {
    String sRet = "";
    if (dtGMT != null && dtGMT.getTime() > 0)   // no date shown for unset times
    {
      boolean bShowDST = COptionsGeneral.GetDefaultShowDST();
      String sDateFmtString = CRhinoProperties.GetDefaultDatePattern();
      if (rArchive != null)
      {
        Boolean bVal = rArchive.GetValueBool("ShowDST", bShowDST);
        if (bVal != null)
        {
          bShowDST = bVal;
        }
        bVal = rArchive.GetValueBool("UseDateFormatString", false);
        if (bVal != null && bVal == true)
        {
          sDateFmtString = rArchive.GetValue("DateFormatString", CRhinoProperties.GetDefaultDatePattern());
        }
      }
      // The GMT time is shifted to local time, with bShowDST passed through, before the pattern is
      // applied.
      Date dtAdjusted = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtGMT, bShowDST);
      sRet = CDateFormatStringVerifier.Format(sDateFmtString, dtAdjusted, bSetToCST);
    }
    return sRet;
  }
  
  @Override
  public Rectangle GetEditorRect(JTable rTable, int nViewCol, int nRow)
  {
    // Stays all zeros when rTable is null.
    Rectangle rScreenCoords = new Rectangle(0, 0, 0, 0);
    if (rTable != null)
    {
      Point ptScreenLoc = new Point(0, 0);
      // The cell rectangle is in table coordinates, so its corner is converted to screen
      // coordinates while the width and height are kept.
      Rectangle rCellRect = rTable.getCellRect(nRow, nViewCol, true);
      ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
      SwingUtilities.convertPointToScreen(ptScreenLoc, rTable);
      
      // Setup Screen Coords
      rScreenCoords.x = ptScreenLoc.x;
      rScreenCoords.y = ptScreenLoc.y;
      rScreenCoords.width = rCellRect.width;
      rScreenCoords.height = rCellRect.height;
      
      // Compute Internal Cell Layout
      int x2 = rScreenCoords.x;
      int nWidth2 = rScreenCoords.width;
      // The border and icon are this component's current ones, as set by the latest
      // getTableCellRendererComponent call.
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
      Icon rIcon = getIcon();
      if (rIcon != null)
      {
        int nImageWidth = rIcon.getIconWidth();
        x2 += nImageWidth;
        nWidth2 -= nImageWidth;
      }
      // Worked example: a cell at screen x 100, width 200, left inset 2 and a 16-pixel icon gives
      // x2 = 100+2+16+1 = 119 and width 200-2-16-1 = 181.
      int nImageGap = 1;
      x2 += nImageGap;
      nWidth2 -= nImageGap;
      
      // Adjust screen coords
      rScreenCoords.x = x2;
      if (nWidth2 > 0)  // Keep the full cell width if nothing is left
      {
        rScreenCoords.width = nWidth2;
      }
    }
    else
    {
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null");
      }
    }
    return rScreenCoords;
  }
  
  protected IArchive GetArchive()
  {
    return m_rArchive;
  }
  
  @Override
  public String toString()
  {
    // Reports the current text, with null shown as empty, and whether an icon is set.
    String sText = (getText() != null) ? getText() : "";
    String sIcon = (getIcon() != null) ? "true" : "false";
    String sTxt = String.format("\nText: %s\nHasIcon: %s", sText, sIcon);
    return sTxt;
  }
}
