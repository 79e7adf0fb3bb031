package com.zenbelio.fvjv.gui.frames;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The status bar shows the connection's duration, counted up each second. */
public class CStatusBarTest
{
	/** For each time the duration was shown: whether on the event dispatch thread. */
	static final List<Boolean> ms_abOnEDT = Collections.synchronizedList(new ArrayList<Boolean>());

	@Test
	public void theDurationIsShownOnTheEventThread() throws Exception
	{
		CMainFrame rFrame = CProgram.Start();
		// The duration label is watched: each text the timer gives it is noted with its thread.
		CProgram.OnEDT(() -> {
			Field rField = CStatusBar.class.getDeclaredField("m_cConnectionInfo");
			rField.setAccessible(true);
			rField.set(CProgram.Find(rFrame, CStatusBar.class), new JLabel()
			{
				public void setText(String sText)
				{
					ms_abOnEDT.add(SwingUtilities.isEventDispatchThread());
					super.setText(sText);
				}
			});
			ms_abOnEDT.clear();
			return null;
		});
		CProgram.WaitFor(() -> ms_abOnEDT.size() >= 3, 10000);
		assertFalse(ms_abOnEDT.toString(), ms_abOnEDT.contains(false));
	}
}
