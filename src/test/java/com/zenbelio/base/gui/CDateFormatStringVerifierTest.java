/*
 * Checks the static pattern test, formatting that falls back to the program's default pattern, and
 * the field verifier that marks a bad pattern red.
 */
package com.zenbelio.base.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JTextField;

import org.junit.Test;

/** Preferences > General: the date format the file panels show dates with. */
public class CDateFormatStringVerifierTest
{
	@Test
	public void badPatternsAreRefusedAndFallBackToTheDefault()
	{
		assertTrue(CDateFormatStringVerifier.IsValid("yyyy-MM-dd HH:mm"));
		// q is no SimpleDateFormat pattern letter, so the pattern is refused.
		assertFalse(CDateFormatStringVerifier.IsValid("yyyy-qq"));
		assertFalse(CDateFormatStringVerifier.IsValid(""));
		assertFalse(CDateFormatStringVerifier.IsValid(null));

		Date dtEpoch = new Date(0);
		// Time 0 shows as 18:00 on the day before, six hours behind UTC, the same zone as the CST
		// set for the expected default below.
		assertEquals("1969-12-31 18:00", CDateFormatStringVerifier.Format("yyyy-MM-dd HH:mm", dtEpoch, true));
		SimpleDateFormat rDefault = new SimpleDateFormat(CRhinoProperties.GetDefaultDatePattern(), Locale.US);
		rDefault.setTimeZone(TimeZone.getTimeZone("CST"));
		// A bad pattern is formatted with the default pattern, in US locale and CST.
		assertEquals(rDefault.format(dtEpoch), CDateFormatStringVerifier.Format("yyyy-qq", dtEpoch, true));

		// In the dialog's field a bad pattern is refused and shown red.
		JTextField rField = new JTextField("yyyy-qq");
		rField.setForeground(Color.BLUE);
		// The field starts blue, so the red afterwards is the verifier's doing.
		assertFalse(new CDateFormatStringVerifier().verify(rField));
		assertEquals(Color.RED, rField.getForeground());
		rField.setText("dd.MM.yyyy");
		assertTrue(new CDateFormatStringVerifier().verify(rField));
	}

	@Test
	public void aMissingDateFormatsAsNull()
	{
		// A null date gives null instead of an exception.
		assertNull(CDateFormatStringVerifier.Format("yyyy-MM-dd HH:mm", null, true));
	}
}
