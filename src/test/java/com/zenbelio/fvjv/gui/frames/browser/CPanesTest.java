/*
 * Fires pane and bar actions and checks, through each browser's nested docking and dockable-bar
 * managers, that only the intended parts change. Each toggle is sent by Fire or by clicking the
 * main menu item that MenuItem finds. The result is awaited, because the change lands
 * asynchronously.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;

import com.jidesoft.action.DockableBar;
import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Show and hide a browser's tree and preview panes, its crumb bar and toolbar, and the main toolbar. */
public class CPanesTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void paneActionsToggleOnlyTheActiveBrowsersPanes() throws Exception
	{
		CBrowserPanel rPanel = Panel("Remote_1");
		// The starting state is tree shown and preview hidden. 12098 and 12099 then flip both.
		CProgram.WaitFor(() -> rPanel.getDockingManager().getFrame(rPanel.GetTreeFrameKey()).isVisible()
			&& !rPanel.getDockingManager().getFrame(rPanel.GetPreviewFrameKey()).isVisible(), 10000);
		Fire("Remote_1", 12098);
		Fire("Remote_1", 12099);
		CProgram.WaitFor(() -> !rPanel.getDockingManager().getFrame(rPanel.GetTreeFrameKey()).isVisible()
			&& rPanel.getDockingManager().getFrame(rPanel.GetPreviewFrameKey()).isVisible(), 10000);
		// The local browser's tree is still visible, so the toggles reached only the active
		// Remote_1.
		CBrowserPanel rOther = Panel("Local_0");
		CProgram.WaitFor(() -> rOther.getDockingManager().getFrame(rOther.GetTreeFrameKey()).isVisible(), 10000);
		Fire("Remote_1", 12098);
		CProgram.WaitFor(() -> rPanel.getDockingManager().getFrame(rPanel.GetTreeFrameKey()).isVisible(), 10000);
	}

	@Test
	public void barActionsToggleTheCrumbBarAndTheToolbar() throws Exception
	{
		CBrowserPanel rPanel = Panel("Local_0");
		Fire("Local_0", 12092);
		Fire("Local_0", 12093);
		// 12092 and 12093 hide the crumb bar and the toolbar. Firing 12092 again shows the crumb
		// bar.
		CProgram.WaitFor(() -> rPanel.getDockableBarManager().getDockableBar(rPanel.GetBreadBarKey()).isHidden()
			&& rPanel.getDockableBarManager().getDockableBar(rPanel.GetToolbarKey()).isHidden(), 10000);
		Fire("Local_0", 12092);
		CProgram.WaitFor(() -> !rPanel.getDockableBarManager().getDockableBar(rPanel.GetBreadBarKey()).isHidden(), 10000);
	}

	@Test
	public void viewMenuItemTogglesTheMainToolbar() throws Exception
	{
		DockableBar rMainToolbar = ms_rFrame.getDockableBarManager().getDockableBar("MainToolbar");
		// The same item is clicked twice: the first click must hide the main toolbar and the
		// second must show it again.
		for (boolean bHidden : new boolean[] {true, false})
		{
			CProgram.OnEDT(() -> { MenuItem(ms_rFrame.getDockableBarManager().getDockableBar("MainMenu"), 12091).doClick(); return null; });
			CProgram.WaitFor(() -> rMainToolbar.isHidden() == bHidden, 10000);
		}
	}

	/** The main menu's item for the action, searched through the menus. */
	static JMenuItem MenuItem(Container rMenu, int nActionID)
	{
		// A JMenu's items are in its popup and are reached through getMenuComponents. Other
		// containers are searched through getComponents. Both are searched recursively, and items
		// are matched by their action instance.
		for (Component rComp : rMenu instanceof JMenu ? ((JMenu) rMenu).getMenuComponents() : rMenu.getComponents())
		{
			if (rComp instanceof JMenuItem && ((JMenuItem) rComp).getAction() == CApp.GET_APP().GetAction(nActionID))
				return (JMenuItem) rComp;
			JMenuItem rItem = rComp instanceof Container ? MenuItem((Container) rComp, nActionID) : null;
			if (rItem != null)
				return rItem;
		}
		return null;
	}
}
