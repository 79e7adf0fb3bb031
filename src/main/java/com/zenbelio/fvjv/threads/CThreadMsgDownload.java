/*
 * Download transfer message: it marks the transfer as a download, ensures the local target
 * directory exists before files arrive, and asks for overwrite confirmation by default. Its copy
 * constructor copies download-specific state only when the source is also a download message.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;

import java.io.File;

public abstract class CThreadMsgDownload extends CThreadMsgTransfer
{
    public CThreadMsgDownload(Thread tThread, Object rSource, 
            CClientInfo rClientInfo, int nCompressionType)
    {
        this(tThread, 21, rSource, rClientInfo, nCompressionType);
    }
    
    public CThreadMsgDownload(Thread tThread, int nMsgID, Object rSource, 
            CClientInfo rClientInfo, int nCompressionType)
    {
        super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
    }
    
    protected CThreadMsgDownload(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        if(rCopyFrom instanceof CThreadMsgDownload)
        {
            Copy((CThreadMsgDownload)rCopyFrom, false);
        }
    }
    
    @Override
    public boolean IsDownload()
    {
        return true;
    }
    
    @Override
    protected CFile CreateTargetDir(CPath rPath)
    {
        CFile fCreatedDir = null;
        
        if(rPath != null)
        {
            SetHTTPCode(200);
            File fNewDir = new File(rPath.GetPath());
            
            if(!fNewDir.exists())
            {                        
                // Creates any missing parent directories as well, so a deep target path needs only
                // one call.
                fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(
                        fNewDir.getAbsolutePath());
                
                if(fNewDir.exists())
                {
                    SetSUResult(0);
                    fCreatedDir = new CLocalFile(fNewDir);
                }
            }
            else
            {                
                SetSUResult(0);                        
            }            
        }
        
        return fCreatedDir;
    }
    
    @Override
    protected boolean GetDefConfirmOverwrite()
    {
        return true;
    }
}
