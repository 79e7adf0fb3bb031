package com.zenbelio.FilePanel;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;

import static org.junit.Assert.*;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CConfirmDeleteDlg;
import com.zenbelio.fvjv.gui.dialogs.CNewFolderDlg;
import com.zenbelio.fvjv.gui.dialogs.CPropertiesDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File operations, each in the local browser (the home folder) and in the remote one (the server's
 * folder): open, new folder, rename, delete, properties, drag and drop on the same side.
 */
public class CFileOpsTest
{
	static CMainFrame ms_rFrame;
	static File ms_fTemp;
	/** A folder on another file system than the home folder, or null where there is none. */
	static File ms_fOtherFS;
	/** The paths the program's launcher was handed and could not open (no program opens files here). */
	static final List<String> ms_asNotOpened = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void StartProgram() throws Exception
	{
		// Started first, because it makes the home and server folders the files below are written
		// into.
		CProgram.StartServer(false);
		// The same names on both sides let each test run once in each browser.
		for (File fRoot : new File[] {CProgram.ms_fHome, CProgram.ms_fServerRoot})
		{
			for (String sName : new String[] {"open.txt", "ren.txt", "del.txt", "move.txt"})
				Files.writeString(new File(fRoot, sName).toPath(), sName);
			new File(fRoot, "dest").mkdirs();
			new File(fRoot, "sizes").mkdirs();
		}
		// The folder holds 2 bytes locally ("12") and 5 remotely ("12345").
		// showsFolderSizeAndSpace expects exactly these counts.
		Files.writeString(new File(CProgram.ms_fHome, "sizes/s.txt").toPath(), "12");
		Files.writeString(new File(CProgram.ms_fServerRoot, "sizes/s.txt").toPath(), "12345");
		// Only on the server, as the test using them drags remotely.
		for (String sName : new String[] {"clone-try.txt", "after.txt"})
			Files.writeString(new File(CProgram.ms_fServerRoot, sName).toPath(), sName);
		// A folder on another file system (where there is one), for a move that can't be a rename.
		File fShm = new File("/dev/shm");
		// Without /dev/shm, or with it on the home's file store, ms_fOtherFS stays null and the
		// cross-file-system test is skipped.
		if (fShm.isDirectory() && !Files.getFileStore(fShm.toPath()).equals(Files.getFileStore(CProgram.ms_fHome.toPath())))
		{
			ms_fOtherFS = Files.createTempDirectory(fShm.toPath(), "otherfs").toFile();
			ms_fOtherFS.deleteOnExit();
			// Registered after its folder so it is deleted first: deleteOnExit removes in reverse
			// order, and a folder only goes when empty.
			new File(ms_fOtherFS, "xmove.txt").deleteOnExit();
			// The link makes the other file system's folder show as the row "otherfs" in the local
			// browser.
			Files.createSymbolicLink(new File(CProgram.ms_fHome, "otherfs").toPath(), ms_fOtherFS.toPath());
			Files.writeString(new File(CProgram.ms_fHome, "xmove.txt").toPath(), "xmove.txt");
		}
		ms_fTemp = Files.createTempDirectory("open").toFile();
		// Set before the program starts, so downloads land in ms_fTemp, where opensAFile looks for
		// them.
		System.setProperty("java.io.tmpdir", ms_fTemp.getPath());
		ms_rFrame = CProgram.StartProgram(CProgram.Args());
		// Both lists showing move.txt means both browsers have loaded their folders.
		CProgram.WaitFor(() -> Row("Local_0", "move.txt") >= 0 && Row("Remote_1", "move.txt") >= 0, 30000);
		// The launcher tells the frames of each file it could not open (19145, with the path).
		CProgram.OnEDT(() -> {
			ms_rFrame.getDockingManager().addFrame(new DockableFrame("Probe") {
				protected void processEvent(AWTEvent rEvent)
				{
					// Only this id is recorded; every event still goes on to super.
					if (rEvent.getID() == 19145)
						ms_asNotOpened.add((String) ((CUIMessage) rEvent.getSource()).GetAttachedObject());
					super.processEvent(rEvent);
				}
			});
			return null;
		});
	}

