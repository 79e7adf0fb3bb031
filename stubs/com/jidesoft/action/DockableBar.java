/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.action.event.DockableBarListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A row of buttons and menus that a bar manager shows, under its key, at the top of its holder. It is
 * a menu bar, so menus on it open as in a window's menu bar and a dialog can take it as its menu bar.
 */
public class DockableBar extends JMenuBar implements SwingConstants {
	final List<DockableBarListener> m_aListeners = new ArrayList<DockableBarListener>();
	boolean m_bHidden = true;
	private final String m_sKey;
	private String m_sTitle;
	private boolean m_bFloatable;
	private int m_nOrientation = HORIZONTAL;

	public DockableBar(String sKey) {
		m_sKey = sKey;
		setName(sKey);
	}

	public String getKey() { return m_sKey; }
	public void setTitle(String s) { m_sTitle = s; }
	public boolean isHidden() { return m_bHidden; }
	public void addDockableBarListener(DockableBarListener l) { m_aListeners.add(l); }

	/** Bars stay in their manager's rows; the value is only kept. */
	public void setFloatable(boolean b) { m_bFloatable = b; }
	public boolean isFloatable() { return m_bFloatable; }

	public int getOrientation() { return m_nOrientation; }
	public void setOrientation(int n) {
		m_nOrientation = n;
		setLayout(new BoxLayout(this, n == VERTICAL ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
	}

	public void addSeparator() {
		add(new JSeparator(m_nOrientation == VERTICAL ? HORIZONTAL : VERTICAL));
	}
}
