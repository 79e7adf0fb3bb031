package com.zenbelio;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Test helper: the stand-in file server on a temporary folder, and the program started from its own
 * main against it, with its settings in a temporary home folder. One program a test JVM.
 */
public final class CProgram
{
	public static final String LOGIN_ID = "alice";
	public static final String PASSWORD = "secret";
	public static final String SESSION_ID = "S3ss10n";

	public static File ms_fServerRoot;
	public static File ms_fHome;
	public static int ms_nPort;

	/** Starts the server and, with the session handed over, the program; waits for its window. */
	public static CMainFrame Start(String... asExtraArgs) throws Exception
	{
		StartServer(false);
		String[] asArgs = {"-hh,127.0.0.1", "-sp," + ms_nPort, "-hp," + ms_nPort, "-esi," + SESSION_ID,
			"-si," + SESSION_ID, "-li," + LOGIN_ID, "-is,0", "-ccp,1", "-ila,0", "-hl,en,US"};
		return StartProgram(Concat(asArgs, asExtraArgs));
	}

	public static void StartServer(boolean bPasswordExpired) throws Exception
	{
		ms_fServerRoot = Files.createTempDirectory("server").toFile();
		ms_fHome = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", ms_fHome.getPath());
		try (ServerSocket rSocket = new ServerSocket(0))
		{
			ms_nPort = rSocket.getLocalPort();
		}
		fileserver.CFileServer.main(bPasswordExpired
			? new String[] {ms_fServerRoot.getPath(), "" + ms_nPort, LOGIN_ID, PASSWORD, SESSION_ID, "expired"}
			: new String[] {ms_fServerRoot.getPath(), "" + ms_nPort, LOGIN_ID, PASSWORD, SESSION_ID});
		// The server's main makes its own JVM headless; the program here needs the display.
		System.setProperty("java.awt.headless", "false");
	}

	public static CMainFrame StartProgram(String... asArgs) throws Exception
	{
		CMainFrame.main(asArgs);
		WaitFor(() -> CMainFrame.GET_APP() != null && CMainFrame.GET_APP().isShowing(), 60000);
		return CMainFrame.GET_APP();
	}

	public static String[] Concat(String[] a, String[] b)
	{
		String[] c = new String[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/** Polls the condition on the event dispatch thread until it holds; fails after the timeout. */
	public static void WaitFor(BooleanSupplier rCondition, long lTimeoutMs) throws Exception
	{
		long lEnd = System.currentTimeMillis() + lTimeoutMs;
		while (!OnEDT(() -> rCondition.getAsBoolean()))
		{
			if (System.currentTimeMillis() > lEnd)
				throw new AssertionError("condition not met in " + lTimeoutMs + " ms");
			Thread.sleep(100);
		}
	}

	/** Runs the call on the event dispatch thread and returns its result. */
	public static <T> T OnEDT(Callable<T> rCall) throws Exception
	{
		AtomicReference<T> rResult = new AtomicReference<T>();
		AtomicReference<Exception> rError = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				rResult.set(rCall.call());
			}
			catch (Exception e)
			{
				rError.set(e);
			}
		});
		if (rError.get() != null)
			throw rError.get();
		return rResult.get();
	}
}
