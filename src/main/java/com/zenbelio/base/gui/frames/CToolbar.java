/*
 * A horizontal command bar that keeps its buttons in an ID-keyed item map and, per ID, a delimited
 * "show list" of child IDs, and rebuilds its children from the ID_TOOLBAR list each time it is
 * made visible. OnCreate sets up layout and maps, then runs the subclass hooks in a fixed order:
 * items are created, laid out and initialised, then the popup is created and the menus are built.
 * Right-button presses on the bar, or on any component added through add, show the popup; other
 * presses hide it. After each rebuild, separator pieces left at either end or doubled up are
 * pruned by their component name.
 */
package com.zenbelio.base.gui.frames;

import com.jidesoft.action.CommandBar;
import com.zenbelio.base.CConversionUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.CRhinoAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public
abstract class CToolbar extends CommandBar implements MouseListener
{
	protected static final boolean
	DEBUG = CMainFrame.DEBUG;

	protected static final boolean
	DEBUG_TRACE_METHODS = false;

	public static final int
	ID_TOOLBAR = -1;

	/**
	 * Evaluates to -2; in a show list it means "insert a separator", and every separator piece is
	 * given this value as its component name so RemoveSeparators can find it later.
	 */
	public static final int
	ID_SEPARATOR = ID_TOOLBAR - 1;

	/**
	 * Each ID is followed by the delimiter, so {5, -2, 7} is stored as "5,-2,7,".
	 */
	public static final String
	ITEM_DELIMITER = ",";

	/**
	 * The toolbar item map.
	 */
	private HashMap<Integer, AbstractButton>
	m_aItemMap;

	/**
	 * The show map.
	 */
	private HashMap<Integer, String>
	m_asShowMap;

	/**
	 * The action map used to invoke actions.
	 */
	private HashMap<Integer, CRhinoAction>
	m_aActionMap;

	/**
	 * The toolbar popup menu.
	 */
	private CPopupMenu
	m_PopupMenu;

	/**
	 * The action map is stored as passed; GetAction tolerates a null map by returning null.
	 */
	public
	CToolbar(HashMap<Integer, CRhinoAction> aActionMap)
	{
		m_aActionMap = aActionMap;

		return;
	}

	protected abstract void
	CreateItems();

	protected abstract void
	LayoutItems();

	protected abstract void
	CreateMenus();

	protected abstract void
	LayoutMenus();

	protected abstract void
	InitMenus();

	protected abstract void
	RefreshBtnLayout();

