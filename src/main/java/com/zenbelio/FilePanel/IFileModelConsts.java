package com.zenbelio.FilePanel;

/**
 * Column indexes of the file table model; the type-ahead search picks its compare text by these
 * values.
 */
public interface IFileModelConsts
{
	/*
	 * Interface that defines the column indexes of the file table model
	 */

	// Defines the number of columns in a file table
	public final static int MAX_COLS = 5;

	// Defines the various columns available in a file list table
	public final static int COL_NAME = 0;
	public final static int COL_SIZE = 1;
	public final static int COL_TYPE = 2;
	public final static int COL_MODIFIED = 3;
	public final static int COL_PARENT_PATH = 4;

}
