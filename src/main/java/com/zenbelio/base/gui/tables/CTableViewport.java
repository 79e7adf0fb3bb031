package com.zenbelio.base.gui.tables;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Viewport of a table that knows the table's sort column (a model index) and shades the area under
 * it, including the empty space below the last row, in the sort color that the table's cell
 * renderers also use for that column.
 */
public class CTableViewport extends CViewport implements ChangeListener, TableColumnModelListener
{
	//~ Instance variables ---------------------------------------------------------------------------------------------

	private int m_nModelCol;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Standard constructor
	 * @param rTable (JTable reference to the table to show)
	 */
	public CTableViewport(JTable rTable)
	{
		// InitVars reads the table through the shown component, so it must run after the super
		// constructor.
		super(rTable);
		InitVars();
	}

	/**
	 * Initializes the instance variables; no sort column until SetModelCol
	 */
	private void InitVars()
	{
		m_nModelCol = -1;

		// Without a table no column events arrive and only the background is painted.
		if (GetTable() != null)
		{
			GetTable().getColumnModel().addColumnModelListener(this);
		}
		// Scrolling moves the sort column, so the shading is repainted on every change.
		addChangeListener(this);
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Gets the table on the 'show' side of the viewport
	 * @return JTable, or null when the shown component is no table
	 */
	public JTable GetTable()
	{
		JTable jTable = null;
		if (GetShowComp() instanceof JTable)
		{
			jTable = (JTable) GetShowComp();
		}
		return jTable;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		Paint oldPaint = g2d.getPaint();

		// The table's background first, then the sort column's shading on top of it.
		g2d.setPaint(GetBackgroundColor());
		// Filling the whole viewport gives the space below the last row the table's background as
		// well.
		g2d.fillRect(0, 0, getWidth(), getHeight());

		JTable jTable = GetTable();
		if (jTable != null)
		{
			// Column x positions come in table coordinates and are converted into viewport
			// coordinates, because the table can be scrolled.
			int[] nXLocs = CTableUtils.GetColXLocs(jTable, GetModelCol());

			Point ptLeft = SwingUtilities.convertPoint(jTable, nXLocs[0], 0, this);
			Point ptRight = SwingUtilities.convertPoint(jTable, nXLocs[1], 0, this);

			// A column scrolled partly out on the left is shaded from the viewport's left edge;
			// for example, left -30 and right 50 fill x 0 to 50.
			if (ptLeft.x < 0)
			{
				ptLeft.x = 0;
			}
			if (ptRight.x < 0)
			{
				ptRight.x = 0;
			}

			// A column wholly off to the left ends with both edges at 0, and an empty or reversed
			// span paints nothing.
			if (ptLeft.x < ptRight.x)
			{
				g2d.setPaint(GetSortColor());
				g2d.fillRect(ptLeft.x, 0, ptRight.x - ptLeft.x, getHeight());
			}
		}

		// The caller's Graphics gets its original paint back for whatever is drawn after this.
		g2d.setPaint(oldPaint);
	}

	/**
	 * @return Color the table background the viewport is filled with
	 */
	private Color GetBackgroundColor()
	{
		return UIManager.getColor("Table.background");
	}

	/**
	 * @return Color the background of the sort column
	 */
	public Color GetSortColor()
	{
		return CTableUtils.GetSortColor(GetBackgroundColor(), CTableUtils.SORT_CLR_OFFSET);
	}

	/**
	 * Sets the sort column
	 * @param nModelCol (int model index of the sort column, -1 for none)
	 */
	public void SetModelCol(int nModelCol)
	{
		m_nModelCol = nModelCol;
		repaint();
	}

	/**
	 * @return int model index of the sort column, -1 for none
	 */
	public int GetModelCol()
	{
		return m_nModelCol;
	}

	@Override
	public void stateChanged(ChangeEvent rChangeEvent)
	{
		// The viewport listens to its own change events, so only those trigger the repaint.
		if (rChangeEvent.getSource() == this)
		{
			repaint();
		}
	}

	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
		// The sort column's place changed, so its shading moves too.
		repaint();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e)
	{
		// A width change moves or resizes the sort column, so the shading is repainted.
		repaint();
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}
}
