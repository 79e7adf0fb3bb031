/*
 * Failure-confirm panel that adds nothing to its base and hides none of its buttons.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

public class CConfirmDeleteFailedPanel extends CConfirmThreadOpFailedPanel
{
	public CConfirmDeleteFailedPanel()
	{
		super();
	}
}
