/*
 * Wraps a java.io.File as a CFile node for the local side of the file tree, keeping the wrapped
 * File in step with the path held by the base class. GetLocalRoot builds the top of the tree from
 * the platform file-system view: the first root, the computer under it, and drives under the
 * computer. LoadFileList fills children from the directory listing. Windows shortcuts are resolved
 * through CWindowsLink for directory checks, size, date, thumbnails, opening and rename
 * formatting. Renames swap the wrapped File, set the new path, rebase every descendant under the
 * new parent path and post GUI updates.
 */
package com.zenbelio.fvjv.files;

import com.zenbelio.app.CApp;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.local.CThreadMsgListLocal;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Desktop;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

//- Holds the files for the left/local side of the screen
public class CLocalFile extends CFile 
{

	// *********************************************************
	// *						Data							   *
	// *********************************************************
	public static final boolean DEBUG_TRACK_OPEN = CMainFrame.DEBUG ? false : false;
	/**
	 * The wrapped file read by GetSource, GetPreviewURL, LoadFileList and link resolution; Rename
	 * and OnUpdateChildPath replace it so it keeps matching the path stored in the base class.
	 */
	private File				 m_fFile;
	/**
	 * Set only through SetIsComputer, which GetLocalRoot calls for the computer node; IsARoot
	 * reads it, so the computer can never be renamed.
	 */
	private boolean		m_bIsComputer= false;	
	// When false, the targets of shortcuts are not checked when deciding
	// whether a thumbnail can be shown.
	private boolean		m_bAllowThumbnailCheckForShortcutTargets= true;
	
	// *********************************************************
	// *					Construction						   *
	// *********************************************************

	public CLocalFile(File fJavaFile, boolean isDir, long lSize, long lLastModified)
	{
		// Directory flag, size and date come from the caller rather than the disk, so callers that
		// already know them avoid extra file-system queries.
		super(fJavaFile.getAbsolutePath(), isDir, true);
		SetJavaFile(fJavaFile, isDir, lSize, lLastModified);
	}

	public CLocalFile(File fJavaFile)
	{
		super(fJavaFile.getAbsolutePath(), fJavaFile.isDirectory(), true);
		SetJavaFile(fJavaFile);
	}
	
	/**
	 * Copy constructor used by clone; the wrapped File is rebuilt from the source's absolute path,
	 * and the display name is copied afterwards by clone.
	 */
	private CLocalFile(CLocalFile fCopyFrom)
	{
		super(fCopyFrom);
		m_fFile	= CreateJavaFile(fCopyFrom.m_fFile.getAbsolutePath());
	}
	
	public static CLocalFile CreateFile(String sAbsFileName)
	{
		return CreateFile(CreateJavaFile(sAbsFileName));
	}

	/**
	 * Unlike the bare constructors, this runs InitDisplayName, so nodes created directly by
	 * LoadFileList keep the base class display name instead of the shell one.
	 */
	public static CLocalFile CreateFile(File fJavaFile)
	{
		CLocalFile fFile	= new CLocalFile(fJavaFile);
		if (fFile != null)
			fFile.InitDisplayName();
		return fFile;
	}

	
	// *********************************************************
	// *						Operations						*
	// *********************************************************

	private void SetJavaFile(File fJavaFile)
	{
		// A null File leaves the base class file info untouched.
		m_fFile	= fJavaFile;
		if (m_fFile != null)
			UpdateFileInfo(m_fFile);
	}
	
	private void SetJavaFile(File fJavaFile, boolean bIsDir, long lSize, long lLastModified)
	{
		m_fFile	= fJavaFile;
		if (m_fFile != null)
			UpdateFileInfo(m_fFile, bIsDir, lSize, lLastModified);
	}
	
	public String GetAbsFileName()
	{
		// Whatever MakeBackSlashes returns, every backslash is then swapped for
		// File.separatorChar, so the result uses the platform separator throughout.
		String sAbsFileName	= super.GetAbsFileName();
		sAbsFileName	= CString.MakeBackSlashes(sAbsFileName);
		sAbsFileName	= sAbsFileName.replace('\\', File.separatorChar);
		return sAbsFileName;
	}	
	
