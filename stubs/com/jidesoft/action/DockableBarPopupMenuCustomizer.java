/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import java.awt.Component;

import javax.swing.JPopupMenu;

/** Fills the context menu that a right click on a bar opens; an empty menu is not shown. */
public interface DockableBarPopupMenuCustomizer {
	void customizePopupMenu(JPopupMenu popup, DockableBarManager manager, Component source);
}
