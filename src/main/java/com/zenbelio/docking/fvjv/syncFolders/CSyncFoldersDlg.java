/*
 * Builds a stand-alone window that hosts a JIDE docking panel with one folder-sync frame, and
 * routes window, key and application messages to it. The constructor sets up the content pane, the
 * dock panel and a tightly restricted docking manager. CheckFirstFrame or CreateNewDockFrame then
 * adds the sync frame, and the path setters and OnCompare pass through to it. When the window
 * opens it registers with the main application, and when it closes it unregisters. On closing it
 * saves its bounds to the window archive under keys that must be set beforehand.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideTabbedPane;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A top-level frame that is also the docking manager's tab customizer, listener for its own
 * frames, and handler of its own window and key events. The docking manager is reached only
 * through m_cDockPanel, so after Destroy clears that field every docking lookup returns null and
 * messages are no longer forwarded.
 */
@SuppressWarnings("serial")
public class CSyncFoldersDlg extends JFrame implements DockingManager.TabbedPaneCustomizer, DockableFrameListener, WindowListener, KeyListener, IRhinoDestroy, IRhinoOnMessage
{
    ////////////////////////////////////////////////////////////////////////////
    // Constants

    private static final boolean DEBUG_FRAME_LISTENERS = false;

    /**
     * Default size of the options pane, returned by the GetDefSyncFoldersOpts getters further
     * down.
     */
    private static final int DEF_SYNC_FOLDERS_OPTIONS_PANE_WIDTH = 170;
    private static final int DEF_SYNC_FOLDERS_OPTIONS_PANE_HEIGHT = 200;

    /**
     * Prefix for dock frame keys; CheckFirstFrame appends the next numeric ID, giving for example
     * "SyncFolders_1".
     */
    public static final String STORED_LAYOUT_FILE_NAME = "SyncFolders_";

    ////////////////////////////////////////////////////////////////////////////
    // Instance variables

    // keep track of the current dialog number
    private int m_nDialogNumber;

    /**
     * Counter behind GetNextID; it starts at zero and is pre-incremented, so the first key issued
     * uses 1.
     */
    private long    m_lDockKeyID = 0;

    private JPanel m_cPanel;
    private CDockablePanel m_cDockPanel;
    private CSyncFolderFrame m_cSyncFrame;

    /**
     * Archive keys for the saved window bounds, set from outside through the SetArchiveKeyWnd
     * setters and read back by OnSaveAttrs.
     */
    private String m_sArchiveWndKeyX;
    private String m_sArchiveWndKeyY;
    private String m_sArchiveWndKeyWidth;
    private String m_sArchiveWndKeyHeight;

    ////////////////////////////////////////////////////////////////////////////
    // Public methods

    public CSyncFoldersDlg(int nDlgIdx)
    {
        // All setup is in InitVars; the index is stored and later passed to each sync frame this
        // dialog creates.
        super();

        InitVars(nDlgIdx);
    }