	@Override
	protected void InitDisplayName() 
	{
		// The base class name is the fallback if there is no wrapped File or the shell lookup
		// throws.
		super.InitDisplayName();
		String sDisplayName	= super.GetDisplayName();

		if (m_fFile != null)
		{
			File fTemp				= m_fFile;
			// When CFileSystemUtils is available, the File handed to the shell is obtained from it
			// for the same absolute path; otherwise m_fFile itself is used.
			if (CFileSystemUtils.GetFileSysUtils() != null)
				fTemp	= CFileSystemUtils.GetFileSysUtils().GetJavaFile(m_fFile.getAbsolutePath());
			FileSystemView fileSysView	= FileSystemView.getFileSystemView();
			if (fileSysView != null)
				try { sDisplayName = fileSysView.getSystemDisplayName(fTemp); }
				catch(Exception e)
				{
					if (DEBUG)
						CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Failed to get display name.", false);
				}
		}

		// Lower-casing makes the match case-insensitive, e.g. a display name "Notes.LNK" becomes
		// "Notes".
		if (sDisplayName != null && m_fFile != null && CPath.IsWindowsLink(m_fFile.getAbsolutePath()))
		{
			// Windows doesn't display the ".lnk" extension of shortcuts, so strip it here too.
			String sTemp	= sDisplayName.toLowerCase();
			String sLnk		= ".lnk";
			if (sTemp.endsWith(sLnk))
				sDisplayName	= sDisplayName.substring(0, sDisplayName.length() - sLnk.length());
		}
		SetDisplayName(sDisplayName);
	}
	
	public Object GetSource()
	{
		return m_fFile;
	}
	
	@SuppressWarnings("rawtypes")
	public Vector CloneFileList(boolean bGetUpToDateFileList)
	{
		// Reloading first means the returned copy reflects the directory as it is on disk now.
		if (bGetUpToDateFileList)
			LoadFileList();
		return super.CloneFileList(bGetUpToDateFileList);
	}
	
	public void LoadFileList()
	{
		// Existing children are dropped first; if listFiles returns null (not a directory or an
		// I/O error), the node ends up with no children.
		super.RemoveAllChildFiles(false, true);
		
		File[] Files	= m_fFile.listFiles();
		if (Files != null)
		{
			for(int nIdx=0;nIdx<Files.length;nIdx++)
			{
				File fNextFile	= Files[nIdx];
				// Each entry queries its own directory flag through the single-argument
				// constructor; display names are not initialised from the shell here.
				CLocalFile fNewFile	= new CLocalFile(fNextFile);
				super.AddChildFile(fNewFile, true, false);
			}
		} 
	}
	
	/**
	 * Returns null when the File has no parent, e.g. a file-system root; otherwise the trailing
	 * separator is forced on or off according to bIncludeLastSlash.
	 */
	public String GetParentPath(boolean bIncludeLastSlash)
	{
		String sAbsParentPath	= null;
		File fParentJavaFile = m_fFile.getParentFile();
		if (fParentJavaFile != null)
		{
			sAbsParentPath	= fParentJavaFile.getAbsolutePath();
			if (bIncludeLastSlash)
				sAbsParentPath	= CString.EnsureLastCharIsAFileSeparator(sAbsParentPath);
			else
				sAbsParentPath	= CString.EnsureLastCharIsNotASlash(sAbsParentPath);
		}
		return sAbsParentPath;
	}
	
	public boolean IsUpDirEnabled()
	{
		boolean bEnabled	= true;

		if (CMainFrame.GET_APP() != null)
		{
			CFile fRoot	= CMainFrame.GET_APP().GetLocalRoot();
			// Moving up is disabled only when this node's path equals the local root's path;
			// without an app it stays enabled.
			if (fRoot != null && fRoot.GetPath() != null
			&&  fRoot.GetPath().equals(GetPath()))
				bEnabled	= false;
		}
		return bEnabled;
	}
	
	

	public CLocalFile clone()
	{
		CLocalFile LocalFile	= new CLocalFile(this);
		LocalFile.SetDisplayName(GetDisplayName());
		return LocalFile;
	}
	
