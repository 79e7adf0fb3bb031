/*
 * Carries the file set of a drag-and-drop transfer: the dragged files, their source folder, the
 * drop target folder, and remote and search flags. It advertises its own flavor, the Java
 * file-list flavor and, when the application allows it, the string flavor. If the base class finds
 * no drag data, InitDragData rebuilds the file set from a file list or from newline-separated file
 * URIs. Reset clears every field so one instance can serve the next drag.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.ui.CRhinoApp;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.TransferHandler;

public class CFilesDragDropData extends CRhinoDragDropData
{
    /**
     * The only type value defined here; GetType always returns it.
     */
    public final static int TYPE_LISTINGS = 0;

    private boolean        	m_bIsRemote;
    private boolean		    m_bIsSearch;
    private CDndFile	    m_DragSourceDir;
    /**
     * Files in insertion order. AddFile skips duplicates by equals, which CDndFile does not
     * override, so two objects with the same path both count.
     */
    private ArrayList<CDndFile>  m_aFiles;

    private CDndFile        m_DropTargetDir;

    public CFilesDragDropData()
    {
        _CFilesDragDropData();
    }

    private void _CFilesDragDropData()
    {
        m_bIsRemote = false;
        m_bIsSearch = false;
        m_aFiles = new ArrayList<CDndFile>();
    }

    protected DataFlavor CreateSupportedDataFlavor()
    {
        // The DataFlavor(Class, String) constructor gives a serialized-Java-object MIME type whose
        // representation class is this class.
        return new DataFlavor(CFilesDragDropData.class, "CFilesDragDropData");
    }

    protected DataFlavor[] CreateSupportedDataFlavors()
    {
        // With no application object, the string flavor is allowed by default.
        boolean bAllowStringFlavor = true;
        if (CRhinoApp.GET_RHINO_APP() != null) {
            bAllowStringFlavor = CRhinoApp.GET_RHINO_APP().AllowDragDropStringFlavors();
        }

        // Example: when string flavors are disallowed, the array has two entries, the own flavor
        // at 0 and the file list at 1; otherwise the string flavor is added at 2.
        int nSize = 2;                          // without stringFlavor
        if (bAllowStringFlavor) {
            nSize = 3;                          // with stringFlavor
        }
        DataFlavor[] aSupportedDataFlavors = new DataFlavor[nSize];
        aSupportedDataFlavors[0] = GetSupportedDataFlavorWrapper();
        aSupportedDataFlavors[1] = DataFlavor.javaFileListFlavor;

        if (bAllowStringFlavor) {
            aSupportedDataFlavors[2] = DataFlavor.stringFlavor;
        }

        return aSupportedDataFlavors;
    }

    public void SetIsRemote(boolean bIsRemote)
    {
        m_bIsRemote = bIsRemote;
    }

    public boolean IsRemote()
    {
        return m_bIsRemote;
    }

    public void SetIsSearch(boolean bIsSearch)
    {
        m_bIsSearch = bIsSearch;
    }

    public boolean IsSearch()
    {
        return m_bIsSearch;
    }
    
    public void SetDragSourceDir(CDndFile rFile)
    {
        m_DragSourceDir = rFile;
    }

    public CDndFile GetDragSourceDir()
    {
        return m_DragSourceDir;
    }

    public void SetDropTargetDir(CDndFile rFile)
    {
        m_DropTargetDir = rFile;
    }

    public CDndFile GetDropTargetDir()
    {
        return m_DropTargetDir;
    }

    public void AddFile(CDndFile rFile)
    {
        if ((rFile != null) && !m_aFiles.contains(rFile)) {
            m_aFiles.add(rFile);
        }
    }

    public void RemoveFile(CDndFile rFile)
    {
        if (rFile != null) {
            m_aFiles.remove(rFile);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to GetFileCount() - 1.
     */
    public CDndFile GetFile(int nIdx)
    {
        return (CDndFile)m_aFiles.get(nIdx);
    }

    public CDndFile[] GetFiles()
    {
        // Returns null, not an empty array, when no files are held, so callers must check for
        // null.
        CDndFile[] arFiles = null;
        if (m_aFiles != null) {
            int nSize = m_aFiles.size();
            if (nSize > 0) {
                arFiles = new CDndFile[nSize];
                for (int nIdx = 0; nIdx < nSize; nIdx++) {
                    arFiles[nIdx] = (CDndFile)m_aFiles.get(nIdx);
                }
            }
        }
        return arFiles;
    }

    public int GetFileCount()
    {
        return m_aFiles.size();
    }

    public void ClearItems()
    {
        m_aFiles.clear();
    }

    protected boolean InitDragData(TransferHandler.TransferSupport rTransferSupport)
    {
        // The base class gets the first chance. The file flavors below are tried only when it
        // reports no data, and the file-list flavor takes precedence over the string flavor.
        boolean bHasDragData = super.InitDragData(rTransferSupport);
        if ((rTransferSupport != null) && !bHasDragData) {
            if (rTransferSupport.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                List afFileList = null;
    
                // The old files and source folder are cleared before reading, so a failed read
                // leaves an empty set rather than a stale one.
                SetDragSourceDir(null);
                if (m_aFiles != null) {
                    m_aFiles.clear();
                }
    
                try {
                    // If the read throws, the list stays null and no files are added; the
                    // exception is printed only in DEBUG mode.
                    afFileList = (List<File>)rTransferSupport.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                }
                catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
    
                if ((afFileList != null) && (afFileList.size() > 0)) {
                    CDndFile rPath = null;
    
                    for (int nIdx = 0; nIdx < afFileList.size(); nIdx++) {
                        rPath = null;
                        File fFile = (File)afFileList.get(nIdx);
                        if (fFile != null) {
                            // Only the first file can set the source folder, as its parent, and
                            // only if that parent exists; only that makes the result true. Later
                            // files are just added. Example: [/a/x, /a/y] gives source /a, two
                            // files and result true.
                            if (nIdx == 0) {
                                File fParent = fFile.getParentFile();
                                if ((fParent != null) && fParent.exists()) {
                                    rPath = new CDndFile(fParent);
                                    SetDragSourceDir(rPath);
                                    rPath = null;
                                    bHasDragData = true;
                                }
                            }
                            rPath = new CDndFile(fFile);
                            AddFile(rPath);
                        }
                    }
                }
                else if (IsMac()) {
                    // On Mac an empty file list still counts as drag data
                    bHasDragData = true;
                }
            }
            else if (rTransferSupport.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                String sFileURIs = null;

                SetDragSourceDir(null);
                if (m_aFiles != null) {
                    m_aFiles.clear();
                }

                try {
                    sFileURIs = (String)rTransferSupport.getTransferable().getTransferData(DataFlavor.stringFlavor);
                }
                catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }

                if ((sFileURIs != null) && !sFileURIs.isEmpty()) {

                    // Example: "u1\r\nu2" has its first newline at 2 and a carriage return at 1,
                    // so it splits on CRLF. With no newline, indexOf gives -1, the check fails,
                    // and the whole string becomes one entry.
                    String sDelimiter = "\n"; // Unix;
                    int nFirstIdx = sFileURIs.indexOf((int)'\n');
                    if (((nFirstIdx-1) > 0) && sFileURIs.charAt(nFirstIdx-1) == '\r') {
                        sDelimiter = "\r\n"; // Windows
                    }
                    String asFileURIs[] = sFileURIs.split(sDelimiter);

                    if (asFileURIs != null) {
                        CDndFile rPath = null;

                        for (int nIdx = 0; nIdx < asFileURIs.length; nIdx++) {
                            String sFileURI = asFileURIs[nIdx];
                            rPath = null;

                            // Empty entries, such as one between two consecutive delimiters, are
                            // skipped.
                            if ((sFileURI != null) && !sFileURI.isEmpty()) {
                                // URI.create throws IllegalArgumentException on malformed text,
                                // and new File throws on a URI that is not a file URI. Such lines
                                // are skipped.
                                File fFile = null;
                                try {
                                    fFile = new File(URI.create(sFileURI));
                                }
                                catch (IllegalArgumentException e) {
                                    if (DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                                if (fFile != null) {
                                    // Same rule as the file-list branch: only the first entry, and
                                    // only if it parsed, can set the source folder and the true
                                    // result.
                                    if (nIdx == 0) {
                                        File fParent = fFile.getParentFile();
                                        if ((fParent != null) && fParent.exists()) {
                                            rPath = new CDndFile(fParent);
                                            SetDragSourceDir(rPath);
                                            rPath = null;
                                            bHasDragData = true;
                                        }
                                    }
                                    rPath = new CDndFile(fFile);
                                    AddFile(rPath);
                                }
                            }

                        } // for
                    }

                }
            }
        }
        return bHasDragData;
    }

    public int GetType()
    {
        return TYPE_LISTINGS;
    }

    public void Reset()
    {
        // The base state is reset first, then the fields of this class.
        super.Reset();
        m_bIsRemote = false;
        m_bIsSearch = false;
        m_DragSourceDir = null;
        if (m_aFiles != null) {
            m_aFiles.clear();
        }
        m_DropTargetDir = null;
    }

}
