/*
 * Wraps a folder-sync panel in a dockable frame and puts a status bar along its bottom edge. The
 * constructor sets the title and icon, then creates the status bar, then the panel, and finally
 * gives the status bar to the panel. The public methods pass paths, compare requests, escape and
 * close handling on to the panel, and do nothing when there is no panel. When the frame is
 * deactivated, the panel's docking manager activates its workspace.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CSyncFolderFrame extends CDockableFrame {
    private CSyncFolderPanel m_rSyncDockPanel;
    private CStatusBar m_cStatusBar;

    public CSyncFolderFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide,
            File fInitialLayout, File fStoredLayout, String sArchiveKeyLocalColWidths, String sArchiveKeyRemoteColWidths) {
        super(sKey, rDockableHolderParent, nInitMode, nInitSide);

        InitVars(fInitialLayout, fStoredLayout, sArchiveKeyLocalColWidths, sArchiveKeyRemoteColWidths);
    }
    
    private void InitVars(File fInitialLayout, File fStoredLayout, String sArchiveKeyLocalColWidths, String sArchiveKeyRemoteColWidths) {
        String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_MENU");
        
        setTitle(sTitle);
        setTabTitle(sTitle);
        setSideTitle(sTitle);
        setFrameIcon(CMainFrame.GetJARImage("FolderSync16.png"));
        
        // Status bar
        m_cStatusBar = new CStatusBar();
        // The status bar is created before the panel so it can be handed to the panel once both
        // exist.
        add(m_cStatusBar, BorderLayout.SOUTH);
        // Add the docking panel
        InitDockPanel(fInitialLayout, fStoredLayout, sArchiveKeyLocalColWidths, sArchiveKeyRemoteColWidths);
        // Set frame close action
        addDockableFrameListener(this);
        // Closing the frame disposes it rather than hiding it.
        setDefaultCloseAction(JFrame.DISPOSE_ON_CLOSE);
        
        // Gives the panel the status bar, so its progress and cancel controls are driven from the
        // panel.
        if (GetDockPanel() != null)
            GetDockPanel().SetStatusBar(GetStatusBar());
    }

    private void InitDockPanel(File rInitialLayoutFile, File rStoredLayoutFile, String sArchiveKeyLocalColWidths, String sArchiveKeyRemoteColWidths) {
        // getAncestorOfClass returns null when no RootPaneContainer encloses the frame yet, so the
        // panel gets whatever container exists at construction time, possibly null.
        RootPaneContainer rpc = (RootPaneContainer)(RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
        m_rSyncDockPanel = new CSyncFolderPanel(rpc, this, rInitialLayoutFile, rStoredLayoutFile, sArchiveKeyLocalColWidths, sArchiveKeyRemoteColWidths);
        SetDockPanel(m_rSyncDockPanel);

        // Added with no constraint, which in a BorderLayout means the centre, beside the status
        // bar in the south.
        add(m_rSyncDockPanel);
    }
    
    public CSyncFolderPanel GetDockPanel() {
        // The cast relies on the panel stored by InitDockPanel being a CSyncFolderPanel.
        return (CSyncFolderPanel)super.GetDockPanel();
    }

    public void dockableFrameActivated(DockableFrameEvent event) {
        super.dockableFrameActivated(event);
    }

    public void dockableFrameDeactivated(DockableFrameEvent event) {
        super.dockableFrameDeactivated(event);
        
        // When the frame loses activation, the panel's docking manager activates its workspace.
        if (GetDockPanel() != null)
            GetDockPanel().getDockingManager().activateWorkspace();
    }
    
    private CStatusBar GetStatusBar() {
        return m_cStatusBar;
    }

    public boolean SetLocalPath(CPath rLocalPath) {
        boolean bChanged = false;
        
        if (GetDockPanel() != null)
            GetDockPanel().SetLocalPath(rLocalPath);
        
        return bChanged;
    }
    
    public boolean SetRemotePath(CPath rRemotePath) {
        boolean bChanged = false;
        
        if (GetDockPanel() != null)
            GetDockPanel().SetRemotePath(rRemotePath);
        
        return bChanged;
    }
    
    public void OnCompare() {
        if (GetDockPanel() != null)
            GetDockPanel().OnCompare();
    }
    
    /**
     * Uses the field set in InitDockPanel directly, and does nothing if the panel was never
     * created.
     */
    public void InitEscapeListeners () {
        if (m_rSyncDockPanel != null)
            m_rSyncDockPanel.InitEscapeListeners();
    }
    
    public void AddCloseListener (ActionListener rListener) {
        if (m_rSyncDockPanel != null)
            m_rSyncDockPanel.AddCloseListener(rListener);
    }
    
    public void OnWindowClosing () {
        if (m_rSyncDockPanel != null)
            m_rSyncDockPanel.OnWindowClosing();
    }
}
