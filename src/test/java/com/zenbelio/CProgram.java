package com.zenbelio;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: the stand-in file server on a temporary folder, and the program started from its own
 * main against it, with its settings in a temporary home folder. One program a test JVM.
 */
public final class CProgram
{
	/**
	 * The server is started with these three values and the program is handed the same ones, so
	 * login and session agree.
	 */
	public static final String LOGIN_ID = "alice";
	public static final String PASSWORD = "secret";
	public static final String SESSION_ID = "S3ss10n";

	public static File ms_fServerRoot;
	public static File ms_fHome;
	public static int ms_nPort;

	/** Starts the server and, with the session handed over, the program; waits for its window. */
	public static CMainFrame Start(String... asExtraArgs) throws Exception
	{
		// The password is not expired, so the server is started without the "expired" argument.
		StartServer(false);
		return StartProgram(Args(asExtraArgs));
	}

	/** The arguments that hand the server's session over, then the extra ones. */
	public static String[] Args(String... asExtraArgs)
	{
		// Both port arguments carry the one port the server was started on, and the session id
		// goes under both -esi and -si.
		String[] asArgs = {"-hh,127.0.0.1", "-sp," + ms_nPort, "-hp," + ms_nPort, "-esi," + SESSION_ID,
			"-si," + SESSION_ID, "-li," + LOGIN_ID, "-is,0", "-ccp,1", "-ila,0", "-hl,en,US"};
		return Concat(asArgs, asExtraArgs);
	}

