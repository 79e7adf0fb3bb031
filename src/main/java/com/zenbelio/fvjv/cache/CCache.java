/*
 * Base for caches kept in one directory: the constructor resolves that directory, creating it and
 * its parents when it is absent. Subclasses read it through GetCacheDir and add empty files to it
 * with CreateFileOnDisk.
 */
package com.zenbelio.fvjv.cache;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;
import java.io.IOException;

public class CCache {

	public static boolean DEBUG = CMainFrame.DEBUG;
	public static boolean DEBUG_LONG_FILE_EXT = false;
	
	static
	{
		if (CMainFrame.DEBUG)
		{
		}
	}

	
	private File m_fCacheDir;
	
	public CCache(String sAbsCacheDir)
	{
		m_fCacheDir = CreateCacheDir(sAbsCacheDir);
	}
	
	private File CreateCacheDir(String sAbsCacheDir)
	{
		File fDir = new File(sAbsCacheDir);
		CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
		if (fDir != null && !fDir.exists() && fsu != null)
		{
			fDir = fsu.CreateAllDirs(sAbsCacheDir);
		}
		return fDir;
	}

	protected File GetCacheDir() {
		return m_fCacheDir;
	}

	/**
	 * Returns null when the directory is missing, the name is null, the file already exists or
	 * creation throws; the stack trace is printed only when DEBUG_LONG_FILE_EXT is set.
	 */
	protected File CreateFileOnDisk(String sFileName)
	{
		File fNewFile = null;
		if (GetCacheDir() != null && GetCacheDir().exists() && sFileName != null)
		{
			String sAbsPath = GetCacheDir().getPath();
			if (!sAbsPath.endsWith(File.separator))
			{
				sAbsPath += File.separator;				
			}
			sAbsPath += sFileName;
			File fNew = new File(sAbsPath);
			try {
				if(fNew.createNewFile())
				{
					fNewFile = fNew;
				}
			} catch (IOException ioe) {
				if (DEBUG_LONG_FILE_EXT)
				{
					ioe.printStackTrace();
				}
			}
		}
		return fNewFile;		
	}	
}
