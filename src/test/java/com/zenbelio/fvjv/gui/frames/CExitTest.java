package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.dialogs.CLogoutDlg;
import com.zenbelio.fvjv.threads.CThreadMsg;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Exit or closing the window asks while a job runs, else logs out, saves the layout and exits. */
public class CExitTest
{
	/**
	 * -1 means System.exit has not been called yet.
	 */
	private static final AtomicInteger ms_nExitCode = new AtomicInteger(-1);

	/** The program ends with System.exit; here the exit is only noted, so the test can look after it. */
	@SuppressWarnings("removal")
	private static void CatchExit()
	{
		// Every other permission is let through; only checkExit acts.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission rPerm) {}

			@Override
			public void checkExit(int nCode)
			{
				// Only the first exit code is kept; later exits cannot overwrite it.
				ms_nExitCode.compareAndSet(-1, nCode);
				// Throwing stops System.exit, so the JVM and this test keep running.
				throw new SecurityException("exit " + nCode);
			}
		});
	}

	@SuppressWarnings("removal")
	@Test
	public void logsOutSavesTheLayoutAndExits() throws Exception
	{
		CatchExit();
		try
		{
			CMainFrame rFrame = CProgram.Start();
			CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null, 20000);

			// A job keeps a worker busy: File > Exit asks first, and the answer keeps the program.
			CountDownLatch rRelease = new CountDownLatch(1);
			// ProcessEvent blocks until rRelease is counted down, so the local thread has a
			// running job until then.
			rFrame.GetLocalThread().PostMessage(new CThreadMsg(rFrame.GetLocalThread(), 99, rFrame, rFrame.GetClientInfo(), 0) {
				public Object clone() { return this; }
				public void ProcessEvent() { try { rRelease.await(); } catch (InterruptedException e) {} }
				public void OnError() {}
			});
			// Exit asks only while a job is running, so wait until the frame sees it.
			CProgram.WaitFor(() -> rFrame.IsATransferActive(false), 10000);
			JMenuItem rExit = CProgram.OnEDT(() -> {
				for (JMenu rMenu : CProgram.FindAll(rFrame, JMenu.class))
					for (Component rNext : rMenu.getMenuComponents())
						if (rNext instanceof JMenuItem && "IDS_EXIT_MENU".equals(((JMenuItem) rNext).getText()))
							return (JMenuItem) rNext;
				return null;
			});
			// Queued, not run through OnEDT: the click opens a modal box, and doClick does not
			// return until that box closes.
			SwingUtilities.invokeLater(rExit::doClick);
			CMsgBox rAsk = CProgram.WaitForWindow(CMsgBox.class, 10000);
			CProgram.Press(rAsk, "IDS_NO");
			CProgram.WaitFor(() -> !rAsk.isShowing(), 10000);
			// Gives an exit that was started by mistake time to show before the asserts.
			Thread.sleep(500);
			assertTrue(rFrame.isShowing());
			assertEquals(-1, ms_nExitCode.get());

			// Closing the window when no job runs asks whether to log out: yes.
			rRelease.countDown();
			CProgram.WaitFor(() -> !rFrame.IsATransferActive(false), 10000);
			// Sent as the window's close button would send it. It is queued because the logout
			// dialog that follows is modal.
			SwingUtilities.invokeLater(() -> rFrame.dispatchEvent(new WindowEvent(rFrame, WindowEvent.WINDOW_CLOSING)));
			CProgram.Press(CProgram.WaitForWindow(CLogoutDlg.class, 10000), "IDS_YES");
			CProgram.WaitFor(() -> ms_nExitCode.get() == 0, 20000);

			// The layout is saved under the home folder, the program's folder, the host and the
			// login.
			assertTrue(new File(CProgram.ms_fHome, "FTP Voyager JV/127.0.0.1/alice/UI.layout").exists());
			// The server ended the session: the same cookie is refused now.
			HttpURLConnection rConn = (HttpURLConnection) new URL("http://127.0.0.1:" + CProgram.ms_nPort
				+ "/?Command=Noop&InternalDir=Common&InternalFile=/Java/Responses/Noop.xml").openConnection();
			rConn.setRequestProperty("Cookie", "CsrfToken=" + CProgram.SESSION_ID);
			// 403 means the server refused the cookie of the ended session.
			assertEquals(403, rConn.getResponseCode());
		}
		finally
		{
			// Removed even when the test fails, so System.exit works normally again afterwards.
			System.setSecurityManager(null);
		}
	}
}
