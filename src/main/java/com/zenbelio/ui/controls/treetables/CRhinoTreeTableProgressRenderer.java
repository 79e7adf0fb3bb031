package com.zenbelio.ui.controls.treetables;

import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.ui.controls.grids.IManageFocusColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Custom renderer for cells that indicate progress.
 *
 */
public class CRhinoTreeTableProgressRenderer extends JPanel implements TableCellRenderer
{
	/**
	 * The visible row that the renderer is drawing the cell for.
	 */
	protected int m_nVisibleRow;

	/**
	 * Is this cell currently selected?
	 */
	protected boolean m_bIsSelected;

	/**
	 * Handle onto the tree table control.
	 */
	protected CRhinoTreeTable m_rTreeTable;

	/**
	 * Should we use the progress bar, or just the progress icon?
	 */
	private boolean m_bShowProgBar;

	/**
	 * The icon used to indicate a change in progress.
	 */
	protected JLabel m_ProgressIcon;	

	/**
	 * The progress bar used to indicate progress.
	 */
	protected JProgressBar m_ProgressBar;

	/**
	 * Called when the tree table is resized.
	 * 
	 */
	private void OnUpdateSize()
	{
		// Safe to reach with no tree table, in which case nothing is resized.
		if (null == m_rTreeTable)
		{
			return;
		}
		// Only row 0 is probed for the renderer, so this assumes every row of a column uses the
		// same renderer; -1 means this renderer is not installed on any column.
		int nRenderCol = -1;		
		for (int nII = 0; nII < m_rTreeTable.getColumnCount(); nII++)
		{
			if (m_rTreeTable.getCellRenderer(0, nII) == this)
			{
				nRenderCol = nII;
				break;
			}
		}
		if (nRenderCol == -1)
		{
			return;
		}
		TableColumn rCol = m_rTreeTable.getColumnModel().getColumn(nRenderCol);
		if (null == rCol)
		{
			return;
		}
		int nWidth = rCol.getWidth();
		// Row height minus intercell spacing gives the drawable height, e.g. row height 20 with
		// spacing 1 leaves 19 pixels before the border insets are removed.
		int nHeight = m_rTreeTable.getRowHeight() - m_rTreeTable.getIntercellSpacing().height;
		if (null != getBorder() && null != getBorder().getBorderInsets(this))
		{
			nHeight -= (getBorder().getBorderInsets(this).top + getBorder().getBorderInsets(this).bottom);
		}
		// One pixel narrower than the column, so the icon never fills the whole cell width.
		m_ProgressIcon.setMinimumSize(new Dimension(nWidth - 1, nHeight));
	}

