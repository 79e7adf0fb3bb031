/*
 * Paints the viewport behind a table as a solid background in the look-and-feel table color, with
 * a slightly tinted band under the column held in m_nModelCol. The band's edges come from the
 * table's column x positions, mapped into viewport coordinates so they follow horizontal
 * scrolling. Once OnCreate has run, scroll or resize changes of the viewport trigger a repaint,
 * and moving a column repaints as well so the band follows it.
 */
package com.zenbelio.ui.controls.grids;

import java.awt.Color;
import java.awt.GradientPaint;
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
import javax.swing.table.TableColumnModel;

public class CRhinoViewportTable extends CRhinoViewport implements ChangeListener, TableColumnModelListener
{
	private int m_nModelCol;
	private JTable m_Table;
	private Color m_clrSort;

	public CRhinoViewportTable(JTable rTable)
	{
		super(rTable);
		_CRhinoViewportTable();
	}

	private void _CRhinoViewportTable()
	{
		// Stays -1 until SetModelCol is called; the value is passed as is to GetColXLocs on every
		// paint.
		m_nModelCol = -1;

		if (GetTable() != null)
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			rColModel.addColumnModelListener(this);
		}
	}

	public CRhinoTable GetTable()
	{
		return ((CRhinoTable) GetEmbeddedComp());
	}

	@Override
	protected void OnCreate()
	{
		super.OnCreate();

		// The listener is registered here rather than in the constructor, so viewport changes only
		// cause repaints after OnCreate has run.
		addChangeListener(this);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;

		Paint oldPaint = g2d.getPaint();

		int nWidth = getWidth();
		int nHeight = getHeight();

		// Draw the background first
		Color clrBackground = (Color) UIManager.get("Table.background");
		// Both ends of the gradient use the same color, so this fills one solid color.
		GradientPaint paint = new GradientPaint(0.0f, 0.0f, clrBackground, nWidth, nHeight, clrBackground, true);

		g2d.setPaint(paint);
		g2d.fillRect(0, 0, nWidth, nHeight);

		// Draw the background for the sort column
		JTable rTable = GetTable();
		if (rTable != null)
		{
			// Entry 0 is used as the left edge and entry 1 as the right edge, both in table
			// coordinates.
			int[] nXLocs = GetTable().GetColXLocs(m_nModelCol);

			Point ptLeft = new Point(nXLocs[0], 0);
			// The table sits inside the viewport at a scroll offset, so its x values are mapped
			// through screen coordinates into this viewport. For example, with the table origin at
			// x = -50 in the viewport, a column spanning 120 to 200 becomes 70 to 150.
			javax.swing.SwingUtilities.convertPointToScreen(ptLeft, rTable);

			Point ptRight = new Point(nXLocs[1], 0);
			javax.swing.SwingUtilities.convertPointToScreen(ptRight, rTable);

			javax.swing.SwingUtilities.convertPointFromScreen(ptLeft, this);
			javax.swing.SwingUtilities.convertPointFromScreen(ptRight, this);

			// Clamping keeps the band from starting left of the viewport; when a column is
			// scrolled fully off the left, both edges become 0 and nothing is drawn.
			if (ptLeft.x < 0)
			{
				ptLeft.x = 0;
			}

			if (ptRight.x < 0)
			{
				ptRight.x = 0;
			}

			if (ptLeft.x < ptRight.x)
			{
				// Cached so GetSortColor can return it; it stays null until a band has been drawn
				// once.
				m_clrSort = CRhinoTable.GetSortColor(clrBackground, 10);

				g2d.setPaint(m_clrSort);
				g2d.fillRect(ptLeft.x, 0, ptRight.x - ptLeft.x, nHeight);
			}
		}

		// Restores the caller's paint so later painting on the same Graphics is not tinted.
		g2d.setPaint(oldPaint);
	}

	public Color GetSortColor()
	{
		return m_clrSort;
	}

	public void SetModelCol(int nModelCol)
	{
		m_nModelCol = nModelCol;
	}

	public int GetModelCol()
	{
		return m_nModelCol;
	}

	@Override
	public void stateChanged(ChangeEvent rChangeEvent)
	{
		// Only the viewport's own change events, such as a scroll position change, trigger a
		// repaint.
		if (rChangeEvent.getSource() == this)
		{
			repaint();
		}
	}

	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
		// Ignore
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{
		// Ignore
	}

	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
		/*
		 * Columns have been moved so this sort background has to 
		 * move too
		 */
		repaint();
	}

	@Override
	public void columnMarginChanged(javax.swing.event.ChangeEvent e)
	{
		// Ignore
	}

	@Override
	public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e)
	{
		// Ignore
	}

}
