package com.zenbelio.ui.controls.treetables;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of the tree table: the current look and feel draws the header, with the titles
 * aligned left.
 */
@SuppressWarnings("serial")
public class CRhinoTreeTableHeaderRenderer extends DefaultTableCellRenderer
{
	/**
	 * This stays null until UpdateUIRenderer runs, and rendering needs it set first.
	 */
	private TableCellRenderer m_LnFCellRenderer;

	/**
	 * Takes the header renderer of the current look and feel; call it again after the look and
	 * feel changes.
	 */
	public void UpdateUIRenderer()
	{
		// A throwaway table gives the default header renderer installed by the current look and feel.
		m_LnFCellRenderer = new JTable().getTableHeader().getDefaultRenderer();
	}

	/**
	 * Delegating to the look and feel renderer keeps its header painting.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable rTable, Object rValObj, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		Component rRenderedCell = m_LnFCellRenderer.getTableCellRendererComponent(rTable, rValObj, bIsSelected, bHasFocus, nRow, nCol);
		// Only JLabel results are aligned left. Other components pass through unchanged.
		if (rRenderedCell instanceof JLabel)
		{
			((JLabel) rRenderedCell).setHorizontalAlignment(SwingConstants.LEFT);
		}
		return rRenderedCell;
	}
}
