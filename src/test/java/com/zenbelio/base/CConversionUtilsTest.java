/*
 * Each ConvertTo method gives a sentinel, checked with the matching IsValid, or null for a wrong
 * type or malformed text, instead of throwing.
 */
package com.zenbelio.base;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

/** Drag and drop and the file panels read their client properties through these converters. */
public class CConversionUtilsTest
{
	@Test
	public void badValuesGiveTheSentinelNotAnException()
	{
		assertEquals(12, CConversionUtils.ConvertToInt("12"));
		assertEquals(12, CConversionUtils.ConvertToInt(12));
		// A leading space, a Long and null all give the sentinel, so text is not trimmed and a
		// Long is not narrowed.
		assertFalse(CConversionUtils.IsValidInt(CConversionUtils.ConvertToInt(" 5")));
		assertFalse(CConversionUtils.IsValidInt(CConversionUtils.ConvertToInt(12L)));
		assertFalse(CConversionUtils.IsValidInt(CConversionUtils.ConvertToInt(null)));
		assertEquals(5368709120L, CConversionUtils.ConvertToLong("5368709120"));
		assertFalse(CConversionUtils.IsValidLong(CConversionUtils.ConvertToLong(12)));
		assertFalse(CConversionUtils.IsValidFloat(CConversionUtils.ConvertToFloat("x")));

		// TRUE reads true, other text such as yes reads false, and a non-string such as 1 gives
		// null.
		assertEquals(Boolean.TRUE, CConversionUtils.ConvertToBool("TRUE"));
		assertEquals(Boolean.FALSE, CConversionUtils.ConvertToBool("yes"));
		assertNull(CConversionUtils.ConvertToBool(1));

		// Spaces after commas are allowed; two parts, a part over 255 or non-numbers give null.
		assertEquals(new Color(255, 128, 0), CConversionUtils.ConvertToColor("255, 128, 0"));
		assertNull(CConversionUtils.ConvertToColor("255,128"));
		assertNull(CConversionUtils.ConvertToColor("300,0,0"));
		assertNull(CConversionUtils.ConvertToColor("a,b,c"));
	}
}
