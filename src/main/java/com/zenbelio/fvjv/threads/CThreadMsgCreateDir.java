package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmCreateDirFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

/**
 * Creates a directory at a SU or Local Path
 */
public abstract class CThreadMsgCreateDir extends CThreadMsgList {

    /**
     * After a directory is created, do we go into rename mode
     */
    private boolean m_bEnterRenameMode = false;

    /**
     * Constructor (prepare to send)
     *
     * @param tThread
     * @param rSource
     * @param rClientInfo
     * @param nCompressionType
     * @param bWhenDoneEnterRename
     */
    public CThreadMsgCreateDir(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename) {
        // Directory creation work orders pass 10 to the base constructor, where copy orders pass
        // 20.
        super(tThread, 10, rSource, rClientInfo, nCompressionType);

        InitVars(bWhenDoneEnterRename);
    }

    /**
     * Copy constructor
     *
     * @param rCopyFrom
     */
    protected CThreadMsgCreateDir(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);

        if (rCopyFrom instanceof CThreadMsgCreateDir) {
            // Only another CThreadMsgCreateDir carries the rename mode flag; the base members come
            // from super(rCopyFrom).
            Copy((CThreadMsgCreateDir) rCopyFrom, false);
        }
    }

    /**
     * Creates a dir at the path rPath
     *
     * @param rPath - Destination directory (may not be null)
     *
     * @return HTTP code and SU result
     */
    protected abstract int[] CreateDir(CPath rPath);

    /**
     * Initializes member vars for the constructors
     *
     * @param bWhenDoneEnterRename
     */
    private void InitVars(boolean bWhenDoneEnterRename) {
        m_bEnterRenameMode = bWhenDoneEnterRename;
    }

    /**
     * Copies data members from one object to the other
     *
     * @param rCopyFrom - may not be null
     * @param bCallSuper - Also copy the super class members
     * @return true if any member vars changed
     */
    public boolean Copy(CThreadMsgCreateDir rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;

        if (rCopyFrom != null) {
            // The super copy runs only when bCallSuper is true, and its result counts toward
            // bChanged.
            if (bCallSuper && super.Copy(rCopyFrom, bCallSuper)) {
                bChanged = true;
            }
            if (SetEnterRenameMode(rCopyFrom.GetEnterRenameMode())) {
                bChanged = true;
            }
        }

        return bChanged;
    }

    /**
     * Called every time an Event is received for this Work Order
     */
    @Override
    public void ProcessEvent() {
        OnCreateDir();
    }

    /**
     * Creates each directory in the path list, stopping at the first failure.
     */
    private void OnCreateDir() {
        boolean bContinue = true;

        // For all the paths in the list
        for (int nIdx = GetPathIndex(); (nIdx < GetFromPathSize()) && bContinue && !GetCancel(); nIdx++) {
            SetErrorID(0);

            // Reset error states in preparation for next operation
            SetHTTPCode(-1);
            // -1 marks the codes as unset, so a null or malformed CreateDir result never matches
            // the success test below.
            SetSUResult(-1);

            SetPathIndex(nIdx); // Local path index
            // The directory to create comes from the from path list; the to path at this index is
            // fetched but not used.
            CPath rDestinationPath = GetFromPath(nIdx); // Make a directory
            GetToPath(nIdx);

            if ((rDestinationPath != null)) {
                int[] anRetCodes = CreateDir(rDestinationPath);
                if((anRetCodes != null) && (anRetCodes.length == 2)){
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                }
            }else{
                // A null path is recorded as SU result 4 and goes down the failure branch below.
                SetSUResult(4);
            }

            // Success requires exactly HTTP 200 and SU result 0; 206 is not accepted here, unlike
            // in the copy transfer.
            if ((GetHTTPCode() == 200) && (GetSUResult() == 0)) {
                PostMessage(13021, this);
            }
            else { // Couldn't create dir...
                SetErrorID(70);
                PostMessage(13005, this);
                // Error 70 and message 13005 end the loop at this index, leaving the path index on
                // the failed directory for the retry prompt.
                bContinue = false;
            }
        }
    }

    /**
     * Displays error dialogs up the point of user selection.
     */
    @Override
    protected void ProcessError() {
        switch (GetErrorID()) {
            case 70:
                OnConfirmFailedToCreateDir();
                break;

            default:
                if (DEBUG) {
                    System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
                }
                break;
        }
    }

    /**
     * Asks the user whether to retry or cancel after a failed directory creation
     */
    private void OnConfirmFailedToCreateDir() {
        if ((CMainFrame.GET_APP() != null) && (GetThread() != null)) {
            long lThreadID = GetThread().getId(); // Used by dialog

            // Create the dialog
            CConfirmCreateDirFailedDlg dlg = new CConfirmCreateDirFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

            String sMsg = CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_DEF_MSG");
            CPath rCreateDirPath = GetFromPath(this.GetPathIndex());
            // If the path is null the default message is kept and the details fall back to the SU
            // error text.
            if (rCreateDirPath != null) {
                if(GetSUResult() == 3){
                     // IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG_PERM_DENIED
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG_PERM_DENIED"), rCreateDirPath.GetPath());
                }else {
                    // IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_FMT_MSG"), rCreateDirPath.GetPath());
                }
            }
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            String sDetails;
            if((rCreateDirPath != null) && (!rCreateDirPath.IsLocal())){
                // Formatted error codes
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                // + IDS_PLEASE_CONTACT_SUPPORT
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }else {
                // SU Error String + IDS_PLEASE_CONTACT_SUPPORT
                sDetails = String.format("%s\r\n\r\n%s",
                        GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);

            dlg.setVisible(true);
            switch (dlg.GetExitCode()) {
                case 0: // Retry
                    OnRetry();
                    break;

                // Unlike the copy prompt there is no skip; every exit code other than 0 cancels.
                default: // Cancel
                    OnCancel(true);
                    break;
            }
        }
    }

    /**
     * Set method for enter rename mode
     *
     * @param bVal - New value for enter rename mode
     * @return true if value changed
     */
    public boolean SetEnterRenameMode(boolean bVal) {
        boolean bChanged = false;

        // Reports a change only when the value differs, so Copy can tell whether anything was
        // updated.
        if (m_bEnterRenameMode != bVal) {
            bChanged = true;
            m_bEnterRenameMode = bVal;
        }

        return bChanged;
    }

    /**
     * Get method for enter rename mode
     *
     * @return Enter rename mode
     */
    public boolean GetEnterRenameMode() {
        return m_bEnterRenameMode;
    }
}
