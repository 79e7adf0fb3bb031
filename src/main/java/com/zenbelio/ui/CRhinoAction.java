package com.zenbelio.ui;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Base class for all command actions.  This class is derived from AbstractAction
 * and is also a MouseListener for Status Bar tip events.
 * 
 */
public class CRhinoAction extends AbstractAction implements MouseListener 
{
	// ***** CLASS CONSTANTS *****
	public static boolean DEBUG				= CAttrs.DEBUG;
	/**
	 * Stays false whatever DEBUG is, so the status-text logging in mouseEntered and mouseExited is
	 * off until the "&& false" is removed.
	 */
	public static boolean DEBUG_STATUS_TXT	= (DEBUG && false) ? true : false;
	
	/**
	 * Offset added to the event ID to form the ID of the visible action.
	 */
	public static final int MAX_VISIBLE_ID = 55000;
	
	// ***** INSTANCE MEMBERS *****	
	/**
	 * The owners of this Action (Button and MenuItems)
	 */
	private Vector<Component> m_aOwners;
	
	/**
	 * Arrays of CRhinoAction classes which manage selection state.  This
	 * lets us create radio button / menu item sets.
	 */
	private CRhinoAction[] m_arActionGroup;
	
	/**
	 * If true dispatches events, otherwise not.  Useful for when we
	 * just need to update UI widgets.
	 */
	private boolean m_bDispatchOnAction;
	
	/**
	 * Visible action if one exists.
	 */
	private CRhinoAction m_VisibleAction;

	public CRhinoAction(Integer nActionID)
	{
		super();
		// Must run before anything reads the owners vector, which stays null until this call.
		_CRhinoAction(nActionID);
	}
	
	/**
	 * Copy constructor.
	 * @param rCopyFrom - action to initialize data from.
	 */	
	public CRhinoAction(CRhinoAction rCopyFrom) 
	{
		super();
		// A null source leaves the owners vector null and no event ID set, so every owner accessor
		// below guards against a null vector.
		if (rCopyFrom != null)
		{
			// Initialize from the passed instance
			_CRhinoAction(rCopyFrom.GetEventID());
			
			// Each copied owner also gets this new action as a mouse listener, so it reports
			// status text to both the source action and the copy.
			for (int nIdx = 0; nIdx < rCopyFrom.GetOwnerCount(); nIdx++)
				AddOwner(rCopyFrom.GetOwner(nIdx));
			
			CRhinoAction[] aActionGroup = rCopyFrom.GetActionGroup();
			// The array is cloned but the actions in it are shared, so the copy and the source
			// deselect the same group members.
			if (aActionGroup != null)
				SetActionGroup(aActionGroup.clone());
			
			// The stored name has already had its mnemonic marker stripped, so the copy gets no
			// MnemonicKey unless the name still holds a marker.
			SetName(rCopyFrom.GetName());
			putValue(Action.ACCELERATOR_KEY, rCopyFrom.getValue(Action.ACCELERATOR_KEY));
			SetLongDesc(rCopyFrom.GetLongDesc());
			SetShortDesc(rCopyFrom.GetShortDesc());
			SetSmallIcon(rCopyFrom.GetSmallIcon());
			SetLargeIcon(rCopyFrom.GetLargeIcon());
			// Runs last so that owners copied above are synced to the copied state, and if
			// selected, other members of the group are cleared.
			SetSelected(rCopyFrom.IsSelected());
		}
	}

	/**
	 * Initialization method for CRhinoAction class from either the default
	 * constructor or copy constructors.  This constructor forces the caller to supply
	 * an EventID and initializes the owners vector to an empty state.
	 * 
	 * @param nID - The EventID of this action.  This value is stored in Action attribute
	 * {@code ActionCommandKey}.
	 */
	private void _CRhinoAction(Integer nID) 
	{
		SetEventID(nID);
		m_aOwners = new Vector<Component>();
		m_bDispatchOnAction = true;
	}
	
