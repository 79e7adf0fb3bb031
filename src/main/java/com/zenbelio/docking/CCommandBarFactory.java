package com.zenbelio.docking;

import com.jidesoft.action.CommandBarFactory;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleSplitButton;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;

/**
 * <P>
 * Title: CCommandBarFactory
 * </p>
 * 
 * <P>
 * Description: Static wrappers around the Jide CommandBarFactory methods.
 * </P>
 */
public class CCommandBarFactory extends CommandBarFactory {
	
	/**
	 * Creates the button.
	 * 
	 * @param icon
	 *            the icon
	 * @return the abstract button
	 */
	public static AbstractButton CreateButton(Icon icon) {

		// Each wrapper only forwards to the inherited CommandBarFactory method of the same
		// parameters, so the created component carries whatever defaults that factory applies.
		return CommandBarFactory.createButton(icon);
	}

	/**
	 * Creates the button.
	 * 
	 * @param text
	 *            the text
	 * @return the abstract button
	 */
	public static AbstractButton CreateButton(String text) {

		// Text-only variant; the button gets no icon, and a null text is passed through unchanged.
		return CommandBarFactory.createButton(text);
	}

	/**
	 * Creates the button.
	 * 
	 * @param text
	 *            the text
	 * @param icon
	 *            the icon
	 * @return the abstract button
	 */
	public static AbstractButton CreateButton(String text, Icon icon) {

		return CommandBarFactory.createButton(text, icon);
	}

	/**
	 * Creates the combo box.
	 * 
	 * @param sValue
	 *            the s value
	 * @return the j combo box
	 */
	public static JComboBox CreateComboBox(String sValue) {

		// The string is handed straight to the factory, which decides how the combo box uses it.
		return CommandBarFactory.createComboBox(sValue);
	}

	/**
	 * Creates the menu.
	 * 
	 * @param icon
	 *            the icon
	 * @return the jide menu
	 */
	public static JideMenu CreateMenu(Icon icon) {

		return CommandBarFactory.createMenu(icon);
	}

	/**
	 * Creates the menu.
	 * 
	 * @param s
	 *            the s
	 * @param nMnemonic
	 *            the n mnemonic
	 * @return the jide menu
	 */
	public static JideMenu CreateMenu(String s, char nMnemonic) {

		// The mnemonic is a char here, not a key code, and is forwarded as given.
		return CommandBarFactory.createMenu(s, nMnemonic);
	}

	/**
	 * Creates the menu.
	 * 
	 * @param s
	 *            the s
	 * @param nMnemonic
	 *            the n mnemonic
	 * @param icon
	 *            the icon
	 * @return the jide menu
	 */
	public static JideMenu CreateMenu(String s, char nMnemonic, Icon icon) {

		return CommandBarFactory.createMenu(s, nMnemonic, icon);
	}

	/**
	 * Creates the split button.
	 * 
	 * @param icon
	 *            the icon
	 * @return the jide split button
	 */
	public static JideSplitButton CreateSplitButton(Icon icon) {

		return CommandBarFactory.createSplitButton(icon);
	}

	/**
	 * Creates the split button.
	 * 
	 * @param text
	 *            the text
	 * @return the jide split button
	 */
	public static JideSplitButton CreateSplitButton(String text) {

		return CommandBarFactory.createSplitButton(text);
	}

	/**
	 * Creates the split button.
	 * 
	 * @param text
	 *            the text
	 * @param icon
	 *            the icon
	 * @return the jide split button
	 */
	public static JideSplitButton CreateSplitButton(String text, Icon icon) {

		// Split buttons keep a primary action and a drop-down part, unlike the plain buttons
		// above.
		return CommandBarFactory.createSplitButton(text, icon);
	}

	/**
	 * Creates the toggle split button.
	 * 
	 * @param text
	 *            the text
	 * @param icon
	 *            the icon
	 * @return the jide toggle split button
	 */
	public static JideToggleSplitButton CreateToggleSplitButton(String text,
			Icon icon) {

		// Only a text-and-icon form exists for the toggle split button; callers needing one alone
		// pass null for the other.
		return CommandBarFactory.createToggleSplitButton(text, icon);
	}

}
