package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoAction;

import java.io.File;

import javax.swing.RootPaneContainer;

/**
 * Abstract base frame class for nested dockable windows contained within main window.
 */
public abstract class CNestedFrame extends CBaseNestedFrame 
{
    
    /**
     * Flag to track dockable frame events in debug builds.
     */
    public static final boolean DEBUG_TRACK_EVENTS = false && DEBUG;
    
    /**
     * The dock manager key for the nested dockable frames.
     */
    public static final String KEY_DOCKABLE_FRAME_NESTED = "Nested";
    
    /**
     * The dock panel which contains the nested frame.
     */
    private CFVJVDockPanel m_cDockPanel;
    
    /**
     * Create the nested frame with key.
     * @param sDockKey Dockable frame key.
     */
    public CNestedFrame(String sDockKey) {
        // Members are set up during construction, so CreatePanel and GetAbsLayoutFilePath run from
        // here, before any field initialisers of a subclass have run.
        super(sDockKey);
        InitVars();
    }
    
    /**
     * Method to create the nested dock panel using the passed container.
     * @param rContainer The container for the panel.
     * @return The created dock panel.
     */
    protected abstract CFVJVDockPanel CreatePanel(RootPaneContainer rContainer);
    
    /**
     * Method to get the on-disk layout file location as an absolute path string.
     * @return Layout file location as an absolute path string or an empty string.
     */
    protected abstract String GetAbsLayoutFilePath();
    
    /**
     * Initialise all members.
     */
    private void InitVars() {
        // The title bar is hidden, so the tab close action assigned below is the way to close this
        // frame.
        setShowTitleBar(false);
        CRhinoAction rCloseAction = CreateCloseAction();
        // Assign the tab close action.
        setCloseAction(rCloseAction);
        // Create the dock panel
        if (CMainFrame.GET_APP() != null) {
            // The main window is passed as the root pane container for the nested panel; with no
            // main window the frame is left without a panel and with no layout loaded.
            m_cDockPanel = CreatePanel(CMainFrame.GET_APP());
            if (GetDockPanel() != null) {
                // Set the dock panel as the main content pane of this dockable frame window.
                getContentPane().add(GetDockPanel());
                // Determine the initial layout location.
                File fInitialLayout = null;
                // The main window was already checked above, so this repeated test is always true
                // here.
                if (CMainFrame.GET_APP() != null) {
                    String sPath = GetAbsLayoutFilePath();
                    // A null or empty path leaves the initial layout as null rather than a File
                    // for an empty name.
                    if ((sPath != null) && (!sPath.isEmpty())) {
                        fInitialLayout = new File(sPath);
                    }
                }
                // Set the content for the initial load.
                GetDockPanel().SetInitialLayout(fInitialLayout);
                // Load the initial layout.
                GetDockPanel().LoadInitialLayout();
                // The initial layout is loaded first and the stored layout second, so a stored
                // layout applies over the initial one.
                GetDockPanel().LoadStoredLayout();
            }
            else {
                // No panel means no content and no layout; this is only logged, and only in debug
                // builds with a logger.
                if (CMainFrame.DEBUG && CMainFrame.GetDebugLogger() != null) {
                    CMainFrame.GetDebugLogger().Warning("GetDockPanel() == null");
                }
            }
        }
       
    }
    
    /**
     * Method to create the close tab action for the nested dock panel.
     * @return The action instance.
     */
    protected CRhinoAction CreateCloseAction() {
        // The action is bound to this frame's dock key, so the key must be set by the super
        // constructor before InitVars calls this.
        return new CFVJVDockTabCloseAction(3301, this.getKey());
    }
    
    public void Layout() {}
    
    /*
     * Methods for DockableFrameListener interface.
     */
    
    /**
     * @inheritDoc 
     */
    public void dockableFrameHidden(DockableFrameEvent e) {
        super.dockableFrameHidden(e);
    }

    /**
     * Method to update the window state flags for the given dockable window.
     * @param sKey The dockable window key to update status for.
     */
    private void UpdateWindowStateFlags(String sKey) {
        // Update the window state variable flags.
        if (CApp.GET_APP() != null && sKey != null) {
            // Every listener below funnels into this one message, keyed by the frame that raised
            // the event; a null key sends nothing.
            CApp.GET_APP().OnMessage(new CUIMessage(19099, this, sKey));
        }
    }
  
    /**
     * @inheritDoc 
     */
    @Override
    public void dockableFrameAutohidden(DockableFrameEvent event) {
        super.dockableFrameAutohidden(event);
        DockableFrame rEventFrame = event.getDockableFrame();
        if (rEventFrame != null) {
            // Notify the application that the frame was autohidden.
            if (CApp.GET_APP() != null) {
                // The autohide notice is sent before the state flag update, so receivers of the
                // flag update see it after this message.
                CApp.GET_APP().OnMessage(new CUIMessage(19106, this, rEventFrame.getKey()));
            }
            // Update the window state variable flags.
            UpdateWindowStateFlags(rEventFrame.getKey());
        }
    }
    