	/**
	 * Return a textual representation of this class instance.  Useful for
	 * dumping debug information in the log files.
	 */
	public String toString()
	{
		StringBuilder sbRet = new StringBuilder();
		sbRet.append(String.format("Class:     %s\r\n",  this.getClass().getName()));
		sbRet.append(String.format("EventID:   %s\r\n",  this.GetEventID()));
		return sbRet.toString();
	}
	
	/**
	 * Sets the EventID action attribute.  This integer value is stored in the Action
	 * attribute {@code ActionCommandKey}. 
	 * @param nEventID - the eventID of this action.
	 */
	public void SetEventID(Integer nEventID)
	{
		// A null ID leaves any earlier command key in place rather than clearing it.
		if (nEventID != null)
			putValue(Action.ACTION_COMMAND_KEY, String.valueOf(nEventID));
	}
	
	/**
	 * Gets the action EventID previous set using the SetEventID method or
	 * {@link #_CRhinoAction(Integer)} initializer.
	 * @return The Integer eventID.
	 */
	public Integer GetEventID()
	{
		Integer nID = null;
		// The ID is kept as a decimal string in ActionCommandKey, e.g. 120 is stored as "120", and
		// parsed back on every call.
		String sEventID = (String)getValue(Action.ACTION_COMMAND_KEY);
		if (sEventID != null)
			nID = new Integer(sEventID);
		
		return nID;
	}
	
	/**
	 * Sets the Action name.  This string is stored in Action attribute
	 * {@code Name}.  This method also strips the mnemonic character
	 * (designated with ampersand '&') from the incoming string while
	 * at the same time assigning the MnemonicKey attribute to the Mnemonic
	 * value.
	 * @param sName - the name of this action to be set.
	 */
	public void SetName(String sName)
	{
		// The mnemonic is read before it is stripped, because RemoveMnemonic drops the marker that
		// GetMnemonic looks for.
		Character chMnemonic = CString.GetMnemonic(sName);
		sName = CString.RemoveMnemonic(sName);
		putValue(Action.NAME, sName);
		if (chMnemonic != null)
		{
			int nAsciiVal = chMnemonic.charValue();
			// The char is widened to its int code point because MnemonicKey expects an Integer.
			putValue(Action.MNEMONIC_KEY, nAsciiVal);
		}
	}
	
	/**
	 * Sets the accelerator key (aka short-cut key) for this action without
	 * a modifier.
	 * @param nAccKey - the key code of the accelerator.
	 */
	public void SetAccelerator(int nAccKey)
	{
		SetAccelerator(nAccKey, 0);
	}
	
