package com.zenbelio.base.files;

import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CHistoryItem;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCopy;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.local.CThreadMsgDownloadLocal;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

public abstract class CFile extends CPath
{
	//------------------------------------------------------------------------
	// Class Members
	//------------------------------------------------------------------------


	protected static final boolean TEST_QUICKTIME = false;

	//If set, special debug values are checked
	protected static final boolean DEBUG = CMainFrame.DEBUG;

	//If set, thumbnail event debugging info is displayed
	protected static final boolean DEBUG_TRACK_THUMBNAILS = DEBUG ? false : false;

	//If set, files can be deleted
	protected static final boolean DEBUG_ENABLE_DELETE = DEBUG ? false : false;

	//The number of milliseconds before cancelling a delete operation is allowed
	public final static int DURATION_DELETE_PRE_CANCEL = 2000;

	//If the last progress update was within (now - this value), then it is allowed
	//to cancel the operation
	public final static int DURATION_DELETE_LAST_UPDATE = 1000;


	//------------------------------------------------------------------------
	// Class Members
	//------------------------------------------------------------------------


	//Simple UI name
	private String m_sDisplayName;

	//If true, subfiles have been retrieved for the file
	private boolean m_bHasListing;

	//All of the subfiles for this file
	private Vector<CFile> m_afChildFiles;

	//If true, file is hidden
	private boolean m_bIsHidden;

	//If true, file is archived
	private boolean m_bIsArchived;

	//If true, file is normal
	private boolean m_bIsNormal;

	//All of the thumbnails for this file
	private HashMap<String, ImageIcon> m_aThumbs;

	//If true, file is a drive
	private boolean m_bIsDrive;

	//16x16 icons
	private Icon m_Icon16;

	//32x32 icon
	private Icon m_Icon32;

	//The parent for this file
	private CFile m_fParent;


	//------------------------------------------------------------------------
	// Class Methods
	//------------------------------------------------------------------------


	//Constructor
	public CFile(String sPath, boolean bIsDir, boolean bIsLocal)
	{
		super(sPath, bIsDir, bIsLocal);

		InitVars();
	}


	//C++ Style Copy Constructor
	protected CFile(CFile fCopyFrom)
	{
		super(fCopyFrom);

		// Collections are created fresh first so the deep copies below fill this object's own maps
		// and never share the source's.
		InitVars();

		if (fCopyFrom != null)
		{
			this.m_bHasListing = fCopyFrom.m_bHasListing;
			this.m_bIsHidden = fCopyFrom.m_bIsHidden;
			this.m_bIsArchived = fCopyFrom.m_bIsArchived;
			this.m_bIsNormal = fCopyFrom.m_bIsNormal;
			this.m_bIsDrive = fCopyFrom.m_bIsDrive;

			CUtils.CopyDeep(fCopyFrom.m_aThumbs, this.m_aThumbs);
			CUtils.CopyDeep(fCopyFrom.m_afChildFiles, this.m_afChildFiles);
		}
	}


	//Gets the file system's file separator character
	public abstract char GetFileSeparatorChar();


	//Gets the file system's file separator string
	public abstract String GetFileSeparator();


	//What path to display when Go Up is clicked
	//  Parameters:
	//    bResolveLinks  -  Whether to resolve links to files
	//  Returns: The path of the parent of the currently opened directory
	public abstract String GetParentPath(boolean bResolveLinks);


	//Opens a file with the user's current default app
	//  Parameters:
	//    sAbsPath  -  The fully qualified path for the file to open
	//  Returns: none
	protected abstract void OpenFile(String sAbsPath);


	//Whether the Up button should be allowed
	//  Returns:
	//    true   -  The button can be pressed
	//    false  -  The button should be disabled
	public abstract boolean IsUpDirEnabled();


	//Creates a carbon copy of this file
	@Override
	public abstract CFile clone();


	//Whether the file at the specified path supports thumbnails
	//  Parameters:
	//    bResolveLinks  -  Whether to resolve links to files
	//  Returns:
	//    true  -  The path supports thumbnails, either because it is a folder, or because
	//             it is an image
	//    false  -  The path is neither a folder nor an image
	public abstract boolean IsThumbSupported(boolean bResolveLinks);


	//The file system's description of a file
	//  Returns: A string describing the type of the file, such as "Zip File", "EXE File", "Folder", etc
	public abstract String GetType();


	//Creates a new folder
	//	Parameters:
	//		rtThread  -  The thread used to perform the creation
	//		objSource  -  The control that originally called this method
	//		bWhenDoneEnterRename  -  Whether to enter a rename mode after the folder
	//		                         as been created
	//	Returns: none
	public abstract void CreateNewFolder(CBaseThread rtThread, Object objSource,
																				boolean bWhenDoneEnterRename);


	//Creates a subfile, but uses a CDriveHelper in instances where the OS marks the
	//file as a drive, but CFileSystem doesn't exist
	//  Parameters:
	//    sAbsPath  -  The path to create a subfile for
	//    bIsDir    -  Whether the file at sAbsPath is a directory
	//  Returns:
	//    The subfile, or null if no subfile could be created
	protected abstract CFile CreateFile(String sAbsPath, boolean bIsDir);


	//If there is a live preview that is supported for this file, the URL for the preview is returned,
	//otherwise null is returned
	//  Parameters:
	//    bResolveLinks     -  Whether to resolve links to files
	//    nPreviewWidth     -  The maximum width of the preview
	//    nPreviewHeight    -  The maximum height of the preview
	//  Returns: The preview URL as a URL object if there is a preview, or null if there is no preview
	public abstract URL GetPreviewURL(boolean bResolveLinks, int nPreviewWidth, int nPreviewHeight);


	//Creates a List CThreadMsg, which can be CThreadMsgListLocal or CThreadMsgListRemote
	//  Parameters:
	//    tThread      -  The thread that initiated the request
	//    rSource      -  The original source of the request, usually a CControlSet
	//    rClientInfo  -  The client info used to identify the operation
	//  Returns:
	//    The message, or null if it could not be created
	protected abstract CThreadMsgList CreateListMsg(Thread tThread, Object rSource, CClientInfo rClientInfo);


	//Whether this file is the tree's main root, whether the tree contains only
	//this file or other files
	public abstract boolean IsTreeRoot();


	//Whether this file is at the top of the filesystem.  For example, on Windows,
	//this would be true if the file is set to the "This PC" middle root, and false for
	//other files
	public abstract boolean IsARoot();


	//Initializes member variables
	private void InitVars()
	{
		this.m_bIsHidden = false;
		this.m_bIsArchived = false;
		this.m_bIsNormal = false;
		this.m_bIsDrive = false;
		this.m_bHasListing = false;

		this.m_afChildFiles = new Vector<CFile>();
		this.m_aThumbs = new HashMap<String, ImageIcon>();
	}


	//Sets the full path to this file
	//  Parameters:
	//    sAbsPath  -  The full path to this file
	//  Returns:
	//    true  -  The value was successfully set
	//    false  -  The value could not be set
	@Override
	public boolean SetPath(String sAbsPath)
	{
		// The path is normalised for directory or file form before storing, and the display name
		// is rebuilt from it every time.
		sAbsPath = PrepPath(sAbsPath, IsDir(), IsLocal());

		boolean bUpdated = super.SetPath(sAbsPath);

		InitDisplayName();

		return bUpdated;
	}


	//Sets whether this file is a directory and refreshes the path to be proper for being
	//a directory or not
	//  Parameters:
	//    bIsDir  -  Whether this file represents a directory
	//  Returns:
	//    true  -  The setting changed based on what value was passed in
	//    false  -  The setting did not change
	@Override
	public boolean SetIsDir(boolean bIsDir)
	{
		boolean bUpdated = super.SetIsDir(bIsDir);

		//Refresh to have the path proper for being a file or directory
		SetPath(GetPath());

		return bUpdated;
	}


	//Creates a Java file
	protected static File CreateJavaFile(String sAbsFileName)
	{
		File fFile = new File(sAbsFileName);

		return fFile;
	}


	//If a Java file is available, uses it to create file info
	//  Parameters:
	//    fFile  -  The Java file object used to refresh information
	//  Returns:
	//    true  -  Information needed to be refreshed
	//    false  -  No information was refreshed
	protected boolean UpdateFileInfo(File fFile)
	{
		boolean bNeedRefresh = false;

		if (fFile != null)
		{
			if (SetIsDir(fFile.isDirectory()))
				bNeedRefresh = true;

			if (SetSize(fFile.length()))
				bNeedRefresh = true;

			if (SetLastModified(fFile.lastModified()))
				bNeedRefresh = true;

			if (SetIsReadOnly(!(fFile.canWrite())))
				bNeedRefresh = true;

			if (SetIsHidden(fFile.isHidden()))
				bNeedRefresh = true;

			if (fFile.exists())
			{
				FileSystemView fsv = FileSystemView.getFileSystemView();

				if (SetIsDrive(fsv.isDrive(fFile)))
					bNeedRefresh = true;
			}
		}

		return bNeedRefresh;
	}


	//Gets the file's file system description with a certain locality specified.  The reason
	//the locality is specified is because if sPath is remote but the current file is local,
	//need to prevent checking for local files which would not exist.
	//  Parameters:
	//    bIsLocal  -  Whether the target file is local
	//  Returns:  The file system's description of the specified file
	protected String GetType(boolean bIsLocal)
	{
		String sType = "";
		if (CMainFrame.GET_APP() != null)
		{
			sType = CMainFrame.GET_APP().GetFileType(bIsLocal, IsDrive(), IsDirectory(),
				GetAbsFileName());
		}

		return sType;
	}


	//Gets the extension for the file
	//  Parameters:
	//    bIncludePeriod  -  Whether to include a period in the extension string (i.e. "txt" vs ".txt")
	//  Returns:  The file's extension
	public String GetExtension(boolean bIncludePeriod)
	{
		return CString.GetFileExtension(GetAbsFileName(), IsDirectory(), bIncludePeriod);
	}


	//From a path, determine what its display name should be.
	protected void InitDisplayName()
	{
		//Call GetPath() and not GetPrevPath() because the display name will always display
		//the file's current name
		String sDisplayName = GetPath();

		if (sDisplayName != null && !sDisplayName.isEmpty())
		{
			int nLastIndex = sDisplayName.length() - 1;
			// A path ending in the separator names a directory; step back one so the name search
			// skips that trailing separator. Example with '/': "/a/b/" gives nLastIndex 3, found
			// 2, name "b".
			if (sDisplayName.charAt(sDisplayName.length() - 1) == GetFileSeparatorChar())
			{
				nLastIndex--;
			}

			int nFound = sDisplayName.lastIndexOf(GetFileSeparatorChar(), nLastIndex);
			// A separator at index 0 or 1 means the path sits at a root; only drives take the
			// substring branch there, so "C:\" keeps its text.
			if (nFound > 1 || IsDrive())
			{
				sDisplayName = GetPath().substring(nFound + 1, nLastIndex + 1);
				sDisplayName = CString.EnsureNotLastChar(GetFileSeparatorChar(), sDisplayName);
			}
			else if (nFound == 0 && nLastIndex > 0)
			{
				sDisplayName = CString.EnsureNotFirstChar(GetFileSeparatorChar(), sDisplayName);
				sDisplayName = CString.EnsureNotLastChar(GetFileSeparatorChar(), sDisplayName);
			}

			SetDisplayName(sDisplayName);
		}
	}


	//Override hashCode
	@Override
	public int hashCode()
	{
		String sAbsFileName = GetAbsFileName();

		// Hashing uses the path, which GetAbsFileName returns; a file whose path changes while
		// stored in a hashed collection will not be found again.
		return sAbsFileName.hashCode();
	}


