package com.zenbelio.base.gui.frames;

import com.jidesoft.action.DockableBarDockableHolderPanel;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.RootPaneContainer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holder panel for dockable frames and bars; layout files are optional and each null file makes
 * the matching load, save or remove do nothing.
 */
public abstract class CBaseDockPanel extends DockableBarDockableHolderPanel
{


	///////////////////////////////////////////////////////////////////////////
	//Static Members
	///////////////////////////////////////////////////////////////////////////
	public static final boolean DEBUG_CHECK_FRAME_KEYS = false;





	///////////////////////////////////////////////////////////////////////////
	//Members
	///////////////////////////////////////////////////////////////////////////
	private File m_fInitialLayout;
	private File m_fStoredLayout;





	///////////////////////////////////////////////////////////////////////////
	//Constructors
	///////////////////////////////////////////////////////////////////////////
	public CBaseDockPanel(RootPaneContainer rootPaneContainer)
	{
		super(rootPaneContainer);
		InitVars();
	}



	///////////////////////////////////////////////////////////////////////////
	//Protected Methods
	///////////////////////////////////////////////////////////////////////////
	protected abstract CBaseDockFrameFactory CreateDockFrameFactory();
	protected abstract CBaseDockBarFactory CreateDockableBarFactory();
	protected abstract void InitStoredLayout();



	///////////////////////////////////////////////////////////////////////////
	//Private Methods
	///////////////////////////////////////////////////////////////////////////
	private void InitVars()
	{
	}






	///////////////////////////////////////////////////////////////////////////
	//Public Methods
	///////////////////////////////////////////////////////////////////////////

	//Gets file with initial layout
	public File GetInitialLayout()
	{
		return(m_fInitialLayout);
	}


	//Sets file where initial layout can be found
	public void SetInitialLayout(File fFile)
	{
		m_fInitialLayout = fFile;
	}


	//Gets file with stored (last saved) layout
	public File GetStoredLayout()
	{
		return(m_fStoredLayout);
	}


	//Sets file where stored layout can be found
	public void SetStoredLayout(File fFile)
	{
		m_fStoredLayout = fFile;
	}


	//Loads initial layout by reading from the initial layout file
	public void LoadInitialLayout()
	{
		// Parse and I/O failures are swallowed and only printed in debug mode, so a missing or
		// malformed initial layout leaves the panel without an initial layout instead of throwing.
		try
		{
			LoadInitialLayout(GetInitialLayout());
		}
		catch (ParserConfigurationException pce)
		{
			if (CBaseMainFrame.DEBUG)
			{
				pce.printStackTrace();
			}
		}
		catch (SAXException se)
		{
			if (CBaseMainFrame.DEBUG)
			{
				se.printStackTrace();
			}
		}
		catch (IOException ioe)
		{
			if (CBaseMainFrame.DEBUG)
			{
				ioe.printStackTrace();
			}
		}
	}


	//Loads stored layout by reading from the stored layout file
	public void LoadStoredLayout()
	{
		// With no stored layout file set, loading and saving do nothing.
		if (GetStoredLayout() != null)
		{
			getLayoutPersistence().loadLayoutDataFromFile(GetStoredLayout().getAbsolutePath());
		}
	}




	//Saves the layout to the stored layout file
	public void SaveStoredLayout()
	{
		if (GetStoredLayout() != null)
		{
			getLayoutPersistence().saveLayoutDataToFile(GetStoredLayout().getAbsolutePath());
		}
	}


	//Loads the initial layout from the specified file
	//	 fFile -- file with initial layout
	private void LoadInitialLayout(File fFile) throws SAXException, ParserConfigurationException, IOException
	{
		Document doc = null;
		if (fFile != null)
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Every external entity or DTD resolves to empty input, so parsing reads only the
			// given file and never fetches other resources.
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
			// beginLoadLayoutData and the factory are set even when rDoc is null, so frames
			// requested later by key can still be built by this panel's factory.
			rDockingMgr.beginLoadLayoutData();
			rDockingMgr.setDockableFrameFactory(CreateDockFrameFactory());
			if (rDoc != null)
			{
				rDockingMgr.loadInitialLayout(rDoc);
			}
		}
		// The bar manager is handled on its own, so a missing docking manager does not stop bar
		// setup, and the reverse.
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
				if (CBaseMainFrame.DEBUG)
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
				if (CBaseMainFrame.DEBUG)
				{
					System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
					iae.printStackTrace();
				}
			}
		}
		return(bRemoved);
	}


	//Removes the stored layout file
	public void RemoveStoredLayout()
	{
		File fStored = GetStoredLayout();
		// If the file cannot be deleted now, it is queued for deletion when the JVM exits.
		if ((fStored != null) && (fStored.exists()) && (!fStored.delete()))
		{
			fStored.deleteOnExit();
		}
	}


	//Sets the top level container for the docking manager
	//	 rContainer -- the new top level container
	public void SetDockContainer(RootPaneContainer rContainer)
	{
		if(getDockingManager() != null)
		{
			getDockingManager().switchRootPaneContainer(rContainer);
		}
	}



} //end class
