package com.zenbelio.fvjv.files;

import com.zenbelio.app.CApp;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.remote.CThreadMsgListRemote;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/*
 * Holds information and functions for file object on remote server.
 */
public class CRemoteFile extends CFile
{
    private boolean m_bUpDirEnabled;
    private boolean m_bIsImage;

    private String m_sAttrs;
    
    private int m_nDriveType;
    private String m_sDriveLabel;

    private static StringBuilder m_sFileSep;
    
    /**
     * Constructor.
     * @param sPath the path of the file to construct.
     * Same format as java.io.File.
     * @param bIsDir boolean indicating whether or not this file is a directory.
     */
    public CRemoteFile(String sPath, boolean bIsDir)
    {
        super(sPath, bIsDir, false);
        InitVars();
    }
    
    /*
     * Constructor.
     */
    public CRemoteFile(CRemoteFile fCopyFrom)
    {
        // The base copy runs first. InitVars then resets this class's fields to defaults, and the
        // fields are copied over them. Reversing that order would wipe the copied values.
        super(fCopyFrom);
        InitVars();
        if (fCopyFrom != null)
        {
            if (fCopyFrom.m_sDriveLabel != null)
            {
                m_sDriveLabel = new String(fCopyFrom.m_sDriveLabel);
            }
            if (fCopyFrom.m_sAttrs != null)
            {
                m_sAttrs = new String(fCopyFrom.m_sAttrs);
            }
            m_bUpDirEnabled = fCopyFrom.m_bUpDirEnabled;
            m_bIsImage = fCopyFrom.m_bIsImage;
            m_nDriveType = fCopyFrom.m_nDriveType;
        }
        // Rebuilt after the label and drive type are copied, so a copied drive shows its label.
        InitDisplayName();
    }
    
    /**
     * Create a remote file
     * @param sAbsFileName the absolute file name of the file to construct.
     * Same format as java.io.File.
     * @param fParent CRemoteFile the parent of this file
     */
    public static CRemoteFile CreateFile(String sAbsFileName, CRemoteFile fParent)
    {
        // Always created as a non-directory, with its parent set before it is returned.
        CRemoteFile fFile = new CRemoteFile(sAbsFileName, false);
        fFile.SetParent(fParent);
        return fFile;
    }
    
    /*
     * updates this file information using local file
     * @param LocalFile - local file that contains most updated information of file
     */
    public void UpdateFileInfoFromLocal(CPath LocalFile)
    {
        // Refreshes this object's data from a local copy of the same file.
        UpdateFileInfo(CreateJavaFile(LocalFile.GetPath()));
    }
    
    /**
     * Initialize some member variables
     */
    private void InitVars()
    {
        m_bUpDirEnabled = false;
        m_bIsImage = false;
        m_sAttrs = "";
        m_nDriveType = 0;
        m_sDriveLabel = "";
    }
    
    /*
     * @return - String the absolute file name for this very file.
     */
    public String GetAbsFileName()
    {
        String sAbsFileName = super.GetAbsFileName();    // Get absolute file name for this file.
        // Fix slashes first.
        sAbsFileName = CString.MakeForwardSlashes(sAbsFileName);
        return sAbsFileName;
    }

    public void SetAbsFileName(String sAbsFileName)
    {
        // Stored with forward slashes so that later path comparisons match.
        super.SetAbsFileName(CString.MakeForwardSlashes(sAbsFileName));
    }

    /*
     * Initialize the display name of this file
     */
    protected void InitDisplayName()
    {
        super.InitDisplayName();
        if (IsDrive())
        {
            String sDisplayName = GetPath();
            sDisplayName = CString.EnsureFirstCharIsNotASlash(sDisplayName);
            sDisplayName = CString.EnsureLastCharIsNotASlash(sDisplayName);
            String sDriveLabel = GetDriveLabel();
            if (sDriveLabel != null && !sDriveLabel.isEmpty())
            {
                // The drive label is url-encoded; decode it.
                sDriveLabel = CUtils.UrlDecode(sDriveLabel);
                // The label is decoded on every rebuild, never stored decoded. For example, a
                // label "My%20Disk" on a drive whose base display name is "C:" gives "My Disk
                // (C:)".
                sDisplayName = String.format("%s (%s)", sDriveLabel, GetDisplayName());
                SetDisplayName(sDisplayName);
            }
        }
    }
    
