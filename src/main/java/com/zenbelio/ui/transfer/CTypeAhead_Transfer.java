package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.treetables.CTypeAhead_TreeTable;

import javax.swing.ListModel;
import javax.swing.table.TableModel;

/*
** This class provides type ahead support for the transfer treetable.
*/
public class CTypeAhead_Transfer
extends	
	CTypeAhead_TreeTable
{
	/*
	** {@inheritDoc}
	*/         
	protected String GetItemSearchText(
		ListModel	rListModel,
		TableModel	rTableModel,
		int			nRow,
		int			nCol
		)
	{
		// Returns null for values that are not CTransferNode and for rows that are out of range.
		String	sText;
		Object	rItem;

		/* Set default value for item */
		sText = null; 

		/* Get item based on model type */
		rItem = null;
		// The list model is tried first, and the table model is used only when there is no list
		// model or the row is outside its bounds. A negative or too-large row returns null.
		if( rListModel != null && nRow >= 0 && nRow < rListModel.getSize() ) {

			rItem = rListModel.getElementAt( nRow );

		} else if( rTableModel != null && nRow >= 0 && nRow < rTableModel.getRowCount() ) {

			// The table model is indexed by nCol directly, so nCol is assumed to be a model index.
			rItem = rTableModel.getValueAt( nRow, nCol );

		}

		/* Do we have search item we can work with */
		if( rItem != null && rItem instanceof CTransferNode ) {
			CTransferNode	rNode;                            

			/* Get as transfer node */
			rNode = (CTransferNode) rItem;

			// Column numbers match model columns in the cell renderers: 0 thread status, 2 status
			// text, 3 completion, 4 source, 5 target. Any other column searches by the node's
			// display text.
			switch( nCol ) {                                 
				case 0:
					sText = rNode.FmtThreadStatus();                    
					break;

				case 2:                    
					sText = rNode.FormatStatusTxt();
					break;
                    
				case 3:                    
					sText = rNode.FormatCompletionTxt();
					break;
                    
				case 4:                    
					sText = rNode.GetSourcePath();
					break;
                    
				case 5:                    
					sText = rNode.GetTargetPath();
					break;
                    
				default:
					sText = rNode.GetDisplayText();
			} 
		}

		/* Return text for search */
		return( sText );
	}
}
