/*
 * Wraps one HttpURLConnection at a time for GET and POST requests, with a watch dog that can close
 * the socket when a call stalls. Get and Post build a fresh connection for each attempt and load
 * header pairs into it. Get connects and reads the status code. Post only sets the streaming mode,
 * so the first GetOutputStream call opens the link. Callers then write through GetOutputStream and
 * read through GetInputStream, which also stores the response's gzip or deflate encoding as the
 * compression type used for later request bodies. The watch dog state (active flag, last tickle
 * time, disconnect mark) is shared under m_Crit: Start and Tickle stamp the time,
 * IsWatchDogExpired compares it against a connect limit or a longer read limit, and
 * OnTriggeredWatchDog marks the disconnect and closes the socket so that failing calls report 408.
 */
package com.zenbelio.base.net;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.threads.IWatchDogListener;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoApp;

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
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JTextPane;

/**
 * Takes the watch dog listener role through IsWatchDogExpired and OnTriggeredWatchDog, and the
 * destroy hook, which simply runs Disconnect.
 */
public class CHTTPConnection implements IWatchDogListener, IRhinoDestroy {
	
	/**
	 * Both values lie outside the range of real HTTP status codes, so they cannot be mistaken for
	 * a server reply: -1 means no usable code was obtained, and 1 is what Post returns once a
	 * request is prepared but not yet sent.
	 */
	protected static final int HTTP_RESPONSE_CODE_INVALID		= -1;
	protected static final int HTTP_RESPONSE_CODE_PENDING		=  1;
	
	public static final int WATCH_DOG_TIMER_INTERVAL		 =  5*1000;	//  5 seconds
	/**
	 * Used twice: as the connect timeout handed to HttpURLConnection in ConnectToServer, and as
	 * the watch dog limit while the connect phase is being checked.
	 */
	public static final int WATCH_DOG_EXPIRATION_CONNECTION	= 10*1000;	// 10 seconds
	/**
	 * Fallback watch dog limit once the connect phase is over; GetWatchdogExpiration replaces it
	 * with the application's value whenever one is available.
	 */
	public static final int WATCH_DOG_EXPIRATION 			= 180*1000;	// 180 seconds
	
	/**
	 * The loops keep going while nAttempt is at most this value, so a request gets up to four
	 * attempts, not three.
	 */
	protected static final int WATCHDOG_ATTEMPTS = 3;

	/**
	 * When set, each debug print below is also appended to this pane's existing text.
	 */
	public static JTextPane			DEBUG_TEXT_PANE					= null;
	public static boolean			DEBUG							= CMainFrame.DEBUG;
	/**
	 * Each flag here starts false whichever way DEBUG is set; the non-final ones can still be
	 * switched on at runtime to print that part of a request or response.
	 */
	public static boolean 			DEBUG_PRINT_URL					= DEBUG ? false : false;
	public static boolean 			DEBUG_PRINT_REQUEST_HEADER		= DEBUG ? false : false;
	public static boolean 			DEBUG_UPLOAD_BOUNDARY			= DEBUG ? false : false;
	public static boolean 			DEBUG_PRINT_RESPONSE_HEADER		= DEBUG ? false : false;
	public static boolean 			DEBUG_PRINT_RESPONSE_BODY		= DEBUG ? false : false;
	private static boolean			DEBUG_GET_INPUT_STREAM			= DEBUG ? false : false;
	private static final boolean	DEBUG_WATCHDOG					= DEBUG ? false : false;

    /**
     * While the override is on, UseCompression returns DEBUG_INFLATE_PACKETS instead of the value
     * derived from the compression type.
     */
    public static boolean			DEBUG_OVERRIDE_USE_COMPRESSION	= DEBUG ? false : false;
    public static boolean			DEBUG_INFLATE_PACKETS			= DEBUG ? false : false;
    
    /**
     * The type is set at construction and overwritten by CheckCompressionMethod after a response
     * arrives; only GZIP and DEFLATE make UseCompression true.
     */
    public static final int COMPRESSION_UNKNOWN		= 0;
    public static final int COMPRESSION_GZIP		= 1;
    public static final int COMPRESSION_DEFLATE		= 2;
    
	
	/**
	 * Replaced by each Get or Post attempt and cleared by DisconnectSocket, so it can become null
	 * whenever the watch dog or SetCancel closes the connection.
	 */
	private HttpURLConnection			m_Connection		= null;
	private int 						m_nCompressionType	= COMPRESSION_UNKNOWN;
	
	/**
	 * The streams currently handed out; both close helpers always leave these fields null
	 * afterwards.
	 */
	private BufferedInputStream			m_InputStream	= null;
	private OutputStream				m_OutputStream	= null;
	
	/**
	 * Lock for the watch dog fields below and for closing m_Connection in DisconnectSocket.
	 */
	private final Object 
							m_Crit = new Object();			
	/**
	 * Time in ms of the last StartWatchDog or TickleWatchDog call; expiry is measured from this
	 * moment.
	 */
	private long 			m_lTickleTime				= 0L;
	private boolean			m_bWatchDogIsActive			= false;
	/**
	 * Set only by OnTriggeredWatchDog and cleared by StartWatchDog or ResetWatchDogDisconnect;
	 * failures are reported as 408 only while it is set.
	 */
	private boolean			m_bIsDisconnectedByWatchDog	= false;
	/**
	 * True selects the short connect limit in IsWatchDogExpired. Get clears it after a successful
	 * connect, Post clears it before anything is written, and every new attempt sets it again.
	 */
	private boolean			m_bIsCheckingConnectTimeout	= true;
	/**
	 * Guarded by this object's own monitor through the synchronized accessors, not by m_Crit.
	 */
	private boolean			m_bCancel					= false;
	
