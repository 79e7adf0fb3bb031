/*
 * Menu item labelled with an absolute path. It keeps that path together with a local flag and a
 * TYPE value, and listeners can read all three back through the getters.
 */
package com.zenbelio.fvjv.gui.events;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class CTransferMenuItem extends JMenuItem {

    public static enum TYPE {
        TRANSFER_TO,
        SYNC_FOLDERS_TO,
        LOCK_NAV_TO
    }
    private String m_sAbsPath;
    private boolean m_bIsLocal = false;
    private TYPE m_nType;

    /**
     * The label is taken from the path only here. Later SetType calls change only the kind, and
     * the path and local flag have no setters.
     */
    public CTransferMenuItem(String sAbsPath, Icon ico16, boolean bIsLocal, TYPE nType) {
        m_sAbsPath = sAbsPath;
        m_bIsLocal = bIsLocal;
        SetType(nType);
        setText(GetAbsPath());
        setIcon(ico16);
    }

    public String GetAbsPath() {
        return m_sAbsPath;
    }

    public boolean IsLocal() {
        return m_bIsLocal;
    }

    public void SetType(TYPE nType) {
        m_nType = nType;
    }
    public TYPE GetType() {
        return m_nType;
    }
}
