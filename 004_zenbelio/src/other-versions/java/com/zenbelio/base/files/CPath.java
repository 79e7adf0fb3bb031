/*
 * Holds one file or folder entry, local or on a remote server, as a path plus folder flag, size,
 * time stamp, read-only, link and thread flags, and offers static helpers that count a path's
 * depth and find its parent for a given separator. Each constructor except the copy one runs
 * InitVars, which passes folder paths through PrepPath before SetPath stores them. Most setters
 * report through their boolean result whether a value changed, and UpdateData and UpdateParentData
 * combine those results. The transfer methods hand this entry's path, the app's client info and
 * compression type to a worker thread, which queues a copy, upload or download.
 */
package com.zenbelio.base.files;

import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;

import java.io.File;
import java.io.Serializable;

public class CPath implements Serializable
{
    /**
     * Prints the parent of each sample path, pairing asPaths and asFileSeps by index, so both
     * arrays must keep the same length; the last pair is null, and GetParentPath returns null for
     * it without touching the separator.
     */
    public static void main(String[] args)
    {
        String[]    asPaths = { "\\\\WORKSTATION", "\\\\WORKSTATION\\", "\\\\WORKSTATION\\TEMP", "\\\\WORKSTATION\\TEMP\\", "D:\\Temp", "D:\\Temp\\", "D:\\Temp\\Tester", "D:\\Temp\\Tester\\",
                                "/", "/Users", "/Users/", "/Users/home", "/Users/home/", null };
        
        String[]     asFileSeps = { "\\", "\\", "\\", "\\", "\\", "\\", "\\", "\\", 
                "/", "/", "/", "/", "/", null };
        
        String            sPath;
        String            sFileSep;
        
        for (int nIdx=0; nIdx < asPaths.length; nIdx++)
        {
            sPath = asPaths[nIdx];
            sFileSep = asFileSeps[nIdx];
            
            System.out.printf("%s = %s\r\n", sPath, GetParentPath(sPath, sFileSep));
        }
    }
    
    private String      m_sPrevPath;            //// The path held before the last SetPath() call
    private String      m_sPath;                //// The path of the file or folder
    private boolean     m_bIsDir;               //// True if the path is a folder
    
    /**
     * Size as passed in; the constructors that take no size store -1, and UpdateData copies it
     * from another entry.
     */
    private long        m_lSize;
    /**
     * Time stamp as passed in, -1 when the constructor was not given one; toString prints it as a
     * raw number.
     */
    private long        m_lLastModified;
    private boolean     m_bForThread;           //// True if it's used under the thread's control
    private boolean     m_bIsLocal;             //// If true, it's an absolute path on the local machine (e.g., C:\, D:\, E:\, etc.).  
                                                ////  If false, it's a path on the remote server.
    private boolean     m_bIsReadOnly;          //// If true, then the file/folder is read-only.  By default, it's false
    private boolean     m_bIsLink;              //// Specify if this particular file/folder is a link (like a Windows shortcut)
    private String      m_sLinkPath;            //// If m_bIsLink is true, then this specifies the path that is pointed to
    
    /**
     * Leaves an empty entry: null path, not a folder, remote, with size and time both -1.
     */
    protected CPath()
    {
        InitVars(null,          //// sPath
                    false,      //// bIsDir
                    false,      //// bIsLocal
                    -1,         //// lSize
                    -1);        //// lLastModified
    }
    
    public CPath(String sPath, boolean bIsDir, boolean bIsLocal)
    {
        // Folder paths get a trailing separator from PrepPath before they are stored, so the same
        // folder built with or without one ends up with the same path string.
        InitVars(sPath, 
                    bIsDir, 
                    bIsLocal,
                    -1,         //// lSize
                    -1);        //// lLastModified
    }
    
    public CPath(String sPath, boolean bIsDir, boolean bIsLocal, long lSize)
    {
        InitVars(sPath, 
                    bIsDir, 
                    bIsLocal,
                    lSize,      
                    -1);        //// lLastModified
    }
    
    public CPath(String sPath, boolean bIsDir, boolean bIsLocal, long lSize, long lLastModified)
    {
        InitVars(sPath, 
                    bIsDir, 
                    bIsLocal,
                    lSize, 
                    lLastModified);
    }
    
    /**
     * Copies every field from rCopyFrom; a null source leaves all fields at their Java defaults
     * (null, false, 0) rather than the -1 the other constructors use.
     */
    protected CPath(CPath rCopyFrom)
    {
        Copy(rCopyFrom);
    }
    
