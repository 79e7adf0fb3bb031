package com.zenbelio.fvjv.parsers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Properties: the folder size reply "result,bytes". */
public class CDirSizeTest
{
	private static CDirSize Parse(String sBody, int nExpectedRc)
	{
		CDirSize rSize = new CDirSize(null);
		assertEquals(nExpectedRc, rSize.Parse(new ByteArrayInputStream(sBody.getBytes(StandardCharsets.UTF_8)), false));
		return rSize;
	}

	@Test
	public void readsResultAndSizeOfTheFirstLineOnly()
	{
		// 5368709120 is 5 GiB, above the int range. The second line is not read.
		CDirSize rSize = Parse("0,5368709120\n7,1\n", 0);
		assertEquals(0, rSize.GetResult());
		assertEquals(5368709120L, rSize.GetDirectorySize());
		// A bad size gives 21 but keeps the result; a missing size reads as 0.
		rSize = Parse("0,lots\n", 21);
		assertEquals(0, rSize.GetResult());
		assertEquals(0, rSize.GetDirectorySize());
		rSize = Parse("6\n", 0);
		assertEquals(6, rSize.GetResult());
		assertEquals(0, rSize.GetDirectorySize());
	}
}
