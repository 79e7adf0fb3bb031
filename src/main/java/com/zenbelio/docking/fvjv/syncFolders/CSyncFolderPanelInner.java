/*
 * Inner docking panel of the sync folders view. Its bar factory builds the main toolbar for the
 * key Toolbar and keeps it for GetMainToolbar, passing every other key to the base class.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.action.DockableBar;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.docking.CDockablePanel;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * Inner docking panel of the sync folders view, hosting the main toolbar.
 * 
 * 
 */
@SuppressWarnings({ "serial", "unused" })
public class CSyncFolderPanelInner
    extends CDockablePanel implements IRhinoDestroy
{

    private static final String KEY_MAIN_TOOLBAR = "Toolbar";   

    private int m_nDialogNumber;

    private CDockableBar m_cMainToolbar;

    public CSyncFolderPanelInner(RootPaneContainer rootPaneContainer, JComponent rParent, File fInitialLayout, File fStoredLayout, int nDialogNumber)
    {
        super(rootPaneContainer, rParent, fInitialLayout, fStoredLayout);
        InitVars(nDialogNumber);
    }

    private void InitVars(int nDialogNumber)
    {
        m_nDialogNumber = nDialogNumber;
    }

    // ---------------------------------------------------------------------------------------
    // JIDE
    // Factory Creation
    @Override
    public DockableBar CreateDockableBar(String sKey)
    {
        DockableBar bar = null;
        // sKey must not be null. Each Toolbar request builds a new bar and replaces the stored
        // one, so GetMainToolbar returns the latest bar, or null before the first request.
        if (sKey.equals(KEY_MAIN_TOOLBAR))
        {
            m_cMainToolbar = new CDockableBar(KEY_MAIN_TOOLBAR, this);
            bar = m_cMainToolbar;
        }
        else
        {
            bar = super.CreateDockableBar(sKey);
        }

        return bar;
    }

    public CDockableBar GetMainToolbar()
    {
        return m_cMainToolbar;
    }

    public void Destroy()
    {
    }

}
