/*
 * Swing table that draws a tree in one of its columns and keeps the table and the tree in step. A
 * tree renderer built over the model paints the tree column, and a shared list selection model
 * over the same model holds the only selection. Application messages arrive through processEvent
 * or OnMessage; they go first to the model and the tree renderer, then drive setup, select-all,
 * invert, popup menus, UI refresh and the saving or loading of column layout. Column order and
 * widths are read from and written to the application archive, with a one-second timer saving
 * after the user moves or resizes columns. Listeners expand nodes, size columns on header
 * double-clicks, page and extend the selection, start right-button drags and pass other typing to
 * a type-ahead helper.
 */
package com.zenbelio.ui.controls.treetables;

import com.zenbelio.archive.IArchive;
import com.zenbelio.archive.IArchiveObj;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.dragdrop.CFilesDragDropHandler;
import com.zenbelio.dragdrop.CRhinoDragDropHandler;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CCacheMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CUpdateDynamicBtns;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.applet.CRhinoApplet;
import com.zenbelio.ui.controls.CTypeAhead;
import com.zenbelio.ui.controls.grids.CRhinoTable;
import com.zenbelio.ui.controls.grids.IManageFocusColors;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;
import com.zenbelio.utils.CSpeedTest;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

/**
 * Abstract base in which subclasses supply the model through CreateModel and may replace the other
 * Create* factories. The constructor calls these factories, so they run before a subclass's own
 * field initializers and cannot rely on them.
 */
