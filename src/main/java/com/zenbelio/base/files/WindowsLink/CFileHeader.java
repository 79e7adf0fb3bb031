/*
 * Checks and decodes the fixed 76-byte header at the start of a byte array. Parse verifies a
 * leading value equal to 0x4C and a 16-byte identifier, then unpacks a flags word into seven
 * booleans, an attributes word into thirteen booleans, three CFileTime pairs and four 32-bit
 * fields. Each read is preceded by a seek to its OFFSET_ constant, so fields need not be read in
 * positional order. The other methods only expose what Parse stored, and before a successful Parse
 * every boolean is false.
 */
package com.zenbelio.base.files.WindowsLink;

import java.nio.ByteBuffer;

public class CFileHeader
{
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_OFFSETS = false;
	
	/**
	 * Byte widths counted by sizeof(); the flags byte plus SIZE_FLAGS_UNUSED make the 4-byte flags
	 * word at 20, and SIZE_FILE_ATTRS_UNUSED plus SIZE_UNKNOWN make the 4-byte attributes word at
	 * 24.
	 */
	private static final int SIZE_GUID = 16;
	private static final int SIZE_FLAGS_UNUSED = 3;
	private static final int SIZE_FILE_ATTRS_UNUSED = 2;
	private static final int SIZE_UNKNOWN = 2;
	
	/**
	 * Byte positions from the array's start that Parse seeks to before each read;
	 * OFFSET_TIME_LAST_ACCESSED (36) lies before OFFSET_TIME_MODIFIED (44), though Parse reads the
	 * modification time first.
	 */
	public static final int OFFSET_VALUE = 0;
	public static final int OFFSET_GUID = 4;
	public static final int OFFSET_FLAGS = 20;
	public static final int OFFSET_FILE_ATTRS = 24;
	public static final int OFFSET_TIME_CREATION = 28;
	public static final int OFFSET_TIME_MODIFIED = 44;
	public static final int OFFSET_TIME_LAST_ACCESSED = 36;
	public static final int OFFSET_FILE_LEN = 52;
	public static final int OFFSET_ICON = 56;
	public static final int OFFSET_SHOW_WND = 60;
	public static final int OFFSET_HOT_KEY = 64;
	public static final int OFFSET_UNKNOWN = 68;
	
	/**
	 * Bit indexes in the flags word; Parse tests each as the mask 1 << index, so index 4 is the
	 * 0x10 mask that sets m_bHasWorkingDir.
	 */
	public static final int BIT_FLAGS_SHELL_ID_LIST = 0;
	public static final int BIT_FLAGS_FILE_OR_DIR = 1;
	public static final int BIT_FLAGS_HAS_DESCRIPTION = 2;
	public static final int BIT_FLAGS_HAS_RELATIVE_PATH = 3;
	public static final int BIT_FLAGS_HAS_RELATIVE_PATHS = 4;
	public static final int BIT_FLAGS_HAS_PARAMS = 5;
	public static final int BIT_FLAGS_HAS_CUSTOM_ICON = 6;

	/**
	 * Bit indexes in the attributes word, tested as masks 0x0001 for index 0 through 0x1000 for
	 * index 12.
	 */
	public static final int BIT_FILEATTRS_READ_ONLY = 0;
	public static final int BIT_FILEATTRS_HIDDEN = 1;
	public static final int BIT_FILEATTRS_SYSTEM_FILE = 2;
	public static final int BIT_FILEATTRS_VOLUME_LABEL = 3;
	public static final int BIT_FILEATTRS_DIRECTORY = 4;
	public static final int BIT_FILEATTRS_ARCHIVE = 5;
	public static final int BIT_FILEATTRS_ENCRYPTED = 6;
	public static final int BIT_FILEATTRS_NORMAL = 7;
	public static final int BIT_FILEATTRS_TEMPORARY = 8;
	public static final int BIT_FILEATTRS_SPARSE_FILE = 9;
	public static final int BIT_FILEATTRS_REPARSE_DATA = 10;
	public static final int BIT_FILEATTRS_COMPRESSED = 11;
	public static final int BIT_FILEATTRS_OFFLINE = 12;
	
