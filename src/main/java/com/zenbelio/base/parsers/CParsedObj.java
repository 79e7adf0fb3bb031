package com.zenbelio.base.parsers;

import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.CUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * CParsedObj.java<br>
 * Description: HTTP response parsing object.
 * 
 */
public abstract class CParsedObj implements IRhinoDestroy {

	/** DEBUGGING flag. */
	public static boolean	DEBUG								= CMainFrame.DEBUG;

	/** Debug track exceptions? */
	public static boolean	DEBUG_TRACK_EXCEPTIONS				= DEBUG;

	/** End of file marker. */
	public static final int	END_OF_FILE							= -1;

	/** End of file marker. */
	public static final String	END_OF_FILE_MARKER					= "EOF";

	/** Generic Return Codes. */
	public static final int		RET_UNKNOWN							= -2;
	public static final int		RET_END_OF_FILE						= -1;
	public static final int		RET_OKAY							= 0;
	public static final int		RET_FAILED							= 1;
	public static final int		RET_EXCEPTION_THROWN				= 2;
	public static final int		RET_TRY_RAW_DATA					= 3;



	/** Return Code - Parsing Success. */
	public static final int		RET_SILENT_PARSE_OK					= 20;

	/** Return Code - Parsing Failed. */
	public static final int		RET_SILENT_PARSE_FAILED				= 21;

	/** Return codes to check against. */
	protected static final int[] SILENT_RETURN_CODES				= new int[]{
			RET_SILENT_PARSE_OK, RET_SILENT_PARSE_FAILED					};

	/** Encoding for conversion. */
	public static final String	ENCODING_UTF_8						= "UTF-8";
	public static final String	ENCODING_UTF_16						= "UTF-16";
	public static final String	ENCODING_UTF_16BE					= "UTF-16BE";
	public static final String	ENCODING_UTF_16LE					= "UTF-16LE";
	public static final String	ENCODING_US_ASCII					= "US-ASCII";
	public static final String	ENCODING_ISO_8859_1					= "ISO-8859-1";

	/** Buffer length. */
	public static final int		BUFFER_LENGTH						= 100 * 1024;

	/** Max Decompression Buffer Length. */
	public static final int		MAX_BUFFER_LENGTH					= 5 * 1024 * 1024; // 5 MB

	/** Array of return codes to check. */
	protected int[]					m_anSilentRets;

	/** Encoding. */
	private String				m_sEncoding;

	/** Data that has been read from the stream so far. */
	protected StringBuilder 	m_sData;

	/** Buffer used while reading.  Dynamically allocated. */
	private byte[]					m_aBuffer;

	/** Number of bytes read by the last read. */
	protected int				m_nRead;

	/**
	 * Is this HTTP Server response compressed? Ex: Accept-Encoding = GZIP, DEFLATE 
	 * */
	private boolean				m_bIsCompressedData;

	/**
	 * 
	 * Inflated data.  Decompressed data.
	 * 
	 * */
	private byte[]				m_aInflated;

	/**
	 * 
	 * This class is used for decompression of HTTP Server responses.
	 * 
	 * */
	private Inflater			m_Decompressor;
	/**
	 * 
	 * Try Other Compression, will be set to TRUE if we cannot decompress the incoming data the first time.
	 * 
	 * */
	private boolean				m_bTryOtherCompression;

	/** Decodes the bytes read with the encoding, for the whole stream. */
	private CharsetDecoder		m_Decoder;

	/** Bytes of a character cut off at the end of the last read or inflate chunk. */
	private byte[]				m_aKept;

	/** Compressed bytes read so far, which a retry in the other mode reads again from their start. */
	private ByteArrayOutputStream	m_baRead;

	/**
	 * Constructor.
	 * 
	 * @param sEncoding
	 *          Encoding used to parse data.
	 * @param anSilentRetCodes
	 *          Silent return codes to check.
	 */
	public CParsedObj(String sEncoding, int[] anSilentRetCodes) {
		super();

		_CParsedObj(sEncoding, anSilentRetCodes);

	}
	/**
	 * Constructor.
	 */
	public CParsedObj() {
		super();

		// The defaults are UTF-8 decoding and the shared SILENT_RETURN_CODES array, which is
		// stored by reference and not copied.
		_CParsedObj(ENCODING_UTF_8, SILENT_RETURN_CODES);
	}

