package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.strings.CString;

/**
 * Overwrite-confirmation panel for a transfer: Yes overwrites, the No button reads Skip, with the
 * optional Resume button and apply-to-all check box of the delete confirmation.
 */
public class CConfirmTransferOverwritePanel extends CConfirmDeletePanel
{
    public CConfirmTransferOverwritePanel()
    {
        InitVars();
    }

    private void InitVars()
    {
    }

    @Override
    public void OnCreate()
    {
        // The parent builds the buttons and gives them their delete labels here, so relabelling
        // Yes has to come after this call.
        super.OnCreate();

        // The delete panel labels the first button Delete; here it answers the overwrite question.
        SetBtnTxt(GetYesBtn(), CString.LoadString("IDS_YES", false));
    }
}
