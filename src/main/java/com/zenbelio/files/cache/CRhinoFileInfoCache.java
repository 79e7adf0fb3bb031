package com.zenbelio.files.cache;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.threads.CLocalFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * Keeps a directory on disk of placeholder files, one per file type, and maps keys
 * (extensions, paths or special names) to items holding the 16x16 and 32x32 icons and
 * the type description for that kind of file. Create an instance of this class once,
 * then use its GetIcon methods all over the place. If a cached icon is not available,
 * the getters return null.
 *
 */
public class CRhinoFileInfoCache 
{
	public static boolean DEBUG = CAttr.DEBUG;
	public static boolean DEBUG_LONG_FILE_EXT = false;
	public static boolean DEBUG_CACHE_KEYS = false;
	
	public static final String KEY_EXT_DIR = "DirExt";
	public static final String KEY_EXT_NONE = "NoExt";
	public static final String NAME_FOLDER = "Folder";


	private File m_fCacheDir;
	private boolean m_bLoadedMap = false;
	
	// Prolly instead of a map we could build a tree of the files from springing from this directory
	private HashMap<String, CRhinoFileInfoCacheItem> m_aMappedItems;
	
	// Extensions whose icons are not cached on disk for local Windows files.
	private String[] m_asExcludeFromLocalCache =  {	"exe", "lnk", "ico" };
	
	public CRhinoFileInfoCache( String sAbsCacheDir )
	{
		m_fCacheDir = CreateCacheDir( sAbsCacheDir );
		InitMap();
	}
	
	private File CreateCacheDir( String sAbsCacheDir )
	{
		File fDir = new File( sAbsCacheDir );
		// An existing path is returned as is, even if it is a plain file. In that case
		// CreateFileOnDisk can't create children and returns null.
		if ( fDir != null && !fDir.exists() )
		{
			// create the cache dir and any missing parent dirs
			fDir = CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs( sAbsCacheDir );
		}
		return fDir;
	}
	
	/**
	 * 
	 * Return the directory where we store cached icons on the user's
	 * hard drive.
	 * 
	 * @return	The directory
	 * 
	 */
	protected File GetCacheDir()
	{
		return m_fCacheDir;
	}
	
	/**
	 * 
	 * Create and return a file on disk, if possible. Always create it in the 
	 * cache directory provided in the constructor. If it's not possible to create it
	 *  for any reason, return null.
	 * 
	 * @param sFileName		Only the file name w/o any paths. Should contain an extension.
	 * 
	 * @return	The new file or null if not possible.
	 * 
	 */
	protected File CreateFileOnDisk( String sFileName )
	{
		File fNewFile = null;
		
		if ( GetCacheDir() != null && GetCacheDir().exists() && sFileName != null )
		{
			String sAbsPath = GetCacheDir().getPath();
			if ( !sAbsPath.endsWith( File.separator ) )
				sAbsPath += File.separator;	// make sure we have our slashes (and good ones at that)
			
			sAbsPath += sFileName;
			
			File fNew = new File( sAbsPath );
			
			try
			{
				// createNewFile returns false if the file already exists, and then this returns
				// null. Callers create a name only after the scan above found no match.
				if ( fNew.createNewFile() )
				{
					fNewFile = fNew;
				}
			}
			catch ( IOException ioe )
			{
				if ( DEBUG_LONG_FILE_EXT )
					ioe.printStackTrace();
			}
		}
		return fNewFile;
	}
	
	private boolean IsValid( String sTest )
	{
		// This returns false for both null and empty strings.
		return ( sTest != null ) && ( !sTest.isEmpty() );
	}
	
	/**
	 * 
	 * Return the 16x16 transparent icon if possible, for the specified file. Return null if we are
	 * unable to locate the cached icon for any reason.
	 * 
	 * @param rFile	The file to inspect
	 * 
	 * @return	The icon for this file, if possible.
	 * 
	 */
	public Icon GetIcon16( CFile rFile )
	{
		Icon icoRet = null;
		CRhinoFileInfoCacheItem rItem = GetMappedItem( rFile );
		if ( rItem != null )
		{
			icoRet = rItem.GetIcon16();
		}
		return icoRet;
	}
	
	/**
	 * 
	 * Return the 32x32 transparent icon if possible, for the specified file. Return null if we are
	 * unable to locate the cached icon for any reason.
	 * 
	 * @param rFile	The file to inspect
	 * 
	 * @return	The icon for this file, if possible.
	 * 
	 */
	public Icon GetIcon32( CFile rFile )
	{
		Icon icoRet = null;
		CRhinoFileInfoCacheItem rItem = GetMappedItem( rFile );
		if ( rItem != null )
		{
			icoRet = rItem.GetIcon32();
		}
		return icoRet;
	}
	
