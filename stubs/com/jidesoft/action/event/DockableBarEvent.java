/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action.event;

import com.jidesoft.action.DockableBar;

import java.awt.AWTEvent;

/** Tells the listeners what became of a bar; the id says which listener method it goes to. */
public class DockableBarEvent extends AWTEvent {
	public static final int DOCKABLE_BAR_ADDED = 5099, DOCKABLE_BAR_REMOVED = 5100, DOCKABLE_BAR_SHOWN = 5101,
			DOCKABLE_BAR_HIDDEN = 5102;

	public DockableBarEvent(DockableBar rBar, int nID) {
		super(rBar, nID);
	}

	public DockableBar getDockableBar() { return (DockableBar) getSource(); }
}
