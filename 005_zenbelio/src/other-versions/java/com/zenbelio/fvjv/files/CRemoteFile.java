/*
 * Represents a file, directory or drive on a remote machine as a CFile, keeping every path in
 * forward-slash form whatever separator the caller passes in. Children whose path ends in a colon
 * are marked as drives when added. Drive status, drive type and drive label then drive the display
 * name, the type text and the icon. Refreshed copies are merged in through UpdateData and
 * UpdateParentData, which report whether any field changed. Root checks, preview URLs, directory
 * listing messages and new-folder requests go through the running CMainFrame application, an HTTP
 * URL factory and the worker thread passed in.
 */
package com.zenbelio.fvjv.files;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUURLFactory;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.remote.CThreadMsgListRemote;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CRemoteFile extends CFile
{
    /**
     * Stored by SetUpDirEnabled and copied on update, but IsUpDirEnabled computes its answer from
     * the remote root instead of reading this field.
     */
    private boolean         m_bUpDirEnabled;
    private boolean         m_bIsImage;
    private String          m_sAttrs;
    /**
     * Zero after InitVars; GetDriveTypeText shows zero as the unknown type, while GetDriveIcon
     * draws it with the fixed-drive icon.
     */
    private int             m_nDriveType;
    private String          m_sDriveLabel;
    /**
     * Shared by all instances and built lazily on the first GetFileSeparatorStatic call, holding
     * the single character '/'.
     */
    static private StringBuilder   m_sFileSep = null;

    public  CRemoteFile(String sPath, boolean bIsDir)
    {
        super(sPath, bIsDir, false);
        InitVars();
    }

    /**
     * Copy Constructor
     *
     * @param fCopyFrom An existing CRemoteFile object that you wish to clone or copy from.
     */
    public  CRemoteFile(CRemoteFile fCopyFrom)
    {
        // The base copy runs first, then InitVars resets this class's fields, so a null source
        // leaves every remote field at its default.
        super(fCopyFrom);
        InitVars();
        if (fCopyFrom != null)
        {
            if (fCopyFrom.m_sDriveLabel != null)
                m_sDriveLabel = new String(fCopyFrom.m_sDriveLabel);
            if (fCopyFrom.m_sAttrs != null)
                m_sAttrs = new String(fCopyFrom.m_sAttrs);
            m_bUpDirEnabled = fCopyFrom.m_bUpDirEnabled;
            m_bIsImage      = fCopyFrom.m_bIsImage;
            m_nDriveType    = fCopyFrom.m_nDriveType;
        }
        // Runs last so that a copied drive label is already in place when the display name is
        // rebuilt.
        InitDisplayName();
    }

    /**
     * @param sAbsFileName The absolute file name, i.e. /Some/MyFile.txt.
     * @param fParent The parent of this file.  Can be null.
     * @return Returns a new file (never a dir) with the given parent.
     */
    static public CRemoteFile   CreateFile(String sAbsFileName, CRemoteFile fParent)
    {
        CRemoteFile  fFile = new CRemoteFile(sAbsFileName, false);
        // The parent may be null, in which case the new file simply has no parent.
        fFile.SetParent(fParent);
        return fFile;
    }

    /**
     * @param LocalFile The file from which to get current information.
     */
    public void UpdateFileInfoFromLocal(CPath LocalFile)
    {
        // Builds a java file from the local copy's path and lets the inherited UpdateFileInfo
        // refresh this object's data from it.
        UpdateFileInfo(CreateJavaFile(LocalFile.GetPath()));
    }

    /**
     * Do not place initialization code in constructors, make them call this so that all your
     * variables are initialized in one place.
     */
    private void InitVars()
    {
        m_bUpDirEnabled       = false;
        m_bIsImage            = false;
        m_sAttrs              = "";
        m_nDriveType          = 0;
        m_sDriveLabel         = "";
    }

    @Override
    public String    GetAbsFileName()
    {
        String sAbsFileName = super.GetAbsFileName();
        // Backslashes from the base name are turned into forward slashes, so callers always see
        // remote-style paths.
        sAbsFileName = CString.MakeForwardSlashes(sAbsFileName);
        return sAbsFileName;
    }

    @Override
    public void SetAbsFileName(String sAbsFileName)
    {
        // Remote paths always use forward slashes
        super.SetAbsFileName(CString.MakeForwardSlashes(sAbsFileName));
    }

    @Override
    protected void InitDisplayName()
    {
        super.InitDisplayName();
        // Only drives get a labelled name; for all other entries the base display name stands.
        if (IsDrive())
        {
            String  sDisplayName = this.GetPath();
            sDisplayName = CString.EnsureFirstCharIsNotASlash(sDisplayName);
            sDisplayName = CString.EnsureLastCharIsNotASlash(sDisplayName);
            String  sDriveLabel = GetDriveLabel();
            // With label "Data" and a base display name N, the result is "Data (N)"; an empty or
            // null label keeps the base name.
            if (sDriveLabel != null && !sDriveLabel.isEmpty())
            {
                sDisplayName = String.format("%s (%s)", sDriveLabel, GetDisplayName());
                SetDisplayName(sDisplayName);
            }
        }
    }

    @Override
    public String    GetParentPath(boolean bIncludeLastSlash)
    {
        // The trailing separator is removed first, so a directory path ending in '/' yields the
        // parent of that directory rather than the directory itself.
        String  sTemp = CString.EnsureNotLastChar(GetFileSeparatorChar(), GetPath());
        String  sAbsParentDir = CString.GetFilePath(sTemp, bIncludeLastSlash);
        // An empty parent path falls back to the remote root "/", so the result is never empty.
        if (sAbsParentDir.isEmpty())
            sAbsParentDir = "/";
        return sAbsParentDir;
    }

    /**
     * @return Returns a new clone of self, made with the copy constructor.
     */
    @Override
    public CRemoteFile    clone()
    {
        return new CRemoteFile(this);
    }

    @Override
    public boolean      IsThumbSupported(boolean bResolveLinks)
    {
        // The bResolveLinks flag plays no part; thumbnails are offered only for entries flagged as
        // images by SetIsImage or by an update.
        return IsImage();
    }

    @Override
    public Icon         GetIcon16()
    {
        Icon rRet = null;

        // A non-drive entry that holds at least one drive child is shown with the computer image,
        // since it lists drives; otherwise the inherited icon is used.
        if (!IsDrive())
        {
            boolean bFoundDrive = false;
            for (int nIdx = 0; nIdx < GetChildFileCount(); nIdx++)
            {
                CFile fFile = GetChildFile(nIdx);
                if (fFile != null && fFile.IsDrive())
                {
                    bFoundDrive = true;
                    break;
                }
            }

            if (bFoundDrive)
            {
                rRet = CMainFrame.GetJARImage("Computer.png");

            }
            else
                rRet = super.GetIcon16();
        }
        else
        {
            // Drives take their 16-pixel icon from their stored drive type.
            rRet = GetDriveIcon(16);
        }

        return rRet;
    }


    @Override
    public String   GetType()
    {
        String  sType = "";
        // Drives report their drive type text; all other entries use the base type lookup with
        // false passed in.
        if (IsDrive())
            sType = GetDriveTypeText();
        else
            sType = super.GetType(false);
        return sType;
    }

    public String   GetDriveTypeText()
    {
        String  sDriveType = "";
        int     nDriveType = GetDriveType();
        // Types 1 to 6 each have their own string resource; every other value, including the
        // default zero, loads the unknown-drive text.
        switch (nDriveType)
        {
            case 1: sDriveType = CString.LoadString("IDS_DRIVE_NO_ROOT_DIR");  break;
            case 2: sDriveType = CString.LoadString("IDS_DRIVE_REMOVABLE");    break;
            case 3: sDriveType = CString.LoadString("IDS_DRIVE_FIXED");        break;
            case 4: sDriveType = CString.LoadString("IDS_DRIVE_REMOTE");       break;
            case 5: sDriveType = CString.LoadString("IDS_DRIVE_CDROM");        break;
            case 6: sDriveType = CString.LoadString("IDS_DRIVE_RAMDISK");      break;
            default: sDriveType = CString.LoadString("IDS_DRIVE_UNKNOWN");     break;
        }

        return sDriveType;
    }

    @Override
    public boolean      SetIsDrive(boolean bVal)
    {
        // The display name is rebuilt after the drive flag changes, because InitDisplayName adds
        // the label only for drives.
        boolean bIsDirty = super.SetIsDrive(bVal);
        InitDisplayName();
        return bIsDirty;
    }

    protected ImageIcon     GetDriveIcon(int nSize)
    {
        return GetDriveIcon(nSize, GetDriveType());
    }

    protected ImageIcon     GetDriveIcon(int nSize, int nType)
    {
        ImageIcon   rRet = null;
        // Without a running application no image can be loaded, and null is returned.
        if (CMainFrame.GET_APP() != null)
        {
            switch (nType)
            {
                case 2:
                    // Any size other than 32 selects the 16-pixel image, so asking for size 24
                    // returns the 16-pixel icon.
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRemovable32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRemovable16.png");
                    break;
                // Types 0, 1 and 3 share the fixed-drive images.
                case 0:
                case 1:
                case 3:
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveFixed32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveFixed16.png");
                    break;
                case 4:
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRemote32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRemote16.png");
                    break;
                case 5:
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveCDROM32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveCDROM16.png");
                    break;
                case 6:
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRAMDisk32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveRAMDisk16.png");
                    break;
                default:
                    if (nSize == 32)
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveUnknown32.png");
                    else
                        rRet = CMainFrame.GET_APP().GetJarImage("DriveUnknown16.png");
                    break;
            }
        }
        return rRet;
    }

    @Override
    public URL          GetPreviewURL(boolean bIsThumb, int nThumbWidth, int nThumbHeight)
    {
        URL rURL = null;

        // A new factory is made on each call, and the URL for this entry's path carries the
        // thumbnail flag and size.
        CSUURLFactory   cFactory = new CSUURLFactory(false, "localhost", 80);
        if (cFactory != null)
            rURL = cFactory.CreateDownload(GetPath(), bIsThumb, nThumbWidth, nThumbHeight);

        return rURL;
    }

    @Override
    public char     GetFileSeparatorChar()
    {
        return GetFileSeparatorCharStatic();
    }

    @Override
    public String   GetFileSeparator()
    {
        return GetFileSeparatorStatic();
    }

    static public char     GetFileSeparatorCharStatic()
    {
        return '/';
    }

    static public String   GetFileSeparatorStatic()
    {
        // Lazy init on the first call; each call returns a new String built from the shared
        // builder.
        if (m_sFileSep == null)
        {
            m_sFileSep = new StringBuilder();
            m_sFileSep.append(GetFileSeparatorCharStatic());
        }
        return m_sFileSep.toString();
    }

    @Override
    protected CFile         CreateFile(String sAbsPath, boolean bIsDir)
    {
        // Overrides the base factory so that children created by CFile code are CRemoteFile
        // objects.
        CFile   fFile;
        fFile = new CRemoteFile(sAbsPath, bIsDir);
        return fFile;
    }

    @Override
    protected boolean       UpdateParentData(CPath rUpdateFrom)
    {
        // Merges only the up-dir flag, drive type and drive label; the image flag and attributes
        // are left to UpdateData.
        boolean bUpdated = super.UpdateParentData(rUpdateFrom);

        // A source that is a plain CPath contributes only what the base class copies.
        if (rUpdateFrom instanceof CRemoteFile)
        {
            CRemoteFile  fFrom = (CRemoteFile) rUpdateFrom;
            if (SetUpDirEnabled(fFrom.IsUpDirEnabled()))
                bUpdated = true;
            if (SetDriveType(fFrom.GetDriveType()))
                bUpdated = true;
            if (SetDriveLabel(fFrom.GetDriveLabel()))
                bUpdated = true;
        }

        return bUpdated;
    }

    @Override
    protected boolean        UpdateData(CPath rUpdateFrom)
    {
        // The result is true if the base update or any one of the five setters below reports a
        // change.
        boolean bUpdated = super.UpdateData(rUpdateFrom);

        if (rUpdateFrom instanceof CRemoteFile)
        {
            CRemoteFile  fFrom = (CRemoteFile) rUpdateFrom;
            if (SetUpDirEnabled(fFrom.IsUpDirEnabled()))
                bUpdated = true;
            if (SetIsImage(fFrom.IsImage()))
                bUpdated = true;
            if (SetAttrs(fFrom.GetAttrs()))
                bUpdated = true;
            if (SetDriveType(fFrom.GetDriveType()))
                bUpdated = true;
            if (SetDriveLabel(fFrom.GetDriveLabel()))
                bUpdated = true;
        }

        return bUpdated;
    }


    @Override
    public boolean          IsUpDirEnabled()
    {
        // Default is to always enabled the CD UP button
        boolean bEnabled = true;

        // But if we are the Root Dir the we disable the CD UP button
        if (CMainFrame.GET_APP() != null)
        {
            // The button is disabled only when this entry's path text equals the remote root's
            // path, so a separate object for the same path also counts as the root.
            CFile fRoot = CMainFrame.GET_APP().GetRemoteRoot();
            if (fRoot != null && fRoot.GetPath() != null)
            {
                if (fRoot.GetPath().equals(GetPath()))
                    bEnabled = false;
            }
        }

        return bEnabled;
    }

    public boolean          SetUpDirEnabled(boolean bVal)
    {
        boolean bChanged = false;

        if (m_bUpDirEnabled != bVal)
        {
            m_bUpDirEnabled = bVal;
            bChanged = true;
        }

        return bChanged;
    }

    public boolean          IsImage()
    {
        return m_bIsImage;
    }

    public boolean          SetIsImage(boolean bVal)
    {
        boolean bChanged = false;

        if (m_bIsImage != bVal)
        {
            m_bIsImage = bVal;
            bChanged = true;
        }

        return bChanged;
    }

    public String      GetAttrs()
    {
        return m_sAttrs;
    }

    public boolean              SetAttrs(String sAttrs)
    {
        boolean bChanged = false;

        // When the current value is null the new value is still stored, but false is returned; a
        // null new value over a non-null one counts as a change.
        if (m_sAttrs != null && !m_sAttrs.equals(sAttrs))
        {
            m_sAttrs = sAttrs;
            bChanged = true;
        }
        else
            m_sAttrs = sAttrs;

        return bChanged;
    }

    public int              GetDriveType()
    {
        return m_nDriveType;
    }

    public boolean          SetDriveType(int nDriveType)
    {
        boolean bChanged = false;

        // Returns true only when the value differs, letting the update methods tell whether
        // anything changed.
        if (m_nDriveType != nDriveType)
        {
            m_nDriveType = nDriveType;
            bChanged = true;
        }

        return bChanged;
    }

    public String      GetDriveLabel()
    {
        return m_sDriveLabel;
    }

    public boolean              SetDriveLabel(String sDriveLabel)
    {
        boolean bChanged = false;

        // Same change rule as SetAttrs: a null current label is replaced without reporting a
        // change.
        if (m_sDriveLabel != null && !m_sDriveLabel.equals(sDriveLabel))
        {
            m_sDriveLabel = sDriveLabel;
            bChanged = true;
        }
        else
            m_sDriveLabel = sDriveLabel;

        // Runs on every call, even when the label is unchanged, so the display name always matches
        // the current label and drive flag.
        InitDisplayName();

        return bChanged;
    }

    @Override
    public boolean AddChildFile(CFile fChild, boolean bFireGUIEvent, boolean bSendEvent)
    {
        boolean bChildIsDrive = false;
        String  sAbsChildPath = fChild.GetPath();
        // A trailing slash is stripped before the test, so a path written as "C:/" is still
        // recognised as a drive.
        sAbsChildPath = CString.EnsureLastCharIsNotASlash(sAbsChildPath);
        if (sAbsChildPath != null && sAbsChildPath.endsWith(":"))
            bChildIsDrive = true;
        // Only ever sets the drive flag; a child not ending in ':' keeps whatever flag it already
        // had.
        if (bChildIsDrive)
            fChild.SetIsDrive(bChildIsDrive);

        return super.AddChildFile(fChild, bFireGUIEvent, bSendEvent);
    }

    @Override
    protected CThreadMsgList    CreateListMsg(Thread tThread, Object rSource, CClientInfo rClientInfo)
    {
        // The listing message is the remote variant, so directory listings of this file go through
        // the remote thread code.
        return new CThreadMsgListRemote(tThread, 5, rSource, rClientInfo);
    }

    @Override
    public void    CreateNewFolder(CBaseThread rtThread, Object objSource, boolean bWhenDoneEnterRename)
    {
        // Setup the initial name
        String   sNewFolderName = GetNewFolderName();

        String   sAbsFileName = GetAbsFileName();
        // The proposed path is this entry's path, then a forward slash, then the default
        // new-folder name; the dialog may change it.
        String   sAbsNewDir = sAbsFileName;
        sAbsNewDir = CString.EnsureLastCharIsAForwardSlash(sAbsNewDir);
        sAbsNewDir += sNewFolderName;

        if (CMainFrame.GET_APP() != null)
        {
            String  sAbsNewFolder = CMainFrame.GET_APP().LaunchCreateDirDlg(sAbsNewDir);
            // An empty or cancelled dialog result, or a missing thread, means no request is
            // posted.
            if (sAbsNewFolder != null && !sAbsNewFolder.isEmpty() &&
                    rtThread != null)
            {
                CPath arCreateDirs[] = new CPath[1];
                // The single path is passed to the worker thread as a one-element array, together
                // with the rename-after-create flag.
                arCreateDirs[0] = new CPath(sAbsNewFolder, true, false);
                rtThread.PostCreateDirs(objSource, GetClientInfo(), arCreateDirs, bWhenDoneEnterRename);
            }
        }
    }

    @Override
    protected void OpenFile(String sOpenPath)
    {
        // Remote entries are not opened locally, so this only prints a debug message.
        if (DEBUG)
            System.out.println("CRemoteFile.OpenFile was called...this should never get called.");
    }

    /**
     * @return Returns true if this is a tree root
     */
    @Override
    public boolean IsTreeRoot()
    {
        boolean bIsTreeRoot = false;
        // Uses object identity, so a clone of the remote root is not a tree root, although
        // IsUpDirEnabled still treats it as the root by its path.
        if (CMainFrame.GET_APP() != null &&
            this == CMainFrame.GET_APP().GetRemoteRoot())
                bIsTreeRoot = true;
        return bIsTreeRoot;
    }

    /**
     * @return Returns true if this file is a root, i.e.
     * IsTreeRoot() || GetPath() == "~"
     */
    @Override
    public boolean    IsARoot()
    {
        // First check if we are the tree root...if so then we are a root
        boolean bIsARoot = false;
        // The tree root is checked first; after that, only a path that is exactly "~" counts as a
        // root.
        if (IsTreeRoot())
            bIsARoot = true;
        // Next we look for the "~" which is also a root
        else if (GetPath() != null &&
                GetPath().equals("~"))
            bIsARoot = true;
        return bIsARoot;
    }


}
