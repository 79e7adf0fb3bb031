package com.zenbelio.base.gui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Glass pane shown while the window waits: it is see-through, shows the wait cursor and keeps the
 * mouse away from the components below it.
 */
@SuppressWarnings("serial")
public class CWaitGlassPane extends JComponent
{
	/**
	 * Standard constructor
	 */
	public CWaitGlassPane()
	{
		super();
		InitVars();
	}

	private void InitVars()
	{
		// Left see-through so the window below stays visible; only the cursor and the blocked
		// mouse show that it waits.
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A glass pane takes the mouse events meant for the window only while it has a mouse
		// listener.
		addMouseListener(new MouseAdapter() {});
	}
}
