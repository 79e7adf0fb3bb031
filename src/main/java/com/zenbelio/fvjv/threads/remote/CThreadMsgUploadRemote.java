/*
 * Uploads local files to a remote connection as a transfer message, filling in the steps that the
 * base transfer flow calls. Transfer sets the start time and calls UploadFile, which picks a
 * resume offset, sends the upload under a new transfer ID and returns the HTTP and result codes
 * that Transfer records. After each item, OnTransferItemDone lists the target remotely to confirm
 * that it arrived. If that listing fails, it sets error 48 and posts an event, and ProcessError
 * later sends that error to a dialog that either retries or cancels. All instances share one
 * static transfer-ID counter.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

public class CThreadMsgUploadRemote extends CThreadMsgTransfer{

    // Transfer IDs count down from near Long.MAX_VALUE
    private static long m_lTransferID = Long.MAX_VALUE - 1;

    public CThreadMsgUploadRemote(Thread tThread, Object rSource,
            CClientInfo rClientInfo, int nCompressionType){
        super(tThread, 24, rSource, rClientInfo,
                nCompressionType);
    }

    protected CThreadMsgUploadRemote(CWorkerThreadID rCopyFrom){
        super(rCopyFrom);
        // Copy runs only when the source is also an upload message; any other worker ID keeps just
        // what the base constructor copied.
        if (rCopyFrom instanceof CThreadMsgUploadRemote){
            Copy(((CThreadMsgUploadRemote)rCopyFrom), false);
        }
    }

    @Override
    public boolean IsDownload(){
        return false;
    }

    @Override
    public Object clone(){
        // Builds the copy through the copy constructor, so OnTransferItemDone can post a snapshot
        // of this message's current state.
        return new CThreadMsgUploadRemote(this);
    }

    @Override
    protected boolean IsOverwritePathAvailable(CPath rToPath){
        return IsRemotePathAvailable(rToPath);
    }

    @Override
    protected CFile CreateTargetDir(CPath rPath){
        // The result is whatever list file is held after the remote create call, not a value
        // returned by CreateDir.
        CThreadMsgCreateDirRemote.CreateDir(this, GetSUConnection(), rPath);
        return GetListFile();
    }

    @Override
    protected boolean Transfer(CPath rFromPath, CPath rToPath){
        boolean bContinue = false;
        // The start time is reset when it was never set (zero or below) or when resuming, so
        // elapsed time counts from this attempt.
        if (GetStartTime() <= 0 || GetResume()){
            SetStartTime(System.currentTimeMillis());
        }
        if (rFromPath != null && rToPath != null){
            int[] anRetCodes = UploadFile(rFromPath.GetPath(),
                    rFromPath.GetSize(), rToPath.GetPath());
            // Success needs exactly two codes: HTTP 200 or 206 together with a zero result. For
            // example, {206, 0} continues, while {200, 5} stops even though both codes are still
            // recorded.
            if (anRetCodes != null && anRetCodes.length == 2){
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
                if ((anRetCodes[0] == 200 || anRetCodes[0] == 206)
                        && anRetCodes[1] == 0){
                    bContinue = true;
                }
            }
        }
        return bContinue;
    }

    protected int[] UploadFile(String sFromPath, long lFromSize, String sToPath){
        int[] anRetCodes = null;
        if (GetSUConnection() != null){
            // A value of -1 is passed when neither case below applies. Reusable previous list data
            // gives its size as the offset, and an apply-to-all overwrite of the target forces 0.
            long lResumeStartIdx = -1;
            if (CanUsePrevListPath(sToPath)){
                lResumeStartIdx = GetPrevListPathSize();
            }
            else if (GetApplyToAllOverwrite()
                    && GetApplyToAllOverwriteResult() == CRhinoOverwriteDlg.RESULT.OVERWRITE_TARGET){
                lResumeStartIdx = 0;
            }
            // With no connection, null is returned, and Transfer treats that as failure.
            anRetCodes = GetSUConnection().SendUpload(GetNewTransferID(),
                    sFromPath, lFromSize, sToPath, lResumeStartIdx);
        }
        return anRetCodes;
    }

    public static long GetNewTransferID(){
        return --m_lTransferID;
    }

    @Override
    protected boolean GetDefConfirmOverwrite(){
        return true;
    }

    @Override
    protected boolean OnTransferItemDone(){
        boolean bContinue = true;
        CPath rToPath = GetToPath(GetPathIndex());
        if (rToPath != null){
            CRemoteFile fListFile = null;
            int[] anListCodes = null;
            if (GetSUConnection() != null){
                // List updates stay off only for the duration of the list request and are turned
                // back on right after it, whatever the outcome.
                TurnOffListUpdates();
                if (rToPath.IsDir()){
                    anListCodes = GetSUConnection().
                            SendListDir(rToPath.GetPath());
                }
                else{
                    anListCodes = GetSUConnection().
                            SendListFile(rToPath.GetPath());
                }
                TurnOnListUpdates();
            }
            // The listing counts as successful only with HTTP 200 and a zero result code.
            if (anListCodes != null
                    && anListCodes[0] == 200
                    && anListCodes[1] == 0){
                if (GetSUConnection() != null){
                    CRemoteFile fDir = GetSUConnection().GetListDir();
                    if (fDir != null){
                        // Listing a file yields a directory whose first child is that file;
                        // listing a directory yields the directory itself.
                        if (!rToPath.IsDir()){
                            fListFile = (CRemoteFile) fDir.GetChildFile(0);
                        }
                        else{
                            fListFile = fDir;
                        }
                    }
                }
            }
            bContinue = (fListFile != null);
            if (!bContinue){
                // 48: the uploaded item could not be listed
                SetErrorID(48);
                PostEvent(3005, this);
            }
            // The list file is stored even when null, which replaces any earlier one.
            SetListFile(fListFile);
        }
        if (bContinue){
            // Only on success is a clone posted and the flags and previous list data reset, so the
            // next item does not resume from a stale size.
            PostEvent(3021, clone());
            ResetFlags();
            ResetPrevListData();
        }
        return bContinue;
    }

    @Override
    protected void ProcessError(){
        // Only error 48 is handled here; every other error goes to the base class.
        switch (GetErrorID()){
        case 48:
            CPath rListPath = GetToPath(GetPathIndex());
            OnConfirmFailedToList(rListPath);
            break;
        default:
            super.ProcessError();
            break;
        }
    }

    @Override
    protected void OnConfirmFailedToList(CPath rListPath){
        // Without an app frame or a thread, no dialog is shown and neither retry nor cancel is
        // called.
        if (CMainFrame.GET_APP() != null && GetThread() != null){
            long lThreadID = GetThread().getId();
            CConfirmListFailedDlg dlg = new CConfirmListFailedDlg(CMainFrame.
                    GET_APP(), true, lThreadID);
            String sMsg = CString.LoadString("IDS_CONFIRM_LIST_FAILED_DEF_MSG");
            // A null path keeps the default message; error 48 uses the transfer-specific format,
            // and other errors use the generic one.
            if (rListPath != null){
                if (GetErrorID() == 48){
                    sMsg = String.format(CString.LoadString(
                            "IDS_CONFIRM_TRANSFER_LIST_FAILED_FMT_MSG"), rListPath.
                            GetPath());
                }
                else{
                    sMsg = String.format(CString.LoadString(
                            "IDS_CONFIRM_LIST_FAILED_FMT_MSG"), rListPath.GetPath());
                }
            }
            dlg.SetMainMsg(sMsg);
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            String sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(),
                    GetSUResult());
            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);
            // Exit code 0 retries; any other code cancels.
            switch (dlg.GetExitCode()){
            case 0:
                OnRetry();
                break;
            default:
                OnCancel(true);
                break;
            }
        }
    }

    @Override
    protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom){
        CThreadMsgCreateDir rMsg = null;
        // A null source gives null; otherwise the new remote create-dir message takes its thread,
        // source, client info and compression type.
        if (rCopyFrom != null){
            rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(),
                    rCopyFrom.GetSource(),
                    rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
        }
        return rMsg;
    }

}
