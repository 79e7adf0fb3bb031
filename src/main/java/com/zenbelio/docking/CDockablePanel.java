/*
 * Hosts dockable bars and dockable frames under one panel, builds them through its own factory
 * methods, and carries the panel's layout between runs. Construction either loads the managers'
 * own layout data or, when an initial layout file is given, creates a CDockableFactory, applies
 * the initial layout and then the stored one. CRhinoEvents carrying a CAttrMsg are turned into
 * OnMessage calls, which handle a save request and an initial-update hook and then re-dispatch the
 * message to every contained bar and frame. IsEventSource walks the same bars and frames, plus the
 * workspace children, to decide whether a component belongs to this panel.
 */
package com.zenbelio.docking;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarDockableHolderPanel;
import com.jidesoft.action.DockableBarFactory;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableFrameFactory;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

public class CDockablePanel extends DockableBarDockableHolderPanel implements IDockableFactory, DockableFrameListener, IRhinoOnMessage
{
	public static boolean DEBUG_DOCKFRAME_EVENTS = false;
	static
	{
		if (CMainFrame.DEBUG)
		{
			DEBUG_DOCKFRAME_EVENTS = false;
		}
	}

	/**
	 * Held only so subclasses can read it through GetParent; this class never uses it itself.
	 */
	private JComponent m_rParent; 							// required root component parameter
	private CDockableFactory m_DockableFactory; 			// dockable objects handler
	/**
	 * Presence of this file at construction decides the layout path: null means the managers load
	 * their own data and no factory is created.
	 */
	private File m_rInitialLayoutFile; 						// default layout occuring a new application run
	/**
	 * Read once at construction and written again on each save message (4005); null disables both
	 * steps.
	 */
	private File m_rStoredLayoutFile; 						// last known layout used during an application run

	public CDockablePanel(RootPaneContainer rootPaneContainer, JComponent rParent)
	{
		super(rootPaneContainer);
		InitVars(rParent, null, null);
	}

	public CDockablePanel(RootPaneContainer rootPaneContainer, JComponent rParent, File rInitialLayout, File rStoredLayout)
	{
		super(rootPaneContainer);
		InitVars(rParent, rInitialLayout, rStoredLayout);
	}

	/**
	 * Called from both constructors, so InitAttrs runs during superclass construction, before any
	 * subclass field initializers have run.
	 */
	private void InitVars(JComponent rParent, File rInitialLayout, File rStoredLayout)
	{
		InitAttrs();
		SetParent(rParent);

		if (rInitialLayout == null)
		{
			InitLayout();
		}
		else
		{
			// The factory must exist before LoadInitialLayout, which does nothing without one.
			InitDockableFactory();
			SetInitialLayoutFile(rInitialLayout);
			SetStoredLayoutFile(rStoredLayout);
			// The initial layout is applied first and the stored one last, so a saved arrangement
			// is loaded on top of the defaults.
			LoadInitialLayout();
			LoadStoredLayout();
		}

		// The panel listens to its own docking manager; the callbacks below only print when
		// DEBUG_DOCKFRAME_EVENTS is set.
		if (getDockingManager() != null)
		{
			getDockingManager().addDockableFrameListener(this);
		}
	}

	protected void InitAttrs()
	{
		// provides subclass processing opportunity
	}

	private void InitLayout()
	{
		getDockableBarManager().loadLayoutData();
		getDockingManager().loadLayoutData();
	}

	public static boolean IsValid(Object rObj)
	{
		boolean bIsValid = false;

		if (rObj != null)
		{
			bIsValid = true;
		}

		return bIsValid;
	}

	/**
	 * With bCheckEmpty false any non-null string passes, so "" is valid; with it true "" is
	 * rejected.
	 */
	public static boolean IsValid(String sArg, boolean bCheckEmpty)
	{
		boolean bIsValid = false;

		if (sArg != null)
		{
			if (bCheckEmpty)
			{
				if (!sArg.isEmpty())
				{
					bIsValid = true;
				}
			}
			else
			{
				bIsValid = true;
			}
		}

		return bIsValid;
	}

