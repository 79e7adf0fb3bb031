/*
 * Callback that receives a CFileTreeEvent carrying the selected file.
 */
package com.zenbelio.docking.fvjv.fileTree;

public interface IFileTreeListener {

	public void OnFileSelected(CFileTreeEvent rEvent);
	
}
