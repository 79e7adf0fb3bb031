/*
 * Shows the entries of one folder in an abstract Swing scroll pane, either as a JTable (view mode
 * 3) or as a JList in the other modes. Both components share one CFileModel and one CFileSelModel,
 * so the selection and the sort order carry over when the view changes. OnCreate builds the
 * components, registers the panel as their listener and restores the view, column widths, column
 * order and sort from the IArchive profile, using keys that subclasses supply; OnInitialUpdate
 * then applies the view and sorts. Mouse, key and CRhinoEvent input leads to open, rename, delete,
 * transfer and drag-and-drop actions, which are passed to the displayed CFile along with the
 * general or thumbnail worker thread. Button states are sent to the main frame as events and
 * copied onto the panel's own popup menu.
 */
package com.zenbelio.FilePanel;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.tables.CTableUtils;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.base.gui.tables.CViewport;
import com.zenbelio.fvjv.gui.dialogs.CRenameDlg;
import com.zenbelio.fvjv.gui.events.CTransferMenuItem;
import com.zenbelio.fvjv.gui.events.dragdrop.CDragDropHandler;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * One instance is the listener for the table, the list, both viewports, the table header, the
 * rename timer and the transfer menu items. Handlers that must tell these apart do so by comparing
 * the event source.
 */
public abstract class CFilePanel
	extends JScrollPane
	implements
		MouseListener,
		ComponentListener,
		KeyListener,
		ChangeListener,
		ListSelectionListener,
		TableModelListener,
		ListDataListener,
		MouseMotionListener,
		TableColumnModelListener,
		FocusListener,
		ActionListener,
		ICompleteDragDrop
{
	/**
	 * Flags that are ANDed with false stay off even when the main frame's DEBUG is on, so turning
	 * one on means editing its initializer.
	 */
	protected static boolean DEBUG							= CMainFrame.DEBUG;
	protected static boolean DEBUG_TRACE_METHODS			= DEBUG && false;
	protected static boolean DEBUG_LOAD_COLS				= DEBUG && false;
	protected static boolean DEBUG_TRACK_DND_DRAG_EVENTS	= DEBUG && false;
	protected static boolean DEBUG_TRACK_DND_DROP_EVENTS	= DEBUG && false;
	protected static boolean DEBUG_TRACK_IMPORT_DATA		= false;
	protected static boolean DEBUG_RENAME_EDITOR			= DEBUG && false;
	/**
	 * Preferred width for each of the four table columns when no widths are stored;
	 * GetDefColWidths joins four copies into "90,90,90,90".
	 */
	public static final int DEF_COL_WIDTH					= 90;
	/**
	 * Delay of the rename timer. A single click on the selected name starts it, and the second
	 * click of a double click stops it before it fires. The 9111 folder-created handling also uses
	 * it to back-date the rename marker.
	 */
	public static final int ON_RENAME_CLICK_TIMER			= 500;		// milliseconds
	public static String HTML_FMT_BOLD					= "<html><span style=\"font-weight: bold;\">%s</span></html>";
	/**
	 * Separator for both the stored column widths and the stored column order. Both loaders split
	 * on it and act only when exactly four items result.
	 */
	public static final String DELIMITER_COL_WIDTHS		= ",";
//	MEMBER VARS:
	private boolean						m_bInitialized;
	/**
	 * Only one of the two viewports is installed in the scroll pane at a time; SetView removes one
	 * and sets the other.
	 */
	private JViewport					m_ListViewport;
	private JViewport					m_TableViewport;
	private JTable						m_Table;
	private JList						m_List;
	/**
	 * One data model and one selection model serve both the table and the list, so selected rows
	 * and sort order are the same in every view.
	 */
	private CFileModel					m_DataModel;
	private CFileSelModel				m_SelModel;
	private CFileTableHeaderRenderer	m_jHeaderRenderer;
	/**
	 * Holds the sort model column and the direction (1 or 2). It is created only when the table
	 * viewport exists, which is why its users check it for null.
	 */
	private CFileTableSorter			m_jTableSorter;
	private CFileListCellRenderer		m_ListCellRenderer;
	private CFileListCellImageRenderer	m_ListThumbRenderer;
	/**
	 * Current view mode 0..4. Mode 3 is the table and every other mode is the list. It is read
	 * from and written to the archive under GetKeyViewMode.
	 */
	private int							m_nCurView;
	private CFileCellEditor				m_jCellEditor;
	private CDragDropHandler			m_DragDropHandler;
	/**
	 * Press event kept until release, or until a right-button drag moves far enough to start an
	 * export; that drag uses it as the origin.
	 */
	private MouseEvent					m_FirstMouseEvent;
	/**
	 * When true, the next viewport change hides the rename editor. ShowEditor sets it to false so
	 * the scroll caused by opening the editor does not close it, and stateChanged sets it back to
	 * true after one change.
	 */
	private boolean						m_bStateChangeHideEditor;
	private CBaseThread					m_rtGeneralThread;
	private CBaseThread					m_rtThumbThread;
	private CFilePreviewPane				m_rcPreviewPane;
	private JPopupMenu					m_cPopupMenu;
	private JMenuItem					m_cDownloadPopupMenuItem;
	private JMenu						m_cDownloadToPopupMenu;
	private JMenuItem					m_cUploadPopupMenuItem;
	private JMenu						m_cUploadToPopupMenu;
	/**
	 * Holds -1 until InitVars stores the ID the caller passed in.
	 */
	private long						m_lUniqueID							= -1;
	/**
	 * Thumbnail size in pixels; 100 by 100 until a thumb size event or SetThumbSize changes it.
	 */
	private int							m_nThumbWidth;
	private int							m_nThumbHeight;
	/**
	 * Fires into actionPerformed after ON_RENAME_CLICK_TIMER ms; actionPerformed stops it and
	 * starts the in-place rename of the lead row.
	 */
	private Timer						m_RenameTimer;
	/**
	 * Set by SetFrameKey and returned by GetFrameKey; nothing else here reads it.
	 */
	private String						m_sFrameKey;
	/**
	 * keyPressed hands unmodified keys to this helper when the helper accepts them.
	 */
	private CTypeAhead					m_TypeAhead;
	
	// ABSTRACT FUNCS:
	/**
	 * Name of value in user profile settings
	 */
	protected abstract String GetKeyColWidth();
	/**
	 * Subclasses return the archive key names, so each kind of panel keeps its own column layout,
	 * sort and view settings.
	 */
	protected abstract String GetKeyColIndices();
	protected abstract String GetKeySortCol();
	protected abstract String GetKeySortDir();
	protected abstract String GetKeyViewMode();
	protected long GetUniqueID() { return m_lUniqueID; }
	
	/* Constructor(s): */
	/** Main constructor init dependancies etc...
	 * */
	public CFilePanel(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID)
	{
		// Only fields and the popup menu are set up here. The table, list and models do not exist
		// until OnCreate runs, so OnCreate must be called before any method that uses them.
		InitVars(rtGeneralThread, rtThumbThread, lUniqueID);
	}

	/**
	 * InitPopupMenu runs here and calls CMainFrame.GET_APP() without a null check, so the
	 * application instance must exist before a panel is constructed.
	 */
	private void InitVars(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID)
	{
//		Set class vars assuming that param1 is the General thread
		SetGeneralThread(rtGeneralThread);
		SetThumbThread(rtThumbThread);
		m_lUniqueID = lUniqueID;
//		init other data values
		m_bStateChangeHideEditor	= true;
		m_bInitialized					= false;
		InitPopupMenu();
		m_nThumbWidth				= 100;
		m_nThumbHeight				= 100;
		// The panel itself is the timer's ActionListener; actionPerformed tells the timer apart
		// from transfer menu items by the event source.
		m_RenameTimer				= new Timer(ON_RENAME_CLICK_TIMER, this);
		m_TypeAhead					= new CTypeAhead(this);
	}
	
	/**
	 * Creates the table, list, models, renderers and listeners of the panel
	 * */
	public void OnCreate()
	{
		// Starts in table mode. An archived mode, if one exists, replaces this value before
		// SetView is called below.
		m_nCurView		= 3;		// default to table
		// Kept false while the panel is built, so the SetView call below runs in full even when
		// the requested mode equals m_nCurView.
		m_bInitialized	= false;
		m_DragDropHandler	= new CDragDropHandler();
		m_DataModel			= new CFileModel();
		
		// The border colour contrasts with the background: white on a dark background, black on a
		// light one.
		if (CColorUtils.IsADarkColor(getBackground()) == true)
		{
			setBorder(BorderFactory.createLineBorder(Color.WHITE));
		}
		else
		{
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}

		if (GetModel() != null )
		{
			/*	Apply data model	*/
			m_Table		= new JTable(GetModel());
			m_List		= new JList(GetModel());
			m_SelModel	= new CFileSelModel();

			GetModel().SetSelModel(GetSelModel());

			if (GetTable() != null )
			{
				if (GetSelModel() != null )
				{
					// With the same selection model on both components, a row selected in the
					// table is also selected in the list.
					GetTable().setSelectionModel(GetSelModel());
				}
				
				GetModel().SetOwnerTable(GetTable());
				
//				for table hdr:
				GetTable().addMouseListener(this);
				
				// SetModelCol(0) makes the first model column the sort column until the archived
				// sort column is restored further down. The sorter is created with that same
				// column.
				m_TableViewport		= new CTableViewport(GetTable());
				if (GetTableViewport() != null )
				{
					((CTableViewport)GetTableViewport()).SetModelCol(0);
					GetTableViewport().addMouseListener(this);
					
					m_jTableSorter = new CFileTableSorter(((CTableViewport)GetTableViewport()).GetModelCol());
				}
		
//				Install column data renderers
				TableColumnModel rColModel = GetTable().getColumnModel();
				if (rColModel != null )
				{
					int nIdx;
					// Every column gets a CFileTableCellRenderer; SetHasFocusClrs and OnRename
					// later look for this class on the columns.
					for(nIdx = 0;(nIdx < rColModel.getColumnCount());++nIdx)
					{
						TableColumn	rColInfo = rColModel.getColumn(nIdx);
						if (rColInfo != null )
						{
							rColInfo.setCellRenderer(new CFileTableCellRenderer(GetTable(), GetTableViewport(), GetArchive()));
						}
					}
					// From now on, columnMoved and columnMarginChanged save the column order and
					// widths to the archive whenever they change, including the column moves made
					// by LoadColIndices.
					rColModel.addColumnModelListener(this);
				}
				
				// Columns keep their preferred widths instead of being shrunk to fit the viewport,
				// so wide columns bring up the horizontal scroll bar.
				GetTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

//				Apply custom header renderer
				JTableHeader jHeader = GetTable().getTableHeader();
				if (jHeader != null )
				{
					m_jHeaderRenderer = new CFileTableHeaderRenderer(m_jTableSorter);
					m_jHeaderRenderer.UpdateUIRenderer();
					jHeader.setDefaultRenderer(m_jHeaderRenderer);
					
					// Header clicks go to mouseClicked, which sorts on a single click and sizes a
					// column to fit on a double click.
					jHeader.addMouseListener(this);
				}
		
//				Apply component and key listeners
				GetTable().addComponentListener(this);
				GetTable().addKeyListener(this);
				if (GetTableViewport() != null )
				{
					GetTableViewport().addKeyListener(this);
				}
				
//				Optional for scroller state changes
				if (GetTableViewport() != null )
				{
					// Scrolling the table viewport reaches stateChanged, which hides an open
					// rename editor.
					GetTableViewport().addChangeListener(this);
				}
				
//				Install drag & drop
				if (m_DragDropHandler != null )
				{
					GetTable().addMouseMotionListener(this);
					GetTable().setTransferHandler(m_DragDropHandler);
					GetTable().setDragEnabled(true);
					// USE_SELECTION makes Swing show the drop location by moving the selection
					// rather than drawing a separate marker.
					GetTable().setDropMode(DropMode.USE_SELECTION);
					if (GetTableViewport() != null )
					{
						// The table viewport gets the same handler, so drops on the empty area
						// below the last row are handled too.
						GetTableViewport().setTransferHandler(m_DragDropHandler);
					}
				}
			}
			
			if (GetList() != null )
			{
//				Set the selection model
				if (GetSelModel() != null )
				{
					GetList().setSelectionModel(GetSelModel());
				}
				
				GetModel().SetOwnerList(GetList());
				
//				Respond to mouse clicks
				GetList().addMouseListener(this);
				
//				Create scrollable viewport:
				m_ListViewport = new CViewport(GetList());
				
				m_ListCellRenderer 			= new CFileListCellRenderer();
				// The thumbnail renderer is created with the current mode, and SetView passes it
				// every later mode change.
				m_ListThumbRenderer			= new CFileListCellImageRenderer(m_nCurView, this);
				GetList().setCellRenderer(GetListCellRenderer(m_nCurView));
				
//				Add listeners
				if (GetListViewport() != null )
				{
					// Resizing the list viewport reaches componentResized, which lays out the
					// wrapped cells again.
					GetListViewport().addComponentListener(this);
				}
				
				GetList().addKeyListener(this);
				if (GetListViewport() != null )
				{
					GetListViewport().addKeyListener(this);
					GetListViewport().addChangeListener(this);
				}
				
//				Install drag & drop
				if (m_DragDropHandler != null )
				{
					GetList().addMouseMotionListener(this);
					GetList().setTransferHandler(m_DragDropHandler);
					GetList().setDragEnabled(true);
					GetList().setDropMode(DropMode.USE_SELECTION);
				}
			}
			
			// Model change events reach tableChanged and contentsChanged, which repaint only the
			// first affected row.
			GetModel().addTableModelListener(this);
			GetModel().addListDataListener(this);
			
			if (GetSelModel() != null )
			{
				GetSelModel().addListSelectionListener(this);
			}
			// One rename editor serves both views; SetView points its owner at whichever component
			// is shown.
			m_jCellEditor = new CFileCellEditor(this, GetGeneralThread());
		}
		
		if (GetTable() != null )
		{
			GetTable().addFocusListener(this);
		}
		
		if (GetList() != null )
		{
			GetList().addFocusListener(this);
		}

		addFocusListener(this);
		
		IArchive rArchive = GetArchive();
		if (rArchive != null )
		{
			Integer nVal = null;

			// Default 3 keeps the table view when the profile has no stored mode.
			nVal = rArchive.GetValueInt(GetKeyViewMode(), 3);
			if (nVal != null )
			{
				m_nCurView = nVal;
			}
		}

		// Runs while m_bInitialized is still false, so it always installs the matching viewport
		// and writes the mode back to the archive.
		SetView(m_nCurView);
		addKeyListener(this);

		if (rArchive != null )
		{
			// The subclass keys select the stored strings, and the Def values are used when the
			// profile has none. Each string is applied only if it splits into exactly four items.
			LoadColWidths(GetKeyColWidth(), GetDefColWidths(), rArchive);
			LoadColIndices(GetKeyColIndices(), GetDefColIndices(), rArchive);
			
			if (m_jTableSorter != null )
			{
				Integer nVal = null;
				
				// The stored sort column goes into both the sorter and the table viewport so the
				// two agree; the rows themselves are first sorted in OnInitialUpdate.
				nVal = rArchive.GetValueInt(GetKeySortCol(), GetDefSortCol());
				if (nVal != null )
				{
					m_jTableSorter.SetSortModelCol(nVal);
					if (GetTableViewport() != null )
					{
						((CTableViewport)GetTableViewport()).SetModelCol(nVal);
					}
				}
				
				nVal = rArchive.GetValueInt(GetKeySortDir(), GetDefSortDir());
				if (nVal != null )
				{
					m_jTableSorter.SetSortDirection(nVal);
				}
			}
		}
		
		m_bInitialized = true;
	}
	
	/**
	 * Applies the current view, sorts the model and shows the caret
	 */
	public void OnInitialUpdate()
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.OnInitialUpdate -->");
		}
		
		// Reset so that SetView runs in full even though the mode has not changed, now that the
		// panel is part of a laid-out window.
		m_bInitialized = false;

		SetView(m_nCurView);
		m_bInitialized = true;
		
		// Sorting clears the selection, so the retaining variant records it by path beforehand and
		// restores it afterwards.
		SortModelRetainSelection();
		
		ShowInitialCaret();
		
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.OnInitialUpdate <--");
		}
	}
	
	/**
	 * Places the caret on the first row when there is no valid lead selection.
	 */
	private void ShowInitialCaret()
	{
		if (GetModel() != null && GetSelModel() != null && GetModel().getRowCount() > 0)
		{
			int nSelIdx = GetSelModel().getLeadSelectionIndex();
			// Only a missing or out-of-range lead is replaced, for example after SetDisplayFile
			// has cleared the selection; a valid lead is left alone.
			if (nSelIdx < 0 || nSelIdx >= GetModel().getRowCount())
			{
				// Lead/anchor notification is off while the lead moves to row 0, so the caret
				// appears without a selection event; moveLeadSelectionIndex moves the caret
				// without selecting the row.
				GetSelModel().setLeadAnchorNotificationEnabled(false);
				GetSelModel().moveLeadSelectionIndex(0);					// Show caret
				GetSelModel().setLeadAnchorNotificationEnabled(true);
			}
		}
	}
	
	/**
	 * @param nView - view mode; 3 shows the table, all other modes show the list
	 * 		(0 and 4 with thumbnail cells, 4 loading thumbnails)
	 */
	public void SetView(int nView)
	{
		// Once the panel is initialised, asking for the current mode does nothing. OnCreate and
		// OnInitialUpdate clear the flag so the view is applied again.
		if (m_bInitialized == true)
		{
			if (nView == m_nCurView)
			{
				return;
			}
		}

		// Thumbnail loading for the old mode is cancelled first; mode 4 starts it again through
		// RefreshThumbCells.
		StopLoadingThumbs();
		
		m_nCurView = nView;
		
		UpdateBtnStates();
		UpdateBtnSelections();
		
//		Store view mode in user profile
		if (GetArchive() != null )
		{
			GetArchive().SetValue(GetKeyViewMode(), m_nCurView, 3);
		}

		// Focus moves to the newly shown component only when the enclosing browser panel's docking
		// manager reports no active frame key. Outside a CBrowserPanel, focus is not moved at all.
		boolean bSetFocus = false;
		CBrowserPanel rPanel = (CBrowserPanel)SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
		if (rPanel != null )
		{
			String sActiveKey = rPanel.getDockingManager().getActiveFrameKey();
			if (sActiveKey == null || sActiveKey.isEmpty())
			{
				bSetFocus = true;
			}
		}

		if	(nView == 3)
		{
			if (GetListViewport() != null )
			{
				// The list viewport is removed before the table viewport is installed, so the pane
				// never holds both.
				remove(GetListViewport());
			}
			setViewport(GetTableViewport());
			
			if (bSetFocus == true)
			{
				GetTable().grabFocus();
			}
			// The rename editor is re-owned by the component now shown, so it opens over the right
			// cells.
			m_jCellEditor.SetOwner(GetTable());
			
			UpdateScrollBars(GetTableViewport(), GetTable());
		}
		else
		{
			GetList().setCellRenderer(GetListCellRenderer(m_nCurView));
			remove(GetTableViewport());
			if (GetListViewport() != null )
			{
				setViewport(GetListViewport());
			}
			if (bSetFocus == true)
			{
				GetList().grabFocus();
			}
			m_jCellEditor.SetOwner(GetList());
			
			// Fixed cell sizes are cleared first. Text modes then fix only the width, and the
			// thumbnail modes (0 and 4) fix both sizes in RefreshThumbCells.
			GetList().setFixedCellHeight(-1);
			GetList().setFixedCellWidth(-1);
			
			// Mode 2 uses vertical wrap, filling columns top to bottom; the other list modes use
			// horizontal wrap, filling rows left to right.
			int nCurLayout = JList.VERTICAL_WRAP;
			if (nView != 2)
			{
				nCurLayout = JList.HORIZONTAL_WRAP;
			}
			
			if ((nView != 4) &&
				(nView != 0))
			{
				// Text-mode cell width is the measured width of 25 'W' characters in the list
				// font, with 50 pixels as the minimum. If measuring returns null, 50 is used.
				int nCellWidth = 50;
				
				char[] aChars = new char[25];
				for (int nIdx=0; nIdx < aChars.length; ++nIdx)
				{
					aChars[nIdx] = 'W';
				}
				String sText = new String(aChars);
				Dimension dimTxtSize = CString.GetTextSize(sText, GetList().getFont(), GetList().getGraphics());
				if (dimTxtSize != null )
				{
					nCellWidth = Math.max(nCellWidth, dimTxtSize.width);
				}
				
				GetList().setFixedCellWidth(nCellWidth);
				GetList().setFixedCellHeight(-1);
			}
			else
			{
				// Thumbnail modes size the cells from the thumb size and the label instead; false
				// lets any loading that was just started continue.
				RefreshThumbCells(false);		// false = donot stop loading thumbs
			}
			
			m_ListThumbRenderer.SetView(m_nCurView);
			
			GetList().setLayoutOrientation(nCurLayout);
			// Sets the visible row count to -1, which in a wrap layout lets the list fit as many
			// cells as the viewport width or height allows.
			RefreshListCellLayout();

			// The scroll bars are reset to the new viewport and component sizes, since they were
			// last set for the other view.
			UpdateScrollBars(GetListViewport(), GetList());
		}
		// The overridden updateUI refreshes the table, list, both renderers, the editor and the
		// popup menu for the new layout.
		updateUI();
	}

	/**
	 * @return the event ID that selects the view following the current one
	 */
	public int GetNextViewEvent()
	{
		// Steps through modes 0..4 and wraps to 0 after 4, then maps the mode to the event ID that
		// processEvent turns back into SetView. For example, mode 4 yields 2101 (mode 0) and mode
		// 2 yields 2104 (mode 3).
		int nNextViewEvent = m_nCurView + 1;
		if (nNextViewEvent > 4)
		{
			nNextViewEvent = 0;
		}
	
		switch(nNextViewEvent)
		{
			case 0:
				nNextViewEvent = 2101;
				break;
			case 1:
				nNextViewEvent = 2102;
				break;
			case 2:
				nNextViewEvent = 2103;
				break;
			case 3:
				nNextViewEvent = 2104;
				break;
			case 4:
				nNextViewEvent = 2105;
				break;
		}
		
		return nNextViewEvent;
	}

	/**
	 * Sets the pane's bars from the viewport's visible size and the component's full size. For
	 * example, a 400-pixel-high viewport over a 1200-pixel-high list gives a vertical range
	 * 0..1200 with a visible amount of 400.
	 */
	private void UpdateScrollBars(JViewport rViewport, JComponent rComp)
	{
		if ((rViewport != null) &&
			(rComp != null))
		{
			JScrollBar rHorzScrollBar = getHorizontalScrollBar();
			JScrollBar rVertScrollBar = getVerticalScrollBar();
			
//			Horizontal SCROLL BAR
			rHorzScrollBar.setMinimum(0);
			rHorzScrollBar.setVisibleAmount(rViewport.getWidth());
			rHorzScrollBar.setMaximum(rComp.getWidth());
			
//			Vertical SCROLL BAR
			rVertScrollBar.setMinimum(0);
			rVertScrollBar.setVisibleAmount(rViewport.getHeight());
			rVertScrollBar.setMaximum(rComp.getHeight());
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, invalid method parms");
			}
		}
	}
	
	/**
	 * Updates the panel to show the contents of fDisplayFile
	 * */
	public void SetDisplayFile(CFile fDisplayFile)
	{
		// Defaults to asking the model for an up-to-date listing of the folder.
		SetDisplayFile(fDisplayFile, true);
	}
	
	/**
	 * Updates the panel to show the contents of fDisplayFile
	 * @param fDisplayFile
	 * @param bGetUpToDateFileList
	 */
	public void SetDisplayFile(CFile fDisplayFile, boolean bGetUpToDateFileList)
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SetDisplayFile -->");
		}
		
		StopLoadingThumbs();
	
