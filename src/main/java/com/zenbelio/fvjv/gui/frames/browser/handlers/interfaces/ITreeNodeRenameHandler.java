/*
 * Declares the hook that starts renaming whichever tree node is selected.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces;

public interface ITreeNodeRenameHandler
{
	void renameSelected();
}
