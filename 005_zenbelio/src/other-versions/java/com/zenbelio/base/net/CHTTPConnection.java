package com.zenbelio.base.net;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/******************************************************************************/
/** HTTP Connection wrapper
 * This class is designed to encapsulate and handle the basics for HTTP 
 * communication operations.  It provides a single interface to handle GET and 
 * POST methods.  The HeaderInfo delivered in the respective call is a string
 * array consisting of key/value pairs.  Therefore the HeaderInfo is an even
 * sized array at or above length 2.  Key/value pairs consist of an HTTP field
 * specifier and a value for that specifier.  Additionally, valid entries for
 * the Value field would include 'null' and empty strings "".
 * 
 * With respect to the GET method HeaderInfo, only request field values should
 * be included as they are just an extension of the normal HTTP Request GET
 * message header.  Therefore, it would look something like this:
 * 	asHeaderInfo[0] = "Cookie"
 * 	asHeaderInfo[1] = "NAME=VALUE";
 * 
 */
/******************************************************************************/
public class CHTTPConnection 
{
	/** An enable/disable mechanism for full debugging */
	public static final boolean DEBUG=(CMainFrame.DEBUG) ? true : false;
					
	/** An enable/disable mechanism for printing util data */
	public static final boolean DEBUG_PRINT_URL=(CMainFrame.DEBUG) ? false : false;
	/**
	 * These flags are false whether or not CMainFrame.DEBUG is set, so the printing they guard
	 * stays off until the false branch of the condition is changed.
	 */
	public static final boolean DEBUG_PRINT_REQUEST_HEADER=(CMainFrame.DEBUG) ? false : false;
	public static final boolean DEBUG_PRINT_RESPONSE_HEADER=(CMainFrame.DEBUG) ? false : false;
	public static final boolean DEBUG_PRINT_RESPONSE_BODY=(CMainFrame.DEBUG) ? false : false;
	
	/** Defines for compression type */
	public static final int COMPRESSION_UNKNOWN = 0;
	/**
	 * These values are stored in m_nCompressionType; GetInputStream sets it from the response
	 * Content-Encoding and GetOutputStream reads it to choose a compressing wrapper.
	 */
	public static final int COMPRESSION_GZIP    = 1;
	public static final int COMPRESSION_DEFLATE = 2;

	/** HTTP Connection */
	private HttpURLConnection m_Connection;
	
	/** HTTP Compression Type, UNKNOWN = 0, GZIP = 1, DEFLATE = 2 */
	private int m_nCompressionType;
	
	/** Data Streams */
	private InputStream m_InputStream;
	/**
	 * Each stream is opened lazily once per connection and cached; close it through
	 * CloseInputStream or CloseOutputStream so the field is set back to null.
	 */
	private OutputStream m_OutputStream;

	/**************************************************************************/
	/** Constructor 
	 */
	/**************************************************************************/
	public CHTTPConnection()
	{
		// Initialize 
		m_Connection = null;
		// COMPRESSION_UNKNOWN means no filter is applied to either stream.
		m_nCompressionType = COMPRESSION_UNKNOWN;
		m_InputStream = null;
		m_OutputStream = null;
	}
	
	/**************************************************************************/
	/** Finalize method
	 */
	/**************************************************************************/
	@Override
	public void finalize() throws Throwable
	{
		// Close the stream
		m_InputStream = CloseInputStream(m_InputStream);
		// Streams are closed before Disconnect so nothing stays open on a connection that is being
		// released.
		m_OutputStream = CloseOutputStream(m_OutputStream);
		
		// Ensure the connection is disconnected
		Disconnect();
		// Disconnect runs again here, but its own calls only close streams that are still
		// non-null, so closing them twice is harmless.
		super.finalize();
	}
	
	/**************************************************************************/
	/** GetConnection method
	 *
	 * @return HttpURLConnection representing the connection
	 */
	/**************************************************************************/
	protected HttpURLConnection GetConnection()
	{
		// Return the connection
		return m_Connection;
	}
	
