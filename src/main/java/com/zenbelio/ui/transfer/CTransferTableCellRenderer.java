/*
 * Renders transfer table cells with CRhinoTableCellRenderer unchanged. The constructor only
 * forwards the table and its viewport.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.grids.CRhinoTableCellRenderer;

import javax.swing.JTable;
import javax.swing.JViewport;

@SuppressWarnings("serial")
public class CTransferTableCellRenderer extends CRhinoTableCellRenderer {
	public CTransferTableCellRenderer(JTable rTable, JViewport rViewport) {
		super(rTable, rViewport);
	}

}
