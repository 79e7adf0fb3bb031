package com.zenbelio.fvjv.gui.frames.browser.interfaces;

/**
 * Tells whether a drag is in progress or NOT.
 *
 */
public interface IDragState
{
	/**
	 * Returns true only while a drag is in progress.
	 */
	boolean isDrag();
}