	/**
	 * Local constructor.
	 * 
	 * @param sEncoding
	 *          Encoding.
	 * @param anSilentRetCodes
	 *          Silent return codes.
	 */
	public void _CParsedObj(String sEncoding, int[] anSilentRetCodes) {

		SetEncoding(sEncoding);

		SetSilentRetCodes(anSilentRetCodes);

		m_sData = new StringBuilder();

		m_bIsCompressedData = false;
		//	Default.
		m_bTryOtherCompression = false;

	}

	/*
	(non-Javadoc)
	 * @see com.zenbelio.attrs.IRhinoDestroy#Destroy()
	 */
	@Override
	public void Destroy() {

		m_sData = null;
		m_aBuffer = null;
		m_aInflated = null;
		m_Decompressor = null;

	}

	/*
	(non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 *
	 * Process data...
	 *
	 * @param bLast Last line?
	 * @return Return Code.
	 */
	protected abstract int ProcessData(boolean bLast);

	/** Get Cancel State */
	protected abstract boolean GetCancel();
	
	/**
	 * 
	 * Initialize the inflater for decompression.
	 * 
	 * @param bReset Reset Inflater?
	 * @param bGZIP Passed as the Inflater's nowrap flag.
	 */
	private void InitDecompressor(boolean bReset, boolean bGZIP) {
		// An existing inflater is kept unless bReset is set, so the mode chosen by a retry
		// survives the nested Parse call.
		if (m_Decompressor == null || bReset) {
            // With nowrap true, Inflater expects raw deflate data with no zlib header. With false,
            // it expects the zlib header and checksum.
            m_Decompressor = new Inflater(bGZIP);
		}
	}

