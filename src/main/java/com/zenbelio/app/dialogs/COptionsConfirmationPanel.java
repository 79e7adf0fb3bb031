/*
 * Extends CConfirmationPrefs unchanged except that GetHelpDoc returns one fixed help page name,
 * "Help-Dlg-Prefs-Confirmations.htm".
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.dialogs.CConfirmationPrefs;

public class COptionsConfirmationPanel extends CConfirmationPrefs {

	/////////////////////
	// Base methods    //
	/////////////////////

	protected String GetHelpDoc() { return ("Help-Dlg-Prefs-Confirmations.htm"); }

}   //COptionsConfirmationPanel
