package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import com.zenbelio.fvjv.threads.remote.CThreadMsgNoop;

import java.lang.reflect.Field;

import org.junit.Test;

/** Job 7: the first remote listing starts the keep-alive timer, whose Noop keeps the session. */
public class CNoopTimerTest
{
	private static Object Member(CMainFrame rFrame, String sName) throws Exception
	{
		Field rField = CMainFrame.class.getDeclaredField(sName);
		rField.setAccessible(true);
		return rField.get(rFrame);
	}

	@Test
	public void keepsTheSessionAlive() throws Exception
	{
		CMainFrame rFrame = CProgram.Start();
		CProgram.WaitFor(() -> {
			try
			{
				return rFrame.GetRemoteRoot() != null && Member(rFrame, "m_NoopTimer") != null;
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		}, 20000);

		// What the timer's task posts (after 50 s, then every 55 s): a Noop on the general thread
		// that is no connection check; the server takes it on the session.
		CRemoteThread tGeneral = (CRemoteThread) Member(rFrame, "m_tGeneral");
		CThreadMsgNoop rNoop = new CThreadMsgNoop(tGeneral, rFrame, rFrame.GetClientInfo(), rFrame.GetCompressionType(), false);
		tGeneral.PostMessage(rNoop);
		CProgram.WaitFor(() -> rNoop.GetHTTPCode() == 200 && rNoop.GetSUResult() == 0, 10000);
	}
}
