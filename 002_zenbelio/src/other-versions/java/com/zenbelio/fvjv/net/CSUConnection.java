package com.zenbelio.fvjv.net;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.net.CHTTPConnection;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.parsers.CDirSize;
import com.zenbelio.fvjv.parsers.CListing;
import com.zenbelio.fvjv.parsers.CNoop;
import com.zenbelio.fvjv.parsers.CResult;
import com.zenbelio.fvjv.parsers.CSpaceAvailable;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Provides ability to send/receive data specific to Serv-U requests and responses.
 * @see com.zenbelio.fvjv.net.CSUURLFactory
 * @see com.zenbelio.base.parsers.CParsedObj
 */
public class CSUConnection extends CHTTPConnection {
	/** general debug flag */
	public static final boolean DEBUG 					= CMainFrame.DEBUG;
	/**
	 * if set to true will print each transfer buffer adjustment to the console
	 */
	public static final boolean DEBUG_DYNAMIC_BUFFER 	= DEBUG & false;
	/**
	 * if set to true will cause upload buffer indices to be printed to the console
	 */
	public static final boolean DEBUG_TRACK_UPLOAD_INDICES = DEBUG & false;
	/**
	 * debug flag for listing speed
	 */
	public static final boolean DEBUG_SPEED_LISTING = DEBUG & false;
	/**
	 * if set to true will cause possible upload watchdog message to be printed to the console
	 */
	public static final boolean DEBUG_UPLOAD_WATCHDOG = DEBUG & false;
	/**
	 * Every request starts with this HTTP code so that a request never sent (for example, no URL
	 * factory) reads as "service unavailable".
	 */
	public static final int DEFAULT_HTTP_RESPONSE_CODE		= HttpURLConnection.HTTP_UNAVAILABLE;
	/**
	 * Every request starts with this Serv-U result code. Only a parsed reply or an explicit
	 * success replaces it.
	 */
	public static final int DEFAULT_SU_RESULT_CODE			= 1;
	/**
	 * The dynamic transfer buffer never shrinks below this many bytes.
	 */
	private static final int TRANSFER_BUFFER_SIZE_MINIMUM   = 1024;	
	/**
	 * This gives 5120 bytes, the starting buffer size for downloads and the upper bound for the
	 * first upload buffer.
	 */
	public static final int TRANSFER_BUFFER_SIZE_DEFAULT	= 5 * TRANSFER_BUFFER_SIZE_MINIMUM;	
	//largest number of bytes sent in a single upload request
	private static final int UPLOAD_MAX                     = Integer.MAX_VALUE - 1024;	
	//set to true to print a message every time an upload is commenced and completed
	public static final boolean DEBUG_UPLOAD_MSGS           = DEBUG & false;
	//set to true to always force an upload to be considered successful (just don't really send anything)
	public static final boolean DEBUG_UPLOAD_FILE_RET_GOOD  = DEBUG & false;
	
	private CClientInfo							m_ClientInfo;
	private CSUURLFactory						m_URLFactory;
	private String 								m_sDirChangeMsg;
	private CRemoteFile 						m_RemoteFile;
	private int									m_nNumOfThumbs  = 0;
	private int									m_nNumOfDirs    = 0;
	private long 								m_lDirectorySize;
	private long 								m_lSpaceAvailable;
	private byte[]								m_aBuffer;
	private Vector<ITransferStatsListener>		m_aTransferStatsListeners;
	private SimpleDateFormat					m_DateFormatter;
	private Vector<IListDirListener>			m_aListDirListeners;
	private boolean								m_bResume                = false;
	private long								m_lResumeStartIndex      = -1;
	private long								m_lResumeEndIndex        = -1;
	private long 								m_lNumOfBytesRead        = 0;
	private long                                m_lStartTime             = 0;
	
	/**
	 * Constructor#1<br>
	 * Provides the ability to specify a client info.
	 * @param rInfo - the client info to be used by this connection.
	 * @param nCompressionType - the compression type passed to the base connection
	 * @see com.zenbelio.fvjv.gui.CClientInfo
	 */
	public CSUConnection(CClientInfo rInfo, int nCompressionType) {
		super(nCompressionType);
		SetClientInfo(rInfo);		
		m_aTransferStatsListeners = new Vector<ITransferStatsListener>();
		m_aListDirListeners = new Vector<IListDirListener>();
		// HTTP dates use English day and month names, so the pattern is fixed to Locale.US to
		// parse and format the same whatever the default locale is.
		m_DateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
		// Dates are read and written as UTC. The upload header adds the literal " GMT" itself
		// because the pattern has no zone field.
		m_DateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Overridden to clean up any reference counted objects.
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		m_ClientInfo = null;
		super.finalize();
	}
	
	/**
	 * Sets the current client info object.
	 * @param rClientInfo - the new client info to use.
	 */
	protected void SetClientInfo(CClientInfo rClientInfo) {
		// A null client info is stored, but the URL factory stays as it was.
		m_ClientInfo = rClientInfo;
		if (m_ClientInfo != null) {
			if (m_URLFactory != null) {
				m_URLFactory = null;				
			}
			// The factory is rebuilt from the new client info, so URLs always use its host, port,
			// security and session.
			m_URLFactory = new CSUURLFactory(m_ClientInfo.IsSecure(),
											 m_ClientInfo.GetHost(),
											 m_ClientInfo.GetPublicPort(),
											 m_ClientInfo.GetSessionID());
		}
	}
	
	/**
	 * Gets the current client info.
	 * @return the client info.
	 */
	protected CClientInfo GetClientInfo() {
		return m_ClientInfo;
	}
	
	/**
	 * Gets the URL factory.
	 * @return the URL factory being used by this connection.
	 */
	protected CSUURLFactory GetURLFactory() {
		return m_URLFactory;		
	}
	
	/**
	 * Compiles a request header string array with any needed header information for our specialized
	 * header that will be sent to Serv-U.
	 * @return the string array of name, value pairings that are sent as the request header to Serv-U
	 * @throws NullPointerException when no client info is set
	 */
	private String[] CompileRequestHeader(boolean bAcceptCompression) throws NullPointerException {
		if (GetClientInfo() == null) {
			throw new NullPointerException("GetClientInfo == null in CSUConnection.CompileRequestHeader");
		}
		// Entries alternate name, value, name, value, so the array length must stay even. Callers
		// that append headers depend on this.
		String[] asRet = new String[12];
		asRet[0] = "User-Agent";
		asRet[1] = CMainFrame.GetAppNameVersion();
		asRet[2] = "Cookie";		
		asRet[3] = "Session=" + GetClientInfo().GetEncSessionID();
	    asRet[4] = "Accept-Language";
	    asRet[5] = "en-us,en;q=0.5";
	    asRet[6] = "Accept-Charset";
	    asRet[7] = "ISO-8859-1,utf-8;q=0.7,*;q=0.7";
	    asRet[8] = "X-User-Agent";
	    asRet[9] = CMainFrame.GetAppNameVersion();
	    //identifies this connection to Serv-U as an FVJV connection
	    asRet[10] = "X-Is-FVJV";
	    asRet[11] = "1";
      
		// Asking for compression grows the pair list from 12 to 14 entries.
		if (bAcceptCompression) {
			String[] asTemp = new String[asRet.length];
			System.arraycopy(asRet, 0, asTemp, 0, asRet.length);
			asRet = new String[asRet.length + 2];
			System.arraycopy(asTemp, 0, asRet, 0, asTemp.length);
			asRet[asRet.length-2] = "Accept-Encoding";
			asRet[asRet.length-1] = "gzip,deflate";
		} 
		
		return asRet;
	}
	
