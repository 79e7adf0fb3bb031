/*
 * Hosts a JTable of sync rows, backed by a CSyncTableModel, inside a CTableViewport, and registers
 * itself as the mouse listener for the viewport and header and as the key listener for the table.
 * Construction builds the model, table, viewport, sorter and header renderer in that order. It
 * tags each column with its index and starts with sort column 0 and direction 1. A header click
 * sorts: the same column flips direction between 1 and 2, and a new column resets to 1. A header
 * double click widens a column to its widest text, and Home/End move or extend the selection.
 * Column widths are set by OnInitialUpdate, which expects the viewport to be showing already.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.CFileTableHeaderRenderer;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.tables.CTableUtils;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CSyncTable extends JScrollPane implements MouseListener, KeyListener
{

    /**
     * Shared with the main frame; it turns on the stack traces in GetColumn and the visibility
     * assertion in LoadColWidths.
     */
    protected static boolean DEBUG = CMainFrame.DEBUG;

    private boolean m_bIsLocal;		// true if this table shows local info and false otherwise
    private CSyncTableModel m_cModel;
    private JTable m_cTable;
    private CSyncTableHeaderRenderer m_cHeaderRenderer;
    private CTableViewport m_cTableViewport;
    /**
     * Holds the sort column and direction; the header renderer receives it and SortModel passes it
     * to the model.
     */
    private CSyncTableSorter m_cTableSorter;

    public CSyncTable(boolean bIsLocal)
    {
        InitVars(bIsLocal);
    }

    /**
     * The order matters: the table needs the model, the viewport wraps the table, and the sorter
     * must exist before the header renderer, which is given the sorter.
     */
    private void InitVars(boolean bIsLocal)
    {
        m_bIsLocal = bIsLocal;
        m_cModel = new CSyncTableModel();
        m_cTable = new JTable(m_cModel);
        m_cTableViewport = new CTableViewport(GetTable());

        if (GetTable() != null)
        {
            // Needed for the Home/End handling in keyPressed.
            GetTable().addKeyListener(this);
        }

        if (GetTableViewport() != null)
        {
            ((CTableViewport)GetTableViewport()).SetModelCol(0);
            // On the viewport, only mousePressed has an effect (it focuses the table), because the
            // click handlers act only when the source is the header.
            GetTableViewport().addMouseListener(this);
            // At this point the viewport's model column was just set to 0, so the sorter starts on
            // column 0.
            m_cTableSorter = new CSyncTableSorter(((CTableViewport)GetTableViewport()).GetModelCol(), IsLocal());
        }

        //
        // sync the column ids with the model
        //
        TableColumnModel rColModel = GetTable().getColumnModel();
        if (rColModel != null)
        {
            //
            // set the column ids so that we can get the correct column
            // regardless of how the user changes the order of the columns
            //
            if (rColModel.getColumnCount() != GetModel().getColumnCount())
            {
                // Identifiers below are assigned by view position, so they equal model indices
                // only when both counts agree.
                JOptionPane.showConfirmDialog(null, "These have to match in order for us to set the appropriate column identifiers");
            }

            for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
            {
                TableColumn rColumn = rColModel.getColumn(nIdx);
                if (rColumn != null)
                {
                    // Each column gets its own renderer instance; TurnOnFocusClrs and
                    // TurnOffFocusClrs reach them through the column model.
                    rColumn.setCellRenderer(new CSyncTableRenderer(GetTable(), GetTableViewport(), IsLocal()));
                    // GetColumn later resolves this identifier with getColumnIndex, so a model
                    // column is found even after the user drags columns into a new order.
                    rColumn.setIdentifier(nIdx);
                }
            }
        }

        // Replaces the scroll pane's default viewport, so the table is shown through the
        // CTableViewport.
        setViewport(GetTableViewport());

        //
        // set up header renderer
        //
        JTableHeader rHeader = GetTable().getTableHeader();
        if (rHeader != null)
        {
            m_cHeaderRenderer = new CSyncTableHeaderRenderer(GetTableSorter());
            // Refreshed once before it is installed so it starts with the current look and feel;
            // updateUI repeats this on later changes.
            m_cHeaderRenderer.UpdateUIRenderer();

            rHeader.setDefaultRenderer(m_cHeaderRenderer);
            // This listener is what makes header clicks sort and header double clicks expand
            // columns.
            rHeader.addMouseListener(this);
        }

        if (GetTableSorter() != null)
        {
            // Only the sort state is set here; the model is not sorted until a header click
            // reaches OnSortCol.
            GetTableSorter().SetSortModelCol(0);
            if (GetTableViewport() != null)
            {
                ((CTableViewport)GetTableViewport()).SetModelCol(0);
            }
            GetTableSorter().SetSortDirection(1);
        }
    }

    protected CSyncTableSorter GetTableSorter()
    {
        return m_cTableSorter;
    }

    protected JTable GetTable()
    {
        return m_cTable;
    }

    protected CSyncTableModel GetModel()
    {
        return m_cModel;
    }

    private JViewport GetTableViewport()
    {
        return m_cTableViewport;
    }

    /**
     * Only columns whose renderer is a CSyncTableRenderer are changed; any other renderer is
     * skipped. TurnOffFocusClrs below walks the columns the same way.
     */
    public void TurnOnFocusClrs()
    {
        if (GetTable() != null)
        {
            TableColumnModel rColModel = GetTable().getColumnModel();
            if (rColModel != null)
            {
                for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
                {
                    TableColumn rColumn = rColModel.getColumn(nIdx);
                    if (rColumn != null
                            && rColumn.getCellRenderer() instanceof CSyncTableRenderer)
                    {
                        CSyncTableRenderer rCellRenderer;
                        rCellRenderer = (CSyncTableRenderer)rColumn.getCellRenderer();
                        rCellRenderer.TurnOnFocusClrs();
                    }
                }
            }
        }
    }

    public void TurnOffFocusClrs()
    {
        if (GetTable() != null)
        {
            TableColumnModel rColModel = GetTable().getColumnModel();
            if (rColModel != null)
            {
                for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
                {
                    TableColumn rColumn = rColModel.getColumn(nIdx);
                    if (rColumn != null
                            && rColumn.getCellRenderer() instanceof CSyncTableRenderer)
                    {
                        CSyncTableRenderer rCellRenderer;
                        rCellRenderer = (CSyncTableRenderer)rColumn.getCellRenderer();
                        rCellRenderer.TurnOffFocusClrs();
                    }
                }
            }
        }
    }

    public void ClearTable()
    {
        if (GetModel() != null)
        {
            GetModel().RemoveAllRows();
        }
    }

    //
    // MouseListener
    //
    public void mouseClicked(MouseEvent rEvent)
    {
        // A click count of 2 expands a column. Any other count, including 3, is handled as a
        // single click, so a triple click on a header sorts again.
        if (SwingUtilities.isLeftMouseButton(rEvent))
        {
            int nClickCount = rEvent.getClickCount();
            if (nClickCount == 2)
            {
                OnLeftDoubleClick(rEvent);
            } else
            {
                OnLeftSingleClick(rEvent);
            }
        }
    }

    private void OnLeftDoubleClick(MouseEvent event)
    {
        //
        // Expand a Column
        //
        Object objSource = event.getSource();
        JTableHeader jTableHeader = GetTable().getTableHeader();
        // Double clicks on the viewport have this listener too but are ignored here; only the
        // header expands columns.
        if (objSource.equals(jTableHeader))
        {

            int nViewColToExpand = CTableUtils.GetViewColToExpand(GetTable(), event.getPoint());
            // ExpandViewCol bounds-checks the index, so a -1 from an empty spot has no effect.
            ExpandViewCol(nViewColToExpand);
        }
    }

    private void OnLeftSingleClick(MouseEvent rEvent)
    {
        if (GetTable() != null)
        {
            JTableHeader jTableHeader = GetTable().getTableHeader();
            int nCursorType = jTableHeader.getCursor().getType();

            //
            // sort on a header click unless the cursor shows a column resize
            //
            if (nCursorType == Cursor.DEFAULT_CURSOR
                    && rEvent.getSource() == jTableHeader)
            {
                Point ptMouse = rEvent.getPoint();
                // The index is checked against the view column count. Columns are never added or
                // removed here, so model and view counts are the same.
                int nModelColClicked = CTableUtils.GetModelColFromPoint(GetTable(), ptMouse);

                if (nModelColClicked > -1
                        && nModelColClicked < GetTable().getColumnCount())
                {
                    OnSortCol(nModelColClicked);
                }
            }
        }
    }

    /**
     * Giving the table focus on any press lets keyPressed receive Home/End after the user clicks
     * the header or viewport.
     */
    public void mousePressed(MouseEvent rEvent)
    {
        if (GetTable() != null)
        {
            GetTable().requestFocus();
        }
    }

    public void mouseReleased(MouseEvent rEvent)
    {
    }

    public void mouseEntered(MouseEvent rEvent)
    {
    }

    public void mouseExited(MouseEvent rEvent)
    {
    }

    /**
     * Example: sorted on column 2 with direction 1. A click on column 2 gives direction 2, another
     * click gives 1, and a click on column 0 gives column 0 with direction 1. Any direction other
     * than 1 flips to 1. The sort runs even when the sorter is missing or the index is out of
     * range.
     */
    private void OnSortCol(int nSortModelCol)
    {
        if (GetTableSorter() != null)
        {
            if (nSortModelCol > -1 && nSortModelCol < GetTable().getColumnCount())
            {
                int nCurSortCol = GetTableSorter().GetSortModelCol();

                if (nCurSortCol == nSortModelCol)
                {
                    //
                    // user wants to change the sort direction
                    //
                    int nCurSortDir = GetTableSorter().GetSortDirection();
                    if (nCurSortDir == 1)
                    {
                        nCurSortDir = 2;
                    } else
                    {
                        nCurSortDir = 1;
                    }
                    GetTableSorter().SetSortDirection(nCurSortDir);
                } else
                {
                    //
                    // user wants to sort a new column
                    //
                    GetTableSorter().SetSortDirection(1);
                    ((CTableViewport)GetTableViewport()).SetModelCol(nSortModelCol);
                    GetTableSorter().SetSortModelCol(nSortModelCol);
                }
            }
        }
        SortModelRetainSelection();
    }

    /**
     * Delegates to SortModel, which clears the selection before sorting.
     */
    private void SortModelRetainSelection()
    {
        GetSelModel().getLeadSelectionIndex();
        SortModel();
    }

    private void SortModelRetainSelection(int nLeadSelIdx, String sLeadSelAbsPath, String[] asSelAbsPaths)
    {
    }

    /**
     * The selection, anchor and lead are reset to -1 before reordering, so no highlight is left on
     * an index that will hold a different row after the sort.
     */
    protected void SortModel()
    {
        if (GetSelModel() != null)
        {
            GetSelModel().clearSelection();
            GetSelModel().setAnchorSelectionIndex(-1);
            GetSelModel().setLeadSelectionIndex(-1);
        }

        if (GetModel() != null)
        {
            GetModel().Sort(GetTableSorter());
        }
    }

    /**
     * Returns null when the table uses any other selection model type; SortModel and keyPressed
     * check for that.
     */
    private DefaultListSelectionModel GetSelModel()
    {
        DefaultListSelectionModel rSelModel = null;
        if (GetTable() != null
                && GetTable().getSelectionModel() instanceof DefaultListSelectionModel)
        {
            rSelModel = (DefaultListSelectionModel)(DefaultListSelectionModel)GetTable().getSelectionModel();
        }
        return rSelModel;
    }

    /**
     * The JScrollPane constructor calls updateUI before this class's fields are set, so the table
     * can still be null here.
     */
    public void updateUI()
    {
        super.updateUI();
        if (GetTable() != null)
        {
            GetTable().updateUI();
            if (GetHeaderRenderer() != null)
            {
                // The header renderer is refreshed separately so it follows look-and-feel changes
                // along with the table.
                GetHeaderRenderer().UpdateUIRenderer();
            }
        }
    }

    private CFileTableHeaderRenderer GetHeaderRenderer()
    {
        return m_cHeaderRenderer;
    }

    private boolean IsLocal()
    {
        return m_bIsLocal;
    }

    /**
     * The JTable has no row sorter, so the selected view rows are passed straight to the model as
     * row indexes.
     */
    public void RemoveSelectedRows()
    {
        if (GetTable() != null
                && GetModel() != null)
        {
            int[] anSelRows = GetTable().getSelectedRows();
            if (anSelRows != null)
            {
                // getSelectedRows is ascending, so removal runs from the end. With rows {2,5}
                // selected, 5 goes first; removing 2 first would shift old row 5 to 4.
                for (int nIdx = anSelRows.length - 1; nIdx >= 0; nIdx--)
                {
                    int nSelRowIdx = anSelRows[nIdx];
                    GetModel().RemoveRow(nSelRowIdx);
                }
            }
        }
    }

    /**
     * Returns null when there is no application frame.
     */
    private IArchive GetArchive()
    {
        IArchive rArchive = null;
        if (CMainFrame.GET_APP() != null)
        {
            rArchive = CMainFrame.GET_APP().GetArchive();
        }
        return rArchive;
    }

    /**
     * Sets only the preferred width; an index outside the view columns is ignored.
     */
    private void ExpandViewCol(int nViewCol)
    {
        if (nViewCol > -1
                && nViewCol < GetTable().getColumnCount())
        {
            TableColumnModel jColModel = GetTable().getColumnModel();
            if (jColModel != null)
            {
                TableColumn jCol = jColModel.getColumn(nViewCol);
                if (jCol != null)
                {

                    int nMaxCellWidth = GetMaxCellWidth(GetTable(), nViewCol, GetArchive());
                    jCol.setPreferredWidth(nMaxCellWidth);
                }
            }
        }
    }

    /**
     * Measures the header text and each row's text for one column with the table font, then hands
     * both widths to CTableUtils. It returns 0 if the table has no graphics yet, the font is
     * missing, or the header value is not a String.
     */
    private int GetMaxCellWidth(JTable jTable,
            int nViewCol,
            IArchive rArchive)
    {
        int nMaxCellWidth = 0;

        if (jTable != null)
        {
            TableModel jModel = jTable.getModel();
            Font fFont = jTable.getFont();

            if (fFont != null)
            {
                // getGraphics is null until the table is displayable, which leaves the width at 0.
                Graphics2D g2d = (Graphics2D)jTable.getGraphics();
                if (g2d != null)
                {
                    FontRenderContext fFontContext = g2d.getFontRenderContext();
                    if (fFontContext != null)
                    {
                        TableColumnModel jColModel = jTable.getColumnModel();
                        if (jColModel != null)
                        {
                            TableColumn jCol = jColModel.getColumn(nViewCol);
                            if (jCol != null)
                            {
                                Object objHeaderVal = jCol.getHeaderValue();
                                if (objHeaderVal instanceof String)
                                {
                                    String sColHeaderTxt = (String)objHeaderVal;

                                    Rectangle2D rStringBounds = fFont.getStringBounds(sColHeaderTxt, fFontContext);
                                    // The cast truncates, so a measured width of 57.8 becomes 57.
                                    int nHeaderTextWidth = (int)rStringBounds.getWidth();

                                    for (int nRow = 0; nRow < jModel.getRowCount(); nRow++)
                                    {
                                        // Converting from view to model picks the right field
                                        // after the user reorders columns; the value is the same
                                        // on every pass of the loop.
                                        int nModelCol = jTable.convertColumnIndexToModel(nViewCol);
                                        Object objVal = jModel.getValueAt(nRow, nModelCol);
                                        // getValueAt here yields the whole CSyncTableRow, and the
                                        // switch chooses which string of it to measure. Model
                                        // columns outside 0 to 6 leave the value null and are not
                                        // measured.
                                        if (objVal instanceof CSyncTableRow)
                                        {
                                            CSyncTableRow rSyncRow = (CSyncTableRow)objVal;
                                            String sCellVal = null;

                                            switch (nModelCol)
                                            {
                                                case 0:
                                                    sCellVal = rSyncRow.GetFileName();
                                                    break;
                                                case 1:
                                                    sCellVal = rSyncRow.GetResultAsString();
                                                    break;
                                                case 2:
                                                    sCellVal = rSyncRow.GetActionAsString();
                                                    break;
                                                case 3:
                                                    sCellVal = rSyncRow.GetRemoteFileSizeAsString();
                                                    break;
                                                case 4:
                                                    sCellVal = rSyncRow.GetLocalFileSizeAsString();

                                                    break;
                                                case 5:
                                                    sCellVal = rSyncRow.GetRemoteDateModifiedAsString();
                                                    break;
                                                case 6:
                                                    sCellVal = rSyncRow.GetLocalDateModifiedAsString();
                                                    break;
                                            }

                                            if (sCellVal != null)
                                            {
                                                rStringBounds = fFont.getStringBounds(sCellVal, fFontContext);
                                                int nTextWidth = (int)rStringBounds.getWidth();
                                                if (nTextWidth > nMaxCellWidth)
                                                {
                                                    nMaxCellWidth = nTextWidth;
                                                }
                                            }
                                        }
                                    }

                                    // Example: header 40 and widest cell 120 are both passed on,
                                    // and CTableUtils produces the final width.
                                    nMaxCellWidth = CTableUtils.GetMaxCellWidth(jTable, nViewCol, nHeaderTextWidth, nMaxCellWidth);
                                }
                            }
                        }
                    }
                }
            }
        }

        return (nMaxCellWidth);
    }

    /**
     * Returns the first vertical JScrollBar among the direct children, or null if there is none;
     * the loop stops once one is found.
     */
    private JScrollBar GetVerticalScrollBar()
    {
        // Enumerate the child components of this scroll pane for
        // a scrollbar that has a vertical orientation.
        JScrollBar rScrollBar = null;
        int nCompCount = this.getComponentCount();
        for (int nIdx = 0; nIdx < nCompCount && rScrollBar == null; nIdx++)
        {
            Component rNextComp = this.getComponent(nIdx);
            if (rNextComp != null && rNextComp instanceof JScrollBar)
            {
                JScrollBar rTempScrollBar = (JScrollBar)(JScrollBar)rNextComp;
                if (rTempScrollBar.getOrientation() == JScrollBar.VERTICAL)
                {
                    rScrollBar = rTempScrollBar;
                }
            }
        }
        return rScrollBar;
    }

    private int GetVerticalScrollBarWidth(boolean bGetUIDefaultValue)
    {
        //
        // Get the size of the vertical scrollbar on the JTable
        // 
        // bGetUIDefaultValue.. true means use the UI Default
        // bGetUIDefaultValue.. false means we check if the vertical
        //     scroll bar exists, and if so, get the current width

        int nWidth = 0;

        if (bGetUIDefaultValue)
        {
            // A missing key (null) or a value that is not an Integer throws here and is caught,
            // leaving the width at 0.
            try
            {
                Object objWidth = UIManager.getDefaults().get("ScrollBar.width");
                Integer nScrollBarWidth = (Integer)(Integer)objWidth;
                nWidth = nScrollBarWidth.intValue();
            } catch (Exception e)
            {
            }
        } else if (GetVerticalScrollBar() != null)
        {
            nWidth = GetVerticalScrollBar().getWidth();
        }

        return (nWidth);
    }

    private boolean IsVerticalScrollBarVisible()
    {
        //
        // return true if the vertical scroll bar exists and is currently visible.
        // 
        // return false if otherwise
        boolean bIsVisible = false;

        if (GetVerticalScrollBar() != null)
        {
            bIsVisible = GetVerticalScrollBar().isVisible();
        }

        return (bIsVisible);
    }

    /**
     * Subtracts both borders and the look-and-feel scroll bar width, reserving that room even when
     * the bar is hidden. Example: viewport 700, scroll pane border 1 and 1, no viewport border,
     * bar 17 gives 681. Before layout the width is 0, so the result can be negative.
     */
    private int GetTableViewportWidth()
    {
        int nWidth = 0;

        if (GetTableViewport() != null)
        {
            nWidth = GetTableViewport().getWidth();
        }

        if (this.getBorder() != null)
        {
            Insets aInsets = this.getBorder().getBorderInsets(this);
            if (aInsets != null)
            {
                nWidth -= (aInsets.left + aInsets.right);
            }
        }

        if (GetTableViewport().getBorder() != null)
        {
            Insets aInsets = GetTableViewport().getBorder().getBorderInsets(this);
            if (aInsets != null)
            {
                nWidth -= (aInsets.left + aInsets.right);
            }
        }

        nWidth -= GetVerticalScrollBarWidth(true);

        return (nWidth);
    }

    /**
     * Gives each view column an even share of the usable width, with integer division (681 / 7 =
     * 97). The 7 is used only if there is no column model. A share below 1, as before layout,
     * falls back to 90.
     */
    private int GetDefColWidth()
    {
        int nColWidth = 90;
        int nDivideBy = 7;

        TableColumnModel rColModel = GetTable().getColumnModel();
        if (rColModel != null)
        {
            nDivideBy = rColModel.getColumnCount();
        }

        int nViewportWidth = GetTableViewportWidth();
        nColWidth = (int)(nViewportWidth / nDivideBy);

        if (nColWidth < 1)
        {
            nColWidth = 90;
        }

        return (nColWidth);
    }

    /**
     * Finds a column by the identifier set in InitVars. If no column has that identifier,
     * getColumnIndex throws, and this returns null.
     */
    private TableColumn GetColumn(int nColID)
    {
        TableColumn rColumn = null;
        if (GetTable() != null)
        {
            TableColumnModel rColModel = GetTable().getColumnModel();
            if (rColModel != null)
            {
                try
                {
                    int nColIdx = rColModel.getColumnIndex(nColID);
                    rColumn = rColModel.getColumn(nColIdx);
                } catch (Exception e)
                {
                    if (DEBUG)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rColumn;
    }

    /**
     * Model columns 1 to 4 get a fixed 90, and columns 0, 5 and 6 get the even share. With 681
     * usable width, those three get 97 each. The share is recomputed for each column but does not
     * change within the loop.
     */
    private void LoadColWidths()
    {
        if (DEBUG
                && GetTableViewport() != null
                && !GetTableViewport().isVisible())
        {
            CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(),
                    "Viewport of the JTable has to be visible before you can calculate valid column widths",
                    true);
        }

        for (int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
        {
            int nColWidth = GetDefColWidth();

            switch (nModelCol)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                    nColWidth = 90;
                    break;
            }

            TableColumn rColumn = GetColumn(nModelCol);
            if (rColumn != null)
            {
                rColumn.setPreferredWidth(nColWidth);
            }
        }
    }

    /**
     * The only caller of LoadColWidths; call it once the viewport is visible and laid out, or
     * every column share falls back to 90.
     */
    protected void OnInitialUpdate()
    {
        LoadColWidths();
    }

    public void GetData(Vector<CSyncTableRow> aRows)
    {
        if (GetModel() != null)
        {
            GetModel().GetData(aRows);
        }
    }

    /**
     * Listeners added from outside are also attached to the table, so they hear keys while the
     * table has focus.
     */
    public void addKeyListener(KeyListener rListener)
    {
        super.addKeyListener(rListener);

        if (GetTable() != null)
        {
            GetTable().addKeyListener(rListener);
        }
    }

    /**
     * Key events for listeners added through addKeyListener can come from either the pane or the
     * table; this returns true for both.
     */
    public boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource = false;
        if (objSource == this)
        {
            bIsEventSource = true;
        }

        if (!bIsEventSource
                && GetTable() != null
                && GetTable() == objSource)
        {
            bIsEventSource = true;
        }

        return bIsEventSource;
    }

    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Acts only when the event comes from the table. Shift extends from the anchor to the first or
     * last row, Ctrl moves only the lead without changing the selection, and no modifier selects
     * just that row.
     */
    public void keyPressed(KeyEvent event)
    {
        event.getSource();
        int nKeyCode = event.getKeyCode();

        switch (nKeyCode)
        {
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
                if (event.getSource() == GetTable())
                {
                    if (GetModel() != null
                            && GetSelModel() != null)
                    {
                        if (event.isShiftDown())
                        {
                            if (nKeyCode == KeyEvent.VK_HOME)
                            {
                                // Example: with anchor 4, Shift+Home selects rows 0 to 4 and
                                // leaves the lead on 0.
                                GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);
                            } else
                            {
                                GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getSize() - 1);
                            }
                        } else if (event.isControlDown())
                        {
                            if (nKeyCode == KeyEvent.VK_HOME)
                            {
                                GetSelModel().moveLeadSelectionIndex(0);
                            } else
                            {
                                GetSelModel().moveLeadSelectionIndex(GetModel().getSize() - 1);
                            }
                        } else
                        {
                            if (nKeyCode == KeyEvent.VK_HOME)
                            {
                                GetSelModel().setSelectionInterval(0, 0);
                            } else
                            {
                                GetSelModel().setSelectionInterval(GetModel().getSize() - 1, GetModel().getSize() - 1);
                            }
                        }

                        // Scrolls so the new lead row's first cell, spacing included, is in view.
                        Rectangle rRect = GetTable().getCellRect(GetSelModel().getLeadSelectionIndex(),
                                0, true);
                        GetTable().scrollRectToVisible(rRect);
                    }
                    // Consuming the event stops the JTable's own Home/End key bindings from acting
                    // as well.
                    event.consume();
                }
                break;
        }
    }

    public void keyReleased(KeyEvent event)
    {
    }
}
