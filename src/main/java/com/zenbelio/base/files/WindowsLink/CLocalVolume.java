/*
 * Decodes the fixed 20-byte header of a local-volume block from a byte array and reads its
 * volume-name strings through the static readers of CFileLocationInfo. Parse copies everything
 * from the given offset to the array's end, so the stored name offsets count from the block's
 * start. The name getters return an empty string until a Parse succeeds.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CLocalVolume
{
	/**
	 * Values to compare with GetType(); they are declared long, so the int result widens in the
	 * comparison.
	 */
	public static final long LINK_LOCAL_UNKNOWN = 0;
	public static final long LINK_LOCAL_NO_ROOT_DIR = 1;
	public static final long LINK_LOCAL_REMOVABLE = 2;
	public static final long LINK_LOCAL_FIXED = 3;
	public static final long LINK_LOCAL_REMOTE = 4;
	public static final long LINK_LOCAL_CD_ROM = 5;
	public static final long LINK_LOCAL_RAM = 6;
	
	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_TYPE = 4;
	public static final int OFFSET_SERIAL_NUMBER = 8;
	public static final int OFFSET_VOLUME_NAME = 12;
	public static final int OFFSET_WIDE_VOLUME_NAME = 16;
	
	private byte[] m_aBuffer;
	
	private int m_dwLen;
	private int m_dwType;
	private int m_dwSerialNum;
	private int m_dwVolumeNameOffset;
	private int m_dwWideVolumeNameOffset;
	
	/**
	 * Returns false, changing nothing, for a null array, a negative offset or fewer than 20 bytes
	 * from nOffset; exactly 20 bytes is enough.
	 */
	public boolean Parse(byte[] aBuf,
							int nOffset)
	{
		boolean bParsed = false;
		
		if(aBuf != null &&
			nOffset >= 0 &&
			nOffset + sizeof() <= aBuf.length)
		{
			// The copy buffer is allocated on the first call and whenever the remaining length changes.
			if(m_aBuffer == null || m_aBuffer.length != aBuf.length - nOffset)
				m_aBuffer = new byte[aBuf.length - nOffset];
			
			System.arraycopy(aBuf, nOffset, m_aBuffer, 0, m_aBuffer.length);
			
			//byte order defaults to big-endian, swap
			ByteBuffer ByteHelper = ByteBuffer.wrap(m_aBuffer);
			
			// Fields are little-endian, so each big-endian getInt is swapped; the five reads run
			// in order from offset 0 to 16.
			m_dwLen = ByteHelper.getInt();
			m_dwLen = Integer.reverseBytes(m_dwLen);
			
			m_dwType = ByteHelper.getInt();
			m_dwType = Integer.reverseBytes(m_dwType);
			
			m_dwSerialNum = ByteHelper.getInt();
			m_dwSerialNum = Integer.reverseBytes(m_dwSerialNum);
			
			m_dwVolumeNameOffset = ByteHelper.getInt();
			m_dwVolumeNameOffset = Integer.reverseBytes(m_dwVolumeNameOffset);
			
			m_dwWideVolumeNameOffset = ByteHelper.getInt();
			m_dwWideVolumeNameOffset = Integer.reverseBytes(m_dwWideVolumeNameOffset);
			
			bParsed = true;
		}
		
		return bParsed;
	}
	
	public static int sizeof()
	{
		int nNumOfBytes = 0;
		
		nNumOfBytes += 4; //length
		nNumOfBytes += 4; //type
		nNumOfBytes += 4; //serial number
		nNumOfBytes += 4; //volume name offset
		nNumOfBytes += 4; //wide volume name offset
		
		return nNumOfBytes;
	}
	
	/**
	 * True when the wide-name offset is at least 20, pointing past the fixed header; an offset of
	 * 0 gives false.
	 */
	public boolean HasWideStrings()
	{
		boolean bHasWideStrings = false;
		
		if(GetWideVolumeNameOffset() >= sizeof())
			bHasWideStrings = true;
		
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
