/*
 * Makes a rename message that renames through the message's remote connection rather than locally.
 * Rename first calls CheckFileReplace on both paths, then sends both path strings through the
 * connection and hands back its result codes. The class adds no fields, so Copy and clone only
 * carry over what the base class copies. The copy constructor and clone go through the same Copy
 * path as the other thread messages.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgRename;

public class CThreadMsgRenameRemote extends CThreadMsgRename
{
    //-------------------------------------------------------------------------
    
    public CThreadMsgRenameRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        super(tThread, rSource, rClientInfo, nCompressionType);

        InitVars();
    }
    
    //---------------------
    
    protected CThreadMsgRenameRemote(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        // Any worker thread ID is accepted, but only another instance of this class reaches Copy,
        // and bCallSuper is false there, so the base Copy is not called from this constructor.
        if(rCopyFrom instanceof CThreadMsgRenameRemote)
            Copy((CThreadMsgRenameRemote)rCopyFrom, false);
    }
    
    //-------------------------------------------------------------------------
    
    private void InitVars()
    {
    }

    //-------------------------------------------------------------------------
    // data sync
    
    public boolean Copy(CThreadMsgRenameRemote rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;

        if(rCopyFrom != null)
        {
            // With no fields of its own, the result is true only when bCallSuper is set and the
            // base Copy reports a change; a null source gives false.
            if(bCallSuper && super.Copy(rCopyFrom, bCallSuper))
                bChanged = true;
        }

        return bChanged;
    }
    
    //---------------------
    
    public Object clone()
    {
        return new CThreadMsgRenameRemote(this);
    }
    
    //-------------------------------------------------------------------------
    // remote rename
    
    protected int[] Rename(CPath rSourcePath, CPath rDestinationPath)
    {
        CheckFileReplace(rSourcePath, rDestinationPath);
        
        // The array stays null when there is no connection, so callers must treat null as a rename
        // that was never sent.
        int[] anRetCodes = null;
        
        if(GetSUConnection() != null)
        {
            anRetCodes = GetSUConnection().SendRenamePath(rSourcePath.GetPath(), rDestinationPath.GetPath());
        }
        
        return anRetCodes;
    }
}
