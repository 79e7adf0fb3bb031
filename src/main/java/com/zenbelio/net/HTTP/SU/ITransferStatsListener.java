package com.zenbelio.net.HTTP.SU;

import com.zenbelio.fvjv.net.CTransferStatsEvent;

/**
 * Told of the progress of a transfer while a connection uploads or downloads a file.
 */
public interface ITransferStatsListener
{
	/**
	 * The event type comes from com.zenbelio.fvjv.net, not from this package.
	 */
	void OnUpdateTransferStats(CTransferStatsEvent rEvent);
}
