/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.awt.Component;
import java.util.EventListener;

/** Asked whether a frame that the user drags may dock at a place (the stand-in has no dragging, so it only keeps these). */
public interface DockableFrameDropListener extends EventListener {
	boolean isDockingAllowed(DockableFrame rSource, Component cTarget, int nSide);
}