	/**
	 * Sets the accelerator key (aka short-cut key) for this action. 
	 */
	public void SetAccelerator(int nAccKey, int nAccModifier)
	{	
		// A negative key code is ignored and leaves any existing accelerator unchanged.
		if (nAccKey >= 0)
		{	
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(nAccKey, nAccModifier));
		}
	}
	
	/**
	 * Sets the long description for this action.  This string is stored
	 * in Action attribute {@code LongDescription}.
	 * @param sDesc - the long description of this action.
	 */
	public void SetLongDesc(String sDesc)
	{
		putValue(Action.LONG_DESCRIPTION, sDesc);
	}
	
	/**
	 * Gets the long description of the action.  This string is stored
	 * in the Action attribute {@code LongDescription}.
	 * @return - the long description string of this action.
	 */
	public String GetLongDesc()
	{
		return (String)getValue(Action.LONG_DESCRIPTION);
	}
	
	/**
	 * Gets the name of this action as stored in the {@code Name} attribute.
	 *	 
	 * @return the name of this action.
	 */
	public String GetName()
	{
		return (String)getValue(Action.NAME);
	}
	
	/**
	 * Sets the short description string for this action.  This string is stored
	 * in the Action attributes {@code ShortDescription}.
	 * 
	 * @param sDesc - the short description of this action.
	 */
	public void SetShortDesc(String sDesc)
	{
		putValue(Action.SHORT_DESCRIPTION, sDesc);
	}
	
	/**
	 * Gets the short description string for this action.  This string is stored
	 * in the Action attributes {@code ShortDescription}.
	 * @return the short description of this action.
	 */
	public String GetShortDesc()
	{
		return (String)getValue(Action.SHORT_DESCRIPTION);
	}
	
	/**
	 * Sets the small icon image for this action.  This icon is stored in
	 * the Action attributes {@code SmallIcon}.
	 * @param icoImage - the small icon image to set.
	 */
	public void SetSmallIcon(ImageIcon icoImage)
	{
		putValue(Action.SMALL_ICON, icoImage);
	}
	
	/**
	 * Gets the small icon image of this action.  This icon is stored in
	 * the Action attribute {@code SmallIcon}.
	 * @return the small icon of this action.
	 */
	public ImageIcon GetSmallIcon()
	{
		return (ImageIcon)getValue(Action.SMALL_ICON);
	}
	
	/**
	 * Sets the large icon image for this action.  This icon is 
	 * stored in the Action attribute {@code SwingLargeIconKey}.
	 * @param icoImage
	 */
	public void SetLargeIcon(ImageIcon icoImage)
	{
		putValue(Action.LARGE_ICON_KEY, icoImage);
	}
	
	/**
	 * Gets the large icon image for this action.  This icon is 
	 * retrieved in the Action attribute {@code SwingLargeIconKey}.
	 * @return	the large icon of this action.
	 */
	public ImageIcon GetLargeIcon()
	{
		return (ImageIcon)getValue(Action.LARGE_ICON_KEY);
	}
		
	/**
	 * Set the selection state of this action.  The selection attributed is
	 * set to the Action attribute {@code SwingSelectedKey}.  Note, this
	 * method will update the selection state of all owner instances if the
	 * owner implements {@link AbstractButton#setSelected(boolean) setSelected}
	 * methods.  This is used primarily for toggle buttons and radio buttons.
	 * 
	 * @param bSelected - the selection state to set.
	 */
	public void SetSelected(boolean bSelected)
	{
		SetSelected(bSelected, true);
	}
	
	/**
	 * Set the selected state of this Rhino Action.  If {@code bUpdateActionGroup}
	 * is set to true, and this action is in a group (i.e. {@link #GetActionGroup()}
	 * returns an array of actions), and the {@code bSelected} parameter is true, 
	 * then all other actions in the group are set to deselected. 
	 * 
	 * @param bSelected				- the state to set this action.
	 * @param bUpdateActionGroup	- If true, also updates the actions in the group.
	 */
	private void SetSelected(boolean bSelected, boolean bUpdateActionGroup)
	{	
		// This literal is the same key as Action.SELECTED_KEY, so Swing components bound to the
		// action also follow it.
		putValue("SwingSelectedKey", bSelected);
		
		// Now update the individual owner buttons in case they pay attention
		// to selection state.
		for (int nIdx = 0; nIdx < GetOwnerCount(); nIdx++)
		{
			Component rComp = GetOwner(nIdx);
			// Only JButton owners are updated here; menu items are left to follow the key through
			// their own Action binding.
			if (rComp instanceof JButton)
			{
				JButton rBtn = (JButton)rComp;
				rBtn.setSelected(bSelected);
			}
		}
		
		// Deselection never touches the group, so deselecting the selected member can leave the
		// group with nothing selected.
		if ((bSelected) && (bUpdateActionGroup))
		{
			CRhinoAction[] arActionGroup = GetActionGroup();
			if (arActionGroup != null)
			{
				for (int nIdx = 0; nIdx < arActionGroup.length; nIdx++)
				{
					CRhinoAction rAction = arActionGroup[nIdx];
					if (rAction != null)
					{
						Integer rThisID = GetEventID();
						Integer rActionID = rAction.GetEventID();
						
						// Members with a matching event ID count as this action and stay selected,
						// and a null ID on either side always deselects. The call passes false so
						// the cleared members do not go on to walk the group themselves.
						if ((rThisID == null) || (rActionID == null) || (rThisID.intValue() != rActionID.intValue()))
						{
							rAction.SetSelected(false, false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the selection state of this action.  The selection state is
	 * retrieved from the Action attribute {@code SwingSelectedKey}.
	 * @return	the selection state of this action instance.
	 */
	public boolean IsSelected()
	{
		boolean bIsSelected = false;
		
		Boolean bVal = (Boolean)getValue("SwingSelectedKey");
		if (bVal != null)
			bIsSelected = bVal? true : false;
		
		return bIsSelected;
	}

	/**
	 * Returns a reference to the Vector of owners to this action instance.
	 * This can be null in some situations, but probably not.
	 * @return - the vector of owners.
	 */
	protected Vector<Component> GetOwners()
	{
		return m_aOwners;
	}
	
	/**
	 * Adds a reference to the owner (Component) in the owners vector.
	 * Note that this method also adds this object as a mouse listener
	 * of the owner so that tool tips can be posted to the status bar
	 * of the containing frame when the mouse is over the widget.
	 * @param rComp - the component to add.
	 * @return	true if successful; false if the operation fails.
	 */
	public boolean AddOwner(Component rComp)
	{
		boolean bRet = false;
		
		if (rComp != null)
		{
			// Create mouse listener so that we can post tool-tip strings
			// to statusbar when an owner of this action (i.e. a popup menu 
			// item, or perhaps a button) is highlighted.
	  		rComp.addMouseListener(this);
	  		  		
	  		// Finally, add this component to the owners array.
			if (GetOwners() != null)
				bRet = GetOwners().add(rComp);
	  		
  			// If a button, we need to update the selected state of the button 
  			// to match our state.
			if (rComp instanceof JButton)
			{
				JButton rBtn = (JButton)rComp;
				// A new button starts with this action's current selection state, so the toggle
				// look stays in step.
				rBtn.setSelected(IsSelected());
			}
		}
		
		return bRet;
	}
	
	/**
	 * Removes the owner at index {@code nIdx} from the owners vector. 
	 * Note that this method also removes this object as a mouse listener
	 * from the owner it it (may) have previously been associated. 
	 * @param nIdx	- the index of the owner component to remove.
	 * @return	A reference to the component it successful; otherwise null is returned. 
	 */
	public Component RemoveOwner(int nIdx)
	{
		Component rRet = null;

		// An index out of range gives null, so nothing is removed and null is returned.
		Component rTemp = GetOwner(nIdx);
		if (RemoveOwner(rTemp))
			rRet = rTemp;

		return rRet;
	}

	/**
	 * Removes the specified component from the owners vector.  Note
	 * that this method also removes this object as a mouse listener.
	 * @param rComp - the component to remove.
	 * @return true if successful; flase if the operation fails.
	 */
	public boolean RemoveOwner(Component rComp)
	{
		boolean bRet = false;

		if (rComp != null)
		{
			// The listener is removed even when the component was never an owner.
			rComp.removeMouseListener(this);
			
			if (GetOwners() != null)
				bRet = GetOwners().remove(rComp);
		}

		return bRet;
	}	
	
	/**
	 * Gets the owner at index {@code nIdx} if one exists.
	 * @param nIdx	- the index of the component to retrieve.
	 * @return	a reference to the owner component.
	 */
	public Component GetOwner(int nIdx)
	{
		Component rOwner = null;
		
		if ((GetOwners() != null) && (nIdx >= 0) && (nIdx < GetOwners().size()))
			rOwner = GetOwners().get(nIdx);
		
		return rOwner;
	}
	
	/**
	 * Gets the number of owners for this action instance or 0
	 * if the vector has not been instantiated.
	 * @return the number of owners.
	 */
	public int GetOwnerCount()
	{
		int nSize = 0;
		
		if (GetOwners() != null)
			nSize = GetOwners().size();
		
		return nSize;		
	}
	
	/**
	 * Gets a reference to the group of actions, if any, for this
	 * Action instance.  This is only used when an action is part
	 * of a group whereby only one member of the group can be 
	 * selected at a time (like radio buttons).
	 * 
	 * @return - array of actions that define this group.
	 */
	protected CRhinoAction[] GetActionGroup()
	{
		return m_arActionGroup;
	}
	
	/**
	 * Sets an array of actions which this action belongs to.  This 
	 * array enables only one action within the group to be selected at 
	 * any given time, much like radio buttons/menu items.  To remove
	 * this action from a group, simply call this method with a null array.
	 * 
	 * @param rActionGroup - Array of actions which this action belongs to.
	 */
	public void SetActionGroup(CRhinoAction[] rActionGroup)
	{
		m_arActionGroup = rActionGroup;
	}
	
	/**
	 * Returns a reference to the CRhinoAction which is part of this
	 * action's group and has this event ID, or null if it doesn't exist.
	 * 
	 * @param nEventID	- the EventoID of the action to return.
	 * @return	a reference to the action instance
	 */
	protected CRhinoAction GetActionFromGroup(int nEventID)
	{
		CRhinoAction rRet = null;
		CRhinoAction[] arActionGroup = GetActionGroup();
		if (arActionGroup != null && arActionGroup.length > 0)
		{
			for (int nIdx = 0; nIdx < arActionGroup.length && rRet == null; nIdx++)
			{
				CRhinoAction rNext = arActionGroup[nIdx];
				if (rNext != null)
				{
					Integer nNextID = rNext.GetEventID();
					// nNextID is unboxed here because nEventID is an int, so this compares values,
					// not references.
					if (nNextID != null && nNextID == nEventID)
						rRet = rNext;
				}
			}
		}
		
		return rRet;
	}
	
	/**
	 * Convenience method which finds the selected member of the ActionGroup
	 * (if any) and returns it.
	 * 
	 * @return	A reference to the selected CRhinoAction of this action group.
	 */
	public CRhinoAction GetSelectedGroupItem()
	{
		CRhinoAction rRet = null;
		CRhinoAction[] arActionGroup = GetActionGroup();
		if (arActionGroup != null && arActionGroup.length > 0)
		{
			// Stops at the first selected member; if more than one is selected, the earlier array
			// entry wins.
			for (int nIdx = 0; nIdx < arActionGroup.length && rRet == null; nIdx++)
			{
				CRhinoAction rNext = arActionGroup[nIdx];
				if (rNext != null && rNext.IsSelected())
					rRet = rNext;
			}
		}
		
		return rRet;
	}
	
	/********************* ActionListener interface methods ***************************/
	/**
	 * Invoked when an ActionListener event occurs.  Updates the selection state
	 * of this action and, if dispatching is enabled, posts the action message.
	 * 
	 * @param event the ActionEvent.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		// If the button is auto-toggle, then update our state before we pass the 
		// event notification along.  Setting the selected state automatically updates
		// all owners with the same state (via setSelected method).
		boolean bUpdateAction = true;
		// Null means this action has never had a selection state, and then selection is left alone
		// and only dispatch happens.
		Boolean bIsSelected = (Boolean)getValue("SwingSelectedKey");
		if (event.getSource() instanceof JButton)
		{
			JButton rBtn = (JButton)event.getSource();
			// On a button click the stored state is flipped; menu items keep the stored value.
			if (bIsSelected != null)
				bIsSelected = !bIsSelected;		
		}
		
		Integer nEventID = GetEventID();
		if (nEventID != null)
		{
			CRhinoAction rSelItem = GetActionFromGroup(nEventID);
			// When this action is found in its own group and the click would deselect it, the
			// click is refused. This keeps one member of a radio-style group selected.
			if (rSelItem != null && bIsSelected != null && bIsSelected == false)
				bUpdateAction = false;
		}
		
		if (!bUpdateAction && bIsSelected != null)
		{
			// A refused click puts the widget back to its selected look, undoing the toggle Swing
			// has already applied.
			if (event.getSource() instanceof JButton)
				((JButton)event.getSource()).setSelected(!bIsSelected);
			else if (event.getSource() instanceof JMenuItem)
				((JMenuItem)event.getSource()).setSelected(!bIsSelected);
		}
		
		if (bUpdateAction && bIsSelected != null)
			SetSelected(bIsSelected, true);
	
		
		if (GetDispatchOnAction())
		{
			// The status bar is cleared before the action is posted, so the hover text does not
			// stay up after the click.
			PostStatusBarMsg(event.getSource(), null);	
			PostActionMessage(event.getSource());
		}
	}
	
	/************************** MouseListener interface methods ***********************/
	/**
	 * {@inheritDoc} Does nothing for CRhinoAction instance.
	 */
	public void mouseClicked(MouseEvent event) {}

	/**
	 * {@inheritDoc} Does nothing for CRhinoAction instance.
	 */
	public void mousePressed(MouseEvent event) {}

	/**
	 * {@inheritDoc} Does nothing for CRhinoAction instance.
	 */
	public void mouseReleased(MouseEvent event) {}

	/**
	 * {@inheritDoc}  Override for derived classes if there is supporting status
	 * text to display for the action taking place.
	 */
	public void mouseEntered(MouseEvent event)
	{
		if (DEBUG_STATUS_TXT)
			CDebugLog.INFO("CRhinoAction.mouseEntered");
		PostStatusBarMsg(event.getSource(), GetLongDesc());
	}

	/**
	 * {@inheritDoc} Clears the status bar text.
	 */
	public void mouseExited(MouseEvent event) 
	{		
		if (DEBUG_STATUS_TXT)
			CDebugLog.INFO("CRhinoAction.mouseExited");
		PostStatusBarMsg(event.getSource(), null);
	}

	/**
	 * SetDispatchOnAction sets this action's dispatch-event state.  If true, this action
	 * will post action events.  If false, no events are posted.
	 * @param bVal
	 */
	public void SetDispatchOnAction(boolean bVal)
	{
		m_bDispatchOnAction = bVal;
	}

	/**
	 * GetDispatchOnAction returns the dispatch-event state of this action.
	 * @return the state (true / false).
	 */
	public boolean GetDispatchOnAction()
	{
		return m_bDispatchOnAction;
	}

	/**
	 * Gets the visible action instance for this action.
	 * @return A reference to the CRhinoAction 
	 */
	public CRhinoAction GetVisibleAction()
	{
		return m_VisibleAction;
	}

	/**
	 * Create and initialize the associated visible action.
	 */
	public void InitVisibleAction()
	{
		m_VisibleAction = CreateVisibleAction();
	}

	/**
	 * Derived classes can override this method if they desire to.
	 * @return the newly created visible action.
	 */
	protected CRhinoAction CreateVisibleAction()
	{
		// GetEventID() returns null when no ID is set, and unboxing it here would then throw.
		CRhinoAction rAction = new CRhinoAction(GetEventID() + MAX_VISIBLE_ID);
		String sName = CString.LoadString(GetName(), false);
		rAction.SetName(sName);
		rAction.SetShortDesc(FormatVisibleTip(sName));
		rAction.SetLongDesc(FormatVisibleStatus(sName));
		rAction.SetSmallIcon(GetSmallIcon());
		rAction.SetLargeIcon(GetLargeIcon());
		return rAction;
	}

	/**
	 * Formats and retrieves the visible/invisible status text.
	 */
	private String FormatVisibleStatus(String sName)
	{
		String sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_STATUS");
		if (sRet != null)
			sRet = String.format(sRet, CString.RemoveMnemonic(sName));
		return sRet;
	}

	/**
	 * Formats and retrieves the visible/invisible tip text.
	 */
	private String FormatVisibleTip(String sName)
	{
		String sRet = CString.LoadString("IDS_FMT_SHOW_HIDE_TIP");
		if (sRet != null)
			sRet = String.format(sRet,  CString.RemoveMnemonic(sName));
		return sRet;
	}

	public void PostActionMessage(Object objSource)
	{
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostActionMsg(objSource, this);	
	}

	/**
	 * Calls the PostStatusBarMsg method of the application and posts the current
	 * tooltip string in the status bar (assuming it has been assigned). 
	 */
	private void PostStatusBarMsg(Object objSource, String sStatusText)
	{	
		if (CRhinoApp.GET_RHINO_APP() != null)
			CRhinoApp.GET_RHINO_APP().PostStatusBarMsg(objSource, sStatusText);
	}
	
	public void SetVisible(boolean bVisible) 
	{
		Vector<Component> arOwners = GetOwners();
		if (arOwners != null)
		{
			for (int nIdx = 0; nIdx < arOwners.size(); nIdx++)
			{
				Component rComp = arOwners.get(nIdx);
				if (rComp != null)
					rComp.setVisible(bVisible);
			}
		}
	}
}
