/*
 * A docking panel base that holds both dockable frames and dockable bars and takes its layout from
 * two optional files. The initial layout is parsed as XML and handed to both managers, each with a
 * factory the subclass supplies. The stored layout is read, written or deleted by absolute path
 * through the managers' layout persistence. The two file fields are the state these load, save and
 * remove methods share, and each method does nothing while its file is unset. AddDockableFrame and
 * RemoveDockableFrame report through a boolean whether the docking manager accepted the change.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.action.DockableBarDockableHolderPanel;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.io.File;
import java.io.IOException;

import javax.swing.RootPaneContainer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class CBaseDockPanel extends DockableBarDockableHolderPanel
{
	/**
	 * Evaluates to false whatever CBaseMainFrame.DEBUG_FUTURE_FEATURES holds, because the left
	 * operand of && is the literal false.
	 */
	public static final boolean DEBUG_CHECK_FRAME_KEYS = false && CBaseMainFrame.DEBUG_FUTURE_FEATURES;
	/**
	 * XML layout applied by LoadInitialLayout; while it is null, no initial layout is loaded.
	 */
	private File	m_fInitialLayout;
	/**
	 * File the layout persistence loads from, saves to and deletes; while it is null, those three
	 * methods do nothing.
	 */
	private File	m_fStoredLayout;
	
	public CBaseDockPanel(RootPaneContainer rootPaneContainer)
	{
	    super(rootPaneContainer);
	    // Runs after the superclass constructor, because InitVars needs the docking manager that
	    // the superclass provides.
	    InitVars();
    }

	protected abstract CBaseDockFrameFactory CreateDockFrameFactory();
	protected abstract CBaseDockBarFactory CreateDockableBarFactory();
	protected abstract void InitStoredLayout();
	
	private void InitVars()
	{
	    getDockingManager().setFloatingContainerType(1);
    }

	public File GetInitialLayout()
	{
	    return m_fInitialLayout;
    }

	public void SetInitialLayout(File fInitialLayout)
	{
	    this.m_fInitialLayout = fInitialLayout;
    }

	public File GetStoredLayout()
	{
	    return m_fStoredLayout;
    }

	public void SetStoredLayout(File fStoredLayout)
	{
	    this.m_fStoredLayout = fStoredLayout;
    }

	public void LoadInitialLayout()
    {
		try
	    {
	        // Parse and I/O failures are swallowed here and printed only with DEBUG on; in that
	        // case neither manager is touched, and a null initial file does nothing at all.
	        LoadInitialLayout(this.GetInitialLayout()); // Load initial default
	    }
	    catch (ParserConfigurationException pce)
	    {
	    	if (CBaseMainFrame.DEBUG)
	    		pce.printStackTrace();
	    }
	    catch (SAXException se)
	    {
	    	if (CBaseMainFrame.DEBUG)
	    		se.printStackTrace();
	    }
	    catch (IOException ioe)
	    {
	        if (CBaseMainFrame.DEBUG)
	    		ioe.printStackTrace();
	    }
    }

	public void LoadStoredLayout()
	{
		// Skipped while no stored file is set; the persistence receives the file's absolute path.
		if (this.GetStoredLayout() != null)
			this.getLayoutPersistence().loadLayoutDataFromFile(this.GetStoredLayout().getAbsolutePath());
	}
	
	public void SaveStoredLayout()
	{
		if (this.GetStoredLayout() != null)
			this.getLayoutPersistence().saveLayoutDataToFile(this.GetStoredLayout().getAbsolutePath());
	}

	/**
	 * Parses the file into a DOM document and passes it on; a null file returns without touching
	 * either manager, and parse errors propagate to the public no-argument overload.
	 */
	private void LoadInitialLayout(File fLayout) throws SAXException, ParserConfigurationException, IOException
    {
		if (fLayout != null)
		{
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities from the layout file
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    // Entity references stay as reference nodes rather than being replaced by their text.
		    factory.setExpandEntityReferences(false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document    dInitialLayoutDoc = builder.parse(fLayout);
				
		    LoadInitialLayout(dInitialLayoutDoc);
		}
    }

	private void LoadInitialLayout(Document doc)
    {
		DockingManager rDockingManager = this.getDockingManager();
	    if (rDockingManager != null)
	    {
		    // Each manager enters layout loading and gets a fresh factory from the subclass before
		    // the document is applied; if doc is null the factory is still installed but no layout
		    // is read.
		    rDockingManager.beginLoadLayoutData();
		    rDockingManager.setDockableFrameFactory(this.CreateDockFrameFactory());
		    if (doc != null)
		    	rDockingManager.loadInitialLayout(doc);
	    }
	    DockableBarManager rDockableBarManager = this.getDockableBarManager();
	    if (rDockableBarManager != null)
	    {
	    	rDockableBarManager.beginLoadLayoutData();
	    	rDockableBarManager.setDockableBarFactory(this.CreateDockableBarFactory());
	    	if (doc != null)
	    		rDockableBarManager.loadInitialLayout(doc);
	    }
    }

	protected boolean AddDockableFrame(DockableFrame rDockableFrame)
	{
		boolean bAdded = false;
	    // Returns true only when addFrame completes; a null frame, a missing docking manager or an
	    // IllegalArgumentException from the manager all yield false.
	    if ((rDockableFrame != null) && (this.getDockingManager() != null))
	    {
	    	try {
	    		this.getDockingManager().addFrame(rDockableFrame);
	    		bAdded = true;
	    	}
	    	catch (IllegalArgumentException iae)
	    	{
	    		if (CBaseMainFrame.DEBUG)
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
	    		// Removal goes through the frame's key, not the frame object.
	    		this.getDockingManager().removeFrame(rDockableFrame.getKey());
	    		bRemoved = true;
	    	}
	    	catch (IllegalArgumentException iae)
	    	{
	    		if (CBaseMainFrame.DEBUG)
	    		{
	    			System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
	    			iae.printStackTrace();
	    		}
	    	}
	    }
	    return bRemoved;
	}
	
	public void RemoveStoredLayout()
    {
		File fLayoutFile = this.GetStoredLayout();
    	if ((fLayoutFile != null) && fLayoutFile.exists())
	    {
		    // If the file cannot be deleted now, it is scheduled for deletion when the JVM exits
		    // instead.
		    if (!fLayoutFile.delete())
		    	fLayoutFile.deleteOnExit();
	    }
    }

	public void SetDockContainer(RootPaneContainer rContainer)
	{
	    // Moves the docking manager to another root pane container; nothing happens when there is
	    // no docking manager.
	    if (this.getDockingManager() != null)
	    	this.getDockingManager().switchRootPaneContainer(rContainer);
	}
	
}
