package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

/**
 * Test helper for the browser jobs: the server folder and the home folder get the same files
 * (a.txt, b.txt, sub1/c.txt) before the program starts; the browsers are read through their file
 * panels, and the user's commands go in as the program's actions.
 */
final class CBrowsing
{
	static CMainFrame ms_rFrame;

	/** Starts the server and the program and waits until the local and the remote browser list. */
	static CMainFrame Start() throws Exception
	{
		CProgram.StartServer(false);
		// Both roots get the same files, so both browsers list the same names.
		MakeFiles(CProgram.ms_fServerRoot);
		MakeFiles(CProgram.ms_fHome);
		int nPort = CProgram.ms_nPort;
		// -esi and -si both take SESSION_ID: the program starts on this session without logging
		// in.
		String[] asArgs = {"-hh,127.0.0.1", "-sp," + nPort, "-hp," + nPort, "-esi," + CProgram.SESSION_ID,
			"-si," + CProgram.SESSION_ID, "-li," + CProgram.LOGIN_ID, "-is,0", "-ccp,1", "-ila,0", "-hl,en,US"};
		ms_rFrame = CProgram.StartProgram(asArgs);
		// The expected order is the browser's own: the folder sub1 before the files.
		WaitNames("Local_0", "sub1", "a.txt", "b.txt");
		WaitNames("Remote_1", "sub1", "a.txt", "b.txt");
		WaitIdle();
		return ms_rFrame;
	}

	/** Waits until, for half a second, no browser's thread works on a job and no event waits. */
	static void WaitIdle() throws Exception
	{
		// Five idle checks in a row, 100 ms apart, make the half second; any busy check starts the
		// count again.
		for (int nIdle = 0; nIdle < 5; )
		{
			Thread.sleep(100);
			boolean bBusy = CProgram.OnEDT(() -> {
				// A pending event on the queue counts as busy.
				boolean bAny = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null;
				for (String sKey : ms_rFrame.getDockingManager().getAllFrameNames())
					bAny |= Panel(sKey) != null && Panel(sKey).GetGeneralThread().IsProcessingJob();
				return bAny;
			});
			nIdle = bBusy ? 0 : nIdle + 1;
		}
	}

	static void MakeFiles(File fRoot) throws Exception
	{
		new File(fRoot, "sub1").mkdirs();
		Files.writeString(new File(fRoot, "a.txt").toPath(), "aaaa");
		Files.writeString(new File(fRoot, "b.txt").toPath(), "bb");
		Files.writeString(new File(fRoot, "sub1/c.txt").toPath(), "c");
	}

	static CBrowserPanel Panel(String sFrameKey)
	{
		DockableFrame rFrame = ms_rFrame.getDockingManager().getFrame(sFrameKey);
		return rFrame instanceof CNestedBrowserFrame ? ((CNestedBrowserFrame) rFrame).GetBrowserPanel() : null;
	}

	/** The names the browser lists, in its order, but for hidden entries and the program's own folder in the home folder. */
	static List<String> Names(String sFrameKey)
	{
		List<String> asNames = new ArrayList<String>();
		// Null while there is no file panel yet; the list is then empty.
		JTable rTable = FilePanel(sFrameKey) == null ? null : FilePanel(sFrameKey).GetTable();
		for (int nRow = 0; rTable != null && nRow < rTable.getRowCount(); nRow++)
		{
			String sName = ((CFile) rTable.getValueAt(nRow, 0)).GetDisplayName();
			// Names starting with "." are hidden. APP_NAME is the program's own folder in the home
			// folder.
			if (!sName.startsWith(".") && !sName.equals(CMainFrame.APP_NAME))
				asNames.add(sName);
		}
		return asNames;
	}

	/** The name of the browser's working folder. */
	static String Folder(String sFrameKey)
	{
		CFile fFolder = Panel(sFrameKey).GetWorkingDir();
		// Null before the browser has a working folder.
		return fFolder == null ? null : fFolder.GetDisplayName();
	}

