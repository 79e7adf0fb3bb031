/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that a docking manager shows, under its key, as a tab of the holder (or in a window of its
 * own when floated). What it holds goes in its content pane.
 */
public class DockableFrame extends JPanel implements DockableHolder {
	private final DockContext m_Context = new DockContext();
	final List<DockableFrameListener> m_aListeners = new ArrayList<DockableFrameListener>();
	DefaultDockingManager m_rManager;
	boolean m_bHidden = true, m_bFloated, m_bAutohide, m_bAutohideShowing;
	private final String m_sKey;
	private Container m_ContentPane = new JPanel(new BorderLayout());
	private String m_sTitle, m_sTabTitle, m_sSideTitle;
	private Icon m_Icon;
	private Action m_CloseAction;
	private boolean m_bAutohidable = true, m_bDockable = true, m_bFloatable = true, m_bHidable = true;
	private Rectangle m_UndockedBounds;
	boolean m_bShowTitleBar = true;

	public DockableFrame(String sKey) {
		super(new BorderLayout());
		m_sKey = sKey;
		setName(sKey);
		setFocusTraversalPolicyProvider(true);
		add(m_ContentPane, BorderLayout.CENTER);
	}

	public String getKey() { return m_sKey; }
	public DockContext getContext() { return m_Context; }
	public DockingManager getDockingManager() { return m_rManager; }

	public Container getContentPane() { return m_ContentPane; }
	public void setContentPane(Container rPane) {
		remove(m_ContentPane);
		m_ContentPane = rPane;
		add(rPane, BorderLayout.CENTER);
		revalidate();
	}

	/** Without a title bar, a frame that its manager's tab customizer does not set up offers no close button. */
	public void setShowTitleBar(boolean b) { m_bShowTitleBar = b; }

	public void addDockableFrameListener(DockableFrameListener l) { m_aListeners.add(l); }
	public void removeDockableFrameListener(DockableFrameListener l) { m_aListeners.remove(l); }

	public String getTitle() { return m_sTitle != null ? m_sTitle : getKey(); }
	public void setTitle(String s) { m_sTitle = s; Changed(); }
	public String getTabTitle() { return m_sTabTitle != null ? m_sTabTitle : getTitle(); }
	public void setTabTitle(String s) { m_sTabTitle = s; Changed(); }
	public String getSideTitle() { return m_sSideTitle != null ? m_sSideTitle : getTabTitle(); }
	public void setSideTitle(String s) { m_sSideTitle = s; Changed(); }
	public Icon getFrameIcon() { return m_Icon; }
	public void setFrameIcon(Icon icon) { m_Icon = icon; Changed(); }

	/** Used by the tab's close button in place of the tab pane's close action, when set. */
	public Action getCloseAction() { return m_CloseAction; }
	public void setCloseAction(Action a) { m_CloseAction = a; }

	public boolean isActive() { return m_rManager != null && m_rManager.getActiveFrame() == this; }
	public boolean isHidden() { return m_bHidden; }
	public boolean isFloated() { return m_bFloated; }
	public boolean isAutohide() { return m_bAutohide && !m_bAutohideShowing; }
	public boolean isAutohideShowing() { return m_bAutohide && m_bAutohideShowing; }
	public boolean isDocked() { return !m_bFloated && !m_bAutohide; }

	public int getInitMode() { return m_Context.getInitMode(); }
	public void setInitMode(int n) { m_Context.setInitMode(n); }
	public int getInitSide() { return m_Context.getInitSide(); }
	public void setInitSide(int n) { m_Context.setInitSide(n); }

	public boolean isAutohidable() { return m_bAutohidable; }
	public void setAutohidable(boolean b) { m_bAutohidable = b; }
	public boolean isDockable() { return m_bDockable; }
	public void setDockable(boolean b) { m_bDockable = b; }
	public boolean isFloatable() { return m_bFloatable; }
	public void setFloatable(boolean b) { m_bFloatable = b; }
	public boolean isHidable() { return m_bHidable; }
	public void setHidable(boolean b) { m_bHidable = b; }
	/** The stand-in never hides a frame of itself when another one is activated. */
	public boolean isAutohideWhenActive() { return false; }
	/** Where the frame's own window goes when it floats. */
	public void setUndockedBounds(Rectangle r) { m_UndockedBounds = r; }
	Rectangle getUndockedBounds() { return m_UndockedBounds; }

	// Only a full docking engine acts on these; the stand-in takes them and goes on.
	public void setAutohideHeight(int n) { }
	public void setAutohideWidth(int n) { }
	public void setAvailableButtons(int n) { }
	public void setDefaultCloseAction(int n) { }
	public void setDefaultEscapeAction(int n) { }
	public void setDockedHeight(int n) { }
	public void setDockedWidth(int n) { }
	public void setInitIndex(int n) { }
	public void setMaximizable(boolean b) { }
	public void setPreferredAutohideSide(int n) { }
	public void setRearrangable(boolean b) { }
	public void setShowContextMenu(boolean b) { }
	public void setShowGripper(boolean b) { }
	public void setSideDockAllowed(boolean b) { }
	public void setSlidingAutohide(boolean b) { }
	public void setTabDockAllowed(boolean b) { }
	public void setTitleLabelComponent(JComponent c) { }

	private void Changed() {
		if (m_rManager != null)
			m_rManager.TitleChanged(this);
	}
}
