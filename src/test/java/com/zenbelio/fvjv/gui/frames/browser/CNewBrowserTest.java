/*
 * New local (12001) and remote (12002) browsers must list the same files as the starting ones.
 * They are expected under the keys Local_2 and Remote_3.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** File > New Local Browser (F6, 12001) and New Remote Browser (F7, 12002). */
public class CNewBrowserTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void newLocalBrowserListsTheHomeFolder() throws Exception
	{
		Fire("Local_0", 12001);
		WaitNames("Local_2", "sub1", "a.txt", "b.txt");
	}

	@Test
	public void newRemoteBrowserListsTheServerFolder() throws Exception
	{
		Fire("Remote_1", 12002);
		WaitNames("Remote_3", "sub1", "a.txt", "b.txt");
	}
}
