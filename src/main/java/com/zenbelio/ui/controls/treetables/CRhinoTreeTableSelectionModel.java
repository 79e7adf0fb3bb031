package com.zenbelio.ui.controls.treetables;

import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is used to coordinate the selection on a tree table control.
 *
 */
public class CRhinoTreeTableSelectionModel extends DefaultTreeSelectionModel
{
	/**
	 * Handle onto the tree table that this is managing the selection for.
	 */
	private CRhinoTreeTable m_rTreeTable;

	/**
	 * Standard constructor for instantiating the selection model.
	 *
	 * @param rTreeTable
	 *                   Handle onto the tree table that this is managing the selection for.
	 */
	public CRhinoTreeTableSelectionModel(CRhinoTreeTable rTreeTable)
	{
		m_rTreeTable = rTreeTable;
		// Discontiguous, so any set of rows can be selected at once, not only adjacent ones.
		setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	/**
	 * Exposes the inherited list selection model so the table and the tree can share a single
	 * selection.
	 */
	public ListSelectionModel GetListSelectionModel()
	{
		return listSelectionModel;
	}
}
