/*
 * Hosts dockable frames and bars and loads their layout either from an XML initial-layout file or
 * from a stored layout file that is written back on save. Subclasses supply the frame and bar
 * factories, which are installed in the managers just before an initial layout is read. Attribute
 * messages arrive as custom AWT events and OnMessage handles them by ID. RelayEvent then
 * re-dispatches each one to every bar, every frame, the workspace and the workspace's direct
 * children. The two layout files are independent settings, and either can be null, which makes its
 * load or save do nothing.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarDockableHolderPanel;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.RootPaneContainer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class CBaseDockPanel extends
		DockableBarDockableHolderPanel implements IRhinoOnMessage {
	
	public static final boolean DEBUG_CHECK_FRAME_KEYS	= false;
	
	
	/**
	 * XML file parsed into a DOM and handed to both managers' loadInitialLayout; while null,
	 * LoadInitialLayout does nothing.
	 */
	private File			m_fInitialLayout;
	/**
	 * Path used by the layout persistence for both loading and saving the full layout, and the
	 * file deleted by RemoveStoredLayout.
	 */
	private File			m_fStoredLayout;

	public CBaseDockPanel(RootPaneContainer rootPaneContainer) {
		super(rootPaneContainer);
		
		// Runs after super so the docking manager from the base panel is there to configure.
		InitVars();
	}
	
	/**
	 * Called on every initial-layout load, so each load installs whatever factory this returns at
	 * that moment.
	 */
	protected abstract CBaseDockFrameFactory CreateDockFrameFactory();
	protected abstract CBaseDockBarFactory CreateDockableBarFactory();
	protected abstract void InitStoredLayout();

	private void InitVars() {
		getDockingManager().setFloatingContainerType(1);
	}
	
	public File GetInitialLayout() {
		return m_fInitialLayout;
	}
	
	public void SetInitialLayout(File fFile) {
		m_fInitialLayout = fFile;
	}
	
	public File GetStoredLayout() {
		return m_fStoredLayout;
	}
	
	public void SetStoredLayout(File fFile) {
		m_fStoredLayout = fFile;
	}
	
	/**
	 * Parse and configuration failures are swallowed, and their stack traces print only when
	 * CBaseMainFrame.DEBUG is set; parsing fails before the managers are touched, so the current
	 * layout stays as it was.
	 */
	public void LoadInitialLayout() {
		try {
			LoadInitialLayout(GetInitialLayout());
		} catch (ParserConfigurationException pce) {
			if (CBaseMainFrame.DEBUG)
				pce.printStackTrace();
		} catch (SAXException se) {
			if (CBaseMainFrame.DEBUG)
				se.printStackTrace();
		} catch (IOException ioe) {
			if (CBaseMainFrame.DEBUG)
				ioe.printStackTrace();
		}
	}
	
	public void LoadStoredLayout() {
		if (GetStoredLayout() != null) {
			// The absolute path keeps the result independent of the process working directory.
			getLayoutPersistence().loadLayoutDataFromFile(GetStoredLayout().getAbsolutePath());
		}
	}
	
	public void SaveStoredLayout() {
		if (GetStoredLayout() != null)
			getLayoutPersistence().saveLayoutDataToFile(GetStoredLayout().getAbsolutePath());
	}
	
	private void LoadInitialLayout(File fFile) throws SAXException, ParserConfigurationException, IOException {

		if (fFile != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from the layout file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(fFile);
			
			LoadInitialLayout(document);
		}
	}
	
	private void LoadInitialLayout(Document doc) {
		DockingManager frameManager = getDockingManager();
		
		if (frameManager != null) {
			// Both managers follow the same sequence: stop using saved frame state, enter
			// layout-loading mode, install the subclass factory, then read the document. The
			// factory is set before loading so it is in place while the layout is read.
			frameManager.setUseFrameState(false);
			frameManager.beginLoadLayoutData();
			frameManager.setDockableFrameFactory(CreateDockFrameFactory());
			
			if (doc != null)
				frameManager.loadInitialLayout(doc);
		}
		
		DockableBarManager barManager = getDockableBarManager();
		
		if (barManager != null) {
			barManager.setUseFrameState(false);
			barManager.beginLoadLayoutData();
			barManager.setDockableBarFactory(CreateDockableBarFactory());
			
			if (doc != null)
				barManager.loadInitialLayout(doc);
		}
	}
	
	protected boolean AddDockableFrame(DockableFrame rDockableFrame) {
		
		boolean		bAdded = false;
		
		// Returns false for a null frame, a missing docking manager, or when addFrame rejects the
		// frame with IllegalArgumentException; returns true only when the add completes.
		if (rDockableFrame != null && getDockingManager() != null) {
			try {
				getDockingManager().addFrame(rDockableFrame);
				
				bAdded	= true;
			} catch (IllegalArgumentException iae) {
				if (CBaseMainFrame.DEBUG) {
					System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
					iae.printStackTrace();
				}
			}
		}
		
		return bAdded;
	}

	protected boolean RemoveDockableFrame(DockableFrame rDockableFrame) {
		
		boolean		bRemoved = false;
		
		// Same contract as AddDockableFrame: removal goes by the frame's key, and false comes back
		// for null input, no manager, or an IllegalArgumentException from removeFrame.
		if (rDockableFrame != null && getDockingManager() != null) {
			try {
				getDockingManager().removeFrame(rDockableFrame.getKey());
				
				bRemoved	= true;
			} catch (IllegalArgumentException iae) {
				if (CBaseMainFrame.DEBUG) {
					System.out.println(String.format("Most likely a frame already exists with this key:  %s", rDockableFrame.getKey()));
					iae.printStackTrace();
				}
			}
		}
		
		return bRemoved;
	}
	
	public void RemoveStoredLayout() {
		
		File		fFile = GetStoredLayout();
		
		if (fFile != null && fFile.exists()) {
			// If the file cannot be deleted now, deletion is deferred to JVM exit.
			if (!fFile.delete())
				fFile.deleteOnExit();
		}
	}

	public void SetDockContainer(RootPaneContainer rContainer) {
		if (getDockingManager() != null)
			getDockingManager().switchRootPaneContainer(rContainer);
	}
	
	@Override
	protected void processEvent(AWTEvent event) {
		// Only a CRhinoEvent whose source is a CAttrMsg is consumed here; any other event,
		// including a CRhinoEvent with a different source, takes the normal component path through
		// super.
		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;
			
			if (rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			} else {
				super.processEvent(event);
			}
		} else {
			super.processEvent(event);
		}
	}
	
	public void OnMessage(CAttrMsg rMsg) {
		
		if (rMsg != null) {
			// Unlisted IDs fall to the default branch, and after the switch every message,
			// whatever its ID, is relayed to the children.
			switch (rMsg.GetMsgID()) {
				case 4004:
					OnLoadAttrs();
					break;
				case 4005:
					OnSaveAttrs();
					break;
				case 4022:
					OnInitialUpdate();
					break;
				case 25000:
					System.out.println("Tracker at: CBaseDockPanel");
					break;
					
				default:
					// do nothing.
					break;
			}
		}
		
		// don't forget to relay event!
		RelayEvent(new CRhinoEvent(rMsg));
	}

	protected void OnLoadAttrs() {
		
	}
	
	protected void OnSaveAttrs() {
		
		// Handling the save message persists the current docking layout to the stored layout file,
		// if one is set.
		SaveStoredLayout();
		
	}
	
	protected void OnInitialUpdate() {
		
	}
	
	/**
	 * Dispatches the same event object in a fixed order: every named dockable bar, then every
	 * named frame, then the workspace and each of its direct children. Null or empty names and
	 * lookups that return null are skipped.
	 */
	protected void RelayEvent(AWTEvent event) {
		// relay message to all children
		if (getDockableBarManager() != null) {
			List<String> asDockBarKeys = getDockableBarManager().getAllDockableBarNames();
			
			if (asDockBarKeys != null) {
				Iterator<String>	itr = asDockBarKeys.iterator();
				while (itr.hasNext()) {
					String	sKey = itr.next();	
					if (sKey != null && !sKey.isEmpty()) {
						DockableBar		rBar = getDockableBarManager().getDockableBar(sKey);
						
						if (rBar != null)
							rBar.dispatchEvent(event);
					}
				}
			}
		}
		
		if (getDockingManager() != null) {
			List<String> asDockKeys = getDockingManager().getAllFrameNames();
			
			if (asDockKeys != null) {
				Iterator<String>	itr = asDockKeys.iterator();
				while (itr.hasNext()) {
					String	sKey = itr.next();
					if (sKey != null && !sKey.isEmpty()) {
						DockableFrame	rFrame = getDockingManager().getFrame(sKey);
						
						if (rFrame != null)
							rFrame.dispatchEvent(event);
					}
				}
			}
			
			if (getDockingManager().getWorkspace() != null) {
				getDockingManager().getWorkspace().dispatchEvent(event);
				// Only the workspace's immediate children get the event here; deeper components
				// see it only if those children pass it on.
				Component[]	aComps = getDockingManager().getWorkspace().getComponents();
				for (int nIdx = 0; nIdx < aComps.length; nIdx++) {
					if (aComps[nIdx] != null)
						aComps[nIdx].dispatchEvent(event);
				}
			}
		}
	}
}
