package com.zenbelio.app.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CLookAndFeelAttr;

import java.util.HashMap;
import java.util.Properties;

/**
 * Look and feel attribute that converts the old (v1) menu action ID in settings to the new ID.
 *
 */
public class CLookAndFeelUpgradeAttr extends CLookAndFeelAttr
{
	/*
	 * Following keys and values needed to get old look and feel menu item
	 * settings for backwards compatibility.
	 */
	private static final String KEY_LNF_EVENT_ID_v1 = "LnFEventID";
	
	/*
	 * Following values are the old (v1) IDs of the look and feel actions.
	 */
	/** Set Metal look and feel. */
	private static final int ON_ACTION_LNF_METAL = 2032;
	/** Set Nimbus look and feel. */
	private static final int ON_ACTION_LNF_NIMBUS = 2033;
	/** Set ECLIPSE 3X look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_ECLIPSE3X = 2034;
	/** Set ECLIPSE look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_ECLIPSE = 2035;

	/** Set WINDOWS look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS = 2040;
	/** Set WINDOWS_DEFAULT look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_DEFAULT = 2041;
	/** Set WINDOWS_VS_NET look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_VSNET = 2042;
	/** Set OFFICE look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE = 2043;
	/** Set OFFICE_DEFAULT look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE_DEFAULT = 2044;
	/** Set OFFICE_GRAY look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE_GRAY = 2045;
	/** Set OFFICE_HOMESTEAD look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE_HOMESTEAD = 2046;
	/** Set OFFICE_METALLIC look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE_METALLIC = 2047;
	/** Set OFFICE_BLUE look and feel (Windows L&F). */
	private static final int ON_ACTION_LNF_WINDOWS_OFFICE_BLUE = 2048;

	/** Set XERTO look and feel. */
	private static final int ON_ACTION_LNF_XERTO = 2060;

	/** Set GTK+ look and feel. */
	private static final int ON_ACTION_LNF_NIX_GTK_PLUS = 2070;
	/** Set macOS Aqua look and feel (macOS L&F). */
	private static final int ON_ACTION_LNF_MAC_AQUA = 2080;
	
	/**
	 * Old look and feel action IDs mapped to their new IDs. Filled once in the constructor.
	 */
	private HashMap< Integer, Integer > m_mapOldIdsToNewIds;
	
	public CLookAndFeelUpgradeAttr()
	{
		InitMap();
	}
	
	private void InitMap()
	{
		m_mapOldIdsToNewIds = new HashMap< Integer, Integer >();
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_METAL, 3202 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_NIMBUS, 3203 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_ECLIPSE3X, 3204 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_ECLIPSE, 3205 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS, 3206 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_DEFAULT, 3207 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_VSNET, 3208 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE, 3209 );
		// This value is 3010, unlike its neighbours in the 32xx series.
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE_DEFAULT, 3010 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE_GRAY, 3211 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE_HOMESTEAD, 3212 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE_METALLIC, 3213 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_WINDOWS_OFFICE_BLUE, 3215 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_XERTO, 3217 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_NIX_GTK_PLUS, 3218 );
		m_mapOldIdsToNewIds.put( ON_ACTION_LNF_MAC_AQUA, 3219 );
	}
	
	protected String GetOldArchiveKey()
	{
		return KEY_LNF_EVENT_ID_v1;
	}
	
	/**
	 * A missing old key falls back to the current default ID, which then passes through the map
	 * unchanged unless it is itself an old ID.
	 */
	protected int GetOldDefaultValue()
	{
		return GetDefaultLookAndFeelID();
	}
	
	/**
	 * Unknown IDs are returned as they are, so an ID that is already new survives migration.
	 */
	private int MapOldIdToNewId( int nOldId )
	{
		int nNewId = nOldId;
		
		if ( m_mapOldIdsToNewIds != null )
		{
			if ( m_mapOldIdsToNewIds.containsKey( nOldId ) == true )
			{
				nNewId = m_mapOldIdsToNewIds.get( nOldId ).intValue();
			}
		}
		
		return nNewId;
	}
	
	/* (non-Javadoc)
	 * @see com.zenbelio.attrs.CLookAndFeelAttr#Load(com.zenbelio.archive.IArchive)
	 */
	@Override
	public void Load( IArchive rArchive )
	{
		super.Load( rArchive );
		
		if ( rArchive instanceof Properties )
		{
			Properties rProps = ( Properties )rArchive;
			String sCurrentKeyValues = rProps.getProperty( GetArchiveKey() );
			// Runs only when the new key is absent from the Properties file.
			if ( sCurrentKeyValues == null )
			{
				//-----------------------------------------------------------
				// No values loaded via Load() above, retrieve from old key.
				//-----------------------------------------------------------
				String sOldArchiveKey = GetOldArchiveKey();
				Integer nOldValue = rArchive.GetValueInt( sOldArchiveKey, GetOldDefaultValue() );
				if ( nOldValue != null )
				{
					nOldValue = MapOldIdToNewId( nOldValue.intValue() );
					
					//-----------------------------------------------------------
					// Remove old (v1) key and set new values.
					//-----------------------------------------------------------
					rProps.setProperty( sOldArchiveKey, "" );
					// Removing the old key makes the migration run only once. Save persists the
					// mapped ID under the new key.
					rProps.remove( sOldArchiveKey );
					SetValue( nOldValue.intValue() );
					Save( rArchive );
				}
			}
		}
	}
	
}
