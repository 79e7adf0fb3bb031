package com.zenbelio.fvjv.gui.frames;

/**
 * A menu item that stands for one docked frame, known by its frame key.
 */
public interface IFrameMenuItem {

	/**
	 * The key of the frame this item stands for, as given to SetFrameKey.
	 */
	public String GetFrameKey();

	public void SetFrameKey(String sKey);

}
