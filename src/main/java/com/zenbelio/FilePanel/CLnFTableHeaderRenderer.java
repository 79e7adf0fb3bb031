package com.zenbelio.FilePanel;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that follows the look and feel: the header cell is drawn by the current
 * look and feel's own header renderer, then left aligned. Subclasses add to the cell in
 * FormatLnFCell (sort arrows, alignment of single columns).
 */
public class CLnFTableHeaderRenderer extends DefaultTableCellRenderer
{
	/**
	 *  The header renderer of the current look and feel
	 */
	private TableCellRenderer	m_LnFCellRenderer;
	
	/**
	 *  Header renderers cached per look and feel class, so switching back to an earlier look
	 *  and feel reuses its renderer
	 */
	private HashMap<String, TableCellRenderer>	m_aLnFCellRenderers = new HashMap<String, TableCellRenderer>();
	
	//---------------------------------------------------------------------------
	
	public CLnFTableHeaderRenderer()
	{
		super();
		
	}//CLnFTableHeaderRenderer
	
	//---------------------------------------------------------------------------
	
	@Override
	public Component getTableCellRendererComponent(JTable rTable, Object aValue,
			boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		return FormatLnFCell(rTable, aValue, bIsSelected, bHasFocus, nRow, nCol);
		
	}//getTableCellRendererComponent
	
	//---------------------------------------------------------------------------
	
	/**
	 * Takes the header renderer of the current look and feel. Called when the table is made and
	 * after each look and feel change.
	 */
	public void UpdateUIRenderer()
	{
		// The key is the look and feel class turned into a string, so two instances of the same
		// look and feel class share one cached renderer.
		String				sKey		= UIManager.getLookAndFeel().getClass().toString();
		TableCellRenderer	rRenderer	= m_aLnFCellRenderers.get(sKey);
		
		if (rRenderer == null)
		{
			// A throwaway table gives the default header renderer installed by the current look
			// and feel.
			JTableHeader	rHeader	= new JTable().getTableHeader();
			// The renderer reflects the look and feel active at this call, so this must run after
			// a new look and feel is installed.
			rRenderer	= rHeader.getDefaultRenderer();
			m_aLnFCellRenderers.put(sKey, rRenderer);
		}//if (rRenderer == null)
		
		m_LnFCellRenderer	= rRenderer;
		
	}//UpdateUIRenderer
	
	//---------------------------------------------------------------------------
	
	/**
	 * Formats the cell look and feel for this header
	 * @param rTable
	 * @param aValue
	 * @param bIsSelected
	 * @param bHasFocus
	 * @param nRow
	 * @param nCol
	 * @return the header cell, drawn by the look and feel
	 */
	protected Component FormatLnFCell(JTable rTable, Object aValue,
			boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		// Fetched on first use if UpdateUIRenderer has not yet been called.
		if (m_LnFCellRenderer == null)
		{
			UpdateUIRenderer();
		}//if (m_LnFCellRenderer == null)
		
		// Let the look and feel draw the header cell
		Component	rRenderedCell	= m_LnFCellRenderer.getTableCellRendererComponent(rTable, aValue, bIsSelected, bHasFocus, nRow, nCol);
		
		// The look and feel renderer is shared by every column, so the alignment is set again
		// for each cell
		if (rRenderedCell instanceof DefaultTableCellRenderer)
		{
			DefaultTableCellRenderer	rDefCell	= (DefaultTableCellRenderer)rRenderedCell;
										// Look and feel renderers that are not
										// DefaultTableCellRenderer keep their own alignment.
										rDefCell.setHorizontalAlignment(SwingConstants.LEFT);
		}//if (rRenderedCell instanceof DefaultTableCellRenderer)
		
		return rRenderedCell;
		
	}//FormatLnFCell
	
}//CLnFTableHeaderRenderer