	public CHTTPConnection(int nCompressionType) {
		m_nCompressionType = nCompressionType;
	}
	
	/**
	 * Closes the streams before the connection, in the same order Disconnect uses.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void finalize() throws Throwable {
		CloseInputStream();
		CloseOutputStream();
		Disconnect();

		super.finalize();
	}

	protected HttpURLConnection GetConnection() {
		return m_Connection;
	}
	/**
	 * Returns true only when a different connection is stored; Get and Post ignore the result.
	 */
	private boolean SetConnection(HttpURLConnection rConnection) {	// {{{
		boolean bDirty = false;
		
		if (m_Connection != rConnection) {
			bDirty = true;
			m_Connection = rConnection;
		}
		
		return bDirty;
	}																// }}}

	public void SetCompressionType(int nCompressionType) {
		m_nCompressionType = nCompressionType;
	}
	public int GetCompressionType() {
		return m_nCompressionType;
	}
	
	
	
	
	
	/**
	 * Caching is turned off for this connection and also as the default for URLConnections created
	 * later. Output is enabled so POST bodies can be written, and the same setup is used for GET.
	 */
	private HttpURLConnection CreateConnection(URL rURL) throws IOException {
	//------------------------------------------------------------------------------------
		HttpURLConnection rConnection = null;

		try {
			// A URL whose scheme does not yield an HttpURLConnection fails at this cast with
			// ClassCastException, before the null check below.
			rConnection = (HttpURLConnection)rURL.openConnection();
		} catch(IOException ioe) {
			throw ioe;
		}
		
		if (rConnection == null) {
			throw new NullPointerException("HttpURLConnection failed in CURLConnection.CreateConnection");
		}

		rConnection.setDoInput(true);
		rConnection.setDoOutput(true);
		rConnection.setUseCaches (false);
		rConnection.setDefaultUseCaches(false);
		
		return rConnection;
	}

	private void LoadRequestHeader(String[] asHeaderInfo) throws NullPointerException {	// {{{
	//------------------------------------------------------------------------------------
		if (asHeaderInfo == null || GetConnection() == null) {
			throw new NullPointerException("Invalid parms in CURLConnection.LoadRequestHeader");
		}
		
		for (int nIdx=0; nIdx < asHeaderInfo.length; nIdx+=2) {
			String sKey = asHeaderInfo[nIdx];				
			String sValue = asHeaderInfo[nIdx+1];
			
			if (sKey == null) {
				throw new NullPointerException("Invalid key in CURLConnection.LoadRequestHeader");
			}
			
			// setRequestProperty overwrites, so a key that appears again later in the array wins.
			GetConnection().setRequestProperty(sKey, sValue);
		}
	}												// }}}
	
	/**
	 * getRequestProperties is only allowed before the connection is made, which is why
	 * ConnectToServer calls this before connect().
	 */
	protected void PrintRequestHeader() {											// {{{
	//------------------------------------------------------------------------------------
		String sMsg = String.format("---------- HTTP Header | Request | %s ----------\r\n", Thread.currentThread().getName());
		System.out.printf(sMsg);
		if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
		PrintHTTPFields(GetConnection().getRequestProperties());
		
		
	}																// }}}
	/**
	 * Reading the header fields makes the connection send the request and wait for the reply if
	 * that has not happened yet.
	 */
	protected void PrintResponseHeader() {											// {{{
	//------------------------------------------------------------------------------------
		String sMsg = String.format("---------- HTTP Header | Response | %s ----------\r\n", Thread.currentThread().getName());
		System.out.printf(sMsg);
		if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
		PrintHTTPFields(GetConnection().getHeaderFields());
	}																// }}}
	/**
	 * Prints each header name padded to 30 columns with its list of values, then one extra line
	 * saying whether a proxy was used; the status line's null key prints as "null".
	 */
	private void PrintHTTPFields(Map<String, List<String>> aFieldMap) {				// {{{
	//------------------------------------------------------------------------------------
		if (aFieldMap != null) {
			Set<String> asSet = aFieldMap.keySet();
			
			if (asSet != null) {
				String sMsg = null;
				Iterator<String> itr = asSet.iterator();

				while (itr.hasNext()) {
					String sHeaderField = itr.next();
					sMsg = String.format("%30s: %s\r\n", sHeaderField, aFieldMap.get(sHeaderField));
					System.out.printf(sMsg);
					if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
				}
				
				sMsg = String.format("%30s: %s\r\n", "Using Proxy", GetConnection().usingProxy());
				System.out.printf(sMsg);
				if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
			}
		}		
	}																// }}}
	/**
	 * Reads the whole body line by line. Mark and reset let a later reader see it again only when
	 * the stream supports mark; otherwise the body is consumed here. The Integer.MAX_VALUE mark
	 * limit keeps the reset from being cancelled by a long body.
	 */
	protected void PrintResponseBody() {											// {{{
	//------------------------------------------------------------------------------------
		try {
			StringBuilder sbResponse = new StringBuilder("---------- Response Body ----------\r\n");
			InputStream streamInput = GetConnection().getInputStream();
			boolean bMarkSupported = streamInput.markSupported();
			if(bMarkSupported) {
				streamInput.mark(Integer.MAX_VALUE);
			}
			BufferedReader streamReader = new BufferedReader(new InputStreamReader(streamInput));
			String decodedString;
			while ((decodedString = streamReader.readLine()) != null) {
				sbResponse.append("\t" + decodedString + "\r\n");
			}
			if(bMarkSupported) {
				streamInput.reset();
			}
			
			System.out.println(sbResponse);
			if(DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sbResponse.toString() + "\r\n");
		} catch(IOException ioe) {
			if(CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  PrintResponse failed (%s)", ioe.getMessage()));
			}
		}
	}																// }}}
	