	/**
	 * Sends a path list request.
	 * @param rURL  - the url for the action
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private int[] SendListPath(URL rURL, boolean bUseCompression) {
		int[] anRet = new int[2];		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		
		// A cancelled connection returns the default codes without sending anything.
		if (!GetCancel()) {			
			anRet = GetListing(rURL, bUseCompression);
		}
		
		return anRet;
	}
	
	/**
	 * Sends a path list request by abs path (determines url from this method).
	 * @param sAbsPath  - the absolute path for the action
	 * @param bIsDir    - flag to designate whether sAbsPath is a file or a dir
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private int[] SendListPath(String sAbsPath, boolean bIsDir) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {
			if ((sAbsPath != null) && !sAbsPath.isEmpty()) {
				URL rURL = GetURLFactory().CreateList(sAbsPath, bIsDir);
				anRet = SendListPath(rURL, UseCompression());
			}
			else {
				if (DEBUG) {
					CUtils.ASSERT(CSUConnection.class.getName(), CUtils.GetLineNumber(),  "Programming error:  AbsPath is null for SendListPath!", false);
				}
			}
		}
		else {
			if (DEBUG) {
				CUtils.ASSERT(CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error:  GetURLFactory is null for SendListPath!", false);
			}
		}
		
		return anRet;
	}
	
	/**
	 * Gets the listing for a dir.
	 * @param sAbsPath  - the absolute path for the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendListDir(String sAbsPath) {
		return SendListPath(sAbsPath, true);
	}
	
	/**
	 * Gets the listing for a file.
	 * @param sAbsPath  - the absolute path for the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendListFile(String sAbsPath) {
		
		return SendListPath(sAbsPath, false);
	}
	
	/**
	 * Get a pointer to the last dir listing.
	 * @return ptr to the last dir request (could be null)
	 * @see com.zenbelio.fvjv.files.CRemoteFile
	 */
	public CRemoteFile GetListDir() {
		return m_RemoteFile;
	}
	
	
	/**
	 * Sends a path delete request.
	 * @param sAbsPath  - the absolute path for the action
	 * @param bIsDir    - flag to designate whether sAbsPath is a file or a dir
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private int[] SendDeletePath(String sAbsPath, boolean bIsDir, boolean bUseCompression) {
		int[] anRet = new int[2];		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {			
			URL rURL = GetURLFactory().CreateDelete(sAbsPath, bIsDir);
			anRet = GetResult(rURL, bUseCompression);
		}
		
		return anRet;
	}
	
	/**
	 * Sends a path delete request by abs path (determines url from this method).
	 * @param sAbsPath  - the absolute path for the action
	 * @param bIsDir    - flag to designate whether sAbsPath is a file or a dir
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private int[] SendDeletePath(String sAbsPath, boolean bIsDir) {
		
		return SendDeletePath(sAbsPath, bIsDir, UseCompression());
	}
	
	/**
	 * Performs a delete dir call with Serv-U.
	 * @param sAbsPath  - the absolute path for the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendDeleteDir(String sAbsPath) {
		
		return SendDeletePath(sAbsPath, true);
	}
	
	/**
	 * Performs a delete file call with Serv-U.
	 * @param sAbsPath  - the absolute path for the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendDeleteFile(String sAbsPath) {		
		return SendDeletePath(sAbsPath, false);
	}
	
	/**
	 * Sends a rename request.
	 * @param sAbsPathFrom  - abs orig path and name of the the action
	 * @param sAbsPathTo    - abs dest path and name of the the action
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendRenamePath(String sAbsPathFrom, String sAbsPathTo, boolean bUseCompression) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {			
			URL rURL = GetURLFactory().CreateRename(sAbsPathFrom, sAbsPathTo);
			anRet = GetResult(rURL, bUseCompression);
		}
		
		return anRet;
	}
	
	/**
	 * Sends a rename request by abs path (determines url from this method).
	 * @param sAbsPathFrom  - abs orig path and name of the the action
	 * @param sAbsPathTo    - abs dest path and name of the the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendRenamePath(String sAbsPathFrom, String sAbsPathTo) {
		
		return SendRenamePath(sAbsPathFrom, sAbsPathTo, UseCompression());
	}
	
	/**
	 * Sends a create dir request by abs path (determines url from this method).
	 * @param sAbsPath  - the absolute path for the action
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendCreateDir(String sAbsPath, long lLastModifiedTimestamp, boolean bUseCompression) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {			
			URL rURL = GetURLFactory().CreateDir(sAbsPath);
			anRet = GetResult(rURL, bUseCompression);
		}
		
		return anRet;
	}
		
	/**
	 * Sends a create dir request by abs path (determines url from this method).
	 * @param sAbsPath  - the absolute path for the action
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendCreateDir(String sAbsPath, long lLastModifiedTimestamp) {
		
		return SendCreateDir(sAbsPath, lLastModifiedTimestamp, UseCompression());
	}
	
	/**
	 * Sends a download request.
	 * @param sAbsFromPath  - path and name of the the action to download from
	 * @param lFromSize     - the size of the original file to download 
	 * @param sAbsToPath    - path and name of the the action to download to
	 * @param bIsThumb      - flag for whether this request is for a thumbnail
	 * @param nThumbWidth   - thumbnail pixel width of the image (only valid if bIsThumb == true)
	 * @param nThumbHeight  - thumbnail pixel height of the image (only valid if bIsThumb == true)
	 * @param lResumeStart  - the byte offset for the download resume start (value < 0 means to calc on the fly)
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendDownload(String sAbsFromPath, long lFromSize, String sAbsToPath, boolean bIsThumb, 
			                  int nThumbWidth, int nThumbHeight, long lResumeStart, boolean bUseCompression) {
		int[] anRet = new int[2];
		int nParseRc = 1;
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {
			URL rURL = GetURLFactory().CreateDownload(sAbsFromPath, bIsThumb, nThumbWidth, nThumbHeight);
			boolean bCanTransfer = true;
			String[] asHeaderInfo = CompileRequestHeader(bUseCompression);
			// A resumed download requests the whole file range first, then moves its start to the
			// byte count already present locally.
			if (GetResume() && (asHeaderInfo != null)) {
				// The end index is inclusive. For a 1000 byte file the range is 0 to 999.
				SetResumeRange(0, lFromSize - 1);
				if (lResumeStart < 0) {
					lResumeStart = FindResumeStartIndex(sAbsToPath, false);
				}
				
				// When the local file already holds lFromSize bytes or more, nothing is requested.
				// A completed stats event is fired instead, and HTTP 200 with result 0 is
				// reported.
				if (lResumeStart >= lFromSize) {
					//nothing left to download
					bCanTransfer = false;
					//inform the CUI of the situation
					CTransferStatsEvent event = new CTransferStatsEvent(0, lFromSize, lFromSize, -1, sAbsToPath);
					event.SetRecalcOverall(true);
					event.SetResumeStartIndex(lResumeStart);				
					//notify
					FireTransferStats(event);
					
					//trick the response message into a success
					anRet[0] = HttpURLConnection.HTTP_OK;
					anRet[1] = 0;
				}
				else {
					// A local file of 400 bytes from a 1000 byte source gives the header "Range:
					// bytes=400-999".
					SetResumeStartIndex(lResumeStart);				
					//set the range bytes attribute
					//Range bytes=<lResumeStart>-<GetResumeEndIndex()>
					String[] asTemp = new String[asHeaderInfo.length];
					System.arraycopy(asHeaderInfo, 0, asTemp, 0, asHeaderInfo.length);
					asHeaderInfo = new String[asTemp.length + 2];
					System.arraycopy(asTemp, 0, asHeaderInfo, 0, asTemp.length);
					asHeaderInfo[asHeaderInfo.length-2] = "Range";
					asHeaderInfo[asHeaderInfo.length-1] = "bytes=" + Long.toString(GetResumeStartIndex()) + "-" + Long.toString(GetResumeEndIndex());
				}
			}
			if (bCanTransfer) {
				// The flag is read before Get, because DownloadToFile clears it later.
				boolean bIsResume = GetResume();
				anRet[0] = Get(rURL, asHeaderInfo);
				// a resumed download answered with "Partial Content" is treated as "OK"
				if (bIsResume && anRet[0] == HttpURLConnection.HTTP_PARTIAL) {
					anRet[0] = HttpURLConnection.HTTP_OK;		
				}
				
				if (anRet[0] == HttpURLConnection.HTTP_OK) {
					String sContentType = GetHeaderValue("Content-Type", anRet);
					if ((sContentType != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
						if (sContentType != null)
							sContentType = sContentType.toLowerCase();
						// A Content-Type of "application/download", or an "image..." type when a
						// thumbnail is requested, means file data. Any other type is parsed as a
						// Serv-U result reply.
						if ((sContentType == null) || sContentType.isEmpty() ||
						!((sContentType.equals("application/download")) ||
						  (bIsThumb && sContentType.startsWith("image")))) {
							InputStream inStream = GetInputStream(anRet);
							if (anRet[0] == HttpURLConnection.HTTP_OK) {
								if (inStream != null) {
									CResult rResult = new CResult(this);
									//MIME type does not indicate a file download and can be parsed normally
									nParseRc = rResult.Parse(inStream, bUseCompression);
									anRet[1] = rResult.GetResult();
									CloseInputStream(inStream);
								}		
							}							
						}
						else {
							DownloadToFile(sAbsToPath, anRet);
						}
					}
				}
			}
			// The connection is closed after every attempt, including when no transfer took place.
			Disconnect();
		}
		// A parse result of 3 repeats the whole download once without compression. Each repeat
		// closes its own connection first.
		if ((nParseRc == 3) && bUseCompression) {
			anRet = SendDownload(sAbsFromPath, lFromSize, sAbsToPath, bIsThumb, nThumbWidth, 
	                  nThumbHeight, lResumeStart, false);
		}
		
		return anRet;
	}
	
	/**
	 * Sends a download request.
	 * @param sAbsFromPath  - path and name of the the action to download from
	 * @param lFromSize     - the size of the original file to download 
	 * @param sAbsToPath    - path and name of the the action to download to
	 * @param bIsThumb      - flag for whether this request is for a thumbnail
	 * @param nThumbWidth   - thumbnail pixel width of the image (only valid if bIsThumb == true)
	 * @param nThumbHeight  - thumbnail pixel height of the image (only valid if bIsThumb == true)
	 * @param lResumeStart  - the byte offset for the download resume start (value < 0 means to calc on the fly)
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendDownload(String sAbsFromPath, long lFromSize, String sAbsToPath, boolean bIsThumb, 
			                  int nThumbWidth, int nThumbHeight, long lResumeStart) {
		
		return SendDownload(sAbsFromPath, lFromSize, sAbsToPath, bIsThumb, 
		                    nThumbWidth, nThumbHeight, lResumeStart, UseCompression());
	}
	
	/**
	 * Downloads the contents of the input stream to a local file. The input stream should already
	 * be connected.
	 * @param sAbsToPath - the abs path of the file to create for the download
	 * @param anRet - the return codes
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private void DownloadToFile(String sAbsToPath, int[] anRet) {
		// This method clears the resume flag at the start, so any later request on this connection
		// is not treated as a resume unless the flag is set again.
		long lReceivedSize = 0;
		long lContentLen = 0;
		long lStartIndex = 0;
		boolean bIsResume = GetResume();
		SetResume(false);
		
		if ((sAbsToPath != null) && !sAbsToPath.isEmpty()) {				
			File fRecvFile = new File(sAbsToPath);
			// A missing target file is created empty. If creation fails, the download is skipped
			// and the codes are left unchanged.
			if (!fRecvFile.exists()) {
				try {
					if (!fRecvFile.createNewFile()) {
						fRecvFile = null;
					}						
				}
				catch (IOException ioe) {
					fRecvFile = null;
					if (DEBUG) {
						CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Could not create Local target file.", true);
					}
				}					
			}
			if ((fRecvFile != null) && fRecvFile.exists()) {
				BufferedInputStream inStream = null;
				FileOutputStream outStream = null;
				fRecvFile.setWritable(true);	
				
				long lStartTime = System.currentTimeMillis();
				// When no usable Last-Modified header arrives, the file gets the time the download
				// began as its timestamp.
				long lLastModified = lStartTime;
				try {					
					// keep the data on disk when resume option is set to true
					boolean bAppendToFile = false;
					if (bIsResume) {
						bAppendToFile = true;
					}
					// A resume keeps the existing file and writes from byte 0 unless the reply's
					// range moves it. Otherwise, the file is truncated and written from the start.
					if (bAppendToFile) {
						outStream = new FileOutputStream(new RandomAccessFile(fRecvFile, "rw").getFD());
					}
					else {
						outStream = new FileOutputStream(fRecvFile, bAppendToFile);
					}
				}
				catch (Exception ex) {
					if (DEBUG) {
						ex.printStackTrace();
					}
				}
				if(outStream != null) {
					try {
						inStream = GetInputStream(anRet);
						if ((anRet[0] == HttpURLConnection.HTTP_OK) && (inStream != null)) {
							if ((inStream == null) || (outStream == null)) {
								throw new NullPointerException("Failed to get InputStream or OutputStream");
							}
							String sHeaderVal = null;
							//the content length and Last-Modified must be set in the
							//response headers
							sHeaderVal = GetHeaderValue("Content-Length", anRet);
							if ((sHeaderVal != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
								// if Content Length not set or empty
								if (sHeaderVal==null|| sHeaderVal.isEmpty()) {
									sHeaderVal = GetHeaderValue("X-Content-Length", anRet);
								}
								if ((sHeaderVal != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
									lContentLen = Long.parseLong(sHeaderVal);
							        sHeaderVal = GetHeaderValue("Last-Modified", anRet);				        
									if ((sHeaderVal != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
										try {
											// Last-Modified is parsed with the UTC formatter. A
											// parse failure keeps the previous timestamp.
											Date dtLastMod = m_DateFormatter.parse(sHeaderVal);
											lLastModified = dtLastMod.getTime();
										}
										catch (Exception ex) {
											if (DEBUG) {
												ex.printStackTrace();
											}
										}
										// SU-Last-Modified is read as seconds and overrides
										// Last-Modified. For example, 1700000000 becomes
										// 1700000000000 ms.
										sHeaderVal = GetHeaderValue("SU-Last-Modified", anRet);
										if ((sHeaderVal != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
											lLastModified = Long.parseLong(sHeaderVal);
											lLastModified *= 1000;
										}
				                        int nOffset = 0;
				                        long lMarkerTime = 0;
				                        long lBytesPerSec = 0;
				                        int nRead = 0;
										if (bIsResume) {
											// A Content-Range of "bytes 400-999/1000" sets the
											// start index to 400 and the total to 1000. The
											// counters then run from the resume offset up to the
											// full file size.
											String sContentRange = GetHeaderValue("Content-Range", anRet);
											if ((sContentRange != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
												sHeaderVal = sContentRange;
												String sRemove = "bytes ";
												sHeaderVal = sHeaderVal.substring(sRemove.length());
												int nHyphenIdx = sHeaderVal.indexOf("-");
												int nSlashIdx = sHeaderVal.indexOf("/");
												String sStartIndex = sHeaderVal.substring(0, nHyphenIdx);
												sHeaderVal.substring(nHyphenIdx + 1, nSlashIdx);
												String sFileSize = sHeaderVal.substring(nSlashIdx + 1);

												lStartIndex = Long.parseLong(sStartIndex);
												long lFileSize = Long.parseLong(sFileSize);
												
												//continue counting from the resume offset
												lReceivedSize = lStartIndex;
												//the total is the full file size from the content range
												lContentLen = lFileSize;
												
												// Writing starts at the range start in the local
												// file, so the new bytes line up with the server
												// offset.
												outStream.getChannel().position(lStartIndex);
											}
										}
					                    if (anRet[0] == HttpURLConnection.HTTP_OK) {
											boolean bRecalcOverallOnce = true;
											boolean bRecalcOverall = false;
											long lCalcPerSecSize = lReceivedSize;
											long lResumeReceivedSize = 0;										
											
											m_aBuffer = new byte[TRANSFER_BUFFER_SIZE_DEFAULT];
											// An empty file gets a single stats event marked as
											// empty, because the read loop below never runs for
											// it.
											if (lContentLen == 0)
											{
												CTransferStatsEvent event = new CTransferStatsEvent(nRead, lReceivedSize, lContentLen, 
												                                                    lBytesPerSec, sAbsToPath);
												event.SetRecalcOverall(bRecalcOverall);						
												event.SetResumeStartIndex(GetResumeStartIndex());						
												event.SetMarkerTime(lMarkerTime);
												event.SetStartTime(m_lStartTime);
                                                event.SetIsEmptyFile(true);
												//notify
												FireTransferStats(event);									
											}
											
				                            // The loop ends on end of stream, on reaching the
				                            // expected length, or on cancel. Only an exact match
				                            // with the expected length counts as success
				                            // afterwards.
				                            while ((nRead > -1) && (lReceivedSize < lContentLen) && !GetCancel())
				                            {
				                            	bRecalcOverall = false;
												nRead = inStream.read(m_aBuffer, nOffset, m_aBuffer.length);								
												lMarkerTime = System.currentTimeMillis();
				                                if (nRead > 0)
				                                {
				                                	outStream.write(m_aBuffer, nOffset, nRead);
					                                lReceivedSize += nRead;				                       
				                                }
												//during a resume the speed is based on the bytes
												//received by this transfer only
												lCalcPerSecSize = lReceivedSize;									
												if (bIsResume)
												{
													lResumeReceivedSize += nRead;
													lCalcPerSecSize = lResumeReceivedSize;
													// Only the first event of a resumed transfer asks
													// listeners to recalculate overall totals.
													if (bRecalcOverallOnce)
													{
														bRecalcOverallOnce = false;
														bRecalcOverall = true;
													}
													
													if (CThreadMsgTransfer.DEBUG_TRACK_STATS_READ) {
														System.out.printf("ResumeReceivedSize: %d\r\n", lResumeReceivedSize);
													}
												}
												
												lBytesPerSec = CalcBytesPerSecond(lMarkerTime, lStartTime, lCalcPerSecSize);
												CTransferStatsEvent event = new CTransferStatsEvent(nRead, lReceivedSize, lContentLen, 
												                                                    lBytesPerSec, sAbsToPath);
												event.SetRecalcOverall(bRecalcOverall);						
												event.SetResumeStartIndex(GetResumeStartIndex());						
												event.SetMarkerTime(lMarkerTime);
												event.SetStartTime(m_lStartTime);
												//notify
												FireTransferStats(event);
												//readjust the buffer size after 2 sec
												if (lMarkerTime - lStartTime > 2000)														
												{
													AdjustTransferBuffer(lBytesPerSec);
												}
				                            }
				                            // The result becomes 0 only when the received size
				                            // equals the content length. A short or cancelled
				                            // transfer keeps the earlier result code.
				                            if (lReceivedSize == lContentLen) {
				                            	anRet[1] = 0;
				                            }
					                    }
									}
								}
							}
						}
					}
					catch (NullPointerException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
					}
					catch (FileNotFoundException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
					}
					catch (IOException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
						// A read or write failure during the transfer is reported as result -4.
						// The other exceptions caught here leave the result code unchanged.
						anRet[1] = -4;
					}
					catch (NumberFormatException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
					}
					catch (IllegalArgumentException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
					}
					catch (SecurityException e) {
						if (DEBUG) {
							e.printStackTrace();
						}
					}
					finally {
						m_aBuffer = null;
										
						CloseInputStream(inStream);
						CloseOutputStream(outStream);					
						// The modification time is applied after the streams close, in every case,
						// including after a partial transfer.
						if ((fRecvFile != null) && !fRecvFile.setLastModified(lLastModified)) {
							//this is not an exceptional case and just indicates that Java could not set the
							//timestamp correctly
							System.out.println("Failed to set \"Last Modified\" timestamp!");
						}
					}
				}
				else {
					// If the local file cannot be opened for writing, the result is -6.
					anRet[1] = -6;
				}
			}
			
		}		
	}
		
	/**
	 * Sends an upload request.
	 * @param lTransferID   - the id for the upload process
	 * @param sAbsFromPath  - path and name of the the action to upload from
	 * @param lFromSize     - the size of the original file to upload 
	 * @param sAbsToPath    - path and name of the the action to upload to
	 * @param lResumeStart  - the byte offset for the upload resume start (value < 0 means to calc on the fly)
	 * @param bUseCompression - compression flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendUpload(long lTransferID, String sAbsFromPath, long lFromSize, String sAbsToPath, 
			                long lResumeStart, boolean bUseCompression) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;	
		m_lNumOfBytesRead = 0;
		
		if (GetURLFactory() != null) {				
			URL rURL = GetURLFactory().CreateUpload(lTransferID, sAbsToPath);		
			String sBoundary = CreateBoundary();				
			String sContentDispName = "File";
			
			File fFromFile = new File(sAbsFromPath);
			String sContentDispFileName = fFromFile.getName();
			if ((fFromFile != null) && fFromFile.exists()) {
				long lLen = fFromFile.length();
				// The range covers the whole local file with an inclusive end. A 1000 byte file
				// gives 0 to 999.
				SetResumeRange(0, lLen - 1);
				if (lResumeStart < 0) {
					// A negative resume start asks the server for the current size of the remote
					// file.
					lResumeStart = FindResumeStartIndex(sAbsToPath, true);
				}
				// Without resume enabled, the upload always starts at byte 0, whatever was found
				// on the server.
				if (!GetResume()) {
					lResumeStart = 0;
				}
				int nErrorID = 0;
				// A remote file larger than lFromSize cannot be resumed. A completed stats event
				// is fired and the method reports error 1.
				if (lResumeStart > lFromSize) {
					//the remote file is already larger than the local one
					CTransferStatsEvent event = new CTransferStatsEvent(0, lFromSize, lFromSize, -1, sAbsToPath);
					event.SetRecalcOverall(true);						
					event.SetResumeStartIndex(lResumeStart);						
					//notify
					FireTransferStats(event);
					nErrorID = 1;
				}
				else {
					SetResumeStartIndex(lResumeStart);
					// This is the number of bytes still to send. A start of 400 with an end of 999
					// gives 600.
					lLen = GetResumeEndIndex() - GetResumeStartIndex() + 1;
					if (lLen > -1) {						
						// The resume flag stays set for all the chunk requests below and is
						// cleared once they finish.
						SetResume(true);
						m_lStartTime = System.currentTimeMillis();
						// The outer loop sends the file in requests of at most UPLOAD_MAX bytes
						// until nothing remains or an error is set.
						do 
						{ 
							int nAttempt = 0;
							// The inner loop repeats a request that returned 408, up to four
							// attempts in all.
							do {
								nAttempt++;
								
								//cap the length of a single request at UPLOAD_MAX
								int nLen = 0;
								// One request body must fit an int length, so bigger remainders
								// are split across several requests.
								if (lLen <= UPLOAD_MAX) {
									nLen = (int)lLen;
								}
								else {
									nLen = UPLOAD_MAX;
								}
								
								// The posted content length is the data length plus the size of
								// the multipart boundary text written around it.
								int nBoundaryLength = GetFileBoundaryLength(sBoundary, sContentDispName, sContentDispFileName);
								String[] asHeaderInfo = CompileRequestHeader(bUseCompression);
								int nInfoSize = asHeaderInfo.length+8;
								String[] asHeaderInfo2 = new String[nInfoSize]; 
								
								System.arraycopy(asHeaderInfo, 0, asHeaderInfo2, 0, asHeaderInfo.length);
								asHeaderInfo2[asHeaderInfo.length] = "Accept";
								asHeaderInfo2[asHeaderInfo.length + 1] = "*/*";
								asHeaderInfo2[asHeaderInfo.length + 2] = "Content-Type";
								asHeaderInfo2[asHeaderInfo.length + 3] = String.format("multipart/form-data; boundary=%s", sBoundary);
							    asHeaderInfo2[asHeaderInfo.length + 4] = "Last-Modified";
							    asHeaderInfo2[asHeaderInfo.length + 5] = m_DateFormatter.format(new Date(fFromFile.lastModified())) + " GMT";
								// The inclusive range of this chunk. A start of 400 with a length
								// of 600 gives "bytes=400-999".
								asHeaderInfo2[asHeaderInfo.length + 6] = "Range";
								asHeaderInfo2[asHeaderInfo.length + 7] = "bytes=" + Long.toString(GetResumeStartIndex()) + "-" + 
										Long.toString(GetResumeStartIndex() + (nLen - 1));
							    
