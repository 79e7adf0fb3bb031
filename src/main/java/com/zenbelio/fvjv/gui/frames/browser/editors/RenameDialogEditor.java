/*
 * Renames a file through a separate rename dialog, built on the main frame, with the source
 * component and a thread taken from the provider. Because the dialog does the whole job, closing
 * an editor from outside has nothing to do.
 */
package com.zenbelio.fvjv.gui.frames.browser.editors;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.dialogs.CRenameDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;
import com.zenbelio.fvjv.threads.management.IThreadProvider;

import javax.swing.JComponent;

/**
 * Renames files through a rename dialog
 */
public class RenameDialogEditor implements IRenameEditor {

    private final JComponent source;
    private final IThreadProvider threadProvider;

    public RenameDialogEditor(IThreadProvider threadProvider,  final JComponent source) {
        this.threadProvider = threadProvider;
        this.source = source;
    }

    @Override
    public void showEditor(CFile fileToRename) {
        // A new dialog and a new thread request are made for each rename, so no dialog state
        // carries over.
        CRenameDlg dlg = new CRenameDlg(CMainFrame.GET_APP(), source, threadProvider.getThread());
        dlg.SetRenameFile(fileToRename);
        dlg.setVisible(true);
    }

    @Override
    public void saveAndCloseEditor() {
        // do nothing, we have no editor open because of rename dlg
    }

}
