/*
 * Event whose source is the object that raised it, carrying a selected file that stays null until
 * SetSelectedFile is called.
 */
package com.zenbelio.docking.fvjv.fileTree;

import com.zenbelio.base.files.CFile;

import java.util.EventObject;

public class CFileTreeEvent extends EventObject {

	private CFile m_rSelectedFile;
	
	
	public CFileTreeEvent(Object rSource) {
		super(rSource);
	}

	public void SetSelectedFile(CFile rFile) {
		m_rSelectedFile = rFile;
	}
	
	public CFile GetSelectedFile() {
		return m_rSelectedFile;
	}
	
}
