package com.zenbelio.TransferPanel;

import com.zenbelio.FilePanel.CLnFTableHeaderRenderer;

/**
 * Adds nothing to its parent; it exists so the transfer table can have its own header renderer
 * type.
 */
public class CTransferTableHeaderRenderer extends CLnFTableHeaderRenderer
{
	//you might have to redefine the renderer if you are using a different background for the headers in
	//different situations (FilePanel and TransferPanel)
}
