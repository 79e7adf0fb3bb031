/*
 * Shows a file hierarchy from a CFileTreeModel in a JTree inside this scroll pane. It asks for a
 * directory listing on a background thread as folders are selected or expanded, offers a
 * right-click command menu, and applies file-system changes that arrive as numbered messages.
 * Selection changes go through valueChanged: a mouse selection is listed at once, while arrow keys
 * and type-ahead start a change timer that lists the node when it fires. treeWillExpand lists
 * expanding folders unless SelectNode has marked that node as the resume-listings node. The
 * drag-expand, change and rename timers and the transfer menu items all report to actionPerformed,
 * which tells them apart by event source. The inline rename editor is created only in SetThread,
 * so inline renaming does nothing until a thread has been supplied.
 */
package com.zenbelio.docking.fvjv.fileTree;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.FilePanel.CFileCellEditor;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.FilePanel.CTypeAhead;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.tree.CFileTreeModel;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNodeRenderer;
import com.zenbelio.base.gui.components.files.tree.CSearchTreeNode;
import com.zenbelio.fvjv.gui.crumbbar.CCrumbButton;
import com.zenbelio.fvjv.gui.dialogs.CRenameDlg;
import com.zenbelio.fvjv.gui.events.CTransferMenuItem;
import com.zenbelio.fvjv.gui.events.dragdrop.CDragDropHandler;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CSearchStateEvent;
import com.zenbelio.fvjv.gui.frames.browser.ISearchStateListener;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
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
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * One instance is the listener for its own tree, viewport, timers and transfer menu items, so
 * every callback below can reach the shared selection, search and timer state directly.
 */
public class CFileTree extends JScrollPane implements MouseListener, ActionListener, KeyListener, TreeWillExpandListener, TreeSelectionListener, ChangeListener, MouseMotionListener, FocusListener, ICompleteDragDrop, IRhinoOnMessage
{
	/**
	 * Read once when the class is initialised, so later changes to CMainFrame.DEBUG do not affect
	 * this class.
	 */
	protected static boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * Each of these flags is ANDed with a literal false, so it stays off as written. Changing the
	 * literal turns that trace on only when DEBUG is also true.
	 */
	protected static boolean DEBUG_TRACK_DND_DRAG_EVENTS = DEBUG && false;
	protected static boolean DEBUG_TRACK_DND_DROP_EVENTS = DEBUG && false;
	protected static boolean DEBUG_CHANGE_TIMER = DEBUG && false;
	protected static boolean DEBUG_KEY_EVENTS = DEBUG && false;
	protected static boolean DEBUG_TREE_SEL_EVENT = DEBUG && false;
	protected static boolean DEBUG_TREE_VALUE_TO_TEXT = DEBUG && false;
	protected static boolean DEBUG_TREE_TYPE_AHEAD = DEBUG && false;
	protected static boolean DEBUG_RENAME_EDITOR = DEBUG && false;
	
	/**
	 * Only MoveTo and SelectNode set this, right around setSelectionPath. valueChanged runs
	 * synchronously inside that call, so the flag must be cleared immediately after it or later
	 * user selections would stop being listed.
	 */
	private boolean m_bPreventSelectionListing = false; // Use this while we select nodes programmatically so we don't list every item we pass!
	
	private JTree m_cTree;
	private CFileTreeModel m_cModel;
	private CFileTreeNodeRenderer m_cCellRenderer;
	private CFileCellEditor m_cEditor;
	/**
	 * Passed to every GetListing and CreateNewFolder call and to the cell editor. It is null until
	 * SetThread is called.
	 */
	private CBaseThread m_tGeneralThread;
	private long m_nDateLastSearch;
	private String m_sSearchStr;
	private TreeNode m_rResumeListingsNode; // The node whose listing will be resumed, so expanding or selecting it does not list it again.
	private JPopupMenu m_cPopupMenu;
	private JMenuItem m_cDownloadPopupMenuItem;
	private JMenu m_cDownloadToPopupMenu;
	private JMenuItem m_cUploadPopupMenuItem;
	private JMenu m_cUploadToPopupMenu;
	private DockingManager m_rDockingManager;
	private String m_sFrameKey; // The docking frame key associated with this object.
	private CDragDropHandler m_DragDropHandler;
	private MouseEvent m_FirstMouseEvent; // Origin of a right-button drag, used by mouseDragged( ).
	private boolean m_bSkipInitialScroll;
	
	// VARIABLES FOR DRAG & DROP TREE NODE TIMER EXPANSION
	private TreePath m_cDragExpandTreePath;
	/**
	 * Fires 1200 ms after the last selection change made while a drag hovers, then expands or
	 * re-lists the selected node.
	 */
	private Timer m_DragExpandTimer;
	/**
	 * Its delay is set by StartChangeTimer (500 ms for arrows, 2000 ms for type-ahead). The 1000
	 * ms given in InitVars only applies if it is started some other way.
	 */
	private Timer m_ChangeTimer;
	/**
	 * Cleared on each ordinary selection change and set again on every key release.
	 */
	private boolean m_bCanRenameOnClick = true;
	private Timer m_RenameTimer;
	private boolean m_bIsDragOver = false; // While a drag hovers over the tree, selection changes start the expand timer instead of listing.
	private CTypeAhead m_TypeAhead;
	/**
	 * True from a plain key press until the matching release. While it is set, valueChanged defers
	 * listing to the change timer.
	 */
	private boolean m_bIsTypeAhead = false;
	/**
	 * While false, the change timer lists the selected node without expanding it.
	 */
	private boolean m_bExpandOnTypeAhead = true;
	private Vector<ISearchStateListener> m_aSearchStateListeners;
	/**
	 * Cleared by valueChanged when the selection leaves the search node, which makes
	 * HideSearchNode leave the new selection in place.
	 */
	private CFile m_rWorkingDirBeforeSearch; // I'll use this to reset back to "previous" dir from the search.
	/**
	 * Mirrors the last state passed to SetSearchState.
	 */
	private boolean m_bIsSearch = false;
	private Vector<IFileTreeListener> m_aFileTreeListeners;

	/**
	 * Delay in milliseconds between an arrow-key move and the listing of the newly selected row.
	 */
	private static final int CHANGE_TIMER_ARROWS = 500;
	/**
	 * Delay in milliseconds after a type-ahead selection before that node is listed.
	 */
	public static final int CHANGE_TIMER_TYPE_AHEAD = 2000;
	public static final int ON_RENAME_CLICK_TIMER = 500; // Delay before a click on the selected node starts the rename editor.

	/**
	 * Builds the tree with a fresh default model. The thread, docking manager and frame key stay
	 * null until their setters are called.
	 */
	public CFileTree()
	{
		InitVars(null);
	}

	/**
	 * Creates the tree before anything that uses it: the view, listeners, renderer, popup menu and
	 * timers. The popup menu needs CApp.GET_APP() at this point, because CreateJMenuItem returns
	 * null without it and those commands would then be missing from the menu.
	 */
	private void InitVars(CFileTreeModel cModel)
	{		
		m_aFileTreeListeners = new Vector<IFileTreeListener>();
		m_aSearchStateListeners = new Vector<ISearchStateListener>();
		m_nDateLastSearch = 0;
		m_DragDropHandler = new CDragDropHandler( );
		
		// I need to override this guy so I can customize the tree cell string
		m_cTree = new JTree( )
		{
			@Override
			public String convertValueToText( Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus )
			{
				// Starts from JTree's default text, then replaces it with the file's display name
				// whenever the node carries a file. Other nodes keep the default text.
				String sText = super.convertValueToText( value, selected, expanded, leaf, row, hasFocus );

				if ( value instanceof CFileTreeNode )
				{
					CFileTreeNode rNode = ( CFileTreeNode ) value;
					if ( rNode.GetFile( ) != null )
					{
						sText = rNode.GetFile( ).GetDisplayName( );
					}
				}

				if ( DEBUG_TREE_VALUE_TO_TEXT )
				{
					System.out.println( "JTree.convertValueToText | " + sText );
				}

				return sText;
			}
		};

		// The constructor always passes null, so the shown path always builds a new
		// CFileTreeModel.
		if ( cModel != null )
		{
			m_cModel = cModel;
		}
		else
		{
			m_cModel = new CFileTreeModel( );
		}

		if ( GetTree( ) != null )
		{
			setViewportView( GetTree( ) );
			// The viewport reports scroll and size changes to stateChanged, which currently does
			// nothing with them.
			getViewport( ).addChangeListener( this );

			GetTree( ).setModel( GetModel( ) );
			m_cCellRenderer = new CFileTreeNodeRenderer( );
			GetTree( ).setCellRenderer( GetCellRenderer( ) );

			GetTree( ).addTreeWillExpandListener( this );
			GetTree( ).addTreeSelectionListener( this );
			GetTree( ).setShowsRootHandles( true );
			// Tells JTree's UI that the model may be large, so it avoids caching per-row
			// information.
			GetTree( ).setLargeModel( true );
			GetTree( ).addMouseListener( this );
			GetTree( ).addKeyListener( this );
			GetTree( ).addFocusListener( this );
			// JTree's own editing stays off. Renaming uses CFileCellEditor, placed over the cell's
			// bounds, or a dialog on the Aqua look and feel.
			GetTree( ).setEditable( false );

			// The handler was created a few lines above, so this branch always runs in the shown
			// code.
			if ( m_DragDropHandler != null )
			{
				GetTree( ).addMouseMotionListener( this );
				GetTree( ).setDragEnabled( true );
				// With USE_SELECTION, a drag moves the selection to the hovered row. That fires
				// valueChanged, which starts the drag-expand timer while m_bIsDragOver is set
				// instead of listing the row.
				GetTree( ).setDropMode( DropMode.USE_SELECTION );
			}
		}

		m_rResumeListingsNode = null;

		InitPopupMenu( );

		m_DragExpandTimer = new Timer( 1200, this );
		m_ChangeTimer = new Timer( 1000, this );
		// The scroll pane also registers itself for its own focus events. Both focus handlers are
		// empty.
		addFocusListener( this );

		m_RenameTimer = new Timer( ON_RENAME_CLICK_TIMER, this );
		
		// Type-ahead keeps a reference back to this tree.
		m_TypeAhead = new CTypeAhead( this );
		
		m_bIsSearch = false;
	}

