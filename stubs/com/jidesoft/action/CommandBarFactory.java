/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleSplitButton;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;

/** Makes the items that go on command bars. */
public class CommandBarFactory {
	public static AbstractButton createButton(Icon icon) { return new JideButton(icon); }
	public static AbstractButton createButton(String sText) { return new JideButton(sText); }
	public static AbstractButton createButton(String sText, Icon icon) { return new JideButton(sText, icon); }

	/** A combo box for a bar, holding sValue when one is given. */
	public static JComboBox createComboBox(String sValue) {
		JComboBox<Object> cb = new JComboBox<Object>();
		if (sValue != null)
			cb.addItem(sValue);
		return cb;
	}

	public static JideMenu createMenu(Icon icon) {
		JideMenu m = new JideMenu();
		m.setIcon(icon);
		return m;
	}

	public static JideMenu createMenu(String sText, char cMnemonic) {
		JideMenu m = new JideMenu(sText);
		m.setMnemonic(cMnemonic);
		return m;
	}

	public static JideMenu createMenu(String sText, char cMnemonic, Icon icon) {
		JideMenu m = createMenu(sText, cMnemonic);
		m.setIcon(icon);
		return m;
	}

	public static JideSplitButton createSplitButton(Icon icon) { return new JideSplitButton(icon); }
	public static JideSplitButton createSplitButton(String sText) { return new JideSplitButton(sText); }
	public static JideSplitButton createSplitButton(String sText, Icon icon) { return new JideSplitButton(sText, icon); }
	public static JideToggleSplitButton createToggleSplitButton(String sText, Icon icon) { return new JideToggleSplitButton(sText, icon); }
}
