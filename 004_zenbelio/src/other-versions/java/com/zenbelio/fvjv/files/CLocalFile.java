/*
 * Wraps a local java.io.File as a CFile node so the shared file-tree code can browse, rename, open
 * and preview files on this machine. GetLocalRoot builds the top of the tree from the
 * FileSystemView root and the shell roots, putting drives under a Computer node, and LoadFileList
 * fills children from disk on demand. Windows shortcuts are handled throughout: they are resolved
 * for directory checks, thumbnails, paths and opening, and their ".lnk" suffix is hidden in
 * display names and kept on rename. Renames update the backing File and then rebase every
 * descendant's path recursively.
 */
package com.zenbelio.fvjv.files;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.local.CThreadMsgListLocal;

import java.awt.Desktop;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class CLocalFile extends CFile {

    /**
     * Evaluates to false as written, so every trace print guarded by it in OpenFile is skipped.
     */
    public static final boolean DEBUG_TRACK_OPEN = CMainFrame.DEBUG && false;
    /**
     * Backing file for this node; Rename, OnUpdateChildPath and UpdateData replace it, and most
     * methods dereference it without a null check.
     */
    private File m_fFile;
    /**
     * True only for the Computer node that GetLocalRoot creates; IsARoot uses it to treat that
     * node as a root.
     */
    private boolean m_bIsComputer = false;

    public CLocalFile(File fJavaFile) {
        // Path, directory flag and the third argument are fixed from the File at construction;
        // SetJavaFile then refreshes file info and the display name.
        super(fJavaFile.getAbsolutePath(), fJavaFile.isDirectory(), true);
        SetJavaFile(fJavaFile);
    }

    private CLocalFile(CLocalFile fCopyFrom) {
        super(fCopyFrom);
        // The copy gets its own File built from the source's absolute path rather than sharing the
        // source's File object.
        m_fFile = CreateJavaFile(fCopyFrom.m_fFile.getAbsolutePath());
    }

    public static CLocalFile CreateFile(String sAbsFileName) {
        return CreateFile(CreateJavaFile(sAbsFileName));
    }

    public static CLocalFile CreateFile(File fJavaFile) {
        CLocalFile fFile = new CLocalFile(fJavaFile);
        if (fFile != null) {
            // The constructor has already run InitDisplayName through SetJavaFile, so this is a
            // second pass over the same File.
            fFile.InitDisplayName();
        }
        return fFile;
    }

    private void SetJavaFile(File fJavaFile) {
        m_fFile = fJavaFile;
        if (m_fFile != null) {
            // UpdateFileInfo must run before InitDisplayName so the display name is derived from
            // current file info.
            UpdateFileInfo(m_fFile);
            InitDisplayName();
        }
    }

    @Override
    public String GetAbsFileName() {
        String sAbsFileName = super.GetAbsFileName();
        // After the backslash conversion every backslash is replaced by File.separatorChar, so the
        // returned name uses the platform separator even if the base class stored the other kind.
        sAbsFileName = CString.MakeBackSlashes(sAbsFileName);
        sAbsFileName = sAbsFileName.replace('\\', File.separatorChar);
        return sAbsFileName;
    }

    @Override
    protected void InitDisplayName() {
        super.InitDisplayName();

        // get the name from FileSystemView so we get localized names
        // like Downloads; the file is looked up through the file system
        // utils class first.
        String sDisplayName = super.GetDisplayName();

        if (m_fFile != null) {
            File fTemp = m_fFile;
            // When the file system utils exist, the File passed to FileSystemView comes from them
            // for this absolute path; otherwise m_fFile itself is used.
            if (CFileSystemUtils.GetFileSysUtils() != null) {
                fTemp = CFileSystemUtils.GetFileSysUtils().GetJavaFile(m_fFile.getAbsolutePath());
            }

            FileSystemView fileSysView = FileSystemView.getFileSystemView();
            if (fileSysView != null) {
                try {
                    // A failure here keeps the base class's display name, which is also the result
                    // when no FileSystemView is available.
                    sDisplayName = fileSysView.getSystemDisplayName(fTemp);
                }
                catch (Exception e) {
                    if (DEBUG) {
                        CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Failed to get display name.", false);
                    }
                }
            }
        }

        // Shortcut names lose their suffix case-insensitively, so "Notes.LNK" is shown as "Notes";
        // names without the suffix are left as they are.
        if (sDisplayName != null && m_fFile != null && CPath.IsWindowsLink(m_fFile.getAbsolutePath())) {
            String sTemp = sDisplayName.toLowerCase();
            String sLnk = ".lnk";
            if (sTemp.endsWith(sLnk)) {
                sDisplayName = sDisplayName.substring(0, sDisplayName.length() - sLnk.length());
            }
        }

        SetDisplayName(sDisplayName);
    }

    @Override
    public Object GetSource() {
        return m_fFile;
    }

    @Override
    public Vector CloneFileList(boolean bGetUpToDateFileList) {
        // With true, the children are reloaded from disk before the base class copies the list;
        // with false, the cached children are cloned.
        if (bGetUpToDateFileList) {
            LoadFileList();
        }
        return super.CloneFileList(bGetUpToDateFileList);
    }

    public void LoadFileList() {
        // Existing children are cleared first, so a reload never mixes stale entries with new
        // ones.
        super.RemoveAllChildFiles(false, true);
        File[] Files = m_fFile.listFiles();
        // listFiles returns null when this is not a directory or cannot be read, which leaves the
        // node with no children.
        if (Files != null) {
            for (int nIdx = 0; nIdx < Files.length; nIdx++) {
                File fNextFile = Files[nIdx];
                // Each child goes through the public constructor, so its file info and display
                // name are read from disk here.
                CLocalFile fNewFile = new CLocalFile(fNextFile);
                super.AddChildFile(fNewFile, true, false);
            }

            //
            // At this point all files have been added to the list
            //
        }
    }

    @Override
    public String GetParentPath(boolean bIncludeLastSlash) {
        String sAbsParentPath = null;
        File fParentJavaFile = m_fFile.getParentFile();
        // Returns null when the File has no parent, such as a file-system root; otherwise the
        // trailing separator is added or removed according to bIncludeLastSlash.
        if (fParentJavaFile != null) {
            sAbsParentPath = fParentJavaFile.getAbsolutePath();
            if (bIncludeLastSlash) {
                sAbsParentPath = CString.EnsureLastCharIsAFileSeparator(sAbsParentPath);
            }
            else {
                sAbsParentPath = CString.EnsureLastCharIsNotASlash(sAbsParentPath);
            }
        }
        return sAbsParentPath;
    }

    @Override
    public boolean IsUpDirEnabled() {
        boolean bEnabled = true;

        if (CMainFrame.GET_APP() != null) {
            CFile fRoot = CMainFrame.GET_APP().GetLocalRoot();
            // Going up is disabled only when this node's path equals the path of the application's
            // local root.
            if (fRoot != null && fRoot.GetPath() != null && fRoot.GetPath().equals(GetPath())) {
                //
                // Trying to set root folder, but directory is allready root.
                //
                bEnabled = false;
            }
        }
        return bEnabled;
    }

    @Override
    public CLocalFile clone() {
        CLocalFile LocalFile = new CLocalFile(this);
        // The private copy constructor does not run InitDisplayName, so the current display name
        // is carried over explicitly.
        LocalFile.SetDisplayName(GetDisplayName());
        return LocalFile;
    }

    @Override
    public boolean IsThumbSupported(boolean bResolveLinks) {
        boolean bIsSupported = false;

        CPath rPath = this;
        // With link resolution on, a shortcut whose target exists is checked by its target's path
        // and directory flag; a missing target falls back to checking the shortcut itself.
        if (bResolveLinks && IsLink()) {
            File fLinkTarget = GetLinkTarget();
            if (fLinkTarget != null && fLinkTarget.exists()) {
                rPath = new CPath(fLinkTarget.getAbsolutePath(), fLinkTarget.isDirectory(), true);
            }
        }

        // Without file system utils nothing is reported as thumbnail-capable.
        if (CFileSystemUtils.GetFileSysUtils() != null) {
            bIsSupported = CFileSystemUtils.GetFileSysUtils().IsThumbSupported(rPath);
        }

        return bIsSupported;
    }

    private File GetFile() {
        return m_fFile;
    }

    @Override
    public String GetType() {
        return super.GetType(true);
    }

    /**
     * Builds a new root tree on each call; only the immediate shell roots and drives are added,
     * without loading any directory contents.
     */
    public static CLocalFile GetLocalRoot(boolean bLoadImages) {
        CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
        FileSystemView fsv = FileSystemView.getFileSystemView();

        CLocalFile fLocalRoot = null;

        File fRoot = null;
        // The first FileSystemView root becomes the provisional root node; icons are fetched only
        // when bLoadImages is set.
        File[] afRoots = fsv.getRoots();
        if (afRoots != null && afRoots.length > 0) {
            fRoot = afRoots[0]; // get first
            fLocalRoot = new CLocalFile(fRoot);
            fLocalRoot.SetDisplayName(fsv.getSystemDisplayName(fRoot));
            if (bLoadImages) {
                fLocalRoot.SetIcon16(CFileSystemUtils.GetImage16(fRoot));
                fLocalRoot.SetIcon32(CFileSystemUtils.GetImage32(fRoot));
            }
        }

        //
        // Get special shell folders like, Desktop, Documents, etc.
        //
        File[] afShellRoots = fsu.GetRoots();
        if (afShellRoots != null) {
            File fDesktop = null;
            File fComputer = null;

            for (int nIdx = 0; nIdx < afShellRoots.length; nIdx++) {
                File fNext = afShellRoots[nIdx];
                if (fNext != null) {
                    String sNextPath = fNext.getAbsolutePath();
                    if (sNextPath != null && !sNextPath.isEmpty()) {
                        // The shell root with the same path as the first root replaces fLocalRoot
                        // with a new node, so any children attached to the earlier node are no
                        // longer reachable from the result.
                        if (sNextPath.equals(fRoot.getAbsolutePath())) {
                            fDesktop = fNext;
                            fLocalRoot = new CLocalFile(fDesktop);
                            fLocalRoot.SetDisplayName(fsv.getSystemDisplayName(fDesktop));
                            if (bLoadImages) {
                                fLocalRoot.SetIcon16(CFileSystemUtils.GetImage16(fDesktop));
                                fLocalRoot.SetIcon32(CFileSystemUtils.GetImage32(fDesktop));
                            }
                        }
                        else if (sNextPath.endsWith("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}")) {
                            // Add Computer and then it's children (Disk Drives)
                            fComputer = fNext;
                            if (fLocalRoot != null) {
                                CLocalFile fNew = new CLocalFile(fComputer);
                                fNew.SetDisplayName(fsv.getSystemDisplayName(fComputer));
                                fNew.SetIsComputer(true);
                                fLocalRoot.AddChildFile(fNew, true, false);
                                if (bLoadImages) {
                                    fNew.SetIcon16(CFileSystemUtils.GetImage16(fComputer));
                                    fNew.SetIcon32(CFileSystemUtils.GetImage32(fComputer));
                                }
                            }
                        }
                        else if (fsv.isDrive(fNext)) {
                            // if computer root is not null, then I expect
                            // that all drives in the list are children of
                            // computer so add them there
                            if (fComputer != null) {
                                // The Computer node is looked up in the root's children by its
                                // path with a trailing separator, so the key must match the form
                                // AddChildFile stored it under.
                                String sFindFile = CString.EnsureLastCharIsAFileSeparator(fComputer.getAbsolutePath());
                                CFile fLocalComputer = fLocalRoot.GetChildFile(sFindFile);
                                if (fLocalComputer != null) {
                                    CLocalFile fNew = new CLocalFile(fNext);
                                    fNew.SetDisplayName(fsv.getSystemDisplayName(fNext));
                                    fLocalComputer.AddChildFile(fNew, true, false);
                                    if (bLoadImages) {
                                        fNew.SetIcon16(CFileSystemUtils.GetImage16(fNext));
                                        fNew.SetIcon32(CFileSystemUtils.GetImage32(fNext));
                                    }
                                }
                            }
                        }
                        else {
                            // Every remaining shell root, such as a special folder, is added
                            // directly under the root node.
                            if (fLocalRoot != null) {
                                CLocalFile fNew = new CLocalFile(fNext);
                                fNew.SetDisplayName(fsv.getSystemDisplayName(fNext));
                                fLocalRoot.AddChildFile(fNew, true, false);
                                if (bLoadImages) {
                                    fNew.SetIcon16(CFileSystemUtils.GetImage16(fNext));
                                    fNew.SetIcon32(CFileSystemUtils.GetImage32(fNext));
                                }
                            }
                        }
                    }
                }
            }
        }
        return fLocalRoot;
    }

    @Override
    public URL GetPreviewURL(boolean bIsThumb, int nThumbWidth, int nThumbHeight) {
        URL rURL = null;

        if (GetFile() != null) {
            try {
                // The preview URL is always the file's own URI; the thumbnail flag and size
                // arguments are ignored, and a malformed URL yields null.
                rURL = GetFile().toURI().toURL();
            } catch (MalformedURLException mue) {
                if (DEBUG) {
                    mue.printStackTrace();
                }
            }
        }

        return rURL;
    }

    @Override
    public char GetFileSeparatorChar() {
        return GetFileSeparatorCharStatic();
    }

    @Override
    public String GetFileSeparator() {
        return GetFileSeparatorStatic();
    }

    public static char GetFileSeparatorCharStatic() {
        return File.separatorChar;
    }

    public static String GetFileSeparatorStatic() {
        return File.separator;
    }

    @Override
    protected CFile CreateFile(String sAbsPath, boolean bIsDir) {
        // The directory flag is ignored and read from disk by the constructor instead.
        return new CLocalFile(new File(sAbsPath));
    }

    @Override
    protected boolean UpdateData(CPath rUpdateFrom) {
        boolean bUpdated = super.UpdateData(rUpdateFrom);

        if (rUpdateFrom instanceof CLocalFile) {
            CLocalFile fFrom = (CLocalFile) rUpdateFrom;
            // Only when both Files have the same path string is the other node's File object
            // adopted, and then the update is reported even if the base class reported none.
            if (m_fFile.getPath() != null && fFrom.GetFile().getPath() != null) {
                if (m_fFile.getPath().equals(fFrom.GetFile().getPath())) {
                    m_fFile = fFrom.GetFile();
                    bUpdated = true;
                }
            }
        }

        return bUpdated;
    }

    //
    // Windows Shortcut support
    //
    @Override
    public boolean IsDirectory() {

        boolean bIsDir = super.IsDirectory();

        // A shortcut that points to an existing directory is reported as a directory, so the tree
        // can navigate through it.
        if (!bIsDir) {
            // if super is returning false, then if this is a windows link
            // then resolve the link and if link points to a directory then
            // it is a directory.
            File fLinkTarget = GetLinkTarget();
            if (fLinkTarget != null && fLinkTarget.exists()) {
                bIsDir = fLinkTarget.isDirectory();
            }
        }

        return bIsDir;
    }

    public File GetLinkTarget() {
        File fTargetFile = null;

        // Only Windows shortcuts are resolved; other links, and shortcuts that resolve to null or
        // an empty path, give null.
        if (IsLink()) {
            if (IsWindowsLink(GetPath())) {
                CWindowsLink link = new CWindowsLink(GetFile().getAbsolutePath());
                String sResolvedPath = link.GetResolvedPath();
                if (sResolvedPath != null && !sResolvedPath.isEmpty()) {
                    fTargetFile = new File(sResolvedPath);
                }
            }
        }

        return fTargetFile;
    }

    public boolean IsComputer() {
        return m_bIsComputer;
    }

    public void SetIsComputer(boolean bIsComputer) {
        m_bIsComputer = bIsComputer;
    }

    @Override
    protected int GetMaxTreeDepth(String sAbsPath, String sFileSep) {
        int nMaxDepth = super.GetMaxTreeDepth(sAbsPath, sFileSep);
        // On Windows the base depth is increased by how deep the drives sit below the local root,
        // because drives hang under extra nodes such as Computer.
        if (CMainFrame.GET_APP() != null && CFileSystemUtils.GetFileSysUtils() != null) {
            if (CFileSystemUtils.GetFileSysUtils().IsWindows()) {
                nMaxDepth += GetTreeDriveDepth();
            }
        }
        return nMaxDepth;
    }

    /**
     * Returns 0 when there is no application, or when no drive is found under its local root.
     */
    private int GetTreeDriveDepth() {
        int nMaxDepth = 0;
        if (CMainFrame.GET_APP() != null) {
            CFile fRoot = CMainFrame.GET_APP().GetLocalRoot();
            nMaxDepth = GetTreeDriveDepth(fRoot, 0);
        }
        return nMaxDepth;
    }

    /**
     * Depth-first search that returns the depth of the first drive reached. For root, then
     * Computer, then a drive, the root is at 0 and Computer at 1, so the drive gives 2.
     */
    private int GetTreeDriveDepth(CFile fParent, int nCurDepth) {
        int nMaxDepth = 0;
        if (fParent != null) {
            if (fParent.IsDrive()) {
                nMaxDepth = nCurDepth;
            }
            else if (fParent instanceof CLocalFile) {
                CLocalFile fParentEx = (CLocalFile) fParent;
                if (fParentEx.GetChildMap() != null) {
                    Set<String> aKeys = fParentEx.GetChildMap().keySet();
                    Iterator<String> itr = aKeys.iterator();
                    // The loop stops at the first child whose subtree returns at least 1; a child
                    // that returns 0 is overwritten by the next child's result.
                    while (itr.hasNext() && nMaxDepth < 1) {
                        String sPath = itr.next();
                        if (sPath != null && !sPath.isEmpty()) {
                            CFile fChild = (CFile) fParentEx.GetChildMap().get(sPath);
                            nMaxDepth = GetTreeDriveDepth(fChild, nCurDepth+1);
                        }
                    }
                }
            }
        }
        return nMaxDepth;
    }

    @Override
    protected CThreadMsgList CreateListMsg(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
         return new CThreadMsgListLocal(tThread, 5, rSource, rClientInfo, nCompressionType);
    }

    @Override
    public void CreateNewFolder(CBaseThread rtThread, Object objSource, boolean bWhenDoneEnterRename) {
        // The suggested folder is this path plus a separator plus the default new-folder name; the
        // dialog may change it and returns null or an empty string when nothing should be created.
        String sNewFolderName = GetNewFolderName();

        String sAbsFileName = GetAbsFileName();
        String sAbsNewDir = sAbsFileName;
        sAbsNewDir = CString.EnsureLastCharIsAFileSeparator(sAbsNewDir);
        sAbsNewDir += sNewFolderName;

        if (CMainFrame.GET_APP() != null) {
            String sAbsNewFolder = CMainFrame.GET_APP().LaunchCreateDirDlg(sAbsNewDir);
            if (sAbsNewFolder != null && !sAbsNewFolder.isEmpty()) {
                if (rtThread != null) {
                    // Creation is not done here but posted to the worker thread as a single
                    // directory path, along with this node's client info and compression type.
                    CPath[] arCreateDirs = {new CPath(sAbsNewFolder, true, true)};
                    rtThread.PostCreateDirs(objSource, GetClientInfo(), GetCompressionType(), arCreateDirs, bWhenDoneEnterRename);
                }
            }
        }
    }

    @Override
    public void Rename(String sToPath, boolean bUpdateUI, boolean bSendError) {
        File fPrevFile = GetFile();
        // The backing File and display name change first, so that if SetPath fails, SetJavaFile
        // restores the previous File and re-reads its info and display name.
        m_fFile = new File(sToPath);
        InitDisplayName();
        if (SetPath(sToPath)) {
            // This was successful - update parent and GUI
            CFile fParent = GetParent();
            // With no parent, the local or remote root is used, depending on IsLocal, so the GUI
            // update still has a container to refresh.
            if (fParent == null && CMainFrame.GET_APP() != null) {
                if (IsLocal() == true) {
                    // The parent should not be null. If it is, just
                    // use the client root as parent.
                    fParent = CMainFrame.GET_APP().GetLocalRoot();
                }
                else {
                    // The parent should not be null. If it is, just
                    // use the client root as parent.
                    fParent = CMainFrame.GET_APP().GetRemoteRoot();
                }
            }

            if (bUpdateUI) {
                // bSendError selects event code 6007, otherwise 6006; nothing is sent when
                // bUpdateUI is false.
                if (bSendError) {
                    OnUpdateGUI(fParent, 6007, this);
                }
                else {
                    OnUpdateGUI(fParent, 6006, this);
                }
            }
        }
        else {
            // Failed to update parent child map - revert back to original state
            SetJavaFile(fPrevFile);
        }
    }

    @Override
    protected void OpenFile(String sOpenPath) {

        CLocalFile fOpenFile = CreateFile(sOpenPath);

        // Windows Shortcut support
        // If user wants to open shortcut then resolve link and open
        // the resolved link file.
        String sTemp = fOpenFile.GetPath();
        sTemp = sTemp.toUpperCase();
        // The shortcut check ignores case; a shortcut to a directory is not followed, and the
        // shortcut file itself is opened instead.
        if (sTemp.endsWith(".LNK")) {
            CWindowsLink link = new CWindowsLink(fOpenFile.GetFile().getAbsolutePath());
            String sResolvedPath = link.GetResolvedPath();
            if (sResolvedPath != null && !sResolvedPath.isEmpty()) {
                CLocalFile fOpenLink = CreateFile(sResolvedPath);
                if (fOpenLink != null) {
                    if (!fOpenLink.IsDir()) {
                        fOpenFile = fOpenLink;
                    }
                    else {
                        if (DEBUG) {
                            System.out.println("Failed to open a shortcut that is pointing to a directory.");
                        }
                    }
                }
            }
        }

        if (fOpenFile != null) {
            String sAbsPath = fOpenFile.GetPath();
            sAbsPath = CString.MakeBackSlashes(sAbsPath);
            // Separators are normalized the same way as in GetAbsFileName before the path is given
            // to the operating system.
            sAbsPath = sAbsPath.replace('\\', File.separatorChar);

            boolean bShowOpenError = false;
            boolean bDesktopWorked = false;
            try {
                //
                // Open the file using Desktop.open() so the os
                // can determine the correct way to open file.
                //
                if (Desktop.isDesktopSupported()) {
                    if (DEBUG_TRACK_OPEN) {
                        System.out.println("Desktop.getDesktop --> pre-call");
                    }
                    // Desktop.open lets the operating system choose the handler; bDesktopWorked is
                    // set only if it returns without throwing.
                    Desktop.getDesktop().open(new File(sAbsPath));
                    bDesktopWorked = true;
                    if (DEBUG_TRACK_OPEN) {
                        System.out.println("Desktop.getDesktop --> post-call");
                    }
                }
                else {
                    if (DEBUG_TRACK_OPEN) {
                        System.out.println("Desktop.isDesktopSupported = FALSE");
                    }
                }
            }
            catch (Exception e) {
                if (DEBUG_TRACK_OPEN) {
                    System.out.printf("CLocalFile.OpenFile | JDesktop.open failed | %s", e.getMessage());
                }
            }

            if (!bDesktopWorked) {
                // Only Windows has a fallback, a rundll32 command; elsewhere an unsupported or
                // failed Desktop.open goes straight to the error event.
                if (CFileSystemUtils.GetFileSysUtils() != null && CFileSystemUtils.GetFileSysUtils().IsWindows()) {
                    try {
                        String sCmnd = String.format("rundll32 url.dll, FileProtocolHandler \"%s\"", sAbsPath);

                        if (DEBUG_TRACK_OPEN) {
                            System.out.printf("CLocalFile.OpenFile | getRuntime().exec(%s)", sCmnd);
                        }

                        // Only an exception from exec sets the error flag; the launched command's
                        // own outcome is not checked.
                        Runtime.getRuntime().exec(sCmnd);
                    }
                    catch ( Exception e ) {
                        bShowOpenError = true;
                        if (DEBUG_TRACK_OPEN) {
                            System.out.printf("CLocalFile.OpenFile | rundll failed | %s", e.getMessage());
                        }
                    }
                }
                else {
                    bShowOpenError = true;
                }
            }

            if (bShowOpenError && CMainFrame.GET_APP() != null) {
                // Dispatch event to main resource pool for resource to not open
                CRhinoEvent rEvent = new CRhinoEvent(this, 9145, sOpenPath);
                CMainFrame.GET_APP().dispatchEvent(rEvent);
            }
        }
    }

    @Override
    protected void OnUpdateChildPath(CFile rParent, CFile rChildFile) {
        // Rebases one child onto rParent: new parent path plus separator plus the child's own last
        // name, with a trailing separator for directories. For a parent C:\new and a child
        // directory C:\old\sub\, the result is C:\new\sub\.
        if (rParent != null && rChildFile != null) {
            String sNewParentPath = rParent.GetPath();
            String sPath = rChildFile.GetParentPath(true);
            sPath = rChildFile.GetPath();
            String sNewPath = sNewParentPath;
            sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);

            String sTemp = CString.MakeForwardSlashes(sPath);
            // The trailing slash is removed so a directory path ending in a separator still yields
            // its last name rather than an empty one.
            sTemp = CString.EnsureNotLastChar('/', sTemp);
            String sFileName = CString.GetFileName(sTemp);
            sNewPath += sFileName;

            if (rChildFile.IsDir()) {
                sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);
            }

            File fNewFile = new File(sNewPath);
            if (rChildFile instanceof CLocalFile) {
                ((CLocalFile) rChildFile).m_fFile = fNewFile;
            }
            // The File, stored path and parent link are all updated before the GUI is notified, so
            // the event sees the new location.
            rChildFile.SetPath(fNewFile.getAbsolutePath());
            rChildFile.SetParent(rParent);

            OnUpdateGUI(rParent, 6006, rChildFile);

            // Directory children are rebased recursively, each against its freshly updated parent,
            // so the whole subtree follows the rename.
            if (rChildFile.IsDir() && rChildFile instanceof CLocalFile) {
                CLocalFile rLocalChild = (CLocalFile) rChildFile;
                Set<String> aKeys = rLocalChild.GetChildMap().keySet();
                Iterator<String> itr = aKeys.iterator();
                while (itr.hasNext()) {
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty()) {
                        CFile rNextChild = (CFile) rLocalChild.GetChildMap().get(sChildPath);
                        OnUpdateChildPath(rChildFile, rNextChild); // Recursive call
                    }
                }
            }
        }
    }

    @Override
    protected void OnRecvRename(CThreadMsg rThreadMsg) {
        if (rThreadMsg instanceof CThreadMsgRename) {
            CThreadMsgRename rMsg = (CThreadMsgRename) rThreadMsg;
            CPath rDestinationPath = rMsg.GetToPath(rMsg.GetPathIndex());
            // The renamed node is found by its destination path from the message, at the message's
            // current path index.
            CFile fUpdate = FindFile(rDestinationPath.GetPath(), rDestinationPath.IsDir());
            if (fUpdate != null && fUpdate instanceof CLocalFile) {
                CLocalFile fLocal = (CLocalFile) fUpdate;

                // File info is refreshed from the node's File before the children are moved under
                // its new path.
                fLocal.UpdateFileInfo(fLocal.m_fFile);

                //
                // Need to recursively update all child files and their children
                //
                Set<String> aKeys = fLocal.GetChildMap().keySet();
                Iterator<String> itr = aKeys.iterator();
                while (itr.hasNext()) {
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty()) {
                        CFile fChild = (CFile) fLocal.GetChildMap().get(sChildPath);
                        OnUpdateChildPath(fLocal, fChild);
                    }
                }

                OnUpdateGUI(fLocal.GetParent(), 6006, this);
            }
        }

        //
        // Now call super to do everything else.
        //
        super.OnRecvRename(rThreadMsg);
    }

    @Override
    public boolean IsTreeRoot() {
        boolean bIsTreeRoot = false;

        // Identity comparison: only the exact object held as the application's local root counts,
        // not another node with the same path.
        if (CMainFrame.GET_APP() != null && this == CMainFrame.GET_APP().GetLocalRoot()) {
            bIsTreeRoot = true;
        }

        return bIsTreeRoot;
    }

    @Override
    public boolean IsARoot() {
        boolean bIsARoot = false;

        if (IsTreeRoot() || IsComputer()) {
            bIsARoot = true;
        }

        if (!bIsARoot && CFileSystemUtils.GetFileSysUtils() != null) {
            String sPath = GetPath();
            // The path is checked without a trailing slash so the file system utils can recognize
            // it as a root in either form.
            sPath = CString.EnsureLastCharIsNotASlash(sPath);
            if (CFileSystemUtils.GetFileSysUtils().IsRoot(sPath)) {
                bIsARoot = true;
            }
        }

        return bIsARoot;
    }

    @Override
    protected String FormatRenamePath(CPath rPath, String sNewName) {

        boolean bIsWindowsLink = false;
        if (IsLink()) {
            bIsWindowsLink = IsWindowsLink(rPath.GetPath());
        }

        CPath rTemp = rPath.clone();
        // A shortcut is treated as a file so that the base class keeps its extension handling; the
        // original extension is then appended after the new name.
        if (bIsWindowsLink) {
            rTemp.SetIsDir(false); // so extension is used in resulting filename
        }

        String sRenameTo = super.FormatRenamePath(rTemp, sNewName);

        if (rPath != null && sRenameTo != null && bIsWindowsLink) {
            String sExt = CString.GetFileExtension(rPath.GetPath(), false, true);
            if (sExt != null && !sExt.isEmpty()) {
                sRenameTo += sExt;
            }
        }

        return sRenameTo;
    }

    @Override
    public CPath CreatePath(boolean bResolveLinks) {
        CPath rPath = null;

        //
        // Windows Shortcuts
        // If this is a windows link then resolve the link and create the
        // information in the 'resolved' path.
        //
        if (bResolveLinks && IsLink() && IsWindowsLink(GetPath())){
            CWindowsLink link = new CWindowsLink(GetPath());
            String sPath = link.GetResolvedPath();
            if (sPath != null && !sPath.isEmpty()) {
                File fTarget = new File(sPath);
                if (fTarget != null) {
                    rPath = new CPath(GetPath(), fTarget.isDirectory(), true);
                    rPath.SetPath(fTarget.getAbsolutePath());
                    rPath.SetSize(fTarget.length());
                    rPath.SetIsReadOnly(!fTarget.canWrite());
                    rPath.SetLastModified(fTarget.lastModified());
                    rPath.SetIsLink(true);
                }
            }
        }

        if (rPath == null) {
            // Non-links, disabled resolution, and shortcuts that resolve to nothing all fall back
            // to the base class's path.
            rPath = super.CreatePath(bResolveLinks);
        }

        return rPath;
    }

    @Override
    public boolean IsRenameAllowed() {
        boolean bIsRenameAllowed = true;

        // Roots, including the tree root, the Computer node and file-system roots, as well as
        // drives, cannot be renamed; every other node can.
        if (IsARoot()) {
            bIsRenameAllowed = false;
        }
        else if (IsDrive()) {
            // can't rename disk drives
            bIsRenameAllowed = false;
        }

        return bIsRenameAllowed;
    }

}
