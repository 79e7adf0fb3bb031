/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;

import javax.swing.JFrame;

/** A window with bars at its top and docked frames in its content area. */
public class DefaultDockableBarDockableHolder extends JFrame implements DockableBarHolder, DockableHolder {
	private final DockableBarManager m_BarManager = new DockableBarManager(getContentPane());
	private final DockingManager m_DockingManager = new DefaultDockingManager(this, getContentPane());
	private final LayoutPersistence m_Layout = new LayoutFile(m_DockingManager, m_BarManager, this);

	public DefaultDockableBarDockableHolder(String sTitle) {
		super(sTitle);
	}

	public DockableBarManager getDockableBarManager() { return m_BarManager; }
	public DockingManager getDockingManager() { return m_DockingManager; }
	public LayoutPersistence getLayoutPersistence() { return m_Layout; }
}
