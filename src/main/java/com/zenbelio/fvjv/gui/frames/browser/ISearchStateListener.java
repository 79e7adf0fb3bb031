package com.zenbelio.fvjv.gui.frames.browser;

/**
 * Callback for objects that keep in step with the search state of a file tree or file list.
 */
public interface ISearchStateListener {

	/**
	 * The event's source is the tree or list that switched, and its state is ON or OFF.
	 */
	public void OnChangedSearchState(CSearchStateEvent rEvent);

}
