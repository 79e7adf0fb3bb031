/*
 * Models one row of a folder-synchronization table, pairing a local and a remote CFile with a
 * shared file name, a comparison result and a planned action. Each setter stores its value only
 * when it differs and returns whether it did, so callers can tell whether anything changed. The
 * column getters turn that state into display text and icons, using localized strings from CString
 * and images from CMainFrame. CSyncTableSorter picks the getters to compare through the COL_ROW_*
 * indexes, so both files must agree on those numbers.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.FilePanel.CFileTableCellRenderer;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.strings.CString;

import javax.swing.Icon;

/**
 * A row can hold either file alone, as when a file exists on only one side, so every display
 * getter checks for null before reading a file.
 */
public class CSyncTableRow
{
    /**
     * Model column indexes, matched by CSyncTableSorter.compare; an index outside 0..6 makes
     * compare return 0, leaving rows unordered.
     */
    public static final int COL_ROW_NAME                 = 0;
    public static final int COL_ROW_RESULTS              = 1;
    public static final int COL_ROW_ACTION               = 2;
    public static final int COL_ROW_REMOTE_SIZE          = 3;
    public static final int COL_ROW_LOCAL_SIZE           = 4;
    public static final int COL_ROW_REMOTE_DATE_MODIFIED = 5;
    public static final int COL_ROW_LOCAL_DATE_MODIFIED  = 6;
    /**
     * Number of columns, one past the highest index.
     */
    public static final int COL_MAX                      = 7;

    /**
     * What the sync will do with the row; only UPLOAD, DOWNLOAD and DELETE get an icon from
     * GetActionIcon.
     */
    public enum ROW_ACTION
    {
        EXCLUDE,
        SYNCHRONIZED,
        ERROR,
        UPLOAD,
        DOWNLOAD,
        DELETE
    }

    /**
     * How the two sides compared; SYNCHRONIZED and ERROR also replace the file icon in
     * GetFileIcon.
     */
    public enum ROW_RESULT
    {
        EXCLUDE,
        SYNCHRONIZED,
        ERROR,
        NOT_ON_LOCAL,
        NOT_ON_REMOTE,
        OLDER,
        NEWER,
        SMALLER,
        LARGER
    }

    /**
     * Either file may be null; SortName and GetFileIcon fall back to the other side when one is.
     */
    private CFile m_fLocalFile;
    private CFile m_fRemoteFile;

    private String m_sAbsLocalRootPath;
    private String m_sAbsRemoteRootPath;
    private String m_sFileName;
    private ROW_ACTION m_nAction;
    private ROW_RESULT m_nResult;

    /**
     * Starts with action EXCLUDE; the result, both files, the name and the root paths stay null
     * until set.
     */
    public CSyncTableRow()
    {
        InitVars();
    }

    /**
     * The root paths are not taken from rCopyFrom, so a cloned row has null roots until they are
     * set again.
     */
    public CSyncTableRow(CSyncTableRow rCopyFrom)
    {
        Copy(rCopyFrom);
    }

    private void InitVars()
    {
        m_nAction = ROW_ACTION.EXCLUDE;
    }

    /**
     * Files are stored as clones from CFile.clone() rather than as the source's own references; a
     * null file on the source is skipped, so the target's file is left as it was.
     */
    private boolean Copy(CSyncTableRow rCopyFrom)
    {
        boolean
            bChanged = false;

        if (rCopyFrom != null)
        {
            if
            (
                rCopyFrom.GetLocalFile() != null &&
                SetLocalFile( rCopyFrom.GetLocalFile().clone() )
            )
            {
                bChanged = true;
            }

            if
            (
                rCopyFrom.GetRemoteFile() != null &&
                SetRemoteFile( rCopyFrom.GetRemoteFile().clone() )
            )
            {
                bChanged = true;
            }
            if( SetFileName( rCopyFrom.GetFileName() ) )
            {
                bChanged = true;
            }
            if( SetAction( rCopyFrom.GetAction() ) )
            {
                bChanged = true;
            }
            if( SetResult( rCopyFrom.GetResult() ) )
            {
                bChanged = true;
            }
        }
        // True if any of the five setters reported a change.
        return bChanged;
    }

    public Object clone()
    {
        return new CSyncTableRow(this);
    }

    public boolean SetFileName(String sFileName)
    {
        boolean
            bChanged = false;

        // While the stored name is null this always counts as a change, so SetFileName(null) on a
        // new row returns true.
        if( m_sFileName == null || !m_sFileName.equals(sFileName) )
        {
            m_sFileName = sFileName;
            bChanged = true;
        }
        return bChanged;
    }
    public String GetFileName()
    {
        return m_sFileName;
    }

