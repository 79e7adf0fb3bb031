/*
 * Handles opening local files through the transfer flow. The files are already on disk, so
 * Transfer moves no data and only records success, and IsDownload reports true. The shorter
 * constructor passes message ID 21 to the longer one. Target folders are made with
 * CFileSystemUtils.CreateAllDirs, overwrite checks go through IsLocalPathAvailable, overwrite
 * confirmation defaults to true, and no new-transfer event is posted.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.io.File;

/**
* <p>CThreadMsgTransfer descendant to handle opening local files.</p>
*/

public class
    CThreadMsgDownloadLocal
    extends
    CThreadMsgTransfer
{

    // ********************************** Constructors **********************************
    public
    CThreadMsgDownloadLocal(
            Thread thread,
            Object rSource,
            CClientInfo rClientInfo
    )
    {
        // Supplies message ID 21; the four-argument constructor lets a caller choose the ID.
        this(
            thread,
                21,
                rSource,
                rClientInfo
        );
    }

    public
    CThreadMsgDownloadLocal(
            Thread thread,
            int nMsgID,
            Object rSource,
            CClientInfo rClientInfo
    )
    {
        super(
            thread,
                nMsgID,
                rSource,
                rClientInfo
        );
    }

    /**
     * Copy constructor behind clone; the Copy call runs only when the message being copied is also
     * of this type.
     */
    protected
    CThreadMsgDownloadLocal(
            CWorkerThreadID rCopyFrom
    )
    {
        super(
                rCopyFrom
        );

        if(rCopyFrom instanceof CThreadMsgDownloadLocal)
        {
            Copy(
                    (CThreadMsgDownloadLocal) rCopyFrom,
                    false
            );
        }
    }

    // ********************************** Public Lib **********************************

    /**
     * Returns true.
     */
    @Override
    public boolean
    IsDownload(
    )
    {
        return true;
    }

    @Override
    public Object
    clone(
    )
    {
        return new CThreadMsgDownloadLocal(this);
    }


    // ********************************** Protected Lib **********************************

    @Override
    protected boolean
    IsOverwritePathAvailable(
            CPath rToPath
    )
    {
        // Whether a target may be overwritten is checked against the local file system.
        return IsLocalPathAvailable(rToPath);
    }

    /**
     * Local files need no transfer; this only reports success.
     * @return Always true.
     */
    @Override
    protected boolean
    Transfer(
            CPath rFromPath,
            CPath rToPath
    )
    {
        SetHTTPCode(200);
        SetSUResult(0);
        return true;
    }

    /**
     * Creates missing folders with all their parents and returns the new one as a CLocalFile. When
     * the folder already exists, the SU result is set to 0 but null is returned.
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
            SetHTTPCode(200);
            File fNewDir = new File(
                    rPath.GetPath());
            if(
                    !fNewDir.exists()
            ){
                // The exists() check below, not this call, decides whether a CLocalFile is
                // returned.
                fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(
                        fNewDir.getAbsolutePath());
                if(
                        fNewDir.exists()
                ){
                    SetSUResult(0);
                    fCreatedDir = new CLocalFile( fNewDir );
                }
            }
            else
            {
                SetSUResult(0);
            }
        }
        return fCreatedDir;
    }

    // ********************************** Overridable Implementation **********************************

    /**
     * Doesn't do anything.
     */
    @Override
    protected void
    PostNewTransferEvent(
    )
    {
    }

    @Override
    protected boolean
    GetDefConfirmOverwrite(
    )
    {
        // Overwrite confirmation is on by default for this message.
        return true;
    }


    /**
     * Nested folders get a local create-dir message built from the given message's thread, source
     * and client info, with false for bWhenDoneEnterRename; a null argument gives null.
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
