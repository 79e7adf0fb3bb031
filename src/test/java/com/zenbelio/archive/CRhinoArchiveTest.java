/*
 * Writes a value of each supported type through one archive and reads them back through a second
 * on the same file. It then removes a key and stores malformed text, and checks the fallbacks with
 * a third reader. The file lies in a folder not yet made, so the archive creates the missing
 * folders.
 */
package com.zenbelio.archive;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The settings file the preferences, layout and window attributes are saved to and read back from. */
public class CRhinoArchiveTest
{
	@Test
	public void valuesAreSavedAtOnceAndReadBackWithDefaultsForMissingKeys() throws Exception
	{
		File fFile = new File(Files.createTempDirectory("archive").toFile(), "sub/User.properties");
		CRhinoArchive rArchive = new CRhinoArchive(fFile.getPath());
		// Each SetValue returns true only when it changes what is stored.
		assertTrue(rArchive.SetValue("Bool", true, false));
		assertTrue(rArchive.SetValue("Int", 7, 3));
		// 5368709120 is 5 × 2^30, beyond the int range, so it checks that the long is kept whole.
		assertTrue(rArchive.SetValue("Long", 5368709120L, 0L));
		assertTrue(rArchive.SetValue("Color", new Color(1, 2, 3), Color.BLACK));
		assertTrue(rArchive.SetValue("Where", new Point(-5, 9), new Point(0, 0)));
		assertTrue(rArchive.SetValue("Cols", new int[] {3, 5, 7}, new int[] {1}));
		assertTrue(rArchive.SetValue("Text", "a=b c", "d"));
		// Setting the value already there changes nothing.
		assertFalse(rArchive.SetValue("Int", 7, 3));
		// No save is called, so the file's existence shows that each change is written at once.
		assertTrue(fFile.exists());

		CRhinoArchive rRead = new CRhinoArchive(fFile.getPath());
		assertTrue(rRead.GetValueBool("Bool", false));
		assertEquals(7, rRead.GetValueInt("Int", 3).intValue());
		assertEquals(5368709120L, rRead.GetValueLong("Long", 0L).longValue());
		assertEquals(new Color(1, 2, 3), rRead.GetValueColor("Color", Color.BLACK));
		assertEquals(new Point(-5, 9), rRead.GetValuePoint("Where", null));
		assertArrayEquals(new int[] {3, 5, 7}, rRead.GetValueInts("Cols", null));
		assertEquals("a=b c", rRead.GetValue("Text", "d"));
		// Keys never set give back the default passed in.
		assertEquals(42, rRead.GetValueInt("Missing", 42).intValue());
		assertEquals(Color.RED, rRead.GetValueColor("Missing", Color.RED));

		// A removed key is gone from the file; a malformed value reads as null or 0.
		assertTrue(rRead.RemoveKey("Text"));
		assertFalse(rRead.RemoveKey("Text"));
		// Text is stored over the colour and list keys to test malformed values.
		assertTrue(rRead.SetValue("Color", "1,2", ""));
		assertTrue(rRead.SetValue("Cols", "1,x,3", ""));
		CRhinoArchive rAgain = new CRhinoArchive(fFile.getPath());
		assertEquals("d", rAgain.GetValue("Text", "d"));
		// Two parts make no colour, so this reads null rather than the default.
		assertNull(rAgain.GetValueColor("Color", Color.BLACK));
		// The non-number "x" reads as 0 while the other numbers stay.
		assertArrayEquals(new int[] {1, 0, 3}, rAgain.GetValueInts("Cols", null));
	}
}
