package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.fvjv.fileTree.CFileTree;
import com.zenbelio.docking.fvjv.fileTree.CFileTreeEvent;
import com.zenbelio.docking.fvjv.fileTree.IFileTreeListener;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dockable frame for one side (local or remote) of a Sync Folders dialog. Construction only builds
 * the title bar, thread and empty content panel; SetDialogNumber must run before the dock panel,
 * toolbar and table exist, so most getters return null until then.
 */
public class CBaseFrame
	extends CDockableFrame
	implements IFileTreeListener, ActionListener, KeyListener, IRhinoDestroy, ListSelectionListener, IRhinoOnMessage {

	public static boolean DEBUG = CMainFrame.DEBUG;

	/** True if the local panes should be built upon a CFileTree component.  False otherwise. */
	public static boolean DEBUG_ENABLE_TREE = false;

	public static final String KEY_TREE = "Tree";
	public static final String STORED_LAYOUT_FILE_NAME_LOCAL = "SyncFolders_Local_";
	public static final String STORED_LAYOUT_FILE_NAME_REMOTE = "SyncFolders_Remote_";

	private boolean m_bIsLocal = true;
	/** The dialog number to support multiple open sync folders dialogs. */
	private int m_nDialogNumber;

	private CSyncFolderPanelInner m_cSyncPanelInner;

	private CDockableBar m_cMainToolbar;
	private JideButton m_cDoActionsBtn;
	private JideButton m_cRemoveBtn;

	/** This panel contains only the CSyncFolderPanelInner component. */
	@SuppressWarnings("FieldCanBeLocal")
	private JPanel m_cPanel;

	private CDockableFrame m_cTreeFrame;
	private CFileTree m_cTree;

	/** This table is added to the docking manager work-space. */
	private CSyncTable m_cTable;

	private CBaseThread m_tThread;

	/** The title bar text component. */
	@SuppressWarnings("FieldCanBeLocal")
	private JLabel m_cTitleBarLabel;

	private File m_fInitialLayout;
	private File m_fStoredLayout;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor used by a sub-class when it instantiates its own thread.
	 *
	 * @param sKey the internal name of the dockable frame used to keep track of frames in layout operations
	 * @param rDockableHolderParent Specify your workspace, for example "documentFrame.getDocumentPane()" or Specify your
	 * workspace, for example "WLD.DOCKING_MANAGER". Pass this parameter to the constructor is used to tell you the
	 * workspace where the DockableFrame locates. It is illegal to leave this parameter as null. It means this
	 * DockableFrame didn't join any workspace at all.
	 * @param nAllowedModes Three modes are available: floating, docking, and autohide. Looking at the constants defined
	 * in DockContext. By specifying the allowed mode, you can int currentMode = DockContext.DOCK_MODE_XXX. With three
	 * modes, it is pretty easy to describe if some mode is allowed by using "DockContext.STATE_FRAMEDOCKING |
	 * DockContext.STATE_FRAMEFLOATING" or "DockContext.STATE_ALL".
	 * @param nAllowedSides This parameter is a combination of all sides it can dock. You can use "DockContext.DOCK_SIDE_XXX",
	 * "DockContext.DOCK_SIDE_ANY" or something like "DockContext.DOCK_SIDE_NORTH |
	 * DockContext.DOCK_SIDE_SOUTH".
	 * @param bIsLocal True if this is a local pane.  False if it is a remote pane.
	 */
	public CBaseFrame(String sKey, DockableHolder rDockableHolderParent, int nAllowedModes, int nAllowedSides, boolean bIsLocal){
		super(sKey,  rDockableHolderParent, nAllowedModes, nAllowedSides);
		InitVars(bIsLocal);
	}

	/**
	 * Tear-down order: stop listening to the docking manager first, so no frame events arrive
	 * during release. Then quit the thread and drop the panel, tree and table references. It can
	 * be called when SetDialogNumber never ran, because every field is null-checked.
	 */
	public void Destroy(){

		//////////////////
		// Remove listeners

		if (GetDockPanel() != null && GetDockPanel().getDockingManager() != null){
			GetDockPanel().getDockingManager().removeDockableFrameListener(this);
		}

		//////////////////
		// Close/release threads

		if (m_tThread != null){
			// Quit(true) is called before the reference is cleared, so the worker is told to stop
			// rather than being abandoned.
			m_tThread.Quit(true);
		}
		m_tThread = null;

		if (m_cSyncPanelInner != null){
			m_cSyncPanelInner.Destroy();
		}
		m_cSyncPanelInner = null;

		m_cTree = null;

		if (m_cTable != null){
			m_cTable.RemoveTableSelectionListener(this);
		}
		m_cTable = null;

	}

	private void InitVars(boolean bIsLocal){

		m_bIsLocal = bIsLocal;

		InitTitleBarComponent();

		// CreateThread is called from the constructor chain, before any subclass field
		// initializers have run, so an override must not rely on its own instance fields. The
		// thread is created but never started here.
		m_tThread = CreateThread();

		m_cPanel = new JPanel();
		m_cPanel.setOpaque(false);
		setContentPane(m_cPanel);

		// This runs before m_cTable exists, so the overridden addKeyListener forwards to this
		// frame only. The table does not receive this listener here.
		addKeyListener(this);

	}

	/**
	 * If storing multiple copies of layouts for multiple open Sync Folders frames, data for each frame needs to have a
	 * dialog number associated with it for layout archiving so that it can be de-serialized again properly.
	 *
	 * @param nDialogNumber The number of this Sync Folders dialog.
	 */
	public void SetDialogNumber(int nDialogNumber){

		// The dialog number must be set before the layout files and column-width key are derived,
		// because both embed it. For example, dialog 2 on the local side yields
		// "SyncFolders_Local_2.layout".
		m_nDialogNumber = nDialogNumber;

		m_fInitialLayout = GetSyncPaneInitialLayout();
		m_fStoredLayout = GetSyncPaneStoredLayout();
		// This can be null if the frame is not yet inside a RootPaneContainer. The value is passed
		// on as is.
		RootPaneContainer rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		m_cSyncPanelInner = new CSyncFolderPanelInner(rpc, m_cPanel, m_fInitialLayout, m_fStoredLayout, m_nDialogNumber);
		// The inner panel must be set as the dock panel before InitMainToolbar runs, because
		// GetMainToolbar reads its toolbar through m_cSyncPanelInner.
		SetDockPanel(m_cSyncPanelInner);
		m_cPanel.setLayout(new BorderLayout());
		m_cPanel.add(GetDockPanel(), BorderLayout.CENTER);

		if (GetDockPanel().getDockingManager() != null){
			GetDockPanel().getDockingManager().addDockableFrameListener(this);
		}

		if (DEBUG_ENABLE_TREE){

			// The tree frame is built only when DEBUG_ENABLE_TREE is true. Otherwise m_cTreeFrame
			// and m_cTree stay null, and every tree accessor below tolerates that.
			m_cTreeFrame = new CDockableFrame(KEY_TREE, GetDockPanel(), 4, 8);
			if (GetDockPanel().getDockingManager() != null){
				GetDockPanel().getDockingManager().addFrame(m_cTreeFrame);
			}

			m_cTree = new CFileTree();
			if (GetTree() != null){
				GetTree().SetThread(GetThread());
				AddFileTreeListener(this);
			}
			m_cTreeFrame.add(m_cTree);

		}

		InitMainToolbar();

		// The table is created after the toolbar, so InitMainToolbar cannot touch the table. The
		// column-width key depends on m_bIsLocal and m_nDialogNumber already being set.
		m_cTable = new CSyncTable(m_bIsLocal, GetArchiveKeyForColWidths());
		if (GetDockPanel().getDockingManager() != null && GetDockPanel().getDockingManager().getWorkspace() != null){
			GetDockPanel().getDockingManager().getWorkspace().add(m_cTable);
		}
		if (m_cTable != null){
			m_cTable.AddTableSelectionListener(this);
			m_cTable.addKeyListener(this);
		}

	}

	/**
	 * Get the key for archiving the column widths for m_cTable.
	 *
	 * @return The key for m_cTable column widths.
	 */
	private String GetArchiveKeyForColWidths(){
		String sKey;
		if (m_bIsLocal){
			sKey = CMainFrame.FormatSyncFoldersWndKey("SyncFolders_LocalColWidths", m_nDialogNumber);
		}else{
			sKey = CMainFrame.FormatSyncFoldersWndKey("SyncFolders_RemoteColWidths", m_nDialogNumber);
		}
		return sKey;
	}

	/**
	 * Sub-classes should implement this method to instantiate their own thread. This method should create a new thread and assign
	 * it its handlers. It should NOT start the thread.
	 * 
	 * @return A new thread instance with its handlers set, or null to indicate no thread.
	 */
	protected CBaseThread CreateThread(){
		return null;
	}

	/**
	 * @return A reference to an existing thread instance.
	 */
	protected CBaseThread GetThread(){
		return m_tThread;
	}

	protected CDockableFrame GetTreeFrame(){
		return m_cTreeFrame;
	}

	public CFileTree GetTree(){
		return m_cTree;
	}

	public void SetTree(CFileTree rTree){
		m_cTree = rTree;
		if (GetTree() != null){
		}
	}

	public void OnMessage(CAttrMsg rMsg){
		if (rMsg != null){
			switch (rMsg.GetMsgID()){
				// Message 16008 carries an Object[] in which element 0 is the working directory
				// and element 1 is the source component. It is handled only when one of this
				// frame's own controls sent it, so the other pane's messages do not retitle this
				// one.
				case 16008:
					if (rMsg instanceof CUIMessage){
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						Object[] arObjs = (Object[]) rUIMsg.GetAttachedObject();
						if (this.IsEventSource(arObjs[1])){
							if (GetTree() != null){
								GetTree().OnMessage(rMsg); // Select the correct node
							}
							if (arObjs[0] instanceof CFile){
								CFile fWorkingDir = (CFile) arObjs[0];
								UpdateTitleBarText(fWorkingDir);
							}
						}
					}
					break;
			}
		}
		// The base class always receives the message, whether or not this frame handled it.
		super.OnMessage(rMsg);
	}

	/**
	 * Notifies the table of its initial content.
	 */
	protected void OnInitialUpdate(){
		super.OnInitialUpdate();
		if (GetTable() != null){
			GetTable().OnInitialUpdate();
		}
	}

	public void SetRootNode(CFile fFile){
		if (GetTree() != null){
			GetTree().SetRootNode(fFile);
		}
	}

	public void SelectNode(CFile fFile, boolean bExpandTreeNode){
		if (GetTree() != null){
			GetTree().SelectNode(fFile, bExpandTreeNode);
		}
	}

	@Override
	public void TurnOnFocusClrs(){
		TurnOnTableFocusClrs();
	}

	@Override
	public void TurnOffFocusClrs(){
		TurnOffTableFocusClrs();
	}

	public void TurnOnTableFocusClrs(){
		if (GetTable() != null){
			GetTable().TurnOnFocusClrs();
		}
	}

	public void TurnOffTableFocusClrs(){
		if (GetTable() != null){
			GetTable().TurnOffFocusClrs();
		}
	}

	private CSyncTable GetTable(){
		return m_cTable;
	}

	public void dockableFrameActivated(DockableFrameEvent event){
		super.dockableFrameActivated(event);
		DockableFrame rActivated = event.getDockableFrame();
		if (rActivated != null){
			TurnOffTableFocusClrs();
			if (rActivated == GetTreeFrame() && GetTree() != null){
				GetTree().TurnOnFocusClrs();
			}
		}
	}

	public void dockableFrameDeactivated(DockableFrameEvent event){
		super.dockableFrameDeactivated(event);
		DockableFrame rDeactivated = event.getDockableFrame();
		if (rDeactivated != null){
			// Focus colours are reset only when focus leaves for nothing or for the workspace. A
			// move to another dockable frame is left to that frame's activation handler.
			boolean bIsWkspActive = rDeactivated.getDockingManager().isWorkspaceActive();
			DockableFrame rOpposite = event.getOppositeDockableFrame();
			if (rOpposite == null || bIsWkspActive){
				// This checks the tree frame but dereferences the tree. Both are created together
				// under DEBUG_ENABLE_TREE.
				if (GetTreeFrame() != null){
					GetTree().TurnOffFocusClrs();
				}
				boolean bIsActive = this.isActive();
				if (bIsActive){
					TurnOnTableFocusClrs();
				}
			}
		}
	}

	/**
	 * Ownership is checked in this order: the base frame, then the tree, then the table's own
	 * components.
	 */
	public boolean IsEventSource(Object objSource){
		boolean bIsEventSource = super.IsEventSource(objSource);
		if (!bIsEventSource && GetTree() != null && GetTree() == objSource){
			bIsEventSource = true;
		}
		if (!bIsEventSource && GetTable() != null){
			bIsEventSource = GetTable().IsEventSource(objSource);
		}
		return bIsEventSource;
	}

	// OVERRIDDEN: CDockableFrame - relay message to child controls
	protected void RelayEvent(CAttrMsg rMsg){
		super.RelayEvent(rMsg);
		if (GetTree() != null){
			GetTree().OnMessage(rMsg);
		}
		if (GetTable() != null){
			GetTable().OnMessage(rMsg);
		}
	}

	// IMPLEMENTED: IFileTreeListener
	public void OnFileSelected(CFileTreeEvent rEvent){
		if (rEvent.GetSelectedFile() != null){
			UpdateTitleBarText(rEvent.GetSelectedFile());
		}
		// The table is cleared on every tree selection, even when no file is selected.
		ClearTable();
	}

	public void ClearTable(){
		if (GetTable() != null){
			GetTable().ClearTable();
		}
	}

	protected CSyncTableModel GetModel(){
		CSyncTableModel rModel = null;
		if (GetTable() != null){
			rModel = GetTable().GetModel();
		}
		return rModel;
	}

	/**
	 * @return The path for either the local tree or the remote tree, or <b>null</b> if the tree is
	 *         not enabled.  Should only be called if the tree is enabled.
	 */
	public CPath GetCurrentWorkingPath(){
		CPath rPath = null;
		if (CBaseFrame.DEBUG_ENABLE_TREE){
			if (GetTree() != null){
				rPath = GetTree().GetSelectedFile();
			}
		}
		else{
			if (CMainFrame.DEBUG){
				CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(), "Tree use is not enabled.  " +
																				 "Therefore, this method should not be called to get the current working directory.",
											  true);
			}
		}
		return rPath;
	}

	/**
	 * Adds an IFileTreeListener to this panel to be notified when a tree node is selected.
	 *
	 * @param rListener The new file tree listener.
	 */
	public void AddFileTreeListener(IFileTreeListener rListener){
		if (GetTree() != null){
			GetTree().AddFileTreeListener(rListener);
		}
	}

	public void RemoveFileTreeListener(IFileTreeListener rListener){
		if (GetTree() != null){
			GetTree().RemoveFileTreeListener(rListener);
		}
	}

	/**
	 * Initialize the title bar of this dockable frame.
	 */
	protected void InitTitleBarComponent(){
		m_cTitleBarLabel = new JLabel(GetTitleBarText());
		setTitleLabelComponent(GetTitleBarComponent());
		// 0 hides all title bar buttons, so the frame cannot be closed or floated from its title.
		setAvailableButtons(0); // hide all title bar buttons
	}

	/**
	 * @return The string to use as the title bar text of this dockable frame.  This method should be overridden in a subclass
	 *         to use the specific text for that subclass.
	 */
	protected String GetTitleBarText(){
		return "";
	}

	/**
	 * @return A label to use as the title bar component.
	 */
	protected JLabel GetTitleBarComponent(){
		return m_cTitleBarLabel;
	}

	/**
	 * Updates the title bar text of this dockable frame by combining the standard text and the given
	 * working directory.
	 *
	 * @param rPath The working directory for this pane.
	 */
	public void UpdateTitleBarText(CPath rPath){

		String sText = GetTitleBarText();
		if (sText != null && rPath != null){
			// The result looks like "Local - C:\dir". With a null path, only the base text is
			// shown.
			sText = String.format("%s - %s", sText, rPath.GetPath());
		}

		if (GetTitleBarComponent() != null){
			GetTitleBarComponent().setText(sText);
		}

	}