	/** Ctrl+O downloads a server file to the temp folder and hands it to the launcher; a local file is handed over where it is; each that can't be opened is told. */
	@Test
	public void opensAFile() throws Exception
	{
		File fDownloaded = new File(ms_fTemp, "open.txt");
		Fire("Remote_1", "open.txt", 12004);
		CProgram.WaitFor(() -> ms_asNotOpened.contains(fDownloaded.getPath()), 20000);
		// Closed before the next open, so the next wait doesn't find the earlier box.
		CloseOpenErrorBox();
		// Setup wrote each file's name as its content.
		assertEquals("open.txt", Files.readString(fDownloaded.toPath()));

		Fire("Local_0", "open.txt", 12004);
		CProgram.WaitFor(() -> ms_asNotOpened.contains(new File(CProgram.ms_fHome, "open.txt").getPath()), 20000);
		CloseOpenErrorBox();
	}

	/** Ctrl+N asks for the name (CNewFolderDlg); OK makes the folder and lists it. */
	@Test
	public void makesANewFolder() throws Exception
	{
		for (String sKey : new String[] {"Local_0", "Remote_1"})
		{
			Fire(sKey, null, 12003);
			CNewFolderDlg rDlg = CProgram.WaitForWindow(CNewFolderDlg.class, 10000);
			CProgram.OnEDT(() -> {
				CProgram.Find(rDlg, JTextField.class).setText("made");
				return null;
			});
			CProgram.Press(rDlg, "IDS_OK");
			// Checked in the list and on disk, since either can change first.
			CProgram.WaitFor(() -> Row(sKey, "made") >= 0 && new File(Root(sKey), "made").isDirectory(), 20000);
		}
	}

	/** F2 opens the rename editor over the name (after the rename timer); Enter renames. */
	@Test
	public void renamesAFile() throws Exception
	{
		for (String sKey : new String[] {"Local_0", "Remote_1"})
		{
			Fire(sKey, "ren.txt", 12006);
			// The editor only shows after the rename timer, so it is waited for.
			CProgram.WaitFor(() -> Editor() != null, 10000);
			CProgram.OnEDT(() -> {
				Editor().setText("renamed.txt");
				// Commits the edit as Enter does.
				Editor().postActionEvent();
				return null;
			});
			// The list shows the new name at once; the file follows when the thread has renamed it.
			CProgram.WaitFor(() -> new File(Root(sKey), "renamed.txt").exists(), 20000);
			// The old name must be gone on disk as well as in the list.
			assertFalse(new File(Root(sKey), "ren.txt").exists());
			assertTrue(Row(sKey, "renamed.txt") >= 0 && Row(sKey, "ren.txt") < 0);
		}
	}

	/** Del asks to confirm (CConfirmDeleteDlg); Yes deletes the file and it leaves the list. */
	@Test
	public void deletesAFile() throws Exception
	{
		for (String sKey : new String[] {"Local_0", "Remote_1"})
		{
			Fire(sKey, "del.txt", 12005);
			CProgram.Press(CProgram.WaitForWindow(CConfirmDeleteDlg.class, 20000), "IDS_YES");
			// The row goes first; the file is checked after.
			CProgram.WaitFor(() -> Row(sKey, "del.txt") < 0, 20000);
			assertFalse(new File(Root(sKey), "del.txt").exists());
		}
	}

	/** Alt+Enter shows a folder's properties; its button fetches the folder size and the space available. */
	@Test
	public void showsFolderSizeAndSpace() throws Exception
	{
		for (String sKey : new String[] {"Local_0", "Remote_1"})
		{
			boolean bLocal = sKey.startsWith("Local");
			Fire(sKey, "sizes", 12007);
			CPropertiesDlg rDlg = CProgram.WaitForWindow(CPropertiesDlg.class, 10000);
			// The size button is the one whose action is the very object registered under 12240,
			// not one with a matching text.
			AbstractButton rCalc = CProgram.OnEDT(() -> {
				for (AbstractButton rNext : CProgram.FindAll(rDlg, AbstractButton.class))
					if (rNext.getAction() == CApp.GET_APP().GetAction(12240))
						return rNext;
				return null;
			});
			SwingUtilities.invokeLater(rCalc::doClick);
			// Two counts show once the fetch is done: the folder size (2 or 5 bytes) and the
			// available space.
			CProgram.WaitFor(() -> ByteCounts(rDlg).size() == 2 && ByteCounts(rDlg).contains(bLocal ? 2L : 5L), 20000);
			// The same kind of figure the program reads for each side: the home's free space
			// locally, the server store's usable space remotely.
			long lFree = bLocal ? CProgram.ms_fHome.getFreeSpace() : Files.getFileStore(CProgram.ms_fServerRoot.toPath()).getUsableSpace();
			// The count that isn't the folder size is the space.
			long lShown = CProgram.OnEDT(() -> ByteCounts(rDlg)).stream().filter(l -> l != (bLocal ? 2L : 5L)).findFirst().get();
			// A tolerance of 200,000,000 bytes allows for the free space changing between the
			// dialog's reading and this one.
			assertEquals(lFree, lShown, 200e6);
			CProgram.Press(rDlg, "IDS_CANCEL");
			CProgram.WaitFor(() -> !rDlg.isShowing(), 10000);
		}
	}

