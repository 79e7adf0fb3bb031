/*
 * Lists remote directories and falls back to the home directory when the first listing fails. The
 * list-initial-home-dir flag lives on the worker CRemoteThread and is shared by messages on that
 * thread, while the failed-initial flag belongs to each message. On the first failure, the path at
 * the current index is replaced by "~" and listing runs again. If that retry also fails, a dialog
 * offers to list again, and any later failure goes to the base handling. A successful listing
 * clears both flags.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedInitialDirDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.strings.CString;

public class CThreadMsgListRemote extends CThreadMsgList {
	/**
	 * Copy does not carry this flag, so a clone starts with it false.
	 */
	private boolean m_bFailedToListInitialHomeDir = false;
	
	public CThreadMsgListRemote(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
		InitVars();
	}
	
	protected CThreadMsgListRemote(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        if (rCopyFrom instanceof CThreadMsgListRemote)
            Copy((CThreadMsgListRemote) rCopyFrom, false);
    }
	
	private void InitVars() {
	}

	public boolean Copy(CThreadMsgListRemote rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		
		if (rCopyFrom != null) {
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper))
				bChanged = true;
		}
		
		return bChanged;
	}
	
	@Override
	public Object clone() {
		return new CThreadMsgListRemote(this);
	}
	
	private boolean GetFailedToListInitialHomeDir() {
		return m_bFailedToListInitialHomeDir;
	}
	
	private boolean SetFailedToListInitialHomeDir(boolean bVal) {
		boolean bChanged = false;
		
		if (m_bFailedToListInitialHomeDir != bVal) {
			m_bFailedToListInitialHomeDir = bVal;
			bChanged = true;
		}
		
		return bChanged;
	}
	
	@Override
	protected void OnSendListOK() {		
		// Both flags are cleared before the base handling, so later failures on this thread take
		// the normal error path.
		SetListInitialHomeDir(false);
		SetFailedToListInitialHomeDir(false);
		super.OnSendListOK();
	}
	
    @Override
    protected void ProcessError() {
    	if (DEBUG)
    		System.out.println("CThreadMsgListRemote.ProcessError -->");
    	
    	// Without a main frame or thread this throws IllegalArgumentException instead of handling
    	// the error.
    	if (CMainFrame.GET_APP() != null && GetThread() != null) {
    		long lThreadID = GetThread().getId();
    		int nHTTPCode = GetHTTPCode(); 
    		int nSUResult = GetSUResult();
    		
            if (GetListInitialHomeDir() == true) {
                if (DEBUG)
                    System.out.println("if | GetListInitialHomeDir");
                // The shared flag is cleared before the retry, so a failed retry goes to the else
                // branch below.
                SetListInitialHomeDir(false);
                SetFailedToListInitialHomeDir(true);

                // Retry the listing from the home directory
                int nIdx = GetPathIndex();
                CPath rFromPath = GetFromPath(nIdx);

                // The failing path is removed and "~" is added as a directory path, then this
                // message lists again through OnList(false).
                RemoveFromPath(rFromPath);
                rFromPath = new CPath("~", true, false);
                AddFromPath(rFromPath);
                
                OnList(false);
            } else {
                if (DEBUG)
                    System.out.println("else | GetListInitialHomeDir");
                // This is reached when the "~" retry itself failed.
                if (GetFailedToListInitialHomeDir()) {
                    if (DEBUG)
                        System.out.println("if | GetFailedToListInitialHomeDir");
                    OnConfirmFailedToListInitialHomeDir();
                } else {
                    if (DEBUG)
                        System.out.println("else | GetFailedToListInitialHomeDir");
                    super.ProcessError();
                }
            }
            
            if (DEBUG)
        		System.out.println("CThreadMsgListRemote.ProcessError <--");
    	} else
    		throw new IllegalArgumentException("GetThread() or CMainFrame.GET_APP() == null");
    }

    private void OnConfirmFailedToListInitialHomeDir() {
    	if (DEBUG)
    		System.out.println("CThreadMsgListRemote.OnConfirmFailedToListInitialHomeDir -->");
        // -1 is passed when there is no thread.
        long lThreadID = -1;
    	if (GetThread() != null)
    		lThreadID = GetThread().getId();

    	CConfirmListFailedInitialDirDlg dlg = new CConfirmListFailedInitialDirDlg(CMainFrame.GET_APP(), true, lThreadID);
        String sMsg = CString.LoadString("IDS_CONFIRM_LIST_FAILED_DEF_MSG");
        CPath rFromPath = GetFromPath(GetPathIndex());

        // With a current from path, the default text is replaced by a formatted message that
        // includes that path.
        if (rFromPath != null) {
            sMsg = String.format(CString.LoadString("IDS_CONFIRM_LIST_FAILED_INITIAL_FMT_MSG"), "FTP Voyager JV", rFromPath.GetPath(), "FTP Voyager JV", "Serv-U");
        }

        dlg.SetMainMsg(sMsg);
        String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
        dlg.SetBtnMsg(sBtnMsg);
        
        dlg.setVisible(true);
        int nRc = dlg.GetExitCode();
        // Exit code 0 lists again; any other code does nothing further.
        switch(nRc) {
	        case 0:
	        	OnList(false);
	        	break;
	        default:
	        	break;
        }
        
        if (DEBUG)
    		System.out.println("CThreadMsgListRemote.OnConfirmFailedToListInitialHomeDir <--");
    }
    
	private boolean GetListInitialHomeDir() {
		boolean bVal = true;
		
		// Without a CRemoteThread worker this returns true, so any failure is treated as a first
		// listing and retried with "~".
		if (GetWorkerThread() != null && GetWorkerThread() instanceof CRemoteThread) {
			CRemoteThread tThread = (CRemoteThread) GetWorkerThread();
			bVal = tThread.GetListInitialHomeDir();
		} // end if (GetWorkerThread() != null && ...)
		
		return bVal;
	}
	
	private boolean SetListInitialHomeDir(boolean bVal) {
		boolean bChanged = false;
		// Without a CRemoteThread worker nothing is stored and no change is reported.
		if (GetWorkerThread() != null && GetWorkerThread() instanceof CRemoteThread) {
			CRemoteThread tThread = (CRemoteThread) GetWorkerThread();
			bChanged = tThread.SetListInitialHomeDir(bVal);
		}
		return bChanged;
	}
}
