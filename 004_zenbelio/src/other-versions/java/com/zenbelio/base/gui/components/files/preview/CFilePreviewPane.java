package com.zenbelio.base.gui.components.files.preview;

import com.jidesoft.docking.DockingManager;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

/*
	CFilePreviewPane.java
	Description:
	The CFilePreviewPane is a dockable window used show a thumbnail of the selected CFile.
	When supported, an audio/video clip of the file is played.
*/
public class CFilePreviewPane extends JPanel implements ActionListener, FocusListener, KeyListener
{
	protected static final boolean DEBUG_SET_FILE = CBaseMainFrame.DEBUG && false;
	protected static final boolean DEBUG_SIZE = CBaseMainFrame.DEBUG && false;
	protected static final boolean DEBUG_TRACK_THUMBNAILS = CBaseMainFrame.DEBUG && false;
	public static final boolean DEBUG_TRACK_PREVIEW_SIZE = false || CBaseMainFrame.DEBUG;
	protected static final boolean DEBUG_MEDIA_SET_SOURCE = CMainFrame.DEBUG_MEDIA && false;
	
	/**
	 * STATE_INIT is the only negative state; UpdateStatusLabel maps it to the initializing text,
	 * while STATE_IS_THUMB, STATE_IS_MEDIA and STATE_PLAYING_MEDIA leave the status label empty.
	 */
	protected static final int STATE_INIT						= -1; // wait for thread to start
	protected static final int STATE_IS_THUMB					= 0;  // preview is thumb used because file doesnt support playback
	protected static final int STATE_IS_MEDIA					= 1;  // preview is a media player, because file is audio/video
	protected static final int STATE_IS_UNAVAILABLE				= 2;  // preview is unavilable -- no thumb, or media player
	protected static final int STATE_GENERATING_THUMB			= 3;  // generating thum
	protected static final int STATE_RECEIVED_THUMB				= 4;  // received highres thumbnail
	protected static final int STATE_PLAYING_MEDIA				= 5;  // media player is playing the file
	
	// CHANGE_TIMER: This timer is used when a different row in the file list is selected,
	//	because the preview generation process is long and computer intensive, it is important
	//	threads are cancelled when they are no longer relevant to help prevent queue explosions.
	//	For example, if the user is click down arrowing through a file list,
	//	without the timer, every single selected file gets a preview generated.
	//	We only generate a preview after a change has occurred, and after the timer expires.
	private static final int	CHANGE_TIMER = 500; 
	
	// n State
	// This is the state of the preview and keeps track of which components are visible
	private int 				m_nState;
	
	// r Thread
	// This thread is used to process filesystem requests
	private CBaseThread	 		m_rtWorker; 
	
	// r Preview File
	// This is the CFile currently shown in the preview
	private CFile							m_rPreviewFile;
	
	// c Thumb Panel
	// This panel holds the thumbnail label, the status label and the progress bar.
	private JPanel							m_cThumbPanel;
	
	// c Thumb Label
	// This is the image which displays a thumbnail of the CFile.
	//	For example, a picture might have a thumbnail of dimension 120 x 80, and a directory
	//	might have a 64 x 64 folder icon
	private JLabel							m_cThumbLabel;
	
	// c Thumb Status Label
	// When a thumbnail image is generating, we display text on the status
	private JLabel							m_cThumbStatusLabel;
	
	// c Thumb Progress Bar
	// When a thumbnail image is generating, we display a progress bar
	private JProgressBar					m_cThumbProgressBar;
		
	// c Play List Panel
	// When supported, this is a media player that plays an audio/video clip.
	//  The thumbnail image is shown if the file is not supported.
	private CPlayListPanel					m_cPlayListPanel;

	// r theChange Timer
	// Delays the preview until the selection has stopped changing
	private Timer 							m_ChangeTimer;
	
	// r Docking Manager
	// The manager used to undock this panel
	private DockingManager					m_rDockingManager;
	
	// s Frame Key
	// The JIDE docking manager needs a key for this tab
	private String							m_sFrameKey;
		
	// b Resolve Links
	// Passed on when requesting a thumbnail of the file
	private boolean 						m_bResolveLinks;
		
	/*
	CFilePreviewPane Instantiation
	*/
	public CFilePreviewPane()
	{
		// Initialize variables
		m_bResolveLinks = true;
		
		// Initialize controls
		InitVars();
	}
	
