/*
 * Specializes the tree control for files by supplying a CFileTreeModel and a
 * CFileTreeNodeRenderer; GetModel narrows the inherited model to the file model type.
 */
package com.zenbelio.ui.controls.trees;

import com.zenbelio.base.gui.components.files.tree.CFileTreeNodeRenderer;

public class CFileTreeCtrl extends CRhinoTreeCtrl
{
	@Override
	protected CFileTreeModel CreateModel()
	{
		return (new CFileTreeModel());
	}

	@Override
	public CFileTreeModel GetModel()
	{
		return ((CFileTreeModel) super.GetModel());
	}

	@Override
	protected CFileTreeNodeRenderer CreateTreeNodeRenderer()
	{
		return (new CFileTreeNodeRenderer());
	}
}
