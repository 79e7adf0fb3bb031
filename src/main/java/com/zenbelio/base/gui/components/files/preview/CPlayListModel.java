package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;

/**
 * The files of a play list, shown by CRhinoMediaPlayListPanel. Files stay in the order they were
 * added, since that is the order they are played in.
 */
public class CPlayListModel extends CFileListTableModel
{
	public CPlayListModel()
	{
		// False gives the base model no sorter.
		super(false);
	}
}
