/*
 * Supplies a CBaseThread to callers through one accessor.
 */
package com.zenbelio.fvjv.threads.management;

import com.zenbelio.fvjv.threads.CBaseThread;

public interface IThreadProvider {
    
    CBaseThread getThread();
}
