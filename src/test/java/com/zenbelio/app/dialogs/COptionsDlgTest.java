/*
 * Drives the preferences dialog the way a user would: it opens it from the Edit menu, changes one
 * setting on each of several pages, confirms with OK, and then checks three things. These are the
 * saved properties file, the main toolbar, and the same dialog opened again. Page selects a tree
 * row to bring its page forward, and Box only accepts a check box that is showing, so Page has to
 * come before any Box or Turn on that page. The remaining tests build the speed page and the log
 * options dialog and page directly, then count or read their components.
 */
package com.zenbelio.app.dialogs;

import static com.zenbelio.CProgram.*;
import static org.junit.Assert.*;

import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CLongAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.dialogs.CLogOptionsDlg;
import com.zenbelio.dialogs.CLogOptionsTreePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.log.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

/** Edit > Preferences, every page (Speed with -FutureFeatures); saved to disk, read back, and the toolbar follows. */
public class COptionsDlgTest
{
	/** Shows the page of the tree node with the text, as a click on the node does. */
	private static void Page(COptionsDlg rDlg, String sNode) throws Exception
	{
		// Each row whose last path component's text equals sNode gets selected; setSelectionRow
		// replaces the selection, so the last match wins. If no row matches, the previously shown
		// page stays and a later Box fails.
		OnEDT(() -> {
			JTree rTree = Find(rDlg, JTree.class);
			for (int nRow = 0; nRow < rTree.getRowCount(); nRow++)
				if (sNode.equals(rTree.getPathForRow(nRow).getLastPathComponent().toString()))
					rTree.setSelectionRow(nRow);
			return null;
		});
	}

	/**
	 * Returns the first check box with this text that is showing, so a box of the same name on a
	 * hidden page is skipped; if there is none, the test fails with an AssertionError.
	 */
	private static JCheckBox Box(COptionsDlg rDlg, String sText) throws Exception
	{
		return OnEDT(() -> {
			for (JCheckBox rNext : FindAll(rDlg, JCheckBox.class))
				if (sText.equals(rNext.getText()) && rNext.isShowing())
					return rNext;
			throw new AssertionError("no check box " + sText);
		});
	}

	/** Clicks the check box with the text on the shown page. */
	private static void Turn(COptionsDlg rDlg, String sText) throws Exception
	{
		// The box is found in one OnEDT call and clicked in a second one; doClick toggles it and
		// fires its listeners, so each Turn flips the setting exactly once.
		JCheckBox rBox = Box(rDlg, sText);
		OnEDT(() -> {
			rBox.doClick();
			return null;
		});
	}

	/** The row of the shown toolbar page that holds the action. */
	private static int Row(JTable rTable, int nActionID)
	{
		// Takes the first row whose column 0 item carries nActionID; the cast assumes column 0
		// holds COptionsToolbarTableItem. Callers run it inside their own OnEDT block, because it
		// does no OnEDT of its own.
		for (int nRow = 0; nRow < rTable.getRowCount(); nRow++)
			if (((COptionsToolbarTableItem) rTable.getValueAt(nRow, 0)).getAction() == nActionID)
				return nRow;
		throw new AssertionError("no toolbar row " + nActionID);
	}

	private static COptionsDlg Open() throws Exception
	{
		// Returns the dialog once a COptionsDlg window appears, waiting at most 10000 ms.
		ClickMenu("IDS_EDIT_MENU", "IDS_PREFERENCES_MENU");
		return WaitForWindow(COptionsDlg.class, 10000);
	}

