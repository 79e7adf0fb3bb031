/*
 * Deletes a list of local or remote paths as a worker-thread message, and asks the user through
 * dialogs to confirm a delete or to handle a failed one. ProcessEvent runs OnDelete, which walks
 * the from-paths starting at the saved path index. Local paths are removed by recursing through
 * java.io.File, and remote ones through the SU connection. Each success posts a clone under 13021,
 * while a failure records error 20 and posts this message under 13005. OnError then shows a dialog
 * whose Retry, Skip or Cancel answer either reposts this same message to the worker thread or
 * posts 13020. The confirmation flags survive these reposts, so one apply-to-all answer covers the
 * later paths.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteDlg;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.io.File;

import javax.swing.JFrame;

/**
 * Abstract base for delete messages; IsLocalPathAvailable and IsRemotePathAvailable return false
 * here, so overwrite checks only succeed where a subclass overrides them.
 */
public abstract class CThreadMsgDelete extends CThreadMsgPaths {

    /**
     * Cleared by OnCancel, OnInternalSkip and ResetFlags; in this class it becomes true only by
     * copying from another message.
     */
    private boolean m_bCanDelReadOnly = false;
    private CPath m_rPrevDelReadOnly = null;
    private boolean m_bPrevDelReadOnly = false;
    /**
     * Path currently being deleted, set for each path by OnDelete and carried into the clone
     * posted by PostDelete.
     */
    private CPath m_rDelPath = null;
    private boolean m_bIsRenameReplace = false;
    private boolean m_bApplyToAllDelReadOnly = false;
    /**
     * Default option 2 matches none of the explicit delete or skip cases used for the delete
     * option.
     */
    private int m_nApplyToAllDelReadOnlyOpt = 2;
    // Delete flags
    private boolean m_bCanDelete = false;
    private boolean m_bApplyToAllDelete = false;
    /**
     * Holds the last dialog choice (0 delete, 1 skip); 2 means no stored choice, and GetCanDelete
     * only acts on 0.
     */
    private int m_nApplyToAllDeleteOpt = 2;

    public CThreadMsgDelete(Thread tThread, Object rSource,
            CClientInfo rClientInfo, int nCompressionType)
    {
        // Defaults the message ID to 8, the same ID PostDelete stamps on its clones.
        this(tThread, 8, rSource, rClientInfo, nCompressionType);
    }

    public CThreadMsgDelete(Thread tThread, int nMsgID, Object rSource,
            CClientInfo rClientInfo, int nCompressionType)
    {
        super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
        InitVars();
    }

    /**
     * Passes false to Copy because super(rCopyFrom) already copied the base state; sources of
     * other classes only get the base state.
     */
    protected CThreadMsgDelete(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        if (rCopyFrom instanceof CThreadMsgDelete) {
            Copy((CThreadMsgDelete) rCopyFrom, false);
        }
    }

    @Override
    public void Destroy() {
        m_rPrevDelReadOnly = null;
        m_rDelPath = null;
        super.Destroy();
    }

    private void InitVars() {

    }

    /**
     * Returns true if any field changed. The delete path is cloned so the copy never shares a
     * CPath with the source, and a null source path leaves this path as it was.
     */
    public boolean Copy(CThreadMsgDelete rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;
        if (rCopyFrom != null) {
            if (bCallSuper) {
                if (super.Copy(rCopyFrom, bCallSuper)) {
                    bChanged = true;
                }
            }
            if (SetCanDelReadOnly(rCopyFrom.GetCanDelReadOnly())) {
                bChanged = true;
            }
            if (rCopyFrom.GetDeletePath() != null) {
                if (SetDeletePath(rCopyFrom.GetDeletePath().clone())) {
                    bChanged = true;
                }
            }
            if (SetApplyToAllDelReadOnly(rCopyFrom.GetApplyToAllDelReadOnly())) {
                bChanged = true;
            }
            if (SetApplyToAllDelReadOnlyOpt(rCopyFrom.GetApplyToAllDelReadOnlyOpt())) {
                bChanged = true;
            }
            if (SetIsRenameReplace(rCopyFrom.IsRenameReplace())) {
                bChanged = true;
            }
            if (SetCanDelete(rCopyFrom.GetCanDeleteFlag())) {
                bChanged = true;
            }
            if (SetApplyToAllDelete(rCopyFrom.GetApplyToAllDelete())) {
                bChanged = true;
            }
            if (SetApplyToAllDeleteOpt(rCopyFrom.GetApplyToAllDeleteOpt())) {
                bChanged = true;
            }
        }
        return bChanged;
    }

