package com.zenbelio.base.gui.components;

import javax.swing.JFrame;

/**
 * Base of the program's frames. DEBUG_KEYSTROKES is the keystroke debug switch; CBaseStatusBar
 * reads it and, when the main frame's DEBUG is also set, prints every status text it shows.
 */
public abstract class CBaseFrame extends JFrame
{
	public static boolean DEBUG_KEYSTROKES = false;
}
