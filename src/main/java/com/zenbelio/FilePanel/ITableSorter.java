package com.zenbelio.FilePanel;

/**
 * Sorting contract for a table model with sortable columns; the setters return a boolean result.
 */
public interface ITableSorter
{
	/*
	 * Interface that defines the necessary methods for a table data model which
	 * contains sortable columns.
	 */

	public abstract int GetSortModelCol();

	public abstract boolean SetSortModelCol(int nCol);

	public abstract boolean IsAscending();

	public abstract boolean IsDescending();

	public abstract int GetSortDirection();

	public abstract boolean SetSortDirection(int nSortDirection);

}
