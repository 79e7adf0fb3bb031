package com.zenbelio.docking.fvjv.media;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.gui.CDualSlider;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.media.CMediaThread;
import com.zenbelio.media.CMediaThreadMsg;
import com.zenbelio.media.CRhinoMediaPlayer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

/**
 * Media player panel: hosts the player and a position slider, drives loads through a background
 * media thread, and keeps the slider and playback position in step through two Swing timers.
 */
public class CMediaDockPanel extends CDockablePanel implements ActionListener, MouseListener, MouseMotionListener {

	public static boolean DEBUG = false;
	static {
		if(DEBUG) {
		}
	}
	
	public static boolean DEBUG_THUMB_TRACK = false;
	
	private CommandBar m_Toolbar;
	private CMediaPlaylistFrame m_PlaylistFrame;
	private CMediaThread m_MediaThread;
	private CRhinoMediaPlayer m_MediaPlayer;
	
	// Slider and it's associated onTimer calls.
    private static final double PERCENT_RANGE = 1000;
	/**
	 * Slider values run from 0 to PERCENT_RANGE, so each step is a tenth of a percent of the media
	 * duration.
	 */
	private CDualSlider m_DualSlider;
	/**
	 * Fires every second while playing to move the slider to the current media time.
	 */
	private javax.swing.Timer m_OnUpdateSliderTimer;
	/**
	 * Delays a seek by one second after a click or drag, so repeated drag events restart the wait
	 * and only the last position is applied.
	 */
	private javax.swing.Timer m_OnSetMediaTimeTimer;
	/**
	 * Reset to -1 after every timer tick.
	 */
	private int m_nMousePointX;// Mouse x position used to compute the seek position
	
	public CMediaDockPanel(RootPaneContainer rootPaneContainer, CMediaDockFrame rParent) {
		super(rootPaneContainer, rParent);
		InitVars();
	}
	
	public CMediaDockPanel(RootPaneContainer rootPaneContainer, JComponent rParent, File rInitialLayout, File rStoredLayout) {
		super(rootPaneContainer, rParent, rInitialLayout, rStoredLayout);
		InitVars();
	}
	
	private void InitVars() {
		// Create the media player

		m_MediaPlayer = new CRhinoMediaPlayer();
		m_MediaPlayer.setBorder(BorderFactory.createLoweredBevelBorder());
		getDockingManager().getWorkspace().setLayout(new BorderLayout());
    	getDockingManager().getWorkspace().add(m_MediaPlayer, BorderLayout.CENTER);
		
		// Create the media slider.
		// The slider range spans PERCENT_RANGE steps.
		m_DualSlider = new CDualSlider(0, (int)PERCENT_RANGE, 0, (int)PERCENT_RANGE);
		getDockingManager().getWorkspace().add(m_DualSlider, BorderLayout.SOUTH);
		m_DualSlider.addMouseListener(this);
		m_DualSlider.addMouseMotionListener(this);
		
		// Create a slide update timer
        m_OnUpdateSliderTimer = new javax.swing.Timer(1000, this);
        // Only the slider update timer starts here; the seek timer waits for mouse input.
        StartOnUpdateSliderTimer();
        m_OnSetMediaTimeTimer = new javax.swing.Timer(1000, this);
        
		// Create the media thread and start it.
		m_MediaThread = new CMediaThread(this, "MediaThread");
		m_MediaThread.start();
	}

	protected CMediaDockFrame GetParent() {
		return (CMediaDockFrame)super.GetParent();
	}
	
	protected CommandBar GetToolbar() {
		return m_Toolbar;
	}
	
	/**
	 * The media dock frame assumes complete control over it's components, by removing
	 * them if necessary and only adding them in if we are not using layout files.
	 */
	protected void SetToolbar(CommandBar rToolbar) {
		// While layout files are in use the docking manager owns the bar, so it is neither removed
		// nor added here.
		if(m_Toolbar != null && !GetUsingLayoutFiles())
		   RemoveDockableBar(m_Toolbar);
		
		m_Toolbar = rToolbar;
		
		if(!GetUsingLayoutFiles())
			AddDockableBar(m_Toolbar);
	}
	
