/*
 * Checks the Help menu without a browser. The program is started once for the whole class with a
 * support link switch, and CatchBrowserURLs gathers every address handed to the browser launchers
 * into one shared list. The URL tests clear that list, click Help items, and compare what was
 * gathered; the About tests read the dialogs' label texts.
 */
package com.zenbelio.fvjv.gui.frames;

import static com.zenbelio.CProgram.*;
import static org.junit.Assert.*;

import com.zenbelio.fvjv.gui.dialogs.CAboutDlg;
import com.zenbelio.ui.controls.CLinkLabel;
import com.zenbelio.ui.controls.CSeparatorLink;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Help topics and overview, technical support and knowledge base, About. No browser is
 * here: the addresses the program builds and hands to its launchers are checked, none is fetched.
 */
public class CHelpTest
{
	private static final String SUPPORT = "http://127.0.0.1/support";
	private static CMainFrame ms_rFrame;
	private static List<String> ms_asURLs;

	@BeforeClass
	public static void StartProgram() throws Exception
	{
		// The -sl switch is given SUPPORT, and the support test expects exactly this address to
		// reach the launcher.
		ms_rFrame = Start("-sl," + SUPPORT);
		ms_asURLs = CatchBrowserURLs();
	}

	@Test
	public void helpTopicsAndOverviewOpenTheServersHelp() throws Exception
	{
		// Waits until a CNestedFrame is the active docking frame before the help items are
		// clicked.
		WaitFor(() -> ms_rFrame.getDockingManager().getActiveFrame() instanceof CNestedFrame, 20000);
		ms_asURLs.clear();
		ClickMenu("IDS_HELP_MENU", "IDS_HELP_TOPICS_MENU");
		ClickMenu("IDS_HELP_MENU", "IDS_HELP_OVERVIEW_MENU");
		// Both clicks must each yield one address, and their order must match the order of the
		// clicks.
		WaitFor(() -> ms_asURLs.size() == 2, 10000);
		// The help pages are expected on the local server's port, ms_nPort.
		String sHelp = "http://127.0.0.1:" + ms_nPort + "/";
		assertEquals(Arrays.asList(sHelp + "Help-Layout-Browser-Overview.htm?topic=none&lang=en,US&",
			sHelp + "Help-Overview.htm?topic=none&lang=en,US&"), ms_asURLs);
	}

	@Test
	public void supportOpensItsLinkOnceAndKnowledgeBaseItsPage() throws Exception
	{
		ms_asURLs.clear();
		ClickMenu("IDS_HELP_MENU", "IDS_HELP_SUPPORT_MENU");
		ClickMenu("IDS_HELP_MENU", "IDS_HELP_KNOWLEDGE_BASE_MENU");
		WaitFor(() -> ms_asURLs.contains("http://www.support-portal.example/KnowledgeBase/?prod=su"), 10000);
		// The count is taken on a copy of the list; SUPPORT must appear exactly once, although the
		// knowledge base address was also awaited.
		assertEquals(1, Collections.frequency(new ArrayList<String>(ms_asURLs), SUPPORT));
	}

	@Test
	public void aboutShowsVersionAndBuildDate() throws Exception
	{
		ClickMenu("IDS_HELP_MENU", "IDS_ABOUT_MENU");
		CAboutDlg rDlg = WaitForWindow(CAboutDlg.class, 10000);
		String sVersion = String.format("%d.%d.%d.%d", CMainFrame.VERSION_MAJOR_1, CMainFrame.VERSION_MAJOR_2,
			CMainFrame.VERSION_MINOR_1, CMainFrame.VERSION_MINOR_2);
		// The build date is formatted with the default locale's short date style.
		String sDate = DateFormat.getDateInstance(DateFormat.SHORT).format(ms_rFrame.GetBuildDate());
		// All label texts are joined with newlines, so the version and the date may sit in
		// different labels.
		String sLabels = OnEDT(() -> {
			StringBuilder sAll = new StringBuilder();
			for (JLabel rNext : FindAll(rDlg, JLabel.class))
				sAll.append(rNext.getText()).append('\n');
			return sAll.toString();
		});
		assertTrue(sLabels, sLabels.contains(sVersion) && sLabels.contains(sDate));
		Press(rDlg, "IDS_CLOSE");
		WaitFor(() -> !rDlg.isShowing(), 10000);
	}

	@Test
	public void theNewerAboutDialogShowsItsContactLink() throws Exception
	{
		// The fully qualified name keeps this dialog apart from the imported CAboutDlg.
		com.zenbelio.app.dialogs.CAboutDlg rDlg = OnEDT(() -> new com.zenbelio.app.dialogs.CAboutDlg(ms_rFrame, "IDS_ABOUT"));
		String sShown = OnEDT(() -> {
			// pack lays the dialog out, so only links that are visible and were given a width
			// count. CSeparatorLink makes its label visible in OnCreate, which is what lets the
			// contact link pass.
			rDlg.pack();
			StringBuilder sAll = new StringBuilder();
			for (CSeparatorLink rSep : FindAll(rDlg, CSeparatorLink.class))
				for (CLinkLabel rLink : FindAll(rSep, CLinkLabel.class))
					if (rLink.isVisible() && rLink.getWidth() > 0)
						sAll.append(rLink.getText()).append('\n');
			rDlg.dispose();
			return sAll.toString();
		});
		assertTrue(sShown, sShown.contains("IDS_CONTACT_INFORMATION"));
	}
}