	/**
	 * Parse the input stream.
	 * 
	 * @param inStream
	 *            Input stream to parse.
	 * 
	 * @param bIsCompressedData
	 *            Is this HTTP Server response compressed.
	 *            
	 * @return Return code.
	 * 
	 */
	public int Parse(InputStream inStream, boolean bIsCompressedData) {
		int nRc = RET_UNKNOWN;

		if (inStream != null) {
			try {
				
				//	Initialize this to some RET code
				nRc = RET_OKAY;

				//
				//	Sets whether or not we should decompress the HTTP Server response.
				//
				m_bIsCompressedData = bIsCompressedData;

				//	There is no way to tell at this point what compression
				//	algorithm was used, so try a fresh nowrap inflater first; if this
				//	throws a DataFormatException then we try the other mode, which the
				//	retry keeps...
				InitDecompressor(!m_bTryOtherCompression, true);

				//	Buffer length dynamically allocated.
				m_aBuffer = new byte[BUFFER_LENGTH];
				//
				//	This buffer is set to the size of m_aBuffer array
				//
				m_aInflated = new byte[BUFFER_LENGTH];

				//	One decoder for the whole stream, so a character whose bytes are split
				//	between two reads or inflate chunks is decoded whole.
				m_Decoder = Charset.forName(GetEncoding()).newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
				m_aKept = new byte[0];
				m_baRead = new ByteArrayOutputStream();

				m_nRead = 0;

				int nInflated = 0;
				boolean bNeedsInput = false;

				while ((m_nRead != END_OF_FILE) && (nRc == RET_OKAY) && (!GetCancel())) {
					// InputStream.read returns -1 at end of stream, which matches END_OF_FILE and
					// ends the outer loop.
					m_nRead = inStream.read(m_aBuffer, 0, m_aBuffer.length);

					if (m_nRead > 0) {
						if (m_bIsCompressedData) {
							m_baRead.write(m_aBuffer, 0, m_nRead);
							//
							//	Set the compressed input data
							//
							m_Decompressor.setInput(m_aBuffer, 0, m_nRead);
							
							//
							//	Allocate the Decompression buffer.
							//
							m_aInflated = new byte[m_aBuffer.length];
							
							//	If all else fails the loop lower down will catch the issue.
							nInflated = m_Decompressor.inflate(m_aInflated);
							// needsInput is false while the inflater still holds output for the
							// current input, so the inner loop drains it.
							bNeedsInput = m_Decompressor.needsInput();
							
							//
							//	Append the decompressed buffer.  The loop below
							//	appends any further data still pending in the inflater.
							//
							AppendDecoded(m_aInflated, nInflated);
							//
							//	Cycle through the uncompressed buffer.
							//	Pending data is handed to ProcessData whenever it grows
							//	beyond MAX_BUFFER_LENGTH.
							//	
				            while (!bNeedsInput && !m_Decompressor.finished() && !m_Decompressor.needsDictionary() && (nRc == RET_OKAY) && (!GetCancel())) {
				            	nInflated = m_Decompressor.inflate(m_aInflated);
				            	
				                bNeedsInput = m_Decompressor.needsInput();
				                
								AppendDecoded(m_aInflated, nInflated);
				                
								// Pending text is flushed to ProcessData early once it passes 5 *
								// 1024 * 1024 = 5242880 characters.
								if (m_sData.length() > MAX_BUFFER_LENGTH) {
									nRc = ProcessData(false);

									// If ProcessData leaves more than the limit pending, the parse
									// fails rather than letting the buffer keep growing.
									if ((nRc == RET_OKAY) && (m_sData != null) && (m_sData.length() > MAX_BUFFER_LENGTH)) {
										nRc = RET_FAILED;
									}
								}
				            }
						} else {
							AppendDecoded(m_aBuffer, m_nRead);
						}

					
						// Each read is followed by a ProcessData call, so subclasses only ever see
						// whole lines while later data is still arriving.
						if (nRc == RET_OKAY) {
							nRc = ProcessData(false);
						}
					}
				}

				//	Process last record
				if ((nRc == RET_OKAY) && (!GetCancel())) {
					// bLast is true only when the loop ended at end of stream, not when it ended
					// on an error code.
					nRc = ProcessData(m_nRead == END_OF_FILE);
				}
				
			} catch (UnsupportedEncodingException uee) {
				nRc = RET_EXCEPTION_THROWN;

				if (DEBUG_TRACK_EXCEPTIONS) {
					uee.printStackTrace();
				}				
				
			} catch (DataFormatException dfe) {
				/*
				*
				*	Check to see if this data is properly compressed or just raw data
				*
				*/
				nRc = RET_EXCEPTION_THROWN;
				if (DEBUG_TRACK_EXCEPTIONS) {
					dfe.printStackTrace();
				}
				
				//	Try again..
				//
				//	There are two content encodings in use:
				//
				//	GZIP = GZIP Compression algorithm
				//	DEFLATE = DEFLATE Compression algorithm
				//
				//	So if we catch the DataFormatException, there is a good chance
				//	that this HTTP Server response is using the other compression algorithm
				//	than previous attempts...
				//
				if (!m_bTryOtherCompression && !GetCancel()) {
					//
					//	Only try one more time... Since we call ourself recursively
					//	we need to check if m_bTryOtherCompression is set so that we don't
					//	recurse endlessly
					//
					m_bTryOtherCompression = true;
					
					//
					//	The second parameter controls which mode the Inflater is
					//	initialized with...
					//
					InitDecompressor(true, false);
					
					//
					//	Try again... from the start of the reply: every chunk the stream
					//	has already handed over, up to the one that failed, is read again.
					//
					InputStream inRetry = new SequenceInputStream(new ByteArrayInputStream(m_baRead.toByteArray()), inStream);
					nRc = Parse(inRetry, bIsCompressedData);
					
					//	Report data is raw!
					if (nRc == RET_EXCEPTION_THROWN) {
						// A second format failure is reported as RET_TRY_RAW_DATA so the caller
						// can treat the body as uncompressed.
						nRc = RET_TRY_RAW_DATA;
					}

					// The flag is cleared so the next Parse call on this object gets its own
					// retry.
					m_bTryOtherCompression = false;
				}				
				
			} catch (IOException ioe) {
				nRc = RET_EXCEPTION_THROWN;
				if (DEBUG_TRACK_EXCEPTIONS) {
					ioe.printStackTrace();
				}
			} catch (Exception e) {
				nRc = RET_EXCEPTION_THROWN;
				if (DEBUG_TRACK_EXCEPTIONS) {
					e.printStackTrace();
				}
			} finally {
				// This also runs after a nested retry has already released the buffers, so
				// ReleaseObjs must tolerate being called twice.
				ReleaseObjs();
				m_aBuffer = null;
				m_aInflated = null;
				m_baRead = null;
			}
		} else {
			// A null stream is reported the same way as a thrown exception.
			nRc = RET_EXCEPTION_THROWN;

			if (DEBUG) {
				CUtils.ASSERT(CParsedObj.class.getName(), CUtils.GetLineNumber(), "InputStream is null!  If this is caused by our timeout thread, then this is expected behavior.", false);
			}
		}

		return nRc;
	}
	
