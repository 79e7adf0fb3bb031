/*
 * Adapts a tree of CRhinoTreeNode objects to both the Swing TableModel and TreeModel interfaces,
 * so that a tree table shows one row for each row the attached JTree currently displays. Row count
 * and cell values are read from that JTree, so SetTree must run before rows are read, and every
 * expand or collapse fires a table data change. Tree and table listeners share one
 * EventListenerList, and each tree event fired here is followed by a matching table event. The
 * insert and remove helpers change the nodes first and then notify listeners; removal also
 * rebuilds the table's shared selection model. Messages are dispatched by ID to overridable hooks
 * and abstract drag-and-drop handlers, and all but the drag-and-drop ones are relayed down the
 * whole tree.
 */
package com.zenbelio.ui.controls.treetables;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.dragdrop.CDndMsg;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUpdateDynamicBtns;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.controls.trees.CRhinoTreeNode;
import com.zenbelio.utils.CSpeedTest;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class CRhinoTreeTableModel implements TableModel, TreeModel, TreeExpansionListener,  IRhinoOnMessage
{
    /**
     * Kind of tree notification passed to FireTreeModelEvent; it picks both the TreeModelListener
     * method that is called and whether the follow-up table event is a data change or a structure
     * change.
     */
    static enum TREE_EVENT_TYPE {
		NODES_CHANGED,
		NODES_INSERTED,
		NODES_REMOVED,
		STRUCT_CHANGED,
	}

    public static boolean DEBUG = CAttr.DEBUG;

    public static boolean DEBUG_DATA_UPDATES        = false;

    public static boolean DEBUG_SPEED_REMOVE_NODES  = false;

    public static final int COL_1                       = 0;

    public static final int COL_2                       = 1;

    /**
     * Number of default columns, matching the two headers that InitTableHeaders writes.
     */
    public static final int COL_MAXIMUM                 = 2;

	    /**
	     * JTree whose visible rows become the table rows; this model is registered as its
	     * expansion listener.
	     */
	    private JTree           m_rTree; 

	    protected CRhinoTreeNode    m_RootNode;

	    /**
	     * Holds TableModelListener and TreeModelListener entries together; the fire methods pick
	     * out their own kind by the class stored next to each listener.
	     */
	    protected EventListenerList m_aListenerList;

	    protected String[]          m_asColHeaders;

		private CRhinoTreeTable m_rTreeTable;

	/**
	 * Last message passed to InitUpdateDynamicBtnMsg, kept so the next call can compare against
	 * it.
	 */
	private CUpdateDynamicBtns    m_rCurUpdateDynBtnMsg;

    public CRhinoTreeTable GetTreeTable() {
		return m_rTreeTable;
	}

    /**
     * rTree must be non-null, because addTreeExpansionListener is called on it with no check.
     */
    public void SetTree(JTree rTree)
    //--------------------------------------------------------------------------------
    {
    	 // Unhooks the previous tree first; without this, the old tree's expand and collapse
    	 // events would keep refiring table events into this model.
    	 if (m_rTree != null) {
    		 m_rTree.removeTreeExpansionListener(this);
    	 }
    	 m_rTree = rTree;
    	 m_rTree.addTreeExpansionListener(this);
    }

    public JTree GetTree()
    //--------------------------------------------------------------------------------
    {
    	return m_rTree;
    }

    public void SetRootNode(CRhinoTreeNode rRoot)
    //--------------------------------------------------------------------------------
    {
    	// m_RootNode is replaced before any event fires, so listeners and getPathToRoot already
    	// see the new root. Replacing a non-null root with null sends a structure change with a
    	// null path. Any non-null root sends a structure change for the path [rRoot]. Going from
    	// null to null fires nothing, because nodeStructureChanged ignores null.
    	Object rOldRoot = m_RootNode;
    	m_RootNode = rRoot;
    	if (rRoot == null && rOldRoot != null) {
        	fireTreeStructureChanged(this, (TreePath)null);
    	} else {
    		nodeStructureChanged(rRoot);
    	}
    }

    protected CRhinoTreeNode GetRootNode()
    //--------------------------------------------------------------------------------
    {
    	return m_RootNode;
    }

    /**
     * Both constructors call InitTableHeaders during base construction, so a subclass override of
     * it runs before the subclass's own field initializers.
     */
    public CRhinoTreeTableModel(CRhinoTreeTable rTreeTable)
    {
    	_CRhinoTreeTableModel(rTreeTable);
	}

    public CRhinoTreeTableModel(CRhinoTreeTable rTreeTable, JTree rTree)
    {
    	_CRhinoTreeTableModel(rTreeTable);
    	SetTree(rTree);
	}

    private void _CRhinoTreeTableModel(CRhinoTreeTable rTreeTable)
    //--------------------------------------------------------------------------------
    {
        // Store the values.
        m_rTreeTable = rTreeTable;
        
        m_aListenerList = new EventListenerList();
        
        InitTableHeaders();
    }

	/**
	 * The count equals the JTree's visible rows, so it grows and shrinks as nodes expand and
	 * collapse. It is 0 while no tree is set.
	 */
	@Override
	public synchronized int getRowCount()
    //--------------------------------------------------------------------------------
    {
		int nRowCount = 0;
		if (GetTree() != null) {
			nRowCount =  GetTree().getRowCount();
		}
		return nRowCount;
    }

	@Override
	public int getColumnCount()
    //--------------------------------------------------------------------------------
    {
		// Falls back to 2 columns when no header array exists; otherwise the header array length
		// decides the count.
		int nColCount = 2;
		if (m_asColHeaders != null) {
			nColCount = m_asColHeaders.length;
		}
        return nColCount;
    }

	@Override
	public String getColumnName(int nColumnIndex)
    //--------------------------------------------------------------------------------
    {
        // Throws ArrayIndexOutOfBoundsException for an index outside the header array.
        return m_asColHeaders[nColumnIndex];
    }

	@Override
	public Class<?> getColumnClass(int nColumnIndex)
    //--------------------------------------------------------------------------------
    {
		// The column at GetColIndexTree reports the tree renderer class; every other column
		// reports the node class, so a JTable can pick a renderer per column type.
		Class rRet = CRhinoTreeNode.class;
		if (nColumnIndex == GetColIndexTree()) {
			rRet = CRhinoTreeTableTreeRenderer.class;
		}

		return rRet;
    }

	@Override
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    //--------------------------------------------------------------------------------
    {
        // Every cell reports as editable. setValueAt stores nothing, so any edit has to be handled
        // by the cell editors themselves.
        return true;
    }

	@Override
	public Object getValueAt(int nRowIndex, int nColumnIndex)
    //--------------------------------------------------------------------------------
    {
		/* need to look up the path for the row */
		Object rValue = GetTreeNode(nRowIndex);
				
		return rValue;
    }

	@Override
	public void setValueAt(Object rValue, int nRowIndex, int nColumnIndex)
    //--------------------------------------------------------------------------------
    {
	}

	@Override
	public void addTableModelListener(TableModelListener rListener)
    //--------------------------------------------------------------------------------
    {
        m_aListenerList.add(TableModelListener.class, rListener);
    }

    @Override
    public void removeTableModelListener(TableModelListener rListener)
    //--------------------------------------------------------------------------------
    {
        m_aListenerList.remove(TableModelListener.class, rListener);
    }
   
    protected void InitTableHeaders()
    //--------------------------------------------------------------------------------
    {
    	if (DEBUG) {
			CDebugLog.ASSERT(CRhinoTreeTableModel.class.getName(), CDebugLog.GetLineNumber(), 
			"Programming error, you should derive and override!");
		}
    	
    	// Default two headers, with the tree column placed at GetColIndexTree and the second at
    	// COL_2; subclasses are expected to override and supply real names.
    	m_asColHeaders = new String[2];
    	m_asColHeaders[GetColIndexTree()] = "<insert your column 1";
    	m_asColHeaders[COL_2] = "<insert your column 2";
    }
    
    protected int GetColIndexTree()
    //--------------------------------------------------------------------------------
    {
    	// Default position of the tree column; subclasses override this to move it.
    	return 0;
    }

    public void fireTableDataChanged()
    //--------------------------------------------------------------------------------
    {
    	fireTableDataChanged(true);
    }

    protected void fireTableDataChanged(boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	// A TableModelEvent built only from the source tells listeners that every row may have
    	// changed.
    	fireTableChanged(new TableModelEvent(this));
    }

    public void fireTableStructureChanged()
    //--------------------------------------------------------------------------------
    {
    	fireTableStructureChanged(true);
    }

    private void fireTableStructureChanged(boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	// The HEADER_ROW form marks a structure change, after which a JTable may rebuild its
    	// columns from the model.
    	fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }
   
    public void fireTableRowsInserted(int firstRow, int lastRow)
    //--------------------------------------------------------------------------------
    {
    	fireTableRowsInserted(firstRow, lastRow, true);
    }

    private void fireTableRowsInserted(int firstRow, int lastRow, boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	fireTableChanged(new TableModelEvent(this, 
				firstRow,
				lastRow,
				TableModelEvent.ALL_COLUMNS,
				TableModelEvent.INSERT));
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow)
    //--------------------------------------------------------------------------------
    {
    	fireTableRowsUpdated(firstRow, lastRow, true);
    }

    private void fireTableRowsUpdated(int firstRow, int lastRow, boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	fireTableChanged(new TableModelEvent(this, 
    			firstRow,
    			lastRow,
				TableModelEvent.ALL_COLUMNS,
				TableModelEvent.UPDATE));
	}

    public void fireTableRowsDeleted(int firstRow, int lastRow)
    //--------------------------------------------------------------------------------
    {
    	fireTableRowsDeleted(firstRow, lastRow, true);
    }

    private void fireTableRowsDeleted(int firstRow, int lastRow, boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	fireTableChanged(new TableModelEvent(this, 
				firstRow,
				lastRow,
				TableModelEvent.ALL_COLUMNS,
				TableModelEvent.DELETE));
    }

    public void fireTableCellUpdated(int row, int column)
    //--------------------------------------------------------------------------------
    {
    	fireTableCellUpdated(row, column, true);
    }

    private void fireTableCellUpdated(int row, int column, boolean bFireTreeEvent)
    //--------------------------------------------------------------------------------
    {
    	fireTableChanged(new TableModelEvent(this, row, row, column));
    }
   
    /**
     * EventListenerList stores pairs of listener class and listener, so the loop steps by two and
     * walks backward; the listener added last is told first.
     */
    public void fireTableChanged(TableModelEvent e)
    //--------------------------------------------------------------------------------
    {
        // Guaranteed to return a non-null array
    	final Object[] listeners = m_aListenerList.getListenerList();
	        for (int i = listeners.length-2; i>=0; i-=2) {
	            if (listeners[i]==TableModelListener.class) {
	                ((TableModelListener)listeners[i+1]).tableChanged(e);
	            }
	        }
    }

    // Handle the tree data.
    @Override
    public Object getRoot()
    //--------------------------------------------------------------------------------
    {
        // The root may be null before SetRootNode is called.
        return m_RootNode;
    }

    @Override
    public Object getChild(Object rParent, int nIndex)
    //--------------------------------------------------------------------------------
    {
        return ((TreeNode) rParent).getChildAt(nIndex);
    }

    @Override
    public int getChildCount(Object rParent)
    //--------------------------------------------------------------------------------
    {
    	return ((TreeNode) rParent).getChildCount();
    }

    @Override
    public boolean isLeaf(Object rNode)
    //--------------------------------------------------------------------------------
    {
        return ((TreeNode) rNode).isLeaf();
    }

    @Override
    public void valueForPathChanged(TreePath rTreePath, Object rNewValue)
    //--------------------------------------------------------------------------------
    {
        // The last path component must be a MutableTreeNode, or the cast throws
        // ClassCastException. The change is then broadcast through nodeChanged.
        MutableTreeNode aNode = (MutableTreeNode)rTreePath.getLastPathComponent();

        aNode.setUserObject(rNewValue);
        nodeChanged(aNode);
    }

    @Override
    public int getIndexOfChild(Object rParent, Object rChild)
    //--------------------------------------------------------------------------------
    {
    	// A null parent or child gives -1, the TreeModel value for "not a child".
    	int nRet = -1;
        if(rParent == null || rChild == null)
        	return nRet;
        return ((TreeNode)rParent).getIndex((TreeNode)rChild);
    }
    
    @Override
    public void addTreeModelListener(TreeModelListener rListener)
    //--------------------------------------------------------------------------------
    {
    	m_aListenerList.add(TreeModelListener.class, rListener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener rListener)
    //--------------------------------------------------------------------------------
    {
    	m_aListenerList.remove(TreeModelListener.class, rListener);
    }

    public void nodeChanged(TreeNode rNode) 
    //--------------------------------------------------------------------------------
    {
    	// A node whose parent no longer lists it (index -1) fires nothing. A node with no parent
    	// fires only when it is the root; that event carries the root path with null indices.
    	if(m_aListenerList != null && rNode != null) {
    		TreeNode 	rParent		= rNode.getParent();

    		if (rParent != null) {
    			int anIndex = rParent.getIndex(rNode);
    			if(anIndex != -1) {
    				int[]	anIndexs 	= new int[1];

    				anIndexs[0] = anIndex;
    				nodesChanged(rParent, anIndexs);
    			}
    		} else if (rNode == getRoot()) {
    			nodesChanged(rNode, null);
    		}
    	}
    }

    public void nodesChanged(TreeNode rNode, int[] anChildIndices) 
    //--------------------------------------------------------------------------------
    {
      // A null index array is accepted only for the root and reports the root itself as changed.
      // An empty array fires nothing. Otherwise each index is resolved to its current child so the
      // event carries the indices and the children in the same order.
      if(rNode != null) {
      	if(anChildIndices != null) {
      		int nCount = anChildIndices.length;
      		if(nCount > 0) {
      			Object[]	aChildren 	= new Object[nCount];

      			for(int nCounter = 0; nCounter < nCount; nCounter++)
      				aChildren[nCounter] = rNode.getChildAt(anChildIndices[nCounter]);
      			fireTreeNodesChanged(this, getPathToRoot(rNode), anChildIndices, aChildren);
      		}
      	} else if (rNode == getRoot()) {
      		fireTreeNodesChanged(this, getPathToRoot(rNode), null, null);
      	}
      }
    }
    /**
     * Builds the node array from the root down, or returns null for a null node.
     */
    public TreeNode[] getPathToRoot(TreeNode rNode)
    //--------------------------------------------------------------------------------
    {
    	return getPathToRoot(rNode, 0);
    }

    /**
     * Each recursion step adds one to nDepth on the way up. At the top, an array of the final
     * depth is created, and each level then fills slot length minus its depth on the way back
     * down. For root R, child A and grandchild B, the call for B reaches R at depth 3, creates a
     * three-slot array, and fills slot 0 with R, slot 1 with A and slot 2 with B. A node not under
     * m_RootNode stops at a null parent, and its path then starts at its topmost ancestor.
     */
    protected TreeNode[] getPathToRoot(TreeNode rNode, int nDepth)
    //--------------------------------------------------------------------------------
    {
    	TreeNode[] arRetNodes = null;
    	if(rNode == null) {
    		if(nDepth == 0) {
                arRetNodes = null;
    		} else {
    			arRetNodes = new TreeNode[nDepth];
    		}
    	} else {
    		nDepth++;
    		if(rNode == m_RootNode)
    			arRetNodes = new TreeNode[nDepth];
    		else {
    			arRetNodes = getPathToRoot(rNode.getParent(), nDepth);
    		}
    		arRetNodes[arRetNodes.length - nDepth] = rNode;
    	}
    	return arRetNodes;
    }
    
    public CRhinoTreeNode GetTreeNode(int nRow)
    //--------------------------------------------------------------------------------
    {
		/* get the associated node */
		TreePath rTreePath = GetTree().getPathForRow(nRow);
		CRhinoTreeNode rNode = GetTreeNode(rTreePath);
		
		return rNode;
    }
    
    public CRhinoTreeNode GetTreeNode(TreePath rTreePath)
    //--------------------------------------------------------------------------------
    {
    	CRhinoTreeNode rNode = null;
    	if (rTreePath != null) {
			Object rExpandedNode = rTreePath.getLastPathComponent();
			// Path components that are not CRhinoTreeNode also give null rather than a cast
			// failure.
			if (rExpandedNode != null && rExpandedNode instanceof CRhinoTreeNode) {
				rNode = (CRhinoTreeNode) rExpandedNode;
			}
    	}
    	return rNode;
    }
    
    /**
     * Shared dispatcher for the four tree event kinds. When bFireTableEvent is true it sends a
     * table event after all tree listeners are done.
     */
    private void FireTreeModelEvent(  
    		TREE_EVENT_TYPE nType, Object rSource, Object[] arPath, int[] anChildIndices, Object[] arChildren, boolean bFireTableEvent )
    //--------------------------------------------------------------------------------
    {
    	Object[] arListeners = m_aListenerList.getListenerList();
    	TreeModelEvent rTreeEvent = null;

    	for(int nIdx = arListeners.length - 2; nIdx >= 0; nIdx -= 2) {
    		if(arListeners[nIdx] == TreeModelListener.class) {
    			// The event is built only once and only if at least one tree listener exists, and
    			// every listener receives that same instance.
    			if(rTreeEvent == null) {
    				rTreeEvent = new TreeModelEvent(rSource, arPath, anChildIndices, arChildren);
    			}
			switch(nType) {
			case NODES_CHANGED: 
				((TreeModelListener)arListeners[nIdx + 1]).treeNodesChanged(rTreeEvent);
				break;
			case NODES_INSERTED: 
				((TreeModelListener)arListeners[nIdx + 1]).treeNodesInserted(rTreeEvent);
				break;
			case NODES_REMOVED: 
				((TreeModelListener)arListeners[nIdx + 1]).treeNodesRemoved(rTreeEvent);
				break;
			default: /* structured changed */
				((TreeModelListener)arListeners[nIdx + 1]).treeStructureChanged(rTreeEvent);
				break;
			}
    		}
    	}
    	// Changed, inserted and removed nodes all map to a full table data change, because row
    	// positions shift as the tree's visible rows change. A structure change maps to a table
    	// structure change.
    	if (bFireTableEvent) {
			switch(nType) {
			case NODES_CHANGED: 
				fireTableDataChanged(false);
				break;
			case NODES_INSERTED: 
				fireTableDataChanged(false);
				break;
			case NODES_REMOVED: 
				fireTableDataChanged(false);
				break;
			default: /* structured changed */
				fireTableStructureChanged(false);
				break;
			}
    	}
    }


    protected void fireTreeNodesChanged(Object rSource, Object[] arPath, int[] anChildIndices, Object[] arChildren)
    //--------------------------------------------------------------------------------
    {
	    if (DEBUG_DATA_UPDATES) {
	    	System.out.println("CRhinoTreeTableModel - fireTreeNodesChanged");
	    }
		FireTreeModelEvent(TREE_EVENT_TYPE.NODES_CHANGED, rSource, arPath, anChildIndices, arChildren, true );
    }

    protected void fireTreeNodesInserted(Object rSource, Object[] arPath, int[] anChildIndices, Object[] arChildren)
    //--------------------------------------------------------------------------------
    {
		FireTreeModelEvent(TREE_EVENT_TYPE.NODES_INSERTED, rSource, arPath, anChildIndices, arChildren, true );
    }

    protected void fireTreeNodesRemoved(Object rSource, Object[] arPath, int[] anChildIndices, Object[] arChildren)
    //--------------------------------------------------------------------------------
    {
    	FireTreeModelEvent(TREE_EVENT_TYPE.NODES_REMOVED, rSource, arPath, anChildIndices, arChildren, true );
    }
    
    protected void fireTreeStructureChanged(Object rSource, Object[] arPath, int[] anChildIndices, Object[] arChildren)
    //--------------------------------------------------------------------------------
    {
    	FireTreeModelEvent(TREE_EVENT_TYPE.STRUCT_CHANGED, rSource, arPath, anChildIndices, arChildren, true );
    }
    
    protected void fireTreeStructureChanged(Object rSource, TreePath rTreePath)
    //--------------------------------------------------------------------------------
    {
    	fireTreeStructureChanged(rSource, rTreePath, true);
    }
    
    /**
     * Path-based variant used when the whole tree is replaced or cleared. rTreePath may be null,
     * as SetRootNode passes when the root becomes null.
     */
    protected void fireTreeStructureChanged(Object rSource, TreePath rTreePath, boolean bFireTableEvent)
    //--------------------------------------------------------------------------------
    {
		// Guaranteed to return a non-null array
    	Object[] listeners = m_aListenerList.getListenerList();
    	TreeModelEvent rTreeModelEvent = null;

    // Process the listeners in reverse order
    	for(int nIdx = listeners.length - 2; nIdx >= 0; nIdx -= 2) {
    		if(listeners[nIdx] == TreeModelListener.class) {
    			if(rTreeModelEvent == null) {
    				rTreeModelEvent = new TreeModelEvent(rSource, rTreePath);
    			}
    			((TreeModelListener)listeners[nIdx + 1]).treeStructureChanged(rTreeModelEvent);
    		}
   		}
    	if (bFireTableEvent) {
    		fireTableStructureChanged(false);
    	}
    }    

    public void nodeStructureChanged(TreeNode rNode)
    //--------------------------------------------------------------------------------
    {
		if(rNode != null) {
			// Null indices and children mark the whole subtree under rNode as restructured.
			fireTreeStructureChanged(this, getPathToRoot(rNode), null, null);
		}
    }
    
    public void insertNodeInto( CRhinoTreeNode rNewChild, CRhinoTreeNode rParent, int nIndex )
    //--------------------------------------------------------------------------------
    {
		// rParent.insert places the child at nIndex. InitTreePath is called once the child is
		// attached and before any listener hears of the insert.
		rParent.insert(rNewChild, nIndex);
		rNewChild.InitTreePath();

		// The event reuses nIndex, so nodesWereInserted reads back the child now stored there.
		int[]   anNewIndexes    =  new int[1];
		anNewIndexes[0] = nIndex;
		nodesWereInserted(rParent, anNewIndexes);
     }

    public void removeNodeFromParent(MutableTreeNode rNode)
    //--------------------------------------------------------------------------------
    {
		// Only nodes that have a parent can be removed; the root or a detached node throws
		// IllegalArgumentException.
		MutableTreeNode     rParent = (MutableTreeNode)rNode.getParent();

		if (rParent == null) {
			throw new IllegalArgumentException("node does not have a parent.");
		}

		int[]           anChildIndices = new int[1];
		Object[]        aRemovedArray = new Object[1];
		
		CSpeedTest sp = null;
		if (DEBUG_SPEED_REMOVE_NODES) {	
			sp = new CSpeedTest();
			sp.Start();
		}
		
		/* save off selections
		 */
		CRhinoSharedSelectionModelList rSelModelSource = null;
		CRhinoSharedSelectionModelList rSelModelTarget = null;
		
		// Works on a clone of the table's selection model. If there is no table or cloning fails,
		// both references stay null, the selection is left as it is, and the stack trace is
		// printed only under DEBUG.
		try {
			rSelModelSource = GetTreeTable().GetListSelectionModel();
			rSelModelTarget = (CRhinoSharedSelectionModelList) rSelModelSource.clone();
		}
		catch (Exception e ) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
		
		/* deselect the selected row that was going to be deleted
		 */
		int nRemoveRow = -1;
		// The row must be looked up before removal, because once the node is detached its path no
		// longer maps to a visible row. Nodes that are not CRhinoTreeNode keep row -1 and skip the
		// selection adjustment.
		if ( rNode instanceof CRhinoTreeNode) {
			CRhinoTreeNode rTrNode = (CRhinoTreeNode) rNode;
			nRemoveRow = GetRow(rTrNode);
		}
		
		if ((IsValidRow(nRemoveRow)) && (rSelModelTarget != null)) {
			
			// Deselects the doomed row first. removeIndexInterval then shifts the later selected
			// rows up by one, so with rows 2 and 5 selected and row 3 removed, the clone ends with
			// 2 and 4. SetSkipUpdates brackets that shift.
			if (GetTreeTable().isRowSelected(nRemoveRow)) {
				rSelModelTarget.removeSelectionInterval(nRemoveRow, nRemoveRow);
			}
			rSelModelTarget.SetSkipUpdates(true);
			rSelModelTarget.removeIndexInterval(nRemoveRow, nRemoveRow);
			rSelModelTarget.SetSkipUpdates(false);
		}

		// Reads the child index before removing, since the removal event needs the old position.
		anChildIndices[0] = rParent.getIndex(rNode);
		rParent.remove(anChildIndices[0]);
		aRemovedArray[0] =  rNode;

		if (rSelModelSource != null) {
			// The live selection model is locked while the removal event and the table data change
			// it causes are processed, and is unlocked right after.
			rSelModelSource.LockUpdates();
		}
    	
		nodesWereRemoved(rParent, anChildIndices, aRemovedArray);
		
		if (rSelModelSource != null) {
			rSelModelSource.UnlockUpdates();
		}

        // Destroy is called only after listeners have been told about the removal.
        if (rNode instanceof IRhinoDestroy)
            ((IRhinoDestroy)rNode).Destroy();
		 
		/* now set the new selection
		 */						
		if ((GetTreeTable() != null) && (rSelModelTarget!= null)) {
			// Installs the adjusted clone as the table's selection, replacing the locked original.
			GetTreeTable().SetSelectionModel(rSelModelTarget);
		}
		
		// sp is non-null here, because the same flag created it at the start.
		if (DEBUG_SPEED_REMOVE_NODES) {
			sp.Stop();
			sp.PrintResults("removeNodeFromParent - redoing selection model");
		}
     }

    
    public void nodesWereInserted(TreeNode node, int[] childIndices) 
    //----------------------------------------------------------------------------
    {
    	// Fires nothing for a null node, a null or empty index array, or a missing listener list.
    	// The children must already be inserted at those indices, because they are read back from
    	// the node.
    	if(
    			(m_aListenerList != null) && 
    			(node != null) && 
    			(childIndices != null) && 
    			(childIndices.length > 0)) {

    		int cCount = childIndices.length;
    		Object[] newChildren = new Object[cCount];

    		for(int counter = 0; counter < cCount; counter++)
    			newChildren[counter] = node.getChildAt(childIndices[counter]);
    		fireTreeNodesInserted( this, getPathToRoot(node), childIndices, newChildren);
    	}
    }

    public void nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren)
    //--------------------------------------------------------------------------------
    {
    	// Unlike insertion, an empty index array still fires. removedChildren is passed on
    	// unchecked.
    	if(node != null && childIndices != null) {
    		fireTreeNodesRemoved( this, getPathToRoot(node), childIndices, 
    				removedChildren);
    	}
    }

    
    // Implement the TreeExpansionListener interface.
    @Override
    public void treeExpanded(TreeExpansionEvent event)
    //--------------------------------------------------------------------------------
    {
        // Expanding changes which rows are visible, so the whole table is refreshed.
        fireTableDataChanged();
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event)
    //--------------------------------------------------------------------------------
    {
        fireTableDataChanged();
    }

    /* **
     * 	Checks that this is a valid row
     */
            
    public boolean IsValidRow(int nRow) 
    //--------------------------------------------------------------------------------
    {
    	// Valid rows lie from 0 up to, but not including, the current visible row count, so a row
    	// can become invalid after a collapse.
    	boolean bIsValid = ((nRow >= 0) && (nRow < getRowCount()));
    	return bIsValid;
    }
    
    /*
     * ***********************************************************************************
     * CALLBACK ABSTRACTS START
     * ***********************************************************************************
    */
    
    public void fireTreeNodesChanged(CRhinoTreeNode rNode)
    //--------------------------------------------------------------------------------
    {
	    // Null indices mark the node itself as changed, at the path from the root to it.
	    fireTreeNodesChanged(this, getPathToRoot(rNode), null, null);
    }

	protected boolean AddChild(CRhinoTreeNode rParentNode, 
						CRhinoTreeNode rChildNode,  
						boolean bAddToModel,
						boolean bAppend)
    //--------------------------------------------------------------------------------
    {
        // Returns false without calling the node when either node is null; otherwise the node's
        // own Add decides the result.
        boolean bAdded = false;

		if (rParentNode != null && rChildNode != null) {
			bAdded = rChildNode.Add(rParentNode, bAddToModel, bAppend);
		}
		return bAdded;
    }
	protected boolean RemoveChild(CRhinoTreeNode rParentNode, 
											CRhinoTreeNode rChildNode)
    //--------------------------------------------------------------------------------
    {
        // Same null handling as AddChild, delegating to the child's Remove.
        boolean bRemoved = false;

		if (rParentNode != null && rChildNode != null) {
			bRemoved = rChildNode.Remove(rParentNode);
		}
		return bRemoved;
    }
	
    // override to handle the create message
    protected void OnCreate()
    //--------------------------------------------------------------------------------
    {
	}
	
	// override to handle the destroy message
    public void OnDestroy()
    //--------------------------------------------------------------------------------
    {
	}
	
    /* **
     * 	Call back from the message manager.
     */
    
    protected void OnMessage(CAttrMsg rMsg, boolean bRelayToNodes)
    //--------------------------------------------------------------------------------
    {
		// A null message skips the dispatch but, when relaying is on, is still handed to every
		// node.
		if (rMsg != null) {

			/* process each of the attribute messages */
			switch(rMsg.GetMsgID()) {
			
			// Each handled ID maps to one hook: 4020 to OnCreate, 4021 to OnDestroy, 4004 to
			// OnLoadAttrs and 4005 to OnSaveAttrs. Other IDs fall through with no model-level
			// action.
			case 4020: {
					OnCreate();
				}
				break;
				
			case 4021: {
					OnDestroy();				
				}
				break;
				
			case 4004: {
					OnLoadAttrs();
				}
				break;
				
			case 4005: {
					OnSaveAttrs();
				}
				break;
				
				/* * * * * * * * * * * * * * * * * * * * * *
				 * messages for drag and drop handling start
				 * * * * * * * * * * * * * * * * * * * * * */
				
			case 4500: {

					 // The drag-and-drop IDs require a CDndMsg, or the cast throws
					 // ClassCastException. These messages are handled only here and never relayed
					 // to the nodes.
					 CDndMsg  rDndMsg = (CDndMsg)rMsg;
					 OnDnDInitDragData(rDndMsg);
					 bRelayToNodes = false;
				}
				break;
				
			case 4501: {

				 	CDndMsg rDndMsg = (CDndMsg)rMsg;
				 	OnDnDInitDropData(rDndMsg);
				 	bRelayToNodes = false;
				}
				break;

			case 4502: {

				 	CDndMsg rDndMsg = (CDndMsg)rMsg;
				 	OnDnDImportDropData(rDndMsg);
				 	bRelayToNodes = false;

				}
				break;
				
				/* * * * * * * * * * * * * * * * * * * * * *
				 * messages for drag and drop handling done
				 * * * * * * * * * * * * * * * * * * * * * */
			}
		}
		
		/*
		 * relay these messages to all our child nodes
		 */
		if (bRelayToNodes) {
			// Starts the depth-first relay at the current root.
			OnMessage(GetRootNode(), rMsg);
		}
    }
	protected IArchive GetArchive()
    //--------------------------------------------------------------------------------
    {
    	IArchive rArchive = null;
    	// Returns null while no application instance exists.
    	if (CRhinoApp.GET_RHINO_APP() != null) {
    		rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
    	}
    	return rArchive;
    }
   
    protected void OnLoadAttrs()
    //--------------------------------------------------------------------------------
    {

    }
    
    protected void OnSaveAttrs()
    //--------------------------------------------------------------------------------
    {

    }
    
    /*
     * ***********************************************************************************
     * CALLBACK ABSTRACTS FINISH
     * ***********************************************************************************
    */
	
	/* *
	 * Implementation of IRhinoOnMessage
	 * @param rMsg
	 */

	@Override
	public void OnMessage(CAttrMsg rMsg)
	//--------------------------------------------------------------------------------
	{
		// The IRhinoOnMessage entry point always relays to the nodes unless the message is a
		// drag-and-drop one.
		OnMessage(rMsg, true);
	}
	
    /* **
     * 	Call back from the message manager.  Recurses through all nodes.  
     */
    
    protected void OnMessage(CRhinoTreeNode rNode, CAttrMsg rMsg)
    //--------------------------------------------------------------------------------
    {
    	CRhinoTreeNode  rNextTransferTreeNode   =   null;
    	
		if (rNode != null)  {
			
			// Pre-order walk: each node handles the message before its children. The child count
			// is re-read on every pass, and every child is cast to CRhinoTreeNode.
			rNode.OnMessage(rMsg);
			if (rNode.getChildCount() > 0) {
				 
				for (	int nIdx = 0; 
				nIdx<rNode.getChildCount() 
				&& 
				rNextTransferTreeNode == null; nIdx++) {
					CRhinoTreeNode rChild = (CRhinoTreeNode)rNode.getChildAt(nIdx);
					OnMessage(rChild, rMsg);
				}
			}
		}
    }


    public int GetRow(CRhinoTreeNode rNode)
    //--------------------------------------------------------------------------------
    {
    	int nRow = -1;
    	JTree rTree = GetTree();
    	if (rTree != null && rNode != null) {
    		// The row comes from the node's stored tree path. It is -1 when there is no tree, the
    		// node is null, or the path is collapsed away or not shown.
    		nRow = rTree.getRowForPath(rNode.GetTreePath());
    	}
    	return nRow;
    }

    /* **
     * 	Repaints the given row in the tree table
     * 	@param rNode
     *  
     */
    
    public void RepaintRow(CRhinoTreeNode rNode)
    //--------------------------------------------------------------------------------
    {
    	int nRow = GetRow(rNode);
		// Hidden or unknown nodes, which give row -1, are skipped instead of firing a bad row
		// range.
		if (nRow >= 0) {
			fireTableRowsUpdated(nRow, nRow);
		}
    }
    
    public CUpdateDynamicBtns CreateUpdateDynamicBtnMsg()
    //--------------------------------------------------------------------------------
    {
    	CUpdateDynamicBtns  rMsg =   new CUpdateDynamicBtns(GetTreeTable());
    	return rMsg;
    }
    public boolean InitUpdateDynamicBtnMsg(CUpdateDynamicBtns rMsg)
    //--------------------------------------------------------------------------------
    {
    	// Stores rMsg as the current message and reports a change unless rMsg matches the message
    	// stored by the previous call; rMsg must be non-null.
    	boolean bSomethingChanged   =   true;
		
    	CUpdateDynamicBtns  rPrevUpdateDynBtnMsg    =   m_rCurUpdateDynBtnMsg;
		m_rCurUpdateDynBtnMsg   =   rMsg;
		
		bSomethingChanged   =   !(rMsg.IsMatch(rPrevUpdateDynBtnMsg));
		return bSomethingChanged;
    }

    public boolean IsSelected(CRhinoTreeNode rTreeNode)
    //--------------------------------------------------------------------------------
    {
    	boolean bIsSelected = false;
    	// Reports unselected when no tree table is attached.
    	if (GetTreeTable() != null) {
    		bIsSelected = GetTreeTable().IsSelected(rTreeNode);
    	}
    	return bIsSelected;
    }
    
    public void StartRefreshTimer()
    //--------------------------------------------------------------------------------
    {
    	// Does nothing when no tree table is attached.
    	if (GetTreeTable() != null) {
    		GetTreeTable().StartRefreshTimer();
    	}
    }

	/**
	 * The default ignores the key; subclasses override it to act on a delete.
	 */
	public void OnKeyDelete()
    //--------------------------------------------------------------------------------
    {
		// override if you wish to process key presses in tree table model
	}

    /***************************************************************************************
   	 * INIT_DRAG_DATA -- START 
   	 ***************************************************************************************/
    
    protected abstract void OnDnDInitDragData(CDndMsg rDndMsg);

    /***************************************************************************************
   	 * INIT_DRAG_DATA -- END 
   	 ***************************************************************************************/

    /***************************************************************************************
   	 * INIT_DROP_DATA -- START 
   	 ***************************************************************************************/

    protected abstract boolean OnDnDInitDropData(CDndMsg rDndMsg);
    
    /***************************************************************************************
   	 * INIT_DROP_DATA -- END 
   	 ***************************************************************************************/
    
    /***************************************************************************************
   	 * IMPORT_DROP_DATA -- START 
   	 ***************************************************************************************/

    protected abstract boolean OnDnDImportDropData(CDndMsg rDndMsg);
    
    /***************************************************************************************
   	 * IMPORT_DROP_DATA -- END 
   	 ***************************************************************************************/
}
