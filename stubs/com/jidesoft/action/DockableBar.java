/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.action;

import com.jidesoft.action.event.DockableBarListener;
import com.jidesoft.swing.JideSplitButton;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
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
	private final Chevron m_Chevron = new Chevron();
	private final List<Component> m_aOut = new ArrayList<Component>();

	public DockableBar(String sKey) {
		m_sKey = sKey;
		setName(sKey);
		m_Chevron.addActionListener(e -> ShowOut());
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

	/**
	 * Lays the items out in their row; when they run past its end, the chevron takes the end and the
	 * items that do not fit before it sit there with no width (a menu among them opens there).
	 */
	public void doLayout() {
		if (m_Chevron.getParent() == this)
			remove(m_Chevron);
		super.doLayout();
		m_aOut.clear();
		Insets in = getInsets();
		int nEnd = getWidth() - in.right, nRight = 0;
		for (Component c : getComponents())
			nRight = c.isVisible() ? Math.max(nRight, c.getX() + c.getWidth()) : nRight;
		if (nRight <= nEnd)
			return;
		nEnd -= m_Chevron.getPreferredSize().width;
		for (Component c : getComponents())
			if (c.isVisible() && c.getX() + c.getWidth() > nEnd) {
				m_aOut.add(c);
				c.setBounds(nEnd, c.getY(), 0, c.getHeight());
			}
		add(m_Chevron);
		m_Chevron.setBounds(nEnd, in.top, getWidth() - in.right - nEnd, getHeight() - in.top - in.bottom);
	}

	/**
	 * The chevron's popup: an item for each button that does not fit, doing what a click on it does;
	 * a split button's arrow has one more. Like the bar's buttons it takes no focus, so the frame that
	 * the press on the chevron made active stays so.
	 */
	private void ShowOut() {
		JPopupMenu menu = new JPopupMenu();
		menu.setFocusable(false);
		for (Component c : m_aOut)
			if (c instanceof AbstractButton) {
				AbstractButton b = (AbstractButton) c;
				String sText = b.getText() == null || b.getText().isEmpty() ? b.getToolTipText() : b.getText();
				Item(menu, sText, b).addActionListener(e -> Click(b));
				if (b instanceof JideSplitButton)
					Item(menu, sText + " \u25be", b).addActionListener(e -> ((JideSplitButton) b).doClickOnMenu());
			}
		menu.show(m_Chevron, 0, m_Chevron.getHeight());
	}

	/** As the mouse clicks b: a menu opens; a split button's doClick only presses it (as its key does), so its model clicks. */
	private static void Click(AbstractButton b) {
		if (!(b instanceof JideSplitButton)) {
			b.doClick();
			return;
		}
		b.getModel().setArmed(true);
		b.getModel().setPressed(true);
		b.getModel().setPressed(false);
		b.getModel().setArmed(false);
	}

	private static JMenuItem Item(JPopupMenu menu, String sText, AbstractButton b) {
		JMenuItem item = menu.add(new JMenuItem(sText, b.getIcon()));
		item.setEnabled(b.isEnabled());
		return item;
	}
}
