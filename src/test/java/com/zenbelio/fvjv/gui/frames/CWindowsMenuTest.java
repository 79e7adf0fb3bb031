/*
 * Drives the main frame's menus on one program started once for the class. Windows menu items
 * change the docking state of the browser frames. The browser template dialog saves a layout file
 * that new browsers then follow. View > Theme switches the look and feel. Reset Layout puts moved
 * browsers back in their docks. Menus are found by texts that are their resource keys. Each step
 * waits on the docking manager's state rather than sleeping. All tests share one frame, so each
 * sees the frames the others opened or closed.
 */
package com.zenbelio.fvjv.gui.frames;

import static com.zenbelio.CProgram.*;
import static org.junit.Assert.*;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.dialogs.CBrowserLayoutDlg;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.messages.CUIMessage;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** The dock windows (Windows menu), the browser template layout, the look and feel (View > Style). */
public class CWindowsMenuTest
{
	/**
	 * Menu texts are the bare resource keys, so WindowsItem finds the Windows menu by comparing
	 * getText() with this key.
	 */
	private static final String WINDOWS = "IDS_WINDOWS_MENU";
	/**
	 * Set once in StartProgram and shared by every test and helper, so frames opened or closed in
	 * one test stay that way for the next.
	 */
	private static CMainFrame ms_rFrame;

	@BeforeClass
	public static void StartProgram() throws Exception
	{
		ms_rFrame = Start();
	}

	@Test
	public void dockWindowsFromTheWindowsMenu() throws Exception
	{
		DockingManager rDocks = ms_rFrame.getDockingManager();
		// Picking the pane's entry activates Local_0. The frame commands below act on the active
		// frame, so the activation is awaited first.
		ClickMenu(WINDOWS, "IDS_DOCK_TITLE_PANE_LOCAL");
		WaitFor(() -> "Local_0".equals(rDocks.getActiveFrameKey()), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_FLOATING_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isFloated(), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_DOCKABLE_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isDocked(), 10000);
		// Auto-hide leaves the frame in its slide-out, hide collapses it, and show brings it out
		// again. Each state is awaited before the next click, since each menu item acts on the
		// state at the time.
		ClickMenu(WINDOWS, "IDS_FRAME_AUTO_HIDE_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isAutohideShowing(), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_AUTO_HIDE_HIDE_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isAutohide(), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_AUTO_HIDE_SHOW_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isAutohideShowing(), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_DOCKABLE_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isDocked(), 10000);

		// The Windows dialog activates the frame picked in its list.
		ClickMenu(WINDOWS, "IDS_SHOW_WINDOWS_DLG_MENU");
		// The menu click is handled asynchronously, so the dialog is awaited as a window.
		CAllFramesDlg rDlg = WaitForWindow(CAllFramesDlg.class, 10000);
		OnEDT(() -> {
			// The list's elements are DockableFrames. The row whose key is Remote_1 is selected on
			// the EDT before OK is pressed.
			JList<?> rList = Find(rDlg, JList.class);
			for (int nIdx = 0; nIdx < rList.getModel().getSize(); nIdx++)
				if (((DockableFrame) rList.getModel().getElementAt(nIdx)).getKey().equals("Remote_1"))
					rList.setSelectedIndex(nIdx);
			return null;
		});
		Press(rDlg, "IDS_OK");
		// Remote_1 becoming the active key shows that OK applied the list's choice.
		WaitFor(() -> "Remote_1".equals(rDocks.getActiveFrameKey()), 10000);

		// Close acts on the active frame, now Remote_1, which the docking manager then no longer
		// returns.
		ClickMenu(WINDOWS, "IDS_FRAME_CLOSE_MENU");
		WaitFor(() -> rDocks.getFrame("Remote_1") == null, 10000);
		// With Remote_1 gone, auto-hide-all is checked on the two frames that remain, Local_0 and
		// Transfer_2.
		ClickMenu(WINDOWS, "IDS_FRAME_AUTO_HIDE_ALL_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0").isAutohide() && rDocks.getFrame("Transfer_2").isAutohide(), 10000);
		// Close all removes the browsers; the transfer pane is only hidden.
		ClickMenu(WINDOWS, "IDS_FRAME_CLOSE_ALL_MENU");
		WaitFor(() -> rDocks.getFrame("Local_0") == null && rDocks.getFrame("Transfer_2").isHidden(), 10000);
	}

