package com.zenbelio.fvjv.threads;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Base for copy and move work orders; the concrete subclass supplies CopyFile for the file access
 * protocol in use, and GetMovingFiles decides whether the order acts as a move or a copy.
 */
public abstract class CThreadMsgCopy extends CThreadMsgTransfer {

    /**
     * Constructor (prepare to send)
     *
     * @param tThread
     * @param rSource
     * @param rClientInfo
     * @param nCompressionType
     */
    public CThreadMsgCopy(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        // The 20 passed to the base constructor is fixed for every copy or move work order built
        // through this constructor.
        super(tThread, 20, rSource, rClientInfo, nCompressionType);
    }

    /**
     * Copy constructor
     *
     * @param rCopyFrom
     */
    protected CThreadMsgCopy(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);

        if (rCopyFrom instanceof CThreadMsgCopy) {
            // Only another CThreadMsgCopy has members to copy here; false leaves the superclass
            // members to the super(rCopyFrom) call above.
            Copy((CThreadMsgCopy) rCopyFrom, false);
        }
    }

    /**
     * Call the correct file access protocol method to copy a file
     *
     * @param rFromPath - Source file (may not be null)
     * @param rToPath - Destination file Path (may not be null)
     *
     * @return HTTP code and SU result
     */
    protected abstract int[] CopyFile(CPath rFromPath, CPath rToPath);

    /**
     * A move transfer needs no preparation; a copy uses the default preparation
     */
    @Override
    protected void PrepareTransfer() {
        // A move goes straight to Transfer in InitiateTransfer, so the preparation is only marked
        // done so the transfer can proceed.
        if (GetMovingFiles()) {
            SetPrepDone(true);
        }
        else {
            super.PrepareTransfer();
        }
    }

    /**
     * Depending on the action, copy or move, call the appropriate method
     *
     * @param rFromPath - Source file (may not be null)
     * @param rToPath - Destination file Path (may not be null)
     * @return True on successful transfer
     */
    @Override
    protected boolean InitiateTransfer(CPath rFromPath, CPath rToPath) {
        boolean bSuccessful = false;

        if (GetMovingFiles()) { // A move is transferred directly
            bSuccessful = Transfer(rFromPath, rToPath);
        }
        else { // Call super if not a move
            bSuccessful = super.InitiateTransfer(rFromPath, rToPath);
        }
        return bSuccessful;
    }

    /**
     * Copies data from one file to another
     *
     * @param rFromPath - Source file (may not be null)
     * @param rToPath - Destination file Path (may not be null)
     * @return True on successful (completed) transfer
     */
    @Override
    protected boolean Transfer(CPath rFromPath, CPath rToPath) {
        boolean bContinue = false;

        // Start time is reset if unset or on a resume
        if ((GetStartTime() <= 0) || GetResume()) {
            SetStartTime(System.currentTimeMillis());
        }

        if((rFromPath != null) && (rToPath != null)) {
            int[] anRetCodes = CopyFile(rFromPath, rToPath);
            // A result that is null or not exactly two entries leaves the HTTP code and SU result
            // unchanged and counts as a failure.
            if((anRetCodes != null) && (anRetCodes.length == 2)){
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
                // Both 200 and 206 are accepted as the HTTP part, but the SU result must also be
                // 0; a 200 with a nonzero SU result still fails.
                if(((anRetCodes[0] == 200) || (anRetCodes[0] == 206)) && (anRetCodes[1] == 0)){ // Successful operations
                    bContinue = true;
                }
            }
        }else {
            // A null path on either side is reported as SU result 4 without calling CopyFile; the
            // HTTP code is left as it was.
            SetSUResult(4);
        }

        return bContinue;
    }

    /**
     * If overwriting is allowed and the destination is not a directory,
     * delete the existing destination file.
     *
     * @param rDestinationPath
     */
    protected void CheckFileReplace(CPath rDestinationPath) {
        if (rDestinationPath != null) {
            boolean bCanOverwrite = GetCanOverwrite();

            // A directory at the destination is never deleted here; with overwrite off nothing is
            // removed.
            if (bCanOverwrite && !rDestinationPath.IsDir()) {
                int[] anRc = Delete(rDestinationPath);
                if ((anRc != null) && (anRc.length == 2)) {
                    // Only a delete whose SU result is 0 runs the post-delete handling; a failed
                    // delete is not reported from here.
                    if (anRc[1] == 0) {
                        // Flag the delete as part of a replace while running the post-delete handling
                        SetIsRenameReplace(true);
                        PostDelete(rDestinationPath);
                        // The replace flag is cleared right after PostDelete so later deletes are
                        // not treated as part of a replace.
                        SetIsRenameReplace(false);
                    }
                }
            }
        }
    }

    /**
     * Creates the Create Directory message; on a move the destination is listed first.
     *
     * @return New Create Directory message
     */
    @Override
    protected CThreadMsgCreateDir CreateThreadMsgCreateDir() {
        CPath rToPath = GetToPath(GetPathIndex());
        CThreadMsgCreateDir CreatedDirMsg = super.CreateThreadMsgCreateDir();

        if (GetMovingFiles()) { // A Move operation always validates directory existence
            // On a move the destination is listed first; anRet is indexed without a null or length
            // check, so ListPath must return two entries.
            int[] anRet = CreatedDirMsg.ListPath(rToPath);
            // SU result 12 is accepted alongside 0 as a usable listing; a local destination never
            // gets a list file.
            if ((anRet[0] == 200) && ((anRet[1] == 0) || (anRet[1] == 12)) && !rToPath.IsLocal()) {
                CFile fListFile = null;

                if (CreatedDirMsg.GetSUConnection() != null) {
                    fListFile = CreatedDirMsg.GetSUConnection().GetListDir();
                }
                // When there is no SU connection the list file is set to null.
                CreatedDirMsg.SetListFile(fListFile);
            }
        }
        return CreatedDirMsg;
    }

    /**
     * Asks the user whether to retry, skip or cancel a failed copy or move
     */
    @Override
    protected void OnConfirmFailedToTransfer() {
        CPath rFromPath = GetFromPath(GetPathIndex());
        CPath rToPath = GetToPath(GetPathIndex());
        // Without the main frame, the thread or both paths no dialog is shown, and none of retry,
        // skip or cancel is called.
        if ((CMainFrame.GET_APP() != null) && (GetThread() != null) && (rFromPath != null) && (rToPath != null)) {
            long lThreadID = GetThread().getId(); // Used by dialog

            // Create the dialog
            CConfirmTransferFailedDlg dlg = new CConfirmTransferFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

            ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COPY_16_PNG.GetFileName());
            if (rIcon != null) {
                Image rImage = rIcon.getImage();
                if (rImage != null) {
                    dlg.setIconImage(rImage);
                }
            }

            String sTitle = "";
            String sMsg = "";
            if (GetMovingFiles()) {
                sTitle = CString.LoadString("IDS_CONFIRM_MOVE_FAILED_TITLE");
                // IDS_CONFIRM_MOVE_FAILED_FMT_MSG
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG"), rFromPath.GetPath(), rToPath.GetPath());
            }
            else {
                sTitle = CString.LoadString("IDS_CONFIRM_COPY_FAILED_TITLE");
                // IDS_CONFIRM_COPY_FAILED_FMT_MSG
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG"), rFromPath.GetPath(), rToPath.GetPath());
            }
            dlg.setTitle(sTitle);

            // SU result 3 adds the permission denied text under the main message, separated by a
            // blank line.
            if(GetSUResult() == 3){
                if (GetMovingFiles()) {
                    // IDS_CONFIRM_MOVE_FAILED_FMT_MSG_PERM_DENIED
                    sMsg = String.format("%s\r\n\r\n%s", sMsg, CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG_PERM_DENIED"));
                }
                else {
                    // IDS_CONFIRM_COPY_FAILED_FMT_MSG_PERM_DENIED
                    sMsg = String.format("%s\r\n\r\n%s", sMsg, CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG_PERM_DENIED"));
                }
            }
            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            String sDetails;
            // When both ends are local there is no HTTP code to show, so the details use the SU
            // error text instead of the formatted codes.
            if (rFromPath.IsLocal() && rToPath.IsLocal()) {
                // SUError + IDS_PLEASE_CONTACT_SUPPORT
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()),
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            else {
                // Formatted error codes + IDS_PLEASE_CONTACT_SUPPORT
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());

                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);

            dlg.setVisible(true);
            // Any exit code other than 0 or 1, including closing the dialog, is treated as Cancel.
            switch (dlg.GetExitCode()) {
                case 0: // Retry
                    OnRetry();
                    break;

                case 1: // Skip
                    OnSkip();
                    break;

                default: // Cancel
                    OnCancel(true);
                    break;
            }
        }
    }
}