//		Thumbs are only refreshed when the displayed path changes
		boolean bRefreshThumbs = true;
		if (GetDisplayFile() != null )
		{
			String sPrevPath = GetDisplayFile().GetPath();
			if (sPrevPath != null && fDisplayFile != null )
			{
				String sNewPath	= fDisplayFile.GetPath();
				if (sNewPath != null && sPrevPath.equals(sNewPath))
				{
					bRefreshThumbs = false;
				}
			}
		}
	
		// The model loads the new folder's rows; SortModel then clears the selection and orders
		// the rows with the current sorter.
		GetModel().SetDisplayFile(fDisplayFile, bGetUpToDateFileList);
		
		SortModel();
		
		if (m_nCurView == 4)
		{
			StartLoadingThumbs(fDisplayFile, bRefreshThumbs);
		}
		
//		Scroll back to top
		Rectangle rScrollTo = null;
		// Both the table and the list scroll back to the first row, since either may be shown
		// later by SetView.
		rScrollTo = GetTable().getCellRect(0, 0, true);
		if (rScrollTo != null )
		{
			GetTable().scrollRectToVisible(rScrollTo);
		}
		rScrollTo = GetList().getCellBounds(0, 0);
		if (rScrollTo != null )
		{
			GetList().scrollRectToVisible(rScrollTo);
		}
		
		ShowInitialCaret();
		
		// The preview pane is cleared because the reload leaves nothing selected.
		if (GetPreviewPane() != null)
		{
			GetPreviewPane().SetFile(null);
		}
		
		PostStatusInfo();
		
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SetDisplayFile <--");
		}
	}

	@Override
	public void mouseClicked(MouseEvent jEvent)
	{
		if (jEvent != null )
		{
			Object objSource = jEvent.getSource();
			boolean bIsControlDown	= jEvent.isControlDown();
			boolean bIsShiftDown	= jEvent.isShiftDown();
			
			int nClickCount = jEvent.getClickCount();

			// A left double click first stops the rename timer started by the first click of the
			// pair, so the item opens instead of going into rename mode.
			if (nClickCount == 2)
			{
				if (SwingUtilities.isLeftMouseButton(jEvent) == true)
				{
					StopRenameTimer();
					OnLeftDoubleClick(jEvent);
				}
			}
			else if (nClickCount == 1)
			{
				if (SwingUtilities.isLeftMouseButton(jEvent) == true)
				{
					JTableHeader jTableHeader = GetTable().getTableHeader();
					// A non-default header cursor means the pointer is on a column border being
					// resized, so the click does not sort.
					int nCursorType = jTableHeader.getCursor().getType();
					if (nCursorType == Cursor.DEFAULT_CURSOR)
					{
						if (objSource == jTableHeader)
						{
							Point ptMouse = jEvent.getPoint();
							// The click point is mapped to a model column, so sorting follows the
							// data column even after the columns have been reordered.
							int nModelColClicked = CTableUtils.GetModelColFromPoint(GetTable(), ptMouse);
							if ( (nModelColClicked > -1) &&
								 (nModelColClicked < GetTable().getColumnCount()))
							{
								OnSortCol(nModelColClicked);
							}
						}
						else
						{
							// Rename by click is blocked for one second after the last selection
							// change (the marker is set in valueChanged). The click that selects a
							// row therefore cannot also start a rename; only a later click on the
							// already selected name can.
							if (GetEditor().GetMarker() + 1000L < System.currentTimeMillis())
							{
								Point ptLoc = jEvent.getPoint();
								
								if (GetView() == 3)
								{
									if (GetTable() != null )
									{
										int nMouseCol = GetTable().columnAtPoint(ptLoc);
										int nMouseRow = GetTable().rowAtPoint(ptLoc);
										
										if (GetTable().getSelectedRowCount() == 1)
										{
											int nSelRow = GetTable().getSelectedRow();
											if (nSelRow == nMouseRow)
											{
//												Only allow rename on Filename column of table
												int nViewColIdx = GetTable().convertColumnIndexToView(0);
												if (nViewColIdx == nMouseCol)
												{
													TableColumn rCol = GetTable().getColumnModel().getColumn(nViewColIdx);
													if (rCol != null )
													{
														Rectangle rCellRect = GetTable().getCellRect(nSelRow, nViewColIdx, true);
														if (rCellRect.contains(ptLoc))
														{
															StartRenameTimer();
														}
													}
												}
											}
										}
									}
								}
								else
								{
									if (GetList() != null )
									{
										// In list views the clicked cell must be the selected one;
										// the same click-delay rule then starts the timer.
										int nMouseIdx = GetList().locationToIndex(ptLoc);
										if (GetList().getSelectedIndices() == null ||
											GetList().getSelectedIndices().length == 1)		// require single selection
										{
											int nSelIdx = GetTable().getSelectedRow();
											if (nSelIdx == nMouseIdx)
											{
												Rectangle rCellRect = GetList().getCellBounds(nSelIdx, nSelIdx);
												if (rCellRect.contains(ptLoc))
												{
													StartRenameTimer();
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else if (SwingUtilities.isRightMouseButton(jEvent) == true)
				{
					if (
						(objSource == GetTable()) ||
						(objSource == GetTableViewport()) ||
						(objSource == GetList()) ||
						(objSource == GetListViewport())
					)
					{
						Point pt = jEvent.getPoint();
						int nRow = GetRowAtPoint(pt);	
						if (IsValidRow(nRow))
						{
							// A right click on an unselected row selects only that row. A right
							// click on a selected row keeps the whole selection for the menu.
							if (GetSelModel().isSelectedIndex(nRow) == false)
							{
								GetSelModel().clearSelection();
								GetSelModel().addSelectionInterval(nRow, nRow);
							}
						}
						
						if (objSource instanceof Component)
						{
							// The popup is shown relative to this scroll pane, so the point is
							// converted from the clicked component's coordinates.
							pt = SwingUtilities.convertPoint((Component)objSource, pt, this);
						}
						
						if (GetPopupMenu() != null)
						{
							GetPopupMenu().show(this, pt.x, pt.y);
						}
					}
				}
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent jEvent)
	{
//		Store point here and begin drag on detection of 'large' mouse move:
		m_FirstMouseEvent = jEvent;
		
//		Hide rename editor if active
		HideEditor(true);
	}
	
	@Override
	public void mouseReleased(MouseEvent jEvent)
	{
		// Cleared on release, so a drag export only starts from a press that is still held.
		m_FirstMouseEvent = null;
	}
	
	@Override
	public void mouseEntered(MouseEvent jEvent)
	{
		
	}
	
	@Override
	public void mouseExited(MouseEvent jEvent)
	{
		
	}
	
	/**
	 * On a row, opens that single file through the display folder. On the header, widens the
	 * column under the pointer to its widest cell.
	 */
	public void OnLeftDoubleClick(MouseEvent jEvent)
	{
		int nRow = -1;
		
		Object objSource = jEvent.getSource();
		JTableHeader jTableHeader = GetTable().getTableHeader();
		if (
			(objSource.equals(GetTable())) ||
			(objSource.equals(GetList()))
		)
		{
			if (m_nCurView == 3)
			{
				nRow = GetTable().rowAtPoint(jEvent.getPoint());
			}
			else
			{
				nRow = GetList().locationToIndex(jEvent.getPoint());
			}
			
			if (GetModel() != null )
			{
				CFile fFile = GetModel().GetFileAt(nRow);
				CFile[] afFiles = new CFile[]{fFile};
				
				if (GetDisplayFile() != null )
				{
//					Open the file or folder
					GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, afFiles);
				}
			}
		}
		else if (objSource.equals(jTableHeader))
		{
			int nViewColToExpand = CTableUtils.GetViewColToExpand(GetTable(), jEvent.getPoint());
			ExpandViewCol(nViewColToExpand);
		}
	}
	
	/**
	 * The displayed folder lives in the model; this panel keeps no copy of it.
	 */
	public CFile GetDisplayFile()
	{
		return GetModel().GetDisplayFile();
	}

	
	/**
	 * Clicking the current sort column flips the direction between 1 and 2; clicking another
	 * column sorts by it in direction 1. Each change is saved to the archive before the rows are
	 * re-sorted with the selection kept. For example, sorted on column 0 with direction 1:
	 * clicking column 0 sets direction 2, then clicking column 2 sets column 2 with direction 1.
	 */
	private void OnSortCol(int nSortModelCol)
	{
		if (nSortModelCol > -1 && nSortModelCol < GetTable().getColumnCount())
		{
			int nCurSortCol = m_jTableSorter.GetSortModelCol();
			if (nCurSortCol == nSortModelCol)
			{
//				Same column clicked again, toggle the sort direction
				int nCurSortDir = m_jTableSorter.GetSortDirection();
				if (nCurSortDir == 1)
				{
					nCurSortDir = 2;
				}
				else
				{
					nCurSortDir = 1;
				}

				m_jTableSorter.SetSortDirection(nCurSortDir);
				if (GetArchive() != null )
				{
					GetArchive().SetValue(GetKeySortDir(), nCurSortDir, GetDefSortDir());
				}
			}
			else
			{
				m_jTableSorter.SetSortDirection(1);
				((CTableViewport)GetTableViewport()).SetModelCol(nSortModelCol);
				m_jTableSorter.SetSortModelCol(nSortModelCol);
				if (GetArchive() != null )
				{
					GetArchive().SetValue(GetKeySortCol(), nSortModelCol, GetDefSortCol());
				}
			}
		}
		
		SortModelRetainSelection();
	}
	
	/**
	 * Retains selections when sort takes place, but loses cell selection
	 */
	private void SortModelRetainSelection()
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModelRetainSelection -->");
		}
		
		// The lead row, lead path and selected paths are captured before SortModel clears the
		// selection. Rows move during the sort, so only paths identify the same files afterwards.
		int nSelLeadRow = GetSelModel().getLeadSelectionIndex();
		String sLeadSelAbsPath = GetLeadSelectionAbsPath();
		String[] asSelAbsPaths = GetSelectedAbsPaths();
		
		SortModel();
		
		SortModelRetainSelection(nSelLeadRow, sLeadSelAbsPath, asSelAbsPaths);
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModelRetainSelection <--");
		}
	}
	
	/** Overloaded function supplied params
	 * @param nLeadSelIdx
	 * @param sLeadSelAbsPath
	 * @param asSelAbsPaths
	 */
	private void SortModelRetainSelection(int nLeadSelIdx, String sLeadSelAbsPath, String[] asSelAbsPaths)
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModelRetainSelection (overloaded) -->");
		}
		// The selection is restored first, so SetLeadSelection can fall back on selected rows when
		// the old lead path is gone.
		SetSelectedAbsPaths(asSelAbsPaths);
		SetLeadSelection(sLeadSelAbsPath, nLeadSelIdx);
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModelRetainSelection (overloaded) <--");
		}
	}
	
	/**
	 * Resets the selection, anchor and lead to -1 before sorting, because row numbers no longer
	 * point at the same files afterwards. Callers that want to keep the selection use
	 * SortModelRetainSelection.
	 */
	protected void SortModel()
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModel -->");
		}
		
//		clear all selections:
		if (GetSelModel() != null )
		{
			GetSelModel().clearSelection();
			GetSelModel().setAnchorSelectionIndex(-1);
			GetSelModel().setLeadSelectionIndex(-1);
		}
		
		if (GetModel() != null )
		{
			GetModel().Sort(m_jTableSorter);
		}
		
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.SortModel <--");
		}
	}

	@Override
	public void componentResized(ComponentEvent jEvent)
	{
		Object objSource = jEvent.getSource();

		// A resized table only needs a repaint of its viewport, while a resized list viewport
		// needs the wrapped cells laid out again.
		if (objSource == GetTable())
		{
			GetTableViewport().repaint();
		}
		else if (objSource == GetListViewport())
		{
			RefreshListCellLayout();
		}
	}

	@Override
	public void componentMoved(ComponentEvent jEvent)
	{

	}

	@Override
	public void componentShown(ComponentEvent jEvent)
	{
	}

	@Override
	public void componentHidden(ComponentEvent jEvent)
	{
		if (DEBUG == true)
		{
			System.out.println("CFilePanel.componentHidden");
		}
		
	}
	
	/**
	 * JScrollPane's constructor calls updateUI before any field here is set. For that reason the
	 * table and list are fetched without the null assertion log, and every part is null-checked.
	 */
	@Override
	public void updateUI()
	{
		super.updateUI();
		if (GetTable(false) != null )
		{
			GetTable().updateUI();
			
			if (m_jHeaderRenderer != null )
			{
				m_jHeaderRenderer.UpdateUIRenderer();
			}
		}
		
		if (GetList(false) != null )
		{
			GetList().updateUI();
		
			// JList.updateUI already updates the renderer installed on the list. Here only the one
			// not currently installed is updated, so both match the look and feel.
			ListCellRenderer rCellRenderer = GetList().getCellRenderer();
			if (rCellRenderer != null )
			{
				if (m_ListCellRenderer != null && m_ListThumbRenderer != null )
				{
					if (rCellRenderer == m_ListCellRenderer)
					{
						m_ListThumbRenderer.updateUI();
					}
					else
					{
						m_ListCellRenderer.updateUI();
					}
				}
			}
		}

		if (GetEditor() != null )
		{
			GetEditor().updateUI();
		}
		
		
		if (m_cPopupMenu != null )
		{
			SwingUtilities.updateComponentTreeUI(m_cPopupMenu);
		}
	}
	
	/**
	 * Sets one view column's preferred width to the widest cell width from CTableUtils. Indices
	 * outside the columns, such as -1 when no column was under the point, are ignored.
	 */
	private void ExpandViewCol(int nViewCol)
	{
		if (nViewCol > -1 && nViewCol < GetTable().getColumnCount() )
		{
			TableColumnModel jColModel = GetTable().getColumnModel();
			if (jColModel != null )
			{
				TableColumn jCol = jColModel.getColumn(nViewCol);
				if (jCol != null )
				{
					int nMaxCellWidth = CTableUtils.GetMaxCellWidth(GetTable(), nViewCol, GetArchive());
					jCol.setPreferredWidth(nMaxCellWidth);
				}
			}
		}
	}
	
	/**
	 * When list model changes update layout
	 */
	private void RefreshListCellLayout()
	{
		if (GetList() != null )
		{
			try
			{
				// With a wrap layout, -1 makes the list place as many cells across or down as the
				// viewport allows. Exceptions are only logged.
				GetList().setVisibleRowCount(-1);
			}
			catch (Exception e)
			{
				if (CMainFrame.GetDebugLogger() != null )
				{
					CMainFrame.GetDebugLogger().Warning("EXCEPTION:  GetList().setVisibleRowCount failed");
				}
			}
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetList() = null");
			}
		}
	}
	
	/**
	 * <p>Searches the rows for the first one whose text in nSortColumn starts
	 * with sSearchStr, then selects it and scrolls it into view.
	 * @param sSearchStr
	 * @param nSortColumn
	 * @param nStart
	 * @param nStop
	 * @return true if a row was found
	 */
	private boolean ItemSearch(String sSearchStr, int nSortColumn, int nStart, int nStop)
	{
		boolean bFound	= false;
		CFile fFile;
		
		for(int nIndex = nStart; nIndex < nStop; ++nIndex)
		{
			fFile = GetModel().GetFileAt(nIndex);
			if (fFile != null )
			{
				String sTemp = fFile.GetDisplayName();
				
				if (GetView() == 3)
				{
					switch(nSortColumn)
					{
						case 1:		// size
						{
							// Directories keep their display name as search text in the size
							// column, since only files are formatted by size.
							if (fFile.IsDirectory() == false)
							{
								sTemp = CFile.FormatFileSize(fFile.GetSize());
							}
							break;
						}
						case 2:		// type
						{
							sTemp = fFile.GetType();
							break;
						}
						// Column 3 keeps the display name set above.
						case 3:
						{
							break;
						}
						default:
						{
							sTemp = fFile.GetDisplayName();
							break;
						}
					}
				}
				if (sTemp != null )
				{
//					Reformat str to correct lenth for string comparision
					if (sTemp.length() > sSearchStr.length())
					{
						sTemp = sTemp.substring(0, sSearchStr.length());
					}
					
					if (sTemp.isEmpty() == false)
					{
						sTemp = sTemp.toLowerCase();
						if (sTemp.equals(sSearchStr))
						{
							// The first match replaces the selection with that one row, and the
							// scan stops.
							GetSelModel().setSelectionInterval(nIndex, nIndex);
							
//							Ensure that the selected row is visible
							EnsureVisible(nIndex, nSortColumn);
							bFound	= true;
							break;
						}
					}
				}
			}
		}

		return bFound;
	}
	
	/**
	 * The table view scrolls the cell at that row and view column into sight. List views scroll
	 * the row's cell bounds, which are null for an out-of-range index and then skipped.
	 */
	protected void EnsureVisible(int nRow, int nColumn)
	{
//		Ensure that the selected row is visible
		if (GetView() == 3)
		{
			if (GetTable() != null )
			{
				Rectangle rRect = GetTable().getCellRect(nRow, nColumn, true);
				GetTable().scrollRectToVisible(rRect);
			}
		}
		else if (GetList() != null )
		{
			Rectangle rRect = GetList().getCellBounds(nRow, nRow);
		    if (rRect != null )
		    {
		        GetList().scrollRectToVisible(rRect);
		    }
		}
	}
	
	@Override
	public void keyTyped(KeyEvent jEvent)
	{
	}

	/**
	 * Handles keys for the table, the list and both viewports. Most keys handled here are consumed
	 * so the component's own bindings do not act on them too.
	 */
	@Override
	public void keyPressed(KeyEvent rEvent)
	{
		Object objSource = rEvent.getSource();
		int nKeyCode = rEvent.getKeyCode();
		switch(nKeyCode)
		{
			case KeyEvent.VK_ENTER:
			{
				// Alt+Enter opens properties for the selection; plain Enter opens the selection
				// only when exactly one row is selected.
				if (rEvent.isAltDown() == true)
				{
					OnProperties();
					rEvent.consume();
				}
				else
				{
					OpenCurrentSelection();
					rEvent.consume();
				}
				break;
			}
			case KeyEvent.VK_ESCAPE:
			{
				HideEditor(false);	// false = donot allow editor to Commit changes
				rEvent.consume();
				break;
			}
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			{
				// Page Up and Page Down are computed here from the number of visible items. Ctrl
				// moves only the caret, Shift extends from the anchor, and no modifier moves to
				// one row and selects it.
				if (GetModel() != null &&
					GetSelModel() != null &&
					m_jTableSorter != null
				)
				{
					boolean bUp = false;
					if (nKeyCode == KeyEvent.VK_PAGE_UP)
					{
						bUp = true;
					}
					
					// Targets outside the model are ignored and the key is left unconsumed.
					int nLeadIndex = CalcLeadSelectionIndex(bUp);
					if ((nLeadIndex >= 0) && (nLeadIndex < GetModel().getSize()))
					{
						rEvent.consume();
						if (rEvent.isControlDown() == true)
						{
							GetSelModel().moveLeadSelectionIndex(nLeadIndex);
						}
						else if (rEvent.isShiftDown() == true)
						{
							int nOldAnchorIdx = GetSelModel().getAnchorSelectionIndex();
							int nOldLeadIdx	= GetSelModel().getLeadSelectionIndex();
							
							System.out.println("Anchor pre: " + GetSelModel().getAnchorSelectionIndex());
							System.out.println("Lead pre: " + GetSelModel().getLeadSelectionIndex());
							
							// Shift+Page extends the selection. The old anchor-to-lead range is
							// removed, anchor-to-new-lead is added, and the anchor is put back,
							// because moveLeadSelectionIndex leaves the anchor out.
							GetSelModel().removeSelectionInterval(nOldAnchorIdx, nOldLeadIdx);
							// With no anchor (-1), the added range starts at the old lead instead.
							GetSelModel().addSelectionInterval((nOldAnchorIdx >= 0) ? nOldAnchorIdx : nOldLeadIdx, nLeadIndex);
							GetSelModel().moveLeadSelectionIndex(nLeadIndex);
							GetSelModel().setAnchorSelectionIndex(nOldAnchorIdx);
							
							System.out.println("Anchor post: " + GetSelModel().getAnchorSelectionIndex());
							System.out.println("Lead post: " + GetSelModel().getLeadSelectionIndex());
						}
						else	// jump to and select this row
						{
							GetSelModel().moveLeadSelectionIndex(nLeadIndex);
							GetSelModel().clearSelection();
							GetSelModel().addSelectionInterval(nLeadIndex, nLeadIndex);
						}
						
						// The sorter's model column is passed on as the column to scroll into
						// view.
						EnsureVisible(nLeadIndex, m_jTableSorter.GetSortModelCol());
					}
				}
				break;
			}
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			{
				// Home and End are handled only for table events; list events fall through to the
				// list's own key handling.
				if (rEvent.getSource() == GetTable())
				{
					if (GetModel() != null &&
						GetSelModel() != null)
					{
						if (rEvent.isShiftDown() == true)
						{
							if (nKeyCode == KeyEvent.VK_HOME)
							{
								// Shift+Home selects from the anchor up to row 0, and Shift+End
								// from the anchor down to the last row.
								GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);
							}
							else
							{
								GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getSize() - 1);
							}
						}
						else if (rEvent.isControlDown() == true)
						{
							if (nKeyCode == KeyEvent.VK_HOME)
							{
								GetSelModel().moveLeadSelectionIndex(0);
							}
							else
							{
								GetSelModel().moveLeadSelectionIndex(GetModel().getSize() - 1);
							}
						}
						else if (nKeyCode == KeyEvent.VK_HOME)
						{
							GetSelModel().setSelectionInterval(0, 0);
						}
						else
						{
							GetSelModel().setSelectionInterval(GetModel().getSize() - 1, GetModel().getSize() - 1);
						}
						
						// Scrolls to the new lead in column 0, so the row comes into view at the
						// left edge.
						EnsureVisible(GetSelModel().getLeadSelectionIndex(), 0);
					}
					
					rEvent.consume();
				}
				break;
			}
			case KeyEvent.VK_F2:
			{
				// getModifiers() of 0 rules out Shift, Ctrl, Alt and Meta, so F2 with any modifier
				// does nothing here.
				if (rEvent.getModifiers() == 0)		// 0 modifiers means unshifted
				{
					OnRename();
					rEvent.consume();
				}
				break;
			}
			case KeyEvent.VK_F4:
			{
				if (rEvent.getModifiers() == 0)		// 0 modifiers means unshifted
				{
//					Edit the crumb path
					CRhinoEvent CrumbEditEvent = new CRhinoEvent(this, 9201);
					// Posted on the system event queue with this panel as source, and the key is
					// not consumed.
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(CrumbEditEvent);
				}
				break;
			}
			case KeyEvent.VK_DELETE:	// 127 0x7F
			{
				// Only Shift+Delete deletes from here; plain Delete is not handled in this method.
				if (rEvent.isShiftDown() == true)
				{
					OnDelete();
					rEvent.consume();
				}
				break;
			}
			case KeyEvent.VK_BACK_SPACE:
			{
				// Sent synchronously to the enclosing browser panel. Outside one, nothing happens,
				// and the key is never consumed.
				CBrowserPanel rPanel = (CBrowserPanel)SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
				if (rPanel != null)
				{
//					Browse back
					CRhinoEvent rSendEvent = new CRhinoEvent(this, 2114);
					rPanel.dispatchEvent(rSendEvent);
				}
				break;
			}
			default:
			{
				if (rEvent.isControlDown() == true)
				{
					switch(nKeyCode)
					{
						case KeyEvent.VK_A:
						{
//							Select all
							CRhinoEvent Event = new CRhinoEvent(this, 2021);
							// Select all and invert selection are posted as events; processEvent
							// turns 2021 and 2022 into SelectAll and InvertSelection.
							Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
							rEvent.consume();
							break;
						}
						case KeyEvent.VK_I:
						{
//							Invert selection
							CRhinoEvent Event = new CRhinoEvent(this, 2022);
							Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
							rEvent.consume();
							break;
						}
						
						default:
						{
							break;
						}
					}
				}
				else
				{
					// Only unmodified keys that the helper accepts go on to it. It receives the
					// key's text name from KeyEvent.getKeyText rather than the typed character,
					// plus the sort column and the component of the current view.
					if (GetTypeAhead() != null &&
						GetTypeAhead().CanTypeAhead(rEvent))
					{
						int nSortModelCol = 0;  			// default to sort by name
						
						if (m_jTableSorter != null)
						{
							nSortModelCol = m_jTableSorter.GetSortModelCol();
						}
						
						if (GetView() == 3)
						{
							GetTypeAhead().OnTypeAhead(KeyEvent.getKeyText(rEvent.getKeyCode()), nSortModelCol, GetTable(), GetModel(), GetSelModel());
						}
						else
						{
							GetTypeAhead().OnTypeAhead(KeyEvent.getKeyText(rEvent.getKeyCode()), nSortModelCol, GetList(), GetModel(), GetSelModel());
						}
						rEvent.consume();
					}
				}
				break;
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent jEvent)
	{
	}
	
	public int GetView()
	{
		return m_nCurView;
	}
	
	@Override
	public void stateChanged(ChangeEvent rChangeEvent)
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.stateChanged -->");
		}
		// The one change that follows ShowEditor is let through; every later change hides the
		// editor and drops the edit (no commit).
		if (m_bStateChangeHideEditor == true)
		{
			HideEditor(false);
		}
		m_bStateChangeHideEditor = true;
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.stateChanged <--");
		}
	}
	
	/**
	 * GetNumOfFiles
	 * @return number of rows in the model
	 */
	public int GetNumOfFiles()
	{
		return GetModel().getRowCount();
	}
	
	/**
	 * GetNumOfSelectedFiles
	 * @return number of selected rows
	 */
	public int GetNumOfSelectedFiles()
	{
		// Counts the table's selected rows. Because the selection model is shared, this also
		// counts the list's selection.
		return GetTable().getSelectedRowCount();
	}
	
	/**
	 * Respond to selection changes
	 */
	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// Work waits for the last event of an adjusting sequence such as a drag-select. It stamps
		// the rename marker and then shows the lead row's file in the preview pane, or clears the
		// preview when the selection is empty.
		if (event.getValueIsAdjusting() == false)
		{
			SetRenameMarker(System.currentTimeMillis());
			
			if (GetSelModel() != null )
			{
				if (GetSelModel().isSelectionEmpty())
				{
					if (GetPreviewPane() != null)
					{
						GetPreviewPane().SetFile(null);
					}
				}
				else
				{
					int nLeadRow = GetSelModel().getLeadSelectionIndex();
					
					if (GetModel() != null )
					{
						CFile fFile = GetModel().GetFileAt(nLeadRow);
						if (fFile != null )
						{
							if (GetPreviewPane() != null)
							{
								GetPreviewPane().SetFile(fFile);
							}
						}
					}
				}
			}
		}
		
		// Button states are refreshed only when keyboard focus is on this panel or one of its
		// parts. A selection change in a panel without focus therefore leaves the buttons alone.
		Component rFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (rFocusOwner != null)
		{
			if (IsEventSource(rFocusOwner))
			{
				UpdateBtnStates();
				UpdateBtnSelections();
			}
		}
		
		// The status text is rebuilt on every selection event, including the adjusting ones.
		PostStatusInfo();
	}

	/**
	 * Called whenever the data in the table changes.
	 */
	@Override
	public void tableChanged(TableModelEvent rTableChangedEvent)
	{
		// Only the event's first row is repainted. A header-row event (-1) fails RepaintRow's
		// range check and does nothing.
		RepaintRow(rTableChangedEvent.getFirstRow());
	}

	@Override
	public void intervalAdded(ListDataEvent jEvent)
	{
	}

	@Override
	public void intervalRemoved(ListDataEvent jEvent)
	{
	}

	@Override
	public void contentsChanged(ListDataEvent jEvent)
	{
		RepaintRow(jEvent.getIndex0());
	}
	
	private void SelectAll()
	{
		// Works on the shared selection model, so the list is selected too.
		GetTable().selectAll();
	}
	
	
	/**
	 * Toggles each row one at a time and then restores the lead, because each add or remove also
	 * moves the lead. For example, with rows 0..3 and only row 1 selected, rows 0, 2 and 3 end up
	 * selected.
	 */
	private void InvertSelection()
	{
		int nLeadIdx = GetSelModel().getLeadSelectionIndex();
		
		for (int nRow = 0; nRow < GetTable().getRowCount(); ++nRow)
		{
			if (GetSelModel().isSelectedIndex(nRow))
			{
				GetSelModel().removeSelectionInterval(nRow, nRow);
			}
			else
			{
				GetSelModel().addSelectionInterval(nRow, nRow);
			}
		}
		
		GetSelModel().moveLeadSelectionIndex(nLeadIdx);
	}
	
	private String GetLeadSelectionAbsPath()
	{
		String sAbsPath = null;
		int nSelLeadRow = GetSelModel().getLeadSelectionIndex();
		// Returns null when the model gives no file for the lead row.
		CFile fFile = GetModel().GetFileAt(nSelLeadRow);
		if (fFile != null )
		{
			sAbsPath = fFile.GetAbsFileName();
		}
		
		return sAbsPath;
	}
	
	/** Sets the lead selection of the selection model:<br>
	 * <p>if sLeadSelAbsPath is not found, the first selected row from nCurLeadSelAbsPath on
	 * is used, else the lowest selected row.
	 * @param sLeadSelAbsPath
	 * @param nCurLeadSelAbsPath
	 */
	private void SetLeadSelection(String sLeadSelAbsPath, int nCurLeadSelAbsPath)
	{
		if (sLeadSelAbsPath != null &&
			sLeadSelAbsPath.isEmpty() == false &&
			nCurLeadSelAbsPath > -1
		)
		{
			int nLeadSelIdx = GetModel().GetRowIndex(sLeadSelAbsPath);
				
			int nFileCount  = GetModel().getRowCount();
			if (nLeadSelIdx < 0 || nLeadSelIdx >= nFileCount)
			{
				int nNextIdx = nCurLeadSelAbsPath;
				for (; nNextIdx < nFileCount; ++ nNextIdx)
				{
					if (GetSelModel().isSelectedIndex(nNextIdx))
					{
						nLeadSelIdx = nNextIdx;
						break;
					}
				}
			}
			
			if (nLeadSelIdx < 0 || nLeadSelIdx >= nFileCount)
			{
				int nMinSelIdx = GetSelModel().getMinSelectionIndex();
				if (nMinSelIdx >= 0 && nMinSelIdx < nFileCount)
				{
					nLeadSelIdx = nMinSelIdx;
				}
			}
			
			if (nLeadSelIdx >= 0 && nLeadSelIdx < nFileCount)
			{
				GetSelModel().moveLeadSelectionIndex(nLeadSelIdx);
			}
		}
	}
	
	private String[] GetSelectedAbsPaths()
	{
		return GetSelectedAbsPaths(null);
	}
	
	/**
	 * Entries whose path equals sExcludePath are left null
	 * @param sExcludePath path to leave out, or null
	 * @return
	 */
	private String[] GetSelectedAbsPaths(String sExcludePath)
	{
		// Rows come from the component of the current view. The array has one slot per selected
		// row, so an excluded path or a row without a file leaves a null slot that
		// SetSelectedAbsPaths skips.
		int[] anSelRows = null;
		if (GetView() == 3)
		{
			anSelRows = GetTable().getSelectedRows();
		}
		else
		{
			anSelRows = GetList().getSelectedIndices();
		}
		String[] asSelAbsPaths = new String[anSelRows.length];
		for (int nIdx = 0; nIdx < anSelRows.length; ++ nIdx)
		{
			int nSelRow = anSelRows[nIdx];
			CFile fNextFile = GetModel().GetFileAt(nSelRow);
			if (fNextFile != null )
			{
				String sAbsPath = fNextFile.GetAbsFileName();
				if (sExcludePath == null ||
					sExcludePath.equals(sAbsPath) == false
				)
				{
					asSelAbsPaths[nIdx] = sAbsPath;
				}
			}
		}
		return asSelAbsPaths;
	}
	
	/**
	 * Adds to the existing selection and skips paths no longer in the model; callers clear the
	 * selection first. The array must not be null.
	 */
	private void SetSelectedAbsPaths(String[] asSelAbsPaths)
	{
		for (int nIdx = 0 ; nIdx < asSelAbsPaths.length; ++ nIdx)
		{
			String sAbsPath = asSelAbsPaths[nIdx];
			if (sAbsPath != null )
			{
				int nSelRow = GetModel().GetRowIndex(sAbsPath);
				if (nSelRow > -1 && nSelRow < GetModel().getRowCount())
				{
					GetSelModel().addSelectionInterval(nSelRow, nSelRow);
				}
			}
		}
	}
	
	private void OnRename()
	{
		if (GetSelModel() != null )
		{
			// Renames the row at the caret, which may differ from the other selected rows.
			int nSelIdx = GetSelModel().getLeadSelectionIndex();
			OnRename(nSelIdx);
		}
	}
	
	
	/**
	 * Moves the caret to the row, scrolls it into view and asks the renderer installed for the
	 * current view for the name cell's editor rectangle. The editor opens only for a file that
	 * allows renaming and a rectangle with positive width and height.
	 */
	private void OnRename(int nRow)
	{
		Rectangle rScreenCoords = null;
		CFile fCellFile = null;
		
		if (GetSelModel() != null )
		{
			GetSelModel().moveLeadSelectionIndex(nRow);
		}

		if (GetModel() != null )
		{
			fCellFile = GetModel().GetFileAt(nRow);
		}

//		Ensure showing
		EnsureVisible(nRow, 0);
		
		JComponent rCellRenderer = null;

//		Handle read-only warnings
		IArchive rArchive = GetArchive();
		if (rArchive != null )
		{
			// The editor's read-only setting follows the profile value, which defaults to true
			// when unset.
			Boolean bPromptReadOnly = rArchive.GetValueBool("ConfirmFileReadOnly", true);
			if (bPromptReadOnly != null )
			{
				if (GetEditor() != null )
				{
					GetEditor().SetWarnOnReadOnly(bPromptReadOnly);
				}
			}
		}
		
		if (m_nCurView == 3)
		{
			// In the table, the name column's view position is looked up because the user may have
			// moved it.
			int nViewCol = GetTable().convertColumnIndexToView(0);
			rCellRenderer = (JComponent)GetTable().getCellRenderer(nRow, nViewCol);
		}
		else
		{
			rCellRenderer = (JComponent)GetList().getCellRenderer();
		}
		
		if (rCellRenderer instanceof CFileListCellImageRenderer)
		{
			CFileListCellImageRenderer rRenderer = (CFileListCellImageRenderer)rCellRenderer;
			rScreenCoords = rRenderer.GetEditorRect(GetList(), nRow);
		}
		else if (rCellRenderer instanceof CFileListCellRenderer)
		{
			CFileListCellRenderer rRenderer = (CFileListCellRenderer)rCellRenderer;
			rScreenCoords = rRenderer.GetEditorRect(GetList(), nRow);
		}
		else if (rCellRenderer instanceof CFileTableCellRenderer)
		{
			CFileTableCellRenderer rRenderer = (CFileTableCellRenderer)rCellRenderer;
			int nViewCol = GetTable().convertColumnIndexToView(0);
			rScreenCoords = rRenderer.GetEditorRect(GetTable(), nViewCol, nRow);
		}
		else if (CMainFrame.GetDebugLogger() != null )
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, CellRenderer wrong class type");
		}
		
		if ((fCellFile != null) &&
			(fCellFile.IsRenameAllowed() == true) &&
			(rScreenCoords != null) &&
			(rScreenCoords.width > 0) &&
			(rScreenCoords.height > 0)
		)
		{
			if (DEBUG_RENAME_EDITOR == true)
			{
				System.out.println(String.format("Show CellEditor at (%s)", rScreenCoords.toString()));
			}
			ShowEditor(rScreenCoords, fCellFile);
		}
	}
	
	
	/**
	 * Returns null when no rows are selected
	 * @return array of CFile objects
	 */
	public CFile[] GetSelectedFiles()
	{
		// Reads the table's selected rows, which follow the shared selection model in every view.
		// Returns null, not an empty array, when nothing is selected; slots whose row has no file
		// stay null.
		CFile[] afSelFiles = null;
		
		if (GetTable() != null )
		{
			int[] anSelRows = GetTable().getSelectedRows();
			if (anSelRows != null && anSelRows.length > 0)
			{
				CFile fNextFile = null;
				
				afSelFiles = new CFile[anSelRows.length];
				
				for (int nIdx = 0; nIdx < anSelRows.length; ++ nIdx)
				{
					int nSelRow = anSelRows[nIdx];
					
					fNextFile = GetModel().GetFileAt(nSelRow);
					if (fNextFile != null )
					{
						afSelFiles[nIdx] = fNextFile;
					}
				}
			}
		}
		
		return afSelFiles;
	}
	
	public Point ConvertPoint(Point pt, Component jComp)
	{
		Point ptRet = pt;
			
		// Converts from whichever component the current view shows.
		if (m_nCurView == 3)
		{
			ptRet = SwingUtilities.convertPoint(GetTable(), pt, jComp);
		}
		else
		{
			ptRet = SwingUtilities.convertPoint(GetList(), pt, jComp);
		}
		
		return ptRet;
	}
	
	@Override
	public void mouseDragged(MouseEvent rMouseEvent)
	{
		if (DEBUG_TRACK_DND_DRAG_EVENTS == true)
		{
			System.out.println("mouseDragged");
		}
		
		// Only right-button drags start here; left-button drags use the built-in drag support
		// switched on in OnCreate. The drag must begin on a selected row, otherwise it is dropped
		// without consuming the event.
		if (SwingUtilities.isRightMouseButton(rMouseEvent) == true)
		{
//			Ensure that firstMouse Event was over a selected row:
			if (m_FirstMouseEvent != null )
			{
				int nRow = GetRowAtPoint(m_FirstMouseEvent.getPoint());
				if (!IsValidRow(nRow) || GetSelModel().isSelectedIndex(nRow) == false)
				{
					if (DEBUG == true)
					{
						System.out.println("Cancel drag b/c mousePressed row was not selected.");
					}
					return;
				}
			}
			rMouseEvent.consume();
			
			Object rSourceObj = rMouseEvent.getSource();
			if (rSourceObj instanceof JComponent)
			{
				JComponent rSource 		= (JComponent)rSourceObj;
				if (m_FirstMouseEvent != null) {
					int nAction 			= TransferHandler.COPY;
					
					int dXExtent = Math.abs(rMouseEvent.getX() - m_FirstMouseEvent.getX());
					int dYExtent = Math.abs(rMouseEvent.getY() - m_FirstMouseEvent.getY());
					// The drag must move more than 5 pixels in x or y from the press. For example,
					// a press at (10,10) dragged to (16,10) starts the export, while (15,15) does
					// not.
					if (dXExtent > 5 ||
						dYExtent > 5
					)
					{
						// Marks the source component so the drop side can tell a right-button
						// drag; the 9146 event clears the mark.
						rSource.putClientProperty("DndRightClick", true);
						TransferHandler rHandler = rSource.getTransferHandler();
						if (rHandler != null &&
							CFileSystemUtils.GetFileSysUtils() != null )
						{
//							No right-button drag export on *NIX systems
							if (CFileSystemUtils.GetFileSysUtils().IsNIX() == false)
							{
								rHandler.exportAsDrag(rSource, m_FirstMouseEvent, nAction);
							}
						}
						// Cleared so one press starts at most one export.
						m_FirstMouseEvent = null;
					}
				}
			}
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent jEvent)
	{
	
	}

	/**
	 * Get the row index of a selection event
	 * @param pt
	 * @return
	 */
	private int GetRowAtPoint(Point pt)
	{
		// rowAtPoint gives -1 outside all rows, while JList.locationToIndex returns the nearest
		// cell and -1 only for an empty list.
		int nRow = -1;
		if (m_nCurView == 3)
		{
			nRow = GetTable().rowAtPoint(pt);
		}
		else
		{
			nRow = GetList().locationToIndex(pt);
		}
		return nRow;
	}
	
	/**
	 * Returns true if nRow lies within the model
	 * @return
	 */
	private boolean IsValidRow(int nRow)
	{
		boolean bValid = false;
		if (nRow > -1 && nRow < GetModel().getSize())
		{
			bValid = true;
		}
		return bValid;
	}
	
	/**
	 * Records the selected paths except the removed one, removes the row, and then reselects by
	 * path, because the rows after the removed one shift up by one.
	 */
	private void RemoveRow(String sAbsPath)
	{
		CFileModel rModel = GetModel();
		if (rModel != null )
		{
			String[] asSelAbsPaths = GetSelectedAbsPaths(sAbsPath);
			rModel.RemoveRow(rModel.GetRowIndex(sAbsPath));
			GetSelModel().clearSelection();
			SetSelectedAbsPaths(asSelAbsPaths);
		}
	}

	/**
	 * This method restores the width of the table's columns having been
	 * obtained by calling GetArchive().GetValue()
	 * */
	protected void LoadColWidths(String sKey, String sDef, IArchive rArchive)
	{
		if (rArchive != null )
		{
			String sVals = rArchive.GetValue(sKey, sDef);
			if (sVals != null )
			{
				if (sVals.isEmpty() == false )
				{
					int nIdx;
					String[] asItems = sVals.split(DELIMITER_COL_WIDTHS);
			        if (asItems != null && asItems.length == 4 )
			        {
			        	if (GetTable() != null )
			        	{
			        		TableColumnModel rColModel = GetTable().getColumnModel();
			            	if (rColModel != null )
			            	{

				                for (nIdx = 0; nIdx < 4; ++nIdx)
				                {
				                	Integer nWidth = CConversionUtils.ConvertToInt(asItems[nIdx]);
				                	if (CConversionUtils.IsValidInt(nWidth) == true)
				                	{
					                	int nViewColIdx = GetTable().convertColumnIndexToView(nIdx);
						                TableColumn rCol = rColModel.getColumn(nViewColIdx);
					                	if (rCol != null )
					                	{
					                		rCol.setPreferredWidth(nWidth);
					                	}
				                	}
				                }
		            		}
	            		}
	            	}
		        }
	        }
		}
	}
	
	/**
	 * Save table width col before closing a frame
	 */
	protected void SaveColWidths(String sKey, String sDef, IArchive rArchive)
	{
		if (rArchive != null && GetTable() != null)
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			if (rColModel != null )
			{
				int nIdx;
				int nViewColIdx;
				int nModelColIdx;

				int[] anWidths = new int[4];
				for (nIdx = 0; nIdx < 4; ++nIdx)
				{
					nViewColIdx		= GetTable().convertColumnIndexToView(nIdx);
					nModelColIdx	= GetTable().convertColumnIndexToModel(nViewColIdx);

					TableColumn rCol = rColModel.getColumn(nViewColIdx);
					if (rCol != null )
					{
						anWidths[nModelColIdx] = rCol.getPreferredWidth();
					}
				}
				StringBuilder sWidths = new StringBuilder();
				for (nIdx =0; nIdx < 4; ++nIdx)
				{
					sWidths.append(Integer.toString(anWidths[nIdx]));
					if (nIdx + 1 < 4)
					{
						sWidths.append(DELIMITER_COL_WIDTHS);
					}
				}
				rArchive.SetValue(sKey, sWidths.toString(), sDef);
			}
		}
	}
	
	/** This method restores the model col index of the table's columns having been
	 * obtained by calling GetArchive().GetValue()
	 */
	protected void LoadColIndices(String sKey, String sDef, IArchive rArchive)
	{
		if (rArchive != null )
		{
			String sVals = rArchive.GetValue(sKey, sDef);
			if (sVals != null )
			{
				if (sVals.isEmpty() == false )
				{
					int nIdx;
					String[] asItems = sVals.split(DELIMITER_COL_WIDTHS);
			        if (asItems != null && asItems.length == 4 )
			        {
			        	if (GetTable() != null )
			        	{
			        		TableColumnModel rColModel = GetTable().getColumnModel();
			            	if (rColModel != null )
			            	{

				                for (nIdx = 0; nIdx < 4; ++nIdx)
				                {
				                	if (DEBUG_LOAD_COLS == true)
				                	{
				                		System.out.println("--- Table Dump");
				                		int nTemp;
				                		for (nTemp = 0; nTemp < 4; ++ nTemp)
				                		{
				                			System.out.println(String.format("    %d, %d", nTemp, GetTable().convertColumnIndexToModel(nTemp)));
				                		}
				                	}
				                	
				                	Integer nPrevViewIdx = CConversionUtils.ConvertToInt(asItems[nIdx]);
				                	if (CConversionUtils.IsValidInt(nPrevViewIdx) == true)
				                	{
				                		if (DEBUG_LOAD_COLS == true)
				                		{
				                			System.out.println(String.format("Model idx:  %d should be put at view idx:  %d", nIdx, nPrevViewIdx.intValue()));
				                		}
				                	}
				                	
				                	// Searches only from position nIdx rightwards, since earlier
				                	// positions are already final. Example: starting order 0,1,2,3
				                	// and stored "2,0,1,3": position 0 finds model 2 at position 2
				                	// and moves it, giving 2,0,1,3, and the later positions
				                	// already match.
				                	int nIdx2;
				                	for (nIdx2 = nIdx; nIdx2 < 4; ++ nIdx2)
				                	{
				                		int nModelIdx = GetTable().convertColumnIndexToModel(nIdx2);
				                		if (nModelIdx == nPrevViewIdx.intValue())
				                		{
				                			// Each move fires columnMoved, which saves the order
				                			// as it stands at that moment.
				                			GetTable().moveColumn(nIdx2, nIdx);
				                			break;
				                		}
				                	}
				                }
		            		}
	            		}
	            	}
		        }
	        }
		}
	}
	
	/**
	 * Save table col indices before closing a frame
	 */
	protected void SaveColIndices(String sKey, String sDef, IArchive rArchive)
	{
		if (rArchive != null && GetTable() != null)
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			if (rColModel != null )
			{
				int nIdx;
				int nModelColIdx;

				int[] anIndices = new int[4];
				
//				The value saved is the model index of each of the 4 columns in view order
				for (nIdx = 0; nIdx < 4; ++nIdx)
				{
					nModelColIdx	= GetTable().convertColumnIndexToModel(nIdx);

					anIndices[nIdx] = nModelColIdx;
				}
				StringBuilder sIndices = new StringBuilder();
				for (nIdx =0; nIdx < 4; ++nIdx)
				{
					sIndices.append(Integer.toString(anIndices[nIdx]));
					if (nIdx + 1 < 4)
					{
						sIndices.append(DELIMITER_COL_WIDTHS);
					}
				}
				rArchive.SetValue(sKey, sIndices.toString(), sDef);
			}
		}
	}


	/**
	 * Asks the folder to produce its child thumbnails at the current size, on the thumbnail
	 * thread, with this panel as the receiver; bRefresh is passed through unchanged.
	 */
	protected void StartLoadingThumbs(CFile fDisplayFile, boolean bRefresh)
	{
		if (fDisplayFile != null )
		{
			fDisplayFile.GetChildThumbs(GetThumbThread(), this, bRefresh, GetThumbWidth(), GetThumbHeight(), true);
		}
	}
	
	/**
	 * Cancels through the current display folder, so it must run before the model switches
	 * folders, as SetDisplayFile does.
	 */
	protected void StopLoadingThumbs()
	{
		if (GetDisplayFile() != null )
		{
			GetDisplayFile().CancelChildThumbs(GetThumbThread());
		}
	}
	
	/**
	 * Modes 0 and 4 use the image renderer; all other modes use the plain text renderer.
	 */
	private ListCellRenderer GetListCellRenderer(int nViewMode)
	{
		ListCellRenderer rRenderer = m_ListCellRenderer;
		if ((nViewMode == 4) ||
			(nViewMode == 0))
		{
			rRenderer = m_ListThumbRenderer;
		}
		return rRenderer;
	}
	
	/**
	 * @return the m_ListViewport
	 */
	private JViewport GetListViewport()
	{
		return m_ListViewport;
	}
	
	/** 
	 * @return the m_TableViewport
	 */
	private JViewport GetTableViewport()
	{
		if (m_TableViewport == null )
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_TableViewport = null");
			}
		}
		return m_TableViewport;
	}
	
	/**
	 * @return the m_Table
	 */
	public JTable GetTable()
	{
		return GetTable(true);
	}
	
	/**
	 * Logs the assertion only when asked; updateUI passes false because it can run before the
	 * table exists.
	 */
	private JTable GetTable(boolean bShowAssert)
	{
		if (	m_Table == null &&
				bShowAssert == true
		)
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_Table = null");
			}
		}
		return m_Table;
	}
	
	/**
	 * @return the m_List
	 */
	public JList GetList()
	{
		return GetList(true);
	}
	
	private JList GetList(boolean bShowAssert)
	{
		if (	m_List == null &&
				bShowAssert == true
		)
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_List = null");
			}
		}
		return m_List;
	}
	
	/**
	 * @return the DataModel
	 */
	protected CFileModel GetModel()
	{
		if (m_DataModel == null )
		{
			if (CMainFrame.GetDebugLogger() != null )
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_DataModel = null");
			}
		}
		return m_DataModel;
	}
	
	/**
	 * @return the m_SelModel
	 */
	private CFileSelModel GetSelModel()
	{
		return m_SelModel;
	}
		
	/** 
	 * Calculates the new lead selection index for a page up or page down
	 * @param bUp
	 * @return
	 */
	private int CalcLeadSelectionIndex(boolean bUp)
	{
		int nLeadSelIndex = -1;
		
		Dimension dimViewableItemCount = GetViewableItemCount();
		
		int nTopViewableItem = -1;
		int nCurSelIndex = 0;
		if (GetSelModel() != null )
		{
			nCurSelIndex = GetSelModel().getLeadSelectionIndex();
		}
		
//		The view is now scrolled to this point:
		Point pt = new Point(1,1);								// find row at (1, 1) for top view
		if (GetView() == 3)
		{
			pt = SwingUtilities.convertPoint(GetTableViewport(), pt, GetTable());
			nTopViewableItem = GetTable().rowAtPoint(pt);		// currently being viewed
		}
		else
		{
			if (GetListViewport() != null )
			{
				pt = SwingUtilities.convertPoint(GetListViewport(), pt, GetList());
			}
			
			if (GetList() != null )
			{
				nTopViewableItem = GetList().locationToIndex(pt);		// currently being viewed
			}
		}
		
//		based on direction calc dy depending on cur sel:
		if (GetView() == 3)
		{
			if (bUp == false)		// down
			{
				int nLastViewIndex = nTopViewableItem + dimViewableItemCount.height;
				
//				is cur sel above last viewable item?
				if (nCurSelIndex < nLastViewIndex)
				{
					nLeadSelIndex = nLastViewIndex;
				}
				else			// cur sel is already last viewable item (or out of view)
				{
					nLeadSelIndex = nCurSelIndex + dimViewableItemCount.height;
				}
			}
			else					// up
			{
				if (nCurSelIndex > nTopViewableItem)
				{
					nLeadSelIndex = nTopViewableItem;
				}
				else
				{
					nLeadSelIndex = nCurSelIndex - dimViewableItemCount.height;
				}
			}
		}
		else		// Use the same model for JList
		{
			if (bUp == false)		// down
			{
				// List views page by columns times rows of visible cells. For example, 4 across by
				// 5 down moves 20 items.
				int nLastViewIndex = nTopViewableItem + (dimViewableItemCount.width * dimViewableItemCount.height);
				
//				is cur sel above last viewable item?
				if (nCurSelIndex < nLastViewIndex)
				{
					nLeadSelIndex = nLastViewIndex;
				}
				else			// cur sel is already last viewable item (or out of view)
				{
					nLeadSelIndex = nCurSelIndex + (dimViewableItemCount.width * dimViewableItemCount.height);
				}
			}
			else					// up
			{
				if (nCurSelIndex > nTopViewableItem)
				{
					nLeadSelIndex = nTopViewableItem;
				}
				else
				{
					nLeadSelIndex = nCurSelIndex - (dimViewableItemCount.width * dimViewableItemCount.height);
				}
			}
		}
		
		if (bUp == false)
		{
			if (GetModel() != null )
			{
				if (nLeadSelIndex >= GetModel().getSize())
				{
					nLeadSelIndex = GetModel().getSize() - 1;
				}
			}
		}
		else		// Moving UP
		{
			if (nLeadSelIndex < 0)
			{
				nLeadSelIndex = 0;
			}
		}
		
		return nLeadSelIndex;
	}
	
	/**
	 * Number of items that fit in the viewport (width = columns, height = rows)
	 * @return
	 */
	private Dimension GetViewableItemCount()
	{
		// The height counts cell heights from row 0 until they reach the viewport height, and
		// keeps the index of the last row added. Example: 20-pixel table rows in a 410-pixel
		// viewport add rows 0..20 (420 pixels) and give 20. For the list, the count stops at the
		// first index without bounds.
		Dimension dimViewableItems = new Dimension(-1, -1);
		int nViewportWidth = -1;
		int nViewportHeight = -1;
		
		int nView = GetView();
		
		if (nView == 3)
		{
			if (GetTableViewport() != null )
			{
				nViewportWidth = GetTableViewport().getWidth();
				nViewportHeight = GetTableViewport().getHeight();
			}
			else
			{
				if (CMainFrame.GetDebugLogger() != null )
				{
					CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetTableViewport() = null");
				}
			}
		}
		else
		{
			if (GetListViewport() != null )
			{
				nViewportWidth = GetListViewport().getWidth();
				nViewportHeight = GetListViewport().getHeight();
			}
			else
			{
				if (CMainFrame.GetDebugLogger() != null )
				{
					CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetTableViewport() = null");
				}
			}
		}
		
		int nTotalCellWidth	= 0;
		int nTotalCellHeight	= 0;
		
		int nRow = -1;
		while(nTotalCellHeight < nViewportHeight)
		{
			++ nRow;
			if (nView == 3)
			{
				nTotalCellHeight += GetTable().getRowHeight(nRow);
			}
			else
			{
				Rectangle rBounds = GetList().getCellBounds(nRow, nRow);
				if (rBounds == null)
				{
					break;
				}
				nTotalCellHeight += rBounds.height;
			}
		}
		dimViewableItems.height = nRow;
		
		// Only list views measure a width, by summing the widths of cells 0, 1, 2 and so on. For
		// the table, width keeps the row count and is not used.
		if (nView != 3)	// Use dimViewableItems.height instead for JTable
		{
			nRow = -1;
			while(nTotalCellWidth < nViewportWidth)
			{
				++ nRow;
				if (nView == 3)
				{
					int nCol;
					for (nCol = 0; nCol < 4; ++nCol)
					{
						nTotalCellWidth += CTableUtils.GetMaxCellWidth(GetTable(), nCol, GetArchive());
					}
				}
				else
				{
					Rectangle rBounds = GetList().getCellBounds(nRow, nRow);
					if (rBounds == null)
					{
						break;
					}
					nTotalCellWidth += rBounds.width;
				}
			}
		}
		dimViewableItems.width = nRow;

		return dimViewableItems;
	}
	
	/**
	 * Profile store of the main application, or null when no application instance exists.
	 */
	protected IArchive GetArchive()
	{
		IArchive rArchive = null;
		if (CMainFrame.GET_APP() != null )
		{
			rArchive = CMainFrame.GET_APP().GetArchive();
		}
		return rArchive;
	}
	
	//////////////////////////TableColumnListener
	@Override
	public void columnAdded(TableColumnModelEvent e)
	{

	}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{

	}

	/**
	 * Saves the whole order on every move, so header drags and the moves made while restoring are
	 * saved as they happen.
	 */
	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
		SaveColIndices(GetKeyColIndices(), GetDefColIndices(), GetArchive());
	}

	/**
	 * Margin changes fire while a column border is dragged, so widths are saved throughout the
	 * drag.
	 */
	@Override
	public void columnMarginChanged(ChangeEvent e)
	{
		SaveColWidths(GetKeyColWidth(), GetDefColWidths(), GetArchive());
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{

	}
	
	//////////////////////////End of TableColumnListener
	
	protected String GetDefColWidths()
	{
		String sRet = "";
		int nIdx;
		for (nIdx = 0; nIdx < 4; ++nIdx)
		{
			if (nIdx != 0)
			{
				sRet += DELIMITER_COL_WIDTHS;
			}
			sRet += DEF_COL_WIDTH;
		}
		
		return sRet;
	}
	
	protected String GetDefColIndices()
	{
		// Identity order "0,1,2,3": each model column shown at its own position.
		return String.format(
			"%d,%d,%d,%d",
			0,
			1,
			2,
			3);
	}
	
	protected int GetDefSortCol()
	{
		// Default sort is model column 0 with direction 1 (GetDefSortDir).
		return 0;
	}
	
	protected int GetDefSortDir()
	{
		return 1;
	}
	
	/**
	 * Opens only when the selection model reports exactly one selected row; OnOpen opens every
	 * selected file.
	 */
	public void OpenCurrentSelection()
	{
		if (GetSelModel().IsSingleRowSelected())
		{
			int nLeadRow = GetSelModel().getLeadSelectionIndex();
			CFile fFile = GetModel().GetFileAt(nLeadRow);
			if (fFile != null )
			{
				CFile[] afFiles = new CFile[]{fFile};
				
				if (GetDisplayFile() != null )
				{
//					Open the file or folder
					GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, afFiles);
				}
			}
		}
	}
	
	/**
	 * Builds the status text (number of items, number selected and current path)
	 */
	private void PostStatusInfo()
	{
		// The selected-items format takes the item count, the selected count and the folder path;
		// the other format takes the item count and the path.
		String sStatus = null;
		if (GetModel() != null &&
			GetTable() != null &&
			GetDisplayFile() != null)
		{
		    int nNumOfItems = GetModel().getSize();
		    int nNumOfSelItems = GetTable().getSelectedRowCount();
		    
		    String sAbsPath = GetDisplayFile().GetAbsFileName();
		    
		    // If more than one item selected, display # of items, and # selected
		    // otherwise just display # of items in this folder
		    if (nNumOfSelItems > 0)
		    {
		        sStatus = String.format(CString.LoadString("IDS_STATUS_FMT_NUM_OF_ITEMS_SELECTED"), nNumOfItems, nNumOfSelItems, sAbsPath);
		    } else
		    {
		    	sStatus = String.format(CString.LoadString("IDS_STATUS_FMT_NUM_OF_ITEMS"), nNumOfItems, sAbsPath);
		    }
		}
	}
	

	/**
	 * Repaints one row: its four cells in the table, or its single cell in the list. Indices
	 * outside the model, such as -1 from an unknown path, do nothing.
	 */
	protected void RepaintRow(int nRow)
	{
		if (GetModel() != null &&
			nRow >= 0 &&
			nRow < GetModel().getSize()
		)
		{
			if (GetView() == 3)
			{
				if (GetTable() != null )
				{
					int nCol;
					for (nCol = 0; nCol < 4; ++ nCol)
					{
						Rectangle rRect = GetTable().getCellRect(nRow, nCol, true);
						GetTable().repaint(rRect);
					}
				}
			}
			else
			{
				if (GetList() != null )
				{
					Rectangle rRect = GetList().getCellBounds(nRow, nRow);
					GetList().repaint(rRect);
				}
			}
		}
	}
	
	///////////////////////FocusListener
	
	@Override
	public void focusGained(FocusEvent event)
	{
		// Dispatches 9021 and 9023 synchronously to the main frame, with the focused component as
		// source, so the frame takes its button states from this panel.
		PostStatusInfo();
		if (event.getComponent() != null )
		{
			if (CMainFrame.GET_APP() != null )
			{
//				Ask the main frame to update button states and selections
				CRhinoEvent rUpdateEvent = null;
				rUpdateEvent = new CRhinoEvent(event.getComponent(), 9021);
				CMainFrame.GET_APP().dispatchEvent(rUpdateEvent);
			
				rUpdateEvent = new CRhinoEvent(event.getComponent(), 9023);
				CMainFrame.GET_APP().dispatchEvent(rUpdateEvent);
			}
		}
	}


	@Override
	public void focusLost(FocusEvent rEvent)
	{
	}
	
	/**
	 * Removes the row whose path matches the CPath's path string, keeping the rest of the
	 * selection.
	 */
	public boolean RemoveRow(CPath rPath)
	{
		boolean bRemoved = true;
		RemoveRow(rPath.GetPath());
		return bRemoved;
	}
	
    protected void SetGeneralThread(CBaseThread rtThread)
    {
    	m_rtGeneralThread = rtThread;
    }
    
    protected void SetThumbThread(CBaseThread rtThread)
    {
    	m_rtThumbThread = rtThread;
    }
    
	protected CBaseThread GetGeneralThread()
	{
		return m_rtGeneralThread;
	}
    
	protected CBaseThread GetThumbThread()
	{
		return m_rtThumbThread;
	}
	
	protected CFilePreviewPane GetPreviewPane()
	{
		return m_rcPreviewPane;
	}
	
	public void SetPreviewPane(CFilePreviewPane rcPreviewPane)
	{
		m_rcPreviewPane = rcPreviewPane;
	}
	
	/**
	 * Application commands arrive as CRhinoEvents with numeric IDs. IDs not listed below, and all
	 * other AWT events, go to the JScrollPane handler.
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.processEvent -->");
		}
		
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent)event;

			switch (event.getID())
		    {
			case 2003:		// create folder
			{
				if (GetDisplayFile() != null )
				{
					GetDisplayFile().CreateNewFolder(GetGeneralThread(), this, true);
				}
				break;
			}
			case 2004:		// open
			{
				OnOpen();
				break;
			}
			case 2005:		// delete
			{
				OnDelete();
				break;
			}
			case 2006:		// rename
			{
				// On *NIX a rename command goes through the rename timer, so it begins
				// ON_RENAME_CLICK_TIMER ms later. On other systems it begins at once.
				if (CFileSystemUtils.GetFileSysUtils() != null &&
					CFileSystemUtils.GetFileSysUtils().IsNIX() == true)
				{
					StartRenameTimer();
				}
				else
				{
					OnRename();
				}
				break;
			}
			case 2007:		// properties
			{
				OnProperties();
				break;
			}
			case 2008:		// upload to
			case 2009:		// download to
			{
				// Only a CPath payload is acted on; the selected files are copied to that path.
				Object obj = rEvent.GetEventObj();
				if (obj instanceof CPath)
				{
					CPath rTransferTo = (CPath)obj;
					OnTransferFilesTo(rTransferTo);
				}
				break;
			}
			case 2021:		// select all
			{
				SelectAll();
				break;
			}
			case 2022:		// invert selection
			{
				InvertSelection();
				break;
			}
			// Toggle order is 3, 4, 0, 1, 2 and back to 3, with mode 2 reaching the default
			// branch.
			case 2100:		// toggle view
			{
				int nCurView = GetView();
				switch(nCurView)
				{
					case 0:
					{
						nCurView = 1;
						break;
					}
					case 1:
					{
						nCurView = 2;
						break;
					}
					case 3:
					{
						nCurView = 4;
						break;
					}
					case 4:
					{
						nCurView = 0;
						break;
					}
					default:
					{
						nCurView = 3;
						break;
					}
				}
				SetView(nCurView);
				break;
			}
			case 2101:
			{
				SetView(0);
				break;
			}
			case 2102:
			{
				SetView(1);
				break;
			}
			case 2103:
			{
				SetView(2);
				break;
			}
			case 2104:
			{
				SetView(3);
				break;
			}
			case 2105:
			{
				SetView(4);
				break;
			}
			// Thumbnail size commands switch to mode 4 first; OnThumbSizeEvent then reloads only
			// when the size actually changes.
			case 2106:		// thumbnail sizes
			case 2107:
			case 2108:
			case 2109:
			case 2110:
			{
				SetView(4);
				OnThumbSizeEvent(event.getID());
				break;
			}
			case 6001:		// file added
			case 6002:		// file removed
			case 6003:		// file updated
			{
				CFile fChild = (CFile)rEvent.GetEventObj();
				if (fChild != null )
				{
					if (GetModel() != null )
					{
						// A change notice is applied only when the child's parent path equals the
						// displayed folder's path; notices for other folders are dropped.
						String sParentPath = fChild.GetParentPath(true);
						if (sParentPath != null &&
							sParentPath.isEmpty() == false
						)
						{
							if (GetDisplayFile() != null )
							{
								if (sParentPath.equals(GetDisplayFile().GetPath()))
								{
									if (event.getID() == 6001)
									{
										GetModel().AddRow(fChild, true);
									}
									else if (event.getID() == 6002)
									{
										GetModel().RemoveRow(GetModel().GetRowIndex(fChild));
									}
									else if (event.getID() == 6003)
									{
										GetModel().UpdateRow(GetModel().GetRowIndex(fChild));
									}
									
//									Reload the thumbnail of the changed file
									if (GetView() == 4)
									{
										// In mode 4 the changed file's thumbnail is requested
										// again on the thumbnail thread.
										fChild.GetThumb(GetThumbThread(), this, false, GetThumbWidth(), GetThumbHeight(), false, false, true);
									}
								}
							}
						}
					}
				}
				break;
			}
			case 6004:		// file details updated
			{
				CFile fChildFile = (CFile)rEvent.GetEventObj();
				if (fChildFile != null )
				{
					if (GetModel() != null )
					{
						String sParentPath = fChildFile.GetParentPath(true);
						if (sParentPath != null &&
							sParentPath.isEmpty() == false
						)
						{
							if (GetDisplayFile() != null )
							{
								if (sParentPath.equals(GetDisplayFile().GetPath()))
								{
									String sPath = fChildFile.GetPath();
									int nIndex = GetModel().GetRowIndex(sPath);
									
									// The row is found by path, updated, and repainted on its own,
									// without re-sorting.
									GetModel().UpdateRow(nIndex);		// updates details
									
									RepaintRow(nIndex);
								}
							}
						}
					}
				}
				break;
			}
			case 6005:		// display file changed
			{
				// The payload is an Object[] whose first element, when it is a CFile, becomes the
				// displayed folder; otherwise null is passed. The listing is not refreshed
				// (false).
				Object[] arObjs = (Object[])rEvent.GetEventObj();
				CFile fFile     = null;
			
				if (arObjs[0] != null &&
					arObjs[0] instanceof CFile)
				{
					fFile = (CFile)arObjs[0];
				}
				
				SetDisplayFile(fFile, false);
				break;
			}
			case 6006:		// file details updating
			{
				// Only notices whose source is this panel or one of its parts cause a repaint.
				if (IsEventSource(rEvent.getSource()))
				{
					Object[] aItems = (Object[])rEvent.GetEventObj();
					if (aItems != null )
					{
						if (aItems.length == 3)
						{
							if (aItems[0] instanceof CFile)
							{
								CFile fFile = (CFile)aItems[0];
								if (GetModel() != null )
								{
									int nRowIdx = GetModel().GetRowIndex(fFile.GetPath());
									RepaintRow(nRowIdx);
								}
							}
						}
					}
				}
				break;
			}
			case 9021:		// update button states
			{
				UpdateBtnStates();
				break;
			}
			case 9023:		// update button selections
			{
				UpdateBtnSelections();
				break;
			}
			case 9025:		// initial update
				OnInitialUpdate();
				break;
				
			case 9111:		// folder created
			{
				// The payload is {created folder, Boolean}. The new folder's row is selected in
				// the current view. For a local folder with the Boolean set, and when the dialog
				// is not used, in-place rename starts at once.
				Object[] anItems = (Object[])rEvent.GetEventObj();
				CFile fCreatedDir =	(CFile)anItems[0];
				Boolean	bEnterRenameMode = (Boolean)anItems[1];

				if (fCreatedDir != null &&
					GetModel() != null )
				{
					int nRow = GetModel().GetRowIndex(fCreatedDir);
					if (GetView() == 3)
					{
						if (GetTable() != null )
						{
							GetTable().requestFocus();
							GetTable().getSelectionModel().setSelectionInterval(nRow, nRow);
						}
					}
					else
					{
						if (GetList() != null )
						{
							GetList().requestFocus();
							GetList().getSelectionModel().setSelectionInterval(nRow, nRow);
						}
					}
					
					if (GetShowRenameDlg() == false &&
						fCreatedDir.IsLocal() == true &&
						bEnterRenameMode
					)
					{
						// Runs after the selection change, whose valueChanged stamped the marker
						// with the current time; it moves the marker 1500 ms (three timer periods)
						// into the past before the rename starts.
						SetRenameMarker(System.currentTimeMillis() - (ON_RENAME_CLICK_TIMER*3));
						OnRename(nRow);
					}
				}

				break;
			}
			case 9142:		// dock frame removed
			{
				OnDockFrameRemoved(rEvent);
				break;
			}
			case 9146:		// reset drag and drop data
			{
				// Clears the handler's state and the DndRightClick mark that mouseDragged may have
				// put on any of these components.
				if (m_DragDropHandler != null )
				{
					m_DragDropHandler.InitVars();
				}
				
				putClientProperty("DndRightClick", null);
				
				if (GetTableViewport() != null )
				{
					GetTableViewport().putClientProperty("DndRightClick", null);
				}
				if (GetTable() != null )
				{
					GetTable().putClientProperty("DndRightClick", null);
				}
				if (GetList() != null )
				{
					GetList().putClientProperty("DndRightClick", null);
				}
				break;
			}
			default:
			{
				/* execute the default handler		*/
				super.processEvent(event);
				break;
			}
		}
		}
		else
		{
			/* execute the default handler		*/
			super.processEvent(event);
		}
		
		if (DEBUG_TRACE_METHODS == true)
		{
			System.out.println("CFilePanel.processEvent <--");
		}
	}
	
	/**
	 * True for this pane, its table, its list or either viewport; false for anything else,
	 * including null.
	 */
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;
		
		if (objSource == this)
		{
			bIsEventSource = true;
		}
		
		if (bIsEventSource == false)
		{
			if (GetTableViewport() != null && objSource == GetTableViewport())
			{
				bIsEventSource = true;
			}
		}
		
		if (bIsEventSource == false)
		{
			if (GetTable() != null && objSource == GetTable())
			{
				bIsEventSource = true;
			}
		}
		
		if (bIsEventSource == false)
		{
			if (GetListViewport() != null && objSource == GetListViewport())
			{
				bIsEventSource = true;
			}
		}
		
		if (bIsEventSource == false)
		{
			if (GetList() != null && objSource == GetList())
			{
				bIsEventSource = true;
			}
		}
		
		return bIsEventSource;
	}

	/**
	 * Force thumb pane sizes to auto-adjust to new thumb size
	 */
	private void RefreshThumbCells(boolean bStopLoadingThumbs)
	{
		if (bStopLoadingThumbs)
		{
			StopLoadingThumbs();
		}
			
		boolean bIsThumb = (GetView() == 4);
		
		int nCellWidth = 32;	// image size of the cell
		int nCellHeight = 32;
		
		if (bIsThumb)
		{
			// In mode 4 loading starts here, so a caller that stopped loading first gets a fresh
			// start.
			StartLoadingThumbs(GetDisplayFile(), false);
			nCellWidth = GetThumbWidth();
			nCellHeight = GetThumbHeight();
		}
		
		char aChars[] = new char[15];
		for (int nIdx=0; nIdx < aChars.length; ++nIdx)
		{
			aChars[nIdx] = 'W';
		}
		String sText = new String(aChars);
		
		Dimension dimTxtSize = CString.GetTextSize(sText, GetList().getFont(), GetList().getGraphics());
		if (dimTxtSize != null )
		{
			if (!bIsThumb)
			{
				nCellWidth = Math.max(nCellWidth, dimTxtSize.width);
			}
			nCellHeight += dimTxtSize.height;
		}
		else
		{
			nCellHeight += 20;
		}
		
//		Add the renderer's insets:
		Insets rInsets = m_ListThumbRenderer.GetTotalInsets();
		if (rInsets != null )
		{
			nCellWidth += rInsets.left + rInsets.right;
			nCellHeight += rInsets.top + rInsets.bottom;
		}
		
		GetList().setFixedCellWidth(nCellWidth);
		GetList().setFixedCellHeight(nCellHeight);
	}

	/**
	 * Items are built from the application's shared actions by event ID, so they take the text and
	 * enabled state of those actions. OnUpdateBtnState later finds them again by the action's
	 * event ID. The two "to" submenus start empty.
	 */
	private void InitPopupMenu()
	{
		AbstractButton cBtn;
		
		m_cPopupMenu = new JPopupMenu();
		
//		Open
		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2004));
		m_cPopupMenu.add(cBtn);
		
