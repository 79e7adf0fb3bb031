/*
 * A Swing window that hosts one folder-sync dockable frame inside a JIDE docking panel, and keeps
 * its geometry in the application archive. Construction builds the content panel, wraps it in a
 * CDockablePanel and sets up that panel's docking manager. It also stores the layout files and
 * column-width archive keys, which CreateNewDockFrame later hands to the CSyncFolderFrame it
 * builds. The frame's close action becomes a WINDOW_CLOSING event on this window, whose handler
 * saves location and size under the window archive keys before DISPOSE_ON_CLOSE disposes it.
 * Opening and closing register and unregister the window with the main application, and Escape,
 * from the window or from components hooked with AddEscapeKeyListener, disposes it.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.jidesoft.swing.JideTabbedPane;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.strings.CString;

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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Registered as the docking manager's tabbed-pane customizer and as the sync frame's listener, so
 * the manager calls back into customize and the dockableFrame methods below.
 */
public class CSyncFoldersDlg extends JFrame implements DockingManager.TabbedPaneCustomizer, DockableFrameListener, WindowListener, KeyListener
{

    //
    // constants
    private static final boolean DEBUG_FRAME_LISTENERS = CMainFrame.DEBUG && false;
    /**
     * Read only by the option-pane getters at the end of the class.
     */
    private static final int DEF_SYNC_FOLDERS_OPTIONS_PANE_WIDTH = 170;
    private static final int DEF_SYNC_FOLDERS_OPTIONS_PANE_HEIGHT = 200;

    //
    // static members
    public static final String STORED_LAYOUT_FILE_NAME = "SyncFolders_";

    /**
     * Per-window counter behind GetNextID; it starts at zero and is incremented before each use,
     * so the first generated key ends in 1.
     */
    private long m_lDockKeyID = 0;

    private JPanel m_cPanel;
    private CDockablePanel m_cDockPanel;

    /**
     * Holds the frame most recently built by CreateNewDockFrame, which overwrites it on each call;
     * the path, compare and closing calls are forwarded to it and do nothing while it is null.
     */
    private CSyncFolderFrame m_cSyncFrame;

    /**
     * Archive keys for the window geometry; they stay null until the SetArchiveKeyWnd setters run,
     * and windowClosing writes under whatever they hold then.
     */
    private String m_sArchiveWndKeyX;
    private String m_sArchiveWndKeyY;
    private String m_sArchiveWndKeyWidth;
    private String m_sArchiveWndKeyHeight;

    /**
     * Layout files are only stored here; they take effect when CreateNewDockFrame passes them to a
     * new frame, so they must be in place before that call.
     */
    private File m_fInitialLayout;
    private File m_fStoredLayout;
    /**
     * Column-width archive keys, passed on to each new frame in the same way as the layout files.
     */
    private String m_sArchiveKeyLocalColWidths;
    private String m_sArchiveKeyRemoteColWidths;

    /**
     * Standalone launcher run on the event thread, with null layout files and keys; a failure to
     * load the Windows look and feel only prints a stack trace, and startup continues with the
     * default JIDE one.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
                try
                {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                }
                catch (ClassNotFoundException cnfe) { cnfe.printStackTrace(); }
                catch (InstantiationException ie)   { ie.printStackTrace(); }
                catch (IllegalAccessException iae)  { iae.printStackTrace(); }
                catch (UnsupportedLookAndFeelException ulafe) { ulafe.printStackTrace(); }
                // Run after the look and feel switch so the JIDE extension applies to the one now
                // in place.
                LookAndFeelFactory.installJideExtension(3);
                ((Office2003Painter)Office2003Painter.getInstance()).setColorName("NormalColor");

                CSyncFoldersDlg dlg = new CSyncFoldersDlg();
                // The new window's counter is at zero, so this key is "SyncFolders_1".
                String sKey = String.format("SyncFolders_%d", dlg.GetNextID());
                dlg.CreateNewDockFrame(sKey);
                dlg.setVisible(true);
                dlg.setLocation(60,60);
                dlg.setSize(1200,1200);
            }
        });
    }


    /**
     * Private and used only by main; every stored file and archive key is left null.
     */
    private CSyncFoldersDlg()
    {
        InitVars(null,null,null,null);
    }

