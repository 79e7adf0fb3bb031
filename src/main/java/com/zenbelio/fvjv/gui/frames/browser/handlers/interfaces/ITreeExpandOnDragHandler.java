/*
 * Declares the hook that starts a timer to expand a tree path while something is dragged over it.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces;

import javax.swing.tree.TreePath;

public interface ITreeExpandOnDragHandler
{
	void startExpandOnDragTimer(TreePath tpPath);
}
