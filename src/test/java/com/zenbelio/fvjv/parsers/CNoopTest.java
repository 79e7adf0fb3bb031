package com.zenbelio.fvjv.parsers;

import static org.junit.Assert.*;

import com.zenbelio.base.parsers.CParsedXML;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The connection check and keep-alive: the Noop XML reply. */
public class CNoopTest
{
	private static CNoop Parse(String sBody, int nExpectedRc)
	{
		CNoop rNoop = new CNoop(null);
		assertEquals(nExpectedRc, rNoop.Parse(new ByteArrayInputStream(sBody.getBytes(StandardCharsets.UTF_8)), false));
		return rNoop;
	}

	@Test
	public void readsResultAndCaseSensitivityAndRefusesBadXml()
	{
		CNoop rNoop = Parse("<?xml version=\"1.0\"?>\n<Noop>\n  <Result>0</Result>\n  <CaseSensitiveOS>0</CaseSensitiveOS>\n</Noop>\n", 0);
		assertEquals(0, rNoop.GetResult());
		assertFalse(rNoop.IsCaseSensitiveOS());
		// A missing or non-numeric element keeps the defaults: failure, case-sensitive.
		rNoop = Parse("<Noop><CaseSensitiveOS>yes</CaseSensitiveOS></Noop>", 0);
		assertEquals(1, rNoop.GetResult());
		assertTrue(rNoop.IsCaseSensitiveOS());
		rNoop = Parse("<Noop><Result>zero</Result></Noop>", 0);
		assertEquals(1, rNoop.GetResult());
		// A closing tag that does not match the open one is bad XML.
		rNoop = Parse("<Noop><Result>0</Noop></Result>", CParsedXML.RET_BAD_XML);
		assertEquals(1, rNoop.GetResult());
	}

	@Test
	public void anElementWithAttributesIsClosedByItsName()
	{
		CNoop rNoop = Parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Noop version=\"2\">\n  <Result>0</Result>\n  <CaseSensitiveOS>0</CaseSensitiveOS>\n</Noop>\n", 0);
		assertEquals(0, rNoop.GetResult());
		assertFalse(rNoop.IsCaseSensitiveOS());
	}

	@Test
	public void aSelfClosingElementLeavesItsParentOpen()
	{
		CNoop rNoop = Parse("<Noop>\n  <Message/>\n  <Result>0</Result>\n  <CaseSensitiveOS>0</CaseSensitiveOS>\n</Noop>\n", 0);
		assertEquals(0, rNoop.GetResult());
		assertFalse(rNoop.IsCaseSensitiveOS());
	}

	@Test
	public void aReplyReadOneByteAtATimeIsReadWhole()
	{
		// Each read hands over a single byte, so a value follows its tag's '>' in a later read.
		CNoop rNoop = new CNoop(null);
		assertEquals(0, rNoop.Parse(new ByteArrayInputStream("<Noop><Result>0</Result><CaseSensitiveOS>0</CaseSensitiveOS></Noop>".getBytes(StandardCharsets.UTF_8)) {
			@Override
			public synchronized int read(byte[] aBuffer, int nOffset, int nLength) { return super.read(aBuffer, nOffset, Math.min(nLength, 1)); }
		}, false));
		assertEquals(0, rNoop.GetResult());
		assertFalse(rNoop.IsCaseSensitiveOS());
	}
}
