package com.zenbelio.ui.controls.grids;

import com.zenbelio.files.CFile;

/**
 * Files are added and removed through the CAttr overloads of the base model, so lookups by the
 * same CFile find the wrapped row.
 */
public class CFileModel extends CRhinoModel
{
	public void AddFile( CFile rFile ) 
	{ 
		// Appends at the end and notifies both table and list listeners.
		AddItem( rFile ); 
	}

	public void RemoveFile( CFile rFile )
	{
		RemoveItem( rFile );
	}
}