	/**
	 * Returns true once connect() completes; with no connection it returns false without throwing.
	 * Streams left over from an earlier attempt are closed first, and connect() is bounded by the
	 * 10-second connect timeout in addition to the watch dog.
	 */
	private boolean ConnectToServer() throws IOException {							// {{{
	//------------------------------------------------------------------------------------
		boolean bConnected = false;
	
		if (DEBUG_PRINT_REQUEST_HEADER)	PrintRequestHeader();
		
		CloseInputStream();
		CloseOutputStream();

		if (GetConnection() != null) {
			GetConnection().setConnectTimeout(WATCH_DOG_EXPIRATION_CONNECTION);
			GetConnection().connect();
			bConnected = true;
		}
		
		if (DEBUG_PRINT_RESPONSE_HEADER)	PrintResponseHeader();
		if (DEBUG_PRINT_RESPONSE_BODY)		PrintResponseBody();
		
		return bConnected;
	}																// }}}


	/**
	 * Returns the server's status code or a local one: 408 when every attempt came back with no
	 * code or with 408, and 503 when reading the status failed without the watch dog firing. For
	 * example, with a null header array each attempt throws inside LoadRequestHeader, the code
	 * stays -1, and after the fourth attempt the result becomes 408.
	 */
	public int Get(URL rURL, String[] asRequestHeaderInfo) {				// {{{
	//------------------------------------------------------------------------------------
		int nServerResponseCode = HTTP_RESPONSE_CODE_INVALID;
		
		if (DEBUG_PRINT_URL) {
			String sMsg = String.format("---------- URL ----------\r\n\t%s", rURL.toString());
			System.out.println(sMsg);
			sMsg += "\r\n";
			if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
		}

		// Started once for the whole loop. GetHTTPResponseCode starts and stops it again, so after
		// a status read it is no longer marked active for any later attempt.
		StartWatchDog();
		
		int nAttempt = 0;
		do {
			try {
				// Clears any earlier watch dog disconnect and returns to the short connect limit
				// before each new connection.
				ResetWatchDogDisconnect();
				++nAttempt;

				HttpURLConnection rConnection = CreateConnection(rURL);
				
				if (rConnection != null) {
					
					SetConnection(rConnection);
					rConnection.setRequestMethod("GET");
					
					LoadRequestHeader(asRequestHeaderInfo);

					// False only when the watch dog has disconnected since the reset above; this
					// attempt is then skipped and the loop tries again.
					if (TickleWatchDog()) {
						if (ConnectToServer()) {
							// The status read that follows may wait for the whole response, so the
							// longer read limit applies from here on.
							m_bIsCheckingConnectTimeout = false;
							nServerResponseCode = GetHTTPResponseCode();
						}
					}
				}
			} catch (ProtocolException pe) {
				// Each exception is printed and the attempt counts as failed; the loop then
				// retries while attempts remain.
				System.out.println("PException occurred during download: " + pe.getMessage());
				if(DEBUG) pe.printStackTrace();
			} catch (IOException ioe) {
				System.out.println("IOException occurred during download: " + ioe.getMessage());
				if(DEBUG) ioe.printStackTrace();
			} catch (Exception e) {
				System.out.println("Exception occurred during download: " + e.getMessage());
				if(DEBUG) e.printStackTrace();
			}
		} while ((nServerResponseCode == HTTP_RESPONSE_CODE_INVALID || nServerResponseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) && nAttempt <= WATCHDOG_ATTEMPTS);
		
		// Reaching four attempts turns the result into 408 only when the last attempt returned
		// no usable code.
		if (nAttempt > WATCHDOG_ATTEMPTS && nServerResponseCode == HTTP_RESPONSE_CODE_INVALID) {
			nServerResponseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
		}
		
		StopWatchDog();

		return nServerResponseCode;
	}																// }}}
	/**
	 * Prepares a POST without sending anything, because the connection is only opened by the first
	 * GetOutputStream call. Returns 1 once prepared, 408 when every attempt was blocked by the
	 * watch dog, or -1 when an exception ended the attempts early.
	 */
	public int Post(URL rURL, String[] asRequestHeaderInfo, long lContentLen) {				// {{{
	//------------------------------------------------------------------------------------
		int nServerResponseCode = HTTP_RESPONSE_CODE_INVALID;
		
		if (DEBUG_PRINT_URL) {
			String sMsg = String.format("---------- URL ----------\r\n\t%s", rURL.toString());
			System.out.println(sMsg);
			sMsg += "\r\n";
			if (DEBUG_TEXT_PANE != null) DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
		}

		StartWatchDog();

		int nAttempt = 0;
		// The try surrounds the whole loop, so, unlike Get, an exception stops all retries and
		// leaves the result at -1.
		try {
			do {
				ResetWatchDogDisconnect();
				++nAttempt;
				
				HttpURLConnection rConnection = CreateConnection(rURL);
				if (rConnection != null) {
					
					SetConnection(rConnection);
					rConnection.setRequestMethod("POST");

					// A compressed body has no length known in advance, so chunked mode is used,
					// and 0 asks HttpURLConnection for its default chunk size. Otherwise
					// lContentLen must match exactly the bytes written later, or the fixed-length
					// stream reports an error.
					if (UseCompression()) {
						
						GetConnection().setChunkedStreamingMode(0);
					} else {
						GetConnection().setFixedLengthStreamingMode(lContentLen);
						GetConnection().setRequestProperty("Content-Length", Long.toString(lContentLen));
					}

					LoadRequestHeader(asRequestHeaderInfo);
					
					// Cleared here because this method never connects; the write and read that
					// follow are timed against the longer limit.
					m_bIsCheckingConnectTimeout = false;
					if (TickleWatchDog()) {
						nServerResponseCode = HTTP_RESPONSE_CODE_PENDING;
					}

					// We don't connect here since we'll need to write to the OutputStream - we connect there
				}
			} while (nServerResponseCode == HTTP_RESPONSE_CODE_INVALID && nAttempt <= WATCHDOG_ATTEMPTS);
			
			if (nAttempt > WATCHDOG_ATTEMPTS && nServerResponseCode == HTTP_RESPONSE_CODE_INVALID) {
				nServerResponseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
			}
		} catch (ProtocolException pe) {
			if(DEBUG) pe.printStackTrace();
		} catch (IOException ioe) {
			if(DEBUG) ioe.printStackTrace();
		} catch (Exception e) {
			if(DEBUG) e.printStackTrace();
		}
		
		StopWatchDog();

		return nServerResponseCode;
	}																// }}}

