/*
 * Callback contract for objects told when a watchdog fires.
 */
package com.zenbelio.base.threads;

public interface IWatchDogListener
{
	void OnTriggeredWatchDog();
}
