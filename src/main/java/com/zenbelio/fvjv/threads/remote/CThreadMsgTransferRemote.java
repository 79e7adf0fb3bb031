package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.io.File;

/**
 * Base for transfer messages that go through the remote connection; it checks local paths on disk
 * and remote paths with a listing, and confirms overwrites by default.
 */
public abstract class CThreadMsgTransferRemote extends CThreadMsgTransfer 
{
  
  /**
   * Constructor
   * 
   * @see CWorkerThreadID#CWorkerThreadID(Thread, int, Object)
   */
  public CThreadMsgTransferRemote(Thread rThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType) 
  {
    super(rThread, nMsgID, rSource, rClientInfo, nCompressionType);
    
    InitVars();
  }
  
  /**
   * Protected copy constructor
   * 
   * @param rCopyFrom <code>CWorkerThreadID</code> to copy
   */
  protected CThreadMsgTransferRemote(CWorkerThreadID rCopyFrom)
  {
    super(rCopyFrom);
    
    // Only a source of this same type has remote fields to copy; the base part was already copied
    // by the super constructor, so the base copy is skipped here.
    if(rCopyFrom instanceof CThreadMsgTransferRemote)
      Copy((CThreadMsgTransferRemote) rCopyFrom, false);
  }
  
  /**
   * Initialize member variables
   */
  private void InitVars()
  {
    
  }  
  
  /**
   * Copy the given <code>CThreadMsgTransferRemote</code> to this obj
   * 
   * @param rCopyFrom <code>CThreadMsgTransferRemote</code> to copy
   * @param bCallSuper If true then call base class implementation
   * @return Returns true if data was changed, false otherwise
   */
  public boolean Copy(CThreadMsgTransferRemote rCopyFrom, boolean bCallSuper)
  {
    boolean bChanged = false;
    
    if(rCopyFrom != null)
    {
      // The remote class adds no fields of its own, so a change is reported only when the base
      // copy reports one.
      if(bCallSuper)
      {
        if(super.Copy(rCopyFrom, bCallSuper))
          bChanged = true;
      }
    }
    
    return bChanged;
  }
  
  /**
   * Check if the given <code>CPath</code> is available for a new file
   * on the local file-system
   * 
   * @return Returns true if <code>CPath</code> is available, false otherwise
   */
  @Override
  protected boolean IsLocalPathAvailable(CPath rTestPath)
  {
    boolean bIsAvailable = true;
    
    // A local path counts as available only when nothing exists there yet, whether file or
    // directory.
    File fTemp = new File(rTestPath.GetPath());
    bIsAvailable = !fTemp.exists();
    
    return bIsAvailable;
  }
  
  /**
   * Check if the given <code>CPath</code> is available for a new file
   * on the remote file-system
   * 
   * @return Returns true if <code>CPath</code> is available, false otherwise
   */
  @Override
  protected boolean IsRemotePathAvailable(CPath rTestPath)
  {
    boolean bIsAvailable = false;
    
    if(rTestPath != null)
    {
      // Element 0 is the HTTP code and element 1 is the server result code.
      int anRetCodes[] = ListPath(rTestPath);
      if(anRetCodes[0] == 200 && anRetCodes[1] == 0)
      {
        if(GetSUConnection() != null)
        {
          CRemoteFile rParent = (CRemoteFile) GetSUConnection().GetListDir();
          if(rParent != null)
          {
            // available only if the listing is empty and is not the tested path itself
            if(rParent.GetChildFileCount() < 1)            
            {
              if(!rTestPath.GetPath().equals(rParent.GetAbsFileName()))
                bIsAvailable = true;
            }
          }
        }
      }
      else if(anRetCodes[0] == 200 && anRetCodes[1] == 6)
        bIsAvailable = true;
    }
    
    return bIsAvailable;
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
  
}
