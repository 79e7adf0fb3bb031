/*
 * Checks the request URLs the factory builds: how query values are percent-encoded and decoded,
 * and how each command splits a path into Dir and File parameters.
 */
package com.zenbelio.fvjv.net;

import static org.junit.Assert.*;

import org.junit.Test;

/** The request URLs every remote job sends: the encoding of their values, the command, folder and file of each. */
public class CSUURLFactoryTest
{
	@Test
	public void queryValuesAreEncodedWithSpacesAsPercent20()
	{
		// Spaces become %20 rather than '+', and '+', '/', '&', '=' and the two UTF-8 bytes of 'ä'
		// are each escaped.
		assertEquals("a%20b%2Bc%2F%C3%A4%26%3D", CSUURLFactory.URLEncode("a b+c/ä&="));
		assertNull(CSUURLFactory.URLEncode(null));
		// An empty value gives null, as a null one does.
		assertNull(CSUURLFactory.URLEncode(""));
		assertEquals("a b+c/ä", CSUURLFactory.URLDecode("a%20b%2Bc%2F%C3%A4"));
		// Decoding still reads a '+' as a space.
		assertEquals("a b", CSUURLFactory.URLDecode("a+b"));
		// A missing value travels as the text "null".
		assertTrue(new CSUURLFactory(false, "127.0.0.1", 80, "S").CreateGetDirectorySize(null).toString().endsWith("&Dir=null"));
	}

	@Test
	public void commandsSplitPathsIntoDirAndFile()
	{
		CSUURLFactory rPlain = new CSUURLFactory(false, "127.0.0.1", 18820, "S1");
		assertEquals("http://127.0.0.1:18820/?Command=List&InternalDir=Common&InternalFile=/Java/Responses/List.csv"
				+ "&ListFile=/Java/Responses/List.csv&Dir=%7E", rPlain.CreateList("~", true).toString());
		// A file path sends its parent, slash-ended, as Dir and only the name as File.
		assertTrue(rPlain.CreateList("/a b/c.txt", false).toString().endsWith("&Dir=%2Fa%20b%2F&File=c.txt"));
		// Deleting a directory sends the whole path again as File.
		assertTrue(rPlain.CreateDelete("/d/x", true).toString().contains("?Command=DeleteDir&InternalDir=Common&InternalFile=/Java/Responses/Result.csv&Dir=%2Fd%2F&File=%2Fd%2Fx"));
		assertEquals("http://127.0.0.1:18820/?Command=Upload&Dir=%2Fup%2F&InternalDir=Common&InternalFile=/Java/Responses/Result.csv"
				+ "&File=n%20e.bin&TransferID=77", rPlain.CreateUpload(77, "/up/n e.bin").toString());
		// A media download carries the session.
		assertTrue(rPlain.CreateDownloadMedia("/m.mp3").toString().endsWith("?Command=Download&File=%2Fm.mp3&Media=1&Session=S1"));

		// Secure sessions use https, except for help, which stays on http.
		CSUURLFactory rSecure = new CSUURLFactory(true, "127.0.0.1", 443, "S1");
		assertTrue(rSecure.CreateNoop().toString().startsWith("https://127.0.0.1:443/?Command=Noop&"));
		// Help parameters go in unencoded.
		assertTrue(rSecure.CreateHelp("help/index.htm", "topic1", "en").toString().startsWith("http://127.0.0.1:443/help/index.htm?topic=topic1&lang=en"));
	}
}
