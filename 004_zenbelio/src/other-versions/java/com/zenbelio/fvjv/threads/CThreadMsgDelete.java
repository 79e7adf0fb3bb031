/*
 * Deletes each source path of a message in turn and reports the outcome through posted events and
 * Swing dialogs. ProcessEvent runs OnDelete on the worker thread, starting at the stored path
 * index. OnDelete removes local paths recursively through java.io.File and sends remote paths to
 * the SU connection. After a failure it records error 20 and posts event 3005. OnError then routes
 * error 20 to a retry, skip or cancel dialog, and error 42 to a delete-confirmation dialog. Retry,
 * skip and confirm re-post the same message object to the worker thread, so shared state such as
 * the path index, cancel flag and apply-to-all choices carries into the next run.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteDlg;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDeleteFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.io.File;

import javax.swing.JFrame;

/**
 * Base message for delete jobs; each Set method returns true only when the stored value changed,
 * and Copy relies on that to report whether anything was copied.
 */
public abstract class CThreadMsgDelete extends CThreadMsgPaths
{
    private boolean m_bCanDelReadOnly = false;
    
    private CPath m_rPrevDelReadOnly = null;
    private boolean m_bPrevDelReadOnly = false;
    
    private CPath m_rDelPath = null;
    private boolean m_bIsRenameReplace = false;
    
    private boolean m_bApplyToAllDelReadOnly = false;
    /**
     * Holds 0, 1 or 2 like m_nApplyToAllDeleteOpt, whose values OnConfirmDeleteOpt assigns as
     * delete, skip and cancel.
     */
    private int m_nApplyToAllDelReadOnlyOpt = 2; //cancel
    
    private boolean m_bCanDelete = false;
    private boolean m_bApplyToAllDelete = false;
    /**
     * Remembered answer from the confirm dialog, reused for every later path once
     * m_bApplyToAllDelete is set.
     */
    private int m_nApplyToAllDeleteOpt = 2; //cancel
    
    public CThreadMsgDelete(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        // Uses message ID 8, the same ID PostDelete stamps on its notification clone.
        this(tThread, 8, rSource, rClientInfo, nCompressionType);
    }
    
    public CThreadMsgDelete(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo,
            int nCompressionType)
    {
        super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
        
        InitVars();
    }
    
    protected CThreadMsgDelete(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        if(rCopyFrom instanceof CThreadMsgDelete)
        {
            // Passes false because super(rCopyFrom) has already copied the base-class state.
            Copy((CThreadMsgDelete)rCopyFrom, false);
        }
    }
    
    private void InitVars()
    {
    }
    
    /**
     * bCallSuper chooses whether base-class fields are copied too; the delete path is cloned
     * rather than shared, so the copy can be changed without touching the source's CPath.
     */
    public boolean Copy(CThreadMsgDelete rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;
        if(rCopyFrom != null)
        {
            if(bCallSuper)
            {
                if(super.Copy(rCopyFrom, bCallSuper))
                {
                    bChanged = true;
                }
            }
            
            if(SetCanDelReadOnly(rCopyFrom.GetCanDelReadOnly()))
            {
                bChanged = true;
            }
            
            if(rCopyFrom.GetDeletePath() != null && 
                    SetDeletePath(rCopyFrom.GetDeletePath().clone()))
            {
                bChanged = true;
            }
            
            if(SetApplyToAllDelReadOnly(rCopyFrom.GetApplyToAllDelReadOnly()))
            {
                bChanged = true;
            }
            if(SetApplyToAllDelReadOnlyOpt(rCopyFrom.GetApplyToAllDelReadOnlyOpt()))
            {
                bChanged = true;
            }
            
            if(SetIsRenameReplace(rCopyFrom.IsRenameReplace()))
            {
                bChanged = true;
            }
            
            if(SetCanDelete(rCopyFrom.GetCanDeleteFlag()))
            {
                bChanged = true;
            }
            if(SetApplyToAllDelete(rCopyFrom.GetApplyToAllDelete()))
            {
                bChanged = true;
            }
            if(SetApplyToAllDeleteOpt(rCopyFrom.GetApplyToAllDeleteOpt()))
            {
                bChanged = true;
            }
        }
        
        return bChanged;
    }
    
