package com.zenbelio.docking.fvjv.search;

/**
 * Callback for objects that run the search the search bar asks for.
 */
public interface ISearchListener {

	/**
	 * Called with the event that describes the search the bar asks for.
	 */
	public void OnSearch(CSearchEvent rEvent);

	public void OnCancelSearch(CSearchEvent rEvent);

	public void OnPauseSearch(CSearchEvent rEvent);

}
