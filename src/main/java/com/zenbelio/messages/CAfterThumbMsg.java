/*
 * The file and the attribute ID are fixed at construction and exposed read-only. The caller
 * supplies the message ID instead of it being fixed in this class.
 */
package com.zenbelio.messages;

import com.zenbelio.files.CFile;

/* UI message carrying a file and the ID of the UI source attribute it belongs to */
public class CAfterThumbMsg extends CUIMessage
{

	private CFile m_fFile;
	private long m_lUISourceAttrID;
	
	/* --------------------------------------------------------------------------------------
	 * ---------------------------------- Constructors --------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public CAfterThumbMsg(int nMsgID, Object objSource, long lUISourceAttrID, CFile fFile)
	{
		super(nMsgID, objSource);
		_CAfterThumbMsg(lUISourceAttrID, fFile);
	}
	
	/**
	 * No setters exist, so these two values cannot change after the constructor returns.
	 */
	private void _CAfterThumbMsg(long lUISourceAttrID, CFile fFile)
	{
		m_lUISourceAttrID = lUISourceAttrID;
		m_fFile = fFile;
	}
	
	/* --------------------------------------------------------------------------------------
	 * -------------------------------- Accessors ----------------------------------------
	 *--------------------------------------------------------------------------------------*/

	public CFile GetFile()
	{
		return m_fFile;
	}
	
	public long GetUISourceAttrID()
	{
		return m_lUISourceAttrID;
	}
}
