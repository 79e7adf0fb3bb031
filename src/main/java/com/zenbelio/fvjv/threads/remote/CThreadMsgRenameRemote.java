package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

/**
 *  provides message functions
 *  @see com.zenbelio.fvjv.threads.CThreadMsg
 */
public class CThreadMsgRenameRemote extends CThreadMsgRename {

    /** Constructor
      */
    public CThreadMsgRenameRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
        super(tThread, rSource, rClientInfo, nCompressionType);
        InitVars();
    }

    /** Constructor
      */
    protected CThreadMsgRenameRemote(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        if (rCopyFrom instanceof CThreadMsgRenameRemote) Copy((CThreadMsgRenameRemote)rCopyFrom, false);
    }

    //===========================================================================================================

    /** Initialize member variables
      */
    private void InitVars() {
    }

    /** Copy method
      * @param rCopyFrom the source to copy
      * @param bCallSuper call super implementation, true to copy the base portion
      * @return boolean true if a change has been made; otherwise, false
      */
    public boolean Copy(CThreadMsgRenameRemote rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;
        if ( (rCopyFrom != null) && (bCallSuper) ) { if (super.Copy(rCopyFrom, bCallSuper)) bChanged = true; }

        return bChanged;
    }

    /** @return clone
      */
    public Object clone() {
        return new CThreadMsgRenameRemote(this);
    }

    /** Rename
      * @param rSourcePath path name
      * @param rDestinationPath path name
      * @return int[] error codes
      * @override
      */
    protected int[] Rename(CPath rSourcePath, CPath rDestinationPath) {
        // This runs before any server request, even when there is no connection.
        CheckFileReplace(rSourcePath, rDestinationPath);

        int[] anRetCodes = null;
        if (GetSUConnection() != null) { //rename on the server
            // The reply from SendRenamePath is returned unchanged and may be null.
            anRetCodes = GetSUConnection().SendRenamePath(rSourcePath.GetPath(), rDestinationPath.GetPath());
        }
        else { //error, no connection
            // With no connection this returns a pair shaped like a server reply: -1 in the HTTP
            // slot and 11000 as the result. Callers read both paths the same way.
            anRetCodes = new int[2];
            anRetCodes[0] = -1;
            anRetCodes[1] = 11000;
        }

        return anRetCodes;
    }
}
