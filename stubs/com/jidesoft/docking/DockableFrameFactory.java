/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

/** Makes the frame of a key that a layout names and the docking manager does not hold yet. */
public interface DockableFrameFactory {
	DockableFrame create(String sKey);
}
