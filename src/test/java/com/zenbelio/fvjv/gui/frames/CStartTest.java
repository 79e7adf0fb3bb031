package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;

import org.junit.Test;

/** Job 1: the program starts on a session handed over at launch. */
public class CStartTest
{
	@Test
	public void startsOnAHandedOverSession() throws Exception
	{
		CMainFrame rFrame = CProgram.Start();
		assertSame(rFrame, CApp.GET_APP().GetMainWnd());
		assertNotNull(rFrame.getDockingManager().getFrame("Local_0"));
		assertNotNull(rFrame.getDockingManager().getFrame("Remote_1"));
	}
}
