/*
 * Runs downloads end to end against one program instance that CTransfers starts. The GUI tests
 * select a name in the remote browser, fire an action and poll the home folder until the expected
 * bytes arrive. Overwrite and folder-merge prompts are answered through their dialogs. The other
 * tests call SendDownload directly with resume on, to check where the received bytes land in the
 * local file. Every test shares the same home and server folders, so files one test writes are
 * still there for the next.
 */
package com.zenbelio.fvjv.gui.frames.transfer;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CConfirmFolderMergeDlg;
import com.zenbelio.dialogs.CConfirmOverwriteDlg;
import com.zenbelio.dialogs.CRhinoOverwriteFileBtn;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CSUConnection;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Download a remote file or folder through the transfer queue, with the overwrite and merge prompts. */
public class CDownloadTest
{
	/**
	 * Seeds the server and home folders and starts the program once, before any test runs.
	 */
	@BeforeClass
	public static void Start() throws Exception
	{
		CTransfers.Start();
	}

	@Test
	public void downloadsTheSelectedFileToTheLocalFolder() throws Exception
	{
		CTransfers.Select("Remote_1", "remote.txt");
		CTransfers.Fire("Remote_1", 12009);

		File fDownloaded = new File(CProgram.ms_fHome, "remote.txt");
		// The transfer runs in the background, so the test waits for the row in the local browser
		// before it reads the file.
		CProgram.WaitFor(() -> CProgram.Row("Local_0", "remote.txt") >= 0, 20000);
		assertEquals("remote bytes", Files.readString(fDownloaded.toPath()));
	}

