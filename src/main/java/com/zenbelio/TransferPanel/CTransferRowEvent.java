/*
 * Event sent to row listeners; GetTransferRow returns the source only when it is a CTransferRow,
 * and otherwise null.
 */
package com.zenbelio.TransferPanel;

import java.util.EventObject;

public class CTransferRowEvent extends EventObject
{

	public CTransferRowEvent(Object rEventSource) 
	{
		super(rEventSource);
		InitVars();
	}
	
	private void InitVars()
	{
		
	}
	
	public CTransferRow GetTransferRow()
	{
		CTransferRow rRow = null;
		
		if(this.getSource() instanceof CTransferRow)
		{
			rRow = (CTransferRow) this.getSource();
		}
		
		return rRow;
	}

}
