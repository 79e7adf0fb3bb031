/*
 * Renders the transfer table header through CRhinoTableHeaderRenderer and passes the sorting model
 * to its constructor.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.grids.CRhinoModel;
import com.zenbelio.ui.controls.grids.CRhinoTableHeaderRenderer;

@SuppressWarnings("serial")
public class CTransferTableHeaderRenderer extends CRhinoTableHeaderRenderer {
	public CTransferTableHeaderRenderer(CRhinoModel rSorter) {
		super(rSorter);
	}

}