	@Test
	public void browserTemplateLayoutIsSavedAndReadBack() throws Exception
	{
		// This browser is opened before the template changes, so it must keep its tree pane
		// afterwards.
		String sOlder = NewLocalBrowser();
		ClickMenu("IDS_EDIT_MENU", "IDS_EDIT_BROWSER_TEMPLATE_MENU");
		CBrowserLayoutDlg rDlg = WaitForWindow(CBrowserLayoutDlg.class, 10000);
		// The dialog's CCustomPanel is the template. Its own docking manager holds the frame keyed
		// Tree.
		CCustomPanel rTemplate = OnEDT(() -> Find(rDlg, CCustomPanel.class));
		// The user closes the tree pane of the template, as its tab's close button does, and saves.
		OnEDT(() -> {
			rTemplate.getDockingManager().hideFrame("Tree");
			return null;
		});
		Press(rDlg, "IDS_BROWSER_TEMPLATE_DLG_SAVE_LAYOUT");
		WaitFor(() -> !rDlg.isShowing(), 10000);
		String sSaved = new String(Files.readAllBytes(Paths.get(ms_rFrame.GetDiskPathBrowserTemplateLayout())), "UTF-8");
		// The saved file, read as UTF-8, must give the Tree frame's element state hidden. (?s)
		// lets .* match across the file's line breaks.
		assertTrue(sSaved, sSaved.matches("(?s).*<frame key=\"Tree\"[^>]*state=\"hidden\".*"));
		// A browser opened now (F6) is laid out by the template; the older one keeps its tree.
		String sNewer = NewLocalBrowser();
		// The template is applied when a browser is created: the newer browser's tree is hidden
		// while the older one's is not.
		assertTrue(OnEDT(() -> TreeFrame(sNewer).isHidden()));
		assertFalse(OnEDT(() -> TreeFrame(sOlder).isHidden()));

		// Opened again, the template is read back from the saved file.
		OnEDT(() -> {
			rTemplate.getDockingManager().showFrame("Tree");
			return null;
		});
		// Posting UI message 12025 for the main frame opens the layout dialog again.
		CApp.GET_APP().NewMessage(new CUIMessage(12025, ms_rFrame));
		CBrowserLayoutDlg rAgain = WaitForWindow(CBrowserLayoutDlg.class, 10000);
		// The check uses the panel found in the first dialog, so the reopened dialog must have
		// loaded the saved layout into that same panel.
		assertTrue(OnEDT(() -> rTemplate.getDockingManager().getFrame("Tree").isHidden()));
		Press(rAgain, "IDS_CANCEL");
		// The wait keeps the closing dialog from reaching into later tests.
		WaitFor(() -> !rAgain.isShowing(), 10000);
	}

	/** Opens a local browser from the File menu (its F6 item) and returns the new frame's key. */
	private static String NewLocalBrowser() throws Exception
	{
		// The names are copied on the EDT, so frames the click adds show up as new against this
		// snapshot.
		List<String> asBefore = OnEDT(() -> new ArrayList<String>(ms_rFrame.getDockingManager().getAllFrameNames()));
		ClickMenu("IDS_FILE_MENU", "IDS_NEW_LOCAL_BROWSER_MENU");
		AtomicReference<String> sKey = new AtomicReference<String>();
		WaitFor(() -> {
			for (String sNext : ms_rFrame.getDockingManager().getAllFrameNames())
				if (sNext.startsWith("Local_") && !asBefore.contains(sNext) && FilePanel(sNext) != null)
					sKey.set(sNext);
			return sKey.get() != null;
		}, 10000);
		return sKey.get();
	}

	private static DockableFrame TreeFrame(String sBrowserKey)
	{
		// The frame must be a CNestedBrowserFrame. Its browser panel has a nested docking manager,
		// and the tree pane is kept there under GetKeyTree().
		CBrowserPanel rPanel = ((CNestedBrowserFrame) ms_rFrame.getDockingManager().getFrame(sBrowserKey)).GetBrowserPanel();
		return rPanel.getDockingManager().getFrame(rPanel.GetKeyTree());
	}

	@Test
	public void styleMenuRestylesTheWindow() throws Exception
	{
		// The existing menu component is captured before the switch, so the check can tell whether
		// live components got the new look's UI.
		JMenu rMenu = OnEDT(() -> Find(ms_rFrame.getDockableBarManager().getDockableBar("MainMenu"), JMenu.class));
		ClickMenu("IDS_VIEW_MENU", "IDS_THEME_MENU", "IDS_LNF_METAL_MENU");
		// Done when the cross-platform look is installed and the menu's UI delegate has the class
		// UIManager now gives for it, so the existing component was restyled.
		WaitFor(() -> UIManager.getLookAndFeel().getClass().getName().equals(UIManager.getCrossPlatformLookAndFeelClassName())
			&& rMenu.getUI().getClass() == UIManager.getUI(rMenu).getClass(), 10000);
		// The second switch is checked the same way, against the GTK look and feel's class name.
		ClickMenu("IDS_VIEW_MENU", "IDS_THEME_MENU", "IDS_LNF_NIX_GTK_PLUS");
		WaitFor(() -> UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.gtk.GTKLookAndFeel")
			&& rMenu.getUI().getClass() == UIManager.getUI(rMenu).getClass(), 10000);
	}

