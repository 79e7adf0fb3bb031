/*
 * Hosts a media player and a dual slider in the docking workspace. The toolbar and playlist frame
 * are built on demand by key. Toolbar and UI messages are routed to play, pause, stop, previous,
 * next and playlist-toggle handlers. A background CMediaThread loads URIs, and its results come
 * back through RelayEvent, which can start playback or report a failure. Two Swing timers share
 * this panel as their listener. A one-second tick moves the slider while media plays. A click or
 * drag pauses that tick and arms a seek timer, which turns the pointer x into thousandths of the
 * duration, seeks, and then resumes the tick.
 */
package com.zenbelio.docking.fvjv.media;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.gui.CDualSlider;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.media.CMediaThread;
import com.zenbelio.media.CMediaThreadMsg;
import com.zenbelio.media.CRhinoMediaPlayer;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;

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
import javax.swing.Timer;

public class CMediaDockPanel extends CDockablePanel 
							 implements ActionListener, MouseListener, MouseMotionListener {

	//region Vars / Events
	public static boolean DEBUG = false;
	public static boolean DEBUG_THUMB_TRACK = false;
	//endregion

	//region Vars
	private CommandBar m_Toolbar;
	private CMediaPlaylistFrame m_PlaylistFrame;
	private CMediaThread m_MediaThread;
	private CRhinoMediaPlayer m_MediaPlayer;
	/**
	 * Slider positions are in thousandths of the media duration, so 1000 is the end of the media.
	 */
	private static final double PERCENT_RANGE = 1000;	// For calculation with a slider.
	private CDualSlider m_DualSlider;
	private Timer m_OnUpdateSliderTimer;
	private Timer m_OnSetMediaTimeTimer;
	/**
	 * Last pointer x, in slider pixels, taken from a click or drag; it is reset to -1 after every
	 * timer tick.
	 */
	private int m_nMousePointX;
	//endregion

	//region Constructor
	public CMediaDockPanel(RootPaneContainer rootPaneContainer, CMediaDockFrame rParent) {
		super(rootPaneContainer, rParent);
		InitVars();
	}
	
	public CMediaDockPanel(RootPaneContainer rootPaneContainer, JComponent rParent,
			File rInitialLayout, File rStoredLayout) {
		super(rootPaneContainer, rParent, rInitialLayout, rStoredLayout);
		InitVars();
	}
	
	private void InitVars() {
		//region Media player
		m_MediaPlayer = new CRhinoMediaPlayer();
		m_MediaPlayer.setBorder(BorderFactory.createLoweredBevelBorder());
		// The workspace gets a BorderLayout so the player fills the centre and the slider sits
		// along the bottom.
		getDockingManager().getWorkspace().setLayout(new BorderLayout());
		getDockingManager().getWorkspace().add(m_MediaPlayer, BorderLayout.CENTER);
		//endregion
		//region Dual slider
		m_DualSlider = new CDualSlider(0, (int)PERCENT_RANGE, 0, (int)PERCENT_RANGE);
		getDockingManager().getWorkspace().add(m_DualSlider, BorderLayout.SOUTH);
		m_DualSlider.addMouseListener(this);
		m_DualSlider.addMouseMotionListener(this);
		// The update timer starts right away and fires every 1000 ms; the seek timer is created
		// but only started by mouse input.
		m_OnUpdateSliderTimer = new Timer(1000, this);
		StartOnUpdateSliderTimer();
		m_OnSetMediaTimeTimer = new Timer(1000, this);
		//endregion
		//region Media thread
		m_MediaThread = new CMediaThread(this, "MediaThread");
		m_MediaThread.start();
		//endregion
	}
	//endregion

	//region Generic overrides
	@Override
	protected CMediaDockFrame GetParent() {
		return (CMediaDockFrame) super.GetParent();
	}
	//endregion

	//region Toolbar
	protected CommandBar GetToolbar() {
		return m_Toolbar;
	}

	protected void SetToolbar(CommandBar rToolbar) {
		// Under layout files the docking layout places the bar, so only the reference is swapped;
		// otherwise the old bar is removed before the new one is added.
		if (m_Toolbar != null && !GetUsingLayoutFiles()) {
			RemoveDockableBar(m_Toolbar);
		}
		m_Toolbar = rToolbar;
		if (!GetUsingLayoutFiles()) {
			AddDockableBar(m_Toolbar);
		}
	}
	//endregion

	//region Playlist frame
	protected void SetPlaylistFrame(CMediaPlaylistFrame rPlaylistFrame) {
		// Follows the same rule as SetToolbar: remove and add only when no layout files are in
		// use.
		if (m_PlaylistFrame != null && !GetUsingLayoutFiles()) {
			RemoveDockableFrame(m_PlaylistFrame);
		}
		m_PlaylistFrame = rPlaylistFrame;
		if (!GetUsingLayoutFiles()) {
			AddDockableFrame(m_PlaylistFrame);
		}
	}

	protected CMediaPlaylistFrame GetPlaylistFrame() {
		return m_PlaylistFrame;
	}
	//endregion

	//region Media player
	protected CRhinoMediaPlayer GetMediaPlayer() {
		return m_MediaPlayer;
	}
	//endregion

	//region Event relay and handling, UI messages
	@Override
	protected void RelayEvent(AWTEvent event) {
		// The base relay runs first, so its handling is not skipped for events this panel also
		// consumes.
		super.RelayEvent(event);

		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;
			// The media thread answers through the app: its message carries the source of the
			// request and the thread message itself.
			if (event.getSource() instanceof CUIMessage) {
				CUIMessage rUIMsg = (CUIMessage) event.getSource();
				// The event is rebuilt from the wrapped message so that IsEventSource tests the
				// original requester, not the message object.
				rEvent = new CRhinoEvent(rUIMsg.GetSource(), rUIMsg.GetMsgID(), rUIMsg.GetAttachedObject());
			}

			switch (event.getID()) {
				case 18040:
					if (IsEventSource(rEvent.getSource())) {
						// Play file when loaded, if necessary.
						if (rEvent.GetEventObj() instanceof CMediaThreadMsg) {
							CMediaThreadMsg rMsg = (CMediaThreadMsg) rEvent.GetEventObj();
							if (rMsg.GetPlayWhenLoaded()) {
								if (IsValid(GetMediaPlayer())) {
									GetMediaPlayer().Play();
								}
							}
						}
					}
					break;

				case 18041:
					if (IsEventSource(rEvent.getSource())) {
						JOptionPane.showMessageDialog(this, "Media could not be loaded into the MediaPlayer.", "Media Failure", JOptionPane.ERROR_MESSAGE);
					}
					break;
			}
		}
	}
	@Override
	public void OnMessage(CAttrMsg rMsg) {
		//region Manage message
		if (rMsg != null) {
			//region Validate message type, and treat it accordingly
			switch (rMsg.GetMsgID()) {
				// Each ID maps to one button handler or to the playlist toggle.
				case 12204:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnPlayBtn();
						}
					}
					break;
				case 12205:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnPauseBtn();
						}
					}
					break;
				case 12206:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnStopBtn();
						}
					}
					break;
				case 12209:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnPreviousBtn();
						}
					}
					break;
				case 12210:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnNextBtn();
						}
					}
					break;
				case 12213:
					if (rMsg instanceof CUIMessage) { 
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							OnShowPlaylistFrame();
						}
					}
					break;
				case 18042:
					if (rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							// The duration arrives as a boxed Double; any other attached type is
							// ignored.
							if (rUIMsg.GetAttachedObject() instanceof Double) {
								double dDuration = (Double) rUIMsg.GetAttachedObject();
								if (GetSlider() != null) {
									double dPercentage = dDuration * CMediaDockPanel.PERCENT_RANGE / dDuration;
									dPercentage = Math.floor(dPercentage);
									GetSlider().SetHighExtent((int) dPercentage);
								}
							}
						}
					}
					break;
			}
			//endregion
		}
		//endregion
		super.OnMessage(rMsg);
	}
	//endregion

	//region MediaThread
	public void OnLoadURI(URI uri, boolean bPlayWhenLoaded) {
		if (IsValid(m_MediaThread)) {
			// The request carries this panel as sender, which lets RelayEvent match the load
			// result back to it.
			m_MediaThread.PostLoadURI(this, m_MediaPlayer, uri, bPlayWhenLoaded);
		}
	}	
	//endregion

	//region UI handling
	public void OnPlayBtn() {
		if (GetMediaPlayer() != null) {
			// With nothing loaded, play falls back to the playlist's lead file; if there is no
			// playlist frame, nothing happens.
			if (GetMediaPlayer().HasSource()) {
				GetMediaPlayer().Play();
			} else if (GetPlaylistFrame() != null) {
				GetPlaylistFrame().PlayLeadFile();
			}
		}
	}

	public void OnPauseBtn() {
		if (GetMediaPlayer() != null) {
			GetMediaPlayer().Pause();
		}
	}

	public void OnStopBtn() {
		if (GetMediaPlayer() != null) {
			GetMediaPlayer().Stop();
		}
	}

	public void OnPreviousBtn() {
		if (GetPlaylistFrame() != null) {
			GetPlaylistFrame().OnPreviousBtn();
		}
	}

	public void OnNextBtn() {
		if (GetPlaylistFrame() != null) {
			GetPlaylistFrame().OnNextBtn();
		}
	}
	//endregion

	//region Dual slider
	private CDualSlider GetSlider() {
		return m_DualSlider;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == GetOnUpdateSliderTimer()) {
			if (GetSlider() != null && GetMediaPlayer() != null) {
				// The slider moves only while media plays, so a paused or stopped player leaves
				// the thumb where it is.
				if (GetMediaPlayer().IsPlaying()) {
					double dMediaTime = GetMediaPlayer().GetMediaTime();
					double dDuration = GetMediaPlayer().GetDuration();
					OnUpdateSlider(dMediaTime, dDuration);
				}
			}
		} else if (event.getSource() == GetOnSetMediaTimeTimer()) {
			if (GetMediaPlayer() != null) {
				GetMediaPlayer().GetMediaTime();
				GetMediaPlayer().GetDuration();
				OnSetMediaTime(m_nMousePointX);
			}
		}
		m_nMousePointX = -1;
	}
	
	private void OnUpdateSlider(double dMediaTime, double dDuration) {
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("CMediaDockPanel.OnUpdateSlider -->");
		}
		if (GetSlider() != null) {
			// Percentage
			double dPercentage = dMediaTime * CMediaDockPanel.PERCENT_RANGE / dDuration;					
			dPercentage = Math.floor(dPercentage);
			if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
				System.out.printf("MediaTime: %s | Percentage: %s\r\n", Double.toString(dMediaTime), Double.toString(dPercentage));
			}
			// Only the low value moves; the high extent is set separately from the duration
			// message.
			GetSlider().setLowValue((int)dPercentage);
		}
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("CMediaDockPanel.OnUpdateSlider <--");
		}
	}
	
	private void OnSetMediaTime(int nPointX) {
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("CMediaDockPanel.OnSetMediaTime -->");
		}
		if (m_DualSlider != null) {
			// Percentage
			double dPercentage = nPointX * CMediaDockPanel.PERCENT_RANGE / m_DualSlider.getWidth();					
			dPercentage = Math.floor(dPercentage);
			// Set
			if (GetMediaPlayer() != null) {
				GetMediaPlayer().SetMediaTime((int)dPercentage, CMediaDockPanel.PERCENT_RANGE);
			}
		}
		// The seek timer repeats by default, so it is stopped here to seek once; the update tick
		// then resumes.
		StopOnSetMediaTimeTimer();
		StartOnUpdateSliderTimer();
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("CMediaDockPanel.OnSetMediaTime <--");
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent event) {
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseDragged -->");
		}
		m_nMousePointX = event.getX();
		// The update tick is paused so it cannot move the thumb while the user drags. Restarting
		// the seek timer on each drag event makes the seek fire one second after the last
		// movement.
		StopOnUpdateSliderTimer();
		StartOnSetMediaTimeTimer();
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseDragged <--");
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseClicked -->");
		}
		// A click follows the same path as a drag: it stores x, pauses updates and arms a single
		// delayed seek.
		m_nMousePointX = event.getX();
		StopOnUpdateSliderTimer();
		StartOnSetMediaTimeTimer();
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseClicked <--");
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseReleased -->");
		}
		if (CMediaDockPanel.DEBUG_THUMB_TRACK) {
			System.out.println("mouseReleased <--");
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}
	
	//region Timer view
	private void StartTimer(Timer rTimer) {
		if (rTimer != null) {
			// restart() cancels any pending fire and restarts the full delay, which is what delays
			// the seek until input stops.
			if (rTimer.isRunning()) {
				rTimer.restart();
			} else {
				rTimer.start();
			}
		}
	}

	private void StopTimer(Timer rTimer) {
		if (rTimer != null) {
			rTimer.stop();
		}
	}
	//endregion
	
	private Timer GetOnUpdateSliderTimer() {
		return m_OnUpdateSliderTimer;
	}
	
	private void StartOnUpdateSliderTimer() {
		StartTimer(GetOnUpdateSliderTimer());
	}
	
	private void StopOnUpdateSliderTimer() {
		StopTimer(GetOnUpdateSliderTimer());
	}
	
	private Timer GetOnSetMediaTimeTimer() {
		return m_OnSetMediaTimeTimer;
	}
	
	private void StartOnSetMediaTimeTimer() {
		StartTimer(GetOnSetMediaTimeTimer());
	}
	
	private void StopOnSetMediaTimeTimer() {
		StopTimer(GetOnSetMediaTimeTimer());
	}
	//endregion
	
	//region Playlist view
	public void OnShowPlaylistFrame() {
		if (IsValid(GetPlaylistFrame())) {
			// Toggles the frame: a visible frame is hidden and a hidden one is shown, both by key
			// through the docking manager.
			boolean bHide = GetPlaylistFrame().isVisible();
			if (bHide) {
				getDockingManager().hideFrame(GetPlaylistFrame().getKey());
			} else {
				getDockingManager().showFrame(GetPlaylistFrame().getKey());
			}
		}
	}
	//endregion

	//region Dock candidate overrides
	@Override
	public DockableFrame CreateDockableFrame(String sKey) {
		DockableFrame frame = null;
		// Only the key "Playlist" builds a frame; any other key returns null.
		if (sKey.equals("Playlist")) {
			frame = new CMediaPlaylistFrame(sKey, CMediaDockPanel.this);
			// The new frame is stored through SetPlaylistFrame, so the play, previous and next
			// handlers can reach it.
			CMediaDockPanel.this.SetPlaylistFrame((CMediaPlaylistFrame) frame);
		}
		return frame;
	}

	@Override
	public DockableBar CreateDockableBar(String sKey) {
		DockableBar bar = null;
		// Only the key "Toolbar" builds a bar. It is registered with the bar manager and then
		// stored through SetToolbar; other keys return null.
		if (sKey.equals("Toolbar")) {
			bar = new CMediaToolbar(sKey, CMediaDockPanel.this);
			getDockableBarManager().addDockableBar(bar);
			SetToolbar((CMediaToolbar) bar);
		}
		return bar;
	}
	//endregion
}
