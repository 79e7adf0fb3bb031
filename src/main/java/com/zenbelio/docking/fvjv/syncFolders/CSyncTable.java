/*
 * Wraps a JTable of sync rows in a scroll pane that sorts by header click, sizes a column to its
 * widest text on a header double click, drives Home/End selection from the keyboard, and saves or
 * loads column widths through the application's server archive when attribute messages arrive.
 * Construction wires the model, a custom viewport, a renderer per column, a header renderer and a
 * sorter. The sorter's column and direction are shared by the header renderer, the viewport's
 * model column and the model sort. Each column's identifier is set to its model index, and width
 * persistence looks columns up by that identifier.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.CFileTableHeaderRenderer;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.tables.CTableUtils;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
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
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CSyncTable extends JScrollPane implements MouseListener, KeyListener, IRhinoOnMessage
{
    /**
     * Copied from the main frame's flag once, when the class loads; it gates stack traces and the
     * viewport visibility assertion.
     */
    protected static boolean DEBUG = CMainFrame.DEBUG;
    
    /**
     * Passed to every cell renderer and to the sorter, so local and remote tables render and sort
     * differently.
     */
    private boolean m_bIsLocal; 
    private CSyncTableModel m_cModel;
    private JTable m_cTable;
    private CSyncTableHeaderRenderer m_cHeaderRenderer;
    private CTableViewport m_cTableViewport;
    private CSyncTableSorter m_cTableSorter;
    /**
     * Archive key under which this table's column widths are saved and loaded; it can be replaced
     * later through the setter.
     */
    private String m_sArchiveKeyColWidths;
////////***********************************************
    public CSyncTable(boolean bIsLocal, String sArchiveKeyColWidths)
    {
	super();
	// The custom viewport must exist before the renderers and sorter are built, because both take
	// it or its model column.
	InitVars(bIsLocal, sArchiveKeyColWidths);
    }
