/*
 * Keeps a set of CFile children in three structures: a vector in display order, a map from
 * absolute path to entry for lookup, and separate vectors for directories (with drives) and for
 * plain files. With auto-sort on, AddFile finds an insertion index by binary search using a
 * natural sort of display names, keeping directories ahead of files. Otherwise it appends.
 * RemoveFile and RemoveAll update all the structures together. Destroy destroys every child and
 * then drops the collections. A main method lists a local folder as a demonstration.
 */
package com.zenbelio.files;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.base.gui.CNaturalSort;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

//------------------------------------------------------------------------------
public class CFiles extends CAttrs
{
    /**
     * This vector sets the order for GetFile(int). With auto-sort it holds the directories first,
     * each group sorted by display name.
     */
    private Vector<CFile> m_afFiles;
    /**
     * Entries are keyed by GetAbsPath as it was when AddFile ran. Adding a second entry with the
     * same path replaces the map value while the vector keeps both, which makes the sizes differ
     * and trips the debug check in GetTotalNumOfChildren.
     */
    private HashMap<String, CFile> m_afFilesMap;
    
    /**
     * Both category vectors keep the order in which entries were added, not sort order.
     * GetInsertIndex reads only the size of the directory vector.
     */
    private Vector<CFile> m_afChildDirs;
    private Vector<CFile> m_afChildFiles;

    /**
     * Can only be switched on while the collection is empty; see SetAutoSort.
     */
    private boolean m_bAutoSort;

    private Locale m_Locale;
    
