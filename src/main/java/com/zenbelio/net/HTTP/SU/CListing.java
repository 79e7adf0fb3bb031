/*
 * Reads a comma-separated directory listing one line at a time and turns it into remote file
 * objects. The first line describes the listed directory (the parent). Every later line describes
 * one child entry. The parent is built as a CRemoteFile and announced to the registered listeners.
 * Each child row is first collected into a scratch CListing, then copied into a CRemoteFile that
 * is added to the parent and buffered. The buffer is sent to listeners in batches of
 * NUM_OF_CHILDREN_TO_FIRE_EVENT and flushed once more when Parse finishes. The parent stays owned
 * by this object until TakeParent hands it to a caller; otherwise Destroy destroys it.
 */
package com.zenbelio.net.HTTP.SU;

import com.zenbelio.attrs.CDateAttr;
import com.zenbelio.attrs.CStringURLAttr;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CRemoteFile;
import com.zenbelio.fvjv.parsers.CResult;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class CListing extends CResult
{
    public static final boolean DEBUG_TRACK_LISTENERS = DEBUG && false;

    /**
     * Column indexes for the first (parent) line; index 0, the result code, is handled as a
     * literal case in ProcessLine. A parent line with more than CSV_MAX_PARENT_COLS (8) columns is
     * ignored entirely, while a shorter line leaves the missing fields at their defaults.
     */
    public static final int CSV_COL_HAS_PARENT_DIR = 1;
    public static final int CSV_COL_PARENT_NAME = 2;
    public static final int CSV_COL_PARENT_IS_DRIVE = 3;
    public static final int CSV_COL_PARENT_DRIVE_TYPE = 4;
    public static final int CSV_COL_PARENT_DRIVE_LABEL = 5;
    public static final int CSV_COL_DIR_CHANGE_MSG = 6;
    public static final int CSV_COL_DIR_MODIFIED_TIMESTAMP = 7;
    public static final int CSV_MAX_PARENT_COLS = 8;

    /**
     * Column indexes for each child line; a child line with more than CSV_MAX_CHILD_COLS (19)
     * columns is ignored with only a debug warning, and a shorter one leaves the missing values at
     * their defaults.
     */
    public static final int CSV_COL_CHILD_NAME = 0;
    public static final int CSV_COL_CHILD_SIZE = 1;
    public static final int CSV_COL_CHILD_MODIFIED_TIMESTAMP = 2;
    public static final int CSV_COL_CHILD_ACCESSED_TIMESTAMP = 3;
    public static final int CSV_COL_CHILD_CREATED_TIMESTAMP = 4;
    public static final int CSV_COL_CHILD_IS_DIR = 5;
    public static final int CSV_COL_CHILD_IS_READ_ONLY = 6;
    public static final int CSV_COL_CHILD_IS_LINK = 7;
    public static final int CSV_COL_CHILD_IS_IMAGE = 8;
    public static final int CSV_COL_CHILD_IS_DRIVE = 9;
    public static final int CSV_COL_CHILD_DRIVE_TYPE = 10;
    public static final int CSV_COL_CHILD_DRIVE_LABEL = 11;
    public static final int CSV_COL_CHILD_IS_NORMAL = 12;
    public static final int CSV_COL_CHILD_IS_HIDDEN = 13;
    public static final int CSV_COL_CHILD_IS_COMPRESSED = 14;
    public static final int CSV_COL_CHILD_IS_ENCRYPTED = 15;
    public static final int CSV_COL_CHILD_IS_ARCHIVED = 16;
    public static final int CSV_COL_CHILD_IS_AUDIO = 17;
    public static final int CSV_COL_CHILD_IS_VIDEO = 18;
    public static final int CSV_MAX_CHILD_COLS = 19;

    private boolean m_bIsParent = false;
    private boolean m_bHasParent = false;
    /**
     * These fields hold the parent line's values on the listing itself, and the per-row values on
     * the scratch CListing created for each child line.
     */
    private String m_sName = "";
    private boolean m_bIsDrive = false;
    private int m_nDriveType = 0;
    private String m_sDriveLabel = "";
    private String m_sDirChangeMsg = "";

    /**
     * A value of -1 marks a size or timestamp whose column was absent or failed to parse; it is
     * copied to the child file unchanged.
     */
    private long m_lSize = -1;
    private long m_lDateModified = -1;
    private long m_lDateAccessed = -1;
    private long m_lDateCreated = -1;
    private boolean m_bIsDirectory = false;
    private boolean m_bIsReadOnly = false;
    private boolean m_bIsLink = false;
    private boolean m_bIsImage = false;

    private boolean m_bIsNormal = false;
    private boolean m_bIsHidden = false;
    private boolean m_bIsCompressed = false;
    private boolean m_bIsEncrypted = false;
    private boolean m_bIsArchived = false;
    private boolean m_bIsAudio = false;
    private boolean m_bIsVideo = false;

    /**
     * Set to null by ReleaseMemberObjs, which is why the add and remove methods check for null
     * before using it.
     */
    private Vector<IListDirListener<CFile>> m_aListDirListeners = new Vector<IListDirListener<CFile>>();

    /**
     * Owned by this listing from the moment ProcessLine creates it until TakeParent hands it over;
     * Destroy destroys it if it is still held.
     */
    private CRemoteFile m_fParent;
    public static final int NUM_OF_CHILDREN_TO_FIRE_EVENT = 250;       // Number of children we must get before we fire a bunch of children to the listeners.
    /**
     * Children built since the last event was fired; emptied after every FireChildFiles call that
     * actually fires.
     */
    private Vector<CFile> m_aChildFiles = new Vector<CFile>();

    ////////////////////////////////////////////////////////////////////
    public static void main( String[] asArguments )
    {
        // Runs a sample parse on the Swing event thread with no connection and no listeners, so
        // the parent and child events reach nobody; exceptions are printed only when
        // CParsedObj.DEBUG is set.
        SwingUtilities.invokeLater(
           new Runnable()
           {
              public void run()
              {
                  CListing Tag = new CListing(null);

                  try
                  {
                      FileInputStream fis = new FileInputStream("C:\\Temp2\\List.csv");
                      Tag.Parse(fis, false);
                  }
                  catch( Exception e )
                  {
                      if( CParsedObj.DEBUG )
                      {
                          e.printStackTrace();
                      }
                  }
              }
           });
    }
    ////////////////////////////////////////////////////////////////////
    public CListing( CSUConnection rSUConnection )
    {
        // A null connection is accepted, as main and the per-row scratch listings use; GetCancel
        // then reports false.
        super(rSUConnection);
    }
    public void Destroy()
    {
        // Member objects are released before the superclass teardown runs, so a parent that was
        // never taken is destroyed while this object is still intact.
        ReleaseMemberObjs();

        super.Destroy();
    }
    protected void ReleaseObjs()
    {
        super.ReleaseObjs();
    }
    /**
     * After this runs, the listener list and child buffer are null. Add and remove then become
     * no-ops, and Parse must not be called again because FireChildFiles would dereference the null
     * buffer.
     */
    private void ReleaseMemberObjs()
    {
        if( m_aListDirListeners != null )
        {
        	m_aListDirListeners.clear();
        }
        m_aListDirListeners = null;

        // Reaching this branch means TakeParent was never called; in debug builds that is
        // reported, and in every build the parent is destroyed here so it is not left without an
        // owner.
        if( m_fParent != null )
        {
            if( DEBUG )
            {
                CDebugLog.ASSERT(CListing.class.getName(), CDebugLog.GetLineNumber(),
                                 "Programming error, we should not have ownership of this object anymore.");
            }
            m_fParent.Destroy();
        }
        m_fParent = null;

        if( m_aChildFiles != null )
        {
        	// clear only drops the references held in the buffer; the child file objects
        	// themselves are not destroyed here.
        	m_aChildFiles.clear();
        }
        m_aChildFiles = null;
    }
    /**
     * Unlike ReleaseMemberObjs, this clears the lists but leaves any held parent untouched.
     */
    public void finalize() throws Throwable
    {
        if( m_aListDirListeners != null )
        {
            m_aListDirListeners.clear();
        }

        if( m_aChildFiles != null )
        {
            m_aChildFiles.clear();
        }
        m_aChildFiles = null;

        super.finalize();
    }
    public int Parse(InputStream inStream, boolean bIsCompressedData)
    {
        // The superclass reads the stream; the children left in the buffer are flushed only after
        // it returns.
        int nRc = super.Parse(inStream, bIsCompressedData);

        // The forced flush fires even when the buffer is empty, so listeners always get a final
        // child event, possibly with no files. If no parent was ever built, that event carries a
        // null parent.
        FireChildFiles(true);

        return( nRc );
    }
    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    protected int ProcessLine( StringBuilder rsLine )
    {
        // Stays 0 unless some column fails to parse; any such failure sets 21, but the rest of the
        // row is still processed and applied.
        int nRet = 0;

        // An empty line is skipped, but the line counter still advances at the end. If the very
        // first line is empty, the next line is therefore treated as a child rather than the
        // parent.
        if( rsLine.length() > 0 )
        {
            // Only the first line counted by m_nLineNumber is read as the parent header.
            if( m_nLineNumber == 0 )
            {
                String sValue = null;
                String[] asCols = MakeArray(rsLine);

                if( asCols.length <= CSV_MAX_PARENT_COLS )
                {
                    for ( int nIdx = 0; nIdx < asCols.length; nIdx++ )
                    {
                        sValue = asCols[nIdx];

                        switch( nIdx )
                        {
                            // The value goes into the inherited m_nResult; any nonzero value stops
                            // the parent from being built below.
                            case 0: // Result code of the listing
                            {
                                Integer nVal = ParseInteger(sValue);
                                if( nVal != null )
                                {
                                    m_nResult = nVal.intValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;
                            }

                            case CSV_COL_HAS_PARENT_DIR:

                                Boolean bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    m_bHasParent = bVal.booleanValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_PARENT_NAME:
                                // The name and the change message are URL-decoded, while the drive
                                // label is stored exactly as received.
                                m_sName = CStringURLAttr.URLDecode(sValue);
                                break;

                            case CSV_COL_PARENT_IS_DRIVE:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    m_bIsDrive = bVal.booleanValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_PARENT_DRIVE_TYPE:
                                Integer nVal = ParseInteger(sValue);
                                if( nVal != null )
                                {
                                    m_nDriveType = nVal.intValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_PARENT_DRIVE_LABEL:
                                m_sDriveLabel = sValue;
                                break;

                            case CSV_COL_DIR_CHANGE_MSG:
                                m_sDirChangeMsg = CStringURLAttr.URLDecode(sValue);
                                break;

                            case CSV_COL_DIR_MODIFIED_TIMESTAMP:
                                Long lTimeT = ParseLong(sValue);
                                if( lTimeT != null )
                                {
                                    // The column holds a time_t value, which
                                    // CDateAttr.ConvertTimeT converts before it is stored; a value
                                    // that fails to parse keeps the default of -1.
                                    m_lDateModified = CDateAttr.ConvertTimeT(lTimeT);
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            default:
                                if( DEBUG )
                                {
                                    System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
                                }
                                break;
                        }
                    }

                    // Destroys any parent already held before a new one is built, so this listing
                    // never owns two parents at once.
                    if( m_fParent != null )      // Shouldn't exist!
                    {
                        m_fParent.Destroy();
                        m_fParent = null;
                    }

                    // Only a zero result code produces a parent. Otherwise m_fParent stays null,
                    // and every later child row falls into the branch that drops it.
                    if( m_nResult == 0 )
                    {
                        // The second argument makes the parent a directory.
                        m_fParent = new CRemoteFile(m_sName, true); // assume it's a dir

                        m_fParent.SetUpDirEnabled(m_bHasParent);
                        m_fParent.SetIsDrive(m_bIsDrive);
                        m_fParent.SetDriveType(m_nDriveType);
                        m_fParent.SetDriveLabel(m_sDriveLabel);
                        m_fParent.SetTimestampModified(m_lDateModified);
                        // The parent is marked as having a listing whatever the other columns
                        // said.
                        m_fParent.SetHasListing(true); // Set this to true regardless

                        CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(m_fParent);
                        // Listeners receive the parent before any child batch, since child rows
                        // are only processed on later lines.
                        FireRecvParent( rEvent );
                    }
                }
                else
                {
                    if( DEBUG )
                    {
                        System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
                    }
                }
            }
            else
            {
                // These resets act on this listing's own fields, not on the scratch child. After
                // the first child row, DumpObj therefore shows an empty parent name, drive type 0
                // and an empty label.
                m_sName = "";
                m_nDriveType = 0;
                m_sDriveLabel = "";
                String sValue = null;

                String[] asCols = MakeArray(rsLine);

                if( asCols.length <= CSV_MAX_CHILD_COLS )
                {
                    // A throwaway CListing serves only as a holder for this row's column values;
                    // its private fields can be set directly because it is the same class. It is
                    // destroyed once the values are copied out.
                    CListing rCurrentChild = new CListing(null);

                    for ( int nIdx = 0; nIdx < asCols.length; nIdx++ )
                    {
                        sValue = asCols[nIdx];

                        switch( nIdx )
                        {
                            case CSV_COL_CHILD_NAME:
                            {
                                String sName = CStringURLAttr.URLDecode(sValue);
                                if( rCurrentChild != null )
                                {
                                    // With no parent the child path starts from an empty string.
                                    // Otherwise the parent's absolute path gets a trailing slash,
                                    // the decoded name is appended, and the whole path is
                                    // converted to forward slashes.
                                    String sAbsParent = "";
                                    if( m_fParent != null )
                                    {
                                        sAbsParent = m_fParent.GetAbsPath();
                                    }

                                    // Build the child's absolute path from the parent's path and the child's name.
                                    String sAbsChild = sAbsParent;
                                    sAbsChild = CString.EnsureLastCharIsAForwardSlash(sAbsChild);
                                    sAbsChild += sName;
                                    sAbsChild = CString.MakeForwardSlashes(sAbsChild);
                                    rCurrentChild.m_sName = sAbsChild;
                                }
                                break;                                    
                            }

                            case CSV_COL_CHILD_SIZE:
                            {
                                Long lVal = ParseLong(sValue);
                                if( lVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        // The size stays at -1 when this column is missing or
                                        // fails to parse.
                                        rCurrentChild.m_lSize = lVal;
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;
                            }

                            case CSV_COL_CHILD_MODIFIED_TIMESTAMP:
                            {
                                Long lTimeT = ParseLong(sValue);
                                if( lTimeT != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_lDateModified = CDateAttr.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;
                            }

                            case CSV_COL_CHILD_ACCESSED_TIMESTAMP:
                                // lTimeT is declared inside this unbraced case, so the
                                // created-timestamp case below can reuse it, because the switch
                                // body is one scope.
                                Long lTimeT = ParseLong(sValue);
                                if( lTimeT != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_lDateAccessed = CDateAttr.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_CREATED_TIMESTAMP:
                                lTimeT = ParseLong(sValue);
                                if( lTimeT != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_lDateCreated = CDateAttr.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_DIR:
                                // bVal is declared here and reused by every later boolean case;
                                // each case assigns it fresh before testing it.
                                Boolean bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsDirectory = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_READ_ONLY:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsReadOnly = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_LINK:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsLink = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_IMAGE:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsImage = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_DRIVE:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsDrive = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_DRIVE_TYPE:
                                Integer nVal = ParseInteger(sValue);
                                if( nVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_nDriveType = nVal.intValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_DRIVE_LABEL:
                                if( rCurrentChild != null )
                                {
                                    // The label is stored raw, with no decoding, just as for the
                                    // parent.
                                    rCurrentChild.m_sDriveLabel = sValue;
                                }
                                break;

                            case CSV_COL_CHILD_IS_NORMAL:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsNormal = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_HIDDEN:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsHidden = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_COMPRESSED:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsCompressed = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_ENCRYPTED:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsEncrypted = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_ARCHIVED:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsArchived = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_AUDIO:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsAudio = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_VIDEO:
                                bVal = ParseBoolean(sValue, true);
                                if( bVal != null )
                                {
                                    if( rCurrentChild != null )
                                    {
                                        rCurrentChild.m_bIsVideo = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            default:
                                if( DEBUG )
                                {
                                    System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Child.");
                                }
                                break;
                        }
                    }

                    // A child row is turned into a file only when a parent exists, meaning the
                    // header's result code was 0 and TakeParent has not yet been called.
                    if( rCurrentChild != null && m_fParent != null )
                    {
                        CRemoteFile fChild = new CRemoteFile(rCurrentChild.m_sName, rCurrentChild.m_bIsDirectory);
                        // The child is attached to the parent before its attributes are set; the
                        // same object is then filled in, so the parent sees the final values.
                        m_fParent.AddFile(fChild);

                        fChild.SetSize(rCurrentChild.m_lSize);
                        fChild.SetTimestampModified(rCurrentChild.m_lDateModified);
                        fChild.SetTimestampCreated(rCurrentChild.m_lDateCreated);
                        fChild.SetTimestampAccessed(rCurrentChild.m_lDateAccessed);
                        fChild.SetIsReadOnly(rCurrentChild.m_bIsReadOnly);
                        fChild.SetIsLink(rCurrentChild.m_bIsLink);
                        fChild.SetIsImage(rCurrentChild.m_bIsImage);
                        fChild.SetIsDrive(rCurrentChild.m_bIsDrive);

                        fChild.SetDriveType(rCurrentChild.m_nDriveType);
                        fChild.SetDriveLabel(rCurrentChild.m_sDriveLabel);

                        fChild.SetIsNormal(rCurrentChild.m_bIsNormal);
                        fChild.SetIsHidden(rCurrentChild.m_bIsHidden);
                        fChild.SetIsCompressed(rCurrentChild.m_bIsCompressed);
                        fChild.SetIsEncrypted(rCurrentChild.m_bIsEncrypted);
                        fChild.SetIsArchived(rCurrentChild.m_bIsArchived);
                        fChild.SetIsAudio(rCurrentChild.m_bIsAudio);
                        fChild.SetIsVideo(rCurrentChild.m_bIsVideo);

                        // Only plain files are marked as already listed; directories and drives
                        // keep whatever listing state CRemoteFile gives them by default.
                        if( !fChild.IsDirectory() &&
                            !fChild.IsDrive() )
                        {
                            fChild.SetHasListing(true);
                        }

                        // The child is buffered first, and the flush that follows fires only once
                        // the buffer holds 250 entries.
                        AddChildFile(fChild);
                        FireChildFiles();

                        // Destroying the scratch listing is quiet because its m_fParent was never
                        // set, so the ownership assertion in ReleaseMemberObjs does not trigger.
                        rCurrentChild.Destroy();
                        rCurrentChild = null;
                    }
                    else
                    {
                        // Rows with no parent are dropped. With Java assertions enabled this
                        // throws AssertionError; with them disabled the row is ignored silently.
                        assert (false);
                    }
                }
                else
                {
                    if( DEBUG )
                    {
                        System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Child.");
                    }
                }
            }
        }
        // The counter advances for every call, including empty lines and rows rejected for too
        // many columns.
        m_nLineNumber++;
        return( nRet );
    }// end process line
    /**
     * Returns null after Destroy, which callers here check before use.
     */
    protected Vector<IListDirListener<CFile>> GetListDirListeners()
    {
        return( m_aListDirListeners );
    }
    public void AddListDirListener( IListDirListener<CFile> rListener )
    {
        if( GetListDirListeners() != null && rListener != null )
        {
            GetListDirListeners().add(rListener);
        }
    }
    public void RemoveListDirListener( IListDirListener<CFile> rListener )
    {
        if( GetListDirListeners() != null && rListener != null )
        {
            GetListDirListeners().remove(rListener);
        }
    }
    /**
     * Listeners are called from last registered to first. Walking backwards lets a listener remove
     * itself during its callback without another listener being skipped.
     */
    protected void FireRecvParent( CListDirEvent<CFile> rEvent )
    {
        assert( rEvent != null );
        assert( GetListDirListeners() != null );
        // The asserts check only when assertions are enabled; with a null listener list the size
        // call would throw instead.
        for( int nIdx = GetListDirListeners().size()-1; nIdx >= 0; nIdx-- )
        {
            IListDirListener<CFile> rListener = (IListDirListener<CFile>)GetListDirListeners().get(nIdx);
            if( rListener != null )
            {
                rListener.OnRecvParentFile(rEvent);
            }
        }
    }
    protected void FireRecvChildFiles( CListDirEvent<CFile> rEvent )
    {
        assert( rEvent != null );
        assert( GetListDirListeners() != null );
        for( int nIdx = GetListDirListeners().size()-1; nIdx >= 0; nIdx-- )
        {
            IListDirListener<CFile> rListener = (IListDirListener<CFile>)GetListDirListeners().get(nIdx);
            if( rListener != null )
            {
                rListener.OnRecvChildFiles(rEvent);
            }
        }
    }
    protected CRemoteFile GetParent()
    {
        return( m_fParent );
    }
    /**
     * Ownership moves to the caller, so Destroy no longer destroys this parent. GetParent then
     * returns null, later child rows are dropped, and any further child event carries a null
     * parent.
     */
    public CRemoteFile TakeParent()
    {
        CRemoteFile rParent = m_fParent;
        m_fParent = null;           // Caller needs to call Destroy.

        return( rParent );
    }
    private void AddChildFile( CFile fChild )
    {
        m_aChildFiles.add(fChild);
    }
    private void FireChildFiles()
    {
        FireChildFiles(false);
    }
    /**
     * With 600 child rows, events fire after the 250th and 500th rows, and the final 100 go out
     * through the forced flush in Parse. With 0 rows, only the forced flush fires, carrying an
     * empty set.
     */
    private void FireChildFiles( boolean bForce )
    {
        // Because this runs after each single add, the count is exactly 250 when it fires unless
        // bForce is set.
        if( m_aChildFiles.size() >= NUM_OF_CHILDREN_TO_FIRE_EVENT || bForce == true )
        {
            // The event carries whatever GetParent holds at that moment, which is null once the
            // parent has been taken.
            CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(GetParent());
            rEvent.SetFiles(m_aChildFiles);
            FireRecvChildFiles(rEvent);

            m_aChildFiles.clear();
        }
    }
    /**
     * Only children still in the buffer are printed. After Parse completes, the buffer has been
     * flushed, so no child entries appear.
     */
    protected void DumpObj(int nRetCode)
    {
        System.out.println("Start dump object...");
        System.out.printf("  Routine Code: %d\n", nRetCode);
        System.out.printf("  Result: %s\n", Integer.toString(m_nResult));

        System.out.println("  Parent ...");
        // After any child row has been processed, these parent fields have been reset, as noted in
        // ProcessLine.
        System.out.printf("    Name: %s\n", m_sName);
        System.out.printf("    HasParent: %s\n", Boolean.toString(m_bHasParent));
        System.out.printf("    IsDrive: %s\n", Boolean.toString(m_bIsDrive));
        System.out.printf("    DriveType: %s\n", Integer.toString(m_nDriveType));
        System.out.printf("    DriveLabel: %s\n", m_sDriveLabel);
        System.out.println("  ... Parent");

        if( m_aChildFiles != null )
        {
            Iterator<CFile> itr = m_aChildFiles.iterator();
            while( itr.hasNext() )
            {
                CFile rChild = itr.next();
                if( rChild != null )
                {
                    System.out.println("      Child ....");
                    System.out.printf("        Name: %s\n", rChild.GetDisplayName());
                    System.out.printf("        Size: %s\n", Long.toString(rChild.GetSize()));
                    System.out.printf("        DateModified: %s\n", Long.toString(rChild.GetTimestampModified()));
                    System.out.printf("        IsDirectory: %s\n", Boolean.toString(rChild.IsDirectory()));
                    System.out.printf("        IsReadOnly: %s\n", Boolean.toString(rChild.IsReadOnly()));
                    System.out.printf("        IsLink: %s\n", Boolean.toString(rChild.IsLink()));
                    System.out.printf("        IsImage: %s\n", Boolean.toString(rChild.IsImage()));
                    System.out.printf("        IsDrive: %s\n", Boolean.toString(rChild.IsDrive()));

                    System.out.printf("\t       DriveType: %s\n", Integer.toString(rChild.GetDriveType()) );
                    System.out.printf("        DriveLabel: %s\n", rChild.GetDriveLabel() );

                    System.out.printf("        IsCompressed: %s\n", Boolean.toString(rChild.IsCompressed()));
                    System.out.printf("        IsEncrypted: %s\n", Boolean.toString(rChild.IsEncrypted()));

                    System.out.printf("        IsAudio: %s\n", Boolean.toString(rChild.IsAudio()));
                    System.out.printf("        IsVideo: %s\n", Boolean.toString(rChild.IsVideo()));

                    System.out.println("      ... Child");
                }
            }
        }

        System.out.println("... End dump object");
    }
    /**
     * Decoded from column 6 of the parent line; an empty string if that column was absent.
     */
    public String GetDirChangeMsg()
    {
        return( m_sDirChangeMsg );
    }
    /**
     * Without a connection there is nothing to ask, so this reports no cancellation.
     */
    protected boolean GetCancel()
    {
        boolean bCancel = false;

        if( GetSUConnection() != null )
        {
            bCancel = GetSUConnection().GetCancel();
        }

        return( bCancel );
    }
}// end CListing Class
