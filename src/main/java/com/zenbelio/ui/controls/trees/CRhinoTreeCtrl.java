/*
 * Builds a JTree whose model and cell renderer come from overridable factory methods, each called
 * once by the constructor; GetModel returns the model set at construction.
 */
package com.zenbelio.ui.controls.trees;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree control whose model and node renderer come from CreateModel and CreateTreeNodeRenderer,
 * which subclasses override.
 */
@SuppressWarnings("serial")
public class CRhinoTreeCtrl extends JTree
{
	private CRhinoTreeModel m_Model;

	public CRhinoTreeCtrl()
	{
		super();
		InitModel();
		InitRenderer();
	}

	private void InitModel()
	{
		// Runs from the constructor, so an overriding CreateModel runs before its subclass's own
		// fields are initialized.
		m_Model = CreateModel();
		setModel(m_Model);
	}

	private void InitRenderer()
	{
		setCellRenderer(CreateTreeNodeRenderer());
	}

	protected CRhinoTreeModel CreateModel()
	{
		return (new CRhinoTreeModel());
	}

	public CRhinoTreeModel GetModel()
	{
		return m_Model;
	}

	protected DefaultTreeCellRenderer CreateTreeNodeRenderer()
	{
		return (new DefaultTreeCellRenderer());
	}
}