    @Override
    public void ProcessEvent()
    {
        //Delete files
        OnDelete();        
    }
    
    /**
     * The loop ends at the first failed path, so a later OnSkip or OnRetry resumes from the index
     * saved by SetPathIndex.
     */
    private void OnDelete()
    {
        boolean bContinue = true;
        
        SetCancel(false);
        
        for(int nIdx = GetPathIndex(); nIdx < GetFromPathSize() && 
                bContinue && !GetCancel(); nIdx++)
        {
            //set any error to "no error"
            SetErrorID(0);
            
            SetPathIndex(nIdx);
            
            CPath rPath = GetFromPath(nIdx);
            
            if(rPath != null)
            {
                // These defaults stay in place if Delete returns no usable pair of codes.
                SetHTTPCode(503); //Service Unavailable is the default
                SetSUResult(1); //failed is the default
                SetDeletePath(rPath);
                
                int [] anRetCodes = Delete(rPath);
                if(anRetCodes != null && anRetCodes.length == 2)
                {
                    SetHTTPCode(anRetCodes[0]);
                    SetSUResult(anRetCodes[1]);
                    
                    //HTTP OK and either success or "does not exist"
                    bContinue = anRetCodes[0] == 200 && 
                            (anRetCodes[1] == 0 || 
                            anRetCodes[1] == 6);
                    
                    if(bContinue)
                    {
                        PostDelete(rPath);
                    }
                    else
                    {
                        //failed to delete
                        SetErrorID(20);
                        
                        PostEvent(3005, this);
                    }
                }               
            }            
        }
    }
    
    /**
     * Returns {HTTP code, SU result}: local paths always report HTTP 200 with the local result,
     * remote paths take whatever pair the connection returns, and a missing connection leaves
     * {503, 1}.
     */
    protected int [] Delete(CPath rPath)
    {
        int [] anRetCodes = new int[2];
        anRetCodes[0] = 503;
        anRetCodes[1] = 1;
        
        if(rPath != null)
        {
            if(rPath.IsLocal())
            {                
                anRetCodes[0] = 200;
                anRetCodes[1] = Delete(new File(rPath.GetPath()));                
            }
            else
            {
                if(GetSUConnection() != null)
                {
                    if(rPath.IsDir())
                    {
                        anRetCodes = GetSUConnection().SendDeleteDir(rPath.GetPath());
                    }
                    else
                    {                                            
                        anRetCodes = GetSUConnection().SendDeleteFile(rPath.GetPath());
                    }                    
                }
            }
        }
        
        return anRetCodes;
    }
    
    /**
     * Returns 0 when deleted, 1 when deletion failed, and 6 when the file is null or does not
     * exist.
     */
    private int Delete(File fFile)
    {
        int nRc = 1;
        
        if(fFile != null && fFile.exists())
        {
            if(fFile.isDirectory())
            {
                File[] afFiles = fFile.listFiles();
                
                if(afFiles != null && afFiles.length > 0)
                {
                    int nTemp = 0;
                    // Stops at the first child that returns anything other than 0, including 6 for
                    // a child that vanished, or when cancel is set; nRc keeps that child's result.
                    for(int nIdx = 0; nIdx < afFiles.length && nTemp == 0 
                            && !GetCancel(); nIdx++)
                    {
                        File fNext = afFiles[nIdx];
                        nTemp = Delete(fNext);
                        nRc = nTemp;
                    }
                    
                    // Re-lists the directory so that the empty check below uses its current
                    // contents. For example, if both children are deleted the list is empty and
                    // the directory itself is removed, but if the first of two fails, one entry
                    // remains and the result is 1.
                    afFiles = fFile.listFiles();
                }                
                
                if(afFiles != null && afFiles.length < 1)
                {
                    //try to delete it
                    if(fFile.delete())
                    {
                        nRc = 0;
                    }
                    else
                    {
                        nRc = 1;//failed to delete
                    }
                }
                else if(afFiles != null)
                {
                    nRc = 1; //directory is not empty, so it was not deleted
                }
            }
            else
            {
                if(fFile.delete())
                {
                    nRc = 0;
                }
                else
                {
                    nRc = 1; //failed to delete
                }
            }
        }
        else
        {
            nRc = 6; //file does not exist
        }
        
        return nRc;
    }

