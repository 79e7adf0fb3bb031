package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;

import java.awt.Component;

import org.junit.BeforeClass;
import org.junit.Test;

/** Lock the navigation of a local and a remote browser (Ctrl+L 12012, Lock Nav To), then unlock (12203). */
public class CLockNavTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void lockedBrowsersNavigateTogetherUntilUnlocked() throws Exception
	{
		Fire("Local_0", 12012);
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		assertSame(ms_rFrame.getDockingManager().getFrame("Remote_1"), CProgram.OnEDT(() -> Panel("Local_0").GetLockNavInfo().GetDockFrameTarget()));

		DoubleClick("Local_0", "sub1");
		WaitIn("Local_0", "sub1", "c.txt");
		WaitIn("Remote_1", "sub1", "c.txt");

		Fire("Local_0", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
		Fire("Local_0", 12114);
		WaitIn("Local_0", CProgram.ms_fHome.getName(), "sub1", "a.txt", "b.txt");
		WaitIdle();
		assertEquals("sub1", CProgram.OnEDT(() -> Folder("Remote_1")));
	}

	@Test
	public void lockNavToMenuLocksBothWays() throws Exception
	{
		CProgram.OnEDT(() -> {
			for (Component rComp : Panel("Remote_1").GetToolbar().getComponents())
				if (rComp instanceof CRhinoSplitBtn)
					for (Component rItem : ((CRhinoSplitBtn) rComp).getMenuComponents())
						if (rItem instanceof CLockNavMenuItem && ((CLockNavMenuItem) rItem).GetDockFrameTarget().getKey().equals("Local_0"))
							((CLockNavMenuItem) rItem).doClick();
			return null;
		});
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		assertSame(ms_rFrame.getDockingManager().getFrame("Local_0"), CProgram.OnEDT(() -> Panel("Remote_1").GetLockNavInfo().GetDockFrameTarget()));
		Fire("Remote_1", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
	}
}
