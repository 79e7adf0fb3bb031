package com.zenbelio.fvjv.gui.frames.browser;

import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;
import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CConfirmDeleteDlg;
import com.zenbelio.docking.fvjv.search.CSearchPopup;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Find files by name, date and size (Ctrl+F), in the remote and the local browser. */
public class CSearchTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
	}

	@Test
	public void searchByNameListsTheMatchingFilesOfNestedFolders() throws Exception
	{
		// The same search runs in both browsers. c.txt lies only in sub1, so the search must go
		// into nested folders.
		for (String sFrameKey : new String[] {"Remote_1", "Local_0"})
		{
			JTextField rField = OpenSearchBar(sFrameKey);
			CProgram.OnEDT(() -> {
				rField.setText("c.txt");
				// Sent to the field with dispatchEvent, so no focus is needed.
				rField.dispatchEvent(new KeyEvent(rField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
				return null;
			});
			WaitNames(sFrameKey, "c.txt");
		}
	}

	@Test
	public void searchByDateAndSizeUsesTheChosenContexts() throws Exception
	{
		JTextField rName = OpenSearchBar("Remote_1");
		// Takes the first CSearchPopup among all windows, shown or not, whose combos offer the
		// date-created item. It is null if there is none.
		CSearchPopup rPopup = CProgram.OnEDT(() -> {
			for (Window rNext : Window.getWindows())
				if (rNext instanceof CSearchPopup && Combo(rNext, "IDS_SEARCH_POPUP_DATE_CREATED") != null)
					return (CSearchPopup) rNext;
			return null;
		});
		CProgram.OnEDT(() -> {
			// Any name, modified after the picker's default date (in this month), larger than one byte.
			rName.setText("");
			Combo(rPopup, "IDS_SEARCH_POPUP_DATE_IS_AFTER").setSelectedItem("IDS_SEARCH_POPUP_DATE_IS_AFTER");
			Combo(rPopup, "IDS_SEARCH_POPUP_SIZE_IS_GREATER_THAN").setSelectedItem("IDS_SEARCH_POPUP_SIZE_IS_GREATER_THAN");
			// Only fields placed directly on the content pane get "1". Fields nested deeper keep
			// their values.
			for (JTextField rField : CProgram.FindAll(rPopup.getContentPane(), JTextField.class))
				if (rField.getParent() == rPopup.getContentPane())
					rField.setText("1");
			return null;
		});
		CProgram.Press(rPopup, "IDS_SEARCH_POPUP_SEARCH_BTN");
		// The result is compared as a set, so the order of the rows does not matter.
		CProgram.WaitFor(() -> new TreeSet<String>(Names("Remote_1")).equals(new TreeSet<String>(Arrays.asList("a.txt", "b.txt"))), 30000);
		// Back to any date and size for the other test.
		CProgram.OnEDT(() -> { Combo(rPopup, "IDS_SEARCH_POPUP_DATE_ANY").setSelectedIndex(0); Combo(rPopup, "IDS_SEARCH_POPUP_SIZE_ANY").setSelectedIndex(0); return null; });
	}

	/** Deleting a found file takes only its own row out of the results, not a sibling whose name starts alike. */
	@Test
	public void deletingAFoundFileLeavesItsNamesakesInTheResults() throws Exception
	{
		// One name is a prefix of the other, so removing rows by name prefix would drop both.
		for (String sName : new String[] {"d.txt", "d.txt.bak"})
			Files.writeString(new File(CProgram.ms_fServerRoot, sName).toPath(), "d");
		Fire("Remote_1", 12115);
		CProgram.WaitFor(() -> Row("Remote_1", "d.txt.bak") >= 0, 30000);
		JTextField rField = OpenSearchBar("Remote_1");
		CProgram.OnEDT(() -> {
			// The wildcard pattern matches both files.
			rField.setText("d.txt*");
			rField.dispatchEvent(new KeyEvent(rField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		CProgram.WaitFor(() -> new TreeSet<String>(Names("Remote_1")).equals(new TreeSet<String>(Arrays.asList("d.txt", "d.txt.bak"))), 30000);
		CProgram.OnEDT(() -> {
			// Selects d.txt alone, then runs action 12005 with the file panel as source. The
			// delete confirmation must follow.
			FilePanel("Remote_1").GetTable().setRowSelectionInterval(Row("Remote_1", "d.txt"), Row("Remote_1", "d.txt"));
			CApp.GET_APP().GetAction(12005).actionPerformed(new ActionEvent(FilePanel("Remote_1"), ActionEvent.ACTION_PERFORMED, ""));
			return null;
		});
		CProgram.Press(CProgram.WaitForWindow(CConfirmDeleteDlg.class, 20000), "IDS_YES");
		CProgram.WaitFor(() -> Row("Remote_1", "d.txt") < 0, 20000);
		// Waits for idle before the check, so a late second removal would still show.
		WaitIdle();
		WaitNames("Remote_1", "d.txt.bak");
		// A click into the list gives the window back the focus that the dialog took, as a user does.
		Point ptList = CProgram.OnEDT(() -> FilePanel("Remote_1").GetTable().getLocationOnScreen());
		// A real Robot click, which needs a display.
		Robot rRobot = new Robot();
		rRobot.mouseMove(ptList.x + 5, ptList.y + 5);
		rRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		rRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** The user clicks into the browser's file list and presses Ctrl+F; returns the bar's search field. */
	static JTextField OpenSearchBar(String sFrameKey) throws Exception
	{
		// The lambda returns requestFocusInWindow's result only to give it a value.
		CProgram.OnEDT(() -> { ms_rFrame.getDockingManager().activateFrame(sFrameKey); return FilePanel(sFrameKey).GetTable().requestFocusInWindow(); });
		// The key action fired next acts only once the focus owner belongs to this panel.
		CProgram.WaitFor(() -> Panel(sFrameKey).IsEventSource(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner()), 10000);
		// Fired only while the bar is hidden, because the bar can still be open from an earlier
		// call.
		if (CProgram.OnEDT(() -> !Panel(sFrameKey).GetSearchBar().isVisible()))
			Fire(sFrameKey, 12023);
		CProgram.WaitFor(() -> Panel(sFrameKey).GetSearchBar().isShowing(), 10000);
		return CProgram.OnEDT(() -> CProgram.Find(Panel(sFrameKey).GetSearchBar(), JTextField.class));
	}

	/** The popup's combo box that offers the item. */
	static JComboBox<?> Combo(Window rPopup, String sItem)
	{
		// Matches by item value, not by index, and returns the first combo that offers the item,
		// or null.
		for (JComboBox<?> rCombo : CProgram.FindAll(rPopup, JComboBox.class))
			for (int nIdx = 0; nIdx < rCombo.getItemCount(); nIdx++)
				if (sItem.equals(rCombo.getItemAt(nIdx)))
					return rCombo;
		return null;
	}
}
