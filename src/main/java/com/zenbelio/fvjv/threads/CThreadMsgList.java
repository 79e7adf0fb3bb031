package com.zenbelio.fvjv.threads;

import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CHistoryItem;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.strings.CString;

import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileSystemView;

public abstract class CThreadMsgList extends CThreadMsgDelete implements IListDirListener<CFile>
{   // variables
    public static boolean DEBUG_TRACK_LOCAL_LISTING = DEBUG;
    private CFile m_fListFile = null;
    private boolean m_bIsSetWorkingDir = false;
    private boolean m_bRecurSearch = false;
    private int m_nSearchStopIdx = -1;
    private JPopupMenu m_rPopupMenu;
    private boolean m_bExpandTreeNode = true;
    private boolean m_bRenameTreeNode = false;
    private CHistoryItem m_rHistoryItem;
    private boolean m_bDispatchListUpdates = true;
    private boolean m_bCanOverwrite = false;
    private boolean m_bApplyToAllOverwrite = false;
    private int m_nApplyToAllOverwriteOpt = 2;
    private CRhinoOverwriteDlg.RESULT m_nApplyToAllOverwriteResult = CRhinoOverwriteDlg.RESULT.CANCELLED;
    private CFile m_rPrevListDir;
    private String m_sPrevListPathPath;
    private long m_lPrevListPathSize;
    private File m_fComputerFile;
    private int m_nFromIdxBeforeExpandPaths = -1;
    private boolean m_bRelayToLockNav = false;
    protected int[] m_anPathAvailRetCodes;
    protected int m_nNumOfThumbs = 0;
    protected int m_nNumOfDirs = 0;


    public static final int NUM_OF_CHILDREN_TO_FIRE_EVENT = 100;

    // construct / copy / destroy
    /**
     * Public Constructor
     */
    public CThreadMsgList(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
        InitVars();
    } // public CThreadMsgList(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)


    /**
     * Protected Copy Constructor
     */
    protected CThreadMsgList(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        if (rCopyFrom instanceof CThreadMsgList)
        {
            CThreadMsgList rMsg = (CThreadMsgList)rCopyFrom;
            // Copy is called without the superclass copy because super(rCopyFrom) already copied
            // those fields.
            Copy(rMsg, false);
            if (rMsg.m_fListFile != null)
            {
                // The list file is cloned after Copy, which copied only the reference, so the copy
                // doesn't share or destroy the original's list file.
                m_fListFile = rMsg.m_fListFile.clone();
            } // if (rMsg.m_fListFile != null)
        } // if (rCopyFrom instanceof CThreadMsgList)
    } // protected CThreadMsgList(CWorkerThreadID rCopyFrom)


    /**
     * Destructor
     */
    @Override
    public void Destroy()
    {
        if (m_fListFile != null)
        {
            // This message owns the list file and destroys it; the other references are only
            // released.
            m_fListFile.Destroy();
            m_fListFile = null;
        } // if (m_fListFile != null)
        m_rPopupMenu = null;
        m_rHistoryItem = null;
        m_rPrevListDir = null;
        m_anPathAvailRetCodes = null;
        super.Destroy();
    } // public void Destroy()


    private void InitVars()
    {
        // Register for the list dir events of the connection
        if (GetSUConnection() != null)
        {
            // Registers for the connection's list events at construction; a message built without
            // a connection gets no events through this route.
            GetSUConnection().AddListDirListener(this);
        } // if (GetSUConnection() != null)
        ResetPrevListData();
    } // private void InitVars()


    protected void ResetPrevListData()
    {
        m_rPrevListDir = null;
        m_sPrevListPathPath = null;
        // A size of -1 marks that no previous path is recorded.
        m_lPrevListPathSize = -1;
    } // protected void ResetPrevListData()


    /**
     * 
     * @param rCopyFrom 
     */
    public boolean Copy(CThreadMsgList rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;
        if (rCopyFrom != null)
        {
            if (bCallSuper && super.Copy(rCopyFrom, bCallSuper))
            {
                bChanged = true;
            }
            if (SetListFile(rCopyFrom.GetListFile()))
            {
                bChanged = true;
            }
            if (SetIsSetWorkingDir(rCopyFrom.IsSetWorkingDir()))
            {
                bChanged = true;
            }
            if (SetIsRecursiveSearch(rCopyFrom.IsRecursiveSearch()))
            {
                bChanged = true;
            }
            if (SetSearchStopIndex(rCopyFrom.GetSearchStopIndex()))
            {
                bChanged = true;
            }
            if (SetCrumbMenu(rCopyFrom.GetCrumbMenu()))
            {
                bChanged = true;
            }
            if (SetExpandTreeNode(rCopyFrom.GetExpandTreeNode()))
            {
                bChanged = true;
            }
            if (SetRenameTreeNode(rCopyFrom.GetRenameTreeNode()))
            {
                bChanged = true;
            }
            if (SetHistoryItem(rCopyFrom.GetHistoryItem()))
            {
                bChanged = true;
            }
            if (SetApplyToAllOverwrite(rCopyFrom.GetApplyToAllOverwrite()))
            {
                bChanged = true;
            }
            if (SetApplyToAllOverwriteOpt(rCopyFrom.GetApplyToAllOverwriteOpt()))
            {
                bChanged = true;
            }
            if (SetApplyToAllOverwriteResult(rCopyFrom.GetApplyToAllOverwriteResult()))
            {
                bChanged = true;
            }
            if (SetPrevListDir(rCopyFrom.GetPrevListDir()))
            {
                bChanged = true;
            }
            if (SetPrevListPath(rCopyFrom.GetPrevListPathPath(), rCopyFrom.GetPrevListPathSize()))
            {
                bChanged = true;
            }
            if (SetRelayToLockNav(rCopyFrom.GetRelayToLockNav()))
            {
                bChanged = true;
            }
            if (SetNumOfThumbs(rCopyFrom.GetNumOfThumbs()))
            {
                bChanged = true;
            }
            if (SetNumOfDirs(rCopyFrom.GetNumOfDirs()))
            {
                bChanged = true;
            }
        } // if (rCopyFrom != null)
        return bChanged;
    } // public boolean Copy(CThreadMsgList rCopyFrom, boolean bCallSuper)


    // public methods
    /**
     * 
     * @param fListFile 
     */
    public boolean SetListFile(CFile fListFile)
    {
        boolean bChanged = false;
        if (m_fListFile != fListFile)
        {
            m_fListFile = fListFile;
            bChanged = true;
        } // if (m_fListFile != fListFile)
        return bChanged;
    } // public boolean SetListFile(CFile fListFile)


    public CFile GetListFile()
    {
        return m_fListFile;
    } // public CFile GetListFile()


    public boolean IsSetWorkingDir()
    {
        return m_bIsSetWorkingDir;
    } // public boolean IsSetWorkingDir()


    public boolean SetIsSetWorkingDir(boolean bIsSetWorkingDir)
    {
        boolean bChanged = false;
        if (m_bIsSetWorkingDir != bIsSetWorkingDir)
        {
            m_bIsSetWorkingDir = bIsSetWorkingDir;
            bChanged = true;
        } // if (m_bIsSetWorkingDir != bIsSetWorkingDir)
        return bChanged;
    } // public boolean SetIsSetWorkingDir(boolean bIsSetWorkingDir)


    public boolean IsRecursiveSearch()
    {
        return m_bRecurSearch;
    } // public boolean IsRecursiveSearch()


    public boolean SetIsRecursiveSearch(boolean bIsRecurSearch)
    {
        boolean bChanged = false;
        if (m_bRecurSearch != bIsRecurSearch)
        {
            m_bRecurSearch = bIsRecurSearch;
            bChanged = true;
        } // if (m_bRecurSearch != bIsRecurSearch)
        return bChanged;
    } // public boolean SetIsRecursiveSearch(boolean bIsRecurSearch)


    public int GetSearchStopIndex()
    {
        return m_nSearchStopIdx;
    } // public int GetSearchStopIndex()


