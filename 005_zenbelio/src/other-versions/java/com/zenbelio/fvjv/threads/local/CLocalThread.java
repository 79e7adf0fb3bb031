package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.Component;

/**
*<p>Worker thread that handles requests regarding operations on the local file system, such as
* listing, creating, renaming, deleting, copying and opening files and directories.</p>
*/

public class
  CLocalThread
extends
  CBaseThread
{

  // ********************************** Constants **********************************
  /** The name given to the local thread used to list local files and change directories. */
  public static final String THREAD_NAME_GENERAL = "LocalGeneralThread";

  /** The name given to the local thread used to list thumbnails. */
  public static final String THREAD_NAME_THUMBS = "LocalThumbThread";

  /** The name given to the local thread used to delete files. */
  public static final String THREAD_NAME_DELETE = "LocalDeleteThread";

  /** The name given to the local thread used to copy files. */
  public static final String THREAD_NAME_COPY = "LocalCopyThread";

  /** The name given to the local thread used for opening files. */
  public static final String THREAD_NAME_OPEN = "LocalOpenThread";

  // ********************************** Constructors **********************************
  /**
   * <p>Wrapper for the constructor in CBaseThread.</p>
   */
  public
  CLocalThread(
    Component rcEventSource,
    String    sThreadName
  )
  {
    super(
      rcEventSource,
      sThreadName
    );
    InitVars();

  }


  // ********************************** Miscellaneous **********************************
  private void
  InitVars()
  {

  }


  // ********************************** Public Lib **********************************
  /**
   * Posts a CThreadMsgListLocal that will cause the thread to list your local root directory.
   * @param rSource The source of the call; This object will be returned when/if there are events posted with the results of this function.
   * @return	True if successful, false if not.
   */
  public boolean
  PostListRootDir(
    Object    rSource,
    CClientInfo rClientInfo
  )
  {
    boolean  bRet = false;
    // Message id 6 is the one CThreadMsgListLocal.OnList treats as a request to list the local
    // root rather than a path.
    CThreadMsgListLocal rMsg =
      new CThreadMsgListLocal(
        this,
        6,
        rSource,
        rClientInfo
      );
    // A constructor never yields null, so this branch always runs and the method always returns
    // true once the message is posted.
    if(rMsg != null)
    {
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;

  }


  // ********************************** Virtual Function Overrides **********************************
  /**
   * Returns a CThreadMsgListLocal instance.
   */
  @Override
  protected CThreadMsgList
  CreateThreadMsgList(
    Thread tThread,
    Object rSource,
    CClientInfo rClientInfo
  ){
    // Uses id 5 rather than 6, so OnList takes the normal path-listing branch instead of listing
    // the root.
    return new CThreadMsgListLocal(
    		tThread,
    		5,
    		rSource,
    		rClientInfo
    );

  }

  /**
   * Creates and posts a CThreadMsgCopyLocal to this thread instance.
   */
  @Override
  public boolean
  PostCopyFiles(
    Object           rSource,
    CClientInfo        rClientInfo,
    String           sAbsFromPath,
    String           sAbsToPath,
    CPath[]          arTransferPaths,
    boolean          bMovingFiles
  )
  {
    boolean bRet = false;
    // The message carries the move flag, both absolute roots and the relative paths; all must be
    // set before posting, since the worker thread reads them once the message is queued.
    CThreadMsgTransfer rMsg = new CThreadMsgCopyLocal(
      this,
      rSource,
      rClientInfo
    );
    if(rMsg != null)
    {
      rMsg.SetMovingFiles(bMovingFiles);
      rMsg.SetTransferFromPath(sAbsFromPath);
      rMsg.SetTransferToPath(sAbsToPath);

      // Add all the paths to transfer
      if(arTransferPaths != null)
      {
        // A null array posts a message with no paths; the copy then has nothing to process.
        for(int nIdx = 0; nIdx < arTransferPaths.length; nIdx++)
        {
          rMsg.AddFromPath( arTransferPaths[nIdx] );
        }
      }

      // Processing starts from the first path added above.
      rMsg.SetPathIndex(0);
      PostMessage(rMsg);
      bRet = true;
    }
    return bRet;
  }

  /**
   * Returns a CThreadMsgThumbLocal instance.
   */
  @Override
  protected CThreadMsgThumb
  CreateThreadMsgThumb(
    Thread tThread,
    Object rSource,
    CClientInfo                     rClientInfo,
    int                             nThumbWidth,
    int                             nThumbHeight,
    boolean                         bIsPreview
  ){
    // Passes this thread rather than tThread, unlike the other factory methods here.
    return new CThreadMsgThumbLocal(
      this,
      rSource,
      rClientInfo,
      nThumbWidth,
      nThumbHeight,
      bIsPreview
    );
   }

  /**
   * Creates and posts a CThreadMsgDownloadLocal to this thread instance, only when files are being opened.
   */
  @Override
  public boolean
  PostDownloadFiles(
    Object           rSource,
    CClientInfo        rClientInfo,
    String           sAbsFromPath,
    String           sAbsToPath,
    CPath[]          arTransferPaths,
    boolean          bMovingFiles,
    boolean          bOpeningFiles
  )
  {
    boolean bRet = false;
    // Only opening is handled locally; a plain download request is dropped and reports false,
    // because local files need no transfer.
    if(bOpeningFiles)
    {
      CThreadMsgTransfer rMsg = new CThreadMsgDownloadLocal(
        this,
        rSource,
        rClientInfo
      );
      if(rMsg != null)
      {
        rMsg.SetMovingFiles(bMovingFiles);
        // The opening flag is recorded so the transfer base class can open the files once the
        // no-op transfer succeeds.
        rMsg.SetOpeningFiles(bOpeningFiles);
        rMsg.SetTransferFromPath(sAbsFromPath);
        rMsg.SetTransferToPath(sAbsToPath);

        // Add all the paths to transfer
        if(arTransferPaths != null)
        {
          for(int nIdx = 0; nIdx < arTransferPaths.length; nIdx++)
          {
            rMsg.AddFromPath( arTransferPaths[nIdx] );
          }
        }

        rMsg.SetPathIndex(0);
        PostMessage(rMsg);
        bRet = true;
      }
    }
    return bRet;
  }

  /**
   * Uploads are not supported by the local thread; always returns false.
   */
  @Override
  public boolean
  PostUploadFiles(
    Object           rSource,
    CClientInfo        rClientInfo,
    String           sAbsFromPath,
    String           sAbsToPath,
    CPath[]          arTransferPaths,
    boolean          bMovingFiles
  )
  {
    // Uploads are not supported by the local thread, so nothing is posted and callers always see
    // false.
    return false;
  }

  /**
   * Returns a CThreadMsgDeleteLocal instance.
   */
  @Override
  protected CThreadMsgDelete
  CreateThreadMsgDelete(
    Thread tThread,
    Object rSource,
    CClientInfo rClientInfo
  ){
    return new CThreadMsgDeleteLocal(
    		tThread,
    		rSource,
    		rClientInfo
    	);

  }

  /**
   * Returns a CThreadMsgCreateDirLocal instance.
   */
  @Override
  protected CThreadMsgCreateDir
  CreateThreadMsgCreateDir(
    Thread tThread,
    Object rSource,
    CClientInfo                     rClientInfo,
    boolean                         bWhenDoneEnterRename
  ){
    return new CThreadMsgCreateDirLocal(
    		tThread,
    		rSource,
    		rClientInfo,
    		bWhenDoneEnterRename
        );
  }

  /**
   * Returns a CThreadMsgRenameLocal instance.
   */
  @Override
  protected CThreadMsgRename
  CreateThreadMsgRename(
	Thread tThread,
    Object rSource,
    CClientInfo rClientInfo
  ){
    return new CThreadMsgRenameLocal(
    		tThread,
    		rSource,
    		rClientInfo
    );

  }

}
