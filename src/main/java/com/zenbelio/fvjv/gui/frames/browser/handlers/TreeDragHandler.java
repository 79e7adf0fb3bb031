/*
 * Expands a tree node after it has stayed selected during a drag. A selection during a drag saves
 * the path and starts the timer, and when the timer fires the node is expanded only if it is still
 * the selection and still collapsed. Escape or a mouse release clears the saved path and stops the
 * timer.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.fvjv.gui.frames.browser.handlers.interfaces.ITreeExpandOnDragHandler;
import com.zenbelio.utils.timer.ITimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class TreeDragHandler implements ActionListener, ITreeExpandOnDragHandler, MouseListener, KeyListener {

	private final ITimer timer;
	private final JTree tree; 
	/**
	 * Holds the path waiting to expand, or null when nothing is pending.
	 */
	private TreePath lastDragedTree;
	
	public TreeDragHandler(ITimer timer, JTree tree) {
		this.tree = tree;
		this.timer = timer;
		// Registers itself on the tree, so it receives Escape and mouse release without other
		// wiring.
		tree.addMouseListener(this);
		tree.addKeyListener(this);
	}
	
	private void cancelExpandOnDragTimer() {
		// The path is cleared as well, so a timer event that still arrives does nothing.
		lastDragedTree = null;
		timer.stop();
	}
	
	/**
	 * called when the selection changes while dragging
	 */
	@Override
	public void startExpandOnDragTimer(TreePath treePath) {
		lastDragedTree = treePath;
		timer.start();
	}
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// All four checks must hold, e.g. moving the drag to another node in the meantime changes
		// the selection and blocks expansion of the old one.
		if(
			lastDragedTree != null && 
			timer.isSourceOf(event) && 
			!tree.isExpanded(lastDragedTree) &&
			tree.getSelectionPath().equals(lastDragedTree)) {
			tree.expandPath(lastDragedTree);
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Escape is the only key that cancels; other keys leave the timer running.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			cancelExpandOnDragTimer();
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		// nothing
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// nothing
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// nothing		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// nothing			
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// nothing		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// nothing			
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// cancel timer on mouse release
		cancelExpandOnDragTimer();
	}
	
}
