package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;

import java.util.Comparator;

/**
 * This class implements the Comparator interface so we can compare two list elements
 * 
 * The list is assumed to contain docking frames in a predetermined ordering:
 * 1) Local		- Filter all Local frames
 * 2) Remote	- Filter all Remote frames
 * 3) Transfer	- Filter all Transfer frames
 */
public class CAllFramesDlgListSorter implements Comparator<DockableFrame>
{

	/**
	 * Constructor
	 */
	public CAllFramesDlgListSorter()
	{

	} /* ctor */


	/**
	 * The assumption here is that the model contain only DockableFrame's.
	 * 
	 * 1. Show Local frames first in ascending order.
	 * 2. Show Remote frames next in ascending order.
	 * 3. Show Transfer frames last in ascending order.
	 */
	@Override
	public int compare( DockableFrame rFrame1, DockableFrame rFrame2 )
	{
		// Null frames, null keys, or a first key with none of the three prefixes compare as equal
		// (0).
		int nRet = 0;

		if( rFrame1 != null && rFrame2 != null )
		{
			String sKey1 = rFrame1.getKey();
			String sKey2 = rFrame2.getKey();

			if( sKey1 != null && sKey2 != null )
			{
				if( sKey1.startsWith( "Local" ) )
				{
					if( ! sKey2.startsWith( "Local" ) )
					{
						// Sort this above the non-Local frames
						nRet = -1;
					}
					else
					{
						// Sort this in ascending order
						nRet = SortAlpha( true, sKey1, sKey2 );
					} /* else */
				}
				else if( sKey1.startsWith( "Remote" ) )
				{
					// Any non-Local, non-Transfer_2 key, including unknown prefixes, is ordered
					// alphabetically against a Remote key.
					if( sKey2.startsWith( "Local" ) )
					{
						// Sort this as below the Local frame
						nRet = 1;
					}
					else if( sKey2.startsWith( "Transfer_2" ) )
					{
						// Sort this as above the Transfer frames
						nRet = -1;
					}
					else
					{
						// Sort this list in ascending order
						nRet = SortAlpha( true, sKey1, sKey2 );
					} /* else */
				}
				else if( sKey1.startsWith( "Transfer_2" ) )
				{
					// Keys are matched on the prefix "Transfer_2", not just "Transfer".
					if( ! sKey2.startsWith( "Transfer_2" ) )
					{
						// Sort this below any other frames
						nRet = 1;
					}
					else
					{
						// Sort this in ascending order
						nRet = SortAlpha( true, sKey1, sKey2 );
					} /* else */
				} /* else if */

			} /* if */

		} /* if */

		return nRet;

	} /* compare */


	/**
	 * Sort alphabetically the strings passed in by using simple case
	 * insensitive comparison
	 * 
	 * @param bAscending Sort Ascending or Descending
	 * @param sTest1 One of the two strings to sort
	 * @param sTest2 One of the two strings to sort
	 * 
	 * @return Returns -1, 0 or 1 depending on the ordering of the two strings
	 */
	private int SortAlpha( boolean bAscending, String sTest1, String sTest2 )
	{
		int nRet = 0;

		// Case-insensitive, so "LocalA" and "locala" compare equal; the result is clamped to -1, 0
		// or 1 below.
		nRet = ( bAscending ? sTest1.compareToIgnoreCase( sTest2 ) : sTest2.compareToIgnoreCase( sTest1 ) );

		if( nRet < 0 )
		{
			nRet = -1;
		}
		else if( nRet > 0 )
		{
			nRet = 1;
		} /* else if */

		return nRet;

	} /* SortAlpha */


} /* CAllFramesDlgListSorter */
