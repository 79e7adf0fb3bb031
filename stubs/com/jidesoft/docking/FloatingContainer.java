/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

/** The window that holds a floated frame. */
public interface FloatingContainer {
}