	/**
	 * The tree table must not be null here, since a resize listener is added to it straight away.
	 */
	public CRhinoTreeTableProgressRenderer(CRhinoTreeTable rTreeTable, boolean bShowProgBar)
	{
		m_rTreeTable = rTreeTable;
		// Each resize recomputes the icon's minimum size from the current column width and row
		// height.
		m_rTreeTable.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent rEvent)
			{
				OnUpdateSize();
			}
		});
		m_bShowProgBar = bShowProgBar;

		m_ProgressIcon = new JLabel();
		m_ProgressBar = new JProgressBar();
		// Indeterminate, so the bar animates without a value and no progress amount is ever read
		// from the cell.
		m_ProgressBar.setIndeterminate(true);
		m_ProgressBar.setVisible(true);

		// Set up layout and sizes
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);
		// Fixed 2 pixel margins and a 1 pixel gap; only the bar may stretch to fill the cell
		// width.
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGap(2)
			.addComponent(m_ProgressIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1, 1)
			.addComponent(m_ProgressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGap(2)
			);

		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(2)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_ProgressIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_ProgressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
			.addGap(2)
			);
	}

	/**
	 * Decides whether to show the progress icon, or the progress bar.
	 *
	 * @param bShowProgBar
	 *            If true, the progress bar will be displayed, otherwise it will be the icon
	 */
	public void SetShowProgBar(boolean bShowProgBar)
	{
		m_bShowProgBar = bShowProgBar;
	}

	/**
	 * Returns true if the UI is set to show the progress bar.
	 *
	 * @return the show progress bar.
	 */
	protected boolean GetShowProgBar()
	{
		return m_bShowProgBar;
	}

	/** {@inheritDoc} */
	@Override
	public Component getTableCellRendererComponent(JTable rTable, 
		Object rValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		// Colors are set before the border and visibility changes, because one renderer instance
		// is reused for every cell.
		UpdateHasFocusColor(bIsSelected, nCol, nRow, rTable, this);

		int nViewCol = nCol;

		// From here on nCol is a model index; nViewCol keeps the view position, which decides
		// which side of the focus border is open.
		nCol = rTable.convertColumnIndexToModel(nCol);

		// Store the row and selection state
		this.m_nVisibleRow = nRow;
		this.m_bIsSelected = bIsSelected;

		// Add focus border to selected cell
		Color clrFocus = Color.DARK_GRAY;
		if (null != m_rTreeTable) clrFocus = m_rTreeTable.GetLeadSelectionColor();
		Border rBorder = null;

		// The whole lead selection row gets one border, open on the inner sides so adjacent cells
		// join into a single outline.
		if ((null != m_rTreeTable) && (nRow == m_rTreeTable.getSelectionModel().getLeadSelectionIndex()))
		{
			rBorder = BorderFactory.createLineBorder(clrFocus, 1);

			// In each case a 1 pixel empty inset fills the open side, so every cell keeps a 1
			// pixel border on all four sides and the content does not move when the focus changes.
			if (0 == nViewCol)
			{
				Border rInsideBorder = BorderFactory.createEmptyBorder(0, 0, 0, 1);
				Border rOutsideBorder = BorderFactory.createMatteBorder(1, 1, 1, 0, clrFocus);
				rBorder = BorderFactory.createCompoundBorder(rOutsideBorder, rInsideBorder);
			}
			else if (nViewCol == rTable.getColumnCount() - 1)
			{
				Border rInsideBorder = BorderFactory.createEmptyBorder(0, 1, 0, 0);
				Border rOutsideBorder = BorderFactory.createMatteBorder(1, 0, 1, 1, clrFocus);
				rBorder = BorderFactory.createCompoundBorder(rOutsideBorder, rInsideBorder);
			}
			else
			{
				Border rInsideBorder = BorderFactory.createEmptyBorder(0, 1, 0, 1);
				Border rOutsideBorder = BorderFactory.createMatteBorder(1, 0, 1, 0, clrFocus);
				rBorder = BorderFactory.createCompoundBorder(rOutsideBorder, rInsideBorder);
			}
		}
		else
		{
			// Same 1 pixel insets as the focus border, so unfocused cells line up with focused
			// ones.
			rBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
		setBorder(rBorder);

		if (null != GetProgressIcon())
		{
			// The icon and the bar are never shown together; m_bShowProgBar picks one.
			GetProgressIcon().setVisible(!m_bShowProgBar);
		}

		if (null != GetProgressBar())
		{
			GetProgressBar().setVisible(m_bShowProgBar);
		}

		return this;
	}

	/**
	 * Returns the progress icon label control.
	 *
	 * @return Handle onto the progress icon label control.
	 */
	protected JLabel GetProgressIcon()
	{
		return m_ProgressIcon;
	}

	/**
	 * Returns the progress bar control.
	 * 
	 * @return Handle onto the progress bar.
	 */
	protected JProgressBar GetProgressBar()
	{
		return m_ProgressBar;
	}

	/**
	 * Returns the preferred size of the component.
	 * 
	 * @return The preferred size.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dimSize = super.getPreferredSize();

		// Reports only the size of the visible indicator, and falls back to the panel's own size
		// if that indicator is hidden or absent.
		if (!m_bShowProgBar)
		{
			if (null != GetProgressIcon() && GetProgressIcon().isVisible())
			{
				dimSize = GetProgressIcon().getPreferredSize();
			}
		}
		else
		{
			if (null != GetProgressBar() && GetProgressBar().isVisible())
			{
				dimSize = GetProgressBar().getPreferredSize();
			}
		}
		return dimSize;
	}

	/**
	 * Updates the foreground and background colors for the cell.
	 * 
	 * @param bIsSelected
	 *					  Is this cell selected?
	 * @param nCol
	 *					  The column being rendered.
	 * @param nRow
	 *					  The row being rendered.
	 * @param rTable
	 *					  The table that contains the cell.
	 * @param arComps
	 *					  Handle onto all components that need the color
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, int nCol, int nRow, 
		JTable rTable, Component... arComps)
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
					// When the table has no focus colors, the selection background becomes light
					// gray and the foreground is picked again so it stays readable on it.
					clrBack = Color.LIGHT_GRAY;

					if (!CColorAttr.IsADarkColor(clrFore) 
						&& !CColorAttr.IsADarkColor(clrBack))
					{
						// Comparing packed ARGB ints is a rough brightness test; with both light,
						// the lower value, usually the darker color, is kept.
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

		}
		else if (null != m_rTreeTable 
			&& m_rTreeTable.GetEnableRowColor())
		{
			// Alternate row colors apply only to unselected rows; odd rows use the odd color.
			if ((nRow % 2) == 1)
				clrBack = m_rTreeTable.GetRowColorOdd();
			else
				clrBack = m_rTreeTable.GetRowColorEven();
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

		if (null != m_ProgressIcon)
			m_ProgressIcon.setForeground(clrFore);

		this.setForeground(clrFore);
		this.setBackground(clrBack);
	}
}
