package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.ui.controls.CRhinoBorderSolid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class CRhinoTableCellRenderer extends DefaultTableCellRenderer

{

	public static boolean DEBUG = CAttr.DEBUG;

	private JTable m_rTable;
	private JViewport m_rViewport;

	//	Whether selected rows are drawn with the focused selection colors
	private boolean m_bHasFocusClrs;
	private CRhinoBorderSolid m_CellBorder;
	private boolean m_bUseManualHasFocusClr;

	//	Constructor
	public CRhinoTableCellRenderer(JTable rTable, JViewport rViewport)
	{
		// Stored but not read by any of the methods shown.
		m_bUseManualHasFocusClr = false;

		m_rTable = rTable;
		m_rViewport = rViewport;
		if (rTable != null)
		{
			rTable.setShowGrid(false);
			rTable.setIntercellSpacing(new Dimension(0, 0));
			rTable.setRowHeight(17);
			rTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	protected JTable GetTable()
	{
		return m_rTable;
	}

	//	The overriden method of TableCellRenderer
	@Override
	public Component getTableCellRendererComponent
		(
		JTable rTable, //the table
		Object rVal, //value to assign cell. This is an object
		boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		//	Let the default renderer set up the text and state first
		super.getTableCellRendererComponent(rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);

		//	Let's update the has focus and selection colors
		UpdateHasFocusColor(bIsSelected, nCol, rTable, this);

		// From here nCol is a model index; GetCellBorder converts it back to view to find the edge
		// columns.
		nCol = rTable.convertColumnIndexToModel(nCol);

		//	Set the font for this Table
		Font rFont = (Font) UIManager.get("List.font");
		if (rFont == null)
		{
			rFont = rTable.getFont();
		}

		// Sets the font on the whole table on every cell render, not just on this cell.
		rTable.setFont(rFont);

		Border rCellBorder = GetCellBorder(rTable, bIsSelected, nRow, nCol);
		setBorder(rCellBorder);

		int nAlignHorz = SwingConstants.LEFT;
		setHorizontalAlignment(nAlignHorz);

		return this;
	}

	protected Border GetCellBorder
		(
		JTable jTable,
		boolean bIsSelected,
		int nRow,
		int nCol
		)
	{
		// Only the lead selection row gets the solid dark border; every border is then padded by 2
		// pixels on the left and right.
		Border jCellBorder = null;

		int nLeadRow = -1;

		ListSelectionModel jSelModel = jTable.getSelectionModel();
		if (jSelModel != null)
		{
			nLeadRow = jSelModel.getLeadSelectionIndex();
		}

		//	Every cell gets a top and bottom edge; the first and last
		//	view columns also get a left or right edge.
		//	The lead row uses a solid border, other rows an empty one

		int nTop = 1;
		int nBtm = 1;
		int nLeft = 0;
		int nRight = 0;

		int nViewCol = jTable.convertColumnIndexToView(nCol);
		// A single-column table gets only a left edge, because the first test wins.
		if (nViewCol == 0)
		{
			nLeft = 1;
		}
		else if (nViewCol == jTable.getColumnCount() - 1)
		{
			nRight = 1;
		}

		if (nRow == nLeadRow)
		{
			// A single border instance is reused and mutated, so the returned border is only valid
			// until the next lead-row cell is rendered.
			if (m_CellBorder == null)
			{
				m_CellBorder = new CRhinoBorderSolid(nTop, nLeft, nBtm, nRight, Color.DARK_GRAY);
			}
			else
			{
				m_CellBorder.SetTop(nTop);
				m_CellBorder.SetLeft(nLeft);
				m_CellBorder.SetBottom(nBtm);
				m_CellBorder.SetRight(nRight);
			}

			jCellBorder = m_CellBorder;
		}
		else
		{
			jCellBorder = BorderFactory.createEmptyBorder(nTop, nLeft, nBtm, nRight);
		}

		jCellBorder = BorderFactory.createCompoundBorder(jCellBorder, BorderFactory.createEmptyBorder(0, 2, 0, 2));

		return jCellBorder;
	}

	/**
	 * Selected rows in a table that reports no focus get a light gray background; unselected cells
	 * in the viewport's sort column get its sort color.
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, int nCol, JTable rTable, Component... arComps)
	{
		Color clrTableFore = UIManager.getColor("Table.foreground");
		Color clrTableBack = UIManager.getColor("Table.background");

		Color clrTableForeSel = UIManager.getColor("Table.selectionForeground");
		Color clrTableBackSel = UIManager.getColor("Table.selectionBackground");

		Color clrFore = clrTableFore;
		Color clrBack = clrTableBack;

		if (bIsSelected)
		{
			//	Start with the selection colors
			clrFore = clrTableForeSel;
			clrBack = clrTableBackSel;

			if (rTable instanceof IManageFocusColors)
			{
				IManageFocusColors rFocusAwareTable = (IManageFocusColors) rTable;
				if (rFocusAwareTable.GetHasFocusColors() == false)
				{
					//	If it is selected, but does not have focus, let's use another color to show has or does no focus
					clrBack = Color.LIGHT_GRAY;

					//	Pick a foreground that stays readable when both
					//	colors are light or both are dark
					if (CColorAttr.IsADarkColor(clrFore) || CColorAttr.IsADarkColor(clrBack))
					{
						if (CColorAttr.IsADarkColor(clrFore) && CColorAttr.IsADarkColor(clrBack))
						{
							//	The case where the foreground and background are dark /////////////////////////////////////////////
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
					else
					{
						//	Both light /////////////////////////////////////////////
						if (clrTableFore.getRGB() < clrTableForeSel.getRGB())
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
		}
		else
		{
			//	Set this for the case where the cell has a sort color
			if (GetViewport() instanceof CRhinoViewportTable)
			{
				CRhinoViewportTable rViewport = (CRhinoViewportTable) GetViewport();
				// nCol is still a view index here because conversion happens after this call in
				// the caller.
				int nSortCol = rTable.convertColumnIndexToModel(nCol);
				if ((rViewport.GetModelCol() == nSortCol))
				{
					//	At this point we know we have sort colors, get those accordingly
					clrBack = rViewport.GetSortColor();
				}
			}
		}

		if (arComps != null)
		{
			for (int nIdx = 0; nIdx < arComps.length; nIdx++)
			{
				Component rNextComp = arComps[nIdx];
				if (rNextComp != null)
				{
					rNextComp.setForeground(clrFore);
					rNextComp.setBackground(clrBack);
				}
			}
		}

		setForeground(clrFore);
		setBackground(clrBack);
	}

	private JViewport GetViewport()
	{
		return m_rViewport;
	}
}