	/**************************************************************************/
	/** SetConnection method
	 *
	 * @param rConnection represents the new connection
	 * @return boolean representing dirty flag (true = changed)
	 */
	/**************************************************************************/
	private boolean SetConnection(HttpURLConnection rConnection)
	{
		// Start off with a base value of unchanged
		boolean bDirty = false;
		
		// Is the connection different?
		if (m_Connection != rConnection)
		{
			// Update the dirty flag and assign new connection
			bDirty = true;
			// Replacing the reference here does not close or disconnect the previous connection;
			// callers such as Get and Post overwrite it without calling Disconnect first.
			m_Connection = rConnection;
		}
		
		// Return the dirty flag
		return bDirty;
	}
	
	/**************************************************************************/
	/** SetCompressionType method
	 *
	 * @param nCompressionType is a numerical value representing compression
	 */
	/**************************************************************************/
	public void SetCompressionType( int nCompressionType )
	{
		// No range check is made, so any value other than GZIP or DEFLATE behaves like
		// COMPRESSION_UNKNOWN when the output stream is opened.
		m_nCompressionType = nCompressionType;
	}
	
	/**************************************************************************/
	/** GetCompressionType method
	 *
	 * @return int representing the compression type
	 */
	/**************************************************************************/
	public int GetCompressionType()
	{
		// This value can reflect a response read earlier on this object, because a later Get
		// does not reset it.
		return m_nCompressionType;
	}
	
	/**************************************************************************/
	/** CreateConnection method
	 *
	 * @param rURL represents the URL connection string to use
	 * @throws IOException if it fails to connect to the URL
	 * @return HttpURLConnection representing the created connection
	 */
	/**************************************************************************/
	private HttpURLConnection CreateConnection( URL rURL ) throws IOException
	{
		// Initialize the connection
		HttpURLConnection rConnection = null;
		
		// Open the connection
		try
		{
			// Create the connection object
			rConnection = ( HttpURLConnection ) rURL.openConnection();
		}
		
		// We should have a connection by now
		catch ( IOException ioe )
		{
			// Throw for parent to catch
			throw ioe;
		}
		
		// Did we at least create a connection??  Should be, if not known fact of
		// connection failure can be logged
		if ( rConnection != null )
		{
			// Set the input and output streams
			rConnection.setDoInput( true );
			// Output is always enabled, including for GET, so the connection can hand out an
			// output stream whatever method is chosen later.
			rConnection.setDoOutput( true );
			
			// Clear this connection's cache and cache default
			rConnection.setUseCaches( false );
			// setDefaultUseCaches changes the default for every URLConnection created afterwards
			// in this JVM, not only for this connection.
			rConnection.setDefaultUseCaches( false );
		}
		else
		{
			// Report the failure
			throw new NullPointerException( "HttpURLConnection failed in " +
				"CURLConnection.CreateConnection" );
		}
		
		// Return the connection
		return rConnection;
	}
	
	/**************************************************************************/
	/** LoadRequestHeader method
	 *
	 * @param asHeaderInfo contains key/value pairs inserted into the request
	 * @throws NullPointerException in the event of invalid data being passed
	 */
	/**************************************************************************/
	private void LoadRequestHeader( String [] asHeaderInfo )
		throws NullPointerException
	{
		// Ensure parameters and connection are valid
		if ( ( asHeaderInfo != null ) && ( GetConnection() != null ) )
		{
			// Key/Value variables
			String sKey;
			// Keys sit at even indexes and values at odd indexes, so the array must have an even
			// length; an odd length runs past the end and throws ArrayIndexOutOfBoundsException on
			// the last key.
			String sValue;
						
			// Iterate though the key/value pairs and add them to the HTTP
			// request
			for ( int nIdx = 0; nIdx < asHeaderInfo.length; nIdx += 2 )
			{				
				// Pull key and value from array for clarity
				sKey = asHeaderInfo[ nIdx ];
				// A null value is passed straight to setRequestProperty; only a null key is
				// rejected.
				sValue = asHeaderInfo[ nIdx + 1 ];
							
				// Ensure valid field
				if ( sKey != null )
				{
					// Set the field
					GetConnection().setRequestProperty( sKey, sValue );
				}
				
				// Invalid key encountered
				else
				{
					// Report the invalid key
					throw new NullPointerException( "Invalid key in " +
						"CURLConnection.LoadRequestHeader" );
				}
			}  // end field iterator
		}
		
		// Invalid parameters
		else
		{
			// Report the invalid parameters
			throw new NullPointerException( "Invalid parms in " +
				"CURLConnection.LoadRequestHeader" );
		}
	}	
	
	
	/**************************************************************************/
	/** PrintRequestHeader method
	 */
	/**************************************************************************/
	protected void PrintRequestHeader()
	{
		// Print the field map
		System.out.println( String.format( "---------- HTTP Header | " +
				"Request | %s ----------",
				Thread.currentThread().getName() ) );
		// getRequestProperties throws IllegalStateException once the connection is connected, so
		// this must run before connect().
		PrintHTTPFields( GetConnection().getRequestProperties() );
	}
	
