/*
 * Builds the application's main menu bar on a JIDE CommandBar and keeps it in step with the
 * docking frames. The constructor lays out File, Edit, View, Windows and Help menus whose items
 * wrap CRhinoAction objects fetched by numeric ID from the application. After that, processEvent
 * passes each CRhinoEvent carrying a CAttrMsg to OnMessage. OnMessage dispatches by message ID to
 * handlers that float, dock, autohide, close or reset frames, that add, rename or remove per-frame
 * Windows items, and that refresh visibility, checks and enablement. Items are found again by
 * walking the menus and matching each action's event ID.
 */
package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.JideMenu;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.CUtils;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.transfer.CTransferPanel;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * This class is the ActionListener for the per-frame activation items and the MenuListener for
 * every top-level menu, so opening any menu refreshes the item states. As IRhinoOnMessage it
 * receives the message IDs handled in OnMessage.
 */
public class CMainMenu extends CommandBar implements ActionListener, MenuListener, IRhinoOnMessage
{
    // debug
    private static final boolean DEBUG = CMainFrame.DEBUG;
    /**
     * The literal false makes this constant false whatever DEBUG is; changing false to true makes
     * the flag follow DEBUG. The same holds for the window-state and menu-event flags below.
     */
    private static final boolean DEBUG_TRACK_MENU_ITERATION = false & DEBUG;
    private static final boolean DEBUG_WINDOW_STATE = false & DEBUG;
    /**
     * Float/dock and autohide tracing take their switches from CNestedFrame, so turning them on
     * there also turns on the printouts in OnFloatFrame, OnDockFrame and UpdateAutoHideBtns.
     */
    private static final boolean DEBUG_FLOAT_DOCK_EVENTS = CNestedFrame.DEBUG_FLOAT_DOCK_EVENTS;
    private static final boolean DEBUG_AUTO_HIDE_EVENTS = CNestedFrame.DEBUG_AUTO_HIDE_EVENTS;
    private static final boolean DEBUG_TRACK_MENU_EVENTS = false & DEBUG;


    //////////////////////////////////////////////////////////////////////////////
    //                                                                          //
    //                 MainMenu: File Edit View Windows Help                    //
    //                                                                          //
    //////////////////////////////////////////////////////////////////////////////

    private JideMenu        m_cFileMenu;
    private JideMenu        m_cSubMenuExport;
    /**
     * Set through SetWindowsMenu while the constructor runs. Every frame-activation lookup,
     * insertion and removal reads it through GetWindowsMenu and does nothing while it is null.
     */
    private JideMenu        m_cWindowsMenu;

    /**
     * Holds the second of the two separators placed before item 3312 in the Windows menu.
     * FindInsertPos falls back to this separator's index, so a frame item inserted there lands
     * between the first separator and this one.
     */
    private Component       m_cInsertDefaultMarker;
    /**
     * The remote and local markers form a fallback chain: GetInsertFrameLocalMarker(true) falls
     * back to the remote marker, which in turn falls back to the default marker above.
     */
    private Component       m_cInsertRemoteMarker;
    private Component       m_cInsertLocalMarker;

    /**
     * Submenus are kept as fields so UpdateAllBtnStates can show or hide each one as a whole for
     * the active frame; the thumbnails submenu also carries the click and shown listeners.
     */
    private JideMenu        m_cSubMenuPanes;
    private JideMenu        m_cSubMenuGoto;
    private JideMenu        m_cSubMenuThumbs;

    /**
     * These separators are captured right after addSeparator in InitMainMenu. UpdateAllBtnStates
     * hides them together with the items they divide, so no stray separator lines remain when
     * those items are hidden for a frame key starting with Transfer_2.
     */
    private JSeparator      m_cFileUploadSep;
    private JSeparator      m_cFileStopSep;
    private JSeparator      m_cViewPanesSep;
    private JSeparator      m_cViewLargeIconsSep;
    private JSeparator      m_cViewGotoSep;
    private JSeparator      m_cViewRefreshSep;


    ///////////////////////////////////////////////////////////
    //                                                       //
    //                Constructors / Init                    //
    //                                                       //
    ///////////////////////////////////////////////////////////

    public CMainMenu(String sKey)
    {
        // Passes the key to the CommandBar and then builds the menus inside the constructor. This
        // relies on CApp.GET_APP() already returning an application, so that GetAction can resolve
        // each ID.
        super(sKey);

        // Main menu items
        InitMainMenu(this);
    }

