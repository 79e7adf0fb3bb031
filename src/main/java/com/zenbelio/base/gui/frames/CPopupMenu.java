package com.zenbelio.base.gui.frames;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup menu of a toolbar. Its items are found by ID: an item's component name is its ID
 * as text, the way the toolbar names its separator parts.
 */
public
class CPopupMenu extends JPopupMenu
{
	public
	CPopupMenu()
	{
		super();

		return;
	}

	/**
	 * Returns the menu item named by the ID, or null when the menu holds no such item.
	 */
	public
	JMenuItem GetItem(int nID)
	{
		JMenuItem rItem = null;
		// Names are matched as decimal text, so ID 7 matches a component named "7". Unnamed
		// components never match, and with duplicate names the first one in menu order wins.
		String sID = Integer.toString(nID);

		for (int nIdx = 0; nIdx < getComponentCount(); nIdx++) {
			Component rComp = getComponent(nIdx);

			if ((rComp instanceof JMenuItem) && sID.equals(rComp.getName())) {
				rItem = (JMenuItem)rComp;
				break;
			}
		}

		return rItem;
	}

	/**
	 * A popup that is not showing is not in the window's component tree, so its items are
	 * refreshed here to follow look-and-feel changes.
	 */
	public
	void updateUI()
	{
		super.updateUI();

		for (int nIdx = 0; nIdx < getComponentCount(); nIdx++) {
			Component rComp = getComponent(nIdx);

			// Separators are JComponents too, so they are refreshed along with the menu items.
			if (rComp instanceof JComponent) {
				((JComponent)rComp).updateUI();
			}
		}

		return;
	}
}
