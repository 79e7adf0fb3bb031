/*
 * Declares one no-argument, no-result callback that implementers supply.
 */
package com.zenbelio.threads;

public interface IWatchDogListener
{
	void OnTriggeredWatchDog();
}