    /**
     * Builds the menus in the order File, Edit, View, Windows, Help. Each section fills an int
     * array of action IDs and loops over it: it adds any separator first, fetches the action by
     * ID, wraps it in a menu item, registers the item with AddOwner and appends it. The array
     * order is therefore the on-screen order. A null bar leaves everything unbuilt.
     */
    private void InitMainMenu(DockableBar rMainMenu)
    {
        if(rMainMenu != null)
        {
            JideMenu menu;

            ///////////////////////////////////////////////////////////
            //                                                       //
            //                          File                         //
            //                                                       //
            ///////////////////////////////////////////////////////////

                menu = CreateJideMenu(3005);
                // Every top-level menu registers this class as its MenuListener. Selecting,
                // deselecting or cancelling any of them runs ReactivateFloatingFrame, and
                // selecting one also runs UpdateAllBtnStates.
                menu.addMenuListener(this);
                rMainMenu.add(menu);

                // Shared by every section; each block below points it at that section's ID list
                // before the section's loop runs.
                int[] anActionIDs=null;
                {
                    // Define menu items
                    int[] anFileItems = {
                        12001,
                        12002,
                        12003,
                        12004,
                        12005,
                        12006,
                        12007,
                        12008,
                        12009,
                        12010,
                        12011,
                        12012,
                        12203,
                        12013,
                        12014,
                        12015,
                        2015,
                    };
                    anActionIDs = anFileItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    // Separators go before the listed IDs, except 12014 and 12015, which are
                    // listed but opt out just below. The File menu therefore ends up grouped as
                    // 12001–12002, 12003–12007, 12008–12009, 12010, 12011–12203, 12013–12015 and
                    // 2015.
                    if(nActionID == 12003 ||
                       nActionID == 12008 ||
                       nActionID == 12010 ||
                       nActionID == 12011 ||
                       nActionID == 12013 ||
                       nActionID == 12014 ||
                       nActionID == 12015 ||
                       nActionID == 2015)
                    {
                        boolean bAddSep = true;
                        if(nActionID == 12014 || nActionID == 12015)
                        {
                            bAddSep = false;
                        }
                        if(bAddSep)
                        {
                            menu.addSeparator();

                            // Capture the separator so that it can be hidden/shown with the items around it
                            if(menu.getMenuComponent(menu.getMenuComponentCount()-1) instanceof JSeparator)
                            {
                                JSeparator rSep = (JSeparator)menu.getMenuComponent(menu.getMenuComponentCount()-1);
                                if(nActionID == 12008)
                                {
                                    m_cFileUploadSep = rSep;
                                }
                                else if(nActionID == 12010)
                                {
                                    m_cFileStopSep = rSep;
                                }
                            }
                        }
                    }

                    // Each item is built from its action, so getAction() on the item returns it.
                    // GetMenuItem relies on that to find the item again by event ID. AddOwner
                    // registers the item with the action.
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    menu.add(menuItem);
                }
                // Stored only after the loop. HideChangePasswordBtn, HideChangeEmailBtn and
                // SetLockNavUnlockBtnVisible check this field and, while it is null, do nothing
                // except a debug assert, so they must run after this line.
                m_cFileMenu = menu;

                // Hide Change Password Btn if necessary
                if((CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null) &&
                   (CMainFrame.GET_APP().GetClientInfo().CanChangePassword() == false))
                {
                    // Only an explicit false from CanChangePassword hides item 12014; with no
                    // application or no client info the item stays visible.
                    HideChangePasswordBtn();
                }

                // Same rule as above, for the email item, using the email-setting flag (-csea),
                // which the application object reads.
                if((CApp.GET_APP() != null && CApp.GET_APP().GetConnectionAttrs() != null) &&
                   (CApp.GET_APP().GetConnectionAttrs().GetUserCanSetEmailAddress() == false))
                {
                    HideChangeEmailBtn();
                }

                // UpdateAllBtnStates later sets this item's visibility from the browser panel's
                // lock-navigation flag whenever a frame is known.
                HideLockNavUnlockBtn(); // Unlock navigation menu item is hidden by default


            ///////////////////////////////////////////////////////////
            //                                                       //
            //                          Edit                         //
            //                                                       //
            ///////////////////////////////////////////////////////////

                menu = CreateJideMenu(3100);
                menu.addMenuListener(this);
                rMainMenu.add(menu);

                {

                    // Define menu items
                    int[] anEditItems = {
                        3101,
                        3102,
                        12025,
                        2024,
                    };
                    anActionIDs = anEditItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    // 12025 and 2024 are each preceded by a separator.
                    if(nActionID == 2024 || nActionID == 12025)
                    {
                        menu.addSeparator();
                    }
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    menu.add(menuItem);
                }

            ///////////////////////////////////////////////////////////
            //                                                       //
            //                         View                          //
            //                                                       //
            ///////////////////////////////////////////////////////////

                menu = CreateJideMenu(3200);
                menu.addMenuListener(this);
                rMainMenu.add(menu);

                JMenu rViewMenu = menu; // Captured for the thumbnails submenu mouse listener

                // Styles Menu
                JideMenu subMenuStyle   = CreateJideMenu(3201);
                // LayoutThemeMenu from the Rhino app fills the style submenu. Without that app the
                // submenu stays empty but is still added to View.
                if(CRhinoApp.GET_RHINO_APP() != null)
                {
                    CRhinoApp.GET_RHINO_APP().LayoutThemeMenu(subMenuStyle);
                }

                // Toolbar Menu
                JideMenu subMenuToolbar = CreateJideMenu(3230);
                {

                    // Define menu items
                    int[] anToolbarItems = {
                        12091,
                        12092,
                        12093,
                        12023,
                    };
                    anActionIDs = anToolbarItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    // Only 12092 gets a separator, so 12091 stands alone above 12092, 12093 and
                    // 12023. UpdateAllBtnStates sets the check state of those last three from the
                    // active browser or transfer panel.
                    if(nActionID == 12092)
                    {
                        subMenuToolbar.addSeparator();
                    }
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJCheckBoxMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    subMenuToolbar.add(menuItem);
                }

                // Panes Menu
                m_cSubMenuPanes = CreateJideMenu(3233);
                {
                    // Define menu items (checkboxes)
                    int[] anPaneItems = {
                        12098,
                        12099,
                    };
                    anActionIDs = anPaneItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    // Pane items 12098 and 12099 are checkboxes. UpdateAllBtnStates makes them
                    // visible only when the active frame key starts with Local or Remote.
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJCheckBoxMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    m_cSubMenuPanes.add(menuItem);
                }

                // Thumbnails Menu
                m_cSubMenuThumbs = CreateJideMenu(3248);
                // A click on the thumbnails submenu first closes its popup and the View popup and
                // clears View's selection. It then posts message 3248, with the clicked component
                // as the attached object, through NewMessage. The popups close whether or not an
                // application exists.
                m_cSubMenuThumbs.addMouseListener(new MouseAdapter()
                {
                   @Override
                   public void mouseClicked(MouseEvent e)
                   {
                        m_cSubMenuThumbs.setPopupMenuVisible(false);
                        rViewMenu.setPopupMenuVisible(false);
                        rViewMenu.setSelected(false);

                        if(CApp.GET_APP() != null)
                        {
                            CApp.GET_APP().NewMessage(new CUIMessage(3248,e.getSource()));
                        }
                   }
                });

                // Each time the thumbnails submenu is shown, message 19021 goes to the main frame
                // application's OnMessage with this listener as the source. This class's own
                // OnMessage handles that ID by enabling item 12012 only for a CNestedBrowserFrame.
                m_cSubMenuThumbs.addComponentListener(new ComponentListener()
                {
                    @Override
                    public void componentResized(ComponentEvent event)
                    {
                    }

                    @Override
                    public void componentMoved(ComponentEvent event)
                    {
                    }

                    @Override
                    public void componentShown(ComponentEvent event)
                    {
                       if(CMainFrame.GET_APP() != null)
                       {
                           CMainFrame.GET_APP().OnMessage(new CUIMessage(19021,this));
                       }
                    }

                    @Override
                    public void componentHidden(ComponentEvent event)
                    {
                    }
                });

                {
                    // Define menu items (checkboxes)
                    int[] anThumbItems = {
                        3249,
                        3250,
                        3251,
                        3252,
                        3253,
                    };
                    anActionIDs = anThumbItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    // Thumbnail entries 3249–3253 are checkbox items; their checks can be set
                    // later through message 19022, which calls setSelected on a looked-up item.
                    int nActionID = anActionIDs[nIdx];
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJCheckBoxMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    m_cSubMenuThumbs.add(menuItem);
                }

                // Goto Menu
                m_cSubMenuGoto = CreateJideMenu(12111);
                // Uses the same shown-listener as the thumbnails submenu, but sends 19021 through
                // CApp.GET_APP() instead of CMainFrame.GET_APP().
                m_cSubMenuGoto.addComponentListener(new ComponentListener()
                {
                    @Override
                    public void componentResized(ComponentEvent event)
                    {
                    }

                    @Override
                    public void componentMoved(ComponentEvent event)
                    {
                    }

                    @Override
                    public void componentShown(ComponentEvent event)
                    {
                       if(CApp.GET_APP() != null)
                       {
                           CApp.GET_APP().OnMessage(new CUIMessage(19021,this));
                       }
                    }

                    @Override
                    public void componentHidden(ComponentEvent event)
                    {
                    }
                });

                {

                    // Define menu items
                    int[] anGotoItems = {
                        12112,
                        12113,
                        12114,
                    };
                    anActionIDs = anGotoItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    // Goto entries are plain items with no separators between them.
                    int nActionID = anActionIDs[nIdx];
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    m_cSubMenuGoto.add(menuItem);
                }


                // Build-up the top level view menu
                {

                    // Define menu items
                    int[] anViewItems = {
                        3201,
                        3230,
                        3233,
                        3244,
                        3245,
                        3246,
                        3247,
                        3248,
                        12111,
                        12115,
                    };
                    anActionIDs = anViewItems;
                }

                // The View list mixes submenu placeholders and plain items. IDs 3201, 3230, 3233,
                // 3248 and 12111 match the actions the submenus were created from, so the branch
                // below appends the prebuilt submenu in their place. Separators go before 3230,
                // 3233, 3244, 12111 and 12115, giving the groups 3201 | 3230 | 3233 | 3244–3248 |
                // 12111 | 12115.
                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    if(nActionID == 3230 ||
                       nActionID == 3233 ||
                       nActionID == 3244 ||
                       nActionID == 12111 ||
                       nActionID == 12115)
                    {
                        menu.addSeparator();

                        // Capture the separator so that it can be hidden/shown with the items around it
                        if(menu.getMenuComponent(menu.getMenuComponentCount()-1) instanceof JSeparator)
                        {
                            // Four of the five View separators are stored. The one before 3230 is
                            // not stored and stays visible whatever UpdateAllBtnStates decides.
                            JSeparator rSep = (JSeparator)menu.getMenuComponent(menu.getMenuComponentCount()-1);
                            if(nActionID == 3233)
                            {
                                m_cViewPanesSep = rSep;
                            }
                            else if(nActionID == 3244)
                            {
                                m_cViewLargeIconsSep = rSep;
                            }
                            else if(nActionID == 12111)
                            {
                                m_cViewGotoSep = rSep;
                            }
                            else if(nActionID == 12115)
                            {
                                m_cViewRefreshSep = rSep;
                            }
                        }
                    }

                    CRhinoAction rAction = GetAction(nActionID);
                    // The submenu IDs are tested before the checkbox test, so 3248 is added as the
                    // thumbnails submenu and not as a checkbox item.
                    if(nActionID == 3201)
                    {
                        menu.add(subMenuStyle);
                    }
                    else if(nActionID == 3230)
                    {
                        menu.add(subMenuToolbar);
                    }
                    else if(nActionID == 3233)
                    {
                        menu.add(m_cSubMenuPanes);
                    }
                    else if(nActionID == 12111)
                    {
                        menu.add(m_cSubMenuGoto);
                    }
                    else if(nActionID == 3248)
                    {
                        menu.add(m_cSubMenuThumbs);
                    }
                    else
                    {
                        JMenuItem menuItem = null;
                        // Of the IDs that reach this branch, 3244–3247 become checkbox items and
                        // 12115 becomes a plain item.
                        if(nActionID == 3244 ||
                           nActionID == 3245 ||
                           nActionID == 3246 ||
                           nActionID == 3247 ||
                           nActionID == 3248)
                        {
                            menuItem = CreateJCheckBoxMenuItem(rAction); // Build checkbox item
                        }
                        else
                        {
                            menuItem = CreateJMenuItem(rAction); // build normal menu item
                        }
                        rAction.AddOwner(menuItem);
                        menu.add(menuItem);
                    }
                }


            ///////////////////////////////////////////////////////////
            //                                                       //
            //                        Windows                        //
            //                                                       //
            ///////////////////////////////////////////////////////////

                // Define Windows menu objectref (instance variable)
                menu = CreateJideMenu(3300);
                menu.addMenuListener(this);
                // The Windows menu is registered before any item is added.
                // CreateFrameMenuItemActivate and the other Windows helpers therefore find it when
                // frame items arrive later.
                SetWindowsMenu(menu);
                rMainMenu.add(menu);

                {

                    // Define menu items
                    int[] anItems = {
                        3301,
                            3303,
                            3304,
                            3305,
                            3306,
                            3302,
                        3307,
                        3308,
                        3309,
                        3312,
                    };
                    anActionIDs = anItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    // The resulting layout is 3301, separator, 3303, 3304, 3305, 3306, 3302,
                    // separator, 3307, 3308, 3309, two separators, 3312. Frame activation items
                    // are inserted at the index of the second of those two separators, so they
                    // collect between them. FindPosMenuItemActivate scans the range from 3308 to
                    // 3312, which covers that spot.
                    int nActionID = anActionIDs[nIdx];

                    if(nActionID == 3303 ||
                       nActionID == 3307 ||
                       nActionID == 3312)
                    {
                        menu.addSeparator();
                    }
                    // Marker used to position the frame activation items
                    if(nActionID == 3312)
                    {
                        // 3312 already received one separator above. This second one becomes the
                        // default insertion marker, so an item inserted at its index sits below
                        // the first separator and above this one.
                        menu.addSeparator();
                        Component cComp = menu.getMenuComponent(menu.getMenuComponentCount()-1);
                        SetInsertFrameDefaultMarker(cComp);
                    }

                    // Define Action Items
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem;
                    // 3301, 3304 and 3305 become CFrameMenuItem, and 3302, 3303 and 3306 become
                    // CFrameCheckedMenuItem. The remaining IDs of this list fall to the default
                    // branch as plain items.
                    switch(nActionID)
                    {
                        case 3301:
                        case 3304:
                        case 3305:
                            menuItem = CreateFrameMenuItem(rAction); // create normal menu item
                            break;

                        case 3302:
                        case 3303:
                        case 3306:
                        case 12092:
                        case 12093:
                        case 12098:
                        case 12099:
                            menuItem = CreateFrameCheckedMenuItem(rAction);
                            break;

                        default:
                            menuItem = CreateJMenuItem(rAction);
                            break;
                    }

                    if(nActionID == 3304 || nActionID == 3305)
                    {
                        // The autohide hide/show pair starts hidden. UpdateAutoHideBtns later
                        // shows at most one of them, depending on the active frame's autohide
                        // flags.
                        menuItem.setVisible(false); // Invisible by default
                    }
                    rAction.AddOwner(menuItem);
                    menu.add(menuItem);
                }


            ///////////////////////////////////////////////////////////
            //                                                       //
            //                         Help                          //
            //                                                       //
            ///////////////////////////////////////////////////////////

                menu = CreateJideMenu(3400);
                menu.addMenuListener(this);
                rMainMenu.add(menu);

                {

                    // Define menu items
                    int[] anHelpItems = {
                        2141,
                        2142,
                        2143,
                        3403,
                        2144,
                    };
                    anActionIDs = anHelpItems;
                }

                for(int nIdx=0; nIdx < anActionIDs.length; nIdx++)
                {
                    int nActionID = anActionIDs[nIdx];
                    // Splits Help into its help and support items, then 2144 in its own group.
                    if(nActionID == 2144)
                    {
                        menu.addSeparator();
                    }
                    CRhinoAction rAction = GetAction(nActionID);
                    JMenuItem menuItem = CreateJMenuItem(rAction);
                    rAction.AddOwner(menuItem);
                    menu.add(menuItem);
                }
        }
    }

    // HELPER ROUTINES
    private AbstractButton GetMenuItem(int nEventID)
    {
        // Returns the first item anywhere in the bar whose CRhinoAction has the given event ID, or
        // null. A plain button on the bar is compared directly, and a menu is handed to the
        // two-argument overload, which walks it and its submenus. Top-level menus themselves are
        // not matched, only their contents.
        AbstractButton rRet = null;

        // iterate menubar items
        for(int nIdx=0; nIdx < getMenuCount(); nIdx++)
        {
            AbstractButton rBtn = getMenu(nIdx);
            if(rBtn != null)
            {
                if(rBtn instanceof JMenu)
                {
                    JMenu rMenu = (JMenu)rBtn;
                    if(DEBUG_TRACK_MENU_ITERATION)
                    {
                        System.out.println("Menu: "+rMenu.getText());
                    }

                    // A menu is searched only if it holds at least one child bound to a
                    // CRhinoAction. Each such child triggers a search of the whole menu through
                    // the overload until one search returns a match; the rRet == null condition
                    // then stops the loop and keeps the result.
                    for(int nIdx2=0; nIdx2 < rMenu.getMenuComponentCount() && rRet == null; nIdx2++)
                    {
                        Component cComp = rMenu.getMenuComponent(nIdx2);
                        if(cComp instanceof AbstractButton)
                        {
                            AbstractButton rTemp = (AbstractButton)cComp;
                            if(rTemp.getAction() instanceof CRhinoAction)
                            {
                                CRhinoAction rAction = (CRhinoAction)rTemp.getAction();
                                rRet = GetMenuItem(nEventID,rMenu);
                            }
                        }
                    }
                }
                else
                {
                    if(DEBUG_TRACK_MENU_ITERATION)
                    {
                        System.out.println("Button: "+rBtn.getText());
                    }

                    // A plain button placed directly on the bar matches on its own action's event
                    // ID and returns at once.
                    if(rBtn.getAction() instanceof CRhinoAction)
                    {
                        CRhinoAction rAction = (CRhinoAction)rBtn.getAction();
                        if(nEventID == rAction.GetEventID().intValue())
                        {
                            rRet = rBtn;
                            return rRet;
                        }
                    }
                }
            }            // end             if(rBtn != null)

        } // end     for(int nIdx=0; nIdx < getMenuCount(); nIdx++)

        return rRet;
    }

    // OVERLOAD #2
    private AbstractButton GetMenuItem(int nEventID, AbstractButton rBtn)
    {
        // Depth-first search. A menu recurses into each child bound to a CRhinoAction and stops at
        // the first non-null result; a plain item matches when its action's event ID equals
        // nEventID. Submenus are built from actions too, so the search descends into them, but a
        // menu's own ID is not returned. Children without a CRhinoAction, such as separators, are
        // skipped.
        AbstractButton rRet = null;
        if(rBtn != null)
        {
            // JMenu
            if(rBtn instanceof JMenu)
            {
                JMenu rMenu = (JMenu)rBtn;
                for(int nIdx2=0; nIdx2 < rMenu.getMenuComponentCount() && rRet == null; nIdx2++)
                {
                    Component cComp = rMenu.getMenuComponent(nIdx2);
                    if(cComp != null && cComp instanceof AbstractButton)
                    {
                        AbstractButton rNext = (AbstractButton)cComp;
                        if(DEBUG_TRACK_MENU_ITERATION)
                        {
                            System.out.println("Menu: "+rMenu.getText());
                        }

                        if(rNext.getAction() != null && rNext.getAction() instanceof CRhinoAction)
                        {
                            CRhinoAction rAction = (CRhinoAction)rNext.getAction();
                            rRet = GetMenuItem(nEventID,rNext);
                        }
                    }
                }
            }
            else // JMenuItem
            {
                if(rBtn.getAction() != null && rBtn.getAction() instanceof CRhinoAction)
                {
                    CRhinoAction rAction = (CRhinoAction)rBtn.getAction();
                    if(DEBUG_TRACK_MENU_ITERATION)
                    {
                        System.out.println("Button: "+rBtn.getText());
                    }

                    if(rAction.GetEventID().intValue() == nEventID)
                    {
                        rRet = rBtn;
                    }
                }
            }
        }
        return rRet;
    }

    private JideMenu CreateJideMenu(int nActionID)
    {
        // The menu takes its text and its event ID from the action with this ID, so the same ID
        // both labels it and marks its place in the View list. Tooltips are cleared here and in
        // each item helper below.
        JideMenu rMenu =  new JideMenu(GetAction(nActionID));
        if(rMenu != null)
        {
            rMenu.setToolTipText(null);  // Disable ToolTips
        }
        return rMenu;
    }

    private JMenuItem CreateJMenuItem(int nActionID)
    {
        return CreateJMenuItem(GetAction(nActionID));
    }

    private JMenuItem CreateJMenuItem(Action rAction)
    {
        JMenuItem rItem = new JMenuItem(rAction);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private JCheckBoxMenuItem CreateJCheckBoxMenuItem(int nActionID)
    {
        return CreateJCheckBoxMenuItem(GetAction(nActionID));
    }

    private JCheckBoxMenuItem CreateJCheckBoxMenuItem(Action rAction)
    {
        JCheckBoxMenuItem rItem = new JCheckBoxMenuItem(rAction);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private CFrameMenuItemActivate CreateFrameMenuItemActivate(String sKey, boolean bInsertMenuItem)
    {
        // Registers this class as the item's ActionListener, so clicks reach actionPerformed. With
        // bInsertMenuItem set, the item goes to the FindInsertPos index of the Windows menu. When
        // that index fails IsValidInsertPos, the item is returned but added nowhere, so
        // GetFrameMenuItemActivate will not find it later.
        CFrameMenuItemActivate rItem = CreateFrameMenuItemActivate(sKey);
        if(rItem != null)
        {
            rItem.addActionListener(this);
            if(bInsertMenuItem && GetWindowsMenu() != null)
            {
                int nInsertPos = FindInsertPos(rItem);
                if(IsValidInsertPos(nInsertPos,GetWindowsMenu()) == true)
                {
                    GetWindowsMenu().insert(rItem,nInsertPos);
                }
            }
        }
        return rItem;
    }

    private CFrameMenuItemActivate CreateFrameMenuItemActivate(String sKey)
    {
        CFrameMenuItemActivate rItem = new CFrameMenuItemActivate(sKey);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private CFrameMenuItem CreateFrameMenuItem(Action rAction)
    {
        CFrameMenuItem rItem = new CFrameMenuItem(rAction);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private CFrameCheckedMenuItem CreateFrameCheckedMenuItem(String sKey)
    {
        CFrameCheckedMenuItem rItem = new CFrameCheckedMenuItem(sKey);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private CFrameCheckedMenuItem CreateFrameCheckedMenuItem(Action rAction)
    {
        CFrameCheckedMenuItem rItem = new CFrameCheckedMenuItem(rAction);
        if(rItem != null)
        {
            rItem.setToolTipText(null);  // Disable ToolTips
        }
        return rItem;
    }

    private CFrameMenuItemActivate GetFrameMenuItemActivate(String sKey)
    {
        // Scans the Windows menu's direct children for the first activation item whose frame key
        // equals sKey. A null or empty key, or a missing menu, returns null.
        // OnAddDockFrameMenuItem uses this to avoid a second item for the same key.
        CFrameMenuItemActivate rRet = null;
        if(GetWindowsMenu() != null && sKey != null && !sKey.isEmpty())
        {
            for(int nIdx=0; nIdx < GetWindowsMenu().getMenuComponentCount() && rRet == null; nIdx++)
            {
                Component cComp = GetWindowsMenu().getMenuComponent(nIdx);
                if(cComp instanceof CFrameMenuItemActivate)
                {
                    CFrameMenuItemActivate rItem = (CFrameMenuItemActivate)cComp;
                    if(rItem.GetFrameKey() != null && sKey.equals(rItem.GetFrameKey()))
                    {
                        rRet = rItem;
                    }
                }
            }
        }

        return rRet;
    }

    private CFrameMenuItemActivate GetSelectedFrameMenuItemActivate()
    {
        // Returns the first activation item that is checked. The float, dock, autohide, close and
        // show handlers act on the frame named by this item, not on some other handle to the
        // active frame.
        CFrameMenuItemActivate rRet = null;
        if(GetWindowsMenu() != null)
        {
            for(int nIdx=0; nIdx < GetWindowsMenu().getMenuComponentCount() && rRet == null; nIdx++)
            {
                Component cComp = GetWindowsMenu().getMenuComponent(nIdx);
                if(cComp instanceof CFrameMenuItemActivate)
                {
                    CFrameMenuItemActivate rItem = (CFrameMenuItemActivate)cComp;
                    if(rItem.isSelected())
                    {
                        rRet = rItem;
                    }
                }
            }
        }

        return rRet;
    }

    /**
     * Helper routine to select the proper menu item
     * based on the frame that is selected
     * @param sKey
     */
    private void SetSelectedFrameMenuItemActivate(String sKey)
    {
        // Checks every activation item whose key equals sKey and unchecks all others, so the
        // Windows checks follow the frame being refreshed. A null or empty key leaves every check
        // unchanged.
        if(GetWindowsMenu() != null && sKey != null && !sKey.isEmpty())
        {
            for(int nIdx=0; nIdx < GetWindowsMenu().getMenuComponentCount(); nIdx++)
            {
                Component cComp = GetWindowsMenu().getMenuComponent(nIdx);
                if(cComp instanceof CFrameMenuItemActivate)
                {
                    CFrameMenuItemActivate rItem = (CFrameMenuItemActivate)cComp;
                    if(rItem.GetFrameKey() != null && sKey.equals(rItem.GetFrameKey()))
                    {
                        rItem.setSelected(true);
                    }
                    else
                    {
                        rItem.setSelected(false);
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////
    //                                                       //
    //                      Event Handlers                   //
    //                                                       //
    ///////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////
    //  CMainMenu Dock Events                                //
    ///////////////////////////////////////////////////////////

    /**
     * Event handler for adding a menu item
     * to the Windows menu for a new frame
     * @param sKey - the dock key (unique reference to dock) for the new frame
     */
    private void OnAddDockFrameMenuItem(String sKey)
    {
        // Creates and inserts an item only when none exists for the key, so repeated 19100
        // messages for the same frame do not duplicate entries.
        AbstractButton rBtn = GetFrameMenuItemActivate(sKey);
        if(rBtn == null)
        {
            rBtn = CreateFrameMenuItemActivate(sKey,true);
        }
    }

    /**
     * Event handler for updating the title
     * of a frame that is already docked
     * @param sKey
     * @param sDisplayName
     */
    private void OnUpdateDockFrameMenuItem(String sKey, String sDisplayName)
    {
        // Renames the item in place without moving it; an unknown key is ignored.
        if(GetWindowsMenu() != null)
        {
            AbstractButton rBtn = GetFrameMenuItemActivate(sKey);
            if(rBtn != null)
            {
                rBtn.setText(sDisplayName);
            }
        }
    }

    /**
     * Event handler for removing a menu item
     * when a frame closes
     * @param sKey
     */
    private void OnRemoveDockFrameMenuItem(String sKey)
    {
        // Removes the activation item for the key from the Windows menu; an unknown key or a
        // missing menu leaves the menu unchanged.
        AbstractButton rItem = GetFrameMenuItemActivate(sKey);
        if(GetWindowsMenu() != null && rItem != null)
        {
            GetWindowsMenu().remove(rItem);
        }
    }




    ///////////////////////////////////////////////////////////
    //  Float / Dock Event Handling                          //
    ///////////////////////////////////////////////////////////
    private void OnFloatFrame()
    {
        // Float acts only on a frame that is docked and not floated, and toggleState then switches
        // it out of the docked state. Frames in other states, autohidden ones included, are left
        // as they are.
        CFrameMenuItemActivate rItem = GetSelectedFrameMenuItemActivate();
        if(rItem != null)
        {
            String sKey = rItem.GetFrameKey();
            if(GetDockingManager() != null)
            {
                DockableFrame rFrame = GetDockingManager().getFrame(sKey);
                if(rFrame != null)
                {
                    if(DEBUG_FLOAT_DOCK_EVENTS)
                    {
                        System.out.printf("OnFloatFrame: %s (%s) - IsDocked: %s\tIsFloated: %s\r\n",rFrame.getKey(),rFrame.getTabTitle(),rFrame.isDocked(),rFrame.isFloated());
                    }

                    if(rFrame.isDocked() && !rFrame.isFloated())
                    {
                        GetDockingManager().toggleState(sKey,true);
                    }
                }
            }
        }
    }

    private void OnDockFrame()
    {
        // Dock acts only on frames that are not docked. A floated frame is toggled back, an
        // autohidden one has its autohide toggled, and in every case the frame is then activated.
        // A frame that is neither floated nor autohidden is only activated.
        CFrameMenuItemActivate rItem = GetSelectedFrameMenuItemActivate();
        if(rItem != null)
        {
            String sKey = rItem.GetFrameKey();
            if(GetDockingManager() != null)
            {
                DockableFrame rFrame = GetDockingManager().getFrame(sKey);
                if(rFrame != null)
                {
                    if(DEBUG_FLOAT_DOCK_EVENTS)
                    {
                        System.out.printf("OnDockFrame: %s (%s) - IsDocked: %s\tIsFloated: %s\r\n",rFrame.getKey(),rFrame.getTabTitle(),rFrame.isDocked(),rFrame.isFloated());
                    }

                    if(!rFrame.isDocked())
                    {
                        if(rFrame.isFloated())
                        {
                            GetDockingManager().toggleState(sKey,true);
                        }
                        else if(rFrame.isAutohide() || rFrame.isAutohideShowing())
                        {
                            GetDockingManager().toggleAutohideState(sKey);
                        }

                        GetDockingManager().activateFrame(sKey);
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////
    //  AutoHide Event Handling                              //
    ///////////////////////////////////////////////////////////

    private void OnAutoHideFrame()
    {
        // Toggles autohide and shows the frame only when the frame is not already autohidden or
        // showing from autohide. On an autohidden frame this does nothing, so this handler never
        // turns autohide off.
        CFrameMenuItemActivate rItem = GetSelectedFrameMenuItemActivate();
        if(rItem != null)
        {
            String sKey = rItem.GetFrameKey();
            if(GetDockingManager() != null)
            {
                DockableFrame rFrame = GetDockingManager().getFrame(sKey);
                if(rFrame != null)
                {
                    if(rFrame.isAutohide() || rFrame.isAutohideShowing())
                    {
                        // No Op
                    }
                    else
                    {
                        GetDockingManager().toggleAutohideState(sKey);
                        GetDockingManager().showFrame(sKey);
                    }
                }
            }
        }
    }

    private void OnAutoHideHideFrame()
    {
        // Hides whichever autohide frame the docking manager is currently showing; this does not
        // depend on the selected activation item.
        if(GetDockingManager() != null)
        {
            GetDockingManager().stopShowingAutohideFrame(0, true);
        }
    }

    private void OnAutoHideShowFrame()
    {
        if(GetDockingManager() != null)
        {
            // Shows the frame named by the selected activation item; with no item checked, nothing
            // happens.
            CFrameMenuItemActivate rItem = GetSelectedFrameMenuItemActivate();
            if(rItem != null)
            {
                GetDockingManager().showFrame(rItem.GetFrameKey());
            }
        }
    }

    private void OnAutoHideAll()
    {
        if(GetDockingManager() != null)
        {
            GetDockingManager().autohideAll();
        }
    }

    ///////////////////////////////////////////////////////////
    //  Close Event Handling                                 //
    ///////////////////////////////////////////////////////////

    private void CloseFrame(String sKey)
    {
        // Single and bulk closes both go through the main frame application's CloseFrame rather
        // than calling the docking manager directly.
        if(CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().CloseFrame(sKey);
        }
    }

    private void OnCloseFrame()
    {
        CFrameMenuItemActivate rItem = GetSelectedFrameMenuItemActivate();
        if(rItem != null)
        {
            // Close the frame whose menu item is selected
            String sKey = rItem.GetFrameKey();
            CloseFrame(sKey);
        }
    }

    private void OnCloseAll()
    {
        if(GetDockingManager() != null)
        {
            // Closes every frame name the docking manager reports, in list order, through
            // CloseFrame; a null list closes nothing.
            List<String> asDockKeys = GetDockingManager().getAllFrameNames();
            if(asDockKeys != null)
            {
                Iterator<String> itr = asDockKeys.iterator();
                while(itr.hasNext())
                {
                    String sKey = itr.next();
                    CloseFrame(sKey);
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////
    //  Misc. Event Handling                                 //
    ///////////////////////////////////////////////////////////

    private void OnResetLayout()
    {
        if(GetDockingManager() != null)
        {
            // Each CDockableFrame resets its own layout first, then resetToDefault restores the
            // docking manager's default arrangement. Frames of other DockableFrame types get only
            // the manager reset.
            List<String> asDockKeys = GetDockingManager().getAllFrameNames();
            if(asDockKeys != null)
            {
                Iterator<String> itr = asDockKeys.iterator();
                while(itr.hasNext())
                {
                    String sKey = itr.next();
                    if(sKey != null && !sKey.isEmpty())
                    {
                        DockableFrame rFrame = GetDockingManager().getFrame(sKey);
                        if(rFrame instanceof CDockableFrame)
                        {
                            ((CDockableFrame)rFrame).ResetLayout();
                        }
                    }
                }
            }
            GetDockingManager().resetToDefault();
        }
    }


    protected DockingManager GetDockingManager()
    {
        // Returns null while CMainFrame.GET_APP() is null. Each caller in this class checks the
        // result before use and calls this getter again for each use instead of keeping it.
        DockingManager docMgr = null;

        if(CMainFrame.GET_APP() != null)
        {
            docMgr = CMainFrame.GET_APP().getDockingManager();
        }

        return docMgr;
    }

    private void UpdateAutoHideBtns(String sKey)
    {
        // Shows at most one of items 3304 and 3305, based on the frame's two autohide flags.
        // Traced: autohide false and showing false hides both; false and true shows only 3304;
        // true and false shows only 3305; true and true hides both, because each visibility test
        // needs one flag false. Nothing changes unless both items are found.
        if(sKey != null && !sKey.isEmpty() && GetDockingManager() != null )
        {
            DockableFrame rFrame = GetDockingManager().getFrame(sKey);
            if(rFrame != null)
            {
                boolean bIsAutoHide = rFrame.isAutohide();
                boolean bIsAutoHideShowing = rFrame.isAutohideShowing();
                if(DEBUG_AUTO_HIDE_EVENTS)
                {
                    System.out.printf("%s (%s) - IsAutoHide: %s\tIsAutoHideShowing: %s\r\n",rFrame.getKey(),rFrame.getTabTitle(),bIsAutoHide,bIsAutoHideShowing);
                }

                AbstractButton rAutoHideHideBtn = GetMenuItem(3304);
                AbstractButton rAutoHideShowBtn = GetMenuItem(3305);
                if(rAutoHideHideBtn != null && rAutoHideShowBtn != null)
                {
                    if((bIsAutoHide == false) && (bIsAutoHideShowing == false))
                    {
                        rAutoHideHideBtn.setVisible(false);
                        rAutoHideShowBtn.setVisible(false);
                    }
                    else
                    {
                        rAutoHideHideBtn.setVisible(!bIsAutoHide && bIsAutoHideShowing);
                        rAutoHideShowBtn.setVisible(bIsAutoHide && !bIsAutoHideShowing);
                    }
                }
            }
        }
    }

    private void SetWindowsMenu(JideMenu cMenu)
    {
        m_cWindowsMenu = cMenu;
    }

    private JideMenu GetWindowsMenu()
    {
        return m_cWindowsMenu;
    }

    private void SetInsertFrameLocalMarker(Component cMarker)
    {
        m_cInsertLocalMarker = cMarker;
    }

    private Component GetInsertFrameLocalMarker(boolean bGetDefault)
    {
        // With bGetDefault set, a missing local marker falls back to the remote marker and then to
        // the default one, so the result is null only when all three are unset.
        Component cComp = m_cInsertLocalMarker;
        if(bGetDefault && cComp == null)
        {
            cComp = GetInsertFrameRemoteMarker(true);
        }
        return cComp;
    }

    private void SetInsertFrameRemoteMarker(Component cMarker)
    {
        m_cInsertRemoteMarker = cMarker;
    }

    private Component GetInsertFrameRemoteMarker(boolean bGetDefault)
    {
        Component cComp = m_cInsertRemoteMarker;
        if(bGetDefault && cComp == null)
        {
            cComp = GetInsertFrameDefaultMarker();
        }
        return cComp;
    }

    private void SetInsertFrameDefaultMarker(Component cMarker)
    {
        m_cInsertDefaultMarker = cMarker;
    }

    private Component GetInsertFrameDefaultMarker()
    {
        return m_cInsertDefaultMarker;
    }

    private boolean IsValidInsertPos(int nPos, JideMenu rMenu)
    {
        // Accepts positions 0 through count-1, the indexes of existing components, so an insert at
        // index count, the end of the menu, is rejected. With 14 components, 13 passes and 14
        // fails. A null menu is invalid.
        boolean bIsValid = true;
        if(rMenu != null)
        {
            if(nPos < 0 || nPos > rMenu.getMenuComponentCount() -1)
            {
                bIsValid = false;
            }
        }
        else
        {
            bIsValid = false;
        }
        return bIsValid;
    }

    private int GetInsertPos(JideMenu rMenu, Component cMarker)
    {
        // Finds the marker by identity, scanning from the end and stopping at the first hit.
        // Returns -1 when the menu or marker is null or the marker is not a direct child.
        int nPos = -1;
        if(rMenu != null && cMarker != null)
        {
            for(int nIdx=rMenu.getMenuComponentCount()-1; nIdx >= 0 && nPos == -1; nIdx--)
            {
                Component cComp = rMenu.getMenuComponent(nIdx);
                if(cComp == cMarker)
                {
                    nPos = nIdx;
                }
            }
        }
        return nPos;
    }


    /** ActionListener
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // A selected frame item activates its frame; a deselected one is kept selected
        if(event.getSource() instanceof CFrameMenuItemActivate)
        {
            // The selection read here is the state after the click. Message 3310 with the frame
            // key goes to the main frame application. Other items are unchecked only by
            // SetSelectedFrameMenuItemActivate, which UpdateAllBtnStates calls.
            CFrameMenuItemActivate rItem = (CFrameMenuItemActivate)event.getSource();
            if(rItem.isSelected())
            {
                if(CMainFrame.GET_APP() != null)
                {
                    CMainFrame.GET_APP().OnMessage(new CUIMessage(3310,this,rItem.GetFrameKey()));
                }
            }
            else
            {
                rItem.setSelected(true);
            }
        }
    }


    ///////////////////////////////////////////////////////////
    //                                                       //
    //                    MenuListener Overrides             //
    //                                                       //
    ///////////////////////////////////////////////////////////

    @Override
    public void menuSelected(MenuEvent event)
    {
        if(DEBUG_TRACK_MENU_EVENTS) System.out.println("menuSelected");

        // Opening a menu first re-activates a floated active frame. It then refreshes every item
        // from the docking manager's active frame key, so visibility and checks match the current
        // frame each time a top-level menu opens.
        ReactivateFloatingFrame();
        if((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().getDockingManager() != null) )
        {
            UpdateAllBtnStates(CMainFrame.GET_APP().getDockingManager().getActiveFrameKey());
        }
    }

    @Override
    public void menuDeselected(MenuEvent event)
    {
        if(DEBUG_TRACK_MENU_EVENTS) System.out.println("menuDeselected");
        ReactivateFloatingFrame();
    }

    @Override
    public void menuCanceled(MenuEvent event)
    {
        if(DEBUG_TRACK_MENU_EVENTS) System.out.println("menuCanceled");
        ReactivateFloatingFrame();
    }

    private void ReactivateFloatingFrame()
    {
        // Re-activates the docking manager's active frame only when that frame is floated; docked
        // or autohidden frames and an unknown key change nothing. This runs on select, deselect
        // and cancel of every top-level menu.
        if(GetDockingManager() != null)
        {
            String sKey = GetDockingManager().getActiveFrameKey();
            DockableFrame rFrame = GetDockingManager().getFrame(sKey);
            if(rFrame != null && rFrame.isFloated())
            {
                GetDockingManager().activateFrame(sKey);  // Reactivate the floating frame
            }
        }
    }

    // Helper routines for CMainMenu
    private void UpdateInsertFrameLocalMarker(JideMenu rMenu)
    {
        // Get location of marker for LOCAL frames (after the last REMOTE item)
        Component cLocalInsertMarker = GetInsertFrameLocalMarker(true);

        // Walks the menu backwards, so rCurItem is the item above rPrevItem. Any item that is
        // neither local nor remote becomes the marker, and a remote item directly below a
        // non-remote item overrides that in the same step. Because the walk moves upward, the
        // topmost hit is kept. Example, top to bottom A (neither), R1, R2 (remote), T (neither): T
        // is set, then at A the marker becomes A and then R1, so R1 is saved.
        if(rMenu != null)
        {
            CFrameMenuItemActivate rPrevItem = null;
            CFrameMenuItemActivate rCurItem = null;
            for(int nIdx = rMenu.getMenuComponentCount()-1; nIdx >= 0; nIdx--)
            {
                Component cComp = rMenu.getMenuComponent(nIdx);
                if(cComp instanceof CFrameMenuItemActivate)
                {
                    rPrevItem = rCurItem;
                    rCurItem = (CFrameMenuItemActivate)cComp;

                    if(rCurItem != null)
                    {
                        // Item that is neither LOCAL nor REMOTE
                        if(rCurItem.IsLocal() == false && rCurItem.IsRemote() == false)
                        {
                            cLocalInsertMarker = rCurItem;
                        }

                        // TRANSITION: REMOTE > !REMOTE
                        if(rPrevItem != null)
                        {
                            if(rPrevItem.IsRemote() && !rCurItem.IsRemote())
                            {
                                cLocalInsertMarker = rPrevItem;
                            }
                        }
                    }
                }
            }
        } // end             if(rMenu != null)

        // Save final value
        SetInsertFrameLocalMarker(cLocalInsertMarker);
    }

    private void UpdateAllBtnStates(String sKey)
    {
        // Recomputes the menus for one frame key. First the key prefix sets the visibility of
        // browsing items, submenus and separators. Then, only if the docking manager knows the
        // frame, it updates the Windows check, the float/dock/autohide states, the toolbar checks
        // and the pane items. A null or empty key, or a missing docking manager, changes nothing.
        if(GetDockingManager() != null && sKey != null && !sKey.isEmpty())
        {
            // Transfer frames hide the browsing related items
            boolean bShow = true;
            // Only the key is tested here. A key starting with Transfer_2 hides the listed items,
            // the three submenus and the six captured separators; any other key shows them.
            if(sKey.startsWith("Transfer_2"))
            {
                bShow = false;
            }

            // Each row pairs an event ID with the visibility to apply. Autoboxing stores an
            // Integer and a Boolean, which the loop below casts back.
            Object[][] aItems = new Object[][]
            {
                {12003,bShow},
                {12004,bShow},
                {12005,bShow},
                {12006,bShow},
                {12007,bShow},
                {12008,bShow},
                {12009,bShow},

                {3244,bShow},
                {3245,bShow},
                {3246,bShow},
                {3247,bShow},
                {12115,bShow},
            };

            // Find each menu item and set its visibility
            for(int nRow=0; nRow < aItems.length; nRow++)
            {
                Integer nEventID = (Integer)aItems[nRow][0];
                Boolean bEnabled = (Boolean)aItems[nRow][1];

                if(nEventID != null && bEnabled != null)
                {
                    // IDs that no menu holds are skipped without error.
                    AbstractButton rBtn = GetMenuItem(nEventID.intValue());
                    if(rBtn != null)
                    {
                        rBtn.setVisible(bEnabled);
                    }
                }
            }

            // Submenus and separators follow the same visibility
            JMenu[] aSubMenus = new JMenu[] {m_cSubMenuPanes,m_cSubMenuThumbs,m_cSubMenuGoto,};
            for(int nIdx=0; nIdx < aSubMenus.length; nIdx++)
            {
                if(aSubMenus[nIdx] != null)
                {
                    // The panes submenu and its separator set here may be set again below, when
                    // the frame is known and the Local/Remote test runs.
                    aSubMenus[nIdx].setVisible(bShow);
                }
            }

            JSeparator[] aSeparators = new JSeparator[] {m_cFileUploadSep,m_cFileStopSep,m_cViewPanesSep,m_cViewLargeIconsSep,m_cViewGotoSep,m_cViewRefreshSep,};
            for(int nIdx=0; nIdx < aSeparators.length; nIdx++)
            {
                if(aSeparators[nIdx] != null)
                {
                    aSeparators[nIdx].setVisible(bShow);
                }
            }

            boolean bShowCrumb  = true;
            boolean bShowSearch = true;
            boolean bShowTree    = true;
            boolean bShowPreview = true;

            DockableFrame rFrame = GetDockingManager().getFrame(sKey);
            if(rFrame != null)
            {
                // Crumb, search, tree and preview items stay visible only for keys starting with
                // Local or Remote. Example: key Local1 keeps them; key Transfer_2x hides them; a
                // key such as Playlist shows the panes submenu through bShow above, but hides it
                // again here.
                if(!sKey.startsWith("Local") && !sKey.startsWith("Remote"))
                {
                    bShowCrumb  = false;
                    bShowSearch = false;
                    bShowTree   = false;
                    bShowPreview= false;
                }

                if(DEBUG_WINDOW_STATE)
                {
                    System.out.printf("OnUpdateWindowState - %s (%s)\r\n",sKey,rFrame.getTabTitle());
                }

                // Checks the activation item for this frame and unchecks the rest, so handlers
                // that read the selected item then act on this frame.
                SetSelectedFrameMenuItemActivate(sKey);

                boolean bIsHidden   = rFrame.isHidden();
                boolean bIsFloated  = rFrame.isFloated();
                boolean bIsDocked   = rFrame.isDocked();
                // A frame showing from autohide still counts as autohidden for the checks and
                // enablement below.
                boolean bIsAutoHide = rFrame.isAutohide() || rFrame.isAutohideShowing();

                AbstractButton rBtn = null;
                rBtn = GetMenuItem(3301);
                if(rBtn != null)
                {
                    // Item 3301 is checked when the frame is hidden.
                    rBtn.setSelected(bIsHidden);
                }

                // Float
                rBtn = GetMenuItem(3302);
                if(rBtn != null)
                {
                    rBtn.setSelected(bIsFloated);
                    // Float and autohide exclude each other in the menu: float is disabled while
                    // the frame is autohidden, and autohide (3303) below is disabled while it is
                    // floated.
                    rBtn.setEnabled(!bIsAutoHide);
                }

                // Dock
                rBtn = GetMenuItem(3306);
                if(rBtn != null)
                {
                    rBtn.setSelected(bIsDocked);
                }

                // AutoHide
                rBtn = GetMenuItem(3303);
                if(rBtn != null)
                {
                    rBtn.setSelected(bIsAutoHide);
                    rBtn.setEnabled(!bIsFloated);
                    // Refreshes the autohide hide/show pair for the same key, and only when item
                    // 3303 is found.
                    UpdateAutoHideBtns(sKey); // Updates the Hide/Show
                }

                // Print out full diagnostic output
                if(DEBUG_WINDOW_STATE)
                {
                    System.out.printf("%s | %s\r\n"+
                               "IsFloatable: %s     IsFloated: %s\r\n"+
                               "IsDockable: %s      IsDocked: %s\r\n"+
                               "IsHidable: %s       IsHidden: %s\r\n"+
                               "IsAutoHidable: %s   IsAutoHide: %s      IsAutoHideShowing: %s     IsAutoHideWhenActive: %s\r\n"
                              ,sKey,rFrame.getTabTitle()
                              ,rFrame.isFloatable(),rFrame.isFloated()
                              ,rFrame.isDockable(),rFrame.isDocked()
                              ,rFrame.isHidable(),rFrame.isHidden()
                              ,rFrame.isAutohidable(),rFrame.isAutohide(),rFrame.isAutohideShowing(),rFrame.isAutohideWhenActive()
                              );
                }


                // Toolbars (breadbar / toolbar / searchbar)
                boolean bIsAddressBarVisible  = true;
                boolean bIsSearchBarVisible   = true;
                boolean bIsToolbarVisible     = true;
                // These defaults apply when the frame's panel is neither a browser nor a transfer
                // panel: the bar checks stay on and the unlock-navigation item stays hidden. A
                // transfer panel supplies only the toolbar flag.
                boolean bIsLockNavEnabled     = false;

                // Read the toolbar states from the frame's dock panel
                if(rFrame instanceof CBaseNestedFrame)
                {
                    CNestedFrame rNested = (CNestedFrame)rFrame;
                    if(rNested.GetDockPanel() instanceof CBrowserPanel)
                    {
                        CBrowserPanel rBrowserPanel = (CBrowserPanel)rNested.GetDockPanel();
                        bIsAddressBarVisible = rBrowserPanel.IsBreadBarVisible();
                        bIsSearchBarVisible  = rBrowserPanel.IsSearchBarVisible();
                        bIsToolbarVisible    = rBrowserPanel.IsToolbarVisible();
                        bIsLockNavEnabled    = rBrowserPanel.IsLockNavEnabled();
                    }
                    else if(rNested.GetDockPanel() instanceof CTransferPanel)
                    {
                        CTransferPanel rTransferPanel = (CTransferPanel)rNested.GetDockPanel();
                        bIsToolbarVisible = rTransferPanel.IsToolbarVisible();
                    }
                }

                // Breadbar
                rBtn = GetMenuItem(12092);
                if(rBtn != null)
                {
                    // Checks follow the panel's own bar flags, while visibility follows the key
                    // prefix computed above.
                    rBtn.setSelected(bIsAddressBarVisible);
                    rBtn.setVisible(bShowCrumb);
                }

                // Searchbar
                rBtn = GetMenuItem(12023);
                if(rBtn != null)
                {
                    rBtn.setSelected(bIsSearchBarVisible);
                    rBtn.setVisible(bShowSearch);
                }

                // Toolbars
                rBtn = GetMenuItem(12093);
                if(rBtn != null)
                {
                    rBtn.setSelected(bIsToolbarVisible);
                }

                // Unlock navigation
                rBtn = GetMenuItem(12203);
                if(rBtn != null)
                {
                    // Item 12203 appears only while the browser panel reports lock navigation
                    // enabled; the File menu starts with it hidden.
                    rBtn.setVisible(bIsLockNavEnabled);
                }

                // Panes
                boolean bHidePanes = !bShowTree && !bShowPreview;
                // bShowTree and bShowPreview start true and are set false together, so the panes
                // submenu and its separator end up hidden exactly for keys not starting with Local
                // or Remote. This overrides the bShow value applied above.
                if(m_cSubMenuPanes != null)
                {
                    m_cSubMenuPanes.setVisible(!bHidePanes);
                }
                if(m_cViewPanesSep != null)
                {
                    m_cViewPanesSep.setVisible(!bHidePanes);
                }

                // Tree
                rBtn = GetMenuItem(12098);
                if(rBtn != null)
                {
                    rBtn.setVisible(bShowTree);
                }

                // Preview
                rBtn = GetMenuItem(12099);
                if(rBtn != null)
                {
                    rBtn.setVisible(bShowPreview);
                }
            }
        }
    }

    private int FindPosMenuItem(JideMenu rMenu, int nEventID)
    {
        // Searches from the end and returns the index of the last direct child whose CRhinoAction
        // has the event ID, or -1. Unlike GetMenuItem it does not enter submenus, and rMenu must
        // not be null.
        int nPos = -1; // Not found by default
        for(int nIdx = rMenu.getMenuComponentCount()-1; nIdx >= 0 && nPos == -1; nIdx--) // Search Backwards
        {
            Component cComp = rMenu.getMenuComponent(nIdx);
            if(cComp instanceof AbstractButton)
            {
                AbstractButton btn = (AbstractButton)cComp;
                Action action = btn.getAction();
                if(action instanceof CRhinoAction)
                {
                    CRhinoAction rAction = (CRhinoAction)action;
                    if(nEventID == rAction.GetEventID().intValue())
                    {
                        nPos = nIdx;
                    }
                }
            }
        }
        return nPos;
    }

    /**
     * @param rMenu  -
     * @param sKey   - prefix of the dock key to look for
     * @return (int) -  returns the index position of the dock key in question
     */
    private int FindPosMenuItemActivate(JideMenu rMenu, String sKey)
    {
        int nPos = -1; // Not found by default

        // The search covers the indexes from item 3308 up to, but not including, item 3312 in the
        // Windows menu, which includes the gap where activation items are inserted. Matching is by
        // key prefix, so Remote finds the first item whose key starts with Remote.
        int nStartIdx = FindPosMenuItem(GetWindowsMenu(), 3308);
        int nEndIdx   = FindPosMenuItem(GetWindowsMenu(), 3312);

        // Search forwards between the two marker menu items
        for(int nIdx = nStartIdx; nIdx < nEndIdx && nPos == -1; nIdx++)
        {
            Component cComp = rMenu.getMenuComponent(nIdx);
            if(cComp instanceof CFrameMenuItemActivate)
            {
                CFrameMenuItemActivate rItemActivate = (CFrameMenuItemActivate)cComp;
                if(rItemActivate.GetFrameKey() != null && rItemActivate.GetFrameKey().startsWith(sKey))
                {
                    nPos = nIdx;
                }
            }
        }

        return nPos;
    }

    private int FindInsertPos(CFrameMenuItemActivate rItem)
    {
        int nInsertPos = -1;
        // Places a new activation item before the first existing item of a later group, giving the
        // top-to-bottom order Local, Remote, Transfer_2, MediaPlaylist. Each later step runs only
        // while nothing is found yet, or when the key has that step's prefix. Example: with
        // Remote1 at index 12 and Transfer_2a at 13, Local2 gets 12, while Remote3 skips to step 2
        // and gets 13. A key with none of the first three prefixes also starts at step 2.
        if(rItem != null && rItem.GetFrameKey() != null && GetWindowsMenu() != null)
        {
            // Order of Positioning: (Local) > (Remote) > (Transfer) > (MediaPlaylist) > Default
            // (1) Local goes before the first Remote
            if(rItem.GetFrameKey().startsWith("Local"))
            {
                nInsertPos = FindPosMenuItemActivate(GetWindowsMenu(),"Remote");
            }

            // (2) Remote (or Local without Remote) goes before the first Transfer
            if(nInsertPos == -1 || rItem.GetFrameKey().startsWith("Remote"))
            {
                nInsertPos = FindPosMenuItemActivate(GetWindowsMenu(),"Transfer_2");
            }

            // (3) Transfer (or nothing found yet) goes before the first MediaPlaylist
            if(nInsertPos == -1 || rItem.GetFrameKey().startsWith("Transfer_2"))
            {
                nInsertPos = FindPosMenuItemActivate(GetWindowsMenu(),"MediaPlaylist");
            }

            // (4) Otherwise use the default marker
            if(nInsertPos == -1)
            {
                nInsertPos = GetInsertPos(GetWindowsMenu(),GetInsertFrameDefaultMarker());
            }
        }
        return nInsertPos;
    }

    private void HideChangePasswordBtn()
    {
        // Hides item 12014. When that item sits directly between two separators, it also hides the
        // separator after it, so two separators are not left next to each other; the loop returns
        // after the first such match. It must run after m_cFileMenu is set; otherwise it only
        // asserts in debug builds.
        if(m_cFileMenu != null)
        {
            AbstractButton rChangePwordBtn = GetMenuItem(12014);
            if(rChangePwordBtn != null)
            {
                boolean bIsVisible = false;
                rChangePwordBtn.setVisible(bIsVisible);

                for(int nIdx2=0; nIdx2 < m_cFileMenu.getMenuComponentCount(); nIdx2++)
                {
                    Component cComp = m_cFileMenu.getMenuComponent(nIdx2);
                    if(cComp == rChangePwordBtn && (nIdx2 - 1) >= 0 && (nIdx2+1) < m_cFileMenu.getMenuComponentCount() &&
                       m_cFileMenu.getMenuComponent(nIdx2-1) instanceof JSeparator && m_cFileMenu.getMenuComponent(nIdx2+1) instanceof JSeparator)
                    {
                        m_cFileMenu.getMenuComponent(nIdx2+1).setVisible(bIsVisible);
                        return;
                    }
                }
            }
        }
        else
        {
            if(DEBUG)
            {
                CUtils.ASSERT(this.getClass().getName(),CUtils.GetLineNumber(),"FileMenu is null", true);
            }
        }
    }

    private void HideChangeEmailBtn()
    {
        // Follows the same procedure as HideChangePasswordBtn, but for item 12015.
        if(m_cFileMenu != null)
        {
            AbstractButton rChangeEmailBtn = GetMenuItem(12015);
            if(rChangeEmailBtn != null)
            {
                boolean bIsVisible = false;
                rChangeEmailBtn.setVisible(bIsVisible);

                for(int nIdx2=0; nIdx2 < m_cFileMenu.getMenuComponentCount(); nIdx2++)
                {
                    Component cComp = m_cFileMenu.getMenuComponent(nIdx2);
                    if(cComp == rChangeEmailBtn && (nIdx2 - 1) >= 0 && (nIdx2+1) < m_cFileMenu.getMenuComponentCount() &&
                       m_cFileMenu.getMenuComponent(nIdx2-1) instanceof JSeparator && m_cFileMenu.getMenuComponent(nIdx2+1) instanceof JSeparator)
                    {
                        m_cFileMenu.getMenuComponent(nIdx2+1).setVisible(bIsVisible);
                        return;
                    }
                }
            }
        }
        else
        {
            if(DEBUG)
            {
                CUtils.ASSERT(this.getClass().getName(),CUtils.GetLineNumber(),"FileMenu is null", true);
            }
        }
    }

    private void SetLockNavUnlockBtnVisible(boolean bVisible)
    {
        // Changes only the visibility of item 12203. The lookup searches the whole bar through
        // GetMenuItem; m_cFileMenu serves only as a check that the File menu was built.
        if(m_cFileMenu != null)
        {
            AbstractButton rBtn = GetMenuItem(12203);
            if(rBtn != null)
            {
                rBtn.setVisible(bVisible);
            }
        }
        else
        {
            if(DEBUG)
            {
                CUtils.ASSERT(this.getClass().getName(),CUtils.GetLineNumber(),"FileMenu is null", true);
            }
        }
    }

    public void ShowLockNavUnlockBtn()
    {
        SetLockNavUnlockBtnVisible(true);
    }

    public void HideLockNavUnlockBtn()
    {
        SetLockNavUnlockBtnVisible(false);
    }

    public boolean IsLockNavInitSourceBtn(Object objSource)
    {
        // Identity check: true only when the source is the exact item bound to event 12012.
        // OnMessage enables that item for message 19021 only while the active frame is a
        // CNestedBrowserFrame.
        boolean bRet = false;
        AbstractButton rBtn = GetMenuItem(12012);
        if(rBtn == objSource)
        {
            bRet = true;
        }
        return bRet;
    }


    @Override
    protected void processEvent(AWTEvent event)
    {
        // Only CRhinoEvents whose source is a CAttrMsg are handled here, through OnMessage. Every
        // other event, including a CRhinoEvent with another source, goes to the CommandBar's
        // default processing.
        if(event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            if(rEvent.getSource() instanceof CAttrMsg)
            {
                CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
                OnMessage(rMsg);
            }
            else
            {
                super.processEvent(event);
            }
        }
        else
        {
            super.processEvent(event);
        }
    }

    @Override
    public void OnMessage(CAttrMsg rMsg)
    {
        if(rMsg != null)
        {
            // Dispatches on the message ID; a null message and unknown IDs are ignored. IDs 3301
            // to 3309 equal the Windows menu items' action IDs and run the frame commands. The IDs
            // from 19020 up carry item-state and frame add/rename/remove updates, with the payload
            // in the attached object.
            switch(rMsg.GetMsgID())
            {
                case 3301:
                    // A String attached object names the frame to close; without one, the frame of
                    // the selected activation item closes. A message that is not a CUIMessage does
                    // nothing.
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        if(rUIMsg.GetAttachedObject() != null && rUIMsg.GetAttachedObject() instanceof String)
                        {
                            CloseFrame((String)rUIMsg.GetAttachedObject());
                        }
                        else
                        {
                            OnCloseFrame();
                        }
                    }
                    break;
                case 3302:
                    OnFloatFrame();
                    break;
                case 3303:
                    OnAutoHideFrame();
                    break;
                case 3304:
                    OnAutoHideHideFrame();
                    break;
                case 3305:
                    OnAutoHideShowFrame();
                    break;
                case 3306:
                    OnDockFrame();
                    break;
                case 3307:
                    OnAutoHideAll();
                    break;
                case 3308:
                    OnCloseAll();
                    break;
                case 3309:
                    OnResetLayout();
                    break;
                case 19020:
                    // Enable update. The attached object is an Object array holding an Integer
                    // event ID and then a Boolean; for example, {12003, Boolean.FALSE} disables
                    // item 12003 wherever it sits in the menus.
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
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

                            AbstractButton rBtn = GetMenuItem(nEventID.intValue());
                            if(rBtn != null)
                            {
                                rBtn.setEnabled(bVal);
                            }
                        }

                    }
                    break;
                case 19021:
                    {
                        // Item 12012 is enabled only while the docking manager's active frame is a
                        // CNestedBrowserFrame. The submenu shown-listeners in InitMainMenu send
                        // this same ID to the application.
                        boolean bEnableLockNav = true;

                        DockableFrame rActiveFrame = CMainFrame.GET_APP().getDockingManager().getFrame(CMainFrame.GET_APP().getDockingManager().getActiveFrameKey());
                        if(!(rActiveFrame instanceof CNestedBrowserFrame))
                        {
                            bEnableLockNav = false;
                        }

                        AbstractButton rBtn = GetMenuItem(12012);
                        if(rBtn != null)
                        {
                            rBtn.setEnabled(bEnableLockNav);
                        }
                    }
                    break;
                case 19022:
                    // Selection update. It uses the same Object array layout as 19020 but applies
                    // the value through setSelected; for example, {12092, Boolean.TRUE} checks
                    // item 12092.
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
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

                            AbstractButton rBtn = GetMenuItem(nEventID.intValue());
                            if(rBtn != null)
                            {
                                rBtn.setSelected(bVal);
                            }
                        }
                    }
                    break;
                // A DockableFrame attached object gets a Windows activation item keyed by
                // getKey(), unless one already exists.
                case 19100:
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        if(rUIMsg.GetAttachedObject() instanceof DockableFrame)
                        {
                            DockableFrame rFrame = (DockableFrame)rUIMsg.GetAttachedObject();
                            OnAddDockFrameMenuItem(rFrame.getKey());
                        }
                    }
                    break;
                // The payload must be a String array of exactly two entries, frame key then
                // display name; other lengths are ignored.
                case 19101:
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        String[] asItems = (String[])rUIMsg.GetAttachedObject();
                        if(asItems != null && asItems.length == 2)
                        {
                            OnUpdateDockFrameMenuItem(asItems[0],asItems[1]);
                        }
                    }
                    break;
                // Takes the activation item for the attached frame's key out of the Windows menu.
                case 19102:
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        if(rUIMsg.GetAttachedObject() instanceof DockableFrame)
                        {
                            DockableFrame rFrame = (DockableFrame)rUIMsg.GetAttachedObject();
                            OnRemoveDockFrameMenuItem(rFrame.getKey());
                        }
                    }
                    break;
                // Both IDs take a frame key String and refresh only the autohide hide/show pair.
                case 19105:
                case 19106:
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        if(rUIMsg.GetAttachedObject() instanceof String)
                        {
                            UpdateAutoHideBtns((String)rUIMsg.GetAttachedObject());
                        }
                    }
                    break;
                // Runs the full refresh for the attached frame key String, the same work
                // menuSelected does for the active frame.
                case 19099:
                    if(rMsg instanceof CUIMessage)
                    {
                        CUIMessage rUIMsg = (CUIMessage)rMsg;
                        if(rUIMsg.GetAttachedObject() instanceof String)
                        {
                            UpdateAllBtnStates((String)rUIMsg.GetAttachedObject());
                        }
                    }
                    break;
            }
        }
    }

    protected CRhinoAction GetAction(int nActionID)
    {
        // Resolves action IDs through CApp.GET_APP() and returns null while no application exists.
        // Every menu and item in InitMainMenu is built from this result, so each ID used there
        // must be known to the application.
        CRhinoAction rAction = null;
        if(CApp.GET_APP() != null)
        {
            rAction = CApp.GET_APP().GetAction(nActionID);
        }
        return rAction;
    }
}
