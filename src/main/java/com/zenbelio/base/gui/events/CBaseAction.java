/*
 * Wraps a Swing action around an integer event ID, which it keeps as text under
 * ACTION_COMMAND_KEY. It also keeps a list of owner components whose JButton selection follows the
 * action's SELECTED_KEY value. An optional action group makes selection behave like radio buttons:
 * selecting one member clears every other member with a different ID. actionPerformed toggles the
 * state on a button click but will not let a grouped action switch itself off.
 */
package com.zenbelio.base.gui.events;

import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class CBaseAction 
	extends AbstractAction
{
	//=============================================================================
	// Members
	//=============================================================================	
	private Vector<Component> m_aOwners = null;
	/**
	 * SetActionGroup stores the array as given, so members that are handed the same array all see
	 * the same group.
	 */
	private CBaseAction[] m_arActionGroup = null;
	
	//=============================================================================
	// Constructors
	//=============================================================================	
	public CBaseAction(int nID)
	{
		// InitVars must run before anything else so that the owner vector exists before AddOwner
		// is called.
		InitVars(nID);
	}
	
	public CBaseAction(CBaseAction rCopyFrom)
	{
		// With a null source nothing is initialised and the owner vector stays null; the owner
		// accessors treat that as an empty list.
		if (rCopyFrom != null)
		{
			InitVars(rCopyFrom.GetEventID());
			
			for (int nIdx = 0; nIdx < rCopyFrom.GetOwnerCount(); nIdx++)
			{
				// The copy shares the same component objects. AddOwner syncs each button to this
				// action's state, which is still unset at this point; SetSelected at the end
				// pushes the copied state to them.
				AddOwner(rCopyFrom.GetOwner(nIdx));
			}
			CBaseAction[] aActionGroup = rCopyFrom.GetActionGroup();
			if (aActionGroup != null)
			{
				// The clone is shallow: it gives a new array that holds the same action objects.
				SetActionGroup(aActionGroup.clone());
			}
			
			SetName(rCopyFrom.GetName());
			// The stored KeyStroke is copied directly, because SetAccelerator only builds one from
			// a key code.
			putValue(AbstractAction.ACCELERATOR_KEY, rCopyFrom.getValue(AbstractAction.ACCELERATOR_KEY));
			SetLongDesc(rCopyFrom.GetLongDesc());
			SetShortDesc(rCopyFrom.GetShortDesc());
			SetSmallIcon(rCopyFrom.GetSmallIcon());
			SetLargeIcon(rCopyFrom.GetLargeIcon());
			// This runs last so that the owners added above get their selection set and, when the
			// state is true, the other group members are cleared.
			SetSelected(rCopyFrom.IsSelected());
		}
	}

	//=============================================================================
	// Functions
	//=============================================================================
	private void InitVars(int nID)
	{
		SetEventID(nID);
		m_aOwners = new Vector<Component>();
	}

	public String toString()
	{
		StringBuilder sbRet = new StringBuilder();

		sbRet.append(String.format("Class:     %s\r\n", getClass().getName()));
		sbRet.append(String.format("EventID:   %s\r\n", GetEventID()));
		
		return sbRet.toString();
	}

	public void SetEventID(int nEventID)
	{
		// Stored as a string so that it serves as the action command; GetEventID parses it back,
		// for example 42 becomes "42" and then 42 again.
		putValue(ACTION_COMMAND_KEY, String.valueOf(nEventID));
	}
	public Integer GetEventID()
	{
		return Integer.parseInt((String)getValue(ACTION_COMMAND_KEY));
	}

	public void SetName(String sName)
	{
		Character chMnemonic = CString.GetMnemonic(sName); 
		// NAME receives the RemoveMnemonic result, and MNEMONIC_KEY is set only when GetMnemonic
		// returns a character.
		sName = CString.RemoveMnemonic(sName);
		putValue(NAME, sName);
		if (chMnemonic != null)
		{
			// The character's numeric value is stored, for example 'F' becomes 70.
			int nAsciiVal = (int)chMnemonic;
			putValue(MNEMONIC_KEY, nAsciiVal);
		}
	}
	
	public void SetAccelerator(int nAccKey)
	{
		// A modifier of 0 means the plain key with no Ctrl, Shift or Alt.
		SetAccelerator(nAccKey, 0);
	}
	
	public void SetAccelerator(int nAccKey, int nAccModifier)
	{
		// A negative key code is ignored and leaves any previous accelerator in place.
		if (nAccKey >= 0)
		{
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(nAccKey, nAccModifier));
		}
	}
	
	public void SetLongDesc(String sDesc)
	{
		putValue(LONG_DESCRIPTION, sDesc);
	}
	
	public String GetLongDesc()
	{
		return (String)getValue(LONG_DESCRIPTION);
	}
	
	public String GetName()
	{
		return (String)getValue(NAME);
	}

	public void SetShortDesc(String sDesc)
	{
		putValue(SHORT_DESCRIPTION, sDesc);
	}
	
	public String GetShortDesc()
	{
		return (String)getValue(SHORT_DESCRIPTION);
	}
	
	public void SetSmallIcon(ImageIcon image)
	{
		putValue(SMALL_ICON, image);
	}

	public ImageIcon GetSmallIcon()
	{
		return (ImageIcon)getValue(SMALL_ICON);
	}
	
	public void SetLargeIcon(ImageIcon icoImage)
	{
		putValue(LARGE_ICON_KEY, icoImage);
	}
	public ImageIcon GetLargeIcon()
	{
		return (ImageIcon)getValue(LARGE_ICON_KEY);
	}
	
	public void SetSelected(boolean bSelected)
	{
		SetSelected(bSelected, true);
	}
	/**
	 * Group members are cleared with bUpdateActionGroup false, so they never walk the group again.
	 */
	private void SetSelected(boolean bSelected, boolean bUpdateActionGroup)
	{
		putValue(SELECTED_KEY, bSelected);

		// Only owners that are JButtons are updated here.
		for (int nIdx = 0; nIdx < GetOwnerCount(); nIdx++)
		{
			Component rComp = GetOwner(nIdx);
			
			if (rComp instanceof JButton)
			{
				JButton rBtn = (JButton)rComp;
				rBtn.setSelected(bSelected);
			}
		}
		
		if (bSelected && bUpdateActionGroup)
		{
			// turn off the selection of any other buttons in this group if this
			// one happens to have been selected
			CBaseAction[] arActionGroup = GetActionGroup();
			if (arActionGroup != null)
			{
				for (int nIdx = 0; nIdx < arActionGroup.length; nIdx++)
				{
					CBaseAction rAction = arActionGroup[nIdx];
					if (rAction != null)
					{
						Integer rThisID = this.GetEventID();
						Integer rActionID = rAction.GetEventID();
						
						// The comparison is by ID, so only members with a different ID are
						// cleared. For a group with IDs 1, 2 and 3, selecting 2 clears 1 and 3.
						if ( (rThisID == null) || (rActionID == null) || (rThisID.intValue() != rActionID.intValue()) )
						{
							// Pass a false for bUpdateActionGroup to prevent an infinite loop.
							rAction.SetSelected(false, false);
						}
					}
				}
			}
		}
	}
	
	public boolean IsSelected()
	{
		boolean bIsSelected = false;
		
		// If SELECTED_KEY was never set, the action reads as not selected.
		Boolean bVal = (Boolean)getValue(SELECTED_KEY);
		if (bVal != null)
		{
			bIsSelected = bVal;
		}
		
		return bIsSelected;
	}
	
	// Owners
	protected Vector<Component> GetOwners()
	{
		return m_aOwners;
	}

	public boolean AddOwner(Component rComp)
	{
		boolean bRet = false;
		
		if ( (GetOwners() != null) && (rComp != null))
		{
			bRet = GetOwners().add(rComp);
		}
		
		// A newly added JButton immediately takes the action's current selection.
		if (rComp instanceof JButton)
		{
			JButton rBtn = (JButton)rComp;
			rBtn.setSelected(IsSelected());
		}
		
		return bRet;
	}

	public Component RemoveOwner(int nIdx)
	{
		Component rRet = null;
		
		// An index out of range gives null here, RemoveOwner(null) returns false, and so the
		// result is null.
		Component rTemp = GetOwner(nIdx);
		if (RemoveOwner(rTemp))
		{
			rRet = rTemp;
		}

		return rRet;
	}
	
	public boolean RemoveOwner(Component rComp)
	{
		boolean bRet = false;
		
		if ( (GetOwners() != null) && (rComp != null) )
		{
			// AddOwner accepts duplicates, and Vector.remove drops only the first equal entry.
			bRet = GetOwners().remove(rComp);
		}
		
		return bRet;
	}
	
	public Component GetOwner(int nIdx)
	{
		Component rOwner = null;
		
		// An index out of range returns null instead of throwing.
		if  ( (GetOwners() != null) &&
			  (nIdx >= 0) && (nIdx < GetOwners().size() ) )
		{
			rOwner = GetOwners().get(nIdx);			
		}
		
		return rOwner;
	}
	
	public int GetOwnerCount()
	{
		int nSize = 0;
		
		if (GetOwners() != null)
		{
			nSize = GetOwners().size();
		}
		
		return nSize;
	}

	//=============================================================================
	// Group Items
	//=============================================================================	
	protected CBaseAction[] GetActionGroup()
	{
		return m_arActionGroup;
	}
	public void SetActionGroup(CBaseAction[] arActionGroup)
	{
		m_arActionGroup = arActionGroup;
	}

	/**
	 * Returns the first group member with a matching ID, or null when there is none.
	 * actionPerformed uses it to tell whether this action belongs to a group.
	 */
	protected CBaseAction GetActionFromGroup(int nEventID)
	{
		CBaseAction rRet = null;
		CBaseAction[] arActionGroup = GetActionGroup();
		
		if ( (arActionGroup != null) && (arActionGroup.length > 0) )
		{
			for (int nIdx = 0; nIdx < arActionGroup.length && rRet == null; nIdx++)
			{
				CBaseAction rNext = arActionGroup[nIdx];
				
				if (rNext != null)
				{
					Integer nNextID = rNext.GetEventID();
					
					// The Integer is unboxed, so the IDs are compared as numbers and not as object
					// references.
					if ( (nNextID != null) && (nNextID == nEventID) )
					{
						rRet = rNext;
					}
				}
			}
		}
		
		return rRet;
	}
	
	/**
	 * Returns the first selected member in array order, or null when no member is selected.
	 */
	public CBaseAction GetSelectedGroupItem()
	{
		CBaseAction rRet = null;
		CBaseAction[] arActionGroup = GetActionGroup();
		
		if ( (arActionGroup != null) && (arActionGroup.length > 0) )
		{
			for (int nIdx = 0; nIdx < arActionGroup.length && rRet == null; nIdx++)
			{
				CBaseAction rNext = arActionGroup[nIdx];
				
				if ( (rNext != null) && (rNext.IsSelected()) )
				{
					rRet = rNext;
				}
			}
		}
		
		return rRet;
	}
	
	//=============================================================================
	// Event Handlers
	//=============================================================================	
	public void actionPerformed(ActionEvent event) 
	{
		// This is null until a selection has been stored, and in that case the method changes
		// nothing.
		Boolean bIsSelected = (Boolean)getValue(SELECTED_KEY);
		boolean bUpdateAction = true;
		
		if (event.getSource() instanceof JButton)
		{
			JButton rBtn = (JButton)event.getSource();
			if (bIsSelected != null)
			{
				// A button click flips the stored state, for example true becomes false. For other
				// sources the stored value is kept as it is.
				bIsSelected = !bIsSelected;
			}
			
		}

		// Grouped action, make sure we keep it selected (ie. don't unselect)
		Integer nEventID = GetEventID();
		// This is true only when this action's own ID is found in its group.
		if ( (nEventID != null) && (GetActionFromGroup(nEventID) != null) )
		{
			// For example, a selected grouped button clicked again gives false here, and the
			// update is refused.
			if ( (bIsSelected != null) && (!bIsSelected) )
			{
				bUpdateAction = false;
			}
		}
		
		if (!bUpdateAction && (bIsSelected != null))
		{
			// The component is set back to the previous state, which undoes the toggle the click
			// made.
			if (event.getSource() instanceof JButton)
			{
				((JButton)event.getSource()).setSelected(!bIsSelected);
			}
			else if (event.getSource() instanceof JMenuItem)
			{
				((JMenuItem)event.getSource()).setSelected(!bIsSelected);				
			}
		}
		
		if (bUpdateAction && (bIsSelected != null) )
		{
			// Otherwise the new state is applied, and the other group members are cleared when it
			// is true.
			SetSelected(bIsSelected,true);
		}
	}
	
	
}
