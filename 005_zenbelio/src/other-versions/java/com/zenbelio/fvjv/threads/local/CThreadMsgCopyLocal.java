/*
 * Carries out copy and move requests on the local disk. CreateTargetDir makes target folders and
 * CopyFile handles one file at a time. CopyFile branches on the move flag. A move renames the
 * source onto the target and, when the result pair reads 200 and 0, posts a delete for the source
 * path. A copy streams the bytes through Copy, then carries over the time stamp and read/write
 * flags. Results travel as two-int arrays whose second slot holds 0 on success, 1 on failure and,
 * from Copy, 6 when the source is absent.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCopy;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
* <p>Copies or moves files on the local file system.</p>
*/

public class
  CThreadMsgCopyLocal
extends
  CThreadMsgCopy
{

  // ********************************** Constructors **********************************
  public
  CThreadMsgCopyLocal(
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
  }

  /**
   * Copy constructor used by clone; the cast and Copy call run only when the message being copied
   * is itself a local copy message.
   */
  protected
  CThreadMsgCopyLocal(
    CWorkerThreadID rCopyFrom
  )
  {
    super(
      rCopyFrom
      );

    if(rCopyFrom instanceof CThreadMsgCopyLocal)
    {
      Copy(
        (CThreadMsgCopyLocal) rCopyFrom,
        false
      );
    }
  }

  // ********************************** Public Lib **********************************

  @Override
  public Object
  clone(
  )
  {
    // Going through the protected copy constructor keeps the clone the same local type as this
    // message.
    return new CThreadMsgCopyLocal( this );
  }

  // ********************************** Protected Lib **********************************

  /**
   * Returns false.
   */
  @Override
  public boolean
  IsDownload(
  )
  {
	return false;
  }
  /**
   * Ensures the folder at rPath exists, creating any missing parents through CFileSystemUtils, and
   * wraps it in a CLocalFile; an existing folder is reused as is. Returns null when rPath is null
   * or nothing exists on disk afterwards, and in that case the SU result is not set to 0.
   */
  @Override
  protected CFile
  CreateTargetDir(
    CPath           rPath
  )
  {

    CFile fCreatedDir = null;
    if(rPath != null)
    {
      // The 200 is set before any disk work, so a failed creation shows only in the SU result and
      // the null return.
      SetHTTPCode(200);
      File fNewDir = new File(
    	  rPath.GetPath());
      if(
        !fNewDir.exists()
      ){
        fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(
        		fNewDir.getAbsolutePath());
        // Success is judged by the returned handle existing on disk, not by the call itself.
        if(
          fNewDir.exists()
        ){
          SetSUResult(0);
          fCreatedDir = new CLocalFile( fNewDir );
        }
      }
      else
      {
        fCreatedDir = new CLocalFile( fNewDir );
        SetSUResult(0);
      }
    }
    return fCreatedDir;
  }

  @Override
  protected int[]
  CopyFile(
    CPath rFromPath,
    CPath rToPath
  )
  {
    // Starts from the pair {200, 1}; the first slot is never changed here, so only the second slot
    // records the outcome.
    int[] anRetCodes = { 200, 1 };


    if(
      GetMovingFiles()
    ){
      if(
        rFromPath != null &&
        rToPath != null
      ){
        // A move is a single renameTo of the whole entry; with either path null the second slot
        // stays 1 and no delete is posted.
        anRetCodes[ 1 ] = Rename(
            new File(
          	  rFromPath.GetPath()),
            new File(
          	  rToPath.GetPath())
        );

      }
      if(
        anRetCodes[ 0 ] == 200 &&
        anRetCodes[ 1 ] == 0
      ){
        // Reached only after a successful rename, and it is given the original source path.
        PostDelete(rFromPath);
      }
    }
    else
    {
      // The copy branch leaves the source in place and returns Copy's code of 0, 1 or 6 in the
      // second slot.
      anRetCodes[ 1 ] = Copy(
          new File(
        	  rFromPath.GetPath()
          ),
          new File(
        	rToPath.GetPath()
          )
        );

    }
    return anRetCodes;
  }

  private int
  Rename(
    File    fSource,
    File    fDestination
  )
  {
    // Returns 0 only when renameTo reports success; a missing source, a false return or a caught
    // exception all leave 1.
    int nRetCode = 1;
    if(
      fSource != null &&
      fDestination != null &&
      fSource.exists()
    ){

      // The destination is handed to CheckFileReplace before the rename is tried; its directory
      // flag reflects what is on disk at that moment.
      CheckFileReplace(
        new CPath(
          fDestination.getAbsolutePath(),
          fDestination.isDirectory(),
          true)
      );


      try
      {
        if(
          fSource.renameTo(
        		  fDestination)
        ){
          // Success
          nRetCode = 0;
        }
      } // try
      catch(SecurityException se)
      {
        if(DEBUG)
        {
          // Exceptions are swallowed, printed only when DEBUG is set, and the code stays 1.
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
    }
    return nRetCode;

  }

  /**
   * Copies the contents of fFrom to fTo, then carries over the last-modified time and the
   * readable/writable flags of fFrom.
   * @param fFrom A handle to the source file.
   * @param fTo A handle to the destination file; it is created if it does not exist.
   * @return 0 if the file was copied successfully, 6 if the source is missing, 1 otherwise.
   */
  private int
  Copy(
    File    fFrom,
    File    fTo
  )
  {
    int nResult = 1;

    if(
      fFrom != null &&
      fFrom.exists() &&
      fTo != null
    ){
        // A missing destination is created empty first; if that fails, the exists() check below
        // skips the copy and the result stays 1.
        if(!fTo.exists()){
            try {
                fTo.createNewFile();
            } catch (IOException ioe) {
                if (DEBUG) {
                    ioe.printStackTrace();
                }
            } catch (SecurityException se) {
                if (DEBUG) {
                    se.printStackTrace();
                }
            }
        }
        if(fTo.exists()){
            FileInputStream rInStream = null;
            FileOutputStream rOutStream = null;

            try
            {
                rInStream = new FileInputStream(fFrom );
                rOutStream = new FileOutputStream(fTo );

                // Bytes move in blocks of 1024 * 1024 = 1048576.
                byte[] aReadBuf = new byte[ 1024 * 1024];
                // The source length is read once up front, and the loop stops when that many bytes
                // have been counted or a cancel is seen.
                long nLen = fFrom.length();
                int nRead = 0;
                long nTotalRead = 0;

                // Example: a 2.5 MiB file takes three reads of 1048576, 1048576 and 524288 bytes,
                // after which nTotalRead equals nLen.
                while (nTotalRead < nLen && !GetCancel() ) {
                    nRead = rInStream.read(aReadBuf);
                    nTotalRead += nRead;
                    rOutStream.write(aReadBuf, 0, nRead);
                }

                // A cancel that ends the loop early leaves nTotalRead below nLen, so the result
                // stays 1 and the partly written target stays on disk.
                if( nTotalRead == nLen ) {
                    nResult = 0;  //success
                }

            } // try
            catch(FileNotFoundException fnfe)
            {
                if(DEBUG)
                {
                    System.out.println(
                            String.format(
                                    "EXCEPTION:  We couldn't find the file that the Streams are trying to connect to. (%s)",
                                    fnfe.getMessage()
                            )
                    );
                }
            }
            catch (IOException ioe)
            {
                if(DEBUG)
                {
                    System.out.println(
                            String.format(
                                    "EXCEPTION:  EXCEPTION:  We couldn't read or write to the streams. (%s)",
                                    ioe.getMessage()
                            )
                    );
                }
            }
            finally
            {
                // Each stream is closed in its own try, so an error closing one does not stop the
                // other from closing.
                if (rInStream != null)
                {
                    try
                    {
                        rInStream.close();
                    }
                    catch(IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }
                if (rOutStream != null)
                {
                    try
                    {
                        rOutStream.close();
                    } catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                    }
                }
            }
            //Need to set the last-modified date for out file.
            fTo.setLastModified( fFrom.lastModified() );
            // These flags and the time stamp are applied whenever the target exists, including
            // after a failed or cancelled copy.
            fTo.setWritable( fFrom.canWrite() );
            fTo.setReadable( fFrom.canRead() );
        }
        //end-if, ensure that fTo exists, either it already did, or we created it.
    } //end-if, ensure that the file objects are not null, and that fFrom exists
    else
    {
        // 6 marks a null handle or a missing source, while a target that could not be created
        // gives 1.
        nResult = 6;
    }
    return nResult;
  }

  /**
   * Builds the create-dir message for nested folders from the given message's thread, source and
   * client info, passing false for bWhenDoneEnterRename; a null argument gives null.
   */
  @Override
  protected CThreadMsgCreateDir
  CreateThreadMsgCreateDir(
    CThreadMsg     rCopyFrom
  )
  {
    CThreadMsgCreateDir rMsg = null;
    if(rCopyFrom != null )
    {
    	rMsg =
        new CThreadMsgCreateDirLocal(
          rCopyFrom.GetThread(),
          rCopyFrom.GetSource(),
          rCopyFrom.GetClientInfo(),
          false
         );
    }
    return rMsg;
  }

}