	/**
	 * Only the exact values gzip and deflate, in any letter case, change the type; an absent or
	 * other encoding keeps the previous type. The new type also decides how later request bodies
	 * are compressed.
	 */
	private void CheckCompressionMethod() {															// {{{
	//------------------------------------------------------------------------------------
		if (GetConnection() != null) {
			String 		sContentEncoding	= GetConnection().getContentEncoding();
	
			if (sContentEncoding != null && !sContentEncoding.isEmpty()) {
				sContentEncoding = sContentEncoding.toLowerCase();
	
				if (sContentEncoding.equals("gzip")) {
					SetCompressionType(COMPRESSION_GZIP);
				} else if (sContentEncoding.equals("deflate")) {
					SetCompressionType(COMPRESSION_DEFLATE);
				}
			}
		}
	}																// }}}
	/**
	 * anRetCodes needs at least two entries: index 1 receives 11003 when opening the stream fails
	 * and 11000 when there is no connection, and index 0 receives 408 when the failure follows a
	 * watch dog disconnect. Returns the stream or null, and keeps the same stream in m_InputStream
	 * for CloseInputStream.
	 */
	protected BufferedInputStream GetInputStream(int[] anRetCodes) {								// {{{
	//------------------------------------------------------------------------------------
		m_InputStream = null;

		if (GetConnection() != null) {
			try {
				CSpeedTest spt = new CSpeedTest();
				
				if (DEBUG_GET_INPUT_STREAM) {
					spt.Start();
					SimpleDateFormat sdf = new SimpleDateFormat("E ddMMMyy hh:mm:ss");
					String sTime = sdf.format(System.currentTimeMillis());
					String sMsg = String.format("%s | pre-getInputStream() for -> ", sTime);
					if (GetConnection() != null && GetConnection().getURL() != null) {
						sMsg += GetConnection().getURL().toString();
					} else {
						sMsg += "<unknown URL>";
					}
					System.out.println(sMsg);
				}
				
				// Read timeout of 60 seconds for each blocking read, separate from the watch dog
				// limit.
				int nTimeout = 60000;
				GetConnection().setReadTimeout(nTimeout);
				
				// getInputStream sends the request if needed and waits for the response headers,
				// so it runs under the watch dog.
				StartWatchDog();
				try {
					m_InputStream = new BufferedInputStream(GetConnection().getInputStream());
				} catch(Exception e) {
					m_InputStream = null;
					anRetCodes[1] = 11003;
					if(DEBUG) {CMainFrame.GetDebugLogger().Info("CHTTPConnection.GetInputStream -> getInputStream threw an Exception!"); e.printStackTrace();}
					CloseInputStream();
				}
				StopWatchDog();
				
				if (m_InputStream == null) {
					//--------------------------------------------------------------------
					// Let's check m_InputStream == null so if there was no exception then we won't call IsDisconnectedByWatchDog()
					// If the m_InputStream is null then lets see if the WatchDog is the reason: if it's not null then we don't care.
					//---------------------------------------------------------------------
					if (IsDisconnectedByWatchDog()) {
						if (anRetCodes != null && anRetCodes.length >= 1) {
							anRetCodes[0] = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
						}
					}
				}

				
				
				if (DEBUG_GET_INPUT_STREAM) {			
					spt.Stop();
					SimpleDateFormat sdf = new SimpleDateFormat("E ddMMMyy hh:mm:ss");
					String sTime = sdf.format(System.currentTimeMillis());
					String sMsg = String.format("%s | post-getInputStream() for -> ", sTime);
					if (GetConnection() != null && GetConnection().getURL() != null) {
						sMsg += GetConnection().getURL().toString();
					} else {
						sMsg += "<unknown URL>";
					}
					spt.PrintResults(sMsg);
				}			
				
				// Runs even when the stream could not be opened; if the watch dog has cleared the
				// connection, it does nothing.
				CheckCompressionMethod();
			} catch(Exception e) {
				if(DEBUG) e.printStackTrace();
				CloseInputStream();
				anRetCodes[1] = 11003;
			}
		} else {
			CloseInputStream();
			anRetCodes[1] = 11000;
		}

		return m_InputStream;
	}																// }}}

