/*
 * Receives CDualSlider low-value changes once they have settled, along with the slider's range.
 */
package com.zenbelio.base.gui;

public interface IDualSliderListener
{
	public void OnUserChangedLowValue(CDualSlider rSlider, int nOldValue, int nNewValue, int nMin, int nMax);
}
