package com.zenbelio.app.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CIntArrayAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Holds a toolbar layout as a flat int array of pairs, message ID then visibility flag. On load it
 * migrates a layout stored under the old (v1) key into the new key and its ID scheme.
 */
public abstract class CActionLayoutToolbarAttr extends CIntArrayAttr
{
	/**
	 * One toolbar button, used while reordering the pair array during migration.
	 */
	protected class CItem
	{
		/** ID of action message. */
		private int m_nMsgID;
		
		/** The button can be show. */
		private int m_nVisible;
		
		public CItem( int nMsgID, int nVisible )
		{
			m_nMsgID = nMsgID;
			m_nVisible = nVisible;
		}
		
		public int GetMsgID()
		{
			return m_nMsgID;
		}
		
		public void SetVisible( int nVisible )
		{
			m_nVisible = nVisible;
		}
		
		public int GetVisible()
		{
			return m_nVisible;
		}
	}
	
	/**
	 * Built lazily by InitOldIDMap, only when an old key is actually migrated.
	 */
	private HashMap< Integer, Integer >		m_mapOldIDs;
	
	protected CActionLayoutToolbarAttr( int[] anValue, int[] anDefault, String sArchiveKey )
	{
		super( anValue, anDefault, sArchiveKey );
		InitVars();
	}
	
	private void InitVars()
	{
	}
	
	/**
	 * Must be overridden in derived classes to supply the <i>old</i> (i.e. ver 1)
	 *    archive key.
	 * @return
	 * 				Old (i.e. v1) archive key.
	 */
	protected abstract String GetOldArchiveKey();
	
	/**
	 * Must be overridden in derived classes to add to the HashMap passed in all
	 *    of the old toolbar button IDs and what the new IDs are for them.
	 * @param rMapAddTo
	 * 				The map to add the values to.
	 */
	protected abstract void AddOldIDsToMap( HashMap< Integer, Integer > rMapAddTo );
	
	/* (non-Javadoc)
	 * @see com.zenbelio.attrs.CIntArrayAttr#Load(com.zenbelio.archive.IArchive)
	 */
	@Override
	public void Load( IArchive rArchive )
	{
		super.Load( rArchive );
		
		// Values from the new key if present, otherwise the defaults. The migration reorders this
		// array in place.
		int[] anValues = GetValue();
		
		// Migration only runs for Properties-backed archives, because it needs to test whether the
		// new key exists and to remove the old key.
		if ( rArchive instanceof Properties )
		{
			Properties rProps = ( Properties )rArchive;
			String sCurrentKeyValues = rProps.getProperty( GetArchiveKey() );
			// A null value means the new key was never saved, so this is the first load after the
			// upgrade.
			if ( sCurrentKeyValues == null )
			{
				//-----------------------------------------------------------
				// No values loaded via Load() above, retrieve from old key.
				//-----------------------------------------------------------
				String sOldArchiveKey = GetOldArchiveKey();
				int[] anOldValues = rArchive.GetValueInts( sOldArchiveKey, null );
				
				// With neither key present, the defaults from super.Load stay unchanged.
				if ( anOldValues != null )
				{
					ArrayList< CItem > aItems = new ArrayList< CItem >();
					aItems.ensureCapacity( anValues.length );
					
					// Put the items into an ArrayList so they can more easily be added / removed.
					int nIdx = 0, nItemIdx = 0;
					// Assumes an even length. An odd length would read past the end at nIdx + 1.
					while ( nIdx < anValues.length )
					{
						aItems.add( nItemIdx, new CItem( anValues[ nIdx ], anValues[ nIdx + 1 ] ) );
						nIdx += 2;
						nItemIdx++;
					}
					
					// Convert the old IDs to their corresponding new
					// toolbar button IDs as found in the Properties
					// file.
					InitOldIDMap();
					// Converts the IDs in anOldValues in place. Old IDs with no mapping keep their
					// original value.
					int[] anConvertedBtnIDs = MapOldToolbarLayoutIDsToNewIDs( anOldValues );
					
					// Copy the items read off the new key to a
					// separate array list to work with.
					ArrayList< CItem > aGrabItems = new ArrayList< CItem >();
					// Working copy, so matched items can be removed and the unmatched ones found
					// afterwards.
					aGrabItems.addAll( aItems );
					aItems.clear();
					
					// Move all of the items from the new key into the first
					// array list (aItems) in order.
					int nConvIdx = 0, nConvCount = 0;
					// Builds the new order from the old layout. Example: old [2112,1, 2005,0] maps
					// to [12230,1, 12005,0], so 12230 comes first, then 12005 with visibility 0,
					// then any remaining new-key buttons.
					while ( nConvIdx < anConvertedBtnIDs.length )
					{
						// An old entry with no matching new button is dropped. If back and forward
						// both map to 12230, the second lookup finds nothing because the first
						// match was already removed.
						CItem rFoundItem = GetItem( anConvertedBtnIDs[ nConvIdx ], aGrabItems );
						if ( rFoundItem != null )
						{
							// The old layout's visibility overrides the value from the new
							// defaults.
							rFoundItem.SetVisible( anConvertedBtnIDs[ nConvIdx + 1 ] );
							aGrabItems.remove( rFoundItem );
							aItems.add( rFoundItem );
						}
						nConvIdx += 2;
						nConvCount++;
					}
					
					// Remaining items in new key should now be added to the end
					// of the original array (from previous value of key).
					aItems.addAll( aGrabItems );
					aGrabItems.clear();
					aGrabItems = null;
					
					// Put the sorted array list back into the anValues array.
					int nSortIdx = 0, nValIdx = 0;
					// aItems has exactly the same count as the original pairs, so anValues is
					// filled completely.
					while ( nSortIdx < aItems.size() )
					{
						CItem rNextItem = aItems.get( nSortIdx );
						if ( rNextItem != null )
						{
							anValues[ nValIdx ] = rNextItem.GetMsgID();
							anValues[ nValIdx + 1 ] = rNextItem.GetVisible();
						}
						nSortIdx++;
						nValIdx += 2;
					}
					
					//-----------------------------------------------------------
					// Remove old (v1) key and set new values.
					//-----------------------------------------------------------
					rProps.setProperty( sOldArchiveKey, "" );
					// The old key is removed so the migration runs only once, and Save writes the
					// new key.
					rProps.remove( sOldArchiveKey );
					SetValue( anValues );
					Save( rArchive );
					
					aItems.clear();
					aItems = null;
				}
			}
		}
	}
	
