/*
 * Shows the children of one folder in a scroll pane, either as a JTable in view 3 or as a JList in
 * any other view, with views 0 and 4 using thumbnail cells. The table and the list share one
 * CFileModel and one CFileSelModel, so row indices and the selection carry over when the view
 * changes. OnCreate builds the table, the list, their viewports, the renderers, drag and drop, and
 * the listeners, and it must run before OnInitialUpdate, which applies the view, sorts the rows
 * and restores column widths. Mouse, key, popup-menu and timer input, together with application
 * messages sent to OnMessage, drive sorting, renaming, opening, deleting, transfers, search
 * results and thumbnail loading. That work runs on the two worker threads given to the
 * constructor. Sort column, sort direction, view mode, column widths and column order are saved
 * under archive keys that subclasses supply.
 */
package com.zenbelio.FilePanel;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.app.CApp;
import com.zenbelio.app.messages.CNewTransferMsg;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.tables.CTableUtils;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.base.gui.tables.CViewport;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.fvjv.gui.crumbbar.CCrumbButton;
import com.zenbelio.fvjv.gui.dialogs.CRenameDlg;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;
import com.zenbelio.fvjv.gui.events.CLockNavsMenuItem;
import com.zenbelio.fvjv.gui.events.CTransferMenuItem;
import com.zenbelio.fvjv.gui.events.dragdrop.CDragDropHandler;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.CStatusBar;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.browser.CSearchStateEvent;
import com.zenbelio.fvjv.gui.frames.browser.ISearchStateListener;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAddDeleteItemsMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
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
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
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
import javax.swing.JOptionPane;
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
 * One instance listens to the table, the list, both viewports, the header, the column model, the
 * data model, the selection model, the rename timer and the transfer menu items. Handlers tell
 * these apart by comparing the event source with those components.
 */
