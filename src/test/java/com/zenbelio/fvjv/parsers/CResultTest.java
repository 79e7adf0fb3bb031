package com.zenbelio.fvjv.parsers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The result reply every command but List, Download and Noop is answered with. */
public class CResultTest
{
	private static CResult Parse(String sBody, int nExpectedRc)
	{
		CResult rResult = new CResult(null);
		assertEquals(nExpectedRc, rResult.Parse(new ByteArrayInputStream(sBody.getBytes(StandardCharsets.UTF_8)), false));
		return rResult;
	}

	@Test
	public void firstColumnIsTheResultAndAnythingElseFails()
	{
		assertEquals(0, Parse("0\n", 0).GetResult());
		assertEquals(202, Parse("202,Password expired\n", 0).GetResult());
		assertEquals(12, Parse("12\r\nignored\n", 0).GetResult());
		// Garbage reports 21 and leaves the failure default 1.
		assertEquals(1, Parse("<html>oops</html>\n", 21).GetResult());
		// More than two columns is not read at all; a one-character body is read as its only line.
		assertEquals(1, Parse("0,a,b\n", 0).GetResult());
		assertEquals(0, Parse("0", 0).GetResult());
	}

	@Test
	public void aReplyReadOneByteAtATimeIsReadWhole()
	{
		CResult rResult = new CResult(null);
		assertEquals(0, rResult.Parse(new ByteArrayInputStream("202,Password expired\n".getBytes(StandardCharsets.UTF_8)) {
			@Override
			public synchronized int read(byte[] aBuffer, int nOffset, int nLength) { return super.read(aBuffer, nOffset, Math.min(nLength, 1)); }
		}, false));
		assertEquals(202, rResult.GetResult());
	}
}