	/**
	 * 
	 * Return the file type (if possible) for this file.
	 * 
	 * @param rFile	The file to inspect
	 * 
	 * @return	The file type
	 * 
	 */
	public String GetType( CFile rFile )
	{
		// This returns an empty string, not null, when no item exists. An item may still return
		// null from GetType if it was built for the computer entry.
		String sType = "";
		CRhinoFileInfoCacheItem rItem = GetMappedItem( rFile );
		if ( rItem != null )
		{
			sType = rItem.GetType();
		}
		return sType;
	}

	/**
	 * 
	 * Return the mapped items in this cache. Every item in this map represents
	 * one cached item, associating an image and possibly other values with a key.
	 * 
	 * @return	The map of cache items
	 * 
	 */
	protected HashMap<String, CRhinoFileInfoCacheItem> GetMappedItems() 
	{
		return m_aMappedItems;
	}

	/**
	 * 
	 * Given the specified key (extension or full file path), return the mapped item in 
	 * this bunch. We return null if this item is not found or if there are any problems.
	 * 
	 * @param sKey	The extension or full file path (only used if the extension does not exist), eg. "jpg" or "C:\boot.ini", 
	 * 				"DirExt", "NoExt", or just some folder on disk like "C:\Program Files".
	 * 
	 * @return	The item in the map or null if not found. A null reply may mean we didn't create/cache anything.
	 * 
	 */
	protected CRhinoFileInfoCacheItem GetMappedItem( String sKey )
	{
		CRhinoFileInfoCacheItem rMappedItem = null;
		if ( GetMappedItems() != null && ( sKey != null && !sKey.isEmpty() ) )
		{			
			rMappedItem = GetMappedItems().get( sKey );			
		}
		return rMappedItem;
	}
	
	protected CRhinoFileInfoCacheItem GetMappedItem( CFile rFile )
	{
		return GetMappedItem( rFile.IsLocal(), rFile.IsDrive(), rFile.IsDirectory(), rFile.GetAbsPath() );
	}

		
	/**
	 * 
	 * Return the mapped item in this cache for the specified attributes. Each item contains the
	 * image for a type of file (cached on disk). Return null if unavailable or if invalid args.
	 * 
	 * @param bIsLocal		True will instruct this method to actually go into java for the file info
	 * @param bIsDrive	True if the file is a drive
	 * @param bIsDir		True if the file is a dir.
	 * @param sAbsPath	The full path of the file. Must be valid.
	 * 
	 * @return	The mapped item to use for this file (or null if unavailable or invalid args.)
	 * 
	 */
	protected CRhinoFileInfoCacheItem GetMappedItem( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath )
	{
		CRhinoFileInfoCacheItem rItem = null;		
		String sKey = FormatKey( bIsLocal, bIsDrive, bIsDir, sAbsPath );
		
		if ( DEBUG_CACHE_KEYS )
		{
			System.out.printf( "Key: %s\r\n", sKey );
		}
		
		// Use the item if it already exists (either loaded in InitMap or added by an earlier lookup)
		rItem = GetMappedItem( sKey );
		
		if ( rItem == null )
		{			
			// If the file at sAbsPath should be cached, create the item from the
			// placeholder on disk. Otherwise create the item and pass in the actual path
			// for reference.
			
			if ( CanStoreOnDisk( bIsLocal, bIsDrive, bIsDir, sAbsPath ) )
			{
				// Special case, if we are a dir (not a drive), we use our special "Folder" dir
				// in the cache dir. GetFileOnDisk returns null if it can't get or create the
				// file on disk, and then no item is created.
				File fFile = GetFileOnDisk( bIsDir, sKey );
				
				if ( fFile != null )
				{
					rItem = new CRhinoFileInfoCacheItem( fFile.getAbsolutePath() );					
				}
				else
				{
					if ( DEBUG )
					{
						CDebugLog.TRACE( "CRhinoFileInfoCache.GetMappedItem | File is null: " + sAbsPath );
					}
				}
			}
			else
			{			
				// Items that can't be cached read the real file's icon and type directly, so each
				// gets its own key from FormatKey and is never shared.
				rItem = new CRhinoFileInfoCacheItem( sAbsPath );
			}

			// The item is stored even when it is null. AddMappedItem ignores null, so a failed
			// disk lookup is retried on every later call for the same key.
			AddMappedItem( sKey, rItem );
		}		
		return rItem;
	}
	