	/**
	 * With bResolveLinks on a link, the target path is tested when it exists, otherwise the
	 * shortcut's own path; returns false when CFileSystemUtils is unavailable.
	 */
	public boolean IsThumbSupported(boolean bResolveLinks)
	{
		boolean bIsSupported= false;
		CPath rPath			= this;

		if (bResolveLinks && IsLink())
		{
			File fLinkTarget	= GetLinkTarget();
			if (fLinkTarget != null)
			{
				boolean bExists	= false;
				
				// The existence check of the target is only done when allowed
				long lTimestamp	= System.currentTimeMillis();
				// When the check is disallowed, bExists stays false and the shortcut itself, not
				// its target, is tested.
				if (m_bAllowThumbnailCheckForShortcutTargets)
					bExists	= (fLinkTarget.exists());
				// The existence check can block, so in debug builds any call over 89 ms is logged.
				if ((CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || CThreadMsgList.DEBUG_TRACK_LOCAL_LISTING)
				&&  System.currentTimeMillis() - lTimestamp > 89L)
					System.out.println("CLocalFile.IsThumbSupported | 'exists' took awhile to execute for: " + GetFile().getName());
				
				if (bExists)
					rPath	= new CPath(fLinkTarget.getAbsolutePath(), fLinkTarget.isDirectory(), true);
			}
		}
		if (CFileSystemUtils.GetFileSysUtils() != null)
			bIsSupported	= CFileSystemUtils.GetFileSysUtils().IsThumbSupported(rPath);
		return bIsSupported;
	}
	
	

	private File GetFile()
	{
		return m_fFile;
	}
	
	@Override
	public String GetType() 
	{		
		return super.GetType(true);
	}
	
	

	//- This function initializes and returns the local tree root,
	//- with the computer and its drives as children
	//- 
	//- Return Value: 
	//- CLocalFile
	public static CLocalFile GetLocalRoot(boolean bLoadImages)
	{

		// fsu is dereferenced below without a null check, so CFileSystemUtils must be set up
		// before calling this.
		CFileSystemUtils fsu= CFileSystemUtils.GetFileSysUtils();
		
		FileSystemView fsv	= FileSystemView.getFileSystemView();
		CLocalFile fLocalRoot	= null;

		// First, get the actual filesystem root
		File fRoot		= null;
		// Only the first root from getRoots is used; if there are none, the method returns null.
		File []afRoots	= fsv.getRoots();
		if (afRoots != null && afRoots.length > 0)
		{
			fRoot	= afRoots[0];
			fLocalRoot	= new CLocalFile(fRoot);
			fLocalRoot.SetDisplayName(fsv.getSystemDisplayName(fRoot));

			if (bLoadImages)
			{
				fLocalRoot.SetIcon16(CFileSystemUtils.GetImage16(fRoot));
				fLocalRoot.SetIcon32(CFileSystemUtils.GetImage32(fRoot));
			}
		}

		// Next we need to add the computer and its drives
		File[] afShellRoots	= fsu.GetRoots();
		if (afShellRoots != null)
		{
			File fComputer	= null;
			// Order matters: a drive is attached only after the computer entry has been seen in
			// afShellRoots; a drive listed earlier is skipped with a debug message.
			for(File fNext : afShellRoots)
			{
				if (fNext != null)
				{
					String sNextPath	= fNext.getAbsolutePath();
					if (sNextPath != null && ! sNextPath.isEmpty())
					{
						// A shell root whose path ends with this fixed suffix is treated as the
						// computer.
						if (sNextPath.endsWith("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}"))
						{
							// This is the computer, added as a child of the root
							fComputer	= fNext;
							if (fLocalRoot != null)
							{
								CLocalFile fNew	= new CLocalFile(fComputer);
								fNew.SetDisplayName(fsv.getSystemDisplayName(fComputer));
								fNew.SetIsComputer(true);
								fLocalRoot.AddChildFile(fNew, true, false);
								if (bLoadImages)
								{
									fNew.SetIcon16(CFileSystemUtils.GetImage16(fComputer));
									fNew.SetIcon32(CFileSystemUtils.GetImage32(fComputer));
								}
							}
						}
						else if (fsv.isDrive(fNext))
						{
							// Drives are added as children of the computer
							if (fComputer != null)
							{
								// The computer node is found among the root's children by its
								// absolute path with a trailing separator appended.
								String sFindFile			= CString.EnsureLastCharIsAFileSeparator(fComputer.getAbsolutePath());
								CFile fLocalComputer	= fLocalRoot.GetChildFile(sFindFile);
								if (fLocalComputer != null)
								{
									CLocalFile fNew	= new CLocalFile(fNext);
									fNew.SetDisplayName(fsv.getSystemDisplayName(fNext));	
									fLocalComputer.AddChildFile(fNew, true, false);
									if (bLoadImages)
									{
										fNew.SetIcon16(CFileSystemUtils.GetImage16(fNext));
										fNew.SetIcon32(CFileSystemUtils.GetImage32(fNext));
									}
								}
							}
							else	if (DEBUG)
								System.out.println("CLocalFile.GetLocalRoot | Found drive: " + fNext + ", but don't have computer file !!");
						}
					}
				}
			}
		}
		return fLocalRoot;
	}
	
	

