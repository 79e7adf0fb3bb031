/*
 * Decodes the fixed 36-byte header of a location-info block in a byte array and turns its stored
 * offsets into path strings. Parse copies everything from the given offset to the array's end into
 * m_aBuffer, so each stored offset counts from the block's start and the path getters read from
 * that copy. The two static string readers also serve CLocalVolume. Until a Parse succeeds the
 * copy is null and every path getter returns an empty string.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CFileLocationInfo
{
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_OFFSETS = false;
	
	/**
	 * Field positions from the block's start; Parse reads the nine fields sequentially in this
	 * order rather than seeking to these values.
	 */
	public static final int OFFSET_LENGTH = 0;
	public static final int OFFSET_FIRST_OFFSET = 4;
	public static final int OFFSET_FLAGS = 8;
	public static final int OFFSET_LOCAL_VOLUME_INFO = 12;
	public static final int OFFSET_BASE_PATH_NAME = 16;
	public static final int OFFSET_NETWORK_VOLUME_INFO = 20;
	public static final int OFFSET_REMAINING_PATHNAME = 24;
	public static final int OFFSET_WIDE_BASE_PATHNAME = 28;
	public static final int OFFSET_WIDE_REMAINING_PATHNAME = 32;
	
	/**
	 * Bit indexes in the flags word, tested by Parse as the masks 0x01 and 0x02.
	 */
	public static final int BIT_FLAGS_LOCAL_VOLUME = 0;
	public static final int BIT_FLAGS_NETWORK_SHARE = 1;
	
	private static final int SIZE_UNUSED = 3;
	
	private byte[] m_aBuffer;
	
	private int m_dwLen;
	private int m_dwFirstOffset;
	private boolean m_bLocalVolume;
	private boolean m_bNetworkShare;
	private byte[] m_achUnused;
	private int m_dwLocalVolumeInfoOffset;
	private int m_dwBasePathNameOffset;
	private int m_dwNetworkVolInfoOffset;
	private int m_dwRemainingPathnameOffset;
	private int m_dwWideBasePathNameOffset;
	private int m_dwWideRemainingPathnameOffset;
	
	public CFileLocationInfo()
	{
		m_achUnused = new byte[SIZE_UNUSED];
	}
	
	/**
	 * Needs more than 36 bytes after nOffset, not just 36; otherwise, or for a null array, it
	 * returns false and keeps every field as it was.
	 */
	public boolean Parse(byte[] aBuf,
							int nOffset)
	{
		boolean bParsed = false;
		
		if(aBuf != null &&
			nOffset + sizeof() < aBuf.length)
		{
			if(m_aBuffer == null)
				m_aBuffer = new byte[aBuf.length - nOffset];
			
			System.arraycopy(aBuf, nOffset, m_aBuffer, 0, m_aBuffer.length);
			
			//byte order defaults to big-endian, swap
			ByteBuffer ByteHelper = ByteBuffer.wrap(m_aBuffer);
			
			// ByteBuffer reads big-endian, so each getInt is swapped to the little-endian value;
			// bytes 1C 00 00 00 become 0x1C, 28.
			m_dwLen = ByteHelper.getInt();
			m_dwLen = Integer.reverseBytes(m_dwLen);
			
			m_dwFirstOffset = ByteHelper.getInt();
			m_dwFirstOffset = Integer.reverseBytes(m_dwFirstOffset);
			
			int nFlags = ByteHelper.getInt();
			nFlags = Integer.reverseBytes(nFlags);
			m_bLocalVolume = (nFlags & 0x01) != 0;
			m_bNetworkShare = (nFlags & 0x02) != 0;
			
			m_dwLocalVolumeInfoOffset = ByteHelper.getInt();
			m_dwLocalVolumeInfoOffset = Integer.reverseBytes(m_dwLocalVolumeInfoOffset);
			
			m_dwBasePathNameOffset = ByteHelper.getInt();
			m_dwBasePathNameOffset = Integer.reverseBytes(m_dwBasePathNameOffset);
			
			m_dwNetworkVolInfoOffset = ByteHelper.getInt();
			m_dwNetworkVolInfoOffset = Integer.reverseBytes(m_dwNetworkVolInfoOffset);
			
			m_dwRemainingPathnameOffset = ByteHelper.getInt();
			m_dwRemainingPathnameOffset = Integer.reverseBytes(m_dwRemainingPathnameOffset);
			
			m_dwWideBasePathNameOffset = ByteHelper.getInt();
			m_dwWideBasePathNameOffset = Integer.reverseBytes(m_dwWideBasePathNameOffset);
			
			m_dwWideRemainingPathnameOffset = ByteHelper.getInt();
			m_dwWideRemainingPathnameOffset = Integer.reverseBytes(m_dwWideRemainingPathnameOffset);
			
			bParsed = true;
		}
		
		return bParsed;
	}
	
	public static int sizeof()
	{
		int nNumOfBytes = 0;
		
		nNumOfBytes += 4; //length
		nNumOfBytes += 4; //first offset
		nNumOfBytes += 4; //flags
		nNumOfBytes += 4; //local volume info offset
		nNumOfBytes += 4; //base path name
		nNumOfBytes += 4; //network volume info offset
		nNumOfBytes += 4; //remaining path name
		nNumOfBytes += 4; //wide base path name offset
		nNumOfBytes += 4; //wide remaining path name offset
		
		return nNumOfBytes;
	}
	
	/**
	 * Reads bytes from nOffset until a zero byte or the array's end, mapping each byte to the char
	 * of the same value 0-255, so 43 3A 00 gives "C:". A null array, a negative offset or an
	 * offset at or past the end gives an empty string.
	 */
	public static String ParseString(byte[] aBuf,
										int nOffset)
	{
		StringBuilder sBuilder = new StringBuilder();
		
		if(aBuf != null && nOffset >= 0)
		{
			byte NextByte;
			int nPos = nOffset;
			char NextChar;
			boolean bEOS = false;
			while(!bEOS && nPos < aBuf.length)
			{
				NextByte = aBuf[nPos++];
				
				if(NextByte != 0)
				{
					// Without the 0xFF mask a byte such as 0xE9 would sign-extend to the char
					// 0xFFE9.
					NextChar = (char)(NextByte & 0xFF);
					sBuilder.append(NextChar);
				}
				else
					bEOS = true;
			}
		}
		
		return sBuilder.toString();
	}
	
	/**
	 * Reads little-endian UTF-16 units until a zero unit. Returns "" for a null buffer or an
	 * offset with less than one unit after it.
	 */
	public static String ParseWideString(byte[] aBuf,
										int nOffset)
	{
		StringBuilder sBuilder = new StringBuilder();
		
		if(aBuf != null && nOffset >= 0 && nOffset <= aBuf.length - 2)
		{
			byte[] aBuffer = new byte[aBuf.length - nOffset];
			System.arraycopy(aBuf, nOffset, aBuffer, 0, aBuffer.length);
			
			//byte order defaults to big-endian, swap
			ByteBuffer ByteHelper = ByteBuffer.wrap(aBuffer);
		
			char chNext = ByteHelper.getChar();
			// Bytes 43 00 read as 0x4300 and swap to 0x0043, 'C'.
			chNext = Character.reverseBytes(chNext);
			
			// A string without a zero unit ends with the last whole unit of the buffer.
			while(chNext != 0)
			{
				sBuilder.append(chNext);
				// Substituting 0 avoids a BufferUnderflowException when fewer than two bytes
				// remain; swapping 0 gives 0, so the loop ends.
				chNext = (ByteHelper.remaining() >= 2) ? ByteHelper.getChar() : 0;
				chNext = Character.reverseBytes(chNext);
			}
		}
		
		return sBuilder.toString();
	}
	
	public String GetRemainingPathName()
	{
		return ParseString(m_aBuffer, GetRemainingPathNameOffset());
	}
	
	public String GetBasePathName()
	{
		return ParseString(m_aBuffer, GetBasePathNameOffset());
	}
	
	public int GetFirstOffset()
	{
		return m_dwFirstOffset;
	}
	
	/**
	 * True when the first-offset field is at least 36, enough to cover the two wide-offset fields
	 * counted in sizeof(); a value of 28 gives false.
	 */
	public boolean HasWideStrings()
	{
		boolean bHasWideStrings = false;
		
		if(GetFirstOffset() >= sizeof())
			bHasWideStrings = true;
		
		return bHasWideStrings;
	}
	
	/**
	 * An offset beyond the copy or on its last byte yields an empty string.
	 */
	public String GetWideRemainingPathName()
	{
		return ParseWideString(m_aBuffer, GetWideRemainingPathNameOffset());
	}
	
	public String GetWideBasePathName()
	{
		return ParseWideString(m_aBuffer, GetWideBasePathNameOffset());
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
}