	static void WaitNames(String sFrameKey, String... asNames) throws Exception
	{
		WaitIn(sFrameKey, null, asNames);
	}

	/** Waits until the browser's working folder is sFolder (any, if null) and it lists the names. */
	static void WaitIn(String sFrameKey, String sFolder, String... asNames) throws Exception
	{
		try
		{
			// The list must equal the names in order, with nothing more.
			CProgram.WaitFor(() -> (sFolder == null || sFolder.equals(Folder(sFrameKey)))
				&& Names(sFrameKey).equals(Arrays.asList(asNames)), 30000);
		}
		catch (AssertionError e)
		{
			// Rethrown with the browser's current folder and list, so a timeout shows what the
			// browser held.
			throw new AssertionError(sFrameKey + " is in " + CProgram.OnEDT(() -> Folder(sFrameKey)) + " and lists "
				+ CProgram.OnEDT(() -> Names(sFrameKey)), e);
		}
	}

	/** The user makes the frame the active one (clicks into it), then fires the action. */
	static void Fire(String sFrameKey, int nActionID) throws Exception
	{
		CProgram.OnEDT(() -> {
			// Actions act on the active frame, so it is activated in the same EDT task, just
			// before the action.
			ms_rFrame.getDockingManager().activateFrame(sFrameKey);
			CApp.GET_APP().GetAction(nActionID).actionPerformed(new ActionEvent(FilePanel(sFrameKey), ActionEvent.ACTION_PERFORMED, ""));
			return null;
		});
	}

	/** The user double-clicks the name in the browser's file list. */
	static void DoubleClick(String sFrameKey, String sName) throws Exception
	{
		CProgram.OnEDT(() -> {
			JTable rTable = FilePanel(sFrameKey).GetTable();
			Rectangle rCell = rTable.getCellRect(Row(sFrameKey, sName), 0, true);
			// A single MOUSE_CLICKED with a click count of 2 stands for the double click. 4 px
			// into the cell is inside the row's first column.
			rTable.dispatchEvent(new MouseEvent(rTable, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				rCell.x + 4, rCell.y + 4, 2, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** The user moves the mouse onto the component and clicks it at the point. */
	static void Click(Component rComp, int nX, int nY)
	{
		long lNow = System.currentTimeMillis();
		// The sequence of a real click: entered, pressed, released, clicked.
		rComp.dispatchEvent(new MouseEvent(rComp, MouseEvent.MOUSE_ENTERED, lNow, 0, nX, nY, 0, false, MouseEvent.NOBUTTON));
		// Only the press carries BUTTON1_DOWN_MASK; at release and click the button is already up.
		rComp.dispatchEvent(new MouseEvent(rComp, MouseEvent.MOUSE_PRESSED, lNow, InputEvent.BUTTON1_DOWN_MASK, nX, nY, 1, false, MouseEvent.BUTTON1));
		rComp.dispatchEvent(new MouseEvent(rComp, MouseEvent.MOUSE_RELEASED, lNow, 0, nX, nY, 1, false, MouseEvent.BUTTON1));
		rComp.dispatchEvent(new MouseEvent(rComp, MouseEvent.MOUSE_CLICKED, lNow, 0, nX, nY, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * The user presses the key in the browser's file list: its key listeners get the event, as they
	 * do from the focus manager when the list has the focus (which a window under Xvfb may not get).
	 */
	static void Key(String sFrameKey, int nKeyCode, char chKey, int nModifiers) throws Exception
	{
		CProgram.OnEDT(() -> {
			Component rTable = FilePanel(sFrameKey).GetTable();
			KeyEvent rEvent = new KeyEvent(rTable, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), nModifiers, nKeyCode, chKey);
			// The listeners are called directly, so key bindings in the table's input maps are not
			// reached.
			for (KeyListener rListener : rTable.getKeyListeners())
				rListener.keyPressed(rEvent);
			return null;
		});
	}
}
