/*
 * Holds one local or remote file or directory entry: its path, directory flag, size, modification
 * time and a few flags. It also offers static helpers that work out a path's depth and its parent
 * from a given separator. Constructors normalize directory paths through PrepPath before SetPath
 * stores them. Setters such as SetPath and SetSize report whether the value changed, and
 * UpdateData and UpdateParentData combine those results. Transfer requests go to a CBaseThread
 * along with client info and a compression type read from the running CMainFrame app, with
 * defaults when no app is running.
 */
package com.zenbelio.base.files;

import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.strings.CString;

import java.io.File;
import java.io.Serializable;

public class CPath implements Serializable, IRhinoDestroy 
{
	/**
	 * Path held before the latest SetPath call; every call overwrites it, even when the new path
	 * is the same.
	 */
	private String m_sPrevPath;
	private String m_sPath;
	private boolean m_bIsDir;
	private long m_lSize;
	private long m_lLastModified;
	private boolean m_bForThread;
	private boolean m_bIsLocal;	
	private boolean m_bIsReadOnly;	
	private boolean m_bIsLink;

	/**
	 * Filesystem path (or symbolic link path)
	 */	
	private String m_sLinkPath;

	/*
	* Prints the parent path of a set of sample paths
	*/
	public static void main( String[ ] args )
	{
		// Paths and separators are paired by index; the final null pair shows that a null path
		// yields null without the separator ever being read.
		String [ ] asPaths =
		{
			"\\\\SAMPLEHOST.example", "\\\\SAMPLEHOST.example\\", "\\\\SAMPLEHOST.example\\TEMP", 
				"\\\\SAMPLEHOST.example\\TEMP\\", "D:\\Temp", "D:\\Temp\\",
				"D:\\Temp\\Tester", "D:\\Temp\\Tester\\", "/", "/Users", "/Users/", 
				"/Users/home", "/Users/home/", null
		};
		String [ ] asFileSeps =
		{
				"\\", "\\", "\\", "\\", "\\", "\\", "\\", "\\", "/", "/", "/",
				"/", "/", null
		};
		String sPath, sFileSep;
		for ( int nIdx = 0; nIdx < asPaths.length; nIdx++ )
		{
			sPath = asPaths[ nIdx ];
			sFileSep = asFileSeps[ nIdx ];
			System.out.printf( "%s = %s\r\n", sPath, GetParentPath( sPath, sFileSep ) );
		}
	}

	/**
	 * Leaves the path null and stores -1 for both size and last-modified time, as the public
	 * constructors do when those values are not given.
	 */
	protected CPath( )
	{
		InitVars( null, false, false, -1, -1 );
	}

	public CPath( String sPath, boolean bIsDir, boolean bIsLocal )
	{
		InitVars( sPath, bIsDir, bIsLocal, -1, -1 );
	}
	
	public CPath( String sPath, boolean bIsDir, boolean bIsLocal, long lSize )
	{
		InitVars( sPath, bIsDir, bIsLocal, lSize, -1 );
	}

	public CPath( String sPath, boolean bIsDir, boolean bIsLocal, long lSize, long lLastModified )
	{
		InitVars( sPath, bIsDir, bIsLocal, lSize, lLastModified );
	}

	protected CPath( CPath rCopyFrom )
	{
		Copy( rCopyFrom );
	}

	/**
	 * Prepares a server path and a local filesystem path.
	 * The local filesystem path will depend on the file separator specific to the host operating system (e.g. Linux='/', Windows='\')
	 */
	protected static String PrepPath( String sPath, boolean bIsDir, boolean bIsLocal )
	{
		// Only directory paths are touched: each gets a trailing separator, '/' for a remote path
		// and the host's File.separatorChar for a local one. A remote "~" and any path
		// IsWindowsLink accepts are returned as given.
		if ( sPath != null && bIsDir )
		{
			boolean bAddFileSep = true;

			if ( !bIsLocal && sPath.equals( "~" ) )
			{
				bAddFileSep = false;
			}
			else if ( CPath.IsWindowsLink( sPath ) )
			{
				bAddFileSep = false;
			}

			if ( bAddFileSep )
			{
				Character chSep = File.separatorChar;

				// Ensure correct file separator
				if ( !bIsLocal )
					chSep = '/';

				sPath = CString.EnsureLastChar( chSep, sPath );
			}
		}
		return sPath;
	}

