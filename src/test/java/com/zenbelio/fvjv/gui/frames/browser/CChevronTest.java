/*
 * Checks that items reached through the remote browser's toolbar chevron act on the remote
 * browser, not on the active local one. Pick waits for the chevron, clicks it with synthetic mouse
 * events, and clicks the named item in the popup. Item finds that item in the popup that
 * MenuSelectionManager reports as open.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.jidesoft.action.Chevron;
import com.zenbelio.CProgram;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** At the starting window size the remote browser's toolbar ends in its chevron, which offers what does not fit. */
public class CChevronTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void theChevronOffersViewsAndLockNavToActingOnItsBrowser() throws Exception
	{
		// Local_0 is made active first, so an item acting on the active browser instead of its own
		// browser would show up.
		CProgram.OnEDT(() -> { ms_rFrame.getDockingManager().activateFrame("Local_0"); return null; });
		WaitIdle();
		// The local view is remembered, so the test can prove the views item changes only the
		// remote browser, to view 4.
		int nLocalView = CProgram.OnEDT(() -> FilePanel("Local_0").GetView());
		Pick("IDS_VIEWS_BTN");
		CProgram.WaitFor(() -> FilePanel("Remote_1").GetView() == 4, 10000);
		assertEquals(nLocalView, (int) CProgram.OnEDT(() -> FilePanel("Local_0").GetView()));

		// This item opens its split button's popup. The Lock Nav To item targeting Local_0 is then
		// searched there.
		Pick("IDS_LOCK_NAV_MENU \u25be");
		CLockNavMenuItem rTarget = CProgram.OnEDT(() -> {
			for (Component rComp : Panel("Remote_1").GetToolbar().getComponents())
				if (rComp instanceof CRhinoSplitBtn && ((CRhinoSplitBtn) rComp).isPopupMenuVisible())
					for (Component rItem : ((CRhinoSplitBtn) rComp).getMenuComponents())
						if (rItem instanceof CLockNavMenuItem && ((CLockNavMenuItem) rItem).GetDockFrameTarget().getKey().equals("Local_0"))
							return (CLockNavMenuItem) rItem;
			return null;
		});
		assertNotNull("no lock target Local_0 shown", rTarget);
		CProgram.OnEDT(() -> { Click(rTarget, 4, 4); return null; });
		CProgram.WaitFor(() -> Panel("Local_0").IsLockNavEnabled() && Panel("Remote_1").IsLockNavEnabled(), 10000);
		// Unlocking through the remote browser with 12203 must clear the lock on both sides.
		Fire("Remote_1", 12203);
		CProgram.WaitFor(() -> !Panel("Local_0").IsLockNavEnabled() && !Panel("Remote_1").IsLockNavEnabled(), 10000);
	}

	/** The user presses the remote browser's chevron and picks the item with the text from its popup. */
	static void Pick(String sText) throws Exception
	{
		CProgram.WaitFor(() -> CProgram.Find(Panel("Remote_1").GetToolbar(), Chevron.class) != null, 10000);
		CProgram.OnEDT(() -> { Click(CProgram.Find(Panel("Remote_1").GetToolbar(), Chevron.class), 4, 4); return null; });
		CProgram.WaitFor(() -> Item(sText) != null, 10000);
		CProgram.OnEDT(() -> { Click(Item(sText), 4, 4); return null; });
	}

	/** The item with the text in the open popup, or null. */
	static JMenuItem Item(String sText)
	{
		MenuElement[] aPath = MenuSelectionManager.defaultManager().getSelectedPath();
		// When a popup is open, the first element of the selected path is the popup. A popup that
		// isn't showing is ignored.
		if (aPath.length > 0 && aPath[0] instanceof JPopupMenu && ((JPopupMenu) aPath[0]).isShowing())
			for (Component rItem : ((JPopupMenu) aPath[0]).getComponents())
				if (rItem instanceof JMenuItem && sText.equals(((JMenuItem) rItem).getText()))
					return (JMenuItem) rItem;
		return null;
	}
}
