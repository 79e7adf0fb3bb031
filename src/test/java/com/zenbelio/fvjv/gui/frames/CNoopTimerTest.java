package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The first remote listing starts the keep-alive timer, whose Noop keeps the session. */
public class CNoopTimerTest
{
	@Test
	public void keepsTheSessionAlive() throws Exception
	{
		// The stand-in server prints each request it serves; the start's connection check is the first Noop.
		StringBuffer sLog = new StringBuffer();
		PrintStream rOut = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			// Each char is also passed to the real output. A StringBuffer is used because the
			// writes may come from other threads than the one that reads.
			public void write(int b) { sLog.append((char) b); rOut.write(b); } }, true));
		CProgram.Start();
		CProgram.WaitFor(() -> sLog.toString().contains("List -> 200"), 30000);
		long lListed = System.currentTimeMillis();

		// The timer's first Noop, 50 s after the listing, is the second; the server takes it on the session.
		CProgram.WaitFor(() -> sLog.toString().split("Noop -> 200", -1).length > 2, 90000);
		// 40 s stays below the 50 s interval to leave room for timing slack.
		assertTrue(System.currentTimeMillis() - lListed > 40000);
	}
}
