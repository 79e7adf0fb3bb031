/*
 * Fills a home folder with 5000 empty files and opens it in Local_0. It clicks the crumb bar's
 * stop button while the folder lists and expects a partial listing, then expects a refresh to list
 * all 5000.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.fvjv.gui.events.CStopButton;

import java.awt.Component;
import java.io.File;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** Stop (12010, here the crumb bar's stop button) ends the listing the browser is busy with. */
public class CStopTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void stopEndsTheListing() throws Exception
	{
		File fBig = new File(CProgram.ms_fHome, "big");
		fBig.mkdir();
		for (int nIdx = 0; nIdx < 5000; nIdx++)
			new File(fBig, "f" + nIdx + ".txt").createNewFile();
		Fire("Local_0", 12115);
		// The frame must show the home folder, with big in it, before the double click can enter
		// it.
		WaitIn("Local_0", CProgram.ms_fHome.getName(), "big", "sub1", "a.txt", "b.txt");

		DoubleClick("Local_0", "big");
		AbstractButton rStop = StopBtn("Local_0");
		CProgram.WaitFor(() -> rStop.isVisible(), 10000);
		CProgram.OnEDT(() -> { rStop.doClick(); return null; });
		CProgram.WaitFor(() -> !rStop.isVisible(), 10000);
		// Gives rows already on their way time to land, so the count reflects the stopped listing.
		Thread.sleep(1000);
		int nListed = CProgram.OnEDT(() -> Names("Local_0").size());
		assertTrue("listed " + nListed + " of 5000", nListed < 5000);

		Fire("Local_0", 12115);
		CProgram.WaitFor(() -> Names("Local_0").size() == 5000, 30000);
	}

	/** The crumb bar's stop button, shown while the browser lists. */
	static AbstractButton StopBtn(String sFrameKey)
	{
		for (Component rComp : Panel(sFrameKey).GetBreadBar().getComponents())
			if (rComp instanceof CStopButton)
				return (AbstractButton) rComp;
		// fail throws an AssertionError, so this return is never reached.
		fail("no stop button");
		return null;
	}
}
