/*
 * UI message 8106 that holds an active transfer count, which starts at 0 and is set and read
 * through its accessors.
 */
package com.zenbelio.messages;

public class CFetchActiveTransferInfo extends CUIMessage
{
	protected int m_nNumOfActiveTransfers = 0;
	
	public CFetchActiveTransferInfo(Object objSource)
	{
		super(8106, objSource);
		InitVars();
	}
	
	private void InitVars()
	{
		m_nNumOfActiveTransfers = 0;
	}
	
	public void SetNumOfActiveTransfers(int nNumOfActiveTransfers)
	{
		m_nNumOfActiveTransfers = nNumOfActiveTransfers;
	}
	
	public int GetNumOfActiveTransfers()
	{
		return(m_nNumOfActiveTransfers);
	}
}