	/**
	 * Decodes bytes onto m_sData. The bytes of a character cut off at their end are kept and
	 * decoded with the next call.
	 * 
	 * @param aBytes
	 *            Bytes to decode.
	 * @param nLength
	 *            Number of bytes to decode.
	 */
	private void AppendDecoded(byte[] aBytes, int nLength) {
		ByteBuffer bbIn = ByteBuffer.allocate(m_aKept.length + nLength);
		bbIn.put(m_aKept).put(aBytes, 0, nLength).flip();

		CharBuffer cbOut = CharBuffer.allocate((int) Math.ceil(bbIn.remaining() * (double) m_Decoder.maxCharsPerByte()));
		m_Decoder.decode(bbIn, cbOut, false);
		m_sData.append(cbOut.flip());

		m_aKept = new byte[bbIn.remaining()];
		bbIn.get(m_aKept);
	}

	/**
	 * Get Result.
	 * 
	 * @return Result Structure.
	 */
	public int GetResult() {
		// This always returns END_OF_FILE; subclasses are expected to supply a real result.
		return END_OF_FILE;
	}

	/**
	 * Set the encoding type.
	 * 
	 * @param sEncoding
	 *            Encoding to set.
	 */
	public void SetEncoding(String sEncoding) {
		m_sEncoding = sEncoding;
	}

	/**
	 * Get encoding used.
	 * 
	 * @return Encoding used.
	 */
	public String GetEncoding() {
		return m_sEncoding;
	}

	/**
	 * Set the silent return codes.
	 * 
	 * @param anSilentRetCodes
	 *            Array of return codes to check.
	 */
	protected void SetSilentRetCodes(int[] anSilentRetCodes) {
		m_anSilentRets = anSilentRetCodes;
	}

	/**
	 * Release objects!
	 */
	protected void ReleaseObjs() {
	}

	/**
	 * Parse a string into an integer.
	 * 
	 * @param sValue
	 *            Value to parse.
	 * 
	 * @return Integer value.
	 */
	protected Integer ParseInteger(String sValue) {
		Integer nVal = null;

		if ((sValue != null) && (!sValue.isEmpty())) {
			try {
				// Returns null when the text is not a valid int, including values out of int
				// range.
				nVal = Integer.parseInt(sValue);
			} catch(Exception e) {
				if (DEBUG_TRACK_EXCEPTIONS) {
					e.printStackTrace();
				}
			}
		}

		return nVal;
	}

	/**
	 * Parse a string into an boolean.
	 * 
	 * @param sValue
	 *            Value to parse.
	 * 
	 * @param bAsInt
	 *            Parse as an integer?  Else parse as boolean.
	 * 
	 * @return Boolean boolean.
	 */
	protected Boolean ParseBoolean(String sValue, boolean bAsInt) {
		Boolean bVal = null;

		if ((sValue != null) && (!sValue.isEmpty())) {
			try {
				if (bAsInt) {
					Integer nInt = ParseInteger(sValue);

					if (nInt != null) {
						// Any nonzero number counts as true. Text that is not a number gives null,
						// not false.
						bVal = (nInt != 0);
					}
				} else {
					// Boolean.parseBoolean is true only for "true" in any case; any other
					// non-empty text gives false.
					bVal = Boolean.parseBoolean(sValue);
				}
			} catch(Exception e) {
				if (DEBUG_TRACK_EXCEPTIONS) {
					e.printStackTrace();
				}
			}
		}

		return bVal;
	}
	
	/**
	 * Parse a string into an long.
	 * 
	 * @param sValue
	 *            Value to parse.
	 * 
	 * Ex: 18446744073709551615
	 * 
	 * @return Long
	 */
	protected Long ParseLong(String sValue) {
		Long lVal = null;
		
		//	The max unsigned 64-bit value does not fit in a Long
		if ((sValue != null) && (!sValue.isEmpty()) && (!sValue.equals("18446744073709551615"))) {
			try {
				lVal = Long.parseLong(sValue);
			} catch (Exception e) {
				if (DEBUG_TRACK_EXCEPTIONS) {
					e.printStackTrace();
				}
			}
		} else {
			// The message is also printed for null or empty input, not only for the oversized
			// value.
			if (DEBUG) {
				System.out.println(String.format("Cannot parse file size. String is too big for the Long.parse method.\nFile: %s", sValue));
			}
		}
		
		return lVal;

	}

}
