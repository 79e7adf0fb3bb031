/*
 * Holds a map from strings to CFile entries and a root entry as a CAttr. Only the map is created
 * here, and Save and Load leave the archive untouched.
 */
package com.zenbelio.files;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;

import java.util.HashMap;

//------------------------------------------------------------------------------
public class CFileCache extends CAttr
{
    //----------------------------------------------------------------------------------------------
    private HashMap<String, CFile> m_afFileCache;

    // The root file object...
    private CFile m_fRootFile;

    //----------------------------------------------------------------------------------------------
    public CFileCache()
    {
        _CFileCache();
    }

    //----------------------------------------------------------------------------------------------
    private void _CFileCache()
    {
        // The map is created empty. Nothing in this class adds to it or assigns the root entry.
        m_afFileCache = new HashMap<>();
    }

    //----------------------------------------------------------------------------------------------
	@Override
    public void Save(IArchive rArchive)
    {
    }

    //----------------------------------------------------------------------------------------------
	@Override
    public void Load(IArchive rArchive)
    {
    }
}
