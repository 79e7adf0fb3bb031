/*
 * Extends CRhinoModel with a list of transfer threads and the next transfer's attribute set.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.grids.CRhinoModel;

import java.util.Vector;

@SuppressWarnings("serial")
public class CTransferTableModel extends CRhinoModel {
	
	private Vector<CTransferThread>	m_aTransferThreads;
	private CTransferAttr		m_rNextAttr;
	
}
