/*
 * Drives the change-password action through its dialog and checks the outcome by logging in
 * afresh. ChangePassword opens the dialog, fills its three password fields and presses OK; Login
 * makes a separate login and returns its result code. The test first gives a wrong old password,
 * expects the failure box, and checks that the old password still logs in; then it changes the
 * password for real and checks that the new one is taken and the old one refused.
 */
package com.zenbelio.fvjv.gui.dialogs;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CConfirmChangePasswordFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CLogin;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Change Password changes the password on the server; a refused change is told. */
public class CChangePasswordTest
{
	private static void ChangePassword(CMainFrame rFrame, String sOld, String sNew) throws Exception
	{
		// The action runs later on the event thread, so this thread stays free to wait for the
		// dialog it opens.
		SwingUtilities.invokeLater(() -> CApp.GET_APP().GetAction(12014).actionPerformed(new ActionEvent(rFrame, ActionEvent.ACTION_PERFORMED, null)));
		CChangePasswordDlg rDlg = CProgram.WaitForWindow(CChangePasswordDlg.class, 10000);
		CProgram.OnEDT(() -> {
			// Filled in the order FindAll returns them: the old password, then the new one and its
			// repeat.
			List<JPasswordField> aFields = CProgram.FindAll(rDlg, JPasswordField.class);
			aFields.get(0).setText(sOld);
			aFields.get(1).setText(sNew);
			aFields.get(2).setText(sNew);
			return null;
		});
		CProgram.Press(rDlg, "IDS_OK");
	}

	/**
	 * A login of its own, apart from the running program, so its result shows which password the
	 * server accepts now.
	 */
	private static int Login(String sPassword)
	{
		CLogin rLogin = new CLogin();
		rLogin.Login(false, "127.0.0.1", CProgram.ms_nPort, CProgram.LOGIN_ID, sPassword, "en", "US");
		return rLogin.GetResult();
	}

	@Test
	public void changesThePasswordOnTheServer() throws Exception
	{
		CMainFrame rFrame = CProgram.Start();
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null, 20000);

		ChangePassword(rFrame, "not-it", "n3w");
		CConfirmChangePasswordFailedDlg rFailed = CProgram.WaitForWindow(CConfirmChangePasswordFailedDlg.class, 10000);
		CProgram.Press(rFailed, "IDS_CANCEL");
		CProgram.WaitFor(() -> !rFailed.isShowing(), 10000);
		// The refused change left the old password in force: a fresh login with it still gives 0.
		assertEquals(0, Login(CProgram.PASSWORD));

		ChangePassword(rFrame, CProgram.PASSWORD, "n3w");
		CProgram.Press(CProgram.WaitForWindow(JDialog.class, "IDS_CONFIRM_CHANGE_PASSWORD_OK_TITLE", 10000), "OK");
		assertEquals(0, Login("n3w"));
		// After the change, the old password gives 1 instead of 0.
		assertEquals(1, Login(CProgram.PASSWORD));
	}
}
