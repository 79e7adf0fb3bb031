/*
 * Runs a batch of renames on a worker thread, pairing each from-path with the to-path at the same
 * index and handing the actual rename to a per-OS subclass through the abstract Rename.
 * ProcessEvent walks the pairs from the stored path index, records HTTP and result codes, posts
 * each success as a clone, and stops at the first failure by posting this message with an error
 * ID. ProcessError turns error 60 into a retry-or-cancel dialog and error 41 into an overwrite
 * dialog, whose choices either re-post this message to its thread or cancel. The path index is the
 * shared state that ties these steps together: dialogs and retries read the pair at the index
 * where the loop stopped.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmRenameFailedDlg;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

/**
 * This class needs to be sub-classed to implement the abstract methods
 * which are different per OS.
 *
 */
public abstract class CThreadMsgRename extends CThreadMsgList
{
    // Constructor/destructor
    public CThreadMsgRename(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        // Passes the fixed value 9 to the list base constructor, together with the caller's
        // thread, source, client info and compression type.
        super(tThread, 9, rSource, rClientInfo, nCompressionType);
        
        InitVars();
    }
    
    protected CThreadMsgRename(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        
        // The super call has already copied the base state, so Copy is given false so that it does
        // not call the base Copy a second time.
        if(rCopyFrom instanceof CThreadMsgRename)
            Copy((CThreadMsgRename)rCopyFrom, false);
    }
    
    // Implementations
    protected abstract int[] Rename(CPath rFromPath, CPath rToPath);
    
    // Methods
    private void InitVars()
    {
        
    }
    
    /**
     * There are no rename-specific fields, so this returns true only when bCallSuper is set and
     * the base Copy reports a change; with false it does nothing and returns false.
     */
    public boolean Copy(CThreadMsgRename rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;
        
        if(rCopyFrom != null)
        {
            if(bCallSuper)
            {
                if(super.Copy(rCopyFrom, bCallSuper))
                    bChanged = true;
            }
        }
        
        return bChanged;
    }
    
    @Override
    public void ProcessEvent()
    {
        OnRename();
    }
    
    private void OnRename()
    {
        boolean bContinue = true;
        
        // Starting at the stored index lets a re-posted message resume at the pair that stopped
        // instead of redoing earlier pairs; the loop ends after the first failure or on cancel.
        for(int nIdx = GetPathIndex();nIdx < GetFromPathSize() && bContinue && !GetCancel();nIdx++)
        {
            // The codes are reset for each pair so that values left from the previous pair cannot
            // pass this pair's success check.
            SetErrorID(0);
            SetHTTPCode(-1);
            SetSUResult(-1);
            // The index is stored before any work so that ProcessError and the dialogs read the
            // pair where the loop stopped.
            SetPathIndex(nIdx);
            
            CPath rFromPath = GetFromPath(nIdx);
            CPath rToPath = GetToPath(nIdx);
            
            if((rFromPath != null) && (rToPath != null))
            {
                boolean bCanOverwrite = VerifyOverwrite(false);
                
                if(bCanOverwrite)
                {
                    int[] anRetCodes = Rename(rFromPath, rToPath);

                    // Codes are taken only when exactly two are returned, HTTP code first and
                    // result code second; otherwise both stay -1, which the next check treats as a
                    // failure.
                    if(anRetCodes != null && anRetCodes.length == 2)
                    {
                        SetHTTPCode(anRetCodes[0]);
                        SetSUResult(anRetCodes[1]);
                    }

                    // Success needs both HTTP 200 and result 0; for example {200, 3} fails, sets
                    // error 60, and later gets the permission-denied wording.
                    if(!((GetHTTPCode() == 200) && (GetSUResult() == 0)))
                    {
                        SetErrorID(60);

                        // A failure posts this live message so that the error handling sees its
                        // current state, while a success posts a clone because this object goes on
                        // changing for the next pair.
                        PostMessage(13005, this);

                        bContinue = false;
                    } else
                        PostMessage(13021, clone());    
                }
                else
                {
                    // Error 41 routes to the overwrite dialog in ProcessError.
                    SetErrorID(41);

                    PostMessage(13005, this);

                    bContinue = false;
                }
            }
            else
            {
                // A pair with a missing path is reported as a rename failure with result code 4.
                SetSUResult(4);
                SetErrorID(60);

                PostMessage(13005, this);

                bContinue = false;
            }
        }
    }
    