public abstract class CFilePanel extends JScrollPane implements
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
ICompleteDragDrop,
IRhinoOnMessage
{
	protected static boolean DEBUG                = CMainFrame.DEBUG;
	/**
	 * Each flag ANDed with false stays off whatever DEBUG is; only DEBUG itself follows the main
	 * frame setting.
	 */
	protected static boolean DEBUG_FOCUS          = DEBUG && false;
	protected static boolean DEBUG_TRACE_METHODS  = DEBUG && false;
	protected static boolean DEBUG_TRACE_SORT_MODEL  = DEBUG && false;
	protected static boolean DEBUG_LOAD_COLS      = DEBUG && false;
	protected static boolean DEBUG_TRACK_DND_DRAG_EVENTS = DEBUG && false;
	protected static boolean DEBUG_TRACK_DND_DROP_EVENTS = DEBUG && false;
	protected static boolean DEBUG_TRACK_IMPORT_DATA = false;
	protected static boolean DEBUG_RENAME_EDITOR = DEBUG && false;

	/**
	 * Format string with one %s slot, so String.format(HTML_FMT_BOLD, text) wraps the text in an
	 * html span with bold weight.
	 */
	public static String    HTML_FMT_BOLD                   = "<html><span style=\"font-weight: bold;\">%s</span></html>";
	/**
	 * Separator placed between widths by GetDefColWidths, so five columns give "90,90,90,90,90".
	 */
	public static final String     DELIMITER_COL_WIDTHS = ",";
	public static final int DEF_COL_WIDTH = 90;
	/**
	 * Delay in milliseconds handed to the rename Timer. A slow second click on a selected name
	 * waits this long before OnRename runs, and a double click inside that window stops the timer.
	 */
	public static final int ON_RENAME_CLICK_TIMER = 500;

	/**
	 * Saved attributes: sort column and direction go to the application archive, and the view mode
	 * goes to the server archive (see OnLoadAttrs and OnSaveAttrs).
	 */
	private CIntAttr m_nSortColumn;
	private CIntAttr m_nSortDirection;
	private CIntAttr m_nViewMode;

	/**
	 * False while OnCreate and OnInitialUpdate apply the view. This lets SetView run even when the
	 * requested view equals m_nCurView.
	 */
	private boolean         	m_bInitialized;
	private JViewport			m_ListViewport;
	private JViewport			m_TableViewport;
	private JTable              m_Table;
	private JList				m_List;
	/**
	 * One data model and one selection model back both the table and the list, so a row index and
	 * a selection mean the same thing in every view.
	 */
	private CFileModel          m_DataModel;
	private CFileSelModel       m_SelModel;
	private CFileTableHeaderRenderer   	m_jHeaderRenderer;
	private CFileTableSorter    m_jTableSorter;
	private CFileListCellRenderer m_ListCellRenderer;
	private CFileListCellImageRenderer m_ListThumbRenderer;
	/**
	 * Current view number. 3 shows the table viewport; any other value shows the list, and 0 and 4
	 * use the thumbnail renderer.
	 */
	private int					m_nCurView;
	private CFileCellEditor 	m_jCellEditor;
	private CDragDropHandler    m_DragDropHandler;
	/**
	 * Press event kept until release. mouseDragged uses it as the drag origin and clears it once a
	 * drag starts.
	 */
	private MouseEvent          m_FirstMouseEvent;
	/**
	 * When false, the next viewport change does not hide the rename editor. ShowEditor clears it
	 * and stateChanged sets it back to true.
	 */
	private boolean             m_bStateChangeHideEditor;
	/**
	 * Worker threads from the constructor. The general one is passed to opening, folder creation
	 * and the editor; the thumbnail one is passed to every GetThumb request and cancel.
	 */
	private CBaseThread 		m_rtGeneralThread;
	private CBaseThread 		m_rtThumbThread;
	private CFilePreviewPane	m_rcPreviewPane;

	private JPopupMenu          m_cPopupMenu;
	private JMenuItem           m_cDownloadPopupMenuItem;
	private JMenu               m_cDownloadToPopupMenu;
	private JMenuItem           m_cUploadPopupMenuItem;
	private JMenu               m_cUploadToPopupMenu;
	private JMenuItem           m_cSyncFoldersMenuItem;
	private JMenu               m_cSyncFoldersToMenu;
	private CLockNavsMenuItem   m_cLockNavsMenuItem;
	private JMenu               m_cLockNavToMenu;

	/**
	 * Identifier handed in by the constructor and exposed only through GetUniqueID; it is -1 until
	 * InitVars runs.
	 */
	private long                m_lUniqueID = -1;

	private int                 m_nThumbWidth;
	private int                 m_nThumbHeight;

	private Timer               m_RenameTimer;
	private CTypeAhead          m_TypeAhead;
	private Vector<ISearchStateListener> m_aSearchStateListeners;
	/**
	 * Column for model index 4, kept here while it is removed from the column model so that search
	 * mode can add it back.
	 */
	private TableColumn			m_rParentPathCol;
	private CSearchStateEvent.SEARCH_STATE m_nSearchState;
	/**
	 * View position where the model-4 column is put back when shown. It starts at 4 and is loaded
	 * and saved with the other column indices.
	 */
	private int                 m_nViewColParentPathIdx;

	/**
	 * Snapshot written by SaveSelections and used once by LoadSelections; m_bReloadSelections
	 * marks that a snapshot is waiting.
	 */
	private int      m_nSelLeadRow;
	private String   m_sLeadSelAbsPath;
	private String[] m_asSelAbsPaths;
	private boolean  m_bReloadSelections                        = false;
	/**
	 * Set from a listing result by OnRecvThreadOpItemDone, then read once by SetDisplayFile to
	 * choose view 4 automatically and reset to false.
	 */
	private boolean  m_bListingIsMostlyImages                   = false;
	/**
	 * Cleared by InvertSelection so that its per-row selection events skip the button-state
	 * refresh.
	 */
	private boolean  m_bCanUpdateBtnStates = true;

	/**
	 * Calls InitVars after super(). JScrollPane's constructor has already called the overridden
	 * updateUI by then, before any field of this class was assigned.
	 */
	public CFilePanel(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID)
	{
		super();
		InitVars(rtGeneralThread, rtThumbThread, lUniqueID);
	}

	protected long GetUniqueID()
	{
		return m_lUniqueID;
	}

	/**
	 * Uses only the arguments: the table, list and models are not built until OnCreate. The
	 * attributes are created before InitPopupMenu and before any load or save touches them.
	 */
	private void InitVars(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID)
	{
		m_aSearchStateListeners = new Vector<ISearchStateListener>();
		SetGeneralThread(rtGeneralThread);
		SetThumbThread(rtThumbThread);
		m_lUniqueID = lUniqueID;
		InitAttrs();
		m_bStateChangeHideEditor  = true;
		m_bInitialized            = false;
		InitPopupMenu();
		m_nThumbWidth             = 100;
		m_nThumbHeight            = 100;
		// This panel is the Timer's ActionListener, so expiry arrives in actionPerformed as a
		// rename request.
		m_RenameTimer             = new Timer(ON_RENAME_CLICK_TIMER, this);
		m_TypeAhead               = new CTypeAhead(this);
		m_nViewColParentPathIdx   = 4;
	}

	/**
	 * Each attribute starts with the default as both its value and its default, under the subclass
	 * key. The view mode defaults to 3, the table.
	 */
	private void InitAttrs()
	{
		int nDefault = GetDefSortCol();
		m_nSortColumn = new CIntAttr(nDefault, nDefault, GetKeySortCol());

		nDefault = GetDefSortDirection();
		m_nSortDirection = new CIntAttr(nDefault, nDefault, GetKeySortDir());

		nDefault = 3;
		m_nViewMode = new CIntAttr(nDefault, nDefault, GetKeyViewMode());
	}

	/**
	 * Subclasses supply the archive keys (one width key and one order key per model column) and
	 * fill the sync-folders submenu each time the popup is fetched.
	 */
	protected abstract String GetKeyColWidth(int nIdx);
	protected abstract String GetKeyColIndex(int nIdx);
	protected abstract String GetKeySortCol();
	protected abstract String GetKeySortDir();
	protected abstract String GetKeyViewMode();
	protected abstract void LoadSyncFoldersToMenuItems(JMenu rMenu);

	/**
	 * Builds the component tree. It must run once before OnInitialUpdate or any method that
	 * dereferences the table, list, viewports or editor.
	 */
	public void OnCreate()
	{
		m_nCurView   = 3;
		m_bInitialized   = false;

		m_DragDropHandler = new CDragDropHandler();
		m_DataModel  			 = new CFileModel();


		// The border contrasts with the background: white on a dark color, black otherwise.
		if(CColorUtils.IsADarkColor(this.getBackground()) == true)
		{
			setBorder(BorderFactory.createLineBorder(Color.WHITE));
		}
		else
		{
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}

		if(GetModel() != null)
		{
			// Both views are built over the same model. The model is told its selection model and
			// both owners, so it can reach table and list alike.
			m_Table = new JTable(GetModel());
			m_List  = new JList(GetModel());

			m_SelModel      = new CFileSelModel();
			GetModel().SetSelModel(GetSelModel());

			if(GetTable() != null)
			{
				if(GetSelModel() != null)
				{
					GetTable().setSelectionModel(GetSelModel());
				}
				GetModel().SetOwnerTable(GetTable());
				GetTable().addMouseListener(this);

				// The table sits in its own viewport, which SetView swaps into this scroll pane.
				// The sorter starts on the model column the viewport holds, which is 0 here.
				m_TableViewport = new CTableViewport(GetTable());
				if(GetTableViewport() != null)
				{
					((CTableViewport) GetTableViewport()).SetModelCol(0);
					GetTableViewport().addMouseListener(this);
					m_jTableSorter           = new CFileTableSorter(((CTableViewport) GetTableViewport()).GetModelCol());
				}
				TableColumnModel rColModel = GetTable().getColumnModel();
				if(rColModel != null)
				{
					// The identifiers below assume view column i is model column i, which holds
					// only while the two counts agree. A mismatch pops a confirm dialog, and the
					// loop carries on either way.
					if(rColModel.getColumnCount() != GetModel().getColumnCount())
					{
						JOptionPane.showConfirmDialog(null, "These have to match in order for us to set the appropriate column identifiers");
					}
					for(int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
					{
						TableColumn rColumn = rColModel.getColumn(nIdx);
						if(rColumn != null)
						{
							rColumn.setCellRenderer(new CFileTableCellRenderer(GetTable(), GetTableViewport(), GetArchive()));
							// The identifier is the model index. GetColumn later uses it to find a
							// column however the user has reordered the columns.
							rColumn.setIdentifier(nIdx);
							// Model column 4 is removed at once and kept aside; it appears only
							// while a search is on.
							if(nIdx == 4)
							{
								SetParentPathTableColumn(rColumn);
								HideParentPathColumn();
							}
						}
					}
					// The listener is added after the loop so that building the columns does not
					// trigger SaveColIndices or SaveColWidths.
					rColModel.addColumnModelListener(this);
				}
				// Auto resize off keeps the widths loaded from the archive instead of stretching
				// the columns to fit the viewport.
				GetTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

				JTableHeader jHeader = GetTable().getTableHeader();
				if(jHeader != null)
				{
					// The header renderer is built over the sorter, so it can reflect the current
					// sort column and direction.
					m_jHeaderRenderer = new CFileTableHeaderRenderer(m_jTableSorter);
					m_jHeaderRenderer.UpdateUIRenderer();
					jHeader.setDefaultRenderer(m_jHeaderRenderer);
					jHeader.addMouseListener(this);
				}

				GetTable().addComponentListener(this);
				GetTable().addKeyListener(this);

				if(GetTableViewport() != null)
				{
					GetTableViewport().addKeyListener(this);
				}

				if(GetTableViewport() != null)
				{
					GetTableViewport().addChangeListener(this);
				}

				// Table and list share one transfer handler, and drops land on rows as with a
				// selection. Right-button drags are started by hand in mouseDragged, which needs
				// the motion listener added here.
				if(m_DragDropHandler != null)
				{
					GetTable().addMouseMotionListener(this);
					GetTable().setTransferHandler(m_DragDropHandler);
					GetTable().setDragEnabled(true);
					GetTable().setDropMode(DropMode.USE_SELECTION);
					if(GetTableViewport() != null)
					{
						GetTableViewport().setTransferHandler(m_DragDropHandler);
					}
				}
			}
			if(GetList() != null)
			{
				if(GetSelModel() != null)
				{
					GetList().setSelectionModel(GetSelModel());
				}
				GetModel().SetOwnerList(GetList());
				GetList().addMouseListener(this);

				// The list also gets its own viewport. The renderer is chosen for the starting
				// view, 3, so the plain list renderer is set.
				m_ListViewport = new CViewport(GetList());
				m_ListCellRenderer = new CFileListCellRenderer();
				m_ListThumbRenderer =  new CFileListCellImageRenderer(m_nCurView, this);
				GetList().setCellRenderer(GetListCellRenderer(m_nCurView));

				if(GetListViewport() != null)
				{
					GetListViewport().addComponentListener(this);
				}

				GetList().addKeyListener(this);

				if(GetListViewport() != null)
				{
					GetListViewport().addKeyListener(this);
					GetListViewport().addChangeListener(this);
					GetListViewport().addMouseListener(this);
				}

				if(m_DragDropHandler != null)
				{
					GetList().addMouseMotionListener(this);
					GetList().setTransferHandler(m_DragDropHandler);
					GetList().setDragEnabled(true);
					GetList().setDropMode(DropMode.USE_SELECTION);
				}
			}
			// Model changes repaint rows through tableChanged and contentsChanged. Selection
			// changes drive the preview, button states and status text through valueChanged.
			GetModel().addTableModelListener(this);
			GetModel().addListDataListener(this);

			if(GetSelModel() != null)
			{
				GetSelModel().addListSelectionListener(this);
			}
			// The editor is created last because it needs the general thread. SetView later moves
			// it between the table and the list.
			m_jCellEditor = new CFileCellEditor(this, GetGeneralThread());
		}
		if(GetTable() != null)
		{
			GetTable().addFocusListener(this);
		}
		if(GetList() != null)
		{
			GetList().addFocusListener(this);
		}
		// The panel also listens for focus and keys, so events that reach the scroll pane itself
		// are handled too.
		this.addFocusListener(this);
		this.addKeyListener(this);

		m_bInitialized = true;
	}

	/**
	 * Clearing m_bInitialized makes SetView reapply the current view even though m_nCurView
	 * already holds it. The sort then saves the selection by path and clears it. Widths load last
	 * because the default width depends on the viewport width.
	 */
	public void OnInitialUpdate()
	{
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.OnInitialUpdate -->");

		m_bInitialized = false;
		SetView(m_nCurView);
		m_bInitialized = true;

		SortModelRetainSelection();

		ShowInitialCaret();

		LoadColWidths();


		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.OnInitialUpdate <--");
	}

	/**
	 * Puts the lead (the caret) on row 0 when the lead is missing or out of range, without
	 * selecting the row. Lead/anchor notification is off during the move so no selection event
	 * fires. Example: with 10 rows and lead -1, the lead becomes 0 and nothing is selected.
	 */
	private void ShowInitialCaret()
	{
		if((GetModel() != null) && (GetSelModel() != null))
		{
			if(GetModel().getRowCount() > 0)
			{
				int nSelIdx = GetSelModel().getLeadSelectionIndex();
				if((nSelIdx < 0) || (nSelIdx >= GetModel().getRowCount()))
				{
					GetSelModel().setLeadAnchorNotificationEnabled(false);
					GetSelModel().moveLeadSelectionIndex(0);
					GetSelModel().setLeadAnchorNotificationEnabled(true);
				}
			}
		}
	}

	/**
	 * Switches the view and also stores it as the view-mode attribute.
	 */
	public void SetView(int nView)
	{
		SetView(nView, true);
	}

	/**
	 * Once initialized, asking for the current view does nothing. Thumbnail loading stops first
	 * because the renderer and cell sizes change. With bUpdateArchive false (as from
	 * SetDisplayFile), the view shows without changing the saved mode, so an automatic switch to
	 * view 4 is not remembered.
	 */
	public void SetView(int nView, boolean bUpdateArchive)
	{
		if(m_bInitialized == true)
		{
			if(nView == m_nCurView)
			{
				return;
			}
		}
		StopLoadingThumbs();
		m_nCurView = nView;
		UpdateBtnStates();
		UpdateBtnSelections();
		if(bUpdateArchive == true)
		{
			m_nViewMode.SetValue(m_nCurView);
		}

		boolean bSetFocus = false;
		// Focus is grabbed only when the docking manager reports no active frame, so a view switch
		// does not take focus from another docked frame.
		CBrowserPanel rPanel = (CBrowserPanel) SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
		if(rPanel != null)
		{
			String sActiveKey = rPanel.getDockingManager().getActiveFrameKey();
			if((sActiveKey == null) || (sActiveKey.isEmpty() == true))
			{
				bSetFocus = true;
			}
		}
		// View 3 swaps in the table viewport. Every other view swaps in the list viewport with
		// that view's renderer, and the rename editor moves onto the matching component.
		if(nView == 3)
		{
			if(GetListViewport() != null)
			{
				remove(GetListViewport());
			}
			setViewport(GetTableViewport());
			if(bSetFocus == true)
			{
				GetTable().grabFocus();
			}
			m_jCellEditor.SetOwner(GetTable());
			UpdateScrollBars(GetTableViewport(), GetTable());
		}
		else
		{
			GetList().setCellRenderer(GetListCellRenderer(nView));
			remove(GetTableViewport());
			if(GetListViewport() != null)
			{
				setViewport(GetListViewport());
			}
			if(bSetFocus == true)
			{
				GetList().grabFocus();
			}
			m_jCellEditor.SetOwner(GetList());

			// Both fixed sizes are reset so that the branch below sets them fresh.
			GetList().setFixedCellHeight(-1);
			GetList().setFixedCellWidth(-1);

			// View 2 lays cells out top to bottom and then wraps into columns; every other list
			// view fills rows from left to right.
			int nCurLayout = JList.VERTICAL_WRAP;
			if(nView != 2)
			{
				nCurLayout= JList.HORIZONTAL_WRAP;
			}
			// Views 0 and 4 get fixed thumbnail-sized cells. The others get a fixed width of 25
			// 'W' characters in the list font, at least 50 px, and a free height.
			if((nView == 4) || (nView == 0 ))
			{
				RefreshThumbCells(false);
			}
			else
			{
				int nCellWidth = 50;
				char aChars[] = new char[25];
				for(int nIdx = 0; nIdx < aChars.length; nIdx++)
				{
					aChars[nIdx] = 'W';
				}
				String sText			= new String(aChars);
				Dimension dimTxtSize    = CString.GetTextSize(sText, GetList().getFont(), GetList().getGraphics());
				if(dimTxtSize != null)
				{
					nCellWidth = Math.max(nCellWidth, dimTxtSize.width);
				}
				GetList().setFixedCellWidth(nCellWidth);
				GetList().setFixedCellHeight(-1);
			}
			m_ListThumbRenderer.SetView(m_nCurView);
			GetList().setLayoutOrientation(nCurLayout);
			RefreshListCellLayout();
			UpdateScrollBars(GetListViewport(), GetList());
		}
		// updateUI reapplies the look and feel to the table, the list, the idle renderer, the
		// editor and the popup after the swap.
		updateUI();
	}

	/**
	 * Returns the event ID that selects the next view, cycling from 0 to 4 and back; the ID is
	 * 3244 plus that view. Example: view 4 wraps to 0 and returns 3244, and view 2 gives 3247.
	 */
	public int GetNextViewEvent()
	{
		int nNextViewEvent = m_nCurView + 1;
		if(nNextViewEvent > 4)
		{
			nNextViewEvent = 0;
		}
		switch(nNextViewEvent)
		{
			case 0:
				nNextViewEvent = 3244;
			break;
			case 1:
				nNextViewEvent = 3245;
			break;
			case 2:
				nNextViewEvent = 3246;
			break;
			case 3:
				nNextViewEvent = 3247;
			break;
			case 4:
				nNextViewEvent = 3248;
			break;
		}
		return nNextViewEvent;
	}

	/**
	 * Sizes both scroll bars to the component: the range runs from 0 to the component size, and
	 * the extent is the viewport size. Example: a 400 px viewport over a 1200 px list gives a
	 * vertical maximum of 1200 and an extent of 400.
	 */
	private void UpdateScrollBars(JViewport rViewport, JComponent rComp)
	{
		if((rViewport != null) && (rComp != null))
		{
			JScrollBar rHorzScrollBar = getHorizontalScrollBar();
			JScrollBar rVertScrollBar = getVerticalScrollBar();

			rHorzScrollBar.setMinimum(0);
			rHorzScrollBar.setVisibleAmount(rViewport.getWidth());
			rHorzScrollBar.setMaximum(rComp.getWidth());

			rVertScrollBar.setMinimum(0);
			rVertScrollBar.setVisibleAmount(rViewport.getHeight());
			rVertScrollBar.setMaximum(rComp.getHeight());
		}
		else if(CMainFrame.GetDebugLogger() != null)
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, invalid method parms");
		}
	}

	public void SetDisplayFile(CFile fDisplayFile)
	{
		SetDisplayFile(fDisplayFile, true);
	}

	/**
	 * Loads a folder into the model and then picks a view. It uses the stored view mode, or view 4
	 * when the user allows auto thumbnails, the folder allows it and the last listing reported
	 * mostly images. Sorting clears the selection, both views scroll to the top, and the caret
	 * goes to row 0.
	 */
	public void SetDisplayFile(CFile fDisplayFile, boolean bGetUpToDateFileList)
	{
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SetDisplayFile -->");

		StopLoadingThumbs();

		GetModel().SetDisplayFile(fDisplayFile, bGetUpToDateFileList);

		int nView = 3;
		if(m_nViewMode != null)
		{
			nView = m_nViewMode.GetValueInt();
		}
		if((GetUserWantsAutoThumbView() == true) && (GetDisplayFile() != null) && (GetDisplayFile().GetAllowAutoThumbView() == true) &&
				(m_bListingIsMostlyImages == true))
		{
			nView = 4;
		}
		SetView(nView, false);
		// The flag is used up here so that a later folder does not inherit it.
		m_bListingIsMostlyImages = false;
		SortModel();

		// Thumbnails load only in view 4, after the sort, so the requests follow the sorted row
		// order.
		if(m_nCurView == 4)
		{
			StartLoadingThumbs(fDisplayFile, bGetUpToDateFileList);
		}
		Rectangle rScrollTo = GetTable().getCellRect(0, 0, true);
		if(rScrollTo != null)
		{
			GetTable().scrollRectToVisible(rScrollTo);
		}
		rScrollTo = GetList().getCellBounds(0, 0);
		if(rScrollTo != null)
		{
			GetList().scrollRectToVisible(rScrollTo);
		}

		ShowInitialCaret();

		// The preview is emptied because the sort left no row selected.
		if(GetPreviewPane() != null)
		{
			GetPreviewPane().SetFile(null);
		}

		PostStatusInfo();
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SetDisplayFile <--");
	}

	/**
	 * A left double click opens the item. A single left click sorts when it is on the header, or
	 * arms the rename timer when it is on the name of the only selected row. A right click selects
	 * the row under the pointer if needed and shows the popup.
	 */
	public void mouseClicked(MouseEvent jEvent)
	{
		if(jEvent != null)
		{
			Object objSource = jEvent.getSource();
			boolean bIsCtrlDown          = jEvent.isControlDown();
			boolean bIsShiftDown         = jEvent.isShiftDown();
			int nClickCount = jEvent.getClickCount();
			if(nClickCount == 2)
			{
				if(SwingUtilities.isLeftMouseButton(jEvent) == true)
				{
					StopRenameTimer();
					OnLeftDoubleClick(jEvent);
				}
			}
			else if(nClickCount == 1)
			{
				if(SwingUtilities.isLeftMouseButton(jEvent) == true)
				{
					JTableHeader jTableHeader = GetTable().getTableHeader();
					int nCursorType = jTableHeader.getCursor().getType();
					// A non-default header cursor means the pointer is on a column edge for
					// resizing, so clicks there do nothing.
					if(nCursorType == Cursor.DEFAULT_CURSOR)
					{
						if(objSource == jTableHeader)
						{
							Point ptMouse  = jEvent.getPoint();
							// The clicked column is resolved to a model index, so sorting follows
							// the data column whatever the view order.
							int nModelColClicked = CTableUtils.GetModelColFromPoint(GetTable(), ptMouse);
							if((nModelColClicked  > -1) && (nModelColClicked < GetTable().getColumnCount()))
							{
								OnSortCol(nModelColClicked);
							}
						}
						else if(GetEditor().GetMarker() + 1000 < System.currentTimeMillis())
						{
							// Reached only when more than 1000 ms have passed since the editor
							// marker, which valueChanged stamps on each settled selection change.
							// The click that selects a row therefore does not start renaming,
							// while a later click on it does. Example: a row selected at t and
							// clicked again at t+1500 arms the timer.
							Point ptLoc    = jEvent.getPoint();
							if(GetView() == 3)
							{
								if(GetTable() != null)
								{
									int nMouseCol = GetTable().columnAtPoint(ptLoc);
									int nMouseRow = GetTable().rowAtPoint(ptLoc);
									if(GetTable().getSelectedRowCount() == 1)
									{
										int nSelRow = GetTable().getSelectedRow();
										if(nSelRow == nMouseRow)
										{
											// Renaming arms only on model column 0, wherever the
											// user moved it, and only inside that cell's
											// rectangle.
											int nViewColIdx = GetTable().convertColumnIndexToView(0);
											if(nViewColIdx == nMouseCol)
											{
												TableColumn rCol = GetTable().getColumnModel().getColumn(nViewColIdx);
												if(rCol != null)
												{
													Rectangle rCellRect = GetTable().getCellRect(nSelRow, nViewColIdx, true);
													if(rCellRect.contains(ptLoc) == true)
													{
														StartRenameTimer();
													}
												}
											}
										}
									}
								}
							}
							else if(GetList() != null)
							{
								int nMouseIdx = GetList().locationToIndex(ptLoc);
								if((GetList().getSelectedIndices() == null) || (GetList().getSelectedIndices().length == 1))
								{
									// The table and the list share the selection model, so the
									// table's selected row equals the list's selected index.
									int nSelIdx = GetTable().getSelectedRow();
									if(nSelIdx == nMouseIdx)
									{
										Rectangle rCellRect = GetList().getCellBounds(nSelIdx, nSelIdx);
										if(rCellRect.contains(ptLoc) == true)
										{
											StartRenameTimer();
										}
									}
								}
							}
						}
					}
				}
				else if(SwingUtilities.isRightMouseButton(jEvent) == true)
				{
					// Focus moves to the active view first so that the popup's actions apply to
					// this panel.
					RequestFocus();
					if((objSource == GetTable()) || (objSource == GetTableViewport()) ||
							(objSource == GetList()) || (objSource == GetListViewport()))
					{
						Point pt = jEvent.getPoint();

						int nRow = GetRowAtPoint(pt);
						if(IsValidRow(nRow) == true)
						{	
							// A row that is already selected keeps the whole selection; an
							// unselected row replaces it.
							if(GetSelModel().isSelectedIndex(nRow) == false)
							{
								GetSelModel().clearSelection();
								GetSelModel().addSelectionInterval(nRow, nRow);
							}
						}
						if(objSource instanceof Component)
						{
							// The point is converted from the event source to this panel, which is
							// the popup's invoker.
							pt = SwingUtilities.convertPoint((Component) objSource, pt, this);
						}
						if(GetPopupMenu() != null)
						{
							GetPopupMenu().show(this, pt.x, pt.y);
						}
					}
				}
			}
		}
	}

	/**
	 * Any press commits an open inline edit and is kept as the possible start of a right-button
	 * drag.
	 */
	public void mousePressed(MouseEvent jEvent)
	{
		m_FirstMouseEvent = jEvent;
		HideEditor(true);
		RequestFocus();
	}

	public void mouseReleased(MouseEvent jEvent)
	{
		m_FirstMouseEvent = null;
	}

	public void mouseEntered(MouseEvent jEvent)
	{
	}

	public void mouseExited(MouseEvent jEvent)
	{
	}

	/**
	 * The double-clicked row is resolved through the view in use, and its file is handed to the
	 * display folder to open on the general thread. A double click on the header widens the column
	 * under the pointer to fit its content.
	 */
	public void OnLeftDoubleClick(MouseEvent jEvent)
	{
		Object	objSource   	 = jEvent.getSource();
		JTableHeader jTableHeader = GetTable().getTableHeader();

		if((objSource.equals(GetTable())) || (objSource.equals(GetList())))
		{
			int nRow =  -1;
			if(m_nCurView == 3)
			{
				nRow = GetTable().rowAtPoint(jEvent.getPoint());
			}
			else
			{
				nRow = GetList().locationToIndex(jEvent.getPoint());
			}
			if(GetModel() != null)
			{
				CFile   fFile = GetModel().GetFileAt(nRow);
				CFile[] afFiles = new CFile[1];
				afFiles[0] = fFile;
				if (GetDisplayFile() != null)
				{
					GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, afFiles);
				}
			}
		}
		else if(objSource.equals(jTableHeader))
		{
			int nViewColToExpand = CTableUtils.GetViewColToExpand(GetTable(), jEvent.getPoint());
			ExpandViewCol(nViewColToExpand);
		}
	}

	/**
	 * Delegates to the model; this is null before any folder is set.
	 */
	public CFile GetDisplayFile()
	{
		return GetModel().GetDisplayFile();
	}

	/**
	 * Clicking the current sort column flips the direction between 1 and 2; a new column starts at
	 * direction 1. Example: sorted by column 0 with direction 1, clicking 0 gives 2, and then
	 * clicking column 2 gives column 2 with direction 1. Both values go to the attributes, and the
	 * model is resorted in every case.
	 */
	private void OnSortCol(int nSortModelCol)
	{
		if((nSortModelCol  > -1) && (nSortModelCol < GetTable().getColumnCount()))
		{
			int nCurSortCol = m_jTableSorter.GetSortModelCol();
			if(nCurSortCol == nSortModelCol)
			{
				int nCurSortDirection = m_jTableSorter.GetSortDirection();
				if(nCurSortDirection == 1)
				{
					nCurSortDirection = 2;
				}
				else
				{
					nCurSortDirection = 1;
				}
				m_jTableSorter.SetSortDirection(nCurSortDirection);
				if(m_nSortDirection != null)
				{
					m_nSortDirection.SetValue(nCurSortDirection);
				}
			}
			else
			{
				int nCurSortDirection = 1;
				m_jTableSorter.SetSortDirection(nCurSortDirection);
				if(m_nSortDirection != null)
				{
					m_nSortDirection.SetValue(nCurSortDirection);
				}
				((CTableViewport) GetTableViewport()).SetModelCol(nSortModelCol);
				m_jTableSorter.SetSortModelCol(nSortModelCol);
				if(m_nSortColumn != null)
				{
					m_nSortColumn.SetValue(nSortModelCol);
				}
			}
		}
		SortModelRetainSelection();
	}

	/**
	 * The selected paths and lead are saved first because SortModel clears the selection;
	 * LoadSelections puts them back later.
	 */
	private void SortModelRetainSelection()
	{
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SortModelRetainSelection -->");

		SaveSelections();
		SortModel();

		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SortModelRetainSelection <--");
	}

	/**
	 * Clears the selection, anchor and lead before sorting, since row indices change. Callers that
	 * want the selection back must save it first.
	 */
	protected void SortModel()
	{
		if(DEBUG_TRACE_SORT_MODEL) System.out.println("CFilePanel.SortModel -->");

		if(GetSelModel() != null)
		{
			GetSelModel().clearSelection();
			GetSelModel().setAnchorSelectionIndex(-1);
			GetSelModel().setLeadSelectionIndex(-1);
		}
		if(GetModel() != null)
		{
			GetModel().Sort(m_jTableSorter);
		}

		if(DEBUG_TRACE_SORT_MODEL) System.out.println("CFilePanel.SortModel <--");
	}

	/**
	 * A table resize repaints its viewport; a list viewport resize recomputes the wrapped layout.
	 */
	public void componentResized(ComponentEvent jEvent)
	{
		Object   objSource = jEvent.getSource();
		if(objSource == GetTable())
		{
			GetTableViewport().repaint();
		}
		else if(objSource  == GetListViewport())
		{
			RefreshListCellLayout();
		}
	}

	public void componentMoved(ComponentEvent jEvent)
	{
	}

	public void componentShown(ComponentEvent jEvent)
	{
	}

	public void componentHidden(ComponentEvent jEvent)
	{
		if(DEBUG) System.out.println("CFilePanel.componentHidden");
	}

	/**
	 * This also runs from JScrollPane's constructor before this class's fields exist, hence the
	 * getters that skip logging and the null checks.
	 */
	public void updateUI()
	{
		super.updateUI();

		if(GetTable(false) != null)
		{
			GetTable().updateUI();
			if(m_jHeaderRenderer != null)
			{
				m_jHeaderRenderer.UpdateUIRenderer();
			}
		}
		if(GetList(false) != null)
		{
			GetList().updateUI();
			// The renderer in use is refreshed by the list itself; refresh the idle one
			ListCellRenderer rCellRenderer = GetList().getCellRenderer();
			if((rCellRenderer != null) && (m_ListCellRenderer != null) && (m_ListThumbRenderer != null))
			{
				if(rCellRenderer == m_ListCellRenderer)
				{
					m_ListThumbRenderer.updateUI();
				}
				else 
				{
					m_ListCellRenderer.updateUI();
				}
			}
		}
		// The editor and popup may not be in the component tree at all times, so they are
		// refreshed here by hand.
		if(GetEditor() != null)
		{
			GetEditor().updateUI();
		}
		if(m_cPopupMenu != null)
		{
			SwingUtilities.updateComponentTreeUI(m_cPopupMenu);
		}
	}

	/**
	 * Sets the view column's preferred width to the widest cell as measured by CTableUtils.
	 * Indices outside the column count do nothing.
	 */
	private void ExpandViewCol(int nViewCol)
	{
		if((nViewCol > -1) && (nViewCol < GetTable().getColumnCount()))
		{
			TableColumnModel jColModel = GetTable().getColumnModel();
			if(jColModel != null)
			{
				TableColumn jCol = jColModel.getColumn(nViewCol);
				if(jCol != null)
				{
					int nMaxCellWidth = CTableUtils.GetMaxCellWidth(GetTable(), nViewCol, GetArchive());
					jCol.setPreferredWidth(nMaxCellWidth);
				}
			}
		}
	}

	/**
	 * A visible row count of -1 lets a wrapping list fit as many rows or columns as the viewport
	 * allows. This reflows the cells after resizes and view changes.
	 */
	private void RefreshListCellLayout()
	{
		if(GetList() != null)
		{
			try
			{
				GetList().setVisibleRowCount(-1);
			}
			catch(Exception e)
			{
				if(CMainFrame.GetDebugLogger() != null)
				{
					CMainFrame.GetDebugLogger().Warning("EXCEPTION:  GetList().setVisibleRowCount failed");
				}
			}
		}
		else if(CMainFrame.GetDebugLogger() != null)
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetList() = null");
		}
	}

	/**
	 * Finds the first row in [nStart, nStop) whose text starts with sSearchStr. Candidates are
	 * lowercased but the search text is not, so callers must pass it in lowercase. In the table,
	 * column 1 uses the formatted size for files and column 2 the type; all other cases, and every
	 * list view, use the display name. A hit selects and shows the row and returns true; example:
	 * "ab" matches "Abc.txt".
	 */
	private boolean ItemSearch(String sSearchStr, int nSortColumn, int nStart, int nStop)
	{
		boolean bFound = false;
		for(int nIndex = nStart; nIndex < nStop; nIndex++)
		{
			CFile fFile = GetModel().GetFileAt(nIndex);
			if(fFile != null)
			{
				String sTemp = null;
				sTemp = fFile.GetDisplayName();
				if(GetView() == 3)
				{
					switch(nSortColumn)
					{
						case 1:
							if(fFile.IsDirectory() == false)
							{
								sTemp = CFile.FormatFileSize(fFile.GetSize());
							}
						break;
						case 2:
							sTemp = fFile.GetType();
						break;
						case 3:
						break;
						default:
							sTemp = fFile.GetDisplayName();
						break;
					}
				}
				if(sTemp != null)
				{
					// The candidate is cut to the search length so that only its prefix is
					// compared. An empty candidate never matches.
					if(sTemp.length() > sSearchStr.length())
					{
						sTemp = sTemp.substring(0, sSearchStr.length());
					}
					if(sTemp.isEmpty() == false)
					{
						sTemp = sTemp.toLowerCase();
						if(sTemp.equals(sSearchStr))
						{
							GetSelModel().setSelectionInterval(nIndex, nIndex);
							EnsureVisible(nIndex, nSortColumn);
							bFound = true;
							return bFound;
						}
					}
				}
			}
		}
		return bFound;
	}

	/**
	 * In the table, nColumn is taken as a view column index; lists ignore it.
	 */
	protected void EnsureVisible(int nRow, int nColumn)
	{
		if(GetView() == 3)
		{
			if(GetTable() != null)
			{
				Rectangle rRect = GetTable().getCellRect(nRow, nColumn, true);
				GetTable().scrollRectToVisible(rRect);
			}
		}
		else if(GetList() != null)
		{
			Rectangle rRect = GetList().getCellBounds(nRow, nRow);
			if(rRect != null)
			{
				GetList().scrollRectToVisible(rRect);
			}
		}
	}

	public void keyTyped(KeyEvent jEvent)
	{
	}

	/**
	 * Keys handled here are consumed so the table and list do not also act on them. Keys not
	 * handled keep their default behaviour.
	 */
	public void keyPressed(KeyEvent rEvent)
	{
		Object objSource = rEvent.getSource();
		int nKeyCode = rEvent.getKeyCode();
		switch(nKeyCode)
		{
			case KeyEvent.VK_DELETE:
			{
				// Only Shift+Delete deletes; plain Delete is left to the component.
				if(rEvent.isShiftDown() == true)
				{
					OnDelete();
					rEvent.consume();
				}
			}
			break;
			case KeyEvent.VK_ENTER:
			{
				// Alt+Enter shows properties; plain Enter opens the item only when exactly one is
				// selected.
				if(rEvent.isAltDown() == true)
				{
					OnProperties();
					rEvent.consume();
				}
				else
				{
					OpenCurrentSelection();
					rEvent.consume();
				}
			}
			break;
			case KeyEvent.VK_ESCAPE:
			{
				// Escape hides the inline editor without committing it.
				HideEditor(false);
				rEvent.consume();
			}
			break;
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			{
				// Page keys get custom paging in the table and in horizontally laid out lists. The
				// other list layouts return false and leave the key unconsumed.
				if((GetModel() != null) && (GetSelModel() != null) && (m_jTableSorter != null))
				{
					boolean bUp = false;
					if(nKeyCode == KeyEvent.VK_PAGE_UP)
					{
						bUp = true;
					}
					boolean bHandled = false;
					if(bUp == false)
					{
						if(GetView() == 3)
						{
							bHandled = OnPageDownTable(rEvent.isControlDown(), rEvent.isShiftDown());
						}
						else
						{
							bHandled = OnPageDownList(rEvent.isControlDown(), rEvent.isShiftDown());
						}
					}
					else
					{
						if(GetView() == 3)
						{
							bHandled = OnPageUpTable(rEvent.isControlDown(), rEvent.isShiftDown());
						}
						else
						{
							bHandled = OnPageUpList(rEvent.isControlDown(), rEvent.isShiftDown());
						}
					}
					if(bHandled == true)
					{
						rEvent.consume();
					}
				}
			}
			break;
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			{
				// Home and End are handled only when the table is the source. Shift extends from
				// the anchor to the first or last row, Ctrl moves just the lead, and otherwise
				// that single row is selected. Example: anchor 5 and Shift+End in 20 rows selects
				// rows 5 to 19.
				if(rEvent.getSource() == GetTable())
				{
					if((GetModel() != null) && (GetSelModel() != null))
					{
						if(rEvent.isShiftDown() == true)
						{
							if(nKeyCode == KeyEvent.VK_HOME)
							{
								GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);
							}
							else
							{
								GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getSize() - 1);
							}
						}
						else if(rEvent.isControlDown() == true)
						{
							if(nKeyCode == KeyEvent.VK_HOME)
							{
								GetSelModel().moveLeadSelectionIndex(0);
							}
							else
							{
								GetSelModel().moveLeadSelectionIndex(GetModel().getSize() - 1);
							}
						}
						else
						{
							if(nKeyCode == KeyEvent.VK_HOME)
							{
								GetSelModel().setSelectionInterval(0, 0);
							}
							else
							{
								GetSelModel().setSelectionInterval(GetModel().getSize() - 1, GetModel().getSize() - 1);
							}
						}
						EnsureVisible(GetSelModel().getLeadSelectionIndex(), 0);
					}
					rEvent.consume();
				}
			}
			break;
			case KeyEvent.VK_F2:
			{
				// F2 with no modifiers opens the rename editor on the lead row.
				if(rEvent.getModifiers() == 0)
				{
					OnRename();
					rEvent.consume();
				}
			}
			break;
			case KeyEvent.VK_F4:
			{
				if(rEvent.getModifiers() == 0)
				{
					// F4 with no modifiers posts message 19201 from this panel to the application.
					CUIMessage rUIMsg = new CUIMessage(19201, this);
					if(CApp.GET_APP() != null)
					{
						CApp.GET_APP().NewMessage(rUIMsg);
					}
				}
			}
			break;
			case KeyEvent.VK_BACK_SPACE:
			{
				// Backspace sends message 12114 straight to the enclosing browser panel, if there
				// is one.
				CBrowserPanel rPanel = (CBrowserPanel) SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
				if(rPanel != null)
				{
					CUIMessage rUIMsg = new CUIMessage(12114, this);
					rPanel.OnMessage(rUIMsg);
				}
			}
			break;
			default:
				// Ctrl shortcuts never fall through to type-ahead
				if(rEvent.isControlDown() == true)
				{
					switch(nKeyCode)
					{
						case KeyEvent.VK_A:
						{
							CUIMessage rUIMsg = new CUIMessage(3101, this);
							if(CApp.GET_APP() != null)
							{
								CApp.GET_APP().NewMessage(rUIMsg);
							}
							rEvent.consume();
						}
						return;
						case KeyEvent.VK_I:
						{
							CUIMessage rUIMsg = new CUIMessage(3102, this);
							if(CApp.GET_APP() != null)
							{
								CApp.GET_APP().NewMessage(rUIMsg);
							}
							rEvent.consume();
						}
						return;
						default:
						return;
					}
				}
				// Type-ahead matches against the current sort column in whichever view is active.
				if(GetTypeAhead() != null)
				{
					if(GetTypeAhead().CanTypeAhead(rEvent) == true)
					{
						int nSortModelCol = 0;
						if(m_jTableSorter != null)
						{
							nSortModelCol = m_jTableSorter.GetSortModelCol();
						}
						if(GetView() == 3)
						{
							GetTypeAhead().OnTypeAhead(rEvent.getKeyChar(), nSortModelCol, GetTable(), GetModel(), GetSelModel()); 
						}
						else
						{
							GetTypeAhead().OnTypeAhead(rEvent.getKeyChar(), nSortModelCol, GetList(), GetModel(), GetSelModel()); 
						}
						rEvent.consume();
					}
				}
			break;
		}
	}

	public void keyReleased(KeyEvent jEvent)
	{
	}

	public int GetView()
	{
		return m_nCurView;
	}

	/**
	 * Fires on viewport scrolling or resizing and hides the editor without committing. The
	 * exception is the first change after ShowEditor, which may be caused by showing the editor
	 * itself.
	 */
	public void stateChanged(ChangeEvent rChangeEvent)
	{
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.stateChanged -->");

		if(m_bStateChangeHideEditor == true)
		{
			HideEditor(false);
		}
		m_bStateChangeHideEditor = true;

		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.stateChanged <--");
	}

	public int GetNumOfFiles()
	{
		return GetModel().getRowCount();
	}

	/**
	 * Counted through the table; this holds in every view because the selection model is shared.
	 */
	public int GetNumOfSelectedFiles()
	{
		return GetTable().getSelectedRowCount();
	}

	/**
	 * Settled selection changes stamp the rename marker and show the lead row in the preview, or
	 * clear the preview when nothing is selected. Button states update only when focus is inside
	 * this panel and no bulk change is running; the status text is posted every time.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		if(event.getValueIsAdjusting() == false)
		{
			SetRenameMarker(System.currentTimeMillis());
			if(GetSelModel() != null)
			{
				if(GetSelModel().isSelectionEmpty() == true)
				{
					if(GetPreviewPane() != null)
					{
						GetPreviewPane().SetFile(null);
					}
				}
				else
				{
					int nLeadRow = GetSelModel().getLeadSelectionIndex();
					if(GetModel() != null)
					{
						CFile fFile = GetModel().GetFileAt(nLeadRow);
						if(fFile != null)
						{
							if(GetPreviewPane() != null)
							{
								GetPreviewPane().SetFile(fFile);
							}
						}
					}
				}
			}
		}
		if(m_bCanUpdateBtnStates == true)
		{
			CheckUpdateBtnStates();
		}
		PostStatusInfo();
	}

	/**
	 * Refreshes the buttons once for the state before the bulk change, then blocks refreshes until
	 * TurnUpdateBtnStatesOn.
	 */
	private void TurnUpdateBtnStatesOff()
	{
		m_bCanUpdateBtnStates = false;
		CheckUpdateBtnStates();
	}

	/**
	 * Only the panel that owns keyboard focus updates the shared buttons, so a panel in the
	 * background does not override the focused one.
	 */
	private void CheckUpdateBtnStates()
	{
		Component rFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if(rFocusOwner != null)
		{
			if(IsEventSource(rFocusOwner) == true)
			{
				UpdateBtnStates();
				UpdateBtnSelections();
			}
		}
	}

	private void TurnUpdateBtnStatesOn()
	{
		m_bCanUpdateBtnStates = true;
	}

	/**
	 * Repaints only the event's first row. Header events use -1, which RepaintRow ignores.
	 */
	public void tableChanged(TableModelEvent rTableChangedEvent)
	{

		RepaintRow(rTableChangedEvent.getFirstRow());
	}

	public void intervalAdded(ListDataEvent jEvent)
	{
	}

	public void intervalRemoved(ListDataEvent jEvent)
	{
	}

	public void contentsChanged(ListDataEvent jEvent)
	{
		RepaintRow(jEvent.getIndex0());
	}

	/**
	 * Selects every row through the table; the shared selection model makes this apply to the list
	 * as well.
	 */
	private void SelectAll()
	{
		if(DEBUG) System.out.println("CFilePanel.SelectAll -->");
		GetTable().selectAll();

		if(DEBUG) System.out.println("CFilePanel.SelectAll <--");
	}

	/**
	 * Toggles each row's selection one at a time, then puts the lead back where it was. Example:
	 * rows 0 to 3 with row 1 selected end with rows 0, 2 and 3 selected and the lead on 1.
	 */
	private void InvertSelection()
	{	
		TurnUpdateBtnStatesOff();

		int nLeadIdx = GetSelModel().getLeadSelectionIndex();

		for(int nRow = 0; nRow < GetTable().getRowCount(); nRow++)
		{
			if(GetSelModel().isSelectedIndex(nRow) == true)
			{
				GetSelModel().removeSelectionInterval(nRow, nRow);
			}
			else
			{
				GetSelModel().addSelectionInterval(nRow, nRow);
			}
		}

		GetSelModel().moveLeadSelectionIndex(nLeadIdx);
		TurnUpdateBtnStatesOn();
	}

	/**
	 * Returns the path of the lead row's file, or null when no file is at that row.
	 */
	private String GetLeadSelectionAbsPath()
	{
		String sAbsPath    = null;
		int    nSelLeadRow = GetSelModel().getLeadSelectionIndex();
		CFile  fFile       = GetModel().GetFileAt(nSelLeadRow);
		if(fFile != null)
		{
			sAbsPath = fFile.GetAbsFileName();
		}
		return sAbsPath;
	}

	/**
	 * Restores the lead after rows were reordered or removed. It tries the row now holding the old
	 * lead path; failing that, the first selected row at or after the old lead index; failing
	 * that, the lowest selected row. Example: the lead was row 3 on a file now gone, with rows 5
	 * and 8 selected, so the lead becomes 5. A null or empty path or a negative index does
	 * nothing.
	 */
	private void SetLeadSelection(String sLeadSelAbsPath, int nCurLeadSelAbsPath)
	{		
		if((sLeadSelAbsPath != null) && (sLeadSelAbsPath.isEmpty() == false) && (nCurLeadSelAbsPath > -1))
		{
			int nLeadSelIdx = GetModel().GetRowIndex(sLeadSelAbsPath);
			int nFileCount  = GetModel().getRowCount();
			if((nLeadSelIdx < 0) || (nLeadSelIdx >= nFileCount))
			{
				for(int nNextIdx = nCurLeadSelAbsPath; nNextIdx < nFileCount; nNextIdx++)
				{
					if(GetSelModel().isSelectedIndex(nNextIdx) == true)
					{
						nLeadSelIdx = nNextIdx;
						break;
					}
				}
			}
			if((nLeadSelIdx < 0) || (nLeadSelIdx >= nFileCount))
			{	
				int nMinSelIdx = GetSelModel().getMinSelectionIndex();
				if((nMinSelIdx >= 0) && (nMinSelIdx < nFileCount))
				{
					nLeadSelIdx = nMinSelIdx;
				}
			}
			if((nLeadSelIdx >= 0) && (nLeadSelIdx < nFileCount))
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
	 * Returns one slot per selected row in the active view. Slots stay null for the excluded path
	 * and for rows with no file, so callers must skip nulls.
	 */
	private String[] GetSelectedAbsPaths(String sExcludePath)
	{
		int[] anSelRows  = null;
		if(GetView() == 3)
		{
			anSelRows = GetTable().getSelectedRows();
		}
		else
		{
			anSelRows = GetList().getSelectedIndices();
		}
		String[] asSelAbsPaths = new String[anSelRows.length];
		for(int nIdx = 0; nIdx < anSelRows.length; nIdx++)
		{
			int nSelRow    = anSelRows[nIdx];
			CFile fNextFile = GetModel().GetFileAt(nSelRow);
			if(fNextFile != null)
			{
				String sAbsPath = fNextFile.GetAbsFileName();
				if((sExcludePath == null) || (sExcludePath.equals(sAbsPath) == false))
				{
					asSelAbsPaths[nIdx] = sAbsPath;
				}
			}
		}
		return asSelAbsPaths;
	}

	/**
	 * Adds each path's current row to the selection without clearing it first. Nulls and paths no
	 * longer in the model are skipped.
	 */
	private void SetSelectedAbsPaths(String[] asSelAbsPaths)
	{
		if(asSelAbsPaths != null)
		{
			for(int nIdx = 0; nIdx < asSelAbsPaths.length; nIdx++)
			{
				String sAbsPath = asSelAbsPaths[nIdx];
				if(sAbsPath != null)
				{
					int nSelRow    = GetModel().GetRowIndex(sAbsPath);
					if((nSelRow > -1) && (nSelRow < GetModel().getRowCount()))
					{
						GetSelModel().addSelectionInterval(nSelRow, nSelRow);
					}
				}
			}
		}
	}

	private void OnRename()
	{
		if (GetSelModel() != null)
		{
			int nSelIdx = GetSelModel().getLeadSelectionIndex();
			OnRename(nSelIdx);
		}
	}

	/**
	 * Moves the lead to nRow, scrolls it into view and asks the renderer for the name editor's
	 * rectangle in that cell. The editor shows only for a file that allows renaming and a
	 * rectangle with positive size. The read-only warning follows the application setting and is
	 * on by default.
	 */
	private void OnRename(int nRow)
	{
		Rectangle rScreenCoords = null;
		CFile     fCellFile	    = null;

		if(GetSelModel() != null)
		{
			GetSelModel().moveLeadSelectionIndex(nRow);
		}
		if(GetModel() != null)
		{	
			fCellFile = GetModel().GetFileAt(nRow);
		}
		EnsureVisible(nRow, 0);

		JComponent rCellRenderer = null;

		boolean bPromptReadOnly = true;
		if(CApp.GET_APP() != null)
		{
			CBoolAttr rConfirmFileReadOnly = CApp.GET_APP().GetAttr_ConfirmFileReadOnly();
			if(rConfirmFileReadOnly != null)
			{
				bPromptReadOnly = rConfirmFileReadOnly.GetValue();
			}
		}
		if(GetEditor() != null)
		{
			GetEditor().SetWarnOnReadOnly(bPromptReadOnly);
		}

		if(m_nCurView == 3)
		{
			// In the table, the renderer comes from the name column, model 0, at its current view
			// position.
			int nViewCol = GetTable().convertColumnIndexToView(0);
			rCellRenderer = (JComponent) GetTable().getCellRenderer(nRow, nViewCol);
		}
		else
		{
			rCellRenderer = (JComponent) GetList().getCellRenderer();
		}
		if(rCellRenderer instanceof CFileListCellImageRenderer)
		{
			CFileListCellImageRenderer rRenderer = (CFileListCellImageRenderer) rCellRenderer;
			rScreenCoords = rRenderer.GetEditorRect(GetList(), nRow);
		}
		else if(rCellRenderer instanceof CFileListCellRenderer)
		{
			CFileListCellRenderer rRenderer = (CFileListCellRenderer) rCellRenderer;
			rScreenCoords = rRenderer.GetEditorRect(GetList(), nRow);
		}
		else if(rCellRenderer instanceof CFileTableCellRenderer)
		{
			CFileTableCellRenderer rRenderer = (CFileTableCellRenderer) rCellRenderer;
			int nViewCol = GetTable().convertColumnIndexToView(0);
			rScreenCoords = rRenderer.GetEditorRect(GetTable(), nViewCol, nRow);
		}
		else if(CMainFrame.GetDebugLogger() != null)
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, CellRenderer wrong class type");
		}

		if((fCellFile != null) && (fCellFile.IsRenameAllowed() == true) &&
				(rScreenCoords != null) && (rScreenCoords.width > 0) && (rScreenCoords.height > 0))
		{
			if(DEBUG_RENAME_EDITOR == true)
			{
				System.out.println(String.format("Show CellEditor at (%s)", rScreenCoords.toString()));
			}
			ShowEditor(rScreenCoords, fCellFile);
		}
	}

	/**
	 * Reads the selected rows from the table, which works in every view because the selection
	 * model is shared. Returns null rather than an empty array when nothing is selected; slots for
	 * rows with no file stay null.
	 */
	public CFile[] GetSelectedFiles()
	{
		CFile[] afSelFiles = null;
		if(GetTable() != null)
		{
			int[] anSelRows = GetTable().getSelectedRows();
			if((anSelRows != null) && (anSelRows.length > 0))
			{
				CFile fNextFile = null;
				afSelFiles = new CFile[anSelRows.length];
				for(int nIdx = 0; nIdx < anSelRows.length; nIdx++)
				{
					int nSelRow = anSelRows[nIdx];
					fNextFile = GetModel().GetFileAt(nSelRow);
					if(fNextFile != null)
					{
						afSelFiles[nIdx] = fNextFile;
					}
				}
			}
		}
		return afSelFiles;
	}

	/**
	 * Converts a point from the active view's coordinates to jComp's.
	 */
	public Point ConvertPoint(Point pt, Component jComp)
	{
		Point ptRet = pt;
		if(m_nCurView == 3)
		{
			ptRet = SwingUtilities.convertPoint(GetTable(), pt, jComp);
		}
		else
		{
			ptRet = SwingUtilities.convertPoint(GetList(), pt, jComp);
		}
		return ptRet;
	}

	/**
	 * Starts a copy drag on a right-button drag. The pressed row must be selected, the pointer
	 * must move more than 5 px on either axis, and the export is skipped on NIX systems. The
	 * source is tagged DndRightClick, which message 19146 clears, and the press event is dropped
	 * so one press starts at most one drag.
	 */
	public void mouseDragged(MouseEvent rMouseEvent)
	{
		if(DEBUG_TRACK_DND_DRAG_EVENTS) System.out.println("mouseDragged");

		if(SwingUtilities.isRightMouseButton(rMouseEvent) == true)
		{
			if(m_FirstMouseEvent != null)
			{
				int nRow = GetRowAtPoint(m_FirstMouseEvent.getPoint());
				if((IsValidRow(nRow) == false) || (GetSelModel().isSelectedIndex(nRow) == false))
				{
					if(DEBUG)
					{
						System.out.println("Cancel drag b/c mousePressed row was not selected.");
					}
					return;
				}
			} 
			rMouseEvent.consume();
			Object rSourceObj = rMouseEvent.getSource();
			if(rSourceObj instanceof JComponent)
			{
				JComponent rSource = (JComponent) rSourceObj;
				if(m_FirstMouseEvent != null)
				{
					int nAction = DnDConstants.ACTION_COPY;
					int dXExtent = Math.abs(rMouseEvent.getX() - m_FirstMouseEvent.getX());
					int dYExtent = Math.abs(rMouseEvent.getY() - m_FirstMouseEvent.getY());
					if((dXExtent > 5) || (dYExtent > 5))
					{
						rSource.putClientProperty("DndRightClick", Boolean.TRUE);

						TransferHandler rHandler = rSource.getTransferHandler();
						if((rHandler != null) && (CFileSystemUtils.GetFileSysUtils() != null) && 
								(CFileSystemUtils.GetFileSysUtils().IsNIX() == false)) 
						{
							rHandler.exportAsDrag(rSource, m_FirstMouseEvent, nAction);
						}
						m_FirstMouseEvent = null;
					}
				}
			}
		}
	}

	public void mouseMoved(MouseEvent jEvent)
	{
	}

	/**
	 * Returns the row or list index under the point in the active view. JList.locationToIndex
	 * returns the nearest cell, or -1 only for an empty list, so points past the last cell still
	 * map to a row.
	 */
	private int GetRowAtPoint(Point pt)
	{
		int nRow =  -1;
		if(m_nCurView == 3)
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
	 * True only for indices from 0 to size-1.
	 */
	private boolean IsValidRow(int nRow)
	{
		boolean bValid = false;
		if((nRow > -1) && (nRow < GetModel().getSize()))
		{
			bValid = true;
		}
		return bValid;
	}

	/**
	 * Removes the row for the path while keeping the other selected rows, matched again by path
	 * after the indices shift.
	 */
	private void RemoveRow(String sAbsPath)
	{
		CFileModel rModel = GetModel();
		if(rModel != null)
		{
			String[] asSelAbsPaths = GetSelectedAbsPaths(sAbsPath);
			rModel.RemoveRow(rModel.GetRowIndex(sAbsPath));
			GetSelModel().clearSelection();
			SetSelectedAbsPaths(asSelAbsPaths);
		}
	}


	/**
	 * Asks for a thumbnail at the current size for every row, on the thumbnail thread, with this
	 * panel passed as the receiver. bRefresh is passed through to GetThumb.
	 */
	protected void StartLoadingThumbs(CFile fDisplayFile, boolean bRefresh)
	{
		if(GetModel() != null)
		{
			for(int nRow = 0; nRow < GetModel().getRowCount(); nRow++)
			{
				CFile fFile = GetModel().GetFileAt(nRow);
				if(fFile != null)
				{
					fFile.GetThumb(GetThumbThread(), this, bRefresh, GetThumbWidth(), GetThumbHeight(), false, false, true);
				}
			}
		}
	}

	/**
	 * Cancels pending thumbnail work for the display folder's children; does nothing when no
	 * folder is set.
	 */
	protected void StopLoadingThumbs()
	{
		if(GetDisplayFile() != null)
		{
			GetDisplayFile().CancelChildThumbs(GetThumbThread());
		}
	}

	/**
	 * Views 0 and 4 draw with the thumbnail renderer, and every other view with the plain one.
	 */
	private ListCellRenderer GetListCellRenderer(int nViewMode)
	{
		ListCellRenderer rRenderer = m_ListCellRenderer;
		if((nViewMode == 4) || (nViewMode == 0 ))
		{
			rRenderer = m_ListThumbRenderer;
		}
		return rRenderer;
	}

	private JViewport GetListViewport()
	{
		return m_ListViewport;
	}

	/**
	 * Logs an assert when called before OnCreate has built the table viewport.
	 */
	private JViewport GetTableViewport()
	{
		if((m_TableViewport == null) && (CMainFrame.GetDebugLogger() != null))
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_TableViewport = null");
		}
		return m_TableViewport;
	}

	public JTable GetTable()
	{
		return GetTable(true);
	}

	/**
	 * With bShowAssert false no log is written, for callers such as updateUI that may run before
	 * OnCreate.
	 */
	private JTable GetTable(boolean bShowAssert)
	{
		if((m_Table == null) && (bShowAssert == true) && (CMainFrame.GetDebugLogger() != null))
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_Table = null");
		}
		return m_Table;
	}

	public JList GetList()
	{
		return GetList(true);
	}

	private JList GetList(boolean bShowAssert)
	{
		if((m_List == null) && (bShowAssert == true) && (CMainFrame.GetDebugLogger() != null))
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_List = null");
		}
		return m_List;
	}

	protected CFileModel GetModel()
	{
		if((m_DataModel == null) && (CMainFrame.GetDebugLogger() != null))
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_DataModel = null");
		}
		return m_DataModel;
	}

	private CFileSelModel GetSelModel()
	{
		return m_SelModel;
	}

	/**
	 * Returns the application archive, or null when there is no application.
	 */
	protected IArchive GetArchive()
	{
		IArchive rArchive = null;
		if(CApp.GET_APP() != null)
		{
			rArchive = CApp.GET_APP().GetArchive();
		}
		return rArchive;
	}

	public void columnAdded(TableColumnModelEvent e)
	{
	}

	public void columnRemoved(TableColumnModelEvent event)
	{
	}

	/**
	 * Column order and widths are saved as soon as the user drags or resizes. LoadColIndices and
	 * LoadColWidths detach this listener so their own changes do not save.
	 */
	public void columnMoved(TableColumnModelEvent e)
	{
		SaveColIndices();
	}

	public void columnMarginChanged(ChangeEvent e)
	{
		SaveColWidths();
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{}

	/**
	 * Default for the width setting: five copies of DEF_COL_WIDTH joined by the delimiter.
	 */
	protected String GetDefColWidths()
	{
		String sRet = "";
		for(int nIdx = 0; nIdx < 5; nIdx++)
		{
			if(nIdx != 0)
			{
				sRet += DELIMITER_COL_WIDTHS;
			}
			sRet += DEF_COL_WIDTH;
		}
		return sRet;
	}

	protected String GetDefColIndices()
	{
		return String.format("%d,%d,%d,%d", 0, 1, 2, 3);
	}

	protected int GetDefSortCol()
	{
		return 0;
	}

	protected int GetDefSortDirection()
	{
		return 1;
	}


	/**
	 * Opens only when exactly one row is selected; a multiple selection is ignored.
	 */
	public void OpenCurrentSelection()
	{
		if(GetSelModel().IsSingleRowSelected() == true)
		{
			int nLeadRow = GetSelModel().getLeadSelectionIndex();
			CFile   fFile   = GetModel().GetFileAt(nLeadRow);
			if(fFile != null)
			{
				CFile[] afFiles = new CFile[1];
				afFiles[0] = fFile;
				if (GetDisplayFile() != null)
				{
					GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, afFiles);
				}
			}
		}
	}
	
	/**
	 * Builds the status text from localized format strings: the item count, the selected count
	 * when there is one, and the folder path, or the display name for a local root. Counts use the
	 * default locale's grouping, so 1234 becomes "1,234" in a US locale. Returns null until the
	 * model, table and display folder all exist.
	 */
	private String GetStatusBarText()
	{
		String sStatus = null;
		if((GetModel() != null) && (GetTable() != null) && (GetDisplayFile() != null))
		{
			int nNumOfItems     = GetModel().getSize();
			int nNumOfSelItems  = GetTable().getSelectedRowCount();
			String sAbsPath     = GetDisplayFile().GetAbsFileName();
			if((GetDisplayFile().IsLocal() == true) && (GetDisplayFile().IsARoot() == true))
			{
				sAbsPath = GetDisplayFile().GetDisplayName();
			}
			NumberFormat Formatter = NumberFormat.getInstance();
			if(nNumOfSelItems > 0)
			{	
				sStatus = String.format(CString.LoadString("IDS_STATUS_FMT_NUM_OF_ITEMS_SELECTED"), 
						Formatter.format(nNumOfItems),
						Formatter.format(nNumOfSelItems),
						sAbsPath);
			}
			else
			{
				sStatus = String.format(CString.LoadString("IDS_STATUS_FMT_NUM_OF_ITEMS"), 
						Formatter.format(nNumOfItems),
						sAbsPath); 
			}
		}
		return sStatus;
	}

	/**
	 * Posts this panel's status text to the application's status bar; the debug branch prints the
	 * focus owners.
	 */
	private void PostStatusInfo()
	{
		if(CStatusBar.DEBUG_STATUS_TXT == true)
		{
			Component cOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			Component cPermOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();

			System.out.printf("CFilePanel.PostStatusInfo | FocusOwner: %s | PermFocusOwner: %s\r\n", 
					cOwner.getClass().toString(), cPermOwner.getClass().toString());
		}
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostStatusBarMsg(this, GetStatusBarText());
		}
	}


	/**
	 * Repaints one row: the cells for view columns 0 to 4 in the table, or the cell bounds in the
	 * list. Rows outside 0 to size-1 are ignored.
	 */
	protected void RepaintRow(int nRow)
	{
		if(GetModel() != null)
		{
			if((nRow >= 0) && (nRow < GetModel().getSize()))
			{
				if(GetView() == 3)
				{
					if(GetTable() != null)
					{
						for(int nCol = 0; nCol < 5; nCol++)
						{
							Rectangle rRect = GetTable().getCellRect(nRow, nCol, true);
							GetTable().repaint(rRect);
						}
					}
				}
				else if(GetList() != null)
				{
					Rectangle rRect = GetList().getCellBounds(nRow, nRow);
					GetList().repaint(rRect);
				}
			}
		}
	}

	/**
	 * On focus, the application receives 19143 for the focused component and the status bar gets
	 * this panel's text. Then come 19021 and 19023, the IDs that OnMessage maps to the
	 * button-state and view-selection refreshes.
	 */
	public void focusGained(FocusEvent event)
	{
		if(DEBUG_FOCUS) System.out.println("CFilePanel.focusGained -->");

		CUIMessage rUIMsg = null;
		if(CApp.GET_APP() != null)
		{
			rUIMsg = new CUIMessage(19143, event.getComponent());
			CApp.GET_APP().OnMessage(rUIMsg);
		}
		PostStatusInfo();

		if((event.getComponent() != null) && (CApp.GET_APP() != null))
		{
			rUIMsg = new CUIMessage(19021, event.getComponent());
			CApp.GET_APP().OnMessage(rUIMsg);
			rUIMsg = new CUIMessage(19023, event.getComponent());
			CApp.GET_APP().OnMessage(rUIMsg);
		}
		if(DEBUG_FOCUS) System.out.println("CFilePanel.focusGained <--");
	}

	public void focusLost(FocusEvent rEvent)
	{	
	}

	/**
	 * Removes the row by path and returns true whatever happened.
	 */
	public boolean RemoveRow(CPath rPath)
	{
		boolean bRemoved = true;
		RemoveRow(rPath.GetPath());
		return bRemoved;
	}

	/**
	 * In search results, rows come from many folders. Removing a folder drops every row whose path
	 * is the removed path or lies beneath it, scanning from the bottom so removals do not shift rows
	 * still to be checked. Example: removing "/a/b" drops "/a/b" and "/a/b/c.txt". Outside a search,
	 * only the one matching row is removed. The return value is always false.
	 */
	public boolean RemoveRowEx(CFile rRemove)
	{
		boolean bRemoved = false;
		if((rRemove != null) && (GetModel() != null))
		{
			if(IsSearch() == true)
			{
				String sRemove = rRemove.GetPath();
				if((sRemove != null) && (sRemove.isEmpty() == false))
				{
					for(int nRow = GetModel().getRowCount() - 1; nRow >= 0; nRow--)
					{
						CFile rNext = GetModel().GetFileAt(nRow);
						if(rNext != null)
						{
							String sNext = rNext.GetPath();
							if((sNext != null) && (sNext.isEmpty() == false))
							{
								if((sNext.equals(sRemove) == true) ||
										(sNext.startsWith(CString.EnsureLastChar(rRemove.GetFileSeparatorChar(), sRemove)) == true))
								{
									GetModel().RemoveRow(nRow);
								}
							}
						}
					}
				}
			}
			else
			{
				int nRow = GetModel().GetRowIndex(rRemove);
				GetModel().RemoveRow(nRow);
			}
		}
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

	/**
	 * Optional preview pane; when one is set, it follows the lead row through valueChanged and
	 * SetDisplayFile.
	 */
	protected CFilePreviewPane GetPreviewPane()
	{
		return m_rcPreviewPane;
	}

	public void SetPreviewPane(CFilePreviewPane rcPreviewPane)
	{
		m_rcPreviewPane = rcPreviewPane;
	}

	/**
	 * A CRhinoEvent that carries a CAttrMsg goes to OnMessage on the event dispatch thread; every
	 * other event takes the normal Swing path.
	 */
	protected void processEvent(AWTEvent event)
	{
		if(DEBUG_TRACE_METHODS) System.out.printf("CFilePanel.processEvent (%d)-->\r\n", event.getID());

		if((event instanceof CRhinoEvent) == true)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;
			if(rEvent.getSource() instanceof CAttrMsg)
			{
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			}
			else
			{
				super.processEvent(event);
			}
		}
		else
		{
			super.processEvent(event);
		}
		if(DEBUG_TRACE_METHODS) System.out.printf("CFilePanel.processEvent (%d)<--\r\n", event.getID());
	}

	/**
	 * True when the object is this panel, either viewport, the table, the list, something the main
	 * frame counts as part of the popup, or the model. Used to accept only messages and focus
	 * owners that belong to this panel.
	 */
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;
		if(objSource == this)
		{
			bIsEventSource = true;
		}
		if((bIsEventSource == false) && (GetTableViewport() != null))
		{
			if(objSource == GetTableViewport())
			{
				bIsEventSource = true;
			}
		}
		if((bIsEventSource == false) && (GetTable() != null))
		{
			if(objSource == GetTable())
			{
				bIsEventSource = true;
			}
		}
		if((bIsEventSource == false) && (GetListViewport() != null))
		{
			if(objSource == GetListViewport())
			{
				bIsEventSource = true;
			}
		}
		if((bIsEventSource == false) && (GetList() != null))
		{
			if(objSource == GetList())
			{
				bIsEventSource = true;
			}
		}
		// GetPopupMenu refills its transfer and lock submenus on every call, including this check.
		if((bIsEventSource == false) && (CMainFrame.GET_APP().IsEventSource(GetPopupMenu(), objSource) == true))
		{
			bIsEventSource = true;
		}
		if((bIsEventSource == false) && (GetModel() != null))
		{
			if(objSource == GetModel())
			{
				bIsEventSource = true;
			}
		}
		return bIsEventSource;
	}

	/**
	 * Fixes the list cell size for views 0 and 4. The base is 32 by 32, or the thumbnail size in
	 * view 4, which also starts loading. View 0 widens to 15 'W' characters, the text height (or
	 * 20) is added to the height, and the renderer insets are added to both. Example: 100 by 100
	 * thumbs, 16 px text and 4 px insets on every side give 108 by 124.
	 */
	private void RefreshThumbCells(boolean bStopLoadingThumbs)
	{
		if(bStopLoadingThumbs == true)
		{
			StopLoadingThumbs();
		}

		boolean bIsThumb = (GetView() == 4);

		int nCellWidth  = 32;
		int nCellHeight = 32;

		if(bIsThumb)
		{	
			StartLoadingThumbs(GetDisplayFile(), false);
			nCellWidth =  GetThumbWidth();
			nCellHeight = GetThumbHeight();
		}

		char aChars[] = new char[15];
		for(int nIdx = 0; nIdx < aChars.length; nIdx++)
		{
			aChars[nIdx] = 'W';
		}
		String sText			= new String(aChars);
		Dimension dimTxtSize    = CString.GetTextSize(sText, GetList().getFont(), GetList().getGraphics());
		if(dimTxtSize != null)
		{
			if(!bIsThumb)
			{	
				nCellWidth   = Math.max(nCellWidth, dimTxtSize.width);
			}

			nCellHeight += dimTxtSize.height;
		}
		else
		{
			nCellHeight += 20;
		}

		Insets rInsets = m_ListThumbRenderer.GetTotalInsets();
		if(rInsets != null)
		{	
			nCellWidth  += rInsets.left + rInsets.right;
			nCellHeight += rInsets.top  + rInsets.bottom;
		}

		GetList().setFixedCellWidth(nCellWidth);
		GetList().setFixedCellHeight(nCellHeight);
	}

	/**
	 * Builds the popup once. Items wrap application actions by ID, so their enabled and selected
	 * states follow those actions, and their tooltips are removed. The transfer, sync and lock
	 * submenus start empty and are filled by GetPopupMenu.
	 */
	private void InitPopupMenu()
	{
		m_cPopupMenu = new JPopupMenu();

		AbstractButton cBtn = null;

		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12004));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}
		m_cPopupMenu.addSeparator();

		if(CApp.GET_APP() != null)
		{
			m_cDownloadPopupMenuItem = new JMenuItem(CApp.GET_APP().GetAction(12009));
			m_cDownloadPopupMenuItem.setToolTipText(null);
			m_cPopupMenu.add(m_cDownloadPopupMenuItem);
		}
		m_cDownloadToPopupMenu = new JMenu(CString.LoadString("IDS_DOWNLOAD_TO_MENU"));
		m_cPopupMenu.add(m_cDownloadToPopupMenu);

		if(CApp.GET_APP() != null)
		{
			m_cUploadPopupMenuItem = new JMenuItem(CApp.GET_APP().GetAction(12008));
			m_cUploadPopupMenuItem.setToolTipText(null);
			m_cPopupMenu.add(m_cUploadPopupMenuItem);
		}
		m_cUploadToPopupMenu = new JMenu(CString.LoadString("IDS_UPLOAD_TO_MENU"));
		m_cPopupMenu.add(m_cUploadToPopupMenu);
		
		m_cPopupMenu.addSeparator();
		
		if(CApp.GET_APP() != null)
		{
			m_cSyncFoldersMenuItem = new JMenuItem(CApp.GET_APP().GetAction(12011));
			m_cSyncFoldersMenuItem.setToolTipText(null);
			m_cPopupMenu.add(m_cSyncFoldersMenuItem);
		}
		m_cSyncFoldersToMenu = new JMenu(CString.LoadString("IDS_SYNC_FOLDERS_TO_MENU"));
		m_cPopupMenu.add(m_cSyncFoldersToMenu);
		
		m_cPopupMenu.addSeparator();
		
		if(CMainFrame.GET_APP() != null)
		{	
			m_cLockNavsMenuItem = new CLockNavsMenuItem(GetNestedBrowserFrame());
			m_cPopupMenu.add(m_cLockNavsMenuItem);
		}
		m_cLockNavToMenu = new JMenu(CString.LoadString("IDS_LOCK_NAV_TO_MENU"));
		m_cPopupMenu.add(m_cLockNavToMenu);

		m_cPopupMenu.addSeparator();

		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12005));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}
		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12003));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}
		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12006));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}

		m_cPopupMenu.addSeparator();

		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12115));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}
		if(CApp.GET_APP() != null)
		{
			cBtn = new JMenuItem(CApp.GET_APP().GetAction(12007));
			cBtn.setToolTipText(null);
			m_cPopupMenu.add(cBtn);
		}

		// The extra item appears only when the main frame's media debug flag is set.
		if(CMainFrame.DEBUG_MEDIA == true)
		{
			m_cPopupMenu.addSeparator();

			if(CApp.GET_APP() != null)
			{
				cBtn = new JMenuItem(CApp.GET_APP().GetAction(12215));
				cBtn.setToolTipText(null);
				m_cPopupMenu.add(cBtn);
			}
		}
	}

	/**
	 * Refills every submenu on each call, then shows the download items for a remote folder and
	 * the upload items for a local one.
	 */
	private JPopupMenu GetPopupMenu()
	{
		LoadDownloadToMenuItems(GetDownloadToPopupMenu());
		LoadUploadToMenuItems(GetUploadToPopupMenu());
		LoadSyncFoldersToMenuItems(GetSyncFoldersToMenu());
		LoadLockNavToMenuItems(GetLockNavToMenu());
		if(GetDisplayFile() != null)
		{
			boolean bShowDownloadBtns = GetDisplayFile().IsLocal();
			if(GetDownloadPopupMenuItem() != null)
			{
				GetDownloadPopupMenuItem().setVisible(bShowDownloadBtns == false);
			} 
			if(GetDownloadToPopupMenu() != null)
			{
				GetDownloadToPopupMenu().setVisible(bShowDownloadBtns == false);
			}
			if(GetUploadPopupMenuItem() != null)
			{
				GetUploadPopupMenuItem().setVisible(bShowDownloadBtns);
			}
			if(GetUploadToPopupMenu() != null)
			{
				GetUploadToPopupMenu().setVisible(bShowDownloadBtns);
			}
		}
		return m_cPopupMenu;
	}

	/**
	 * Finds the first popup item whose action is a CRhinoAction with this event ID, searching
	 * submenus depth first, and returns null when there is none. It goes through GetPopupMenu, so
	 * the submenus are refilled first.
	 */
	private AbstractButton GetPopupMenuBtn(int nEventID)
	{
		AbstractButton rBtn = null;
		JPopupMenu rPopMenu = GetPopupMenu();
		if(rPopMenu != null)
		{
			for(int nIdx = 0; ((nIdx < rPopMenu.getComponentCount()) && (rBtn == null)); nIdx++)
			{
				Component cComp = rPopMenu.getComponent(nIdx);
				if(cComp instanceof JMenu)
				{
					rBtn = GetMenuBtn((JMenu) cComp, nEventID);
				} 
				else if(cComp instanceof AbstractButton)
				{	
					AbstractButton cBtn = (AbstractButton) cComp;
					Action rAction = cBtn.getAction();
					if(rAction instanceof CRhinoAction)
					{
						CRhinoAction rBaseAction = (CRhinoAction) rAction;
						if(rBaseAction.GetEventID() == nEventID)
						{
							rBtn = cBtn;
						}
					}
				}
			}
		}
		return rBtn;
	}

	/**
	 * Same search inside one menu, recursing into nested menus.
	 */
	private AbstractButton GetMenuBtn(JMenu rMenu, int nEventID)
	{
		AbstractButton rBtn = null;
		if(rMenu != null)
		{
			for(int nIdx = 0; ((nIdx < rMenu.getComponentCount()) && (rBtn == null)); nIdx++)
			{
				Component cComp = rMenu.getComponent(nIdx);
				if(cComp instanceof JMenu)
				{
					rBtn = GetMenuBtn((JMenu) cComp, nEventID);
				} 
				else if(cComp instanceof AbstractButton)
				{	
					AbstractButton cBtn = (AbstractButton) cComp;
					Action rAction = cBtn.getAction();
					if(rAction instanceof CRhinoAction)
					{
						CRhinoAction rBaseAction = (CRhinoAction) rAction;
						if(rBaseAction.GetEventID() == nEventID)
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

	private JMenuItem GetSyncFoldersMenuItem()
	{
		return m_cSyncFoldersMenuItem;
	}

	private JMenu GetSyncFoldersToMenu()
	{
		return m_cSyncFoldersToMenu;
	}

	private CLockNavsMenuItem GetLockNavsMenuItem()
	{
		return m_cLockNavsMenuItem;
	}
	
	private JMenu GetLockNavToMenu()
	{
		return m_cLockNavToMenu;
	}

	/**
	 * Replaces the menu's items with one per folder. Each item holds the path, icon, local flag
	 * and type, and this panel receives its clicks in actionPerformed.
	 */
	private void LoadTransferToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs, CTransferMenuItem.TYPE nType)
	{
		if(rMenu != null)
		{
			rMenu.removeAll();
			if(afWorkingDirs != null)
			{
				Iterator<CFile> itr = afWorkingDirs.iterator();
				while(itr.hasNext() == true)
				{
					CFile fNext = itr.next();
					if(fNext != null)
					{
						if(rMenu != null)
						{
							JMenuItem cMenuItem = new CTransferMenuItem(fNext.GetAbsFileName(), fNext.GetIcon16(), fNext.IsLocal(), nType);
							rMenu.add(cMenuItem);
							cMenuItem.addActionListener(this);
						}
					}
				}
			}
		}
	}
	
	protected void LoadTransferToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs)
	{
		LoadTransferToMenuItems(rMenu, afWorkingDirs, CTransferMenuItem.TYPE.TRANSFER_TO);
	}
	
	protected void LoadSyncFoldersToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs)
	{
		LoadTransferToMenuItems(rMenu, afWorkingDirs, CTransferMenuItem.TYPE.SYNC_FOLDERS_TO);
	}

	/**
	 * Download targets are the local working folders; upload targets, below, are the remote ones.
	 */
	private void LoadDownloadToMenuItems(JMenu rMenu)
	{
		if(CMainFrame.GET_APP() != null)
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetLocalWorkingDirs());
		}
	}

	private void LoadUploadToMenuItems(JMenu rMenu)
	{
		if(CMainFrame.GET_APP() != null)
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetRemoteWorkingDirs());
		}
	}

	/**
	 * A transfer item's stored path is resolved to a folder under the local or remote root, and
	 * the selection is transferred, or the folders synced, to it; that folder may be null if the
	 * path is not found. When the rename timer fires, the lead row is renamed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if(event.getSource() instanceof CTransferMenuItem)
		{
			CTransferMenuItem rMenuItem = (CTransferMenuItem) event.getSource();
			CFile fTransferTo = null;
			if(CMainFrame.GET_APP() != null)
			{
				if(rMenuItem.IsLocal() == true)
				{
					if(CMainFrame.GET_APP().GetLocalRoot() != null)
					{
						fTransferTo = CMainFrame.GET_APP().GetLocalRoot().FindFile(rMenuItem.GetAbsPath(), true);
					}
				}
				else
				{
					if(CMainFrame.GET_APP().GetRemoteRoot() != null)
					{
						fTransferTo = CMainFrame.GET_APP().GetRemoteRoot().FindFile(rMenuItem.GetAbsPath(), true);
					}
				}
			}
			if(rMenuItem.GetType() == CTransferMenuItem.TYPE.TRANSFER_TO)
			{
				OnTransferFilesTo(fTransferTo, IsSearch());
			}
			else if(rMenuItem.GetType() == CTransferMenuItem.TYPE.SYNC_FOLDERS_TO)
			{
				OnSyncFoldersTo(fTransferTo);
			}
		}
		else if(event.getSource() == m_RenameTimer)
		{
			StopRenameTimer();
			OnRename();
		}
	}

	/**
	 * Copies the selected files from the display folder to the target, flagged as a search
	 * transfer while a search is on.
	 */
	private void OnTransferFilesTo(CPath rTransferTo, boolean bIsSearch)
	{
		TransferFilesEx(this, GetDisplayFile().CreatePath(), rTransferTo, CFile.CreatePaths(GetSelectedFiles(), false), false, bIsSearch);
	}

	/**
	 * Flattens the files into path and isDir pairs and posts one delete message carrying the
	 * source folder's locality and path. Example: two files give [p1, false, p2, true]. Null
	 * entries are skipped, and no message is sent when nothing is left.
	 */
	public static void DeleteFilesEx(Object objSource, CPath rDeleteFrom, CPath[] afDeleteFiles)
	{
		if((rDeleteFrom != null) && (afDeleteFiles != null) && (afDeleteFiles.length > 0))
		{
			ArrayList<Object> arDeleteInfo = new ArrayList<Object>();
			if((afDeleteFiles != null) && (afDeleteFiles.length > 0))
			{
				for(int nIdx = 0; nIdx < afDeleteFiles.length; nIdx++)
				{
					CPath fNextSelectedFile = afDeleteFiles[nIdx];
					if(fNextSelectedFile != null)
					{
						arDeleteInfo.add(fNextSelectedFile.GetPath());
						arDeleteInfo.add(Boolean.valueOf(fNextSelectedFile.IsDir()));
					}
				}
			}
			if((arDeleteInfo != null) && (arDeleteInfo.size() > 0))
			{
				CAddDeleteItemsMsg rDeleteMsg = new CAddDeleteItemsMsg(
						rDeleteFrom.IsLocal(), 
						rDeleteFrom.GetPath(),
						arDeleteInfo.toArray());
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rDeleteMsg);
				}
			}
		}
		else 
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CFilePanel.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument.");
			}
		}
	}

	/**
	 * Same-side transfers (local to local or remote to remote) copy on a new thread for that side.
	 * Mixed transfers build two parallel arrays with two slots per file, the path at 2i and isDir
	 * at 2i+1, and post one transfer message; it is a download when the target is local. Any
	 * missing argument aborts, with an assert only when debugging.
	 */
	public static void TransferFilesEx(Object objSource, CPath rTransferFrom, CPath rTransferTo, CPath[] afSourceFiles, boolean bIsMove, boolean bIsSearch)
	{
		if((CMainFrame.GET_APP() != null) && (objSource != null) && (rTransferFrom != null) && (rTransferTo != null) && 
				(afSourceFiles != null) && (afSourceFiles.length > 0))
		{
			if(((rTransferFrom.IsLocal() == true) && (rTransferTo.IsLocal() == true)) ||
					((rTransferFrom.IsLocal() == false) && (rTransferTo.IsLocal() == false)))
			{
				CBaseThread tThread             = null;
				if(rTransferFrom.IsLocal() == true)
				{
					tThread = CMainFrame.GET_APP().CreateLocalThread("RemoteCopyThread");
				}
				else
				{
					tThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteCopyThread");
				}
				rTransferFrom.CopyFiles(tThread, objSource, rTransferTo.GetPath(), afSourceFiles, bIsMove);
			}
			else
			{
				boolean bIsDownload     = rTransferTo.IsLocal();
				Object[] aSourcePaths           = null;
				Object[] aTargetPaths           = null;

				int nSize        	= afSourceFiles.length * 2;
				aSourcePaths    = new Object[nSize];
				aTargetPaths    = new Object[nSize];

				String sAbsSourceRoot           = rTransferFrom.GetPath();

				int nIdx  				= 0;
				int nIdx2 				= 0;
				while(nIdx < afSourceFiles.length)
				{
					CPath rPath         		= afSourceFiles[nIdx];
					if(rPath != null)
					{
						String sAbsSourcePath   = rPath.GetPath();
						boolean bIsDir          = rPath.IsDir();

						String sAbsTargetPath           = null;
						String sRelativeTargetPathname 	= null;

						// A local link is transferred as its target path, and whether it is a
						// directory is taken from that target.
						if((rPath.IsLocal() == true) && (rPath.IsLink() == true))
						{
							CLocalFile fLinkFile = new CLocalFile(new File(sAbsSourcePath));
							if((fLinkFile != null) && (fLinkFile.IsLink() == true))
							{
								sAbsSourcePath = fLinkFile.GetLinkPath();
								fLinkFile.Destroy();
								fLinkFile = null;
							}
							File fTemp = new File(sAbsSourcePath);
							bIsDir = !(fTemp.isFile());
							fTemp = null;
						}

						// Search rows come from many folders, so only the file name is kept.
						// Otherwise the path relative to the source root is kept, so subfolders
						// are rebuilt under the target.
						if(bIsSearch == true)
						{
							sRelativeTargetPathname = CString.GetFileName(sAbsSourcePath);
						}
						else
						{
							sRelativeTargetPathname = CString.GetRelativePath(sAbsSourceRoot, rPath.GetPath());
							sRelativeTargetPathname = CString.EnsureLastCharIsNotAForwardSlash(sRelativeTargetPathname);
							sRelativeTargetPathname = CString.GetFilePath(sRelativeTargetPathname, true);

							sRelativeTargetPathname = sRelativeTargetPathname + CString.GetFileName(sAbsSourcePath);
						}
						// An empty relative name shows an error and abandons the whole transfer;
						// nothing is posted, even for files already processed.
						if((sRelativeTargetPathname == null) || (sRelativeTargetPathname.isEmpty() == true))
						{
							if(DEBUG)
							{
								CDebugLog.EXCEPTION(CFilePanel.class.getName(), CDebugLog.GetLineNumber(), "EXCEPTION:  The relative target pathname is not valid!", true);
							}
							JOptionPane.showMessageDialog(CMainFrame.GET_APP(), 
									CString.LoadString("IDS_SU_CODE_SESS_NO_FILES_FOUND"), 
									CString.LoadString("IDS_TRANSFER_ERROR"), 
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						// The target path joins the destination path and the relative name. For
						// downloads it is then passed through MakeFileSeparators.
						sAbsTargetPath = CString.MakeForwardSlashes(rTransferTo.GetPath());
						sAbsTargetPath = CString.EnsureLastCharIsAForwardSlash(sAbsTargetPath);
						sRelativeTargetPathname = CString.EnsureFirstCharIsNotAForwardSlash(sRelativeTargetPathname);
						sAbsTargetPath = sAbsTargetPath + sRelativeTargetPathname;

						if((sAbsSourcePath == null) || (sAbsTargetPath == null))
						{
							if(DEBUG)
							{
								CDebugLog.EXCEPTION(CFilePanel.class.getName(), CDebugLog.GetLineNumber(), "EXCEPTION:  The target path is not valid!", true);
							}
							JOptionPane.showMessageDialog(CMainFrame.GET_APP(), 
									CString.LoadString("IDS_SU_CODE_SESS_NO_FILES_FOUND"), 
									CString.LoadString("IDS_TRANSFER_ERROR"), 
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						aSourcePaths[nIdx2]   = sAbsSourcePath;
						aSourcePaths[nIdx2+1] = Boolean.valueOf(bIsDir);
						if(bIsDownload == true)
						{
							sAbsTargetPath = CString.MakeFileSeparators(sAbsTargetPath);
						}
						aTargetPaths[nIdx2]   = sAbsTargetPath;
						aTargetPaths[nIdx2+1] = Boolean.valueOf(bIsDir);
					}
					// Both counters advance even for a null entry, which leaves its two slots
					// null.
					nIdx++;
					nIdx2+=2;
				}
				CNewTransferMsg rXferMsg = new CNewTransferMsg(objSource, 
						bIsDownload, 
						rTransferFrom, 
						rTransferTo,
						aSourcePaths, 
						aTargetPaths, 
						bIsMove);
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rXferMsg);
				}
			}
		}
		else if (DEBUG)
		{
			CDebugLog.ASSERT(CFilePanel.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arguments.", true);
		}
	}

	/**
	 * Recomputes the button states from the selection, read through the list, which shares the
	 * model. Open and properties are always on, and rename needs exactly one renamable item. With
	 * no root or drive selected, upload is on if any item is local and download otherwise, and
	 * delete needs a selection; a root, or an active search, turns off new folder. Example: two
	 * local files give upload and delete on, rename off.
	 */
	private void UpdateBtnStates()
	{
		int[] anSelIndices = null;
		if(GetList() != null)
		{
			anSelIndices = GetList().getSelectedIndices();
		}
		if(anSelIndices != null)
		{
			boolean bHasLocal = false;
			boolean bHasARoot = false;
			boolean bHasADrive = false;
			for(int nIdx = 0; nIdx < anSelIndices.length; nIdx++)
			{
				int nRow = anSelIndices[nIdx];
				CFile fNext = GetModel().GetFileAt(nRow);
				if(fNext != null)
				{
					if(fNext.IsARoot())
					{
						bHasARoot = true;
					}
					if(fNext.IsDrive())
					{
						bHasADrive = true;
					}
					if(fNext.IsLocal())
					{
						bHasLocal = true;
					}
				}
			}
			boolean bEnableOpen           = true;
			boolean bEnableNewDir         = true;
			boolean bEnableRename         = false;
			boolean bEnableDelete         = false;
			boolean bEnableUpload         = false;
			boolean bEnableDownload       = false;
			boolean bEnableProperties     = true;
			if(anSelIndices.length  == 1)
			{
				int nRow = anSelIndices[0];
				CFile fNext = GetModel().GetFileAt(nRow);
				if(fNext != null)
				{
					bEnableRename = fNext.IsRenameAllowed();
				}
			}
			if((bHasARoot == false) && (bHasADrive == false))
			{
				if(bHasLocal == true)
				{
					bEnableUpload = true;
				}
				else
				{
					bEnableDownload = true;
				}
				if(anSelIndices.length > 0)
				{
					bEnableDelete = true;
				}
			}
			else if(bHasARoot == true)
			{
				bEnableNewDir = false;
			}
			if(IsSearch() == true)
			{
				bEnableNewDir = false;
			}
			SetBtnEnabled(12004, bEnableOpen);
			SetBtnEnabled(12003, bEnableNewDir);
			SetBtnEnabled(12006, bEnableRename);
			SetBtnEnabled(12008, bEnableUpload);
			SetBtnEnabled(12009, bEnableDownload);
			SetBtnEnabled(12005, bEnableDelete);
			SetBtnEnabled(12007, bEnableProperties);
		}
	}

	private void UpdateBtnSelections()
	{
		UpdateBtnViews();
		UpdateBtnThumbs();
	}

	/**
	 * Views 0 to 3 map to IDs 3244 to 3247. View 4 asks the main frame for the ID of the current
	 * thumbnail size. Returns -1 when no ID applies.
	 */
	private int GetSelectedViewEventID()
	{
		int nEventID = -1;
		switch(GetView())
		{
			case 0:
				nEventID = 3244;
				break;
			case 1:
				nEventID = 3245;
				break;
			case 2:
				nEventID = 3246;
				break;
			case 3:
				nEventID = 3247;
				break;
			case 4:
				if(CMainFrame.GET_APP() != null)
				{
					nEventID = CMainFrame.GET_APP().GetThumbSizeEventID(GetThumbWidth(), GetThumbHeight());
				}
				break;
		}
		return nEventID;
	}

	/**
	 * Clears all five view IDs, then marks the current one. UpdateBtnThumbs does the same for the
	 * five thumbnail-size IDs.
	 */
	private void UpdateBtnViews()
	{
		SetBtnSelected(3244, false);
		SetBtnSelected(3245, false);
		SetBtnSelected(3246, false);
		SetBtnSelected(3247, false);
		SetBtnSelected(3248, false);
		int nEventID = GetSelectedViewEventID();
		if(nEventID > -1)
		{
			SetBtnSelected(nEventID, true);
		}
	}

	private void UpdateBtnThumbs()
	{
		SetBtnSelected(3249, false);
		SetBtnSelected(3250, false);
		SetBtnSelected(3251, false);
		SetBtnSelected(3252, false);
		SetBtnSelected(3253, false);
		int nEventID = GetSelectedViewEventID();
		if(nEventID > -1)
		{
			SetBtnSelected(nEventID, true);
		}
	}

	/**
	 * Sends 19020 with [event ID, enabled] to the application, then applies the same state to the
	 * matching popup item.
	 */
	private void SetBtnEnabled(int nEventID, boolean bEnabled)
	{
		Object[] anItems = {Integer.valueOf(nEventID), Boolean.valueOf(bEnabled)};
		CUIMessage rUIMsg = new CUIMessage(19020, this, anItems);
		if(CApp.GET_APP() != null)
		{
			CApp.GET_APP().OnMessage(rUIMsg);
		}
		OnUpdateBtnState(nEventID, bEnabled);
	}

	private void SetBtnSelected(int nEventID, boolean bSelected)
	{
		Object[] anItems = {Integer.valueOf(nEventID), bSelected};
		CUIMessage rUIMsg = new CUIMessage(19022, this, anItems);
		if(CApp.GET_APP() != null)
		{
			CApp.GET_APP().OnMessage(rUIMsg);
		}
		OnUpdateBtnSelection(nEventID, bSelected);
	}

	/**
	 * The upload, download and sync IDs also enable or disable their target submenus.
	 */
	private void OnUpdateBtnState(int nEventID, boolean bEnabled)
	{
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if(rBtn != null)
		{
			rBtn.setEnabled(bEnabled);
		}
		if(nEventID == 12008)
		{
			if(GetUploadToPopupMenu() != null)
			{
				GetUploadToPopupMenu().setEnabled(bEnabled);
			}
		}
		else if(nEventID == 12009)
		{
			if(GetDownloadToPopupMenu() != null)
			{
				GetDownloadToPopupMenu().setEnabled(bEnabled);
			}
		}
		else if(nEventID == 12011)
		{
			if(GetSyncFoldersToMenu() != null)
			{
				GetSyncFoldersToMenu().setEnabled(bEnabled);
			}
		}			
	}

	private void OnUpdateBtnSelection(int nEventID, boolean bSelected)
	{
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if(rBtn != null)
		{
			rBtn.setSelected(bSelected);
		}
	}

	private void OnDelete()
	{
		DeleteFilesEx(this, GetDisplayFile(), GetSelectedFiles());
	}

	public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles)
	{
		boolean bRet = false;
		if(CMainFrame.GET_APP() != null)
		{
			bRet = CMainFrame.GET_APP().ShowConfirmDeleteDlg(bPermanentDel, bConfirmFolderDelete, bConfirmFileDelete, afSelFiles);
		}
		return bRet;
	}

	private void OnOpen()
	{
		if (GetDisplayFile() != null)
		{
			GetDisplayFile().OpenChildFiles(GetGeneralThread(), this, GetSelectedFiles());
		}
	}

	/**
	 * With nothing selected, shows properties for the display folder itself.
	 */
	private void OnProperties()
	{
		if(CMainFrame.GET_APP() != null)
		{
			CFile[] afFiles = GetSelectedFiles();
			if((afFiles == null) || (afFiles.length < 1))
			{
				afFiles = new CFile[1];
				afFiles[0] = GetDisplayFile();
			}
			CMainFrame.GET_APP().ShowPropertiesDlg(afFiles);
		}
	}

	public int GetThumbWidth()
	{
		return m_nThumbWidth;
	}

	public int GetThumbHeight()
	{
		return m_nThumbHeight;
	}

	/**
	 * Returns whether the width changed, so callers refresh only on a real change.
	 */
	protected boolean SetThumbWidth(int nThumbWidth)
	{
		boolean bChanged = false;
		if(m_nThumbWidth != nThumbWidth)
		{
			bChanged = true;
			m_nThumbWidth = nThumbWidth;
		}
		return bChanged;
	}

	protected boolean SetThumbHeight(int nThumbHeight)
	{
		boolean bChanged = false;
		if(m_nThumbHeight != nThumbHeight)
		{
			bChanged = true;
			m_nThumbHeight = nThumbHeight;
		}
		return bChanged;
	}

	/**
	 * Falls back to 3250 when there is no main frame.
	 */
	protected int GetThumbSizeEventID()
	{
		int nEventID = 3250;
		if(CMainFrame.GET_APP() != null)
		{
			nEventID = CMainFrame.GET_APP().GetThumbSizeEventID(GetThumbWidth(), GetThumbHeight());
		}
		return nEventID;
	}

	/**
	 * Maps the event ID to a width and height through the main frame. Only if either changed are
	 * the button marks updated, the cells resized and the thumbnails reloaded.
	 */
	protected boolean OnThumbSizeEvent(int nEventID)
	{
		boolean bChanged = false;
		if(CMainFrame.GET_APP() != null)
		{	
			int nThumbWidth  = CMainFrame.GET_APP().GetThumbSizeWidth(nEventID);
			int nThumbHeight = CMainFrame.GET_APP().GetThumbSizeHeight(nEventID);
			if(SetThumbWidth(nThumbWidth))
			{
				bChanged = true;
			}
			if(SetThumbHeight(nThumbHeight))
			{
				bChanged = true;
			}
			if(bChanged == true)
			{
				UpdateBtnThumbs();
				RefreshThumbCells(true);
				StartLoadingThumbs(GetDisplayFile(), false);
			}
		}
		return bChanged;
	}

	/**
	 * Passes the focus coloring to both list renderers and to every table column renderer,
	 * including the hidden model-4 column, which GetColumn still finds. With focus colors off
	 * under one look and feel, the selected cells are repainted at once.
	 */
	public void SetHasFocusClrs(boolean bHasFocusClrs)
	{
		if(m_ListCellRenderer != null)
		{
			m_ListCellRenderer.SetHasFocusClrs(bHasFocusClrs);
		}
		if(m_ListThumbRenderer != null)
		{
			m_ListThumbRenderer.SetHasFocusClrs(bHasFocusClrs);
		}
		if(GetTable() != null)
		{
			for(int nCol = 0; nCol < GetModel().getColumnCount(); nCol++)
			{
				TableColumn rColInfo = GetColumn(nCol);
				if((rColInfo != null) && (rColInfo.getCellRenderer() instanceof CFileTableCellRenderer))
				{
					CFileTableCellRenderer rTableRenderer = (CFileTableCellRenderer) rColInfo.getCellRenderer();
					rTableRenderer.SetHasFocusClrs(bHasFocusClrs);
					if((bHasFocusClrs == false) && (CApp.GET_APP() != null) && (CApp.GET_APP().IsLnF_Xerto() == true))
					{
						int[] anSelRows = GetTable().getSelectedRows();
						if(anSelRows != null)
						{
							for(int nIdx2 = 0; nIdx2 < anSelRows.length; nIdx2++)
							{
								int nRow = anSelRows[nIdx2];
								Rectangle rRect = GetTable().getCellRect(nRow, nCol, true);
								GetTable().repaint(rRect);
							}
						}
					}	
				}
			}
		}
	}

	/**
	 * No timer is used when renaming goes through the dialog. A running timer is restarted, so the
	 * delay counts from the latest click.
	 */
	private void StartRenameTimer()
	{
		if(GetShowRenameDlg() == false)
		{
			if((m_RenameTimer != null) && (m_RenameTimer.isRunning() == false))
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
		if((m_RenameTimer != null) && (m_RenameTimer.isRunning() == true))
		{
			m_RenameTimer.stop();
		}
	}

	/**
	 * Nearest docking frame ancestor, or null.
	 */
	protected DockableFrame GetListFrame()
	{
		DockableFrame rFrame = (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, this);
		return rFrame;
	}


	/**
	 * Stops thumbnail work, then stores the size. The list is resized and reloaded only when the
	 * size changed, bUpdateGUI is true and view 4 is showing.
	 */
	public void SetThumbSize(int nThumbWidth, int nThumbHeight, boolean bUpdateGUI)
	{
		boolean bChanged = false;
		StopLoadingThumbs();
		if(SetThumbWidth(nThumbWidth))
		{
			bChanged = true;
		}
		if(SetThumbHeight(nThumbHeight))
		{
			bChanged = true;
		}
		if(bChanged == true)
		{
			if(bUpdateGUI == true)
			{
				if(GetView() == 4)
				{
					UpdateBtnThumbs();
					RefreshThumbCells(true);
					StartLoadingThumbs(GetDisplayFile(), false);
				}
			}
		}
	}

	/**
	 * Removes this panel's view and sort keys from the archive when its frame is removed while the
	 * main window is visible; the column keys stay.
	 */
	protected void OnDockFrameRemoved(CUIMessage rUIMsg)
	{
		if ((CApp.GET_APP() != null) && (CApp.GET_APP().GetMainWnd() != null) && 
				(CApp.GET_APP().GetMainWnd().isVisible()))
		{
			IArchive rArchive = GetArchive();
			if (rArchive != null)
			{
				rArchive.RemoveKey(GetKeyViewMode());
				rArchive.RemoveKey(GetKeySortDir());
				rArchive.RemoveKey(GetKeySortCol());
			}

		}
	}

	private CFileCellEditor GetEditor()
	{
		return m_jCellEditor;
	}

	/**
	 * On a Mac with the Aqua look and feel a rename dialog is used. Elsewhere the inline editor
	 * appears over the rectangle, and the next viewport change is told not to hide it.
	 */
	private void ShowEditor(Rectangle rBounds, CFile fRename)
	{
		if(GetShowRenameDlg() == true)
		{
			CRenameDlg dlg = new CRenameDlg(
					CMainFrame.GET_APP(), 
					this, 
					GetGeneralThread());
			dlg.SetRenameFile(fRename);
			dlg.setVisible(true);
		}
		else
		{
			if(GetEditor() != null)
			{
				m_bStateChangeHideEditor = false;
				GetEditor().ShowEditor(rBounds.x, rBounds.y, rBounds.width, rBounds.height, fRename);
			}
		}
	}

	private void HideEditor(boolean bCommit)
	{
		if(GetEditor() != null)
		{
			GetEditor().HideEditor(bCommit);
		}
	}

	/**
	 * The marker is the time that mouseClicked compares against; a click within 1000 ms after it
	 * does not arm renaming.
	 */
	public void SetRenameMarker(long lTime)
	{
		if(GetEditor() != null)
		{
			GetEditor().SetMarker(lTime);
		}
	}

	public boolean IsPointInScrollArea(Point ptMouseLoc, Object rSource)
	{
		boolean bIsScrollArea = false;
		if(GetView() == 3)
		{
			bIsScrollArea = IsPointInScrollArea(ptMouseLoc, rSource, GetTable(), this);
		}
		return bIsScrollArea;
	}

	/**
	 * True when the point, converted to the scroll pane, falls in the empty space below the last
	 * table row; this applies only when header plus table are shorter than the pane. Example: pane
	 * height 400, header 20 and table 200 at y 0 give an area starting at y 220 with height 180.
	 */
	public static boolean IsPointInScrollArea(Point ptMouseLoc, Object rSource, JTable rTable, JScrollPane rScrollPane)
	{
		boolean bIsScrollArea = false;
		if((rSource != null) && (rTable != null) && (rScrollPane != null))
		{
			if(rSource instanceof Component)
			{
				Component rComp = (Component) rSource;
				ptMouseLoc = SwingUtilities.convertPoint(rComp, ptMouseLoc, rScrollPane);
				Rectangle rScrollRect = rScrollPane.getBounds();

				Rectangle rViewRect = rScrollPane.getViewport().getBounds();

				Rectangle rTableRect = rTable.getBounds();
				JTableHeader jHeader = rTable.getTableHeader();
				Rectangle rHeaderRect = jHeader.getBounds();
				if((rHeaderRect.height + rTableRect.height) < rScrollRect.height)
				{
					int nOffset = rTableRect.y + rTableRect.height + rHeaderRect.height;
					rScrollRect.y = nOffset;
					rScrollRect.height -= nOffset;
					if(rScrollRect.contains(ptMouseLoc) == true)
					{
						bIsScrollArea = true;
					}
				}
			}
		}
		return bIsScrollArea;
	}

	public boolean CompleteDragDrop(CPath rDragSourceDir, 
			CPath rDropTargetDir, 
			CPath[] arDragSourceFiles, 
			boolean bIsMove,
			boolean bIsSearch,
			boolean bShowDropMenu, 
			Point ptDropLoc)
	{
		return CompleteDragDrop(this, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove, bIsSearch, bShowDropMenu, ptDropLoc, GetCompressionType());
	}

	/**
	 * With bShowDropMenu, a location and a source that can complete drops, shows a drop menu
	 * loaded with the transfer details and returns false. Otherwise it transfers at once and
	 * returns true. Missing arguments return false.
	 */
	public static boolean CompleteDragDrop(JComponent rSource, 
			CPath rDragSourceDir, 
			CPath rDropTargetDir, 
			CPath[] arDragSourceFiles, 
			boolean bIsMove,
			boolean bIsSearch,
			boolean bShowDropMenu, 
			Point ptDropLoc,
			int nCompressionType)
	{
		boolean bComplete = false;
		if((rSource != null) && (rDragSourceDir != null) && (rDropTargetDir != null) && (arDragSourceFiles != null))
		{
			if((bShowDropMenu == true) && (ptDropLoc != null) && (rSource instanceof ICompleteDragDrop))
			{
				CDragDropRightClickMenu rDropMenu = new CDragDropRightClickMenu((ICompleteDragDrop) rSource);
				rDropMenu.SetIsSearch(bIsSearch);
				rDropMenu.SetIsMove(bIsMove);
				rDropMenu.SetDragSourceDir(rDragSourceDir);
				rDropMenu.SetDragSourceFiles(arDragSourceFiles);
				rDropMenu.SetDropTargetDir(rDropTargetDir);
				rDropMenu.show(rSource, ptDropLoc.x, ptDropLoc.y);
			}
			else
			{
				if(DEBUG_TRACK_IMPORT_DATA == true)
				{
					if((rDragSourceDir.IsLocal() == true) && (rDropTargetDir.IsLocal() == false))
					{
						System.out.printf("UPLOAD (%s) selected files of %s to %s\r\n", (bIsMove?"MOVE":"COPY"), rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
					else if((rDragSourceDir.IsLocal() == false) && (rDropTargetDir.IsLocal() == true))
					{
						System.out.printf("DOWNLOAD (%s) selected files of %s to %s\r\n", (bIsMove?"MOVE":"COPY"), rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
					else
					{
						System.out.printf("%s selected files of %s to %s\r\n", (bIsMove?"MOVE":"COPY"), rDragSourceDir.GetPath(), rDropTargetDir.GetPath());
					}
				}
				CFilePanel.TransferFilesEx(rSource, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove, bIsSearch);
				bComplete = true;
			}
		}
		return bComplete;
	}

	/**
	 * True only on a Mac running the Aqua look and feel.
	 */
	private boolean GetShowRenameDlg()
	{
		boolean bShowDlg = false;
		if(CFileSystemUtils.GetFileSysUtils().IsMac() == true)
		{
			String sLnFClassName = UIManager.getLookAndFeel().getClass().getName();
			if(sLnFClassName.equals("apple.laf.AquaLookAndFeel"))
			{
				bShowDlg = true;
			}
		}
		return bShowDlg;
	}

	/**
	 * Returns the table in view 3 and the list otherwise.
	 */
	public JComponent GetActiveComponent()
	{
		JComponent rActiveComp = GetList();
		if(GetView() == 3)
		{
			rActiveComp = GetTable();
		}
		return rActiveComp;
	}

	private CTypeAhead GetTypeAhead()
	{
		return m_TypeAhead;
	}

	private Vector<ISearchStateListener> GetSearchStateListeners()
	{
		return m_aSearchStateListeners;
	}


	public void AddSearchStateListener(ISearchStateListener rListener)
	{
		if(GetSearchStateListeners() != null)
		{
			GetSearchStateListeners().add(rListener);
		}
	}


	public void RemoveSearchStateListener(ISearchStateListener rListener)
	{
		if(GetSearchStateListeners() != null)
		{
			GetSearchStateListeners().remove(rListener);
		}	
	}

	/**
	 * Notifies the listeners in order, with an event whose source is this panel.
	 */
	private void FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE nSearchState)
	{
		CSearchStateEvent rSearchEvent = new CSearchStateEvent(this, nSearchState);
		if(GetSearchStateListeners() != null)
		{
			Iterator<ISearchStateListener> itr = GetSearchStateListeners().iterator();
			while(itr.hasNext() == true)
			{
				ISearchStateListener rListener = itr.next();
				if(rListener != null)
				{
					rListener.OnChangedSearchState(rSearchEvent);
				}
			}
		}
	}

	/**
	 * A null search state counts as off.
	 */
	public boolean IsSearch()
	{
		return (m_nSearchState == CSearchStateEvent.SEARCH_STATE.ON);
	}

	/**
	 * Turning search on shows the model-4 column and empties the model, so that AddSearchFile can
	 * fill it. Turning it off hides that column and reloads the display folder without asking for
	 * an up-to-date listing.
	 */
	public void SetSearchState(CSearchStateEvent.SEARCH_STATE nSearchState)
	{
		m_nSearchState = nSearchState;
		if(nSearchState == CSearchStateEvent.SEARCH_STATE.ON)
		{
			ShowParentPathColumn();
			for(int nRow = GetModel().getRowCount() - 1; nRow >= 0; nRow--)
			{
				GetModel().RemoveRow(nRow);
			}
		}
		else
		{
			HideParentPathColumn();
			SetDisplayFile(GetDisplayFile(), false);
		}
		UpdateBtnStates();
	}

	/**
	 * Ignored outside search; in view 4 a thumbnail is requested for the new row.
	 */
	public void AddSearchFile(CFile rFile)
	{
		if((GetModel() != null) && (IsSearch() == true))
		{
			GetModel().AddRow(rFile, true);
			if(GetView() == 4)
			{
				rFile.GetThumb(GetThumbThread(), this, false, GetThumbWidth(), GetThumbHeight(), false, false, true);
			}
		}
	}

	private TableColumn GetParentPathTableColumn()
	{
		return m_rParentPathCol;
	}

	private void SetParentPathTableColumn(TableColumn rTableCol)
	{
		m_rParentPathCol = rTableCol;
	}

	private void HideParentPathColumn()
	{
		if(GetParentPathTableColumn() != null)
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			if(rColModel != null)
			{
				rColModel.removeColumn(GetParentPathTableColumn());
			}
		}
	}

	/**
	 * Runs only while the column is absent, that is while the model has 4 or fewer columns in
	 * view. It is appended at view index 4 and then moved to the saved position, which is reset to
	 * 4 if out of range. Example: a saved position of 1 moves it from 4 to 1.
	 */
	private void ShowParentPathColumn()
	{
		if(GetParentPathTableColumn() != null)
		{
			TableColumnModel rColModel = GetTable().getColumnModel();
			if((rColModel != null) && (rColModel.getColumnCount() <= 4))
			{
				rColModel.addColumn(GetParentPathTableColumn());
				if((m_nViewColParentPathIdx < 0) || (m_nViewColParentPathIdx > GetModel().getColumnCount() - 1))
				{
					m_nViewColParentPathIdx = 4;
				}
				if((m_nViewColParentPathIdx > -1) && (m_nViewColParentPathIdx < GetModel().getColumnCount()))
				{
					rColModel.moveColumn(4, m_nViewColParentPathIdx);
				}
			}
		}
	}


	/**
	 * Message 5 ends a listing. If it came from this panel's browser, its mostly-images flag is
	 * kept for SetDisplayFile, and any saved selection is restored. Message 22 goes to
	 * OnRecvThumb.
	 */
	protected void OnRecvThreadOpItemDone(CUIMessage rUIMsg, CThreadMsg rThreadMsg)
	{
		if(rThreadMsg != null)
		{
			switch(rThreadMsg.GetMsgID())
			{
				case 5:
				{
					CThreadMsgList rListMsg = (CThreadMsgList) rThreadMsg;
					if(IsParentEventSource(rListMsg.GetSource()) == true)
					{
						m_bListingIsMostlyImages = rListMsg.GetShowThumbView();
					}
					LoadSelections();
				}
				break;
				case 22:
				{
					OnRecvThumb(rUIMsg, rThreadMsg);
				}
				break;
			}
		}
	}

	/**
	 * Acts only for this panel and only in search mode. It finds the row by the source path (the
	 * previous path for links), puts the message's thumbnail on that row's file and repaints the
	 * row.
	 */
	private void OnRecvThumb(CUIMessage rUIMsg, CThreadMsg rThreadMsg)
	{
		if((IsEventSource(rUIMsg.GetSource()) == true) && (m_nSearchState == CSearchStateEvent.SEARCH_STATE.ON))
		{
			if(rThreadMsg != null)
			{
				if (rThreadMsg instanceof CThreadMsgTransfer)
				{
					CThreadMsgTransfer rMsg = (CThreadMsgTransfer) rThreadMsg;
					String sPath       = null;
					boolean bIsDir     = true;
					CPath   rFromPath  = rMsg.GetFromPath(rMsg.GetPathIndex());
					sPath   = rFromPath.GetPath();
					bIsDir  = rFromPath.IsDir();

					if((sPath != null) && (sPath.isEmpty() == false))
					{
						if(rFromPath.IsLink() == true)
						{
							sPath = rFromPath.GetPrevPath();
						}
						if(GetModel() != null)
						{
							int nRowIdx = GetModel().GetRowIndex(sPath);
							CFile fTemp = GetModel().GetFileAt(nRowIdx);
							if(fTemp != null)
							{
								if(rMsg instanceof CThreadMsgThumb)
								{
									CThreadMsgThumb rThumbMsg = (CThreadMsgThumb) rMsg;
									if(DEBUG)
									{ 
										System.out.printf("CFilePanel.OnRecvTransfer - Thread:  %s | UI file: %s\r\n", 
												Thread.currentThread().getName(), fTemp.GetPath());
									}
									fTemp.SetIconThumb(this, rThumbMsg.GetThumbWidth(), rThumbMsg.GetThumbHeight(), rThumbMsg.GetThumbImage(), false);  
									RepaintRow(nRowIdx);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first vertical scroll bar among this pane's children, or null.
	 */
	private JScrollBar GetVerticalScrollBar()
	{
		JScrollBar rScrollBar = null;
		int nCompCount = getComponentCount();
		for(int nIdx = 0; (nIdx < nCompCount) && (rScrollBar == null); nIdx++)
		{
			Component rNextComp = getComponent(nIdx);
			if((rNextComp != null) && (rNextComp instanceof JScrollBar))
			{
				JScrollBar rTempScrollBar = (JScrollBar) rNextComp;
				if(rTempScrollBar.getOrientation() == JScrollBar.VERTICAL)
				{
					rScrollBar = rTempScrollBar;
				}
			}
		}
		return rScrollBar;
	}

	/**
	 * Returns either the look and feel's default width (0 if it is missing or not an Integer) or
	 * the live scroll bar width.
	 */
	private int GetVerticalScrollBarWidth(boolean bGetUIDefaultValue)
	{
		int nWidth  = 0;
		if(bGetUIDefaultValue == true)
		{
			try 
			{
				Object objWidth = UIManager.getDefaults().get("ScrollBar.width");
				Integer nScrollBarWidth = (Integer) objWidth;
				nWidth = nScrollBarWidth.intValue();
			}
			catch(Exception e)
			{}
		}
		else if(GetVerticalScrollBar() != null)
		{
			nWidth = GetVerticalScrollBar().getWidth();
		}
		return nWidth;
	}

	private boolean IsVerticalScrollBarVisible()
	{
		boolean bIsVisible = false;
		if(GetVerticalScrollBar() != null)
		{
			bIsVisible = GetVerticalScrollBar().isVisible();
		}
		return bIsVisible;
	}

	/**
	 * Table viewport width minus the default scroll bar width, used when sharing space between the
	 * columns.
	 */
	private int GetTableViewportWidth()
	{
		int nWidth = 0;
		if(m_TableViewport != null)
		{
			nWidth  = m_TableViewport.getWidth();
		}
		nWidth -= GetVerticalScrollBarWidth(true);
		return nWidth;
	}

	/**
	 * Finds a column by its identifier, the model index, wherever it sits. getColumnIndex throws
	 * for an absent identifier, and that is caught. Falls back to the hidden model-4 column when
	 * its identifier matches.
	 */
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
				}
				if((rColumn == null) && (GetParentPathTableColumn() != null))
				{
					Integer nID = (Integer) GetParentPathTableColumn().getIdentifier();
					if((nID != null) && (nID.intValue() == nColID))
					{
						rColumn = GetParentPathTableColumn();
					}
				}
			}
		}
		return rColumn;
	}

	/**
	 * Shares the viewport width among the visible columns. Example: a 617 px viewport, a 17 px
	 * scroll bar and 4 columns give 150. Falls back to 90 when the share is below 1.
	 */
	private int GetDefColWidth()
	{
		int nColWidth = 90;

		int nDivideBy = 5;
		TableColumnModel rColModel = GetTable().getColumnModel();
		if(rColModel != null)
		{
			nDivideBy = rColModel.getColumnCount();
		}
		int nViewportWidth = GetTableViewportWidth();
		nColWidth  = nViewportWidth / nDivideBy;
		if(nColWidth < 1)
		{
			nColWidth = 90;
		}
		return nColWidth;
	}

	/**
	 * Applies the stored width for each model column, defaulting to an even share. The column
	 * model listener is detached meanwhile so that these changes do not trigger SaveColWidths.
	 */
	private void LoadColWidths()
	{
		if(GetTable() != null)
		{
			if(GetTable().getColumnModel() != null)
			{
				GetTable().getColumnModel().removeColumnModelListener(this);
			}
		}
		for(int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
		{
			int nColWidth = GetDefColWidth();
			IArchive rArchive = GetArchive();
			if(rArchive != null)
			{
				String sKey = GetKeyColWidth(nModelCol);
				Integer nStoredColWidth = rArchive.GetValueInt(sKey, nColWidth);
				if(nStoredColWidth != null)
				{
					nColWidth = nStoredColWidth.intValue();
				}
			}
			TableColumn rColumn = GetColumn(nModelCol);
			if(rColumn != null)
			{
				rColumn.setPreferredWidth(nColWidth);
			}
		}
		if(GetTable() != null)
		{
			if(GetTable().getColumnModel() != null)
			{
				GetTable().getColumnModel().addColumnModelListener(this);
			}
		}
	}

	/**
	 * Writes each column's current width, or the default when the column is not found, with the
	 * default passed alongside.
	 */
	private void SaveColWidths()
	{
		for(int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
		{
			int nDefColWidth = GetDefColWidth();			
			int nColWidth    = nDefColWidth;

			TableColumn rColumn = GetColumn(nModelCol);
			if(rColumn != null)
			{
				nColWidth  = rColumn.getWidth();
			}
			IArchive rArchive = GetArchive();
			if(rArchive != null)
			{
				String sKey = GetKeyColWidth(nModelCol);
				rArchive.SetValue(sKey, nColWidth, nDefColWidth);
			}
		}
	}

	/**
	 * Restores the column order saved by SaveColIndices. For each view position, the model column
	 * stored there is moved into place. A position whose column is hidden or missing shifts later
	 * positions left by one. Example: stored positions 0,2,1,3,4 with model 4 hidden move model 2
	 * from 2 to 1 and skip position 4. The listener is detached meanwhile.
	 */
	private void LoadColIndices()
	{
		if(GetTable() != null)
		{
			if(GetTable().getColumnModel() != null)
			{
				GetTable().getColumnModel().removeColumnModelListener(this);
			}
		}

		if(GetModel().getColumnCount() > 0)
		{
			int anViewIndices[] = new int[GetModel().getColumnCount()];
			for(int i = 0; i < anViewIndices.length; i++)
			{
				anViewIndices[i] = -1;
			}
			for(int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
			{
				IArchive rArchive = GetArchive();
				if(rArchive != null)
				{	
					String sKey = GetKeyColIndex(nModelCol);
					Integer nStoredColIndex = rArchive.GetValueInt(sKey, nModelCol);
					if(nStoredColIndex != null)
					{
						anViewIndices[nModelCol] = nStoredColIndex.intValue();

						// The saved position of the model-4 column is kept for
						// ShowParentPathColumn even while the column stays hidden.
						if(nModelCol == 4)
						{
							m_nViewColParentPathIdx = nStoredColIndex.intValue();
						}
					}
				}
			}

			int nSubtractHiddenCol = 0;
			int nMoveToColumn = 0;
			for(int nNextColumn = 0; nNextColumn < GetModel().getColumnCount(); nNextColumn++) 
			{
				nMoveToColumn = nNextColumn;
				int nModelIdx = -1;
				for(int nNextIdx = 0; (nNextIdx < anViewIndices.length) && (nModelIdx == -1); nNextIdx++)
				{
					int nNextViewIdx = anViewIndices[nNextIdx];
					if(nNextViewIdx == nNextColumn)
					{
						nModelIdx = nNextIdx;
					}
				}
				// convertColumnIndexToView returns -1 both for a hidden column and for a model
				// index of -1, and both are treated as hidden below.
				int nCurViewColumn = GetTable().convertColumnIndexToView(nModelIdx);

				if((nCurViewColumn < 0) || (nCurViewColumn > (GetModel().getColumnCount() - 1)))
				{
					nSubtractHiddenCol--;
				}

				nMoveToColumn += nSubtractHiddenCol;

				if(DEBUG_LOAD_COLS == true)
				{
					System.out.printf("NextColumn: %d | ModelColumn: %d | CurViewColumn: %d | MoveToColumn: %d\r\n",
							nNextColumn, nModelIdx, nCurViewColumn, nMoveToColumn);
				}
				if((nCurViewColumn > -1) && (nCurViewColumn < GetModel().getColumnCount())) 
				{
					if(nCurViewColumn != nMoveToColumn)
					{
						try
						{
							GetTable().moveColumn(nCurViewColumn, nMoveToColumn);
						}
						catch(Exception e)
						{
							if(DEBUG)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		if(GetTable() != null)
		{
			if(GetTable().getColumnModel() != null)
			{
				GetTable().getColumnModel().addColumnModelListener(this);
			}
		}
	}

	/**
	 * Saves each model column's view position. A hidden model-4 column is saved as 4, and that
	 * value or its visible position is kept for ShowParentPathColumn.
	 */
	private void SaveColIndices()
	{
		for(int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++)
		{
			int nDefColIndex = nModelCol;			
			int nViewColIdx  = -1;

			try
			{
				nViewColIdx  = GetTable().convertColumnIndexToView(nModelCol);
			}
			catch(Exception e)
			{
				nViewColIdx = nModelCol;
			}

			if(nModelCol == 4)
			{
				if(nViewColIdx == -1)
				{
					nViewColIdx = nModelCol;
				}
				if(nModelCol == 4)
				{
					m_nViewColParentPathIdx = nViewColIdx;
				}
			}

			IArchive rArchive = GetArchive();
			if(rArchive != null)
			{
				String sKey = GetKeyColIndex(nModelCol);
				rArchive.SetValue(sKey, nViewColIdx, nDefColIndex);
			}
		}
	}

	/**
	 * Requests focus within the window for whichever view is active.
	 */
	public void RequestFocus()
	{
		if(GetView() == 3)
		{
			if(GetTable() != null)
			{
				GetTable().requestFocusInWindow();
			}
		}
		else if(GetList() != null)
		{
			GetList().requestFocusInWindow();
		}
	}


	/**
	 * Applies a page move to nSelRow. Ctrl moves only the lead; Shift extends from the anchor and
	 * trims the rows past the new lead when the range shrinks; otherwise just that row is
	 * selected. Example: anchor 2, lead 10 and Shift to 6 remove 6 to 10, add 2 to 6, and leave
	 * lead 6 and anchor 2. Out-of-range rows are ignored.
	 */
	private void SetPageSelectionInterval(int nSelRow, boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		if((GetModel() != null) && (GetSelModel() != null))
		{
			if((nSelRow >= 0) && (nSelRow < GetModel().getRowCount()))
			{
				if(bIsCtrlDown == true)
				{
					GetSelModel().moveLeadSelectionIndex(nSelRow);
				}
				else if(bIsShiftDown == true)
				{
					int nOldAnchorIdx = GetSelModel().getAnchorSelectionIndex();
					int nOldLeadIdx = GetSelModel().getLeadSelectionIndex();
					if((nOldLeadIdx > nOldAnchorIdx) && (nSelRow < nOldLeadIdx))
					{
						GetSelModel().removeSelectionInterval(nSelRow, nOldLeadIdx);
					}
					else if((nOldLeadIdx < nOldAnchorIdx) && (nSelRow > nOldLeadIdx))
					{
						GetSelModel().removeSelectionInterval(nOldLeadIdx, nSelRow);
					}
					GetSelModel().addSelectionInterval(nOldAnchorIdx, nSelRow);
					GetSelModel().moveLeadSelectionIndex(nSelRow);
					GetSelModel().setAnchorSelectionIndex(nOldAnchorIdx);
				}
				else
				{
					GetSelModel().setSelectionInterval(nSelRow, nSelRow);
				}
			}
		}
	}

	/**
	 * Finds the first and last fully visible rows. If the lead is not yet at the edge in the
	 * direction of travel, it moves there; otherwise the view scrolls one visible span further and
	 * the lead follows. Example: with rows 10 to 19 visible, page down with the lead on 12 goes to
	 * 19, and again to 28, clamped to the last row.
	 */
	private boolean OnPageAdjustTable(boolean bHeadingUpTheList, boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		boolean bHandled = false;
		if((GetSelModel() != null) && (GetTable() != null) && (GetTableViewport() != null))
		{
			int nCurSelIndex = 0;
			if(GetSelModel() != null)
			{
				nCurSelIndex = GetSelModel().getLeadSelectionIndex();
			}

			Rectangle rVisibleRect = GetTable().getVisibleRect();
			int     nFirstRowLoc    = rVisibleRect.y;
			Point	pt				= new Point(1, nFirstRowLoc + 1);
			int     nFirstVisibleRow = GetTable().rowAtPoint(pt);
			Rectangle rCellRect     = GetTable().getCellRect(nFirstVisibleRow, 0, false);
			// Partly visible edge rows are left out of the range.
			if(rCellRect.y < rVisibleRect.y)
			{
				nFirstVisibleRow++;
			}
			int nLastRowLoc			= rVisibleRect.y + rVisibleRect.height;
			pt						= new Point(1, nLastRowLoc - 1);
			int nLastVisibleRow		= GetTable().rowAtPoint(pt);
			rCellRect               = GetTable().getCellRect(nLastVisibleRow, 0, false);
			if((rCellRect.y + rCellRect.height) > (rVisibleRect.y + rVisibleRect.height))
			{
				nLastVisibleRow--;
			}

			if((nFirstVisibleRow < 0) || (nFirstVisibleRow > (GetTable().getRowCount() - 1)))
			{
				nFirstVisibleRow = 0;
			}
			if((nLastVisibleRow < 0) || (nLastVisibleRow > (GetTable().getRowCount() - 1)))
			{
				nLastVisibleRow = GetTable().getRowCount() - 1;
			}

			if(DEBUG)
			{   
				System.out.printf("Visible Row Range: %d - %d\r\n", nFirstVisibleRow, nLastVisibleRow);
			}

			if(bHeadingUpTheList == true)
			{
				if(nCurSelIndex > nFirstVisibleRow)
				{
					SetPageSelectionInterval(nFirstVisibleRow, bIsCtrlDown, bIsShiftDown);
				}
				else
				{
					int nScrollRow = nFirstVisibleRow - (nLastVisibleRow - nFirstVisibleRow);
					if(nScrollRow < 0)
					{
						nScrollRow = 0;
					}
					if(DEBUG)
					{   
						System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					}
					rCellRect = GetTable().getCellRect(nScrollRow, 0, false);
					if(rCellRect != null)
					{
						GetTable().scrollRectToVisible(rCellRect);
					}
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;
			}
			else
			{
				if(nCurSelIndex < nLastVisibleRow)
				{
					SetPageSelectionInterval(nLastVisibleRow, bIsCtrlDown, bIsShiftDown);
				}
				else
				{
					int nScrollRow = nLastVisibleRow + (nLastVisibleRow - nFirstVisibleRow);
					if(nScrollRow >= GetTable().getRowCount())
					{
						nScrollRow = GetTable().getRowCount() - 1;
					}
					if(DEBUG)
					{	
						System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					}
					rCellRect = GetTable().getCellRect(nScrollRow, 0, false);
					if(rCellRect != null)
					{
						GetTable().scrollRectToVisible(rCellRect);
					}
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;
			}
		}
		return bHandled;
	}

	private boolean OnPageDownTable(boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		return OnPageAdjustTable(false, bIsCtrlDown, bIsShiftDown);
	}

	private boolean OnPageUpTable(boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		return OnPageAdjustTable(true, bIsCtrlDown, bIsShiftDown);
	}

	/**
	 * List version of the same paging, using cell bounds and list indices in place of table rows.
	 */
	private boolean OnPageAdjustList(boolean bHeadingUpTheList, boolean bIsCtrlDown, boolean bIsShiftDown)
	{	
		boolean bHandled = false;
		if((GetSelModel() != null) && (GetList() != null) && (GetListViewport() != null))
		{
			int nCurSelIndex = 0;
			if(GetSelModel() != null)
			{
				nCurSelIndex = GetSelModel().getLeadSelectionIndex();
			}

			Rectangle rVisibleRect = GetList().getVisibleRect();
			int     nFirstRowLoc    = rVisibleRect.y;
			Point	pt				= new Point(1, nFirstRowLoc + 1);
			int     nFirstVisibleRow = GetList().locationToIndex(pt);
			Rectangle rCellRect     = GetList().getCellBounds(nFirstVisibleRow, nFirstVisibleRow);
			if(rCellRect.y < rVisibleRect.y)
			{
				nFirstVisibleRow++;
			}
			int nLastRowLoc			= rVisibleRect.y + rVisibleRect.height;
			pt						= new Point(1, nLastRowLoc - 1);
			int nLastVisibleRow		= GetList().locationToIndex(pt);
			rCellRect               = GetList().getCellBounds(nLastVisibleRow, nLastVisibleRow);
			if((rCellRect.y + rCellRect.height) > (rVisibleRect.y + rVisibleRect.height))
			{
				nLastVisibleRow--;
			}

			if((nFirstVisibleRow < 0) || (nFirstVisibleRow > (GetModel().getSize() - 1)))
			{
				nFirstVisibleRow = 0;
			}
			if((nLastVisibleRow < 0) || (nLastVisibleRow > (GetModel().getSize() - 1)))
			{
				nLastVisibleRow = GetModel().getSize() - 1;
			}

			if(DEBUG)
			{   
				System.out.printf("Visible Row Range: %d - %d\r\n", nFirstVisibleRow, nLastVisibleRow);
			}
			if(bHeadingUpTheList == true)
			{
				if(nCurSelIndex > nFirstVisibleRow)
				{
					SetPageSelectionInterval(nFirstVisibleRow, bIsCtrlDown, bIsShiftDown);
				}
				else
				{
					int nScrollRow = nFirstVisibleRow - (nLastVisibleRow - nFirstVisibleRow);
					if(nScrollRow < 0)
					{
						nScrollRow = 0;
					}
					if(DEBUG)
					{   
						System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					}
					rCellRect = GetList().getCellBounds(nScrollRow, nScrollRow);
					if(rCellRect != null)
					{
						GetList().scrollRectToVisible(rCellRect);
					}
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;
			}
			else
			{
				if(nCurSelIndex < nLastVisibleRow)
				{
					SetPageSelectionInterval(nLastVisibleRow, bIsCtrlDown, bIsShiftDown);
				}
				else
				{
					int nScrollRow = nLastVisibleRow + (nLastVisibleRow - nFirstVisibleRow);
					if(nScrollRow >= GetModel().getSize())
					{
						nScrollRow = GetModel().getSize() - 1;
					}
					if(DEBUG)
					{	
						System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					}
					rCellRect = GetList().getCellBounds(nScrollRow, nScrollRow);
					if(rCellRect != null)
					{
						GetList().scrollRectToVisible(rCellRect);
					}
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;
			}
		}
		return bHandled;
	}

	/**
	 * Always false, so the key stays unconsumed and the list keeps its own paging.
	 */
	private boolean OnPageAdjustListHorz(boolean bHeadingUpTheList, boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		boolean bHandled = false;
		return bHandled;
	}

	/**
	 * Custom paging applies only to lists not laid out with vertical wrap and outside view 4; all
	 * other cases are left to the list.
	 */
	private boolean OnPageDownList(boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		boolean bHandled = false;
		if(GetList() != null)
		{	
			int nWrap = GetList().getLayoutOrientation();
			if( (nWrap != JList.VERTICAL_WRAP) && (GetView() != 4) )
			{
				bHandled = OnPageAdjustList(false, bIsCtrlDown, bIsShiftDown);
			}
			else
			{
				bHandled = OnPageAdjustListHorz(false, bIsCtrlDown, bIsShiftDown);
			}
		}
		return bHandled;
	}

	private boolean OnPageUpList(boolean bIsCtrlDown, boolean bIsShiftDown)
	{
		boolean bHandled = false;
		if(GetList() != null)
		{
			int nWrap = GetList().getLayoutOrientation();
			if( (nWrap != JList.VERTICAL_WRAP) && (GetView() != 4) )
			{
				bHandled = OnPageAdjustList(true, bIsCtrlDown, bIsShiftDown);
			}
			else
			{
				bHandled = OnPageAdjustListHorz(true, bIsCtrlDown, bIsShiftDown);
			}
		}
		return bHandled;
	}

	/**
	 * Builds a [local, remote] pair: the display folder fills its own side and the target fills
	 * its side, overriding when both are on the same side. The pair is posted as message 12011.
	 */
	protected void OnSyncFoldersTo(CFile rSyncFoldersTo)
	{
		CPath rLocalPath  = null;
		CPath rRemotePath = null;
		if(GetDisplayFile() != null)
		{
			if(GetDisplayFile().IsLocal() == true)
			{
				rLocalPath = GetDisplayFile().CreatePath();
			}
			else
			{
				rRemotePath = GetDisplayFile().CreatePath();
			}
		}
		if(rSyncFoldersTo != null)
		{
			if(rSyncFoldersTo.IsLocal() == true)
			{
				rLocalPath = rSyncFoldersTo.CreatePath();
			}
			else
			{
				rRemotePath = rSyncFoldersTo.CreatePath();
			}
		}
		if(DEBUG == true)
		{
			String sLocal  = "";
			String sRemote = "";
			if(rLocalPath != null)
			{
				sLocal = rLocalPath.GetPath();
			}
			if(rRemotePath != null)
			{
				sRemote = rRemotePath.GetPath();
			}
			System.out.printf("SyncFolders - Local: %s | Remote: %s\r\n", sLocal, sRemote);
		}
		CPath[] arPaths = {rLocalPath, rRemotePath};
		CUIMessage rUIMsg = new CUIMessage(12011, this, arPaths);
		if(CApp.GET_APP() != null)
		{	
			CApp.GET_APP().NewMessage(rUIMsg);
		}
	}

	/**
	 * Returns 0 when there is no main frame.
	 */
	public int GetCompressionType()
	{
		int nCompressionType = 0;
		if(CMainFrame.GET_APP() != null)
		{
			nCompressionType = CMainFrame.GET_APP().GetCompressionType();
		}
		return nCompressionType;
	}

	/**
	 * Records the lead index, the lead path and the selected paths, and marks them to be restored.
	 */
	private void SaveSelections()
	{
		m_bReloadSelections = true;
		m_nSelLeadRow       = GetSelModel().getLeadSelectionIndex();
		m_sLeadSelAbsPath   = GetLeadSelectionAbsPath();
		m_asSelAbsPaths     = GetSelectedAbsPaths();
	}

	/**
	 * Restores the saved selection at most once per save: the paths first, then the lead.
	 */
	public void LoadSelections()
	{
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SortModelRetainSelection (overloaded) -->");

		if(m_bReloadSelections == true)
		{	
			m_bReloadSelections = false;
			SetSelectedAbsPaths(m_asSelAbsPaths);
			SetLeadSelection(m_sLeadSelAbsPath, m_nSelLeadRow);
		}
		if(DEBUG_TRACE_METHODS) System.out.println("CFilePanel.SortModelRetainSelection (overloaded) <--");
	}

	/**
	 * Enclosing nested browser frame, or null when the panel is not inside one.
	 */
	private CNestedBrowserFrame GetNestedBrowserFrame()
	{
		return (CNestedBrowserFrame) SwingUtilities.getAncestorOfClass(CNestedBrowserFrame.class, this);
	}

	/**
	 * Rebuilds the lock-navigation submenu while keeping the choice. The selected item's target
	 * frame is noted, the main frame reloads the items for this folder's side, and the item with
	 * that same frame is selected again.
	 */
	protected void LoadLockNavToMenuItems(JMenu rMenu)
	{
		if(rMenu != null)
		{
			DockableFrame rDockTargetSelected = null;
			for(int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
			{
				Component rItem = rMenu.getMenuComponent(nIdx);
				if(rItem instanceof CLockNavMenuItem)
				{
					CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
					if(rLockNavItem.isSelected() == true)
					{
						rDockTargetSelected = rLockNavItem.GetDockFrameTarget();
					}
				}
			}
			rMenu.removeAll();

			CNestedBrowserFrame rNestedBrowserFrame = GetNestedBrowserFrame();
			if((rNestedBrowserFrame != null) && (GetDisplayFile() != null) && (CMainFrame.GET_APP() != null))
			{
				CMainFrame.GET_APP().LoadLockNavMenuItems(rMenu, GetDisplayFile().IsLocal(), rNestedBrowserFrame);
			}
			if(rDockTargetSelected != null)
			{
				for(int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
				{
					Component rItem = rMenu.getMenuComponent(nIdx);
					if(rItem instanceof CLockNavMenuItem)
					{
						CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
						if(rLockNavItem.GetDockFrameTarget() == rDockTargetSelected)
						{
							rLockNavItem.setSelected(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Passes the message to the lock-all item and to each lock item in the submenu.
	 */
	private void RelayEvent(CAttrMsg rMsg)
	{
		if(GetLockNavsMenuItem() != null)
		{
			GetLockNavsMenuItem().OnMessage(rMsg);
		}
		RelayToSubMenus(rMsg, GetLockNavToMenu());
	}

	private void RelayToSubMenus(CAttrMsg rMsg, JMenu rMenu)
	{
		if(rMenu != null)
		{
			for(int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
			{
				Component rItem = rMenu.getMenuComponent(nIdx);
				if(rItem instanceof CLockNavMenuItem)
				{
					CLockNavMenuItem rLockNavItem = (CLockNavMenuItem) rItem;
					rLockNavItem.OnMessage(rMsg);
				}
			}
		}
	}

	/**
	 * Asks the enclosing browser panel whether it owns the source; false outside one.
	 */
	private boolean IsParentEventSource(Object rSource)
	{
		boolean bIsEventSource = false;
		CBrowserPanel rPanel = (CBrowserPanel) SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
		if(rPanel != null)
		{
			bIsEventSource = rPanel.IsEventSource(rSource);
		}
		return bIsEventSource;
	}


	/**
	 * Defaults to true when the application or the attribute is missing.
	 */
	public boolean GetUserWantsAutoThumbView()
	{
		boolean bAutoThumbView = true;
		if(CApp.GET_APP() != null)
		{
			CBoolAttr rBoolAttr = CApp.GET_APP().GetAttr_SwitchListingToThumbView();
			if(rBoolAttr != null)
			{
				bAutoThumbView = rBoolAttr.GetValue();
			}
		}
		return bAutoThumbView;
	}

	/**
	 * Central handler for application and UI messages by ID. CUIMessage payloads are checked with
	 * instanceof before use.
	 */
	public void OnMessage(CAttrMsg rMsg)
	{
		if(rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
				case 3101:
				{
					SelectAll();
				}
				break;
				case 3102:
				{
					InvertSelection();
				}
				break;
				// Cycles through views 0, 1, 2, 3, 4 and back to 0; view 2 falls to the default
				// case and becomes 3.
				case 3243:
				{
					int nCurView = GetView();
					switch(nCurView)
					{
						case 0:
							nCurView = 1;
							break;
						case 1:
							nCurView = 2;
							break;
						case 3:
							nCurView = 4;
							break;
						case 4:
							nCurView = 0;
							break;
						default:
							nCurView = 3;
							break;
					}
					SetView(nCurView);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
				}
				break;
				// Any explicit view choice turns off automatic thumbnail view for the current
				// folder, so SetDisplayFile does not switch it to view 4.
				case 3244:
					SetView(0);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
				break;
				case 3245:
					SetView(1);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
				break;
				case 3246:
					SetView(2);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
				break;
				case 3247:
					SetView(3);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
				break;
				case 3248:
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
					SetView(4);
				break;
				// The five thumbnail-size IDs switch to view 4 and then apply the size.
				case 3249:
				case 3250:
				case 3251:
				case 3252:
				case 3253:
				{
					SetView(4);
					if(GetDisplayFile() != null)
					{
						GetDisplayFile().SetAllowAutoThumbView(false);
					}
					OnThumbSizeEvent(rMsg.GetMsgID());
				}
				break;
				// Applies the message's cursor to the panel, the table viewport, the list and the
				// list viewport. The header gets it only while it shows the default or wait
				// cursor, so a resize cursor stays.
				case 3490:
				{
					if(CRhinoApp.GET_RHINO_APP() != null)
					{
						CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
						if(GetTable() != null)
						{
							CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, GetTableViewport());
							if(GetTable().getTableHeader() != null)
							{
								if((GetTable().getTableHeader().getCursor().getType() == Cursor.DEFAULT_CURSOR) || 
										(GetTable().getTableHeader().getCursor().getType() == Cursor.WAIT_CURSOR))
								{
									CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, GetTable().getTableHeader());
								}
							}
						}
						CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, GetList());
						CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, GetListViewport());
					}
				}
				break;
				// Fills in the status text only when the message has none yet.
				case 4000:
				{
					if(rMsg instanceof CUIMessage) 
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if(rUIMsg.GetStatusBarText() == null)
						{
							rUIMsg.SetStatusBarText(GetStatusBarText());
						}
					}
				}
				break;
				case 4004:
				{
					OnLoadAttrs();
				}
				break;
				case 4005:
				{
					OnSaveAttrs();
				}
				break;
				case 4022:
				{
					OnInitialUpdate();
				}
				break;
				case 12003:
				{
					if (GetDisplayFile() != null)
					{
						GetDisplayFile().CreateNewFolder(GetGeneralThread(), this, true);
					}
				}
				break;
				case 12004:
				{
					OnOpen();
				}
				break;
				case 12005:
				{
					OnDelete();
				}
				break;
				// On NIX systems renaming waits for the rename timer; elsewhere the editor opens
				// at once.
				case 12006:
				{
					if((CFileSystemUtils.GetFileSysUtils() != null) && (CFileSystemUtils.GetFileSysUtils().IsNIX() == true))
					{
						StartRenameTimer();
					}
					else
					{
						OnRename();
					}
				}
				break;
				case 12007:
				{
					OnProperties();
				}
				break;
				// Transfers the selection to the attached path and consumes the message.
				case 12008:
				case 12009:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						Object obj = rUIMsg.GetAttachedObject();
						if (obj instanceof CPath)
						{
							CPath rTransferTo = (CPath) obj;
							OnTransferFilesTo(rTransferTo, IsSearch());
							rUIMsg.Consume();
						}
					}
				}
				break;
				case 12202:
				{
					RelayEvent(rMsg);
				}
				break;
				case 12215:
				{	
					CFile[] afSelFiles = GetSelectedFiles();
					if(afSelFiles != null)
					{
						CUIMessage rUIMsg = new CUIMessage(12216, this, afSelFiles);
						if(CApp.GET_APP() != null)
						{
							CApp.GET_APP().NewMessage(rUIMsg);
						}
					}
				}
				break;
				// Thread completion results are unpacked and handled by OnRecvThreadOpItemDone.
				case 13021:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object objAttach = rUIMsg.GetAttachedObject();
						if (objAttach instanceof CThreadMsg)
						{
							CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
							OnRecvThreadOpItemDone(rUIMsg, rThreadMsg);
						}
					}
				}
				break;
				// Listing results with message ID 5 that did not set a working folder trigger a
				// resort.
				case 13022:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object objAttach = rUIMsg.GetAttachedObject();
						if (objAttach instanceof CThreadMsgList) 
						{
							CThreadMsgList rList = (CThreadMsgList) rUIMsg.GetAttachedObject();
							if (rList.GetMsgID() == 5)
							{
								if (rList.IsSetWorkingDir() == false)
								{
									SortModel();
								}
							}
						}
					}
				}
				break;
				// A new child is added only when its parent path equals the display folder's path.
				// The items are [file, update-UI flag, origin, flag]; with four items and the last
				// flag false, an origin that is the crumb bar or the browser tree is skipped.
				case 16001:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object[] aItems = (Object[]) rUIMsg.GetAttachedObject();
						if (aItems != null)
						{
							CFile fChild = (CFile)aItems[0];
							boolean bUpdateUI = true;
							Boolean bVal = (Boolean)aItems[1];
							if (bVal != null)
							{
								bUpdateUI = bVal.booleanValue();
							}
							boolean bUpdate = true;
							if (aItems.length == 4)
							{
								bVal = (Boolean)aItems[3];
								if (bVal != null)
								{
									if (!bVal.booleanValue())
									{	
										if ((aItems[2] instanceof CCrumbButton) || (aItems[2] instanceof CBrowserTree))
										{
											bUpdate = false;
										}
									}
								}
							}
							if ((bUpdate == true) && (fChild != null) && (GetModel() != null))
							{
								String sParentPath = fChild.GetParentPath(true);
								if ((sParentPath != null) && (sParentPath.isEmpty() == false))
								{
									if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
									{
										GetModel().AddRow(fChild, bUpdateUI);
										if (GetView() == 4)
										{
											fChild.GetThumb(GetThumbThread(), this, false, GetThumbWidth(), GetThumbHeight(), false, false, true);
										}
									}
								}
							}
						}
					}
				}
				break;
				// When the source folder is the one displayed, the model refreshes and resorts and
				// the status text is posted again.
				case 16002:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						CFile fParent       = (CFile)rUIMsg.GetSource();
						if((fParent != null) && (GetDisplayFile() != null))
						{
							String sParentPath = fParent.GetPath();
							String sDisplayPath = GetDisplayFile().GetPath();
							if ((sParentPath != null) && (sParentPath.isEmpty() == false) && 
								(sDisplayPath != null) && (sDisplayPath.isEmpty() == false))
							{
								if (sParentPath.equals(sDisplayPath))
								{
									if(GetModel() != null)
									{
										GetModel().fireTableDataChanged(true);
										SortModel();
									}
									PostStatusInfo();
								}
							}
						}
					}
				}
				break;
				// Removes the attached child when it belongs to the displayed folder.
				case 16003:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						CFile fChild = (CFile)rUIMsg.GetAttachedObject();
						if ((fChild != null) && (GetModel() != null))
						{
							String sParentPath = fChild.GetParentPath(true);
							if ((sParentPath != null) && (sParentPath.isEmpty() == false))
							{
								if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
								{
									RemoveRowEx(fChild);
								}
							}
						}
					}
				}
				break;
				// Clears all rows when the attached folder is the one displayed, after saving the
				// selection by path. Origins from the crumb bar or tree are skipped when the flag
				// in slot 1 is false.
				case 16004:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object[] aObjs = (Object[])rUIMsg.GetAttachedObject();
						if (aObjs != null)
						{
							boolean bUpdate = true;
							if (!((Boolean)aObjs[1]).booleanValue())
							{
								if ((rUIMsg.GetSource() instanceof CCrumbButton) || (rUIMsg.GetSource() instanceof CBrowserTree))
								{
									bUpdate = false;
								}
							}
							if (bUpdate == true)
							{
								SaveSelections();
								CFile rParent = (CFile)aObjs[0];
								if ((GetModel() != null) && (rParent != null))
								{
									String sParentPath = rParent.GetPath();
									if ((sParentPath != null) && (sParentPath.isEmpty() == false))
									{
										if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
										{
											GetModel().RemoveAllRows();
										}
									}
								}
							}
						}
					}
				}
				break;
				// Refreshes the child's row, found by the file, and asks for its thumbnail again
				// in view 4.
				case 16005:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object[] aItems = (Object[])rUIMsg.GetAttachedObject();
						if (aItems != null)
						{
							CFile fChild = (CFile)aItems[0];
							boolean bUpdateUI = true;
							Boolean bVal = (Boolean)aItems[1];
							if (bVal != null)
							{
								bUpdateUI = bVal.booleanValue();
							}
							if ((fChild != null) && (GetModel() != null))
							{
								String sParentPath = fChild.GetParentPath(true);
								if ((sParentPath != null) && (sParentPath.isEmpty() == false))
								{
									if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
									{
										GetModel().UpdateRow(GetModel().GetRowIndex(fChild));
										if (GetView() == 4)
										{
											fChild.GetThumb(GetThumbThread(), this, false, GetThumbWidth(), GetThumbHeight(), false, false, true);
										}
									}
								}
							}
						}
					}
				}
				break;
				// Refreshes and repaints the row found by the child's current path.
				case 16006:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						CFile fChildFile = (CFile)rUIMsg.GetAttachedObject();
						if (fChildFile != null)
						{
							if (GetModel() != null)
							{
								String sParentPath = fChildFile.GetParentPath(true);
								if ((sParentPath != null) && (sParentPath.isEmpty() == false))
								{
									if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
									{
										String sPath     = fChildFile.GetPath();
										int nIndex = GetModel().GetRowIndex(sPath);
										GetModel().UpdateRow(nIndex);
										RepaintRow(nIndex);
									}
								}
							}
						}
					}
				}
				break;
				// The row is found by the child's previous path rather than its current one.
				case 16007:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						CFile fChildFile = (CFile)rUIMsg.GetAttachedObject();
						if (fChildFile != null)
						{
							if (GetModel() != null)
							{
								String sParentPath = fChildFile.GetParentPath(true);
								if ((sParentPath != null) && (sParentPath.isEmpty() == false))
								{
									if ((GetDisplayFile() != null) && (sParentPath.equals(GetDisplayFile().GetPath())))
									{
										String sPrevPath = fChildFile.GetPrevPath();
										int nPrevIndex = GetModel().GetRowIndexPrevPath(sPrevPath);
										GetModel().UpdateRow(nPrevIndex);
										RepaintRow(nPrevIndex);
									}
								}
							}
						}
					}
				}
				break;
				// Shows the attached file (null when slot 0 is not a CFile) without asking for an
				// up-to-date listing.
				case 16008:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object[] arObjs = (Object[])rUIMsg.GetAttachedObject();
						CFile fFile = null;
						if (arObjs[0] != null && (arObjs[0] instanceof CFile))
						{
							fFile = (CFile)arObjs[0];
						}
						SetDisplayFile(fFile, false);
					}
				}
				break;
				// Thumbnail update for this panel. In search mode the thumbnail is copied onto the
				// model's file object at that path, and then the row is repainted.
				case 16009:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						if (IsEventSource(rUIMsg.GetSource()) == true)
						{
							Object[] aItems = (Object[])rUIMsg.GetAttachedObject();
							if ((aItems != null) && (aItems.length == 3))
							{
								if (aItems[0] instanceof CFile)
								{
									CFile fFile = (CFile)aItems[0];
									if (GetModel() != null)
									{
										int nRowIdx = GetModel().GetRowIndex(fFile.GetPath());
										if (m_nSearchState == CSearchStateEvent.SEARCH_STATE.ON)
										{
											CFile fTemp = GetModel().GetFileAt(nRowIdx);
											if (fTemp != null)
											{
												if (DEBUG)
												{
													System.out.printf("CFilePanel.ON_UPDATE_GUI_FILE_THUMB | Thread:  %s | Set thumb for:  %s\r\n", 
															Thread.currentThread().getName(), fTemp.GetPath());
												}
												fTemp.SetIconThumb(this, GetThumbWidth(), GetThumbHeight(), fFile.GetIconThumb(GetThumbWidth(), GetThumbHeight()), false);
											}
										}
										RepaintRow(nRowIdx);
									}
								}
							}
						}
					}
				}
				break;
				case 19021:
				{
					UpdateBtnStates();
				}
				break;
				case 19023:
				{
					UpdateBtnSelections();
				}
				break;
				// Selects the new folder's row when this frame is the active one.
				case 19111:
				{
					if (rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						Object[] anItems = (Object[])rUIMsg.GetAttachedObject();
						CFile fCreatedDir = (CFile)anItems[0];
						Boolean bEnterRenameMode = (Boolean)anItems[1];
						bEnterRenameMode = false;
						if ((fCreatedDir != null) && (GetModel() != null))
						{	
							int nRow = GetModel().GetRowIndex(fCreatedDir);
							if (CMainFrame.GET_APP().IsActiveFrame(this) == true)
							{
								if (GetView() == 3)
								{
									if (GetTable() != null)
									{
										GetTable().requestFocusInWindow();
										GetTable().getSelectionModel().setSelectionInterval(nRow, nRow);
									}
								}
								else if (GetList() != null)
								{
									GetList().requestFocusInWindow();
									GetList().getSelectionModel().setSelectionInterval(nRow, nRow);
								}
								if ((GetShowRenameDlg() == false) && (fCreatedDir.IsLocal() == true) && (bEnterRenameMode == true))
								{
									SetRenameMarker(System.currentTimeMillis() - (ON_RENAME_CLICK_TIMER * 3));
									OnRename(nRow);
								}
							}
						}
					}
				}
				break;
				case 19142:
				{
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						OnDockFrameRemoved(rUIMsg);
					}
				}
				break;
				// Resets the drag handler and clears the DndRightClick mark that mouseDragged set
				// on the components.
				case 19146:
				{
					if(m_DragDropHandler != null)
					{
						m_DragDropHandler.InitVars();
					}
					putClientProperty("DndRightClick", null);
					if(GetTableViewport() != null)
					{
						GetTableViewport().putClientProperty("DndRightClick", null);
					}
					if(GetTable() != null)
					{
						GetTable().putClientProperty("DndRightClick", null);
					}
					if(GetList() != null)
					{
						GetList().putClientProperty("DndRightClick", null);
					}
				}
				break;
				case 19645:
					if (GetModel() != null)
					{
						GetModel().StopSorting();
					}
				break;
				case 19646:
					if (GetModel() != null)
					{
						GetModel().KillThreads();
					}
				break;
				case 25000:
					System.out.println("Tracker at: CFilePanel");
				break;
			}
		}
	}


	/**
	 * Loads the sort attributes from the application archive and the view mode from the server
	 * archive. It then applies the view, the column order and the sort settings to the sorter and
	 * viewport. The model is not resorted here; only a repaint follows.
	 */
	protected void OnLoadAttrs()
	{
		if(CApp.GET_APP() != null)
		{
			IArchive rArchive = CApp.GET_APP().GetArchive();
			if(rArchive != null)
			{
				m_nSortColumn.Load(rArchive);
				m_nSortDirection.Load(rArchive);
			}
			rArchive = CApp.GET_APP().GetServerArchive();
			if(rArchive != null)
			{
				m_nViewMode.Load(rArchive);
			}
		}
		m_nCurView = m_nViewMode.GetValueInt();
		SetView(m_nCurView);

		LoadColIndices();

		if(m_jTableSorter != null)
		{
			int nSortModelColumn = m_nSortColumn.GetValueInt();
			m_jTableSorter.SetSortModelCol(nSortModelColumn);
			if(GetTableViewport() != null)
			{
				((CTableViewport) GetTableViewport()).SetModelCol(nSortModelColumn);
			}

			int nSortDirection = m_nSortDirection.GetValueInt();
			m_jTableSorter.SetSortDirection(nSortDirection);
		}

		if(GetTable() != null)
		{
			GetTable().repaint();
		}
		if(GetList() != null)
		{
			GetList().repaint();
		}
	}


	/**
	 * Copies the current view and sort into the attributes and writes them to the same archives
	 * that OnLoadAttrs reads. Column order and widths are saved through their own per-column keys.
	 */
	protected void OnSaveAttrs()
	{
		SaveColIndices();
		SaveColWidths();

		m_nViewMode.SetValue(m_nCurView);

		m_nSortColumn.SetValue(m_jTableSorter.GetSortModelCol());
		m_nSortDirection.SetValue(m_jTableSorter.GetSortDirection());

		if(CApp.GET_APP() != null)
		{
			IArchive rArchive = CApp.GET_APP().GetArchive();
			if(rArchive != null)
			{
				m_nSortColumn.Save(rArchive);
				m_nSortDirection.Save(rArchive);
			}
			rArchive = CApp.GET_APP().GetServerArchive();
			if(rArchive != null)
			{
				m_nViewMode.Save(rArchive);
			}
		}
	}
}