	/** Dragging a file onto a folder of the same browser moves it there; with Ctrl held (locally) it copies it. */
	@Test
	public void dragsOntoAFolder() throws Exception
	{
		// A plain remote drag moves the file, so the row and the source file both go.
		Drag("Remote_1", "move.txt", "dest", false);
		CProgram.WaitFor(() -> Row("Remote_1", "move.txt") < 0, 20000);
		assertEquals("move.txt", Files.readString(new File(CProgram.ms_fServerRoot, "dest/move.txt").toPath()));
		assertFalse(new File(CProgram.ms_fServerRoot, "move.txt").exists());

		// With Ctrl held locally the file is copied, so the source stays.
		Drag("Local_0", "move.txt", "dest", true);
		CProgram.WaitFor(() -> new File(CProgram.ms_fHome, "dest/move.txt").exists(), 20000);
		assertTrue(new File(CProgram.ms_fHome, "move.txt").exists());
	}

	/** Dragging a local file onto a folder on another file system moves it there (copied, then removed). */
	@Test
	public void dragsOntoAFolderOnAnotherFileSystem() throws Exception
	{
		// Skipped where setup found no folder on another file system.
		Assume.assumeTrue(ms_fOtherFS != null);
		Drag("Local_0", "xmove.txt", "otherfs", false);
		CProgram.WaitFor(() -> new File(ms_fOtherFS, "xmove.txt").exists() && !new File(CProgram.ms_fHome, "xmove.txt").exists(), 20000);
		assertEquals("xmove.txt", Files.readString(new File(ms_fOtherFS, "xmove.txt").toPath()));
	}

	/** A remote Ctrl-drag (copy) is refused; the next plain drag moves what it drags, not the refused item. */
	@Test
	public void dragsAfterARefusedDrop() throws Exception
	{
		Drag("Remote_1", "clone-try.txt", "dest", true);
		Thread.sleep(1500);	// the refused drop changes nothing that could be waited for
		Drag("Remote_1", "after.txt", "dest", false);
		CProgram.WaitFor(() -> new File(CProgram.ms_fServerRoot, "dest/after.txt").exists() && Row("Remote_1", "after.txt") < 0, 20000);
		// The refused item stays where it was, both on disk and in the list.
		assertTrue(new File(CProgram.ms_fServerRoot, "clone-try.txt").exists() && Row("Remote_1", "clone-try.txt") >= 0);
		assertFalse(new File(CProgram.ms_fServerRoot, "dest/clone-try.txt").exists());
	}

	/** Plain text (a phrase, no file URIs) held over a browser's list is refused, not an error. */
	@Test
	public void refusesPlainText() throws Exception
	{
		assertFalse(CProgram.OnEDT(() -> {
			JTable rTable = FilePanel("Local_0").GetTable();
			// canImport is asked directly, with no real drag, for a transferable holding only
			// text.
			return rTable.getTransferHandler().canImport(new TransferHandler.TransferSupport(rTable, new StringSelection("two words")));
		}));
	}

	static File Root(String sKey)
	{
		// The key's prefix alone decides the side.
		return sKey.startsWith("Local") ? CProgram.ms_fHome : CProgram.ms_fServerRoot;
	}

