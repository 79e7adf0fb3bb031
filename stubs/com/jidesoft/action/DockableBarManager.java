/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.action.event.DockableBarEvent;
import com.jidesoft.action.event.DockableBarListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps the bars of one holder by key and shows them, one row each in the order added, at the top
 * of the holder. A layout document lists, in &lt;bar key state&gt; elements, the bars to make and
 * whether they are hidden.
 */
public class DockableBarManager {
	private final Map<String, DockableBar> m_aBars = new LinkedHashMap<String, DockableBar>();
	private final JPanel m_BarArea = new JPanel();
	private final MouseAdapter m_PopupWatch = new MouseAdapter() {
		public void mousePressed(MouseEvent e) { Popup(e); }
		public void mouseReleased(MouseEvent e) { Popup(e); }
	};
	private DockableBarFactory m_Factory;
	private DockableBarPopupMenuCustomizer m_PopupCustomizer;

	/** Shows the bars at the BorderLayout top of rContent. */
	public DockableBarManager(Container rContent) {
		m_BarArea.setLayout(new BoxLayout(m_BarArea, BoxLayout.Y_AXIS));
		rContent.add(m_BarArea, BorderLayout.NORTH);
	}

	public void addDockableBar(DockableBar rBar) {
		if (rBar == null || m_aBars.containsKey(rBar.getKey()))
			throw new IllegalArgumentException("A bar with this key is already there: " + (rBar == null ? null : rBar.getKey()));
		m_aBars.put(rBar.getKey(), rBar);
		rBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		rBar.addMouseListener(m_PopupWatch);
		m_BarArea.add(rBar);
		Fire(rBar, DockableBarEvent.DOCKABLE_BAR_ADDED);
		rBar.m_bHidden = true;
		showDockableBar(rBar.getKey());
	}

	public void removeDockableBar(String sKey) {
		DockableBar rBar = m_aBars.remove(sKey);
		if (rBar != null) {
			rBar.removeMouseListener(m_PopupWatch);
			m_BarArea.remove(rBar);
			Changed();
			Fire(rBar, DockableBarEvent.DOCKABLE_BAR_REMOVED);
		}
	}

	public DockableBar getDockableBar(String sKey) { return sKey == null ? null : m_aBars.get(sKey); }
	public List<String> getAllDockableBarNames() { return new ArrayList<String>(m_aBars.keySet()); }

	public void showDockableBar(String sKey) {
		DockableBar rBar = getDockableBar(sKey);
		if (rBar != null && rBar.m_bHidden) {
			rBar.m_bHidden = false;
			rBar.setVisible(true);
			Changed();
			Fire(rBar, DockableBarEvent.DOCKABLE_BAR_SHOWN);
		}
	}

	public void hideDockableBar(String sKey) {
		DockableBar rBar = getDockableBar(sKey);
		if (rBar != null && !rBar.m_bHidden) {
			rBar.m_bHidden = true;
			rBar.setVisible(false);
			Changed();
			Fire(rBar, DockableBarEvent.DOCKABLE_BAR_HIDDEN);
		}
	}

	public void setDockableBarPopupMenuCustomizer(DockableBarPopupMenuCustomizer c) { m_PopupCustomizer = c; }
	public void setDockableBarFactory(DockableBarFactory rFactory) { m_Factory = rFactory; }

	/** Makes (through the factory) each bar that the layout names and is not here yet, and shows or hides each as it says. */
	public void loadInitialLayout(Document doc) {
		NodeList aNodes = doc.getElementsByTagName("bar");
		for (int i = 0; i < aNodes.getLength(); i++) {
			Element e = (Element) aNodes.item(i);
			String sKey = e.getAttribute("key");
			DockableBar rBar = getDockableBar(sKey);
			if (rBar == null && m_Factory != null && (rBar = m_Factory.create(sKey)) != null) {
				if (getDockableBar(rBar.getKey()) == null)
					addDockableBar(rBar);
				sKey = rBar.getKey();
			}
			if ("hidden".equals(e.getAttribute("state")))
				hideDockableBar(sKey);
			else
				showDockableBar(sKey);
		}
	}

	// The stand-in lays out at once, so a load needs no beginning or end, and it keeps no layout
	// besides the files that the holder's layout persistence writes.
	public void beginLoadLayoutData() { }
	public void loadLayoutData() { Changed(); }
	public void setUseFrameState(boolean b) { }

	public void updateComponentTreeUI() {
		SwingUtilities.updateComponentTreeUI(m_BarArea);
	}

	private void Changed() {
		m_BarArea.revalidate();
		m_BarArea.repaint();
	}

	private void Fire(DockableBar rBar, int nID) {
		DockableBarEvent e = new DockableBarEvent(rBar, nID);
		for (DockableBarListener l : new ArrayList<DockableBarListener>(rBar.m_aListeners)) {
			if (nID == DockableBarEvent.DOCKABLE_BAR_ADDED)
				l.dockableBarAdded(e);
			else if (nID == DockableBarEvent.DOCKABLE_BAR_REMOVED)
				l.dockableBarRemoved(e);
			else if (nID == DockableBarEvent.DOCKABLE_BAR_SHOWN)
				l.dockableBarShown(e);
			else if (nID == DockableBarEvent.DOCKABLE_BAR_HIDDEN)
				l.dockableBarHidden(e);
		}
	}

	/** A right click on a bar opens the context menu that the customizer fills. */
	private void Popup(MouseEvent e) {
		if (!e.isPopupTrigger() || m_PopupCustomizer == null)
			return;
		JPopupMenu menu = new JPopupMenu();
		m_PopupCustomizer.customizePopupMenu(menu, this, e.getComponent());
		if (menu.getComponentCount() > 0)
			menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
