/*
 * Dockable frame hosting the sync folders view. It builds a CSyncFolderPanel and a CStatusBar,
 * places the bar at the bottom and hands it to the panel. The panel gets two layout files: a
 * shared initial template and a stored layout whose name carries the dialog number. Path changes,
 * compare, escape handling and close listeners are passed on to the panel. Destroy tears the panel
 * down and drops both references.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * This frame is used to show Sync Folders.
 * 
 */
@SuppressWarnings({ "serial", "unused" })
public class CSyncFolderFrame
    extends CDockableFrame implements IRhinoDestroy
{

    // Set first in InitVars because GetSyncFoldersStoredLayout, which InitDockPanel calls, puts it
    // in the stored layout file name.
    private int m_nDialogNumber;
    private CSyncFolderPanel m_rSyncDockPanel; 

    private CStatusBar m_cStatusBar;
    
    private File m_fInitialLayout;
    private File m_fStoredLayout;
    
    public CSyncFolderFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide, int nDialogNumber)

    {
        super(sKey, rDockableHolderParent, nInitMode, nInitSide);

        InitVars(nDialogNumber);

    }

    // The panel is destroyed before its reference is cleared. After this, InitEscapeListeners and
    // AddCloseListener, which read the field directly, do nothing.
    public void Destroy()
    {
        if (m_rSyncDockPanel != null)
        {
            m_rSyncDockPanel.Destroy();
        }

        m_rSyncDockPanel = null;
        m_cStatusBar = null;

    }

    private void InitVars(int nDialogNumber)
    {
        m_nDialogNumber = nDialogNumber;
        
        String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_MENU");
        setTitle(sTitle);
        setTabTitle(sTitle);
        setSideTitle(sTitle);
        setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_16_PNG.GetFileName()));

        m_cStatusBar = new CStatusBar();
        add(m_cStatusBar, BorderLayout.SOUTH);

        // The status bar is created before this call so that the SetStatusBar call below has a bar
        // to pass.
        InitDockPanel();
        addDockableFrameListener(this);
        setDefaultCloseAction(2);
        
        if (GetDockPanel() != null)
        {
            GetDockPanel().SetStatusBar(GetStatusBar());
        }
    }

    private void InitDockPanel()
    {
        m_fInitialLayout = GetSyncFoldersInitialLayout(); 
        m_fStoredLayout = GetSyncFoldersStoredLayout();

        // getAncestorOfClass returns null when the frame has no RootPaneContainer ancestor at call
        // time, and that value is passed to the panel as is.
        RootPaneContainer rpc = (RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
        m_rSyncDockPanel = new CSyncFolderPanel(rpc, this, m_fInitialLayout, m_fStoredLayout, m_nDialogNumber);
        // The panel is registered with the base class and also added as a child component.
        // GetDockPanel reads it back through the base class with a cast.
        SetDockPanel(m_rSyncDockPanel);
        add(m_rSyncDockPanel);
    }

    @Override
    public CSyncFolderPanel GetDockPanel()
    {
        return (CSyncFolderPanel)super.GetDockPanel();
    }

    @Override
    public void dockableFrameActivated(DockableFrameEvent event)
    {
        super.dockableFrameActivated(event);
    }

    @Override
    public void dockableFrameDeactivated(DockableFrameEvent event)
    {
        // Do common work
        super.dockableFrameDeactivated(event);

        // Activate the workspace of the docking manager
        if (GetDockPanel() != null)
        {
            // After the common deactivation handling, the workspace of the panel's own docking
            // manager is activated.
            GetDockPanel().getDockingManager().activateWorkspace();
        }
    }

    private CStatusBar GetStatusBar()
    {
        return m_cStatusBar;
    }

    /**
     * Sets the local path displayed/navigated in browser view.
     * 
     * 
     * @param  rLocalPath  the path of local browser.
     * @return             always false.
     */
    public boolean SetLocalPath(CPath rLocalPath)
    {
        // This value is never updated, so the return says nothing about whether the panel's path
        // changed.
        boolean bChanged = false;

        if (GetDockPanel() != null)
        {
            GetDockPanel().SetLocalPath(rLocalPath);
        }

        return bChanged;

    }

    /**
     * Sets the remote path displayed/navigated in browser view.
     * 
     * 
     * @param  rRemotePath  the path of remote browser.
     * @return              always false.
     */
    public boolean SetRemotePath(CPath rRemotePath)
    {
        boolean bChanged = false;

        if (GetDockPanel() != null)
        {
            GetDockPanel().SetRemotePath(rRemotePath);
        }

        return bChanged;

    }

    /**
     * Relay that calls the dock panel's OnCompare method.
     */
    public void OnCompare()
    {
        if (GetDockPanel() != null)
        {
            GetDockPanel().OnCompare();
        }
    }

    public void InitEscapeListeners()
    {

        // Close on esc. It is handled by panel
        if (m_rSyncDockPanel != null)
        {
            m_rSyncDockPanel.InitEscapeListeners();
        }

    }

    /**
     * Adds a close listener to the dock panel.
     * 
     * @param rListener  the listener to add.
     */
    public void AddCloseListener(ActionListener rListener)
    {
        if (m_rSyncDockPanel != null)
        {
            m_rSyncDockPanel.AddCloseListener(rListener);
        }
    }
    
    public File GetSyncFoldersInitialLayout()
    {
        // Wraps the application's template path. The File is created whether or not such a file
        // exists on disk.
        File fInitialLayout = new File(CMainFrame.GET_APP().GetDiskPathInitialSyncFolderTemplateLayout()); 
        return fInitialLayout;
    }
    
    
    public File GetSyncFoldersStoredLayout()
    {
        // Example: user path /home/u/fvjv with dialog number 3 gives
        // /home/u/fvjv/SyncFolders_3.layout once a separator follows the user path. If the
        // application object or the user path is missing or empty, the builder stays empty and
        // null is returned.
        StringBuilder sRetPath = new StringBuilder();
        if (CMainFrame.GET_APP() != null)
        {
            String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
            if ((sTemp != null) && (!sTemp.isEmpty()))
            {
                sRetPath.append(sTemp);
                sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
                sRetPath.append("SyncFolders_");
                sRetPath.append(m_nDialogNumber);
                sRetPath.append(".layout");
            }
        }
        
        File fLayoutFile = null;
        if ((sRetPath != null) && !sRetPath.toString().isEmpty())
        {
            fLayoutFile = new File(sRetPath.toString());
        }
        
        return fLayoutFile;
    }

}