	/**************************************************************************/
	/** PrintResponseHeader method
	 */
	/**************************************************************************/
	protected void PrintResponseHeader()
	{
		// Print the field map
		System.out.println( String.format( "---------- HTTP Header | " +
			"Response | %s ----------",
			Thread.currentThread().getName() ) );
		// getHeaderFields can hold a null key for the status line, which prints as "null".
		PrintHTTPFields( GetConnection().getHeaderFields() );
	}
	
	
	/**************************************************************************/
	/** PrintHTTPFields method
	 *
	 * @param aFieldMap represents the field map to print
	 */
	/**************************************************************************/
	private void PrintHTTPFields( Map<String,List<String>> aFieldMap )
	{
		// Ensure field map is valid
		if ( aFieldMap != null )
		{
			// Grab the field headers
			Set<String> asSet = aFieldMap.keySet();
			
			// Ensure the key set is valid, but no reason to throw
			if ( asSet != null )
			{
				// Grab All Field Headers 
				Iterator<String> itr = asSet.iterator();		
				// Values are printed as the whole List, for example "[text/html]".
				while ( itr.hasNext() )
				{
					// Pull the field
					String sHeaderField = itr.next();
					
					// Setup field format
					System.out.println( String.format( "%30s: %s", sHeaderField,
						aFieldMap.get( sHeaderField ) ) );
				}
				
				// Is this connection going through a proxy server
				System.out.println( String.format( "%30s: %s", "Using Proxy",
					GetConnection().usingProxy() ) );
			}
		}
	}
	
	/**************************************************************************/
	/** PrintResponseBody method
	 */
	/**************************************************************************/
	protected void PrintResponseBody()
	{
		// Print body of response
		try
		{
			// Initialize the string buffer
			StringBuilder sbResponse = new StringBuilder( "---------- Response " +
				"Body ----------\r\n" );
			
			// Open the stream
			InputStream streamInput = GetConnection().getInputStream();

			// Is mark supported?
			boolean bMarkSupported = streamInput.markSupported();

			// Mark it
			if (bMarkSupported)
			{
				// After readLine reaches the end of the stream, reset can only rewind if the mark
				// limit covers the entire body; Integer.MAX_VALUE lets any buffering stream keep
				// the whole response in memory.
				streamInput.mark(Integer.MAX_VALUE);
			}

			// Create the buffer reader
			BufferedReader streamReader =
				new BufferedReader( new InputStreamReader( streamInput ) );					
			// Lines are decoded with the platform default charset, so this output can differ from
			// the bytes GetInputStream returns.
			String decodedString;
			// The BufferedReader reads ahead, so even when mark is supported the rewind lands on
			// the raw stream rather than on this reader's buffer.
			while ( ( decodedString = streamReader.readLine() ) != null ) 
			{
				// Append each line with a tab
				sbResponse.append( "\t" + decodedString + "\r\n" );
			}
				
			// Reset the input stream to start position
			if (bMarkSupported)
			{
				// When mark is not supported, the body consumed here is gone for later readers.
				streamInput.reset();
			}

			// Print the response
			System.out.println( sbResponse );
		}
		catch ( IOException ioe )
		{
			// Log the exception, but do not leave it up to logger to ensure
			// logging takes place
			if (CMainFrame.GetDebugLogger() != null)
			{
				// Log the exception
				CMainFrame.GetDebugLogger().Warning(
					String.format("EXCEPTION:  PrintResponse failed (%s)",
					ioe.getMessage()));
			}
		}
	}
	