	/*
	InitVars:
	*/
	private void InitVars()
	{
		setLayout(new BorderLayout());
		
		// INIT: play list panel
		m_cPlayListPanel = CreatePlayListPanel();
	
		// INIT: thumb landel
		InitThumbPanel();
		// Starting as unavailable makes SetLayout add the thumb panel and hide the player, so the
		// pane is never empty before the first file arrives.
		SetState(STATE_IS_UNAVAILABLE);
		
		// INIT: Init file change timer
		m_ChangeTimer = new Timer(CHANGE_TIMER, this);
		
	}
	
	private JPanel GetThumbPanel()
	{
		return m_cThumbPanel;
	}
	
	private void InitThumbPanel()
	{
		// INIT: thumb label
		m_cThumbLabel = new JLabel();
		if (GetThumbLabel() != null)
		{
			GetThumbLabel().setHorizontalAlignment(JLabel.CENTER);
			GetThumbLabel().setVerticalAlignment(javax.swing.JLabel.CENTER);
			GetThumbLabel().addKeyListener(this);
		}
		
		// INIT: status label
		m_cThumbStatusLabel = new JLabel();
		if (GetThumbStatusLabel() != null)
		{
			GetThumbStatusLabel().setHorizontalAlignment(javax.swing.JLabel.CENTER);
			GetThumbStatusLabel().setVerticalAlignment(javax.swing.JLabel.CENTER);
			GetThumbStatusLabel().addKeyListener(this);
		}
		
		// INIT: progress bar
		m_cThumbProgressBar = new JProgressBar();
		if (GetThumbProgressBar() != null)
		{
			GetThumbProgressBar().setIndeterminate(true);
			GetThumbProgressBar().addKeyListener(this);
		}
		
		// INIT: thumb panel
		m_cThumbPanel = new JPanel();
		if (GetThumbPanel() != null)
		{
			GetThumbPanel().addKeyListener(this);

			GroupLayout rLayout = new GroupLayout(GetThumbPanel());
			GetThumbPanel().setLayout(rLayout);
			rLayout.setHorizontalGroup(
				rLayout.createParallelGroup()
					.addComponent(GetThumbLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetThumbStatusLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetThumbProgressBar(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)	
			);
			rLayout.setVerticalGroup(
				rLayout.createSequentialGroup()
					.addComponent(GetThumbLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetThumbStatusLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetThumbProgressBar(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			);
		}
		
		addKeyListener(this);
	}
	
	/*
	SetState:
		State 0 isThumb, 1 is media, >= 2 is generic state
	*/
	protected void SetState(int nState)
	{
		m_nState = nState;
		SetLayout(GetState());
		UpdateStatusLabel(nState);
	}
	
	/*
	GetState:
	*/
	private int GetState()
	{
		return m_nState;
	}

	/*
	SetLayout:
	*/
	private void SetLayout(int nState)
	{
		// The thumb panel is the default; only the two media states swap it out for the play list
		// panel.
		JPanel rShow = GetThumbPanel();
		JPanel rHide = GetPlayListPanel();

		if (nState == STATE_IS_MEDIA ||
			nState == STATE_PLAYING_MEDIA)
		{
			rShow = GetPlayListPanel();
			rHide = GetThumbPanel();
		}
		
		// Special case: display thumbnails without the status label
		if (nState == STATE_RECEIVED_THUMB)
		{
			if (GetThumbStatusLabel() != null)
				GetThumbStatusLabel().setVisible(false);
			if (GetThumbProgressBar() != null)
				GetThumbProgressBar().setVisible(false);
		}
	
		// Show status label and hide progress bar when not generating
		else
		{
			if (GetThumbStatusLabel() != null)
				GetThumbStatusLabel().setVisible(true);
			if (GetThumbProgressBar() != null)
			{
				boolean bVisible = false;
				if (nState == STATE_GENERATING_THUMB)
					bVisible = true;
				GetThumbProgressBar().setVisible(bVisible);
			}
		}
		
		if (rShow != null &&
			rHide != null)
		{
			// Sizing the incoming panel to the pane before adding it gives it a usable size before
			// the next layout pass runs.
			rShow.setSize(getSize());
			
			// Removing before adding keeps exactly one of the two panels in the BorderLayout
			// center; adding a second component there would replace the first.
			remove(rHide);
			add(rShow);
			rShow.setVisible(true);
			rHide.setVisible(false);
			
			// When we hide the media player, make sure to stop any playlists
			if (rHide == GetPlayListPanel())
				GetPlayListPanel().Stop();
		}
		
		// invalidate only marks the layout stale; the swap shows once the container is validated
		// again.
		invalidate();
	}
	
	private javax.swing.JLabel GetThumbStatusLabel()
	{
		return m_cThumbStatusLabel;
	}
 	
	private JProgressBar GetThumbProgressBar()
	{
		return m_cThumbProgressBar;
	}
	
	/*
	CreatePlayListPanel:
	*/
	protected CPlayListPanel CreatePlayListPanel()
	{
		return new CMediaPlayer();
	}
	
	/*
	GetPlayListPanel:
	*/
	protected CPlayListPanel GetPlayListPanel()
	{
		return m_cPlayListPanel;
	}
	

	/**
	 * GetThread:
	 * The thread in which the CFilePreviewPane is listening for th eevents from
	 * @return The thread which receives events
	 */
	public CBaseThread GetThread()
	{
		return m_rtWorker;
	}

	/**
	 * SetThread:
	 * The thread in which the CFilePreviewPane is listening for the events from
	 * @param tThread The thread which receives events
	 */
	public void SetThread(CBaseThread tThread)
	{
		m_rtWorker = tThread;
	}
	
	/*
	GetFile:
	*/
	protected CFile GetFile()
	{
		return m_rPreviewFile;
	}
	
	/**
	 * SetFile:
	 * Notifies the CFilePreviewPane that the selected CFile has changed
	 * @param rFile The selected CFile
	 */
	public void SetFile(CFile rFile)
	{
		// The timer is restarted before the old file is dropped, so each call pushes preview
		// generation back another CHANGE_TIMER milliseconds and cancels the worker thread's
		// pending work.
		StartChangeTimer();
		
		if (GetPlayListPanel() != null)
		{
			GetPlayListPanel().Stop(); // stop the preview player
			// The previous file is removed from the playlist while m_rPreviewFile still refers to
			// it; swapping these lines would remove the new file instead.
			GetPlayListPanel().RemoveFile(GetFile());
		}
		
		m_rPreviewFile = rFile;
	}
	
	
	/*
	processEvent:
	Handles thread messages, file change notifications, media support results and resizing.
	*/
	protected void processEvent(AWTEvent e)
	{
		if (!(e instanceof CRhinoEvent))
			super.processEvent(e);
		if (e instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent)e;
			// Only CRhinoEvent instances reach this switch; any other AWTEvent is passed to
			// super.processEvent.
			switch (e.getID())
			{
				// Thread message
				case 3005:
					if (IsEventSource(rEvent.getSource()) &&
						rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg)rEvent.GetEventObj();
						switch (rThreadMsg.GetMsgID())
						{
							// Preview is not available
							case 22:
								SetState(STATE_IS_UNAVAILABLE);
							break;
							default:
						}
					}
				break;

				// File changed: refresh the preview when it is the previewed file
				case 6001:
				case 6005:
					if (GetFile() != null)
					{
						// The event object is expected to be an Object array holding a CFile at
						// index 0 and a Boolean at index 1; any other shape throws a cast or index
						// exception.
						Object[] aItems = (Object[])rEvent.GetEventObj();
						if (aItems != null)
						{
							CFile fChild = (CFile)aItems[0];
							boolean bUpdateUI = true;
							Boolean bVal = (Boolean)aItems[1];
							if (bVal != null)
								bUpdateUI = (boolean)bVal;
								
							if (fChild != null)
							{
								String sEventFile = fChild.GetPath();
								String sPreviewFile = GetFile().GetPath();
								if (sEventFile != null && sPreviewFile != null)
								{
									// A change to the previewed file goes through the same delay
									// as a new selection rather than refreshing at once.
									if (sEventFile.equals(sPreviewFile))
										StartChangeTimer();
								}
							}
						}
					}
				break;
		
				// Media supports playback
				case 8040:
					if (IsEventSource(e.getSource()))
					{
						if (DEBUG_MEDIA_SET_SOURCE)
							System.out.println("OnRecvPreviewSource: Media supports playback, show MediaPlayer");
						// The layout is switched first, then SetState runs it again with
						// STATE_PLAYING_MEDIA and updates the status label.
						SetLayout(STATE_IS_MEDIA);
						SetState(STATE_PLAYING_MEDIA);
					}
				break;
				
				// Media unsupported
				case 8041:
					if (IsEventSource(e.getSource()) &&
						DEBUG_MEDIA_SET_SOURCE)
							System.out.println("OnRecvPreviewSource: Media unsupported, leave as thumbnail");
				break;
				
				// Resized
				case 9107:
					OnResize();
					break;
					
				// anything else...
				default:
					super.processEvent(e);
				break;
			}
			
		}
	}
	
	/*
	StopPlayer:
		Stops playback in the play list panel.
	*/
	public void StopPlayer()
	{
		if (GetPlayListPanel() != null)
			GetPlayListPanel().Stop(); // stop the preview player
	}
	
	/*
	GetThumbLabel:
	*/
	protected javax.swing.JLabel GetThumbLabel()
	{
		return m_cThumbLabel;
	}

	/*
	PlayMedia:
	*/
	private void PlayMedia(CFile fFile)
	{
		SetLayout(STATE_IS_MEDIA);

		if (GetPlayListPanel() != null)
		{
			GetPlayListPanel().AddFile(fFile); // give some of the control to the effectively managed playlist
			SetState(STATE_PLAYING_MEDIA);
		}
	}

	/*
	GetThumbSize:
	*/
	protected Dimension GetThumbSize()
	{
		// Falls back to 100 x 100 while the pane has no size yet, for example before it is first
		// laid out, so the thumbnail request never asks for a zero dimension.
		Dimension dimSize = new Dimension(100, 100);

		if (getSize() != null &&
			getSize().width > 0 &&
			getSize().height > 0)
		{
			dimSize = getSize();
		}

		return dimSize;
	}
	
	protected String GetTextInitializing()
	{
		return "Initializing preview information.";
	}
	protected String GetTextThumbGenerating()
	{
		return "Generating preview.  Please wait.";
	}
	protected String GetTextThumbReceived()
	{
		return "Received preview image.";
	}
	protected String GetTextThumbUnavailable()
	{
		return "Preview is not available.";
	}

	
	private void UpdateStatusLabel(int nState)
	{
		String sTxt = "";
		
		if (nState == STATE_INIT)
			sTxt = GetTextInitializing();
		else if (nState == STATE_IS_UNAVAILABLE)
			sTxt = GetTextThumbUnavailable();
		else if (nState == STATE_GENERATING_THUMB)
			sTxt = GetTextThumbGenerating();
		else if (nState == STATE_RECEIVED_THUMB)
			sTxt = GetTextThumbReceived();

		// Validate status label
		if (GetThumbStatusLabel() != null)
		{
			// Set text and refresh label
			GetThumbStatusLabel().setText(sTxt);
		}
	}
	
	/*
	OnResize:
	The window has been resized:
	- this method has to check whether the media player side, or thumbnail side is active
	- in media player, OnResize
	- in thumbnail, call ShowThumb(false)
	*/
	public void OnResize()
	{
		if (DEBUG_TRACK_PREVIEW_SIZE)
		{
			Dimension dimSize = getSize();
			if (dimSize != null)
				System.out.printf("CFilePreviewPane.OnResize | Size: %s, %s\r\n", dimSize.width, dimSize.height);
		}
		
		// STATE_GENERATING_THUMB is left out, so a resize during generation does not fire a second
		// thumbnail request.
		if (GetState() == STATE_IS_THUMB ||
			GetState() == STATE_RECEIVED_THUMB)
		{
			if (GetThumbLabel() != null &&
				GetThumbLabel().isVisible())
			{
				// Passing false lets GetThumb reuse an existing thumbnail instead of forcing it to
				// be regenerated.
				ShowThumb(false);
			}
		}
		else if ((GetState() == STATE_IS_MEDIA ||
				  GetState() == STATE_PLAYING_MEDIA))
		{
			if (GetPlayListPanel() != null)
				GetPlayListPanel().OnResize();
		}
		
	}
	
	/**
	 * IsEventSource:
	 * Determines whether this object is the source of an event which may be caused by a program
	 	element not nessesarily in the local tree.
	 * @param objSource The source of the event
	 * @return True when this pane or its play list panel is the source
	 */
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;
		if (objSource == this)
			bIsEventSource = true;
		// Events raised by the player panel, or by its media player in CMediaPlayer, count as
		// coming from this pane too.
		if (GetPlayListPanel() != null &&
			GetPlayListPanel().IsEventSource(objSource))
			bIsEventSource = true;
		return bIsEventSource;
	}
	
