/*
 * Builds a standalone top-level window for folder synchronisation around a docking panel. Its
 * manager is locked to a fixed tabbed layout, and the window is filled with CSyncFolderFrame tabs
 * keyed "SyncFolders_<n>" from a counter held by each dialog. The dialog listens to its own window
 * events and to each frame it creates. Opening and closing register and unregister it with the
 * main application, closing saves its bounds to the archive, and removing the last frame hides the
 * window. Path and compare calls go to the most recently created frame, which passes them on to
 * its panel.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.jidesoft.swing.JideTabbedPane;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class CSyncFoldersDlg extends javax.swing.JFrame implements DockingManager.TabbedPaneCustomizer, DockableFrameListener, WindowListener
{
	/**
	 * The value is ANDed with a literal false, so it stays false whatever CMainFrame.DEBUG holds,
	 * and every trace print in the listener methods below is skipped.
	 */
	private static final boolean DEBUG_FRAME_LISTENERS = CMainFrame.DEBUG && false;
	
    public static void main(String[] args) 
    {
    	// Runs the whole setup on the Swing event thread, where look-and-feel installation and
    	// component creation take place.
    	SwingUtilities.invokeLater(new Runnable()
    	{
			public void run() 
			{
	    		//Windows L&F	        
	    		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
	            // Each look-and-feel failure only prints its stack trace; setup then goes on with
	            // the JIDE extension and whatever look and feel is active.
	            try 
	            {
	                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); //$NON-NLS-1$
	            } 
	            catch (ClassNotFoundException cnfe) 
	            {
	                cnfe.printStackTrace();
	            } 
	            catch (InstantiationException ie) 
	            {
	                ie.printStackTrace();
	            } 
	            catch (IllegalAccessException iae) 
	            {
	                iae.printStackTrace();
	            } 
	            catch (UnsupportedLookAndFeelException ulafe) 
	            {
	                ulafe.printStackTrace();
	            }
	            LookAndFeelFactory.installJideExtension(3);
	            ((Office2003Painter) Office2003Painter.getInstance()).setColorName("NormalColor"); //$NON-NLS-1$
	                	
		        CSyncFoldersDlg dlg = new CSyncFoldersDlg();
		        // On a fresh dialog the counter starts at 0, so this first key is "SyncFolders_1".
		        String sKey = String.format("SyncFolders_%d", dlg.GetNextID()); //$NON-NLS-1$
		        dlg.CreateNewDockFrame(sKey);
		        dlg.setVisible(true);
		        dlg.setLocation(60, 60);
		        dlg.setSize(800, 800);
			}
    	});
    }
  
    /**
     * Counter behind the "SyncFolders_%d" keys; only GetNextID changes it.
     */
    private long			m_lDockKeyID					= 0;
    private JPanel 			m_cPanel;
    private CDockablePanel 	m_cDockPanel;	
    /**
     * The most recently created frame. SetLocalPath, SetRemotePath and OnCompare reach this frame
     * only, not earlier ones.
     */
    private CSyncFolderFrame m_cSyncFrame;
    /**
     * Archive keys that windowClosing uses to save the bounds; each stays null until its matching
     * SetArchiveKeyWnd setter is called.
     */
    private String			m_sArchiveWndKeyX;
    private String			m_sArchiveWndKeyY;
    private String			m_sArchiveWndKeyWidth;
    private String			m_sArchiveWndKeyHeight;
	
    public CSyncFoldersDlg() 
    {
		super();
		
		InitVars();
	}	
    
	private void InitVars()
	{
		//Frame
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);	
		String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_TIP");//$NON-NLS-1$
		setTitle(sTitle);
		
		//Content pane
        m_cPanel = new JPanel();
        m_cPanel.setOpaque(false);
        // A non-opaque JPanel replaces the default content pane; the docking panel goes into its
        // centre so the dock area fills the window.
        setContentPane(m_cPanel);
        
        //Final creation of components
        RootPaneContainer rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		m_cDockPanel = new CDockablePanel(rpc, m_cPanel);	
        m_cPanel.setLayout(new BorderLayout());
        m_cPanel.add(m_cDockPanel, BorderLayout.CENTER);	
        
        // Every docking option below is set on the manager exposed by the dock panel; when there
        // is none, all of these settings are skipped.
        if(getDockingManager() != null)
        {
			//Drag and drop to the edges
			getDockingManager().setShowWorkspace(false);
			
			// Auto-hiding
			getDockingManager().setAutohidable(false);
			
			// Floating
			getDockingManager().setFloatable(false);
			
			// Docking sides
			getDockingManager().setAllowedDockSides(2);		
			
			// Cross-docking (dragging multiple tabs into another tabbed pane)
			getDockingManager().setDragAllTabs(false);
			// Actions that act on a whole group of tabs are turned off, as is side docking, so
			// frames cannot be pulled out of their tab group as a group.
			getDockingManager().setFloatAllTabs(false);
			getDockingManager().setAutohideAllTabs(false);
			getDockingManager().setHideAllTabs(false);
			getDockingManager().setSideDockAllowed(false);
			
			// Title bar
			getDockingManager().setShowTitleBar(false);
						
			// Tabbed Pane
			getDockingManager().setTabbedPaneCustomizer(this);
			
			// Cross dragging
			getDockingManager().setCrossDraggingAllowed(true);
			
			// Outline mode
			getDockingManager().setOutlineMode(3);
			
			getDockingManager().setUseDecoratedFloatingContainer(true);
        }

		//Window listener
        addWindowListener(this);	
        
        //Get icons
        ArrayList<Image> aImages = new ArrayList<Image>();
        // Each icon size is added only when its image is found, and the whole list goes to
        // setIconImages so the window system can choose the size it needs.
        ImageIcon ico16 = CMainFrame.GetJARImage("FolderSync16.png");//$NON-NLS-1$
        if(ico16 != null)
        {
        	aImages.add(ico16.getImage());
        }
        
        ImageIcon ico32 = CMainFrame.GetJARImage("FolderSync32.png");//$NON-NLS-1$
        if(ico32 != null)
        {
        	aImages.add(ico32.getImage());
        }

        //Set icons
        if(aImages != null && aImages.size() > 0)
        {
        	setIconImages(aImages);
        }
        else
        {
        	setIconImage(ico16.getImage());
        }
	}
  
    /**
     * Called by the docking manager for its tabbed panes because InitVars registered this dialog
     * as the customizer. A single tab still shows its tab, and tabs sit at the top with close
     * buttons on each tab. Tabs use shape 0 on a Mac and shape 4 elsewhere.
     */
    public void customize(JideTabbedPane tabbedPane)
    {
    	tabbedPane.setHideOneTab(false);
		
		tabbedPane.setTabPlacement(JideTabbedPane.TOP);
		
		if(CFileSystemUtils.GetFileSysUtils().IsMac())
		{
			tabbedPane.setTabShape(0); 
		}
		else
		{
			tabbedPane.setTabShape(4); 
		}
		
		tabbedPane.setTabResizeMode(1);
		tabbedPane.setShowTabArea(true);
		tabbedPane.setShowTabContent(true);
		tabbedPane.setShowIconsOnTab(true);
		tabbedPane.setShowCloseButton(true);
		tabbedPane.setShowCloseButtonOnTab(true);
		tabbedPane.setScrollSelectedTabOnWheel(true);
		
		/*ONENOTE COLOR PROVIDER=================================================================================*/
		boolean bUseOneNote = false;
    	// bUseOneNote is fixed at false, so this branch always clears the tab colour provider to
    	// null.
    	if(bUseOneNote)
    	{
			tabbedPane.setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
    	}
    	else
    	{
			tabbedPane.setTabColorProvider(null);
    	}
    	/*ONENOTE COLOR PROVIDER=================================================================================*/
    }	
    
    /**
     * Pre-increment, so the first call returns 1 and the next returns 2. The counter belongs to
     * each dialog, so two dialogs can both hand out "SyncFolders_1".
     */
    private long GetNextID()
    {
    	return ++m_lDockKeyID;
    }

    /**
     * Creates a frame held by the dock panel and registers this dialog for its events, so that
     * removing it can reach CheckLastFrame. The frame is then added to the manager when one
     * exists. The new frame also replaces m_cSyncFrame as the target of path and compare calls.
     */
    public void CreateNewDockFrame(String sKey)
    {
    	m_cSyncFrame = new CSyncFolderFrame(sKey, m_cDockPanel, 4, 2);
    	m_cSyncFrame.addDockableFrameListener(this);
    	if(getDockingManager() != null)
    	{
    		getDockingManager().addFrame(m_cSyncFrame);
    	}
    }   
    
	private CDockablePanel GetDockPanel()
	{
		return m_cDockPanel;
	}
	
	/**
	 * Returns null when there is no dock panel; every caller in this class checks for that before
	 * using the result.
	 */
	protected DockingManager getDockingManager()
	{
		DockingManager docMgr = null;
		
		if(GetDockPanel() != null)
		{
			docMgr = GetDockPanel().getDockingManager();
		}
		
		return docMgr;
	}
	
	/**************************************************************/
	/* START of DockableFrameListener *****************************/
	/**************************************************************/	
	public void dockableFrameAdded(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameAdded"); //$NON-NLS-1$
		
		//Hide the title bar of added frames
		event.getDockableFrame().setShowTitleBar(false);
	}

	/**
	 * Passes on the manager the removed frame belonged to, so CheckLastFrame can ignore removals
	 * that come from other managers.
	 */
	public void dockableFrameRemoved(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameRemoved"); //$NON-NLS-1$
		
		//Last frame?
		CheckLastFrame(event.getDockableFrame().getDockingManager());
	}

	public void dockableFrameShown(DockableFrameEvent event) 
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameShown"); //$NON-NLS-1$
	}

	public void dockableFrameHidden(DockableFrameEvent event) 
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameHidden"); //$NON-NLS-1$
	}

	public void dockableFrameDocked(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameDocked"); //$NON-NLS-1$
	}

	public void dockableFrameFloating(DockableFrameEvent event) 
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameFloating"); //$NON-NLS-1$
	}

	public void dockableFrameAutohidden(DockableFrameEvent event) 
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameAutohidden"); //$NON-NLS-1$
	}

	public void dockableFrameAutohideShowing(DockableFrameEvent event) 
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameAutohideShowing"); //$NON-NLS-1$
	}

	public void dockableFrameActivated(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameActivated"); //$NON-NLS-1$
	}

	public void dockableFrameDeactivated(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameDeactivated"); //$NON-NLS-1$
	}

	public void dockableFrameTabShown(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameTabShown"); //$NON-NLS-1$
	}

	public void dockableFrameTabHidden(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameTabHidden"); //$NON-NLS-1$
	}

	public void dockableFrameMaximized(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameMaximized"); //$NON-NLS-1$
	}

	public void dockableFrameRestored(DockableFrameEvent event)
	{
		if (DEBUG_FRAME_LISTENERS) System.out.println("dockableFrameRestored"); //$NON-NLS-1$
	}	
	/**************************************************************/
	/* END of DockableFrameListener *******************************/
	/**************************************************************/
	
	public void CheckFirstFrame()
	{
		// Creates a fresh frame with the next key when the manager reports no frame names at all.
		// A null name list leaves the window as it is.
		if(getDockingManager() != null)
		{
			List<String> asDockKeys = getDockingManager().getAllFrameNames();
			
			if(asDockKeys != null && asDockKeys.size() < 1)
			{
				String sKey = String.format("SyncFolders_%d", GetNextID()); //$NON-NLS-1$
				CreateNewDockFrame(sKey);
			}
		}
	}
	
	/**
	 * Reacts only to its own manager: the identity comparison skips any other docking manager, and
	 * a null name list is not treated as empty.
	 */
	private void CheckLastFrame(DockingManager docMgr)
	{
		if(getDockingManager() != null && docMgr != null)
		{
			if(getDockingManager() == docMgr)
			{
				List<String> asDockKeys = getDockingManager().getAllFrameNames();
				
				if(asDockKeys != null && asDockKeys.size() < 1)
				{		
					// setVisible(false) hides the window without disposing it, so the same dialog
					// object stays alive and can be refilled through CheckFirstFrame.
					setVisible(false);
				}
			}
		}
	}
	
	private CSyncFolderFrame GetSyncFrame() 
	{
		return m_cSyncFrame;
	}

	public boolean SetLocalPath(CPath rLocalPath)
	{
		boolean bChanged = false;
		
		if(GetSyncFrame() != null)
		{
			GetSyncFrame().SetLocalPath(rLocalPath);
		}
		
		return bChanged;
	}

	public boolean SetRemotePath(CPath rRemotePath)
	{
		boolean bChanged = false;

		if(GetSyncFrame() != null)
		{
			GetSyncFrame().SetRemotePath(rRemotePath);
		}

		return bChanged;
	}
	
	public void OnCompare()
	{
		if(GetSyncFrame() != null)
		{
			GetSyncFrame().OnCompare();
		}	
	}

	/******************************************************************/
	/* START Window Listener Interface ********************************/
	/******************************************************************/	
	public void windowOpened(WindowEvent e) 
	{
		// Registers the opened dialog with the main application; windowClosed removes it again.
		if(CMainFrame.GET_APP() != null)
		{
			CMainFrame.GET_APP().AddSyncFolderDlg(this);
		}
	}
	
	public void windowClosing(WindowEvent e) 
	{
		// Saves the current bounds under the four archive keys and passes the application's
		// default for each value alongside it. For a window at 60,60 sized 800 by 800 it prints
		// "60,60   800,800" and stores 60, 60, 800 and 800. Nothing is stored when there is no
		// application or no archive.
		Point ptLoc = getLocation();
		Dimension dimSize = getSize();
		
		if(ptLoc != null && dimSize != null)
		{
			System.out.printf("%d,%d   %d,%d", ptLoc.x, ptLoc.y, dimSize.width, dimSize.height); //$NON-NLS-1$
			
			if(CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null)
			{
				IArchive rArchive = CMainFrame.GET_APP().GetArchive();
				
				if(rArchive != null)
				{
					int nDefX 		= CMainFrame.GET_APP().GetDefSyncFoldersX();
					int nDefY 		= CMainFrame.GET_APP().GetDefSyncFoldersY();
					int nDefWidth 	= CMainFrame.GET_APP().GetDefSyncFoldersWidth();
					int nDefHeight 	= CMainFrame.GET_APP().GetDefSyncFoldersHeight();
					
					rArchive.SetValue(GetArchiveKeyWndX(), ptLoc.x, nDefX);
					rArchive.SetValue(GetArchiveKeyWndY(), ptLoc.y, nDefY);
					rArchive.SetValue(GetArchiveKeyWndWidth(), dimSize.width, nDefWidth);
					rArchive.SetValue(GetArchiveKeyWndHeight(), dimSize.height, nDefHeight);
				}
			}
		}
	}
	
	public void windowClosed(WindowEvent e) 
	{
		if(CMainFrame.GET_APP() != null)
		{
			// With DISPOSE_ON_CLOSE this runs after the window is disposed, which ends the
			// registration made in windowOpened.
			CMainFrame.GET_APP().RemoveSyncFolderDlg(this);
		}
	}
	
	public void windowIconified(WindowEvent e)	{}
	public void windowDeiconified(WindowEvent e){}
	public void windowActivated(WindowEvent e)	{}
	public void windowDeactivated(WindowEvent e){}	
	/******************************************************************/
	/* END Window Listener Interface **********************************/
	/******************************************************************/
	
	//Override
	public void processEvent(AWTEvent e) 
	{
		// After normal processing, each event is also dispatched to the dock panel, so its
		// components see the dialog's events too.
		super.processEvent(e);
		
		if(GetDockPanel() != null)
		{
			GetDockPanel().dispatchEvent(e);
		}
		
    	switch(e.getID()) 
    	{
	    	case KeyEvent.KEY_RELEASED:
	       	{
	       		break;
	       	}
    	}
	}
	
	/******************************************************************/
	/* START IsEventSource ********************************************/
	/******************************************************************/
	public boolean IsEventSource(Object objSource)
	{
		// True when the object is this dialog itself; otherwise the answer comes from the dock
		// panel, and false when there is no panel.
		boolean bIsEventSource = false;
		
		if(objSource == this)
		{
			bIsEventSource = true;
		}

		if(bIsEventSource == false && GetDockPanel() != null)
		{
			bIsEventSource = GetDockPanel().IsEventSource(objSource);
		}
		
		return bIsEventSource;
	}
	/******************************************************************/
	/* END IsEventSource **********************************************/
	/******************************************************************/	
	
	/******************************************************************/
	/* START Archive Keys**********************************************/
	/******************************************************************/	
	public void SetArchiveKeyWndX(String sArchiveWndKeyX)
	{
		// windowClosing passes these keys to the archive as they are, so all four setters should
		// be called before the window closes.
		m_sArchiveWndKeyX = sArchiveWndKeyX;
	}
	
	public void SetArchiveKeyWndY(String sArchiveWndKeyY)
	{
		m_sArchiveWndKeyY = sArchiveWndKeyY;
	}
	
	public void SetArchiveKeyWndWidth(String sArchiveWndKeyWidth)
	{
		m_sArchiveWndKeyWidth = sArchiveWndKeyWidth;
	}

	public void SetArchiveKeyWndHeight(String sArchiveWndKeyHeight)
	{
		m_sArchiveWndKeyHeight = sArchiveWndKeyHeight;
	}
	
	public String GetArchiveKeyWndX()
	{
		return m_sArchiveWndKeyX;
	}
	
	public String GetArchiveKeyWndY()
	{
		return m_sArchiveWndKeyY;
	}
	
	public String GetArchiveKeyWndWidth()
	{
		return m_sArchiveWndKeyWidth;
	}

	public String GetArchiveKeyWndHeight()
	{
		return m_sArchiveWndKeyHeight;
	}
	/******************************************************************/
	/* END Archive Keys************************************************/
	/******************************************************************/	
}
