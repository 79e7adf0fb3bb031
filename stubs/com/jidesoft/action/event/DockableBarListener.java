/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action.event;

import java.util.EventListener;

/** Told of a bar: added to or removed from its manager, shown, hidden, docked or floating. */
public interface DockableBarListener extends EventListener {
	void dockableBarAdded(DockableBarEvent e);
	void dockableBarRemoved(DockableBarEvent e);
	void dockableBarShown(DockableBarEvent e);
	void dockableBarHidden(DockableBarEvent e);
	void dockableBarHoriDocked(DockableBarEvent e);
	void dockableBarVertDocked(DockableBarEvent e);
	void dockableBarFloating(DockableBarEvent e);
}
