/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import javax.swing.JLabel;

/** The title bar of a floating bar (the stand-in's bars do not float, so they put none in). */
public class CommandBarTitleBar extends JLabel {
}
