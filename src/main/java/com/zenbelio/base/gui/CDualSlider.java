/*
 * Extends a JIDE range slider with an optional fixed high value and a delayed notice of low-value
 * changes. The slider listens to its own change events. When a high extent other than
 * Short.MAX_VALUE is set, each state change pins the high thumb to it and moves the low thumb onto
 * it once the low value reaches or passes it. Every change of the low value restarts a one-second
 * Swing timer, and IDualSliderListeners are called only when that timer fires.
 */
package com.zenbelio.base.gui;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.RangeSlider;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CLookAndFeels;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CDualSlider extends RangeSlider implements ChangeListener, ActionListener
{
	private static boolean DEBUG_VALUES;
	static
	{
		DEBUG_VALUES = CBaseMainFrame.DEBUG ? false : false;
	}
	
	
	/**
	 * Short.MAX_VALUE means no fixed high value; any other value is enforced in stateChanged.
	 */
	private int m_nHighExtent;
	
	private Vector<IDualSliderListener> m_LowValueListeners;
	private Timer m_UserChangedLowValTimer;
	/**
	 * The low value before the most recent change; after several quick changes, listeners receive
	 * the value before the last change, not the one before the first.
	 */
	private int m_nPrevLowValue;
	
	public CDualSlider()
	{
		InitVars();
	}
	
	public CDualSlider(int nMin, int nMax, int nLow, int nHigh)
	{
		super(nMin, nMax, nLow, nHigh);
		InitVars();
	}
	
	private void InitVars()
	{
		m_nHighExtent = Short.MAX_VALUE;
		addChangeListener(this);
		m_LowValueListeners = new Vector<IDualSliderListener>();
		// Fires 1000 ms after its latest start or restart, on the event dispatch thread.
		m_UserChangedLowValTimer = new Timer(1 * 1000, this);
	}
	
	public void AddLowValueListener(IDualSliderListener rListener)
	{
		m_LowValueListeners.add(rListener);
	}
	
	public void RemoveLowValueListener(IDualSliderListener rListener)
	{
		m_LowValueListeners.remove(rListener);
	}
	
	public void FireUserChangedLowValue(int nOldValue, int nNewValue, int nMin, int nMax)
	{
		Iterator<IDualSliderListener> itr = m_LowValueListeners.iterator();
		while (itr.hasNext())
		{
			IDualSliderListener rListener = itr.next();
			if (rListener != null)
				rListener.OnUserChangedLowValue(this, nOldValue, nNewValue, nMin, nMax);
		}
	}
	
	public void SetHighExtent(int nHighExtent)
	{
		m_nHighExtent = nHighExtent;
		// Fires a change event so that stateChanged applies the new extent at once.
		fireStateChanged();
	}
	
	public int GetHighExtent()
	{
		return m_nHighExtent;
	}
	
	@Override
	public void setLowValue(int nLowValue)
	{
		int nPrevLowValue = getLowValue();
		super.setLowValue(nLowValue);
		m_nPrevLowValue = nPrevLowValue;
		if (nPrevLowValue != nLowValue)
		{
			//	Listeners are notified once the value has settled
			StartUserChangedLowValTimer();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_UserChangedLowValTimer)
		{
			// Swing timers repeat by default, so the timer is stopped before listeners run, giving
			// one call per settled change.
			StopUserChangedLowValTimer();
			FireUserChangedLowValue(m_nPrevLowValue, getLowValue(), getMinimum(), getMaximum());
		}
	}
	
	private void StartUserChangedLowValTimer()
	{
		// The null check covers any call made before InitVars has created the timer.
		if (m_UserChangedLowValTimer != null)
		{
			if (m_UserChangedLowValTimer.isRunning())
				m_UserChangedLowValTimer.restart();
			else
				m_UserChangedLowValTimer.start();
		}
	}
	
	private void StopUserChangedLowValTimer()
	{
		if (m_UserChangedLowValTimer != null)
			m_UserChangedLowValTimer.stop();
	}
	
	@Override
	public void stateChanged(ChangeEvent event)
	{
		if (event.getSource() instanceof RangeSlider)
		{
			RangeSlider slider = (RangeSlider)event.getSource();
			
			if (GetHighExtent() != Short.MAX_VALUE)
			{
				if (slider.getHighValue() != GetHighExtent())
					setHighValue(GetHighExtent());
				
				// Example: with extent 50 and a low value of 60, the low value is set to 50,
				// making low and high equal.
				if (slider.getLowValue() >= slider.getHighValue())
					setLowValue(m_nHighExtent);
			}
			
			if (DEBUG_VALUES)
				System.out.printf("Minimum: %d | Maximum: %d | Value: %d | LowValue: %d | HighValue: %d\r\n", slider.getMinimum(), slider.getMaximum(), slider.getValue(), slider.getLowValue(), slider.getHighValue());
		}
	}
	
	private boolean IsWindowsOfficeLnF()
	{
		return CLookAndFeels.IsWindowsOffice();
	}
	
	private Color GetBackClr()
	{
		// Falls back to light gray when the look and feel defines no panel background.
		Color clr = UIDefaultsLookup.getColor("Panel.background");
		if (clr == null)
		{
			clr = Color.LIGHT_GRAY;
		}
		return clr;
	}
	
	public void FireStateChanged()
	{
		fireStateChanged();
	}
}
