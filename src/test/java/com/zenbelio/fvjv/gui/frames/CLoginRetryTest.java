/*
 * Starts the program through main with a wrong password, so the login dialog appears; the right
 * password is typed and confirmed. A second CLoginDlg then asks for a new password, which is set
 * and confirmed. The main frame must come up on the expected session, and a separate login with
 * the new password must give result 0.
 */
package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.fvjv.gui.dialogs.CLoginDlg;
import com.zenbelio.fvjv.net.CLogin;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.Test;

/** A refused login asks again (CLoginDlg); an expired password (202) asks for a new one. */
public class CLoginRetryTest
{
	private static void Type(CLoginDlg rDlg, String sPassword) throws Exception
	{
		CProgram.OnEDT(() -> {
			for (JPasswordField rField : CProgram.FindAll(rDlg, JPasswordField.class))
				if (rField.isShowing())
					rField.setText(sPassword);
			return null;
		});
	}

	@Test
	public void asksAgainThenForANewPassword() throws Exception
	{
		CProgram.StartServer(true);
		CMainFrame.main(CLoginTest.LoginArgs("wrong"));

		CLoginDlg rDlg = CProgram.WaitForWindow(CLoginDlg.class, 30000);
		Type(rDlg, CProgram.PASSWORD);
		CProgram.Press(rDlg, "IDS_LOGIN_DLG_BTN_OK");

		// Waiting for the first dialog to close first keeps the next wait from finding the same
		// dialog again.
		CProgram.WaitFor(() -> !rDlg.isShowing(), 10000);
		CLoginDlg rChangeDlg = CProgram.WaitForWindow(CLoginDlg.class, 10000);
		Type(rChangeDlg, "n3w");
		CProgram.Press(rChangeDlg, "IDS_LOGIN_DLG_CHANGE_PWORD_OK_BTN");
		CProgram.Press(CProgram.WaitForWindow(JDialog.class, "IDS_CONFIRM_CHANGE_PASSWORD_OK_TITLE", 10000), "OK");

		CProgram.WaitFor(() -> CMainFrame.GET_APP() != null && CMainFrame.GET_APP().isShowing(), 30000);
		assertEquals(CProgram.SESSION_ID, CMainFrame.GET_APP().GetClientInfo().GetEncSessionID());
		// The server took the new password: it logs in with it and no longer answers 202.
		CLogin rLogin = new CLogin();
		assertTrue(rLogin.Login(false, "127.0.0.1", CProgram.ms_nPort, CProgram.LOGIN_ID, "n3w", "en", "US"));
		assertEquals(0, rLogin.GetResult());
	}
}