    @Override
    protected void ProcessError()
    {
        // Only error IDs 60 and 41 are handled; any other ID is just logged in debug mode.
        switch(GetErrorID())
        {
            case 60:
                OnConfirmFailedToRename();
                break;

            case 41:
                OnConfirmOverwrite(false);
                break;

            default:
                if(DEBUG)
                    System.out.println("Unhandled error | CThreadMsgDelete." + "ProcessError");
                break;
        }
    }

    private void OnConfirmOverwrite(boolean bIsReadOnly)
    {
        CPath rToPath = GetToPath(GetPathIndex());

        if(rToPath != null)
        {
            long lThreadID = -1;

            if(GetThread() != null)
                lThreadID = GetThread().getId();

            CRhinoOverwriteDlg dlg = new CRhinoOverwriteDlg(GetDeleteFrame(), CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_TITLE"), true);

            CMainFrame.GET_APP().SetOverwriteDlg(dlg);

            dlg.ShowResumeBtn(false);
            dlg.ShowApplyToAllBtn(false);
            dlg.ShowDoNotAskAgain(false);

            // Display dialog information //
            CPath rSource = GetFromPath(GetPathIndex());
            CPath rTarget = GetToPath(GetPathIndex());

            dlg.SetSource(rSource);
            dlg.SetTarget(rTarget);
            dlg.SetAbsRenameTo(GetAbsRenameTo(rTarget));
            // GetResult is read straight after this call, so the flow depends on setVisible
            // returning only once the user has closed the dialog.
            dlg.setVisible(true);

            CRhinoOverwriteDlg.RESULT result = dlg.GetResult();

            // decide the action based on the dlg result. //
            SetApplyToAllOverwrite(dlg.GetApplyToAll());
            // The apply-to-all result defaults to CANCELLED and is only replaced when the user
            // picks overwrite or rename.
            SetApplyToAllOverwriteResult(CRhinoOverwriteDlg.RESULT.CANCELLED);

            OnConfirmOverwriteResult(result);
        }
    }

    /**
     * Overwrite goes to the inherited OnOverwrite and rename to OnOverwriteRename; any other
     * result cancels and posts error 60 back through ProcessError.
     */
    private void OnConfirmOverwriteResult(CRhinoOverwriteDlg.RESULT result)
    {
        switch(result)
        {
            case OVERWRITE_TARGET:
                SetApplyToAllOverwriteResult(CRhinoOverwriteDlg.RESULT.OVERWRITE_TARGET);
                OnOverwrite();
                break;

            case RENAME_TARGET:
                SetApplyToAllOverwriteResult(CRhinoOverwriteDlg.RESULT.RENAME_TARGET);
                OnOverwriteRename();
                break;

            default:
                OnCancel(true);
                SetErrorID(60);

                PostMessage(13005, this);
                
                break;
        }
    }

    private void OnConfirmFailedToRename()
    {
        // No dialog is shown when there is no main frame or thread, or when the message is already
        // cancelled.
        if((CMainFrame.GET_APP() != null) && (GetThread() != null) && !GetCancel())
        {
            long lThreadID = GetThread().getId();

            CConfirmRenameFailedDlg dlg = new CConfirmRenameFailedDlg(CMainFrame.GET_APP(), true, lThreadID);

            String sMsg = CString.LoadString("IDS_CONFIRM_RENAME_FAILED_DEF_MSG");
            CPath rFromPath = GetFromPath(GetPathIndex());
            CPath rToPath = GetToPath(GetPathIndex());

            if((rFromPath != null) && (rToPath != null))
            {
                // Result code 3 selects the permission-denied text; other codes use the general
                // format, and a missing path keeps the default message.
                if(GetSUResult() == 3)
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_FAILED_FMT_MSG_PERM_DENIED"),
                            rFromPath.GetPath(), rToPath.GetPath());
                else
                    sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_FAILED_FMT_MSG"),
                            rFromPath.GetPath(), rToPath.GetPath());
            }

            dlg.SetMainMsg(sMsg);

            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);

            String sDetails;