	@Test
	public void windowsMenuFollowsTheBrowsersAndResetLayoutDocksThemBack() throws Exception
	{
		DockingManager rDocks = ms_rFrame.getDockingManager();
		List<String> asBefore = OnEDT(() -> rDocks.getAllFrameNames());
		ClickMenu("IDS_FILE_MENU", "IDS_NEW_LOCAL_BROWSER_MENU");
		ClickMenu("IDS_FILE_MENU", "IDS_NEW_REMOTE_BROWSER_MENU");
		// Both clicks are queued before waiting. The frame count grows by two once both browsers
		// exist.
		WaitFor(() -> rDocks.getAllFrameNames().size() == asBefore.size() + 2, 10000);
		List<String> asNew = OnEDT(() -> rDocks.getAllFrameNames());
		asNew.removeAll(asBefore);
		// The two keys left after removeAll are taken as the local and then the remote browser.
		String sLocal = asNew.get(0), sRemote = asNew.get(1);
		// Each new browser has its item in the Windows menu.
		WaitFor(() -> WindowsItem(sLocal) != null && WindowsItem(sRemote) != null, 10000);

		// One floated, the other auto-hidden; Reset Layout docks both back on their first sides.
		ClickWindowsItem(sLocal);
		// Each frame is first activated through its own Windows item, because the floating and
		// auto-hide commands act on the active frame.
		ClickMenu(WINDOWS, "IDS_FRAME_FLOATING_MENU");
		WaitFor(() -> rDocks.getFrame(sLocal).isFloated(), 10000);
		ClickWindowsItem(sRemote);
		ClickMenu(WINDOWS, "IDS_FRAME_AUTO_HIDE_MENU");
		// For auto-hide, the test only waits for the frame to leave the docked state.
		WaitFor(() -> !rDocks.getFrame(sRemote).isDocked(), 10000);
		ClickMenu(WINDOWS, "IDS_FRAME_RESET_LAYOUT_MENU");
		// Reset Layout must dock each new frame back into the main window, showing, on dock side 8
		// for local browsers and 4 for remote ones.
		for (String sKey : asNew)
			WaitFor(() -> rDocks.getFrame(sKey).isDocked() && rDocks.getFrame(sKey).isShowing()
				&& SwingUtilities.getWindowAncestor(rDocks.getFrame(sKey)) == ms_rFrame
				&& rDocks.getFrame(sKey).getContext().getCurrentDockSide() == (sKey.startsWith("Local") ? 8 : 4), 10000);

		// Closed, each leaves the Windows menu.
		for (String sKey : asNew)
		{
			ClickWindowsItem(sKey);
			// Closing again acts on the active frame. The frame's item must then leave the Windows
			// menu as well as the docking manager.
			ClickMenu(WINDOWS, "IDS_FRAME_CLOSE_MENU");
			WaitFor(() -> rDocks.getFrame(sKey) == null && WindowsItem(sKey) == null, 10000);
		}
	}

	/** The Windows menu's item of the frame, or null. */
	private static CFrameMenuItemActivate WindowsItem(String sKey)
	{
		JMenu rMenu = null;
		// Of the main menu bar's menus, the last one whose text equals the Windows key is kept.
		for (JMenu rNext : FindAll(ms_rFrame.getDockableBarManager().getDockableBar("MainMenu"), JMenu.class))
			if (rNext.getText().equals(WINDOWS))
				rMenu = rNext;
		for (Component rNext : rMenu.getMenuComponents())
			if (rNext instanceof CFrameMenuItemActivate && sKey.equals(((CFrameMenuItemActivate) rNext).GetFrameKey()))
				return (CFrameMenuItemActivate) rNext;
		return null;
	}

	/** Picks the frame's item in the Windows menu, and waits for the frame to be the active one. */
	private static void ClickWindowsItem(String sKey) throws Exception
	{
		// The item is looked up on the EDT, then its doClick is posted with invokeLater, so this
		// call returns without running the click. The wait below observes its effect.
		SwingUtilities.invokeLater(OnEDT(() -> WindowsItem(sKey))::doClick);
		WaitFor(() -> sKey.equals(ms_rFrame.getDockingManager().getActiveFrameKey()), 10000);
	}
}