	/**
	 * 
	 * Initialize our hashmap containing different previously cached items.
	 * 
	 */
	private void InitMap()
	{
		// The flag stays false while the map loads. FormatKey then skips its CanStoreOnDisk check
		// for files, so every placeholder is keyed by extension rather than by its own path.
		m_bLoadedMap = false;
		
		m_aMappedItems = new HashMap<String, CRhinoFileInfoCacheItem>();
		
		if ( GetMappedItems() != null )
		{
			File fCacheDir = GetCacheDir();
			File[] afFiles = ( fCacheDir != null ) ? fCacheDir.listFiles() : null;
			
			// listFiles returns null when the cache dir is missing or unreadable, and then
			// nothing is loaded and the map starts empty.
			for ( int nIdx = 0; afFiles != null && nIdx < afFiles.length; nIdx++ )
			{
				File fNext = afFiles[ nIdx ];
				
				if ( fNext != null && fNext.exists() )
				{
					boolean bIsDrive = FileSystemView.getFileSystemView().isDrive( fNext );				
					// Keys are rebuilt from the cached placeholders themselves. A placeholder
					// "jpg.jpg" yields key "jpg" and the "Folder" subdirectory yields "DirExt", so
					// later lookups hit these entries without touching disk.
					String sKey = FormatKey( true, bIsDrive, fNext.isDirectory(), fNext.getPath() );
					CRhinoFileInfoCacheItem rItem = new CRhinoFileInfoCacheItem( fNext.getPath() );
					AddMappedItem(sKey, rItem );
				}
			}		
		}	
		m_bLoadedMap = true;
	}
	
	/**
	 * 
	 * Format a key we will use for a hashmap that points to previously cached
	 * file ID's. Keys are always the extension if there is one (eg. "lnk"), 
	 * or the full absolute path of the file (eg. "C:\Hello.txt"). 
	 * 
	 * Folders either have the special key "DirExt" or the space on the 
	 * disk where it physically resides. 
	 * 
	 * Drives always get there own item. No names. It's too inconsistent.
	 * 
	 * @param bIsLocal		True if we are local and it's safe to
	 * 						go to java for a file. Use this isntead of a global flag in case a tab moves otherwise.
	 * @param bIsDrive	True if this file is a drive
	 * @param bIsDir		True if this file is a dir
	 * @param sAbsPath	The full path of the file
	 * 
	 * @return	The key we will use to stuff a mapping
	 * 
	 */
	protected String FormatKey( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath )
	{
		// Using extension lowercased if available
		String sKey = KEY_EXT_NONE;
		
		// Drive: We key on the path because there are just too many possibilities. There aren't
		// many drives anyway. The path is the best. A & Floppy locked,
		// B: Floppy removable b/w calls, C: Drive,D:2 CDROM's, Mapped Net drives etc.		
		if ( bIsDrive )
		{
			sKey = sAbsPath;
		}
		else
		{
			
			// Directory, always "DirExt", use the full path if we were told it should
			// be since CD's and everything varies. At the time of writing, CanStoreOnDisk
			// checks for roots, but there could be more so lets stick with this.
			
			if ( bIsDir )
			{
				sKey = KEY_EXT_DIR;
				
				if ( CLocalFileSystem.GetLocalFileSystem().IsARoot( sAbsPath ) )
				{
					// Always use absolute path for a root, because if we're in 
					// Win 7 subst'ed dirs don't have their drive host names.
					sKey = sAbsPath;										
				}
				else if ( sAbsPath != null && sAbsPath.endsWith( CLocalFileSystem.GetLocalFileSystem().GetRootPath() ) )
				{
					// The computer dude (on OS X too) has an "unknown" name.
					sKey = CLocalFileSystem.GetLocalFileSystem().GetRootPath();
				}
				// Use the path for anything that can't be stored on disk, so different
				// dirs don't share one item.
				if ( ! CanStoreOnDisk( bIsLocal, bIsDrive, bIsDir, sAbsPath ) )
					sKey = sAbsPath;				
			}
			else
			{
				// Files that have no extensions keep the "NoExt" key
				if ( sAbsPath != null && !sAbsPath.isEmpty() )
				{
					String sExt = GetExt( sAbsPath );
					
					// Extension only if it's available
					if ( sExt != null && !sExt.isEmpty() )
					{					
						// The key is lowercased so "JPG" and "jpg" share one item. GetFileOnDisk
						// compares the placeholder's extension to this key case-sensitively, so
						// the placeholders must carry lowercase extensions too.
						sKey = sExt.toLowerCase();						
						
						// Only after loading may a file fall back to a full-path key. An excluded
						// type such as "C:\app.exe" then gets its own item instead of sharing one
						// "exe" item with every other executable.
						if ( m_bLoadedMap )
						{
							// If we cannot store on disk for this file, key it by its full path.
							
							if ( ! CanStoreOnDisk( bIsLocal, bIsDrive, bIsDir, sAbsPath ) )
								sKey = sAbsPath;
						}
					}					
				}
			}
		}
		return sKey;
	}
	
