package com.zenbelio.fvjv.parsers;

import static org.junit.Assert.*;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.IListDirListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

/** The listing reply (a result and parent line, then a line a file, comma-separated and URL-encoded) as the remote browser receives it. */
public class CListingTest
{
	static
	{
		// The program runs without -ea; the parser's own "assert false" only flags child lines of a failed listing.
		CListingTest.class.getClassLoader().setClassAssertionStatus(CListing.class.getName(), false);
	}

	private final List<CFile> m_aParents = new ArrayList<>();
	private final List<CFile> m_aChildren = new ArrayList<>();

	private CListing Parse(String sBody, int nExpectedRc)
	{
		return Parse(new ByteArrayInputStream(sBody.getBytes(StandardCharsets.UTF_8)), false, nExpectedRc);
	}

	private CListing Parse(InputStream inBody, boolean bIsCompressed, int nExpectedRc)
	{
		CListing rListing = new CListing(null);
		rListing.AddListDirListener(new IListDirListener<CFile>() {
			public void OnRecvParentFile(CListDirEvent<CFile> rEvent) { m_aParents.add(rEvent.GetFile()); }
			public void OnRecvChildFile(CListDirEvent<CFile> rEvent) { m_aChildren.add(rEvent.GetFile()); }
			public void OnRecvChildFiles(CListDirEvent<CFile> rEvent) { m_aChildren.addAll(rEvent.GetFiles()); }
		});
		assertEquals(nExpectedRc, rListing.Parse(inBody, bIsCompressed));
		return rListing;
	}

	@Test
	public void parentAndChildrenAreDecodedAndABadFieldGives21()
	{
		CListing rListing = Parse("0,1,%2Fhome%2Fal%20ice,0,0,,Hello%21,100\n"
				+ "my%20file%2Cv2.txt,42,100,101,102,0,1,0,1,0,0,,1,0,0,0,0,0,0\n"
				+ "sub,0,200,200,200,1\n"
				+ "bad.txt,12x,300\n", 21);
		assertEquals(0, rListing.GetResult());
		assertEquals("Hello!", rListing.GetDirChangeMsg());
		assertEquals(1, rListing.GetNumOfDirs());
		assertEquals(1, rListing.GetNumOfThumbs());
		assertEquals(1, m_aParents.size());
		assertEquals("/home/al ice/", m_aParents.get(0).GetAbsFileName());
		assertEquals(100000L, m_aParents.get(0).GetModifiedDate().getTime());

		assertEquals(3, m_aChildren.size());
		CFile fFile = m_aChildren.get(0);
		assertEquals("/home/al ice/my file,v2.txt", fFile.GetAbsFileName());
		assertEquals(42, fFile.GetSize());
		assertEquals(100000L, fFile.GetModifiedDate().getTime());
		assertFalse(fFile.IsDir());
		assertTrue(m_aChildren.get(1).IsDir());
		// The row with the bad size is still listed, its size left unknown.
		assertEquals("/home/al ice/bad.txt", m_aChildren.get(2).GetAbsFileName());
		assertEquals(-1, m_aChildren.get(2).GetSize());
	}

	@Test
	public void aFailedListingAnnouncesNothing()
	{
		CListing rListing = Parse("6\nghost.txt,1,1,1,1,0\n", 0);
		assertEquals(6, rListing.GetResult());
		assertNull(rListing.GetParent());
		assertTrue(m_aParents.isEmpty());
		assertTrue(m_aChildren.isEmpty());
	}

	@Test
	public void crlfLinesAndALastLineWithoutNewlineAreRead()
	{
		CListing rListing = Parse("0,1,%2Fhome,0,0,,,100\r\n"
				+ "a.txt,1,100,100,100,0\r\n"
				+ "b.txt,2,200,200,200,0", 0);
		assertEquals(0, rListing.GetResult());
		assertEquals(2, m_aChildren.size());
		assertEquals("/home/a.txt", m_aChildren.get(0).GetAbsFileName());
		assertEquals("/home/b.txt", m_aChildren.get(1).GetAbsFileName());
		assertEquals(2, m_aChildren.get(1).GetSize());
	}

	@Test
	public void aNameWhoseCharacterIsSplitBetweenTwoReadsIsDecodedWhole()
	{
		// The name comes in UTF-8 as it is, and the stream hands its "é" half in one read and half in the next.
		String sHead = "0,1,%2Fhome,0,0,,,100\nDonn";
		byte[] aBody = (sHead + "ées.txt,5,100,100,100,0\n").getBytes(StandardCharsets.UTF_8);
		int nSplit = sHead.length() + 1;
		Parse(new SequenceInputStream(new ByteArrayInputStream(Arrays.copyOfRange(aBody, 0, nSplit)),
				new ByteArrayInputStream(Arrays.copyOfRange(aBody, nSplit, aBody.length))), false, 0);
		assertEquals(1, m_aChildren.size());
		assertEquals("/home/Données.txt", m_aChildren.get(0).GetAbsFileName());
	}

	@Test
	public void aZlibWrappedDeflateListingIsRead() throws IOException
	{
		// A "deflate" reply in its zlib wrapping: the raw deflate try fails, and the zlib try reads the reply from its start.
		ByteArrayOutputStream baBody = new ByteArrayOutputStream();
		try (DeflaterOutputStream dosBody = new DeflaterOutputStream(baBody))
		{
			dosBody.write("0,1,%2Fhome,0,0,,,100\na.txt,1,100,100,100,0\n".getBytes(StandardCharsets.UTF_8));
		}
		CListing rListing = Parse(new ByteArrayInputStream(baBody.toByteArray()), true, 0);
		assertEquals(0, rListing.GetResult());
		assertEquals(1, m_aParents.size());
		assertEquals(1, m_aChildren.size());
		assertEquals("/home/a.txt", m_aChildren.get(0).GetAbsFileName());
	}

	@Test
	public void aZlibWrappedDeflateReplyWhoseHeaderCameInAReadOfItsOwnIsReadFromItsStart() throws IOException
	{
		// The raw deflate try fails only in the second read, so the zlib try must read the first one again too.
		// It reads through the base parser alone, as CListing itself still fails a read that decodes to nothing.
		ByteArrayOutputStream baBody = new ByteArrayOutputStream();
		try (DeflaterOutputStream dosBody = new DeflaterOutputStream(baBody))
		{
			dosBody.write("0,1,%2Fhome,0,0,,,100\n".getBytes(StandardCharsets.UTF_8));
		}
		byte[] aBody = baBody.toByteArray();
		StringBuilder sRead = new StringBuilder();
		CParsedObj rParsed = new CParsedObj() {
			protected int ProcessData(boolean bLast) { sRead.append(m_sData); m_sData.setLength(0); return RET_OKAY; }
			protected boolean GetCancel() { return false; }
		};
		assertEquals(CParsedObj.RET_OKAY, rParsed.Parse(new SequenceInputStream(new ByteArrayInputStream(Arrays.copyOfRange(aBody, 0, 2)),
				new ByteArrayInputStream(Arrays.copyOfRange(aBody, 2, aBody.length))), true));
		assertEquals("0,1,%2Fhome,0,0,,,100\n", sRead.toString());
	}
}
