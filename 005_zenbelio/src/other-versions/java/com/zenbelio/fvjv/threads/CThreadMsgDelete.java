package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Worker-thread message that deletes each "from" path in order, locally by recursion or remotely
 * through the SU connection. It posts a per-item success event and stops at the first failure,
 * which the user can retry, skip or cancel.
 */
public abstract class CThreadMsgDelete extends CThreadMsgPaths {
    //whether or not this delete can delete read-only files and folders (default = false)
    private boolean                 m_bCanDelReadOnly               = false;

    //the previous path that was deleted
    private CPath                   m_rPrevDelReadOnly              = null;

    //whether or not to delete the previous file that was deleted while forcing the read-only
    private boolean                 m_bPrevDelReadOnly              = false;

    //the path that is being deleted (default: null)
    private CPath                   m_rDelPath;

    //whether or not this delete is from the rename replace operation or not
    private boolean                 m_bIsRenameReplace              = false;

    //whether or not to apply a single answer for deleting all read only folders that found.
    private boolean                 m_bApplyToAllDelReadOnly        = false;

    //the apply to all read only options selection
    private int                     m_nApplyToAllDelReadOnlyOpt     = 2;


    /**
     * Message ID 8 is the default delete ID. PostDelete also stamps clones with 8.
     */
    public CThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo) {
        this(tThread, 8, rSource, rClientInfo);
    }//end (CThreadMsgDelete) constructor

    public CThreadMsgDelete(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo) {
        super(tThread, nMsgID, rSource, rClientInfo);

        InitVars();
    }//end (CThreadMsgDelete) constructor

    protected CThreadMsgDelete(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);

        // The parent's state was already copied by super(rCopyFrom), so bCallSuper is false here.
        if (rCopyFrom instanceof CThreadMsgDelete) {
            //NOTE: we call super from this method so don't do it here
            Copy((CThreadMsgDelete) rCopyFrom, false);
        }//end if (rCopyFrom instanceof CThreadMsgDelete)
    }//end (CThreadMsgDelete) constructor

    /**
     * Initializes all the local member variables used by this class.
     */
    private void InitVars() {

    }//end InitVars

    public boolean Copy(CThreadMsgDelete rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;

        if (rCopyFrom != null) {
            if (bCallSuper) {
                if (super.Copy(rCopyFrom, bCallSuper)) {
                    bChanged = true;
                }//end if
            }//end if (bCallSuper)

            if (SetCanDelReadOnly(rCopyFrom.GetCanDelReadOnly())) {
                bChanged = true;
            }//end if (SetCanDelReadOnly(rCopyFrom.GetCanDelReadOnly()))

            // The delete path is cloned so the copy does not share the same CPath instance. A null
            // source path leaves this message's path unchanged.
            if (rCopyFrom.GetDeletePath() != null) {
                if (SetDeletePath(rCopyFrom.GetDeletePath().clone())) {
                    bChanged = true;
                }//end if (SetDeletePath(rCopyFrom.GetDeletePath().clone()))
            }//end if (rCopyFrom.GetDeletePath() != null)

             //apply to all read only delete
            if (SetApplyToAllDelReadOnly(rCopyFrom.GetApplyToAllDelReadOnly())) {
                bChanged = true;
            }//end if (SetApplyToAllDelReadOnly(bVal))
            //apply to all options for read only delete
            if (SetApplyToAllDelReadOnlyOpt(rCopyFrom.GetApplyToAllDelReadOnlyOpt())) {
                bChanged = true;
            }//end if (SetApplyToAllDelReadOnlyOpt())

            if (SetIsRenameReplace(rCopyFrom.IsRenameReplace())) {
                bChanged = true;
            }//end if (SetIsRenameReplace(rCopyFrom.IsRenameReplace())
        }//end if (rCopyFrom != null)

        return bChanged;
    }//end Copy

    @Override
    public void ProcessEvent() {
        OnDelete();
    }//end ProcessEvent

    /**
     * Internal process event for handling on delete.
     */
    private void OnDelete() {
        boolean bContinue = true;

        //clear the cancel status
        SetCancel(false);

        // The index is resumed from the stored value, so OnRetry repeats the failed item and
        // OnSkip (index + 1) moves past it.
        for (int nIdx = GetPathIndex();
             nIdx < GetFromPathSize() && bContinue && !GetCancel();
             nIdx++) {
            //clear the error id
            SetErrorID(0);

            //update the path index
            SetPathIndex(nIdx);

            CPath rPath = GetFromPath(nIdx);
            if (rPath != null) {
                //init the result codes
                SetHTTPCode(503);
                SetSUResult(1);

                //set the current path
                SetDeletePath(rPath);

                //delete the file or folder
                int anRetCodes[] = Delete(rPath);
                // A result that is null or not length 2 leaves the loop running with no error
                // posted and no PostDelete call for that item.
                if (anRetCodes != null && anRetCodes.length == 2) {
                    //set the result codes
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);

                    //verify the result (6 = already deleted)
                    bContinue = anRetCodes[0] == HttpURLConnection.HTTP_OK &&
                            (anRetCodes[1] == 0 || anRetCodes[1] == 6);

                    if (bContinue) {
                        //successful (or already deleted)
                        PostDelete(rPath);
                    }//end if (bContinue)
                    else {
                        //this is an error since the item could not be deleted
                        SetErrorID(20);
                        // The loop ends after this. ProcessError reads the failed item back from
                        // the stored path index.
                        PostEvent(3005, this);
                    }//end else
                }//end if
            }//end if (rPath != null)
        }//end for (int nIdx = ...)
    }//end OnDelete

    /**
     * Internal method to delete either a single file or folder.
     *
     * @param rPath The path to delete.
     *
     * @return An integer array of 2 values. The first value of the array is the HTTP result code.
     * The second value of the array is the SU result code.
     */
    protected int[] Delete(CPath rPath) {
        // Preset to a failure {503, 1}. This is returned unchanged for a null path, or for a
        // remote path when there is no SU connection.
        int anRetCodes[] = new int[2];
        anRetCodes[0] = HttpURLConnection.HTTP_UNAVAILABLE;
        anRetCodes[1] = 1;

        if (rPath != null) {
            if (rPath.IsLocal()) {
                anRetCodes[0] = HttpURLConnection.HTTP_OK;
                // Local deletes never make a network request, so HTTP is reported as 200 and only
                // the SU-style code from the file delete matters.
                anRetCodes[1] = Delete(new File(rPath.GetPath()));
            }//end if (rPath.IsLocal())
            else if (GetSUConnection() != null) {
                //delete the file
                if (rPath.IsDir()) {
                    anRetCodes = GetSUConnection().SendDeleteDir(rPath.GetPath());
                }//end if
                else {
                    anRetCodes = GetSUConnection().SendDeleteFile(rPath.GetPath());
                }//end else (ie. assume file)
            }//end else if (GetSUConnection() != null)
        }//end if (rPath != null)

        return anRetCodes;
    }//end Delete (protected)

    /**
     * Internal recursive method to locally delete all the items specified.
     *
     * @param fFile The file to delete.
     *
     * @return The return code for the delete.
     */
    private int Delete(File fFile) {
        int nRc = 1;

        if (fFile != null && fFile.exists()) {
            if (fFile.isDirectory()) {
                File afFiles[] = fFile.listFiles();

                if (afFiles != null && afFiles.length > 0) {
                    //need to delete all the files first
                    int nTemp = 0;
                    for (int nIdx = 0;
                         nIdx < afFiles.length && nTemp == 0 && !GetCancel();
                         nIdx++) {
                        //recursively delete the file
                        File fNext = afFiles[nIdx];
                        nTemp = Delete(fNext);
                        // nRc tracks the last child's result. If a child failed, the directory
                        // itself is not removed below because the re-listed contents are not
                        // empty.
                        nRc = nTemp;
                    }//end for (int nIdx = 0;)

                    //redo the file list since its possible that a few files where left behind
                    // because they are read-only
                    afFiles = fFile.listFiles();
                }//end if (afFiles.length > 0)

                // A null listing (I/O error) skips removal and keeps the result from the children,
                // which is 1 for a directory that had no entries listed.
                if (afFiles != null && afFiles.length < 1) {
                    //delete this empty directory
                    if (fFile.delete()) {
                        nRc = 0;
                    }//end if (fFile.delete())
                    else {
                        nRc = 1;
                    }//end else
                }//end if (afFiles.length < 1)
                else if (afFiles != null) {
                    //items remain (failure or cancel) so this directory was not deleted
                    nRc = 1;
                }//end else if (afFiles != null)
            }//end if (fFile.isDirectory())
            else {
                //delete the file
                if (fFile.delete()) {
                    nRc = 0;
                }//end if (fFile.delete())
                else {
                    nRc = 1;
                }//end else
            }//end else
        }//end if (fFile.exists())
        else {
            //file was already deleted goes here
            nRc = 6; //client already deleted this
        }//end else

        return nRc;
    }//end Delete (private)

    @Override
    public void OnError() {
        //process the error
        ProcessError();

        //if the error was a not found we should post_delete..
        if( GetSUResult() == 6 ) {
            CPath rDelPath = GetDeletePath();
            PostDelete(rDelPath);
        }
    }//end OnError

    protected void ProcessError() {

        // Only error 20 (set by OnDelete) is handled; other IDs are just logged in debug builds.
        switch (GetErrorID()) {
            case 20:
                //failed to delete the item
                CPath rDelPath = GetFromPath(GetPathIndex());
                OnConfirmFailedToDelete(rDelPath);
                break;

            default:
                if (DEBUG) {
                    System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
                }//end if (DEBUG)
        }//end switch (GetErrorID())
    }//end ProcessError

    /**
     * When enabled - a delete is allowed to delete read-only files or folders.
     *
     * @param bVal True to enable this ability - False for default support (can't).
     *
     * @return  True if the ability changed - False if there is no change.
     */
    public boolean SetCanDelReadOnly(boolean bVal) {
        boolean bChanged = false;

        if (m_bCanDelReadOnly != bVal) {
            m_bCanDelReadOnly = bVal;
            bChanged = true;
        }//end if (m_bCanDelReadOnly != bVal)

        return bChanged;
    }//end SetCanDelReadOnly

    protected boolean GetCanDelReadOnly() {
        return m_bCanDelReadOnly;
    }//end GetCanDelReadOnly

    /**
     * This method checks the provided path to see if it is available for overwriting or not.
     * It is considered that the path is available when the thread or another process has
     * deleted the file.
     *
     * @param rTestPath The path to test.
     *
     * @return True if the path was deleted and is available - False if the file still exists.
     */
    protected boolean IsOverwritePathAvailable(CPath rTestPath) {
        boolean bIsAvailable = false;

        if (rTestPath != null) {
            //test the path based on location
            if (rTestPath.IsLocal()) {
                //local path
                bIsAvailable = IsLocalPathAvailable(rTestPath);
            }//end if (rTestPath.IsLocal())
            else {
                //remote path
                bIsAvailable = IsRemotePathAvailable(rTestPath);
            }//end else (remote path)
        }//end if (rTestPath != null)

        return bIsAvailable;
    }//end IsOverwritePathAvailable

    /**
     * Checks if a local path is available for overwriting or not. This is considered true when
     * the path has been deleted.
     *
     * @param rTestPath The path to test.
     *
     * @return True if the path has been deleted - False if the path still exists.
     */
    protected boolean IsLocalPathAvailable(CPath rTestPath) {
        return false;
    }//end IsLocalPathAvailable

    /**
     * Checks to see if a remote path is available for overwriting or not. This is considered true
     * when the path has been deleted.
     *
     * @param rTestPath The path to test.
     *
     * @return True if the path is available - False if the file still exists.
     */
    protected boolean IsRemotePathAvailable(CPath rTestPath) {
        return false;
    }//end IsRemotePathAvailable

    /**
     * Confirms whether or not the delete failed or if there where permission issues..
     *
     * @param rDelPath The delete path that failed to be deleted.
     */
    protected void OnConfirmFailedToDelete(CPath rDelPath) {
        // The modal prompt needs a main frame, an owning thread and a path; otherwise the failure
        // is left with no prompt and the run stays stopped.
        if (CMainFrame.GET_APP() != null &&
                GetThread() != null &&
                rDelPath != null) {

            long lThreadID = GetThread().getId();

            //ask the user what to do about the failure
            CConfirmDeleteFailedDlg dlg = new CConfirmDeleteFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            String sMsg = CString.LoadString("IDS_CONFIRM_DELETE_FAILED_DEF_MSG");

            //If the SU result indicate permission denied so use the message with "permission denied" in it.
            if( GetSUResult() == 3 ) {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_PERM_DENIED"), rDelPath.GetPath());
            }
            else {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_FMT_MSG"),
                        rDelPath.GetPath());
            }
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            //add the details
            String sDetails = "";

            // Remote failures show both the HTTP and SU codes. Local failures show only the SU
            // error text, because HTTP is always 200 for a local delete.
            if (!rDelPath.IsLocal()) {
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
            dlg.setVisible(true);

            // Exit code 0 retries the same index and 1 skips it. Any other code, including closing
            // the dialog, cancels the whole run.
            switch (dlg.GetExitCode()) {
                case 0:
                    //user selected to retry
                    OnRetry();
                    break;

                case 1:
                    //user selected to ignore this item
                    OnSkip();
                    break;

                default:
                    //assume error - cancel the process
                    OnCancel(true);
                    break;
            }//end switch
        }//end if (CMainFrame != null)
    }//end OnConfirmFailedToDelete

    public void OnCancel(boolean bPostEvent) {
        // A cancel also clears the read-only permission, so a later run does not inherit a forced
        // read-only delete.
        SetStop(false);
        SetCancel(true);

        //the action has been canceled - stop the delete if it was going
        SetCanDelReadOnly(false);

        if (bPostEvent) {
            //post the cancel event
            PostEvent(3020, this);
        }//end if (bPostEvent)
    }//end OnCancel

    /**
     * Skips the item that failed to be deleted and continues with the next one.
     */
    public void OnSkip() {
        //clear the stop and cancel status
        OnInternalSkip();

        //move to the next part of the process
        SetPathIndex(GetPathIndex() + 1);

        //send the thread message
        if (GetWorkerThread() != null) {
            GetWorkerThread().PostMessage(this);
        }//end if (GetWorkerThread() != null)
    }//end OnSkip

    protected void OnInternalSkip() {
        SetStop(false);
        SetCancel(false);

        //clear the can delete status
        SetCanDelReadOnly(false);

        //clear the error item
        SetErrorID(0);
    }//end OnInternalSkip

    public void OnRetry() {
        //update the stop and cancel status
        SetStop(false);
        SetCancel(false);

        if (GetWorkerThread() != null) {
            //notify the worker thread to retry the process
            GetWorkerThread().PostMessage(this);
        }//end if (GetWorkerThread() != null)
    }//end OnRetry

    /**
     * Internal call to post that an item was deleted. If it was a folder it should include
     * all sub-items being deleted.
     *
     * @param rDelPath The path that was deleted.
     */
    protected void PostDelete(CPath rDelPath) {
        // Sets the current path before cloning so that the clone carries the deleted path.
        SetDeletePath(rDelPath);

        // A clone with ID 8 is posted instead of this message, because this message keeps changing
        // its delete path and index as the loop continues.
        CThreadMsgDelete rMsg = (CThreadMsgDelete) clone();
        rMsg.SetMsgID(8);

        //post that the item was deleted
        PostEvent(3021, rMsg);
    }//end PostDelete

    /**
     * Retrieves the path that is currently being deleted.
     *
     * @return The path being deleted - returns null if no path is currently being deleted.
     */
    public CPath GetDeletePath() {
        return m_rDelPath;
    }//end GetDeletePath

    /**
     * Updates the path currently being deleted.
     *
     * @param rDelPath The path for being deleted - null to indicate that no path is currently
     *                 being deleted.
     *
     * @return True if the current deleting path changed - False if there was no change.
     */
    protected boolean SetDeletePath(CPath rDelPath) {
        boolean bChanged = false;

        // This is a reference comparison, so an equal but separate CPath still counts as a change.
        if (m_rDelPath != rDelPath) {
            m_rDelPath = rDelPath;
            bChanged = true;
        }//end if (m_rDelPath != rDelPath)

        return bChanged;
    }//end SetDeletePath

    /**
     * when enabled - Indicates that this delete is actually from the rename replace
     * process where the delete is performed to overwrite a particular file.
     *
     * @param bVal True to indicate the delete is from the rename replace process - False to ignore.
     *
     * @return True if the setting has changed - False if there is no change.
     */
    protected boolean SetIsRenameReplace(boolean bVal) {
        boolean bChanged = false;

        if (m_bIsRenameReplace != bVal) {
            m_bIsRenameReplace = bVal;
            bChanged = true;
        }//end if (m_bIsRenameReplace != bVal)

        return bChanged;
    }//end SetIsRenameReplace

    /**
     * Checks if the delete is for a rename replace or not.
     *
     * @return True if the delete is for a rename replace - False if the delete should be considered free.
     */
    public boolean IsRenameReplace() {
        return m_bIsRenameReplace;
    }//end IsRenameReplace

    /**
     * Checks whether or not to apply the apply to all option for the delete of all read only
     * folders found or not.
     *
     * @return True to indicate that there is a need to apply the answer for all delete of read
     * only folders - False to answer each separately.
     */
    protected boolean GetApplyToAllDelReadOnly() {
        return m_bApplyToAllDelReadOnly;
    }//end GetApplyToAllDelReadOnly

    /**
     * Updates the apply to all answer for the delete read only folders. This is a flag that once enabled after the user
     * has answer the dialog applies the chosen answer to delete all other read only folders found.
     *
     * @param bVal True to apply the answer chosen for other read only folders found - False to ask each time.
     *
     * @return True if the value has changed - False if there is no change.
     */
    protected boolean SetApplyToAllDelReadOnly(boolean bVal) {
        boolean bChanged = false;

        if (m_bApplyToAllDelReadOnly != bVal) {
            m_bApplyToAllDelReadOnly = bVal;
            bChanged = true;
        }//end if (m_bApplyToAllDelReadOnly != bVal)

        return bChanged;
    }//end SetApplyToAllDelReadOnly

    /**
     * Retrieves the apply to all answer from the previous confirmation dialog for the a read only folder.
     *
     * @return CConfirmDelReadOnlyFileFolderDlg.EXIT_CODE_*
     */
    protected int GetApplyToAllDelReadOnlyOpt() {
        return m_nApplyToAllDelReadOnlyOpt;
    }//end GetApplyToAllDelReadOnlyOpt

    /**
     * Updates the apply to all answer with the options specified from the confirmation dialog.
     *
     * @param nOpt CConfirmDelReadOnlyFileFolderDlg.EXIT_CODE_*
     *
     * @return True if the value changed - False if there is no change.
     */
    protected boolean SetApplyToAllDelReadOnlyOpt(int nOpt) {
        boolean bChanged = false;

        if (m_nApplyToAllDelReadOnlyOpt != nOpt) {
            m_nApplyToAllDelReadOnlyOpt = nOpt;
            bChanged = true;
        }//end if (m_nApplyToAllDelReadOnlyOpt != nOpt)

        return bChanged;
    }//end SetApplyToAllDelReadOnlyOpt

}//end class CThreadMsgDelete
