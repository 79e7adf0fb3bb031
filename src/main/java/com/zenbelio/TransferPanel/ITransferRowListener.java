package com.zenbelio.TransferPanel;

import java.util.EventListener;

/**
 * Told when the status of a CTransferRow changes.
 */
public interface ITransferRowListener extends EventListener
{
	/**
	 * Called each time the row's status really changes.
	 * @param rEvent the event; its source is the CTransferRow whose status changed
	 */
	public void OnChangeStatus(CTransferRowEvent rEvent);
}
