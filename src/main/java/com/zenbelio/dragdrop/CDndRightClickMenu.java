/*
 * Base popup menu for a right-button drop: it keeps the drop message and offers a Cancel item.
 * Subclasses override OnCreate to build their items and actionPerformed to act on them. The
 * helpers read the drop target component, the files data and the move flag from the message,
 * returning null or false when a piece is missing.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
public class CDndRightClickMenu extends JPopupMenu implements ActionListener
{
    protected CDndMsg		m_rDndMsg;
    protected JMenuItem		m_cCancelMenuItem;

    public CDndRightClickMenu(CDndMsg rDndMsg)
    {
        _CDndRightClickMenu(rDndMsg);
    }

    private void _CDndRightClickMenu(CDndMsg rDndMsg)
    {
        m_rDndMsg = rDndMsg;
        // OnCreate runs inside the constructor, before a subclass's field initializers, so fields
        // an override assigns survive only if they have no initializer.
        OnCreate();
    }

    protected void OnCreate()
    {
        m_cCancelMenuItem = new JMenuItem(CString.LoadString("IDS_CANCEL"));
        m_cCancelMenuItem.addActionListener(this);

        add(m_cCancelMenuItem);
    }

    public void actionPerformed(ActionEvent rEvent)
    {
    }

    protected Component GetDropTargetComp()
    {
        Component rDropTargetComp = null;
        if ((m_rDndMsg != null) && (m_rDndMsg.GetTransferSupport() != null)) {
            rDropTargetComp = m_rDndMsg.GetTransferSupport().getComponent();
        }
        return rDropTargetComp;
    }

    protected CFilesDragDropData GetDragDropData()
    {
        CFilesDragDropData rDropData = null;
        if ((m_rDndMsg != null) && (m_rDndMsg.GetDragDropData() instanceof CFilesDragDropData)) {
            rDropData = (CFilesDragDropData)m_rDndMsg.GetDragDropData();
        }
        return rDropData;
    }

    protected boolean IsMove()
    {
        boolean bIsMove = false;
        CFilesDragDropData rDropData = GetDragDropData();
        if (rDropData != null) {
            bIsMove = rDropData.IsMove();
        }
        return bIsMove;
    }

}
