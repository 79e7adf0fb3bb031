/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameDropListener;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The docking manager of a holder: its shown frames sit in one tab pane per side (1 north, 2 south,
 * 4 east, 8 west) around the workspace, joined by split panes; a floated frame gets a window of its
 * own, an autohidden one a button on a strip at the bottom. Keys and states are kept here; a layout
 * document lists, in &lt;frame key side state&gt; elements, the frames to make and how to show them.
 */
public class DefaultDockingManager implements DockingManager {
	private static final int[] SIDES = { 1, 2, 4, 8 };

	private final Map<String, DockableFrame> m_aFrames = new LinkedHashMap<String, DockableFrame>();
	private final Map<Integer, JideTabbedPane> m_aTabs = new HashMap<Integer, JideTabbedPane>();
	private final Map<String, JDialog> m_aFloating = new HashMap<String, JDialog>();
	private final List<DockableFrameListener> m_aListeners = new ArrayList<DockableFrameListener>();
	private final List<DockableFrameDropListener> m_aDropListeners = new ArrayList<DockableFrameDropListener>();
	private final JPanel m_Workspace = new JPanel(new BorderLayout());
	private final JToolBar m_AutohideStrip = new JToolBar();
	private final PropertyChangeListener m_FocusWatch = e -> OnFocus((Component) e.getNewValue());
	private final AWTEventListener m_PressWatch = e -> {
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			OnFocus(((MouseEvent) e).getComponent());
	};
	private final JPanel m_DockArea = new JPanel(new BorderLayout()) {
		public void addNotify() {
			super.addNotify();
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", m_FocusWatch);
			Toolkit.getDefaultToolkit().addAWTEventListener(m_PressWatch, AWTEvent.MOUSE_EVENT_MASK);
		}

		public void removeNotify() {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", m_FocusWatch);
			Toolkit.getDefaultToolkit().removeAWTEventListener(m_PressWatch);
			super.removeNotify();
		}
	};
	private RootPaneContainer m_rRootPaneContainer;
	private DockableFrameFactory m_Factory;
	private TabbedPaneCustomizer m_TabCustomizer;
	private boolean m_bShowTitleBar = true;
	private FloatingContainerCustomizer m_FloatCustomizer;
	private DockableFrame m_rActive;
	private boolean m_bWorkspaceActive, m_bShowWorkspace = true, m_bNestedFloatingAllowed, m_bLayingOut;

