/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

/** Makes the bar of a key that a layout names and the bar manager does not hold yet. */
public interface DockableBarFactory {
	DockableBar create(String sKey);
}
