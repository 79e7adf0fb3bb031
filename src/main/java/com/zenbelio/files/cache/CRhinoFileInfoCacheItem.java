package com.zenbelio.files.cache;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.io.File;

import javax.swing.Icon;

/**
 * 
 * Represents one file type cached to disk.
 *
 */
public class CRhinoFileInfoCacheItem 
{
	public static boolean DEBUG = CAttr.DEBUG;

	
	private Icon m_Icon16;
	private Icon m_Icon32;
	private String m_sType;
	
	public CRhinoFileInfoCacheItem( String sAbsPathToCachedExt )
	{
		Init( sAbsPathToCachedExt );
	}
	
	/**
	 * 
	 * Initialize this item by pulling out the icons and the type.
	 * 
	 * @param sAbsPathToCachedExt	The abs path to the file whose icons and type are used
	 * 
	 */
	private void Init( String sAbsPathToCachedExt )
	{
		if ( sAbsPathToCachedExt != null && !sAbsPathToCachedExt.isEmpty() )
		{
			// If it's the computer, create the icons this way.
			if ( sAbsPathToCachedExt.endsWith( CLocalFileSystem.GetLocalFileSystem().GetRootPath() ) )
			{
				SetIcon16( CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName() ) );
				SetIcon32( CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName() ) );				
			}
			else		
			{
				// This always queries the system icon and type of the given path. Both the cached
				// placeholder and the real-path items go through here, so this is where the
				// file-system cost is paid.
				File fFile = CLocalFileSystem.GetLocalFileSystem().GetJavaFile( sAbsPathToCachedExt );				
				SetIcon16( CLocalFileSystem.GetLocalFileSystem().GetIcon16( fFile ) );
				SetIcon32( CLocalFileSystem.GetLocalFileSystem().GetIcon32( fFile ) );
				SetType( CLocalFileSystem.GetLocalFileSystem().GetType( fFile ) );
			}			
		}
		else
		{
			if ( DEBUG )
				CDebugLog.ASSERT( CRhinoFileInfoCacheItem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s)." );
		}		
	}
	
	/**
	 * 
	 * Return our icon for this file item or null if invalid args. or whatever.
	 * 
	 * @return	This file item's icon
	 * 
	 */
	public Icon GetIcon16()
	{
		return m_Icon16;
	}
	
	/**
	 * 
	 * Set the icon for this file item.
	 * 
	 * @param rIcon	An icon
	 * 
	 */
	public void SetIcon16( Icon rIcon )
	{
		m_Icon16 = rIcon;
	}
	
	/**
	 * 
	 * Return our icon for this file item or null if invalid args. or whatever.
	 * 
	 * @return	This file item's icon
	 * 
	 */
	public Icon GetIcon32()
	{
		return m_Icon32;
	}
	
	/**
	 * 
	 * Set the icon for this file item.
	 * 
	 * @param rIcon	An icon
	 * 
	 */
	public void SetIcon32( Icon rIcon )
	{
		m_Icon32 = rIcon;
	}
	
	public String GetType()
	{
		return m_sType;
	}

	public void SetType( String sType )
	{
		m_sType = sType;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sRet = new StringBuilder();
		
		// A null type prints as "null" through string concatenation.
		sRet.append( "File Type: " + GetType() );
		
		return sRet.toString();
	}
}
