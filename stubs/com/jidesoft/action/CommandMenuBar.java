/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

/** A command bar that holds a window's menus. */
public class CommandMenuBar extends CommandBar {
	public CommandMenuBar(String sKey) {
		super(sKey);
	}
}
