/*
 * Starts the program with the debug log at WARNING and method logging on, waits until the listing
 * shows hello.txt, then fails if the log holds any FINE or FINER record.
 */
package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** -debugLogLevel sets the level of the debug log that -debug writes. */
public class CDebugLogLevelTest
{
	@Test
	public void debugLogLevelLeavesOutFinerRecords() throws Exception
	{
		File fTemp = Files.createTempDirectory("tmp").toFile();
		// The debug log is read from java.io.tmpdir, so a fresh folder keeps older logs out of the
		// check.
		System.setProperty("java.io.tmpdir", fTemp.getPath());
		CProgram.StartServer(false);
		Files.writeString(new File(CProgram.ms_fServerRoot, "hello.txt").toPath(), "hi");
		CMainFrame rFrame = CProgram.StartProgram(CProgram.Args("-debug", "-logMethods", "-debugLogLevel,WARNING"));
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null && rFrame.GetRemoteRoot().GetChildFile("/hello.txt") != null, 20000);
		String sLog = new String(Files.readAllBytes(new File(fTemp, CMainFrame.DEBUG_LOGGER_FILE_NAME).toPath()), "UTF-8");
		assertFalse(sLog, sLog.contains("FINER:") || sLog.contains("FINE:"));
	}
}
