/*
 * Tree cell renderer based on DefaultTreeCellRenderer that can hide node icons and pads each label
 * with one leading space.
 */
package com.zenbelio.fvjv.gui.dialogs;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CTreeCtrlRenderer extends DefaultTreeCellRenderer
{
    private boolean     m_bShowIcons = true;

    public CTreeCtrlRenderer()
    {
    }

    public Component getTreeCellRendererComponent(JTree jTree, Object objVal, boolean bIsSelected, boolean bIsExpanded, boolean bIsLeaf, int nRow, boolean bHasFocus)
    {
        super.getTreeCellRendererComponent(jTree, objVal, bIsSelected, bIsExpanded, bIsLeaf, nRow, bHasFocus);

        if(m_bShowIcons == false)
        {
            setIcon(null);
        }

        // The superclass has just set the text from the node value, so the space is added once per
        // render and does not accumulate.
        setText(" " + getText());

        return this;
    }

    public void SetShowCellIcons(boolean bShow)
    {
        m_bShowIcons = bShow;
    }
}
