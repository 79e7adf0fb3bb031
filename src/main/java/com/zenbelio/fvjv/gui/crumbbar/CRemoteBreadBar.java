package com.zenbelio.fvjv.gui.crumbbar;

import javax.swing.JComboBox;

/**
 * Crumb bar of a remote browser (made by CRemoteBarFactory).
 */
public class CRemoteBreadBar extends CBreadBar
{
	/**
	 * Hands the key and combo box straight to CBreadBar and adds nothing of its own.
	 */
	public CRemoteBreadBar(String sKey, JComboBox rComboBox)
	{
		super(sKey, rComboBox);
	}
}
