package com.zenbelio.net.HTTP.SU;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CRemoteFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.base.net.CHTTPConnection;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.fvjv.net.CTransferStatsEvent;
import com.zenbelio.fvjv.parsers.CNoop;
import com.zenbelio.fvjv.parsers.CResult;
import com.zenbelio.ui.CRhinoApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * An abstract base class for making SU connections over HTTP.
 * <p/>
 * The average XML request follows this process:
 * <br />
 * 1.  Construct a URL with proper parameters.
 * <br />
 * 2.  Send the URL over sockets (open -> send request header -> send request body).
 * <br />
 * 3.  Read the returned HTTP response header.
 * <br />
 * 4.  Read the returned HTTP response body.
 *
 * @see com.zenbelio.attrs.CConnectionAttrs
 * @see com.zenbelio.files.CFile
 */
public abstract class CSUConnection
        extends CHTTPConnection
{
    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////

    /** If true, logs levels of detail as necessary. */
    public static final boolean DEBUG = CAttr.DEBUG;

    /** If true, prints messages about image downloads. */
    public static final boolean DEBUG_IMAGES = false && DEBUG;

    /** If true, shows the size of a dynamic buffer when it is adjusted. */
    public static final boolean DEBUG_DYNAMIC_BUFFER = false && DEBUG;

    /** If true, tracks the indices going on in real-time during an upload. */
    public static final boolean DEBUG_TRACK_UPLOAD_INDICES = false && DEBUG;

    /** Debug flag for listing speed. */
    public static final boolean DEBUG_SPEED_LISTING = false && DEBUG;

    /** If true, prints messages about server resource downloads. */
    public static final boolean DEBUG_SERVER_RESOURCES = false && DEBUG;

    /** If true, shows start/stop messages for each upload. */
    public static final boolean DEBUG_UPLOAD_MSGS = false && DEBUG;

    /**
     * If true, an upload returns an HTTP 200 status and an SU code of 0 without sending the file.
     */
    public static final boolean DEBUG_UPLOAD_FILE_RET_GOOD = false && DEBUG;

    /** If true, logs when an upload returns an HTTP 408 status. */
    public static final boolean DEBUG_UPLOAD_WATCHDOG = false && DEBUG;

    /** Return code indicating a default setting. */
    public static final int DEFAULT_HTTP_RESPONSE_CODE = -1;

    /** Return code indicating a default setting. */
    public static final int DEFAULT_SU_RESULT_CODE = -1;

    /** The very minimum buffer size allowed. */
    private static final int TRANSFER_BUFFER_SIZE_MINIMUM = 1024;

    /** The default size of the buffer used during transfers. */
    public static final int TRANSFER_BUFFER_SIZE_DEFAULT  = 5 * 1024;

    /** The amount of time to wait before performing transfer buffer adjustments. */
    private static final long TIMEOUT_ADJUST_TRANSFER_BUFFER = 100L;

    /** The initial amount of time to wait before sending transfer stats. */
    private static final long TIMEOUT_STATS_INITIAL = 250L;

    /** The amount of time to wait before sending transfer stats. */
    private static final long TIMEOUT_STATS = 250L;

    /** The maximum number of bytes sent per upload request. */
    private static final int UPLOAD_MAX = Integer.MAX_VALUE - 1024;

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    /** Contains target host, session ID, and connection status. */
    private CConnectionAttrs m_rConnectionInfo;

    /** The value of the User-Agent header field. */
    private String m_sUserAgent;

    /** Produces SU directives which match the remote server's implementation. */
    private CSUURLFactory m_URLFactory;

    /** Stores a message indicating that the remote directory changed while listing. */
    private String m_sDirChangeMsg;

    /** Stores a CRemoteFile listing which can temporarily be taken from this object. */
    private CRemoteFile m_RemoteFile;

    /** Stores the size of the currently listed directory. */
    private long m_lDirectorySize;

    /** Stores the space available of the currently listed directory. */
    private long m_lSpaceAvailable;

    /** Used as a data transfer buffer. */
    private byte[] m_aBuffer;

    /** Collection of objects needing transfer status updates. */
    private Vector<ITransferStatsListener> m_aTransferStatsListeners;

    /** Date formatter used for HTTP header timestamps (UTC). */
    private SimpleDateFormat m_DateFormatter;

    /** Collection of objects listening for responses from dir listings. */
    private Vector<IListDirListener<CFile>> m_aListDirListeners;

    /** Determines if transfers resume from a previous position. */
    private boolean m_bResume = false;

    /** Stores the start byte index (zero-relative) to request from the server. */
    private long m_lResumeStartIndex = -1L;

    /** Stores the end byte index to request from the server. */
    private long m_lResumeEndIndex = -1L;

    /** Stores the number of bytes counted for a single upload request. */
    private long m_lNumOfBytesReadForCycle = 0L;

    /** Stores the total number of bytes counted for the last transfer. */
    private long m_lNumOfBytesReadTotal = 0L;

    /** The start time needed in calculating the transfer rate. */
    private long m_lStartTime = 0L;

    /** The name of the client header field. */
    private String m_sHTTPJavaClient;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates this connection.
     *
     * @param sUserAgent     The value of the HTTP User-Agent field.
     * @param rInfo          The Connection Info object containing details on which server to connect to.
     * @param nCompressionID The compression type.
     */
    public CSUConnection(String sUserAgent, CConnectionAttrs rInfo, int nCompressionID)
    {
        super(nCompressionID);
        SetConnectionInfo(rInfo);
        m_sUserAgent = sUserAgent;

        // Initialize storage.
        m_aTransferStatsListeners = new Vector<ITransferStatsListener>();
        m_aListDirListeners = new Vector<IListDirListener<CFile>>();

        // Build a date formatter needed to output proper HTTP request header timestamps.
        m_DateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        m_DateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The client header name comes from the application instance, when one exists.
        InitHTTPJavaClient();
    }

    /**
     * Gets the User-Agent string used in the HTTP protocol.
     *
     * @return The User-Agent string.
     */
    public final String GetUserAgent()
    {
        return m_sUserAgent;
    }

    /**
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize()
            throws Throwable
    {
        m_rConnectionInfo = null;
        super.finalize();
    }

    /**
     * Initializes the name of the client header field from the application.
     */
    private void InitHTTPJavaClient()
    {
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            m_sHTTPJavaClient = CRhinoApp.GET_RHINO_APP().GetHTTPHeader_ClientName();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Communications
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets the Connection Info object and creates a matching URL factory.
     *
     * @param rInfo The Connection Info object containing the host, port and session ID.
     */
    private void SetConnectionInfo(CConnectionAttrs rInfo)
    {
        m_rConnectionInfo = rInfo;
        if (m_rConnectionInfo != null)
        {
            // Any previous factory is dropped, and a new one built from the new attributes takes
            // its place.
            if (m_URLFactory != null)
            {
                m_URLFactory = null;
            }

            // Create a URL factory customized to the remote server's needs.
            m_URLFactory = CreateURLFactory(m_rConnectionInfo.IsSecure(),
                                            m_rConnectionInfo.GetHost(),
                                            m_rConnectionInfo.GetPublicPort(),
                                            m_rConnectionInfo.GetEncSessionID());
        }
    }

    /**
     * Creates a URL Factory through the application.
     *
     * @param bIsSecure  Determines if the new connection will be plain-text or SSL
     * @param sHost      The hostname to connect to
     * @param lPort      The public port number to connect on the remote server
     * @param sSessionID The session identifier assigned by the server to this client
     *
     * @return A URL Factory customized based on the session attributes given.
     *
     * @see com.zenbelio.attrs.CConnectionAttrs
     */
    protected CSUURLFactory CreateURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
    {
        CSUURLFactory rURLFactory = null;

        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            // Without an application instance no factory exists, and every request then fails with
            // 11001.
            rURLFactory = CRhinoApp.GET_RHINO_APP().CreateURLFactory(bIsSecure, sHost, lPort, sSessionID);
        }

        return rURLFactory;
    }

    /**
     * Gets the connection attributes.
     *
     * @return The connection attributes.
     */
    protected CConnectionAttrs GetConnectionInfo()
    {
        return m_rConnectionInfo;
    }

    /**
     * Gets the URL factory (which encapsulates all the URL formats for each SU directive).
     *
     * @return The URL factory.
     */
    protected CSUURLFactory GetURLFactory()
    { return m_URLFactory; }

    /**
     * Constructs the HTTP request header fields used by each SU request.
     *
     * @param bAcceptCompression Determines if compression acceptance shall be included in the HTTP request header.
     *
     * @return An array containing each field name followed by its value.
     */
    protected String[] CompileRequestHeader(boolean bAcceptCompression)
            throws NullPointerException
    {
        if (GetConnectionInfo() == null)
        {
            throw new NullPointerException(
                    "GetConnectionInfo == null in CSUConnection.CompileRequestHeader");
        }

        // Entries come in pairs of name then value, at even and odd indexes.
        String[] asRet = new String[12];

        asRet[0] = "User-Agent";
        asRet[1] = GetUserAgent();

        asRet[2] = "Cookie";
        asRet[3] = "Session=" + GetConnectionInfo().GetEncSessionID();

        asRet[4] = "Accept-Language";
        asRet[5] = "en-us,en;q=0.5";
        asRet[6] = "Accept-Charset";
        asRet[7] = "ISO-8859-1,utf-8;q=0.7,*;q=0.7";

        asRet[8] = "X-User-Agent";
        asRet[9] = GetUserAgent();

        // Client name header field.
        asRet[10] = m_sHTTPJavaClient;
        asRet[11] = "1";

        if (bAcceptCompression)
        {
            // The array is grown by two to append Accept-Encoding, keeping the name/value pairs in
            // order.
            String[] asTemp = new String[asRet.length];
            System.arraycopy(asRet, 0, asTemp, 0, asRet.length);
            asRet = new String[asRet.length + 2];
            System.arraycopy(asTemp, 0, asRet, 0, asTemp.length);

            asRet[asRet.length - 2] = "Accept-Encoding";
            asRet[asRet.length - 1] = "gzip,deflate";
        }

        return asRet;
    }

    /**
     * Updates the current remote directory object with a newly-obtained listing.
     *
     * @param rURL          The URL from which to obtain a listing.
     * @param bUseGZIPCache Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    private int[] SendListPath(URL rURL, boolean bUseGZIPCache)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        // Check for cancellation.
        if (!GetCancel())
        {
            anRet = GetListing(rURL, bUseGZIPCache);
        }
        else if (DEBUG)
        {
            CDebugLog.INFO("CSUConnection.SendListPath was cancelled.");
        }

        return anRet;
    }

    /**
     * Updates the current remote directory object with a newly-obtained listing.
     *
     * @param sAbsPath The absolute path to list on the remote server.
     * @param bIsDir   Determines if this path is a directory (otherwise a file is expected).
     *
     * @return An array of error codes.
     */
    private int[] SendListPath(String sAbsPath, boolean bIsDir)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            // An empty path is rejected before any request is built.
            if (sAbsPath != null && !sAbsPath.isEmpty())
            {
                URL rURL = GetURLFactory().CreateList(sAbsPath, bIsDir);
                anRet = SendListPath(rURL, UseCompression());
            }
            else
            {
                if (DEBUG)
                {
                    CDebugLog.ASSERT(CSUConnection.class.getName(), CDebugLog.GetLineNumber(),
                                     "Programming error:  AbsPath is null for SendListPath!");
                }
                // 11008 marks a missing path argument.
                anRet[1] = 11008;
            }
        }
        else
        {
            if (DEBUG)
            {
                CDebugLog.ASSERT(CSUConnection.class.getName(), CDebugLog.GetLineNumber(),
                                 "Programming error:  GetURLFactory is null for SendListPath!");
            }
            // 11001 marks a missing URL factory; the other Send methods use the same code.
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Performs a listing of a directory on the remote server and updates the current remote directory object.
     *
     * @param sAbsPath The absolute path to list on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendListDir(String sAbsPath)
    {
        return SendListPath(sAbsPath, true);
    }

    /**
     * Performs a listing of a single file on the remote server and updates the current remote directory object.
     *
     * @param sAbsPath The absolute path to list on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendListFile(String sAbsPath)
    {
        return SendListPath(sAbsPath, false);
    }

    /**
     * Takes the parent CRemoteFile object and sets this object's reference to it as null.
     *
     * @return The parent CRemoteFile object from this object.
     */
    public CRemoteFile TakeListDir()
    {
        // Ownership goes to the caller; clearing the field keeps Destroy from freeing a listing it
        // no longer owns.
        CRemoteFile rListDir = m_RemoteFile;
        // Set to null to prevent deletion in the Destroy method.
        m_RemoteFile = null;

        return rListDir;
    }

    /**
     * Gets the parent CRemoteFile object which contains all children of the listed directory.
     *
     * @return The parent CRemoteFile object which contains all children of the listed directory.
     */
    protected CRemoteFile GetListDir()
    {
        return m_RemoteFile;
    }

    /**
     * Deletes a path on the remote server.
     *
     * @param sAbsPath      The absolute path on the remote server.
     * @param bIsDir        Determines if this path is a directory (otherwise a file is expected).
     * @param bUseGZIPCache Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    private int[] SendDeletePath(String sAbsPath, boolean bIsDir, boolean bUseGZIPCache)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateDelete(sAbsPath, bIsDir);
            anRet = GetResult(rURL, bUseGZIPCache);
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Deletes a path on the remote server.
     *
     * @param sAbsPath The absolute path on the remote server.
     * @param bIsDir   Determines if this path is a directory (otherwise a file is expected).
     *
     * @return An array of error codes.
     */
    private int[] SendDeletePath(String sAbsPath, boolean bIsDir)
    {
        return SendDeletePath(sAbsPath, bIsDir, UseCompression());
    }

    /**
     * Deletes a directory on the remote server.
     *
     * @param sAbsPath The absolute path on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendDeleteDir(String sAbsPath)
    {
        return SendDeletePath(sAbsPath, true);
    }

    /**
     * Deletes a file on the remote server.
     *
     * @param sAbsPath The absolute path on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendDeleteFile(String sAbsPath)
    {
        return SendDeletePath(sAbsPath, false);
    }

    /**
     * Renames a path on the remote server.
     *
     * @param sAbsPathFrom  The absolute path to access on the remote server (source).
     * @param sAbsPathTo    The absolute path to access on the remote server (destination).
     * @param bUseGZIPCache Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendRenamePath(String sAbsPathFrom, String sAbsPathTo, boolean bUseGZIPCache)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateRename(sAbsPathFrom, sAbsPathTo);
            anRet = GetResult(rURL, bUseGZIPCache);
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Renames a path on the remote server.
     *
     * @param sAbsPathFrom The absolute path to access on the remote server (source).
     * @param sAbsPathTo   The absolute path to access on the remote server (destination).
     *
     * @return An array of error codes.
     */
    public int[] SendRenamePath(String sAbsPathFrom, String sAbsPathTo)
    {
        return SendRenamePath(sAbsPathFrom, sAbsPathTo, UseCompression());
    }

    /**
     * Creates a folder on the remote server.
     *
     * @param sAbsPath               The complete path to create on the remote server.
     * @param lLastModifiedTimestamp The last modified time of the local path (currently not sent).
     * @param bUseGZIPCache          Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendCreateDir(String sAbsPath, long lLastModifiedTimestamp, boolean bUseGZIPCache)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateDir(sAbsPath);
            anRet = GetResult(rURL, bUseGZIPCache);
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Same as above but utilizes current compression setting.
     *
     * @param sAbsPath               The complete path to create on the remote server.
     * @param lLastModifiedTimestamp The last modified time of the local path.
     *
     * @return An array of error codes.
     *
     * @see #SendCreateDir(String, long, boolean)
     */
    public int[] SendCreateDir(String sAbsPath, long lLastModifiedTimestamp)
    {
        return SendCreateDir(sAbsPath, lLastModifiedTimestamp, UseCompression());
    }

    /**
     * Downloads a file from the remote server.
     *
     * @param sAbsFromPath       The remote path where the file to download is located.
     * @param lFromSize          The filesize of the file to download.
     * @param sAbsToPath         The local path where the file should be saved.
     * @param bIsThumb           Determines if a thumbnail transfer is desired instead of the full image.
     * @param nThumbWidth        The thumbnail width to constrain by (if for thumbnails).
     * @param nThumbHeight       The thumbnail height to constrain by (if for thumbnails).
     * @param lResumeStart       The byte offset to resume on, if resume is enabled.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendDownload(String sAbsFromPath,
                              long lFromSize,
                              String sAbsToPath,
                              boolean bIsThumb,
                              int nThumbWidth,
                              int nThumbHeight,
                              long lResumeStart,
                              boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        int nParseRc = 1;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateDownload(sAbsFromPath,
                                                      bIsThumb,
                                                      nThumbWidth,
                                                      nThumbHeight);

            // Check for resume capabilities.
            boolean bCanTransfer = true;
            String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

            if (GetResume() && asHeaderInfo != null)
            {
                // Set the byte range of the whole file.
                SetResumeRange(0, lFromSize - 1);
                // A negative resume start means "look it up", here from the size of the local
                // partial file.
                if (lResumeStart < 0)
                {
                    lResumeStart = FindResumeStartIndex(sAbsToPath, false);
                }
                // Nothing left to download.
                if (lResumeStart >= lFromSize)
                {
                    bCanTransfer = false;
                    anRet[0] = 200;
                    anRet[1] = 0;
                }
                else
                {
                    SetResumeStartIndex(lResumeStart);

                    // Append a Range header to the request header.
                    String[] asTemp = new String[asHeaderInfo.length];
                    System.arraycopy(asHeaderInfo, 0, asTemp, 0, asHeaderInfo.length);
                    asHeaderInfo = new String[asTemp.length + 2];
                    System.arraycopy(asTemp, 0, asHeaderInfo, 0, asTemp.length);

                    // e.g., "Range: bytes=0-999"
                    asHeaderInfo[asHeaderInfo.length - 2] = "Range";
                    // The Range end is the last byte of the whole file, because the range was set
                    // to 0..lFromSize-1 above.
                    asHeaderInfo[asHeaderInfo.length - 1] = "bytes=" + GetResumeStartIndex() + "-" +
                                                            GetResumeEndIndex();
                }
            }

            if (bCanTransfer)
            {
                // Cache original resume setting before making the request.
                boolean bIsResume = GetResume();
                // Perform a GET request to obtain the body response (which is the file).
                anRet[0] = Get(rURL, asHeaderInfo);

                // A 206 Partial Content reply to a ranged request is treated like 200 for the
                // checks that follow.
                if (bIsResume && anRet[0] == 206)
                {
                    anRet[0] = 200;
                }

                if (anRet[0] == 200)
                {
                    // Check for the Application/Download MIME type.
                    String sContentType = GetHeaderValue("Content-Type", anRet);
                    if (sContentType != null && anRet[0] == 200)
                    {
                        // This repeats the null check just above and can never be false here.
                        if (sContentType != null)
                        {
                            sContentType = sContentType.toLowerCase();
                        }

                        if (sContentType != null && !sContentType.isEmpty() &&
                            (sContentType.equals("application/download") ||
                             (bIsThumb && sContentType.startsWith("image"))))
                        {
                            // Perform file I/O.
                            DownloadToFile(sAbsToPath, anRet);
                        }
                        else
                        {
                            // Read the response body to obtain the final return code.
                            InputStream inStream = GetInputStream(anRet);
                            // Opening the InputStream sets the interpreted return code.
                            if (anRet[0] == 200 && inStream != null)
                            {
                                CResult rResult = new CResult(this);
                                // A parser result of 3 causes the whole download to be sent again
                                // without compression at the end of this method.
                                nParseRc = rResult.Parse(inStream, bUseGZIPCompressor);
                                anRet[1] = rResult.GetResult();
                                rResult.Destroy();
                                rResult = null;

                                // Close the connection and socket.
                                CloseInputStream(inStream);
                            }
                            else
                            {
                                anRet[1] = 11003;
                            }
                        }
                    }
                    else
                    {
                        // Report when the content type is missing.
                        anRet[1] = 11018;
                    }
                }
                else if (anRet[0] == -1)
                {
                    anRet[1] = 11002;
                }
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        // Retry without compression.
        if (nParseRc == 3)
        {
            anRet = SendDownload(sAbsFromPath,
                                 lFromSize,
                                 sAbsToPath,
                                 bIsThumb,
                                 nThumbWidth,
                                 nThumbHeight,
                                 lResumeStart,
                                 false);
        }

        return anRet;
    }

    /**
     * Same as above but uses current compression setting.
     *
     * @param sAbsFromPath  The remote path where the file to download is located.
     * @param lFromSize     The filesize of the file to download.
     * @param sAbsToPath    The local path where the file should be saved.
     * @param bIsThumb      Determines if a thumbnail transfer is desired instead of the full image.
     * @param nThumbWidth   The thumbnail width to constrain by (if for thumbnails).
     * @param nThumbHeight  The thumbnail height to constrain by (if for thumbnails).
     * @param lResumeStart  The byte offset to resume on, if resume is enabled.
     *
     * @return An array of error codes.
     */
    public int[] SendDownload(String sAbsFromPath,
                              long lFromSize,
                              String sAbsToPath,
                              boolean bIsThumb,
                              int nThumbWidth,
                              int nThumbHeight,
                              long lResumeStart)
    {
        return SendDownload(sAbsFromPath,
                            lFromSize,
                            sAbsToPath,
                            bIsThumb,
                            nThumbWidth,
                            nThumbHeight,
                            lResumeStart,
                            UseCompression());
    }

    /**
     * Downloads an InputStream into a file.
     *
     * @param sAbsToPath The absolute path to save downloaded file contents.
     * @param anRet      An array of error codes.
     */
    private void DownloadToFile(String sAbsToPath, int[] anRet)
    {
        long lReceivedSize = 0L;
        long lContentLen = 0L;
        long lStartIndex = 0L;
        // The resume flag is read and then cleared right away, so only this download sees it and
        // later requests start without resume.
        boolean bIsResume = GetResume();
        SetResume(false);
        boolean bAppendToFile = false;

        if (sAbsToPath != null && !sAbsToPath.isEmpty())
        {
            File fRecvFile = new File(sAbsToPath);

            if (!fRecvFile.exists())
            {
                try
                {
                    // Create the file if it doesn't exist.
                    if (!fRecvFile.createNewFile())
                    {
                        fRecvFile = null;
                    }
                }
                catch (IOException ioe)
                {
                    fRecvFile = null;

                    if (DEBUG)
                    {
                        CDebugLog.ASSERT(getClass().getName(), CDebugLog.GetLineNumber(),
                                         "Could not create Local target file.", true);
                    }
                }
            }

            if (fRecvFile != null && fRecvFile.exists())
            {
                // Instantiate an InputStream.
                BufferedInputStream inStream = null;
                // Instantiate an OutputStream.
                FileOutputStream outStream = null;
                // Ensures the local file has write permissions.
                fRecvFile.setWritable(true);
                // The start time needed for event firing.
                long lStartTime = System.currentTimeMillis();
                long lLastModified = lStartTime;

                int nOffset = 0;
                long lMarkerTime = 0;
                long lBytesPerSec = 0;

                try
                {
                    bAppendToFile = false;
                    if (bIsResume)
                    {
                        bAppendToFile = true;
                    }
                    // With resume the file is opened without truncating, so the bytes already on
                    // disk are kept; writing starts at byte 0 unless the reply's range moves it.
                    if (bAppendToFile)
                    {
                        outStream = new FileOutputStream(new RandomAccessFile(fRecvFile, "rw").getFD());
                    }
                    else
                    {
                        outStream = new FileOutputStream(fRecvFile, bAppendToFile);
                    }
                }
                catch (Exception e)
                {
                    if (DEBUG)
                    {
                        e.printStackTrace();
                    }
                }

                if (outStream != null)
                {
                    // Retrieve the raw InputStream.
                    try
                    {
                        inStream = GetInputStream(anRet);

                        // Opening the InputStream sets the interpreted return code.
                        if (anRet[0] == 200 && inStream != null)
                        {
                            // Check for valid streams.
                            if (inStream == null || outStream == null)
                            {
                                throw new NullPointerException(
                                        "Failed to get InputStream or OutputStream");
                            }

                            // Get the total number of bytes expected.
                            String sHeaderVal = null;
                            sHeaderVal = GetHeaderValue("Content-Length", anRet);

                            if (sHeaderVal != null && anRet[0] == 200)
                            {
                                // Read sizes using the extended size header field.
                                if (sHeaderVal == null || sHeaderVal.isEmpty())
                                {
                                    sHeaderVal = GetHeaderValue("X-Content-Length", anRet);
                                }

                                if (sHeaderVal != null && anRet[0] == 200)
                                {
                                    lContentLen = Long.parseLong(sHeaderVal);

                                    sHeaderVal = GetHeaderValue("Last-Modified", anRet);
                                    if (sHeaderVal != null && anRet[0] == 200)
                                    {
                                        try
                                        {
                                            Date dtLastMod = m_DateFormatter.parse(sHeaderVal);
                                            lLastModified = dtLastMod.getTime();
                                        }
                                        catch (Exception e)
                                        {
                                            if (DEBUG)
                                            {
                                                e.printStackTrace();
                                            }
                                        }

                                        sHeaderVal = GetHeaderValue("SU-Last-Modified", anRet);
                                        if (sHeaderVal != null && anRet[0] == 200)
                                        {
                                            // The SU timestamp is in seconds.
                                            lLastModified = Long.parseLong(sHeaderVal);
                                            // SU-Last-Modified is in seconds and overrides the
                                            // parsed Last-Modified value; it is converted here to
                                            // milliseconds.
                                            lLastModified *= 1000;
                                        }

                                        int nRead = 0;

                                        // Read the resumed range, e.g. "bytes 100-999/1000".
                                        if (bIsResume)
                                        {
                                            String sContentRange = GetHeaderValue("Content-Range",
                                                                                  anRet);
                                            if (sContentRange != null && anRet[0] == 200)
                                            {
                                                sHeaderVal = sContentRange;
                                                String sRemove = "bytes ";
                                                // Content-Range is parsed as "bytes START-END/SIZE":
                                                // "bytes 100-999/1000" gives a start of 100 and a
                                                // total of 1000. A header without this form throws
                                                // and is reported as a parse or bounds error below.
                                                sHeaderVal = sHeaderVal.substring(sRemove.length());
                                                int nHyphenIdx = sHeaderVal.indexOf("-");
                                                int nSlashIdx = sHeaderVal.indexOf("/");
                                                String sStartIndex = sHeaderVal.substring(0, nHyphenIdx);
                                                String sEndIndex = sHeaderVal.substring(nHyphenIdx + 1,
                                                                                        nSlashIdx);
                                                String sFileSize = sHeaderVal.substring(nSlashIdx + 1);
                                                lStartIndex = Long.parseLong(sStartIndex);
                                                long lFileSize = Long.parseLong(sFileSize);
                                                lReceivedSize = lStartIndex;
                                                // On resume the expected length is the whole file
                                                // size, not the body length, because lReceivedSize
                                                // starts at the resume offset.
                                                lContentLen = lFileSize;
                                                // The write position is set to the server's start
                                                // offset, which may differ from the local file
                                                // length.
                                                outStream.getChannel().position(lStartIndex);
                                            }
                                        }

                                        if (anRet[0] == 200)
                                        {
                                            CTransferStatsEvent event = new CTransferStatsEvent(
                                                    CTransferStatsEvent.STATE.STARTED,
                                                    lReceivedSize,
                                                    lContentLen,
                                                    lStartIndex,
                                                    lStartTime,
                                                    -1);
                                            FireTransferStats(event);

                                            long lCalcPerSecSize = lReceivedSize;
                                            long lResumeReceivedSize = 0;

                                            // Start the data transmission.
                                            m_aBuffer = new byte[TRANSFER_BUFFER_SIZE_DEFAULT];

                                            // Fire a PROCESSING event for a 0-length file.
                                            if (lContentLen == 0L && lReceivedSize == lContentLen)
                                            {
                                                event = new CTransferStatsEvent(
                                                        CTransferStatsEvent.STATE.PROCESSING,
                                                        lReceivedSize,
                                                        lContentLen,
                                                        lStartIndex,
                                                        lStartTime,
                                                        System.currentTimeMillis());
                                                FireTransferStats(event);
                                            }
                                            else
                                            {
                                                long lSendStatsExpiration = System.currentTimeMillis()
                                                                            + TIMEOUT_STATS;

                                                // The loop stops at end of stream, once the expected
                                                // length is reached, or on cancel. A short stream
                                                // leaves lReceivedSize below lContentLen, and the
                                                // result code is then never set to 0.
                                                while (nRead > -1 &&
                                                       lReceivedSize < lContentLen &&
                                                       !GetCancel())
                                                {
                                                    // Read the input stream.
                                                    nRead = inStream.read(m_aBuffer,
                                                                          nOffset,
                                                                          m_aBuffer.length);
                                                    lMarkerTime = System.currentTimeMillis();

                                                    // We could receive zero bytes if there are none left.
                                                    if (nRead > 0)
                                                    {
                                                        // Write it to the output stream.
                                                        outStream.write(m_aBuffer, nOffset, nRead);
                                                        lReceivedSize += nRead;
                                                    }

                                                    lCalcPerSecSize = lReceivedSize;
                                                    if (bIsResume)
                                                    {
                                                        // A read of -1 is still added here, so the resume
                                                        // rate counter can be one byte low at end of stream.
                                                        lResumeReceivedSize += nRead;
                                                        lCalcPerSecSize = lResumeReceivedSize;
                                                    }

                                                    // Calculate the data rate.
                                                    lBytesPerSec = CalcBytesPerSecond(lMarkerTime,
                                                                                      lStartTime,
                                                                                      lCalcPerSecSize);

                                                    // Fire an update for the GUI.
                                                    if (System.currentTimeMillis() >=
                                                        lSendStatsExpiration)
                                                    {
                                                        event = new CTransferStatsEvent(
                                                                CTransferStatsEvent.STATE.PROCESSING,
                                                                lReceivedSize,
                                                                lContentLen,
                                                                lStartIndex,
                                                                lStartTime,
                                                                lMarkerTime);
                                                        FireTransferStats(event);
                                                        lSendStatsExpiration = System.currentTimeMillis()
                                                                               + TIMEOUT_STATS;
                                                    }

                                                    // Adjust buffer size after some time has elapsed.
                                                    if (lMarkerTime - lStartTime >
                                                        TIMEOUT_ADJUST_TRANSFER_BUFFER)
                                                    {
                                                        AdjustTransferBuffer(lBytesPerSec);
                                                    }
                                                }
                                            }

                                            if (lReceivedSize == lContentLen)
                                            {
                                                anRet[1] = 0;
                                            }
                                        }
                                        else
                                        {
                                            anRet[1] = 11020;
                                        }
                                    }
                                    else
                                    {
                                        anRet[1] = 11019;
                                    }
                                }
                                else
                                {
                                    anRet[1] = 11017;
                                }
                            }
                            else
                            {
                                anRet[1] = 11016;
                            }
                        }
                        else if (anRet[0] == -1)
                        {
                            anRet[1] = 11003;
                        }
                    }
                    catch (NullPointerException npe)
                    {
                        if (DEBUG)
                        {
                            npe.printStackTrace();
                        }
                        anRet[1] = 11030;
                    }
                    catch (FileNotFoundException fnfe)
                    {
                        if (DEBUG)
                        {
                            fnfe.printStackTrace();
                        }
                        anRet[1] = 11031;
                    }
                    catch (IOException ioe)
                    {
                        if (DEBUG)
                        {
                            ioe.printStackTrace();
                        }
                        anRet[1] = 11035;
                    }
                    catch (NumberFormatException nfe)
                    {
                        if (DEBUG)
                        {
                            nfe.printStackTrace();
                        }
                        anRet[1] = 11032;
                    }
                    catch (IllegalArgumentException iae)
                    {
                        if (DEBUG)
                        {
                            iae.printStackTrace();
                        }
                        anRet[1] = 11033;
                    }
                    catch (SecurityException se)
                    {
                        if (DEBUG)
                        {
                            se.printStackTrace();
                        }
                        anRet[1] = 11034;
                    }
                    finally
                    {
                        // Prepare for updating transfer stats.
                        CTransferStatsEvent event = new CTransferStatsEvent(CTransferStatsEvent.STATE.ENDED,
                                                                            lReceivedSize,
                                                                            lContentLen,
                                                                            lStartIndex,
                                                                            lStartTime,
                                                                            System.currentTimeMillis());
                        FireTransferStats(event);

                        // Free the buffer.
                        m_aBuffer = null;

                        // Close the InputStream session.
                        CloseInputStream(inStream);

                        // Close the output stream last to be sure all contents are written.
                        CloseOutputStream(outStream);

                        // Update the download's timestamp.
                        if (fRecvFile != null && !fRecvFile.setLastModified(lLastModified))
                        {
                            if (DEBUG)
                            {
                                System.out.println("Failed to set \"Last Modified\" timestamp!");
                            }
                            anRet[1] = 11015;
                        }
                    }
                }
                else
                {
                    anRet[1] = 11006;
                }
            }
            else
            {
                anRet[1] = 11013;
            }
        }
        else
        {
            anRet[1] = 11009;
        }

        // The total recorded here includes the resume offset, not only the bytes received in this
        // call.
        m_lNumOfBytesReadTotal = lReceivedSize;
    }

    /**
     * Uploads a file from the client to the remote server.
     *
     * @param lTransferID        The transfer ID associated with this upload operation.
     * @param sAbsFromPath       The absolute path from where the file to upload is located.
     * @param lFromSize          The filesize of the file to upload.
     * @param sAbsToPath         The absolute path where the file should be saved on the remote server.
     * @param lResumeStart       The byte offset to resume on, or negative to look it up.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendUpload(long lTransferID,
                            String sAbsFromPath,
                            long lFromSize,
                            String sAbsToPath,
                            long lResumeStart,
                            boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        // Initialize the byte count.
        m_lNumOfBytesReadForCycle = 0;

        if (GetURLFactory() != null)
        {
            // Perform basic error checking.
            if (sAbsToPath != null)
            {
                // The transfer ID in the URL links the upload to later status polling.
                URL rURL = GetURLFactory().CreateUpload(lTransferID, sAbsToPath);

                // Multipart boundary and form field name.
                String sBoundary = CreateBoundary();
                String sContentDispName = "File";
                // Process a single file.
                File fFromFile = new File(sAbsFromPath);
                // fFromFile can't be null after construction, so the file check depends on
                // exists() alone.
                String sContentDispFileName = fFromFile.getName();

                if (fFromFile != null && fFromFile.exists())
                {
                    long lLen = fFromFile.length();
                    // Set the byte range of the whole file.
                    SetResumeRange(0, lLen - 1);

                    // Find the start position.
                    if (lResumeStart < 0)
                    {
                        lResumeStart = FindResumeStartIndex(sAbsToPath, true);
                    }

                    // Check to see if we should restart from zero.
                    if (!GetResume())
                    {
                        // With resume off, an offset found on the server is discarded and the
                        // whole file is sent from byte zero.
                        lResumeStart = 0;
                    }

                    // A resume offset past the declared size can't be continued and is reported as
                    // an error instead of being sent.
                    if (lResumeStart > lFromSize)
                    {
                        anRet[1] = 11021;
                    }
                    else
                    {
                        int nErrorID = 0;

                        SetResumeStartIndex(lResumeStart);

                        // Calculate the length of file remaining.
                        lLen = GetResumeEndIndex() - GetResumeStartIndex() + 1;

                        if (lLen > -1)
                        {
                            // Resume is forced on for the duration of the upload and turned off
                            // again only on the loop's exit path.
                            SetResume(true);

                            m_lStartTime = System.currentTimeMillis();
                            while (true)
                            {
                                int nAttempt = 0;
                                long lLenBefore = lLen;

                                do
                                {
                                    nAttempt++;

                                    // Limit the number of bytes sent per request.
                                    int nLen = 0;
                                    // A single request body is limited to UPLOAD_MAX bytes so the
                                    // length, plus the multipart boundary, still fits in an int
                                    // Content-Length.
                                    if (lLen <= UPLOAD_MAX)
                                    {
                                        nLen = (int) lLen;
                                    }
                                    else
                                    {
                                        nLen = UPLOAD_MAX;
                                    }

                                    int nBoundaryLength = GetFileBoundaryLength(sBoundary,
                                                                                sContentDispName,
                                                                                sContentDispFileName);

                                    String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

                                    // Add additional headers needed for the uploading of files.
                                    int nInfoSize = asHeaderInfo.length + 8;
                                    String[] asHeaderInfo2 = new String[nInfoSize];
                                    System.arraycopy(asHeaderInfo, 0, asHeaderInfo2, 0, asHeaderInfo.length);

                                    asHeaderInfo2[asHeaderInfo.length] = "Accept";
                                    asHeaderInfo2[asHeaderInfo.length + 1] = "*/*";
                                    asHeaderInfo2[asHeaderInfo.length + 2] = "Content-Type";
                                    asHeaderInfo2[asHeaderInfo.length + 3] = String.format(
                                            "multipart/form-data; boundary=%s",
                                            sBoundary);

                                    asHeaderInfo2[asHeaderInfo.length + 4] = "Last-Modified";
                                    asHeaderInfo2[asHeaderInfo.length + 5] = m_DateFormatter.format(new Date(
                                            fFromFile.lastModified())) + " GMT";

                                    // e.g., "Range: bytes=0-999"
                                    asHeaderInfo2[asHeaderInfo.length + 6] = "Range";
                                    asHeaderInfo2[asHeaderInfo.length + 7] = "bytes=" +
                                                                             GetResumeStartIndex() + "-" +
                                                                             (GetResumeStartIndex() + (nLen - 1));

                                    // Open a POST request; 1 means the body can be sent.
                                    if ((anRet[0] = Post(rURL, asHeaderInfo2,
                                                         nLen + nBoundaryLength)) == 1)
                                    {
                                        UploadFile(nLen,
                                                   fFromFile,
                                                   sBoundary,
                                                   sContentDispName,
                                                   sContentDispFileName,
                                                   lTransferID,
                                                   bUseGZIPCompressor,
                                                   anRet);

                                        if (DEBUG_UPLOAD_WATCHDOG)
                                        {
                                            if (anRet[0] == 408)
                                            {
                                                CDebugLog.INFO("Just encountered an upload watchdog!");
                                            }
                                        }

                                        if ((anRet[0] == 200 && anRet[1] == 0) ||
                                            anRet[0] == 408)
                                        {
                                            // On a timeout, continue from the size already on the server.
                                            if (anRet[0] == 408)
                                            {
                                                // On HTTP 408 the server's current file size becomes
                                                // the next start offset, and lLen is what remains
                                                // from there to the end of the file.
                                                long lTargetFileSize = FindResumeStartIndex(sAbsToPath, true);
                                                SetResumeStartIndex(lTargetFileSize);
                                                lLen = GetResumeEndIndex() - GetResumeStartIndex() + 1;
                                            }
                                            else
                                            {
                                                // Update the starting point for the next loop.
                                                SetResumeStartIndex(GetResumeStartIndex()
                                                                    + m_lNumOfBytesReadForCycle);
                                                lLen -= m_lNumOfBytesReadForCycle;
                                            }

                                            if (DEBUG_UPLOAD_FILE_RET_GOOD)
                                            {
                                                lLen = 0;
                                            }
                                        }
                                        else
                                        {
                                            // The upload failed.
                                            nErrorID = 3;
                                        }
                                    }
                                    else
                                    {
                                        // The request could not be sent.
                                        nErrorID = 2;
                                    }

                                    Disconnect();
                                } while (anRet[0] == 408 && nAttempt <= 3);

                                // Only 408s that moved nothing end the upload; one that made progress goes on.
                                if (anRet[0] == 408 && lLen > 0 && lLen == lLenBefore)
                                {
                                    nErrorID = 3;
                                }

                                // The outer loop ends when nothing is left to send or an error was
                                // recorded; otherwise another request carries the next chunk of at
                                // most UPLOAD_MAX bytes.
                                if (lLen <= 0 || nErrorID != 0)
                                {
                                    // Disable resume before returning.
                                    SetResume(false);
                                    break;
                                }
                            }
                        }
                        else
                        {
                            anRet[1] = 11022;
                        }

                        // Convert internal error IDs to return codes.
                        if (nErrorID > 0)
                        {
                            // Only internal IDs 1 and 2 are mapped here; ID 3 keeps the codes
                            // already set by UploadFile.
                            switch (nErrorID)
                            {
                                case 1:
                                {
                                    anRet[0] = 200;
                                    anRet[1] = 17;
                                    break;
                                }

                                case 2:
                                {
                                    // A value of 1 from Post is not an HTTP status, so it is
                                    // replaced with 503 before returning.
                                    if (anRet[0] == 1)
                                    {
                                        anRet[0] = 503;
                                    }
                                    anRet[1] = 11002;
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    anRet[1] = 11012;
                }
            }
            else
            {
                anRet[1] = 11008;
            }
        }
        else
        {
            if (DEBUG)
            {
                CDebugLog.ASSERT(CSUConnection.class.getName(), CDebugLog.GetLineNumber(),
                                 "Programming error, invalid parms.");
            }
            anRet[1] = 11000;
        }

        return anRet;
    }

    /**
     * Same as above but without compression.
     *
     * @param lTransferID     The transfer ID associated with this upload operation.
     * @param sAbsFromPath    The absolute path from which the file to upload is located.
     * @param lFromSize       The filesize of the file to upload.
     * @param sAbsToPath      The absolute path where the file should be saved on the remote server.
     * @param lResumeStart    The byte offset to resume on, or negative to look it up.
     *
     * @return An array of error codes.
     */
    public int[] SendUpload(long lTransferID,
                            String sAbsFromPath,
                            long lFromSize,
                            String sAbsToPath,
                            long lResumeStart)
    {
        return SendUpload(lTransferID, sAbsFromPath, lFromSize, sAbsToPath, lResumeStart, false);
    }

    /**
     * Uploads a file from the client to the remote server over an opened POST request.
     *
     * @param nLen               The number of bytes to send in this request.
     * @param fFile              The file currently being uploaded.
     * @param sBoundary          The boundary to use for starting and leaving a multipart upload.
     * @param sContentDispName   The form field name of the content disposition.
     * @param sContentDispFileName The file name of the content disposition.
     * @param lTransferID        The transfer ID associated with this upload operation.
     * @param bUseGZIPCompressor Determines if compression should be used.
     * @param anRet              An array of error codes.
     */
    private void UploadFile(int nLen,
                            File fFile,
                            String sBoundary,
                            String sContentDispName,
                            String sContentDispFileName,
                            long lTransferID,
                            boolean bUseGZIPCompressor,
                            int[] anRet)
    {
        // Bypass the common response handling code below.
        if (DEBUG_UPLOAD_FILE_RET_GOOD)
        {
            anRet[0] = 200;
            anRet[1] = 0;
            return;
        }
        if (DEBUG_PRINT_REQUEST_HEADER)
        {
            PrintRequestHeader();
        }

        if (DEBUG_UPLOAD_MSGS)
        {
            Date dtTime = new Date(System.currentTimeMillis());
            System.out.printf("Begin uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString());
        }

        boolean bPollForResult = false;
        anRet[1] = DEFAULT_SU_RESULT_CODE;
        m_lNumOfBytesReadForCycle = 0;
        int nParseRc = 1;
        // For individual file read errors.
        boolean bOverrideResult = false;

        if (fFile != null && fFile.exists())
        {
            // Instantiate an OutputStream.
            OutputStream outStream = null;
            // Instantiate an InputStream.
            InputStream finStream = null;
            try
            {
                finStream = new FileInputStream(fFile);
            }
            catch (Exception e)
            {
                if (DEBUG)
                {
                    e.printStackTrace();
                }
            }

            if (finStream != null)
            {
                long lTotalRead = 0;
                long lStartPos = lTotalRead;
                long lFileSize = fFile.length();
                CTransferStatsEvent event = null;

                try
                {
                    // Get the OutputStream.
                    outStream = GetOutputStream();

                    if (outStream != null)
                    {
                        long lBytesRead = 0;
                        long lMarkerTime = 0;

                        // Write the multipart start boundary.
                        String sTemp = null;

                        // The start boundary is written before any file data, and the end boundary
                        // after the loop, even on cancel.
                        sTemp = FmtStartBoundary(sBoundary,
                                                 sContentDispName,
                                                 sContentDispFileName);
                        outStream.write(sTemp.getBytes(), 0, sTemp.getBytes().length);
                        outStream.flush();

                        long lResumeStart = GetResumeStartIndex();
                        if (lResumeStart >= 0)
                        {
                            // skip may move past fewer bytes than asked; the actual count becomes
                            // the starting offset that is reported.
                            long lSkipped = finStream.skip(lResumeStart);
                            // This will be the starting byte offset.
                            lTotalRead = lSkipped;
                        }

                        lStartPos = lTotalRead;

                        long lCalcPerSecSize = lTotalRead;
                        long lResumeReceivedSize = 0;
                        long lBytesPerSec = 0;

                        // Prepare for updating transfer stats.
                        event = new CTransferStatsEvent(CTransferStatsEvent.STATE.STARTED,
                                                        lTotalRead,
                                                        lFileSize,
                                                        lStartPos,
                                                        m_lStartTime,
                                                        -1);
                        FireTransferStats(event);

                        // Initialize a new buffer.
                        int nBufSize = Math.min(TRANSFER_BUFFER_SIZE_DEFAULT, nLen);
                        m_aBuffer = new byte[nBufSize];

                        // Fire a PROCESSING event for a 0-length file.
                        if (lFileSize == 0)
                        {
                            event = new CTransferStatsEvent(CTransferStatsEvent.STATE.PROCESSING,
                                                            lTotalRead,
                                                            lFileSize,
                                                            lStartPos,
                                                            m_lStartTime,
                                                            System.currentTimeMillis());
                            FireTransferStats(event);
                        }
                        else
                        {
                            long lSendStatsExpiration = System.currentTimeMillis() + TIMEOUT_STATS;

                            // nLen is decremented manually; read() returns -1 when no bytes are left.
                            while (nLen > 0 && (lBytesRead = finStream.read(m_aBuffer,
                                                                            0,
                                                                            m_aBuffer.length)) != -1 &&
                                   !GetCancel())
                            {
                                if (DEBUG_TRACK_UPLOAD_INDICES)
                                {
                                    System.out.printf("lBytesRead: %d | nLen: %d | m_aBuffer.length: %d\r\n",
                                                      lBytesRead, nLen, m_aBuffer.length);
                                }

                                outStream.write(m_aBuffer, 0, (int) lBytesRead);

                                lMarkerTime = System.currentTimeMillis();

                                // Update the lengths.
                                nLen -= lBytesRead;
                                m_lNumOfBytesReadForCycle += lBytesRead;

                                lTotalRead += lBytesRead;
                                lResumeReceivedSize += lBytesRead;

                                lCalcPerSecSize = lResumeReceivedSize;

                                // Calculate the data rate.
                                lBytesPerSec = CalcBytesPerSecond(lMarkerTime,
                                                                  m_lStartTime,
                                                                  lCalcPerSecSize);

                                // Fire an update for the GUI.
                                if (System.currentTimeMillis() >= lSendStatsExpiration)
                                {
                                    event = new CTransferStatsEvent(CTransferStatsEvent.STATE.PROCESSING,
                                                                    lTotalRead,
                                                                    lFileSize,
                                                                    lStartPos,
                                                                    m_lStartTime,
                                                                    lMarkerTime);
                                    FireTransferStats(event);
                                    lSendStatsExpiration = System.currentTimeMillis() + TIMEOUT_STATS;
                                }

                                // Adjust buffer size after some time has elapsed.
                                if (lMarkerTime - m_lStartTime > TIMEOUT_ADJUST_TRANSFER_BUFFER)
                                {
                                    AdjustTransferBuffer(lBytesPerSec);
                                }

                                // Never read more than the bytes remaining for this request.
                                if (m_aBuffer.length > nLen)
                                {
                                    m_aBuffer = null;
                                    m_aBuffer = new byte[nLen];
                                }
                            }
                        }

                        // Write the multipart end boundary.
                        sTemp = FmtEndBoundary(sBoundary);
                        outStream.write(sTemp.getBytes(), 0, sTemp.getBytes().length);
                        outStream.flush();
                    }
                    else
                    {
                        anRet[1] = 11004;
                    }
                }
                catch (NullPointerException npe)
                {
                    if (DEBUG)
                    {
                        npe.printStackTrace();
                    }
                    anRet[1] = 11036;
                }
                catch (IOException ioe)
                {
                    if (DEBUG)
                    {
                        ioe.printStackTrace();
                    }
                    anRet[1] = 11037;
                    // Ask the server for the result instead.
                    bPollForResult = true;
                }
                finally
                {
                    event = new CTransferStatsEvent(CTransferStatsEvent.STATE.ENDED,
                                                    lTotalRead,
                                                    lFileSize,
                                                    lStartPos,
                                                    m_lStartTime,
                                                    System.currentTimeMillis());
                    FireTransferStats(event);
                    // Close the streams in case they are opened.
                    outStream = CloseOutputStream(outStream);
                    finStream = CloseInputStream(finStream);

                    // Free the buffer.
                    m_aBuffer = null;

                    if (DEBUG_PRINT_RESPONSE_HEADER)
                    {
                        PrintResponseHeader();
                    }
                    if (DEBUG_PRINT_RESPONSE_BODY)
                    {
                        PrintResponseBody();
                    }

                    m_lNumOfBytesReadTotal = lTotalRead;
                }
            }
            else
            {
                // The local file could not be opened.
                anRet[1] = -6;
                bOverrideResult = true;
            }
        }
        else
        {
            anRet[1] = 11013;
        }

        if (DEBUG_UPLOAD_MSGS)
        {
            Date dtTime = new Date(System.currentTimeMillis());
            System.out.printf("Finished uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString());
        }

        if (!bPollForResult)
        {
            // The HTTP code is read only after the body is fully written.
            anRet[0] = GetHTTPResponseCode();

            // Read the response body to obtain the final return code.
            if (!GetCancel() && !bOverrideResult && anRet[0] == 200)
            {
                InputStream inStream = GetInputStream(anRet);
                if (anRet[0] == 200 && inStream != null)
                {
                    CResult rResult = new CResult(this);
                    nParseRc = rResult.Parse(inStream, bUseGZIPCompressor);
                    anRet[1] = rResult.GetResult();
                    rResult.Destroy();
                    rResult = null;

                    // Close the connection and socket.
                    CloseInputStream(inStream);
                }
                else if (anRet[0] == -1 && inStream == null)
                {
                    anRet[1] = 11003;
                }
            }
        }
        else
        {
            // Copy the polled result into the caller's array.
            int[] anPollRet = PollForResult(lTransferID, bUseGZIPCompressor);
            if (anPollRet != null)
            {
                anRet[0] = anPollRet[0];
                anRet[1] = anPollRet[1];
            }
        }
    }

    /**
     * Dynamically adjusts the size of the transfer buffer.
     *
     * @param lBytesPerSecond The current transfer rate.
     *
     * @return True if successful or False if the buffer failed to be allocated.
     */
    private boolean AdjustTransferBuffer(long lBytesPerSecond)
    {
        boolean bContinue = true;
        long lBufferSize = m_aBuffer.length;

        // Faster rates get a larger share of a second's data per buffer.
        if (lBytesPerSecond < 102400L)
        {
            lBufferSize = lBytesPerSecond / 6L;
        }
        else if (lBytesPerSecond < 204800L)
        {
            lBufferSize = lBytesPerSecond / 5L;
        }
        else if (lBytesPerSecond < 307200L)
        {
            lBufferSize = lBytesPerSecond / 4L;
        }
        else if (lBytesPerSecond < 409600L)
        {
            lBufferSize = lBytesPerSecond / 3L;
        }
        else
        {
            lBufferSize = lBytesPerSecond / 2L;
        }

        // Ensure the minimum buffer size allowed.
        if (lBufferSize < TRANSFER_BUFFER_SIZE_MINIMUM)
        {
            lBufferSize = TRANSFER_BUFFER_SIZE_MINIMUM;
        }

        // Require a 5% change before creating a new buffer.
        if (Math.abs(lBufferSize - m_aBuffer.length) > (m_aBuffer.length * 0.05))
        {
            // Keep the size within the int range.
            int nBufSize = m_aBuffer.length;
            // Sizes are capped at Integer.MAX_VALUE - 1 so the cast to int can't overflow.
            if (lBufferSize > 2147483646L)
            {
                nBufSize = 2147483646;
            }
            else
            {
                nBufSize = (int) lBufferSize;
            }

            if (DEBUG_DYNAMIC_BUFFER)
            {
                System.out.println("AdjustTransferBuffer: " + nBufSize);
            }

            // Release the old buffer.
            m_aBuffer = null;

            try
            {
                // Try to allocate the new buffer.
                m_aBuffer = new byte[nBufSize];
            }
            catch (Exception e)
            {
                // An OutOfMemoryError is an Error, not an Exception, so these catch blocks don't
                // handle a failed allocation.
                try
                {
                    // Try garbage-collecting and attempting a second allocation.
                    System.gc();
                    m_aBuffer = new byte[nBufSize];
                }
                catch (Exception ex)
                {
                    if (DEBUG)
                    {
                        ex.printStackTrace();
                        CDebugLog.ASSERT(getClass().getName(), CDebugLog.GetLineNumber(),
                                         "Failed to create a dynamic buffer.", false);
                    }
                    bContinue = false;
                    // When the retry fails, cancel is set so the transfer loop stops, because
                    // m_aBuffer is left null.
                    SetCancel(true);
                }
            }
        }

        return bContinue;
    }

    /**
     * Calculates the current transfer rate in B/s.
     *
     * @param lCurTime   The current time in milliseconds.
     * @param lStartTime The start time in milliseconds to subtract from the current time.
     * @param lNumOfBytes   The current number of bytes read.
     *
     * @return The current transfer rate in B/s.
     */
    public static long CalcBytesPerSecond(long lCurTime, long lStartTime, long lNumOfBytes)
    {
        return CalcBytesPerSecond(lCurTime - lStartTime, lNumOfBytes);
    }

    /**
     * Calculates the current transfer rate in B/s.
     *
     * @param lElapsedTimeInMillis The elapsed time in milliseconds.
     * @param lNumOfBytes          The number of bytes read within the elapsed time.
     *
     * @return The current transfer rate in B/s.
     */
    public static long CalcBytesPerSecond(long lElapsedTimeInMillis, long lNumOfBytes)
    {
        long lBytesPerSecond = 0;
        double dSecondsElapsed = lElapsedTimeInMillis / 1000.0;
        // Round up the seconds.
        long lSecondsElapsed = (long) Math.ceil(dSecondsElapsed);

        // Avoid a divide-by-zero problem.
        if (lSecondsElapsed < 1)
        {
            lSecondsElapsed = 1;
        }

        lBytesPerSecond = (lNumOfBytes / lSecondsElapsed);

        return lBytesPerSecond;
    }

    /**
     * Gets the ITransferStatsListener objects which are notified when FireTransferStats(CTransferStatsEvent) is called.
     *
     * @return The vector containing the transfer stats listener objects.
     */
    protected Vector<ITransferStatsListener> GetTransferStatsListeners()
    {
        return m_aTransferStatsListeners;
    }

    /**
     * Adds an ITransferStatsListener object which is notified when FireTransferStats(CTransferStatsEvent) is called.
     *
     * @param rListener The transfer stats listener object.
     */
    public void AddTransferStatsListener(ITransferStatsListener rListener)
    {
        if (GetTransferStatsListeners() != null)
        {
            if (rListener != null)
            {
                GetTransferStatsListeners().add(rListener);
            }
        }
    }

    /**
     * Removes an ITransferStatsListener object.
     *
     * @param rListener The transfer stats listener object.
     */
    public void RemoveTransferStatsListener(ITransferStatsListener rListener)
    {
        if (GetTransferStatsListeners() != null)
        {
            if (rListener != null)
            {
                GetTransferStatsListeners().remove(rListener);
            }
        }
    }

    /**
     * Notifies the listeners of transfer status updates.
     *
     * @param rEvent The object containing information about the current state of the transfer.
     */
    protected void FireTransferStats(CTransferStatsEvent rEvent)
    {
        assert rEvent != null;
        assert GetTransferStatsListeners() != null;

        // Loop through all listeners once in reverse order.
        for (int nIdx = (GetTransferStatsListeners().size() - 1); nIdx >= 0; nIdx--)
        {
            ITransferStatsListener rListener = GetTransferStatsListeners().get(nIdx);
            if (rListener != null)
            {
                rListener.OnUpdateTransferStats(rEvent);
            }
        }
    }

    /**
     * Sends a keepalive so that the server does not disconnect this connection.
     *
     * @param bUseGZIPCompressor Determines if compression should be used.
     * @param arNoopObj          Receives the CNoop object for this noop reply.
     *
     * @return An array of error codes.
     */
    public int[] SendNoop(boolean bUseGZIPCompressor, CNoop[] arNoopObj)
    {
        int[] anRet = new int[2];
        int nParseRc = 1;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateNoop();

            String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

            // Perform a GET request.
            if ((anRet[0] = Get(rURL, asHeaderInfo)) == 200)
            {
                String sAcceptEncoding = GetHeaderValue("Accept-Encoding", anRet);
                if (sAcceptEncoding != null && anRet[0] == 200)
                {
                    sAcceptEncoding = sAcceptEncoding.toLowerCase();
                }

                if (anRet[0] == 200)
                {
                    // Read the response body to obtain the final return code.
                    InputStream inStream = GetInputStream(anRet);

                    // Opening the InputStream sets the interpreted return code.
                    if (anRet[0] == 200 && inStream != null)
                    {
                        CNoop rNoop = CreateNoop();

                        if (arNoopObj != null && arNoopObj.length > 0)
                        {
                            arNoopObj[0] = rNoop;
                        }

                        // nParseRc is never set from this parse, so the retry below never runs.
                        rNoop.Parse(inStream, bUseGZIPCompressor);

                        if (GetConnectionInfo() != null)
                        {
                            GetConnectionInfo().SetCaseSensitiveOS(rNoop.IsCaseSensitiveOS());
                        }
                        if (CRhinoApp.GET_RHINO_APP() != null &&
                            CRhinoApp.GET_RHINO_APP().GetConnectionAttrs() != null &&
                            CRhinoApp.GET_RHINO_APP().GetConnectionAttrs() != GetConnectionInfo())
                        {
                            CRhinoApp.GET_RHINO_APP().GetConnectionAttrs().SetCaseSensitiveOS(
                                    rNoop.IsCaseSensitiveOS());
                        }

                        // Get the result code.
                        anRet[1] = rNoop.GetResult();
                        rNoop.Destroy();
                        rNoop = null;

                        // Close the connection and socket.
                        CloseInputStream(inStream);
                    }
                }
            }
            else if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        // Retry without compression.
        if (nParseRc == 3)
        {
            // The retry turns compression off, so there is at most one extra attempt.
            anRet = SendNoop(false, arNoopObj);
        }

        return anRet;
    }

    /**
     * Same as SendNoop(boolean, CNoop[]) but utilizes current compression setting.
     *
     * @param arNoopObj Receives the CNoop object for this noop reply.
     *
     * @return An array of error codes.
     *
     * @see #SendNoop(boolean, CNoop[])
     */
    public int[] SendNoop(CNoop[] arNoopObj)
    {
        return SendNoop(UseCompression(), arNoopObj);
    }

    /**
     * Performs a server logout.
     *
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendLogout(boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateLogout();

            String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

            // The response body is not read.
            if ((anRet[0] = Get(rURL, asHeaderInfo)) == 200)
            {
                anRet[1] = 0;
            }

            // The logout response body is never parsed; a 200 alone counts as success.
            Disconnect();
        }
        return anRet;
    }

    /**
     * Same as above but without compression.
     *
     * @return An array of error codes.
     */
    public int[] SendLogout()
    {
        return SendLogout(false);
    }

    /**
     * Changes the login password for the current user.
     *
     * @param sOldPword          The previous password for this user.
     * @param sNewPword          The new password for this user.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendChangePassword(String sOldPword, String sNewPword, boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        int nParseRc = 1;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateChangePassword();

            StringBuilder sData = new StringBuilder();

            // Append form variables.
            sData.append("old_password=" + CSUURLFactory.URLEncode(sOldPword));
            sData.append("&");
            sData.append("new_password=" + CSUURLFactory.URLEncode(sNewPword));

            String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

            byte[] aData = sData.toString().getBytes();
            int nContentLen = aData.length;

            // The form body is URL-encoded key=value pairs joined with '&', and its byte length is
            // the Content-Length.
            if ((anRet[0] = Post(rURL, asHeaderInfo, nContentLen)) == 1)
            {
                // Instantiate an OutputStream.
                OutputStream outStream = null;
                // Instantiate an InputStream.
                InputStream inStream = null;

                try
                {
                    // Get the OutputStream.
                    outStream = GetOutputStream();

                    // Write the form data.
                    outStream.write(aData, 0, nContentLen);
                    outStream.flush();

                    // Close the OutputStream before reading the response.
                    outStream = CloseOutputStream(outStream);

                    // Read the HTTP response code.
                    anRet[0] = GetHTTPResponseCode();

                    // Read the response body to obtain the final return code.
                    inStream = GetInputStream(anRet);
                    // Opening the InputStream sets the interpreted return code.
                    if (anRet[0] == 200 && inStream != null)
                    {
                        CResult rResult = new CResult(this);
                        nParseRc = rResult.Parse(inStream, bUseGZIPCompressor);
                        anRet[1] = rResult.GetResult();
                        rResult.Destroy();
                        rResult = null;

                        // Close the connection and socket.
                        inStream = CloseInputStream(inStream);
                    }
                }
                catch (IOException ioe)
                {
                    if (DEBUG)
                    {
                        ioe.printStackTrace();
                    }
                    anRet[1] = 11038;
                }
                finally
                {
                    // Ensure any open OutputStream(s) for this directive are closed.
                    CloseOutputStream();

                    // Ensure any open InputStream(s) for this directive are closed.
                    CloseInputStream();
                }
            }
            else if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        // Retry without compression.
        if (nParseRc == 3)
        {
            anRet = SendChangePassword(sOldPword, sNewPword, false);
        }

        return anRet;
    }

    /**
     * Same as SendChangePassword(String, String, boolean) but utilizes current compression setting.
     *
     * @param sOldPword The previous password for this user.
     * @param sNewPword The new password for this user.
     *
     * @return An array of error codes.
     *
     * @see #SendChangePassword(String, String, boolean)
     */
    public int[] SendChangePassword(String sOldPword, String sNewPword)
    {
        return SendChangePassword(sOldPword, sNewPword, UseCompression());
    }

    /**
     * Changes the user's email address.
     *
     * @param sNewEmail          The new email address of this user.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    public int[] SendChangeEmail(String sNewEmail, boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        int nParseRc = 1;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateChangeEmail();

            StringBuilder sData = new StringBuilder();

            // Append form variables.
            sData.append("emailaddress=" + CSUURLFactory.URLEncode(sNewEmail));

            String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

            byte[] aData = sData.toString().getBytes();
            int nContentLen = aData.length;

            if ((anRet[0] = Post(rURL, asHeaderInfo, nContentLen)) == 1)
            {
                // Instantiate an OutputStream.
                OutputStream outStream = null;
                // Instantiate an InputStream.
                InputStream inStream = null;

                try
                {
                    // Get the OutputStream.
                    outStream = GetOutputStream();
                    if (outStream != null)
                    {
                        // Write the form data.
                        outStream.write(aData, 0, nContentLen);
                        outStream.flush();

                        // Close the OutputStream before reading the response.
                        outStream = CloseOutputStream(outStream);

                        // Read the HTTP response code.
                        anRet[0] = GetHTTPResponseCode();

                        // Read the response body to obtain the final return code.
                        inStream = GetInputStream(anRet);
                        // Opening the InputStream sets the interpreted return code.
                        if (anRet[0] == 200 && inStream != null)
                        {
                            CResult rResult = new CResult(this);
                            nParseRc = rResult.Parse(inStream, bUseGZIPCompressor);
                            anRet[1] = rResult.GetResult();
                            rResult.Destroy();
                            rResult = null;

                            // Close the connection and socket.
                            inStream = CloseInputStream(inStream);
                        }
                    }
                    else
                    {
                        anRet[1] = 11004;
                    }
                }
                catch (IOException ioe)
                {
                    if (DEBUG)
                    {
                        ioe.printStackTrace();
                    }
                    anRet[1] = 11039;
                }
                finally
                {
                    // Ensure any open OutputStream(s) for this directive are closed.
                    CloseOutputStream();

                    // Ensure any open InputStream(s) for this directive are closed.
                    CloseInputStream();
                }
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        // Retry without compression.
        if (nParseRc == 3)
        {
            anRet = SendChangeEmail(sNewEmail, false);
        }

        return anRet;
    }

    /**
     * Same as SendChangeEmail(String, boolean) but utilizes current compression setting.
     *
     * @param sNewEmail The new email address of this user.
     *
     * @return An array of error codes.
     *
     * @see #SendChangeEmail(String, boolean)
     */
    public int[] SendChangeEmail(String sNewEmail)
    {
        return SendChangeEmail(sNewEmail, UseCompression());
    }

    /**
     * Polls the server for the result of a file upload.
     *
     * @param lTransferID     The transfer ID associated with this upload operation.
     * @param bUseGZIPCompres Determines if compression should be used.
     *
     * @return The error codes from the server (or a timeout code after 30 seconds).
     */
    private int[] PollForResult(long lTransferID, boolean bUseGZIPCompres)
    {
        int[] anRet = null;
        // Sets the timeout threshold of 30 seconds (in milliseconds).
        long lTimeout = System.currentTimeMillis() + 30000;
        boolean bContinue = true;
        // This is false on entry, so at least one status request is always sent.
        boolean bTimedOut = System.currentTimeMillis() >= lTimeout;

        // Ask for the transfer status until a final result arrives or the timeout passes.
        while (bContinue && !bTimedOut)
        {
            bTimedOut = System.currentTimeMillis() >= lTimeout;

            anRet = SendTransferStats(lTransferID, bUseGZIPCompres);

            // Stop once the server returns a final result code.
            if (anRet != null &&
                anRet.length == 2 &&
                anRet[0] == 200 &&
                anRet[1] != DEFAULT_SU_RESULT_CODE &&
                anRet[1] != 6 &&
                anRet[1] != 9)
            {
                bContinue = false;
            }
        }

        if (anRet != null &&
            anRet.length == 2 &&
            anRet[1] == DEFAULT_SU_RESULT_CODE)
        {
            // When the server never gave a result code, 1 is reported in its place.
            anRet[1] = 1;
        }

        if (bTimedOut)
        {
            // anRet may still be null here if SendTransferStats returned null on every pass.
            anRet[1] = 20;
        }

        return anRet;
    }

    /**
     * Requests the status of a transfer from the server.
     *
     * @param lTransferID        The transfer ID associated with the transfer.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes consisting of the HTTP response code and the SU result code.
     */
    public int[] SendTransferStats(long lTransferID, boolean bUseGZIPCompressor)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateTransferStats(lTransferID);

            anRet = GetResult(rURL, bUseGZIPCompressor);
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    //###########################################################################
    //--------------------------       LISTENERS       --------------------------
    //###########################################################################

    /**
     * Gets the directory listener objects which are passed to each listing.
     *
     * @return The vector containing Dir Listener objects.
     */
    protected Vector<IListDirListener<CFile>> GetListDirListeners()
    {
        return m_aListDirListeners;
    }

    /**
     * Adds a directory listener object which is passed to each listing.
     *
     * @param rListener The Dir Listener object.
     */
    public void AddListDirListener(IListDirListener<CFile> rListener)
    {
        if (GetListDirListeners() != null)
        {
            if (rListener != null)
            {
                GetListDirListeners().add(rListener);
            }
        }
    }

    /**
     * Removes a directory listener object.
     *
     * @param rListener The Dir Listener object.
     */
    public void RemoveListDirListener(IListDirListener<CFile> rListener)
    {
        if (GetListDirListeners() != null)
        {
            if (rListener != null)
            {
                GetListDirListeners().remove(rListener);
            }
        }
    }

    /**
     * Gets the number of registered directory listener objects.
     *
     * @return The number of directory listeners.
     */
    public int GetListDirListenerCount()
    {
        int nCount = 0;

        if (GetListDirListeners() != null)
        {
            nCount = GetListDirListeners().size();
        }

        return nCount;
    }

    /**
     * Gets the IListDirListener listener object at the specified index.
     *
     * @param nIndex The index of the listener object.
     *
     * @return The IListDirListener listener object at the specified index.
     */
    public IListDirListener<CFile> GetListDirListener(int nIndex)
    {
        IListDirListener<CFile> rListener = null;

        if (GetListDirListeners() != null)
        {
            if (nIndex >= 0 && nIndex < GetListDirListenerCount())
            {
                rListener = GetListDirListeners().get(nIndex);
            }
        }

        return rListener;
    }

    //###########################################################################
    //------------------------       TRANSFER I/O        --------------------------
    //###########################################################################

    /**
     * Returns the resume on/off toggle for a transfer.
     *
     * @return <b>true</b> if resume is enabled for this transfer<br/>
     * <b>false</b> if resume is disabled
     */
    public synchronized boolean GetResume()
    {
        return m_bResume;
    }

    /**
     * Enables or disables resuming for transfers.
     *
     * @param bResume The new resume setting.
     */
    public synchronized void SetResume(boolean bResume)
    {
        m_bResume = bResume;
    }

    /**
     * Finds the current size of the destination file, used by SendDownload() and SendUpload().
     *
     * @param sAbsToPath     The desired absolute file path.
     * @param bDestIsRemote  If false, destination is local.
     *
     * @return The index at which to start the operation.
     *
     * @see #SendDownload(String, long, String, boolean, int, int, long)
     * @see #SendUpload(long, String, long, String, long)
     */
    private long FindResumeStartIndex(String sAbsToPath, boolean bDestIsRemote)
    {
        long lStart = 0;

        if (bDestIsRemote)
        {
            // Listing the remote target replaces m_RemoteFile with the result of that listing.
            int[] anRetCodes = SendListPath(sAbsToPath, false);
            if (anRetCodes != null &&
                anRetCodes.length == 2 &&
                anRetCodes[0] == 200 &&
                anRetCodes[1] == 0 &&
                GetListDir() != null)
            {
                // The first child of the listing is taken as the target file, and its size is the
                // resume offset.
                CFile fChild = GetListDir().GetFile(0);
                if (fChild != null)
                {
                    lStart = fChild.GetSize();
                }
            }
        }
        else
        {
            File fDest = new File(sAbsToPath);

            if (fDest != null && fDest.exists())
            {
                lStart = fDest.length();
            }
        }

        return lStart;
    }

    /**
     * Sets the start byte index requested in the Range HTTP header field.
     */
    private void SetResumeStartIndex(long lStartIndex)
    {
        m_lResumeStartIndex = lStartIndex;
    }

    /**
     * Gets the start byte index requested in the Range HTTP header field.
     */
    private long GetResumeStartIndex()
    {
        return m_lResumeStartIndex;
    }

    /**
     * Sets the end byte index requested in the Range HTTP header field.
     * @param lEndIndex The end byte index.
     */
    private void SetResumeEndIndex(long lEndIndex)
    {
        m_lResumeEndIndex = lEndIndex;
    }

    /**
     * Gets the end byte index requested in the Range HTTP header field.
     */
    private long GetResumeEndIndex()
    {
        return m_lResumeEndIndex;
    }

    /**
     * Sets the resume range for the server to know which part of a file is being requested.
     *
     * @param lStartIndex Determines which index to start reading.
     * @param lEndIndex Determines which index to end reading.
     */
    private void SetResumeRange(long lStartIndex, long lEndIndex)
    {
        SetResumeStartIndex(lStartIndex);
        SetResumeEndIndex(lEndIndex);
    }

    //###########################################################################
    //----------------------  Extended SU Directives Section  --------------------
    //###########################################################################

    /**
     * Gets the URL of a media object on the remote server.
     *
     * @param sAbsFromPath The location of the media object.
     *
     * @return The URL for this media object.
     */
    public URL GetDownloadMediaURI(String sAbsFromPath)
    {
        URL url = null;

        if (GetURLFactory() != null)
        {
            url = GetURLFactory().CreateDownloadMedia(sAbsFromPath);
        }

        return url;
    }

    //###########################################################################
    //-------------------------  Directory Size and Space  ------------------------
    //###########################################################################

    /**
     * Retrieves the size of the given directory (must be absolute path).
     *
     * @param sAbsPath The absolute path on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendGetDirectorySize(String sAbsPath)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateGetDirectorySize(sAbsPath);
            CDirSize rDirSize = new CDirSize(this);
            // The size is stored even on failure, in which case it is whatever the parser holds.
            anRet = Get(rURL, UseCompression(), rDirSize);

            if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            // Store the total directory size.
            m_lDirectorySize = rDirSize.GetDirectorySize();

            rDirSize.Destroy();
            rDirSize = null;
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Retrieves the space available for the given directory on the remote server.
     *
     * @param sAbsPath The absolute path on the remote server.
     *
     * @return An array of error codes.
     */
    public int[] SendGetSpaceAvailable(String sAbsPath)
    {
        int[] anRet = new int[2];
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateGetSpaceAvailable(sAbsPath);
            CSpaceAvailable rSpaceAvail = new CSpaceAvailable(this);
            anRet = Get(rURL, UseCompression(), rSpaceAvail);

            if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            // Store the space available.
            m_lSpaceAvailable = rSpaceAvail.GetSpaceAvailable();

            rSpaceAvail.Destroy();
            rSpaceAvail = null;
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Gets the size of the directory contents from the last directory size request.
     *
     * @return The size of the directory's contents.
     */
    public long GetDirSize()
    {
        return m_lDirectorySize;
    }

    /**
     * Gets the space available from the last space available request.
     *
     * @return The amount of free space for a user directory.
     */
    public long GetSpaceAvailable()
    {
        return m_lSpaceAvailable;
    }

    /**
     * Gets the directory changed message from the last listing.
     *
     * @return The modified directory message.
     */
    public String GetDirChangeMsg()
    {
        return m_sDirChangeMsg;
    }

    /**
     * Downloads an image from the remote server.
     *
     * @param sFromServerPath     The remote path where the file to download is located.
     * @param sToClientPath       The local path where the file should be saved.
     * @param sModifiedTimestamp   The If-Modified-Since value for the existing file, if any.
     *
     * @return An array of error codes.
     */
    public int[] SendGetImage(String sFromServerPath,
                              String sToClientPath,
                              String sModifiedTimestamp)
    {
        int[] anRet = new int[2];
        boolean bUseCompression = false;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateImage(sFromServerPath);

            String[] asHeaderInfo = CompileRequestHeader(bUseCompression);

            // A conditional request lets the server answer 304 when the image is unchanged, which
            // is reported as success.
            if (sModifiedTimestamp != null && !sModifiedTimestamp.isEmpty())
            {
                // Append an If-Modified-Since header to the request header.
                String[] asTemp = new String[asHeaderInfo.length];
                System.arraycopy(asHeaderInfo, 0, asTemp, 0, asHeaderInfo.length);
                asHeaderInfo = new String[asTemp.length + 2];
                System.arraycopy(asTemp, 0, asHeaderInfo, 0, asTemp.length);

                // e.g., "If-Modified-Since: Fri, 28 Nov 2008 17:06:28 GMT"
                asHeaderInfo[asHeaderInfo.length - 2] = "If-Modified-Since";
                asHeaderInfo[asHeaderInfo.length - 1] = sModifiedTimestamp;

                if (DEBUG_IMAGES)
                {
                    System.out.printf("If-Modified-Since: %s\r\n", sModifiedTimestamp);
                }
            }

            // Perform a GET request to obtain the body response (which is the file).
            if ((anRet[0] = Get(rURL, asHeaderInfo)) == 200)
            {
                if (DEBUG_IMAGES)
                {
                    System.out.printf("Images have changed (%s -> %s)\r\n", sFromServerPath, sToClientPath);
                }

                // Check for a download or image MIME type.
                String sContentType = GetHeaderValue("Content-Type", anRet);

                if (sContentType != null && anRet[0] == 200)
                {
                    sContentType = sContentType.toLowerCase();

                    if (sContentType != null &&
                        !sContentType.isEmpty() &&
                        (sContentType.equals("application/download") || sContentType.startsWith("image")))
                    {
                        // Perform file I/O.
                        DownloadToFile(sToClientPath, anRet);
                    }
                    else
                    {
                        if (DEBUG_IMAGES)
                        {
                            System.out.printf("Could not download image (%s -> %s)\r\n", sFromServerPath, sToClientPath);
                        }

                        // The image was not downloaded.
                        anRet[1] = 1;
                        // An unexpected content type leaves the response unread, so the stream is
                        // closed here.
                        CloseInputStream();
                    }
                }
            }
            else if (anRet[0] == 304)
            {
                // The image has not changed on the server.
                anRet[1] = 0;

                if (DEBUG_IMAGES)
                {
                    System.out.printf("Images have not changed (%s -> %s)\r\n", sFromServerPath, sToClientPath);
                }
            }
            else if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    //###########################################################################
    //--------------------------   Socket and HTTP Helper Section ---------------------------
    //###########################################################################

    /**
     * Constructs a new Noop object.
     *
     * @return The new Noop object.
     */
    protected CNoop CreateNoop()
    {
        return new CNoop(this);
    }

    /**
     * Downloads a resource file from the remote server.
     *
     * @param sFromServerPath     The remote path where the file to download is located.
     * @param sToClientPath       The local path where the file should be saved.
     * @param sModifiedTimestamp   The If-Modified-Since value for the existing file, if any.
     *
     * @return An array of error codes.
     */
    public int[] SendGetResource(String sFromServerPath,
                                 String sToClientPath,
                                 String sModifiedTimestamp)
    {
        int[] anRet = new int[2];
        boolean bUseCompression = false;
        anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
        anRet[1] = DEFAULT_SU_RESULT_CODE;

        if (GetURLFactory() != null)
        {
            URL rURL = GetURLFactory().CreateDownloadResource(sFromServerPath);

            String[] asHeaderInfo = CompileRequestHeader(bUseCompression);

            if (sModifiedTimestamp != null && !sModifiedTimestamp.isEmpty())
            {
                // Append an If-Modified-Since header to the request header.
                String[] asTemp = new String[asHeaderInfo.length];
                System.arraycopy(asHeaderInfo, 0, asTemp, 0, asHeaderInfo.length);
                asHeaderInfo = new String[asTemp.length + 2];
                System.arraycopy(asTemp, 0, asHeaderInfo, 0, asTemp.length);

                // e.g., "If-Modified-Since: Fri, 28 Nov 2008 17:06:28 GMT"
                asHeaderInfo[asHeaderInfo.length - 2] = "If-Modified-Since";
                asHeaderInfo[asHeaderInfo.length - 1] = sModifiedTimestamp;

                if (DEBUG_SERVER_RESOURCES)
                {
                    System.out.printf("If-Modified-Since: %s\r\n", sModifiedTimestamp);
                }
            }

            // Perform a GET request to obtain the body response (which is the file).
            if ((anRet[0] = Get(rURL, asHeaderInfo)) == 200)
            {
                // Check for a download or archive MIME type.
                String sContentType = GetHeaderValue("Content-Type", anRet);

                if (sContentType != null && anRet[0] == 200)
                {
                    sContentType = sContentType.toLowerCase();

                    if (sContentType != null &&
                        !sContentType.isEmpty() &&
                        (sContentType.equals("application/download") ||
                         sContentType.startsWith("application/zip")))
                    {
                        // Perform file I/O.
                        DownloadToFile(sToClientPath, anRet);
                    }
                    else
                    {
                        if (DEBUG_SERVER_RESOURCES)
                        {
                            System.out.printf("Could not download resource (%s -> %s)\r\n", sFromServerPath, sToClientPath);
                        }

                        // The resource file was not downloaded.
                        anRet[1] = 1;
                        CloseInputStream();
                    }
                }
            }
            else if (anRet[0] == 304)
            {
                // The file has not changed on the server.
                anRet[1] = 0;

                if (DEBUG_SERVER_RESOURCES)
                {
                    System.out.printf("Resource file has not changed (%s -> %s)\r\n", sFromServerPath, sToClientPath);
                }
            }
            else if (anRet[0] == -1)
            {
                anRet[1] = 11002;
            }

            Disconnect();
        }
        else
        {
            anRet[1] = 11001;
        }

        return anRet;
    }

    /**
     * Sends a GET command to the remote server and parses the response with the given parser.
     *
     * @param rURL               The URL containing the request information.
     * @param bUseGZIPCompressor Determines if compression should be used.
     * @param rResponseParser    The parser for the response body.
     *
     * @return An array of error codes.
     */
    protected int[] Get(URL rURL, boolean bUseGZIPCompressor, CParsedObj rResponseParser)
    {
        int[] anRetCodes = new int[]{DEFAULT_HTTP_RESPONSE_CODE, DEFAULT_SU_RESULT_CODE};

        // Ensure correct parameters.
        if (rURL != null)
        {
            if (rResponseParser != null)
            {
                String[] asHeaderInfo = CompileRequestHeader(bUseGZIPCompressor);

                if ((anRetCodes[0] = Get(rURL, asHeaderInfo)) == 200)
                {
                    // Instantiate an InputStream.
                    InputStream inStream = null;

                    inStream = GetInputStream(anRetCodes);

                    if (inStream != null)
                    {
                        if (anRetCodes[0] == 200)
                        {
                            int nParsedResult = 1;
                            nParsedResult = rResponseParser.Parse(inStream, bUseGZIPCompressor);

                            // A parse result of 3 with compression on resends the request once
                            // without compression. Without compression, result 3 just records the
                            // parser's code.
                            if (nParsedResult == 3 && bUseGZIPCompressor)
                            {
                                // Resend the request without compression.
                                anRetCodes = Get(rURL, false, rResponseParser);
                            }
                            else
                            {
                                // Get the error code from the parser.
                                anRetCodes[1] = rResponseParser.GetResult();
                            }
                        }
                    }
                    else
                    {
                        anRetCodes[1] = 11003;
                    }

                    Disconnect();
                }
                else if (anRetCodes[0] == -1)
                {
                    anRetCodes[1] = 11002;
                }
            }
            else
            {
                anRetCodes[1] = 11024;
            }
        }
        else
        {
            if (DEBUG)
            {
                CDebugLog.ASSERT(CSUConnection.class.getName(), CDebugLog.GetLineNumber(),
                                 "Programming error, invalid argument.");
            }
            anRetCodes[1] = 11023;
        }

        return anRetCodes;
    }

    /**
     * Sends a GET command and parses an XML Result object from the response.
     *
     * @param rURL               The URL containing the request information.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    protected int[] GetResult(URL rURL, boolean bUseGZIPCompressor)
    {
        CResult rResult = new CResult(this);
        int[] anRetCodes = Get(rURL, bUseGZIPCompressor, rResult);
        rResult.Destroy();
        rResult = null;

        return anRetCodes;
    }

    /**
     * Sends a GET command and parses a listing from the response.
     *
     * @param rURL               The URL containing the request information.
     * @param bUseGZIPCompressor Determines if compression should be used.
     *
     * @return An array of error codes.
     */
    protected int[] GetListing(URL rURL, boolean bUseGZIPCompressor)
    {
        CListing rListing = new CListing(this);

        // Listeners are attached to this single listing only and removed again after the request,
        // so the listing doesn't keep them.
        for (Iterator<IListDirListener<CFile>> itr = GetListDirListeners().iterator(); itr.hasNext();)
        {
            IListDirListener<CFile> rListener = itr.next();
            rListing.AddListDirListener(rListener);
        }

        int[] anRetCodes = Get(rURL, bUseGZIPCompressor, rListing);

        // Remove these listener objects after the directory is listed.
        for (Iterator<IListDirListener<CFile>> itr = GetListDirListeners().iterator(); itr.hasNext();)
        {
            IListDirListener<CFile> rListener = itr.next();
            rListing.RemoveListDirListener(rListener);
        }

        // Retrieve the directory modified message from the Listing.
        m_sDirChangeMsg = rListing.GetDirChangeMsg();
        // Retrieve the parent directory object from the Listing.
        m_RemoteFile = rListing.TakeParent();

        rListing.Destroy();
        rListing = null;

        return anRetCodes;
    }

    //###########################################################################
    //---------------------------  Cleanup Section  ------------------------------
    //###########################################################################

    /**
     * Cleans up internal data structures before releasing all resources previously acquired.
     *
     * @see com.zenbelio.net.HTTP.CHTTPConnection#Destroy()
     */
    @Override
    public void Destroy()
    {
        // Nullify all pointers.
        m_rConnectionInfo = null;

        m_URLFactory = null;
        // The remote listing is freed only while this object still owns it.
        if (m_RemoteFile != null)
        {
            m_RemoteFile.Destroy();
        }
        m_RemoteFile = null;

        m_aBuffer = null;

        if (m_aTransferStatsListeners != null)
        {
            m_aTransferStatsListeners.clear();
        }
        m_aTransferStatsListeners = null;

        m_DateFormatter = null;

        if (m_aListDirListeners != null)
        {
            m_aListDirListeners.clear();
        }
        m_aListDirListeners = null;

        super.Destroy();
    }
}
