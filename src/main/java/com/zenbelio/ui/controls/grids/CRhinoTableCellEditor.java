/*
 * A JTextField subclass that adds no state or behavior of its own.
 */
package com.zenbelio.ui.controls.grids;

import javax.swing.JTextField;

public class CRhinoTableCellEditor
		extends JTextField

{

	public CRhinoTableCellEditor()
	{
	}
}
