package com.zenbelio.fvjv.gui.frames.browser;

/**
 * Callback for objects that show the back/forward history of a CHistoryModel.
 */
public interface IHistoryListener {

	/**
	 * Each callback gets only the single item concerned, not the whole history.
	 */
	public void OnAddHistoryItem(CHistoryItem rItem);

	public void OnRemoveHistoryItem(CHistoryItem rItem);

}