	/**
	 * This function returns the file URL of the local file, used for previews.
	 * @param bIsThumb
	 * @param nThumbWidth
	 * @param nThumbHeight
	 * @return the URL, or null if it can't be created
	 */
	@Override
	public URL GetPreviewURL(boolean bIsThumb, int nThumbWidth, int nThumbHeight)
	{
		// Thumbnail flag and sizes are ignored; the result is the file URI of the wrapped File
		// converted to a URL, or null if the File is missing or conversion fails.
		URL rURL= null;
		
		if (this.GetFile() != null)
		{
			try { rURL	= this.GetFile().toURI().toURL(); }
			catch(MalformedURLException mue)
			{
				if (DEBUG)
					mue.printStackTrace();
			}
		}
		return rURL;
	}
	
	// The "Static" methods allow access to the separator from a static context
	public char GetFileSeparatorChar()
	{
		return GetFileSeparatorCharStatic();
	}
	
	public String GetFileSeparator()
	{
		return GetFileSeparatorStatic();
	}

	public static char GetFileSeparatorCharStatic()
	{
		return File.separatorChar;
	}

	public static String GetFileSeparatorStatic()
	{
		return File.separator;
	}	
	
	protected CFile CreateFile(String sAbsPath, boolean bIsDir)
	{
		// Size and date are read from disk while the directory flag is trusted from the caller;
		// for a missing path java.io.File reports 0 for both.
		File fFile	= new File(sAbsPath);
		return new CLocalFile(fFile, bIsDir, fFile.length(), fFile.lastModified()); 
	}	 

	protected boolean UpdateData(CPath rUpdateFrom)
	{
		// The other node's File is adopted only when both wrap the same path string, and that case
		// always reports an update.
		boolean bUpdated= super.UpdateData(rUpdateFrom);
		
		if (rUpdateFrom instanceof CLocalFile)
		{
			CLocalFile fFrom	= (CLocalFile)rUpdateFrom;
			
			if (m_fFile.getPath() != null && fFrom.GetFile().getPath() != null
			&&  m_fFile.getPath().equals(fFrom.GetFile().getPath()))
			{
				m_fFile			= fFrom.GetFile();
				bUpdated		= true;
			}
		}
		return bUpdated;
	}
	
	

	/**
	 * A shortcut whose target exists and is a directory reports true, so the tree treats it as
	 * expandable.
	 */
	public boolean IsDirectory()
	{
		boolean bIsDir	= super.IsDirectory();			// default-check

		if (! bIsDir)
		{
			// If we have a link, then we need to resolve it to see whether it is a directory or not ...
			File fLinkTarget	= GetLinkTarget();
			if (fLinkTarget != null && fLinkTarget.exists())
				bIsDir	= fLinkTarget.isDirectory();	// see if the link target is a dir or not
		}
		return bIsDir;
	}


	//- Helper function for getting the target of a windows shortcut
	//- 
	//- Return Value: 
	//- File
	public File GetLinkTarget()
	{
		File fTargetFile= null;
		
		// Only Windows links are resolved; anything else, or an empty resolved path, yields null.
		if (IsLink() && IsWindowsLink(GetPath()))
		{
			CWindowsLink link	= new CWindowsLink(GetFile().getAbsolutePath());
			String sResolvedPath= link.GetResolvedPath();
			if (sResolvedPath != null && ! sResolvedPath.isEmpty())
				fTargetFile		= new File(sResolvedPath);
		}
		return fTargetFile;
	}
	
	

	//- Is this the computer directory?
	//- 
	//- Return Value: 
	//- boolean
	public boolean IsComputer()
	{
		return m_bIsComputer;
	}

	public void SetIsComputer(boolean bIsComputer)
	{
		m_bIsComputer	= bIsComputer;
	}

	
	

	//- We have to override this for windows so that
	//- later the tree expands correct...
	//- 
	//- Return Value: 
	//- int
	protected int GetMaxTreeDepth(String sAbsPath, String sFileSep)
	{
		// On Windows the depth gains the depth of the first drive below the local root, because
		// drives sit under root and computer; with the drive two levels down, 2 is added.
		int nMaxDepth							= super.GetMaxTreeDepth(sAbsPath, sFileSep);
		if (CMainFrame.GET_APP() != null && CFileSystemUtils.GetFileSysUtils() != null && CFileSystemUtils.GetFileSysUtils().IsWindows())
			nMaxDepth							+= GetTreeDriveDepth();
		return nMaxDepth;
	}

	
	
