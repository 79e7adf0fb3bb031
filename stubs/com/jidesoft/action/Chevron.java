/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import javax.swing.JButton;

/** The button at the end of a bar that holds what does not fit (the stand-in's bars put none in). */
public class Chevron extends JButton {
}