@SuppressWarnings("serial")
public abstract class CRhinoTreeTable extends JTable implements
IRhinoOnMessage, IArchiveObj, ActionListener, MouseListener, MouseMotionListener, KeyListener, IManageFocusColors {

	public static boolean DEBUG = CAttr.DEBUG;
	private static boolean DEBUG_SELECTION_EVENTS = DEBUG && false;
	private static boolean DEBUG_LOAD_COLS = DEBUG && false;
	private static boolean DEBUG_COL_WIDTHS = DEBUG && false;
	public static boolean DEBUG_SPEED = DEBUG && false;
	public static boolean DEBUG_MOUSE_EVENT = DEBUG && false;
	private static boolean DEBUG_TRACK_DND_DRAG_EVENTS = DEBUG && false;
	private static boolean DEBUG_TRACK_IMPORT_DATA = CRhinoDragDropHandler.DEBUG_TRACK_IMPORT_DATA;

	/**
	 * Returned by GetDefaultRowHeight, which sizes the tree renderer's rows when the tree is
	 * built.
	 */
	protected static final int DEF_ROW_HEIGHT = 20;

	protected static final Color DEF_LEAD_SELECTION_COLOR = Color.DARK_GRAY;

	/**
	 * Fallback column width, used by GetDefColWidth when dividing the viewport width among the
	 * columns gives less than 1 pixel or there are no columns.
	 */
	public static final int DEF_COL_WIDTH = 90;

	/**
	 * Set by the first doLayout. Until then StartSaveTimer does nothing, so column changes made
	 * while the table is being built are not saved.
	 */
	private boolean m_bDoLayoutValid = false;
	/**
	 * When true, a right-click posts message 3494 to load and show this table's own popup menu.
	 * When false, the application is told of the click instead.
	 */
	private boolean m_bUseOurPopupMenu = true;

	private CRhinoTreeTableModel m_Model = null;
	private CRhinoSharedSelectionModelList m_ListSelModel = null;
	private CRhinoTreeTableTreeRenderer m_TreeRenderer = null;
	private CRhinoTreeTableTreeNodeRenderer m_TreeNodeRenderer = null;
	private CRhinoTreeTableHeaderRenderer m_TableHeaderRenderer = null;
	private CRhinoTreeTableCellRenderer m_TableCellRenderer = null;
	/**
	 * Colour for the lead selection row, initialised to dark gray by InitLeadSelectionColor; it is
	 * only stored and returned here.
	 */
	private Color m_clrLeadSelection = null;
	private CObjectAttr m_ObjectAttr = null;
	/**
	 * These single-shot timers share actionPerformed as their listener: a save after 1000 ms, a
	 * repaint after 100 ms and a dynamic-button update after 250 ms.
	 */
	private Timer m_SaveTimer = null;
	private Timer m_RefreshTimer = null;
	private Timer m_UpdateBtnTimer = null;
	private JPopupMenu m_cPopupMenu = null;
	private CRhinoTreeTableViewport m_rTreeTableViewport = null;
	private CRhinoDragDropHandler m_DragDropHandler = null;
	/**
	 * Press event kept by mousePressed as the drag origin. It is cleared on release and once a
	 * right-button drag passes the 5-pixel threshold.
	 */
	private MouseEvent m_FirstMouseEvent = null;
	private CTypeAhead m_TypeAhead = null;

	/**
	 * Per model column, the default width computed when widths were loaded. SaveColWidths skips a
	 * column whose width still equals this value until some width has been stored.
	 */
	private int[] m_aStartupColWidths = null;
	/**
	 * Mirrors the archive flag TransferColWidthsAreSet. Once true, every column width is written
	 * on each save, even widths equal to the startup default.
	 */
	private boolean m_bColWidthsAreSet = false;

	private CSpeedTest m_SpeedTest = new CSpeedTest();

	/**
	 * Set by an urgent request so that a running button timer is not restarted and fires on
	 * schedule; cleared when the timer fires or is stopped.
	 */
	private boolean m_bMustHandleUpdateNow = false;

	/**
	 * Reported through IManageFocusColors; defaults to true.
	 */
	private boolean m_bHasFocusClrs = true;

	public CRhinoTreeTable() {
		super();
		_CRhinoTreeTable();
	}

	/**
	 * InitModel runs first because the tree renderer, the node renderers and the selection model
	 * are all built over the model it creates. The body mouse listener is not added here; OnCreate
	 * adds it, while the header listener comes from InitHeaderRenderer.
	 */
	public void _CRhinoTreeTable() {

		m_ObjectAttr = new CObjectAttr();
		m_ObjectAttr.SetObject(this);

		InitModel();
		InitHeaderRenderer();
		InitLeadSelectionColor();
		InitSaveTimer();
		InitRefreshTimer();
		InitUpdateBtnTimer();
		m_cPopupMenu = CreatePopupMenu();
		m_bUseOurPopupMenu = true;

		m_TypeAhead = CreateTypeAhead();
		addKeyListener(this);

		InitDragDrop();

		addMouseMotionListener(this);

	}

	protected CRhinoTreeTableHeaderRenderer CreateHeaderRenderer() {
		return new CRhinoTreeTableHeaderRenderer();
	}

	/**
	 * Header clicks reach mouseClicked through the listener added here, and ForwardMouseEvents
	 * recognises them by the header being the event source. A null header or a null renderer
	 * leaves the header unchanged.
	 */
	protected void InitHeaderRenderer() {
		m_TableHeaderRenderer = CreateHeaderRenderer();
		if (m_TableHeaderRenderer != null) {
			JTableHeader rHeader = getTableHeader();
			if (rHeader != null) {
				m_TableHeaderRenderer.UpdateUIRenderer();
				rHeader.setDefaultRenderer(m_TableHeaderRenderer);
				rHeader.addMouseListener(this);
			}
		}
	}

	private void InitModel() {
		m_Model = CreateModel();
		if (GetModel() != null) {
			setModel(GetModel());
		}
		InitTree();
		InitSelectionModel();
		// Auto-resize is off, so columns keep the stored or computed preferred widths instead of
		// being stretched to fit the viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	protected abstract CRhinoTreeTableModel CreateModel();

	public CRhinoTreeTableModel GetModel() {
		return m_Model;
	}

	/**
	 * The tree renderer becomes the renderer for columns whose class is
	 * CRhinoTreeTableTreeRenderer, and the table cell renderer serves columns of class
	 * CRhinoTreeNode. The model is handed the same tree renderer through SetTree, and the node
	 * renderer draws each node inside the tree. Without a model, no renderers are created.
	 */
	private void InitTree() {
		if (m_Model != null) {
			m_TreeRenderer = CreateTreeRenderer();
			m_Model.SetTree(m_TreeRenderer);
			setDefaultRenderer(CRhinoTreeTableTreeRenderer.class, m_TreeRenderer);
			m_TableCellRenderer = CreateTableCellRenderer();
			setDefaultRenderer(CRhinoTreeNode.class, m_TableCellRenderer);
			m_TreeNodeRenderer = CreateTreeNodeRenderer();
			m_TreeRenderer.setCellRenderer(m_TreeNodeRenderer);
		}

		if (GetTreeRenderer() != null) {
			GetTreeRenderer().setRowHeight(GetDefaultRowHeight());
		}

	}

	protected CRhinoTreeTableTreeRenderer CreateTreeRenderer() {
		return new CRhinoTreeTableTreeRenderer(m_Model, this, GetDefaultRowHeight());
	}

	protected CRhinoTreeTableTreeNodeRenderer CreateTreeNodeRenderer() {
		return new CRhinoTreeTableTreeNodeRenderer(GetTreeRenderer(), this);
	}
	protected CRhinoTreeTableTreeNodeRenderer GetTreeNodeRenderer() {
		return m_TreeNodeRenderer;
	}

	protected JViewport GetViewport() {
		return (JViewport)SwingUtilities.getAncestorOfClass(JViewport.class, this);
	}

	protected CRhinoTreeTableViewport GetTreeTableViewport() {
		return m_rTreeTableViewport;
	}

	protected void SetTreeTableViewport(CRhinoTreeTableViewport rViewport) {
		m_rTreeTableViewport = rViewport;
	}

	protected CRhinoTreeTableCellRenderer CreateTableCellRenderer() {
		return new CRhinoTreeTableCellRenderer(this);
	}
	protected CRhinoTreeTableCellRenderer GetTableCellRenderer() {
		return m_TableCellRenderer;
	}

	/**
	 * The tree renderer's own selection model is set to null, which a JTree replaces with an empty
	 * selection model. The shared list selection model over the table model therefore holds the
	 * only selection.
	 */
	private void InitSelectionModel() {
		if (m_TreeRenderer != null) {
			m_TreeRenderer.setSelectionModel(null);
		}
		SetSelectionModel(new CRhinoSharedSelectionModelList(GetModel()));
	}

	/**
	 * Keeps the typed reference that the key, paging and invert handlers use, as well as
	 * installing it as the JTable selection model.
	 */
	public void SetSelectionModel(CRhinoSharedSelectionModelList rSelModel) {
		m_ListSelModel = rSelModel;
		setSelectionModel(m_ListSelModel);
	}

	protected CRhinoSharedSelectionModelList GetListSelectionModel() {
		return m_ListSelModel;
	}

	public CRhinoTreeTableTreeRenderer GetTreeRenderer() {
		return m_TreeRenderer;
	}

	@Override
	public void valueChanged(ListSelectionEvent rListSelectionEvent) {
		// JTable's own handling runs first. Button updates start only for the final event of a
		// drag or range change, when getValueIsAdjusting is false.
		super.valueChanged(rListSelectionEvent);
		if (DEBUG_SELECTION_EVENTS) {
			int[] anSelRows = getSelectedRows();
			if (anSelRows != null && anSelRows.length > 0) {
				for (int nIdx = 0; nIdx < anSelRows.length; nIdx++) {
					int nRow = anSelRows[nIdx];
					if (GetModel() != null && GetModel().IsValidRow(nRow)) {
						System.out.printf("Row is selected: %d\r\n", nRow);
					}
				}
			} else {
				System.out.println("No Rows are selected!");
			}
		}

		if (!rListSelectionEvent.getValueIsAdjusting()) {
			OnChangedSelection();
		}

	}

	/**
	 * Passing true marks the update as urgent, so further requests cannot keep postponing it.
	 */
	protected void OnChangedSelection() {
		//Update dynamic buttons
		StartUpdateBtnTimer(true);
	}

	/**
	 * The model both creates and fills the message. Nothing is sent when there is no model, when
	 * it yields no message or when there is no application instance.
	 */
	protected void SendUpdateDynamicBtns() {
		CUpdateDynamicBtns rMsg = null;
		if (GetModel() != null) {
			rMsg = GetModel().CreateUpdateDynamicBtnMsg();
			GetModel().InitUpdateDynamicBtnMsg(rMsg);
		}
		if (rMsg != null && CRhinoApp.GET_RHINO_APP() != null) {
			CRhinoApp.GET_RHINO_APP().OnMessage(rMsg);
		}
	}

	protected int GetDefaultRowHeight() {
		return DEF_ROW_HEIGHT;
	}

	public void SetLeadSelectionColor(Color clr) {
		m_clrLeadSelection = clr;
	}

	public Color GetLeadSelectionColor() {
		return m_clrLeadSelection;
	}

	protected void InitLeadSelectionColor() {
		SetLeadSelectionColor(DEF_LEAD_SELECTION_COLOR);
	}

	@Override
	public void setIntercellSpacing(Dimension intercellSpacing) {
		super.setIntercellSpacing(intercellSpacing);
		RefreshRowHeight();
	}

	/**
	 * Adds the intercell spacing height to the requested height. For example, 20 with a spacing
	 * height of 1 gives 21-pixel rows.
	 */
	@Override
	public void setRowHeight(int nRowHeight) {
		Dimension dimIntercellSpacing = getIntercellSpacing();
		super.setRowHeight(nRowHeight + dimIntercellSpacing.height);
	}

	protected void RefreshRowHeight() {
		if (GetTreeRenderer() != null) {
			GetTreeRenderer().setRowHeight(getRowHeight());
		}
	}

	/**
	 * Application messages arrive as a CRhinoEvent with a CAttrMsg as source and are handled here
	 * before normal AWT processing. All other events pass straight to JTable.
	 */
	@Override
	protected void processEvent(AWTEvent event) {

		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent)event;
			if (rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
				OnMessage(rMsg);
			}
		}

		super.processEvent(event);
	}

	@Override
	public void OnMessage(CAttrMsg rMsg) {

		// The model and the tree renderer see every message, whatever its ID, before this table's
		// own handling.
		if (GetModel() != null) {
			GetModel().OnMessage(rMsg);
		}

		if (GetTreeRenderer() != null) {
			GetTreeRenderer().OnMessage(rMsg);
		}

		if (rMsg != null) {
			// Message IDs map to handlers as follows: 4020 to OnCreate, 4022 to OnInitialUpdate,
			// 4235 to the cached image name, 3101 to select all, 4005 to save and 4004 to load the
			// column layout, 3102 to invert, 3494 to the popup, 3104 to updateUI, 4024 to dynamic
			// buttons and 8004 to a header repaint.
			switch(rMsg.GetMsgID()) {
			case 4020: {
				OnCreate();
			} break;

			case 4022: {
				OnInitialUpdate();
			} break;

			case 4235: {
				if (rMsg instanceof CCacheMsg){
					CCacheMsg rCacheMsg = (CCacheMsg)rMsg;
					OnRecvCacheImage(rCacheMsg.GetFileName());
				}
			} break;

			case 3101: {
				OnSelectAll();
			} break;


			case 4005: {
				OnSaveAttrs();
			} break;

			case 4004: {
				OnLoadAttrs();
			} break;

			case 3102: {
				OnInvertSelection();
			} break;

			case 3494: {
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					// Posted by PostLoadPopupMenu with this table as source and the click point
					// attached. The menu is rebuilt, the wait cursor started there is ended, and
					// the menu is shown at that point in table coordinates. Messages from other
					// sources are ignored.
					if (rUIMsg.GetSource() == this) {
						//Load our Popup Menu
						if (rUIMsg.GetAttachedObject() instanceof Point) {
							Point ptLoc = (Point)rUIMsg.GetAttachedObject();
							LoadPopupMenu();
							EndWaitCursor();
							GetPopupMenu().show(this, ptLoc.x, ptLoc.y);
						} else {
							if (DEBUG) {
								CDebugLog.ASSERT(CRhinoTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args.");
							}
						}
					}
				} else {
					if (DEBUG) {
						CDebugLog.ASSERT(CRhinoTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args.");
					}
				}
			} break;

			case 3104: {
				updateUI();
			} break;

			case 4024: {
				CUpdateDynamicBtns rBtnMsg = (CUpdateDynamicBtns)rMsg;
				// Only button updates naming this table as source reach OnUpdateDynamicBtns, so
				// messages meant for other tables pass by.
				if (rBtnMsg.GetSource() == this) {
					OnUpdateDynamicBtns(rBtnMsg);
				}
			} break;

			case 8004: {
				if (getTableHeader() != null) {
					getTableHeader().repaint();
				}
			} break;
			}
		}
	}

	/**
	 * Handles message 4020. It sets the column identifiers and gives both the enclosing viewport
	 * and the table this mouse listener; the viewport listener lets right-clicks below the last
	 * row reach OnRightClick. It then sends message 3523 to the tree table viewport and updates
	 * the buttons once.
	 */
	protected void OnCreate() {

		InitColumnIdentifiers();

		if (GetViewport() != null) {
			GetViewport().addMouseListener(this);
		}
		
		addMouseListener(this);

		if (GetTreeTableViewport() != null) {
			GetTreeTableViewport().OnMessage(new CWorkerThreadMsg(3523));
		}

		SendUpdateDynamicBtns();
	}

	/**
	 * Each column's identifier becomes its current view position as an Integer. GetColumn later
	 * looks columns up by model number through these identifiers, so this has to run while view
	 * order still matches model order. In debug builds a count mismatch is asserted, but the
	 * identifiers are still assigned.
	 */
	protected void InitColumnIdentifiers() {
		
		TableColumnModel rColModel = getColumnModel();
		if (rColModel != null) {
			
			if (rColModel.getColumnCount() != GetModel().getColumnCount()) {
				if (DEBUG) CDebugLog.ASSERT(CRhinoTreeTable.class.getName(), CDebugLog.GetLineNumber(),
						"These have to match in order for us to set the appropriate column identifiers");
			}
			
			for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++) {
				TableColumn rColumn = rColModel.getColumn(nIdx);
				if (rColumn != null) {
					rColumn.setIdentifier(nIdx);
				}
			}
		}
	}
	
	protected void OnInitialUpdate() {
		if (DEBUG_COL_WIDTHS) System.out.println("OnInitialUpdate -->");
		if (DEBUG_COL_WIDTHS) System.out.println("OnInitialUpdate <--");
	}

	/**
	 * Indices are restored before widths. With no application archive, nothing is loaded.
	 */
	@Override
	public void OnLoadAttrs() {
		IArchive rArchive = GetArchive();
		if (rArchive != null) {
			LoadColIndices(rArchive);
			LoadColWidths(rArchive);
		}
	}

	@Override
	public void OnSaveAttrs() {
		if (DEBUG_COL_WIDTHS) System.out.println("OnSaveAttrs -->");
		IArchive rArchive = GetArchive();
		if (rArchive != null) {
			if (DEBUG_COL_WIDTHS) CDebugLog.INFO("m_bDoLayoutValid = " + Boolean.toString(m_bDoLayoutValid));
			SaveColIndices(rArchive);
			SaveColWidths(rArchive);
		}
		if (DEBUG_COL_WIDTHS) System.out.println("OnSaveAttrs <--");
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		super.columnMoved(e);
		StartSaveTimer();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		super.columnMarginChanged(e);
		StartSaveTimer();
	}

	private void LoadColWidths(IArchive rArchive) {

		if (rArchive != null) {

			String sAreSetKey = "TransferColWidthsAreSet";
			Boolean rbColWidthsAreSet = rArchive.GetValueBool(sAreSetKey, false);
			if (rbColWidthsAreSet != null) {
				m_bColWidthsAreSet = rbColWidthsAreSet;
			}

			//Load Column Widths
			if (getColumnModel() != null) {
				// Detaching the table from the column model keeps the width changes below from
				// reaching columnMarginChanged and restarting the save timer; it is reattached at
				// the end.
				getColumnModel().removeColumnModelListener(this);
			}

			int nColCount = GetModel().getColumnCount();

			//Remember the default widths used at startup
			if (m_aStartupColWidths == null && nColCount > 0) {
				m_aStartupColWidths = new int[nColCount];
			}

			int nDefColWidth = GetDefColWidth();
			int nColWidth = nDefColWidth;
			for (int nModelCol = 0; nModelCol < nColCount; nModelCol++) {
				nColWidth = nDefColWidth;
				m_aStartupColWidths[nModelCol] = nColWidth;
				String sKey = GetKeyColWidth(nModelCol);
				// The archive is asked with the default as fallback, and a null reply keeps the
				// default. The width is applied as the preferred width of the column whose
				// identifier is this model index.
				Integer nStoredColWidth = rArchive.GetValueInt(sKey, nColWidth);
				if (nStoredColWidth != null) {
					nColWidth = nStoredColWidth;
				}
				TableColumn rColumn = GetColumn(nModelCol);
				if (rColumn != null) {
					rColumn.setPreferredWidth(nColWidth);
				}
			}

			if (getColumnModel() != null) {
				getColumnModel().addColumnModelListener(this);
			}

		}

	}

	private void SaveColWidths(IArchive rArchive) {

		if (rArchive != null) {

			boolean bCanSaveWidth = true;

			//Save Column Widths
			int nDefColWidth = GetDefColWidth();
			int nColWidth = nDefColWidth;

			if (DEBUG_COL_WIDTHS) System.out.println("SaveColWidths | Default ColWidth: " + nDefColWidth);

			for (int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++) {

				nColWidth = nDefColWidth;
				bCanSaveWidth = true;

				TableColumn rColumn = GetColumn(nModelCol);
				if (rColumn != null) {
					// Uses the column's actual width rather than its preferred width. The default
					// is kept when the column can't be found.
					nColWidth = rColumn.getWidth();
				}

				// The comparison is made only while the startup array length matches the current
				// column count; otherwise every width is saved. Example with startup widths of 121
				// and nothing stored yet: widths 121, 150, 121 skip column 0, save column 1 and
				// set the flag, then save column 2 because the flag is now set.
				if (m_aStartupColWidths != null && m_aStartupColWidths.length == GetModel().getColumnCount()) {
					if (nColWidth == m_aStartupColWidths[nModelCol]) {
						bCanSaveWidth = false;
					}
				}

				if (!bCanSaveWidth) {
					//Once widths have been stored, keep storing all of them
					if (m_bColWidthsAreSet) {
						bCanSaveWidth = true;
					}
				}

				if (bCanSaveWidth) {
					String sAreSetKey = "TransferColWidthsAreSet";
					// The flag is written to the archive along with each saved width, so a later
					// LoadColWidths restores it.
					rArchive.SetValue(sAreSetKey, true, false);
					m_bColWidthsAreSet = true;
					
					String sKey = GetKeyColWidth(nModelCol);
					rArchive.SetValue(sKey, nColWidth, nDefColWidth);
				}
			}
		}
	}

	private void LoadColIndices(IArchive rArchive) {
		if (rArchive != null) {
			//Iterate through columns and set index
			if (getColumnModel() != null) {
				getColumnModel().removeColumnModelListener(this);
			}

			if (GetModel().getColumnCount() > 0) {

				// anViewIndices maps each model column to its stored view position, or -1 where
				// the archive gave null. Stored negatives, which SaveColIndices writes for columns
				// without a view position, fall back to the model index.
				int[] anViewIndices = new int[GetModel().getColumnCount()];
				for (int i = 0; i < anViewIndices.length; i++) {
					anViewIndices[i] = -1;
				}

				for (int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++) {
					String sKey = GetKeyColIndex(nModelCol);
					Integer nStoredColIndex = rArchive.GetValueInt(sKey, nModelCol);
					if (nStoredColIndex != null) {
						if (nStoredColIndex < 0) {
							nStoredColIndex = nModelCol;
						}
						anViewIndices[nModelCol] = nStoredColIndex;
					}
				}

				int nSubtractHiddenCol = 0;
				int nMoveToColumn = 0;
				// For each target view position in ascending order, the model column stored there
				// is found and moved into place. Earlier positions are already settled, so each
				// move only shifts columns further right. Example with stored views {2, 0, 1}:
				// position 0 takes model 1 via moveColumn(1, 0), position 1 takes model 2 via
				// moveColumn(2, 1), and model 0 ends at 2 without a move.
				for(int nNextColumn = 0; nNextColumn < GetModel().getColumnCount(); nNextColumn++) {
					nMoveToColumn = nNextColumn;
					int nModelIdx = -1;
					for (int nNextIdx = 0; nNextIdx < anViewIndices.length && nModelIdx == -1; nNextIdx++) {
						int nNextViewIdx = anViewIndices[nNextIdx];
						if (nNextViewIdx == nNextColumn) {
							nModelIdx = nNextIdx;
						}
					}

					// convertColumnIndexToView returns -1 both when no stored entry names this
					// position (nModelIdx is -1) and when the model column is not shown. Each such
					// gap lowers every later target by one, so the remaining columns close up.
					int nCurViewColumn = convertColumnIndexToView(nModelIdx);
					if ((nCurViewColumn < 0 || nCurViewColumn > GetModel().getColumnCount() - 1)) {
						//If there is a hidden column we should subtract one from our move to column, this ensures
						//that our columns move as expected.
						nSubtractHiddenCol--;
					}
					nMoveToColumn += nSubtractHiddenCol;

					if (DEBUG_LOAD_COLS) {
						System.out.printf("NextColumn: %d | ModelColumn: %d | CurViewColumn: %d | MoveToColumn: %d\r\n", 
								nNextColumn, nModelIdx, nCurViewColumn, nMoveToColumn);
					}

					// Only columns that are in view are moved. A failing moveColumn is swallowed,
					// leaving that column where it is.
					if (nCurViewColumn > -1 && nCurViewColumn < GetModel().getColumnCount()) {
						if (nCurViewColumn != nMoveToColumn) {
							try {
								moveColumn(nCurViewColumn, nMoveToColumn);
							} catch (Exception e) {
								if (DEBUG) e.printStackTrace();
							}
						}
					}
				}
			}
			if (getColumnModel() != null) {
				getColumnModel().addColumnModelListener(this);
			}
		}
	}

	/**
	 * Writes each model column's view position, with the model index as default. A column without
	 * a view position is written as -1, and if the conversion throws, the model index is written.
	 */
	private void SaveColIndices(IArchive rArchive) {

		if (rArchive != null) {

			//Iterate through columns and store the view index for each column
			for (int nModelCol = 0; nModelCol < GetModel().getColumnCount(); nModelCol++) {
				int nDefColIndex = nModelCol;
				int nViewColIdx = -1;
				try {
					nViewColIdx = convertColumnIndexToView(nModelCol);
				} catch (Exception e2) {
					nViewColIdx = nModelCol;
				}
				if (rArchive != null) {
					String sKey = GetKeyColIndex(nModelCol);
					rArchive.SetValue(sKey, nViewColIdx, nDefColIndex);
				}
			}
		}

	}

	protected IArchive GetArchive() {
		IArchive rArchive = null;
		if (CRhinoApp.GET_RHINO_APP() != null) {
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}
		return rArchive;
	}

	/**
	 * Overridable archive key for a column's view position. The base returns null, and the key is
	 * passed unchanged to the archive calls in LoadColIndices and SaveColIndices.
	 */
	protected String GetKeyColIndex(int nModelCol) {
		String sKey = null;
		return sKey;
	}

	/**
	 * Overridable archive key for a column's width. The base returns null, and the key is passed
	 * unchanged to the archive calls in LoadColWidths and SaveColWidths.
	 */
	protected String GetKeyColWidth(int nModelCol) {
		String sKey = null;
		return sKey;
	}

	/**
	 * Looks a column up by identifier, which InitColumnIdentifiers set to an Integer; the int
	 * argument is boxed to match. A missing identifier makes getColumnIndex throw, which is caught
	 * and yields null.
	 */
	private TableColumn GetColumn(int nColID) {
		TableColumn rColumn = null;

		TableColumnModel rColModel = getColumnModel();
		if (rColModel != null) {
			try {
				int nColIdx = rColModel.getColumnIndex(nColID);
				rColumn = rColModel.getColumn(nColIdx);
			} catch (Exception e) {
				if (DEBUG) CDebugLog.EXCEPTION(CRhinoTreeTable.class.getName(), CDebugLog.GetLineNumber(),
						String.format("Exception: %s\r\n", e.getMessage()), false);
				if (DEBUG) e.printStackTrace();
			}
		}

		return rColumn;
	}

	/**
	 * Divides the usable viewport width by the number of view columns, falling back to the model's
	 * count when there is no column model. Example: a 500-pixel viewport, a 16-pixel UI scroll bar
	 * width and 4 columns give 484 / 4 = 121. With no width at all, 0 - 16 gives -4 per column,
	 * which is replaced by DEF_COL_WIDTH of 90.
	 */
	private int GetDefColWidth() {
		int nColWidth = DEF_COL_WIDTH;
		int nDivideBy = GetModel().getColumnCount();
		TableColumnModel rColModel = getColumnModel();
		if (rColModel != null) {
			nDivideBy = rColModel.getColumnCount();
		}
		int nViewportWidth = GetTableViewportWidth();
		if (nDivideBy > 0) {
			nColWidth = nViewportWidth / nDivideBy;
		}
		if (nColWidth < 1) {
			nColWidth = DEF_COL_WIDTH;
		}
		return nColWidth;
	}

	/**
	 * Searches only the table's own child components for a vertical JScrollBar and returns null
	 * when none is a direct child.
	 */
	private JScrollBar GetVerticalScrollBar() {
		JScrollBar rScrollBar = null;
		int nCompCount = getComponentCount();
		for (int nIdx = 0; nIdx < nCompCount && rScrollBar == null; nIdx++) {
			Component rNextComp = getComponent(nIdx);
			if (rNextComp != null && rNextComp instanceof JScrollBar) {
				JScrollBar rTempScrollBar = (JScrollBar)rNextComp;
				if (rTempScrollBar.getOrientation() == JScrollBar.VERTICAL) {
					rScrollBar = rTempScrollBar;
				}
			}
		}
		return rScrollBar;
	}

	/**
	 * With true, reads the look-and-feel default ScrollBar.width, and any failure, such as a
	 * missing or non-Integer value, yields 0. With false, uses the width of a child scroll bar
	 * found by GetVerticalScrollBar, or 0.
	 */
	private int GetVerticalScrollBarWidth(boolean bGetUIDefaultValue) {
		int nWidth = 0;
		if (bGetUIDefaultValue) {
			try {
				Object objWidth = UIManager.getDefaults().get("ScrollBar.width");
				Integer nScrollBarWidth = (Integer)objWidth;
				nWidth = nScrollBarWidth;
			} catch (Exception e) {}
		} else {
			if (GetVerticalScrollBar() != null) {
				nWidth = GetVerticalScrollBar().getWidth();
			}
		}
		return nWidth;
	}

	private boolean IsVerticalScrollBarVisible() {
		boolean bIsVisible = false;
		if (GetVerticalScrollBar() != null) {
			bIsVisible = GetVerticalScrollBar().isVisible();
		}
		return bIsVisible;
	}

	/**
	 * Starts from the enclosing viewport's width. When that is below 1 and the application runs as
	 * an applet, the width of the enclosing or global applet is used; otherwise it becomes 0. The
	 * UI default scroll bar width is then subtracted whether or not a scroll bar is shown, so the
	 * result can be negative.
	 */
	private int GetTableViewportWidth() {
		int nWidth = 0;
		JViewport rViewport = GetViewport();
		if (rViewport != null) {
			nWidth = rViewport.getWidth();
		}
		if (DEBUG_COL_WIDTHS) System.out.println("Viewport Width: " + nWidth);

		boolean bUseAppletWidth = false;

		int nAppletWidth = 0;
		if (CRhinoApp.GET_RHINO_APP() != null && CRhinoApp.GET_RHINO_APP().IsAppletApp()) {

			JApplet rApplet = (JApplet)SwingUtilities.getAncestorOfClass(JApplet.class, this);
			if (rApplet == null) {
				rApplet = CRhinoApplet.GET_RHINO_APPLET();
			}

			if (rApplet != null) {
				nAppletWidth = rApplet.getWidth();
				if (DEBUG_COL_WIDTHS) System.out.println("Applet Width: " + nAppletWidth);
			}
		}

		if (nWidth < 1 || bUseAppletWidth) {
			nWidth = nAppletWidth;
		}

		nWidth -= GetVerticalScrollBarWidth(true);

		return nWidth;
	}

	private Timer GetSaveTimer() {
		return m_SaveTimer;
	}
	/**
	 * Single-shot, so each save needs a fresh start; it is created only if absent.
	 */
	private void InitSaveTimer() {
		if (GetSaveTimer() == null) {
			m_SaveTimer = new Timer(1000, this);
			m_SaveTimer.setRepeats(false);
		}
	}
	private void StartSaveTimer() {
		// Ignored until doLayout has run once. A running timer is restarted, which pushes the save
		// back to 1000 ms after the latest change.
		if (GetSaveTimer() != null && m_bDoLayoutValid) {
			if (GetSaveTimer().isRunning()) {
				GetSaveTimer().restart();
			} else {
				GetSaveTimer().start();
			}
		}
	}

	@Override
	public void doLayout() {
		if (DEBUG_COL_WIDTHS) System.out.println("doLayout -->");
		super.doLayout();
		
		m_bDoLayoutValid = true;
		if (DEBUG_COL_WIDTHS) System.out.println("doLayout <--");
	}

	private Timer GetRefreshTimer() {
		return m_RefreshTimer;
	}
	private void InitRefreshTimer() {
		if (GetRefreshTimer() == null) {
			m_RefreshTimer = new Timer(100, this);
			m_RefreshTimer.setRepeats(false);
		}
	}
	/**
	 * Unlike the other timers, a running refresh timer is left alone. Repeated requests within 100
	 * ms therefore collapse into one repaint, 100 ms after the first request.
	 */
	public void StartRefreshTimer() {
		if (GetRefreshTimer() != null) {
			if (!GetRefreshTimer().isRunning()) {
				GetRefreshTimer().start();
			}
		}
	}

	private Timer GetUpdateBtnTimer() {
		return m_UpdateBtnTimer;
	}
	private void InitUpdateBtnTimer() {
		if (GetUpdateBtnTimer() == null) {
			m_UpdateBtnTimer = new Timer(250, this);
			m_UpdateBtnTimer.setRepeats(false);
		}
	}
	public void StartUpdateBtnTimer() {
		StartUpdateBtnTimer(false);
	}
	/**
	 * Example: a selection change at 0 ms sets the urgent flag and starts the timer, and later
	 * requests at 100 and 200 ms don't restart it, so the update fires at 250 ms. Without the
	 * flag, each request restarts the 250 ms wait.
	 */
	public void StartUpdateBtnTimer(boolean bUpdateAsap) {
		if (GetUpdateBtnTimer() != null) {
			if (bUpdateAsap) {
				m_bMustHandleUpdateNow = true;
			}
			
			if (GetUpdateBtnTimer().isRunning()) {
				if (!m_bMustHandleUpdateNow) {
					//NOTE: Only postpone the update when it is not needed right away
					GetUpdateBtnTimer().restart();
				}
			} else {
				GetUpdateBtnTimer().start();
			}
		}
	}
	/**
	 * Clears the urgent flag as well, so the next plain request may be postponed again.
	 */
	public void StopUpdateBtnTimer() {
		m_bMustHandleUpdateNow = false;
		if (GetUpdateBtnTimer() != null) {
			if (GetUpdateBtnTimer().isRunning()) {
				GetUpdateBtnTimer().stop();
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent rEvent) {

		// All three timers share this listener and are told apart by event source. The button case
		// clears the urgent flag before sending, so later requests are debounced again.
		if (rEvent.getSource() == GetSaveTimer()) {
			OnSaveAttrs();
		} else if (rEvent.getSource() == GetRefreshTimer()) {
			repaint();
		} else if (rEvent.getSource() == GetUpdateBtnTimer()) {
			m_bMustHandleUpdateNow = false;
			SendUpdateDynamicBtns();
		}
	}

	/**
	 * Row colour settings are application-wide attributes. Without an application instance, the
	 * getters return defaults and the setters do nothing.
	 */
	protected CBoolAttr GetAttr_EnableRowColors() {
		CBoolAttr rAttr = null;
		if (CRhinoApp.GET_RHINO_APP() != null) {
			rAttr = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowsEnableColor();
		}
		return rAttr;
	}

	public boolean GetEnableRowColor() {
		boolean bEnableRowClr = false;
		if (GetAttr_EnableRowColors() != null) {
			bEnableRowClr = GetAttr_EnableRowColors().GetValue();
		}
		return bEnableRowClr;
	}

	public void SetEnableRowColor(boolean bEnable) {
		if (GetAttr_EnableRowColors() != null) {
			GetAttr_EnableRowColors().SetValue(bEnable);
		}
	}

	protected CColorAttr GetAttr_OddRowColor() {
		CColorAttr rAttr = null;
		if (CRhinoApp.GET_RHINO_APP() != null) {
			rAttr = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowColorOdd();
		}
		return rAttr;
	}

	protected CColorAttr GetAttr_EvenRowColor() {
		CColorAttr rAttr = null;
		if (CRhinoApp.GET_RHINO_APP() != null) {
			rAttr = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowColorEven();
		}
		return rAttr;
	}

	/**
	 * Starts from the look-and-feel table background, or white if there is none, and replaces it
	 * with the application's even-row colour attribute when one exists.
	 */
	public Color GetRowColorEven() {
		Color clrRow = UIManager.getColor("Table.background");
		if (clrRow == null) {
			clrRow = Color.WHITE;
		}
		if (GetAttr_EvenRowColor() != null) {
			clrRow = GetAttr_EvenRowColor().GetValue();
		}
		return clrRow;
	}

	public void SetRowColorEven(Color rClr) {
		if (GetAttr_EvenRowColor() != null) {
			GetAttr_EvenRowColor().SetValue(rClr);
		}
	}

	public Color GetRowColorOdd() {
		Color clrRow = UIManager.getColor("Table.background");
		if (clrRow == null) {
			clrRow = Color.WHITE;
		}
		if (GetAttr_OddRowColor() != null) {
			clrRow = GetAttr_OddRowColor().GetValue();
		}
		return clrRow;
	}

	public void SetRowColorOdd(Color rClr) {
		if (GetAttr_OddRowColor() != null) {
			GetAttr_OddRowColor().SetValue(rClr);
		}
	}

	/**
	 * Only left clicks are handled here: one click goes to OnLeftClick, two go to
	 * OnLeftDoubleClick, and higher counts are ignored. Right clicks are handled on release in
	 * mouseReleased.
	 */
	@Override
	public void mouseClicked(MouseEvent rEvent) {
		if (rEvent != null) {

			Object objSource = rEvent.getSource();
			boolean bIsControlDown = rEvent.isControlDown();
			boolean bIsShiftDown = rEvent.isShiftDown();
			int nClickCount = rEvent.getClickCount();

			if (nClickCount == 2) {

				if (SwingUtilities.isLeftMouseButton(rEvent)) {

					OnLeftDoubleClick(rEvent);
				}

			} else if (nClickCount == 1) {

				if (SwingUtilities.isLeftMouseButton(rEvent)) {
					OnLeftClick(rEvent);
				}
			}

		}
	}

	protected void OnLeftClick(MouseEvent rEvent) {
		ForwardMouseEvents(rEvent, false);
	}

	private void ForwardMouseEvents(MouseEvent rMouseEvent, boolean bIsDoubleClick) {
		Point pt = rMouseEvent.getPoint();
		if (DEBUG_MOUSE_EVENT) System.out.printf("MousePt: (%d, %d)\r\n", pt.x, pt.y);
		Object objSource = rMouseEvent.getSource();
		JTableHeader rTableHeader = getTableHeader();
		// Header clicks are consumed here. A double click on the header sizes the column under the
		// point to fit its contents through ExpandViewCol.
		if (rTableHeader != null && objSource == getTableHeader()) {
			if (bIsDoubleClick) {
				//Automatically expand the TableColumn width...
				int nViewColToExpand = CRhinoTable.GetViewColToExpand(this, rMouseEvent.getPoint());
				ExpandViewCol(nViewColToExpand);
			}
			rMouseEvent.consume();
			return;
		}

		int nColumn = -1;
		// Finds the rightmost view column whose class is the tree renderer class. Without one,
		// body clicks do nothing here.
		for (int nColumnIdx = getColumnCount() - 1; nColumnIdx >= 0; nColumnIdx--) {
			if (getColumnClass(nColumnIdx) == CRhinoTreeTableTreeRenderer.class) {
				nColumn = nColumnIdx;
				break;
			}
		}
		if (nColumn > -1) {
			
			CRhinoTreeTableTreeRenderer rTree = GetTreeRenderer();
			
			int nRow = rowAtPoint(pt);
			if (IsValidRow(nRow)) {
				TreePath rTreePath = rTree.getPathForRow(nRow);
				if (rTreePath != null) {
					
					Rectangle rTreeCellBounds = rTree.getPathBounds(rTreePath);
					Rectangle rTableCellBounds = getCellRect(nRow, nColumn, true);
					if (rTreeCellBounds != null && rTableCellBounds != null) {
							
						if (DEBUG_MOUSE_EVENT) System.out.printf("TreeCellBounds: X=%d | Y=%d | Width=%d | Height=%d\r\n", 
								rTreeCellBounds.x, rTreeCellBounds.y, rTreeCellBounds.width, rTreeCellBounds.height);
						if (DEBUG_MOUSE_EVENT) System.out.printf("TableCellBounds: X=%d | Y=%d | Width=%d | Height=%d\r\n", 
								rTableCellBounds.x, rTableCellBounds.y, rTableCellBounds.width, rTableCellBounds.height);
						
							boolean bForwardToTree = false;
							// nTreeX is the click's x inside the table cell. A single click
							// toggles only when it falls left of where the node's own bounds
							// start, the area holding indentation and the expand handle. Example:
							// a cell starting at x 200, node bounds starting at 36 and a click at
							// 220 give nTreeX 20 < 36, so the node toggles. A double click
							// anywhere in the row toggles.
							int nTreeX = pt.x - rTableCellBounds.x;
							if (bIsDoubleClick) {
								bForwardToTree = true;
							} else {
								if (pt.x >= rTableCellBounds.x && pt.x <= rTableCellBounds.x + rTableCellBounds.width && nTreeX < rTreeCellBounds.x) {
									bForwardToTree = true;
								}
							}
							
							if (bForwardToTree) {
							
								Object rObj = rTreePath.getLastPathComponent();
								if (rObj instanceof CRhinoTreeNode) {
									CRhinoTreeNode rNode = (CRhinoTreeNode)rObj;
									// Leaf nodes are not toggled, and their events are not
									// consumed.
									if (!rNode.isLeaf()) {
										if (rTree.isExpanded(rTreePath)) {
											rTree.collapsePath(rTreePath);
										} else {
											rTree.expandPath(rTreePath);
										}
										rMouseEvent.consume();
									}
								}
								
							}
					}
				}
			}

		}
	}

	/**
	 * The width becomes the largest preferred width among the header and every row's rendered
	 * value, plus a 1-pixel margin on each side. Example: a header of 60 and rows of 80 and 110
	 * give 112. Tree rows are measured with the node renderer's GetPreferredWidth, and the work
	 * grows with the row count.
	 */
	private void ExpandViewCol(int nViewCol) {

		DefaultTableColumnModel rColModel = (DefaultTableColumnModel)getColumnModel();
		if (rColModel != null) {

			TableColumn rColumn = rColModel.getColumn(nViewCol);

			//Get Width of column header
			int nColWidth = 0;
			int nMargin = 1;

			Component rComp = null;

			TableCellRenderer rColRenderer = rColumn.getHeaderRenderer();
			if (rColRenderer == null) {
				rColRenderer = getTableHeader().getDefaultRenderer();
			}

			if (rColRenderer != null) {
				rComp = rColRenderer.getTableCellRendererComponent(this, rColumn.getHeaderValue(), false, false, 0, 0);
				if (rComp != null) {
					if (rComp.getPreferredSize() != null) {
						nColWidth = rComp.getPreferredSize().width;
					}
				}
			}

			//Iterate through each row and get length of each column
			for (int nRow = 0; nRow < getRowCount(); nRow++) {

				Object rValue = getValueAt(nRow, nViewCol);

				rColRenderer = getCellRenderer(nRow, nViewCol);
				if (rColRenderer == m_TreeRenderer) {
					rComp = m_TreeNodeRenderer.getTreeCellRendererComponent(m_TreeRenderer, rValue, false, false, false, nRow, false);
					if (rComp != null) {
						int nTreeNodeWidth = m_TreeNodeRenderer.GetPreferredWidth(rValue);
						nColWidth = Math.max(nColWidth, nTreeNodeWidth);
					}
				} else {
					rComp = rColRenderer.getTableCellRendererComponent(this, rValue, false, false, nRow, nViewCol);
					if (rComp != null) {
						if (rComp.getPreferredSize() != null) {
							nColWidth = Math.max(nColWidth, rComp.getPreferredSize().width);
						}
					}
				}
			}

			nColWidth += 2 * nMargin;
			rColumn.setPreferredWidth(nColWidth);

		} else {
			if (DEBUG) CDebugLog.ASSERT(CRhinoTreeTable.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args.");
		}
	}

	/**
	 * Valid means 0 through the model's row count minus one, so the -1 that rowAtPoint gives below
	 * the last row fails.
	 */
	private boolean IsValidRow(int nRow) {
		boolean bValid = false;
		if (nRow > -1 && nRow < GetModel().getRowCount()) {
			bValid = true;
		} else {
			bValid = false;
		}
		return bValid;
	}

	/**
	 * Accepts clicks on the table or on its viewport's empty area. A right click on an unselected
	 * row replaces the selection with that row; one on an already selected row keeps a multi-row
	 * selection for the menu.
	 */
	protected void OnRightClick(MouseEvent rEvent) {
		//Show PopupMenu
		if (rEvent != null) {
			Object objSource = rEvent.getSource();
			if (objSource == this || objSource == GetViewport()) {
				Point pt = rEvent.getPoint();
				int nRow = rowAtPoint(pt);
				if (IsValidRow(nRow)) {
					if (!GetListSelectionModel().isSelectedIndex(nRow)) {
						//Clear the row selection model and set our selection to include this one
						GetListSelectionModel().clearSelection();
						GetListSelectionModel().setSelectionInterval(nRow, nRow);
					}
				}

				//Convert our popup point relative to the TreeTable
				if (objSource instanceof Component) {
					pt = SwingUtilities.convertPoint((Component)objSource, pt, this);
				}

				// With our own menu, the request is posted and the menu is shown later through
				// message 3494. Otherwise the application receives the click through
				// PostOnTreeTableRightClick.
				if (!UseOurPopupMenu()) {
					//Get the Point in the scrollpane to show the popupmenu at
					JScrollPane rScrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
					if (rScrollPane != null) {
						pt = SwingUtilities.convertPoint((Component)objSource, pt, rScrollPane);
					}

					if (CRhinoApp.GET_RHINO_APP() != null) {
						CRhinoApp.GET_RHINO_APP().PostOnTreeTableRightClick(this, pt);
					}
				} else {
					PostLoadPopupMenu(pt);
				}
			}
		}
	}

	private void PostLoadPopupMenu(Point ptLoc) {

		// The wait cursor started here is ended by the 3494 handler just before the menu is shown.
		BeginWaitCursor();

		//Post the request onto the message queue; the popup menu is loaded when it is handled.
		CUIMessage rUIMsg = new CUIMessage(3494, this, ptLoc);
		if (CRhinoApp.GET_RHINO_APP() != null) {
			CRhinoApp.GET_RHINO_APP().NewMessage(rUIMsg);
		}
	}

	protected void OnLeftDoubleClick(MouseEvent rEvent) {
		ForwardMouseEvents(rEvent, true);
	}

	@Override
	public void mousePressed(MouseEvent rEvent) {
		// Every press, from any button, is stored as the possible drag origin for mouseDragged.
		m_FirstMouseEvent = rEvent;
	}

	@Override
	public void mouseReleased(MouseEvent rEvent) {
		m_FirstMouseEvent = null;
		if (rEvent != null) {

			Object objSource = rEvent.getSource();
			boolean bIsControlDown = rEvent.isControlDown();
			boolean bIsShiftDown = rEvent.isShiftDown();
			int nClickCount = rEvent.getClickCount();

			// Right-button single clicks are handled on release, after the press has been cleared
			// as the drag origin.
			if (nClickCount == 1) {

				if (SwingUtilities.isRightMouseButton(rEvent)) {

					OnRightClick(rEvent);
				}
			}

		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}

	/**
	 * Called once in the constructor; the returned menu is reused for every popup.
	 */
	protected JPopupMenu CreatePopupMenu() {
		return new JPopupMenu();
	}
	protected JPopupMenu GetPopupMenu() {
		return m_cPopupMenu;
	}
	/**
	 * Refreshes the dynamic buttons and empties the menu. Items that an override adds after
	 * calling this version land in an emptied menu.
	 */
	protected void LoadPopupMenu() {
		SendUpdateDynamicBtns();
		JPopupMenu rPopupMenu = GetPopupMenu();
		if (rPopupMenu != null) {
			rPopupMenu.removeAll();
		}
	}

	@Override
	public void setBackground(Color clrBack) {
		super.setBackground(clrBack);
		// Also sends the tree table viewport message 3523, the same message OnCreate sends, once a
		// viewport has been set.
		if (GetTreeTableViewport() != null) {
			GetTreeTableViewport().OnMessage(new CWorkerThreadMsg(3523));
		}
	}
	@Override
	public void setGridColor(Color clrGrid) {
		super.setGridColor(clrGrid);
		//NOTE: Use the grid color for the right border as well
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, clrGrid));
	}

	protected void OnRecvCacheImage(String sFileName) {}

	public void SetUseOurPopupMenu(boolean bUseOurPopupMenu) {
		m_bUseOurPopupMenu = bUseOurPopupMenu;
	}

	public boolean UseOurPopupMenu() {
		return m_bUseOurPopupMenu;
	}
	
	protected void OnUpdateDynamicBtns(CUpdateDynamicBtns rBtnMsg) {}

	protected CRhinoDragDropHandler CreateDragDropHandler() {
		return new CFilesDragDropHandler(this);
	}

	/**
	 * The handler from CreateDragDropHandler becomes the transfer handler, with dragging on and
	 * drops aimed at the selection. A null handler leaves Swing's defaults in place.
	 */
	protected void InitDragDrop() {
		m_DragDropHandler = CreateDragDropHandler();
		if (m_DragDropHandler != null) {
			setTransferHandler(m_DragDropHandler);
			setDragEnabled(true);
			setDropMode(DropMode.USE_SELECTION);
		}
	}

	@Override
	public void keyTyped(KeyEvent rEvent) {}

	@Override
	public void keyPressed(KeyEvent rEvent) {
		// Key listeners run before JTable's key bindings, so consuming an event here keeps those
		// bindings from also acting on it.
		Object objSource = rEvent.getSource();

		int nKeyCode = rEvent.getKeyCode();
		switch(nKeyCode) {

		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN: {
			// Paging moves by the fully visible rows through OnPageAdjustList, and the event is
			// consumed only when that call reports it was handled.
			if (GetModel() != null && GetListSelectionModel() != null) {
				boolean bUp = false;
				if (nKeyCode == KeyEvent.VK_PAGE_UP) {
					bUp = true;
				}
				boolean bHandled = false;
				if (!bUp) {
					bHandled = OnPageDownList(rEvent.isControlDown(), rEvent.isShiftDown());
				} else {
					bHandled = OnPageUpList(rEvent.isControlDown(), rEvent.isShiftDown());
				}
				if (bHandled) {
					rEvent.consume();
				}
			}
		} break;

		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END: {
			if (GetModel() != null && GetListSelectionModel() != null) {
				// Shift extends from the anchor to the first or last row, Control moves only the
				// lead, and no modifier selects just that row; the view then scrolls to the lead.
				// The event is consumed even without a model.
				if (rEvent.isShiftDown()) {
					//Extend the selection while maintaining the anchor selection at the old position 
					if (nKeyCode == KeyEvent.VK_HOME) {
						GetListSelectionModel().setSelectionInterval(GetListSelectionModel().getAnchorSelectionIndex(), 0);
					} else {
						GetListSelectionModel().setSelectionInterval(GetListSelectionModel().getAnchorSelectionIndex(), (GetModel().getRowCount() - 1));
					}
				} else if (rEvent.isControlDown()) {
					//Just move the focus position
					if (nKeyCode == KeyEvent.VK_HOME) {
						GetListSelectionModel().moveLeadSelectionIndex(0);
					} else {
						GetListSelectionModel().moveLeadSelectionIndex(GetModel().getRowCount() - 1);
					}
				} else {
					//Just replace the selection with a single item selected
					if (nKeyCode == KeyEvent.VK_HOME) {
						GetListSelectionModel().setSelectionInterval(0, 0);
					} else {
						GetListSelectionModel().setSelectionInterval(GetModel().getRowCount() - 1, GetModel().getRowCount() - 1);
					}
				}
				EnsureVisible(GetListSelectionModel().getLeadSelectionIndex(), 0);
			}
			rEvent.consume();
		} break;

		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN: {
			if (GetModel() != null && GetListSelectionModel() != null) {
				// On a Mac, Alt replaces Control as the modifier that moves the lead row without
				// changing the selection. Plain arrows are not consumed and fall through to
				// JTable's bindings.
				boolean bSelModKeyDown = rEvent.isControlDown();
				if (CLocalFileSystem.GetLocalFileSystem() != null && 
						CLocalFileSystem.GetLocalFileSystem().IsMac()) {
					bSelModKeyDown = rEvent.isAltDown();
				}

				if (bSelModKeyDown) {
					if (nKeyCode == KeyEvent.VK_UP) {
						GetListSelectionModel().moveLeadSelectionIndex(
								GetListSelectionModel().getLeadSelectionIndex() - 1);
					} else {
						GetListSelectionModel().moveLeadSelectionIndex(
								GetListSelectionModel().getLeadSelectionIndex() + 1);
					}
					EnsureVisible(GetListSelectionModel().getLeadSelectionIndex(), 0);
					rEvent.consume();
				}
			}
		} break;

		case KeyEvent.VK_DELETE: {
			//Shift + Del = Remove selected items
			if (rEvent.isShiftDown()) {
				OnKeyDelete();
				rEvent.consume();
			}
		} break;

		default: {
			if (rEvent.isControlDown()) {
				switch(nKeyCode) {
				case KeyEvent.VK_A: {
					OnSelectAll();
					rEvent.consume();
				} break;
				case KeyEvent.VK_I: {
					OnInvertSelection();
					rEvent.consume();
				} break;
				}
			} else {
				  if (GetTypeAhead() != null && GetTypeAhead().CanTypeAhead(rEvent)) {
					  GetTypeAhead().OnTypeAhead(rEvent.getKeyChar(), GetTypeAheadCol(), this, GetModel(), GetListSelectionModel());
					  rEvent.consume();
				  }
			}
		}
		}
	}

	@Override
	public void keyReleased(KeyEvent rEvent) {}

	protected void EnsureVisible(int nRow, int nColumn) {
		Rectangle rRect = getCellRect(nRow, nColumn, true);
		scrollRectToVisible(rRect);
	}

	/**
	 * Out-of-range rows are ignored. Control moves only the lead. Shift first drops the part of
	 * the old range beyond the new row, then adds the range from anchor to new row and restores
	 * the anchor, so the range can shrink. Example: anchor 10, lead 30 and new row 20 remove 20 to
	 * 30 and add 10 to 20, leaving rows 10 to 20 with the lead at 20. No modifier selects only
	 * that row.
	 */
	private void SetPageSelectionInterval(int nSelRow, boolean bIsCtrlDown, boolean bIsShiftDown) {
		if (GetModel() != null && GetListSelectionModel() != null && nSelRow >= 0 && nSelRow < GetModel().getRowCount()) {

			if (bIsCtrlDown) {
				GetListSelectionModel().moveLeadSelectionIndex(nSelRow);
			} else if (bIsShiftDown) {
				int nOldAnchorIdx = GetListSelectionModel().getAnchorSelectionIndex();
				int nOldLeadIdx = GetListSelectionModel().getLeadSelectionIndex();

				//NOTE: Remove from selection interval first and then set the selection interval, but then reset the anchor afterwards.
				if (nOldLeadIdx > nOldAnchorIdx) {
					if (nSelRow < nOldLeadIdx) {
						GetListSelectionModel().removeSelectionInterval(nSelRow, nOldLeadIdx);
					}
				} else if (nOldLeadIdx < nOldAnchorIdx) {
					if (nSelRow > nOldLeadIdx) {
						GetListSelectionModel().removeSelectionInterval(nOldLeadIdx, nSelRow);
					}
				}

				GetListSelectionModel().addSelectionInterval(nOldAnchorIdx, nSelRow);
				GetListSelectionModel().moveLeadSelectionIndex(nSelRow);
				GetListSelectionModel().setAnchorSelectionIndex(nOldAnchorIdx);//Reset the anchor selection to where it was...
			} else {
				GetListSelectionModel().setSelectionInterval(nSelRow, nSelRow);
			}
		}
	}
	/**
	 * Finds the first and last fully visible rows by probing one pixel inside the top and bottom
	 * of the visible rectangle. Rows outside the model's range fall back to the first or last row.
	 * Paging up selects the top visible row unless the lead is already at or above it, in which
	 * case it scrolls up one page height; paging down mirrors this.
	 */
	private boolean OnPageAdjustList(boolean bHeadingUpTheList, boolean bIsCtrlDown, boolean bIsShiftDown) {
		boolean bHandled = false;
		if (GetListSelectionModel() != null) {

			int nCurSelIndex = 0;
			if (GetListSelectionModel() != null) {
				nCurSelIndex = GetListSelectionModel().getLeadSelectionIndex();
			}

			//Get top most row (is it fully visible?)
			Rectangle rVisibleRect = getVisibleRect();

			int nFirstRowLoc = rVisibleRect.y;
			Point pt = new Point(1, nFirstRowLoc + 1);
			int nFirstVisibleRow = rowAtPoint(pt);

			Rectangle rCellRect = getCellRect(nFirstVisibleRow, nFirstVisibleRow, true);
			// A top row that starts above the visible area is partly hidden, so the next row
			// counts as the first.
			if (rCellRect.y < rVisibleRect.y) {
				nFirstVisibleRow += 1; 
			}

			int nLeftMostVisibleCol = columnAtPoint(pt);
			rCellRect = getCellRect(nFirstVisibleRow, nLeftMostVisibleCol, true);
			if (rCellRect.x < rVisibleRect.x) {
				nLeftMostVisibleCol += 1;
			}

			//Get bottom row...
			int nLastRowLoc = rVisibleRect.y + rVisibleRect.height;
			pt = new Point(1, nLastRowLoc - 1);
			int nLastVisibleRow = rowAtPoint(pt);

			//Skip the last row if it is only partly visible
			rCellRect = getCellRect(nLastVisibleRow, nLastVisibleRow, true);
			if (rCellRect.y + rCellRect.height > rVisibleRect.y + rVisibleRect.height) {
				nLastVisibleRow -= 1; 
			}

			if (nFirstVisibleRow < 0 || nFirstVisibleRow > GetModel().getRowCount() - 1) {
				nFirstVisibleRow = 0;
			}
			if (nLastVisibleRow < 0 || nLastVisibleRow > GetModel().getRowCount() - 1) {
				nLastVisibleRow = GetModel().getRowCount() - 1;
			}

			if (DEBUG) System.out.printf("Visible Row Range: %d - %d\r\n", nFirstVisibleRow, nLastVisibleRow);

			if (bHeadingUpTheList) {

				if (nCurSelIndex > nFirstVisibleRow) {

					SetPageSelectionInterval(nFirstVisibleRow, bIsCtrlDown, bIsShiftDown);
				} else {
					//Scroll up by one full page and then set the selection index to this row
					int nScrollRow = nFirstVisibleRow - (nLastVisibleRow - nFirstVisibleRow);
					if (nScrollRow < 0) {
						nScrollRow = 0;
					}
					if (DEBUG) System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					EnsureVisible(nScrollRow, nLeftMostVisibleCol);
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;

			} else {

				if (nCurSelIndex < nLastVisibleRow) {

					SetPageSelectionInterval(nLastVisibleRow, bIsCtrlDown, bIsShiftDown);
				} else {
					//Scroll down by one full page and then set the selection index to this row
					int nScrollRow = nLastVisibleRow + (nLastVisibleRow - nFirstVisibleRow);
					if (nScrollRow > GetModel().getRowCount() - 1) {
						nScrollRow = GetModel().getRowCount() - 1;
					}

					if (DEBUG) System.out.printf("ScrollToRow: %d\r\n", nScrollRow);
					EnsureVisible(nScrollRow, nLeftMostVisibleCol);
					SetPageSelectionInterval(nScrollRow, bIsCtrlDown, bIsShiftDown);
				}
				bHandled = true;
			}
		}
		return bHandled;
	}

	private boolean OnPageDownList(boolean bIsCtrlDown, boolean bIsShiftDown) {
		boolean bHandled = OnPageAdjustList(false, bIsCtrlDown, bIsShiftDown);
		return bHandled;
	}

	private boolean OnPageUpList(boolean bIsCtrlDown, boolean bIsShiftDown) {
		boolean bHandled = OnPageAdjustList(true, bIsCtrlDown, bIsShiftDown);
		return bHandled;
	}

	private void OnSelectAll() {
		selectAll();
	}

	/**
	 * Each add or remove moves the lead as a side effect, so the lead recorded before the loop is
	 * put back at the end.
	 */
	private void OnInvertSelection() {
		if (GetListSelectionModel() != null) {
			int nLeadIdx = GetListSelectionModel().getLeadSelectionIndex();
			for (int nRow = 0; nRow < getRowCount(); nRow++) {
				if (GetListSelectionModel().isSelectedIndex(nRow)) {
					//NOTE: Remove this row from the selection
					GetListSelectionModel().removeSelectionInterval(nRow, nRow);
				} else {
					//Add this row to the selection model
					GetListSelectionModel().addSelectionInterval(nRow, nRow);
				}
			}
			GetListSelectionModel().moveLeadSelectionIndex(nLeadIdx);
		}
	}

	private CTypeAhead GetTypeAhead() {
		return m_TypeAhead;
	}

	/**
	 * Base type-ahead searches column 0.
	 */
	protected int GetTypeAheadCol() {
		return 0;
	}

	protected CTypeAhead CreateTypeAhead() {
		return new CTypeAhead_TreeTable();
	}

	@Override
	public void mouseDragged(MouseEvent rMouseEvent) {
		if (DEBUG_TRACK_DND_DRAG_EVENTS) {
			System.out.println("mouseDragged");
		}

		// Handles right-button drags only. Left drags are left to the JTable drag support enabled
		// in InitDragDrop.
		if(SwingUtilities.isRightMouseButton(rMouseEvent)) {
			
			if (m_FirstMouseEvent != null) {
				int nRow = rowAtPoint(m_FirstMouseEvent.getPoint());
				// A drag that starts on an invalid or unselected row is abandoned without
				// consuming the event.
				if(!IsValidRow(nRow) || (GetListSelectionModel() != null && !GetListSelectionModel().isSelectedIndex(nRow))) {
					if (DEBUG) {
						System.out.println("Cancel drag b/c mousePressed row was not selected.");
					}
					return;
				}
			}
			rMouseEvent.consume();
			
			Object rSourceObj = rMouseEvent.getSource();
			if (rSourceObj instanceof JComponent) {
				JComponent rSource = (JComponent)rSourceObj;
				if(m_FirstMouseEvent != null) {
					int nAction = TransferHandler.COPY;
					// Example: moving from (100, 50) to (104, 57) starts the drag because the y
					// distance of 7 exceeds 5.
					int dXExtent = Math.abs(rMouseEvent.getX() - m_FirstMouseEvent.getX());
					int dYExtent = Math.abs(rMouseEvent.getY() - m_FirstMouseEvent.getY());

					// we don't want to do a drag operation if the mouse hasn't been actually dragged, 
					// so check to see if the distance from the press is large enough.
					if (dXExtent > 5 || dYExtent > 5) {
						// The DndRightClick client property marks the source component as being
						// dragged with the right button. The export is skipped when the local file
						// system reports IsNIX.
						rSource.putClientProperty("DndRightClick", true);
						TransferHandler rHandler = rSource.getTransferHandler();
						if (rHandler != null) {
							if (CLocalFileSystem.GetLocalFileSystem() != null) {
								if (!CLocalFileSystem.GetLocalFileSystem().IsNIX()) {
									rHandler.exportAsDrag(rSource, m_FirstMouseEvent, nAction);
								}
							}
						}
						// Clearing the press means one press exports at most one drag.
						m_FirstMouseEvent = null;
					}
				}
			}
		}

	}

	@Override
	public void mouseMoved(MouseEvent rEvent) {}

	private void OnKeyDelete() {
		if (GetModel() != null) {
			GetModel().OnKeyDelete();
		}
	}

	/**
	 * Maps the node to its row through the model, and that row's state in the shared list
	 * selection model gives the answer.
	 */
	protected boolean IsSelected(CRhinoTreeNode rTreeNode) {
		boolean bIsSelected = false;
		if (rTreeNode != null && GetListSelectionModel() != null && GetModel() != null) {
			int nRow = GetModel().GetRow(rTreeNode);
			bIsSelected = GetListSelectionModel().isSelectedIndex(nRow);
		}
		return bIsSelected;
	}

	/**
	 * The wait cursor is handled by the tree table viewport, and nothing happens before one is
	 * set.
	 */
	public void BeginWaitCursor() {
		if (GetTreeTableViewport() != null) {
			GetTreeTableViewport().BeginWaitCursor();
		}
	}

	public void EndWaitCursor() {
		if (GetTreeTableViewport() != null) {
			GetTreeTableViewport().EndWaitCursor();
		}
	}

	@Override
	public void setCursor(Cursor cursor) {
		// The header gets the same cursor, so a wait cursor also covers the column headers.
		super.setCursor(cursor);
		if (getTableHeader() != null) {
			getTableHeader().setCursor(cursor);
		}
	}

	@Override
	public boolean GetHasFocusColors() {
		return m_bHasFocusClrs;
	}

	@Override
	public void SetHasFocusColors(boolean bHasFocusClrs) {
		m_bHasFocusClrs = bHasFocusClrs;
	}

}