	public JTree GetTree( )
	{
		return m_cTree;
	}

	protected CFileTreeModel GetModel( )
	{
		return m_cModel;
	}

	/**
	 * Returns null when there is no tree.
	 */
	protected TreeSelectionModel GetSelModel( )
	{
		TreeSelectionModel rSelModel = null;

		if ( GetTree( ) != null )
		{
			rSelModel = GetTree( ).getSelectionModel( );
		}

		return rSelModel;
	}

	protected CFileTreeNodeRenderer GetCellRenderer( )
	{
		return m_cCellRenderer;
	}

	/**
	 * Does nothing when there is no model.
	 */
	public void SetRoot( CFile fRoot )
	{
		if ( GetModel( ) != null )
		{
			GetModel( ).SetRootNode( fRoot );
		}
	}

	@Override
	protected void processEvent( AWTEvent event )
	{
		if ( event instanceof CRhinoEvent ) // Messages wrapped in a CRhinoEvent are routed to OnMessage( ).
		{
			CRhinoEvent rEvent = ( CRhinoEvent ) event;

			if ( rEvent.getSource( ) instanceof CAttrMsg )
			{
				CAttrMsg rMsg = ( CAttrMsg ) rEvent.getSource( );
				OnMessage( rMsg );
			}
			else
			{
				super.processEvent( event );
			}
		}
		else
		{
			super.processEvent( event );
		}
	}

	@Override
	public void treeWillExpand( TreeExpansionEvent event ) throws ExpandVetoException
	{
		TreePath rTreePath = event.getPath( );
		if ( rTreePath != null )
		{
			Object rExpandedNode = rTreePath.getLastPathComponent( );
			if ( rExpandedNode != null && rExpandedNode instanceof CFileTreeNode )
			{
				CFileTreeNode rFileNode = ( CFileTreeNode ) rExpandedNode;

				// Only reset the pending listing handle if this is the node that was set up for it.
				boolean bIsResumeNode = ( GetResumeListingsNode( ) == rExpandedNode );
				if ( bIsResumeNode )
				{
					SetResumeListingsNode( null );
				}

				CFile fExpanded = rFileNode.GetFile( );
				// A node handed to SetResumeListingsNode by SelectNode is not listed here; its
				// listing is resumed elsewhere. The check above clears the marker only when this
				// same node is expanding, and that node is skipped; other nodes are listed as usual.
				if ( fExpanded != null && !bIsResumeNode ) // Don't list anything if here if we're going to handle re-listing the node as part of the resumed listings process!
				{
					// Asynchronous request: this call returns before the children arrive.
					fExpanded.GetListing( GetThread( ), this, false, false,true, false, null );
				}
			}
		}
	}

	@Override
	public void treeWillCollapse( TreeExpansionEvent event ) throws ExpandVetoException
	{

	}

	private CBaseThread GetThread( ) { return m_tGeneralThread; }

	/**
	 * Each call replaces the cell editor with a new one bound to the given thread, so an editor
	 * built for an earlier thread is dropped.
	 */
	public void SetThread( CBaseThread tThread )
	{
		m_tGeneralThread = tThread;
		m_cEditor = new CFileCellEditor( this, GetThread( ) );
	}

	protected TreeNode GetResumeListingsNode( )
	{
		return m_rResumeListingsNode;
	}

	protected void SetResumeListingsNode( TreeNode rNode )
	{
		m_rResumeListingsNode = rNode;
	}

	@Override
	public void valueChanged( TreeSelectionEvent event )
	{
		if ( DEBUG_TREE_SEL_EVENT )
		{
			// Debug trace of the old and new lead paths. The cast assumes every path ends in a
			// CFileTreeNode.
			TreePath []aTreePaths = new TreePath[] { event.getOldLeadSelectionPath( ), event.getNewLeadSelectionPath( ) };

			for ( int nIdx = 0; nIdx < aTreePaths.length; nIdx++ )
			{
				TreePath rTreePath = aTreePaths[nIdx];
				if ( rTreePath != null )
				{
					CFileTreeNode rNode = ( CFileTreeNode ) rTreePath.getLastPathComponent( );
					if ( rNode != null )
					{
						CFile fFile = rNode.GetFile( );
						if ( fFile != null )
						{
							System.out.printf( "%s Path: %s | isAddedPath: %s\r\n", nIdx == 0 ? "Old" : "New", fFile.GetDisplayName( ), Boolean.toString( event.isAddedPath( rTreePath ) ) );
						}
					}
				}
			}
		}

		if ( !IsTypeAhead( ) ) // Prevent node listing for Type-Ahead, until the pending change timer fires!
		{
			if ( m_bIsDragOver )
			{
				TreePath rTreePath = event.getNewLeadSelectionPath( );
				StartDragExpandTimer( rTreePath ); // A drag is hovering over this node.
			}
			else
			{
				TreePath rPrevSelTreePath = event.getOldLeadSelectionPath( );
				if ( rPrevSelTreePath != null )
				{
					Object rPrevSelNode = rPrevSelTreePath.getLastPathComponent( );
					// When the selection leaves the search node, search mode is turned off.
					// The saved directory is dropped first, so HideSearchNode keeps the node
					// the user just selected.
					if ( rPrevSelNode != null && rPrevSelNode instanceof CSearchTreeNode )
					{
						CSearchTreeNode rSearchNode = ( CSearchTreeNode ) rPrevSelNode;
						m_rWorkingDirBeforeSearch = null;
						SetSearchState( CSearchStateEvent.SEARCH_STATE.OFF );
					}
				}
	
				m_bCanRenameOnClick = false;
	
				if ( !IsChangeTimerRunning( ) ) // The change timer will do the listing when it fires.
				{
					// OnLeftSingleClick only starts a rename when this stamp is more than 1000 ms
					// old. Without it, the click that selects a node could also begin renaming it.
					SetRenameMarker( System.currentTimeMillis( ) );
	
					if ( !m_bPreventSelectionListing )
					{
						TreePath rTreePath = event.getNewLeadSelectionPath( );
						if ( rTreePath != null )
						{
							Object rSelNode = rTreePath.getLastPathComponent( );
							if ( rSelNode != null && rSelNode instanceof CFileTreeNode )
							{
								CFileTreeNode rFileNode = ( CFileTreeNode ) rSelNode;
								CFile fSelected = rFileNode.GetFile( );
								if ( fSelected != null )
								{
									if ( GetResumeListingsNode( ) == rFileNode ) // Only reset the pending listing handle if this is the node that was set up for it.
									{
										SetResumeListingsNode( null );
									}
	
									// The third argument is true only when the file has no listing
									// yet.
									fSelected.GetListing( GetThread( ), this, false, true, !fSelected.HasListing( ), false, null );
									
									// Listeners hear about the selection right after the listing
									// request, before the listing has necessarily arrived.
									FireOnFileSelected(fSelected);
								}
							}
						}
					}
				}
			}
		}
		else // The selection changed because the user typed a character; only list once Type-Ahead is done.
		{
			if ( DEBUG_TREE_TYPE_AHEAD )
			{
				System.out.println( "Start Change Timer" );
			}

			SetExpandOnTypeAhead( false ); // The change timer turns this back on after listing the selection.
			// A running change timer is restarted by each further keystroke, so the listing waits
			// until typing pauses.
			StartChangeTimer( CHANGE_TIMER_TYPE_AHEAD );
		}
	}
	