	/**
	 * The media dock frame assumes complete control over it's components, by removing
	 * them if necessary and only adding them in if we are not using layout files.
	 */
	protected void SetPlaylistFrame(CMediaPlaylistFrame rPlaylistFrame) {
		// While layout files are in use the docking manager owns the frame, so it is neither
		// removed nor added here.
		if(m_PlaylistFrame != null && !GetUsingLayoutFiles())
		   RemoveDockableFrame(m_PlaylistFrame);
		
		m_PlaylistFrame = rPlaylistFrame;
		
		if(!GetUsingLayoutFiles())
			AddDockableFrame(m_PlaylistFrame);
	}
	
	protected CMediaPlaylistFrame GetPlaylistFrame() {
		return m_PlaylistFrame;
	}
	

	
	protected CRhinoMediaPlayer GetMediaPlayer() {
		return m_MediaPlayer;
	}

	@Override
    protected void RelayEvent(AWTEvent event) {
		super.RelayEvent(event);
		if(event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent)event;
			switch(event.getID())  {
			case 8040: // media load succeeded
				// Only events aimed at this panel are handled; others are just relayed by the base
				// class.
				if(IsEventSource(event.getSource())) 
				{
					if(rEvent.GetEventObj() instanceof CMediaThreadMsg) {
						CMediaThreadMsg rMsg = (CMediaThreadMsg)rEvent.GetEventObj();
						// Playback starts here on the UI side only when the load request asked for
						// it.
						if(rMsg.GetPlayWhenLoaded()) {
							// If the msg that posted this to the thread was flagged to be played, then the
							// thread sent this message to relay it so the associated UI can play it now.
							if(IsValid(GetMediaPlayer())) {
								GetMediaPlayer().Play();
							}
						}
					}
				}
				break;
			case 8041: // media load failed
				if(IsEventSource(event.getSource())) {
					JOptionPane.showMessageDialog(this, "Media could not be loaded into the MediaPlayer.", "Media Failure", JOptionPane.ERROR_MESSAGE);
				}
				break;
			}
		}
	}
	
	public void OnLoadURI(URI uri, boolean bPlayWhenLoaded) {
		if(IsValid(m_MediaThread))
			m_MediaThread.PostLoadURI(this, m_MediaPlayer, uri, bPlayWhenLoaded);		
	}
	
    public void OnPlayBtn() {
    	if(GetMediaPlayer() != null) {
    		
    		// With no source loaded, Play falls back to the playlist's lead file.
    		if(GetMediaPlayer().HasSource()) {
    			GetMediaPlayer().Play();
    		}
    		else {
    			if(GetPlaylistFrame() != null) {
    				GetPlaylistFrame().PlayLeadFile();
    			}	
    		}
    	}
    }
    
    public void OnPauseBtn() {
    	if(GetMediaPlayer() != null) {
    		GetMediaPlayer().Pause();
    	}
    }
    
    public void OnStopBtn() {
    	if(GetMediaPlayer() != null) {
    		GetMediaPlayer().Stop();
    	}
    }
    
    public void OnPreviousBtn() {
    	if(GetPlaylistFrame() != null) {
    		GetPlaylistFrame().OnPreviousBtn();
    	}
    }
    
    public void OnNextBtn() {
    	if(GetPlaylistFrame() != null) {
    		GetPlaylistFrame().OnNextBtn();
    	}
    }
    
	@Override
    protected void processEvent(AWTEvent event) {
		super.processEvent(event);
		if(event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent)event;
			switch(event.getID())  {
			case 8000: // play
				if(IsEventSource(event.getSource())) {
					OnPlayBtn();
				}
				break;
			case 8002: // pause
				if(IsEventSource(event.getSource())) {
					OnPauseBtn();
				}
				break;
			case 8004: // stop
				if(IsEventSource(event.getSource())) {
					OnStopBtn();
				}
				break;
			case 8010: // previous
				if(IsEventSource(event.getSource())) {
					OnPreviousBtn();
				}
				break;
			case 8012: // next
				if(IsEventSource(event.getSource())) {
					OnNextBtn();
				}
				break;			
			case 8018: // show playlist
				if(IsEventSource(event.getSource())) {
					OnShowPlaylistFrame();
				}
				break;			

			case 8042: // duration ready
				if(IsEventSource(event.getSource())) {
					// Set the high extent and it's percent
					if(rEvent.GetEventObj() instanceof Double) {
						double dDuration = (Double)rEvent.GetEventObj();
						if(GetSlider() != null) {
							// Duration divides by itself, so the high extent is always
							// PERCENT_RANGE, e.g. 1000; a zero duration gives NaN, which casts to
							// 0.
							double dPercentage = (dDuration * PERCENT_RANGE) / dDuration;
							dPercentage = Math.floor(dPercentage);
							GetSlider().SetHighExtent((int)dPercentage);
						}
					}
				}
				break;
			}
		}
    }
	
	
	
	private CDualSlider GetSlider() { return m_DualSlider; }
	
	//=========================================================
	//  ActionListener Implementation
	//=========================================================
	@Override
	public void actionPerformed(ActionEvent event) {
		// Both timers share this listener, so the event source decides which one fired.
		if(event.getSource() == GetOnUpdateSliderTimer()) {
			if(GetSlider() != null && GetMediaPlayer() != null && GetMediaPlayer().IsPlaying()) {
				
				double dMediaTime = GetMediaPlayer().GetMediaTime();
				double dDuration = GetMediaPlayer().GetDuration();
				OnUpdateSlider(dMediaTime, dDuration);
			}
		}
		else if(event.getSource() == GetOnSetMediaTimeTimer()) {
			// Seek to the position last picked on the slider.
			if(GetMediaPlayer() != null) {
				double dMediaTime = GetMediaPlayer().GetMediaTime();
				double dDuration = GetMediaPlayer().GetDuration();
				// Seeks to the last recorded mouse x; the media time and duration read just above
				// are not used.
				OnSetMediaTime(m_nMousePointX);
			}
		
			
		}
		
		// Reset state flags/variables
		m_nMousePointX = -1;
	}
	
	private void OnUpdateSlider(double dMediaTime, double dDuration) {
		if(DEBUG_THUMB_TRACK) System.out.println("CMediaDockPanel.OnUpdateSlider -->");
		
		if(GetSlider() != null) {	
			// Need the percentage of the slider
			double dPercentage = (dMediaTime * PERCENT_RANGE) / dDuration;
			dPercentage = Math.floor(dPercentage);
			if(DEBUG_THUMB_TRACK) System.out.printf("MediaTime: %s | Percentage: %s\r\n", Double.toString(dMediaTime), Double.toString(dPercentage));
			GetSlider().setLowValue((int)dPercentage);
		}
		
		if(DEBUG_THUMB_TRACK) System.out.println("CMediaDockPanel.OnUpdateSlider <--");
	}
	
	// This handles when a progress slider is dragged ,or clicked, and then the new stream position is set.
	private void OnSetMediaTime(int nPointX) {
		if(DEBUG_THUMB_TRACK) System.out.println("CMediaDockPanel.OnSetMediaTime -->");
		
		if(m_DualSlider != null) {
			// Example: x = 150 on a 600-pixel slider gives floor(150 * 1000 / 600) = 250. A zero
			// width yields infinity and casts to Integer.MAX_VALUE.
			double dPercentage = (nPointX * PERCENT_RANGE) / m_DualSlider.getWidth();
			dPercentage = Math.floor(dPercentage);
			
			// Set the media position.
			if(GetMediaPlayer() != null) {
				GetMediaPlayer().SetMediaTime((int)dPercentage, PERCENT_RANGE);	
			}
		}
		
		// The seek timer is one-shot in practice: it stops itself and hands control back to the
		// update timer.
		StopOnSetMediaTimeTimer();
		StartOnUpdateSliderTimer();
		
		if(DEBUG_THUMB_TRACK) System.out.println("CMediaDockPanel.OnSetMediaTime <--");
	}
	
	/**
	 * Called when the slider thumb is dragged.
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
		if(DEBUG_THUMB_TRACK) System.out.println("mouseDragged -->");
		
		m_nMousePointX = event.getX();
		// Stop slider updates while the thumb is dragged and seek once the set timer fires.
			StopOnUpdateSliderTimer();
			StartOnSetMediaTimeTimer();
		
		if(DEBUG_THUMB_TRACK) System.out.println("mouseDragged <--");
	}
	
	@Override
	public void mouseMoved(MouseEvent event) {
		// Not currently tracking movements.
	}
	
	/**
	 * Called when the mouse is clicked within the media slider's rectangle but not the thumb.
	 */
	@Override
	public void mouseClicked(MouseEvent event) { 
		if(DEBUG_THUMB_TRACK) System.out.println("mouseClicked -->");
		m_nMousePointX = event.getX();
		
		// Stop slider updates and seek once the set timer fires.
			StopOnUpdateSliderTimer();
			StartOnSetMediaTimeTimer();
		
		if(DEBUG_THUMB_TRACK) System.out.println("mouseClicked <--");
	}
	
	@Override
	public void mousePressed(MouseEvent event) { }
	
	/**
	 * Called when the mouse was released within the media slider.
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
		if(DEBUG_THUMB_TRACK) System.out.println("mouseReleased -->");
		if(DEBUG_THUMB_TRACK) System.out.println("mouseReleased <--");
	}
	
	@Override
	public void mouseEntered(MouseEvent event) { }
	
	@Override
	public void mouseExited(MouseEvent event) { }
	
	//=========================================================
	//  Support for Timers
	//=========================================================
	
	private void StartTimer(javax.swing.Timer rTimer) {
		// A running timer is restarted so its full delay counts again from now.
		if(rTimer != null) {
			if(rTimer.isRunning())
				rTimer.restart();
			else
				rTimer.start();
		}
	}
	
	private void StopTimer(javax.swing.Timer rTimer) {
		if(rTimer != null)
			rTimer.stop();
	}

    private javax.swing.Timer GetOnUpdateSliderTimer() { return m_OnUpdateSliderTimer; }
    private void StartOnUpdateSliderTimer() {
		StartTimer(GetOnUpdateSliderTimer());
	}
	private void StopOnUpdateSliderTimer() {
		StopTimer(GetOnUpdateSliderTimer());
	}
	private javax.swing.Timer GetOnSetMediaTimeTimer() { return m_OnSetMediaTimeTimer; }
    private void StartOnSetMediaTimeTimer() {
		StartTimer(GetOnSetMediaTimeTimer());
	}
	private void StopOnSetMediaTimeTimer() {
		StopTimer(GetOnSetMediaTimeTimer());
	}

	//=========================================================================
    // Toggles the visibility of the playlist dockable frame.
    //=========================================================================
	public void OnShowPlaylistFrame() {
		if(IsValid(GetPlaylistFrame())) {
			// The current visibility decides the toggle direction; the frame is shown or hidden by
			// key through the docking manager.
			boolean bHide = GetPlaylistFrame().isVisible();
			if(bHide)
				getDockingManager().hideFrame(GetPlaylistFrame().getKey());
			else
				getDockingManager().showFrame(GetPlaylistFrame().getKey());
		}
	}

	@Override
	public DockableFrame CreateDockableFrame(String sKey) { 
		DockableFrame frame = null;
        // Only the "Playlist" key creates a frame; any other key returns null.
        if(sKey.equals("Playlist")) {
        	frame = new CMediaPlaylistFrame(sKey, this);
        	SetPlaylistFrame((CMediaPlaylistFrame)frame);
        }
        
        return frame;
    }

	@Override
	public DockableBar CreateDockableBar(String sKey) {
		DockableBar bar = null;
        // Only the "Toolbar" key creates a bar; any other key returns null.
        if(sKey.equals("Toolbar")) {
        	bar = new CMediaToolbar(sKey, this);
        	// The bar is added to the bar manager here, and SetToolbar adds it once more when
        	// layout files are not in use.
        	getDockableBarManager().addDockableBar(bar);
        	SetToolbar((CMediaToolbar)bar);
        }
        
		return bar; 
	}
}
