/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

/** A window or panel whose bar manager shows bars at its top. */
public interface DockableBarHolder {
	DockableBarManager getDockableBarManager();
}
