/*
 * Dockable frame that shows a file preview pane inside a scroll pane and keeps that pane in step
 * with frame events. A single-shot Swing timer coalesces resize events, so the pane's OnResize
 * runs once, 750 ms after the last resize. Hiding or removing the frame stops the pane's player.
 * Every message that reaches the frame is forwarded to the pane after the base frame has handled
 * it. Titles are loaded from string resources at construction and again each time the frame is
 * shown.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.fvjv.gui.components.files.preview.CPreviewPane;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;
import javax.swing.Timer;

public class CBrowserPreviewFrame extends CBrowserBaseNestedFrame implements ComponentListener, ActionListener
{	
    private static boolean DEBUG_TIMER = (DEBUG ? false : false); //Debug switch
    public static final boolean DEBUG_TRACK_EVENTS = (DEBUG ? false : false); //Debug switch


	/**
	 * Null when CreatePreviewPane returns null; every use below checks for that, and in that case
	 * no scroll pane is installed.
	 */
	private CFilePreviewPane m_cPreviewPane;
    private JScrollPane m_cScrollPane;
    private Timer m_Timer;

	public CBrowserPreviewFrame(String sKey, CBrowserPanel rBrowserPanel)
	{
		super(sKey, rBrowserPanel);
	    	
		InitVars();
	}
	
	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILM_STRIP_16_PNG.GetFileName()));
        // Created through the overridable factory method so that a subclass can supply a different
        // CFilePreviewPane.
        m_cPreviewPane = CreatePreviewPane();
        if(GetPreviewPane() != null) {
            m_cScrollPane = new JScrollPane(GetPreviewPane());
            setContentPane(m_cScrollPane);
        }
        m_Timer = InitResizeTimer();

        addDockableFrameListener(this);//To implement dockableFrameHidden
        addComponentListener(this);//To implement componentResized/Moved/Shown/Hidden
        
        String sTitle = CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE");
        setTitle(sTitle);
        setTabTitle(sTitle);
        setSideTitle(sTitle); 
	}


    private Timer InitResizeTimer()
    {
        Timer rTimer = new Timer(750, this); //Single-shot timer calling 'this' 0.75 sec. after it starts, used for resizing.
	    if(rTimer != null) rTimer.setRepeats(false);
		return rTimer;
    }

	/**
	 * Called from the constructor through InitVars, so an override runs before the overriding
	 * subclass's own constructor body.
	 */
	protected CFilePreviewPane CreatePreviewPane()
	{
		return new CPreviewPane();
	}
	
	public CFilePreviewPane GetPreviewPane()
	{
	    return m_cPreviewPane;
	}

    @Override
    public void dockableFrameRemoved(DockableFrameEvent event)
    {
        super.dockableFrameRemoved(event);
		// Stops playback when the frame leaves the docking layout; dockableFrameHidden below does
		// the same when the frame is hidden.
		if(GetPreviewPane() != null) GetPreviewPane().StopPlayer();
    }

    @Override
    public void dockableFrameHidden(DockableFrameEvent event)
    {
		super.dockableFrameHidden(event);
        if(GetPreviewPane() != null) GetPreviewPane().StopPlayer();
    }

    @Override
    public void componentResized(ComponentEvent event)
    {
        this.StartResizeTimer(); //Sets timer to execute the OnResize in 0.75 sec. after it starts.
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

    /**
     * Restarting a timer that is already running resets its 750 ms delay. For example, resizes 200
     * ms apart keep pushing OnResize back until the resizing pauses for a full 750 ms.
     */
    public void StartResizeTimer()
    {
        if( m_Timer != null){
            if( !m_Timer.isRunning()) m_Timer.start();
            else m_Timer.restart();
        }
    }

    public void StopResizeTimer()
    {
        if( m_Timer != null && m_Timer.isRunning()) m_Timer.stop();
    }

    //ActionListener for timed resize events:
    @Override
    public void actionPerformed(ActionEvent rEvent)
    {
        if(DEBUG_TIMER) System.out.println("actionPerformed -->");

        // Only this frame's timer triggers a resize; any other action source falls through to the
        // debug trace alone.
        if (rEvent.getSource() == m_Timer){
            this.StopResizeTimer();
            if(DEBUG_TIMER) System.out.println("\tTimer hit!");
            if(GetPreviewPane() != null) GetPreviewPane().OnResize();
        }

        if(DEBUG_TIMER) System.out.println("actionPerformed <--");
    }
	
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if(rMsg != null){
			switch(rMsg.GetMsgID()){
			    // Message 3490 also sets the cursor through the application object. It is not
			    // consumed, so it still reaches the base frame and the pane below.
			    case 3490:
		            if( CRhinoApp.GET_RHINO_APP() != null) CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
			        break;
			    default:
			    	break;
			    }
		}

		super.OnMessage(rMsg);
		// The pane receives every message, including those the base frame handles, and always
		// after the base frame.
		if(GetPreviewPane() != null) GetPreviewPane().OnMessage(rMsg);
	}

    @Override
    public void dockableFrameShown(DockableFrameEvent event)
    {
        super.dockableFrameShown(event);
        
        // The titles are re-read on every show, not only at construction.
        String sTitle = CString.LoadString("IDS_FRAME_SHOW_PREVIEW_PANE");
        setTitle(sTitle);
        setTabTitle(sTitle);
        setSideTitle(sTitle); 
    }
}
