/*
 * Specializes the base drag-and-drop handler for file transfers by having it create
 * CFilesDragDropData and return it already cast.
 */
package com.zenbelio.dragdrop;

import java.awt.Component;

public class CFilesDragDropHandler extends CRhinoDragDropHandler
{

    public CFilesDragDropHandler(Component rOwner)
    {
        super(rOwner);
        _CFilesDragDropHandler();
    }

    private void _CFilesDragDropHandler()
    {
    }

    protected CRhinoDragDropData CreateDragDropData()
    {
        return new CFilesDragDropData();
    }

    protected CFilesDragDropData GetDragDropData()
    {
        // The cast holds as long as the base stores the object made by CreateDragDropData.
        return (CFilesDragDropData)super.GetDragDropData();
    }
}
