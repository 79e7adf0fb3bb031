/*
 * Gives the generic item model two localized column headers for name and size, plus file-typed add
 * and remove calls that go through the base model's add and remove logic.
 */
package com.zenbelio.ui.controls.grids;

import com.zenbelio.files.CFile;
import com.zenbelio.strings.CString;

public class CFileModel extends CRhinoModel
{
	// the base model has two columns
	@Override
	protected void InitTableHeaders()
	{
		m_asColHeaders = new String[ 2 ];
		m_asColHeaders[COL_1] = CString.LoadString( "IDS_TABLE_HEADER_NAME" );
		m_asColHeaders[COL_2] = CString.LoadString( "IDS_TABLE_HEADER_SIZE" );
	}

	public void AddFile( CFile rFile ) 
	{ 
		AddItem( rFile ); 
	}

	public void RemoveFile( CFile rFile )
	{
		RemoveItem( rFile );
	}
}