	/**
	 * Reference bytes that CheckGUID compares against, filled in the constructor.
	 */
	private byte[] m_MasterGUID = new byte[16];
	
	//members with offsets
	private int  m_dwValue;
	private byte m_GUID[] = new byte[16];
	private boolean m_bHasShellIDList;
	private boolean m_bFileOrDir;
	private boolean m_bHasDescription;
	private boolean m_bHasRelativePath;
	private boolean m_bHasWorkingDir;
	private boolean m_bHasParams;
	private boolean m_bHasCustomIcon;
	private byte[] m_achFlagsUnused;
	private boolean m_bReadOnly;
	private boolean m_bHidden;
	private boolean m_bSystemFile;
	private boolean m_bVolumeLabel;
	private boolean m_bDirectory;
	private boolean m_bArchive;
	private boolean m_bEncrypted;
	private boolean m_bNormal;
	private boolean m_bTemporary;
	private boolean m_bSparseFile;
	private boolean m_bReparseData;
	private boolean m_bCompressed;
	private boolean m_bOffline;
	private byte[] m_achFileAttrsUnused;
	private CFileTime m_ftCreationTime;
	private CFileTime m_ftModificationTime;
	private CFileTime m_ftLastAccessTime;
	private int m_dwFileLength;
	private int m_dwIcon;
	private int m_dwShowWnd;
	private int m_dwHotKey;
	private int[] m_dwUnknown;
	
	public CFileHeader()
	{
		m_MasterGUID[0] = (byte)0x01;
		m_MasterGUID[1] = (byte)0x14;
		m_MasterGUID[2] = (byte)0x02;
		m_MasterGUID[3] = (byte)0x00;
		m_MasterGUID[4] = (byte)0x00;
		m_MasterGUID[5] = (byte)0x00;
		m_MasterGUID[6] = (byte)0x00;
		m_MasterGUID[7] = (byte)0x00;
		m_MasterGUID[8] = (byte)0xC0;
		m_MasterGUID[9] = (byte)0x00;
		m_MasterGUID[10] = (byte)0x00;
		m_MasterGUID[11] = (byte)0x00;
		m_MasterGUID[12] = (byte)0x00;
		m_MasterGUID[13] = (byte)0x00;
		m_MasterGUID[14] = (byte)0x00;
		m_MasterGUID[15] = (byte)0x46;
		
		m_achFlagsUnused = new byte[SIZE_FLAGS_UNUSED];
		m_achFileAttrsUnused = new byte[SIZE_FILE_ATTRS_UNUSED];
		
		m_dwUnknown = new int[2];
		m_ftCreationTime = new CFileTime();
		m_ftModificationTime = new CFileTime();
		m_ftLastAccessTime = new CFileTime();
	}
	
