/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

/** A window or panel whose docking manager shows frames in it. */
public interface DockableHolder {
	DockingManager getDockingManager();
}
