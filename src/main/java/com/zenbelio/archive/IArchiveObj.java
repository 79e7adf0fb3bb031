package com.zenbelio.archive;

/**
 * An object that loads and saves its attributes from/to an archive.
 */
public interface IArchiveObj {

	/**
	 * Called when the object should load its attributes from 
	 * an archive.
	 */
	public void OnLoadAttrs();
	
	/**
	 * Called when the object should save its attributes to
	 * an archive.
	 */
	public void OnSaveAttrs();
} // end: IArchiveObj
