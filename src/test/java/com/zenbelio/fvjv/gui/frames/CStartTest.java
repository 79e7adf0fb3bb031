package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.CClientInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The program starts on a session handed over at launch. */
public class CStartTest
{
	@Test
	public void startsOnAHandedOverSession() throws Exception
	{
		CProgram.StartServer(false);
		Files.writeString(new File(CProgram.ms_fServerRoot, "hello.txt").toPath(), "hi");
		CMainFrame rFrame = CProgram.StartProgram(CProgram.Args("-sl,http%3A%2F%2F127.0.0.1%2Fsupport"));
		assertSame(rFrame, CApp.GET_APP().GetMainWnd());
		// Local_0 and Remote_1 are the keys of the two browsers the start opens.
		assertNotNull(rFrame.getDockingManager().getFrame("Local_0"));
		assertNotNull(rFrame.getDockingManager().getFrame("Remote_1"));

		// The Noop checks the connection; then the first remote listing fills the remote root.
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null && rFrame.GetRemoteRoot().GetChildFile("/hello.txt") != null, 20000);
		CClientInfo rInfo = rFrame.GetClientInfo();
		assertEquals(CProgram.SESSION_ID, rInfo.GetEncSessionID());
		assertEquals(CProgram.LOGIN_ID, rInfo.GetLoginID());
		assertEquals("http://127.0.0.1/support", rInfo.GetTechSupportURL());
		assertTrue(rInfo.CanChangePassword());
	}
}
