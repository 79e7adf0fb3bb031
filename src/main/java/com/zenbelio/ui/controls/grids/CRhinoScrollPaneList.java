package com.zenbelio.ui.controls.grids;

import com.zenbelio.log.CDebugLog;

public class CRhinoScrollPaneList extends CRhinoScrollPane
{
	// Linkage
	public CRhinoScrollPaneList() { _CRhinoScrollPaneList(); }
	private void _CRhinoScrollPaneList()
	{
		// list instance triggers onMessage when it get's modified too!
		m_cList = CreateList(); // fires off messages to the LIST first
	}

	@Override
	protected CRhinoViewport CreateViewport() { return CreateViewportList(); }

	/**
	 * Creates the CRhinoViewport
	 * @param	nothing
	 * @return	CRhinoViewport
	 * @see		CRhinoViewport CreateViewport();
	 */
	protected CRhinoViewport CreateViewportList()
	{
		// Wraps the list made in the constructor; a CreateList override must not return null here.
		return new CRhinoViewport( GetList() );
	}
	/**
	 * List instance triggers onMessage when it get's modified too!
	 * Derived Application logic creator: Create a Derived CRhinoList class
	 * @param	nothing
	 * @return	CRhinoList
	 * @see		CRhinoList GetList();
	 */
	protected CRhinoList CreateList()
	{
		return new CRhinoList();
	}
	/**
	 * List instance triggers onMessage when it get's modified too!
	 * for Derived Application logic retriever
	 * @param	nothing
	 * @return	CRhinoList
	 * @see		CRhinoList CreateList();
	 */
	protected CRhinoList GetList() { return m_cList; }

	/**
	 * Please call GetViewportList instead.
	 * @param	nothing
	 * @return	CRhinoViewport
	 * @see		CRhinoViewport GetViewport();
	 */
	@Override
	protected CRhinoViewport GetViewport()
	{
		// Only warns in debug mode and still returns the viewport; GetViewportList gives the same
		// viewport without the warning.
		if( DEBUG ) CDebugLog.ASSERT( CRhinoScrollPane.class.getName(), CDebugLog.GetLineNumber(),
				"Programming Error, do not call this.  Call GetViewportTable instead." );
		return super.GetViewport();
	}
	/**
	 * Retrieves the List's Viewport
	 * @param	nothing
	 * @return	CRhinoViewport
	 * @see		CRhinoViewport GetViewport();
	 */
	protected CRhinoViewport GetViewportList() { return super.GetViewport(); }

	@Override
	protected void InitViewport()
	{
		// initialize the Scrolled Lists Viewport to support Lists
		super.InitViewport();
		// Sets the same viewport again, through the list accessor so the debug warning is not
		// raised.
		setViewport( GetViewportList() );
	}

	// data
	private CRhinoList m_cList;
}