	/**
	 * 
	 * Return true if the file at this path may be cached on disk.
	 * 
	 * @param bIsLocal				True if we can, and should, go into java
	 * @param bIsDrive			True if this is a drive
	 * @param bIsDir				True if this is a dir
	 * @param sPath				The path
	 * 
	 * @return	True if it's OK to cache the specified file on disk
	 * 
	 */
	protected boolean CanStoreOnDisk( boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sPath )
	{
		// Non-Windows and remote files always store on disk. Only local Windows files are
		// filtered, because there the drives, roots, the computer entry and excluded extensions
		// carry per-file icons.
		boolean bCanStoreOnDisk = true;
		if ( bIsLocal && CLocalFileSystem.GetLocalFileSystem().IsWindows() )
		{
			// If we are a drive, or a CD rom, don't store it. One drive can hold many different CD's.
			if ( ! bIsDrive )
			{
				if ( ! bIsDir )
				{
					// Check for computer icons etc, that we can't cache
					String sExt = GetExt( sPath );
	
					bCanStoreOnDisk =  ! IsExcludedExt( sExt );				
						
				}
				else
				{
					String sExt = GetExt( sPath );
					
					// This will NOT tolerate 2 CD's.
					if ( CLocalFileSystem.GetLocalFileSystem().IsARoot( sPath ) 
							|| ( sPath.endsWith( CLocalFileSystem.GetLocalFileSystem().GetRootPath() ) ) || IsExcludedExt( sExt ) )
					{
						bCanStoreOnDisk = false;
					}						
				}
			}
			else
			{
				bCanStoreOnDisk = false;
			}
		}			
		return bCanStoreOnDisk;
	}


	/**
	 * 
	 * Add the mapped item into our long list of mapped items. A mapped item is basically
	 * a mapping of an extension or path (drive) to another item which contains the icon.
	 * 
	 * @param sKey					The key
	 * @param rAddItem	The item with the icon that should be associated with it
	 * @return	True if the key already had an item that was replaced
	 * 
	 */
	protected boolean AddMappedItem( String sKey, CRhinoFileInfoCacheItem rAddItem )
	{
		boolean bAdded = false;		
		// This returns true only when an existing key was replaced, not on every insertion. A null
		// item leaves the map unchanged.
		if ( GetMappedItems() != null && rAddItem != null && GetMappedItems().put( sKey, rAddItem ) != null )
		{
			bAdded = true;
		}		
		return bAdded;
	}
	
