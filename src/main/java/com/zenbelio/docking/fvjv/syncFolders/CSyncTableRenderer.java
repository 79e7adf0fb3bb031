/*
 * Renders each cell of a sync comparison table as a label whose text, icon, alignment and colors
 * come from the CSyncTableRow passed as the cell value, chosen by model column. Each render first
 * sets selection or sort-column colors, then a border that marks the lead row, then the
 * column-specific content. One shared CFilterIcon wraps whatever icon is set, so rows flagged as
 * dull can be dimmed. The width getters report the border, icon and gap of the most recently
 * rendered cell.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.CDashedBorder;
import com.zenbelio.FilePanel.ICellRendererColumnWidths;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.images.CFilterIcon;
import com.zenbelio.base.gui.tables.CTableViewport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class CSyncTableRenderer extends DefaultTableCellRenderer
   implements ICellRendererColumnWidths {

   private JTable m_rTable;
   private JViewport m_rViewport;
   /**
    * When false, selected cells get a light gray background and a foreground picked by contrast
    * instead of the look-and-feel selection colors.
    */
   private boolean m_bHasFocusClrs;
   /**
    * Picks which side's icon, dullness and color the name column shows.
    */
   private boolean m_bIsLocal;
   /**
    * One wrapper reused for every cell; setIcon rebinds it to each new original icon.
    */
   private CFilterIcon m_Icon;

   public CSyncTableRenderer(
      JTable rTable,
      JViewport rViewport,
      boolean bIsLocal) {
      super();
      m_bIsLocal = bIsLocal; //display local file data or remote file data ?
      m_rTable = rTable;
      m_rViewport = rViewport;
      if (rTable != null) {
         rTable.setShowGrid(false);
         rTable.setIntercellSpacing(new Dimension(0, 0));
         rTable.setRowHeight(17);
         // Columns keep their set widths and the table scrolls horizontally instead of squeezing
         // them.
         rTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      }
      // setIcon tests m_Icon for null, so any call reaching it before this assignment just clears
      // the icon.
      m_Icon = new CFilterIcon();
   }

   @Override
   public Component getTableCellRendererComponent(
      JTable rTable,
      Object rVal,
      boolean bIsSelected,
      boolean bHasFocus,
      int nRow,
      int nCol) {

      // The superclass fills in toString text and default colors; the steps below overwrite them.
      super.getTableCellRendererComponent(rTable, rVal, bIsSelected,
         bHasFocus, nRow, nCol);
      // Colors are applied before the content so the name column can still replace the foreground
      // afterwards; this method gets the view index and converts it itself.
      UpdateHasFocusColor(bIsSelected, nCol, rTable, this);
      // Converting to the model index keeps the switch correct after the user reorders columns.
      nCol = rTable.convertColumnIndexToModel(nCol);

      Font font = (Font) UIManager.get("List.font");
      //check for null
      if (font == null) {
         font = rTable.getFont();
      }

      rTable.setFont(font);

      Border rCellBorder = GetCellBorder(rTable, bIsSelected, nRow, nCol);
      setBorder(rCellBorder);

      int nAlignHorz = JLabel.LEFT;

      // Any other value keeps the superclass text and left alignment.
      if (rVal instanceof CSyncTableRow) {
         CSyncTableRow rRow = (CSyncTableRow)rVal;
         // The renderer is reused across cells, so the previous cell's icon must be cleared for
         // columns that set none.
         setIcon(null);
         switch (nCol) {
            case CSyncTableRow.COL_ROW_NAME:
               setIcon(rRow.GetFileIcon(IsLocal()));
               // Must follow setIcon, because it adjusts the shared wrapper that now holds this
               // row's icon.
               DullTheIcon(rRow.IsDisplayIconDull(IsLocal()));

               setText(rRow.GetFileName());

               Color clrFore = getForeground();
               // Selected rows keep the selection foreground so their text stays readable against
               // the selection background.
               if (!bIsSelected) {
                  clrFore = rRow.GetDisplayColor(getForeground(), IsLocal());
               }
               setForeground(clrFore);
               break;

            case CSyncTableRow.COL_ROW_RESULTS:
               setText(rRow.GetResultAsString());
               break;

            case CSyncTableRow.COL_ROW_ACTION:
               setIcon(rRow.GetActionIcon());
               setText(rRow.GetActionAsString());
               break;

            case CSyncTableRow.COL_ROW_REMOTE_SIZE:
               setText(rRow.GetRemoteFileSizeAsString());
               nAlignHorz = JLabel.RIGHT;
               break;

            case CSyncTableRow.COL_ROW_LOCAL_SIZE:
               setText(rRow.GetLocalFileSizeAsString());
               nAlignHorz = JLabel.RIGHT;
               break;

            case CSyncTableRow.COL_ROW_REMOTE_DATE_MODIFIED:
               setText(rRow.GetRemoteDateModifiedAsString());
               break;

            case CSyncTableRow.COL_ROW_LOCAL_DATE_MODIFIED:
               setText(rRow.GetLocalDateModifiedAsString());
               break;
         }
      }
      // Reset on every call since a right-aligned size cell would otherwise leave the reused label
      // right-aligned.
      setHorizontalAlignment(nAlignHorz);
      return this;
   }

   // Lead row gets a dashed border, other rows an empty one; first and last columns get an outer edge.
   protected Border GetCellBorder(
      JTable jTable,
      boolean bIsSelected,
      int nRow,
      int nCol) {

      Border jCellBorder = null;

      // Stays -1 when there is no selection model, so no row gets the dashed border.
      int nLeadRow = -1;
      ListSelectionModel jSelModel = jTable.getSelectionModel();
      if (jSelModel != null) {
         nLeadRow = jSelModel.getLeadSelectionIndex();
      }

      int nTop = 1;
      int nBtm = 1;
      int nLeft = 0;
      int nRight = 0;

      // Because of the else, a one-column table gets only the left edge even though column 0 is
      // also the last.
      if (nCol == 0) {
         nLeft = 1;
      }
      else
      if (nCol == jTable.getColumnCount() - 1) {
         nRight = 1;
      }

      if (nRow == nLeadRow)
         jCellBorder = new CDashedBorder(nTop, nLeft, nBtm, nRight, Color.DARK_GRAY);
      else
         jCellBorder = BorderFactory.createEmptyBorder(nTop, nLeft, nBtm, nRight);

      // Adds 2 pixels of inner padding each side; a non-lead cell in column 0 ends with left 3,
      // right 2, top 1, bottom 1.
      jCellBorder = BorderFactory.createCompoundBorder(jCellBorder, BorderFactory.createEmptyBorder(0,2,0,2));

      return jCellBorder;
   }

   /**
    * Every component passed gets the same colors as the renderer itself.
    */
   private void UpdateHasFocusColor(
      boolean bIsSelected,
      int nCol,
      JTable rTable,
      Component... arComps) {

      Color clrTableFore = UIManager.getColor("Table.foreground");
      Color clrTableBack = UIManager.getColor("Table.background");
      Color clrTableForeSel = UIManager.getColor("Table.selectionForeground");
      Color clrTableBackSel = UIManager.getColor("Table.selectionBackground");

      Color clrFore = clrTableFore;
      Color clrBack = clrTableBack;

      if (bIsSelected) {
         clrFore = clrTableForeSel;
         clrBack = clrTableBackSel;
         Color clrCellBack = Color.LIGHT_GRAY;

         if (!GetHasFocusClrs()) {
            clrBack = clrCellBack;

            // getRGB packs ARGB into an int, so for two opaque colors the larger value has the
            // higher red, then green, then blue; when only one color is dark the selection
            // foreground is kept.
            if (CColorUtils.IsADarkColor(clrFore) || CColorUtils.IsADarkColor(clrBack)) {
               if (CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack)) {
                  if (clrTableFore.getRGB() > clrTableForeSel.getRGB()) {
                     clrFore = clrTableFore;
                  }
                  else {
                     clrFore = clrTableForeSel;
                  }
               }
            }
            else {
               // With neither color dark, the lower packed value, the darker-leaning foreground,
               // is taken.
               if (clrTableFore.getRGB() < clrTableForeSel.getRGB()) {
                  clrFore = clrTableFore;
               }
               else {
                  clrFore = clrTableForeSel;
               }
            }
         }
      }
      else {
         if (GetViewport() instanceof CTableViewport) {
            CTableViewport rViewport = (CTableViewport)GetViewport();
            // The viewport records the sorted column by model index, so the view index is
            // converted before comparing.
            int nSortCol = rTable.convertColumnIndexToModel(nCol);
            if (rViewport.GetModelCol() == nSortCol) {
               // Unselected cells of the sorted column are shaded with the viewport's sort color.
               clrBack = rViewport.GetSortColor();
            }
         }
      }
      if (arComps != null) {
         for (int nIdx = 0; nIdx < arComps.length; nIdx++) {
            Component rNextComp = arComps[nIdx];
            if (rNextComp != null) {
               rNextComp.setForeground(clrFore);
               rNextComp.setBackground(clrBack);
            }
         }
      }
      setForeground(clrFore);
      setBackground(clrBack);
   }

   private JViewport GetViewport() {
      return m_rViewport;
   }

   public void SetHasFocusClrs(boolean bHasFocusClrs) {
      m_bHasFocusClrs = bHasFocusClrs;
   }

   public boolean GetHasFocusClrs() {
      return m_bHasFocusClrs;
   }

   public void TurnOnFocusClrs() {
      SetHasFocusClrs(true);
   }

   public void TurnOffFocusClrs() {
      SetHasFocusClrs(false);
   }

   //helper method to display column properly
   private boolean IsLocal() {
      return m_bIsLocal;
   }

   // ICellRendererColumnWidths methods

   @Override
   public int GetBorderWidthLeftRight() {
      // Reads the border of the last rendered cell; for the example above this gives 5.
      int nBorderWidth = 0;
      Border jBorder = getBorder();
      if (jBorder != null) {
         Insets jInset = jBorder.getBorderInsets(this);
         if (jInset != null) {
            nBorderWidth += jInset.left + jInset.right;
         }
      }
      return nBorderWidth;
   }

   @Override
   public int GetIconWidth() {
      int nIconWidth = 0;
      Icon icoImage = getIcon();
      if (icoImage != null) {
         nIconWidth = icoImage.getIconWidth();
      }

      return nIconWidth;
   }

   @Override
   public int GetIconTxtGap(boolean bTestForIcon) {
      int nGap = 0;

      if (bTestForIcon) {
         Icon icoImage = getIcon();
         if (icoImage != null) {
            nGap = getIconTextGap();
         }
      }
      else {
         nGap = getIconTextGap();
      }
      return nGap;
   }

   @Override
   public void setIcon(Icon icon) {
      if (m_Icon != null && icon != null) {
         m_Icon.SetOriginal(icon);
         super.setIcon(m_Icon);
      }
      else {
         super.setIcon(null);
      }
   }

   private void DullTheIcon(boolean bDullIt) {
      float fMixVal = 0.0f;
      if (bDullIt) {
         fMixVal = 0.5f;
      }
      // A mix of 0.5 dims the icon for dull rows and 0 restores it fully, so every name cell sets
      // it afresh.
      m_Icon.SetMix(fMixVal, this);
   }
}
