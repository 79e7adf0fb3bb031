package com.zenbelio.base.gui.frames;

import com.jidesoft.action.Chevron;
import com.jidesoft.action.CommandBarTitleBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.swing.Gripper;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideTabbedPane;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class CBaseMainFrame extends DefaultDockableBarDockableHolder implements WindowListener,
																																						  DockingManager.TabbedPaneCustomizer,
																																						  PopupMenuCustomizer
{


	///////////////////////////////////////////////////////////////////////////
	//Static Members
	///////////////////////////////////////////////////////////////////////////
	public static boolean DEBUG = false;
	protected static CBaseMainFrame m_App;

	public static final String DEBUG_LOGGER_NAME = "com.zenbelio.FVJV_DEBUG";
	public static final String DEBUG_LOGGER_FILE_NAME = "FTPVoyagerJV_DEBUG.log";
	private static final Level DEBUG_DEF_LOG_LEVEL = Level.ALL;



	///////////////////////////////////////////////////////////////////////////
	//Members
	///////////////////////////////////////////////////////////////////////////
	private static CLogger m_DebugLogger;
	private long m_lUniqueID = -1;


	///////////////////////////////////////////////////////////////////////////
	//Constructors/Destructor
	///////////////////////////////////////////////////////////////////////////
	public CBaseMainFrame(String sTitle) throws HeadlessException
	{
		super(sTitle);
		// The most recently constructed frame becomes the static application reference.
		m_App = this;
		InitVars();
	}


	///////////////////////////////////////////////////////////////////////////
	//Private Methods
	///////////////////////////////////////////////////////////////////////////
	private void InitVars()
	{
		InitTitleBarImages();
		addWindowListener(this);
		if (getDockingManager() != null)
		{
			getDockingManager().setOutlineMode(3);
			//We handle customizing the tabbed panes ourself
			getDockingManager().setTabbedPaneCustomizer(this);
			getDockingManager().setPopupMenuCustomizer(this);
		}
		// The static logger is replaced by each new frame, so GetDebugLogger returns the logger of
		// the most recently built frame.
		m_DebugLogger = CreateDebugLogger();
		InitDebugLogger(GetDebugLogger());
   }


	//Init title bar images.  Call any add* methods to add images -- this method
	//must be overridden to add them
	protected void InitTitleBarImages()
	{
		//NOP by default
   }


	//Loads the initial layout from the specified file
	//	 fFile -- file with initial layout
	public void LoadInitialLayout(File fFile) throws SAXException, ParserConfigurationException, IOException
	{
		Document doc = null;
		if (fFile != null)
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String sPublicId, String sSystemId)
				{
					//Never load external entities or DTDs
					return(new InputSource(new StringReader("")));
				}
			});
			doc = db.parse(fFile);
			LoadInitialLayout(doc);
		}
	}


	//Loads the initial layout from the specified document
	//	rDoc -- document to use for initial layout
	private void LoadInitialLayout(Document rDoc)
	{
		DockingManager rDockingMgr = getDockingManager();
		if (rDockingMgr != null)
		{
			rDockingMgr.beginLoadLayoutData();
			rDockingMgr.setDockableFrameFactory(CreateDockFrameFactory());
			if (rDoc != null)
			{
				rDockingMgr.loadInitialLayout(rDoc);
			}
		}
		DockableBarManager rDockableBarMgr = getDockableBarManager();
		if (rDockableBarMgr != null)
		{
			rDockableBarMgr.beginLoadLayoutData();
			rDockableBarMgr.setDockableBarFactory(CreateDockableBarFactory());
			if (rDoc != null)
			{
				rDockableBarMgr.loadInitialLayout(rDoc);
			}
		}
	}




	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////

	//Interface:  WindowListener
	@Override public void windowOpened(WindowEvent evt)
	{
	}

	//Interface:  WindowListener
	@Override public void windowClosing(WindowEvent evt)
	{
	}

	//Interface:  WindowListener
	@Override public void windowClosed(WindowEvent evt)
	{
    }

	//Interface:  WindowListener
	@Override public void windowIconified(WindowEvent evt)
	{
	}

	//Interface:  WindowListener
	@Override public void windowDeiconified(WindowEvent evt)
	{
	}

	//Interface:  WindowListener
	@Override public void windowActivated(WindowEvent evt)
	{
	}

	//Interface:  WindowListener
	@Override public void windowDeactivated(WindowEvent evt)
	{
	}


	//Gets the next unique ID -- calling this method may return a different
	//value each time, that is, the state of this object changes when this
	//method is called!
	public long GetNextUniqueID()
	{
		// The counter starts at -1, so the first call returns 0 and each later call returns one
		// more.
		return(++m_lUniqueID);
	}


	//Sets the next unique ID -- sets this ID if it is higher than the current one
	//		lNextID -- specified ID
	public void SetNextUniqueID(long lNextID)
	{
		// The counter never goes down; for example, with the current value 10, SetNextUniqueID(5)
		// keeps 10 and SetNextUniqueID(20) makes the next ID 21.
		m_lUniqueID = Math.max(m_lUniqueID, lNextID);
	}




	//Creates the dock frame factory
	protected abstract CBaseDockFrameFactory CreateDockFrameFactory();


	//Creates the dock bar factory
	protected abstract CBaseDockBarFactory CreateDockableBarFactory();




	//Removes all components from the specified component.  This method properly
	//disconnects any actions from components.  Also, this method handles removing
	//subcomponents that are attached to other components.
	//	rFrom -- component to remove components from
	public void RemoveAllComponents(JComponent rFrom)
	{
		if (rFrom != null)
		{
			int nCompCount = rFrom.getComponentCount();
			if (nCompCount > 0)
			{
				// Walking from the last index down keeps the indexes still to be visited valid
				// while components are removed.
				for (int nIdx = nCompCount-1; nIdx >= 0; --nIdx)
				{
					Component rComp = rFrom.getComponent(nIdx);
					// Chevrons, grippers and command bar title bars are left in place; only other
					// JComponents are removed.
					if ((rComp != null) &&
						 (rComp instanceof JComponent) &&
						 !(rComp instanceof Chevron) &&
						 !(rComp instanceof Gripper) &&
						 !(rComp instanceof CommandBarTitleBar))
					{
						JComponent rNextComp = (JComponent)rComp;
						//A button may be considered a "splitbutton" so we have to remove its owned components
						if (rNextComp instanceof JideSplitButton)
						{
							JideSplitButton rSplitBtn = (JideSplitButton)rComp;
							// Split buttons hold their own child components, which are cleared
							// recursively before the button itself is removed.
							RemoveAllComponents(rSplitBtn);
						}
						//Remove action object from component
						if (rNextComp instanceof AbstractButton)
						{
							AbstractButton rBtn = (AbstractButton)rNextComp;
							Action rAction = rBtn.getAction();
							if (rAction != null)
							{
								if (rAction instanceof CBaseAction)
								{
									CBaseAction rBaseAction = (CBaseAction)rAction;
									// The button is detached from its CBaseAction before removal,
									// so the action no longer lists it as an owner.
									rBaseAction.RemoveOwner(rComp);
								}
							}
						}
						rFrom.remove(nIdx);
					}
				}
			}
		}
    }


	//Returns the command IDs associated with each button at the top level of specified component
	//	rFrom -- source component
	protected Vector<Integer> GetActions(JComponent rFrom)
	{
		Vector<Integer> anActionIDs = new Vector<Integer>();
		if (rFrom != null)
		{
			int nCompCount = rFrom.getComponentCount();
			if (nCompCount > 0)
			{
				// Only direct children are scanned; buttons without a CBaseAction add nothing, and
				// an empty or null container gives an empty vector.
				for (int nIdx = 0; nIdx < nCompCount; ++nIdx)
				{
					Component rNextComp = rFrom.getComponent(nIdx);
					if ((rNextComp != null) && (rNextComp instanceof AbstractButton))
					{
						AbstractButton rBtn = (AbstractButton)rNextComp;
						Action rAction = rBtn.getAction();
						if (rAction != null)
						{
							if (rAction instanceof CBaseAction)
							{
								CBaseAction rBaseAction = (CBaseAction)rAction;
								anActionIDs.add(rBaseAction.GetEventID());
							}
						}
					}
				}
			}
		}
		return(anActionIDs);
	}


	//Adds the dockable frame to the associated docking manager
	//This method returns FALSE if a frame already exists with the specified key.
	//	 rDockableFrame -- frame to add
	protected boolean AddDockableFrame(DockableFrame rDockableFrame)
	{
		boolean bAdded = false;
		if ((rDockableFrame != null) && (getDockingManager() != null))
		{
			try
			{
				getDockingManager().addFrame(rDockableFrame);
				bAdded = true;
			}
			//This exception is thrown if a frame exists with the same key
			catch (IllegalArgumentException iae)
			{
				if (DEBUG)
				{
					System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
					iae.printStackTrace();
				}
			}
		}
		return(bAdded);
	}


	//Removes the dockable frame from the associated docking manager
	//	 rDockableFrame -- frame to remove
	protected boolean RemoveDockableFrame(DockableFrame rDockableFrame)
	{
		boolean bRemoved = false;
		if ((rDockableFrame != null) && (getDockingManager() != null))
		{
			try
			{
				getDockingManager().removeFrame(rDockableFrame.getKey());
				bRemoved = true;
			}
			catch (IllegalArgumentException iae)
			{
				if (DEBUG)
				{
					System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
					iae.printStackTrace();
				}
			}
		}
		return(bRemoved);
	}


	//Creates the private debug logger
	private CLogger CreateDebugLogger()
	{
		return(new CLogger(GetAbsDebugLoggerName(), DEBUG_LOGGER_NAME));
	}


	//Gets a reference to the debug logger
	public static CLogger GetDebugLogger()
	{
		return(m_DebugLogger);
	}


	//Gets the absolute file name for the debug logger's log file
	private String GetAbsDebugLoggerName()
	{
		File fTempFolder = CFileSystemUtils.GetTempFolder();
		String sPath = fTempFolder.getAbsolutePath();
		sPath = CString.EnsureLastCharIsAFileSeparator(sPath);
		sPath += DEBUG_LOGGER_FILE_NAME;
		return(sPath);
	}


	//Initializes a logger for debugging
	//	 rLogger -- logger to initialize
	private void InitDebugLogger(CLogger rLogger)
	{
		if (rLogger != null)
		{
			// Output goes only to the handlers added here, not also to parent loggers, which
			// avoids duplicate console lines.
			rLogger.SetUseParentHandlers(false);
			//Write to the console
			ConsoleHandler rConsoleHandler = new ConsoleHandler();
			rLogger.AddHandler(rConsoleHandler);
			rConsoleHandler.setLevel(Level.ALL);
			//Use file handler if we're in debug mode
			FileHandler rFileHandler = null;
			// A log file is opened only in debug mode; if it cannot be created, logging stays on
			// the console only.
			if (DEBUG)
			{
				try
				{
					rFileHandler = new FileHandler(GetAbsDebugLoggerName());
					if (DEBUG)
					{
						System.out.println("Debug log file: " + GetAbsDebugLoggerName());
					}
				}
				catch (IOException ioe)
				{
					rFileHandler = null;
					rLogger.Severe("EXCEPTION:  Failed to create FileHandler for logger.");
					if (DEBUG)
					{
						ioe.printStackTrace();
					}
            }
			}
			if (rFileHandler != null)
			{
				rFileHandler.setFormatter(new SimpleFormatter());
				rLogger.AddHandler(rFileHandler);
			}
			rLogger.SetLevel(DEBUG_DEF_LOG_LEVEL);
		}
	}






	//For customizing tabbed panes
	//Interface:  TabbedPaneCustomizer
	//		rTabbedPane -- tab pane to customize
	public void customize(JideTabbedPane rTabbedPane)
	{
		rTabbedPane.setHideOneTab(false);
		rTabbedPane.setTabPlacement(JTabbedPane.TOP);
		rTabbedPane.setTabShape(4);
		rTabbedPane.setTabResizeMode(1);
		rTabbedPane.setShowTabArea(true);
		rTabbedPane.setShowTabContent(true);
		rTabbedPane.setShowIconsOnTab(true);
		rTabbedPane.setShowCloseButton(true);
		rTabbedPane.setShowCloseButtonOnTab(true);
		CBaseAction rTabCloseAction = CreateDockTabCloseAction();
		rTabbedPane.setCloseAction(rTabCloseAction);
		// The first tab can never be closed, even though close buttons are shown on all tabs.
		rTabbedPane.setTabClosableAt(0, false);															//Don't allow close for first tab
		rTabbedPane.setScrollSelectedTabOnWheel(true);
		//OneNote color provider
		boolean bUseOneNote = false;
		if (bUseOneNote)
		{
			rTabbedPane.setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
      }
		else
		{
			rTabbedPane.setTabColorProvider(null);
		}
	}


	//Creates the dock tab close action (if necessary) and returns it
	protected abstract CBaseAction CreateDockTabCloseAction();



	//Customize the specified popup menu.
	//Interface:  PopupMenuCustomizer
	//		cPopupMenu - Your new popup menu.
	//		cDockingManager - the Docking Manager.
	//		cDockableFrame - The dockable frame which the popup menu is targeting. It may be null if popup occurs on the dock edges.
	//		bOnTab - Indicating if the popup menu occurs on DockableFrame tab or not.
	public void customizePopupMenu(JPopupMenu cPopupMenu, DockingManager cDockingManager, DockableFrame cDockableFrame, boolean bOnTab)
	{
		//NOTE:  We want to remove all popup menus, even for tabs
		cPopupMenu.removeAll();
	}






} //end class