	//Creates a string representation of a file size number
	public static String FormatFileSize(long nFileSize)
	{
		String sStr;

		NumberFormat Formatter = NumberFormat.getInstance();

		//Put it at bytes
		if (nFileSize < 10000)
		{
			sStr = Formatter.format(nFileSize);
		}
		else
		{
			long nConverted;

			//Put it at KBs
			if ((nConverted = ToKB(nFileSize)) < 10000)
			{
				sStr = Formatter.format(nConverted) + " KB";
			}
			//Put at MBs
			else if ((nConverted = ToMB(nFileSize)) < 10000)
			{
				sStr = Formatter.format(nConverted) + " MB";
			}
			//Put at GBs
			else
			{
				sStr = Formatter.format(ToGB(nFileSize)) + " GB";
			}
		}

		return sStr;
	}


	/*-------------------------
	|  ToKB
	|--------------------------
	|
	|  Description:  Changes a long integer
	|    representing bytes to kilobytes
	|
	|  Parameters:
	|	 nFileSize  --  The file's size to be
	|     changed (must be in bytes)
	|
	|
	|  Returns: A long integer representing
	|    the number of kilobytes in the file
	|
	*------------------------*/
	private static long ToKB(long nFileSize)
	{
		long nConverted = -1;

		//Divide by the conversion to get the number of kilobytes
		nConverted = (nFileSize / 1024);

		//If there is an integer remainder, round up
		if (nFileSize % 1024 != 0)
			nConverted += 1;

		return nConverted;
	}


	/*-------------------------
	|  ToMB
	|--------------------------
	|
	|  Description:  Changes a long integer
	|    representing bytes to megabytes
	|
	|  Parameters:
	|	 nFileSize  --  The file's size to be
	|     changed (must be in bytes)
	|
	|
	|  Returns: A long integer representing
	|     the number of megabytes in the file
	|
	*------------------------*/
	private static long ToMB(long nFileSize)
	{
		long nConverted = -1;

		//Divide by the conversion to get the number of MBs
		nConverted = (nFileSize / 1048576);

		//If there is an integer remainder, round up
		if (nFileSize % 1048576 != 0)
			nConverted += 1;

		return nConverted;
	}


	/*-------------------------
	|  ToGB
	|--------------------------
	|
	|  Description:  Changes a long integer
	|    representing bytes to gigabytes
	|
	|  Parameters:
	|	 nFileSize  --  The file's size to be
	|     changed (must be in bytes)
	|
	|
	|  Returns: A long integer representing
	|     the number of gigabytes in the file
	|
	*------------------------*/
	private static long ToGB(long nFileSize)
	{
		long nConverted = -1;

		//Divide by the conversion to get the number of GBs
		nConverted = (nFileSize / 1073741824);

		//If there is an integer remainder, round up
		if (nFileSize % 1073741824 != 0)
			nConverted += 1;

		return nConverted;
	}


