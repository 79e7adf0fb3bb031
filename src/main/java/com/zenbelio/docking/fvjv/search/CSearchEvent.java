/*
 * Carries the criteria of one file search as an event: a text parameter, a date filter (which
 * timestamp, how to compare, the value), a size filter (how to compare, the value), a pause flag,
 * an attribute bitmask and a directory/file option. Each field has a plain getter and setter, so a
 * receiver can read or change the criteria after the event is built, and no field is checked
 * against another.
 */
package com.zenbelio.docking.fvjv.search;

import java.util.EventObject;

public class CSearchEvent extends EventObject
{
	//* Class Enumerations
	public static enum DATE_TYPE { MODIFIED, CREATED, ACCESSED }
	public static enum DATE_CONTEXT { ANY, EQUALS, IS_BEFORE, IS_AFTER }
	public static enum SIZE_CONTEXT { ANY, EQUALS,IS_GREATER_THAN, IS_LESS_THAN }

	//* Class instance variables
    private String       m_sSearchParms;

    private DATE_TYPE    m_nDateType;
    private DATE_CONTEXT m_nDateContext;
    private long         m_lFileDate;
    
    private SIZE_CONTEXT m_nSizeContext;
    private long         m_lFileSize;
    private boolean      m_bPauseSearch;

    /**
     * Several attribute flags packed into one int; stays 0 unless its setter runs.
     */
    private int          m_nBitmaskFileAttribs;
    private int          m_nDirAndFilesOpt;

    //* Class Methods
	public CSearchEvent(Object rSource) { super(rSource); }
	/**
	 * Fills the date, size and pause fields in one step, while the search text stays null and the
	 * directory/file option stays 0 until their setters run; the one-argument constructor leaves
	 * every field at null, 0 or false.
	 */
	public CSearchEvent(Object rSource, DATE_TYPE nDateType, DATE_CONTEXT nDateContext, long lFileDate, SIZE_CONTEXT nSizeContext, long lFileSize, boolean bPauseSearch)
	{
		super(rSource);
		
		InitVars( nDateType, nDateContext, lFileDate, nSizeContext, lFileSize, bPauseSearch);
	}	

	/**
	 * Stores its arguments without checks, so null enum values are kept as given.
	 */
	private void InitVars(DATE_TYPE nDateType, DATE_CONTEXT nDateContext, long lFileDate, SIZE_CONTEXT nSizeContext, long lFileSize, boolean bPauseSearch)
	{
		m_nDateType = nDateType;
		m_nDateContext = nDateContext;
		m_lFileDate = lFileDate;
		
		m_nSizeContext = nSizeContext;
		m_lFileSize = lFileSize;
		
		m_bPauseSearch = bPauseSearch;
	}
	
	public void SetDateType(DATE_TYPE nDateType) { m_nDateType = nDateType; }
	public DATE_TYPE GetDateType() { return m_nDateType; }
	
	public void SetDateContext(DATE_CONTEXT nContext) { m_nDateContext = nContext; }
	public DATE_CONTEXT GetDateContext() { return m_nDateContext; }
	
	public void SetSizeContext(SIZE_CONTEXT nContext) { m_nSizeContext = nContext; }
	public SIZE_CONTEXT GetSizeContext() { return m_nSizeContext; }
	
	public void SetFileDate(long lDate) { m_lFileDate = lDate; }
	public long GetFileDate() { return m_lFileDate; }

	public void SetFileSize(long lSize) { m_lFileSize = lSize; }
	public long GetFileSize() { return m_lFileSize; }
	
	public void SetSearchParms(String sSearchParms) { m_sSearchParms = sSearchParms; }
	public String GetSearchParms() { return m_sSearchParms; }

    public void SetPauseSearch(boolean bPause) { m_bPauseSearch = bPause; }
    public boolean GetPauseSearch() { return m_bPauseSearch; }

    public void SetDirAndFilesOpt(int nDirAndFilesOpt) { m_nDirAndFilesOpt = nDirAndFilesOpt; }
    public int GetDirAndFilesOpt() { return m_nDirAndFilesOpt; }

    public void SetBitmaskFileAttribs(int nBitmaskFileAttribs) { m_nBitmaskFileAttribs = nBitmaskFileAttribs; }
    public int GetBitmaskFileAttribs() { return m_nBitmaskFileAttribs; }
}
