package com.zenbelio.ui.controls.treetables;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.ui.controls.grids.IManageFocusColors;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class CRhinoTreeTableTreeNodeRenderer extends DefaultTreeCellRenderer
{
	//-- Members
	/**
	 * Debug flag, taken from CAttr.DEBUG.
	 */
	public static boolean DEBUG = CAttr.DEBUG;
	
	/**
	 * Debug--if TRUE we show all of the borders around cells
	 */
	private static boolean DEBUG_CELL_SIZE_BORDER = false;

	/**
	 * The tree that this renderer is rendering for.
	 */
	private JTree	m_rTree;

	/**
	 * The tree table that this renderer is rendering a cell for.
	 */
	private CRhinoTreeTable	m_rTreeTable;

	/**
	 * Set while the tree path bounds are being looked up, so CheckCellSize does not run again meanwhile
	 */
	private boolean	m_bGotExpander = false;
	
	/**
	 * Standard constructor.
	 * 
	 * @param rTree 
	 * 				The tree that this renderer is rendering for
	 * @param rTreeTable 
	 * 				The tree table that this renderer is rendering a cell for.
	 */
	public CRhinoTreeTableTreeNodeRenderer(JTree rTree, CRhinoTreeTable rTreeTable) 
	{
		m_rTree = rTree;
		m_rTreeTable = rTreeTable;
	}
	
	/**
	 * Returns the tree table control.
	 * 
	 * @return The tree table control.
	 */
	protected CRhinoTreeTable GetTreeTable()
	{
		return m_rTreeTable;
	}

	/**
	 * Check to see if we need to update the column width for the UI because of a change
	 * in the indenting tree nodes.
	 * 
	 * @param nLevel 
	 * 				The tree level for this tree cell renderer
	 * @param rTreePath 
	 * 				The tree path to the renderer, or NULL if not available
	 */
	private void CheckCellSize(int nLevel, TreePath rTreePath)
	{		
		//Skip while GetTreeGraphicWidth is looking up the path bounds, which would re-enter here
		if (!m_bGotExpander)
		{
			//Set a border around the cell we are rendering
			if (DEBUG_CELL_SIZE_BORDER)
			{
				this.setBorder(BorderFactory.createLineBorder(Color.GREEN));
			}
			// Levels below 1 count as 1, so even the root reserves room for a tree graphic.
			if (nLevel < 1)	
				nLevel = 1;

			if (null == m_rTreeTable)
				return;
			int nRenderCol = -1;		
			for (int nII = 0; nII < m_rTreeTable.getColumnCount(); nII++)
			{
				// Finds the first column whose row-0 renderer is the tree renderer; its width
				// limits the node text.
				if (m_rTreeTable.getCellRenderer(0, nII) instanceof CRhinoTreeTableTreeRenderer)
				{
					nRenderCol = nII;
					break;
				}
			}
			if (nRenderCol == -1)
				return;
			TableColumn rCol = m_rTreeTable.getColumnModel().getColumn(nRenderCol);
			if (null == rCol)
				return;
			int nWidth = rCol.getWidth();

			// What is left after the indent and expander goes to the node's label, e.g. a 200
			// pixel column with a 41 pixel tree graphic leaves 159.
			nWidth -= GetTreeGraphicWidth(nLevel, rTreePath);
			Dimension dimPrefSize = getPreferredSize();
			dimPrefSize.width = nWidth;
			setPreferredSize(dimPrefSize);

			//changing the prefered size of the renderer component does not actually update the UI of the JTree
			//We have to do that here:
			if (m_rTree.getUI() instanceof BasicTreeUI)
			{
				BasicTreeUI rUI = (BasicTreeUI)m_rTree.getUI();
				// Setting the indent to its own value makes the tree UI recompute its cached node
				// sizes, so the new preferred width takes effect.
				rUI.setLeftChildIndent(rUI.getLeftChildIndent());
			}
		}
	}

	/**
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(
	 *               JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree rTree, Object rValue,
		boolean bIsSelected, boolean bIsExpanded, boolean bIsLeaf, int nRow, boolean bHasFocus)
	{
		if (null != GetTreeTable())
		{
			// Selection comes from the table rows, not the tree, so both halves of a row show the
			// same highlight.
			bIsSelected = GetTreeTable().isRowSelected(nRow);
		}
		super.getTreeCellRendererComponent(rTree, rValue, bIsSelected, bIsExpanded,
			bIsLeaf, nRow, bHasFocus);
		// Assumes a tree table is set; the color update reads colors from it without a null check.
		UpdateHasFocusColor(bIsSelected, nRow, GetTreeTable(), this);

		Font font = (Font) UIManager.get("List.font");
		if (null == font)
			font = rTree.getFont();
		// Uses the list font so tree text matches list controls, falling back to the tree's own
		// font.
		rTree.setFont(font);

		TreePath rTreePath = null;
		int nLevel = 0;
		if (rValue instanceof CRhinoTreeNode)
		{
			CRhinoTreeNode rNode = (CRhinoTreeNode)rValue;
			setIcon(rNode.GetDisplayIcon());
			setText(rNode.GetDisplayText());
			nLevel = rNode.getLevel();

			
			rTreePath = rNode.GetTreePath();
		}
		// Runs on every render, so the width follows changes in level and column size.
		CheckCellSize(nLevel, rTreePath);

		return this;
	}
	
   /*
    * Get the preferred width for this component.
    */
    public int GetPreferredWidth(Object rValue)
    {
		// Gives 0 when there is no tree table or no text, and the icon and indent are then skipped
		// too.
		int nWidth = 0;
		String sText = getText();
		if (null != m_rTreeTable && null != sText && !sText.isEmpty())
		{
			Font fFont = m_rTreeTable.getFont();
			// getGraphics returns null while the table is not displayable, and the text width is
			// then left out.
			Graphics2D g2d = (Graphics2D)m_rTreeTable.getGraphics();
			if (null != fFont && null != g2d)
			{
				FontRenderContext fFontContext = g2d.getFontRenderContext();
				if (null != fFontContext)
				{
					//Work out the width of the text.
					Rectangle2D rStringBounds = fFont.getStringBounds(sText, fFontContext);
					nWidth += (int)rStringBounds.getWidth();
				}
			}
			if (null != getIcon())
			{
				nWidth += getIcon().getIconWidth();
				nWidth += getIconTextGap();
			}
			
			if (rValue instanceof CRhinoTreeNode)
			{
				CRhinoTreeNode rNode = (CRhinoTreeNode)rValue;

				nWidth += GetTreeGraphicWidth(rNode.getLevel(), rNode.GetTreePath());
			}
		}
		return nWidth;
    }
	
	private int GetTreeGraphicWidth(int nLevel, TreePath rTreePath)
	{
		int nWidth = 0;
		int nBorderWidth = 0;
		Insets rInsets = this.getInsets();
		if (null != rInsets)
		{
			nBorderWidth += rInsets.left + rInsets.right;
		}

		Rectangle rTreeCellBounds = null;
		if (null != rTreePath)
		{
			//Get the bounds for this treepath so we can figure out where to display the text
			m_bGotExpander = true;//stop CheckCellSize() from running while the path bounds are looked up.
			rTreeCellBounds = m_rTree.getPathBounds(rTreePath);
			m_bGotExpander = false;
		}
		if (null != rTreeCellBounds)
		{
			//Work out how much width we need to display all of the tree expander for the left most tree item
			int nNumOfPixelsForExpander = rTreeCellBounds.x;
			//Leave a pixel gap
			nWidth += nNumOfPixelsForExpander + nBorderWidth + 1;
		}
		else
		{
			//We could not find any path bounds, so add in the width for each level
			int nOpenWidth = 0;
			int nClosedWidth = 0;
			int nLeafWidth = 0;

			Icon icoOpen = getOpenIcon();
			if (null != icoOpen)
			{
				nOpenWidth = icoOpen.getIconWidth();
			}
			Icon icoClosed = getClosedIcon();
			if (null != icoClosed)
			{
				nClosedWidth = icoClosed.getIconWidth();
			}
			Icon icoLeaf = getLeafIcon();
			if (null != icoLeaf)
			{
				nLeafWidth = icoLeaf.getIconWidth();
			}
			// Without path bounds the widest node icon stands in for each level's indent, e.g. 16
			// pixel icons at level 2 with no border give 16*2 + 0 + 3*2 + 1 = 39.
			int nMaxWidth = Math.max(nOpenWidth, nClosedWidth);
			nMaxWidth = Math.max(nMaxWidth, nLeafWidth);
			//Work out the number of pixels needed for the indenting of all of the levels
			nWidth += nMaxWidth * nLevel;

			nWidth += nBorderWidth;

			//Add 3 pixels for each level, plus one
			nWidth += (3 * nLevel) + 1;
		}
		return nWidth;
	}

	/**
	 * Updates the foreground and background colors for the cell.
	 * 
	 * @param bIsSelected
	 * 					Is this cell selected?
	 * @param nRow 
	 * 					The row being rendered.
	 * @param rTable 
	 * 					The table that contains the cell.
	 * @param arComps 
	 * 					Handle onto all components that need the color
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, int nRow, JTable rTable, Component... arComps)
	{
		Color clrTableFore = rTable.getForeground();
		Color clrTableBack = rTable.getBackground();
		Color clrTableForeSel = rTable.getSelectionForeground();
		Color clrTableBackSel = rTable.getSelectionBackground();

		Color clrFore = rTable.getForeground();
		Color clrBack = rTable.getBackground();

		if (bIsSelected)
		{
			clrFore = clrTableForeSel;
			clrBack = clrTableBackSel;

			if (rTable instanceof IManageFocusColors)
			{
				IManageFocusColors rFocusAwareTable = (IManageFocusColors)rTable;
				if (!rFocusAwareTable.GetHasFocusColors())
				{
					clrBack = Color.LIGHT_GRAY;

					if (!CColorAttr.IsADarkColor(clrFore) 
						&& !CColorAttr.IsADarkColor(clrBack))
					{
						if (clrTableFore.getRGB() < clrTableForeSel.getRGB())
						{
							clrFore = clrTableFore;
						}
						else
						{
							clrFore = clrTableForeSel;
						}
					}
					else if (CColorAttr.IsADarkColor(clrFore) 
						&& CColorAttr.IsADarkColor(clrBack))
					{
						if (clrTableFore.getRGB() > clrTableForeSel.getRGB())
						{
							clrFore = clrTableFore;
						}
						else
						{
							clrFore = clrTableForeSel;
						}
					}
				}
			}

			// DefaultTreeCellRenderer paints from these selection colors rather than from the
			// background, so both must be set.
			setBackgroundSelectionColor(clrBack);
		}
		else
		{
			
			if (null != GetTreeTable() 
					&& GetTreeTable().GetEnableRowColor())
			{
				if ((nRow % 2) == 1)
					clrBack = GetTreeTable().GetRowColorOdd();
				else
					clrBack = GetTreeTable().GetRowColorEven();
			}
			 
			setBackgroundNonSelectionColor(clrBack);
		}

		if (null != arComps)
		{
			for (int nIdx = 0; nIdx < arComps.length; nIdx++)
			{
				Component rNextComp = arComps[nIdx];
				if (null == rNextComp)
					continue;

				rNextComp.setForeground(clrFore);
				rNextComp.setBackground(clrBack);
			}
		}

		this.setForeground(clrFore);
		this.setBackground(clrBack);
	}
}