	public boolean IsValidDockBarManager()
	{
		return IsValid(getDockableBarManager());
	}

	public boolean IsValidDockFrameManager()
	{
		return IsValid(getDockingManager());
	}

	/**
	 * Returns true also when a bar with the same key is already registered, in which case the
	 * existing bar is kept and rDockBar is not added.
	 */
	public boolean AddDockableBar(CommandBar rDockBar)
	{
		boolean bAdded = false;

		if (IsValidDockBarManager() && rDockBar != null)
		{
			if (getDockableBarManager().getDockableBar(rDockBar.getKey()) == null)
			{
				getDockableBarManager().addDockableBar(rDockBar);
			}

			bAdded = true;
		}

		return bAdded;
	}

	/**
	 * Removal goes by key, so a different bar object with the same key is removed too; a null or
	 * empty key returns false without touching the manager.
	 */
	public boolean RemoveDockableBar(CommandBar rDockBar)
	{
		boolean bRemoved = false;

		if (IsValidDockBarManager() && rDockBar != null)
		{
			String sKey = rDockBar.getKey();

			if (IsValid(sKey, true))
			{
				getDockableBarManager().removeDockableBar(sKey);
				bRemoved = true;
			}
		}

		return bRemoved;
	}

	/**
	 * No duplicate-key check here, unlike AddDockableBar; the docking manager receives every
	 * non-null frame.
	 */
	public boolean AddDockableFrame(DockableFrame rDockFrame)
	{
		boolean bAdded = false;

		if (IsValidDockFrameManager() && rDockFrame != null)
		{
			getDockingManager().addFrame(rDockFrame);
			bAdded = true;
		}

		return bAdded;
	}

	public boolean RemoveDockableFrame(DockableFrame rDockFrame)
	{
		boolean bRemoved = false;

		if (IsValidDockFrameManager() && rDockFrame != null)
		{
			String sKey = rDockFrame.getKey();

			if (IsValid(sKey, true))
			{
				getDockingManager().removeFrame(sKey);
				bRemoved = true;
			}
		}

		return bRemoved;
	}

	/**
	 * A CRhinoEvent whose source is a CAttrMsg is consumed here and never reaches the superclass;
	 * every other event takes the normal AWT path.
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		if (event instanceof CRhinoEvent)
		{
			// notify listeners of external changes
			CRhinoEvent rEvent = (CRhinoEvent) event;

			if (rEvent.getSource() instanceof CAttrMsg)
			{
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			}
			else
			{
				super.processEvent(event);
			}
		}
		else
		{
			super.processEvent(event);
		}
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// Never set to true in this method, so every message, including 4005 and 4022, is also
		// relayed to all bars and frames after local handling.
		boolean bHandled = false;

		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
			case 4005:
				OnSaveAttrs();
				break;

			case 4022:
				OnInitialUpdate();
				break;
			}
		}

		if (!bHandled)
		{
			// The message is wrapped in a fresh CRhinoEvent so each child receives it through its
			// own processEvent.
			RelayEvent(new CRhinoEvent(rMsg));
		}
	}

	protected void OnSaveAttrs()
	{
		SaveStoredLayout();
	}

	protected void OnInitialUpdate()
	{
		// provides subclass processing opportunity
	}

	/**
	 * The same event object is dispatched to every registered bar and then to every registered
	 * frame; null or empty keys and keys that no longer resolve are skipped.
	 */
	protected void RelayEvent(AWTEvent event)
	{
		// propagate to contained dockbars
		if (getDockableBarManager() != null)
		{
			List<String> asDockBarKeys = getDockableBarManager().getAllDockableBarNames();

			if (asDockBarKeys != null)
			{
				Iterator<String> itr = asDockBarKeys.iterator();

				while (itr.hasNext())
				{
					String sKey = itr.next();

					if (sKey != null && !sKey.isEmpty())
					{
						DockableBar rBar = getDockableBarManager().getDockableBar(sKey);

						if (rBar != null)
						{
							rBar.dispatchEvent(event);
						}
					}
				}
			}
		}

		// propagate to contained docks
		if (getDockingManager() != null)
		{
			List<String> asDockKeys = getDockingManager().getAllFrameNames();

			if (asDockKeys != null)
			{
				Iterator<String> itr = asDockKeys.iterator();

				while (itr.hasNext())
				{
					String sKey = itr.next();

					if (sKey != null && !sKey.isEmpty())
					{
						DockableFrame rFrame = getDockingManager().getFrame(sKey);

						if (rFrame != null)
						{
							rFrame.dispatchEvent(event);
						}
					}
				}
			}
		}
	}

