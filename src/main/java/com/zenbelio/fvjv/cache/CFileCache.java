/*
 * Caches 16- and 32-pixel icons and type descriptions for files and folders, so that most files of
 * one type share a single entry keyed by their lowercase extension. The public getters all go
 * through GetMappedItem. It derives a key with GetKey and checks the in-memory map. On a miss it
 * builds an item from a placeholder file in the cache dir, or from the real path when
 * CanStoreOnDisk refuses. On Windows, local drives, roots, LocalRoot paths and exe, lnk and ico
 * files are keyed by their full path instead of being shared. The constructor seeds the map from
 * placeholders already in the cache dir.
 */
package com.zenbelio.fvjv.cache;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

public class CFileCache extends CCache
{
	/**
	 * Builds a cache over a fixed directory on the Swing event thread, which runs InitMap; the
	 * instance is not kept.
	 */
	public static void main ( String[] args )
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run ()
			{
				new CFileCache ( "C:\\Users\\jsample\\Documents\\FTP Voyager JV\\Cache\\Images\\Files" );
			}
		});
	}
	
	/**
	 * Key for files without an extension, and also the name of their placeholder file in the cache
	 * dir.
	 */
	public static final String	KEY_EXT_NONE	= "NoExt";
	/**
	 * Key shared by ordinary folders, whose icon comes from the Folder directory in the cache dir.
	 */
	public static final String	KEY_EXT_DIR		= "DirExt";
	public static final String	NAME_FOLDER		= "Folder";
	
	/**
	 * Key to cached item, filled by InitMap at construction and lazily by GetMappedItem.
	 */
	private HashMap<String,CFileCachedItem> m_aMappedItems;
	// Extensions that are not stored on disk for local files
	private String[]						m_asExcludeFromLocalCache = { "exe", "lnk", "ico" };
	
	/**
	 * InitMap needs the cache dir, so it must run after the base class is given it.
	 */
	public CFileCache ( String sAbsCacheDir )
	{
		super ( sAbsCacheDir );
		
		InitMap ();
	}
	
	/**
	 * Backslashes become slashes so Windows and Unix paths split alike; "C:\a\Report.PDF" gives
	 * "PDF" with case kept, while "a.b/c" and "name." give null.
	 */
	protected String GetExt ( String sAbsPath )
	{
		String sExt = null;
		
		if ( sAbsPath != null && !sAbsPath.isEmpty() )
		{
			String sFileName = sAbsPath;
			
			sFileName = sFileName.replace ( '\\', '/' );
			int nLoc = sFileName.lastIndexOf ( '/' );
			if ( nLoc >= 0 && nLoc + 1 < sFileName.length() )
				sFileName = sFileName.substring ( nLoc + 1 );
			
			nLoc = sFileName.lastIndexOf ( '.' );
			if ( nLoc >= 0 && nLoc + 1 < sFileName.length() )
				sExt = sFileName.substring ( nLoc + 1 );
		}
		
		return ( sExt );
	}
	
	/**
	 * A drive is keyed by its path; a file falls back to NoExt when it has no extension, e.g.
	 * "C:\x\Report.PDF" gives "pdf" while a local Windows "setup.EXE" gives its full path.
	 */
	protected String GetKey ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath )
	{
		String sKey = KEY_EXT_NONE;
		
		if ( bIsDrive )
			sKey = sAbsPath;
		else if ( bIsDir )
		{
			{
				sKey = KEY_EXT_DIR;
				
				if ( CFileSystemUtils.GetFileSysUtils().IsRoot ( sAbsPath ) )
					sKey = sAbsPath;
				else if ( sAbsPath != null && sAbsPath.endsWith ( "LocalRoot" ) )
					sKey = "LocalRoot";
				
				// This check runs after the root and LocalRoot choices, so on local Windows those
				// become the full path instead.
				if ( !CanStoreOnDisk ( bIsLocal, bIsDrive, bIsDir, sAbsPath ) )
					sKey = sAbsPath;
			}
		}
		else
		{
			if ( sAbsPath != null && !sAbsPath.isEmpty () )
			{
				String sExt = GetExt ( sAbsPath );
				if ( sExt != null && !sExt.isEmpty () )
				{
					sKey = sExt.toLowerCase ();
					
					if ( !CanStoreOnDisk ( bIsLocal, bIsDrive, bIsDir, sAbsPath ) )
						sKey = sAbsPath;
				}
			}
		}
		
		return ( sKey );
	}
	
	protected HashMap<String,CFileCachedItem> GetMappedItems ()
	{
		return ( m_aMappedItems );
	}
	
	/**
	 * Seeds the map from the files already in the cache dir. A cache dir that is missing or not
	 * listable leaves the map empty.
	 */
	private void InitMap ()
	{
		m_aMappedItems = new HashMap<String,CFileCachedItem> ();
		if ( GetMappedItems () != null )
		{
			File fCacheDir = GetCacheDir ();
			
			File[] afFiles = ( fCacheDir != null ) ? fCacheDir.listFiles () : null;
			for ( int nIdx = 0; afFiles != null && nIdx < afFiles.length; nIdx++ )
			{
				File fNext = afFiles[ nIdx ];
				if ( fNext != null && fNext.exists () )
				{
					boolean bIsDrive = FileSystemView.getFileSystemView ().isDrive ( fNext );
					
					// Each entry is treated as local and keyed from its own name, so a placeholder
					// named pdf.pdf maps back to pdf and the Folder directory to DirExt.
					String sKey = GetKey ( true, bIsDrive, fNext.isDirectory (), fNext.getPath () );
					CFileCachedItem rItem = CreateMapItem ( fNext );
					
					AddMappedItem ( sKey, rItem );
				}
			}
		}
	}
	
	/**
	 * Takes both icons and the type from the given file; null when the file is null.
	 */
	protected CFileCachedItem CreateMapItem ( File fFile )
	{
		CFileCachedItem rItem = null;
		
		if ( fFile != null )
			rItem = new CFileCachedItem ( CFileSystemUtils.GetImage16 ( fFile ), CFileSystemUtils.GetImage32 ( fFile ), CFileSystemUtils.GetType ( fFile ) );
		
		return ( rItem );
	}
	
	/**
	 * LocalRoot paths get the bundled Computer.png at both sizes and an empty type; other paths
	 * are resolved to the real file; null or empty paths give null.
	 */
	protected CFileCachedItem CreateMapItem ( boolean bIsDrive, boolean bIsDir, String sPath )
	{
		CFileCachedItem rItem = null;
		
		if ( sPath != null && !sPath.isEmpty () )
		{
			if ( sPath.endsWith ( "LocalRoot" ) )
				rItem = new CFileCachedItem ( CMainFrame.GetJARImage("Computer.png"), CMainFrame.GetJARImage("Computer.png"), "" );
			else
			{
				File fFile = CFileSystemUtils.GetFileSysUtils().GetJavaFile ( sPath );
				rItem = new CFileCachedItem ( CFileSystemUtils.GetImage16 ( fFile ), CFileSystemUtils.GetImage32 ( fFile ), CFileSystemUtils.GetType ( fFile ) );
			}
		}
		
		return ( rItem );
	}
	
	/**
	 * Null items are not stored, so the key stays unmapped and the next lookup tries again;
	 * returns true when put replaced an earlier item.
	 */
	protected boolean AddMappedItem ( String sKey, CFileCachedItem rAddItem )
	{
		boolean bAdded = false;
		
		if ( GetMappedItems () != null && rAddItem != null )
		{
			if ( GetMappedItems().put ( sKey, rAddItem ) != null )
				bAdded = true;
		}
		
		return ( bAdded );
	}
	
	/**
	 * Null or empty keys give null without touching the map.
	 */
	protected CFileCachedItem GetMappedItem ( String sKey )
	{
		CFileCachedItem rMappedItem = null;
		
		if ( GetMappedItems () != null && sKey != null && !sKey.isEmpty() )
			rMappedItem = GetMappedItems ().get ( sKey );
		
		return ( rMappedItem );
	}
	
	/**
	 * Only local paths on Windows are restricted: drives never, files with an excluded extension,
	 * and folders that are roots, LocalRoot or have an excluded extension; anything else may use a
	 * shared placeholder.
	 */
	protected boolean CanStoreOnDisk ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		boolean bCanStoreOnDisk = true;
		
		if ( bIsLocal )
		{
			if ( CFileSystemUtils.GetFileSysUtils().IsWindows() )
			{
				if ( !bIsDrive )
				{
					if ( !bIsDir )
					{
						String sExt = GetExt ( sPath );
						
						bCanStoreOnDisk = !IsExcludedExt ( sExt );
					}
					else
					{
						String sExt = GetExt ( sPath );
						if ( CFileSystemUtils.GetFileSysUtils().IsRoot(sPath) ||
							 sPath.endsWith ( "LocalRoot" ) ||
							 IsExcludedExt ( sExt ) )
							bCanStoreOnDisk = false;
					}
				}
				else
					bCanStoreOnDisk = false;
			}
		}
		else
		{
			String sExt = GetExt ( sPath );
			boolean bIsNotExcluded = !IsExcludedExt ( sExt );
			int i = 0;
		}
		
		return ( bCanStoreOnDisk );
	}
	
	/**
	 * Case-insensitive, so "EXE" matches exe; null or empty gives false.
	 */
	private boolean IsExcludedExt ( String sExt )
	{
		boolean bFound = false;
		
		if ( sExt != null && !sExt.isEmpty() )
		{
			sExt = sExt.toLowerCase ();
			
			for ( int nIdx = 0; nIdx < m_asExcludeFromLocalCache.length; nIdx++ )
			{
				String sNext = m_asExcludeFromLocalCache[nIdx];
				if ( sNext != null && !sNext.isEmpty() )
				{
					if ( sNext.equals(sExt) )
					{
						bFound = true;
						break;
					}
				}
			}
		}
		
		return ( bFound );
	}
	
	/**
	 * First request for a local "D:\docs\a.pdf": key "pdf" misses, the placeholder is found or
	 * created, and the item is stored under "pdf", so later pdf files hit the map.
	 */
	protected CFileCachedItem GetMappedItem ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		String sKey = GetKey ( bIsLocal, bIsDrive, bIsDir, sPath );
		CFileCachedItem rItem = GetMappedItem ( sKey );
		
		if ( rItem == null )
		{
			if ( !CanStoreOnDisk ( bIsLocal, bIsDrive, bIsDir, sPath ) )
				rItem = CreateMapItem ( bIsDrive, bIsDir, sPath );
			else
			{
				File fFile = GetFileOnDisk ( bIsDir, sKey );
				// A null file, e.g. no cache dir or a failed creation, falls back to building the
				// item from the real path.
				if ( fFile != null )
					rItem = CreateMapItem ( fFile );
				else
					rItem = CreateMapItem ( bIsDrive, bIsDir, sPath );
			}
			
			AddMappedItem ( sKey, rItem );
		}
		
		return ( rItem );
	}
	
	/**
	 * Finds or creates the cache-dir file whose icon stands for a key; null when there is no cache
	 * dir.
	 */
	private File GetFileOnDisk( boolean bIsDir, String sKey )
	{
		File fRetFile = null;
		
		if ( GetCacheDir() != null )
		{
			if ( !bIsDir )
			{
				if ( sKey != null && !sKey.isEmpty() )
				{
					File[] afSubFiles = GetCacheDir().listFiles();
					for ( int nIdx = 0; afSubFiles != null && nIdx < afSubFiles.length; nIdx++ )
					{
						File fNext = afSubFiles[nIdx];
						if ( fNext != null && fNext.exists() )
						{
							String sName = fNext.getName();
							
							// A NoExt key matches any cached name starting with NoExt; other keys
							// need an exact, case-sensitive extension match.
							if ( sKey.equals( KEY_EXT_NONE)  && sName.startsWith( KEY_EXT_NONE ) )
							{
								fRetFile = fNext;
								break;
							}
							else
							{
								String sExt = GetExt( fNext.getAbsolutePath() );
								if ( sExt != null && !sExt.isEmpty() )
								{
									if ( sExt.equals( sKey) )
									{
										fRetFile = fNext;
										break;
									}
								}
							}
						}
					}
					
					if ( fRetFile != null && fRetFile.exists () )
					{
						// Just return the file found
					}
					else
					{
						// Create a file with this name
						String sKeyLower = sKey.toLowerCase();
						// For key "pdf" the placeholder name becomes "pdf.pdf"; the NoExt key
						// stays a bare name.
						String sFileName = sKeyLower;
						if ( !sKeyLower.equals( KEY_EXT_NONE.toLowerCase() ) )
						{
							if ( !sFileName.endsWith( "." ) )
								sFileName += ".";
							sFileName += sKeyLower;
						}
						else
							sFileName = KEY_EXT_NONE; // Do not add an extension to the NONE key name
						
						fRetFile = CreateFileOnDisk ( sFileName );
					}
				}
			}
			else
			{
				// A folder key here is a root path, a LocalRoot path, DirExt or a full path; the
				// first two resolve to the real location.
				if ( CFileSystemUtils.GetFileSysUtils().IsRoot(sKey) )
					fRetFile = CFileSystemUtils.GetFileSysUtils().GetRoot ( sKey );
				else if ( sKey != null && sKey.endsWith ( "LocalRoot" ) )
					fRetFile = CFileSystemUtils.GetFileSysUtils().GetJavaFile ( sKey );
				else
				{
					// Create a folder in the cache dir
					
					String sFolder = GetCacheDir().getAbsolutePath();
					// The separator is added so Folder becomes a child of the cache dir rather
					// than a suffix of its name.
					if ( !sFolder.endsWith( File.separator ) )
						sFolder += File.separator;
					sFolder += NAME_FOLDER;
					CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
					if ( fsu != null )
						fRetFile = fsu.CreateAllDirs ( sFolder );
				}
			}
		}
		
		return ( fRetFile );
	}
	
	/**
	 * Null when no item could be found or built for the path.
	 */
	public Icon GetImage16 ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		Icon rRet = null;
		
		CFileCachedItem rCachedItem = GetMappedItem ( bIsLocal, bIsDrive, bIsDir, sPath );
		if ( rCachedItem != null )
			rRet = rCachedItem.GetImage16 ();
		
		return ( rRet );
	}
	
	public Icon GetImage32 ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		Icon rRet = null;
		
		CFileCachedItem rCachedItem = GetMappedItem ( bIsLocal, bIsDrive, bIsDir, sPath );
		if ( rCachedItem != null )
			rRet = rCachedItem.GetImage32 ();
		
		return ( rRet );
	}
	
	/**
	 * Empty string, not null, when no item is available.
	 */
	public String GetType ( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		String sType = "";
		
		CFileCachedItem rCachedItem = GetMappedItem ( bIsLocal, bIsDrive, bIsDir, sPath );
		if ( rCachedItem != null )
			sType = rCachedItem.GetType ();
		
		return ( sType );
	}
}
