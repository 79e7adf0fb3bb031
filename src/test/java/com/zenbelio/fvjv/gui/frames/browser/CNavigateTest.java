/*
 * Moves the browsers between the root, sub1 and the home folder by each navigation route. After
 * every step, WaitIn checks the folder and the listing. Actions go in through Fire, and mouse
 * input is dispatched straight to components by Click and DoubleClick. History, TreeRow and Crumb
 * find the component to click, or fail the test if it is absent. Each test leaves the browsers it
 * moved back in their starting folders, since all tests share one program.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.fvjv.gui.crumbbar.CCrumbButton;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedDlg;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.BeforeClass;
import org.junit.Test;

/** Navigate the remote browser by double-click, Back/Forward/Up, history, the crumb bar, the tree pane and Refresh (F5). */
public class CNavigateTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void doubleClickBackForwardUpCrumbAndRefresh() throws Exception
	{
		DoubleClick("Remote_1", "sub1");
		WaitIn("Remote_1", "sub1", "c.txt");
		// From sub1, 12112 returns to the root and 12113 goes forward to sub1 again. 12114 then
		// takes the browser from sub1 up to the root.
		Fire("Remote_1", 12112);
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt");
		Fire("Remote_1", 12113);
		WaitIn("Remote_1", "sub1", "c.txt");
		Fire("Remote_1", 12114);
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt");

		DoubleClick("Remote_1", "sub1");
		WaitIn("Remote_1", "sub1", "c.txt");
		// The / crumb gets the full entered, pressed, released and clicked sequence that Click
		// sends.
		CProgram.OnEDT(() -> { Click(Crumb("Remote_1", "/"), 4, 4); return null; });
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt");
		// The /sub1/ entry in the Forward button's drop-down is activated directly with doClick.
		CProgram.OnEDT(() -> { History("Remote_1", "/sub1/").doClick(); return null; });
		WaitIn("Remote_1", "sub1", "c.txt");

		Fire("Remote_1", 12114);
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt");
		// Clicking the sub1 row in the tree pane opens that folder in the file list.
		CProgram.OnEDT(() -> {
			JTree rTree = Panel("Remote_1").GetTree().GetTree();
			Rectangle rRow = rTree.getRowBounds(TreeRow(rTree, "sub1"));
			Click(rTree, rRow.x + 4, rRow.y + 4);
			return null;
		});
		WaitIn("Remote_1", "sub1", "c.txt");
		Fire("Remote_1", 12114);
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt");

		// The file is added on the server after the last listing, so it is listed only after 12115
		// is fired.
		Files.writeString(new File(CProgram.ms_fServerRoot, "d.txt").toPath(), "d");
		Fire("Remote_1", 12115);
		WaitNames("Remote_1", "sub1", "a.txt", "b.txt", "d.txt");
	}

	@Test
	public void aMissingLocalPathTypedInTheCrumbBarShowsTheListFailedDialog() throws Exception
	{
		// The user clicks the bar beside the crumbs, types the path and presses Enter.
		CProgram.OnEDT(() -> {
			// The click lands 80 pixels left of the bar's right edge, past the crumbs. The bar's
			// text field is then looked up and given a path that does not exist in the home
			// folder.
			Click(Panel("Local_0").GetBreadBar(), Panel("Local_0").GetBreadBar().getWidth() - 80, 4);
			JTextField rField = CProgram.Find(Panel("Local_0").GetBreadBar(), JTextField.class);
			rField.setText(new File(CProgram.ms_fHome, "nope").getPath());
			// Enter is sent as a KEY_PRESSED event straight to the field.
			rField.dispatchEvent(new KeyEvent(rField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		// The missing path must bring up the list-failed dialog, which Cancel then dismisses.
		CProgram.Press(CProgram.WaitForWindow(CConfirmListFailedDlg.class, 30000), "IDS_CANCEL");
	}

	@Test
	public void aClickOnABrowsersUpButtonActsOnThatBrowserNotTheActiveOne() throws Exception
	{
		DoubleClick("Remote_1", "sub1");
		WaitIn("Remote_1", "sub1", "c.txt");
		DoubleClick("Local_0", "sub1");
		WaitIn("Local_0", "sub1", "c.txt");
		// With Local_0 active, the remote Up button is clicked. Only Remote_1 may leave sub1, and
		// Local_0 must still be in sub1 once all work settles.
		ClickUp("Local_0", "Remote_1");
		CProgram.WaitFor(() -> "/".equals(Folder("Remote_1")), 30000);
		WaitIdle();
		assertEquals("sub1", CProgram.OnEDT(() -> Folder("Local_0")));
		// The reverse case: with Remote_1 active, the local Up button takes Local_0 to the home
		// folder and leaves Remote_1 at the root.
		ClickUp("Remote_1", "Local_0");
		CProgram.WaitFor(() -> CProgram.ms_fHome.getName().equals(Folder("Local_0")), 30000);
		WaitIdle();
		assertEquals("/", CProgram.OnEDT(() -> Folder("Remote_1")));
	}

	/** With the one browser active (and the focus in it), the user clicks the other browser's Up button. */
	static void ClickUp(String sActiveKey, String sFrameKey) throws Exception
	{
		CProgram.OnEDT(() -> { ms_rFrame.getDockingManager().activateFrame(sActiveKey); return null; });
		// WaitIdle lets the activation's work finish, so the click meets a settled active browser.
		WaitIdle();
		CProgram.OnEDT(() -> {
			// Every toolbar button whose text is the Up key is clicked.
			for (AbstractButton rBtn : CProgram.FindAll(Panel(sFrameKey).GetToolbar(), AbstractButton.class))
				if ("IDS_UP_DIR_BTN".equals(rBtn.getText()))
					Click(rBtn, 4, 4);
			return null;
		});
	}

	/** The entry of the history menu (the Forward button's drop-down) for the path. */
	static CHistoryItem History(String sFrameKey, String sPath)
	{
		for (Component rComp : Panel(sFrameKey).GetToolbar().GetForwardBtn().getMenuComponents())
			if (rComp instanceof CHistoryItem && sPath.equals(((CHistoryItem) rComp).getText()))
				return (CHistoryItem) rComp;
		// fail throws, so the null return below it is never reached.
		fail("no history item " + sPath);
		return null;
	}

	static int TreeRow(JTree rTree, String sName)
	{
		// Only the rows now visible in the tree are searched, comparing each node's file display
		// name.
		for (int nRow = 0; nRow < rTree.getRowCount(); nRow++)
			if (((CFileTreeNode) rTree.getPathForRow(nRow).getLastPathComponent()).GetFile().GetDisplayName().equals(sName))
				return nRow;
		fail("no tree node " + sName);
		return -1;
	}

	static CCrumbButton Crumb(String sFrameKey, String sText)
	{
		for (Component rComp : Panel(sFrameKey).GetBreadBar().getComponents())
			if (rComp instanceof CCrumbButton && sText.equals(((CCrumbButton) rComp).getText()))
				return (CCrumbButton) rComp;
		fail("no crumb " + sText);
		return null;
	}
}