    /**
     * Returns sPath unchanged for files and for null; for folders it ensures a trailing separator
     * through CString.EnsureLastChar, unless the path is the remote home "~" or a .lnk shortcut on
     * Windows.
     */
    protected String PrepPath(String sPath, boolean bIsDir, boolean bIsLocal)
    {
        if (sPath != null && bIsDir)
        {
            boolean     bAddFileSep = true;
            
            // Only remote folders keep a bare "~"; a local folder named "~" still gets a
            // separator.
            if (!bIsLocal && sPath.equals("~"))
            {
                bAddFileSep = false;
            }
            else if (IsWindowsLink(sPath))
            {
                bAddFileSep = false;
            }
            
            if (bAddFileSep)
            {
                // Local folders use the platform separator from java.io.File, so the same local
                // path string is prepared differently on Windows and on other systems.
                Character chSep = File.separatorChar;
                if (!bIsLocal)
                {
                    //// Remote paths always use '/' as the file separator
                    chSep = '/';
                }
                sPath = CString.EnsureLastChar(chSep, sPath);
            }
        }
        
        return sPath;
    }
    
    /**
     * The flags are set before SetPath, and PrepPath takes the parameters directly. SetPath runs
     * while m_sPath is still null, so it records a null previous path and reports no change.
     */
    private void InitVars(String sPath, boolean bIsDir, boolean bIsLocal, long lSize, long lLastModified)
    {
        m_bIsDir = bIsDir;
        m_bIsLocal = bIsLocal;
        
        sPath = PrepPath(sPath, bIsDir, bIsLocal);
        SetPath(sPath);
        
        m_lSize = lSize;
        m_lLastModified = lLastModified;
        // Thread, read-only and link flags always start false, and m_sLinkPath stays null; IsLink
        // can later turn the link flag on for a .lnk path.
        m_bForThread = false;
        m_bIsReadOnly = false;
        m_bIsLink = false;
    }
    
    /**
     * Copies field by field; a null string in the source is skipped, which leaves this object's
     * own field as it was (null when called from the copy constructor).
     */
    private void Copy(CPath rCopyFrom)
    {
        if (rCopyFrom != null)
        {
            if (rCopyFrom.m_sPath != null)
            {
                m_sPath = new String(rCopyFrom.m_sPath);
            }
            
            if (rCopyFrom.m_sPrevPath != null)
            {
                m_sPrevPath = new String(rCopyFrom.m_sPrevPath);
            }
            
            m_bIsDir = rCopyFrom.m_bIsDir;
            m_lSize = rCopyFrom.m_lSize;
            m_lLastModified = rCopyFrom.m_lLastModified;
            m_bForThread = rCopyFrom.m_bForThread;
            m_bIsLocal = rCopyFrom.m_bIsLocal;
            m_bIsReadOnly = rCopyFrom.m_bIsReadOnly;
            
            m_bIsLink = rCopyFrom.m_bIsLink;
            if (rCopyFrom.m_sLinkPath != null)
            {
                m_sLinkPath = new String(rCopyFrom.m_sLinkPath);
            }
        }
    }
    
    @Override
    public CPath clone()
    {
        // Builds a plain CPath through the copy constructor rather than through Object.clone.
        return new CPath(this);
    }
    
    /**
     * Always stores sPath and moves the old path into m_sPrevPath, even when the two are equal.
     * The result is true only when a non-null old path differs from sPath, so replacing a null
     * path, as happens during construction, returns false. Example: with "/a/" stored,
     * SetPath("/b/") returns true and GetPrevPath() gives "/a/"; calling SetPath("/b/") again
     * returns false and GetPrevPath() gives "/b/".
     */
    public boolean SetPath(String sPath)
    {
        boolean             bDirty = false;
        
        m_sPrevPath = m_sPath;
        
        if (m_sPath != null && !m_sPath.equals(sPath))
        {
            m_sPath = sPath;
            bDirty = true;
        }
        else
        {
            m_sPath = sPath;
        }
        
        return bDirty;
    }
    
    
    public String GetPath()
    {
        return m_sPath;
    }
    
    /**
     * Changes only the flag; the stored path keeps or lacks its trailing separator as PrepPath
     * left it.
     */
    public boolean SetIsDir(boolean bIsDir)
    {
        boolean              bDirty = false;
      
        if (m_bIsDir != bIsDir)
        {
            m_bIsDir = bIsDir;
            bDirty = true;
        }
        
        return bDirty;
    }
    
    public boolean IsDir()
    {
        return m_bIsDir;
    }
    
    public long GetSize()
    {
        return m_lSize;
    }
    
