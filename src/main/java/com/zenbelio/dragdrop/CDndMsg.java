/*
 * Defines the UI message that carries drag-and-drop state between components, pairing a
 * CRhinoDragDropData with the Swing TransferSupport of the current transfer. The constructor is
 * protected, so messages are made through the three factories, which differ only in the message ID
 * they pass to CUIMessage.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.messages.CUIMessage;

import javax.swing.TransferHandler;

public class CDndMsg extends CUIMessage
{
    private CRhinoDragDropData m_rDragDropData = null;
    /**
     * Stays null until SetTransferSupport is called; readers such as the right-click menu check
     * for null.
     */
    private TransferHandler.TransferSupport m_rTransferSupport;

    protected CDndMsg(int nMsgID, Object objSource)
    {
        super(nMsgID, objSource);
    }

    public CRhinoDragDropData GetDragDropData()
    {
        return m_rDragDropData;
    }

    public void SetDragDropData(CRhinoDragDropData rDragData)
    {
        m_rDragDropData = rDragData;
    }

    public TransferHandler.TransferSupport GetTransferSupport()
    {
        return m_rTransferSupport;
    }

    public void SetTransferSupport(TransferHandler.TransferSupport rTransferSupport)
    {
        m_rTransferSupport = rTransferSupport;
    }

    public static CDndMsg CreateInitDragDataMsg(Object objSource)
    {
        return new CDndMsg(4500, objSource);
    }

    public static CDndMsg CreateInitDropDataMsg(Object objSource)
    {
        return new CDndMsg(4501, objSource);
    }

    public static CDndMsg CreateImportDropDataMsg(Object objSource)
    {
        return new CDndMsg(4502, objSource);
    }

}
