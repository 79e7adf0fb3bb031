/*
 * Picks how a tree node is renamed: a rename dialog on a Mac running the Aqua look and feel, and
 * an in-place popup cell editor everywhere else. The popup editor is also subscribed to the
 * viewport, so scrolling reaches it.
 */
package com.zenbelio.fvjv.gui.frames.browser.editors;

import com.zenbelio.FilePanel.CFileCellEditor;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.components.files.tree.CFileTreeModel;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNodeRenderer;
import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;
import com.zenbelio.fvjv.threads.management.IThreadProvider;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class RenameEditorFactory {

	public static IRenameEditor create(
			JTree tree, 
			CFileTreeNodeRenderer treeNodeRenderer, 
			CFileTreeModel model,
			IThreadProvider threadProvider,
			final JComponent source,
			JViewport jViewport) {
		if(useRenameDlg()) {
			return new RenameDialogEditor(threadProvider, source);
		} else {
			CFileCellEditor fileCellEditor = new CFileCellEditor(source, threadProvider);
			RenamePopupEditor editor = new RenamePopupEditor(tree, treeNodeRenderer, model, fileCellEditor);
			// A null viewport is allowed, and then the popup is not told about scrolling.
			if(jViewport != null)
				jViewport.addChangeListener(editor);
			return editor;
		}
	}
	
	private static boolean useRenameDlg() {
    	// Only Mac hosts are checked, so any other system gets the popup editor.
    	if (CFileSystemUtils.GetFileSysUtils().IsMac())
        {
            // Для макоски проверяем какой LnF
            String sLnFClassName = UIManager.getLookAndFeel().getClass().getName();
            // Compares the exact class name of the current look and feel, so any other Mac look
            // and feel also gets the popup.
            if (sLnFClassName.equals("apple.laf.AquaLookAndFeel")) 
                // Если Apple, то диалог
                return true;
        }
    	return false;
	}
	
}