	/**
	 * The helper returns null in every case, so the test always passes and the field is always
	 * cleared.
	 */
	public void CloseInputStream() {												// {{{
	//------------------------------------------------------------------------------------
		// We don't know why null was returned or, for that matter, care!! -- we just wanna make certain we close the
		// m_InputStream and set it to null:  if it's already null then it doesn't need to be set (again).
		// ---------------------------------------------------------------------------------------------------------
		if (CloseInputStream(m_InputStream) == null) {
			m_InputStream = null;
		}
	
	}																// }}}
	/**
	 * Same pattern as CloseInputStream: the helper returns null, so the field is cleared.
	 */
	public void CloseOutputStream() {												// {{{
	//------------------------------------------------------------------------------------
		m_OutputStream = CloseOutputStream(m_OutputStream);
	}																// }}}

	/**
	 * Closes the stream and swallows any IOException. The result is always null and is meant to be
	 * assigned back to the caller's field.
	 */
	public InputStream CloseInputStream(InputStream rStream) {						// {{{
	//------------------------------------------------------------------------------------
		if (rStream != null) {
			try {
				rStream.close();
			} catch (IOException ioe) {
				if(DEBUG) ioe.printStackTrace();
			}

			// Let's always make it null just to be safe
			rStream = null;
		}
		
		return rStream;
	}																// }}}
	/**
	 * The one-argument overload returns the stored stream when one exists, so repeated calls
	 * return the same stream, and the fallback runs only when the first open failed.
	 */
	public OutputStream GetOutputStream() {		// {{{
	//------------------------------------------------------------------------------------
		//------------------------------------------------------------------------------------
		// by default use compression. If failed to load compressed output stream
		// fallback to normal stream.
		//------------------------------------------------------------------------------------
		m_OutputStream = GetOutputStream(UseCompression());
		
		if (m_OutputStream == null) {
			m_OutputStream = GetOutputStream(false);
		}
		
		return m_OutputStream;
	}																// }}}	
	/**
	 * GZIP type gives a GZIPOutputStream, DEFLATE a DeflaterOutputStream, and any other type or a
	 * false bUseCompression gives a BufferedOutputStream. Returns null when there is no connection
	 * or getOutputStream throws.
	 */
	public OutputStream GetOutputStream(boolean bUseCompression) {		// {{{
	//------------------------------------------------------------------------------------

		if (GetConnection() != null) {	
			//------------------------------------------------------------------------------------
			// CRITICAL!!!
			// We should really only call GetOutputStream once!  Every call to it will connect to
			// the server.  So first we care if it's null and once it's set, we stop looking.
			// ----------------------------------------------------------------------------
			if (m_OutputStream == null) {
				try {
					if (bUseCompression) {
						//------------------------------------------------------------------------------------
						// The ENTIRE POST request body gets compressed -- everything following the HTTP headers.
						// ----------------------------------------------------------------------------
						if (GetCompressionType() == COMPRESSION_GZIP) {
							// A compressing stream writes its trailer on close or finish, so it
							// must be closed before the response is read or the server gets a
							// truncated body.
							m_OutputStream = new GZIPOutputStream(GetConnection().getOutputStream());
						} else if (GetCompressionType() == COMPRESSION_DEFLATE) {
							m_OutputStream = new DeflaterOutputStream(GetConnection().getOutputStream());
						} else {
							m_OutputStream = new BufferedOutputStream(GetConnection().getOutputStream());
						}
					} else {
						m_OutputStream = new BufferedOutputStream(GetConnection().getOutputStream());
					}
				} catch (IOException ioe) {
					m_OutputStream = CloseOutputStream(m_OutputStream);
				}
			}
		} else {
			m_OutputStream = CloseOutputStream(m_OutputStream);
		}

		return m_OutputStream;
	}																// }}}
	/**
	 * Same contract as CloseInputStream(InputStream): exceptions from close are swallowed and null
	 * is returned.
	 */
	public OutputStream CloseOutputStream(OutputStream rStream) {					// {{{
	//------------------------------------------------------------------------------------
		if (rStream != null) {
			try {
				rStream.close();
			} catch (IOException ioe) {
				if(DEBUG) ioe.printStackTrace();
			}
			
			// Let's always make it null just to be safe
			rStream = null;
		}
		
		return rStream;
	}																// }}}
	