	private void InitVars( String sPath, boolean bIsDir, boolean bIsLocal, long lSize, long lLastModified )
	{
		m_bIsDir = bIsDir;
		m_bIsLocal = bIsLocal;
		// SetPath runs while m_sPath is still null, so the previous path stays null and no change
		// is reported.
		sPath = PrepPath( sPath, bIsDir, bIsLocal );		
		SetPath( sPath );
		m_lSize = lSize;
		m_lLastModified = lLastModified;
		m_bForThread = false;
		m_bIsReadOnly = false;
		m_bIsLink = false;		
	}

	private void Copy( CPath rCopyFrom )
	{
		// Fields are assigned directly, bypassing PrepPath and SetPath, so the path, previous path
		// and link path are taken exactly as stored; a null source leaves every field at its
		// default.
		if ( rCopyFrom != null )
		{
			if ( rCopyFrom.m_sPath != null )
			{
				m_sPath = rCopyFrom.m_sPath;			
			}
			
			if ( rCopyFrom.m_sPrevPath != null )
			{
				m_sPrevPath = rCopyFrom.m_sPrevPath;
			}
			m_bIsDir = rCopyFrom.m_bIsDir;
			m_lSize = rCopyFrom.m_lSize;
			m_lLastModified = rCopyFrom.m_lLastModified;
			m_bForThread = rCopyFrom.m_bForThread;
			m_bIsLocal = rCopyFrom.m_bIsLocal;
			m_bIsReadOnly = rCopyFrom.m_bIsReadOnly;
			m_bIsLink = rCopyFrom.m_bIsLink;
			
			if ( rCopyFrom.m_sLinkPath != null )
			{
				m_sLinkPath = rCopyFrom.m_sLinkPath;
			}
		}		
	}

	public CPath clone( )
	{
		// Goes through the copy constructor, so the result is always a plain CPath with the same
		// field values, whatever the runtime class of this object.
		return new CPath( this );
	}

	/**
	 * Sets the abstract file path and stores the previous one.
	 * Returns true if the path has changed.
	 * @param sPath
	 */
	public boolean SetPath( String sPath )
	{
		boolean bDirty = false;
		
		m_sPrevPath = m_sPath;
		
		// Only a change from a non-null path counts as dirty: null to "a" returns false, "a" to
		// "b" returns true, and "a" to "a" returns false while still copying "a" into the previous
		// path.
		if ( m_sPath != null && !m_sPath.equals( sPath ) )
		{
			m_sPath = sPath;
			bDirty = true;
		}
		else
		{
			m_sPath = sPath;
		}		
		
		return bDirty;
	}

	public String GetPath( )
	{
		return m_sPath;
	}

	public boolean SetIsDir( boolean bIsDir )
	{
		boolean bDirty = false;
		
		if ( m_bIsDir != bIsDir )
		{
			m_bIsDir = bIsDir;
			bDirty = true;
		}
		
		return bDirty;
	}

	public boolean IsDir( )
	{
		return m_bIsDir;
	}

	public long GetSize( )
	{
		return m_lSize;
	}
	
	public boolean SetSize( long lSize )
	{
		boolean bDirty = false;
		
		if ( m_lSize != lSize )
		{
			m_lSize = lSize;
			bDirty = true;
		}
		
		return bDirty;
	}

	
	public long GetLastModified( )
	{
		return m_lLastModified;
	}
	
	public boolean SetLastModified( long lLastModified )
	{
		boolean bDirty = false;
		
		if ( m_lLastModified != lLastModified )
		{
			m_lLastModified = lLastModified;
			bDirty = true;
		}
		
		return bDirty;
	}

	public boolean equals( Object rObj )
	{
		boolean bEqual = false;

		if ( rObj instanceof CPath )
		{
			CPath rPath = ( CPath ) rObj;
			String sTest = rPath.GetPath( );

			// Two CPaths with null paths are never equal, not even an object compared with itself;
			// hashCode is built from the same path and directory flag.
			if ( GetPath( ) != null && sTest != null )
				if ( GetPath( ).equals( sTest ) )
					if ( IsDir( ) == rPath.IsDir( ) )
						bEqual = true;
		}

		return bEqual;
	}

	@Override
	public int hashCode( )
	{
		String sPath = GetPath( );
		// Uses the same path and directory flag that equals compares, so equal objects share a
		// hash; a null path hashes to 0 or 1.
		return ( sPath != null ? sPath.hashCode( ) : 0 ) * 31 + ( IsDir( ) ? 1 : 0 );
	}

	public String toString( )
	{
		return String.format( "%s\r\nIsDir: %s\r\nSize: %d\r\nLastModifed: %s", GetPath( ), Boolean.toString( IsDir( ) ), this.GetSize( ),
				this.GetLastModified( ) );
	}

