/*
 * Builds HTTP requests for a logged-in file server session and turns each reply into a two-slot
 * int array: the HTTP status goes in slot 0 and a result code goes in slot 1, and both start at
 * -1. Listing, delete, rename, create-directory, transfer-stats, directory-size and
 * space-available requests all go through the generic Get with a response parser. That parser
 * leaves values in fields, which getters such as GetListDir, GetDirSize and GetSpaceAvailable
 * return until the next such call overwrites them. Downloads and uploads stream bytes through the
 * one shared m_aBuffer, use the resume start and end indices as an inclusive byte range, and
 * report progress to the registered transfer-stats listeners. They also run under the inherited
 * watchdog, which can end a transfer with code -7. Only one transfer at a time should use an
 * instance, because the buffer, the resume state and the byte counters are instance fields.
 */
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
import com.zenbelio.net.HTTP.SU.IListDirListener;
import com.zenbelio.net.HTTP.SU.ITransferStatsListener;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

// Subclass of CHTTPConnection that builds the requests sent to Server Update
// and parses the result messages contained within the HTTP responses.

public class CSUConnection extends CHTTPConnection
{
	// ********************************************************************************
	// ********************************************************************************

	public static final boolean DEBUG = CMainFrame.DEBUG;

	// Set to true if you would like to print-out when the
	// dynamic buffer is adjusted for a particular transfer.
	public static final boolean DEBUG_DYNAMIC_BUFFER = (DEBUG) ? false : false;

	// Set to true if you want to print-out & track the buffer sizes for uploads.
	public static final boolean DEBUG_TRACK_UPLOAD_INDICES = (DEBUG) ? false : false;

	// Set to true if you want to print-out information regarding the speed of
	// the directory listing.
	public static final boolean DEBUG_SPEED_LISTING = (DEBUG) ? false : false;

	// Set to true if you want to print-out when an upload is answered with a 408.
	public static final boolean DEBUG_UPLOAD_WATCHDOG = (DEBUG) ? false : false;

	// Set this to true if you want to print-out the end points of when an upload begins
	// and when it completes.
	public static final boolean DEBUG_UPLOAD_MSGS = (DEBUG) ? false : false;

	// Set to true if you would like to force a successful upload ret code.
	// The following places is where this Upload Debug test occurs:
	//   -CSUConnection.SendUpload()
	//   -CSUConnection.UploadFile()
	public static final boolean DEBUG_UPLOAD_FILE_RET_GOOD = (DEBUG) ? false : false;

	// ********************************************************************************
	// ********************************************************************************

	// Default return codes for calls made to a downstream component of FVJV.
	public static final int DEFAULT_HTTP_RESPONSE_CODE = -1;
	/**
	 * Both defaults are -1. PollForResult treats -1 in slot 1 as "no final result yet" and keeps
	 * asking, so a parser that never sets a result leaves -1 in place.
	 */
	public static final int DEFAULT_SU_RESULT_CODE = -1;

	// ******************************************************************************

	private static final int TRANSFER_BUFFER_SIZE_MINIMUM = 1024;
	/**
	 * Starting buffer size for downloads, and the upper bound for the first upload buffer.
	 * AdjustTransferBuffer later resizes the buffer from the measured speed, but never below the
	 * 1024-byte minimum above.
	 */
	public static final int TRANSFER_BUFFER_SIZE_DEFAULT = 5120;

	// ******************************************************************************
	// ******************************************************************************

	// Largest Content-Length sent in a single upload request.
	private static final long UPLOAD_MAX = Long.MAX_VALUE - 1024;

	// ********************************************************************************
	// ********************************************************************************

	private CClientInfo m_ClientInfo = null;
	/**
	 * Rebuilt by SetClientInfo whenever a non-null client info arrives. Nearly every Send method
	 * checks it first and reports 11001 (11000 for uploads) when it is null.
	 */
	private CSUURLFactory m_URLFactory = null;

	/**
	 * Filled by GetListing from the most recent listing parse. Every list request overwrites these
	 * fields, including the single-file listing that FindResumeStartIndex sends during an upload
	 * resume.
	 */
	private String m_sDirChangeMsg = null;
	private CRemoteFile m_RemoteFile = null;

	private int m_nNumOfThumbs = 0;
	private int m_nNumOfDirs = 0;
	/**
	 * Copied from the parser after each directory-size or space-available request, even when that
	 * request failed, so a failed call can leave whatever default the parser holds.
	 */
	private long m_lDirectorySize = 0;
	private long m_lSpaceAvailable = 0;

	/**
	 * Transfer buffer shared by DownloadToFile, UploadFile and AdjustTransferBuffer. Each transfer
	 * allocates it at the start, may replace it mid-transfer, and sets it to null in its finally
	 * block.
	 */
	private byte m_aBuffer[] = null;
	private Vector< ITransferStatsListener > m_aTransferStatsListeners = null;
	private SimpleDateFormat m_DateFormatter = null;
	private Vector< IListDirListener<CFile> > m_aListDirListeners = null;

	/**
	 * Tells SendDownload to add a Range header. DownloadToFile clears it as soon as it starts, and
	 * SendUpload sets it to true for the length of its send loop and clears it on exit. Access
	 * goes through the synchronized getter and setter.
	 */
	private boolean m_bResume = false;
	/**
	 * Both indices stay -1 until SetResumeRange runs. The end index is inclusive, so a 1000-byte
	 * file gives the range 0..999, and a start of 400 then leaves 600 bytes to move.
	 */
	private long m_lResumeStartIndex = -1;
	private long m_lResumeEndIndex = -1;

	/**
	 * Bytes read from the local file by the latest UploadFile call. After a 200/0 reply,
	 * SendUpload advances the resume start by exactly this amount.
	 */
	private long m_lNumOfBytesRead = 0;

	/**
	 * Set once per SendUpload and used as the base time for upload speed. Download events carry it
	 * too, but DownloadToFile does not reset it.
	 */
	private long m_lStartTime = 0;

	// ********************************************************************************
	// ********************************************************************************

	public CSUConnection( CClientInfo rInfo, int nCompressionType )
	{
		// The compression type goes to the base connection, and UseCompression reads it there.
		super( nCompressionType );

		// Must run before the first request, because SetClientInfo creates the URL factory that
		// every Send method depends on.
		SetClientInfo( rInfo );

		m_aTransferStatsListeners = new Vector< ITransferStatsListener >();
		m_aListDirListeners = new Vector< IListDirListener<CFile> >();
		
		// The pattern has no zone field. Uploads append " GMT" when formatting, and
		// DateFormat.parse(String) stops at the end of the pattern, so a trailing zone name in a
		// server header is ignored.
		m_DateFormatter = new SimpleDateFormat( "EEE, dd MMM yyyy HH:mm:ss", Locale.US );

		// Dates exchanged with the server are in GMT/UTC.
		m_DateFormatter.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
	}

	/**
	 * Clears the client info reference and then defers to the base class finalizer.
	 */
	@Override
	public void finalize() throws Throwable
	{
		m_ClientInfo = null;

		super.finalize();
	}

	/**
	 * A null argument stores null but keeps the existing URL factory, so requests keep going to
	 * the previous session's host while GetClientInfo returns null.
	 */
	protected void SetClientInfo( CClientInfo rClientInfo )
	{
		m_ClientInfo = rClientInfo;

		// A new factory is built only for a non-null info, from its secure flag, host, public port
		// and session ID.
		if( m_ClientInfo != null )
		{
			if( m_URLFactory != null )
				m_URLFactory = null;

			// The URL factory builds all request URLs for this client's session.
			m_URLFactory = new CSUURLFactory(	m_ClientInfo.IsSecure(),
												m_ClientInfo.GetHost(),
												m_ClientInfo.GetPublicPort(),
												m_ClientInfo.GetSessionID() );
		}
	}

	protected CClientInfo GetClientInfo()
	{
		return m_ClientInfo;
	}

	protected CSUURLFactory GetURLFactory()
	{
		return m_URLFactory;
	}

	// Constructs the Request Headers (name/value pairs) that are
	// sent to Server Update with every request.
	private String[] CompileRequestHeader( boolean bAcceptCompression ) throws NullPointerException
	{
		// Returns a flat name/value array: even indices hold header names and odd indices hold
		// their values. That gives 14 entries (7 headers), or 16 with compression.
		String asRet[];

		// This exception is not caught by the Send methods shown, so it propagates out of any
		// request made without client info.
		if( GetClientInfo() == null )
			throw new NullPointerException( "GetClientInfo == null in CSUConnection.CompileRequestHeader" );

		asRet = new String[14];

		asRet[0] = "User-Agent";
		asRet[1] = CRhinoApp.GetAppNameAndVersion();
		asRet[2] = "Cookie";
		asRet[3] = "CsrfToken=" + GetClientInfo().GetEncSessionID();
		asRet[4] = "X-Csrf-Token";
		// Any null token becomes an empty string below, so the header is still sent, with an empty
		// value.
		asRet[5] = GetClientInfo().GetXsrfToken();

		// Just in-case for some reason the user does not have an XSRF token.
		if( null == asRet[5] )
			asRet[5] = "";
		
		asRet[6] = "Accept-Language";
		asRet[7] = "en-us,en;q=0.5";
		asRet[8] = "Accept-Charset";
		asRet[9] = "ISO-8859-1,utf-8;q=0.7,*;q=0.7";
		asRet[10] = "X-User-Agent";
		// Same application name and version as User-Agent, but URL-encoded through the factory
		// helper.
		asRet[11] = CSUURLFactory.URLEncode( CRhinoApp.GetAppNameAndVersion() );
		asRet[12] = "X-Is-FVJV";
		asRet[13] = "1";

		// Grows the array by two slots by copying it, so Accept-Encoding always comes last.
		// SendDownload and SendUpload append their own headers after this pair.
		if( bAcceptCompression )
		{
			String asTemp[] = new String[ asRet.length ];
			System.arraycopy( asRet, 0, asTemp, 0, asRet.length );

			asRet = new String[ asRet.length + 2 ];
			System.arraycopy( asTemp, 0, asRet, 0, asTemp.length );

			asRet[ asRet.length - 2 ] = "Accept-Encoding";
			asRet[ asRet.length - 1 ] = "gzip,deflate";
		}

		return asRet;
	}	

