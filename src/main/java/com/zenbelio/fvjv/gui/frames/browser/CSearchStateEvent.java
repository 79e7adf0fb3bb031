package com.zenbelio.fvjv.gui.frames.browser;

import java.util.EventObject;

/**
 * Tells ISearchStateListener that the search state of its source (file tree or file list) was
 * switched on or off.
 */
public class CSearchStateEvent extends EventObject
{
	//* Class Enumerations
	public static enum SEARCH_STATE { ON, OFF }

	//* Class instance variables
	private SEARCH_STATE m_nSearchState;

	//* Class Methods
	public CSearchStateEvent(Object rSource, SEARCH_STATE nSearchState)
	{
		// EventObject throws IllegalArgumentException for a null source, so every event has one.
		super(rSource);

		m_nSearchState = nSearchState;
	}

	public SEARCH_STATE GetSearchState() { return m_nSearchState; }
}
