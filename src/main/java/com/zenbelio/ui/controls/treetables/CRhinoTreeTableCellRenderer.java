package com.zenbelio.ui.controls.treetables;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.ui.controls.grids.IManageFocusColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the cells of the tree table outside the tree column: the colors follow the
 * selection, the table's focus and its alternating row colors, and the lead selection row gets
 * one outline across its cells.
 */
@SuppressWarnings("serial")
public class CRhinoTreeTableCellRenderer extends DefaultTableCellRenderer
{
	public static boolean DEBUG = CAttr.DEBUG;

	private CRhinoTreeTable m_rTreeTable;

	public CRhinoTreeTableCellRenderer(CRhinoTreeTable rTreeTable)
	{
		m_rTreeTable = rTreeTable;
	}

	protected CRhinoTreeTable GetTreeTable()
	{
		return m_rTreeTable;
	}

	@Override
	public Component getTableCellRendererComponent(JTable rTable, Object rVal, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		// The super call sets the text and the default colors. The colors and the border are
		// replaced right after.
		super.getTableCellRendererComponent(rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);

		UpdateHasFocusColor(bIsSelected, nRow, rTable);

		// The lead selection row gets one outline, open on the inner sides so its cells join
		Border rBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		if ((null != m_rTreeTable) && (nRow == m_rTreeTable.getSelectionModel().getLeadSelectionIndex()))
		{
			Color clrFocus = m_rTreeTable.GetLeadSelectionColor();
			// Example with three columns: column 0 gets lines on left, top and bottom, and the
			// last column gets a line on the right. The inner empty border makes every cell 1
			// pixel on each side, so text stays in place between rows.
			int nLeft = (0 == nCol) ? 1 : 0;
			int nRight = (nCol == rTable.getColumnCount() - 1) ? 1 : 0;
			rBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, nLeft, 1, nRight, clrFocus),
				BorderFactory.createEmptyBorder(0, 1 - nLeft, 0, 1 - nRight));
		}
		setBorder(rBorder);

		return this;
	}

	/**
	 * Selected cells take the selection colors, or light gray when the table shows no focus;
	 * other cells take the table's alternating row colors when it has them.
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, int nRow, JTable rTable)
	{
		Color clrTableFore = rTable.getForeground();
		Color clrTableForeSel = rTable.getSelectionForeground();

		Color clrFore = clrTableFore;
		Color clrBack = rTable.getBackground();

		if (bIsSelected)
		{
			clrFore = clrTableForeSel;
			clrBack = rTable.getSelectionBackground();

			if ((rTable instanceof IManageFocusColors) && !((IManageFocusColors) rTable).GetHasFocusColors())
			{
				clrBack = Color.LIGHT_GRAY;

				// Keep the darker foreground on a light background and the lighter one on a dark one
				if (!CColorAttr.IsADarkColor(clrFore) && !CColorAttr.IsADarkColor(clrBack))
				{
					// The choice compares the packed ARGB int values of the two foreground colors.
					clrFore = (clrTableFore.getRGB() < clrTableForeSel.getRGB()) ? clrTableFore : clrTableForeSel;
				}
				else if (CColorAttr.IsADarkColor(clrFore) && CColorAttr.IsADarkColor(clrBack))
				{
					clrFore = (clrTableFore.getRGB() > clrTableForeSel.getRGB()) ? clrTableFore : clrTableForeSel;
				}
			}
		}
		else if ((null != m_rTreeTable) && m_rTreeTable.GetEnableRowColor())
		{
			// Row parity picks the color, for example row 3 takes the odd color and row 4 the even
			// one.
			clrBack = ((nRow % 2) == 1) ? m_rTreeTable.GetRowColorOdd() : m_rTreeTable.GetRowColorEven();
		}

		setForeground(clrFore);
		setBackground(clrBack);
	}
}