	// ********************************************************************************
	// ********************************************************************************

	private int[] SendListPath( URL rURL, boolean bUseCompression )
	{
		// Returns -1/-1 without sending anything when the connection is already cancelled.
		// Otherwise it returns the codes from GetListing.
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( !GetCancel() )
			anRet = GetListing( rURL, bUseCompression );

		return anRet;
	}

	/**
	 * Result 11008 means the path was null or empty, and 11001 means there is no URL factory. In
	 * both cases no request is sent.
	 */
	private int[] SendListPath( String sAbsPath, boolean bIsDir )
	{
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			if( sAbsPath != null && !sAbsPath.isEmpty() )
			{
				// bIsDir selects a directory listing or a single-file listing.
				// FindResumeStartIndex uses the single-file form to learn a remote file's current
				// size.
				rURL = GetURLFactory().CreateList( sAbsPath, bIsDir );
				anRet = SendListPath( rURL, UseCompression() );
			}
			else
			{
				if( DEBUG )
					CUtils.ASSERT( CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error:  AbsPath is null for SendListPath!", false );

				anRet[1] = 11008;
			}
		}
		else
		{
			if( DEBUG )
				CUtils.ASSERT( CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error:  GetURLFactory is null for SendListPath!", false );

			anRet[1] = 11001;
		}

		return anRet;
	}

	/**
	 * A listing request for a directory, using the connection's default compression setting.
	 */
	public int[] SendListDir( String sAbsPath )
	{
		return SendListPath( sAbsPath, true );
	}

	/**
	 * A listing request for a single file. The entry parsed from the reply is reached through
	 * GetListDir().GetChildFile(0).
	 */
	public int[] SendListFile( String sAbsPath )
	{
		return SendListPath( sAbsPath, false );
	}

	/**
	 * Returns the parent entry parsed by the last listing, or null before any listing. The next
	 * list request replaces it.
	 */
	public CRemoteFile GetListDir()
	{
		return m_RemoteFile;
	}
	
	// ********************************************************************************
	// ********************************************************************************

	private int[] SendDeletePath( String sAbsPath, boolean bIsDir, boolean bUseCompression )
	{
		// Builds a delete URL for a directory or a file and lets GetResult parse the server's
		// result message. Result 11001 means there is no factory.
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateDelete( sAbsPath, bIsDir );
			// The returned array replaces the local one, so the -1 defaults set above only survive
			// the no-factory branch.
			anRet = GetResult( rURL, bUseCompression );
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	private int[] SendDeletePath( String sAbsPath, boolean bIsDir )
	{
		return SendDeletePath( sAbsPath, bIsDir, UseCompression() );
	}

	public int[] SendDeleteDir( String sAbsPath )
	{
		return SendDeletePath( sAbsPath, true );
	}

	public int[] SendDeleteFile( String sAbsPath )
	{
		return SendDeletePath( sAbsPath, false );
	}

	/**
	 * Sends a rename from one absolute path to another. The reply is parsed as a result message
	 * through GetResult.
	 */
	public int[] SendRenamePath( String sAbsPathFrom, String sAbsPathTo, boolean bUseCompression )
	{
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateRename( sAbsPathFrom, sAbsPathTo );
			anRet = GetResult( rURL, bUseCompression );
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	public int[] SendRenamePath( String sAbsPathFrom, String sAbsPathTo )
	{
		return SendRenamePath( sAbsPathFrom, sAbsPathTo, UseCompression() );
	}

	/**
	 * Creates a remote directory. The timestamp argument is accepted to match the other signatures
	 * but plays no part in the URL.
	 */
	public int[] SendCreateDir( String sAbsPath, long lLastModifiedTimestamp, boolean bUseCompression )
	{
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		// The timestamp is not sent; the new directory gets the server's timestamp.

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateDir( sAbsPath );
			anRet = GetResult( rURL, bUseCompression );
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	public int[] SendCreateDir( String sAbsPath, long lLastModifiedTimestamp )
	{
		return SendCreateDir( sAbsPath, lLastModifiedTimestamp, UseCompression() );
	}

	/**
	 * Downloads a file or a thumbnail to a local path. It first decides whether a ranged request
	 * is needed, then sends a GET. An application/download body, or an image body for thumbnails,
	 * is streamed into the file by DownloadToFile; any other body is parsed as a result message.
	 */
	public int[] SendDownload( String sAbsFromPath,
								long lFromSize,
								String sAbsToPath,
								boolean bIsThumb,
								int nThumbWidth,
								int nThumbHeight,
								long lResumeStart,
								boolean bUseCompression
								)
	{
		URL rURL;
		String asHeaderInfo[];
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;
		// Stays 1 unless a result message is parsed. Only a parse result of 3 with compression on
		// triggers the uncompressed repeat at the end.
		int nParseRc = 1;
		boolean bCanTransfer = true;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateDownload( sAbsFromPath, bIsThumb, nThumbWidth, nThumbHeight );

			asHeaderInfo = CompileRequestHeader( bUseCompression );

			// Only applies when a caller set resume beforehand. Without it no Range header is sent
			// and the local file is rewritten from byte 0.
			if( GetResume() == true && asHeaderInfo != null )
			{
				// Set the range of bytes we expect to receive for this download
				SetResumeRange( 0, (lFromSize - 1) );

				// If no resume start index was passed in, the size of the
				// local target file tells us where to continue.
				if( lResumeStart < 0 )
					lResumeStart = FindResumeStartIndex( sAbsToPath, false );

				// For example, with lFromSize 1000 and a complete 1000-byte local file, the start
				// 1000 is not below 1000, so no request is made. A 1000-of-1000 stats event fires
				// and the codes become 200/0.
				if( lResumeStart >= lFromSize )
				{
					// The local file is already complete; do not send
					// another request, just report the transfer as done.

					bCanTransfer = false;

					// Fire the Stats & set the proper percentage

					CTransferStatsEvent event = new CTransferStatsEvent(
									0, lFromSize, lFromSize, -1, sAbsToPath );

					event.SetRecalcOverall( true );
					event.SetResumeStartIndex( lResumeStart );
					FireTransferStats( event );

					anRet[0] = 200;
					anRet[1] = 0;
				}
				else
				{
					// For example, with a 400-byte partial local file of 1000, the start is 400
					// and the header becomes "Range: bytes=400-999".
					SetResumeStartIndex( lResumeStart );

					String asTemp[] = new String[ asHeaderInfo.length ];
					System.arraycopy( asHeaderInfo, 0, asTemp, 0, asHeaderInfo.length );

					asHeaderInfo = new String[ asTemp.length + 2 ];
					System.arraycopy( asTemp, 0, asHeaderInfo, 0, asTemp.length );
					asHeaderInfo[ asHeaderInfo.length - 2 ] = "Range";

					// Set the range of bytes we expect to receive for this download
					asHeaderInfo[ asHeaderInfo.length - 1 ] =
						new String( "bytes=" + GetResumeStartIndex() + "-" + GetResumeEndIndex() );
				}
			}

			if( bCanTransfer )
			{
				// Read before the request so the 206 check below uses the same resume state that
				// built the Range header. DownloadToFile clears it later.
				boolean bIsResume = GetResume();

				anRet[0] = Get( rURL, asHeaderInfo );

				// A resumed request is answered with 206 (Partial Content);
				// treat it the same as a 200.
				if( bIsResume && anRet[0] == 206 )
					anRet[0] = 200;

				// Only a 200 (or a 206 from a ranged request) reads the body. A failed connection
				// (-1) maps to 11002, and other statuses keep slot 1 at -1.
				if( anRet[0] == 200 )
				{
					// Determine if we received file content or a result message.
					String sContentType = GetHeaderValue( "Content-Type", anRet );

					if( sContentType != null && anRet[0] == 200 )
					{
						if( sContentType != null )
							sContentType = sContentType.toLowerCase();

						// The content type is compared in lower case. A missing content type gives
						// 11018, and any type other than the two accepted ones is read as a result
						// message.
						if( sContentType != null &&
							!sContentType.isEmpty() &&
							( sContentType.equals( "application/download" ) || ( bIsThumb && sContentType.startsWith( "image" ) ) ) )
						{
							DownloadToFile( sAbsToPath, anRet );
						}
						else
						{
							InputStream inStream = GetInputStream( anRet );

							if( anRet[0] == 200 && inStream != null )
							{
								// The parsed server result replaces -1 in slot 1. A missing stream
								// on a 200 reply gives 11003.
								CResult rResult = new CResult( this );
								nParseRc = rResult.Parse( inStream, bUseCompression );
								anRet[1] = rResult.GetResult();

								rResult.Destroy();
								rResult = null;

								CloseInputStream( inStream );
							}
							else
								anRet[1] = 11003;
						}
					}
					else
						anRet[1] = 11018;
				}
				else if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE )
					anRet[1] = 11002;
			}

			// Runs on every path that had a factory, including the skipped transfer where the
			// local file was already complete.
			Disconnect();
		}
		else
			anRet[1] = 11001;

		// A parse result of 3 with compression on repeats the whole download with the same
		// arguments but compression off. The second attempt's codes replace those of the first.
		if( nParseRc == 3 && bUseCompression )
			anRet= SendDownload( sAbsFromPath, lFromSize, sAbsToPath, bIsThumb, nThumbWidth, nThumbHeight, lResumeStart, false );

		// If the uncompressed repeat above ran, these are its codes, because it replaced the whole
		// array.
		return anRet;
	}

	/**
	 * Same download using the connection's default compression setting.
	 */
	public int[] SendDownload( String sAbsFromPath,
								long lFromSize,
								String sAbsToPath,
								boolean bIsThumb,
								int nThumbWidth,
								int nThumbHeight,
								long lResumeStart
								)
	{
		return SendDownload( sAbsFromPath, lFromSize, sAbsToPath, bIsThumb, nThumbWidth, nThumbHeight, lResumeStart, UseCompression() );
	}

	/**
	 * Streams the open response body into sAbsToPath and writes the outcome into anRet[1]. It
	 * reads the length from Content-Length (falling back to X-Content-Length), the timestamp from
	 * Last-Modified or SU-Last-Modified, and for ranged replies the offset from Content-Range.
	 * Slot 1 becomes 0 only when the bytes counted equal the expected length.
	 */
	private void DownloadToFile( String sAbsToPath, int anRet[] )
	{
		int nRead = 0;
		int nOffset = 0;
		long lTotalRead = 0;
		long lContentLen = 0;
		long lStartIndex = 0;
		long lFileSize = 0;
		long lMarkerTime = 0;
		long lStartTime = 0;
		long lBytesPerSec = 0;
		long lLastModified;
		boolean bRecalcOverallOnce = true;
		boolean bRecalcOverall = false;
		String sStartToken = "bytes ";
		String sHeaderVal;

		// Remember whether this request was sent as a ranged (resume) request.
		boolean bIsResume = GetResume();
		long lCalcPerSecSize = 0;
		long lResumeReceivedSize = 0;

		// Turn off Resume so that it does not carry over to the next transfer.
		SetResume( false );

		// An empty or null target gives 11009. A file that cannot be created gives 11013.
		if( sAbsToPath != null && !sAbsToPath.isEmpty() )
		{
			File fRecvFile = new File( sAbsToPath );

			// A missing target is created empty first, so the existence check below can pass for a
			// new download.
			if( !fRecvFile.exists() )
			{
				try
				{
					if( !fRecvFile.createNewFile() )
						fRecvFile = null;
				}
				catch( IOException ioe )
				{
					fRecvFile = null;

					if( DEBUG )
						CUtils.ASSERT( this.getClass().getName(), CUtils.GetLineNumber(), "Could not create Local target file.", true );
				}
			}

			if( fRecvFile != null && fRecvFile.exists() )
			{
				BufferedInputStream inStream = null;
				FileOutputStream outStream = null;

				fRecvFile.setWritable( true );

				// The start time doubles as the fallback timestamp, so a reply without a readable
				// Last-Modified stamps the file with the moment the download began.
				lStartTime = System.currentTimeMillis();
				lLastModified = lStartTime;

				try
				{
					// A resumed download keeps the local file and writes from byte 0 unless the
					// reply's range moves it: a reply without a range is the whole file.

					boolean bAppendToFile = false;

					// A resumed download keeps the local file and writes from byte 0 unless the reply's
					// range moves it. Otherwise the file is truncated, so a non-resumed download always
					// rewrites it from byte 0.
					if( bIsResume )
					{
						// Opening through RandomAccessFile in "rw" mode keeps the existing bytes
						// instead of truncating, so a ranged reply can be written at its own
						// offset. The non-resume branch opens with append off, which truncates the
						// file.
						outStream = new FileOutputStream( new RandomAccessFile( fRecvFile, "rw" ).getFD() );
						outStream.getChannel().position( 0 );
					}
					else
						outStream = new FileOutputStream( fRecvFile, bAppendToFile );
				}
				catch( Exception e )
				{
					outStream = null;

					if( DEBUG )
						e.printStackTrace();
				}

				// Any failure to open the output file, such as a permission or path error, gives
				// 11006.
				if( outStream == null )
					anRet[1] = 11006;
				else
				{
					try
					{
						inStream = GetInputStream( anRet );

						if( anRet[0] == 200 && inStream != null )
						{
							if( inStream == null || outStream == null )
								throw new NullPointerException( "Failed to get InputStream or OutputStream" );

							// The Content-Length tells us how large the transfer should be.

							sHeaderVal = null;

							// Each header lookup also rewrites anRet[0], which is why every later
							// step checks that it is still 200.
							sHeaderVal = GetHeaderValue( "Content-Length", anRet );

							if( anRet[0] == 200 )
							{
								// If 'Content-Length' is empty, then try 'X-Content-Length'.
								if( sHeaderVal == null || sHeaderVal.isEmpty() )
									sHeaderVal = GetHeaderValue( "X-Content-Length", anRet );

								if( sHeaderVal != null && anRet[0] == 200 )
								{
									// A non-numeric length throws NumberFormatException, which is
									// caught below as 11032.
									lContentLen = Long.parseLong( sHeaderVal );

									// Get the remote file's timestamp so that we can
									// set the respective local timestamp.

									sHeaderVal = GetHeaderValue( "Last-Modified", anRet );

									if( sHeaderVal != null && anRet[0] == 200 )
									{
										try
										{
											// A parse failure is ignored and lLastModified keeps
											// its fallback value.
											Date dtLastMod = m_DateFormatter.parse( sHeaderVal );
											lLastModified = dtLastMod.getTime();
										}
										catch( Exception e )
										{
											if( DEBUG )
												e.printStackTrace();
										}

										// SU-Last-Modified holds the timestamp in seconds and,
										// when present, takes precedence over Last-Modified.
										sHeaderVal = GetHeaderValue( "SU-Last-Modified", anRet );

										if( sHeaderVal != null && anRet[0] == 200 )
										{
											// The value is in seconds, so 1500 becomes 1,500,000
											// milliseconds. A non-numeric value throws and gives
											// 11032.
											lLastModified = Long.parseLong( sHeaderVal );

											// Convert to milliseconds
											lLastModified *= 1000;
										}

										if( bIsResume )
										{
											String sContentRange = GetHeaderValue( "Content-Range", anRet );

											if( sContentRange != null && anRet[0] == 200 )
											{
												// Content-Range format:  "bytes <start>-<end>/<size>"
												sHeaderVal = sContentRange;
												// Trace for "bytes 400-999/1000": stripping "bytes "
												// leaves "400-999/1000", so the start is 400 and the
												// size 1000. lTotalRead starts at 400, the expected
												// total becomes 1000, and writing begins at file
												// offset 400, leaving 600 bytes for the loop.
												sHeaderVal = sHeaderVal.substring( sStartToken.length() );

												int nHyphenIdx = sHeaderVal.indexOf( "-" );
												int nSlashIdx = sHeaderVal.indexOf( "/" );

												String sStartIndex = sHeaderVal.substring( 0, nHyphenIdx );
												sHeaderVal.substring( nHyphenIdx + 1, nSlashIdx );
												String sFileSize = sHeaderVal.substring( nSlashIdx + 1 );

												lStartIndex = Long.parseLong( sStartIndex );
												lFileSize = Long.parseLong( sFileSize );

												lTotalRead = lStartIndex;
												lContentLen = lFileSize;

												outStream.getChannel().position( lStartIndex );
											}
										}

										if( anRet[0] == 200 )
										{
											// Without resume, the speed is based on all bytes
											// counted. The resume branch in the loop replaces this
											// with only the bytes this request received.
											lCalcPerSecSize = lTotalRead;

											// The buffer size is adjusted during the transfer
											// based on the transfer speed.
											m_aBuffer = new byte[ TRANSFER_BUFFER_SIZE_DEFAULT ];

											// A zero-length body never enters the loop, so this
											// one event tells listeners the file was empty.
											if( lContentLen == 0 )
											{
												CTransferStatsEvent event = new CTransferStatsEvent(
																nRead, lTotalRead, lContentLen, lBytesPerSec, sAbsToPath );

												event.SetRecalcOverall( bRecalcOverall );
												event.SetResumeStartIndex( GetResumeStartIndex() );
												event.SetMarkerTime( lMarkerTime );
												event.SetStartTime( m_lStartTime );
												event.SetIsEmptyFile( true );
												FireTransferStats( event );
											}

											// The watchdog is tickled before every read. If it
											// disconnects the transfer, the loop stops and the
											// finally block sets -7.
											StartWatchDog();

											// Keep looping until we have received what the content-length dictates.
											while( nRead > -1 && lTotalRead < lContentLen && !GetCancel() && !IsDisconnectedByWatchDog() )
											{
												bRecalcOverall = false;

												TickleWatchDog();
												// Reads up to a full buffer each time. A return of
												// -1 ends the loop on the next condition check, even
												// if fewer bytes than expected arrived.
												nRead = inStream.read( m_aBuffer, nOffset, m_aBuffer.length );
												lMarkerTime = System.currentTimeMillis();

												if( nRead > 0 )
												{
													outStream.write( m_aBuffer, nOffset, nRead );

													lTotalRead += nRead;
												}

												lCalcPerSecSize = lTotalRead;

												// When resuming, the speed is calculated from the bytes
												// received by this request only, and the overall
												// percentage is recalculated once.
												if( bIsResume )
												{
													lResumeReceivedSize += nRead;
													lCalcPerSecSize = lResumeReceivedSize;

													if( bRecalcOverallOnce )
													{
														bRecalcOverallOnce = false;

														bRecalcOverall = true;
													}

													if( CThreadMsgTransfer.DEBUG_TRACK_STATS_READ )
														System.out.printf( "ResumeReceivedSize: %d\r\n", lResumeReceivedSize );
												}

												// Speed is measured from this call's own start time,
												// not from m_lStartTime.
												lBytesPerSec = CalcBytesPerSecond( lMarkerTime, lStartTime, lCalcPerSecSize );

												// Fire the Stats & set the proper percentage

												CTransferStatsEvent event = new CTransferStatsEvent(
																nRead, lTotalRead, lContentLen, lBytesPerSec, sAbsToPath );

												event.SetRecalcOverall( bRecalcOverall );
												event.SetResumeStartIndex( GetResumeStartIndex() );
												event.SetMarkerTime( lMarkerTime );
												event.SetStartTime( m_lStartTime );
												FireTransferStats( event );

												// Only re-adjust the buffer once more than 2 seconds have elapsed.
												if( lMarkerTime - lStartTime > 2000 )
													AdjustTransferBuffer( lBytesPerSec );
											}

											// A cancel, a watchdog stop or a short stream leaves
											// slot 1 at -1 unless a later step overrides it.
											if( lTotalRead == lContentLen )
												anRet[1] = 0;
										}
										else
											anRet[1] = 11020;
									}
									else
										anRet[1] = 11019;
								}
								else
									anRet[1] = 11017;
							}
							else
								anRet[1] = 11016;
						}
						else if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE )
							anRet[1] = 11003;
					}
					catch( NullPointerException npe )
					{
						// The catches map exception types to distinct codes: 11030 null, 11031
						// missing file, 11035 I/O, 11032 number format, 11033 illegal argument,
						// 11034 security.
						if( DEBUG )
							npe.printStackTrace();

						anRet[1] = 11030;
					}
					catch( FileNotFoundException fnfe )
					{
						if( DEBUG )
							fnfe.printStackTrace();

						anRet[1] = 11031;
					}
					catch( IOException ioe )
					{
						if( DEBUG )
							ioe.printStackTrace();

						anRet[1] = 11035;
					}
					catch( NumberFormatException nfe )
					{
						if( DEBUG )
							nfe.printStackTrace();

						anRet[1] = 11032;
					}
					catch( IllegalArgumentException iae )
					{
						if( DEBUG )
							iae.printStackTrace();

						anRet[1] = 11033;
					}
					catch( SecurityException se )
					{
						if( DEBUG )
							se.printStackTrace();

						anRet[1] = 11034;
					}
					finally
					{
						// The order matters: a watchdog disconnect overrides the outcome with -7,
						// and then a failure to set the file timestamp overrides everything with
						// 11015, even after a complete download.
						StopWatchDog();
						if( IsDisconnectedByWatchDog() )
							anRet[1] = -7;

						m_aBuffer = null;
						CloseInputStream( inStream );
						CloseOutputStream( outStream );

						if( fRecvFile != null && !fRecvFile.setLastModified( lLastModified ) )
						{
							if( DEBUG )
								System.out.println( "Failed to set \"Last Modified\" timestamp!" );

							anRet[1] = 11015;
						}
					}
				}
			}
			else
				anRet[1] = 11013;
		}
		else
			anRet[1] = 11009;
	}

	/**
	 * Uploads a local file to a remote path as multipart POST requests, each covering a byte
	 * range. It loops until no bytes remain, retrying 408 replies, and folds internal error kinds
	 * into the final codes.
	 */
	public int[] SendUpload(	long lTransferID,
								String sAbsFromPath,
								long lFromSize,
								String sAbsToPath,
								long lResumeStart,
								boolean bUseCompression )
	{
		URL rURL;
		String sBoundary;
		String sContentDispName;
		String sContentDispFileName;
		String asHeaderInfo[], asHeaderInfo2[];
		File fFromFile;
		long lLen;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		// Reset so a stale count from an earlier upload cannot advance this upload's resume start.
		m_lNumOfBytesRead = 0;

		if( GetURLFactory() != null )
		{
			// A null target path gives 11008, and a missing local source gives 11012.
			if( sAbsToPath != null )
			{
				rURL = GetURLFactory().CreateUpload( lTransferID, sAbsToPath );

				// The file is sent as multipart form data.
				sBoundary = CreateBoundary();

				sContentDispName = "File";

				fFromFile = new File( sAbsFromPath );

				sContentDispFileName = fFromFile.getName();

				if( fFromFile != null && fFromFile.exists() )
				{
					// The length is read from disk. lFromSize is used only for the
					// already-complete check below.
					lLen = fFromFile.length();

					// Set the range of bytes we expect to send for this upload
					SetResumeRange( 0, (lLen - 1) );

					// If no resume start index was passed in, the size of the
					// remote target file tells us where to continue.
					if( lResumeStart < 0 )
						lResumeStart = FindResumeStartIndex( sAbsToPath, true );

					// With resume off, the start is forced to 0 even after FindResumeStartIndex
					// has queried the remote size.
					if( !GetResume() )
						lResumeStart = 0;

					int nErrorID = 0;

					// Only a remote size strictly larger than lFromSize counts as done, and that
					// case ends with codes 200/17. Equal sizes give lLen 0 below, so a request
					// with an empty file part is still sent.
					if( lResumeStart > lFromSize )
					{
						// Nothing left to send; report the transfer as done.

						// Fire the Stats & set the proper percentage

						CTransferStatsEvent event = new CTransferStatsEvent(
										0, lFromSize, lFromSize, -1, sAbsToPath );

						event.SetRecalcOverall( true );
						event.SetResumeStartIndex( lResumeStart );
						FireTransferStats( event );

						nErrorID = 1;
						anRet[1] = 11021;
					}
					else
					{
						SetResumeStartIndex( lResumeStart );
						// Remaining bytes, inclusive of both ends: for a 1000-byte file with 400
						// bytes already remote, (999 - 400) + 1 = 600.
						lLen = (GetResumeEndIndex() - GetResumeStartIndex()) + 1;

						if( lLen > -1 )
						{
							// Resume stays on for every request of this loop and is cleared only
							// when the loop ends.
							SetResume( true );

							m_lStartTime = System.currentTimeMillis();

							// Each outer pass sends the remaining range. The inner loop repeats
							// after a 408; nAttempt is checked after incrementing, so it can post
							// up to four times per pass.
							while( true )
							{
								int nAttempt = 0;
								long lLenBefore = lLen;

								// A 408 (upload watchdog) answer is retried.
								do
								{
									nAttempt++;

									long lContentLen = 0;

									// A single request's Content-Length part never exceeds
									// UPLOAD_MAX. Anything beyond that is left for the next pass
									// of the outer loop.
									if( lLen <= UPLOAD_MAX )
										lContentLen = lLen;
									else
										lContentLen = UPLOAD_MAX;

									// The Post length is the data bytes plus the multipart
									// boundary text, so the boundary arguments must match what
									// UploadFile writes.
									int nBoundaryLength = GetFileBoundaryLength(	sBoundary,
																					sContentDispName,
																					sContentDispFileName );

									asHeaderInfo = CompileRequestHeader( bUseCompression );

									// The eight extra slots hold four more name/value pairs after
									// the common headers.
									asHeaderInfo2 = new String[ asHeaderInfo.length + 8 ];
									System.arraycopy( asHeaderInfo, 0, asHeaderInfo2, 0, asHeaderInfo.length );

									asHeaderInfo2[ asHeaderInfo.length ] = "Accept";
									asHeaderInfo2[ asHeaderInfo.length + 1 ] = "*/*";

									asHeaderInfo2[ asHeaderInfo.length + 2 ] = "Content-Type";
									asHeaderInfo2[ asHeaderInfo.length + 3 ] =
										String.format( "multipart/form-data; boundary=%s", sBoundary );

									asHeaderInfo2[ asHeaderInfo.length + 4 ] = "Last-Modified";
									// The formatter works in UTC but has no zone field, so " GMT"
									// is appended to label the time.
									asHeaderInfo2[ asHeaderInfo.length + 5 ] =
										m_DateFormatter.format( new Date( fFromFile.lastModified() ) ) + " GMT";

									asHeaderInfo2[ asHeaderInfo.length + 6 ] = "Range";
									// For a start of 400 and 600 bytes, the header is
									// "bytes=400-999". The end index is inclusive.
									asHeaderInfo2[ asHeaderInfo.length + 7 ] =
										"bytes=" + GetResumeStartIndex() + "-" + (GetResumeStartIndex() + (lContentLen - 1));

									// Post() returns 1 when the request body may be written.
									if( (anRet[0] = Post( rURL, asHeaderInfo2, (lContentLen + nBoundaryLength) )) == 1 )
									{
										// UploadFile fills anRet in place and sets
										// m_lNumOfBytesRead, which the branches below use.
										UploadFile( lContentLen,
													fFromFile,
													sBoundary,
													sContentDispName,
													sContentDispFileName,
													lTransferID,
													bUseCompression,
													anRet );

										if( DEBUG_UPLOAD_WATCHDOG && anRet[0] == 408 )
											System.out.println( "Just encountered an upload watchdog!" );

										// Both a full success and a 408 move the resume point. Any
										// other reply sets error kind 3 and keeps UploadFile's
										// codes.
										if( (anRet[0] == 200 && anRet[1] == 0) || anRet[0] == 408 )
										{
											if( anRet[0] == 408 )
											{
												// After an upload watchdog, the size of the remote
												// target file tells us how much actually arrived.
												long lTargetFileSize = FindResumeStartIndex( sAbsToPath, true );
												// After a 408, the remote size shows what arrived.
												// With start 400 and 600 left, a remote size of 700
												// means 300 arrived, so 300 bytes remain from start
												// 700.
												lLen = lLen - (lTargetFileSize - GetResumeStartIndex());

												SetResumeStartIndex( lTargetFileSize );
											}
											else
											{
												// After a 200/0 reply, all bytes read are taken as
												// stored. Reading 600 of 600 leaves lLen 0 and ends
												// the outer loop.
												SetResumeStartIndex( GetResumeStartIndex() + m_lNumOfBytesRead );

												// Find the number of bytes remaining for the entire file.
												lLen = lLen - m_lNumOfBytesRead;
											}

											if( DEBUG_UPLOAD_FILE_RET_GOOD )
												lLen = 0;
										}
										else
											nErrorID = 3;
									}
									else
										nErrorID = 2;

									// Each attempt disconnects before the next one, including
									// attempts that failed to post.
									Disconnect();
								}
								while( anRet[0] == 408 && nAttempt <= 3 );

								// Only 408s that moved nothing end the upload; one that made progress goes on.
								if( anRet[0] == 408 && lLen > 0 && lLen == lLenBefore )
									nErrorID = 3;

								// Leaving the loop clears resume, so a later download does not
								// send a Range header by accident.
								if( lLen <= 0 || nErrorID != 0 )
								{
									SetResume( false );
									break;
								}
							}
						}
						else
							anRet[1] = 11022;

						// Kind 1 reports 200/17. Kind 2 turns the Post result 1 into 503 with
						// 11002. Kind 3 keeps the codes from the last request.
						if( nErrorID > 0 )
						{
							switch( nErrorID )
							{
								case 1:
									anRet[0] = 200;
									anRet[1] = 17;
									break;
									
								case 2:
									if( anRet[0] == 1 )
										anRet[0] = 503;

									anRet[1] = 11002;
									break;
									
								default:
									break;
							}
						}
					}
				}
				else
					anRet[1] = 11012;
			}
			else
				anRet[1] = 11008;
		}
		else
		{
			if( DEBUG )
				CUtils.ASSERT( CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error, invalid parms.", false );

			// Reached only when there is no URL factory.
			anRet[1] = 11000;
		}

		return anRet;
	}

	public int[] SendUpload(	long lTransferID,
								String sAbsFromPath,
								long lFromSize,
								String sAbsToPath,
								long lResumeStart
								)
	{
		return SendUpload( lTransferID, sAbsFromPath, lFromSize, sAbsToPath, lResumeStart, UseCompression() );
	}

	/**
	 * Writes one multipart body to the posted connection: the start boundary, then up to lLen file
	 * bytes beginning at the resume start index, then the end boundary. Afterwards it reads the
	 * server's result, or polls for it when writing failed. Results go into anRet in place.
	 */
	private void UploadFile(	long lLen,
    							File fFile,
    							String sBoundary,
    							String sContentDispName,
    							String sContentDispFileName,
    							long lTransferID,
    							boolean bUseCompression,
    							int anRet[] )
	{
		if( DEBUG_UPLOAD_FILE_RET_GOOD )
		{
			anRet[0] = 200;
			anRet[1] = 0;
			return;
		}

		if( DEBUG_PRINT_REQUEST_HEADER )
			PrintRequestHeader();

		if( DEBUG_UPLOAD_MSGS )
		{
			Date dtTime = new Date( System.currentTimeMillis() );
			System.out.printf( "Begin uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString() );
		}

		// Set when writing fails; the result is then polled from the server.
		boolean bPollForResult = false;

		// Slot 1 starts at -1 so a skipped or cancelled body does not report success.
		anRet[1] = -1;
		m_lNumOfBytesRead = 0;

		int nParseRc = 1;
		boolean bOverrideResult = false;

		if( fFile != null && fFile.exists() )
		{
			OutputStream outStream = null;
			InputStream finStream = null;

			try
			{
				// If the source cannot be opened, the result is 11013 and bOverrideResult stops
				// the reply from being parsed as a result.
				finStream = new FileInputStream( fFile );
			}
			catch( Exception e )
			{
				finStream = null;

				if( DEBUG )
					e.printStackTrace();
			}

			if( finStream != null )
			{
				long lBytesRead = 0;
				long lTotalRead = 0;
				long lFileSize = fFile.length();
				long lBytesPerSec = 0;
				long lMarkerTime = 0;

				boolean bRecalcOverallOnce = true;
				boolean bRecalcOverall = false;

				try
				{
					// A null output stream gives 11004 and nothing is written.
					outStream = GetOutputStream( bUseCompression );

					if( outStream != null )
					{
						String sTemp = null;

						// Write the multipart start boundary.

						sTemp = FmtStartBoundary(	sBoundary,
													sContentDispName,
													sContentDispFileName );

						// The boundary text is written through the platform default charset, and
						// its length must agree with the value SendUpload added to Content-Length.
						outStream.write( sTemp.getBytes(), 0, sTemp.getBytes().length );
						outStream.flush();

						// Jump over the resume start index
						long lResumeStart = GetResumeStartIndex();

						if( lResumeStart >= 0L )
						{
							// Skips to the resume offset. lTotalRead starts at the skipped count,
							// so progress events report the overall position rather than just this
							// request's bytes.
							long lSkipped = finStream.skip( lResumeStart );
							lTotalRead = lSkipped;
						}

						// The speed is calculated from the bytes sent by this request only.
						long lCalcPerSecSize = lTotalRead;
						long lResumeReceivedSize = 0;

						// The first buffer holds at most 5120 bytes and never more than this
						// request's length: 300 bytes left gives a 300-byte buffer, and 0 gives an
						// empty one.
						m_aBuffer = new byte[ Math.min( TRANSFER_BUFFER_SIZE_DEFAULT, ( lLen < Integer.MAX_VALUE ) ? ((int)lLen) : Integer.MAX_VALUE )];

						// A zero-length range never enters the loop, so one empty-file event is
						// fired here instead.
						if( lLen == 0 )
						{
							CTransferStatsEvent event = new CTransferStatsEvent(
											lBytesRead, lTotalRead, lFileSize, lBytesPerSec, fFile.getAbsolutePath() );

							event.SetRecalcOverall( bRecalcOverall );
							event.SetResumeStartIndex( GetResumeStartIndex() );
							event.SetMarkerTime( lMarkerTime );
							event.SetStartTime( m_lStartTime );
							event.SetIsEmptyFile( true );
							FireTransferStats( event );
						}

						StartWatchDog();

						// Loop while there are more bytes to stream out.
						while( lLen > 0 && (lBytesRead = finStream.read( m_aBuffer, 0, m_aBuffer.length )) != -1 &&
								!GetCancel() && !IsDisconnectedByWatchDog() )
						{
							bRecalcOverall = false;

							if( DEBUG_TRACK_UPLOAD_INDICES )
								System.out.printf( "lBytesRead: %d | lLen: %d | m_aBuffer.length: %d\r\n", lBytesRead, lLen, m_aBuffer.length );

							TickleWatchDog();
							outStream.write( m_aBuffer, 0, (int) lBytesRead );

							lMarkerTime = System.currentTimeMillis();

							// lLen counts down the request's remaining bytes. m_lNumOfBytesRead
							// counts up for SendUpload, and lTotalRead tracks the file position
							// for the events.
							lLen -= lBytesRead;
							m_lNumOfBytesRead += lBytesRead;
							lTotalRead += lBytesRead;

							lResumeReceivedSize += lBytesRead;
							lCalcPerSecSize = lResumeReceivedSize;

							// Only the first chunk of each request asks listeners to recalculate
							// the overall percentage.
							if( bRecalcOverallOnce )
							{
								bRecalcOverallOnce = false;

								bRecalcOverall = true;
							}

							// Upload speed is measured against m_lStartTime, which spans every
							// request of the upload, but counts only this request's bytes.
							lBytesPerSec = CalcBytesPerSecond( lMarkerTime, m_lStartTime, lCalcPerSecSize );
							CTransferStatsEvent event = new CTransferStatsEvent(
											lBytesRead, lTotalRead, lFileSize, lBytesPerSec, fFile.getAbsolutePath() );

							event.SetRecalcOverall( bRecalcOverall );
							event.SetResumeStartIndex( GetResumeStartIndex() );
							event.SetMarkerTime( lMarkerTime );
							event.SetStartTime( m_lStartTime );
							FireTransferStats( event );

							// Only re-adjust the buffer once more than 2 seconds have elapsed.
							if( lMarkerTime - m_lStartTime > 2000 )
								AdjustTransferBuffer( lBytesPerSec );

							// If the remaining size is smaller than the buffer, shrink the
							// buffer so that no more than the remaining size is read.
							if( m_aBuffer.length > lLen && lLen > 0 )
							{
								m_aBuffer = null;
								m_aBuffer = new byte[ ( lLen < Integer.MAX_VALUE ) ? ((int)lLen) : Integer.MAX_VALUE ];
							}
						}

						// Write the multipart end boundary.
						sTemp = FmtEndBoundary( sBoundary );
						outStream.write( sTemp.getBytes(), 0, sTemp.getBytes().length );
						outStream.flush();
					}
					else
						anRet[1] = 11004;
				}
				catch( NullPointerException npe )
				{
					if( DEBUG )
						npe.printStackTrace();

					anRet[1] = 11036;
				}
				catch( IOException ioe )
				{
					if( DEBUG )
						ioe.printStackTrace();

					anRet[1] = 11037;
					// An I/O failure while writing leaves the HTTP reply unreliable, so the final
					// result is fetched by polling the transfer stats instead.
					bPollForResult = true;
				}
				finally
				{
					// A watchdog stop replaces any other result with -7, which also skips reading
					// the reply below.
					StopWatchDog();
					if( IsDisconnectedByWatchDog() )
						anRet[1] = -7;
					
					outStream = CloseOutputStream( outStream );
					finStream = CloseInputStream( finStream );

					m_aBuffer = null;

					if( DEBUG_PRINT_RESPONSE_HEADER )
						PrintResponseHeader();

					if( DEBUG_PRINT_RESPONSE_BODY )
						PrintResponseBody();
				}
			}
			else
			{
				anRet[1] = 11013;
				bOverrideResult = true;	// force a fail result
			}
		}

		if( DEBUG_UPLOAD_MSGS )
		{
			Date dtTime = new Date( System.currentTimeMillis() );
			System.out.printf( "Finished uploading: %s | Timestamp: %s\r\n", fFile.getName(), dtTime.toString() );
		}

		// The reply is read only when the watchdog did not stop the upload.
		if( anRet[1] != -7 )
		{
			if( !bPollForResult )
			{
				// The status is read only after the whole body has been written and flushed.
				anRet[0] = GetHTTPResponseCode();

				// Cancellation, a failed source open, or a non-200 status leaves slot 1 as it was.
				if( !GetCancel() && !bOverrideResult && anRet[0] == 200 )
				{
					InputStream inStream = GetInputStream( anRet );

					if( anRet[0] == 200 && inStream != null )
					{
						CResult rResult = new CResult( this );
						nParseRc = rResult.Parse( inStream, bUseCompression );
						anRet[1] = rResult.GetResult();

						rResult.Destroy();
						rResult = null;

						inStream = CloseInputStream( inStream );
					}
					else if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE && inStream == null )
						anRet[1] = 11003;
				}
			}
			else
			{
				// Polling replaces both codes when it returns a two-element result.
				int anRetTemp[] = PollForResult( lTransferID, bUseCompression );

				if( anRetTemp.length == anRet.length )
					System.arraycopy( anRetTemp, 0, anRet, 0, anRet.length );
			}
		}
	}

	// AdjustTransferBuffer
	//
	//  Called during a file transfer to resize m_aBuffer according to the
	//  current transfer speed.  Returns false (and cancels the transfer)
	//  if a new buffer cannot be allocated.

	private boolean AdjustTransferBuffer( long lBytesPerSecond )
	{
		// Tiers by speed: below 100 KB/s the buffer is a sixth of a second's bytes, then a fifth,
		// a quarter, a third, and half at 400 KB/s or more. At 150 KB/s (153600 bytes/s), that is
		// 153600 / 5 = 30720 bytes.
		boolean bContinue;

		bContinue = true;

		long lBufferSize = m_aBuffer.length;

		if( lBytesPerSecond < (100 * 1024) )	// 0KB/s - 100KB/s
		{
			lBufferSize = ( lBytesPerSecond / 6 );
		}
		else if( lBytesPerSecond < (200 * 1024) )	// 100KB/s - 200KB/s
		{
			lBufferSize = ( lBytesPerSecond / 5 );
		}
		else if( lBytesPerSecond < (300 * 1024) )	// 200KB/s - 300KB/s
		{
			lBufferSize = ( lBytesPerSecond / 4 );
		}
		else if( lBytesPerSecond < (400 * 1024) )	// 300 KB/s - 400 KB/s
		{
			lBufferSize = ( lBytesPerSecond / 3 );
		}
		else
		{
			lBufferSize = ( lBytesPerSecond / 2 );
		}

		// limit buffer sizes
		if( lBufferSize < TRANSFER_BUFFER_SIZE_MINIMUM )
			lBufferSize = TRANSFER_BUFFER_SIZE_MINIMUM;

		// Adjust new buffer if size differs by more than 5%
		if( Math.abs( lBufferSize - m_aBuffer.length ) > ( m_aBuffer.length * 0.05 ) )
		{
			int nBufSize;

			// Caps the size so it fits in an int array length.
			if( lBufferSize > 2147483646 )
				nBufSize = 2147483646;
			else
				nBufSize = (int) lBufferSize;

			if( DEBUG_DYNAMIC_BUFFER )
				System.out.println( "AdjustTransferBuffer: " + nBufSize );

			// Both callers reallocate only after the current chunk has been written, so dropping
			// the old contents loses no data.
			m_aBuffer = null;

			try
			{
				// set buffer size & re-allocate memory for new buffer
				m_aBuffer = new byte[nBufSize];
			}
			catch( Exception e )
			{
				try
				{
					// run the garbage collector and try once more
					System.gc();
					m_aBuffer = new byte[nBufSize];
				}
				catch( Exception ex )
				{
					if( DEBUG )
					{
						ex.printStackTrace();
						CUtils.ASSERT( this.getClass().getName(), CUtils.GetLineNumber(), "Failed to create a dynamic buffer.", false );
					}

					// if allocation fails again, cancel the transfer
					bContinue = false;
					// Setting cancel stops the transfer loop, which checks GetCancel on every
					// pass.
					SetCancel( true );
				}
			}
		}

		return bContinue;
	}

	/**
	 * Divides bytes by whole elapsed seconds, with a floor of 1. For example, 2500 ms and 500000
	 * bytes give 2 seconds and 250000 bytes per second, and any time under a second divides by 1.
	 */
	public static long CalcBytesPerSecond( long lCurTime, long lStartTime, long lNumOfBytes )
	{
		long lBytesPerSecond = 0;
		long lSecondsElapsed = ( lCurTime - lStartTime ) / 1000;

		if( lSecondsElapsed < 1 )
			lSecondsElapsed = 1;	// don't divide by zero

		lBytesPerSecond = lNumOfBytes / lSecondsElapsed;

		return lBytesPerSecond;
	}

	protected Vector< ITransferStatsListener > GetTransferStatsListeners()
	{
		return m_aTransferStatsListeners;
	}

	public void AddTransferStatsListener( ITransferStatsListener rListener )
	{
		// Null listeners are ignored. The Vector allows the same listener to be added twice, which
		// means it would be notified twice.
		if( GetTransferStatsListeners() != null &&
			rListener != null )
		{
			GetTransferStatsListeners().add( rListener );
		}
	}

	public void RemoveTransferStatsListener( ITransferStatsListener rListener )
	{
		if( GetTransferStatsListeners() != null &&
			rListener != null )
		{
			GetTransferStatsListeners().remove( rListener );
		}
	}

	protected void FireTransferStats( CTransferStatsEvent rEvent )
	{
		// debug only
		assert( rEvent != null );
		assert( GetTransferStatsListeners() != null );

		// Walks from the last listener to the first by index, so listeners added later are
		// notified first. A listener that removes itself during the callback does not cause the
		// lower indices to be skipped.
		for( int nIdx = ( GetTransferStatsListeners().size() - 1 ); nIdx >= 0; nIdx-- )
		{
			ITransferStatsListener rListener = GetTransferStatsListeners().get( nIdx );

			if( rListener != null )
				rListener.OnUpdateTransferStats( rEvent );
		}
	}

	// ********************************************************************************
	// ********************************************************************************

	/**
	 * Performs a "No op" to determine if the session is still valid and to learn
	 * whether the server OS is case sensitive.
	 * @return an integer containing the httpcode in pos 0 and a result in pos 1
	 */
	public int[] SendNoop(boolean bUseCompression) {
		// Sends a no-op with the session headers and parses the reply as a noop message. The
		// server's case-sensitivity flag is copied into this connection's client info and also
		// into the main frame's client info when that is a different object.
		int[] anRet = new int[2];
		int nParseRc = 1;
		
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		// Without a URL factory, this returns -1/-1 and not the 11001 used elsewhere.
		if (GetURLFactory() != null) {						
			URL rURL = GetURLFactory().CreateNoop();
		    String [] asHeaderInfo = CompileRequestHeader(bUseCompression);
			anRet[0] = Get(rURL, asHeaderInfo);
	    	if (anRet[0] == HttpURLConnection.HTTP_OK) {
	    		String sAcceptEncoding = GetHeaderValue("Accept-Encoding", anRet);
	    		if ((sAcceptEncoding != null) && (anRet[0] == HttpURLConnection.HTTP_OK)) {
		    		sAcceptEncoding = sAcceptEncoding.toLowerCase();
	    		}
		    	if (anRet[0] == HttpURLConnection.HTTP_OK) {
					InputStream inStream = GetInputStream(anRet);
					// The header lookup above can change anRet[0], so the status is checked again
					// before reading the body.
					if (anRet[0] == HttpURLConnection.HTTP_OK) {
						if (inStream != null) {
							CNoop Noop = new CNoop(this);
							Noop.Parse(inStream, bUseCompression);
							if (GetClientInfo() != null) {
								GetClientInfo().SetCaseSensitiveOS(Noop.IsCaseSensitiveOS());
							}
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
	    	
	    	// Runs after any status, so the connection is released even when the noop fails.
	    	Disconnect();			
		}
	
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
		
		// Uses the connection's default compression setting.
		return SendNoop(UseCompression());
	}	

	// ********************************************************************************
	// ********************************************************************************

	public int[] SendLogout( boolean bUseCompression )
	{
		// Logs out with a plain GET. A 200 reply counts as result 0 without reading any body, and
		// other statuses keep slot 1 at -1.
		URL rURL;
		String asHeaderInfo[];
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateLogout();

			asHeaderInfo = CompileRequestHeader( bUseCompression );

			if( (anRet[0] = Get( rURL, asHeaderInfo )) == 200 )
				anRet[1] = 0;

			Disconnect();
		}

		return anRet;
	}

	public int[] SendLogout()
	{
		// Logout never requests compression.
		return SendLogout( false );
	}

	// ********************************************************************************
	// ********************************************************************************

	public int[] SendChangePassword( String sOldPword, String sNewPword, boolean bUseCompression )
	{
		// Posts a URL-encoded form with the old and new password and parses the reply as a result
		// message. The content length is the byte count of the encoded form in the default
		// charset.
		URL rURL;
		StringBuilder sData;
		String asHeaderInfo[];
		byte aData[];

		int nParseRc = 1;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateChangePassword();

			sData = new StringBuilder();
			// Both values are URL-encoded so that "&" and "=" inside a password cannot break the
			// form.
			sData.append( "old_password=" + CSUURLFactory.URLEncode( sOldPword ) );
			sData.append( "&" );
			sData.append( "new_password=" + CSUURLFactory.URLEncode( sNewPword ) );

			asHeaderInfo = CompileRequestHeader( bUseCompression );

			aData = sData.toString().getBytes();
			int nContentLen = aData.length;

			// The base Post returns 1 when the body may be written. A failed connection (-1) maps
			// to 11002.
			if( (anRet[0] = Post( rURL, asHeaderInfo, nContentLen )) == 1 )
			{
				OutputStream outStream = null;
				InputStream inStream = null;

				try
				{
					outStream = GetOutputStream();
					outStream.write( aData, 0, nContentLen );
					outStream.flush();

					outStream = CloseOutputStream( outStream );

					// The status is read only after the body has been written and its stream
					// closed.
					anRet[0] = GetHTTPResponseCode();

					inStream = GetInputStream( anRet );

					if( anRet[0] == 200 && inStream != null )
					{
						CResult rResult = new CResult( this );
						nParseRc = rResult.Parse( inStream, bUseCompression );
						anRet[1] = rResult.GetResult();

						rResult.Destroy();
						rResult = null;

						inStream = CloseInputStream( inStream );
					}
				}
				catch( IOException ioe )
				{
					if( DEBUG )
						ioe.printStackTrace();

					// An I/O error while writing or reading gives 11038.
					anRet[1] = 11038;
				}
				finally
				{
					// These no-argument closes act on the base connection's own streams, in case
					// an exception skipped the closes above.
					CloseOutputStream();
					CloseInputStream();
				}
			}
			else if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE )
				anRet[1] = 11002;

			Disconnect();
		}
		else
			anRet[1] = 11001;

		// A parse result of 3 repeats the whole request without compression, and its codes replace
		// these.
		if( nParseRc == 3 )
			anRet = SendChangePassword( sOldPword, sNewPword, false );

		return anRet;
	}

	public int[] SendChangePassword( String sOldPword, String sNewPword )
	{
		return SendChangePassword( sOldPword, sNewPword, UseCompression() );
	}

	// ********************************************************************************
	// ********************************************************************************

	public int[] SendChangeEmail( String sNewEmail, boolean bUseCompression )
	{
		// Same posting pattern as the password change, with a single emailaddress field. A null
		// output stream gives 11004 and an I/O error gives 11039.
		URL rURL;
		StringBuilder sData;
		String asHeaderInfo[];
		byte aData[];
		int nParseRc = 1;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateChangeEmail();

			sData = new StringBuilder();
			sData.append( "emailaddress=" + CSUURLFactory.URLEncode( sNewEmail ) );

			asHeaderInfo = CompileRequestHeader( bUseCompression );

			aData = sData.toString().getBytes();
			int nContentLen = aData.length;

			if( (anRet[0] = Post( rURL, asHeaderInfo, nContentLen )) == 1 )
			{
				OutputStream outStream = null;
				InputStream inStream = null;

				try
				{
					outStream = GetOutputStream();

					if( outStream != null )
					{
						outStream.write( aData, 0, nContentLen );
						outStream.flush();

						outStream = CloseOutputStream( outStream );

						anRet[0] = GetHTTPResponseCode();

						inStream = GetInputStream( anRet );

						if( anRet[0] == 200 && inStream != null )
						{
							CResult rResult = new CResult( this );
							nParseRc = rResult.Parse( inStream, bUseCompression );
							anRet[1] = rResult.GetResult();

							rResult.Destroy();
							rResult = null;

							inStream = CloseInputStream( inStream );
						}
					}
					else
						anRet[1] = 11004;
				}
				catch( IOException ioe )
				{
					if( DEBUG )
						ioe.printStackTrace();

					anRet[1] = 11039;
				}
				finally
				{
					CloseOutputStream();
					CloseInputStream();
				}
			}

			Disconnect();
		}
		else
			anRet[1] = 11001;

		if( nParseRc == 3 )
			anRet = SendChangeEmail( sNewEmail, false );

		return anRet;
	}

	public int[] SendChangeEmail( String sNewEmail )
	{
		return SendChangeEmail( sNewEmail, UseCompression() );
	}

	// ********************************************************************************
	// ********************************************************************************

	// Repeatedly asks the server for the transfer's result until a final
	// result arrives or 30 seconds have passed.
	private int[] PollForResult( long lTransferID, boolean bUseCompression )
	{
		// Asks for the transfer's stats repeatedly, with no pause between requests. It stops at
		// the first 200 reply whose result is not -1, 6 or 9, or once 30 seconds have passed.
		int anRet[] = null;

		long lTimeout = System.currentTimeMillis() + 30000;
		boolean bContinue = true;
		boolean bTimedOut = ( System.currentTimeMillis() >= lTimeout ) ? true : false;

		while( bContinue && !bTimedOut )
		{
			// The deadline is checked before each request, so one more request still goes out
			// after the deadline passes, and its result is then replaced by 20.
			bTimedOut = ( System.currentTimeMillis() >= lTimeout ) ? true : false;

			anRet = SendTransferStats( lTransferID, bUseCompression );

			if( anRet != null && anRet.length == 2 && anRet[0] == 200 && anRet[1] != -1 && anRet[1] != 6 && anRet[1] != 9 )
				bContinue = false;
		}

		// A result still at -1 when polling stops becomes 1.
		if( anRet != null && anRet.length == 2 && anRet[1] == -1 )
			anRet[1] = 1;

		if( bTimedOut )
			anRet[1] = 20;

		return anRet;
	}

	/**
	 * Asks for the stats of the given transfer ID and parses the reply as a result message.
	 */
	public int[] SendTransferStats( long lTransferID, boolean bUseCompression )
	{
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateTransferStats( lTransferID );
			anRet = GetResult( rURL, bUseCompression );
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	// ********************************************************************************
	// ********************************************************************************

	protected Vector< IListDirListener<CFile> > GetListDirListeners()
	{
		return m_aListDirListeners;
	}

	public void AddListDirListener( IListDirListener<CFile> rListener )
	{
		// Same null-ignoring add and remove rules as the transfer-stats listeners.
		if( GetListDirListeners() != null &&
			rListener != null )
		{
			GetListDirListeners().add( rListener );
		}
	}

	public void RemoveListDirListener( IListDirListener<CFile> rListener )
	{
		if( GetListDirListeners() != null &&
			rListener != null )
		{
			GetListDirListeners().remove( rListener );
		}
	}

	public int GetListDirListenerCount()
	{
		int nCount = 0;

		if( GetListDirListeners() != null )
			nCount = GetListDirListeners().size();

		return nCount;
	}

	public IListDirListener<CFile> GetListDirListener( int nIndex )
	{
		IListDirListener<CFile> rListener = null;

		// An out-of-range index returns null instead of throwing.
		if( GetListDirListeners() != null &&
			nIndex >= 0 && nIndex < GetListDirListenerCount() )
		{
			rListener = GetListDirListeners().get( nIndex );
		}

		return rListener;
	}

	// ********************************************************************************
	// ********************************************************************************

	public synchronized boolean GetResume()
	{
		// Synchronized so a setter called from another thread is seen by the transfer code.
		return m_bResume;
	}

	public synchronized void SetResume( boolean bResume )
	{
		m_bResume = bResume;
	}

	/**
	 * Returns how many bytes already exist at the destination, or 0. For a remote destination, it
	 * lists the single file and takes the size of the first child. For a local one, it takes the
	 * file length.
	 */
	private long FindResumeStartIndex( String sAbsToPath, boolean bDestIsRemote )
	{
		long lStart = 0;

		if( bDestIsRemote )
		{
			// Destination is Server Update
			int anRetCodes[] = SendListPath( sAbsToPath, false );

			// Any listing failure quietly gives 0, which restarts the transfer from the beginning.
			if( anRetCodes != null && anRetCodes.length == 2 && anRetCodes[0] == 200 && anRetCodes[1] == 0 )
			{
				if( GetListDir() != null )
				{
					CFile fChild = GetListDir().GetChildFile(0);

					if( fChild != null )
						lStart = fChild.GetSize();
				}
			}
		}
		else
		{
			// Destination is Local File System
			File fDest = new File( sAbsToPath );

			if( fDest != null && fDest.exists() )
				lStart = fDest.length();
		}

		return lStart;
	}

	/**
	 * Sets the index of the first byte to transfer.
	 */
	private void SetResumeStartIndex( long lStartIndex )
	{
		// First byte index of the range to transfer.
		m_lResumeStartIndex = lStartIndex;
	}

	private long GetResumeStartIndex()
	{
		return m_lResumeStartIndex;
	}

	private void SetResumeEndIndex( long lEndIndex )
	{
		// Last byte index (inclusive) of the range to transfer.
		m_lResumeEndIndex = lEndIndex;
	}

	/**
	 * Returns the inclusive index of the last byte to transfer.
	 */
	private long GetResumeEndIndex()
	{
		return ( m_lResumeEndIndex );
	}

	/**
	 * Must run before SetResumeStartIndex adjusts the start, because it overwrites both indices.
	 */
	private void SetResumeRange( long lStartIndex, long lEndIndex )
	{
		SetResumeStartIndex( lStartIndex );
		SetResumeEndIndex( lEndIndex );
	}

	// ********************************************************************************
	// ********************************************************************************

	public URL GetDownloadMediaURI( String sAbsFromPath )
	{
		// Returns null when there is no URL factory. No request is sent.
		URL url = null;

		if( GetURLFactory() != null )
			url = GetURLFactory().CreateDownloadMedia( sAbsFromPath );

		return url;
	}

	// ********************************************************************************
	// ********************************************************************************

	public int[] SendGetDirectorySize( String sAbsPath )
	{
		// A failed connection gives 11002 and a missing factory 11001. The size field is updated
		// from the parser either way.
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateGetDirectorySize( sAbsPath );

			CDirSize rDirSize = new CDirSize( this );
			anRet = Get( rURL, UseCompression(), rDirSize );

			if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE )
				anRet[1] = 11002;

			m_lDirectorySize = rDirSize.GetDirectorySize();

			rDirSize.Destroy();
			rDirSize = null;
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	public int[] SendGetSpaceAvailable( String sAbsPath )
	{
		// Works like SendGetDirectorySize but with a space-available parser, storing its value for
		// GetSpaceAvailable.
		URL rURL;
		int anRet[] = new int[2];
		anRet[0] = DEFAULT_HTTP_RESPONSE_CODE;
		anRet[1] = DEFAULT_SU_RESULT_CODE;

		if( GetURLFactory() != null )
		{
			rURL = GetURLFactory().CreateGetSpaceAvailable( sAbsPath );

			CSpaceAvailable rSpaceAvail = new CSpaceAvailable( this );
			anRet = Get( rURL, UseCompression(), rSpaceAvail );

			if( anRet[0] == DEFAULT_HTTP_RESPONSE_CODE )
				anRet[1] = 11002;

			m_lSpaceAvailable = rSpaceAvail.GetSpaceAvailable();

			rSpaceAvail.Destroy();
			rSpaceAvail = null;
		}
		else
			anRet[1] = 11001;

		return anRet;
	}

	public long GetDirSize()
	{
		return m_lDirectorySize;
	}

	public long GetSpaceAvailable()
	{
		return m_lSpaceAvailable;
	}

	public String GetDirChangeMsg()
	{
		return m_sDirChangeMsg;
	}

	public int GetNumOfThumbs()
	{
		return m_nNumOfThumbs;
	}

	public int GetNumOfDirs()
	{
		return m_nNumOfDirs;
	}

	// ********************************************************************************
	// ********************************************************************************

	protected int[] Get( URL rURL, boolean bUseCompression, CParsedObj rResponseParser )
	{
		// Sends a GET with the session headers and hands a 200 body to the given parser. The
		// result codes are: 11023 for a null URL, 11024 for a null parser, 11002 for a failed
		// connection, and 11003 for a 200 reply without a stream.
		String asHeaderInfo[];
		int anRetCodes[] = { DEFAULT_HTTP_RESPONSE_CODE, DEFAULT_SU_RESULT_CODE };

		if( rURL != null )
		{
			if( rResponseParser != null )
			{
				asHeaderInfo = CompileRequestHeader( bUseCompression );

				if( (anRetCodes[0] = Get( rURL, asHeaderInfo )) == 200 )
				{
					InputStream inStream = null;

					inStream = GetInputStream( anRetCodes );

					if( inStream != null )
					{
						if( anRetCodes[0] == 200 )
						{
							int nParsedResult = 1;
							nParsedResult = rResponseParser.Parse( inStream, bUseCompression );

							// A parse result of 3 with compression on repeats the request
							// uncompressed with the same parser object, and the repeat's codes
							// replace these.
							if( nParsedResult == 3 &&
								bUseCompression == true )
							{
								// Parsing failed; retry the request without compression.
								anRetCodes = Get( rURL, false, rResponseParser );
							}
							else
								anRetCodes[1] = rResponseParser.GetResult();
						}
					}
					else
						anRetCodes[1] = 11003;

					// Disconnects only on the 200 path; other statuses return without calling
					// Disconnect here.
					Disconnect();
				}
				else if( anRetCodes[0] == DEFAULT_HTTP_RESPONSE_CODE )
					anRetCodes[1] = 11002;
			}
			else
				anRetCodes[1] = 11024;
		}
		else
		{
			if( DEBUG )
				CUtils.ASSERT( CSUConnection.class.getName(), CUtils.GetLineNumber(), "Programming error, invalid argument.", false );

			anRetCodes[1] = 11023;
		}

		return anRetCodes;
	}

	protected int[] GetResult( URL rURL, boolean bUseCompression )
	{
		// Runs the generic GET with a one-off result-message parser and destroys the parser
		// afterwards.
		CResult rResult = new CResult( this );

		int[] anRetCodes = Get( rURL, bUseCompression, rResult );

		rResult.Destroy();
		rResult = null;

		return anRetCodes;
	}

	protected int[] GetListing( URL rURL, boolean bUseCompression )
	{
		// Attaches every list listener to the listing parser for the duration of the request, so
		// they receive entries as they are parsed, then detaches them.
		CListing rListing = new CListing( this );

		Iterator< IListDirListener<CFile> > itr = GetListDirListeners().iterator();

		while( itr.hasNext() )
		{
			IListDirListener<CFile> rListener = itr.next();
			rListing.AddListDirListener( rListener );
		}

		int[] anRetCodes = Get( rURL, bUseCompression, rListing );

		itr = GetListDirListeners().iterator();

		while( itr.hasNext() )
		{
			IListDirListener<CFile> rListener = itr.next();
			rListing.RemoveListDirListener( rListener );
		}

		// The results are copied out before the parser is destroyed. They replace the previous
		// listing's values even when the request failed.
		m_sDirChangeMsg = rListing.GetDirChangeMsg();
		m_RemoteFile = rListing.GetParent();
		m_nNumOfThumbs = rListing.GetNumOfThumbs();
		m_nNumOfDirs = rListing.GetNumOfDirs();

		rListing.Destroy();
		rListing = null;

		return anRetCodes;
	}

	// ********************************************************************************
	// ********************************************************************************

	@Override
	public void Destroy()
	{
		// Drops references and clears both listener lists before the base class cleans up. The
		// connection is not meant to be used after this.
		m_ClientInfo = null;
		m_URLFactory = null;
		m_RemoteFile = null;
		
		m_aBuffer = null;

		if( m_aTransferStatsListeners != null )
			m_aTransferStatsListeners.clear();
		
		m_aTransferStatsListeners = null;
		m_DateFormatter = null;

		if( m_aListDirListeners != null )
			m_aListDirListeners.clear();
		
		m_aListDirListeners = null;

		super.Destroy();
	}

	// ********************************************************************************
}
