/*
 * Holds two icons and a type string for one cache entry, set by the constructor and replaceable
 * through the setters, with toString yielding the type.
 */
package com.zenbelio.fvjv.cache;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import javax.swing.Icon;

public class CFileCachedItem
{
	public static final boolean DEBUG = CMainFrame.DEBUG;
		
	private Icon m_rImage16;
	private Icon m_rImage32;
	private String m_sType;
	
	public CFileCachedItem(Icon rImage16, Icon rImage32, String sType)
	{		
		InitVars(rImage16, rImage32, sType);
	}

	private void InitVars(Icon rImage16, Icon rImage32, String sType)
	{
		m_rImage16 = rImage16;
		m_rImage32 = rImage32;
		m_sType = sType;
	}
	
	public Icon GetImage16()
	{
		return m_rImage16;
	}

	public void SetImage16(Icon rImage) 
	{
		this.m_rImage16 = rImage;
	}

	public Icon GetImage32() 
	{
		return m_rImage32;
	}
	
	public void SetImage32(Icon rImage) 
	{
		this.m_rImage32 = rImage;
	}
	
	public String GetType() 
	{
		return m_sType;
	}
	
	public void SetType(String sType) 
	{
		this.m_sType = sType;
	}
	
	/**
	 * A null type makes this return null.
	 */
	@Override
	public String toString()
	{
		return m_sType;		
	}
}
