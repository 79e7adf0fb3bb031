/*
 * Renames one local file or folder for a rename request and returns the two-int result pair. The
 * pair holds 200 and then 0 on success, 1 when renameTo fails or throws, or 6 when the source does
 * not exist. CheckFileReplace is given both paths before renameTo is tried.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

import java.io.File;

/**
* <p>Renames files on the local file system.</p>
*/

public class
  CThreadMsgRenameLocal
extends
  CThreadMsgRename
{

  // ********************************** Constructors **********************************
  public
  CThreadMsgRenameLocal(
	Thread             tThread,
    Object             rSource,
    CClientInfo          rClientInfo
  )
  {
    super(
      tThread,
      rSource,
      rClientInfo
      );
    InitVars();
  }

  /**
   * Copy constructor behind clone; the Copy call with false changes nothing in this class.
   */
  protected
  CThreadMsgRenameLocal(
    CWorkerThreadID rCopyFrom
  )
  {
    super(
      rCopyFrom
      );

    if(rCopyFrom instanceof CThreadMsgRenameLocal)
    {
      Copy(
        (CThreadMsgRenameLocal) rCopyFrom,
        false
      );
    }
  }

  private void
  InitVars(
  )
  {
  }

  // ********************************** Miscellaneous **********************************

  public boolean
  Copy(
    CThreadMsgRenameLocal     rCopyFrom,
    boolean                           bCallSuper
  )
  {
    boolean bChanged = false;
    if(rCopyFrom != null)
    {
      // The parent's Copy runs only when bCallSuper is true; otherwise this returns false.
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

  // ********************************** Public Lib **********************************

  @Override
  public Object
  clone(
  )
  {
    return new CThreadMsgRenameLocal( this );
  }


  // ********************************** Protected Lib **********************************

  @Override
  protected int[]
  Rename(
    CPath rSourcePath,
    CPath rDestinationPath
  )
  {

    // The first slot is always 200; only the second slot reports the outcome.
    int[] anRetCodes = new int[2];
    anRetCodes[ 0 ] = 200;
    anRetCodes[ 1 ] = 1;

    File fSource = new File(
    		rSourcePath.GetPath());
    File fDest = new File(
    		rDestinationPath.GetPath());

    if(
        fSource.exists()
    ){

      // The replace check happens only when the source exists, and always before the rename.
      CheckFileReplace(
        rSourcePath,
        rDestinationPath);

      try
      {

        if(
          fSource.renameTo(
        		  fDest)
        ){
          // Success
          anRetCodes[ 1 ] = 0;
        }
      } // try
      catch(SecurityException se)
      {
        // Caught exceptions are printed only when DEBUG is set and leave the code at 1.
        if(DEBUG)
        {
          se.printStackTrace();
        }
      }
      catch(NullPointerException npe)
      {
        if(DEBUG)
        {
          npe.printStackTrace();
        }
      }
    } // end-if, source file exists
    else // source file is missing
    {
      anRetCodes[ 1 ] = 6;
    }

    return anRetCodes;

  }




}
