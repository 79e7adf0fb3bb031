/*
 * Builds a dockable frame whose content is a nested dock panel. The panel holds a sync table in
 * its workspace, a main toolbar with remove and execute-actions buttons, and, only when
 * DEBUG_ENABLE_TREE is set, a file tree in its own dockable frame. Subclasses supply the worker
 * thread, title text and execute icon through the CreateThread, GetTitleBarText and GetSyncBtnIcon
 * hooks, which run inside the constructor before the subclass's own fields are initialised.
 * Relayed events reach the tree, the title bar and the table's initial update, and focus colours
 * move between table and tree as frames activate. Callers wire the execute button, fill the table,
 * then call CheckIsSynchronized.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideButton;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.docking.fvjv.fileTree.CFileTree;
import com.zenbelio.docking.fvjv.fileTree.CFileTreeEvent;
import com.zenbelio.docking.fvjv.fileTree.IFileTreeListener;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CBaseFrame extends CDockableFrame implements IFileTreeListener, ActionListener, KeyListener
{
	private static final String KEY_MAIN_TOOLBAR = "MainToolbar";
	
	public static final String KEY_TREE = "Tree";
	
	/**
	 * Copied from CMainFrame.DEBUG once, when this class loads, so later changes to that flag are
	 * not seen here.
	 */
	public static boolean DEBUG = CMainFrame.DEBUG;	
	public static boolean DEBUG_ENABLE_TREE;
	/**
	 * The tree is built only if DEBUG_ENABLE_TREE is true when InitVars runs. It is a static
	 * boolean, so it starts false, and this block keeps it false when DEBUG is off.
	 */
	static
	{	
		if (DEBUG)
		{
		
		}
		else
		{
			DEBUG_ENABLE_TREE = false;
		}
	}
	
	private CDockableBar       m_cMainToolbar      ;
	private JideButton         m_cDoActionsBtn     ;
	private JideButton         m_cRemoveBtn     ;
	
	private JPanel             m_cPanel;
	private CDockableFrame     m_cTreeFrame;
	private CFileTree          m_cTree ;
	
	private CSyncTable         m_cTable ;
	/**
	 * Whatever CreateThread returned, which is null in this class; it is handed to the tree when
	 * one is built.
	 */
	private CBaseThread        m_tThread ;

	private JLabel             m_cTitleBarLabel ;
	
	public CBaseFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide,
	                  boolean bIsLocal)
	{
		super(sKey, rDockableHolderParent, nInitMode, nInitSide);
		InitVars(bIsLocal);
	}
	
	/**
	 * Order matters: the table must exist before the closing addKeyListener call, because the
	 * override forwards the listener to the table, and that is how Delete pressed in the table
	 * reaches keyReleased.
	 */
	private void InitVars(boolean bIsLocal)
	{
		InitTitleBarComponent();
		m_tThread = CreateThread();
		m_cPanel = new JPanel();
		m_cPanel.setOpaque(false);
		setContentPane(m_cPanel);
		// getAncestorOfClass returns null when the frame has no RootPaneContainer ancestor yet,
		// and that null is then what the dock panel receives.
		RootPaneContainer rpc = (RootPaneContainer)
		                            SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		CDockablePanel cDockPanel = new CDockablePanel(rpc, m_cPanel);
		SetDockPanel(cDockPanel);
		m_cPanel.setLayout(new BorderLayout());
		m_cPanel.add(GetDockPanel(), BorderLayout.CENTER);
		
		// Registering this frame as a dockable-frame listener is what routes tree-frame activation
		// to dockableFrameActivated and dockableFrameDeactivated.
		if (GetDockPanel().getDockingManager() != null)
		{
			GetDockPanel().getDockingManager().setShowWorkspace(true);
			GetDockPanel().getDockingManager().addDockableFrameListener(this);
		}
		
		if (DEBUG_ENABLE_TREE)
		{
			m_cTreeFrame = new CDockableFrame(KEY_TREE, this, 4, 8);
			if (GetDockPanel().getDockingManager() != null)
			{
				GetDockPanel().getDockingManager().addFrame(m_cTreeFrame);
			}
			
			m_cTree = new CFileTree();
			if(GetTree() != null)
			{
				GetTree().SetThread(GetThread());
				AddFileTreeListener(this);
			}
			
			m_cTreeFrame.add(m_cTree);
		}
		m_cTable = new CSyncTable(bIsLocal);
		// Without a workspace the table is still created and used by the other methods, but it is
		// never placed on screen.
		if (GetDockPanel().getDockingManager() != null && GetDockPanel().getDockingManager().getWorkspace() != null)
		{
			GetDockPanel().getDockingManager().getWorkspace().add(m_cTable);
		}

		InitMainToolbar();
		 addKeyListener(this);
	}
	/**
	 * Reached from RelayEvent when an event with id 9025 arrives; it only forwards the call to the
	 * table.
	 */
	protected void OnInitialUpdate()
	{
		if (GetTable() != null)
		{
			GetTable().OnInitialUpdate();
		}
	}	
	/**
	 * Hook run from the constructor; the base version gives no thread, so the tree, if built, gets
	 * null.
	 */
	protected CBaseThread CreateThread()
	{
		return null;
	}

	protected CBaseThread GetThread()
	{
		return (m_tThread);
	}

	protected CDockableFrame GetTreeFrame()
	{
		return (m_cTreeFrame);
	}

	public CFileTree GetTree()
	{
		return (m_cTree);
	}
	/**
	 * Only swaps the reference: the new tree is not added to the tree frame and no file-tree
	 * listener is moved to it.
	 */
	public void SetTree(CFileTree rTree)
	{
		m_cTree = rTree;
		if(GetTree() != null)
		{

		}
	}

	/**
	 * Every event this frame processes is dispatched to the tree afterwards as well, after the
	 * frame's own handling.
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		super.processEvent(event);
		if(GetTree() != null)
		{
			GetTree().dispatchEvent(event);
		}
	}

	/**
	 * Sets fFile as the root node.
	 * @param fFile - The <code>CFile</code> that will be used as the
	 * root node.
	 */
	public void SetRootNode(CFile fFile)
	{
		if(GetTree() != null)
		{
			GetTree().SetRootNode(fFile);
		}
	}
	public void SelectNode(CFile fFile, boolean bExpandTreeNode)
	{
		if(GetTree() != null)
		{
		    GetTree().SelectNode(fFile, bExpandTreeNode);
		}
	}		
	/**
	 * Focus colours here touch only the table; the tree's colours are switched in the
	 * dockable-frame callbacks.
	 */
	@Override
	public void TurnOnFocusClrs()
	{
	    TurnOnTableFocusClrs();
	}		
    public void TurnOffFocusClrs()
    {
        TurnOffTableFocusClrs();
    }		
    public void TurnOnTableFocusClrs()
    {
		if (GetTable() != null)
		{
			GetTable().TurnOnFocusClrs();
		}
    }
    public void TurnOffTableFocusClrs()
    {
		if (GetTable() != null)
		{
			GetTable().TurnOffFocusClrs();
		}
    }
    
    private CSyncTable GetTable()
    {
    	return (m_cTable);
    }
    
	/**
	 * Any activation turns the table colours off, and tree colours go on only when the tree's own
	 * frame is the one activated. Table colours come back only through dockableFrameDeactivated.
	 */
	@Override
    public void dockableFrameActivated(DockableFrameEvent event)
	{
	    super.dockableFrameActivated(event);
	    DockableFrame rActivated = event.getDockableFrame();
	    if (rActivated != null)
	    {
	        TurnOffTableFocusClrs();
	        if (rActivated == GetTreeFrame() && GetTree() != null)
	        {
	            GetTree().TurnOnFocusClrs();
	        }
	    }
	}
	
	/**
	 * Table colours return when focus leaves the deactivated frame for no other frame, or for the
	 * workspace, and this frame is still active. For example, clicking the table while the tree
	 * frame is active makes the workspace active: tree colours go off, and table colours go on.
	 */
	@Override
    public void dockableFrameDeactivated(DockableFrameEvent event)
	{
	    super.dockableFrameDeactivated(event);
	    DockableFrame rDeactivated = event.getDockableFrame();
	    if (rDeactivated != null)
	    {
	        boolean bIsWkspActive = rDeactivated.getDockingManager().isWorkspaceActive();
	        DockableFrame rOpposite = event.getOppositeDockableFrame();
	        
	        if (rOpposite == null || bIsWkspActive)
	        {
	            if (GetTreeFrame() != null)
	            {
	                GetTree().TurnOffFocusClrs();
	            }

	            boolean bIsActive = isActive();
	            if (bIsActive)
	            {
	                TurnOnTableFocusClrs();
	            }
	        }
	    }
	}

    /**
     * Checks in a fixed order: the superclass, then identity with the tree, then the table's own
     * test, which is asked only if the earlier checks say no.
     */
    @Override
	public boolean IsEventSource(Object objSource)
	{
	    boolean bIsEventSource = super.IsEventSource(objSource);
	    if (!bIsEventSource && GetTree() != null && GetTree() == objSource)
	    {
	        bIsEventSource = true;
	    }
	    if (!bIsEventSource && GetTable() != null)
	    {
	        bIsEventSource = GetTable().IsEventSource(objSource);
	    }
        
        return (bIsEventSource);
	}
    
	/**
	 * The superclass always sees the event first. Ids 6001 to 6007 go to the tree unchanged, 6008
	 * is acted on only when this frame owns its source, 9025 starts the table's initial update,
	 * and any other id gets no further handling here.
	 */
	@Override
    protected void RelayEvent(AWTEvent event)
	{
	    super.RelayEvent(event);
	    
	    switch(event.getID())
	    {
	        case 6001:
	        case 6002:
	        case 6003:
	        case 6004:
	        case 6005:
	        case 6006:
	        case 6007:
	        {
	            if (GetTree() != null)
	            {
		            GetTree().dispatchEvent(event);
	            }
	            break;
	        }
	        case 6008:
	        {
	            if (event instanceof CRhinoEvent)
	            {
	                CRhinoEvent rEvent = (CRhinoEvent)event;
	                // The payload must be an Object[] of at least two entries, where [1] is the
	                // source and [0] may be a CFile. The cast or the index fails otherwise.
	                Object[] arObjs = (Object[])rEvent.GetEventObj();
	                if (IsEventSource(arObjs[1]))
	                {
	                    if (GetTree() != null)
	                    {
	                        GetTree().dispatchEvent(event);
	                    }

	                    if (arObjs[0] instanceof CFile)
	                    {
	                    	CFile fWorkingDir = (CFile)arObjs[0];
	                    	UpdateTitleBarText(fWorkingDir);
	                    }
	                }
	            }
	            break;
	        }
	        case 9025:
	        {
	        	OnInitialUpdate();
	        	break;
	        }
	    }
	}
    /**
     * The title changes only when a file is selected, but the table is cleared on every event,
     * including one without a selection.
     */
    @Override
    public void OnFileSelected(CFileTreeEvent rEvent)
    {
    	if (rEvent.GetSelectedFile() != null)
    	{
        	UpdateTitleBarText(rEvent.GetSelectedFile());
    	}
    	ClearTable();
    }
 	public void ClearTable()
 	{
 		if (GetTable() != null)
 		{
 			GetTable().ClearTable();
 		}
 	}
 	protected CSyncTableModel GetModel()
 	{
 		CSyncTableModel rModel = null;
 		if (GetTable() != null)
 		{
 			rModel = GetTable().GetModel();
 		}
 		return (rModel);
 	}
 	/**
 	 * Gives the tree's selection only when the tree is enabled; otherwise the result is null, and
 	 * in debug builds an assertion is raised first.
 	 */
 	public CPath GetCurrentWorkingPath()
 	{
 		CPath rPath = null;
 		if (DEBUG_ENABLE_TREE)
 		{
 			if (GetTree() != null)
 			{
 				rPath = GetTree().GetSelectedFile();
 			}
 		}
 		else 
 		if (CMainFrame.DEBUG)
 		{
 			CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Tree use is not enabled.  Therefore, this method should not be called to get the current working directory.", true);
 		}
 		return (rPath);
 	}
 	//********************************************************************//
 	//  Name  : AddFileTreeListener                                       //
 	//  @param: rListener                                                 //
 	//  Desc  : Adds the listener that gets notified of tree events.      //
 	//********************************************************************//
 	public void AddFileTreeListener(IFileTreeListener rListener)
 	{
 		if(GetTree() != null)
 		{
 			GetTree().AddFileTreeListener(rListener);
 		}
 	}
 	//********************************************************************//
 	//  Name  : RemoveFileTreeListener                                    //
 	//  @param: rListener                                                 //
 	//  Desc  : Removes the listener that gets notified of tree events.   //
 	//********************************************************************//
 	public void RemoveFileTreeListener(IFileTreeListener rListener)
 	{
 		if(GetTree() != null)
 		{
 			GetTree().RemoveFileTreeListener(rListener);
 		}
 	}
    
    /**
     * Runs from InitVars inside the constructor, so an overriding GetTitleBarText cannot rely on
     * subclass fields yet.
     */
    protected void InitTitleBarComponent()
    {
    	m_cTitleBarLabel = new JLabel(GetTitleBarText());
    	setTitleLabelComponent(GetTitleBarComponent());
    }
	protected String GetTitleBarText()
	{
		return ("");
	}
	protected JLabel GetTitleBarComponent()
	{
		return (m_cTitleBarLabel);
	}
	/**
	 * With base text "Sync" and path "/data/a", the label reads "Sync - /data/a". A null path
	 * leaves just the base text, and a null base text is set as is.
	 */
	public void UpdateTitleBarText(CPath rPath)
	{
		String sText = GetTitleBarText();
		
		if (sText != null && rPath != null)
		{
			sText = String.format("%s - %s", sText, rPath.GetPath());
		}
		if (GetTitleBarComponent() != null)
		{
			GetTitleBarComponent().setText(sText);
		}
	}
	/**
	 * Only the remove button is wired to this frame; the execute button gets its listeners from
	 * AddSyncBtnListener and always starts disabled.
	 */
	private void InitMainToolbar()
	{
		if (GetDockPanel() != null)
		{
			m_cMainToolbar = new CDockableBar(KEY_MAIN_TOOLBAR, GetDockPanel());
			if (GetMainToolbar() != null)
			{
				GetMainToolbar().setInitSide(1);
				GetDockPanel().getDockableBarManager().addDockableBar(GetMainToolbar());
				m_cRemoveBtn = new JideButton(CString.LoadString("IDS_SYNC_REMOVE_BTN"));
				if (GetRemoveBtn() != null)
				{
					GetRemoveBtn().setToolTipText(CString.LoadString("IDS_SYNC_REMOVE_TIP"));
					GetRemoveBtn().setIcon(CMainFrame.GetJARImage("Delete.png"));
					GetRemoveBtn().addActionListener(this);
					GetMainToolbar().add(GetRemoveBtn());
				}
				m_cDoActionsBtn = new JideButton(CString.LoadString("IDS_SYNC_EXECUTE_ACTIONS"));
				if (GetDoActionsBtn() != null)
				{
					GetDoActionsBtn().setToolTipText(CString.LoadString("IDS_SYNC_EXECUTE_ACTIONS"));
					GetDoActionsBtn().setIcon(GetSyncBtnIcon());
					GetMainToolbar().add(GetDoActionsBtn());
				}
			}
		}
		// Runs even when there is no dock panel; it then does nothing because the button is null.
		ActivateActionsBtn(false);
	}
	private CDockableBar GetMainToolbar()
	{
		return (m_cMainToolbar);
	}
	public JideButton GetDoActionsBtn()
	{
		return (m_cDoActionsBtn);
	}
	private JideButton GetRemoveBtn()
	{
		return (m_cRemoveBtn);
	}
	/**
	 * Only the remove button is handled, since this frame never registers with the execute button.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == GetRemoveBtn())
		{
			RemoveSelectedRows();
		}
	}
	protected Icon GetSyncBtnIcon()
	{
		return (null);
	}
	public void OnSort()
	{
		if (GetTable() != null)
		{
			GetTable().SortModel();
		}
	}
	public void AddSyncBtnListener(ActionListener rListener)
	{
		if (GetDoActionsBtn() != null)
		{
			GetDoActionsBtn().addActionListener(rListener);
		}
	}
	public void RemoveSyncBtnListener(ActionListener rListener)
	{
		if (GetDoActionsBtn() != null)
		{
			GetDoActionsBtn().removeActionListener(rListener);
		}
	}
	/**
	 * Fills the caller's vector from the table and sorts it in place by column nSortCol. The list
	 * is not emptied first, and a null list is ignored.
	 */
	public void GetSortedActionList(Vector<CSyncTableRow> aActionList, int nSortCol)
	{
		if (aActionList != null)
		{
			if (GetTable() != null)
			{
				GetTable().GetData(aActionList);
			}
			CSyncTableSorter rSorter = new CSyncTableSorter(nSortCol, false);
			Collections.sort(aActionList, rSorter);
		}
	}
	/**
	 * An empty model disables the execute button and gets one status row, either synchronized or
	 * error depending on bHasError. Any existing rows enable the button instead. The status row
	 * counts as a row, so a second call on the same model enables the button.
	 */
	public void CheckIsSynchronized(boolean bHasError)
	{
		if (GetModel() != null)
		{
			int nRowCount = GetModel().getRowCount();
			if (nRowCount < 1)
			{
				ActivateActionsBtn(false);
				CSyncTableRow rRow = new CSyncTableRow();
				if (!bHasError)
				{
					rRow.SetFileName(CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED"));
					rRow.SetAction(CSyncTableRow.ROW_ACTION.SYNCHRONIZED);
					rRow.SetResult(CSyncTableRow.ROW_RESULT.SYNCHRONIZED);
			
				}
				else
				{
					rRow.SetFileName(CString.LoadString("IDS_SYNC_ACTION_ERROR"));
					rRow.SetAction(CSyncTableRow.ROW_ACTION.ERROR);
					rRow.SetResult(CSyncTableRow.ROW_RESULT.ERROR);
				}
				GetModel().AddRow(rRow);
			}
			else
			{
				ActivateActionsBtn(true);
			}
		}
	}
	/**
	 * The listener also goes to the table, so key events from either component reach it; during
	 * construction the table is attached only if it already exists.
	 */
	@Override
	public void addKeyListener(KeyListener rListener)
	{
		super.addKeyListener(rListener);
		if (GetTable() != null)
		{
			GetTable().addKeyListener(rListener);
		}
	}

	public void RequestInitialFocus()
	{
		if ( GetTable() != null)
		{
			GetTable().requestFocus();
		}
	}
	public void ActivateActionsBtn(boolean bActivate)
	{
		if (GetDoActionsBtn() != null)
		{
			GetDoActionsBtn().setEnabled(bActivate);
		}
	}
	
	/**
	 * Rows are matched by the path's string form together with its local flag.
	 */
	public void RemoveRow(CPath rFromPath)
	{
		if (rFromPath != null && GetModel() != null)
		{
			GetModel().RemoveRow(rFromPath.GetPath(), rFromPath.IsLocal());
		}
	}
	public void RemoveSelectedRows()
	{
		if (GetTable() != null)
		{
			GetTable().RemoveSelectedRows();
		}
	}
	@Override
	public void keyTyped(KeyEvent event)
	{
		
	}
	@Override
	public void keyPressed(KeyEvent event)
	{
		
	}
	/**
	 * Delete released over the frame or the table removes the selected rows; other keys are
	 * ignored.
	 */
	@Override
	public void keyReleased(KeyEvent event)
	{
		switch(event.getKeyCode())
		{
		case KeyEvent.VK_DELETE:
		{
			RemoveSelectedRows();
			break;
		}
		}
	}
}