//		Separator
		m_cPopupMenu.addSeparator();
		
//		Download Options:
		m_cDownloadPopupMenuItem = new JMenuItem(CMainFrame.GET_APP().GetAction(2009));
		m_cPopupMenu.add(m_cDownloadPopupMenuItem);
		
		m_cDownloadToPopupMenu = new JMenu(CString.LoadString("IDS_DOWNLOAD_TO_MENU"));
		m_cPopupMenu.add(m_cDownloadToPopupMenu);
		
//		Upload Options:
		m_cUploadPopupMenuItem = new JMenuItem(CMainFrame.GET_APP().GetAction(2008));
		m_cPopupMenu.add(m_cUploadPopupMenuItem);
		
		m_cUploadToPopupMenu = new JMenu(CString.LoadString("IDS_UPLOAD_TO_MENU"));
		m_cPopupMenu.add(m_cUploadToPopupMenu);
		
		m_cPopupMenu.addSeparator();
		
//		Delete, new folder, rename
		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2005));
		m_cPopupMenu.add(cBtn);
		
		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2003));
		m_cPopupMenu.add(cBtn);
		
		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2006));
		m_cPopupMenu.add(cBtn);
		
		m_cPopupMenu.addSeparator();

		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2115));
		m_cPopupMenu.add(cBtn);
		
