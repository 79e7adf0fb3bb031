package com.zenbelio.strings;

import static org.junit.Assert.*;

import org.junit.Test;

/** The path splitting the remote commands rest on, the name filter of the search, and the string tables. */
public class CStringTest
{
	@Test
	public void pathsSplitIntoParentAndName()
	{
		assertEquals("f.txt", CString.GetFileName("C:\\d\\f.txt"));
		assertEquals("b", CString.GetFileName("/a/b/"));
		assertEquals("/a/", CString.GetFilePath("/a/b.txt", true));
		assertEquals("/a", CString.GetFilePath("/a/b.txt", false));
		// GetFilePath has no root fallback, GetParentPath has.
		assertEquals("", CString.GetFilePath("/a", false));
		assertEquals("/", CString.GetParentPath("/a", false));
		assertEquals("/", CString.ParseParentRemotePath("/a"));
		assertEquals("/a", CString.ParseParentRemotePath("/a/b/"));
		assertEquals(".gz", CString.GetFileExtension("/d/x.tar.gz", false, true));
		assertNull(CString.GetFileExtension("/d/x", false, true));
		assertNull(CString.GetFileExtension("/d/x.y", true, true));
		assertEquals("/", CString.EnsureLastCharIsAForwardSlash(""));
		assertEquals("/a/", CString.EnsureLastCharIsAForwardSlash("/a/"));
	}

	@Test
	public void searchFilterWildcards()
	{
		// A literal after '*' is looked for from the current position and, when it ends the
		// pattern, at the end of the name.
		assertFalse(CString.WildcardCompare("*.doc", "report.docx", false));
		assertTrue(CString.WildcardCompare("*.txt", "a.txt.txt", false));
		// Without '*' both the pattern and the name must be used up.
		assertFalse(CString.WildcardCompare("readme", "readme.txt", false));
		assertFalse(CString.WildcardCompare("abcd", "abc", false));
		assertTrue(CString.WildcardCompare("rep*", "report.docx", false));
		assertTrue(CString.WildcardCompare("?at", "cat", false));
		assertFalse(CString.WildcardCompare("?at", "at", false));
		assertFalse(CString.WildcardCompare("ab?", "abcd", false));
		assertFalse(CString.WildcardCompare("[bc]at", "rat", false));
		assertTrue(CString.WildcardCompare("a[bc]", "ab", false));
		assertFalse(CString.WildcardCompare("a[bc]", "ab]", false));
		assertTrue(CString.WildcardCompare("a\\*", "a*", false));
		// Case counts only when the file system is case-sensitive.
		assertFalse(CString.WildcardCompare("*.TXT", "a.txt", false));
		assertFalse(CString.WildcardCompare("*.TXT*", "a.txt", false));
		assertTrue(CString.WildcardCompare("*.TXT", "a.txt", true));
	}

	@Test
	public void aNameIsNotMatchedWhenTheWalkFailsOnThePattern()
	{
		// A name is not taken as a match when the walk fails on the pattern (here a set right
		// after '*').
		assertFalse(CString.WildcardCompare("*[xy]", "abc", false));
		assertFalse(com.zenbelio.fvjv.strings.CString.WildcardCompare("*[xy]", "abc", false));
	}

	@Test
	public void aCaseSensitiveStarNeedsItsLiteralInTheSameCase()
	{
		// On a case-sensitive file system "*A*" does not take a name that holds only a small 'a'.
		assertFalse(com.zenbelio.fvjv.strings.CString.WildcardCompare("*A*", "xa", false));
		assertTrue(com.zenbelio.fvjv.strings.CString.WildcardCompare("*A*", "xA", false));
	}

	@Test
	public void aTableForAnotherLocaleThanTheUsersIsFoundAgain()
	{
		// A table loaded for German (not the user's locale) is found by its own locale, so
		// removing it takes its strings away again.
		String sPath = "com/zenbelio/strings/CStringTestStrings";
		CString.InitStringTable(sPath, "de", "DE");
		assertEquals("Ja", CString.LoadString("IDS_CSTRINGTEST_YES"));
		CString.RemoveStringTable(sPath, "de", "DE");
		assertEquals("IDS_CSTRINGTEST_YES", CString.LoadString("IDS_CSTRINGTEST_YES"));
	}
}
