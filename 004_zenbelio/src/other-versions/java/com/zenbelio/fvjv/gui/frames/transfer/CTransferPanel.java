/*
 * Hosts a transfer scroll pane inside a dockable panel and routes application CRhinoEvents to it
 * by event ID: to the pane, to the panel's toolbar, to both, or to focus and frame-activation
 * handlers. Construction first sets the stored layout file, then creates the pane, calls its
 * OnCreate and adds it to this panel's docking workspace. IsEventSource decides whether an event
 * came from the panel, its toolbar or its pane, and several cases act only on such events. Focus
 * colours on the pane follow frame activation events that are matched against the enclosing nested
 * frame. Toolbar visibility is reported back to the application as a 9022 event.
 */
package com.zenbelio.fvjv.gui.frames.transfer;

import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.TransferPanel.CTransferScrollPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CBaseNestedFrame;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CTransferPanel extends CFVJVDockPanel
{
    /**
     * Base name of the layout file; InitStoredLayout appends ".layout", so a user path of /home/u/
     * gives /home/u/TransferPane.layout.
     */
    public static final String STORED_LAYOUT_TRANSFER_FILE_NAME = "TransferPane";

    private CTransferScrollPane m_cTransferPane;
    private boolean m_bActivatedFromCommandBar = false;
    private String m_sPrevActiveKey;

    public CTransferPanel(RootPaneContainer rootPaneContainer)
    {
        super(rootPaneContainer);
        InitVars();
    }

    protected CBaseDockFrameFactory CreateDockFrameFactory()
    {
        return new CTransferFrameFactory();
    }

    protected CBaseDockBarFactory CreateDockableBarFactory()
    {
        return new CTransferBarFactory(this);
    }

    /**
     * The builder is filled only when the application exists and its user disk path is non-null
     * and non-empty; EnsureLastCharIsAFileSeparator returns a builder that replaces the current
     * one before the name is appended.
     */
    protected void InitStoredLayout()
    {
        StringBuilder sRetPath = new StringBuilder();
        if (CMainFrame.GET_APP() != null)
        {
            String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
            if ((sTemp != null) && (!sTemp.isEmpty()))
            {
                sRetPath.append(sTemp);
                sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
                sRetPath.append(STORED_LAYOUT_TRANSFER_FILE_NAME);
                sRetPath.append(".layout");
            }
        }

        SetStoredLayout(new File(sRetPath.toString()));
    }

    private void InitVars()
    {
        // The stored layout is set before the pane exists, so it is in place before anything is
        // added to the workspace.
        InitStoredLayout();

        m_cTransferPane = new CTransferScrollPane();
        if (GetTransferScrollPane() != null)
        {
            // OnCreate runs on the pane before it is added to the docking manager's workspace.
            GetTransferScrollPane().OnCreate();
            getDockingManager().getWorkspace().add(GetTransferScrollPane());
        }
    }

    protected CTransferScrollPane GetTransferScrollPane() { return m_cTransferPane; }

    /**
    * The event processor
    * @param event - the event to be processed
    */
    public void processEvent(AWTEvent event)
    {
        // Only CRhinoEvent instances are switched on by ID; other events, and IDs not listed
        // below, go to the superclass handler.
        if(event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent) event;
            int nEventID = event.getID();
            switch (nEventID)
            {
                // These two IDs reach the pane only while no frame is active in this panel's own
                // docking manager.
                case 2021:
                case 2022:
                    if ((getDockingManager() != null) && (getDockingManager().getActiveFrameKey() == null) &&
                            (GetTransferScrollPane() != null))
                    {
                        GetTransferScrollPane().dispatchEvent(event);
                    }
                    break;
                // Toggles the toolbar only while the application's active frame key starts with
                // "Transfer_2"; for example, with that key and a visible bar, ShowToolbar is
                // called with false.
                case 2093:
                      if ((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().getDockingManager() != null))
                      {
                          String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
                          if (
                              (sActiveFrameKey != null) &&
                                  (sActiveFrameKey.startsWith("Transfer_2")) &&
                                  (getDockableBarManager() != null))
                          {
                              boolean bVisible = false;
                              String sKey = GetToolbarKey();
                              if (sKey != null)
                              {
                                  DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
                                  if (rBar != null)
                                  {
                                      ShowToolbar(sKey, !rBar.isVisible());
                                  }
                              }
                          }
                      }
                      break;
                // Forwarded to the pane whatever their source, as long as the pane exists.
                case 2160:
                case 2161:
                case 2162:
                case 2163:
                case 2164:
                case 2165:
                case 2902:
                case 3005:
                case 3020:
                case 3021:
                case 3022:
                case 6052:
                    if (GetTransferScrollPane() != null)
                    {
                        GetTransferScrollPane().dispatchEvent(event);
                    }
                    break;
                case 6050:
                case 6051:
                case 6053:
                    if (GetTransferScrollPane() != null)
                    {
                        GetTransferScrollPane().dispatchEvent(event);
                    }
                    break;
                // Acts only when the source is this panel, its toolbar or its pane. The source is
                // rewritten to each recipient before it dispatches, so the toolbar and then the
                // pane each see themselves as the source; the event ends with the pane as its
                // source.
                case 9020:
                case 9022:
                    if (IsEventSource(event.getSource()))
                    {
                        event.setSource(GetToolbar());
                        if (GetToolbar() != null)
                        {
                            GetToolbar().dispatchEvent(event);
                        }
                        event.setSource(GetTransferScrollPane());
                        if (GetTransferScrollPane() != null)
                        {
                            GetTransferScrollPane().dispatchEvent(event);
                        }
                    }
                    break;
                // These IDs go to the toolbar first and then to the list, with no source check;
                // a 9021 or 9023 request from this panel, its toolbar or its list first updates
                // the button states or selections.
                case 9021:
                case 9023:
                case 9024:
                case 9025:
                    if (IsEventSource(event.getSource()))
                    {
                        switch (event.getID())
                        {
                            case 9021:
                                UpdateBtnStates();
                                break;
                            case 9023:
                                UpdateBtnSelections();
                                break;
                        }
                    }
                    if (GetToolbar() != null)
                    {
                        GetToolbar().dispatchEvent(event);
                    }
                    if (GetTransferScrollPane() != null)
                    {
                        GetTransferScrollPane().dispatchEvent(event);
                    }
                    break;

                // For 9140 the source is the activated frame and the event object is the
                // deactivated one; 9141 below swaps the two roles.
                case 9140:
                    {
                        DockableFrame rActivated = (DockableFrame) rEvent.getSource();
                        DockableFrame rDeactivated = (DockableFrame) rEvent.GetEventObj();
                        OnUpdateFocusClrsActivated(rActivated, rDeactivated);
                    }
                    break;
                case 9141:
                    {
                        DockableFrame rDeactivated = (DockableFrame) rEvent.getSource();
                        DockableFrame rActivated = (DockableFrame) rEvent.GetEventObj();
                        OnUpdateFocusClrsDeactivated(rDeactivated, rActivated);
                    }
                    break;
                case 9147:
                {
                    // When the keyboard focus owner belongs to this panel, its toolbar or its
                    // pane, the application's docking manager activates the "Transfer_2" frame.
                    Component cHasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                    if ((cHasFocus != null) && IsEventSource(cHasFocus))
                    {
                        if ((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().getDockingManager() != null))
                        {
                            CMainFrame.GET_APP().getDockingManager().activateFrame("Transfer_2");
                        }
                    }
                }
                  break;
                case 9200:
                    OnSetFocus(rEvent);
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

    /**
     * Checks run in order: the panel itself, then the toolbar, then the pane. Each later check
     * runs only while no earlier one has matched, and null parts are skipped.
     */
    private boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource=false;

        if (objSource == ((Object) this))
        {
            bIsEventSource = true;
        }

        if ((!bIsEventSource) && (GetToolbar() != null) && (GetToolbar().IsEventSource(objSource)))
        {
            bIsEventSource = true;
        }

        if ((!bIsEventSource) && (GetTransferScrollPane() != null) &&
                (GetTransferScrollPane().IsEventSource(objSource)))
        {
            bIsEventSource = true;
        }

        return bIsEventSource;
    }

    /**
     * A function to return the matching dockable frame of the source panel.
     * @param rFindMatch - The dockable frame to search for
     * @return If found, the matching dockable frame is returned; Otherwise null is returned
     */
    private DockableFrame GetMatchingDockableFrame(DockableFrame rFindMatch)
    {
        // Compares by identity with the nearest CBaseNestedFrame ancestor of this panel, and
        // returns that ancestor only when it is the same object. The result is null for a null
        // argument or when the panel has no such ancestor.
        DockableFrame rRetDockFrame = null;

        if (rFindMatch != null)
        {
            CBaseNestedFrame rFrame = (CBaseNestedFrame) SwingUtilities.getAncestorOfClass(CBaseNestedFrame.class, this);
            if ((rFrame != null) && (rFindMatch == ((DockableFrame) rFrame)))
            {
                rRetDockFrame = rFrame;
            }
        }

        return rRetDockFrame;
    }

    /**
     * Focus colours are turned on only when the activated frame is this panel's enclosing frame;
     * activation of any other frame turns them off.
     */
    private void OnUpdateFocusClrsActivated(DockableFrame rActivated, DockableFrame rDeactivated)
    {
        boolean bHasClrsTable = false;

        DockableFrame rMatchingFrame = GetMatchingDockableFrame(rActivated);
        if (rMatchingFrame != null)
        {
            bHasClrsTable = true;
        }

        if (GetTransferScrollPane() != null)
        {
            GetTransferScrollPane().SetHasFocusClrs(bHasClrsTable);
        }
    }

    private void OnUpdateFocusClrsDeactivated(DockableFrame rDeactivated, DockableFrame rActivated)
    {
        // Colours are cleared only when the frame being deactivated is this panel's own;
        // deactivation of other frames leaves the pane as it is.
        DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);
        if ((rMatchingFrame != null) && (GetTransferScrollPane() != null))
        {
            GetTransferScrollPane().SetHasFocusClrs(false);
        }
    }

    public void SetActivatedFromCommandBar(boolean bVal)
    {
        m_bActivatedFromCommandBar = bVal;
    }

    private void OnSetFocus(CRhinoEvent rEvent)
    {
        if (rEvent != null)
        {
            // The event object is an array holding the outer frame key, the inner frame key and
            // the component that needs focus, in that order.
            Object[] arItems = (Object[]) rEvent.GetEventObj();
            if (arItems != null)
            {
                String sOuterFrameKey = (String) arItems[0];
                String sInnerFrameKey = (String) arItems[1];
                Component cNeedsFocus = (Component) arItems[2];
                if (cNeedsFocus != null)
                {
                    // The table asks for focus. The pane keeps selection colours only if the
                    // component needing focus belongs to it.
                    if (GetTransferScrollPane().GetTable() != null)
                    {
                        GetTransferScrollPane().GetTable().requestFocusInWindow();
                    }
                    if (GetTransferScrollPane() != null)
                    {
                        boolean bHasSelClrs = false;
                        if (GetTransferScrollPane().IsEventSource(cNeedsFocus))
                        {
                            bHasSelClrs = true;
                        }
                        GetTransferScrollPane().SetHasFocusClrs(bHasSelClrs);
                    }
                }
                // The outer frame is activated in the application's docking manager before the
                // inner frame is activated in this panel's manager.
                if ((sOuterFrameKey != null) && (CMainFrame.GET_APP().getDockingManager() != null))
                {
                    CMainFrame.GET_APP().getDockingManager().activateFrame(sOuterFrameKey);
                }
                if ((sInnerFrameKey != null) && (getDockingManager() != null))
                {
                    getDockingManager().activateFrame(sInnerFrameKey);
                }
            }
        }
    }

    private void UpdateBtnStates()
    {
        // Nothing gets updated automatically
    }

    private void UpdateBtnSelections()
    {
        if (getDockableBarManager() != null)
        {
            // Each row pairs an event ID with a toolbar key; the single row maps 2093, the ID that
            // toggles the toolbar, to this panel's toolbar key.
            Object[][] aItems = new Object[][]
            {
                { 2093, GetToolbarKey()}
            };

            for (int nIdx=0; nIdx<aItems.length; nIdx++)
            {
                Integer nEventID = (Integer) aItems[nIdx][0];
                String sKey = (String) aItems[nIdx][1];
                if ((nEventID != null) && (sKey != null))
                {
                    DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
                    if (rBar != null)
                    {
                        // The bar's visibility becomes the button's selected state; a visible
                        // toolbar gives SetBtnSelected(2093, true).
                        SetBtnSelected(nEventID, rBar.isVisible());
                    }
                }
            }
        }
    }

    private void SetBtnSelected(int nEventID, boolean bSelected)
    {
        // Packs the button ID and its state as [Integer, Boolean] into a 9022 event whose source
        // is this panel, and hands it to the application.
        Object[] anItems = new Object[] {(Integer) nEventID, (Boolean) bSelected};
        CRhinoEvent rEvent = new CRhinoEvent(this, 9022, anItems);

        if (CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().dispatchEvent(rEvent);
        }
    }
}