/*** dockable bar, tool bars ********************************************************************************************/

	/**
	 * Init the tool bar.
	 */
	private void InitMainToolbar(){

		if (GetDockPanel() != null && GetMainToolbar() != null){

			///////////////////
			// Remove

			m_cRemoveBtn = new JideButton(CString.LoadString("IDS_SYNC_REMOVE_BTN"));

			if (GetRemoveBtn() != null){

				GetRemoveBtn().setToolTipText(CString.LoadString("IDS_SYNC_REMOVE_TIP"));
				GetRemoveBtn().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName()));

				GetRemoveBtn().addActionListener(this);
				GetMainToolbar().add(GetRemoveBtn());

				ToggleRemoveBtnState(false);

			}

			///////////////////
			// Sync

			m_cDoActionsBtn = new JideButton(CString.LoadString("IDS_SYNC_EXECUTE_ACTIONS"));

			if (GetDoActionsBtn() != null){
				GetDoActionsBtn().setToolTipText(CString.LoadString("IDS_SYNC_EXECUTE_ACTIONS"));
				GetDoActionsBtn().setIcon(GetSyncBtnIcon());
				GetMainToolbar().add(GetDoActionsBtn());
			}

		}

		// This runs even when no toolbar exists. It is a no-op while the button is null.
		ActivateActionsBtn(false);

	}

	private CDockableBar GetMainToolbar(){
		CDockableBar bar = null;
		if (m_cSyncPanelInner != null){
			bar = m_cSyncPanelInner.GetMainToolbar();
		}
		return bar;
	}

	public JideButton GetDoActionsBtn(){
		return m_cDoActionsBtn;
	}

	/**
	 * @return The remove rows button.
	 */
	private JideButton GetRemoveBtn(){
		return m_cRemoveBtn;
	}

	public void actionPerformed(ActionEvent event){
		if (event.getSource() == GetRemoveBtn()){
			RemoveSelectedRows();
		}
	}

	/**
	 *
	 * @return The icon for execute actions button. Sub-class should override this with its own icon.
	 */
	protected Icon GetSyncBtnIcon(){
		return null;
	}

	public void OnSort(){
		if (GetTable() != null){
			GetTable().SortModel();
		}
	}

	public void AddSyncBtnListener(ActionListener rListener){
		if (GetDoActionsBtn() != null){
			GetDoActionsBtn().addActionListener(rListener);
		}
	}

	public void RemoveSyncBtnListener(ActionListener rListener){
		if (GetDoActionsBtn() != null){
			GetDoActionsBtn().removeActionListener(rListener);
		}
	}

	/**
	 * Fills the given list with the rows from the table, sorted by the given column.
	 *
	 * @param aActionList The list to fill.
	 * @param nSortCol The column to sort by.
	 */
	public void GetSortedActionList(Vector<CSyncTableRow> aActionList, int nSortCol){

		if (aActionList != null){

			///////////////////
			// Get the data from the table

			if (GetTable() != null){
				GetTable().GetData(aActionList);
			}

			///////////////////
			// Sort the actions for execution

			CSyncTableSorter rSorter = new CSyncTableSorter(nSortCol, false);
			// The sort runs even when the table is absent, so the caller's existing list contents
			// are still sorted. Passing false to the sorter is presumably the descending flag.
			Collections.sort(aActionList, rSorter);

		}

	}

	/**
	 * Checks if the table contains any rows.
	 * <br>If not, inserts a row to indicate synchronized, or an error row.
	 *
	 * @param bHasError True to insert an error row instead of the synchronized row.
	 */
	public void CheckIsSynchronized(boolean bHasError){

		if (GetModel() != null){

			int nRowCount = GetModel().getRowCount();
			// A placeholder row is added only to an empty model, and the actions button stays
			// disabled while only that row is present.
			if (nRowCount < 1){

				ActivateActionsBtn(false);

				///////////////////
				// Insert the "Synchronized" or "Error" message row

				CSyncTableRow rRow = new CSyncTableRow();

				if (!bHasError){
					rRow.SetFileName(CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED"));
					rRow.SetAction(CSyncTableRow.ROW_ACTION.SYNCHRONIZED);
					rRow.SetResult(CSyncTableRow.ROW_RESULT.SYNCHRONIZED);
				}
				else{
					rRow.SetFileName(CString.LoadString("IDS_SYNC_ACTION_ERROR"));
					rRow.SetAction(CSyncTableRow.ROW_ACTION.ERROR);
					rRow.SetResult(CSyncTableRow.ROW_RESULT.ERROR);
				}

				GetModel().AddRow(rRow);

			}
			else{
				ActivateActionsBtn(true);
			}

		}

	}

	/**
	 * Listeners are mirrored onto the table so Delete works while the table has focus. This only
	 * happens once the table exists.
	 */
	public void addKeyListener(KeyListener rListener){
		super.addKeyListener(rListener);
		if (GetTable() != null){
			GetTable().addKeyListener(rListener);
		}
	}

	/**
	 * This method is intended to put initial focus on the table,
	 * rather than the main toolbar remove button, or the tree -
	 * when the Sync Folders dialog is opened the first time.
	 */
	public void RequestInitialFocus(){
		if (GetTable() != null){
			GetTable().requestFocus();
		}
	}

	/**
	 * Enables or disables the actions button on the main toolbar.  This is used in processing to ensure that
	 * the execute action button may not be clicked inadvertently at unauthorized times.
	 *
	 * @param bActivate True to enable the button, false to disable it.
	 */
	public void ActivateActionsBtn(boolean bActivate){
		if (GetDoActionsBtn() != null){
			GetDoActionsBtn().setEnabled(bActivate);
		}
	}

	/**
	 * Remove a row from the model. For consistency pair removals, either from local or remote pane, it is necessary for
	 * a user to know which pane set the removal came from.  In the case of a local pane, a user can only remove a
	 * local-only action from the local pane.  The opposite remote-only action will also be removed from the remote
	 * pane.
	 *
	 * @param rFromPath The path from which the user requested removal of the row.
	 */
	public void RemoveRow(CPath rFromPath){
		if (rFromPath != null && GetModel() != null){
			GetModel().RemoveRow(rFromPath.GetPath(), rFromPath.IsLocal());
		}
	}

	/**
	 * Convenience method to remove selected paths from this pane.
	 */
	public void RemoveSelectedRows(){
		if (GetTable() != null){
			GetTable().RemoveSelectedRows();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// IMPLEMENTED: KeyListener
	/////////////////////////////////////////////////////////////////////////////

	public void keyTyped(KeyEvent event){
	}

	public void keyPressed(KeyEvent event){
	}

	public void keyReleased(KeyEvent event){
		switch (event.getKeyCode()){
			case KeyEvent.VK_DELETE:
				RemoveSelectedRows();
				break;
		}
	}

	/**
	 * Insert key listeners for the Sync Folders panel components.
	 */
	public void InitEscapeListeners(){

		///////////////////
		// Get the parent container of this panel
		
		CSyncFoldersDlg rDlg = (CSyncFoldersDlg) SwingUtilities.getAncestorOfClass(CSyncFoldersDlg.class, this);
		// Null fields are passed straight through when the tree is disabled.
		if (rDlg != null){
			rDlg.AddEscapeKeyListener(m_cMainToolbar);
			rDlg.AddEscapeKeyListener(m_cRemoveBtn);
			rDlg.AddEscapeKeyListener(m_cPanel);
			rDlg.AddEscapeKeyListener(m_cTreeFrame);
			rDlg.AddEscapeKeyListener(m_cTree);
			rDlg.AddEscapeKeyListener(m_cTable);
		}
		
	}

	/**
	 * For storing serialized objects.  Not used in a dockable frame.
	 */
	@Override
	protected void OnSaveAttrs(){
	}

	/**
	 * For loading serialized objects.  Not used in a dockable frame.
	 */
	@Override
	protected void OnLoadAttrs(){
	}

	/**
	 * Find the initial layout file for the main Sync panel.  This will be located and named relative to the application.
	 * 
	 * @return The File instance for the inital layout.
	 */
	public File GetSyncPaneInitialLayout(){

		File fInitialLayout = new File(CMainFrame.GET_APP().GetDiskPathInitialSyncPaneTemplateLayout());
		return fInitialLayout;

	}

	/**
	 * Find the stored layout file for the main Sync panel.  This will be located and named relative to the user.
	 * 
	 * @return The File instance for the stored layout, or <b>null</b> if the user path is unavailable.
	 */
	public File GetSyncPaneStoredLayout(){

		//////////////////
		// Find and name the stored (user) layout file for the main Sync panel

		StringBuilder sRetPath = new StringBuilder();
		if (CMainFrame.GET_APP() != null){

			String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
			// An absent or empty user path yields a null File, not a relative path.
			if (sTemp != null && !sTemp.isEmpty()){

				sRetPath.append(sTemp);
				sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);

				if (m_bIsLocal){
					sRetPath.append(STORED_LAYOUT_FILE_NAME_LOCAL);
				}
				else{
					sRetPath.append(STORED_LAYOUT_FILE_NAME_REMOTE);
				}

				sRetPath.append(m_nDialogNumber);
				sRetPath.append(".layout");

			}

		}

		////////////////////
		// Create the File instance for the stored layout path

		File fLayoutFile = null;
		if (sRetPath != null && !sRetPath.toString().isEmpty()){

			fLayoutFile = new File(sRetPath.toString());

		}

		return fLayoutFile;

	}

	/**
	 * @param  event A ListSelectionEvent object.
	 */
	public void valueChanged(ListSelectionEvent event){
		// This ignores intermediate events during a drag selection and updates only once, on the
		// final selection.
		if (!event.getValueIsAdjusting()){ // wait until mouse button is released
			if (m_cTable != null){
				ToggleRemoveBtnState(m_cTable.AreRowsSelected());
			}
		}
	}

	/**
	 * Enables or disables the button used to remove rows from the table.
	 *
	 * @param bEnable True to enable the button, false to disable it.
	 */
	private void ToggleRemoveBtnState(boolean bEnable){
		if (GetRemoveBtn() != null){
			GetRemoveBtn().setEnabled(bEnable);
		}
	}

}