	public
	void OnCreate()
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);

		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));

		// don't allow the CToolbar to be dragged
		add(Box.createHorizontalStrut(2));
		setFloatable(false);
		setOrientation(com.jidesoft.action.CommandBar.HORIZONTAL);

		// The maps are created here rather than in the constructor, so AddItem and ShowItems
		// called before OnCreate silently do nothing.
		m_aItemMap    = new HashMap<Integer, AbstractButton>();
		m_asShowMap   = new HashMap<Integer, String>();

		// Subclass hooks run in this order; RefreshBtnLayout therefore runs while the popup is
		// still null, since it is only created afterwards.
		CreateItems();
		LayoutItems();
		InitItems();

		// Must exist before CreateMenus, LayoutMenus and InitMenus run; updateUI logs an assertion
		// message if it is still null.
		m_PopupMenu = new CPopupMenu();

		// Child components get this listener through the add override, so presses on buttons reach
		// mousePressed too.
		addMouseListener(this);

		CreateMenus();
		LayoutMenus();
		InitMenus();

		return;
	}

	/**
	 * The default only refreshes the button layout; it runs once, inside OnCreate, between
	 * LayoutItems and the popup creation.
	 */
	protected
	void InitItems()
	{
		RefreshBtnLayout();

		return;
	}

	public
	void OnInitialUpdate()
	{
		RefreshBtnLayout();

		return;
	}

	/**
	 * Returns null when the action map is null or has no entry for nID.
	 */
	public
	CRhinoAction GetAction(int nID)
	{
		CRhinoAction rAction = null;

		if (GetActionMap() != null) {
			rAction = GetActionMap().get(nID);
		}

		return rAction;
	}

	public
	void mouseClicked(MouseEvent jEvent)
	{

		return;
	}

	public
	void mousePressed(MouseEvent jEvent)
	{
		if (GetPopupMenu() != null) {

			// Trigger the popup on the mouse press event.

			if (SwingUtilities.isRightMouseButton(jEvent)) {
				Object jSource = jEvent.getSource();

				if (jSource instanceof Component) {
					Component jComp = (Component)jEvent.getSource();
					// The press point is in the source component's coordinates, so it is converted
					// to this bar's coordinates before showing the popup relative to this bar,
					// keeping the menu under the cursor when a child button was pressed.
					Point ptMouseLoc = SwingUtilities.convertPoint(jComp, jEvent.getPoint(), this);
					GetPopupMenu().show(this, ptMouseLoc.x, ptMouseLoc.y);
				}
			}
			else {
				// Any press other than the right button closes an open popup.
				GetPopupMenu().setVisible(false);
			}
		}

		return;
	}

	public
	void mouseReleased(MouseEvent jEvent)
	{

		return;
	}

	public
	void mouseEntered(MouseEvent jEvent)
	{

		return;
	}

	public
	void mouseExited(MouseEvent jEvent)
	{

		return;
	}

	/**
	 * Every component added through this bar, including the buttons, struts and separators added
	 * by BuildItems, registers this bar as a mouse listener, which is how right-clicks on them
	 * open the popup.
	 */
	public
	Component add(Component rComp)
	{
		rComp.addMouseListener(this);

		return super.add(rComp);
	}

	public
	void updateUI()
	{
		super.updateUI();

		// The null check is needed because updateUI can run before OnCreate creates the map. Items
		// are taken from the map rather than from the children, so buttons not currently shown
		// also follow a look-and-feel change.
		if (GetItemMap() != null) {
			Collection<AbstractButton> rItems = GetItemMap().values();
			Iterator<AbstractButton> itr = rItems.iterator();
			while (itr.hasNext()) {
				AbstractButton rNextItem = itr.next();
				if (rNextItem != null) {
					rNextItem.updateUI();
				}
			}
		}

		if (GetPopupMenu() != null) {
			// update the popup menu items
			GetPopupMenu().updateUI();
		}
		else {
			// "GetPopupMenu() = null" should never happen
			if (CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetPopupMenu() = null");
			}
		}

		return;
	}

	/**
	 * A second call with the same ID replaces the earlier button; nothing appears on the bar until
	 * the next setVisible(true).
	 */
	public
	void AddItem(int nID, AbstractButton rItem)
	{
		if (GetItemMap() != null) {
			GetItemMap().put(nID, rItem);
		}

		return;
	}

	/**
	 * Replaces any earlier list for nID; a null or empty array still stores an entry, just with no
	 * IDs.
	 */
	public
	void ShowItems(int nID, int anItems[])
	{
		StringBuilder sbItems = new StringBuilder();

		if (anItems != null && anItems.length > 0) {
			for (int nNextID : anItems) {
				sbItems.append(nNextID);
				sbItems.append(ITEM_DELIMITER);
			}
		}

		if (GetShowMap() != null) {
			GetShowMap().put(nID, sbItems.toString());
		}

		return;
	}

	public
	JMenuItem GetMenuItem(int nID)
	{
		JMenuItem rItem = null;

		if (GetPopupMenu() != null) {
			rItem = GetPopupMenu().GetItem(nID);
		}

		return rItem;
	}

	public
	AbstractButton GetItem(int nID)
	{
		AbstractButton rBtn = null;

		if (GetItemMap() != null) {
			rBtn = GetItemMap().get(nID);
		}

		return rBtn;
	}

	/**
	 * Called only from setVisible(true), so each showing rebuilds the children from scratch.
	 */
	private
	void BuildItems()
	{
		// ensure there are no added components that are not in the aItemMap
		removeAll();

		BuildItems(ID_TOOLBAR, this);
		RemoveSeparators();

		return;
	}

	/**
	 * Build the items shown for the given ID.
	 *
	 * @param nID - the item ID whose shown items are built.
	 * @param rAddTo - the component the items are added to.
	 */
	private
	void BuildItems(int nID, JComponent rAddTo)
	{
		if (rAddTo != null) {
			if (GetShowMap() != null) {
				String sShowItems = GetShowMap().get(nID);

				if (sShowItems != null) {
					// String.split drops trailing empty strings, so the trailing delimiter adds no
					// extra token. Tokens that fail IsValidInt are skipped, and IDs without a
					// button in the item map add nothing in AddComp.
					String asItems[] = sShowItems.split(ITEM_DELIMITER);
					for (String sItem : asItems) {
						int nNextID = CConversionUtils.ConvertToInt(sItem);

						if (CConversionUtils.IsValidInt(nNextID)) {
							if (nNextID == ID_SEPARATOR) {
								AddSeparator(rAddTo);
							}
							else {
								AddComp(nNextID, rAddTo);
							}
						}
					}
				}
			}
			else {
				// "GetShowItems() = null" should never happen
				if (CMainFrame.GetDebugLogger() != null) {
					CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetShowItems() = null");
				}
			}
		}
		else {
			// "rAddTo = null" should never happen
			if (CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rAddTo = null");
			}
		}

		return;
	}

	/**
	 * When rAddTo is this bar, the call goes through the overridden add and so registers the mouse
	 * listener.
	 */
	protected
	void AddComp(int nID, JComponent rAddTo)
	{
		AbstractButton rItem = GetItem(nID);

		if (rItem != null) {
			rAddTo.add(rItem);
		}

		return;
	}

	/**
	 * Only showing rebuilds; hiding leaves the current children in place.
	 */
	public
	void setVisible(boolean bVisible)
	{
		if (bVisible) {
			BuildItems();
		}

		super.setVisible(bVisible);

		return;
	}

	/**
	 * Adds nothing unless the target is a JToolBar. Each separator is three components, a 3-pixel
	 * strut, the separator and a 2-pixel strut, all named ID_SEPARATOR; RemoveSeparators depends
	 * on that grouping.
	 */
	private
	void AddSeparator(Component rAddTo)
	{
		if (rAddTo != null) {
			if (rAddTo instanceof JToolBar) {
				JToolBar rToolbar = (JToolBar)rAddTo;

				JSeparator rSep = new JSeparator();
				Dimension dim = new Dimension(2, Integer.MAX_VALUE);
				// the separator runs across the toolbar orientation
				int nOrientation = JSeparator.VERTICAL;

				// The orientation is read from this bar, not from rAddTo; a vertical bar gets a
				// horizontal separator, stretchable in width and 2 pixels high.
				if ( getOrientation() == CommandBar.VERTICAL  ) {
					nOrientation = JSeparator.HORIZONTAL;
					dim = new Dimension(Integer.MAX_VALUE, 2);
				}

				rSep.setOrientation(nOrientation);
				rSep.setMinimumSize(dim);
				rSep.setMaximumSize(dim);

				// add some padding around the separator
				Component rStrut = Box.createHorizontalStrut(3);
				rStrut.setName(Integer.toString(ID_SEPARATOR));
				rStrut.setFocusable(false);
				rToolbar.add(rStrut);

				rSep.setName(Integer.toString(ID_SEPARATOR));
				rToolbar.add(rSep);

				rStrut = Box.createHorizontalStrut(2);
				rStrut.setName(Integer.toString(ID_SEPARATOR));
				rStrut.setFocusable(false);
				rToolbar.add(rStrut);
			}
		}
		else {
			// "rAddTo = null" should never happen
			if (CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rAddTo = null");
			}
		}

		return;
	}

	/**
	 * A component whose name does not convert to a valid int stops the leading and trailing scans;
	 * components with valid names other than ID_SEPARATOR are skipped over without removal.
	 */
	private
	void RemoveSeparators()
	{
		// remove the separators that bracket the command bar

		// Remove the leading separators, up to the first real component
		int nIdx = 0;
		for (nIdx = 0; nIdx < getComponentCount(); nIdx++) {
			Component rComp = getComponent(nIdx);

			if (rComp != null) {
				String sName = rComp.getName();

				int nSeparatorID = CConversionUtils.ConvertToInt(sName);

				if (!CConversionUtils.IsValidInt(nSeparatorID)) {
					break;
				}
				else if (nSeparatorID == ID_SEPARATOR) {
					// Removing shifts the next component into nIdx, so the index is stepped back
					// to examine it.
					remove(nIdx);

					// nIdx-- because we just decremented the size of the container
					nIdx--;
				}
			}
		}

		// Remove the trailing separators, back to the last real component
		for (nIdx = getComponentCount() - 1; nIdx >= 0; nIdx--) {
			Component rComp = getComponent(nIdx);

			if (rComp != null) {
				String sName = rComp.getName();

				int nSeparatorID = CConversionUtils.ConvertToInt(sName);

				if (!CConversionUtils.IsValidInt(nSeparatorID)) {
					break;
				}
				else if (nSeparatorID == ID_SEPARATOR) {
					remove(nIdx);
				}
			}
		}

		// remove orphaned separators
		// but there must be at least one more component left
		for (nIdx = 0; nIdx < ( getComponentCount() - 2 ); nIdx++) {
			Component rComp = getComponent(nIdx);

			if (rComp instanceof JSeparator) {

				// check the component after the separator's trailing strut
				int nIdx2 = nIdx + 2;
				// nIdx+1 is this separator's trailing strut, so nIdx+2 is the first strut of a
				// directly following group. For [B, s3, SEP, s2, s3, SEP, s2, C] with SEP at 2,
				// index 4 is named -2, and three removals at 4 leave [B, s3, SEP, s2, C]. The loop
				// bound keeps nIdx+2 within range.
				Component rComp2 = getComponent(nIdx2);

				if (rComp2 != null) {
					String sName = rComp2.getName();
					int nSeparatorID = CConversionUtils.ConvertToInt(sName);
					if (CConversionUtils.IsValidInt(nSeparatorID)) {
						if (nSeparatorID == ID_SEPARATOR) {
							remove(nIdx2);
							remove(nIdx2);
							remove(nIdx2);

							// nIdx-- because we just decremented the size of the container
							nIdx--;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null until OnCreate runs; every caller in this class checks for that.
	 */
	protected
	HashMap<Integer, AbstractButton> GetItemMap()
	{
		return m_aItemMap;
	}

	protected
	HashMap<Integer, String> GetShowMap()
	{
		return m_asShowMap;
	}

	protected
	HashMap<Integer, CRhinoAction> GetActionMap()
	{
		return m_aActionMap;
	}

	protected
	CPopupMenu GetPopupMenu()
	{
		return m_PopupMenu;
	}
}