            // A remote source gets details built from both the HTTP and result codes; a local or
            // null source uses only the text for the result code.
            if((rFromPath != null) && !rFromPath.IsLocal())
            {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            else
            {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }

            dlg.SetDetailMsg(sDetails);
            dlg.setVisible(true);

            // Exit code 0 retries; any other code cancels, first posting a delete of the source
            // path when the result code is 6.
            switch(dlg.GetExitCode())
            {
                case 0:
                    OnRetry();
                    break;

                default:
                {
                    if(GetSUResult() == 6)
                        PostDelete(rFromPath);

                    OnCancel(true);

                    break;
                }
            }
        }
    }

    /**
     * Deletes an existing destination ahead of a replacing rename, but only when overwrite is
     * allowed and the two paths differ, since otherwise deleting the destination would delete the
     * source.
     */
    protected void CheckFileReplace(CPath rSourcePath, CPath rDestinationPath)
    {
        if((rSourcePath != null) && (rDestinationPath != null))
        {
            boolean bCanOverwrite = GetCanOverwrite();

            if(bCanOverwrite)
            {
                boolean bCanDelete = !GetPathsMatch(rSourcePath.GetPath(), rDestinationPath.GetPath(), !rDestinationPath.IsLocal());

                if(bCanDelete)
                {
                    int[] anRc = Delete(rDestinationPath);

                    if((anRc != null) && (anRc.length == 2))
                    {
                        // ok to resume. //
                        if((anRc[1] == 0) || (anRc[1] == 6))
                        {
                            SetIsRenameReplace(true);

                            PostDelete(rDestinationPath);

                            SetIsRenameReplace(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean VerifyOverwrite(boolean bIgnoreDirs)
    {
        // When the base refuses, a pair whose from-path and to-path match (compared with remote
        // rules if the destination is not local) is still allowed, so a path is not blocked by
        // finding itself as the existing target.
        boolean bCanOverwrite = super.VerifyOverwrite(bIgnoreDirs);

        if(!bCanOverwrite)
        {
            CPath rFromPath = GetFromPath(GetPathIndex());
            CPath rToPath = GetToPath(GetPathIndex());

            if((rFromPath != null) && (rToPath != null))
            {
                if(GetPathsMatch(rFromPath.GetPath(), rToPath.GetPath(), !rToPath.IsLocal()))
                {
                    SetCanOverwrite(true);
                    bCanOverwrite = true;
                }
            }
        }

        return bCanOverwrite;
    }

    private boolean GetPathsMatch(String sFromPath, String sToPath, boolean bIsRemote)
    {
        return CString.GetPathsMatch(sFromPath, sToPath, bIsRemote);
    }

    /**
     * Clears stop and cancel, enables overwrite and read-only deletion, points the current to-path
     * at its rename-to form, then re-posts this message so that ProcessEvent resumes at the same
     * index; without a CBaseThread only the flags change.
     */
    private void OnOverwriteRename()
    {
        SetStop(false);

        SetCancel(false);

        SetCanOverwrite(true);
        SetCanDelReadOnly(true);

        ResetPrevListData();

        Thread tThread = GetThread();

        if((tThread != null) && (tThread instanceof CBaseThread))
        {
            CBaseThread tCurThread = (CBaseThread) tThread;
            CPath rToPath = GetToPath(GetPathIndex());

            if(rToPath != null)
            {
                String sPath = rToPath.GetPath();

                sPath = GetAbsRenameTo(rToPath);

                // A null result leaves the original target path in place.
                if(sPath != null)
                    rToPath.SetPath(sPath);
            }

            tCurThread.PostMessage(this);
        }
    }

    /**
     * Returns the target's own path unless the target is found under the local or remote root, in
     * which case its parent formats the rename-to path; the result is null only for a null target.
     */
    private String GetAbsRenameTo(CPath rTarget)
    {
        String sRenameTo = null;

        if(rTarget != null)
        {
            sRenameTo = rTarget.GetPath();

            CFile fRoot = null;

            if(rTarget.IsLocal())
                fRoot = CMainFrame.GET_APP().GetLocalRoot();
            else
                fRoot = CMainFrame.GET_APP().GetRemoteRoot();

            if(fRoot != null)
            {
                CFile fChild = fRoot.FindFile(rTarget.GetPath(), false);

                if(fChild != null)
                {
                    CFile fParent = fChild.GetParent();

                    if(fParent != null)
                        sRenameTo = fParent.FmtRenameTo(rTarget.GetPath());
                }
            }
        }

        return sRenameTo;
    }
}