	protected JComponent GetParent()
	{
		return m_rParent;
	}

	private void SetParent(JComponent rParent)
	{
		m_rParent = rParent;
	}

	/**
	 * Checks in order: the panel itself, each CDockableBar, direct children of the docking
	 * workspace, then each CDockableFrame, stopping at the first match. Bars and frames of other
	 * types are not asked.
	 */
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;

		if (objSource == this)
		{
			bIsEventSource = true;
		}

		if (!bIsEventSource && getDockableBarManager() != null)
		{
			List<String> asDockBarKeys = getDockableBarManager().getAllDockableBarNames();

			if (asDockBarKeys != null)
			{
				Iterator<String> itr = asDockBarKeys.iterator();

				while (itr.hasNext())
				{
					String sKey = itr.next();

					if (sKey != null && !sKey.isEmpty())
					{
						DockableBar rBar = getDockableBarManager().getDockableBar(sKey);

						if (rBar != null && rBar instanceof CDockableBar)
						{
							CDockableBar rDockBar = (CDockableBar) rBar;

							if (rDockBar.IsEventSource(objSource))
							{
								bIsEventSource = true;
								break;
							}
						}
					}
				}
			}
		}

		if (getDockingManager() != null)
		{
			if (!bIsEventSource && getDockingManager().getWorkspace() != null)
			{
				// search among components in working area
				for (int nIdx = 0; nIdx < getDockingManager().getWorkspace().getComponentCount(); nIdx++)
				{
					Component rComp = getDockingManager().getWorkspace().getComponent(nIdx);

					if (rComp != null && rComp == objSource)
					{
						bIsEventSource = true;
						break;
					}
				}
			}

			if (!bIsEventSource)
			{
				// check against dockframes
				List<String> asDockKeys = getDockingManager().getAllFrameNames();

				if (asDockKeys != null)
				{
					Iterator<String> itr = asDockKeys.iterator();

					while (itr.hasNext())
					{
						String sKey = itr.next();

						if (sKey != null && !sKey.isEmpty())
						{
							DockableFrame rFrame = getDockingManager().getFrame(sKey);

							if (rFrame != null && rFrame instanceof CDockableFrame)
							{
								CDockableFrame rDockFrame = (CDockableFrame) rFrame;

								if (rDockFrame.IsEventSource(objSource))
								{
									bIsEventSource = true;
									break;
								}
							}
						}
					}
				}
			}
		}

