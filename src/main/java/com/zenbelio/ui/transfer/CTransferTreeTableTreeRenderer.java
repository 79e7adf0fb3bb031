package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.treetables.CRhinoTreeTable;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableModel;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableTreeRenderer;

import java.awt.Component;

import javax.swing.JTable;

/*
** Extension of the Tree renderer for tree tables.
*/
public class CTransferTreeTableTreeRenderer
extends
	CRhinoTreeTableTreeRenderer
{
	/*
	** Constructor for tree renderer.
	**
	** [in] rModel - model for tree.
	** [in] rTreeTable - table component tree is rendered in.
	** [in] nRowHeight - height of the tree rows.
	*/
	public CTransferTreeTableTreeRenderer(
		CRhinoTreeTableModel rModel,
		CRhinoTreeTable rTreeTable,
		int				nRowHeight
		)
	{
		// The row height is passed straight through; this class changes nothing about the base
		// tree rendering.
		super( rModel, rTreeTable, nRowHeight );
	}

	/*
	** {@inheritDoc}
	*/         
	public Component getTableCellRendererComponent(                        
		JTable				rTable,              
		Object				rVal,          
		boolean				bIsSelected, 
		boolean				bHasFocus,
		int					nRow, 
		int					nColumn 
		) 
	{
		/* Call base method to setup defaults. */
		super.getTableCellRendererComponent( rTable, rVal, bIsSelected, bHasFocus, nRow, nColumn );

		/* Return ourselves */
		return( this );
	}
}
