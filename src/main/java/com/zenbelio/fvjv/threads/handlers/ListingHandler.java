/*
 * Lists a file through the file's own GetListing, passing a thread from the injected provider and
 * the stored source object.
 */
package com.zenbelio.fvjv.threads.handlers;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.threads.management.IThreadProvider;

public class ListingHandler implements IListingHandler{
    private final Object src;
    private final IThreadProvider threadProvider;

    public ListingHandler(Object src, IThreadProvider threadProvider) {
        this.src = src;
        this.threadProvider = threadProvider;
    }

    @Override
    public void list(CFile file, boolean refresh, boolean setWorkingDir, boolean extendTreeNode) {
        // Each call asks the provider for a thread afresh, and the last two arguments are fixed at
        // false and null.
        file.GetListing(threadProvider.getThread(), src, refresh,
                setWorkingDir, extendTreeNode,
                false, null);
    }
}
