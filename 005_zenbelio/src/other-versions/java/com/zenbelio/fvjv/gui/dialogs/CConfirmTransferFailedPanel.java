/*
 * Transfer-failure variant of the thread-operation failure panel, with no behaviour of its own
 * added.
 */
package com.zenbelio.fvjv.gui.dialogs;

public class CConfirmTransferFailedPanel extends CConfirmThreadOpFailedPanel
{
    public CConfirmTransferFailedPanel() 
    {
        InitVars();
    }
    
    private void InitVars()
    {
    }
}