    /**
     * @inheritDoc 
     */
    public void dockableFrameAutohideShowing(DockableFrameEvent event) {
        super.dockableFrameAutohideShowing(event);
        DockableFrame rEventFrame = event.getDockableFrame();
        if (rEventFrame != null) {
            // Notify the application that the autohidden frame is showing.
            if (CApp.GET_APP() != null) {
                CApp.GET_APP().OnMessage(new CUIMessage(19105, this, rEventFrame.getKey()));
            }
            // Update the window state variable flags.
            UpdateWindowStateFlags(rEventFrame.getKey());
        }
    }
    
    /**
     * @inheritDoc 
     */
    public void dockableFrameDocked(DockableFrameEvent e) {
        super.dockableFrameDocked(e);
        DockableFrame rEventFrame = e.getDockableFrame();
        if (rEventFrame != null) {
            // Update the window state variable flags.
            UpdateWindowStateFlags(rEventFrame.getKey());
        }
    }
    
    /**
     * @inheritDoc 
     */
    public void dockableFrameFloating(DockableFrameEvent e) {
        super.dockableFrameFloating(e);
        DockableFrame rEventFrame = e.getDockableFrame();
        if (rEventFrame != null) {
            // Update the window state variable flags.
            UpdateWindowStateFlags(rEventFrame.getKey());
        }
    }
    
    /**
     * @inheritDoc 
     */
    public void dockableFrameActivated(DockableFrameEvent e) {
        super.dockableFrameActivated(e);
        // The opposite frame is fetched but its result is not kept.
        e.getOppositeDockableFrame();
        DockableFrame rActivated = e.getDockableFrame();
        // Unlike the other listeners, this one also requires the main window before updating
        // flags.
        if (rActivated != null && CMainFrame.GET_APP() != null) {
            // Update the window state variable flags.
            UpdateWindowStateFlags(rActivated.getKey());
        }
    }
    
    
    /**
     * Method to get the unique ID for this window.
     * @return The unique frame ID or -1.
     */
    protected long GetUniqueFrameID() {
        long lUniqueID = -1;
        if (CMainFrame.GET_APP() != null) {
            // The ID depends on the dock key; with no main window it stays -1, giving a key such
            // as "Nested_-1".
            lUniqueID = CMainFrame.GET_APP().GetUniqueID(this.getKey());
        }
        return lUniqueID;
    }
    
    /**
     * Method to create and return a unique key for this nested frame.
     * @return The unique key to use for this nested frame.
     */
    public String GetNestedFrameKey() {
        StringBuilder sRet = new StringBuilder();
        sRet.append(KEY_DOCKABLE_FRAME_NESTED);
        // Append the ID to the key to make it unique.
        sRet.append("_").append(this.GetUniqueFrameID());
        return sRet.toString();
    }
    
    /**
     * Method to get the contained dock panel.
     * @return The contained dock panel.
     */
    protected CFVJVDockPanel GetDockPanel() {
        return m_cDockPanel;
    }
    
    /**
     * Method to save the layout of the contained dock panel to its stored layout file.
     */
    public void SaveLayoutToDisk() {
        if (GetDockPanel() != null) {
            GetDockPanel().SaveStoredLayout();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void OnMessage(CAttrMsg rMsg) {
        boolean bHandled = false;
        if (rMsg != null) {
            // Message 4022 is handled here only: the panel gets it, then the application is told
            // of this frame and of its key and tab title. The super handler never sees it.
            switch (rMsg.GetMsgID()) {
                case 4022:
                    bHandled = true;
                    if (GetDockPanel() != null) {
                        GetDockPanel().OnMessage(rMsg);
                    }
                    if (CApp.GET_APP() != null) {
                        CApp.GET_APP().OnMessage(new CUIMessage(19100, this, this));
                        // The key and tab title are sent as a two-item array in that order.
                        String[] asItems = new String[] {this.getKey(), this.getTabTitle()};
                        CApp.GET_APP().OnMessage(new CUIMessage(19101, this, asItems));
                    }
                    break;
            }
        }
        if (!bHandled) {
            // Other messages, including null, go to the super handler first and then to the panel.
            super.OnMessage(rMsg);
            if (GetDockPanel() != null) {
                GetDockPanel().OnMessage(rMsg);
            }
        }
    }
    
    /**
     * Hook to update the frame titles; nothing to do for a nested frame.
     */
    public void InitTitles() {
    }
    
}
