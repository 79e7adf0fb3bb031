/*
 * Abstract main application window that combines dockable frames with command bars and acts as the
 * docking manager's tabbed-pane, popup-menu and floating-container customizer. It also owns a
 * debug logger shared through static fields. The constructor records the instance in m_App,
 * configures the docking manager, then builds the logger from the subclass's file name, key and
 * level, so those abstract methods run during superclass construction. Layout loading parses an
 * XML file and feeds it first to the bar manager and then to the docking manager, each with a
 * factory the subclass creates. The static logging helpers forward to the shared logger and do
 * nothing once OnDestroy clears it.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.action.Chevron;
import com.jidesoft.action.CommandBarTitleBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FloatingContainer;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.swing.Gripper;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideTabbedPane;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoAction;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class CBaseMainFrame extends DefaultDockableBarDockableHolder implements WindowListener, DockingManager.TabbedPaneCustomizer, PopupMenuCustomizer, DockingManager.FloatingContainerCustomizer
{
	/**
	 * Switch that enables stack-trace printing and the debug log file, and, together with the
	 * keystroke flags, status-text echoing.
	 */
	public static boolean DEBUG = false;
	public static boolean DEBUG_FUTURE_FEATURES = false;
	/**
	 * Holds the most recently constructed frame; each new instance overwrites it.
	 */
	protected static CBaseMainFrame	m_App = null;
	/**
	 * Static, so one logger is shared by every instance: building a new frame replaces it, and
	 * OnDestroy sets it back to null.
	 */
	private static CLogger m_DebugLogger;

	public CBaseMainFrame(String sTitle) throws HeadlessException
	{
	    super(sTitle);
	    m_App = this;
	    // InitVars calls overridable and abstract methods, which run before the subclass's own
	    // field initializers, so implementations must not depend on subclass fields.
	    InitVars();
	}

	private void InitVars()
    {
		// Subclass hook that runs first, before the window listener and the docking manager are
		// set up.
		InitTitleBarImages();
		this.addWindowListener(this);
		if (this.getDockingManager() != null)
		{
    		this.getDockingManager().setOutlineMode(3);
    		// The frame passes itself as all three customizers, so the docking manager invokes the
    		// customize and customizePopupMenu methods below for its tabbed panes, popup menus and
    		// floating containers.
    		this.getDockingManager().setTabbedPaneCustomizer(this);
    		this.getDockingManager().setPopupMenuCustomizer(this);
    		this.getDockingManager().setFloatingContainerCustomizer(this);
    		
    		this.getDockingManager().setFloatingContainerType(1);
		}
		// The logger is created and stored in the static field first; InitDebugLogger then reads
		// it back through GetDebugLogger to attach its handlers.
		m_DebugLogger = CreateDebugLogger();
		InitDebugLogger(GetDebugLogger());
    }

	protected void InitTitleBarImages()
    {
    }
	
	public void LoadInitialLayout(File fLayout) throws SAXException, ParserConfigurationException, IOException
    {
		// A null file is ignored; parse and I/O failures are thrown to the caller rather than
		// caught here.
		if (fLayout != null)
		{
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities from the layout file
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    // Entity references are kept as nodes instead of being expanded.
		    factory.setExpandEntityReferences(false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document    dInitialLayoutDoc = builder.parse(fLayout);
				
		    LoadInitialLayout(dInitialLayoutDoc);
		}
    }

	private void LoadInitialLayout(Document doc)
    {
		// The bar manager is prepared and loaded before the docking manager. Each gets
		// beginLoadLayoutData and a new factory from the subclass, and the document is applied
		// only when it is non-null.
		DockableBarManager rDockableBarManager = this.getDockableBarManager();
	    if (rDockableBarManager != null)
	    {
	    	rDockableBarManager.beginLoadLayoutData();
	    	rDockableBarManager.setDockableBarFactory(this.CreateDockableBarFactory());
	    	if (doc != null)
	    		rDockableBarManager.loadInitialLayout(doc);
	    }
	    DockingManager rDockingManager = this.getDockingManager();
	    if (rDockingManager != null)
	    {
		    rDockingManager.beginLoadLayoutData();
		    rDockingManager.setDockableFrameFactory(this.CreateDockFrameFactory());
		    if (doc != null)
		    	rDockingManager.loadInitialLayout(doc);
	    }
    }

	/**
	 * The frame listens to its own window events; every callback here is empty, so subclasses
	 * override only the ones they need.
	 */
	@Override
    public void windowOpened(WindowEvent winevt)
    {
    }

	@Override
    public void windowClosing(WindowEvent winevt)
    {
    }

	@Override
    public void windowClosed(WindowEvent winevt)
    {
    }

	@Override
    public void windowIconified(WindowEvent winevt)
    {
    }

	@Override
    public void windowDeiconified(WindowEvent winevt)
    {
    }

	@Override
    public void windowActivated(WindowEvent winevt)
    {
    }

	@Override
    public void windowDeactivated(WindowEvent winevt)
    {
    }

	/**
	 * Starts at -1 so the first GetNextUniqueID call returns 0.
	 */
	private long	m_lUniqueID = -1;
	
	public long GetNextUniqueID()
	{
	    // Pre-increment returns the new value, so successive calls yield 0, 1, 2 and so on.
	    return ++m_lUniqueID;
    }

	public void SetNextUniqueID(long lNextID)
	{
	    // Never lowers the counter: with the counter at 5, SetNextUniqueID(3) keeps 5 and
	    // SetNextUniqueID(10) sets 10, after which GetNextUniqueID returns 11.
	    this.m_lUniqueID = Math.max(m_lUniqueID, lNextID);
    }

	protected abstract CBaseDockFrameFactory CreateDockFrameFactory();
	protected abstract CBaseDockBarFactory CreateDockableBarFactory();

	public void RemoveAllComponents(JComponent rFrom)
	{
		if (rFrom != null)
		{
	        int nCompCount = rFrom.getComponentCount();
	        if (nCompCount > 0)
	        {
	        	// Walks backwards so that removing the child at nIdx does not shift the indices
	        	// still to be visited; with three children it visits 2, then 1, then 0.
	        	for (int nIdx = nCompCount - 1; nIdx >= 0; --nIdx)
	        	{
	        		Component rComp = rFrom.getComponent(nIdx);
	        		// Children that are not JComponents are left in place as well.
	        		if ((rComp != null) && (rComp instanceof JComponent) && !(rComp instanceof Chevron) && !(rComp instanceof Gripper) && !(rComp instanceof CommandBarTitleBar)) // Preserve Chevron, Gripper, and CommandBarTitleBar
	        		{
	        			JComponent rNextComp = (JComponent) rComp;
	        			if (rNextComp instanceof JideSplitButton) // Remove children in split button
	        			{
	        				JideSplitButton rSplitBtn = (JideSplitButton) rComp;
	        				// Recursion clears the split button's own children, unregistering
	        				// their actions, before the button itself is removed below.
	        				RemoveAllComponents(rSplitBtn);
	        			}
	         			if (rNextComp instanceof AbstractButton) // Unregister from CRhinoAction if necessary
	        			{
	        				AbstractButton rBtn = (AbstractButton) rNextComp;
	        				Action rAction    = rBtn.getAction();
	        				if ((rAction != null) && (rAction instanceof CRhinoAction))
	        				{
	        					CRhinoAction rBaseAction = (CRhinoAction) rAction;
	        					rBaseAction.RemoveOwner(rComp);
	        				}
	        			}
	        			rFrom.remove(nIdx);
	        		}
	        	}
	        }
		}
	}
	
	protected Vector<Integer> GetActions(JComponent rFrom)
	{
		Vector<Integer> anActionIDs = new Vector<Integer>();
		if (rFrom != null)
		{
	        int nCompCount = rFrom.getComponentCount();
	        if (nCompCount > 0)
	        {
	            // Only direct children are inspected, in index order, without recursing into split
	            // buttons. A null container or one with no children gives an empty vector, and
	            // repeated actions add repeated IDs.
	            for (int nIdx = 0; nIdx < nCompCount; ++nIdx)
	            {
	            	Component rNextComp = rFrom.getComponent(nIdx);
	            	if ((rNextComp != null) && (rNextComp instanceof AbstractButton))
	            	{
	            		AbstractButton rBtn = (AbstractButton) rNextComp;
	            		Action rAction = rBtn.getAction();
	            		if ((rAction != null) && (rAction instanceof CRhinoAction))
	            		{
	            			CRhinoAction rBaseAction = (CRhinoAction) rAction;
	            			anActionIDs.add(rBaseAction.GetEventID());
	            		}
	            	}
	            }
	        }
		}
		return anActionIDs;
	}
	
	protected boolean AddDockableFrame(DockableFrame rDockableFrame)
	{
		boolean bAdded = false;
	    // True only when addFrame returns normally; a null frame, no docking manager or an
	    // IllegalArgumentException from the manager gives false, and the exception is printed only
	    // with DEBUG on.
	    if ((rDockableFrame != null) && (this.getDockingManager() != null))
	    {
	    	try {
	    		this.getDockingManager().addFrame(rDockableFrame);
	    		bAdded = true;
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
	    return bAdded;
	}
	
	protected boolean RemoveDockableFrame(DockableFrame rDockableFrame)
	{
		boolean bRemoved = false;
	    if ((rDockableFrame != null) && (this.getDockingManager() != null))
	    {
	    	try {
	    		// The frame is looked up by its key; an IllegalArgumentException from the manager
	    		// yields false.
	    		this.getDockingManager().removeFrame(rDockableFrame.getKey());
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
	    return bRemoved;
	}
	
	protected abstract String GetDebugLoggerFileName();
	protected abstract String GetDebugLoggerKey();
	protected abstract Level GetDebugLoggerLvl();
	
	private CLogger CreateDebugLogger()
    {
		// The logger receives the same temp-folder path that InitDebugLogger later gives the
		// FileHandler.
		return new CLogger(this.GetDebugLoggerAbsPath(), this.GetDebugLoggerKey());
    }

	public static CLogger GetDebugLogger()
    {
	    return m_DebugLogger;
    }

	private String GetDebugLoggerAbsPath()
    {
	    // The path is the temp folder's absolute path, passed through
	    // CString.EnsureLastCharIsAFileSeparator, with the subclass's file name appended.
	    File fTempFolder = CFileSystemUtils.GetTempFolder();
	    String sPath = fTempFolder.getAbsolutePath();
	    sPath = CString.EnsureLastCharIsAFileSeparator(sPath);
	    sPath += this.GetDebugLoggerFileName();
	    return sPath;
    }

	private void InitDebugLogger(CLogger rLogger)
    {
		if (rLogger != null)
		{
			// Parent handlers are switched off, and the handlers this method creates are attached
			// in their place.
			rLogger.SetUseParentHandlers(false);
			
			ConsoleHandler rConsoleHandler = new ConsoleHandler();
			rLogger.AddHandler(rConsoleHandler);
			// The console handler accepts every level, leaving filtering to the level set on the
			// logger at the end of this method.
			rConsoleHandler.setLevel(Level.ALL);
			
			FileHandler rFileHandler = null;			
			// A log file is opened only when DEBUG is on; otherwise rFileHandler stays null and
			// only the console handler is attached.
			if (DEBUG)
			{
				try
				{
					// FileHandler treats its argument as a pattern, so any percent sequence in the
					// temp path is expanded rather than taken literally.
					rFileHandler = new FileHandler(this.GetDebugLoggerAbsPath());
					if (DEBUG)
						System.out.println("Debug log file: " + this.GetDebugLoggerAbsPath());
				}
				catch (IOException ioe)
				{
					rFileHandler = null;
					// The failure is reported through the logger itself, which already has its
					// console handler at this point.
					rLogger.Severe("EXCEPTION:  Failed to create FileHandler for logger.");
					if (DEBUG)
						ioe.printStackTrace();
				}
			}
			if (rFileHandler != null)
			{
				rFileHandler.setFormatter(new SimpleFormatter());
				rLogger.AddHandler(rFileHandler);
			}
			
			// The level comes from the subclass and is applied last, after the handlers are in
			// place.
			rLogger.SetLevel(GetDebugLoggerLvl());
		}
    }

	protected abstract CRhinoAction CreateDockTabCloseAction();
	
	@Override
    public void customize(JideTabbedPane tabbedPane)
    {
    			// Called by the docking manager for each tabbed pane it builds, because InitVars
    			// registered this frame as the tabbed-pane customizer.
    			tabbedPane.setHideOneTab(false);  // Always show Tabs
					
		        tabbedPane.setTabPlacement(JideTabbedPane.TOP);

		        if (CFileSystemUtils.GetFileSysUtils().IsMac())
		        {
		        	tabbedPane.setTabShape(JideTabbedPane.SHAPE_DEFAULT);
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

		        // The subclass's CreateDockTabCloseAction is called once for every pane customized
		        // here.
		        CRhinoAction rTabCloseAction = CreateDockTabCloseAction();
		        tabbedPane.setCloseAction(rTabCloseAction);
		        
		        // First tab is not closable
		        tabbedPane.setTabClosableAt(0, false);

		        // allow user scroll to the tab using mouse wheel
		        tabbedPane.setScrollSelectedTabOnWheel(true);

		        tabbedPane.setOpaque(true);

		        // Fixed at false, so the else branch always runs and no tab color provider is set.
		        boolean bUseOneNote = false;
		        if (bUseOneNote)
		        	tabbedPane.setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
		        else
		        	tabbedPane.setTabColorProvider(null);
    }

	@Override
    public void customizePopupMenu(JPopupMenu cPopupMenu, DockingManager cDockingManager, DockableFrame cDockableFrame, boolean bOnTab)
    {
		// Every frame's and tab's context menu is emptied, so none of the docking manager's
		// built-in items remain.
		cPopupMenu.removeAll(); // Remove all menu items
    }
	
	/**
	 * Floating containers are left as the docking manager creates them.
	 */
	@Override
    public void customize(FloatingContainer floatingContainer)
    {
    }

	/* Logging */
	
	public static void Finest(String sText)
	{
		// Each static logging helper below first checks the shared logger, so it does nothing
		// before a frame has been constructed or after OnDestroy has cleared the logger.
		if (GetDebugLogger() != null)
			GetDebugLogger().Finest(sText);
	}
	
	public static void Finer(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Finer(sText);
	}
	
	public static void Fine(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Fine(sText);
	}
	
	public static void Config(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Config(sText);
	}
	
	public static void Info(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Info(sText);
	}
	
	public static void Warning(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Warning(sText);
	}
	
	public static void Severe(String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Severe(sText);
	}
	
	public static void Entering(String sSource, String sMethod)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Entering(sSource, sMethod);
	}

	public static void Entering(String sSource, String sMethod, Object rParm)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Entering(sSource, sMethod, rParm);
	}

	public static void Entering(String sSource, String sMethod, Object[] arParms)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Entering(sSource, sMethod, arParms);
	}

	public static void Exiting(String sSource, String sMethod)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Exiting(sSource, sMethod);
	}

	public static void Exiting(String sSource, String sMethod, Object rResult)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Exiting(sSource, sMethod, rResult);
	}
	
	public static void Log(Level rLevel, String sText)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Log(rLevel, sText);
	}
	
	public static void Log(Level rLevel, String sText, Object rParm)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Log(rLevel, sText, rParm);
	}
	
	public static void Log(Level rLevel, String sText, Object[] arParms)
	{
		if (GetDebugLogger() != null)
			GetDebugLogger().Log(rLevel, sText, arParms);
	}
	
	protected void OnDestroy()
	{
		// Clearing the static field turns every later logging helper call into a no-op, and a
		// second OnDestroy call does nothing.
		if (GetDebugLogger() != null)
		{
			GetDebugLogger().OnDestroy();
			m_DebugLogger = null;
		}
	}
	
}
