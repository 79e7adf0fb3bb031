/*
 * Reads a Windows shell link (.lnk) file and works out the path it points to. The constructor
 * records the link path, fills in defaults, creates the empty parsers and then calls Resolve.
 * Resolve loads the raw bytes through GetLinkData and parses the fixed header. It then walks the
 * length-prefixed structures one after another, using CheckStruct to find each one's start and the
 * offset that follows it. The base path and remaining name are joined into the value that
 * GetResolvedPath returns.
 */
package com.zenbelio.files.WindowsLink;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.base.files.WindowsLink.CFileLocationInfo;
import com.zenbelio.base.files.WindowsLink.CLocalVolume;
import com.zenbelio.base.files.WindowsLink.CNetworkVolume;
import com.zenbelio.strings.CString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;

public class CWindowsLink
{
	public static final boolean DEBUG = CAttr.DEBUG;
	public static final boolean DEBUG_LINK_TARGET_PATH;
	static {
		// The trailing false keeps target-path tracing off whatever DEBUG is.
		DEBUG_LINK_TARGET_PATH = DEBUG && false;
	}
	
	private boolean m_bValid = false;
	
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
	
	private String m_sDescription;
	private String m_sRelativePath;
	private String m_sWorkingDir;
	private String m_sParams;
	private String m_sIconFileName;
	
	private CFileLocationInfo m_FileLocationInfo;
	
	private CLocalVolume m_LocalVolume;
	
	private CNetworkVolume m_NetworkVolume;
	
	long m_fsSize;
	
