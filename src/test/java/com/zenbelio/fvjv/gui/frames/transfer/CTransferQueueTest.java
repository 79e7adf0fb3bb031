package com.zenbelio.fvjv.gui.frames.transfer;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.transfer.CTransferNode;
import com.zenbelio.ui.transfer.CTransferNode.STATUS;
import com.zenbelio.ui.transfer.CTransferTreeTable;

import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.JSpinner;
import javax.swing.TransferHandler;

import org.junit.BeforeClass;
import org.junit.Test;

/** Manage the transfer queue: the workers, pause, resume, remove, show in folder and open. */
public class CTransferQueueTest
{
	/**
	 * 20 files of 200000 bytes each. Arrived counts a file only at exactly SIZE bytes.
	 */
	private static final int FILES = 20;
	private static final int SIZE = 200000;

	@BeforeClass
	public static void Start() throws Exception
	{
		CTransfers.Start();
	}

	@Test
	public void aPausedTransferWaitsUntilResumedThenCompletes() throws Exception
	{
		// One worker, set with the transfer toolbar's spinner, takes the files one at a time (and
		// is offered the next one each time it is free).
		JSpinner rWorkers = CProgram.OnEDT(() -> CProgram.Find(CTransfers.ms_rFrame.getDockingManager().getFrame("Transfer_2"), JSpinner.class));
		CProgram.OnEDT(() -> {
			// Set on the EDT. The wait then checks that the model uses one worker.
			rWorkers.setValue(1);
			return null;
		});
		CProgram.WaitFor(() -> CTransfers.Queue().GetModel().GetNumOfTransferThreads() == 1, 5000);

		File fUp = new File(CProgram.ms_fHome, "up");
		fUp.mkdirs();
		for (int nIdx = 0; nIdx < FILES; nIdx++)
		{
			byte[] abData = new byte[SIZE];
			// Seeded with the index, so the files differ from each other and are the same on every
			// run.
			new Random(nIdx).nextBytes(abData);
			Files.write(new File(fUp, "f" + nIdx + ".bin").toPath(), abData);
		}
		CTransfers.Refresh("Local_0", "up");
		CTransfers.Select("Local_0", "up");
		CTransfers.Fire("Local_0", 12008);

		// Once the folder is made on the server, pause it: its files wait, and nothing more arrives.
		CProgram.WaitFor(() -> CTransfers.Node("/up") != null && CTransfers.Node("/up").GetHasListingForTarget(), 10000);
		CTransfers.SelectInQueue(CProgram.OnEDT(() -> CTransfers.Node("/up")));
		CTransfers.Fire("Remote_1", 3504); // the transfer toolbar's Pause
		// Settled once every .bin is paused or done and no worker holds an item. A file under way
		// at the pause may still finish.
		CProgram.WaitFor(() -> Count(STATUS.PAUSED) + Count(STATUS.DONE_GREEN) == FILES && !Working(), 20000);
		// At least one file must be paused, or the pause came too late to show anything.
		assertTrue(CProgram.OnEDT(() -> Count(STATUS.PAUSED)) > 0);
		int nArrived = Arrived();
		// 1.5 s with no new arrivals shows that paused files stay put.
		Thread.sleep(1500);
		assertEquals(nArrived, Arrived());
		assertTrue(nArrived < FILES);

		// Resume: every file completes and arrives byte for byte.
		CTransfers.Fire("Remote_1", 3505); // Resume
		CProgram.WaitFor(() -> Count(STATUS.DONE_GREEN) == FILES, 30000);
		for (int nIdx = 0; nIdx < FILES; nIdx++)
			assertArrayEquals(Files.readAllBytes(new File(fUp, "f" + nIdx + ".bin").toPath()),
				Files.readAllBytes(new File(CProgram.ms_fServerRoot, "up/f" + nIdx + ".bin").toPath()));

		// Remove takes the finished folder off the queue.
		CTransfers.Fire("Remote_1", 3509); // Remove
		// A DONE_GREEN count of 0 shows that the file nodes left along with their folder.
		CProgram.WaitFor(() -> CTransfers.Node("/up") == null && Count(STATUS.DONE_GREEN) == 0, 10000);
	}

	@Test
	public void pastingPlainTextIntoTheQueueIsRefused() throws Exception
	{
		CTransferTreeTable rQueue = CTransfers.Queue();
		// importData must refuse a plain string. A false result means nothing was queued.
		assertFalse(CProgram.OnEDT(() -> rQueue.getTransferHandler().importData(
			new TransferHandler.TransferSupport(rQueue, new StringSelection("hello world")))));
	}

