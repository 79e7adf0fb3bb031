/*
 * Implements an unbounded producer/consumer queue on a LinkedList, using the list itself as the
 * monitor for both locking and wait/notify. Producers call AddItem to append at the tail or
 * AddHead to jump ahead of waiting items. Consumers block in GetHead until an item arrives and
 * always take from the head.
 */
package com.zenbelio.threads;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;

import java.util.LinkedList;

public class CAsynchQueue
{
     public static boolean    DEBUG                  = CAttr.DEBUG;
     public static boolean    DEBUG_LOG_METHODS      = false
                                                    && DEBUG;
     public static boolean    DEBUG_TRACE_WAITS      = false 
                                                    && DEBUG;

     /**
      * Also the lock object; subclasses such as CAsyncMsgQueue must synchronize on it whenever
      * they touch the list.
      */
     protected LinkedList        m_Queue             = new LinkedList();

    public CAsynchQueue()
    {
    }

    /**
     * Empties the list under its lock and then drops it; after this, any method that synchronizes
     * on m_Queue throws NullPointerException.
     */
    public void Destroy()
    {
        if (m_Queue != null)
        {
            synchronized(m_Queue)
            {
                m_Queue.clear();
            }

            m_Queue = null;
        }
    }

    public void AddHead(Object rObj)
    {
        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.ENTERING(CAsynchQueue.class.getName(), "AddHead", rObj); 
        }

        synchronized(m_Queue)
        {
            m_Queue.addFirst(rObj);

            if (DEBUG_TRACE_WAITS)
            {
                CDebugLog.TRACE("CAsynchQueue.AddHead - notify() -->");
            }
            // Only one item was added, so waking a single waiter is enough; the woken consumer
            // rechecks emptiness before taking it.
            m_Queue.notify();
            if (DEBUG_TRACE_WAITS)
            {
                CDebugLog.TRACE("CAsynchQueue.AddHead - notify() <--");
            }
        }

        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.EXITING(CAsynchQueue.class.getName(), "AddHead"); 
        }
    }

    public void AddItem(Object rObj)
    {
        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.ENTERING(CAsynchQueue.class.getName(), "AddItem", rObj); 
        }

        synchronized(m_Queue)
        {
            m_Queue.addLast(rObj);

            if (DEBUG_TRACE_WAITS)
            {
                CDebugLog.TRACE("CAsynchQueue.AddItem - notify() -->");
            }
            m_Queue.notify();
            if (DEBUG_TRACE_WAITS)
            {
                CDebugLog.TRACE("CAsynchQueue.AddItem - notify() <--");
            }
        }

        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.EXITING(CAsynchQueue.class.getName(), "AddItem"); 
        }
    }

    public Object GetHead() throws InterruptedException
    {
        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.ENTERING(CAsynchQueue.class.getName(), "GetHead"); 
        }

        Object              rHead = null;
        synchronized (m_Queue)
        {
            // A loop rather than an if: after waking, another consumer may already have taken the
            // item, so the thread waits again while the list is empty. An interrupt during the
            // wait escapes as InterruptedException with nothing removed.
            while (m_Queue.isEmpty())
            {
                if (DEBUG_TRACE_WAITS)
                {
                    CDebugLog.TRACE("CAsynchQueue.GetHead - wait() -->");
                }
                m_Queue.wait();
                if (DEBUG_TRACE_WAITS)
                {
                    CDebugLog.TRACE("CAsynchQueue.GetHead - wait() <--");
                }
            }

            rHead = m_Queue.removeFirst();
        }

        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.EXITING(CAsynchQueue.class.getName(), "GetHead", rHead); 
        }

        return rHead;
    }

    public void Clear()
    {
        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.ENTERING(CAsynchQueue.class.getName(), "Clear"); 
        }

        synchronized(m_Queue)
        {
            m_Queue.clear();
        }

        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.EXITING(CAsynchQueue.class.getName(), "Clear"); 
        }
    }

    public int  GetSize()
    {
        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.ENTERING(CAsynchQueue.class.getName(), "GetSize"); 
        }

        int nSize = 0;
        synchronized(m_Queue)
        {
           nSize = m_Queue.size();  
        }

        if (DEBUG_LOG_METHODS)
        {
           CDebugLog.EXITING(CAsynchQueue.class.getName(), "GetSize", 
                    Integer.valueOf(nSize)); 
        }

        return nSize;
    }
}