    /**
     * Returns true only when the value differs, which lets UpdateData tell whether anything
     * changed.
     */
    public boolean SetSize(long lSize)
    {
        boolean             bDirty = false;
        
        if (m_lSize != lSize)
        {
            m_lSize = lSize;
            bDirty = true;
        }
        
        return bDirty;
    }
    
    public long GetLastModified()
    {
        return m_lLastModified;
    }
    
    /**
     * Same change-reporting rule as SetSize.
     */
    public boolean SetLastModified(long lLastModified)
    {
        boolean               bDirty = false;
        
        if (m_lLastModified != lLastModified)
        {
            m_lLastModified = lLastModified;
            bDirty = true;
        }
        
        return bDirty;
    }
    
    /**
     * hashCode is built from the same path and folder flag, so equal paths hash alike in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object rObj)
    {
        boolean               bEqual = false;
        
        if (rObj instanceof CPath)
        {
            CPath               rPath = (CPath) rObj;
            String              sTest;
            
            sTest = rPath.GetPath();
            
            // Two entries are equal only when both paths are non-null, match exactly (letter case
            // and trailing separator included) and share the folder flag; an entry with a null
            // path equals nothing, not even itself.
            if ((GetPath() != null) &&
                    (sTest != null) &&
                    (GetPath().equals(sTest)) &&
                     (IsDir() == rPath.IsDir()))
            {
                bEqual = true;
            }
        }
        
        return bEqual;
    }
    
    @Override
    public int hashCode()
    {
        String                sPath = GetPath();
        
        // Example: a folder whose path hashes to 10 gives 10*31+1 = 311, the same path as a file
        // gives 310, and a null path gives 0 or 1.
        return ((sPath != null) ? sPath.hashCode() : 0) * 31 + (IsDir() ? 1 : 0);
    }
    
    @Override
    public String toString()
    {
        // Lines are joined with CR LF; size goes through %d and the time stamp through %s, both as
        // raw numbers that are -1 when unknown.
        return String.format("%s\r\nIsDir: %s\r\nSize: %d\r\nLastModifed: %s", 
                                        GetPath(),
                                        Boolean.toString(IsDir()),
                                        GetSize(),
                                        GetLastModified());
    }
    
    /**
     * Counts the path's segments, using sFileSep's first character as the separator; a null or
     * empty path gives 0, and sFileSep must be non-null and non-empty whenever sAbsPath is not.
     */
    public static int GetMaxDepth(String sAbsPath, String sFileSep)
    {
        int                    nMaxDepth = 0;
        
        if (sAbsPath != null && !sAbsPath.isEmpty())
        {
            // With a trailing separator ensured, each loop pass ends on a separator and counts one
            // segment.
            sAbsPath = CString.EnsureLastChar(sFileSep.charAt(0), sAbsPath);
            
            int                    nCurIndex = 0,
                                   nNextIndex;
            
            //// When handling UNC-like paths, then we 
            ////  need to strip off \\servername\ first
            if (sAbsPath.charAt(0) == sFileSep.charAt(0) &&
                    sAbsPath.length() > 2 &&
                    sAbsPath.charAt(1) == sFileSep.charAt(0))
            {
                // Skips past the separator that follows the server name and counts the server as
                // one level. Example: "\\srv\dir\" finds '\' at index 5 and resumes at 6 with
                // depth 1; the loop then finds index 9 and ends with depth 2.
                nCurIndex = sAbsPath.indexOf(sFileSep, 2);
                nCurIndex++;
                nMaxDepth++;
            }
            
            // Example: "D:\Temp\Tester\" finds separators at 2, 7 and 14, giving depth 3; a lone
            // "/" finds index 0 and gives depth 1.
            while (nCurIndex < sAbsPath.length())
            {
                nNextIndex = sAbsPath.indexOf(sFileSep, nCurIndex);
                
                if (nNextIndex < 0 || nNextIndex > sAbsPath.length())
                {
                    // When no separator follows, the rest of the string counts as the last segment
                    // and the loop ends.
                    nNextIndex = sAbsPath.length();
                }
                
                nCurIndex = (nNextIndex + 1);
                nMaxDepth++;
            }
        }
        
        return nMaxDepth;
    }
    
