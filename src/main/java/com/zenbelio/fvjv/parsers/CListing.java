/*
 * Turns a directory listing received as CSV text into a parent CRemoteFile and its child files,
 * and reports them to registered IListDirListener objects. Parse hands the stream to the inherited
 * parser, and each line goes to ProcessLine. Line zero describes the directory itself and, if its
 * result column is 0, builds m_fParent and fires a parent event. Every later line is one child
 * entry: it is parsed into a temporary CListing, copied into a new CRemoteFile attached to
 * m_fParent, and queued in m_aChildFiles. FireChildFiles sends the queue to listeners in batches,
 * and Parse forces one last batch after the stream ends.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.strings.CString;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * One instance parses a whole listing and acts as the parent record, while the short-lived
 * instances made per child line only carry parsed values until they are copied into a CRemoteFile.
 */
public class CListing extends CResult
{
    /********************************************************************
    ReceiveDirContents CDataBlocks colheader:

    VarName                 Col#  Expected Data
    -------                 ------------------------
    Result                   0     int
    HasParentDir             1     bool
    ParentName               2     string
    ParentIsDrive            3     bool
    ParentDriveType          4     int
    ParentDriveLabel         5     string
    DirChangeMsg             6     string
    DirModifiedTimestamp     7     timestamp datetime
    *********************************************************************/
    public final static int CSV_COL_HAS_PARENT_DIR          = 1;
    public final static int CSV_COL_PARENT_NAME             = 2;
    public final static int CSV_COL_PARENT_IS_DRIVE         = 3;
    public final static int CSV_COL_PARENT_DRIVE_TYPE       = 4;
    public final static int CSV_COL_PARENT_DRIVE_LABEL      = 5;
    public final static int CSV_COL_DIR_CHANGE_MSG          = 6;
    public final static int CSV_COL_DIR_MODIFIED_TIMESTAMP  = 7;
    /**
     * Evaluates to 8, so a parent row with up to 8 columns is accepted and a longer row is
     * ignored; column 0, the result, has no constant here and the parent switch matches it through
     * CSV_COL_CHILD_NAME, which is also 0.
     */
    public final static int CSV_MAX_PARENT_COLS             = CSV_COL_DIR_MODIFIED_TIMESTAMP + 1;

    /********************************************************************
    ReceiveDirContents CDataBlock colheader:

    VarName                 Col#  Expected Data
    -------                 ------------------------
    FileName                 0     string
    Size                     1     long
    Timestamp                2     timestamp datetime
    TimestampLastAccessed    3     timestamp datetime
    TimestampCreated         4     timestamp datetime
    IsDirectory              5     bool
    IsReadOnly               6     bool
    IsLink                   7     bool
    IsImage                  8     bool
    IsDrive                  9     bool
    DriveType               10     int
    DriveLabel              11     string
    IsNormal                12     bool
    IsHidden                13     bool
    IsCompressed            14     bool
    IsEncrypted             15     bool
    IsArchived              16     bool
    IsAudio                 17     bool
    IsVideo                 18     bool
    *********************************************************************/
    public final static int CSV_COL_CHILD_NAME          = 0;
    public final static int CSV_COL_CHILD_SIZE          = 1;
    public final static int CSV_COL_CHILD_MODIFIED_TIMESTAMP    = 2;
    public final static int CSV_COL_CHILD_ACCESSED_TIMESTAMP    = 3;
    public final static int CSV_COL_CHILD_CREATED_TIMESTAMP     = 4;
    public final static int CSV_COL_CHILD_IS_DIR                = 5;
    public final static int CSV_COL_CHILD_IS_READ_ONLY          = 6;
    public final static int CSV_COL_CHILD_IS_LINK               = 7;
    public final static int CSV_COL_CHILD_IS_IMAGE              = 8;
    public final static int CSV_COL_CHILD_IS_DRIVE              = 9;
    public final static int CSV_COL_CHILD_DRIVE_TYPE            = 10;
    public final static int CSV_COL_CHILD_DRIVE_LABEL           = 11;
    public final static int CSV_COL_CHILD_IS_NORMAL             = 12;
    public final static int CSV_COL_CHILD_IS_HIDDEN             = 13;
    public final static int CSV_COL_CHILD_IS_COMPRESSED         = 14;
    public final static int CSV_COL_CHILD_IS_ENCRYPTED          = 15;
    public final static int CSV_COL_CHILD_IS_ARCHIVED           = 16;
    public final static int CSV_COL_CHILD_IS_AUDIO              = 17;
    public final static int CSV_COL_CHILD_IS_VIDEO              = 18;
    /**
     * Evaluates to 19; child rows with more than 19 columns are ignored, and shorter rows are
     * accepted with the missing fields left at their constructor defaults.
     */
    public final static int CSV_MAX_CHILD_COLS                  = CSV_COL_CHILD_IS_VIDEO + 1;