	/**
	 * Requires a non-null aBuf. Returns false when it holds fewer than 76 bytes or when the
	 * leading value or identifier does not match; a rejected header has still overwritten
	 * m_dwValue and m_GUID, while every later field keeps its previous value.
	 */
	public boolean Parse(byte[] aBuf)
	{
		boolean bParsed = false;
		
		if(aBuf.length >= sizeof())
		{
			//byte order defaults to big-endian, swap
			ByteBuffer ByteHelper = ByteBuffer.wrap(aBuf);

			m_dwValue = ByteHelper.getInt();
			m_dwValue = Integer.reverseBytes(m_dwValue);
			ByteHelper.get(m_GUID, 0, m_GUID.length);
			
			// 0x4C is 76, the same count sizeof() returns; both checks must pass before anything
			// else is read.
			if(m_dwValue == 0x0000004C &&
				CheckGUID())
			{
				// After the 4-byte value and 16 identifier bytes the position is already 20, so
				// this seek does nothing; the guards matter only where reads are out of positional
				// order.
				if(ByteHelper.position() != OFFSET_FLAGS)
					ByteHelper.position(OFFSET_FLAGS);
				
				int nFlags = ByteHelper.getInt();
				nFlags = Integer.reverseBytes(nFlags);
				// Masks 0x01 to 0x40 match BIT_FLAGS indexes 0 to 6; higher bits in the word are
				// ignored.
				m_bHasShellIDList = (nFlags & 0x01) != 0;
				m_bFileOrDir = (nFlags & 0x02) != 0;
				m_bHasDescription = (nFlags & 0x04) != 0;
				m_bHasRelativePath = (nFlags & 0x08) != 0;
				m_bHasWorkingDir = (nFlags & 0x10) != 0;
				m_bHasParams = (nFlags & 0x20) != 0;
				m_bHasCustomIcon = (nFlags & 0x40) != 0;
				
				if(ByteHelper.position() != OFFSET_FILE_ATTRS)
					ByteHelper.position(OFFSET_FILE_ATTRS);
				
				int nFileAttrs = ByteHelper.getInt();
				nFileAttrs = Integer.reverseBytes(nFileAttrs);
				// Each mask is 1 shifted by the matching BIT_FILEATTRS index; bits above 0x1000
				// are ignored.
				m_bReadOnly = (nFileAttrs & 0x0001) != 0;
				m_bHidden = (nFileAttrs & 0x0002) != 0;
				m_bSystemFile = (nFileAttrs & 0x0004) != 0;
				m_bVolumeLabel = (nFileAttrs & 0x0008) != 0;
				m_bDirectory = (nFileAttrs & 0x0010) != 0;
				m_bArchive = (nFileAttrs & 0x0020) != 0;
				m_bEncrypted = (nFileAttrs & 0x0040) != 0;
				m_bNormal = (nFileAttrs & 0x0080) != 0;
				m_bTemporary = (nFileAttrs & 0x0100) != 0;
				m_bSparseFile = (nFileAttrs & 0x0200) != 0;
				m_bReparseData = (nFileAttrs & 0x0400) != 0;
				m_bCompressed = (nFileAttrs & 0x0800) != 0;
				m_bOffline = (nFileAttrs & 0x1000) != 0;
				
				if(ByteHelper.position() != OFFSET_TIME_CREATION)
					ByteHelper.position(OFFSET_TIME_CREATION);
				
				// Each time is two little-endian 32-bit words, low word first, written straight
				// into the public fields of the CFileTime.
				m_ftCreationTime.m_dwLowDateTime = ByteHelper.getInt();
				m_ftCreationTime.m_dwLowDateTime = Integer.reverseBytes(m_ftCreationTime.m_dwLowDateTime);
				m_ftCreationTime.m_dwHighDateTime = ByteHelper.getInt();
				m_ftCreationTime.m_dwHighDateTime = Integer.reverseBytes(m_ftCreationTime.m_dwHighDateTime);
				
				// After the creation pair the position is 36, so this jumps ahead to 44; the next
				// guard moves back to 36 for the last-access pair, and the file-length guard then
				// moves forward from 44 to 52.
				if(ByteHelper.position() != OFFSET_TIME_MODIFIED)
					ByteHelper.position(OFFSET_TIME_MODIFIED);
				
				m_ftModificationTime.m_dwLowDateTime = ByteHelper.getInt();
				m_ftModificationTime.m_dwLowDateTime = Integer.reverseBytes(m_ftModificationTime.m_dwLowDateTime);
				m_ftModificationTime.m_dwHighDateTime = ByteHelper.getInt();
				m_ftModificationTime.m_dwHighDateTime = Integer.reverseBytes(m_ftModificationTime.m_dwHighDateTime);
				
				if(ByteHelper.position() != OFFSET_TIME_LAST_ACCESSED)
					ByteHelper.position(OFFSET_TIME_LAST_ACCESSED);
				
				m_ftLastAccessTime.m_dwLowDateTime = ByteHelper.getInt();
				m_ftLastAccessTime.m_dwLowDateTime = Integer.reverseBytes(m_ftLastAccessTime.m_dwLowDateTime);
				m_ftLastAccessTime.m_dwHighDateTime = ByteHelper.getInt();
				m_ftLastAccessTime.m_dwHighDateTime = Integer.reverseBytes(m_ftLastAccessTime.m_dwHighDateTime);
				
				if(ByteHelper.position() != OFFSET_FILE_LEN)
					ByteHelper.position(OFFSET_FILE_LEN);
				
				// Read as a signed 32-bit int, so a value with the top bit set comes back
				// negative.
				m_dwFileLength = ByteHelper.getInt();
				m_dwFileLength = Integer.reverseBytes(m_dwFileLength);
				
				if(ByteHelper.position() != OFFSET_ICON)
					ByteHelper.position(OFFSET_ICON);
				
				m_dwIcon = ByteHelper.getInt();
				m_dwIcon = Integer.reverseBytes(m_dwIcon);
				
				if(ByteHelper.position() != OFFSET_SHOW_WND)
					ByteHelper.position(OFFSET_SHOW_WND);
				
				m_dwShowWnd = ByteHelper.getInt();
				m_dwShowWnd = Integer.reverseBytes(m_dwShowWnd);
				
				if(ByteHelper.position() != OFFSET_HOT_KEY)
					ByteHelper.position(OFFSET_HOT_KEY);
				
				m_dwHotKey = ByteHelper.getInt();
				m_dwHotKey = Integer.reverseBytes(m_dwHotKey);
				
				bParsed = true;
			}
		}
		
		return bParsed;
	}
	