    public boolean SetSearchStopIndex(int nSearchStopIdx)
    {
        boolean bChanged = false;
        if (m_nSearchStopIdx != nSearchStopIdx)
        {
            m_nSearchStopIdx = nSearchStopIdx;
            bChanged = true;
        } // if (m_nSearchStopIdx != nSearchStopIdx)
        return bChanged;
    } // public boolean SetSearchStopIndex(int nSearchStopIdx)


    public boolean SetCrumbMenu(JPopupMenu rPopupMenu)
    {
        boolean bChanged = false;
        if (m_rPopupMenu != rPopupMenu)
        {
            m_rPopupMenu = rPopupMenu;
            bChanged = true;
        }
        return bChanged;
    } // public boolean SetCrumbMenu(JPopupMenu rPopupMenu)


    public JPopupMenu GetCrumbMenu()
    {
        return m_rPopupMenu;
    } // public JPopupMenu GetCrumbMenu()


    public boolean GetExpandTreeNode()
    {
        return m_bExpandTreeNode;
    } // public boolean GetExpandTreeNode()


    public boolean SetExpandTreeNode(boolean bExpandTreeNode)
    {
        boolean bChanged = false;
        if (m_bExpandTreeNode != bExpandTreeNode)
        {
            m_bExpandTreeNode = bExpandTreeNode;
            bChanged = true;
        }
        return bChanged;
    } // public boolean SetExpandTreeNode(boolean bExpandTreeNode)


    public boolean GetRenameTreeNode()
    {
        return m_bRenameTreeNode;
    } // public boolean GetRenameTreeNode()


    public boolean SetRenameTreeNode(boolean bRenameTreeNode)
    {
        boolean bChanged = false;
        if (m_bRenameTreeNode != bRenameTreeNode)
        {
            m_bRenameTreeNode = bRenameTreeNode;
            bChanged = true;
        }
        return bChanged;
    } // public boolean SetRenameTreeNode(boolean bRenameTreeNode)


    public boolean SetHistoryItem(CHistoryItem rHistoryItem)
    {
        boolean bChanged = false;
        if (m_rHistoryItem != rHistoryItem)
        {
            m_rHistoryItem = rHistoryItem;
            bChanged = true;
        }
        return bChanged;
    } // public boolean SetHistoryItem(CHistoryItem rHistoryItem)


    public CHistoryItem GetHistoryItem()
    {
        return m_rHistoryItem;
    } // public CHistoryItem GetHistoryItem()


    // base class overrides
    @Override
    public void ProcessEvent()
    {
        OnList(true);
    } // public void ProcessEvent()


    // IListDirListener methods
    @Override
    public void OnRecvParentFile(CListDirEvent<CFile> rListEvent)
    {
        if (AllowListUpdates())
        {
            PostMessage(14001, rListEvent.GetFile());
        } // if (AllowListUpdates())
    } // public void OnRecvParentFile(CListDirEvent rListEvent)


    @Override
    public void OnRecvChildFile(CListDirEvent<CFile> rListEvent)
    {
        if (AllowListUpdates())
        {
            PostMessage(14002, rListEvent.GetFile());
        } // if (AllowListUpdates())
    } // public void OnRecvChildFile(CListDirEvent rListEvent)


    // base class overrides
    @Override
    protected void ProcessError()
    {
        switch (GetErrorID())
        {
            // Error 30 is set by OnList when a listing fails; it asks the user to retry or cancel
            // for the path at the current index.
            case 30:
                CPath rFromPath = GetFromPath(GetPathIndex());
                OnConfirmFailedToList(rFromPath);
                break;
            default:
                super.ProcessError();
                break;
        } // switch (GetErrorID())
    } // protected void ProcessError()


    /**
     * Lists the path at the current path index or prepares a transfer, depending on the message ID.
     */
    protected boolean OnList(boolean bUpdateGUIStopBtn)
    {
        boolean bContinue = true;
        int[] anRetCodes;
        CPath rPath;
        int nIdx;

        if (DEBUG)
        {
            System.out.println("CThreadMsgList.OnList -->");
        } // if (DEBUG)
        // Enable and disable of the stop button are posted as a pair around the whole listing, and
        // only when the caller asks and a source exists.
        if (bUpdateGUIStopBtn && (GetSource() != null))
        {
            PostMessage(19113);
            if (DEBUG)
            {
                System.out.println("Posted:  ON_STOP_LIST_BTN_ENABLE");
            } // if (DEBUG)
        } // if (bUpdateGUIStopBtn)
        SetErrorID(0);
        SetHTTPCode(-1);
        SetSUResult(-1);
        // The previous list file is dropped so that a failed or cancelled listing never leaves a
        // stale listing on this message.
        SetListFile(null);
        nIdx = GetPathIndex();
        rPath = GetFromPath(nIdx);
        if (rPath != null)
        {
            if (this.GetMsgID() == 5)
            {
                // Only message ID 5 lists the path; message ID 7 expands the from paths for a
                // transfer and other IDs do nothing here. In every case the stop button is still
                // disabled at the end.
                anRetCodes = ListPath(rPath);
                // Result codes are taken only from a two element array; otherwise the -1 values
                // set above remain and the listing is treated as failed.
                if ((anRetCodes != null) && (anRetCodes.length == 2))
                {
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                } // if ((anRetCodes != null) && (anRetCodes.length == 2))
                if (GetCancel())
                {
                    if (DEBUG)
                    {
                        System.out.println("CThreadMsg.OnList | ListPath | Cancelled");
                    } // if (DEBUG)
                    PostMessage(13020, this);
                    bContinue = false;
                }
                else
                {
                    if (DEBUG)
                    {
                        System.out.printf("CThreadMsg.OnList | ListPath | RetCodes: %d, %d\r\n",
                                          GetHTTPCode(), GetSUResult());
                    } // if (DEBUG)
                    // Success needs both HTTP 200 and result 0; anything else, including -1 from a
                    // missing connection, sets error 30 so that ProcessError shows the list failed
                    // dialog.
                    if ((GetHTTPCode() == 200) && (GetSUResult() == 0))
                    {
                        OnSendListOK();
                    }
                    else
                    {   // The listing failed
                        SetErrorID(30);
                        PostMessage(13005, this);
                        bContinue = false;
                    } // else the listing failed
                } // If the listing was not cancelled
            } // if (GetMsgID() == 5)
            else if (this.GetMsgID() == 7)
            {   // This will expand local and remote directories local to client
                PrepareTransfer();
            } // if (GetMsgID() == 7)
        } // if (rPath != null)
        else
        {
            // A missing path at the current index is reported as error 30 with result 4, the same
            // failure route as a listing that failed.
            SetErrorID(30);
            SetSUResult(4);
            PostMessage(13005, this);
            bContinue = false;
        }
        if (bUpdateGUIStopBtn && (GetSource() != null))
        {   // Tell the frames that the stop button should be disabled.
            PostMessage(19114);
            if (DEBUG)
            {
                System.out.println("Posted:  ON_STOP_LIST_BTN_DISABLE");
            } // if (DEBUG)
        } // if (bUpdateGUIStopBtn)
        if (DEBUG)
        {
            System.out.println("CThreadMsgList.OnList <--");
        }
        return bContinue;
    } // protected boolean OnList(boolean bUpdateGUIStopBtn)


    /**
     * Lists the given local or remote path using the current connection.
     */
    public int[] ListPath(CPath rPath)
    {
        return ListPath(GetSUConnection(), rPath);
    } // public int[] ListPath(CPath rPath)


    protected int[] ListPath(CSUConnection rSUConn, CPath rPath)
    {
        int[] anRetCodes = new int[2];
        anRetCodes[0] = -1;
        anRetCodes[1] = -1;
        // The counters are reset before each listing because the local path increments them.
        // Without this a second listing on the same message would add to the old totals.
        SetNumOfDirs(0);
        SetNumOfThumbs(0);
        if (rPath.IsLocal())
        {   // List the local path
            anRetCodes = ListPathLocal(rSUConn, rPath);
        }
        else
        {   // List the remote path of the server
            anRetCodes = ListPathRemote(rSUConn, rPath);
        }
        // Listeners are told about the completed listing only when updates are on, the message
        // wasn't cancelled and the result is 200/0. A clone is posted, so the receiver gets its
        // own snapshot of this message's state.
        if (AllowListUpdates() && !GetCancel() && (anRetCodes[0] == 200) && (anRetCodes[1] == 0))
        {
            PostMessage(13022, this.clone());
        } // if the listing succeeded
        return anRetCodes;
    } // protected int[] ListPath(CSUConnection rSUConn, CPath rPath)