    /**
     * Returns the parent folder with a trailing separator, or null for a null or empty path;
     * sFileSep must be non-null and non-empty otherwise.
     */
    public static String GetParentPath(String sAbsPath, String sFileSep)
    {
        String                sParentPath = null;
        
        if (sAbsPath != null && !sAbsPath.isEmpty())
        {
            String                sTemp;
            int                   nCurIndex;
            
            //// First make sure that the path does NOT END with 
            ////  a file separator
            sTemp = CString.EnsureNotLastChar(sFileSep.charAt(0), sAbsPath);
            // Example: "D:\Temp\Tester\" is trimmed to "D:\Temp\Tester", its last '\' is at index
            // 7, and the parent becomes "D:\Temp" and then "D:\Temp\".
            nCurIndex = sTemp.lastIndexOf(sFileSep);
            
            if (nCurIndex > -1 && nCurIndex < sTemp.length())
            {
                // Example: "\\srv\" trims to "\\srv", whose last separator is at index 1, so the
                // untrimmed input is kept; "\\srv\dir" instead yields "\\srv\".
                if (nCurIndex == 1 && sTemp.charAt(0) == sFileSep.charAt(0))
                {
                    //// A UNC-like root (e.g. \\servername) is returned as is
                    sParentPath = sAbsPath;
                }
                else
                {
                    sParentPath = sTemp.substring(0, nCurIndex);
                }
            }
            else
            {
                // A path with no separator left, such as "D:", is treated as its own parent and
                // comes back with the separator appended.
                sParentPath = sAbsPath;
            }
        }
        
        if (sParentPath != null)
        {
            sParentPath = CString.EnsureLastChar(sFileSep.charAt(0), sParentPath);
        }
        
        return sParentPath;
    }
    
    
    
    //// NOTE: only the path and the folder flag are updated
    protected boolean UpdateParentData(CPath rPathFrom)
    {
        // Because this goes through SetPath, m_sPrevPath is overwritten even when nothing changed;
        // the result is true if either the path or the folder flag changed.
        boolean                   bUpdated = false;
        
        if (rPathFrom != null)
        {
            if (SetPath(rPathFrom.GetPath()))
            {
                bUpdated = true;
            }
            
            if (SetIsDir(rPathFrom.IsDir()))
            {
                bUpdated = true;
            }
        }
        
        return bUpdated;
    }
    
    protected boolean UpdateData(CPath rPathFrom)
    {
        // Calls all four setters without stopping at the first change, so every field is copied;
        // size and time are taken as they are, including -1.
        boolean                   bUpdated = false;
        
        if (rPathFrom != null)
        {
            if (SetPath(rPathFrom.GetPath()))
            {
                bUpdated = true;
            }
            
            if (SetIsDir(rPathFrom.IsDir()))
            {
                bUpdated = true;
            }
            
            if (SetSize(rPathFrom.GetSize()))
            {
                bUpdated = true;
            }
            
            if (SetLastModified(rPathFrom.GetLastModified()))
            {
                bUpdated = true;
            }
        }
        
        return bUpdated;
    }
    
    public String GetPrevPath()
    {
        return m_sPrevPath;
    }
    
    public boolean GetForThread()
    {
        return m_bForThread;
    }
    
    public void SetForThread(boolean bForThread)
    {
        m_bForThread = bForThread;
    }
    
    public boolean IsLocal()
    {
        return m_bIsLocal;
    }
    
    public void SetIsLocal(boolean bVal)
    {
        m_bIsLocal = bVal;
    }
    
    public boolean IsReadOnly()
    {
        return m_bIsReadOnly;
    }
    
