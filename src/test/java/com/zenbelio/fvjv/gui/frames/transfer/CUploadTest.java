package com.zenbelio.fvjv.gui.frames.transfer;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.net.HTTP.SU.CSUConnection;
import com.zenbelio.ui.transfer.CTransferNode;

import com.sun.net.httpserver.HttpServer;

import fileserver.CFileFolder;
import fileserver.CFileServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Upload a local file through the transfer queue. */
public class CUploadTest
{
	@BeforeClass
	public static void Start() throws Exception
	{
		CTransfers.Start();
	}

	@Test
	public void uploadsTheSelectedFileToTheRemoteFolder() throws Exception
	{
		CTransfers.Select("Local_0", "local.txt");
		CTransfers.Fire("Local_0", 12008);

		File fUploaded = new File(CProgram.ms_fServerRoot, "local.txt");
		CProgram.WaitFor(() -> CTransfers.Node("/local.txt") != null
			&& CTransfers.Node("/local.txt").GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN, 20000);
		assertArrayEquals(Files.readAllBytes(new File(CProgram.ms_fHome, "local.txt").toPath()), Files.readAllBytes(fUploaded.toPath()));
		// The finished transfer adds the file to the remote browser's folder.
		CProgram.WaitFor(() -> CProgram.Row("Remote_1", "local.txt") >= 0, 10000);
	}

	@Test
	public void exitAsksWhileAnUploadRuns() throws Exception
	{
		// A big (sparse) file keeps a worker of the queue busy for seconds.
		File fBig = new File(CProgram.ms_fHome, "big.bin");
		try (RandomAccessFile rFile = new RandomAccessFile(fBig, "rw")) { rFile.setLength(1500L << 20); }
		CTransfers.Refresh("Local_0", "big.bin");
		CTransfers.Select("Local_0", "big.bin");
		CTransfers.Fire("Local_0", 12008);
		CProgram.WaitFor(() -> CTransfers.Node("/big.bin") != null && CTransfers.Node("/big.bin").GetThreadStatus() == CTransferNode.STATUS.RUNNING, 20000);

		// File > Exit asks about the running transfer first; No keeps the program.
		CProgram.ClickMenu("IDS_FILE_MENU", "IDS_EXIT_MENU");
		CProgram.Press(CProgram.WaitForWindow(CMsgBox.class, "IDS_CONFIRM_CLOSE_WITH_TRANSFERS_TITLE", 10000), "IDS_NO");
		CProgram.WaitFor(() -> CTransfers.Node("/big.bin").GetThreadStatus() == CTransferNode.STATUS.DONE_GREEN, 60000);
		new File(CProgram.ms_fServerRoot, "big.bin").delete();
		fBig.delete();
	}

	@Test
	public void theMenuFollowsTheBrowserInFocus() throws Exception
	{
		// File > Upload (Ctrl+U) is enabled for a local selection, Download (Ctrl+D) for a remote one.
		CTransfers.Select("Remote_1", "remote.txt");
		CProgram.WaitFor(() -> !MenuItem(12008).isEnabled() && MenuItem(12009).isEnabled(), 5000);
		CTransfers.Select("Local_0", "local.txt");
		CProgram.WaitFor(() -> MenuItem(12008).isEnabled() && !MenuItem(12009).isEnabled(), 5000);
	}

	@Test
	public void aTimeoutInAResumedUploadSendsTheRestFromTheServerSize() throws Exception
	{
		// The server holds 4 of the 10 bytes; its first upload answer is a timeout (408) that stored nothing.
		Files.writeString(new File(CProgram.ms_fServerRoot, "part.txt").toPath(), "0123");
		File fLocal = new File(CProgram.ms_fHome, "part.txt");
		Files.writeString(fLocal.toPath(), "0123456789");
		CFileServer rStandIn = new CFileServer(new CFileFolder(CProgram.ms_fServerRoot.toPath()), CProgram.LOGIN_ID, CProgram.PASSWORD, CProgram.SESSION_ID, false);
		int[] anUploads = {0};
		HttpServer rServer = CTransfers.Serve(rEx -> {
			if (rEx.getRequestURI().getQuery().contains("Command=Upload") && anUploads[0]++ == 0)
			{
				rEx.getRequestBody().readAllBytes();
				rEx.sendResponseHeaders(408, -1);
				rEx.close();
			}
			else
				rStandIn.handle(rEx);
		});

		CSUConnection rConn = CApp.GET_APP().CreateSUConnection("test", CTransfers.Attrs(rServer), 0);
		rConn.SetResume(true);
		int[] anRet = rConn.SendUpload(1, fLocal.getPath(), 10, "/part.txt", -1);
		rServer.stop(0);
		assertEquals(0, anRet[1]);
		assertEquals("0123456789", Files.readString(new File(CProgram.ms_fServerRoot, "part.txt").toPath()));
	}

	/** The main menu's item of the action. */
	private static JMenuItem MenuItem(int nActionID)
	{
		for (JMenu rMenu : CProgram.FindAll(CTransfers.ms_rFrame, JMenu.class))
			for (java.awt.Component rItem : rMenu.getMenuComponents())
				if (rItem instanceof JMenuItem && ((JMenuItem) rItem).getAction() == CApp.GET_APP().GetAction(nActionID))
					return (JMenuItem) rItem;
		throw new AssertionError("no menu item " + nActionID);
	}
}
