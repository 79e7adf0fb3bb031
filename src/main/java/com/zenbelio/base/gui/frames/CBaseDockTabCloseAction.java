/*
 * Base for actions built from an integer ID, boxed for CRhinoAction; each subclass must supply
 * actionPerformed.
 */
package com.zenbelio.base.gui.frames;

import com.zenbelio.ui.CRhinoAction;

import java.awt.event.ActionEvent;

public abstract class CBaseDockTabCloseAction extends CRhinoAction {

	public CBaseDockTabCloseAction(int nID) {
		super(Integer.valueOf(nID));
	}

	@Override
	public abstract void actionPerformed(ActionEvent event);
}