	/**
	 * True for this scroll pane or its inner JTree. It filters crumb-bar messages and focus checks
	 * so that other panels' events are ignored.
	 */
	public boolean IsEventSource(Object objSource) {
		boolean bIsEventSource = false;
		
		if(objSource == this || objSource == GetTree()) {
			bIsEventSource = true;
		}
		
		return bIsEventSource;
	}
	
	@Override
	public void mouseClicked( MouseEvent event )
	{

	}
	
	/**
	 * Empty hook for subclasses.
	 */
	protected void OnLeftDoubleClick(MouseEvent event) {
	}
	
	/**
	 * Starts an inline rename when a plain click lands on the text of the already selected row, at
	 * least a second after it was selected. Example: selected at t=0 ms, clicked at t=1500 ms, and
	 * 0+1000 < 1500, so the rename timer starts and the editor opens 500 ms later. A click at
	 * t=600 ms does nothing.
	 */
	protected void OnLeftSingleClick(MouseEvent event) {
		if(!event.isControlDown() && !event.isShiftDown()) {
			if(CMainFrame.GET_APP() != null)
			{
				if(GetEditor() != null && GetEditor().GetMarker() + 1000L < System.currentTimeMillis()) // if we can rename!
				{
					Point ptLoc = event.getPoint();
					if(ptLoc != null) {
						// The closest path is returned even for clicks below the last row. The
						// bounds check below therefore makes sure the click is actually on the
						// cell.
						TreePath rMouseTreePath = GetTree().getClosestPathForLocation(ptLoc.x, ptLoc.y);
						if(rMouseTreePath != null && rMouseTreePath.equals(GetTree().getSelectionPath())) {
							Rectangle rCellBounds = GetTree().getPathBounds(rMouseTreePath);
							if(rCellBounds.contains(ptLoc)) {
								StartRenameTimer();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Selecting the row under the mouse fires valueChanged before the menu opens, so the menu
	 * commands act on that row. A click on empty space keeps the existing selection.
	 */
	protected void OnRightSingleClick(MouseEvent event) {
		if(event != null)
		{
			Point pt = event.getPoint();

			if(GetTree() != null)
			{
				// Make sure the item under the mouse is selected.
				TreePath rMouseOverTreePath = GetTree().getPathForLocation(pt.x, pt.y);
				if(rMouseOverTreePath != null)
				{
					GetTree().setSelectionPath(rMouseOverTreePath);
				}

				pt = SwingUtilities.convertPoint(GetTree(), pt, this); // The popup menu is shown relative to the scrollpane, not the tree.

				if(GetPopupMenu() != null)
				{
					// GetPopupMenu refreshes the transfer sub menus and command visibility before
					// the menu is shown.
					GetPopupMenu().show(this, pt.x, pt.y);
				}

				// Activate the docking frame that holds this tree so the popup menu works.
				getParent();
				if(GetDockingManager() != null)
				{
					GetDockingManager().activateFrame(GetFrameKey());
				}
			}
		}
	}
	
	@Override
	public void mousePressed( MouseEvent event )
	{

	}

	@Override
	public void mouseReleased( MouseEvent event )
	{

	}

	@Override
	public void mouseEntered( MouseEvent event )
	{

	}

	@Override
	public void mouseExited( MouseEvent event )
	{

	}
	
	/**
	 * Wraps a copy of the application's action for the given event ID, so this menu's enabled and
	 * selected state can change without touching other users of the shared action. Returns null
	 * when there is no application.
	 */
	private JMenuItem CreateJMenuItem(int nEventID) {
		JMenuItem rMenuItem = null;
		if(CApp.GET_APP() != null)
		{
			CRhinoAction rAction = CApp.GET_APP().GetAction(nEventID);

			// I need to create a custom one as this is the only way I can control and update the UI directly.
			CRhinoAction rNewAction = new CRhinoAction(rAction);
			rMenuItem = new JMenuItem(rNewAction);
			rMenuItem.setToolTipText(null); // No tool tips for the popup command actions.
		}

		return rMenuItem;
	}
	
	/**
	 * Items appear in this order, with separators after Open, after the transfer group and after
	 * Rename. The two transfer sub menus are always added, even when the commands around them
	 * could not be created.
	 */
	private void InitPopupMenu() {
		m_cPopupMenu = new JPopupMenu();

		// Open
		AbstractButton cBtn = CreateJMenuItem(12004);
		if(cBtn != null)
		{
			m_cPopupMenu.add(cBtn);
		}

		m_cPopupMenu.addSeparator();
		
		// Download
		m_cDownloadPopupMenuItem = CreateJMenuItem(12009);
		if(m_cDownloadPopupMenuItem != null)
		{
			m_cPopupMenu.add(m_cDownloadPopupMenuItem);
		}

		// Download To
		m_cDownloadToPopupMenu = new JMenu(CString.LoadString("IDS_DOWNLOAD_TO_MENU"));
		if(m_cDownloadToPopupMenu != null)
		{
			m_cPopupMenu.add(m_cDownloadToPopupMenu);
		}

		// Upload
		m_cUploadPopupMenuItem = CreateJMenuItem(12008);
		if(m_cUploadPopupMenuItem != null)
		{
			m_cPopupMenu.add(m_cUploadPopupMenuItem);
		}

		// Upload To
		m_cUploadToPopupMenu = new JMenu(CString.LoadString("IDS_UPLOAD_TO_MENU"));
		if(m_cUploadToPopupMenu != null)
		{
			m_cPopupMenu.add(m_cUploadToPopupMenu);
		}

		m_cPopupMenu.addSeparator();

		// Delete
		cBtn = CreateJMenuItem(12005);
		if(cBtn != null)
		{
			m_cPopupMenu.add(cBtn);
		}

		// New Folder
		cBtn = CreateJMenuItem(12003);
		if(cBtn != null)
		{
			m_cPopupMenu.add(cBtn);
		}
		
		// Rename
		cBtn = CreateJMenuItem(12006);
		if(cBtn != null)
		{
			m_cPopupMenu.add(cBtn);
		}

		m_cPopupMenu.addSeparator();
	
		// Refresh
		cBtn = CreateJMenuItem(12115);
		if(cBtn != null) {
			m_cPopupMenu.add(cBtn);
		}

		// Properties
		cBtn = CreateJMenuItem(12007);
		if(cBtn != null) {
			m_cPopupMenu.add(cBtn);
		}
		
	}
	
	/**
	 * Rebuilds both transfer sub menus on every call. GetPopupMenuBtn also calls this, so every
	 * button-state update reloads them too.
	 */
	private JPopupMenu GetPopupMenu() {
		LoadDownloadToMenuItems(GetDownloadToPopupMenu());
		LoadUploadToMenuItems(GetUploadToPopupMenu());
		
		if(GetSelectedFile() != null) {
			// Hide Download commands for local folders and Upload commands for remote folders!
			boolean bShowDownloadBtns = GetSelectedFile().IsLocal();
	
			if(GetDownloadPopupMenuItem() != null) {
				GetDownloadPopupMenuItem().setVisible(!bShowDownloadBtns);
			}
			if(GetDownloadToPopupMenu() != null) {
				GetDownloadToPopupMenu().setVisible(!bShowDownloadBtns);
			}
			if(GetUploadPopupMenuItem() != null) {
				GetUploadPopupMenuItem().setVisible(bShowDownloadBtns);
			}
			if(GetUploadToPopupMenu() != null) {
				GetUploadToPopupMenu().setVisible(bShowDownloadBtns);
			}
		}

		return m_cPopupMenu;
	}
	
	private JMenuItem GetDownloadPopupMenuItem() { return m_cDownloadPopupMenuItem; }
	private JMenu GetDownloadToPopupMenu() { return m_cDownloadToPopupMenu; }
	private JMenuItem GetUploadPopupMenuItem() { return m_cUploadPopupMenuItem; }
	private JMenu GetUploadToPopupMenu() { return m_cUploadToPopupMenu; }
	
	/**
	 * Download targets are the application's local working directories.
	 */
	private void LoadDownloadToMenuItems(JMenu rMenu) {
		if(CMainFrame.GET_APP() != null)
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetLocalWorkingDirs(), CTransferMenuItem.TYPE.TRANSFER_TO);
		}
	}
	
	/**
	 * Upload targets are the application's remote working directories.
	 */
	private void LoadUploadToMenuItems(JMenu rMenu) {
		if(CMainFrame.GET_APP() != null)
		{
			LoadTransferToMenuItems(rMenu, CMainFrame.GET_APP().GetRemoteWorkingDirs(), CTransferMenuItem.TYPE.TRANSFER_TO);
		}
	}
	
	/**
	 * removeAll drops the previous items, so each refresh shows exactly the current working
	 * directories. Null entries are skipped. Each new item reports its click to actionPerformed.
	 */
	private void LoadTransferToMenuItems(JMenu rMenu, Vector<CFile> afWorkingDirs, CTransferMenuItem.TYPE nType) {
		if(rMenu != null)
		{
			rMenu.removeAll(); // Delete the old working dirs before refreshing the list to contain the new ones.
			if(afWorkingDirs != null)
			{
				Iterator<CFile> itr = afWorkingDirs.iterator();
				while(itr.hasNext())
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
	
	/**
	 * Returns the first button, depth first, whose CRhinoAction has the given event ID, or null.
	 * JMenu is tested before AbstractButton because a JMenu is also an AbstractButton and would
	 * otherwise be compared instead of searched.
	 */
	private AbstractButton GetPopupMenuBtn(int nEventID) {
		AbstractButton rBtn = null;
		JPopupMenu rPopMenu = GetPopupMenu();
		if(rPopMenu != null)
		{
			for(int nIdx = 0; nIdx < rPopMenu.getComponentCount() && rBtn == null; nIdx++)
			{
				Component cComp = rPopMenu.getComponent(nIdx);
				if(cComp instanceof JMenu) // Search sub menus as well.
				{
					rBtn = GetMenuBtn((JMenu)cComp, nEventID);
				}
				else if (cComp instanceof AbstractButton)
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
	 * Applies the same test as GetPopupMenuBtn to the components of rMenu, recursing into nested
	 * menus and stopping at the first match.
	 */
	private AbstractButton GetMenuBtn(JMenu rMenu, int nEventID) {
		AbstractButton rBtn = null;
		if(rMenu != null)
		{
			for(int nIdx = 0; nIdx < rMenu.getComponentCount() && rBtn == null; nIdx++)
			{
				Component cComp = rMenu.getComponent(nIdx);
				if(cComp instanceof JMenu) // Search sub menus as well.
				{
					rBtn = GetMenuBtn((JMenu)cComp, nEventID);
				}
				else if (cComp instanceof AbstractButton)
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
	
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource( ) instanceof CTransferMenuItem)
		{
			CTransferMenuItem rMenuItem = ( CTransferMenuItem ) event.getSource( );
			CFile fTransferTo = null;

			if (CMainFrame.GET_APP( ) != null)
			{
				// The item's path is resolved against the local or remote root according to the
				// item, so the same path text can name a different file on each side.
				if ( rMenuItem.IsLocal( ) )
				{
					if ( CMainFrame.GET_APP( ).GetLocalRoot( ) != null )
					{
						fTransferTo = CMainFrame.GET_APP( ).GetLocalRoot( ).FindFile( rMenuItem.GetAbsPath( ), true );
					}
				}
				else
				{
					if ( CMainFrame.GET_APP( ).GetRemoteRoot( ) != null )
					{
						fTransferTo = CMainFrame.GET_APP( ).GetRemoteRoot( ).FindFile( rMenuItem.GetAbsPath( ), true );
					}
				}
			}

			OnTransferFilesTo( fTransferTo );
		}
		else if(event.getSource() == m_DragExpandTimer)
		{
			StopDragExpandTimer(); // Stop the timer to prevent this from playing more than once.
			if(GetTree() != null) {
				TreePath rCurTreePath = GetTree().getSelectionPath();
				if(rCurTreePath != null)
				{
					// A collapsed node is expanded, which lets treeWillExpand request the listing.
					// An expanded node produces no expansion event, so it is listed directly
					// instead.
					if(!GetTree().isExpanded(rCurTreePath)){
						GetTree().expandPath(rCurTreePath);
					}
					else
					{
						Object rSelNode = rCurTreePath.getLastPathComponent();
						if(rSelNode != null && rSelNode instanceof CFileTreeNode) {
							CFileTreeNode rFileNode = (CFileTreeNode) rSelNode;
							CFile fSelected = rFileNode.GetFile();
							if(fSelected != null)
							{
								fSelected.GetListing(GetThread(), this, false, false, true, false, null);
							}
						}
					}
				}
			}
		}
		else if (event.getSource() == m_ChangeTimer) {
			if(DEBUG_CHANGE_TIMER) System.out.println("Change Timer hit!");
			// Swing timers repeat by default. Stopping here makes each start produce a single
			// listing.
			StopChangeTimer();
			
			if(GetTree() != null) {
				TreePath rCurTreePath = GetTree().getSelectionPath();
				if(rCurTreePath != null)
				{
					if(GetExpandOnTypeAhead()) { // Don't expand the node when the change came from Type-Ahead.
						if(!GetTree().isExpanded(rCurTreePath)){
							GetTree().expandPath(rCurTreePath);
						}
					}
					
					Object rSelNode = rCurTreePath.getLastPathComponent();
					if(rSelNode != null && rSelNode instanceof CFileTreeNode) {
						CFileTreeNode rFileNode = (CFileTreeNode) rSelNode;
						CFile fSelected = rFileNode.GetFile();
						if(fSelected != null)
						{
							// Runs even when expansion was skipped for type-ahead, so the node
							// typed to is always listed.
							fSelected.GetListing(GetThread(), this, false, true, false, false, null);
						}
					}
				}
			}
			
			SetExpandOnTypeAhead(true); // We reset this back to true so key events do what they're 'supposed' to do.
		}
		else if (event.getSource() == m_RenameTimer) {
			// Stopped first so that the repeating timer opens the editor only once.
			StopRenameTimer();

			// Execute Rename!
			OnRename(GetSelectedFile());
		}
	}
	
	/**
	 * Copies or moves the selected entry from its parent into the target, passing the current
	 * search mode along. A file must be selected.
	 */
	private void OnTransferFilesTo(CPath rTransferTo) {
		CPath []arFrom = GetSelectedFile().CreatePaths(false);
		TransferFiles(GetSelectedFile().GetParent(), rTransferTo, arFrom, false, IsSearch());
	}
	
	private void TransferFiles(CFile fTransferFrom, CPath rTransferTo, CPath[] arFromChildren, boolean bMovingFiles, boolean bIsSearch) {
		CFilePanel.TransferFilesEx(this, fTransferFrom, rTransferTo, arFromChildren, bMovingFiles, bIsSearch);
	}
	
	/**
	 * Uses the first selected path; null when nothing is selected or the node carries no file.
	 */
	public CFile GetSelectedFile() {
		CFile fRet = null;
		
		if(GetTree() != null) {
			fRet = GetFileFromTreePath(GetTree().getSelectionPath());
		}
		
		return fRet;
	}
	
	private CFile GetFileFromTreePath(TreePath rTreePath) {
		CFile fRet = null;
		
		if(rTreePath != null) {
			Object rNode = rTreePath.getLastPathComponent();
			if(rNode != null && rNode instanceof CFileTreeNode) {
				CFileTreeNode rFileNode = (CFileTreeNode) rNode;
				fRet = rFileNode.GetFile();
			}
		}
		
		return fRet;
	}
	
	/**
	 * Deletes only the selected entry, through CFilePanel, with its parent as the containing
	 * directory. An entry without a parent is not deleted; only a debug build reports that.
	 */
	private void OnDelete() {
		CFile fSelFile = GetSelectedFile();
		if(fSelFile != null) {
			CFile fParent = fSelFile.GetParent();
			if(fParent != null) {
				CFile []afSelFiles = new CFile[] {
					fSelFile	
				};
				
				CFilePanel.DeleteFilesEx(this, fParent, afSelFiles);
			}
			else if(DEBUG) {
				CDebugLog.ASSERT(CFileTree.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the selected file should have a parent!");
			}
		}
		else if(DEBUG) {
			CDebugLog.ASSERT(CFileTree.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the selected file is null!");
		}
	}
	
	/**
	 * Returns false when there is no application.
	 */
	public boolean ShowConfirmDeleteDlg(boolean bPermanentDel, boolean bConfirmFolderDelete, boolean bConfirmFileDelete, CFile[] afSelFiles) {
		boolean bRet = false;
		
		if(CMainFrame.GET_APP() != null) {
			bRet = CMainFrame.GET_APP().ShowConfirmDeleteDlg(bPermanentDel, bConfirmFolderDelete, bConfirmFileDelete, afSelFiles);
		}
		
		return bRet;
	}
	
	protected DockingManager GetDockingManager() {
		return m_rDockingManager;
	}
	
	public void SetDockingManager(DockingManager rDockingManager) {
		m_rDockingManager = rDockingManager;
	}
	
	protected String GetFrameKey() {
		return m_sFrameKey;
	}
	
	public void SetFrameKey(String sKey) {
		m_sFrameKey = sKey;
	}
	
	/**
	 * Example: a remote folder that is neither a root nor a drive enables Rename, Delete and
	 * Download and disables Upload. A root disables New Folder, Rename, Delete and both transfers.
	 * A drive that is not a root keeps New Folder but disables Rename, Delete and transfers.
	 * Nothing happens without a selection.
	 */
	private void UpdateBtnStates() {
		// Updates the enabled state of the command buttons for the selected file.
		CFile fSelectedFile = GetSelectedFile();
		if(fSelectedFile != null) {
			boolean bIsLocal = fSelectedFile.IsLocal( );
			boolean bIsARoot = fSelectedFile.IsARoot( );
			boolean bIsDrive = fSelectedFile.IsDrive( );

			boolean bEnableOpen = true;
			boolean bEnableRename = false;
			boolean bEnableNewDir = true;
			boolean bEnableDelete = false;
			boolean bEnableUpload = false;
			boolean bEnableDownload = false;
			boolean bEnableProperties = true;

			if ( !bIsARoot && !bIsDrive )
			{
				if ( fSelectedFile.IsLocal( ) )
				{
					bEnableUpload = true;
				}
				else
				{
					bEnableDownload = true;
				}

				bEnableRename = true;
				bEnableDelete = true;
			}
			else if ( bIsARoot )
			{
				bEnableNewDir = false;
			}

			SetBtnEnabled( 12004, bEnableOpen); // Open
			SetBtnEnabled( 12003, bEnableNewDir ); // New Folder
			SetBtnEnabled( 12006, bEnableRename ); // Rename
			SetBtnEnabled( 12008, bEnableUpload ); // Upload
			SetBtnEnabled( 12009, bEnableDownload ); // Download
			SetBtnEnabled( 12005, bEnableDelete ); // Delete
			SetBtnEnabled( 12007, bEnableProperties ); // Properties
		}
	}
	
	private void UpdateBtnSelections() {
		
	}

	/**
	 * Broadcasts the new enabled state to the application as [event ID, enabled], then applies the
	 * same state to this tree's popup menu.
	 */
	private void SetBtnEnabled(int nEventID, boolean bEnabled)
	{
		Object []anItems = { nEventID, bEnabled };
		CUIMessage rEvent = new CUIMessage( 19020, this, anItems ); // Update button state
		if(CApp.GET_APP() != null)
		{
			CApp.GET_APP( ).OnMessage( rEvent );
		}
		OnUpdateBtnState( nEventID, bEnabled );
	}
	
	/**
	 * Same pattern as SetBtnEnabled, for the selected state.
	 */
	private void SetBtnSelected(int nEventID, boolean bSelected) {
		Object []anItems = {nEventID, bSelected};
		CUIMessage rEvent = new CUIMessage(19022, this, anItems); // Update button selection
		if(CApp.GET_APP() != null)
		{
			CApp.GET_APP().OnMessage(rEvent);
		}
		OnUpdateBtnSelection(nEventID, bSelected);
	}
	
	/**
	 * Sets the state on the matching popup button, if any. The Upload To and Download To sub menus
	 * have no action, so they follow the Upload and Download IDs here.
	 */
	private void OnUpdateBtnState(int nEventID, boolean bEnabled) {
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if(rBtn != null)
		{
			rBtn.setEnabled(bEnabled);
		}
		
		// The Upload To / Download To sub menus follow the state of the Upload / Download buttons.
		if(nEventID == 12008 && GetUploadToPopupMenu() != null) {
			GetUploadToPopupMenu().setEnabled(bEnabled);
		}
		else if(nEventID == 12009 && GetDownloadToPopupMenu() != null) {
			GetDownloadToPopupMenu().setEnabled(bEnabled);
		}
	}

	private void OnUpdateBtnSelection(int nEventID, boolean bSelected) {
		AbstractButton rBtn = GetPopupMenuBtn(nEventID);
		if(rBtn != null)
		{
			rBtn.setSelected(bSelected);
		}
	}
	
	/**
	 * Expanding triggers treeWillExpand, which requests the listing.
	 */
	private void OnOpen() {
		if(GetTree() != null) {
			GetTree().expandPath(GetTree().getSelectionPath());
		}
	}
	
	/**
	 * Reads the read-only prompt setting (true when unavailable), finds the file's row and asks
	 * the renderer for an editor rectangle there. Only a rectangle with positive width and height
	 * opens the editor or dialog.
	 */
	private void OnRename(CFile fRenameFile) {
		if(fRenameFile != null && GetTree() != null && GetModel() != null) {
			Rectangle rScreenCoords = null;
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

			if(GetEditor() != null) {
				GetEditor().SetWarnOnReadOnly(bPromptReadOnly); // Do this every time, to prevent any possibility of items getting out of sync!
			}

			if(GetCellRenderer() != null)
			{
				int nRow = -1;
				CFileTreeNode rNode = GetModel().FindNode(fRenameFile);
				nRow = GetTree().getRowForPath(rNode.GetTreePath());
				rScreenCoords = GetCellRenderer().GetEditorRect(GetTree(), nRow);
			}
			

			if(rScreenCoords != null && rScreenCoords.width > 0 && rScreenCoords.height > 0)
			{
				if(DEBUG_RENAME_EDITOR) System.out.println( String.format( "Show CellEditor at (%s)", rScreenCoords.toString( ) ) );
				
				ShowEditor(rScreenCoords, fRenameFile);
			}
		}
	}
	
	/**
	 * Creates a new folder inside the selected entry. OnMessage case 19111 lists a created
	 * directory when that message's source is this tree.
	 */
	private void OnNewFolder() {
		if(GetSelectedFile() != null) {
			GetSelectedFile().CreateNewFolder(GetThread(), this, true);
		}
	}
	
	private void OnProperties() {
		if( CMainFrame.GET_APP() != null )
		{
			CFile[] afFiles = { GetSelectedFile() };
			CMainFrame.GET_APP( ).ShowPropertiesDlg( afFiles );
		}
	}

	@Override
	public void keyTyped(KeyEvent event) {
		if ( DEBUG_KEY_EVENTS )
		{
			System.out.println( "keyTyped" );
		}
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		if ( DEBUG_KEY_EVENTS ) System.out.println("keyPressed");

		Object rSource = event.getSource( );
		int nKeyCode = event.getKeyCode( );

		switch(nKeyCode) {
			// Listed on its own so that Backspace falls through without setting type-ahead.
			case KeyEvent.VK_BACK_SPACE:
				break;
			case KeyEvent.VK_ENTER:
				// <alt-Enter> = info dlg.
				if(event.isAltDown())
				{
					OnProperties();
					event.consume();
				}
				// <Enter> = open.
				else
				{
					OnOpen();
					event.consume();
				}
				break;
			case KeyEvent.VK_ESCAPE:
				HideEditor(false);
				event.consume();
				break;

			case KeyEvent.VK_F2:
				// getModifiers() being 0 means no Shift, Ctrl, Alt or Meta is held.
				if(event.getModifiers( ) == 0) {
					OnRename(GetSelectedFile());
					event.consume();
				}
				break;

			case KeyEvent.VK_F4:
				if ( event.getModifiers( ) == 0 )
				{
					CUIMessage CrumbEditEvent = new CUIMessage( 19201, this ); // Launch the crumb bar editor
					if ( CApp.GET_APP( ) != null )
					{
						CApp.GET_APP( ).NewMessage(  CrumbEditEvent );
					}
				}
				break;

			case KeyEvent.VK_UP:
			// Moves one row itself instead of leaving it to JTree. Example: at row 0, Up gives row
			// -1, getPathForRow returns null and nothing moves. The event is consumed even then,
			// so JTree never moves the selection a second time.
			case KeyEvent.VK_DOWN: // Move the selection and list the new node once the change timer fires.
				TreePath rCurTreePath = GetTree( ).getSelectionPath( );
				if ( rCurTreePath != null )
				{
					int nRow = GetTree( ).getRowForPath( rCurTreePath );
					
					if ( nKeyCode == KeyEvent.VK_UP )
					{
						nRow--;
					}
					else
					{
						nRow++;
					}

					TreePath rNextTreePath = GetTree( ).getPathForRow( nRow );
					if ( rNextTreePath != null )
					{
						// The timer must start before setSelectionPath, so that valueChanged sees
						// it running and leaves the listing to the timer 500 ms later. Holding the
						// key keeps restarting it.
						StartChangeTimer( CHANGE_TIMER_ARROWS );
						GetTree( ).scrollPathToVisible( rNextTreePath ); // Ensure the selected row is actually seen!
						GetTree( ).requestFocusInWindow( );
						GetTree( ).setSelectionPath( rNextTreePath );
					}
				}

				event.consume( );
				break;
			default:
				// Without Ctrl, any other key, including Shift or the left and right arrows, marks
				// the following selection change as type-ahead.
				if ( event.isControlDown( ) )
				{
					switch(nKeyCode) {
						case KeyEvent.VK_A:
							CUIMessage rUIMsg = new CUIMessage(3101, this); // Select all
							if(CApp.GET_APP() != null)
							{
								CApp.GET_APP().NewMessage( rUIMsg );
							}
							event.consume();
							break;
						case KeyEvent.VK_I:
							rUIMsg = new CUIMessage(3102, this); // Invert selection
							if(CApp.GET_APP() != null)
							{
								CApp.GET_APP().NewMessage( rUIMsg );
							}
							event.consume();
					}
				} else {
					SetIsTypeAhead(true);
					if(DEBUG_TREE_TYPE_AHEAD) System.out.printf("keyPressed | SetTypeAhead: %s\r\n", Boolean.toString(IsTypeAhead()));
				}
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
		if ( DEBUG_KEY_EVENTS ) System.out.println( "keyReleased" );

		SetIsTypeAhead(false);
		if(DEBUG_TREE_TYPE_AHEAD) System.out.printf("keyPressed | SetTypeAhead: %s\r\n", Boolean.toString(IsTypeAhead()));
		m_bCanRenameOnClick = true;
	}
	
	@Override
	public void stateChanged(ChangeEvent rChangeEvent) {
	}
	
	/**
	 * Re-lists the selected entry with true as the first argument, unlike the other GetListing
	 * calls here. It passes whether the node is currently expanded.
	 */
	private void OnRefresh( )
	{
		CFile fRefresh = null;

		if(GetTree() != null) {
			boolean bExpandNode = false;
			TreePath cTreePath = GetTree().getSelectionPath();
			bExpandNode = GetTree().isExpanded(cTreePath);
			
			fRefresh = GetFileFromTreePath(cTreePath);
			if(fRefresh != null) {
				fRefresh.GetListing(GetThread(), this, true, true, bExpandNode, false, null);
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent rMouseEvent) {
		if(DEBUG_TRACK_DND_DRAG_EVENTS) {
			System.out.println("mouseDragged");
		}

		if(SwingUtilities.isRightMouseButton(rMouseEvent)) {
			rMouseEvent.consume();

			Object rSourceObj = rMouseEvent.getSource();
			if(rSourceObj instanceof JComponent) {
				JComponent rSource = (JComponent)rSourceObj;

				if(m_FirstMouseEvent != null) {
					int nAction = TransferHandler.COPY;

					int dXExtent = Math.abs(rMouseEvent.getX() - m_FirstMouseEvent.getX());
					int dYExtent = Math.abs(rMouseEvent.getY() - m_FirstMouseEvent.getY());

					if(dXExtent > 5 || dYExtent > 5) {
						rSource.putClientProperty("DndRightClick", true);
						TransferHandler rHandler = rSource.getTransferHandler();
						if(rHandler != null) {
							if(CFileSystemUtils.GetFileSysUtils() != null && !CFileSystemUtils.GetFileSysUtils().IsNIX()) { // Not done on *nix systems.
								rHandler.exportAsDrag(rSource, m_FirstMouseEvent, nAction);
							}
						}

						// We only need to start on the next mouse motion from this point onwards!
						m_FirstMouseEvent = null;
					}
				}
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {

	}
	
	/**
	 * Restarting while running makes the 1200 ms count from the latest hovered row. When the timer
	 * fires it uses the tree's selection, which USE_SELECTION keeps on the hovered row.
	 */
	private void StartDragExpandTimer(TreePath rExpandTreePath) {
		m_cDragExpandTreePath = rExpandTreePath;
		if(m_DragExpandTimer != null && !m_DragExpandTimer.isRunning( )) {
			m_DragExpandTimer.start( );
		}
		else
		{
			m_DragExpandTimer.restart();
		}
	}
	
	private void StopDragExpandTimer( ) {
		if(m_DragExpandTimer != null) {
			if(m_DragExpandTimer.isRunning( )) {
				m_DragExpandTimer.stop( );
			}
		}
	}
	
	/**
	 * The delay is applied only when the timer is idle. A running timer is just restarted with the
	 * delay it already had, so a type-ahead request made during a 500 ms arrow timer still waits
	 * 500 ms.
	 */
	public void StartChangeTimer(int nDelay) {		
		if(m_ChangeTimer != null && !m_ChangeTimer.isRunning( )) {
			m_ChangeTimer.setInitialDelay(nDelay);
			m_ChangeTimer.setDelay(nDelay);
			m_ChangeTimer.start( );
		}
		else
		{
			m_ChangeTimer.restart();
		}
	}
		
	private void StopChangeTimer() {
		if(m_ChangeTimer != null) {
			if(m_ChangeTimer.isRunning()) {
				m_ChangeTimer.stop();
			}
		}
	}
	
	/**
	 * False when the timer is missing or stopped.
	 */
	private boolean IsChangeTimerRunning() {
		boolean bIsRunning = false;
		
		if(m_ChangeTimer != null) {
			if(m_ChangeTimer.isRunning()) {
				bIsRunning = true;
			}
		}
		
		return bIsRunning;
	}
	
	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public void focusLost(FocusEvent event) {
	}
	
	/**
	 * Passed to the renderer; no repaint is requested here.
	 */
	public void SetHasFocusClrs(boolean bHasFocusClrs) {
		
		CFileTreeNodeRenderer rCellRenderer = GetCellRenderer();
		if(rCellRenderer != null)
		{
			rCellRenderer.SetHasFocusClrs(bHasFocusClrs);
		}
	}
	
	/**
	 * Does nothing on the Aqua look and feel, where renaming uses a dialog.
	 */
	private void StartRenameTimer() {
		if(!GetShowRenameDlg( )) // The rename dialog is used instead of the inline editor.
		{
			if(m_RenameTimer != null && !m_RenameTimer.isRunning()) {
				m_RenameTimer.start( );
			}
			else
			{
				m_RenameTimer.restart();
			}
		}
	}
	
	private void StopRenameTimer()
	{
		if(m_RenameTimer != null)
		{
			if(m_RenameTimer.isRunning())
			{
				m_RenameTimer.stop();
			}
		}
	}
	
	/**
	 * Looks up this tree's docking frame by its key; null without a docking manager.
	 */
	private DockableFrame GetTreeFrame() {
		DockableFrame rFrame = null;
		if(GetDockingManager() != null) {
			rFrame = GetDockingManager().getFrame(GetFrameKey());
		}
		
		return rFrame;
	}
	
	private CFileCellEditor GetEditor() { return m_cEditor; }
	
	/**
	 * The dialog path ignores rBounds; the inline editor is placed at those coordinates.
	 */
	private void ShowEditor(Rectangle rBounds, CFile fRename) {
		boolean bShowDlg = false;
		
		if( GetShowRenameDlg( ) ) // On the Mac Aqua look and feel a rename dialog is shown instead of the inline editor.
		{
			CRenameDlg dlg = new CRenameDlg( CMainFrame.GET_APP( ), this, GetThread( ) );
			dlg.SetRenameFile( fRename );
			dlg.setVisible( true );
		}
		else
		{
			if ( GetEditor( ) != null )
			{
				GetEditor( ).ShowEditor( rBounds.x, rBounds.y, rBounds.width, rBounds.height, fRename );
			}
		}
	}
	
	private void HideEditor(boolean bCommit) {
		if(GetEditor() != null) {
			GetEditor().HideEditor(bCommit);
		}
	}
	
	/**
	 * Stamps the time that OnLeftSingleClick measures its 1000 ms rename delay from.
	 */
	public void SetRenameMarker(long lTime) {
		if(GetEditor() != null) {
			GetEditor().SetMarker(lTime);
		}
	}
	
	/**
	 * Case 19146 clears this flag.
	 */
	public void SetIsDragOver(boolean bIsDragOver) {
		m_bIsDragOver = bIsDragOver;
	}
	
	public boolean IsDragOver() {
		return m_bIsDragOver;
	}

	@Override
	public boolean CompleteDragDrop(CPath rDragSourceDir, CPath rDropTargetDir, CPath[] arDragSourceFiles, boolean bIsMove, boolean bIsSearch, boolean bShowDropMenu, Point ptDropLoc) {
		return CFilePanel.CompleteDragDrop(this, rDragSourceDir, rDropTargetDir, arDragSourceFiles, bIsMove, bIsSearch, bShowDropMenu, ptDropLoc, GetCompressionType());
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		if(GetTree() != null) {
			SwingUtilities.updateComponentTreeUI(GetTree());
		}
		
		if(m_cPopupMenu != null) {
			SwingUtilities.updateComponentTreeUI(m_cPopupMenu);
		}
	}
		
	/**
	 * True only when running on a Mac with the Aqua look and feel class in use.
	 */
	private boolean GetShowRenameDlg()
	{
		boolean bShowDlg = false;

		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			String sLnFClassName = UIManager.getLookAndFeel( ).getClass( ).getName( );
			if ( sLnFClassName.equals( "apple.laf.AquaLookAndFeel" ) )
			{
				bShowDlg = true;
			}
		}

		return bShowDlg;
	}
	
	private CTypeAhead GetTypeAhead() {
		return m_TypeAhead;
	}
	
	public void SetIsTypeAhead(boolean bVal) {
		m_bIsTypeAhead = bVal;
	}
	
	public boolean IsTypeAhead() {
		return m_bIsTypeAhead;
	}
	
	public void SetExpandOnTypeAhead(boolean bVal) { m_bExpandOnTypeAhead = bVal; }
	public boolean GetExpandOnTypeAhead() { return m_bExpandOnTypeAhead; }
	
	/**
	 * Selects the node without listing it, scrolling to it or notifying listeners. Returns false
	 * when the file has no node in the model.
	 */
	public boolean MoveTo(CFile fFile) {
		boolean bMoved = false;
		if(fFile != null && GetTree() != null && GetModel() != null) {
			CFileTreeNode rNode = GetModel().FindNode(fFile);
			if(rNode != null) {
				m_bPreventSelectionListing = true; // Select without listing the node.
				GetTree().setSelectionPath(rNode.GetTreePath());
				m_bPreventSelectionListing = false;
				bMoved = true;
			}
		}
		return bMoved;
	}
	
	private CFile GetCurWorkingDir() {
		CFile fWorkingDir = null;

		return fWorkingDir;
	}
	
	/**
	 * Order matters. The node is marked before expandPath so that treeWillExpand skips listing it,
	 * and unmarked afterwards, even when it was already expanded. It is then scrolled into view
	 * and selected with listing suppressed, so listeners get no file-selected event. A null file
	 * or a file with no node does nothing.
	 */
	public void SelectNode(CFile fFile, boolean bExpandTreeNode) {
		
		if(fFile != null && GetModel() != null) {
			CFileTreeNode rNode = GetModel().FindNode(fFile);
			if(rNode != null) {
				if(bExpandTreeNode) {
					// Marks the node while it is expanded, so that treeWillExpand does not list a
					// node whose listing is handled through the resumed listings. The mark is
					// dropped afterwards, also when the node was already expanded.
					SetResumeListingsNode(rNode);
					
					if(GetTree() != null) {
						GetTree().expandPath(rNode.GetTreePath());
					}
					SetResumeListingsNode(null);
				}
				
				if(GetTree() != null)
				{
					GetTree().scrollPathToVisible(rNode.GetTreePath());
					m_bPreventSelectionListing = true; // Select without listing the node.
					GetTree().setSelectionPath(rNode.GetTreePath());
					m_bPreventSelectionListing = false;
				}
			}
		}
	}
	
	/**
	 * Turning search on also shows and selects the search node. Turning it off restores the saved
	 * folder, if any, and hides the search node.
	 */
	public void SetSearchState(CSearchStateEvent.SEARCH_STATE nSearchState) {
		if(nSearchState == CSearchStateEvent.SEARCH_STATE.ON) {
			m_bIsSearch = true;
			ShowSearchNode(true); // Yes, select it if Search mode is turned on!
		}
		else
		{
			m_bIsSearch = false;
			HideSearchNode();
		}
	}
	
	/**
	 * The current selection must be saved before the search node is selected, because selecting it
	 * changes GetSelectedFile. Selecting it runs valueChanged with the saved folder as the old
	 * path, so search mode is not switched off again.
	 */
	private void ShowSearchNode(boolean bSelectIt) {
		if(GetModel() != null) {
			m_rWorkingDirBeforeSearch = GetSelectedFile(); // Make sure we save here before updating selection anywhere!
			if(GetModel().GetSearchNode() != null) {
				GetModel().GetSearchNode().UpdateText(GetSelectedFile());
			}
			
			GetModel().SetSearchNodeVisible(true);
			
			FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE.ON);
		}
		
		if(bSelectIt && GetTree() != null && GetModel().GetSearchNode() != null) 
		{
			TreePath rTreePath = GetModel().GetSearchNode().GetTreePath();
			GetTree().setSelectionPath(rTreePath);
			GetTree().scrollPathToVisible(rTreePath);
		}
	}
	
	/**
	 * SelectNode ignores a null file. When valueChanged has cleared the saved folder, the user's
	 * new selection therefore stays in place.
	 */
	private void HideSearchNode() {
		if(GetModel() != null) {
			SelectNode(m_rWorkingDirBeforeSearch, false);
			GetModel().SetSearchNodeVisible(false);
			FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE.OFF);
		}
	}
	
	private Vector<ISearchStateListener> GetSearchStateListeners() {
		return m_aSearchStateListeners;
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void AddSearchStateListener(ISearchStateListener rListener) {
		if(GetSearchStateListeners() != null)
		{
			GetSearchStateListeners().add(rListener);
		}
	}
	
	public void RemoveSearchStateListener(ISearchStateListener rListener) {
		if(GetSearchStateListeners() != null)
		{
			GetSearchStateListeners().remove(rListener);
		}
	}
	
	/**
	 * Every listener receives the same event object. Vector iterators are fail-fast, so listeners
	 * must not add or remove listeners while being notified.
	 */
	private void FireOnChangedSearchState(CSearchStateEvent.SEARCH_STATE nSearchState) {
		CSearchStateEvent rSearchEvent = new CSearchStateEvent(this, nSearchState);
		if(GetSearchStateListeners() != null)
		{
			Iterator<ISearchStateListener> itr = GetSearchStateListeners().iterator();
			while(itr.hasNext())
			{
				ISearchStateListener rListener = itr.next();
				if(rListener != null)
				{
					rListener.OnChangedSearchState(rSearchEvent);
				}
			}
		}
	}
	
	public boolean IsSearch() {
		return m_bIsSearch;
	}
	
	public void SetRootNode( CFile fFile )
	{
		if( GetModel( ) != null )
		{
			GetModel( ).SetRootNode( fFile );
		}
	}

	public void TurnOnFocusClrs() {
		SetHasFocusClrs(true);
	}
		
	public void TurnOffFocusClrs() {
		SetHasFocusClrs(false);
	}
	
	private Vector<IFileTreeListener> GetFileTreeListeners() {
		return m_aFileTreeListeners;
	}
	
	public void AddFileTreeListener(IFileTreeListener rListener) {
		if(GetFileTreeListeners() != null) {
			GetFileTreeListeners().add(rListener);
		}
	}
	
	public void RemoveFileTreeListener(IFileTreeListener rListener) {
		if(GetFileTreeListeners() != null) {
			GetFileTreeListeners().remove(rListener);
		}
	}
	
	/**
	 * Builds one event carrying the selected file and hands it to each non-null listener in the
	 * order they were added.
	 */
	protected void FireOnFileSelected(CFile fSelected) {
		CFileTreeEvent rFileTreeEvent = new CFileTreeEvent(this);
		if(rFileTreeEvent != null) {
			rFileTreeEvent.SetSelectedFile(fSelected);
			
			if(GetFileTreeListeners() != null)
			{
				Iterator<IFileTreeListener> itr = GetFileTreeListeners().iterator();
				while(itr.hasNext())
				{
					IFileTreeListener rListener = itr.next();
					if(rListener != null)
					{
						rListener.OnFileSelected(rFileTreeEvent);
					}
				}
			}
		}
	}

	/**
	 * 0 when there is no application.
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
	 * Dispatches by message ID. Command IDs call the same handlers as the popup menu. The 16000
	 * series applies model changes, ignoring files from another file system. Unknown IDs are
	 * ignored.
	 */
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null )
		{
			switch ( rMsg.GetMsgID( ) )
			{
				case 12003: // New Folder
					OnNewFolder( );
					break;
				case 12004: // Open
					OnOpen( );
					break;
				case 12005: // Delete
					OnDelete( );
					break;
				case 12006: // Rename
					OnRename( GetSelectedFile( ) );
					break;
				case 12007: // Properties
					OnProperties( );
					break;
				case 12008: // Upload
				case 12009: // Download
					// Both IDs only transfer to the CPath carried as the attached object; messages
					// without one are ignored.
					if ( rMsg instanceof CUIMessage )
					{
						CUIMessage rUIMsg = ( CUIMessage ) rMsg;
						Object obj = rUIMsg.GetAttachedObject( );
						if ( obj instanceof CPath ) // ONLY support transfer to (where we pass the dir to transfer to in the attached obj!)
						{
							CPath rTransferTo = ( CPath ) obj;
							OnTransferFilesTo( rTransferTo );
						}
					}
					break;
				case 12115: // Refresh
					OnRefresh( );
					break;
				case 13005:
				case 13020:
				case 13021: // Crumb bar root checks
					// Acts only on crumb-button messages carrying a CThreadMsg, and only on its ID
					// 5.
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if(rUIMsg.GetSource() instanceof CCrumbButton && rUIMsg.GetAttachedObject() instanceof CThreadMsg) {
							CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
							switch(rThreadMsg.GetMsgID()) {
								case 5: {
									CFile fWorkingDir = GetCurWorkingDir();
									Object rSource = getParent();
									if(fWorkingDir != null && rSource != null && CMainFrame.GET_APP() != null) {
										SelectNode(fWorkingDir, true);
									}
								} break;
								
								default:
									break;
							}
						} 
					} 
					break;
					
				case 16000: { // Set root file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if(rUIMsg.GetAttachedObject() instanceof CFile) {
							CFile fFile = (CFile) rUIMsg.GetAttachedObject();
							SetRootNode(fFile);
						}
					}
				} break;
				
				case 16001: { // Add child file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// Expects an Object array of [child file, optional Boolean]; the message
						// source is the parent file.
						Object []aItems = (Object []) rUIMsg.GetAttachedObject();
						if(aItems != null) {
							CFile fChild = (CFile) aItems[0];
							boolean bUpdateUI = true;
							Boolean bVal = (Boolean) aItems[1];
							if(bVal != null) {
								bUpdateUI = bVal;
							}
							
							CFile fParent = (CFile) rUIMsg.GetSource();
							
							if(fChild != null && GetModel() != null && GetModel().IsSameFileSystem(fChild)) { // Only handle files of this tree's file system.
								GetModel().AddChildNode(fParent, fChild);
							}	
						}	
					}
				} break;
				
				case 16003: { // Remove child file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						CFile fParent = (CFile) rUIMsg.GetSource();
						CFile fChild = (CFile) rUIMsg.GetAttachedObject();

						if(fChild != null && GetModel() != null && GetModel().IsSameFileSystem(fChild)) {
							if(GetTree() != null) {
								// If this is the selected node, then move the selection up to its parent before we delete the node!
								CFile fSelFile = GetSelectedFile();
								if(fSelFile != null) {
									String sSelPath = fSelFile.GetPath();
									String sDelPath = fChild.GetPath();
									// Selection and deletion are compared by path text; an empty
									// path on either side skips the selection move.
									if(sSelPath != null && !sSelPath.isEmpty() && sDelPath != null && !sDelPath.isEmpty()) {
										if(sSelPath.equals(sDelPath)) {
											CFileTreeNode rNode = GetModel().FindNode(fSelFile);
											if(rNode != null) {
												CFileTreeNode rParent = rNode.GetParent();
												if(rParent != null) {
													// Moving the selection fires valueChanged, so the
													// parent is listed before the child node is removed.
													GetTree().setSelectionPath(rParent.GetTreePath());
												}
											}
										}
									}
								}
							}
							
							GetModel().RemoveChildNode(fParent, fChild);
						}
					}
				} break;
				
				case 16005: { // Update child file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// Same layout as case 16001: [child file, optional Boolean], with the
						// parent as the source.
						Object []aItems = (Object []) rUIMsg.GetAttachedObject();
						if(aItems != null) {
							CFile fChild = (CFile) aItems[0];
							boolean bUpdateUI = true;
							Boolean bVal = (Boolean) aItems[1];
							if(bVal != null) {
								bUpdateUI = bVal;
							}
							
							CFile fParent = (CFile) rUIMsg.GetSource();
							
							if(fChild != null && GetModel() != null && GetModel().IsSameFileSystem(fChild)) { // Only handle files of this tree's file system.
								GetModel().UpdateChildNode(fParent, fChild);
							}
						}
					}
				} break;
					
				case 16006: { // Rename child file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// The source is the parent and the attachment is the renamed child.
						CFile fParent = (CFile) rUIMsg.GetSource();
						CFile fChild = (CFile) rUIMsg.GetAttachedObject();
						if(fChild != null && GetModel() != null && GetModel().IsSameFileSystem(fChild)) {
							GetModel().RenameChildNode(fParent, fChild);
						}
					}
				} break;

				case 16007: { // Move child file
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						CFile fParent = (CFile) rUIMsg.GetSource();
						CFile fChild = (CFile) rUIMsg.GetAttachedObject();
						if(fChild != null && GetModel() != null && GetModel().IsSameFileSystem(fChild)) {
						}
					}
				} break;
				
				case 16008: { // Crumb bar set and show listing
					if(rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// Expects [file, source component, optional Boolean], and acts only when
						// the source is this tree or its JTree.
						Object []arObjs = (Object []) rUIMsg.GetAttachedObject();
						if(IsEventSource(arObjs[1])) {
							// Set the selected item regardless if we have focus or not.
							if(arObjs[0] instanceof CFile) {
								CFile fWorkingDir = (CFile) arObjs[0];
								boolean bExpandTreeNode = false;
								Boolean bFlag = (Boolean) arObjs[2];
								if(bFlag != null) {
									bExpandTreeNode = bFlag;
								}
								SelectNode(fWorkingDir, bExpandTreeNode);
							}
							
							
							// Button states are refreshed only while this tree owns the keyboard
							// focus, so another panel's commands are not overwritten.
							Component rFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
							if(rFocusOwner != null && IsEventSource(rFocusOwner)) {
								UpdateBtnStates();
								UpdateBtnSelections();
							}
						}
					}
				} break;
					
				case 19021: // Update button states
					UpdateBtnStates();
					break;
					
				case 19023: // Update button selections
					UpdateBtnSelections();
					break;
					
				case 19111: { // List a newly created directory
					if(rMsg instanceof CUIMessage)
				    {
						CUIMessage rUIMsg = (CUIMessage)rMsg;
				    	// Ignores created directories reported by any other source.
				    	if(rUIMsg.GetSource() == this) {
				    		Object []anItems = (Object []) rUIMsg.GetAttachedObject();
				    		CFile fCreatedDir = (CFile)anItems[0];
				    		if(fCreatedDir != null && GetModel() != null && GetTree() != null) {
			    				fCreatedDir.GetListing(GetThread(), this, true, false, true, true, null); 
				    		}
				    	}
					}
				} break;
					
				case 19146: // Clear drag & drop handlers
					if ( m_DragDropHandler != null )
					{
						// Resets the drag handler and the hover flag so that selection changes
						// list nodes normally again.
						m_DragDropHandler.InitVars( );
					}
					SetIsDragOver( false );
					// Don't let a stale 'DndRightClick' flag survive a cancelled drag.
					putClientProperty( "DndRightClick", null );
					if ( GetTree( ) != null )
					{
						GetTree( ).putClientProperty( "DndRightClick", null );
					}
					break;
					
				default:
					break;
			}
		}
	}
}
