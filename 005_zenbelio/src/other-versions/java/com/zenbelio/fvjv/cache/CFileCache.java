package com.zenbelio.fvjv.cache;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

public class CFileCache extends CCache {
	
	/**
	 * Key shared by all ordinary directories; roots and paths ending in "LocalRoot" get their own
	 * keys instead.
	 */
	public static final String KEY_EXT_DIR = "DirExt";
	public static final String KEY_EXT_NONE = "NoExt";

	/**
	 * Name of the cache subdirectory that stands in for ordinary directories when their icon and
	 * type are read.
	 */
	public static final String NAME_FOLDER = "Folder";

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {		
			@Override
			public void run() {
				// Constructing alone scans this directory and fills the map, so nothing else is
				// called.
				CFileCache fc = new CFileCache("C:\\Users\\exampleuser\\Documents\\FTP Voyager JV\\Cache\\Images\\Files");
			}
		});
	}
	/**
	 * Key to item; one entry serves every path with the same key, e.g. all "*.jpg" files share the
	 * entry under "jpg".
	 */
	private HashMap<String, CFileCachedItem> m_aMappedItems;
	/**
	 * Compared after lowercasing the input, so "EXE" matches too; such local Windows files are
	 * keyed by full path instead of by extension.
	 */
	private String[] m_asExcludeFromLocalCache = {"exe", "lnk", "ico"};

	public CFileCache(String sAbsCacheDir)
	{
		super(sAbsCacheDir);		
		InitMap();
	}
	
	/**
	 * Takes the text after the last '.' of the last path segment, with '\\' treated as '/'. E.g.
	 * "C:\dir\a.TXT" becomes "C:/dir/a.TXT", the segment is "a.TXT" and the result is "TXT", case
	 * kept. Returns null for a null or empty path, for no dot, or for a trailing dot such as "a.".
	 */
	protected String GetExt(String sAbsPath)
	{
		String sExt = null;
		if (sAbsPath != null && !sAbsPath.isEmpty())
		{
			String sFileName = sAbsPath;
			sFileName = sFileName.replace('\\', '/');
			int nLoc = sFileName.lastIndexOf('/');
			if (nLoc >= 0 && nLoc+1 < sFileName.length())
			{
				sFileName = sFileName.substring(nLoc+1);
			}

			nLoc = sFileName.lastIndexOf('.');
			if (nLoc >= 0 && nLoc+1 < sFileName.length())
			{
				sExt = sFileName.substring(nLoc+1);
			}
		}
		return sExt;
	}
	
	/**
	 * Drives use their path as key; directories share KEY_EXT_DIR unless they are a root (own
	 * path) or end in "LocalRoot"; files use the lowercase extension, e.g. "a/Photo.JPG" gives
	 * "jpg", or KEY_EXT_NONE when there is none. Files that CanStoreOnDisk rejects, such as a
	 * local "setup.exe" on Windows, are keyed by full path so each keeps its own icon.
	 */
	protected String GetKey(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath)
	{
		String sKey = KEY_EXT_NONE;
		
		if (bIsDrive)
		{
			sKey = sAbsPath;
		}
		else if (bIsDir)
		{
			sKey = KEY_EXT_DIR;
			if (CFileSystemUtils.GetFileSysUtils().IsRoot(sAbsPath))
			{
				sKey = sAbsPath;
			}
			else if (sAbsPath != null && sAbsPath.endsWith("LocalRoot"))
			{
				sKey = "LocalRoot";
			}
		}
		else if (sAbsPath != null && !sAbsPath.isEmpty())
		{
			String sExt = GetExt(sAbsPath);
			if (sExt != null && !sExt.isEmpty())
			{
				sKey = sExt.toLowerCase();
				
				//	Some extensions are excluded from the cache
				if (!CanStoreOnDisk(bIsLocal, bIsDrive, bIsDir, sAbsPath))
				{
					sKey = sAbsPath;
				}
			}
		}
		
		return sKey;
	}
	
	protected HashMap<String, CFileCachedItem> GetMappedItems()
	{
		return m_aMappedItems;
	}

	private void InitMap()
	{
		m_aMappedItems = new HashMap<String, CFileCachedItem>();
		if (GetMappedItems() != null)
		{
			File fCacheDir = GetCacheDir();
			File[] afFiles = fCacheDir.listFiles();
			for (int nIdx = 0; nIdx < afFiles.length; nIdx++)
			{
				File fNext = afFiles[nIdx];
				if (fNext != null && fNext.exists())				
				{
					boolean bIsDrive = FileSystemView.getFileSystemView().isDrive(fNext);
					String sKey = GetKey(true, bIsDrive, fNext.isDirectory(), fNext.getPath());
					CFileCachedItem rItem = CreateMapItem(fNext);
					AddMappedItem(sKey, rItem);
				}
			}
		}
	}
	
	protected CFileCachedItem CreateMapItem(File fFile)
	{
		CFileCachedItem rItem = null;
		
		if (fFile != null)
		{
			rItem = new CFileCachedItem(CFileSystemUtils.GetImage16(fFile), CFileSystemUtils.GetImage32(fFile), CFileSystemUtils.GetType(fFile));		
		}
		return rItem;		
	}
	
	/**
	 * Builds an item from the real path; paths ending in "LocalRoot" get the bundled Computer.png
	 * for both icons and an empty type. Null or empty paths return null, and AddMappedItem then
	 * stores nothing.
	 */
	protected CFileCachedItem CreateMapItem(boolean bIsDrive, boolean bIsDir, String sPath)
	{
		CFileCachedItem rItem = null;
		
		if (sPath != null && !sPath.isEmpty())
		{			
			if (sPath.endsWith("LocalRoot"))
			{
				rItem = new CFileCachedItem(CMainFrame.GetJARImage("Computer.png"), 
						CMainFrame.GetJARImage("Computer.png"), "");
			}			
			else
			{
				File fFile = CFileSystemUtils.GetFileSysUtils().GetJavaFile(sPath);
				rItem = new CFileCachedItem(CFileSystemUtils.GetImage16(fFile), CFileSystemUtils.GetImage32(fFile), CFileSystemUtils.GetType(fFile));
			}
		}
		return rItem;		
	}
	
	/**
	 * A null item is not stored. The result is true only when put replaced an earlier item for the
	 * key, and the callers here do not use it.
	 */
	protected boolean AddMappedItem(String sKey, CFileCachedItem rAddItem)
	{
		boolean bAdded = false;
		if (GetMappedItems() != null)
		{		
			if (rAddItem != null)
			{
				if (GetMappedItems().put(sKey, rAddItem) != null)
				{
					bAdded = true;
				}
			}
		}
		return bAdded;
	}
	
	/**
	 * Null or empty keys return null without touching the map.
	 */
	protected CFileCachedItem GetMappedItem(String sKey)
	{
		CFileCachedItem rMappedItem = null;
		
		if (GetMappedItems() != null)
		{
			if (sKey != null && !sKey.isEmpty())
			{
				rMappedItem = GetMappedItems().get(sKey);
			}
		}
		
		return rMappedItem;		
	}
	
	/**
	 * Only local paths on Windows can be refused: drives, root directories, directories ending in
	 * "LocalRoot" and files with an excluded extension. Everything else, including every remote
	 * path, returns true.
	 */
	protected boolean CanStoreOnDisk(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath)
	{
		boolean bCanStoreOnDisk = true;
		String sExt = null;
		if (bIsLocal)
		{
			//	On Windows, drives, roots and excluded extensions are not stored on disk
			if (CFileSystemUtils.GetFileSysUtils().IsWindows())
			{
				if (!bIsDrive)
				{
					if (!bIsDir)
					{
						sExt = GetExt(sPath);
						bCanStoreOnDisk = !IsExcludedExt(sExt);
					}
					else if (CFileSystemUtils.GetFileSysUtils().IsRoot(sPath) || 
							sPath.endsWith("LocalRoot"))
					{
						bCanStoreOnDisk = false;
					}
				}
				else
				{
					bCanStoreOnDisk = false;
				}
			}
		}
		else
		{
			sExt = GetExt(sPath);
			boolean bRemoteCanStore = !IsExcludedExt(sExt);
		}
		return bCanStoreOnDisk;
	}
	
	/**
	 * Case-insensitive match against m_asExcludeFromLocalCache; a null or empty extension is never
	 * excluded.
	 */
	private boolean IsExcludedExt(String sExt)
	{
		boolean bFound = false;
		
		if (sExt != null && !sExt.isEmpty())
		{
			sExt = sExt.toLowerCase();
			for (int nIdx = 0; nIdx < m_asExcludeFromLocalCache.length; nIdx++)
			{
				String sNext = m_asExcludeFromLocalCache[nIdx];
				if (sNext != null && !sNext.isEmpty())
				{
					if (sNext.equals(sExt))
					{
						bFound = true;
						break;
					}
				}
			}
		}
		
		return bFound;
	}
	
	/**
	 * Every public getter ends here. On a miss the item is built and stored under the key, so the
	 * next path with the same key, such as any other "*.png", gets the same item without touching
	 * the disk.
	 */
	protected CFileCachedItem GetMappedItem(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath)
	{
		CFileCachedItem rItem = null;		
		
		String sKey = GetKey(bIsLocal, bIsDrive, bIsDir, sPath);
		rItem = GetMappedItem(sKey);
		
		//	No item found, we need to create one
		if (rItem == null)
		{
			//	Create item directly
			if (!CanStoreOnDisk(bIsLocal, bIsDrive, bIsDir, sPath))
			{
				rItem = CreateMapItem(bIsDrive, bIsDir, sPath);
			}
			else
			{
				//	Get the file from the disk cache, creating it if needed
				File fFile = GetFileOnDisk(bIsDir, sKey);
				if (fFile != null)
				{
					//	Now we create the mapped item
					rItem = CreateMapItem(fFile);
				}
				else
				{
					//	Create item directly
					rItem = CreateMapItem(bIsDrive, bIsDir, sPath);
				}
			}
			
			//	Add the item to be mapped
			AddMappedItem(sKey, rItem);			
		}
		
		return rItem;
	}
	
	/**
	 * For files, searches the cache directory for an entry starting with "NoExt" (when the key is
	 * KEY_EXT_NONE) or whose extension equals the key, and otherwise creates an empty one named
	 * key.key, e.g. "pdf" gives "pdf.pdf". For directories, roots and "LocalRoot" paths resolve to
	 * themselves, while all others share the "Folder" subdirectory, created with its parents if
	 * needed.
	 */
	private File GetFileOnDisk(boolean bIsDir, String sKey)
	{
		File fRetFile = null;
		
		if (GetCacheDir() != null)
		{
			if (!bIsDir)
			{
				if (sKey != null && !sKey.isEmpty())
				{
					File[] afSubFiles = GetCacheDir().listFiles();
					for (int nIdx = 0; nIdx < afSubFiles.length; nIdx++)
					{
						File fNext = afSubFiles[nIdx];
						if (fNext != null && fNext.exists())
						{
							String sName = fNext.getName();
							if (sKey.equals(KEY_EXT_NONE) && sName.startsWith(KEY_EXT_NONE))
							{
								fRetFile = fNext;
								break;
							}
							else
							{
								String sExt = GetExt(fNext.getAbsolutePath());
								if (sExt != null && !sExt.isEmpty())
								{
									if (sExt.equals(sKey))
									{
										fRetFile = fNext;
										break;
									}
								}
							}
						}
					}
					
					if (fRetFile != null && fRetFile.exists()){}
					else
					{
						//	Create the file based on the key, since we could not find it
						String sKeyLower = sKey.toLowerCase();
						
						String sFileName = sKeyLower;
						// The dot goes between two copies of the key so the created name has the
						// key as its extension and InitMap can key it back.
						if (!sKeyLower.equals(KEY_EXT_NONE.toLowerCase()))
						{
							if (!sFileName.endsWith("."))
							{
								sFileName += ".";
							}
							sFileName += sKeyLower;
						}
						else
						{
							sFileName = KEY_EXT_NONE;
						}
						
						fRetFile = CreateFileOnDisk(sFileName);
					}
				}
			}
			else
			{
				if (CFileSystemUtils.GetFileSysUtils().IsRoot(sKey))
				{
					fRetFile = CFileSystemUtils.GetFileSysUtils().GetRoot(sKey);
				}
				else if (sKey != null && sKey.endsWith("LocalRoot"))
				{
					fRetFile = CFileSystemUtils.GetFileSysUtils().GetJavaFile(sKey);
				}
				else
				{
					String sFolder = GetCacheDir().getAbsolutePath();
					if (!sFolder.endsWith(File.separator))
					{
						sFolder += File.separator;							
					}
					sFolder += NAME_FOLDER;
					
					CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils(); 
					if (fsu != null)
					{
						fRetFile = fsu.CreateAllDirs(sFolder);
					}
				}
			}
		}
		
		return fRetFile;
	}
	
	/**
	 * Null when no item could be built; a miss fills the cache as a side effect.
	 */
	public Icon GetImage16(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath)
	{
		Icon rRet = null;
		
		CFileCachedItem rCachedItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sPath);
		if (rCachedItem != null)
		{
			rRet = rCachedItem.GetImage16();
		}
		
		return rRet;
	}
	
	/**
	 * Same lookup and cache fill as GetImage16, returning the item's other icon.
	 */
	public Icon GetImage32(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath)
	{
		Icon rRet = null;
		
		CFileCachedItem rCachedItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sPath);
		if (rCachedItem != null)
		{
			rRet = rCachedItem.GetImage32();
		}
		
		return rRet;
	}
	
	/**
	 * Returns "" when no item exists, though an existing item may still hold a null type.
	 */
	public String GetType(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath)
	{
		String sType = "";
		
		CFileCachedItem rCachedItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sPath);
		if (rCachedItem != null)
		{
			sType = rCachedItem.GetType();			
		}
		
		return sType;
	}

}
