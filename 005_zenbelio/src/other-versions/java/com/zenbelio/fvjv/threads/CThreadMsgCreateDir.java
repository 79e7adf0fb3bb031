package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmCreateDirFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.net.HttpURLConnection;

/**
 * Worker-thread message that creates each path in the "from" list in order, stopping at the first
 * failure so the user can retry or cancel. Subclasses supply the actual creation through
 * CreateDir.
 */
public abstract class CThreadMsgCreateDir extends CThreadMsgList {
    private boolean m_bEnterRenameMode = false;

    /**
     * Message ID 10 is fixed for create-dir; the rename flag is the only state this class adds.
     */
    public CThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, boolean bWhenDoneEnterRename) {
        super(tThread, 10, rSource, rClientInfo);
        InitVars(bWhenDoneEnterRename);
    }

    protected CThreadMsgCreateDir(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);

        // The copy constructor has already copied the parent's state through super(rCopyFrom), so
        // Copy is called with bCallSuper false to avoid copying it twice.
        if (rCopyFrom instanceof CThreadMsgCreateDir) {
            //NOTE: we call super from this method so don't do it here
            Copy((CThreadMsgCreateDir)rCopyFrom, false);
        }
    }//end (CThreadMsgCreateDir) constructor
    
    /**
     * Must return {HTTP code, SU result} to be used. A null or wrongly sized array leaves the
     * preset 503 and SU result 1, which is treated as a failure.
     */
    protected abstract int []CreateDir(CPath rPath);


    private void InitVars(boolean bWhenDoneEnterRename) {
        m_bEnterRenameMode = bWhenDoneEnterRename;
    }//end InitVars

    /**
     * Returns true if any copied field differs from this message's current value. Passing
     * bCallSuper true also copies the parent's state.
     */
    public boolean Copy(CThreadMsgCreateDir rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;

        if (rCopyFrom != null) {
            if (bCallSuper && super.Copy(rCopyFrom, bCallSuper)) {
                bChanged = true;
            }//end if (super.Copy())

            if (SetEnterRenameMode(rCopyFrom.GetEnterRenameMode())) {
                bChanged = true;
            }//end if (SetEnterRenameMode())
        }//end if (rCopyFrom != null)

        return bChanged;
    }//end Copy

    @Override
    public void ProcessEvent() {
        OnCreateDir();
    }//end ProcessEvent

    /**
     * Internal method to create a directory
     */
    private void OnCreateDir() {
        boolean bContinue = true;

        // Starts at the stored path index rather than 0, so a retry resumes at the path that
        // failed instead of recreating the earlier ones.
        for (int nIdx = GetPathIndex();
             nIdx < GetFromPathSize() && bContinue && !GetCancel();
             nIdx++) {
            // The codes are reset to a failing default (503, SU 1) on every pass, so a null path
            // or an unusable result from CreateDir counts as a failure, not as a leftover success.
            SetErrorID(0);
            SetHTTPCode(503);
            SetSUResult(1);

            //set the path index so that any possible retry will begin in the correct
            // location
            SetPathIndex(nIdx);

            CPath rDestinationPath = GetFromPath(nIdx);
            // Fetched but never read here; only the "from" path is created.
            CPath rOriginalPath = GetToPath(nIdx);//not used in this case

            if (rDestinationPath != null) {
                int anRetCodes[] = CreateDir(rDestinationPath);

                if (anRetCodes != null && anRetCodes.length == 2) {
                    //array returned is the validation codes
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                }//end if
            }//end if

            //verify the result
            if (GetHTTPCode() == HttpURLConnection.HTTP_OK &&
                    GetSUResult() == 0) {
                //sucessful - post the ok callback to continue the process
                PostEvent(3021, this);
            }//end if
            else {
                //unsuccessful - mark as an error and stop the process
                SetErrorID(70);

                // After an error is posted the loop ends. The path index still points at the
                // failed item, which ProcessError and OnRetry depend on.
                PostEvent(3005, this);

                bContinue = false;
            }//end if
        }//end for (int nIdx = ...)
    }//end OnCreateDir

    @Override
    protected void ProcessError() {
        // Only error 70 (set by OnCreateDir) is handled; any other ID is just logged in debug
        // builds.
        switch (GetErrorID()) {
            case 70:
                //failed to create the directory
                OnConfirmFailedToCreateDir();
                break;

            default:
                if (DEBUG) {
                    System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
                }//end if (DEBUG)
        }//end switch (GetErrorID())
    }//end ProcessError

    /**
     * Shows a modal dialog for the failed path and then retries or cancels. Nothing happens
     * without a main frame or an owning thread.
     */
    private void OnConfirmFailedToCreateDir() {
        if (CMainFrame.GET_APP() != null &&
                GetThread() != null) {

            long lThreadID = GetThread().getId();
            //ask the user what to do about the failure
            CConfirmCreateDirFailedDlg dlg = new CConfirmCreateDirFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            String sMsg = CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_DEF_MSG");
            CPath rCreateDirPath = GetFromPath(GetPathIndex());

            if (rCreateDirPath != null) {
                //If the SU result indicate permission denied so use the message with "permission denied" in it.
                if( GetSUResult() == 3 ) {
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG_PERM_DENIED"),
                            rCreateDirPath.GetPath());
                }
                else {
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG"),
                            rCreateDirPath.GetPath());
                }
            }//end if (rCreateDirPath != null)
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            //add the details
            String sDetails = "";

            // Remote paths show both the HTTP and SU codes. Local paths (or a null path) show only
            // the SU error text, since no HTTP request took place.
            if (rCreateDirPath != null &&
                    !rCreateDirPath.IsLocal()) {
                sDetails = String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"),
                        GetHTTPCode(), GetHTTPError(GetHTTPCode()),
                        GetSUResult(), GetSUError(GetSUResult()));
                //append the please contact support message
                sDetails = String.format("%s\r\n\r\n%s",
                        sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }//end if
            else {
                sDetails = String.format("%s\r\n\r\n%s",
                        GetSUError(GetSUResult()),
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }//end else - local

            dlg.SetDetailMsg(sDetails);
            // The dialog is modal, so execution blocks here until the user answers.
            dlg.setVisible(true);

            // Only exit code 0 retries. Closing the dialog or any other code cancels, because
            // create-dir has no skip option.
            switch (dlg.GetExitCode()) {
                case 0:
                    //user selected to retry
                    OnRetry();
                    break;

                default:
                    //assume error - cancel the process
                    OnCancel(true);
                    break;
            }//end switch
        }//end if (CMainFrame != null)
    }//end OnConfirmFailedToCreateDir

    /**
     * When enabled - this enables the renaming mode on the new created folder.
     *
     * @param bVal True to set renaming mode - False for standard mode
     *
     * @return True if the renaming mode has changed - False if there is no change.
     */
    public boolean SetEnterRenameMode(boolean bVal) {
        // Returns whether the value actually changed, so Copy can report changes.
        boolean bChanged = false;

        if (m_bEnterRenameMode != bVal) {
            bChanged = true;
            m_bEnterRenameMode = bVal;
        }//end if (m_bEnterRenameMode != bVal)

        return bChanged;
    }//end SetEnterRenameMode

    public boolean GetEnterRenameMode() {
        return m_bEnterRenameMode;
    }//end GetEnterRenameMode

}//end class CThreadMsgCreateDir
