/*
 * Carries the details of a requested file transfer: direction, source and target paths, the items
 * to transfer and whether to move them. The constructor hands the fixed code 8100 and the sender
 * to CUIMessage, then stores the rest for the getters to return.
 */
package com.zenbelio.app.messages;

import com.zenbelio.base.files.CPath;
import com.zenbelio.messages.CUIMessage;

public class CNewTransferMsg extends CUIMessage
{
	private boolean m_bIsDownload;
	private CPath m_rTransferFrom;
	private CPath m_rTransferTo;
	private boolean m_bIsMove;
	private Object [ ] m_asSources;
	private Object [ ] m_asTargets;
	
	public CNewTransferMsg( Object rSource, boolean bIsDownload, CPath rTransferFrom, CPath rTransferTo, Object [ ] asSources, Object [ ] asTargets, boolean bIsMove )
	{
		super( 8100, rSource );
		InitVars( bIsDownload, rTransferFrom, rTransferTo, asSources, asTargets, bIsMove );
	}
	
	private void InitVars( boolean bIsDownload, CPath rTransferFrom, CPath rTransferTo, Object [ ] asSources, Object [ ] asTargets, boolean bIsMove )
	{
		m_bIsDownload = bIsDownload;
		m_rTransferFrom = rTransferFrom;
		m_rTransferTo = rTransferTo;
		// The arrays are kept by reference, so later changes by the caller show through GetSources
		// and GetTargets.
		m_asSources = asSources;
		m_asTargets = asTargets;
		m_bIsMove = bIsMove;
	}
	
	public boolean IsDownload( )
	{
		return m_bIsDownload;
	}

	public String GetAbsFromPath( )
	{
		String sAbsFromPath = null;
		
		if ( m_rTransferFrom != null )
			sAbsFromPath = m_rTransferFrom.GetPath( );
			
		return sAbsFromPath;
	}
	
	public String GetTargetDir( )
	{
		// Unlike GetAbsFromPath there is no null check, so a message built with a null target path
		// throws here.
		return m_rTransferTo.GetPath( );	
	}
	
	public boolean IsMove( )
	{
		return m_bIsMove;
	}
	
	public Object [ ] GetSources( )
	{
		return m_asSources;
	}
	
	public Object [ ] GetTargets( )
	{
		return m_asTargets;
	}
}
