/*
 * Creates directories on the remote server and then lists each new directory so that the message
 * holds it as its list file. The instance CreateDir hands off to a static helper, which other
 * messages such as the remote copy also call with themselves as the list message. Return codes are
 * an HTTP code followed by a result code.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgList;

/**
 * This class controls the creation of new directories. It also allows for
 * renaming a folder as it is created.
 */
public class CThreadMsgCreateDirRemote extends CThreadMsgCreateDir {
    public CThreadMsgCreateDirRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, boolean bWhenDoneEnterRename) {
        super(tThread, rSource, rClientInfo, nCompressionType, bWhenDoneEnterRename);
        InitVars();
    }

    protected CThreadMsgCreateDirRemote(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        if (rCopyFrom instanceof CThreadMsgCreateDirRemote)
            Copy((CThreadMsgCreateDirRemote) rCopyFrom, false);
    }

    private void InitVars() {
    }

    /**
     * This class has no fields of its own, so Copy only forwards to the base copy when bCallSuper
     * is true.
     */
    public boolean Copy(CThreadMsgCreateDirRemote rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;

        if (rCopyFrom != null) {
            if (bCallSuper && super.Copy(rCopyFrom, bCallSuper))
                bChanged = true;
        }

        return bChanged;
    }

    @Override
    public Object clone() {
        return new CThreadMsgCreateDirRemote(this);
    }

    @Override
    protected int[] CreateDir(CPath rPath) {
        return CreateDir(this, GetSUConnection(), rPath);
    }
    
    /**
     * Returns the server reply; when an argument is missing it returns {-1, 11008} for a null
     * path, or {-1, 11000} for a null message or connection.
     */
    public static int[] CreateDir(CThreadMsgList rMsg, CSUConnection rSUConn, CPath rPath) {
    	int[] anRetCodes = null;
    	
        if (rMsg != null && rSUConn != null && rPath != null) {
            anRetCodes = rSUConn.SendCreateDir(rPath.GetPath(), rPath.GetLastModified());
            // Result 12 is accepted along with 0, so the directory is still listed in that case.
            if (anRetCodes != null && anRetCodes[0] == 200 && (anRetCodes[1] == 0 || anRetCodes[1] == 12)) {
                // List the directory to add it to the array list, rather than adding it manually..
                rMsg.TurnOffListUpdates();
                int[] anRetCodes2 = rMsg.ListPath(rPath);
                if (anRetCodes2 != null && anRetCodes2[0] == 200 && anRetCodes2[1] == 0) {
                    // ListPath leaves its result on the connection, so the listed directory is
                    // read back from GetListDir.
                    CFile fListFile = rSUConn.GetListDir();
                    if (fListFile != null) {
                        rMsg.SetListFile(fListFile);
                        // A modified time below 1 is replaced with the current time, so the entry
                        // always has a usable date.
                        if (fListFile.GetLastModified() < 1L)
                            fListFile.SetModifiedDate(System.currentTimeMillis());
                    } // end if (fListFile != null)
                } // end (anRetCodes2 != null && anRetCodes2[0] == 200 && anRetCodes2[1] == 0)
            } // end if (anRetCodes != null && anRetCodes[0] == 200 && ...)
            // This runs whether or not the create succeeded, including when updates were never
            // turned off above.
            rMsg.TurnOnListUpdates();
        } else {
        	anRetCodes = new int[2];
        	anRetCodes[0] = -1;
        	if (rPath == null)
        		anRetCodes[1] = 11008;
        	else
        		anRetCodes[1] = 11000;
       } // end else

        return anRetCodes;
    }

}
