/*
 * Shows a file hierarchy as a single-selection JTree inside a scroll pane, backed by a
 * CFileTreeModel, and turns user input into file operations. Mouse clicks, keys and popup-menu
 * choices read the current selection through TreeUtils and call static CFilePanel helpers, or post
 * CUIMessage objects to the application. Messages from the application reach OnMessage, either
 * directly or through processEvent, and change the model (root, added, updated, removed or renamed
 * nodes, lock-nav root) or the selection. Several flags are set here and read by other objects
 * through getters: search mode with the directory saved before it, type-ahead, and drag-over. The
 * popup's four submenus are emptied and refilled on every GetPopupMenu call.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.tree.CFileTreeModel;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNodeRenderer;
import com.zenbelio.fvjv.gui.crumbbar.CCrumbButton;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;
import com.zenbelio.fvjv.gui.events.CLockNavsMenuItem;
import com.zenbelio.fvjv.gui.events.CTransferMenuItem;
import com.zenbelio.fvjv.gui.events.dragdrop.CDragDropHandler;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.editors.RenameEditorFactory;
import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;
import com.zenbelio.fvjv.gui.frames.browser.handlers.HandlersFactory;
import com.zenbelio.fvjv.gui.frames.browser.handlers.TreeSelectionEventHandler;
import com.zenbelio.fvjv.gui.frames.browser.handlers.TreeWillExpandEventsHandler;
import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeNodeRenameHandler;
import com.zenbelio.fvjv.gui.frames.browser.interfaces.IDragState;
import com.zenbelio.fvjv.gui.frames.browser.utils.TreeUtils;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.handlers.ListingHandler;
import com.zenbelio.fvjv.threads.management.IThreadProvider;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Listens to its own tree's mouse, key, motion and focus events and to the transfer submenu items.
 * It also serves as the thread provider and the drag state that InitVars passes to the handler and
 * editor factories.
 */