    /**
     * Expands the remaining from paths so that the child files of directories
     * are added to the from paths.
     */
    protected void PrepareTransfer()
    {
        if (!IsPrepDone())
        {
            // Expansion runs only once per message; on success the index goes back to 0 so the
            // transfer starts at the first expanded path.
            if (ExpandPaths())
            {   // The selected items are ready to be transferred
                SetPathIndex(0);
                SetPrepDone(true);
            } // if (ExpandPaths())
            else
            {   // The expansion failed or was cancelled
                PostMessage(16054, this);
            } // else not (ExpandPaths())
        } // if (!IsPrepDone())
    } // protected void PrepareTransfer()


    protected boolean ExpandPath(CPath rPath)
    {
        return ExpandPath(rPath, true);
    } // protected boolean ExpandPath(CPath rPath)


    /**
     * Lists the child files of a directory and adds them to the from paths.
     */
    protected boolean ExpandPath(CPath rPath, boolean bAddAsPaths)
    {
        boolean bRet = true;

        if (rPath != null)
        {   // (1.) Safety check; the local or remote path is valid
            if (rPath.IsDir() && !GetCancel())
            {
                if (!rPath.IsLocal())
                {
                    CRemoteFile fDir;
                    int[] anRet;
                    int nIdx;

                    anRet = ListPath(rPath);
                    if ((anRet != null) && (anRet[0] == 200) && (anRet[1] == 0) &&
                        (GetSUConnection() != null))
                    {
                        // The children come from the connection's last listing, so this must
                        // directly follow ListPath on the same connection.
                        fDir = GetSUConnection().GetListDir();
                        if (fDir != null)
                        {
                            if (!IsRecursiveSearch())
                            {
                                // For a non recursive search the stop index marks where the
                                // children of this directory end in the from paths, counted from
                                // the current index. For example, index 3 with 5 children gives 8.
                                SetSearchStopIndex(GetPathIndex() + fDir.GetChildFileCount());
                            } // if (!IsRecursiveSearch())
                            for (nIdx = 0; nIdx < fDir.GetChildFileCount(); nIdx++)
                            {
                                CFile fFile = fDir.GetChildFile(nIdx);
                                if (fFile != null)
                                {
                                    if (bAddAsPaths)
                                    {
                                        CPath rNewPath = fFile.CreatePath();
                                        AddFromPath(rNewPath);
                                    } // if (bAddAsPaths)
                                    else
                                    {
                                        AddFromPath(fFile);
                                    } // else not (bAddAsPaths)
                                } // if (fFile != null)
                            } // for (nIdx = 0; nIdx < fDir.GetChildFileCount(); nIdx++)
                        } // if (fDir != null)
                        else
                        {
                            if (DEBUG)
                            {
                                System.out.println("CThreadMsgList.ListPath no SUConnection.ListDir!");
                            } // if (DEBUG)
                            bRet = false;
                        } // else not (fDir != null)
                    } // if ((anRet != null) && (anRet[0] == 200) && (anRet[1] == 0))
                    else
                    {
                        if (DEBUG)
                        {
                            System.out.println("CThreadMsgList.ListPath no result codes found!");
                        } // if (DEBUG)
                        bRet = false;
                    } // else the listing failed
                } // if (!rPath.IsLocal())
                else
                {   // local java file
                    File[] afSubFiles = null;
                    File fDir;

                    fDir = new File(rPath.GetPath());
                    if ((fDir != null) && fDir.exists())
                    {
                        afSubFiles = fDir.listFiles();
                    } // if ((fDir != null) && fDir.exists())
                    else if ((CFileSystemUtils.GetFileSysUtils() != null) && CFileSystemUtils.GetFileSysUtils().IsRoot(fDir.getAbsolutePath()))
                    {   // resolve the root through the file system utilities
                        fDir = CFileSystemUtils.GetFileSysUtils().GetJavaFile(rPath.GetPath());
                        if ((fDir != null) && fDir.exists())
                        {
                            afSubFiles = fDir.listFiles();
                        } // if ((fDir != null) && fDir.exists())
                    } // else if ((CFileSystemUtils.GetFileSysUtils() != null) && CFileSystemUtils.GetFileSysUtils().IsRoot(fDir.getAbsolutePath()))
                    // A null array, from a missing path or an unlistable directory, fails the
                    // whole expansion, whereas an empty directory succeeds with nothing added.
                    if (afSubFiles != null)
                    {   // got a valid file array
                        for (int nIdx = 0; nIdx < afSubFiles.length; nIdx++)
                        {
                            File fNext = afSubFiles[nIdx];
                            if ((fNext != null) && fNext.exists())
                            {
                                // The base CreateResolvedLinkPath(File) never returns null for a
                                // non null file; the fallback below is kept for overrides that do.
                                CPath rNewPath = CreateResolvedLinkPath(fNext);
                                if (rNewPath == null)
                                {
                                    rNewPath = new CPath(fNext.getAbsolutePath(), fNext.isDirectory(), true, fNext.length());
                                } // if (rNewPath == null)
                                if (bAddAsPaths)
                                {
                                    AddFromPath(rNewPath);
                                } // if (bAddAsPaths)
                                else
                                {
                                    CLocalFile fLocal = new CLocalFile(new File(rNewPath.GetPath()));
                                    AddFromPath(fLocal);
                                } // else not (bAddAsPaths)
                            } // if ((fNext != null) && fNext.exists())
                        } // for (int nIdx = 0; nIdx < afSubFiles.length; nIdx++)
                    } // if (afSubFiles != null)
                    else
                    {   // failed to get the sub file array (big problem)
                        bRet = false;
                    } // else not (afSubFiles != null)
                } // else not (!rPath.IsLocal())
            } // if (rPath.IsDir() && !GetCancel())
            else if (rPath.IsLink() && !GetCancel())
            {
                ExpandLink(rPath);
                if (rPath.IsDir())
                {
                    bRet = ExpandPath(rPath, true);
                } // if (rPath.IsDir())
            } // else if (rPath.IsLink())
        } // if (rPath != null)
        return bRet;
    } // protected boolean ExpandPath(CPath rPath, boolean bAddAsPaths)


    /**
     * Resolves the path to which the link points 
     * and sets the new path data in the link.
     */
    protected void ExpandLink(CPath rPath)
    {
        if ((rPath != null) && rPath.IsLink())
        {
            CPath rLinkPath = CreateResolvedLinkPath(rPath.GetPath());
            if (rLinkPath != null)
            {
                rPath.SetIsDir(rLinkPath.IsDir());
                // Both calls set the path, so only the second one, the resolved path, stays.
                rPath.SetPath(CString.EnsureLastCharIsNotASlash(rLinkPath.GetPrevPath()));
                rPath.SetPath(CString.EnsureLastCharIsNotASlash(rLinkPath.GetPath()));
                rPath.SetLinkPath(rLinkPath.GetLinkPath());
                rPath.SetSize(rLinkPath.GetSize());
                rPath.SetIsReadOnly(rLinkPath.IsReadOnly());
                rPath.SetLastModified(rLinkPath.GetLastModified());
            } // if (rLinkPath != null)
        } // if ((rPath != null) && rPath.IsLink())
    } // protected void ExpandLink(CPath rPath)


    /**
     * Resolves the link at the given path.  The base implementation returns null.
     * @param sAbsFilePath - absolute path of the link
     * @return - the resolved path or null
     */
    protected CPath CreateResolvedLinkPath(String sAbsFilePath)
    {
        return null;
    } // protected CPath CreateResolvedLinkPath(String sAbsFilePath)


    /**
     * 
     * @param fChild - child file of a local directory 
     */
    protected CPath CreateResolvedLinkPath(File fChild)
    {
        CPath rRetPath = null;

        if (fChild != null)
        {
            rRetPath = new CPath(fChild.getAbsolutePath(), fChild.isDirectory(), true, fChild.length());
        } // if (fChild != null)
        return rRetPath;
    } // protected CPath CreateResolvedLinkPath(File fChild)


