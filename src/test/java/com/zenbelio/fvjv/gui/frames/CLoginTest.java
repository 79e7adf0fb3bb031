package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.cipher.CDESCipher;

import org.junit.Test;

/** The program logs in with the credentials it is started with (-login, -pw DES-encrypted). */
public class CLoginTest
{
	/** The login arguments as a saved launcher holds them. */
	public static String[] LoginArgs(String sPassword)
	{
		// -sp and -hp both take the server's port. -pw carries the password DES-encrypted, the
		// form the program is started with.
		return new String[] {"-login", "-hh,127.0.0.1", "-sp," + CProgram.ms_nPort, "-hp," + CProgram.ms_nPort,
			"-li," + CProgram.LOGIN_ID, "-pw," + new CDESCipher("DES_KEY_PLACEHOLDER", false).Encrypt(sPassword),
			"-hl,en,US", "-is,0"};
	}

	@Test
	public void logsInAndWorksOnTheNewSession() throws Exception
	{
		CProgram.StartServer(false);
		CMainFrame rFrame = CProgram.StartProgram(LoginArgs(CProgram.PASSWORD));

		// The login reply's session is the one the main frame and the application object use.
		assertEquals(CProgram.SESSION_ID, rFrame.GetClientInfo().GetEncSessionID());
		assertTrue(rFrame.GetClientInfo().CanChangePassword());
		// The application's connection is compared only after the first remote listing and once it
		// has communication.
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null && CApp.GET_APP().HasCommunication(), 20000);
		assertEquals(CProgram.SESSION_ID, CApp.GET_APP().GetConnectionAttrs().GetEncSessionID());
	}
}
