/*
 * Decodes a seven-field little-endian network volume block, reading two flag bits for mapped drive
 * and UNC path, and keeps the bytes that follow so the share and final names can be read by
 * offset. Parse must succeed first; the name getters hand the stored offsets, which count from the
 * block's first byte, to the string readers in CFileLocationInfo. The caller decides between the
 * ANSI and wide getters.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CNetworkVolume
{

	private byte[] m_aBuffer;
	private int m_dwLen;
	private boolean m_bMappedDrive;
	private boolean m_bUNCPath;

	private byte[] m_achUnused = new byte[3];

	private int m_dwNetworkShareNameOffset;
	private int m_dwFinalNameOffset;
	private int m_dwUnknown;
	private int m_dwWideNetworkShareNameOffset;
	private int m_dwWideFinalNameOffset;

	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_FLAGS = OFFSET_LENGTH + 4;
	public static final int OFFSET_NETWORK_SHARE_NAME = OFFSET_FLAGS + 4;
	public static final int OFFSET_FINAL_NAME = OFFSET_NETWORK_SHARE_NAME + 4;
	public static final int OFFSET_UNKNOWN = OFFSET_FINAL_NAME + 4;
	public static final int OFFSET_WIDE_NETWORK_SHARE_NAME = OFFSET_UNKNOWN + 4;
	public static final int OFFSET_WIDE_FINAL_NAME = OFFSET_WIDE_NETWORK_SHARE_NAME + 4;

	public static final int BIT_FLAGS_MAPPED_DRIVE = 0;
	public static final int BIT_FLAGS_UNC_PATH = 1;

	private static final int SIZE_UNUSED = 3;

	/**
	 * Copies the rest of aBuf so that name offsets resolve. Returns false when fewer than
	 * sizeof()+1 bytes remain. The copy array is sized on the first call and whenever the
	 * remainder's length changes.
	 */
	public boolean Parse(byte[] aBuf, int nOffset)
	{
		boolean bParsed = false;
		// With sizeof() of 28, at least 29 bytes must remain after nOffset.
		if (aBuf != null && nOffset >= 0 && nOffset < aBuf.length-sizeof())
		{
			if (m_aBuffer == null || m_aBuffer.length != aBuf.length-nOffset)
			{
				m_aBuffer = new byte[aBuf.length-nOffset];
			}
			System.arraycopy(aBuf, nOffset, m_aBuffer, 0, m_aBuffer.length);

			ByteBuffer ByteHelper = ByteBuffer.wrap(m_aBuffer);

			// Each value is byte-reversed because ByteBuffer reads big-endian and the block is
			// little-endian.
			m_dwLen = Integer.reverseBytes(ByteHelper.getInt());

			final int nFlags = Integer.reverseBytes(ByteHelper.getInt());
			// Flags value 1 sets only mapped drive, 2 only UNC path, 3 both; higher bits are
			// ignored.
			m_bMappedDrive = ((nFlags & (1 << CNetworkVolume.BIT_FLAGS_MAPPED_DRIVE)) != 0);
			m_bUNCPath = ((nFlags & (1 << CNetworkVolume.BIT_FLAGS_UNC_PATH)) != 0);

			m_dwNetworkShareNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwFinalNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			// Read so the buffer position advances to the wide offsets; no getter returns it.
			m_dwUnknown = Integer.reverseBytes(ByteHelper.getInt());

			m_dwWideNetworkShareNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			m_dwWideFinalNameOffset = Integer.reverseBytes(ByteHelper.getInt());

			bParsed = true;
		}
		return bParsed;
	}

	public static int sizeof()
	{
		int nNumOfBytes = 0;
		nNumOfBytes += Integer.SIZE/8; // m_dwLen
		nNumOfBytes += Integer.SIZE/8; // m_dwFlags
		nNumOfBytes += Integer.SIZE/8; // m_dwNetworkShareNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwFinalNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwUnknown
		nNumOfBytes += Integer.SIZE/8; // m_dwWideNetworkShareNameOffset
		nNumOfBytes += Integer.SIZE/8; // m_dwWideFinalNameOffset
		return nNumOfBytes;
	}

	public int GetNetworkShareNameOffset()
	{
		return m_dwNetworkShareNameOffset;
	}

	public int GetFinalNameOffset()
	{
		return m_dwFinalNameOffset;
	}

	public int GetWideNetworkShareNameOffset()
	{
		return m_dwWideNetworkShareNameOffset;
	}

	public int GetWideFinalNameOffset()
	{
		return m_dwWideFinalNameOffset;
	}

	/**
	 * Returns an empty string when the offset is negative or points past the copied bytes.
	 */
	public String GetNetworkShareName()
	{
		return CFileLocationInfo.ParseString(m_aBuffer, GetNetworkShareNameOffset());
	}

	public String GetFinalName()
	{
		return CFileLocationInfo.ParseString(m_aBuffer, GetFinalNameOffset());
	}

	/**
	 * A wide read also yields an empty string when fewer than two bytes remain at the offset.
	 */
	public String GetWideNetworkShareName()
	{
		return CFileLocationInfo.ParseWideString(m_aBuffer, GetWideNetworkShareNameOffset());
	}

	public String GetWideFinalName()
	{
		return CFileLocationInfo.ParseWideString(m_aBuffer, GetWideFinalNameOffset());
	}

	public boolean IsMappedDrive()
	{
		return m_bMappedDrive;
	}

	public boolean IsUNCPath()
	{
		return m_bUNCPath;
	}


}
