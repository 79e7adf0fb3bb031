package com.zenbelio.fvjv.parsers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Properties: the space available reply "result,bytes". */
public class CSpaceAvailableTest
{
	private static CSpaceAvailable Parse(String sBody, int nExpectedRc)
	{
		CSpaceAvailable rSpace = new CSpaceAvailable(null);
		assertEquals(nExpectedRc, rSpace.Parse(new ByteArrayInputStream(sBody.getBytes(StandardCharsets.UTF_8)), false));
		return rSpace;
	}

	@Test
	public void readsBytesAboveTheIntRangeAndRejectsBadValues()
	{
		// 1099511627776 is 2^40, one TiB, above the int range.
		CSpaceAvailable rSpace = Parse("0,1099511627776\n", 0);
		assertEquals(0, rSpace.GetResult());
		assertEquals(1099511627776L, rSpace.GetSpaceAvailable());
		// A bad result gives 21 and keeps the failure default, yet the bytes are still read.
		rSpace = Parse("x,10\n", 21);
		assertEquals(1, rSpace.GetResult());
		assertEquals(10, rSpace.GetSpaceAvailable());
		// Three columns are refused whole.
		rSpace = Parse("0,10,20\n", 0);
		assertEquals(1, rSpace.GetResult());
		assertEquals(0, rSpace.GetSpaceAvailable());
	}
}
