/*
 * Checks a server connection by sending a noop from a worker thread. ProcessEvent runs OnNoop,
 * which starts from failure values (HTTP 503, result 1) and overwrites them only with a two-code
 * reply. On HTTP 200 with result 0 it posts event 3021; any other outcome sets error 100 and posts
 * event 3005. OnError turns error 100 into a dialog, but only for messages created with the
 * checking-communication flag. From that dialog, retry queues a fresh noop on the remote thread,
 * and any other choice raises the app's failed-initial-home-dir count.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmNoopFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;

/*
 * Sends a noop to the server and reports whether it answered.
 */


public class CThreadMsgNoop extends CThreadMsg
{
    //------------------------
    // vars
    
    private boolean m_bCheckingCommunication;
    
    //-------------------------------------------------------------------------
    
    public CThreadMsgNoop(Thread tThread, Object rSource, CClientInfo rClientInfo, 
                            int nCompressionType, boolean bCheckingCommunication)
    {
        super(tThread, 30, rSource, rClientInfo, nCompressionType);
        
        InitVars(bCheckingCommunication);
    }
    
    //---------------------
    
    protected CThreadMsgNoop(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        // Copy is called with bCallSuper false, so only the checking-communication flag is copied
        // here.
        if(rCopyFrom instanceof CThreadMsgNoop)
            Copy((CThreadMsgNoop)rCopyFrom, false);
    }
    
    //-------------------------------------------------------------------------
    
    private void InitVars(boolean bCheckingCommunication)
    {
        m_bCheckingCommunication = bCheckingCommunication;
    }
    
    //-------------------------------------------------------------------------
    // data sync
    
    public boolean Copy(CThreadMsgNoop rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;
        
        if(rCopyFrom != null)
        {
            if(bCallSuper && super.Copy(rCopyFrom, bCallSuper))
                bChanged = true;
            
            // The flag is copied whatever bCallSuper is; copying true onto false returns true even
            // when the base Copy was skipped.
            if(SetCheckingCommunication(rCopyFrom.IsCheckingCommunication()))
                bChanged = true;
        }
        
        return bChanged;
    }

    //---------------------
    
    public Object clone()
    {
        return new CThreadMsgNoop(this);
    }
    
    //-------------------------------------------------------------------------
    // worker thread logic
    
    public void ProcessEvent()
    {
        OnNoop();
    }

    //---------------------
    
    private void OnNoop()
    {
        boolean bContinue = true;
        
        // These failure values stay in place when the connection gives no usable reply, so that
        // case also falls into the error branch.
        SetErrorID(0);
        SetHTTPCode(503);
        SetSUResult(1);
        
        if(bContinue && GetSUConnection() != null)
        {
            int[] anRetCodes = GetSUConnection().SendNoop();
            
            // Only a reply of exactly two codes is used; a null or three-element array keeps 503/1
            // and is treated as a failure.
            if(anRetCodes != null && anRetCodes.length == 2)
            {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
            }

            // Both checks must pass: HTTP 200 with result 1 still sets error 100.
            if(GetHTTPCode() == 200 && GetSUResult() == 0)
            {
                // post a copy of this message as the completion event
                PostEvent(3021, (CThreadMsgNoop)this.clone());
            }
            else
            {
                SetErrorID(100);
                // The failure event carries this instance itself, while the success event carries
                // a clone.
                PostEvent(3005, this);
                bContinue = false;
            }
        }
        else
        {
            // No connection: report the failure with the 503/1 defaults.
            SetErrorID(100);
            PostEvent(3005, this);
        }
    }
    
    //-------------------------------------------------------------------------
     // error logic
    
    public void OnError()
    {
        // Error 100 is the only code handled; any other code just prints a line when DEBUG is on.
        switch(GetErrorID())
        {
            case 100:
                OnConfirmNoopError();
                break;
                
            default:
                if(DEBUG)
                    System.out.println("Unhandled error | CThreadMsgNoop.OnError");
                break;
        }
    }
    
    //---------------------
    
    private void OnConfirmNoopError()
    {
        // With the flag false, a failed noop shows nothing and changes no counter here.
        if(IsCheckingCommunication())
        {
            long lThreadID = -1;
            
            // When no thread is attached, the dialog gets -1 as the thread ID.
            if(GetThread() != null)
                lThreadID = GetThread().getId();
            
            CConfirmNoopFailedDlg dlg = new CConfirmNoopFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
            String sMsg = String.format(CString.LoadString("IDS_CONFIRM_NOOP_FAILED_CONNECTION_FMT_MSG"), "FTP Voyager JV");
            dlg.SetMainMsg(sMsg);
            dlg.setVisible(true);
            
            int nRc = dlg.GetExitCode();
            
            // The retry case casts the owning thread to CRemoteThread, so it needs a thread of
            // that type. The new noop reuses this message's source, client info and compression
            // type, with checking set to true.
            switch(nRc)
            {
                // Exit code 0 (Retry) posts the check again, as the start does; any other code
                // counts one more failure to list the initial home directory.
                case 0:
                    ((CRemoteThread)GetThread()).PostNoop(GetSource(), GetClientInfo(), GetCompressionType(), true);
                    break;
                    
                default:
                    // The counter is only raised when the main frame exists.
                    if(CMainFrame.GET_APP() != null)
                        CMainFrame.GET_APP().IncFailedToListInitialHomeDir();
                    
                    break;
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // vars access
    
    public boolean SetCheckingCommunication(boolean bCheckingCommunication)
    {
        boolean bChanged = false;
        
        // The method returns true only on a real change, which is how Copy reports whether
        // anything differed.
        if(m_bCheckingCommunication != bCheckingCommunication)
        {
            m_bCheckingCommunication = bCheckingCommunication;
            bChanged = true;
        }
        
        return bChanged;
    }

    //---------------------
    
    public boolean IsCheckingCommunication()
    {
        return m_bCheckingCommunication;
    }
}
