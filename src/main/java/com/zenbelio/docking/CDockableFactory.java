package com.zenbelio.docking;

import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarFactory;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableFrameFactory;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Class that creates dockable frames and bars and loads their layout.
 */
public class CDockableFactory
{
	
	/*****************************
	 * Private member variables  *
	 *****************************/
	
	/**
	 * Whether or not to output debug messages
	 */
	public static boolean DEBUG = CMainFrame.DEBUG;

	/**
	 * The object that will listen for events sent by this CDockableFactory object
	 */
	private IDockableFactory m_rFactoryListener;
	
    /**
     * The Factory class used to create DockableFrames
     */
	private DockableFrameFactory m_DockFrameFactory;
	
    /**
     * The Factory class used to create DockableBars
     */
	private DockableBarFactory m_DockBarFactory;

	/*************************
	 * Constructor           *  
	 *************************/
	
	/**
	 * Constructor
	 */
    public CDockableFactory(IDockableFactory rListener)
    {
    	// The listener must be stored before the factories are built, because the factories relay
    	// creation requests to it.
    	InitVars(rListener);
    }
    
    /*************************
	 * Private methods       *  
	 *************************/
    
    /**
     * Initializes this object's member variables
     * @param rListener the object that will listen for events sent by this CDockableFactory object
     */
    private void InitVars(IDockableFactory rListener)
    {
    	m_rFactoryListener = rListener;
    	
    	// Create the dockable frame factory
        InitDockableFrameFactory();
        
        // Create the dockable bar factory
        InitDockableBarFactory();
    }
    
    /**
	 * Returns the object that will listen for events sent by this CDockableFactory object
	 * @return the object that will listen for events sent by this CDockableFactory object
	 */
	private IDockableFactory GetFactoryListener()
	{
		return m_rFactoryListener;
	}

	/*************************
	 * Protected methods     *  
	 *************************/
    
	/**
	 * Initializes the DockableFrame factory
	 */
    protected void InitDockableFrameFactory()
    {
    	// Protected so a subclass can supply another factory; the default one calls back into
    	// CreateDockableFrame.
    	SetDockableFrameFactory(CreateDockableFrameFactory());
    }
    
    /**
     * Creates and returns a DockableFrame Factory that relays creation requests to this class
     * @return a DockableFrame Factory 
     */
    private DockableFrameFactory CreateDockableFrameFactory()
    {
		// Create the factory class that creates DockableFrameObjects
		DockableFrameFactory factory = new DockableFrameFactory()
	    		{
					public DockableFrame create(String sKey)
					{
						return CreateDockableFrame(sKey);
					}
	    		};
	    return factory;	
    }
    
    /**
	 * Override this routine to create and return dockable frames to the factory method
	 * @param  sKey a unique identifier for the dockable frame object being created
	 * @return the created dockable frame, or null if there is no listener 
	 */
    protected DockableFrame CreateDockableFrame(String sKey)
    {
    	// With no listener, null is returned and the docking manager receives no frame for this
    	// key.
    	DockableFrame frame = null;
    	
    	// Relay the request to create a DockableFrame to the listener
    	if( GetFactoryListener() != null )
    		frame = GetFactoryListener().CreateDockableFrame(sKey);
    		
    	return frame;
    }
    
    /**
     * Returns the DockableFrame factory
     * @return the DockableFrame factory
     */
    protected DockableFrameFactory GetDockableFrameFactory()
    {
    	return m_DockFrameFactory;
    }
    
    /**
     * Sets the DockableFrame factory
     * @param rFactory the factory that creates DockableFrame objects
     */
    protected void SetDockableFrameFactory(DockableFrameFactory rFactory)
    {
    	m_DockFrameFactory = rFactory;
    }
    
	/**
	 * Initializes the DockableBar factory
	 */
    protected void InitDockableBarFactory()
    {
    	SetDockableBarFactory(CreateDockableBarFactory());
    }
    
