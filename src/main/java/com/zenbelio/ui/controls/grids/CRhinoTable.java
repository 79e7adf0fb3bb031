package com.zenbelio.ui.controls.grids;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table whose model, header renderer and cell renderer come from overridable factory methods
 * called during construction, so subclass fields are not yet initialized when those factories run.
 */
public class CRhinoTable
	extends JTable
	implements IRhinoOnMessage,
	IManageFocusColors

{

	public static boolean DEBUG = CAttr.DEBUG;

	public static final int SORT_CLR_OFFSET = 10;

	public static final int AXIS_BOTH = 0;
	public static final int AXIS_X = 1;
	public static final int AXIS_Y = 2;

	/**
	 * Stays null unless CreateModel is overridden; getModel falls back to the model JTable holds
	 * when it is a CRhinoModel.
	 */
	private CRhinoModel m_Model;
	private CRhinoTableHeaderRenderer m_HeaderRenderer;
	private CRhinoTableCellRenderer m_CellRenderer;

	//	Whether selected rows are drawn with the focused selection colors
	private boolean m_bHasFocusClrs;
	/**
	 * While true, GetHasFocusColors returns m_bHasFocusClrs unchanged; nothing shown sets it
	 * false.
	 */
	private boolean m_bUseManualHasFocusClr;

	/**
	 * Shared init for every constructor; it runs after the JTable constructor, so the table
	 * already has a model and column model.
	 */
	public CRhinoTable()
	{
		_CRhinoTable();
	}

	public CRhinoTable
		(String[][] asRows,
		String[] asCols
		)
	{
		super(asRows, asCols);
		_CRhinoTable();
	}

	public CRhinoTable(CRhinoModel rModel)
	{
		super(rModel);
		_CRhinoTable();
	}
	
	public void _CRhinoTable()
	{
		m_bHasFocusClrs = true;

		m_bUseManualHasFocusClr = true;

		// Model must be set before the header renderer, which captures getModel() as its sorter,
		// and before the cell renderer, which compares column counts against it.
		InitModel();
		InitHeaderRenderer();
		InitCellRenderer();
	}

	/**
	 * Returns the field set by InitModel, or JTable's own model when that field is null and
	 * JTable's model is a CRhinoModel.
	 */
	@Override
	public CRhinoModel getModel()
	{
		if (m_Model == null && super.getModel() instanceof CRhinoModel)
		{
			return (CRhinoModel) super.getModel();
		}
		return m_Model;
	}

	/**
	 * Attribute messages arrive wrapped in a CRhinoEvent whose source is the CAttrMsg; the event
	 * still goes to the normal AWT processing afterwards.
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;
			if (rEvent.getSource() instanceof CAttrMsg)
			{
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			}
		}
		super.processEvent(event);
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
			case 4020:
				OnCreate();
				break;

			default:
				break;
			}
		}

		// Forwarded even when rMsg is null, so the model's OnMessage must accept null.
		if (getModel() instanceof IRhinoOnMessage)
		{
			getModel().OnMessage(rMsg);
		}
	}

	protected void OnCreate()
	{
		if (DEBUG)
		{
			CDebugLog.ENTERING(CRhinoTable.class.getName(), "OnCreate");
		}

		if (DEBUG)
		{
			CDebugLog.EXITING(CRhinoTable.class.getName(), "OnCreate");
		}
	}

	//	The return is an array of integers that represent the llx and urx coordinates
	//	of the given column
	public int[] GetColXLocs(int nModelCol)
	{
		return GetColXLocs(this, nModelCol);
	}

	/**
	 * Returns {0, 0} when the model column is out of range or the table has no header.
	 */
	public static int[] GetColXLocs(JTable jTable, int nModelCol)
	{
		int[] nXLocs =
		{
			0, 0
		};

		if (
			(nModelCol >= 0) && (nModelCol < jTable.getColumnCount()))
		{
			JTableHeader jHeader = jTable.getTableHeader();
			if (jHeader != null)
			{
				TableCellRenderer jHeaderRenderer = jHeader.getDefaultRenderer();
				nXLocs = GetColXLocs(jTable, jHeaderRenderer, jTable.convertColumnIndexToView(nModelCol));
			}
		}

		return nXLocs;
	}

	/**
	 * Sums the widths of every view column before nViewCol for the left x, then adds nViewCol's
	 * own width for the right x. With widths 50, 80, 60 and nViewCol 2, the result is {130, 190}.
	 */
	private static int[] GetColXLocs
		(
		JTable jTable,
		TableCellRenderer jHeaderRenderer,
		int nViewCol
		)
	{
		int[] nXLocs =
		{
			0, 0
		};

		if ((jTable != null) && (nViewCol >= 0))
		{
			jTable.getModel();
			JTableHeader jHeader = jTable.getTableHeader();
			if (jHeader != null)
			{
				TableColumnModel jColModel = jHeader.getColumnModel();
				if (jColModel != null)
				{
					int nTableColCount = jTable.getColumnCount();
					int[] naColWidths = new int[nTableColCount];

					for (int nColIdx = 0; nColIdx < nTableColCount; nColIdx++)
					{
						TableColumn jNextCol = jColModel.getColumn(nColIdx);
						if (jNextCol != null)
						{
							naColWidths[nColIdx] = jNextCol.getWidth();
						}
					}

					for (int nIdx = 0; nIdx < nViewCol; nIdx++)
					{
						nXLocs[0] += naColWidths[nIdx];
					}

					nXLocs[1] = nXLocs[0] + naColWidths[nViewCol];

					naColWidths = null;
				}
			}
		}

		return nXLocs;
	}

	/**
	 * Shifts each channel by nOffset, lighter for dark backgrounds and darker for light ones, and
	 * returns DARK_GRAY for a null background.
	 */
	public static Color GetSortColor(Color rBackClr, int nOffset)
	{
		Color clrRet = Color.DARK_GRAY;

		// Called before the null check, so IsADarkColor receives null when rBackClr is null.
		boolean bMakeBrighter = CColorAttr.IsADarkColor(rBackClr);
		if (rBackClr != null)
		{
			int nRed = 0;
			int nGreen = 0;
			int nBlue = 0;

			nRed = (bMakeBrighter) ? rBackClr.getRed() + nOffset : rBackClr.getRed() - nOffset;
			nGreen = (bMakeBrighter) ? rBackClr.getGreen() + nOffset : rBackClr.getGreen() - nOffset;
			nBlue = (bMakeBrighter) ? rBackClr.getBlue() + nOffset : rBackClr.getBlue() - nOffset;

			//	Just in case we have an invalid color, make sure we have
			//	1 valid color, and one that we can see on the window,
			//	so we don't end up with all 0's, which makes it black
			if ((nRed < 0) || (nRed > 255))
			{
				nRed = rBackClr.getRed();
			}

			if ((nGreen < 0) || (nGreen > 255))
			{
				nGreen = rBackClr.getGreen();
			}

			if ((nBlue < 0) || (nBlue > 255))
			{
				nBlue = rBackClr.getBlue();
			}

			//	If all the colors came out near 0, set all colors to a dark gray
			if ((nRed < SORT_CLR_OFFSET + 1) && (nGreen < SORT_CLR_OFFSET + 1) && (nBlue < SORT_CLR_OFFSET + 1))
			{
				nRed = 30;
				nGreen = 30;
				nBlue = 30;
			}

			clrRet = new Color(nRed, nGreen, nBlue);
		}

		return clrRet;
	}

	//	Tests for a point (x, y) in a rectangle
	//	nTestAxis can be the x axis alone, the y, or both
	public static boolean IsPointInRect(Point pt, Rectangle rect, int nTestAxis)
	{
		boolean bRet = false;

		boolean bInX = false;
		boolean bInY = false;

		if ((pt.x >= rect.x) && (pt.x <= rect.x + rect.width))
		{
			bInX = true;
		}

		if ((pt.y >= rect.y) && (pt.y <= rect.y + rect.height))
		{
			bInY = true;
		}

		if (nTestAxis == AXIS_X)
		{
			bRet = bInX;
		}
		else
		{
			if (nTestAxis == AXIS_Y)
			{
				bRet = bInY;
			}
			else
			{
				bRet = bInX && bInY;
			}
		}

		return bRet;
	}

	/**
	 * Returns -1 when no header cell spans pt.x; the result is a model index, found by converting
	 * each model index to view.
	 */
	public static int GetModelColFromPoint(JTable jTable, Point pt)
	{
		int nModelCol = -1;

		JTableHeader jHeader = jTable.getTableHeader();

		//	The model col could be sorted
		for (int nCol = 0; nCol < jTable.getColumnCount(); nCol++)
		{
			int nViewCol = jTable.convertColumnIndexToView(nCol);

			Rectangle rCell = jHeader.getHeaderRect(nViewCol);

			//	For a given col, if the point is in any of the rects
			//	that represents a cell, then the x value falls
			//	into the col
			if (IsPointInRect(pt, rCell, AXIS_X))
			{
				nModelCol = nCol;
				break;
			}
		}

		return nModelCol;
	}

	//	This method tests to see if the cursor is near the edge
	//	of the header.  If that is true, then it means we may need
	//	to expand and shrink columns
	public static int GetViewColToExpand(JTable rTable, Point pt)
	{
		int nRetViewCol = -1;

		JTableHeader rTableHeader = rTable.getTableHeader();

		//	Get the cursor type of the table header.
		//		If it's the east or west cursor type,
		//		then determine a view col to get the rect of
		//		so we can figure the mid point of the col at that
		//		view col.  Then if that point is further right,
		//		then it is for that cell

		int nCursorType = rTableHeader.getCursor().getType();

		//	The cursor is only interesting if it is either an
		//	eastern or western cursor
		if ((nCursorType == Cursor.E_RESIZE_CURSOR) || (nCursorType == Cursor.W_RESIZE_CURSOR))
		{
			int nModelCol = GetModelColFromPoint(rTable, pt);
			// If no column was hit, nModelCol is -1 and that value is passed on to
			// convertColumnIndexToView and getHeaderRect.
			int nViewCol = rTable.convertColumnIndexToView(nModelCol);

			Rectangle rCell = rTableHeader.getHeaderRect(nViewCol);
			int nMidPt = rCell.x + rCell.width / 2;
			if (pt.x >= nMidPt)
			{
				nRetViewCol = nViewCol;
			}
			else
			{
				if (nViewCol - 1 > -1)
				{
					nRetViewCol = nViewCol - 1;
				}
			}
		}

		return nRetViewCol;
	}

	/**
	 * Default returns null, which leaves the JTable's constructor-supplied model in place and
	 * m_Model null.
	 */
	protected CRhinoModel CreateModel()
	{
		//	Subclasses override this to supply a model
		return null;
	}

	protected void InitModel()
	{
		m_Model = CreateModel();
		if (m_Model != null)
		{
			setModel(m_Model);
		}
	}

	/**
	 * getModel() may still be null here, in which case the header renderer draws no sort icons.
	 */
	protected CRhinoTableHeaderRenderer CreateHeaderRenderer()
	{
		return new CRhinoTableHeaderRenderer(getModel());
	}

	protected void InitHeaderRenderer()
	{
		m_HeaderRenderer = CreateHeaderRenderer();
		if (m_HeaderRenderer != null)
		{
			JTableHeader rHeader = getTableHeader();
			if (rHeader != null)
			{
				// The look-and-feel renderer must be cached before it is installed, since
				// rendering delegates to it.
				m_HeaderRenderer.UpdateUIRenderer();
				rHeader.setDefaultRenderer(m_HeaderRenderer);
			}
		}
	}

	protected CRhinoTableCellRenderer CreateCellRenderer()
	{
		// During construction the table usually has no parent yet, so the viewport passed here is
		// null unless a parent chain exists.
		return new CRhinoTableCellRenderer(this, GetViewport());
	}

	protected void InitCellRenderer()
	{
		//	This will initialize all the cols, or column model of the table
		//	with this cell renderer, which is responsible for all the custom handling
		//	for the selected cell.  It takes a little work to do with the table model vs. the column model.
		//	They need to match up in this case.

		m_CellRenderer = CreateCellRenderer();
		if (m_CellRenderer != null)
		{
			TableColumnModel rColModel = getColumnModel();
			if (rColModel != null && getModel() != null)
			{
				//	Check if the identifiers and col's are messed up
				if (rColModel.getColumnCount() != getModel().getColumnCount())
				{
					JOptionPane.showConfirmDialog(null, "These have to match in order for us to set the appropriate column identifiers");
				}

				for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
				{
					TableColumn rColumn = rColModel.getColumn(nIdx);
					if (rColumn != null)
					{
						rColumn.setCellRenderer(m_CellRenderer);
						// Identifiers are view-order indices at init time, set after the renderer.
						rColumn.setIdentifier(nIdx);
					}
				}

				//	Now that we have the cellrenderer set for each column,
				//	let's add this class as a listener
				rColModel.addColumnModelListener(this);
			}
			else
			{
				if (DEBUG)
				{
					CDebugLog.ASSERT(CRhinoTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args");
				}
			}
		}
	}

	/**
	 * Nearest JViewport ancestor, or null when the table is not inside one.
	 */
	protected JViewport GetViewport()
	{
		JViewport rViewport = null;

		Component rParent = getParent();
		while (rParent != null && rViewport == null)
		{
			if (rParent instanceof JViewport)
			{
				rViewport = (JViewport) rParent;
			}

			rParent = rParent.getParent();
		}

		return rViewport;
	}

	@Override
	public boolean GetHasFocusColors()
	{
		// Only the manual flag decides the result; in the automatic branch neither loop sets
		// bHasFocusClrs, so it returns false.
		boolean bHasFocusClrs = m_bHasFocusClrs;

		//	False means we can check stuff.  Otherwise, we'll just go with
		//	the variable that holds the value, which should of been set with
		//	a call to SetHasFocusColors
		if (
			UseManualHasFocusClrFlag() == false)
		{
			bHasFocusClrs = false;

			//	Walk the parent chain; no ancestor currently turns the focus colors on
			Component rParent = getParent();
			while (rParent != null && !bHasFocusClrs)
			{
				rParent = rParent.getParent();
			}

			if (bHasFocusClrs == false)
			{
				rParent = getParent();
				while (rParent != null && !bHasFocusClrs)
				{
					rParent = rParent.getParent();
				}
			}

			if (DEBUG)
			{
				CDebugLog.INFO(String.format("IsActiveFrame: %s", Boolean.toString(bHasFocusClrs)));
			}
		}

		return bHasFocusClrs;
	}

	@Override
	public void SetHasFocusColors(boolean bHasFocusClrs)
	{
		m_bHasFocusClrs = bHasFocusClrs;
	}

	public boolean UseManualHasFocusClrFlag()
	{
		return m_bUseManualHasFocusClr;
	}

	/**
	 * Strict ancestry: the table itself is not its own parent; null returns false.
	 */
	protected boolean IsAParent(Component rComp)
	{
		boolean bIsParent = false;

		if (rComp != null)
		{
			Component rParent = getParent();
			while (rParent != null && !bIsParent)
			{
				if (rParent == rComp)
				{
					bIsParent = true;
				}
				rParent = rParent.getParent();
			}
		}

		return bIsParent;
	}
}