		return bIsEventSource;
	}

	protected void InitDockableFactory()
	{
		SetDockableFactory(CreateDockableFactory());
	}

	/**
	 * Passes this panel so the factory can call back into CreateDockableFrame and
	 * CreateDockableBar.
	 */
	private CDockableFactory CreateDockableFactory()
	{
		return new CDockableFactory(this);
	}

	protected CDockableFactory GetDockableFactory()
	{
		return m_DockableFactory;
	}

	protected void SetDockableFactory(CDockableFactory rFactory)
	{
		m_DockableFactory = rFactory;
	}

	private DockableFrameFactory GetDockableFrameFactory()
	{
		DockableFrameFactory rFactory = null;

		if (GetDockableFactory() != null)
		{
			rFactory = GetDockableFactory().GetDockableFrameFactory();
		}

		return rFactory;
	}

	private DockableBarFactory GetDockableBarFactory()
	{
		DockableBarFactory rFactory = null;

		if (GetDockableFactory() != null)
		{
			rFactory = GetDockableFactory().GetDockableBarFactory();
		}

		return rFactory;
	}

	@Override
	public DockableFrame CreateDockableFrame(String sKey)
	{
		DockableFrame frame = new CDockableFrame(sKey, this, 4, 4);
		return frame;
	}

	@Override
	public DockableBar CreateDockableBar(String sKey)
	{
		DockableBar bar = new CDockableBar(sKey, this);
		return bar;
	}

	public File GetInitialLayoutFile()
	{
		return m_rInitialLayoutFile;
	}

	public void SetInitialLayoutFile(File rFile)
	{
		m_rInitialLayoutFile = rFile;
	}

	public File GetStoredLayoutFile()
	{
		return m_rStoredLayoutFile;
	}

	public void SetStoredLayoutFile(File rFile)
	{
		m_rStoredLayoutFile = rFile;
	}

	private void LoadInitialLayout()
	{
		if (GetDockableFactory() != null)
		{
			GetDockableFactory().LoadInitialLayout(GetInitialLayoutFile(), getDockingManager(), getDockableBarManager());
		}
	}

	/**
	 * True only when a factory exists, which happens only through the four-argument constructor
	 * with a non-null initial layout file.
	 */
	public boolean GetUsingLayoutFiles()
	{
		boolean bUsingLayoutFiles = false;

		if (GetDockableFactory() != null)
		{
			bUsingLayoutFiles = true;
		}

		return bUsingLayoutFiles;
	}

	private void LoadStoredLayout()
	{
		if (GetStoredLayoutFile() != null)
		{
			// Loaded through the panel's layout persistence rather than the factory, so bars and
			// frames are restored together from one file.
			getLayoutPersistence().loadLayoutDataFromFile(GetStoredLayoutFile().getPath());
		}
	}

	/**
	 * Called on message 4005; with no stored file nothing is written.
	 */
	private void SaveStoredLayout()
	{
		if (GetStoredLayoutFile() != null)
		{
			getLayoutPersistence().saveLayoutDataToFile(GetStoredLayoutFile().getPath());
		}
	}

	@Override
	public void dockableFrameAdded(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameAdded");
		}
	}

	@Override
	public void dockableFrameRemoved(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameRemoved");
		}
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameShown");
		}
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameHidden");
		}
	}

	@Override
	public void dockableFrameDocked(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameDocked");
		}
	}

	@Override
	public void dockableFrameFloating(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameFloating");
		}
	}

	@Override
	public void dockableFrameAutohidden(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameAutohidden");
		}
	}

	@Override
	public void dockableFrameAutohideShowing(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameAutohideShowing");
		}
	}

	@Override
	public void dockableFrameActivated(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameActivated");
		}
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameDeactivated");
		}
	}

	@Override
	public void dockableFrameTabShown(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameTabShown");
		}
	}

	@Override
	public void dockableFrameTabHidden(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameTabHidden");
		}
	}

	@Override
	public void dockableFrameMaximized(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameMaximized");
		}
	}

	@Override
	public void dockableFrameRestored(DockableFrameEvent event)
	{
		if (DEBUG_DOCKFRAME_EVENTS)
		{
			System.out.println("CDockablePanel.dockableFrameRestored");
		}
	}

	@Override
	public void dockableFrameTransferred(DockableFrameEvent dfe)
	{
		//(NOT USE)
	}

	@Override
	public void dockableFrameMoved(DockableFrameEvent dfe)
	{
		//(NOT USE)
	}
}
