package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeExpandOnDragHandler;
import com.zenbelio.fvjv.gui.frames.browser.interfaces.IDragState;
import com.zenbelio.fvjv.gui.frames.browser.utils.TreeUtils;
import com.zenbelio.fvjv.threads.handlers.IListingHandler;
import com.zenbelio.utils.timer.ITimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Lists a newly selected node at once, waits before listing when up/down keys are held, and starts
 * expand-on-drag while dragging.
 */
public final class TreeSelectionEventHandler 
		extends TreeEventsBaseHandler 
		implements TreeSelectionListener, ActionListener, KeyListener {

	private final ITreeExpandOnDragHandler treeExpandOnDragHandler;
	private final IDragState dragState;
	
	private final ITimer timer;
	
	private boolean isUpDownKeyUsed = false;

	private TreePath savedTreePath;
	
	public TreeSelectionEventHandler(
			final ITimer timer,
			final IListingHandler listingHandler,
			final ITreeExpandOnDragHandler treeExpandOnDragHandler,
			final IDragState dragState) {
		// refresh and tree node extension are disabled, the working dir is set
		// this handler deals only with list tree path which will be resolved by delegation
		super(listingHandler, false, true, false);

		this.treeExpandOnDragHandler = treeExpandOnDragHandler;
		this.dragState = dragState;
		this.timer = timer;
	}

	@Override
	public void valueChanged(final TreeSelectionEvent event) {
		// Every selection change drops any delayed listing still waiting.
		timer.stop();
		TreePath treePath = event.getNewLeadSelectionPath();
		
		// Set the proper timer in case if we're dragging a file
		if (dragState.isDrag()) {
			treeExpandOnDragHandler.startExpandOnDragTimer(treePath);
		} 
		// Otherwise list the newly selected node
		else if (event.isAddedPath()) {
			if(isUpDownKeyUsed) {
				// selection will be processed after a delay
				savedTreePath = treePath;
				// While keys repeat, each move restarts the 500 ms delay, so only the last node is
				// listed.
				timer.start();
			} else {
				// a transition from one tree node to an other
				// has been performed without the up/down keys and needs processing
				listTreePath(treePath);
			}
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if(timer.isSourceOf(e)) {
			listTreePath(savedTreePath);
			// Cleared once listed, so a stray timer event lists nothing.
			savedTreePath = null;
		}
	}
	
	@Override
	public void keyPressed(final KeyEvent e) {
		if(TreeUtils.isUpDownKeyEvent(e)) {
			isUpDownKeyUsed = true;
		}
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if(TreeUtils.isUpDownKeyEvent(e)) {
			isUpDownKeyUsed = false;
		}
	}	
	
	@Override
	public void keyTyped(final KeyEvent e) {
		// nothing
	}
	
}