    /**
     * This overloaded method is used when the calling function already know's the disk information about the path.
     * It just needs to create the real path that the link points to. 
     * @param bIsDir    - whether or not the path is a directory
     * @param bIsReadOnly
     * @param lLastModified
     * @return the link path
     */
    protected CPath CreateLinkPath(String sPrevPath, String sPath, String sLinkPath, boolean bIsDir,
                                   boolean bIsLocal, long lSize, boolean bIsReadOnly, long lLastModified)
    {
        CPath rPath = new CPath(sPrevPath, bIsDir, bIsLocal);
        rPath.SetPath(sPath);
        rPath.SetLinkPath(sLinkPath);
        rPath.SetSize(lSize);
        rPath.SetIsReadOnly(bIsReadOnly);
        rPath.SetLastModified(lLastModified);
        rPath.SetIsLink(true);
        return rPath;
    } // protected CPath CreateLinkPath(String sPrevPath, String sPath, String sLinkPath, boolean bIsDir, boolean bIsLocal, long lSize, boolean bIsReadOnly, long lLastModified)


    protected boolean ExpandPaths()
    {
        boolean bRet = true;
        int nIdx;
        CPath rFromPath;

        // Records the last from index before expansion, since ExpandPath appends children to the
        // same list. GetFromPathBeforeExpandPaths searches only up to here.
        SetFromIndexBeforeExpandPaths(GetFromPathSize() - 1);
        // (2.) Go through the remaining selected items
        for (nIdx = GetPathIndex(); (nIdx < GetFromPathSize()) && bRet && !GetCancel(); nIdx++)
        {
            // (3.) Update the holding array member variables for other member functions
            SetPathIndex(nIdx);
            rFromPath = GetFromPath(nIdx);
            if (!ExpandPath(rFromPath))
            {
                bRet = false;
            } // if (!ExpandPath(rFromPath))
        } // for (nIdx = GetPathIndex(); (nIdx < GetFromPathSize()) && bRet && !GetCancel(); nIdx++)
        return bRet;
    } // protected boolean ExpandPaths()


    /**
     * This function checks whether or not the local path already exists on disk.
     * @param rTestPath The local path to test
     * @return TRUE if the path doesn't exist yet
     */
    @Override
    protected boolean IsLocalPathAvailable(CPath rTestPath)
    {
        boolean bIsAvailable = true;

        File fTemp;

        fTemp = new File(rTestPath.GetPath());
        bIsAvailable = !fTemp.exists();
        return bIsAvailable;
    } // protected boolean IsLocalPathAvailable(CPath rTestPath)


    /**
     * This method determines whether or not m_rPrevListPath file data can be used to 
     * refer to the same file which rTestPath wants to verify.  Note that this method will return FALSE
     * if sTestPath == NULL
     * @param sTestPath
     */
    protected boolean CanUsePrevListPath(String sTestPath)
    {
        boolean bCanUsePrevPath = false;

        // A null test path or no stored parent listing never matches; only exact string equality
        // with the recorded path counts.
        if ((GetPrevListDir() != null) && (sTestPath != null))
        {
            String sPrevPath = GetPrevListPathPath();
            if ((sTestPath != null) && (sPrevPath != null) && sTestPath.equals(sPrevPath))
            {
                bCanUsePrevPath = true;
            } // if (sTestPath.equals(sPrevPath))
        } // if (GetPrevListDir() != null)
        return bCanUsePrevPath;
    } // protected boolean CanUsePrevListPath(String sTestPath)


    /**
     * This method verifies whether or not the remote path is available on the server
     * by acquiring the directory listing of the path.
     * @param rTestPath Remote path to test
     * @return TRUE if remote path in rTestPath is available
     */
    @Override
    protected boolean IsRemotePathAvailable(CPath rTestPath)
    {
        boolean bIsAvailable = false;
        boolean bListFile = true;

        // (1.) Check to see if the calling function specified to overwrite all
        if (GetApplyToAllOverwrite())
        {   // The user specified to overwrite when applying to all
            switch (GetApplyToAllOverwriteResult())
            {
                case OVERWRITE_TARGET:
                    bListFile = false;
                    bIsAvailable = true; // The path isn't available but it will be overwritten so it is safe to transfer
                    break;
                default:
                    break;
            } // switch (GetApplyToAllOverwriteResult())
        } // if (GetApplyToAllOverwrite())
        if (bListFile && (rTestPath != null))
        {
            CFile rParent = null;

            // (2.) Check the previous listing to save an additional directory listing
            if (CanUsePrevListPath(rTestPath.GetPath()))
            {   // The previous path uiListDir was expanded
                rParent = GetPrevListDir();
            } // if (CanUsePrevListPath(rTestPath.GetPath()))
            else
            {   // (3.) The path hasn't been verified yet; check the contents of the server
                // List updates are switched off around this check so that its events don't reach
                // the displayed listing. They must be switched on again on every path, or later
                // real listings would be silenced.
                TurnOffListUpdates();

                // Hack: This function updates the parent and child objects in the main thread.  If we call this method while we're trying to 
                //       verify that a shortcut or file exists in the server then this will influence the icons and names that are displayed.
                //       All we really want is the results.
                m_anPathAvailRetCodes = ListPath(rTestPath);
                TurnOnListUpdates();
                // A successful listing means the path exists. The parent is stored so that a later
                // check of the same path can skip the listing.
                if ((m_anPathAvailRetCodes[0] == 200) && (m_anPathAvailRetCodes[1] == 0))
                {
                    if (GetSUConnection() != null)
                    {
                        // (4.) Listing successful; the path is available; just need to check for additional parent file parameters
                        rParent = GetSUConnection().GetListDir();
                        SetPrevListDir(rParent);
                        // A single child is taken as the listed file and its path and size are
                        // recorded; otherwise the test path itself is recorded with size 0.
                        if ((rParent != null) && (rParent.GetChildFileCount() == 1))
                        {
                            CFile rListedFile = rParent.GetChildFile(0);
                            if (rListedFile != null)
                            {
                                SetPrevListPath(rListedFile.GetPath(), rListedFile.GetSize());
                            } // (rListedFile != null)
                        } // if (rParent.GetChildFileCount() == 1)
                        else
                        {
                            SetPrevListPath(rTestPath.GetPath(), 0);
                        } // if (rParent.GetChildFileCount() != 1)
                    } // if (GetSUConnection() != null)
                } // if the listing succeeded
                else if ((m_anPathAvailRetCodes[0] == 200) && 
                         (m_anPathAvailRetCodes[1] == 6))
                {   // This error is ok in this case because it is the result returned when asking for a
                    // directory listing for a path "x' when the path "x" doesn't exist.
                    bIsAvailable = true;
                } // else if the path was not found
            } // (3.) The path hasn't been verified yet; check the contents of the server
            // A parent with no children whose own name differs from the tested path also counts as
            // available; a parent that is the tested path itself does not.
            if ((rParent != null) && (rParent.GetChildFileCount() < 1))
            {
                if (!rTestPath.GetPath().equals(rParent.GetAbsFileName()))
                {
                    bIsAvailable = true;
                } // if (!rTestPath.GetPath().equals(rParent.GetAbsFileName()))
            } // if ((rParent != null) && (rParent.GetChildFileCount() < 1))
        } // if (bListFile && (rTestPath != null))
        return bIsAvailable;
    } // protected boolean IsRemotePathAvailable(CPath rTestPath)


    public void TurnOnListUpdates()
    {
        m_bDispatchListUpdates = true;
    } // public void TurnOnListUpdates()


    public void TurnOffListUpdates()
    {
        m_bDispatchListUpdates = false;
    } // public void TurnOffListUpdates()


    protected boolean AllowListUpdates()
    {
        return m_bDispatchListUpdates;
    } // protected boolean AllowListUpdates()


