/*
 * Wraps a CSyncFolderPanel in a dockable frame with a status bar along its south edge, and passes
 * path and compare requests on to that panel when it exists. The constructor sets the titles and
 * icon and adds the status bar. It then builds the panel and gives it the status bar, so the bar
 * has to exist before the panel is created. The frame listens to its own docking events and reacts
 * to being deactivated through its panel's docking manager.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CSyncFolderFrame extends CDockableFrame
{
	private CStatusBar						m_cStatusBar;
		
	public CSyncFolderFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide) 
	{
		super(sKey, rDockableHolderParent, nInitMode, nInitSide);
		InitVars();
	}

	private void InitVars()
	{
		String sTitle = CString.LoadString("IDS_SYNC_FOLDERS_MENU");//$NON-NLS-1$
		setTitle(sTitle);
		setTabTitle(sTitle);
		setSideTitle(sTitle);
		setFrameIcon(CMainFrame.GetJARImage("FolderSync16.png")); //$NON-NLS-1$
		
		// Init status bar
		m_cStatusBar = new CStatusBar();
		this.add(m_cStatusBar, BorderLayout.SOUTH);	
		
		InitDockPanel(null, null);	

		// Registering itself as a listener is what makes the activated and deactivated overrides
		// below run.
		addDockableFrameListener(this);		
        setDefaultCloseAction(JInternalFrame.DISPOSE_ON_CLOSE);
        
		// The status bar was created before InitDockPanel ran, so both exist by now and the panel
		// can be handed the bar.
		if(GetDockPanel() != null)
		{
			GetDockPanel().SetStatusBar(GetStatusBar());
		}
	}
	
	private void InitDockPanel(File rInitialLayoutFile, File rStoredLayoutFile)
	{
		RootPaneContainer rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		CSyncFolderPanel rDockPanel = new CSyncFolderPanel(rpc, this);
		SetDockPanel(rDockPanel);
        add(rDockPanel);
	}	
	
	/**
	 * Narrows the stored panel to CSyncFolderPanel; the cast relies on InitDockPanel having stored
	 * one.
	 */
	public CSyncFolderPanel GetDockPanel()
	{
		return (CSyncFolderPanel) super.GetDockPanel();
	}
	
	public void dockableFrameActivated(DockableFrameEvent event)
	{
		super.dockableFrameActivated(event);	
	}

	public void dockableFrameDeactivated(DockableFrameEvent event)
	{
		super.dockableFrameDeactivated(event);
		
		//This frame was deselected; hand activation back to the workspace.
		if (GetDockPanel() != null)
		{
			GetDockPanel().getDockingManager().activateWorkspace();
		}
	}
	
	private CStatusBar GetStatusBar()
	{
		return m_cStatusBar;
	}
	
	/**
	 * When the panel is missing the call is ignored; otherwise the path goes straight to the
	 * panel.
	 */
	public boolean SetLocalPath(CPath rLocalPath)
	{
		boolean bChanged = false;
		
		if(GetDockPanel() != null)
		{
			GetDockPanel().SetLocalPath(rLocalPath);
		}
		
		return bChanged;
	}
	
	public boolean SetRemotePath(CPath rRemotePath)
	{
		boolean bChanged = false;
		
		if(GetDockPanel() != null)
		{
			GetDockPanel().SetRemotePath(rRemotePath);
		}
		
		return bChanged;
	}
	
	/**
	 * The comparison itself runs in the panel; without a panel nothing happens.
	 */
	public void OnCompare()
	{
		if(GetDockPanel() != null)
		{
			GetDockPanel().OnCompare();
		}		
	}
}
