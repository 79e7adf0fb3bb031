/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

import javax.swing.JPopupMenu;

/** Sets up the context menu of a frame (the stand-in shows no such menu and only keeps the customizer). */
public interface PopupMenuCustomizer {
	void customizePopupMenu(JPopupMenu menu, DockingManager manager, DockableFrame frame, boolean bOnTab);
}