	@Test
	public void theOverwritePromptReplacesTheLocalFile() throws Exception
	{
		Files.writeString(new File(CProgram.ms_fServerRoot, "clash.txt").toPath(), "newer server bytes");
		// The local copy makes the download meet an existing file, and that is what brings up the
		// overwrite prompt.
		Files.writeString(new File(CProgram.ms_fHome, "clash.txt").toPath(), "old");
		// clash.txt was written after the remote browser was listed, so without the refresh Select
		// would find no row for it.
		CTransfers.Refresh("Remote_1", "clash.txt");
		CTransfers.Select("Remote_1", "clash.txt");
		CTransfers.Fire("Remote_1", 12009);

		// The user clicks the first choice, replace.
		CConfirmOverwriteDlg rDlg = CProgram.WaitForWindow(CConfirmOverwriteDlg.class, 20000);
		CRhinoOverwriteFileBtn rReplace = CProgram.OnEDT(() -> CProgram.FindAll(rDlg, CRhinoOverwriteFileBtn.class).get(0));
		// The click is only posted to the event thread, and the result is judged by polling the
		// file's content.
		SwingUtilities.invokeLater(() -> rReplace.dispatchEvent(new MouseEvent(rReplace, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		CProgram.WaitFor(() -> ReadOrEmpty(new File(CProgram.ms_fHome, "clash.txt")).equals("newer server bytes"), 20000);
	}

	@Test
	public void theMergePromptDownloadsAFolderIntoTheExistingOne() throws Exception
	{
		// Creating the folder beforehand gives the download an existing target, which is what
		// raises the merge prompt.
		new File(CProgram.ms_fHome, "rdir").mkdirs();
		CTransfers.Select("Remote_1", "rdir");
		CTransfers.Fire("Remote_1", 12009);

		CProgram.Press(CProgram.WaitForWindow(CConfirmFolderMergeDlg.class, 20000), "IDS_YES");
		CProgram.WaitFor(() -> ReadOrEmpty(new File(CProgram.ms_fHome, "rdir/r1.txt")).equals("one")
			&& ReadOrEmpty(new File(CProgram.ms_fHome, "rdir/r2.txt")).equals("two"), 20000);
	}

	@Test
	public void aResumedDownloadWritesFromTheRangeStart() throws Exception
	{
		Files.writeString(new File(CProgram.ms_fServerRoot, "resume.txt").toPath(), "abcdef");
		File fLocal = new File(CProgram.ms_fHome, "resume.txt");
		Files.writeString(fLocal.toPath(), "abcXY");

		// Resumed at byte 3: the server's bytes 3-5 go to bytes 3-5 of the local file.
		CSUConnection rConn = new CSUConnection(CTransfers.ms_rFrame.GetClientInfo(), 0);
		rConn.SetResume(true);
		// With resume from byte 3, the server's "def" overwrites "XY" to give "abcdef"; an append
		// would have left "abcXYdef".
		int[] anRet = rConn.SendDownload("/resume.txt", 6, fLocal.getPath(), false, 0, 0, 3, false);
		assertEquals(0, anRet[1]);
		assertEquals("abcdef", Files.readString(fLocal.toPath()));
	}

	@Test
	public void aResumedDownloadOfTheWholeFileWritesItFromTheStart() throws Exception
	{
		// This server leaves out the range: it answers 200 with the whole file.
		HttpServer rServer = CTransfers.Serve(rEx -> {
			rEx.getResponseHeaders().set("Content-Type", "application/download");
			rEx.getResponseHeaders().set("Last-Modified", "Mon, 01 Jan 2024 00:00:00");
			rEx.sendResponseHeaders(200, 6);
			rEx.getResponseBody().write("abcdef".getBytes());
			rEx.close();
		});
		File fLocal = new File(CProgram.ms_fHome, "whole.txt");
		Files.writeString(fLocal.toPath(), "abcXY");
		CSUConnection rConn = new CSUConnection(new CClientInfo(CTransfers.Attrs(rServer)), 0);
		rConn.SetResume(true);
		// The 200 reply carries the whole file, so writing it at offset 3 would give "abcabcdef";
		// only a write from byte 0 gives "abcdef".
		assertEquals(0, rConn.SendDownload("/whole.txt", 6, fLocal.getPath(), false, 0, 0, 3, false)[1]);
		assertEquals("abcdef", Files.readString(fLocal.toPath()));

		// The same through the program's other connection class, then there with the stand-in's range from byte 3.
		Files.writeString(fLocal.toPath(), "abcXY");
		com.zenbelio.net.HTTP.SU.CSUConnection rSUConn = CApp.GET_APP().CreateSUConnection("test", CTransfers.Attrs(rServer), 0);
		rSUConn.SetResume(true);
		assertEquals(0, rSUConn.SendDownload("/whole.txt", 6, fLocal.getPath(), false, 0, 0, 3, false)[1]);
		assertEquals("abcdef", Files.readString(fLocal.toPath()));
		rServer.stop(0);

		// The test server is stopped, so this round goes to the program's own server, which gets
		// the same six bytes.
		Files.writeString(new File(CProgram.ms_fServerRoot, "whole.txt").toPath(), "abcdef");
		Files.writeString(fLocal.toPath(), "abcXY");
		rSUConn = CApp.GET_APP().CreateSUConnection("test", CApp.GET_APP().GetConnectionAttrs(), 0);
		rSUConn.SetResume(true);
		assertEquals(0, rSUConn.SendDownload("/whole.txt", 6, fLocal.getPath(), false, 0, 0, 3, false)[1]);
		assertEquals("abcdef", Files.readString(fLocal.toPath()));
	}

	@Test
	public void aDownloadWithCompressionOfAFileGoneFromTheServerReportsItMissing() throws Exception
	{
		// The server answers its result 6 (no such file) plain, though compression was asked for.
		com.zenbelio.net.HTTP.SU.CSUConnection rSUConn = CApp.GET_APP().CreateSUConnection("test", CApp.GET_APP().GetConnectionAttrs(), 0);
		assertEquals(6, rSUConn.SendDownload("/gone.txt", 6, new File(CProgram.ms_fHome, "gone.txt").getPath(), false, 0, 0, 0, true)[1]);
	}

	/**
	 * Returns an empty string while the file is missing or unreadable, so the WaitFor conditions
	 * keep polling instead of throwing.
	 */
	private static String ReadOrEmpty(File fFile)
	{
		try
		{
			return Files.readString(fFile.toPath());
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
