/*
 * Marks file drag data as transfer data: GetType returns TYPE_TRANSFERS, and the supported
 * DataFlavor is built from this class.
 */
package com.zenbelio.dragdrop;

import java.awt.datatransfer.DataFlavor;

public class CTransfersDragDropData extends CFilesDragDropData
{
    public static final int TYPE_TRANSFERS  = 1;

    @Override
    protected DataFlavor    CreateSupportedDataFlavor()
    {
        return new DataFlavor(CTransfersDragDropData.class, "CTransfersDragDropData");
    }

    @Override
    public int  GetType()  { return TYPE_TRANSFERS; }
}
