package com.zenbelio.fvjv.threads;

import static org.junit.Assert.*;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.local.CThreadMsgDeleteLocal;

import org.junit.Test;

/** The source and destination paths a worker message carries, and the copies it hands on. */
public class CThreadMsgPathsTest
{
	@Test
	public void aCopyDoneWithLeavesTheMessageItsPaths()
	{
		CThreadMsgDeleteLocal rMsg = new CThreadMsgDeleteLocal(null, this, new CClientInfo(), 0);
		rMsg.AddFromPath(new CPath("/home/a.txt", false, true));
		rMsg.AddFromPath(new CPath("/home/b.txt", false, true));
		rMsg.AddToPath(new CPath("/dest/a.txt", false, true));
		rMsg.AddToPath(new CPath("/dest/b.txt", false, true));

		// The copy posted for the first path is destroyed once its receiver is done with it; the
		// message goes on with the second path.
		CThreadMsgDeleteLocal rCopy = (CThreadMsgDeleteLocal)rMsg.clone();
		assertEquals(2, rCopy.GetFromPathSize());
		assertEquals(2, rCopy.GetToPathSize());
		rCopy.Destroy();
		assertEquals(2, rMsg.GetFromPathSize());
		assertEquals("/home/b.txt", rMsg.GetFromPath(1).GetPath());
		assertEquals(2, rMsg.GetToPathSize());
		assertEquals("/dest/b.txt", rMsg.GetToPath(1).GetPath());
	}
}
