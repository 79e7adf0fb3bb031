/*
 * Resolves a Windows shell link file to the path it points to, doing all the work in the
 * constructor. The file's bytes are read once, the header is parsed, an optional item list is
 * skipped, and the location block is decoded with CFileLocationInfo; CLocalVolume then supplies
 * the volume name and CNetworkVolume may replace the base path with a share or drive name. Base
 * path and remaining name are joined into the value GetResolvedPath returns, which stays null when
 * the file, header or location block cannot be read.
 */
package com.zenbelio.base.files.WindowsLink;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;

public class CWindowsLink
{

	public static final boolean DEBUG = CMainFrame.DEBUG;
	public static final boolean DEBUG_LINK_TARGET_PATH = false;

	private boolean m_bValid;
	private String m_sLinkPath;
	private String m_sResolvedPath;
	private String m_sVolume;
	private String m_sName;
	private String m_sLinkName;
	long m_CreationTime;
	long m_ModificationTime;
	long m_LastAccessTime;
	private CFileHeader m_Header;
	private long m_dwLocalType;
	private long m_dwLocalSerialNum;
	private CFileLocationInfo m_FileLocationInfo;
	private CLocalVolume m_LocalVolume;
	private CNetworkVolume m_NetworkVolume;
	private String m_sDescription;
	private String m_sRelativePath;
	private String m_sWorkingDir;
	private String m_sParams;
	private String m_sIconFileName;
	long m_fsSize;

	public CWindowsLink(String sPath)
	{
		m_bValid = false;
		m_sLinkPath = sPath;
		m_CreationTime = System.currentTimeMillis();
		m_ModificationTime = m_CreationTime;
		m_LastAccessTime = m_CreationTime;
		m_dwLocalType = CLocalVolume.LINK_LOCAL_UNKNOWN;
		m_dwLocalSerialNum = 0;
		m_fsSize = -1;

		m_Header = new CFileHeader();
		m_FileLocationInfo = new CFileLocationInfo();
		m_LocalVolume = new CLocalVolume();
		m_NetworkVolume = new CNetworkVolume();
		// Resolve uses the four parser objects created above, so it must stay last.
		Resolve();
	}