    /**
     * 
     * @param rListPath 
     */
    protected void OnConfirmFailedToList(CPath rListPath)
    {
        if ((CMainFrame.GET_APP() != null) && (GetThread() != null) && (rListPath != null))
        {
            long lThreadID = GetThread().getId();
            CConfirmListFailedDlg dlg = new CConfirmListFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            String sMsg = CString.LoadString("IDS_CONFIRM_LIST_FAILED_DEF_MSG");
            // Result 3 selects the permission denied text; all other results use the generic
            // message.
            if (GetSUResult() == 3)
            {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_LIST_FAILED_FMT_MSG_PERM_DENIED"), rListPath.GetPath());
            }
            else
            {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_LIST_FAILED_FMT_MSG"), rListPath.GetPath());
            }
            dlg.SetMainMsg(sMsg);
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            String sDetails;
            // Remote failures show both the HTTP code and the result code; local failures have no
            // meaningful HTTP code, so only the result text is shown.
            if (!rListPath.IsLocal())
            {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            } // if (!rListPath.IsLocal())
            else
            {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), 
                                                         CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            } // else (!rListPath.IsLocal())
            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);
            // Exit code 0 retries the listing; any other code, including closing the dialog,
            // cancels the message.
            switch(dlg.GetExitCode())
            {
                case 0:
                    OnRetry();
                    break;
                default:
                    OnCancel(true);
                    break;
            } // switch(dlg.GetExitCode())
        } // if (CMainFrame.GET_APP() != null)
    } // protected void OnConfirmFailedToList(CPath rListPath)


    /**
     * @param bIgnoreDirs - Since directories don't have binary data, they are always safe to overwrite
     *                      if a destination directory with the source name already exists
     */
    protected boolean VerifyOverwrite(boolean bIgnoreDirs)
    {
        boolean bCanOverwrite = GetCanOverwrite();
        if (!bCanOverwrite)
        {
            bCanOverwrite = !GetConfirmOverwrite();
            if (!bCanOverwrite)
            {
                CPath rToPath = GetToPath(GetPathIndex());
                if (rToPath != null)
                {
                    // When asked, an existing directory target is always accepted and remembered,
                    // because directories hold no file data that could be lost.
                    if (bIgnoreDirs && rToPath.IsDir())
                    {
                        bCanOverwrite = true;
                        SetCanOverwrite(true);
                    } // if (bIgnoreDirs && rToPath.IsDir())
                    else
                    {
                        // Otherwise the target path check decides whether the transfer may go
                        // ahead.
                        bCanOverwrite = IsOverwritePathAvailable(GetToPath(GetPathIndex()));
                    } // else not (bIgnoreDirs && rToPath.IsDir()) 
                } // if (rToPath != null)
            } // if (!bCanOverwrite)
        } // if (!bCanOverwrite) 
        return bCanOverwrite;
    } // protected boolean VerifyOverwrite(boolean bIgnoreDirs)


    protected boolean GetConfirmOverwrite()
    {
        boolean bConfirmOverwrite = GetDefConfirmOverwrite();
        // When a base thread exists its setting wins over the default of true.
        if (GetBaseThread() != null)
        {   // The base thread's setting takes precedence over the default.
            bConfirmOverwrite = GetBaseThread().GetConfirmOverwrite();
        } // if (GetBaseThread() != null)
        return bConfirmOverwrite;
    } // protected boolean GetConfirmOverwrite()


    public boolean SetCanOverwrite(boolean bCanOverwrite)
    {
        boolean bChanged = false;
        if (m_bCanOverwrite != bCanOverwrite)
        {
            m_bCanOverwrite = bCanOverwrite;
            bChanged = true;
        } // if (m_bCanOverwrite != bCanOverwrite)
        return bChanged;
    } // public boolean SetCanOverwrite(boolean bCanOverwrite)


    protected boolean GetCanOverwrite()
    {
        // Overwrite with apply to all makes the can-overwrite flag stick for the rest of this
        // message.
        if (GetApplyToAllOverwrite() && (GetApplyToAllOverwriteResult() == CRhinoOverwriteDlg.RESULT.OVERWRITE_TARGET))
        {
            SetCanOverwrite(true);
        } // if (GetApplyToAllOverwrite())
        return m_bCanOverwrite;
    } // protected boolean GetCanOverwrite()


    public void OnOverwrite()
    {
        SetStop(false);
        // Stop and cancel are cleared before the message is posted again, so the retried run
        // doesn't abort at once.
        SetCancel(false); // the user chose to overwrite so this operation hasn't been cancelled
        SetCanOverwrite(true);
        SetCanDelReadOnly(true);
        if (GetWorkerThread() != null)
        {
            GetWorkerThread().PostMessage(this);
        } // if (GetWorkerThread() != null)
    } // public void OnOverwrite()


    protected boolean GetDefConfirmOverwrite()
    {
        return true;
    } // protected boolean GetDefConfirmOverwrite()


    /**
     * This function is called after the listing succeeded.
     */
    protected void OnSendListOK()
    {
        // For a remote path take over the listing of the connection; then notify the main thread
        CPath rListPath = GetFromPath(GetPathIndex());
        if ((rListPath != null) && !rListPath.IsLocal())
        {
            SetListFile(GetSUConnection().GetListDir());
        } // if ((rListPath != null) && !rListPath.IsLocal())
        // Two separate clones are posted, so each receiver gets its own copy of the listing state.
        PostMessage(13021, this.clone());
        PostMessage(13022, this.clone());
    } // protected void OnSendListOK()


    /**
     * This method checks the number of files with thumbnail support to determine
     * whether the list file should be shown in thumbnail view by default or not
     */
    public boolean GetShowThumbView()
    {
        boolean bShowThumbView = false;

        if ((GetListFile() != null) && GetListFile().IsDirectory())
        {   // At least half of the non-directory files are thumbnail supported
            int nNumOfThumbs = GetNumOfThumbs();
            int nNumOfChildren = GetListFile().GetChildFileCount();
            int nNumOfDirs = GetNumOfDirs();
            // Directories are left out of the total before halving, and integer division rounds
            // down. For example, 10 children with 2 directories need at least 4 thumbnails; a
            // listing with no thumbnails never uses thumbnail view.
            if ((nNumOfThumbs > 0) && 
                (nNumOfThumbs >= (nNumOfChildren - nNumOfDirs)/2))
            {
                bShowThumbView = true;
            } // if ((nNumOfThumbs > 0) && (nNumOfThumbs >= (nNumOfChildren - nNumOfDirs)/2))
        } // if ((GetListFile() != null) && GetListFile().IsDirectory())
        return bShowThumbView;
    } // public boolean GetShowThumbView()


    protected boolean GetApplyToAllOverwrite()
    {
        return m_bApplyToAllOverwrite;
    } // protected boolean GetApplyToAllOverwrite()


    protected boolean SetApplyToAllOverwrite(boolean bVal)
    {
        boolean bChanged = false;
        if (m_bApplyToAllOverwrite != bVal)
        {
            m_bApplyToAllOverwrite = bVal;
            bChanged = true;
        } // if (m_bApplyToAllOverwrite != bVal)
        return bChanged;
    } // protected boolean SetApplyToAllOverwrite(boolean bVal)


    protected int GetApplyToAllOverwriteOpt()
    {
        return m_nApplyToAllOverwriteOpt;
    } // protected int GetApplyToAllOverwriteOpt()


    protected boolean SetApplyToAllOverwriteOpt(int nOpt)
    {
        boolean bChanged = false;
        if (m_nApplyToAllOverwriteOpt != nOpt)
        {
            m_nApplyToAllOverwriteOpt = nOpt;
            bChanged = true;
        } // if (m_nApplyToAllOverwriteOpt != nOpt)
        return bChanged;
    } // protected boolean SetApplyToAllOverwriteOpt(int nOpt)
    

    protected CRhinoOverwriteDlg.RESULT GetApplyToAllOverwriteResult()
    {
        return m_nApplyToAllOverwriteResult;
    } // protected CRhinoOverwriteDlg.RESULT GetApplyToAllOverwriteResult()

  
    /**
     * 
     * @param result 
     */
    protected boolean SetApplyToAllOverwriteResult(CRhinoOverwriteDlg.RESULT result)
    {
        boolean bChanged = false;
        if (m_nApplyToAllOverwriteResult != result)
        {
            m_nApplyToAllOverwriteResult = result;
            bChanged = true;
        } // if (m_nApplyToAllOverwriteResult != result)
        return bChanged;
    } // protected boolean SetApplyToAllOverwriteResult(CRhinoOverwriteDlg.RESULT result)


    /**
     * Returns the java file for the absolute path using the file system utilities.
     * @param sAbsPath The absolute path.
     * @return The file or null if the file system utilities aren't available.
     */
    protected File GetJavaFile(String sAbsPath)
    {
        File fFile = null;
        if (CFileSystemUtils.GetFileSysUtils() != null)
        {
            fFile = CFileSystemUtils.GetFileSysUtils().GetJavaFile(sAbsPath);
        } // if (CFileSystemUtils.GetFileSysUtils() != null)
        return fFile;
    } // protected File GetJavaFile(String sAbsPath)


    /**
     * Fires the parent file event to all list dir listeners of the connection.
     */
    protected void FireRecvParentLocal(CListDirEvent<CFile> rEvent)
    {
        // The connection must already exist; the assertions hold only when assertions are enabled,
        // and otherwise a null connection fails at the first call.
        assert rEvent != null;
        assert GetSUConnection() != null;
        // Listeners are walked from the last to the first index. A listener that removes itself
        // during the callback does not shift the ones still to be visited.
        for (int nIdx = GetSUConnection().GetListDirListenerCount() - 1; nIdx >= 0; nIdx--)
        {
            IListDirListener<CFile> rListener = GetSUConnection().GetListDirListener(nIdx);
            if (rListener != null)
            {
                rListener.OnRecvParentFile(rEvent);
            } // if (rListener != null)
        } // for (int nIdx = GetSUConnection().GetListDirListenerCount() - 1; nIdx >= 0; nIdx--)
    } // protected void FireRecvParentLocal(CListDirEvent rEvent)


    /**
     * Fires the child file event to all list dir listeners of the connection.
     */
    protected void FireRecvChildLocal(CListDirEvent<CFile> rEvent)
    {
        assert rEvent != null;
        assert GetSUConnection() != null;
        for (int nIdx = GetSUConnection().GetListDirListenerCount() - 1; nIdx >= 0; nIdx--)
        {
            IListDirListener<CFile> rListener = GetSUConnection().GetListDirListener(nIdx);
            if (rListener != null)
            {
                rListener.OnRecvChildFile(rEvent);
            } // if (rListener != null)
        } // for (int nIdx = GetSUConnection().GetListDirListenerCount() - 1; nIdx >= 0; nIdx--)
    } // protected void FireRecvChildLocal(CListDirEvent rEvent)


    /**
     * Lists a local path and dispatches the parent and child files.
     * @return The HTTP code and the result code.
     */
    protected int[] ListPathLocal(CSUConnection rSUConn, CPath rPath)
    {
        if (DEBUG)
        {
            System.out.println("CThreadMsgList.ListPath -->");
        } // if (DEBUG)
        int[] anRetCodes = new int[2];
        // The HTTP slot is always 200 for local listings, so the second slot alone tells success
        // (0) from failure.
        anRetCodes[0] = 200;
        anRetCodes[1] = -1;
        File fFile = null;
        File[] afFiles = null;
        if (rPath != null)
        {
            fFile = GetJavaFile(rPath.GetPath());
        } // if (rPath != null)
        if ((fFile != null) && fFile.exists())
        {
            String sAbsPath = rPath.GetPath();
            // A path ending in "lnk" is treated as a shortcut, and its resolved target is listed
            // in place of the link file. An unresolved or empty target gives result 33, the same
            // as a missing path.
            if ((sAbsPath != null) && sAbsPath.endsWith("lnk"))
            {   // Windows shortcut; list the target of the link instead
                CWindowsLink link = new CWindowsLink(sAbsPath);
                String sResolvedPath = link.GetResolvedPath();
                if ((sResolvedPath != null) && !sResolvedPath.isEmpty())
                {
                    fFile = new File(sResolvedPath);
                } // if ((sResolvedPath != null) && !sResolvedPath.isEmpty())
                else
                {
                    fFile = null;
                } // else the link couldn't be resolved
            } // if ((sAbsPath != null) && sAbsPath.endsWith("lnk"))
            if ((fFile != null) && fFile.exists())
            {
                CLocalFile fListFile = new CLocalFile(fFile);
                // The list file gets 16 and 32 pixel icons straight from the file, while child
                // files use a 32 pixel icon resized to 16 in InitLocalFile.
                fListFile.SetIcon16(CFileSystemUtils.GetImage16(fFile));
                fListFile.SetIcon32(CFileSystemUtils.GetImage32(fFile));
                SetListFile(fListFile);
                // The parent event goes to every listener registered on the connection, including
                // this message, before any child file is dispatched.
                FireRecvParentLocal(new CListDirEvent<CFile>(fListFile));
                afFiles = fFile.listFiles();
                ListFilesLocal(afFiles);
                // The computer node found by ListFilesLocal is listed by a new message on the base
                // thread and not inline. The field is cleared right away so the same node is not
                // posted again by a later listing.
                if (GetComputerFile() != null)
                {   // A computer node was found; list it as well
                    CPath rComputerPath = new CPath(GetComputerFile().getAbsolutePath(),
                                                    GetComputerFile().isDirectory(), true);
                    GetBaseThread().PostListDir(GetSource(), GetClientInfo(), rSUConn.GetCompressionType(), rComputerPath,
                                                false, false, false, null, null, false);
                    SetComputerFile(null);
                } // if (GetComputerFile() != null)
                // A cancel that is really a stop counts as success (0); a user cancel gives 1. An
                // empty from path list after listing also gives 1, so an empty local directory is
                // reported the same way as a cancel.
                if (GetCancel())
                {
                    if (!GetStop())
                    {
                        anRetCodes[1] = 1;
                    } // if (!GetStop())
                    else
                    {
                        anRetCodes[1] = 0;
                    } // else stopped
                } // if (GetCancel())
                else if (GetFromPathSize() == 0)
                {
                    anRetCodes[1] = 1;
                } // else if (GetFromPathSize() == 0)
                else
                {
                    anRetCodes[1] = 0;
                } // else the listing succeeded
            } // if ((fFile != null) && fFile.exists())
            else
            {
                anRetCodes[1] = 33;
            } // else not ((fFile != null) && fFile.exists())
        } // if ((fFile != null) && fFile.exists())
        else
        {
            anRetCodes[1] = 33;
        } // else not ((fFile != null) && fFile.exists())
        if (DEBUG)
        {
            System.out.println("CThreadMsgList.ListPath <--");
        } // if (DEBUG)
        return anRetCodes;
    } // protected int[] ListPathLocal(CSUConnection rSUConn, CPath rPath)


    /**
     * Adds the local files as from paths and child files of the list file.
     * Recurses into directories when a recursive search is done.
     */
    private void ListFilesLocal(File[] afFiles)
    {
        if (afFiles != null)
        {
            Vector<CFile> afChildFiles = new Vector<>();
            CSpeedTest spt2 = new CSpeedTest();
            if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
            {
                spt2.Start();
            } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
            // Cancelling stops the loop between files, but the forced flush below still sends what
            // was collected so far.
            for (int nIdx = 0; (nIdx < afFiles.length) && !GetCancel(); nIdx++)
            {
                File fFile = afFiles[nIdx];
                if (fFile != null)
                {
                    // The computer node is only remembered here; ListPathLocal posts a separate
                    // listing for it after this loop. If several match, only the last one is kept.
                    if (IsComputerFile(fFile))
                    {
                        SetComputerFile(fFile);
                    } // if (IsComputerFile(fFile))
                    String sPath = fFile.getAbsolutePath();
                    boolean bIsDir = fFile.isDirectory();
                    // Some shell folders report false from isDirectory but can still be traversed,
                    // so the file system view decides; they are then treated as directories for
                    // the from path and the local file.
                    if (!bIsDir && FileSystemView.getFileSystemView().isTraversable(fFile))
                    {
                        bIsDir = true;
                    } // if (!bIsDir && FileSystemView.getFileSystemView().isTraversable(fFile))
                    long lLen = fFile.length();
                    long lLastMod = fFile.lastModified();
                    // Every listed file also becomes a from path, even when there is no list file
                    // to add children to.
                    AddFromPath(new CPath(sPath, bIsDir, true, lLen, lLastMod));
                    if (GetListFile() != null)
                    {
                        CSpeedTest spt = new CSpeedTest();
                        long lTimestamp = System.currentTimeMillis();
                        if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
                        {
                            spt.Start();
                        } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
                        CLocalFile fLocalFile = CreateLocalFile(fFile, bIsDir, lLen, lLastMod);
                        GetListFile().AddChildFile(fLocalFile, false, false, false);
                        afChildFiles.add(fLocalFile);
                        // Thumbnail checks for shortcuts are turned off only around this count, so
                        // a shortcut is judged by itself and not by its target. They are turned
                        // back on at once so that later callers see the normal behaviour.
                        fLocalFile.AllowThumbnailCheckForShortcuts(false);
                        if (fLocalFile.IsThumbSupported(true))
                        {
                            SetNumOfThumbs(GetNumOfThumbs() + 1);
                        } // if (fLocalFile.IsThumbSupported(true))
                        fLocalFile.AllowThumbnailCheckForShortcuts(true);
                        if (fLocalFile.IsDirectory())
                        {
                            SetNumOfDirs(GetNumOfDirs() + 1);
                        } // if (fLocalFile.IsDirectory())
                        // Called after every child file so that the main frame gets files while
                        // the listing is still running; the batching rules decide whether this
                        // call actually sends anything.
                        FireChildFiles(GetListFile(), afChildFiles, false);
                        if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
                        {
                            spt.Stop();
                            if (System.currentTimeMillis() - lTimestamp > 99L)
                            {
                                spt.PrintResults("CThreadMsgList.ListFilesLocal | Processed chid file: "
                                                 + fLocalFile.GetDisplayName());
                            } // if the file took long to process
                        } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
                    } // if (GetListFile() != null)
                    if (fFile.isDirectory() && IsRecursiveSearch())
                    {
                        // Recursion passes only the child array, so nested files are added to the
                        // from paths and to the same list file as direct children of the top
                        // listing. The vector and counters are not reset between levels.
                        ListFilesLocal(fFile.listFiles());
                    } // if (fFile.isDirectory() && IsRecursiveSearch())
                } // if (fFile != null)
            } // for (int nIdx = 0; (nIdx < afFiles.length) && !GetCancel(); nIdx++)
            // Forced flush of whatever is left after the loop, including a partial batch or the
            // remainder after a cancel. Without it the last files of a listing could stay
            // undelivered while the main frame is busy.
            FireChildFiles(GetListFile(), afChildFiles, true);
            afChildFiles.clear();
            afChildFiles = null;
            if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
            {
                spt2.Stop();
                spt2.PrintResults(String.format("CThreadMsgList processed %d files", afFiles.length));
            } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES || DEBUG_TRACK_LOCAL_LISTING)
        } // if (afFiles != null)
    } // private void ListFilesLocal(File[] afFiles)


    private long m_lCounter = 0L;

    /**
     * Dispatches the collected child files when the main thread isn't busy, when enough
     * files have been collected or when forced.  The dispatched files are removed from the vector.
     */
    private void FireChildFiles(CFile fParent, Vector<CFile> afChildFiles, boolean bForce)
    {
        if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
        {
            System.out.printf("IsMainThreadBusy=%s\r\n", Boolean.toString(CMainFrame.GET_APP().IsBusy()));
        } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
        // Dispatch when the main frame is idle and not already busy with child files, once the
        // batch reaches NUM_OF_CHILDREN_TO_FIRE_EVENT, or when forced; otherwise keep collecting.
        // For example, with a busy main frame, files 1 to 99 stay in the vector and the 100th
        // triggers the dispatch. If no main frame exists, only the size limit or bForce
        // dispatches.
        if (((CMainFrame.GET_APP() != null) && !CMainFrame.GET_APP().IsBusy() && !CMainFrame.GET_APP().IsBusyWithChildFiles()) ||
            (afChildFiles.size() >= NUM_OF_CHILDREN_TO_FIRE_EVENT) || bForce)
        {
            if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
            {
                m_lCounter += 1L;
                System.out.printf("Dispatching files to main thread...Itr=%d | ChildFilesSize=%d\r\n",
                                  m_lCounter, afChildFiles.size());
            } // if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
            CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(fParent);
            rEvent.SetFiles(afChildFiles);
            OnRecvChildFiles(rEvent);
            // The vector is cleared after dispatch, so the caller's afChildFiles always holds only
            // the files not yet sent. That is why ListFilesLocal can add to the same vector after
            // each call and still never send a file twice.
            afChildFiles.clear();
        } // if the child files should be dispatched
    } // private void FireChildFiles(CFile fParent, Vector<CFile> afChildFiles, boolean bForce)


    /**
     * Lists a remote path on the server.
     * @return The HTTP code and the result code.
     */
    protected int[] ListPathRemote(CSUConnection rSUConn, CPath rPath)
    {
        if (DEBUG)
        {
            System.out.println("CThreadMsgList.ListPath -->");
        } // if (DEBUG)
        int[] anRetCodes = new int[2];
        anRetCodes[0] = -1;
        anRetCodes[1] = -1;
        if (rSUConn != null)
        {
            // Only a directory listing updates the thumbnail and directory counts from the
            // connection; a file listing leaves them at the zero set by ListPath.
            if (rPath.IsDir())
            {
                anRetCodes = rSUConn.SendListDir(rPath.GetPath());
                SetNumOfThumbs(rSUConn.GetNumOfThumbs());
                SetNumOfDirs(rSUConn.GetNumOfDirs());
            } // if (rPath.IsDir())
            else
            {
                anRetCodes = rSUConn.SendListFile(rPath.GetPath());
            } // else not (rPath.IsDir())
        } // if (rSUConn != null)
        else
        {
            // Without a connection the HTTP slot stays -1, so callers testing for 200 treat it as
            // failed.
            anRetCodes[1] = 11000;
        } // else not (rSUConn != null)
        if (DEBUG)
        {
            System.out.println("CThreadMsgList.ListPath <--");
        } // if (DEBUG)
        return anRetCodes;
    } // protected int[] ListPathRemote(CSUConnection rSUConn, CPath rPath)


    protected boolean SetPrevListDir(CFile rPrevListDir)
    {
        boolean bChanged = false;
        if (m_rPrevListDir != rPrevListDir)
        {
            m_rPrevListDir = rPrevListDir;
            bChanged = true;
        } // if (m_rPrevListDir != rPrevListDir)
        return bChanged;
    } // protected boolean SetPrevListDir(CFile rPrevListDir)


    protected CFile GetPrevListDir()
    {
        return m_rPrevListDir;
    } // protected CFile GetPrevListDir()


    /**
     * Always reports a change, even when the path and size are unchanged, so Copy counts this
     * field as changed.
     */
    protected boolean SetPrevListPath(String sPath, long lSize)
    {
        boolean bChanged = true;
        m_sPrevListPathPath = sPath;
        bChanged = true;
        if (m_lPrevListPathSize != lSize)
        {
            m_lPrevListPathSize = lSize;
            bChanged = true;
        } // if (m_lPrevListPathSize != lSize)
        return bChanged;
    } // protected boolean SetPrevListPath(String sPath, long lSize)


    protected String GetPrevListPathPath()
    {
        return m_sPrevListPathPath;
    } // protected String GetPrevListPathPath()


    protected long GetPrevListPathSize()
    {
        return m_lPrevListPathSize;
    } // protected long GetPrevListPathSize()


    /**
     * Returns TRUE if the file is the computer node of the file system view
     * or its path ends with the "::{20D04FE0-3AEA-1069-A2D8-08002B30309D}" shell folder.
     */
    private boolean IsComputerFile(File fFile)
    {
        boolean bIsComputer = false;

        if (fFile != null)
        {
            if (FileSystemView.getFileSystemView() != null)
            {
                bIsComputer = FileSystemView.getFileSystemView().isComputerNode(fFile);
            } // if (FileSystemView.getFileSystemView() != null)
            if (!bIsComputer)
            {
                String sPath = fFile.getPath();
                sPath = CString.EnsureLastCharIsNotASlash(sPath);
                // A path ending in this shell folder name is also treated as the computer node.
                // The trailing slash is removed first so that both forms match.
                if (sPath.endsWith("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}"))
                {
                    bIsComputer = true;
                } // if (sPath.endsWith("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}"))
            }// if (!bIsComputer)
        } // if (fFile != null)
        return bIsComputer;
    } // private boolean IsComputerFile(File fFile)


    /**
     * 
     * @param fFile 
     */
    private void SetComputerFile(File fFile)
    {
        m_fComputerFile = fFile;
    } // private void SetComputerFile(File fFile)


    private File GetComputerFile()
    {
        return m_fComputerFile;
    } // private File GetComputerFile()


    /**
     * This function saves the last from index before ExpandPaths() was called.
     * @param nFromIndex The index.
     */
    private void SetFromIndexBeforeExpandPaths(int nFromIndex)
    {
        m_nFromIdxBeforeExpandPaths = nFromIndex;
    } // private void SetFromIndexBeforeExpandPaths(int nFromIndex)


    /**
     * Gets the pre-expanded fromPath index before ExpandPaths was called.
     * @return a m_nFromIdxBeforeExpandPaths value
     */
    private int GetFromIndexBeforeExpandPaths()
    {
        return m_nFromIdxBeforeExpandPaths;
    } // private int GetFromIndexBeforeExpandPaths()


    /**
     * This function searches the files before ExpandPaths was called to return the original from path
     * for reference.  This merely returns a reference to the from path object not a copy.
     * @param sPath The path for which to search.
     * @return a CPath object before ExpandPaths()
     */
    protected CPath GetFromPathBeforeExpandPaths(String sPath)
    {
        CPath rFromPathBeforeExpandPaths = null;

        if (sPath != null)
        {
            // Only the paths present before expansion are searched, ending at the inclusive index
            // saved by ExpandPaths. With the default of -1 nothing is searched and null is
            // returned.
            for (int nIdx = 0; nIdx <= GetFromIndexBeforeExpandPaths(); nIdx++)
            {
                CPath rFromPath = GetFromPath(nIdx);
                // This is a plain string prefix test, so "/ab" also matches a from path of "/a".
                if ((rFromPath != null) && (rFromPath.GetPath() != null) && sPath.startsWith(rFromPath.GetPath()))
                {
                    if (rFromPathBeforeExpandPaths != null)
                    {
                        // Among several matching prefixes the shortest one wins. For example, for
                        // "/a/b/c", "/a" is chosen over "/a/b".
                        if (rFromPath.GetPath().length() < rFromPathBeforeExpandPaths.GetPath().length())
                        {   // The from path that is lesser in size is more likely the higher up in the fromPath file array
                            rFromPathBeforeExpandPaths = rFromPath;
                        } // if (rFromPath.GetPath().length() < rFromPathBeforeExpandPaths.GetPath().length())
                    } // if (rFromPathBeforeExpandPaths != null)
                    else
                    {   // default if rFromPathBeforeExpandPaths == null
                        rFromPathBeforeExpandPaths = rFromPath;
                    } // if (rFromPathBeforeExpandPaths != null)
                } // if use the path
            } // for (int nIdx = 0; nIdx <= GetFromIndexBeforeExpandPaths(); nIdx++)
        } // if (sPath != null)
        return rFromPathBeforeExpandPaths;
    } // protected CPath GetFromPathBeforeExpandPaths(String sPath)


    /**
     * 
     * @param fFile 
     */
    protected CLocalFile CreateLocalFile(File fFile)
    {
        CLocalFile fLocalFile = new CLocalFile(fFile);
        InitLocalFile(fFile, fLocalFile);
        return fLocalFile;
    } // protected CLocalFile CreateLocalFile(File fFile)


    /**
     * Creates the local file from values already read from the file, so that
     * fFile.isDirectory(), fFile.length() and fFile.lastModified() don't need to be called again.
     * @param fFile The file object to read.
     * @param bIsDir Whether or not fFile is a directory.
     * @param lSize The length as returned by fFile.length().
     * @param lLastModified The value as returned by fFile.lastModified().
     * @return The CLocalFile that was created.
     */
    protected CLocalFile CreateLocalFile(File fFile, boolean bIsDir, long lSize, long lLastModified)
    {
        CLocalFile fLocalFile = new CLocalFile(fFile, bIsDir, lSize, lLastModified);
        InitLocalFile(fFile, fLocalFile);
        return fLocalFile;
    } // protected CLocalFile CreateLocalFile(File fFile, boolean bIsDir, long lSize, long lLastModified)


    /**
     * Performs the common initialization steps on the local file.
     * @param fFile  The underlying file object.
     * @param fLocalFile  The local file object.
     */
    private void InitLocalFile(File fFile, CLocalFile fLocalFile)
    { 
        // The 16 pixel icon is resized from the 32 pixel one, so the file system is asked for the
        // image only once.
        Icon icon = CFileSystemUtils.GetImage32(fFile);
        fLocalFile.SetIcon32(icon);
        fLocalFile.SetIcon16(CFileSystemUtils.ResizeTo16(icon));
    } // private void InitLocalFile(File fFile, CLocalFile fLocalFile)


    /**
     * Sends a batch of child files back to the main thread.
     * @param rListEvent  The event holding the parent and the child files.
     */
    @Override
    public void OnRecvChildFiles(CListDirEvent<CFile> rListEvent)
    {
        if (AllowListUpdates())
        {
            PostMessage(14003, rListEvent);
        } // if (AllowListUpdates())
    } // public void OnRecvChildFiles(CListDirEvent rListEvent)


    /**
     * Returns null when there is no connection.
     */
    public String GetDirChangeMsg()
    {
        String sDirChangeMsg = null;
        if (GetSUConnection() != null)
        {
            sDirChangeMsg = GetSUConnection().GetDirChangeMsg();
        } // if (GetSUConnection() != null)
        return sDirChangeMsg;
    } // public String GetDirChangeMsg()


    /**
     * 
     * @param bRelayToLockNav 
     */
    public boolean SetRelayToLockNav(boolean bRelayToLockNav)
    {
        boolean bChanged = false;
        if (m_bRelayToLockNav != bRelayToLockNav)
        {
            m_bRelayToLockNav = bRelayToLockNav;
            bChanged = true;
        } // if (m_bRelayToLockNav != bRelayToLockNav)
        return bChanged;
    } // public boolean SetRelayToLockNav(boolean bRelayToLockNav)


    public boolean GetRelayToLockNav()
    {
        return m_bRelayToLockNav;
    } // public boolean GetRelayToLockNav()


    /**
     * 
     * @param nNumOfDirs 
     */
    public boolean SetNumOfDirs(int nNumOfDirs)
    {
        boolean bChanged = false;
        if (m_nNumOfDirs != nNumOfDirs)
        {
            m_nNumOfDirs = nNumOfDirs;
            bChanged = true;
        } // if (m_nNumOfDirs != nNumOfDirs)
        return bChanged;
    } // public boolean SetNumOfDirs(int nNumOfDirs)


    public int GetNumOfDirs()
    {
        return m_nNumOfDirs;
    } // public int GetNumOfDirs()


    /**
     * 
     * @param nNumOfThumbs 
     */
    public boolean SetNumOfThumbs(int nNumOfThumbs)
    {
        boolean bChanged = false;
        if (m_nNumOfThumbs != nNumOfThumbs)
        {
            m_nNumOfThumbs = nNumOfThumbs;
            bChanged = true;
        } // if (m_nNumOfThumbs != nNumOfThumbs)
        return bChanged;
    } // public boolean SetNumOfThumbs(int nNumOfThumbs)


    public int GetNumOfThumbs()
    {
        return m_nNumOfThumbs;
    } // public int GetNumOfThumbs()
} // public abstract class CThreadMsgList extends CThreadMsgDelete implements IListDirListener
