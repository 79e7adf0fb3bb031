/*
 * Exercises locked navigation between Local_0 and Remote_1. Locking from either side links both
 * panels, a folder opened in one browser opens in the other, and 12203 unlocks them. System.out is
 * wrapped before start-up, so each printed line starting with "List -> " is counted. A test can
 * then measure how many listings a locked move caused. Each test unlocks both browsers before it
 * ends.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedDlg;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/** Lock the navigation of a local and a remote browser (Ctrl+L 12012, Lock Nav To), then unlock (12203). */
public class CLockNavTest
{
	/** The listing requests the stand-in server has served, counted from the lines it prints. */
	static final AtomicInteger ms_nLists = new AtomicInteger();

	@BeforeClass
	public static void StartProgram() throws Exception
	{
		// The wrapping stream has autoflush on and forwards every line unchanged. It only adds the
		// count.
		System.setOut(new PrintStream(System.out, true)
		{
			public void println(String sLine)
			{
				if (sLine.startsWith("List -> "))
					ms_nLists.incrementAndGet();
				super.println(sLine);
			}
		});
		Start();
	}

	@Test
	public void lockedBrowsersNavigateTogetherUntilUnlocked() throws Exception
	{
		Fire("Local_0", 12012);
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		assertSame(ms_rFrame.getDockingManager().getFrame("Remote_1"), CProgram.OnEDT(() -> Panel("Local_0").GetLockNavInfo().GetDockFrameTarget()));

		// One double-click on the local side must bring both browsers into sub1.
		DoubleClick("Local_0", "sub1");
		WaitIn("Local_0", "sub1", "c.txt");
		WaitIn("Remote_1", "sub1", "c.txt");

		Fire("Local_0", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
		// After unlocking, 12114 moves only Local_0 back to the home folder. Once all work has
		// settled, Remote_1 must still be in sub1.
		Fire("Local_0", 12114);
		WaitIn("Local_0", CProgram.ms_fHome.getName(), "sub1", "a.txt", "b.txt");
		WaitIdle();
		assertEquals("sub1", CProgram.OnEDT(() -> Folder("Remote_1")));
	}

	@Test
	public void aLockedMoveListsTheOtherSideOnceAndAFolderMissingThereBringsOneDialog() throws Exception
	{
		// A folder on the local side only (hidden, so the other tests' lists stay as they are).
		new File(CProgram.ms_fHome, ".only").mkdir();
		// Firing 12115 on Local_0 makes its list pick up the new folder, shown when its row
		// appears.
		Fire("Local_0", 12115);
		CProgram.WaitFor(() -> CProgram.Row("Local_0", ".only") >= 0, 30000);
		Fire("Local_0", 12012);
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		WaitIdle();
		// Read after WaitIdle, so only the listings caused by the double-click are counted.
		int nLists = ms_nLists.get();
		DoubleClick("Local_0", ".only");
		CProgram.WaitForWindow(CConfirmListFailedDlg.class, 30000);
		// A second listing would bring its dialog at once.
		Thread.sleep(2000);
		List<Window> aDialogs = CProgram.OnEDT(() -> {
			List<Window> aShowing = new ArrayList<Window>();
			for (Window rWindow : Window.getWindows())
				if (rWindow instanceof CConfirmListFailedDlg && rWindow.isShowing())
					aShowing.add(rWindow);
			return aShowing;
		});
		// Every showing dialog is cancelled before the asserts, so a failed count leaves none open
		// for later tests.
		for (Window rDialog : aDialogs)
			CProgram.Press(rDialog, "IDS_CANCEL");
		assertEquals(1, aDialogs.size());
		// The locked move must send exactly one listing request to the server.
		assertEquals(1, ms_nLists.get() - nLists);

		Fire("Local_0", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
		Fire("Local_0", 12114);
		WaitIn("Local_0", CProgram.ms_fHome.getName(), "sub1", "a.txt", "b.txt");
	}

	@Test
	public void lockNavToMenuLocksBothWays() throws Exception
	{
		// The Lock Nav To item targeting Local_0 is clicked straight from the remote split
		// button's menu, without opening its popup.
		CProgram.OnEDT(() -> {
			for (Component rComp : Panel("Remote_1").GetToolbar().getComponents())
				if (rComp instanceof CRhinoSplitBtn)
					for (Component rItem : ((CRhinoSplitBtn) rComp).getMenuComponents())
						if (rItem instanceof CLockNavMenuItem && ((CLockNavMenuItem) rItem).GetDockFrameTarget().getKey().equals("Local_0"))
							((CLockNavMenuItem) rItem).doClick();
			return null;
		});
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		// Locked from the remote side, the remote panel's target is the local frame, the reverse
		// of the 12012 case.
		assertSame(ms_rFrame.getDockingManager().getFrame("Local_0"), CProgram.OnEDT(() -> Panel("Remote_1").GetLockNavInfo().GetDockFrameTarget()));
		Fire("Remote_1", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
	}
}
