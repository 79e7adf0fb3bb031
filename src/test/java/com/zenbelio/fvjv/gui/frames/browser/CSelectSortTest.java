/*
 * Checks selection keys, type-ahead and column sorting in the browser frames. Each step runs on
 * the event thread, then the test polls until the frame's names or selection match. All tests
 * share one started program, so a selection or sort order left by one test carries into the next.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;
import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;
import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.base.files.CFile;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Select all and invert the selection (Ctrl+A, Ctrl+I); type-ahead, sort by a column (here the size). */
public class CSelectSortTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void ctrlASelectsAllAndCtrlIInvertsInTheActiveBrowserOnly() throws Exception
	{
		CProgram.OnEDT(() -> { ms_rFrame.getDockingManager().activateFrame("Remote_1"); return null; });
		Key("Remote_1", KeyEvent.VK_A, 'a', InputEvent.CTRL_DOWN_MASK);
		CProgram.WaitFor(() -> Selected("Remote_1").equals(List.of("sub1", "a.txt", "b.txt")), 10000);
		// Ctrl+A went only to the active frame, so the other browser keeps an empty selection.
		assertEquals(List.of(), CProgram.OnEDT(() -> Selected("Local_0")));

		// With only a.txt selected, inverting leaves the other two of the three entries: sub1 and
		// b.txt.
		CProgram.OnEDT(() -> { Table("Remote_1").setRowSelectionInterval(Row("Remote_1", "a.txt"), Row("Remote_1", "a.txt")); return null; });
		Key("Remote_1", KeyEvent.VK_I, 'i', InputEvent.CTRL_DOWN_MASK);
		CProgram.WaitFor(() -> Selected("Remote_1").equals(List.of("sub1", "b.txt")), 10000);
	}

	@Test
	public void typingSelectsAndHeaderClicksSortByTheColumn() throws Exception
	{
		CProgram.OnEDT(() -> { ms_rFrame.getDockingManager().activateFrame("Local_0"); return null; });
		Key("Local_0", KeyEvent.VK_B, 'b', 0);
		CProgram.WaitFor(() -> Selected("Local_0").equals(List.of("b.txt")), 10000);

		// Model column 1 is the size. A second click flips the order, moving sub1 from first to
		// last.
		ClickHeader("Local_0", 1);
		WaitNames("Local_0", "sub1", "b.txt", "a.txt");
		ClickHeader("Local_0", 1);
		WaitNames("Local_0", "a.txt", "b.txt", "sub1");
	}

	@Test
	public void aSortedListStaysSortedWhenASecondBrowserListsItsFolder() throws Exception
	{
		// Sorted both ways, for the rows may come back unsorted in either order.
		for (int nRound = 0; nRound < 2; nRound++)
		{
			String sSecond = "Local_" + (2 + nRound);
			// One header click per round toggles the direction, so rounds 0 and 1 each check one
			// of the two orders.
			ClickHeader("Local_0", 1);
			WaitIdle();
			List<String> asSorted = CProgram.OnEDT(() -> Names("Local_0"));
			Fire("Local_0", 12001);
			WaitNames(sSecond, "sub1", "a.txt", "b.txt");
			DoubleClick(sSecond, "sub1");
			WaitNames(sSecond, "c.txt");
			// Action 12114 brings the second frame back to the folder listing sub1, a.txt and
			// b.txt. Its fresh listing must not reorder Local_0.
			Fire(sSecond, 12114);
			WaitNames(sSecond, "sub1", "a.txt", "b.txt");
			WaitIdle();
			assertEquals(asSorted, CProgram.OnEDT(() -> Names("Local_0")));
		}
		// Back to the names, which type-ahead matches.
		ClickHeader("Local_0", 0);
	}

	/** The user clicks the header of the column (its model index). */
	static void ClickHeader(String sFrameKey, int nModelCol) throws Exception
	{
		CProgram.OnEDT(() -> {
			JTable rTable = Table(sFrameKey);
			// getHeaderRect needs the view index, which differs from the model index once columns
			// are moved. The click lands at the header cell's centre, in header coordinates.
			Rectangle rHeader = rTable.getTableHeader().getHeaderRect(rTable.convertColumnIndexToView(nModelCol));
			Click(rTable.getTableHeader(), rHeader.x + rHeader.width / 2, rHeader.height / 2);
			return null;
		});
	}

	static JTable Table(String sFrameKey)
	{
		return FilePanel(sFrameKey).GetTable();
	}

	/** The names of the selected files, as the browser lists them. */
	static List<String> Selected(String sFrameKey)
	{
		List<String> asNames = new ArrayList<String>();
		CFile[] afSelected = FilePanel(sFrameKey).GetSelectedFiles();
		for (int nIdx = 0; afSelected != null && nIdx < afSelected.length; nIdx++)
			asNames.add(afSelected[nIdx].GetDisplayName());
		// Drops any selected name the frame does not list. The order stays that of
		// GetSelectedFiles.
		asNames.retainAll(Names(sFrameKey));
		return asNames;
	}
}
