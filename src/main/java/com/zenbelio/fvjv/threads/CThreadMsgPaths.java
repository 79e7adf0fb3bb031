/*
 * Base for thread messages that carry a list of source paths and a list of destination paths, plus
 * an index into the source list and a preparation flag. Each list has its own lock object. Its
 * accessors take that lock, treat a null list as empty and bounds-check indexes, so they return
 * null, 0 or false instead of throwing. Paths that are added or set are first marked with
 * SetForThread(true). Copy takes the lists, index and flag from another message, while Destroy
 * destroys every held path and nulls both lists, after which adds fail and reads come back empty.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;

import java.util.Iterator;
import java.util.Vector;

public abstract class CThreadMsgPaths extends CThreadMsg
{
    /**
     * A separate lock from the to-list lock, so work on one list never waits on the other.
     */
    private final Object m_FromPathCrit = new Object();
    /**
     * Source paths. This becomes null after Destroy, which is why every accessor checks it.
     */
    private Vector<CPath> m_aFromPaths = new Vector<>();

    private final Object m_ToPathCrit = new Object();
    private Vector<CPath> m_aToPaths = new Vector<>();

    /**
     * Position in the from-list of the path being worked on. SetPathIndex does not range-check it,
     * but GetFromPath does.
     */
    private int m_nPathIdx = 0;
    /**
     * Copied between messages by Copy. This class only stores it.
     */
    private boolean m_bPrepDone = false;

    public CThreadMsgPaths(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)
    {
        super(tThread,nMsgID, rSource, rClientInfo, nCompressionType);
    }

    protected CThreadMsgPaths(CWorkerThreadID rCopyFrom)
    {
        super(rCopyFrom);
        if(rCopyFrom instanceof CThreadMsgPaths)
        {
            // bCallSuper is false because the super constructor has already copied the base
            // fields.
            Copy((CThreadMsgPaths)rCopyFrom, false);
        }
    }

    @Override
    public void Destroy()
    {
        synchronized(m_FromPathCrit)
        {
            if(m_aFromPaths != null)
            {
                // Each path is destroyed, then removed through the iterator, and the list is
                // nulled so that later calls see no paths.
                Iterator<CPath> itr = m_aFromPaths.iterator();
                while(itr.hasNext())
                {
                    CPath rNext = itr.next();
                    if(rNext != null)
                    {
                        rNext.Destroy();
                    }
                    itr.remove();
                }
                m_aFromPaths.clear();
                m_aFromPaths = null;
            }
        }

        synchronized (m_ToPathCrit)
        {
            if(m_aToPaths != null)
            {
                Iterator<CPath> itr = m_aToPaths.iterator();
                while(itr.hasNext())
                {
                    CPath rNext = itr.next();
                    if(rNext != null)
                    {
                        rNext.Destroy();
                    }
                    itr.remove();
                }
                m_aToPaths.clear();
                m_aToPaths = null;
            }
        }

        // The base class is torn down only after both path lists are released.
        super.Destroy();
    }


    public boolean Copy(CThreadMsgPaths rCopyFrom, boolean bCallSuper)
    {
        boolean bChanged = false;

        if(rCopyFrom != null)
        {
            // Base fields are copied first, and only when asked to.
            if(bCallSuper)
            {
                if(super.Copy(rCopyFrom, bCallSuper))
                    bChanged = true;
            }

            // Each step runs even after an earlier one reported a change, so everything is copied.
            // The result is true if any step changed something.
            if(SetFromPaths(rCopyFrom))
                bChanged = true;

            if(SetToPaths(rCopyFrom))
                bChanged = true;

            if(SetPathIndex(rCopyFrom.GetPathIndex()))
                bChanged = true;

            if(SetPrepDone(rCopyFrom.IsPrepDone()))
                bChanged = true;
        }

        return bChanged;
    }

    public CPath GetFromPath(int nIdx)
    {
        CPath rPath = null;
        synchronized (m_FromPathCrit)
        {
            if(m_aFromPaths != null)
            {
                // An index outside 0..size-1 gives null instead of an exception.
                if(nIdx >= 0 && nIdx < m_aFromPaths.size())
                    rPath = m_aFromPaths.get(nIdx);
            }
        }

        return rPath;
    }

    public boolean AddFromPath(CPath rFromPath)
    {
        boolean bRet = false;
        if(rFromPath != null && m_aFromPaths != null)
        {
            // The path is marked for thread use before it joins the list. A null path or a
            // destroyed list gives false, and the path is left unmarked.
            rFromPath.SetForThread(true);
            synchronized (m_FromPathCrit)
            {
                bRet = m_aFromPaths.add(rFromPath);
            }
        }

        return bRet;
    }

    public boolean RemoveFromPath(CPath rFromPath)
    {
        // When the list is already gone, this reports true without removing anything.
        boolean bRet = true;
        synchronized (m_FromPathCrit)
        {
            if (m_aFromPaths != null)
                bRet = m_aFromPaths.remove(rFromPath);
        }
        return bRet;
    }

    public CPath RemoveFromPath(int nIdx)
    {
        CPath rPath = null;
        synchronized (m_FromPathCrit)
        {
            if(m_aFromPaths != null)
            {
                if(nIdx >= 0 && nIdx < m_aFromPaths.size())
                    rPath = m_aFromPaths.remove(nIdx);
            }
        }

        return rPath;
    }

    public int GetFromPathSize()
    {
        int nSize = 0;
        synchronized (m_FromPathCrit)
        {
            if(m_aFromPaths != null)
                nSize = m_aFromPaths.size();
        }

        return nSize;
    }

    public int GetFromPathSize(boolean bIncludeDirs)
    {
        // With bIncludeDirs false only non-directory entries are counted: [dir, file, file] gives
        // 2, and true gives 3.
        int nSize = 0;
        if(bIncludeDirs)
            nSize = GetFromPathSize();
        else
        {
            synchronized (m_FromPathCrit)
            {
                if(m_aFromPaths != null)
                {
                    for(int nIdx =0; nIdx < m_aFromPaths.size(); nIdx++)
                    {
                        CPath rPath = m_aFromPaths.get(nIdx);
                        if(rPath != null && !rPath.IsDir())
                            nSize++;
                    }
                }
            }
        }

        return nSize;
    }

    public CPath GetToPath(int nIdx)
    {
        CPath rPath = null;
        synchronized (m_ToPathCrit)
        {
            if(m_aToPaths != null)
            {
                if(nIdx >= 0 && nIdx < m_aToPaths.size())
                    rPath = m_aToPaths.get(nIdx);
            }
        }
        return rPath;
    }

    public boolean AddToPath(CPath rFromPath)
    {
        boolean bRet = false;
        if(rFromPath != null && m_aToPaths != null)
        {
            rFromPath.SetForThread(true);
            synchronized (m_ToPathCrit)
            {
                bRet = m_aToPaths.add(rFromPath);
            }
        }
        return bRet;
    }

    public boolean SetToPath(int nIdx, CPath rToPath)
    {
        boolean bRet = false;
        if(rToPath != null && m_aToPaths != null)
        {
            rToPath.SetForThread(true);
            synchronized (m_ToPathCrit)
            {
                // An existing index is replaced and an index equal to the size appends. With two
                // entries, index 1 replaces, index 2 appends and index 3 returns false.
                if(nIdx >= 0 && nIdx < m_aToPaths.size())
                {
                    m_aToPaths.set(nIdx, rToPath);
                    bRet = true;
                }
                else if(nIdx == m_aToPaths.size())
                    bRet = m_aToPaths.add(rToPath);
            }
        }

        return bRet;
    }

    public boolean RemoveToPath(CPath rFromPath)
    {
        // As with the from-list, a destroyed list reports true.
        boolean bRet = true;
        synchronized (m_ToPathCrit)
        {
            if(m_aToPaths != null)
                bRet = m_aToPaths.remove(rFromPath);
        }

        return bRet;
    }

    public CPath RemoveToPath(int nIdx)
    {
        CPath rPath = null;
        synchronized (m_ToPathCrit)
        {
            if(m_aToPaths != null)
            {
                if(nIdx >= 0 && nIdx < m_aToPaths.size())
                    rPath = m_aToPaths.remove(nIdx);
            }
        }

        return rPath;
    }

    public int GetToPathSize()
    {
        int nSize = 0;
        synchronized (m_ToPathCrit)
        {
            if(m_aToPaths != null)
                nSize = m_aToPaths.size();
        }

        return nSize;
    }

    public int GetPathIndex()
    {
        return m_nPathIdx;
    }

    public int GetPathIndex(boolean bRemoveDirs)
    {
        // Subtracts the directories found at positions 0 through the index. For example, index 2
        // over [dir, file, file] gives 1, the second file's position among files only.
        int nRet = GetPathIndex();
        if(bRemoveDirs)
        {
            synchronized (m_FromPathCrit)
            {
                if(m_aFromPaths != null)
                {
                    for(int nIdx = nRet; nIdx >= 0; nIdx--)
                    {
                        CPath rPath = m_aFromPaths.get(nIdx);
                        if(rPath != null && rPath.IsDir())
                            nRet--;
                    }
                }
            }
        }
        return nRet;
    }

    public boolean SetPathIndex(int nIdx)
    {
        // Returns true only when the index actually changed.
        boolean bChanged = false;
        if(m_nPathIdx != nIdx)
        {
            m_nPathIdx = nIdx;
            bChanged = true;
        }
        return bChanged;
    }

    public boolean SetPrepDone(boolean bPrepDone)
    {
        boolean bChanged = false;
        if(m_bPrepDone != bPrepDone)
        {
            m_bPrepDone = bPrepDone;
            bChanged = true;
        }
        return bChanged;
    }

    public boolean IsPrepDone()
    {
        return m_bPrepDone;
    }

    private boolean SetFromPaths(CThreadMsgPaths rCopyFrom)
    {
        boolean bChanged = false;
        if(rCopyFrom != null)
        {
            // Lists differ if their sizes differ, or if a pair at the same position has a null or
            // unequal path text. The scan stops at the first difference.
            if(GetFromPathSize() != rCopyFrom.GetFromPathSize())
                bChanged = true;
            else
            {
                for(int nIdx=0; nIdx < GetFromPathSize() && !bChanged; nIdx++)
                {
                    CPath rTest1 = GetFromPath(nIdx);
                    CPath rTest2 = rCopyFrom.GetFromPath(nIdx);
                    if(rTest1 == null || rTest2 == null || !rTest1.GetPath().equals(rTest2.GetPath()))
                        bChanged = true;
                }
            }

            // The list is replaced only when a difference was found, and a null source list leaves
            // this message with a null list.
            if(bChanged)
            {
                synchronized (m_FromPathCrit)
                {
                    // This message gets a list of its own with the source's paths, so a Destroy
                    // on either message leaves the other's paths in place.
                    m_aFromPaths = (rCopyFrom.m_aFromPaths != null) ? new Vector<>(rCopyFrom.m_aFromPaths) : null;
                }
            }
        }
        return bChanged;
    }

    private boolean SetToPaths(CThreadMsgPaths rCopyFrom)
    {
        boolean bChanged = false;
        if(rCopyFrom != null)
        {
            if(GetToPathSize() != rCopyFrom.GetToPathSize())
                bChanged = true;
            else
            {
                // The same comparison as for the from-list, applied to the destination paths.
                for(int nIdx=0; nIdx < GetToPathSize() && !bChanged; nIdx++)
                {
                    CPath rTest1 = GetToPath(nIdx);
                    CPath rTest2 = rCopyFrom.GetToPath(nIdx);
                    if(rTest1 == null || rTest2 == null || !rTest1.GetPath().equals(rTest2.GetPath()))
                        bChanged = true;
                }
            }

            if(bChanged)
            {
                synchronized (m_ToPathCrit)
                {
                    // The new Vector holds the same CPath objects as the source list, in a
                    // separate list object.
                    m_aToPaths = (rCopyFrom.m_aToPaths != null) ? new Vector<>(rCopyFrom.m_aToPaths) : null;
                }
            }
        }
        return bChanged;
    }

    protected CWorkerThread GetWorkerThread()
    {
        CWorkerThread tThread = null;
        // Null when the owning thread is not a CWorkerThread.
        if(GetThread() instanceof CWorkerThread)
            tThread = (CWorkerThread)GetThread();

        return tThread;
    }

    protected CBaseThread GetBaseThread()
    {
        CBaseThread tThread = null;
        // Null when the owning thread is not a CBaseThread.
        if(GetThread() instanceof CBaseThread)
            tThread = (CBaseThread)GetThread();

        return tThread;
    }
}
