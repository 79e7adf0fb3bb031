/*
 * Decodes a little-endian location block of nine 32-bit fields, one of which carries two flag
 * bits, and keeps a copy of the bytes from that block to the end of the input so its path strings
 * can be read by offset. Parse fills the fields; the path getters then pass the stored offsets to
 * ParseString or ParseWideString, which are static and also used by CLocalVolume and
 * CNetworkVolume. HasWideStrings tells a caller which pair of path getters to use.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CFileLocationInfo
{

	private static final boolean DEBUG = false;
	private static final boolean DEBUG_OFFSETS = false;

	private byte[] m_aBuffer;
	private int m_dwLen;
	private int m_dwFirstOffset;
	private boolean m_bLocalVolume;
	private boolean m_bNetworkShare;

	private byte[] m_achUnused = new byte[3];

	private int m_dwLocalVolumeInfoOffset;
	private int m_dwBasePathNameOffset;
	private int m_dwNetworkVolInfoOffset;
	private int m_dwRemainingPathnameOffset;
	private int m_dwWideBasePathNameOffset;
	private int m_dwWideRemainingPathnameOffset;

	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_FIRST_OFFSET = OFFSET_LENGTH + 4;
	public static final int OFFSET_FLAGS = OFFSET_FIRST_OFFSET + 4;
	public static final int OFFSET_LOCAL_VOLUME_INFO = OFFSET_FLAGS + 4;
	public static final int OFFSET_BASE_PATH_NAME = OFFSET_LOCAL_VOLUME_INFO + 4;
	public static final int OFFSET_NETWORK_VOLUME_INFO = OFFSET_BASE_PATH_NAME + 4;
	public static final int OFFSET_REMAINING_PATHNAME = OFFSET_NETWORK_VOLUME_INFO + 4;
	public static final int OFFSET_WIDE_BASE_PATHNAME = OFFSET_REMAINING_PATHNAME + 4;
	public static final int OFFSET_WIDE_REMAINING_PATHNAME = OFFSET_WIDE_BASE_PATHNAME + 4;

	public static final int BIT_FLAGS_LOCAL_VOLUME = 0;
	public static final int BIT_FLAGS_NETWORK_SHARE = 1;

	private static final int SIZE_UNUSED = 3;

	public boolean Parse(byte[] aBuf, int nOffset)
	{
		boolean bParsed = false;
		// Needs at least sizeof()+1 bytes, i.e. 37, after nOffset; otherwise nothing changes and
		// false is returned.
		if (aBuf != null && nOffset >= 0 && nOffset < aBuf.length-sizeof())
		{
			// The copy array is sized on the first call and whenever the remainder's length changes.
			if (m_aBuffer == null || m_aBuffer.length != aBuf.length-nOffset)
			{
				m_aBuffer = new byte[aBuf.length-nOffset];
			}
			System.arraycopy(aBuf, nOffset, m_aBuffer, 0, m_aBuffer.length);

			ByteBuffer ByteHelper = ByteBuffer.wrap(m_aBuffer);

			// Each getInt is big-endian, so reverseBytes turns it into the little-endian value
			// stored in the data.
			m_dwLen = Integer.reverseBytes(ByteHelper.getInt());

			m_dwFirstOffset = Integer.reverseBytes(ByteHelper.getInt());

			int nFlags = Integer.reverseBytes(ByteHelper.getInt());
			// Only bits 0 and 1 are read; flags 3 makes both true, flags 2 only the network share
			// flag.
			m_bLocalVolume = ((nFlags & (1 << CFileLocationInfo.BIT_FLAGS_LOCAL_VOLUME)) != 0);
			m_bNetworkShare = ((nFlags & (1 << CFileLocationInfo.BIT_FLAGS_NETWORK_SHARE)) != 0);

			m_dwLocalVolumeInfoOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwBasePathNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwNetworkVolInfoOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwRemainingPathnameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwWideBasePathNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwWideRemainingPathnameOffset = Integer.reverseBytes(ByteHelper.getInt());

			bParsed = true;
		}
		return bParsed;
	}

	public static int sizeof()
	{
		int nNumOfBytes = 0;
		nNumOfBytes += Integer.SIZE/8; // m_dwLen
		nNumOfBytes += Integer.SIZE/8; // First Offset
		nNumOfBytes += Integer.SIZE/8; // m_dwFlags
		nNumOfBytes += Integer.SIZE/8; // m_dwLocalVolumeInfoOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwBasePathNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwNetworkVolInfoOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwRemainingPathnameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwWideBasePathNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwWideRemainingPathnameOffset
		return nNumOfBytes;
	}

	/**
	 * Reads single bytes from nOffset until a zero byte or the end of the array, mapping each byte
	 * 0-255 to the char of the same value; a null array or negative offset gives an empty string,
	 * and an offset past the end gives an empty string too.
	 */
	public static String ParseString(byte[] aBuf, int nOffset)
	{
		StringBuilder sBuilder = new StringBuilder();
		if (aBuf != null && nOffset >= 0)
		{
			int nPos = nOffset;
			boolean bEOS = false;
			while (!bEOS && nPos < aBuf.length)
			{
				byte NextByte = aBuf[nPos++];
				if (NextByte != 0)
				{
					char NextChar = (char)(NextByte & 0xFF);
					sBuilder.append(NextChar);
				}
				else
				{
					bEOS = true;
				}
			}
		}
		return sBuilder.toString();
	}

	public static String ParseWideString(byte[] aBuf, int nOffset)
	{
		StringBuilder sBuilder = new StringBuilder();
		// The offset must leave room for one 2-byte unit; otherwise the result is empty.
		if (aBuf != null && nOffset >= 0 && nOffset <= aBuf.length-Character.SIZE/8)
		{
			byte[] aBuffer = new byte[aBuf.length-nOffset];
			System.arraycopy(aBuf, nOffset, aBuffer, 0, aBuffer.length);
			ByteBuffer ByteHelper = ByteBuffer.wrap(aBuffer);
			// Units are little-endian UTF-16 values; reading stops at a zero unit or when fewer
			// than two bytes remain, so a trailing odd byte is dropped.
			char chNext = Character.reverseBytes(ByteHelper.getChar());
			while (chNext != '\0')
			{
				sBuilder.append(chNext);
				chNext = (ByteHelper.remaining() >= Character.SIZE/8) ? Character.reverseBytes(ByteHelper.getChar()) : '\0';
			}
		}
		return sBuilder.toString();
	}

	public String GetRemainingPathName()
	{
		// Offsets count from the nOffset given to Parse, because m_aBuffer starts at that byte.
		return CFileLocationInfo.ParseString(m_aBuffer, GetRemainingPathNameOffset());
	}

	public String GetBasePathName()
	{
		return CFileLocationInfo.ParseString(m_aBuffer, GetBasePathNameOffset());
	}

	public int GetFirstOffset()
	{
		return m_dwFirstOffset;
	}

	public boolean HasWideStrings()
	{
		boolean bHasWideStrings = false;
		// True when the first offset is at least 36, the size of all nine fields; a first offset
		// of 28 gives false and the ANSI getters apply.
		if (GetFirstOffset() >= CFileLocationInfo.sizeof())
		{
			bHasWideStrings = true;
		}
		return bHasWideStrings;
	}

	public String GetWideRemainingPathName()
	{
		return CFileLocationInfo.ParseWideString(m_aBuffer, GetWideRemainingPathNameOffset());
	}

	public String GetWideBasePathName()
	{
		return CFileLocationInfo.ParseWideString(m_aBuffer, GetWideBasePathNameOffset());
	}

	public int GetRemainingPathNameOffset()
	{
		return m_dwRemainingPathnameOffset;
	}

	public int GetBasePathNameOffset()
	{
		return m_dwBasePathNameOffset;
	}

	public int GetWideBasePathNameOffset()
	{
		return m_dwWideBasePathNameOffset;
	}

	public int GetWideRemainingPathNameOffset()
	{
		return m_dwWideRemainingPathnameOffset;
	}

	public boolean HasLocalVolume()
	{
		return m_bLocalVolume;
	}

	public boolean HasNetworkShare()
	{
		return m_bNetworkShare;
	}

	public int GetLocalVolumeInfoOffset()
	{
		return m_dwLocalVolumeInfoOffset;
	}

	public int GetNetworkVolumeInfoOffset()
	{
		return m_dwNetworkVolInfoOffset;
	}

}
