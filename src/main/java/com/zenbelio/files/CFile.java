/*
 * Holds the attributes of one file-system entry, such as its name, directory and drive flags,
 * size, timestamps, link target, media and attribute flags, and cached icons, along with a link to
 * its parent entry. The absolute path is rebuilt on demand by walking up that parent chain.
 * Because the class extends CFiles, a directory entry can also hold its own children. Subclasses
 * supply the separator character, whether the entry is local or remote, the thumbnail cache root
 * and the thumbnail request message. GetThumbnail uses the static path helpers to load a cached
 * thumbnail image and then queues a thumbnail request on a worker thread. Further static helpers
 * format sizes and timestamps, using platform defaults that an archive can override.
 */
package com.zenbelio.files;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.images.CImageUtil;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.utils.CDateFormatStringVerifier;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

//------------------------------------------------------------------------------
public abstract class CFile extends CFiles
{
    // Used to build the cached thumbnail file names...
    public static final String THUMB_DIVIDER = "x";
    /**
     * Together with THUMB_DIVIDER this forms the per-size cache file name that GetAbsPathThumbFile
     * appends to a thumbnail folder, so a width of 128 and a height of 96 give "128x96.jpg".
     */
    public static final String THUMB_EXTENSION = ".jpg";

    public static final String ROOT_DIR_PATH = "~";

    private boolean m_bIsDir;
    private String m_sName;

    // Extra directory entry information
    private long m_lSize;
    private String m_sType;

    /**
     * A modified time of 0 or less means no date: GetDateModified returns null for it, and
     * FormatFileTimestamp turns a null date into an empty string.
     */
    private long m_lTimestampModified;     // * Milliseconds since Jan. 1, 1970, midnight GMT.
    private long m_lTimestampAccessed;     // * Milliseconds since Jan. 1, 1970, midnight GMT.
    private long m_lTimestampCreated;      // * Milliseconds since Jan. 1, 1970, midnight GMT.

    private boolean m_bUpDirEnabled;

    private boolean m_bIsDrive;
    private int m_nDriveType;
    private String m_sDriveLabel;

    private boolean m_bIsReadOnly;
    private boolean m_bIsLink;
    private String m_sAbsLinkPath;

    private boolean m_bIsImage;

    private boolean m_bIsHidden;

    // For MacOS...
    private boolean m_bIsArchived;
    private boolean m_bIsNormal;
    private boolean m_bIsCompressed;
    private boolean m_bIsEncrypted;

    // Audio and Video
    private boolean m_bIsAudio;
    private boolean m_bIsVideo;

    /**
     * Null marks the top of the chain. GetAbsPath recurses through this reference, and Destroy
     * clears it.
     */
    private CFile m_rParent;

    /**
     * Starts as the inverse of m_bIsDir, so a plain file counts as already listed and a directory
     * does not until SetHasListing(true) is called.
     */
    private boolean m_bHasListing;

    // Icon cache: 16 pixels, 32 pixels and preview respectively
    private Icon m_Icon16;
    private Icon m_Icon32;
    /**
     * When this is non-null, a preview request in GetThumbnail returns it straight away without
     * building a cache path or reading the disk.
     */
    private Icon m_IconPreview;
    

    //--------------------------------------------------------------------------
    public CFile(String sName, boolean bIsDir)
    {
        // The name given here is one path component, not a full path. GetAbsPath joins it with the
        // names of the parent entries.
        _CFile(sName, bIsDir);
    }

    //--------------------------------------------------------------------------
    protected CFile()
    {
    }
     
    //--------------------------------------------------------------------------
    private void _CFile(String sName, boolean bIsDir)
    {
        m_sName = sName;
        m_bIsDir = bIsDir;

        // By default, a file doesn't have any children...
        m_bHasListing = !m_bIsDir;
    }

    //--------------------------------------------------------------------------
    @Override
    public void Destroy()
    {
        // The parent back-reference is dropped before CFiles.Destroy runs, and that method in turn
        // destroys every child entry.
        m_rParent = null;

        super.Destroy();
    }

