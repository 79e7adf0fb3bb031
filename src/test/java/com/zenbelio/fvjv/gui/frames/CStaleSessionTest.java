package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.fvjv.gui.dialogs.CConfirmNoopFailedDlg;
import com.zenbelio.fvjv.net.CLogin;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A session the server refuses at the start: one box (CConfirmNoopFailedDlg), whose Retry checks again. */
public class CStaleSessionTest
{
	@Test
	public void reportsOnceAndRetryChecksAgain() throws Exception
	{
		CProgram.StartServer(false);
		Files.writeString(new File(CProgram.ms_fServerRoot, "hello.txt").toPath(), "hi");
		// The server has ended the session the program is handed.
		new CLogin().Logout(false, "127.0.0.1", CProgram.ms_nPort, CProgram.SESSION_ID, 0);
		CMainFrame rFrame = CProgram.StartProgram(CProgram.Args());

		CConfirmNoopFailedDlg rDlg = CProgram.WaitForWindow(CConfirmNoopFailedDlg.class, 30000);
		// Time enough for a second box to appear if the failure were reported twice.
		Thread.sleep(3000);
		// All showing dialogs are counted, not only this type.
		assertEquals(1, (int) CProgram.OnEDT(() -> {
			int nShowing = 0;
			for (Window rNext : Window.getWindows())
				if (rNext instanceof Dialog && rNext.isShowing())
					nShowing++;
			return nShowing;
		}));

		// Retry while the server still refuses: the box comes again.
		CProgram.Press(rDlg, "IDS_RETRY");
		CProgram.WaitFor(() -> !rDlg.isShowing(), 10000);
		CConfirmNoopFailedDlg rAgain = CProgram.WaitForWindow(CConfirmNoopFailedDlg.class, 10000);

		// The server takes the session again: Retry goes on to the first listing.
		assertTrue(new CLogin().Login(false, "127.0.0.1", CProgram.ms_nPort, CProgram.LOGIN_ID, CProgram.PASSWORD, "en", "US"));
		CProgram.Press(rAgain, "IDS_RETRY");
		// hello.txt in the remote root shows that the listing ran after the retry.
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null && rFrame.GetRemoteRoot().GetChildFile("/hello.txt") != null, 20000);
	}
}
