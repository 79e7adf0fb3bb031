package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.action.DockableBarPopupMenuCustomizer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Abstract toolbar that builds its buttons from a toolbar attr made of flat (message ID, visible
 * flag) pairs, handles cursor, load, save, popup and enable or select messages, and rebroadcasts
 * anything it does not handle to its components.
 */
public abstract class CFVJVCommandBar extends CommandBar implements DockableBarPopupMenuCustomizer, ActionListener, IRhinoOnMessage
{
        // instance vars
        // customize menu item
    private JMenuItem                   m_cCustomize;

        // toolbar attr
    private CActionLayoutToolbarAttr    m_rattrActionLayoutToolbarAttr;


    /**
     * Constructor
     * @param   sKey
     */
    public CFVJVCommandBar(String sKey)
    {
        // Call the superclass constructor
        super(sKey);

        // Initialize variables
        InitVars();
    }

    /**
     * Initializes local variables
     */
    private void InitVars()
    {
        // Initialize attrs
        InitAttrs();

        // Initialize the current content menu items
        InitContextMenuItems();

        // Initialize toolbar components
        InitToolbarComponents();

        // Add any attrs loaded elsewhere
        OnLoadAttrs();
    }

    /**
     * Initializes attrs
     */
    protected void InitAttrs()
    {
        // Get the default toolbar attrs
        m_rattrActionLayoutToolbarAttr = FetchToolbarAttr();
    }


    /**
     * Derived classes should override to provide the toolbar attr
     * @return
     */
    protected abstract CActionLayoutToolbarAttr FetchToolbarAttr();

    /**
     * Provides access to the toolbar attr
     * @return
     */
    protected CActionLayoutToolbarAttr GetToolbarAttr()
    {
        // Returns null when FetchToolbarAttr returned null; the loaders check for that before
        // using it.
        return m_rattrActionLayoutToolbarAttr;
    }

    /**
     * Derived classes should override to provide the customize image
     * @return
     */
    protected abstract ImageIcon FetchCustomizeImage();


    /**
     * Creates the customize content menu
     * @return
     */
    private JMenuItem CreateCustomizeContentMenu()
    {
        JMenuItem rMenuItem = null;
        if(CApp.GET_APP() != null)
        {
            // Action 3499 must exist in the app, otherwise no customize item is created and the
            // popup menu is left without it.
            CRhinoAction rAction = CApp.GET_APP().GetAction(3499);
            if(rAction != null)
            {
                // Presumably keeps the action from dispatching its own message on click, since
                // actionPerformed here sends the customize request (2024) instead.
                rAction.SetDispatchOnAction(false);
                rMenuItem = new JMenuItem(CApp.GET_APP().GetAction(3499));
                rMenuItem.setIcon(FetchCustomizeImage());
                rMenuItem.addActionListener(this);
            }
        }
        // Returns null when there is no app or no action 3499.
        return rMenuItem;
    }

    /**
     * Initialize the current content menu items
     */
    protected void InitContextMenuItems()
    {
        // Create all menu items and set each initial image
        m_cCustomize = CreateCustomizeContentMenu();
    }


