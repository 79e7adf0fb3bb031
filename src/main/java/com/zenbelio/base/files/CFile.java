/*
 * Keeps an in-memory tree of local or remote files and folders, and keeps it in step with what
 * worker threads report back. Each node holds its children twice: in a path-keyed map and in a
 * vector in the order they were added. It also holds a thumbnail cache keyed by size, lazily
 * fetched icons, attribute flags and a link to its parent. Listing, thumbnail, rename and
 * folder-creation requests are posted to a CBaseThread; replies come in through OnMessage or
 * processEvent, are routed by message ID, located with FindFile and merged into the tree. Child
 * additions, updates and removals are reported to the app as CUIMessage objects through its
 * OnMessage or NewMessage.
 */
package com.zenbelio.base.files;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.images.CColorTintFilter;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CHistoryItem;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCopy;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.local.CThreadMsgDownloadLocal;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CDeleteMsg;
import com.zenbelio.messages.CTransferMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

public abstract class CFile extends CPath implements IRhinoOnMessage{
    // Debugging flags
    protected static final boolean TEST_QUICKTIME = false;
    /**
     * Mirrors CMainFrame.DEBUG and gates the System.out traces and the CDebugLog asserts further
     * down.
     */
    protected static final boolean DEBUG = CMainFrame.DEBUG;
    /**
     * The literal false in the && keeps thumbnail tracing off whatever DEBUG is; change it to true
     * to print each thumbnail set, GUI update and thread request along with the thread name.
     */
    protected static final boolean DEBUG_TRACK_THUMBNAILS = (false && DEBUG);
    protected static final boolean DEBUG_ENABLE_DELETE = false;

    public final static int DURATION_DELETE_PRE_CANCEL = 2000; // 2 seconds
    public final static int DURATION_DELETE_LAST_UPDATE = 1000; // 1 second
        
    // Member attributes
    private String m_sDisplayName;
    
    /**
     * Set once a listing of this folder has been received (OnRecvListDir, OnRecvCreateDir) and
     * cleared by RemoveAllChildFiles. GetListing replays the cached children only while it is true
     * and no refresh is asked.
     */
    private boolean m_bHasListing;
    /**
     * Children in the order they were added. GetChildFile(int) indexes this vector, so it must
     * hold the same file objects as m_afChildMap; AddChildFile, RemoveChildFile and
     * RemoveAllChildFiles change both together.
     */
    private Vector<CFile> m_afChildFiles;
    /**
     * Children keyed by the absolute path they had when added. FindFile, GetChildFile(String) and
     * the listing replay look up and iterate this map, so its hash order, not insertion order,
     * decides what they see first.
     */
    private HashMap<String, CFile> m_afChildMap;
    /**
     * Starts at -1 from InitVars, meaning no available size has been set yet.
     */
    private long m_lAvailableSize;
    
    private boolean m_bIsNormal;
    
    // Flags that may be toggleable with gui attributes.
    private boolean m_bIsHidden;
    private boolean m_bIsCompressed;
    private boolean m_bIsEncrypted;
    private boolean m_bIsArchived;
    /**
     * Keys come from GetKeyThumbs as width x height, so a 96 by 96 request uses the key 96x96 and
     * each size is cached separately.
     */
    private HashMap<String, ImageIcon> m_aThumbs;  // Cached versions of this file's thumbnail images
    
    private boolean m_bIsDrive;

    /**
     * Both icons are filled lazily by GetIcon16 and GetIcon32 from the app, and Rename resets them
     * to null so the next getter call fetches icons matching the new name.
     */
    private Icon m_Icon16;
    private Icon m_Icon32;
    
    /**
     * Back link set by AddChildFile and OnUpdateChildPath; GetParents walks it upward and Destroy
     * clears it.
     */
    private CFile m_fParent;
    
    private long m_lTimestampLastAccessed;
    private long m_lTimestampCreated;
    /**
     * A single tint filter, built with white and 0.5, shared by every file; GetDisplayColor mixes
     * a hidden file's text color through it.
     */
    private static final CColorTintFilter m_clrFilter = new CColorTintFilter(Color.WHITE, 0.5F);
    private boolean m_bAllowAutoThumbView;
    
    //Constructor
    public CFile(String sPath, boolean bIsDir, boolean bIsLocal){
        super(sPath, bIsDir, bIsLocal);
        // Collections and default flags are created here, after the CPath part is built, so the
        // child map, vector and thumb map exist before any other method runs on this object.
        InitVars();
    }


    /**
     * Copies state from another file: flags and timestamps directly, then thumbnails and children
     * through the CUtils copy helpers while holding this new object's lock. This body does not
     * copy the source's display name, icons or parent link. A null source leaves the defaults from
     * InitVars.
     */
    protected CFile(CFile fCopyFrom){
        super(fCopyFrom);
        InitVars();
        if (fCopyFrom != null){
            m_bHasListing = fCopyFrom.m_bHasListing;
            m_lAvailableSize = fCopyFrom.m_lAvailableSize;
            m_bIsNormal = fCopyFrom.m_bIsNormal;
            m_bIsHidden = fCopyFrom.m_bIsHidden;
            m_bIsCompressed = fCopyFrom.m_bIsCompressed;
            m_bIsEncrypted = fCopyFrom.m_bIsEncrypted;
            m_bIsArchived = fCopyFrom.m_bIsArchived;
            m_bIsDrive = fCopyFrom.m_bIsDrive;
            m_lTimestampLastAccessed = fCopyFrom.m_lTimestampLastAccessed;
            m_lTimestampCreated = fCopyFrom.m_lTimestampCreated;
            
            
            // The source's GetThumbMap, GetChildFiles and GetChildMap are synchronized on the
            // source, so its monitor is taken briefly while this object's monitor is held.
            synchronized(this){
                CUtils.CopyDeep(fCopyFrom.GetThumbMap(), m_aThumbs);
                CUtils.CopyDeep(fCopyFrom.GetChildFiles(), m_afChildFiles);
                CUtils.CopyDeepFiles(fCopyFrom.GetChildMap(), m_afChildMap);
            }
            m_bAllowAutoThumbView = fCopyFrom.m_bAllowAutoThumbView;
        }
    }
    
    /**
     * Tears down this subtree depth first: the map is emptied, then each child in the vector is
     * destroyed and removed through the iterator, and thumbnails, icons and the parent link are
     * dropped before CPath cleans up. Nothing here is synchronized, so other threads must not use
     * the tree while it runs. A child held only in the map is dropped without being destroyed.
     */
    public void Destroy(){
        if (m_afChildMap != null){
            m_afChildMap.clear();
        }
        Iterator<CFile> itr = m_afChildFiles.iterator();
        while(itr.hasNext()){
            CFile fNext = itr.next();
            if (fNext != null){
                fNext.Destroy();
            }
            fNext = null;
            // Removing through the iterator is what lets the vector shrink while it is being
            // walked without a ConcurrentModificationException.
            itr.remove();
        }
        m_afChildFiles.clear();
        if (m_aThumbs != null){
            m_aThumbs.clear();
        }
        m_Icon16 = null;
        m_Icon32 = null;
        m_fParent = null;
        super.Destroy();
    }
    
    /**
     * Returns the live vector, not a copy; the lock covers only the read of the field.
     */
    private synchronized  Vector<CFile> GetChildFiles(){
        return m_afChildFiles;
    }
    
    /**
     * Separator and parent-path rules differ between local and remote trees, so subclasses supply
     * them; InitDisplayName, FindFile, OnRecvParentFile and FormatRenamePath all depend on these
     * answers.
     */
    public abstract char GetFileSeparatorChar();
    public abstract String GetFileSeparator();
    public abstract String GetParentPath(boolean bIncludeLastFileSep);
    protected abstract void OpenFile(String sAbsPath);
    public abstract boolean IsUpDirEnabled();
    public abstract CFile clone(); // Clone interface isn't clean, so use our own local variant.
    public abstract boolean IsThumbSupported(boolean bResolveLinks);
    public abstract String GetType();
    
    public abstract void CreateNewFolder(CBaseThread rtThread, Object objSource,  boolean bWhenDoneEnterRename);
    /**
     * Factory used wherever the tree must grow: missing folders in OnRecvParentFile,
     * ProcessDownloadPath, local copies in OnRecvCopy, and paths not yet in the tree in OnMessage
     * and processEvent.
     */
    protected abstract CFile CreateFile(String sAbsPath, boolean bIsDir);
    public abstract URL GetPreviewURL(boolean bIsLocal, int nWidth, int nHeight);
    /**
     * Subclasses provide the CThreadMsgList used for list operations.
     * @param tThread
     * @param rSource
     * @param rClientInfo
     * @param nCompressionType
     */
    protected abstract CThreadMsgList CreateListMsg(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType);
    
    /**
     * Returns true when this file is a root of the file tree.
     */
    public abstract boolean IsTreeRoot();
    
    /**
     * Returns true when this file represents one of the root entries (such as the desktop or a file system root).
     */
    public abstract boolean IsARoot();
    
    // Standard utility methods
    private void InitVars(){
        // Destroy, GetListing and GetNewFolderName use m_afChildFiles and m_afChildMap directly,
        // so they must be created here before any of those run.
        m_lAvailableSize = -1;
        m_bIsNormal = false;
        m_bIsHidden = false;
        m_bIsCompressed = false;
        m_bIsEncrypted = false;
        m_bIsArchived = false;
        m_bIsDrive = false;
        m_bHasListing = false;
        m_afChildFiles = new Vector<CFile>();
        m_afChildMap = new HashMap<String, CFile>();
        m_aThumbs = new HashMap<String, ImageIcon>();
        m_bAllowAutoThumbView = true;
    }
    

    /**
     * Normalizes the path with PrepPath using the current directory and locality flags before
     * storing it, then rebuilds the display name even when the stored path did not change. The
     * return value is CPath.SetPath's change flag.
     */
    public boolean SetPath(String sAbsPath){
        sAbsPath = PrepPath(sAbsPath, IsDir(), IsLocal()); 
        boolean bUpdated = super.SetPath(sAbsPath);
        
        InitDisplayName();
        
        return bUpdated;
    }
    
    public boolean SetIsDir(boolean bIsDir){
        boolean bUpdated = super.SetIsDir(bIsDir);
        // Re-applies the current path so PrepPath runs again with the new directory flag and the
        // display name is rebuilt; the result still reports only whether the flag itself changed.
        SetPath(GetPath());
        return bUpdated;
    }
    
    protected static File CreateJavaFile(String sAbsFileName){
        File fFile = new File(sAbsFileName);
        return fFile;
    }
    
    /**
     * Merges on-disk attributes into this node and returns true when any setter reported a change,
     * so the caller knows to refresh the view. Every setter runs even after an earlier one has
     * changed something. A null File changes nothing and returns false.
     */
    protected boolean UpdateFileInfo(File fFile, boolean bIsDir, long lSize, long lLastModied){
        boolean bNeedRefresh = false;
        if (fFile != null){
            if (SetIsDir(bIsDir)){
                bNeedRefresh = true;
            }
    
            if (! bIsDir){
                if (SetSize(lSize)){
                    bNeedRefresh = true;
                }
            }else{
                // Directories always store size 0, whatever lSize holds.
                if (SetSize(0)){
                    bNeedRefresh = true;
                }
            }
            
            if (SetLastModified(lLastModied)){
                bNeedRefresh = true;
            }
            
            if (SetIsReadOnly(!fFile.canWrite())){
                bNeedRefresh = true;
            }
            if (SetIsHidden(fFile.isHidden())){
                bNeedRefresh = true;
            }

            // Drive detection through FileSystemView runs only for paths that exist on disk;
            // otherwise the drive flag keeps its previous value.
            if (fFile.exists()){
                FileSystemView fsv = FileSystemView.getFileSystemView();
                if (SetIsDrive(fsv.isDrive(fFile))){
                    bNeedRefresh = true;
                }
            }
            
        }
        return bNeedRefresh;
    }
    
    protected boolean UpdateFileInfo(File fFile){
        boolean bNeedRefresh = false;
        if (fFile != null){
            // A non-directory that FileSystemView.isTraversable accepts is stored as a directory,
            // with its length and modified time still taken from the File.
            boolean bIsDir = fFile.isDirectory();
            if (! bIsDir){
                FileSystemView fsv = FileSystemView.getFileSystemView();
                if (fsv.isTraversable(fFile)){
                    bIsDir = true;
                }
            }
            bNeedRefresh = UpdateFileInfo(fFile, bIsDir, fFile.length(), fFile.lastModified());
        }
        return bNeedRefresh;
    }
    
    /**
     * Asks the app for a type string built from locality, drive, directory and path; returns an
     * empty string when there is no app.
     */
    protected String GetType(boolean bIsLocal){
        String sType = "";
        if (CMainFrame.GET_APP() != null){
            sType = CMainFrame.GET_APP().GetFileType(bIsLocal, IsDrive(),  IsDirectory(), GetAbsFileName());
        }
        return sType;
    }
    
    public String GetExtension(boolean bIncludePeriod){
        return CString.GetFileExtension(GetAbsFileName(), IsDirectory(), bIncludePeriod);
    }

