/*
 * Downloads remote files to local paths. Transfer sets the start time, calls DownloadFile and
 * stores the two reply codes, and only HTTP 200 or 206 with result 0 lets it continue. Target
 * directories are made on the local disk and overwrite checks look at local paths, while
 * create-dir messages are still the remote type. When the media flag is set, each download first
 * posts 18030 with the local target path.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;

import java.io.File;

public class CThreadMsgDownloadRemote extends CThreadMsgTransferRemote {
	/**
	 * Set through SetIsMedia; the copy constructor carries it, so clones keep it.
	 */
	private boolean m_bIsMedia = false;
	
    public CThreadMsgDownloadRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        // Uses message ID 21 by default.
        this(tThread, 21, rSource, rClientInfo, nCompressionType);
    }
    
    public CThreadMsgDownloadRemote(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
    }

    protected CThreadMsgDownloadRemote(CWorkerThreadID rCopyFrom) {
    	super(rCopyFrom);
    	if (rCopyFrom instanceof CThreadMsgDownloadRemote) {
    		CThreadMsgDownloadRemote rMsgFrom = (CThreadMsgDownloadRemote) rCopyFrom;
            Copy(rMsgFrom, false);
            boolean bChanged = false;
            // The media flag is copied here besides what Copy carries.
            if (this.SetIsMedia(rMsgFrom.IsMedia()))
            	bChanged = true;
    	}
    }
    
    @Override
    public boolean IsDownload() {
        return true;
    }

    @Override
    public Object clone() {
        return new CThreadMsgDownloadRemote(this);
    }

    @Override
    protected boolean IsOverwritePathAvailable(CPath rToPath){
        return IsLocalPathAvailable(rToPath);
    }

    @Override
    protected boolean Transfer(CPath rFromPath, CPath rToPath){
        boolean bContinue = false;

        // The start time is set when none exists yet, and reset on each resume.
        if (GetStartTime() <= 0 || GetResume()){
            SetStartTime(System.currentTimeMillis());
        }

        if (rFromPath != null && rToPath != null) {
            int[] anRetCodes = DownloadFile(rFromPath.GetPath(), rFromPath.GetSize(), rToPath.GetPath());
            if (anRetCodes != null && anRetCodes.length == 2) {
                SetHTTPCode(anRetCodes[0]);
                SetSUResult(anRetCodes[1]);
                // 206 is HTTP Partial Content, the reply to a ranged request such as a resumed
                // download, so it counts as success just like 200.
                if ((anRetCodes[0] == 200 || anRetCodes[0] == 206) && anRetCodes[1] == 0)
                    bContinue = true;
            }
        } else
            SetSUResult(4);

        return bContinue;
    }

    protected int[] DownloadFile(String sFromPath, long lFromSize, String sToPath) {
        int[] anRetCodes = null;

        if (GetSUConnection() != null) {
        	// -1 means start from the beginning; when the previous listing can be used for this
        	// target, its size is passed as the start index instead.
        	long lResumeStartIdx = -1L;
        	if (CanUsePrevListPath(sToPath))
        		lResumeStartIdx = GetPrevListPathSize();
        	
        	if (IsMedia())
        		PostMessage(18030, sToPath);
            // The remaining arguments are fixed at false, 0 and 0; the last argument is the resume
            // start index.
            anRetCodes = GetSUConnection().SendDownload(sFromPath, lFromSize, sToPath, false, 0, 0, lResumeStartIdx);
        } else {
        	// Without a connection the reply is {-1, 11000}, so Transfer returns false.
        	anRetCodes = new int[2];
        	anRetCodes[0] = -1;
        	anRetCodes[1] = 11000;
        }

        return anRetCodes;
    }

    @Override
    protected CFile CreateTargetDir(CPath rPath){
        CFile fCreatedDir = null;

        if (rPath != null){
                // The HTTP code is set to 200 at once because no server is involved; result 0 is
                // set only once the directory exists, otherwise null is returned and the result
                // keeps its earlier value.
                SetHTTPCode(200);
                File fNewDir = new File(rPath.GetPath());

                if (fNewDir != null) {

                    // See if the directory rPath actually exists
                    if (!fNewDir.exists()) {
                        // directory does not exist, we need to create it
                        fNewDir = CFileSystemUtils.GetFileSysUtils().CreateAllDirs(fNewDir.getAbsolutePath());
                        
                        if (fNewDir.exists()) {
                            // great! directory created
                            SetSUResult(0);
                            fCreatedDir = new CLocalFile(fNewDir);
                        }
                    } else {
                        // directory already exists
                        fCreatedDir = new CLocalFile(fNewDir);
                        SetSUResult(0);
                    }
                }
        }

        return fCreatedDir;
    }
    
    @Override
    protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
    	CThreadMsgCreateDir rMsg = null;
    	
    	if (rCopyFrom != null)
    		rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false);
    	
    	return rMsg;
    }
    
    /**
     * Returns true only when the flag actually changes.
     */
    public boolean SetIsMedia(boolean bIsMedia) {
    	boolean bChanged = false;
    	
    	if (m_bIsMedia != bIsMedia) {
    		m_bIsMedia = bIsMedia;
    		bChanged = true;
    	}
    	
    	return bChanged;
    }
    
    public boolean IsMedia() {
    	return m_bIsMedia;
    }
}
