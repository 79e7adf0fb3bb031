/*
 * Holds the image and tooltip for one look of the tray icon; either may be null. Save and Load
 * only log in debug mode.
 */
package com.zenbelio.ui;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;

import java.awt.Image;

import javax.swing.ImageIcon;

public class CRhinoTrayStateItem extends CAttr 
{
	/**
	 * Protected, so subclasses may read or set it directly.
	 */
	protected ImageIcon m_rImageIcon;
	protected String m_sToolTip;
	
	public CRhinoTrayStateItem()
	{
		_CRhinoTrayStateItem(null, null);
	}
	
	public CRhinoTrayStateItem( ImageIcon rImage, String sToolTip )
	{
		_CRhinoTrayStateItem(rImage, sToolTip);
	}
	
	private void _CRhinoTrayStateItem( ImageIcon rImage, String sToolTip )
	{
		m_rImageIcon = rImage;
		m_sToolTip = sToolTip;
	}
	
	/**
	 * Returns the ImageIcon's underlying Image, or null when no icon is set.
	 */
	public Image GetImage()
	{
		Image rImage = null;
		
		if( m_rImageIcon != null ) rImage = m_rImageIcon.getImage();
		
		return rImage;
	}	
	
	public void SetImage( ImageIcon rImage )
	{
		m_rImageIcon = rImage;
	}
	
	public String GetToolTip()
	{
		return m_sToolTip;
	}

	public void SetToolTip( String sToolTip )
	{
		m_sToolTip = sToolTip; 
	}
	
	@Override
	public void Save(IArchive rArchive) 
	{
		if( DEBUG ) CDebugLog.INFO("Not implemented.");
	}

	@Override
	public void Load(IArchive rArchive) 
	{
		if( DEBUG ) CDebugLog.INFO("Not implemented.");
	}

}
