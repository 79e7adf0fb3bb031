package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Delegates drawing to the current look and feel's own header renderer, then adds left alignment
 * and a sort arrow.
 */
public class CRhinoTableHeaderRenderer extends DefaultTableCellRenderer

{
	
	public static boolean DEBUG = CAttr.DEBUG;

	public static final int HEADER_LABEL_ICON_GAP = 4;

	private TableCellRenderer m_LnFCellRenderer;
	/**
	 * Key is the look-and-feel class string, so switching back to an earlier look and feel reuses
	 * its renderer.
	 */
	private HashMap<String, TableCellRenderer> m_aLnFCellRenderers = new HashMap<String, TableCellRenderer>();
	private CRhinoModel m_rSorter;

	public CRhinoTableHeaderRenderer(CRhinoModel rSorter)
	{
		m_rSorter = rSorter;
	}

	//	The overriden method of TableCellRenderer
	@Override
	public Component getTableCellRendererComponent
		(
		JTable rTable, //the table
		Object rValObj, //value to assign cell. This is an object
		boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		return FormatLnFCell(rTable, rValObj, bIsSelected, bHasFocus, nRow, nCol);
	}

	/**
	 * Must run before the first render and after each look-and-feel change; otherwise
	 * m_LnFCellRenderer is null or stale.
	 */
	public void UpdateUIRenderer()
	{
		String sKey = UIManager.getLookAndFeel().getClass().toString();

		//	Header renderers are cached per look and feel class
		TableCellRenderer rRenderer;
		
		rRenderer = m_aLnFCellRenderers.get(sKey);
		if(rRenderer == null)
		{
			// A throwaway table gives the default header renderer installed by the current look
			// and feel.
			JTable rTable = new JTable();
			
			JTableHeader rHeader = rTable.getTableHeader();
			
			rRenderer = rHeader.getDefaultRenderer();

			m_aLnFCellRenderers.put(sKey, rRenderer);
		}

		m_LnFCellRenderer = rRenderer;
	}

	protected Component FormatLnFCell
		(
		JTable rTable, //the table
		Object rValObj, //value to assign cell. This is an object
		boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		// Let the UI Look and Feel do it's job:
		Component rRenderedCell = m_LnFCellRenderer.getTableCellRendererComponent(rTable, rValObj, bIsSelected, bHasFocus, nRow, nCol);

		//	Now, let's come up with our own custom display, by setting
		//		the text alignment, and icon for sorting purposes
		if (rRenderedCell instanceof DefaultTableCellRenderer)
		{
			DefaultTableCellRenderer rDefCell = (DefaultTableCellRenderer) rRenderedCell;

			//	Get the model col
			int nModelCol = rTable.convertColumnIndexToModel(nCol);

			//	Set the text alignment first
			rDefCell.setHorizontalTextPosition(SwingConstants.LEFT);

			//	Set the text alignment and position, and add the gap, since
			// 		the text runs over against the icon
			int nAlignHorz = SwingConstants.LEFT;
			rDefCell.setHorizontalAlignment(nAlignHorz);

			//	Let's left align the text for this col
			rDefCell.setHorizontalTextPosition(SwingConstants.LEFT);

			//	While I'm at it, Might as well set the icon text gap anyway
			rDefCell.setIconTextGap(HEADER_LABEL_ICON_GAP);

			if (m_rSorter != null)
			{
				//	Only do icons if we have a sorter to tell us the direction of the sort icon
				ImageIcon icoIcon = GetSortIcon(m_rSorter.GetSortDirection(), nModelCol, rTable);
				// Setting null clears any arrow left on the shared renderer from a previous
				// column.
				rDefCell.setIcon(icoIcon);
			}
			else
			{
				if (DEBUG)
				{
					CDebugLog.ASSERT(CRhinoTableHeaderRenderer.class.getName(), CDebugLog.GetLineNumber(), "Programming error, m_rSorter is null");
				}
			}
		}

		return rRenderedCell;
	}

	private ImageIcon GetSortIcon
		(
		int nSortDirection,
		int nModelColToRender,
		JTable rTable
		)
	{
		ImageIcon icoSortArrow = null;

		boolean bGetSortIcon = false;

		if (nModelColToRender == m_rSorter.GetSortModelCol())
		{
			//	Get the sort icon for the arrows
			bGetSortIcon = true;
		}

		if (bGetSortIcon)
		{
			icoSortArrow = GetSortIcon(nSortDirection, rTable);
		}

		return icoSortArrow;
	}

	private ImageIcon GetSortIcon(int nSortDirection, JTable rTable)
	{
		ImageIcon icoSortArrow = null;

		if (rTable != null)
		{
			//	1 is ascending, 2 is descending
			if (nSortDirection == 1)
			{
				icoSortArrow = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SORT_UP_ARROW_PNG.GetFileName());
			}
			else if (nSortDirection == 2)
			{
				icoSortArrow = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SORT_DOWN_ARROW_PNG.GetFileName());
			}
		}

		return icoSortArrow;
	}
}
