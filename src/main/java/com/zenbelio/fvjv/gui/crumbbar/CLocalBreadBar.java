package com.zenbelio.fvjv.gui.crumbbar;

import javax.swing.JComboBox;

/**
 * Crumb bar of a local browser (made by CLocalBarFactory).
 */
public class CLocalBreadBar extends CBreadBar
{
	/**
	 * Hands the key and combo box straight to CBreadBar and adds nothing of its own.
	 */
	public CLocalBreadBar(String sKey, JComboBox rComboBox)
	{
		super(sKey, rComboBox);
	}
}
