/*
 * Starts the program with the Change Email item shown and a user address given, then drives the
 * dialog twice through one helper: the server refuses the first address, which leaves the stored
 * one, and accepts the second, which replaces it.
 */
package com.zenbelio.app.dialogs;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.app.CApp;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** File > Change Email (shown with -csea,1) sets the address on the server; a refused one is told. */
public class CChangeEmailTest
{
	/**
	 * The item is clicked later on the event thread, so this thread can wait for the dialog. Every
	 * text field gets the address, then OK is pressed and the dialog's closing awaited.
	 */
	private static CChangeEmailDlg ChangeEmail(JMenuItem rItem, String sEmail) throws Exception
	{
		SwingUtilities.invokeLater(rItem::doClick);
		CChangeEmailDlg rDlg = CProgram.WaitForWindow(CChangeEmailDlg.class, 10000);
		CProgram.OnEDT(() -> {
			for (JTextField rField : CProgram.FindAll(rDlg, JTextField.class))
				rField.setText(sEmail);
			return null;
		});
		CProgram.Press(rDlg, "IDS_OK");
		CProgram.WaitFor(() -> !rDlg.isShowing(), 10000);
		return rDlg;
	}

	@Test
	public void setsTheEmailOnTheServer() throws Exception
	{
		// The address is given percent-encoded, %40 for @, and is held decoded, as the check after
		// the refusal shows.
		CMainFrame rFrame = CProgram.Start("-csea,1", "-uea,old%40example.com");
		CProgram.WaitFor(() -> rFrame.GetRemoteRoot() != null, 20000);
		// Looks through every menu for the item by its text; if none matches, null is returned.
		JMenuItem rItem = CProgram.OnEDT(() -> {
			for (JMenu rMenu : CProgram.FindAll(rFrame, JMenu.class))
				for (Component rNext : rMenu.getMenuComponents())
					if (rNext instanceof JMenuItem && "IDS_CHANGE_EMAIL_MENU".equals(((JMenuItem) rNext).getText()))
						return (JMenuItem) rNext;
			return null;
		});
		assertTrue(rItem.isVisible());

		// The server refuses what is not an address (5042): the failure is told, nothing changes.
		ChangeEmail(rItem, "bob");
		CProgram.Press(CProgram.WaitForWindow(CConfirmChangeEmailFailedDlg.class, 10000), "IDS_CANCEL");
		assertEquals("old@example.com", CApp.GET_APP().GetConnectionAttrs().GetUserEmailAddress());

		ChangeEmail(rItem, "bob@example.com");
		// The new address is taken only after the server answers, so it is waited for instead of
		// asserted at once.
		CProgram.WaitFor(() -> "bob@example.com".equals(CApp.GET_APP().GetConnectionAttrs().GetUserEmailAddress()), 10000);
	}
}
