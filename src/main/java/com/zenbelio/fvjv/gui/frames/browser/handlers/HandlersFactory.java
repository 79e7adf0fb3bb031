/*
 * Wires tree handlers to their own one-shot timers. Each handler is built with its timer and then
 * added as that timer's listener, so the timer fires back into the handler that started it.
 * Keyboard selection and rename both wait 500 ms, the rename marker uses 1000 ms, and drag
 * expansion waits 1200 ms.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.fvjv.gui.frames.browser.editors.interfaces.IRenameEditor;
import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeExpandOnDragHandler;
import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeNodeRenameHandler;
import com.zenbelio.fvjv.gui.frames.browser.interfaces.IDragState;
import com.zenbelio.fvjv.threads.handlers.IListingHandler;
import com.zenbelio.utils.marker.MarkerFactory;
import com.zenbelio.utils.timer.ITimer;
import com.zenbelio.utils.timer.NoRepeatTimer;

import javax.swing.JTree;

public abstract class HandlersFactory {

	/**
	 * delay in milliseconds before a selection made with
	 * the up/down keys is processed
	 */
	public static final int UP_DOWN_KEYS_SELECTION_DELAY_MILLISECONDS = 500; 
	/**
	 * Passed to the marker that blocks a rename click soon after a selection or focus change.
	 */
	public static final int RENAME_MARKER_DELAY_MILLISECONDS = 1000; 
	
	public static final ITreeExpandOnDragHandler createTreeExpandOnDragHandler(final JTree tree) {
		// Expand on drag waits longer than the keyboard delay, in the same milliseconds.
		ITimer timer = new NoRepeatTimer(1200);
		TreeDragHandler treeDragHandler = new TreeDragHandler(timer, tree);
		// The listener is added only after construction, because the handler needs the timer in
		// its constructor.
		timer.addActionListener(treeDragHandler);
		return treeDragHandler;
	}

	public static final ITreeNodeRenameHandler createTreeNodeRenameHandler(final JTree tree, final IRenameEditor renameEditor) {
		ITimer timer = new NoRepeatTimer(UP_DOWN_KEYS_SELECTION_DELAY_MILLISECONDS);
		TreeNodeRenameHandler treeNodeRenameHandler = new TreeNodeRenameHandler(
				timer,
				tree, 
				renameEditor, 
				MarkerFactory.createMarker(RENAME_MARKER_DELAY_MILLISECONDS));
		timer.addActionListener(treeNodeRenameHandler);
		return treeNodeRenameHandler;
	}
	
	/**
	 * lists the selected tree node; selections made with the up/down keys
	 * are listed after a delay, selections made while dragging start
	 * the expand on drag timer
	 */
	public static final TreeSelectionEventHandler createTreeSelectionEventHandler(
			final JTree tree,
			final IListingHandler listingHandler,
			final IDragState dragState) {
		
		// Each selection handler gets its own timer and its own drag handler, so two trees do not
		// share timing state.
		ITimer timer = new NoRepeatTimer(UP_DOWN_KEYS_SELECTION_DELAY_MILLISECONDS);
		TreeSelectionEventHandler treeSelectionEventHandler = new TreeSelectionEventHandler(
				timer, 
				listingHandler, 
				createTreeExpandOnDragHandler(tree), 
				dragState);
		timer.addActionListener(treeSelectionEventHandler);
		return treeSelectionEventHandler;
	}
	
}