	private int GetTreeDriveDepth()
	{
		int nMaxDepth	= 0;
		
		if (CMainFrame.GET_APP() != null)
		{
			CFile fRoot	= CMainFrame.GET_APP().GetLocalRoot();
			nMaxDepth	= GetTreeDriveDepth(fRoot, 0);
		}
		return nMaxDepth;
	}
	
	

	//- Returns the depth of the first drive found below fParent
	//-
	//- Return Value: 
	//- int
	private int GetTreeDriveDepth(CFile fParent, int nCurDepth)
	{
		// Depth-first search that returns nCurDepth at the first drive; the loop stops once a
		// positive depth is found, and a subtree without drives returns 0 so the next child is
		// tried. The parent node is locked while its child map is iterated.
		int nMaxDepth= 0;
		
		if (fParent != null)
		{
			if (fParent.IsDrive())
				nMaxDepth				= nCurDepth;
			else if (fParent instanceof CLocalFile)
			{
				CLocalFile fParentEx	= (CLocalFile)fParent;
				synchronized (fParentEx)
				{
					if (fParentEx.GetChildMap() != null)
					{
						Set<String> aKeys	= fParentEx.GetChildMap().keySet();
						Iterator<String> itr= aKeys.iterator();
						while(itr.hasNext() && nMaxDepth < 1)
						{
							String sPath			= itr.next();
							if (sPath != null && ! sPath.isEmpty())
							{
								CFile fChild			= fParentEx.GetChildMap().get(sPath);
								nMaxDepth				= GetTreeDriveDepth(fChild, nCurDepth + 1);
							}
						}
					}
				}
			}
		}
		return nMaxDepth;
	}	
	
	

	protected CThreadMsgList CreateListMsg(Thread tThread, Object objSource, CClientInfo rClientInfo, int nCompressionType)
	{
		return new CThreadMsgListLocal(tThread, 5, objSource, rClientInfo, nCompressionType); 
	}	
	
	
	/**
	 * The proposed folder is this path plus a separator plus GetNewFolderName; the user may change
	 * it in the dialog, an empty or null answer cancels, and creation itself is posted to
	 * rtThread. Nothing happens without an app or thread.
	 */
	public void CreateNewFolder(CBaseThread rtThread, Object objSource, boolean bWhenDoneEnterRename)
	{
		String sNewFolderName	= GetNewFolderName();
		String sAbsFileName		= GetAbsFileName();
		String sAbsNewDir		= sAbsFileName;
		
		sAbsNewDir				= CString.EnsureLastCharIsAFileSeparator(sAbsNewDir);
		sAbsNewDir				+= sNewFolderName;
		
		if (CMainFrame.GET_APP() != null)
		{
			// The create-dir dialog is modal and returns the folder to create
			String sAbsNewFolder	= CMainFrame.GET_APP().LaunchCreateDirDlg(sAbsNewDir);
			if (sAbsNewFolder != null && ! sAbsNewFolder.isEmpty())
			{
				if (rtThread != null)
				{
					CPath[] arCreateDirs	= {new CPath(sAbsNewFolder, true, true)};
					rtThread.PostCreateDirs(objSource, GetClientInfo(), GetCompressionType(), arCreateDirs, bWhenDoneEnterRename);
				}
			}
		}
	}
	

	/**
	 * The File is swapped before InitDisplayName so the name is taken from the new path; if
	 * SetPath rejects the path, the previous File is restored through SetJavaFile, which also
	 * refreshes file info from it.
	 */
	public void Rename(String sToPath, boolean bUpdateUI, boolean bSendError)
	{
		File fPrevFile	= GetFile();
		m_fFile			= new File(sToPath);
		
		InitDisplayName();
		if (SetPath(sToPath))
		{
			CFile fParent	= GetParent();
			// A node without a parent is reported under the local or remote root, depending on
			// IsLocal.
			if (fParent == null && CMainFrame.GET_APP() != null)
			{
				if (IsLocal())
					fParent	= CMainFrame.GET_APP().GetLocalRoot();
				else
					fParent	= CMainFrame.GET_APP().GetRemoteRoot();
			}

			if (bUpdateUI)
			{
				// The GUI update uses code 16007 when bSendError is set, otherwise 16006.
				if (bSendError)
					OnUpdateGUI(fParent, 16007, this);
				else
					OnUpdateGUI(fParent, 16006, this);

			}
		}
		else
			SetJavaFile(fPrevFile);
	}
	
	

