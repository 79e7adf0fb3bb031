package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Download variant of a transfer: the target is local, and its message ID is 21 by default.
 */
public abstract class CThreadMsgDownload extends CThreadMsgTransfer {

    public CThreadMsgDownload(Thread tThread, Object rSource, CClientInfo rClientInfo) {
        this(tThread, 21, rSource, rClientInfo);
    }//end (CThreadMsgDownload) constructor

    public CThreadMsgDownload(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo) {
        super(tThread, nMsgID, rSource, rClientInfo);
    }//end (CThreadMsgDownload) constructor

    protected CThreadMsgDownload(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);

        if (rCopyFrom instanceof CThreadMsgDownload) {
            //NOTE: we call super from this method so don't do it here
            Copy((CThreadMsgDownload) rCopyFrom, false);
        }//end if (rCopyFrom instanceof CThreadMsgDownload)
    }//end (CThreadMsgDownload) copy constructor

    @Override
    public boolean IsDownload() {
        return true;
    }

    /**
     * Internal method to create the directories to which the file or folders will be downloaded
     * within.
     *
     * @param rPath The directory path to create.
     *
     * @return CFile if the directory was newly created - null if it already existed or could not be created.
     */
    @Override
    protected CFile CreateTargetDir(CPath rPath) {
        // Reports success through the HTTP and SU codes as a side effect. The HTTP code is set to
        // 200 even if the directory cannot be created; in that case the SU result is left
        // unchanged.
        CFile fCreatedDir = null;

        if (rPath != null) {
            SetHTTPCode(HttpURLConnection.HTTP_OK);

            File fNewDir = new File(rPath.GetPath());
            if (!fNewDir.exists()) {
                // CreateAllDirs receives the absolute path, so a relative CPath is resolved
                // against the working directory. Its return value is then checked for existence to
                // confirm the creation.
                fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
                if (fNewDir.exists()) {
                    SetSUResult(0);
                    fCreatedDir = new CLocalFile(fNewDir);
                }//end if (fNewDir.exists())
            }//end if (!fNewDir.exists())
            else {
                //the directory already exists
                SetSUResult(0);
            }//end else
            
        }//end if (rPath != null)

        return fCreatedDir;
    }//end CreateTargetDir

    /**
     * The default confirmation setting for always confirming post download overwrite.
     *
     * @return True to always confirm before overwriting - False to ignore.
     */
    @Override
    protected boolean GetDefConfirmOverwrite() {
        return true;
    }//end GetDefConfirmOverwrite

}//end class CThreadMsgDownload