    /**
     * Releases the sync frame and drops the dock panel reference; called from windowClosed, after
     * the closing-time save has already run.
     */
    public void Destroy()
    {
        if(m_cDockPanel != null)
        {
            m_cDockPanel = null;
        }

        if(m_cSyncFrame != null)
        {
            m_cSyncFrame.Destroy();
        }
        m_cSyncFrame = null;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private methods

    private void    InitVars(int nDlgIdx)
    {
        m_nDialogNumber = nDlgIdx;

        // Disposing on close means windowClosed follows a user close, and windowClosed is where
        // Destroy and unregistration happen.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_TIP");
        setTitle(sTitle);

        // The transparent panel becomes the content pane and is also handed to the dock panel as
        // its host.
        m_cPanel = new JPanel();
        m_cPanel.setOpaque(false);
        setContentPane(m_cPanel);

        // The frame is itself a RootPaneContainer, so this window is used directly.
        RootPaneContainer rpc = this;
        // The dock panel must exist before any getDockingManager call, because that method returns
        // null while m_cDockPanel is null.
        m_cDockPanel = new CDockablePanel(rpc, m_cPanel);

        m_cPanel.setLayout(new BorderLayout());
        // The docking settings that follow lock layout changes: no floating, no autohide, no side
        // docking and no title bars. Registering this object as tab customizer makes customize run
        // on the manager's tabbed panes.
        m_cPanel.add(m_cDockPanel, BorderLayout.CENTER);

        // init docking manager
        if(getDockingManager() != null)
        {
            // hide the workspace
            getDockingManager().setShowWorkspace(false);

            // don't allow autohiding
            getDockingManager().setAutohidable(false);

            // don't alllow any floating frames
            getDockingManager().setFloatable(false);

            // restrict the allowed dock sides
            getDockingManager().setAllowedDockSides(2);

            // don't allow dragging all tabs
            getDockingManager().setDragAllTabs(false);

            // don't allow floating all tabs
            getDockingManager().setFloatAllTabs(false);

            // don't allow autohiding for all tabs
            getDockingManager().setAutohideAllTabs(false);

            // don't allow hiding all tabs
            getDockingManager().setHideAllTabs(false);

            // don't allow side docking
            getDockingManager().setSideDockAllowed(false);

            // don't show title bars for individual frames
            getDockingManager().setShowTitleBar(false);

            // use this to customize the tab pane
            getDockingManager().setTabbedPaneCustomizer(this);

            // allow cross dragging
            getDockingManager().setCrossDraggingAllowed(true);

            // set the drag outline mode
            getDockingManager().setOutlineMode(3);

            // The manager is configured only if the dock panel supplies one; otherwise the window
            // still opens, just without these settings.
            getDockingManager().setUseDecoratedFloatingContainer(true);

        }

        // Window events come back to this object, which drives registration, the bounds save and
        // teardown.
        addWindowListener(this);

        // Set up the icons in the title bar
        ArrayList<Image> aImages = new ArrayList<Image>();

        // The 16 and 32 pixel icons are each optional; a missing image is skipped, and the
        // title-bar icons are set only from whatever was found.
        ImageIcon ico16 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_16_PNG.GetFileName());
        if(ico16 != null)
        {
            aImages.add(ico16.getImage());
        }

        ImageIcon ico32 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_32_PNG.GetFileName());
        if(ico32 != null)
        {
            aImages.add(ico32.getImage());
        }

        // Both sizes are passed together so the platform can pick the best fit for the title bar
        // and the task switcher.
        if(aImages != null && aImages.size() > 0)
        {
            setIconImages(aImages);
        }
        else if(ico16 != null)
        {
            setIconImage(ico16.getImage());
        }

