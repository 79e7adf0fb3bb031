/*
 * Extends the blocking queue with a selective pull that removes every queued CAttrMsg with a given
 * message ID, leaving all other entries in place and in order.
 */
package com.zenbelio.threads;

import com.zenbelio.messages.CAttrMsg;

import java.util.Iterator;
import java.util.LinkedList;

public class CAsyncMsgQueue extends CAsynchQueue
{
    public LinkedList   PullMessages(int nMsgID)
    {
        return PullMessages(nMsgID, null);
    }

    /**
     * Holds the queue lock for the whole scan and removes through the iterator. rIgnoreHead is
     * matched by reference and stays queued, and nulls and non-CAttrMsg items are skipped. Matches
     * come back in queue order, or as an empty list.
     */
    public LinkedList   PullMessages(int nMsgID, Object rIgnoreHead)
    {
        LinkedList arPulledMsgs = new LinkedList();

        synchronized(m_Queue)
        {
            Iterator rIterator = m_Queue.iterator();

            Object rNextObj = null;
            while (rIterator.hasNext())
            {
                rNextObj = rIterator.next();
                if (rNextObj != null)
                {
                    if (rIgnoreHead != null && rIgnoreHead == rNextObj)
                    {
                        continue;
                    }

                    if (rNextObj instanceof CAttrMsg)
                    {
                        CAttrMsg rAttrMsg =
                            (CAttrMsg) rNextObj;
                        if (rAttrMsg.GetMsgID() == nMsgID)
                        {
                            arPulledMsgs.add(rAttrMsg);

                            rIterator.remove();
                        }
                    }
                }
            }
        }

        return arPulledMsgs;
    }
}
