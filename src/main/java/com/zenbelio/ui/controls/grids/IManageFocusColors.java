/*
 * Lets a component be told whether to use focus colors and report that setting.
 */
package com.zenbelio.ui.controls.grids;

public interface IManageFocusColors
{
	void SetHasFocusColors(boolean bHasFocusColors);

	boolean GetHasFocusColors();
}