    /**
     * Initialize toolbar components
     */
    protected void InitToolbarComponents()
    {
        // Make sure we have a valid attr
        if(GetToolbarAttr() != null)
        {
            // Load default Msg IDs and visibility states
            int[] anDefaults = GetToolbarAttr().GetDefault();
            // Pairs are read two at a time, so an odd-length array would throw
            // ArrayIndexOutOfBounds on the last read. For example, {101,1,102,0} creates 101
            // visible and 102 hidden.
            for(int nIdx = 0; nIdx < anDefaults.length; nIdx += 2)
            {
                int nMsgID = anDefaults[nIdx];
                boolean bVisible = false;
                // Only exactly 1 counts as visible; any other value hides the component.
                if(anDefaults[nIdx + 1] == 1)
                {
                    bVisible = true;
                }

                // Create the component
                CreateToolbarComponent(nMsgID, bVisible);
            }
        }else if(CAttr.DEBUG)
        {
            CDebugLog.ASSERT(CFVJVCommandBar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument.");
        }
    }

    /**
     * Create toolbar components
     * @param   nMsgID
     * @param   bIsVisible
     */
    protected abstract void CreateToolbarComponent(int nMsgID, boolean bIsVisible);

    
    /**
     * Load toolbar components from an attr
     */
    protected void LoadToolbarComponents()
    {
        // Make sure we have a valid attr
        if(GetToolbarAttr() != null)
        {
            // Load the stored Msg IDs and visibility states
            int[] anValues = GetToolbarAttr().GetValue();
            // Same pair layout as GetDefault, for example {7,1,8,0}; an odd length throws here as
            // well.
            for(int nIdx = 0; nIdx < anValues.length; nIdx += 2)
            {
                int nMsgID = anValues[nIdx];
                boolean bVisible = false;
                if(anValues[nIdx + 1] == 1)
                {
                    bVisible = true;
                }

                // Load the component
                AddToolbarComponent(nMsgID, bVisible);
            }
        }else if(CAttr.DEBUG)
        {
            CDebugLog.ASSERT(CFVJVCommandBar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid argument.");
        }
    }
    
    /**
     * Adds a toolbar component
     */
    protected abstract void AddToolbarComponent(int nMsgID, boolean bIsVisible);

    
    /**
     * Remove all components
     * @param rBar
     */
    private void RemoveAllComponents(DockableBar rBar)
    {
        // Get all components contained in this command bar
        Component[] aComps = GetAllComponents();
        // Removes only what GetAllComponents reports; the rBar argument is ignored and removal
        // always applies to this bar.
        for(int nIdx = 0; nIdx < aComps.length; nIdx++)
        {
            // Get the component
            Component rComp = aComps[nIdx];
            if(rComp != null)
            {
                // Remove the component
                remove(rComp);
            }
        }
        // Update the ui
        updateUI();
    }

    /**
     * Get an action for a message ID
     * @param   nActionID
     * @return
     */
    protected CRhinoAction GetAction(int nActionID)
    {
        CRhinoAction rAction = null;
        if(CApp.GET_APP() != null)
        {
            // Get the action from the main app
            rAction = CApp.GET_APP().GetAction(nActionID);
        }
        return rAction;
    }


    /**
     * Overridden to process messages in the event dispatching thread
     * @param   event
     */
    protected void processEvent(AWTEvent event)
    {
        // Make sure this is a CRhinoEvent object
        if(event instanceof CRhinoEvent)
        {
            // Cast to a CRhinoEvent
            CRhinoEvent rEvent = (CRhinoEvent)event;

            // Check the rhino event source type
            if(rEvent.getSource() instanceof CAttrMsg)
            {
                // Notify the message handler
                CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
                OnMessage(rMsg);
            }else
            {
                // Pass the event to the superclass
                super.processEvent(event);
            }
        }else
        {
            // Pass the event to the superclass
            super.processEvent(event);
        }
    }


    /**
     * Message handler
     * @param   rMsg    The message
     */
    public void OnMessage(CAttrMsg rMsg)
    {
        // Only handled messages stop here; anything left unhandled, including a null message and
        // 4022, is rebroadcast to the components.
        boolean bHandled = false;

        // Make sure we have a valid message
        if(rMsg != null)
        {
            // Take action based on the message ID
            switch(rMsg.GetMsgID())
            {
                case 3490 :
                    // Set the handled flag
                    bHandled = true;
                    
                    // Set the cursor for this window
                    if(CApp.GET_APP() != null)
                    {
                        CApp.GET_APP().SetCursor(rMsg, this);
                    }

                     // Get all components contained in this command bar
                    Component[] aComps = GetAllComponents();
                    for(int nIdx = 0; nIdx < aComps.length; nIdx++)
                    {
                        // Get the component
                        Component rComp = aComps[nIdx];
                        if(rComp != null)
                        {
                            // The null check above only guards the bar itself; if there is no app,
                            // this call throws once any component exists.
                            CApp.GET_APP().SetCursor(rMsg, rComp);
                        }
                    }                    
                    break;

                // Loading clears every component and rebuilds the bar from the stored attr values.
                case 4004 :
                    // Set the handled flag
                    bHandled = true;

                    // Load the dbar attrs
                    OnLoadAttrs();
                    break;
                case 4005 :
                    // Set the handled flag
                    bHandled = true;

                    // Save the dbar attrs
                    OnSaveAttrs();
                    break;

                case 4022 :
                    // Notify derived classes
                    OnInitialUpdate();
                    break;

                case 12651 :
                    {
                        // Set the handled flag
                        bHandled = true;

                        // Make sure we have the correct source
                        if(rMsg instanceof CUIMessage)
                        {
                            // Get the popup menu
                            CUIMessage rUIMsg = (CUIMessage)rMsg;
                            // Only builds the menu for a popup this bar requested, since
                            // customizePopupMenu dispatches 12651 with the clicked source.
                            if(rUIMsg.GetSource() == this)
                            {
                                // Cast the attached object for easier use
                                JPopupMenu rPopMenu = (JPopupMenu)rUIMsg.GetAttachedObject();

                                // Create the context menu
                                OnCreatePopupMenu(rPopMenu);
                            }
                        }
                    }
                    break;

                case 19020:
                    {
                        // Set the handled flag
                        bHandled = true;

                        // Make sure we have the correct message type
                        if(rMsg instanceof CUIMessage)
                        {
                            // Get the attached items
                            CUIMessage rUIMsg = (CUIMessage)rMsg;
                            // The attached object must be {Integer event ID, Boolean value}; a
                            // shorter array leaves nulls, and unboxing a null when SetEnabled is
                            // called throws NullPointerException.
                            Object[] anItems = (Object[])rUIMsg.GetAttachedObject();
                            if(anItems != null)
                            {
                                Integer nEventID = null;
                                Boolean bVal = null;
                                if(anItems.length >= 1)
                                {
                                    nEventID = (Integer)anItems[0];
                                }
                                if(anItems.length >= 2)
                                {
                                    bVal = (Boolean)anItems[1];
                                }
                                
                                // Set the button's enabled state
                                SetEnabled(nEventID, bVal);
                            }
                        }
                    }
                    break;

                case 19022:
                    {
                        // Set the handled flag
                        bHandled = true;

                        // Make sure we have the correct message type
                        if(rMsg instanceof CUIMessage)
                        {
                            // Get the attached items
                            CUIMessage rUIMsg = (CUIMessage)rMsg;
                            // Same layout as 19020; a missing element unboxes as null into
                            // SetSelected and throws.
                            Object[] anItems = (Object[])rUIMsg.GetAttachedObject();
                            if(anItems != null)
                            {
                                Integer nEventID = null;
                                Boolean bVal = null;
                                if(anItems.length >= 1)
                                {
                                    nEventID = (Integer)anItems[0];
                                }
                                if(anItems.length >= 2)
                                {
                                    bVal = (Boolean)anItems[1];
                                }

                                // Set the button's selected state
                                SetSelected(nEventID, bVal);
                            }
                        }
                    }
                    break;


                default :
                    break;
            }
        }

        // Broadcast the event if it was not handled
        if(!bHandled)
        {
            // Each component gets the event through dispatchEvent, so child components that
            // override processEvent can handle it themselves.
            BroadcastEvent(new CRhinoEvent(rMsg));
        }
    }


    /**
     * Gets all components contained in this command bar
     * @return
     */
    protected abstract Component[] GetAllComponents();

    /**
     * Broadcast a message to the components contained in this command bar
     * @param   rEvent
     */
    protected void BroadcastEvent(CRhinoEvent rEvent)
    {
         // Get all components contained in this command bar
        Component[] aComps = GetAllComponents();
        // Components that return null from GetAllComponents are not supported; the array itself
        // must not be null.
        for(int nIdx = 0; nIdx < aComps.length; nIdx++)
        {
            // Get the component
            Component rComp = aComps[nIdx];
            if(rComp != null)
            {
                // Broadcast the event
                rComp.dispatchEvent(rEvent);
            }
        }
    }

    /**
     * Derived classes should override to perform additional actions at initial update
     */
    protected void OnInitialUpdate()
    {
    }

    /**
     * Derived classes should override to load dbar attributes
     */
    protected void OnLoadAttrs()
    {
        // Remove all components
        RemoveAllComponents(this);

        // Load the toolbar components
        LoadToolbarComponents();

        // Update the ui
        updateUI();
    }

    /**
     * Derived classes should override to save dbar attributes
     */
    protected void OnSaveAttrs()
    {
    }


    /**
     * Allows Customization of the contents of the dockable bar context menu.
     * @param   popup  the JPopupMenu that will be displayed
     * @param   bar    the DockableBarManager that controls all the bars
     * @param   src    the source component, which is the DockableBarManager or a DockableBar
     */
    public void customizePopupMenu(JPopupMenu popup, DockableBarManager bar, Component src)
    {

        // Clear the popup items
        if(popup != null)
        {
            // Remove all menu items
            popup.removeAll();
        }

        // Notify any listeners to add their menu entries
        if(src != null)
        {
            // Create and dispatch an event to notify any listeners to create the context menu
            src.dispatchEvent(new CRhinoEvent(new CUIMessage(12651, src, popup)));

            // Done Notifying Listeners
        }

    }
    //END customizePopupMenu//(popup, bar, src)

    /**
     * Handler for creating the popup menu
     * @param   rPopMenu
     */
    protected void OnCreatePopupMenu(JPopupMenu rPopMenu)
    {
        // Adds only the customize item; subclasses can extend the menu by overriding this method.
        if(rPopMenu != null)
        {
            // Add the customize menu
            if(m_cCustomize != null)
            {
                // The same JMenuItem instance is reused every time, and Swing moves it into
                // whichever popup it was last added to.
                rPopMenu.add(m_cCustomize);
            }
        }
    }


    /**
     * Tests if the passed in object was the source of an event
     * @param   objSource   The source of the event
     * @return
     */
    public boolean IsEventSource(Object objSource)
    {
        // Default to false
        boolean bIsEventSource = false;

        // Check this object
        if(objSource == this)
        {
            // There is no early return, so the search keeps going after a match; the result is
            // true if any check matches.
            bIsEventSource = true;
        }

        // Get all components contained in this command bar
        Component[] aComps = GetAllComponents();
        for(int nIdx = 0; nIdx < aComps.length; nIdx++)
        {
            // Get the component
            Component rComp = aComps[nIdx];
            if(rComp != null)
            {
                if(rComp instanceof JideSplitButton)
                {
                    // Cast to a split button for easy access
                    JideSplitButton rSplitBtn = (JideSplitButton)rComp;

                    int nIdx2;
                    // For split buttons, only the menu items and their actions are compared; the
                    // split button itself is never compared with objSource.
                    for(nIdx2 = 0; nIdx2 < rSplitBtn.getMenuComponentCount(); nIdx2++)
                    {
                        // Get the next menu item
                        Component rItem = rSplitBtn.getMenuComponent(nIdx2);
                        if(rItem == objSource)
                        {
                            bIsEventSource = true;

                        }else if(rItem != null && rItem instanceof AbstractButton)
                        {
                            // Cast to an abstract button for easy access
                            AbstractButton rBtn = (AbstractButton)rItem;

                            // Get the button's action
                            Action rAction = rBtn.getAction();
                            if(rAction != null && rAction == objSource)
                            {
                                bIsEventSource = true;
                            }
                        }
                    }
                }else if(rComp == objSource)
                {
                    bIsEventSource = true;
                }
            }
        }

        return bIsEventSource;
    }


    /**
     * Update the ui
     */
    public void updateUI()
    {
    	// Pass this along to the superclass
    	super.updateUI();
    }


    /**
     * Derived classes should override to provide the startup key for the customize dialog
     * @return
     */
    protected abstract String GetCustomizeStartupKey();

    /**
     * ActionListener handler
     * @param   rEvent
     */
    public void actionPerformed(ActionEvent rEvent)
    {
        // Only the customize menu item triggers the request; any other action source registered on
        // this listener is ignored.
        if(rEvent != null && rEvent.getSource() == m_cCustomize)
        {
            // Send a message to do the customize
            CUIMessage rUIMsg = new CUIMessage(2024, this, GetCustomizeStartupKey());
            if(CApp.GET_APP() != null)
            {
                // Sent with NewMessage rather than OnMessage, the one place in this class that
                // does so.
                CApp.GET_APP().NewMessage(rUIMsg);
            }
        }
    }
    
    /**
     * Method to enable/disable a button
     * @param   nMsgID
     * @param   bIsEnabled
     */
    protected void SetEnabled(int nMsgID, boolean bIsEnabled)
    {
        // Default implementation
        // Derived classes should override to process this message
    }
    
    /**
     * Method to set a buttons selected state
     * @param   nMsgID
     * @param   bIsSelected
     */
    protected void SetSelected(int nMsgID, boolean bIsSelected)
    {
        // Default implementation
        // Derived classes should override to process this message
    }
    
    
    /**
     * Creates a JideButton
     * @param   nMsgID
     * @param   bIsVisible
     * @return
     */
    protected JideButton CreateJideButton(int nMsgID, boolean bIsVisible)
    {
        // Returns null when the message ID has no action, so callers must check before adding the
        // button.
        JideButton rBtn = null;
        CRhinoAction rAction = GetAction(nMsgID);
        if(rAction != null)
        {
            // Create the button
            rBtn = new JideButton(rAction);

            // Register the button as an owner of the action
            rAction.AddOwner(rBtn);

            // Set initial visibility
            rBtn.setVisible(bIsVisible);
        }
        return rBtn;
    }
}