	/**************************************************************************/
	/** ConnectToServer method 
	 *
	 * @throws IOException if anything goes wrong on the connection
	 */
	/**************************************************************************/
	private void ConnectToServer() throws IOException
	{
		// Debug
		if (DEBUG_PRINT_REQUEST_HEADER)
		{
			// Request headers are printed before connect() because they can no longer be read once
			// the connection is open.
			PrintRequestHeader();
		}
		
		// Ensure the input and output streams are closed and set to null
		m_InputStream = CloseInputStream( m_InputStream );
		// Streams cached from an earlier connection are dropped so the lazy getters open new ones
		// on this connection.
		m_OutputStream = CloseOutputStream( m_OutputStream );
		
		// Connect to server
		GetConnection().connect();
		
		// Debug
		if (DEBUG_PRINT_RESPONSE_HEADER)
		{
			// Reading response headers makes HttpURLConnection send the request, which for a POST
			// means the body can no longer be written afterwards.
			PrintResponseHeader();
		}
		
		// Debug
		if (DEBUG_PRINT_RESPONSE_BODY)
		{
			// This reads the response stream; beware when debugging with this
			PrintResponseBody();
		}
	}

	
	/**************************************************************************/
	/** Get method 
	 *
	 * @param rURL represents the URL connection
	 * @param asRequestHeaderInfo represents the request header
	 * @return boolean representing pass/fail (true = pass)
	 */
	/**************************************************************************/
	public boolean Get( URL rURL, String [] asRequestHeaderInfo )
	{
		// Assume it will work
		boolean bRet = true;

		// Print url
		if (DEBUG_PRINT_URL)
		{
			// rURL is dereferenced here, so a null URL throws NullPointerException only while this
			// flag is on.
			System.out.println(String.format("---------- URL ----------\r\n" +
				"\t%s", rURL.toString()));
		}
		
		// Grab the URL and establish connection
		try
		{
			// If the connection cannot be created, the previous connection stays in place and the
			// following steps act on it, or throw NullPointerException when there is none.
			SetConnection(CreateConnection( rURL ));
		}
		catch ( IOException ioe )
		{
			// Mark the failure
			bRet = false;
		}
		
		// Set the request method for doing a get
		try
		{
			// A ProtocolException only clears the result flag; the request still continues with
			// the method that was already set.
			GetConnection().setRequestMethod( IHTTPConsts.COMMAND_GET );
		}
		
		// Thrown if the request method cannot be set
		catch ( ProtocolException pe )
		{
			// Mark the failure
			bRet = false;
		}

		// Submit the request header
		LoadRequestHeader( asRequestHeaderInfo );
		
		// Connect to server
		try
		{
			// connect() sends only the headers; the response code and the body are fetched later
			// through GetResponseCode or GetInputStream.
			ConnectToServer();
		}
		catch (IOException ioe)
		{
			// Mark the failure
			bRet = false;
		}			

		// Return the result
		return bRet;
	}
	
	
	/**************************************************************************/
	/** Post method 
	 *
	 * @param rURL represents the URL connection
	 * @param asRequestHeaderInfo represents the request header
	 * @param nContentLen length of the request content
	 * @return boolean representing pass/fail (true = pass)
	 */
	/**************************************************************************/
	public boolean Post(URL rURL, String [] asRequestHeaderInfo,
			int nContentLen)
	{
		// Assume it will work
		boolean bRet = true;

		// Print url
		if (DEBUG_PRINT_URL)
		{
			// rURL is dereferenced here, so a null URL throws NullPointerException only while this
			// flag is on.
			System.out.println(String.format("---------- URL ----------\r\n" +
				"\t%s", rURL.toString()));
		}
		
		// Grab the URL and establish connection
		try
		{
			// Drop streams and compression left from an earlier request on this object
			m_InputStream = CloseInputStream( m_InputStream );
			m_OutputStream = CloseOutputStream( m_OutputStream );
			SetCompressionType( COMPRESSION_UNKNOWN );

			// Post does not connect; the caller opens the connection by writing exactly
			// nContentLen bytes through GetOutputStream.
			SetConnection(CreateConnection(rURL));
		}
		catch ( IOException ioe )
		{
			// Mark the failure
			bRet = false;
		}

		// Set the request method for doing a post
		try
		{
			// setRequestMethod throws IllegalStateException instead of ProtocolException if the
			// reused connection has already connected.
			GetConnection().setRequestMethod( IHTTPConsts.COMMAND_POST );
		}

		// Thrown if the request method cannot be set
		catch ( ProtocolException pe )
		{
			// Mark the failure
			bRet = false;
		}


		// Setup the content length 
		if ( GetConnection( ) != null )
		{
			// Fixed-length mode needs the body to be exactly nContentLen bytes; a negative value
			// throws IllegalArgumentException. When GetOutputStream compresses, this count must be
			// the compressed size.
			GetConnection().setFixedLengthStreamingMode( nContentLen );
			// HttpURLConnection manages Content-Length itself and may ignore a value set as a
			// request property, so setFixedLengthStreamingMode above is the call that actually
			// fixes the length.
			GetConnection().setRequestProperty( IHTTPConsts.CONTENT_LENGTH, 
				Integer.toString( nContentLen ) );
			
			// Load the request header
			LoadRequestHeader(asRequestHeaderInfo);
		}
				
		// Return the result
		return bRet;
	}
	
	