        // we have a key listener to close the dialog
        addKeyListener(this);
    }

    /**
     * Called by the docking manager for its tabbed panes, as set up through
     * setTabbedPaneCustomizer in InitVars.
     */
    @Override
    public void customize(JideTabbedPane tabbedPane)
    {
        tabbedPane.setHideOneTab(false);
        tabbedPane.setTabPlacement(SwingConstants.TOP);

        // The tab shape depends on the host OS as reported by the file system utilities, with one
        // value on Mac and another elsewhere.
        if(CFileSystemUtils.GetFileSysUtils().IsMac())
        {
            tabbedPane.setTabShape(0);
        }
        else
        {
            tabbedPane.setTabShape(4);
        }

        tabbedPane.setTabResizeMode(1);

        // The tab strip is hidden while tab content stays visible, so the single sync frame shows
        // without a tab header.
        tabbedPane.setShowTabArea(false);
        tabbedPane.setShowTabContent(true);
        tabbedPane.setShowIconsOnTab(true);
        tabbedPane.setShowCloseButton(true);
        tabbedPane.setShowCloseButtonOnTab(true);
        tabbedPane.setScrollSelectedTabOnWheel(true);

        // The flag is a local constant, so the color provider is always cleared to null.
        boolean bUseOneNote = false;
        if(bUseOneNote)
        {
            tabbedPane.setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
        }
        else
        {
            tabbedPane.setTabColorProvider(null);
        }
    }

    /**
     * Returns 1, 2, 3 and so on over the dialog's lifetime; IDs are never reused, even after
     * frames are removed.
     */
    private long    GetNextID()
    {
        ++m_lDockKeyID;
        long lID = m_lDockKeyID;
        return(lID);
    }

    /**
     * Replaces m_cSyncFrame with a new frame under the given key. This object listens to it so
     * removals reach CheckLastFrame, and the frame is added to the docking manager only if one
     * exists.
     */
    public void CreateNewDockFrame(String sKey)
    {
        // The dialog number from the constructor goes to the frame, which is how a frame is tied
        // to its dialog instance.
        m_cSyncFrame = new CSyncFolderFrame(sKey, m_cDockPanel, 4, 2, m_nDialogNumber);
        m_cSyncFrame.addDockableFrameListener(this);
        if(getDockingManager() != null)
        {
            getDockingManager().addFrame(m_cSyncFrame);
        }

        // Escape listeners are set up after the frame has been added to the docking manager.
        m_cSyncFrame.InitEscapeListeners();
        final CSyncFoldersDlg rDlg = this;
        // A close action in the frame is turned into a WINDOW_CLOSING event on this window. That
        // runs windowClosing, which saves the bounds, and then dispose on close, which leads to
        // windowClosed.
        m_cSyncFrame.AddCloseListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent rEvent)
            {
                // Send a close event from us too
                WindowEvent rCloseEvent = new WindowEvent(rDlg, WindowEvent.WINDOW_CLOSING);
                rDlg.dispatchEvent(rCloseEvent);
            }
        });
    }

    private CDockablePanel  GetDockPanel()
    {
        return m_cDockPanel;
    }

    /**
     * Looks up the manager through the dock panel on every call instead of caching it, so it
     * returns null once Destroy has cleared the panel.
     */
    protected DockingManager getDockingManager()
    {
        DockingManager docMgr = null;

        if(GetDockPanel() != null)
        {
            docMgr = GetDockPanel().getDockingManager();
        }

        return(docMgr);
    }

    //
    // DockableFrameListener
    //
    public void dockableFrameAdded(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameAdded");
        }

        // Title bars are also disabled in InitVars; here they are switched off again on each frame
        // as it is added.
        event.getDockableFrame().setShowTitleBar(false);
    }

    public void dockableFrameRemoved(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameRemoved");
        }

        // Passes the removed frame's own manager so CheckLastFrame can ignore frames that belong
        // to other docking managers.
        CheckLastFrame(event.getDockableFrame().getDockingManager());
    }

    public void dockableFrameShown(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameShown");
        }
    }

    public void dockableFrameHidden(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameHidden");
        }
    }

    public void dockableFrameDocked(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameDocked");
        }
    }

    public void dockableFrameFloating(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameFloating");
        }
    }

    public void dockableFrameAutohidden(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameAutohidden");
        }
    }

    public void dockableFrameAutohideShowing(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameAutohideShowing");
        }
    }

    public void dockableFrameActivated(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameActivated");
        }
    }

    public void dockableFrameDeactivated(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameDeactivated");
        }
    }

    public void dockableFrameTabShown(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameTabShown");
        }
    }

    public void dockableFrameTabHidden(DockableFrameEvent event)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameTabHidden");
        }
    }

    public void dockableFrameMaximized(DockableFrameEvent  rEvent)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameMaximized");
        }
    }

    public void dockableFrameRestored(DockableFrameEvent  rEvent)
    {
        if(DEBUG_FRAME_LISTENERS)
        {
            System.out.println("dockableFrameRestored");
        }
    }

    /**
     * Transfer and move events are accepted but ignored, even when debug output is on.
     */
    public void dockableFrameTransferred(DockableFrameEvent event)
    {
    }

    public void dockableFrameMoved(DockableFrameEvent event)
    {
    }

    /**
     * Creates the first sync frame only when the manager exists and reports an empty, non-null
     * frame list. Calling it again after a frame exists does nothing.
     */
    public void CheckFirstFrame()
    {
        if(getDockingManager() != null)
        {
            List<String> asDockKeys = getDockingManager().getAllFrameNames();
            if(asDockKeys != null && asDockKeys.size() < 1)
            {
                // With the counter at zero, this builds the key "SyncFolders_1" and moves the
                // counter to 1.
                String sKey = String.format(STORED_LAYOUT_FILE_NAME + "%d", GetNextID());
                CreateNewDockFrame(sKey);
            }
        }
    }

    /**
     * Checks to see if it's the last frame closing and if so we hide ourselves
     *
     * @param docMgr - DockingManager to check.
     */
    private void CheckLastFrame(DockingManager docMgr)
    {
        // Acts only when the event came from this dialog's own docking manager, compared by
        // reference.
        if(getDockingManager() != null && docMgr != null && getDockingManager() == docMgr)
        {
            List<String> asDockKeys = getDockingManager().getAllFrameNames();
            // Once no frame names remain, the window is hidden but not disposed, so no close or
            // save events fire on this path.
            if(asDockKeys != null && asDockKeys.size() < 1)
            {
                setVisible(false);
            }
        }
    }

    private CSyncFolderFrame GetSyncFrame()
    {
        return(m_cSyncFrame);
    }

    /**
     * Forwards the path to the current sync frame if there is one; the returned flag is
     * initialised to false and never changed.
     */
    public boolean SetLocalPath(CPath rLocalPath)
    {
        boolean bChanged = false;

        if(GetSyncFrame() != null)
        {
            GetSyncFrame().SetLocalPath(rLocalPath);
        }

        return(bChanged);
    }

    public boolean SetRemotePath(CPath rRemotePath)
    {
        boolean bChanged = false;

        if(GetSyncFrame() != null)
        {
            GetSyncFrame().SetRemotePath(rRemotePath);
        }

        return(bChanged);
    }

    /**
     * Has no effect before CreateNewDockFrame has run or after Destroy has cleared the frame.
     */
    public void OnCompare()
    {
        if(GetSyncFrame() != null)
        {
            GetSyncFrame().OnCompare();
        }
    }

    /**
     * Registers with the main application on first open, but only if the main application instance
     * exists.
     */
    @Override
    public void windowOpened(WindowEvent event)
    {
        if(CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().AddSyncFolderDlg(this);
        }
    }

    /**
     * For a user close, JFrame notifies listeners before it carries out the dispose-on-close
     * operation. Because of that order, the save here reads the bounds while the window still
     * exists.
     */
    @Override
    public void windowClosing(WindowEvent event)
    {
        // Ensure we save our stuff
        OnMessage(new CUIMessage(4005, CMainFrame.GET_APP()));
    }

    /**
     * Called after dispose; Destroy runs first, and then the dialog is removed from the main
     * application's list.
     */
    @Override
    public void windowClosed(WindowEvent event)
    {
        Destroy();
        if(CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().RemoveSyncFolderDlg(this);
        }
    }

    @Override
    public void windowIconified(WindowEvent event)
    {
    }

    @Override
    public void windowDeiconified(WindowEvent event)
    {
    }

    @Override
    public void windowActivated(WindowEvent event)
    {
    }

    @Override
    public void windowDeactivated(WindowEvent event)
    {
    }

    /**
     * An application event whose source is a CAttrMsg goes to OnMessage and is not passed to the
     * superclass. Every other event, including a CRhinoEvent with any other source, goes through
     * normal AWT processing.
     */
    @Override
    public void processEvent(AWTEvent event)
    {
        if(event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            // The message object travels as the event source, so the source type decides the
            // routing.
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

    /**
     * Handles the load and save IDs locally and ignores other IDs here. Afterwards it passes every
     * message on to the dock panel, null included, as long as the panel has not been cleared by
     * Destroy.
     */
    public void OnMessage(CAttrMsg rMsg)
    {
        if(rMsg != null)
        {
            // The load case calls OnLoadAttrs, whose body is empty, so only the save case has a
            // visible effect.
            switch (rMsg.GetMsgID())
            {
                // load attributes
                case 4004:
                {
                    OnLoadAttrs();
                    break;
                }
                // save attributes
                case 4005:
                {
                    OnSaveAttrs();
                    break;
                }
                // tracker
                case 25000:
                {
                    System.out.println("Tracker at: CFilePanel");
                    break;
                }
            }
        }
        // The message is forwarded after local handling, so during a save the window bounds are
        // written before the dock panel sees the message.
        if(GetDockPanel() != null)
        {
            GetDockPanel().OnMessage(rMsg);
        }
    }

    /**
     * Returns true for this window itself; otherwise it asks the dock panel. After Destroy only
     * the self check remains.
     */
    public boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource = false;

        // we are the source
        if(objSource == this)
        {
            bIsEventSource = true;
        }

        if(!bIsEventSource && GetDockPanel() != null)
        {
            bIsEventSource = GetDockPanel().IsEventSource(objSource);
        }

        return(bIsEventSource);
    }

    /**
     * These keys have no defaults; if they are not set before a save, OnSaveAttrs passes null keys
     * to the archive.
     */
    public void SetArchiveKeyWndX(String sArchiveWndKeyX)
    {
        m_sArchiveWndKeyX = sArchiveWndKeyX;
    }

    public void SetArchiveKeyWndY(String sArchiveWndKeyY)
    {
        m_sArchiveWndKeyY = sArchiveWndKeyY;
    }

    public void SetArchiveKeyWndWidth(String sArchiveWndKeyWidth)
    {
        m_sArchiveWndKeyWidth = sArchiveWndKeyWidth;
    }

    public void SetArchiveKeyWndHeight(String sArchiveWndKeyHeight)
    {
        m_sArchiveWndKeyHeight = sArchiveWndKeyHeight;
    }

    public String GetArchiveKeyWndX()
    {
        return(m_sArchiveWndKeyX);
    }

    public String GetArchiveKeyWndY()
    {
        return(m_sArchiveWndKeyY);
    }

    public String GetArchiveKeyWndWidth()
    {
        return(m_sArchiveWndKeyWidth);
    }

    public String GetArchiveKeyWndHeight()
    {
        return(m_sArchiveWndKeyHeight);
    }

    @Override
    public void keyTyped(KeyEvent rKeyEvent)
    {

    }

    /**
     * Escape hides and disposes the window directly, without sending WINDOW_CLOSING, so
     * OnSaveAttrs does not run on this path.
     */
    @Override
    public void keyPressed(KeyEvent rKeyEvent)
    {
        if(rKeyEvent != null)
        {
            if(rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                // Disposing a displayable window still fires windowClosed, which calls Destroy and
                // removes the dialog from the application.
                setVisible(false);
                dispose();
                if(CMainFrame.GET_APP() != null)
                {
                    CMainFrame.GET_APP().RemoveSyncFolderDlg(this);
                }
                // Consuming the event stops further handling of this Escape press.
                rKeyEvent.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent rKeyEvent)
    {

    }


    /**
     * Adds an Escape handler to a child component. It finds the CSyncFoldersDlg that contains the
     * component when the key is pressed and sends that dialog an equivalent key event.
     */
    public void AddEscapeKeyListener(JComponent rComp)
    {
        if(rComp != null)
        {
            rComp.addKeyListener(new KeyAdapter()
            {
                @Override
                public void keyPressed(KeyEvent rKeyEvent)
                {
                    if(rKeyEvent != null)
                    {
                        if(rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
                        {
                            // forward the escape key to the owning dialog
                            Object rSource = rKeyEvent.getSource();
                            if(rSource instanceof Component)
                            {
                                Component rCompSource = (Component)rSource;
                                // The target is looked up from the event's source component, not
                                // taken from this instance. If the component is not inside any
                                // such dialog, the key is dropped.
                                CSyncFoldersDlg rMainPanel = (CSyncFoldersDlg)SwingUtilities.getAncestorOfClass(CSyncFoldersDlg.class, rCompSource);
                                if(rMainPanel != null)
                                {
                                    // The copy keeps the original ID, time, modifiers, key code,
                                    // character and location, but uses the dialog as its source.
                                    // This lets the dialog's own keyPressed handle it as an
                                    // Escape.
                                    rMainPanel.dispatchEvent(new KeyEvent(rMainPanel, rKeyEvent.getID(),
                                            rKeyEvent.getWhen(), rKeyEvent.getModifiers(),
                                            rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar(), rKeyEvent.getKeyLocation()));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a fixed docking value for the options pane; the width and height getters below
     * return the class constants.
     */
    private int GetDefSyncFoldersOptsDocked()
    {
        return(4);
    }

    private int GetDefSyncFoldersOptsWidth()
    {
        return(DEF_SYNC_FOLDERS_OPTIONS_PANE_WIDTH);
    }

    private int GetDefSyncFoldersOptsHeight()
    {
        return(DEF_SYNC_FOLDERS_OPTIONS_PANE_HEIGHT);
    }

    //
    // Apps preferences
    //
    private void    OnSaveAttrs()
    {
        // Prints the window bounds to stdout, then writes x, y, width and height separately under
        // the four archive keys.
        Point ptLoc = getLocation();
        Dimension dimSize = getSize();
        // Nothing is saved unless both the application and its window archive are available.
        if(ptLoc != null && dimSize != null)
        {
            System.out.printf("%d,%d   %d,%d", ptLoc.x, ptLoc.y, dimSize.width, dimSize.height);

            if(CApp.GET_APP() != null && CApp.GET_APP().GetWindowArchive() != null)
            {
                IArchive rArchive = CApp.GET_APP().GetWindowArchive();
                if(rArchive != null)
                {
                    // Each value is written together with the main frame's default for the same
                    // dimension, taken from the CMainFrame instance. The app and archive checks
                    // above use CApp.
                    int nDefX = CMainFrame.GET_APP().GetDefSyncFoldersX();
                    int nDefY = CMainFrame.GET_APP().GetDefSyncFoldersY();
                    int nDefWidth = CMainFrame.GET_APP().GetDefSyncFoldersWidth();
                    int nDefHeight = CMainFrame.GET_APP().GetDefSyncFoldersHeight();
                    rArchive.SetValue(GetArchiveKeyWndX(), ptLoc.x, nDefX);
                    rArchive.SetValue(GetArchiveKeyWndY(), ptLoc.y, nDefY);
                    rArchive.SetValue(GetArchiveKeyWndWidth(), dimSize.width, nDefWidth);
                    rArchive.SetValue(GetArchiveKeyWndHeight(), dimSize.height, nDefHeight);
                }
            }
        }
    }

    /**
     * Called for the load-attributes message; the body is empty, so loading has no effect here.
     */
    private void    OnLoadAttrs()
    {
    }
}
