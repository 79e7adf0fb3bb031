package com.zenbelio.ui.controls.treetables;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mouse event of the tree table handed on to its tree renderer.
 */
@SuppressWarnings("serial")
public class CRhinoTreeTableMouseEvent extends MouseEvent
{
	public CRhinoTreeTableMouseEvent(Component rSource, int nID, long lWhen, int nModifiers, int nX, int nY, int nClickCount, boolean bPopupTrigger, int nButton)
	{
		// This class carries no data beyond MouseEvent. Only its type differs.
		super(rSource, nID, lWhen, nModifiers, nX, nY, nClickCount, bPopupTrigger, nButton);
	}
}
