/*
 * Specializes the browser panel for remote browsing by supplying remote frame and bar factories, a
 * remote file panel, and worker threads requested from the main application under fixed remote
 * names. Session keys combine a "Remote" prefix with this panel's key ID, and the default
 * last-session directory is the literal "~".
 */
package com.zenbelio.fvjv.gui.frames.browser.remote;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;

import javax.swing.RootPaneContainer;

public class CRemotePanel extends CBrowserPanel {

    /*****************************************************************************************************************
     * Constructors
     **/
    public CRemotePanel(RootPaneContainer rootPaneContainer, long lKeyID) {
        super(rootPaneContainer, lKeyID);
    }

    /*****************************************************************************************************************
     * CBaseDockPanel Overrides
     **/
    @Override
    protected CBaseDockFrameFactory CreateDockFrameFactory() {
        return new CRemoteFrameFactory(this);
    }

    @Override
    protected CBaseDockBarFactory CreateDockableBarFactory() {
        return new CRemoteBarFactory(this);
    }

    /*****************************************************************************************************************
     * CBrowserPanel Overrides
     **/
    @Override
    protected CRemoteThread CreateThread(String sName) {
        // The main application may be absent, in which case null is returned, so every thread
        // factory method below can yield null and callers must handle that.
        CRemoteThread tThread = null;

        if (CMainFrame.GET_APP() != null)
            tThread = CMainFrame.GET_APP().CreateRemoteThread(sName);

        return tThread;
    }

    @Override
    protected CRemoteThread CreateThreadGeneral() {
        return CreateThread(THREAD_NAME_GENERAL);
    }

    @Override
    protected CRemoteThread CreateThreadThumbs() {
        return CreateThread(THREAD_NAME_THUMBS);
    }

    @Override
    protected CRemoteThread CreateThreadPreview() {
        return CreateThread(THREAD_NAME_PREVIEW);
    }

    @Override
    protected CBaseThread CreateThreadSearch() {
        // Declared to return CBaseThread rather than CRemoteThread, although the object comes from
        // the same remote factory as the other three.
        return CreateThread(THREAD_NAME_SEARCH);
    }

    @Override
    protected String GetKey() {
        // Example: a key ID of 7 gives "Remote_7".
        String sRet = String.format("%s%s%d", "Remote", "_", GetKeyID());

        return sRet;
    }

    @Override
    protected String GetKeyPrevLockFrame() {
        // A key ID of 7 gives "Locked_Remote_7", which differs from the GetKey value, so the two
        // keys never collide.
        String sRet = String.format("%s%s%s%d",
                "Locked_", "Remote", "_", GetKeyID());

        return sRet;
    }

    @Override
    protected String GetDefLastSessionDir() {
        return "~";
    }
    /*****************************************************************************************************************
     * Implementation
     **/
    @Override
    protected boolean IsLocal() {
        // Fixed to false for this panel type.
        return false;
    }

    @Override
    protected CFilePanel CreateFilePanel(CBaseThread rtGeneralThread, CBaseThread rtThumbThread, long lUniqueID) {
        // Only the general and thumbnail threads reach the file panel; the preview and search
        // threads are not passed in.
        return new CRemoteFilePanel(rtGeneralThread, rtThumbThread, lUniqueID);
    }

    /*****************************************************************************************************************
     * Members
     **/
    public static final String THREAD_NAME_GENERAL = "RemoteGeneral";
    /**
     * Each name is handed to the application's remote thread factory, one per thread kind.
     */
    public static final String THREAD_NAME_THUMBS = "RemoteThumbs";
    public static final String THREAD_NAME_PREVIEW = "RemotePreview";
    public static final String THREAD_NAME_SEARCH = "RemoteSearch";
}
