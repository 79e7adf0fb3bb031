/*
 * Builds a dockable frame whose content is a media playlist dock panel, and includes a main method
 * that assembles a standalone test window. Every constructor ends in InitVars, which sets the
 * localized title and icon and then creates the CMediaDockPanel through InitDockPanel. The panel
 * receives the initial and stored layout files, which are null when the key/holder constructors
 * are used. The panel is registered with SetDockPanel and also added as a child, so GetDockPanel
 * and the component tree refer to the same instance.
 */
package com.zenbelio.docking.fvjv.media;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.events.CMainEventQueue;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class CMediaDockFrame extends CDockableFrame {

	//------------------------------------------------------------------------
	// Layout keys for Media/Playlist DockableFrame
	//------------------------------------------------------------------------
    public final static String STORED_LAYOUT_MEDIA_PLAYLIST_FILE_NAME	= "MediaPlaylist";
	
	/**
	 * Set once in InitDockPanel; the same object is handed to SetDockPanel, so GetDockPanel
	 * returns it through the superclass.
	 */
	private CMediaDockPanel m_PlayListDockPanel;
	
	/**
	 * All Swing setup runs inside invokeLater, so every component is built on the event dispatch
	 * thread.
	 */
	public static void main(String... args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
    			try {
    				// Each look-and-feel failure is only printed, so the window still opens with
    				// the look and feel installed just before.
    				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    			}
    			catch (ClassNotFoundException cnfe) {
    				cnfe.printStackTrace();
    			} 
    			catch (InstantiationException ie) {
    				ie.printStackTrace();
    			} 
    			catch (IllegalAccessException iae) {
    				iae.printStackTrace(); 
    			} 
    			catch (UnsupportedLookAndFeelException ulafe) {
    				ulafe.printStackTrace();
    			}

    			LookAndFeelFactory.installJideExtension(3);
    			((Office2003Painter) Office2003Painter.getInstance()).setColorName("NormalColor");

    			// The holder supplies both the dockable bar manager and the docking manager used
    			// below.
    			final DefaultDockableBarDockableHolder mainFrame = new DefaultDockableBarDockableHolder("Dock Test");
    			mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    			mainFrame.setSize(800, 600);
    			
    			// Load the bars and docks
    			mainFrame.getDockableBarManager().loadLayoutData();
    			mainFrame.getDockingManager().loadLayoutData();
    					
    			// The same variable is reused for each bar, because each bar is registered with
    			// the manager as soon as it is created.
    			CommandBar dockBar = new CDockableBar("NorthBar", mainFrame);
    			mainFrame.getDockableBarManager().addDockableBar(dockBar);
    			
    			dockBar = new CDockableBar("SouthBar", mainFrame);
    			mainFrame.getDockableBarManager().addDockableBar(dockBar);

    			
    			//******************************************************************************
    			// Setup the Media/Playlist Dock.
    			//******************************************************************************
    			File fInitialLayoutFile = new File("D:\\Serv-U DEV\\FTP Voyager JV\\src\\bin\\InitialMediaPlaylistLayout.xml");
    			File fStoredLayoutFile = new File("C:\\Users\\sampleuser\\Documents\\FTP Voyager JV\\localhost\\g\\MediaPlaylist.layout");
    			// The four-argument constructor passes both layout files on to CMediaDockPanel.
    			DockableFrame dockFrame = new CMediaDockFrame("MediaFrame", mainFrame, fInitialLayoutFile, fStoredLayoutFile);
    			// Add our event queue
    			new CMainEventQueue(dockFrame);
    			
    			
    			// Create and add a sub docking arrangement
    			dockFrame = new CDockableFrame("EastFrame", mainFrame, 4, 4);
    			mainFrame.getDockingManager().addFrame(dockFrame);
    			// After adding, the frame is fetched again by its key and used to find the
    			// enclosing RootPaneContainer for the nested panel.
    			dockFrame = mainFrame.getDockingManager().getFrame("EastFrame");
    			RootPaneContainer rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, dockFrame);
    			
    			// The nested panel gives EastFrame its own docking arrangement, so EastBarSub and
    			// EastFrameSub go into it rather than into the main holder.
    			CDockablePanel dockPanel = new CDockablePanel(rpc, dockFrame);
    			dockFrame.add(dockPanel);
    			
    			dockBar = new CDockableBar("EastBarSub", dockPanel);
    			dockPanel.AddDockableBar(dockBar);
    			
    			dockFrame = new CDockableFrame("EastFrameSub", dockPanel, 4, 1);
    			dockPanel.AddDockableFrame(dockFrame);
    			
    			// Shown only after every bar and frame has been added.
    			mainFrame.setVisible(true);
            }
        });
    }

	
	/**
	 * Delegates with init mode 4 and side 2 and passes no layout files.
	 */
	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent) {
		this(sKey, rDockableHolderParent, 4, 2);
	}
	
	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide) {
		super(sKey, rDockableHolderParent, nInitMode, nInitSide);
		InitVars(null, null);
	}
	
	/**
	 * Uses the same mode and side as the two-argument constructor, but also passes both layout
	 * files on to the panel.
	 */
	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent, File rInitialLayoutFile, File rStoredLayoutFile) {
		super(sKey, rDockableHolderParent, 4, 2);
		InitVars(rInitialLayoutFile, rStoredLayoutFile);
	}
	
	/**
	 * One localized string serves as the title, the tab title and the side title. The panel is
	 * built last, after the frame is configured.
	 */
	private void InitVars(File rInitialLayoutFile, File rStoredLayoutFile) {
		String sTitle = CString.LoadString("IDS_MEDIA_PLAYLIST_TITLE");
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
		setFrameIcon(CMainFrame.GetJARImage("FilmStrip16.png"));
		InitDockPanel(rInitialLayoutFile, rStoredLayoutFile);
	}
	
    private void InitDockPanel(File rInitialLayoutFile, File rStoredLayoutFile) {
		// This runs inside the constructor. If the frame is not yet inside a root pane container,
		// getAncestorOfClass returns null and the panel receives null.
		RootPaneContainer rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		/*
		 * Instantiate the DockPanel and set it as this frame's panel.
		 */
		m_PlayListDockPanel = new CMediaDockPanel(rpc, this, rInitialLayoutFile, rStoredLayoutFile);
		// Registered before being added, so GetDockPanel already works while the panel is
		// attached.
		SetDockPanel(m_PlayListDockPanel);
		
		/*
		 * Add the dockPanel to this DockableFrame.
		 */
		add(m_PlayListDockPanel);
    }
	
	public CMediaDockPanel GetDockPanel() {
		// The cast throws ClassCastException if the superclass holds a panel that is not a
		// CMediaDockPanel.
		return (CMediaDockPanel) super.GetDockPanel();
	}
	
	/**
	 * This can return null even for a valid panel, because CMediaDockPanel sets its toolbar only
	 * when CreateDockableBar is asked for the key Toolbar.
	 */
	private CommandBar GetDockToolbar() {
		CommandBar rDockBar = null;
		if(IsValid(GetDockPanel()))
			rDockBar =  GetDockPanel().GetToolbar();
		
		return rDockBar;
	}
	
	/**
	 * Likewise, the playlist frame exists only after CreateDockableFrame has been called with the
	 * key Playlist.
	 */
	private DockableFrame GetPlaylistDockFrame() {
		DockableFrame rDockFrame = null;
		if(IsValid(GetDockPanel()))
			rDockFrame = GetDockPanel().GetPlaylistFrame();
		
		return rDockFrame;
	}
}
