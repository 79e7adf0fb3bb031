package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmListFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

/**
 * Upload message, id 24, which sends a local file to a remote path over the connection.
 */
public class CThreadMsgUploadRemote extends CThreadMsgTransfer 
{
 
  /**
   * Constructor
   * 
   * @see CWorkerThreadID#CWorkerThreadID(Thread, int, Object)
   */
  public CThreadMsgUploadRemote(Thread rThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
  {
    super(rThread, 24, rSource, rClientInfo, nCompressionType);
  }
  
  /**
   * Protected copy constructor
   * 
   * @param rCopyFrom <code>CWorkerThreadID</code> to copy
   */
  protected CThreadMsgUploadRemote(CWorkerThreadID rCopyFrom)
  {
    super(rCopyFrom);
    
    // Only a source of this same type gets the extra copy; the super constructor has already
    // copied the base fields.
    if(rCopyFrom instanceof CThreadMsgUploadRemote)
      Copy((CThreadMsgUploadRemote) rCopyFrom, false);
  }  
  
   /**
   * Indicates whether this object is for a download;
   * this is an upload operation
   * 
   * @return Returns false always
   */
  @Override
  public boolean IsDownload()
  {
    return false;
  }
  
   /**
   * Returns a copy of this object
   * 
   * @return Returns a copy of this object
   */
  @Override
  public Object clone()
  {
    CThreadMsgUploadRemote rCopy = new CThreadMsgUploadRemote(this);
    return rCopy;
  }
  
  /**
   * Helper to validate the given path is good to overwrite
   * 
   * @param rToPath <code>CPath</code> to check
   * @return Returns true if path is good, false otherwise
   */
  @Override
  protected boolean IsOverwritePathAvailable(CPath rToPath)
  {
    // For an upload the overwrite target lies on the remote side, so the remote check applies.
    return IsRemotePathAvailable(rToPath);
  }
  
  /**
   * Create a remote directory for the given <code>CPath</code>
   * 
   * @param rPath <code>CPath</code> for directory
   * @return Returns the listed file after the create attempt
   */
  @Override
  protected CFile CreateTargetDir(CPath rPath)
  {
    CThreadMsgCreateDirRemote.CreateDir(this, GetSUConnection(), rPath);
    // The result is whatever CreateDir left as the listed file, which may be stale or null if the
    // create failed.
    return GetListFile();
  }
  
  /**
   * Helper to transfer one file/directory
   *
   * @param rFromPath File/dir to transfer
   * @param rToPath Target file/dir
   * @return Returns true if the transfer was successful, false otherwise
   */
  @Override
  protected boolean Transfer(CPath rFromPath, CPath rToPath)
  {
    boolean bContinue = false;
   
    // The start time is reset on a first run or on a resume, so rate and elapsed time are measured
    // from the current attempt.
    if(GetStartTime() <= 0 || GetResume())
      SetStartTime(System.currentTimeMillis());
    
    if(rFromPath != null && rToPath != null) 
    {
      int anRetCodes[] = UploadFile(rFromPath.GetPath(), rFromPath.GetSize(), rToPath.GetPath());
      // A null or wrongly sized result means there was no connection, so no codes are stored and
      // the transfer reports failure.
      if(anRetCodes != null && anRetCodes.length == 2)
      {
        SetHTTPCode(anRetCodes[0]);
        SetSUResult(anRetCodes[1]);
        
        // 206 is accepted alongside 200 because a resumed upload returns partial content.
        if((anRetCodes[0] == 200 || anRetCodes[0] == 206) && anRetCodes[1] == 0)
          bContinue = true;
      }
    }
    
    return bContinue;
  }
  
  /**
   * Upload the given file to the server
   * 
   * @param sPath Absolute path of file to read
   * @param lSize Size of file to read in bytes
   * @param sRemotePath Absolute path of file to write
   * @return Returns the HTTP code and the server result code, or null
   *         if there is no connection
   */
  protected int [] UploadFile(String sPath, long lSize, String sRemotePath)
  {
    int anRetCodes[] = null;
    
    if(GetSUConnection() != null)
    {
      long lResumeStartIdx = -1;
      // A resume offset from the previous listing takes precedence; an apply-to-all overwrite with
      // option 0 starts at byte 0; otherwise -1 is passed.
      if(CanUsePrevListPath(sRemotePath)) 
        lResumeStartIdx = GetPrevListPathSize();
      else if(GetApplyToAllOverwrite() && GetApplyToAllOverwriteOpt() == 0)
        lResumeStartIdx = 0;
      anRetCodes = GetSUConnection().SendUpload(GetNewTransferID(), sPath, lSize, sRemotePath, lResumeStartIdx);
    }
    
    return anRetCodes;
  }
    
  /**
   * Return next tranfer id
   * 
   * @return Returns next transfer id to use
   */
  public static long GetNewTransferID()
  {
    // The ids count down from Long.MAX_VALUE - 1, so the first id is MAX_VALUE - 2. The update is
    // not synchronized, so concurrent callers can get the same id.
    m_lTransferID -= 1;
    return m_lTransferID;
  }
  
  /**
   * Returns the default setting for whether to confirm overwrite
   * 
   * @return Returns the default setting for whether to confirm overwrite
   */
  @Override
  protected boolean GetDefConfirmOverwrite()
  {
    return true;
  }
  
  /**
   * Helper triggered from a transfer when an item is done
   * 
   * @return Returns true to continue with the transfer, false otherwise
   */
  @Override
  protected boolean OnTransferItemDone()
  {
    boolean bContinue = true;
    
    CPath rToPath = GetToPath(GetPathIndex());
    if(rToPath != null)
    {
      CRemoteFile fListFile = null;
      int anListCodes[] = null;
      
      if(GetSUConnection() != null)
      {
        // List updates are paused so that this confirming listing does not refresh the views; they
        // must be turned back on even on the file branch.
        TurnOffListUpdates();
        if(rToPath.IsDir())
          anListCodes = GetSUConnection().SendListDir(rToPath.GetPath());
        else
          anListCodes = GetSUConnection().SendListFile(rToPath.GetPath());
        TurnOnListUpdates();
      }
      if(anListCodes != null && anListCodes[0] == 200 && anListCodes[1] == 0)
      {
        if(GetSUConnection() != null)
        {
          CRemoteFile fDir = (CRemoteFile) GetSUConnection().GetListDir();
          if(fDir != null)
          {
            // A file is listed as its parent holding the file, so child 0 is the file itself; a
            // directory listing is the directory itself.
            if(!rToPath.IsDir())
              fListFile = (CRemoteFile) fDir.GetChildFile(0);
            else
              fListFile = fDir;
          }
        }
      }
      
      bContinue = (fListFile != null);
      if(!bContinue)
      {
        // Error 48 means the uploaded item could not be listed back; ProcessError turns it into
        // the confirm dialog.
        SetErrorID(48);
        PostEvent(3005, this);
      }
      
      SetListFile(fListFile);
    }
    
    if(bContinue)
    {
      // successfully confirmed and updated full path as well as
      // destination path
      PostEvent(3021, clone());
      // reset flags for the next file or directory
      ResetFlags();
      ResetPrevListData();
    }
    
    return bContinue;
  }
    
  /**
   * Process errors related to failed operations
   *
   * @see CThreadMsg#ProcessError()
   */
  @Override
  protected void ProcessError()
  {
    switch(GetErrorID())
    {
      case 48:
    	// The path is the current target, the same one OnTransferItemDone tried to list.
    	CPath rListPath = GetToPath(GetPathIndex());
        OnConfirmFailedToList(rListPath);
        break;
        
      default:
        super.ProcessError();
        break;
    }
  }  
    
  /**
   * Helper triggered if a list fails
   * 
   * @param rListPath <code>CPath</code> to list
   */
  @Override
  protected void OnConfirmFailedToList(CPath rListPath)
  {
	  // Nothing is shown without the main frame or a thread; the dialog is keyed to the thread id.
	  if(CMainFrame.GET_APP() != null && GetThread() != null)
	  {
		  long lThreadID = GetThread().getId();
		  CConfirmListFailedDlg dlg = new CConfirmListFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
		  
		  String sMsg = CString.LoadString("IDS_CONFIRM_LIST_FAILED_DEF_MSG");
		  if(rListPath != null)
		  {
			  if(GetErrorID() == 48)
	            sMsg = String.format(CString.LoadString("IDS_CONFIRM_TRANSFER_LIST_FAILED_FMT_MSG"), rListPath.GetPath());
			  else
				sMsg = String.format(CString.LoadString("IDS_CONFIRM_LIST_FAILED_FMT_MSG"), rListPath.GetPath());
		  }
		  dlg.SetMainMsg(sMsg);
		  
		  String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
		  dlg.SetBtnMsg(sBtnMsg);
		  
		  String sDetails = CThreadMsg.FormatErrorMsg(GetHTTPCode(), GetSUResult());
		  dlg.SetDetailMsg(sDetails);
		  
		  dlg.setVisible(true);
		  
		  // Exit code 0 retries; every other choice, including closing the dialog, cancels.
		  switch(dlg.GetExitCode())
		  {
			  case 0:
				  OnRetry();
				  break;
				  
			 default:
				 OnCancel(true);
		  }
	  }
  }  
  
  /**
   * Create and return the appropriate <code>CThreadMsgCreateDir</code>
   * based on the given <code>CThreadMsg</code>
   *  
   * @param rCopyFrom <code>CThreadMsg</code> object to copy
   * @return Returns a valid <code>CThreadMsgCreateDir</code> or null for failure
   */
  @Override
  protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)
  {
    CThreadMsgCreateDir rMsg = null;
    
    if(rCopyFrom != null)
    {
      // The new remote create-dir message copies only the thread, source, client info and
      // compression type from the given message.
      rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
    }
    
    return rMsg;
  }

  private static long m_lTransferID = Long.MAX_VALUE -1;
  
}
