/*
 * Remote variant of the delete message that adds no fields or behaviour beyond its constructors,
 * Copy and clone, so deletion itself is handled by the inherited delete message. clone builds a
 * CThreadMsgDeleteRemote, so copies keep the remote type.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;

public class CThreadMsgDeleteRemote
	extends CThreadMsgDelete
{
	public CThreadMsgDeleteRemote(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo,
			final int nCompressionType)
	{
		super(tThread,
				rSource,
				rClientInfo,
				nCompressionType);

		InitVars();
	}

	protected CThreadMsgDeleteRemote(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgDeleteRemote)
		{
			Copy((CThreadMsgDeleteRemote) rCopyFrom,
					false);
		}
	}

	private void
			InitVars()
	{
	}

	/**
	 * With bCallSuper false nothing is copied and false is returned; with true the base copy's
	 * result is passed on.
	 */
	public boolean
			Copy(final CThreadMsgDeleteRemote rCopyFrom,
					final boolean bCallSuper)
	{
		boolean bChanged = false;

		if (rCopyFrom != null)
		{
			if (bCallSuper)
			{
				if (super.Copy(rCopyFrom,
						bCallSuper))
				{
					bChanged = true;
				}
			}
		}

		return bChanged;
	}

	@Override
	public Object clone()
	{
		return new CThreadMsgDeleteRemote(this);
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
