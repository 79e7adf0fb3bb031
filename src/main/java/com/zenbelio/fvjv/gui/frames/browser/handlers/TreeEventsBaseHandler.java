/*
 * Turns a tree path into a listing request. It takes the last node of the path, and if it is a
 * file node with a file, it calls the listing handler with the three flags fixed at construction.
 * Subclasses choose those flags and decide which tree events call the shared method.
 */
package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.fvjv.threads.handlers.IListingHandler;

import javax.swing.tree.TreePath;

/**
 * depends on IListingHandler for processing
 */
public class TreeEventsBaseHandler {

	private final IListingHandler listingHandler;
	
	/**
	 * The three flags are passed unchanged to every listing call.
	 */
	private final boolean refresh; 
	private final boolean setWorkingDir; 
	private final boolean extendTreeNode;
	
	/**
	 * teams up with a concrete listing handler to perform required events
	 */
	public TreeEventsBaseHandler(
			final IListingHandler listingHandler,
			final boolean refresh,
			final boolean setWorkingDir,
			final boolean extendTreeNode) {
		this.listingHandler = listingHandler;
		this.refresh = refresh;
		this.setWorkingDir = setWorkingDir;
		this.extendTreeNode = extendTreeNode;
	}
	
	protected void listTreePath(TreePath treePath) {
		// A null path, e.g. an event with no lead selection, lists nothing.
		if (treePath == null) return;
		
		Object rExpandedNode = treePath.getLastPathComponent();
        // Nodes of any other type are ignored.
        if (rExpandedNode != null && rExpandedNode instanceof CFileTreeNode) {
            CFile fExpanded = ((CFileTreeNode) rExpandedNode).GetFile();
            
            //if the node has a file
            if (fExpanded != null) {
            	listingHandler.list(fExpanded, refresh, setWorkingDir, extendTreeNode);
            }
        }
	}

}