    public String GetParentPath(boolean bIncludeLastSlash)
    {
        // Strip a trailing separator first so the parent of a directory is found from its own
        // name. For example, "/a/b/" becomes "/a/b", whose parent is "/a" rather than "/a/b".
        String sTemp = CString.EnsureNotLastChar(GetFileSeparatorChar(), GetPath());
        String sAbsParentDir = CString.GetFilePath(sTemp, bIncludeLastSlash);
        // A top-level entry has no parent text, so "/" is returned instead. The result is never
        // empty.
        if (sAbsParentDir.isEmpty())
        {
            sAbsParentDir = "/";
        }
        return sAbsParentDir;
    }
    
    /**
     * Get a copy
     * @return CRemoteFile
     */
    public CRemoteFile clone()
    {
        return new CRemoteFile(this);
    }
    
    /*
     * Determine if a thumbnail can be generated for this file.
     * @param bResolveLinks - boolean - True to resolve file links.
     * Some OS's support file and directory links - such as Windows or Linux/UNIX.
     * @return bool True if this file can have a thumbnail, otherwise return false.
     */
    public boolean IsThumbSupported(boolean bResolveLinks)
    {
        // The link flag is ignored. Support depends only on the image flag received from the
        // server.
        return IsImage();
    }

    /*
     * @return - Icon - the icon for this file
     */
    public Icon GetIcon16()
    {
        Icon rRet = null;
        if (IsDrive())
        {
            rRet = GetDriveIcon(16);
        }
        else
        {
            boolean bFoundDrive = false;
            // Iterates the child map while holding this object's lock. Code that changes the map
            // elsewhere needs the same lock, or the iteration can fail part way.
            synchronized(this)
            {
                Set<String> aKeys = GetChildMap().keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext() && !bFoundDrive)
                {
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty())
                    {
                        CFile fFile = (CFile) GetChildMap().get(sChildPath);
                        if ((fFile != null) && (fFile.IsDrive()))
                        {
                            bFoundDrive = true;
                        }
                    }
                }
            }
            if (bFoundDrive)
            {
                // A folder that holds at least one drive, such as a list of drives, shows the
                // computer icon instead of a folder icon.
                rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName());
            }
            else
            {
                rRet = super.GetIcon16();
            }
        }
        return rRet;
    }

    public Icon GetIcon32()
    {
        Icon rRet = null;
        if (IsDrive())
        {
            rRet = GetDriveIcon(32);
        }
        else
        {
            boolean bFoundDrive = false;
            synchronized(this)
            {
                Set<String> aKeys = GetChildMap().keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext() && !bFoundDrive)
                {
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty())
                    {
                        CFile fFile = (CFile) GetChildMap().get(sChildPath);
                        if ((fFile != null) && (fFile.IsDrive()))
                        {
                            bFoundDrive = true;
                        }
                    }
                }
            }
            if (bFoundDrive)
            {
                // Same rule as GetIcon16: a folder holding a drive gets the computer icon.
                rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_PNG.GetFileName());
            }
            else
            {
                rRet = super.GetIcon32();
            }
        }
        return rRet;
    }
    
    /*
     * @return String the text that describes this type of file.
     * Example, "File Folder", "Text Document", "Executable", etc.
     */
    public String GetType()
    {
        String sType = "";
        if (IsDrive())
        {
            sType = GetDriveTypeText();
        }
        else
        {
            // Drives take their type text from the drive code, and everything else uses the base
            // class.
            sType = super.GetType(false);
        }
        return sType;
    }
    
    public String GetDriveTypeText()
    {
        String sDriveType = "";
        int nDriveType = GetDriveType();
        switch(nDriveType)
        {
            // Codes 1 to 6 map to named drive kinds. Any other value, including the default 0, is
            // shown as unknown.
            case 1:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_NO_ROOT_DIR");
                break;
            }
            case 2:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_REMOVABLE");
                break;
            }
            case 3:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_FIXED");
                break;
            }
            case 4:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_REMOTE");
                break;
            }
            case 5:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_CDROM");
                break;
            }
            case 6:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_RAMDISK");
                break;
            }
            default:
            {
                sDriveType = CString.LoadString("IDS_DRIVE_UNKNOWN");
            }
        }
        return sDriveType;
    }

    /**
     * Sets IsDrive
     * @param bVal - Boolean indicating whether or not this file is a drive.
     * @return boolean True if the data was changed else false if no data was changed
     */
    public boolean SetIsDrive(boolean bVal)
    {
        // Rebuilds the display name because a drive's name depends on its label, which applies
        // only once the file is a drive.
        boolean bIsDirty = super.SetIsDrive(bVal);
        InitDisplayName();
        return bIsDirty;
    }
    
    /**
     * Gets the icon for a drive (fixed, CDRom, removable, network, etc).
     * @return ImageIcon for the drive
     */
    protected ImageIcon GetDriveIcon(int nSize)
    {
        return GetDriveIcon(nSize, GetDriveType());
    }
    protected ImageIcon GetDriveIcon(int nSize, int nType)
    {
        ImageIcon rRet = null;
        // Without an application frame no icon is loaded and null is returned. Callers must allow
        // for a null icon.
        if (CMainFrame.GET_APP() != null)
        {
            switch(nType)
            {
                // Types 0, 1 and 3 share the fixed-drive icon. 0 is the default set by InitVars,
                // so a drive with no reported type looks fixed, while GetDriveTypeText reports it
                // as unknown.
                case 0:
                case 1:
                case 3:
                {
                    // Any size other than 32 gets the 16-pixel image.
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_FIXED_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_FIXED_16_PNG.GetFileName());
                    }
                    break;
                }
                case 2:
                {
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_REMOVABLE_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_REMOVABLE_16_PNG.GetFileName());
                    }
                    break;
                }
                case 4:
                {
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_REMOTE_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_REMOTE_16_PNG.GetFileName());
                    }
                    break;
                }
                case 5:
                {
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_CDROM_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_CDROM_16_PNG.GetFileName());
                    }
                    break;
                }
                case 6:
                {
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_RAMDISK_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_RAMDISK_16_PNG.GetFileName());
                    }
                    break;
                }
                default:
                {
                    if (nSize == 32)
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_UNKNOWN_32_PNG.GetFileName());
                    }
                    else
                    {
                        rRet = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DRIVE_UNKNOWN_16_PNG.GetFileName());
                    }
                    break;
                }
            }
        }
        return rRet;
    }
    
    public URL GetPreviewURL(boolean bIsThumb, int nThumbWidth, int nThumbHeight)
    {
        URL rURL = null;
        if (CMainFrame.GET_APP() != null)
        {
            // The thumb flag and sizes are ignored; the URL depends only on the path. Returns null
            // when there is no application frame.
            rURL = CMainFrame.GET_APP().GetPreviewURL(GetPath());
        }
        return rURL;
    }

    /**
     * The remote separator is always '/', whatever the local platform uses.
     */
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
        return '/';
    }

    public static String GetFileSeparatorStatic()
    {
        // Built lazily without locking. Two threads may both build it, but the text is the same
        // either way.
        if (m_sFileSep == null)
        {
            m_sFileSep = new StringBuilder();
            m_sFileSep.append(GetFileSeparatorCharStatic());
        }
        return m_sFileSep.toString();
    }

    /**
     * Creates a file object.
     * @param sAbsPath String
     * @param bIsDir boolean
     * @return CFile
     */
    protected CFile CreateFile(String sAbsPath, boolean bIsDir)
    {
        // Children created by the base class become remote files, so the rules in this class apply
        // to them too.
        return new CRemoteFile(sAbsPath, bIsDir);
    }
    
    /*
     * updates this file's parent data.
     * @param rUpdateFrom CFile - the file to update from, the source.
     * @return boolean - True if the data was changed, else false.
     */
    protected boolean UpdateParentData(CPath rUpdateFrom)
    {
        boolean bUpdated = super.UpdateParentData(rUpdateFrom);
        if (rUpdateFrom instanceof CRemoteFile)
        {
            CRemoteFile fFrom = (CRemoteFile) rUpdateFrom;
            // Parent updates copy only the up-dir flag, drive type and label. The image flag and
            // attributes are left alone.
            if (SetUpDirEnabled(fFrom.IsUpDirEnabled()))
            {
                bUpdated = true;
            }
            if (SetDriveType(fFrom.GetDriveType()))
            {
                bUpdated = true;
            }
            if (SetDriveLabel(fFrom.GetDriveLabel()))
            {
                bUpdated = true;
            }
        }
        return bUpdated;
    }

    /*
     * updates this file's data.
     * @param rUpdateFrom CFile - the file to update from, the source.
     * @return boolean - True if the data was changed, else false.
     */
    protected boolean UpdateData(CPath rUpdateFrom)
    {
        boolean bUpdated = super.UpdateData(rUpdateFrom);
        if (rUpdateFrom instanceof CRemoteFile)
        {
            CRemoteFile fFrom = (CRemoteFile) rUpdateFrom;
            // The dirty flag is raised if any one setter reports a change. Every setter still
            // runs, so all fields are copied.
            if (SetUpDirEnabled(fFrom.IsUpDirEnabled()))
            {
                bUpdated = true;
            }
            if (SetIsImage(fFrom.IsImage()))
            {
                bUpdated = true;
            }
            if (SetAttrs(fFrom.GetAttrs()))
            {
                bUpdated = true;
            }
            if (SetDriveType(fFrom.GetDriveType()))
            {
                bUpdated = true;
            }
            if (SetDriveLabel(fFrom.GetDriveLabel()))
            {
                bUpdated = true;
            }
        }
        return bUpdated;
    }
    
    /*
     * determine if .. (up one directory) link enabled or not.
     * Enabled unless this file has the same path as the remote root.
     * @return bool True if it should be enabled, else false.
     */
    public boolean IsUpDirEnabled()
    {
        // Computed from the current remote root, not from m_bUpDirEnabled, so SetUpDirEnabled does
        // not affect the result. With no application frame it is always enabled.
        boolean bEnabled = true;
        if (CMainFrame.GET_APP() != null)
        {
            CFile fRoot = CMainFrame.GET_APP().GetRemoteRoot();
            if ((fRoot != null) && (fRoot.GetPath() != null) && (fRoot.GetPath().equals(GetPath())))
            {
                bEnabled = false;
            }
        }
        return bEnabled;
    }
    
    /*
     * Sets boolean indicating whether or not UpDir link is enabled.
     * @param bVal boolean - If true, it is enabled, else disabled.
     * @return boolean True if data was changed, else false.
     */
    public boolean SetUpDirEnabled(boolean bVal)
    {
        boolean bChanged = false;
        if (m_bUpDirEnabled != bVal)
        {
            m_bUpDirEnabled = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsImage()
    {
        return m_bIsImage;
    }
    
    public boolean SetIsImage(boolean bVal)
    {
        boolean bChanged = false;
        if (m_bIsImage != bVal)
        {
            m_bIsImage = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public String GetAttrs()
    {
        return m_sAttrs;
    }
    
    public boolean SetAttrs(String sAttrs)
    {
        boolean bChanged = false;
        // A change is reported only when the current value is non-null and differs from the new
        // one. If the current value is null, the new value is still stored but reported as
        // unchanged. The value is assigned on both branches.
        if ((m_sAttrs != null) && (!m_sAttrs.equals(sAttrs)))
        {
            m_sAttrs = sAttrs;
            bChanged = true;
        }
        else
        {
            m_sAttrs = sAttrs;
        }
        return bChanged;
    }
    
    public int GetDriveType()
    {
        return m_nDriveType;
    }
    
    public boolean SetDriveType(int nDriveType)
    {
        boolean bChanged = false;
        if (m_nDriveType != nDriveType)
        {
            m_nDriveType = nDriveType;
            bChanged = true;
        }
        return bChanged;
    }

    public String GetDriveLabel()
    {
        return m_sDriveLabel;
    }
    
    public boolean SetDriveLabel(String sDriveLabel)
    {
        boolean bChanged = false;
        // Same rule as SetAttrs: when the current label is null, the new label is stored without
        // being reported as a change.
        if ((m_sDriveLabel != null) && (!m_sDriveLabel.equals(sDriveLabel)))
        {
            m_sDriveLabel = sDriveLabel;
            bChanged = true;
        }
        else
        {
            m_sDriveLabel = sDriveLabel;
        }
        // Runs on every call, even when nothing changed, so the display name always reflects the
        // current label.
        InitDisplayName();
        return bChanged;
    }

    /**
     * Adds a child file to this directory.
     * @param fChild CFile the child file to add.
     * @param bFireGUIEvent boolean. True to fire an event for the GUI
     * (FileMgr).
     * @param bSendEvent boolean. If true, sends an event to remote and all 
     * listeners.
     * @return boolean True if the file was added successfully, else false.
     */
    public boolean AddChildFile(CFile fChild, boolean bFireGUIEvent, boolean bSendEvent)
    {
        // If the child's path, without a trailing slash,
        // ends with a colon, then it is a remote drive.
        boolean bChildIsDrive = false;

        String sAbsChildPath = fChild.GetPath();

        sAbsChildPath = CString.EnsureLastCharIsNotASlash(sAbsChildPath);

        // A child whose path, without its trailing slash, ends in a colon is a drive. For example,
        // "C:/" becomes "C:" and so counts as a drive. The flag is only ever set here, never
        // cleared.
        if ((sAbsChildPath != null) && (sAbsChildPath.endsWith(":")))
        {
            bChildIsDrive = true;
        }

        if (bChildIsDrive)
        {
            fChild.SetIsDrive(bChildIsDrive);
        }

        return super.AddChildFile(fChild, bFireGUIEvent, bSendEvent);
    }
    
    /**
     * Creates a ThreadMsgList object for a specific conditions.
     * @return CThreadMsgList the thread msg list object.
     */
    protected CThreadMsgList CreateListMsg(Thread tThread, 
            Object rSource, 
            CClientInfo rClientInfo, 
            int nCompressionType)
    {
        return new CThreadMsgListRemote(tThread, 
                5, 
                rSource, 
                rClientInfo, 
                nCompressionType);
    }

    /**
     * Creates a new folder in this directory
     * @param rtThread the thread to post the "create new folder" message to
     * @param objSource Object - Who created the message.
     * @param bWhenDoneEnterRename boolean if true, when done creating the new folder
     * this will tell the CFileMgr to initialize (enter) rename mode for it.
     */
    public void CreateNewFolder(CBaseThread rtThread, Object objSource, boolean bWhenDoneEnterRename)
    {
        String sNewFolderName = GetNewFolderName();

        String sAbsFileName = GetAbsFileName();        
        String sAbsNewDir = sAbsFileName;
        // Ensure a separator before appending the default name. For example, "/home/u" plus "New
        // Folder" gives "/home/u/New Folder".
        sAbsNewDir = CString.EnsureLastCharIsAForwardSlash(sAbsNewDir);
        sAbsNewDir += sNewFolderName;

        if (CMainFrame.GET_APP() != null)
        {
            // The dialog may return an edited path. A null or empty result means nothing is posted
            // and no folder is created.
            String sAbsNewFolder = CMainFrame.GET_APP().LaunchCreateDirDlg(sAbsNewDir);
            
            if ((sAbsNewFolder != null) && (!sAbsNewFolder.isEmpty()))
            {
                if (rtThread != null)
                {
                    CPath[] arCreateDirs = new CPath[1];
                    // A single entry, flagged as a directory.
                    arCreateDirs[0] = new CPath(sAbsNewFolder, true, false);
                    rtThread.PostCreateDirs(objSource, GetClientInfo(), GetCompressionType(), arCreateDirs, bWhenDoneEnterRename);
                }
            }
        }
    }

    // Remote files are not opened through this method.
    protected void OpenFile(String sOpenPath)
    {
        // Prints only in debug builds and otherwise does nothing.
        if (DEBUG)
        {
            System.out.println("CRemoteFile.OpenFile was called...this should never get called.");
        }
    }
    
    /**
     * @return boolean - Returns whether or not this file object 
     * is the root of the remote tree..
     */
    public boolean IsTreeRoot()
    {
        boolean bIsTreeRoot = false;
        if (CMainFrame.GET_APP() != null)
        {
            // The identity check comes first. Failing that, a separate object with the same path
            // as the root also counts as the tree root.
            if (CMainFrame.GET_APP().GetRemoteRoot() == this)
            {
                bIsTreeRoot = true;
            }
            else
            {
                CFile fTreeRoot = CMainFrame.GET_APP().GetRemoteRoot();
                if ((fTreeRoot != null) && (fTreeRoot.GetPath() != null) && (fTreeRoot.GetPath().equals(GetPath())))
                {
                    bIsTreeRoot = true;
                }
            }
        }
        return bIsTreeRoot;
    }
    
    /**
     * @return boolean - Returns whether or not this file object 
     * is the root of the remote tree or the home directory ("~").
     */
    public boolean IsARoot()
    {
        boolean bIsARoot = false;
        // The home directory "~" counts as a root just like the tree root.
        if (IsTreeRoot() || ((GetPath() != null) && (GetPath().equals("~"))))
        {
            bIsARoot = true;
        }
        return bIsARoot;
    }
}