	@Test
	public void preferencesAreSavedAndReadBack() throws Exception
	{
		CMainFrame rFrame = Start("-FutureFeatures,1");
		String sSound = new File(ms_fHome, "done.wav").getPath();
		COptionsDlg rDlg = Open();
		Page(rDlg, "IDS_OPTIONS_GENERAL_PANEL");
		Turn(rDlg, "IDS_SHOW_DST");
		Page(rDlg, "IDS_OPTIONS_CONFIRM_PANEL");
		Turn(rDlg, "IDS_SHOW_CONFIRM_FILE_DELETE");
		Page(rDlg, "IDS_TRANSFER_PREFS_TITLE");
		Turn(rDlg, "IDS_AUTO_RESUME_ENABLED");
		Page(rDlg, "IDS_OPTIONS_SOUNDS_PANEL");
		OnEDT(() -> { Find(rDlg, JTextField.class).setText(sSound); return null; });
		Page(rDlg, "IDS_OPTIONS_SPEED_PANEL");
		Turn(rDlg, "IDS_SPEED_PANE_SHOW_X_GRID_LINES");
		Page(rDlg, "IDS_OPTIONS_MAIN_TOOLBAR_PANEL");
		// The check box of the Preferences button: the editor hands the click to the table.
		OnEDT(() -> {
			JTable rTable = Find(rDlg, JTable.class);
			// Column 1 is set to FALSE for the row of action 2024; the saved layout checked below
			// is then expected to start with "2024,0,".
			rTable.setValueAt(Boolean.FALSE, Row(rTable, 2024), 1);
			return null;
		});
		Press(rDlg, "IDS_OK");
		// The settings file is only read after the dialog has closed.
		WaitFor(() -> !rDlg.isShowing(), 10000);

		// Saved: the settings file on disk holds them.
		Path rFile;
		// Searches the whole home tree; if no App.properties exists, get() throws
		// NoSuchElementException, and the try block closes the walk stream.
		try (java.util.stream.Stream<Path> aAll = Files.walk(ms_fHome.toPath()))
		{
			rFile = aAll.filter(p -> p.getFileName().toString().equals("App.properties")).findFirst().get();
		}
		Properties aSaved = new Properties();
		try (InputStream rIn = new FileInputStream(rFile.toFile()))
		{
			aSaved.load(rIn);
		}
		// Properties stores every value as a string, so each flag is compared with "true" or
		// "false", and the sound path is compared exactly as it was typed.
		assertEquals("true", aSaved.getProperty("ShowDST"));
		assertEquals("false", aSaved.getProperty("ConfirmFileDeletes"));
		assertEquals("false", aSaved.getProperty("AutoResumeEnabled"));
		assertEquals(sSound, aSaved.getProperty("SoundFileTransferDone"));
		assertEquals("false", aSaved.getProperty("SpeedPaneShowXGridLines"));
		assertTrue(aSaved.getProperty("ActionLayoutMain_v2"), aSaved.getProperty("ActionLayoutMain_v2").startsWith("2024,0,"));

		// The main toolbar follows at once.
		WaitFor(() -> {
			// If no button with this text is on the MainToolbar bar, the condition holds at once;
			// otherwise it waits until that button is hidden.
			for (AbstractButton rNext : FindAll(rFrame.getDockableBarManager().getDockableBar("MainToolbar"), AbstractButton.class))
				if ("IDS_PREFERENCES_BTN".equals(rNext.getText()))
					return !rNext.isVisible();
			return true;
		}, 10000);

		// Read back: opened again, the pages show what was saved.
		COptionsDlg rAgain = Open();
		Page(rAgain, "IDS_OPTIONS_GENERAL_PANEL");
		assertTrue(Box(rAgain, "IDS_SHOW_DST").isSelected());
		Page(rAgain, "IDS_OPTIONS_CONFIRM_PANEL");
		assertFalse(Box(rAgain, "IDS_SHOW_CONFIRM_FILE_DELETE").isSelected());
		Page(rAgain, "IDS_TRANSFER_PREFS_TITLE");
		assertFalse(Box(rAgain, "IDS_AUTO_RESUME_ENABLED").isSelected());
		Page(rAgain, "IDS_OPTIONS_SOUNDS_PANEL");
		assertEquals(sSound, OnEDT(() -> Find(rAgain, JTextField.class).getText()));
		Page(rAgain, "IDS_OPTIONS_SPEED_PANEL");
		assertFalse(Box(rAgain, "IDS_SPEED_PANE_SHOW_X_GRID_LINES").isSelected());
		Page(rAgain, "IDS_OPTIONS_MAIN_TOOLBAR_PANEL");
		assertFalse(OnEDT(() -> {
			JTable rTable = Find(rAgain, JTable.class);
			return ((COptionsToolbarTableItem) rTable.getValueAt(Row(rTable, 2024), 0)).getActive();
		}));
		// Cancel closes the dialog without saving again, so the file stays as OK wrote it.
		Press(rAgain, "IDS_CANCEL");
		WaitFor(() -> !rAgain.isShowing(), 10000);
	}

	@Test
	public void speedPageGivesGridLineLabelsTheirOwnWidth() throws Exception
	{
		// The labels before the grid line combo boxes must not take the transparency spinner's size.
		int nChecked = OnEDT(() -> {
			int nLabels = 0;
			for (JLabel rLbl : FindAll(new COptionsSpeedPanel(), JLabel.class))
				if (rLbl.getText() != null && rLbl.getText().contains("GRID_LINES_AS"))
				{
					assertTrue(rLbl.getText(), rLbl.getPreferredSize().width >= rLbl.getUI().getPreferredSize(rLbl).width);
					nLabels++;
				}
			return nLabels;
		});
		assertEquals(2, nChecked);
	}

	@Test
	public void logOptionsDialogBuildsItsPageOnce() throws Exception
	{
		// The page holds one field each for the description, the path and the two counts.
		int nFields = OnEDT(() -> {
			// A null owner is passed, and the text fields are counted only inside the
			// CLogOptionsTreePanel; the dialog is disposed before the count is returned.
			CLogOptionsDlg rDlg = new CLogOptionsDlg(null, new CStringAttr("Log", "Log"), new CLongAttr(1L, 1L),
				new CFilePathAttr("Log.html", "Log.html"), new CLongAttr(10L, 10L), new CLongAttr(5L, 5L));
			int nCount = FindAll(Find(rDlg, CLogOptionsTreePanel.class), JTextField.class).size();
			rDlg.dispose();
			return nCount;
		});
		assertEquals(4, nFields);
	}

	@Test
	public void logOptionsPageShowsTheLogFormat() throws Exception
	{
		// The format attribute holds CLog.FORMAT_HTML as a long, and the expected value is boxed
		// as a Long, so the combo box's selected item must be a Long equal to it.
		Object rShown = OnEDT(() -> Find(new CLogOptionsTreePanel("IDS_LOG_OPTS_TITLE", "IDS_LOG_OPTS_TITLE", new CStringAttr("Log", "Log"),
			new CLongAttr((long) CLog.FORMAT_HTML, (long) CLog.FORMAT_HTML), new CFilePathAttr("Log.html", "Log.html"),
			new CLongAttr(10L, 10L), new CLongAttr(5L, 5L)), JComboBox.class).getSelectedItem());
		assertEquals((long) CLog.FORMAT_HTML, rShown);
	}
}