	/**
	 * A path ending in ".lnk" in any case is resolved; a shortcut to a file opens its target,
	 * while a shortcut to a directory opens the shortcut path itself.
	 */
	protected void OpenFile(String sOpenPath)
	{
		CLocalFile fOpenFile	= CreateFile(sOpenPath);
		
		// Here is where we need to attempt to follow the shortcut, if it exists
		String sTemp	= fOpenFile.GetPath();
		sTemp			= sTemp.toUpperCase();
		if (sTemp.endsWith(".LNK"))		// potential shortcut
		{
			CWindowsLink link		= new CWindowsLink(fOpenFile.GetFile().getAbsolutePath());
			String sResolvedPath	= link.GetResolvedPath();
			if (sResolvedPath != null && ! sResolvedPath.isEmpty())
			{
				CLocalFile fOpenLink	= CreateFile(sResolvedPath);
				if (fOpenLink != null)
				{
					if (! fOpenLink.IsDir())
					{
						// Shortcuts to files are opened through their target
						fOpenFile			= fOpenLink;
					}
					else	if (DEBUG)
						System.out.println("Failed to open a shortcut that is pointing to a directory.");
				}
			}
		}

		if (fOpenFile != null)
		{
			String sAbsPath		= fOpenFile.GetPath();

			// Separators are normalised the same way as in GetAbsFileName.
			sAbsPath	= CString.MakeBackSlashes(sAbsPath);
			sAbsPath	= sAbsPath.replace('\\', File.separatorChar);
		
			boolean bShowOpenError	= false;
			boolean bDesktopWorked	= false;
			try
			{
				if (Desktop.isDesktopSupported())		// initialize and go
				{
					if (DEBUG_TRACK_OPEN)
						System.out.println("Desktop.getDesktop --> pre-call");
					Desktop.getDesktop().open(new File(sAbsPath));
					bDesktopWorked	= true;
					if (DEBUG_TRACK_OPEN)
						System.out.println("Desktop.getDesktop --> post-call");
				}
				else
				{
					if (DEBUG_TRACK_OPEN)
						System.out.println("Desktop.isDesktopSupported = FALSE");
				}
			}
			catch(Exception e)
			{
				if (DEBUG_TRACK_OPEN)
					System.out.printf("CLocalFile.OpenFile | JDesktop.open failed | %s", e.getMessage());
			}

			// Desktop.open is tried first; the rundll32 handler runs only if Desktop is
			// unsupported or threw, and off Windows that failure goes straight to the error
			// message.
			if (! bDesktopWorked)
			{
				// Fall back to the windows file protocol handler
				if (CFileSystemUtils.GetFileSysUtils() != null && CFileSystemUtils.GetFileSysUtils().IsWindows())
				{
					try
					{
						String sCmnd	= String.format("rundll32 url.dll, FileProtocolHandler \"%s\"", sAbsPath);
						if (DEBUG_TRACK_OPEN)
							System.out.printf("CLocalFile.OpenFile | getRuntime().exec(%s)", sCmnd);
						// Only an exception from exec counts as failure; the launched process's
						// result is not examined.
						Runtime.getRuntime().exec(sCmnd);
					}
					catch(Exception e)
					{
						bShowOpenError	= true;
						if (DEBUG_TRACK_OPEN)
							System.out.printf("CLocalFile.OpenFile | rundll failed | %s", e.getMessage());
					}
				}
				else
					bShowOpenError	= true;
			}

			if (bShowOpenError && CApp.GET_APP() != null)
			{
				// The error event carries the path as requested, not the resolved shortcut target.
				CUIMessage rEvent	= new CUIMessage(19145, this, sOpenPath);
				CApp.GET_APP().OnMessage(rEvent);
			}
		}
	}

