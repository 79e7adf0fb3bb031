/*
 * Provides a dockable frame that shows a preview pane inside a scroll pane and stops its player
 * when the frame is hidden or removed. Resizing is debounced: each componentResized call
 * (re)starts a single-shot 750 ms timer, and only when that timer fires does actionPerformed size
 * the scroll pane's view to its viewport and call OnResize on the preview pane. CRhinoEvent
 * instances reaching processEvent go to the preview pane instead of the frame's own handling. The
 * localized title is loaded at construction and again each time the frame is shown.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.components.files.preview.CPreviewPane;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;
import javax.swing.Timer;

public class CBrowserPreviewFrame extends CBrowserBaseNestedFrame implements ComponentListener, ActionListener
{
	private static boolean						DEBUG_TIMER				= (DEBUG && false); 
	public static final boolean					DEBUG_TRACK_EVENTS		= (DEBUG && false);
	
	// Private Members
	private CFilePreviewPane 	m_cPreviewPane;
	private JScrollPane 		m_cScrollPane;
	private	Timer 				m_Timer;

	// Public Overloaded Functions
	public CBrowserPreviewFrame( String sKey, CBrowserPanel rBrowserPanel )
	{
		super( sKey, rBrowserPanel );
		
		// InitVars runs after the base constructor, so a subclass override of CreatePreviewPane is
		// called here before that subclass's own field initializers have run.
		InitVars();
	}
	
	// Private Functions
	private void InitVars()
	{
		setFrameIcon( CMainFrame.GetJARImage( "FilmStrip16.png" ) );
		
		m_cPreviewPane = CreatePreviewPane();
		// When CreatePreviewPane returns null, no scroll pane is created and m_cScrollPane stays
		// null, so the timer handler later skips sizing the view.
		if ( null != GetPreviewPane() )
		{
			m_cScrollPane = new JScrollPane( GetPreviewPane() );
			setContentPane( m_cScrollPane );
		}

		// Initialize the timer
		m_Timer = InitResizeTimer();

		// Registering the frame as its own listener is what routes its dock events to the
		// dockableFrameRemoved, dockableFrameHidden and dockableFrameShown overrides below.
		addDockableFrameListener( this );
		addComponentListener( this );

		String sTitle = com.zenbelio.fvjv.strings.CString.LoadString( "IDS_FRAME_SHOW_PREVIEW_PANE" );
		setTitle( sTitle );
		setTabTitle( sTitle );
		setSideTitle( sTitle );
	}

	private Timer InitResizeTimer()
	{
		// A 750 ms delay with repeats turned off makes the timer fire once per start, not
		// periodically.
		Timer rTimer = new Timer( 750, this );
		if( null != rTimer )
		{
			rTimer.setRepeats( false );
			rTimer.addActionListener( this );
		}
		return rTimer;
	}
	
	// Protected Virtual Functions
	protected CFilePreviewPane CreatePreviewPane()
	{
		return new CPreviewPane();
	}
	
	// Public Virtual Functions
	public CFilePreviewPane GetPreviewPane()
	{
		return m_cPreviewPane;
	}
	
	// Public Inherited Functions
	@Override
	public void dockableFrameRemoved(DockableFrameEvent event)
	{
		super.dockableFrameRemoved( event );
		
		if( null != GetPreviewPane() )
		{
			GetPreviewPane().StopPlayer();
		}
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent event)
	{
		super.dockableFrameHidden( event );
		
		if( null != GetPreviewPane() )
		{
			GetPreviewPane().StopPlayer();
		}
	}

	@Override
	public void componentResized(ComponentEvent event)
	{
		StartResizeTimer();
	}

	@Override
	public void componentMoved(ComponentEvent event)
	{
	}

	@Override
	public void componentShown(ComponentEvent event)
	{
	}

	@Override
	public void componentHidden(ComponentEvent event)
	{
	}

	public void StartResizeTimer()
	{
		// Restarting a running timer resets its delay, so a burst of resizes yields one action;
		// resizes at 0, 200 and 400 ms fire the handler once, at about 1150 ms.
		if ( null != m_Timer )
		{
			if ( !m_Timer.isRunning() )
			{
				m_Timer.start();
			}
			else
			{
				m_Timer.restart();
			}
		}
	}
	
	public void StopResizeTimer()
	{
		if ( null != m_Timer && m_Timer.isRunning() )
		{
			m_Timer.stop();
		}
	}

	@Override
	public void actionPerformed(ActionEvent rEvent)
	{
		if ( DEBUG_TIMER ) System.out.println( "actionPerformed -->" );
		
		// Only the resize timer's events are handled; actions from any other source fall straight
		// through.
		if ( rEvent.getSource() == m_Timer )
		{
			StopResizeTimer();
			
			if ( DEBUG_TIMER ) System.out.println( "\tTimer hit!" );

			if ( null != m_cScrollPane )
			{
				// Size the view to the viewport
				if ( null != m_cScrollPane.getViewport() && null != m_cScrollPane.getViewport().getView() )
				{
					if ( CFilePreviewPane.DEBUG_TRACK_PREVIEW_SIZE ) System.out.printf( "CBrowserPreviewFrame.(OnSize timer) - DockableFrame size:  %d, %d | ScrollPane size:  %d, %d | ScrollPane.Viewport size:  %d, %d | ScrollPane.Viewport.View size:  %d, %d\r\n", getSize().width, getSize().height, m_cScrollPane.getSize().width, m_cScrollPane.getSize().height, m_cScrollPane.getViewport().getSize().width, m_cScrollPane.getViewport().getSize().height, m_cScrollPane.getViewport().getView().getSize().width, m_cScrollPane.getViewport().getView().getSize().height );
					// Matching the view to the viewport lets the preview fill the visible area
					// without scroll bars, and doing this before OnResize lets the pane see its
					// new size.
					m_cScrollPane.getViewport().getView().setSize( m_cScrollPane.getViewport().getSize() );
				}
			}
			else if ( CFilePreviewPane.DEBUG_TRACK_PREVIEW_SIZE )
			{
				System.out.printf( "CBrowserPreviewFrame.(OnSize timer) - DockableFrame size:  %d, %d | PreviewPane size:  %d, %d\r\n", getSize().width, getSize().height, GetPreviewPane().getSize().width, GetPreviewPane().getSize().height );
			}
			
			if ( null != GetPreviewPane() )
			{
				GetPreviewPane().OnResize();
			}
		}
		
		if ( DEBUG_TIMER ) System.out.println( "actionPerformed <--" );
		
		return;
	}

	@Override
	protected void processEvent( AWTEvent event )
	{
		if( DEBUG_TRACK_EVENTS ) System.out.printf( "CNestedFrame.processEvent(%d)\r\n", event.getID() );
		
		// With only a default branch, every event ID goes through the same CRhinoEvent test.
		switch( event.getID() )
		{
			default:
				// Custom events go to the preview pane, everything else to the default handling
				if ( event instanceof CRhinoEvent )
				{
					// A CRhinoEvent is dropped when there is no preview pane; it is never passed
					// to the base handling.
					if ( null != GetPreviewPane() )
					{
						GetPreviewPane().dispatchEvent( event );
					}
				}
				else
				{
					super.processEvent( event );
				}
				break;
		}
		
		return;
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent event)
	{
		super.dockableFrameShown( event );

		// Reload the localized title
		String sTitle = com.zenbelio.fvjv.strings.CString.LoadString( "IDS_FRAME_SHOW_PREVIEW_PANE" );
		setTitle( sTitle );
		setTabTitle( sTitle );
		setSideTitle( sTitle );
	}
}
