package com.zenbelio.fvjv.gui.frames.browser.handlers;

import com.zenbelio.fvjv.threads.handlers.IListingHandler;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Lists the node's contents just before it expands, extending its children without changing the
 * working dir.
 */
public final class TreeWillExpandEventsHandler 
	extends TreeEventsBaseHandler 
	implements TreeWillExpandListener {

	/**
	 * both refresh and set working dir are disabled
	 * on tree will expand event, tree node extension is enabled;
	 * it will simply trigger list operation over the tree 
	 * path extracted from the event
	 */
	public TreeWillExpandEventsHandler(IListingHandler listingHandler) {
		super(listingHandler, false, false, true);
	}

	@Override
	public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {
		listTreePath(event.getPath());		
	}
	
	@Override
	public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
		// nothing
	}

}
