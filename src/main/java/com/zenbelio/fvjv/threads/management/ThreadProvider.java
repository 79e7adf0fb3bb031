/*
 * Holds one CBaseThread fixed at construction and hands the same instance back from getThread.
 */
package com.zenbelio.fvjv.threads.management;

import com.zenbelio.fvjv.threads.CBaseThread;

public class ThreadProvider implements IThreadProvider {

    private final CBaseThread thread;

    public ThreadProvider(CBaseThread thread) {
        // A null thread is refused here, so getThread never returns null.
        if (thread == null) {
            throw new NullPointerException("Trying to create ThreadProvider with null CBaseThread value!!");
        }
        this.thread = thread;
    }

    @Override
    public CBaseThread getThread() {
        return thread;
    }

}
