package com.zenbelio.fvjv.gui.frames.browser.editors.interfaces;

import com.zenbelio.base.files.CFile;

/**
 * Encapsulates rename editor related operations
 */
public interface IRenameEditor {
	
	/**
	 * Opens an editor for renaming the given file.
	 */
	void showEditor(CFile fileToRename);
	
	/**
	 * Commits and closes any open editor; may do nothing.
	 */
	void saveAndCloseEditor();

}
