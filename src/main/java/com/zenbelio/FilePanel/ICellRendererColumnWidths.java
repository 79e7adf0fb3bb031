package com.zenbelio.FilePanel;

/**
 * Reports the pixel widths a file panel cell renderer uses around its icon and text.
 */
public interface ICellRendererColumnWidths
{

	/*
	 * Interface through which a file panel cell renderer reports the widths of
	 * its elements: the left/right border, the icon and the gap between icon
	 * and text.
	 */

	public abstract int GetBorderWidthLeftRight();

	public abstract int GetIconWidth();

	/**
	 * The gap may differ when filters are hidden.
	 */
	public abstract int GetIconTxtGap(boolean bHideFilters);

}