							    anRet[0] = Post(rURL, asHeaderInfo2, nLen + nBoundaryLength);
							    // Post returns 1 when the request was opened and the body can be
							    // written. Any other value is treated as a failed request.
							    if (anRet[0] == 1) {
									UploadFile(nLen, fFromFile, sBoundary, sContentDispName, sContentDispFileName, lTransferID, bUseCompression, anRet);								
									if (DEBUG_UPLOAD_WATCHDOG) {
										if (anRet[0] == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
											System.out.println("Just encountered an upload watchdog!");
										}
									}
									if (((anRet[0] == HttpURLConnection.HTTP_OK) && (anRet[1] == 0))||
									    (anRet[0] == HttpURLConnection.HTTP_CLIENT_TIMEOUT)) {
										// After a 408, the amount the server actually stored is
										// unknown, so the remote size is queried again and becomes
										// the next start.
										if (anRet[0] == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
											long lTargetFileSize = FindResumeStartIndex(sAbsToPath, true);
											//the Start Index becomes the file size so far on the server
											SetResumeStartIndex(lTargetFileSize);										
											lLen  = GetResumeEndIndex() - GetResumeStartIndex() + 1;
										}
										else {
											// On success, the start moves forward by exactly the
											// bytes read from the local file in this request.
											SetResumeStartIndex(GetResumeStartIndex() + m_lNumOfBytesRead);												
											lLen  = lLen - m_lNumOfBytesRead;
										}
										if (DEBUG_UPLOAD_FILE_RET_GOOD) {
											lLen = 0;
										}
									}
									else {
										nErrorID = 3;											
									}
							    }	
							    else {
							    	nErrorID = 2;							    	
							    }
							    Disconnect();
							 }
						 while ((anRet[0] == HttpURLConnection.HTTP_CLIENT_TIMEOUT) && (nAttempt <= 3));
						}
						while ((lLen > 0) && (nErrorID == 0));
					
						SetResume(false);
					}
					
					// Error 1 (remote larger) reports 200 with result 17. Error 2 (Post failed)
					// reports result 1, and 503 if the code is still the Post value 1. Error 3
					// keeps the server's codes.
					if (nErrorID > 0) {
						switch(nErrorID) {
							case 1: {
								anRet[0] = HttpURLConnection.HTTP_OK;
								anRet[1] = 17;
							}
							break;
							case 2: {
								if (anRet[0] == 1) {
								  anRet[0] = HttpURLConnection.HTTP_UNAVAILABLE;
								}
								anRet[1] = 1;
							}
							break;
							case 3:
								break;
						}
					}
				}
			}
		}
		
		return anRet;
	}
	
	/**
	 * Sends an upload request.
	 * @param lTransferID   - the id for the upload process
	 * @param sAbsFromPath  - path and name of the the action to upload from
	 * @param lFromSize     - the size of the original file to upload 
	 * @param sAbsToPath    - path and name of the the action to upload to
	 * @param lResumeStart  - the byte offset for the upload resume start (value < 0 means to calc on the fly)
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	public int[] SendUpload(long lTransferID, String sAbsFromPath, long lFromSize, String sAbsToPath, 
			                long lResumeStart) {
		
		return SendUpload(lTransferID, sAbsFromPath, lFromSize, sAbsToPath, lResumeStart, UseCompression());
	}
	
	
	/**
	 * Prints a multipart MIME form display the file contents for an upload.
	 * [reports transfer statistics to the attached listeners]
	 * @param nLen      - the amount to upload (must be less than max int val)
	 * @param fFile     - the file to upload
	 * @param sBoundary - the boundary to surround the file
	 * @param sContentDispName - the content disposition name
	 * @param sContentDispFileName - the content disposition file name
	 * @param anRet - the return codes
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	private void UploadFile(int nLen, File fFile, String sBoundary, String sContentDispName,
			                String sContentDispFileName, long lTransferID, boolean bUseCompression, int[] anRet) {
		// This debug path reports success without opening the file or writing anything.
		if (DEBUG_UPLOAD_FILE_RET_GOOD) {
			anRet[0] = HttpURLConnection.HTTP_OK;
			anRet[1] = 0;
			return;
		}
		
		//Testing request headers.
		if (DEBUG_PRINT_REQUEST_HEADER) {
			PrintRequestHeader();
		}
		if (DEBUG_UPLOAD_MSGS) {
			Date dtTime = new Date(System.currentTimeMillis());
			System.out.printf("Begin uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString());
		}
		
		boolean bPollForResult = false;
		// The result is 1 until a parsed server reply or a poll replaces it.
		anRet[1] = 1;
		m_lNumOfBytesRead = 0;
		
		int nParseRc = 1;
		boolean bOverrideResult = false;
		if ((fFile != null) && fFile.exists()) {			
			OutputStream outStream = null;
			InputStream finStream = null;
			try {				
				finStream = new FileInputStream(fFile);
			}
			catch (Exception ex) {
				if (DEBUG) {
					ex.printStackTrace();
				}
			}
			if (finStream != null) {
				try 
				{
					outStream = GetOutputStream(bUseCompression);
		
					boolean bRet = true;
					long lBytesRead = 0;
					long lMarkerTime = 0;
					long lWriteTime = 0;
					long lFileSize = fFile.length();
					long lTotalRead = 0;
					long lResumeReceivedSize = 0;
					boolean bRecalcOverallOnce = true;
					boolean bRecalcOverall = false;			
					// write the starting MIME boundary for the Serv-U multipart upload
					String sTemp = null;
					// The opening multipart boundary must be written before any file bytes.
					sTemp = FmtStartBoundary(sBoundary, sContentDispName, sContentDispFileName);
					outStream.write(sTemp.getBytes(), 0, sTemp.getBytes().length);
					outStream.flush();
					
					//skip to the resume position in the local file
					long lResumeStart = GetResumeStartIndex();
					long lSkipped = 0;
					// The local stream is moved to the resume index, so the bytes sent match the
					// Range header.
					if (lResumeStart >= 0) {
						lSkipped = finStream.skip(lResumeStart);
						lTotalRead = lSkipped;
					}
					long lCalcPerSecSize = lTotalRead;
						
					long lBytesPerSec = 0;
	
					// The first buffer is never larger than the chunk, so a small chunk is read in
					// one go.
					int nBufSize = Math.min(TRANSFER_BUFFER_SIZE_DEFAULT, nLen);
					m_aBuffer = new byte[nBufSize];
					//need to handle the special case when trying to upload an empty file
					if (nLen == 0)
					{
						CTransferStatsEvent event = new CTransferStatsEvent(lBytesRead, lTotalRead, lFileSize, 
			                    lBytesPerSec, fFile.getAbsolutePath());
                        event.SetRecalcOverall(bRecalcOverall);						
                        event.SetResumeStartIndex(GetResumeStartIndex());						
                        event.SetMarkerTime(lMarkerTime);
						event.SetStartTime(m_lStartTime);
                        event.SetIsEmptyFile(true);
						//notify
						FireTransferStats(event);								
					}
					
					// The loop stops when the chunk length is used up, at end of file, or on
					// cancel.
					while ((nLen > 0) && ((lBytesRead = finStream.read(m_aBuffer, 0, m_aBuffer.length)) != -1) && !GetCancel()) 
					{
						bRecalcOverall = false;
						if (DEBUG_TRACK_UPLOAD_INDICES) {
							System.out.printf("lBytesRead: %d | nLen: %d | m_aBuffer.length: %d\r\n", lBytesRead, nLen, m_aBuffer.length);
						}
						outStream.write(m_aBuffer, 0, (int)lBytesRead);		
						lMarkerTime = System.currentTimeMillis();
						// nLen counts down what is left of this chunk. It cannot go below zero
						// because the buffer is never larger than nLen.
						nLen = (int)(nLen - lBytesRead);
						m_lNumOfBytesRead += lBytesRead;
						lTotalRead += lBytesRead;
						
						lResumeReceivedSize += lBytesRead;
						lCalcPerSecSize = lResumeReceivedSize;					
						if (bRecalcOverallOnce)
						{
							bRecalcOverallOnce = false;
							bRecalcOverall = true;
						}
						
						lBytesPerSec = CalcBytesPerSecond(lMarkerTime, m_lStartTime, lCalcPerSecSize);
						CTransferStatsEvent event = new CTransferStatsEvent(lBytesRead, lTotalRead, lFileSize, 
						                                                    lBytesPerSec, fFile.getAbsolutePath());
						event.SetRecalcOverall(bRecalcOverall);						
						event.SetResumeStartIndex(GetResumeStartIndex());						
						event.SetMarkerTime(lMarkerTime);
						event.SetStartTime(m_lStartTime);
						//notify
						FireTransferStats(event);
						//readjust the buffer size after 2 sec
						if (lMarkerTime - m_lStartTime > 2000)														
						{
							AdjustTransferBuffer(lBytesPerSec);
						}
							
						// The buffer is shrunk to the remaining length, so the last read never
						// takes bytes past this chunk's Range end.
						if (m_aBuffer.length > nLen) {
							m_aBuffer = null;
							m_aBuffer = new byte[nLen];
						}
					}
					
			        //Finish with boundary
					sTemp = FmtEndBoundary(sBoundary);
					outStream.write(sTemp.getBytes(), 0, sTemp.getBytes().length);
					outStream.flush();
				}
				catch (NullPointerException npe) {
					if (DEBUG) {
						npe.printStackTrace();
					}
				}
				catch (IOException ioe) 
				{
					if (DEBUG) {
						ioe.printStackTrace();
					}
					// an IOException does not fail the upload; the result is polled from the server instead
					bPollForResult = true;
				}
				finally
				{
					outStream = CloseOutputStream(outStream);
					finStream = CloseInputStream(finStream);
					m_aBuffer = null;							
					//Testing response headers.
					if (DEBUG_PRINT_RESPONSE_HEADER) {
						PrintResponseHeader();
					}
					if (DEBUG_PRINT_RESPONSE_BODY) {
						PrintResponseBody();
					}		
				}
			}
			else {
				// A local file that cannot be opened gives result -6, and the server reply is then
				// not parsed.
				anRet[1] = -6;
				bOverrideResult = true;
			}
		}
		if (DEBUG_UPLOAD_MSGS) {
			Date dtTime = new Date(System.currentTimeMillis());
			System.out.printf("Finished uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString());
		}
		// If the body was written fully, the normal HTTP reply is parsed. After a write failure,
		// polling supplies both codes.
		if (!bPollForResult) {
			anRet[0] = GetHTTPResponseCode();
			if (!GetCancel()) {
				if ((bOverrideResult == false) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
					InputStream inStream = GetInputStream(anRet);
					if (anRet[0] == HttpURLConnection.HTTP_OK) {
						if (inStream != null) {
							CResult rResult = new CResult(this);
							nParseRc = rResult.Parse(inStream, bUseCompression);
							anRet[1] = rResult.GetResult();
							inStream = CloseInputStream(inStream);
						}		
					}
				}	
			}
		}
		else {
		    int[] anPolled = PollForResult(lTransferID, bUseCompression);
		    if (anPolled != null) {
		        // Only as many codes as both arrays hold are copied into the caller's array, so
		        // the caller's reference stays valid.
		        System.arraycopy(anPolled, 0, anRet, 0, Math.min(anPolled.length, anRet.length));
		    }
		}
	}
	
	/**
	 * Checks if we need to adjust the transfer buffer size based on the current
	 * connection speed.
	 * @return - whether the transfer should continue
	 */
	private boolean AdjustTransferBuffer(long lBytesPerSecond) {
		boolean bContinue = true;
		long lBufferSize = m_aBuffer.length;
		
		//use about 1/2 to 1/6 of the bytes transferred per second as the buffer size
		if (lBytesPerSecond < 102400L)
		{
			lBufferSize = lBytesPerSecond / 6;
		}
		else if (lBytesPerSecond < 204800L)
		{
			lBufferSize = lBytesPerSecond / 5;
		}
		else if (lBytesPerSecond < 307200L)
		{
			lBufferSize = lBytesPerSecond / 4;
		}
		else if (lBytesPerSecond < 409600L)
		{
			lBufferSize = lBytesPerSecond / 3;
		}
		else
		{
			lBufferSize = lBytesPerSecond / 2;
		}
		
		//make sure that the min size is enforced
		if (lBufferSize < TRANSFER_BUFFER_SIZE_MINIMUM) {
			lBufferSize = TRANSFER_BUFFER_SIZE_MINIMUM;
		}
		
		//now verify that it is at least 5% different from the current buffer size - if
		//it is, then adjust
		if (Math.abs(lBufferSize - m_aBuffer.length) > (m_aBuffer.length * 0.05))
		{
			//a long can exceed the largest byte array that can be allocated
			int nBufSize = m_aBuffer.length;
			// Array sizes are int, so any target above Integer.MAX_VALUE - 1 is capped there.
			if (lBufferSize > 2147483646L)
			{
				//allocate the largest possible array
				nBufSize = Integer.MAX_VALUE - 1;
			}
			else
			{
				//cast down is ok in this case
				nBufSize = (int)lBufferSize;
			}
			if (DEBUG_DYNAMIC_BUFFER) {
				System.out.println("AdjustTransferBuffer: " + nBufSize);
			}

			//...now adjust since the difference is sufficiently different
			m_aBuffer = null;
			try 
			{
				// The old buffer reference is dropped before allocating, so both arrays are not
				// held at once.
				m_aBuffer = new byte[nBufSize];
			}
			catch (Exception ex) 
			{
				//first, try cleaning some memory first
				try 
				{
					// If allocation fails, one retry follows a garbage collection request. A
					// second failure cancels the transfer.
					System.gc();
					//now retry the transfer buffer allocation (if the call still fails here, this is probably
					//not a recoverable situation
					m_aBuffer = new byte[nBufSize];
				}
				catch (Exception inex) 
				{
					if (DEBUG) {
						inex.printStackTrace();
						CUtils.ASSERT(getClass().getName(), CUtils.GetLineNumber(), "Failed to create a dynamic buffer.", false);
					}
					bContinue = false;
					SetCancel(true);
				}
			}				
		}
		
		return bContinue;
	}
	
	/**
	 * Calculates the transfer speed, counting at least one elapsed second.
	 * @param lCurTime - the current time in milliseconds
	 * @param lStartTime - the start time in milliseconds
	 * @param lNumOfBytes - the number of bytes transferred
	 * @return the bytes per second
	 */
	public static long CalcBytesPerSecond(long lCurTime, long lStartTime, long lNumOfBytes)
	{
		long lBytesPerSecond = 0;		
		// Elapsed time is rounded down to whole seconds with a minimum of 1. 2500 ms and 10000
		// bytes give 2 s and 5000 B/s, and anything under a second divides by 1.
		long lSecondsElapsed = (lCurTime - lStartTime) / 1000;
		
		if (lSecondsElapsed < 1)
		{
			lSecondsElapsed = 1;
		}
		lBytesPerSecond = lNumOfBytes / lSecondsElapsed;
		
		return lBytesPerSecond;
	}
	
	/**
	 * Gets the list of attached transfer stats listeners.
	 * @return - the vector of transfer stats listeners
	 */
	protected Vector<ITransferStatsListener> GetTransferStatsListeners()
	{		
		return m_aTransferStatsListeners;
	}
	
	/**
	 * Adds the specified listener to the list of transfer stats listeners.
	 * @param rListener - the listener to add
	 */
	public void AddTransferStatsListener(ITransferStatsListener rListener)
	{
		if ((GetTransferStatsListeners() != null) && (rListener != null))
		{
			GetTransferStatsListeners().add(rListener);
		}
	}

	/**
	 * Removes the specified listener from the list of transfer stats listeners (if found).
	 * @param rListener - the listener to remove
	 */
	public void RemoveTransferStatsListener(ITransferStatsListener rListener)
	{
		if ((GetTransferStatsListeners() != null) && (rListener != null))
		{
			GetTransferStatsListeners().remove(rListener);
		}
	}
	
	/**
	 * Fires the specified transfer stats event to all listeners.
	 * @param rEvent - the event to send to all attached listeners for a transfer stats update
	 */
	protected void FireTransferStats(CTransferStatsEvent rEvent)
	{
		assert (rEvent != null);
		
		assert (GetTransferStatsListeners() != null);
		
		int nIdx = 0;
		// Listeners are called from last to first, so a listener that removes itself during the
		// callback does not cause another to be skipped.
		nIdx = GetTransferStatsListeners().size() - 1;
		
		for (; nIdx >= 0; nIdx--)
		{			
			ITransferStatsListener rListener = GetTransferStatsListeners().get(nIdx);
			if (rListener != null)
			{
				rListener.OnUpdateTransferStats(rEvent);
			}
		}
	}
	
	/**
	 * Performs a "No op" to determine if the session is still valid and to learn
	 * whether the server OS is case sensitive.
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendNoop(boolean bUseCompression) {
		int[] anRet = new int[2];
		int nParseRc = 1;
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if (GetURLFactory() != null) {						
			URL rURL = GetURLFactory().CreateNoop();
		    String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
			anRet[0] = Get(rURL, asHeaderInfo);
	    	if (anRet[0] == HttpURLConnection.HTTP_OK) {
	    		// The Accept-Encoding value is lowercased but is not used after this.
	    		String sAcceptEncoding = GetHeaderValue("Accept-Encoding", anRet);
	    		if ((sAcceptEncoding != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
		    		sAcceptEncoding = sAcceptEncoding.toLowerCase();
	    		}
		    	if (anRet[0] == HttpURLConnection.HTTP_OK) {
					InputStream inStream = GetInputStream(anRet);
					if (anRet[0] == HttpURLConnection.HTTP_OK) {
						if (inStream != null) {
							CNoop Noop = new CNoop(this);
							Noop.Parse(inStream, bUseCompression);
							if (GetClientInfo() != null) {
								// The case-sensitivity flag from the server is stored on this
								// connection's client info.
								GetClientInfo().SetCaseSensitiveOS(Noop.IsCaseSensitiveOS());
							}
							// The application-wide client info is also updated when it is a
							// different object, so both copies agree.
							if ((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().GetClientInfo() != null) 
								&& (CMainFrame.GET_APP().GetClientInfo() != GetClientInfo())) {
								CMainFrame.GET_APP().GetClientInfo().SetCaseSensitiveOS(Noop.IsCaseSensitiveOS());
							}							
							anRet[1] = Noop.GetResult();
							CloseInputStream(inStream);
						}		
					}
				}
	    	}
	    	
	    	Disconnect();			
		}
	
		// nParseRc is never changed from 1 in this method, so this retry without compression is
		// never taken.
		if (nParseRc == 3) {
			anRet = SendNoop(false);
		}
		return anRet;
	}
	
	/**
	 * Performs a "No op" to determine if the session is still valid
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendNoop() {
		
		return SendNoop(UseCompression());
	}	
	
	/**
	 * Sends a logout request to Serv-U.
	 * @param bUseCompression - compression flag
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendLogout(boolean bUseCompression) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if (GetURLFactory() != null) {				
			URL rURL = GetURLFactory().CreateLogout();
		    String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
		    
			anRet[0] = Get(rURL, asHeaderInfo);
			if (anRet[0] == HttpURLConnection.HTTP_OK) {
				anRet[1] = 0;
			}
			Disconnect();		
		}
		
		return anRet;
	}
	
	/**
	 * Sends a logout request to Serv-U without compression.
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendLogout() {
		
		// Logout never asks for compression.
		return SendLogout(false);
	}
	
	/**
	 * Sends a password change request to Serv-U.
	 * @param sOldPword  - current password to be changed
	 * @param sNewPword  - new password to be changed to
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendChangePassword(String sOldPword, String sNewPword, boolean bUseCompression) {
		int[] anRet = new int[2];
		int nParseRc = 1;
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if (GetURLFactory() != null) {				
			URL rURL = GetURLFactory().CreateChangePassword();
			StringBuilder sData  = new StringBuilder();				
			// Both fields are URL-encoded form data. The byte length of the joined string is sent
			// as the content length.
			sData.append("old_password="+ CSUURLFactory.URLEncode(sOldPword));
			sData.append("&");
			sData.append("new_password="+ CSUURLFactory.URLEncode(sNewPword));
            		    
			String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
			byte[] aData = sData.toString().getBytes();
			int nContentLen = aData.length;				
			anRet[0] = Post(rURL, asHeaderInfo, nContentLen);
			if (anRet[0] == 1) {
				OutputStream outStream = null;
				InputStream inStream = null;
				try {
					outStream = GetOutputStream();
					outStream.write(aData, 0, nContentLen);
					outStream.flush();
					// The output stream must be closed before the response code is read, so the
					// request is complete when the reply is fetched.
					outStream = CloseOutputStream(outStream);
					anRet[0] = GetHTTPResponseCode();
					inStream = GetInputStream(anRet);
					if (anRet[0] == HttpURLConnection.HTTP_OK) {
						if (inStream != null) {
							CResult rResult = new CResult(this);
							nParseRc = rResult.Parse(inStream, bUseCompression);
							anRet[1] = rResult.GetResult();
							inStream = CloseInputStream(inStream);
						}		
					}	
				}
				catch (IOException ioe) {
					if (DEBUG) {
						ioe.printStackTrace();
					}
				}
				finally {
					// The base-class streams are closed again in every case, including after an
					// IOException.
					CloseOutputStream();
					CloseInputStream();
				}
			}
			Disconnect();		
		}
		
		// A parse result of 3 repeats the request once without compression. That repeat cannot
		// lead to another.
		if (nParseRc == 3) {
			anRet = SendChangePassword(sOldPword, sNewPword, false);
		}

		return anRet;
	}
	
	/**
	 * Sends a password change request to Serv-U.
	 * @param sOldPword  - current password to be changed
	 * @param sNewPword  - new password to be changed to
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendChangePassword(String sOldPword, String sNewPword) {
		
		return SendChangePassword(sOldPword, sNewPword, UseCompression());

	}
	
	/**
	 * Sends an email change request to Serv-U.
	 * @param sNewEmail  - new email address to be associated with the account
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendChangeEmail(String sNewEmail, boolean bUseCompression) {
		
		int[] anRet = new int[2];
		int nParseRc = 1;
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;		

		if (GetURLFactory() != null) {				
			URL rURL = GetURLFactory().CreateChangeEmail();				
			StringBuilder sData  = new StringBuilder();
			// The address is URL-encoded and sent as a single form field.
			sData.append("emailaddress="+ CSUURLFactory.URLEncode(sNewEmail));
            		    
			String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
			byte[] aData = sData.toString().getBytes();
			int nContentLen = aData.length;				
			anRet[0] = Post(rURL, asHeaderInfo, nContentLen);
			if (anRet[0] == 1) {
				OutputStream outStream = null;
				InputStream inStream = null;
				try {
					outStream = GetOutputStream();
					outStream.write(aData, 0, nContentLen);
					outStream.flush();
					outStream = CloseOutputStream(outStream);
					anRet[0] = GetHTTPResponseCode();
					inStream = GetInputStream(anRet);
					if (anRet[0] == HttpURLConnection.HTTP_OK) {
						if (inStream != null) {
							CResult rResult = new CResult(this);
							nParseRc = rResult.Parse(inStream, bUseCompression);
							anRet[1] = rResult.GetResult();
							inStream = CloseInputStream(inStream);
						}		
					}	
				}
				catch (IOException ioe) {
					if (DEBUG) {
						ioe.printStackTrace();
					}
				}
				finally {
					CloseOutputStream();
					CloseInputStream();
				}
			}
			Disconnect();		
	    }	
		
		// A parse result of 3 repeats the request without compression.
		if (nParseRc == 3) {
			anRet = SendChangeEmail(sNewEmail, false);
		}
	    return anRet;
	}
	
	/**
	 * Sends an email change request to Serv-U.
	 * @param sNewEmail  - new email address to be associated with the account
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendChangeEmail(String sNewEmail) {
		
		return SendChangeEmail(sNewEmail, UseCompression());
	}	
	
	/**
	 * Polls the transfer status until Serv-U reports a final result or 30 seconds pass.
	 * @param lTransferID   - the id for the upload process
	 * @param bUseCompression - compression flag
	 * @return - the last known httpcode and result code from the server
	 */
	private int[] PollForResult(long lTransferID, boolean bUseCompression) {
		int[] anRet = null;
		// Polling stops 30 seconds after this call, whatever state the server reports.
		long lTimeout = System.currentTimeMillis() + 30000;			
		boolean bContinue = true;
		boolean bTimedOut = (System.currentTimeMillis() >= lTimeout);
		
		// Polls are sent one after another with no pause until a final result arrives or the time
		// runs out.
		while (bContinue && !bTimedOut) 
		{
			bTimedOut = (System.currentTimeMillis() >= lTimeout);
			anRet = SendTransferStats(lTransferID, bUseCompression);
			//keep polling until an OK response carries a final result code
			if ((anRet != null) && (anRet.length == 2) && (anRet[0] == HttpURLConnection.HTTP_OK) && (anRet[1] != -1) && (anRet[1] != 6) && (anRet[1] != 9)) {
				bContinue = false;
			}
		}
		
		// A transfer still unresolved when the loop ends is reported as result 1.
		if ((anRet != null) && (anRet.length == 2) && (anRet[1] == -1)) {
			anRet[1] = 1;
		}
		
		// A timeout overrides the result with 20.
		if (bTimedOut) {
			anRet[1] = 20;
		}
		
		return anRet;
	}
	
	
	/**
	 * Sends a transfer status request to Serv-U.
	 * @param lTransferID   - the id for the upload process
	 * @return an integer array containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendTransferStats(long lTransferID, boolean bUseCompression) {
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		// The default result is -1, not 1, so without a URL factory the poller sees an unfinished
		// transfer and keeps polling until it times out.
		anRet[1] = -1;
		
		if (GetURLFactory() != null) {
			URL rURL = GetURLFactory().CreateTransferStats(lTransferID);
			anRet = GetResult(rURL, bUseCompression);
		}
		
		return anRet;
	}	
	
	/**
	 * Gets the list of attached list dir listeners.
	 * @return - the vector of list dir listeners
	 */
	protected Vector<IListDirListener> GetListDirListeners()
	{		
		return m_aListDirListeners;
	}

	/**
	 * Adds the specified listener to the list of list dir listeners.
	 * @param rListener - the listener to add
	 */
	public void AddListDirListener(IListDirListener rListener)
	{
		if ((GetListDirListeners() != null) && (rListener != null))
		{
			GetListDirListeners().add(rListener);
		}
	}
	
	/**
	 * Removes the specified listener from the list of list dir listeners (if found).
	 * @param rListener - the listener to remove
	 */	
	public void RemoveListDirListener(IListDirListener rListener)
	{
		if ((GetListDirListeners() != null) && (rListener != null))
		{
			GetListDirListeners().remove(rListener);
		}
	}

	/**
	 * Gets the number of registered listeners.
	 * @return the number of listeners that are registered with this connection.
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
	 * Gets the specified listener.
	 * @param nIndex - the index of the listener to get
	 * @return the specified listener found at nIndex or null on failure
	 */
	public IListDirListener GetListDirListener(int nIndex)
	{
		IListDirListener rListener = null;
		
		if ((GetListDirListeners() != null) && (nIndex >= 0) && (nIndex < GetListDirListenerCount()))
		{
			rListener = GetListDirListeners().get(nIndex);				
		}
		
		return rListener;
	}

	/**
	 * Provides a way to check if a transfer should be a resumable transfer of not.
	 * @return whether the transfer should be a resumable one or not
	 */
	public synchronized boolean GetResume()
	{
		// The resume flag is synchronized because it is set and read around transfers that may run
		// on a worker thread.
		return m_bResume;
	}
	
	/**
	 * Sets the resume transfer flag.
	 * @param bResume - the value to set as true or false
	 */
	public synchronized void SetResume(boolean bResume)
	{
		m_bResume = bResume;
	}
	
	/**
	 * Finds the resume start point (how many bytes back from the front to start the partial file transfer from).
	 * @param sAbsToPath - the file name at the destination
	 * @param bDestIsRemote - whether a resume index is for remote or local
	 * @return the number of bytes in from the start to start the transfer.
	 */
	private long FindResumeStartIndex(String sAbsToPath, boolean bDestIsRemote)
	{
		long lStart = 0;
		
		if (bDestIsRemote)
		{
			//if destination is remote, the retrieve the size in a special list call (determines the resume point
			//in the case of an upload to a remote site
			int[] anRetCodes = SendListPath(sAbsToPath, false);
			if ((anRetCodes != null) && (anRetCodes.length == 2) && (anRetCodes[0] == HttpURLConnection.HTTP_OK) &&
				(anRetCodes[1] == 0) && (GetListDir() != null)) 
			{
				CFile fChild = GetListDir().GetChildFile(0);
				if (fChild != null) {
					// If the listing fails or is empty, the resume start stays 0 and the upload
					// starts from the beginning.
					lStart = fChild.GetSize();
				}
			}
		}
		else
		{
			//if destination is local, the simply calculate the size of the local "resumee" file to be the resume point
			File fDest = new File(sAbsToPath);
			if ((fDest != null) && fDest.exists()) 
			{
				// For a download, the size of the local partial file is the resume point. A
				// missing file gives 0.
				lStart = fDest.length();
			}
		}
		return lStart;
	}
	
	/**
	 * Sets where in the from file, the transfer should start.
	 * @param lStartIndex - the start index (the first byte is index 0)
	 */
	private void SetResumeStartIndex(long lStartIndex)
	{
		m_lResumeStartIndex = lStartIndex;
	}

	/**
	 * Gets where in the from file, the transfer should start.
	 * @return lStartIndex - the start index (the first byte is index 0)
	 */
	private long GetResumeStartIndex()
	{
		return m_lResumeStartIndex;
	}
	
	/**
	 * Sets where in the from file, the transfer should stop.
	 * @param lEndIndex - the end index (the first byte is index 0)
	 */
	private void SetResumeEndIndex(long lEndIndex)
	{
		m_lResumeEndIndex = lEndIndex;
	}
	
	/**
	 * Gets where in the from file, the transfer should stop.
	 * @return lStartIndex - the end index (the first byte is index 0)
	 */	
	private long GetResumeEndIndex()
	{
		return m_lResumeEndIndex;
	}
	
	/**
	 * Sets a resume range.
	 */
	private void SetResumeRange(long lStartIndex, long lEndIndex)
	{
		// The start is set before the end. Callers then move only the start to the resume point.
		SetResumeStartIndex(lStartIndex);
		SetResumeEndIndex(lEndIndex);
	}
	
	/**gets the URL to request a download media file
	 * 
	 * @param sAbsFromPath
	 * @return  download URL
	 * @see com.zenbelio.fvjv.net.CSUURLFactory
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
	
	/**
	 * Sends a Get Directory Size request for a dir.
	 * 
	 * @param sAbsPath  - the absolute path for the action
	 * 
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.fvjv.parsers.CDirSize
	 */
	public int[] SendGetDirectorySize(String sAbsPath) {
		
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {			
			URL rURL = GetURLFactory().CreateGetDirectorySize(sAbsPath);
			CDirSize rDirSize = new CDirSize(this);
			anRet = Get(rURL, UseCompression(), rDirSize);
			
			// The size is read from the parser even if the request failed, so it may be a default
			// value.
			m_lDirectorySize = rDirSize.GetDirectorySize();
			rDirSize = null;
		}
		
		return anRet;
	}
	
	/**
	 * Sends a Get Space Available request for an account.
	 * 
	 * @param sAbsPath  - the absolute path for the action
	 * 
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.fvjv.parsers.CSpaceAvailable
	 */
	public int[] SendGetSpaceAvailable(String sAbsPath) {
		
		int[] anRet = new int[2];
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		if (GetURLFactory() != null) {			
			URL rURL = GetURLFactory().CreateGetSpaceAvailable(sAbsPath);
			CSpaceAvailable rSpaceAvail = new CSpaceAvailable(this);
			anRet = Get(rURL, UseCompression(), rSpaceAvail);
			
			// The space value is read from the parser even if the request failed.
			m_lSpaceAvailable = rSpaceAvail.GetSpaceAvailable();
			rSpaceAvail = null;
		}
		
		return anRet;
	}
	
	/**
	 * gets the current dir size
	 * @return the current dir size (as a byte count)
	 */
	public long GetDirSize() {
		return m_lDirectorySize;
	}
	
	/**
	 * gets the current space available
	 * @return the current space available (as a byte count)
	 */
	public long GetSpaceAvailable() {
		return m_lSpaceAvailable;
	}
	
	/**
	 * gets any warning messages sent by the server
	 * @return the dir change warning message if any
	 */
	public String GetDirChangeMsg() {
		return m_sDirChangeMsg;
	}
	

	/**
	 * gets the number of thumbs in the dir
	 * @return the number of thumbnails for the last dir (if 0 then no thumb request)
	 */
	public int GetNumOfThumbs() {
		return m_nNumOfThumbs;
	}
	
	/**
	 * gets the number of sub dirs in the dir
	 * @return the number of directories for the last dir
	 */
	public int GetNumOfDirs() {
		return m_nNumOfDirs;
	}
	
	/**
	 * Gets a special parsed object by sending a request to Serv-U and do the parsing for it.
	 * @param rURL     - the url for the action
	 * @param bUseCompression - flag indicating whether compression should be enabled
	 * @param rResponseParser    - the object used to parse the response
	 * @return an integer array of two elements for the http response code and parser code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	protected int[] Get(URL rURL, boolean bUseCompression, CParsedObj rResponseParser) {
		int[] anRetCodes = new int[]{DEFAULT_HTTP_RESPONSE_CODE, DEFAULT_SU_RESULT_CODE};
		if ((rURL != null) && (rResponseParser != null)) {			
			String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
			anRetCodes[0] = Get(rURL, asHeaderInfo);
			if (anRetCodes[0] == HttpURLConnection.HTTP_OK) {
				InputStream inStream = null;
				inStream = GetInputStream(anRetCodes);
				if (anRetCodes[0] == HttpURLConnection.HTTP_OK) {
					if (inStream != null) {
						int nParsedResult = 1;
						nParsedResult = rResponseParser.Parse(inStream, bUseCompression);
						//retry without compression
						if ((nParsedResult == 3) && bUseCompression)	{
							anRetCodes = Get(rURL, false, rResponseParser);			
						}
						else {
							anRetCodes[1] = rResponseParser.GetResult();						
						}
					}		
				}
				// The connection is closed only after a 200 reply, once the body has been read.
				Disconnect();
			}
		}
		else {
			if (DEBUG) {
				CUtils.ASSERT(CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error, invalid argument.", false);				
			}											
		}
		return anRetCodes;
	}
	
	
	/**
	 * Gets a result code by sending a request to Serv-U and parsing the reply.
	 * @param rURL     - the url for the action
	 * @param bUseCompression    - Compression enabling flag
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */
	protected int[] GetResult(URL rURL, boolean bUseCompression) {
		int[] anRetCodes;
		CResult rResult = new CResult(this);
		anRetCodes = Get(rURL, bUseCompression, rResult);
		rResult = null;
		
		return anRetCodes;
	}	

	/**
	 * Requests a listing and keeps the retrieved information.
	 * @param rURL     - the url for the action
	 * @param bUseCompression   - flag indicating whether compression should be handled
	 * @return an integer array of two elements for the http response code and su http response code
	 * @see com.zenbelio.base.parsers.CParsedObj
	 */	
	protected int[] GetListing(URL rURL, boolean bUseCompression) {
		CListing rListing = new CListing(this);
		int[] anRetCodes;
		
		//add all listeners to the listing parser
		Iterator<IListDirListener> itr = GetListDirListeners().iterator();
		while (itr.hasNext()) {
			IListDirListener rListener = itr.next();
			rListing.AddListDirListener(rListener);
		}

		anRetCodes = Get(rURL, bUseCompression, rListing);

		//remove all listeners from the listing parser
		itr = GetListDirListeners().iterator();
		while (itr.hasNext()) {
			IListDirListener rListener = itr.next();
			rListing.RemoveListDirListener(rListener);
		}		
		// These fields are overwritten after every listing, including failed ones, with whatever
		// the parser holds.
		m_sDirChangeMsg = rListing.GetDirChangeMsg();
		m_RemoteFile = rListing.GetParent();	
		m_nNumOfThumbs = rListing.GetNumOfThumbs();
		m_nNumOfDirs = rListing.GetNumOfDirs();

		rListing = null;		
		return anRetCodes;
	}
}