//		Properties
		cBtn = new JMenuItem(CMainFrame.GET_APP().GetAction(2007));
		m_cPopupMenu.add(cBtn);
	}
	
	/**
	 * Refills the transfer submenus on every call. For a local folder it shows only the upload
	 * entries, and for a remote folder only the download entries. GetPopupMenuBtn goes through
	 * here, so every button update also refills them.
	 */
	private JPopupMenu GetPopupMenu()
	{
		LoadDownloadToMenuItems(GetDownloadToPopupMenu());
		LoadUploadToMenuItems(GetUploadToPopupMenu());
		
		if (GetDisplayFile() != null )
		{
			boolean bShowDownloadBtns = GetDisplayFile().IsLocal();
			
			if (GetDownloadPopupMenuItem() != null )
			{
				GetDownloadPopupMenuItem().setVisible(!bShowDownloadBtns);
			}
			if (GetDownloadToPopupMenu() != null )
			{
				GetDownloadToPopupMenu().setVisible(!bShowDownloadBtns);
			}
			
			if (GetUploadPopupMenuItem() != null )
			{
				GetUploadPopupMenuItem().setVisible(bShowDownloadBtns);
			}
			if (GetUploadToPopupMenu() != null )
			{
				GetUploadToPopupMenu().setVisible(bShowDownloadBtns);
			}
		}
		
		return m_cPopupMenu;
	}
	
	/**
	 * Return when found on first instance in popupmenu tree structure
	 * @param nEventID
	 * @return
	 */
	private AbstractButton GetPopupMenuBtn(int nEventID)
	{
		AbstractButton rBtn = null;
		
		JPopupMenu rPopMenu = GetPopupMenu();
		if (rPopMenu != null )
		{
			int nIdx;
			for (nIdx = 0; nIdx < rPopMenu.getComponentCount() && rBtn == null; ++ nIdx)
			{
				Component cComp = rPopMenu.getComponent(nIdx);
				if (cComp instanceof JMenu)
				{
					JMenu cMenu = (JMenu)cComp;
					rBtn = GetMenuBtn(cMenu, nEventID);
				}
				else if (cComp instanceof AbstractButton)
				{
					AbstractButton cBtn = (AbstractButton)cComp;
					Action rAction = cBtn.getAction();
					if (rAction instanceof CBaseAction)
					{
						CBaseAction rBaseAction = (CBaseAction)rAction;
						if (rBaseAction.GetEventID() == nEventID)
						{
							rBtn = cBtn;
						}
					}
				}
			}
		}
		
		return rBtn;
	}
	
	private AbstractButton GetMenuBtn(JMenu rMenu, int nEventID)
	{
		AbstractButton rBtn = null;
		if (rMenu != null )
		{
			int nIdx;
			for (nIdx = 0; nIdx < rMenu.getComponentCount() && rBtn == null; ++ nIdx)
			{
				Component cComp = rMenu.getComponent(nIdx);
				if (cComp instanceof JMenu)
				{
					JMenu cSubMenu = (JMenu)cComp;
					rBtn = GetMenuBtn(cSubMenu, nEventID);
				}
				else if (cComp instanceof AbstractButton)
				{
					AbstractButton cBtn = (AbstractButton)cComp;
					Action rAction = cBtn.getAction();
					if (rAction instanceof CBaseAction)
					{
						CBaseAction rBaseAction = (CBaseAction)rAction;
						if (rBaseAction.GetEventID() == nEventID)
						{
							rBtn = cBtn;
						}
					}
				}
			}
		}
		
		return rBtn;
	}
	
	private JMenuItem GetDownloadPopupMenuItem()
	{
		return m_cDownloadPopupMenuItem;
	}
	
	private JMenu GetDownloadToPopupMenu()
	{
		return m_cDownloadToPopupMenu;
	}
	
	private JMenuItem GetUploadPopupMenuItem()
	{
		return m_cUploadPopupMenuItem;
	}
	
	private JMenu GetUploadToPopupMenu()
	{
		return m_cUploadToPopupMenu;
	}
	
	/**
	 * Fills rMenu with one transfer item per working directory
	 */
	private void LoadTransferToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs)
	{
		if (rMenu != null )
		{
			rMenu.removeAll();
			
			if (afWorkingDirs != null )
			{
				Iterator<CFile> itr = afWorkingDirs.iterator();
			
				while (itr.hasNext() == true)
				{
					CFile fNext = itr.next();
					if (fNext != null &&
						rMenu != null
					)
					{
						JMenuItem cMenuItem = new CTransferMenuItem(fNext);
						rMenu.add(cMenuItem);
						
						cMenuItem.addActionListener(this);		// Let this pane be the action listener for these dynamic items
					}
				}
			}
		}
	}
	
	private void LoadDownloadToMenuItems(JMenu rMenu)
	{
		if (CMainFrame.GET_APP() != null )
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetLocalWorkingDirs());
		}
	}
	
	private void LoadUploadToMenuItems(JMenu rMenu)
	{
		if (CMainFrame.GET_APP() != null )
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetRemoteWorkingDirs());
		}
	}
	
	////  ActionListener for the CTransferMenuItems and the rename timer
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Transfer items carry their own target folder; the rename timer's tick renames the caret
		// row.
		if (event.getSource() instanceof CTransferMenuItem)
		{
			CTransferMenuItem rMenuItem = (CTransferMenuItem)event.getSource();
			
			CFile fTransferTo = rMenuItem.GetFile();
			OnTransferFilesTo(fTransferTo);
		}
		else if (event.getSource() == m_RenameTimer)
		{
			StopRenameTimer();
			OnRename();
		}
	}
	
	/**
	 * Sends the selected files from the displayed folder to the target as a copy, since bIsMove is
	 * false.
	 */
	private void OnTransferFilesTo(CPath rTransferTo)
	{
		TransferFilesEx(this, GetDisplayFile().CreatePath(), rTransferTo, CFile.CreatePaths(GetSelectedFiles(), false), false);
	}
	
	/**
	 * Chooses the operation from which ends are local. Local to local copies on a new local
	 * thread, remote to remote copies on a new remote thread, local to remote uploads and remote
	 * to local downloads, both on a new remote thread. It does nothing when the application or any
	 * argument is null.
	 */
	public static void TransferFilesEx(Object objSource, CPath rTransferFrom, CPath rTransferTo, CPath[] afSourceFiles, boolean bIsMove)
	{
		if (CMainFrame.GET_APP() != null &&
			objSource != null &&
			rTransferFrom != null &&
			rTransferTo != null &&
			afSourceFiles != null )
		{
			if ( (rTransferFrom.IsLocal() && rTransferTo.IsLocal()) ||
				(!rTransferFrom.IsLocal() && !rTransferTo.IsLocal()))
				{
					CBaseThread rtThread = null;

					if (rTransferFrom.IsLocal())
					{
						rtThread = CMainFrame.GET_APP().CreateLocalThread("RemoteCopyThread");
					}
					else
					{
						rtThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteCopyThread");
					}

					rTransferFrom.CopyFiles(rtThread, objSource, rTransferTo.GetPath(), afSourceFiles, bIsMove);
				}
				else if (!rTransferTo.IsLocal())
				{
					CRemoteThread rtThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteUploadThread");

					rTransferFrom.UploadFiles(rtThread, objSource, rTransferTo.GetPath(), afSourceFiles, bIsMove);
				}
				else		// (!IsLocal() && rTransferTo.IsLocal())
				{
					CRemoteThread rtThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteDownloadThread");

					rTransferFrom.DownloadFiles(rtThread, objSource, rTransferTo.GetPath(), afSourceFiles, bIsMove);
				}
		}
	}
	
	/**
	 * Derives enabled states from the list's selected indices, which come from the shared
	 * selection model. Open and properties stay enabled. Rename needs exactly one renamable file.
	 * With no root or drive selected, upload is enabled if any selected file is local, otherwise
	 * download is, and delete needs at least one selected item. Example: one renamable local file
	 * enables rename, upload and delete.
	 */
	private void UpdateBtnStates()
	{
		int[] anSelIndices = null;
		if (GetList() != null)
		{
			anSelIndices = GetList().getSelectedIndices();
		}
		if (anSelIndices != null )
		{
			boolean bHasLocal = false;
			boolean bHasARoot = false;
			boolean bHasADrive = false;
			
			int nIdx;
			for (nIdx = 0; nIdx < anSelIndices.length; ++ nIdx)
			{
				int nRow = anSelIndices[nIdx];
				CFile fNext = GetModel().GetFileAt(nRow);
				if (fNext != null )
				{
					if (fNext.IsARoot() == true)
					{
						bHasARoot = true;
					}
					
					if (fNext.IsDrive() == true)
					{
						bHasADrive = true;
					}
					
					if (fNext.IsLocal() == true)
					{
						bHasLocal = true;
					}
				}
			}
			
			boolean bEnableOpen 		= true;
			boolean bEnableNewDir		= true;
			boolean bEnableRename		= false;
			boolean bEnableDelete		= false;
			boolean bEnableUpload		= false;
			boolean bEnableDownload		= false;
			boolean bEnableProperties	= true;
			
			if (anSelIndices.length == 1)		// only one may be selected to enable
			{
				int nRow = anSelIndices[0];
				CFile fNext = GetModel().GetFileAt(nRow);
				if (fNext != null )
				{
					bEnableRename = fNext.IsRenameAllowed();
				}
			}
			
			if (bHasARoot == false && bHasADrive == false)
			{
				if (bHasLocal == true)
				{
					bEnableUpload = true;
				}
				else
				{
					bEnableDownload = true;
				}
				
				if (anSelIndices.length > 0)
				{
					bEnableDelete = true;
				}
			}
			else if (bHasARoot == true)
			{
				bEnableNewDir = false;
			}
			
			SetBtnEnabled(2004, bEnableOpen);			// open
			
			SetBtnEnabled(2003, bEnableNewDir);			// create folder
			
			SetBtnEnabled(2006, bEnableRename);			// rename
			
			SetBtnEnabled(2008, bEnableUpload);			// upload to
			
			SetBtnEnabled(2009, bEnableDownload);		// download to
			
			SetBtnEnabled(2005, bEnableDelete);			// delete
			
			SetBtnEnabled(2007, bEnableProperties);		// properties
		}
	}
	
	private void UpdateBtnSelections()
	{
		UpdateBtnViews();
		
		UpdateBtnThumbs();
	}
	
	/**
	 * Clears all five view buttons and then selects the one for the current mode, so exactly one
	 * stays selected.
	 */
	private void	UpdateBtnViews()
	{
		int nEventID = 2104;
		switch(GetView())
		{
			case 0:
				nEventID = 2101;
				break;
			case 1:
				nEventID = 2102;
				break;
			case 2:
				nEventID = 2103;
				break;
			case 4:
				nEventID = 2105;
				break;
			default:
				nEventID = 2104;
				break;
		}
		
		SetBtnSelected(2101, false);
		SetBtnSelected(2102, false);
		SetBtnSelected(2103, false);
		SetBtnSelected(2104, false);
		SetBtnSelected(2105, false);
		
		SetBtnSelected(nEventID, true);
	}
	
	private void UpdateBtnThumbs()
	{
		// 2107 is used when there is no application to map the size to an event.
		int nEventID = 2107;
		if (CMainFrame.GET_APP() != null )
		{
			nEventID = CMainFrame.GET_APP().GetThumbSizeEventID(GetThumbWidth(), GetThumbHeight());
		}
		SetBtnSelected(2106, false);
		SetBtnSelected(2107, false);
		SetBtnSelected(2108, false);
		SetBtnSelected(2109, false);
		SetBtnSelected(2110, false);
		
		SetBtnSelected(nEventID, true);
	}

	/**
	 * Sends 9020 with {ID, enabled} synchronously to the main frame, then applies the same state
	 * to this panel's popup menu.
	 */
	private void SetBtnEnabled(int nEventID, boolean bEnabled)
	{
		Object[] anItems = new Object[]{nEventID, bEnabled};
		CRhinoEvent rEvent = new CRhinoEvent(this, 9020, anItems);
		if (CMainFrame.GET_APP() != null )
		{
			CMainFrame.GET_APP().dispatchEvent(rEvent);
		}
		OnUpdateBtnState(nEventID, bEnabled);
	}

	private void SetBtnSelected(int nEventID, boolean bSelected)
	{
		Object[] anItems = new Object[]{nEventID, bSelected};
		CRhinoEvent rEvent = new CRhinoEvent(this, 9022, anItems);
		if (CMainFrame.GET_APP() != null )
		{
			CMainFrame.GET_APP().dispatchEvent(rEvent);
		}
		OnUpdateBtnSelection(nEventID, bSelected);
	}

	/**
	 * The transfer submenus were built from plain strings, so they have no action to look up; they
	 * follow the upload (2008) and download (2009) states instead.
	 */
	private void OnUpdateBtnState(int nEventID, boolean bEnabled)
	{
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if (rBtn != null )
		{
			rBtn.setEnabled(bEnabled);
		}
		
		if ((nEventID == 2008) &&
			(GetUploadToPopupMenu() != null ))
		{
			GetUploadToPopupMenu().setEnabled(bEnabled);
		}
		else if ((nEventID == 2009) &&
				(GetDownloadToPopupMenu() != null ))
		{
			GetDownloadToPopupMenu().setEnabled(bEnabled);
		}
	}
	
	private void OnUpdateBtnSelection(int nEventID, boolean bSelected)
	{
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if (rBtn != null )
		{
			rBtn.setSelected(bSelected);
		}
	}
	
	/**
	 * Reads the ConfirmFileDel and ConfirmFolderDel preferences (default true). The selection is
	 * deleted through the display folder only when the confirmation helper returns true, which it
	 * never does without an application.
	 */
	private void OnDelete()
	{
		boolean bConfirmFileDelete 	= true;
		boolean bConfirmFolderDelete = true;
		if (GetArchive() != null )
		{
			Boolean bVal = GetArchive().GetValueBool("ConfirmFileDel", true);
			if (bVal != null )
			{
				bConfirmFileDelete = bVal.booleanValue();
			}
			
			bVal = GetArchive().GetValueBool("ConfirmFolderDel", true);
			if (bVal != null )
			{
				bConfirmFolderDelete = bVal.booleanValue();
			}
		}
		
		if (GetDisplayFile() != null )
		{
			CFile[] afSelFiles = GetSelectedFiles();
			if (afSelFiles != null && afSelFiles.length > 0)
			{
				boolean bCanDelete = ShowConfirmDeleteDlg(true, bConfirmFolderDelete, bConfirmFileDelete, afSelFiles);
				if (bCanDelete == true)
				{
					GetDisplayFile().DeleteFiles(GetGeneralThread(), this, afSelFiles);
				}
			}
		}
	}
	
	public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles)
	{
		boolean bRet = false;
		if (CMainFrame.GET_APP() != null )
		{
			bRet = CMainFrame.GET_APP().ShowConfirmDeleteDlg(bPermanentDel, bConfirmFolderDelete, bConfirmFileDelete, afSelFiles);
		}
		
		return bRet;
	}
	
	private void OnOpen()
	{
		if (GetDisplayFile() != null )
		{
			GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, GetSelectedFiles());
		}
	}
	
	private void OnProperties()
	{
		if (CMainFrame.GET_APP() != null )
		{
			CMainFrame.GET_APP().ShowPropertiesDlg(GetSelectedFiles());
		}
	}
	/**
	 * @return the m_nThumbWidth
	 */
	public int GetThumbWidth()
	{
		return m_nThumbWidth;
	}
	/**
	 * @return the m_nThumbHeight
	 */
	public int GetThumbHeight()
	{
		return m_nThumbHeight;
	}
	/**
	 * @param nThumbWidth the m_nThumbWidth to set
	 */
	protected boolean SetThumbWidth(int nThumbWidth)
	{
		boolean bChanged = false;
		if (m_nThumbWidth != nThumbWidth)
		{
			bChanged = true;
			m_nThumbWidth = nThumbWidth;
		}
		
		return bChanged;
	}
	/**
	 * @param nThumbHeight the m_nThumbHeight to set
	 */
	protected boolean SetThumbHeight(int nThumbHeight)
	{
		boolean bChanged = false;
		if (m_nThumbHeight != nThumbHeight)
		{
			bChanged = true;
			m_nThumbHeight = nThumbHeight;
		}
		
		return bChanged;
	}
	
	protected int GetThumbSizeEventID()
	{
		int nEventID = 2107;
		if (CMainFrame.GET_APP() != null )
		{
			nEventID = CMainFrame.GET_APP().GetThumbSizeEventID(GetThumbWidth(), GetThumbHeight());
		}
		return nEventID;
	}
	
	/**
	 * Maps the event ID to a size through the application. If either dimension changed, it updates
	 * the thumb size buttons, resizes the cells (stopping the current load) and loads the
	 * thumbnails again.
	 */
	protected boolean OnThumbSizeEvent(int nEventID)
	{
		boolean bChanged = false;
		if (CMainFrame.GET_APP() != null )
		{
			int nThumbWidth		= CMainFrame.GET_APP().GetThumbSizeWidth(nEventID);
			int nThumbHeight	= CMainFrame.GET_APP().GetThumbSizeHeight(nEventID);
			if (SetThumbWidth(nThumbWidth))
			{
				bChanged = true;
			}
			if (SetThumbHeight(nThumbHeight))
			{
				bChanged = true;
			}
		
			if (bChanged)
			{
				UpdateBtnThumbs();
				RefreshThumbCells(true);
				StartLoadingThumbs(GetDisplayFile(), false);
			}
		}
	
		return bChanged;
	}
	
	/**
	 * Switches the renderers between focused and unfocused colors
	 */
	public void SetHasFocusClrs(boolean bHasFocusClrs)
	{
		if (m_ListCellRenderer != null )
		{
			m_ListCellRenderer.SetHasFocusClrs(bHasFocusClrs);
		}
		
		if (m_ListThumbRenderer != null )
		{
			m_ListThumbRenderer.SetHasFocusClrs(bHasFocusClrs);
		}
		
		if (GetTable() != null )
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			if (rColModel != null )
			{
				int nCol;
				for (nCol = 0; nCol < rColModel.getColumnCount(); ++ nCol)
				{
					TableColumn rColInfo = rColModel.getColumn(nCol);
					if (rColInfo != null )
					{
						if (rColInfo.getCellRenderer() instanceof CFileTableCellRenderer)
						{
							CFileTableCellRenderer rTableRenderer = (CFileTableCellRenderer)rColInfo.getCellRenderer();
							
							rTableRenderer.SetHasFocusClrs(bHasFocusClrs);

							if (bHasFocusClrs == false)
							{
//								Repaint the selected cells for this look and feel
								int nCurLnF = CMainFrame.GET_APP().GetArchive().GetValueInt("LnFEventID", 2048);
								if (nCurLnF == 2060)
								{
									int[] anSelRows = GetTable().getSelectedRows();
									if (anSelRows != null )
									{
										int nIdx;
										for (nIdx = 0; nIdx < anSelRows.length; ++ nIdx)
										{
											int nRow = anSelRows[nIdx];
											Rectangle rRect = GetTable().getCellRect(nRow, nCol, true);
											GetTable().repaint(rRect);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing when the rename dialog is in use. Otherwise it starts the timer, or restarts it
	 * if it is already running, so the delay counts from the latest click.
	 */
	private void StartRenameTimer()
	{
		if (GetShowRenameDlg() == false)
		{
			if (
				(m_RenameTimer != null ) &&
				(m_RenameTimer.isRunning() == false)
				)
			{
				m_RenameTimer.start();
			}
			else
			{
				m_RenameTimer.restart();
			}
		}
	}
	
	private void StopRenameTimer()
	{
		if (
			(m_RenameTimer != null ) &&
			(m_RenameTimer.isRunning())
			)
		{
			m_RenameTimer.stop();
		}
	}

	protected DockableFrame GetListFrame()
	{
		// Nearest DockableFrame ancestor, or null when the panel is not inside one.
		DockableFrame rFrame =
			(DockableFrame)SwingUtilities.getAncestorOfClass(DockableFrame.class, this);

		return rFrame;
	}
	
	/**
	 * Thumbnail loading stops in every case. Cells are resized and loading restarts only when the
	 * size changed, bUpdateGUI is set and mode 4 is shown; otherwise the new size is just stored
	 * until it is next used.
	 */
	public void SetThumbSize(int nThumbWidth, int nThumbHeight, boolean bUpdateGUI)
	{
		boolean bChanged = false;
		
		StopLoadingThumbs();
		
		if (SetThumbWidth(nThumbWidth))
		{
			bChanged = true;
		}
		if (SetThumbHeight(nThumbHeight))
		{
			bChanged = true;
		}
		
		if (
			(bChanged == true) &&
			(bUpdateGUI) &&
			(GetView() == 4)
		)
		{
			UpdateBtnThumbs();
			RefreshThumbCells(true);
			StartLoadingThumbs(GetDisplayFile(), false);
		}
	}
	
	/**
	 * Deletes this panel's view mode and sort keys from the profile, so the next read of those
	 * keys gets the defaults; column widths and order are kept.
	 */
	protected void OnDockFrameRemoved(CRhinoEvent rEvent)
	{
		IArchive rArchive = GetArchive();
		if (rArchive != null )
		{
			rArchive.RemoveKey(GetKeyViewMode());
			rArchive.RemoveKey(GetKeySortDir());
			rArchive.RemoveKey(GetKeySortCol());
		}
	}

	/**
	 * @return the m_sFrameKey
	 */
	protected String GetFrameKey()
	{
		return m_sFrameKey;
	}
	
	/**
	 * @param sKey the m_sFrameKey to set
	 */
	public void SetFrameKey(String sKey)
	{
		m_sFrameKey = sKey;
	}
	
	private CFileCellEditor GetEditor()
	{
		return m_jCellEditor;
	}
	
	/**
	 * On Mac with the Aqua look and feel, CRenameDlg is opened for the file. Otherwise the
	 * in-place editor is placed over rBounds.
	 */
	private void ShowEditor(Rectangle rBounds, CFile fRename)
	{
		if (GetShowRenameDlg() == true)
		{
			CRenameDlg dlg = new CRenameDlg(CMainFrame.GET_APP(), this, GetGeneralThread());
			dlg.SetRenameFile(fRename);
			dlg.setVisible(true);
		}
		else
		{
			if (GetEditor() != null )
			{
//				Keep the editor open on the next viewport state change
				m_bStateChangeHideEditor = false;
				GetEditor().ShowEditor(rBounds.x, rBounds.y, rBounds.width, rBounds.height, fRename);
			}
		}
	}
	
	/**
	 * true keeps the typed name (used on mouse press); false drops it (Escape, scrolling).
	 */
	private void HideEditor(boolean bCommit)
	{
		if (GetEditor() != null )
		{
			GetEditor().HideEditor(bCommit);
		}
	}
	
	/**
	 * Stores the time marker used to decide when a click starts the rename timer
	 * @param lTime
	 */
	public void SetRenameMarker(long lTime)
	{
		// Stored on the editor; mouseClicked reads it back to block rename by click for one second
		// after a selection change.
		if (GetEditor() != null )
		{
			GetEditor().SetMarker(lTime);
		}
	}
	
	/**
	 * Tests whether the point lies in the empty area below the table rows.
	 */
	public boolean IsPointInScrollArea(Point ptMouseLoc, Object rSource)
	{
		boolean bIsScrollArea = false;
		
		if (GetView() == 3)
		{
			bIsScrollArea = IsPointInScrollArea(ptMouseLoc, rSource, GetTable(), this);
		}
		
		return bIsScrollArea;
	}
	
	/**
	 * Tests whether the point lies in the empty area of rScrollPane below the rows of rTable.
	 * @param ptMouseLoc
	 * @param rSource
	 * @param rTable
	 * @param rScrollPane
	 * @return
	 */
	public static boolean IsPointInScrollArea(Point ptMouseLoc, Object rSource, JTable rTable, JScrollPane rScrollPane)
	{
		boolean bIsScrollArea = false;

		if ( (rSource != null) &&
			 (rTable != null) &&
			 (rScrollPane != null) &&
			 (rSource instanceof Component)
			)
		{
			Component rComp = (Component)rSource;

			ptMouseLoc			= SwingUtilities.convertPoint(rComp, ptMouseLoc, rScrollPane);
			Rectangle rScrollRect	= rScrollPane.getBounds();
			Rectangle rTableRect		= rTable.getBounds();
				
			JTableHeader jHeader = rTable.getTableHeader();
			Rectangle rHeaderRect = jHeader.getBounds();

			if (rHeaderRect.height + rTableRect.height < rScrollRect.height)
			{
				int nOffset;
	//			Move scroll rect to sit on the bottom edge of the table:
				nOffset = rTableRect.y + rTableRect.height + rHeaderRect.height;
				rScrollRect.y = nOffset;
				rScrollRect.height -= nOffset;
	
				if (rScrollRect.contains(ptMouseLoc) == true)
				{
					bIsScrollArea = true;
				}
			}
		}

		return bIsScrollArea;
	}

	@Override
	public boolean CompleteDragDrop(CPath rDragSourceDir, CPath rDropTargetDir, CPath[] arDragSourceFiles, boolean bIsMove, boolean bShowDropMenu, Point ptDropLoc)
	{
		return CompleteDragDrop(this, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove, bShowDropMenu, ptDropLoc);
	}
	
	/**
	 * With bShowDropMenu set, a drop point, and a source that implements ICompleteDragDrop, it
	 * shows the drop menu at the point and returns false without transferring. Otherwise it
	 * transfers at once through TransferFilesEx and returns true. Any null required argument gives
	 * false.
	 */
	public static boolean CompleteDragDrop(JComponent rSource, CPath rDragSourceDir, CPath rDropTargetDir, CPath[] arDragSourceFiles, boolean bIsMove, boolean bShowDropMenu, Point ptDropLoc)
	{
		boolean bComplete = false;
		if ((rSource != null) &&
			(rDragSourceDir != null) &&
			(rDropTargetDir != null) &&
			(arDragSourceFiles != null) )
		{
			if (bShowDropMenu &&
				(ptDropLoc != null) &&
				(rSource instanceof ICompleteDragDrop)
			)
			{
				CDragDropRightClickMenu rDropMenu = new CDragDropRightClickMenu((ICompleteDragDrop)rSource);
				rDropMenu.SetIsMove(bIsMove);
				rDropMenu.SetDragSourceDir(rDragSourceDir);
				rDropMenu.SetDragSourceFiles(arDragSourceFiles);
				rDropMenu.SetDropTargetDir(rDropTargetDir);
				rDropMenu.show(rSource, ptDropLoc.x, ptDropLoc.y);
			}
			else
			{
				if (DEBUG_TRACK_IMPORT_DATA == true)
				{
					if (rDragSourceDir.IsLocal() &&
						(rDropTargetDir.IsLocal() == false)
					)
					{
						System.out.printf("UPLOAD (%s) selected files of %s to %s\r\n", bIsMove ? "MOVE" : "COPY", rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
					else if (
							 (rDragSourceDir.IsLocal() == false) &&
							 rDropTargetDir.IsLocal()
							)
					{
						System.out.printf("DOWNLOAD (%s) selected files of %s to %s\r\n", bIsMove ? "MOVE" : "COPY", rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
					else
					{
						System.out.printf("%s selected files of %s to %s\r\n", bIsMove ? "MOVE" : "COPY", rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
				}
				TransferFilesEx(rSource, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove);
				bComplete = true;
			}
		}
		
		return bComplete;
	}
	
	
	/**
	 * True when renaming uses the rename dialog instead of the in-place editor
	 * (Mac with the Aqua look and feel)
	 * @return
	 */
	private boolean GetShowRenameDlg()
	{
		boolean bShowDlg = false;
		if (CFileSystemUtils.GetFileSysUtils().IsMac() == true)
		{
			String sLnFClassName = UIManager.getLookAndFeel().getClass().getName();
			if (sLnFClassName.equals("apple.laf.AquaLookAndFeel"))
			{
				bShowDlg = true;
			}
		}
		
		return bShowDlg;
	}
	
	
	/**
	 * @return the active output component (table or List) for file output
	 */
	public JComponent GetActiveComponent()
	{
		JComponent rActiveComp = GetList();
		if (GetView() == 3)
		{
			rActiveComp = GetTable();
		}
		return rActiveComp;
	}
	
	private CTypeAhead GetTypeAhead()
	{
		return m_TypeAhead;
	}
}
