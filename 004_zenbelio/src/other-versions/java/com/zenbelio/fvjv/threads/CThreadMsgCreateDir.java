package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmCreateDirFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

public abstract class CThreadMsgCreateDir
    extends CThreadMsgList {
    // Member variables
    private boolean m_bEnterRenameMode;

    public CThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename) {
        // The value 10 passed to the parent is an unexplained constant; CThreadMsgCopy passes 20.
        super(tThread, 10, rSource, rClientInfo, nCompressionType);
        InitVars(bWhenDoneEnterRename);
    }

    // The constructor is required for creating cloned objects.
    protected CThreadMsgCreateDir(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        // bCallSuper is false because super(rCopyFrom) has already copied the parent's state. With
        // false, Copy changes nothing, so m_bEnterRenameMode keeps its default false in a clone.
        if(null != rCopyFrom && rCopyFrom instanceof CThreadMsgCreateDir) {
            Copy((CThreadMsgCreateDir) rCopyFrom, false);
        }
    }

    //
    //
    // Implementation of the CThreadMsgCreateDir::CreateDir interface.
    //
    // These interfaces create a directory. It is called by the OnCreateDir(...) 
    // function. All connection errors and status should be logged and managed by
    // this function. The return values are as follows:
    // 
    // int[0] -- HTTP (i.e., 200).
    // int[1] -- CThreadMsg error code (i.e., 0 for success).
    //
    protected abstract int[] CreateDir(CPath rDirPath);

    // This method provides the constructors, to initialize member variables.
    //
    // @param bWhenDoneEnterRename If true, at the end of a successful 
    // create dir task the file edit box control for renaming the created 
    // directory will be entered.
    //
    private void InitVars(boolean bWhenDoneEnterRename) {
        m_bEnterRenameMode = bWhenDoneEnterRename;
    }

    // This method will assign a source object's member variables to this object's.
    //
    // @param rCopyFrom The source object that will have its member variables copied.
    //
    public boolean Copy(CThreadMsgCreateDir rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;
        // Both the parent copy and the rename flag run only when bCallSuper is true.
        if(null != rCopyFrom && bCallSuper) {
            if(super.Copy(rCopyFrom, bCallSuper)) {
                bChanged = true;
            }
            // Copy returns true if either the parent copy or the rename flag changed anything.
            if(SetEnterRenameMode(rCopyFrom.GetEnterRenameMode())) {
                bChanged = true;
            }
        }
        return bChanged;
    }

    // This method is used by the worker thread to handle an event.
    //
    @Override
    public void ProcessEvent() {
        OnCreateDir();
    }

    //
    // This method is used by the worker thread to create directories.
    //
    private void OnCreateDir() {
        boolean bContinue = true;
        // Work resumes at the current path index, so a retry starts again at the failed directory.
        // The loop stops at the first failure or on cancel.
        for(int nIdx = GetPathIndex(); nIdx < GetFromPathSize() && bContinue && !GetCancel(); nIdx++) {
            SetErrorID(0); // Initialize Error ID
            // Each pass starts from a failure state (503 and result 1). A null path or a bad
            // return array therefore reports failure instead of reusing the previous directory's
            // codes.
            SetHTTPCode(503); // Initialize HTTP Code
            SetSUResult(1); // Initialize SU Result
            SetPathIndex(nIdx);
            CPath rDestinationPath = GetFromPath(nIdx);
            // The return value is discarded, so this call does not change the target path.
            GetToPath(nIdx);
            if(null != rDestinationPath) { // Sanity Check: rDestinationPath
                int[] anRetCodes = CreateDir(rDestinationPath);
                if(null != anRetCodes && anRetCodes.length == 2) {
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                }
            }
            // Check for normal exit conditions ...
            //
            if(GetHTTPCode() == 200 && GetSUResult() == 0) {
                // Event 3021 is posted once for each directory created.
                PostEvent(3021, this);
            } else {
                // After error 70 the loop ends, and ProcessError shows the retry/cancel prompt for
                // this directory.
                SetErrorID(70); // Failed to create a directory
                PostEvent(3005, this);
                bContinue = false;
            }
        }
    }

    // This method is called after the worker thread was posted an error while it was trying to make a directory.
    //
    @Override
    protected void ProcessError() {
        switch(GetErrorID()) {
        case 70 : // Failed to create a directory
            OnConfirmFailedToCreateDir();
            break;
        default :
            if(DEBUG) {
                // The debug text names CThreadMsgDelete, although this handler belongs to
                // CThreadMsgCreateDir.
                System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
            }
            break;
        }
    }

    // This message handler will handle failure to a create a directory, 
    // it will prompt a user that the creation of this directory has failed.
    //
    private void OnConfirmFailedToCreateDir() {
        if(null != CMainFrame.GET_APP() && null != GetThread()) { // Sanity Check: CMainFrame.GET_APP() & GetThread()
            long lThreadID = GetThread().getId();
            CConfirmCreateDirFailedDlg dlg = new CConfirmCreateDirFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            //
            // Format main message.
            //             
            String sMsg = CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_DEF_MSG");
            CPath rCreateDirPath = GetFromPath(GetPathIndex());
            if(null != rCreateDirPath) {
                // Result 3 uses the permission-denied wording. A null path keeps the default
                // message, which has no path in it.
                if(GetSUResult() == 3) { // Permission Denied
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG_PERM_DENIED"), rCreateDirPath.GetPath());
                } else {
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG"), rCreateDirPath.GetPath());
                }
            }
            dlg.SetMainMsg(sMsg);
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            //
            // Format main detail message.
            //
            String sDetails;
            // A null path falls to the local branch and shows only the SU error text.
            if(null != rCreateDirPath && !rCreateDirPath.IsLocal()) {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult()); // Display HTTP - Error Message
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            } else {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);
            // Unlike the transfer prompt, there is no skip here. Any exit code other than 0
            // cancels.
            switch(dlg.GetExitCode()) {
            case 0 : // Retry
                OnRetry();
                break;
            default :
                OnCancel(true);
                break;
            }
        } // else, do nothing ... Sanity Check: CMainFrame.GET_APP() & GetThread()
    }

    // This method will set the value for: Should the message handler enter file renaming mode? Applies to a single object.
    //
    // @param bVal If true, at the end of a successful create dir task the file edit box control for renaming this 
    // created directory is initiated.
    //
    // @return true for changed; otherwise, false.
    //
    public boolean SetEnterRenameMode(boolean bVal) {
        boolean bChanged = false;
        // The flag is written only when the value differs, so the return value tells whether
        // anything changed.
        if(m_bEnterRenameMode != bVal) {
            bChanged = true;
            m_bEnterRenameMode = bVal;
        }
        return bChanged;
    }

    // This member function will get the value for: Should the message handler enter file renaming mode?
    //
    // @return true for enable file renaming mode once a successful create directory task has completed; otherwise, false.
    //
    public boolean GetEnterRenameMode() {
        return m_bEnterRenameMode;
    }
}  // End of CThreadMsgCreateDir class-type
