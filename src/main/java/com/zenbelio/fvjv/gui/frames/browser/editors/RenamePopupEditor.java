/*
 * Edits a file name in place with a popup cell editor placed over the tree row of that file. The
 * row is found through the model node's tree path and the renderer's editor rectangle. Before each
 * show the read-only warning is set from the app setting, and a viewport change closes the editor
 * with a flag different from the one used by an explicit close.
 */
package com.zenbelio.fvjv.gui.frames.browser.editors;

import com.zenbelio.FilePanel.CFileCellEditor;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.tree.CFileTreeModel;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNodeRenderer;
import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;

import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

public final class RenamePopupEditor implements IRenameEditor, ChangeListener {

	private final JTree tree;
	private final CFileTreeNodeRenderer treeNodeRenderer;
	private final CFileTreeModel model;
	private final CFileCellEditor cellEditor;
	
	public RenamePopupEditor(
			final JTree tree,
			final CFileTreeNodeRenderer treeNodeRenderer,
			final CFileTreeModel model,
			final CFileCellEditor cellEditor) {
		this.tree = tree;
		this.treeNodeRenderer = treeNodeRenderer;
		this.model = model;
		this.cellEditor = cellEditor;
	}
	
	@Override
	public void saveAndCloseEditor() {
		// Passes true, whereas a viewport change in stateChanged passes false.
		cellEditor.HideEditor(true); 
	}

	@Override
	public void showEditor(CFile fileToRename) {
		// The setting is read again on each show, so a changed preference applies to the next
		// rename.
		setWarnOnReadOnly();
        // Expects the model to hold a node for the file, since its tree path is used right away.
        TreePath treePath = model.FindNode(fileToRename).GetTreePath();
        Rectangle screenCoords = treeNodeRenderer.GetEditorRect(tree, tree.getRowForPath(treePath));
        // Отображаем окошко редактирования
        if (screenCoords.width > 0 && screenCoords.height > 0) 
            cellEditor.ShowEditor(screenCoords.x, screenCoords.y, 
                    screenCoords.width, screenCoords.height, fileToRename);
	}

	private void setWarnOnReadOnly() {
        CApp cApp = CApp.GET_APP();
        boolean confirmFileReadOnly;
        if (cApp != null) {
        	confirmFileReadOnly = cApp.GetAttr_ConfirmFileReadOnly().GetValue();
        } else {
        	// With no app the warning is on by default.
        	confirmFileReadOnly = true;
        }
        cellEditor.SetWarnOnReadOnly(confirmFileReadOnly);
    }

	@Override
	public void stateChanged(final ChangeEvent e) {
		cellEditor.HideEditor(false); 
	}
}
