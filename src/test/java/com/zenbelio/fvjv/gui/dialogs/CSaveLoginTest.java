/*
 * Runs the save-login action, types the password into the dialog, presses Create and dismisses the
 * message box that follows. It then reads the single .jnlp file written to the home folder,
 * collects the text of each argument element in order, and requires it to equal
 * CLoginTest.LoginArgs for the same password.
 */
package com.zenbelio.fvjv.gui.dialogs;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.frames.CLoginTest;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Save Login writes a launcher file that logs in with the typed password. */
public class CSaveLoginTest
{
	@Test
	public void savesTheLoginAsALauncher() throws Exception
	{
		CMainFrame rFrame = CProgram.Start();
		SwingUtilities.invokeLater(() -> CApp.GET_APP().GetAction(12013).actionPerformed(new ActionEvent(rFrame, ActionEvent.ACTION_PERFORMED, null)));

		CSaveLoginDlg rDlg = CProgram.WaitForWindow(CSaveLoginDlg.class, 10000);
		CProgram.OnEDT(() -> {
			// Every password field gets the same text, so a password and any repeat of it agree.
			for (JPasswordField rField : CProgram.FindAll(rDlg, JPasswordField.class))
				rField.setText(CProgram.PASSWORD);
			return null;
		});
		CProgram.Press(rDlg, "IDS_CREATE");
		CProgram.Press(CProgram.WaitForWindow(CMsgBox.class, 10000), "IDS_OK");
		CProgram.WaitFor(() -> !rDlg.isShowing(), 10000);

		// Exactly one launcher is expected; any other .jnlp left in the home folder would fail the
		// count.
		File[] afSaved = CProgram.ms_fHome.listFiles((fDir, sName) -> sName.endsWith(".jnlp"));
		assertEquals(1, afSaved.length);
		List<String> asArgs = new ArrayList<String>();
		// The greedy group matches within one line, so this holds only while each line has at most
		// one argument element.
		Matcher m = Pattern.compile("<argument>(.*)</argument>").matcher(Files.readString(afSaved[0].toPath()));
		while (m.find())
			asArgs.add(m.group(1));
		// The very arguments a -login start logs in with (see CLoginTest).
		assertArrayEquals(CLoginTest.LoginArgs(CProgram.PASSWORD), asArgs.toArray());
	}
}