	/**************************************************************************/
	/** GetInputStream method
	 *
	 * @return InputStream representing the stream for reading or null on fail
	 */
	/**************************************************************************/
	public InputStream GetInputStream() 
	{
		// Ensure connection is valid
		if ( GetConnection() != null )
		{
			// Ensure we don't already have an input stream
			if ( m_InputStream == null )
			{
				// Try to grab the content stream
				try
				{
					// First, attempt to set input stream
					m_InputStream =
						new BufferedInputStream( GetConnection().getInputStream() );
					
					// Let's see if compression is being used here.  Test the content 
					// encoding to see if it is so
					String sContentEncoding = GetConnection().getContentEncoding();
					// Only a gzip encoding gets a decompressing wrapper; a deflate response is
					// recorded but returned still compressed, so the caller must inflate it.
					if ((sContentEncoding != null) && (!sContentEncoding.isEmpty()))
					{
						// Set to lower case
						sContentEncoding = sContentEncoding.toLowerCase();
						
						// GZIP
						if (sContentEncoding.equals(IHTTPConsts.CONTENT_ENCODING_GZIP))
						{
							// Record which compression was used
							SetCompressionType(COMPRESSION_GZIP);
							
							// Set the decompression filter type for gzip
							m_InputStream = new GZIPInputStream( m_InputStream );
						}
						
						// DEFLATE
						else if (sContentEncoding.equals(IHTTPConsts.CONTENT_ENCODING_DEFLATE))
						{
							// Record which compression was used
							SetCompressionType(COMPRESSION_DEFLATE);
						}
					}
				}
				
				// Failed to open the stream
				catch ( IOException e )
				{
					// Ensure it is closed
					m_InputStream = CloseInputStream( m_InputStream );				
				}
			}
		}
		
		// Invalid connection
		else
		{
			// Ensure it is closed
			m_InputStream = CloseInputStream( m_InputStream );
		}
		
		// return the input stream
		return m_InputStream;
	}
	
	/**************************************************************************/
	/** CloseInputStream method
	 *
	 * @param rStream represents the input stream to close
	 * @return InputStream representing the stream after optional close
	 */
	/**************************************************************************/
	public InputStream CloseInputStream( InputStream rStream )
	{
		// Ensure we have a stream to close
		if ( rStream != null )
		{
			// Close the stream, prepare to catch exception
			try
			{
				// Close the stream
				rStream.close();
			}
			
			// Log the exception
			catch ( IOException ioe )
			{
				// Log any error
				if (DEBUG) ioe.printStackTrace();
			}
			
			// Clear the stream to prevent future use later
			rStream = null;
		}
		
		// Return the passed back stream pointer
		return rStream;
	}
	
	/**************************************************************************/
	/** GetOutputStream method
	 *
	 * @return OutputStream representing the stream for writing or null on fail
	 */
	/**************************************************************************/
	public OutputStream GetOutputStream() 
	{
		// Ensure connection is valid
		if ( GetConnection() != null )
		{
			// Ensure we don't already have an output stream
			if ( m_OutputStream == null )
			{
				// Try to grab the content stream
				try
				{
					// Grab the data output stream
					m_OutputStream =
						new BufferedOutputStream( GetConnection().getOutputStream() );
					
					// GZIP
					if (GetCompressionType() == COMPRESSION_GZIP)
					{
						// Set the compression filter type for gzip
						m_OutputStream = new GZIPOutputStream( m_OutputStream );
					}
					
					// DEFLATE
					else if (GetCompressionType() == COMPRESSION_DEFLATE)
					{
						// Set the compression filter type for deflate
						m_OutputStream = new DeflaterOutputStream( m_OutputStream );
					}
				}
				
				// Failed to open the stream
				catch ( IOException ioe )
				{
					// Ensure it is closed
					m_OutputStream = CloseOutputStream( m_OutputStream );
				}
			}
		}
		
		// Invalid connection
		else
		{
			// Ensure it is closed
			m_OutputStream = CloseOutputStream( m_OutputStream );
		}
		
		// return the output stream
		return m_OutputStream;
	}
	
