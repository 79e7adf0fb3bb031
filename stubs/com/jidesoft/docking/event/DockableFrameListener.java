/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking.event;

import java.util.EventListener;

/** Told of the frames of a docking manager, or of one frame. */
public interface DockableFrameListener extends EventListener {
	void dockableFrameAdded(DockableFrameEvent e);
	void dockableFrameRemoved(DockableFrameEvent e);
	void dockableFrameShown(DockableFrameEvent e);
	void dockableFrameHidden(DockableFrameEvent e);
	void dockableFrameDocked(DockableFrameEvent e);
	void dockableFrameFloating(DockableFrameEvent e);
	void dockableFrameAutohidden(DockableFrameEvent e);
	void dockableFrameAutohideShowing(DockableFrameEvent e);
	void dockableFrameActivated(DockableFrameEvent e);
	void dockableFrameDeactivated(DockableFrameEvent e);
	void dockableFrameTabShown(DockableFrameEvent e);
	void dockableFrameTabHidden(DockableFrameEvent e);
	void dockableFrameMaximized(DockableFrameEvent e);
	void dockableFrameRestored(DockableFrameEvent e);
	void dockableFrameTransferred(DockableFrameEvent e);
	void dockableFrameMoved(DockableFrameEvent e);
}