	/**
	 * Totals 76 bytes: 4 + 16 + 4 for flags + 4 for attributes + 3 × 8 for times + 4 × 4 + 8.
	 */
	public static int sizeof()
	{
		int nNumOfBytes = 0;
		
		nNumOfBytes += 4; //DWORD dwValue
		nNumOfBytes += SIZE_GUID;
		nNumOfBytes += 1; //flags
		nNumOfBytes += SIZE_FLAGS_UNUSED;
		nNumOfBytes += SIZE_FILE_ATTRS_UNUSED;
		nNumOfBytes += SIZE_UNKNOWN;
		nNumOfBytes += CFileTime.sizeof(); //time of creation
		nNumOfBytes += CFileTime.sizeof(); //time of modification
		nNumOfBytes += CFileTime.sizeof(); //time last accessed
		nNumOfBytes += 4; //file len, need INT64 for large files?
		nNumOfBytes += 4; //show file icon
		nNumOfBytes += 4; //show file window
		nNumOfBytes += 4; //hot key
		nNumOfBytes += 8; //unknown
		
		return nNumOfBytes;
	}
	
	/**
	 * Compares byte by byte and stops at the first difference; a null or different-length array
	 * fails. Both arrays are created with 16 bytes, so with the fields as constructed only the
	 * loop decides.
	 */
	private boolean CheckGUID()
	{
		boolean bIsMatch = true;
		
		if(m_GUID == null ||
			m_MasterGUID == null ||
			m_GUID.length != m_MasterGUID.length)
		{
			bIsMatch = false;
		}
		else
		{
			for(int nIdx = 0; nIdx < m_GUID.length && bIsMatch; nIdx++)
			{
				if(m_MasterGUID[nIdx] != m_GUID[nIdx])
					bIsMatch = false;
			}
		}
		
		return bIsMatch;
	}
	
	public boolean HasShellIDList()
	{
		return m_bHasShellIDList;
	}
	
	/**
	 * Returns 0 if the time object is null; otherwise defers to CFileTime.GetTime.
	 */
	public long GetCreationTime()
	{
		long lRet = 0;
		
		if(m_ftCreationTime != null)
			lRet  = m_ftCreationTime.GetTime();
			
		return lRet;
	}
	
	public long GetModificationTime()
	{
		long lRet = 0;
		
		if(m_ftModificationTime != null)
			lRet  = m_ftModificationTime.GetTime();
			
		return lRet;
	}
	
	public long GetLastAccessTime()
	{
		long lRet = 0;
		
		if(m_ftLastAccessTime != null)
			lRet  = m_ftLastAccessTime.GetTime();
			
		return lRet;
	}
	
	public boolean IsFileOrDir()
	{
		return m_bFileOrDir;
	}
	
	public boolean HasDescription()
	{
		return m_bHasDescription;
	}
	
	public boolean HasRelativePath()
	{
		return m_bHasRelativePath;
	}
	
	public boolean HasWorkingDir()
	{
		return m_bHasWorkingDir;
	}
	
	public boolean HasParams()
	{
		return m_bHasParams;
	}
	
	public boolean HasCustomIcon()
	{
		return m_bHasCustomIcon;
	}
}