    /**
     * Stores the settings but creates no dockable frame; the caller must then call
     * CreateNewDockFrame, or CheckFirstFrame, to fill the window.
     */
    public CSyncFoldersDlg(File fInitialLayout, File fStoredLayout,
                           String sArchiveKeyLocalColWidths,
                           String sArchiveKeyRemoteColWidths)
    {
        InitVars(fInitialLayout, fStoredLayout, sArchiveKeyLocalColWidths, sArchiveKeyRemoteColWidths);
    }

    /**
     * Shared setup for both constructors; the layout files and archive keys are stored last, after
     * the panels, docking settings, listeners and icons are in place.
     */
    private void InitVars(File fInitialLayout, File fStoredLayout,
        String sArchiveKeyLocalColWidths, String sArchiveKeyRemoteColWidths)
    {
        // With DISPOSE_ON_CLOSE, the window is disposed after windowClosing returns, which in turn
        // fires windowClosed.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_TIP");
        setTitle(sTitle);

        m_cPanel = new JPanel();
        m_cPanel.setOpaque(false);

        setContentPane(m_cPanel);
        // This is called after setContentPane, and the frame itself is a RootPaneContainer, so
        // this window is used directly.
        RootPaneContainer rpc = this;

        // The dock panel is built on the content panel before the layout is set and it is added at
        // CENTER.
        m_cDockPanel = new CDockablePanel(rpc, m_cPanel);
        m_cPanel.setLayout(new BorderLayout());
        m_cPanel.add(m_cDockPanel, BorderLayout.CENTER);

        // Every docking setting goes through the dock panel's manager; if the panel has none, the
        // window keeps the library defaults.
        if (getDockingManager() != null)
        {
            getDockingManager().setShowWorkspace(false);
            getDockingManager().setAutohidable(false);
            getDockingManager().setFloatable(false);
            getDockingManager().setAllowedDockSides(2);

            getDockingManager().setDragAllTabs(false);
            getDockingManager().setFloatAllTabs(false);
            getDockingManager().setAutohideAllTabs(false);
            getDockingManager().setHideAllTabs(false);

            getDockingManager().setSideDockAllowed(false);
            getDockingManager().setShowTitleBar(false);

            // Makes the manager call customize for the tabbed panes it creates.
            getDockingManager().setTabbedPaneCustomizer(this);
            getDockingManager().setCrossDraggingAllowed(true);

            getDockingManager().setOutlineMode(3);
            getDockingManager().setUseDecoratedFloatingContainer(true);

        }

        addWindowListener(this);

        // load up the main frame icon
        java.util.ArrayList<Image> aImages = new java.util.ArrayList<Image>();
        ImageIcon ico16 = CMainFrame.GetJARImage("FolderSync16.png");
        if (ico16 != null)      { aImages.add(ico16.getImage()); }
        ImageIcon ico32 = CMainFrame.GetJARImage("FolderSync32.png");
        if (ico32 != null)      { aImages.add(ico32.getImage()); }
        if (aImages != null && aImages.size() > 0)
        {
            setIconImages(aImages);
        }
        else if (ico16 != null)
        {
            setIconImage(ico16.getImage());
        }

        // Escape pressed while the window itself has focus is handled in keyPressed below.
        addKeyListener(this);

        m_fInitialLayout = fInitialLayout;
        m_fStoredLayout = fStoredLayout;
        SetArchiveKeyLocalColWidths(sArchiveKeyLocalColWidths);
        SetArchiveKeyRemoteColWidths(sArchiveKeyRemoteColWidths);
    }

    /**
     * Hides the tab strip but keeps the content shown, and setHideOneTab(false) keeps the pane
     * even with a single frame, so the lone sync frame fills the window with no visible tab; only
     * the tab shape depends on whether the platform is a Mac.
     */
    public void customize(JideTabbedPane tabbedPane)
    {
        tabbedPane.setHideOneTab(false);

        tabbedPane.setTabPlacement(JideTabbedPane.TOP);

        if (CFileSystemUtils.GetFileSysUtils().IsMac())
        {
            tabbedPane.setTabShape(0);
        }
        else
        {
            tabbedPane.setTabShape(4);
        }
        tabbedPane.setTabResizeMode(1);

        tabbedPane.setShowTabArea(false);
        tabbedPane.setShowTabContent(true);

        tabbedPane.setShowIconsOnTab(true);
        tabbedPane.setShowCloseButton(true);
        tabbedPane.setShowCloseButtonOnTab(true);

        tabbedPane.setScrollSelectedTabOnWheel(true);

        boolean bUseOneNote = false;

        if (bUseOneNote) {
            tabbedPane.setTabColorProvider(JideTabbedPane.ONENOTE_COLOR_PROVIDER);
        }
        else {
            tabbedPane.setTabColorProvider(null);
        }
    }