	public static int GetMaxDepth( String sAbsPath, String sFileSep )
	{
		int nMaxDepth = 0;

		if ( sAbsPath != null && !sAbsPath.isEmpty( ) )
		{
			// The separator's first character is read here, so a non-empty path needs a non-empty
			// separator. Each separator-ended segment adds one, and a leading doubled separator
			// counts the server name as one: "/Users/home/" gives 3 (root, Users, home),
			// "D:\Temp\" gives 2 and "\\SAMPLEHOST.example\TEMP\" gives 2.
			sAbsPath = CString.EnsureLastChar( sFileSep.charAt( 0 ), sAbsPath );
			int nCurIndex = 0, nNextIndex;
			
			// If it is a *nix path with a UNC in it (i.e. \\server or //server)
			if ( sAbsPath.charAt( 0 ) == sFileSep.charAt( 0 ) && sAbsPath.length() > 2 && sAbsPath.charAt( 1 ) == sFileSep.charAt( 0 ) )
			{
				nCurIndex = sAbsPath.indexOf( sFileSep, 2 );
				nCurIndex++;
				nMaxDepth++;
			}

			while ( nCurIndex < sAbsPath.length( ) )
			{
				nNextIndex = sAbsPath.indexOf( sFileSep, nCurIndex );

				if ( nNextIndex < 0 || nNextIndex > sAbsPath.length( ) )
					nNextIndex = sAbsPath.length( );

				nCurIndex = nNextIndex + 1;
				nMaxDepth++;
			}
		}

		return nMaxDepth;
	}

	public static String GetParentPath( String sAbsPath, String sFileSep )
	{
		String sParentPath = null;

		if ( sAbsPath != null && !sAbsPath.isEmpty( ) )
		{
			// Chop of the last path separator if exists
			String sTemp = CString.EnsureNotLastChar( sFileSep.charAt( 0 ), sAbsPath );

			// Return index of last file separator
			int nCurIndex = sTemp.lastIndexOf( sFileSep );

			if ( nCurIndex > -1 && nCurIndex < sTemp.length( ) )
			{
				// Check for root *nix or Windows
				if ( nCurIndex == 1 && sTemp.charAt( 0 ) == sFileSep.charAt( 0 ) )
				{
					sParentPath = sAbsPath;
				}
				else
				{
					sParentPath = sTemp.substring( 0, nCurIndex );
				}
			}
			else
			{
				sParentPath = sAbsPath;
			}
		}

		// Skipped for a null or empty path, so sFileSep may be null there.
		if ( sParentPath != null )
			sParentPath = CString.EnsureLastChar( sFileSep.charAt( 0 ), sParentPath );

		return sParentPath;
	}

	protected boolean UpdateParentData( CPath rPathFrom )
	{
		// Copies only the path and directory flag; both setters always run, and the result is true
		// if either reported a change.
		boolean bUpdated = false;
		
		if ( rPathFrom != null )
		{
			if ( SetPath( rPathFrom.GetPath( ) ) )
				bUpdated = true;
				
			if ( SetIsDir( rPathFrom.IsDir( ) ) )
				bUpdated = true;
		}
		
		return bUpdated;
	}
	
	protected boolean UpdateData( CPath rPathFrom )
	{
		// Like UpdateParentData but also copies size and last-modified time; because SetPath
		// always runs, the previous path is replaced even when nothing changed.
		boolean bUpdated = false;
		
		if ( rPathFrom != null )
		{
			if ( SetPath( rPathFrom.GetPath( ) ) )
				bUpdated = true;
				
			if ( SetIsDir( rPathFrom.IsDir( ) ) )
				bUpdated = true;
			
			if ( SetSize( rPathFrom.GetSize( ) ) )
				bUpdated = true;
			
			if ( SetLastModified( rPathFrom.GetLastModified( ) ) )
				bUpdated = true;
		}
		
		return bUpdated;
	}

	public String GetPrevPath( )
	{
		return m_sPrevPath;
	}

	public boolean GetForThread( )
	{
		return m_bForThread;
	}

	public void SetForThread( boolean bForThread )
	{
		m_bForThread = bForThread;
	}
	
	public boolean IsLocal( )
	{
		return m_bIsLocal;
	}

	public void SetIsLocal( boolean bVal )
	{
		m_bIsLocal = bVal;
	}
	
	public boolean IsReadOnly( )
	{
		return m_bIsReadOnly;
	}

	public boolean SetIsReadOnly( boolean bVal )
	{
		boolean bChanged = false;
		
		if ( m_bIsReadOnly != bVal )
		{
			m_bIsReadOnly = bVal;
			bChanged = true;
		}
		
		return bChanged;
	}
	
