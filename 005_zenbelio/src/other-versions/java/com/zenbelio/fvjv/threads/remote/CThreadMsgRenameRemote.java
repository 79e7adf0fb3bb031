/*
 * Renames a path on the server for the base rename message. Rename first runs CheckFileReplace,
 * then sends both path strings over the connection and returns the reply codes unchanged. The
 * result is null when there is no connection. The clone and copy members add no state of their
 * own.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

public class CThreadMsgRenameRemote
	extends CThreadMsgRename
{
	public CThreadMsgRenameRemote(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo)
	{
		super(tThread,
				rSource,
				rClientInfo);

		InitVars();
	}

	protected CThreadMsgRenameRemote(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgRenameRemote)
		{
			Copy((CThreadMsgRenameRemote) rCopyFrom,
					false);
		}
	}

	private void
			InitVars()
	{
	}

	public boolean
			Copy(final CThreadMsgRenameRemote rCopyFrom,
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
		return new CThreadMsgRenameRemote(this);
	}

	@Override
	protected int[]
			Rename(final CPath rSourcePath,
					final CPath rDestinationPath)
	{
		// CheckFileReplace runs before any request, even with no connection. When a connection
		// exists, both paths must be non-null because GetPath is called on each.
		CheckFileReplace(rSourcePath,
				rDestinationPath);

		int[] anRetCodes = null;

		if (GetSUConnection() != null)
		{
			anRetCodes = GetSUConnection().SendRenamePath(rSourcePath.GetPath(),
					rDestinationPath.GetPath());

		}

		return anRetCodes;
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