    @Override
    public void ProcessEvent() {
        OnDelete();
    }

    private void OnDelete() {
        boolean bContinue = true;
        // Clears cancel so that a message reposted by Retry, Skip or a confirmed delete runs
        // again.
        SetCancel(false);

        // Starting at the stored index lets a repost resume where it stopped: Retry keeps the
        // failing index and Skip moves one past it. The loop ends at the first failure or on
        // cancel.
        for (int nIdx = GetPathIndex();
                (nIdx < GetFromPathSize()) && bContinue && !GetCancel();
                nIdx++)
        {
            SetErrorID(0);
            // Storing the index before deleting lets OnError and GetDelPath find the path that
            // failed.
            SetPathIndex(nIdx);
            CPath rPath = GetFromPath(nIdx);
            if (rPath != null) {
                // Resets both codes to -1 so values from the previous path cannot leak into this
                // one.
                SetHTTPCode(-1);
                SetSUResult(-1);
                SetDeletePath(rPath);
                int [] anRetCodes = Delete(rPath);
                // A null array or one of the wrong length posts nothing and leaves bContinue true,
                // so the loop just moves on.
                if ((anRetCodes != null) && (anRetCodes.length == 2)) {
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                    // Success needs HTTP 200 plus result 0 or 6. For example, {200,6} (path
                    // already gone) still posts PostDelete, while {200,1} stops the loop and
                    // reports an error.
                    bContinue = ((anRetCodes[0] == 200) &&
                            ((anRetCodes[1] == 0) ||
                            (anRetCodes[1] == 6)));
                    if (bContinue) {
                        PostDelete(rPath);
                    }
                    else {
                        // Something went wrong
                        SetErrorID(20);
                        // Posts this instance, not a clone, so the error handler reads the same
                        // index and codes.
                        PostMessage(13005, this);
                    }
                }
            }
        }
    }

    /**
     * Returns {HTTP code, result}. Local deletes report a fixed 200, and the remote reply array is
     * returned as sent, with OnDelete checking its length.
     */
    protected int [] Delete(CPath rPath) {
        int [] anRetCodes = new int[2];
        anRetCodes[0] = -1;
        anRetCodes[1] = -1;
        if (rPath != null) {
            if (rPath.IsLocal()) {
                anRetCodes[0] = 200;
                anRetCodes[1] = Delete(new File(rPath.GetPath()));
            }
            else if (GetSUConnection() != null) {
                if (rPath.IsDir()) {
                    anRetCodes = GetSUConnection().SendDeleteDir(rPath.GetPath());
                }
                else {
                    anRetCodes = GetSUConnection().SendDeleteFile(rPath.GetPath());
                }
            }
            else {
                anRetCodes[1] = 11000; // No connection
            }
        }
        else {
            anRetCodes[1] = 11025; // No path given
        }
        return anRetCodes;
    }

    /**
     * Deletes depth-first and returns 0 on success, 6 if the file is missing and 1 on failure.
     * Children stop at the first nonzero result, including 6. For example, with a.txt and b.txt
     * both deletable, each child returns 0, the relisting is empty and the directory delete gives
     * 0.
     */
    private int Delete(File fFile) {
        int nRc = 1;
        if ((fFile != null) && fFile.exists()) {
            if (fFile.isDirectory()) {
                File [] afFiles = fFile.listFiles();
                // listFiles returns null on an I/O error; nRc then stays at its initial 1.
                if ((afFiles != null) && (afFiles.length > 0)) {
                    int nTemp = 0;
                    for (int nIdx = 0; (nIdx < afFiles.length) &&
                            (nTemp == 0) && !GetCancel(); nIdx ++)
                    {
                        File fNext = (File)afFiles[nIdx];
                        nTemp = Delete(fNext);
                        nRc = nTemp;
                    }
                    // Relisting shows what is really left, since a cancel or a failed child can
                    // leave entries behind.
                    afFiles = fFile.listFiles();
                }
                // Also taken directly for a directory that was empty to begin with.
                if ((afFiles != null) && (afFiles.length < 1)) {
                    if (fFile.delete()) {
                        nRc = 0;
                    }
                    else {
                        nRc = 1; // Unknown error
                    }
                }
                else if ((nRc == 0) || (nRc == 6)) {
                    // Entries remain even though the children reported 0 or 6, for example after a
                    // cancel, so success is not reported for a non-empty directory.
                    nRc = 1; // Directory still holds entries
                }
            }
            else if (fFile.delete()) {
                nRc = 0;
            }
            else {
                nRc = 1; // Unknown error
            }
        }
        else {
            // A null or missing file gives 6, which OnDelete treats as success at the top level.
            nRc = 6; // File does not exist
        }
        return nRc;
    }