    //--------------------------------------------------------------------------
    public void Copy(CFile rCopyFrom)
    {
        // Copies every attribute except the parent link and any children held through CFiles.
        // Strings and icons are shared by reference rather than duplicated, and a null source
        // leaves this object unchanged.
        if (rCopyFrom != null)
        {
            m_bIsDir = rCopyFrom.m_bIsDir;
            m_sName = rCopyFrom.m_sName;
            m_lSize = rCopyFrom.m_lSize;
            m_sType = rCopyFrom.m_sType;
            m_lTimestampModified = rCopyFrom.m_lTimestampModified;
            m_lTimestampAccessed = rCopyFrom.m_lTimestampAccessed;
            m_lTimestampCreated = rCopyFrom.m_lTimestampCreated;
            m_bUpDirEnabled = rCopyFrom.m_bUpDirEnabled;
            m_bIsDrive = rCopyFrom.m_bIsDrive;
            m_nDriveType = rCopyFrom.m_nDriveType;
            m_sDriveLabel = rCopyFrom.m_sDriveLabel;
            m_bIsReadOnly = rCopyFrom.m_bIsReadOnly;
            m_bIsLink = rCopyFrom.m_bIsLink;
            m_sAbsLinkPath = rCopyFrom.m_sAbsLinkPath;
            m_bIsImage = rCopyFrom.m_bIsImage;

            m_bIsHidden = rCopyFrom.m_bIsHidden;

            // For MacOS specific file attribs...
            m_bIsArchived = rCopyFrom.m_bIsArchived;
            m_bIsNormal = rCopyFrom.m_bIsNormal;
            m_bIsCompressed = rCopyFrom.m_bIsCompressed;
            m_bIsEncrypted = rCopyFrom.m_bIsEncrypted;

            // Audio and Video
            m_bIsAudio = rCopyFrom.m_bIsAudio;
            m_bIsVideo = rCopyFrom.m_bIsVideo;
            
            // This is so that we don't have to keep inquiring
            m_bHasListing = rCopyFrom.m_bHasListing;

            // Icon cache...
            m_Icon16 = rCopyFrom.m_Icon16;
            m_Icon32 = rCopyFrom.m_Icon32;
            m_IconPreview = rCopyFrom.m_IconPreview;
        }
    }

    //--------------------------------------------------------------------------
    public abstract char GetFileSeparatorChar();

    //--------------------------------------------------------------------------
    public abstract String GetFileSeparator();

	// Create and return the associated thumbnail message object!
	protected abstract CThumbnailMsg CreateThumbnailMsg(CConnectionAttrs rConnAttrs, long lUISourceAttrID, int nWidth, int nHeight, boolean bIsPreview, CSUMsg rFileOpMsg);
	
	//--------------------------------------------------------------------------
	protected abstract String GetThumbCacheRootDir();

    //------------------------------------------------------------------------------
    protected void InitFileInfoFromLocalCache()
    {
        String sType;

        Icon ico16 = null;
        Icon ico32 = null;
        
        sType = "";
        // Without the application object, both icons are set to null and the type to an empty
        // string. The values already held are always overwritten.
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            // Icon caches
            ico16 = CRhinoApp.GET_RHINO_APP().GetIcon16(this);
            ico32 = CRhinoApp.GET_RHINO_APP().GetIcon32(this);
            sType = CRhinoApp.GET_RHINO_APP().GetType(this);
        }

        SetIcon16(ico16);
        SetIcon32(ico32);

