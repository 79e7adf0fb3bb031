/*
 * Starts an in-place rename when the user clicks once with the left button on the node that is
 * already selected. The click starts a one-shot timer, and when it fires the selected file is
 * handed to the rename editor. A selection change or focus gain sets a marker that blocks rename
 * clicks, and a selection change also closes any open editor. Any click, a selection change or a
 * focus loss stops a pending timer.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;
import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeNodeRenameHandler;
import com.zenbelio.fvjv.gui.frames.browser.utils.TreeUtils;
import com.zenbelio.utils.marker.IMarker;
import com.zenbelio.utils.timer.ITimer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TreeNodeRenameHandler implements ITreeNodeRenameHandler, ActionListener, MouseListener, TreeSelectionListener, FocusListener {
	
	private final JTree tree;
	private final IRenameEditor renameEditor;

	private final ITimer timer;
	/**
	 * Set on selection change and focus gain, and while it reports set a click does not start a
	 * rename.
	 */
	private IMarker allowRenameMarker;
	
	public TreeNodeRenameHandler(
			final ITimer timer,
			final JTree tree,
			final IRenameEditor renameEditor,
			final IMarker allowRenameMarker) {
		this.tree = tree;
		this.renameEditor = renameEditor;
		this.timer = timer;
		this.allowRenameMarker = allowRenameMarker;
		
		// Registers itself on the tree, so creating the handler is enough to enable rename by
		// click.
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(this);
		tree.addFocusListener(this);
	}
	
	@Override
	public void renameSelected() {
		CFile fileToRename = TreeUtils.getSelectedFileFromTree(tree);
		// Roots and an empty selection are never handed to the editor.
		if (fileToRename == null || fileToRename.IsARoot()) {
			return; // can not rename root
		}
		
		renameEditor.showEditor(fileToRename);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only this handler's own timer triggers a rename, not other action sources.
		if(timer.isSourceOf(e)) renameSelected();
	}
	
	@Override
	public void mouseClicked(MouseEvent event) {
		// Stopped on every click first, so a second click cancels a rename that is still waiting.
		timer.stop();

		// on LMB only
	    if ((!SwingUtilities.isLeftMouseButton(event)) ||
	    	(event.getClickCount() != 1) ||
	    	(allowRenameMarker.isSet())) return;
		
		// start the rename timer only for a click on the already selected node
	    Point point = event.getPoint();
	    TreePath mouseTreePath = tree.getClosestPathForLocation(point.x, point.y);
	    // The closest path may belong to a row beside the click, so it must match the selection
	    // and the row bounds must contain the point.
	    if (mouseTreePath != null && mouseTreePath.equals(tree.getSelectionPath())) {
	    	// but only if the cell bounds also contains the mouse coordinates
			Rectangle cellBounds = tree.getPathBounds(mouseTreePath);
			if (!cellBounds.contains(point)) return;
			
			// When this one-shot timer fires, actionPerformed calls renameSelected on the selected
			// node.
			timer.start();
		}
	}

	/**
	 * closes the editor and sets the marker, so the click that
	 * changed the selection does not start a rename
	 */
	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		// Closing first keeps an open editor from remaining over a row that is no longer selected.
		renameEditor.saveAndCloseEditor();
		timer.stop();
		allowRenameMarker.set();
	}
	
	@Override
	public void mouseEntered(MouseEvent event) {
		// nothing
	}

	@Override
	public void mouseExited(MouseEvent event) {
		// nothing
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// nothing
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// nothing
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Stops the click that gives the tree focus from starting a rename.
		allowRenameMarker.set();
	}

	@Override
	public void focusLost(FocusEvent e) {
		// A pending rename is dropped when the tree loses focus.
		timer.stop();
	}
	
}