    /**
     * After any dialog, result 6 means the path is gone, so listeners still get the delete
     * notification.
     */
    @Override
    public void OnError() {
        ProcessError();
        if (GetSUResult() == 6) {
            // The path no longer exists
            CPath rDelPath = GetDeletePath();
            PostDelete(rDelPath);
        }
    }

    protected void ProcessError() {
        // Error 20 shows the failed-delete dialog for the current from-path, and 42 shows the
        // delete confirmation.
        switch (GetErrorID()) {
            case 20:
                CPath rDelPath = GetDelPath(true);
                OnConfirmFailedToDelete(rDelPath);
                break;

            case 42:
                OnConfirmDelete();
                break;
            default:
                if (DEBUG) {
                    System.out.println("Unhandled error | CThreadMsgDelete.ProcessError");
                }
        }
    }

    /**
     * Like the other setters here, returns whether the value changed, which Copy adds up into its
     * own result.
     */
    public boolean SetCanDelReadOnly(boolean bVal) {
        boolean bChanged = false;
        if (m_bCanDelReadOnly != bVal) {
            m_bCanDelReadOnly = bVal;
            bChanged = true;
        }
        return bChanged;
    }

    protected boolean GetCanDelReadOnly() {
        return m_bCanDelReadOnly;
    }

    /**
     * A null path is never available; otherwise it uses the local or remote check that matches the
     * path.
     */
    protected boolean IsOverwritePathAvailable(CPath rTestPath) {
        boolean bIsAvailable = false;
        if (rTestPath != null) {
            if (rTestPath.IsLocal()) {
                bIsAvailable = IsLocalPathAvailable(rTestPath);
            }
            else {
                bIsAvailable = IsRemotePathAvailable(rTestPath);
            }
        }
        return bIsAvailable;
    }

    protected boolean IsLocalPathAvailable(CPath rTestPath) {
        return false;
    }

    protected boolean IsRemotePathAvailable(CPath rTestPath) {
        return false;
    }

    /**
     * If the frame, thread or path is missing, no dialog appears and the message is neither
     * retried, skipped nor cancelled.
     */
    protected void OnConfirmFailedToDelete(CPath rDelPath) {
        if ((CMainFrame.GET_APP() != null) &&
                (GetThread() != null) &&
                (rDelPath != null))
        {
            long lThreadID = GetThread().getId();
            CConfirmDeleteFailedDlg dlg = new CConfirmDeleteFailedDlg(
                    GetDeleteFrame(), true, lThreadID);
            // Serves only as a starting value, since both branches below replace it.
            String sMsg = CString.LoadString("IDS_CONFIRM_DELETE_FAILED_DEF_MSG");
            // Result 3 selects the permission-denied text; every other result uses the general
            // format.
            if (GetSUResult() == 3) {
                sMsg = String.format(CString.LoadString(
                    "IDS_CONFIRM_DELETE_FAILED_PERM_DENIED"),
                    rDelPath.GetPath());
            }
            else {
                sMsg = String.format(CString.LoadString(
                    "IDS_CONFIRM_DELETE_FAILED_FMT_MSG"),
                    rDelPath.GetPath());
            }
            dlg.SetMainMsg(sMsg);
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            String sDetails;
            // Remote details combine the HTTP code and result. Local ones use only the result,
            // because a local delete's HTTP code is always the fixed 200.
            if (!rDelPath.IsLocal()) {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails,
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            else {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()),
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);
            switch(dlg.GetExitCode()) {
                case 0: // Retry
                    OnRetry();
                    break;
                case 1: // Skip
                    OnSkip();
                    break;
                default: // Cancel
                    OnCancel(true);
            }
        }
    }

