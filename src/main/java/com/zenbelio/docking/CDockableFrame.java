package com.zenbelio.docking;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * <p>
 * Description: <br>
 * This class represents a CDockableFrame for Rhino Docking framework
 * 
 */
public class CDockableFrame extends DockableFrame implements DockableFrameListener,
		IRhinoOnMessage {
	/** Enables console output of dockable frame events. */
	public static boolean DEBUG_DOCKFRAME_EVENTS = false;

	static {
		/* Event output stays off even when CMainFrame.DEBUG is set */
		if (CMainFrame.DEBUG) {
		}
		// Whatever CMainFrame.DEBUG holds, the flag ends up false after class load; turning output
		// on means setting it after that.
		DEBUG_DOCKFRAME_EVENTS = false;
	}

	/** The m_r dockable frame holder parent. */
	private DockableHolder m_rDockableFrameHolderParent;

	/** The m_r dock panel. */
	private CDockablePanel m_rDockPanel;

	/**
	 * Main.
	 * 
	 * @param args
	 *            the args
	 */
	public static void main(final String[] args) {
		// All Swing setup runs on the event dispatch thread, as Swing components require.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				LookAndFeelFactory.installDefaultLookAndFeelAndExtension();

				/* Set a Windows LookAndFeel */
				try {
					// A failure to load the Windows look and feel is only printed, and setup
					// continues with the default installed above.
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				} catch (final ClassNotFoundException cnfe) {
					cnfe.printStackTrace();
				} catch (final InstantiationException ie) {
					ie.printStackTrace();
				} catch (final IllegalAccessException iae) {
					iae.printStackTrace();
				} catch (final UnsupportedLookAndFeelException ulafe) {
					ulafe.printStackTrace();
				}

				/* Set the Jide LookAndFeel extension and Office 2003 colors */
				LookAndFeelFactory.installJideExtension(3);
				((Office2003Painter) Office2003Painter.getInstance())
						.setColorName("NormalColor");

				// This holder carries both a bar manager and a docking manager, which the layout
				// loading below relies on.
				final DefaultDockableBarDockableHolder mainFrame = new DefaultDockableBarDockableHolder(
						"Dock Test");
				mainFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				mainFrame.setSize(800, 600);

				/* Load the layout data for the dock container */
				mainFrame.getDockableBarManager().loadLayoutData();
				// Layout data is loaded before bars and frames are added, so the saved layout
				// applies to what is added next.
				mainFrame.getDockingManager().loadLayoutData();

				/* Add the north bar to the top level dock container */
				CommandBar dockBar = new CDockableBar("NorthBar", mainFrame);

				mainFrame.getDockableBarManager().addDockableBar(dockBar);

				/* Add the similar anchored bars */
				dockBar = new CDockableBar("SouthBar", mainFrame);

				mainFrame.getDockableBarManager().addDockableBar(dockBar);

				/* Add north anchored Dockable frame to top level dock container */
				DockableFrame dockFrame = new CDockableFrame("NorthFrame",
						mainFrame, 4, 1);

				// Frames must be registered with the docking manager before getFrame can find them
				// by key.
				mainFrame.getDockingManager().addFrame(dockFrame);

				/* Add the similar anchored frames */
				dockFrame = new CDockableFrame("SouthFrame", mainFrame, 4, 2);

				mainFrame.getDockingManager().addFrame(dockFrame);

				/* Get the top level frame */
				dockFrame = mainFrame.getDockingManager().getFrame("NorthFrame");

				/* Get the root pane for the frame */
				final RootPaneContainer rpc = (RootPaneContainer) (RootPaneContainer) SwingUtilities
						.getAncestorOfClass(RootPaneContainer.class, dockFrame);

				/* Create a dockable panel for a dock frame */
				final CDockablePanel dockPanel = new CDockablePanel(rpc, dockFrame);

				dockFrame.add(dockPanel);

				// The panel serves as holder for this nested bar and the frame below, so they dock
				// inside the frame and not in the main window.
				dockBar = new CDockableBar("NorthBarSub", dockPanel);
				dockPanel.AddDockableBar(dockBar);

				/* Add a dockable frame to the dockable panel */
				dockFrame = new CDockableFrame("NorthFrameSub", dockPanel, 4, 8);
				dockPanel.AddDockableFrame(dockFrame);

				// The frame is shown only after every bar and frame has been added.
				mainFrame.setVisible(true);
			}
		});
	}

	/**
	 * Instantiates a new c dockable frame.
	 * 
	 * @param sKey
	 *            the s key
	 * @param rDockableHolderParent
	 *            the r dockable holder parent
	 * @param nInitMode
	 *            the n init mode
	 * @param nInitSide
	 *            the n init side
	 */
	public CDockableFrame(final String sKey, final DockableHolder rDockableHolderParent,
			final int nInitMode, final int nInitSide) {

		// The key becomes the frame's name, which getFrame and saved layouts use to find it.
		super(sKey);

		InitVars(rDockableHolderParent, nInitMode, nInitSide);
	}

	/**
	 * Inits the vars.
	 * 
	 * @param rDockableHolderParent
	 *            the r dockable holder parent
	 * @param nInitMode
	 *            the n init mode
	 * @param nInitSide
	 *            the n init side
	 */
	private void InitVars(final DockableHolder rDockableHolderParent, final int nInitMode,
			final int nInitSide) {

		/* Assign Parent */
		SetDockableFrameHolderParent(rDockableHolderParent);

		/* Initial mode */
		if (null != getContext()) {
			// Mode and side are stored only when a context exists; otherwise both arguments are
			// silently dropped.
			getContext().setInitMode(nInitMode);

			/* Dockable location */
			getContext().setInitSide(nInitSide);
		}

		// Right after construction the frame may not yet belong to a docking manager, in which
		// case the cross drag and drop limits are never applied.
		if (null != getDockingManager()) {
			/* Disallow dragging and dropping across dock holders */
			getDockingManager().setCrossDraggingAllowed(false);
			getDockingManager().setCrossDroppingAllowed(false);
		}
	}

	/**
	 * Sets the dock panel.
	 * 
	 * @param rDockPanel
	 *            the new dock panel
	 */
	public void SetDockPanel(final CDockablePanel rDockPanel) {

		// The panel link is optional; relaying, layout reset and source checks each do nothing
		// while it is null.
		m_rDockPanel = rDockPanel;
	}

	/**
	 * Gets the dock panel.
	 * 
	 * @return the dock panel
	 */
	public CDockablePanel GetDockPanel() {

		return m_rDockPanel;
	}

	/**
	 * Reset layout.
	 */
	public void ResetLayout() {

		// Resets the panel's nested docking manager, not the one holding this frame.
		if (null != GetDockPanel())
			GetDockPanel().getDockingManager().resetToDefault();
	}

	/**
	 * Handle dockableFrameAdded event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft.docking.event.DockableFrameListener#dockableFrameAdded(
	 *      com.jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameAdded(final DockableFrameEvent event) {
		// Every listener method only traces to the console when the debug flag is set; none
		// changes state.
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameAdded");
	}

	/**
	 * Handle dockableFrameRemoved event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameRemoved(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameRemoved(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameRemoved");
	}

	/**
	 * Handle dockableFrameShown event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameShown(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameShown(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameShown");
	}

	/**
	 * Handle dockableFrameHidden event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameHidden(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameHidden(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameHidden");
	}

	/**
	 * Handle dockableFrameDocked event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameDocked(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameDocked(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameDocked");
	}

	/**
	 * Handle dockableFrameFloating event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameFloating(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameFloating(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameFloating");
	}

	/**
	 * Handle dockableFrameAutohidden event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameAutohidden(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameAutohidden(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameAutohidden");
	}

	/**
	 * Handle dockableFrameAutohideShowing event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameAutohideShowing
	 *      (com.jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameAutohideShowing(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameAutohideShowing");
	}

	/**
	 * Handle dockableFrameActivated event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameActivated(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameActivated(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameActivated");
	}

	/**
	 * Handle dockableFrameDeactivated event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameDeactivated(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameDeactivated(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameDeactivated");
	}

	/**
	 * Handle dockableFrameTabShown event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameTabShown(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameTabShown(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameTabShown");
	}

	/**
	 * Handle dockableFrameTabHidden event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameTabHidden(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameTabHidden(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameTabHidden");
	}

	/**
	 * Handle dockableFrameMaximized event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameMaximized(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameMaximized(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameMaximized");
	}

	/**
	 * Handle dockableFrameRestored event
	 * 
	 * @param event
	 *            the DockableFrameEvent
	 * @see com.jidesoft
	 *      .docking.event.DockableFrameListener#dockableFrameRestored(com.
	 *      jidesoft.docking.event.DockableFrameEvent)
	 */
	public void dockableFrameRestored(final DockableFrameEvent event) {
		if (DEBUG_DOCKFRAME_EVENTS)
			System.out.println("CDockableFrame.dockableFrameRestored");
	}

	/**
	 * Process a CRhinoEvent event
	 * 
	 * @param event
	 *            AWT event
	 */
	protected void processEvent(final AWTEvent event) {

		// Same routing as in CDockableBar: only a CRhinoEvent carrying a CAttrMsg is consumed
		// here; anything else takes the normal AWT path.
		if (event instanceof CRhinoEvent) {
			final CRhinoEvent rEvent = (CRhinoEvent) event;

			if (rEvent.getSource() instanceof CAttrMsg) {
				final CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();

				OnMessage(rMsg);
			} else
				super.processEvent(event);
		} else
			super.processEvent(event);
	}

	/**
	 * Represents a CRhinoEvent
	 * @see com.zenbelio.attrs.IRhinoOnMessage #OnMessage(com.zenbelio.messages
	 * .CAttrMsg)
	 */
	public void OnMessage(final CAttrMsg rMsg) {
		/* Do our handling for all CRhinoEvents here */
		if (null != rMsg) {
			switch (rMsg.GetMsgID()) {
			// Messages 4004, 4005 and 4022 map to the load, save and initial-update hooks, which
			// subclasses override; other IDs only get relayed.
			case 4004:
				OnLoadAttrs();
				break;
			case 4005:
				OnSaveAttrs();
				break;
			case 4022:
				OnInitialUpdate();
				break;
			default:
			}
		}

		// The message goes to the panel after local handling, and even when it is null, so the
		// panel's handler must accept null.
		RelayEvent(rMsg);
	}

	/**
	 * Save frame level attributes to file.
	 * 
	 */
	protected void OnSaveAttrs() {
	}

	/**
	 * Load frame level attributes from file.
	 * 
	 */
	protected void OnLoadAttrs() {
	}

	/**
	 * Called after frame is created to perform initial dialog updates.
	 * 
	 */
	protected void OnInitialUpdate() {
	}

	/**
	 * Re-lay the CRhinoEvent to the sub components.
	 * 
	 * @param rMsg
	 *            the Message to be relayed
	 */
	protected void RelayEvent(final CAttrMsg rMsg) {
		if (null != GetDockPanel())
			GetDockPanel().OnMessage(rMsg);
	}

	/**
	 * Sets the dockable frame holder parent.
	 * 
	 * @param rDockableFrameHolderParent
	 *            the new dockable frame holder parent
	 */
	private void SetDockableFrameHolderParent(
			final DockableHolder rDockableFrameHolderParent) {

		m_rDockableFrameHolderParent = rDockableFrameHolderParent;
	}

	/**
	 * Gets the dockable frame holder parent.
	 * 
	 * @return the dockable frame holder parent
	 */
	protected DockableHolder GetDockableFrameHolderParent() {

		return m_rDockableFrameHolderParent;
	}

	/**
	 * Checks if is valid.
	 * 
	 * @param rObj
	 *            the r obj
	 * @return true, if is valid
	 */
	public static boolean IsValid(final Object rObj) {

		return CDockablePanel.IsValid(rObj);
	}

	/**
	 * Checks if is valid.
	 * 
	 * @param sArg
	 *            the s arg
	 * @param bCheckEmpty
	 *            the b check empty
	 * @return true, if is valid
	 */
	public static boolean IsValid(final String sArg, final boolean bCheckEmpty) {

		return CDockablePanel.IsValid(sArg, bCheckEmpty);
	}

	/**
	 * Checks if is event source.
	 * 
	 * @param objSource
	 *            the obj source
	 * @return true, if is event source
	 */
	public boolean IsEventSource(final Object objSource) {
		boolean bIsEventSource = false;

		if (objSource == this)
			bIsEventSource = true;

		// The panel is consulted only when the frame itself is not the source, and only if one is
		// attached.
		if ((false == bIsEventSource) && (null != GetDockPanel()))
			bIsEventSource = GetDockPanel().IsEventSource(objSource);

		return bIsEventSource;
	}

	/**
	 * Turn on focus clrs.
	 */
	public void TurnOnFocusClrs() {
	}

	/**
	 * Turn off focus clrs.
	 */
	public void TurnOffFocusClrs() {
	}

	/**
	 * This method gets called when a DockableFrame is successfully transferred to another DockableFrameHolder. Transfer means the frame is removed
	 * from its holder A and added to holder B during dragging and dropping only. it's not the same as dragging and dropping which will involve one
	 * remove and one add.
	 *
	 * @param dfe
	 *            the DockableFrameEvent
	 */
	@Override
	public void dockableFrameTransferred(final DockableFrameEvent dfe) {
	}

	/**
	 * This method gets called when a DockableFrame is successfully moved to another index in the DockableFrameHolder. It only applies when
	 * FullyDynamicDragging is true and frame is docked as tab or group.
	 *
	 * @param dfe
	 *            the DockableFrameEvent
	 */
	@Override
	public void dockableFrameMoved(final DockableFrameEvent dfe) {
	}
}
