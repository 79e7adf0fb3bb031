package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Image;

import javax.swing.ImageIcon;

// The CThreadMsgCopy implements the CThreadMsgTransfer class, it also adds a new interface for copying files.
//
public abstract class CThreadMsgCopy
    extends CThreadMsgTransfer {

    public CThreadMsgCopy(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        // The value 20 passed to the parent is an unexplained constant; it differs from the 10
        // used by CThreadMsgCreateDir.
        super(tThread, 20, rSource, rClientInfo, nCompressionType);
    }

    // The constructor is required for creating cloned objects.
    protected CThreadMsgCopy(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        // The fields are copied only when the source is a CThreadMsgCopy. bCallSuper is false
        // because super(rCopyFrom) has already copied the parent's state.
        if(null != rCopyFrom && rCopyFrom instanceof CThreadMsgCopy) {
            Copy((CThreadMsgCopy) rCopyFrom, false);
        }
    }

    //
    //
    // Implementation of the CThreadMsgCopy::CopyFile interface.
    //
    // These interfaces copies a file from one location to another location. It is called by the Transfer(...) 
    // function. All connection errors and status in sending or receiving files should be logged and managed by
    // this function. The return values are as follows:
    // 
    // int[0] -- HTTP (i.e., 200), or File System(i.e., 0).
    // int[1] -- CThreadMsg error code (i.e., 0 for success).
    //
    // If there is no transport mechanism (i.e., unable to determine if local to remote or remote to local)
    // then this should also return an error code.
    //
    protected abstract int[] CopyFile(CPath rFromPath, CPath rToPath);

    // When moving files the preparation step is skipped and the transfer event is posted directly.
    @Override
    protected void PrepareTransfer(boolean bPostInitTransfer) {
        // A move skips the parent's preparation step. The prep-done flag is still set and event
        // 6053 is posted with a clone, so listeners see the same completion signal as for a copy.
        if(GetMovingFiles()) {
            if(bPostInitTransfer) {
                PostNewTransferEvent();
            }
            SetPrepDone(true);           
            // A clone is posted so that the receiver gets a snapshot rather than this object,
            // which keeps changing as the transfer goes on.
            PostEvent(6053, clone());
        } else {
            super.PrepareTransfer(bPostInitTransfer);
        }
    }

    // When moving files the file is transferred directly; otherwise the parent initiates the transfer.
    @Override
    protected boolean InitiateTransfer(CPath rFromPath, CPath rToPath) {
        boolean bSuccessful = false;
        if(GetMovingFiles()) {
            // For a move, Transfer runs at once on the calling thread instead of going through the
            // parent's initiation.
            bSuccessful = Transfer(rFromPath, rToPath);
        } else {
            bSuccessful = super.InitiateTransfer(rFromPath, rToPath);
        }
        return bSuccessful;
    }

    //
    // This function does the actual transfer of one file from one location to another 
    // location and stores the codes that are returned from the CopyFile function.
    //
    // @param rFromPath The "FROM PATH".
    //
    // @param rToPath The "TO PATH".
    //
    // @return true will continue to issue transfer commands for the next file; otherwise, false it is time to quit.
    //
    @Override
    protected boolean Transfer(CPath rFromPath, CPath rToPath) {
        boolean bContinue = false;
        /* 
         ** Initialize any required control variables.
         */
        if(GetStartTime() <= 0 ||
            GetResume() == true) {
            SetStartTime(System.currentTimeMillis()); // Starting the transfer timer.
        }
        if(null != rFromPath && null != rToPath) {
            // Copy the file, using the specialized copy mechanism. The HTTP code is kept in anRetCodes[0],
            // the real cause of success or failure is kept in anRetCodes[1].
            int anRetCodes[] = CopyFile(rFromPath, rToPath);
            // A null result or an array whose length is not 2 leaves the HTTP and SU codes
            // unchanged and returns false.
            if(null != anRetCodes && anRetCodes.length == 2) {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
                // 206 counts as success as well as 200, so a partial-content reply still lets the
                // next file go ahead. Both cases also need a result code of 0. For example, {206,
                // 0} continues, while {200, 3} stops.
                if((anRetCodes[0] == 200 /* HTTP OK */ || anRetCodes[0] == 206 /* HTTP Partial Content */) && anRetCodes[1] == 0) {
                    bContinue = true; // Continue copying or moving files.
                } // else, do nothing ... only transfer error at this point.
            }
        } // else, do nothing ... Sanity Check: rFromPath - rToPath
        return bContinue;
    }

    // If overwriting is allowed and the destination is not a directory, the existing 
    // destination file is deleted so that the copy or move operation can be completed.
    //
    // @param rDestinationPath The destination path.
    //
    protected void CheckFileReplace(CPath rDestinationPath) {
        if(null != rDestinationPath) {
            boolean bCanOverwrite = GetCanOverwrite();
            // Directories are never deleted here. Only a plain file in the way is removed before a
            // copy or move.
            if(bCanOverwrite && !rDestinationPath.IsDir()) { // Overwrite File
                int[] anRc = Delete(rDestinationPath);
                if(null != anRc && anRc.length == 2 && 0 == anRc[1]) {
                    // The rename-replace flag is raised only around PostDelete. That call can
                    // therefore tell this removal apart from an ordinary delete, and the flag is
                    // cleared again straight after.
                    SetIsRenameReplace(true);
                    PostDelete(rDestinationPath);
                    SetIsRenameReplace(false);
                } // else, do nothing. Allow the file system to indicate that a 'naming conflict error' has occured.
            }
        } // else, do nothing. Sanity Check: rDestinationPath
    }

    // This method will verify whether or not a source file is an ancestor of the target
    // of a planned copy or move operation.
    //
    // @param sAbsDir The directory which is a possible ancestor of the target.
    //
    // @return true if so, or false otherwise.
    //
    private boolean IsSourceInTarget(String sAbsDir) {
        boolean bRet = false;
        // The loop scans target paths from last to first and stops at the first directory whose
        // path starts with sAbsDir. Entries that are null, not directories, or have an empty path
        // are skipped.
        for(int nIdx = (GetToPathSize() - 1); nIdx >= 0 && !bRet; nIdx--) {
            CPath rPath = GetToPath(nIdx);
            if(null != rPath && rPath.IsDir()) {
                String sPath = rPath.GetPath();
                if(null != sPath && !sPath.isEmpty()) {
                    // This is a plain string prefix test, so "/a/b" also matches "/a/bc".
                    bRet = sPath.startsWith(sAbsDir);
                }
            }
        }
        return bRet;
    }

    // This method will delete a path. After the path deletion process completes successfully 
    // this method will post the deletion and then reset the delete path to null; otherwise 
    // it posts an error event.
    //
    // @param rPath The path that needs to be deleted.
    //
    // @return Return 'true' if successful, or 'false' otherwise.
    //
    private boolean DeletePath(CPath rPath) {
        boolean bContinue = true;
        // The delete path is recorded before Delete runs so that it can be reported afterwards. On
        // an error it stays set.
        SetDeletePath(rPath);
        int[] anRetCodes = Delete(rPath);
        // A null or wrongly sized result still returns true, so the caller goes on without posting
        // anything.
        if(null != anRetCodes && anRetCodes.length == 2) {
            // HTTP(200) together with a result code of 0 or 6 is treated as done.
            if(anRetCodes[0] == 200 /* HTTP OK */ && (anRetCodes[1] == 0 || anRetCodes[1] == 6)) {
                PostDelete(GetDeletePath());
                SetDeletePath(null);
            } else {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
                // Error 43 goes out through event 3005 with this object, and the error handler
                // picks it up by that ID.
                SetErrorID(43);
                PostEvent(3005, this);
                bContinue = false;
            }
        }
        return bContinue;
    }

    // This method creates a CThreadMsgCreateDir object. When moving files, the target path is 
    // listed and, for a remote target, the list file is stored in the created object.
    //
    // @return the CThreadMsgCreateDir object.
    //
    @Override
    protected CThreadMsgCreateDir CreateThreadMsgCreateDir() {
        CPath rToPath = GetToPath(GetPathIndex());
        CThreadMsgCreateDir CreatedDirMsg = super.CreateThreadMsgCreateDir();
        if(GetMovingFiles()) {
            // A target listing is done only for a move. A failed ListPath leaves the list file
            // unset. This assumes ListPath never returns null or a shorter array.
            int[] anRet = CreatedDirMsg.ListPath(rToPath);
            // Result code 12 is accepted along with 0 after an HTTP 200.
            if(anRet[0] == 200 && (anRet[1] == 0 || anRet[1] == 12)) {
                // A local target needs no list file. A remote one takes its file from the
                // connection, or null when there is no connection.
                if(!rToPath.IsLocal()) {
                    CFile fListFile = null;
                    if(null != CreatedDirMsg.GetSUConnection()) {
                        fListFile = CreatedDirMsg.GetSUConnection().GetListDir();
                    }
                    CreatedDirMsg.SetListFile(fListFile);
                } // else, local target.
            } // else, failed to perform an ListPath ...
        }
        return CreatedDirMsg;
    }

    // This message handler prompts the user when copying or moving a file has failed, 
    // and retries, skips or cancels depending on the user's choice.
    //
    @Override
    protected void OnConfirmFailedToTransfer() {
        CPath rFromPath = GetFromPath(GetPathIndex()); // Source Path
        CPath rToPath = GetToPath(GetPathIndex()); // Target Path
        // Without an application frame, a thread, or both paths, no prompt is shown and the
        // transfer is neither retried, skipped nor cancelled.
        if(null != CMainFrame.GET_APP() &&
            null != GetThread() &&
            null != rFromPath && null != rToPath) {
            long lThreadID = GetThread().getId();
            CConfirmTransferFailedDlg dlg = new CConfirmTransferFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            ImageIcon rIcon = CMainFrame.GetJARImage("Copy16.png"); // Loading Image from JAR file
            if(null != rIcon) { // Sanity Check: rIcon
                Image rImage = rIcon.getImage();
                if(null != rImage) { // Sanity Check: rImage
                    dlg.setIconImage(rImage);
                }
            }
            String sTitle = "";
            String sMsg = "";
            if(GetMovingFiles()) {
                sTitle = CString.LoadString("IDS_CONFIRM_MOVE_FAILED_TITLE");
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG"), rFromPath.GetPath(), rToPath.GetPath());
            } else {
                sTitle = CString.LoadString("IDS_CONFIRM_COPY_FAILED_TITLE");
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG"), rFromPath.GetPath(), rToPath.GetPath());
            }
            dlg.setTitle(sTitle);
            // Result 3 adds a permission-denied paragraph after the main message.
            if(GetSUResult() == 3) { // Permission Denied
                if(GetMovingFiles()) {
                    sMsg = String.format("%s\r\n\r\n%s", sMsg, CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG_PERM_DENIED"));
                } else {
                    sMsg = String.format("%s\r\n\r\n%s", sMsg, CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG_PERM_DENIED"));
                }
            }
            dlg.SetMainMsg(sMsg);
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            //
            // Format main detail message.
            //
            String sDetails;
            // Only when both ends are local is the error text built from the SU result alone.
            // Otherwise the HTTP code is combined with it.
            if(rFromPath.IsLocal() && rToPath.IsLocal()) {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            } else { // Try & Match up HTTP Error Code
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);
            // The dialog is modal (the true argument), so the exit code is read only after the
            // user closes it.
            dlg.setVisible(true);
            switch(dlg.GetExitCode()) {
                case 0 : // Retry
                    OnRetry();
                    break;
                case 1 : // Skip
                    OnSkip();
                    break;
                // Any exit code other than 0 or 1, including a closed window, cancels the whole
                // transfer.
                default :
                    OnCancel(true);
                    break;
            }
        } // else, do nothing ...
    }
}