public class CBrowserTree extends JScrollPane implements
MouseListener, ActionListener, KeyListener, MouseMotionListener, FocusListener, ICompleteDragDrop, IRhinoOnMessage, IThreadProvider, IDragState
{
  /**
   * Copied from the main frame when the class loads. It gates the debug assertions in OnDelete and
   * the sync trace in OnSyncFoldersTo.
   */
  protected static boolean DEBUG = CMainFrame.DEBUG;
  
  /**
   * Each switch guards one group of console traces. All of them are fixed once, at class load.
   */
  protected static boolean DEBUG_TRACK_DND_DRAG_EVENTS = DEBUG? false : false;
  protected static boolean DEBUG_TRACK_DND_DROP_EVENTS = DEBUG? false : false;
  protected static boolean DEBUG_CHANGE_TIMER = DEBUG? false : false;
  protected static boolean DEBUG_KEY_EVENTS = DEBUG? false : false;
  protected static boolean DEBUG_TREE_SEL_EVENT = DEBUG? false : false;
  protected static boolean DEBUG_TREE_VALUE_TO_TEXT = DEBUG? false : false;
  protected static boolean DEBUG_TREE_TYPE_AHEAD = DEBUG? false : false;
  protected static boolean DEBUG_RENAME_EDITOR = DEBUG? false : false;
  protected static boolean DEBUG_COLLAPSE = DEBUG? false : false;
  
  public static final int CHANGE_TIMER_TYPE_AHEAD = 2000;
  
  private JTree m_cTree;
  private CFileTreeModel m_cModel;
  private CFileTreeNodeRenderer m_cCellRenderer;
  /**
   * Stays null until SetGeneralThread is called. It is passed to CreateNewFolder and GetListing
   * and returned by getThread.
   */
  private CBaseThread m_tGeneralThread;
  /**
   * Written by SelectNode when it expands a node. InitVars resets it to null.
   */
  private TreeNode m_rResumeListingsNode;
  /**
   * The popup and the entries whose visibility or enabled state changes. Their submenus are
   * rebuilt each time GetPopupMenu runs.
   */
  private JPopupMenu m_cPopupMenu;
  private JMenuItem m_cDownloadPopupMenuItem;
  private JMenu m_cDownloadToPopupMenu;
  private JMenuItem m_cUploadPopupMenuItem;
  private JMenu m_cUploadToPopupMenu;
  private JMenuItem m_cSyncFoldersMenuItem;
  private JMenu m_cSyncFoldersToMenu;
  private CLockNavsMenuItem m_cLockNavsMenuItem;
  private JMenu m_cLockNavToMenu;
  private DockingManager m_rDockingManager;
  private String m_sFrameKey;
  private CDragDropHandler m_DragDropHandler;
  /**
   * The press that may start a right-button drag. It is cleared on release, or once a drag export
   * starts, so each press starts at most one export.
   */
  private MouseEvent m_FirstMouseEvent;
  /**
   * Used by both F2 and message 12006 to start renaming the selected node.
   */
  private ITreeNodeRenameHandler m_TreeNodeRenameHandler;
  /**
   * Kept so SelectNode can detach this listener while it changes the selection in code.
   */
  private TreeSelectionEventHandler m_TreeSelectionHandler;
  
  /**
   * Set through SetIsDragOver, read through isDrag, and cleared by message 19146.
   */
  private boolean m_bIsDragOver = false;
  /**
   * True from the press to the release of any key that keyPressed does not handle itself.
   */
  private boolean m_bIsTypeAhead = false;
  
  private Vector<ISearchStateListener> m_aSearchStateListeners;
  /**
   * The selection saved when search mode starts. HideSearchNode restores it.
   */
  private CFile m_rWorkingDirBeforeSearch;
  private boolean m_bIsSearch = false;
  
  /**
   * Both constructors delegate to InitVars. A null model makes InitVars create an empty
   * CFileTreeModel.
   */
  public CBrowserTree()
  {
    InitVars(null);
  }
  public CBrowserTree(CFileTreeModel cModel)
  {
    InitVars(cModel);
  }
  
  /**
   * Order matters: the tree and model exist before they are wired together, and the renderer
   * exists before the rename editor factory receives it. The popup is built last. The pane has no
   * parent yet at this point, so GetNestedBrowserFrame returns null for the lock-navs item.
   * Message 4022 later hands that item its frame.
   */
  private void InitVars(CFileTreeModel cModel)
  {
    m_aSearchStateListeners = new Vector<ISearchStateListener>();
    m_DragDropHandler = new CDragDropHandler();
    // JTree's built-in prefix search and its text lookups use convertValueToText. Overriding it
    // makes nodes match on the file's display name instead of the node's toString.
    m_cTree = new JTree()
    {
      @Override
      public String convertValueToText(Object value, boolean selected, boolean expanded,
      boolean leaf, int row, boolean hasFocus)
      {
        String sText = super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        // Nodes that are not CFileTreeNode, or have no file, keep JTree's default text.
        if ((value instanceof CFileTreeNode))
        {
          CFileTreeNode rNode = (CFileTreeNode)value;
          if (rNode.GetFile() != null)
          {
            sText = rNode.GetFile().GetDisplayName();
          }
        }
        if (DEBUG_TREE_VALUE_TO_TEXT)
        {
          System.out.println("JTree.convertValueToText | " + 
          sText);
        }
        return sText;
      }
    };
    
    // A supplied model is used as given, so several views can share it.
    if (cModel != null)
    {
      m_cModel = cModel;
    }
    else
    {
      m_cModel = new CFileTreeModel();
    }
    if (GetTree() != null)
    {
      setViewportView(GetTree());
      
      GetTree().setModel(GetModel());
      // 1 is TreeSelectionModel.SINGLE_TREE_SELECTION. GetSelectedFile and every action therefore
      // work on one file only.
      GetTree().getSelectionModel().setSelectionMode(1);
      
      m_cCellRenderer = new CFileTreeNodeRenderer();
      GetTree().setCellRenderer(GetCellRenderer());
      
      // The renderer must already exist, because the factory receives it together with the model
      // and the viewport.
      IRenameEditor renameEditor = RenameEditorFactory.create(m_cTree, m_cCellRenderer,
          m_cModel, this, this, getViewport());
      
      m_TreeNodeRenameHandler = HandlersFactory.createTreeNodeRenameHandler(m_cTree, renameEditor);
      
      // Selection events get one ListingHandler and will-expand events get another. Each is built
      // with this pane in both roles.
      TreeSelectionEventHandler treeSelectionEventHandler = HandlersFactory.createTreeSelectionEventHandler(
          m_cTree, new ListingHandler(this, this), this);
      m_TreeSelectionHandler = treeSelectionEventHandler;
      
      GetTree().addTreeWillExpandListener(new TreeWillExpandEventsHandler(new ListingHandler(this, this)));
      // The same handler instance is both a selection listener and a key listener.
      GetTree().addTreeSelectionListener(treeSelectionEventHandler);
      
      GetTree().setShowsRootHandles(true);
      
      // Tells the tree UI to avoid caching node sizes, which suits folders with many children.
      GetTree().setLargeModel(true);
      
      GetTree().addMouseListener(this);
      GetTree().addKeyListener(this);
      GetTree().addKeyListener(treeSelectionEventHandler);
      GetTree().addFocusListener(this);
      
      // JTree's built-in editing stays off. Renames go through m_TreeNodeRenameHandler instead.
      GetTree().setEditable(false);
      if (m_DragDropHandler != null)
      {
        // The motion listener is needed for right-button drags in mouseDragged. Left-button drags
        // are started by Swing once drag is enabled.
        GetTree().addMouseMotionListener(this);
        GetTree().setTransferHandler(m_DragDropHandler);
        GetTree().setDragEnabled(true);
        
        // While dragging over the tree, the drop target is shown by moving the selection.
        GetTree().setDropMode(DropMode.USE_SELECTION);
      }
    }
    m_rResumeListingsNode = null;
    
    InitPopupMenu();
    
    // Also listens on the pane itself, so focusGained can forward focus into the tree.
    addFocusListener(this);
    
    m_bIsSearch = false;
  }
  
  public JTree GetTree()
  {
    return m_cTree;
  }
  
  protected CFileTreeModel GetModel()
  {
    return m_cModel;
  }
  
  /**
   * Returns null when there is no tree.
   */
  protected TreeSelectionModel GetSelModel()
  {
    TreeSelectionModel rSelModel = null;
    if (GetTree() != null) {
      rSelModel = GetTree().getSelectionModel();
    }
    return rSelModel;
  }
  
  protected CFileTreeNodeRenderer GetCellRenderer()
  {
    return m_cCellRenderer;
  }
  
  /**
   * Ignored when there is no model.
   */
  public void SetRoot(CFile fRoot)
  {
    if (GetModel() != null) {
      GetModel().SetRootNode(fRoot);
    }
  }
  
  /**
   * A CRhinoEvent whose source is a CAttrMsg is handled by OnMessage and never reaches
   * super.processEvent. Ordinary AWT listeners therefore never see it. All other events take the
   * default path.
   */
  protected void processEvent(AWTEvent event)
  {
    if ((event instanceof CRhinoEvent))
    {
      CRhinoEvent rEvent = (CRhinoEvent)event;
      if ((rEvent.getSource() instanceof CAttrMsg))
      {
        CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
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
  }
  
  private CBaseThread GetGeneralThread()
  {
    return m_tGeneralThread;
  }
  
  public void SetGeneralThread(CBaseThread tThread)
  {
    m_tGeneralThread = tThread;
  }
  
  protected TreeNode GetResumeListingsNode() {
    return m_rResumeListingsNode;
  }
  
  protected void SetResumeListingsNode(TreeNode rNode)
  {
    m_rResumeListingsNode = rNode;
  }
  
  /**
   * True when the object is this pane, its tree, the lock-navs item, or something the application
   * reports as belonging to the popup. Checking the popup calls GetPopupMenu, which refills all
   * four submenus as a side effect. OnMessage 16008 uses this to update button states only when
   * focus is inside this browser.
   */
  public boolean IsEventSource(Object objSource)
  {
    boolean bIsEventSource = false;
    if (objSource == this) {
      bIsEventSource = true;
    }
    if ((!bIsEventSource) && 
      (objSource == GetTree())) {
      bIsEventSource = true;
    }
    if ((!bIsEventSource) && 
      (objSource == GetLockNavsMenuItem())) {
      bIsEventSource = true;
    }
    if ((!bIsEventSource) && 
      (CMainFrame.GET_APP().IsEventSource(GetPopupMenu(), objSource))) {
      bIsEventSource = true;
    }
    return bIsEventSource;
  }
  
  /**
   * Acts only on exactly two left clicks or one right click. Other counts and button combinations
   * are ignored here.
   */
  public void mouseClicked(MouseEvent event)
  {
    if (event != null)
    {
      int nClickCount = event.getClickCount();
      if (nClickCount == 2)
      {
        if (SwingUtilities.isLeftMouseButton(event)) {
          OnLeftDoubleClick(event);
        }
      }
      else if (nClickCount == 1)
      {
        if (SwingUtilities.isRightMouseButton(event)) {
          OnRightSingleClick(event);
        }
      }
    }
  }
  
  /**
   * Only traces. Expanding or collapsing on a double click is left to JTree's own toggle
   * behaviour.
   */
  protected void OnLeftDoubleClick(MouseEvent event)
  {
    if (DEBUG_COLLAPSE) System.out.println("CBrowserTree.OnLeftDoubleClick -->");
    if (DEBUG_COLLAPSE) System.out.println("CBrowserTree.OnLeftDoubleClick <--");
  }
  
  /**
   * Selects the row under the pointer first, so the popup's visibility rules and submenu contents
   * reflect that row. Clicking empty space keeps the old selection. The point is converted from
   * tree to pane coordinates because the popup is shown relative to this pane, and the tree may be
   * scrolled inside the viewport. Finally the docking frame with this pane's key is activated.
   */
  protected void OnRightSingleClick(MouseEvent event)
  {
    if (event != null)
    {
      Point pt = event.getPoint();
      if (GetTree() != null)
      {
        TreePath rMouseOverTreePath = GetTree().getPathForLocation(pt.x, pt.y);
        if (rMouseOverTreePath != null) {
          GetTree().setSelectionPath(rMouseOverTreePath);
        }
        pt = SwingUtilities.convertPoint(GetTree(), pt, this);
        if (GetPopupMenu() != null) {
          GetPopupMenu().show(this, pt.x, pt.y);
        }
        if (GetDockingManager() != null) {
          GetDockingManager().activateFrame(GetFrameKey());
        }
      }
    }
  }
  
  public void mousePressed(MouseEvent event)
  {
    m_FirstMouseEvent = event;
  }
  
  public void mouseReleased(MouseEvent event)
  {
    m_FirstMouseEvent = null;
  }
  
  public void mouseEntered(MouseEvent event) {}
  
  public void mouseExited(MouseEvent event) {}
  
  /**
   * Builds an item from a new CRhinoAction made from the application's action for the ID, and
   * clears the tooltip. It returns null when there is no application, and callers skip null.
   */
  private JMenuItem CreateJMenuItem(int nEventID)
  {
    JMenuItem rMenuItem = null;
    if (CApp.GET_APP() != null)
    {
      CRhinoAction rAction = CApp.GET_APP().GetAction(nEventID);
      CRhinoAction rNewAction = new CRhinoAction(rAction);
      
      rMenuItem = new JMenuItem(rNewAction);
      rMenuItem.setToolTipText(null);
    }
    return rMenuItem;
  }
  
  /**
   * Builds the popup as groups split by separators: one item, the download and upload items each
   * with a target submenu, sync, lock-nav, three more items, then two. GetPopupMenuBtn later finds
   * items by the event ID of their CRhinoAction.
   */
  private void InitPopupMenu()
  {
    m_cPopupMenu = new JPopupMenu();
    
    AbstractButton cBtn = CreateJMenuItem(12004);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
    m_cPopupMenu.addSeparator();
    
    m_cDownloadPopupMenuItem = CreateJMenuItem(12009);
    if (m_cDownloadPopupMenuItem != null) {
      m_cPopupMenu.add(m_cDownloadPopupMenuItem);
    }
    m_cDownloadToPopupMenu = new JMenu(CString.LoadString("IDS_DOWNLOAD_TO_MENU"));
    if (m_cDownloadToPopupMenu != null) {
      m_cPopupMenu.add(m_cDownloadToPopupMenu);
    }
    m_cUploadPopupMenuItem = CreateJMenuItem(12008);
    if (m_cUploadPopupMenuItem != null) {
      m_cPopupMenu.add(m_cUploadPopupMenuItem);
    }
    m_cUploadToPopupMenu = new JMenu(CString.LoadString("IDS_UPLOAD_TO_MENU"));
    if (m_cUploadToPopupMenu != null) {
      m_cPopupMenu.add(m_cUploadToPopupMenu);
    }
    m_cPopupMenu.addSeparator();
    
    // The sync and lock-navs items exist only when the application exists. Their submenus are
    // added either way.
    if (CMainFrame.GET_APP() != null)
    {
      m_cSyncFoldersMenuItem = new JMenuItem(CApp.GET_APP().GetAction(12011));
      m_cSyncFoldersMenuItem.setToolTipText(null);
      m_cPopupMenu.add(m_cSyncFoldersMenuItem);
    }
    m_cSyncFoldersToMenu = new JMenu(CString.LoadString("IDS_SYNC_FOLDERS_TO_MENU"));
    m_cPopupMenu.add(m_cSyncFoldersToMenu);
    
    m_cPopupMenu.addSeparator();
    if (CMainFrame.GET_APP() != null)
    {
      m_cLockNavsMenuItem = new CLockNavsMenuItem(GetNestedBrowserFrame());
      m_cLockNavsMenuItem.setToolTipText(null);
      m_cPopupMenu.add(m_cLockNavsMenuItem);
    }
    m_cLockNavToMenu = new JMenu(CString.LoadString("IDS_LOCK_NAV_TO_MENU"));
    m_cPopupMenu.add(m_cLockNavToMenu);
    m_cPopupMenu.addSeparator();
    
    cBtn = CreateJMenuItem(12005);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
    cBtn = CreateJMenuItem(12003);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
    cBtn = CreateJMenuItem(12006);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
    m_cPopupMenu.addSeparator();
    
    cBtn = CreateJMenuItem(12115);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
    cBtn = CreateJMenuItem(12007);
    if (cBtn != null) {
      m_cPopupMenu.add(cBtn);
    }
  }
  
  /**
   * Rebuilds the four submenus from the application's current working directories and the
   * selection, then sets visibility. A local selection shows the upload pair and hides the
   * download pair; a remote selection does the reverse. With no selection, the previous visibility
   * stays.
   */
  private JPopupMenu GetPopupMenu()
  {
    LoadDownloadToMenuItems(GetDownloadToPopupMenu());
    LoadUploadToMenuItems(GetUploadToPopupMenu());
    LoadSyncFoldersToMenuItems(GetSyncFoldersToMenu());
    LoadLockNavToMenuItems(GetLockNavToMenu());
    if (GetSelectedFile() != null)
    {
      boolean bShowDownloadBtns = GetSelectedFile().IsLocal();
      if (GetDownloadPopupMenuItem() != null) {
        GetDownloadPopupMenuItem().setVisible(!bShowDownloadBtns);
      }
      if (GetDownloadToPopupMenu() != null) {
        GetDownloadToPopupMenu().setVisible(!bShowDownloadBtns);
      }
      if (GetUploadPopupMenuItem() != null) {
        GetUploadPopupMenuItem().setVisible(bShowDownloadBtns);
      }
      if (GetUploadToPopupMenu() != null) {
        GetUploadToPopupMenu().setVisible(bShowDownloadBtns);
      }
    }
    return m_cPopupMenu;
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
   * Download targets are the application's local working directories.
   */
  private void LoadDownloadToMenuItems(JMenu rMenu)
  {
    if (CMainFrame.GET_APP() != null) {
      LoadTransferToMenuItems(rMenu, 
        CMainFrame.GET_APP().GetLocalWorkingDirs(), CTransferMenuItem.TYPE.TRANSFER_TO);
    }
  }
  
  /**
   * Upload targets are the application's remote working directories.
   */
  private void LoadUploadToMenuItems(JMenu rMenu)
  {
    if (CMainFrame.GET_APP() != null) {
      LoadTransferToMenuItems(rMenu, 
        CMainFrame.GET_APP().GetRemoteWorkingDirs(), CTransferMenuItem.TYPE.TRANSFER_TO);
    }
  }
  
  /**
   * Empties the menu first. A null or empty vector leaves it empty. Each non-null directory
   * becomes one CTransferMenuItem holding its absolute name, 16-pixel icon, local flag and type.
   * This pane is its action listener, so actionPerformed resolves the choice.
   */
  private void LoadTransferToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs, CTransferMenuItem.TYPE nType)
  {
    if (rMenu != null)
    {
      rMenu.removeAll();
      if (afWorkingDirs != null)
      {
        Iterator<CFile> itr = afWorkingDirs.iterator();
        while (itr.hasNext())
        {
          CFile fNext = (CFile)itr.next();
          if ((fNext != null) && (rMenu != null))
          {
            JMenuItem cMenuItem = new CTransferMenuItem(fNext.GetAbsFileName(), 
              fNext.GetIcon16(), fNext.IsLocal(), nType);
            
            rMenu.add(cMenuItem);
            cMenuItem.addActionListener(this);
          }
        }
      }
    }
  }
  
  /**
   * Same rebuild as the transfer submenus, but the items are tagged SYNC_FOLDERS_TO, which makes
   * actionPerformed call OnSyncFoldersTo.
   */
  protected void LoadSyncFoldersToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs)
  {
    LoadTransferToMenuItems(rMenu, afWorkingDirs, CTransferMenuItem.TYPE.SYNC_FOLDERS_TO);
  }
  
  /**
   * Scans the popup's top-level components in order and stops at the first match. JMenu children
   * go to GetMenuBtn. Other buttons match when their action is a CRhinoAction with the given event
   * ID. Items with any other action, such as the transfer items, are skipped.
   */
  private AbstractButton GetPopupMenuBtn(int nEventID)
  {
    AbstractButton rBtn = null;
    JPopupMenu rPopMenu = GetPopupMenu();
    if (rPopMenu != null)
    {
      for (int nIdx = 0; (nIdx < rPopMenu.getComponentCount()) && (rBtn == null); nIdx++)
      {
        Component cComp = rPopMenu.getComponent(nIdx);
        if ((cComp instanceof JMenu))
        {
          rBtn = GetMenuBtn((JMenu)cComp, nEventID);
        }
        else if ((cComp instanceof AbstractButton))
        {
          AbstractButton cBtn = (AbstractButton)cComp;
          Action rAction = cBtn.getAction();
          if ((rAction instanceof CRhinoAction))
          {
            CRhinoAction rBaseAction = (CRhinoAction)rAction;
            if (rBaseAction.GetEventID().intValue() == nEventID)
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
   * Applies the same matching rule to the components of one JMenu, recursing into nested JMenus.
   */
  private AbstractButton GetMenuBtn(JMenu rMenu, int nEventID)
  {
    AbstractButton rBtn = null;
    if (rMenu != null) {
      for (int nIdx = 0; (nIdx < rMenu.getComponentCount()) && (rBtn == null); nIdx++)
      {
        Component cComp = rMenu.getComponent(nIdx);
        if ((cComp instanceof JMenu))
        {
          rBtn = GetMenuBtn((JMenu)cComp, nEventID);
        }
        else if ((cComp instanceof AbstractButton))
        {
          AbstractButton cBtn = (AbstractButton)cComp;
          Action rAction = cBtn.getAction();
          if ((rAction instanceof CRhinoAction))
          {
            CRhinoAction rBaseAction = (CRhinoAction)rAction;
            if (rBaseAction.GetEventID().intValue() == nEventID)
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
   * Handles only CTransferMenuItem sources. The item's absolute path is looked up under the local
   * or remote root, chosen by the item's local flag. Without an application, or without the
   * matching root, the target stays null and is still passed on. The item's type picks transfer or
   * sync.
   */
  public void actionPerformed(ActionEvent event)
  {
    if ((event.getSource() instanceof CTransferMenuItem))
    {
      CTransferMenuItem rMenuItem = (CTransferMenuItem)event.getSource();
      CFile fTransferTo = null;
      if (CMainFrame.GET_APP() != null)
      {
        if (rMenuItem.IsLocal()) {
          if (CMainFrame.GET_APP().GetLocalRoot() != null) {
            fTransferTo = CMainFrame.GET_APP().GetLocalRoot().FindFile(rMenuItem
                .GetAbsPath(), true);
          }
        } else if (CMainFrame.GET_APP().GetRemoteRoot() != null) {
          fTransferTo = CMainFrame.GET_APP().GetRemoteRoot().FindFile(rMenuItem
              .GetAbsPath(), true);
        }
      }
      if (rMenuItem.GetType() == CTransferMenuItem.TYPE.TRANSFER_TO)
      {
        OnTransferFilesTo(fTransferTo);
      }
      else if (rMenuItem.GetType() == CTransferMenuItem.TYPE.SYNC_FOLDERS_TO)
      {
        OnSyncFoldersTo(fTransferTo);
      }
    }
  }
  
  /**
   * Accepts a CFile from the menu or a bare CPath from messages 12008 and 12009. Precondition: a
   * file is selected, because both calls use GetSelectedFile's result directly. The source folder
   * is the selection's parent. The call is never a move and carries the current search flag.
   */
  private void OnTransferFilesTo(CPath rTransferTo)
  {
    CPath[] arFrom = GetSelectedFile().CreatePaths(false);
    
    TransferFiles(GetSelectedFile().GetParent(), rTransferTo, arFrom, false, IsSearch());
  }
  
  private void TransferFiles(CFile fTransferFrom, CPath rTransferTo, CPath[] arFromChildren, boolean bMovingFiles, boolean bIsSearch)
  {
    CFilePanel.TransferFilesEx(this, fTransferFrom, rTransferTo, arFromChildren, bMovingFiles, bIsSearch);
  }
  
  /**
   * Read from the tree on every call, so it always reflects the current selection.
   */
  public CFile GetSelectedFile()
  {
    return TreeUtils.getSelectedFileFromTree(GetTree());
  }
  
  /**
   * Deletes exactly one file, using its parent as the folder to delete from. A selection with no
   * parent, or no selection, only triggers a debug assertion.
   */
  private void OnDelete()
  {
    CFile fSelFile = GetSelectedFile();
    if (fSelFile != null)
    {
      CFile fParent = fSelFile.GetParent();
      if (fParent != null)
      {
        CFile[] afSelFiles = { fSelFile };
        CFilePanel.DeleteFilesEx(this, fParent, afSelFiles);
      }
      else if (DEBUG)
      {
        CDebugLog.ASSERT(CBrowserTree.class.getName(), CDebugLog.GetLineNumber(), 
          "Programming error, the selected file should have a parent!");
      }
    }
    else if (DEBUG)
    {
      CDebugLog.ASSERT(CBrowserTree.class.getName(), CDebugLog.GetLineNumber(), 
        "Programming error, the selected file is null!");
    }
  }
  
  /**
   * Returns false, meaning not confirmed, when there is no application.
   */
  public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles)
  {
    boolean bRet = false;
    if (CMainFrame.GET_APP() != null) {
      bRet = CMainFrame.GET_APP().ShowConfirmDeleteDlg(bPermanentDel, bConfirmFolderDelete, bConfirmFileDelete, afSelFiles);
    }
    return bRet;
  }
  
  protected DockingManager GetDockingManager()
  {
    return m_rDockingManager;
  }
  
  public void SetDockingManager(DockingManager rDockingManager)
  {
    m_rDockingManager = rDockingManager;
  }
  
  protected String GetFrameKey()
  {
    return m_sFrameKey;
  }
  
  public void SetFrameKey(String sKey)
  {
    m_sFrameKey = sKey;
  }
  
  /**
   * Works out which actions apply to the selection and pushes each state out. A root allows open
   * and properties only. A drive that is not a root also allows a new folder. Any other local item
   * additionally allows rename, delete and upload; a remote one allows download instead of upload.
   * With no selection nothing changes.
   */
  private void UpdateBtnStates()
  {
    CFile fSelectedFile = GetSelectedFile();
    if (fSelectedFile != null)
    {
      boolean bIsARoot = fSelectedFile.IsARoot();
      boolean bIsDrive = fSelectedFile.IsDrive();
      
      boolean bEnableOpen = true;
      boolean bEnableRename = false;
      boolean bEnableNewDir = true;
      boolean bEnableDelete = false;
      boolean bEnableUpload = false;
      boolean bEnableDownload = false;
      boolean bEnableProperties = true;
      if ((bIsARoot) || (bIsDrive))
      {
        if (bIsARoot) {
          bEnableNewDir = false;
        }
      }
      else
      {
        if (fSelectedFile.IsLocal()) {
          bEnableUpload = true;
        } else {
          bEnableDownload = true;
        }
        bEnableRename = true;
        bEnableDelete = true;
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
  
  private void UpdateBtnSelections() {}
  
  /**
   * Sends the ID and flag to the application as message 19020 so other views can follow, then
   * applies the state to this pane's popup.
   */
  private void SetBtnEnabled(int nEventID, boolean bEnabled)
  {
    Object[] anItems = { Integer.valueOf(nEventID), Boolean.valueOf(bEnabled) };
    if (CApp.GET_APP() != null) {
      CApp.GET_APP().OnMessage(new CUIMessage(19020, this, anItems));
    }
    OnUpdateBtnState(nEventID, bEnabled);
  }
  
  /**
   * The download-to, upload-to and sync-to submenus take the enabled state of their matching main
   * item.
   */
  private void OnUpdateBtnState(int nEventID, boolean bEnabled)
  {
    AbstractButton rBtn = GetPopupMenuBtn(nEventID);
    if (rBtn != null) {
      rBtn.setEnabled(bEnabled);
    }
    if ((nEventID == 12008) && 
      (GetUploadToPopupMenu() != null)) {
      GetUploadToPopupMenu().setEnabled(bEnabled);
    } else if ((nEventID == 12009) && 
      (GetDownloadToPopupMenu() != null)) {
      GetDownloadToPopupMenu().setEnabled(bEnabled);
    } else if ((nEventID == 12011) && 
      (GetSyncFoldersToMenu() != null)) {
      GetSyncFoldersToMenu().setEnabled(bEnabled);
    }
  }
  
  /**
   * JTree leaves a null path or a leaf path as it is, so this only expands a selected folder.
   */
  private void OnOpen()
  {
    if (GetTree() != null) {
      GetTree().expandPath(GetTree().getSelectionPath());
    }
  }
  
  private void OnNewFolder()
  {
    if (GetSelectedFile() != null) {
      GetSelectedFile().CreateNewFolder(GetGeneralThread(), this, true);
    }
  }
  
  /**
   * The array holds the selected file even when it is null.
   */
  private void OnProperties()
  {
    if (CMainFrame.GET_APP() != null)
    {
      CFile[] afFiles = { GetSelectedFile() };
      CMainFrame.GET_APP().ShowPropertiesDlg(afFiles);
    }
  }
  
  public void keyTyped(KeyEvent event)
  {
    if (DEBUG_KEY_EVENTS) System.out.println("keyTyped");
  }
  
  /**
   * Key codes follow java.awt.event.KeyEvent.
   */
  public void keyPressed(KeyEvent event)
  {
    if (DEBUG_KEY_EVENTS) System.out.println("keyPressed");
    int nKeyCode = event.getKeyCode();
    switch (nKeyCode)
    {
    // Enter. Alt+Enter shows properties and plain Enter expands the selection. Both consume the
    // event.
    case 10: 
      if (event.isAltDown())
      {
        OnProperties();
        event.consume();
      }
      else
      {
        OnOpen();
        event.consume();
      }
      break;
    // F2 with no modifiers starts a rename.
    case 113: 
      if (event.getModifiers() == 0)
      {
        m_TreeNodeRenameHandler.renameSelected();
        event.consume();
      }
      break;
    // F4 with no modifiers posts message 19201 to the application without consuming the event.
    case 115: 
      if ((event.getModifiers() == 0) && 
        (CApp.GET_APP() != null)) {
        CApp.GET_APP().NewMessage(new CUIMessage(19201, this));
      }
      break;
    // Backspace sends message 12114 directly to the enclosing CBrowserPanel, if there is one.
    case 8: 
      CBrowserPanel rPanel = (CBrowserPanel)SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
      if (rPanel != null)
      {
        CUIMessage rUIMsg = new CUIMessage(12114, this);
        rPanel.OnMessage(rUIMsg);
      }
      break;
    default: 
      if (event.isControlDown())
      {
        switch (nKeyCode)
        {
        case 65: 
          {
            CUIMessage rUIMsg = new CUIMessage(3101, this);
            if (CApp.GET_APP() != null) {
              CApp.GET_APP().NewMessage(rUIMsg);
            }
            event.consume();
          }
          break;
        case 73: 
          {
            CUIMessage rUIMsg = new CUIMessage(3102, this);
            if (CApp.GET_APP() != null) {
              CApp.GET_APP().NewMessage(rUIMsg);
            }
            event.consume();
          }
          break;
        }
        break;
      }
      // Any other plain key starts a type-ahead search
      SetIsTypeAhead(true);
      if (DEBUG_TREE_TYPE_AHEAD) System.out.printf("keyPressed | SetTypeAhead: %s\r\n", 
        new Object[] { Boolean.toString(IsTypeAhead()) });
    }
  }
  
  /**
   * Any key release clears type-ahead, including releases of keys that keyPressed handled itself.
   */
  public void keyReleased(KeyEvent event)
  {
    if (DEBUG_KEY_EVENTS) System.out.println("keyReleased");
    SetIsTypeAhead(false);
    if (DEBUG_TREE_TYPE_AHEAD) System.out.printf("keyPressed | SetTypeAhead: %s\r\n", 
      new Object[] { Boolean.toString(IsTypeAhead()) });
  }
  
  /**
   * Starts a right-button drag once the pointer is more than 5 pixels from the press on either
   * axis. For example, a press at (10,10) and a drag to (16,12) give dx = 6, which starts it. The
   * "DndRightClick" property marks the source so the drop side can tell the drag was a
   * right-button one. Export uses the original press and action 1, TransferHandler.COPY. It is
   * skipped where IsNIX reports true, but the press is cleared either way.
   */
  public void mouseDragged(MouseEvent rMouseEvent)
  {
    if (DEBUG_TRACK_DND_DRAG_EVENTS) System.out.println("mouseDragged");
    if (SwingUtilities.isRightMouseButton(rMouseEvent))
    {
      rMouseEvent.consume();
      Object rSourceObj = rMouseEvent.getSource();
      if ((rSourceObj instanceof JComponent))
      {
        JComponent rSource = (JComponent)rSourceObj;
        if (m_FirstMouseEvent != null)
        {
          int nAction = 1;
          
          int dXExtent = Math.abs(rMouseEvent.getX() - m_FirstMouseEvent
            .getX());
          int dYExtent = Math.abs(rMouseEvent.getY() - m_FirstMouseEvent
            .getY());
          if ((dXExtent > 5) || (dYExtent > 5))
          {
            rSource.putClientProperty("DndRightClick", Boolean.valueOf(true));
            TransferHandler rHandler = rSource.getTransferHandler();
            if ((rHandler != null) && (CFileSystemUtils.GetFileSysUtils() != null) && 
              (!CFileSystemUtils.GetFileSysUtils().IsNIX())) {
              rHandler.exportAsDrag(rSource, m_FirstMouseEvent, nAction);
            }
            m_FirstMouseEvent = null;
          }
        }
      }
    }
  }
  
  public void mouseMoved(MouseEvent event) {}
  
  /**
   * Only focus arriving on the pane itself is forwarded to the tree. The tree's own focus events
   * fail the source check.
   */
  public void focusGained(FocusEvent event)
  {
    if ((event.getSource() == this) && 
      (GetTree() != null)) {
      GetTree().requestFocusInWindow();
    }
  }
  
  public void focusLost(FocusEvent event) {}
  
  /**
   * Only changes the renderer's flag. Nothing is repainted here.
   */
  public void SetHasFocusClrs(boolean bHasFocusClrs)
  {
    CFileTreeNodeRenderer rCellRenderer = GetCellRenderer();
    if (rCellRenderer != null) {
      rCellRenderer.SetHasFocusClrs(bHasFocusClrs);
    }
  }
  
  public void SetIsDragOver(boolean bIsDragOver)
  {
    m_bIsDragOver = bIsDragOver;
  }
  
  public boolean isDrag()
  {
    return m_bIsDragOver;
  }
  
  /**
   * Delegates to CFilePanel with this pane as owner, adding the application's compression type.
   */
  public boolean CompleteDragDrop(CPath rDragSourceDir, CPath rDropTargetDir, CPath[] arDragSourceFiles, boolean bIsMove, boolean bIsSearch, boolean bShowDropMenu, Point ptDropLoc)
  {
    return CFilePanel.CompleteDragDrop(this, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove, bIsSearch, bShowDropMenu, ptDropLoc, GetCompressionType());
  }
  
  /**
   * JScrollPane's constructor calls updateUI before InitVars runs, so the tree and popup can still
   * be null here. The popup is not in the component hierarchy while hidden, so it needs its own
   * look-and-feel update.
   */
  public void updateUI()
  {
    super.updateUI();
    if (GetTree() != null) {
      SwingUtilities.updateComponentTreeUI(GetTree());
    }
    if (m_cPopupMenu != null) {
      SwingUtilities.updateComponentTreeUI(m_cPopupMenu);
    }
  }
  
  public void SetIsTypeAhead(boolean bVal)
  {
    m_bIsTypeAhead = bVal;
  }
  
  public boolean IsTypeAhead()
  {
    return m_bIsTypeAhead;
  }
  
  /**
   * Selects the node for the file without expanding or scrolling, and with the selection listener
   * still attached. Returns false when there is no file, tree or model, or the model has no node
   * for the file.
   */
  public boolean MoveTo(CFile fFile)
  {
    boolean bMoved = false;
    if ((fFile != null) && (GetTree() != null) && (GetModel() != null))
    {
      CFileTreeNode rNode = GetModel().FindNode(fFile);
      if (rNode != null)
      {
        GetTree().setSelectionPath(rNode.GetTreePath());
        bMoved = true;
      }
    }
    return bMoved;
  }
  
  /**
   * Returns null when the pane is not inside a CBrowserPanel.
   */
  private CFile GetCurWorkingDir()
  {
    CFile fWorkingDir = null;
    
    CBrowserPanel rPanel = (CBrowserPanel)SwingUtilities.getAncestorOfClass(CBrowserPanel.class, this);
    if (rPanel != null) {
      fWorkingDir = rPanel.GetWorkingDir();
    }
    return fWorkingDir;
  }
  
  /**
   * Expands first, when asked, recording the node as the resume-listings node, then scrolls it
   * into view. The selection listener is removed around setSelectionPath so that selecting in code
   * does not trigger the handler's own selection work. Does nothing when the model has no node for
   * the file.
   */
  public void SelectNode(CFile fFile, boolean bExpandTreeNode)
  {
    if ((fFile != null) && (GetModel() != null))
    {
      CFileTreeNode rNode = GetModel().FindNode(fFile);
      if (rNode != null)
      {
        if (bExpandTreeNode)
        {
          SetResumeListingsNode(rNode);
          if (GetTree() != null) {
            GetTree().expandPath(rNode.GetTreePath());
          }
        }
        if (GetTree() != null)
        {
          GetTree().scrollPathToVisible(rNode.GetTreePath());
          GetTree().removeTreeSelectionListener(m_TreeSelectionHandler);
          GetTree().setSelectionPath(rNode.GetTreePath());
          GetTree().addTreeSelectionListener(m_TreeSelectionHandler);
        }
      }
    }
  }
  
  /**
   * Any state other than ON turns search mode off.
   */
  public void SetSearchState(CSearchStateEvent.SEARCH_STATE nSearchState)
  {
    if (nSearchState == CSearchStateEvent.SEARCH_STATE.ON)
    {
      m_bIsSearch = true;
      ShowSearchNode(true);
    }
    else
    {
      m_bIsSearch = false;
      HideSearchNode();
    }
  }
  
  /**
   * Saves the current selection before the search node is selected, because selecting it replaces
   * the selection. Listeners are told ON before the node is selected.
   */
  private void ShowSearchNode(boolean bSelectIt)
  {
    if (GetModel() != null)
    {
      m_rWorkingDirBeforeSearch = GetSelectedFile();
      if (GetModel().GetSearchNode() != null) {
        GetModel().GetSearchNode().UpdateText(GetSelectedFile());
      }
      GetModel().SetSearchNodeVisible(true);
      FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE.ON);
    }
    if ((bSelectIt) && 
      (GetTree() != null) && (GetModel().GetSearchNode() != null))
    {
      TreePath rTreePath = GetModel().GetSearchNode().GetTreePath();
      GetTree().setSelectionPath(rTreePath);
      GetTree().scrollPathToVisible(rTreePath);
    }
  }
  
  /**
   * Restores the saved selection without expanding and with the selection listener detached, then
   * hides the search node and tells listeners OFF. A null saved file leaves the selection as it
   * is.
   */
  private void HideSearchNode()
  {
    if (GetModel() != null)
    {
      SelectNode(m_rWorkingDirBeforeSearch, false);
      
      GetModel().SetSearchNodeVisible(false);
      FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE.OFF);
    }
  }
  
  private Vector<ISearchStateListener> GetSearchStateListeners()
  {
    return m_aSearchStateListeners;
  }
  
  /**
   * The Vector keeps duplicates, so a listener added twice is notified twice. Remove drops only
   * the first occurrence.
   */
  public void AddSearchStateListener(ISearchStateListener rListener)
  {
    if (GetSearchStateListeners() != null) {
      GetSearchStateListeners().add(rListener);
    }
  }
  
  public void RemoveSearchStateListener(ISearchStateListener rListener)
  {
    if (GetSearchStateListeners() != null) {
      GetSearchStateListeners().remove(rListener);
    }
  }
  
  /**
   * Notifies listeners synchronously, in the order they were added, all with the same event
   * object. Null entries are skipped.
   */
  private void FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE nSearchState)
  {
    CSearchStateEvent rSearchEvent = new CSearchStateEvent(this, nSearchState);
    
    ISearchStateListener rListener = null;
    if (GetSearchStateListeners() != null)
    {
      Iterator<ISearchStateListener> itr = GetSearchStateListeners().iterator();
      while (itr.hasNext())
      {
        rListener = (ISearchStateListener)itr.next();
        if (rListener != null) {
          rListener.OnChangedSearchState(rSearchEvent);
        }
      }
    }
  }
  
  public boolean IsSearch()
  {
    return m_bIsSearch;
  }
  
  /**
   * Lists the opposite side: a local selection gets the remote working directories and a remote
   * one gets the local ones. Without a selection or an application, the menu is not emptied and
   * keeps its previous items.
   */
  protected void LoadSyncFoldersToMenuItems(JMenu rMenu)
  {
    if ((CMainFrame.GET_APP() != null) && (GetSelectedFile() != null))
    {
      if (GetSelectedFile().IsLocal()) {
        LoadSyncFoldersToMenuItems(rMenu, CMainFrame.GET_APP().GetRemoteWorkingDirs());
      } else {
        LoadSyncFoldersToMenuItems(rMenu, CMainFrame.GET_APP().GetLocalWorkingDirs());
      }
    }
  }
  
  /**
   * Returns null when the pane is not inside a CNestedBrowserFrame, as during construction.
   */
  private CNestedBrowserFrame GetNestedBrowserFrame()
  {
    return (CNestedBrowserFrame)SwingUtilities.getAncestorOfClass(CNestedBrowserFrame.class, this);
  }
  
  /**
   * Remembers which item is selected before rebuilding; if several are selected, the last one
   * wins. After the application refills the menu, the item with the same dock-frame target
   * (compared by identity) is selected again. If frame A was checked before and A's new item comes
   * back, it stays checked. Without a frame, selection or application the menu stays empty.
   */
  protected void LoadLockNavToMenuItems(JMenu rMenu)
  {
    if (rMenu != null)
    {
      DockableFrame rDockTargetSelected = null;
      for (int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
      {
        Component rItem = rMenu.getMenuComponent(nIdx);
        if ((rItem instanceof CLockNavMenuItem))
        {
          CLockNavMenuItem rLockNavItem = (CLockNavMenuItem)rItem;
          if (rLockNavItem.isSelected()) {
            rDockTargetSelected = rLockNavItem.GetDockFrameTarget();
          }
        }
      }
      rMenu.removeAll();
      CNestedBrowserFrame rNestedBrowserFrame = GetNestedBrowserFrame();
      if ((rNestedBrowserFrame != null) && (GetSelectedFile() != null) && (CMainFrame.GET_APP() != null)) {
        CMainFrame.GET_APP().LoadLockNavMenuItems(rMenu, GetSelectedFile().IsLocal(), rNestedBrowserFrame);
      }
      if (rDockTargetSelected != null) {
        for (int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
        {
          Component rItem = rMenu.getMenuComponent(nIdx);
          if ((rItem instanceof CLockNavMenuItem))
          {
            CLockNavMenuItem rLockNavItem = (CLockNavMenuItem)rItem;
            if (rLockNavItem.GetDockFrameTarget() == rDockTargetSelected) {
              rLockNavItem.setSelected(true);
            }
          }
        }
      }
    }
  }
  
  /**
   * Builds a local and remote pair. The selection fills its own side, then the target fills its
   * side. If both are local, the target overwrites the local path and the remote one stays null.
   * The pair is posted as message 12011 with the local path first.
   */
  protected void OnSyncFoldersTo(CFile rSyncFoldersTo)
  {
    CPath rLocalPath = null;
    CPath rRemotePath = null;
    if (GetSelectedFile() != null) {
      if (GetSelectedFile().IsLocal()) {
        rLocalPath = GetSelectedFile().CreatePath();
      } else {
        rRemotePath = GetSelectedFile().CreatePath();
      }
    }
    if (rSyncFoldersTo != null) {
      if (rSyncFoldersTo.IsLocal()) {
        rLocalPath = rSyncFoldersTo.CreatePath();
      } else {
        rRemotePath = rSyncFoldersTo.CreatePath();
      }
    }
    if (DEBUG)
    {
      String sLocal = "";
      String sRemote = "";
      if (rLocalPath != null) {
        sLocal = rLocalPath.GetPath();
      }
      if (rRemotePath != null) {
        sRemote = rRemotePath.GetPath();
      }
      System.out.printf("SyncFolders - Local: %s | Remote: %s\r\n", new Object[] { sLocal, sRemote });
    }
    CPath[] arPaths = { rLocalPath, rRemotePath };
    CUIMessage rUIMsg = new CUIMessage(12011, this, arPaths);
    if (CApp.GET_APP() != null) {
      CApp.GET_APP().NewMessage(rUIMsg);
    }
  }
  
  /**
   * Returns 0 when there is no application.
   */
  public int GetCompressionType()
  {
    int nCompressionType = 0;
    if (CMainFrame.GET_APP() != null) {
      nCompressionType = CMainFrame.GET_APP().GetCompressionType();
    }
    return nCompressionType;
  }
  
  /**
   * Forwards to the lock-navs item and to every CLockNavMenuItem in the lock-nav-to submenu.
   */
  private void RelayEvent(CUIMessage rUIMsg)
  {
    if (GetLockNavsMenuItem() != null) {
      GetLockNavsMenuItem().OnMessage(rUIMsg);
    }
    RelayToSubMenus(rUIMsg, GetLockNavToMenu());
  }
  
  private void RelayToSubMenus(CUIMessage rUIMsg, JMenu rMenu)
  {
    if (rMenu != null) {
      for (int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
      {
        Component rItem = rMenu.getMenuComponent(nIdx);
        if ((rItem instanceof CLockNavMenuItem))
        {
          CLockNavMenuItem rLockNavItem = (CLockNavMenuItem)rItem;
          rLockNavItem.OnMessage(rUIMsg);
        }
      }
    }
  }
  
  /**
   * Central dispatcher for application messages. Messages must carry the attachments each case
   * casts to, otherwise the casts throw.
   */
  public void OnMessage(CAttrMsg rMsg)
  {
    if (rMsg != null) {
      switch (rMsg.GetMsgID())
      {
      // Replaces the whole tree with a new root taken from the attached CFile.
      case 16000: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          if ((rUIMsg.GetAttachedObject() instanceof CFile))
          {
            CFile fFile = (CFile)rUIMsg.GetAttachedObject();
            if (GetModel() != null) {
              GetModel().SetRootNode(fFile);
            }
          }
        }
        break;
      // The source is the parent and the attachment is an array of the child and a Boolean. The
      // Boolean may be null, which counts as true. 16001 adds the child and 16005 updates it.
      case 16005: 
      case 16001: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          Object[] aItems = (Object[])rUIMsg.GetAttachedObject();
          if (aItems != null)
          {
            CFile fChild = (CFile)aItems[0];
            boolean bUpdateUI = true;
            Boolean bVal = (Boolean)aItems[1];
            if (bVal != null) {
              bUpdateUI = bVal.booleanValue();
            }
            CFile fParent = (CFile)rUIMsg.GetSource();
            if (GetModel() != null)
            {
              if (rMsg.GetMsgID() == 16001) {
                GetModel().AddChildNode(fParent, fChild);
              } else {
                GetModel().UpdateChildNode(fParent, fChild);
              }
            }
          }
        }
        break;
      // When the removed child has the same non-empty path as the selection, the selection first
      // moves to the parent node. This way it never points at a node that no longer exists.
      case 16003: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          CFile fParent = (CFile)rUIMsg.GetSource();
          CFile fChild = (CFile)rUIMsg.GetAttachedObject();
          if ((GetTree() != null) && (GetModel() != null))
          {
            CFile fSelFile = GetSelectedFile();
            if (fSelFile != null)
            {
              String sSelPath = fSelFile.GetPath();
              String sDelPath = fChild.GetPath();
              if ((sSelPath != null) && (!sSelPath.isEmpty()) && (sDelPath != null) && (!sDelPath.isEmpty()) && 
                (sSelPath.equals(sDelPath)))
              {
                CFileTreeNode rNode = GetModel().FindNode(fSelFile);
                if (rNode != null)
                {
                  CFileTreeNode rParent = rNode.GetParent();
                  if (rParent != null) {
                    GetTree().setSelectionPath(rParent.GetTreePath());
                  }
                }
              }
            }
          }
          if (GetModel() != null) {
            GetModel().RemoveChildNode(fParent, fChild);
          }
        }
        break;
      // The source is the parent and the attachment is the renamed child.
      case 16006: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          CFile fParent = (CFile)rUIMsg.GetSource();
          CFile fChildFile = (CFile)rUIMsg.GetAttachedObject();
          if (GetModel() != null) {
            GetModel().RenameChildNode(fParent, fChildFile);
          }
        }
        break;
      case 16007: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          CFile fParent = (CFile)rUIMsg.GetSource();
          CFile fFile = (CFile)rUIMsg.GetAttachedObject();
        }
        break;
      // For a thread message with ID 5, the tree is repainted only when the listed file's path
      // equals the root file's path.
      case 13022: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          if ((rUIMsg.GetAttachedObject() instanceof CThreadMsg))
          {
            CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
            switch (rThreadMsg.GetMsgID())
            {
            case 5: 
              CThreadMsgList rThreadMsgList = (CThreadMsgList)rThreadMsg;
              if (rThreadMsgList.GetListFile() != null)
              {
                String sPath = rThreadMsgList.GetListFile().GetPath();
                if (sPath != null)
                {
                  Object rRoot = m_cModel.getRoot();
                  if ((rRoot instanceof CFileTreeNode))
                  {
                    CFileTreeNode rRootNode = (CFileTreeNode)rRoot;
                    CFile fFile = rRootNode.GetFile();
                    if (fFile != null)
                    {
                      String sRootPath = fFile.GetPath();
                      if ((sRootPath != null) && (sRootPath.equals(sPath)))
                      {
                        m_cTree.invalidate();
                        m_cTree.repaint();
                      }
                    }
                  }
                }
              }
              break;
            }
          }
        }
        break;
      // Reacts only to crumb-button sources with thread message 5. It selects and expands the
      // enclosing panel's current working directory.
      case 13005: 
      case 13020: 
      case 13021: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          if (((rUIMsg.GetSource() instanceof CCrumbButton)) && ((rUIMsg.GetAttachedObject() instanceof CThreadMsg)))
          {
            CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
            switch (rThreadMsg.GetMsgID())
            {
            case 5: 
              CFile fWorkingDir = GetCurWorkingDir();
              Object rSource = getParent();
              if ((fWorkingDir != null) && (rSource != null) && (CMainFrame.GET_APP() != null))
              {
                SelectNode(fWorkingDir, true);
              }
              break;
            }
          }
        }
        break;
      // Prints which component received the tracker message.
      case 25000: 
        System.out.println("Tracker at: CBrowserTree");
        break;
      case 19100: 
      case 19102: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          RelayEvent(rUIMsg);
        }
        break;
      // Supplies the lock-navs item with its frame, which was still null when InitPopupMenu ran.
      case 4022: 
        if (GetLockNavsMenuItem() != null) {
          GetLockNavsMenuItem().SetDockFrameSource(GetNestedBrowserFrame());
        }
        break;
      // A locked state sets the model's lock-nav root to the source's root path. An unlocked state
      // passes null. The local flag comes from the source frame and defaults to false. The message
      // is relayed to the lock-nav items afterwards.
      case 12202: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          CLockNavInfo rLockNavInfo = (CLockNavInfo)rUIMsg.GetAttachedObject();
          if (rLockNavInfo != null)
          {
            boolean bIsLocal = false;
            if (rLockNavInfo.GetDockFrameSource() != null) {
              bIsLocal = rLockNavInfo.GetDockFrameSource().IsLocal();
            }
            if (rLockNavInfo.IsLocked()) {
              GetModel().SetLockNavRoot(rLockNavInfo.GetRootPathSource(), bIsLocal);
            } else {
              GetModel().SetLockNavRoot(null, bIsLocal);
            }
          }
          RelayEvent(rUIMsg);
          RelayToSubMenus(rUIMsg, GetLockNavToMenu());
        }
        break;
      // Transfers only when the attached object is a CPath.
      case 12009: 
      case 12008: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          Object rAttachedObj = rUIMsg.GetAttachedObject();
          if ((rAttachedObj instanceof CPath))
          {
            CPath rTransferTo = (CPath)rAttachedObj;
            OnTransferFilesTo(rTransferTo);
          }
        }
        break;
      // These IDs run the same local actions that UpdateBtnStates enables and disables.
      case 12005: 
        OnDelete();
        break;
      case 12007: 
        OnProperties();
        break;
      case 12006: 
        m_TreeNodeRenameHandler.renameSelected();
        break;
      case 12003: 
        OnNewFolder();
        break;
      case 12004: 
        OnOpen();
        break;
      // Acts only on messages whose source is this pane. The first array item is a directory,
      // which is listed through the general thread.
      case 19111: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          if (rUIMsg.GetSource() == this)
          {
            Object rAttached = rUIMsg.GetAttachedObject();
            Object[] anItems = (Object[])rAttached;
            CFile fCreatedDir = (CFile)anItems[0];
            if ((fCreatedDir != null) && (GetModel() != null) && (GetTree() != null))
            {
              fCreatedDir.GetListing(GetGeneralThread(), this, true, false, true, true, null);
            }
          }
        }
        break;
      case 19021: 
        UpdateBtnStates();
        break;
      case 19023: 
        UpdateBtnSelections();
        break;
      // Applies the cursor change to both the pane and the tree, because the tree covers the
      // pane's viewport.
      case 3490: 
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
          CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
          CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cTree);
        }
        break;
      // The first array item is the working directory and the third is the expand flag; the second
      // is not read here. Button states are refreshed only while the keyboard focus owner belongs
      // to this browser, so another browser's focus is left alone.
      case 16008: 
        if ((rMsg instanceof CUIMessage))
        {
          CUIMessage rUIMsg = (CUIMessage)rMsg;
          Object[] arObjs = (Object[])rUIMsg.GetAttachedObject();
          if ((arObjs[0] instanceof CFile))
          {
            CFile fWorkingDir = (CFile)arObjs[0];
            boolean bExpandTreeNode = false;
            Boolean bFlag = (Boolean)arObjs[2];
            if (bFlag != null) {
              bExpandTreeNode = bFlag.booleanValue();
            }
            if (DEBUG_COLLAPSE) System.out.printf("SetWorkingDir: %s | ExpandIt: %s\r\n", new Object[] { fWorkingDir.GetDisplayName(), bFlag.toString() });
            SelectNode(fWorkingDir, bExpandTreeNode);
          }
          Component rFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
          if ((rFocusOwner != null) && (IsEventSource(rFocusOwner)))
          {
            UpdateBtnStates();
            UpdateBtnSelections();
          }
        }
        break;
      // Resets all drag state. "DndRightClick" is cleared on both the pane and the tree because
      // mouseDragged sets it on whichever component was the source.
      case 19146: 
        if (m_DragDropHandler != null) {
          m_DragDropHandler.InitVars();
        }
        SetIsDragOver(false);
        putClientProperty("DndRightClick", null);
        if (GetTree() != null) {
          GetTree().putClientProperty("DndRightClick", null);
        }
        break;
      }
    }
  }
  
  /**
   * Returns false with no selection, because JTree.isExpanded(null) is false.
   */
  public boolean IsCurrentNodeExpanded()
  {
    boolean bIsExpanded = false;
    if (GetTree() != null)
    {
      TreePath cTreePath = GetTree().getSelectionPath();
      bIsExpanded = GetTree().isExpanded(cTreePath);
    }
    return bIsExpanded;
  }
  
  /**
   * Returns null until SetGeneralThread has been called.
   */
  public CBaseThread getThread()
  {
    return GetGeneralThread();
  }
}