    /**
     * Pre-increments, so successive calls return 1, 2, 3 and so on for this window.
     */
    private long GetNextID() { ++m_lDockKeyID; return m_lDockKeyID; }

    /**
     * Builds the sync frame from the stored layout files and archive keys as they are at call
     * time, then listens to it and adds it to the docking manager. Its escape listeners are set up
     * after it is added.
     */
    public void CreateNewDockFrame(String sKey)
    {
        m_cSyncFrame = new CSyncFolderFrame(sKey, m_cDockPanel, 4, 2, m_fInitialLayout, m_fStoredLayout, GetArchiveKeyLocalColWidths(), GetArchiveKeyRemoteColWidths());
        m_cSyncFrame.addDockableFrameListener(this);
        if (getDockingManager() != null) getDockingManager().addFrame(m_cSyncFrame);

        m_cSyncFrame.InitEscapeListeners();

        // Final reference so the anonymous listener below can target this window.
        final CSyncFoldersDlg rDlg = this;
        // The frame's close action becomes a WINDOW_CLOSING event rather than a direct dispose, so
        // windowClosing saves the geometry before DISPOSE_ON_CLOSE takes effect.
        m_cSyncFrame.AddCloseListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent rEvent) {
                WindowEvent rCloseEvent = new WindowEvent(rDlg, WindowEvent.WINDOW_CLOSING);
                rDlg.dispatchEvent(rCloseEvent);
            }
        });

    }

    private CDockablePanel GetDockPanel() { return m_cDockPanel; }

    /**
     * Returns null when there is no dock panel, which is why every caller checks the result first.
     */
    protected DockingManager getDockingManager()
    {
        DockingManager docMgr = null;
        if (GetDockPanel() != null) { docMgr = GetDockPanel().getDockingManager(); }
        return docMgr;
    }

    public void dockableFrameAdded(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameAdded"); }
        // Hides the title bar of each frame as it is added, matching the manager-wide setting made
        // in InitVars.
        event.getDockableFrame().setShowTitleBar(false);
    }

    public void dockableFrameRemoved(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameRemoved"); }
        // Passes the removed frame's own manager, so CheckLastFrame can ignore frames that belong
        // to another window.
        CheckLastFrame(event.getDockableFrame().getDockingManager());
    }

    public void dockableFrameShown(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameShown"); }
    }

    public void dockableFrameHidden(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameHidden"); }
    }

    public void dockableFrameDocked(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameDocked"); }
    }

    public void dockableFrameFloating(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameFloating"); }
    }

    public void dockableFrameAutohidden(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameAutohidden"); }
    }

    public void dockableFrameAutohideShowing(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameAutohideShowing"); }
    }

    public void dockableFrameActivated(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameActivated"); }
    }

    public void dockableFrameDeactivated(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameDeactivated"); }
    }

    public void dockableFrameTabShown(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameTabShown"); }
    }

    public void dockableFrameTabHidden(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameTabHidden"); }
    }

    public void dockableFrameMaximized(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameMaximized"); }
    }

    public void dockableFrameRestored(DockableFrameEvent event)
    {
        if (DEBUG_FRAME_LISTENERS) { System.out.println("dockableFrameRestored"); }
    }

    /**
     * Creates a frame with the next key only when the manager reports an empty frame list; a null
     * list leaves the window as it is.
     */
    public void CheckFirstFrame()
    {
        if (getDockingManager() != null)
        {
            List<String> asDockKeys = getDockingManager().getAllFrameNames();
            if (asDockKeys != null && asDockKeys.size() < 1)
            {
                String sKey = String.format("SyncFolders_%d", GetNextID());
                CreateNewDockFrame(sKey);
            }
        }
    }

    /**
     * Acts only when the given manager is this window's own. When the last frame is gone, the
     * window is hidden but not disposed, so windowClosed does not fire here.
     */
    private void CheckLastFrame(DockingManager docMgr)
    {
        if (getDockingManager() != null && docMgr != null && getDockingManager() == docMgr)
        {
            List<String> asDockKeys = getDockingManager().getAllFrameNames();
            if (asDockKeys != null && asDockKeys.size() < 1)
            {
                setVisible(false);
            }
        }
    }

    private CSyncFolderFrame GetSyncFrame() { return m_cSyncFrame; }

    /**
     * Forwards the path to the current frame; with no frame created yet, the call has no effect.
     */
    public boolean SetLocalPath(CPath rLocalPath)
    {
        boolean bChanged = false;
        if (GetSyncFrame() != null) { GetSyncFrame().SetLocalPath(rLocalPath); }
        return bChanged;
    }

    public boolean SetRemotePath(CPath rRemotePath)
    {
        boolean bChanged = false;
        if (GetSyncFrame() != null) { GetSyncFrame().SetRemotePath(rRemotePath); }
        return bChanged;
    }

    /**
     * Starts the frame's comparison, if a frame exists.
     */
    public void OnCompare()
    {
        if (GetSyncFrame() != null) { GetSyncFrame().OnCompare(); }
    }

    /**
     * Registers the window with the main application once it is first shown; windowClosed and the
     * Escape path undo this.
     */
    @Override public void windowOpened(WindowEvent event) {
        if (CMainFrame.GET_APP() != null) CMainFrame.GET_APP().AddSyncFolderDlg(this);
    }

    /**
     * Reads the geometry before disposal, for example location 60,60 and size 1200,1200. Nothing
     * is saved, and the frame is not told, when either the application or its archive is null.
     */
    @Override
    public void windowClosing(WindowEvent event) {
        Point ptLoc = this.getLocation(); Dimension dimSize = this.getSize();

        if (ptLoc != null && dimSize != null)
        {
            System.out.printf("%d,%d   %d,%d", ptLoc.x, ptLoc.y, dimSize.width, dimSize.height);

            if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null)
            {
                IArchive rArchive = CMainFrame.GET_APP().GetArchive();
                if (rArchive != null)
                {
                    // set the new window values
                    int nDefX = CMainFrame.GET_APP().GetDefSyncFoldersX();
                    int nDefY = CMainFrame.GET_APP().GetDefSyncFoldersY();
                    int nDefWidth = CMainFrame.GET_APP().GetDefSyncFoldersWidth();
                    int nDefHeight = CMainFrame.GET_APP().GetDefSyncFoldersHeight();

                    rArchive.SetValue(GetArchiveKeyWndX(), ptLoc.x, nDefX);
                    rArchive.SetValue(GetArchiveKeyWndY(), ptLoc.y, nDefY);
                    rArchive.SetValue(GetArchiveKeyWndWidth(), dimSize.width, nDefWidth);
                    rArchive.SetValue(GetArchiveKeyWndHeight(), dimSize.height, nDefHeight);

                    // The frame is told only after the window geometry has been written.
                    if (GetSyncFrame() != null) {
                        GetSyncFrame().OnWindowClosing();
                    }

                }
            }
        }
    }
    /**
     * Fires once the window is disposed, by DISPOSE_ON_CLOSE or by dispose() in keyPressed.
     */
    @Override public void windowClosed(WindowEvent event)      {
        if (CMainFrame.GET_APP() != null) CMainFrame.GET_APP().RemoveSyncFolderDlg(this);
    }
    @Override public void windowIconified(WindowEvent event)   {}
    @Override public void windowDeiconified(WindowEvent event) {}
    @Override public void windowActivated(WindowEvent event)   {}
    @Override public void windowDeactivated(WindowEvent event) {}

    /**
     * After normal processing, each event this window handles is dispatched again to the dock
     * panel.
     */
    @Override
    public void processEvent(AWTEvent event) {
        super.processEvent(event);

        // pass every event on to the docking panel as well
        if (GetDockPanel() != null) { GetDockPanel().dispatchEvent(event); }

        int nEventID = event.getID();
        switch(nEventID)
        {
            case KeyEvent.KEY_PRESSED:
            {
                break;
            }
        }
    }

    /**
     * True for this window itself, otherwise whatever the dock panel reports for the object; false
     * with no dock panel.
     */
    public boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource = false;
        if (objSource == this) { bIsEventSource = true; }
        if (!bIsEventSource) { if (GetDockPanel() != null) { bIsEventSource = GetDockPanel().IsEventSource(objSource); } }
        return bIsEventSource;
    }

    /**
     * Must be set before the window closes, because windowClosing reads these keys at that moment.
     */
    public void SetArchiveKeyWndX(String sArchiveWndKeyX) { m_sArchiveWndKeyX = sArchiveWndKeyX; }
    public void SetArchiveKeyWndY(String sArchiveWndKeyY) { m_sArchiveWndKeyY = sArchiveWndKeyY; }
    public void SetArchiveKeyWndWidth(String sArchiveWndKeyWidth) { m_sArchiveWndKeyWidth = sArchiveWndKeyWidth; }
    public void SetArchiveKeyWndHeight(String sArchiveWndKeyHeight) { m_sArchiveWndKeyHeight = sArchiveWndKeyHeight; }

    public String GetArchiveKeyWndX() { return m_sArchiveWndKeyX; }
    public String GetArchiveKeyWndY() { return m_sArchiveWndKeyY; }
    public String GetArchiveKeyWndWidth() { return m_sArchiveWndKeyWidth; }
    public String GetArchiveKeyWndHeight() { return m_sArchiveWndKeyHeight; }

    public void SetArchiveKeyLocalColWidths(String sArchiveKey) { m_sArchiveKeyLocalColWidths = sArchiveKey; }
    public String GetArchiveKeyLocalColWidths() { return m_sArchiveKeyLocalColWidths; }
    public void SetArchiveKeyRemoteColWidths(String sArchiveKey) { m_sArchiveKeyRemoteColWidths = sArchiveKey; }
    public String GetArchiveKeyRemoteColWidths() { return m_sArchiveKeyRemoteColWidths; }

    @Override
    public void keyTyped(KeyEvent rKeyEvent)    {}
    /**
     * Escape hides, disposes and unregisters the window, then consumes the event. This path raises
     * no WINDOW_CLOSING, so the geometry save in windowClosing does not run.
     */
    @Override
    public void keyPressed(KeyEvent rKeyEvent) {
        if (rKeyEvent != null)
        {
            if (rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                setVisible(false);
                dispose();
                if (CMainFrame.GET_APP() != null) CMainFrame.GET_APP().RemoveSyncFolderDlg(this);
                rKeyEvent.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent rKeyEvent) {}

    /**
     * For child components that hold focus instead of the window. On Escape it finds the enclosing
     * CSyncFoldersDlg and re-dispatches the key there, which reaches keyPressed above; components
     * outside such a window are ignored.
     */
    public void AddEscapeKeyListener(JComponent rComp)
    {
        if (rComp != null)
        {
            rComp.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent rKeyEvent) {
                    if (rKeyEvent != null)
                    {
                        if (rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
                        {
                            Object rSource = rKeyEvent.getSource();
                            if (rSource instanceof Component)
                            {
                                Component rCompSource = (Component)rSource;
                                CSyncFoldersDlg rMainPanel = (CSyncFoldersDlg)SwingUtilities.getAncestorOfClass(CSyncFoldersDlg.class, rCompSource);
                                if (rMainPanel != null)
                                {
                                    // The copy keeps the id, time, modifiers, key code, char and
                                    // location; only the source changes to the window, and the
                                    // original event is left unconsumed.
                                    rMainPanel.dispatchEvent(new KeyEvent(rMainPanel, rKeyEvent.getID(), rKeyEvent.getWhen(), rKeyEvent.getModifiers(), rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar(), rKeyEvent.getKeyLocation()));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fixed defaults for the options pane: docked value 4, with width and height taken from the
     * constants, 170 and 200.
     */
    private int GetDefSyncFoldersOptsDocked() { return 4; }
    private int GetDefSyncFoldersOptsWidth() { return DEF_SYNC_FOLDERS_OPTIONS_PANE_WIDTH; }
    private int GetDefSyncFoldersOptsHeight() { return DEF_SYNC_FOLDERS_OPTIONS_PANE_HEIGHT; }

}
