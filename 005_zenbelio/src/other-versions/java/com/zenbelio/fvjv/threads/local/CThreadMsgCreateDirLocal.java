/*
 * Creates one local folder for a create-dir request. CreateDir finds the parent of the requested
 * path, has the Swing FileSystemView make a default-named folder there, then renames it to the
 * requested name. On success the new folder becomes the list file and the result pair reads 200
 * and 0; otherwise it reads 200 and 1.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

/**
* <p>Creates directories on the local file system.</p>
*/

public class
  CThreadMsgCreateDirLocal
extends
  CThreadMsgCreateDir
{

  // ********************************** Constructors **********************************
  public
  CThreadMsgCreateDirLocal(
	Thread             tThread,
    Object             rSource,
    CClientInfo   	     rClientInfo,
    boolean            bWhenDoneEnterRename
  )
  {
    super(
      tThread,
      rSource,
      rClientInfo,
      bWhenDoneEnterRename
      );

    InitVars();
  }

  /**
   * Copy constructor behind clone; because Copy is passed false, it changes nothing here.
   */
  protected
  CThreadMsgCreateDirLocal(
    CWorkerThreadID rCopyFrom
  )
  {
    super(
      rCopyFrom
      );

    if(rCopyFrom instanceof CThreadMsgCreateDirLocal)
    {
      Copy(
        (CThreadMsgCreateDirLocal) rCopyFrom,
        false
      );
    }
  }


  private void
  InitVars(
  )
  {
  }

  // ********************************** Public Lib **********************************

  public boolean
  Copy(
    CThreadMsgCreateDirLocal     rCopyFrom,
    boolean                           bCallSuper
  )
  {
    boolean bChanged = false;
    if(rCopyFrom != null)
    {
      // The parent's Copy runs only when bCallSuper is true, and its result is reported; with
      // false this returns false and copies nothing.
      if(
        bCallSuper &&
        super.Copy(
          rCopyFrom,
          bCallSuper)
      ){
        bChanged = true;
      }
    }
    return bChanged;
  }

  @Override
  public Object
  clone(
  )
  {
    return new CThreadMsgCreateDirLocal( this );
  }

  // ********************************** Protected Lib **********************************

  @Override
  protected int[]
  CreateDir(
    CPath rPath
  )
  {
    int[] anRetCodes = new int[2];
    anRetCodes[ 0 ] = 200;
    anRetCodes[ 1 ] = 1;


    if( rPath != null )
    {

      // The separator used to find the parent comes from the path's kind: the platform separator
      // for local paths, the remote one otherwise.
      String sSep = null;

      // Check if local or remote
      if( rPath.IsLocal() )
      {
        sSep = File.separator;
      }
      else
      {
        sSep = CRemoteFile.GetFileSeparatorStatic();
      }

      File fParent = new File(
    		  CPath.GetParentPath(
    				  rPath.GetPath(),
                      sSep
    		  )
      );

      // Create a new folder with the default name in the parent, then rename it to the requested path.
      File fNewFolder = null;

      try{
          // createNewFolder chooses its own default name inside fParent, and the rename then gives
          // it the requested name; if the rename fails, the default folder is deleted again.
          fNewFolder = FileSystemView.getFileSystemView().createNewFolder(fParent);
          File fTemp = new File(rPath.GetPath());
          if( !fNewFolder.renameTo(fTemp) ){
              // The default-named folder is removed again when the rename fails.
              fNewFolder.delete();
          }

          // Success is decided by whether the requested path exists afterwards, so a folder that
          // already had that name also yields 0.
          fNewFolder = new File(rPath.GetPath());

      } catch (IOException ex){
          if(DEBUG) {
              System.out.println( "ASSERT:  file system error, could not create a new folder");
          }
      }

      if(
        fNewFolder != null &&
        fNewFolder.exists()
      ){
        CLocalFile fNewLocalFolder = new CLocalFile(fNewFolder);
        if(
          fNewLocalFolder != null
        ){
          // Success
          anRetCodes[ 1 ] = 0;
          // The new folder is stored as the list file only on success.
          SetListFile( fNewLocalFolder );
        }
      }
    }
    return anRetCodes;

  }

}