    /**
     * Unlike SetIsLocal and SetForThread, this reports whether the flag changed.
     */
    public boolean SetIsReadOnly(boolean bVal)
    {
        boolean             bChanged = false;
        
        if (m_bIsReadOnly != bVal)
        {
            m_bIsReadOnly = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    /**
     * Returns null when no main application frame is registered; the transfer methods pass this
     * value straight on to the worker thread.
     */
    protected CClientInfo GetClientInfo()
    {
        CClientInfo     rInfo = null;
        
        if (CMainFrame.GET_APP() != null)
        {
            rInfo = CMainFrame.GET_APP().GetClientInfo();
        }
        
        return rInfo;
    }
    
    
    /**
     * Queues the copy on rtThread with this entry's path as the source folder; returns 2 when
     * PostCopyFiles accepts it, and -1 when there is no thread or the post is refused.
     */
    private int OnTransferCopy(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove)
    {
        int                         nRc = -1;
        
        if (rtThread != null)
        {
            if (rtThread.PostCopyFiles(objSource,
                                        GetClientInfo(),
                                        GetCompressionType(), 
                                        GetPath(),      //// Pass the current path as the absolute source path
                                        sAbsTargetDir,
                                        afSourceFiles,
                                        bIsMove))
            {
                nRc = 2;
            }
        }
        
        return nRc;
    }
    
    public int CopyFiles(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove)
    {
        // Public entry that only forwards, so it returns the same 2 or -1.
        return OnTransferCopy(rtThread, objSource, sAbsTargetDir, afSourceFiles, bIsMove);
    }
    
    /**
     * Same pattern as the copy, with bIsSearch also handed to PostUploadFiles.
     */
    private int OnTransferUpload(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove, boolean bIsSearch)
    {
        int                         nRc = -1;
        
        if (rtThread != null)
        {
            if (rtThread.PostUploadFiles(objSource,
                                        GetClientInfo(),
                                        GetCompressionType(), 
                                        GetPath(),      //// Pass the current path as the absolute source path
                                        sAbsTargetDir,
                                        afSourceFiles,
                                        bIsMove,
                                        bIsSearch))
            {
                nRc = 2;   
            }
        }
        
        return nRc;
    }
    
    public int UploadFiles(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove, boolean bIsSearch)
    {
        return OnTransferUpload(rtThread, objSource, sAbsTargetDir, afSourceFiles, bIsMove, bIsSearch);
    }
    
    /**
     * Same pattern again; bOpenFiles and bIsSearch are passed through to PostDownloadFiles, and
     * the result is 2 on a successful post, -1 otherwise.
     */
    protected int OnTransferDownload(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove, boolean bOpenFiles, boolean bIsSearch)
    {
        int                         nRc = -1;
        
        if (rtThread != null)
        {
            if (rtThread.PostDownloadFiles(objSource,
                                        GetClientInfo(),
                                        GetCompressionType(), 
                                        GetPath(),      //// Pass the current path as the absolute path for the remote source
                                        sAbsTargetDir,
                                        afSourceFiles,
                                        bIsMove,
                                        bOpenFiles,
                                        bIsSearch))
            {
                nRc = 2;
            }
        }
        
        return nRc;
    }
    
    //// Downloads the files without opening them afterwards
    public int DownloadFiles(CBaseThread rtThread, Object objSource, String sAbsTargetDir, CPath[] afSourceFiles, boolean bIsMove, boolean bIsSearch)
    {
        return OnTransferDownload(rtThread, objSource, sAbsTargetDir, afSourceFiles, bIsMove, false, bIsSearch);
    }
    
    /**
     * Detects .lnk shortcuts lazily. A false flag is checked against the path again on every call
     * and set to true on a match, so after SetIsLink(false) a .lnk path is reported as a link
     * again; a true flag is never cleared here.
     */
    public boolean IsLink()
    {
        if (!m_bIsLink)
        {
            if (IsWindowsLink(GetPath()))
            {
                m_bIsLink = true;
            }
        }
        
        return m_bIsLink;
    }
    
    public boolean SetIsLink(boolean bVal)
    {
        boolean                 bChanged = false;
        
        if (m_bIsLink != bVal)
        {
            m_bIsLink = bVal;
            bChanged = true;
        }
        
        return bChanged;
    }
    
    /**
     * True only when the file-system helper exists, reports Windows, and the path ends in ".lnk"
     * in any letter case, such as "Notes.LNK"; on other systems the result is always false.
     */
    public static boolean IsWindowsLink(String sPath)
    {
        boolean                  bIsWindowsLink = false;
       
                  
        if (CFileSystemUtils.GetFileSysUtils() != null &&
                CFileSystemUtils.GetFileSysUtils().IsWindows() &&
                    sPath != null &&
                    !sPath.isEmpty())
        {
            sPath = sPath.toLowerCase();
            if (sPath.endsWith(".lnk"))
            {
                bIsWindowsLink = true;
            }
        }
        
        return bIsWindowsLink;
    }
    
    /**
     * Setting a path while none is stored returns false even though the value changes; only
     * replacing an existing path with a different one, or with null, returns true.
     */
    public boolean SetLinkPath(String sPath)
    {
        boolean              bDirty = false;
       
        //// In order to determine if the path has 
        ////  changed, we check if the path already
        ////  exists and is different.  If 
        ////  sPath == null, then we also will
        ////  treat it as a 'changed' condition.
        if (m_sLinkPath != null)
        {
            if (!m_sLinkPath.equals(sPath))
            {
                m_sLinkPath = sPath;
                bDirty = true;
            }
        }
        else
        {
            m_sLinkPath = sPath;
        }
        
        return bDirty;
    }
    
    public String GetLinkPath()
    {
        return m_sLinkPath;
    }
    
    /**
     * Falls back to 0 when no main application frame exists; the value is read fresh on each call
     * and not kept in this object.
     */
    public int GetCompressionType()
    {
        int               nCompressionType = 0;
        
        if (CMainFrame.GET_APP() != null)
        {
            nCompressionType = CMainFrame.GET_APP().GetCompressionType();
        }
        
        return nCompressionType;
    }
    
    
}
