/*
 * Declares one method that receives an AWT event to dispatch.
 */
package com.zenbelio.ui;

import java.awt.AWTEvent;

public interface IRhinoEventQueue 
{
	void dispatchEvent(java.awt.AWTEvent rEvt);
}
