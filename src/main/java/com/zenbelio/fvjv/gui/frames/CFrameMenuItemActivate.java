package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.app.CApp;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.Icon;

//--------------------------------------------------------------------------------
/**
 * The CFrameMenuItemActivate Menu Item class is a specific CFrameCheckedMenuItem
 * used to activate a frame. Its icon is chosen from the kind of frame the key
 * refers to (local, remote or transfer).
 */
public class CFrameMenuItemActivate extends CFrameCheckedMenuItem {

    //--------------------------------------------------------------------------------
    /**
     * Creates a new CFrameMenuItemActivate initialized to the values for the specified properties.
     */
    public CFrameMenuItemActivate(String sKey) {
        // The frame key must be in place before InitVars, because the icon is chosen from it.
        super(sKey);
        InitVars();
    }

    //--------------------------------------------------------------------------------
    private void InitVars() {
        // Stays null for keys matching none of the prefixes, so such items show no icon.
        Icon ico = null;

        // Decide which icon to use.
        if (IsLocal()) {
            ico = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName());
        } else if (IsRemote()) {
            ico = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName());
        } else if (IsTransfer()) {
            ico = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PANE_TRANSFER_PNG.GetFileName());
        }
        // Set the icon.
        setIcon(ico);
    }

    //--------------------------------------------------------------------------------
    public boolean IsLocal() {
        boolean bRet = false;

        if (GetFrameKey() != null
                && GetFrameKey().startsWith("Local")) {
            bRet = true;
        }
        return bRet;
    }

    //--------------------------------------------------------------------------------
    public boolean IsRemote() {
        boolean bRet = false;

        if (GetFrameKey() != null
                && GetFrameKey().startsWith("Remote")) {
            bRet = true;
        }
        return bRet;
    }

    //--------------------------------------------------------------------------------
    public boolean IsTransfer() {
        boolean bRet = false;

        if (GetFrameKey() != null
                && GetFrameKey().startsWith("Transfer_2")) {
            bRet = true;
        }
        return bRet;
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