    /**
     * Takes the last path element as the display name. For /home/user/docs/ with separator /,
     * nLastIndex drops from 15 to 14 to skip the trailing slash, lastIndexOf finds 10, and
     * substring(11, 15) gives docs. For /home/ the only separator is at 0, so both ends are
     * stripped to give home. A bare / or a path whose last separator is at index 1 keeps the whole
     * path. A drive always takes the else branch, so C:\ with separator \ yields C:. A null or
     * empty path leaves the name unchanged.
     */
    protected void InitDisplayName(){
        // Update the display name
        String sDisplayName = GetPath();
        if (sDisplayName != null && !sDisplayName.isEmpty()){
            int nLastIndex = sDisplayName.length() - 1;
            if (sDisplayName.charAt(sDisplayName.length() - 1) == GetFileSeparatorChar()){
                nLastIndex--;
            }
            // Remove last separator
            int nFound = sDisplayName.lastIndexOf(GetFileSeparatorChar(), nLastIndex);
            if (nFound <= 1 && !IsDrive()){
                if (nFound == 0 && nLastIndex > 0){
                    // The path has only a leading separator, strip it along with any trailing separator.
                    sDisplayName = CString.EnsureNotFirstChar(GetFileSeparatorChar(), sDisplayName);
                    sDisplayName = CString.EnsureNotLastChar(GetFileSeparatorChar(), sDisplayName);
                }
            }else{
                // Use the last name in the path as the display name
                sDisplayName = GetPath().substring(nFound + 1, nLastIndex + 1);
                sDisplayName = CString.EnsureNotLastChar(GetFileSeparatorChar(), sDisplayName);
            }
            
            SetDisplayName( sDisplayName );
        }
    }
    
    /**
     * Hashes the current absolute path, so the hash changes after SetPath or Rename; a null path
     * throws NullPointerException.
     */
    public int hashCode(){
        String sAbsFileName = GetAbsFileName();
        return sAbsFileName.hashCode();
    }
    
    /**
     * Uses the decimal formatter by default.
     */
    public static String FormatFileSize(long lFileSize){
        return FormatFileSize(lFileSize, true);
    }
    
    /**
     * bUseDecimal false uses the whole-number byte formatter; true uses the Double variant with 2
     * as its last argument.
     */
    public static String FormatFileSize(long lFileSize, boolean bUseDecimal){
        String sStr;
        if (!bUseDecimal){
            sStr = CString.FormatNumOfBytes(lFileSize, false);
        }else{
            sStr = CString.FormatNumOfBytesDouble(lFileSize, false, 2);
        }
        return sStr;
    }
    
    /**
     * Parses a size that may end in KB, MB or GB, using powers of 1024: 10KB gives 10240, 2MB
     * gives 2097152, 1GB gives 1073741824 and 512 gives 512. The suffix must be upper case and
     * must follow a whole number directly. Inputs such as 1.5MB, 10 KB or 10kb make Long.parseLong
     * throw NumberFormatException, and a null string throws NullPointerException.
     */
    public static long NumerizeSize(String fSize){
        String sLocalFileSize;
        sLocalFileSize = fSize;
        long nSize;
        if (sLocalFileSize.endsWith("KB"))
        {
            sLocalFileSize = sLocalFileSize.substring(0, sLocalFileSize.length()-2);
            nSize = Long.parseLong(sLocalFileSize) * 1024;
        }
        else if (sLocalFileSize.endsWith("MB"))
        {
            sLocalFileSize = sLocalFileSize.substring(0, sLocalFileSize.length()-2);
            nSize = Long.parseLong(sLocalFileSize) * 1024 * 1024;
        }
        else if (sLocalFileSize.endsWith("GB"))
        {
            sLocalFileSize = sLocalFileSize.substring(0, sLocalFileSize.length()-2);
            // The product is computed in long because parseLong returns a long, so 8GB yields
            // 8589934592 without int overflow.
            nSize = Long.parseLong(sLocalFileSize) * 1024 * 1024 * 1024 ;
        }
        else
        {
            nSize = Long.parseLong(sLocalFileSize);
        }
        
        return nSize;
    }

