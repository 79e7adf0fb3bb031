/*
 * Wraps one HttpURLConnection at a time to send GET and POST requests, read responses and build
 * multipart upload boundaries. Get creates the connection, sets the method, loads the headers and
 * connects at once. Post only prepares a fixed-length request, so the caller must then write
 * exactly nContentLen bytes through GetOutputStream before reading the reply with GetInputStream
 * or GetResponseCode. The connection, its two streams and the compression type are shared state:
 * GetInputStream resets the compression type from each response's Content-Encoding, and Disconnect
 * releases everything.
 */
package com.zenbelio.base.net;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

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
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CHTTPConnection {

	/**
	 * Each flag below that is ANDed with false stays false even when CMainFrame.DEBUG is on, so
	 * the debug branches only run after that literal is changed.
	 */
	public static final boolean DEBUG = CMainFrame.DEBUG;
	public static final boolean DEBUG_PRINT_URL = DEBUG && false;
	public static final boolean DEBUG_PRINT_REQUEST_HEADER = DEBUG && false;
	public static final boolean DEBUG_UPLOAD_BOUNDARY = DEBUG && false;
	public static final boolean DEBUG_PRINT_RESPONSE_HEADER = DEBUG && false;
	public static final boolean DEBUG_PRINT_RESPONSE_BODY = DEBUG && false;
	public static final boolean DEBUG_OVERRIDE_USE_COMPRESSION = DEBUG && false;
	public static final boolean DEBUG_INFLATE_PACKETS = false;

	public static final int COMPRESSION_UNKNOWN			= 0;
	public static final int COMPRESSION_GZIP			= 1;
	public static final int COMPRESSION_DEFLATE			= 2;
	
	private HttpURLConnection	m_Connection;
	/**
	 * The constructor value is kept separately so that CheckCompressionMethod can restore it
	 * before reading each new response's Content-Encoding.
	 */
	private int					m_nCompressionType = COMPRESSION_UNKNOWN;
	private int					m_nInitialCompressionType = COMPRESSION_UNKNOWN;
	private InputStream			m_InputStream;
	private OutputStream		m_OutputStream;
	
	public CHTTPConnection(int nCompressionType) {
		m_nCompressionType = nCompressionType;
		m_nInitialCompressionType = nCompressionType;
	}
	
	@Override
	public void finalize() throws Throwable {
		m_InputStream = CloseInputStream(m_InputStream);
		m_OutputStream = CloseOutputStream(m_OutputStream);
		Disconnect();
		super.finalize();
	}
	protected HttpURLConnection GetConnection() {
		return m_Connection; 
	}
	/**
	 * Returns true only when the stored reference actually changes; passing null clears the
	 * connection.
	 */
	private boolean SetConnection(HttpURLConnection rConnection) {
		boolean bDirty = false;

		if (m_Connection != rConnection) {
			bDirty = true;
			m_Connection = rConnection;
		}
		return bDirty;
	}
	public void SetCompressionType(int nCompressionType) {
		m_nCompressionType = nCompressionType;
	}
	public int GetCompressionType() {
		return m_nCompressionType;
	}
	/**
	 * The cast requires an http or https URL. Input and output are enabled and caching is turned
	 * off for every request, including GET.
	 */
	private HttpURLConnection CreateConnection(URL rURL) throws IOException {
		HttpURLConnection		rConnection = null;

		try {
			rConnection = (HttpURLConnection)rURL.openConnection();
		}
		catch (IOException ioe) {
			throw ioe;
		}
		if (rConnection == null) {
			throw new NullPointerException("HttpURLConnection failed in CURLConnection.CreateConnection");
		} 
		
		rConnection.setDoInput(true);
		rConnection.setDoOutput(true);
		rConnection.setUseCaches(false);
		// setDefaultUseCaches changes the default for URLConnections created later, not only for
		// this one.
		rConnection.setDefaultUseCaches(false);
		
		return rConnection;
	}
	private void LoadRequestHeader(String[] asHeaderInfo) throws NullPointerException {
		int				nIdx;
		String			sKey;
		String			sValue;
	
		if (asHeaderInfo == null || GetConnection() == null) {
			throw new NullPointerException("Invalid parms in CURLConnection.LoadRequestHeader");
		}
		for (nIdx=0; nIdx < asHeaderInfo.length; nIdx+=2) {
			sKey = asHeaderInfo[nIdx];
			sValue = asHeaderInfo[nIdx+1];
			if (sKey == null) {
				throw new NullPointerException("Invalid key in CURLConnection.LoadRequestHeader");
			}
			
			GetConnection().setRequestProperty(sKey,sValue);
		}
	}
	protected void PrintRequestHeader() {
		
		System.out.println(String.format("---------- HTTP Header | Request | %s ----------", Thread.currentThread().getName()));
		PrintHTTPFields(GetConnection().getRequestProperties());
	}
	protected void PrintResponseHeader() {
		
		System.out.println(String.format("---------- HTTP Header | Response | %s ----------", Thread.currentThread().getName()));
		PrintHTTPFields(GetConnection().getHeaderFields());
	}
	/**
	 * Prints each field name right-aligned in 30 columns with its list of values, then whether a
	 * proxy is used. A response map can include a null key for the status line.
	 */
	private void PrintHTTPFields(Map <String,List<String>> aFieldMap) {
		if (aFieldMap != null) {
			Set<String> 	asSet = aFieldMap.keySet();
			Iterator<String> itr;
			String			sHeaderField;
			
			if (asSet != null) {
				itr = asSet.iterator();
				while (itr.hasNext()) {	
					sHeaderField = itr.next();
					System.out.println(String.format("%30s: %s", sHeaderField, aFieldMap.get(sHeaderField)));
				}	
				System.out.println(String.format("%30s: %s", "Using Proxy", GetConnection().usingProxy()));
			}
		}
	}
	/**
	 * The stream is marked before reading so that reset can rewind it and later callers can still
	 * read the body. If mark is not supported, printing uses up the body.
	 */
	protected void PrintResponseBody()	{
		
		try {
			String 				decodedString;
			StringBuilder 		sbResponse = new StringBuilder("---------- Response Body ----------\r\n");
			InputStream 		streamInput = GetConnection().getInputStream();
			BufferedReader 		streamReader;
			boolean 			bMarkSupported;
	
			bMarkSupported = streamInput.markSupported();
			if (bMarkSupported) {
				streamInput.mark(Integer.MAX_VALUE);
			}
			streamReader = new BufferedReader(new InputStreamReader(streamInput));
			while ((decodedString = streamReader.readLine()) != null) {
				sbResponse.append("\t"+decodedString+"\r\n");
			}
			if (bMarkSupported) {
				streamInput.reset();
			}
			System.out.println(sbResponse);
		}
		catch (IOException ioe) {
			if (CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  PrintResponse failed (%s)", ioe.getMessage()));
			}
		}

	}
	/**
	 * Closes the streams left from a previous request before connecting.
	 */
	private void ConnectToServer() throws IOException {

		if (DEBUG_PRINT_REQUEST_HEADER) {
			PrintRequestHeader();
		}
		m_InputStream = CloseInputStream(m_InputStream);
		m_OutputStream = CloseOutputStream(m_OutputStream);
		GetConnection().connect();
		if (DEBUG_PRINT_RESPONSE_HEADER) {
			PrintResponseHeader();
		}
		if (DEBUG_PRINT_RESPONSE_BODY) {
			PrintResponseBody();
		}
	}
	/**
	 * Returns false if creating the connection, setting the method or connecting fails, but the
	 * later steps still run on whichever connection is held. A null header array throws instead of
	 * returning false.
	 */
	public boolean Get(URL rURL, String[] asRequestHeaderInfo) {
		boolean			bRet = true;
		
		if (DEBUG_PRINT_URL) {
			System.out.println(String.format("---------- URL ----------\r\n\t%s", rURL.toString()));
		}

		try {
			SetConnection(CreateConnection(rURL));
		}
		catch (IOException ioe) {
			
			bRet = false;
		}

		try {
			GetConnection().setRequestMethod("GET");
		} 
		catch (ProtocolException pe) {
			bRet = false;
		}		
		LoadRequestHeader(asRequestHeaderInfo);
		try {
			ConnectToServer();
		}
		catch (IOException ioe) {
		
			bRet = false;
		}
	
		return bRet;
	}
	/**
	 * Does not connect. The first GetOutputStream call opens the connection, and in fixed-length
	 * mode the body written must be exactly nContentLen bytes.
	 */
	public boolean Post(URL rURL, String[] asRequestHeaderInfo,int nContentLen) {
		boolean			bRet = true;
		
		if (DEBUG_PRINT_URL) {
			System.out.println(String.format("---------- URL ----------\r\n\t%s", rURL.toString()));
		}
		// Clearing the old streams first is required because GetOutputStream only creates a new
		// stream when the field is null.
		m_InputStream = CloseInputStream(m_InputStream);
		m_OutputStream = CloseOutputStream(m_OutputStream);
		try {
			SetConnection(CreateConnection(rURL));
  		}
		catch (IOException ioe) {
			
			bRet = false;
		} 
		try {
			GetConnection().setRequestMethod("POST");
		}
		catch (ProtocolException pe) {
			bRet = false;
		} 
		if (GetConnection() != null) {
			GetConnection().setFixedLengthStreamingMode(nContentLen);
			GetConnection().setRequestProperty("Content-Length", Integer.toString(nContentLen));
			LoadRequestHeader(asRequestHeaderInfo);
		}
		return bRet;
	}
	/**
	 * Content-Encoding is compared in lowercase, so "GZIP" selects COMPRESSION_GZIP. Any other or
	 * missing encoding leaves the constructor's type in place.
	 */
	private void CheckCompressionMethod() {
		String			sContentEncoding;

		if (GetConnection() != null) {
			SetCompressionType(m_nInitialCompressionType);
			sContentEncoding = GetConnection().getContentEncoding();
    		if (sContentEncoding != null && !sContentEncoding.isEmpty()) {
    			
    			sContentEncoding = sContentEncoding.toLowerCase();
    			if (sContentEncoding.equals("gzip")) {
    				SetCompressionType(COMPRESSION_GZIP);
    			}
    			else if (sContentEncoding.equals("deflate")) {
    				SetCompressionType(COMPRESSION_DEFLATE);
    			}
    		}
		}
	}
	/**
	 * Each call wraps the connection's stream in a fresh BufferedInputStream. The compression
	 * check runs after getInputStream because the response headers are only available then.
	 * HttpURLConnection throws here for status 400 and above, so those responses return null.
	 */
	public InputStream GetInputStream() {
		if (GetConnection() != null) {
			try {
				m_InputStream = new BufferedInputStream(GetConnection().getInputStream());
				CheckCompressionMethod();
			}
			catch (Exception e) {
				if (DEBUG) {
					e.printStackTrace();
				}
				m_InputStream = CloseInputStream(m_InputStream);
			}
		}
		else {
			m_InputStream = CloseInputStream(m_InputStream);
		}
		return m_InputStream;
	}
	/**
	 * Always returns null, whatever the input, so callers assign the result back to their field.
	 * Errors while closing are swallowed.
	 */
	public InputStream CloseInputStream(InputStream rStream) {
		if (rStream != null) {
			try {
				rStream.close();
			}
			catch (IOException ioe) {
				if (DEBUG) {
					ioe.printStackTrace();
				}
			}
			rStream = null;
		}
		return rStream;
	}
	/**
	 * Creates the stream at most once per connection and returns null on failure.
	 */
	public OutputStream GetOutputStream() {
		if (GetConnection() != null) {
			if (m_OutputStream == null) {
				try {
					m_OutputStream = new BufferedOutputStream(GetConnection().getOutputStream());
				}
				catch (IOException ioe) {
					m_OutputStream = CloseOutputStream(m_OutputStream);
				}
			}
		}
		else {
			m_OutputStream = CloseOutputStream(m_OutputStream);
		}
		return m_OutputStream;		
	}
	public OutputStream CloseOutputStream(OutputStream rStream) {
		if (rStream != null) {
			try {
				rStream.close();
			}
			catch (IOException ioe) {
				if (DEBUG) {
					ioe.printStackTrace();
				}
			}
			rStream = null;
		}
		return rStream;
	}
	/**
	 * Closes the streams before disconnecting, then drops the connection so later calls see none.
	 */
	public void Disconnect() {
		
		m_InputStream = CloseInputStream(m_InputStream);
		m_OutputStream = CloseOutputStream(m_OutputStream);
		if (GetConnection()  != null) {
			GetConnection().disconnect();
			SetConnection(null);
		}
	}
	public int GetResponseCode() {
		// 503 is returned when there is no connection or the status cannot be read.
		int				nRespCode = 503;
	
		if (GetConnection() != null) {
			try {
				nRespCode = GetConnection().getResponseCode();
			}
			catch (IOException ioe) {
				nRespCode = 503;
			}
		}
		return nRespCode;
	}
	/**
	 * Queues a CRhinoEvent with this object as its source on the AWT queue, so it is delivered
	 * later on the event dispatch thread.
	 */
	protected void PostEvent(int nEventID, Object rEventObj) throws NullPointerException {
		CRhinoEvent				rEvent = new CRhinoEvent(this, nEventID, rEventObj);

		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent); 
	}
	public String GetHeaderValue(String sHTTPField) {
	
		// Returns "" when there is no connection. HttpURLConnection returns null for a header that
		// is absent.
		String			sValue = "";
		
		if (GetConnection() != null) {
			sValue =  GetConnection().getHeaderField(sHTTPField);	
		}
		return sValue;
	}

	/**
	 * Twenty dashes followed by the current millisecond time in hex, e.g. a time of 255 gives
	 * "--------------------ff".
	 */
	protected String CreateBoundary() {
		return "--------------------" + Long.toString(System.currentTimeMillis(), 16);
	}
	/**
	 * Builds "--boundary", the Content-Disposition line, the octet-stream type and a blank line,
	 * all ending in CRLF. A null boundary gives "".
	 */
	protected String FmtStartBoundary(String sBoundary, String sContentDispName, String sFileName) {
		StringBuilder 	sStartBoundary = new StringBuilder();
		String			sUTF8;
		String			sISO;
		String			sHTML;
		String			sUTF82;
		String			sEncodedFileName;

		if (sBoundary != null) {
			sStartBoundary .append("--");
			sStartBoundary .append(sBoundary);
			sStartBoundary .append("\r\n");
			
			sEncodedFileName = sFileName;
			try {
				// HTMLEncode leaves '&' unchanged, so it is escaped here first, e.g. a"b&c becomes
				// a&#34;b&#38;c. A null filename throws here, the catch keeps null, and the header
				// then reads filename="null".
				sEncodedFileName = sEncodedFileName.replaceAll("&", "&#38;");
				sEncodedFileName = HTMLEncode(sEncodedFileName);
				if (DEBUG_UPLOAD_BOUNDARY) {
					System.out.println("---------- HTTP Upload Boundary ----------"); 
					System.out.printf("    Filename:  %s\r\n", sFileName);
					sUTF82 = new String(sFileName.getBytes("UTF-8"));
					System.out.printf("    getBytes using UTF-8:  %s\r\n", sUTF82);
					sUTF8 = URLEncoder.encode(sFileName, "UTF-8");
					System.out.printf("    URLEncoder using UTF-8:  %s\r\n", sUTF8);
					sISO = URLEncoder.encode(sFileName, "ISO-8859-1");
					System.out.printf("    URLEncoder using ISO-8859-1:  %s\r\n", sISO);
					sHTML = HTMLEncode(sFileName);
					System.out.printf("    HTMLEncoded:  %s\r\n", sHTML);
				}
			}
			catch (Exception e) {
				sEncodedFileName = sFileName;
			}
			// The form field name is inserted without escaping.
			sStartBoundary .append(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n", sContentDispName, sEncodedFileName));
			sStartBoundary .append("Content-Type: application/octet-stream\r\n");
			sStartBoundary .append("\r\n");	
		}
		return sStartBoundary .toString();
	}
	/**
	 * Escapes quotes, angle brackets and every char above 0x7F as decimal references, e.g. "é"
	 * becomes "&#233;"; a surrogate pair becomes two references. A null string throws.
	 */
	public static String HTMLEncode(String sStr) {

		StringBuffer			sbRet = new StringBuffer();
		char 					ch;

		for (int nIdx=0; nIdx < sStr.length(); nIdx++) {
			ch = sStr.charAt(nIdx);
			if (ch > 0x7f || ch == '"' || ch == '<' || ch == '>') {
				sbRet.append("&#" + (int)ch + ";");
			}
			else {
				sbRet.append(ch);
			}
		}
		return sbRet.toString();
	}
	/**
	 * The leading CRLF ends the file data, giving "\r\n--b--\r\n" for boundary "b".
	 */
	protected String FmtEndBoundary(String sBoundary) {
		StringBuilder 	sEndBoundary = new StringBuilder();
		
		if (sBoundary != null) {
			sEndBoundary.append("\r\n");
			sEndBoundary.append("--");
			sEndBoundary.append(sBoundary);
			sEndBoundary.append("--");
			sEndBoundary.append("\r\n");
		}
		return sEndBoundary.toString();
	}
	/**
	 * Byte count of the start and end parts in the platform's default charset; adding the file
	 * size gives the content length for Post. For boundary "b", the end part alone is 9 bytes.
	 */
	protected int GetFileBoundaryLength(String sBoundary, String sContentDispName, String sFileName) {
		String		sStartBoundary;
		String		sEndBoundary;
		int			nTotal = 0;
		
		sStartBoundary = FmtStartBoundary(sBoundary, sContentDispName, sFileName);
		sEndBoundary = FmtEndBoundary(sBoundary);
		if (sStartBoundary != null && sEndBoundary != null) {
			nTotal = sStartBoundary.getBytes().length + sEndBoundary.getBytes().length;
		}
		return nTotal;
	}
	/**
	 * True only for gzip or deflate, unless the override flag is set.
	 */
	public boolean UseCompression() {
		boolean			bUseCompression = false;
		
		if (GetCompressionType() == COMPRESSION_GZIP || GetCompressionType() == COMPRESSION_DEFLATE) {
			bUseCompression = true;
		}
		if (DEBUG_OVERRIDE_USE_COMPRESSION) {
			bUseCompression = false;
		}
		return bUseCompression;
	}

 
}
