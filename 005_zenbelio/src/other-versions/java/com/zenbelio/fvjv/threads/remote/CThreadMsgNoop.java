/*
 * Sends a no-op request to the server and posts the outcome, following the logout message's flow
 * with message ID 30 and error ID 100. On HTTP 200 with result 0 it posts event 3021 with a clone;
 * otherwise it posts event 3005 with this instance so that OnError runs. OnConfirmNoopError has an
 * empty body, so error 100 leads to no further action.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;

public class CThreadMsgNoop
	extends CThreadMsg
{
	public CThreadMsgNoop(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		super(tThread,
				30,
				rSource,
				rClientInfo);
	}

	protected CThreadMsgNoop(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgNoop)
		{
			Copy((CThreadMsgNoop) rCopyFrom,
					false);
		}
	}

	/**
	 * No fields are added here, so with bCallSuper false nothing is copied and false is returned.
	 */
	public boolean
			Copy(final CThreadMsgNoop rCopyFrom,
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
		return new CThreadMsgNoop(this);
	}

	@Override
	public void
			ProcessEvent()
	{
		OnNoop();
	}

	private void
			OnNoop()
	{
		boolean bContinue = true;

		// The preset 503 and 1 make a null or malformed reply take the error path; with no
		// connection nothing is posted.
		SetErrorID(0);
		SetHTTPCode(503);
		SetSUResult(1);

		if (GetSUConnection() != null)
		{
			int[] anRetCodes = GetSUConnection().SendNoop();

			if ((anRetCodes != null) &&
					(anRetCodes.length == 2))
			{
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
			}

			if ((GetHTTPCode() == 200) &&
					(GetSUResult() == 0))
			{
				PostEvent(3021,
						clone());
			}
			else
			{
				SetErrorID(100);

				PostEvent(3005,
						this);

				bContinue = false;
			}
		}
	}

	@Override
	public void
			OnError()
	{
		// Only error 100 is dispatched; any other ID just prints when DEBUG is set.
		switch (GetErrorID())
		{
			case 100:
				OnConfirmNoopError();
			break;

			default:
				if (DEBUG)
				{
					System.out.println("Unhandled error | CThreadMsgNoop.OnError");
				}
			break;
		}
	}

	private void
			OnConfirmNoopError()
	{
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