	/*
	ShowThumb:
	Show thumbnail
	*/
	protected void ShowThumb(boolean bRefresh)
	{
		SetLayout(STATE_IS_THUMB);

		if (GetFile() != null)
		{
			if (GetThumbLabel() != null)
				GetThumbLabel().setIcon(GetFile().GetIcon32());

			SetState(STATE_GENERATING_THUMB);
			Dimension dimThumbSize = GetThumbSize();
			if (DEBUG_TRACK_THUMBNAILS)
				System.out.printf("Request thumbnail: %s (%d, %d)\r\n",
					GetFile().GetPath(),
					dimThumbSize.width, dimThumbSize.height);
			// This pane is passed as the receiver, and the answers come back through processEvent.
			GetFile().GetThumb(GetThread(), this, bRefresh, 
				dimThumbSize.width, 
				dimThumbSize.height,	
				true, // bLargeIcon
				true, // bPreviewThumb
				GetResolveLinks());
		}
		else
		{
			SetState(STATE_IS_UNAVAILABLE);
			if (GetThumbLabel() != null)
				GetThumbLabel().setIcon(null);
		}
	}

	/*
	SetHasFocusClrs:
	Not used by the preview pane.
	*/
	public void SetHasFocusClrs(boolean bHasFocusClrs)
	{
	}