	/**************************************************************************/
	/** CloseOutputStream method
	 *
	 * @param rStream represents the output stream to close
	 * @return OutputStream representing the stream after optional close
	 */
	/**************************************************************************/
	public OutputStream CloseOutputStream( OutputStream rStream )
	{
		// Ensure we have a stream to close
		if ( rStream != null )
		{
			// Close the stream, prepare to catch exception
			try
			{
				// Close the stream
				rStream.close();
			}
			
			// Log the exception
			catch ( IOException ioe )
			{
				// Log any error
				if (DEBUG) ioe.printStackTrace();
			}
			
			// Clear the stream to prevent future use later
			rStream = null;
		}
		
		// Return the passed back stream pointer
		return rStream;
	}
	
	/**************************************************************************/
	/** Disconnect method
	 */
	/**************************************************************************/
	public void Disconnect()
	{
		// Close the input stream and clear it
		m_InputStream = CloseInputStream( m_InputStream );
		
		// Close the output stream and clear it
		m_OutputStream = CloseOutputStream( m_OutputStream );
		
		// Ensure connection is valid
		if ( GetConnection() != null )
		{
			// Disconnect the connection
			GetConnection().disconnect();
			
			// Set the connection to null
			SetConnection( null );
		}
	}
	
	/**************************************************************************/
	/** GetResponseCode method
	 *
	 * @return int representing the HTTP response code
	 */
	/**************************************************************************/
	public int GetResponseCode()
	{
		// Default the response code 
		int nRespCode = HttpURLConnection.HTTP_UNAVAILABLE;
		
		// Ensure we have a valid connection
		if ( GetConnection() != null )
		{
			// Try getting the response code
			try
			{
				// Calling getResponseCode connects if needed and reads the status line; any
				// IOException, for example a failed connect, is reported as HTTP_UNAVAILABLE
				// (503).
				nRespCode = GetConnection().getResponseCode();
			}
			
			// Could not get the response code, we must be disconnected
			catch ( IOException ioe )
			{
				// Mark it as such
				nRespCode = HttpURLConnection.HTTP_UNAVAILABLE;
			}
		}
		
		// Return the response code
		return nRespCode;
	}
	
	/**************************************************************************/
	/** PostEvent method
	 *
	 * @param nEventID represents the event ID
	 * @param rEventObj represents the object to associate with event
	 * @throws NullPointerException in the event of invalid data being passed
	 */
	/**************************************************************************/
	protected void PostEvent(int nEventID, Object rEventObj)
		throws NullPointerException
	{
		// Create the event object
		CRhinoEvent rEvent = new CRhinoEvent(this, nEventID, rEventObj);
		
		// Post the event
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( rEvent );
	}
	
	/**************************************************************************/
	/** GetHeaderValue method
	 *
	 * @param sHTTPField represent the HTTP field whose value is to be retrieved
	 * @return String representing value or empty ("") if no connection
	 */
	/**************************************************************************/
	public String GetHeaderValue(String sHTTPField)
	{
		// Assume the field is invalid
		String sValue = "";
		
		// Ensure valid connection
		if (GetConnection() != null)
		{
			// Pull the value for the field
			sValue = GetConnection().getHeaderField(sHTTPField);
		}

		// Return the value
		return sValue;
	}	

