/*
 * Lets a search flag a component busy and start its timer.
 */
package com.zenbelio.ui.controls;

public interface ITypeAhead
{
	boolean IsTypeAhead();
	void SetIsTypeAhead(boolean bIsTypeAhead);
	void StartChangeTimer(int nDuration);
	int GetTypeAheadChangeTimerDuration();
}