    /**
     * Setting cancel makes the OnDelete loop and the recursive File delete stop at their next
     * check; 13020 is posted only when asked for.
     */
    public void OnCancel(boolean bPostEvent) {
        SetStop(false);
        SetCancel(true);
        SetCanDelReadOnly(false);
        if (bPostEvent) {
            PostMessage(13020, this);
        }
    }

    /**
     * Moves one index past the current path before reposting. On the last path the index becomes
     * the list size, so OnDelete does nothing.
     */
    public void OnSkip() {
        OnInternalSkip();
        SetPathIndex(GetPathIndex() + 1);
        if (GetWorkerThread() != null) {
            GetWorkerThread().PostMessage(this);
        }
    }

    protected void OnInternalSkip() {
        SetStop(false);
        SetCancel(false);
        SetCanDelReadOnly(false);
        SetErrorID(0);
    }

    /**
     * Leaves the index unchanged, so the same path is tried again.
     */
    public void OnRetry() {
        SetStop(false);
        SetCancel(false);
        if (GetWorkerThread() != null) {
            GetWorkerThread().PostMessage(this);
        }
    }

    /**
     * Posts a clone so the receiver keeps a stable path while this message goes on and changes
     * m_rDelPath. The clone gets ID 8 whatever this message's own ID is.
     */
    protected void PostDelete(CPath rDelPath) {
        SetDeletePath(rDelPath);
        CThreadMsgDelete rMsg = (CThreadMsgDelete)clone();
        rMsg.SetMsgID(8);
        PostMessage(13021, rMsg);
    }

    public CPath GetDeletePath() {
        return m_rDelPath;
    }

    protected boolean SetDeletePath(CPath rDelPath) {
        boolean bChanged = false;
        // Compares references, so an equal but separate CPath still counts as a change.
        if (m_rDelPath != rDelPath) {
            m_rDelPath = rDelPath;
            bChanged = true;
        }
        return bChanged;
    }

