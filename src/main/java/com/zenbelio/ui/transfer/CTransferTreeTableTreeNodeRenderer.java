package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTable;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableTreeNodeRenderer;

import java.awt.Component;

import javax.swing.JTree;

/**
 * This renderer is associated with the first column of the tree table, which is
 * the tree column.
 */
public class CTransferTreeTableTreeNodeRenderer
extends
	CRhinoTreeTableTreeNodeRenderer
{
	/*
	** Public data...
	*/         
	
	static {
		// Both branches assign false, so CAttr.DEBUG has no effect here.
		if( CAttr.DEBUG )
			DEBUG_DATA_UPDATES = false;
		else
			DEBUG_DATA_UPDATES = false;
	}
	
	/**
	 * When true, every tree cell paint prints its row number to the console.
	 */
	public static boolean DEBUG_DATA_UPDATES;
	
	/**
	 * Constructor for transfer tree table node renderer
	 * 
	 * @param rTree
	 *            - owning tree.
	 * @param rTreeTable
	 *            - treetable that qualifies as the tree.
	 */
	public CTransferTreeTableTreeNodeRenderer( 
		JTree rTree, 
		CRhinoTreeTable rTreeTable
		)
	{
		/* Call base constructor */
		super( rTree, rTreeTable );
	}

	/**
	 * Standard tree cell renderer for tree icons and names.
	 * 
	 * @param ob
	 *            Tree node to render icon and text for.
	 * @param bIsSelected
	 *            true is the node is currently selected
	 * @param bIsExpanded
	 *            true if the node is in an expanded state.
	 * @param bIsLeaf
	 *            true if the node represents a leaf
	 * @param nRow
	 *            row being drawn.
	 * @param bHasFocus
	 *            true if row is focused
	 */
	public Component getTreeCellRendererComponent( 
		JTree rTree, 
		Object ob, 
		boolean bIsSelected, 
		boolean bIsExpanded, 
		boolean bIsLeaf, 
		int nRow, 
		boolean bHasFocus 
		)
	{
		/* Call base to setup default rendering (and store icon and text) */
		super.getTreeCellRendererComponent( rTree, ob, bIsSelected, bIsExpanded, bIsLeaf, nRow, bHasFocus );

		// This runs after the base call, which does all the icon and text setup, so this override
		// only adds the optional debug trace.
		if ( DEBUG_DATA_UPDATES )
			System.out.printf( "CTransferTreeTableNodeRenderer - Updated Row: %d\r\n", nRow );

		// Returns this renderer as the component, as set up by the base call.
		return( this );
	}
}
