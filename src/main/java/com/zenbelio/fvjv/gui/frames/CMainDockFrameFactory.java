/*
 * Rebuilds dock frames from their stored keys by matching the key's prefix. Keys starting with
 * Local or Remote give nested browser frames and Transfer_2 gives a transfer frame. MediaPlaylist
 * gives a media frame only when DEBUG_MEDIA is set, and SpeedPane gives a speed frame only when
 * FUTURE_FEATURES is set. A null or empty key, or any other prefix, yields null. Layout forwards
 * to CNestedFrame.Layout for frames of that type.
 */
package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.app.CApp;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.docking.fvjv.media.CMediaDockFrame;
import com.zenbelio.docking.fvjv.speedPane.CNestedSpeedFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import com.zenbelio.fvjv.gui.frames.transfer.CNestedTransferFrame;
import com.zenbelio.messages.CUIMessage;

import java.io.File;

//--------------------------------------------------------------------------------
/**
 * The CMainDockFrameFactory is the factory object used to recreate CBaseDockFrame
 * instances.
 *
 * @see CBaseDockFrameFactory
 */
public class CMainDockFrameFactory extends CBaseDockFrameFactory {

    //--------------------------------------------------------------------------------
    @Override
    protected DockableFrame CreateDockFrame(String sKey) {
        DockableFrame frame = null;

        // startsWith is case-sensitive, so a key such as "local" matches no branch and null is
        // returned.
        if (sKey != null && !sKey.isEmpty()) {
            // Use the key to determine which type of frame we should create and restore.
            boolean bIsLocal = sKey.startsWith("Local");
            boolean bIsRemote = sKey.startsWith("Remote");
            if (bIsLocal == true
                    || bIsRemote == true) {

                if (CMainFrame.GET_APP() != null) {
                    // The unique ID derived from the key is set as the next ID before the frame
                    // constructor runs, so this must stay ahead of the constructors below.
                    long lUniqueID = CMainFrame.GET_APP().GetUniqueID(sKey);
                    CMainFrame.GET_APP().SetNextUniqueID(lUniqueID);
                }
                if (bIsLocal) {
                    frame = new CNestedLocalFrame(sKey);
                } else {
                    frame = new CNestedRemoteFrame(sKey);
                }
            } else if (sKey.startsWith("Transfer_2")) {
                frame = new CNestedTransferFrame(sKey);
            } else if (sKey.startsWith("MediaPlaylist")) {
                // With DEBUG_MEDIA off, a MediaPlaylist key returns null.
                if (CMainFrame.DEBUG_MEDIA) {

                    // Both layout files stay null when no application instance exists, and are
                    // passed to the frame that way.
                    File rInitialLayoutFile = null;
                    File rStoredLayoutFile = null;

                    if (CMainFrame.GET_APP() != null) {
                        rInitialLayoutFile = CMainFrame.GET_APP().GetInitialLayoutFileMediaPlaylist();
                        rStoredLayoutFile = CMainFrame.GET_APP().GetStoredLayoutFileMediaPlaylist();
                    }

                    // Create the new dock frame.
                    frame = new CMediaDockFrame(
                            sKey,
                            CMainFrame.GET_APP(),
                            rInitialLayoutFile,
                            rStoredLayoutFile);

                    // Report the creation of the media frame.
                    CUIMessage rUIMsg = new CUIMessage(
                            19100,
                            this,
                            frame);
                    // Two notifications go out in order: 19100 carries the new frame itself, then
                    // 19101 carries a two-item array of the key and the frame's tab title.
                    if (CApp.GET_APP() != null) {
                        CApp.GET_APP().OnMessage(rUIMsg);
                    }

                    // Report the frames name.
                    String[] asItems = new String[2];
                    asItems[0] = sKey;
                    asItems[1] = frame.getTabTitle();
                    rUIMsg = new CUIMessage(
                            19101,
                            this,
                            asItems);
                    if (CApp.GET_APP() != null) {
                        CApp.GET_APP().OnMessage(rUIMsg);
                    }

                }
            } else if (sKey.startsWith("SpeedPane")) {
                // Likewise, a SpeedPane key returns null unless FUTURE_FEATURES is on.
                if (CApp.FUTURE_FEATURES) {
                    frame = new CNestedSpeedFrame(sKey);
                }
            }
        }
        return frame;
    }

    //--------------------------------------------------------------------------------
    @Override
    protected void Layout(DockableFrame rDockFrame) {
        // Frames of other types are left as restored, and only CNestedFrame instances get their
        // own Layout pass.
        if (rDockFrame instanceof CNestedFrame) {
            ((CNestedFrame) rDockFrame).Layout();
        }
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
