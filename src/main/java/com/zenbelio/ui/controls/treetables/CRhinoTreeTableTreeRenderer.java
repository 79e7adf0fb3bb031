package com.zenbelio.ui.controls.treetables;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.controls.grids.IManageFocusColors;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/************
 * <p>
 * Program: CRhinoTreeTableTreeRenderer
 * </p>
 * 
 * <p>
 * Description:
 * This class renders an expander as well as a single depth of node value
 * It's a JTable TableCellRenderer and a JTree (treetable renderer and tree)
 * This guy is a renderer.  Therefore these rolls are kept separated from the CRhinoTreeTable class which is a table.
 * 
 * Keeps track of the rendered row and selection state.
 * 
 * </p>
 * 
 *************/
public class CRhinoTreeTableTreeRenderer
      extends JTree
      implements TableCellRenderer
{
   /*static*/
   public static boolean DEBUG = CAttr.DEBUG;
   public static boolean DEBUG_PAINT_SELECTION_BORDER = DEBUG ? false : false;
   private static boolean DEBUG_EXPANDER_CALCS = DEBUG ? false : false;
   private static boolean DEBUG_TREE_COLORS = DEBUG ? false : false;

   /*member variables*/
   protected int m_nVisibleRow;
   protected boolean m_bIsSelected;
   protected CRhinoTreeTable m_rTreeTable;

   
   /*constructor(s)*/
   /*********************
    *  
    * CRhinoTreeTableTreeRenderer
    * 
    * <p>
    * <pre>
    * Description:
    *   c'tor
    *   creates an instance of this class based on
    *   rModel, rTreeTable, nRowHeight
    * 
    * Params:
    *   CRhinoTreeTableModel rModel
    *   CRhinoTreeTable rTreeTable
    *   int nRowHeight
    * 
    * Returns:
    *   ---
    * 
    * Notes:
    *   ---
    * 
    * </pre>
    * </p>
    * 
    *******/
   public CRhinoTreeTableTreeRenderer(final CRhinoTreeTableModel rModel
         , final CRhinoTreeTable rTreeTable
         , final int nRowHeight)
   {
      // The model is passed to the JTree constructor, so rows and paths come from the same model
      // the tree table uses.
      super(rModel);
      m_rTreeTable = rTreeTable;
      // This runs before any table is attached only in the JTree super call; here m_rTreeTable is
      // already set, so the table height is synced too.
      setRowHeight(nRowHeight);
      // Large-model mode makes JTree use the fixed row height instead of asking the renderer for
      // each row, which keeps tree rows and table rows the same height.
      setLargeModel(true);
   }// public CRhinoTreeTableTreeRenderer

   
   /*property access methods*/
   /********
    * 
    * GetTreeTable()
    *
    * <p>
    * <pre>
    * Description:
    *    Retrieves the tree table
    * </pre>
    * </p>
    * 
    * @return CRhinoTreeTable
    * 
    *******/
   protected CRhinoTreeTable GetTreeTable()
   {
      return m_rTreeTable;
   }// protected CRhinoTreeTable GetTreeTable()


  /*public methods*/
   /*****************
    * 
    * updateUI
    * 
    * <p>
    * <pre>
    * Description:
    *   Updates the UI for this renderer
    * 
    * Notes:
    *   Invoked when the user changes color settings at runtime
    * 
    * </pre>
    * </p>
    * 
    *******/
   @Override
   public void updateUI ()
   {
      super.updateUI ();
   }// public void updateUI ()

   
   /*************
    * 
    * setRowHeight
    * 
    * <p>
    * <pre>
    * Description:
    *   Sets the pixels per row to render
    * 
    * Params:
    *   int nRowHeight
    * 
    * </pre>
    * </p>
    * 
    ********/
   @Override
   public void setRowHeight(final int nRowHeight)
   {
      // Zero or negative heights are ignored, so neither the tree nor the table is ever given a
      // height that would make row maths divide or collapse.
      if (nRowHeight > 0)
      {
         super.setRowHeight(nRowHeight);
         if (m_rTreeTable != null)
         {
            // Tree and table must share one row height, or the translate in paint would shift the
            // wrong tree row into the cell.
            m_rTreeTable.setRowHeight(nRowHeight);
         }// if (m_rTreeTable != null)
      }// if (nRowHeight > 0)
   }// public void setRowHeight(final int nRowHeight)


   /*************
    *
    * setBounds
    *
    * <p>
    * <pre>
    * Description:
    *   Sets the bounds for this renderer
    *   But we force the y and height based on the tree table
    *
    * Params:
    *   int x
    *   int y
    *   int w
    *   int h
    *   
    * </pre>
    * </p>
    *
    ********/
   @Override
   public void setBounds(int x
         , int y
         , int w
         , int h)
   {
      // The tree is sized to the full table height at y 0, so every tree row exists in its
      // coordinate space; paint then shifts it to show just one row.
      super.setBounds(x
            , 0
            , w
            , m_rTreeTable.getHeight());  // Force height to be whatever
      // the rTreeTable height is.
   }//public void setBounds(int x, int y, int w, int h)

   
   /*************
    * 
    * paintComponent
    * 
    * <p>
    * </p>
    * 
    * @param rGraphics Graphics
    * 
    ********/
   @Override
   protected void paintComponent(Graphics rGraphics)
   {
      super.paintComponent(rGraphics); //DO NOT TOUCH
   }//protected void paintComponent(Graphics rGraphics)

   
   /*************
    * 
    * paint
    * 
    * <p>
    * <pre>
    * Description:
    *    Paint the row and any expanders,
    *    then paint a border around the row if it is the lead selection
    * </pre>
    * </p>
    * 
    * @param g Graphics
    * 
    ********/
   @Override
   public void paint(final Graphics g)
   {
      // Negative offset of the rendered row, e.g. row 3 at 20 pixels high gives -60, moving that
      // row up to the top of the cell.
      int nY = -(m_nVisibleRow * getRowHeight());
      if (DEBUG_PAINT_SELECTION_BORDER)
      {
         System.out.printf("VisibleRow: %d | RowHeight: %d | Calc: %d\r\n"
               , m_nVisibleRow, getRowHeight(), nY);
      }
      
      // NOTE: DO NOT TOUCH THIS CODE
      // Shift the tree up so the visible row is painted in the cell
      g.translate(0, nY);
      super.paint(g);

      // The border needs the table for the lead selection and cell width; with no table only the
      // tree row is painted.
      if (m_rTreeTable != null)
      {
         //Note that if we use paintComponent we do NOT seem to have the correct
         //TableCellRect so we need to grab the m_nVisibleRow which is set
         //during the call to getTableCellRendererComponent(...)

         Rectangle rRowBounds = getRowBounds(m_nVisibleRow);
         if (DEBUG_PAINT_SELECTION_BORDER)
         {
            System.out.printf("RowBounds: %s\r\n", rRowBounds.toString());
         }

         // Column 0 is assumed as the tree column when the table has no model.
         int nColIdxTree = 0;
         if (m_rTreeTable.GetModel() != null)
         {
            nColIdxTree = m_rTreeTable.GetModel().GetColIndexTree();
         }
         int nCol = m_rTreeTable.convertColumnIndexToView(nColIdxTree);
         Rectangle rCellRect = m_rTreeTable.getCellRect(m_nVisibleRow, nCol, false);

         if (DEBUG_PAINT_SELECTION_BORDER)
         {
            System.out.printf("CellBounds: %s\r\n", rCellRect.toString());
         }

         Color clrPrev = g.getColor();
         // Only the lead selection row gets a border; other selected rows rely on the background
         // set in UpdateHasFocusColor.
         if (m_rTreeTable.getSelectionModel().getLeadSelectionIndex()
               == m_nVisibleRow)
         {
            Color clrBorder = m_rTreeTable.GetLeadSelectionColor();
            g.setColor(clrBorder);

            // Paint just the borders
            if (nCol == 0)
            {
               //                                                          //First Col
               g.drawRect(0
                     , rRowBounds.y
                     , rCellRect.width + 1
                     , rRowBounds.height - 1);
            }
            else if (nCol == (m_rTreeTable.getColumnCount() - 1))
            {
               //Last Col
               g.drawRect(-1
                     , rRowBounds.y
                     , rCellRect.width
                     , rRowBounds.height - 1);
            }
            else
            {
               //Middle Col
               g.drawRect(-1
                     , rRowBounds.y
                     , rCellRect.width + 1
                     , rRowBounds.height - 1);
            }// Paint just the borders
         }//if (m_rTreeTable.getSelectionModel().getLeadSelectionIndex() == m_nVisibleRow)

         // Restores the caller's color so later painting with this Graphics is not tinted by the
         // border color.
         g.setColor(clrPrev);
      }// if(m_rTreeTable != null)
   }// public void paint(final Graphics g)


   /*************
    * 
    * getTableCellRendererComponent
    * 
    * <p>
    * <pre>
    * Description:
    *    This is a specific implementation for this CRhinoTreeTableTreeRenderer
    *    It updates the colors and remembers the row and selection state,
    *    then returns this tree as the renderer component
    * </pre>
    * </p>
    * 
    * @param rTable JTable
    * @param rValue Object
    * @param bIsSelected boolean
    * @param bHasFocus boolean
    * @param nRow int
    * @param nCol int
    * 
    * @return Component
    * 
    *******/
   @Override
   public Component getTableCellRendererComponent(JTable rTable
                                     ,Object rValue
                                     ,boolean bIsSelected
                                     ,boolean bHasFocus
                                     ,int nRow
                                     ,int nCol)
   {
      // Colors are applied before the row is stored; paint later relies on both m_nVisibleRow and
      // this color state.
      UpdateHasFocusColor(bIsSelected, nCol, nRow, rTable, this);
      nCol = rTable.convertColumnIndexToModel(nCol);
      // The table calls this just before painting the cell, so paint uses this row for its
      // translate and border.
      m_nVisibleRow = nRow;
      m_bIsSelected = bIsSelected;
      return this;
   } //public Component getTableCellRendererComponent(JTable rTable...)


   /**************
    * 
    * GetExpanderInfo
    * 
    * <p>
    * <pre>
    * Description:
    *    Retrieves an integer array specifying the exact expander information for a given tree node
    *    | Index [0] = Total width
    *    | Index [1] = Right edge position
    *    | Index [2] = Left edge position
    * </pre>
    * </p>
    * 
    * @param nRow
    * 
    * @return int[]
    * 
    ********/
   public int[] GetExpanderInfo(int nRow)
   {
      // NOTE: In order to render an expander correctly we MUST use both renderers (tree renderer & table renderer)
      //       The table renderer has the correct cell bounds whereas the tree renderer has the correct expander information

      // If possible, calculate the expander bounds and set them directly.
      //    | Index [0] = Total width
      //    | Index [1] = Right edge position
      //    | Index [2] = Left edge position
      int[] anExpanderInfo = new int[3];

      // Stays -1 when no column's class is this renderer, in which case all three values are
      // returned as 0.
      int nTreeCol = -1;
      if (GetTreeTable() != null)
      {
         // Locate the index of the "tree" column (CRhinoTreeTableTreeRenderer) and break
         // We will count from the right which is prob the most efficient
         for (int nColumn = m_rTreeTable.getColumnCount() - 1; nColumn >= 0; nColumn--)
         {
            // The tree column is found by its column class, not by the model's tree column index
            // used in paint.
            if (m_rTreeTable.getColumnClass(nColumn) == CRhinoTreeTableTreeRenderer.class)
            {
               nTreeCol = nColumn;
               break;
            }
         }// for (int nColumn = m_rTreeTable.getColumnCount() - 1; nColumn >= 0; nColumn--)
      }//if (GetTreeTable() != null)

      // If there is a tree column (CRhinoTreeTableTreeRenderer)
      if (nTreeCol != -1)
      {
         TreePath rTreePath = getPathForRow(nRow);

         Rectangle rTreeCellBounds = getPathBounds(rTreePath);
         if (DEBUG_EXPANDER_CALCS)
         {
            System.out.printf("TreeCellBounds: X=%d | Y=%d | Width=%d | Height=%d\r\n"
                              , rTreeCellBounds.x, rTreeCellBounds.y, rTreeCellBounds.width, rTreeCellBounds.height);
         }//if (DEBUG_EXPANDER_CALCS)

         // Get an existing Table TreeNode Bounds
         Rectangle rTableCellBounds = m_rTreeTable.getCellRect(nRow //nRow
                                                               , nTreeCol //nCol
                                                               , true); //bIncludeSpacing
         if (DEBUG_EXPANDER_CALCS)
         {
            System.out.printf("TableCellBounds: X=%d | Y=%d | Width=%d | Height=%d\r\n"
                              , rTableCellBounds.x, rTableCellBounds.y, rTableCellBounds.width, rTableCellBounds.height);
         }//if (DEBUG_EXPANDER_CALCS)

         // Only calculate for a valid row with a tree path
         if ((nRow >= 0) && (nRow < getRowCount()) && (rTreePath != null))
         {
            CRhinoTreeNode rNode = ((CRhinoTreeTableModel)getModel()).GetTreeNode(rTreePath);
            int nLevel = rNode.getLevel();
            if (DEBUG_EXPANDER_CALCS)
            {
               System.out.printf("Level: %d | Depth: %d\r\n", rNode.getLevel(), rNode.getDepth());
            }//if (DEBUG_EXPANDER_CALCS)

            int nNumOfPixelsForExpander = rTreeCellBounds.x;
            // Level 0 keeps the whole x offset as the width, which also avoids dividing by zero.
            if (nLevel > 0)
            {
               // Indent per level: a node at level 2 whose tree cell starts at x 40 gives 20
               // pixels of expander width.
               nNumOfPixelsForExpander = rTreeCellBounds.x / nLevel; //Integer division gives us everything before the decimal point
            }//if (nLevel > 0)
            if (DEBUG_EXPANDER_CALCS)
            {
               System.out.printf("Number of pixels for expander: %d\r\n", nNumOfPixelsForExpander);
            }//if (DEBUG_EXPANDER_CALCS)

            //By aligning the expander edge with the image icon edge
            //2 Ways we could do this:
            //1st way: Always set the expander x,y,width,height
            //2nd way: Calculate the left chunk of the node to insure enough space for
            //         the expander image and then add the new chunk for the TableCellBounds
            //         | This may cause rendering problems but this is arguably the lesser of two evils
            int nExpanderRightEdge = rTableCellBounds.x + rTreeCellBounds.x;
            // Continuing the example, a table cell at x 100 gives a right edge of 140 and a left
            // edge of 120.
            int nExpanderLeftEdge = nExpanderRightEdge - nNumOfPixelsForExpander;
            anExpanderInfo[0] = nNumOfPixelsForExpander;
            anExpanderInfo[1] = nExpanderRightEdge;
            anExpanderInfo[2] = nExpanderLeftEdge;
         }// if ((nRow >= 0) && (nRow < getRowCount()) && (rTreePath != null))
      }// if (nTreeCol != -1)

      return anExpanderInfo;
   }// public int[] GetExpanderInfo(int nRow)

   
   /*************
    * 
    * OnMessage
    * 
    * <p>
    * </p>
    * 
    * @param rMsg CAttrMsg
    * 
    ********/
   public void OnMessage(CAttrMsg rMsg)
   {
      if (rMsg != null)
      {
         switch (rMsg.GetMsgID())
         {
            // Only message 3104 is handled; every other ID and a null message are ignored.
            case 3104:
               updateUI();
               break;
         }// switch(rMsg.GetMsgID())
      }// if(rMsg != null)
   }// public void OnMessage(CAttrMsg rMsg)

   
   /*********
    * 
    * processEvent
    * 
    * <p>
    * </p>
    * 
    * @param evt AWTEvent
    * 
    ********/
   @Override
   protected void processEvent(final AWTEvent evt)
   {
      super.processEvent(evt);
      if (evt instanceof MouseEvent)
      {
         final MouseEvent mev = (MouseEvent) evt;
         // Consumed events are skipped; unconsumed tree table mouse events are only cast here.
         if (!mev.isConsumed() && mev instanceof CRhinoTreeTableMouseEvent)
         {
            CRhinoTreeTableMouseEvent rRhinoMouseEvent = (CRhinoTreeTableMouseEvent)mev;
         }// if(mev instanceof CRhinoTreeTableMouseEvent)
      }// if (evt instanceof MouseEvent)
   }// protected void processEvent(final AWTEvent evt)


   /****************
    * 
    * isOpaque
    * 
    * <p>
    * </p>
    * 
    * @return boolean
    * 
    ********/
   @Override
   public boolean isOpaque()
   {
      //NOTE: This is a hack.  We should probably just set the bg color of both
      //      this renderer and the m_rTreeTable
      Color back = getBackground();
      // The parent is the renderer pane; its parent should be the table.
      Component p = getParent();
      if (p != null)
      {
         p = p.getParent();
      }
      // p should now be the JTable.
      boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
      // When the background matches an opaque table, the renderer reports itself see-through and
      // the table's fill shows instead.
      return !colorMatch && super.isOpaque();

   }// public boolean isOpaque()


   /************************
    * 
    * ALL THE INVALIDATE OVERRIDES
    * 
    ********/
   @Override
   public void invalidate()
   {
   }

   /**
    * As a rubber-stamp renderer, layout and repaint requests from the tree are dropped; the table
    * owns painting and layout.
    */
   @Override
   public void validate()
   {
   }

   @Override
   public void revalidate()
   {
   }

   @Override
   public void repaint(long tm
         , int x
         , int y
         , int width
         , int height)
   {
   }

   @Override
   public void repaint(Rectangle r)
   {
   }

   @Override
   public void repaint()
   {
   }

   
   /*************************
    * 
    * UpdateHasFocusColor
    * 
    * <p>
    * <pre>
    * Description:
    *    Updates/Syncs the tree table text colors with
    *    Cell renderers to have the foreground(text) color
    *    and Background(text highlight) color
    * </pre>
    * </p>
    * 
    * @param bIsSelected boolean
    * @param nCol int
    * @param nRow int
    * @param rTable JTable
    * @param arComps Component...
    *
    ***********/
   private void UpdateHasFocusColor(boolean bIsSelected
                                    , int nCol
                                    , int nRow
                                    , JTable rTable
                                    , Component... arComps)
   {
      // Initialize the regular and selected colors
      Color clrTableFore = rTable.getForeground();
      @SuppressWarnings("unused")
      Color clrTableBack = rTable.getBackground();
      // The selection colors are read before clrFore and clrBack change, so the comparisons below
      // always use the table's own colors.
      Color clrTableForeSel = rTable.getSelectionForeground();
      Color clrTableBackSel = rTable.getSelectionBackground();

      Color clrFore = rTable.getForeground();
      Color clrBack = rTable.getBackground();
      // On NIX platforms the unselected background comes from the look and feel label color
      // instead of the table background.
      if (CLocalFileSystem.GetLocalFileSystem().IsNIX())
      {
         clrBack = UIManager.getColor("Label.background");
      }
      
      if(bIsSelected == true)
      {
         // If this is a selected row
         clrFore = clrTableForeSel;
         clrBack = clrTableBackSel;

         // NOTE: Always making a case for the instanceof approach vs. the method call approach, at least it will fail on the correct lines
         if(rTable instanceof IManageFocusColors)
         {
            IManageFocusColors rFocusAwareTable = (IManageFocusColors)rTable;
            if(rFocusAwareTable.GetHasFocusColors() == false)
            {
               // If we have a tree table we need a lighter bg color
               clrBack = Color.LIGHT_GRAY;

               // If neither the text nor the background is a dark color
               if(
                     CColorAttr.IsADarkColor(clrFore) == false
                     && CColorAttr.IsADarkColor(clrBack) == false
                 )
               {
                  // Here we cant tell if its a light color or a dark color so we just pick the color that is
                  // lower on the scale, since this looks better
                  if(clrTableFore.getRGB() < clrTableForeSel.getRGB())
                  {
                     clrFore = clrTableFore;
                  }
                  else
                  {
                     clrFore = clrTableForeSel;
                  }// if(clrTableFore.getRGB() < clrTableForeSel.getRGB())
               }
               else if(
                     CColorAttr.IsADarkColor(clrFore) == true
                     && CColorAttr.IsADarkColor(clrBack) == true
                 )
               {
                  // Handle if they are both dark
                  // Here we cant tell if its a light color or a dark color so we just pick the color that is
                  // greater on the scale
                  if(clrTableFore.getRGB() > clrTableForeSel.getRGB())
                  {
                     clrFore = clrTableFore;
                  }
                  else
                  {
                     clrFore = clrTableForeSel;
                  }
               }// if(CColorAttr...)
            }// if(rFocusAwareTable.GetHasFocusColors() == false)
         }// if(rTable instanceof IManageFocusColors)
      }
      else
      {
         // If this is not a selected row
         if(m_rTreeTable != null)
         { // Tree table

            if(m_rTreeTable.GetEnableRowColor() == true)
            {
               // This is a tree table so we just need the row colors
               if((nRow % 2) == 1)
               {
                  clrBack = m_rTreeTable.GetRowColorOdd();
               }
               else
               {
                  clrBack = m_rTreeTable.GetRowColorEven();
               }//if((nRow % 2) == 1)
            } // if(m_rTreeTable.GetEnableRowColor() == true)
         } // if(m_rTreeTable != null)
      }// if(bIsSelected == true)
       
      // Set all the components and the passed in cell renderer
      if(arComps != null)
      {
         // Null entries are skipped, so callers may pass a sparse array.
         for(int nIdx = 0; nIdx < arComps.length; nIdx++)
         {
            Component rNextComp = arComps[nIdx];
            if(rNextComp != null)
            {
               rNextComp.setForeground(clrFore);
               rNextComp.setBackground(clrBack);
            } // if(rNextComp != null)
         } // for(int nIdx = 0; nIdx < arComps.length; nIdx++)
      } // if(arComps != null)
      
      // The renderer itself is always updated even when it is not in arComps.
      setForeground(clrFore);
      setBackground(clrBack);
   }//private void UpdateHasFocusColor(boolean bIsSelected, int nCol, int nRow, JTable rTable, Component... arComps)


}//public class CRhinoTreeTableTreeRenderer extends JTree implements TableCellRenderer
