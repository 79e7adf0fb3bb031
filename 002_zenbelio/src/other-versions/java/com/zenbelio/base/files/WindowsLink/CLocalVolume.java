/*
 * Reads a 20-byte little-endian volume header from a byte array and keeps a copy of everything
 * after it, so the volume name can be read later through the shared string readers in
 * CFileLocationInfo. Parse must run before any getter; the name offsets it stores count from the
 * start of the header, which is index 0 of the copy.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CLocalVolume
{
	private byte[] m_aBuffer;
	private int m_dwLen;
	private int m_dwType;
	private int m_dwSerialNum;
	private int m_dwVolumeNameOffset;
	private int m_dwWideVolumeNameOffset;

	public static final long LINK_LOCAL_UNKNOWN = 0x00000000;
	public static final long LINK_LOCAL_NO_ROOT_DIR = 0x00000001;
	public static final long LINK_LOCAL_REMOVABLE = 0x00000002;
	public static final long LINK_LOCAL_FIXED = 0x00000003;
	public static final long LINK_LOCAL_REMOTE = 0x00000004;
	public static final long LINK_LOCAL_CD_ROM = 0x00000005;
	public static final long LINK_LOCAL_RAM = 0x00000006;

	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_TYPE = OFFSET_LENGTH + 4;
	public static final int OFFSET_SERIAL_NUMBER = OFFSET_TYPE + 4;
	public static final int OFFSET_VOLUME_NAME = OFFSET_SERIAL_NUMBER + 4;
	public static final int OFFSET_WIDE_VOLUME_NAME = OFFSET_VOLUME_NAME + 4;

	public boolean Parse(byte[] aBuf, int nOffset)
	{
		boolean bParsed = false;
		// At least sizeof()+1 bytes, i.e. 21, must remain after nOffset; with a 40-byte array any
		// nOffset from 0 to 19 passes.
		if (aBuf != null && nOffset >= 0 && nOffset < aBuf.length-sizeof())
		{
			if (m_aBuffer == null)
			{
				// Allocated only while still null, so later calls reuse the array made by the
				// first one.
				m_aBuffer = new byte[aBuf.length-nOffset];
			}
			System.arraycopy(aBuf, nOffset, m_aBuffer, 0, m_aBuffer.length);

			ByteBuffer ByteHelper = ByteBuffer.wrap(m_aBuffer);

			// ByteBuffer reads big-endian, so each field is byte-reversed to decode the
			// little-endian layout.
			m_dwLen = Integer.reverseBytes(ByteHelper.getInt());

			m_dwType = Integer.reverseBytes(ByteHelper.getInt());

			m_dwSerialNum = Integer.reverseBytes(ByteHelper.getInt());

			m_dwVolumeNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwWideVolumeNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			bParsed = true;
		}
		return bParsed;
	}

	public static int sizeof()
	{
		int nNumOfBytes = 0;
		nNumOfBytes += Integer.SIZE/8; // m_dwLen
		nNumOfBytes += Integer.SIZE/8; // m_dwType
		nNumOfBytes += Integer.SIZE/8; // m_dwSerialNum
		nNumOfBytes += Integer.SIZE/8; // m_dwVolumeNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwWideVolumeNameOffset
		return nNumOfBytes;
	}

	public boolean HasWideStrings()
	{
		boolean bHasWideStrings = false;
		// Example: an ANSI name offset of 16 gives false and one of 20 gives true, since the fixed
		// fields end at byte 20.
		if (GetVolumeNameOffset() >= CLocalVolume.sizeof())
		{
			bHasWideStrings = true;
		}
		return bHasWideStrings;
	}

	public int GetVolumeNameOffset()
	{
		return m_dwVolumeNameOffset;
	}

	public int GetWideVolumeNameOffset()
	{
		return m_dwWideVolumeNameOffset;
	}

	public String GetVolumeName()
	{
		return CFileLocationInfo.ParseString(m_aBuffer, GetVolumeNameOffset());
	}

	public String GetWideVolumeName()
	{
		return CFileLocationInfo.ParseWideString(m_aBuffer, GetWideVolumeNameOffset());
	}

	public int GetType()
	{
		return m_dwType;
	}

	public int GetSerialNum()
	{
		return m_dwSerialNum;
	}


}
