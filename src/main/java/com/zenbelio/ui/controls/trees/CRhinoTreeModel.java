package com.zenbelio.ui.controls.trees;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over CRhinoTreeNode nodes; it starts without a root.
 */
@SuppressWarnings("serial")
public class CRhinoTreeModel extends DefaultTreeModel
{
	public CRhinoTreeModel()
	{
		// The model starts with a null root, so GetRootNode returns null until a CRhinoTreeNode
		// root is set.
		super(null);
	}

	protected CRhinoTreeNode GetRootNode()
	{
		CRhinoTreeNode rRoot = null;
		if (getRoot() instanceof CRhinoTreeNode)
		{
			rRoot = (CRhinoTreeNode) getRoot();
		}
		return rRoot;
	}

	/**
	 * Returns the node at the end of the path, or null when it is no CRhinoTreeNode.
	 */
	public CRhinoTreeNode GetTreeNode(TreePath rTreePath)
	{
		CRhinoTreeNode rNode = null;
		// A null path gives null instead of an exception.
		if (rTreePath != null)
		{
			Object rLast = rTreePath.getLastPathComponent();
			if (rLast instanceof CRhinoTreeNode)
			{
				rNode = (CRhinoTreeNode) rLast;
			}
		}
		return rNode;
	}
}
