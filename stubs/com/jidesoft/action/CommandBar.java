/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import java.awt.Dimension;

import javax.swing.JComponent;

/** A bar of buttons and menus. */
public class CommandBar extends DockableBar {
	/** An empty item that takes the room left at the end of the bar. */
	public static class Expansion extends JComponent {
		public Dimension getMaximumSize() { return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE); }
	}

	public CommandBar() {
		this("");
	}

	public CommandBar(String sKey) {
		super(sKey);
	}

	/** An empty bar is still a row of a toolbar's height: that of a bar's button. */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (getComponentCount() == 0)
			size.height = Math.max(size.height, CommandBarFactory.createButton(" ").getPreferredSize().height + getInsets().top + getInsets().bottom);
		return size;
	}

	/** Appends an Expansion as the bar's last item. */
	public void addExpansion() {
		add(new Expansion());
	}
}