	/*
	actionPerformed:
	*/
	public void actionPerformed(ActionEvent event)
	{
		// Only the change timer drives preview generation; other action sources are ignored.
		if (event.getSource() == m_ChangeTimer)
		{
			// The timer is stopped so the preview is built once per burst of selection changes
			// rather than every 500 ms.
			StopChangeTimer();
			if (GetFile() != null)
			{
				SetState(STATE_INIT);
				
				// With DEBUG_MEDIA set, every file that is not a directory is both thumbnailed and
				// queued in the playlist, whatever its media support.
				if (CMainFrame.DEBUG_MEDIA)
				{
					// Show thumb first, then add it to playlist
					ShowThumb(false);
					
					if (GetFile() != null &&
						!GetFile().IsDirectory())
					{
						if (GetPlayListPanel() != null)
							GetPlayListPanel().AddFile(GetFile());
					}
				}
				// Production
				else
				{
					if (GetFile().IsMediaSupported())
					{
						if (DEBUG_SET_FILE)
							System.out.printf("SetFile | PlayMedia: %s\r\n", GetFile().GetPath());
						PlayMedia(GetFile());
					}
					else
					{
						if (DEBUG_SET_FILE)
							System.out.printf("SetFile | ShowThumb: %s\r\n", GetFile().GetPath());
						ShowThumb(false);
					}
				}
			}
			else
				ShowThumb(false);
		}
	}
	