	/**
	 * Closing the output stream first flushes buffered or compressed bytes while the connection
	 * still exists.
	 */
	public void Disconnect() {														// {{{
	//------------------------------------------------------------------------------------
		CloseInputStream();
		CloseOutputStream();
		DisconnectSocket();
	}																// }}}
	/**
	 * Also called by OnTriggeredWatchDog and SetCancel. Holding m_Crit keeps the null check and
	 * the disconnect together. The streams are left as they are.
	 */
	private void DisconnectSocket() {												// {{{
	//------------------------------------------------------------------------------------
		synchronized(m_Crit) {
			if (m_Connection != null) {
				m_Connection.disconnect();
			}
			m_Connection = null;
		}
	}																// }}}

	/**
	 * Returns -1 with no connection, the server's code on success, 408 when the read failed after
	 * a watch dog disconnect, and 503 for any other IOException. getResponseCode itself returns -1
	 * for a reply that is not valid HTTP, which Get then retries.
	 */
	protected int GetHTTPResponseCode() {											// {{{
	//------------------------------------------------------------------------------------
		int nRespCode = -1;
		
		if (GetConnection() != null) {
			StartWatchDog();
			try {
				
				nRespCode = GetConnection().getResponseCode();
			} catch (IOException ioe) {
				if (IsDisconnectedByWatchDog()) {
					nRespCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
				} else {
					nRespCode = HttpURLConnection.HTTP_UNAVAILABLE;
				}

				if(DEBUG) ioe.printStackTrace();
			}
			StopWatchDog();
		}

		return nRespCode;
	}																// }}}

	/**
	 * Wraps the event with this connection as its sender and hands it to the application's
	 * NewMessage; with no application instance, the message is dropped.
	 */
	protected void PostMessage(int nEventID, Object rEventObj) throws NullPointerException {	// {{{
	//------------------------------------------------------------------------------------

		CUIMessage rMsg = new CUIMessage(nEventID, this, rEventObj);
		
		if (CApp.GET_APP() != null) {
			CApp.GET_APP().NewMessage(rMsg);
		}
	}																// }}}

	/**
	 * Returns null when the field is missing or there is no connection. Index 0 of anRetCodes is
	 * set to 408 only if the watch dog also disconnected, so a header that is simply absent leaves
	 * the codes untouched. Reading a header can send the request and wait for the reply, hence the
	 * watch dog around it.
	 */
	protected String GetHeaderValue(String sHTTPField, int[] anRetCodes) {					// {{{
	//------------------------------------------------------------------------------------
		String sValue = null;
		
		StartWatchDog();
		if (GetConnection() != null) {
			// Note that GetConnection().getHeaderField(0) is actually the entire response header line (e.g., HTTP/1.1 200 OK)
			// -- that is why the first line of this response has a null key and this reply.
			sValue = GetConnection().getHeaderField(sHTTPField);
		}
		StopWatchDog();
		
		if (sValue == null) {
			if (IsDisconnectedByWatchDog()) {
				if (anRetCodes != null && anRetCodes.length >= 1) {
					anRetCodes[0] = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
				}
			}
		}
		
		return sValue;
	}																// }}}