	/**
	 * Returns the first item with this message ID, or null if there is none or the list is null.
	 */
	private CItem GetItem( int nMsgID, ArrayList< CItem> aItems )
	{
		CItem rFoundItem = null;
		
		if ( aItems != null )
		{
			Iterator< CItem > itr = aItems.iterator();
			while ( ( itr.hasNext() && ( rFoundItem == null ) ) )
			{
				CItem rNextItem = itr.next();
				if ( rNextItem != null )
				{
					if ( rNextItem.GetMsgID() == nMsgID )
					{
						rFoundItem = rNextItem;
					}
				}
			}
		}
		
		return rFoundItem;
	}
	
	/**
	 * Returns the new ID that corresponds/maps to the old ID.
	 * @param nOldID
	 * 				The old action / toolbar button ID to find the map
	 * 				to (i.e. key).
	 * @return
	 * 				New action / toolbar button ID (i.e. value).
	 */
	private int MapOldIDToNewID( int nOldID )
	{
		// Integer.MIN_VALUE marks "no mapping". Callers check for it and keep the old ID.
		int nNewID = Integer.MIN_VALUE;
		
		if ( m_mapOldIDs != null )
		{
			Integer rObj = m_mapOldIDs.get( nOldID );
			if ( rObj != null )
			{
				nNewID = rObj.intValue();
			}
		}
		
		return nNewID;
	}
	
	/**
	 * Asks the subclass to fill the map the first time it is needed.
	 */
	private void InitOldIDMap()
	{
		if ( m_mapOldIDs == null )
		{
			m_mapOldIDs = new HashMap< Integer, Integer >();
			AddOldIDsToMap( m_mapOldIDs );
		}
	}
	
	/**
	 * Maps only the even indexes (IDs). Odd indexes (visibility) are left alone. Modifies and
	 * returns the argument array.
	 */
	private int[] MapOldToolbarLayoutIDsToNewIDs( int[] anBtnIDs )
	{
		for ( int nIdx = 0; nIdx < anBtnIDs.length; nIdx += 2 )
		{
			int nOldBtnID = anBtnIDs[ nIdx ];
			int nNewBtnID = MapOldIDToNewID( nOldBtnID );
			if ( nNewBtnID != Integer.MIN_VALUE )
			{
				anBtnIDs[ nIdx ] = nNewBtnID;
			}
		}
		
		return anBtnIDs;
	}
}
