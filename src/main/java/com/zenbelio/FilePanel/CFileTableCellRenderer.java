package com.zenbelio.FilePanel;

import com.zenbelio.archive.IArchive;
import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CDateFormatStringVerifier;
import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.fvjv.gui.dialogs.COptionsGeneral;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;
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

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
  * The purpose of this class is to render CFile objects in the file browser
  * table.
 **/
public class CFileTableCellRenderer
  extends CTableCellRenderer
// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
{
  // ---------------------------------------------------------------------------
  // MEMBERS
  // ---------------------------------------------------------------------------

  /** key used to save drop row index */
  public static final String KEY_DROP_ROW = "DropRow";

  /**
   * Archive consulted for date display options; may be null, in which case FmtDisplayDate falls
   * back to the built-in defaults.
   */
  private IArchive m_rArchive;

  // ---------------------------------------------------------------------------
  // CONSTRUCTION
  // ---------------------------------------------------------------------------

  /**
    * Constructor
   **/
  public CFileTableCellRenderer(JTable rTable,
                                JViewport rViewport,
                                IArchive rArchive)
  {
    // The table and viewport go to the base renderer; only the archive is kept here.
    super (rTable, rViewport);
    m_rArchive = rArchive;
  }

  // ---------------------------------------------------------------------------
  // STATIC METHODS
  // ---------------------------------------------------------------------------

  // ---------------------------------------------------------------------------
  /**
    * Returns true if the indicated row is the drop row and its file is a
    * directory.
   **/
  public static boolean IsDropDir(JTable  rTable,
                                  int     nRow,
                                  int     nModelCol )
  {
    boolean bIsDropDir = false;
    if (rTable != null)
    {
      // The drop row is stored as a client property on the table, so it is read back on every
      // paint rather than cached in the renderer.
      Object objDropVal = rTable.getClientProperty(KEY_DROP_ROW);
      int nDropVal = CConversionUtils.ConvertToInt(objDropVal);

      // If we have a drop row set,
      if (CConversionUtils.IsValidInt(nDropVal))
      {
        // Only the one row that matches the stored drop index can qualify; the column argument
        // plays no part in the test.
        if (nDropVal == nRow)
        {
          TableModel rModel = rTable.getModel();
          // Any other model type never reports a drop directory, so the highlight only appears for
          // file models.
          if (rModel instanceof CFileModel)
          {
            CFileModel rFileModel = (CFileModel)rModel;
            // The drop value is used as the model row, so it must match the row index the model
            // uses for that file.
            CFile fRowFile = rFileModel.GetFileAt(nDropVal);
            if (fRowFile != null)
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
      // A null table still returns false, but is logged so the misuse can be seen when debug
      // logging is on.
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info(
          "ASSERT:  Programming error, rTable = null");
      }
    }
    return bIsDropDir;
  }

  // ---------------------------------------------------------------------------
  /**
    * Subclasses may override this method to implement renderering for
    * each cell.
    * @param rTable The table.
    * @param rVal Either a CFile or a string.
    * @param bIsSelected True if the row is selected.
    * @param bHasFocus (don't care).
    * @param nRow The row
    * @param nCol The column
   **/
  public Component getTableCellRendererComponent( JTable  rTable,
                                                 Object  rVal,
                                                 boolean bIsSelected,
                                                 boolean bHasFocus,
                                                 int     nRow,
                                                 int     nCol)
  {
    // Special check for "DropRow".
    if (IsDropDir(rTable, nRow, nCol))
    {
      // A directory under the drag cursor is painted as selected so the user can see where the
      // drop will go; non-directories keep their real selection state.
      bIsSelected = true;
    }

    // The base class sets colors, border and default text first; the CFile branch below overrides
    // text, icon and alignment afterwards.
    super.getTableCellRendererComponent(
      rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);


    // Values that are not CFile keep whatever the base renderer set.
    if (rVal instanceof CFile)
    {
      CFile fFile = (CFile)rVal;

      String sText = null;
      Icon icoIcon = null;
      // Left is the default; only the size column changes it, so every other column resets the
      // alignment when this renderer is reused.
      int nAlignHorz = SwingConstants.LEFT;

      // Get the model col.
      int nModelCol = rTable.convertColumnIndexToModel(nCol);

      // Columns are tested by model index, so they stay correct after the user drags columns into
      // a new order.
      if (nModelCol == 0)
      {
        icoIcon = fFile.GetIcon16();
        // Called on every name cell so the dull state from a previous row does not carry over.
        DullTheIcon(fFile.IsDisplayIconDull());
        sText = fFile.GetDisplayName();
        // Selected rows keep the selection foreground; the file's own color is used only when the
        // row is not selected.
        if (!bIsSelected)
        {
          Color clrFore = fFile.GetDisplayColor(getForeground());
          setForeground(clrFore);
          
        }
      }
      else if ( nModelCol == 1 )
      {
        // Sizes are right-aligned so the digits line up down the column.
        nAlignHorz = SwingConstants.RIGHT;
        // Directories get null text, so their size cell renders empty.
        if (fFile.IsDirectory() == false)
        {
          sText = CFile.FormatFileSize(fFile.GetSize(), false);
        }
      }
      else if ( nModelCol == 2 )
      {
        sText = fFile.GetType();
      }
      else if ( nModelCol == 3 )
      {
        // Example: a null date or a time of zero or less gives an empty cell.
        sText = FmtDisplayDate(fFile.GetModifiedDate(), GetArchive(), false);
      }
      else if ( nModelCol == 4 )
      {
        sText = fFile.GetParentPath(true);
      }

      // Set the text
      setText(sText);
      // Set the icon.
      setIcon(icoIcon);
      // Set the alignment.
      setHorizontalAlignment(nAlignHorz);
    }

    return (this);
  }

  // -----------------------------------------------------------------------------
  /**
    * Formats a date using the current default.
    * @param dtGMT The GMT date
    * @return The formatted date.
   **/
  public static String FmtDisplayDate(Date dtGMT, IArchive rArchive, boolean bSetToCST)
  {
    // Returned unchanged when the date is missing or not positive.
    String sRet = "";

    // If dtGMT contains a valid date/time,
    if ((dtGMT != null) && (dtGMT.getTime() > 0))
    {
      // Process any overrides found in the archive.
      // Get the defaults, in case they are not set there yet.
      boolean bShowDST = COptionsGeneral.GetDefaultShowDST();
      String sDateFmtString = CRhinoProperties.GetDefaultDatePattern();

      Boolean bVal;

      if (rArchive != null)
      {
        // The default is passed in and also applied again if the archive returns null.
        bVal = rArchive.GetValueBool("ShowDST", bShowDST);
        if (bVal != null)
        {
          bShowDST = bVal.booleanValue();
        }

        bVal = rArchive.GetValueBool("UseDateFormatString", false);
        // The custom pattern is used only when UseDateFormatString is true; otherwise any stored
        // DateFormatString is ignored.
        if ((bVal != null) && bVal.booleanValue())
        {
          sDateFmtString = rArchive.GetValue("DateFormatString", CRhinoProperties.GetDefaultDatePattern());
        }
      }

      // Create a date timezoned to the local machine's date/time.
      Date dtAdjusted = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtGMT, bShowDST);

      sRet = CDateFormatStringVerifier.Format(sDateFmtString, dtAdjusted, bSetToCST);
    }
    return sRet;
  }

  // -----------------------------------------------------------------------------
  /**
    * Returns the rectangle that corresponds to the editor, in
    * SCREEN coordinates.
    * @param rTable The table instance.
    * @param nViewCol The (view) column.
    * @param nRow The row.
   **/
  public Rectangle GetEditorRect(JTable rTable, int nViewCol, int nRow)
  {
    // Stays all zero when the table is null.
    Rectangle rScreenCoords = new Rectangle(0, 0, 0, 0);
    if (rTable != null)
    {
      Point ptScreenLoc = new Point(0, 0);
      // The final true asks for the cell rectangle including the intercell spacing.
      Rectangle rCellRect = rTable.getCellRect(nRow, nViewCol, true);

      ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
      // This converts the point from table coordinates to screen coordinates in place.
      SwingUtilities.convertPointToScreen(ptScreenLoc, rTable);

      rScreenCoords.x = ptScreenLoc.x;
      rScreenCoords.y = ptScreenLoc.y;
      rScreenCoords.width = rCellRect.width;
      rScreenCoords.height = rCellRect.height;

      // Move the left edge right according to
      // 1) The left border
      // 2) The icon on the left.
      // Shrink the width accordingly.

      int nLeft = rScreenCoords.x;
      int nWidth = rScreenCoords.width;

      // 1) The left border
      Border rBorder = getBorder();
      if (rBorder != null)
      {
        // Insets are read from this renderer's current border, so the result depends on the last
        // cell painted.
        Insets rInsets = rBorder.getBorderInsets(this);
        if (rInsets != null)
        {
          nLeft += rInsets.left;
          nWidth -= rInsets.left;
        }
      }

      // 2) The icon on the left.
      Icon rIcon = getIcon();
      if (rIcon != null)
      {
        // The icon is the one from the last rendered cell; a name cell with a 16 pixel icon shifts
        // the editor 16 pixels right.
        int nImageWidth = rIcon.getIconWidth();
        nLeft += nImageWidth;
        nWidth -= nImageWidth;
      }

      // 3) Add a 1 pixel gap between the image and the text.
      int nImageGap = 1;
      // Example: border left 1, icon 16, gap 1 moves x right by 18 and cuts the width by 18.
      nLeft += nImageGap;
      nWidth -= nImageGap;

      // 4) Set it all back.
      rScreenCoords.x = nLeft;
      // If the insets use up the whole cell, the original cell width is kept rather than set to
      // zero or below, while x is still shifted.
      if (nWidth > 0)
      {
        rScreenCoords.width = nWidth;
      }
    }
    else
    {
      if (CMainFrame.GetDebugLogger() != null)
      {
        CMainFrame.GetDebugLogger().Info(
          "ASSERT:  Programming error, rList = null");
      }
    }
    return rScreenCoords;
  }

  // -----------------------------------------------------------------------------
  /**
    * Returns the IArchive that can be used for testing options for some
    * properties.
   **/
  protected IArchive GetArchive()
  {
    // May be null, as passed to the constructor.
    return m_rArchive;
  }

  // ---------------------------------------------------------------------------
  // IOVERRIDES
  // ---------------------------------------------------------------------------

  // -----------------------------------------------------------------------------
  /**
   * Converts this Object to a String representation.
   * 
   * @return a string representation of this object.
   */
  public String toString()
  {
    // Used for debug output; shows only the last rendered text and whether an icon is present.
    String sText = getText() != null ? getText() : "";
    String sIcon = getIcon() != null ? "true" : "false";

    String sTxt = String.format("\nText: %s\nHasIcon: %s", sText, sIcon);

    return sTxt;
  }

}