	/**
	 * Twenty dashes followed by the current time in ms in lowercase hexadecimal; for example, a
	 * time of 4096 gives the suffix "1000". Two boundaries made in the same millisecond are equal.
	 */
	protected String CreateBoundary() {												// {{{
	//------------------------------------------------------------------------------------
		return "--------------------" + Long.toString(System.currentTimeMillis(), 16);
	}																// }}}
	/**
	 * Builds the part header for one file: "--" plus the boundary, a Content-Disposition line, a
	 * Content-Type line and an empty line, each ending in CRLF. Returns an empty string when
	 * sBoundary is null. A null filename throws inside the try, the catch keeps it null, and the
	 * header then shows filename="null".
	 */
	protected String FmtStartBoundary(String sBoundary, String sContentDispName, String sFileName) {	// {{{
	//------------------------------------------------------------------------------------
		StringBuilder sStartBoundary = new StringBuilder();
		
		if(sBoundary != null) {
			sStartBoundary.append("--");
			sStartBoundary.append(sBoundary);
			sStartBoundary.append("\r\n");
			
			//----------------------------------------------------------------------------
			// The filename is HTML-encoded: "&" becomes "&#38;" and any non-ASCII
			// character (as well as '"', '<' and '>') becomes a numeric character reference.
			// ----------------------------------------------------------------------------
			
			String sEncodedFileName = sFileName;
			
			try {
				// "&" is turned into a reference first, since HTMLEncode passes ASCII through
				// unchanged. For example "a&b" becomes "a&#38;b".
				sEncodedFileName = sEncodedFileName.replaceAll("&", "&#38;");
				// Doing the replacement after HTMLEncode would also rewrite the "&" of the
				// references it adds, so "é" would end up as "&#38;#233;".
				sEncodedFileName = HTMLEncode(sEncodedFileName);
				
				if (DEBUG_UPLOAD_BOUNDARY) {
					String sUTF8 = null;
					String sISO  = null;
					String sUTF82 = null;
					String sHTML = null;
					                       
					                       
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

			} catch (Exception e) {
				sEncodedFileName = sFileName;
			}

			sStartBoundary.append(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n", sContentDispName, sEncodedFileName));
			sStartBoundary.append("Content-Type: application/octet-stream\r\n");
			sStartBoundary.append("\r\n");
		}
		
		return sStartBoundary.toString();
	}																// }}}
	
	/**
	 * Works one UTF-16 char at a time: ASCII other than the double quote, "<" and ">" is kept, and
	 * every other char becomes a decimal reference. For example "<é>" gives "&#60;&#233;&#62;",
	 * and a character outside the Basic Multilingual Plane yields two references, one per
	 * surrogate. A null input throws NullPointerException.
	 */
	public static String HTMLEncode(String sStr) {				// {{{
		StringBuffer sbRet = new StringBuffer();
		
		for(int nIdx=0; nIdx<sStr.length(); nIdx++) {
			char ch = sStr.charAt(nIdx);
			
			if (ch <= 127 && ch != '"' && ch != '<' && ch != '>') {
				sbRet.append(ch);
			} else {
				sbRet.append("&#"+(int)ch+";");
			}
		}
		
		return sbRet.toString();
	}												// }}}
	/**
	 * Closing delimiter, including the CRLF that ends the file data before it; for example,
	 * boundary "b" gives "\r\n--b--\r\n". Empty when sBoundary is null.
	 */
	protected String FmtEndBoundary(String sBoundary) {																	// {{{
	//------------------------------------------------------------------------------------
		StringBuilder sEndBoundary = new StringBuilder();
		
		if(sBoundary != null) {
			sEndBoundary.append("\r\n");
			sEndBoundary.append("--");
			sEndBoundary.append(sBoundary);
			sEndBoundary.append("--");
			sEndBoundary.append("\r\n");
		}

		return sEndBoundary.toString();
	}																// }}}

	/**
	 * Counts the bytes that the multipart header and closing delimiter add around the file data,
	 * encoding both with the platform default charset. The filename is ASCII after HTMLEncode, but
	 * a non-ASCII sContentDispName is counted in that charset. For boundary "b", the closing part
	 * alone is 9 bytes.
	 */
	protected int GetFileBoundaryLength(String sBoundary, String sContentDispName, String sFileName) {	// {{{
	//------------------------------------------------------------------------------------
		int nTotal = 0;
		
		String sStartBoundary = FmtStartBoundary(sBoundary, sContentDispName, sFileName);
		String sEndBoundary   = FmtEndBoundary(sBoundary);
		
		if(sStartBoundary != null && sEndBoundary != null) {
			nTotal += sStartBoundary.getBytes().length;
			nTotal += sEndBoundary.getBytes().length;
		}
		
		return nTotal;
	}																// }}}

    
    /**
     * True only for GZIP or DEFLATE, unless the debug override applies. Post uses it to choose
     * chunked mode and GetOutputStream to choose the compressing wrapper, so both decisions come
     * from the same value.
     */
    public boolean UseCompression() {												// {{{
	//------------------------------------------------------------------------------------
    	boolean bUseCompression = false;
    	
    	if (GetCompressionType() == COMPRESSION_GZIP || GetCompressionType() == COMPRESSION_DEFLATE) {
    		bUseCompression = true;
    	}
    	
		if (DEBUG_OVERRIDE_USE_COMPRESSION) {
			bUseCompression = DEBUG_INFLATE_PACKETS;
		}
    	
		return bUseCompression;
	}																// }}}

    
    /**
     * Clears any earlier disconnect mark and stamps the time, so the limit is measured from this
     * call.
     */
    protected void StartWatchDog() {												// {{{
    //------------------------------------------------------------------------------------
    	synchronized(m_Crit) {
    		m_bWatchDogIsActive = true;
    		m_bIsDisconnectedByWatchDog = false;
    	}
		TickleWatchDog();
    }																// }}}
    /**
     * Returns false once the watch dog has disconnected, so a caller can skip work on a closed
     * connection; the time is refreshed either way.
     */
    protected boolean TickleWatchDog() {													// {{{
    //------------------------------------------------------------------------------------
    	boolean bCanContinue = true;
    	
    	synchronized(m_Crit) {
    		m_lTickleTime = System.currentTimeMillis();
    		bCanContinue = !m_bIsDisconnectedByWatchDog;
    	}

    	return bCanContinue;
    }																// }}}
    /**
     * Unlike StartWatchDog, this leaves the active flag and the tickle time unchanged.
     */
    private void ResetWatchDogDisconnect() {										// {{{
    //------------------------------------------------------------------------------------
    	synchronized(m_Crit) {
    		m_bIsDisconnectedByWatchDog = false;
    		m_bIsCheckingConnectTimeout = true;
    	}
    }																// }}}
    /**
     * Leaves the disconnect mark set, so IsDisconnectedByWatchDog can still be asked after the
     * guarded call has returned.
     */
    protected void StopWatchDog() {													// {{{
    //------------------------------------------------------------------------------------
    	synchronized(m_Crit) {
    		m_bWatchDogIsActive = false;
    	}
    }																// }}}

    private boolean IsWatchDogActive() {											// {{{
    //------------------------------------------------------------------------------------
    	boolean bWatchDogIsActive = false;
    	
    	synchronized(m_Crit) {
    		bWatchDogIsActive = m_bWatchDogIsActive;
    	}
    	
    	return bWatchDogIsActive;
    }																// }}}
    private long GetTickleTime() {													// {{{
    //------------------------------------------------------------------------------------
    	long lTickleTime = 0L;
    	
    	synchronized(m_Crit) {
    		lTickleTime = m_lTickleTime;
    	}
    	
    	return lTickleTime;
    }																// }}}
    protected boolean IsDisconnectedByWatchDog() {									// {{{
    //------------------------------------------------------------------------------------
		boolean bWatchDogDisconnected = false;
		
		synchronized(m_Crit) {
			bWatchDogDisconnected = m_bIsDisconnectedByWatchDog;
		}
		
		return bWatchDogDisconnected;
	}																// }}}
    
	/**
	 * Only an active watch dog can expire. With the default limits, a watch dog tickled at time T
	 * expires after T+10000 ms during the connect phase and after T+180000 ms afterwards.
	 */
	public boolean IsWatchDogExpired() {											// {{{
	//------------------------------------------------------------------------------------
    	boolean bWatchDogExpired = false;
    	
    	if (IsWatchDogActive()) {
    		if (m_bIsCheckingConnectTimeout) {
    			if (System.currentTimeMillis() > (GetTickleTime() + WATCH_DOG_EXPIRATION_CONNECTION)) {
    				bWatchDogExpired = true;
    			}
    		} else {
    			if (System.currentTimeMillis() > (GetTickleTime() + GetWatchdogExpiration())) {
    				bWatchDogExpired = true;
    			}
    		}
    	}
    	
    	return bWatchDogExpired;
	}																// }}}
	/**
	 * Marks the disconnect before closing the socket, so a call that fails because of the close
	 * already sees the mark and reports 408.
	 */
	@Override
	public void OnTriggeredWatchDog() {												// {{{
	//------------------------------------------------------------------------------------
		if (DEBUG_WATCHDOG) {
			 System.out.println("CHTTPConnection.OnTriggeredWatchDog -> Our watch dog just expired, so we're assuming some call is hung up!");
		}
		
		synchronized(m_Crit) {
			m_bIsDisconnectedByWatchDog = true;
		}
		DisconnectSocket();
	}																// }}}

	public synchronized boolean GetCancel() {												// {{{
	//------------------------------------------------------------------------------------
		return m_bCancel;
	}																// }}}
	/**
	 * Setting true closes the connection at once; setting false only clears the flag and reopens
	 * nothing.
	 */
	public synchronized void SetCancel(boolean bCancel) {													// {{{
		//------------------------------------------------------------------------------------
		m_bCancel = bCancel;
		if (m_bCancel) {
			DisconnectSocket();
		}
	}																// }}}

	@Override
	public void Destroy() {															// {{{
	//------------------------------------------------------------------------------------
		Disconnect();
	}																// }}}

	/**
	 * Limit in ms after the connect phase; a running application's value takes precedence over the
	 * 180-second default.
	 */
	protected int GetWatchdogExpiration() {
		int nExpiration = WATCH_DOG_EXPIRATION;
		
		if (CRhinoApp.GET_RHINO_APP() != null) {
			nExpiration = CRhinoApp.GET_RHINO_APP().GetWatchdogExpiration();
		}
		
		return nExpiration; 
	}
	
	/**
	 * Returns "" when the key is null or empty, the connection is null, there is no Set-Cookie
	 * header or no attribute matches. The first non-empty match ends both loops, while a match
	 * with an empty value leaves the result empty and the search continues. For example,
	 * "sid=ab=c; Path=/" with key "SID" yields "ab=c".
	 */
	public static String GetCookieValue(String sKey, HttpURLConnection rConn) {
		String sReturn = "";
		
		if (rConn != null && sKey != null && !sKey.isEmpty()) {
			Map<String, List<String>> asHeaderFields = rConn.getHeaderFields();
			
			if (asHeaderFields != null) {
				List<String> asValues = asHeaderFields.get("Set-Cookie");
				
				if (asValues != null && asValues.size() > 0) {
					Iterator<String> itr = asValues.iterator();
					
					while (itr.hasNext() && sReturn.isEmpty()) {
						String sNextCookieEntry = itr.next();
						
						if (sNextCookieEntry != null && !sNextCookieEntry.isEmpty()) {
							// Value for Set-Cookie key is a List<String> with all cookie entries returned in the HTTP
							// header.  Each entry is split by a semi-colon into its attributes
							// (e.g. "Name=Value", "Path=/", "HttpOnly", "Secure").
							//
							// From here, each attribute is split by a '=' which will reveal the key and value
							//
							String[] asCookieAttrs = sNextCookieEntry.split(";");
							
							if (asCookieAttrs != null) {
								for (int nIdx2 = 0 ;nIdx2 < asCookieAttrs.length && sReturn.isEmpty(); nIdx2++) {
									String sCookieAttr = asCookieAttrs[nIdx2];
									
									if (sCookieAttr != null && !sCookieAttr.isEmpty()) {
										// Splitting at the first '=' keeps any '=' inside the
										// value, while a bare flag such as "Secure" yields one
										// part and is skipped. The key is
										// compared without trimming, so a name after "; " keeps
										// its leading space and only a name at the start of an
										// entry can match.
										String[] asCookieKeyValue = sCookieAttr.split("=", 2);
										
										if (asCookieKeyValue != null && asCookieKeyValue.length == 2) {
											String sCookieKey   = asCookieKeyValue[0];
											String sCookieValue = asCookieKeyValue[1];
											
											if (sCookieKey != null && sKey.equalsIgnoreCase(sCookieKey)) {
												sReturn = sCookieValue;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		
		return sReturn;
	}
}