	@Test
	public void pausingAFolderStopsTheUploadOfItsFileUnderWay() throws Exception
	{
		// A big (sparse) file in a folder keeps a worker busy for seconds.
		File fBig = new File(CProgram.ms_fHome, "bigup/big.dat");
		fBig.getParentFile().mkdirs();
		// 1500L << 20 is 1500 MiB, that is 1572864000 bytes, made by setLength without writing
		// data.
		try (RandomAccessFile rFile = new RandomAccessFile(fBig, "rw")) { rFile.setLength(1500L << 20); }
		CTransfers.Refresh("Local_0", "bigup");
		CTransfers.Select("Local_0", "bigup");
		CTransfers.Fire("Local_0", 12008);
		// Pauses only once the upload of big.dat is running.
		CProgram.WaitFor(() -> CTransfers.Node("/big.dat") != null && CTransfers.Node("/big.dat").GetThreadStatus() == STATUS.RUNNING, 20000);

		// Pausing the folder lets the worker go before the file is whole.
		CTransfers.SelectInQueue(CProgram.OnEDT(() -> CTransfers.Node("/bigup")));
		CTransfers.Fire("Remote_1", 3504); // Pause
		// IsThreadAttached turns false once the worker has let go of the file.
		CProgram.WaitFor(() -> !CTransfers.Node("/big.dat").IsThreadAttached(), 20000);
		File fServerBig = new File(CProgram.ms_fServerRoot, "bigup/big.dat");
		// A shorter server copy shows that the pause cut the upload short.
		assertTrue(fServerBig.length() < fBig.length());
		assertEquals(STATUS.PAUSED, CTransfers.Node("/big.dat").GetThreadStatus());

		// Resume uploads it whole.
		CTransfers.Fire("Remote_1", 3505); // Resume
		CProgram.WaitFor(() -> CTransfers.Node("/big.dat").GetThreadStatus() == STATUS.DONE_GREEN, 60000);
		assertEquals(fBig.length(), fServerBig.length());
		CTransfers.Fire("Remote_1", 3509); // Remove
		CProgram.WaitFor(() -> CTransfers.Node("/bigup") == null, 10000);
		// Both copies are deleted after the test.
		fServerBig.delete();
		fBig.delete();
	}

	@Test
	public void showInFolderAndOpenHandTheDownloadedFileToTheSystem() throws Exception
	{
		// The system's opener is caught instead of started.
		List<String> asOpened = Collections.synchronizedList(new ArrayList<String>());
		// Replaces the static instance for the rest of the run. It is not restored afterwards.
		CLocalFileSystem.m_gLocalFileSystem = new CLocalFileSystem()
		{
			public boolean OpenFile(String sAbsFilePath)
			{
				asOpened.add(sAbsFilePath);
				return true;
			}
		};
		CTransfers.Select("Remote_1", "remote.txt");
		CTransfers.Fire("Remote_1", 12009);
		CProgram.WaitFor(() -> CTransfers.Node("remote.txt") != null && CTransfers.Node("remote.txt").GetThreadStatus() == STATUS.DONE_GREEN, 20000);

		CTransfers.SelectInQueue(CProgram.OnEDT(() -> CTransfers.Node("remote.txt")));
		CTransfers.Fire("Remote_1", 3500); // Show in Folder
		CTransfers.Fire("Remote_1", 3501); // Open
		// The expected calls, in order: the folder with a trailing separator for Show in Folder,
		// then the file for Open.
		String sHome = CProgram.ms_fHome.getPath() + File.separator;
		CProgram.WaitFor(() -> asOpened.equals(Arrays.asList(sHome, sHome + "remote.txt")), 10000);
	}

	/** The queue's files in the state. */
	private static int Count(STATUS nStatus)
	{
		int nCount = 0;
		for (CTransferNode rNode : CTransfers.Nodes())
			if (rNode.GetTargetPath() != null && rNode.GetTargetPath().endsWith(".bin") && rNode.GetThreadStatus() == nStatus)
				nCount++;
		return nCount;
	}

	/** A worker still has an item of the queue (a request that was under way when paused). */
	private static boolean Working()
	{
		for (CTransferNode rNode : CTransfers.Nodes())
			if (rNode.IsThreadAttached())
				return true;
		return false;
	}

	/** The files that arrived whole in the server's folder. */
	private static int Arrived()
	{
		// list() gives null until the folder exists, which is treated as no files.
		String[] asNames = new File(CProgram.ms_fServerRoot, "up").list();
		int nCount = 0;
		for (String sName : asNames == null ? new String[0] : asNames)
			if (new File(CProgram.ms_fServerRoot, "up/" + sName).length() == SIZE)
				nCount++;
		return nCount;
	}
}