    /*********************
    DEBUG
    *********************/
    public final static boolean DEBUG_TRACK_LISTENERS = DEBUG && false;
    
    // Begin Parent Fields ///////////////////////////////////////////
    private boolean m_bIsParent;
    private boolean m_bHasParent;
    /**
     * On the top-level object this holds the decoded directory name after line zero, but
     * ProcessLine blanks it again on every child line; on a per-child object it holds the child's
     * absolute forward-slash path.
     */
    private String m_sName;
    private boolean m_bIsDrive;
    private int m_nDriveType;
    private String m_sDriveLabel;
    private String m_sDirChangeMsg;
    // End Parent Fields ///////////////////////////////////////////

    // Begin Children Fields ///////////////////////////////////////////
    private long m_lSize;
    /**
     * The three dates stay -1 when the column is absent; otherwise they hold the value returned by
     * CUtils.ConvertTimeT.
     */
    private long m_lDateModified;
    private long m_lDateAccessed;
    private long m_lDateCreated;
    private boolean m_bIsDirectory;
    private boolean m_bIsReadOnly;
    private boolean m_bIsLink;
    private boolean m_bIsImage;
    private boolean m_bIsNormal;
    private boolean m_bIsHidden;
    private boolean m_bIsCompressed;
    private boolean m_bIsEncrypted;
    private boolean m_bIsArchived;
    /**
     * Each accepted child line appends its temporary CListing here and nothing removes them during
     * parsing, so DumpObj can still walk them afterwards.
     */
    private Vector<CListing> m_aChildren;
    // End Children Fields ///////////////////////////////////////////

    private Vector<IListDirListener<CFile>> m_aListDirListeners;
    /**
     * Created only on line zero and only when the result column parses to 0; it stays null
     * otherwise, and child lines then produce no CRemoteFile.
     */
    private CRemoteFile m_fParent;

