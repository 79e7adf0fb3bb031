/*
 * Wraps a tree table in a scroll pane and keeps a reference to it, so CreateViewport can return a
 * tree-table viewport bound to that same table.
 */
package com.zenbelio.ui.controls.treetables;

import com.zenbelio.ui.controls.grids.CRhinoScrollPane;
import com.zenbelio.ui.controls.grids.CRhinoViewport;

public class CRhinoTreeTableScrollPane extends CRhinoScrollPane
{
	//-- Members
	private CRhinoTreeTable	m_rTreeTable;

	public CRhinoTreeTableScrollPane(CRhinoTreeTable rTreeTable)
	{
		super(rTreeTable);
		m_rTreeTable = rTreeTable;
	}
	
	protected CRhinoViewport CreateViewport()
	{
		return new CRhinoTreeTableViewport(m_rTreeTable);
	}
}