////////***********************************************
    private void InitVars(boolean bIsLocal, String sArchiveKeyColWidths)
    {
	m_bIsLocal = bIsLocal;
	m_sArchiveKeyColWidths = sArchiveKeyColWidths;
	m_cModel = new CSyncTableModel();
	m_cTable = new JTable(m_cModel);
	m_cTableViewport = new CTableViewport(GetTable());
	if(GetTable() != null)
	{
	    GetTable().addKeyListener(this);
	}
	if(GetTableViewport() != null)
	{
	    ((CTableViewport)GetTableViewport()).SetModelCol(0);
	    GetTableViewport().addMouseListener(this);
	    // The sorter starts from the viewport's model column, which was just set to 0, so the
	    // first sort is by the name column.
	    m_cTableSorter = new CSyncTableSorter(((CTableViewport)GetTableViewport()).GetModelCol(), IsLocal());
	}
	TableColumnModel rColModel = GetTable().getColumnModel();
	if(rColModel != null)
	{
	    
	    if(rColModel.getColumnCount() != GetModel().getColumnCount())
		JOptionPane.showConfirmDialog(null, "These have to match in order for us to set the appropriate column identifiers");
	    for(int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
	    {
		TableColumn rColumn = rColModel.getColumn(nIdx);
		if(rColumn != null)
		{
		    // Each column gets its own renderer instance, all bound to the same table, viewport
		    // and local flag.
		    rColumn.setCellRenderer(new CSyncTableRenderer(GetTable(), GetTableViewport(), IsLocal()));
		    // The identifier is the model index as an Integer, so the GetColumn lookup finds a
		    // column even after the user drags columns into a new order.
		    rColumn.setIdentifier(nIdx);
		}
	    }
	}
	// Replaces the scroll pane's default viewport with the custom one that holds the table.
	setViewport(GetTableViewport());
	JTableHeader rHeader = GetTable().getTableHeader();
	if(rHeader != null)
	{
	    // The header renderer shares this sorter, so it can reflect the current sort column and
	    // direction.
	    m_cHeaderRenderer = new CSyncTableHeaderRenderer(GetTableSorter());
	    m_cHeaderRenderer.UpdateUIRenderer();
	    rHeader.setDefaultRenderer(m_cHeaderRenderer);
	    // Clicks on the header reach mouseClicked, which sorts on a single click and sizes the
	    // column on a double click.
	    rHeader.addMouseListener(this);
	}
	if(GetTableSorter() != null)
	{
	    // Starts sorted by model column 0, ascending, with the viewport's model column kept the
	    // same as the sorter's.
	    GetTableSorter().SetSortModelCol(0);
	    if(GetTableViewport() != null)
	    {
		((CTableViewport)GetTableViewport()).SetModelCol(0);
	    }
	    // 1 = ascending
	    GetTableSorter().SetSortDirection(1);
	}
    }
////////***********************************************
    public void SetArchiveKeyColWidths(String sArchiveKeyColWidths)
    {
	m_sArchiveKeyColWidths = sArchiveKeyColWidths;
    }	
////////**********************************************
    public String GetArchiveKeyColWidths()
    {
	return m_sArchiveKeyColWidths;
    }	
////////**********************************************
    protected CSyncTableSorter GetTableSorter()
    {
	return m_cTableSorter;
    }
////////**********************************************
    protected JTable GetTable()
    {
	return m_cTable;
    }
////////**********************************************
    protected CSyncTableModel GetModel()
    {
	return m_cModel;
    }	
////////**********************************************
    private JViewport GetTableViewport()
    {
	return m_cTableViewport;
    }	
////////**********************************************
    public void TurnOnFocusClrs()
    {
	if(GetTable() != null)
	{
	    TableColumnModel rColModel = GetTable().getColumnModel();
	    if(rColModel != null)
	    {
		for(int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
		{
		    TableColumn rColumn = rColModel.getColumn(nIdx);
		    if(rColumn != null)
		    {
			if(rColumn.getCellRenderer() instanceof CSyncTableRenderer)
			{
			    // Renderers of any other type are skipped, so only sync renderers change their
			    // focus colours.
			    CSyncTableRenderer rCellRenderer = (CSyncTableRenderer)rColumn.getCellRenderer();
			    rCellRenderer.TurnOnFocusClrs();
			}
		    }
		}
	    }
	}
    }
////////**********************************************
    public void TurnOffFocusClrs()
    {
	if(GetTable() != null)
	{
	    TableColumnModel rColModel = GetTable().getColumnModel();
	    if(rColModel != null)
	    {
		for(int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
		{
		    TableColumn rColumn = rColModel.getColumn(nIdx);
		    if(rColumn != null)
		    {
			if(rColumn.getCellRenderer() instanceof CSyncTableRenderer)
			{
			    CSyncTableRenderer rCellRenderer = (CSyncTableRenderer)rColumn.getCellRenderer();
			    rCellRenderer.TurnOffFocusClrs();
			}
		    }
		}
	    }
	}
    }
    
////////**********************************************
    public void ClearTable()
    {
	if(GetModel() != null)
	    GetModel().RemoveAllRows();
    }  
////////**********************************************
    public void mouseClicked(MouseEvent rEvent)
    {
	// Only the left button acts. AWT reports the first click of a double click with a count of 1,
	// so a header double click sorts once before it expands the column.
	if(SwingUtilities.isLeftMouseButton(rEvent))
	{
	    int nClickCount = rEvent.getClickCount();
	    if(nClickCount == 2)
	    {
		OnLeftDoubleClick(rEvent);
	    }
	    else
	    {
		OnLeftSingleClick(rEvent);
	    }
	}
    }
////////*********************************************
    private void OnLeftDoubleClick(MouseEvent event)
    {
	Object objSource = event.getSource();
	JTableHeader jTableHeader = GetTable().getTableHeader();
	// Double clicks on the table body do nothing; only the header expands a column.
	if(objSource.equals(jTableHeader))
	{
	    int nViewColToExpand = CTableUtils.GetViewColToExpand(GetTable(), event.getPoint());
	    ExpandViewCol(nViewColToExpand);
	}
    }
////////*********************************************
    private void OnLeftSingleClick(MouseEvent rEvent)
    {
	if(GetTable() != null)
	{
	    JTableHeader jTableHeader = GetTable().getTableHeader();
	    int nCursorType = jTableHeader.getCursor().getType();
	    // Swing shows a resize cursor near a header column edge, so requiring the default cursor
	    // keeps a drag to resize from also sorting.
	    if((nCursorType == Cursor.DEFAULT_CURSOR) && (rEvent.getSource() == jTableHeader))
	    {
		Point ptMouse = rEvent.getPoint();
		int nModelColClicked = CTableUtils.GetModelColFromPoint(GetTable(), ptMouse);
		// A negative index, meaning the click hit no column, is rejected.
		if((nModelColClicked > -1) && (nModelColClicked < GetTable().getColumnCount()))
		{
		    OnSortCol(nModelColClicked);
		}
	    }
	}
    }    
////////**********************************************
    public void mousePressed(MouseEvent rEvent)
    {
	if(GetTable() != null)
	    GetTable().requestFocus();
    }
    public void mouseReleased(MouseEvent rEvent){}
    public void mouseEntered(MouseEvent rEvent){}
    public void mouseExited(MouseEvent rEvent){}
////////**********************************************
    private void OnSortCol(int nSortModelCol)
    {
	if(GetTableSorter() != null)
	{
	    if((nSortModelCol > -1) && (nSortModelCol < GetTable().getColumnCount()))
	    {
		int nCurSortCol = GetTableSorter().GetSortModelCol();   
		// Clicking the current sort column flips the direction; clicking another column always
		// starts ascending. For example, sort column 2 descending followed by a click on column 4
		// gives column 4 ascending.
		if(nCurSortCol == nSortModelCol)
		{
		    int nCurSortDir = GetTableSorter().GetSortDirection();
		    // toggle between ascending (1) and descending (2)
		    if(nCurSortDir == 1)
			nCurSortDir = 2;
		    else
			nCurSortDir = 1;
		    GetTableSorter().SetSortDirection(nCurSortDir); 
		}
		else
		{
		    GetTableSorter().SetSortDirection(1);
		    ((CTableViewport)GetTableViewport()).SetModelCol(nSortModelCol);
		    GetTableSorter().SetSortModelCol(nSortModelCol);
		}
	    }
	}
	// Runs even when the index is rejected or no sorter exists, so the model is re-sorted with
	// whatever sorter state is current.
	SortModelRetainSelection();
    }
////////**********************************************
    private void SortModelRetainSelection()
    {
	GetSelModel().getLeadSelectionIndex();
	SortModel();
    }
////////**********************************************
    private void SortModelRetainSelection(int nLeadSelIdx, String sLeadSelAbsPath, String[] asSelAbsPaths)
    {
    }
////////**********************************************
    protected void SortModel()
    {
	if(GetSelModel() != null)
	{
	    // Selection is cleared and the anchor and lead are reset to -1 first, because after
	    // reordering, the old indices would point at different rows.
	    GetSelModel().clearSelection();
	    GetSelModel().setAnchorSelectionIndex(-1);
	    GetSelModel().setLeadSelectionIndex(-1);
	}
	if(GetModel() != null)
	{
	    GetModel().Sort(GetTableSorter());
	}
    }
////////*********************************************
    private DefaultListSelectionModel GetSelModel()
    {
	DefaultListSelectionModel rSelModel = null;
	// Returns null when the table uses another selection model type; every caller checks for null.
	if((GetTable() != null) && (GetTable().getSelectionModel() instanceof DefaultListSelectionModel))
	{
	    rSelModel = (DefaultListSelectionModel)(DefaultListSelectionModel)GetTable().getSelectionModel();
	}
	return rSelModel;
    }
	
//////////**********************************************
    public void updateUI()
    {
	// JScrollPane's constructor calls updateUI before InitVars has created the table, which is why
	// the table is null-checked here.
	super.updateUI();
	if(GetTable() != null)
	{
	    GetTable().updateUI();
	    if(GetHeaderRenderer() != null)
		GetHeaderRenderer().UpdateUIRenderer();
	}
    }
////////**********************************************
    private CFileTableHeaderRenderer GetHeaderRenderer()
    {
	return m_cHeaderRenderer;
    }
////////**********************************************
    private boolean IsLocal()
    {
	return m_bIsLocal;
    }
////////**********************************************
    public void RemoveSelectedRows()
    {
	if((GetTable() != null) && (GetModel() != null))
	{
	    int[] anSelRows = GetTable().getSelectedRows();
	    if(anSelRows != null)
	    {
		// Rows are removed from the highest index down so each removal leaves the lower indices
		// valid. With rows 2 and 5 selected, row 5 goes first and then row 2, which is still row
		// 2.
		for(int nIdx = anSelRows.length - 1; nIdx >= 0; nIdx--)
		{
		    int nSelRowIdx = anSelRows[nIdx];
		    GetModel().RemoveRow(nSelRowIdx);
		}
	    }
	}
    }
////////**********************************************
    private void ExpandViewCol(int nViewCol)
    {
	// A -1 from the header hit test, meaning no column, falls outside this range and is ignored.
	if((nViewCol > -1) && (nViewCol < GetTable().getColumnCount()))
	{
	    TableColumnModel jColModel = GetTable().getColumnModel();
	    if(jColModel != null)
	    {
		TableColumn jCol = jColModel.getColumn(nViewCol);
		if(jCol != null)
		{
		    int nMaxCellWidth = GetMaxCellWidth(GetTable(), nViewCol);
		    // Only the preferred width is set; the table's resize mode decides how neighbouring
		    // columns give way.
		    jCol.setPreferredWidth(nMaxCellWidth);
		}
	    }
	}
    }
////////**********************************************
    private int GetMaxCellWidth(JTable jTable, int nViewCol)
    {
	int nMaxCellWidth = 0;
	if(jTable != null)
	{
	    TableModel jModel = jTable.getModel();
	    Font fFont = jTable.getFont();
	    if(fFont != null)
	    {
		Graphics2D g2d  = (Graphics2D)jTable.getGraphics();
		if(g2d != null)
		{
		    FontRenderContext fFontContext = g2d.getFontRenderContext();
		    if(fFontContext != null)
		    {
			TableColumnModel jColModel = jTable.getColumnModel();
			if(jColModel != null)
			{
			    TableColumn jCol = jColModel.getColumn(nViewCol);
			    if(jCol != null)
			    {
				Object objHeaderVal = jCol.getHeaderValue();
				if(objHeaderVal instanceof String)
				{
				    String sColHeaderTxt = (String)objHeaderVal;
				    Rectangle2D rStringBounds = fFont.getStringBounds(sColHeaderTxt, fFontContext);
				    int nHeaderTextWidth = (int)rStringBounds.getWidth();
				    for(int nRow = 0; nRow < jModel.getRowCount(); nRow++)
				    {
					// The view column is mapped to the model column because the switch below picks
					// the row getter by model index, which stays fixed when columns are reordered.
					int nModelCol = jTable.convertColumnIndexToModel(nViewCol);
					Object objVal = jModel.getValueAt(nRow, nModelCol);
					// The model returns the whole row object for each cell, and values of any
					// other type are skipped.
					if(objVal instanceof CSyncTableRow)
					{
					    CSyncTableRow rSyncRow = (CSyncTableRow)objVal;
					    String sCellVal = null;
					    switch(nModelCol)
					    {
						case 0: // name
						    sCellVal = rSyncRow.GetFileName();
						    break;
						case 1: // result
						    sCellVal = rSyncRow.GetResultAsString();
						    break;
						case 2: // action
						    sCellVal = rSyncRow.GetActionAsString();
						    break;
						case 3: // remote file size
						    sCellVal = rSyncRow.GetRemoteFileSizeAsString();
						    break;
						case 4: // local file size
						    sCellVal = rSyncRow.GetLocalFileSizeAsString();
						    break;
						case 5: // remote date modified
						    sCellVal = rSyncRow.GetRemoteDateModifiedAsString();
						    break;
						case 6: // local date modified
						    sCellVal = rSyncRow.GetLocalDateModifiedAsString();
						    break;
						default:
						    break;
					    }
					    if(sCellVal != null)
					    {
						rStringBounds = fFont.getStringBounds(sCellVal, fFontContext);
						int nTextWidth = (int)rStringBounds.getWidth();
						if(nTextWidth > nMaxCellWidth)
						    nMaxCellWidth = nTextWidth;
					    }
					}
				    }
				    nMaxCellWidth = CTableUtils.GetMaxCellWidth(jTable, nViewCol, nHeaderTextWidth, nMaxCellWidth);
				}
			    }
			}
		    }
		}
	    }
	}
	return nMaxCellWidth;
    }
////////**********************************************
    private JScrollBar GetVerticalScrollBar()
    {
	JScrollBar rScrollBar = null;
	int nCompCount = getComponentCount();
	for(int nIdx = 0; nIdx < (nCompCount) && (rScrollBar == null); nIdx++)
	{
	    Component rNextComp = getComponent(nIdx);
	    if((rNextComp != null) && (rNextComp instanceof JScrollBar))
	    {
		JScrollBar rTempScrollBar = (JScrollBar)(JScrollBar)rNextComp;
		if(rTempScrollBar.getOrientation() == JScrollBar.VERTICAL)
		    rScrollBar = rTempScrollBar;
	    }
	}
	return rScrollBar;
    }
////////**********************************************
    private int GetVerticalScrollBarWidth(boolean bGetUIDefaultValue)
    {
	int nWidth = 0;
	if(bGetUIDefaultValue)
	{
	    try
	    {
		// If the look and feel has no Integer under this key, the cast or unboxing throws, the
		// exception is swallowed, and the width stays 0.
		Object objWidth = UIManager.getDefaults().get("ScrollBar.width");
		Integer nScrollBarWidth = (Integer)(Integer)objWidth;
		nWidth = nScrollBarWidth;
	    }
	    catch(Exception e){}
	}
	else
	{   
	    if(GetVerticalScrollBar() != null)
		nWidth = GetVerticalScrollBar().getWidth();
	}
	return nWidth;
    }
////////**********************************************
    private boolean IsVerticalScrollBarVisible()
    {
	boolean bIsVisible = false;
	if(GetVerticalScrollBar() != null)
	    bIsVisible = GetVerticalScrollBar().isVisible();
	return bIsVisible;
    }
////////**********************************************
    private int GetTableViewportWidth()
    {
	int nWidth = 0;
	if(GetTableViewport() != null)
	{
	    nWidth = GetTableViewport().getWidth();
	}
	if(getBorder() != null)
	{
	    Insets aInsets = getBorder().getBorderInsets(this);
	    if(aInsets != null)
		nWidth -= (aInsets.left + aInsets.right);
	}
	if(GetTableViewport().getBorder() != null)
	{
	    Insets aInsets = GetTableViewport().getBorder().getBorderInsets(this);
	    if(aInsets != null)
		nWidth -= (aInsets.left + aInsets.right);
	}
	nWidth -= GetVerticalScrollBarWidth(true);
	return nWidth;
    }
////////**********************************************
    private int GetDefColWidth()
    {
	// If there is no column model, 7 is the divisor. If the division gives less than 1, as happens
	// before layout when the width is 0 or negative, 90 is used. For example, 679 / 7 = 97.
	int nColWidth = 90;
	int nDivideBy = 7;	
	TableColumnModel rColModel = GetTable().getColumnModel();
	if(rColModel != null)
	{
	    nDivideBy = rColModel.getColumnCount();
	}
	int nViewportWidth = GetTableViewportWidth();
	nColWidth = nViewportWidth / nDivideBy;
	if(nColWidth < 1)
	    nColWidth = 90;
	return nColWidth;
    }
////////**********************************************
    private TableColumn GetColumn(int nColID)
    {
	TableColumn rColumn = null;
	if(GetTable() != null)
	{
	    TableColumnModel rColModel = GetTable().getColumnModel();
	    if(rColModel != null)
	    {
		try
		{
		    int nColIdx = rColModel.getColumnIndex(nColID);
		    rColumn = rColModel.getColumn(nColIdx);
		}
		catch(Exception e)
		{
		    if(DEBUG)
			e.printStackTrace();
		}
	    }
	}
	return rColumn;
    }
////////**********************************************
    protected void OnInitialUpdate()
    {
    }
////////**********************************************
    public void GetData(Vector<CSyncTableRow> aRows)
    {
	if(GetModel() != null)
	    GetModel().GetData(aRows);
    }
////////**********************************************
    public void addKeyListener(KeyListener rListener)
    {
	super.addKeyListener(rListener);
	if(GetTable() != null)
	    GetTable().addKeyListener(rListener);
    }
////////**********************************************
    public boolean IsEventSource(Object objSource)
    {
	boolean bIsEventSource = false;
	if(objSource == this)
	{
	    bIsEventSource = true;
	}
	if(!bIsEventSource && (GetTable() != null) && (GetTable() == objSource))
	{
	    bIsEventSource = true;
	}
	return bIsEventSource;
    }
////////**********************************************
    public void keyTyped(KeyEvent event){}
////////**********************************************
    public void keyPressed(KeyEvent event)
    {
	Object objSource = event.getSource();
	int nKeyCode = event.getKeyCode();
	switch (nKeyCode)
	{
	    case KeyEvent.VK_ESCAPE:
		// Escape is passed to the enclosing sync dialog whatever the event source; nothing happens
		// if the table is not inside such a dialog.
		CSyncFoldersDlg rDlg = (CSyncFoldersDlg)(CSyncFoldersDlg)SwingUtilities.getAncestorOfClass(CSyncFoldersDlg.class, this);
		if(rDlg != null)
		    rDlg.keyPressed(event);
		break; 
	    case KeyEvent.VK_HOME:
	    case KeyEvent.VK_END:
		if(event.getSource() == GetTable())
		{
		    if((GetModel() != null) && (GetSelModel() != null))
		    {
			// Shift extends from the anchor to the first or last row, Control moves only the lead,
			// and a plain key selects one row. On an empty model, End uses index -1.
			if(event.isShiftDown())
			{
			    if(nKeyCode == KeyEvent.VK_HOME)
				GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);
			    else
				GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getSize() - 1);
			}
			else if(event.isControlDown())
			{
			    if(nKeyCode == KeyEvent.VK_HOME)
				GetSelModel().moveLeadSelectionIndex(0);
			    else
				GetSelModel().moveLeadSelectionIndex(GetModel().getSize() - 1);
			}
			else
			{
			    if(nKeyCode == KeyEvent.VK_HOME)
				GetSelModel().setSelectionInterval(0, 0);
			    else
				GetSelModel().setSelectionInterval(GetModel().getSize() - 1, GetModel().getSize() - 1);
			}
			// Scrolls so the new lead row is visible.
			Rectangle rRect = GetTable().getCellRect(GetSelModel().getLeadSelectionIndex(), 0, true);
			GetTable().scrollRectToVisible(rRect);
		    }
		    // Consuming stops the table's own Home and End bindings from acting on the same key
		    // press.
		    event.consume();
		}
		break;
	    default:
		break;
	}
    }
////////**********************************************
    public void keyReleased(KeyEvent event){}
    
    
    /////////**************************************************//
    protected void processEvent(AWTEvent event)
    {
	// Attribute messages arrive as custom events whose source is the message; all other events
	// take the normal Swing path.
	if(event instanceof CRhinoEvent)
	{
	    CRhinoEvent rEvent = (CRhinoEvent)event;
	    if(rEvent.getSource() instanceof CAttrMsg)
	    {
		CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
		OnMessage(rMsg);
	    }
	    else
		super.processEvent(event);
	}
	else
	    super.processEvent(event);
    }
    /////////**************************************************//
    public void OnMessage(CAttrMsg rMsg)
    {
	if(rMsg != null)
	{
	    switch(rMsg.GetMsgID())
	    {
		// Message 4004 restores the column widths and 4005 stores them, both under the archive
		// key.
		case 4004: // load attributes
		    OnLoadAttrs();
		    break;
		case 4005: // save attributes
		    OnSaveAttrs();
		    break;
		default:
		    break;
	    }
	}
    }
    /////////**************************************************//
    protected void OnSaveAttrs()
    {
	if(CApp.GET_APP() != null)
	{
	    IArchive rArchive = CApp.GET_APP(). GetServerArchive();
	    if(rArchive != null)
	    {
		String sArchiveKeyColWidths = GetArchiveKeyColWidths();
		int[] anColWidths = GetColWidths();
		// The default widths are passed with the current ones under the same key.
		rArchive.SetValue(sArchiveKeyColWidths, anColWidths, GetDefColWidths());
	    }
	}
    }
    /////////**************************************************//
    protected void OnLoadAttrs()
    {
	if(CApp.GET_APP() != null)
	{
	    IArchive rArchive = CApp.GET_APP(). GetServerArchive();
	    if(rArchive != null)
	    {
		String sArchiveKeyColWidths = GetArchiveKeyColWidths();
		// The computed default widths are passed to the archive with the key, for use when it has
		// no stored value.
		int[] anColWidths = rArchive.GetValueInts(sArchiveKeyColWidths, GetDefColWidths());
		LoadColWidths(anColWidths);
	    }
	}
    }
    /////////**************************************************//
    private int[] GetDefColWidths()
    {
	int[] anColWidths = null;
	if(GetModel() != null)
	{
	    anColWidths = new int[GetModel().getColumnCount()];
	    int nDefColWidth = GetDefColWidth();
	    //FOR the number of columns
	    for(int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
	    {
		anColWidths[nModelCol] = nDefColWidth;
	    }
	}
	return anColWidths;
    }
    /////////**************************************************//
    private int[] GetColWidths()
    {
	int[] anColWidths = null;
	if(GetModel() != null)
	{
	    anColWidths = new int[GetModel().getColumnCount()];
	    //FOR the number of columns
	    for(int nCol = 0; nCol < GetModel().getColumnCount(); nCol++)
	    {
		TableColumn rColumn = GetColumn(nCol);
		if(rColumn != null)
		    anColWidths[nCol] = rColumn.getWidth();
	    }
	}
	return anColWidths;
    }
    /////////**************************************************//
    private void LoadColWidths(int[] anColWidths)
    {
	
	// A null array or model does nothing. Extra array entries beyond the existing columns get a
	// null column and are skipped.
	if((anColWidths != null) && (GetModel() != null))
	{
	    if(DEBUG)
	    {
		//Check If Viewport Is Visible
		if((GetTableViewport() != null) && (GetTableViewport().isVisible() == false))
		    CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Viewport of the JTable has to be visible before you can calculate valid column widths", true);
	    }
	    //FOR the number of elements in anColWidths
	    for(int nCol = 0; nCol < anColWidths.length; nCol++)
	    {
		TableColumn rColumn = GetColumn(nCol);
		if(rColumn != null)
		    rColumn.setPreferredWidth(anColWidths[nCol]);
	    }
	}
    }
    /////////**************************************************//
    public void AddTableSelectionListener(ListSelectionListener rListener)
    {
	if((m_cTable != null) && (m_cTable.getSelectionModel() != null))
	    m_cTable.getSelectionModel().addListSelectionListener(rListener);
    }
    /////////**************************************************//
    public void RemoveTableSelectionListener(ListSelectionListener rListener)
    {
	if((m_cTable != null) && (m_cTable.getSelectionModel() != null))
	    m_cTable.getSelectionModel().removeListSelectionListener(rListener);
    }
    /////////**************************************************//
    public boolean AreRowsSelected()
    {
	int nNumOfRowsSelected = 0;
	if(m_cTable != null)
	    nNumOfRowsSelected = m_cTable.getSelectedRowCount();
	// True when at least one row is selected. It is false if the table is null.
	return (nNumOfRowsSelected > 0);
    }   
}
/////////**************************************************//
