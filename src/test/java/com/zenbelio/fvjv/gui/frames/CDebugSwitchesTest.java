package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.log.CLog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** -debug writes the debug log; -logStartupParms and -logMethods put their records in it. */
public class CDebugSwitchesTest
{
	@Test
	public void debugWritesTheDebugLog() throws Exception
	{
		// The log goes to the temporary folder: a folder of this test's own.
		File fTemp = Files.createTempDirectory("tmp").toFile();
		System.setProperty("java.io.tmpdir", fTemp.getPath());
		CProgram.Start("-debug", "-logStartupParms", "-logMethods");
		File fLog = new File(fTemp, CMainFrame.DEBUG_LOGGER_FILE_NAME);
		CProgram.WaitFor(() -> {
			try
			{
				String sLog = new String(Files.readAllBytes(fLog.toPath()), "UTF-8");
				return sLog.contains("Startup parameters of CClientInfo") && sLog.contains("LoginID=" + CProgram.LOGIN_ID)
					&& sLog.contains("ENTRY");
			}
			catch (Exception e)
			{
				return false;
			}
		}, 20000);
	}

	@Test
	public void htmlDebugLogKeptFromBeforeWritesToANewFile() throws Exception
	{
		// Not cleared at start, on a file that does not exist yet: the entry must still be written.
		File fLog = new File(Files.createTempDirectory("log").toFile(), "DebugLog.html");
		CDebugLog rLog = CProgram.OnEDT(() -> new CDebugLog("Debug Log", false, CLog.FORMAT_HTML, fLog.getPath(), null));
		rLog.Info("first entry");
		String sLog = new String(Files.readAllBytes(fLog.toPath()), "UTF-8");
		assertTrue(sLog, sLog.startsWith(CLog.HTML_TAG_START) && sLog.contains("first entry") && sLog.endsWith(CLog.HTML_TAG_END));
	}
}
