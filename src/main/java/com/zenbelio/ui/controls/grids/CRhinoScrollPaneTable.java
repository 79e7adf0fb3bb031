package com.zenbelio.ui.controls.grids;

import com.zenbelio.messages.CUIMessage;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * 
 * @Title: CRhinoScrollPaneTable.java
 * @Package com.zenbelio.ui.controls.grids
 * @Description: contains other components through an adaptor, so it can listen to the adaptor's events. nice.
 * 
 */
public class CRhinoScrollPaneTable extends CRhinoScrollPaneList
{
public static void main( String[] args )
{
	// Standalone demo built on the event thread; sending 4020 by hand is what builds and attaches
	// the viewports.
	SwingUtilities.invokeLater(
		new Runnable() { @Override public void run() {
		JFrame mainFrame = new JFrame();
		mainFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		mainFrame.setPreferredSize( new Dimension( 800, 600 ) );

		CRhinoScrollPaneTable rPane = new CRhinoScrollPaneTable();
		rPane.OnMessage( new CUIMessage( 4020, rPane ) );
		mainFrame.add( rPane );
		mainFrame.pack();
		mainFrame.setVisible( true );
	}});
}

	// Linkage
	public CRhinoScrollPaneTable() { _CRhinoScrollPaneModel(); }
	private void _CRhinoScrollPaneModel()
	{
		// table instance triggers onMessage when it get's modified too!
		m_cTable = CreateTable(); // fires off messages to the Table first
	}

	@Override
	protected CRhinoViewport CreateViewport()
	{
		// Built before the list viewport, so both exist once InitViewport runs in the parent
		// classes.
		m_cViewportTable = CreateViewportTable();
		return super.CreateViewport();
	}

	/**
	 * Creates the CRhinoViewportTable
	 * @param	nothing
	 * @return	CRhinoViewportTable
	 * @see		CRhinoViewport CreateViewport();
	 */
	protected CRhinoViewportTable CreateViewportTable()
	{
		return new CRhinoViewportTable( GetTable() );
	}

	/**
	 * Table (if any) instance triggers onMessage when it get's modified too!
	 * Derived Application logic creator: Create a Derived CRhinoTable class
	 * @param	nothing
	 * @return	CRhinoTable
	 * @see		CRhinoTable GetTable();
	 */
	protected CRhinoTable CreateTable()
	{
		String[][] asRows =
			{{ "1", "Alex" },
			 { "2", "Jordan" }};
		String[] asCols = { "#", "Name" };
		// Sample two-column data; subclasses override this to supply their real table.
		return new CRhinoTable( asRows, asCols );
	}

	/**
	 * Table (if any) instance triggers onMessage when it get's modified too!
	 * for Derived Application logic retriever
	 * @param	nothing
	 * @return	CRhinoTable
	 * @see		CRhinoTable CreateTable();
	 */
	protected CRhinoTable GetTable() { return m_cTable; }

	/**
	 * Retrieves the Table's Viewport
	 * @param	nothing
	 * @return	CRhinoViewport
	 * @see		CRhinoViewport GetViewport();
	 */
	protected CRhinoViewport GetViewportTable() { return m_cViewportTable; }

	protected void SetViewport( boolean bToList )
	{
		CRhinoViewport rViewport = GetViewportTable();
		// The table viewport is the default; true switches to the list viewport, and both keep
		// their components.
		if( bToList )
			rViewport = GetViewportList();

		setViewport( rViewport );
	}

	@Override
	protected void InitViewport()
	{
		// The parent chain first installs the list viewport; the table viewport set next is the
		// one left showing.
		super.InitViewport();

		// initialize the Scrolled ListsTable, Viewport intialized by parent
		setViewport( GetViewportTable() );
	}

	// data
	private CRhinoViewportTable m_cViewportTable;
	private CRhinoTable m_cTable;
}