	/*-------------------------
	|  NumerizeSize
	|--------------------------
	|
	|  Description:  Takes in a string size,
	|    and turns it into a number
	|
	|  Parameters:
	|	 fSize  --  The formatted size of
	|        this file in bytes, converted to KB,
	|        MB, or GB if needed.
	|
	|
	|  Returns: The long representation of fSize
	|
	*------------------------*/
	public static long NumerizeSize(String fSize)
	{
		long nSize;

		// FormatFileSize puts a space before the unit and groups the digits; take both out
		fSize = fSize.replace(" ", "").replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), "");

		// The file size is in KB
		if (fSize.endsWith("KB"))
		{
			// Chop off the end, now just the size
			fSize = fSize.substring(0, fSize.length() - 2);

			nSize = Long.parseLong(fSize);
			nSize *= 1024;
		}
		// The file size is in MB
		else if (fSize.endsWith("MB"))
		{
			// Chop off the end, now just the size
			fSize = fSize.substring(0, fSize.length() - 2);

			nSize = Long.parseLong(fSize);
			nSize *= (1024 * 1024);
		}
		// The file size is in GB
		else if (fSize.endsWith("GB"))
		{
			// Chop off the end, now just the size
			fSize = fSize.substring(0, fSize.length() - 2);

			nSize = Long.parseLong(fSize);
			// The GB factor is computed in int; 1024*1024*1024 still fits, and the product with
			// the parsed long is done in long.
			nSize *= (1024 * 1024 * 1024);
		}
		else // The file size is straight in bytes
		{
			nSize = Long.parseLong(fSize);
		}

 		return nSize;
	}


	//Gets the source object with which to build CThreadMsg objects
	public Object GetSource()
	{
		return GetPath();
	}


	//Clones a file list
	//  Parameters:
	//    bGetUpToDateFileList  -  If true, the most recent file list is obtained for the
	//      current pane, as opposed to the file list that is cached
	//  Returns:  A cloned file list
	public Vector CloneFileList(boolean bGetUpToDateFileList)
	{
		return (Vector)m_afChildFiles.clone();
	}


	//Gets the icon for a file
	//  Parameters:
	//    bIsLocal  -  Whether the target file is local
	//    bIs32x32  -  Whether the native 32x32 icon was requested, as there are icons
	//                 that are 16 pixels but no native 32 pixel icon
	//  Returns:  The 16x16 or 32x32 icon for the file, or null if it could not be found
	protected Icon GetIcon(boolean bIsLocal, boolean bIs32x32)
	{
		Icon rRet = null;

		if (CMainFrame.GET_APP() != null)
		{
			rRet = CMainFrame.GET_APP().GetFileImage(bIsLocal, bIs32x32, IsDrive(),
				IsDirectory(), GetAbsFileName());
		}

		return rRet;
	}


	//Gets a key for the m_aThumbs hashmap based on an image's width and
	//height
	//  Parameters:
	//    nImageWidth  -  The width of the image
	//    nImageHeight  -  The height of the image
	//  Returns:  The key  for the thumbnail for this file's image, based on the thumbnail's
	//		width and height
	private String GetKeyThumbs(int nImageWidth, int nImageHeight)
	{
		return String.format("%dx%d", nImageWidth, nImageHeight);
	}


	//Gets the thumbnail map
	//  Returns:
	//    The thumbnail map
	private HashMap<String, ImageIcon> GetThumbMap()
	{
		return m_aThumbs;
	}


	//Gets the thumbnail from the thumbnail map.
	//  Parameters:
	//    sKey  -  The key to the thumbnail image
	//  Returns:
	//    The icon thumbnail, or null if it does not exist
	private ImageIcon GetThumb(String sKey)
	{
		ImageIcon rRet = null;

		if (GetThumbMap() != null && sKey != null && !sKey.isEmpty())
			rRet = GetThumbMap().get(sKey);

		return rRet;
	}


	//Sets an icon thumbnail mapped by its size
	//  Parameters:
	//    rThreadMsgThumb    -  The thread message containing the thumbnail
	//	  bUpdateGUI   -      Whether to send an event to perform GUI updates
	//  Returns:
	//    true  -  A previous thumbnail of the same size was replaced
	//    false  -  No previous thumbnail of the same size existed
	private boolean SetIconThumb(CThreadMsgThumb rThreadMsgThumb,
			boolean bUpdateGUI)
	{
		boolean bRet = false;
		ImageIcon icoThumb;

		if (rThreadMsgThumb != null)
		{
			// Get the key for the thumbnail
			String sKey = GetKeyThumbs(rThreadMsgThumb.GetThumbWidth(),
					rThreadMsgThumb.GetThumbHeight());

			if (GetThumbMap() != null && sKey != null && !sKey.isEmpty())
			{
				icoThumb = rThreadMsgThumb.GetThumbImage();

				// Returns true only when an image of the same size was replaced.
				bRet = (GetThumbMap().put(sKey, icoThumb) != null);

				if (bUpdateGUI)
					SendUpdateThumb(rThreadMsgThumb.GetSource(),
							rThreadMsgThumb.GetThumbWidth(), rThreadMsgThumb.GetThumbHeight());
			}
		}

		return bRet;
	}


	//Sends an event to perform GUI updating so that the new thumb shows up.
	//  Parameters:
	//    objSource  -  The original source of the request
	//    nThumbWidth   -  The width of the thumbnail
	//    nThumbHeight  -  The height of the thumbnail
	//  Returns: none
	private void SendUpdateThumb(Object objSource, int nThumbWidth, int nThumbHeight)
	{
		Object[] aItems = new Object[] {this, nThumbWidth, nThumbHeight};
		CRhinoEvent rEvent = new CRhinoEvent(objSource, 6006, aItems);
		SendEvent(rEvent);
	}


	//Gets the specified icon from the thumbnail map
	//  Parameters:
	//    nImageWidth   -  The width of the thumbnail
	//    nImageHeight  -  The height of the thumbnail
	//  Returns:
	//    The icon, or null if it does not exist in the map
	public ImageIcon GetIconThumb(int nImageWidth, int nImageHeight)
	{
		ImageIcon icoThumb = null;

		String sKey = GetKeyThumbs(nImageWidth, nImageHeight);
		icoThumb = GetThumb(sKey);

		return icoThumb;
	}


	//Creates a copy of the sub file vector
	public Vector CreateSubFileVector()
	{
		return new Vector(m_afChildFiles);
	}


	//Gets the file's absolute filename
	public String GetAbsFileName()
	{
		return GetPath();
	}


	//Sets the file's absolute filename
	//  Parameters:
	//    sAbsPath  -  The absolute filename
	//  Returns:  none
	protected void SetAbsFileName(String sAbsPath)
	{
		SetPath(sAbsPath);
	}


	//Gets the file's path before renaming
	//  Parameters:
	//  Returns:
	//    The original path of the file.  If the file was not renamed,
	//    this path should also be the file's current path
	public String GetPrevFileName()
	{
		return GetPrevPath();
	}


	//Gets whether a file is a directory or not
	//  Returns:
	//    true  -  The file is a directory
	//    false  -  The file is not a directory
	public boolean IsDirectory()
	{
		return IsDir();
	}


	//Returns the modified date of a file as a Java Date object
	public Date GetModifiedDate()
	{
		return new Date(GetLastModified());
	}


	//Sets the last modified time as it was reported by the server
	//	Parameters:
	//		tModified  -  The original time reported by the server
	//	Returns: none
	public void SetModifiedDate(long tModified)
	{
		SetLastModified(tModified);
	}


	//Creates a CPath object from this file
	//  Parameters:
	//    bResolveLinks  -  Whether to resolve links to files
	//  Returns:
	//    The CPath equivalent of this file
	public CPath[] CreatePaths(boolean bResolveLinks)
	{
		CPath[] aPaths = new CPath[1];
		aPaths[0] = CreatePath(bResolveLinks);

		return aPaths;
	}


	//Overloaded Method
	public CPath CreatePath()
	{
		return CreatePath(false);
	}


	//Creates a CPath object from this file
	//  Parameters:
	//    bResolveLinks  -  Whether to resolve links to files
	//  Returns:
	//    The CPath equivalent of this file
	public CPath CreatePath(boolean bResolveLinks)
	{
		return new CPath(this);
	}


	//Creates an array of CPath objects from a vector of files
	public static CPath[] CreatePaths(Vector<CFile> afFiles, boolean bResolveLinks)
	{
		CPath[] aPaths = null;

		if (afFiles != null)
		{
			int nSize = afFiles.size();
			if (nSize > 0)
			{
				aPaths = new CPath[nSize];

				for (int nIdx = 0; nIdx < nSize; nIdx++)
				{
					CFile fNext = afFiles.get(nIdx);
					if (fNext != null)
						aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
				}
			}
		}

		return aPaths;
	}


	//Creates an array of CPath objects from a list of files
	public static CPath[] CreatePaths(ArrayList<CFile> afFiles, boolean bResolveLinks)
	{
		CPath[] aPaths = null;

		if (afFiles != null)
		{
			int nSize = afFiles.size();
			if (nSize > 0)
			{
				aPaths = new CPath[nSize];

				for (int nIdx = 0; nIdx < nSize; nIdx++)
				{
					CFile fNext = afFiles.get(nIdx);
					if (fNext != null)
						aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
				}
			}
		}

		return aPaths;
	}


	//Creates an array of CPath objects from an array of files
	public static CPath[] CreatePaths(CFile[] afFiles, boolean bResolveLinks)
	{
		CPath[] aPaths = null;

		if (afFiles != null)
		{
			int nSize = afFiles.length;
			if (nSize > 0)
			{
				aPaths = new CPath[nSize];

				for (int nIdx = 0; nIdx < nSize; nIdx++)
				{
					CFile fNext = afFiles[nIdx];
					if (fNext != null)
						aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
				}
			}
		}

		return aPaths;
	}


	//Creates an array of CPath objects from the sub files of this file
	//that support thumbnails
	//  Parameters:
	//    bResolveLinks  -  Whether to resolve links to files
	//  Returns:
	//		An array of sub file thumbnail path objects
	private CPath[] CreatePathsThumbs(boolean bResolveLinks)
	{
		Vector<CPath> aPaths = null;
		CPath rThumbPath = null;
		CFile fNext = null;
		int nCount = 0;

		nCount = GetChildFileCount();

		if (nCount > 0)
		{
			aPaths = new Vector<CPath>();

			for (int nIdx = 0; nIdx < nCount; nIdx++)
			{
				fNext = GetChildFile(nIdx);

				//If the sub file supports thumbnails then add it to the list
				if (fNext != null && fNext.IsThumbSupported(bResolveLinks))
				{
					rThumbPath = fNext.CreatePath(bResolveLinks);
					aPaths.add(rThumbPath);
				}
			}
		}

		//Allocate the array of thumbnail path objects
		CPath[] aRetPaths = null;

		if (aPaths != null)
		{
			aRetPaths = new CPath[aPaths.size()];
			aRetPaths = aPaths.toArray(aRetPaths);
		}

		return aRetPaths;
	}


	//Checks if a quick time file is supported
	//  Returns:
	//    true   -  The file is supported
	//    false  -  The file is not supported
	public boolean IsMediaSupported()
	{
		boolean bIsSupported = false;

		return bIsSupported;
	}


	//Finds a file at the specified path
	// Parameters:
	//		sAbsPath  -  The absolute path to find a file for
	//      bEnsureLastFileSep  -  Whether to ensure a last file separator on the
	//                             filenames before doing comparisons
	//	Returns:
	//		The file that was found, null if a file was not found
	public CFile FindFile(String sAbsPath, boolean bEnsureLastFileSep)
	{
		// The depth limit comes from the number of segments in the searched path, so the recursion
		// never goes deeper than the path could reach.
		int nMaxDepth = GetMaxTreeDepth(sAbsPath, GetFileSeparator());
		int nCurDepth = 0;

		return FindFile(sAbsPath, nMaxDepth, nCurDepth, bEnsureLastFileSep);
	}


	//Finds a file at the specified path
	// Parameters:
	//		sAbsPath     -  The absolute path to find a file for
	//      nMaxDepth    -  The maximum depth to search to find the file
	//      nCurDepth    -  The current depth where the recursion is residing
	//      bEnsureLastFileSep  -  Whether to ensure a last file separator on the
	//                             filenames before doing comparisons
	//	Returns:
	//		The file that was found, null if a file was not found
	public CFile FindFile(String sAbsPath, int nMaxDepth, int nCurDepth, boolean bEnsureLastFileSep)
	{
		CFile fFound = null;
		CFile fNext = null;

		if (sAbsPath != null && !sAbsPath.isEmpty())
		{
			//Prepare the file name by ensuring terminating file separator
			if (bEnsureLastFileSep)
				sAbsPath = CString.EnsureLastChar(GetFileSeparatorChar(), sAbsPath);

			// The root itself is tested first so that finding the tree's own path does not require
			// a child search.
			if (GetPath() != null && !GetPath().isEmpty() && GetPathsMatch(
				GetPath(), sAbsPath))
			{
				fFound = this;
			}
			else if (GetChildFiles() != null)
			{
				//First find at child depth
				Iterator<CFile> itr = GetChildFiles().iterator();
				// Children are searched breadth first at this level with exact string equality,
				// then each child subtree is searched recursively; depth is bounded by the segment
				// count of sAbsPath, so a path with no separators searches only one level.
				while (itr.hasNext() && fFound == null)
				{
					fNext = itr.next();
					if (fNext != null && fNext.GetPath().equals(sAbsPath))
						fFound = fNext;
				}

				//Will find at subdepths, if enabled
				if (fFound == null && nCurDepth < nMaxDepth)
				{
					//If the file was not found, recurse down
					itr = GetChildFiles().iterator();
					while (itr.hasNext() && fFound == null)
					{
						fNext = itr.next();
						if (fNext != null)
						{
							fFound = fNext.FindFile(sAbsPath, nMaxDepth, nCurDepth + 1, bEnsureLastFileSep);
						}
					}
				}
			}
		}

		return fFound;
	}


	//Gets the list of all child files,
	protected Vector<CFile> GetChildFiles()
	{
		return m_afChildFiles;
	}


	//If this call is successful, then fRecvParent is inserted into the file list at its specified path,
	//with any missing intermediate folders created, and the event for performing GUI
	//updates is sent
	//  Parameters:
	//    fRecvParent  -  The remote file to set as the current path
	//  Returns:
	//    The file to be used, or null if no file could be ascertained
	public CFile OnRecvParentFile(CFile fRecvParent)
	{
		CFile fUpdateFile = null;

		if (fRecvParent != null)
		{
			String sAbsPath = fRecvParent.GetPath();

			if (sAbsPath != null && !sAbsPath.isEmpty())
			{
				//Check to see if the file already already exists
				fUpdateFile = FindFile(sAbsPath, true);

				//If the file doesn't exist, then a tree must be built so that the parent file is a true parent
				if (fUpdateFile == null)
				{
					CFile fValidParent = null;
					CFile fNextParent = null;

					String sParentPath = sAbsPath;
					String sPrevPath = "";
					// Walk up the parents of sAbsPath until one already exists in the tree; the
					// loop stops when GetParentPath no longer shortens the path, which prevents an
					// endless loop at the root.
					while (fValidParent == null && !sParentPath.equals(sPrevPath))
					{
						sPrevPath = sParentPath;

						//Update the parent path
						sParentPath = this.GetParentPath(sParentPath, GetFileSeparator());

						//If a parent path could not be found, then another valid parent cannot be found
						if (sParentPath == null || sParentPath.isEmpty())
							break;

						//Otherwise, try to see if a file exists for the parent path
						fNextParent = FindFile(sParentPath, true);

						if (fNextParent != null)
							fValidParent = fNextParent;

					}

					//If a valid parent has been found, then some intermediate children can be created
					if (fValidParent != null)
					{
						boolean bCont = true;
						String sNexParentPath = fValidParent.GetPath();
						while (bCont)
						{
							// Each pass extends the known parent by one path segment, including
							// its trailing separator, and creates a directory for it. This relies
							// on directory paths ending in a separator, otherwise indexOf finds
							// the same separator again.
							int nNextPathSep = sAbsPath.indexOf(this.GetFileSeparator(),
								sNexParentPath.length());
							nNextPathSep++;
							sNexParentPath = sAbsPath.substring(0, nNextPathSep);

							// The loop stops once the next segment is the whole target; the target
							// itself is added below with its real directory flag.
							if (!sNexParentPath.equals(sAbsPath))
							{
								CFile fChild = CreateFile(sNexParentPath, true);
								fValidParent.AddChildFile(fChild, true, true);
								fValidParent = fChild;
							}
							else
								bCont = false;
						}
					}

					//If a parent was found
					if (fValidParent != null)
					{
						//Then the new file may actually be the parameter passed in
						sAbsPath = CString.EnsureLastChar(this.GetFileSeparatorChar(), sAbsPath);
						fUpdateFile = CreateFile(sAbsPath, fRecvParent.IsDirectory());
						fValidParent.AddChildFile(fUpdateFile, true, true);
					}
				}

				//If the file is valid, update it
				if (fUpdateFile != null)
					fUpdateFile.UpdateParentData(fRecvParent);
			}
		}

		return fUpdateFile;
	}


	//If this call is successful, then fChild is inserted as a child of its parent file and the event
	//for performing GUI updates is sent
	//  Parameters:
	//    fRecvChild  -  The remote file to set as have a parent path
	//  Returns:
	//    The file to be used, or null if no file could be ascertained
	public CFile OnRecvChildFile(CFile fRecvChild)
	{
		CFile fUpdateFile = null;

		if (fRecvChild != null && fRecvChild.GetParent() != null)
		{
			CFile fParent = FindFile(fRecvChild.GetParent().GetPath(), true);

			if (fParent != null)
			{
				// An existing child with the same path is updated by AddChildFile rather than
				// duplicated, because AddChildFile merges on a path match.
				fUpdateFile = fParent.GetChildFile(fRecvChild.GetPath());

				//Otherwise, create a new file to insert
				if (fUpdateFile == null)
					fUpdateFile = CreateFile(fRecvChild.GetPath(), fRecvChild.IsDirectory());

				// The received object itself is what gets inserted or merged, not fUpdateFile;
				// fUpdateFile is only the return value.
				if (fUpdateFile != null)
					fParent.AddChildFile(fRecvChild, true, true);
			}
		}
		else if (DEBUG)
		{
			System.out.println("OnRecvChildFile | fChild == null or fParent == null");
		}

		return fUpdateFile;
	}


	//Updates this file's parent data (file path, icon, etc) from another CPath, and it optionally updates display-related data
	//  Parameters:
	//    rUpdateFrom  -  The path to update from
	//	Returns:
	//    true  -  The data was updated successfully
	//    false  -  The data was not updated
	@Override
	protected boolean UpdateParentData(CPath rUpdateFrom)
	{
		boolean bUpdated = super.UpdateParentData(rUpdateFrom);

		if (rUpdateFrom instanceof CFile)
		{
			CFile fFrom = (CFile)rUpdateFrom;

			if (SetDisplayName(fFrom.GetDisplayName()))
				bUpdated = true;

			if (SetIsDrive(fFrom.IsDrive()))
				bUpdated = true;

			if (SetIcon16(fFrom.GetIcon16()))
				bUpdated = true;

			if (SetIcon32(fFrom.GetIcon32()))
				bUpdated = true;

			if (SyncThumbs(fFrom.GetThumbMap(), false))
				bUpdated = true;
		}

		return bUpdated;
	}


	//Updates this data from another CPath.
	//  Parameters:
	//    rUpdateFrom  -  The path to update from
	//	Returns:
	//    true  -  The data was updated successfully
	//    false  -  The data was not updated
	@Override
	protected boolean UpdateData(CPath rUpdateFrom)
	{
		boolean bUpdated = super.UpdateData(rUpdateFrom);

		if (rUpdateFrom instanceof CFile)
		{
			CFile fFrom = (CFile)rUpdateFrom;

			if (SetDisplayName(fFrom.GetDisplayName()))
				bUpdated = true;

			if (SetIsReadOnly(fFrom.IsReadOnly()))
				bUpdated = true;

			if (SetIsHidden(fFrom.IsHidden()))
				bUpdated = true;

			if (SetIsArchived(fFrom.IsArchived()))
				bUpdated = true;

			if (SetIsLink(fFrom.IsLink()))
				bUpdated = true;

			if (SetIsNormal(fFrom.IsNormal()))
				bUpdated = true;

			if (SetIsDrive(fFrom.IsDrive()))
				bUpdated = true;

			if (SetIcon16(fFrom.GetIcon16()))
				bUpdated = true;

			if (SetIcon32(fFrom.GetIcon32()))
				bUpdated = true;

			if (SyncThumbs(fFrom.GetThumbMap(), false))
				bUpdated = true;
		}

		return bUpdated;
	}


	//Inits a tree starting at root with the specified absolute path
	// Parameters:
	//		sAbsPath  -  The absolute path to set in the tree
	// Returns:
	//		Always false, no objects are created
	protected boolean InitParent(String sAbsPath)
	{
		boolean bCreated = false;

		if (sAbsPath != null && !sAbsPath.isEmpty())
		{
		}

		return bCreated;
	}


	//Adds a child file into the management structure
	//	Parameters:
	//		fChild  -  The form of CRemoteFile to add as a child
	//      bFireGUIEvent  -  Whether to fire a GUI event in response to adding the child
	//      bSendEvent     -  Whether to send the event, i.e. synchronous call (true) or
	//                        use the event queue, i.e. asynchronous call (false)
	//	Returns:
	//		true   -  The file was successfully added
	//		false  -  The file was not added
	public boolean AddChildFile(CFile fChild, boolean bFireGUIEvent, boolean bSendEvent)
	{
		boolean bAdded = false;

		if (fChild != null && this.GetChildFiles() != null)
		{
			// Adding is idempotent on path: a second child with a matching path updates the
			// existing one and fires event 6003 instead of 6001, and the method then returns
			// false.
			CFile fUpdateChild = GetChildFile(fChild.GetPath());

			if (fUpdateChild == null)
			{
				// The parent link is set before adding so listeners handling event 6001 can walk
				// GetParent from the new child.
				fChild.SetParent(this);
				bAdded = GetChildFiles().add(fChild);

				if (bFireGUIEvent)
				{
					CRhinoEvent rEvent = new CRhinoEvent(this, 6001, fChild);

					if (bSendEvent)
						SendEvent(rEvent);
					else
						PostEvent(rEvent);
				}
			}
			else if (fUpdateChild.UpdateData(fChild))
			{
				if (bFireGUIEvent)
				{
					CRhinoEvent rEvent = new CRhinoEvent(this, 6003, fUpdateChild);

					if (bSendEvent)
						SendEvent(rEvent);
					else
						PostEvent(rEvent);
				}
			}
		}

		return bAdded;
	}


	//Gets a child file by its path
	//  Parameters:
	//    sAbsPath  -  The path to the child file to get
	//	Returns:
	//		Child file, or null if it couldn't be found
	public CFile GetChildFile(String sAbsPath)
	{
		CFile fChild = null;

		if (GetChildFiles() != null && sAbsPath != null && !sAbsPath.isEmpty())
		{
			Iterator<CFile> itr = GetChildFiles().iterator();
			CFile fNext;
			String sNextPath;

			while (itr.hasNext() && fChild == null)
			{
				fNext = itr.next();
				if (fNext != null)
				{
					sNextPath = fNext.GetPath();
					if (sNextPath != null && !sNextPath.isEmpty() &&
						GetPathsMatch(sNextPath, sAbsPath))
						fChild = fNext;
				}
			}
		}

		return fChild;
	}


	//Checks whether two path are the same; comparisons are case sensitive only for
	//local paths on systems other than Windows
	//  Parameters:
	//    sPath1  -  The first path to compare
	//    sPath2  -  The second path to compare against
	//  Returns:
	//    Whether the paths match
	private boolean GetPathsMatch(String sPath1, String sPath2)
	{
		boolean bPathsMatch = false;

		boolean bIsWindows = false;
		if (CFileSystemUtils.GetFileSysUtils() != null)
			bIsWindows = CFileSystemUtils.GetFileSysUtils().IsWindows();

		// Paths are compared case-sensitively only for local files on non-Windows systems; remote
		// paths and Windows paths match ignoring case. The equalsIgnoreCase test is a shortcut: if
		// it fails, exact equality cannot succeed either.
		if ((!bIsWindows && IsLocal()) || (!sPath1.equalsIgnoreCase(sPath2)))
		{
			if (sPath1.equals(sPath2))
				bPathsMatch = true;
		}
		else
			bPathsMatch = true;

		return bPathsMatch;
	}


	//Removes a file child at a specified index
	//	Parameters:
	//		nIndex       -  The index of the desired child
	//      bFireEvent   -  Whether to fire a GUI event in response to removing the child
	//      bSendEvent   -  Whether to send the event, i.e. synchronous call (true) or
	//                      use the event queue, i.e. asynchronous call (false)
	//	Returns:
	//		Child file, or null if it couldn't be found
	public CFile RemoveChildFile(int nIndex, boolean bFireEvent, boolean bSendEvent)
	{
		CFile fChild = null;

		// Out-of-range indices, including -1, return null without firing an event.
		if (GetChildFiles() != null && nIndex > -1 && nIndex < GetChildFileCount())
		{
			fChild = (CFile)GetChildFiles().remove(nIndex);

			if (bFireEvent)
			{
				CRhinoEvent rEvent = new CRhinoEvent(this, 6002, fChild);

				if (bSendEvent)
					SendEvent(rEvent);
				else
					PostEvent(rEvent);
			}
		}

		return fChild;
	}


	//Removes all sub files
	//  Parameters:
	//    bFireEvent   -  Whether to fire a GUI event in response to removing the child
	//    bSendEvent   -  Whether to send the event, i.e. synchronous call (true) or
	//                    use the event queue, i.e. asynchronous call (false)
	//  Returns:
	//		true   -  All files were removed
	//		false  -  Some files were not removed
	protected boolean RemoveAllChildFiles(boolean bFireEvent, boolean bSendEvent)
	{
		boolean bRemovedAll = true;

		// Removing from the last index backwards keeps the lower indices valid while the vector
		// shrinks.
		for (int nIdx = GetChildFileCount() - 1; nIdx >= 0; nIdx--)
		{
			if (RemoveChildFile(nIdx, bFireEvent, bSendEvent) == null)
				bRemovedAll = false;
		}

		//Unset the sub file flag
		SetHasListing(false);

		return bRemovedAll;
	}


	//Gets the display name
	public final String GetDisplayName()
	{
		return m_sDisplayName;
	}


	//Sets the file's display name
	//  Parameters:
	//    sDisplayName  -  The new display name
	//  Returns:
	//    true  -  The display name has changed
	//    false  -  The display name has not changed
	public boolean SetDisplayName(String sDisplayName)
	{
		boolean bChanged = false;

		String sPrevName = m_sDisplayName;
		m_sDisplayName = sDisplayName;

		// A first assignment always counts as a change, even to null.
		if (sPrevName != null)
		{
			if (!sPrevName.equals(m_sDisplayName))
				bChanged = true;
		}
		else
			bChanged = true;

		return bChanged;
	}


	//Gets whether the file is hidden
	public boolean IsHidden()
	{
		return m_bIsHidden;
	}


	//Sets whether the file is hidden
	//  Parameters:
	//    bVal  -  Whether the file is hidden
	//  Returns:
	//    true  -  The value changed
	//    false  -  The value did not change
	public boolean SetIsHidden(boolean bVal)
	{
		boolean bChanged = false;

		if (m_bIsHidden != bVal)
		{
			m_bIsHidden = bVal;
			bChanged = true;
		}

		return bChanged;
	}


	//Gets whether the file is archived
	public boolean IsArchived()
	{
		return m_bIsArchived;
	}


	//Sets whether the file is archived
	//  Parameters:
	//    bVal  -  Whether the file is archived
	//  Returns:
	//    true  -  The value changed
	//    false  -  The value did not change
	public boolean SetIsArchived(boolean bVal)
	{
		boolean bChanged = false;

		if (m_bIsArchived != bVal)
		{
			m_bIsArchived = bVal;
			bChanged = true;
		}

		return bChanged;
	}


	//Gets whether the file is normal
	public boolean IsNormal()
	{
		return m_bIsNormal;
	}


	//Sets whether the file is normal
	//  Parameters:
	//    bVal  -  Whether the file is normal
	//  Returns:
	//    true  -  The value changed
	//    false  -  The value did not change
	public boolean SetIsNormal(boolean bVal)
	{
		boolean bChanged = false;

		if (m_bIsNormal != bVal)
		{
			m_bIsNormal = bVal;
			bChanged = true;
		}

		return bChanged;
	}


	//Gets whether the file is a drive
	public boolean IsDrive()
	{
		return m_bIsDrive;
	}


	//Sets whether the file is a hard drive, CD, network drive, etc.
	//  Parameters:
	//    bVal  -  Whether the file is a drive
	//  Returns:
	//    true  -  The value changed
	//    false  -  The value did not change
	public boolean SetIsDrive(boolean bVal)
	{
		boolean bChanged = false;

		if (m_bIsDrive != bVal)
		{
			m_bIsDrive = bVal;
			bChanged = true;
		}

		return bChanged;
	}


	//Sets the file's parent
	//	Parameters:
	//		fParent  -  The parent file
	//	Returns:
	//		true  -  The parent changed
	//		false  -  The parent did not change
	public boolean SetParent(CFile fParent)
	{
		boolean bChanged = false;

		if (m_fParent != fParent)
		{
			m_fParent = fParent;
			bChanged = true;
		}

		return bChanged;
	}


	//Gets the file's parent
	public CFile GetParent()
	{
		return m_fParent;
	}


	//Gets the 16x16 icon for the file
	public Icon GetIcon16()
	{
		// Icons are loaded lazily; if lookup returns null it is tried again on every call.
		if (m_Icon16 == null)
		{
			Icon icoNew;

			icoNew = GetIcon(IsLocal(), false);

			SetIcon16(icoNew);
		}

		return m_Icon16;
	}


	//Sets the 16x16 icon
	//	Parameters:
	//		icon  -  The 16x16 icon
	//		bChanged  -  true if the icon changed
	//					 false if the icon did not change
	public boolean SetIcon16(Icon icon)
	{
		boolean bChanged = false;

		if (m_Icon16 != icon)
		{
			m_Icon16 = icon;
			bChanged = true;
		}

		return bChanged;
	}


	//Gets the 32x32 icon for the file
	public Icon GetIcon32()
	{
		if (m_Icon32 == null)
		{
			Icon icoNew;
			icoNew = GetIcon(IsLocal(), true);

			SetIcon32(icoNew);
		}

		return m_Icon32;
	}


	//Sets the 32x32 icon
	//	Parameters:
	//		icon  -  The 32x32 icon
	//		bChanged  -  true if the icon changed
	//					 false if the icon did not change
	public boolean SetIcon32(Icon icon)
	{
		boolean bChanged = false;

		if (m_Icon32 != icon)
		{
			m_Icon32 = icon;
			bChanged = true;
		}

		return bChanged;
	}


	//Takes another file's list of thumbnails and tries to sync them with this one's
	//list of thumbnails
	//	Parameters:
	//		aThumbs    -  The HashMap of thumbnails to sync with
	//      bMakeCopy  -  Whether to synchronize list by putting copies in this one's
	//                    list
	//	Returns:
	//		true   -  Thumbnails were changed
	//		false  -  Thumbnails were not changed
	protected boolean SyncThumbs(HashMap<String, ImageIcon> aThumbs, boolean bMakeCopy)
	{
		boolean bChanged = false;

		if (GetThumbMap() != null && aThumbs != null)
		{
			//First, remove keys that aren't applicable
			Vector<String> asRemove = new Vector<String>();
			Iterator<String> itrKeys;

			Set<String> aKeys = GetThumbMap().keySet();
			if (aKeys != null)
			{
				itrKeys = aKeys.iterator();

				// Keys are gathered first and removed afterwards, because removing from a HashMap
				// while iterating its key set throws ConcurrentModificationException.
				while (itrKeys.hasNext())
				{
					String sKey = itrKeys.next();

					if (sKey != null && !sKey.isEmpty() && !aThumbs.containsKey(sKey))
						asRemove.add(sKey);
				}
			}

			if (asRemove.size() > 0)
			{
				bChanged = true;

				for (int nIdx = 0; nIdx < asRemove.size(); nIdx++)
					GetThumbMap().remove(asRemove.get(nIdx));
			}

			//Then, add keys that are applicable but don't exist
			aKeys = aThumbs.keySet();
			if (aKeys != null)
			{
				itrKeys = aKeys.iterator();

				while (itrKeys.hasNext())
				{
					String sKey = itrKeys.next();

					if (sKey != null && !sKey.isEmpty())
					{
						ImageIcon rImage = aThumbs.get(sKey);

						if (rImage != null)
						{
							if (bMakeCopy)
							{
								// With bMakeCopy every entry is rebuilt and always reported as
								// changed.
								GetThumbMap().put(sKey, new ImageIcon(rImage.getImage()));
								bChanged = true;
							}
							else
							{
								if (!GetThumbMap().containsKey(sKey))
								{
									GetThumbMap().put(sKey, aThumbs.get(sKey));
									bChanged = true;
								}
								else
								{
									ImageIcon rInternal = GetThumbMap().get(sKey);
									// Icons are compared by identity, so an equal but separate
									// image still replaces the stored one and counts as a change.
									if (rImage != rInternal)
									{
										GetThumbMap().put(sKey, rImage);
										bChanged = true;
									}
								}
							}
						}
					}
				}
			}
		}

		return bChanged;
	}


	//A general method used by controls to find a file at an absolute path in a files vector
	//	Parameters:
	//		aFrom     -  The Vector to search
	//		sAbsPath  -  The absolute path to find a file for
	//	Returns:
	//		The file that was found
	protected CFile GetFile(Vector<CFile> aFrom, String sAbsPath)
	{
		CFile fRet = null;

		if (aFrom != null && sAbsPath != null && !sAbsPath.isEmpty())
		{
			Iterator<CFile> itr = aFrom.iterator();
			CFile fNext;
			String sPath;

			while (itr.hasNext() && fRet == null)
			{
				fNext = itr.next();
				if (fNext != null)
				{
					sPath = fNext.GetPath();

					if (sPath != null && !sPath.isEmpty() && sPath.equals(sAbsPath))
						fRet = fNext;
				}
			}
		}

		return fRet;
	}


	//Gets the number of child files for the current file
	//	Returns:
	//		The number of child files, or 0 if no children can be found
	public int GetChildFileCount()
	{
		int nCount = 0;

		if (GetChildFiles() != null)
			nCount = GetChildFiles().size();

		return nCount;
	}


	//Gets a file child at a specified index
	//	Parameters:
	//		nIndex  -  The index of the desired child
	//	Returns:
	//		Child file, or null if it couldn't be found
	public CFile GetChildFile(int nIndex)
	{
		CFile fChild = null;

		if (nIndex >= 0 && GetChildFiles() != null &&
				nIndex < GetChildFiles().size())
			fChild = (CFile)GetChildFiles().get(nIndex);

		return fChild;
	}


	//Gets a child index based on the file's path
	// NOTE: In the event of a rename the first file with a matching path will be returned
	//	Parameters:
	//		sPath  -  The RCP path to the file name for the child to get
	//	Returns:
	//		-1  -  The file name is invalid or the files list is null
	//      The found file names' index  -  The file was found
	public int GetChildIndex(String sPath)
	{
		return GetChildIndex(sPath, false);
	}


	//Gets a child index based on the file's path
	//	Parameters:
	//		sPath            -  The RCP path to the file name for the child to get
	//      bIsRenameReplace -  If true, then the sPath will not be found on first match,
	//                          but find the file rename that caused the list update
	//	Returns:
	//		-1  -  The file name is invalid or the files list is null
	//      The found file names' index  -  The file was found
	public int GetChildIndex(String sPath, boolean bIsRenameReplace)
	{
		int nIndex = -1;

		if (sPath != null && !sPath.isEmpty() && GetChildFiles() != null)
		{
			CFile fNext = null;
			String sNextPath = null;
			String sNextPrevPath = null;

			for (int nIdx = 0; nIdx < GetChildFiles().size() && nIndex == -1; nIdx++)
			{
				fNext = (CFile)GetChildFiles().get(nIdx);

				if (fNext != null)
				{
					sNextPath = fNext.GetPath();
					sNextPrevPath = fNext.GetPrevPath();

					if (sNextPath != null && !sNextPath.isEmpty() && sPath.equals(sNextPath))
					{
						if (bIsRenameReplace)
						{
							// In rename-replace mode only a child whose path equals its previous
							// path, that is one not renamed, counts as a match.
							if (sNextPrevPath != null && !sNextPrevPath.isEmpty() && sNextPath.equals(sNextPrevPath))
								nIndex = nIdx;
						}
						else
							nIndex = nIdx;
					}
				}
			}
		}

		return nIndex;
	}


	//Returns an array of all children files
	//  Parameters: None
	//  Returns:
	//    An array of CFile objects
	public Object[] GetChildren()
	{
		Object[] afKids = null;

		if (GetChildFiles() != null)
			afKids = GetChildFiles().toArray();

		return afKids;
	}


	//Returns an array of indices mapping to the following:
	//  anIndices[0] = 0
	//  anIndices[1] = 1
	//  ....
	//  anIndices[anIndices.length - 1] = anIndices.length - 1
	//  Returns:
	//    The array of indices
	public int[] GetChildIndices()
	{
		int[] anIndices = null;
		Object[] afChildren = GetChildren();

		if (afChildren != null)
		{
			anIndices = new int[afChildren.length];
			for (int nIdx = 0; nIdx < afChildren.length; nIdx++)
				anIndices[nIdx] = nIdx;
		}

		return anIndices;
	}


	//Gets an array of parents for this file, with the root first at index 0 and the
	//direct parent last.  If the file has no parent, the array only contains this file
	//  Parameters:
	//    None
	//  Returns:
	//    Array of parents specified above
	public CFile[] GetParents()
	{
		Vector<CFile> aParents = new Vector<CFile>();

		CFile fParent = GetParent();

		//If the file is already the top of the tree, then return the array with this file
		if (fParent == null)
			aParents.add(this);
		else
		{
			//Otherwise, add all parents
			while (fParent != null)
			{
				aParents.add(fParent);
				fParent = fParent.GetParent();
			}
		}

		CFile[] afParents = null;

		if (aParents != null && aParents.size() > 0)
		{
			afParents = new CFile[aParents.size()];

			//Reverse the list
			int nIdx = aParents.size() - 1;
			// Parents were collected nearest first, so copying backwards puts the root at index 0.
			for (int nIdx2 = 0; nIdx >= 0; nIdx--, nIdx2++)
				afParents[nIdx2] = aParents.get(nIdx);
		}

		return afParents;
	}


	//Sends an event given a CRhinoEvent object
	//	Parameters:
	//		rEvent  -  The CRhinoEvent object
	//	Returns:  none
	protected void SendEvent(CRhinoEvent rEvent)
	{
		if (CMainFrame.GET_APP() != null)
			CMainFrame.GET_APP().dispatchEvent(rEvent);
	}


	//Posts an event into the queue
	// Parameters:
	//		rEvent  -  The event object
	// Returns:  none
	protected void PostEvent(AWTEvent rEvent)
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
	}


	//Gets the directory listing for this file if it's a directory
	//  Parameters:
	//		tThread           -  The thread for retrieving the listing
	//      objSource         -  The control that originally called this method
	//		bRefresh          -  Whether to force a refresh of the directory, as opposed
	//                           to leaving it the same if it already exists
	//      bIsSetWorkingDir  -  Whether this method was called to navigate to a new directory
	//                           and set it in the address bar, or to only update the current view
	//      bExpandTreeNode   -  Whether the tree node should be expanded
	//      bRenameTreeNode   -  Whether the tree node should be renamed as long as its
	//                           expanded
	// 	    rHistoryItem      -  The history item to use to navigate historically,
	// 	                         can be null if no history is available, such as when
	//                           navigating to a new path
	// Returns:
	//		2   -  A thread message was posted to start the operation
	//		14  -  The file is not a directory
	//		-1  -  The existing listing was used, or the request could not be posted
	public int GetListing(CBaseThread tThread, Object objSource, boolean bRefresh,
			boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode,
			CHistoryItem rHistoryItem)
	{
		int nRc = -1;

		//Remove the child files of this one if a refresh has been requested
		if (bRefresh && IsDirectory())
			RemoveAllChildFiles(true, true);

		//If the sub files already exist, then just use them
		if (HasListing() && !bRefresh)
		{
			CThreadMsgList rMsg;
			CFile fChild;

			//Create the message
			CPath rPath = CreatePath();
			rMsg = CreateListMsg(Thread.currentThread(), objSource, GetClientInfo(), rPath,
					bIsSetWorkingDir, bExpandTreeNode, bRenameTreeNode, rHistoryItem, this);

			//Create an event for each one of the files to show up in the tree
			for (int nIdx = 0; nIdx < this.GetChildFileCount(); nIdx++)
			{
				fChild = this.GetChildFile(nIdx);
				if (fChild != null)
					SendEvent(new CRhinoEvent(this, 6001, fChild));
			}

			//Then indicate that the listing operation is done
			CRhinoEvent rEvent = new CRhinoEvent(objSource, 3021, rMsg);
			SendEvent(rEvent);
		}
		//Otherwise, the sub files need to be obtained
		else if (this.IsDirectory())
		{
			if (tThread != null)
			{
				//Create a CPath object for the add children and return its code.  If it is not
				//successful, then just act as if there are no subfiles and return
				CPath rPath = CreatePath();
				// Returns 2 only when the thread accepted the list request; a null thread or
				// rejected post leaves -1.
				if (tThread.PostListDir(objSource, GetClientInfo(), rPath, bIsSetWorkingDir,
					bExpandTreeNode, bRenameTreeNode, rHistoryItem, this))
					nRc = 2;
			}
		}
		else //It's the operation for an invalid file
		{
			nRc = 14;
		}

		return nRc;
	}


	//Opens a file or folder
	//	Parameters:
	//		rtListThread     -  The thread for the operation
	//		objSource        -  The object that originated the request
	//		afFromChildren  -  All of the child files to open, null entries are skipped
	//	Returns:
	//      The result of the download for the files to open, or -1 if no files were opened
	public int OpenChildFiles(CBaseThread rtListThread, Object objSource, CFile[] afFromChildren)
	{
		int nRc = -1;

		//Keep track of which files are files and which files are directories
		//Directories can only have one open, whereas files can have multiple
		//open at the same time
		Vector<CFile> afDirs = new Vector<CFile>();
		Vector<CFile> afFiles = new Vector<CFile>();
		CFile fOpen;

		if (afFromChildren != null)
		{
			for (int nIdx = 0; nIdx < afFromChildren.length; nIdx++)
			{
				fOpen = afFromChildren[nIdx];
				if (fOpen != null)
				{
					if (fOpen.IsDirectory())
						afDirs.add(fOpen);
					else
						afFiles.add(fOpen);
				}
			}
		}

		//Open the last directory, if applicable
		if (afDirs.size() > 0 && afDirs.lastElement() != null)
			afDirs.lastElement().OpenDirectory(rtListThread, objSource);

		//Open all files
		if (afFiles != null && afFiles.size() > 0)
		{
			CPath[] arSourceFiles = CreatePaths(afFiles, false);
			String sAbsTargetPath = null;

			File fTemp = CFileSystemUtils.GetTempFolder();
			if (fTemp != null)
				sAbsTargetPath = fTemp.getAbsolutePath();

			CBaseThread tTransferThread = null;
			if (CMainFrame.GET_APP() != null)
			{
				if (this.IsLocal())
					tTransferThread = CMainFrame.GET_APP().CreateLocalThread("LocalOpenThread");
				else
					tTransferThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteOpenThread");
			}

			nRc = OnTransferDownload(tTransferThread, objSource, sAbsTargetPath, arSourceFiles, false, true);
		}

		return nRc;
	}


	//Opens the directory and does the needed processing on the file
	//  Parameters:
	//		tThread        -  The thread for the operation
	//		objSource      -  The object originating the operation
	//	Returns:
	//		14  -  The file is not a directory
	//		Otherwise the result of GetListing()
	public int OpenDirectory(CBaseThread tThread, Object objSource)
	{
		int nRc = 14;

		if (IsDirectory())
			nRc = GetListing(tThread, objSource, false, true, true, false, null);

		return nRc;
	}


	//Refreshes the listing of this file
	//	Parameters:
	//		tThread     -  The thread for the operation
	//      objSource   -  The object that originated the refresh request
	//	Returns:
	//      The result of GetListing()
	public int Refresh(CBaseThread tThread, Object objSource)
	{
		return GetListing(tThread, objSource, true, false, false, false, null);
	}


	//Called when the specified CFileRemote has been listed and it's ready for usage
	//  Parameters:
	//    fListDir  -  The dir that has been listed
	//  Returns:  none
	protected void OnRecvListDir(CFile fListDir)
	{
		if (fListDir != null)
		{
			CFile fParent = FindFile(fListDir.GetPath(), fListDir.IsDir());

			//Set the listing to true
			if (fParent != null)
				fParent.SetHasListing(true);
		}
	}


	//Called when the working dir has been changed
	//  Parameters:
	//    fWorkingDir       -  The working dir
	//		rSource           -  The object that originated the change
	//    bExpandTreeNode   -  Whether the tree node should be expanded
	//    bRenameTreeNode   -  Whether the tree node should be renamed after it has
	//                         been expanded
	// 	  rHistoryItem      -  The history item to use to navigate historically,
	// 	                       can be null if no history is available, such as when
	//                         navigating to a new path
	//  Returns:  none
	protected void OnSetWorkingDir(CFile fWorkingDir, Object rSource, boolean bExpandTreeNode,
			boolean bRenameTreeNode, CHistoryItem rHistoryItem)
	{
		if (fWorkingDir != null)
		{
			CFile fParent = FindFile(fWorkingDir.GetPath(), fWorkingDir.IsDir());

			if (fParent != null)
			{
				Object[] anItems = new Object[] {fParent, rSource, bExpandTreeNode, bRenameTreeNode, rHistoryItem};

				//Send the update GUI here and not in a List thread msg object because often
				//a client will have an existing file be set as the working dir and no listing
				//operation will begin, but still these objects should be painted.
				OnUpdateGUI(this, 6005, anItems);
			}
		}
	}


	//Fires a custom rhino event to have the GUI respond and update GUI objects
	//  Parameters:
	//    fSource    -  The source of the event
	//    nEventID   -  The event id
	//    rObject    -  The object for the event
	//  Returns:  none
	protected void OnUpdateGUI(CFile fSource, int nEventID, Object rObject)
	{
		if (CMainFrame.GET_APP() != null)
		{
			CRhinoEvent rEvent = new CRhinoEvent(fSource, nEventID, rObject);
			CMainFrame.GET_APP().dispatchEvent(rEvent);
		}
	}


	//Fires a custom rhino event to have the GUI respond and update GUI objects
	//  Parameters:
	//    fSource    -  The source of the event
	//    nEventID   -  The event id
	//    arObjects  -  The objects for the event
	//  Returns:  none
	protected void OnUpdateGUI(CFile fSource, int nEventID, Object[] arObjects)
	{
		if (CMainFrame.GET_APP() != null)
		{
			CRhinoEvent rEvent = new CRhinoEvent(fSource, nEventID, arObjects);
			CMainFrame.GET_APP().dispatchEvent(rEvent);
		}
	}


	//Cancels all queued thumbnails
	// Parameters:
	//     rtThread  -  The thread where the thumbs are queued
	// Returns: none
	public void CancelChildThumbs(CBaseThread rtThread)
	{
		if (rtThread != null)
			rtThread.CancelAllJobs();
	}


	//Gets the thumbnails for child files on this object
	// Parameters:
	//   rtThread       -  The thread to use to get the thumbnails
	//	 objSource   -  The object that originated the request
	//	 bRefresh      -  Whether to force a refresh
	//	 nThumbWidth   -  The maximum width allowed for the thumb
	//	 nThumbHeight  -  The maximum height allowed for the thumb
	//	 bResolveLinks  -  Whether to resolve links to files
	// Returns:
	//	2  -  The thumbnails will finish asynchronously
	//	-1  -  Otherwise
	public int GetChildThumbs(CBaseThread rtThread, Object objSource,
			boolean bRefresh, int nThumbWidth, int nThumbHeight, boolean bResolveLinks)
	{
		int nRc = -1;

		//Request the thumbnails for each child one at a time
		if (!bRefresh)
		{
			if (rtThread != null)
				rtThread.CancelAllJobs();

			//Launch thumbs for the preview and the sub folders
			int nRc2 = -1;
			for (int nIdx = 0; nIdx < GetChildFileCount(); nIdx++)
			{
				nRc2 = -1;

				CFile fChild = this.GetChildFile(nIdx);
				if (fChild != null)
				{
					//Only the first request cancels the jobs queued on the thread
					nRc2 = fChild.GetThumb(rtThread, objSource, bRefresh, nThumbWidth,
						nThumbHeight, false, nIdx == 0, bResolveLinks);
				}
			}
		}
		else
		{
			String sAbsToPath = null;
			if (CFileSystemUtils.GetTempFolder() != null)
				sAbsToPath = CFileSystemUtils.GetTempFolder().getPath();

			// A refresh posts one batch request for all thumbnail-capable children of this
			// directory.
			if (rtThread != null && rtThread.PostDownloadThumbs(objSource, GetClientInfo(), GetPath(),
				sAbsToPath, CreatePathsThumbs(bResolveLinks), nThumbWidth, nThumbHeight, false, true))
			{
				if (DEBUG_TRACK_THUMBNAILS)
					System.out.printf("Request thread thumbnail: %d, %d\r\n", nThumbWidth, nThumbHeight);

				nRc = 2;
			}
		}

		return nRc;
	}


	//Gets the thumbnail for this object
	// Parameters:
	//   tThread        -  The thread to use to get the thumbnail
	//	 objSource      -  The object that originated the operation
	//	 bRefresh       -  Whether to force a refresh
	//	 nThumbWidth    -  The maximum width allowed for the thumb
	//	 nThumbHeight   -  The maximum height allowed for the thumb
	//	 bIsPreview     -  Whether this operation is for a large preview
	//   bCancelThreadJobs  -  Whether to cancel jobs on the thread
	//	 bResolveLinks  -  Whether to resolve links to files
	// Returns:
	//	Zero  -  The thumbnail finished successfully
	//	-1  -  The thumbnail could not be requested
	//	2  -  The thumbnail will finish asynchronously
	public int GetThumb(CBaseThread tThread, Object objSource, boolean bRefresh, int nThumbWidth,
			int nThumbHeight, boolean bIsPreview, boolean bCancelThreadJobs, boolean bResolveLinks)
	{
		int nRc = -1;

		//If the current thumbnail matches the dimensions of the resize operation,
		//then this message can be unqueued
		ImageIcon icoThumb = GetIconThumb(nThumbWidth, nThumbHeight);

		//If the thumbnail is unsupported, use the file's 32x32 icon
		if (!IsThumbSupported(bResolveLinks))
		{
			icoThumb = (ImageIcon)GetIcon32();
			bRefresh = false;
		}

		// Returns 0 when a cached or fallback image is sent straight to the GUI, 2 when a download
		// was posted.
		if (icoThumb != null && !bRefresh)
		{
			//Cancel all jobs and launch thumbs for the preview
			if (tThread != null && bCancelThreadJobs)
				tThread.CancelAllJobs();

			SendUpdateThumb(objSource, nThumbWidth, nThumbHeight);
			nRc = 0;
		}
		else if (tThread != null)
		{
			String sParentPath = GetParentPath(GetPath(), GetFileSeparator());

			String sAbsToPath = null;
			if (CFileSystemUtils.GetTempFolder() != null)
				sAbsToPath = CFileSystemUtils.GetTempFolder().getPath();

			if (tThread.PostDownloadThumbs(objSource, GetClientInfo(), sParentPath, sAbsToPath,
				CreatePaths(bResolveLinks), nThumbWidth, nThumbHeight, bIsPreview, bCancelThreadJobs))
			{
				if (DEBUG_TRACK_THUMBNAILS)
					System.out.printf("Request thread thumbnail: %d, %d\r\n", nThumbWidth, nThumbHeight);

				nRc = 2;
			}
		}

		return nRc;
	}


	//Gets the maximum recursion depth for searching through all of
	//the children files if the desired child file can't be found
	//  Parameters:
	//    sAbsPath  -  The file path to get the max depth for
	//    sFileSep  -  The file separator to search for
	//  Returns:
	//    The maximum recursive depth
	protected int GetMaxTreeDepth(String sAbsPath, String sFileSep)
	{
		return CPath.GetMaxDepth(sAbsPath, sFileSep);
	}


	//Creates a List CThreadMsg, which can be CThreadMsgListLocal or CThreadMsgListRemote
	//  Parameters:
	//		tThread         -  The thread that initiated the request
	//		rSource         -  The original source of the request, usually a CControlSet
	//		rClientInfo     -  The client info used to identify the operation
	//		rListPath       -  The file to list the children of
	//      bIsSetWorkingDir  -  Whether this method was called to navigate to a new directory
	//                           and set it in the address bar, or to only update the current view
	//      bExpandTreeNode   -  Whether the tree node should be expanded
	//      bRenameTreeNode   -  Whether the tree node should be renamed as long as its
	//                           expanded
	// 	    rHistoryItem      -  The history item to use to navigate historically,
	// 	                         can be null if no history is available, such as when
	//                           navigating to a new path
	//      fListFile      -  The file that is being listed
	//  Returns:
	//    The message, or null if it could not be created
	protected CThreadMsgList CreateListMsg(Thread tThread, Object rSource,
			CClientInfo rClientInfo, CPath rListPath, boolean bIsSetWorkingDir, boolean bExpandTreeNode,
			boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile)
	{
		CThreadMsgList msg;
		msg = CreateListMsg(tThread, rSource, rClientInfo);

		if (msg != null)
		{
			msg.SetIsSetWorkingDir(bIsSetWorkingDir);
			msg.SetExpandTreeNode(bExpandTreeNode);
			msg.SetRenameTreeNode(bRenameTreeNode);
			msg.SetHistoryItem(rHistoryItem);
			msg.AddFromPath(rListPath);
			msg.SetPathIndex(0);
			msg.SetListFile(fListFile);
		}

		return msg;
	}


	//Deletes files
	//	Parameters:
	//		rtThread       -  The thread the delete request was sent to
	//		objSource      -  The original source of the request
	//		afFromChildren  -  All of the child files to delete
	//	Returns:
	//	  2  -  The operation was queued
	//	  -1  -  The operation could not be queued
	public int DeleteFiles(CBaseThread rtThread, Object objSource, CFile[] afFromChildren)
	{
		int nRc = -1;
		CFile fChild;

		if (rtThread != null)
		{
			// Null entries stay null in the path array; afFromChildren itself must not be null
			// when a thread is given.
			CPath[] arPaths = new CPath[afFromChildren.length];
			for (int nIdx = 0; nIdx < afFromChildren.length; nIdx++)
			{
				fChild = afFromChildren[nIdx];
				if (fChild != null)
					arPaths[nIdx] = fChild.CreatePath();
			}

			if (rtThread.PostDeleteFiles(objSource, GetClientInfo(), arPaths))
				nRc = 2;
		}

		return nRc;
	}


	//Creates new directories
	//	Parameters:
	//		rtThread              -  The thread the create request was sent to
	//		objSource             -  The original source of the request
	//		arCreatePaths         -  The directories to create
	//		bWhenDoneEnterRename  -  Whether to enter a rename mode after the folder
	//		                         as been created
	//	Returns:
	//	  2  -  The operation was queued
	//	  -1  -  The operation could not be queued
	public int CreateDirs(CBaseThread rtThread, Object objSource, CPath[] arCreatePaths,
																		boolean bWhenDoneEnterRename)
	{
		int nRc = -1;

		if (rtThread != null && rtThread.PostCreateDirs(objSource, GetClientInfo(),
																arCreatePaths, bWhenDoneEnterRename))
			nRc = 2;

		return nRc;
	}


	//The default method for finding a folder's name
	//  Returns:
	//    The new folder name
	protected String GetNewFolderName()
	{
		return GetNewFolderName(null);
	}


	//A the default method for finding a folder's name
	//  Parameters:
	//    sFolderName  - The name of the folder
	//  Returns:
	//    The new folder name
	protected String GetNewFolderName(String sFolderName)
	{
		String sNewFolderName = CString.LoadString("IDS_NEW_FOLDER_GENERATED_NAME1");

		if (sFolderName != null)
			sNewFolderName = sFolderName;

		boolean bUseNewFolder = true;
		Vector<Integer> anExcludedIndices = new Vector<Integer>();

		CFile fFile;
		String sFileName;
		int nLastIdx;
		String sExtra;
		int nStart;
		int nEnd;
		String sValue;
		int nValue;

		for (int nFileIdx = 0; nFileIdx < GetChildFileCount(); nFileIdx++)
		{
			fFile = GetChildFile(nFileIdx);

			if (fFile != null)
			{
				sFileName = fFile.GetAbsFileName();
				sFileName = CString.GetFileName(sFileName);

				// Collect the numbers already used by folders with the same base name
				if (sFileName.startsWith(sNewFolderName))
				{
					int index = sFileName.indexOf(sNewFolderName);
					nLastIdx = index + sNewFolderName.length();

					if (nLastIdx < sFileName.length())
					{
						sExtra = sFileName.substring(nLastIdx, sFileName.length());
						sExtra = sExtra.trim();

						nStart = sExtra.indexOf('(');

						if (nStart >= 0)
						{
							nEnd = sExtra.indexOf(')', nStart);

							if (nEnd > nStart)
							{
								sValue = sExtra.substring(nStart + 1, nEnd);

								nValue = CConversionUtils.ConvertToInt(sValue);

								if (CConversionUtils.IsValidInt(nValue))
									anExcludedIndices.add(nValue);
							}
						}
					}
					else if (nLastIdx == sNewFolderName.length())
						bUseNewFolder = false;
				}
			}
		}

		if (!bUseNewFolder)
		{
			// find the a valid index to start with
			int nValidIndex = -1;
			boolean bBreak;
			Integer nExcluded;

			if (anExcludedIndices.size() > 0)
			{
				bBreak = false;

				// Search upward from 2 for the first number no existing name uses; numbering
				// starts at 2 so the first duplicate becomes "(2)".
				for (nValidIndex = 2; nValidIndex < Integer.MAX_VALUE; nValidIndex++)
				{
					for (int nIdx = 0; nIdx < anExcludedIndices.size(); nIdx++)
					{
						nExcluded = anExcludedIndices.get(nIdx);

						if (nExcluded != null && nExcluded == nValidIndex)
							break;
						else if (anExcludedIndices.size() - 1 == nIdx)
							bBreak = true;
					}

					if (bBreak)
						break;
				}
			}
			else
				nValidIndex = 2;

			if (nValidIndex > 0)
				sNewFolderName += " (" + Integer.toString(nValidIndex) + ")";
		}

		return sNewFolderName;
	}


	//Formats the full path that a path is renamed to
	//  Parameters:
	//    rPath     - The original path
	//    sNewName  - The new name for the path
	//  Returns:
	//    The new path, or null if rPath or sNewName could not be used
	//    to formulate the path of sNewName
	protected String FormatRenamePath(CPath rPath, String sNewName)
	{
		String sRenameTo = null;

		if (rPath != null && sNewName != null && !sNewName.isEmpty())
		{
			//First get the parent directory and the remote file separator
			sRenameTo = GetParentPath(rPath.GetPath(), GetFileSeparator());

			//Then ensure that the parent directory ends with a remote file separator
			sRenameTo = CString.EnsureLastChar(GetFileSeparatorChar(), sRenameTo);

			//Then append the new name
			sRenameTo += sNewName;

			//If the path is a directory, make sure it keeps the separator after it
			if (rPath.IsDir())
				sRenameTo = CString.EnsureLastChar(GetFileSeparatorChar(), sRenameTo);
		}

		return sRenameTo;
	}


	//Renames a file
	//	Parameters:
	//		rtThread       -  The thread to send the rename message to
	//		objSource      -  The source of the rename request
	//		sNewName          -  The new name for the file
	//	Returns:
	//    2 if the rename was posted to the thread, otherwise -1
	public int Rename(CBaseThread rtThread, Object objSource, String sNewName)
	{
		int nRc = -1;

		if (rtThread != null)
		{
			//Create the from and to arrays
			CPath rFromPath = CreatePath();
			if (rFromPath != null)
			{
				CPath[] arFromPaths = new CPath[] {rFromPath};

				CPath rToPath = rFromPath.clone();
				String sRenameTo = FormatRenamePath(rToPath, sNewName);

				if (sRenameTo != null && !sRenameTo.isEmpty())
					rToPath.SetPath(sRenameTo);

				CPath[] arToPaths = new CPath[] {rToPath};

				//Do an optimistical rename
				Rename(rToPath.GetPath());

				//Post the paths to the thread
				if (rtThread.PostRenamePaths(objSource, GetClientInfo(), arFromPaths, arToPaths))
					nRc = 2;
			}
		}

		return nRc;
	}


	//Renames the child file found at one path to another path
	//  Parameters:
	//    rFromPath     -  The current path
	//    rToPath       -  The path to rename to
	// 	Returns:  none
	private void OnRename(CPath rFromPath, CPath rToPath)
	{
		if (rFromPath != null && rToPath != null)
		{
			String sParentPath = GetParentPath(rFromPath.GetPath(), GetFileSeparator());

			CFile fParent = FindFile(sParentPath, true);
			if (fParent != null)
			{
				CFile fChildFile = fParent.GetChildFile(rFromPath.GetPath());

				if (fChildFile != null)
					fChildFile.Rename(rToPath.GetPath());
			}
		}
	}


	//Renames a file
	//	Parameters:
	//		sToPath       - The new path for the file
	//	Returns: none
	protected void Rename(String sToPath)
	{
		//Set the new path
		if (SetPath(sToPath))
		{
			CFile fParent = GetParent();
			// A top-level file has no parent, so the matching local or remote root receives the
			// rename event instead.
			if (fParent == null && CMainFrame.GET_APP() != null)
			{
				//Determine if the root is local or remote
				if (IsLocal())
					fParent = CMainFrame.GET_APP().GetLocalRoot();
				else
					fParent = CMainFrame.GET_APP().GetRemoteRoot();
			}

			//Even though rename is synchronous to the GUI, the parent of the
			//file still needs to be notified when its path changes
			OnUpdateGUI(fParent, 6004, this);
		}
	}


	//Releases all thumbnails on all sub folders
	//	Returns: none
	public void ReleaseChildThumbs()
	{
		for (int nIdx = 0; nIdx < GetChildFileCount(); nIdx++)
		{
			CFile fChild = this.GetChildFile(nIdx);
			if (fChild != null)
				fChild.ReleaseThumbs();
		}
	}


	//Releases all thumbnails on this folder
	//	Returns: none
	public void ReleaseThumbs()
	{
		if (GetThumbMap() != null)
		{
			//Iterate through all map keys and nicely remove keys even though the map is
			//being cleared
			Set<String> aKeys = GetThumbMap().keySet();
			ImageIcon icoImage;

			if (aKeys != null)
			{
				Iterator<String> itrKeys = aKeys.iterator();

				while (itrKeys.hasNext())
				{
					String sKey = itrKeys.next();

					if (sKey != null && !sKey.isEmpty())
					{
						icoImage = GetThumbMap().get(sKey);

						if (icoImage != null)
						{
							icoImage = null;
							// Entries are nulled before clear so each image loses this map's
							// reference even if clear is reached by another path.
							GetThumbMap().put(sKey, null);
						}
					}
				}
			}

			GetThumbMap().clear();
		}
	}


	//Processes all of the operations on a file
	//  Parameters:
	//    event  -  The event to to process
	//  Returns: none
	public void processEvent(AWTEvent event)
	{
		if (event != null && event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = ((CRhinoEvent)event);

			switch (event.getID())
			{
				case 4000:
					Object[] anItems = (Object[])rEvent.GetEventObj();

					//Ensure that an item that looks good came through
					if (anItems != null && anItems.length == 4)
					{
						CFile fFile = null;

						//Get all of the basic info
						Object rSource = rEvent.getSource();
						// Element 0 of the four items is not read; the event source is used as the
						// request source.
						String sPath = (String)anItems[1];
						CBaseThread rThread = (CBaseThread)anItems[2];
						CHistoryItem rItem = (CHistoryItem)anItems[3];

						//Make sure that there is a good path and good thread
						if (sPath != null && rThread != null)
						{
							//Find the CFile object if an exact path is passed in
							fFile = FindFile(sPath, true);
							if (fFile != null)
							{
								fFile.GetListing(rThread, rSource, false, true, true, false, rItem);
							}
							//Possibly a relative path is being requested, so create a file, then query it
							else
							{
								// An unknown path gets a new detached file with a forced refresh,
								// since it has no cached children.
								fFile = CreateFile(sPath, true);
								if (fFile != null)
									fFile.GetListing(rThread, rSource, true, true, true, false, rItem);
							}
						}
					}
					break;

				case 3005:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the transfer error
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();
						OnRecvThreadOpError(rMsg);
					}
					break;

				case 3021:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the item done
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();
						OnRecvThreadOpItemDone(rMsg);
					}
					break;

				case 3020:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the zero item done
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();

						if (rMsg instanceof CThreadMsgTransfer)
							OnRecvTransfer((CThreadMsgTransfer)rMsg);
					}
					break;
			}
		}
	}


	//Processes an operation done state, this is called in
	//order to have calls to processEvent() for CRhinoEvent
	//be default not break any other AWTEvent calls
	//  Parameters:
	//    rThreadMsg  -  The thread message that triggered the event
	//  Returns: none
	protected void OnRecvThreadOpItemDone(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			switch (rThreadMsg.GetMsgID())
			{
				case 20: OnRecvCopy(rThreadMsg); break;
				case 24: OnRecvUpload(rThreadMsg); break;
				case 21:  OnRecvDownload(rThreadMsg); break;
				case 22: OnRecvThumb(rThreadMsg); break;
				case 8: OnRecvDelete(rThreadMsg); break;
				case 5: OnRecvList(rThreadMsg); break;
				case 9: OnRecvRename(rThreadMsg); break;
				case 10: OnRecvCreateDir(rThreadMsg); break;
			}
		}
	}


	//Processes an error
	//  Parameters:
	//    rThreadMsg   -  The thread message to containing the error
	//  Returns: none
	private void OnRecvThreadOpError(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			switch (rThreadMsg.GetMsgID())
			{
				case 9:
					OnRecvRenameError(rThreadMsg);
					break;

				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					OnRecvTransfer(rThreadMsg);
					break;
			}
		}
	}


	//Adds a child item to a parent object
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvDownload(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer)
		{
			//Launch the default program if this operation is being used to open a file
			CThreadMsgTransfer rTransferMsg = (CThreadMsgTransfer)rThreadMsg;

			// The RCP of the CFileRemote
			CPath rToPath = null;

			//If opening files was specified at the file init time, check the open flag
			if (rTransferMsg.GetOpeningFiles())
			{
				// The RCP of the CFileRemote
				CPath rPath = null;

				// If it's a local transfer, the file is in the from list
				if (rThreadMsg instanceof CThreadMsgDownloadLocal)
					rPath = rTransferMsg.GetFromPath(rTransferMsg.GetPathIndex());
				// Otherwise the file is in the to list
				else
				{
					rPath = rTransferMsg.GetToPath(rTransferMsg.GetPathIndex());
					rToPath = rPath;
				}

				//Open the file if it is a file
				if (rPath != null && !rPath.IsDir())
				{
					OpenFile(rPath.GetPath());
				}
			}
			else
				rToPath = rTransferMsg.GetToPath(rTransferMsg.GetPathIndex());

			if (rToPath != null)
			{
				//Add the local file to the parent
				String sParentPath = CPath.GetParentPath(rToPath.GetPath(), File.separator);
				CFile fParent = FindFile(sParentPath, true);
				if (fParent != null)
				{
					CFile fChild = CreateFile(rToPath.GetPath(), rToPath.IsDir());
					fParent.AddChildFile(fChild, true, true);
				}
			}
		}
	}


	//Adds a child item to a parent object
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvUpload(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer rMsg = (CThreadMsgTransfer)rThreadMsg;
			CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());

			if (rToPath != null)
			{
				// Upload targets are remote, so the remote separator is used regardless of this
				// file's locality.
				String sParentPath = CPath.GetParentPath(rToPath.GetPath(), CRemoteFile.GetFileSeparatorStatic());
				CFile fParent = FindFile(sParentPath, true);

				if (fParent != null)
				{
					CFile fChildFile = rMsg.GetListFile();

					if (fChildFile != null)
						fParent.AddChildFile(fChildFile, true, true);
				}
			}
		}
	}


	//Adds a child item to a parent object
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvCopy(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgCopy)
		{
			CThreadMsgCopy rMsg = (CThreadMsgCopy)rThreadMsg;
			CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());

			if (rToPath != null)
			{
				String sParentPath = CPath.GetParentPath(rToPath.GetPath(), GetFileSeparator());
				CFile fParent = FindFile(sParentPath, true);

				if (fParent != null)
				{
					//If the path is local, create the local file in the child list
					if (rToPath.IsLocal())
					{
						CFile fChild = CreateFile(rToPath.GetPath(), rToPath.IsDir());
						fParent.AddChildFile(fChild, true, true);
					}
					//If it is remote, then add the child file
					else
					{
						CFile fChildFile = rMsg.GetListFile();

						if (fChildFile != null)
							fParent.AddChildFile(fChildFile, true, true);
					}
				}
			}
		}
	}


	//Adds the thumbnail to the hash map and notifies the GUI to send away
	//a paint message for the thumb for the thumbnail view
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvThumb(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer rMsg  = (CThreadMsgTransfer)rThreadMsg;
			String sPath = null;
			boolean bIsDir = true;

			CPath rFromPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			sPath = rFromPath.GetPath();
			bIsDir = rFromPath.IsDir();

			if (sPath != null && !sPath.isEmpty())
			{
				//For links, need to use the previous path and not the current path because
				//the current path points to the linked target, while the previous path
				//holds the reference to the file in the tree
				if (rFromPath.IsLink())
					sPath = rFromPath.GetPrevPath();

				//Retrieve the file
				CFile fFile = FindFile(sPath, bIsDir);
				if (fFile != null && rMsg instanceof CThreadMsgThumb)
				{
					CThreadMsgThumb rThumbMsg = (CThreadMsgThumb)rMsg;
					fFile.SetIconThumb(rThumbMsg, true);
				}
			}
		}
	}


	//Removes a deleted child from its parent
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	protected void OnRecvDelete(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgDelete)
		{
			CThreadMsgDelete rMsg = (CThreadMsgDelete)rThreadMsg;

			CPath rPath;

			//Remove the file
			rPath = rMsg.GetDeletePath();
			if (rPath != null)
			{
				String sParentPath = GetParentPath(rPath.GetPath(), GetFileSeparator());
				CFile fParent = FindFile(sParentPath, true);
				if (fParent != null)
				{
					String sPath = rPath.GetPath();
					String sPrevPath = null;
					// For a rename-replace delete only a child whose current and previous paths
					// both equal the path is removed, so a freshly renamed child with the same
					// name survives.
					if (rMsg.IsRenameReplace())
						sPrevPath = rPath.GetPrevPath();

					int nChildIndex = fParent.GetChildIndex(sPath, rMsg.IsRenameReplace());
					// An index of -1 from a failed lookup is ignored by RemoveChildFile.
					fParent.RemoveChildFile(nChildIndex, true, true);
				}
			}
		}
	}


	//Marks the listed file as having a listing and sets the working dir if requested
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvList(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList)rThreadMsg;
			CFile fListFile = rMsg.GetListFile();

			if (fListFile != null)
			{
				OnRecvListDir(fListFile);

				if (rMsg.IsSetWorkingDir())
					OnSetWorkingDir(fListFile, rMsg.GetSource(), rMsg.GetExpandTreeNode(), rMsg.GetRenameTreeNode(), rMsg.GetHistoryItem());
			}
		}
	}


	//Changes the files absolute path based on the given path
	//  Parameters:
	// 	  rParent        -  The destination path instance
	// 	  rChildFile  -  The child to change
	//  Returns: none
	protected void OnUpdateChildPath(CFile rParent, CFile rChildFile)
	{
		if (rParent != null && rChildFile != null)
		{
			// The newly set path
			String sNewParentPath = rParent.GetPath();
			rChildFile.GetParentPath(true);

			// The path containing the full file path
			String sPath = rChildFile.GetPath();

			// The path will be formed differently depending on whether the from or to path is a directory
			String sNewPath = sNewParentPath;
			sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(),
				sNewPath);

			// First pick the file name for the from path, a format which contains forward slashes only
			String sTemp = CString.MakeForwardSlashes(sPath);
			sTemp = CString.EnsureNotLastChar('/', sTemp);

			// The fully qualified path containing the file name
			String sFileName = CString.GetFileName(sTemp);
			sNewPath += sFileName;

			// Check if it is a directory and not a file
			if (rChildFile.IsDir())
				sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);

			rChildFile.SetPath(sNewPath);
			rChildFile.SetParent(rParent);
			OnUpdateGUI(rParent, 6004, rChildFile);

			// Renaming a directory changes every descendant path, so the update recurses through
			// the whole subtree.
			if (rChildFile.IsDir())
			{
				CFile rNextChild;

				// For every file that is already child of the current path, append the filename to its
				// path
				for (int nIdx = 0; nIdx < rChildFile.GetChildFileCount(); nIdx++)
				{
					rNextChild = rChildFile.GetChildFile(nIdx);

					OnUpdateChildPath(rChildFile, rNextChild);
				}
			}
		}
	}


	//Changes the files absolute path based on the given path
	//	Parameters:
	//		rThreadMsg  -  The thread message to process
	//	Returns: none
	protected void OnRecvRename(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgRename)
		{
			CThreadMsgRename rMsg = (CThreadMsgRename)rThreadMsg;
			CPath rDestinationPath = rMsg.GetToPath(rMsg.GetPathIndex());

			CFile fUpdate = FindFile(rDestinationPath.GetPath(), rDestinationPath.IsDir());
			CFile fChild;

			if (fUpdate != null)
			{
				for (int nIdx = 0; nIdx < fUpdate.GetChildFileCount(); nIdx++)
				{
					fChild = fUpdate.GetChildFile(nIdx);

					if (fChild != null)
						OnUpdateChildPath(fUpdate, fChild);
				}
			}
		}
	}


	//Rolls back an optimistic rename
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvRenameError(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgRename)
		{
			CThreadMsgRename rMsg = (CThreadMsgRename)rThreadMsg;

			CPath rFromPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());

			// Rollback swaps the arguments: the child now sitting at the target path is renamed
			// back to its source.
			OnRename(rToPath, rFromPath);
		}
	}


	//If CFile objects were sent back from the created directories, then update them
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	protected void OnRecvCreateDir(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgCreateDir)
		{
			CThreadMsgCreateDir rMsg = (CThreadMsgCreateDir)rThreadMsg;
			CPath rCreateDirPath = rMsg.GetFromPath(rMsg.GetPathIndex());

			if (rCreateDirPath != null)
			{
				// Get the directory where the directory is being created
				String sParentPath = GetParentPath(rCreateDirPath.GetPath(), GetFileSeparator());
				CFile fParent = FindFile(sParentPath, true);

				// The created directory is marked as listed because a new directory has no
				// children to fetch.
				CFile rMsgFile = rMsg.GetListFile();
				if (rMsgFile != null)
					rMsgFile.SetHasListing(true);

				if (fParent != null)
				{
					//Add or update the file
					if (rMsgFile != null)
					{
						CFile fChildFile = fParent.GetChildFile(rMsgFile.GetPath());
						if (fChildFile == null)
							fParent.AddChildFile(rMsg.GetListFile(), true, true);
						else
							fChildFile.UpdateData(rMsgFile);
					}
					else
						assert(rMsgFile != null);
				}

				// Send rMsg to the GUI so it can be displayed in the left tree view
				Object[] anItems = {rMsg.GetListFile(), rMsg.GetEnterRenameMode()};
				CRhinoEvent rRenameEvent = new CRhinoEvent(rMsg.GetSource(),
																9111, anItems);
				PostEvent(rRenameEvent);
			}
		}
	}


	//Gets whether this file's info has been listed
	//	Returns:
	//		true   -  The file info has been listed
	//		false  -  The file info has not been listed
	public boolean HasListing()
	{
		return m_bHasListing;
	}


	//Sets whether this file has its info listed
	//  Parameters:
	//		bHasListing  -  Whether this file's info is listed
	//  Returns:
	//		true  -  The value changed based on what was set
	//		false  -  The value is already set to what was passed in
	protected boolean SetHasListing(boolean bHasListing)
	{
		boolean bChanged = false;

		if (m_bHasListing != bHasListing)
		{
			m_bHasListing = bHasListing;
			bChanged = true;
		}

		return bChanged;
	}


	//Adds the transferred file to its destination parent if it doesn't exist, or
	//updates it if it does
	//  Parameters:
	//    rThreadMsg  -  The thread message to process
	//  Returns: none
	private void OnRecvTransfer(CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer rMsg = (CThreadMsgTransfer)rThreadMsg;
			CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());

			if (rToPath != null)
			{
				//Find the parent of the destination
				String sParentPath = CPath.GetParentPath(rToPath.GetPath(), GetFileSeparator());
				CFile fParent = FindFile(sParentPath, true);

				//If the parent exists, add the transferred file to it
				if (fParent != null)
				{
					CFile fChildFile = rMsg.GetListFile();

					if (fChildFile != null)
						fParent.AddChildFile(fChildFile, true, true);
				}
			}
		}
	}


	//Whether the file can be renamed
	//  Returns:
	//    Whether it is allowed to rename the file
	public boolean IsRenameAllowed()
	{
		return true;
	}
}