        SetType(sType);
    }

    //------------------------------------------------------------------------------
    public void SetName(String sName)
    {
        // The path key that CFiles stores is taken from GetAbsPath when AddFile runs. Renaming an
        // entry that is already held in a CFiles therefore changes the key that GetFile(String)
        // and RemoveFile will look up.
        m_sName = sName;
    }
    
    //--------------------------------------------------------------------------
    public String GetName()
    {
        return m_sName;
    }

    //--------------------------------------------------------------------------
    public String GetDisplayName()
    {
        // CFiles sorts its children by this name, and toString prints it.
        return GetName();
    }

    //--------------------------------------------------------------------------
    public void SetIsDirectory(boolean bVal)
    {
        // AddFile and RemoveFile read this flag to choose between the directory vector and the
        // file vector, and GetInsertIndex reads it to place the entry. It should be set before the
        // entry is added to a CFiles.
        m_bIsDir = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsDirectory()
    {
        return m_bIsDir;
    }

    //--------------------------------------------------------------------------
    public void SetIsDrive(boolean bVal)
    {
        // AddFile puts a drive in the directory vector even when IsDirectory is false.
        m_bIsDrive = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsDrive()
    {
        return m_bIsDrive;
    }

    //--------------------------------------------------------------------------
    public void SetType(String sType)
    {
        m_sType = sType;
    }

    //--------------------------------------------------------------------------
    public String GetType()
    {
        return m_sType;
    }

    //--------------------------------------------------------------------------
    public void SetSize(long lSize)
    {
        m_lSize = lSize;
    }

    //--------------------------------------------------------------------------
    public long GetSize()
    {
        return m_lSize;
    }

    //--------------------------------------------------------------------------
    public void SetTimestampModified(long lTimestamp)
    {
        m_lTimestampModified = lTimestamp;
    }

    //--------------------------------------------------------------------------
    public void SetTimestampAccessed(long lTimestamp)
    {
        m_lTimestampAccessed = lTimestamp;
    }

    //--------------------------------------------------------------------------
    public void SetTimestampCreated(long lTimestamp)
    {
        m_lTimestampCreated = lTimestamp;
    }

    //--------------------------------------------------------------------------
    public boolean IsUpDirEnabled()
    {
        return m_bUpDirEnabled;
    }

    //--------------------------------------------------------------------------
    public void SetUpDirEnabled(boolean bEnabled)
    {
        m_bUpDirEnabled = bEnabled;
    }

    //--------------------------------------------------------------------------
    public int GetDriveType()
    {
        return m_nDriveType;
    }

    //--------------------------------------------------------------------------
    public void SetDriveType(int nDriveType)
    {
        m_nDriveType = nDriveType;
    }

    //--------------------------------------------------------------------------
    public String GetDriveLabel()
    {
        return m_sDriveLabel;
    }

    //--------------------------------------------------------------------------
    public void SetDriveLabel(String sLabel)
    {
        m_sDriveLabel = sLabel;
    }

    //--------------------------------------------------------------------------
    public void SetIsReadOnly(boolean bVal)
    {
        m_bIsReadOnly = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsReadOnly()
    {
        return m_bIsReadOnly;
    }

    //--------------------------------------------------------------------------
    public boolean IsLink()
    {
        return m_bIsLink;
    }

    //--------------------------------------------------------------------------
    public void SetIsLink(boolean bVal)
    {
        m_bIsLink = bVal;
    }

    //--------------------------------------------------------------------------
    public void SetLinkPath(String sAbsLinkPath)
    {
        m_sAbsLinkPath = sAbsLinkPath;
    }

    //--------------------------------------------------------------------------
    public String GetLinkPath()
    {
        return m_sAbsLinkPath;
    }

    //--------------------------------------------------------------------------
    public boolean IsImage()
    {
        return m_bIsImage;
    }

    //--------------------------------------------------------------------------
    public void SetIsImage(boolean bVal)
    {
        m_bIsImage = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsHidden()
    {
        return m_bIsHidden;
    }

    //--------------------------------------------------------------------------
    public void SetIsHidden(boolean bVal)
    {
        m_bIsHidden = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsArchived()
    {
        return m_bIsArchived;
    }

    //--------------------------------------------------------------------------
    public void SetIsArchived(boolean bVal)
    {
        m_bIsArchived = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsNormal()
    {
        return m_bIsNormal;
    }

    //--------------------------------------------------------------------------
    public void SetIsNormal(boolean bVal)
    {
        m_bIsNormal = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsCompressed()
    {
        return m_bIsCompressed;
    }

    //--------------------------------------------------------------------------
    public void SetIsCompressed(boolean bVal)
    {
        m_bIsCompressed = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsEncrypted()
    {
        return m_bIsEncrypted;
    }

    //--------------------------------------------------------------------------
    public void SetIsEncrypted(boolean bVal)
    {
        m_bIsEncrypted = bVal;
    }

    //--------------------------------------------------------------------------
    public boolean IsAudio()
    {
    	return m_bIsAudio;
    }

    //--------------------------------------------------------------------------
    public void SetIsAudio(boolean bVal)
    {
    	m_bIsAudio = bVal;
    }
    
    //--------------------------------------------------------------------------
    public boolean IsVideo()
    {
    	return m_bIsVideo;
    }

    //--------------------------------------------------------------------------
    public void SetIsVideo(boolean bVal)
    {
    	m_bIsVideo = bVal;
    }

    //--------------------------------------------------------------------------
    public void SetParent(CFile rParent)
    {
        // Changing the parent changes GetAbsPath, and with it the archive key, the map key in
        // CFiles and the thumbnail cache path.
        m_rParent = rParent;
    }

    //--------------------------------------------------------------------------
    public CFile GetParent()
    {
        return m_rParent;
    }

    //--------------------------------------------------------------------------
    public void SetHasListing(boolean bVal)
    {
        // Only this flag is stored here. Setting it does not fetch or clear any children.
        m_bHasListing = bVal;
    }
    
    //--------------------------------------------------------------------------
    public boolean HasListing()
    {
        return m_bHasListing;
    }

    //--------------------------------------------------------------------------
    // Icon caches support
    public Icon GetIcon16()
    {
        return m_Icon16;
    }
    
    //--------------------------------------------------------------------------
    public void SetIcon16(Icon icon)
    {
        m_Icon16 = icon;
    }
    
    //--------------------------------------------------------------------------
    public Icon GetIcon32()
    {
        return m_Icon32;
    }
    
    //--------------------------------------------------------------------------
    public void SetIcon32(Icon icon)
    {
        m_Icon32 = icon;
    }
    
    //--------------------------------------------------------------------------
    public String GetAbsPath()
    {
        // The path is rebuilt on every call, at a cost proportional to the depth of the parent
        // chain. AddFile, RemoveFile, IsRoot, GetArchiveKey and GetThumbnail all call it.
        StringBuilder sAbsPath = new StringBuilder();
        
        GetAbsPath(this, sAbsPath);

        return sAbsPath.toString();
    }

    //--------------------------------------------------------------------------
    // Appends the parents' paths first, then this file's name and a file separator
    protected void GetAbsPath(CFile rFile, StringBuilder rsRetAbsPath)
    {
        // A null file or a null builder appends nothing. The separator always comes from the entry
        // on which GetAbsPath was first called and is applied at every level.
        if (rFile != null)
        {
            if (rsRetAbsPath != null)
            {
                if (rFile.GetParent() != null)
                {
                    // The recursion appends the ancestors first, so the components come out
                    // ordered from the root down to this entry.
                    GetAbsPath(rFile.GetParent(), rsRetAbsPath);
                }
    
                // Since sRetAbsPath is a pointer, we are always appending the new / old
                // values to it...
                // Must use the file separator and not the path separator!
                rsRetAbsPath.append(rFile.GetName());
                rsRetAbsPath = CString.EnsureLastChar(GetFileSeparatorChar(), rsRetAbsPath);
            }
        }
    }

    //--------------------------------------------------------------------------
    private String FmtLine(String sName, String sValue)
    {
        return String.format("%20s:%80s\r\n", sName, sValue);
    }

    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        StringBuilder sRet = new StringBuilder();

        sRet.append(String.format("%s\r\n", GetDisplayName()));

        return CString.EnsureLastSubString("\r\n", sRet.toString());
    }

    //--------------------------------------------------------------------------
    public abstract boolean IsLocal();

    //--------------------------------------------------------------------------
    public abstract boolean IsRemote();

    //--------------------------------------------------------------------------
    public boolean IsRoot()
    {
        // The check is an exact string comparison, so only a chain whose built path is exactly "/"
        // reports true. A path built with any other separator or name reports false.
        boolean bIsRoot = false;

        if (GetAbsPath().equals("/"))
        {
            bIsRoot = true;
        }

        return bIsRoot;
    }

    //--------------------------------------------------------------------------
    @Override
    public String GetArchiveKey()
    {
        // The key is the live absolute path, so renaming or reparenting the entry also changes the
        // key it is archived under.
        return GetAbsPath();
    }

    //--------------------------------------------------------------------------
    public static String FormatFileSize(long lFileSize)
    {
        // The public form always takes the decimal branch, calling CString.FormatNumOfBytesDouble
        // with false and 2.
        return FormatFileSize(lFileSize, true);
    }

    //--------------------------------------------------------------------------
    private static String FormatFileSize(long lFileSize, boolean bUseDecimal)
    {
        String sStr;

        if (!bUseDecimal)
        {
            sStr = CString.FormatNumOfBytes(lFileSize, false);
        }
        else
        {
            sStr = CString.FormatNumOfBytesDouble(lFileSize, false, 2);
        }

        return sStr;
    }

    //--------------------------------------------------------------------------
    public static boolean GetDefaultShowDST()
    {
        boolean bDefault = false;

        // This default is the fallback for the "ShowDST" archive value read in
        // FormatFileTimestamp.
        if (CLocalFileSystem.GetLocalFileSystem().IsWindows())
        {
            // On Windows, "Show DST" defaults to true
            bDefault = true;
        }

        return bDefault;
    }

    //--------------------------------------------------------------------------
    public static String GetDefaultDatePattern()
    {
        // The literal is overwritten at once by the pattern of a SimpleDateFormat built with no
        // arguments, which comes from the JVM's default locale. The result therefore varies with
        // the locale.
        String sPattern = "M/d/yy h:mm a";

        SimpleDateFormat Formatter = new SimpleDateFormat();
        sPattern = Formatter.toPattern();
        Formatter = null;

        return sPattern;
    }

    //--------------------------------------------------------------------------
    public static String FormatFileTimestamp(Date dtGMT, IArchive rArchive, boolean bSetToCST)
    {
        String sRet = "";

        // A null date, or one at or before the epoch, gives an empty string.
        if (dtGMT != null && dtGMT.getTime() > 0)
        {
            boolean bShowDST = GetDefaultShowDST();
            String sDateFmtString = GetDefaultDatePattern();

            // Overwrite the previous values with the custom values...
            if (rArchive != null)
            {
                // A null from the archive keeps the platform default chosen just above.
                Boolean bVal = rArchive.GetValueBool("ShowDST", bShowDST);
                if (bVal != null)
                {
                    bShowDST = bVal;
                }

                // The custom "DateFormatString" value is used only when "UseDateFormatString" is
                // stored as true. Otherwise the locale default pattern stays in place.
                bVal = rArchive.GetValueBool("UseDateFormatString", false);
                if (bVal != null && bVal.booleanValue() == true)
                {
                    sDateFmtString = rArchive.GetValue("DateFormatString", GetDefaultDatePattern());
                }
            }

            // The date is moved from GMT to local time first, applying DST per the flag. bSetToCST
            // is passed on unchanged, and the default pattern is given to the formatter as a
            // fallback.
            Date dtAdjusted = CLocalFileSystem.GetLocalFileSystem().AdjustToLocal(dtGMT, bShowDST);

            // Format the file timestamp...
            sRet = CDateFormatStringVerifier.Format(sDateFmtString, dtAdjusted, bSetToCST, GetDefaultDatePattern());
        }

        return sRet;
    }

    //--------------------------------------------------------------------------
    public Date GetDateModified()
    {
        Date dtRet = null;
        
        // A value of 0 or less yields null rather than a Date set to the epoch.
        if (GetTimestampModified() > 0)
        {
            dtRet = new Date(GetTimestampModified());
        }
        
        return dtRet;
    }

    //--------------------------------------------------------------------------
    public long GetTimestampModified()
    {
        return m_lTimestampModified;
    }

    //--------------------------------------------------------------------------
    public long GetTimestampAccessed()
    {
        return m_lTimestampAccessed;
    }

    //--------------------------------------------------------------------------
    public long GetTimestampCreated()
    {
        return m_lTimestampCreated;
    }

	//----------------------------------------------------------------------------------------------
	public static String GetAbsPathThumbFolder(String sAbsPath, String sThumbRootDir)
	{
	    // The source path is mirrored under the thumbnail root. With the root "/thumbs", the
	    // source "/home/u/a.jpg" maps to the folder "/thumbs/home/u/a.jpg". The result is null
	    // when there is no application object, when the resolved root is empty, or when the source
	    // path is null or empty.
	    String sThumbCacheFolder = null;
	    
	    String sAbsThumbRootDir = null;
	    if (CRhinoApp.GET_RHINO_APP() != null)
	    {
	        sAbsThumbRootDir = CRhinoApp.GET_RHINO_APP().GetLocalStoragePathThumbnailRoot(sThumbRootDir);
	    }

		// Every colon is then removed, so a drive prefix such as "C:" becomes the plain folder
		// name "C".
		if ((sAbsThumbRootDir != null && !sAbsThumbRootDir.isEmpty()) &&
			(sAbsPath != null && !sAbsPath.isEmpty()))
		{
			// Remove ALL ':'s from sAbsPath...
			sAbsPath = sAbsPath.replaceAll(":", "");

			// Make all the path separators work for Windows / non-Windows
			sAbsPath = CString.MakeFileSeparators(sAbsPath);

			// Make sAbsThumbRootDir end with a File Separator, and then
			// sThumbCacheFolder begins with a non-File Separator...
			sThumbCacheFolder = CString.EnsureLastCharIsAFileSeparator(sAbsThumbRootDir);
			// The trailing separator on the root and the stripped leading separator on the source
			// leave exactly one separator at the join.
			sThumbCacheFolder += CString.EnsureFirstCharIsNotAFileSeparator(sAbsPath);
		}

		return sThumbCacheFolder;
	}

	//----------------------------------------------------------------------------------------------
	public static String GetAbsPathThumbFile(String sAbsPathThumbFolder, int nWidth, int nHeight)
	{
		// A null or empty folder gives null. Otherwise the result is the folder, a separator and
		// then "WxH.jpg", so the folder "/thumbs/home/u/a.jpg" with 128 and 96 gives
		// "/thumbs/home/u/a.jpg/128x96.jpg".
		String sAbsThumbPath = null;

		if (sAbsPathThumbFolder != null && !sAbsPathThumbFolder.isEmpty())
		{
			// Make sure the folder path ends with a file separator...
			sAbsThumbPath = CString.EnsureLastCharIsAFileSeparator(sAbsPathThumbFolder);

			// The 2 numbers represent the thumbnail resolution that it was cached at...
			sAbsThumbPath = String.format("%s%d%s%d%s", sAbsThumbPath, nWidth, THUMB_DIVIDER, nHeight, THUMB_EXTENSION);
		}
		
		return sAbsThumbPath;
	}
	
	//----------------------------------------------------------------------------------------------
	public static String GetAbsPathThumbFile(String sAbsPathSource, String sThumbRootDir, int nWidth, int nHeight)
	{
	    // This function takes sAbsPathSource (absolute path of the source host file/folder), and the
	    // connection's thumb cache root folder, and then the thumb image file dimensions...
		return GetAbsPathThumbFile(GetAbsPathThumbFolder(sAbsPathSource, sThumbRootDir), nWidth, nHeight);
	}

	//----------------------------------------------------------------------------------------------
    // For caching thumbnails...
    public Icon GetThumbnail(boolean bIsPreview, int nWidth, int nHeight, CWorkerThread rThread, CConnectionAttrs rConnAttrs, long lUISourceAttrID, CSUMsg rFileOpMsg, CThumbnailMsg arRetThumbMsg[])
    {
        // A preview request with an in-memory preview icon returns that icon. Otherwise the cached
        // file for this size is loaded from disk, and the 32px icon is used only when no cache
        // path can be built. In every case, a non-null thread then also receives a new thumbnail
        // request, even on a cache hit. The returned icon may be null.
        Icon rThumb = null;
        
        if (bIsPreview && m_IconPreview != null)
        {
            rThumb = m_IconPreview;
        }
        else
        {
            String sAbsCachedThumbPath = GetAbsPathThumbFile(GetAbsPath(), GetThumbCacheRootDir(), nWidth, nHeight);
            
            if (sAbsCachedThumbPath != null && !sAbsCachedThumbPath.isEmpty())
            {
                ImageIcon rImageIcon = CImageUtil.GetImageFromFile(sAbsCachedThumbPath);
                // If an image cannot be read from a valid cache path, rThumb stays null rather
                // than falling back to the 32px icon.
                if (rImageIcon != null)
                {
                    rThumb = rImageIcon;
                }
            }
            else
            {
                // No thumb cache path, use the 32px icon...
                rThumb = GetIcon32();
            }
        }
        
        // The request is queued whatever was found above, so callers can show the cached image now
        // and accept a newer one later.
        if (rThread != null)
        {
            // A message telling the thread to send us the thumbnail...
            CThumbnailMsg rThumbMsg = CreateThumbnailMsg(rConnAttrs, lUISourceAttrID, nWidth, nHeight, bIsPreview, rFileOpMsg);
            if (rThumbMsg != null)
            {
                rThread.NewMessage(rThumbMsg);
                
                if (arRetThumbMsg != null)
                {
                    // The caller must pass an array with at least one element to receive the
                    // queued message. Null skips this step.
                    arRetThumbMsg[0] = rThumbMsg;
                }
            }
        }
           
        return rThumb;
    }
}
