/*
 * One row of the toolbar table, holding an icon, an action id and an active flag, with getters and
 * setters. The package-private no-argument constructor leaves the icon and flag null and the
 * action at -1. getAction unboxes the stored Integer to an int.
 */
package com.zenbelio.app.dialogs;

import javax.swing.Icon;

public class COptionsToolbarTableItem {
    private Icon m_iImage;
    private Integer m_nAction;
    private Boolean m_bActive;
    
    COptionsToolbarTableItem() {
        m_iImage = null;
        m_nAction = -1;
        m_bActive = null;
    }
    
    public COptionsToolbarTableItem(Icon iImage, Integer nAction, Boolean bActive) {
        m_iImage = iImage;
        m_nAction = nAction;
        m_bActive = bActive;
    }
    
    public Icon getIcon() {
        return(m_iImage);
    }
    
    public void setIcon(Icon iImage) {
        m_iImage = iImage;
    }

    public int getAction() {
        return(m_nAction);
    }
    
    public void setAction(Integer sAction) {
        m_nAction = sAction;
    }

    public Boolean getActive() {
        return(m_bActive);
    }
    
    public void setActive(Boolean bActive) {
        m_bActive = bActive;
    }
}
