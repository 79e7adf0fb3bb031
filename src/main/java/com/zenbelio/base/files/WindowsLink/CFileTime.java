/*
 * Holds the low and high 32-bit halves of a time value that CFileHeader.Parse fills; sizeof()
 * gives 8.
 */
package com.zenbelio.base.files.WindowsLink;

public class CFileTime
{
	public int m_dwLowDateTime;
	public int m_dwHighDateTime;
	
	public static int sizeof()
	{
		int nNumOfBytes = 0;
		
		nNumOfBytes += 4; //dwLowDateTime
		nNumOfBytes += 4; //dwHighDateTime
		
		return nNumOfBytes;
	}
	
	public long GetTime()
	{
		long lTime = 0;
		
		return lTime;
	}
}
