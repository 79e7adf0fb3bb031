package com.zenbelio.base.files.WindowsLink;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** A shell link met while browsing local folders: its header is read, or refused. */
public class CFileHeaderTest
{
	/**
	 * Builds a little-endian buffer of CFileHeader.sizeof() bytes: nValue first, the fixed 16
	 * bytes after it, then flags, attributes and length at their offsets. Every other byte stays
	 * zero.
	 */
	private static byte[] Header(int nValue, int nFlags, int nAttrs, int nLen)
	{
		ByteBuffer buf = ByteBuffer.allocate(CFileHeader.sizeof()).order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(nValue);
		buf.put(new byte[] {0x01, 0x14, 0x02, 0, 0, 0, 0, 0, (byte)0xC0, 0, 0, 0, 0, 0, 0, 0x46});
		buf.putInt(CFileHeader.OFFSET_FLAGS, nFlags);
		buf.putInt(CFileHeader.OFFSET_FILE_ATTRS, nAttrs);
		buf.putInt(CFileHeader.OFFSET_FILE_LEN, nLen);
		return buf.array();
	}

	@Test
	public void readsFlagsAndLengthOfALink() throws Exception
	{
		CFileHeader header = new CFileHeader();
		// Only the two flag bits 0x02 and 0x10 are set, so two getters report true and two report
		// false.
		assertTrue(header.Parse(Header(0x4C, 0x02 | 0x10, 0x10, 12345)));
		assertTrue(header.IsFileOrDir());
		assertTrue(header.HasWorkingDir());
		assertFalse(header.HasShellIDList());
		assertFalse(header.HasParams());
		// The length has no getter: it is read from its field.
		Field rLength = CFileHeader.class.getDeclaredField("m_dwFileLength");
		rLength.setAccessible(true);
		assertEquals(12345, rLength.getInt(header));
	}

	@Test
	public void readsTheWriteTimeAfterTheAccessTime() throws Exception
	{
		// A link's header holds creation, access and write times at 28, 36 and 44.
		byte[] aHeader = Header(0x4C, 0x02, 0x20, 0);
		// Writing different low words, 111 at access (36) and 222 at write (44), shows whether the
		// two times are swapped when read.
		ByteBuffer.wrap(aHeader).order(ByteOrder.LITTLE_ENDIAN).putInt(36, 111).putInt(44, 222);
		CFileHeader header = new CFileHeader();
		assertTrue(header.Parse(aHeader));
		assertEquals(222, LowTime(header, "m_ftModificationTime"));
		assertEquals(111, LowTime(header, "m_ftLastAccessTime"));
	}

	private static int LowTime(CFileHeader header, String sField) throws Exception
	{
		Field rTime = CFileHeader.class.getDeclaredField(sField);
		rTime.setAccessible(true);
		// Only the low 32 bits are compared. The high words stay zero in these headers.
		return ((CFileTime)rTime.get(header)).m_dwLowDateTime;
	}

	@Test
	public void refusesWhatIsNoLink()
	{
		// A first field of 0x4D instead of 0x4C, or a buffer shorter than the header, makes Parse
		// return false rather than throw.
		assertFalse(new CFileHeader().Parse(Header(0x4D, 0, 0, 0)));
		assertFalse(new CFileHeader().Parse(new byte[10]));
	}

	@Test
	public void linkThatCannotBeOpenedResolvesToNothing() throws Exception
	{
		// A link that exists but cannot be read (here a folder by that name).
		File fDir = Files.createTempDirectory("lnk").toFile();
		fDir.deleteOnExit();
		File fLink = new File(fDir, "a.lnk");
		// mkdir makes "a.lnk" a folder, so the path exists but cannot be read as a file.
		assertTrue(fLink.mkdir());
		fLink.deleteOnExit();
		assertNull(new CWindowsLink(fLink.getAbsolutePath()).GetResolvedPath());
	}
}