    public Object GetSource(){
        return GetPath();
    }
    
    
    /**
     * Returns a new Vector holding the same child objects, in the map's hash order rather than the
     * order they were added; entries with an empty key or a null value are skipped. The children
     * themselves are shared, not copied. Returns null when the child map is null.
     */
    public Vector CloneFileList(boolean bGetUpToDateFileList){
        Vector aVect = null;
        
        synchronized(this){
            if (m_afChildMap != null){
                aVect = new Vector();
                
                // Lock this particular map so nobody else will modify it while we're iterating it.
                Set<String> aKeys = m_afChildMap.keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext()){
                    String sNextPath = itr.next();
                    if (sNextPath != null && !sNextPath.isEmpty()){
                        CFile fChild = m_afChildMap.get(sNextPath);
                        if (fChild != null){
                            // TODO: Need to figure out a way to free up this reference before we destroy it.
                            aVect.add(fChild);
                        }
                    }
                }
            }else if (DEBUG){
                System.out.println("ASSERT:  m_afChildMap = null");
            }
        }
        return aVect;
    }
    
    /**
     * Asks the app for a 16 or 32 pixel icon; without an app it returns null, which leaves
     * GetIcon16 and GetIcon32 to try again on their next call.
     */
    protected Icon GetIcon(boolean bIsLocal, boolean bIs32x32){
        Icon rRet = null;
        if (CMainFrame.GET_APP() != null){
            rRet = CMainFrame.GET_APP().GetFileImage(bIsLocal, bIs32x32, IsDrive(),  IsDirectory(), GetAbsFileName());
        }
        return rRet;
    }
    
    /**
     * Key format shared by SetIconThumb and GetIconThumb; 128 by 96 gives 128x96, so both sides
     * must build keys here to hit the same cache entry.
     */
    private String GetKeyThumbs(int nImageWidth, int nImageHeight){
        return String.format("%dx%d", nImageWidth, nImageHeight);
    }

    
    /**
     * Returns the live map. Only the read of the field is synchronized; callers iterate and change
     * the returned map without holding this lock.
     */
    private synchronized HashMap<String, ImageIcon> GetThumbMap(){
        return m_aThumbs;
    }
    
    /**
     * Null or empty keys return null, though GetKeyThumbs always produces a non-empty key.
     */
    private ImageIcon GetThumb(String sKey){
        ImageIcon rRet = null;
        if (GetThumbMap() != null){
            if (sKey != null && !sKey.isEmpty()){
                rRet = GetThumbMap().get(sKey);
            }
        }
        return rRet;
    }
    
    private boolean SetIconThumb(CThreadMsgThumb rThreadMsgThumb, boolean bUpdateGUI){
        boolean bRet = false;
        if (rThreadMsgThumb != null){
            bRet = SetIconThumb(rThreadMsgThumb.GetSource(), rThreadMsgThumb.GetThumbWidth(), rThreadMsgThumb.GetThumbHeight(), rThreadMsgThumb.GetThumbImage(), bUpdateGUI);
        }
        return bRet;
    }
    
    /**
     * Stores the image under its size key and returns true only when it replaced an earlier
     * non-null entry, because HashMap.put returns the previous value; a first insert returns
     * false. With bUpdateGUI the 16009 notification is sent whatever the return value. A null
     * image is stored as null, which GetIconThumb then reports as a miss.
     */
    public boolean SetIconThumb(Object objSource, int nThumbWidth, int nThumbHeight, ImageIcon rThumbImage, boolean bUpdateGUI){
        boolean bRet = false;
        // Check the thumbnail size
        String sKey = GetKeyThumbs(nThumbWidth, nThumbHeight);
        if (GetThumbMap() != null){
            if (sKey != null && !sKey.isEmpty()){
                if (DEBUG_TRACK_THUMBNAILS){
                    System.out.printf("CFile.SetIconThumb:  Thread:  %s | for file:  %s | ThumbKey:  %s\r\n", Thread.currentThread().getName(), GetPath(), sKey);
                }
                bRet = GetThumbMap().put(sKey, rThumbImage) != null;

                if (bUpdateGUI){
                    if (DEBUG_TRACK_THUMBNAILS){
                        System.out.printf("CFile.SetIconThumb: Thread:  %s | for file:  %s (updating the GUI)\r\n", Thread.currentThread().getName(), GetPath());
                    }
                    SendUpdateThumb(objSource, nThumbWidth, nThumbHeight);
                }
            }
        }
        return bRet;
    }
    
    /**
     * Sends a notification to the GUI that the corresponding thumbnail has changed.
     * 
     * @param objSource
     * @param nThumbWidth
     * @param nThumbHeight
     */
    private void SendUpdateThumb(Object objSource, int nThumbWidth, int nThumbHeight){
        // The message carries this file and the thumbnail size, but not the image itself.
        Object[] aItems = new Object[]{this, nThumbWidth, nThumbHeight};
        CUIMessage rUIMsg = new CUIMessage(16009, objSource, aItems);
        SendMessage(rUIMsg);
    }
    
    /**
     * Returns null when nothing is cached for that size; GetThumb(CBaseThread, ...) then requests
     * one from a thread.
     */
    public ImageIcon GetIconThumb(int nImageWidth, int nImageHeight){
        ImageIcon icoThumb = null;
        String sKey = GetKeyThumbs(nImageWidth, nImageHeight);
        icoThumb = GetThumb(sKey);
        
        return icoThumb;
    }
    
    /**
     * Kept for compatibility.  Use GetPath() instead
     * @return
     */
    public String GetAbsFileName(){
        return GetPath();
    }
    
    protected void SetAbsFileName(String sAbsPath){
        SetPath(sAbsPath);
    }
    
    /**
     * Kept for compatibility.  Use GetPrevPath() instead
     * @return
     */
    public String GetPrevFileName(){
        return GetPrevPath();
    }
    
    public boolean IsDirectory(){
        return IsDir();
    }
    
    /**
     * Returns the date when this path was last modified
     * @return 
     */
    public Date GetModifiedDate(){
        return new Date(GetLastModified());
    }
    
    /**
     * Sets the ModifiedDate to the time specified by tModified
     *  
     * @param tModified
     */
    public void SetModifiedDate(long tModified){
        SetLastModified(tModified);
    }
    
    /**
     * Wraps the single path from CreatePath(bResolveLinks) in a one-element array, the form
     * GetThumb passes to PostDownloadThumbs.
     */
    public CPath[] CreatePaths(boolean bResolveLinks){
        CPath[] aPaths = new CPath[1];
        aPaths[0] = CreatePath(bResolveLinks);
        return aPaths;
    }

    public CPath CreatePath(){
        return CreatePath(false);
    }

    /**
     * Builds a new CPath from this file through the CPath(CPath) constructor.
     */
    public CPath CreatePath(boolean bResolveLinks){
        return new CPath(this);
    }
    
    
    /**
     * Converts the list in order. A null or empty list gives null rather than an empty array, and
     * a null element leaves a null slot at the same index, so callers must handle both.
     */
    public static CPath[] CreatePaths(Vector<CFile> afFiles, boolean bResolveLinks){
        CPath[] aPaths = null;
        if (afFiles != null){
            int nSize = afFiles.size();
            if (nSize > 0){
                aPaths = new CPath[nSize];
                for(int nIdx = 0; nIdx < nSize; nIdx++){
                    CFile fNext = afFiles.get(nIdx);
                    if (fNext != null){
                        aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
                    }
                }
            }
        }
        
        return aPaths;
    }
    
    /**
     * Same conversion as the Vector overload, for an ArrayList.
     */
    public static CPath[] CreatePaths(ArrayList<CFile> afFiles, boolean bResolveLinks){
        CPath[] aPaths = null;
        if (afFiles != null){
            int nSize = afFiles.size();
            if (nSize > 0){
                aPaths = new CPath[nSize];
                for(int nIdx = 0; nIdx < nSize; nIdx++){
                    CFile fNext = afFiles.get(nIdx);
                    if (fNext != null){
                        aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
                    }
                }
            }
        }
        
        return aPaths;
    }
    
    /**
     * Same conversion again, for a plain array.
     */
    public static CPath[] CreatePaths(CFile[] afFiles, boolean bResolveLinks){
        CPath[] aPaths = null;
        if (afFiles != null){
            int nSize = afFiles.length;
            if (nSize > 0){
                aPaths = new CPath[nSize];
                for(int nIdx = 0; nIdx < nSize; nIdx++){
                    CFile fNext = afFiles[nIdx];
                    if (fNext != null){
                        aPaths[nIdx] = fNext.CreatePath(bResolveLinks);
                    }
                }
            }
        }
        
        return aPaths;
    }
    
    /**
     * Collects paths only for children whose IsThumbSupported is true, in map order. The count is
     * read before the lock is taken: with zero children the result is null, while children that
     * all lack thumbnail support give an empty array.
     */
    private CPath[] CreatePathsThumbs(boolean bResolveLinks){
        Vector<CPath> aPaths = null;
        int nCount = GetChildFileCount(); // Cached count
        if (nCount > 0){
            aPaths = new Vector<CPath>();
            synchronized(this){
                Set<String> aKeys = GetChildMap().keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext()){                
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty()){
                        CFile fNext = GetChildMap().get(sChildPath);
                        if (fNext != null){
                            if (fNext.IsThumbSupported(bResolveLinks)){
                                CPath rThumbPath = fNext.CreatePath(bResolveLinks);
                                aPaths.add(rThumbPath);
                            }
                        }
                    }
                }
            }
        }
        CPath[] aRetPaths = null;
        if (aPaths != null){
            aRetPaths = new CPath[aPaths.size()];
            aRetPaths = aPaths.toArray(aRetPaths);
        }
        return aRetPaths;
    }
    
    /**
     * The base class reports false.
     */
    public boolean IsMediaSupported(){
        boolean bIsSupported = false;
        return bIsSupported;
    }
    
    /**
     * Bounds the search by the depth CPath.GetMaxDepth computes for the target path. Callers such
     * as OnRecvThumb and OnRecvListDir pass the path's directory flag as bEnsureLastFileSep, so a
     * folder path gets a trailing separator before it is compared.
     */
    public CFile FindFile(String sAbsPath, boolean bEnsureLastFileSep){
        
        int nMaxDepth = GetMaxTreeDepth(sAbsPath, GetFileSeparator());
        int nCurDepth = 0;
        
        return FindFile(sAbsPath, nMaxDepth, nCurDepth, bEnsureLastFileSep);
    }
    
    /**
     * Search order is this node by GetPathsMatch, then a direct key lookup in this node's map,
     * then each child recursively with nCurDepth + 1 while nCurDepth < nMaxDepth, stopping at the
     * first hit. This node's lock is held for the whole descent, so locks are taken parent before
     * child. Null or empty paths give null. Because the first test compares node paths rather than
     * map keys, a node whose path changed while still keyed by its old path is still found.
     */
    public CFile FindFile(String sAbsPath, int nMaxDepth, int nCurDepth, boolean bEnsureLastFileSep){
        CFile fFound = null;
        if (sAbsPath != null && !sAbsPath.isEmpty()){
            if (bEnsureLastFileSep){
                sAbsPath = CString.EnsureLastChar(GetFileSeparatorChar(), sAbsPath);
            }

            synchronized(this){
                if (GetPath() != null && !GetPath().isEmpty() && GetPathsMatch(GetPath(), sAbsPath)){
                    fFound = this;
                }else if (m_afChildMap != null){
                    fFound = m_afChildMap.get(sAbsPath);
                    if (fFound == null && nCurDepth < nMaxDepth){
                        // Lock this particular map so nobody else will modify it while we're iterating it.
                        Set<String> aKeys = m_afChildMap.keySet();
                        Iterator<String> itr = aKeys.iterator();
                        while(itr.hasNext() && fFound == null){
                            String sKey = itr.next();
                            CFile fNext = m_afChildMap.get(sKey);
                            if (fNext != null){
                                fFound = fNext.FindFile(sAbsPath, nMaxDepth, nCurDepth + 1, bEnsureLastFileSep);
                            }
                        }
                    }
                }
            }
        }
        return fFound;
    }
    
    /**
     * Registers the input 'parent file' (typically it's a result of a list directory call).  If this file doesn't exist, we add
     * it (and any other files that exist between this parent file and when this file is registered with another parent directory).
     * @param fRecvParent
     * @return
     */
    public CFile OnRecvParentFile(CFile fRecvParent){
        CFile fUpdateFile = null;
        if (fRecvParent != null){
            String sAbsPath = fRecvParent.GetPath();
            if (sAbsPath != null && !sAbsPath.isEmpty()){
                // bEnsureLastFileSep is true, so the received path is looked up with a trailing
                // separator.
                fUpdateFile = FindFile(sAbsPath, true);
                if (fUpdateFile == null){
                    // If a parent can't be found, keep going up the directory path until we find a parent.
                    CFile fValidParent = null;
                    
                    String sParentPath = sAbsPath;
                    String sPrevPath = "";
                    // Walks up one level per pass. It ends when a node is found, when the parent
                    // helper returns null or empty, or when it returns the same path twice, which
                    // stops a root that is its own parent from looping forever.
                    while(fValidParent == null && !sParentPath.equals(sPrevPath)){
                        sPrevPath = sParentPath;
                        sParentPath = GetParentPath(sParentPath, GetFileSeparator());
                        if (sParentPath == null || sParentPath.isEmpty()){
                            break;
                        }
                        CFile fNextParent = FindFile(sParentPath, true);
                        if (fNextParent != null){
                            fValidParent = fNextParent;
                        }
                    }
                    
                    // Create the missing folders between the found parent and the path that
                    // was passed into this method.
                    if (fValidParent != null){
                        // Creates one folder node per missing level. With /a/ found and /a/b/c/
                        // received, indexOf finds the separator at 4 past /a/, and substring(0, 5)
                        // gives /a/b/, which is created under /a/. The next pass finds 6, gives
                        // /a/b/c/, which equals the target, and stops. If no separator follows,
                        // indexOf returns -1, the increment makes it 0, and the empty substring
                        // ends the loop.
                        boolean bCont = true;
                        String sNexParentPath = fValidParent.GetPath();
                        while(bCont){
                            int nNextPathSep = sAbsPath.indexOf(GetFileSeparator(), sNexParentPath.length());
                            nNextPathSep++; // Add separator
                            sNexParentPath = sAbsPath.substring(0, nNextPathSep);
                            if (sNexParentPath!= null && !sNexParentPath.isEmpty() && !sNexParentPath.equals(sAbsPath)){
                                CFile fChild = CreateFile(sNexParentPath, true);
                                fValidParent.AddChildFile(fChild, true, true);
                                
                                fValidParent = fChild;
                            }else{
                                bCont = false;
                            }
                        }
                    }

                    // The target node is created with a trailing separator and the received
                    // directory flag, then added under the deepest found or created folder with
                    // immediate 16001 events.
                    if (fValidParent != null){
                        sAbsPath = CString.EnsureLastChar(GetFileSeparatorChar(), sAbsPath);
                        fUpdateFile = CreateFile(sAbsPath, fRecvParent.IsDirectory());
                        fValidParent.AddChildFile(fUpdateFile, true, true);
                    }
                }
                
                // Whether found or created, the node takes the received parent's display name,
                // drive flag, icons and thumbnails through UpdateParentData.
                if (fUpdateFile != null){
                    fUpdateFile.UpdateParentData(fRecvParent);
                }
            }
        }
        return fUpdateFile;
    }
    
    /**
     * Finds the received child's parent in this tree by path and adds the received object itself
     * under it. When a child with that path already exists, AddChildFile merges the received data
     * into that node and sends 16005 only on change. The returned value is the existing node, or a
     * fresh one from CreateFile that is not put in the tree. Returns null when the child, its
     * parent link or the parent node is missing.
     */
    public CFile OnRecvChildFile(CFile fRecvChild){
        CFile fUpdateFile = null;
        if (fRecvChild != null && fRecvChild.GetParent() != null){
            
            CFile fParent = FindFile(fRecvChild.GetParent().GetPath(), true);
            if (fParent != null){
                fUpdateFile = fParent.GetChildFile(fRecvChild.GetPath());
                if (fUpdateFile == null){
                    fUpdateFile = CreateFile(fRecvChild.GetPath(), fRecvChild.IsDirectory());
                }
                
                if (fUpdateFile != null){
                    fParent.AddChildFile(fRecvChild, true, true);    
                }
            }
            
        }else if(DEBUG){
            System.out.println("OnRecvChildFile | fChild == null or fParent == null");
        }
        
        return fUpdateFile;
    }
    
    /**
     * Narrower merge than UpdateData. Besides what CPath merges, it takes only the display name,
     * drive flag, icons and thumbnails; read-only, hidden, archived, link and normal flags stay as
     * they are. Returns true if any of these changed.
     */
    protected boolean UpdateParentData(CPath rUpdateFrom){
        boolean bUpdated = super.UpdateParentData(rUpdateFrom);
        
        if (rUpdateFrom instanceof CFile){
            CFile fFrom = (CFile) rUpdateFrom;
            if (SetDisplayName(fFrom.GetDisplayName())){
                bUpdated = true;
            }
            if (SetIsDrive(fFrom.IsDrive())){
                bUpdated = true;
            }
            
            if (SetIcon16(fFrom.GetIcon16())){
                bUpdated = true;
            }
            if (SetIcon32(fFrom.GetIcon32())){
                bUpdated = true;
            }
            
            // bMakeCopy is false, so thumbnails are shared by reference with the source.
            if (SyncThumbs(fFrom.GetThumbMap(), false)){
                bUpdated = true;
            }
            
        }
        return bUpdated;
    }
    
    /**
     * Used by AddChildFile when a child with the same path exists; a true result is what triggers
     * the 16005 update event. Every setter runs even after an earlier change has already set the
     * flag.
     */
    protected boolean UpdateData(CPath rUpdateFrom){
        boolean bUpdated = super.UpdateData(rUpdateFrom);
        
        if (rUpdateFrom instanceof CFile){
            CFile fFrom = (CFile) rUpdateFrom;
            if (SetDisplayName(fFrom.GetDisplayName())){
                bUpdated = true;
            }
            if (SetIsReadOnly(fFrom.IsReadOnly())){
                bUpdated = true;
            }
            if (SetIsHidden(fFrom.IsHidden())){
                bUpdated = true;
            }
            if (SetIsArchived(fFrom.IsArchived())){
                bUpdated = true;
            }
            if (SetIsLink(fFrom.IsLink())){
                bUpdated = true;
            }
            if (SetIsNormal(fFrom.IsNormal())){
                bUpdated = true;
            }
            if (SetIsDrive(fFrom.IsDrive())){
                bUpdated = true;
            }
            
            // Reading fFrom's icons runs its lazy fetch, so a source without icons asks the app
            // for them first.
            if (SetIcon16(fFrom.GetIcon16())){
                bUpdated = true;
            }
            if (SetIcon32(fFrom.GetIcon32())){
                bUpdated = true;
            }
            
            if (SyncThumbs(fFrom.GetThumbMap(), false)){
                bUpdated = true;
            }
        }
        return bUpdated;
    }
    
    protected boolean InitParent(String sAbsPath){
        boolean bCreated = false;
        if (sAbsPath != null && !sAbsPath.isEmpty()){
        }
        
        return bCreated;
    }
    
    /**
     * Defaults bUpdateUI to true.
     */
    public boolean AddChildFile(CFile fChild, boolean bFireGUIEvent, boolean bSendEvent){
        return AddChildFile(fChild, bFireGUIEvent, bSendEvent, true);
    }
    
    /**
     * Adds fChild when no child has its path: sets its parent, puts it in the map, appends it to
     * the vector and, with bFireGUIEvent, emits 16001 with the child and bUpdateUI. When the path
     * exists, the existing node absorbs fChild's data and 16005 is emitted only if something
     * changed; fChild itself is then not kept. bSendEvent picks SendMessage over PostMessage.
     * Returns true only for a new insertion. Events are raised while this node's lock is held.
     */
    public boolean AddChildFile(CFile fChild, boolean bFireGUIEvent, boolean bSendEvent, boolean bUpdateUI){
        boolean bAdded = false;
        
        synchronized(this){
            
            if (fChild != null && m_afChildMap != null){
                // The lookup is by exact key, so a path that differs only by a trailing separator
                // counts as a new child.
                CFile fUpdateChild = GetChildFile(fChild.GetPath());
                if (fUpdateChild == null){
                    // Add element
                    fChild.SetParent(this);
                    m_afChildMap.put(fChild.GetPath(), fChild);
                    bAdded = true;
                    if (m_afChildFiles != null){
                        m_afChildFiles.add(fChild);
                    }
                    if (bFireGUIEvent){
                        Object[] aItems = new Object[2];
                        aItems[0] = fChild;
                        aItems[1] = new Boolean(bUpdateUI);
                        CUIMessage rUIMsg = new CUIMessage(16001, this, aItems);
                        if (bSendEvent){
                            SendMessage(rUIMsg);
                        }else{
                            PostMessage(rUIMsg);
                        }
                    }
                }else{
                    // Update existing element
                    if (fUpdateChild.UpdateData(fChild) && bFireGUIEvent){
                        Object[] aItems = new Object[2];
                        aItems[0] = fUpdateChild;
                        aItems[1] = new Boolean(bUpdateUI);
                        CUIMessage rMsg = new CUIMessage(16005, this, aItems);
                        if (bSendEvent){
                            SendMessage(rMsg);
                        }else{
                            PostMessage(rMsg);
                        }
                    }
                }
            }
        }
        
        return bAdded;
    }
    
    /**
     * Exact-key lookup under this node's lock, with no path normalization and no recursion, unlike
     * FindFile.
     */
    public CFile GetChildFile(String sAbsPath){
        CFile fChild = null;
        synchronized(this){
            if (m_afChildMap != null){
                fChild = m_afChildMap.get(sAbsPath);
            }
        }
        return fChild;
    }

    /**
     * Remote paths are compared with CString.GetPathsMatch's flag set and local ones without it.
     */
    private boolean GetPathsMatch(String sPath1, String sPath2){
	boolean bPathsMatch = false;

	bPathsMatch = CString.GetPathsMatch(sPath1,sPath2,!IsLocal());

	return bPathsMatch;
    }
    
    /**
     * Removes by exact key from both the map and the vector, and emits 16003 with the removed
     * child when asked. The returned node is neither destroyed nor detached from this parent. A
     * null, empty or unknown path returns null and emits nothing.
     */
    public CFile RemoveChildFile(String sPath, boolean bFireEvent, boolean bSendEvent){
        CFile fChild = null;
        
        synchronized(this){
            if (m_afChildMap != null && sPath != null && !sPath.isEmpty()){
                fChild = m_afChildMap.remove(sPath);
                if (fChild != null){
                    if (m_afChildFiles != null){
                        m_afChildFiles.remove(fChild);
                    }
                    
                    if (bFireEvent){
                        CUIMessage rUIMsg = new CUIMessage(16003, this, fChild);
                        if (bSendEvent){
                            SendMessage(rUIMsg);
                        }else{
                            PostMessage(rUIMsg);
                        }
                    }
                }
            }
        }
        return fChild;
    }
    
    /**
     * Empties this node through the key iterator, dropping each child from the vector and emitting
     * 16003 per child when asked. It then clears HasListing so the next GetListing goes to the
     * thread. Entries with an empty key or a null value are removed from the map but emit nothing.
     * Always returns true.
     */
    protected boolean RemoveAllChildFiles(boolean bFireEvent, boolean bSendEvent){
        boolean bRemovedAll = true;
        
        synchronized(this){
            if (m_afChildMap != null){
                // Lock this particular map so nobody else will modify it while we're iterating it.
                Set<String> aKeys = m_afChildMap.keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext()){
                    String sPath = itr.next();
                    if (sPath != null && !sPath.isEmpty()){
                        CFile fChild = m_afChildMap.get(sPath);
                        if (fChild != null){
                            if (m_afChildFiles != null){
                                m_afChildFiles.remove(fChild);
                            }
                            
                            if (bFireEvent){
                                CUIMessage rMsg = new CUIMessage(16003, this, fChild);
                                if (bSendEvent){
                                    SendMessage(rMsg);
                                }else{
                                    PostMessage(rMsg);
                                }
                            }
                        }
                    }
                    // itr.remove runs for every key, outside the checks, and deleting through the
                    // iterator is what keeps the key-set walk from throwing
                    // ConcurrentModificationException.
                    itr.remove();
                }
            }
        }
        SetHasListing(false);
        return bRemovedAll;
    }

    public final String GetDisplayName(){
        return m_sDisplayName;
    }

    /**
     * The name files are sorted by: the last element of the path as the file system holds it,
     * unlike the display name shown in the cell, which may hide the extension. "/home/user/a.txt"
     * gives "a.txt". A path with no element keeps the display name.
     */
    public String GetSortName(){
        String sSortName = GetDisplayName();
        String sPath = GetPath();
        if (sPath != null && !sPath.isEmpty()){
            String sName = CString.EnsureNotLastChar(GetFileSeparatorChar(), sPath);
            sName = sName.substring(sName.lastIndexOf(GetFileSeparatorChar()) + 1);
            if (!sName.isEmpty()){
                sSortName = sName;
            }
        }
        return sSortName;
    }

    /**
     * Stores the new name unconditionally and reports a change when the old and new names differ,
     * or whenever the old name was null, so null to null also counts as a change.
     */
    public boolean SetDisplayName(String sDisplayName){
        boolean bChanged = false;
        String sPrevName = m_sDisplayName;
        
        m_sDisplayName = sDisplayName;
        
        if (sPrevName != null){
            if (! sPrevName.equals(m_sDisplayName)){
                bChanged = true;
            }
        }else{
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsNormal() {
        return m_bIsNormal;
    }
    
    /**
     * Like the other flag setters below, this assigns only on a real change and returns whether
     * one happened, so UpdateData and UpdateFileInfo can OR the results into a single refresh
     * flag.
     */
    public boolean SetIsNormal(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsNormal != bVal){
            m_bIsNormal = bVal;
            bChanged  = true;
        }
        return bChanged;
    }
    
    public boolean IsHidden(){
        return m_bIsHidden;
    }
    
    public boolean SetIsHidden(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsHidden != bVal){
            m_bIsHidden = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsCompressed(){
        return m_bIsCompressed;
    }
    
    
    public boolean SetIsCompressed(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsCompressed != bVal){
            m_bIsCompressed = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsEncrypted(){
        return m_bIsEncrypted;
    }
    
    
    public boolean SetIsEncrypted(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsEncrypted != bVal){
            m_bIsEncrypted = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsArchived(){
        return m_bIsArchived;
    }
    
    public boolean SetIsArchived(boolean bVal) {
        boolean bChanged = false;
        if (m_bIsArchived != bVal){
            m_bIsArchived = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    public boolean IsDrive(){
        return m_bIsDrive;
    }
    
    public boolean SetIsDrive(boolean bVal){
        boolean bChanged = false;
        if (m_bIsDrive != bVal){
            m_bIsDrive = bVal;
            bChanged = true;
        }
        return bChanged;
    }
    
    /**
     * Compares by reference; called by AddChildFile and OnUpdateChildPath.
     */
    public boolean SetParent(CFile fParent){
        boolean bChanged = false;
        if (m_fParent != fParent){
            m_fParent = fParent;
            bChanged = true;
        }
        return bChanged;
    }
    
    public CFile GetParent(){
        return m_fParent;
    }
    
    /**
     * Fetches from the app on first use; while there is no app the icon stays null and the fetch
     * is retried on each call.
     */
    public Icon GetIcon16(){
        if (m_Icon16 == null){
            SetIcon16(GetIcon(IsLocal(), false));
        }
        return m_Icon16;
    }
    
    /**
     * Compares by reference, so a different icon object with the same image still counts as a
     * change.
     */
    public boolean SetIcon16(Icon icon){
        boolean bChanged = false;
        if (m_Icon16 != icon){
            m_Icon16 = icon;
            bChanged = true;
        }
        return bChanged;
    }
    
    public Icon GetIcon32(){
        if (m_Icon32 == null){
            SetIcon32(GetIcon(IsLocal(), true));
        }
        return m_Icon32;
    }
    
    public boolean SetIcon32(Icon icon){
        boolean bChanged = false;
        if (m_Icon32 != icon){
            m_Icon32 = icon;
            bChanged = true;
        }
        return bChanged;
    }
    
    /**
     * Makes this cache match aThumbs in two passes: keys missing from aThumbs are removed, then
     * its non-null images are added or replaced. With this cache {64x64: A, 128x128: B} and input
     * {64x64: A, 96x96: C}, 128x128 is removed, 96x96 is added, 64x64 is left alone because the
     * reference is the same, and the result is true. A key whose input image is null is neither
     * removed nor overwritten. A null input map changes nothing and returns false.
     */
    protected boolean SyncThumbs(HashMap<String, ImageIcon> aThumbs, boolean bMakeCopy){
        boolean bChanged = false;
        if (GetThumbMap() != null && aThumbs != null){
            // Remove thumbs that don't show up in the input map
            Vector<String> asRemove = new Vector<String>();
            // Keys are gathered first and removed afterwards, because removing from the map while
            // its key set is being iterated would throw ConcurrentModificationException.
            Set<String> aKeys = GetThumbMap().keySet();
            if (aKeys != null){
                Iterator<String> itr = aKeys.iterator();
                while (itr.hasNext()){
                    String sKey = itr.next();
                    if (sKey != null && !sKey.isEmpty()){
                        if (!aThumbs.containsKey(sKey)){
                            asRemove.add(sKey);
                        }
                    }
                }
            }
            if (asRemove.size() > 0){
                bChanged = true;
                for(int nIdx = 0; nIdx < asRemove.size(); nIdx++){
                    GetThumbMap().remove(asRemove.get(nIdx));
                }
            }
            // Now copy all the elements from the input map to this map, make a copy if prompted to
            aKeys = aThumbs.keySet();
            if (aKeys != null){
                Iterator<String> itr = aKeys.iterator();
                while (itr.hasNext()){
                    String sKey = itr.next();
                    if (sKey != null && !sKey.isEmpty()){
                        ImageIcon rImage = aThumbs.get(sKey);
                        if (rImage != null){
                            // A copy wraps the same java.awt.Image in a new ImageIcon and always
                            // counts as a change, even when the entry was already identical.
                            if (bMakeCopy){
                                GetThumbMap().put(sKey, new ImageIcon(rImage.getImage()));
                                bChanged = true;
                            }else{
                                if (!GetThumbMap().containsKey(sKey)){
                                    GetThumbMap().put(sKey, aThumbs.get(sKey));
                                    bChanged = true;
                                }else{
                                    // Only copy if the reference of the image is different
                                    ImageIcon rInternal = GetThumbMap().get(sKey);
                                    if (rImage != rInternal){
                                        GetThumbMap().put(sKey, rImage);
                                        bChanged = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return bChanged;
    }
    
    /**
     * Linear search by exact string equality, unlike FindFile's GetPathsMatch; returns the first
     * match, or null.
     */
    protected CFile GetFile(Vector<CFile> aFrom, String sAbsPath){
        CFile fRet = null;
        if (aFrom != null && sAbsPath != null && !sAbsPath.isEmpty()){
            Iterator<CFile> itr = aFrom.iterator();
            while(itr.hasNext() && fRet == null){
                CFile fNext = itr.next();
                if (fNext != null){
                    String sPath = fNext.GetPath();
                    if (sPath != null && !sPath.isEmpty()){
                        if (sPath.equals(sAbsPath)){
                            fRet = fNext;
                        }
                    }
                }
            }
        }
        return fRet;
    }
    
    /**
     * Counts the map, while GetChildFile(int) indexes the vector, so the two agree only while both
     * hold the same children.
     */
    public int GetChildFileCount(){
        int nCount = 0;
        synchronized(this){
            if (m_afChildMap != null){
                nCount = m_afChildMap.size();
            }
        }
        return nCount;
    }
    
    /**
     * An index outside 0 to size - 1 returns null instead of throwing.
     */
    public CFile GetChildFile(int nIndex){
        CFile fChild = null;

        synchronized(this){
            if (m_afChildFiles != null){
                if (nIndex >= 0 && nIndex < m_afChildFiles.size()){
                    fChild = m_afChildFiles.get(nIndex);
                }
            }
        }
        
        return fChild;
    }
    
    /**
     * Returns the ancestor chain root first. For c under b under a, the loop collects b then a,
     * and the reversal gives [a, b]; the node itself is not included. A node without a parent
     * returns just itself, so a root gives [root].
     */
    public CFile[] GetParents(){
        Vector<CFile> aParents = new Vector<CFile>();
        CFile fParent = GetParent();
        if (fParent == null){
            aParents.add(this);
        }else{
            while(fParent != null){
                aParents.add(fParent);
                fParent = fParent.GetParent();
            }
        }
        CFile[] afParents = null;
        if (aParents != null && aParents.size() > 0){
            afParents = new CFile[aParents.size()];
            for(int nIdx = aParents.size() - 1, nIdx2 = 0; nIdx >= 0; nIdx--, nIdx2++){
                afParents[nIdx2] = aParents.get(nIdx);
            }
        }
        return afParents;
    }
    
    /**
     * Calls the app's OnMessage directly on the calling thread; with no app the message is
     * dropped.
     */
    protected void SendMessage(CUIMessage rUIMsg){
        if (CApp.GET_APP() != null){
            CApp.GET_APP().OnMessage(rUIMsg);
        }

    }
    
    /**
     * Hands the message to the app's NewMessage instead of OnMessage; with no app it is dropped.
     */
    protected void PostMessage(CUIMessage rUIMsg){
        if (CApp.GET_APP() != null){
            CApp.GET_APP().NewMessage(rUIMsg);
        }
    }
    
    /**
     * Defaults bRelayToLockNav to true.
     */
    public int GetListing(CBaseThread tThread, Object objSource, boolean bRefresh, boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rItem){
        return GetListing(tThread, objSource, bRefresh, bIsSetWorkingDir, bExpandTreeNode, bRenameTreeNode, rItem, true);
    }
    
    /**
     * Starts a listing of this folder, first sending 16004 to announce it. With a cached listing
     * and no refresh, it is replayed in place: one 16001 per child, a 16002 with a snapshot of the
     * map, then a 13021 carrying a list message with counts of folders and thumbnail-capable
     * children. Otherwise a directory posts a list request to tThread and returns 2, and a
     * non-directory returns 14. The cached replay, a null thread or a rejected post return -1.
     */
    public int GetListing(CBaseThread tThread, Object objSource, boolean bRefresh, boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rItem, boolean bRelayToLockNav){
        int nRc = -1;

        // Send GetListing for this file
        Object[] aObjs = new Object[] {this, new Boolean(bIsSetWorkingDir)};
        SendMessage(new CUIMessage(16004, objSource, aObjs));

        // A refresh clears the children and, through RemoveAllChildFiles, the listing flag, so the
        // next test fails and the request always goes to the thread.
        if (bRefresh && IsDirectory()){
            // Always clear the files on a refresh, for now.
            RemoveAllChildFiles(true, true);
        }
        
        if (HasListing() && !bRefresh){
            CPath rPath = CreatePath();
            
            // Simulate an async call that returns with the list dir event
            CThreadMsgList rMsg = CreateListMsg(Thread.currentThread(), objSource, GetClientInfo(), GetCompressionType(), rPath, bIsSetWorkingDir, bExpandTreeNode, bRenameTreeNode, rItem, this);
            // The relay flag travels with the simulated reply, so a handler reading it, as
            // OnRecvList does, sees the caller's value.
            rMsg.SetRelayToLockNav(bRelayToLockNav);
            // Both counters restart at zero and are incremented per child below, so the message
            // reports the cached folder's directories and thumbnail-capable files.
            rMsg.SetNumOfThumbs(0);
            rMsg.SetNumOfDirs(0);
            
            synchronized(this){
                // lock the file for thread synchronization
                Set<String> aKeys = m_afChildMap.keySet();
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext()){
                    String sChildPath = itr.next();
                    if (sChildPath != null && !sChildPath.isEmpty()){
                        CFile fChild = m_afChildMap.get(sChildPath);
                        if (fChild != null){
                            // Payload is the child, true, the source and the working-folder flag;
                            // this 16001 carries four items, while AddChildFile's 16001 carries
                            // two.
                            Object[] aItems = new Object[4];
                            aItems[0] = fChild;
                            aItems[1] = new Boolean(true);
                            aItems[2] = objSource;
                            aItems[3] = new Boolean(bIsSetWorkingDir);
                            
                            if (fChild.IsThumbSupported(true)){
                                rMsg.SetNumOfThumbs(rMsg.GetNumOfThumbs() + 1);
                            }
                            if (fChild.IsDirectory()){
                                rMsg.SetNumOfDirs(rMsg.GetNumOfDirs() + 1);
                            }
                            
                            SendMessage(new CUIMessage(16001, this, aItems));
                        }
                    }
                }
                
                // Let the GUI know that we've sent a message for every file in this listing.
                aObjs = new Object[3];
                // HashMap.clone is shallow: the snapshot has its own entries but shares the child
                // objects, so later adds or removes on the live map do not appear in it.
                aObjs[0] = m_afChildMap.clone();
                aObjs[1] = objSource;
                aObjs[2] = bIsSetWorkingDir;
                
                CUIMessage rAddedAllEvent = new CUIMessage(16002, this, aObjs);
                SendMessage(rAddedAllEvent);
            }
            
            // 13021 is the ID that OnMessage here routes to OnRecvThreadOpItemDone; it is sent to
            // the app, not to this object.
            CUIMessage rEvent = new CUIMessage(13021, objSource, rMsg);
            SendMessage(rEvent);
            
        }else if (IsDirectory()){
            if (tThread != null){
                
                CPath rPath = CreatePath();
                
                if (tThread.PostListDir(objSource, GetClientInfo(), GetCompressionType(), rPath, bIsSetWorkingDir, bExpandTreeNode, bRenameTreeNode, rItem, this, bRelayToLockNav)){
                    nRc = 2; // Continue
                }
            }
        }else{
            nRc = 14; // Not a directory.
        }
        
        return nRc;
    }
    
    /**
     * Splits the selection into folders and files. Only the last folder in the array is opened.
     * Every file is downloaded into the temp folder through OnTransferDownload on a new local or
     * remote thread, matching this node's locality. Returns the download's code, or -1 when no
     * files were given, even if a folder was opened.
     */
    public int OpenChildFiles(CBaseThread rtListThread, Object objSource, CFile[] afFromChildren){
        int nRc = -1;
        Vector<CFile> afDirs = new Vector<CFile>();
        Vector<CFile> afFiles = new Vector<CFile>();
        
        if (afFromChildren != null){
            for(int nIdx = 0; nIdx < afFromChildren.length; nIdx++){
                CFile fOpen = afFromChildren[nIdx];
                if (fOpen != null){
                    if (fOpen.IsDirectory()){
                        afDirs.add(fOpen);
                    }else{
                        afFiles.add(fOpen);
                    }
                }
            }
        }
        
        if (afDirs.size() > 0 && afDirs.lastElement() != null){
            // Only open the last folder
            afDirs.lastElement().OpenDirectory(rtListThread, objSource);
        }
        if (afFiles != null && afFiles.size() > 0){
            CPath[] arSourceFiles = CreatePaths(afFiles, false);
            String sAbsTargetPath = null;
            
            // When there is no temp folder, the target stays null and is passed on as null.
            File fTemp = CFileSystemUtils.GetTempFolder();
            if (fTemp != null){
                sAbsTargetPath = fTemp.getAbsolutePath();
            }
            
            CBaseThread tTransferThread = null;
            if (CMainFrame.GET_APP() != null){
                if (IsLocal()){
                    tTransferThread = CMainFrame.GET_APP().CreateLocalThread("LocalOpenThread");
                }else{
                    tTransferThread = CMainFrame.GET_APP().CreateRemoteThread("RemoteOpenThread");
                }
            }
            nRc = OnTransferDownload(tTransferThread, objSource, sAbsTargetPath, arSourceFiles, false, true, false);
        }
        
        return nRc;
    }
    
    /**
     * Returns 14 without any request for a non-directory; otherwise lists with the working-folder
     * and expand flags on and no refresh.
     */
    public int OpenDirectory(CBaseThread tThread, Object objSource){
        int nRc = 14;
        if (IsDirectory()){
            nRc = GetListing(tThread, objSource, false, true, true, false, null);
        }
        return nRc;
    }
    
    /**
     * Forces RemoveAllChildFiles and a thread request for a directory; a non-directory still gets
     * 14 from GetListing.
     */
    public int Refresh(CBaseThread tThread, Object objSource){
        return GetListing(tThread, objSource, true, false, false, false, null);
    }
    
    /**
     * Marks the node found in this tree by path as listed, not the object carried in the reply;
     * the directory flag adds the trailing separator before the lookup.
     */
    protected void OnRecvListDir(CFile fListDir){
        if (fListDir != null){
            CFile fParent = FindFile(fListDir.GetPath(), fListDir.IsDir());
            if (fParent != null){
                fParent.SetHasListing(true);
            }
        }
    }
    
    /**
     * Finds the working folder in this tree and sends 16008 with its node, source, tree flags,
     * history item and relay flag through the array overload of OnUpdateGUI.
     */
    protected void OnSetWorkingDir(CFile fWorkingDir, Object rSource, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rItem,boolean bRelayToLockNav){
        if (fWorkingDir != null){
            CFile fParent = FindFile(fWorkingDir.GetPath(), fWorkingDir.IsDir());
            if (fParent != null){
                Object[] anItems = new Object[] {fParent, rSource, new Boolean(bExpandTreeNode), new Boolean(bRenameTreeNode), rItem, new Boolean(bRelayToLockNav)};
                OnUpdateGUI(this, 16008, anItems);
            }
        }
    }

    /**
     * Basically a wrapper that takes in a single object and posts it to the GUI
     * @param fSource
     * @param nEventID
     * @param rObject
     */
    protected void OnUpdateGUI(CFile fSource, int nEventID, Object rObject){
        // This overload goes through NewMessage, while the array overload below goes through
        // OnMessage, so the app receives the two by different paths.
        if (CApp.GET_APP() != null){
            CUIMessage rUIMsg = new CUIMessage(nEventID, fSource, rObject);
            CApp.GET_APP().NewMessage(rUIMsg);
        }
    }
    
    protected void OnUpdateGUI(CFile fSource, int nEventID, Object[] arObjects){
        if (CApp.GET_APP() != null){
            CUIMessage rUIMsg = new CUIMessage(nEventID, fSource, arObjects);
            CApp.GET_APP().OnMessage(rUIMsg);
        }
    }
    
    /**
     * A null thread is ignored.
     */
    public void CancelChildThumbs(CBaseThread rtThread){
        if (rtThread != null){
            rtThread.CancelAllJobs();
        }
    }
    
    
    /**
     * Sends the cached thumbnail of size 'nThumbWidth' x 'nThumbHeight' to the GUI, or requests it from the thread
     * when it isn't cached or a refresh is requested.
     * @param tThread
     * @param objSource
     * @param bRefresh 
     * @param nThumbWidth
     * @param nThumbHeight
     * @param bIsPreview
     * @param bCancelThreadJobs
     * @param bResolveLinks
     * @return
     */
    public int GetThumb(CBaseThread tThread, Object objSource, boolean bRefresh, int nThumbWidth, int  nThumbHeight, boolean bIsPreview, boolean bCancelThreadJobs, boolean bResolveLinks){
        int nRc = -1;
        ImageIcon icoThumb = GetIconThumb(nThumbWidth, nThumbHeight);
        // Files without thumbnail support fall back to their 32 pixel icon and drop bRefresh, so a
        // refresh request alone does not send them to the thread; this icon is not stored in the
        // thumb cache.
        if (!IsThumbSupported(bResolveLinks)){
            icoThumb = (ImageIcon) GetIcon32();
            // Reset bRefresh
            bRefresh = false;
        }
        // On a cache hit, the thread's jobs are optionally cancelled and 16009 is sent at once,
        // returning 0.
        if (icoThumb != null && !bRefresh){
            // Cancel all thread jobs if we already have a thumbnail on cache
            if (tThread != null && bCancelThreadJobs){
                tThread.CancelAllJobs();
            }
            // Send our cached version back
            if (DEBUG_TRACK_THUMBNAILS){
                System.out.printf("CFile.GetThumb: %s - sending back cached version\r\n", GetPath());
            }
            SendUpdateThumb(objSource, nThumbWidth, nThumbHeight);
            nRc = 0;
        }else if (tThread != null){
            // The request carries the parent folder, the temp folder as destination and this
            // file's single path; 2 is returned if the thread accepts it, else -1.
            String sParentPath = GetParentPath(GetPath(), GetFileSeparator());
            String sAbsToPath = null; 
            if (CFileSystemUtils.GetTempFolder() != null){
                sAbsToPath = CFileSystemUtils.GetTempFolder().getPath();
            }
            if (tThread.PostDownloadThumbs(objSource, GetClientInfo(), this.GetCompressionType(), sParentPath, sAbsToPath, CreatePaths(bResolveLinks), nThumbWidth, nThumbHeight, bIsPreview, bCancelThreadJobs)){
                if (DEBUG_TRACK_THUMBNAILS){
                    System.out.printf("Request thread thumbnail: %d, %d\r\n", nThumbWidth, nThumbHeight);
                }
                nRc = 2;
            }
        }
        return nRc;
    }
    
    /**
     * Overridable hook that sets FindFile's depth limit.
     */
    protected int GetMaxTreeDepth(String sAbsPath, String sFileSep){
        return CPath.GetMaxDepth(sAbsPath, sFileSep);
    }
    
    /** 
     * Creates a list message for 'rListPath' with the given list options.
     * 
     * @param tThread
     * @param rSource
     * @param rClientInfo
     * @param nCompressionType
     * @param rListPath
     * @param bIsSetWorkingDir
     * @param bExpandTreeNode
     * @param bRenameTreeNode
     * @param rHistoryItem
     * @param fListFile
     * @return
     * @see CThreadMsgList
     */
    protected CThreadMsgList CreateListMsg(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, CPath rListPath, boolean bIsSetWorkingDir, boolean bExpandTreeNode, boolean bRenameTreeNode, CHistoryItem rHistoryItem, CFile fListFile){
        // Fills a fresh list message from the subclass factory: the flags, the history item, the
        // single path at index 0 and the node being listed. A null message from the factory is
        // returned as null.
        CThreadMsgList msg = CreateListMsg(tThread, rSource, rClientInfo, nCompressionType);
        if (msg != null){
            msg.SetIsSetWorkingDir(bIsSetWorkingDir);
            msg.SetExpandTreeNode(bExpandTreeNode);
            msg.SetRenameTreeNode(bRenameTreeNode);
            msg.SetHistoryItem(rHistoryItem);
            msg.AddFromPath(rListPath);
            msg.SetPathIndex(0);
            msg.SetListFile(fListFile);
        }
        return msg;
    }
    
    /**
     * Posts folder creation to the thread; returns 2 when it is accepted, -1 when the thread is
     * null or rejects it.
     */
    public int CreateDirs(CBaseThread rtThread, Object objSource, CPath[] arCreatePaths, boolean bWhenDoneEnterRename){
        int nRc = -1;
        if (rtThread != null && rtThread.PostCreateDirs(objSource, this.GetClientInfo(), GetCompressionType(), arCreatePaths, bWhenDoneEnterRename)){
            nRc = 2; // Continue
        }
        return nRc;
    }
    
    protected String GetNewFolderName(){
        return GetNewFolderName(null);
    }

    /**
     * Picks a free name based on the default loaded by CString.LoadString, or on sFolderName when
     * given; call the base N. A child named exactly N forces a numbered name, and a child such as
     * N (3) adds 3 to the excluded list. The search starts at 2 and takes the first number not
     * excluded: with N and N (2) present it gives N (3), and with only N it gives N (2). If no
     * child is named exactly N, N itself is returned even when numbered names exist.
     */
    protected String GetNewFolderName(String sFolderName){
        String sNewFolderName = CString.LoadString("IDS_NEW_FOLDER_GENERATED_NAME1");
        if (sFolderName != null){
            sNewFolderName = sFolderName;
        }
        boolean bUseNewFolder = true;
        Vector<Integer> anExcludedIndices = new Vector<Integer>();
        
        synchronized(this){
            Set<String> aKeys = m_afChildMap.keySet();
            Iterator<String> itr = aKeys.iterator();
            while(itr.hasNext()){
                String sChildPath = itr.next();
                if (sChildPath != null && !sChildPath.isEmpty()){
                    CFile fFile = m_afChildMap.get(sChildPath);
                    if (fFile != null){
                        String sFileName = fFile.GetAbsFileName();
                        // Make sure that this is a file name and not the whole path
                        sFileName = CString.GetFileName(sFileName);
        
                        // TODO:  Another O(n^2) alogrithm, need to think of a faster way to do this, especially 
                        //        when we get a  lot of 'New Folder' name collisions.
                        if (sFileName.startsWith(sNewFolderName)){
                            // Because startsWith has matched, indexOf returns 0 and nLastIdx
                            // equals the base length; any text after it is searched for a number
                            // in parentheses.
                            int nLastIdx = sFileName.indexOf(sNewFolderName) + sNewFolderName.length();
                            if (nLastIdx < sFileName.length()){
                                String sExtra = sFileName.substring(nLastIdx, sFileName.length());
                                sExtra = sExtra.trim();
                                // Only the first ( ... ) pair is read, and only values
                                // CConversionUtils accepts as valid are excluded.
                                int nStart = sExtra.indexOf('(');
                                if (nStart >= 0){
                                    int nEnd = sExtra.indexOf(')', nStart);
                                    if (nEnd > nStart){
                                        String sValue = sExtra.substring(nStart+1, nEnd);
                                        int nValue = CConversionUtils.ConvertToInt(sValue);
                                        if (CConversionUtils.IsValidInt(nValue)){
                                            anExcludedIndices.add(nValue);
                                        }
                                    }
                                }
                            }else if (nLastIdx == sNewFolderName.length()){
                                bUseNewFolder = false;
                            }
                        }
                    }
                }
            }
        }
        
        if (!bUseNewFolder){    
            int nValidIndex = -1;
            if (anExcludedIndices.size() > 0){
                boolean bBreak = false;
                // In the inner loop, a match breaks out to try the next candidate, and reaching
                // the last entry without a match sets bBreak and ends the search. With exclusions
                // {3, 2}, 2 and 3 are rejected and 4 is chosen.
                for(nValidIndex = 2; nValidIndex < Integer.MAX_VALUE; nValidIndex++){
                    for(int nIdx2 = 0; nIdx2 < anExcludedIndices.size(); nIdx2++){
                        Integer nExcluded = anExcludedIndices.get(nIdx2);
                        if (nExcluded != null && nExcluded == nValidIndex){
                            // Continue
                            break;
                        }else if (anExcludedIndices.size() - 1 == nIdx2){
                            bBreak = true;
                            // Break out
                            break;
                        }
                    }
                    if (bBreak){
                        break;
                    }
                }
            }else{
                nValidIndex = 2;
            }
            if (nValidIndex > 0){
                sNewFolderName = sNewFolderName + " (" + Integer.toString(nValidIndex) + ")";
            }
        }
        
        return sNewFolderName;
    }
    
    /**
     * Builds the target path in the same folder: the parent of rPath, a separator, the new name,
     * and a trailing separator for directories. With parent /a/, renaming /a/b.txt to c.txt gives
     * /a/c.txt, and /a/d/ to e gives /a/e/. A null path or an empty name returns null.
     */
    protected String FormatRenamePath(CPath rPath, String sNewName){
        String sRenameTo = null;
        if (rPath != null && sNewName != null && !sNewName.isEmpty()){
            sRenameTo = GetParentPath(rPath.GetPath(), GetFileSeparator());
            sRenameTo = CString.EnsureLastChar(GetFileSeparatorChar(), sRenameTo);
            sRenameTo = sRenameTo + sNewName;
            if (rPath.IsDir()){
                sRenameTo = CString.EnsureLastChar(GetFileSeparatorChar(), sRenameTo);
            }
        }
        return sRenameTo;
    }
    
    /**
     * Renames this node in the tree first, then posts the rename to the thread; when a rename
     * error (ID 9) arrives, OnRecvRenameError renames it back. An empty result from
     * FormatRenamePath leaves the cloned path unchanged. Returns 2 when posted and -1 otherwise,
     * even though the in-tree rename has already happened.
     */
    public int Rename(CBaseThread rtThread, Object objSource, String sNewName){
        int nRc = -1;
        if (rtThread != null){
            CPath rFromPath = CreatePath();
            if (rFromPath != null){
                CPath[] arFromPaths = new CPath[]{rFromPath};
                CPath rToPath = rFromPath.clone();
                String sRenameTo = FormatRenamePath(rToPath, sNewName);
                if (sRenameTo != null && !sRenameTo.isEmpty()){
                    rToPath.SetPath(sRenameTo);
                }
                CPath[] arToPaths = new CPath[]{rToPath};

                // bUpdateUI is true and bSendError false, so the GUI gets 16006 now. The parent's
                // map still keys this node by its old path until OnRecvRename re-keys it.
                Rename(rToPath.GetPath(), true, false);
                
                if (rtThread.PostRenamePaths(objSource, GetClientInfo(), GetCompressionType(), arFromPaths, arToPaths)){
                    nRc = 2; // Continue
                }
            }
        }
        return nRc;
    }
    
    /**
     * Finds the child under the parent of rFromPath and renames it to rToPath in the tree, sending
     * a 16006 update.
     */
    private void OnRename(CPath rFromPath, CPath rToPath){
        if (rFromPath != null && rToPath != null){
            String sParentPath = GetParentPath(rFromPath.GetPath(), GetFileSeparator());
            CFile fParent = FindFile(sParentPath, true);
            if (fParent != null){
                CFile fChildFile = fParent.GetChildFile(rFromPath.GetPath());
                if (fChildFile != null){
                    fChildFile.Rename(rToPath.GetPath(), true, false);
                }
            }
        }
    }
    
    /**
     * Does nothing when SetPath reports no change. Otherwise it notifies through OnUpdateGUI,
     * using 16007 when bSendError and 16006 when not. The source is the parent, or the local or
     * remote root for a node with no parent. The icons are then cleared and fetched again to match
     * the new name; child nodes keep their paths.
     */
    public void Rename(String sToPath, boolean bUpdateUI, boolean bSendError){
        
        if (SetPath(sToPath)){
            CFile fParent = GetParent();
            if (fParent == null){
                if (CMainFrame.GET_APP() != null){
                    if (IsLocal()){
                        fParent = CMainFrame.GET_APP().GetLocalRoot();
                    }else{
                        fParent = CMainFrame.GET_APP().GetRemoteRoot();
                    }
                }
            }
            if (bUpdateUI){
                if (bSendError){
                    OnUpdateGUI(fParent, 16007, this);
                }else{
                    OnUpdateGUI(fParent, 16006, this);
                }
            }
            
            // Update the icon for this path (not all child paths)
            SetIcon16(null);
            SetIcon32(null);
            GetIcon16();
            GetIcon32();
        }
    }
    
    /**
     * Releases thumbnails one level down only; grandchildren keep theirs.
     */
    public void ReleaseChildThumbs(){
        synchronized(this){
            Set<String> aKeys = GetChildMap().keySet();
            Iterator<String> itr = aKeys.iterator();
            while(itr.hasNext()){
                String sChildPath = itr.next();
                if (sChildPath != null && !sChildPath.isEmpty()){
                    CFile fChild = GetChildMap().get(sChildPath);
                    if (fChild != null){
                        fChild.ReleaseThumbs();
                    }
                }
            }
        }
    }
    
    /**
     * Sets each value to null and then clears the map. A put on an existing key is not a
     * structural change, so it does not break the key-set iteration.
     */
    public void ReleaseThumbs(){
        if (GetThumbMap() != null){
            Set<String> aKeys = GetThumbMap().keySet();
            if (aKeys != null){
                Iterator<String> itr = aKeys.iterator();
                while(itr.hasNext()){
                    String sKey = itr.next();
                    if (sKey != null && !sKey.isEmpty()){
                        ImageIcon icoImage = GetThumbMap().get(sKey);
                        if (icoImage != null){
                            icoImage = null;
                            GetThumbMap().put(sKey, null);
                        }
                    }
                }
            }
            
            GetThumbMap().clear();
        }
    }
    
    // Main IRhinoOnMessage interface method.
    public void OnMessage(CAttrMsg rMsg) {
        // Entry point for attribute messages. Transfer and delete notices are routed by ID, 14000
        // is a listing request, and 13005, 13021 and 13020 wrap a CThreadMsg as an error,
        // item-done or transfer result. IDs not listed are ignored. 4226, 4228 and 4269 are cast
        // to CTransferMsg, and 4224 to CDeleteMsg.
        if (rMsg != null){
            switch (rMsg.GetMsgID()){
            case 4226:
            case 4228:
                OnRecvTransferFile((CTransferMsg) rMsg);
                break;
                
            case 4269:
                OnRecvTransferFolder((CTransferMsg) rMsg);
                break;
                
            case 4224:
                OnRecvDelete((CDeleteMsg) rMsg);
                break;
                
            // Expects five items: item 1 is the path, 2 the thread, 3 the history item and 4 an
            // optional relay Boolean, where null means false. A path already in the tree may be
            // served from its cached listing. An unknown path gets a new directory node outside
            // the tree and a forced refresh, so its listing goes to the thread.
            case 14000:
                if (rMsg instanceof CUIMessage){
                    CUIMessage rUIMsg = (CUIMessage) rMsg;
                    Object[] anItems = (Object[]) rUIMsg.GetAttachedObject();
                    if (anItems != null && anItems.length == 5){
                        // This is usually an absolute path
                        CFile fFile = null;
                        Object rSource = rUIMsg.GetSource();
                        String sPath = (String)anItems[1];
                        CBaseThread rThread = (CBaseThread)anItems[2];
                        CHistoryItem rItem = (CHistoryItem)anItems[3];
			boolean bRelayToLockNav = false;

			Boolean rVal = (Boolean)anItems[4];
			if(rVal != null){
				bRelayToLockNav = rVal.booleanValue();
			}

                        if (sPath != null && rThread != null){
                            fFile = FindFile(sPath, true);
                            if (fFile != null){
                                fFile.GetListing(rThread, rSource, false, true, true, false, rItem, bRelayToLockNav);
                           }else{
                                // Takes somewhat longer the 'long haul' way of retrieving the listing
                                fFile = CreateFile(sPath, true);
                                if (fFile != null){
                                    fFile.GetListing(rThread, rSource, true, true, true, false, rItem, bRelayToLockNav);
                                }
                            }
                        }
                        
                    } 
                }
                break;

                case 13005:
                    if (rMsg instanceof CUIMessage){
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        if (rUIMsg.GetAttachedObject() instanceof CThreadMsg){
                            CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
                            OnRecvThreadOpError(rThreadMsg);
                        }
                    }
                    break;
                case 13021:
                    if (rMsg instanceof CUIMessage){
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        if (rUIMsg.GetAttachedObject() instanceof CThreadMsg){
                            CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
                            OnRecvThreadOpItemDone(rThreadMsg);
                        }
                    }
                    break;

                    case 13020:
                        if (rMsg instanceof CUIMessage){
                            CUIMessage rUIMsg = (CUIMessage) rMsg;
                            if (rUIMsg.GetAttachedObject() instanceof CThreadMsg){
                                CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
                                if (rThreadMsg instanceof CThreadMsgTransfer){
                                    CThreadMsgTransfer rMsg2 = (CThreadMsgTransfer) rThreadMsg;
                                    
                                    OnRecvTransfer(rMsg2);
                                }
                            }
                        }
                        break;
            }
        }
    }

	//Processes all of the operations on a file
	//  Parameters:
	//    event  -  The event to to process
	//  Returns: none
	public void processEvent(AWTEvent event)
	{
		// AWT counterpart of OnMessage. 4000, 3005, 3021 and 3020 mirror 14000, 13005, 13021 and
		// 13020, but 4000 has four items and no relay flag, so its listing uses the default of
		// true.
		if (event != null && event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = ((CRhinoEvent)event);

			switch (event.getID())
			{
				case 4000:
					Object[] anItems = (Object[])rEvent.GetEventObj();

					//Ensure that an item that looks good came through
					if (anItems != null && anItems.length == 4)
					{
						CFile fFile = null;

						//Get all of the basic info
						Object rSource = rEvent.getSource();
						String sPath = (String)anItems[1];
						CBaseThread rThread = (CBaseThread)anItems[2];
						CHistoryItem rItem = (CHistoryItem)anItems[3];

						//Make sure that there is a good path and good thread
						if (sPath != null && rThread != null)
						{
							//Find the CFile object if an exact path is passed in
							fFile = FindFile(sPath, true);
							if (fFile != null)
							{
								fFile.GetListing(rThread, rSource, false, true, true, false, rItem);
							}
							//Possibly a relative path is being requested, so create a file, then query it
							else
							{
								fFile = CreateFile(sPath, true);
								if (fFile != null)
									fFile.GetListing(rThread, rSource, true, true, true, false, rItem);
							}
						}
					}
					break;

				case 3005:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the transfer error
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();
						OnRecvThreadOpError(rMsg);
					}
					break;

				case 3021:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the item done
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();
						OnRecvThreadOpItemDone(rMsg);
					}
					break;

				case 3020:
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						//Process the zero item done
						CThreadMsg rMsg = (CThreadMsg)rEvent.GetEventObj();

						if (rMsg instanceof CThreadMsgTransfer)
							OnRecvTransfer((CThreadMsgTransfer)rMsg);
					}
					break;
			}
		}
	}


    /**
     * Routes a finished thread job by its CThreadMsg ID; IDs not listed are ignored.
     */
    protected void OnRecvThreadOpItemDone(CThreadMsg rThreadMsg){
        if (rThreadMsg != null){
            switch(rThreadMsg.GetMsgID()){
                case 22:
                    OnRecvThumb(rThreadMsg);
                    break;
                case 5:
                    OnRecvList(rThreadMsg);
                    break;
                case 21:
                    OnRecvDownload(rThreadMsg);
                    break;
                case 24:
                    OnRecvUpload(rThreadMsg);
                    break;
                case 20:
                    OnRecvCopy(rThreadMsg);
                    break;
                case 10:
                    OnRecvCreateDir(rThreadMsg);
                    break;
                case 9:
                    OnRecvRename(rThreadMsg);
                    break;
                case 8:
                    OnRecvDelete(rThreadMsg);
                    break;
            }
        }
    }

    /**
     * Transfer-family errors go to OnRecvTransfer, which still adds the message's list file to the
     * tree. A rename error (9) restores the old name. Other errors are ignored.
     */
    private void OnRecvThreadOpError(CThreadMsg rThreadMsg){
        if (rThreadMsg != null){
            switch(rThreadMsg.GetMsgID()){
                case 24:
                case 21:
                case 22:
                case 23:
                case 20:
                    OnRecvTransfer(rThreadMsg);
                    break;
                case 9:
                    OnRecvRenameError(rThreadMsg);
                    break;
            }
        }
    }
    
    /**
     * When the download was for opening, the file is opened. A CThreadMsgDownloadLocal opens its
     * from path and adds nothing to the tree; any other download opens its to path and also adds
     * it. Directories are never opened. A plain download only adds its to path. Non-transfer
     * messages are ignored.
     */
    private void OnRecvDownload(CThreadMsg rThreadMsg){
        if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer){
            CThreadMsgTransfer rTransferMsg = (CThreadMsgTransfer) rThreadMsg;
            CPath rToPath = null;
            if (rTransferMsg.GetOpeningFiles()){
                // If we have opening files, the actual local file that was opened is the 'from' file.
                CPath rPath = null;
                if (rThreadMsg instanceof CThreadMsgDownloadLocal){
                    rPath = rTransferMsg.GetFromPath(rTransferMsg.GetPathIndex());
                }else{
                    rPath = rTransferMsg.GetToPath(rTransferMsg.GetPathIndex());
                    rToPath = rPath;
                }
                if (rPath != null && !rPath.IsDir()){
                    OpenFile(rPath.GetPath());
                }
            }else{
                // If we don't have opening files, the dowload file will be the to path
                rToPath = rTransferMsg.GetToPath(rTransferMsg.GetPathIndex());
            }
            
            if (rToPath != null){
                ProcessDownloadPath(rToPath.GetPath(), rToPath.IsDir());
            }
        }
    }
    
    /**
     * Uses the platform's File.separator to find the parent, then adds a fresh node from
     * CreateFile; if the path already exists, AddChildFile merges the fresh node into the existing
     * one.
     */
    private void ProcessDownloadPath(String sAbsPath, boolean bIsDir){
        if (sAbsPath != null && !sAbsPath.isEmpty()){
            String sParentPath = CPath.GetParentPath(sAbsPath, File.separator);
            CFile fParent = FindFile(sParentPath, true);
            if (fParent != null){
                CFile  fChild = CreateFile(sAbsPath, bIsDir);
                fParent.AddChildFile(fChild, true, true);
            }
        }
    }
    
    private void OnRecvUpload(CThreadMsg rThreadMsg){
        if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer){
            CThreadMsgTransfer rMsg = (CThreadMsgTransfer) rThreadMsg;
            CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());
            if (rToPath != null){
                ProcessUploadPath(rToPath.GetPath(), rMsg.GetListFile());
            }
        }
    }
    
    /**
     * Uses the remote separator to find the parent and adds the given node object itself; nothing
     * happens without both a parent and a node.
     */
    private void ProcessUploadPath(String sAbsPath, CFile fChildFile){
        if (sAbsPath != null && !sAbsPath.isEmpty()){
            // Find the parent of the new file
            String sParentPath = CPath.GetParentPath(sAbsPath, CRemoteFile.GetFileSeparatorStatic());
            CFile fParent = FindFile(sParentPath, true);
            if (fParent != null && fChildFile != null){
                fParent.AddChildFile(fChildFile, true, true);
            }
        }
    }
    
    
    /**
     * Local targets get a fresh node from CreateFile; remote ones reuse the message's list file
     * object. The parent is found with this node's separator.
     */
    private void OnRecvCopy(CThreadMsg rThreadMsg){
        if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgCopy){
            CThreadMsgCopy rMsg = (CThreadMsgCopy) rThreadMsg;
            CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());
            if (rToPath != null){
                String sParentPath = CPath.GetParentPath(rToPath.GetPath(), GetFileSeparator());
                CFile fParent = FindFile(sParentPath, true);
                if (fParent != null){
                    if (rToPath.IsLocal()){
                        CFile fChild = CreateFile(rToPath.GetPath(), rToPath.IsDir()); 
                        fParent.AddChildFile(fChild, true, true);
                    }else{
                        CFile fChildFile = rMsg.GetListFile();
                        if (fChildFile != null){
                            // Add the childfile, don't replace it!
                            fParent.AddChildFile(fChildFile, true, true);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Stores the thumbnail on the node for the from path, or for the from path's GetPrevPath when
     * it is a link, and sends 16009. The directory flag adds a trailing separator to the lookup.
     * Transfer messages that are not CThreadMsgThumb are located but nothing is stored.
     */
    private void OnRecvThumb(CThreadMsg rThreadMsg){
        if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer){
            CThreadMsgTransfer rMsg = (CThreadMsgTransfer) rThreadMsg;
            String sPath = null;
            boolean bIsDir = true;
            // Select the correct cache entry to set the thumbnail for
            CPath rFromPath = rMsg.GetFromPath(rMsg.GetPathIndex());
            sPath = rFromPath.GetPath();
            bIsDir = rFromPath.IsDir();
            
            if (sPath != null && !sPath.isEmpty()){
                if (rFromPath.IsLink()){
                    sPath = rFromPath.GetPrevPath();
                }
                CFile fFile = FindFile(sPath, bIsDir);
                if (fFile != null && rMsg instanceof CThreadMsgThumb){
                    CThreadMsgThumb rThumbMsg = (CThreadMsgThumb) rMsg;
                    if (DEBUG){
                        System.out.printf("CFile.OnRecvThumb - Thread: %s | Set thumb for:  %s\r\n", Thread.currentThread().getName(), fFile.GetPath());
                    }
                    fFile.SetIconThumb(rThumbMsg, true);
                }
            }
            
        }
    }
    
    /**
     * A list reply marks the listed folder as listed and, for working-folder requests, tells the
     * GUI to switch to it.
     */
    private void OnRecvList(CThreadMsg rThreadMsg){
        if (rThreadMsg instanceof CThreadMsgList){
            CThreadMsgList rMsg = (CThreadMsgList) rThreadMsg;
            
            CFile fListFile = rMsg.GetListFile();
            if (fListFile != null){
                OnRecvListDir(fListFile);
                if (rMsg.IsSetWorkingDir()){
                    OnSetWorkingDir(fListFile, rMsg.GetSource(), rMsg.GetExpandTreeNode(), rMsg.GetRenameTreeNode(), rMsg.GetHistoryItem(), rMsg.GetRelayToLockNav());
                }
            }
        }
    }
    
    /**
     * Moves rChildFile under rParent's path by keeping its last name element. For new parent
     * /a/new/ and child /a/old/x.txt, the path is turned to forward slashes and stripped of a
     * trailing slash, the name x.txt is taken, and the result is /a/new/x.txt. Directories get a
     * trailing separator. The parent link is then reset, 16006 is sent, and directories recurse
     * into their children. Map keys in this node or below are not changed here.
     */
    protected void OnUpdateChildPath(CFile rParent, CFile rChildFile){
        if (rParent != null && rChildFile != null){
            String sNewParentPath = rParent.GetPath();
            rChildFile.GetParentPath(true);
            
            // Get the file name of this current file
            String sPath = rChildFile.GetPath();
            String sNewPath = sNewParentPath;
            sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);
            
            String sTemp = CString.MakeForwardSlashes(sPath);
            sTemp = CString.EnsureNotLastChar('/', sTemp);
            
            String sFileName = CString.GetFileName(sTemp);
            sNewPath = sNewPath + sFileName;
            if (rChildFile.IsDir()){
                sNewPath = CString.EnsureLastChar(GetFileSeparatorChar(), sNewPath);
            }
            rChildFile.SetPath(sNewPath);
            rChildFile.SetParent(rParent);
            
            OnUpdateGUI(rParent, 16006, rChildFile);
            
            if (rChildFile.IsDir()){
                // Only recursively call this method if this file is an actual directory with children
                synchronized(this){
                    // The lock held is this node's, while rChildFile's map is the one being
                    // walked.
                    Set<String> aKeys = rChildFile.m_afChildMap.keySet();
                    Iterator<String> itr = aKeys.iterator();
                    while(itr.hasNext()){
                        String sChildPath = itr.next();
                        if (sChildPath != null && !sChildPath.isEmpty()){                    
                            CFile rNextChild = rChildFile.m_afChildMap.get(sChildPath);                    
                            OnUpdateChildPath(rChildFile, rNextChild);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Finds the renamed node by its new path. This works when Rename(CBaseThread, ...) has already
     * changed the node, because FindFile compares node paths. It then swaps the parent's map key
     * from the from path to the to path and rebases every descendant through OnUpdateChildPath.
     * The vector is left alone because it holds the same object.
     */
    protected void OnRecvRename(CThreadMsg rThreadMsg){
        if (rThreadMsg instanceof CThreadMsgRename){
            CThreadMsgRename rMsg = (CThreadMsgRename) rThreadMsg;
            
            // The last path that was renamed (to path)
            CPath rDestinationPath = rMsg.GetToPath(rMsg.GetPathIndex());
            CFile fUpdate = FindFile(rDestinationPath.GetPath(), rDestinationPath.IsDir());
            if (fUpdate != null){
                synchronized(this){
                    // Re-key the file in the parent map
                    CFile rParent = fUpdate.GetParent();
                    if (rParent != null){
                        // The source match is no longer valid
                        CPath rPreviousPath = rMsg.GetFromPath(rMsg.GetPathIndex());
                        if (rPreviousPath != null){
                            // Remove then put leaves one entry for the node; if nothing was keyed
                            // by the from path, put still adds the new key.
                            CFile fRemoved = rParent.m_afChildMap.remove(rPreviousPath.GetPath());
                            rParent.m_afChildMap.put(rDestinationPath.GetPath(), fUpdate);
                        }
                    }
                    
                    Set<String> aKeys = fUpdate.m_afChildMap.keySet();
                    Iterator<String> itr = aKeys.iterator();
                    while(itr.hasNext()){
                        String sChildPath = itr.next();
                        if (sChildPath != null && !sChildPath.isEmpty()){                    
                            CFile fChild = fUpdate.m_afChildMap.get(sChildPath);
                            OnUpdateChildPath(fUpdate, fChild);
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Restores the from path on the child still keyed by it in its parent, and sends 16007. The
     * child is found by map key, which works because only OnRecvRename re-keys the parent's map.
     */
    private void OnRecvRenameError(CThreadMsg rThreadMsg){
        if (rThreadMsg instanceof CThreadMsgRename){
            CThreadMsgRename rMsg = (CThreadMsgRename) rThreadMsg;
            CPath rFromPath = rMsg.GetFromPath(rMsg.GetPathIndex());
            
            rMsg.GetToPath(rMsg.GetPathIndex());
            
            String sParentPath = GetParentPath(rFromPath.GetPath(), GetFileSeparator());
            CFile fParent = FindFile(sParentPath, true);
            if (fParent != null){
                CFile fChildFile = fParent.GetChildFile(rFromPath.GetPath());
                if (fChildFile != null){
                    // Restore the original path and report the error to the GUI
                    fChildFile.Rename(rFromPath.GetPath(), true, true);
                }
            }
        }
    }
    
    /**
     * Marks the new folder object as listed, so IsDisplayIconDull does not shade it for having no
     * listing. It is then added under its parent, or merged into an existing node with that path.
     * A 19111 with the folder and the enter-rename flag is posted even when the parent is not in
     * the tree.
     */
    protected void OnRecvCreateDir(CThreadMsg rThreadMsg){
        if (rThreadMsg instanceof CThreadMsgCreateDir){
            CThreadMsgCreateDir rMsg = (CThreadMsgCreateDir) rThreadMsg;
            CPath rCreateDirPath = rMsg.GetFromPath(rMsg.GetPathIndex());
            if (rCreateDirPath != null){
                String sParentPath = GetParentPath(rCreateDirPath.GetPath(), GetFileSeparator());
                CFile fParent = FindFile(sParentPath, true);
                CFile rMsgFile = rMsg.GetListFile();                
                if (rMsgFile != null){
                    rMsgFile.SetHasListing(true);
                }
                if (fParent != null){
                    if (rMsgFile != null){
                        CFile fChildFile = fParent.GetChildFile(rMsgFile.GetPath());
                        if (fChildFile == null){
                            // add the new child file
                            fParent.AddChildFile(rMsg.GetListFile(), true, true);
                        }else{
                            // update the existing file
                            fChildFile.UpdateData(rMsgFile);
                        }
                    }else{
                        // Runs only when the JVM has assertions enabled (-ea); rMsgFile is null on
                        // this branch, so it then throws AssertionError.
                        assert(rMsgFile != null);
                    }
                }
                
                // Tell the GUI whether to enter rename mode for the new folder.
                Object[] anItems = new Object[] {rMsg.GetListFile(), rMsg.GetEnterRenameMode()};
                CUIMessage rRenameEvent = new CUIMessage(19111, rMsg.GetSource(), anItems);
                PostMessage(rRenameEvent);
            }
        }
    }
    
    public boolean HasListing(){
        return m_bHasListing;
    }
    
    protected boolean SetHasListing(boolean bHasListing){
        boolean bChanged = false;
        if (m_bHasListing != bHasListing){
            m_bHasListing = bHasListing;
            bChanged = true;
        }

        return bChanged;
    }
    
    /**
     * Adds the list file of a transfer message to its parent in the file tree.
     * @param rThreadMsg
     */
    private void OnRecvTransfer(CThreadMsg rThreadMsg){
        // The parent is found from the to path with this node's separator, and the message's list
        // file is added under it.
        if (rThreadMsg != null && rThreadMsg instanceof CThreadMsgTransfer){
            CThreadMsgTransfer rMsg = (CThreadMsgTransfer) rThreadMsg;
            CPath rToPath = rMsg.GetToPath(rMsg.GetPathIndex());
            if (rToPath != null){
                String sParentPath = CPath.GetParentPath(rToPath.GetPath(), GetFileSeparator());
                CFile fParent = FindFile(sParentPath, true);
                if (fParent != null){
                    CFile fChildFile = rMsg.GetListFile();
                    if (fChildFile != null){
                        String sChildPath = fChildFile.GetPath();
                        // Skips a list file whose path equals the parent path, so a folder is
                        // never added as its own child.
                        if (!sParentPath.equals(sChildPath)){
                            // Add the childfile, don't replace it!
                            fParent.AddChildFile(fChildFile, true, true);
                        }
                    }
                }
            }else{
                if (DEBUG){
                    CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(), "Programming error, you have to have a valid ToPath!");
                }
            }
        }
    }
    
    public boolean IsRenameAllowed(){
        boolean bRenameAllowed = true;
        return bRenameAllowed;
    }
    
    /**
     * Returns the last access time of the corresponding file
     * 
     */
    public long GetTimestampLastAccessed() {
        return m_lTimestampLastAccessed;
    }

    /**
     * Sets the last access time for this file as defined by 'lTimestampLastAccessed'
     * 
     */
    public boolean SetTimestampLastAccessed(long lTimestampLastAccessed) {
        boolean bDirty = false;
        if (m_lTimestampLastAccessed != lTimestampLastAccessed){
            m_lTimestampLastAccessed = lTimestampLastAccessed;
            bDirty = true;
        }
        return bDirty;
    }

    /**
     * Returns the time this file was created
     */
    public long GetTimestampCreated(){
        return m_lTimestampCreated;
    }
    
    /**
     * Sets the time this file was created to 'lTimestampCreated'
     */
    public boolean SetTimestampCreated(long lTimestampCreated){
        boolean bDirty = false;
        if(m_lTimestampCreated != lTimestampCreated){
            m_lTimestampCreated = lTimestampCreated;
            bDirty = true;
        }
        return bDirty;
    }
    
    public Date GetDateLastAccessed(){
        return new Date(GetTimestampLastAccessed());
    }
    
    public Date GetDateCreated(){
        return new Date(GetTimestampCreated());
    }

    /**
     * Returns the live map; only the read of the field is synchronized.
     */
    protected synchronized HashMap<String, CFile> GetChildMap(){
        return this.m_afChildMap;
    }
    
    /**
     * Adds each received child without a per-item UI refresh, then sends a single 16002 carrying a
     * snapshot of the found parent's child map, with that parent as the source.
     */
    public void OnRecvChildFiles(String sAbsParentPath, Vector<CFile> afRecvChildFiles){
        if (sAbsParentPath != null && !sAbsParentPath.isEmpty()){

            CFile fParent = FindFile(sAbsParentPath, true);
                        
            if (fParent != null){

                if (afRecvChildFiles != null){
                    Iterator<CFile> itr = afRecvChildFiles.iterator();
                    while(itr.hasNext()){
                        CFile fChild = itr.next();

                        // false is carried as the update flag in each 16001 or 16005, and the
                        // single 16002 below follows once all children are added.
                        fParent.AddChildFile(fChild, true, true, false);
                    }
                }

                // The snapshot is cloned under the parent's lock, so it includes every add above.
                synchronized(fParent){
                    
                    if (fParent.m_afChildMap != null){
                        
                        Object[] aObjs = new Object[1];
                        aObjs[0] = fParent.m_afChildMap.clone();
                        CUIMessage rAddedAllEvent = new CUIMessage(16002, fParent, aObjs);
                        SendMessage(rAddedAllEvent);
                    }
                }                
                
            }   
        }
    }

    /**
     * Picks the text color in order: the compressed color, then the encrypted color, which wins
     * when both apply, then a tint toward white through the shared filter for hidden files. A
     * compressed, encrypted, hidden file therefore shows the encrypted color tinted. Each
     * preference defaults to on, and each color to its IAppConsts default, when there is no app or
     * the attribute is missing.
     */
    public Color GetDisplayColor(Color clrForeground){
        Color clrFore = clrForeground;
        
        boolean bShowHidden = true;
        boolean bShowCompressedColor = true;
        boolean bShowEncryptedColor = true;
        
        Color clrCompressed = IAppConsts.ARCHIVE_COMPRESSED_COLOR_DEF;
        Color clrEncrypted = IAppConsts.ARCHIVE_ENCRYPTED_COLOR_DEF;
        
        if (CApp.GET_APP() != null){
            CBoolAttr rShowShadeHidden = null;
            CBoolAttr rShowCompressedColor = null;
            CBoolAttr rShowEncryptedColor = null;

            CColorAttr rCompressedColor = CApp.GET_APP().GetAttr_CompressedColor();
            CColorAttr rEncryptedColor = CApp.GET_APP().GetAttr_EncryptedColor();

            
            if (IsLocal()){
                rShowShadeHidden = CApp.GET_APP().GetAttr_ShowShadeHiddenLocal();
                rShowCompressedColor = CApp.GET_APP().GetAttr_ShowCompressedColorLocal();
                rShowEncryptedColor = CApp.GET_APP().GetAttr_ShowEncryptedColorLocal();
            }else{
                // Default values for remote objects
                bShowHidden = true;
                bShowCompressedColor = true;
                bShowEncryptedColor = true;
                
                
                rShowShadeHidden = CApp.GET_APP().GetAttr_ShowShadeHiddenRemote();
                rShowCompressedColor = CApp.GET_APP().GetAttr_ShowCompressedColorRemote();
                rShowEncryptedColor = CApp.GET_APP().GetAttr_ShowEncryptedColorRemote();
            }
            
            if (rShowShadeHidden != null){
                bShowHidden = rShowShadeHidden.GetValue();
            }
            if (rShowCompressedColor != null) {
                bShowCompressedColor = rShowCompressedColor.GetValue();
            }
            if (rShowEncryptedColor != null) {
                bShowEncryptedColor = rShowEncryptedColor.GetValue();
            }
            if (rCompressedColor != null){
                clrCompressed = rCompressedColor.GetValue();
            }
            if (rEncryptedColor != null){
                clrEncrypted = rEncryptedColor.GetValue();
            }
        }
        
        // Compressed and encrypted files are shown in their own colors unless the preferences turn this off.
        if (bShowCompressedColor && IsCompressed()){
            clrFore = clrCompressed;
        }
        if (bShowEncryptedColor && IsEncrypted()){
            clrFore = clrEncrypted;
        }
        if (bShowHidden && IsHidden()){
            clrFore = new Color(m_clrFilter.MixColor(clrFore.getRGB()));
        }
        return clrFore;
    }

    /**
     * Dull when hidden files are shaded and this one is hidden, or when unlisted folders are
     * shaded and this folder has no listing. When an attribute is missing, hidden shading defaults
     * to on, and no-listing shading defaults to off for local files and on for remote ones. With
     * no app, hidden shading stays on and no-listing shading off.
     */
    public boolean IsDisplayIconDull() {
        boolean bDullIcon = false;
        
        boolean bShowHidden = true;
        boolean bShowNoListing = false;
        
        if (CApp.GET_APP() != null){
            CBoolAttr rShowShadeHidden = null;
            CBoolAttr rShowShadeNoListing = null;
            if (IsLocal()){
                rShowShadeHidden = CApp.GET_APP().GetAttr_ShowShadeHiddenLocal();
                rShowShadeNoListing = CApp.GET_APP().GetAttr_ShowShadeNoListingLocal();
            }else{
                // Default values for remote objects
                bShowHidden = true;
                bShowNoListing = true;
                rShowShadeHidden = CApp.GET_APP().GetAttr_ShowShadeHiddenRemote();
                rShowShadeNoListing = CApp.GET_APP().GetAttr_ShowShadeNoListingRemote();
            }
            
            if (rShowShadeHidden != null){
                bShowHidden = rShowShadeHidden.GetValue();
            }
            if (rShowShadeNoListing != null){
                bShowNoListing = rShowShadeNoListing.GetValue();
            }
        }
        
        if (bShowHidden && IsHidden()){
            bDullIcon = true;
        }
        
        if (bShowNoListing && IsDirectory() && !HasListing()){
            bDullIcon = true;
        }
        
        return bDullIcon;
    }

    public long GetAvailableSize() {
        return m_lAvailableSize;
    }
    public boolean SetAvailableSize(long lSize){
        boolean bDirty = false;
        if (m_lAvailableSize != lSize){
            m_lAvailableSize = lSize;
            bDirty = true;
        }
        
        return bDirty;
    }


	/**
	 * Finds a free numbered name among this node's children by inserting (n) before the extension,
	 * starting at 2. If the extension helper returns .txt for /a/b.txt, it tries /a/b (2).txt,
	 * then /a/b (3).txt, until GetChildFile finds no child with that exact key. String.replace
	 * removes every occurrence of the extension text. When every candidate up to 32766 is taken,
	 * the last one tried is returned. A null path returns null.
	 */
	public String FmtRenameTo(String sAbsPath)
	{
		String sRenameTo = sAbsPath;
		if (sAbsPath != null)
		{
			String sExt = CString.GetFileExtension(sAbsPath, false, true);
			String sPathAndName = sAbsPath;
			if (sExt != null)
			{
				sPathAndName = sAbsPath.replace(sExt, "");
			}

			for (int nIdx = 2; nIdx < Short.MAX_VALUE; nIdx++)
			{
				sRenameTo = String.format("%s (%d)%s", sPathAndName, nIdx, sExt != null ? sExt : "");
				CFile fChild = GetChildFile(sRenameTo);
				if (fChild == null)
				{
					break;
				}
			}
		}
		return sRenameTo;
	}
	public boolean GetAllowAutoThumbView() {
        return m_bAllowAutoThumbView;
    }
	
	public void SetAllowAutoThumbView(boolean bAllowAutoThumbView){
		m_bAllowAutoThumbView =  bAllowAutoThumbView;
	}


	/**
	 * Pulls metadata from a com.zenbelio.files.CFile through the setters, ignoring their change
	 * results; when this is a CRemoteFile, it also takes the up-dir flag, image flag, drive label
	 * and drive type. Path, children and thumbnails are not copied.
	 */
	private void Copy(com.zenbelio.files.CFile rCopyFrom){
	    if (rCopyFrom != null){
	        SetSize(rCopyFrom.GetSize());
	        SetLastModified(rCopyFrom.GetTimestampModified());
	        SetIsLocal(rCopyFrom.IsLocal());
	        SetIsReadOnly(rCopyFrom.IsReadOnly());
	        SetIsLink(rCopyFrom.IsLink());
	        SetLinkPath(rCopyFrom.GetLinkPath());
	        SetDisplayName(rCopyFrom.GetDisplayName());
	        SetHasListing(rCopyFrom.HasListing());
	        SetIsNormal(rCopyFrom.IsNormal());
	        SetIsHidden(rCopyFrom.IsHidden());
	        SetIsCompressed(rCopyFrom.IsCompressed());
	        SetIsEncrypted(rCopyFrom.IsEncrypted());
	        SetIsArchived(rCopyFrom.IsArchived());
	        SetIsDrive(rCopyFrom.IsDrive());
	        SetIcon16(rCopyFrom.GetIcon16());
	        SetIcon32(rCopyFrom.GetIcon32());
            SetTimestampLastAccessed(rCopyFrom.GetTimestampAccessed());
            SetTimestampCreated(rCopyFrom.GetTimestampCreated());
            
            
	        if (this instanceof CRemoteFile){
	            CRemoteFile rRemoteFile = (CRemoteFile)this;
	            rRemoteFile.SetUpDirEnabled(rCopyFrom.IsUpDirEnabled());
	            rRemoteFile.SetIsImage(rCopyFrom.IsImage());
	            rRemoteFile.SetDriveLabel(rCopyFrom.GetDriveLabel());
	            rRemoteFile.SetDriveType(rCopyFrom.GetDriveType());
	        }
	    }
	}
	
	/**
	 * Normalizes the target path first. For uploads, it builds a CRemoteFile at the target, copies
	 * the message's target file metadata onto it, and adds it under its parent. For downloads, it
	 * adds a fresh node under its parent. Other cases only assert under DEBUG.
	 */
	private void OnRecvTransfer(CTransferMsg rTransferMsg){
        if (rTransferMsg != null){
            String sAbsTargetPath = rTransferMsg.GetTargetPath();
            boolean bTargetIsDir = rTransferMsg.IsDirTarget();
            if (sAbsTargetPath != null && !sAbsTargetPath.isEmpty()){
                sAbsTargetPath = PrepPath(sAbsTargetPath, bTargetIsDir, rTransferMsg.IsTargetLocal()); 
                if (rTransferMsg.IsUpload()){
                    // Build a remote file for the upload target from the message's target file
                    com.zenbelio.files.CFile rCopyFrom = rTransferMsg.GetTargetFile();
                    if (rCopyFrom != null){
                        CFile fChildFile = new CRemoteFile(sAbsTargetPath, bTargetIsDir);
                        fChildFile.Copy(rCopyFrom);
                        ProcessUploadPath(sAbsTargetPath, fChildFile);
                    }else if (DEBUG){
                        CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, invalid object.");
                    }
                }else if (rTransferMsg.IsDownload()){
                    ProcessDownloadPath(sAbsTargetPath, bTargetIsDir);
                }else if (DEBUG){
                    CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, we don't know how to handle this CTransferMsg!");
                }
            }else if (DEBUG){
                CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, You must have a target path!");
            }
        }else if (DEBUG){
            CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, invalid args");
        }
    }
    
    /**
     * Accepts only file sources; folder transfers arrive as 4269 and go to OnRecvTransferFolder.
     */
    private void OnRecvTransferFile(CTransferMsg rTransferMsg){
        if (rTransferMsg != null){
            if (!rTransferMsg.IsDirSource()){
                OnRecvTransfer(rTransferMsg);
            }else if (DEBUG){
                CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, the source of this message must be a file!");
            }
        }
    }

    /**
     * Accepts only folder sources.
     */
    private void OnRecvTransferFolder(CTransferMsg rTransferMsg){
        if (rTransferMsg != null){
            if (rTransferMsg.IsDirSource()){
                OnRecvTransfer(rTransferMsg);
            }else if (DEBUG){
                CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, the source of this message must be a folder!");
            }
        }
    }

    /**
     * Handles a thread's delete reply by removing the deleted path from the local or remote tree,
     * chosen by the path's locality.
     */
    protected void OnRecvDelete(CThreadMsg rThreadMsg){
        if (rThreadMsg instanceof CThreadMsgDelete){
            CThreadMsgDelete rMsg = (CThreadMsgDelete) rThreadMsg;
            CPath rPath = rMsg.GetDeletePath();
            if (rPath != null){
                DeletePath(rPath.GetPath(),  rPath.IsDir(), rPath.IsLocal());
            }else if (DEBUG){
                CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, delete path is null");
            }
        }else if (DEBUG){
            CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, invalid args");
        }
    }
    
    private void OnRecvDelete(CDeleteMsg rDeleteMsg){
        if (rDeleteMsg != null){
            DeletePath(rDeleteMsg.GetSourcePath(), rDeleteMsg.IsDirSource(), rDeleteMsg.IsSourceLocal());
        }
    }

    /**
     * Static, so any node can apply a delete. The path is normalized, and the local or remote root
     * is chosen by bIsLocal together with that side's separator. The parent is then found from the
     * root, and the child is removed with an immediate 16003. The removed node is not destroyed,
     * and a path that is not in the tree changes nothing.
     */
    private static void DeletePath(String sAbsPath, boolean bIsDir, boolean bIsLocal){
        // Remove the deleted path from its parent in the file tree
        if (sAbsPath != null && !sAbsPath.isEmpty() && CMainFrame.GET_APP() != null){
            sAbsPath = PrepPath(sAbsPath, bIsDir, bIsLocal);
            if (sAbsPath != null && !sAbsPath.isEmpty()){
                String sFilePathSep;
                CFile fRoot ;
                if (bIsLocal){
                    sFilePathSep = CLocalFile.GetFileSeparatorStatic();
                    fRoot = CMainFrame.GET_APP().GetLocalRoot();
                }else{
                    sFilePathSep = CRemoteFile.GetFileSeparatorStatic();
                    fRoot = CMainFrame.GET_APP().GetRemoteRoot();
                }
                
                String sParentPath = GetParentPath(sAbsPath, sFilePathSep);
                CFile fParent = fRoot.FindFile(sParentPath, true);
                if (fParent != null){
                    String sPath = sAbsPath;
                    fParent.RemoveChildFile(sPath, true, true);
                }
            }else if (DEBUG){
                CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, invalid delete path.");
            }
        }else if (DEBUG){
            CDebugLog.ASSERT(CFile.class.getName(), CDebugLog.GetLineNumber(),"Programming error, invalid args.");
        }
    }
}
