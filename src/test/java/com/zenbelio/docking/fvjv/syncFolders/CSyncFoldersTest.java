package com.zenbelio.docking.fvjv.syncFolders;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersCompare;
import com.zenbelio.messages.CUIMessage;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Compare a local and a remote folder, then make the remote folder match the local one. */
public class CSyncFoldersTest
{
	@Test
	public void compareShowsTheNewerSideAndSyncMakesBothFoldersHoldTheSameFiles() throws Exception
	{
		CProgram.StartServer(false);
		File fLocal = new File(CProgram.ms_fHome, "syncL");
		File fRemote = new File(CProgram.ms_fServerRoot, "syncR");
		new File(fLocal, "sub").mkdirs();
		new File(fRemote, "sub").mkdirs();
		Write(fLocal, "same.txt", "same", 1000);
		Write(fRemote, "same.txt", "same", 1000);
		Write(fLocal, "changed.txt", "new content", 500);
		Write(fRemote, "changed.txt", "old", 2000);
		Write(fLocal, "onlylocal.txt", "local", 1000);
		Write(fRemote, "onlyremote.txt", "remote", 1000);
		Write(fRemote, "sub/deep.txt", "deep", 1000);
		CProgram.StartProgram(CProgram.Args());

		// The browsers' Sync Folders message, with the local and the remote folder.
		CPath[] arPaths = {new CPath(fLocal.getPath(), true, true), new CPath("/syncR", true, false)};
		CProgram.OnEDT(() -> { CApp.GET_APP().NewMessage(new CUIMessage(12011, this, arPaths)); return null; });
		CSyncFoldersDlg rDlg = CProgram.WaitForWindow(CSyncFoldersDlg.class, 30000);
		CSyncFolderPanel rPanel = CProgram.OnEDT(() -> CProgram.Find(rDlg, CSyncFolderPanel.class));
		CProgram.WaitFor(() -> Rows(rPanel.GetRemoteFrame()).size() == 4, 30000);

		// Each side's table tells how its copy stands and what the sync would do to it.
		assertEquals("{/sub/deep.txt=NOT_ON_LOCAL DELETE, changed.txt=OLDER UPLOAD, onlylocal.txt=NOT_ON_REMOTE UPLOAD, onlyremote.txt=NOT_ON_LOCAL DELETE}",
			CProgram.OnEDT(() -> Rows(rPanel.GetRemoteFrame())).toString());
		assertEquals("{/sub/deep.txt=NOT_ON_LOCAL DOWNLOAD, changed.txt=NEWER DOWNLOAD, onlylocal.txt=NOT_ON_REMOTE DELETE, onlyremote.txt=NOT_ON_LOCAL DOWNLOAD}",
			CProgram.OnEDT(() -> Rows(rPanel.GetLocalFrame())).toString());

		// Without the overwrite and delete prompts, the remote side's Execute makes it match the local folder.
		CProgram.OnEDT(() -> {
			for (JCheckBox rBox : CProgram.FindAll(rDlg, JCheckBox.class))
				if (rBox.getText().startsWith("IDS_PROMPT_"))
					rBox.doClick();
			return null;
		});
		SwingUtilities.invokeLater(() -> rPanel.GetRemoteFrame().GetDoActionsBtn().doClick());
		CProgram.Press(CProgram.WaitForWindow(CSentToTransferQueueDlg.class, 30000), "IDS_OK");
		CProgram.WaitFor(() -> Tree(fRemote).equals(Tree(fLocal)), 30000);
		assertEquals("{changed.txt=new content, onlylocal.txt=local, same.txt=same, sub=}", Tree(fRemote).toString());

		// The compare runs again by itself and finds the folders synchronised.
		CProgram.WaitFor(() -> Rows(rPanel.GetRemoteFrame()).toString().contains("SYNCHRONIZED"), 30000);

		// Delete in a side's table takes its selected row off the list.
		JTable rTable = CProgram.OnEDT(() -> CProgram.Find(CProgram.Find(rPanel.GetRemoteFrame(), CSyncTable.class), JTable.class));
		String sRemoved = CProgram.OnEDT(() -> {
			String sName = rPanel.GetRemoteFrame().GetModel().GetRow(0).GetFileName();
			rTable.setRowSelectionInterval(0, 0);
			rTable.dispatchEvent(new KeyEvent(rTable, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
			return sName;
		});
		CProgram.WaitFor(() -> !Rows(rPanel.GetRemoteFrame()).containsKey(sRemoved), 5000);
	}

	@Test
	public void theCompareMessagePostedOnAFailureKeepsItsFolders()
	{
		// The copy posted with a failure (error 110) is what shows the failure dialog, with both folders.
		CThreadMsgSyncFoldersCompare rMsg = new CThreadMsgSyncFoldersCompare(null, this, new CClientInfo(), 0);
		CPath rRemote = new CPath("/r", true, false);
		rMsg.SetLocalPath(new CPath("/tmp/l", true, true));
		rMsg.SetRemotePath(rRemote);
		rMsg.SetIncludeSubFolders(false);
		CThreadMsgSyncFoldersCompare rCopy = (CThreadMsgSyncFoldersCompare) rMsg.clone();
		assertSame(rRemote, rCopy.GetRemotePath());
		assertFalse(rCopy.GetIncludeSubFolders());
	}

	@Test
	public void localDuplicatesTheUserExcludesAreNeitherComparedNorListed() throws Exception
	{
		// A shortcut to report.txt next to report.txt: both match the remote report.txt.
		if (CProgram.ms_fServerRoot == null)
			CProgram.StartServer(false);
		File fLocal = Files.createTempDirectory("dupL").toFile();
		new File(CProgram.ms_fServerRoot, "dupR").mkdirs();
		Write(fLocal, "report.txt", "local", 1000);
		Write(fLocal, "onlylocal.txt", "local", 1000);
		Write(new File(CProgram.ms_fServerRoot, "dupR"), "report.txt", "remote text", 2000);
		ByteBuffer rLink = ByteBuffer.allocate(160).order(ByteOrder.LITTLE_ENDIAN).putInt(0x4C)
			.put(new byte[] {0x01, 0x14, 0x02, 0, 0, 0, 0, 0, (byte)0xC0, 0, 0, 0, 0, 0, 0, 0x46}).putInt(0x02);
		rLink.position(76).putInt(80).putInt(28).putInt(1).putInt(28).putInt(32).putInt(0).putInt(50).putInt(0).put("C:\\docs\\report.txt".getBytes());
		Files.write(new File(fLocal, "report.txt.lnk").toPath(), rLink.array());

		CClientInfo rInfo = new CClientInfo();
		rInfo.SetHost("127.0.0.1");
		rInfo.SetPort(CProgram.ms_nPort);
		rInfo.SetHeaderPort(CProgram.ms_nPort);
		rInfo.SetEncSessionID(CProgram.SESSION_ID);
		rInfo.SetSessionID(CProgram.SESSION_ID);
		rInfo.SetLoginID(CProgram.LOGIN_ID);
		List<String> asRemoteRows = new ArrayList<String>();
		CThreadMsgSyncFoldersCompare rMsg = new CThreadMsgSyncFoldersCompare(null, this, rInfo, 0)
		{
			protected void PostMessage(int nEventID, Object rObj)
			{
				if (nEventID == 19602)
					asRemoteRows.add(((CSyncTableRow) rObj).GetFileName());
			}
		};
		rMsg.SetLocalPath(new CPath(fLocal.getPath(), true, true));
		rMsg.SetRemotePath(new CPath("/dupR", true, false));
		// The answer the user gave for every duplicate: exclude.
		rMsg.SetApplyToAllDuplicates(true);
		rMsg.SetActionForMultipleLocalFile(CThreadMsgSyncFoldersCompare.MULTIPLE_LOCAL_FILE_ACTION.EXCLUDE);
		rMsg.ProcessEvent();
		assertEquals("[onlylocal.txt]", asRemoteRows.toString());
	}

	static void Write(File fDir, String sName, String sText, long lSecondsAgo) throws Exception
	{
		File f = new File(fDir, sName);
		Files.writeString(f.toPath(), sText);
		Files.setLastModifiedTime(f.toPath(), FileTime.fromMillis(System.currentTimeMillis() - lSecondsAgo * 1000));
	}

	/** The rows of a side's table: name to result and action. */
	static Map<String, String> Rows(CBaseFrame rSide)
	{
		Map<String, String> aRows = new TreeMap<String, String>();
		for (int nRow = 0; nRow < rSide.GetModel().getRowCount(); nRow++)
		{
			CSyncTableRow rRow = rSide.GetModel().GetRow(nRow);
			aRows.put(rRow.GetFileName(), rRow.GetResult() + " " + rRow.GetAction());
		}
		return aRows;
	}

	/** The files under the folder with their text, folders with none. */
	static Map<String, String> Tree(File fDir)
	{
		Map<String, String> aTree = new TreeMap<String, String>();
		for (File f : fDir.listFiles())
			try
			{
				aTree.put(f.getName(), f.isDirectory() ? "" : Files.readString(f.toPath()));
				if (f.isDirectory())
					for (Map.Entry<String, String> e : Tree(f).entrySet())
						aTree.put(f.getName() + "/" + e.getKey(), e.getValue());
			}
			catch (Exception e)
			{
				aTree.put(f.getName(), "?");
			}
		return aTree;
	}
}
