/*
 * Measures the total byte size of one path for a worker-thread message and reports the outcome by
 * posting follow-up messages. ProcessEvent sends message 33 to OnDirectorySize, which takes the
 * from-path at the current path index and hands it to GetDirSize. GetDirSize chooses a local
 * file-tree walk or a remote request and returns two codes, which are stored as the HTTP code and
 * the result. The byte count is kept in m_lDirSize: the local branch resets it and then adds to
 * it, and the remote branch fills it from the connection. A failure sets error 31, and
 * ProcessError then shows a confirmation dialog whose answer leads to a retry or a cancel.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDirInfoFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.strings.CString;

import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import javax.swing.filechooser.FileSystemView;

public class CThreadMsgDirSize extends CThreadMsgList
{
    private Dialog m_rDlg;          // Owner dialog
    /**
     * Byte total for the current path: a sum of file sizes, a drive's used space, or the server's
     * reply. Copy carries it to clones.
     */
    private long m_lDirSize;

    public CThreadMsgDirSize(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        // Message ID 33 is the one ProcessEvent sends to OnDirectorySize.
        super(tThread, 33, rSource, rClientInfo, nCompressionType);
    }
    protected CThreadMsgDirSize(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        if(rCopyFrom instanceof CThreadMsgDirSize)
        {
            // bCallSuper is false because super(rCopyFrom) has already copied the base state, so
            // only the size is copied here.
            Copy((CThreadMsgDirSize)rCopyFrom, false);
        }
    }

    @Override
    public Object clone()
    {
        // The clone is posted on success, so the receiver gets its own copy of the size while this
        // message can be retried or reused.
        return new CThreadMsgDirSize(this);
    }

    public boolean Copy(CThreadMsgDirSize rCopyFrom, boolean bCallSuper)
    {
        // Reports true if any field changed: the size first, then base-class fields, but only when
        // bCallSuper is set.
        boolean bChanged = false;
        if(rCopyFrom != null)
        {
            if(SetDirectorySize(rCopyFrom.GetDirectorySize()))
                bChanged = true;

            if(bCallSuper && super.Copy(rCopyFrom, bCallSuper))
                bChanged = true;
        }
        return bChanged;
    }

    @Override
    public void ProcessEvent()
    {
        switch (GetMsgID())
        {
            case 33:    OnDirectorySize();      break;
        }
    }

    public int[] GetDirSize(CPath rPath)
    {
        return GetDirSize(GetSUConnection(), rPath);
    }

    protected int[] GetDirSize(CSUConnection rSUConn, CPath rPath)
    {
        // Index 0 holds the HTTP code and index 1 the result code. Both branches below replace
        // this default array.
        int anRetCodes[] = new int[2];
        anRetCodes[0] = -1;
        anRetCodes[1] = -1;

        if(rPath.IsLocal())
            anRetCodes = GetDirSizeLocal(rSUConn, rPath);
        else
            anRetCodes = GetDirSizeRemote(rSUConn, rPath);

        return anRetCodes;
    }

    private void OnDirectorySize()
    {
        // The codes are reset at the start of every run, so a retry never reports the previous
        // attempt's values.
        SetErrorID(0);
        SetHTTPCode(-1);
        SetSUResult(-1);

        int nIdx = GetPathIndex();
        CPath rPath = GetFromPath(nIdx);
        if(rPath != null)
        {
            int anRetCodes[] = GetDirSize(rPath);

            // Codes are applied only from a two-element array. Otherwise they stay at -1, the
            // success test fails and error 31 is posted.
            if(anRetCodes != null && anRetCodes.length == 2)
            {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
            }

            // Cancel is checked after the size call returns, and 13020 is posted whatever codes
            // came back.
            if(GetCancel())
            {
                if(DEBUG)
                {
                    System.out.println("CThreadMsg.OnGetDirInfo | Cancelled");
                }
                PostMessage(13020, this);
            }
            else
            {
                if(DEBUG)
                {
                    System.out.printf("CThreadMsg.OnGetDirInfo | RetCodes: %d, %d\r\n", GetHTTPCode(), GetSUResult());
                }
                // Success needs HTTP 200 and result 0. The local branch always reports 200, so for
                // local paths the result code alone decides.
                if(GetHTTPCode() == HttpURLConnection.HTTP_OK && GetSUResult() == 0)
                    PostMessage(13021, clone());
                else
                {
                    SetErrorID(31);
                    PostMessage(13005, this);
                }
            }
        }
        else
        {
            // With no path at the current index nothing is measured: result 4 and error 31 go
            // straight to the error message.
            SetSUResult(4);
            SetErrorID(31);
            PostMessage(13005, this);
        }
    }

    protected int[] GetDirSizeLocal(CSUConnection rSUConn, CPath rPath)
    {
        if(DEBUG)   System.out.println("CThreadMsgDirInfo.GetDirInfoLocal -->");

        int anRetCodes[] = new int[2];
        // Local sizing always reports HTTP_OK, so only index 1 carries the outcome: 0, -6, or 33
        // when the path or its link target does not exist.
        anRetCodes[0] = HttpURLConnection.HTTP_OK;
        anRetCodes[1] = -1;

        File fFile = null;
        if(rPath != null)
            fFile = GetJavaFile(rPath.GetPath());

        if(fFile != null && fFile.exists())
        {
            String sAbsPath = rPath.GetPath();
            // Any path whose text ends in "lnk" is resolved through CWindowsLink, and the target
            // is measured instead. An empty or null target gives 33.
            if(sAbsPath != null && sAbsPath.endsWith("lnk"))
            {
                CWindowsLink link = new CWindowsLink(sAbsPath);
                String sResolvedPath = link.GetResolvedPath();
                if(sResolvedPath != null && !sResolvedPath.isEmpty())
                    fFile = new File(sResolvedPath);
                else
                    fFile = null;
            }

            if(fFile != null && fFile.exists())
            {
                // For a drive the used space is total minus free, for example 500 GB total and 120
                // GB free gives 380 GB, without walking the tree.
                if(FileSystemView.getFileSystemView().isDrive(fFile))
                {
                    SetDirectorySize( fFile.getTotalSpace() - fFile.getFreeSpace() );
                    anRetCodes[1] = 0;
                }
                else
                    anRetCodes[1] = CalculateDirSizeLocal(fFile.toPath());
            }
            else
                anRetCodes[1] = 33;
        }
        else
            anRetCodes[1] = 33;

        if(DEBUG)   System.out.println("CThreadMsgDirInfo.GetDirInfoLocal <--");
        return anRetCodes;
    }

    private int CalculateDirSizeLocal(Path pDirPath)
    {
        int iOutputState;

        // The visitor adds into the field, so it must start at zero before the walk.
        SetDirectorySize(0);
        try
        {
            Files.walkFileTree(pDirPath, new SimpleFileVisitor<Path>()
            {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
                {
                    // Cancel is checked at every file. Returning TERMINATE still lets walkFileTree
                    // return normally, so the result is 0 with a zero size, and OnDirectorySize
                    // reports the cancel.
                    if(GetCancel())
                    {
                        SetDirectorySize(0);
                        return FileVisitResult.TERMINATE;
                    }

                    // Only visitFile adds bytes, so the entries for directories themselves add
                    // nothing to the total.
                    IncrementDirSize(attrs.size());
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException
                {
                    if(DEBUG) System.out.println("CThtreadMsgFirSize.CalculateDirSizeLocal | Files.walkFileTree, failed to visit: | " + file+ " | with exeption: | " + exc);
                    // Unreadable entries are skipped so the walk goes on, and their sizes are
                    // simply missing from the total.
                    return FileVisitResult.CONTINUE;
                }
            });
            iOutputState = 0;
        }
        catch (IOException e)
        {
            if(DEBUG) System.out.println("CThtreadMsgFirSize.CalculateDirSizeLocal | Files.walkFileTree | " + e.getMessage());
            SetDirectorySize(0);
            // Any IOException escaping the walk discards the partial total and returns -6.
            iOutputState = -6;
        }

        return iOutputState;
    }

    protected int[] GetDirSizeRemote(CSUConnection rSUConn, CPath rPath)
    {
        if(DEBUG)   System.out.println("CThreadMsgDirInfo.GetDirInfoRemote -->");

        int anRetCodes[] = new int[2];
        anRetCodes[0] = -1;
        anRetCodes[1] = -1;

        if(rSUConn != null)
        {
            // Only directories are sent to the server. Any other path gets HTTP_OK with result 14
            // and no request is made.
            if(rPath.IsDir())
            {
                anRetCodes = rSUConn.SendGetDirectorySize(rPath.GetPath());
                // The size is read from the connection after the request, whatever codes it
                // returned.
                SetDirectorySize(rSUConn.GetDirSize());
            }
            else
            {
                anRetCodes[0] = HttpURLConnection.HTTP_OK;
                anRetCodes[1] = 14;
            }
        }
        else
            anRetCodes[1] = 11000;

        if(DEBUG)   System.out.println("CThreadMsgDirInfo.GetDirInfoRemote <--");
        return anRetCodes;
    }

    private void IncrementDirSize(long lIncrementBy)
    {
        // This is reached only from the file visitor, on the thread that runs walkFileTree.
        m_lDirSize += lIncrementBy;
    }

    /**
     * Returns true only when the value differs, which lets Copy report whether anything changed.
     */
    public boolean SetDirectorySize(long lDirSize)
    {
        boolean bChanged = false;

        if(m_lDirSize != lDirSize)
        {
            m_lDirSize = lDirSize;
            bChanged = true;
        }

        return bChanged;
    }

    public long GetDirectorySize()
    {
        return m_lDirSize;
    }

    @Override
    protected void ProcessError()
    {
        super.ProcessError();

        switch(GetErrorID())
        {
            // Error 31, the code that OnDirectorySize sets on every failure, is answered with the
            // confirmation dialog. Other errors go to the base handling.
            case 31:
            {
                CPath rFromPath = GetFromPath(GetPathIndex());
                OnConfirmFailedToGetDirInfo(rFromPath);
            }
            break;

            default:
                super.ProcessError();
            break;
        }
    }

    protected void OnConfirmFailedToGetDirInfo(CPath rListPath)
    {
        // Nothing is shown unless the app frame, the message's thread and the failed path all
        // exist.
        if(CMainFrame.GET_APP() != null && GetThread() != null && rListPath != null)
        {
            long lThreadID = GetThread().getId();

            CConfirmDirInfoFailedDlg dlg = null;
            // The owner dialog, when one is set, is used as the parent instead of the main frame.
            if(GetOwnerDlg() != null)
                dlg = new CConfirmDirInfoFailedDlg(GetOwnerDlg(), true, lThreadID);
            else
                dlg = new CConfirmDirInfoFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

            String sMsg = CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_DEF_MSG");
            // Result 3 picks the permission-denied text. Every other result uses the general
            // format, so the default text loaded above is always replaced.
            if(GetSUResult() == 3)
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_FMT_MSG_PERM_DENIED"), rListPath.GetPath());
            else
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_FMT_MSG"), rListPath.GetPath());
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            String sDetails;
            // Remote failures show details from both the HTTP code and the result. Local ones show
            // only the result text from GetSUError.
            if(!rListPath.IsLocal())
            {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            else
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));

            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);

            // Exit code 0 retries, and every other code cancels through OnCancel(true).
            switch(dlg.GetExitCode())
            {
                case 0:
                    OnRetry();
                    break;

                default:
                    OnCancel(true);
                    break;
            }
        }
    }

    /**
     * The dialog set here becomes the parent of the failure prompt.
     */
    public Dialog GetOwnerDlg()
    {
        return m_rDlg;
    }

    public void SetOwnerDlg(Dialog rDlg)
    {
        m_rDlg = rDlg;
    }
}