	/**
	 * Returns null when the file is missing. The buffer is clamped to 2-20 KiB, and reads repeat
	 * until EOF or until a single read fills that size. If the stream fails to open, null is
	 * returned.
	 */
	private byte[] GetLinkData(File fFile)
	{
		byte[] aData = null;
		if (fFile != null && fFile.exists())
		{
			FileInputStream FileInStream = null;
			ByteArrayOutputStream ByteOutStream = null;
			long fsLen = fFile.length();
			// Example: a 500-byte file gets a 2048-byte buffer; the first read returns 500, which
			// is below 2048, so the loop reads again, gets -1 and stops with 500 bytes.
			fsLen = Math.max( Math.min( fsLen, 20*1024 ), 2*1024); // Force min 2K and max 20K
			byte[] pBuf = new byte[ (int)fsLen ];
			try
			{
				FileInStream = new FileInputStream(fFile);
				ByteOutStream = new ByteArrayOutputStream();
				int nIdx = 0;
				// nIdx is the count from the last read, not a running total.
				while ( nIdx != -1 && nIdx < fsLen )
				{
					nIdx = FileInStream.read( pBuf );
					if ( nIdx > 0 )
					{
						ByteOutStream.write( pBuf,  0, nIdx );
					}
				}
			}
			catch (Exception e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
			// If the stream opened but a read threw, the bytes gathered so far are still returned.
			if ( ByteOutStream != null )
			{
				aData = ByteOutStream.toByteArray();
			}
			try
			{
				if ( FileInStream != null )
				{
					FileInStream.close();
				}
				if ( ByteOutStream != null )
				{
					ByteOutStream.close();
				}
			}
			catch ( Exception e )
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
		return aData;
	}

	private void Resolve()
	{
		File fFile = new File(m_sLinkPath);
		if (fFile != null && fFile.exists())
		{
			byte[] aLinkData = GetLinkData(fFile);
			if (aLinkData != null && m_Header.Parse(aLinkData))
			{
				int nFilePos = CFileHeader.sizeof();
				// The ShellIDList is present if bit 0 (least significant bit) in the LinkFlags field of the ShellLinkHeader is set.
				if (m_Header.HasShellIDList())
				{
					if (nFilePos+2 <= aLinkData.length)
					{
						final ByteBuffer Helper = ByteBuffer.wrap(aLinkData);
						Helper.position(nFilePos);
						// The 2-byte little-endian size counts the items only, so a list of 0x0100
						// bytes moves the position 256 here and 2 more below.
						nFilePos += Short.reverseBytes(Helper.getShort());
					}
					// Added even when the size could not be read, so the position may pass the
					// buffer end; CheckStruct then reports nothing found.
					nFilePos += 2; // Skip the 2-byte size field.
				}

				Object[] aItems = null;
				int nFileLocInfoStart;
				int nBufPos;
				boolean bExists;
				// LinkInfo
				aItems = CheckStruct(aLinkData, nFilePos, m_Header.IsFileOrDir());
				bExists = ((Boolean)aItems[0]).booleanValue();
				nFileLocInfoStart = ((Integer)aItems[1]).intValue();
				nBufPos = ((Integer)aItems[2]).intValue();
				if (bExists)
				{
					if (m_FileLocationInfo.Parse(aLinkData, nFileLocInfoStart))
					{
						String sName = m_FileLocationInfo.GetRemainingPathName();
						String sPath = m_FileLocationInfo.GetBasePathName();
						if ( m_FileLocationInfo.HasWideStrings() )
						{
							sName = m_FileLocationInfo.GetWideRemainingPathName();
							sPath = m_FileLocationInfo.GetWideBasePathName();
						}
						// The local volume offset is relative to the location block, so the block
						// start is added.
						nFilePos = nFileLocInfoStart + m_FileLocationInfo.GetLocalVolumeInfoOffset();
						// Local Volume
						aItems = CheckStruct(aLinkData, nFilePos, m_FileLocationInfo.HasLocalVolume());
						bExists = ((Boolean)aItems[0]).booleanValue();
						int nLocalVolumeOffset = ((Integer)aItems[1]).intValue();
						nBufPos = ((Integer)aItems[2]).intValue();
						if (bExists)
						{
							if (m_LocalVolume.Parse(aLinkData, nLocalVolumeOffset))
							{
								if ( ! m_LocalVolume.HasWideStrings() )
								{
									m_sVolume = m_LocalVolume.GetVolumeName();
								}
								else
								{
									m_sVolume = m_LocalVolume.GetWideVolumeName();
								}
								m_dwLocalType = m_LocalVolume.GetType();
								m_dwLocalSerialNum = m_LocalVolume.GetSerialNum();
							}
						}

						// Entered when no base path was found or the network flag is set, though
						// CheckStruct only reports a block found when that flag is set.
						if ( sPath == null || sPath.isEmpty() || m_FileLocationInfo.HasNetworkShare())
						{
							nFilePos = nFileLocInfoStart + m_FileLocationInfo.GetNetworkVolumeInfoOffset();
							// Network Volume Info
							aItems = CheckStruct(aLinkData, nFilePos, m_FileLocationInfo.HasNetworkShare());
							bExists = ((Boolean)aItems[0]).booleanValue();
							int nNetworkShareOffset = ((Integer)aItems[1]).intValue();
							nBufPos = ((Integer)aItems[2]).intValue();
							if (bExists)
							{
								if (m_NetworkVolume.Parse(aLinkData, nNetworkShareOffset))
								{
									// Wide names are used only if every applicable name offset is
									// at least 28; a mapped drive whose final name offset is 20
									// gives min(28, 20) = 20 and falls back to ANSI.
									int dwEndOfStruct = CNetworkVolume.sizeof();
									if ( m_NetworkVolume.IsMappedDrive() )
									{
										dwEndOfStruct = Math.min( dwEndOfStruct, m_NetworkVolume.GetFinalNameOffset() );
									}
									if ( m_NetworkVolume.IsUNCPath() )
									{
										dwEndOfStruct = Math.min( dwEndOfStruct, m_NetworkVolume.GetNetworkShareNameOffset() );
									}
									boolean bHasWideStrings = ( dwEndOfStruct >= CNetworkVolume.sizeof()  );
									// With neither flag set, dwEndOfStruct stays 28 and sPath is
									// left as it was.
									if ( bHasWideStrings )
									{
										if ( m_NetworkVolume.IsMappedDrive() )
										{
											sPath = m_NetworkVolume.GetWideFinalName();
										}
										else if ( m_NetworkVolume.IsUNCPath() )
										{
											sPath = m_NetworkVolume.GetWideNetworkShareName();
										}
									}
									else
									{
										if ( m_NetworkVolume.IsMappedDrive() )
										{
											sPath = m_NetworkVolume.GetFinalName();
										}
										else if ( m_NetworkVolume.IsUNCPath() )
										{
											sPath = m_NetworkVolume.GetNetworkShareName();
										}
									}
								}
							}
						}

						m_sResolvedPath = sPath;
						// The separator helper runs only when a name exists, so a bare base path
						// is kept unchanged.
						if ( sName != null && !sName.isEmpty() )
						{
							m_sResolvedPath = CString.EnsureLastCharIsAFileSeparator(m_sResolvedPath);
							m_sResolvedPath += sName;
						}

						if ( m_sResolvedPath != null && !m_sResolvedPath.isEmpty() )
						{
							if ( DEBUG_LINK_TARGET_PATH )
							{
								System.out.printf( "Link target path: %s\r\n", m_sResolvedPath);
							}
							m_bValid = true;
						}

						int nStartPos = nFileLocInfoStart + CFileLocationInfo.sizeof();

					}
				}
			}
		}
	}

	/**
	 * Returns {found, struct start, next position}. It reads a little-endian length at nBufOffset;
	 * when bUseStruct is set or the length is 0, and the length fits the remaining bytes, a
	 * positive length marks the struct found and skips it, while 0 skips just the 4-byte field.
	 * Example: offset 76, length 60, 500-byte buffer gives {true, 76, 136}. An offset without room
	 * for the length yields the buffer length as next position. m_bValid is set true whenever the
	 * length was read and not rejected as too long.
	 */
	private Object[] CheckStruct(byte[] aBuf, int nBufOffset, boolean bUseStruct)
	{
		boolean bRet = false;
		int nStructStart = 0;
		if (aBuf != null)
		{
			if (nBufOffset >= 0 && nBufOffset <= aBuf.length-Integer.SIZE/8)
			{
				byte[] aTemp = new byte[aBuf.length-nBufOffset];
				System.arraycopy(aBuf, nBufOffset, aTemp, 0, aTemp.length);
				ByteBuffer ByteHelper = ByteBuffer.wrap(aTemp);
				int dwLen = Integer.reverseBytes(ByteHelper.getInt());
				if (bUseStruct || dwLen == 0)
				{
					if (dwLen <= aBuf.length-nBufOffset)
					{
						if (dwLen > 0)
						{
							nStructStart = nBufOffset;
							nBufOffset += dwLen;
							bRet = true;
						}
						else
						{
							nBufOffset += Integer.SIZE/8;
						}
						m_bValid = true;
					}
				}
				else
				{
					m_bValid = true;
				}
			}
			else
			{
				nBufOffset = aBuf.length;
			}
		}
		Object[] aItems = new Object[3];
		aItems[0] = bRet;
		aItems[1] = nStructStart;
		aItems[2] = nBufOffset;
		return aItems;
	}

	public String GetResolvedPath()
	{
		return m_sResolvedPath;
	}

}