	/**
	 * All parsing happens here, so a new instance is fully resolved. The parser objects must exist
	 * before Resolve runs, because Resolve fills them in.
	 */
	public CWindowsLink(String sPath)
	{
		m_sLinkPath = sPath;
		
		m_CreationTime = System.currentTimeMillis();
		m_ModificationTime = m_CreationTime;
		m_LastAccessTime = m_CreationTime;
		
		m_dwLocalType = 0;
		m_dwLocalSerialNum = 0;
		m_fsSize = -1;
		
		m_Header = new CFileHeader();
		m_FileLocationInfo = new CFileLocationInfo();
		m_LocalVolume = new CLocalVolume();
		m_NetworkVolume = new CNetworkVolume();
		
		Resolve();
	}
	private byte[] GetLinkData(File fFile)
	{
		byte[] aData = null;
		
		if (fFile != null && fFile.exists())
		{
			FileInputStream FileInStream = null;
			ByteArrayOutputStream ByteOutStream = null;
			
			long fsLen = fFile.length();
			// The buffer size is clamped between 2048 and 20480 bytes. For example, a 500-byte
			// file gets a 2048-byte buffer and a 100 KB file gets a 20480-byte buffer.
			fsLen = Math.max(Math.min(fsLen, 10 * 2048), 2 * 1024);
		    byte[] pBuf = new byte[(int) fsLen];
		    
			try {
				FileInStream = new FileInputStream(fFile);
				ByteOutStream = new ByteArrayOutputStream();
				
				int nIdx = 0;
				// nIdx is the count from the last read, not a running total. The loop therefore
				// stops at end of stream or after a read that fills the whole buffer, which limits
				// how much of a large file is captured.
				while (nIdx != -1 && nIdx < fsLen) {
					nIdx = FileInStream.read(pBuf);
					if (nIdx > 0) {
						ByteOutStream.write(pBuf, 0, nIdx);
					}
				}
			} catch (Exception e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}
			
			// If a read throws, the bytes gathered before the failure are still returned.
			if (ByteOutStream != null) {
				aData = ByteOutStream.toByteArray();
			}
			
			try {
				if (FileInStream != null) {
					FileInStream.close();
				}
				if (ByteOutStream != null) {
					ByteOutStream.close();
				}
			} catch (Exception e) {
				if (DEBUG) {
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
			if (aLinkData != null && m_Header.Parse(aLinkData)) {
				int nFilePos = CFileHeader.sizeof();
				if (m_Header.HasShellIDList()) {
					// The shell ID list begins with a 2-byte little-endian length. ByteBuffer
					// reads big-endian, so the bytes are reversed. For example, bytes 0x14 0x00
					// give 20, and the position advances 22 once the prefix is added.
					if (nFilePos + 2 <= fFile.length()) {
						ByteBuffer Helper = ByteBuffer.wrap(aLinkData);
						Helper.position(nFilePos);
						
						nFilePos += Short.reverseBytes(Helper.getShort());
					}
					nFilePos += 2;
				}

				Object[] aItems = CheckStruct(aLinkData, nFilePos, m_Header.IsFileOrDir());
				boolean bExists = (Boolean) aItems[0];
				int nFileLocInfoStart = (Integer) aItems[1];
				int nBufPos = (Integer) aItems[2];
				
				if (bExists) {
					if (m_FileLocationInfo.Parse(aLinkData, nFileLocInfoStart)) {
						// The wide (Unicode) names replace the ANSI ones when the location info
						// reports them.
						String sName = m_FileLocationInfo.GetRemainingPathName();
						String sPath = m_FileLocationInfo.GetBasePathName();
						if (m_FileLocationInfo.HasWideStrings()) {
							sName = m_FileLocationInfo.GetWideRemainingPathName();
							sPath = m_FileLocationInfo.GetWideBasePathName();
						}
						
						// Volume and network offsets are relative to the start of the file
						// location info, not to the file.
						nFilePos = nFileLocInfoStart + m_FileLocationInfo.GetLocalVolumeInfoOffset();
						
						aItems = CheckStruct(aLinkData, nFilePos, m_FileLocationInfo.HasLocalVolume());
						bExists = (Boolean) aItems[0];
						int nLocalVolumeOffset = (Integer) aItems[1];
						nBufPos = (Integer) aItems[2];
						if (bExists) {
							if (m_LocalVolume.Parse(aLinkData, nLocalVolumeOffset)) {
								if (!m_LocalVolume.HasWideStrings()) {
									m_sVolume = m_LocalVolume.GetVolumeName();
								} else {
									m_sVolume = m_LocalVolume.GetWideVolumeName();
								}
								
								m_dwLocalType = m_LocalVolume.GetType();
								m_dwLocalSerialNum = m_LocalVolume.GetSerialNum();
							}
						}
						
						// The network volume is read when there is no local base path or a share
						// is flagged. Its name then replaces sPath.
						if (sPath == null || sPath.isEmpty() || m_FileLocationInfo.HasNetworkShare()) {
							nFilePos = nFileLocInfoStart + m_FileLocationInfo.GetNetworkVolumeInfoOffset();
							
							aItems = CheckStruct(aLinkData, nFilePos, m_FileLocationInfo.HasNetworkShare());
							bExists = (Boolean) aItems[0];
							int nNetworkShareOffset = (Integer) aItems[1];
							nBufPos = (Integer) aItems[2];
							if (bExists) {
								if (m_NetworkVolume.Parse(aLinkData, nNetworkShareOffset)) {
									// The end starts at the full struct size and shrinks to the
									// smallest name offset that falls inside it.
									int dwEndOfStruct = CNetworkVolume.sizeof();
									if (m_NetworkVolume.IsMappedDrive()) {
										dwEndOfStruct = Math.min(dwEndOfStruct, m_NetworkVolume.GetFinalNameOffset());
									}
									if (m_NetworkVolume.IsUNCPath()) {
										dwEndOfStruct = Math.min(dwEndOfStruct, m_NetworkVolume.GetNetworkShareNameOffset());
									}
									
									// Wide strings follow the full struct; a name offset inside it means ANSI only
									boolean bHasWideStrings = dwEndOfStruct >= CNetworkVolume.sizeof();
									if (bHasWideStrings) {
										if (m_NetworkVolume.IsMappedDrive()) {
											sPath = m_NetworkVolume.GetWideFinalName();
										} else if (m_NetworkVolume.IsUNCPath()) {
											sPath = m_NetworkVolume.GetWideNetworkShareName();
										}
									} else {
										if (m_NetworkVolume.IsMappedDrive()) {
											sPath = m_NetworkVolume.GetFinalName();
										} else if (m_NetworkVolume.IsUNCPath()) {
											sPath = m_NetworkVolume.GetNetworkShareName();
										}
									}
								}
							}
						}

						m_sResolvedPath = sPath;
						// The remaining name is appended only when it is non-empty, after the base
						// path goes through the separator helper. A target with only a base path
						// is used as is.
						if (sName != null && !sName.isEmpty()) {
							m_sResolvedPath = CString.EnsureLastCharIsAFileSeparator(m_sResolvedPath);
							m_sResolvedPath += sName;
						}

						// m_bValid may already be true from CheckStruct. A non-empty path also
						// sets it.
						if (m_sResolvedPath != null && !m_sResolvedPath.isEmpty()) {
						    if (DEBUG_LINK_TARGET_PATH) {
						        System.out.printf("Link target path: %s\r\n", m_sResolvedPath);
						    }
							m_bValid = true;
						}

						int i = nFileLocInfoStart + CFileLocationInfo.sizeof();
						
					}
				}
			}
		}
	}
	// Returns { struct found (Boolean), struct start (Integer), next buffer offset (Integer) }
	private Object[] CheckStruct(byte[] aBuf, int nBufOffset, boolean bUseStruct)
	{
		boolean bRet = false;
		int nStructStart = 0;
		
		if (aBuf != null)
		{
			// At least the 4-byte little-endian length must be present. Otherwise the next offset
			// jumps to the end of the buffer.
			if (nBufOffset + 4 <= aBuf.length)
			{
				byte[] aTemp = new byte[aBuf.length - nBufOffset];
				System.arraycopy(aBuf, nBufOffset, aTemp, 0, aTemp.length);
				
				ByteBuffer ByteHelper = ByteBuffer.wrap(aTemp);
				int dwLen = Integer.reverseBytes(ByteHelper.getInt());
				// A struct is taken only if its flag is set or its length is zero. A non-zero
				// length with the flag clear leaves the offset unchanged and reports it as not
				// found.
				if (bUseStruct || dwLen == 0)
				{
					if (nBufOffset + dwLen <= aBuf.length)
					{
						// For example, an offset of 76 and a length of 60 give a start of 76 and a
						// next offset of 136. A zero length skips only the 4 length bytes.
						if (dwLen > 0) {
							nStructStart = nBufOffset;
							nBufOffset += dwLen;
							
							bRet = true;
						} else {
							nBufOffset += 4;
						}
						
						m_bValid = true;
					}
				}
				else if (dwLen != 0)
				{
					m_bValid = true;
				}
			}
			else {
				nBufOffset = aBuf.length;
			}
		}
		
		Object[] aItems = new Object[3];
		aItems[0] = bRet;
		aItems[1] = nStructStart;
		aItems[2] = nBufOffset;
		
		return aItems;
	}
	/**
	 * Returns null unless the file location info parsed and a path was built.
	 */
	public String GetResolvedPath()
	{
		return m_sResolvedPath;
	}
}