	/** The user clicks into the browser on the name (none: the folder) and fires the action (its key or menu item). */
	static void Fire(String sKey, String sName, int nActionID) throws Exception
	{
		CProgram.OnEDT(() -> {
			// Activated first, so the action works on this browser.
			ms_rFrame.getDockingManager().activateFrame(sKey);
			if (sName != null)
				FilePanel(sKey).GetTable().setRowSelectionInterval(Row(sKey, sName), Row(sKey, sName));
			// The action is invoked directly with the file panel as source, not through its key
			// stroke.
			CApp.GET_APP().GetAction(nActionID).actionPerformed(new ActionEvent(FilePanel(sKey), ActionEvent.ACTION_PERFORMED, ""));
			return null;
		});
	}

	/** The user is told the file could not be opened (the open-error box) and closes the box. */
	static void CloseOpenErrorBox() throws Exception
	{
		JDialog rBox = CProgram.WaitForWindow(JDialog.class, "IDS_FILE_OPEN_ERR_TITLE", 20000);
		JButton rOK = CProgram.OnEDT(() -> CProgram.Find(rBox, JButton.class));
		SwingUtilities.invokeLater(rOK::doClick);
		CProgram.WaitFor(() -> !rBox.isShowing(), 10000);
	}

	/** The showing rename editor, or null. */
	static CFileCellEditor Editor()
	{
		// All windows are searched, and the first showing editor is returned.
		for (Window rWindow : Window.getWindows())
			for (CFileCellEditor rEditor : CProgram.FindAll(rWindow, CFileCellEditor.class))
				if (rEditor.isShowing())
					return rEditor;
		return null;
	}

	/** The byte counts the dialog's labels show, as in "2.00 KB (2,048 IDS_BYTES)". */
	static List<Long> ByteCounts(Component rRoot)
	{
		List<Long> alCounts = new ArrayList<Long>();
		for (JLabel rLabel : CProgram.FindAll(rRoot, JLabel.class))
		{
			// Hidden labels and labels without text are matched against "", so they never count.
			// "(2,048 IDS_BYTES)" gives 2048, and only the first match in a label is used.
			Matcher rMatch = Pattern.compile("\\(([0-9,]+) IDS_BYTES\\)").matcher(rLabel.isShowing() && rLabel.getText() != null ? rLabel.getText() : "");
			if (rMatch.find())
				alCounts.add(Long.parseLong(rMatch.group(1).replace(",", "")));
		}
		return alCounts;
	}

	/** The user presses the mouse on the (selected) name, drags it onto the folder's row and lets go, holding Ctrl to copy. */
	static void Drag(String sKey, String sName, String sOnto, boolean bCopy) throws Exception
	{
		Point[] apt = CProgram.OnEDT(() -> {
			ms_rFrame.getDockingManager().activateFrame(sKey);
			JTable rTable = FilePanel(sKey).GetTable();
			rTable.setRowSelectionInterval(Row(sKey, sName), Row(sKey, sName));
			Point[] aptRet = new Point[2];
			for (int nIdx = 0; nIdx < 2; nIdx++)
			{
				// Column 0 of the model is turned into its view index, so the points stay right if
				// columns are moved.
				Rectangle rCell = rTable.getCellRect(Row(sKey, nIdx == 0 ? sName : sOnto), rTable.convertColumnIndexToView(0), true);
				// 12 px into the name cell, halfway down.
				aptRet[nIdx] = new Point(rCell.x + 12, rCell.y + rCell.height / 2);
				// Robot works in screen coordinates.
				SwingUtilities.convertPointToScreen(aptRet[nIdx], rTable);
			}
			return aptRet;
		});
		Robot rRobot = new Robot();
		rRobot.setAutoDelay(60);
		rRobot.mouseMove(apt[0].x, apt[0].y);
		// Ctrl is pressed before the button and released after it, so it is held through the whole
		// drop.
		if (bCopy)
			rRobot.keyPress(KeyEvent.VK_CONTROL);
		rRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten steps, each moving x 1 px further and y a tenth of the way. From y=100 to y=140 this
		// gives 104, 108 up to 140, ending 10 px right of the start.
		for (int nStep = 1; nStep <= 10; nStep++)
			rRobot.mouseMove(apt[0].x + nStep, apt[0].y + (apt[1].y - apt[0].y) * nStep / 10);
		rRobot.delay(300);
		rRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if (bCopy)
			rRobot.keyRelease(KeyEvent.VK_CONTROL);
	}
}