	/**
	 * 
	 * Return true if the specified extension should NOT be cached in the user's cache dir.
	 * This is stuff that is OS specific. This should eventually be extended to cover
	 * callbacks or xml up at the system level instead of being hard-coded here like this.
	 * 
	 * @param sExt				The extension without the "." in any case (eg. "exe", "Exe")
	 * 
	 * @return	True if we should not cache any files with this extension.
	 * 
	 */
	private boolean IsExcludedExt( String sExt )
	{
		boolean bFound = false;
		
		if ( sExt != null && !sExt.isEmpty() )
		{
			// Looking for "exe" not ".exe", as in the case of
			// "SomeFile.tar.gz" which has a ".gz"
			sExt = sExt.toLowerCase();

			for ( int nIdx = 0; nIdx < m_asExcludeFromLocalCache.length; nIdx++ )
			{
				String sNext = m_asExcludeFromLocalCache[ nIdx ];
				
				if ( sNext != null && !sNext.isEmpty() )
				{
					if ( sNext.equals( sExt ) )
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
	 * 
	 * Return the extension without the "." ie "SomeFile.txt" is "txt", NOT ".txt"
	 * 
	 * @param sAbsPath	The path to get the extension from
	 * 
	 * @return	The extension without the "."
	 * 
	 */
	protected String GetExt( String sAbsPath )
	{
		String sExt = null;
		if ( sAbsPath != null && !sAbsPath.isEmpty() )
		{
			// Doesn't work perfectly because of multiple extension conditions.
			String sFileName = sAbsPath;
			sFileName = sFileName.replace( '\\', '/' );
			int nLoc = sFileName.lastIndexOf( '/' );
			// This strips the directory part. A path that ends in a slash keeps its full text, so
			// a dot in a parent directory name can still yield an extension.
			if ( nLoc >= 0 && ( nLoc + 1 < sFileName.length() ) )	
				sFileName =  sFileName.substring( nLoc + 1 );
			// Only the last dot counts, so "a.tar.gz" gives "gz". A trailing dot or a name with no
			// dot gives null, not an empty string.
			nLoc = sFileName.lastIndexOf( '.' );
			if ( nLoc >= 0 && ( nLoc + 1 < sFileName.length() ) )
				sExt =  sFileName.substring( nLoc + 1 ); 
		}
		return sExt;
	}	
	
	/**
	 * 
	 * Return the local file to go into java for.
	 * 
	 * @param bIsDir			True if this is a dir
	 * @param sKey			The key
	 * 
	 * @return	The file to go into java for.
	 * 
	 */
	private File GetFileOnDisk( boolean bIsDir, String sKey )
	{		
		File fRetFile = null;
		
		if ( GetCacheDir() != null )
		{
			// If it's not a directory, there may or may not be 
			// files on disk, so we have to decide if we need
			// to create a new one to go into java for or we
			// can just use the one we have.
			if ( ! bIsDir )
			{
								
				if ( sKey != null && !sKey.isEmpty() )
				{
					File[] afSubFiles = GetCacheDir().listFiles();					
					// The cache dir is rescanned on each miss. This costs a directory listing per
					// new type, but it finds placeholders written after InitMap.
					for ( int nIdx = 0; afSubFiles != null && nIdx < afSubFiles.length; nIdx++ )
					{
						File fNext = afSubFiles[ nIdx ];
						if ( fNext != null && fNext.exists() )
						{
							String sName = fNext.getName();
							
							// Don't care about extension for no ext items, use them all.
							// Look for "NoExt" at the beginning even though they may follow
							// this with a ".ico" or ".exe" but it won't matter much
							// if we give them the wrong one.
							if ( sKey.equals( KEY_EXT_NONE ) && sName.startsWith( KEY_EXT_NONE ) )
							{
								fRetFile = fNext;
								break;
							}

							// Get the extension of the file and compare it to the key
							String sExt = GetExt( fNext.getAbsolutePath() );
							
							if ( sExt != null && !sExt.isEmpty() )
							{
								if ( sExt.equals( sKey ) )
								{
									fRetFile = fNext;
									break;
								}
							}
						}
					}
					
					// If not found, create the file of it on disk
					if ( fRetFile == null || ! fRetFile.exists() )
					{
						String sKeyLower = sKey.toLowerCase();
						String sFileName = sKeyLower;
						// Placeholder names repeat the key as the extension. Key "txt" becomes
						// "txt.txt", so GetExt on it gives back "txt" and InitMap rebuilds the
						// same key.
						if ( ! sKeyLower.equals( KEY_EXT_NONE.toLowerCase() ) )
						{
							if ( ! sFileName.endsWith( "." ) )
								sFileName += ".";
							sFileName += sKeyLower;
						}
						else
						{
							// This resets to the original case "NoExt" so the created name matches
							// the startsWith check above.
							sFileName = KEY_EXT_NONE;
						}
						fRetFile = CreateFileOnDisk( sFileName );
					}
				}
			}
			// If it is a directory, we need to either return the folder icon or the custom
			// icon for this thing we're looking up
			else
			{				
				// If this directory is a root (ie. drive), ok it to GetJavaFile.
				// If it's the computer, use that. Otherwise use the cache's Folder dir.
				if ( CLocalFileSystem.GetLocalFileSystem().IsARoot( sKey ) )
				{
					fRetFile = CLocalFileSystem.GetLocalFileSystem().GetRoot( sKey );
				}
				else if ( sKey != null && sKey.endsWith( CLocalFileSystem.GetLocalFileSystem().GetRootPath() ) )
				{
					fRetFile = CLocalFileSystem.GetLocalFileSystem().GetJavaFile( sKey );
				}
				else
				{
					String sFolder = GetCacheDir().getAbsolutePath();
					
					if ( !sFolder.endsWith( File.separator ) )
						sFolder += File.separator;
					sFolder += NAME_FOLDER;					
					// All ordinary folders share this one "Folder" directory as the source of
					// their icon.
					fRetFile = CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs( sFolder );
				}
			}
		}
		return fRetFile;				
	}
}