	public static void StartServer(boolean bPasswordExpired) throws Exception
	{
		ms_fServerRoot = Files.createTempDirectory("server").toFile();
		ms_fHome = Files.createTempDirectory("home").toFile();
		// Set before either main runs, so the program's settings go under the temporary home and
		// not the user's.
		System.setProperty("user.home", ms_fHome.getPath());
		// Port 0 lets the system pick a free port; the socket is closed at once so the server can
		// bind that port.
		try (ServerSocket rSocket = new ServerSocket(0))
		{
			ms_nPort = rSocket.getLocalPort();
		}
		// The server gets a sixth argument, "expired", only when bPasswordExpired is set.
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
		// Copies a, then b, into one new array; either may be empty, but neither may be null.
		String[] c = new String[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/**
	 * From now on the addresses that the program hands to its two browser launchers (the main
	 * frame's and the framework's) are kept in the returned list; no browser is opened.
	 */
	public static List<String> CatchBrowserURLs() throws Exception
	{
		// Synchronized, so adds from the program's threads and reads from the test thread don't
		// race.
		List<String> asURLs = Collections.synchronizedList(new ArrayList<String>());
		// getDeclaredField throws NoSuchFieldException if the field is renamed; setAccessible lets
		// a non-public field be set.
		Field rField = CFileSystemUtils.class.getDeclaredField("m_FileSysUtils");
		rField.setAccessible(true);
		// The replacement stays for the rest of the JVM; nothing restores it.
		rField.set(null, new CFileSystemUtils()
		{
			public void ShowURLInBrowser(String sURL)
			{
				asURLs.add(sURL);
			}
		});
		// Only LaunchURL is overridden; everything else behaves as in CLocalFileSystem.
		CLocalFileSystem.m_gLocalFileSystem = new CLocalFileSystem()
		{
			public void LaunchURL(String sURL)
			{
				asURLs.add(sURL);
			}
		};
		return asURLs;
	}

	/**
	 * Polls the condition on the event dispatch thread until it holds; fails after the timeout, which
	 * is at least 30 s, for a loaded machine.
	 */
	public static void WaitFor(BooleanSupplier rCondition, long lTimeoutMs) throws Exception
	{
		// A timeout below 30 s is raised to it: 10000 becomes 30000, and 60000 stays.
		lTimeoutMs = Math.max(lTimeoutMs, 30000);
		long lEnd = System.currentTimeMillis() + lTimeoutMs;
		// A runtime exception thrown by the condition reaches OnEDT, which rethrows it and ends
		// the wait at once.
		while (!OnEDT(() -> rCondition.getAsBoolean()))
		{
			if (System.currentTimeMillis() > lEnd)
				throw new AssertionError("condition not met in " + lTimeoutMs + " ms");
			Thread.sleep(100);
		}
	}

	/** The first component of the class in the tree under rRoot (rRoot included), or null. */
	public static <T> T Find(Component rRoot, Class<T> cClass)
	{
		// Depth first, parent before children, so the first match in layout order wins.
		if (cClass.isInstance(rRoot))
			return cClass.cast(rRoot);
		if (rRoot instanceof Container)
			for (Component rChild : ((Container) rRoot).getComponents())
			{
				T rFound = Find(rChild, cClass);
				if (rFound != null)
					return rFound;
			}
		return null;
	}

	/** The components of the class in the tree under rRoot, in the order they are laid out. */
	public static <T> List<T> FindAll(Component rRoot, Class<T> cClass)
	{
		List<T> aFound = new ArrayList<T>();
		if (cClass.isInstance(rRoot))
			aFound.add(cClass.cast(rRoot));
		if (rRoot instanceof Container)
			for (Component rChild : ((Container) rRoot).getComponents())
				aFound.addAll(FindAll(rChild, cClass));
		return aFound;
	}

	/** The showing window of the class (a modal dialog, say) once it is up; fails after the timeout. */
	public static <T extends Window> T WaitForWindow(Class<T> cClass, long lTimeoutMs) throws Exception
	{
		return WaitForWindow(cClass, null, lTimeoutMs);
	}

	/** The same, for a dialog with the title (a message box, say). */
	public static <T extends Window> T WaitForWindow(Class<T> cClass, String sTitle, long lTimeoutMs) throws Exception
	{
		AtomicReference<T> rWindow = new AtomicReference<T>();
		WaitFor(() -> {
			// The last matching window in getWindows order is kept. A title only matches a Dialog,
			// so a Frame with that title never does.
			for (Window rNext : Window.getWindows())
				if (cClass.isInstance(rNext) && rNext.isShowing()
					&& (sTitle == null || (rNext instanceof Dialog && sTitle.equals(((Dialog) rNext).getTitle()))))
					rWindow.set(cClass.cast(rNext));
			return rWindow.get() != null;
		}, lTimeoutMs);
		return rWindow.get();
	}

	/** Presses the button with the text under rRoot, later on the event dispatch thread (a modal dialog blocks it). */
	public static void Press(Component rRoot, String sText) throws Exception
	{
		AbstractButton rButton = OnEDT(() -> {
			for (AbstractButton rNext : FindAll(rRoot, AbstractButton.class))
				if (sText.equals(rNext.getText()))
					return rNext;
			throw new AssertionError("no button " + sText);
		});
		// invokeAndWait would not return until a modal dialog opened by the click closed, so the
		// click is only queued.
		SwingUtilities.invokeLater(rButton::doClick);
	}

	/**
	 * Clicks, later on the event dispatch thread, the item of the main menu found by the path of
	 * texts (menu, submenu, item; each the start of the text), as the user picks it.
	 */
	public static void ClickMenu(String... asPath) throws Exception
	{
		AbstractButton rItem = OnEDT(() -> {
			Component[] aItems = CMainFrame.GET_APP().getDockableBarManager().getDockableBar("MainMenu").getComponents();
			AbstractButton rFound = null;
			for (String sText : asPath)
			{
				rFound = null;
				// The first item whose text starts with the piece wins, so a short piece can match
				// a longer text ahead of the intended one.
				for (Component rNext : aItems)
					if (rFound == null && rNext instanceof AbstractButton && ((AbstractButton) rNext).getText().startsWith(sText))
						rFound = (AbstractButton) rNext;
				if (rFound == null)
					throw new AssertionError("no menu item " + sText);
				// If a plain item is reached before the path ends, the next piece searches an
				// empty list and fails with "no menu item".
				aItems = rFound instanceof JMenu ? ((JMenu) rFound).getMenuComponents() : new Component[0];
			}
			return rFound;
		});
		SwingUtilities.invokeLater(rItem::doClick);
	}

	/** Runs the call on the event dispatch thread and returns its result. */
	public static <T> T OnEDT(Callable<T> rCall) throws Exception
	{
		AtomicReference<T> rResult = new AtomicReference<T>();
		AtomicReference<Exception> rError = new AtomicReference<Exception>();
		// invokeAndWait throws an Error when called on the event dispatch thread, so neither this
		// nor WaitFor may be used there.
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

	/** The file list of the browser frame with the key, or null while there is none. */
	public static CFilePanel FilePanel(String sFrameKey)
	{
		// An unknown key gives a null frame, which fails the instanceof check and yields null.
		DockableFrame rFrame = CMainFrame.GET_APP().getDockingManager().getFrame(sFrameKey);
		return rFrame instanceof CNestedBrowserFrame && ((CNestedBrowserFrame) rFrame).GetBrowserPanel() != null
			? ((CNestedBrowserFrame) rFrame).GetBrowserPanel().GetFilePanel() : null;
	}

	/** The row of the browser's file list that shows the name, or -1. */
	public static int Row(String sFrameKey, String sName)
	{
		JTable rTable = FilePanel(sFrameKey) == null ? null : FilePanel(sFrameKey).GetTable();
		// Row and column are view indices, so this is the row as shown; with duplicate names the
		// first one wins.
		for (int nRow = 0; rTable != null && nRow < rTable.getRowCount(); nRow++)
			if (((CFile) rTable.getValueAt(nRow, 0)).GetDisplayName().equals(sName))
				return nRow;
		return -1;
	}
}
