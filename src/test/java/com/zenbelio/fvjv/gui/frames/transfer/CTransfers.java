package com.zenbelio.fvjv.gui.frames.transfer;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.transfer.CTransferNode;
import com.zenbelio.ui.transfer.CTransferTreeTable;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Test helper for the transfer jobs: the server folder gets remote.txt and folder rdir (r1.txt,
 * r2.txt), the home folder local.txt, before the program starts; the user selects in a browser and
 * fires the program's actions; the queue is read from the transfer pane's tree table.
 */
final class CTransfers
{
	static CMainFrame ms_rFrame;

	static CMainFrame Start() throws Exception
	{
		CProgram.StartServer(false);
		Files.writeString(new File(CProgram.ms_fServerRoot, "remote.txt").toPath(), "remote bytes");
		new File(CProgram.ms_fServerRoot, "rdir").mkdirs();
		Files.writeString(new File(CProgram.ms_fServerRoot, "rdir/r1.txt").toPath(), "one");
		Files.writeString(new File(CProgram.ms_fServerRoot, "rdir/r2.txt").toPath(), "two");
		Files.writeString(new File(CProgram.ms_fHome, "local.txt").toPath(), "local bytes \u00e9\u0000\u00ff");
		ms_rFrame = CProgram.StartProgram(CProgram.Args());
		CProgram.WaitFor(() -> Row("Local_0", "local.txt") >= 0 && Row("Remote_1", "remote.txt") >= 0, 30000);
		return ms_rFrame;
	}

	/** The user clicks the name in the browser: the browser becomes the active frame, its list has the focus and the name is selected. */
	static void Select(String sFrameKey, String sName) throws Exception
	{
		CProgram.OnEDT(() -> {
			ms_rFrame.getDockingManager().activateFrame(sFrameKey);
			int nRow = Row(sFrameKey, sName);
			FilePanel(sFrameKey).GetTable().setRowSelectionInterval(nRow, nRow);
			FilePanel(sFrameKey).GetTable().requestFocusInWindow();
			return null;
		});
		CProgram.WaitFor(() -> sFrameKey.equals(ms_rFrame.getDockingManager().getActiveFrameKey()), 5000);
		// A listing that lands late resets the selection: select until it stays.
		for (int nTry = 0; nTry < 2; nTry++)
		{
			CProgram.WaitFor(() -> {
				CFile[] afSelected = FilePanel(sFrameKey).GetSelectedFiles();
				if (afSelected != null && afSelected.length == 1 && afSelected[0].GetDisplayName().equals(sName))
					return true;
				int nRow = Row(sFrameKey, sName);
				FilePanel(sFrameKey).GetTable().setRowSelectionInterval(nRow, nRow);
				return false;
			}, 10000);
			Thread.sleep(500);
		}
	}

	/** The user refreshes the browser (F5), so it lists what was put into its folder since. */
	static void Refresh(String sFrameKey, String sName) throws Exception
	{
		CProgram.OnEDT(() -> {
			ms_rFrame.getDockingManager().activateFrame(sFrameKey);
			return null;
		});
		CProgram.WaitFor(() -> sFrameKey.equals(ms_rFrame.getDockingManager().getActiveFrameKey()), 5000);
		Fire(sFrameKey, 12115);
		CProgram.WaitFor(() -> Row(sFrameKey, sName) >= 0, 10000);
	}

	/** The user fires the action (a menu item, its key or a toolbar button) in the active browser. */
	static void Fire(String sFrameKey, int nActionID) throws Exception
	{
		CProgram.OnEDT(() -> {
			CApp.GET_APP().GetAction(nActionID).actionPerformed(new ActionEvent(FilePanel(sFrameKey), ActionEvent.ACTION_PERFORMED, ""));
			return null;
		});
	}

	/** Selects the queue's row of the node, as the user clicks it. */
	static void SelectInQueue(CTransferNode rNode) throws Exception
	{
		CProgram.OnEDT(() -> {
			for (int nRow = 0; nRow < Queue().getRowCount(); nRow++)
				if (Queue().GetModel().GetTreeNode(nRow) == rNode)
					Queue().setRowSelectionInterval(nRow, nRow);
			return null;
		});
	}

	static CTransferTreeTable Queue()
	{
		return CProgram.Find(ms_rFrame.getDockingManager().getFrame("Transfer_2"), CTransferTreeTable.class);
	}

	/** Every node of the queue under its root, depth first. */
	static List<CTransferNode> Nodes()
	{
		List<CTransferNode> arNodes = new ArrayList<CTransferNode>();
		Enumeration<TreeNode> e = ((CTransferNode) Queue().GetModel().getRoot()).preorderEnumeration();
		e.nextElement();
		while (e.hasMoreElements())
			arNodes.add((CTransferNode) e.nextElement());
		return arNodes;
	}

	/** The queue's item whose target path ends with the name, or null. */
	static CTransferNode Node(String sTargetEnd)
	{
		for (CTransferNode rNode : Nodes())
			if (!rNode.IsParentGroup() && rNode.GetTargetPath() != null && rNode.GetTargetPath().endsWith(sTargetEnd))
				return rNode;
		return null;
	}

	/** A server of the test on a free port of this machine; the handler answers every request. */
	static HttpServer Serve(HttpHandler rHandler) throws Exception
	{
		HttpServer rServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		rServer.createContext("/", rHandler);
		rServer.start();
		return rServer;
	}

	/** The program's connection attributes, aimed at the test's server. */
	static CConnectionAttrs Attrs(HttpServer rServer)
	{
		CConnectionAttrs rAttrs = new CConnectionAttrs();
		rAttrs.Copy(CApp.GET_APP().GetConnectionAttrs());
		rAttrs.SetServerPort(rServer.getAddress().getPort());
		rAttrs.SetHeaderPort(rServer.getAddress().getPort());
		return rAttrs;
	}
}