	/** Shows the frames in rContent (at its BorderLayout centre); rContainer owns the floating windows. */
	public DefaultDockingManager(RootPaneContainer rContainer, Container rContent) {
		m_rRootPaneContainer = rContainer;
		m_AutohideStrip.setFloatable(false);
		m_Workspace.addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) { Relayout(); }
			public void componentRemoved(ContainerEvent e) { Relayout(); }
		});
		rContent.add(m_DockArea, BorderLayout.CENTER);
	}

	public void addFrame(DockableFrame f) {
		if (f == null || m_aFrames.containsKey(f.getKey()))
			throw new IllegalArgumentException("A frame with this key is already there: " + (f == null ? null : f.getKey()));
		m_aFrames.put(f.getKey(), f);
		f.m_rManager = this;
		f.m_bHidden = isHideNewlyAddedFrames();
		Relayout();
		f.setVisible(!f.m_bHidden);
		Fire(f, DockableFrameEvent.DOCKABLE_FRAME_ADDED, null);
		if (!f.m_bHidden)
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_SHOWN, null);
	}

	public void removeFrame(String sKey) {
		DockableFrame f = m_aFrames.remove(sKey);
		if (f == null)
			return;
		CloseFloating(f);
		if (f == m_rActive)
			MakeActive(null, false);
		Relayout();
		Fire(f, DockableFrameEvent.DOCKABLE_FRAME_REMOVED, null);
		f.m_rManager = null;
	}

	public DockableFrame getFrame(String sKey) { return sKey == null ? null : m_aFrames.get(sKey); }
	public List<String> getAllFrameNames() { return new ArrayList<String>(m_aFrames.keySet()); }
	public Collection<String> getAllFrames() { return getAllFrameNames(); }

	/** Shows the frame and activates it, as the framework's showFrame does. */
	public void showFrame(String sKey) { showFrame(sKey, true); }

	public void showFrame(String sKey, boolean bActivate) {
		DockableFrame f = getFrame(sKey);
		if (f == null)
			return;
		if (f.m_bHidden) {
			f.m_bHidden = false;
			f.setVisible(true);
			if (m_aFloating.get(sKey) != null)
				m_aFloating.get(sKey).setVisible(true);
			Relayout();
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_SHOWN, null);
		}
		Bring(f);
		if (bActivate)
			activateFrame(sKey);
	}

	public void hideFrame(String sKey) {
		DockableFrame f = getFrame(sKey);
		if (f == null || f.m_bHidden)
			return;
		f.m_bHidden = true;
		f.m_bAutohideShowing = false;
		if (m_aFloating.get(sKey) != null)
			m_aFloating.get(sKey).setVisible(false);
		if (f == m_rActive)
			MakeActive(null, false);
		Relayout();
		f.setVisible(false);
		Fire(f, DockableFrameEvent.DOCKABLE_FRAME_HIDDEN, null);
	}

	public void activateFrame(String sKey) {
		DockableFrame f = getFrame(sKey);
		if (f == null)
			return;
		showFrame(sKey, false);
		if (f.m_bAutohide && !f.m_bAutohideShowing)
			ShowAutohidden(f, true);
		Bring(f);
		MakeActive(f, false);
		Component rFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (rFocus == null || !SwingUtilities.isDescendingFrom(rFocus, f)) {
			Component c = f.getFocusTraversalPolicy() == null ? null : f.getFocusTraversalPolicy().getDefaultComponent(f);
			if (c != null)
				c.requestFocusInWindow();
		}
	}

	public DockableFrame getActiveFrame() { return m_rActive; }
	public String getActiveFrameKey() { return m_rActive == null ? null : m_rActive.getKey(); }
	public void activateWorkspace() { MakeActive(null, true); }
	public boolean isWorkspaceActive() { return m_bWorkspaceActive; }
	public JComponent getWorkspace() { return m_Workspace; }

	public void setShowWorkspace(boolean b) {
		m_bShowWorkspace = b;
		Relayout();
	}

	public void dockFrame(String sKey, int nSide, int nIndex) {
		DockableFrame f = getFrame(sKey);
		if (f == null)
			return;
		CloseFloating(f);
		f.m_bAutohide = f.m_bAutohideShowing = false;
		f.getContext().setCurrentDockSide(nSide);
		Relayout();
		Fire(f, DockableFrameEvent.DOCKABLE_FRAME_DOCKED, null);
	}

	/** The frame joins the tab pane of the target frame. */
	public void moveFrame(String sKey, String sTargetKey) {
		DockableFrame f = getFrame(sKey), t = getFrame(sTargetKey);
		if (f != null && t != null) {
			f.getContext().setCurrentDockSide(t.getContext().getCurrentDockSide());
			Relayout();
		}
	}

	/** Floats a docked frame in a window of its own, or docks a floated one back. */
	public void toggleState(String sKey, boolean bSingle) {
		DockableFrame f = getFrame(sKey);
		if (f == null)
			return;
		// bSingle is not read in this stub, which only ever floats or docks this one frame; in
		// JIDE, the flag chooses between the frame alone and the frames tabbed with it.
		if (f.m_bFloated) {
			CloseFloating(f);
			Relayout();
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_DOCKED, null);
			return;
		}
		Dimension size = f.getSize();
		f.m_bFloated = true;
		f.m_bAutohide = f.m_bAutohideShowing = false;
		Relayout();
		Window owner = m_rRootPaneContainer instanceof Window ? (Window) m_rRootPaneContainer : SwingUtilities.getWindowAncestor(m_DockArea);
		JDialog dlg = new Floating(owner, f, size);
		m_aFloating.put(sKey, dlg);
		if (m_FloatCustomizer != null)
			m_FloatCustomizer.customize((FloatingContainer) dlg);
		dlg.setVisible(!f.m_bHidden);
		Fire(f, DockableFrameEvent.DOCKABLE_FRAME_FLOATING, null);
	}

	public void toggleAutohideState(String sKey) {
		DockableFrame f = getFrame(sKey);
		if (f == null)
			return;
		if (f.m_bAutohide) {
			f.m_bAutohide = f.m_bAutohideShowing = false;
			Relayout();
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_DOCKED, null);
		} else {
			CloseFloating(f);
			f.m_bAutohide = true;
			f.m_bAutohideShowing = false;
			Relayout();
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN, null);
		}
	}

	/**
	 * Both arguments are ignored here, so every sliding autohide frame goes back at once; in JIDE,
	 * stopShowingAutohideFrame waits the given delay before it hides the frame.
	 */
	public void stopShowingAutohideFrame(int nDelay, boolean bForce) {
		for (DockableFrame f : new ArrayList<DockableFrame>(m_aFrames.values()))
			if (f.m_bAutohideShowing)
				ShowAutohidden(f, false);
	}

	public void autohideAll() {
		for (DockableFrame f : new ArrayList<DockableFrame>(m_aFrames.values()))
			if (!f.m_bHidden && f.isDocked())
				toggleAutohideState(f.getKey());
	}

	/** Every frame back on its initial side, docked and shown. */
	public void resetToDefault() {
		for (DockableFrame f : m_aFrames.values()) {
			CloseFloating(f);
			f.m_bAutohide = f.m_bAutohideShowing = false;
			f.m_bHidden = false;
			f.getContext().setCurrentDockSide(0);
		}
		Relayout();
		for (DockableFrame f : m_aFrames.values())
			f.setVisible(true);
	}

	/** The stand-in keeps no list of hidden frames apart from the frames themselves. */
	public void removeFromHiddenFrames(String sKey) { }

	public void addDockableFrameListener(DockableFrameListener l) { m_aListeners.add(l); }
	public void removeDockableFrameListener(DockableFrameListener l) { m_aListeners.remove(l); }
	public void addDockableFrameDropListener(DockableFrameDropListener l) { m_aDropListeners.add(l); }
	public void setDockableFrameFactory(DockableFrameFactory rFactory) { m_Factory = rFactory; }
	public DockableFrameFactory getDockableFrameFactory() { return m_Factory; }

	/** Makes (through the factory) each frame that the layout names and is not here yet, and puts each where the layout says. */
	public void loadInitialLayout(Document doc) {
		// This stub reads only its own frame elements, with key, side and state attributes, and
		// ignores the rest of the document; JIDE's loadInitialLayout expects its own layout
		// format.
		NodeList aNodes = doc.getElementsByTagName("frame");
		for (int i = 0; i < aNodes.getLength(); i++) {
			Element e = (Element) aNodes.item(i);
			String sKey = e.getAttribute("key");
			DockableFrame f = getFrame(sKey);
			if (f == null && m_Factory != null && (f = m_Factory.create(sKey)) != null) {
				if (getFrame(f.getKey()) == null)
					addFrame(f);
				f = getFrame(f.getKey());
			}
			if (f == null)
				continue;
			sKey = f.getKey();
			if (!e.getAttribute("side").isEmpty())
				f.getContext().setCurrentDockSide(Integer.parseInt(e.getAttribute("side")));
			String sState = e.getAttribute("state");
			if ("hidden".equals(sState))
				hideFrame(sKey);
			else
				showFrame(sKey, false);
			if (f.isFloated() != "floated".equals(sState))
				toggleState(sKey, false);
			if (f.m_bAutohide != "autohide".equals(sState))
				toggleAutohideState(sKey);
		}
		Relayout();
	}

	// The stand-in lays out at once, so a load needs no beginning or end, and it keeps no layout
	// besides the files that the holder's layout persistence writes.
	public void beginLoadLayoutData() { }
	public void loadLayoutData() { Relayout(); }
	public void setUseFrameState(boolean b) { }

	public void updateComponentTreeUI() {
		SwingUtilities.updateComponentTreeUI(m_DockArea);
		for (DockableFrame f : m_aFrames.values())
			SwingUtilities.updateComponentTreeUI(f);
		for (JDialog d : m_aFloating.values())
			SwingUtilities.updateComponentTreeUI(d);
	}

	/**
	 * This stub only stores the new container for owning later floating windows and leaves the
	 * dock area where the constructor put it; in JIDE, switchRootPaneContainer moves the docking
	 * user interface into the new container.
	 */
	public void switchRootPaneContainer(RootPaneContainer rContainer) { m_rRootPaneContainer = rContainer; }
	public void setTabbedPaneCustomizer(TabbedPaneCustomizer c) { m_TabCustomizer = c; Relayout(); }
	/**
	 * This stub draws no title bars, so the flag only decides in Relayout whether tabs get a close
	 * button; in JIDE, setShowTitleBar shows or hides the title bars of the frames.
	 */
	public void setShowTitleBar(boolean b) { m_bShowTitleBar = b; }
	public void setFloatingContainerCustomizer(FloatingContainerCustomizer c) { m_FloatCustomizer = c; }
	public void setNestedFloatingAllowed(boolean b) { m_bNestedFloatingAllowed = b; }
	public boolean isNestedFloatingAllowed() { return m_bNestedFloatingAllowed; }
	/**
	 * This stub always returns false and has no setter, so addFrame always shows a new frame;
	 * JIDE's value can be turned on with setHideNewlyAddedFrames.
	 */
	public boolean isHideNewlyAddedFrames() { return false; }
	public boolean isHideFloatingFramesWhenDeactivate() { return false; }
	public boolean isHideFloatingFramesOnSwitchOutOfApplication() { return false; }
	public static boolean isExclusive() { return false; }

	// Only a full docking engine acts on these; the stand-in takes them and goes on.
	public void setPopupMenuCustomizer(PopupMenuCustomizer c) { }
	public void setOutlineMode(int n) { }
	public void setFloatingContainerType(int n) { }
	public void setUseDecoratedFloatingContainer(boolean b) { }
	public void setCrossDraggingAllowed(boolean b) { }
	public void setCrossDroppingAllowed(boolean b) { }
	public void setSideDockAllowed(boolean b) { }
	public void setHideAllTabs(boolean b) { }
	public void setFloatable(boolean b) { }
	public void setFloatAllTabs(boolean b) { }
	public void setEasyTabDock(boolean b) { }
	public void setDragAllTabs(boolean b) { }
	public void setDoubleClickAction(int n) { }
	public void setAutohideAllTabs(boolean b) { }
	public void setAutohidable(boolean b) { }
	public void setAllowedDockSides(int n) { }

	/** Puts the shown frames in their tab panes and joins these around the workspace. */
	void Relayout() {
		if (m_bLayingOut)
			return;
		m_bLayingOut = true;
		try {
			Map<Integer, Component> aSelected = new HashMap<Integer, Component>();
			for (JideTabbedPane tp : m_aTabs.values())
				tp.removeAll();
			m_AutohideStrip.removeAll();
			m_DockArea.removeAll();
			for (DockableFrame f : m_aFrames.values()) {
				if (f.m_bHidden)
					continue;
				if (f.m_bAutohide)
					m_AutohideStrip.add(new JButton(new AbstractAction(f.getSideTitle(), f.getFrameIcon()) {
						public void actionPerformed(ActionEvent e) { ShowAutohidden(f, !f.m_bAutohideShowing); }
					}));
				if (f.m_bFloated || (f.m_bAutohide && !f.m_bAutohideShowing))
					continue;
				JideTabbedPane tp = Tabs(f.getContext().getCurrentDockSide());
				tp.addTab(f.getTabTitle(), f.getFrameIcon(), f);
				if (f == m_rActive || f.m_bAutohideShowing)
					aSelected.put((Integer) tp.getClientProperty(DockContext.class), f);
			}
			for (JideTabbedPane tp : m_aTabs.values()) {
				if (tp.getTabCount() == 0)
					continue;
				Component rSel = aSelected.get(tp.getClientProperty(DockContext.class));
				if (rSel == null)
					rSel = (Component) tp.getClientProperty(JideTabbedPane.class);
				if (rSel != null && tp.indexOfComponent(rSel) >= 0)
					tp.setSelectedComponent(rSel);
				if (m_TabCustomizer != null) {
					m_TabCustomizer.customize(tp);
					if (!(tp.getCloseAction() instanceof CloseTab))
						tp.setCloseAction(new CloseTab(tp.getCloseAction()));
				} else {
					// A hidable frame with a title bar has its close button there: here, on its tab.
					tp.setShowCloseButton(true);
					tp.setShowCloseButtonOnTab(true);
					if (!(tp.getCloseAction() instanceof CloseTab))
						tp.setCloseAction(new CloseTab(null));
					for (int i = 0; i < tp.getTabCount(); i++) {
						DockableFrame f = (DockableFrame) tp.getComponentAt(i);
						tp.setTabClosableAt(i, m_bShowTitleBar && f.m_bShowTitleBar && f.isHidable());
					}
				}
			}
			boolean bWorkspace = m_bShowWorkspace && m_Workspace.getComponentCount() > 0;
			Component rRow = Join(JSplitPane.HORIZONTAL_SPLIT, Tab(8), bWorkspace ? m_Workspace : null, Tab(4));
			Component rAll = Join(JSplitPane.VERTICAL_SPLIT, Tab(1), rRow, Tab(2));
			if (rAll != null)
				m_DockArea.add(rAll, BorderLayout.CENTER);
			if (m_AutohideStrip.getComponentCount() > 0)
				m_DockArea.add(m_AutohideStrip, BorderLayout.SOUTH);
			m_DockArea.revalidate();
			m_DockArea.repaint();
		} finally {
			m_bLayingOut = false;
		}
	}

	/** A frame's title or icon changed: its tab shows the new ones. */
	void TitleChanged(DockableFrame f) {
		for (JideTabbedPane tp : m_aTabs.values()) {
			int i = tp.indexOfComponent(f);
			if (i >= 0) {
				tp.setTitleAt(i, f.getTabTitle());
				tp.setIconAt(i, f.getFrameIcon());
			}
		}
	}

	private JideTabbedPane Tabs(int nSide) {
		final Integer side = (nSide == 1 || nSide == 2 || nSide == 8) ? nSide : 4;
		JideTabbedPane tp = m_aTabs.get(side);
		if (tp == null) {
			final JideTabbedPane tabs = new JideTabbedPane();
			tabs.putClientProperty(DockContext.class, side);
			tabs.addChangeListener(e -> {
				if (!m_bLayingOut)
					tabs.putClientProperty(JideTabbedPane.class, tabs.getSelectedComponent());
			});
			tabs.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					if (tabs.getSelectedComponent() instanceof DockableFrame)
						MakeActive((DockableFrame) tabs.getSelectedComponent(), false);
				}
			});
			m_aTabs.put(side, tp = tabs);
		}
		return tp;
	}

	private Component Tab(int nSide) {
		JideTabbedPane tp = m_aTabs.get(nSide);
		return tp != null && tp.getTabCount() > 0 ? tp : null;
	}

	/** a | mid | b in split panes; the middle takes the room that the sides leave. */
	private static Component Join(int nOrient, Component a, Component mid, Component b) {
		if (mid == null)
			return a == null ? b : b == null ? a : Split(nOrient, a, b, 0.5);
		Component r = b == null ? mid : Split(nOrient, mid, b, 1.0);
		return a == null ? r : Split(nOrient, a, r, 0.0);
	}

	private static JSplitPane Split(int nOrient, Component a, Component b, double dWeight) {
		JSplitPane sp = new JSplitPane(nOrient, true, a, b);
		sp.setResizeWeight(dWeight);
		sp.setBorder(null);
		// The framework's split containers take no F6: a split pane's would hide the menus' F6.
		sp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F6"), "none");
		return sp;
	}

	/** Selects the frame's tab, or brings its window to the front. */
	private void Bring(DockableFrame f) {
		JDialog dlg = m_aFloating.get(f.getKey());
		if (dlg != null)
			dlg.toFront();
		for (JideTabbedPane tp : m_aTabs.values())
			if (tp.indexOfComponent(f) >= 0)
				tp.setSelectedComponent(f);
	}

	private void ShowAutohidden(DockableFrame f, boolean bShow) {
		f.m_bAutohideShowing = bShow;
		Relayout();
		Fire(f, bShow ? DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDE_SHOWING : DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN, null);
		if (bShow)
			MakeActive(f, false);
	}

	private void CloseFloating(DockableFrame f) {
		JDialog dlg = m_aFloating.remove(f.getKey());
		f.m_bFloated = false;
		if (dlg != null) {
			dlg.getContentPane().remove(f);
			dlg.dispose();
			f.setVisible(!f.m_bHidden);
		}
	}

	/** f becomes the active frame (null: none, or the workspace); the old one hears first that it lost it. */
	private void MakeActive(DockableFrame f, boolean bWorkspace) {
		m_bWorkspaceActive = bWorkspace;
		if (f == m_rActive)
			return;
		DockableFrame rOld = m_rActive;
		m_rActive = f;
		if (rOld != null)
			Fire(rOld, DockableFrameEvent.DOCKABLE_FRAME_DEACTIVATED, f);
		if (f != null)
			Fire(f, DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED, rOld);
	}

	/**
	 * Focus that moves into a frame, or a mouse press in it (before the pressed control acts),
	 * activates it; into the workspace, the workspace.
	 */
	private void OnFocus(Component c) {
		if (c == null)
			return;
		for (DockableFrame f : m_aFrames.values())
			if (SwingUtilities.isDescendingFrom(c, f)) {
				if (f != m_rActive)
					MakeActive(f, false);
				return;
			}
		if (SwingUtilities.isDescendingFrom(c, m_Workspace) && !m_bWorkspaceActive)
			activateWorkspace();
	}

	private void Fire(DockableFrame f, int nID, DockableFrame rOpposite) {
		DockableFrameEvent e = new DockableFrameEvent(f, nID, rOpposite);
		List<DockableFrameListener> aAll = new ArrayList<DockableFrameListener>(f.m_aListeners);
		aAll.addAll(m_aListeners);
		for (DockableFrameListener l : aAll) {
			switch (nID) {
			case DockableFrameEvent.DOCKABLE_FRAME_ADDED: l.dockableFrameAdded(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_REMOVED: l.dockableFrameRemoved(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_SHOWN: l.dockableFrameShown(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_HIDDEN: l.dockableFrameHidden(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_DOCKED: l.dockableFrameDocked(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_FLOATING: l.dockableFrameFloating(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN: l.dockableFrameAutohidden(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDE_SHOWING: l.dockableFrameAutohideShowing(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED: l.dockableFrameActivated(e); break;
			case DockableFrameEvent.DOCKABLE_FRAME_DEACTIVATED: l.dockableFrameDeactivated(e); break;
			default:
			}
		}
	}

	/** The tab's close button: the frame's own close action if it has one, else the tab pane's, with the frame as source. */
	private final class CloseTab extends AbstractAction {
		private final Action m_TabAction;

		CloseTab(Action a) { m_TabAction = a; }

		public void actionPerformed(ActionEvent e) {
			if (!(e.getSource() instanceof DockableFrame))
				return;
			DockableFrame f = (DockableFrame) e.getSource();
			Action a = f.getCloseAction() != null ? f.getCloseAction() : m_TabAction;
			if (a != null)
				a.actionPerformed(new ActionEvent(f, e.getID(), e.getActionCommand()));
			else
				hideFrame(f.getKey());
		}
	}

	/** The window of a floated frame; closing it hides the frame. */
	private final class Floating extends JDialog implements FloatingContainer {
		Floating(Window owner, DockableFrame f, Dimension size) {
			super(owner, f.getTitle());
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			getContentPane().add(f);
			f.setVisible(true);
			if (f.getUndockedBounds() != null)
				setBounds(f.getUndockedBounds());
			else {
				pack();
				if (size.width > 0 && size.height > 0)
					setSize(size.width, size.height + getHeight() - f.getPreferredSize().height);
				setLocationRelativeTo(owner);
			}
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { hideFrame(f.getKey()); }
			});
		}
	}
}