	//- Moves the path of a child file (and its children) below a new parent path
	//- 
	//- Return Value: 
	//- void
	//- rParent >> 
	//- rChildFile >> 
	protected void OnUpdateChildPath(CFile rParent, CFile rChildFile)
	{
		if (rParent != null && rChildFile != null)
		{
			// New parent path
			String sNewParentPath	= rParent.GetPath();

			// Child
			String sNewPath			= rChildFile.GetParentPath(true);
			String sPath			= rChildFile.GetPath();
			sNewPath				= sNewParentPath;
			sNewPath				= CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);

			// The trailing slash is removed so GetFileName returns the last component of a
			// directory path, e.g. "D:/old/sub/" yields "sub".
			String sTemp			= CString.MakeForwardSlashes(sPath);
			sTemp					= CString.EnsureNotLastChar('/', sTemp);
			String sFileName		= CString.GetFileName(sTemp);
			sNewPath				+= (sFileName);
		
			if (rChildFile.IsDir())
				sNewPath			= CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);
			
			// Update data
			File fNewJavaFile			= new File(sNewPath);
			if (rChildFile instanceof CLocalFile)
				((CLocalFile)rChildFile).m_fFile	= fNewJavaFile;
			rChildFile.SetPath(fNewJavaFile.getAbsolutePath());
			rChildFile.SetParent(rParent);

			OnUpdateGUI(rParent, 16006, rChildFile);