    public boolean SetAction(ROW_ACTION nAction)
    {
        boolean
            bChanged = false;

        // Enum values are singletons, so comparing with != is enough to detect a change.
        if( m_nAction != nAction )
        {
            m_nAction = nAction;
            bChanged = true;
        }
        return bChanged;
    }

    public ROW_ACTION GetAction()
    {
        return m_nAction;
    }

    /**
     * Returns null for EXCLUDE, SYNCHRONIZED and ERROR, which leaves the action cell without an
     * image.
     */
    public Icon GetActionIcon()
    {
        Icon
            icon = null;

        switch( GetAction() )
        {
        case UPLOAD:
            icon = CMainFrame.GetJARImage("Upload.png");
            break;
        case DOWNLOAD:
            icon = CMainFrame.GetJARImage("Download.png");
            break;
        case DELETE:
            icon = CMainFrame.GetJARImage("Delete.png");
            break;
        }
        return icon;
    }

    public String GetActionAsString()
    {
        String
            sRowAction = "";

        switch( GetAction() )
        {
        case UPLOAD:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_UPLOAD");
            break;
        case DOWNLOAD:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_DOWNLOAD");
            break;
        case DELETE:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_DELETE");
            break;
        case SYNCHRONIZED:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED");
            break;
        case ERROR:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_ERROR");
            break;
        // Unlisted values also show as the exclude text.
        case EXCLUDE:
        default:
            sRowAction = CString.LoadString("IDS_SYNC_ACTION_EXCLUDE");
            break;
        }
        return sRowAction;
    }

