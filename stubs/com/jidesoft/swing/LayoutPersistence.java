/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.swing;

/** Writes and reads, in a file, which frames and bars a holder shows and where. */
public interface LayoutPersistence {
	void saveLayoutDataToFile(String sPath);

	/** Returns false when there is no such file or it cannot be read; the layout then stays as it is. */
	boolean loadLayoutDataFromFile(String sPath);
}