    //------------------------------------------------------------------------------
    public static void main(final String[] args)
    {
        // Runs on the Swing event thread with auto-sort on and a null locale. Each child of a
        // hard-coded folder becomes a CRemoteFile named by its full path with no parent, then
        // every entry is printed with its directory flag.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                CFiles rFiles = new CFiles(true, null);

                File fDir = new File("D:\\Temp\\_DnDTest");
                if (fDir.exists())
                {
                    File[] aChildren = fDir.listFiles();
                    
                    for (int nIdx = 0; nIdx < aChildren.length ; nIdx++)
                    {
                        File fNext = aChildren[nIdx];
                        CFile rFile = new CRemoteFile(fNext.getAbsolutePath(), fNext.isDirectory());
                        rFiles.AddFile(rFile);
                    }
                }
                
                
                for (int nIdx = 0; nIdx < rFiles.GetTotalNumOfChildren(); nIdx++)
                {
                    CFile rFile = rFiles.GetFile(nIdx);
                    
                    if (rFile != null)
                    {
                        System.out.printf("%s (%s)\r\n", rFile.GetAbsPath(), Boolean.toString(rFile.IsDirectory()));
                    }
                }
            }
        });
    }
    
    //------------------------------------------------------------------------------
    public CFiles()
    {
        // Without auto-sort, AddFile appends entries in the order they are added.
        _CFiles(false, null);
    }

    //------------------------------------------------------------------------------
    public CFiles(boolean bAutoSort, Locale rLocale)
    {
        _CFiles(bAutoSort, rLocale);
    }

    //------------------------------------------------------------------------------
    private void _CFiles(boolean bAutoSort, Locale rLocale)
    {
        m_afFiles = new Vector<CFile>();
        
        m_afChildDirs = new Vector<CFile>();
        m_afChildFiles = new Vector<CFile>();

        m_afFilesMap = new HashMap<String, CFile>();
 
        m_bAutoSort = bAutoSort;

        m_Locale = rLocale;
    }

    //------------------------------------------------------------------------------
    @Override
    public void Destroy()
    {
        // Each child is destroyed first, which also clears its parent link. All collections are
        // then set to null, so any later AddFile, RemoveFile or RemoveAll on this object fails.
        int nIdx;
        CFile fFile;

        if (m_afFiles != null)
        {
            for (nIdx = 0; nIdx < m_afFiles.size(); nIdx++)
            {
                fFile = m_afFiles.get(nIdx);
                if (fFile != null)
                {
                    fFile.Destroy();
                }
            }

            m_afFiles.clear();
        }
        m_afFiles = null;

        if (m_afChildDirs != null)
        {
            m_afChildDirs.clear();
        }
        m_afChildDirs = null;

        if (m_afChildFiles != null)
        {
            m_afChildFiles.clear();
        }
        m_afChildFiles = null;

        if (m_afFilesMap != null)
        {
            m_afFilesMap.clear();
        }
        m_afFilesMap = null;

        m_Locale = null;
        
        super.Destroy();
    }

    //----------------------------------------------------------------------------------------------
    // This is also used for CNaturalSort...
    protected Locale GetLocale()
    {
        return m_Locale;
    }

    //------------------------------------------------------------------------------
    protected void SetLocale(Locale rLocale)
    {
        m_Locale = rLocale;
    }

    //------------------------------------------------------------------------------
    // The hashmap speeds up re-finding CFile objects...
    public void AddFile(CFile fFile)
    {
        // A null file is ignored.
        if (fFile != null)
        {
            if (m_bAutoSort)
            {
                // The index has to be computed before the category vectors are updated, because
                // GetInsertIndex uses the current directory count as the boundary between
                // directories and files.
                int nInsertIdx = GetInsertIndex(fFile);
                m_afFiles.add(nInsertIdx, fFile);
            }
            else
            {
                m_afFiles.add(fFile);
            }
    
            m_afFilesMap.put(fFile.GetAbsPath(), fFile);
    
            // Put the file in the appropriate categorical vector...
            if (!fFile.IsDirectory() && !fFile.IsDrive())
            {
                m_afChildFiles.add(fFile);
            }
            else
            {
                m_afChildDirs.add(fFile);
            }
        }
    }

    //------------------------------------------------------------------------------
    public void RemoveFile(CFile fFile)
    {
        // The map entry is removed by the file's current path even when the vector does not
        // contain the file. The category vectors are changed only when the vector removal
        // succeeds, and Vector.remove(Object) drops the first element that is equal.
        if (fFile != null)
        {
            m_afFilesMap.remove(fFile.GetAbsPath());

            if (m_afFiles.remove(fFile))
            {
                if (!fFile.IsDirectory() && !fFile.IsDrive())
                {
                    m_afChildFiles.remove(fFile);
                }
                else
                {
                    m_afChildDirs.remove(fFile);
                }
            }
        }
    }

    //------------------------------------------------------------------------------
    public void RemoveAll()
    {
        // Unlike Destroy, the children are not destroyed here, and the collections stay usable.
        m_afFiles.removeAllElements();

        m_afFilesMap.clear();

        m_afChildDirs.removeAllElements();
        m_afChildFiles.removeAllElements();
    }

    //------------------------------------------------------------------------------
    public int GetTotalNumOfChildren()
    {
        // To verify that we're in sync...
        if (DEBUG)
        {
            // Every successful AddFile puts one element in the vector and one in the map, so the
            // sizes differ only after a duplicate path or a rename between add and remove.
            if (m_afFiles.size() != m_afFilesMap.size())
            {
                CDebugLog.ASSERT(CFiles.class.getName(), CDebugLog.GetLineNumber(), "Internal Vector size doesn't match HashMap size!");
            }
        }

        return m_afFiles.size();
    }

    //------------------------------------------------------------------------------
    // Synchronous method to retrieve the associated file
    public CFile GetFile(String sAbsPath)
    {
        // The lookup is an exact string match against the path built at add time, including the
        // separator that GetAbsPath adds after the name.
        return m_afFilesMap.get(sAbsPath);
    }

    //------------------------------------------------------------------------------
    // Synchronous method to retrieve the associated file
    public CFile GetFile(int nIndex)
    {
        CFile fRetFile = null;

        // An index at or past the end gives null. Negative indexes are not checked, so callers
        // must pass 0 or more.
        if (m_afFiles != null && nIndex < m_afFiles.size())
        {
            fRetFile = m_afFiles.get(nIndex);
        }

        return fRetFile;
    }

    //------------------------------------------------------------------------------
    public boolean SetAutoSort(boolean bAutoSort)
    {
        // Turning sorting on only succeeds while the list is empty, because the binary search in
        // GetInsertIndex assumes the existing entries are already sorted. The return value reports
        // whether the change was applied, and turning sorting off always succeeds.
        boolean bIsSet = false;

        if (bAutoSort)
        {
            // Only set bAutoSort to true if there are no files present...
            if (m_afFiles.size() < 1)
            {
                m_bAutoSort = true;
                bIsSet = true;
            }
        }
        else
        {
            m_bAutoSort = false;
            bIsSet = true;
        }

        return bIsSet;
    }

    //------------------------------------------------------------------------------
    private int GetFirstFileIndex()
    {
        // Directories are kept at the front, so the directory count is also the index of the first
        // file. The value is never below 0.
        int nFirstFileIdx = -1;

        // The first file comes right after the directories...
        nFirstFileIdx = GetNumOfChildDirs();

        return nFirstFileIdx;
    }

    //------------------------------------------------------------------------------
    private int GetInsertIndex(CFile fFile)
    {
        // The default is the end of the list, which is kept when the loop never runs. For example,
        // adding file "a" to [dir "b"] gives nFirst 1 and nLast 0, so the result is index 1.
        int nInsertIndex = m_afFiles.size();

        if (fFile != null)
        {
            // Which folders we will compare to...
        	int nFirstFileIdx = GetFirstFileIndex();

            // Set the boundaries...
            int nFirst = 0;
            int nLast = m_afFiles.size() - 1;

            // If there are both files and directories, constrain the boundaries...
            if (nFirstFileIdx > -1)
            {
                // If the file we are trying to insert is a child directory,
                // constrain the end index to the number of child directories...
                if (fFile.IsDirectory())
                {
                    // A directory searches indexes 0 through the directory count inclusive. The
                    // last probe can therefore land on the first file and take the
                    // category-mismatch exit.
                    nLast = nFirstFileIdx;
                }
                // Otherwise, constrain the first index to the first file...
                else
                {
                    // A file searches only the file range, from the directory count to the end.
                    nFirst = nFirstFileIdx;
                }
            }

            // Is this the first directory?
            boolean bIsFirstDir = (GetNumOfChildDirs() < 1);
            
            int nMid = m_afFiles.size();

            // This is the natural sort binary search algorithm...
            while (nFirst <= nLast)
            {
                // Calc the mid first...
                nMid = (nFirst + nLast) / 2;

                // The mid is out-of-range, then this will be the last one (the only one)...
                if (nMid < 0 || nMid >= m_afFiles.size())
                {
                    // This happens only when nLast equals the size, which means there are no
                    // files. For example, with an empty list nFirst and nLast are both 0, the
                    // midpoint 0 is out of range, and the index stays at 0.
                    break;
                }

                // The next one to compare to...
                CFile fNext = m_afFiles.get(nMid);
                if (fNext != null)
                {
                    // One is a directory and the other one isn't! Break early...
                    if ((!fFile.IsDirectory() || !fNext.IsDirectory()) &&
                        (fFile.IsDirectory() || fNext.IsDirectory()))
                    {
                        // When the new directory is the first one, it goes to the front ahead of
                        // all files. For example, adding dir "x" to [file "a", file "b"] meets
                        // file "a" at midpoint 0 and returns 0. Otherwise the index from the
                        // previous comparison is kept, which is the slot just after the last
                        // directory that sorted before it.
                        if (bIsFirstDir)
                        {
                            nInsertIndex = 0;
                        }
                        break;
                    }

                    // Compare the next one...
                    int nResult = CNaturalSort.Sort(true, fFile.GetDisplayName(), fNext.GetDisplayName(), false);

                    // This will put it before it...
                    nInsertIndex = nMid;

                    // If it's the same, it will return 0, then insert it right here (could be duplicate names!)
    	            if (nResult == 0)
    	            {
    	                // An equal name inserts at the midpoint, ahead of the matching entry.
    	                break;
    	            }
                    
                    // If it's smaller, set end to next one...
                    if (nResult < 0)
                    {
                        nLast = nMid - 1;
                    }
                    // If it's bigger, set first to more one...
                    else if (nResult > 0)
                    {
                        nFirst = nMid + 1;
                    }

                    // Emulate what it's set above...
                    if (nFirst >= nLast)
                    {
                        // Example: adding dir "c" to [dir "b", file "a"] searches 0..1. At
                        // midpoint 0, "c" sorts after "b", so nFirst becomes 1, which equals nLast
                        // and sets the index to 1. Midpoint 1 is then file "a", a category
                        // mismatch, so the loop stops with 1.
                        nInsertIndex = nFirst;
                    }
                }
            }
        }

        // The index is clamped into the range 0 to size, which is the range Vector.add(int, E)
        // accepts.
        if (nInsertIndex < 0)
        {
            // Just in case we're out of range...
            nInsertIndex = 0;
        }
        else if (nInsertIndex > m_afFiles.size())
        {
            nInsertIndex = m_afFiles.size();
        }

        return nInsertIndex;
    }

    //------------------------------------------------------------------------------
    protected int GetNumOfChildDirs()
    {
       // Returns 0 after Destroy has set the vector to null.
       int nNumOfChildDirs = 0;

       if (m_afChildDirs != null)
       {
           nNumOfChildDirs = m_afChildDirs.size();
       }

       return nNumOfChildDirs;
    }
    
    //------------------------------------------------------------------------------
    protected int GetNumOfChildFiles()
    {
       int nNumOfChildFiles = 0;

       if (m_afChildFiles != null)
       {
           nNumOfChildFiles = m_afChildFiles.size();
       }

       return nNumOfChildFiles;
    }
}