    /**
     * Reverses GetActionAsString by comparing against the same localized strings, so it only
     * matches text produced in the current language. The ERROR text, and any unknown, null or
     * empty string, matches no branch, leaving the action unchanged and returning false.
     */
    public boolean SetAction(String sAction)
    {
        boolean
            bChanged = false;

        if( sAction != null && !sAction.isEmpty() )
        {
            if( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_EXCLUDE") ) )
            {
                bChanged = SetAction(ROW_ACTION.EXCLUDE);
            }
            else if( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_UPLOAD") ) )
            {
                bChanged = SetAction(ROW_ACTION.UPLOAD);
            }
            else if( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_DOWNLOAD") ) )
            {
                bChanged = SetAction(ROW_ACTION.DOWNLOAD);
            }
            else if( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_DELETE") ) )
            {
                bChanged = SetAction(ROW_ACTION.DELETE);
            }
            else if( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED") ) )
            {
                bChanged = SetAction(ROW_ACTION.SYNCHRONIZED);
            }
        }
        return bChanged;
    }

    public boolean SetResult(ROW_RESULT nResult)
    {
        boolean
            bChanged = false;

        if( m_nResult != nResult )
        {
            m_nResult = nResult;
            bChanged = true;
        }
        return bChanged;
    }

    public ROW_RESULT GetResult()
    {
        return m_nResult;
    }

    /**
     * The sorter orders the Results column by this text, so the order follows the translated
     * wording, not the enum order.
     */
    public String GetResultAsString()
    {
        String
            sRowResult = "";

        switch( GetResult() )
        {
        case NOT_ON_LOCAL:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_NOT_ON_LOCAL");
            break;
        case NOT_ON_REMOTE:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_NOT_ON_REMOTE");
            break;
        case OLDER:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_OLDER");
            break;
        case NEWER:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_NEWER");
            break;
        case SMALLER:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_SMALLER");
            break;
        case LARGER:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_LARGER");
            break;
        case SYNCHRONIZED:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_SYNCHRONIZED");
            break;
        case ERROR:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_ERROR");
            break;
        case EXCLUDE:
        default:
            sRowResult = CString.LoadString("IDS_SYNC_RESULT_EXCLUDE");
            break;
        }
        return sRowResult;
    }

    public String GetRemoteFileSizeAsString()
    {
        String
            sRet = CString.LoadString("IDS_NOT_AVAILABLE");

        // Directories and negative sizes show as not available; a size of 0 passes the check
        // because it is greater than -1 and is formatted.
        if(
            GetRemoteFile() != null                &&
            !GetRemoteFile().IsDir()               &&
            GetRemoteFile().GetSize() > -1
        )
        {
            sRet = CFile.FormatFileSize( GetRemoteFile().GetSize(), false );
        }
        return sRet;
    }

    public String GetLocalFileSizeAsString()
    {
        String
            sRet = CString.LoadString("IDS_NOT_AVAILABLE");

        if(
            GetLocalFile() != null                &&
            !GetLocalFile().IsDir()               &&
            GetLocalFile().GetSize() > -1
        )
        {
            sRet = CFile.FormatFileSize( GetLocalFile().GetSize(), false );
        }
        return sRet;
    }

    /**
     * Returns null when CMainFrame has no application instance; that null is passed on to
     * FmtDisplayDate.
     */
    private IArchive GetArchive()
    {
        IArchive
            archive = null;

        if( CMainFrame.GET_APP() != null )
        {
            archive = CMainFrame.GET_APP().GetArchive();
        }
        return archive;
    }

    public String GetRemoteDateModifiedAsString()
    {
        String
            sRet = CString.LoadString("IDS_NOT_AVAILABLE");

        // A date at or before the epoch (getTime() <= 0), as well as a missing date, shows as not
        // available.
        if(
            GetRemoteFile() != null                &&
            GetRemoteFile().GetModifiedDate() != null &&
            GetRemoteFile().GetModifiedDate().getTime() > 0
        )
        {
            sRet = CFileTableCellRenderer.FmtDisplayDate( GetRemoteFile().GetModifiedDate(), GetArchive(), false );
        }
        return sRet;
    }

    public String GetLocalDateModifiedAsString()
    {
        String
            sRet = CString.LoadString("IDS_NOT_AVAILABLE");

        if(
            GetLocalFile() != null                &&
            GetLocalFile().GetModifiedDate() != null &&
            GetLocalFile().GetModifiedDate().getTime() > 0
        )
        {
            sRet = CFileTableCellRenderer.FmtDisplayDate( GetLocalFile().GetModifiedDate(), GetArchive(), false );
        }
        return sRet;
    }

    public CFile GetLocalFile()
    {
        return m_fLocalFile;
    }

    /**
     * Compares references, not contents, so passing an equal but distinct CFile still counts as a
     * change.
     */
    public boolean SetLocalFile(CFile fFile)
    {
        boolean
            bChanged = false;

        if( m_fLocalFile != fFile )
        {
            bChanged = true;
            m_fLocalFile = fFile;
        }
        return bChanged;
    }

    public CFile GetRemoteFile()
    {
        return m_fRemoteFile;
    }
    public boolean SetRemoteFile(CFile fFile)
    {
        boolean
            bChanged = false;

        if( m_fRemoteFile != fFile )
        {
            bChanged = true;
            m_fRemoteFile = fFile;
        }
        return bChanged;
    }

    /**
     * bIsLocal chooses which side's icon is tried first. For example, with bIsLocal true and no
     * local file, the remote file's 16-pixel icon is used.
     */
    public Icon GetFileIcon(boolean bIsLocal)
    {
        Icon
            icon = null;

        CFile
            fFirst = null,
            fNext = null;

        if( bIsLocal )
        {
            fFirst = GetLocalFile();
            fNext = GetRemoteFile();
        }
        else
        {
            fFirst = GetRemoteFile();
            fNext = GetLocalFile();
        }
        if( fFirst != null )
        {
            icon = fFirst.GetIcon16();
        }
        // Also covers a file present on the preferred side that returns no icon.
        if( icon == null && fNext != null )
        {
            icon = fNext.GetIcon16();
        }
        // The result icon overrides any file icon, so synchronized and failed rows look the same
        // on both sides.
        if( GetResult() == ROW_RESULT.SYNCHRONIZED )
        {
            icon = CMainFrame.GetJARImage("RunningDone.png");
        }
        else if( GetResult() == ROW_RESULT.ERROR )
        {
            icon = CMainFrame.GetJARImage("RunningError.png");
        }
        return icon;
    }

    /**
     * As with SetFileName, a null stored path makes any call report a change, including
     * SetLocalRootPath(null).
     */
    public boolean SetLocalRootPath(String sPath)
    {
        boolean
            bChanged = false;

        if( m_sAbsLocalRootPath == null || !m_sAbsLocalRootPath.equals(sPath) )
        {
            m_sAbsLocalRootPath = sPath;
            bChanged = true;
        }
        return bChanged;
    }
    public String GetLocalRootPath()
    {
        return m_sAbsLocalRootPath;
    }

    /**
     * Same rule as SetLocalRootPath: while the stored remote root is null, every call reports a
     * change.
     */
    public boolean SetRemoteRootPath(String sPath)
    {
        boolean
            bChanged = false;

        if( m_sAbsRemoteRootPath == null || !m_sAbsRemoteRootPath.equals(sPath) )
        {
            m_sAbsRemoteRootPath = sPath;
            bChanged = true;
        }
        return bChanged;
    }
    public String GetRemoteRootPath()
    {
        return m_sAbsRemoteRootPath;
    }
}
