/*
 * Declares the transfer list's table as a CRhinoTable with no added behaviour.
 */
package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.grids.CRhinoTable;

@SuppressWarnings("serial")
public class CTransferTable extends CRhinoTable {

}
