/*
 * A files drag-drop handler whose shared data object is a CTransfersDragDropData, created through
 * CreateDragDropData during construction.
 */
package com.zenbelio.dragdrop;

import java.awt.Component;

public class CTransfersDragDropHandler extends CFilesDragDropHandler
{
    public CTransfersDragDropHandler(Component rOwner)
    {
        super (rOwner);

        _CTransfersDragDropHandler();
    }

    private void    _CTransfersDragDropHandler()
    {
    }

    @Override
    protected CRhinoDragDropData   CreateDragDropData()
    {
        return new CTransfersDragDropData();
    }

    /**
     * The cast always succeeds, because the stored data only ever comes from this class's
     * CreateDragDropData.
     */
    @Override
	protected CTransfersDragDropData	GetDragDropData()	{ return (CTransfersDragDropData) (CTransfersDragDropData) super.GetDragDropData(); }
}