	/**************************************************************************/
	/** P R O T E C T E D    U P L O A D    R O U T I N E S
	 */
	/**************************************************************************/

	
	/**************************************************************************/
	/** Create unique boundary method
	 *
	 * @return String representing new boundary line
	 */
	/**************************************************************************/
	protected String CreateBoundary()
	{
		// Create the boundary from the current time in hex
		return "--------------------" +
				Long.toString( System.currentTimeMillis(), 16);
	}

	
	/**************************************************************************/
	/** FmtStartBoundary method
	 *
	 * @param sBoundary represents the boundary designator
	 * @param sContentDispName represents the content name, typically "File"
	 * @param sFileName represents the file name of upload data
	 * @return String representing the start boundary
	 * @see IHTTPConsts
	 */
	/**************************************************************************/
	protected String FmtStartBoundary(String sBoundary,
			String sContentDispName, String sFileName)
	{
		// Use string builder to construct starting boundary
		StringBuilder sStartBoundary = new StringBuilder();

		// Seed with boundary
		if (sBoundary != null)
		{
			// Boundary line
			sStartBoundary.append(IHTTPConsts.BOUNDARY_PREFIX);
			// sBoundary is written verbatim; the same text must appear after "boundary=" in the
			// Content-Type header, which uses CONTENT_TYPE_BOUNDARY_HEAD_FMT.
			sStartBoundary.append(sBoundary);
			// With a boundary of "abc", this part starts "--abc\r\n"; the empty line added after
			// the Content-Type line ends the part headers before the file bytes.
			sStartBoundary.append(IHTTPConsts.CRLF);
			
			// Content disposition
			sStartBoundary.append(
					String.format(IHTTPConsts.CONTENT_DISPOSITION_BOUNDARY_FMT,
					sContentDispName, CString.HTMLEncode(sFileName)));
						
			// Content type
			sStartBoundary.append(IHTTPConsts.CONTENT_TYPE_BOUNDARY_BODY);
			
			// Back to back newline
			sStartBoundary.append(IHTTPConsts.CRLF);
		}

		// Return the starting boundary
		return sStartBoundary.toString();
	}
	
	/**************************************************************************/
	/** FmtEndBoundary method
	 *
	 * @param sBoundary represents the boundary designator
	 * @return String representing the end boundary
	 * @see IHTTPConsts
	 */
	/**************************************************************************/
	protected String FmtEndBoundary(String sBoundary)
	{
		// Use string builder to construct ending boundary
		StringBuilder sEndBoundary = new StringBuilder();

		// Seed with boundary
		if (sBoundary != null)
		{
			// Build the boundary
			sEndBoundary.append(IHTTPConsts.CRLF);
			// The leading CRLF ends the file bytes; the result is "\r\n--abc--\r\n" for a boundary
			// of "abc".
			sEndBoundary.append(IHTTPConsts.BOUNDARY_PREFIX);
			sEndBoundary.append(sBoundary);
			// The trailing "--" marks this as the closing delimiter, so no further parts may
			// follow it.
			sEndBoundary.append(IHTTPConsts.BOUNDARY_POSTFIX);
			// A null boundary gives an empty string rather than null, which counts as zero bytes
			// in GetFileBoundaryLength.
			sEndBoundary.append(IHTTPConsts.CRLF);
		}

		// Return the ending boundary
		return sEndBoundary.toString();
	}
	
	
	/**************************************************************************/
	/** GetFileBoundaryLength method
	 *
	 * @param sBoundary represents the boundary designator
	 * @param sContentDispName represents the content name, typically "File"
	 * @param sFileName represents the file name of upload data
	 * @return int representing the number of bytes begin and end file boundaries
	 * 		take up
	 * @see IHTTPConsts
	 */
	/**************************************************************************/
	protected int GetFileBoundaryLength(String sBoundary,
			String sContentDispName, String sFileName)
	{
		// Total count
		int nTotal = 0;
		
		// Get the boundaries
		String sStartBoundary = FmtStartBoundary(sBoundary, sContentDispName,
				sFileName);
		// Both pieces are always non-null, possibly empty, so the null check that follows never
		// fails.
		String sEndBoundary = FmtEndBoundary(sBoundary);
		
		// Ensure boundaries are valid
		if ((sStartBoundary != null) && (sEndBoundary != null))
		{
			// Get lengths
			nTotal += sStartBoundary.getBytes().length;
			// getBytes uses the platform default charset, so for a non-ASCII file name this count
			// matches what is sent only if the same charset is used when writing.
			nTotal += sEndBoundary.getBytes().length;
		}
		
		// Return the length
		return nTotal;
	}
}
