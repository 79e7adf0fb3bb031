/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/** A panel with bars at its top and docked frames below them, inside a window (rContainer). */
public class DockableBarDockableHolderPanel extends JPanel implements DockableBarHolder, DockableHolder {
	private final DockableBarManager m_BarManager;
	private final DockingManager m_DockingManager;
	private final LayoutPersistence m_Layout;

	public DockableBarDockableHolderPanel(RootPaneContainer rContainer) {
		super(new BorderLayout());
		m_BarManager = new DockableBarManager(this);
		m_DockingManager = new DefaultDockingManager(rContainer, this);
		m_Layout = new LayoutFile(m_DockingManager, m_BarManager, null);
	}

	public DockableBarManager getDockableBarManager() { return m_BarManager; }
	public DockingManager getDockingManager() { return m_DockingManager; }
	public LayoutPersistence getLayoutPersistence() { return m_Layout; }
}