	/*
	StartChangeTimer:
	*/
	private void StartChangeTimer()
	{
		// Are there threaded processes underway?
		if (GetThread() != null)
			GetThread().Cancel();

		// Start timer
		if (m_ChangeTimer != null &&
			!m_ChangeTimer.isRunning())
			m_ChangeTimer.start();
		else
			m_ChangeTimer.restart();
	}
	
	/*
	StopChangeTimer
	*/
	private void StopChangeTimer()
	{
		// Stop timer
		if (m_ChangeTimer != null &&
			m_ChangeTimer.isRunning())
			m_ChangeTimer.stop();
	}

	/*
	focusGained:
	*/
	public void focusGained(FocusEvent e)
	{
	}

	/*
	focusLost:
	*/
	public void focusLost(FocusEvent e)
	{
	}

	/**
	 * GetDockingManager:
	 * Gets the JIDE docking manager for the CFilePreviewPane
	 * @return The docking manager of this pane
	 */
	protected DockingManager GetDockingManager()
	{
		return m_rDockingManager;
	}

	/**
	 * SetDockingManager:
	 * Sets the JIDE docking manager for the CFilePreviewPane
	 * @param rDockingManager The docking manager of this pane
	 */
	public void SetDockingManager(DockingManager rDockingManager)
	{
		m_rDockingManager = rDockingManager;
	}

	/**
	 * GetFrameKey:
	 * The JIDE docking manager needs a unique key for each frame
	 * @return The frame key
	 */
	protected String GetFrameKey()
	{
		return m_sFrameKey;
	}

	/**
	 * SetFrameKey:
	 * The JIDE docking manager needs a unique key for each frame
	 * @param sKey The frame key
	 */
	public void SetFrameKey(String sKey)
	{
		m_sFrameKey = sKey;
	}
	
	/*
	keyTyped:
	*/
	public void keyTyped(KeyEvent rEvent)
	{
	}

	/*
	keyPressed:
	*/
	public void keyPressed(KeyEvent rEvent)
	{
	}

	/*
	keyReleased:
	*/
	public void keyReleased(KeyEvent rEvent)
	{
	}

	/**
	 * GetResolveLinks:
	 * The resolve links flag passed on when requesting a thumbnail.
	 * @return The resolve links flag
	 */
	protected boolean GetResolveLinks()
	{
		return m_bResolveLinks;
	}
	
}
