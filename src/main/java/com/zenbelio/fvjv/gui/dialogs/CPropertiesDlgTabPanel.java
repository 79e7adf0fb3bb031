/*
 * Common base type for the tab pages that CPropertiesDlgMainPanel initializes, validates and
 * destroys.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialogMainPanel;

public class CPropertiesDlgTabPanel extends CDialogMainPanel {
	
	public CPropertiesDlgTabPanel() {
		super();
	}
	
}
