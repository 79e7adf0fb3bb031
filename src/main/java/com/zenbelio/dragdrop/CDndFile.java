/*
 * Holds a serializable description of one dragged file or folder: absolute path, directory flag,
 * local flag and size. It can be built from a java.io.File, from a CFile or from raw values, and
 * the setters can change any field afterwards.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.files.CFile;

import java.io.File;
import java.io.Serializable;

public class CDndFile implements Serializable
{
    private String m_sAbsPath;
    private boolean m_bIsDir;
    private boolean m_bIsLocal;
    private long m_lSize;

    public CDndFile(String sAbsPath, boolean bIsDir, boolean bIsLocal, long lSize)
    {
        _CDndFile(sAbsPath, bIsDir, bIsLocal, lSize);
    }

    /**
     * A java.io.File is always marked local. A null argument leaves every field at its default
     * (null path, false flags, size 0), so toString then returns null.
     */
    public CDndFile(File fFile)
    {
        if (fFile != null) {
            _CDndFile(fFile.getAbsolutePath(), fFile.isDirectory(), true, fFile.length());
        }
    }

    /**
     * Copies all four values from the CFile; null gives the same default state as the File
     * constructor.
     */
    public CDndFile(CFile fFile)
    {
        if (fFile != null) {
            _CDndFile(fFile.GetAbsPath(), fFile.IsDirectory(), fFile.IsLocal(), fFile.GetSize());
        }
    }

    private void _CDndFile(String sAbsPath, boolean bIsDir, boolean bIsLocal, long lSize)
    {
        m_sAbsPath = sAbsPath;
        m_bIsDir = bIsDir;
        m_bIsLocal = bIsLocal;
        m_lSize = lSize;
    }

    public String GetAbsPath()
    {
        return m_sAbsPath;
    }

    public void SetAbsPath(String sAbsPath)
    {
        m_sAbsPath = sAbsPath;
    }

    public boolean IsDir()
    {
        return m_bIsDir;
    }

    public void SetIsDir(boolean bIsDir)
    {
        m_bIsDir = bIsDir;
    }

    public boolean IsLocal()
    {
        return m_bIsLocal;
    }

    public void SetIsLocal(boolean bIsLocal)
    {
        m_bIsLocal = bIsLocal;
    }

    public long GetSize()
    {
        return m_lSize;
    }

    public void SetSize(long lSize)
    {
        m_lSize = lSize;
    }

    /**
     * Returning the path lets lists and menus that print this object show the path.
     */
    public String toString()
    {
        return GetAbsPath();
    }

}