    /**
     * Manual harness that parses a fixed local CSV file on the Swing event thread with no
     * connection; any failure is printed only when CParsedObj.DEBUG is set.
     */
    public static void main(String[] Args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                CListing Tag = new CListing(null);

                try
                {
                    String sFileName = "C:\\Temp2\\List.csv";
                    FileInputStream fis = new FileInputStream(sFileName);
                    Tag.Parse(fis, false);
                }
                catch (Exception e)
                {
                    if (CParsedObj.DEBUG)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null connection is accepted, as main and every per-child instance do; GetCancel then
     * always reports false.
     */
    public CListing(CSUConnection rSUConnection)
    {
        super(rSUConnection);

        m_bIsParent = false;

        m_bHasParent = false;
        m_sName = "";
        m_bIsDrive = false;
        m_nDriveType = 0;
        m_sDriveLabel = "";
        m_sDirChangeMsg = "";

        // -1 marks size and dates as not supplied, so a child row missing those columns passes -1
        // to the CRemoteFile setters.
        m_lSize = -1;
        m_lDateModified = -1;
        m_lDateAccessed = -1;
        m_lDateCreated = -1;
        m_bIsDirectory = false;
        m_bIsReadOnly = false;
        m_bIsLink = false;
        m_bIsImage = false;
        m_bIsNormal = false;
        m_bIsHidden = false;
        m_bIsCompressed = false;
        m_bIsEncrypted = false;
        m_bIsArchived = false;

        m_aChildren = new Vector<CListing>();
        m_aListDirListeners = new Vector<IListDirListener<CFile>>();
        m_aChildFiles = new Vector<CFile>();
    }

    /**
     * Clears the child and pending-file vectors before chaining to the superclass finalizer; the
     * listener vector is cleared but kept.
     */
    public void finalize() throws Throwable
    {
        if (m_aChildren != null)
        {
            m_aChildren.clear();
        }
        m_aChildren = null;

        m_aListDirListeners.clear();

        if (m_aChildFiles != null)
        {
            m_aChildFiles.clear();
        }
        m_aChildFiles = null;

        super.finalize();
    }

    /**
     * The forced FireChildFiles after the inherited parse delivers whatever is still queued, such
     * as the last 50 of 250 children when the application stayed busy and only full batches of 100
     * were sent during the parse; the parser's return code is passed through unchanged.
     */
    public int Parse(InputStream inStream, boolean bIsCompressedData)
    {
        int nRc = super.Parse(inStream, bIsCompressedData);

        FireChildFiles(true);
        return nRc;
    }

    /**
     * Count the child rows flagged as image and as directory; both are reset when line zero is
     * processed, so they describe only the latest listing.
     */
    private int m_nNumOfThumbs = 0;
    private int m_nNumOfDirs = 0;
    /**
     * Handles one CSV line: line zero fills the parent fields, every later line creates one child.
     * A bad value in one column sets the return code to 21 but does not stop the remaining columns
     * from being parsed.
     */
    protected int ProcessLine(StringBuilder rsLine)
    {
        int nRet = 0;

        // Blank lines are not parsed but still advance m_nLineNumber below, so only the very first
        // line, blank or not, is treated as the parent row.
        if (rsLine.length() > 0)
        {
            if (m_nLineNumber == 0)
            {//Process line zero, the parent data.
                m_nNumOfThumbs = 0;
                m_nNumOfDirs = 0;

                String sValue = null;
                Boolean bVal = null;
                Integer nVal = null;
                Long lTimeT = null;
	            String[] asCols = MakeArray(rsLine);

	            // Fewer than 8 columns is allowed: the loop simply stops early and the missing
	            // fields keep their earlier values.
	            if (asCols.length <= CSV_MAX_PARENT_COLS)
                {
	                for (int nIdx = 0; nIdx < asCols.length; nIdx++)
                    {
			            sValue = (String)asCols[nIdx];
			            switch (nIdx)
                        {
			                // This is column 0, the result code, and it is stored in the inherited
			                // m_nResult that later decides whether a parent file is built.
			                case CSV_COL_CHILD_NAME:
                                nVal = ParseInteger(sValue);
			                    if (nVal != null)
                                {
			                        m_nResult = nVal.intValue();
			                    }
                                else
                                {
			                        // A non-numeric result leaves m_nResult unchanged, so whether
			                        // a parent is created then depends on its prior value.
			                        nRet = 21;
			                    }
			                    break;
			                
                            case CSV_COL_HAS_PARENT_DIR:
                                bVal = ParseBoolean(sValue, true);
			                    if (bVal != null)
                                {
			                        m_bHasParent = bVal.booleanValue();
			                    }
                                else
                                {
			                        nRet = 21;
			                    }
			                    break;
			                
                            case CSV_COL_PARENT_NAME:
			                    //Name will be url encoded.
                                m_sName = CUtils.UrlDecode(sValue);
			                    break;
			                
                            case CSV_COL_PARENT_IS_DRIVE:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    m_bIsDrive = bVal.booleanValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
			                    break;
			                
                            case CSV_COL_PARENT_DRIVE_TYPE:
                                nVal = ParseInteger(sValue);
                                if (nVal != null)
                                {
                                    m_nDriveType = nVal.intValue();
                                }
                                else
                                {
                                    nRet = 21;
                                }
			                    break;
			                
                            case CSV_COL_PARENT_DRIVE_LABEL:
                                // Unlike the name and change message, the drive label is stored as
                                // received, without URL decoding.
                                m_sDriveLabel = sValue;
			                    break;

                            case CSV_COL_DIR_CHANGE_MSG:
			                    m_sDirChangeMsg = CUtils.UrlDecode(sValue);
			                    break;
                            
                            case CSV_COL_DIR_MODIFIED_TIMESTAMP:
                                lTimeT = ParseLong(sValue);
                                if (lTimeT != null)
                                {
                                    //Modified is a timestamp so convert time_t (which is seconds) to millis.
                                    m_lDateModified = CUtils.ConvertTimeT(lTimeT);
                                }
                                else
                                {
                                    nRet = 21;
                                }
			                    break;
			                
                            default: //For an unknown case, just discard the data
				                if (DEBUG)
                                {
					                System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
				                }
			                    break;
			            }
	                }
                    
                    // A nonzero result skips building the parent and firing the parent event,
                    // which also leaves m_fParent null for the child lines that follow.
                    if (m_nResult == 0)
                    {
                        // The second argument marks the parent as a directory; the parsed drive
                        // and timestamp fields are copied onto it before listeners see it.
                        m_fParent = new CRemoteFile(m_sName, true);
                        m_fParent.SetUpDirEnabled(m_bHasParent);
                        m_fParent.SetIsDrive(m_bIsDrive);
                        m_fParent.SetDriveType(m_nDriveType);
                        m_fParent.SetDriveLabel(m_sDriveLabel);
                        m_fParent.SetModifiedDate(m_lDateModified);
                        
                        CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(m_fParent);
                        // Listeners hear about the parent before any child event, because this
                        // happens while line zero is processed.
                        FireRecvParent(rEvent);
                    }
	            }
                else
                {
		            if (DEBUG)
                    {
			            System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
		            }
	            }
            }// end if line zero
            else
            {//Process the following lines, the children data.
                // Clears the parent values that are still held on this object; the directory data
                // has already been copied into m_fParent on line zero.
                m_sName = "";
                m_nDriveType = 0;
                m_sDriveLabel = "";
                
                String sValue = null;
                Boolean bVal = null;
                Integer nVal = null;
                Long lVal = null;
                Long lTimeT = null;
                
                String[] asCols = MakeArray(rsLine);
                
                // A row with too many columns is dropped entirely: no temporary child is created
                // and no file is queued.
                if (asCols.length <= CSV_MAX_CHILD_COLS)
                {
                    // The temporary listing is added to m_aChildren before its columns are parsed,
                    // so even a row with bad values is kept there.
                    CListing rCurrentChild = new CListing(null);
                    m_aChildren.add(rCurrentChild);

                    for (int nIdx = 0; nIdx < asCols.length; nIdx++)
                    {
                        sValue = (String)asCols[nIdx];
                        switch (nIdx)
                        {
                            case CSV_COL_CHILD_NAME:
                                String sName = CUtils.UrlDecode(sValue);

                                if (rCurrentChild != null)
                                {
                                	// If no parent exists the child path is built from an empty
                                	// prefix, giving just a slash plus the decoded name, assuming
                                	// EnsureLastCharIsAForwardSlash appends one.
                                	String sAbsParent = "";
                                	if (m_fParent != null)
                                	{
                                		sAbsParent = m_fParent.GetAbsFileName();
                                	}
                                	String sAbsChild = sAbsParent;
                                	sAbsChild = CString.EnsureLastCharIsAForwardSlash(sAbsChild);
                                	
                                	// For a parent absolute name of /home/docs and a column value
                                	// of a%20b.txt, the decoded name is appended to give
                                	// /home/docs/a b.txt, and any backslashes are then turned into
                                	// forward slashes.
                                	sAbsChild += sName;
                                	sAbsChild = CString.MakeForwardSlashes(sAbsChild);
                                	
                                	rCurrentChild.m_sName = sAbsChild;
                                }
                                break;

                            case CSV_COL_CHILD_SIZE:
                                lVal = ParseLong(sValue);
                                if (lVal != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                    	rCurrentChild.m_lSize = lVal.longValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_MODIFIED_TIMESTAMP:
                                lTimeT = ParseLong(sValue);
                                if (lTimeT != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                        //Modified is a timestamp so convert time_t (which is seconds) to millis.
                                    	rCurrentChild.m_lDateModified = CUtils.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_ACCESSED_TIMESTAMP:
                                lTimeT = ParseLong(sValue);
                                if (lTimeT != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                        rCurrentChild.m_lDateAccessed = CUtils.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_CREATED_TIMESTAMP:
                                lTimeT = ParseLong(sValue);
                                if (lTimeT != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                        rCurrentChild.m_lDateCreated = CUtils.ConvertTimeT(lTimeT);
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_DIR:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                    	rCurrentChild.m_bIsDirectory = bVal.booleanValue();
                                    	
                                    	// Only rows whose directory flag parses as true are
                                    	// counted; rows missing the column add nothing.
                                    	if (bVal.booleanValue())
                                    	{
                                    		m_nNumOfDirs++;
                                    	}
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_READ_ONLY:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                    	rCurrentChild.m_bIsImage = bVal.booleanValue();
                                    	
                                    	if (bVal.booleanValue())
                                    	{
                                    		// Counts image rows, which GetNumOfThumbs reports.
                                    		m_nNumOfThumbs++;
                                    	}
                                	}
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_DRIVE:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                nVal = ParseInteger(sValue);
                                if (nVal != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                    	rCurrentChild.m_nDriveType = nVal;
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_DRIVE_LABEL:
                                if (rCurrentChild != null)
                                {
                                	rCurrentChild.m_sDriveLabel = sValue;
                                }
                                break;

                            case CSV_COL_CHILD_IS_NORMAL:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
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
                                if (bVal != null)
                                {
                                    if (rCurrentChild != null)
                                    {
                                    	rCurrentChild.m_bIsArchived = bVal.booleanValue();
                                    }
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            // The audio and video columns must still parse as booleans, otherwise
                            // the line's return code becomes 21, even though their values are
                            // discarded.
                            case CSV_COL_CHILD_IS_AUDIO:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    //The audio flag is validated but not stored.
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            case CSV_COL_CHILD_IS_VIDEO:
                                bVal = ParseBoolean(sValue, true);
                                if (bVal != null)
                                {
                                    //The video flag is validated but not stored.
                                }
                                else
                                {
                                    nRet = 21;
                                }
                                break;

                            default: //For an unknown case, just discard the data
                                if (DEBUG)
                                {
                                    System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Child.");
                                }
                                break;
                        }
                    }
                    
                    // The CRemoteFile is built only after all columns have been read, since its
                    // constructor needs the final path and directory flag.
                    if (rCurrentChild != null && m_fParent != null)
                    {
                    	boolean bIsDir = rCurrentChild.m_bIsDirectory;
                    	CRemoteFile fChild = new CRemoteFile(rCurrentChild.m_sName, bIsDir);
                    	
                    	//Add the file to the parent's tree.
                    	boolean bIsLead = false;
                    	boolean bAddDummyChild = false;
                    	// The child is attached to the parent's tree before its attributes are
                    	// set, with both flags passed as false.
                    	m_fParent.AddChildFile(fChild, bIsLead, bAddDummyChild);
                    	fChild.SetSize(rCurrentChild.m_lSize);
                    	fChild.SetModifiedDate(rCurrentChild.m_lDateModified);
                        fChild.SetTimestampCreated(rCurrentChild.m_lDateCreated);
                        fChild.SetTimestampLastAccessed(rCurrentChild.m_lDateAccessed);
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

                        fChild.SetForThread(true);
                        
                        // Queues the file and then offers the queue for dispatch; each child line
                        // therefore triggers a check, but files go out only when FireChildFiles
                        // decides to send them.
                        AddChildFile(fChild);
                        FireChildFiles();

                        // The temporary listing has served its purpose once its values are on
                        // fChild, though a reference to it remains in m_aChildren.
                        rCurrentChild.Destroy();
                        rCurrentChild = null;
                    }
                    else
                    {
        				// A child line that arrives while m_fParent is null, for example after a
        				// nonzero result on line zero, reaches this branch and its data is not
        				// turned into a file.
        				assert false;
                    }
                }//end if column count is valid
                else
                {
                    if (DEBUG)
                    {
                        System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Child.");
                    }
                }
            }//Process the children data.
        }//end if (rsLine.length() > 0)
        
        // Counted for every call, including blank lines and rejected rows, so line zero happens
        // only once per parse.
        m_nLineNumber++;

        return nRet;
    }

    /**
     * The one access point used by the add, remove and fire methods, which all guard against a
     * null vector.
     */
    protected Vector<IListDirListener<CFile>> GetListDirListeners()
    {
        return m_aListDirListeners;
    }

    /**
     * Null listeners are ignored; adding the same listener twice stores it twice, and it is then
     * notified twice.
     */
    public void AddListDirListener(IListDirListener<CFile> rListener)
    {
        if (GetListDirListeners() != null && rListener != null)
        {
            GetListDirListeners().add(rListener);
        }
    }

    /**
     * Vector.remove drops only the first matching entry, so a listener added twice needs two
     * calls.
     */
    public void RemoveListDirListener(IListDirListener<CFile> rListener)
    {
        if (GetListDirListeners() != null && rListener != null)
        {
            GetListDirListeners().remove(rListener);
        }
    }
    
    /**
     * Walks the listeners from last to first, so the most recently added is notified first; a
     * listener that removes itself during the callback only shifts entries already visited, so
     * none is skipped.
     */
    protected void FireRecvParent(CListDirEvent<CFile> rEvent)
    {
        assert rEvent != null;
        assert GetListDirListeners() != null;

        for (int nIdx = GetListDirListeners().size() - 1; nIdx >= 0; nIdx--)
        {
            IListDirListener<CFile> rListener = GetListDirListeners().get(nIdx);
            if (rListener != null)
            {
                rListener.OnRecvParentFile(rEvent);
            }
        }
    }

    /**
     * Same reverse-order delivery as FireRecvParent, for one child per event; the parsing path
     * here sends children in batches through FireRecvChildFiles instead.
     */
    protected void FireRecvChildFile(CListDirEvent<CFile> rEvent)
    {
        assert rEvent != null;
        assert GetListDirListeners() != null;

        for (int nIdx = GetListDirListeners().size() - 1; nIdx >= 0; nIdx--)
        {
            IListDirListener<CFile> rListener = GetListDirListeners().get(nIdx);
            if (rListener != null)
            {
                rListener.OnRecvChildFile(rEvent);
            }
        }
    }

    /**
     * Carries a batch of child files set on the event by FireChildFiles; uses the same
     * reverse-order loop.
     */
    protected void FireRecvChildFiles(CListDirEvent<CFile> rEvent)
    {
        assert rEvent != null;
        assert GetListDirListeners() != null;

        for (int nIdx = GetListDirListeners().size() - 1; nIdx >= 0; nIdx--)
        {
            IListDirListener<CFile> rListener = GetListDirListeners().get(nIdx);
            if (rListener != null)
            {
                rListener.OnRecvChildFiles(rEvent);
            }
        }
    }

    /**
     * Null until line zero has been parsed with a result of 0.
     */
    public CRemoteFile GetParent()
    {
        return m_fParent;
    }

    /**
     * Child files parsed but not yet sent to listeners; filled by AddChildFile and emptied after
     * each dispatch.
     */
    private Vector<CFile> m_aChildFiles;
    private void AddChildFile(CFile fChild)
    {
        m_aChildFiles.add(fChild);
    }
    
    /**
     * Once this many files are pending, they are sent even while the application is busy.
     */
    public static final int NUM_OF_CHILDREN_TO_FIRE_EVENT = 100;
    /**
     * The unforced variant called after every child line.
     */
    private void FireChildFiles()
    {
        FireChildFiles(false);
    }

    private long m_lCounter = 0;
    /**
     * Sends the pending files when the main application exists and is neither busy nor busy with
     * child files, or when at least 100 are pending, or when bForce is true. For example, with 30
     * files pending and the application busy, nothing is sent; at the 100th pending file the batch
     * goes out.
     */
    private void FireChildFiles(boolean bForce)
    {
        if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
        {
            System.out.printf("IsMainThreadBusy=%s\r\n", Boolean.toString(CMainFrame.GET_APP().IsBusy())); 
        }

        //Dispatch when the application is idle, when a full batch is pending, or when forced.
        if ((CMainFrame.GET_APP() != null && 
                (!CMainFrame.GET_APP().IsBusy() && !CMainFrame.GET_APP().IsBusyWithChildFiles())) ||
            m_aChildFiles.size() >= NUM_OF_CHILDREN_TO_FIRE_EVENT ||
            bForce)
        {
            if (CMainFrame.DEBUG_TRACK_RECV_CHILD_FILES)
            {
                m_lCounter++;
                System.out.printf("Dispatching files to main thread...Itr=%d | ChildFilesSize=%d\r\n", m_lCounter, m_aChildFiles.size());
            }

            // The event's source is the parent file, so listeners can tell which directory the
            // batch belongs to; a forced call still fires even when no files are pending.
            CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(GetParent());
            rEvent.SetFiles(m_aChildFiles);
            FireRecvChildFiles(rEvent);

            //Empty the children for the next batch.
            m_aChildFiles.clear();
        }
    }

    /**
     * Prints the parent fields still held on this object and every temporary child in m_aChildren;
     * after child lines have been processed the parent name, drive type and label show their
     * cleared values.
     */
    protected void DumpObj(int nRetCode)
    {
        System.out.println("Start dump object...");
        System.out.printf("  Routine Code: %d\n", nRetCode);
        System.out.printf("  Result: %s\n", Integer.toString(m_nResult));
        System.out.println("  Parent ...");
        System.out.printf("    Name: %s\n", m_sName);
        System.out.printf("    HasParent: %s\n", Boolean.toString(m_bHasParent));
        System.out.printf("    IsDrive: %s\n", Boolean.toString(m_bIsDrive));
        System.out.printf("    DriveType: %s\n", Integer.toString(m_nDriveType));
        System.out.printf("    DriveLabel: %s\n", m_sDriveLabel);
        System.out.println("  ... Parent");

        // Children are listed in arrival order, including those whose rows had bad values.
        if (m_aChildren != null)
        {
            Iterator<CListing> itr = m_aChildren.iterator();
            while (itr.hasNext())
            {
                CListing rChild = itr.next();

                if (rChild != null)
                {
                    System.out.println("      Child ....");
                    System.out.printf("        Name: %s\n", rChild.m_sName);
                    System.out.printf("        Size: %s\n", Long.toString(rChild.m_lSize));
                    System.out.printf("        DateModified: %s\n", Long.toString(rChild.m_lDateModified));
                    System.out.printf("        DateAccessed: %s\n", Long.toString(rChild.m_lDateAccessed));
                    System.out.printf("        DateCreated: %s\n", Long.toString(rChild.m_lDateCreated));
                    System.out.printf("        IsDirectory: %s\n", Boolean.toString(rChild.m_bIsDirectory));
                    System.out.printf("        IsReadOnly: %s\n", Boolean.toString(rChild.m_bIsReadOnly));
                    System.out.printf("        IsLink: %s\n", Boolean.toString(rChild.m_bIsLink));
                    System.out.printf("        IsImage: %s\n", Boolean.toString(rChild.m_bIsImage));
                    System.out.printf("        IsDrive: %s\n", Boolean.toString(rChild.m_bIsDrive));
                    System.out.printf("\t       DriveType: %s\n", Integer.toString(rChild.m_nDriveType));
                    System.out.printf("        DriveLabel: %s\n", rChild.m_sDriveLabel);
                    System.out.printf("        IsNormal: %s\n", Boolean.toString(rChild.m_bIsNormal));
                    System.out.printf("        IsHidden: %s\n", Boolean.toString(rChild.m_bIsHidden));
                    System.out.printf("        IsCompressed: %s\n", Boolean.toString(rChild.m_bIsCompressed));
                    System.out.printf("        IsEncrypted: %s\n", Boolean.toString(rChild.m_bIsEncrypted));
                    System.out.printf("        IsArchived: %s\n", Boolean.toString(rChild.m_bIsArchived));
                    System.out.println("      ... Child");
                }
            }
        }
        
        System.out.println("... End dump object");
    }
    
    /**
     * The URL-decoded message from parent column 6, or an empty string if the column was absent.
     */
    public String GetDirChangeMsg()
    {
    	return m_sDirChangeMsg;
    }

    /**
     * Both counters are reset at each line zero and count only child rows accepted by the
     * column-count check.
     */
    public int GetNumOfThumbs()
    {
        return m_nNumOfThumbs;
    }

    public int GetNumOfDirs()
    {
        return m_nNumOfDirs;
    }

	/**
	 * Mirrors the connection's cancel flag; without a connection it is always false.
	 */
	protected boolean GetCancel()
	{
		boolean bCancel = false;
		
		if (GetSUConnection() != null)
		{
			bCancel = GetSUConnection().GetCancel();
		}
		
		return bCancel;
	}
}
