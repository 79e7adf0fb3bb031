/*
 * Declares one call that lists a file's contents under three flags.
 */
package com.zenbelio.fvjv.threads.handlers;

import com.zenbelio.base.files.CFile;

public interface IListingHandler {
    void list(CFile file, boolean refresh, boolean setWorkingDir, boolean extendTreeNode);
}