			if (rChildFile.IsDir() && rChildFile instanceof CLocalFile)
			{
				CLocalFile rLocalChild	= (CLocalFile)rChildFile;
				// The child is locked while its child map is iterated and each grandchild is
				// rebased.
				synchronized (rLocalChild)
				{
					Set<String> aKeys	= rLocalChild.GetChildMap().keySet();
					Iterator<String> itr= aKeys.iterator();
					while(itr.hasNext())
					{
						String sChildPath			= itr.next();
						if (sChildPath != null && ! sChildPath.isEmpty())
						{
							CFile rNextChild		= rLocalChild.GetChildMap().get(sChildPath);					
							OnUpdateChildPath(rChildFile, rNextChild);
						}
					}
				}
			}
		}
	}
			
	//- Updates the renamed file and the paths of its children
	//-
	//- Return Value: 
	//- void
	//- CThreadMsg >> 
	protected void OnRecvRename(CThreadMsg rThreadMsg)
	{
		// Need to reset the images on hits ...
		SetIcon16(null);
		// Clearing the icons before the getters run means both getters start without the images
		// cached for the old name.
		SetIcon32(null);
		GetIcon16();
		GetIcon32();
	
		if (rThreadMsg instanceof CThreadMsgRename)
		{
			CThreadMsgRename rMsg	= (CThreadMsgRename)rThreadMsg;

			// The node at the rename destination is located in this tree, refreshed from its File,
			// and has every child rebased under it before the GUI is told; the base handler runs
			// last.
			CPath rDestinationPath		= rMsg.GetToPath(rMsg.GetPathIndex());
			CFile fUpdate	= FindFile(rDestinationPath.GetPath(), rDestinationPath.IsDir());

			if (fUpdate != null)
			{
				if (fUpdate instanceof CLocalFile)
				{
					CLocalFile fLocal	= (CLocalFile)fUpdate;
					fLocal.UpdateFileInfo(fLocal.m_fFile);
					synchronized (fLocal)
					{
						Set<String> aKeys	= fLocal.GetChildMap().keySet();
						Iterator<String> itr= aKeys.iterator();
						while(itr.hasNext())
						{
							String sChildPath			= itr.next();
							if (sChildPath != null && ! sChildPath.isEmpty())
							{
								CFile fChild      	= fLocal.GetChildMap().get(sChildPath);
								OnUpdateChildPath(fLocal, fChild);
							}
						}
					}
					OnUpdateGUI(fLocal.GetParent(), 16006, this);		// need to re-get the icons for the path
				}
			}
		}
		super.OnRecvRename(rThreadMsg);
	}

	public boolean IsTreeRoot()
	{
		boolean bIsTreeRoot	= false;
		
		// Identity comparison: only the very object held as the local root counts, not another
		// node with the same path.
		if (CMainFrame.GET_APP() != null && this == CMainFrame.GET_APP().GetLocalRoot())
			bIsTreeRoot	= true;
		return bIsTreeRoot;
	}
	
	
	//- Is this a root-level directory -- either the default computer tree root,
	//- the computer, or a file system root like "/" or "C:\";
	//- 
	//- Return Value: 
	//- boolean
	public boolean IsARoot()
	{
		boolean bIsARoot= false;
		
		if (IsTreeRoot() || IsComputer())		// tree root and the computer
			bIsARoot		= true;
		if (! bIsARoot && CFileSystemUtils.GetFileSysUtils() != null)
		{
			// file system roots like "C:\" or "/Volumes/Data"
			String sPath	= GetPath();
			// The trailing slash is stripped before IsRoot, e.g. "/Volumes/Data/" is tested as
			// "/Volumes/Data".
			sPath		= CString.EnsureLastCharIsNotASlash(sPath);
			if (CFileSystemUtils.GetFileSysUtils().IsRoot(sPath))
				bIsARoot	= true;
		}
		return bIsARoot;
	}
	

	protected String FormatRenamePath(CPath rPath, String sNewName)
	{
		boolean bIsWindowsLink	= false;
		
		if (IsLink())
			bIsWindowsLink	= IsWindowsLink(rPath.GetPath());
		
		// A clone is formatted so the caller's CPath keeps its directory flag; a Windows link is
		// forced to file form so it is named like a file.
		CPath rTemp	= rPath.clone();
		if (bIsWindowsLink)
			rTemp.SetIsDir(false);					// will cause this to be formatted as a file
		String sRenameTo	= super.FormatRenamePath(rTemp, sNewName);
		

		if (rPath != null && sRenameTo != null && bIsWindowsLink)
		{
			// Since we are working with windows links, we have to keep the ".lnk" extension
			// when renaming.
			String sExt	= CString.GetFileExtension(rPath.GetPath(), false, true);
			if (sExt != null && ! sExt.isEmpty())
				sRenameTo	= sRenameTo + sExt;
		}
		
		return sRenameTo;
	}
	

	public CPath CreatePath(boolean bResolveLinks)
	{
		CPath rPath	= null;
		
		if (bResolveLinks && IsLink() && IsWindowsLink(GetPath()))
		{
			CWindowsLink link	= new CWindowsLink(GetPath());
			String sPath		= link.GetResolvedPath();
			if (sPath != null && ! sPath.isEmpty())
			{
				File fTarget		= new File(sPath);
				if (fTarget != null)
				{
					// The CPath starts from this shortcut's path and is then switched to the
					// target's path, with size, read-only state and date taken from the target and
					// the link flag set; an unresolved link falls back to the base class.
					rPath	= new CPath(GetPath(), fTarget.isDirectory(), true);
					rPath.SetPath(fTarget.getAbsolutePath());
					rPath.SetSize(fTarget.length());
					rPath.SetIsReadOnly(! fTarget.canWrite());
					rPath.SetLastModified(fTarget.lastModified());
					rPath.SetIsLink(true);
				}
			}
		}

		if (rPath == null)
			rPath	= super.CreatePath(bResolveLinks);
		return rPath;
	}
	

	//- Is renaming allowed ??
	//- 
	//- Return Value: 
	//- boolean
	public boolean IsRenameAllowed()
	{
		boolean bIsRenameAllowed= true;
		
		// Tree root, computer, file-system roots and drives all refuse renaming.
		if (IsARoot())		// no renaming on root dirs
			bIsRenameAllowed	= false;		
		if (IsDrive())		// no renaming drives
			bIsRenameAllowed	= false;
		return bIsRenameAllowed;
	}	
	
	

	public long GetSize(boolean bResolveLinks)
	{
		// The shortcut's own size is kept unless links are resolved and the target exists.
		long lSize	= GetSize();		// default-sized...
		
		if (bResolveLinks && this.IsLink())
		{
			File fTarget		= GetLinkTarget();
			if (fTarget != null && fTarget.exists())
				lSize			= fTarget.length();
		}
		return lSize;
	}
	

	public Date GetModifiedDate(boolean bResolveLinks)
	{
		return new Date(GetLastModified(bResolveLinks));
	}
	
	

	public long GetLastModified(boolean bResolveLinks)
	{
		// The node's own date is kept unless links are resolved and the target exists, in which
		// case the target's date is returned.
		long lLastModified	= super.GetLastModified();
		
		if (bResolveLinks && IsLink())
		{
			File fTarget		= GetLinkTarget();
			if (fTarget != null && fTarget.exists())
				lLastModified	= fTarget.lastModified();
		}
		return lLastModified;
	}	
	
	public void AllowThumbnailCheckForShortcuts(boolean bAllow)
	{
		// Turning this off makes IsThumbSupported skip the target existence check on shortcuts.
		m_bAllowThumbnailCheckForShortcutTargets	= bAllow;
	}
}
