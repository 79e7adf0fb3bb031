/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import java.awt.Insets;

import javax.swing.JButton;

/** The button at the end of a bar that is too narrow for its items; pressed, it lists those that do not fit. */
public class Chevron extends JButton {
	public Chevron() {
		super("\u00bb");
		setFocusable(false);
		setMargin(new Insets(0, 2, 0, 2));
	}
}