    protected boolean SetIsRenameReplace(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsRenameReplace != bVal) {
            m_bIsRenameReplace = bVal;
            bChanged = true;
        }
        return bChanged;
    }

    public boolean IsRenameReplace() {
        return m_bIsRenameReplace;
    }

    protected boolean GetApplyToAllDelReadOnly() {
        return m_bApplyToAllDelReadOnly;
    }

    protected boolean SetApplyToAllDelReadOnly(boolean bVal) {
        boolean bChanged = false;
        if (m_bApplyToAllDelReadOnly != bVal) {
            m_bApplyToAllDelReadOnly = bVal;
            bChanged = true;
        }
        return bChanged;
    }

    protected int GetApplyToAllDelReadOnlyOpt() {
        return m_nApplyToAllDelReadOnlyOpt;
    }

    protected boolean SetApplyToAllDelReadOnlyOpt(int nOpt) {
        boolean bChanged = false;
        if (m_nApplyToAllDelReadOnlyOpt != nOpt) {
            m_nApplyToAllDelReadOnlyOpt = nOpt;
            bChanged = true;
        }
        return bChanged;
    }

    public boolean SetCanDelete(boolean bVal) {
        boolean bChanged = false;
        if (m_bCanDelete != bVal) {
            m_bCanDelete = bVal;
            bChanged = true;
        }
        return bChanged;
    }

    protected boolean GetCanDeleteFlag() {
        return m_bCanDelete;
    }

    protected boolean GetApplyToAllDelete() {
        return m_bApplyToAllDelete;
    }

    protected boolean SetApplyToAllDelete(boolean bVal) {
        boolean bChanged = false;
        if (m_bApplyToAllDelete != bVal) {
            m_bApplyToAllDelete = bVal;
            bChanged = true;
        }
        return bChanged;
    }

    protected int GetApplyToAllDeleteOpt() {
        return m_nApplyToAllDeleteOpt;
    }

    protected boolean SetApplyToAllDeleteOpt(int nOpt) {
        boolean bChanged = false;
        if (m_nApplyToAllDeleteOpt != nOpt) {
            m_nApplyToAllDeleteOpt = nOpt;
            bChanged = true;
        }
        return bChanged;
    }

    /**
     * Has a side effect: once apply-to-all has stored the delete choice (0), the can-delete flag
     * is set true.
     */
    protected boolean GetCanDelete() {
        if (GetApplyToAllDelete() &&
            (GetApplyToAllDeleteOpt() == 0))
        {
            SetCanDelete(true);
        }
        return GetCanDeleteFlag();
    }

    protected boolean GetDefConfirmDelete() {
        return true;
    }

    /**
     * The base thread's setting, when there is one, replaces the default of true.
     */
    protected boolean GetConfirmDelete() {
        boolean bConfirmDelete = GetDefConfirmDelete();
        if (GetBaseThread() != null) {
            bConfirmDelete = GetBaseThread().GetConfirmDelete();
        }
        return bConfirmDelete;
    }

    /**
     * Grants delete permission and reposts, so the worker thread handles this message again at the
     * same index.
     */
    public void OnDeleteConfirmed() {
        SetStop(false);
        SetCancel(false);
        SetCanDelete(true);
        if (GetWorkerThread() != null) {
            GetWorkerThread().PostMessage(this);
        }
    }

    protected void ResetFlags() {
        SetStop(false);
        SetCanDelete(false);
        SetCanDelReadOnly(false);
    }

    /**
     * Allows the delete if permission was already granted or if confirmation is turned off.
     */
    protected boolean VerifyDelete() {
        boolean bCanDelete = GetCanDelete();
        if (bCanDelete == false) {
            bCanDelete = (GetConfirmDelete() == false);
        }
        return bCanDelete;
    }

    /**
     * The from-path is the default; false selects the to-path at the same index.
     */
    protected CPath GetDelPath(boolean bIsFromPath) {
        CPath rDelPath = GetFromPath(GetPathIndex());
        if (bIsFromPath == false) {
            rDelPath = GetToPath(GetPathIndex());
        }
        return rDelPath;
    }

    protected JFrame GetDeleteFrame() {
        return CMainFrame.GET_APP();
    }

    protected boolean GetShowConfirmDeleteSkipBtn() {
        boolean bShowSkipBtn = true;
        // Hides Skip on the last path. For example, with 3 paths and index 2, 2 >= 2 hides it; an
        // empty list (0 >= -1) hides it too.
        if (GetPathIndex() >= (GetFromPathSize() - 1)) {
            bShowSkipBtn = false;
        }
        return bShowSkipBtn;
    }

    protected boolean GetShowConfirmDeleteApplyToAllBtn() {
        return (GetFromPathSize() > 1);
    }

    private void OnConfirmDelete() {
        CPath rDelPath = GetDelPath(true);
        if (rDelPath != null) {
            long lThreadID = -1;
            if (GetThread() != null) {
                lThreadID = GetThread().getId();
            }
            // A stored apply-to-all answer is reused without showing the dialog.
            if (GetApplyToAllDelete()) {
                OnConfirmDeleteOpt(GetApplyToAllDeleteOpt());
            }
            else {
                CConfirmDeleteDlg dlg = new CConfirmDeleteDlg(
                        GetDeleteFrame(), true, lThreadID);
                String sMsg = String.format(CString.LoadString(
                        "IDS_CONFIRM_DEL_PERMANENT1"), rDelPath.GetPath());
                dlg.SetMainMsg(sMsg);
                boolean bShowSkipBtn = GetShowConfirmDeleteSkipBtn();
                dlg.ShowSkipBtn(bShowSkipBtn);
                dlg.ShowApplyToAllBtn(GetShowConfirmDeleteApplyToAllBtn());
                dlg.setVisible(true);
                SetApplyToAllDelete(dlg.GetApplyToAll());
                // Resets the stored option to 2 before OnConfirmDeleteOpt records the new choice,
                // so a Cancel leaves no delete or skip choice behind.
                SetApplyToAllDeleteOpt(2);
                int nRc = dlg.GetExitCode();
                OnConfirmDeleteOpt(nRc);
            }
        }
        else if (DEBUG) {
            // A null path shows no dialog; only debug builds report it.
            CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(),
                    "DeletePath should never be NULL!", true);
        }
    }

    private void OnConfirmDeleteOpt(int nOpt) {
        // Storing 0 or 1 lets the apply-to-all branch of OnConfirmDelete repeat this choice for
        // later paths; Cancel stores nothing.
        switch(nOpt) {
        case 0: // Delete
            SetApplyToAllDeleteOpt(0);
            OnDeleteConfirmed();
            break;

        case 1: // Skip
            SetApplyToAllDeleteOpt(1);
            OnSkip();
            break;
        default: // Cancel
            OnCancel(true);
        }
    }
}