    /**
     * Creates and returns a DockableBar Factory that relays creation requests to this class
     * @return a DockableBar Factory 
     */
    private DockableBarFactory CreateDockableBarFactory()
    {
		// Create the factory class that creates DockableBarObjects
		DockableBarFactory factory = new DockableBarFactory()
	    		{
					public DockableBar create(String sKey)
					{
						return CreateDockableBar(sKey);
					}
	    		};
	    	return factory;
    }
    
    /**
	 * Override this routine to create and return dockable bars to the factory method
	 * @param  sKey a unique identifier for the dockable bar object being created
	 * @return the created dockable bar, or null if there is no listener 
	 */
    protected DockableBar CreateDockableBar(String sKey)
    {
    	// With no listener, null is returned and the bar manager receives no bar for this key.
    	DockableBar bar = null;
    	
    	// Relay the request to create a DockableBar to the listener
    	if( GetFactoryListener() != null )
    		bar = GetFactoryListener().CreateDockableBar(sKey);
    		
    	return bar;
    }
    
    /**
     * Returns the DockableBar factory
     * @return the DockableBar factory
     */
    protected DockableBarFactory GetDockableBarFactory()
    {
    	return m_DockBarFactory;
    }
    
    /**
     * Sets the DockableBar factory
     * @param rFactory the factory that creates DockableBar objects
     */
    protected void SetDockableBarFactory(DockableBarFactory rFactory)
    {
    	m_DockBarFactory = rFactory;
    }
    
	/*************************
	 * Public methods        *  
	 *************************/
    
    /**
	 * Loads the initial layout of dockable windows and bars
	 * @param  fFile the layout information
	 * @param  dockFrameMgr the dockable frame manager
	 * @param  dockBarMgr the dockable toolbar manager
	 * @return true if the function succeeds; otherwise, false 
	 */
    public boolean LoadInitialLayout(File fFile, DockingManager dockFrameMgr, DockableBarManager dockBarMgr)
    {
    	boolean bLoaded = false;
    	
		if( fFile != null )
		{
			// Read layout information from the supplied file
			try
			{
				// Initialize to read XML file without resolving external entities
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			    // External general and parameter entities are turned off so the layout file cannot
			    // pull in outside content while it is parsed.
			    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    DocumentBuilder builder = factory.newDocumentBuilder();

			    // Extract layout information
			    Document document = builder.parse(fFile);
			    
			    // Any exception during parsing or loading is caught, and false is returned
			    // instead.
			    LoadInitialLayout(document, dockFrameMgr, dockBarMgr);
			    
			    bLoaded = true;
			}
			catch(Exception e )
			{
				// A stack trace is printed only when DEBUG is set; otherwise the failure shows
				// only in the return value.
				bLoaded = false;
				if( DEBUG == true )
					e.printStackTrace();
			}
		}
		
		return bLoaded;
    }
    
    /**
	 * Loads the initial layout of dockable windows and bars
	 * @param  doc the layout information
	 * @return Nothing
	 */
    private void LoadInitialLayout(Document doc, DockingManager dockFrameMgr, DockableBarManager dockBarMgr)
    {
		if( dockBarMgr != null )
		{
			// Each manager follows the order begin, set factory, load initial layout, then load
			// layout data. The factory must be in place before loading, because loading calls it
			// to create each bar or frame by key.
			dockBarMgr.setUseFrameState(false);
			dockBarMgr.beginLoadLayoutData();
		    dockBarMgr.setDockableBarFactory(GetDockableBarFactory());
		    // A null document skips the initial layout, but loadLayoutData still runs to finish
		    // the load that began above.
		    if( doc != null )
			dockBarMgr.loadInitialLayout(doc);
			dockBarMgr.loadLayoutData();
		}

		// Bars are loaded before frames. Either manager may be null and is then skipped.
		if( dockFrameMgr != null )
		{
			// Load the layout information
			dockFrameMgr.setUseFrameState(false);
			dockFrameMgr.beginLoadLayoutData();
			dockFrameMgr.setDockableFrameFactory(GetDockableFrameFactory());
			if( doc != null )
				dockFrameMgr.loadInitialLayout(doc);
			dockFrameMgr.loadLayoutData();
		}
    }
}
