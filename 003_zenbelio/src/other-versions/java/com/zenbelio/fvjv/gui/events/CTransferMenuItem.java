package com.zenbelio.fvjv.gui.events;

import com.zenbelio.base.files.CFile;

import javax.swing.JMenuItem;

/**
 * Menu entry for a transfer, folder sync or lock-navigation target tied to one file.
 */
public class CTransferMenuItem extends JMenuItem 
{
	public enum TYPE
	{
		TRANSFER_TO,
		SYNC_FOLDERS_TO,
		LOCK_NAV_TO
	}
	
	//	Data members
	//
	//  The type of transfer this menu item represents
	//
	private TYPE m_nType;
	//  Corresponding file menus were created for
	//
	private CFile m_fFile;
	
	//	Construction
	//
	public CTransferMenuItem(CFile fFile, TYPE nType)
	{
		super();
		m_fFile = fFile;
		SetType(nType);
		
		// With a null file the item is left with no text and no icon.
		if (GetFile() != null)
		{
			//	Set icon and path
			//
			setText(GetFile().GetPath());
			setIcon(GetFile().GetIcon16());
		}
	}
	
	//	Access
	//
	public CFile GetFile()
	{
		return m_fFile;
	}
	
	public void SetType(TYPE nType)
	{
		m_nType = nType;
	}
	
	public TYPE GetType()
	{
		return m_nType;
	}
}