    /**
     * A missing path (SU result 6) is still reported as deleted after the error handling, so
     * listeners drop it just as they would after a successful delete.
     */
    @Override
    public void OnError()
    {
        ProcessError();
        
        if(GetSUResult() == 6)
        {
            CPath rDelPath = GetDeletePath();
            PostDelete(rDelPath);
        }
    }
    
    protected void ProcessError()
    {
        switch (GetErrorID())
        {
            case 20 :
                // Uses the source path at the current index, the same index OnDelete stored before
                // failing.
                CPath rDelPath = GetDelPath(true);
                OnConfirmFailedToDelete(rDelPath);
                break;
                
            case 42:
                OnConfirmDelete();
                break;
                
            default :
                if (DEBUG)
                {
                    System.out.println("Unhandled error | " 
                            + "CThreadMsgDelete.ProcessError");
                }
        }
    }
    
    public boolean SetCanDelReadOnly(boolean bVal)
    {
        boolean bChanged = false;
        
        if(m_bCanDelReadOnly != bVal)
        {
            m_bCanDelReadOnly = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    protected boolean GetCanDelReadOnly()
    {
        return m_bCanDelReadOnly;
    }
    
    //test local and remote paths differently
    protected boolean IsOverwritePathAvailable(CPath rTestPath)
    {
        boolean bIsAvailable = false;
        
        if(rTestPath != null)
        {
            if(rTestPath.IsLocal())
            {
                bIsAvailable = IsLocalPathAvailable(rTestPath);
            }
            else
            {
                bIsAvailable = IsRemotePathAvailable(rTestPath);
            }
        }
        
        return bIsAvailable;
    }
    
    protected boolean IsLocalPathAvailable(CPath rTestPath)
    {
        return false;
    }
    
    protected boolean IsRemotePathAvailable(CPath rTestPath)
    {
        return false;
    }
    
    protected void OnConfirmFailedToDelete(CPath rDelPath)
    {
        // Shows the dialog only when the main frame, the thread and the path are all present;
        // otherwise no retry, skip or cancel action is taken.
        if(CMainFrame.GET_APP() != null && GetThread() != null && rDelPath != null)
        {
            //create dlg and show
            long lThreadID = GetThread().getId();
            
            CConfirmDeleteFailedDlg dlg = new CConfirmDeleteFailedDlg(GetDeleteFrame(),
                    true, lThreadID);
            
            String sMsg = CString.LoadString("IDS_CONFIRM_DELETE_FAILED_DEF_MSG");
            // SU result 3 selects the permission-denied wording; every other code uses the general
            // format message.
            if(GetSUResult() == 3)
            {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_PERM_DENIED"),
                        rDelPath.GetPath());
            }
            else
            {
                sMsg = String.format(CString.LoadString("IDS_CONFIRM_DELETE_FAILED_FMT_MSG"),
                    rDelPath.GetPath());
            }
            dlg.SetMainMsg(sMsg);
            
            String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
            dlg.SetBtnMsg(sBtnMsg);
            
            String sDetails = null;
            // Remote failures show the HTTP and SU codes formatted together, while local failures
            // show only the SU error text, since local deletes always report HTTP 200.
            if(!rDelPath.IsLocal())
            {
                sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
                sDetails = String.format("%s\r\n\r\n%s", sDetails, 
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            else
            {
                sDetails = String.format("%s\r\n\r\n%s", GetSUError(GetSUResult()),
                        CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
            }
            dlg.SetDetailMsg(sDetails);
            
            dlg.setVisible(true);
            
            switch(dlg.GetExitCode())
            {
                case 0: //retry
                    OnRetry();
                    break;
                    
                case 1 : //skip
                    OnSkip();
                    break;
                    
                default :
                    OnCancel(true);
            }
        }
    }
    
    /**
     * Sets cancel, which ends OnDelete's loop and any recursive local delete, and withdraws any
     * read-only delete permission; event 3020 is posted only when bPostEvent is true.
     */
    public void OnCancel(boolean bPostEvent)
    {
        SetStop(false);
        SetCancel(true);
        
        SetCanDelReadOnly(false);
        if(bPostEvent)
        {
            PostEvent(3020, this);
        }
    }
    
    /**
     * Moves one past the current path before re-posting, so OnDelete restarts on the next source
     * path.
     */
    public void OnSkip()
    {
        OnInternalSkip();
        
        SetPathIndex(GetPathIndex() + 1);
        
        if(GetWorkerThread() != null)
        {
            GetWorkerThread().PostMessage(this);
        }
    }
    
    protected void OnInternalSkip()
    {
        SetStop(false);
        SetCancel(false);
        
        SetCanDelReadOnly(false);
        
        SetErrorID(0);
    }
    
    /**
     * Re-posts without changing the path index, so the same path is tried again.
     */
    public void OnRetry()
    {
        SetStop(false);
        SetCancel(false);
        
        if(GetWorkerThread() != null)
        {
            GetWorkerThread().PostMessage(this);
        }
    }
    
    /**
     * Posts a clone so that later changes to this message, such as the next path index, do not
     * alter the event's data.
     */
    protected void PostDelete(CPath rDelPath)
    {
        SetDeletePath(rDelPath);
        
        CThreadMsgDelete rMsg = (CThreadMsgDelete)clone();
        rMsg.SetMsgID(8);
        PostEvent(3021, rMsg);
    }
    
    public CPath GetDeletePath()
    {
        return m_rDelPath;
    }
    
    /**
     * Compares references, not path contents, so passing an equal but distinct CPath still counts
     * as a change.
     */
    protected boolean SetDeletePath(CPath rDelPath)
    {
        boolean bChanged = false;
        
        if(m_rDelPath != rDelPath)
        {
            m_rDelPath = rDelPath;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    protected boolean SetIsRenameReplace(boolean bVal)
    {
        boolean bChanged = false;
        
        if(m_bIsRenameReplace != bVal)
        {
            m_bIsRenameReplace = bVal;
            bChanged = true;  
        }
        return bChanged;
    }
    
    public boolean IsRenameReplace()
    {
        return m_bIsRenameReplace;
    }
    
    protected boolean GetApplyToAllDelReadOnly()
    {
        return m_bApplyToAllDelReadOnly;
    }
    
    protected boolean SetApplyToAllDelReadOnly(boolean bVal)
    {
        boolean bChanged = false;
        
        if(m_bApplyToAllDelReadOnly != bVal)
        {
            m_bApplyToAllDelReadOnly = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    protected int GetApplyToAllDelReadOnlyOpt()
    {
        return m_nApplyToAllDelReadOnlyOpt;
    }
    
    protected boolean SetApplyToAllDelReadOnlyOpt(int nOpt)
    {
        boolean bChanged = false;
        
        if(m_nApplyToAllDelReadOnlyOpt != nOpt)
        {
            m_nApplyToAllDelReadOnlyOpt = nOpt;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    public boolean SetCanDelete(boolean bVal)
    {
        boolean bChanged = false;
        
        if(m_bCanDelete != bVal)
        {
            m_bCanDelete = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    protected boolean GetCanDeleteFlag()
    {
        return m_bCanDelete;
    }
    
    protected boolean GetApplyToAllDelete()
    {
        return m_bApplyToAllDelete;
    }
    
    protected boolean SetApplyToAllDelete(boolean bVal)
    {
        boolean bChanged = false;
        
        if(m_bApplyToAllDelete != bVal)
        {
            m_bApplyToAllDelete = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    protected int GetApplyToAllDeleteOpt()
    {
        return m_nApplyToAllDeleteOpt;
    }
    
    protected boolean SetApplyToAllDeleteOpt(int nOpt)
    {
        boolean bChanged = false;
        
        if(m_nApplyToAllDeleteOpt != nOpt)
        {
            m_nApplyToAllDeleteOpt = nOpt;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    /**
     * Get flag value for deleting
     */
    protected boolean GetCanDelete()
    {
        if(GetApplyToAllDelete() && GetApplyToAllDeleteOpt() == 0)
        {
            SetCanDelete(true);
        }
        return GetCanDeleteFlag();
    }
    
    /**
     * Get default value for Confirm Delete
     */
    protected boolean GetDefConfirmDelete()
    {
        return true;
    }
    
    /**
     * Get flag to determine if we need to prompt if deleting
     */
    protected boolean GetConfirmDelete()
    {
        boolean bConfirmDelete = GetDefConfirmDelete();
        
        if(GetBaseThread() != null)
        {
            bConfirmDelete = GetBaseThread().GetConfirmDelete();
        }
        
        return bConfirmDelete;
    }

    public void OnDeleteConfirmed()
    {
        SetStop(false);
        SetCancel(false);
        
        SetCanDelete(true);
        
        if(GetWorkerThread() != null)
        {
            GetWorkerThread().PostMessage(this);
        }
    }
    
    protected void ResetFlags()
    {
        SetStop(false);
        
        SetCanDelete(false);
        
        SetCanDelReadOnly(false);
    }
    
    /**
     * Deletion may go ahead if it was already allowed or if confirmation is turned off.
     */
    protected boolean VerifyDelete()
    {
        boolean bCanDelete = GetCanDelete();
        if (!bCanDelete)
        {
            bCanDelete = !GetConfirmDelete();
        }
        return bCanDelete;
    }
    
    /**
     * true selects the source path at the current index; false selects the target path at the same
     * index.
     */
    protected CPath GetDelPath(boolean bIsFromPath)
    {
        CPath rDelPath = GetFromPath(GetPathIndex());
        
        if(!bIsFromPath)
        {
            rDelPath = GetToPath(GetPathIndex());
        }
        
        return rDelPath;
    }
    
    protected JFrame GetDeleteFrame()
    {
        return CMainFrame.GET_APP();
    }
    
    /**
     * Hides Skip on the last path, where there is nothing to skip to; for example, with 3 paths
     * and index 2, 2 >= 2 hides it.
     */
    protected boolean GetShowConfirmDeleteSkipBtn()
    {
        boolean bShowSkipBtn = true;

        if(GetPathIndex() >= GetFromPathSize() - 1)
        {
            bShowSkipBtn = false;
        }

        return bShowSkipBtn;
    }

    protected boolean GetShowConfirmDeleteApplyToAllBtn()
    {
        // Apply to all makes sense only when more than one path is queued.
        return GetFromPathSize() > 1;
    }
    
    private void OnConfirmDelete()
    {
        CPath rDelPath = GetDelPath(true);
        if (rDelPath != null)
        {
            long lThreadID = -1;

            if (GetThread() != null)
            {
                lThreadID = GetThread().getId();
            }

            // A stored apply-to-all answer is reused without showing the dialog again.
            if (GetApplyToAllDelete())
            {
                OnConfirmDeleteOpt(GetApplyToAllDeleteOpt());
            }
            else
            {
                // create dlg and show
                CConfirmDeleteDlg dlg = new CConfirmDeleteDlg(
                        GetDeleteFrame(), true, lThreadID);

                String sMsg = String.format(CString
                        .LoadString("IDS_CONFIRM_DEL_PERMANENT1"),
                        rDelPath.GetPath());
                dlg.SetMainMsg(sMsg);

                boolean bShowSkipBtn = GetShowConfirmDeleteSkipBtn();
                dlg.ShowSkipBtn(bShowSkipBtn);

                dlg.ShowApplyToAllBtn(GetShowConfirmDeleteApplyToAllBtn());

                dlg.setVisible(true);

                // if user selected Apply to All, we need to prepare our flags
                SetApplyToAllDelete(dlg.GetApplyToAll());
                // Resets the stored option to cancel, so that only OnConfirmDeleteOpt records a
                // delete or skip; a closed or cancelled dialog therefore leaves 2.
                SetApplyToAllDeleteOpt(2);

                int nRc = dlg.GetExitCode();
                OnConfirmDeleteOpt(nRc);
            }
        }
        else if (DEBUG)
        {
            CUtils.ASSERT(this.getClass().getName(), CUtils
                    .GetLineNumber(),
                    "DeletePath should never be NULL!", true);
        }
    }

    /**
     * 0 deletes and 1 skips, and each is stored for apply-to-all; any other value cancels and
     * posts event 3020.
     */
    private void OnConfirmDeleteOpt(int nOpt)
    {
        switch (nOpt)
        {
            case 0:
                SetApplyToAllDeleteOpt(0); // user selected to delete
                OnDeleteConfirmed();
                break;

            case 1:
                SetApplyToAllDeleteOpt(1); // user selected skip
                OnSkip();
                break;

            default:
                OnCancel(true);
        }
    }
}