	protected CClientInfo GetClientInfo( )
	{
		// Null when CMainFrame.GET_APP( ) returns null, and that null is then passed on to the
		// transfer thread.
		CClientInfo rInfo = null;
		
		if ( CMainFrame.GET_APP( ) != null )
		{
			rInfo = CMainFrame.GET_APP( ).GetClientInfo( );
		}
		
		return rInfo;
	}
	
	private int OnTransferCopy( CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath [ ] afSourceFiles, boolean bIsMove )
	{
		// Returns 2 when the thread accepts the request, and -1 when there is no thread or
		// PostCopyFiles returns false. This object's path is sent along with the target directory
		// and the sources.
		int nRc = -1;

		if ( rtThread != null )
		{
			if ( rtThread.PostCopyFiles( objSource, GetClientInfo( ), GetCompressionType( ), GetPath( ), sAbsTargetDir, afSourceFiles,
					bIsMove ) )
				nRc = 2;
		}
		
		return nRc;	
	}	

	public int CopyFiles( CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath [ ] afSourceFiles, boolean bIsMove )
	{
		return OnTransferCopy( rtThread, objSource, sAbsTargetDir, afSourceFiles, bIsMove );
	}	

	protected int OnTransferDownload( CBaseThread rtThread, Object objSource, String sAbsTargetDir, 
			CPath [ ] afSourceFiles, boolean bIsMove, boolean bOpenFiles, boolean bIsSearch )
	{
		int nRc = -1;

		if ( rtThread != null )
		{
			if ( rtThread.PostDownloadFiles( objSource, GetClientInfo( ), GetCompressionType( ), GetPath( ), sAbsTargetDir, afSourceFiles,
					bIsMove, bOpenFiles, bIsSearch ) )
				nRc = 2;
		}
		
		return nRc;			
	}


	public int DownloadFiles( CBaseThread rtThread, Object objSource, String sAbsTargetDir, 
			CPath [ ] afSourceFiles, boolean bIsMove, boolean bIsSearch )
	{
		// The open-files flag is always false here; only OnTransferDownload can pass true.
		return OnTransferDownload( rtThread, objSource, sAbsTargetDir, afSourceFiles, bIsMove, false, bIsSearch );
	}	
	
	public boolean IsLink( )
	{
		// Caches a positive result: once IsWindowsLink matches, the flag stays true until
		// SetIsLink( false ), and even then the next call sets it again for a .lnk path.
		if ( !m_bIsLink )
		{
			if ( IsWindowsLink( GetPath( ) ) )
			{
				m_bIsLink = true;
			}
		}
		
		return m_bIsLink;
	}

	public boolean SetIsLink( boolean bVal )
	{
		boolean bChanged = false;
		
		if ( m_bIsLink != bVal )
		{
			m_bIsLink = bVal;
			bChanged = true;
		}
		
		return bChanged;
	}
	
	public static boolean IsWindowsLink( String sPath )
	{
		boolean bIsWindowsLink = false;
		
		// Applies only where CFileSystemUtils exists and reports Windows; otherwise no path counts
		// as a link. The suffix test ignores case, so "A.LNK" matches.
		if ( CFileSystemUtils.GetFileSysUtils( ) != null && CFileSystemUtils.GetFileSysUtils( ).IsWindows( ) && 
				sPath != null && !sPath.isEmpty( ) )
		{
			sPath = sPath.toLowerCase( );
			
			if ( sPath.endsWith( ".lnk" ) )
			{
				bIsWindowsLink = true;
			}
		}
		
		return bIsWindowsLink;
	}
		
	/**
	 * ( If it has changed the return value will be true )
	 */
	public boolean SetLinkPath( String sPath )
	{
		boolean bDirty = false;
		
		// As in SetPath, replacing a null link path is not reported as a change.
		if ( m_sLinkPath != null && !m_sLinkPath.equals( sPath ) )
			bDirty = true;
		
		m_sLinkPath = sPath;
		return bDirty;
	}

	public String GetLinkPath( )
	{
		return m_sLinkPath;
	}
	
	public int GetCompressionType( )
	{
		// Falls back to 0 when no app is running.
		int nCompressionType = 0;
		
		if ( CMainFrame.GET_APP( ) != null )
		{
			nCompressionType = CMainFrame.GET_APP( ).GetCompressionType( );
		}
		
		return nCompressionType;
	}	

	@Override
	public void Destroy( )
	{
		// CPath doesn't have associated objects
	}		
}
