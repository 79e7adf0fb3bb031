package com.zenbelio.fvjv.gui.dialogs;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/* +++Renderer CTreeCtrlRenderer+++
Renderer class used to paint individual rows

---Renderer CTreeCtrlRenderer--- */
public class CTreeCtrlRenderer extends DefaultTreeCellRenderer
{  /*  Private Member Variables  */
    private boolean m_bShowIcons;

    /* +++Ctor CTreeCtrlRenderer+++
    ###Desc###
    Constructor method for this object--prepares the class object by calling
    the methods which initialize the object's member data.
    */
    public CTreeCtrlRenderer()
    {
        super();

        //  Initialize member data
        InitVars();
    }
    /* ---Ctor CTreeCtrlRenderer--- */

    /* +++Method InitVars+++
    ###Desc###
    Method called by the Constructor which initializes the object's member
    data.
    */
    private void InitVars()
    {
        //  Initialize private member variables.
        m_bShowIcons = true;
    }
    /* ---Method InitVars--- */

    @Override
    public Component getTreeCellRendererComponent(JTree jTree, Object objVal, boolean bIsSelected, boolean bIsExpanded, boolean bIsLeaf, int nRow, boolean bHasFocus)
    {
        super.getTreeCellRendererComponent(jTree, objVal, bIsSelected, bIsExpanded, bIsLeaf, nRow, bHasFocus);

        if (!m_bShowIcons)
        {
            // Hidden icons are set to null here but a CTreeCtrlNode below still sets its own icon,
            // so SetShowCellIcons(false) hides only the default icons.
            setIcon(null);
        }

        // Nodes with their own icon use it in place of the default one
        if (objVal instanceof CTreeCtrlNode)
        {
            CTreeCtrlNode rNode = (CTreeCtrlNode)objVal;

            // A node created with a null icon shows no icon at all, not the default one.
            setIcon(rNode.GetIcon());
        }

        // The leading space pads the text away from the icon; getNextMatch in the tree matches
        // rows by their value's text, not by this rendered label.
        setText(" " + getText());

        return this;
    }

    public void SetShowCellIcons(boolean bShow)
    {
        m_bShowIcons = bShow;
    }
}
