/*
 * Builds a dockable JIDE command bar whose buttons come from actions that the main frame looks up
 * by ID. The layout is a flat int array of (event ID, visible flag) pairs, and subclasses supply
 * its archive key and default value. Construction creates every default button and its checkbox in
 * a visibility submenu, then OnUpdateArchiveLoad puts onto the bar the buttons named by the
 * archived layout, in that order. customizePopupMenu shows that submenu, and the item events reach
 * processEvent, which routes them to OnUpdateToolbar to show or hide buttons. processEvent also
 * handles layout load and save requests and enable or select requests by ID.
 */
package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.action.DockableBarPopupMenuCustomizer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public abstract class CFVJVCommandBar extends CommandBar implements DockableBarPopupMenuCustomizer
{
	/**
	 * Holds the bar's buttons in layout order; OnUpdateArchiveSave writes pairs in this order, and
	 * it can hold buttons that are not on the bar, or null entries from CreateButton.
	 */
	private Vector<AbstractButton>	m_acButtons;				// The buttons associated with this
	// toolbar.
	protected JMenu	m_cSubMenuVisibleItems;		// The visibility submenu.

	/**
	 * The abstract layout getters run from here, inside the superclass-to-subclass construction
	 * chain, so by Java rules they run before any subclass field initializers; implementations
	 * must not depend on subclass instance fields.
	 */
	public CFVJVCommandBar(String sKey)
	{
		super(sKey);

		InitVars();
	}

	/*
	 *	Returns the key used to remember the layout configuration of the toolbar.
	 */
	protected abstract String GetStoredLayoutKey();

	/*
	 *	Returns the default layout configuration of the toolbar.
	 */
	protected abstract int[] GetStoredLayoutDef();


	private void InitVars()
	{
		// Create these members before InitAll()
		m_acButtons = new Vector<AbstractButton>();
		// Both members must exist before InitAll, because InitButton fills them.
		m_cSubMenuVisibleItems = new JMenu(CString.LoadString("IDS_ADD_REMOVE_BUTTONS"));

		// InitAll only stores buttons in the vector and never adds them to the bar; they first
		// appear on the bar when OnUpdateArchiveLoad re-adds them.
		InitAll();
		// If there is no app or archive here, the load leaves both the bar and the button vector
		// empty.
		OnUpdateArchiveLoad();
	}

	protected void InitAll()
	{
		// Reads the array as pairs, so an odd length throws ArrayIndexOutOfBoundsException at
		// nIdx+1; for example {2100,1,2112,0} makes two buttons, with only the first one visible.
		int[] anValues = this.GetStoredLayoutDef();

		// Initialize default values.
		if (anValues != null && anValues.length > 0)
		{
			for(int nIdx = 0; nIdx < anValues.length; nIdx += 2)
			{
				int nEventID = anValues[nIdx];
				int nIsVisible = anValues[nIdx+1];
				boolean bIsVisible = (nIsVisible != 0) ? true : false;

				// CreateButton returns null when the app or action is missing, and that null is
				// still stored; the loops that walk the vector skip nulls.
				this.InitButton(nEventID, bIsVisible);
			}

			// Add customizations.
			if (this.GetSubMenuVisibleItems() != null)
			{
				this.GetSubMenuVisibleItems().addSeparator();
				CFVJVAction rAction = CMainFrame.GET_APP().GetAction(2170);
				if (rAction != null)
				{
					JMenuItem rItem = new JMenuItem(rAction);
					rAction.AddOwner(rItem);
					this.AddVisibleItem(rItem);
				}
			}
		}
	}

	/*
	 *	Creates, adds, and stores off the button and adds it to the visiblity
	 *	submenu.  Use this to initialize the button and not this.add(button).
	 */
	protected void InitButton(int nEventID, boolean bIsVisible)
	{
		// The order matters: this stores the button in the vector first, then gives it a menu
		// checkbox.
		this.AddButton( this.CreateButton(nEventID, bIsVisible) );
		if (CMainFrame.GET_APP() != null)
		{
			// The checkbox is keyed by the visibility ID mapped from the button's action ID, not
			// by the action ID itself; OnUpdateToolbar maps back through GetActionToVisibleID.
			this.AddVisibleItem( this.CreateVisibleItem( CMainFrame.GET_APP().GetVisibleToActionID(nEventID), bIsVisible) );
		}
	}

	/*
	 *	Reset the contents of the toolbar back to the default.
	 */
	private void OnResetToolbar()
	{
		// Takes the buttons off the bar while keeping the vector, so they can be re-added below in
		// default order.
		this.RemoveAllComponents(this);

		int[] anValues = this.GetStoredLayoutDef();

		// Initialize default values.
		if (anValues != null && anValues.length > 0)
		{
			for(int nIdx = 0; nIdx < anValues.length; nIdx += 2)
			{
				int nEventID = anValues[nIdx];
				int nIsVisible = anValues[nIdx+1];
				boolean bIsVisible = (nIsVisible != 0) ? true : false;

				// ADD TO THE TOOLBAR.
				Vector<AbstractButton> arBtns = this.GetButton(nEventID, this.GetButtons(), false);
				if (arBtns != null)
				{
					Iterator<AbstractButton> itr = arBtns.iterator();
					while(itr.hasNext())
					{
						AbstractButton rBtn = itr.next();
						rBtn.setVisible(bIsVisible); // update visibility too
						// add appends, so the bar's order follows the default array, and each
						// button also gets its default visibility.
						this.add(rBtn);
					}
				}

				// Update the selection.
				if (CMainFrame.GET_APP() != null)
				{
					// Keeps the submenu checkbox consistent with the visibility just restored.
					JMenuItem rItem = this.GetVisibleMenuItem( CMainFrame.GET_APP().GetVisibleToActionID(nEventID) );
					if (rItem != null)
					{
						rItem.setSelected(bIsVisible);
					}
				}
			}
		}
	}

	// Accessors:  BEGIN.
	protected Vector<AbstractButton> GetButtons()
	{
		return m_acButtons;
	}

	protected JMenu GetSubMenuVisibleItems()
	{
		return m_cSubMenuVisibleItems;
	}
	// Accessors:  END.

	/*
	 *	Removes all components from the toolbar.
	 */
	protected void RemoveAllComponents(DockableBar rBar)
	{
		// Removes components from the bar only; the vector is left as it is, so callers decide
		// whether to rebuild or clear it.
		Vector<AbstractButton> aBtns = this.GetButtons();
		Iterator<AbstractButton> itr = aBtns.iterator();
		while(itr.hasNext())
		{
			AbstractButton rBtn = itr.next();
			if (rBtn != null)
			{
				this.remove(rBtn);
			}
		}
		// This goes through the updateUI override, which also refreshes the detached submenu.
		this.updateUI();
	}

	protected CFVJVAction GetAction(int nActionID)
	{
		// Returns null when no app exists, so callers must handle a missing action.
		CFVJVAction rAction = null;
		if (CMainFrame.GET_APP() != null)
		{
			rAction = CMainFrame.GET_APP().GetAction(nActionID);
		}
		return rAction;
	}

	/**
	 * Returns null when the app or the action is missing. A plain action becomes a JideButton
	 * registered as an owner of its action, while ID 2100 becomes a split button.
	 */
	protected AbstractButton CreateButton(int nActionID, boolean bIsVisible)
	{
		AbstractButton cBtn = null;
		if (CMainFrame.GET_APP() != null)
		{
			CFVJVAction rAction = CMainFrame.GET_APP().GetAction(nActionID);
			if (rAction != null)
			{
				if (nActionID == 2100)
				{
					// Split button with the view options and a thumbnail submenu.
					JideSplitButton btnViews = new JideSplitButton( CMainFrame.GET_APP().GetAction(2100) );
					cBtn = btnViews;
					cBtn.setVisible(bIsVisible);

					// Each view entry becomes a checkbox in the split button's drop-down; missing
					// actions are skipped.
					int[] anViewItems = new int[] { 2101, 2102, 2103, 2104 };
					for(int nIdx2 = 0; nIdx2 < anViewItems.length; nIdx2++)
					{
						CFVJVAction rAction2 = GetAction(anViewItems[nIdx2]);
						if (rAction2 != null)
						{
							JCheckBoxMenuItem rMenuItem = new JCheckBoxMenuItem(rAction2);
							rAction2.AddOwner(rMenuItem);
							btnViews.add(rMenuItem);
						}
					}

					// The nested JideMenu is a JMenu, so GetButton descends into it to reach the
					// five checkboxes below.
					JideMenu rThumbMenu = new JideMenu( this.GetAction(2105) );
					btnViews.add(rThumbMenu);
					int[] anThumbItems = new int[] { 2106, 2107, 2108, 2109, 2110 };
					for(int nIdx2 = 0; nIdx2 < anThumbItems.length; nIdx2++)
					{
						CFVJVAction rAction2 = GetAction(anThumbItems[nIdx2]);
						if (rAction2 != null)
						{
							JCheckBoxMenuItem rMenuItem = new JCheckBoxMenuItem(rAction2);
							rAction2.AddOwner(rMenuItem);
							rThumbMenu.add(rMenuItem);
						}
					}

				}
				else
				{
					JideButton btn = new JideButton(rAction);
					rAction.AddOwner(btn);
					cBtn = btn;
					btn.setVisible(bIsVisible);
				}
			}
		}
		return cBtn;
	}

	protected void AddButton(AbstractButton rBtn)
	{
		// A null button is still appended, which keeps positions aligned with the creation order.
		if (this.GetButtons() != null)
		{
			this.GetButtons().add(rBtn);
		}
	}

	/*
	 *	Returns all the buttons with a certain ID.
	 *	@param nEventID				The event ID to find
	 *	@param aFrom				The buttons to search
	 *	@param bIncludeSplitBtns	Look inside JideSplitButton
	 */
	protected Vector<AbstractButton> GetButton(int nEventID, Vector<AbstractButton> aFrom, boolean bIncludeSplitBtns)
	{
		// Always returns a non-null vector, possibly empty. Every top-level button goes through
		// the recursive overload, which itself descends into split buttons, so items inside them
		// can match as well.
		Vector<AbstractButton> arRetBtns = new Vector<AbstractButton>();
		if (aFrom != null)
		{
			for(int nIdx = 0; nIdx < aFrom.size(); nIdx++)
			{
				AbstractButton rNextBtn = aFrom.get(nIdx);
				if (bIncludeSplitBtns && rNextBtn instanceof JideSplitButton)
				{
					JideSplitButton rSplitBtn = (JideSplitButton) rNextBtn;

					this.GetButton(arRetBtns, nEventID, rSplitBtn);
				}
				else
				{
					this.GetButton(arRetBtns, nEventID, rNextBtn);
				}
			}
		}
		return arRetBtns;
	}

	/*
	 *	Recursive method to dig through JideSplitButton
	 */
	protected void GetButton(Vector<AbstractButton> arRetBtns, int nEventID, AbstractButton rTestBtn)
	{
		// A split button is tested itself and then descended into; a JMenu is only descended into
		// and never matched itself; any other button is tested directly. For example, ID 2106 is
		// found as a checkbox inside the thumbnail menu inside the 2100 split button.
		if (arRetBtns != null && rTestBtn != null)
		{
			if (rTestBtn instanceof JideSplitButton)
			{
				JideSplitButton rSplitBtn = (JideSplitButton) rTestBtn;

				// This in case we want to remove the splitbutton.
				if ( this.IsMatch(nEventID, rSplitBtn) )
				{
					arRetBtns.add(rSplitBtn);
				}

				// Dig in.
				for(int nIdx = 0; nIdx < rSplitBtn.getMenuComponentCount(); nIdx++)
				{
					Component cComp = rSplitBtn.getMenuComponent(nIdx);
					// Separators and other components that are not buttons are ignored.
					if (cComp instanceof AbstractButton)
					{
						AbstractButton rTemp = (AbstractButton) cComp;
						if (rTemp != null)
						{
							if (rTemp instanceof JMenu)
							{
								JMenu rMenu = (JMenu) rTemp;

								this.GetButton(arRetBtns, nEventID, rMenu);
							}
							else
							{
								this.GetButton(arRetBtns, nEventID, rTemp);
							}
						}
					}
				}
			}
			else if (rTestBtn instanceof JMenu)
			{
				JMenu rMenu = (JMenu) rTestBtn;

				// Dig in.
				for(int nIdx = 0; nIdx < rMenu.getMenuComponentCount(); nIdx++)
				{
					Component cComp = rMenu.getMenuComponent(nIdx);
					if (cComp instanceof AbstractButton)
					{
						AbstractButton rTemp = (AbstractButton) cComp;

						this.GetButton(arRetBtns, nEventID, rTemp);
					}
				}
			}
			else // plain button
			{
				if ( this.IsMatch(nEventID, rTestBtn) )
				{
					arRetBtns.add(rTestBtn);
				}
			}
		}
	}

	/*
	 *	Checks if this button is a match.
	 */
	protected boolean IsMatch(int nActionID, AbstractButton rBtn)
	{
		// Only actions that are CBaseAction carry an event ID, so buttons with plain Swing actions
		// never match, and neither do actions with a null ID.
		boolean bIsMatch = false;
		if (rBtn != null)
		{
			Action rAction = rBtn.getAction();
			if (rAction instanceof CBaseAction)
			{
				CBaseAction rBaseAction = (CBaseAction) rAction;
				Integer nID = rBaseAction.GetEventID();
				if (nID != null && nID.intValue() == nActionID)
				{
					bIsMatch = true;
				}
			}
		}
		return bIsMatch;
	}

	protected JMenuItem CreateVisibleItem(int nActionID, boolean bIsVisible)
	{
		JMenuItem cMenuItem = null;

		if (CMainFrame.GET_APP() != null)
		{
			CFVJVAction rAction = CMainFrame.GET_APP().GetAction(nActionID);
			if (rAction != null)
			{
				// Uses a checkbox item, so its selected state can mirror button visibility; it is
				// registered as an owner of the action like the buttons are.
				cMenuItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(cMenuItem);
				cMenuItem.setSelected(bIsVisible);
			}
		}

		return cMenuItem;
	}

	protected void AddVisibleItem(JMenuItem rItem)
	{
		if (this.GetSubMenuVisibleItems() != null && rItem != null)
		{
			this.GetSubMenuVisibleItems().add(rItem);
		}
	}

	protected JMenuItem GetVisibleMenuItem(int nVisibleActionID)
	{
		JMenuItem rRet = null;
		if (this.GetSubMenuVisibleItems() != null)
		{
			// Does a linear scan that stops at the first item whose CBaseAction ID equals the
			// visibility ID; the separator and non-CBaseAction items never match.
			for(int nIdx = 0; nIdx < this.GetSubMenuVisibleItems().getItemCount() && rRet == null; nIdx++)
			{
				JMenuItem rNext = this.GetSubMenuVisibleItems().getItem(nIdx);
				if (rNext != null)
				{
					Action rAction = rNext.getAction();
					if (rAction instanceof CBaseAction)
					{
						CBaseAction rBaseAction = (CBaseAction) rAction;
						Integer nID = rBaseAction.GetEventID();
						if (nID != null && nID.intValue() == nVisibleActionID)
						{
							rRet = rNext;
						}
					}
				}
			}
		}
		return rRet;
	}

	/*
	 * 	processEvent is used to update the UI with data posted from the background
	 * and to take actions based on user events.
	 *  @param event	updated information	
	 */
	@Override
	protected void processEvent(AWTEvent event)
	{
		CRhinoEvent rEvent = null;
		// Only CRhinoEvent instances with the IDs listed below are handled here; every other event
		// goes to the superclass.
		if (event instanceof CRhinoEvent)
		{
			rEvent = (CRhinoEvent) event;
		}
		if (rEvent != null)
		{
			switch(event.getID())
			{
			// All visibility toggles, reset (2170) and 2231 go to OnUpdateToolbar, which ignores
			// events whose source is not this bar's own submenu item, so other bars can receive
			// the same ID without effect.
			case 2170:
			case 2171:
			case 2172:
			case 2173:
			case 2175:
			case 2176:
			case 2177:
			case 2178:
			case 2179:
			case 2180:
			case 2181:
			case 2182:
			case 2183:
			case 2184:
			case 2185:
			case 2193:
			case 2194:
			case 2195:
			case 2196:
			case 2197:
			case 2198:
			case 2199:
			case 2200:
			case 2201:
			case 2202:
			case 2203:
			case 2204:
			case 2205:
			case 2206:
			case 2207:
			case 2208:
			case 2209:
			case 2220:
			case 2221:
			case 2222:
			case 2223:
			case 2224:
			case 2225:
			case 2231:
				{
					OnUpdateToolbar(event);
				}
				break;
			// 5001 rebuilds the bar from the archive; 5000 writes the current layout to it.
			case 5001:
				{
					// Refresh the defaults.
					OnUpdateArchiveLoad();
				}
				break;
			case 5000:
				{
					// Store the defaults.
					OnUpdateArchiveSave();
				}
				break;
			case 9020:
				{
					// Enable or disable the matching buttons.
					Object[] anItems = (Object[]) rEvent.GetEventObj();
					if (anItems != null)
					{
						Integer	nEventID = null;
						Boolean	bVal = null;

						if (anItems.length >= 1)
							nEventID = (Integer) anItems[0];

						if (anItems.length >= 2)
							bVal = (Boolean) anItems[1];

						// Passing true means that items inside split buttons and their menus are
						// enabled or disabled along with top-level buttons.
						Vector<AbstractButton> arBtns = this.GetButton(nEventID, this.GetButtons(), true);

						if (arBtns != null)
						{
							Iterator<AbstractButton> itr = arBtns.iterator();
							while(itr.hasNext())
							{
								AbstractButton rBtn = itr.next();
								rBtn.setEnabled(bVal);
							}
						}
					}
				}
				break;
			case 9022:
				{
					// Select or deselect the matching buttons.
					Object[] anItems = (Object[]) rEvent.GetEventObj();
					if (anItems != null)
					{
						Integer	nEventID = null;
						Boolean	bVal = null;

						if (anItems.length >= 1)
							nEventID = (Integer) anItems[0];

						if (anItems.length >= 2)
							bVal = (Boolean) anItems[1];

						Vector<AbstractButton> arBtns = this.GetButton(nEventID, this.GetButtons(), true);

						if (arBtns != null)
						{
							Iterator<AbstractButton> itr = arBtns.iterator();
							while(itr.hasNext())
							{
								AbstractButton rBtn = itr.next();
								rBtn.setSelected(bVal);
							}
						}
					}
				}
				break;
			default:
				super.processEvent(event);
				break;
			}
		}
		else
		{
			super.processEvent(event);
		}
	}

	/*
	 *	Rebuilds the toolbar from the layout stored in the archive.
	 */
	protected void OnUpdateArchiveLoad()
	{
		// Works in four steps: take everything off the bar, copy the vector, clear it, then re-add
		// only the buttons named by the archived pairs. Buttons whose ID is absent from the pairs
		// leave both the bar and the vector.
		this.RemoveAllComponents(this);

		// SAVE OFF OLD STRUCTURE
		Vector<AbstractButton> aCopy = new Vector<AbstractButton>();
		aCopy.addAll( this.GetButtons() );

		// Wipe it out.
		if (this.GetButtons() != null)
		{
			this.GetButtons().removeAllElements();
		}

		int[] anValues = null;

		// RELOAD FROM ARCHIVE.
		if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null && this.GetStoredLayoutKey() != null && this.GetStoredLayoutDef() != null)
		{
			// Passes the default layout along with the key. If the app, archive, key or default is
			// missing, anValues stays null, and the bar and vector end up empty.
			anValues = CMainFrame.GET_APP().GetArchive().GetValueInts(this.GetStoredLayoutKey(), this.GetStoredLayoutDef());
		}

		if (anValues != null && anValues.length > 0)
		{
			for(int nIdx = 0; nIdx < anValues.length; nIdx += 2)
			{
				int nEventID = anValues[nIdx];
				int nIsVisible = anValues[nIdx+1];
				boolean bIsVisible = (nIsVisible != 0) ? true : false;

				// ADD TO THE TOOLBAR.
				Vector<AbstractButton> arBtns = this.GetButton(nEventID, aCopy, false);
				if (arBtns != null)
				{
					Iterator<AbstractButton> itr = arBtns.iterator();
					while(itr.hasNext())
					{
						AbstractButton rBtn = itr.next();
						rBtn.setVisible(bIsVisible); // update visibility too
						this.add(rBtn);
						// Re-adding to the vector in archive order means the next save writes this
						// order.
						this.AddButton(rBtn);
					}
				}
			}
		}

		// CLEANUP OLD STRUCTURE
		aCopy.removeAllElements();
		aCopy = null;

		// Update display
		this.updateUI();
	}

	/*
	 *	Stores the current toolbar layout in the archive.
	 */
	protected void OnUpdateArchiveSave()
	{
		int[] anValues = null;

		if (this.GetButtons() != null && this.GetButtons().size() > 0)
		{
			// One pair per vector entry. A null entry, or a button without a CBaseAction ID,
			// leaves its pair as 0,0; for example, three buttons with a null second one give
			// {id1,v1,0,0,id3,v3}.
			anValues = new int[this.GetButtons().size() * 2];
			for(int nIdx = 0, nIdx2 = 0; nIdx < this.GetButtons().size(); nIdx++, nIdx2+=2)
			{
				AbstractButton cBtn = this.GetButtons().get(nIdx);

				if (cBtn != null)
				{
					Action rAction = cBtn.getAction();
					if (rAction != null && rAction instanceof CBaseAction)
					{
						CBaseAction rBaseAction = (CBaseAction) rAction;
						Integer nID = rBaseAction.GetEventID();
						if (nID != null)
						{
							int nEventID = nID.intValue();
							// Records isVisible, which the visibility menu items change, so hidden
							// buttons stay hidden after a reload.
							boolean bIsVisible = cBtn.isVisible();

							anValues[nIdx2] = nEventID;
							anValues[nIdx2+1] = (bIsVisible) ? 1 : 0;
						}
					}
				}
			}
		}

		if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null && this.GetStoredLayoutKey() != null && this.GetStoredLayoutDef() != null)
		{
			// With no buttons, anValues is null and is still passed to SetValue.
			CMainFrame.GET_APP().GetArchive().SetValue(this.GetStoredLayoutKey(), anValues, this.GetStoredLayoutDef());
		}
	}

    /*
     * 	"customizePopupMenu" is used synch up the pop up menu to the currently visible buttons.
     *	It is called anytime the popupmenu is created.
     *  @param	rPopMenu	pop up menu to update to the currently visible state
     *  @param	rDockBarMgr	dock bar manager is of little use
     *  @param	cComp		unused
     */
	public void customizePopupMenu(JPopupMenu rPopMenu, DockableBarManager rDockBarMgr, Component cComp)
	{
		if (rPopMenu != null)
		{
			// The popup is cleared every time, so nothing from a previous showing remains.
			rPopMenu.removeAll();

			// Add the visibility submenu
			if (this.GetSubMenuVisibleItems() != null)
			{
				this.SynchVisibleItems();
				// Syncing happens before the add, so the checkboxes shown match the current button
				// visibility.
				rPopMenu.add(this.GetSubMenuVisibleItems());
			}
		}
	}

	/*
	 *	Synchs up the visible checkbox with the visiblity of the button on the toolbar.
	 *	This code gets called a lot whenever the context menu comes up.
	 */
	private void SynchVisibleItems()
	{
		if (this.GetButtons() != null)
		{
			for(int nIdx = 0; nIdx < this.GetButtons().size(); nIdx++)
			{
				AbstractButton rNext = this.GetButtons().get(nIdx);
				if (rNext != null)
				{
					Action rAction = rNext.getAction();
					if (rAction != null && rAction instanceof CBaseAction)
					{
						CBaseAction rBaseAction = (CBaseAction) rAction;
						// GetEventID is unboxed into an int here, so a CBaseAction with a null ID
						// throws NullPointerException.
						int nActionID = rBaseAction.GetEventID();
						if (CMainFrame.GET_APP() != null)
						{
							// Maps each button to its visibility item before looking it up, just
							// as InitButton keyed the checkbox.
							int nVisibleActionID = CMainFrame.GET_APP().GetVisibleToActionID(nActionID);

							JMenuItem rItem = this.GetVisibleMenuItem(nVisibleActionID);
							if (rItem != null)
							{
								rItem.setSelected( rNext.isVisible() );
							}
						}
					}
				}
			}
		}
	}

	/*
	 *	Acts like a post message.  This event handler is notified by a menu item user action that
	 *	the visibility of the button has changed.
	 */
	private void OnUpdateToolbar(AWTEvent rEvent)
	{
		if (rEvent != null)
		{
			// Acts only when the event's source is an item of this bar's submenu; otherwise it
			// does nothing.
			JMenuItem rPopItem = this.IsPopupItem( rEvent.getSource());
			if (rPopItem != null)
			{
				switch( rEvent.getID() )
				{
				case 2170:
					OnResetToolbar();
					break;
				case 2171:
				case 2172:
				case 2173:
				case 2175:
				case 2176:
				case 2177:
				case 2178:
				case 2179:
				case 2180:
				case 2181:
				case 2182:
				case 2183:
				case 2184:
				case 2185:
				case 2193:
				case 2194:
				case 2195:
				case 2196:
				case 2197:
				case 2198:
				case 2199:
				case 2200:
				case 2201:
				case 2202:
				case 2203:
				case 2204:
				case 2205:
				case 2206:
				case 2207:
				case 2208:
				case 2209:
				case 2220:
				case 2221:
				case 2222:
				case 2223:
				case 2224:
				case 2225:
					{
						if (CMainFrame.GET_APP() != null)
						{
							// Maps the event ID back to a button action ID, then shows or hides
							// every matching button according to the item's checked state.
							int nActionID = CMainFrame.GET_APP().GetActionToVisibleID(rEvent.getID());

							Vector<AbstractButton> arBtns = this.GetButton(nActionID, this.GetButtons(), false);
							if (arBtns != null)
							{
								Iterator<AbstractButton> itr = arBtns.iterator();
								while(itr.hasNext())
								{
									AbstractButton rBtn = itr.next();
									rBtn.setVisible( rPopItem.isSelected() );
								}
							}
						}
					}
					break;
				case 2231:
					{
						// This single item controls two buttons together, 2112 and 2113.
						int[] anIDs = new int[] { 2112, 2113 };
						for(int nIdx = 0; nIdx < anIDs.length; nIdx++)
						{
							Vector<AbstractButton> arBtns = this.GetButton(anIDs[nIdx], this.GetButtons(), false);
							if (arBtns != null)
							{
								Iterator<AbstractButton> itr = arBtns.iterator();
								while(itr.hasNext())
								{
									AbstractButton rBtn = itr.next();
									rBtn.setVisible( rPopItem.isSelected() );
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/*
	 *	Used to check which JMenuItem was the source of the event
	 */
	private JMenuItem IsPopupItem(Object rSource)
	{
		// Compares by identity, so only the exact item instances held in this submenu count.
		JMenuItem rRet = null;
		if (rSource != null && this.GetSubMenuVisibleItems() != null)
		{
			for(int nIdx = 0; nIdx < this.GetSubMenuVisibleItems().getItemCount() && rRet == null; nIdx++)
			{
				JMenuItem cNext = this.GetSubMenuVisibleItems().getItem(nIdx);
				if (cNext != null)
				{
					if (cNext == rSource)
					{
						rRet = cNext;
					}
				}
			}
		}
		return rRet;
	}

	/*
	 *	Determines if this object made the post.  This function digs inside a JideSplitButton
	 *	to check its components.
	 *  @param objSource object doing the posting
	 *  @return true if this object made the post, else false
	 */
	public boolean IsEventSource(Object objSource)
	{
		// Returns true for the bar itself, a top-level button, a direct drop-down component of a
		// split button, or that component's action. Components nested inside a split button's
		// inner menu are not checked, and the loop stops at the first hit.
		boolean bIsEventSource = false;

		if (objSource == this)
		{
			bIsEventSource = true;
		}

		if (this.GetButtons() != null)
		{
			Iterator<AbstractButton> itr = this.GetButtons().iterator();
			while(itr.hasNext() && bIsEventSource == false)
			{
				AbstractButton rNextBtn = itr.next();
				if (rNextBtn != null)
				{
					if (rNextBtn instanceof JideSplitButton)
					{
						JideSplitButton rSplitBtn = (JideSplitButton) rNextBtn;
						for(int nIdx = 0; nIdx < rSplitBtn.getMenuComponentCount(); nIdx++)
						{
							Component rItem = rSplitBtn.getMenuComponent(nIdx);
							if (rItem == objSource)
							{
								bIsEventSource = true;
							}
							else if (rItem != null && rItem instanceof AbstractButton)
							{
								AbstractButton rBtn = (AbstractButton) rItem;
								Action rAction = rBtn.getAction();
								if (rAction != null && rAction == objSource)
								{
									bIsEventSource = true;
								}
							}
						}
					}
					else
					{
						if (rNextBtn == objSource)
						{
							bIsEventSource = true;
						}
					}
				}
			}
		}

		return bIsEventSource;
	}

	@Override
	public void updateUI()
	{
		// The submenu lives outside the bar's component tree while it is not shown, so it needs
		// its own tree UI refresh; the null check covers a call that arrives before InitVars
		// assigns it.
		super.updateUI();

		if (m_cSubMenuVisibleItems != null)
		{
			SwingUtilities.updateComponentTreeUI(m_cSubMenuVisibleItems);
		}
	}
}
